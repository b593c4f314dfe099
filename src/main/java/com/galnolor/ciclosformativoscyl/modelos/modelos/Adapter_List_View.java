/*
 * A BaseAdapter that shows a list of Objects in a ListView, one row per element, each row inflated
 * from the linea_list_view layout. When an element is an ArrayList of strings, its first string
 * becomes the row's title and its second the subtitle. Each row id is simply its position.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;

import java.util.ArrayList;

public class Adapter_List_View extends BaseAdapter {

	private MainActivity mainActivity;
	private ArrayList<Object> miLista;
	
	
	public Adapter_List_View(MainActivity mainActivity, ArrayList<Object> miLista) {
		
		this.mainActivity = mainActivity;
		this.miLista = miLista;
	}


	@Override
	public int getCount() {
		
		return miLista.size();
	}

	@Override
	public Object getItem(int position) {

		return miLista.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids follow positions, so an item's id changes if items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

        Object o = miLista.get(position);
        
        // A recycled row passed in by the list is reused as it is; a new row is inflated only when
        // there is none. It is inflated with no parent because the list attaches it itself.
        if(vi == null){
        
            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.linea_list_view, null);
        }
        
		// Only ArrayList items fill the row, so such an item needs at least two strings: element 0
		// is the title and element 1 the subtitle.
		if(o instanceof ArrayList){
			
			ArrayList<String> array = (ArrayList<String>) o;
			
            String texto = array.get(0);
            String sub_texto = array.get(1);
	        
	        TextView tvTitulo = (TextView) vi.findViewById(R.id.tvTexto);
	        TextView tvSubTitulo = (TextView) vi.findViewById(R.id.tvSubTexto);
	        
	        tvTitulo.setText(texto);
	        tvSubTitulo.setText(sub_texto);
	        
		}
        
        return vi;
	}
	
}
