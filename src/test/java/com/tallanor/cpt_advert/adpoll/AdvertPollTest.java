package com.tallanor.cpt_advert.adpoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tallanor.cpt_advert.FileAES;
import com.tallanor.cpt_advert.advert.ImageVideoController;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.VendStandApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The advert part starts with the app's own start (ComponentAdvert, advert_init) in polling mode,
 * on a machine whose settings point the server at a local one; its timer asks that server for the
 * advert list, the files are downloaded from it and the main screen plays them in the list's
 * order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdvertPollTest.Machine.class)
public class AdvertPollTest {

    private static final String KEY = "0123456789ABCDEF0123456789ABCDEF";

    private static HttpServer s_http;
    private static final List<String> s_downloads = new ArrayList<>();
    private static volatile boolean s_bListAsked = false;

    /**
     * The machine: a local advert server, and the settings that point the adverts at it in
     * polling mode, stored before the app's own start.
     */
    public static class Machine extends VendStandApplication {
        @Override
        public void onCreate() {
            int port;
            try {
                s_http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                port = s_http.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            final String base = "http://127.0.0.1:" + port;
            s_http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                if (path.contains("GetYiShouADInfo")) {
                    s_bListAsked = true;
                    String list = "{\"Code\":\"1\",\"Data\":["
                            + "{\"id\":\"ad1\",\"url\":\"" + base + "/ads/1_first.png\",\"show_time\":1,\"slot_id\":\"s1\"},"
                            + "{\"id\":\"ad2\",\"url\":\"" + base + "/ads/2_second.png\",\"show_time\":1,\"slot_id\":\"s1\"},"
                            + "{\"id\":\"ad3\",\"url\":\"" + base + "/ads/3_third.png\",\"show_time\":1,\"slot_id\":\"s1\"}]}";
                    reply(exchange, 200, FileAES.encrypt(list, KEY).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/ads/")) {
                    synchronized (s_downloads) {
                        s_downloads.add(path);
                    }
                    reply(exchange, 200, new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
                } else {
                    reply(exchange, 404, new byte[0]);
                }
            });
            s_http.start();

            TcnShareUseData.getInstance().init(this);
            TcnShareUseData.getInstance().setIPAddress("127.0.0.1:" + port);
            TcnShareUseData.getInstance().setAesKey(KEY);
            TcnShareUseData.getInstance().setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
            TcnShareUseData.getInstance().setADType(TcnConstant.TCN_ADTYPE[2]);
            TcnShareUseData.getInstance().setOtherDataInt("ADShowType", 1);
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        s_http.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The advert that plays now, when it is another than the last one noted. */
    private static void notePlayed(List<String> played) {
        String current = ImageVideoController.instance().getCurrentPlayFileUrl();
        if (current != null && !current.isEmpty() && (played.isEmpty() || !played.get(played.size() - 1).equals(current))) {
            played.add(current);
        }
    }

    @Test
    public void polledAdvertsAreDownloadedAndPlayedInTheListsOrder() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (ImageTimer.getInstall().handler == null || !ImageTimer.getInstall().isPoll()) {
            assertTrue("the advert thread starts the poll timer", System.currentTimeMillis() < end);
            Thread.yield();
        }
        Looper looper = ImageTimer.getInstall().handler.getLooper();
        File folder = new File(TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageSTopADWage");

        // The first tick asks for the list; its files are fetched at once, while the timer
        // stands still.
        end = System.currentTimeMillis() + 10000;
        while (!s_bListAsked) {
            assertTrue("the poll timer asks the server for the advert list", System.currentTimeMillis() < end);
            shadowOf(looper).idleFor(Duration.ofMillis(100));
        }
        File first = new File(folder, "1_first.png");
        File second = new File(folder, "2_second.png");
        File third = new File(folder, "3_third.png");
        List<String> played = new ArrayList<>();
        end = System.currentTimeMillis() + 10000;
        while (!(first.isFile() && second.isFile() && third.isFile())) {
            assertTrue("every advert of the list is downloaded", System.currentTimeMillis() < end);
            notePlayed(played);
            Thread.yield();
        }
        // With every file there, each tick of the timer plays the list on, one show_time each;
        // the last advert waits for the next list.
        // The advert worker (HandlerThreadAdvert) keeps only the newest play request, so each
        // tick's request is played before the next tick.
        Looper worker = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "HandlerThreadAdvert".equals(thread.getName())) {
                worker = ((HandlerThread) thread).getLooper();
            }
        }
        assertNotNull(worker);
        for (int step = 0; step < 80; step++) {
            shadowOf(looper).idleFor(Duration.ofMillis(100));
            shadowOf(worker).idle();
            notePlayed(played);
        }
        assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()), played);
        synchronized (s_downloads) {
            assertTrue("every advert of the list was downloaded", s_downloads.contains("/ads/3_third.png"));
        }
    }
}
