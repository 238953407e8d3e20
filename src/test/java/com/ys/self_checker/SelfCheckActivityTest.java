package com.ys.self_checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sun.net.httpserver.HttpServer;
import com.ys.self_checker.interfaces.DownloadListener;
import com.ys.self_checker.model.ExceptionNode;
import com.ys.self_checker.model.TitleNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckActivityTest {

    @Test
    public void screenOpensAndListsItsChecks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelfChecker.getInstance().init(app, "127.0.0.1", "M-0001");
        SelfChecker.getInstance().startSelfCheck();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfCheckActivity.class.getName(), started.getComponent().getClassName());

        SelfCheckActivity activity = Robolectric.buildActivity(SelfCheckActivity.class, started).setup().get();
        assertEquals("M-0001", ((TextView) activity.findViewById(R.id.tvMachineNoValue)).getText().toString());
        SelfCheckAdapter adapter = (SelfCheckAdapter) ((RecyclerView) activity.findViewById(R.id.rvSelfCheck)).getAdapter();
        assertTrue(adapter.getData().get(0) instanceof TitleNode);

        // The network check pings on threads of its own; wait for them, then run what they posted.
        boolean pinging = true;
        while (pinging) {
            pinging = false;
            for (Thread thread : new ArrayList<>(Thread.getAllStackTraces().keySet())) {
                if ("self-check-ping".equals(thread.getName())) {
                    thread.join();
                    pinging = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<BaseNode> rows = adapter.getData();
        assertEquals(2, rows.size());
        ExceptionNode networkCheck = (ExceptionNode) rows.get(1);
        assertEquals(activity.getString(R.string.self_check_checking_network), networkCheck.getTitle());
        assertTrue(networkCheck.getState().equals(activity.getString(R.string.self_check_normal))
                || networkCheck.getState().equals(activity.getString(R.string.self_check_abNormal)));
        // Both rows are drawn by their providers.
        RecyclerView list = activity.findViewById(R.id.rvSelfCheck);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        assertEquals(2, list.getChildCount());
        assertEquals(networkCheck.getTitle(),
                ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // The serial port is not checked by default, so the network check completes the run.
        assertEquals(activity.getString(R.string.self_check_check_finish),
                ((TextView) activity.findViewById(R.id.tvCheckState)).getText().toString());
    }

    @Test
    public void updateFileSentWithoutLengthArrives() throws Exception {
        // A server that streams update.json in chunks sends no content length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("[]".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        try {
            SelfChecker.getInstance().init(RuntimeEnvironment.getApplication(), "127.0.0.1", "M-0001");
            CompletableFuture<File> done = new CompletableFuture<>();
            NetUtil.getInstance().downloadJsonFile("http://127.0.0.1:" + server.getAddress().getPort() + "/update.json",
                    new DownloadListener() {
                        @Override
                        public void downloading(int progress) {
                        }

                        @Override
                        public void downloadFail(String errorMsg) {
                            done.completeExceptionally(new AssertionError(errorMsg));
                        }

                        @Override
                        public void downloadComplete(File file) {
                            done.complete(file);
                        }
                    });
            assertEquals("[]", new String(Files.readAllBytes(done.get(10, TimeUnit.SECONDS).toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}
