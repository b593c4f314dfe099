package com.galnolor.ciclosformativoscyl;

import android.app.Fragment;
import android.widget.AbsListView;

import com.galnolor.ciclosformativoscyl.modelos.Fragment_Menu_Compacto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranque de la app en Robolectric (no es una prueba: su nombre la deja fuera de "mvn test").
 * Crea MainActivity, deja que sus propios temporizadores pasen del logo al aviso y al menú e
 * imprime cada pantalla: la clase del fragment y los textos que se ven.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() {
        MainActivity actividad = Pantalla.crear();
        Fragment anterior = null;
        long limite = System.currentTimeMillis() + 15000;
        while (!(anterior instanceof Fragment_Menu_Compacto) && System.currentTimeMillis() < limite) {
            Fragment actual = Pantalla.actual(actividad);
            if (actual != anterior && actual.getView() != null) {
                System.out.println("== " + actual.getClass().getSimpleName());
                for (String texto : Pantalla.textos(actual.getView())) {
                    System.out.println("   " + texto);
                }
                if (actual.getView() instanceof AbsListView) {
                    for (String fila : Pantalla.filas((AbsListView) actual.getView())) {
                        System.out.println("   " + fila);
                    }
                }
                anterior = actual;
            }
            Pantalla.avanzar(50);
        }
    }
}
