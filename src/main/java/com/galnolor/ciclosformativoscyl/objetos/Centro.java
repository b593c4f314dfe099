/*
 * Holds one vocational training centre: its identity, address, contact details and coordinates. It
 * has no setters, so values are fixed at construction. The reduced constructor sets five fields
 * and leaves the rest at their defaults.
 */
package com.galnolor.ciclosformativoscyl.objetos;

/**
 * Objeto Centro que modela un centro de formacion profesional
 */
public class Centro {

    //---------------INICIALIZACION DE ATRIBUTOS---------------

    //Atributos relativos al centro de formacion profesional
    private String codigo;
    /**
     * String fields other than codigo default to empty text, so fields a constructor skips read as
     * "" rather than null.
     */
    private String nombre = "";
    private String titular = "";
    private String via = "";
    private String nombre_via = "";
    /**
     * Stays 0 when the reduced or empty constructor is used.
     */
    private int numero;
    private String cpostal = "";
    private String localidad = "";
    private String provincia = "";
    private String telefono = "";
    private String fax = "";
    private String correo = "";
    private String web = "";
    /**
     * Boxed Double, so both coordinates stay null unless the full constructor supplies them.
     */
    private Double longitud;
    private Double latitud;

    //--------------- INICIALIZACION DE LOS CONSTRUCTORES ---------------

    //Constructor vacio
    public Centro() {
    }

    //Constructor con atributos reducidos
    public Centro(String codigo, String nombre, String titular, String provincia, String localidad) {
        // Any null passed here replaces the empty-string default.
        this.codigo = codigo;
        this.nombre = nombre;
        this.titular = titular;
        this.provincia = provincia;
        this.localidad = localidad;
    }

    //Constructor con todos los atributos posibles
    public Centro(String codigo, String nombre, String titular, String via, String nombre_via,
               int numero, String cpostal, String localidad, String provincia, String telefono,
               String fax, String correo, String web, Double longitud, Double latitud) {
        // Every field is assigned, including null arguments, which override the "" defaults.
        this.codigo = codigo;
        this.nombre = nombre;
        this.titular = titular;
        this.via = via;
        this.nombre_via = nombre_via;
        this.numero = numero;
        this.cpostal = cpostal;
        this.localidad = localidad;
        this.provincia = provincia;
        this.telefono = telefono;
        this.fax = fax;
        this.correo = correo;
        this.web = web;
        this.longitud = longitud;
        this.latitud = latitud;
    }
    //--------------- INICIALIZACION DE LOS GETTERS Y SETTERS ---------------

    public String getCodigo() {
        return codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTitular() {
        return titular;
    }

    public String getVia() {
        return via;
    }

    public String getNombre_via() {
        return nombre_via;
    }

    public int getNumero() {
        return numero;
    }

    public String getCpostal() {
        return cpostal;
    }

    public String getLocalidad() {
        return localidad;
    }

    public String getProvincia() {
        return provincia;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getFax() {
        return fax;
    }

    public String getCorreo() {
        return correo;
    }

    public String getWeb() {
        return web;
    }

    public Double getLongitud() {
        return longitud;
    }

    public Double getLatitud() {
        return latitud;
    }
}
