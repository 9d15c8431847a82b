/*
 * Remplaçant du serveur de mots (recup_fun_english_and_kids.php), qu'on ne peut pas joindre ici :
 * un petit serveur HTTP qui lit des cartes d'exemple dans cartes.json, à côté de lui, et répond à
 * un POST des champs classiqueOrKids (1 jeu classique, 2 jeu junior) et numeroCarte par le
 * tableau JSON des mots de cette carte dans ce jeu (vide si la carte n'y est pas).
 * L'application garde l'URL de Controleur et l'atteint par le proxy standard de la JVM :
 * http.proxyHost=127.0.0.1 et http.proxyPort=<port de ce serveur>.
 */
package serveurmots;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeurMots {

	// Démarre le serveur sur 127.0.0.1 et le port donné (0 : un port libre) ; rend le serveur
	public static HttpServer demarrer(int port) throws IOException, JSONException {
		final JSONObject cartes = new JSONObject(lire(ServeurMots.class.getResourceAsStream("cartes.json")));
		HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/php_bdd/recup_fun_english_and_kids.php", echange -> {
			Map<String, String> champs = new HashMap<>();
			for (String paire : lire(echange.getRequestBody()).split("&")) {
				String[] cleValeur = paire.split("=", 2);
				if (cleValeur.length == 2) {
					champs.put(URLDecoder.decode(cleValeur[0], "UTF-8"), URLDecoder.decode(cleValeur[1], "UTF-8"));
				}
			}
			JSONArray mots = new JSONArray();
			JSONArray jeu = cartes.optJSONArray(String.valueOf(champs.get("classiqueOrKids")));
			for (int i = 0; jeu != null && i < jeu.length(); i++) {
				JSONObject mot = jeu.optJSONObject(i);
				if (mot.optString("numero_carte").equals(champs.get("numeroCarte"))) {
					mots.put(mot);
				}
			}
			byte[] reponse = mots.toString().getBytes(StandardCharsets.UTF_8);
			echange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			echange.sendResponseHeaders(200, reponse.length);
			try (OutputStream os = echange.getResponseBody()) {
				os.write(reponse);
			}
		});
		serveur.start();
		return serveur;
	}

	private static String lire(InputStream in) throws IOException {
		ByteArrayOutputStream contenu = new ByteArrayOutputStream();
		in.transferTo(contenu);
		in.close();
		return contenu.toString(StandardCharsets.UTF_8);
	}
}
