package com.tallanor.cpt_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.tallanor.cpt_controller.http.model.HttpCallBack;
import com.tallanor.cpt_controller.http.model.MachineInfoBean;
import com.tallanor.cpt_controller.usb.scangun.ScanGunKeyEventHelper;
import com.tallanor.cpt_controller.utils.TcnGetDeviceId;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControllerHelpersTest {

    /** The machine's device id is made once, kept in its file, and the same id comes back after. */
    @Test
    public void deviceIdIsMadeOnceAndKept() {
        String root = TcnUtility.getExternalStorageDirectory();
        String id = TcnGetDeviceId.getDeviceId(RuntimeEnvironment.getApplication(), root, ".TCNDEVICE");

        assertEquals(32, id.length());
        assertEquals(id, TcnGetDeviceId.readDeviceID(root, ".TCNDEVICE"));
        assertEquals(id, TcnGetDeviceId.getDeviceId(RuntimeEnvironment.getApplication(), root, ".TCNDEVICE"));
        assertEquals(true, new File(root, ".TCNDEVICE").isFile());
    }

    /** The platform's reply is parsed into the type that the callback names. */
    @Test
    public void replyIsParsedIntoTheCallbacksType() {
        final MachineInfoBean[] got = new MachineInfoBean[1];
        HttpCallBack<MachineInfoBean> callBack = new HttpCallBack<MachineInfoBean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            public void onSuccess(MachineInfoBean result) {
                got[0] = result;
            }

            @Override
            public void OnError(Exception e) {
            }
        };

        callBack.Success("{\"code\":200,\"msg\":\"ok\"}");

        assertNotNull(got[0]);
        assertEquals(200, got[0].getCode());
    }

    /** A scan gun types its code as key presses ending in Enter: the whole code comes out once. */
    @Test
    public void scannedCodeComesOutWhole() {
        List<String> got = new ArrayList<>();
        ScanGunKeyEventHelper helper = new ScanGunKeyEventHelper((type, code) -> got.add(type + ":" + code));

        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER}) {
            helper.analysisKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(ScanGunKeyEventHelper.KEY_TYPE_SCAN_DOWN + ":a12"), got);
    }

    /** On the keypad each key shows at once, and the slot number ends when it has its digits. */
    @Test
    public void keypadSlotNumberEndsAtItsLength() {
        List<String> got = new ArrayList<>();
        ScanGunKeyEventHelper helper = new ScanGunKeyEventHelper((type, code) -> got.add(type + ":" + code));
        helper.setSlotLengthCount(3);

        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_5}) {
            helper.analysisKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        shadowOf(Looper.getMainLooper()).idle();

        int up = ScanGunKeyEventHelper.KEY_TYPE_PRESS_UP;
        assertEquals(List.of(up + ":1", up + ":0", up + ":5", ScanGunKeyEventHelper.KEY_TYPE_INPUT_END + ":105"), got);
    }

    /**
     * The app layer's settings list (command 22) is applied item by item: the cart setting, which
     * board type 2571 keeps out, and a light period with no start hour skip only themselves.
     */
    @Test
    public void settingsAfterASkippedOneAreStillApplied() {
        Context context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(context);
        TcnShareUseData.getInstance().setYsBoardType(2571);
        Intent intent = new Intent("com.ys.vending.receiver");
        intent.putExtra("CMD_KEY", 22);
        JsonObject message = new JsonObject();
        message.addProperty("ConfigData", "[{\"KeyData\":\"CartEnabled\",\"value\":1},"
                + "{\"KeyData\":\"LightOpenDuration\",\"value\":\"~18\"},{\"KeyData\":\"AutoRebootTime\",\"value\":3}]");
        intent.putExtra("MESSAGE_KEY", message.toString());

        new ControlBroadcastReceiver(context, new Handler(Looper.getMainLooper())).onReceive(context, intent);

        assertEquals(18, TcnShareUseData.getInstance().getLightOnEndTime());
        assertEquals(3, TcnShareUseData.getInstance().getRebootTime());
    }
}
