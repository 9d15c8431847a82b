package com.solvetec.funacademy;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Classe dans laquelle se trouvent toutes les methodes utilisees de facon generale (la plupart ne dependent pas du contexte)

public class Utilitaires {
	private boolean debug = false;

	// Methode publique
	// Routine qui prend en parametre : une chaine de caracteres
	// Retourne : cette meme chaine de caracteres dans laquelle sont enleves
	//            tous les caracteres qui ne sont pas des lettres (remplaces par un seul espace),
	//            espaces multiples, espaces au debut et a la fin de la chaine et transformee en minuscules
	//            (voir nom de la methode)
	
	public String minusEtSansPonctuation(String oldString) {
		String newString = "";
		String s = oldString.toLowerCase(Locale.FRANCE);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetter(c)) {
				newString = newString + c;
			}
			else {
				// Appends a space only if the last kept char is not already a space, so a run of
				// non-letters becomes one space; e.g. "Bon-jour !!" gives "bon jour".
				if (!(newString.length() > 0 && newString.charAt(newString.length() - 1) == ' ')) {
					newString = newString + " ";
				}
			}
		}
		// A leading non-letter still adds a space (the string is empty then), and a trailing run
		// leaves one; trim removes both.
		return newString.trim();
	}
		
	// Methode publique
	// Routine qui prend en parametre : une chaine de caracteres
	// On passe la chaine en minuscules
	// puis on parcourt cette chaine de caracteres et on enleve tout ce que l'on trouve entre parentheses (y compris les parentheses elles-memes)
	// enfin on la passe par minusEtSansPonctuation
	// Retourne : cette chaine de caracteres modifiee
	
	public String retirerParentheses(String oldString) {
		String newString = "";
		boolean dansParentheses = false;
		String s = oldString.toLowerCase(Locale.FRANCE);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Parentheses do not nest: the first ')' ends the skipped zone, so in "a(b(c)d)e" the
			// "d" is kept.
			if (c == '(') {
				dansParentheses = true;
			}
			else if (c == ')') {
				dansParentheses = false;
			}
			else {
				if (!dansParentheses) {
					newString = newString + c;
				}
			}
		}
		// The result of trim is discarded; spacing is normalized later by minusEtSansPonctuation.
		newString.trim() ;
		
		// Non-letter characters left after removing the parentheses become single spaces and the
		// ends are trimmed.
		return minusEtSansPonctuation(newString);
	}

	
	// Methode publique
	// Routine qui prend en parametre : un tableau de String
	// Retourne : un ArrayList de String
	
	public ArrayList<String> transformTabToArrayList(String[] list) {
		ArrayList<String> arrayList = new ArrayList<String>();
		for (String s : list) {
			arrayList.add(s);
		}
		
		return arrayList;
	}
	

	// Methode publique
	// Routine qui prend en parametre : un ArrayList de String
	// Retourne : un tableau de String
	
	public String[] transformArrayListToTab(ArrayList<String> arrayList) {
		String[] tab = new String[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			tab[i] = arrayList.get(i);
		}
		
		return tab;
	}
	
	

	// Methode publique
	// Routine qui prend en parametre : une chaine de caracteres et un delimiteur sous forme de chaine de caracteres
	// Retourne : un tableau de chaines de caracteres qui contient tous les elements extraits de la chaine passee en parametre
	
	public String[] transformStringToTab(String string, String delimiter) {
		// The delimiter is a regular expression, so "." or "|" must be escaped; trailing empty
		// strings are dropped.
		return string.split(delimiter);
	}

	
	// Methode publique
	// Routine qui prend en parametre : une chaine de caracteres et un delimiteur sous forme de chaine de caracteres
	// Retourne : un ArrayList de chaines de caracteres qui contient tous les elements extraits de la chaine passee en parametre
	
	public ArrayList<String> transformStringToArrayList(String string, String delimiter) {
		return transformTabToArrayList(transformStringToTab(string, delimiter));
	}


	// Methode publique
	// Routine qui prend en parametre : 2 int
	// Retourne : le nombre le plus grand
	
	public int garderMaximum(int first, int second) {
		return first >= second ? first : second;
	}


	// Methode publique
	// Routine qui prend en parametre : 2 double
	// Retourne : le nombre le plus grand
	
	public double garderMaximum(double first, double second) {
		// If either value is NaN the comparison is false and first is returned.
		return first < second ? second : first;
	}

	
	// Retourne un tableau qui contient une ligne par carte, champs separes par ';'
	// Rappel des champs :
	// numero_carte - numero_mot - theme - francais - anglais - point - defi
	public String[] parseJsonCartes(JSONArray json_array){
		// The array is sized before parsing, so if a JSONException stops the loop, the remaining
		// entries stay null.
		String[] result = new String[json_array.length()];
		try{
			for (int i=0; i<json_array.length(); i++){
				JSONObject json_data = json_array.getJSONObject(i);
				// Fields are joined with ';' without escaping, so a ';' inside a word shifts the
				// fields for whoever splits this line.
				result[i] = json_data.getString("numero_carte") + ";"
				          + json_data.getString("numero_mot") + ";"
				          + json_data.getString("theme") + ";"
				          + json_data.getString("francais") + ";"
				          + json_data.getString("anglais") + ";"
				          + json_data.getString("point") + ";"
				          + json_data.getString("defi");
				if (debug) {
					System.out.println("Utilitaires.parseJsonCartes() result[" + i + "]: " + result[i]);
					}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Builds one Mot per JSON object with the same seven fields as parseJsonCartes.
	 */
	public ArrayList<Mot> parseJsonToArraylistMot(JSONArray jsonArray) {
		ArrayList<Mot> mots = new ArrayList<Mot>();
		
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonData = jsonArray.getJSONObject(i);
				Mot mot = new Mot();
				mot.setNumero_carte(jsonData.getString("numero_carte"));
				mot.setNumero_mot(jsonData.getString("numero_mot"));
				mot.setTheme(jsonData.getString("theme"));
				mot.setFrancais(jsonData.getString("francais"));
				mot.setAnglais(jsonData.getString("anglais"));
				mot.setPoint(jsonData.getString("point"));
				mot.setDefi(jsonData.getString("defi"));
				
				// Only complete entries are added; on a JSONException the list holds the words
				// read so far and is still returned.
				mots.add(mot);
			}
			
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		
		return mots;
	}
	
	
}
