package com.galnolor.ciclosformativoscyl.modelos.modelos;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Modulo;
import com.galnolor.ciclosformativoscyl.objetos.Salida;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;

/**
 * Detail sheet of one title: its name, its cycle, and an expandable list built from the
 * description, centres, modules and outcomes.
 */
public class Fragment_Titulo_Ficha extends Fragment {
    public static final String TAG = "fragment_centro_ficha";
    /**
     * Each onCreateView sets it to the activity this fragment is shown in.
     */
    private MainActivity contexto;
    private int lastExpandedGroupPosition = 0;

    public static Fragment_Titulo_Ficha newInstance(Bundle arguments) {
        Fragment_Titulo_Ficha miFragment = new Fragment_Titulo_Ficha();
        if (arguments != null) {
            miFragment.setArguments(arguments);
        }
        return miFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Se obtiene una referencia al contexto de la aplicacion.
        //Se necesita para obtener los datos de la base de datos.
        super.onCreateView(inflater, container, savedInstanceState);
        contexto = (MainActivity) getActivity();

        //Se carga el layout que corresponde a este Fragment.
        View rootView = inflater.inflate(R.layout.fragment_titulo_ficha, container, false);

        //Se recupera el titulo seleccionado de los argumentos que se envian al Fragment.
        int codigo_titulo_seleccionado = contexto.getArguments().getInt("codigo_titulo_seleccionado", -1);
        // A missing key yields -1. If no title is found, the bare layout is returned with no data
        // and no listeners.
        final Titulo t = contexto.getGestora().obtenerTituloPorId(codigo_titulo_seleccionado);
        if(t!=null) {
            //Se obtienen los datos referentes al titulo.
            String nombreTitulo = t.getNombre();
            String ciclo = t.getCiclo();
            String descripcion = t.getDescripcion();

            TextView tvTituloNombre = (TextView) rootView.findViewById(R.id.tvTituloNombre);
            TextView tvTituloCiclo = (TextView) rootView.findViewById(R.id.tvTituloCiclo);

            tvTituloNombre.setText(nombreTitulo);
            tvTituloCiclo.setText(ciclo);

            // getFamilia() is dereferenced here, so any title shown on this sheet must have a
            // family set.
            String familia = t.getFamilia().getAbreviatura().toLowerCase();

            // This list is final because the click listener indexes it. The adapter must list
            // centres in this same order under group 1.
            final ArrayList<Centro> listaCentros = contexto.getGestora().obtenerCentrosPorTitulo(t);
            ArrayList<Modulo> listaModulos = contexto.getGestora().obtenerModulosPorTitulo(t);
            ArrayList<Salida> listaSalidas = contexto.getGestora().obtenerSalidasPorTitulo(t);

            //Se establece la lista desplegable de datos del titulo.
            final ExpandableListView lista = (ExpandableListView) rootView.findViewById(R.id.elvDatosFichaTitulo);
            //Listener de click en un hijo.
            lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Only children of group 1, the centres, open another screen. Clicks in other
                    // groups are consumed with no action.
                    if (groupPosition == 1) {
                        //Se obtiene el centro seleccionado y se obtiene su codigo.
                        Centro centro = listaCentros.get(childPosition);
                        String codigo_centro_seleccionado = centro.getCodigo();

                        //Se cambia de fragment al fragment correspondiente a la vista del centro.
                        contexto.getArguments().putString("codigo_centro_seleccionado", codigo_centro_seleccionado);
                        // The centre code is written into the shared arguments before the new
                        // fragment is built from them.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        com.galnolor.ciclosformativoscyl.modelos.Fragment_Centro_Ficha miFragment = com.galnolor.ciclosformativoscyl.modelos.Fragment_Centro_Ficha.newInstance(contexto.getArguments());
                        contexto.setFrag(miFragment);
                        // Back returns to this title sheet.
                        ft.addToBackStack(null);
                        ft.replace(R.id.contenedor_fragment, miFragment, com.galnolor.ciclosformativoscyl.modelos.Fragment_Centro_Ficha.TAG).commit();
                    }
                    // True is returned for every child click, so no default handling runs.
                    return true;
                }
            });

            //Se deshabilita los indicadores por defecto en la lista desplegable.
            lista.setGroupIndicator(null);
            lista.setChildIndicator(null);

            Adapter_Expandable_List_Datos adaptador = new Adapter_Expandable_List_Datos(contexto, descripcion, listaCentros, listaModulos, listaSalidas);
            lista.setAdapter(adaptador);

            // Group 0 is shown expanded when the sheet opens.
            lista.expandGroup(0);

        }
        return rootView;
    }
}
