/*
 * Backs a fixed three-group expandable list for a contact sheet: group 0 holds one address, group
 * 1 contact entries given as maps with "clave" and "valor" keys, and group 2 a list of Titulo
 * entries each tagged with a short level code. Group positions 0 to 2 are handled by parallel
 * switches in getChildrenCount, getChild, getGroup, getChildView and getGroupView, which must
 * change together with getGroupCount. Header colours come from the array loaded by ponerColores,
 * and child rows are inflated anew on each call.
 */
package com.galnolor.ciclosformativoscyl.modelos.modelos;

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

public class Adapter_Expandable_List_Datos_Titulos extends
		BaseExpandableListAdapter {

	/**
	 * Holds the single address passed to the constructor, wrapped in a list so group 0 can be
	 * counted and indexed like the other groups; it always has exactly one element.
	 */
	private ArrayList<String> direccion;
	/**
	 * In each map "clave" chooses the icon and styling and "valor" is the shown text; a map
	 * without "clave" makes getChildView throw NullPointerException.
	 */
	private ArrayList<HashMap<String, String>> datos;
	private ArrayList<Titulo> listaTitulos;
	private MainActivity mainActivity;
	/**
	 * Indexed by header position 0 to 2, so coloresfondos needs at least three entries.
	 */
	private int[] losColores;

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

	public Adapter_Expandable_List_Datos_Titulos(Context context,
			String direccion, ArrayList<HashMap<String, String>> datos,
			ArrayList<Titulo> listaTitulos) {

		// The cast requires the context to be a MainActivity; any other Context throws
		// ClassCastException.
		this.mainActivity = (MainActivity) context;
		this.direccion = new ArrayList<String>();
		this.direccion.add(direccion);
		this.datos = datos;
		this.listaTitulos = listaTitulos;
		this.ponerColores();

	}

	public String getChild(int groupPosition, int childPosition) {
		
		String resultado = "";
		
		switch (groupPosition) {
		case 0:
			// Only childPosition 0 is valid, since the address list always holds one element.
			resultado = direccion.get(childPosition);
			break;
		case 1:
			resultado = datos.get(childPosition).get(
					"valor");
			break;
		case 2:
			resultado =  this.listaTitulos.get(childPosition).getNombre();
			break;
		}

		return resultado;

	}

	public long getChildId(int groupPosition, int childPosition) {

		return 0;

	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View vi, ViewGroup parent) {

		// A new view is inflated every call because groups 0 and 1 use linea_dato_ficha_iconos
		// while group 2 uses linea_dato_ficha_titulo, so a recycled view may belong to the wrong
		// layout.
		if (groupPosition == 0) {

			String dir = direccion.get(childPosition);

			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_dato_ficha_iconos, null);
			TextView tvDatoFichaDato = (TextView) vi
					.findViewById(R.id.tvDatoFichaDato);
			tvDatoFichaDato.setText(dir);
			// The pixel size is read from a dimension resource, so only the address row gets it;
			// contact rows keep the size set in the layout.
			tvDatoFichaDato.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mainActivity.getResources()
					.getDimensionPixelSize(R.dimen.tamano_17));
			ImageView tvDatoFichaIcono = (ImageView) vi
					.findViewById(R.id.tvDatoFichaIcono);
			tvDatoFichaIcono.setImageDrawable(mainActivity.getResources()
					.getDrawable(R.drawable.direccion));

		} else if (groupPosition == 1) {

			HashMap<String, String> dato = datos.get(childPosition);

			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_dato_ficha_iconos, null);
			TextView tvDatoFichaDato = (TextView) vi
					.findViewById(R.id.tvDatoFichaDato);
			tvDatoFichaDato.setText(dato.get("valor"));
			ImageView tvDatoFichaIcono = (ImageView) vi
					.findViewById(R.id.tvDatoFichaIcono);
			// These are separate ifs, not else-if: contains is case-sensitive, so "telefono2" is
			// bolded with the phone icon but "Telefono" is not; the other keys match ignoring
			// case, and a key matching none keeps the icon the layout declares.
			if (dato.get("clave").contains("telefono")) {
				tvDatoFichaDato.setTypeface(null, Typeface.BOLD);
				tvDatoFichaIcono.setImageDrawable(mainActivity.getResources()
						.getDrawable(R.drawable.telefono));
			}
			if (dato.get("clave").equalsIgnoreCase("fax")) {

				tvDatoFichaIcono.setImageDrawable(mainActivity.getResources()
						.getDrawable(R.drawable.fax));
			}
			if (dato.get("clave").equalsIgnoreCase("email")) {

				tvDatoFichaIcono.setImageDrawable(mainActivity.getResources()
						.getDrawable(R.drawable.email));
				tvDatoFichaDato.setMaxLines(1);
			}
			if (dato.get("clave").equalsIgnoreCase("web")) {

				tvDatoFichaIcono.setImageDrawable(mainActivity.getResources()
						.getDrawable(R.drawable.web));
				tvDatoFichaDato.setMaxLines(1);
			}

		} else if (groupPosition == 2) {

			// Obtenemos el elemento (título) de la lista y colocamos su
			// información en los TextView correspondientes
			Titulo titulo = this.listaTitulos.get(childPosition);
			String nom = titulo.getNombre();
			String cic = titulo.getCiclo();
			
			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.linea_dato_ficha_titulo, null);
			TextView tvTituloNombre = (TextView) vi
					.findViewById(R.id.tvDatoFichaCentroTitulo);
			TextView tvTituloCiclo = (TextView) vi
					.findViewById(R.id.tvDatoFichaDato);

			tvTituloNombre.setText(nom.toUpperCase());
			String tit = "";
			// Level text maps to a two-letter code; any other value leaves the field empty, and a
			// null value throws NullPointerException.
			switch (cic) {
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

			// Context.getColor exists only from API 23, so on older versions the text keeps the
			// colour set in the layout.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				tvTituloCiclo.setTextColor(mainActivity
						.getColor(R.color.negro));
			}
		}

		// A groupPosition outside 0 to 2 returns the view passed in unchanged, which may be null.
		return vi;

	}

	public int getChildrenCount(int groupPosition) {

		int resultado = 0;

		switch (groupPosition) {
		case 0:
			// Always 1, because the constructor wraps a single address.
			resultado = direccion.size();
			break;
		case 1:
			resultado = datos.size();
			break;
		case 2:
			resultado = listaTitulos.size();
			break;
		}

		return resultado;
	}

	public Object getGroup(int groupPosition) {
		
		Object resultado = null;
		
		switch (groupPosition) {
		case 0:
			resultado = direccion;
			break;
		case 1:
			resultado = datos;
			break;
		case 2:
			resultado = listaTitulos;
			break;
		}

		return resultado;
		
	}

	public int getGroupCount() {

		// Fixed at three to match the cases handled by every switch in this adapter.
		return 3;

	}

	public long getGroupId(int groupPosition) {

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

			// All headers share linea_dato_ficha, so reusing a recycled header view is sound here.
			vi = inflater.inflate(R.layout.linea_dato_ficha, null);
		}

		TextView tvDatoFichaTitulo = (TextView) vi
				.findViewById(R.id.tvDatoFichaTitulo);
		String texto = "";

		switch (groupPosition) {
		case 0:
			texto = mainActivity.getString(R.string.direccion);
			break;
		case 1:
			texto = mainActivity.getString(R.string.datos_contacto);
			break;
		case 2:
			texto = mainActivity.getString(R.string.ciclos_formativos);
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

		return true;
	}

}
