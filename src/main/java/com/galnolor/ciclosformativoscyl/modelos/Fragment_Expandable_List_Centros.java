package com.galnolor.ciclosformativoscyl.modelos;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Provincia;

import java.util.ArrayList;

/**
 * Lists centres grouped by province. Tapping a centre opens Fragment_Centro_Ficha on the back
 * stack.
 */
public class Fragment_Expandable_List_Centros extends Fragment {
    public final static String TAG = "fragment_centros";

    // Para colapsar el grupo anterior al expandirlo.
    private int lastExpandedGroupPosition = 0;

    /**
     * Crea una instancia fragment y pasa el Bundle como argumentos.
     * @param arguments Argumentos.
     * @return El fragment.
     */
    public static Fragment_Expandable_List_Centros newInstance(Bundle arguments) {
        Fragment_Expandable_List_Centros f = new Fragment_Expandable_List_Centros();
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);

        //Contexto. Activity a la que se ha anexado el fragment.
        final MainActivity contexto = (MainActivity) getActivity();

        //Inflamos la vista y llenamos el contenedor. El segundo parámetro es el contenedor de la lista.
        View layoutInflado = inflater.inflate(R.layout.fragment_provincias_centros, container, false);

        // Obtener la lista de provincias-centros desde la BBDD SQLite.
        final ArrayList<Provincia> provincias_centros = contexto.getGestora().obtenerCentrosProvincias();

        //Asignando la vista del ExpandableListView.
        final ExpandableListView lista = (ExpandableListView) layoutInflado.findViewById(R.id.elvCentros);

        lista.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one province stays open: expanding a different group collapses the one
                // expanded before it. The field starts at 0, so the first expansion of another
                // group tries to collapse group 0 even if it was never opened.
                if(groupPosition!=lastExpandedGroupPosition){
                    lista.collapseGroup(lastExpandedGroupPosition);
                }
                lastExpandedGroupPosition=groupPosition;
            }
        });

        lista.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Relies on the adapter showing groups and children in the same order as
                // provincias_centros and each province's getCentros().
                Centro cen = provincias_centros.get(groupPosition).getCentros().get(childPosition);

                //Un activity solo puede tener un fragment anexado a la vez. Enviamos información al fragment que se va a mostrar.
                contexto.getArguments().putString("codigo_centro_seleccionado", cen.getCodigo());

                //Cambiamos al fragment Fragment_Centro_Ficha
                //Gestionamos transacciones entre fragments del activity.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The centre code goes into the activity's shared Bundle, not this fragment's
                // arguments. The detail fragment therefore receives it together with anything
                // stored there earlier.
                Fragment_Centro_Ficha frag2 = Fragment_Centro_Ficha.newInstance(contexto.getArguments());
                contexto.setFrag(frag2);

                //Add the transaction to the back stack so the user can navigate back.
                ft.addToBackStack(null);

                //Replace the fragment_container view with this fragment,
                //and apply the transaction.
                //(framgent a sustituir, fragment que sustituye, tag)
                ft.replace(R.id.contenedor_fragment, frag2, Fragment_Centro_Ficha.TAG).commit();

                // Returning true marks the click as handled.
                return true;
            }
        });

        // Ocultar indicadores de grupo y elemento.
        lista.setGroupIndicator(null);
        lista.setChildIndicator(null);

        // When the query returns null, no adapter is set and the list stays empty. The listeners
        // above only fire for items the adapter supplies, so they never read the null list.
        if (provincias_centros!=null){
            Adapter_Expandable_List_Centros adaptador=new Adapter_Expandable_List_Centros(contexto,provincias_centros);
            //Asignando al adaptador para el ExpandableListView.
            lista.setAdapter(adaptador);
        }

        return layoutInflado;
    }
}
