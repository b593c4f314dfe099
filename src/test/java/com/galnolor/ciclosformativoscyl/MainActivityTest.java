/*
 * Drives MainActivity in Robolectric the way a user would, using Pantalla to wait for screens,
 * read their texts and tap list rows, and checks what each screen shows on the sample data. The
 * first group follows whole tasks: start-up timing, background and rotation, browsing families and
 * centres, both detail screens, the contact actions and back navigation. The second group pins
 * single display rules. Private helpers at the end open the common screens and confirm contact
 * dialogs.
 */
package com.galnolor.ciclosformativoscyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.datos.GestoraBD;
import com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Centros;
import com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Datos_Titulos;
import com.galnolor.ciclosformativoscyl.modelos.Adapter_Expandable_List_Familias;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Aviso;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Centro_Ficha;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Expandable_List_Centros;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Expandable_List_Familias_Profesionales;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Menu_Compacto;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Portada_Logo;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Titulo_Ficha;
import com.galnolor.ciclosformativoscyl.objetos.Centro;
import com.galnolor.ciclosformativoscyl.objetos.Familia_Profesional;
import com.galnolor.ciclosformativoscyl.objetos.Provincia;
import com.galnolor.ciclosformativoscyl.objetos.Titulo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cada trabajo de la app, arrancada como MainActivity y llevada como la lleva el usuario, sobre
 * los datos de muestra; después, las reglas de las pantallas en que se apoyan.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Texts are written as the screens show them; centre names appear in upper case in lists and
     * on the centre screen.
     */
    private static final String DAM = "Desarrollo de Aplicaciones Multiplataforma";
    private static final String RIBERA = "IES RIBERA DEL PISUERGA";

    // ---------- Trabajos ----------

    @Test
    public void arrancaConLogoAvisoYMenu() {
        // The clock is read before the activity is created, so the gaps to the notice and to the
        // menu measure the app's real timers.
        long inicio = System.currentTimeMillis();
        MainActivity actividad = Pantalla.crear();
        assertTrue(Pantalla.actual(actividad) instanceof Fragment_Portada_Logo);
        GestoraBD gestora = actividad.getGestora();
        assertTrue(gestora.getBD().isOpen());
        // Calling cargarDatos again must keep the same GestoraBD instead of opening a new one.
        actividad.cargarDatos();
        assertSame(gestora, actividad.getGestora());

        Fragment_Aviso aviso = Pantalla.esperar(actividad, Fragment_Aviso.class);
        long avisoVisto = System.currentTimeMillis();
        // At least 3000 ms of real time pass before the notice and as many again before the menu;
        // Pantalla.esperar sleeps in real time so those timers can fire.
        assertTrue(avisoVisto - inicio >= 3000);
        assertEquals(List.of(actividad.getString(R.string.aviso)), Pantalla.textos(aviso.getView()));

        Fragment_Menu_Compacto menu = Pantalla.esperar(actividad, Fragment_Menu_Compacto.class);
        assertTrue(System.currentTimeMillis() - avisoVisto >= 3000);
        // Each menu row is read through its adapter as title | subtitle.
        assertEquals(List.of("Ciclos formativos | Familias profesionales y sus títulos",
                "Listado de centros | Centros por provincia"), Pantalla.filas((ListView) menu.getView()));
    }

    /** La app pasa al menú aunque esté en segundo plano, cierra la base al destruirse y al girar no vuelve al aviso. */
    @Test
    public void arranqueEnSegundoPlanoYGiros() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() has already run create, start and resume; pausing, saving state and stopping
        // puts the app in the background while the logo is still showing.
        app.pause().saveInstanceState(new Bundle()).stop();
        // The menu is awaited while the activity is stopped, so the timers must still swap
        // fragments in the background.
        Pantalla.esperar(app.get(), Fragment_Menu_Compacto.class);
        app.start().resume();
        assertTrue(Pantalla.actual(app.get()) instanceof Fragment_Menu_Compacto);
        GestoraBD gestora = app.get().getGestora();
        app.pause().stop().destroy();
        // Destroying the activity must close the database held by its store.
        assertFalse(gestora.getBD().isOpen());

        // Recreating right after setup acts like a rotation during the logo; the app must still go
        // on to the notice and then the menu.
        app = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Pantalla.esperar(app.get(), Fragment_Aviso.class);
        // After a rotation during the notice, the test waits directly for the menu.
        app.recreate();
        Pantalla.esperar(app.get(), Fragment_Menu_Compacto.class);
        familias(app.get());
        app.recreate();
        // After a rotation on the families list, 4000 ms pass, more than either 3000 ms step
        // measured above, and the screen must stay on that list.
        Pantalla.avanzar(4000);
        assertTrue(Pantalla.actual(app.get()) instanceof Fragment_Expandable_List_Familias_Profesionales);
    }

    @Test
    public void familiasYSusTitulos() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        ExpandableListView lista = familias(actividad);
        assertEquals(List.of("IFC | Informática y Comunicaciones", "SAN | Sanidad"), Pantalla.filas(lista));
        View grupo = Pantalla.fila(lista, 0);
        // A family row takes text colours named after its abbreviation, ifc and ifc2, and the
        // drawable of the same name.
        assertEquals(color(actividad, R.color.ifc), ((TextView) grupo.findViewById(R.id.tvTituloFamilia)).getCurrentTextColor());
        assertEquals(color(actividad, R.color.ifc2), ((TextView) grupo.findViewById(R.id.tvDescripcionFamilia)).getCurrentTextColor());
        assertEquals(R.drawable.ifc, imagen(grupo, R.id.ivImagenFamilia));

        Pantalla.pulsar(lista, "IFC");
        // Expanding IFC inserts its titles as name | cycle initials (FB, GM, GS) just after the
        // group row.
        assertEquals(List.of("IFC | Informática y Comunicaciones", "Informática y Comunicaciones | FB",
                "Sistemas Microinformáticos y Redes | GM", DAM + " | GS", "SAN | Sanidad"), Pantalla.filas(lista));
        // Child rows are painted with their family's colour.
        assertEquals(color(actividad, R.color.ifc), fondo(Pantalla.fila(lista, 1)));

        Pantalla.pulsar(lista, "SAN");
        // Tapping SAN while IFC is open collapses IFC, so only one family stays expanded.
        assertEquals(List.of("IFC | Informática y Comunicaciones", "SAN | Sanidad",
                "Cuidados Auxiliares de Enfermería | GM", "Laboratorio Clínico y Biomédico | GS"), Pantalla.filas(lista));
        assertEquals(color(actividad, R.color.san), fondo(Pantalla.fila(lista, 2)));
    }

    @Test
    public void fichaDeTitulo() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        ExpandableListView familias = familias(actividad);
        Pantalla.pulsar(familias, "IFC");
        Pantalla.pulsar(familias, DAM);
        Fragment_Titulo_Ficha ficha = Pantalla.esperar(actividad, Fragment_Titulo_Ficha.class);
        assertEquals(List.of(DAM, "Grado Superior"), Pantalla.textos(ficha.getView()));

        ExpandableListView lista = ficha.getView().findViewById(R.id.elvDatosFichaTitulo);
        // Unlike the families list, expanding a group here leaves the others open, and Descripción
        // shows its child with no tap.
        Pantalla.pulsar(lista, "Centros donde se imparte");
        Pantalla.pulsar(lista, "Módulos profesionales");
        Pantalla.pulsar(lista, "Salidas profesionales");
        // Centres read NAME | TOWN (PROVINCE) with the article moved to the end, BAÑEZA (LA); a
        // module with 0 hours shows no hours part.
        assertEquals(List.of("Descripción", "Desarrollar, implantar y mantener aplicaciones multiplataforma.",
                "Centros donde se imparte", "CENTRO DE FORMACIÓN PÁRAMO | BAÑEZA (LA) (LEÓN)",
                RIBERA + " | VALLADOLID (VALLADOLID)",
                "Módulos profesionales", "Programación | 256 horas", "Bases de datos | 192 horas",
                "Proyecto de desarrollo de aplicaciones multiplataforma",
                "Salidas profesionales", "Desarrollador de aplicaciones multiplataforma", "Programador de videojuegos"),
                Pantalla.filas(lista));

        // Tapping a centre on the title screen opens that centre's screen.
        Pantalla.pulsar(lista, RIBERA);
        Fragment_Centro_Ficha centro = Pantalla.esperar(actividad, Fragment_Centro_Ficha.class);
        assertEquals(List.of(RIBERA, "PÚBLICO"), Pantalla.textos(centro.getView()));
    }

    @Test
    public void centrosPorProvincia() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        ExpandableListView lista = centros(actividad);
        assertEquals(List.of("León", "Valladolid"), Pantalla.filas(lista));
        assertEquals(R.drawable.leon, imagen(Pantalla.fila(lista, 0), R.id.ivImagenProvincia));
        assertEquals(R.drawable.valladolid, imagen(Pantalla.fila(lista, 1), R.id.ivImagenProvincia));
        int[] colores = new int[2];
        for (int i = 0; i < 2; i++) {
            // Province rows take their background by position from the colfondos array, entry 0
            // for León and entry 1 for Valladolid.
            colores[i] = actividad.getResources().obtainTypedArray(R.array.colfondos).getColor(i, 0);
            assertEquals(colores[i], fondo(Pantalla.fila(lista, i)));
        }

        Pantalla.pulsar(lista, "León");
        // Centre rows read NAME | TYPE | TOWN, and here the town is written with its article
        // first, LA BAÑEZA.
        assertEquals(List.of("León", "CENTRO DE FORMACIÓN PÁRAMO | PRIVADO | LA BAÑEZA", "Valladolid"), Pantalla.filas(lista));

        Pantalla.pulsar(lista, "Valladolid");
        assertEquals(List.of("León", "Valladolid", RIBERA + " | PÚBLICO | VALLADOLID",
                "COLEGIO TIERRA DE CAMPOS | CONCERTADO | MEDINA DEL CAMPO"), Pantalla.filas(lista));
        // A centre row takes its province's colour, so the first Valladolid centre, at position 2,
        // uses colores[1].
        assertEquals(colores[1], fondo(Pantalla.fila(lista, 2)));
    }

    @Test
    public void fichaDeCentro() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        Fragment_Centro_Ficha ficha = abrirCentro(actividad, "Valladolid", RIBERA);
        assertEquals(List.of(RIBERA, "PÚBLICO"), Pantalla.textos(ficha.getView()));

        ExpandableListView lista = ficha.getView().findViewById(R.id.elvDatosFichaCentro);
        Pantalla.pulsar(lista, "Datos de contacto");
        assertEquals(List.of("Dirección", "CALLE VILLABÁÑEZ 4\n47012 VALLADOLID",
                "Datos de contacto", "983123456", "983123457", "983123458", "secretaria@ribera.example.org", "ribera.example.org",
                "Ciclos formativos", "SISTEMAS MICROINFORMÁTICOS Y REDES | GM", "DESARROLLO DE APLICACIONES MULTIPLATAFORMA | GS"),
                Pantalla.filas(lista));

        // Titles appear in upper case on the centre screen, but tapping one opens the title screen
        // with the normal name.
        Pantalla.pulsar(lista, "SISTEMAS MICROINFORMÁTICOS Y REDES");
        Fragment_Titulo_Ficha titulo = Pantalla.esperar(actividad, Fragment_Titulo_Ficha.class);
        assertEquals(List.of("Sistemas Microinformáticos y Redes", "Grado Medio"), Pantalla.textos(titulo.getView()));
    }

    @Test
    public void accionesDeLaFichaDeCentro() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        ExpandableListView lista = contactosDeRibera(actividad);

        String direccion = "CALLE VILLABÁÑEZ 4\n47012 VALLADOLID";
        // Confirming the address starts a geo: view at the centre's coordinates, labelled with its
        // encoded name, at zoom 16.
        lanzada(Intent.ACTION_VIEW, "geo:41.6433,-4.7024?q=41.6433%2C-4.7024(IES%20RIBERA%20DEL%20PISUERGA)&z=16",
                confirmar(actividad, lista, direccion, R.string.confirmar_direccion_centro));
        lanzada(Intent.ACTION_CALL, "tel:983123456", confirmar(actividad, lista, "983123456", R.string.confirmar_telefono_centro));
        lanzada(Intent.ACTION_CALL, "tel:983123457", confirmar(actividad, lista, "983123457", R.string.confirmar_telefono_centro));
        lanzada(Intent.ACTION_VIEW, "mailto:secretaria@ribera.example.org",
                confirmar(actividad, lista, "secretaria@ribera.example.org", R.string.confirmar_email_centro));
        lanzada(Intent.ACTION_VIEW, "http://www.ribera.example.org",
                confirmar(actividad, lista, "ribera.example.org", R.string.confirmar_web_centro));

        AlertDialog ultimo = ShadowAlertDialog.getLatestAlertDialog();
        Pantalla.pulsar(lista, "983123458");
        // Tapping 983123458 opens no dialog, because the latest dialog is still the one from
        // before the tap.
        assertSame(ultimo, ShadowAlertDialog.getLatestAlertDialog());

        Pantalla.pulsar(lista, "983123456");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Pantalla.avanzar(0);
        // Pressing the negative button starts no activity.
        assertNull(shadowOf(actividad).getNextStartedActivity());
    }

    @Test
    public void atrasVuelveHastaElMenuYSale() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        abrirCentro(actividad, "León", "CENTRO DE FORMACIÓN PÁRAMO");

        actividad.onBackPressed();
        Pantalla.esperar(actividad, Fragment_Expandable_List_Centros.class);
        actividad.onBackPressed();
        Pantalla.esperar(actividad, Fragment_Menu_Compacto.class);
        assertFalse(actividad.isFinishing());
        actividad.onBackPressed();
        // Back goes from the centre screen to the list, then to the menu; only a third press
        // finishes the activity.
        assertTrue(actividad.isFinishing());
    }

    // ---------- Reglas ----------

    @Test
    public void fichaDeCentroConArticuloProvinciaYSinContactosVacios() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        Fragment_Centro_Ficha ficha = abrirCentro(actividad, "León", "CENTRO DE FORMACIÓN PÁRAMO");
        ExpandableListView lista = ficha.getView().findViewById(R.id.elvDatosFichaCentro);
        Pantalla.pulsar(lista, "Datos de contacto");
        List<String> filas = Pantalla.filas(lista);

        String direccion = filas.get(1);
        // The address writes the town as LA BAÑEZA and ends with the province in brackets.
        assertTrue(direccion, direccion.startsWith("CALLE ASTORGA 12\n24750 LA BAÑEZA"));
        assertTrue(direccion, direccion.endsWith("(LEÓN)"));
        // Empty contact fields give no rows, so only the one phone sits between the two headers.
        assertEquals(List.of("Datos de contacto", "987640000", "Ciclos formativos"), filas.subList(2, 5));
    }

    @Test
    public void mapaSinAplicacionAvisaConToast() {
        // checkActivities(true) makes starting an activity that has no handler fail; the map
        // intent then starts nothing and the app shows the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        ExpandableListView lista = contactosDeRibera(actividad);

        assertNull(confirmar(actividad, lista, "CALLE VILLABÁÑEZ 4\n47012 VALLADOLID", R.string.confirmar_direccion_centro));
        assertEquals(actividad.getString(R.string.error_intent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void etiquetasDesconocidasQuedanEnBlanco() {
        MainActivity actividad = Pantalla.arrancarHastaMenu();
        Familia_Profesional familia = new Familia_Profesional(1, "Informática y Comunicaciones", "IFC");
        // Hand-built data with the cycle Curso, the type X and the province Soria checks values
        // that have no label: the label comes out empty and Pantalla.textos drops it.
        Titulo curso = new Titulo(1, familia, "Curso", "Curso de Especialización", "");
        familia.getTitulos().add(curso);
        ArrayList<Titulo> titulos = familia.getTitulos();
        ArrayList<Provincia> provincias = new ArrayList<>(List.of(new Provincia("Soria")));
        provincias.get(0).getCentros().add(new Centro("42000001", "Centro", "X", "Soria", "Soria"));

        assertEquals(List.of("Curso"), Pantalla.textos(new Adapter_Expandable_List_Familias(actividad,
                new ArrayList<>(List.of(familia))).getChildView(0, 0, false, null, null)));
        // Group 2 of this adapter, built from the titles list, shows the title name in upper case
        // with no cycle text.
        assertEquals(List.of("CURSO"), Pantalla.textos(new Adapter_Expandable_List_Datos_Titulos(actividad, "",
                new ArrayList<HashMap<String, String>>(), titulos).getChildView(2, 0, false, null, null)));
        // The type X has no label, so the row shows only name and town in upper case.
        assertEquals(List.of("CENTRO", "SORIA"), Pantalla.textos(new Adapter_Expandable_List_Centros(actividad,
                provincias).getChildView(0, 0, false, null, null)));
    }

    // ---------- Ayudas ----------

    private static ExpandableListView familias(MainActivity actividad) {
        // Taps the menu row by its title and returns the expandable list of the screen it opens;
        // centres() does the same for the centres list.
        Pantalla.pulsar((ListView) Pantalla.actual(actividad).getView(), "Ciclos formativos");
        return Pantalla.esperar(actividad, Fragment_Expandable_List_Familias_Profesionales.class)
                .getView().findViewById(R.id.elvFamiliasProfesionales);
    }

    private static ExpandableListView centros(MainActivity actividad) {
        Pantalla.pulsar((ListView) Pantalla.actual(actividad).getView(), "Listado de centros");
        return Pantalla.esperar(actividad, Fragment_Expandable_List_Centros.class).getView().findViewById(R.id.elvCentros);
    }

    /**
     * Opens the centres list, expands the province, taps the centre row and returns the detail
     * screen once its view exists.
     */
    private static Fragment_Centro_Ficha abrirCentro(MainActivity actividad, String provincia, String centro) {
        ExpandableListView lista = centros(actividad);
        Pantalla.pulsar(lista, provincia);
        Pantalla.pulsar(lista, centro);
        return Pantalla.esperar(actividad, Fragment_Centro_Ficha.class);
    }

    private static ExpandableListView contactosDeRibera(MainActivity actividad) {
        ExpandableListView lista = abrirCentro(actividad, "Valladolid", RIBERA).getView().findViewById(R.id.elvDatosFichaCentro);
        Pantalla.pulsar(lista, "Datos de contacto");
        return lista;
    }

    /** Pulsa la fila, comprueba el diálogo de confirmación, pulsa Aceptar y da la actividad que se lanzó. */
    private static Intent confirmar(MainActivity actividad, ExpandableListView lista, String fila, int mensaje) {
        // Pantalla.pulsar fails the test if no row shows this text.
        Pantalla.pulsar(lista, fila);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(actividad.getString(mensaje), ((TextView) dialogo.findViewById(R.id.tvMensajeInfo)).getText().toString());
        assertEquals(actividad.getString(R.string.aceptar), dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // avanzar(0) runs pending main-looper work so the started activity is recorded before it
        // is read; null means none was started.
        Pantalla.avanzar(0);
        return shadowOf(actividad).getNextStartedActivity();
    }

    private static void lanzada(String accion, String datos, Intent intent) {
        assertEquals(accion, intent.getAction());
        assertEquals(datos, intent.getDataString());
    }

    private static int color(MainActivity actividad, int id) {
        // A null theme reads the resource colour as declared.
        return actividad.getResources().getColor(id, null);
    }

    private static int fondo(View vista) {
        // The cast requires the row background to be a plain ColorDrawable.
        return ((ColorDrawable) vista.getBackground()).getColor();
    }

    private static int imagen(View fila, int id) {
        // Robolectric records the resource id that a drawable was created from, so the image is
        // compared by that id.
        return shadowOf(((ImageView) fila.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
