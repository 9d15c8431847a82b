/*
 * Runs the vocabulary card screen: a card number selects a set of up to ten French and English
 * word pairs. TaskRecupMots fetches the pairs in the background, and remplirUIMots writes them
 * into ten fixed rows. Typing a number, swiping, or flipping the classic/junior switch changes the
 * card, and these paths call setupMots, which colours the card and starts the fetch. In each row,
 * a read button shows the word in a popup and speaks it with one of two TextToSpeech engines. A
 * listen button starts one of two SpeechRecognizer instances, whose listener scores the spoken
 * hypotheses against the row's word and replies with a spoken phrase and a dialog. The field mot
 * carries the chosen word from onClick to those listeners, and mIsListening stops a second listen
 * from starting before the first one reports back.
 */
package com.solvetec.funacademy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class GameActivity extends Activity implements View.OnClickListener, SimpleGestureFilter.SimpleGestureListener {

	/**
	 * When true, onClick and the TextToSpeech init callbacks print trace lines to standard output;
	 * no other code reads it.
	 */
	private boolean debug = false;

	/**
	 * Obtained when the activity object is constructed, before onCreate runs; this class only uses
	 * it to get the URL that setupMots hands to TaskRecupMots.
	 */
	private Controleur controleur = Controleur.getInstance(this);
	/**
	 * Used here for retirerParentheses on the text sent to TextToSpeech; the listeners and
	 * TaskRecupMots create their own Utilitaires instances.
	 */
	private Utilitaires utils = new Utilitaires();

	/**
	 * Built at the end of setupComponents and fed every touch by dispatchTouchEvent; it reports
	 * gestures back through onSwipe and onDoubleTap.
	 */
	private SimpleGestureFilter detector;

	/**
	 * French voice: once the engine reports ready, setupComponents sets Locale.FRENCH and a 0.75
	 * rate on it. It reads the lang1 words aloud and speaks the lang1 listener's feedback phrases.
	 * onPause shuts it down and sets it to null.
	 */
	private TextToSpeech mTtsLang1;
	/**
	 * English voice, configured the same way with Locale.ENGLISH and a 0.5 rate; the lang2 read
	 * buttons and listenerSpeechLang2 use it.
	 */
	private TextToSpeech mTtsLang2;
	/**
	 * Valid card numbers run from numeroCarteMin to numeroCarteMax inclusive. The maximum is 110
	 * in classic mode and 65 in junior mode, set by onCreate and by the switch case of onClick,
	 * and both onSwipe and setupMots check against it.
	 */
	private int numeroCarteMin = 1;
	private int numeroCarteMax;
	/**
	 * Current card number, starting at 1. The validate button, the switch (when the field holds
	 * text) and swipes change it, and TaskRecupMots copies it when its fetch starts.
	 */
	private int numero_carte = 1;

	/**
	 * Passed to both recognizer intents as EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS.
	 */
	private static int SPEECH_INPUT_MINIMUM_LENGTH_MILLIS = 5000; // durée minimale de l'écoute, en millisecondes
	
	/**
	 * The Lang1 intent and recognizer handle French answers and the Lang2 pair handles English
	 * ones; setupComponents builds each pair once, and every listen button reuses them.
	 */
	private Intent intentSpeechLang1;
	private Intent intentSpeechLang2;
	private SpeechRecognizer speechRecognizerLang1;
	private SpeechRecognizer speechRecognizerLang2;
	
    /**
     * True from startListening until the listener's onResults, onPartialResults or onError runs.
     * onClick only starts a recognizer while it is false, so a tap during listening does not open
     * a second session.
     */
    private boolean mIsListening;
	/**
	 * RMS level, in the units onRmsChanged reports, that the input must reach at least once after
	 * speech begins for a result to be scored.
	 */
	private float seuildB = (float)5.0;
	/**
	 * Minimum best confidence score; results below it skip matching and end with the "try again"
	 * answer.
	 */
	private float seuilScore = (float)0.6;
	/**
	 * Splits both the target word and each recognized hypothesis into single words before they are
	 * compared.
	 */
	private String delimiter = " ";

    // Seuil de similarité Jaro à partir duquel un mot prononcé est considéré comme trouvé
	private double seuilJaro = 0.80;
    // Les levels sont passés en dur
    private int niveau_limit_0 = 25;
    /**
     * When niveau (the percentage of target words matched) is below niveau_limit_0, the answer is
     * 0. Below niveau_limit_1, answers go up to 2; at or above it, answers go up to 3.
     */
    private int niveau_limit_1 = 50;
    /**
     * Bounds on the average similarity of the matched words: below jaro_limit_0 gives 0, below
     * jaro_limit_1 gives 1, below jaro_limit_2 gives 2, and anything higher gives 3 (or 2 in the
     * middle niveau band).
     */
    private double jaro_limit_0 = 0;
    private double jaro_limit_1 = 0;
    private double jaro_limit_2 = 0;

	/**
	 * Words of the card on screen, in row order: index 0 fills row 1 and also supplies the theme,
	 * points and challenge type. It starts empty, and TaskRecupMots.onPostExecute replaces it as a
	 * whole.
	 */
	private ArrayList<Mot> mots;
	/**
	 * Word the recognizer listeners score against. onClick sets it to the tapped row before
	 * listening; remplirUIMots also walks it through the rows and leaves it on the last row
	 * filled.
	 */
	private Mot mot;
	/**
	 * The listeners set its selected state while the recognizer is ready and hearing speech, and
	 * clear it when speech ends or an error occurs.
	 */
	private ImageButton btn_ecouter_mot_en_cours; // le bouton qui représente l'écoute du mot sélectionné
	
	// layout de la vue de game
	private Switch switch_jeu;
	/**
	 * Holds the typed card number; onSwipe writes the new number back into it so the field matches
	 * the card on screen.
	 */
	private EditText et_numero_carte;
	private TextView tv_carte_theme;
	private TextView tv_carte_points;
	private TextView tv_carte_defi;
	/**
	 * Row holding the theme, points and challenge; remplirUIMots makes it visible once a card's
	 * words arrive.
	 */
	private LinearLayout layout_infos_carte;
	/**
	 * Its background takes the frame colour chosen by setupMots, while each layout_motN row takes
	 * the card colour.
	 */
	private ScrollView sv_linear_mots;
	private LinearLayout layout_mot1;
	private LinearLayout layout_mot2;
	private LinearLayout layout_mot3;
	private LinearLayout layout_mot4;
	private LinearLayout layout_mot5;
	private LinearLayout layout_mot6;
	private LinearLayout layout_mot7;
	private LinearLayout layout_mot8;
	private LinearLayout layout_mot9;
	private LinearLayout layout_mot10;
	private TextView tv_lang1_mot1;
	private TextView tv_lang1_mot2;
	private TextView tv_lang1_mot3;
	private TextView tv_lang1_mot4;
	private TextView tv_lang1_mot5;
	private TextView tv_lang1_mot6;
	private TextView tv_lang1_mot7;
	private TextView tv_lang1_mot8;
	private TextView tv_lang1_mot9;
	private TextView tv_lang1_mot10;
	/**
	 * The tv_lang2 views also take the text colour chosen by setupMots; the tv_lang1 views keep
	 * their layout colour.
	 */
	private TextView tv_lang2_mot1;
	private TextView tv_lang2_mot2;
	private TextView tv_lang2_mot3;
	private TextView tv_lang2_mot4;
	private TextView tv_lang2_mot5;
	private TextView tv_lang2_mot6;
	private TextView tv_lang2_mot7;
	private TextView tv_lang2_mot8;
	private TextView tv_lang2_mot9;
	private TextView tv_lang2_mot10;

	/**
	 * Order matters here: setupComponents must bind the views and build the speech objects before
	 * switch_jeu, et_numero_carte and setupMots are used. The screen opens in classic mode on card
	 * 1.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// The keep-screen-on flag stops the display from sleeping while a card is shown, for
		// example during a long listen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setupComponents();

		switch_jeu.setText(R.string.jeu_classique);
		// Classic-mode maximum, matching the classic label set just above.
		numeroCarteMax = 110;
		et_numero_carte.setHint("Numéro de carte : " + numeroCarteMin + " - " + numeroCarteMax);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard at launch so a card number can be typed straight
        // away; the validate button, the switch and onPause hide it later.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		// Loads card 1; its words appear only after the background fetch finishes.
		setupMots(numero_carte);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view id. Listen buttons (btn_ecouter_*) pick a row's word and
		// start a recognizer, and read buttons (btn_lire_*) show the word in a popup and speak it.
		// The remaining cases change the card or the mode. Row N in an id maps to mots index N
		// minus 1.
		switch (v.getId()) {
			case R.id.btn_ecouter_lang1_mot1:
				// Row 1 French listen: the word and its button are stored in fields because
				// listenerSpeechLang1 reads them later from its callbacks. Each mots.get here
				// needs the card to hold at least as many words as the row number.
				mot = mots.get(0);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot1);
			    // The flag is checked and set together on the UI thread, so repeated taps before a
			    // result do not call startListening twice.
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot2:
				mot = mots.get(1);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot2);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot3:
				mot = mots.get(2);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot3);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot4:
				mot = mots.get(3);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot4);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot5:
				mot = mots.get(4);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot5);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot6:
				mot = mots.get(5);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot6);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot7:
				mot = mots.get(6);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot7);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot8:
				mot = mots.get(7);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot8);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot9:
				mot = mots.get(8);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot9);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			case R.id.btn_ecouter_lang1_mot10:
				mot = mots.get(9);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang1_mot10);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang1.startListening(intentSpeechLang1);
			    }
				break;
			// The English listen buttons follow the same pattern but start speechRecognizerLang2,
			// whose listener compares against getAnglais.
			case R.id.btn_ecouter_lang2_mot1:
				mot = mots.get(0);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot1);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot2:
				mot = mots.get(1);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot2);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot3:
				mot = mots.get(2);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot3);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot4:
				mot = mots.get(3);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot4);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot5:
				mot = mots.get(4);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot5);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot6:
				mot = mots.get(5);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot6);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot7:
				mot = mots.get(6);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot7);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot8:
				mot = mots.get(7);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot8);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot9:
				mot = mots.get(8);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot9);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			case R.id.btn_ecouter_lang2_mot10:
				mot = mots.get(9);
				btn_ecouter_mot_en_cours = (ImageButton) findViewById(R.id.btn_ecouter_lang2_mot10);
			    if (!mIsListening) {
			    	mIsListening = true;
			    	speechRecognizerLang2.startListening(intentSpeechLang2);
			    }
				break;
			// Read buttons build a fresh AlertDialog on each tap from dialog_game_popup, showing
			// the logo and the word as written, parentheses included.
			case R.id.btn_lire_lang1_mot1:
				mot = mots.get(0);

				AlertDialog.Builder adb1 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater1 = GameActivity.this.getLayoutInflater();
				// Inflated with a null parent because the dialog, not the activity layout, hosts
				// this view.
				View dialogView1 = inflater1.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup1 = (ImageView) dialogView1.findViewById(R.id.iv_popup_image);
				iv_popup1.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup1 = (TextView) dialogView1.findViewById(R.id.tv_popup_image);
				tv_popup1.setText(mot.getFrancais());
				adb1.setView(dialogView1);
				final AlertDialog alertDialog11 = adb1.create();
				// Tapping the logo image closes the popup; the listener captures the final dialog
				// reference built just above.
				iv_popup1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog11.dismiss();
					}
				});

				alertDialog11.show();

				// The spoken text has its parenthesised parts removed by retirerParentheses,
				// unlike the popup text. QUEUE_FLUSH drops anything still queued, so tapping
				// another read button cuts off the previous word.
				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot2:
				mot = mots.get(1);

				AlertDialog.Builder adb2 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater2 = GameActivity.this.getLayoutInflater();
				View dialogView2 = inflater2.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup2 = (ImageView) dialogView2.findViewById(R.id.iv_popup_image);
				iv_popup2.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup2 = (TextView) dialogView2.findViewById(R.id.tv_popup_image);
				tv_popup2.setText(mot.getFrancais());
				adb2.setView(dialogView2);
				final AlertDialog alertDialog21 = adb2.create();
				iv_popup2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog21.dismiss();
					}
				});

				alertDialog21.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot3:
				mot = mots.get(2);

				AlertDialog.Builder adb3 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater3 = GameActivity.this.getLayoutInflater();
				View dialogView3 = inflater3.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup3 = (ImageView) dialogView3.findViewById(R.id.iv_popup_image);
				iv_popup3.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup3 = (TextView) dialogView3.findViewById(R.id.tv_popup_image);
				tv_popup3.setText(mot.getFrancais());
				adb3.setView(dialogView3);
				final AlertDialog alertDialog31 = adb3.create();
				iv_popup3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog31.dismiss();
					}
				});

				alertDialog31.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot4:
				mot = mots.get(3);

				AlertDialog.Builder adb4 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater4 = GameActivity.this.getLayoutInflater();
				View dialogView4 = inflater4.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup4 = (ImageView) dialogView4.findViewById(R.id.iv_popup_image);
				iv_popup4.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup4 = (TextView) dialogView4.findViewById(R.id.tv_popup_image);
				tv_popup4.setText(mot.getFrancais());
				adb4.setView(dialogView4);
				final AlertDialog alertDialog41 = adb4.create();
				iv_popup4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog41.dismiss();
					}
				});

				alertDialog41.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot5:
				mot = mots.get(4);

				AlertDialog.Builder adb5 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater5 = GameActivity.this.getLayoutInflater();
				View dialogView5 = inflater5.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup5 = (ImageView) dialogView5.findViewById(R.id.iv_popup_image);
				iv_popup5.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup5 = (TextView) dialogView5.findViewById(R.id.tv_popup_image);
				tv_popup5.setText(mot.getFrancais());
				adb5.setView(dialogView5);
				final AlertDialog alertDialog51 = adb5.create();
				iv_popup5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog51.dismiss();
					}
				});

				alertDialog51.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot6:
				mot = mots.get(5);

				AlertDialog.Builder adb6 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater6 = GameActivity.this.getLayoutInflater();
				View dialogView6 = inflater6.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup6 = (ImageView) dialogView6.findViewById(R.id.iv_popup_image);
				iv_popup6.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup6 = (TextView) dialogView6.findViewById(R.id.tv_popup_image);
				tv_popup6.setText(mot.getFrancais());
				adb6.setView(dialogView6);
				final AlertDialog alertDialog61 = adb6.create();
				iv_popup6.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog61.dismiss();
					}
				});

				alertDialog61.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot7:
				mot = mots.get(6);

				AlertDialog.Builder adb7 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater7 = GameActivity.this.getLayoutInflater();
				View dialogView7 = inflater7.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup7 = (ImageView) dialogView7.findViewById(R.id.iv_popup_image);
				iv_popup7.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup7 = (TextView) dialogView7.findViewById(R.id.tv_popup_image);
				tv_popup7.setText(mot.getFrancais());
				adb7.setView(dialogView7);
				final AlertDialog alertDialog71 = adb7.create();
				iv_popup7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog71.dismiss();
					}
				});

				alertDialog71.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot8:
				mot = mots.get(7);

				AlertDialog.Builder adb8 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater8 = GameActivity.this.getLayoutInflater();
				View dialogView8 = inflater8.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup8 = (ImageView) dialogView8.findViewById(R.id.iv_popup_image);
				iv_popup8.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup8 = (TextView) dialogView8.findViewById(R.id.tv_popup_image);
				tv_popup8.setText(mot.getFrancais());
				adb8.setView(dialogView8);
				final AlertDialog alertDialog81 = adb8.create();
				iv_popup8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog81.dismiss();
					}
				});

				alertDialog81.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot9:
				mot = mots.get(8);

				AlertDialog.Builder adb9 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater9 = GameActivity.this.getLayoutInflater();
				View dialogView9 = inflater9.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup9 = (ImageView) dialogView9.findViewById(R.id.iv_popup_image);
				iv_popup9.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup9 = (TextView) dialogView9.findViewById(R.id.tv_popup_image);
				tv_popup9.setText(mot.getFrancais());
				adb9.setView(dialogView9);
				final AlertDialog alertDialog91 = adb9.create();
				iv_popup9.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog91.dismiss();
					}
				});

				alertDialog91.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang1_mot10:
				mot = mots.get(9);

				AlertDialog.Builder adb10 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater10 = GameActivity.this.getLayoutInflater();
				View dialogView10 = inflater10.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup10 = (ImageView) dialogView10.findViewById(R.id.iv_popup_image);
				iv_popup10.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup10 = (TextView) dialogView10.findViewById(R.id.tv_popup_image);
				tv_popup10.setText(mot.getFrancais());
				adb10.setView(dialogView10);
				final AlertDialog alertDialog101 = adb10.create();
				iv_popup10.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog101.dismiss();
					}
				});

				alertDialog101.show();

				mTtsLang1.speak(utils.retirerParentheses(mot.getFrancais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			// The English read buttons repeat the same popup with getAnglais and speak through
			// mTtsLang2.
			case R.id.btn_lire_lang2_mot1:
				mot = mots.get(0);

				AlertDialog.Builder adb12 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater12 = GameActivity.this.getLayoutInflater();
				View dialogView12 = inflater12.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup12 = (ImageView) dialogView12.findViewById(R.id.iv_popup_image);
				iv_popup12.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup12 = (TextView) dialogView12.findViewById(R.id.tv_popup_image);
				// The popup shows the English text with its parentheses; only the spoken copy has
				// them removed.
				tv_popup12.setText(mot.getAnglais());
				adb12.setView(dialogView12);
				final AlertDialog alertDialog12 = adb12.create();
				iv_popup12.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog12.dismiss();
					}
				});

				alertDialog12.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot2:
				mot = mots.get(1);

				AlertDialog.Builder adb13 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater13 = GameActivity.this.getLayoutInflater();
				View dialogView13 = inflater13.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup13 = (ImageView) dialogView13.findViewById(R.id.iv_popup_image);
				iv_popup13.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup13 = (TextView) dialogView13.findViewById(R.id.tv_popup_image);
				tv_popup13.setText(mot.getAnglais());
				adb13.setView(dialogView13);
				final AlertDialog alertDialog22 = adb13.create();
				iv_popup13.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog22.dismiss();
					}
				});

				alertDialog22.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot3:
				mot = mots.get(2);

				AlertDialog.Builder adb14 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater14 = GameActivity.this.getLayoutInflater();
				View dialogView14 = inflater14.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup14 = (ImageView) dialogView14.findViewById(R.id.iv_popup_image);
				iv_popup14.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup14 = (TextView) dialogView14.findViewById(R.id.tv_popup_image);
				tv_popup14.setText(mot.getAnglais());
				adb14.setView(dialogView14);
				final AlertDialog alertDialog32 = adb14.create();
				iv_popup14.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog32.dismiss();
					}
				});

				alertDialog32.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot4:
				mot = mots.get(3);

				AlertDialog.Builder adb15 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater15 = GameActivity.this.getLayoutInflater();
				View dialogView15 = inflater15.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup15 = (ImageView) dialogView15.findViewById(R.id.iv_popup_image);
				iv_popup15.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup15 = (TextView) dialogView15.findViewById(R.id.tv_popup_image);
				tv_popup15.setText(mot.getAnglais());
				adb15.setView(dialogView15);
				final AlertDialog alertDialog42 = adb15.create();
				iv_popup15.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog42.dismiss();
					}
				});

				alertDialog42.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot5:
				mot = mots.get(4);

				AlertDialog.Builder adb16 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater16 = GameActivity.this.getLayoutInflater();
				View dialogView16 = inflater16.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup16 = (ImageView) dialogView16.findViewById(R.id.iv_popup_image);
				iv_popup16.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup16 = (TextView) dialogView16.findViewById(R.id.tv_popup_image);
				tv_popup16.setText(mot.getAnglais());
				adb16.setView(dialogView16);
				final AlertDialog alertDialog52 = adb16.create();
				iv_popup16.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog52.dismiss();
					}
				});

				alertDialog52.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot6:
				mot = mots.get(5);

				AlertDialog.Builder adb17 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater17 = GameActivity.this.getLayoutInflater();
				View dialogView17 = inflater17.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup17 = (ImageView) dialogView17.findViewById(R.id.iv_popup_image);
				iv_popup17.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup17 = (TextView) dialogView17.findViewById(R.id.tv_popup_image);
				tv_popup17.setText(mot.getAnglais());
				adb17.setView(dialogView17);
				final AlertDialog alertDialog62 = adb17.create();
				iv_popup17.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog62.dismiss();
					}
				});

				alertDialog62.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot7:
				mot = mots.get(6);

				AlertDialog.Builder adb18 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater18 = GameActivity.this.getLayoutInflater();
				View dialogView18 = inflater18.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup18 = (ImageView) dialogView18.findViewById(R.id.iv_popup_image);
				iv_popup18.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup18 = (TextView) dialogView18.findViewById(R.id.tv_popup_image);
				tv_popup18.setText(mot.getAnglais());
				adb18.setView(dialogView18);
				final AlertDialog alertDialog72 = adb18.create();
				iv_popup18.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog72.dismiss();
					}
				});

				alertDialog72.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot8:
				mot = mots.get(7);

				AlertDialog.Builder adb19 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater19 = GameActivity.this.getLayoutInflater();
				View dialogView19 = inflater19.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup19 = (ImageView) dialogView19.findViewById(R.id.iv_popup_image);
				iv_popup19.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup19 = (TextView) dialogView19.findViewById(R.id.tv_popup_image);
				tv_popup19.setText(mot.getAnglais());
				adb19.setView(dialogView19);
				final AlertDialog alertDialog82 = adb19.create();
				iv_popup19.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog82.dismiss();
					}
				});

				alertDialog82.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot9:
				mot = mots.get(8);

				AlertDialog.Builder adb20 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater20 = GameActivity.this.getLayoutInflater();
				View dialogView20 = inflater20.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup20 = (ImageView) dialogView20.findViewById(R.id.iv_popup_image);
				iv_popup20.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup20 = (TextView) dialogView20.findViewById(R.id.tv_popup_image);
				tv_popup20.setText(mot.getAnglais());
				adb20.setView(dialogView20);
				final AlertDialog alertDialog92 = adb20.create();
				iv_popup20.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog92.dismiss();
					}
				});

				alertDialog92.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			case R.id.btn_lire_lang2_mot10:
				mot = mots.get(9);

				AlertDialog.Builder adb21 = new AlertDialog.Builder(GameActivity.this);
				LayoutInflater inflater21 = GameActivity.this.getLayoutInflater();
				View dialogView21 = inflater21.inflate(R.layout.dialog_game_popup, null);
				ImageView iv_popup21 = (ImageView) dialogView21.findViewById(R.id.iv_popup_image);
				iv_popup21.setImageResource(R.drawable.iv_logo_fa);
				TextView tv_popup21 = (TextView) dialogView21.findViewById(R.id.tv_popup_image);
				tv_popup21.setText(mot.getAnglais());
				adb21.setView(dialogView21);
				final AlertDialog alertDialog102 = adb21.create();
				iv_popup21.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog102.dismiss();
					}
				});

				alertDialog102.show();

				mTtsLang2.speak(utils.retirerParentheses(mot.getAnglais()), TextToSpeech.QUEUE_FLUSH, null);
				break;
			// An empty field does nothing. A typed number outside numeroCarteMin to numeroCarteMax
			// is still stored in numero_carte, but setupMots ignores it and the previous card
			// stays on screen.
			case R.id.btn_valider_carte:
				if (et_numero_carte.getText().length() > 0) {
					// Integer.valueOf parses the whole field as a decimal integer; for example
					// "47" loads card 47.
					numero_carte = Integer.valueOf(et_numero_carte.getText().toString());
					if (debug) System.out.println("GameActivity.onClick() numero: " + numero_carte);
					setupMots(numero_carte);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard through the focused view's window token once the card has
					// been requested.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				break;
			// The switch has already toggled when its click listener runs, so isChecked reports
			// the new mode.
			case R.id.switch_jeu:
				if (!switch_jeu.isChecked()) {
					numeroCarteMax = 110;
					switch_jeu.setText(R.string.jeu_classique);
				} else {
					// Junior cards go up to 65; the hint set below shows the new range.
					numeroCarteMax = 65;
					switch_jeu.setText(R.string.jeu_junior);
				}
				et_numero_carte.setHint("Numéro de carte : " + numeroCarteMin + " - " + numeroCarteMax);
				// Reloads the typed card in the new mode, because the colours, the points
				// visibility and the fetched set all depend on the mode. With 80 typed and junior
				// selected, setupMots skips the reload because 80 exceeds 65.
				if (et_numero_carte.getText().length() > 0) {
					numero_carte = Integer.valueOf(et_numero_carte.getText().toString());
					setupMots(numero_carte);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the number, paints the frame and rows with the colours of that card's band, then
	 * starts TaskRecupMots to fetch the words. The colours change at once, while the rows keep the
	 * previous card's words until the fetch returns and remplirUIMots rewrites them. Out-of-range
	 * numbers change nothing.
	 */
	private void setupMots(int numero_carte) {

		if (numeroCarteMin <= numero_carte && numero_carte <= numeroCarteMax) {

			// colorArgentOr goes to the scroll view frame, colorCarte to every row background and
			// colorTexte to the English text.
			int colorArgentOr;
			int colorCarte;
			int colorTexte;
			// Classic bands: the row colour changes every 20 cards after a first block of 30
			// (blanc 1-30, jaune_pale 31-50, bleu_pale 51-70, rouge_pale 71-90, vert_pale 91-110).
			// Within each block, the last 5 cards (the last 10 in the first block) get the or
			// frame and the rest get argent. For card 47, 45 < 47 <= 50, so the frame is or and
			// the rows are jaune_pale.
			if (!switch_jeu.isChecked()) {
				if (0 < numero_carte && numero_carte <= 20) {
					colorArgentOr = getColor(GameActivity.this, R.color.argent);
					colorCarte = getColor(GameActivity.this, R.color.blanc);
				}
				else if (20 < numero_carte && numero_carte <= 30) {
					colorArgentOr = getColor(GameActivity.this, R.color.or);
					colorCarte = getColor(GameActivity.this, R.color.blanc);
				}
				else if (30 < numero_carte && numero_carte <= 45) {
					colorArgentOr = getColor(GameActivity.this, R.color.argent);
					colorCarte = getColor(GameActivity.this, R.color.jaune_pale);
				}
				else if (45 < numero_carte && numero_carte <= 50) {
					colorArgentOr = getColor(GameActivity.this, R.color.or);
					colorCarte = getColor(GameActivity.this, R.color.jaune_pale);
				}
				else if (50 < numero_carte && numero_carte <= 65) {
					colorArgentOr = getColor(GameActivity.this, R.color.argent);
					colorCarte = getColor(GameActivity.this, R.color.bleu_pale);
				}
				else if (65 < numero_carte && numero_carte <= 70) {
					colorArgentOr = getColor(GameActivity.this, R.color.or);
					colorCarte = getColor(GameActivity.this, R.color.bleu_pale);
				}
				else if (70 < numero_carte && numero_carte <= 85) {
					colorArgentOr = getColor(GameActivity.this, R.color.argent);
					colorCarte = getColor(GameActivity.this, R.color.rouge_pale);
				}
				else if (85 < numero_carte && numero_carte <= 90) {
					colorArgentOr = getColor(GameActivity.this, R.color.or);
					colorCarte = getColor(GameActivity.this, R.color.rouge_pale);
				}
				else if (90 < numero_carte && numero_carte <= 105) {
					colorArgentOr = getColor(GameActivity.this, R.color.argent);
					colorCarte = getColor(GameActivity.this, R.color.vert_pale);
				}
				else if (105 < numero_carte && numero_carte <= 110) {
					colorArgentOr = getColor(GameActivity.this, R.color.or);
					colorCarte = getColor(GameActivity.this, R.color.vert_pale);
				}
				else {
					colorArgentOr = getColor(GameActivity.this, R.color.noir);
					colorCarte = getColor(GameActivity.this, R.color.blanc);
				}
				// Classic mode keeps the English text black on every card.
				colorTexte = getColor(GameActivity.this, R.color.noir);
			} else {
				if (0 < numero_carte && numero_carte <= 10) {
					colorArgentOr = getColor(GameActivity.this, R.color.noir);
					colorCarte = getColor(GameActivity.this, R.color.blanc);
					colorTexte = getColor(GameActivity.this, R.color.noir);
				} else if (10 < numero_carte && numero_carte <= 20) {
					colorArgentOr = getColor(GameActivity.this, R.color.jaune);
					colorCarte = getColor(GameActivity.this, R.color.jaune_pale);
					colorTexte = getColor(GameActivity.this, R.color.noir);
				} else if (20 < numero_carte && numero_carte <= 30) {
					colorArgentOr = getColor(GameActivity.this, R.color.bleu);
					colorCarte = getColor(GameActivity.this, R.color.bleu_pale);
					colorTexte = getColor(GameActivity.this, R.color.noir);
				} else if (30 < numero_carte && numero_carte <= 40) {
					colorArgentOr = getColor(GameActivity.this, R.color.rouge);
					colorCarte = getColor(GameActivity.this, R.color.rouge_pale);
					colorTexte = getColor(GameActivity.this, R.color.noir);
				} else if (40 < numero_carte && numero_carte <= 50) {
					colorArgentOr = getColor(GameActivity.this, R.color.vert);
					colorCarte = getColor(GameActivity.this, R.color.vert_pale);
					colorTexte = getColor(GameActivity.this, R.color.noir);
				} else if (50 < numero_carte && numero_carte <= 65) {
					colorArgentOr = getColor(GameActivity.this, R.color.bleu);
					colorCarte = getColor(GameActivity.this, R.color.vert_pale);
					colorTexte = getColor(GameActivity.this, R.color.rouge);
				} else {
					// Fallback for numbers past the junior bands: white frame and rows, black
					// text.
					colorArgentOr = getColor(GameActivity.this, R.color.blanc);
					colorCarte = getColor(GameActivity.this, R.color.blanc);
					colorTexte = getColor(GameActivity.this, R.color.noir);
				}
			}
			// The background colours go on the frame and on all ten rows, including rows that
			// remplirUIMots will later hide.
			sv_linear_mots.setBackgroundColor(colorArgentOr);
			layout_mot1.setBackgroundColor(colorCarte);
			layout_mot2.setBackgroundColor(colorCarte);
			layout_mot3.setBackgroundColor(colorCarte);
			layout_mot4.setBackgroundColor(colorCarte);
			layout_mot5.setBackgroundColor(colorCarte);
			layout_mot6.setBackgroundColor(colorCarte);
			layout_mot7.setBackgroundColor(colorCarte);
			layout_mot8.setBackgroundColor(colorCarte);
			layout_mot9.setBackgroundColor(colorCarte);
			layout_mot10.setBackgroundColor(colorCarte);
			// Only the English text views are recoloured.
			tv_lang2_mot1.setTextColor(colorTexte);
			tv_lang2_mot2.setTextColor(colorTexte);
			tv_lang2_mot3.setTextColor(colorTexte);
			tv_lang2_mot4.setTextColor(colorTexte);
			tv_lang2_mot5.setTextColor(colorTexte);
			tv_lang2_mot6.setTextColor(colorTexte);
			tv_lang2_mot7.setTextColor(colorTexte);
			tv_lang2_mot8.setTextColor(colorTexte);
			tv_lang2_mot9.setTextColor(colorTexte);
			tv_lang2_mot10.setTextColor(colorTexte);

            // Récupération en BDD externe des mots
			new TaskRecupMots().execute(controleur.getUrl_recup_fun_english_and_kids());

		}
	}

	/**
	 * Resolves a colour resource on any API level: from Marshmallow on it delegates to
	 * ContextCompat.getColor, and before that to the older Resources.getColor(int), whose
	 * deprecation the annotations silence.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static final int getColor(Context context, int id) {
	    final int version = Build.VERSION.SDK_INT;
	    if (version >= Build.VERSION_CODES.M) {
			return ContextCompat.getColor(context, id);
	    } else {
	        return context.getResources().getColor(id);
	    }
	}
	
	/**
	 * Copies mots into the ten rows. The first four rows are filled without a size check, so a
	 * card must bring at least four words. Rows 5 to 10 are shown only while the list is long
	 * enough, and every later row is hidden; with 6 words, rows 1 to 6 are visible and rows 7 to
	 * 10 are GONE.
	 */
	private void remplirUIMots() {
		mot = mots.get(0);
		// masquage des points et défis si en version junior
		if (!switch_jeu.isChecked()) {
			tv_carte_points.setVisibility(View.VISIBLE);
			tv_carte_defi.setVisibility(View.VISIBLE);
			// Points arrive as text: exactly "1" gets the singular suffix ("1 pt"), and any other
			// value gets the plural ("3 pts").
			if (mot.getPoint().equals("1")) {
				tv_carte_points.setText(mot.getPoint() + " pt");
			} else {
				tv_carte_points.setText(mot.getPoint() + " pts");
			}
			// A challenge value of "0" is shown as individual, and any other value as collective.
			if (mot.getDefi().equals("0")) {
				tv_carte_defi.setText("Indiv.");
			} else {
				tv_carte_defi.setText("Coll.");
			}
		} else {
			tv_carte_points.setVisibility(View.GONE);
			tv_carte_defi.setVisibility(View.GONE);
		}

		// Made visible here once a fetch has completed, whatever visibility the layout gave it.
		layout_infos_carte.setVisibility(View.VISIBLE);
		tv_carte_theme.setText(mot.getTheme());
		tv_lang1_mot1.setText(mot.getFrancais());
		tv_lang2_mot1.setText(mot.getAnglais());
		layout_mot1.setVisibility(View.VISIBLE);
		// mot is reused as a cursor over the rows, so after this method it points at the last word
		// filled, not at a row the user chose.
		mot = mots.get(1);
		tv_lang1_mot2.setText(mot.getFrancais());
		tv_lang2_mot2.setText(mot.getAnglais());
		layout_mot2.setVisibility(View.VISIBLE);
		mot = mots.get(2);
		tv_lang1_mot3.setText(mot.getFrancais());
		tv_lang2_mot3.setText(mot.getAnglais());
		layout_mot3.setVisibility(View.VISIBLE);
		mot = mots.get(3);
		tv_lang1_mot4.setText(mot.getFrancais());
		tv_lang2_mot4.setText(mot.getAnglais());
		layout_mot4.setVisibility(View.VISIBLE);
		// Each nested level shows one more row only if the list has that many entries. The else
		// branches hide that row and all rows after it, so rows left over from a longer previous
		// card disappear.
		if (mots.size() > 4) {
			mot = mots.get(4);
			tv_lang1_mot5.setText(mot.getFrancais());
			tv_lang2_mot5.setText(mot.getAnglais());
			layout_mot5.setVisibility(View.VISIBLE);
			if (mots.size() > 5) {
				mot = mots.get(5);
				tv_lang1_mot6.setText(mot.getFrancais());
				tv_lang2_mot6.setText(mot.getAnglais());
				layout_mot6.setVisibility(View.VISIBLE);
				if (mots.size() > 6) {
					mot = mots.get(6);
					tv_lang1_mot7.setText(mot.getFrancais());
					tv_lang2_mot7.setText(mot.getAnglais());
					layout_mot7.setVisibility(View.VISIBLE);
					if (mots.size() > 7) {
						mot = mots.get(7);
						tv_lang1_mot8.setText(mot.getFrancais());
						tv_lang2_mot8.setText(mot.getAnglais());
						layout_mot8.setVisibility(View.VISIBLE);
						if (mots.size() > 8) {
							mot = mots.get(8);
							tv_lang1_mot9.setText(mot.getFrancais());
							tv_lang2_mot9.setText(mot.getAnglais());
							layout_mot9.setVisibility(View.VISIBLE);
							if (mots.size() > 9) {
								mot = mots.get(9);
								tv_lang1_mot10.setText(mot.getFrancais());
								tv_lang2_mot10.setText(mot.getAnglais());
								layout_mot10.setVisibility(View.VISIBLE);
							} else {
								layout_mot10.setVisibility(View.GONE);
							}
						} else {
							layout_mot9.setVisibility(View.GONE);
							layout_mot10.setVisibility(View.GONE);
						}
					} else {
						layout_mot8.setVisibility(View.GONE);
						layout_mot9.setVisibility(View.GONE);
						layout_mot10.setVisibility(View.GONE);
					}
				} else {
					layout_mot7.setVisibility(View.GONE);
					layout_mot8.setVisibility(View.GONE);
					layout_mot9.setVisibility(View.GONE);
					layout_mot10.setVisibility(View.GONE);
				}
			} else {
				layout_mot6.setVisibility(View.GONE);
				layout_mot7.setVisibility(View.GONE);
				layout_mot8.setVisibility(View.GONE);
				layout_mot9.setVisibility(View.GONE);
				layout_mot10.setVisibility(View.GONE);
			}
		} else {
			layout_mot5.setVisibility(View.GONE);
			layout_mot6.setVisibility(View.GONE);
			layout_mot7.setVisibility(View.GONE);
			layout_mot8.setVisibility(View.GONE);
			layout_mot9.setVisibility(View.GONE);
			layout_mot10.setVisibility(View.GONE);
		}
	}
	
    /**
     * Releases every speech resource and closes the screen. Both TextToSpeech engines are stopped
     * and shut down, and both recognizers are stopped, cancelled and destroyed. Each reference is
     * then set to null, the keyboard is hidden, and finish() ends the activity, so leaving the
     * screen discards the card state and a later visit goes through onCreate again.
     */
    public void onPause() {
        if (mTtsLang1 != null) {
            mTtsLang1.stop();
            mTtsLang1.shutdown();
        }
        mTtsLang1 = null;
        if (mTtsLang2 != null) {
            mTtsLang2.stop();
            mTtsLang2.shutdown();
        }
        mTtsLang2 = null;
        // stopListening, cancel and destroy run in that order, so any session in progress ends
        // before the recognizer is released.
        if (speechRecognizerLang1 != null) {
        	speechRecognizerLang1.stopListening();
        	speechRecognizerLang1.cancel();
        	speechRecognizerLang1.destroy();
        }
        speechRecognizerLang1 = null;
        if (speechRecognizerLang2 != null) {
        	speechRecognizerLang2.stopListening();
        	speechRecognizerLang2.cancel();
        	speechRecognizerLang2.destroy();
        }
        speechRecognizerLang2 = null;
        // Hides the keyboard through the currently focused view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(GameActivity.this.getCurrentFocus().getWindowToken(), 0);
        // finish() is called before super.onPause(), so every pause ends this activity instance.
        finish();

        super.onPause();
    }

    /**
     * Each touch goes to the gesture detector first and then through normal dispatch. Swipes are
     * therefore seen even when they start on the scroll view or a button, and those views still
     * receive the event. The return value is the normal dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

	@Override
	public void onDoubleTap() { }

	/**
	 * SWIPE_LEFT moves to the next card and SWIPE_RIGHT to the previous one, bounded by
	 * numeroCarteMax and numeroCarteMin; other directions are ignored. On card 65 in junior mode,
	 * a left swipe does nothing.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onSwipe(int direction) {
		switch (direction) {
			case SimpleGestureFilter.SWIPE_LEFT: // carte suivante
				if (numeroCarteMax > numero_carte) {
					numero_carte = numero_carte + 1;
					// Writes the new number into the field so a later validate or mode switch
					// reloads this card rather than the last typed one.
					et_numero_carte.setText(numero_carte+"");
					setupMots(numero_carte);
				}
				break;
			case SimpleGestureFilter.SWIPE_RIGHT: // carte précédente
				if (numeroCarteMin < numero_carte) {
					numero_carte = numero_carte - 1;
					et_numero_carte.setText(numero_carte+"");
					setupMots(numero_carte);
				}
				break;
		}
	}


	/**
	 * Handles the French recognizer's callbacks. It selects btn_ecouter_mot_en_cours while
	 * listening and checks that the input got loud enough. It then scores the hypotheses against
	 * mot's French text, speaks one of four French phrases and shows a result dialog.
	 */
	class listenerSpeechLang1 implements RecognitionListener {

		/**
		 * Error toast text; onError appends the recognizer's numeric error code in parentheses.
		 */
		private static final String TOAST_ERROR = "Une erreur dans la reconnaissance est apparue. Réessayez.";
		private static final String TOAST_PAS_COMPRIS = "Je ne vous ai pas compris. Réessayez.";

		/**
		 * Spoken feedback, from best (N3, valeurReponse 3) down to TOAST_PAS_TROUVE_SPEAK for
		 * valeurReponse 0.
		 */
		private static final String TOAST_TROUVE_N3_SPEAK = "C'est trés bien";
		private static final String TOAST_TROUVE_N2_SPEAK = "C'est bien";
		private static final String TOAST_TROUVE_N1_SPEAK = "C'est pas mal";
		private static final String TOAST_PAS_TROUVE_SPEAK = "Essayez encore";

		/**
		 * Armed when speech begins and cleared by the first RMS reading at or above seuildB. It
		 * starts false, so results that arrive without an onBeginningOfSpeech call are still
		 * scored.
		 */
		private boolean seuilEnAttente;
		
		/**
		 * Selects the tapped listen button while the recognizer is ready; onEndOfSpeech and
		 * onError deselect it.
		 */
		public void onReadyForSpeech(Bundle params) {
			btn_ecouter_mot_en_cours.setSelected(true);
		}
		public void onBeginningOfSpeech() {
			seuilEnAttente = true;
		}
		/**
		 * Once the threshold is crossed, the flag stays cleared until the next
		 * onBeginningOfSpeech. With seuildB at 5.0, a reading of 6.2 clears it, and later quiet
		 * readings do not re-arm it.
		 */
		public void onRmsChanged(float rmsdB) {
			if (seuilEnAttente) {
				if (rmsdB >= seuildB) { seuilEnAttente = false; }
			}
		}
		public void onBufferReceived(byte[] buffer) { }
		public void onEndOfSpeech() {
			btn_ecouter_mot_en_cours.setSelected(false);
		}
		/**
		 * Any recognizer error shows a toast with the code and frees mIsListening, so the next
		 * listen tap can start a session.
		 */
		public void onError(int error) {
			Toast.makeText(GameActivity.this, TOAST_ERROR+" ("+error+")", Toast.LENGTH_SHORT).show();
			btn_ecouter_mot_en_cours.setSelected(false);
			mIsListening = false;
		}
		/**
		 * Scores the spoken French against the current word's French text. The thresholds are
		 * reset on every result, so the field initializers are never used here. Only answers heard
		 * loud enough (seuilEnAttente cleared) and trusted enough (best confidence at least
		 * seuilScore) count as matches. Everything else ends at valeurReponse 0.
		 */
		public void onResults(Bundle results) {

			// Cleared before any scoring, so the next listen can start even when the loudness
			// check discards this result.
			mIsListening = false;

			// seuilEnAttente is set true when speech begins and cleared as soon as one RMS reading
			// reaches seuildB. A result is only scored if the input got loud enough at least once.
			if (!seuilEnAttente) {

				// Up to 10 hypotheses, the limit set by EXTRA_MAX_RESULTS in setupComponents.
				ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

				// Starts at 1 so that the confidence gate passes when the recognizer supplies no
				// confidence scores.
				float score = 1;
				int currentApiVersion = android.os.Build.VERSION.SDK_INT;
				float[] confiances = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
				// CONFIDENCE_SCORES exists from Ice Cream Sandwich on, hence the version check
				// alongside the null check.
				if (currentApiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && confiances != null) {
					score = getMaxScore(confiances);
				}

				// nb_trouvailles and similarite_cumulee are per hypothesis; the max_ variables
				// keep the best value seen across all hypotheses.
				int nb_trouvailles = 0;
                int max_trouvailles = 0;
                double similarite_cumulee = 0;
                double max_similarite = 0;
                double moyenne_jaro;

                // These thresholds are activity fields shared with listenerSpeechLang2, which
                // writes the same values into them.
                seuilJaro = 0.70;
                niveau_limit_0 = 40;
                niveau_limit_1 = 60;
                jaro_limit_0 = 0.70;
                jaro_limit_1 = 0.75;
                jaro_limit_2 = 0.85;

				// Stays empty when the confidence gate fails, which makes niveau 0 and the answer
				// 0 below.
				ArrayList<String> arrayListATrouver = new ArrayList<>();

				if (score >= seuilScore) {

					Utilitaires utils = new Utilitaires();
					Jaro jaro = new Jaro();

					// The target goes through retirerParentheses and minusEtSansPonctuation just
					// like each hypothesis, so both sides are normalised identically before they
					// are split.
					String stringATrouver = utils.minusEtSansPonctuation(utils.retirerParentheses(mot.getFrancais()));
					// On a enlevé les parenthèses et la ponctuation avant la comparaison
					arrayListATrouver = utils.transformStringToArrayList(stringATrouver, delimiter);

					// Each hypothesis is scored on its own, and a later one can beat an earlier
					// one.
					for (String stringEntreeComplete : data) {

						String stringEntree = utils.minusEtSansPonctuation(utils.retirerParentheses(stringEntreeComplete));
						String[] tabEntree = utils.transformStringToTab(stringEntree, delimiter);
						// Reset for each hypothesis so counts from one hypothesis do not carry
						// into the next.
						nb_trouvailles = 0;
						similarite_cumulee = 0;
							
						for (int i2 = 0; i2 < tabEntree.length; i2++) {
							// Every spoken word is compared with every target word, and each pair
							// at or above seuilJaro counts, so one target word can be matched
							// several times. With target "le chat" and spoken "le le chat", if
							// only identical words pass, nb_trouvailles reaches 3 against 2 target
							// words; this is why niveau is capped at 100 below.
							String[] tabATrouver = utils.transformArrayListToTab(arrayListATrouver);
							for (int j = 0; j < tabATrouver.length; j++) {
								// similarite is 1 minus Jaro.distance. Higher means closer, and
								// it must reach seuilJaro to count.
								double similarite = 1 - jaro.distance(tabEntree[i2].trim(), tabATrouver[j].trim());
								if (similarite >= seuilJaro) {
									nb_trouvailles = nb_trouvailles + 1;
									similarite_cumulee = similarite_cumulee + similarite;
								}
							}
						}
						// max_trouvailles and max_similarite are kept independently. They may come
						// from different hypotheses.
						max_trouvailles = utils.garderMaximum(max_trouvailles, nb_trouvailles);
						max_similarite = utils.garderMaximum(max_similarite, similarite_cumulee);
					}
				}

                // Average similarity per counted match. It only affects the answer once niveau
                // reaches niveau_limit_0, which needs max_trouvailles above 0. When
                // max_trouvailles is 0, the double division gives NaN without throwing, and niveau
                // 0 selects answer 0 anyway.
                moyenne_jaro = max_similarite / max_trouvailles;

                // Percentage of target words matched, computed with integer division before
                // Math.round: 2 matches for 3 target words gives 200 / 3 = 66.
                int niveau = 0;
                if (arrayListATrouver.size() > 0) {
                    niveau = Math.round(max_trouvailles * 100 / arrayListATrouver.size());
                }
                if (niveau > 100) {
                    niveau = 100;
                }
                // Worked case: target "le chat noir", best hypothesis with 2 matches of similarity
                // 1.0 each. niveau 66 is at least niveau_limit_1 (60), and moyenne_jaro 2.0 / 2 =
                // 1.0 is at least jaro_limit_2 (0.85), so valeurReponse is 3. With only 1 match,
                // niveau is 33, below 40, so the answer is 0.
                int valeurReponse;
                if (niveau < niveau_limit_0) {
                    valeurReponse = 0;
                } else if (niveau < niveau_limit_1) {
                    if (moyenne_jaro < jaro_limit_0) {
                        valeurReponse = 0;
                    } else if (moyenne_jaro < jaro_limit_1) {
                        valeurReponse = 1;
                    } else {
                        valeurReponse = 2;
                    }
                } else {
                    if (moyenne_jaro < jaro_limit_0) {
                        valeurReponse = 0;
                    } else if (moyenne_jaro < jaro_limit_1) {
                        valeurReponse = 1;
                    } else if (moyenne_jaro < jaro_limit_2) {
                        valeurReponse = 2;
                    } else {
                        valeurReponse = 3;
                    }
                }

                // The four outcomes differ only in the phrase spoken through mTtsLang1; each
                // builds the same dialog_resultat_ecoute dialog with the logo, closed by tapping
                // its image.
                switch (valeurReponse) {
				case 0:
					mTtsLang1.speak(TOAST_PAS_TROUVE_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					// A new dialog is built for each result with the CustomDialogTheme style.
					final Dialog dialog0 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog0.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute0 = (ImageButton) dialog0.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute0.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute0.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog0.dismiss();
						}
					});
					dialog0.show();
					break;
                case 1:
					mTtsLang1.speak(TOAST_TROUVE_N1_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog1 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog1.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute1 = (ImageButton) dialog1.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute1.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute1.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog1.dismiss();
						}
					});
					dialog1.show();
					break;
                case 2:
					mTtsLang1.speak(TOAST_TROUVE_N2_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog2 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog2.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute2 = (ImageButton) dialog2.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute2.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute2.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog2.dismiss();
						}
					});
					dialog2.show();
					break;
                case 3:
					mTtsLang1.speak(TOAST_TROUVE_N3_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog3 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog3.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute3 = (ImageButton) dialog3.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute3.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute3.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog3.dismiss();
						}
					});
					dialog3.show();
					break;
				}
			}
		}

		/**
		 * Partial results only free mIsListening; they are not scored.
		 */
		public void onPartialResults(Bundle partialResults) {
			mIsListening = false;
		}
		public void onEvent(int eventType, Bundle params) { }

		/**
		 * Returns the largest confidence value, starting from 0, so an empty array yields 0 and
		 * fails the seuilScore gate. For example, {0.4, 0.9, 0.7} returns 0.9.
		 */
		private float getMaxScore(float[] scores) {
			float maxScore = 0;
			for (float score : scores) {
				if (maxScore < score) {
					maxScore = score;
				}
			}
			return maxScore;
		}
	}
	
	/**
	 * Same callbacks and scoring as listenerSpeechLang1, for the English recognizer: messages and
	 * feedback phrases are in English, the target is mot.getAnglais(), and replies go through
	 * mTtsLang2.
	 */
	class listenerSpeechLang2 implements RecognitionListener {

		/**
		 * Error toast text; onError appends the recognizer's numeric error code.
		 */
		private static final String TOAST_ERROR = "A error has happen. Try again.";
		private static final String TOAST_PAS_COMPRIS = "I don't understand. Try again.";

		private static final String TOAST_TROUVE_N3_SPEAK = "It's very good !";
		private static final String TOAST_TROUVE_N2_SPEAK = "It's good.";
		private static final String TOAST_TROUVE_N1_SPEAK = "It's not bad.";
		private static final String TOAST_PAS_TROUVE_SPEAK = "Try again.";

		/**
		 * Its own loudness flag, separate from listenerSpeechLang1's, so the two recognizers do
		 * not affect each other's check.
		 */
		private boolean seuilEnAttente;
		
		public void onReadyForSpeech(Bundle params) {
			btn_ecouter_mot_en_cours.setSelected(true);
		}
		public void onBeginningOfSpeech() {
			seuilEnAttente = true;
		}
		public void onRmsChanged(float rmsdB) {
			if (seuilEnAttente) {
				if (rmsdB >= seuildB) { seuilEnAttente = false; }
			}
		}
		public void onBufferReceived(byte[] buffer) { }
		public void onEndOfSpeech() {
			btn_ecouter_mot_en_cours.setSelected(false);
		}
		public void onError(int error) {
			Toast.makeText(GameActivity.this, TOAST_ERROR+" ("+error+")", Toast.LENGTH_SHORT).show();
			btn_ecouter_mot_en_cours.setSelected(false);
			mIsListening = false;
		}
		/**
		 * Mirrors the French onResults step for step: the same confidence gate, the same word-pair
		 * matching and the same bands.
		 */
		public void onResults(Bundle results) {

			mIsListening = false;

			if (!seuilEnAttente) {

				ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

				float score = 1;
				int currentApiVersion = android.os.Build.VERSION.SDK_INT;
				float[] confiances = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
				if (currentApiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && confiances != null) {
					score = getMaxScore(confiances);
				}

				int nb_trouvailles = 0;
                int max_trouvailles = 0;
                double similarite_cumulee = 0;
                double max_similarite = 0;
                double moyenne_jaro;

                seuilJaro = 0.70;
                niveau_limit_0 = 40;
                niveau_limit_1 = 60;
                jaro_limit_0 = 0.70;
                jaro_limit_1 = 0.75;
                jaro_limit_2 = 0.85;

				ArrayList<String> arrayListATrouver = new ArrayList<>();

				if (score >= seuilScore) {

					Utilitaires utils = new Utilitaires();
					Jaro jaro = new Jaro();

					// English target text for the current row, normalised the same way as each
					// hypothesis.
					String stringATrouver = utils.minusEtSansPonctuation(utils.retirerParentheses(mot.getAnglais()));
					// On a enlevé les parenthèses et la ponctuation avant la comparaison
					arrayListATrouver = utils.transformStringToArrayList(stringATrouver, delimiter);

					for (String stringEntreeComplete : data) {

						String stringEntree = utils.minusEtSansPonctuation(utils.retirerParentheses(stringEntreeComplete));
						String[] tabEntree = utils.transformStringToTab(stringEntree, delimiter);
						nb_trouvailles = 0;
						similarite_cumulee = 0;
							
						for (int i2 = 0; i2 < tabEntree.length; i2++) {
							String[] tabATrouver = utils.transformArrayListToTab(arrayListATrouver);
							for (int j = 0; j < tabATrouver.length; j++) {
								double similarite = 1 - jaro.distance(tabEntree[i2].trim(), tabATrouver[j].trim());
								if (similarite >= seuilJaro) {
									nb_trouvailles = nb_trouvailles + 1;
									similarite_cumulee = similarite_cumulee + similarite;
								}
							}
						}

						max_trouvailles = utils.garderMaximum(max_trouvailles, nb_trouvailles);
						max_similarite = utils.garderMaximum(max_similarite, similarite_cumulee);
					}
				}

                // Same averaging as the French listener, with the same NaN case when nothing
                // matched.
                moyenne_jaro = max_similarite / max_trouvailles;

                int niveau = 0;
                if (arrayListATrouver.size() > 0) {
                    niveau = Math.round(max_trouvailles * 100 / arrayListATrouver.size());
                }
                if (niveau > 100) {
                    niveau = 100;
                }
                int valeurReponse;
                if (niveau < niveau_limit_0) {
                    valeurReponse = 0;
                } else if (niveau < niveau_limit_1) {
                    if (moyenne_jaro < jaro_limit_0) {
                        valeurReponse = 0;
                    } else if (moyenne_jaro < jaro_limit_1) {
                        valeurReponse = 1;
                    } else {
                        valeurReponse = 2;
                    }
                } else {
                    if (moyenne_jaro < jaro_limit_0) {
                        valeurReponse = 0;
                    } else if (moyenne_jaro < jaro_limit_1) {
                        valeurReponse = 1;
                    } else if (moyenne_jaro < jaro_limit_2) {
                        valeurReponse = 2;
                    } else {
                        valeurReponse = 3;
                    }
                }

                // The English feedback phrase is spoken through mTtsLang2, with the same result
                // dialog as on the French side.
                switch (valeurReponse) {
				case 0:
					mTtsLang2.speak(TOAST_PAS_TROUVE_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog0 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog0.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute0 = (ImageButton) dialog0.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute0.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute0.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog0.dismiss();
						}
					});
					dialog0.show();
					break;
                case 1:
					mTtsLang2.speak(TOAST_TROUVE_N1_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog1 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog1.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute1 = (ImageButton) dialog1.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute1.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute1.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog1.dismiss();
						}
					});
					dialog1.show();
					break;
                case 2:
					mTtsLang2.speak(TOAST_TROUVE_N2_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog2 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog2.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute2 = (ImageButton) dialog2.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute2.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute2.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog2.dismiss();
						}
					});
					dialog2.show();
					break;
                case 3:
					mTtsLang2.speak(TOAST_TROUVE_N3_SPEAK, TextToSpeech.QUEUE_FLUSH, null);
					final Dialog dialog3 = new Dialog(GameActivity.this, R.style.CustomDialogTheme);
					dialog3.setContentView(R.layout.dialog_resultat_ecoute);
					ImageButton ib_resultat_ecoute3 = (ImageButton) dialog3.findViewById(R.id.ib_resultat_ecoute);
					ib_resultat_ecoute3.setImageResource(R.drawable.iv_logo_fa);
					ib_resultat_ecoute3.setOnClickListener(new OnClickListener() {
						@Override
			           	public void onClick(View v) {
							dialog3.dismiss();
						}
					});
					dialog3.show();
					break;
				}
			}
		}

		/**
		 * As on the French side, partial results only free mIsListening.
		 */
		public void onPartialResults(Bundle partialResults) {
			mIsListening = false;
		}
		public void onEvent(int eventType, Bundle params) { }

		/**
		 * Largest confidence value, or 0 for an empty array.
		 */
		private float getMaxScore(float[] scores) {
			float maxScore = 0;
			for (float score : scores) {
				if (maxScore < score) {
					maxScore = score;
				}
			}
			return maxScore;
		}
	}

	/**
	 * Fetches the words for the current card off the UI thread, then fills the rows on the UI
	 * thread. The mode and card number are read from the activity in onPreExecute.
	 */
	private class TaskRecupMots extends AsyncTask<String, Integer, String> {

		/**
		 * utils and ibe are created in onPreExecute and used only by this task.
		 */
		Utilitaires utils;
		InteractBDDExterne ibe;
		/**
		 * 1 for classic and 2 for junior; sent as classiqueOrKids along with the card number to
		 * the external database.
		 */
		int classiqueOrKids;
		int numeroCarte;
		ArrayList<Mot> motsCarte;
		
		/**
		 * Runs on the UI thread before the fetch, so switch_jeu and numero_carte are read from the
		 * thread that owns the views.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	        utils = new Utilitaires();
	        ibe = new InteractBDDExterne();
			if (!switch_jeu.isChecked()) {
				classiqueOrKids = 1;
			} else {
				classiqueOrKids = 2;
			}
			numeroCarte = numero_carte;
		}
		
		@Override
		protected String doInBackground(String... urls) {
			// numeroCarte was captured in onPreExecute, so a quick second swipe does not change it.
			JSONArray jsonArray = ibe.recupBddExterne(urls[0], new String[]{"classiqueOrKids", "numeroCarte"}, new String[]{classiqueOrKids+"", numeroCarte+""});
			// The list the UI reads from is only replaced in onPostExecute, on the UI thread.
			motsCarte = utils.parseJsonToArraylistMot(jsonArray);
			return null;
		}

		/**
		 * Back on the UI thread, the fetched list replaces mots and the rows are rewritten. Each
		 * card change starts its own task, and whichever task finishes last decides what is shown.
		 */
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			mots = motsCarte;
			remplirUIMots();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Binds every view field, then builds the speech objects and the gesture detector. onCreate
	 * calls it before anything reads these fields.
	 */
	private void setupComponents() {
		
		// récupération des composants de la vue
		switch_jeu = (Switch) findViewById(R.id.switch_jeu);
		et_numero_carte = (EditText) findViewById(R.id.et_numero_carte);
		tv_carte_theme = (TextView) findViewById(R.id.tv_carte_theme);
		tv_carte_points = (TextView) findViewById(R.id.tv_carte_points);
		tv_carte_defi = (TextView) findViewById(R.id.tv_carte_defi);
		layout_infos_carte = (LinearLayout) findViewById(R.id.layout_infos_carte);
		sv_linear_mots = (ScrollView) findViewById(R.id.sv_linear_mots);
		layout_mot1 = (LinearLayout) findViewById(R.id.layout_mot1);
		layout_mot2 = (LinearLayout) findViewById(R.id.layout_mot2);
		layout_mot3 = (LinearLayout) findViewById(R.id.layout_mot3);
		layout_mot4 = (LinearLayout) findViewById(R.id.layout_mot4);
		layout_mot5 = (LinearLayout) findViewById(R.id.layout_mot5);
		layout_mot6 = (LinearLayout) findViewById(R.id.layout_mot6);
		layout_mot7 = (LinearLayout) findViewById(R.id.layout_mot7);
		layout_mot8 = (LinearLayout) findViewById(R.id.layout_mot8);
		layout_mot9 = (LinearLayout) findViewById(R.id.layout_mot9);
		layout_mot10 = (LinearLayout) findViewById(R.id.layout_mot10);
		tv_lang1_mot1 = (TextView) findViewById(R.id.tv_lang1_mot1);
		tv_lang1_mot2 = (TextView) findViewById(R.id.tv_lang1_mot2);
		tv_lang1_mot3 = (TextView) findViewById(R.id.tv_lang1_mot3);
		tv_lang1_mot4 = (TextView) findViewById(R.id.tv_lang1_mot4);
		tv_lang1_mot5 = (TextView) findViewById(R.id.tv_lang1_mot5);
		tv_lang1_mot6 = (TextView) findViewById(R.id.tv_lang1_mot6);
		tv_lang1_mot7 = (TextView) findViewById(R.id.tv_lang1_mot7);
		tv_lang1_mot8 = (TextView) findViewById(R.id.tv_lang1_mot8);
		tv_lang1_mot9 = (TextView) findViewById(R.id.tv_lang1_mot9);
		tv_lang1_mot10 = (TextView) findViewById(R.id.tv_lang1_mot10);
		tv_lang2_mot1 = (TextView) findViewById(R.id.tv_lang2_mot1);
		tv_lang2_mot2 = (TextView) findViewById(R.id.tv_lang2_mot2);
		tv_lang2_mot3 = (TextView) findViewById(R.id.tv_lang2_mot3);
		tv_lang2_mot4 = (TextView) findViewById(R.id.tv_lang2_mot4);
		tv_lang2_mot5 = (TextView) findViewById(R.id.tv_lang2_mot5);
		tv_lang2_mot6 = (TextView) findViewById(R.id.tv_lang2_mot6);
		tv_lang2_mot7 = (TextView) findViewById(R.id.tv_lang2_mot7);
		tv_lang2_mot8 = (TextView) findViewById(R.id.tv_lang2_mot8);
		tv_lang2_mot9 = (TextView) findViewById(R.id.tv_lang2_mot9);
		tv_lang2_mot10 = (TextView) findViewById(R.id.tv_lang2_mot10);
		
		// préférences utilisateur
		SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
		
		// initialisation de mTts pour parler
		mTtsLang1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

			// TextToSpeech reports readiness asynchronously here; the language, rate and pitch are
			// applied only if initialisation succeeds and French is available.
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
			        if (debug) System.out.println("GameActivity.onInit() initLang1 debut");
					// LANG_MISSING_DATA or LANG_NOT_SUPPORTED means the engine cannot speak
					// French; the user gets a toast, and the rate and pitch are left unset.
					int result = mTtsLang1.setLanguage(Locale.FRENCH);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				        if (debug) System.out.println("GameActivity.onInit() fail 1");
						Toast.makeText(GameActivity.this, "La langue d'origine n'est pas supportée", Toast.LENGTH_SHORT).show();
					} else {
						// French is spoken at 0.75 times the normal rate and at normal pitch.
						mTtsLang1.setSpeechRate((float)0.75);
						mTtsLang1.setPitch((float)1.0);
					}
				} else {
					// The engine failed to start; only a toast is shown, and mTtsLang1 stays
					// assigned.
					Toast.makeText(GameActivity.this, "TTS init failed", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mTtsLang2 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

			// Same setup for English, with a slower rate.
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
			        if (debug) System.out.println("GameActivity.onInit() initLang2 debut");
					int result = mTtsLang2.setLanguage(Locale.ENGLISH);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				        if (debug) System.out.println("GameActivity.onInit() fail 2");
						Toast.makeText(GameActivity.this, "La langue de destination n'est pas supportée", Toast.LENGTH_SHORT).show();
					} else {
						// English is spoken at half the normal rate.
						mTtsLang2.setSpeechRate((float)0.5);
						mTtsLang2.setPitch((float)1.0);
					}
				} else {
					Toast.makeText(GameActivity.this, "TTS init failed", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// initialisation de SpeechRecognizer pour l'écoute
		speechRecognizerLang1 = SpeechRecognizer.createSpeechRecognizer(GameActivity.this);
		// Each recognizer gets its own listener instance, which decides the language of the
		// comparison and of the feedback.
		speechRecognizerLang1.setRecognitionListener(new listenerSpeechLang1());
		intentSpeechLang1 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intentSpeechLang1.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intentSpeechLang1.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "example.cardgame");
		// Asks for up to 10 hypotheses; onResults scores each one and keeps the best counts.
		intentSpeechLang1.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
      	intentSpeechLang1.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, SPEECH_INPUT_MINIMUM_LENGTH_MILLIS);
		// The recognition language comes from the shared preference langReco, falling back to
		// fr-FR when the key is unset.
		intentSpeechLang1.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getPrefs.getString("langReco", "fr-FR"));
		
		speechRecognizerLang2 = SpeechRecognizer.createSpeechRecognizer(GameActivity.this);
		speechRecognizerLang2.setRecognitionListener(new listenerSpeechLang2());
		intentSpeechLang2 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intentSpeechLang2.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intentSpeechLang2.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "example.cardgame");
		intentSpeechLang2.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
      	intentSpeechLang2.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, SPEECH_INPUT_MINIMUM_LENGTH_MILLIS);
		// Reads the same langReco key, so a stored value applies to both recognizers; en-US is
		// used only when the key is unset.
		intentSpeechLang2.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getPrefs.getString("langReco", "en-US"));
		
		// mots stays empty until TaskRecupMots delivers the first card, and mot starts as a blank
		// Mot.
		mots = new ArrayList<>();
		mot = new Mot();

        // Detect swipe gestures
        detector = new SimpleGestureFilter(this, this);
	}
}
