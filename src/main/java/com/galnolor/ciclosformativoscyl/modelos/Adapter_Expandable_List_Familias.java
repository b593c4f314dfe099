/*
 * Feeds an ExpandableListView with professional families as groups and each family's titles as
 * children. It reads both on every call straight from the list given to the constructor, so
 * changes to that list show once the view redraws. Rows are styled by resource lookup: a family's
 * abbreviation, lower-cased, names a drawable and color resources. Each title row is tinted by the
 * color of the family that the title itself points to. A row is inflated only when the list hands
 * in no view to reuse; otherwise the recycled row is refilled.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Familia_Profesional;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;

public class Adapter_Expandable_List_Familias extends BaseExpandableListAdapter {

    /**
     * Cast from the constructor's Context, so the adapter must be built with a MainActivity, or
     * the cast throws. It supplies the inflater, the resources and the package name for the
     * lookups.
     */
    private MainActivity mainActivity;

    /**
     * Held by reference, not copied: group index i is family i, and that family's titles list
     * gives the children.
     */
    private ArrayList<Familia_Profesional> listaFamilias;

    public Adapter_Expandable_List_Familias(Context context, ArrayList<Familia_Profesional> lista) {

        mainActivity = (MainActivity) context;
        listaFamilias = lista;
    }

    /**
     * Returns only the title's name, not the Titulo object; getChildView reads the full Titulo
     * itself.
     */
    @Override
    public String getChild(int groupPosition, int childPosition) {

        ArrayList<Titulo> hijos = listaFamilias.get(groupPosition).getTitulos();
        return hijos.get(childPosition).getNombre();
    }

    /**
     * Every child and group id is 0; since hasStableIds returns false, the list does not rely on
     * them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View vi, ViewGroup parent) {

        Titulo t = listaFamilias.get(groupPosition).getTitulos().get(childPosition);

        String nom = t.getNombre();
        String cod = t.getCiclo();

        // Inflated with no parent only when there is no recycled row. A reused row is refilled
        // below, so every field must be set on each call.
        if (vi==null){

            LayoutInflater vistaInflada = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vistaInflada.inflate(R.layout.linea_titulo, null);
        }

        TextView tvTituloNombre = (TextView)vi.findViewById(R.id.tvTituloNombre);
        TextView tvTituloCiclo = (TextView)vi.findViewById(R.id.tvTituloCiclo);
        tvTituloNombre.setText(nom);

        // Maps the cycle text to a short badge, e.g. "Grado Superior" gives "GS"; any other text
        // gives an empty badge. The switch requires getCiclo to be non-null.
        String tit = "";
        switch(cod) {

            case "Grado Medio":
                tit = "GM";
                break;

            case "Grado Superior":
                tit = "GS";
                break;

            case "Formación Básica":
                tit = "FB";
                break;

            default:
                break;
        }

        tvTituloCiclo.setText(tit);

        // The lower-cased abbreviation of the title's own family names the color, e.g. "ADG" looks
        // up R.color.adg. getIdentifier returns 0 when no such color exists, and getColor then
        // throws, so each abbreviation needs a matching color.
        String ima = t.getFamilia().getAbreviatura().toLowerCase();

        int idFondo = mainActivity.getResources().getIdentifier(ima, "color",
                mainActivity.getPackageName());

        vi.setBackgroundColor(mainActivity.getResources().getColor(idFondo));

        return vi;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void trasparentar(ImageView iv){

        iv.setImageAlpha(75);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listaFamilias.get(groupPosition).getTitulos().size();
    }

    /**
     * Returns the family's titles rather than the Familia_Profesional itself.
     */
    @Override
    public ArrayList<Titulo> getGroup(int groupPosition) {
        return listaFamilias.get(groupPosition).getTitulos();
    }

    @Override
    public int getGroupCount() {
        return listaFamilias.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View vi, ViewGroup parent) {

        Familia_Profesional f = listaFamilias.get(groupPosition);

        if (vi==null){

            LayoutInflater vistaInflada = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vistaInflada.inflate(R.layout.linea_familia_profesional, null);
        }

        String ima = f.getAbreviatura().toLowerCase();
        String nom = f.getNombre();
        String abr = f.getAbreviatura();

        TextView tvTitulo = (TextView)vi.findViewById(R.id.tvTituloFamilia);
        TextView tvDescripcion = (TextView)vi.findViewById(R.id.tvDescripcionFamilia);
        ImageView ivImagen = (ImageView)vi.findViewById(R.id.ivImagenFamilia);

        // The lower-cased abbreviation picks three resources: a drawable, a color of the same
        // name, and a color with "2" appended, e.g. adg, adg and adg2. The title shows the
        // abbreviation as given and the description shows the full name.
        int idImagen = mainActivity.getResources().getIdentifier(ima, "drawable",
                mainActivity.getPackageName());

        ivImagen.setImageResource(idImagen);

        int idFondo = mainActivity.getResources().getIdentifier(ima, "color",
                mainActivity.getPackageName());

        int idFondo2 = mainActivity.getResources().getIdentifier(ima+"2", "color",
                mainActivity.getPackageName());

        tvTitulo.setTextColor(mainActivity.getResources().getColor(idFondo));
        tvDescripcion.setTextColor(mainActivity.getResources().getColor(idFondo2));

        tvTitulo.setText(abr);
        tvDescripcion.setText(nom);

        return vi;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
