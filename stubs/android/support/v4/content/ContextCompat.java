/*
 * Remplaçant de android.support.v4.content.ContextCompat (bibliothèque de support Android, que le
 * registre ne sert pas) : les seuls membres appelés par l'application, qui passent la main à la
 * plateforme.
 */
package android.support.v4.content;

import android.content.Context;

/**
 * Works on API 23 only, unlike the support library.
 */
public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}

	public static int getColor(Context context, int id) {
		return context.getColor(id);
	}
}
