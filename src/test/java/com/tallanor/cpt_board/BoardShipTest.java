package com.tallanor.cpt_board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Messenger;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.cpt_controller.ComVendService;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.vend.cdzzf.CdzzfControl;
import com.tallanor.cpt_board.board.mdb.MdbProtocol;
import com.tallanor.cpt_board.board.device.power.PowerController;
import com.tallanor.cpt_board.vend.controller.CameraControl;
import com.tallanor.cpt_board.vend.controller.DriverAutoCheckBcc;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.server.TcnServerUtility;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifter;
import com.tallanor.cpt_drives.StandInLiftBoard;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.CmxYDControl;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.FaultManager;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.HardwareCapability;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import android_serialport_api.SerialPortController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The board's jobs from its own entry: the settings name the stand-in spring board's port (and,
 * for cash, the stand-in MDB board's), ComponentBoard's "init" on the component bus starts
 * TcnBoardIF and VendControl as the app starts them, and requests run through VendControl and the
 * spring drive to the board: the query of the slots, a ship (the result comes back to a registered
 * listener and, on success, into the slot's sales), a cash ship paid from the MDB credit with its
 * change paid out, the whole credit paid back after a failed or unanswered cash ship, a ship
 * fault saved in the back end's fault list, the shop's cancel through ComVendService, the start
 * with Macau ECR pay on, the stand timer's lights at the set times, the temperature timer's
 * cooling on the stand-in lift board, the spring board's status to the back end, a paid sale
 * from the shop's selection on the stand-in lift board, the 5-inch cabinet's selection, and the
 * server's slot test through ComponentBoard.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardShipTest {

    private static final int SLOT = 5;

    private StandInSpringBoard m_board;
    private StandInMdbDevice m_mdb;
    private Context m_context;
    private final LinkedBlockingQueue<VendEventInfo> m_events = new LinkedBlockingQueue<VendEventInfo>();
    /** The threads that ran before this test's start (the app's own board among them). */
    private final Set<Thread> m_threadsBefore = new HashSet<Thread>();

    @Before
    public void setUp() throws Exception {
        stopTheAppsBoard();
        dropSingletons();
        m_threadsBefore.addAll(Thread.getAllStackTraces().keySet());
        m_board = new StandInSpringBoard();
        m_context = RuntimeEnvironment.getApplication();

        TcnShareUseData.getInstance().init(m_context);
        // the settings store outlives a test: each starts from none
        KeyValueStorage.clearAll();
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
    }

    /**
     * The app's start: the Application registers ComponentBoard on the component bus and calls
     * its "init", which starts TcnBoardIF and VendControl.
     */
    private void startBoard() throws Exception {
        CC.registerComponent(new ComponentBoard());
        CCResult result = CC.obtainBuilder("ComponentBoard").setContext(m_context).setActionName("init").build().call();
        assertTrue(result.isSuccess());
        TcnBoardIF.getInstance().registerListener(m_events::add);
        assertTrue(awaitStarted(getVendControl()));
    }

    @After
    public void tearDown() throws Exception {
        HandlerThread vendControl = getVendControl();
        if (vendControl != null) {
            vendControl.quit();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // the board's own threads (its server, the MDB thread) end with the test: the app's
            // crash report ends the whole process on a fault in one that outlives its singletons
            if (thread instanceof HandlerThread && !m_threadsBefore.contains(thread)) {
                ((HandlerThread) thread).quit();
            }
        }
        m_board.close();
        if (m_mdb != null) {
            m_mdb.close();
        }
        TcnSQLiteOpenHelper.getInstance(m_context).close();
        KeyValueStorage.clearAll();
        dropSingletons();
    }

    /** A fresh start of the app: no board, drives, database, selection or event bus of an earlier test. */
    private static void dropSingletons() throws Exception {
        setInstance(TcnBoardIF.class, "m_Instance", null);
        setInstance(VendProtoControl.class, "m_Instance", null);
        setInstance(TcnSQLiteOpenHelper.class, "mInstance", null);
        setInstance(VendDBControl.class, "m_Instance", null);
        setInstance(EventBus.class, "defaultInstance", null);
        setInstance(MdbControl.class, "mInstance", null);
        setInstance(MdbProtocol.class, "mInstance", null);
        setInstance(SerialPortController.class, "m_Instance", null);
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
    private static boolean awaitStarted(HandlerThread vendControl) throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        new Handler(vendControl.getLooper()).post(started::countDown);
        return started.await(20, TimeUnit.SECONDS);
    }

    /**
     * The app's own start has already started the board with the default settings: once its start
     * is done it stops, with its server, before the test starts the board on the stand-ins.
     */
    private static void stopTheAppsBoard() throws Exception {
        HandlerThread appBoard = getVendControl();
        if (appBoard != null) {
            awaitStarted(appBoard);
            appBoard.quit();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "VendServer".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
            }
        }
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
        startBoard();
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
        startBoard();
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

    @Test
    public void theStartedBoardIsAskedForItsSlots() throws Exception {
        startBoard();
        int before = m_board.getFrames().size();
        TcnBoardIF.getInstance().reqSlotNoInfo();

        // the spring drive asks the board for every address from the group's first slot on
        assertTrue(m_board.awaitFrames(before + 3, 20000));
        List<byte[]> frames = m_board.getFrames();
        for (int i = 0; i < 3; i++) {
            byte command = (byte) (0x78 + 1 + i);
            assertArrayEquals(new byte[]{0x01, (byte) 0xFE, command, (byte) ~command, 0x55, (byte) 0xAA},
                    frames.get(before + i));
        }
    }

    /**
     * Cash pay through the stand-in MDB board, the board's start, then a coin of 1.00 and a bill
     * of 1.00 in: the board's credit is 2.00.
     */
    private void startBoardWithTwoInCash() throws Exception {
        m_mdb = new StandInMdbDevice();
        TcnShareUseData.getInstance().setCashPayOpen(true);
        TcnShareUseData.getInstance().setMdbPaperType(1);
        TcnShareUseData.getInstance().setCoinPreStorage("0");
        TcnShareUseData.getInstance().setPaperPreStorage("0");
        TcnShareUseData.getInstance().setOtherData("DEVICEMDB", m_mdb.getPortPath());
        TcnShareUseData.getInstance().setOtherData("MDBBAUDRATE", "9600");
        startBoard();

        m_mdb.insertCoin(100);
        // 311: a coin came in, with its value
        VendEventInfo coin = awaitEvent(311);
        assertNotNull(coin);
        assertEquals("1.0", coin.m_lParam4);
        m_mdb.insertBill(100);
        assertNotNull(awaitEvent(310));
        assertEquals(0, new BigDecimal("2.00").compareTo(new BigDecimal(TcnBoardIF.getInstance().getBalance())));
        // the MDB board pays nothing out within 2 s of the last coin or bill taken in
        Thread.sleep(2000);
    }

    @Test
    public void eachShipForTheServerOfTypeFiveIsKeptForItsUpload() throws Exception {
        TcnShareUseData.getInstance().setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[5]);
        TcnShareUseData.getInstance().setMachineID("M1");
        startBoard();
        TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T110");
        assertNotNull(awaitEvent(16, 17));
        TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T111");
        assertNotNull(awaitEvent(16, 17));

        String saved = new String(Files.readAllBytes(new File(TcnUtility.getFilePathAndName(CdzzfControl.FOLDER_SERVER,
                CdzzfControl.FILENAME_SERVER_PAYSHIPINFO_UPLOAD_V4)).toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("T110"));
        assertTrue(saved, saved.contains("T111"));
    }

    @Test
    public void aStrayByteOnTheMdbLineDoesNotHoldBackTheCoinBehindIt() throws Exception {
        m_mdb = new StandInMdbDevice();
        TcnShareUseData.getInstance().setCashPayOpen(true);
        TcnShareUseData.getInstance().setOtherData("DEVICEMDB", m_mdb.getPortPath());
        TcnShareUseData.getInstance().setOtherData("MDBBAUDRATE", "9600");
        startBoard();
        Thread.sleep(3000);

        m_mdb.sendNoise((byte) 0x00, (byte) 0xFF);
        m_mdb.insertCoin(100);
        VendEventInfo coin = awaitEvent(311);
        assertNotNull(coin);
        assertEquals("1.0", coin.m_lParam4);
    }

    @Test
    public void theUnionPayKeyOfTheSettingsIsKeptWhenTheBoardStarts() throws Exception {
        TcnShareUseData.getInstance().setUnionQRCodeOpen(true);
        TcnShareUseData.getInstance().setUnionPayKey("8F2A61C0D4");
        startBoard();
        assertEquals("8F2A61C0D4", TcnShareUseData.getInstance().getUnionPayKey());
    }

    @Test
    public void cashFromTheMdbBoardIsCreditedAndSpentByAShipAndTheChangePaidOut() throws Exception {
        startBoardWithTwoInCash();

        // pay method 0 is cash: the price comes off the credit, the slot ships, and the change of
        // 0.50 goes to the changer as a coin payout (0x54, 2 bytes, 50 hundredths), which pays it:
        // the credit is 0
        TcnBoardIF.getInstance().ship(SLOT, "0", "1.50", "T102");
        VendEventInfo result = awaitEvent(16, 17);
        assertNotNull(result);
        assertEquals(16, result.GetEventID());
        assertEquals(1, VendDBControl.getInstance().getCoilInfo(SLOT).getSaleNum());
        assertNotNull(awaitPayoutDone());
        assertTrue(m_mdb.awaitFrame(new byte[]{0x54, 0x02, 0x00, 0x32}, 1000));
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(TcnBoardIF.getInstance().getBalance())));
    }

    @Test
    public void aFailedCashShipGivesTheWholeCreditBack() throws Exception {
        startBoardWithTwoInCash();
        m_board.setShipFault(true, 0x1A);

        TcnBoardIF.getInstance().ship(SLOT, "0", "1.50", "T103");
        VendEventInfo result = awaitEvent(16, 17);
        assertNotNull(result);
        assertEquals(17, result.GetEventID());
        // the price is back on the credit, and the whole 2.00 is paid out (200 hundredths)
        assertNotNull(awaitPayoutDone());
        assertTrue(m_mdb.awaitFrame(new byte[]{0x54, 0x02, 0x00, (byte) 0xC8}, 1000));
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(TcnBoardIF.getInstance().getBalance())));
    }

    @Test
    public void aBoardThatDoesNotAnswerFailsTheShipAndTheCreditComesBack() throws Exception {
        startBoardWithTwoInCash();
        m_board.setSilent(true);

        // the drive's query of the slot goes unanswered (its write thread reports 84)
        TcnBoardIF.getInstance().ship(SLOT, "0", "1.50", "T104");
        VendEventInfo result = awaitEvent(16, 17);
        assertNotNull(result);
        assertEquals(17, result.GetEventID());
        assertEquals(SLOT, result.GetlParam1());
        assertNotNull(awaitPayoutDone());
        assertTrue(m_mdb.awaitFrame(new byte[]{0x54, 0x02, 0x00, (byte) 0xC8}, 1000));
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(TcnBoardIF.getInstance().getBalance())));
    }

    /**
     * The changer's result of a coin payout: 314 with 0 is "coins paid back" (314 with -1, before
     * it, says that the payout started).
     */
    private VendEventInfo awaitPayoutDone() throws InterruptedException {
        VendEventInfo done;
        do {
            done = awaitEvent(314);
        } while (done != null && done.GetlParam1() != 0);
        return done;
    }

    @Test
    public void theRefundLeverPaysTheCreditOutAtTheMdbBoard() throws Exception {
        startBoardWithTwoInCash();
        // the keyboard frame that the MDB board's start sends (cmd 35) has no data: it leaves the
        // port free, so that the payout is not held back waiting for it
        for (int i = 0; i < 100 && MdbProtocol.getInstance().isBusy(); i++) {
            Thread.sleep(10);
        }
        MdbProtocol.getInstance().enableKwyboard();
        assertFalse(MdbProtocol.getInstance().isBusy());

        // the lever's frame (0x50) is the refund key: the whole 2.00 goes to the changer once
        // (200 hundredths), which pays it, and the credit is 0
        m_mdb.pullRefundLever();
        assertNotNull(awaitPayoutDone());
        assertEquals(1, m_mdb.countFrames(new byte[]{0x54, 0x02, 0x00, (byte) 0xC8}));
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(TcnBoardIF.getInstance().getBalance())));
    }

    @Test
    public void aNetworkCardIsChargedThePriceInWholeCents() throws Exception {
        // a network card (IC_CARD_TYPE[3], no reader port, so no baud rate) and its card server
        try (ServerSocket server = new ServerSocket(0)) {
            TcnShareUseData.getInstance().setICCardType(TcnConstant.IC_CARD_TYPE[3]);
            TcnShareUseData.getInstance().setCodingType("UTF-8");
            ICCardController card = ICCardController.instance();
            card.init(m_context, "", "", "M1", "127.0.0.1", server.getLocalPort());
            // slot 5 at 1.15, then the card number
            card.startConsum(String.valueOf(SLOT), "1.15", "Water");
            card.startConsumWithOutSeriPort("12345678");
            shadowOf(Looper.getMainLooper()).idle();

            // the server is asked to deduct 115 cents from card 12345678 for slot 5
            server.setSoTimeout(10000);
            try (Socket socket = server.accept()) {
                byte[] buffer = new byte[256];
                int len = socket.getInputStream().read(buffer);
                String message = new String(buffer, 0, len, "UTF-8");
                assertTrue(message, message.startsWith("###$KHKF$") && message.contains("$12345678$115$M1$5$"));
            }
        }
    }

    @Test
    public void theChangeOfACashBuyOnTheLiftBoardIsPaidOut() throws Exception {
        StandInLiftBoard lift = new StandInLiftBoard();
        try {
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
            TcnShareUseData.getInstance().setBoardSerPortFirst(lift.getPortPath());
            startBoardWithTwoInCash();

            // 1.50 of the 2.00 pays the lifter's ship; the change of 0.50 (50 hundredths) is paid
            TcnBoardIF.getInstance().ship(SLOT, "0", "1.50", "T107");
            VendEventInfo result = awaitEvent(16, 17);
            assertNotNull(result);
            assertEquals(16, result.GetEventID());
            assertNotNull(awaitPayoutDone());
            assertTrue(m_mdb.awaitFrame(new byte[]{0x54, 0x02, 0x00, 0x32}, 1000));
            assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(TcnBoardIF.getInstance().getBalance())));
        } finally {
            DriveControlLifter.getInstance().deInit();
            lift.close();
        }
    }

    @Test
    public void theSpringMenusStatusAndClearFaultsOfALiftGroupReachTheLifterOnTheFourthPort() throws Exception {
        // the spring board's group on serial port 1 (machine 0), a lift board's group 1 on the
        // fourth port (machine 1)
        StandInLiftBoard lift = new StandInLiftBoard();
        try {
            TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[7]);
            TcnShareUseData.getInstance().setBoardSerPortFourth(lift.getPortPath());
            TcnShareUseData.getInstance().setSerPortGroupMapFourth("1");
            startBoard();

            // the spring menu's query status of machine 1: the lifter's status query (function
            // 0x01) to board group 1
            TcnBoardIF.getInstance().reqQueryStatus(1);
            assertTrue(awaitLiftFrame(lift, new byte[]{0x02, 0x03, 0x01, 0x01, 0x01}));
            // the menu's result line (event 380): idle, no fault, group 1, the lifter's text for it
            assertLiftStatus();
            // its clear faults: the lifter asks the status, then, the board idle, clears (0x50)
            TcnBoardIF.getInstance().reqClearFaults(1);
            assertTrue(awaitLiftFrame(lift, new byte[]{0x02, 0x03, 0x50, 0x01, 0x01}));
            assertLiftStatus();
        } finally {
            DriveControlLifter.getInstance().deInit();
            lift.close();
        }
    }

    private void assertLiftStatus() throws InterruptedException {
        VendEventInfo status = awaitEvent(380);
        while (status != null && status.m_lParam3 != 1) {
            status = awaitEvent(380);
        }
        assertNotNull(status);
        assertEquals(1, status.m_lParam1);
        assertEquals(0, status.m_lParam2);
        assertEquals(m_context.getString(R.string.board_drive_errcode_normal), status.m_lParam4);
    }

    /**
     * Runs the main looper (where the drive's busy retries come back) until the lift board has got
     * a frame that starts with these bytes, or about 10 s.
     */
    private static boolean awaitLiftFrame(StandInLiftBoard lift, byte[] start) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (byte[] frame : lift.getFrames()) {
                if (frame.length >= start.length && Arrays.equals(start, Arrays.copyOf(frame, start.length))) {
                    return true;
                }
            }
            lift.awaitFrames(lift.getFrames().size() + 1, 50);
        }
        return false;
    }

    /** Runs the main looper until the board's selection flag is as wanted, or about 10 s. */
    private static boolean awaitSelecting(boolean selecting) {
        for (int i = 0; i < 200 && TcnBoardIF.getInstance().isSelecting() != selecting; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return TcnBoardIF.getInstance().isSelecting() == selecting;
    }

    @Test
    public void theShopsCancelThroughComVendServiceEndsTheSelection() throws Exception {
        startBoard();
        TcnBoardIF.getInstance().reqSelectSlotNo(SLOT, false);
        assertTrue(awaitSelecting(true));

        // the shop's prompt closed: 206 through the board side's service, as the shop sends it
        ComVendService service = Robolectric.buildService(ComVendService.class).get();
        AppToComControl.getInstance().init(new Messenger(service.onBind(new Intent())), true);
        AppToComControl.getInstance().sendMessage(206, -1, -1, null);
        AppToComControl.getInstance().init(null, false);
        // 48: back to the shop's menu; the trade is closed
        assertNotNull(awaitEvent(48));
        assertTrue(awaitSelecting(false));
    }

    @Test
    public void withMacauEcrPayOnAndTheDefaultBaudRateTheBoardStartsAndSelects() throws Exception {
        TcnShareUseData.getInstance().setOtherData("MacauECRPay", true);
        startBoard();
        TcnBoardIF.getInstance().reqSelectSlotNo(SLOT, false);
        assertTrue(awaitSelecting(true));
    }

    @Test
    public void aShipFaultIsSavedInTheBackEndsFaultList() throws Exception {
        startBoard();
        ActivityController<MainBackgroundActivityV2> backEnd = Robolectric.buildActivity(MainBackgroundActivityV2.class).setup();
        int before = FaultManager.get().getAll().size();
        m_board.setShipFault(true, 0x1A);

        TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T105");
        VendEventInfo result = awaitEvent(17);
        assertNotNull(result);
        // event 380 came before the failure: the back end saved the fault code of the main cabinet
        List<AbnormaRecord> faults = FaultManager.get().getAll();
        assertEquals(before + 1, faults.size());
        assertEquals("26", faults.get(0).getErrorCode());
        assertEquals(0, faults.get(0).getCabinetId());
        backEnd.pause().stop().destroy();
    }

    @Test
    public void aShipFaultIsSavedWhenTheStoredFaultListIsCutShort() throws Exception {
        startBoard();
        ActivityController<MainBackgroundActivityV2> backEnd = Robolectric.buildActivity(MainBackgroundActivityV2.class).setup();
        // the fault list was cut short as it was written (the power went off)
        FileUtils.writeErrorFile("/abnormaRecordErrorNew.txt", "[{\"errorCode\":\"3\",");
        m_board.setShipFault(true, 0x1A);

        TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T107");
        assertNotNull(awaitEvent(17));
        // the back end's fault list starts again with the new fault
        List<AbnormaRecord> faults = FaultManager.get().getAll();
        assertEquals(1, faults.size());
        assertEquals("26", faults.get(0).getErrorCode());
        backEnd.pause().stop().destroy();
    }

    @Test
    public void theFaultListShowsTheNewestFaultFirst() throws Exception {
        FileUtils.writeErrorFile("/abnormaRecordErrorNew.txt", "");
        // three faults a second apart, the last one now
        long now = System.currentTimeMillis();
        for (int code = 1; code <= 3; code++) {
            AbnormaRecord record = AbnormaRecord.create();
            record.setErrorCode(String.valueOf(code));
            record.setTime(now - (3 - code) * 1000L);
            FaultManager.get().save(record);
        }
        List<AbnormaRecord> faults = FaultManager.get().getAll();
        assertEquals(3, faults.size());
        assertEquals("3", faults.get(0).getErrorCode());
        assertEquals("2", faults.get(1).getErrorCode());
        assertEquals("1", faults.get(2).getErrorCode());
    }

    @Test
    public void theStandTimerSwitchesTheLightsAtTheSetTimes() throws Exception {
        // the machine starts now and shuts down in six hours: the timer's first round, at the
        // board's start, falls in the start time's window and turns the lights on
        Calendar now = Calendar.getInstance();
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        TcnShareUseData.getInstance().setOtherData("AutoStartTime", hhmm.format(now.getTime()));
        now.add(Calendar.HOUR_OF_DAY, 6);
        TcnShareUseData.getInstance().setOtherData("AutoShutdownTime", hhmm.format(now.getTime()));
        startBoard();

        // the spring board's light on: 0xDD with 0xAA
        byte[] lightOn = {0x01, (byte) 0xFE, (byte) 0xDD, 0x22, (byte) 0xAA, 0x55};
        boolean sent = false;
        for (int i = 0; i < 100 && !sent; i++) {
            m_board.awaitFrames(m_board.getFrames().size() + 1, 100);
            for (byte[] frame : m_board.getFrames()) {
                sent |= Arrays.equals(lightOn, frame);
            }
        }
        assertTrue(sent);
    }

    @Test
    public void theCmxTimerKeepsAMachineThatIsOpenAllDayOpen() throws Exception {
        // the admin's schedule: updates all day long, one open time 00:00-00:00 (open all day)
        CmxYDControl cmx = new CmxYDControl();
        cmx.setUpdateTime("00:00-23:59");
        cmx.setOpenTime(new String[]{"00:00-00:00"});
        VendFileControl.getInstance().writeConfigRfg(new Gson().toJson(cmx), "TCN_CONFIG_FILE_CMX_LED");
        try {
            startBoard();
            shadowOf(Looper.getMainLooper()).idle();
            m_events.clear();
            CMXTimerConctrol.getInstance().init(m_context);
            CMXTimerConctrol.getInstance().updteTime();
            shadowOf(Looper.getMainLooper()).idle();

            // the shop is told the machine is open (1550 with 1), and not closed after it
            List<Integer> states = new ArrayList<Integer>();
            for (VendEventInfo event; (event = m_events.poll()) != null; ) {
                if (event.GetEventID() == 1550) {
                    states.add(event.GetlParam1());
                }
            }
            assertEquals(Arrays.asList(1), states);
        } finally {
            VendFileControl.getInstance().writeConfigRfg("", "TCN_CONFIG_FILE_CMX_LED");
        }
    }

    @Test
    public void theTemperatureTimerSendsTheSetModeToTheLiftBoard() throws Exception {
        // a lift drive board on serial port 1; the admin's stand settings: cooling within a time
        // window that holds now (at 5 degrees, which the lift board's cooling command does not
        // carry)
        StandInLiftBoard lift = new StandInLiftBoard();
        try {
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
            TcnShareUseData.getInstance().setBoardSerPortFirst(lift.getPortPath());
            Calendar now = Calendar.getInstance();
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
            now.add(Calendar.MINUTE, -1);
            String from = hhmm.format(now.getTime());
            now.add(Calendar.HOUR_OF_DAY, 2);
            StandYYControl stand = new StandYYControl();
            stand.setOpenTime(new String[]{from + "-" + hhmm.format(now.getTime())});
            stand.setModel(1);
            stand.setTemp("5");
            VendFileControl.getInstance().writeConfigRfg(new Gson().toJson(stand), "TCN_CONFIG_FILE_STAND");
            startBoard();

            // the timer's first round asks the board of group 1 for its status, then, the board
            // being idle, switches its cooling on (function 0x07, 0x01, 0xAA 0xAA)
            byte[] cool = {0x02, 0x06, 0x07, 0x01, 0x01, (byte) 0xAA, (byte) 0xAA};
            boolean sent = false;
            for (int i = 0; i < 200 && !sent; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                lift.awaitFrames(lift.getFrames().size() + 1, 50);
                for (byte[] frame : lift.getFrames()) {
                    sent |= frame.length == 10 && Arrays.equals(cool, Arrays.copyOf(frame, 7));
                }
            }
            assertTrue(sent);
        } finally {
            VendFileControl.getInstance().writeConfigRfg("", "TCN_CONFIG_FILE_STAND");
            DriveControlLifter.getInstance().deInit();
            lift.close();
        }
    }

    @Test
    public void thePowerBoardsReplyStoresItsGeneratedAndTotalPower() throws Exception {
        // the power board's 18 parameters: generated power 100 (0x64) at the eighth and ninth,
        // total power 1234 hundredths (0x04D2) at the tenth and eleventh, low word first
        PowerController power = new PowerController(new Handler(Looper.getMainLooper()), "", 9600);
        try {
            power.OnHandleCmd83(0, null, null, null, "000012" + "0032000000000000" + "00C800000000"
                    + "0064" + "0000" + "04D2" + "0000" + "0000000000000000000000000000");
            assertEquals(100 * 0.00018689381350247156,
                    Double.parseDouble(TcnShareUseData.getInstance().getOtherData("openPow", "0")), 1e-9);
            assertEquals("12.34", TcnShareUseData.getInstance().getOtherData("allPow", "0"));
        } finally {
            power.deInit();
        }
    }

    @Test
    public void theBackEndsStatusQueryOfTheSpringBoardReportsItsStatus() throws Exception {
        startBoard();
        TcnBoardIF.getInstance().reqQueryStatus(-1);

        // the board answers its status (0x64) as normal: 380, idle without a fault code
        VendEventInfo status = awaitEvent(380);
        assertNotNull(status);
        assertEquals(1, status.GetlParam1());
        assertEquals(0, status.GetlParam2());
    }

    @Test
    public void theLiftBoardShipsAPaidSlotFromTheShopsSelectionAndTheSaleIsSettled() throws Exception {
        // a lift drive board on serial port 1 (board group 1)
        StandInLiftBoard lift = new StandInLiftBoard();
        try {
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
            TcnShareUseData.getInstance().setBoardSerPortFirst(lift.getPortPath());
            startBoard();

            // the shop's tap: the lifter asks the board's status and its goods detection, and the
            // board being idle, the slot is selected
            TcnBoardIF.getInstance().reqSelectSlotNo(SLOT, false);
            assertTrue(awaitSelecting(true));
            // paid: the lifter ships address 5 of group 1 and asks until the board is idle again
            TcnBoardIF.getInstance().ship(SLOT, "1", "1.50", "T106");
            VendEventInfo result = awaitEvent(16, 17);
            assertNotNull(result);
            assertEquals(16, result.GetEventID());
            assertEquals("T106", result.m_lParam5);
            boolean shipped = false;
            for (byte[] frame : lift.getFrames()) {
                shipped |= frame.length > 4 && frame[2] == 0x02 && frame[3] == 1 && frame[4] == SLOT;
            }
            assertTrue(shipped);
            Coil_info slot = VendDBControl.getInstance().getCoilInfo(SLOT);
            assertEquals(1, slot.getSaleNum());
            assertEquals(2, slot.getExtant_quantity());
        } finally {
            DriveControlLifter.getInstance().deInit();
            lift.close();
        }
    }

    @Test
    public void theFiveInchCabinetsSelectionReachesItsBoardAfterTheBoardsStart() throws Exception {
        StandInLiftBoard cabinet = new StandInLiftBoard();
        try {
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
            TcnShareUseData.getInstance().setBoardSerPortFirst(cabinet.getPortPath());
            startBoard();

            // the drive opens its port on its own thread: the tap is made again until it is open
            boolean sent = false;
            for (int i = 0; i < 20 && !sent; i++) {
                int before = cabinet.getReceivedCount();
                TcnBoardIF.getInstance().reqSelectSlotNo(SLOT, false);
                sent = cabinet.awaitBytesAfter(before, 500);
            }
            assertTrue(sent);
        } finally {
            cabinet.close();
        }
    }

    @Test
    public void aSelectionAsksTheGatewaySetInTheSettingsForAPayCodeAtItsPayPath() throws Exception {
        // a pay gateway of the test's own on 127.0.0.1, named in the Gateway pay settings
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<String>();
        gateway.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        gateway.start();
        try {
            TcnShareUseData data = TcnShareUseData.getInstance();
            data.setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
            data.setOtherDataBoolen("CustomPayOpen", true);
            data.setOtherDataBoolen("GateweyPayOpen", true);
            data.setOtherData(TcnSavaData.GATEWAYKEY[0], "http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
            startBoard();

            // the shop's tap on slot 5: the board asks the gateway for the pay code
            TcnBoardIF.getInstance().reqSelectSlotNo(SLOT, false);
            String request = null;
            for (int i = 0; i < 400 && request == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                request = asked.poll(50, TimeUnit.MILLISECONDS);
            }
            assertEquals("POST /api/gateway_pay", request);
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void anIrisPaymentThatIsStillPendingIsAwaitedAndTheSlotShipsOncePaid() throws Exception {
        // an IRIS pay server of the test's own: the first status check finds the payment pending,
        // the next one done
        HttpServer iris = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] checks = {0};
        iris.createContext("/api/transaction/check-status", exchange -> {
            String body = checks[0]++ == 0 ? "{\"code\":\"200\",\"data\":{\"status\":\"pending\"}}"
                    : "{\"code\":\"200\",\"data\":{\"status\":\"done\",\"transaction_id\":\"IRIS1\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        iris.start();
        File config = new File(TcnUtility.getFilePathAndName("key/", "IRIS_Boost.json"));
        try {
            // IRIS pay on, with its server in the machine's IRIS configuration file
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), ("{\"IRISMerchantID\":\"M1\",\"IRISMerchantSecret\":\"S1\",\"IRISBaseUrl\":\"http://127.0.0.1:"
                    + iris.getAddress().getPort() + "\"}").getBytes(StandardCharsets.UTF_8));
            TcnShareUseData data = TcnShareUseData.getInstance();
            data.setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
            data.setShowSingleQRCode(true);
            data.setOtherDataBoolen("IRISPayOpen", true);
            startBoard();

            // the shop's tap on slot 5 shows the IRIS code; the board ships once the payment is done,
            // with no pay error shown (190) before
            TcnBoardIF.getInstance().reqSelectSlotNo(SLOT, false);
            VendEventInfo result = awaitEvent(190, 16, 17);
            assertNotNull(result);
            assertEquals(16, result.GetEventID());
            assertEquals(2, checks[0]);
        } finally {
            iris.stop(0);
            config.delete();
        }
    }

    /** What the drives post on the event bus, as the admin screens take it. */
    public static class DriveResults {
        final LinkedBlockingQueue<MessageFromDrive> m_results = new LinkedBlockingQueue<MessageFromDrive>();

        @Subscribe
        public void onDrive(MessageFromDrive message) {
            m_results.add(message);
        }
    }

    @Test
    public void theServersSlotTestShipsThroughComponentBoard() throws Exception {
        startBoard();
        DriveResults results = new DriveResults();
        EventBus.getDefault().register(results);
        int before = 0;
        boolean asked = false;
        // the server asks again while the spring drive's writer is not there yet (it comes with
        // its port, on the drive's own thread)
        for (int i = 0; i < 20 && !asked; i++) {
            before = m_board.getFrames().size();
            CCResult result = CC.obtainBuilder("ComponentBoard").setContext(m_context).setActionName("SV_RCV_TEST_SLOT")
                    .addParam("lP1", SLOT).addParam("lP2", SLOT).build().call();
            assertTrue(result.isSuccess());
            asked = m_board.awaitFrames(before + 1, 1000);
        }

        // the spring drive asks for slot 5 of group 1, then test-ships it
        assertTrue(m_board.awaitFrames(before + 2, 20000));
        List<byte[]> frames = m_board.getFrames();
        assertArrayEquals(new byte[]{0x01, (byte) 0xFE, 0x7D, (byte) 0x82, 0x55, (byte) 0xAA}, frames.get(before));
        assertArrayEquals(new byte[]{0x01, (byte) 0xFE, 0x05, (byte) 0xFA, 0x55, (byte) 0xAA}, frames.get(before + 1));
        // test ship (16) of slot 5 reported as a success (2)
        MessageFromDrive done = null;
        for (MessageFromDrive message; done == null && (message = results.m_results.poll(20, TimeUnit.SECONDS)) != null; ) {
            if (message.getMsgType() == 16 && message.getIntData1() != 1) {
                done = message;
            }
        }
        assertNotNull(done);
        assertEquals(2, done.getIntData1());
        assertEquals(SLOT, done.getIntData2());
    }

    /**
     * On a machine with the surveillance camera (hardware capability 29), the recording of an
     * order, once finished, is kept as the order's video transaction for the upload.
     */
    @Test
    public void anOrdersRecordingIsKeptOnAMachineWithTheCamera() throws Exception {
        VendingDatabase.init(m_context);
        HardwareCapability camera = null;
        // the capabilities are seeded on a thread of their own as the database is made
        for (int i = 0; i < 100 && (camera = VendingDatabase.getInstance().getHardwareDao().getById(29)) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(camera);
        camera.state = 1;
        VendingDatabase.getInstance().getHardwareDao().update(camera);
        CameraControl.getInstance().init(m_context);

        CameraControl.getInstance().setStartRecord("A7", "1");
        new File(CameraControl.videoDir + "1_A7").createNewFile();
        CameraControl.getInstance().setFinishRecord();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNotNull(VendingDatabase.getInstance().getOrderTransactionDao().getOrderTransactionByTransactionId("1A7"));
    }

    /**
     * While the board types are told apart, a 5-byte reply whose check byte does not fit is
     * dropped: the reader that passed it on goes on.
     */
    @Test
    public void aReplyFailingItsCheckIsDroppedWhileTheBoardTypeIsFound() throws Exception {
        DriverAutoCheckBcc check = new DriverAutoCheckBcc();
        Thread reader = new Thread(() -> check.protocolAnalyseBcc("0102030405", 1));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);

        assertFalse(reader.isAlive());
    }

    /**
     * The board's server asks for the slot report again 5 minutes after the last one: the time
     * since a stamp is the time gone by, also when a minute has turned in between.
     */
    @Test
    public void timeSinceAStampIsTheTimeGoneBy() {
        String twoMinutesAgo = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis() - 120000));

        long elapsed = TcnServerUtility.getSubDataTimeValue(twoMinutesAgo);

        assertTrue("elapsed " + elapsed, elapsed >= 120000 && elapsed < 125000);
    }
}
