package com.tallanor.cpt_board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The board's ship job from its own entry: the settings name the stand-in spring board's port,
 * TcnBoardIF.init starts VendControl as the app starts it, and a ship request runs through
 * VendControl and the spring drive to the board; the result comes back to a registered listener
 * and, on success, into the slot's sales.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardShipTest {

    private static final int SLOT = 5;

    private StandInSpringBoard m_board;
    private Context m_context;
    private final LinkedBlockingQueue<VendEventInfo> m_events = new LinkedBlockingQueue<VendEventInfo>();

    @Before
    public void setUp() throws Exception {
        dropSingletons();
        m_board = new StandInSpringBoard();
        m_context = RuntimeEnvironment.getApplication();

        TcnShareUseData.getInstance().init(m_context);
        TcnShareUseData.getInstance().setBoardSerPortFirst(m_board.getPortPath());
        TcnShareUseData.getInstance().setBoardBaudRate("9600");
        // one spring board on serial port 1 as board group 1
        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
        TcnShareUseData.getInstance().setSerPortGroupMapFirst("1");

        // slot 5 with 3 in stock at 1.50
        VendDBControl db = VendDBControl.getInstance();
        db.initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context),
                new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(SLOT, SLOT);
        db.OnUpdateSlotPrice(true, SLOT, SLOT, "1.50");
        db.OnUpdateSlotExtantQuantity(true, SLOT, SLOT, 3);

        // the board's server thread reaches for the address of the settings; nothing answers there
        TcnShareUseData.getInstance().setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
        TcnShareUseData.getInstance().setIPAddress("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            TcnShareUseData.getInstance().setSocketPort(free.getLocalPort());
        }
        TcnBoardIF.getInstance().init(m_context);
        TcnBoardIF.getInstance().registerListener(m_events::add);
        assertTrue(awaitBoardStarted());
    }

    @After
    public void tearDown() throws Exception {
        HandlerThread vendControl = getVendControl();
        if (vendControl != null) {
            vendControl.quit();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "VendServer".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
            }
        }
        m_board.close();
        TcnSQLiteOpenHelper.getInstance(m_context).close();
        dropSingletons();
    }

    /** A fresh start of the app: no board, drives, database or event bus of an earlier test. */
    private static void dropSingletons() throws Exception {
        setInstance(TcnBoardIF.class, "m_Instance", null);
        setInstance(VendProtoControl.class, "m_Instance", null);
        setInstance(TcnSQLiteOpenHelper.class, "mInstance", null);
        setInstance(EventBus.class, "defaultInstance", null);
    }

    private static void setInstance(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static HandlerThread getVendControl() throws Exception {
        Field field = TcnBoardIF.class.getDeclaredField("m_vendControl");
        field.setAccessible(true);
        return (HandlerThread) field.get(TcnBoardIF.getInstance());
    }

    /**
     * VendControl sets up its handlers, the database and the drives before its looper takes the
     * first message, so a message that it runs tells that the start is done.
     */
    private boolean awaitBoardStarted() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        new Handler(getVendControl().getLooper()).post(started::countDown);
        return started.await(20, TimeUnit.SECONDS);
    }

    /**
     * The events reach the listeners on the main looper; the drive's delayed messages need the
     * looper clock moved on, 50 ms a round, while the serial threads go on in real time.
     */
    private VendEventInfo awaitEvent(int... eventIds) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            VendEventInfo event = m_events.poll(25, TimeUnit.MILLISECONDS);
            if (event == null) {
                continue;
            }
            for (int id : eventIds) {
                if (event.GetEventID() == id) {
                    return event;
                }
            }
        }
        return null;
    }

    @Test
    public void aShipRunsThroughTheDriveAndIsRecordedAsASale() throws Exception {
        TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T100");

        // 16 ship success, 17 ship failure
        VendEventInfo result = awaitEvent(16, 17);
        assertNotNull(result);
        assertEquals(16, result.GetEventID());
        assertEquals(SLOT, result.GetlParam1());
        assertEquals("T100", result.m_lParam5);
        // the drive shipped address 5 of group 1 (each byte followed by its complement)
        boolean shipped = false;
        for (byte[] frame : m_board.getFrames()) {
            shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x05, (byte) 0xFA, 0x55, (byte) 0xAA}, frame);
        }
        assertTrue(shipped);

        Coil_info slot = VendDBControl.getInstance().getCoilInfo(SLOT);
        assertEquals(1, slot.getSaleNum());
        assertEquals(1.5, Double.parseDouble(slot.getSaleAmount()), 1e-9);
        assertEquals(2, slot.getExtant_quantity());
        assertEquals(1, TcnSQLiteOpenHelper.getInstance(m_context).queryAliveCoilSellTotalCount());
    }

    @Test
    public void aFaultReplyIsAShipFailureAndNoSale() throws Exception {
        m_board.setShipFault(true, 0x1A);
        TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T101");

        VendEventInfo result = awaitEvent(16, 17);
        assertNotNull(result);
        assertEquals(17, result.GetEventID());
        assertEquals(SLOT, result.GetlParam1());
        assertEquals(0x1A, result.GetlParam2());

        Coil_info slot = VendDBControl.getInstance().getCoilInfo(SLOT);
        assertEquals(0, Math.max(slot.getSaleNum(), 0));
        assertEquals(3, slot.getExtant_quantity());
        assertEquals(0, TcnSQLiteOpenHelper.getInstance(m_context).queryAliveCoilSellTotalCount());
    }
}
