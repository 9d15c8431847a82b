/*
 * Shows the home screen with a settings menu entry and two buttons. The game button opens the game
 * only when microphone recording is already granted; otherwise it asks for the permission and the
 * user must tap again. The timer button opens the chronometer directly. A refused permission only
 * shows a toast, and Back must be pressed twice to leave, the first press only arming the exit
 * flag.
 */
package com.solvetec.funacademy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class GeneralActivity extends Activity {

	private boolean debug = false;
	
	/**
	 * Set by the first Back press and never cleared afterwards, so every later Back finishes the
	 * activity.
	 */
	private boolean sortieProchainBack = false;

	// Permissions - Les codes
	private final int MY_PERMISSION_REQUEST_RECORD_AUDIO = 2016;
	
	
	// Initialisation de la page
	//-----------------------------------------------------------------------------	
	// - Initialisation de l'interface
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
	}

	
	// Methode du menu de la boite a onglets
	//-----------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_general, menu);
		return true;
	}
	
	
	// Methode launch de la boite a onglets
	//-----------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result;
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			result = true;
		}
		else {
			// Items other than settings go to the default handling.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	
	// Methode launch des boutons
	//-----------------------------------------------------------------------------
	public void onClick(View view) {
		// Dispatches on the clicked view id; ids other than the two buttons do nothing.
		switch(view.getId()) {
			case R.id.btn_jeu:
				// Verification des permissions d'acces au microphone
				if(checkRecordAudioPermission()){
					startActivity(new Intent(this, GameActivity.class));
				}
				break;

			case R.id.btn_minuteur:
				startActivity(new Intent(this, ChronometerActivity.class));
				break;
		}
	}


	// Gestion des permissions
	//-----------------------------------------------------------------------------
	private boolean checkRecordAudioPermission(){
			boolean result = false;
			// When the permission is not granted, the system dialog is requested and false is
			// returned at once, because the answer arrives later in onRequestPermissionsResult.
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, MY_PERMISSION_REQUEST_RECORD_AUDIO);
			}
			else {
				result = true;
			}
			return result;
	}


	// Methods de callback demandes de permissions
	//-----------------------------------------------------------------------------
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSION_REQUEST_RECORD_AUDIO: 
			// An empty result array, as when the request is interrupted, counts as a refusal.
			if(grantResults.length==0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission refusée, la prononciation ne pourra s'effectuer.", Toast.LENGTH_SHORT).show();
			}
			return;
		}
	}

	
	// Gestion du bouton Back
	//-----------------------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Si l'utilisateur appuie sur le bouton RETOUR
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!sortieProchainBack) {
				sortieProchainBack=true;
				Toast.makeText(this, "Appuyez une nouvelle fois pour quitter.", Toast.LENGTH_SHORT).show();
			}
			else {
				finish();
			}
			// Returning true consumes Back, so the default handling does not finish the activity
			// on the first press.
			return true;
		}
		else {
			// Gestion des autres touches
			return super.onKeyDown(keyCode, event);
		}
	}
}
