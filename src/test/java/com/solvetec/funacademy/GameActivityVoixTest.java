/*
 * Checks reading words aloud and grading spoken answers on card 1 of the classic game. It uses
 * Robolectric's TextToSpeech and SpeechRecognizer shadows, taken from private fields of the
 * activity. Each test feeds recognition results or errors by hand, then reads what the French or
 * English engine last said.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityVoixTest {

	@ClassRule
	public static final ServeurDeMots serveur = new ServeurDeMots();

	private GameActivity jeu;

	// Carte 1 du jeu classique, sur un appareil qui parle français et anglais
	@Before
	public void ouvrirLeJeu() {
		// Both languages are registered as available before the activity is created, so its
		// engines can be set to French and English.
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		jeu = Robolectric.setupActivity(GameActivity.class);
		// Les moteurs de l'appareil annoncent qu'ils sont prêts (Robolectric ne le fait pas)
		voix("mTtsLang1").getOnInitListener().onInit(TextToSpeech.SUCCESS);
		voix("mTtsLang2").getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	/**
	 * Reads the activity's fields by their exact names. Renaming mTtsLang1, mTtsLang2,
	 * speechRecognizerLang1 or speechRecognizerLang2 therefore breaks these tests at run time
	 * rather than at compile time.
	 */
	private ShadowTextToSpeech voix(String nom) {
		return shadowOf((TextToSpeech) ReflectionHelpers.getField(jeu, nom));
	}

	private ShadowSpeechRecognizer ecoute(String nom) {
		return shadowOf((SpeechRecognizer) ReflectionHelpers.getField(jeu, nom));
	}

	private void cliquer(int id) {
		jeu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Le joueur a dit ces phrases, avec ces confiances (null : le moteur n'en donne pas)
	private void entendre(String nomEcoute, Float confiance, String... phrases) {
		// Worked example: a confidence of 0.9 with two phrases gives the array {0.9, 0.9}, one
		// score per phrase. A null confidence leaves CONFIDENCE_SCORES out of the bundle.
		Bundle resultats = new Bundle();
		resultats.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
		if (confiance != null) {
			float[] confiances = new float[phrases.length];
			Arrays.fill(confiances, confiance);
			resultats.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, confiances);
		}
		ecoute(nomEcoute).triggerOnResults(resultats);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unBoutonLireMontreLeMotEtLeDitSansSesParentheses() {
		// The popup keeps the part in parentheses, "le chat (animal)", while the French engine is
		// given only "le chat". The English row does the same with "the rabbit (pet)".
		cliquer(R.id.btn_lire_lang1_mot2);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		assertEquals("le chat (animal)", ((TextView) popup.findViewById(R.id.tv_popup_image)).getText().toString());
		assertEquals("le chat", voix("mTtsLang1").getLastSpokenText());
		assertEquals(Locale.FRENCH, voix("mTtsLang1").getCurrentLanguage());

		cliquer(R.id.btn_lire_lang2_mot6);
		popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("the rabbit (pet)", ((TextView) popup.findViewById(R.id.tv_popup_image)).getText().toString());
		assertEquals("the rabbit", voix("mTtsLang2").getLastSpokenText());
		assertEquals(Locale.ENGLISH, voix("mTtsLang2").getCurrentLanguage());
	}

	@Test
	public void laReponseFrancaiseEstNoteeContreLeMotDeSaLigne() {
		// Listening on row 3 asks for fr-FR, and the ready-for-speech callback marks the button as
		// selected.
		cliquer(R.id.btn_ecouter_lang1_mot3);
		assertEquals("fr-FR", ecoute("speechRecognizerLang1").getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		ecoute("speechRecognizerLang1").triggerOnReadyForSpeech(new Bundle());
		assertTrue(jeu.findViewById(R.id.btn_ecouter_lang1_mot3).isSelected());

		// Row 3's word is "le cheval". "Le cheval !" gets the top grade despite its case and
		// punctuation, "la chevaux" gets the middle one, and "bonjour madame" gets the lowest.
		entendre("speechRecognizerLang1", 0.9f, "Le cheval !", "le chevalier");
		assertEquals("C'est trés bien", voix("mTtsLang1").getLastSpokenText());
		Dialog resultat = ShadowDialog.getLatestDialog();
		assertTrue(resultat.isShowing());
		assertNotNull(resultat.findViewById(R.id.ib_resultat_ecoute));

		// Each new answer needs a fresh click, which starts a new listening session on the same
		// recognizer.
		cliquer(R.id.btn_ecouter_lang1_mot3);
		entendre("speechRecognizerLang1", 0.9f, "la chevaux");
		assertEquals("C'est bien", voix("mTtsLang1").getLastSpokenText());

		cliquer(R.id.btn_ecouter_lang1_mot3);
		entendre("speechRecognizerLang1", 0.9f, "bonjour madame");
		assertEquals("Essayez encore", voix("mTtsLang1").getLastSpokenText());

		// Le bon mot, mais entendu avec trop peu de confiance
		cliquer(R.id.btn_ecouter_lang1_mot3);
		// A 0.5 score turns down even the right phrase, where 0.9 was accepted. With no scores at
		// all, the answer is still graded.
		entendre("speechRecognizerLang1", 0.5f, "le cheval");
		assertEquals("Essayez encore", voix("mTtsLang1").getLastSpokenText());

		// Sans confiances, la réponse est notée quand même
		cliquer(R.id.btn_ecouter_lang1_mot3);
		entendre("speechRecognizerLang1", null, "le cheval");
		assertEquals("C'est trés bien", voix("mTtsLang1").getLastSpokenText());
	}

	@Test
	public void laReponseAnglaiseEstNoteeEnAnglais() {
		cliquer(R.id.btn_ecouter_lang2_mot1);
		// The English recognizer asks for en-US and answers in English, and 0.8 is enough for the
		// top grade.
		assertEquals("en-US", ecoute("speechRecognizerLang2").getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		entendre("speechRecognizerLang2", 0.8f, "the dog");
		assertEquals("It's very good !", voix("mTtsLang2").getLastSpokenText());

		cliquer(R.id.btn_ecouter_lang2_mot1);
		entendre("speechRecognizerLang2", 0.8f, "a banana");
		assertEquals("Try again.", voix("mTtsLang2").getLastSpokenText());

		cliquer(R.id.btn_ecouter_lang2_mot1);
		entendre("speechRecognizerLang2", null, "the dog");
		assertEquals("It's very good !", voix("mTtsLang2").getLastSpokenText());
	}

	@Test
	public void uneErreurDeReconnaissanceLeDitEtLibereLesBoutons() {
		cliquer(R.id.btn_ecouter_lang1_mot1);
		ecoute("speechRecognizerLang1").triggerOnReadyForSpeech(new Bundle());
		assertTrue(jeu.findViewById(R.id.btn_ecouter_lang1_mot1).isSelected());

		// ERROR_NO_MATCH gives a toast ending with the error code in parentheses, and it clears
		// the button's selected state.
		ecoute("speechRecognizerLang1").triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertEquals("Une erreur dans la reconnaissance est apparue. Réessayez. (" + SpeechRecognizer.ERROR_NO_MATCH + ")",
				ShadowToast.getTextOfLatestToast());
		assertFalse(jeu.findViewById(R.id.btn_ecouter_lang1_mot1).isSelected());

		// L'écoute française est finie : la suivante peut commencer
		cliquer(R.id.btn_ecouter_lang2_mot1);
		// A non-null intent shows that the English recognizer started after the French error.
		assertNotNull(ecoute("speechRecognizerLang2").getLastRecognizerIntent());
	}
}
