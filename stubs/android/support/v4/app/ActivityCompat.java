/*
 * Remplaçant de android.support.v4.app.ActivityCompat (bibliothèque de support Android, que le
 * registre ne sert pas) : la demande de permissions, passée à la plateforme.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	/**
	 * Unlike the support library, there is no fallback below API 23.
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
