/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in the
 * app's database tray.db, as the library keeps them: a row a module and key. */
package net.grandcentrix.tray.core;

import java.util.Collection;

/**
 * Reads and writes the values of one preferences store.
 */
public interface PreferenceAccessor<T> {

    T getPref(String name);

    boolean clear();

    boolean contains(String key);

    Collection<TrayItem> getAll();

    boolean getBoolean(String key) throws ItemNotFoundException;

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key) throws ItemNotFoundException, WrongTypeException;

    float getFloat(String key, float defaultValue) throws WrongTypeException;

    int getInt(String key) throws ItemNotFoundException, WrongTypeException;

    int getInt(String key, int defaultValue) throws WrongTypeException;

    long getLong(String key) throws ItemNotFoundException, WrongTypeException;

    long getLong(String key, long defaultValue) throws WrongTypeException;

    String getString(String key) throws ItemNotFoundException;

    String getString(String key, String defaultValue);

    boolean put(String key, String value);

    boolean put(String key, int value);

    boolean put(String key, float value);

    boolean put(String key, long value);

    boolean put(String key, boolean value);

    boolean remove(String key);

    boolean wipe();
}
