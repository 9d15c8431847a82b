/*
 * Tests that Utilitaires lowercases text, strips punctuation and parenthesised words, and splits
 * strings, and that it turns a JSON array of cards into semicolon lines and Mot objects, using one
 * shared instance.
 */
package com.solvetec.funacademy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;

public class UtilitairesTest {

	private final Utilitaires utils = new Utilitaires();

	@Test
	public void leTexteEstMisEnMinusculesSansPonctuationNiParentheses() {
		assertEquals("bon jour", utils.minusEtSansPonctuation("  Bon-jour !!"));
		assertEquals("l oiseau", utils.minusEtSansPonctuation("L'Oiseau."));
		assertEquals("le chat", utils.retirerParentheses("Le Chat (animal) !"));
		// With no spaces around the brackets, the removed group leaves nothing between its
		// neighbours.
		assertEquals("ae", utils.retirerParentheses("a(b)e"));
		assertEquals("courir vite", utils.retirerParentheses("Courir, (très) vite"));
		assertArrayEquals(new String[] { "le", "chat" }, utils.transformStringToTab("le chat", " "));
	}

	@Test
	public void lesCartesJsonDeviennentDesLignesEtDesMots() throws Exception {
		JSONArray cartes = new JSONArray("[{\"numero_carte\":\"1\",\"numero_mot\":\"1\",\"theme\":\"Les animaux\","
				+ "\"francais\":\"le chien\",\"anglais\":\"the dog\",\"point\":\"2\",\"defi\":\"0\"},"
				+ "{\"numero_carte\":\"1\",\"numero_mot\":\"2\",\"theme\":\"Les animaux\","
				+ "\"francais\":\"le chat (animal)\",\"anglais\":\"the cat\",\"point\":\"2\",\"defi\":\"0\"},"
				+ "{\"numero_carte\":\"1\",\"numero_mot\":\"3\"}]");

		String[] lignes = utils.parseJsonCartes(cartes);
		assertEquals(3, lignes.length);
		// Fields join with semicolons in JSON key order, and parentheses survive here.
		assertEquals("1;2;Les animaux;le chat (animal);the cat;2;0", lignes[1]);
		// The third entry lacks most fields, so its slot stays null rather than being dropped.
		assertEquals(null, lignes[2]);

		ArrayList<Mot> mots = utils.parseJsonToArraylistMot(cartes);
		// That incomplete entry yields no Mot.
		assertEquals(2, mots.size());
		assertEquals("the dog", mots.get(0).getAnglais());
		assertEquals("le chat (animal)", mots.get(1).getFrancais());
	}
}
