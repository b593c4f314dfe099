/*
 * Builds a detail sheet for the centre whose code is stored under "codigo_centro_seleccionado" in
 * the activity's shared arguments, looked up through the activity's gestora. onCreateView formats
 * the name, the ownership and a two-line address. It gathers the non-empty phone, fax, email and
 * web values into an ordered list of key/value maps and fetches the centre's titles. All three go
 * to an expandable list with groups for address, contact data and titles. The child-click handler
 * then acts by group: a map, call, mail or browser intent after a confirmation dialog, or a move
 * to Fragment_Titulo_Ficha. Contact values are kept on the instance so the dialog callbacks can
 * read them later.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Centro_Ficha extends Fragment {

    public static final String TAG = "fragment_centro_ficha";

    /**
     * Each onCreateView sets it to the activity this fragment is shown in.
     */
    private MainActivity contexto;
    private int lastExpandedGroupPosition = 0;

    /**
     * Contact values start empty, and an empty value keeps its row out of datos. telefono1 and
     * telefono2 come from splitting the centre's single phone string.
     */
    private String telefono1 = "";
    private String telefono2 = "";
    private String fax = "";
    private String email = "";
    private String web = "";

    /**
     * Read later by the map dialog's callback; the boxed Doubles enter the geo URI as their
     * decimal text.
     */
    private Double latitud;
    private Double longitud;


    public static Fragment_Centro_Ficha newInstance(Bundle arguments) {

        Fragment_Centro_Ficha f = new Fragment_Centro_Ficha();

        // The sheet reads the activity's bundle, not the fragment's own arguments.
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        contexto = (MainActivity) getActivity();

        View layoutInflado = inflater.inflate(R.layout.fragment_centro, container, false);

        // Falls back to "-1" when no code was stored. If the gestora returns null for the code,
        // the inflated layout is returned with nothing filled in.
        String codigo_centro_seleccionado = contexto.getArguments().getString("codigo_centro_seleccionado", "-1");

        final Centro c = contexto.getGestora().obtenerCentroPorCodigo(codigo_centro_seleccionado);

        if (c != null) {

            TextView tvNombreCentroFicha = (TextView)layoutInflado.findViewById(R.id.tvNombreCentroFicha);
            TextView tvTitularidadCentroFicha = (TextView)layoutInflado.findViewById(R.id.tvTitularidadCentroFicha);

            // Upper-cased once and used both for the header and for the pin label in the map query
            // below.
            String nombre = c.getNombre().toUpperCase();

            tvNombreCentroFicha.setText(nombre);

            String tit = "";
            // Ownership code: "P" gives PÚBLICO, "R" PRIVADO and "C" CONCERTADO; any other code
            // leaves the label empty.
            switch(c.getTitular()) {
                case "P":
                    tit = "PÚBLICO";
                    break;

                case "R":
                    tit = "PRIVADO";
                    break;

                case "C":
                    tit = "CONCERTADO";
                    break;

                default:
                    break;
            }

            tvTitularidadCentroFicha.setText(tit);

            String loc = c.getLocalidad();

            // Reorders a locality written as "Name (Article)". For "Robla (La)", split gives
            // "Robla " and "La)", dropping the last character gives "La", and the result is "La
            // Robla ". Only the text after the first opening parenthesis is moved to the front.
            if (loc.contains("(") && loc.contains(")")){

                String[] strings = loc.split("\\(");

                loc = strings[1].substring(0, strings[1].length()-1) + " " + strings[0];
            }

            // The second line appends the province in parentheses only when the original,
            // unreordered locality differs from it ignoring case. For example, locality "León"
            // with province "León" gets no suffix.
            String direccion = c.getVia() + " " + c.getNombre_via() + " " + c.getNumero() + "\n" +
                    c.getCpostal() + " " + loc + (c.getLocalidad().equalsIgnoreCase(c.getProvincia())?"":" (" + c.getProvincia() +")") ;

            direccion = direccion.toUpperCase();

            String telefonos = c.getTelefono();

            fax = c.getFax();
            email = c.getCorreo();
            web = c.getWeb();
            String web_formato = web.replace("http://","").replace("www.","");

            latitud = c.getLatitud();
            longitud = c.getLongitud();

            // Two numbers arrive as one string joined by "//", e.g. "A//B" gives telefono1 "A" and
            // telefono2 "B"; anything after a second separator is ignored.
            if (telefonos.contains("//")){

                String[] s = telefonos.split("//");

                telefono1 = s[0];
                telefono2 = s[1];

            } else {

                telefono1 = telefonos;
            }

            // The order is phone 1, phone 2, fax, email, web, skipping empties. The click handler
            // indexes datos by childPosition, so group 1's children must follow this order.
            // "clave" selects the action and "valor" is the text shown.
            ArrayList<HashMap<String, String>> datos = new ArrayList<>();

            if (!telefono1.equalsIgnoreCase("")) {

                HashMap<String, String> hm_telefono1 = new HashMap<>();

                hm_telefono1.put("clave", "telefono1");
                hm_telefono1.put("valor", telefono1);

                datos.add(hm_telefono1);
            }

            if (!telefono2.equalsIgnoreCase("")) {

                HashMap<String, String> hm_telefono2 = new HashMap<>();

                hm_telefono2.put("clave", "telefono2");
                hm_telefono2.put("valor", telefono2);

                datos.add(hm_telefono2);
            }

            if (!fax.equalsIgnoreCase("")) {

                HashMap<String, String> hm_fax = new HashMap<>();

                hm_fax.put("clave", "fax");
                hm_fax.put("valor", fax);

                datos.add(hm_fax);
            }

            if (!email.equalsIgnoreCase("")){

                HashMap<String, String> hm_email = new HashMap<>();

                hm_email.put("clave", "email");
                hm_email.put("valor", email);

                datos.add(hm_email);
            }

            if (!web.equalsIgnoreCase("")){

                HashMap<String, String> hm_web = new HashMap<>();

                hm_web.put("clave", "web");
                hm_web.put("valor", web_formato);

                datos.add(hm_web);
            }

            // Indexed by childPosition for group 2, so the titles must appear in the list in this
            // order.
            final ArrayList<Titulo> listaTitulos = contexto.getGestora().obtenerTitulosPorCentro(c.getCodigo());

            ExpandableListView lista = (ExpandableListView)layoutInflado.findViewById(R.id.elvDatosFichaCentro);

            lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    // Group 0 is treated as the address; a click on any child there offers to open
                    // the location in a map app.
                    if (groupPosition == 0) {

                        AlertDialog.Builder dialogoConfirmacion = new AlertDialog.Builder(contexto);
                        // Not cancelable, so the dialog closes only through its buttons. The empty
                        // negative listener still closes it, because AlertDialog buttons dismiss
                        // the dialog on click.
                        dialogoConfirmacion.setCancelable(false);

                        View layoutInflado = contexto.getLayoutInflater().inflate(R.layout.dialogo_confirmacion, null);

                        TextView titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
                        TextView mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);

                        titulo.setText(R.string.confirmar_titulo);
                        mensaje.setText(R.string.confirmar_direccion_centro);

                        dialogoConfirmacion.setView(layoutInflado);

                        dialogoConfirmacion.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogoConfirmacion, int id) {

                                try {
                                    // Builds a geo URI centred on the coordinates, with a labelled
                                    // pin and zoom 16. For example, 41.6, -4.7 and "IES X" give
                                    // geo:41.6,-4.7?q=41.6%2C-4.7(IES%20X)&z=16, since Uri.encode
                                    // escapes the comma and the space but keeps the parentheses.
                                    String uriBegin = "geo:" + latitud + "," + longitud;
                                    String query = latitud + "," + longitud + "(" + nombre + ")";
                                    String encodedQuery = Uri.encode(query);
                                    String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                                    Uri uri = Uri.parse(uriString);
                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(mapIntent);

                                } catch (Exception e) {

                                    Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogoConfirmacion, int id) {
                            }
                        });

                        dialogoConfirmacion.show();

                    } else if (groupPosition == 1){

                        // The key, not the position, picks the action, so a missing second phone
                        // does not shift the email or web actions. Fax has no case and falls to
                        // default, doing nothing.
                        String cadena = datos.get(childPosition).get("clave");

                        switch (cadena) {

                            case "telefono1":

                                AlertDialog.Builder dialogoConfirmacion = new AlertDialog.Builder(contexto);
                                dialogoConfirmacion.setCancelable(false);

                                View layoutInflado = contexto.getLayoutInflater().inflate(R.layout.dialogo_confirmacion, null);

                                TextView titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
                                TextView mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);

                                titulo.setText(R.string.confirmar_titulo);
                                mensaje.setText(R.string.confirmar_telefono_centro);

                                dialogoConfirmacion.setView(layoutInflado);

                                dialogoConfirmacion.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {

                                        try {
                                            // ACTION_CALL dials directly and needs the call
                                            // permission; a refusal or a missing handler is caught
                                            // and shown as a toast.
                                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telefono1)));
                                        } catch (Exception e) {
                                            Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                                dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {
                                    }
                                });

                                dialogoConfirmacion.show();

                                break;

                            case "telefono2":

                                AlertDialog.Builder dialogoConfirmacion2 = new AlertDialog.Builder(contexto);
                                dialogoConfirmacion2.setCancelable(false);

                                View layoutInflado2 = contexto.getLayoutInflater().inflate(R.layout.dialogo_confirmacion, null);

                                TextView titulo2 = (TextView) layoutInflado2.findViewById(R.id.tvTituloInfo);
                                TextView mensaje2 = (TextView) layoutInflado2.findViewById(R.id.tvMensajeInfo);

                                titulo2.setText(R.string.confirmar_titulo);
                                mensaje2.setText(R.string.confirmar_telefono_centro);

                                dialogoConfirmacion2.setView(layoutInflado2);

                                dialogoConfirmacion2.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {

                                        try {
                                            // Same flow as the first phone, but dials telefono2.
                                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telefono2)));
                                        } catch (Exception e) {
                                            Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                                dialogoConfirmacion2.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {
                                    }
                                });

                                dialogoConfirmacion2.show();

                                break;

                            case "email":

                                AlertDialog.Builder dialogoConfirmacion3 = new AlertDialog.Builder(contexto);
                                dialogoConfirmacion3.setCancelable(false);

                                View layoutInflado3 = contexto.getLayoutInflater().inflate(R.layout.dialogo_confirmacion, null);

                                TextView titulo3 = (TextView) layoutInflado3.findViewById(R.id.tvTituloInfo);
                                TextView mensaje3 = (TextView) layoutInflado3.findViewById(R.id.tvMensajeInfo);

                                titulo3.setText(R.string.confirmar_titulo);
                                mensaje3.setText(R.string.confirmar_email_centro);

                                dialogoConfirmacion3.setView(layoutInflado3);

                                dialogoConfirmacion3.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {

                                        // A mailto URI built from the stored email opens a mail
                                        // app's compose screen.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri data = Uri.parse("mailto:" + email);
                                        intent.setData(data);
                                        try {
                                            contexto.startActivity(intent);
                                        } catch (Exception e) {
                                            Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                                dialogoConfirmacion3.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {
                                    }
                                });

                                dialogoConfirmacion3.show();

                                break;

                            case "web":

                                AlertDialog.Builder dialogoConfirmacion4 = new AlertDialog.Builder(contexto);
                                dialogoConfirmacion4.setCancelable(false);

                                View layoutInflado4 = contexto.getLayoutInflater().inflate(R.layout.dialogo_confirmacion, null);

                                TextView titulo4 = (TextView) layoutInflado4.findViewById(R.id.tvTituloInfo);
                                TextView mensaje4 = (TextView) layoutInflado4.findViewById(R.id.tvMensajeInfo);

                                titulo4.setText(R.string.confirmar_titulo);
                                mensaje4.setText(R.string.confirmar_web_centro);

                                dialogoConfirmacion4.setView(layoutInflado4);

                                dialogoConfirmacion4.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // Parses the stored web value as it is, not the shortened
                                        // display text.
                                        intent.setData(Uri.parse(web));
                                        try {
                                            contexto.startActivity(intent);
                                        } catch (Exception e) {
                                            Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                                dialogoConfirmacion4.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogoConfirmacion, int id) {
                                    }
                                });

                                dialogoConfirmacion4.show();

                                break;

                            default:
                                break;
                        }

                    } else if (groupPosition == 2) {

                        // Stored in the activity's shared bundle, the same bundle passed to
                        // Fragment_Titulo_Ficha.newInstance.
                        int codigo_titulo_seleccionado = listaTitulos.get(childPosition).getId();
                        contexto.getArguments().putInt("codigo_titulo_seleccionado", codigo_titulo_seleccionado);

                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        Fragment_Titulo_Ficha frag2 = Fragment_Titulo_Ficha.newInstance(contexto.getArguments());

                        // setFrag comes before the commit, so the activity already tracks the new
                        // fragment. The back-stack entry lets back return to this sheet.
                        contexto.setFrag(frag2);

                        ft1.addToBackStack(null);
                        ft1.replace(R.id.contenedor_fragment, frag2, Fragment_Titulo_Ficha.TAG).commit();
                    }

                    // Returning true marks every child click as handled, including clicks in
                    // groups with no action.
                    return true;
                }
            });

            // Both indicators are removed, so rows show no expand arrows.
            lista.setGroupIndicator(null);
            lista.setChildIndicator(null);

            Adapter_Expandable_List_Datos_Titulos adaptador = new Adapter_Expandable_List_Datos_Titulos(contexto, direccion, datos, listaTitulos);

            lista.setAdapter(adaptador);

            // The address and titles groups start open; the contact group stays collapsed until
            // tapped.
            lista.expandGroup(0);
            lista.expandGroup(2);
        }


        return layoutInflado;
    }
}
