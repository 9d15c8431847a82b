/*
 * Checks the home screen. The game button opens the game when microphone permission is granted and
 * asks for it otherwise. The timer button and the settings menu open their screens, and back must
 * be pressed twice to quit.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneralActivityTest {

	private GeneralActivity accueil;

	@Before
	public void ouvrirLAccueil() {
		accueil = Robolectric.setupActivity(GeneralActivity.class);
	}

	/**
	 * getNextStartedActivity takes the intent off Robolectric's queue, so two calls in a row
	 * return the two launches in order.
	 */
	private String activiteOuverte() {
		return shadowOf(accueil).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void leBoutonJeuOuvreLeJeuSiLeMicroEstPermis() {
		shadowOf(accueil.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		accueil.findViewById(R.id.btn_jeu).performClick();
		assertEquals(GameActivity.class.getName(), activiteOuverte());
	}

	@Test
	public void sansPermissionLeJeuLaDemandeEtUnRefusLeDit() {
		shadowOf(accueil.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		accueil.findViewById(R.id.btn_jeu).performClick();
		// Without the permission, the click starts the system permission request for RECORD_AUDIO
		// instead of the game.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(accueil).getNextStartedActivity().getAction());
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(accueil).getLastRequestedPermission().requestedPermissions[0]);

		// Feeds a denial back with the request code that was used, and the activity answers with a
		// toast.
		accueil.onRequestPermissionsResult(shadowOf(accueil).getLastRequestedPermission().requestCode,
				new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Permission refusée, la prononciation ne pourra s'effectuer.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leMinuteurEtLeMenuOuvrentLeursEcrans() {
		accueil.findViewById(R.id.btn_minuteur).performClick();
		assertEquals(ChronometerActivity.class.getName(), activiteOuverte());

		shadowOf(accueil).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(), activiteOuverte());
	}

	@Test
	public void ilFautDeuxRetoursPourQuitter() {
		// No time passes between the two presses: the first only shows a toast, and the second
		// finishes the activity.
		accueil.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Appuyez une nouvelle fois pour quitter.", ShadowToast.getTextOfLatestToast());
		assertFalse(accueil.isFinishing());

		accueil.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(accueil.isFinishing());
	}
}
