package com.solvetec.funacademy;

/**
 * Distance de Jaro entre deux mots : 1 - similarité de Jaro, soit 0 pour le même mot et 1 pour
 * deux mots sans lettre commune.
 */
public class Jaro implements Distance<String>
{
	@Override
	public double distance(String a, String b) {
		return 1 - similarite(a, b);
	}

	// Similarité de Jaro : lettres communes dans une fenêtre de max(|a|,|b|)/2 - 1, puis
	// transpositions parmi elles
	private double similarite(String a, String b) {
		// Window example: "martha"/"marhta" gives 6/2 - 1 = 2. The outer max keeps the window at 0
		// when both words have at most one letter (1/2 - 1 = -1).
		int fenetre = Math.max(0, Math.max(a.length(), b.length()) / 2 - 1);
		boolean[] communA = new boolean[a.length()];
		boolean[] communB = new boolean[b.length()];
		int communs = 0;
		for (int i = 0; i < a.length(); i++) {
			int fin = Math.min(b.length(), i + fenetre + 1);
			for (int j = Math.max(0, i - fenetre); j < fin; j++) {
				// Each letter of b is matched at most once, to the first free equal letter in the
				// window.
				if (!communB[j] && a.charAt(i) == b.charAt(j)) {
					communA[i] = true;
					communB[j] = true;
					communs++;
					break;
				}
			}
		}
		// This also covers an empty word, so the formula below never divides by zero.
		if (communs == 0) {
			return 0;
		}
		// Lettres communes qui ne sont pas dans le même ordre dans les deux mots
		int demiTranspositions = 0;
		int j = 0;
		for (int i = 0; i < a.length(); i++) {
			if (communA[i]) {
				// The counts of true flags in communA and communB are equal, so j always finds a
				// common letter of b.
				while (!communB[j]) {
					j++;
				}
				if (a.charAt(i) != b.charAt(j)) {
					demiTranspositions++;
				}
				j++;
			}
		}
		double m = communs;
		// Example "martha"/"marhta": m = 6 and 2 half-transpositions give (1 + 1 + 5/6) / 3 =
		// 17/18.
		return (m / a.length() + m / b.length() + (m - demiTranspositions / 2.0) / m) / 3;
	}
}
