/*
 * Checks that the application object is a FunAcademy. It also checks that the splash screen opens
 * the home screen and finishes after more than 1.4 s and no more than 1.5 s of virtual time.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LancementTest {

	@Test
	public void leSplashOuvreLAccueilApres1s5PuisSeFerme() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof FunAcademy);
		SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);

		// Nothing has started at 1400 ms; 100 ms more, reaching 1500 ms, starts GeneralActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent suivante = shadowOf(splash).getNextStartedActivity();
		assertEquals(GeneralActivity.class.getName(), suivante.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
