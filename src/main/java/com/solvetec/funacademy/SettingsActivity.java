package com.solvetec.funacademy;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Réglages : la durée du minuteur, en secondes entières, gardée dans les préférences par défaut
 * sous R.string.pref_timer_key (R.string.pref_timer_30s par défaut).
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * Only addPreferencesFromResource is deprecated on PreferenceActivity. The suppression covers
	 * that call.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
