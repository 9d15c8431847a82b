/*
 * Checks the countdown screen under Robolectric by moving the main looper's virtual clock forward
 * and reading the counter's text and color. It covers start and pause by tap, reset by long press,
 * the sound played at zero, and the duration taken from the settings screen. The @Before method
 * builds a fresh activity for each test, and the settings test calls it again so that the new
 * duration is read when the activity is created.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChronometerActivityTest {

	private ChronometerActivity chrono;
	private TextView compteur;

	@Before
	public void ouvrirLeMinuteur() {
		chrono = Robolectric.setupActivity(ChronometerActivity.class);
		compteur = chrono.findViewById(R.id.tv_countdowntimer);
	}

	// Une seconde à la fois : chaque tic part de l'heure où le précédent a fini
	private void attendre(int secondes) {
		for (int i = 0; i < secondes; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	private int couleur(int id) {
		return chrono.getColor(id);
	}

	@Test
	public void unTapLanceLeDecompteUnSecondTapLeMetEnPauseUnAppuiLongLeRemet() {
		assertEquals("30 secondes", compteur.getText().toString());

		chrono.findViewById(R.id.pw_spinner).performClick();
		// Worked numbers: one tick after the tap gives 29, and eight more give 30 - 9 = 21. The
		// color moves from chrono_0 to chrono_1 between these two readings.
		attendre(1);
		assertEquals("29 secondes", compteur.getText().toString());
		assertEquals(couleur(R.color.chrono_0), compteur.getCurrentTextColor());
		attendre(8);
		assertEquals("21 secondes", compteur.getText().toString());
		assertEquals(couleur(R.color.chrono_1), compteur.getCurrentTextColor());

		chrono.findViewById(R.id.pw_spinner).performClick();
		attendre(5);
		assertEquals("21 secondes", compteur.getText().toString());

		// A long press resets the counter to 30 and the noir color, and the countdown stays
		// stopped, so three more seconds still show 30.
		chrono.findViewById(R.id.pw_spinner).performLongClick();
		assertEquals("30 secondes", compteur.getText().toString());
		assertEquals(couleur(R.color.noir), compteur.getCurrentTextColor());
		attendre(3);
		assertEquals("30 secondes", compteur.getText().toString());
	}

	@Test
	public void aZeroLeTempsEstFiniEtLaNotificationSonneSurLeFluxAlarme() {
		// Gives Robolectric's MediaPlayer shadow a one-second entry for the default notification
		// sound URI; without it, the shadow has no media information for that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chrono, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		chrono.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		List<MediaPlayer> lecteurs = new ArrayList<>();
		// Collects every MediaPlayer the activity creates, so the end of the test can check that
		// exactly one was made, that it is playing, and that it uses the alarm stream.
		ShadowMediaPlayer.setCreateListener((lecteur, ombre) -> lecteurs.add(lecteur));

		chrono.findViewById(R.id.pw_spinner).performClick();
		// At 29 seconds the counter uses the singular "1 seconde" and the chrono_6 color; the 30th
		// second replaces the number with the end text.
		attendre(29);
		assertEquals("1 seconde", compteur.getText().toString());
		assertEquals(couleur(R.color.chrono_6), compteur.getCurrentTextColor());
		attendre(1);
		assertEquals("Fin du temps !", compteur.getText().toString());

		assertEquals(1, lecteurs.size());
		assertTrue(lecteurs.get(0).isPlaying());
		assertEquals(AudioManager.STREAM_ALARM, shadowOf(lecteurs.get(0)).getTheAudioStreamType());
	}

	@Test
	public void laDureeChoisieDansLesReglagesEstCelleDuMinuteur() {
		SettingsActivity reglages = Robolectric.setupActivity(SettingsActivity.class);
		@SuppressWarnings("deprecation")
		ListPreference duree = (ListPreference) reglages.findPreference(reglages.getString(R.string.pref_timer_key));
		assertEquals("30", duree.getValue());
		// Un tap sur le réglage ouvre la liste des durées : la troisième est 60 secondes
		reglages.getListView().performItemClick(null, 0, 0);
		// Each click is followed by an idle so that the list dialog is shown and the chosen value
		// is saved before the next step reads it.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60", duree.getValue());

		// Rebuilds the countdown activity and its counter so the saved duration is read at
		// creation: it then starts at 60 and shows 59 after one tick.
		ouvrirLeMinuteur();
		assertEquals("60 secondes", compteur.getText().toString());
		chrono.findViewById(R.id.pw_spinner).performClick();
		attendre(1);
		assertEquals("59 secondes", compteur.getText().toString());
	}
}
