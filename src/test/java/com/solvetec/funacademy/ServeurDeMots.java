package com.solvetec.funacademy;

import com.sun.net.httpserver.HttpServer;

import serveurmots.ServeurMots;

/**
 * Démarre le serveur de mots de remplacement (stubs/serveurmots) sur un port libre et y dirige la
 * JVM par son proxy standard : l'URL de Controleur reste celle de l'application.
 */
public class ServeurDeMots {

	public static HttpServer demarrer() throws Exception {
		HttpServer serveur = ServeurMots.demarrer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(serveur.getAddress().getPort()));
		return serveur;
	}
}
