/*
 * Remplaçant de android.support.v4.app.FragmentActivity (bibliothèque de support Android, que le
 * registre ne sert pas) : l'application n'en appelle que les membres d'Activity.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Lacks the support fragment manager.
 */
public class FragmentActivity extends Activity {
}
