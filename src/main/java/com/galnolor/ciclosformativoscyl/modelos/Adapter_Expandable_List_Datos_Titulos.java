/*
 * Drives the ExpandableListView of a school's detail sheet with exactly three fixed groups: its
 * address, its contact data and the titles it teaches. The address string is wrapped in a
 * one-element list so every group can be counted and indexed the same way. Each contact entry is a
 * map read through its "clave" and "valor" keys. Headers are titled from string resources and
 * coloured by group index from coloresfondos2, which ponerColores loads once in the constructor,
 * so that array needs at least three entries.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class Adapter_Expandable_List_Datos_Titulos extends BaseExpandableListAdapter {

	private MainActivity mainActivity;
	private ArrayList<String> direccion;
	private ArrayList<HashMap<String, String>> datos ;
	private ArrayList<Titulo> listaTitulos;
	private int[] losColores;

	/**
	 * Same colour loading as in the other adapters: non-colour entries become 0, and the
	 * TypedArray is recycled once copied.
	 */
	private void ponerColores() {
		TypedArray losColorsTypedArray =mainActivity.getResources().obtainTypedArray(R.array.coloresfondos2);
		losColores = new int[losColorsTypedArray.length()];
		for( int i = 0; i < losColorsTypedArray.length(); i++ )  {
			losColores[i] = losColorsTypedArray.getColor(i, 0);
		}
		losColorsTypedArray.recycle();
	}

	@SuppressWarnings("ConstantConditions")
	public Adapter_Expandable_List_Datos_Titulos(Context context,
												 String direccion, ArrayList<HashMap<String,String>> datos, ArrayList<Titulo> listaTitulos) {
		this.mainActivity = (MainActivity) context;
		// Wrapping the single address in a list lets getChild and getChildrenCount treat group 0
		// like the others; the list always holds one element.
		this.direccion = new ArrayList<>();
		this.direccion.add(direccion);
		this.datos = datos;
		this.listaTitulos = listaTitulos;
		ponerColores();
	}

	public String getChild(int groupPosition, int childPosition) {

		String s;
		switch (groupPosition) {
		case 0:
			s = this.direccion.get(childPosition);
			break;

		case 1:
			// Only the "valor" of a contact map is returned; a map without that key gives null.
			s = this.datos.get(childPosition).get("valor");
			break;

		case 2:
			s = this.listaTitulos.get(childPosition).getNombre();
			break;

		default:
			s = "";
			break;
		}

		return s;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {

		// Every child row is inflated afresh instead of reusing vi, because group 2 uses
		// linea_dato_ficha_titulo while the others use linea_dato_ficha_iconos.
		if (groupPosition == 0) { // DIRECCION DEL IES
			String dir = this.direccion.get(childPosition);
			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_iconos, null);
			TextView tvDatoFichaDato = (TextView) vi.findViewById(R.id.tvDatoFichaDato);
			tvDatoFichaDato.setText(dir);
			// The address size is read in pixels from the tamano_17 dimension and applied with
			// COMPLEX_UNIT_PX, so it is not scaled a second time.
			tvDatoFichaDato.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimensionPixelSize(R.dimen.tamano_17));
			ImageView tvDatoFichaIcono = (ImageView) 
					vi.findViewById(R.id.tvDatoFichaIcono);
			tvDatoFichaIcono.setImageDrawable( mainActivity.getResources().getDrawable( R.drawable.direccion ) );
		} else if (groupPosition == 1) { // DATOS DE CONTACTO
			HashMap<String, String> dato = this.datos.get(childPosition);
			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_iconos, null);
			TextView tvDatoFichaDato = (TextView) vi.findViewById(R.id.tvDatoFichaDato);
			tvDatoFichaDato.setText(dato.get("valor"));
			ImageView tvDatoFichaIcono = (ImageView) vi.findViewById(R.id.tvDatoFichaIcono);
			// The icon is chosen from the "clave" value. Any key containing lowercase telefono
			// (e.g. telefono2) gets the phone icon and bold text, while fax, email and web must
			// match the whole key in any case. A key matching none leaves the icon untouched.
			if (dato.get("clave").contains("telefono")) {
				tvDatoFichaDato.setTypeface(null, Typeface.BOLD);
				tvDatoFichaIcono.setImageDrawable( mainActivity.getResources().getDrawable( R.drawable.telefono ) );
			}
			if (dato.get("clave").equalsIgnoreCase("fax")) {
				tvDatoFichaIcono.setImageDrawable( mainActivity.getResources().getDrawable( R.drawable.fax ) );
			}
			if (dato.get("clave").equalsIgnoreCase("email")) {
				tvDatoFichaIcono.setImageDrawable( mainActivity.getResources().getDrawable( R.drawable.email ) );
				// Email addresses and web links are held to one line.
				tvDatoFichaDato.setMaxLines(1);
			}
			if (dato.get("clave").equalsIgnoreCase("web")) {
				tvDatoFichaIcono.setImageDrawable( mainActivity.getResources().getDrawable( R.drawable.web ) );
				tvDatoFichaDato.setMaxLines(1);
			}
		} else if (groupPosition == 2) { // TITULOS QUE SE IMPARTEN EN EL CENTRO
			Titulo titulo = this.listaTitulos.get(childPosition);
			String nom = titulo.getNombre();
			String cic = titulo.getCiclo();
			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_titulo, null);
			TextView tvTituloNombre = (TextView) vi.findViewById(R.id.tvDatoFichaCentroTitulo);
			TextView tvTituloCiclo = (TextView) vi.findViewById(R.id.tvDatoFichaDato);
			tvTituloNombre.setText(nom.toUpperCase());
			String tit = "";
			// Cycle levels are abbreviated: "Grado Medio" to GM, "Grado Superior" to GS and
			// "Formación Básica" to FB; any other level shows nothing.
			switch (cic) {
				case "Grado Medio":
					tit = "GM";
					break;
				case "Grado Superior":
					tit = "GS";
					break;
				case "Formación Básica":
					tit = "FB";
					break;
			}
			tvTituloCiclo.setText(tit);
			// Context.getColor exists only from API 23, so older devices keep the current text
			// colour.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				tvTituloCiclo.setTextColor(mainActivity.getColor(R.color.negro));
			}
		}
		return vi;
	}

	/**
	 * Group 0 always counts 1 through the wrapped address; the other groups count their lists, and
	 * unknown indexes give 0.
	 */
	public int getChildrenCount(int groupPosition) {
		int r = 0;
		switch (groupPosition) {
		case 0: // DIRECCION
			r = this.direccion.size();
			break;

		case 1: // DATOS DE CONTACTO
			r = this.datos.size();
			break;

		case 2: // TITULOS QUE SE IMPARTEN EN EL CENTRO
			r = this.listaTitulos.size();
			break;
		}
		return r;
	}

	/**
	 * Returns a group's backing list, or null past group 2.
	 */
	public Object getGroup(int groupPosition) {
		Object o;
		switch (groupPosition) {
		case 0:
			o = this.direccion;
			break;

		case 1:
			o = this.datos;
			break;

		case 2:
			o = this.listaTitulos;
			break;

		default:
			o = null;
			break;
		}
		return o;
	}

	public int getGroupCount() {
		return 3;
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View vi,
			ViewGroup parent) {

		// Headers share one layout, so a recycled header view is reused.
		if (vi == null) {
			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha, null);
		}
		TextView tvDatoFichaTitulo = (TextView) vi.findViewById(R.id.tvDatoFichaTitulo);
		String texto = "";
		switch (groupPosition) {
		case 0: // DIRECCION
			texto = mainActivity.getString(R.string.direccion);
			break;
		case 1: // DATOS DE CONTACTO
			texto = mainActivity.getString(R.string.datos_contacto);
			break;
		case 2: // CICLOS FORMATIVOS
			texto = mainActivity.getString(R.string.ciclos_formativos);			
			break;
		}
		tvDatoFichaTitulo.setText(texto);
		tvDatoFichaTitulo.setTextColor( losColores[groupPosition] );
		
		return vi;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
