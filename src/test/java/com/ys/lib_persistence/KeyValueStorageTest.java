package com.ys.lib_persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.lib_persistence.keyValue.bean.ConfigBean;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;
import com.ys.lib_persistence.keyValue.sql.entity.KV_String;
import com.ys.lib_persistence.keyValue.sql.rawSql.YsSQLiteHelper;
import com.ys.lib_persistence.keyValue.tray.YSPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStorageTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        KeyValueStorage.init(context);
        KeyValueStorage.clearAll();
    }

    @Test
    public void eachTypeIsReadBackUnderItsKeyAndRemovedByThePlainKey() {
        assertTrue(KeyValueStorage.put("ShopUIType", 4));
        assertTrue(KeyValueStorage.put("DropSensor", true));
        assertTrue(KeyValueStorage.put("AesKey", "00112233"));

        assertEquals(4, KeyValueStorage.getInt("ShopUIType", -1));
        assertTrue(KeyValueStorage.getBoolean("DropSensor", false));
        assertEquals("00112233", KeyValueStorage.getString("AesKey", ""));
        // a setting stored as a number and read as text, as older versions did
        assertEquals("4", KeyValueStorage.getString("ShopUIType", ""));
        // the same name under another type is another setting
        assertEquals(-1, KeyValueStorage.getInt("AesKey", -1));

        assertTrue(KeyValueStorage.containsKey("ShopUIType"));
        assertTrue(KeyValueStorage.remove("ShopUIType"));
        assertFalse(KeyValueStorage.containsKey("ShopUIType"));
        assertEquals(-1, KeyValueStorage.getInt("ShopUIType", -1));
    }

    @Test
    public void onlyPutWithObserverTellsTheObservers() {
        final List<String> changed = new ArrayList<>();
        KeyValueStorage.addObserver(configBean -> changed.add(configBean.key + "=" + configBean.value));

        KeyValueStorage.put("ShopUIType", 9);
        KeyValueStorage.putWithObserver("strDengdai_switch", 1);

        assertEquals(Collections.singletonList("strDengdai_switch=1"), changed);
        assertEquals(1, KeyValueStorage.getInt("strDengdai_switch", 0));
    }

    /** The raw SQL helper keeps what it stores where the file policy (1) says: the app's own databases/YS_CONFIG.db. */
    @Test
    public void theRawSqlHelperStoresInTheAppsOwnDatabase() {
        YsSQLiteHelper helper = new YsSQLiteHelper(context);
        helper.getWritableDatabase();
        assertTrue(helper.put(new KV_String("AesKey@s", "00112233")) > 0);

        SQLiteDatabase own = SQLiteDatabase.openDatabase(context.getDatabasePath("YS_CONFIG.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = own.query("kv_str", new String[]{"value"}, "key=?", new String[]{"AesKey@s"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("00112233", row.getString(0));
        row.close();
    }

    @Test
    public void portKeyIsFoundByItsDevicePath() {
        KeyValueStorage.put("ICCARDDEVICE", "/dev/ttyS3");
        KeyValueStorage.put("POSDEVICE", "/dev/ttyS1");

        assertEquals(Collections.singletonList("ICCARDDEVICE"), KeyValueStorage.getKeysByStringValue("/dev/ttyS3"));
    }

    @Test
    public void trayStoreCarriesAnOldSwitchOverToText() {
        YSPreference preference = new YSPreference(context);
        preference.put("HasDoorSwitch", true);

        assertEquals("true", preference.getString("HasDoorSwitch", null));
        assertTrue(preference.containsKey("HasDoorSwitch@s"));
        assertTrue(preference.getBoolean("HasDoorSwitch", false));
    }
}
