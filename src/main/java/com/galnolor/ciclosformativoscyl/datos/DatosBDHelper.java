package com.galnolor.ciclosformativoscyl.datos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Helper de la base de datos. Al crearla ejecuta, en orden, las sentencias SQL del fichero
 * de datos que se distribuye con la aplicación en assets.
 */
public class DatosBDHelper extends SQLiteOpenHelper {

	private static final String NOMBRE_BD = "ciclosformativoscyl.db";
	private static final int VERSION_BD = 1;
	private static final String FICHERO_DATOS = "ciclosformativoscyl.sql";

	private Context contexto;

	// Constructor
	public DatosBDHelper(Context context) {
		super(context, NOMBRE_BD, null, VERSION_BD);
		contexto = context;
	}

	/**
	 * Crea las tablas y carga los datos. Cada sentencia termina en ';' al final de una línea y
	 * las líneas que empiezan por '--' son comentarios.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader lector = new BufferedReader(new InputStreamReader(
				contexto.getAssets().open(FICHERO_DATOS), StandardCharsets.UTF_8))) {
			StringBuilder sentencia = new StringBuilder();
			String linea;
			while ((linea = lector.readLine()) != null) {
				if (linea.trim().startsWith("--"))
					continue;
				sentencia.append(linea).append('\n');
				if (linea.trim().endsWith(";")) {
					db.execSQL(sentencia.toString());
					sentencia.setLength(0);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("No se puede leer " + FICHERO_DATOS, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Solo existe la versión 1.
	}
}
