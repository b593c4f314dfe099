/*
 * Feeds an ExpandableListView with one group per Provincia and one child per Centro in that
 * province's list, reading straight from the list passed in. Group rows show the province name
 * with an image whose drawable name is built from that name. Child rows show a centre's name,
 * ownership and locality. Both row kinds are tinted with the colour at the group's index in the
 * colfondos array, which ponerColores loads once from the constructor, so that array needs at
 * least as many entries as there are provinces.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Provincia;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Adapter_Expandable_List_Centros extends BaseExpandableListAdapter {

	private MainActivity mainActivity;
	private ArrayList<Provincia> listaCentros;
	private int[] losColores;

	/**
	 * Copies the colfondos resource array into plain ints so getChildView and getGroupView can
	 * index it cheaply. Entries that are not colours become 0, and the TypedArray is recycled once
	 * copied, as its API requires.
	 */
	private void ponerColores() {
		TypedArray losColorsTypedArray =  mainActivity.getResources().obtainTypedArray(R.array.colfondos);
		losColores = new int[losColorsTypedArray.length()];
		for( int i = 0; i < losColorsTypedArray.length(); i++ )  {
			losColores[i] = losColorsTypedArray.getColor(i, 0);
		}
		losColorsTypedArray.recycle();
	}

	public Adapter_Expandable_List_Centros(Context context,
			ArrayList<Provincia> listaCentros) {
		// The context must be a MainActivity, otherwise this cast throws ClassCastException.
		this.mainActivity = (MainActivity) context;
		this.listaCentros = listaCentros;
		ponerColores();
	}

	public String getChild(int groupPosition, int childPosition) {
		return this.listaCentros.get(groupPosition).getCentros()
				.get(childPosition).getNombre();
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {
		Centro c = this.listaCentros.get(groupPosition).getCentros()
				.get(childPosition);
		String nom = c.getNombre();
		String titular = c.getTitular();
		String tit = "";
		// Titular codes P, R and C map to PÚBLICO, PRIVADO and CONCERTADO; any other code leaves
		// the ownership text empty.
		switch (titular) {
		case "P":
			tit = "PÚBLICO";
			break;
		case "R":
			tit = "PRIVADO";
			break;
		case "C":
			tit = "CONCERTADO";
			break;
		}
		String loc = c.getLocalidad();

		// Reuses the row the list hands back and only inflates linea_centro when there is none,
		// since every child uses the same layout.
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_centro, null);
		}
		TextView tvCentroNombre = (TextView) vi.findViewById(R.id.tvCentroNombre);
		TextView tvCentroTitularidad = 	(TextView) vi.findViewById(R.id.tvCentroTitularidad);
		TextView tvCentroLocalidad = (TextView) vi.findViewById(R.id.tvCentroLocalidad);
		tvCentroNombre.setText(nom.toUpperCase());
		tvCentroTitularidad.setText(tit);
		// Localities stored as "Name (Article)" are rearranged: "Bañeza (La)" splits into "Bañeza
		// " and "La)", the last character is cut, and the result is "La Bañeza " with the trailing
		// space kept.
		if (loc.contains("(") && loc.contains(")")) {
			String[] strings = loc.split("\\(");
			loc = strings[1].substring(0, strings[1].length() - 1) + " " + strings[0];
		}
		tvCentroLocalidad.setText(loc.toUpperCase());
		
		vi.setBackgroundColor( losColores[groupPosition] );
		
		return vi;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void trasparentar(ImageView iv) {
		iv.setImageAlpha(75);
	}
	
	public int getChildrenCount(int groupPosition) {
		return this.listaCentros.get(groupPosition).getCentros().size();
	}

	public ArrayList<Centro> getGroup(int groupPosition) {
		return this.listaCentros.get(groupPosition).getCentros();
	}

	public int getGroupCount() {
		return this.listaCentros.size();
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View vi,
			ViewGroup parent) {
		Provincia provincia = this.listaCentros.get(groupPosition);
		LayoutInflater inflater;
		if (vi == null) {
			inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_provincia, null);
		}
		String nom = provincia.getNombre();
		TextView tvNombreProvincia = (TextView) vi.findViewById(R.id.tvNombreProvincia);
		tvNombreProvincia.setText(nom);
		
		ImageView ivImagen = (ImageView) vi.findViewById(R.id.ivImagenProvincia);
		// Replaces accented letters one by one so the name can match a drawable file name; for
		// example "León" becomes "leon" after lowercasing. getIdentifier returns 0 when no such
		// drawable exists.
		String original = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
		String ascii =    "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
		String output = nom;
		for (int i=0; i<original.length(); i++) {
			output = output.replace(original.charAt(i), ascii.charAt(i));
		}
		int idImagen = mainActivity.getResources().getIdentifier(output.toLowerCase(), "drawable",mainActivity.getPackageName());
		ivImagen.setImageResource(idImagen);
		
		vi.setBackgroundColor( losColores[groupPosition] );
		
		return vi;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
