/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in one
 * SharedPreferences file a module. */
package net.grandcentrix.tray.provider;

/**
 * The storage kind of a TrayPreferences; this stand-in keeps its data in SharedPreferences.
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
