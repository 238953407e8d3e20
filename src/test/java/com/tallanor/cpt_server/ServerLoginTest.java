package com.tallanor.cpt_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_server.mqtt.MqttManager;
import com.tallanor.cpt_server.protocol.TcnProtoUtility;
import com.tallanor.start.StandInMachine;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.StartActivity;
import com.tallanor.vending.controller.VendStandApplication;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.service.VendingService;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.HardwareCapability;
import com.ys.db.provider.DbProvider;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * The app's own start brings up its server part (ComponentServer "SV_INIT") on a machine whose
 * settings choose the V2 server at a broker on this machine: it signs in to a server stand-in,
 * which answers its heartbeats; the slot data goes up; a slot chosen on the shop's keypad opens
 * the pay dialog, which shows the code that the server's answer has made; a cart's code is made
 * once the server has the request; ship commands from the stand-in (by slot, and by goods code)
 * reach the app's board, which ships on the stand-in spring board, and each result, shipped or
 * failed, goes back; the server's slot data (5001) reaches the database and the shop on screen.
 * The server address carries its port, and the app's threads live on with it;
 * a client binds the app's VendingService and learns whether the server is connected.
 */
@RunWith(RobolectricTestRunner.class)
// The app's singletons outlive a test of this class, as in one process: the sign-in test goes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = ServerLoginTest.Machine.class, qualifiers = StandInMachine.SCREEN)
public class ServerLoginTest {

    private static final String MID = "1000000001";
    private static final String KEY = "0123456789ABCDEF0123456789ABCDEF";
    private static final int SLOT = 12;
    private static final String GOODS = "G-12";

    /**
     * The machine: a broker on this machine, the stand-in spring board on the main serial port,
     * and the settings an operator leaves for the V2 server at that broker (the board's own socket
     * server is not used) and for a shop that shows its goods, stored before the app's own start.
     */
    public static class Machine extends VendStandApplication {
        static Server s_broker;
        static int s_port;
        static StandInSpringBoard s_board;

        @Override
        public void onCreate() {
            try {
                try (ServerSocket socket = new ServerSocket(0)) {
                    s_port = socket.getLocalPort();
                }
                Properties properties = new Properties();
                properties.setProperty("host", "127.0.0.1");
                properties.setProperty("port", String.valueOf(s_port));
                properties.setProperty("allow_anonymous", "true");
                properties.setProperty("persistence_enabled", "false");
                properties.setProperty("websocket_port", "disabled");
                s_broker = new Server();
                s_broker.startServer(new MemoryConfig(properties));
                s_board = new StandInSpringBoard();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            TcnShareUseData settings = TcnShareUseData.getInstance();
            settings.init(this);
            settings.setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
            settings.setBoardSerPortFirst(s_board.getPortPath());
            settings.setBoardBaudRate("9600");
            settings.setSerPortGroupMapFirst("1");
            settings.setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2]);
            settings.setCustomerIPUsed(true);
            settings.setIPAddress("127.0.0.1:" + s_port);
            settings.setMachineID(MID);
            settings.setAesKey(KEY);
            settings.setLogin(false);
            settings.setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[1]);
            settings.setMultiQRCodeInOne(true);
            settings.setShowShopping(true);

            VendDBControl db = VendDBControl.getInstance();
            db.initialize(this, TcnSQLiteOpenHelper.getInstance(this), new Handler(Looper.getMainLooper()), false, "");
            db.addShowSlotNo(SLOT, SLOT);
            db.OnUpdateSlotPrice(false, SLOT, SLOT, "2.50");
            db.OnUpdateSlotExtantQuantity(false, SLOT, SLOT, 4);
            db.OnUpdateSlotGoodsCode(false, SLOT, SLOT, GOODS);

            super.onCreate();
        }
    }

    private MqttClient m_server;
    /**
     * Frames that the machine sent, as the stand-in received them.
     */
    private final BlockingQueue<String> m_frames = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // The server stand-in: it reads the machine's up topic and answers a heartbeat with
        // its own, signed with the machine's key.
        m_server = new MqttClient("tcp://127.0.0.1:" + Machine.s_port, "server-stand-in", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        m_server.connect(options);
        m_server.subscribe("vm/up/" + MID, 1, (topic, message) -> {
            String frame = new String(message.getPayload());
            m_frames.add(frame);
            if ("2000".equals(TcnProtoUtility.getMainNoFromSourceData(frame))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("Mid", MID);
                answer.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
                answer.addProperty("HeartInterval", "20");
                sendToMachine("2000", answer);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (m_server.isConnected()) {
            m_server.disconnect();
        }
        m_server.close();
        Machine.s_board.close();
        Machine.s_broker.stopServer();
    }

    private void sendToMachine(String msgNo, JsonObject json) throws Exception {
        String frame = TcnProtoUtility.getAgreement(false, msgNo, json.toString(), KEY);
        m_server.publish("vm/down/" + MID, frame.getBytes(), 1, false);
    }

    /**
     * The heart thread's tick (it waits 30 s after the start before its first one): 99 the first
     * time, then 98, to the handler the MQTT channel reports to.
     */
    private static void tick(int what) throws Exception {
        Field field = MqttManager.class.getDeclaredField("m_handler");
        field.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        Handler handler = (Handler) field.get(MqttManager.getInstance());
        while (handler == null && System.currentTimeMillis() < end) {
            Thread.yield();
            handler = (Handler) field.get(MqttManager.getInstance());
        }
        assertNotNull("the server thread handed the protocol's handler to the MQTT channel", handler);
        Message msg = handler.obtainMessage(what, 0, 0);
        handler.sendMessage(msg);
    }

    /**
     * The next frame of that number that the machine sends; the main looper's clock moves on
     * meanwhile, 50 ms a round, for the board's delayed messages, while the threads go on in
     * real time.
     */
    private String nextFrame(String msgNo) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String frame = m_frames.poll(25, TimeUnit.MILLISECONDS);
            if (frame != null && msgNo.equals(TcnProtoUtility.getMainNoFromSourceData(frame))) {
                return frame;
            }
        }
        return null;
    }

    /** Whether the view shows the code that the server part made last (ComToAppControl keeps it). */
    private static boolean showsTheServersCode(ImageView view) {
        Drawable shown = view.getDrawable();
        return ComToAppControl.getInstance().getQrCodeBitmap() != null && shown instanceof BitmapDrawable
                && ((BitmapDrawable) shown).getBitmap() == ComToAppControl.getInstance().getQrCodeBitmap();
    }

    /** The texts that the view and its children show. */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The shop as the launcher opens it, with the app's two vend services bound as the system would. */
    private static MainAct startShop() {
        Application app = RuntimeEnvironment.getApplication();
        StandInMachine.startServices(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("the start screen opens the shop", next);
        MainAct shop = Robolectric.buildActivity(MainAct.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shop;
    }

    @Test
    public void machineSignsInSendsHeartbeatsAndShipsWhatTheServerOrders() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!MqttManager.getInstance().connect() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue("the machine reaches the broker at the address of the settings", MqttManager.getInstance().isConnected());

        tick(99);
        String login = nextFrame("2000");
        assertNotNull("the first tick signs in with a heartbeat", login);
        assertTrue("signed with the machine's key", TcnProtoUtility.verificationSign(false, login, KEY));
        JsonObject loginJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(login)).getAsJsonObject();
        assertEquals(MID, loginJson.get("Mid").getAsString());
        end = System.currentTimeMillis() + 10000;
        while (!TcnShareUseData.getInstance().isLogin() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue("the server's answer signs the machine in", TcnShareUseData.getInstance().isLogin());
        assertEquals(20, TcnShareUseData.getInstance().getOtherDataInt("HeartInterval", 0));
        String configuration = nextFrame("2004");
        assertNotNull("the board, told that the machine is online, reports its configuration", configuration);
        assertTrue(TcnProtoUtility.verificationSign(false, configuration, KEY));

        tick(98);
        assertNotNull("a later tick sends a heartbeat", nextFrame("2000"));

        // the board reports its slots: they go to the server
        CC.obtainBuilder("ComponentServer").setActionName("SV_UPLOAD_SLOTINFO").addParam("lP1", 60)
                .addParam("lP6", "[{\"coil_id\":11,\"par_price\":\"2.50\",\"extant_quantity\":4,\"capacity\":8},"
                        + "{\"coil_id\":12,\"par_price\":\"3.00\",\"extant_quantity\":0,\"capacity\":8}]").build().call();
        String slots = nextFrame("5001");
        assertNotNull("the slot data goes to the server", slots);
        JsonObject slotsJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(slots)).getAsJsonObject();
        assertEquals("60", slotsJson.get("MaxSlot").getAsString());
        assertEquals(2, slotsJson.getAsJsonArray("SlotInfo").size());
        assertEquals("12", slotsJson.getAsJsonArray("SlotInfo").get(1).getAsJsonObject().get("SlotNo").getAsString());
        assertEquals("3.00", slotsJson.getAsJsonArray("SlotInfo").get(1).getAsJsonObject().get("Price").getAsString());

        // QR pay from the shop: the keypad chooses the slot, the pay dialog opens and the board
        // asks the server for the slot's code; the server's answer (2001) has it made, and the
        // dialog's QR view (event 108) shows it
        MainAct shop = startShop();
        shop.findViewById(R.id.function_bar_btn_keyboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        keypad.findViewById(R.id.keyboard_btn_1).performClick();
        keypad.findViewById(R.id.keyboard_btn_2).performClick();
        keypad.findViewById(R.id.keyboard_btn_enter).performClick();
        assertNotNull("the code request goes to the server", nextFrame("2001"));
        // the board asks for the code as the shop opens the pay dialog on the main thread
        Dialog pay = ShadowDialog.getLatestDialog();
        for (end = System.currentTimeMillis() + 5000; !(pay instanceof DialogPayWm) && System.currentTimeMillis() < end; pay = ShadowDialog.getLatestDialog()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
        assertTrue(pay instanceof DialogPayWm);
        JsonObject qrAnswer = new JsonObject();
        qrAnswer.addProperty("Mid", MID);
        qrAnswer.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        sendToMachine("2001", qrAnswer);
        ImageView qrView = pay.findViewById(R.id.pay_qrcode_wx);
        end = System.currentTimeMillis() + 10000;
        while (!showsTheServersCode(qrView) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
        assertTrue("the pay dialog shows the code that the server's answer made", showsTheServersCode(qrView));
        assertTrue(qrView.isShown());
        // a cart's combined code: the server's answer (8001 of pay type A) has it made from the cart
        Object slotCode = ComToAppControl.getInstance().getQrCodeBitmap();
        TcnBoardIF.getInstance().reqQrCodeMuti(Arrays.asList(VendDBControl.getInstance().getCoilInfo(SLOT)));
        String cartRequest = nextFrame("8001");
        assertNotNull("the cart's code request goes to the server", cartRequest);
        JsonObject cartAnswer = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(cartRequest)).getAsJsonObject();
        cartAnswer.remove("Slot");
        sendToMachine("8001", cartAnswer);
        end = System.currentTimeMillis() + 10000;
        while (ComToAppControl.getInstance().getQrCodeBitmap() == slotCode && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
        assertTrue("the cart's code replaces the slot's", ComToAppControl.getInstance().getQrCodeBitmap() != slotCode);

        // a ship command signed with another key is dropped; the real one ships on the board
        JsonObject forged = new JsonObject();
        forged.addProperty("Mid", MID);
        forged.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        forged.addProperty("Slot", String.valueOf(SLOT));
        forged.addProperty("OrderNo", "FORGED-1");
        String forgedFrame = TcnProtoUtility.getAgreement(false, "4000", forged.toString(), "FEDCBA9876543210FEDCBA9876543210");
        m_server.publish("vm/down/" + MID, forgedFrame.getBytes(), 1, false);
        JsonObject ship = new JsonObject();
        ship.addProperty("Mid", MID);
        ship.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        ship.addProperty("Slot", String.valueOf(SLOT));
        ship.addProperty("OrderNo", "202412140001");
        ship.addProperty("PayType", "3");
        ship.addProperty("Price", "2.50");
        sendToMachine("4000", ship);

        // the board ships and its result goes back to the server
        String result = nextFrame("4000");
        assertNotNull("the ship result goes to the server", result);
        JsonObject resultJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(result)).getAsJsonObject();
        assertEquals("202412140001", resultJson.get("OrderNo").getAsString());
        assertEquals(String.valueOf(SLOT), resultJson.get("Slot").getAsString());
        assertEquals("shipped", 0, resultJson.get("Resault").getAsInt());
        // the drive shipped address 12 of group 1 once (each byte followed by its complement)
        int ships = 0;
        for (byte[] frame : Machine.s_board.getFrames()) {
            if (Arrays.equals(new byte[]{0x01, (byte) 0xFE, SLOT, (byte) ~SLOT, 0x55, (byte) 0xAA}, frame)) {
                ships++;
            }
        }
        assertEquals(1, ships);
        assertEquals(3, VendDBControl.getInstance().getCoilInfo(SLOT).getExtant_quantity());

        // an order by goods code: the board finds the slot, tells the server part, and its fault
        // goes back with the board's result for that error code
        Machine.s_board.setShipFault(true, 0x1A);
        JsonObject byCode = new JsonObject();
        byCode.addProperty("Mid", MID);
        byCode.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        byCode.addProperty("SKU", GOODS);
        byCode.addProperty("OrderNo", "202412140002");
        byCode.addProperty("PayType", "3");
        byCode.addProperty("Price", "2.50");
        sendToMachine("4001", byCode);
        String failure = nextFrame("4000");
        assertNotNull("the failed ship's result goes to the server", failure);
        JsonObject failureJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(failure)).getAsJsonObject();
        assertEquals("202412140002", failureJson.get("OrderNo").getAsString());
        assertEquals(String.valueOf(SLOT), failureJson.get("Slot").getAsString());
        assertEquals(1, failureJson.get("Resault").getAsInt());
        assertEquals(0x1A, failureJson.get("Error").getAsInt());
        assertEquals(3, VendDBControl.getInstance().getCoilInfo(SLOT).getExtant_quantity());

        // the server's slot data (5001): the database holds it, and the shop on screen shows the new price
        JsonObject goodsInfo = JsonParser.parseString("{\"SlotInfo\":[{\"SlotNo\":\"12\",\"Price\":\"2.20\",\"Stock\":\"7\"}]}").getAsJsonObject();
        goodsInfo.addProperty("Mid", MID);
        goodsInfo.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        sendToMachine("5001", goodsInfo);
        List<String> shown = new ArrayList<>();
        for (end = System.currentTimeMillis() + 10000; !shown.contains("2.20 元") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
            shown = texts(shop.findViewById(R.id.vp), new ArrayList<>());
        }
        assertTrue(shown.toString(), shown.contains("2.20 元"));
        assertEquals(7, VendDBControl.getInstance().getCoilInfo(SLOT).getExtant_quantity());

        // the machine information goes out 30 s after the start, to the address with its port
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            m_frames.poll(25, TimeUnit.MILLISECONDS);
        }
        boolean uiThreadAlive = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            uiThreadAlive |= "VendControlUI".equals(thread.getName()) && thread.isAlive();
        }
        assertTrue("the controller's thread lives on", uiThreadAlive);

        // a client binds VendingService, declared in the manifest, and asks for the connection
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VendingService.class);
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        Messenger service = new Messenger(Robolectric.buildService(VendingService.class, intent).create().get().onBind(intent));
        List<Bundle> replies = new ArrayList<>();
        Message ask = Message.obtain();
        ask.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> replies.add(reply.getData())));
        service.send(ask);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).containsKey("IS_SERVER_CONNECTED"));
    }

    /** Connects the machine's MQTT channel to the broker of the settings. */
    private static void connectChannel() {
        long end = System.currentTimeMillis() + 10000;
        while (!MqttManager.getInstance().connect() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue("the machine reaches the broker at the address of the settings", MqttManager.getInstance().isConnected());
    }

    /** How many frames of that number the machine sends in the given rounds (as nextFrame's). */
    private int framesOf(String msgNo, int rounds) throws InterruptedException {
        int count = 0;
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String frame = m_frames.poll(25, TimeUnit.MILLISECONDS);
            if (frame != null && msgNo.equals(TcnProtoUtility.getMainNoFromSourceData(frame))) {
                count++;
            }
        }
        return count;
    }

    /** The server's capability command (1009): bit i of the mask is hardware capability i. */
    private void sendCapabilities(int hardware) throws Exception {
        JsonObject command = new JsonObject();
        command.addProperty("Mid", MID);
        command.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        command.addProperty("HardwareCapability", hardware);
        command.addProperty("SoftwareCapability", 1);
        sendToMachine("1009", command);
    }

    /**
     * The server switches the machine's hardware capabilities (1009): the mask 3 turns on the
     * first two, the next mask 1 keeps only the first, so the second is off again; the machine
     * answers each command once.
     */
    @Test
    public void serverSwitchesACapabilityOffAndEachCommandIsAnsweredOnce() throws Exception {
        // the capabilities' database takes its context from DbProvider, which the manifest
        // registers and a device creates at the process start
        Robolectric.setupContentProvider(DbProvider.class, "com.tallanor.vending.ys.db.provider");
        // a new database gets its default capability rows from a thread of its own
        long end = System.currentTimeMillis() + 10000;
        while (VendingDatabase.getInstance().getHardwareDao().getAll().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        connectChannel();

        sendCapabilities(3);
        assertEquals("the first command is answered once", 1, framesOf("1009", 60));
        List<HardwareCapability> rows = VendingDatabase.getInstance().getHardwareDao().getAll();
        assertTrue(rows.size() >= 2);
        assertEquals(1, rows.get(0).state);
        assertEquals(1, rows.get(1).state);

        sendCapabilities(1);
        assertEquals("the second command is answered once", 1, framesOf("1009", 60));
        rows = VendingDatabase.getInstance().getHardwareDao().getAll();
        assertEquals(1, rows.get(0).state);
        assertEquals("the capability that the mask leaves out is off", 0, rows.get(1).state);
    }

    /**
     * The board's slot list goes up even when its last slot is one that the server is not sent
     * (a number above 999, as a second cabinet's): the slots before it are in the frame.
     */
    @Test
    public void slotListEndingWithASlotAbove999StillGoesUp() throws Exception {
        connectChannel();

        CC.obtainBuilder("ComponentServer").setActionName("SV_UPLOAD_SLOTINFO").addParam("lP1", 60)
                .addParam("lP6", "[{\"coil_id\":11,\"par_price\":\"2.50\",\"extant_quantity\":4,\"capacity\":8},"
                        + "{\"coil_id\":12,\"par_price\":\"3.00\",\"extant_quantity\":0,\"capacity\":8},"
                        + "{\"coil_id\":1001,\"par_price\":\"1.00\",\"extant_quantity\":2,\"capacity\":8}]").build().call();
        String slots = nextFrame("5001");
        assertNotNull("the slot data goes to the server", slots);
        JsonObject slotsJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(slots)).getAsJsonObject();
        assertEquals(2, slotsJson.getAsJsonArray("SlotInfo").size());
        assertEquals("11", slotsJson.getAsJsonArray("SlotInfo").get(0).getAsJsonObject().get("SlotNo").getAsString());
        assertEquals("12", slotsJson.getAsJsonArray("SlotInfo").get(1).getAsJsonObject().get("SlotNo").getAsString());
    }
}
