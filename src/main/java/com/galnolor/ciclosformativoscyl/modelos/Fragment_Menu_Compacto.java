package com.galnolor.ciclosformativoscyl.modelos;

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

/**
 * Fragment con el menú compacto: ciclos formativos y listado de centros.
 */

public class Fragment_Menu_Compacto extends Fragment {
    public final static String TAG = "fragment_menu";

    /**
     * Kept as fields because the click listener uses contexto after onCreateView returns.
     */
    private ListView elv; //Listview
    private MainActivity contexto;

    /**
     * Crea una instancia fragment y pasa el Bundle como argumentos.
     * @param arguments Argumentos.
     * @return El fragment.
     */
    public static Fragment_Menu_Compacto newInstance(Bundle arguments) {
        Fragment_Menu_Compacto f = new Fragment_Menu_Compacto();
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    /**
     * Builds the two-entry menu and wires each entry to replace the container with its list
     * fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);

        //Contexto. Activity a la que se ha anexado el fragment.
        contexto = (MainActivity) getActivity();

        //Inflamos la vista y llenamos el contenedor. El segundo parámetro es el contenedor de la lista.
        View layoutInflado = inflater.inflate(R.layout.fragment_menu_compacto, container, false);

        //Asignando la vista del ListView.
        elv = (ListView) layoutInflado.findViewById(R.id.lvMenu);

        // Each element is a two-string list, title then subtitle, stored as Object for
        // Adapter_List_View. Its index is the position received in onItemClick.
        final ArrayList<Object> listaPadres = new ArrayList<>();

        // Cada elemento del menú: título y subtítulo.
        final ArrayList<String> lista1=new ArrayList<>();
        lista1.add(contexto.getString(R.string.ciclos_formativos));
        lista1.add(contexto.getString(R.string.sub_ciclos_formativos));
        listaPadres.add(lista1);

        final ArrayList<String> lista2=new ArrayList<>();
        lista2.add(contexto.getString(R.string.listado_centros));
        lista2.add(contexto.getString(R.string.sub_listado_centros));
        listaPadres.add(lista2);

        BaseAdapter mAdapter = new Adapter_List_View(contexto, listaPadres);
        elv.setAdapter(mAdapter);
        elv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                // Positions follow the order entries were added to listaPadres: 0 is training
                // cycles and 1 is the centres list. Adding or reordering entries requires changing
                // these cases. Any other position does nothing.
                switch (position) {
                    case 0:
                        //Cambiamos al fragment Fragment_Expandable_List_Familias_Profesionales
                        //Gestionamos transacciones entre fragments del activity.
                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        // Both targets receive the activity's shared Bundle rather than this
                        // fragment's arguments, so values stored there by later screens persist
                        // across navigation.
                        Fragment_Expandable_List_Familias_Profesionales frag1 = Fragment_Expandable_List_Familias_Profesionales.newInstance(contexto.getArguments());
                        // Each transaction is added to the back stack, so Back returns to this
                        // menu.
                        contexto.setFrag(frag1);

                        //Add the transaction to the back stack so the user can navigate back.
                        ft1.addToBackStack(null);

                        //Replace the fragment_container view with this fragment,
                        //and apply the transaction.
                        //(framgent a sustituir, fragment que sustituye, tag)
                        ft1.replace(R.id.contenedor_fragment, frag1,Fragment_Expandable_List_Familias_Profesionales.TAG).commit();

                        break;
                    case 1:
                        //Cambiamos al fragment Fragment_Expandable_List_Centros
                        //Gestionamos transacciones entre fragments del activity.
                        FragmentTransaction ft0 = getFragmentManager().beginTransaction();
                        Fragment_Expandable_List_Centros frag0 = Fragment_Expandable_List_Centros.newInstance(contexto.getArguments());
                        contexto.setFrag(frag0);

                        //Add the transaction to the back stack so the user can navigate back.
                        ft0.addToBackStack(null);

                        //Replace the fragment_container view with this fragment,
                        //and apply the transaction.
                        //(framgent a sustituir, fragment que sustituye, tag)
                        ft0.replace(R.id.contenedor_fragment, frag0,Fragment_Expandable_List_Centros.TAG).commit();

                        break;
                }
            }
        });

        return layoutInflado;
    }
}
