package com.tallanor.drivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.tallanor.drivers.aidl.IBinderPool;
import com.tallanor.drivers.aidl.IDriversInterface;
import com.tallanor.drivers.aidl.IOnDriversArrivedListener;
import com.tallanor.drivers.aidl.TcnDrivesService;
import com.tallanor.drivers.aidl.TcnOnDriversArrivedListener;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The board's TcnDrivesAidlControl binds the drivers' service as the board starts it (init with
 * its handler), through the service's binder pool: the app's own TcnDrivesService binds and
 * answers; commands cross the binder as parcels, and the drivers' answers come back to the
 * board's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivesAidlControlTest {

    /**
     * The drivers' side as a remote process would show it: asInterface gives a Proxy, so every
     * call goes through the parcels.
     */
    private static class RemoteDrivers extends IDriversInterface.Stub {
        final List<String> calls = new ArrayList<>();
        IOnDriversArrivedListener listener;

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public void registerListener(IOnDriversArrivedListener l) {
            listener = l;
        }

        @Override
        public void unregisterListener(IOnDriversArrivedListener l) {
        }

        @Override
        public void reqAllInfo() throws RemoteException {
            listener.onDriversArrived(TcnOnDriversArrivedListener.CMD_ALL_INFO, 3075, -1, -1, null);
        }

        @Override
        public void ship(int slotNo, int heatTime, String shipMethod, String amount, String tradeNo, String data) {
            calls.add("ship " + slotNo + " " + heatTime + " " + shipMethod + " " + amount + " " + tradeNo + " " + data);
        }

        @Override
        public void shipTest(int startSlotNo, int endSlotNo, int type, int[] slotNos) {
            calls.add("shipTest " + startSlotNo + " " + endSlotNo + " " + type + " " + Arrays.toString(slotNos));
        }

        @Override
        public void reqSelectSlotNo(int slotNo, boolean selected) {
            calls.add("select " + slotNo + " " + selected);
        }

        @Override
        public void reqActionDo(int grpNo, int actionType, int v1, int v2, int v3, int v4, String data) {
            calls.add("action " + grpNo + " " + actionType + " " + v1 + " " + v2 + " " + v3 + " " + v4 + " " + data);
        }

        @Override
        public void reqSetParameters(int grpNo, int address, int v1, int v2, int v3, int v4, String data) {
            calls.add("param " + grpNo + " " + address + " " + v1 + " " + v2 + " " + v3 + " " + v4 + " " + data);
        }

        @Override
        public void reqUpdate(int grpNo, int v1, int v2, int v3, String data) {
            calls.add("update " + grpNo + " " + v1 + " " + v2 + " " + v3 + " " + data);
        }

        @Override
        public void reqCleanDriveFaults(int grpNo) {
            calls.add("clean " + grpNo);
        }
    }

    /** A fresh start of the board: no link to the drivers of an earlier test. */
    @Before
    public void setUp() throws Exception {
        Field field = TcnDrivesAidlControl.class.getDeclaredField("m_Instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void theAppsDriversServiceBindsAndAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(app);
        Intent intent = new Intent("com.tallanor.drives.DeviceInterface").setPackage(app.getPackageName());
        IBinder pool = Robolectric.buildService(TcnDrivesService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, TcnDrivesService.class), pool);

        TcnDrivesAidlControl control = TcnDrivesAidlControl.getInstance();
        control.init(new Handler(Looper.getMainLooper()), app);
        assertFalse(control.isCanUse());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the drivers' service answered reqAllInfo", control.isCanUse());
    }

    @Test
    public void bindsTheDriversServiceAndCommandsGoThroughItsBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final RemoteDrivers drivers = new RemoteDrivers();
        IBinder pool = new IBinderPool.Stub() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            public IBinder queryBinder(int binderCode) {
                return binderCode == 1 ? drivers : null;
            }
        };
        Intent intent = new Intent("com.tallanor.drives.DeviceInterface").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, "com.tallanor.drivers.aidl.TcnDrivesService"), pool);

        final List<Message> board = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                board.add(Message.obtain(msg));
            }
        };
        TcnDrivesAidlControl control = TcnDrivesAidlControl.getInstance();
        assertFalse(control.isCanUse());

        control.init(handler, app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the drivers answered reqAllInfo", control.isCanUse());
        assertTrue(control.isCanUseBySlotNo(12));

        control.reqActionDo(2, 51, 0, 204, 1, 0, null);
        control.reqSetParameters(0, 82, 5, -1, -1, -1, "{\"a\":1}");
        control.reqUpdate(1, 0, 1, 130, null);
        control.reqCleanDriveFaults(-1);
        control.reqSelectSlotNo(12, false);
        control.ship(12, 30, "4", "1.50", "T1", null);
        control.shipTest(1, 3, 0, Arrays.asList(1, 2, 3));
        assertArrayEquals(new String[]{
                "action 2 51 0 204 1 0 null",
                "param 0 82 5 -1 -1 -1 {\"a\":1}",
                "update 1 0 1 130 null",
                "clean -1",
                "select 12 false",
                "ship 12 30 4 1.50 T1 null",
                "shipTest 1 3 0 [1, 2, 3]"}, drivers.calls.toArray(new String[0]));

        drivers.listener.onDriversArrived(19, 12, 2, 0, "T1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, board.size());
        assertEquals(19, board.get(0).what);
        assertEquals(12, board.get(0).arg1);
        assertEquals(2, board.get(0).arg2);
        assertEquals("T1", board.get(0).obj);
    }
}
