package com.solvetec.funacademy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Echanges avec la base de donnees externe (le serveur de mots).
 */
public class InteractBDDExterne {
	private boolean debug = false;

	// Methode publique
	// Routine qui prend en parametre : l'url du script, les noms des champs et leurs valeurs
	// Envoie les champs en formulaire (POST) et retourne le tableau JSON de la reponse,
	// ou null si l'echange a echoue
	public JSONArray recupBddExterne(String url, String[] keys, String[] values) {
		JSONArray jsonArray = null;
		try {
			// Formulaire : cle1=valeur1&cle2=valeur2...
			String formulaire = "";
			// keys and values must have the same length. A shorter values array throws
			// ArrayIndexOutOfBoundsException, which neither catch below handles. Empty keys send
			// an empty body.
			for (int i = 0; i < keys.length; i++) {
				if (i > 0) {
					formulaire = formulaire + "&";
				}
				// Each name and value is encoded, so an '&' or '=' inside a value cannot split the
				// form. Spaces become '+'.
				formulaire = formulaire + URLEncoder.encode(keys[i], "UTF-8") + "=" + URLEncoder.encode(values[i], "UTF-8");
			}

			HttpURLConnection connexion = (HttpURLConnection) new URL(url).openConnection();
			connexion.setRequestMethod("POST");
			connexion.setDoOutput(true);
			connexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = connexion.getOutputStream();
			os.write(formulaire.getBytes("UTF-8"));
			os.close();

			// For an HTTP error status this throws IOException, so the method returns null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connexion.getInputStream(), "UTF-8"));
			StringBuilder reponse = new StringBuilder();
			String ligne;
			while ((ligne = reader.readLine()) != null) {
				// readLine drops the line breaks, so the lines are joined with no separator.
				reponse.append(ligne);
			}
			reader.close();
			connexion.disconnect();
			if (debug) System.out.println("InteractBDDExterne.recupBddExterne() reponse: " + reponse);

			// The body must be a top-level JSON array. An object or an empty body throws
			// JSONException and the method returns null.
			jsonArray = new JSONArray(reponse.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
}
