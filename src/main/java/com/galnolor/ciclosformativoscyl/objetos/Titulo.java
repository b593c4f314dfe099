/*
 * Holds a training title with its family, name, cycle, description and optional modules. Which
 * fields stay at their defaults depends on the constructor chosen. Only the seven-argument form
 * sets modulos, and only the forms taking a Familia_Profesional set familia.
 */
package com.galnolor.ciclosformativoscyl.objetos;

import java.util.ArrayList;

public class Titulo {

    //---------------INICIALIZACION DE ATRIBUTOS---------------

    private int id;

    private String clave_alfa = "";
    private String ciclo = "";

    private Familia_Profesional familia;
    private String nombre = "";
    private String descripcion = "";
    /**
     * Stays null unless the seven-argument constructor is used, so getModulos can return null.
     */
    private ArrayList<Modulo> modulos = null;
    //--------------- INICIALIZACION DE LOS CONSTRUCTORES ---------------


    public Titulo(int id, Familia_Profesional familia, String nombre, String ciclo, String descripcion) {
        this.id = id;
        this.familia = familia;
        this.nombre = nombre;
        this.ciclo = ciclo;
        this.descripcion = descripcion;
    }
    //Constructor con atributos reducidos
    public Titulo(int id, String nombre, String ciclo, String descripcion) {
        this.id = id;
        this.nombre = nombre;
        this.ciclo = ciclo;
        this.descripcion = descripcion;
    }

    //Constructor sin la lista de modulos
    public Titulo(int id, String clave_alfa, String ciclo, String nombre, Familia_Profesional familia,
                  String descripcion) {
        this.id = id;
        this.clave_alfa = clave_alfa;
        this.ciclo = ciclo;
        this.nombre = nombre;
        this.familia = familia;
        this.descripcion = descripcion;
    }

    //Constructor con todos los atributos posibles
    public Titulo(int id, String clave_alfa, String ciclo, String nombre,
                  Familia_Profesional familia, ArrayList<Modulo> modulos, String descripcion) {
        this.id = id;
        this.modulos = modulos;
        this.clave_alfa = clave_alfa;
        this.ciclo = ciclo;
        this.nombre = nombre;
        this.familia = familia;
        this.descripcion = descripcion;
    }

    //--------------- INICIALIZACION DE LOS GETTERS Y SETTERS ---------------

    public String getDescripcion() {
        return descripcion;
    }

    public int getId() {
        return id;
    }

    public Familia_Profesional getFamilia() {
        return familia;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCiclo() {
        return ciclo;
    }

    public String getClave_alfa() {
        return clave_alfa;
    }

    public ArrayList<Modulo> getModulos() {
        return modulos;
    }
}
