package com.tallanor.tools.ysConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tallanor.tools.constants.TcnConstant;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TcnShareUseDataTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(context);
        KeyValueStorage.clearAll();
    }

    /** A fresh settings object on the same storage, as after the app restarts. */
    private TcnShareUseData restarted() {
        TcnShareUseData settings = new TcnShareUseData();
        settings.init(context);
        return settings;
    }

    @Test
    public void settingIsReadBackByItsConsumersAndAfterRestart() {
        TcnShareUseData.getInstance().setShopUIType(4);
        TcnShareUseData.getInstance().setMachineID("1234567890");
        TcnShareUseData.getInstance().setBoardSerPortDex("/dev/ttyS4");
        // the server's capability config writes straight to the store
        KeyValueStorage.putWithObserver("ShipFailCountLock", 3);

        // read as the server's capability code and the DEX drive read them
        assertEquals(4, KeyValueStorage.getInt("ShopUIType", -1));
        assertEquals("/dev/ttyS4", TcnShareUseData.getInstance().getData("DEVICEDEX", "-1"));

        TcnShareUseData settings = restarted();
        assertEquals(4, settings.getShopUIType());
        assertEquals("1234567890", settings.getMachineID());
        assertEquals(3, settings.getShipFailCountLock());

        // the admin backup removes the machine id from the store while it copies the files
        KeyValueStorage.remove("id");
        assertEquals("", settings.getMachineID());
    }

    @Test
    public void changeOfAWatchedSettingReachesTheCapabilityReport() {
        // CapabilityConfig2Server watches these keys to report local changes to the server
        final List<String> changed = new ArrayList<>();
        KeyValueStorage.addObserver(configBean -> changed.add(configBean.key));

        TcnShareUseData settings = TcnShareUseData.getInstance();
        settings.setShopUIType(11);
        settings.setMachineID("1234567890");
        settings.setDropSensorCheck(true);
        settings.setWXfacePay(true);

        assertEquals(Arrays.asList("ShopUIType", "DropSensor", "isWXfacePay"), changed);
        assertTrue(restarted().isWXfacePay());
    }

    @Test
    public void olderSettingsAreCarriedOverOnUpgrade() {
        // what an older version left in the app's tray preferences
        AppPreferences old = new AppPreferences(context);
        old.put("loginpassword", "8888");
        old.put("id", "2020123456");
        old.put("DropSensor", true);
        old.put("PayTime", 60);
        old.put("DataType", TcnConstant.DATA_TYPE[1]);
        old.put("MAINBAUDRATE", "38400");
        old.put("KeySlotDisplayType", TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]);

        InitYsConfig.getInstance().copyOldToNewShareUseData();

        TcnShareUseData settings = restarted();
        assertEquals("8888", settings.getLoginPassword());
        assertEquals("2020123456", settings.getMachineID());
        assertTrue(settings.isDropSensorCheck());
        assertEquals(60, settings.getPayTime());
        assertEquals("38400", settings.getBoardBaudRate());
        // a serial board of the old data type with key-and-slot display becomes a lattice board
        assertEquals(TcnConstant.DEVICE_CONTROL_TYPE[2], settings.getBoardType());
    }

    @Test
    public void otherDataIsStoredUnderTheGivenKey() {
        TcnShareUseData settings = TcnShareUseData.getInstance();
        settings.setOtherData("SerialInfoData", "[{\"port\":1}]");
        settings.setOtherDataInt("v4CarValue", 1);
        settings.setOtherDataBoolen("everdate_temp", true);
        settings.setOtherData("BgjEnabled", true);

        TcnShareUseData after = restarted();
        assertEquals("[{\"port\":1}]", after.getOtherData("SerialInfoData", ""));
        assertEquals("[{\"port\":1}]", after.getData("SerialInfoData", "-1"));
        assertEquals(1, after.getOtherDataInt("v4CarValue", 0));
        assertTrue(after.getOtherDataBoolen("everdate_temp", false));
        assertTrue(after.getOtherDataBoolen("BgjEnabled", false));
        assertEquals("25", after.getOtherData("DemistTime", "25"));
    }

    @Test
    public void unsetSettingsGiveTheirDefaults() {
        TcnShareUseData settings = TcnShareUseData.getInstance();
        // a negative reboot hour makes the vend thread pick an early-morning reboot
        assertTrue(settings.getRebootTime() < 0);
        assertTrue(settings.getRebootTime() != -10);
        // payment methods are shown until switched off
        assertTrue(settings.getPaymentMethodDisplay("CASH_PAYMENT_METHOD"));
        settings.setPaymentMethodDisplay("CASH_PAYMENT_METHOD", false);
        assertFalse(restarted().getPaymentMethodDisplay("CASH_PAYMENT_METHOD"));
        assertTrue(restarted().getPaymentMethodDisplay("CARD_PAYMENT_METHOD"));
    }
}
