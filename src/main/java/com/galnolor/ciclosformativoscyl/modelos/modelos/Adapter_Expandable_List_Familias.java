package com.galnolor.ciclosformativoscyl.modelos.modelos;

import android.content.Context;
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

/**
 * One group per professional family, and its children are that family's Titulo entries. Unlike the
 * other adapters, this one uses no group colours.
 */
public class Adapter_Expandable_List_Familias extends BaseExpandableListAdapter {

	private ArrayList<Familia_Profesional> listaFamilias;
	private MainActivity mainActivity;
	
	
	public Adapter_Expandable_List_Familias(Context context,
			ArrayList<Familia_Profesional> listaFamilias) {

		// The context must be a MainActivity, otherwise this cast throws.
		this.mainActivity = (MainActivity) context;
		this.listaFamilias = listaFamilias;

	}

	public String getChild(int groupPosition, int childPosition) {

		return this.listaFamilias.get(groupPosition).getTitulos()
				.get(childPosition).getNombre();

	}

	public long getChildId(int groupPosition, int childPosition) {

		return 0;

	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {
		// Obtenemos el elemento (título) de la lista que pertenece al
		// grupo y colocamos su información en los TextView
		// correspondientes
		Titulo ciclo = this.listaFamilias.get(groupPosition)
				.getTitulos().get(childPosition);
		String nom = ciclo.getNombre();
		String cod = ciclo.getCiclo();


		// A row is inflated only when no view is recycled. Every field is set below on each call,
		// so a reused row shows no old data.
		if (vi == null) {
			// LayoutInflater is the instanced job class of obtaining the layout
			// corresponding to the layout
			LayoutInflater inflater = (LayoutInflater) this.mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.linea_titulo, null);
		}

		TextView tvTituloNombre = (TextView) vi
				.findViewById(R.id.tvTituloNombre);
		TextView tvTituloCiclo = (TextView) vi.findViewById(R.id.tvTituloCiclo);

		tvTituloNombre.setText(nom);
		String tit = "";
		// Maps the cycle name to its short tag. Any other value leaves the tag empty, and a null
		// ciclo throws.
		switch (cod) {
		case "Grado Medio":
			tit = "GM";
			break;
		case "Grado Superior":
			tit = "GS";
			break;
		case "Formaci\u00f3n B\u00e1sica":
			tit = "FB";
			break;
		}
		tvTituloCiclo.setText(tit);

		return vi;

	}

	public int getChildrenCount(int groupPosition) {

		return this.listaFamilias.get(groupPosition).getTitulos().size();
	}

	public ArrayList<Titulo> getGroup(int groupPosition) {

		return this.listaFamilias.get(groupPosition).getTitulos();

	}

	public int getGroupCount() {

		return this.listaFamilias.size();

	}

	/**
	 * Every id is 0, which works only because hasStableIds returns false.
	 */
	public long getGroupId(int groupPosition) {

		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View vi,
			ViewGroup parent) {

		// Obtenemos el elemento (familia profesional) de la lista que
		// pertenece al grupo.
		Familia_Profesional familia = this.listaFamilias.get(groupPosition);
		// Llamamos al metodo inflate pasando como parametro el layout
		// que hemos creado. Este nos devuelve un objeto View con el
		// layout ya procesado y listo.
		if (vi == null) {
			// LayoutInflater is the instanced job class of obtaining the layout
			// corresponding to the layout
			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.linea_familia_profesional, null);
		}

		// The drawable must be named after the abbreviation in lower case. getIdentifier returns 0
		// when no drawable has that name.
		String ima = familia.getAbreviatura().toLowerCase();
		String nom = familia.getNombre();
		String abr = familia.getAbreviatura();

		TextView tvTitulo = (TextView) vi.findViewById(R.id.tvTituloFamilia);
		TextView tvDescripcion = (TextView) vi
				.findViewById(R.id.tvDescripcionFamilia);

		ImageView ivImagen = (ImageView) vi.findViewById(R.id.ivImagenFamilia);
		int idImagen = this.mainActivity.getResources().getIdentifier(ima,
				"drawable", this.mainActivity.getPackageName());
		ivImagen.setImageResource(idImagen);

		tvTitulo.setText(abr);
		tvDescripcion.setText(nom);

		return vi;

	}

	public boolean hasStableIds() {

		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
