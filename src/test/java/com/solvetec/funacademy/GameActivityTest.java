/*
 * Drives the game screen against the replacement word server, checking how a card is shown and how
 * it is loaded: by number, by swipe, and after switching between the classic and junior games.
 * Card loads run their request at once and finish on the main looper. For that reason, most steps
 * idle the looper after a click before reading the views.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * As a ClassRule, the server starts before the first test and stops after the last, so every
	 * test of the class shares one server.
	 */
	@ClassRule
	public static final ServeurDeMots serveur = new ServeurDeMots();

	private GameActivity jeu;

	@Before
	public void ouvrirLeJeu() {
		// TaskRecupMots fait sa requête tout de suite ; son onPostExecute passe par la file principale
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		jeu = Robolectric.setupActivity(GameActivity.class);
		// Robolectric ne suit pas le focus de la fenêtre : comme sur l'appareil, le champ du numéro l'a
		shadowOf(jeu).setCurrentFocus(jeu.findViewById(R.id.et_numero_carte));
	}

	private String texte(int id) {
		return ((TextView) jeu.findViewById(id)).getText().toString();
	}

	/**
	 * The cast requires each checked view's background to be a ColorDrawable; any other background
	 * type throws ClassCastException here.
	 */
	private int fond(int id) {
		return ((ColorDrawable) jeu.findViewById(id).getBackground()).getColor();
	}

	private void cliquer(int id) {
		jeu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void taperCarte(String numero) {
		((EditText) jeu.findViewById(R.id.et_numero_carte)).setText(numero);
		cliquer(R.id.btn_valider_carte);
	}

	/**
	 * Worked numbers: going from x 100 to x 500 at y 400 in 100 ms covers 400 px at about 4000
	 * px/s, above SimpleGestureFilter's 100 px and 100 px/s minimums. Positive dx makes it a right
	 * swipe, while 500 to 100 is a left one.
	 */
	private void balayer(float departX, float arriveeX) {
		long debut = SystemClock.uptimeMillis();
		jeu.dispatchTouchEvent(MotionEvent.obtain(debut, debut, MotionEvent.ACTION_DOWN, departX, 400, 0));
		jeu.dispatchTouchEvent(MotionEvent.obtain(debut, debut + 50, MotionEvent.ACTION_MOVE, (departX + arriveeX) / 2, 400, 0));
		jeu.dispatchTouchEvent(MotionEvent.obtain(debut, debut + 100, MotionEvent.ACTION_UP, arriveeX, 400, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void laCarte1DuJeuClassiqueSAffiche() {
		// Card 1 of the classic game has six words: row 6 is visible, rows 7 and 10 are hidden,
		// and the colors are argent and blanc.
		assertEquals("Les animaux", texte(R.id.tv_carte_theme));
		assertEquals("2 pts", texte(R.id.tv_carte_points));
		assertEquals("Indiv.", texte(R.id.tv_carte_defi));
		assertEquals("le chien", texte(R.id.tv_lang1_mot1));
		assertEquals("the dog", texte(R.id.tv_lang2_mot1));
		assertEquals("le lapin", texte(R.id.tv_lang1_mot6));
		assertEquals(View.VISIBLE, jeu.findViewById(R.id.layout_mot6).getVisibility());
		assertEquals(View.GONE, jeu.findViewById(R.id.layout_mot7).getVisibility());
		assertEquals(View.GONE, jeu.findViewById(R.id.layout_mot10).getVisibility());
		assertEquals(jeu.getColor(R.color.argent), fond(R.id.sv_linear_mots));
		assertEquals(jeu.getColor(R.color.blanc), fond(R.id.layout_mot1));
	}

	@Test
	public void unNumeroTapeChargeSaCarteSaufHorsLimitesOuVide() {
		// Card 48 has four words, so row 5 is hidden, and it uses the or and jaune_pale colors.
		// Card 2 then shows the singular "1 pt" and "Coll.".
		taperCarte("48");
		assertEquals("La météo", texte(R.id.tv_carte_theme));
		assertEquals("3 pts", texte(R.id.tv_carte_points));
		assertEquals(View.GONE, jeu.findViewById(R.id.layout_mot5).getVisibility());
		assertEquals(jeu.getColor(R.color.or), fond(R.id.sv_linear_mots));
		assertEquals(jeu.getColor(R.color.jaune_pale), fond(R.id.layout_mot4));

		taperCarte("2");
		assertEquals("1 pt", texte(R.id.tv_carte_points));
		assertEquals("Coll.", texte(R.id.tv_carte_defi));

		// 111 is past the classic range, 0 is below it, and the empty field holds no number, so
		// each one leaves card 2 on screen.
		taperCarte("111");
		assertEquals("La maison", texte(R.id.tv_carte_theme));
		taperCarte("0");
		assertEquals("La maison", texte(R.id.tv_carte_theme));
		taperCarte("");
		assertEquals("La maison", texte(R.id.tv_carte_theme));
	}

	@Test
	public void unMotTouchePendantLeChargementEstCeluiDeLaCarteAffichee() {
		// La carte 48 (4 mots) se charge ; la ligne 6 de la carte 1 est encore à l'écran
		((EditText) jeu.findViewById(R.id.et_numero_carte)).setText("48");
		// No idle follows this click, so card 48's result is still queued and row 6 still belongs
		// to card 1. Only the idle below brings card 48 in.
		jeu.findViewById(R.id.btn_valider_carte).performClick();
		jeu.findViewById(R.id.btn_lire_lang1_mot6).performClick();
		assertEquals("le lapin", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_popup_image)).getText().toString());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("La météo", texte(R.id.tv_carte_theme));
	}

	@Test
	public void leBoutonJuniorChangeDeJeuEtRechargeLaCarte() {
		((EditText) jeu.findViewById(R.id.et_numero_carte)).setText("65");
		// Switching loads the card whose number is in the field, in the new game: 65 in the junior
		// game. That game's range is 1 to 65, and its cards hide the points and Indiv./Coll.
		// labels.
		cliquer(R.id.switch_jeu);
		assertEquals("Numéro de carte : 1 - 65", ((EditText) jeu.findViewById(R.id.et_numero_carte)).getHint().toString());
		assertEquals("Jeu junior", texte(R.id.switch_jeu));
		assertEquals("Les fruits", texte(R.id.tv_carte_theme));
		assertEquals("la pomme", texte(R.id.tv_lang1_mot1));
		assertEquals(View.GONE, jeu.findViewById(R.id.tv_carte_points).getVisibility());
		assertEquals(View.GONE, jeu.findViewById(R.id.tv_carte_defi).getVisibility());
		assertEquals(jeu.getColor(R.color.bleu), fond(R.id.sv_linear_mots));
		assertEquals(jeu.getColor(R.color.vert_pale), fond(R.id.layout_mot1));
		assertEquals(jeu.getColor(R.color.rouge), ((TextView) jeu.findViewById(R.id.tv_lang2_mot1)).getCurrentTextColor());

		// 66 is past the junior range, so the fruit card stays on screen.
		taperCarte("66");
		assertEquals("Les fruits", texte(R.id.tv_carte_theme));

		((EditText) jeu.findViewById(R.id.et_numero_carte)).setText("2");
		cliquer(R.id.switch_jeu);
		assertEquals("La maison", texte(R.id.tv_carte_theme));
		assertEquals("Numéro de carte : 1 - 110", ((EditText) jeu.findViewById(R.id.et_numero_carte)).getHint().toString());
		assertEquals("Jeu classique", texte(R.id.switch_jeu));
		assertEquals(View.VISIBLE, jeu.findViewById(R.id.tv_carte_points).getVisibility());
	}

	@Test
	public void unBalayageDonneLaCarteSuivanteOuPrecedenteSansSortirDesLimites() {
		// A right swipe on card 1 would go below the first card, so card 1 stays. A left swipe
		// moves to card 2 and writes its number into the field.
		balayer(100, 500);
		assertEquals("Les animaux", texte(R.id.tv_carte_theme));

		balayer(500, 100);
		assertEquals("La maison", texte(R.id.tv_carte_theme));
		assertEquals("2", texte(R.id.et_numero_carte));
		balayer(100, 500);
		assertEquals("Les animaux", texte(R.id.tv_carte_theme));

		taperCarte("110");
		assertEquals("Les verbes", texte(R.id.tv_carte_theme));
		assertEquals(View.VISIBLE, jeu.findViewById(R.id.layout_mot10).getVisibility());
		// On card 110, the last classic card, a left swipe keeps both the card and the number.
		balayer(500, 100);
		assertEquals("Les verbes", texte(R.id.tv_carte_theme));
		assertEquals("110", texte(R.id.et_numero_carte));
	}
}
