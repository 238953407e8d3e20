/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in the
 * app's database tray.db, as the library keeps them: a row a module and key. */
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Moves one entry of a SharedPreferences file into tray under trayKey; the entry is removed from
 * the SharedPreferences file once it has been stored.
 */
public class SharedPreferencesImport {
    private final SharedPreferences preferences;
    private final String sharedPrefsKey;
    private final String trayKey;

    public SharedPreferencesImport(Context context, String sharedPrefsName, String sharedPrefsKey, String trayKey) {
        this.preferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        this.sharedPrefsKey = sharedPrefsKey;
        this.trayKey = trayKey;
    }

    public boolean shouldMigrate() {
        return preferences.contains(sharedPrefsKey);
    }

    /**
     * The value as text, or null.
     */
    public String getData() {
        Object value = preferences.getAll().get(sharedPrefsKey);
        return value == null ? null : String.valueOf(value);
    }

    public String getTrayKey() {
        return trayKey;
    }

    public void onPostMigrate() {
        preferences.edit().remove(sharedPrefsKey).apply();
    }
}
