/*
 * Wraps a SQLite file holding the word cards and an update-info table. open builds a new helper
 * and a writable connection, the query and write methods use that connection, and close releases
 * it, so open must come before any of them. Words are located by card number and word number, both
 * stored as text. Each word is mapped to and from Mot field by field.
 */
package com.solvetec.funacademy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Database {
	private static boolean debug = false;
	
	/**
	 * Raising this makes onUpgrade drop and recreate both tables, which discards the stored words.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "memotep_cartes.db";
	private static final String TABLE_INFOS = "infosTable";
	public static final String TABLE_FUN_ENGLISH = "cartesFunEnglishTable";

	// Les infos
	public static final String COL_INF_ID = "id";
	public static final String COL_INF_TIMESTAMP_MAJ = "timestamp_maj";

	// Les mots de Fun English
	public static final String COL_FE_ID = "id";
	public static final String COL_FE_NUM_CARTE = "numero_carte";
	public static final String COL_FE_NUM_MOT = "numero_mot";
	public static final String COL_FE_THEME = "theme";
	public static final String COL_FE_FRANCAIS = "francais";
	public static final String COL_FE_ANGLAIS = "anglais";
	public static final String COL_FE_POINT = "point";
	public static final String COL_FE_DEFI = "defi";


	private final Context ourContext;
	/**
	 * Set by open and null until then, so calling a query or write method first throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase ourDatabase;
	private DbHelper ourHelper;


	// Contructeur de la base de donnees
	//-----------------------------------------------------------------------------		
	public Database(Context c) {
		ourContext = c;
	}

	
	// Methode ouverture de la base de donnees
	//-----------------------------------------------------------------------------	
	public Database open() {
		ourHelper = new DbHelper(ourContext);
		// getWritableDatabase creates the file and runs DbHelper.onCreate on first use.
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}
	
	
	// Methode fermeture de la base de donnees
	//-----------------------------------------------------------------------------		
	public void close() {
		ourHelper.close();
	}
	
	
	// Methode de creation d'un mot
	//-----------------------------------------------------------------------------		
	public long creerUnMot(Mot mot) {
		ContentValues cv = new ContentValues();
		cv.put(COL_FE_NUM_CARTE, mot.getNumero_carte());
		cv.put(COL_FE_NUM_MOT, mot.getNumero_mot());
		cv.put(COL_FE_THEME, mot.getTheme());
		cv.put(COL_FE_FRANCAIS, mot.getFrancais());
		cv.put(COL_FE_ANGLAIS, mot.getAnglais());
		cv.put(COL_FE_POINT, mot.getPoint());
		cv.put(COL_FE_DEFI, mot.getDefi());
		// Returns the new row id, or -1 if the insert fails.
		return ourDatabase.insert(TABLE_FUN_ENGLISH, null, cv);
	}

	
	// Methode de recuperation d'un seul mot
	//-----------------------------------------------------------------------------		
	public Mot estPresentMot(Mot _mot) {
		// Starts from a Mot holding empty strings and the searched numbers, so when no row
		// matches, the caller gets those empty fields back rather than null.
		Mot mot = new Mot();
		mot.setNumero_carte(_mot.getNumero_carte());
		mot.setNumero_mot(_mot.getNumero_mot());
		
		String[] columns = new String[] { COL_FE_NUM_CARTE, COL_FE_NUM_MOT, COL_FE_THEME, COL_FE_FRANCAIS, COL_FE_ANGLAIS, COL_FE_POINT, COL_FE_DEFI };
		// The column order sets the cursor indices: 2 to 6 are theme, francais, anglais, point and
		// defi.
		Cursor c = ourDatabase.query(TABLE_FUN_ENGLISH, columns, COL_FE_NUM_CARTE + "=? and " + COL_FE_NUM_MOT + "=?",
				new String[] { String.valueOf(_mot.getNumero_carte()), String.valueOf(_mot.getNumero_mot()) }, null, null, null);

		if (c.getCount() <= 0) {
			c.close();
		}
		else {
			// Only the first matching row is read if several share the same card and word numbers.
			c.moveToFirst();
			mot.setTheme(c.getString(2));
			mot.setFrancais(c.getString(3));
			mot.setAnglais(c.getString(4));
			mot.setPoint(c.getString(5));
			mot.setDefi(c.getString(6));
			c.close();
		}
		return mot;
	}


	// Methode de modification d'un seul mot
	//-----------------------------------------------------------------------------		
	public int modifMot(Mot motInt, Mot motExt) {
		// on envoie uniquement les donnees susceptibles d'etre modifiees
		ContentValues cvUpdate = new ContentValues();
		// The new values come from motExt, while the row to change is chosen by the numbers of
		// motInt.
		cvUpdate.put(COL_FE_THEME, motExt.getTheme());
		cvUpdate.put(COL_FE_FRANCAIS, motExt.getFrancais());
		cvUpdate.put(COL_FE_ANGLAIS, motExt.getAnglais());
		cvUpdate.put(COL_FE_POINT, motExt.getPoint());
		cvUpdate.put(COL_FE_DEFI, motExt.getDefi());
		// Returns the number of rows changed, which is 0 when no row matches.
		return ourDatabase.update(TABLE_FUN_ENGLISH, cvUpdate,
				COL_FE_NUM_CARTE + "=? and " + COL_FE_NUM_MOT + "=?",
				new String[] { String.valueOf(motInt.getNumero_carte()), String.valueOf(motInt.getNumero_mot()) });
	}

	

	// Methode de recuperation des mots
	//-----------------------------------------------------------------------------		
	public ArrayList<Mot> getMots(int numero_carte) {
		ArrayList<Mot> mots = new ArrayList<Mot>();
		String[] columns = new String[] { COL_FE_NUM_MOT, COL_FE_THEME, COL_FE_FRANCAIS, COL_FE_ANGLAIS, COL_FE_POINT, COL_FE_DEFI };
		// The card number, being an int, is written directly into the selection text.
		Cursor c = ourDatabase.query(TABLE_FUN_ENGLISH, columns, "numero_carte = " + numero_carte, null, null, null, null);

		// When no row matches, the method returns null rather than an empty list, so callers must
		// check for it.
		if (c.getCount() <= 0) {
			c.close();
			mots = null;
		}
		else {
			c.moveToFirst();
			while(c.isAfterLast() == false) {
				Mot mot = new Mot();
				// numero_carte is not among the queried columns, so it is filled from the
				// argument.
				mot.setNumero_carte(""+numero_carte);
				mot.setNumero_mot(c.getString(0));
				mot.setTheme(c.getString(1));
				mot.setFrancais(c.getString(2));
				mot.setAnglais(c.getString(3));
				mot.setPoint(c.getString(4));
				mot.setDefi(c.getString(5));
				mots.add(mot);
				c.moveToNext();
			}
			c.close();
		}
		return mots;
	}

	
	// Classe gerant la creation/ouverture de la base de donnees
	//-----------------------------------------------------------------------------	
	private static class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every word column is text, including the card and word numbers.
			db.execSQL("create table " + TABLE_FUN_ENGLISH + " (id integer primary key autoincrement, " 
					+ COL_FE_NUM_CARTE + " text, "
					+ COL_FE_NUM_MOT + " text, " 
					+ COL_FE_THEME + " text, " 
					+ COL_FE_FRANCAIS + " text, "
					+ COL_FE_ANGLAIS + " text, " 
					+ COL_FE_POINT + " text, "
					+ COL_FE_DEFI + " text);");
			db.execSQL("create table " + TABLE_INFOS + " (id integer primary key autoincrement, " 
					+ COL_INF_TIMESTAMP_MAJ + " text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops both tables and rebuilds them empty; no stored data is carried over.
			if(newVersion > oldVersion) {
				db.execSQL("drop table if exists " + TABLE_FUN_ENGLISH);
				db.execSQL("drop table if exists " + TABLE_INFOS);
				onCreate(db);
			}
		}
	}
}
