/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in the
 * app's database tray.db, as the library keeps them: a row a module and key. */
package net.grandcentrix.tray;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.PreferenceAccessor;
import net.grandcentrix.tray.core.SharedPreferencesImport;
import net.grandcentrix.tray.core.TrayItem;
import net.grandcentrix.tray.core.WrongTypeException;
import net.grandcentrix.tray.provider.ContentProviderStorage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A named, versioned preferences module. onCreate runs once, the first time the module is opened
 * on a device.
 */
public class TrayPreferences implements PreferenceAccessor<ContentProviderStorage> {
    private static final String VERSION_KEY = "version";
    /** The modules' values, and the library's own (each module's version). */
    private static final String VALUES = "TrayPreferences";
    private static final String INTERNAL = "TrayInternal";

    private final Context context;
    private final String module;
    private final SQLiteOpenHelper database;

    public TrayPreferences(Context context, String module, int version) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.module = module;
        this.database = new SQLiteOpenHelper(this.context, "tray.db", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : new String[]{VALUES, INTERNAL}) {
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, KEY TEXT NOT NULL, VALUE TEXT, MODULE TEXT,"
                            + " CREATED INT DEFAULT 0, UPDATED INT DEFAULT 0, MIGRATED_KEY TEXT, UNIQUE (MODULE, KEY))");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        if (read(INTERNAL, VERSION_KEY) == null) {
            write(INTERNAL, VERSION_KEY, String.valueOf(version));
            onCreate(version);
        }
    }

    private String read(String table, String key) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT VALUE FROM " + table + " WHERE MODULE = ? AND KEY = ?",
                new String[]{module, key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private boolean write(String table, String key, String value) {
        long now = System.currentTimeMillis();
        database.getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + table + " (MODULE, KEY, VALUE, CREATED, UPDATED) VALUES (?, ?, ?, ?, ?)",
                new Object[]{module, key, value, now, now});
        return true;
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
        database.getWritableDatabase().execSQL("DELETE FROM " + VALUES + " WHERE MODULE = ?", new Object[]{module});
        return true;
    }

    @Override
    public boolean wipe() {
        return clear();
    }

    @Override
    public boolean contains(String key) {
        return read(VALUES, key) != null;
    }

    @Override
    public Collection<TrayItem> getAll() {
        Collection<TrayItem> items = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT KEY, VALUE FROM " + VALUES + " WHERE MODULE = ?",
                new String[]{module})) {
            while (cursor.moveToNext()) {
                items.add(new TrayItem(module, cursor.getString(0), cursor.getString(1)));
            }
        }
        return items;
    }

    private String require(String key) throws ItemNotFoundException {
        String value = read(VALUES, key);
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
        String value = read(VALUES, key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public float getFloat(String key) throws ItemNotFoundException {
        return parseFloat(key, require(key));
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        String value = read(VALUES, key);
        return value == null ? defaultValue : parseFloat(key, value);
    }

    @Override
    public int getInt(String key) throws ItemNotFoundException {
        return parseInt(key, require(key));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = read(VALUES, key);
        return value == null ? defaultValue : parseInt(key, value);
    }

    @Override
    public long getLong(String key) throws ItemNotFoundException {
        return parseLong(key, require(key));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = read(VALUES, key);
        return value == null ? defaultValue : parseLong(key, value);
    }

    @Override
    public String getString(String key) throws ItemNotFoundException {
        return require(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = read(VALUES, key);
        return value == null ? defaultValue : value;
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
        return write(VALUES, key, value);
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
        database.getWritableDatabase().execSQL("DELETE FROM " + VALUES + " WHERE MODULE = ? AND KEY = ?", new Object[]{module, key});
        return true;
    }
}
