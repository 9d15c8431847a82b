/*
 * Holds one word card entry as plain strings: the card and word numbers, theme, French and English
 * text, points and challenge. Database fills and reads it field by field through the accessors.
 */
package com.solvetec.funacademy;

public class Mot {

	/**
	 * Set by neither constructor nor by Database, so it stays null.
	 */
	String id;
	// Les mots de Fun English
	String numero_carte;
	String numero_mot;
	String theme;
	String francais;
	String anglais;
	String point;
	String defi;

	// Constructeur par defaut
	public Mot() {
		// Every field except id starts as an empty string, never null.
		this.numero_carte = "";
		this.numero_mot = "";
		this.theme = "";
		this.francais = "";
		this.anglais = "";
		this.point = "";
		this.defi = "";
	}

	// Constructeur complet
	public Mot(String numero_carte, String numero_mot, String theme, String francais,
			String anglais, String point, String defi) {
		this.numero_carte = numero_carte;
		this.numero_mot = numero_mot;
		this.theme = theme;
		this.francais = francais;
		this.anglais = anglais;
		this.point = point;
		this.defi = defi;
	}

	public String getNumero_carte() {
		return numero_carte;
	}

	public void setNumero_carte(String numero_carte) {
		this.numero_carte = numero_carte;
	}

	public String getNumero_mot() {
		return numero_mot;
	}

	public void setNumero_mot(String numero_mot) {
		this.numero_mot = numero_mot;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getFrancais() {
		return francais;
	}

	public void setFrancais(String francais) {
		this.francais = francais;
	}

	public String getAnglais() {
		return anglais;
	}

	public void setAnglais(String anglais) {
		this.anglais = anglais;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getDefi() {
		return defi;
	}

	public void setDefi(String defi) {
		this.defi = defi;
	}

}
