/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in the
 * app's database tray.db, as the library keeps them: a row a module and key. */
package net.grandcentrix.tray.provider;

/**
 * The storage kind of a TrayPreferences; this stand-in keeps its data in the database tray.db.
 */
public class ContentProviderStorage {
    private final String module;

    public ContentProviderStorage(String module) {
        this.module = module;
    }

    public String getModuleName() {
        return module;
    }
}
