/*
 * Reads the vocational-course catalogue from an SQLite database and turns its rows into Provincia,
 * Centro, Titulo, Modulo, Salida and Familia_Profesional objects. abrir or abrirParaLeer must run
 * first: they build a DatosBDHelper and set the shared basedatos field that every query method
 * reads, and cerrar later closes through that same helper. Each query runs one rawQuery, walks the
 * cursor column by column into model objects and closes the cursor before returning. Some queries
 * chain others: obtenerTitulosFamilias calls obtenerTitulosPorFamilia once per family, and
 * obtenerTituloPorId calls obtenerFamiliaPorId.
 */
package com.galnolor.ciclosformativoscyl.datos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Familia_Profesional;
import com.galnolor.ciclosformativoscyl.objetos.Modulo;
import com.galnolor.ciclosformativoscyl.objetos.Provincia;
import com.galnolor.ciclosformativoscyl.objetos.Salida;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import java.util.ArrayList;

/**
 * Gestora. Clase que realiza todas las funciones que actúen sobre la base de datos.
 */
public class GestoraBD {

	/**
	 * Shared by all query methods; it stays unset until abrir or abrirParaLeer runs, so one of
	 * them has to be called before any query.
	 */
	private SQLiteDatabase basedatos;
	/**
	 * Replaced on every open call; cerrar closes whichever helper the latest open created.
	 */
	private DatosBDHelper bdHelper;
	private Context contexto;


	// Constructor
	public GestoraBD(Context context) {
		contexto = context;
	}

	/**
	 * @return db la base de datos.
	 */
	public SQLiteDatabase getBD() {
		return basedatos;
	}


	/**
	 * Abre la base de datos para poder escribir en ella.
	 * 
	 * @return Una instancia de la gestora.
	 * @throws SQLException
	 *             Si no se puede abrir o crear la base de datos.
	 */
	public GestoraBD abrir() throws SQLException {
		// Each call builds a fresh helper and overwrites both fields, so the gestora keeps only
		// the most recent connection.
		bdHelper = new DatosBDHelper(contexto);
		basedatos = bdHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Abre la base de datos para poder hacer consultas.
	 * 
	 * @return Una instancia de la gestora.
	 * @throws SQLException
	 *             Si no se puede abrir o crear la base de datos.
	 */
	public GestoraBD abrirParaLeer() throws SQLException {

		bdHelper = new DatosBDHelper(contexto);

		basedatos = bdHelper.getReadableDatabase();

		return this;
	}

	/**
	 * Cierra la base de datos.
	 */
	public void cerrar() {
		// Closing goes through the helper, so this needs a prior open call that set bdHelper.
		bdHelper.close();
	}


	/**
	 * Groups centres by province in one pass: rows come ordered by codigo, and a new Provincia
	 * starts whenever a row's province differs, ignoring case, from the previous row's. Grouping
	 * therefore depends on adjacency: provinces A, A, B, A in code order yield three entries, A, B
	 * and A again.
	 */
	public ArrayList<Provincia> obtenerCentrosProvincias(){
		ArrayList<Provincia> provincias_centros = new ArrayList<Provincia>();
		String ant_provincia = "";
		Cursor c = basedatos.rawQuery("SELECT codigo, nombre, titular, provincia, localidad FROM jcyl_centros ORDER BY codigo",null);
		Provincia provincia = null;
		while(c.moveToNext()){
			String nombre_provincia = c.getString(3);
			if (!nombre_provincia.equalsIgnoreCase(ant_provincia)){
				provincia = new Provincia(nombre_provincia);
				provincias_centros.add(provincia);
			}
			// Column 3 (the province) is also passed into the Centro, so each centre keeps its own
			// province name.
			Centro centro = new Centro(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
			if (provincia != null)
				provincia.getCentros().add(centro);
			ant_provincia = nombre_provincia;
		}
		c.close();
		return provincias_centros;
	}

	public Centro obtenerCentroPorCodigo(String id){
		Centro devolver = null;

		// The code is bound as a parameter and only the first matching row is read; with no match
		// the method returns null.
		Cursor c = basedatos.rawQuery("SELECT codigo, nombre, titular, via, nombre_via, numero, cpostal, localidad, provincia, " +
				"telefono, fax, correo, web, longitud, latitud FROM jcyl_centros WHERE codigo = ?", new String[] { String.valueOf(id) });
		if(c.moveToNext()){
			String codigo = c.getString(0), nombre = c.getString(1), titular = c.getString(2), via = c.getString(3), nombre_via = c.getString(4);
			int numero = c.getInt(5);
			String cpostal = c.getString(6), localidad = c.getString(7), provincia = c.getString(8), telefono = c.getString(9), fax = c.getString(10),
					correo = c.getString(11), web = c.getString(12);
			// getDouble results are autoboxed into Double to fit the Centro constructor.
			Double longitud = c.getDouble(13), latitud = c.getDouble(14);
			devolver = new Centro(codigo, nombre, titular, via, nombre_via, numero, cpostal, localidad, provincia, telefono, fax, correo, web, longitud, latitud);
		}
		c.close();
		return devolver;
	}


	/**
	 * The caller's Familia_Profesional object is attached to each Titulo as is, with no extra
	 * lookup; clave_alfa is selected but never read.
	 */
	public ArrayList<Titulo> obtenerTitulosPorFamilia(int id_familia, Familia_Profesional familia){
		ArrayList<Titulo> devolver = new ArrayList<Titulo>();
		Cursor c = basedatos.rawQuery("SELECT _id, ciclo, nombre, descripcion, clave_alfa FROM jcyl_titulos " +
										"WHERE id_familia = " + id_familia + " ORDER BY ciclo, nombre",null );
		while(c.moveToNext()){
			int id = c.getInt(0);
			String ciclo = c.getString(1);
			String nombre = c.getString(2);
			String descripcion = c.getString(3);
			Titulo titulo = new Titulo(id, familia, nombre, ciclo, descripcion);
			devolver.add(titulo);
		}
		c.close();
		return devolver;
	}

	/**
	 * The titles come through the centre–title relation table, and these Titulo objects are built
	 * without any family attached.
	 */
	public ArrayList<Titulo> obtenerTitulosPorCentro(String codigo){
		ArrayList<Titulo> devolver = new ArrayList<Titulo>();
		Cursor c = basedatos.rawQuery("SELECT _id, ciclo, nombre, descripcion, clave_alfa " +
										" FROM jcyl_titulos t INNER JOIN jcyl_rel_centro_titulo ct ON t._id = ct.id_titulo " +
										"WHERE id_centro  = ?" +
										"  ORDER BY ciclo, nombre", new String[] { String.valueOf(codigo) });
		while(c.moveToNext()){
			int id = c.getInt(0);
			String ciclo = c.getString(1);
			String nombre = c.getString(2);
			String descripcion = c.getString(3);
			Titulo titulo = new Titulo(id, nombre, ciclo, descripcion);
			devolver.add(titulo);
		}
		c.close();
		return devolver;
	}


	public ArrayList<Modulo> obtenerModulosPorTitulo(Titulo titulo){
		ArrayList<Modulo> devolver = new ArrayList<Modulo>();

		int id_titulo = titulo.getId();
		// The module _id is read as a String, and rows are kept in _id order.
		Cursor c = basedatos.rawQuery("select _id, codigo, nombre, duracion from jcyl_modulos_profesionales WHERE id_titulo = " + id_titulo + " ORDER BY _id",null);
		while(c.moveToNext()){
			String id = c.getString(0);
			String codigo = c.getString(1);
			String nombre = c.getString(2);
			int duracion = c.getInt(3);
			Modulo modulo = new Modulo(id, titulo, nombre, codigo, duracion);
			devolver.add(modulo);			
		}
		c.close();
		return devolver;
	}

	public ArrayList<Centro> obtenerCentrosPorTitulo(Titulo titulo){
		ArrayList<Centro> devolver = new ArrayList<Centro>();
		int id_titulo = titulo.getId();
		// Joins centres to the relation table on codigo = id_centro and reads the same 15 columns,
		// in the same order, as obtenerCentroPorCodigo.
		Cursor c = basedatos.rawQuery("SELECT codigo, nombre, c.titular, via, nombre_via, numero, cpostal, localidad, provincia," +
				" telefono, fax, correo, web, longitud, latitud " +
				"FROM jcyl_centros c INNER JOIN jcyl_rel_centro_titulo ct ON codigo = ct.id_centro WHERE id_titulo  = " + id_titulo,null );
		while(c.moveToNext()){
			String codigo = c.getString(0), nombre = c.getString(1), titular = c.getString(2), via = c.getString(3), nombre_via = c.getString(4);
			int numero = c.getInt(5);
			String cpostal = c.getString(6), localidad = c.getString(7), provincia = c.getString(8), telefono = c.getString(9), fax = c.getString(10),
					correo = c.getString(11), web = c.getString(12);
			Double longitud = c.getDouble(13), latitud = c.getDouble(14);
			Centro centro = new Centro(codigo, nombre, titular, via, nombre_via, numero, cpostal, localidad, provincia, telefono, fax, correo, web, longitud, latitud);
			devolver.add(centro);
		}
		c.close();
		return devolver;
	}

	
	/**
	 * Each Salida holds a reference back to the Titulo it was asked for.
	 */
	public ArrayList<Salida> obtenerSalidasPorTitulo(Titulo titulo){
		ArrayList<Salida> devolver = new ArrayList<Salida>();
		int id_titulo = titulo.getId();
		Cursor c = basedatos.rawQuery("SELECT _id, ocupacion  FROM jcyl_ocupaciones WHERE id_titulo  = " + id_titulo,null );
		while(c.moveToNext()){
			int id = c.getInt(0);
			String ocupacion = c.getString(1);
			devolver.add( new Salida(id, ocupacion, titulo));
		}
		c.close();
		return devolver;
	}
	
	/**
	 * Returns null when no title has this _id.
	 */
	public Titulo obtenerTituloPorId(int id){
		Titulo devolver = null;
		Cursor c = basedatos.rawQuery("SELECT id_familia, ciclo, nombre, clave_alfa, descripcion  FROM jcyl_titulos WHERE _id = " + id,null );
		
		if(c.moveToNext()){
			int id_familia = c.getInt(0);
			String ciclo = c.getString(1);
			String nombre = c.getString(2);
			// descripcion is column 4 because clave_alfa sits at index 3 in this SELECT.
			String descripcion = c.getString(4);
			
			// Runs a second query for the family; the Titulo gets a null family if that id has no
			// row.
			Familia_Profesional familia_profesional = obtenerFamiliaPorId(id_familia);

			devolver = new Titulo(id, familia_profesional, nombre, ciclo, descripcion);
		}
		c.close();
		return devolver;
	}
	

	/**
	 * Runs one family query plus one title query per family, and each family receives its list of
	 * titles before the filter below.
	 */
	public ArrayList<Familia_Profesional> obtenerTitulosFamilias() {
		ArrayList<Familia_Profesional> devolver = new ArrayList<Familia_Profesional>();
		Cursor c = basedatos.rawQuery("SELECT _id, nombre, abreviatura FROM jcyl_familias_profesionales ORDER BY _id",null );
		while(c.moveToNext()){
			int id = c.getInt(0);
			String nombre = c.getString(1);
			String abreviatura = c.getString(2);
			Familia_Profesional familia_profesional = new Familia_Profesional(id, nombre, abreviatura);
			ArrayList<Titulo> titulos = obtenerTitulosPorFamilia(id, familia_profesional);
			familia_profesional.setTitulos(titulos);
			devolver.add(familia_profesional);
		}
		c.close();
		
		// Se descartan las familias que no tienen títulos.
		ArrayList<Familia_Profesional> devolver2 = new ArrayList<Familia_Profesional>();
		// Families with 3, 0 and 2 titles give two results, keeping their _id order.
		for(Familia_Profesional fam:devolver){
			if(fam.getTitulos().size()>0)
				devolver2.add(fam);
		}
		
		return devolver2;
	}
	
	
	/**
	 * Returns null when no family row matches; the family's title list is not loaded here.
	 */
	public Familia_Profesional obtenerFamiliaPorId(int id) {
		Familia_Profesional devolver = null;
		Cursor c = basedatos.rawQuery("SELECT nombre, abreviatura FROM jcyl_familias_profesionales WHERE _id = " + id,null );
		
		if(c.moveToNext()){
			String nombre = c.getString(0);
			String abreviatura = c.getString(1);
			devolver = new Familia_Profesional(id, nombre, abreviatura);
		}
		c.close();
		
		return devolver;
	}

}
