/*
 * Shows a list of arbitrary objects in a ListView, one linea_list_view row per element, and fills
 * the title and subtitle only for elements that are lists of Strings.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;

import java.util.ArrayList;

public class Adapter_List_View extends BaseAdapter{

    private MainActivity mainActivity;
    /**
     * Read by reference on every call; elements may be of any type, but only ArrayList elements
     * get texts.
     */
    private ArrayList<Object> miLista;

    /*********** Constructor de la clase ************/

    public Adapter_List_View(MainActivity mainActivity,
                             ArrayList<Object> miLista) {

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

        // Uses the position as the id, so an element's id changes when elements are inserted or
        // removed before it.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View vi, ViewGroup parent) {

        Object o = miLista.get(position);

        // A recycled row is reused as it is; for elements that are not lists, its texts are left
        // unchanged.
        if (vi==null){

            LayoutInflater vistaInflada = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vistaInflada.inflate(R.layout.linea_list_view, null);
        }

        // The list is read as [title, subtitle]. It needs at least two elements, and both must be
        // Strings, or the assignments throw.
        if (o instanceof ArrayList) {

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
