/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in the
 * app's database tray.db, as the library keeps them: a row a module and key. */
package net.grandcentrix.tray;

import android.content.Context;

/**
 * The app's default module, named after its package.
 */
public class AppPreferences extends TrayPreferences {

    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }
}
