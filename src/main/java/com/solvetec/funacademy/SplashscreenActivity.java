/*
 * Shows a splash layout without a title bar, then opens the home screen after 1.5 seconds and
 * closes itself.
 */
package com.solvetec.funacademy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashscreenActivity extends Activity {

	private Handler mHandler;
	private Runnable ouvrirAccueil;
	
	
	// Methode de creation de l'activity
	//-----------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splashscreen);
		
		setupComponents();
		// Posted only after setupComponents has created the handler and the Runnable.
		mHandler.postDelayed(ouvrirAccueil, 1500);
		
	}

	
	// Fonctions d'initialisation
	//-----------------------------------------------------------------------------
	private void setupComponents(){	
		mHandler = new Handler();
		ouvrirAccueil = new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashscreenActivity.this, GeneralActivity.class));
				// Finishing removes the splash from the back stack, so Back from the home screen
				// does not return here.
				finish();
			}
		};
	}
	
	// Leaving the splash before the 1.5 s drops the pending opening of the home screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(ouvrirAccueil);
	}
}
