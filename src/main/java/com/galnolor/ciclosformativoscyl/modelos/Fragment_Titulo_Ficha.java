package com.galnolor.ciclosformativoscyl.modelos;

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
 * Detail screen for one title. Tapping a centre in its data list opens Fragment_Centro_Ficha on
 * the back stack.
 */
public class Fragment_Titulo_Ficha extends Fragment {
    public final static String TAG = "fragment_centro_ficha";
    private MainActivity contexto;

    private int lastExpandedGroupPosition = 0;

    /**
     * Crea una instancia fragment y pasa el Bundle como argumentos.
     * @param arguments Argumentos.
     * @return El fragment.
     */
    public static Fragment_Titulo_Ficha newInstance(Bundle arguments) {
        Fragment_Titulo_Ficha f = new Fragment_Titulo_Ficha();
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    /**
     * Reads the selected title id from the activity's Bundle, loads the title with its centres,
     * modules and exits, and fills the header and expandable list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);

        //Contexto. Activity a la que se ha anexado el fragment.
        contexto = (MainActivity) getActivity();

        //Inflamos la vista y llenamos las posiciones del contenedor. El segundo parámetro es el contenedor
        View view = inflater.inflate(R.layout.fragment_titulo_ficha, container, false);

        //Titulo conocido el id pasado como argumento.
        //El -1 de getInt es el valor por si no existe.
        int codigo_titulo_seleccionado = contexto.getArguments().getInt("codigo_titulo_seleccionado",-1);

        //Obtener el título desde la bbdd
        Titulo t = contexto.getGestora().obtenerTituloPorId(codigo_titulo_seleccionado);
        //Siempre se encuentra, será null en caso de error devuelto por la gestora.
        if(t!=null) {
            //Definir las variables para los elementos del fragment.
            final String nombreTitulo = t.getNombre();
            // Reached only when the manager finds the title. With a null result, or the default -1
            // when no id was stored, nothing is bound and the bare layout is returned.
            String ciclo = t.getCiclo();
            String descripcion = t.getDescripcion();

            TextView tvTituloNombre = (TextView) view.findViewById(R.id.tvTituloNombre);
            TextView tvTituloCiclo = (TextView) view.findViewById(R.id.tvTituloCiclo);

            tvTituloNombre.setText(nombreTitulo);
            tvTituloCiclo.setText(ciclo);

            // Abreviatura de la familia profesional (resultado sin usar).
            t.getFamilia().getAbreviatura().toLowerCase();


            //Recoge los centros del titulo y actualiza en el event listener.
            final ArrayList<Centro> listaCentros = contexto.getGestora().obtenerCentrosPorTitulo(t);

            //Modulos.
            final ArrayList<Modulo> listaModulos = contexto.getGestora().obtenerModulosPorTitulo(t);

            //Salidas.
            final ArrayList<Salida> listaSalidas = contexto.getGestora().obtenerSalidasPorTitulo(t);

            //Asignando la vista del ExpandableListView.
            final ExpandableListView lista = (ExpandableListView) view.findViewById(R.id.elvDatosFichaTitulo);

            //CLICK EN HIJOS. Solo activo el de la pestaña de centros.
            lista.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    //Acción solo en pestaña centros.
                    if (groupPosition==1){
                        // Group 1 is the centres group, so childPosition indexes listaCentros
                        // directly. The adapter must list the centres in the same order.
                        String codigo_centro_seleccionado = listaCentros.get(childPosition).getCodigo();

                        //Un activity solo puede tener un fragment anexado a la vez. Enviamos información al fragment que se va a mostrar.
                        contexto.getArguments().putString("codigo_centro_seleccionado", codigo_centro_seleccionado);

                        //Cambiamos al fragment Fragment_Centro_Ficha
                        //Gestionamos transacciones entre fragments del activity.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // The centre code is stored in the activity's shared Bundle, the same one
                        // the centres list uses. Fragment_Centro_Ficha reads it from there
                        // whichever screen opened it.
                        Fragment_Centro_Ficha frag2 = Fragment_Centro_Ficha.newInstance(contexto.getArguments());
                        contexto.setFrag(frag2);

                        //Add the transaction to the back stack so the user can navigate back.
                        ft.addToBackStack(null);

                        //Replace the fragment_container view with this fragment,
                        //and apply the transaction.
                        //(framgent a sustituir, fragment que sustituye, tag)
                        ft.replace(R.id.contenedor_fragment, frag2, Fragment_Centro_Ficha.TAG).commit();
                    }
                    // Returns true for every group, so child clicks outside the centres group are
                    // consumed without any action.
                    return true;
                }
            });

            // Ocultar indicadores de grupo y elemento.
            lista.setGroupIndicator(null);
            lista.setChildIndicator(null);

            // The adapter receives the description and the three lists. It must be set before
            // group 0 can be expanded by default below.
            Adapter_Expandable_List_Datos adaptador = new Adapter_Expandable_List_Datos(contexto,descripcion,listaCentros,listaModulos,listaSalidas);

            //Asignando al adaptador para el ExpandableListView.
            lista.setAdapter(adaptador);

            // Expandir por defecto primera pestaña.
            lista.expandGroup(0);

        }

        return view;
    }


}
