package com.galnolor.ciclosformativoscyl.objetos;

/**
 * An occupation tied to one Titulo. Nothing in this class sets titulo after construction.
 */
public class Salida {

    //---------------INICIALIZACION DE ATRIBUTOS---------------

    private int id;
    private Titulo titulo;
    private String ocupacion = "";

    //--------------- INICIALIZACION DE LOS CONSTRUCTORES ---------------

    public Salida(int id, String ocupacion, Titulo titulo) {
        this.id = id;
        this.ocupacion = ocupacion;
        this.titulo = titulo;
    }

	//--------------- INICIALIZACION DE LOS GETTERS Y SETTERS ---------------

    public int getId() {
        return id;
    }

	public Titulo getTitulo() {
		return titulo;
	}

	public String getOcupacion() {
        return ocupacion;
    }

}
