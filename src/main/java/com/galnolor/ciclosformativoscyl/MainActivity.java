package com.galnolor.ciclosformativoscyl;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.galnolor.ciclosformativoscyl.datos.GestoraBD;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Aviso;
import com.galnolor.ciclosformativoscyl.modelos.Fragment_Portada_Logo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash activity: shows the logo fragment, then swaps in the notice fragment after
 * SPLASH_SCREEN_DELAY ms (3000 ms = 3 s).
 */
public class MainActivity extends FragmentActivity {

	private static final long SPLASH_SCREEN_DELAY = 3000;
	private Bundle arguments;
	private Fragment frag;
	private GestoraBD gestora;
	private Timer t;
	private boolean informacionRecivida = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		arguments = new Bundle();
		

		cargarDatos();
		// The timer below is scheduled on a first start, and on a recreation only while the logo
		// is still shown.
		if (savedInstanceState==null)
			getFragmentManager().beginTransaction().replace(R.id.contenedor_fragment, Fragment_Portada_Logo.newInstance(getArguments())).commit();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread and hands the swap to the main thread. Both
				// fragments receive the same shared Bundle. The swap may come after the state was
				// saved, when the app has gone to the background.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						frag = Fragment_Aviso.newInstance(getArguments());
						getFragmentManager().beginTransaction().replace(R.id.contenedor_fragment, frag).commitAllowingStateLoss();
						cambiarActionBar();
					}
				});
			}
		};

		t = new Timer();
		if (savedInstanceState==null || getFragmentManager().findFragmentById(R.id.contenedor_fragment) instanceof Fragment_Portada_Logo)
			t.schedule(task, SPLASH_SCREEN_DELAY);
		
		
	}

	@Override
	public void onBackPressed() {
		// Back pops fragment history first; the activity only finishes once that stack is empty.
		if (getFragmentManager().getBackStackEntryCount()>0){
			getFragmentManager().popBackStack();
		}
		else
			super.onBackPressed();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		t.cancel();
		gestora.cerrar();
	}

	public void cambiarActionBar(){
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// Always reports the touch as not consumed.
		return false;
	}
	
	/**
	 * Opens the connection only on the first call; later calls keep the existing gestora.
	 */
	public void cargarDatos() {

		// Creamos el objeto gestora y su conexión.
		if (gestora == null) {
			gestora = new GestoraBD(this);
			gestora.abrirParaLeer();
		}

	}

	public GestoraBD getGestora() {
		return gestora;
	}
	
	
	public void setGestora(GestoraBD gestora) {
		this.gestora = gestora;
	}
	public Fragment getFrag() {
		return frag;
	}
	public void setFrag(Fragment frag) {
		this.frag = frag;
	}

	public Bundle getArguments() {
		return arguments;
	}
	
}
