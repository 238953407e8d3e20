package com.tallanor.cpt_drives.DriveControl.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tallanor.cpt_drives.BoardPortsTest;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The spring drive against the stand-in board on a pseudo-terminal: the port comes from the
 * settings, the frames are the 00FF frames of the protocol, the replies come back as messages.
 * The drive posts a reply's result just before it frees its write thread, and a request that finds
 * the thread busy is queued or, for the plain commands, dropped; so each request here waits until
 * the thread is free, as the board's own handler does by answering to the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SpringDriveTest {

    private StandInSpringBoard m_board;
    private HandlerThread m_resultThread;
    private final LinkedBlockingQueue<Message> m_results = new LinkedBlockingQueue<Message>();
    private final LinkedBlockingQueue<MessageFromDrive> m_events = new LinkedBlockingQueue<MessageFromDrive>();
    private DriveSpringBase m_drive;
    private Handler m_resultHandler;

    @Before
    public void setUp() throws Exception {
        // the app's own start builds no groups over the test's
        BoardPortsTest.stopTheAppsBoard();
        m_board = new StandInSpringBoard();
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setBoardSerPortFirst(m_board.getPortPath());
        TcnShareUseData.getInstance().setBoardBaudRate("9600");
        // one spring board on serial port 1 as board group 1: slots 1 to 99
        BoardGroupControl.getInstance().init(
                new String[]{TcnConstant.DEVICE_CONTROL_TYPE[5], TcnConstant.DEVICE_CONTROL_TYPE[0],
                        TcnConstant.DEVICE_CONTROL_TYPE[0], TcnConstant.DEVICE_CONTROL_TYPE[0]},
                new String[]{"1", "0", "0", "0"});
        m_resultThread = new HandlerThread("results");
        m_resultThread.start();
        m_resultHandler = new Handler(m_resultThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (6000 == msg.what && -1 != msg.arg2) {
                    // a request made while the write thread was busy comes back here and is handed
                    // to the drive again a moment later, as the board's own handler does; arg2 -1
                    // means the drive gave it up
                    final MsgToSend busy = (MsgToSend) msg.obj;
                    postDelayed(() -> m_drive.handleBusyMessage(busy), 50);
                    return;
                }
                m_results.add(Message.obtain(msg));
            }
        };
        EventBus.getDefault().register(this);
        m_drive = new DriveSpringBase();
        m_drive.init(m_resultHandler);
        // the drive opens the port on its own thread; its first command is sent once it is open
        assertTrue(awaitPortOpen());
    }

    @Subscribe
    public void onDriveEvent(MessageFromDrive event) {
        m_events.add(event);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        m_resultThread.quit();
        m_board.close();
    }

    /**
     * A status query at a time until one is answered: one sent before the port is open comes back
     * as no data (84) after its 500 ms.
     */
    private boolean awaitPortOpen() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            awaitWriterFree();
            m_drive.reqSendCmd(0, 2, (byte) 0x64, (byte) 0xAA);
            Message reply = awaitResult(2, 84);
            if (reply != null && reply.what == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The drive posts some of its messages with a delay, which the looper clock only reaches when
     * it is moved on: each round moves it 50 ms while the serial threads go on in real time.
     */
    private void awaitWriterFree() throws InterruptedException {
        for (int i = 0; i < 400 && m_drive.isBusy(); i++) {
            Message msg = m_results.poll(5, TimeUnit.MILLISECONDS);
            if (msg != null) {
                m_results.add(msg);
            }
        }
    }

    private Message awaitResult(int... whats) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Message msg = m_results.poll(25, TimeUnit.MILLISECONDS);
            if (msg == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                continue;
            }
            for (int what : whats) {
                if (msg.what == what) {
                    return msg;
                }
            }
        }
        return null;
    }

    @Test
    public void shipQueriesTheSlotThenShipsItAndReportsSuccess() throws Exception {
        int before = m_board.getFrames().size();
        awaitWriterFree();
        m_drive.reqShipStep(5, 5, false);

        Message result = awaitResult(41);
        assertNotNull(result);
        assertEquals(5, result.arg1);
        assertEquals(2, result.arg2);
        assertEquals(0, ((MsgToSend) result.obj).getErrCode());

        // group 1 and its complement, the query of address 5 (0x05 + 0x78 = 0x7D) without the drop
        // check (0x55), then the ship of address 5 to the same group
        assertArrayEquals(new byte[]{0x01, (byte) 0xFE, 0x7D, (byte) 0x82, 0x55, (byte) 0xAA}, m_board.getFrames().get(before));
        assertArrayEquals(new byte[]{0x01, (byte) 0xFE, 0x05, (byte) 0xFA, 0x55, (byte) 0xAA}, m_board.getFrames().get(before + 1));
    }

    /**
     * The board side's own way in: VendProtoControl builds the groups from the board types and
     * group maps of the settings, starts the drive of the spring board and hands it the slot.
     * Until that drive has the port, a query goes unanswered and comes back as no data.
     */
    @Test
    public void theBoardSideShipsASlotThroughVendProtoControl() throws Exception {
        startSpringBoardSide();
        assertEquals(BoardGroupControl.getBoardTypeCode(TcnConstant.DEVICE_CONTROL_TYPE[5]),
                VendProtoControl.getInstance().getBoardType(12));
        Coil_info info = new Coil_info();
        info.setPar_price("1.50");

        Message result = null;
        for (int i = 0; i < 20 && (result == null || result.what == 84); i++) {
            VendProtoControl.getInstance().ship(12, "1", "T100", 0, info);
            result = awaitResult(41, 84);
        }
        assertNotNull(result);
        assertEquals(41, result.what);
        assertEquals(12, result.arg1);
        assertEquals(2, result.arg2);
        assertEquals("T100", ((MsgToSend) result.obj).getTradeNo());
        boolean shipped = false;
        for (byte[] frame : m_board.getFrames()) {
            shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x0C, (byte) 0xF3, 0x55, (byte) 0xAA}, frame);
        }
        assertTrue(shipped);
    }

    @Test
    public void aShipFaultComesBackAsFailureWithTheBoardsErrorCode() throws Exception {
        m_board.setShipFault(true, 0x1A);
        awaitWriterFree();
        m_drive.reqShipStep(7, 7, false);

        Message result = awaitResult(41);
        assertNotNull(result);
        assertEquals(7, result.arg1);
        assertEquals(3, result.arg2);
        assertEquals(0x1A, ((MsgToSend) result.obj).getErrCode());
    }

    /**
     * A test ship asked for (16, as the board side's reqSpring sends it) while the write thread is
     * busy with a status query (left unanswered, 500 ms) waits in the queue and goes out once the
     * thread is free: the slot query, the ship and its result (16).
     */
    @Test
    public void aTestShipAskedForWhileTheDriveIsBusyIsSentOnceItIsFree() throws Exception {
        m_board.setSilent(true);
        awaitWriterFree();
        m_drive.reqSendCmd(0, 2, (byte) 0x64, (byte) 0xAA);
        // group index 0 is board group 1; slot 6
        m_drive.onEventAsync(new MessageFromUI(5, 0, 16, 6, -1, -1, -1L, false, null, null, null, null, null, null));
        m_board.setSilent(false);

        Message result = awaitResult(16);
        assertNotNull(result);
        assertEquals(6, result.arg1);
        assertEquals(2, result.arg2);
        assertEquals(1, count(new byte[]{0x01, (byte) 0xFE, 0x06, (byte) 0xF9, 0x55, (byte) 0xAA}));
    }

    /** The write thread gives up after the frame's time and tells the drive's handler (84). */
    @Test
    public void aFrameWithoutReplyIsReportedAsNoData() throws Exception {
        m_board.setSilent(true);
        awaitWriterFree();
        m_drive.reqShipStep(9, 9, false);

        Message result = awaitResult(84);
        assertNotNull(result);
        // the slot query (40) on serial port 1, with the slot to ship carried as its data
        assertEquals(40, result.arg1);
        assertEquals(1, result.arg2);
        assertEquals(9, ((MsgToSend) result.obj).getDataInt());
    }

    @Test
    public void statusAndTemperatureQueriesComeBackParsed() throws Exception {
        awaitWriterFree();
        m_drive.reqSendCmd(0, 2, (byte) 0x64, (byte) 0xAA);
        Message status = awaitResult(2);
        assertNotNull(status);
        assertEquals(0, status.arg1);

        m_board.setTemperature(-5);
        awaitWriterFree();
        m_drive.reqSendCmd(0, 26, (byte) 0xDC, (byte) 0x55);
        MessageFromDrive temperature = null;
        for (int i = 0; i < 400 && temperature == null; i++) {
            temperature = m_events.poll(25, TimeUnit.MILLISECONDS);
        }
        assertNotNull(temperature);
        assertEquals(26, temperature.getMsgType());
        assertEquals(-5, temperature.getIntData1());
    }

    /**
     * A fresh board side (no drive of an earlier test) with the spring board of the settings; its
     * drive takes the port over from the test's own drive.
     */
    private void startSpringBoardSide() throws Exception {
        Field instance = VendProtoControl.class.getDeclaredField("m_Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VendProtoControl.getInstance().initialize(RuntimeEnvironment.getApplication(),
                TcnConstant.DEVICE_CONTROL_TYPE[5], TcnConstant.DEVICE_CONTROL_TYPE[0], TcnConstant.DEVICE_CONTROL_TYPE[0],
                TcnConstant.DEVICE_CONTROL_TYPE[0], "1", "0", "0", "0", TcnShareUseData.getInstance().getLiftMode(),
                m_resultHandler, 60);
    }

    /** The board side's status query is made until the board answers (2). */
    private void awaitBoardSideStatus() throws Exception {
        Message status = null;
        for (int i = 0; i < 40 && status == null; i++) {
            VendProtoControl.getInstance().reqQueryStatus(0);
            status = m_results.poll(500, TimeUnit.MILLISECONDS);
            status = null != status && 2 == status.what ? status : null;
        }
        assertNotNull(status);
        assertEquals(0, status.arg1);
    }

    private int count(byte[] frame) {
        int count = 0;
        for (byte[] received : m_board.getFrames()) {
            count += Arrays.equals(frame, received) ? 1 : 0;
        }
        return count;
    }

    /**
     * The board side's status query and fault clearing of a spring board are the spring drive's
     * status command (0x64 with 0xAA), answered by the board.
     */
    @Test
    public void theBoardSidesStatusQueryAndFaultClearingReachTheSpringBoard() throws Exception {
        byte[] status = {0x01, (byte) 0xFE, 0x64, (byte) 0x9B, (byte) 0xAA, 0x55};
        int before = count(status);
        startSpringBoardSide();
        awaitBoardSideStatus();
        assertTrue(count(status) > before);

        before = count(status);
        Message cleared = null;
        for (int i = 0; i < 20 && cleared == null; i++) {
            VendProtoControl.getInstance().reqClearFaults(0);
            cleared = m_results.poll(500, TimeUnit.MILLISECONDS);
            cleared = null != cleared && 2 == cleared.what ? cleared : null;
        }
        assertNotNull(cleared);
        assertTrue(count(status) > before);
    }

    /**
     * The temperature timer's cooling of a spring board: the set temperature (0xCE with the
     * degrees) and the cooling (0xCD with 0x01), one after the other.
     */
    @Test
    public void theBoardSidesCoolingSendsTheSpringBoardsTemperatureFrames() throws Exception {
        startSpringBoardSide();
        awaitBoardSideStatus();
        byte[] temp = {0x01, (byte) 0xFE, (byte) 0xCE, 0x31, 0x05, (byte) 0xFA};
        byte[] cool = {0x01, (byte) 0xFE, (byte) 0xCD, 0x32, 0x01, (byte) 0xFE};
        for (int i = 0; i < 20 && count(cool) == 0; i++) {
            VendProtoControl.getInstance().reqOpenCoolSpring(0, 5, -1, -1);
            m_board.awaitFrames(m_board.getFrames().size() + 2, 500);
        }
        int coolAt = -1;
        for (int i = 0; i < m_board.getFrames().size(); i++) {
            coolAt = Arrays.equals(cool, m_board.getFrames().get(i)) ? i : coolAt;
        }
        assertTrue(coolAt > 0);
        assertArrayEquals(temp, m_board.getFrames().get(coolAt - 1));
    }
}
