/*
 * Drives the ExpandableListView of a cycle's detail sheet with exactly four fixed groups: the
 * description (a single child), the centres that teach it, its modules and its career outlets.
 * Each group index is hard-wired in getChild, getChildView, getChildrenCount, getGroup and
 * getGroupView, so adding or reordering a group means changing the same switch in all of them.
 * Header titles come from string resources and are coloured by group index from the coloresfondos2
 * array, which ponerColores loads in the constructor, so that array needs at least four entries.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Modulo;
import com.galnolor.ciclosformativoscyl.objetos.Salida;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Adapter_Expandable_List_Datos extends BaseExpandableListAdapter {

	private MainActivity mainActivity;
	private String descripcion = "";
	private ArrayList<Centro> listaCentros;
	private ArrayList<Modulo> listaModulos;
	private ArrayList<Salida> listaSalidas;
	private int[] losColores;
	
	/**
	 * The context must be a MainActivity. The three lists are kept as given and read on every
	 * call.
	 */
	@SuppressWarnings("ConstantConditions")
	public Adapter_Expandable_List_Datos(Context context,
			String descripcion, ArrayList<Centro> listaCentros,
			ArrayList<Modulo> listaModulos, ArrayList<Salida> listaSalidas) {
		this.mainActivity = (MainActivity) context;
		this.descripcion = descripcion;
		this.listaCentros = listaCentros;
		this.listaModulos = listaModulos;
		this.listaSalidas = listaSalidas;
		ponerColores();
	}

	/**
	 * Loads coloresfondos2 into an int array once, turning non-colour entries into 0, and recycles
	 * the TypedArray as its API requires.
	 */
	private void ponerColores() {
		TypedArray losColorsTypedArray =  mainActivity.getResources().obtainTypedArray(R.array.coloresfondos2);
		losColores = new int[losColorsTypedArray.length()];
		for( int i = 0; i < losColorsTypedArray.length(); i++ )  {
			losColores[i] = losColorsTypedArray.getColor(i, 0);
		}
		losColorsTypedArray.recycle();
	}

	/**
	 * Returns the text that identifies a child: the description itself for group 0, otherwise the
	 * name or occupation at childPosition in the matching list, and an empty string for any other
	 * group.
	 */
	public String getChild(int groupPosition, int childPosition) {

		String s;
		switch (groupPosition) {
		case 0:
			s = this.descripcion;
			break;

		case 1:
			s = this.listaCentros.get(childPosition).getNombre();
			break;

		case 2:
			s = this.listaModulos.get(childPosition).getNombre();
			break;

		case 3:
			s = this.listaSalidas.get(childPosition).getOcupacion();
			break;

		default:
			s = "";
			break;
		}

		return s;
	}

	/**
	 * Every child id is 0; hasStableIds returns false, so the list does not treat these ids as
	 * identities.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {

		// A new row is inflated for every child instead of reusing vi, because groups use two
		// different layouts (linea_dato_ficha_centro and linea_dato_ficha_modulo) and a recycled
		// row could belong to the other one.
		if (groupPosition == 0) { // DESCRIPCION
			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_centro, null);
			TextView tvDatoFichaCentroNombre = (TextView) vi.findViewById(R.id.tvDatoFichaCentroNombre);
			// Solo pongo una descripcion
			TextView tvDatoFichaCentroLocalidad = (TextView) vi.findViewById(R.id.tvDatoFichaCentroLocalidad);
			tvDatoFichaCentroNombre.setText(this.descripcion);
			// The description uses only the first text line, so the locality line is collapsed to
			// zero height.
			tvDatoFichaCentroLocalidad.setHeight(0);
		} else if (groupPosition == 1) { // CENTROS DONDE SE IMPARTE EN LA CCAA
			Centro c = this.listaCentros.get(childPosition);
			String nom = c.getNombre().toUpperCase();
			// Locality and province are joined, e.g. "Aranda de Duero" in "Burgos" gives "ARANDA
			// DE DUERO (BURGOS)".
			String loc = c.getLocalidad().toUpperCase() + " (" + c.getProvincia().toUpperCase() + ")";

			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_centro, null);
			TextView tvDatoFichaCentroNombre = (TextView) vi.findViewById(R.id.tvDatoFichaCentroNombre);
			TextView tvDatoFichaCentroLocalidad = (TextView) vi.findViewById(R.id.tvDatoFichaCentroLocalidad);
			tvDatoFichaCentroNombre.setText(nom);
			tvDatoFichaCentroLocalidad.setText(loc);
		} else if (groupPosition == 2) { // MODULOS
			Modulo modulo = this.listaModulos.get(childPosition);
			String nom = modulo.getNombre();
			String dur = "";
			// A duration of 0 or less leaves the hours text empty; 96 becomes "96 " followed by
			// the horas string.
			if (modulo.getDuracion() > 0)
				dur = Integer.toString(modulo.getDuracion()) + " "
						+ mainActivity.getString(R.string.horas);

			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_modulo, null);
			TextView tvDatoFichaModuloNombre = (TextView) vi.findViewById(R.id.tvDatoFichaModuloNombre);
			TextView tvDatoFichaModuloDuracion = (TextView) vi.findViewById(R.id.tvDatoFichaModuloDuracion);
			tvDatoFichaModuloNombre.setText(nom);
			tvDatoFichaModuloDuracion.setText(dur);
		} else if (groupPosition == 3) { // SALIDAS PROFESIONALES
			Salida salida = this.listaSalidas.get(childPosition);
			String ocu = salida.getOcupacion();

			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha_centro, null);
			TextView tvDatoFichaCentroNombre = (TextView) vi.findViewById(R.id.tvDatoFichaCentroNombre);
			tvDatoFichaCentroNombre.setText(ocu);
			TextView tvDatoFichaCentroLocalidad = (TextView) vi.findViewById(R.id.tvDatoFichaCentroLocalidad);
			// Outlets show only the occupation, so the second line is collapsed the same way as
			// the description's.
			tvDatoFichaCentroLocalidad.setHeight(0);
		}
		
		return vi;
	}

	public int getChildrenCount(int groupPosition) {
		// Group 0 always has exactly one child; groups 1 to 3 take their list sizes, and any other
		// index gives 0.
		int r = 0;
		switch (groupPosition) {
		case 0: // DESCRIPCION
			r = 1;
			break;

		case 1: // CENTROS EN LA COMUNIDAD
			r = this.listaCentros.size();
			break;

		case 2: // MODULOS
			r = this.listaModulos.size();
			break;

		case 3: // SALIDAS PROFESIONALES
			r = this.listaSalidas.size();
			break;

		}
		return r;
	}

	/**
	 * Returns the raw backing data of a group: the description string or one of the three lists,
	 * and null beyond group 3.
	 */
	public Object getGroup(int groupPosition) {
		Object o;
		switch (groupPosition) {
		case 0:
			o = this.descripcion;
			break;

		case 1:
			o = this.listaCentros;
			break;

		case 2:
			o = this.listaModulos;
			break;

		case 3:
			o = this.listaSalidas;
			break;

		default:
			o = null;
			break;
		}
		return o;
	}

	public int getGroupCount() {
		return 4;
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View vi,
			ViewGroup parent) {

		// Headers all share linea_dato_ficha, so unlike the child rows the recycled view can be
		// reused here.
		if (vi == null) {
			vi = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.linea_dato_ficha, null);
		}
		TextView tvDatoFichaTitulo = (TextView) vi.findViewById(R.id.tvDatoFichaTitulo);
		String texto = "";
		switch (groupPosition) {
		case 0: // DESCRIPCION
			texto = mainActivity.getString(R.string.descripcion_ciclo);
			break;
		case 1: // CENTROS EN LA COMUNIDAD
			texto = mainActivity.getString(R.string.centros_datos_ficha);
			break;
		case 2: // MODULOS
			texto = mainActivity.getString(R.string.modulos_datos_ficha);
			break;
		case 3: // SALIDAS PROFESIONALES
			texto = mainActivity.getString(R.string.salidas_datos_ficha);	 								
			break;
		}
		tvDatoFichaTitulo.setText(texto);
		// The header text takes the colour at the group index, not the row background.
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
