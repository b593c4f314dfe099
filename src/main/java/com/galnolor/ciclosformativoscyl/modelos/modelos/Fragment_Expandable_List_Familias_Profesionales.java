/*
 * Shows the professional families as an expandable list, one group per family, with its titles as
 * children. The families come from the activity's gestora. Only one group stays open at a time.
 * Tapping a title writes its id into the activity's shared argument bundle, then swaps the
 * container to the title sheet fragment and adds that swap to the back stack, so Back returns
 * here.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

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

public class Fragment_Expandable_List_Familias_Profesionales
        extends Fragment {

    public static final String TAG = "fragment_familias_profesionales";
    /**
     * Holds the group the expand listener last opened. It starts at 0, so the first expansion of
     * any other group collapses group 0, which has no effect if group 0 is closed.
     */
    private int lastExpandedGroupPosition = 0;

    public static Fragment_Expandable_List_Familias_Profesionales newInstance(Bundle arguments) {
        Fragment_Expandable_List_Familias_Profesionales miFragment = new Fragment_Expandable_List_Familias_Profesionales();
        if (arguments != null) {
            miFragment.setArguments(arguments);
        }
        return miFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final MainActivity contexto = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_familias_profesionales, container, false);

        // The same list backs both the adapter and the child-click lookup, so group and child
        // positions index straight into it.
        final ArrayList<Familia_Profesional> familias_profesionales = contexto.getGestora().obtenerTitulosFamilias();
        final ExpandableListView lista = (ExpandableListView) rootView.findViewById(R.id.elvFamiliasProfesionales);


        lista.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Gives accordion behaviour. For example, with group 2 open, expanding group 5
                // collapses 2 and records 5. Re-expanding the recorded group collapses nothing.
                if (groupPosition != lastExpandedGroupPosition) {
                    lista.collapseGroup(lastExpandedGroupPosition);
                }
                lastExpandedGroupPosition = groupPosition;
            }
        });

        lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Assumes the adapter lays out groups and children in the same order as this list
                // and its getTitulos lists. If the orders differ, get returns the wrong title or
                // throws.
                Titulo tit = familias_profesionales.get(groupPosition).getTitulos().get(childPosition);
                // The key is written into the activity's bundle, and that same bundle is then
                // handed to the new fragment, which is how the selected id reaches it.
                contexto.getArguments().putInt("codigo_titulo_seleccionado", tit.getId());
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                com.galnolor.ciclosformativoscyl.modelos.Fragment_Titulo_Ficha fragmentTituloFicha = com.galnolor.ciclosformativoscyl.modelos.Fragment_Titulo_Ficha.newInstance(contexto.getArguments());
                // Tells the activity which fragment is now current, before the transaction
                // commits.
                contexto.setFrag(fragmentTituloFicha);
                ft.addToBackStack(null);
                ft.replace(R.id.contenedor_fragment, fragmentTituloFicha, com.galnolor.ciclosformativoscyl.modelos.Fragment_Titulo_Ficha.TAG).commit();


                // Returning true marks the click as handled.
                return true;
            }
        });
        // Clears the default expand and collapse arrows on groups and children.
        lista.setGroupIndicator(null);
        lista.setChildIndicator(null);
        // If the gestora returns null, no adapter is set and the list stays empty rather than
        // failing.
        if (familias_profesionales != null) {
            com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Familias adaptador = new com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Familias(contexto, familias_profesionales);
            lista.setAdapter(adaptador);
        }
        return rootView;
    }

}
