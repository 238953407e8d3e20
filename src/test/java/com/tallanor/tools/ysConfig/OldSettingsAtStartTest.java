package com.tallanor.tools.ysConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallanor.vending.controller.VendStandApplication;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own start on a machine that an older version has run: the settings it left in its
 * own store are carried over into the settings, and marked as carried over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldSettingsAtStartTest.Machine.class)
public class OldSettingsAtStartTest {

    /** The machine: what an older version left in its tray preferences, before the start. */
    public static class Machine extends VendStandApplication {
        @Override
        public void onCreate() {
            AppPreferences old = new AppPreferences(this);
            old.put("loginpassword", "8888");
            old.put("PayTime", 60);
            super.onCreate();
        }
    }

    @Test
    public void olderSettingsAreCarriedOverAtTheStart() {
        TcnShareUseData settings = TcnShareUseData.getInstance();
        assertEquals("8888", settings.getLoginPassword());
        assertEquals(60, settings.getPayTime());
        assertTrue(settings.getOtherDataBoolen("CopyedOld", false));
    }
}
