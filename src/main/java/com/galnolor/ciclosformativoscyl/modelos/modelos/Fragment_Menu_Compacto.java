/*
 * Builds the compact menu: a two-row list whose rows each carry a title and a subtitle from string
 * resources. Tapping a row replaces the shared container fragment with either the
 * professional-families list or the centres list. Both branches pass the activity's argument
 * bundle, register the new fragment with the activity through setFrag, and add the swap to the
 * back stack. Row order here must match the positions handled in the click switch.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;

import java.util.ArrayList;

public class Fragment_Menu_Compacto
        extends Fragment {

    public static final String TAG = "fragment_menu";

    /**
     * Both fields are set in each onCreateView call and are used later by the click listener.
     */
    private ListView elv;
    private MainActivity contexto;

    public static Fragment_Menu_Compacto newInstance(Bundle arguments) {
        Fragment_Menu_Compacto miFragment = new Fragment_Menu_Compacto();
        if (arguments != null) {
            miFragment.setArguments(arguments);
        }
        return miFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contexto = (MainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_menu_compacto, container, false);

        elv = (ListView) rootView.findViewById(R.id.lvMenu);

        // Each menu entry is a two-string list, title then subtitle. The entries go into a list
        // typed as Object for the adapter. Entry 0 is the cycles item and entry 1 is the centres
        // item.
        ArrayList<Object> listaPadres = new ArrayList<Object>();
        ArrayList<String> lista1 = new ArrayList<String>();
        lista1.add(contexto.getString(R.string.ciclos_formativos));
        lista1.add(contexto.getString(R.string.sub_ciclos_formativos));
        listaPadres.add(lista1);
        ArrayList<String> lista2 = new ArrayList<String>();
        lista2.add(contexto.getString(R.string.listado_centros));
        lista2.add(contexto.getString(R.string.sub_listado_centros));
        listaPadres.add(lista2);

        BaseAdapter mAdapter = new com.galnolor.ciclosformativoscyl.modelos.Adapter_List_View(contexto, listaPadres);
        elv.setAdapter(mAdapter);

        elv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is the row index. 0 opens the families list and 1 opens the centres
                // list. Any other position matches no case and does nothing.
                switch (position) {
                    case 0:
                        FragmentTransaction transactionFamilias = getFragmentManager().beginTransaction();
                        Fragment_Expandable_List_Familias_Profesionales fragmentFamilias = Fragment_Expandable_List_Familias_Profesionales.newInstance(contexto.getArguments());
                        // The activity is told the new current fragment before the transaction
                        // commits. Both branches follow this same order.
                        contexto.setFrag(fragmentFamilias);
                        transactionFamilias.addToBackStack(null);
                        transactionFamilias.replace(R.id.contenedor_fragment, fragmentFamilias, Fragment_Expandable_List_Familias_Profesionales.TAG).commit();
                        break;

                    case 1:
                        FragmentTransaction transactionCentros = getFragmentManager().beginTransaction();
                        Fragment_Expandable_List_Centros fragmentCentros = Fragment_Expandable_List_Centros.newInstance(contexto.getArguments());
                        contexto.setFrag(fragmentCentros);
                        transactionCentros.addToBackStack(null);
                        transactionCentros.replace(R.id.contenedor_fragment, fragmentCentros, Fragment_Expandable_List_Centros.TAG).commit();
                        break;


                }
            }
        });

        return rootView;
    }

}
