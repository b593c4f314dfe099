/*
 * Checks GestoraBD's read queries against the sample database that DatosBDHelper fills from the
 * bundled SQL script. Before each test a store is opened for reading in the Robolectric
 * application. Results are turned into string lists by a small helper, so each assertion checks
 * both content and order. A second test checks that lookups of absent keys return null.
 */
package com.galnolor.ciclosformativoscyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galnolor.ciclosformativoscyl.datos.GestoraBD;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Familia_Profesional;
import com.galnolor.ciclosformativoscyl.objetos.Modulo;
import com.galnolor.ciclosformativoscyl.objetos.Provincia;
import com.galnolor.ciclosformativoscyl.objetos.Salida;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Las consultas de GestoraBD sobre la base que DatosBDHelper crea con los datos de muestra.
 */
@RunWith(RobolectricTestRunner.class)
public class GestoraBDTest {

    private GestoraBD gestora;

    @Before
    public void abrir() {
        // abrirParaLeer() is chained on the constructor and its GestoraBD result is kept, so every
        // test starts with a store already opened for reading.
        gestora = new GestoraBD(RuntimeEnvironment.getApplication()).abrirParaLeer();
    }

    /**
     * Maps each element through campo in list order, so comparing the result checks order as well
     * as values; an empty input gives an empty list.
     */
    private static <T> List<String> lista(List<T> elementos, Function<T, String> campo) {
        return elementos.stream().map(campo).collect(Collectors.toList());
    }

    @Test
    public void consultasSobreLosDatosDeMuestra() {
        List<Provincia> provincias = gestora.obtenerCentrosProvincias();
        assertEquals(List.of("León", "Valladolid"), lista(provincias, Provincia::getNombre));
        // Index 0 is León and index 1 is Valladolid, as asserted just above, so each province
        // carries only its own centres.
        assertEquals(List.of("24000001"), lista(provincias.get(0).getCentros(), Centro::getCodigo));
        assertEquals(List.of("47000001", "47000002"), lista(provincias.get(1).getCentros(), Centro::getCodigo));

        Centro ribera = gestora.obtenerCentroPorCodigo("47000001");
        assertEquals("IES Ribera del Pisuerga", ribera.getNombre());
        // Both phone numbers come back in one field, separated by //.
        assertEquals("983123456//983123457", ribera.getTelefono());
        // A delta of 0 demands exactly the double stored in the database.
        assertEquals(41.6433, ribera.getLatitud(), 0);
        assertEquals(-4.7024, ribera.getLongitud(), 0);

        List<Familia_Profesional> familias = gestora.obtenerTitulosFamilias();
        assertEquals(List.of("IFC", "SAN"), lista(familias, Familia_Profesional::getAbreviatura));
        // Family 3 can be fetched by id although obtenerTitulosFamilias returns only IFC and SAN.
        assertEquals("Hostelería y Turismo", gestora.obtenerFamiliaPorId(3).getNombre());
        List<Titulo> informatica = familias.get(0).getTitulos();
        assertEquals(List.of("Formación Básica", "Grado Medio", "Grado Superior"), lista(informatica, Titulo::getCiclo));
        // assertSame requires each title to point back to the very Familia_Profesional object that
        // lists it, not to an equal copy.
        assertSame(familias.get(0), informatica.get(0).getFamilia());

        assertEquals(List.of("Informática y Comunicaciones", "Cuidados Auxiliares de Enfermería"),
                lista(gestora.obtenerTitulosPorCentro("47000002"), Titulo::getNombre));

        Titulo dam = gestora.obtenerTituloPorId(1);
        assertEquals("Desarrollo de Aplicaciones Multiplataforma", dam.getNombre());
        assertEquals("Desarrollar, implantar y mantener aplicaciones multiplataforma.", dam.getDescripcion());
        assertEquals("IFC", dam.getFamilia().getAbreviatura());
        // Durations are compared as strings; the third module has 0 hours, and the title screen
        // later shows that module without hours.
        assertEquals(List.of("256", "192", "0"), lista(gestora.obtenerModulosPorTitulo(dam), m -> String.valueOf(m.getDuracion())));
        assertEquals(List.of("24000001", "47000001"), lista(gestora.obtenerCentrosPorTitulo(dam), Centro::getCodigo));
        assertEquals(List.of("Desarrollador de aplicaciones multiplataforma", "Programador de videojuegos"),
                lista(gestora.obtenerSalidasPorTitulo(dam), Salida::getOcupacion));
    }

    @Test
    public void loQueNoExisteDaNull() {
        // Unknown codes and ids give null rather than an exception, for centres, titles and
        // families alike.
        assertNull(gestora.obtenerCentroPorCodigo("99999999"));
        assertNull(gestora.obtenerTituloPorId(99));
        assertNull(gestora.obtenerFamiliaPorId(99));
    }
}
