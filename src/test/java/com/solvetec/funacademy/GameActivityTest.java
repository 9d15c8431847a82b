package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static HttpServer serveur;
	private GameActivity jeu;

	@BeforeClass
	public static void demarrerServeur() throws Exception {
		serveur = ServeurDeMots.demarrer();
	}

	@AfterClass
	public static void arreterServeur() {
		serveur.stop(0);
	}

	@Before
	public void ouvrirLeJeu() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		jeu = Robolectric.setupActivity(GameActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String texte(int id) {
		return ((TextView) jeu.findViewById(id)).getText().toString();
	}

	@Test
	public void laCarte1DuJeuClassiqueSAffiche() {
		assertEquals("Les animaux", texte(R.id.tv_carte_theme));
		assertEquals("2 pts", texte(R.id.tv_carte_points));
		assertEquals("Indiv.", texte(R.id.tv_carte_defi));
		assertEquals("le chien", texte(R.id.tv_lang1_mot1));
		assertEquals("the rabbit (pet)", texte(R.id.tv_lang2_mot6));
		assertEquals(View.VISIBLE, jeu.findViewById(R.id.layout_mot6).getVisibility());
		assertEquals(View.GONE, jeu.findViewById(R.id.layout_mot7).getVisibility());
	}
}
