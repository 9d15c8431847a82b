package com.solvetec.funacademy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JaroTest {

	private final Jaro jaro = new Jaro();

	@Test
	public void laDistanceVaDe0PourLeMemeMotA1SansLettreCommune() {
		assertEquals(0.0, jaro.distance("chien", "chien"), 1e-9);
		// 6 lettres communes, une transposition (t/h) : (1 + 1 + 5/6) / 3
		assertEquals(1 - 17.0 / 18, jaro.distance("martha", "marhta"), 1e-9);
		// The distance is symmetric.
		assertEquals(jaro.distance("martha", "marhta"), jaro.distance("marhta", "martha"), 1e-9);
		// le 'e' de "dwayne" est trop loin de celui de "duane" : 4 lettres communes
		assertEquals(1 - (4.0 / 6 + 4.0 / 5 + 1) / 3, jaro.distance("dwayne", "duane"), 1e-9);
		// No common letter gives the maximum distance, 1.
		assertEquals(1.0, jaro.distance("chat", "bleu"), 1e-9);
		// An empty word has no common letters, so the distance is 1 with no division by zero.
		assertEquals(1.0, jaro.distance("", "chat"), 1e-9);
	}
}
