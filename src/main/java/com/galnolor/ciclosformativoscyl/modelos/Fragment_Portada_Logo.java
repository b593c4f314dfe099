/*
 * Shows the static logo screen. The factory attaches arguments only when a Bundle is given.
 * onCreateView inflates a fixed layout without adding it to the container, and the fragment
 * manager places the returned view.
 */
package com.galnolor.ciclosformativoscyl.modelos;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnolor.ciclosformativoscyl.R;

/**
 * Portada con el logo. MainActivity la sustituye por Fragment_Aviso pasado su tiempo.
 */
public class Fragment_Portada_Logo extends Fragment {

    public static final String TAG = "fragment_portada_logo";

    public static Fragment_Portada_Logo newInstance(Bundle arguments) {

        Fragment_Portada_Logo f = new Fragment_Portada_Logo();
        // A null Bundle leaves the fragment without arguments, so getArguments() returns null for
        // it.
        if (arguments != null) {
            f.setArguments(arguments);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_portada_logo, container, false);
    }
}
