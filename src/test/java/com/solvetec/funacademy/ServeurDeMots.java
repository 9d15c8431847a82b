package com.solvetec.funacademy;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import serveurmots.ServeurMots;

/**
 * Démarre le serveur de mots de remplacement (stubs/serveurmots) sur un port libre et y dirige la
 * JVM par son proxy standard : l'URL de Controleur reste celle de l'application.
 */
public class ServeurDeMots extends ExternalResource {

	private HttpServer serveur;

	@Override
	protected void before() throws Exception {
		// Port 0 lets the system pick a free port.
		serveur = ServeurMots.demarrer(0);
		// These proxy properties must be set before the first HttpURLConnection opens. Every plain
		// http URL of the JVM then goes to the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(serveur.getAddress().getPort()));
	}

	@Override
	protected void after() {
		// Stops right away, without waiting for exchanges in progress.
		serveur.stop(0);
	}
}
