package com.galnolor.ciclosformativoscyl.objetos;

import java.util.ArrayList;

public class Familia_Profesional {

    //---------------INICIALIZACION DE ATRIBUTOS---------------

    private int id;
    private String nombre = "";
    private String abreviatura = "";
    private ArrayList<Titulo> titulos;


    //--------------- INICIALIZACION DE LOS CONSTRUCTORES ---------------

    //Constructor; la lista de titulos se inicia vacia
    public Familia_Profesional(int id, String nombre, String abreviatura) {
        this.id = id;
        this.nombre = nombre;
        this.abreviatura = abreviatura;
	    // titulos is never null after construction, but setTitulos can replace it with any list,
	    // including null.
	    this.titulos = new ArrayList<Titulo>();
    }

	//--------------- INICIALIZACION DE LOS GETTERS Y SETTERS ---------------


    public int getId() {
        return id;
    }

	public ArrayList<Titulo> getTitulos() {
		// This returns the live list, not a copy. The families screen indexes it by child
		// position.
		return titulos;
	}

	public String getNombre() {
        return nombre;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

	public void setTitulos(ArrayList<Titulo> titulos) {
		this.titulos = titulos;
	}

}
