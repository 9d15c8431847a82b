/*
 * Gives one shared access point to the local word database, created lazily by getInstance with the
 * first Context passed in. Each word method opens the Database, makes a single call and closes it
 * again, so callers never manage the connection themselves.
 */
package com.solvetec.funacademy;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class Controleur implements Serializable {

	/**
	 * Single instance handed out by getInstance; once it exists, later Context arguments are
	 * ignored.
	 */
	private static Controleur _instance = null;
	private boolean debug = false;
	private Database database;
	private String url_recup_infos = "http://cards.example/php_bdd/recup_fun_english_infos.php";
	private String url_recup_fun_english_and_kids = "http://cards.example/php_bdd/recup_fun_english_and_kids.php";
	
	// Contructeur du Controleur
	//-----------------------------------------------------------------------------	
	public Controleur(Context context) {
		this.database = new Database(context);
	}

	// Methode de recuperation de l'instance du Controleur
	//-----------------------------------------------------------------------------	
	public static synchronized Controleur getInstance(Context context) {
		if (_instance == null) {
			_instance = new Controleur(context);
		}
		return _instance;
	}

	// Methode de clonage
	//-----------------------------------------------------------------------------	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Cloning is refused so the instance cannot be duplicated.
		throw new CloneNotSupportedException();
	}
	
	// Accesseurs
	//-----------------------------------------------------------------------------
	public String getUrl_recup_infos() {
		return this.url_recup_infos;
	}

	public String getUrl_recup_fun_english_and_kids() {
		return this.url_recup_fun_english_and_kids;
	}

	// Gestion des Mots
	//-----------------------------------------------------------------------------	
	public void dbCreerEnsembleMots(ArrayList<Mot> motsACreer){
		// All words are inserted within one open and close, and the insert results are not
		// checked.
		database.open();
		for(Mot _mot: motsACreer){
			database.creerUnMot(_mot);
		}
		database.close();
	}

	public int dbModifMot(Mot motInt, Mot motExt){
		int ligne_modif;
		database.open();
		ligne_modif = database.modifMot(motInt,motExt);
		database.close();
		return ligne_modif;
	}
	
	/**
	 * Returns the stored word matching the card and word numbers of motExt; see
	 * Database.estPresentMot for the case where nothing matches.
	 */
	public Mot dbEstPresentMotInDb(Mot motExt){
		Mot motInt;
		database.open();
		motInt = database.estPresentMot(motExt);
		database.close();
		return motInt;
	}

	public ArrayList<Mot> dbRecupererMots(int numero_carte){
		ArrayList<Mot> mots;
		database.open();
		mots = database.getMots(numero_carte);
		database.close();
		return mots;
	}
	
}
