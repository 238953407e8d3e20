package com.tallanor.logger;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcnLogTest {

    @Test
    public void debugLineIsWrittenToTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TcnLog.getInstance().initLog(context);

        TcnLog.getInstance().LoggerDebug("ComponentTest", "TcnLogTest", "write", "slot 12 shipped");

        File dir = new File(Environment.getExternalStorageDirectory(), "TcnLog");
        String text = "";
        long end = System.currentTimeMillis() + 10_000; // the file is written on the log's own thread
        while (!text.contains("slot 12 shipped") && System.currentTimeMillis() < end) {
            text = "";
            File[] files = dir.listFiles((d, name) -> name.startsWith("log"));
            for (File f : files == null ? new File[0] : files) {
                text += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            Thread.yield();
        }
        assertTrue(text, text.contains("TcnLogTest write slot 12 shipped"));
    }
}
