/*
 * Stores two words of card 7 through the Controleur singleton built on the Robolectric
 * application, then checks reading a card, looking up one word by its numbers, and updating it.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControleurTest {

	@Test
	public void lesMotsSEnregistrentSeRetrouventEtSeModifient() {
		Controleur controleur = Controleur.getInstance(RuntimeEnvironment.getApplication());
		controleur.dbCreerEnsembleMots(new ArrayList<>(Arrays.asList(
				new Mot("7", "1", "La ferme", "le coq", "the rooster", "2", "0"),
				new Mot("7", "2", "La ferme", "la poule", "the hen", "2", "0"))));

		// Card 7 returns both words, with the hen at index 1; card 8 has no words and returns null
		// rather than an empty list.
		ArrayList<Mot> carte = controleur.dbRecupererMots(7);
		assertEquals(2, carte.size());
		assertEquals("the hen", carte.get(1).getAnglais());
		assertNull(controleur.dbRecupererMots(8));

		// The lookup matches on card and word numbers only, since the probe's other fields are
		// empty yet the stored theme and French word come back. For an unknown word, the result
		// keeps the probe's numbers and empty fields.
		Mot present = controleur.dbEstPresentMotInDb(new Mot("7", "2", "", "", "", "", ""));
		assertEquals("la poule", present.getFrancais());
		assertEquals("La ferme", present.getTheme());
		Mot absent = controleur.dbEstPresentMotInDb(new Mot("7", "3", "", "", "", "", ""));
		assertEquals("3", absent.getNumero_mot());
		assertEquals("", absent.getFrancais());

		Mot nouveau = new Mot("7", "2", "La ferme", "la poule (oiseau)", "the hen", "3", "1");
		// dbModifMot returns 1 when the old word is stored and 0 when it is absent, and the change
		// shows on the next read.
		assertEquals(1, controleur.dbModifMot(present, nouveau));
		assertEquals("la poule (oiseau)", controleur.dbEstPresentMotInDb(present).getFrancais());
		assertEquals("3", controleur.dbRecupererMots(7).get(1).getPoint());
		assertEquals(0, controleur.dbModifMot(absent, nouveau));
	}
}
