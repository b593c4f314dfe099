/*
 * Pairs a province name with its list of centres.
 */
package com.galnolor.ciclosformativoscyl.objetos;

import java.util.ArrayList;

public class Provincia {

    //---------------INICIALIZACION DE ATRIBUTOS---------------
    private String nombre = "";
    /**
     * This empty list is kept only by the one-argument constructor. The two-argument constructor
     * replaces it with the caller's list, which may be null.
     */
    private ArrayList<Centro> centros = new ArrayList<Centro>();

    //--------------- INICIALIZACION DE LOS CONSTRUCTORES ---------------
    public Provincia(String nombre, ArrayList<Centro> centros) {
        this.nombre = nombre;
        this.centros = centros;
    }

    public Provincia(String nombre) {
        this.nombre = nombre;
    }

    //--------------- INICIALIZACION DE LOS GETTERS Y SETTERS ---------------
    public String getNombre() {
        return nombre;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this province.
     */
    public ArrayList<Centro> getCentros() {
        return centros;
    }
}
