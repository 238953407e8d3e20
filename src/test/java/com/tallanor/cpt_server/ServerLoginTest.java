package com.tallanor.cpt_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.cpt_server.mqtt.MqttManager;
import com.tallanor.cpt_server.protocol.TcnProtoUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * The machine starts its server part as the app does (ComponentServer, SV_INIT), reaches a broker
 * on this machine and signs in to a server stand-in, which answers its heartbeats; the slot data
 * goes up, a ship command from the stand-in reaches the board and the result goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

    private static final String MID = "1000000001";
    private static final String KEY = "0123456789ABCDEF0123456789ABCDEF";

    private Server m_broker;
    private MqttClient m_server;
    /**
     * Frames that the machine sent, as the stand-in received them.
     */
    private final BlockingQueue<String> m_frames = new LinkedBlockingQueue<>();
    /**
     * Actions that reached the board component.
     */
    private final BlockingQueue<CC> m_board = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("websocket_port", "disabled");
        m_broker = new Server();
        m_broker.startServer(new MemoryConfig(properties));

        Application app = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(app);
        TcnShareUseData.getInstance().setIPAddress("127.0.0.1:" + port);
        TcnShareUseData.getInstance().setMachineID(MID);
        TcnShareUseData.getInstance().setAesKey(KEY);
        TcnShareUseData.getInstance().setLogin(false);

        // The server stand-in: it reads the machine's up topic and answers a heartbeat with
        // its own, signed with the machine's key.
        m_server = new MqttClient("tcp://127.0.0.1:" + port, "server-stand-in", new MemoryPersistence());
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

        CC.init(app);
        CC.registerComponent(new ComponentServer());
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "ComponentBoard";
            }

            @Override
            public boolean onCall(CC cc) {
                m_board.add(cc);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TcnServerControl.getInstance().deInitialize();
        if (m_server.isConnected()) {
            m_server.disconnect();
        }
        m_server.close();
        m_broker.stopServer();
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

    private CC nextBoardAction(String actionName) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            CC cc = m_board.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (cc != null && actionName.equals(cc.getActionName())) {
                return cc;
            }
        }
        return null;
    }

    @Test
    public void machineSignsInSendsHeartbeatsAndShipsWhatTheServerOrders() throws Exception {
        CC.obtainBuilder("ComponentServer").setActionName("SV_INIT").build().call();
        long end = System.currentTimeMillis() + 10000;
        while (!MqttManager.getInstance().connect() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue("the machine reaches the broker at the address of the settings", MqttManager.getInstance().isConnected());

        tick(99);
        String login = m_frames.poll(10, TimeUnit.SECONDS);
        assertNotNull("the first tick signs in with a heartbeat", login);
        assertEquals("2000", TcnProtoUtility.getMainNoFromSourceData(login));
        assertTrue("signed with the machine's key", TcnProtoUtility.verificationSign(false, login, KEY));
        JsonObject loginJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(login)).getAsJsonObject();
        assertEquals(MID, loginJson.get("Mid").getAsString());

        assertNotNull("the server's answer tells the board the connection is back", nextBoardAction("CMD_SOCKET_HEART_RECONNECTED"));
        assertTrue(TcnShareUseData.getInstance().isLogin());
        assertEquals(20, TcnShareUseData.getInstance().getOtherDataInt("HeartInterval", 0));

        tick(98);
        String heart = m_frames.poll(10, TimeUnit.SECONDS);
        assertNotNull("a later tick sends a heartbeat", heart);
        assertEquals("2000", TcnProtoUtility.getMainNoFromSourceData(heart));

        // the board reports its slots: they go to the server
        CC.obtainBuilder("ComponentServer").setActionName("SV_UPLOAD_SLOTINFO").addParam("lP1", 60)
                .addParam("lP6", "[{\"coil_id\":11,\"par_price\":\"2.50\",\"extant_quantity\":4,\"capacity\":8},"
                        + "{\"coil_id\":12,\"par_price\":\"3.00\",\"extant_quantity\":0,\"capacity\":8}]").build().call();
        String slots = m_frames.poll(10, TimeUnit.SECONDS);
        assertNotNull("the slot data goes to the server", slots);
        assertEquals("5001", TcnProtoUtility.getMainNoFromSourceData(slots));
        JsonObject slotsJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(slots)).getAsJsonObject();
        assertEquals("60", slotsJson.get("MaxSlot").getAsString());
        assertEquals(2, slotsJson.getAsJsonArray("SlotInfo").size());
        assertEquals("12", slotsJson.getAsJsonArray("SlotInfo").get(1).getAsJsonObject().get("SlotNo").getAsString());
        assertEquals("3.00", slotsJson.getAsJsonArray("SlotInfo").get(1).getAsJsonObject().get("Price").getAsString());

        // a ship command signed with another key is dropped; the real one ships
        JsonObject forged = new JsonObject();
        forged.addProperty("Mid", MID);
        forged.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        forged.addProperty("Slot", "3");
        forged.addProperty("OrderNo", "FORGED-1");
        String forgedFrame = TcnProtoUtility.getAgreement(false, "4000", forged.toString(), "FEDCBA9876543210FEDCBA9876543210");
        m_server.publish("vm/down/" + MID, forgedFrame.getBytes(), 1, false);
        JsonObject ship = new JsonObject();
        ship.addProperty("Mid", MID);
        ship.addProperty("TimeSp", String.valueOf(System.currentTimeMillis() / 1000));
        ship.addProperty("Slot", "12");
        ship.addProperty("OrderNo", "202412140001");
        ship.addProperty("PayType", "3");
        ship.addProperty("Price", "2.50");
        sendToMachine("4000", ship);
        CC shipAction = nextBoardAction("SV_RCV_SHIP_SLOTNO");
        assertNotNull("the ship command reaches the board", shipAction);
        assertEquals(12, (int) shipAction.getParamItem("lP1"));
        assertEquals("202412140001", shipAction.getParamItem("lP5"));

        // the board reports the slot shipped: the result goes back to the server
        CC.obtainBuilder("ComponentServer").setActionName("SV_UPLOAD_PAYSHIP_SUCCESS_INFO").addParam("lP4", "202412140001").build().call();
        String result = m_frames.poll(10, TimeUnit.SECONDS);
        while (result != null && !"4000".equals(TcnProtoUtility.getMainNoFromSourceData(result))) {
            result = m_frames.poll(10, TimeUnit.SECONDS);
        }
        assertNotNull("the ship result goes to the server", result);
        JsonObject resultJson = JsonParser.parseString(TcnProtoUtility.getJsonFromSourceData(result)).getAsJsonObject();
        assertEquals("202412140001", resultJson.get("OrderNo").getAsString());
        assertEquals("12", resultJson.get("Slot").getAsString());
        assertEquals(1, resultJson.get("Resault").getAsInt());
    }
}
