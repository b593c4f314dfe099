package com.galnolor.ciclosformativoscyl.modelos.modelos;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnolor.ciclosformativoscyl.MainActivity;
import com.galnolor.ciclosformativoscyl.R;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Menu_Compacto;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Notice screen that leads to the compact menu after 3.5 s or on a tap on the background,
 * whichever comes first.
 */
public class Fragment_Aviso extends Fragment {

    public static final String TAG = "fragment_aviso"; //Definimos Tipo del fragment
	/**
	 * Milliseconds: 3500 is 3.5 seconds.
	 */
	private static final long SPLASH_SCREEN_DELAY_AVISO = 3500; //Tiempo para que salga del fragment
	
    private MainActivity contexto;
    
    private Timer timer2; //Timers en una variable para pararlos manualmente

    public static Fragment_Aviso newInstance(Bundle args) {

        Fragment_Aviso f = new Fragment_Aviso();

        if (args != null) {

            f.setArguments(args);
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        contexto = (MainActivity) getActivity();

        View layoutInflado = inflater.inflate(R.layout.fragment_aviso, container, false);
        
        RelativeLayout fondo = (RelativeLayout) layoutInflado.findViewById(R.id.portada_fondo);
        
        // The menu fragment is built from the activity's shared argument bundle, on the main
        // thread, and only while this fragment is still added.
        TimerTask task2 = new TimerTask(){ //Paso al menú tras el aviso
        	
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
                        // Replaced without a back stack entry, so Back does not return to the notice.
                        // The app may be in the background with its state saved by then.
                        ft1.replace(R.id.contenedor_fragment, frag1, Fragment_Menu_Compacto.TAG).commitAllowingStateLoss();
                    }
                });
            }
        };

        timer2 = new Timer();
        timer2.schedule(task2,SPLASH_SCREEN_DELAY_AVISO);
        
        fondo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		        // Cancelling first keeps the scheduled task from replacing the menu a second time
		        // after the tap.
		        timer2.cancel();
			
				FragmentTransaction ft1 = getFragmentManager().beginTransaction();
				Fragment_Menu_Compacto frag1 = Fragment_Menu_Compacto.newInstance(contexto.getArguments());
				contexto.setFrag(frag1);
				ft1.replace(R.id.contenedor_fragment, frag1, Fragment_Menu_Compacto.TAG).commit();
			}
		});
        

        return(layoutInflado);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer2.cancel(); //Se para al quitar la vista
    }
    
}
