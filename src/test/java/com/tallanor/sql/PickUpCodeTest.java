package com.tallanor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.VendStandApplication;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import third.VendIF;

/**
 * The app's own start with the third party's pick-up server on this machine (the address of the
 * settings, its port 83): a code typed on the keypad is confirmed with a goods code, and the
 * board ships that goods from its live slot that has it in stock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PickUpCodeTest.Machine.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the board stands in for the first start only
public class PickUpCodeTest {

    private static final String GOODS = "G-7";

    /**
     * The machine: the pick-up server, the stand-in spring board, and two slots of the goods, the
     * first of them empty, stored before the app's own start.
     */
    public static class Machine extends VendStandApplication {
        static HttpServer s_server;
        static StandInSpringBoard s_board;
        static final List<String> s_requests = new CopyOnWriteArrayList<>();

        @Override
        public void onCreate() {
            s_requests.clear();
            try {
                s_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 83), 0);
                s_server.createContext("/CommodityInfo/ConsumeSecCode", exchange -> {
                    String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    s_requests.add(request);
                    String data = request.contains("\"SecCode\":\"87654321\"") ? "\"\""
                            : "{\"OrderNo\":\"QH-1\",\"SkuCode\":\"" + GOODS + "\"}";
                    byte[] body = ("{\"Code\":0,\"Message\":\"\",\"Data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                s_server.start();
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
            settings.setIPAddress("127.0.0.1");
            settings.setMachineID("1000000003");

            VendDBControl db = VendDBControl.getInstance();
            db.initialize(this, TcnSQLiteOpenHelper.getInstance(this), new Handler(Looper.getMainLooper()), false, "");
            db.addShowSlotNo(5, 6);
            db.OnUpdateSlotPrice(false, 5, 6, "1.50");
            db.OnUpdateSlotGoodsCode(false, 5, 6, GOODS);
            db.OnUpdateSlotExtantQuantity(false, 5, 5, 0);
            db.OnUpdateSlotExtantQuantity(false, 6, 6, 3);

            super.onCreate();
        }
    }

    @After
    public void tearDown() throws Exception {
        Machine.s_board.close();
        Machine.s_server.stop(0);
    }

    @Test
    public void aConfirmedPickUpCodeShipsItsGoodsFromTheStockedSlot() throws Exception {
        VendIF.getInstance().reqQuHuoMa("12345678");

        byte[] shipSix = {0x01, (byte) 0xFE, 6, (byte) ~6, 0x55, (byte) 0xAA};
        boolean shipped = false;
        long end = System.currentTimeMillis() + 20000;
        while (!shipped && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (byte[] frame : Machine.s_board.getFrames()) {
                shipped |= Arrays.equals(shipSix, frame);
            }
        }
        assertEquals(1, Machine.s_requests.size());
        assertTrue(Machine.s_requests.get(0), Machine.s_requests.get(0).contains("\"SecCode\":\"12345678\""));
        assertTrue("slot 6, the stocked slot of the goods, ships", shipped);
    }

    @Test
    public void aPickUpReplyThatCannotBeReadIsShownToTheCustomer() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        TcnVendIF.getInstance().registerListener(event -> {
            if (event.m_iEventID == 190) {
                messages.add(event.m_lParam4);
            }
        });
        VendIF.getInstance().reqQuHuoMa("87654321");

        long end = System.currentTimeMillis() + 10000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(1, Machine.s_requests.size());
        assertTrue("the customer is told", !messages.isEmpty() && messages.get(0).startsWith("数据解析失败"));
    }
}
