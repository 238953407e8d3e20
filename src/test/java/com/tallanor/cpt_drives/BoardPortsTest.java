package com.tallanor.cpt_drives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifter;
import com.tallanor.cpt_drives.DriveControl.DriveKouhong;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The board side's drives on their serial ports, as VendProtoControl starts them from the board
 * type and group map of the settings: the port of each drive that reads none of its own is opened
 * and its replies reach the drive, and the shop's requests reach the board. The stand-in lift board
 * (a pseudo-terminal) answers the lifter protocol's frames and counts every byte of the others.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardPortsTest {

    private static final int SLOT = 5;

    private StandInLiftBoard m_board;
    private HandlerThread m_resultThread;
    private Handler m_resultHandler;
    private final LinkedBlockingQueue<Message> m_results = new LinkedBlockingQueue<Message>();

    @Before
    public void setUp() throws Exception {
        stopTheAppsBoard();
        m_board = new StandInLiftBoard();
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setBoardSerPortFirst(m_board.getPortPath());
        TcnShareUseData.getInstance().setBoardBaudRate("9600");
        m_resultThread = new HandlerThread("results");
        m_resultThread.start();
        m_resultHandler = new Handler(m_resultThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                m_results.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        m_resultThread.quit();
        m_board.close();
    }

    /**
     * The app's own start has started the board with the default settings (no board type): once
     * that start is done it stops, so that it builds no groups over the test's.
     */
    public static void stopTheAppsBoard() throws Exception {
        Field field = TcnBoardIF.class.getDeclaredField("m_vendControl");
        field.setAccessible(true);
        HandlerThread appBoard = (HandlerThread) field.get(TcnBoardIF.getInstance());
        if (appBoard != null && appBoard.getLooper() != null) {
            CountDownLatch started = new CountDownLatch(1);
            new Handler(appBoard.getLooper()).post(started::countDown);
            started.await(20, TimeUnit.SECONDS);
            appBoard.quit();
        }
    }

    /** A fresh board side, started as the board starts it, with one board of the type on port 1. */
    private void startBoard(int boardType) throws Exception {
        Field instance = VendProtoControl.class.getDeclaredField("m_Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        String none = TcnConstant.DEVICE_CONTROL_TYPE[0];
        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[boardType]);
        if (38 == boardType) {
            // the board's start hands the 5-inch board's messages to its drive first, which
            // starts the drive's write thread; it reads the cash held before a sale (by default 0)
            VendProtoControl.getInstance().initHandle5Inch(m_resultHandler);
        }
        VendProtoControl.getInstance().initialize(RuntimeEnvironment.getApplication(),
                TcnConstant.DEVICE_CONTROL_TYPE[boardType], none, none, none, "1", "0", "0", "0",
                TcnShareUseData.getInstance().getLiftMode(), m_resultHandler, 60);
    }

    private Message awaitResult(int what, int arg2) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Message msg = m_results.poll(50, TimeUnit.MILLISECONDS);
            if (msg != null && msg.what == what && msg.arg2 == arg2) {
                return msg;
            }
        }
        return null;
    }

    private boolean hasShipFrame(int group, int addr) {
        for (byte[] frame : m_board.getFrames()) {
            if (frame.length > 4 && frame[2] == 0x02 && frame[3] == group && frame[4] == addr) {
                return true;
            }
        }
        return false;
    }

    /**
     * A paid ship on the lift board: the lifter asks the board's status, ships the slot once the
     * board is idle (02 06 02 group address mode 00 sum 03 xor), and reports the success (146,
     * arg2 2) once the board, asked again, is idle after the ship.
     */
    @Test
    public void theLiftBoardShipsAPaidSlot() throws Exception {
        startBoard(7);
        Coil_info info = new Coil_info();
        info.setPar_price("1.50");
        VendProtoControl.getInstance().ship(SLOT, "1", "T7", -1, info);

        Message shipped = awaitResult(146, 2);
        assertNotNull(shipped);
        assertEquals(SLOT, shipped.arg1);
        assertEquals("T7", ((MsgToSend) shipped.obj).getTradeNo());
        assertArrayEquals(new byte[]{0x02, 0x03, 0x01, 0x01, 0x01, 0x03, 0x03}, m_board.getFrames().get(0));
        assertTrue(hasShipFrame(1, SLOT));
    }

    /**
     * Two lift boards, one on port 1 and one on port 2 (each with group map "1"): the board side
     * opens both ports, so slot 105, the fifth of the second group, is shipped by the board on
     * port 2 (02 06 02 group 1 address 5 ...) and its success is reported (146, arg2 2).
     */
    @Test
    public void aSecondLiftBoardOnPort2ShipsTheSlotsOfItsGroup() throws Exception {
        StandInLiftBoard second = new StandInLiftBoard();
        try {
            TcnShareUseData.getInstance().setBoardSerPortSecond(second.getPortPath());
            Field instance = VendProtoControl.class.getDeclaredField("m_Instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // the lift drive keeps the handler of its first start: this test's board side is its first
            Field lifter = DriveControlLifter.class.getDeclaredField("m_Instance");
            lifter.setAccessible(true);
            lifter.set(null, null);
            String lift = TcnConstant.DEVICE_CONTROL_TYPE[7];
            String none = TcnConstant.DEVICE_CONTROL_TYPE[0];
            TcnShareUseData.getInstance().setBoardType(lift);
            VendProtoControl.getInstance().initialize(RuntimeEnvironment.getApplication(),
                    lift, lift, none, none, "1", "1", "0", "0",
                    TcnShareUseData.getInstance().getLiftMode(), m_resultHandler, 200);
            Coil_info info = new Coil_info();
            info.setPar_price("1.50");
            VendProtoControl.getInstance().ship(105, "1", "T105", -1, info);

            Message shipped = awaitResult(146, 2);
            assertNotNull(shipped);
            assertEquals(105, shipped.arg1);
            boolean shipFrame = false;
            for (byte[] frame : second.getFrames()) {
                shipFrame |= frame.length > 4 && frame[2] == 0x02 && frame[3] == 1 && frame[4] == 5;
            }
            assertTrue(shipFrame);
        } finally {
            TcnShareUseData.getInstance().setBoardSerPortSecond("");
            second.close();
        }
    }

    /**
     * Every board type that the settings offer and whose drive is in the tree sends its request to
     * the port. The lifter-protocol boards (ZJQH, Hefan, Shaob, SX, FDZP, FDZK) are answered idle
     * and so go on to their ship frame of the slot; the others' ship, and the vertical cabinets'
     * selection, only have to reach the board. The vertical cabinet drives open the port on their
     * own thread, so their request is made again until the port is open.
     */
    @Test
    public void eachBoardTypeSendsItsRequestToItsPort() throws Exception {
        for (int type : new int[]{12, 14, 16, 18, 22, 25}) {
            startBoard(type);
            VendProtoControl.getInstance().ship(SLOT, "1", "T" + type, -1, new Coil_info());
            for (int i = 0; i < 100 && !hasShipFrame(1, SLOT); i++) {
                m_board.awaitFrames(m_board.getFrames().size() + 1, 50);
            }
            assertTrue("board type " + type, hasShipFrame(1, SLOT));
            m_board = restartBoard();
        }
        for (int type : new int[]{3, 6, 9, 10, 11, 13, 27, 30, 31, 32, 34, 38}) {
            startBoard(type);
            boolean sent = false;
            for (int i = 0; i < 20 && !sent; i++) {
                int before = m_board.getReceivedCount();
                try {
                    if (type >= 32) {
                        VendProtoControl.getInstance().reqSelectSlotNo(SLOT, false);
                    } else {
                        VendProtoControl.getInstance().ship(SLOT, "1", "T" + type, -1, new Coil_info());
                    }
                } catch (NullPointerException portNotOpenYet) {
                    // the drive's writer comes with its port, on the drive's own thread
                }
                sent = m_board.awaitBytesAfter(before, 500);
            }
            assertTrue("board type " + type, sent);
        }
    }

    /** A new stand-in board on a new pseudo-terminal, named in the settings as port 1. */
    private StandInLiftBoard restartBoard() throws Exception {
        m_board.close();
        StandInLiftBoard board = new StandInLiftBoard();
        TcnShareUseData.getInstance().setBoardSerPortFirst(board.getPortPath());
        return board;
    }

    /**
     * The lipstick game board's port comes from its own setting: the selection frame (02 03 01
     * slot slot 03 xor) reaches it, and the board's answer comes back to the drive, which reports
     * it (2500).
     */
    @Test
    public void theKhPortOpensFromItsSettingAndCarriesTheGameBoardsFrames() throws Exception {
        StandInLiftBoard kh = new StandInLiftBoard();
        // the drive keeps the handler of its first start: this test's board is its first
        Field instance = DriveKouhong.class.getDeclaredField("m_Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        try {
            TcnShareUseData.getInstance().setBoardSerPortKH(kh.getPortPath());
            startBoard(0);
            VendProtoControl.getInstance().reqSelectSlotNoKouhong(3);

            assertTrue(kh.awaitFrames(1, 5000));
            assertTrue(Arrays.equals(new byte[]{0x02, 0x03, 0x01, 0x03, 0x03, 0x03, 0x03}, kh.getFrames().get(0)));
            assertNotNull(awaitResult(DriveKouhong.CMD_SELECT_SLOTNO, 0));
        } finally {
            kh.close();
        }
    }
}
