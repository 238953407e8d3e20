/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in one
 * SharedPreferences file a module. */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.PreferenceAccessor;
import net.grandcentrix.tray.core.SharedPreferencesImport;
import net.grandcentrix.tray.core.TrayItem;
import net.grandcentrix.tray.core.WrongTypeException;
import net.grandcentrix.tray.provider.ContentProviderStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * A named, versioned preferences module. onCreate runs once, the first time the module is opened
 * on a device.
 */
public class TrayPreferences implements PreferenceAccessor<ContentProviderStorage> {
    private static final String VERSION_KEY = "version";

    private final Context context;
    private final String module;
    private final SharedPreferences preferences;

    public TrayPreferences(Context context, String module, int version) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.module = module;
        this.preferences = this.context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        SharedPreferences versions = this.context.getSharedPreferences("tray_" + module + "_version", Context.MODE_PRIVATE);
        if (versions.getInt(VERSION_KEY, 0) == 0) {
            versions.edit().putInt(VERSION_KEY, version).commit();
            onCreate(version);
        }
    }

    protected void onCreate(int initialVersion) {
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return module;
    }

    public void migrate(SharedPreferencesImport... migrations) {
        for (SharedPreferencesImport migration : migrations) {
            if (!migration.shouldMigrate()) {
                continue;
            }
            String data = migration.getData();
            if (data != null && put(migration.getTrayKey(), data)) {
                migration.onPostMigrate();
            }
        }
    }

    @Override
    public ContentProviderStorage getPref(String name) {
        return new ContentProviderStorage(module);
    }

    @Override
    public boolean clear() {
        return preferences.edit().clear().commit();
    }

    @Override
    public boolean wipe() {
        return clear();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public Collection<TrayItem> getAll() {
        Collection<TrayItem> items = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            items.add(new TrayItem(module, entry.getKey(), String.valueOf(entry.getValue())));
        }
        return items;
    }

    private String require(String key) throws ItemNotFoundException {
        String value = preferences.getString(key, null);
        if (value == null) {
            throw new ItemNotFoundException("Value for key <" + key + "> not found");
        }
        return value;
    }

    @Override
    public boolean getBoolean(String key) throws ItemNotFoundException {
        return Boolean.parseBoolean(require(key));
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public float getFloat(String key) throws ItemNotFoundException {
        return parseFloat(key, require(key));
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : parseFloat(key, value);
    }

    @Override
    public int getInt(String key) throws ItemNotFoundException {
        return parseInt(key, require(key));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : parseInt(key, value);
    }

    @Override
    public long getLong(String key) throws ItemNotFoundException {
        return parseLong(key, require(key));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : parseLong(key, value);
    }

    @Override
    public String getString(String key) throws ItemNotFoundException {
        return require(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private static int parseInt(String key, String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new WrongTypeException("Value of <" + key + "> is not an int: " + value);
        }
    }

    private static long parseLong(String key, String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new WrongTypeException("Value of <" + key + "> is not a long: " + value);
        }
    }

    private static float parseFloat(String key, String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new WrongTypeException("Value of <" + key + "> is not a float: " + value);
        }
    }

    private boolean putText(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    @Override
    public boolean put(String key, String value) {
        if (value == null) {
            return remove(key);
        }
        return putText(key, value);
    }

    @Override
    public boolean put(String key, int value) {
        return putText(key, String.valueOf(value));
    }

    @Override
    public boolean put(String key, float value) {
        return putText(key, String.valueOf(value));
    }

    @Override
    public boolean put(String key, long value) {
        return putText(key, String.valueOf(value));
    }

    @Override
    public boolean put(String key, boolean value) {
        return putText(key, String.valueOf(value));
    }

    @Override
    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
