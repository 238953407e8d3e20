package com.tallanor.cpt_server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.VendStandApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The app's own start on a machine whose settings choose the server's socket link at an address
 * of this machine: once the board has loaded the slots at its start, with no sale, the socket layer's heart ticks
 * (every second here) make the board send its heartbeat frames (door state, then temperature) to
 * the socket server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketHeartbeatTest.Machine.class)
public class SocketHeartbeatTest {

    private static final String MID = "1000000002";

    /**
     * The machine: the socket server on this machine, the stand-in spring board on the main
     * serial port, and the settings for the socket link, stored before the app's own start.
     */
    public static class Machine extends VendStandApplication {
        static ServerSocket s_server;
        static StandInSpringBoard s_board;

        @Override
        public void onCreate() {
            try {
                s_server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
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
            settings.setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
            settings.setCustomerIPUsed(false);
            settings.setIPAddress("127.0.0.1");
            settings.setSocketPort(s_server.getLocalPort());
            settings.setHeartInterval(1);
            settings.setMachineID(MID);
            settings.setAesKey("0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF");

            VendDBControl db = VendDBControl.getInstance();
            db.initialize(this, TcnSQLiteOpenHelper.getInstance(this), new Handler(Looper.getMainLooper()), false, "");
            db.addShowSlotNo(1, 1);
            db.OnUpdateSlotPrice(false, 1, 1, "1.00");
            db.OnUpdateSlotExtantQuantity(false, 1, 1, 2);

            super.onCreate();
        }
    }

    @After
    public void tearDown() throws Exception {
        Machine.s_board.close();
        Machine.s_server.close();
    }

    @Test
    public void socketServerSeesHeartbeatsWithNoSale() throws Exception {
        Machine.s_server.setSoTimeout(20000);
        try (Socket link = Machine.s_server.accept()) {
            link.setSoTimeout(100);
            InputStream in = link.getInputStream();
            StringBuilder text = new StringBuilder();
            byte[] buffer = new byte[4096];
            long end = System.currentTimeMillis() + 20000;
            while (!text.toString().contains("|sbxtxt|2|686A6D") || !text.toString().contains("|sbxtxt|2|7A6C71")) {
                assertTrue("heartbeat frames came: " + text, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                try {
                    int len = in.read(buffer);
                    if (len > 0) {
                        text.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
                    }
                } catch (java.net.SocketTimeoutException e) {
                    // nothing yet
                }
            }
            assertTrue(text.toString(), text.toString().startsWith("###|" + MID));
        }
    }
}
