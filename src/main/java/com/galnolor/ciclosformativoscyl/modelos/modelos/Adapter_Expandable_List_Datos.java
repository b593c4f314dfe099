/*
 * Backs a fixed four-group expandable list for a detail sheet: group 0 is a single description
 * row, group 1 its centres, group 2 its modules with their hours, and group 3 its Salida
 * occupations. Each per-group method switches on the same positions 0 to 3, so getGroupCount,
 * getChildrenCount, getChild, getGroup, getChildView and getGroupView must be changed together.
 * Headers take their text from string resources and their colour from the array loaded by
 * ponerColores. Child rows are inflated anew on every call, choosing between a two-line centre
 * layout and a module layout.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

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

public class Adapter_Expandable_List_Datos extends BaseExpandableListAdapter {

	/**
	 * Replaced by the constructor argument; the empty default only matters if that argument is
	 * itself empty.
	 */
	private String descripcion = "";
	private ArrayList<Centro> listaCentros;
	private ArrayList<Modulo> listaModulos;
	private ArrayList<Salida> listaSalidas;
	private MainActivity mainActivity;
	/**
	 * Indexed by header position 0 to 3, so the coloresfondos array needs at least four entries.
	 */
	private int[] losColores;
	
	
	public Adapter_Expandable_List_Datos(Context context, String descripcion,
			ArrayList<Centro> listaCentros, ArrayList<Modulo> listaModulos,
			ArrayList<Salida> listaSalidas) {

		// The cast requires the context to be a MainActivity; any other Context throws
		// ClassCastException.
		this.mainActivity = (MainActivity) context;
		this.descripcion = descripcion;
		this.listaCentros = listaCentros;
		this.listaModulos = listaModulos;
		this.listaSalidas = listaSalidas;
		this.ponerColores();

	}

	private void ponerColores() {

		// leemos los colores
		TypedArray colTA = this.mainActivity.getResources()
				.obtainTypedArray(R.array.coloresfondos);
		this.losColores = new int[colTA.length()];
		for (int i = 0; i < colTA.length(); i++) {
			this.losColores[i] = colTA.getColor(i, 0);
		}
		colTA.recycle();

	}

	public String getChild(int groupPosition, int childPosition) {
		
		// A groupPosition outside 0 to 3 matches no case and returns this empty string.
		String resultado = "";
		
		switch (groupPosition) {
		case 0:
			resultado = descripcion;
			break;
		case 1:
			resultado = this.listaCentros.get(childPosition).getNombre();
			break;
		case 2:
			resultado = this.listaModulos.get(childPosition).getNombre();
			break;
		case 3:
			resultado = this.listaSalidas.get(childPosition).getOcupacion();
			break;
		}
		
		return resultado;

	}

	public long getChildId(int groupPosition, int childPosition) {

		return 0;

	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {

		// The recycled view is ignored and a new one inflated each time, because groups use two
		// child layouts and a reused view from the other layout could lack the ids looked up
		// below.
		if (groupPosition == 0) {

			// Mostramos la descripción del ciclo
			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_dato_ficha_centro, null);
			TextView tvDatoFichaCentroNombre = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroNombre);
			TextView tvDatoFichaCentroLocalidad = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroLocalidad);

			tvDatoFichaCentroNombre.setText(descripcion);
			// Para que no ocupe ningún espacio.
			tvDatoFichaCentroLocalidad.setHeight(0);

		} else if (groupPosition == 1) {

			// Obtenemos el elemento (centro) de la lista y colocamos su
			// información en los TextView correspondientes
			Centro centro = this.listaCentros.get(childPosition);
			String nom = centro.getNombre().toUpperCase();
			// A centre in locality Villa of province Sur is shown as "VILLA (SUR)".
			String loc = centro.getLocalidad().toUpperCase() + " ("
					+ centro.getProvincia().toUpperCase() + ")";

			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_dato_ficha_centro, null);
			TextView tvDatoFichaCentroNombre = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroNombre);
			TextView tvDatoFichaCentroLocalidad = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroLocalidad);

			tvDatoFichaCentroNombre.setText(nom);
			tvDatoFichaCentroLocalidad.setText(loc);

		} else if (groupPosition == 2) {

			// Obtenemos el elemento (módulo) de la lista y colocamos su
			// información en los TextView correspondientes
			Modulo modulo = this.listaModulos.get(childPosition);
			String nom = modulo.getNombre();
			// A duration of 120 becomes "120 " followed by the R.string.horas text.
			String dur = Integer.toString(modulo.getDuracion()) + " "
					+ mainActivity.getString(R.string.horas);

			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_dato_ficha_modulo, null);
			TextView tvDatoFichaModuloNombre = (TextView) vi
					.findViewById(R.id.tvDatoFichaModuloNombre);
			TextView tvDatoFichaModuloDuracion = (TextView) vi
					.findViewById(R.id.tvDatoFichaModuloDuracion);

			tvDatoFichaModuloNombre.setText(nom);
			tvDatoFichaModuloDuracion.setText(dur);

		} else if(groupPosition == 3){
			
			// Obtenemos el elemento (salida) de la lista y colocamos su
			// información en los TextView correspondientes
			Salida salida = this.listaSalidas.get(childPosition);
			String ocu = salida.getOcupacion();

			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Occupations reuse the centre layout with its second line collapsed, like the
			// description row.
			vi = inflater.inflate(R.layout.linea_dato_ficha_centro, null);
			TextView tvDatoFichaCentroNombre = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroNombre);
			tvDatoFichaCentroNombre.setText(ocu);
			TextView tvDatoFichaCentroLocalidad = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroLocalidad);
			// Para que no ocupe ningún espacio.
			tvDatoFichaCentroLocalidad.setHeight(0);			
			
		}
		// A groupPosition outside 0 to 3 returns the view passed in unchanged, which may be null.
		return vi;

	}

	public int getChildrenCount(int groupPosition) {

		int result = 0;

		switch (groupPosition) {
		case 0:
			// The description always counts as exactly one child, even when it is empty.
			result = 1;
			break;
		case 1:
			result = this.listaCentros.size();
			break;
		case 2:
			result = this.listaModulos.size();
			break;
		case 3:
			result = this.listaSalidas.size();
			break;
		}
		
		return result;

	}

	public Object getGroup(int groupPosition) {
		
		// Out-of-range positions return null.
		Object result = null;
		
		switch (groupPosition) {
		case 0:
			result = descripcion;
			break;
		case 1:
			result = this.listaCentros;
			break;
		case 2:
			result = this.listaModulos;
			break;
		case 3:
			result = this.listaSalidas;
			break;
		}
		
		return result;

	}

	public int getGroupCount() {

		// Fixed at four to match the cases handled by every switch in this adapter.
		return 4;

	}

	public long getGroupId(int groupPosition) {

		// All groups share id 0, consistent with hasStableIds returning false.
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View vi,
			ViewGroup parent) {
		// Llamamos al metodo inflate pasando como parametro el layout
		// que hemos creado. Este nos devuelve un objeto View con el
		// layout ya procesado y listo.
		if (vi == null) {
			// LayoutInflater is the instanced job class of obtaining the layout
			// corresponding to the layout
			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Every header uses linea_dato_ficha, so reusing a recycled header view is sound here,
			// unlike in getChildView.
			vi = inflater.inflate(R.layout.linea_dato_ficha, null);
		}

		TextView tvDatoFichaTitulo = (TextView) vi
				.findViewById(R.id.tvDatoFichaTitulo);
		String texto = "";

		switch (groupPosition) {
		case 0:
			texto = mainActivity.getString(R.string.descripcion_ciclo);
			break;
		case 1:
			texto = mainActivity.getString(R.string.centros_datos_ficha);
			break;
		case 2:
			texto = mainActivity.getString(R.string.modulos_datos_ficha);
			break;
		case 3:
			texto = mainActivity.getString(R.string.salidas_datos_ficha);
			break;
		}

		tvDatoFichaTitulo.setText(texto);
		// Header n takes colour n of coloresfondos.
		tvDatoFichaTitulo.setTextColor(losColores[groupPosition]);

		return vi;

	}

	public boolean hasStableIds() {

		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every row, the description and occupations included, can be selected.
		return true;
	}

}
