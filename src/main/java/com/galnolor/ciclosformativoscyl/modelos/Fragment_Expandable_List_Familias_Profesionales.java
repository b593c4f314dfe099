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
import com.galnolor.ciclosformativoscyl.objetos.Familia_Profesional;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;

/**
 * Lists professional families, each expandable into its titles. Tapping a title opens
 * Fragment_Titulo_Ficha on the back stack.
 */
public class Fragment_Expandable_List_Familias_Profesionales extends Fragment {
    public final static String TAG = "fragment_familias_profesionales";

    // Para colapsar el grupo anterior al expandirlo.
    private int lastExpandedGroupPosition = 0;

    /**
     * Crea una instancia fragment y pasa el Bundle como argumentos.
     * @param arguments Argumentos.
     * @return El fragment.
     */
    public static Fragment_Expandable_List_Familias_Profesionales newInstance(Bundle arguments) {
        Fragment_Expandable_List_Familias_Profesionales f = new Fragment_Expandable_List_Familias_Profesionales();
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);

        //Contexto. Activity a la que se ha anexado el fragment.
        final MainActivity contexto = (MainActivity) getActivity();

        //Inflamos la vista y llenamos el contenedor. El segundo parámetro es el contenedor de la lista.
        View layoutInflado = inflater.inflate(R.layout.fragment_familias_profesionales, container, false);

        // Obtener la lista de títulos-familias desde la BBDD SQLite.
        final ArrayList<Familia_Profesional> familias_profesionales = contexto.getGestora().obtenerTitulosFamilias();

        //Asignando la vista del ExpandableListView.
        final ExpandableListView lista = (ExpandableListView) layoutInflado.findViewById(R.id.elvFamiliasProfesionales);

        lista.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one family expanded: opening a different group collapses the
                // previous one. Starting at 0 means the first expansion tries to collapse group 0
                // whether or not it was open.
                if(groupPosition!=lastExpandedGroupPosition){
                    lista.collapseGroup(lastExpandedGroupPosition);
                }
                lastExpandedGroupPosition=groupPosition;
            }
        });

        lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes familias_profesionales and childPosition that family's
                // getTitulos(), so the adapter must keep the same order.
                Titulo tit = familias_profesionales.get(groupPosition).getTitulos().get(childPosition);

                //Un activity solo puede tener un fragment anexado a la vez. Enviamos información al fragment que se va a mostrar.
                contexto.getArguments().putInt("codigo_titulo_seleccionado", tit.getId());

                //Cambiamos al fragment Fragment_Titulo_Ficha
                //Gestionamos transacciones entre fragments del activity.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The Bundle passed here is the activity's own and now holds the title id as an
                // int under "codigo_titulo_seleccionado". Fragment_Titulo_Ficha reads it back from
                // the activity, defaulting to -1.
                Fragment_Titulo_Ficha frag2 = Fragment_Titulo_Ficha.newInstance(contexto.getArguments());
                contexto.setFrag(frag2);

                //Añadir transacción a la pila de otros fragments para que el usuario pueda navegar atrás.
                ft.addToBackStack(null);

                //Sustituír en el activity el actual fragment por el seleccionado.
                //(framgent a sustituir, fragment que sustituye, tag)
                ft.replace(R.id.contenedor_fragment, frag2, Fragment_Titulo_Ficha.TAG).commit();

                // Returning true consumes the click.
                return true;
            }
        });

        // Ocultar indicadores de grupo y elemento.
        lista.setGroupIndicator(null);
        lista.setChildIndicator(null);

        // If the query returns null, no adapter is attached and the list is empty. The listeners
        // never run, so the null list is never indexed.
        if (familias_profesionales!=null){
            Adapter_Expandable_List_Familias adaptador=new Adapter_Expandable_List_Familias(contexto,familias_profesionales);
            //Asignando al adaptador para el ExpandableListView.
            lista.setAdapter(adaptador);
        }

        return layoutInflado;
    }
}
