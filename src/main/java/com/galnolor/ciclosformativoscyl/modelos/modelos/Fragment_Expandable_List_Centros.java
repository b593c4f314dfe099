/*
 * Lists training centres grouped by province in an expandable list, with the groups coming from
 * the activity's data manager. Only one province stays open at a time. Tapping a centre stores its
 * code in the activity's shared bundle and replaces the screen with a centre detail fragment on
 * the back stack.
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
import com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Centros;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Centro_Ficha;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Provincia;

import java.util.ArrayList;

public class Fragment_Expandable_List_Centros extends Fragment {

    public static final String TAG = "fragment_centros";
    /**
     * Index of the last expanded group. It starts at 0 on the assumption that the first group is
     * the open one.
     */
    private int lastExpandedGroupPosition = 0;

    public static Fragment_Expandable_List_Centros newInstance(Bundle args) {

        Fragment_Expandable_List_Centros f = new Fragment_Expandable_List_Centros();

        if (args != null) {

            f.setArguments(args);
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final MainActivity contexto = (MainActivity) getActivity();

        View layoutInflado = inflater.inflate(R.layout.fragment_provincias_centros, container, false);
        
        final ArrayList<Provincia> provincias_centros = contexto.getGestora().obtenerCentrosProvincias();
        
        final ExpandableListView lista = (ExpandableListView) layoutInflado.findViewById(R.id.elvCentros);
        
        lista.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {

                // This keeps a single group open. For example, with last = 0, expanding group 3
                // collapses 0 and sets last to 3; expanding 1 then collapses 3.
                if(groupPosition != lastExpandedGroupPosition){
                    // Collapse the expanded group, if not same as current group.
               	
                    lista.collapseGroup(lastExpandedGroupPosition);
                }
                
                lastExpandedGroupPosition = groupPosition;				
			}
		});
        
        lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// The group index selects the province and the child index selects the centre
				// within that province's list.
				Centro cen = provincias_centros.get(groupPosition).getCentros().get(childPosition);
				
				// The detail fragment gets this code through the shared activity bundle under
				// "codigo_centro_seleccionado".
				contexto.getArguments().putString("codigo_centro_seleccionado", cen.getCodigo());
					
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				Fragment_Centro_Ficha frag2 = Fragment_Centro_Ficha.newInstance(contexto.getArguments());
				contexto.setFrag(frag2);
				ft.addToBackStack(null); //Gestión del botón Atrás
				ft.replace(R.id.contenedor_fragment, frag2, Fragment_Centro_Ficha.TAG).commit();
				
				return true;
			}
		});
        
        lista.setGroupIndicator(null);
		lista.setChildIndicator(null);
        
        // With a null result no adapter is set, so the list stays empty and its click listeners
        // never fire.
        if(provincias_centros != null){
        	
	        Adapter_Expandable_List_Centros adaptador = new Adapter_Expandable_List_Centros(contexto, provincias_centros);
	        lista.setAdapter(adaptador);
        }
        
        return(layoutInflado);
    }
}
