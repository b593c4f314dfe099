/*
 * Backs an expandable list with one group per Provincia and one child row per Centro of that
 * province, reading straight from the list given to the constructor. The constructor loads a
 * colour array once, and both row builders index it by group position, so a province title and all
 * its centre rows share one colour. Group rows show the province name and a drawable looked up
 * from an accent-stripped, lower-cased form of that name. Child rows show the centre name, an
 * ownership label decoded from a one-letter code, and a reordered locality.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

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

public class Adapter_Expandable_List_Centros extends BaseExpandableListAdapter {

	/**
	 * Source data: each Provincia's getCentros() list supplies the children of that group, so
	 * group and child positions index this list and its inner lists directly.
	 */
	private ArrayList<Provincia> listaCentros;
	private MainActivity mainActivity;
	/**
	 * One colour per group position, filled by ponerColores; it needs at least as many entries as
	 * there are provinces, or indexing it by groupPosition throws ArrayIndexOutOfBoundsException.
	 */
	private int[] losColores;
	
	

	private void ponerColores() {

		// leemos los colores
		TypedArray colTA = this.mainActivity.getResources()
				.obtainTypedArray(R.array.colfondos);
		this.losColores = new int[colTA.length()];
		for (int i = 0; i < colTA.length(); i++) {
			// An entry that is not defined yields the default 0, which is a fully transparent
			// colour.
			this.losColores[i] = colTA.getColor(i, 0);
		}
		// The TypedArray must not be read after recycle, which is why every value is copied into
		// losColores first.
		colTA.recycle();

	}

	public Adapter_Expandable_List_Centros(Context context,
			ArrayList<Provincia> listaCentros) {

		// The cast requires the context to be a MainActivity; any other Context throws
		// ClassCastException here.
		this.mainActivity = (MainActivity) context;
		this.listaCentros = listaCentros;
		// Colours are loaded in the constructor so they exist before the list asks for any row
		// view.
		this.ponerColores();

	}

	public String getChild(int groupPosition, int childPosition) {

		return this.listaCentros.get(groupPosition).getCentros()
				.get(childPosition).getNombre();

	}

	public long getChildId(int groupPosition, int childPosition) {

		// Every child shares id 0, which the list accepts only because hasStableIds returns false.
		return 0;

	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {
		// Obtenemos el elemento (centro) de la lista que pertenece al
		// grupo y colocamos su información en los TextView
		// correspondientes
		Centro centro = this.listaCentros.get(groupPosition)
				.getCentros().get(childPosition);
		String nom = centro.getNombre();
		String titular = centro.getTitular();
		String tit = "";
		// A switch on a null String throws NullPointerException; a code other than P, R or C
		// leaves the label empty.
		switch (titular) {
		case "P":
			tit = "P\u00daBLICO";
			break;
		case "R":
			tit = "PRIVADO";
			break;
		case "C":
			tit = "CONCERTADO";
			break;
		}
		String loc = centro.getLocalidad();

		// A recycled row is reused when supplied, so the findViewById calls below assume every
		// recycled child view came from linea_centro.
		if (vi == null) {
			// LayoutInflater is the instanced job class of obtaining the layout
			// corresponding to the layout
			LayoutInflater inflater = (LayoutInflater) this.mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.linea_centro, null);
		}

		TextView tvCentroNombre = (TextView) vi
				.findViewById(R.id.tvCentroNombre);
		TextView tvCentroTitularidad = (TextView) vi
				.findViewById(R.id.tvCentroTitularidad);
		TextView tvCentroLocalidad = (TextView) vi
				.findViewById(R.id.tvCentroLocalidad);

		tvCentroNombre.setText(nom.toUpperCase());
		tvCentroTitularidad.setText(tit);
		// Moves a bracketed part to the front and assumes ")" is the last character: "Villa (La)"
		// splits into "Villa " and "La)", giving "La Villa ", shown as "LA VILLA ".
		if (loc.contains("(") && loc.contains(")")) {
			String[] strings = loc.split("\\(");
			loc = strings[1].substring(0, strings[1].length() - 1) + " "
					+ strings[0];
		}
		tvCentroLocalidad.setText(loc.toUpperCase());
		// Same colour as the province title in getGroupView, tying each centre row visually to its
		// group.
		vi.setBackgroundColor(this.losColores[groupPosition]);
		return vi;

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("unused")
	private void trasparentar(ImageView iv) {

		iv.setImageAlpha(75);

	}

	public int getChildrenCount(int groupPosition) {

		// Throws if groupPosition is outside the province list; an empty centre list gives a group
		// with no children.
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

		// Obtenemos el elemento (provincia) de la lista que pertenece al
		// grupo.
		Provincia provincia = this.listaCentros.get(groupPosition);
		// Llamamos al metodo inflate pasando como parametro el layout
		// que hemos creado. Este nos devuelve un objeto View con el
		// layout ya procesado y listo.
		if (vi == null) {
			// LayoutInflater is the instanced job class of obtaining the layout
			// corresponding to the layout
			LayoutInflater inflater = (LayoutInflater) this.mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.linea_provincia, null);
		}

		String nom = provincia.getNombre();

		TextView tvNombreProvincia = (TextView) vi
				.findViewById(R.id.tvNombreProvincia);
		tvNombreProvincia.setText(nom);

		// Añadimos la imagen
		ImageView ivImagen = (ImageView) vi
				.findViewById(R.id.ivImagenProvincia);
		// Each character of original is replaced by the character at the same index in ascii, so
		// the two strings must stay aligned position by position.
		String original = "\u00e1\u00e0\u00e4\u00e9\u00e8\u00eb\u00ed\u00ec\u00ef\u00f3\u00f2\u00f6\u00fa\u00f9u\u00f1\u00c1\u00c0\u00c4\u00c9\u00c8\u00cb\u00cd\u00cc\u00cf\u00d3\u00d2\u00d6\u00da\u00d9\u00dc\u00d1\u00e7\u00c7";
		String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
		String output = nom;
		for (int i = 0; i < original.length(); i++) {
			// Reemplazamos los caracteres especiales.
			output = output.replace(original.charAt(i), ascii.charAt(i));
		}
		// The lower-cased result must equal a drawable resource name; getIdentifier returns 0 when
		// no drawable has that name.
		int idImagen = this.mainActivity.getResources().getIdentifier(
				output.toLowerCase(), "drawable",
				this.mainActivity.getPackageName());
		ivImagen.setImageResource(idImagen);
		
		tvNombreProvincia.setTextColor(losColores[groupPosition]);

		return vi;

	}

	public boolean hasStableIds() {

		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
