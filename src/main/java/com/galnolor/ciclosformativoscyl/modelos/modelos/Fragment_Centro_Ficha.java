/*
 * Builds the detail page of one training centre. It reads the selected centre code from the
 * activity's shared argument bundle and fetches the centre and its titles from the activity's data
 * manager. From these it formats a name, an ownership label, a two-line address and a list of
 * contact entries, and shows them in a three-group expandable list: address, contact data and
 * titles. Tapping an address or contact row confirms in a dialog, then starts a map, call, mail or
 * web intent. Tapping a title stores its id in the same bundle and opens the title page on the
 * back stack.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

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
import com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Datos_Titulos;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Titulo_Ficha;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Centro_Ficha extends Fragment {

    public static final String TAG = "fragment_centro_ficha";
    /**
     * Host activity, cast in onCreateView. It supplies the shared argument bundle, the data
     * manager and the fragment switching.
     */
    private MainActivity contexto;
    private int lastExpandedGroupPosition = 0;
    /**
     * These are fields rather than locals because the dialog listeners read them after
     * onCreateView has returned. An empty string means the value is absent.
     */
    private String telefono1 = "", telefono2 = "", fax = "", email = "", web = "";
    private Double latitud, longitud;

    /**
     * Arguments are attached only when non-null, but onCreateView reads the activity's own bundle
     * rather than these arguments.
     */
    public static Fragment_Centro_Ficha newInstance(Bundle args) {

        Fragment_Centro_Ficha f = new Fragment_Centro_Ficha();

        if (args != null) {

            f.setArguments(args);
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        contexto = (MainActivity) getActivity();

        View layoutInflado = inflater.inflate(R.layout.fragment_centro, container, false);
        
        // Falls back to "-1" when no centre code was stored. If the lookup returns null, the
        // inflated layout is returned with none of its fields filled.
        String codigo_centro_seleccionado = contexto.getArguments().getString("codigo_centro_seleccionado", "-1");
        
        Centro c = contexto.getGestora().obtenerCentroPorCodigo(codigo_centro_seleccionado);
        
        if(c != null){
        	
            TextView tvNombreCentroFicha = (TextView) layoutInflado.findViewById(R.id.tvNombreCentroFicha);
            TextView tvTitularidadCentroFicha = (TextView) layoutInflado.findViewById(R.id.tvTitularidadCentroFicha);
            
            String nombre = c.getNombre().toUpperCase();
            
            tvNombreCentroFicha.setText(nombre);
            
            String tit = "", titular = c.getTitular();
            
            // Maps the one-letter ownership code to a label; any other value leaves the label
            // empty.
            switch(titular){

	            case "P":
	            	tit = "PÚBLICO";
	            	break;
	            case "R":
	            	tit = "PRIVADO";
	            	break;
	            case "C":
	            	tit = "CONCERTADO";
	            	break;
            }
            
            tvTitularidadCentroFicha.setText(tit);
            
            //Dirección
            String loc = c.getLocalidad();
            
            //"Nombre (Artículo)" pasa a "Artículo Nombre"
            if(loc.contains("(") && loc.contains(")")){
            	
            	// Example: "X (El)" splits into "X " and "El)". Dropping the closing bracket gives
            	// "El" + " " + "X ", that is "El X " with the space before the bracket left at the
            	// end.
            	String strings[] = loc.split("\\(");
            	
            	loc = strings[1].substring(0, strings[1].length() - 1) + " " + strings[0];
            }
            
            // Line one holds the street type, name and number, line two the postcode and town. The
            // province is appended in brackets only when it differs, ignoring case, from the
            // unconverted locality, so a town named like its province gets no suffix.
            String direccion = c.getVia() + " " + c.getNombre_via() + " " + c.getNumero() + "\n" + c.getCpostal() + " " + loc + (c.getLocalidad().equalsIgnoreCase(c.getProvincia()) ? "" : " (" + c.getProvincia() + ")");
            
            direccion = direccion.toUpperCase();
            
            //-- Datos de contacto --
            String telefonos = c.getTelefono();
            fax = c.getFax();
            email = c.getCorreo();
            web = c.getWeb();
            
            String web_formato = web.replace("http://", "").replace("www.", "");
            
            latitud = c.getLatitud();
            longitud = c.getLongitud();
            
            // Two numbers arrive as one string joined by "//". For example, "111//222" gives
            // telefono1 "111" and telefono2 "222". Otherwise the whole string becomes telefono1
            // and telefono2 stays empty.
            if(telefonos.contains("//")){
            	
            	String[] s = telefonos.split("//");
            	
            	telefono1 = s[0]; //Telefono principal
            	telefono2 = s[1]; //Telefono alternativo
            }
            else{

            	telefono1 = telefonos;
            }
            
            //Lista de datos de contacto
            ArrayList<HashMap<String, String>> datos = new ArrayList <HashMap<String, String>>();
            
            // Only non-empty contact values are added, in this fixed order, each tagged under
            // "clave". The group 1 click handler uses the child position as an index into datos
            // and switches on that tag, so this order has to match the rows the adapter shows.
            if(!telefono1.equalsIgnoreCase("")){
            	
            	HashMap<String, String> hm_telefono1 = new HashMap<String, String>();
            	hm_telefono1.put("clave", "telefono1");
            	hm_telefono1.put("valor", telefono1);
            	
            	datos.add(hm_telefono1);
            }
            
            if(!telefono2.equalsIgnoreCase("")){
            	
            	HashMap<String, String> hm_telefono2 = new HashMap<String, String>();
            	hm_telefono2.put("clave", "telefono2");
            	hm_telefono2.put("valor", telefono2);
            	
            	datos.add(hm_telefono2);
            }

            if(!fax.equalsIgnoreCase("")){
            	
            	HashMap<String, String> hm_fax = new HashMap<String, String>();
            	
            	hm_fax.put("clave", "fax");
            	hm_fax.put("valor", fax);
            	
            	datos.add(hm_fax);
            }
            
            if(!email.equalsIgnoreCase("")){
            	
            	HashMap<String, String> hm_email = new HashMap<String, String>();
            	hm_email.put("clave", "email");
            	hm_email.put("valor", email);
            	
            	datos.add(hm_email);
            }
            
            if(!web.equalsIgnoreCase("")){
            	
            	HashMap<String, String> hm_web= new HashMap<String, String>();
            	hm_web.put("clave", "web");
            	hm_web.put("valor", web_formato);
            	
            	datos.add(hm_web);
            }
            
            //Lista de títulos
            ArrayList<Titulo> listaTitulos = contexto.getGestora().obtenerTitulosPorCentro(c.getCodigo());
            
        	ExpandableListView lista = (ExpandableListView) layoutInflado.findViewById(R.id.elvDatosFichaCentro);

        	// Groups line up with what the adapter is given below: 0 is the address, 1 the contact
        	// entries in datos, 2 the titles in listaTitulos.
        	lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					
					// For an address row, after confirmation, this opens a geo URI centred on the
					// centre's coordinates, labelled with its upper-cased name, at zoom 16.
					if(groupPosition == 0){
						
						AlertDialog.Builder dialogoConfirmacion = new AlertDialog.Builder(contexto);

						// The dialog can't be cancelled, so only its two buttons close it.
						dialogoConfirmacion.setCancelable(false);

						LayoutInflater inflater = contexto.getLayoutInflater(); 
						View layoutInflado = inflater.inflate(R.layout.dialogo_confirmacion, null);
						
						TextView titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
						TextView mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);
						
						titulo.setText(R.string.confirmar_titulo);
						mensaje.setText(R.string.confirmar_direccion_centro);
						
						dialogoConfirmacion.setView(layoutInflado);
						
						dialogoConfirmacion.setPositiveButton(R.string.aceptar,	new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogoConfirmacion, int id) {
								
								try{
									
									// Example: latitude 41.6 and longitude -4.7 give
									// "geo:41.6,-4.7?q=", then "41.6,-4.7(NAME)" with its comma,
									// brackets and spaces escaped by Uri.encode, then "&z=16".
									String uriBegin = "geo:" + latitud + "," + longitud;
									String query = latitud + "," + longitud + "(" + nombre + ")";
									String encodedQuery = Uri.encode(query);
									String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
									Uri uri = Uri.parse(uriString);
									Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
									
									startActivity(mapIntent);
								}
								catch(Exception e){
									
									// Any failure, such as no app able to handle the intent, ends
									// in this toast instead of an uncaught exception.
									Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
								}
							}
						});
		                
						dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
		                    
							// Cancel only closes the dialog.
							public void onClick(DialogInterface dialogoConfirmacion, int id) {}
						});
		
						dialogoConfirmacion.show();
					}
					else if(groupPosition == 1){

						// The child index reads datos directly. For example, with no telefono2 the
						// fax entry sits at index 1.
						switch(datos.get(childPosition).get("clave")){
							
							case "telefono1":
								
								AlertDialog.Builder dialogoConfirmacion = new AlertDialog.Builder(contexto);

								dialogoConfirmacion.setCancelable(false);

								LayoutInflater inflater = contexto.getLayoutInflater(); 
								View layoutInflado = inflater.inflate(R.layout.dialogo_confirmacion, null);
								
								TextView titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
								TextView mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);

								titulo.setText(R.string.confirmar_titulo);
								mensaje.setText(R.string.confirmar_telefono_centro);

								dialogoConfirmacion.setView(layoutInflado);

								dialogoConfirmacion.setPositiveButton(R.string.aceptar,	new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogoConfirmacion, int id) {

										try{
											// ACTION_CALL places the call at once and requires the
											// call-phone permission; a SecurityException or a
											// missing handler is caught and shown as the toast.
											startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telefono1)));
										}
										catch(Exception e){
											Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
										}
									}
								});
				                
								dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
				                    
									public void onClick(DialogInterface dialogoConfirmacion, int id) {}
								});

								dialogoConfirmacion.show();								
								break;
								
							case "telefono2":
								
								// Reuses the builder, inflater, layout and text view variables
								// declared in the telefono1 case, since all cases of one switch
								// share a single scope.
								dialogoConfirmacion = new AlertDialog.Builder(contexto);

								dialogoConfirmacion.setCancelable(false);

								inflater = contexto.getLayoutInflater(); 
								layoutInflado = inflater.inflate(R.layout.dialogo_confirmacion, null);
								
								titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
								mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);

								titulo.setText(R.string.confirmar_titulo);
								mensaje.setText(R.string.confirmar_telefono_centro);

								dialogoConfirmacion.setView(layoutInflado);

								dialogoConfirmacion.setPositiveButton(R.string.aceptar,	new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogoConfirmacion, int id) {

										try{
											// Reads the telefono2 field, which is non-empty here
											// because this entry is only added when telefono2 has
											// a value.
											startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telefono2)));
										}
										catch(Exception e){
											Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
										}
									}
								});
				                
								dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
				                    
									public void onClick(DialogInterface dialogoConfirmacion, int id) {}
								});

								dialogoConfirmacion.show();								
								break;
								
							case "fax":
								// Fax entries are listed, but tapping one opens nothing; the click
								// is still reported as handled.
								break;
								
							case "email":

								dialogoConfirmacion = new AlertDialog.Builder(contexto);

								dialogoConfirmacion.setCancelable(false);

								inflater = contexto.getLayoutInflater(); 
								layoutInflado = inflater.inflate(R.layout.dialogo_confirmacion, null);
								
								titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
								mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);

								titulo.setText(R.string.confirmar_titulo);
								mensaje.setText(R.string.confirmar_email_centro);

								dialogoConfirmacion.setView(layoutInflado);

								dialogoConfirmacion.setPositiveButton(R.string.aceptar,	new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogoConfirmacion, int id) {

										Intent intent = new Intent(Intent.ACTION_VIEW);
										// A mailto URI with ACTION_VIEW lets an app registered for
										// mail addresses open with this address.
										Uri data = Uri.parse("mailto:" + email);
										
										intent.setData(data);
										try{
											contexto.startActivity(intent);
										}
										catch(Exception e){
											Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
										}
									}
								});
				                
								dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
				                    
									public void onClick(DialogInterface dialogoConfirmacion, int id) {}
								});

								dialogoConfirmacion.show();
								break;
								
							case "web":

								dialogoConfirmacion = new AlertDialog.Builder(contexto);

								dialogoConfirmacion.setCancelable(false);

								inflater = contexto.getLayoutInflater(); 
								layoutInflado = inflater.inflate(R.layout.dialogo_confirmacion, null);
								
								titulo = (TextView) layoutInflado.findViewById(R.id.tvTituloInfo);
								mensaje = (TextView) layoutInflado.findViewById(R.id.tvMensajeInfo);

								titulo.setText(R.string.confirmar_titulo);
								mensaje.setText(R.string.confirmar_web_centro);

								dialogoConfirmacion.setView(layoutInflado);

								dialogoConfirmacion.setPositiveButton(R.string.aceptar,	new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogoConfirmacion, int id) {

										Intent intent = new Intent(Intent.ACTION_VIEW);
										// Opens the raw web value, not the shortened text shown in
										// the list.
										intent.setData(Uri.parse(web));									
										
										try{
											contexto.startActivity(intent);
										}
										catch(Exception e){
											Toast.makeText(contexto, R.string.error_intent, Toast.LENGTH_LONG).show();
										}
									}
								});
				                
								dialogoConfirmacion.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
				                    
									public void onClick(DialogInterface dialogoConfirmacion, int id) {}
								});

								dialogoConfirmacion.show();
								break;
						}
					}
					else if(groupPosition == 2){

						// For a title row, the id goes into the activity's shared bundle, and the
						// title fragment is then created from that same bundle.
						int codigo_titulo_seleccionado = listaTitulos.get(childPosition).getId();
						
						contexto.getArguments().putInt("codigo_titulo_seleccionado", codigo_titulo_seleccionado);
						
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						Fragment_Titulo_Ficha frag2 = Fragment_Titulo_Ficha.newInstance(contexto.getArguments());
						contexto.setFrag(frag2);
						// The back stack entry lets Back return to this centre page.
						ft.addToBackStack(null);
						ft.replace(R.id.contenedor_fragment, frag2, Fragment_Titulo_Ficha.TAG).commit();
					}
					
					// Every child click is reported as handled, including fax rows and groups with
					// no action.
					return true;
				}
			});
        	
        	//Adaptador
        	lista.setGroupIndicator(null);
    		// The default expand arrows are removed for both groups and children.
    		lista.setChildIndicator(null);
        	        	
			Adapter_Expandable_List_Datos_Titulos adaptador = new Adapter_Expandable_List_Datos_Titulos(contexto, direccion, datos, listaTitulos);
			
			lista.setAdapter(adaptador);
			
			// The address and titles start expanded; the contact group opens only when tapped.
			lista.expandGroup(0);
			lista.expandGroup(2);
        }
        
        return(layoutInflado);
    }

}
