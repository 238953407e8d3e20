package app.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.ys.libdownload.manager.DownloadListner;
import com.ys.libdownload.manager.DownloadManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadTaskTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private HttpServer server;
    private final byte[] content = new byte[50_001];

    /** Serves the content, answering a Range request with 206 and that slice. */
    @Before
    public void serve() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/app.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0, end = content.length - 1, code = 200;
            if (range != null) {
                String[] se = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(se[0]);
                end = Integer.parseInt(se[1]);
                code = 206;
            }
            exchange.sendResponseHeaders(code, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, start, end - start + 1);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The file comes down in two ranges, is joined in place and passes its MD5 check. */
    @Test
    public void downloadWritesTheServedFile() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/app.bin";
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            md5.append(String.format("%02X", b));
        }
        final File[] done = new File[1];
        final int[] state = {-9};
        DownloadManager manager = new DownloadManager();
        manager.add(5, 2, md5.toString(), DownloadManager.MD5, url, dir.getRoot().getPath(), null, new DownloadListner() {
            public void onFinished(File file, int taskid, int st) {
                done[0] = file;
                state[0] = st;
                assertEquals(5, taskid);
            }
            public void onProgress(float progress, File file) {}
            public void onPause(File file) {}
            public void onCancel(File file) {}
        });

        manager.download(url);
        long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (done[0] == null && System.nanoTime() < until) {
            ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
            looper.poll(200);
            looper.idle();
        }

        assertNotNull(done[0]);
        assertEquals(0, state[0]);
        assertEquals(new File(dir.getRoot(), "app.bin"), done[0]);
        assertArrayEquals(content, Files.readAllBytes(done[0].toPath()));
        assertEquals(false, manager.isDownloading(url));
    }

    /** A download folder that cannot be made ends the task, so that it can be started again. */
    @Test
    public void unwritableFolderEndsTheTask() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/app.bin";
        File folder = new File(dir.newFile("plain"), "app");
        DownloadManager manager = new DownloadManager();
        manager.add(5, 2, null, null, url, folder.getPath(), null, null);

        manager.download(url);
        long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (manager.isDownloading(url) && System.nanoTime() < until) {
            Thread.sleep(50);
        }

        assertEquals(false, manager.isDownloading(url));
    }
}
