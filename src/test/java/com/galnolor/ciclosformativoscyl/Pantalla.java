package com.galnolor.ciclosformativoscyl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnolor.ciclosformativoscyl.modelos.Fragment_Aviso;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Menu_Compacto;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Ayudas de las pruebas y del arranque: arrancan MainActivity en Robolectric, esperan a sus
 * temporizadores, leen lo que muestra la pantalla y pulsan filas de las listas.
 */
final class Pantalla {

    private Pantalla() {
    }

    /** Crea MainActivity como la arranca Android. */
    static MainActivity crear() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Arranca la app, espera al aviso y lo toca para llegar al menú. */
    static MainActivity arrancarHastaMenu() {
        MainActivity actividad = crear();
        esperar(actividad, Fragment_Aviso.class).getView().findViewById(R.id.portada_fondo).performClick();
        esperar(actividad, Fragment_Menu_Compacto.class);
        return actividad;
    }

    static Fragment actual(MainActivity actividad) {
        return actividad.getFragmentManager().findFragmentById(R.id.contenedor_fragment);
    }

    /** Deja correr el tiempo real (los Timer de la app) y el hilo principal hasta ver esa pantalla. */
    static <T extends Fragment> T esperar(MainActivity actividad, Class<T> clase) {
        long limite = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < limite) {
            avanzar(50);
            Fragment f = actual(actividad);
            if (clase.isInstance(f) && f.getView() != null) {
                return clase.cast(f);
            }
        }
        throw new AssertionError("No se llegó a " + clase.getSimpleName() + "; se ve " + actual(actividad));
    }

    static void avanzar(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Textos visibles y no vacíos de una vista, en orden. */
    static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        if (vista.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (vista instanceof TextView) {
            String texto = ((TextView) vista).getText().toString().trim();
            if (!texto.isEmpty()) {
                textos.add(texto);
            }
        } else if (vista instanceof ViewGroup && !(vista instanceof AbsListView)) {
            ViewGroup grupo = (ViewGroup) vista;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                textos.addAll(textos(grupo.getChildAt(i)));
            }
        }
        return textos;
    }

    /** Cada fila de la lista tal como la pinta su adaptador: sus textos unidos por " | ". */
    static List<String> filas(AbsListView lista) {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            filas.add(String.join(" | ", textos(fila(lista, i))));
        }
        return filas;
    }

    static View fila(AbsListView lista, int posicion) {
        return lista.getAdapter().getView(posicion, null, lista);
    }

    /** Pulsa la fila que muestra ese texto, como un toque del usuario. */
    static void pulsar(AbsListView lista, String texto) {
        ListAdapter adaptador = lista.getAdapter();
        for (int i = 0; i < adaptador.getCount(); i++) {
            View fila = fila(lista, i);
            if (textos(fila).contains(texto)) {
                lista.performItemClick(fila, i, adaptador.getItemId(i));
                avanzar(0);
                return;
            }
        }
        fail("Ninguna fila muestra " + texto + ": " + filas(lista));
    }
}
