/*
 * Shows a notice screen, then replaces itself in contenedor_fragment with a Fragment_Menu_Compacto
 * built from the activity's shared arguments. The swap comes after 3.5 seconds or on a tap on the
 * background, whichever is first. A Timer fires the delayed swap off the main thread. Both the tap
 * handler and onDestroyView cancel that timer, so no timed swap stays scheduled after a tap or
 * once the view is gone.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;

import java.util.Timer;
import java.util.TimerTask;

public class Fragment_Aviso extends Fragment {

    public static final String TAG = "fragment_aviso";

    private MainActivity contexto;

    /**
     * Replaced in every onCreateView, because a cancelled Timer rejects new tasks.
     */
    private Timer timer2;

    /**
     * Delay in milliseconds before the automatic swap: 3500 ms is 3.5 s.
     */
    private static final long SPLASH_SCREEN_DELAY_AVISO = 3500;

    public static Fragment_Aviso newInstance(Bundle arguments) {

        Fragment_Aviso f = new Fragment_Aviso();
        // With null arguments, the fragment simply has none set.
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contexto = (MainActivity) getActivity();

        View layoutInflado = inflater.inflate(R.layout.fragment_aviso, container, false);

        RelativeLayout fondo = (RelativeLayout)layoutInflado.findViewById(R.id.portada_fondo);

        // Runs once after the delay and hands the swap to the main thread, where it is skipped if
        // this fragment has gone meanwhile. It passes the activity's shared arguments to the menu
        // and calls setFrag before committing, so the activity already holds the new fragment.
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                contexto.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }

                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        Fragment_Menu_Compacto frag1 = Fragment_Menu_Compacto.newInstance(contexto.getArguments());

                        contexto.setFrag(frag1);

                        // The app may be in the background with its state saved by then.
                        ft1.replace(R.id.contenedor_fragment, frag1, Fragment_Menu_Compacto.TAG).commitAllowingStateLoss();
                    }
                });
            }
        };

        timer2 = new Timer();

        timer2.schedule(task2, SPLASH_SCREEN_DELAY_AVISO);

        fondo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancelled first, so the pending timed swap does not replace the menu a second
                // time. Calling cancel on an already cancelled Timer has no effect, which keeps
                // the later cancel in onDestroyView harmless.
                timer2.cancel();

                FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                Fragment_Menu_Compacto frag1 = Fragment_Menu_Compacto.newInstance(contexto.getArguments());

                contexto.setFrag(frag1);
                ft1.replace(R.id.contenedor_fragment, frag1, Fragment_Menu_Compacto.TAG).commit();
            }
        });


        return layoutInflado;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending swap when the view goes, e.g. on back or when the activity is torn down.
        // The isAdded check covers a task that was already running.
        timer2.cancel();
    }
}
