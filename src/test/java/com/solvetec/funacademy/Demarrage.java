package com.solvetec.funacademy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Démarre l'application sous Robolectric comme un appareil (commande du README) : le serveur de
 * mots de remplacement, l'application FunAcademy du manifeste, SplashscreenActivity, puis, 1,5 s
 * plus tard, affiche l'écran qui s'ouvre et les libellés de ses boutons.
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

	/**
	 * As a class rule, the server and its proxy are set up before the splash screen starts any
	 * request.
	 */
	@ClassRule
	public static final ServeurDeMots serveur = new ServeurDeMots();

	@Test
	public void demarrer() throws Exception {
		Activity splash = Robolectric.setupActivity(SplashscreenActivity.class);
		System.out.println("Écran : " + splash.getClass().getSimpleName());
		// 1.5 s is the splash delay that LancementTest checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent suivante = shadowOf(splash).getNextStartedActivity();
		// The started intent is passed on, so the next screen receives its extras.
		Activity ecran = Robolectric.buildActivity(
				Class.forName(suivante.getComponent().getClassName()).asSubclass(Activity.class), suivante).setup().get();
		System.out.println("Puis l'écran : " + ecran.getClass().getSimpleName() + (splash.isFinishing() ? " (splash fermé)" : ""));
		afficherBoutons(ecran.getWindow().getDecorView());
	}

	/**
	 * The view tree is walked depth first, so buttons print in layout order.
	 */
	private void afficherBoutons(View vue) {
		if (vue instanceof Button) {
			System.out.println("  bouton : " + ((Button) vue).getText());
		}
		else if (vue instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
				afficherBoutons(((ViewGroup) vue).getChildAt(i));
			}
		}
	}
}
