/*
 * Holds a training module with its name, code and duration. The four-argument constructor leaves
 * titulo null until setTitulo is called.
 */
package com.galnolor.ciclosformativoscyl.objetos;

public class Modulo {

    //---------------INICIALIZACION DE ATRIBUTOS---------------

    private String id;
    private Titulo titulo;
    private String nombre = "";
    private String codigo = "";
    private int duracion;

    //--------------- INICIALIZACION DE LOS CONSTRUCTORES ---------------

    public Modulo(String id, Titulo titulo, String nombre, String codigo, int duracion) {
        this.id = id;
        this.titulo = titulo;
        this.nombre = nombre;
        this.codigo = codigo;
        this.duracion = duracion;
    }
    /**
     * Builds a module with no owning title, so getTitulo returns null until setTitulo runs.
     */
    public Modulo(String id, String nombre, String codigo, int duracion) {
        this.id = id;
        this.nombre = nombre;
        this.codigo = codigo;
        this.duracion = duracion;
    }

	//--------------- INICIALIZACION DE LOS GETTERS Y SETTERS ---------------

	public void setTitulo(Titulo titulo) {
		this.titulo = titulo;
	}

    public String getId() {
        return id;
    }

    public Titulo getTitulo() {
        return titulo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigo() {
        return codigo;
    }

    public int getDuracion() {
        return duracion;
    }
}
