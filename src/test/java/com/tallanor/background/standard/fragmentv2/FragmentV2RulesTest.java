package com.tallanor.background.standard.fragmentv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.debug.lift10c.DebugTestLiftFragment;

import com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial.ReadSerialStatus;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.readSerial.SerialResult;
import com.tallanor.background.standard.fragmentv2.utils.CalendarUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The serial port check of the serial settings page, the sales page's quick date ranges, and the
 * lift test page's loop.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentV2RulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static class Probe implements ReadSerialStatus.IAction {
        final AtomicInteger closeCode = new AtomicInteger(99);
        final AtomicInteger opened = new AtomicInteger();
        final long blockMillis;

        Probe(long blockMillis) {
            this.blockMillis = blockMillis;
        }

        @Override
        public SerialResult onOpen(OutputStream out, InputStream in) {
            opened.incrementAndGet();
            try {
                if (blockMillis > 0) {
                    new CountDownLatch(1).await(blockMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                out.write(new byte[]{0x02, 0x00, 0x03});
                out.flush();
                byte[] buf = new byte[16];
                int n = in.read(buf);
                return n > 0 ? SerialResult.success("ok") : SerialResult.failure("no answer");
            } catch (Exception e) {
                return SerialResult.failure(e.getMessage());
            }
        }

        @Override
        public void onClose(int code, String message) {
            closeCode.set(code);
        }

        @Override
        public int timeout() {
            return 1;
        }
    }

    private SerialResult run(String path, Probe probe) {
        AtomicReference<SerialResult> result = new AtomicReference<>();
        new ReadSerialStatus(path, "9600", probe, result::set).run();
        return result.get();
    }

    @Test
    public void serialCheckReportsAnsweringPortTimeoutAndMissingPort() throws Exception {
        // A plain file stands for the port: what the probe writes, it reads back.
        File port = tmp.newFile("ttyS1");
        Probe answering = new Probe(0);
        SerialResult ok = run(port.getPath(), answering);
        assertTrue(ok.toString(), ok.success());
        assertEquals(0, answering.closeCode.get());

        Probe slow = new Probe(5000);
        SerialResult late = run(port.getPath(), slow);
        assertFalse(late.success());
        assertEquals("timeout", late.getMessage());
        assertEquals(-1, slow.closeCode.get());

        Probe never = new Probe(0);
        SerialResult missing = run(new File(tmp.getRoot(), "ttyS9").getPath(), never);
        assertFalse(missing.success());
        assertEquals(0, never.opened.get());
    }

    @Test
    public void quickDateRangesRunMondayToSundayAndWholeMonthAndYear() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = f.format(new Date());
        Calendar start = Calendar.getInstance();
        start.setTime(f.parse(CalendarUtils.getStartTimeOfWeek("")));
        Calendar end = Calendar.getInstance();
        end.setTime(f.parse(CalendarUtils.getEndTimeOfWeek("")));
        assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SUNDAY, end.get(Calendar.DAY_OF_WEEK));
        assertTrue(today.compareTo(f.format(start.getTime())) >= 0 && today.compareTo(f.format(end.getTime())) <= 0);

        assertEquals(today, CalendarUtils.getStartTimeOfDay(""));
        assertEquals(today.substring(0, 8) + "01", CalendarUtils.getStartTimeOfMonth(""));
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.setTime(f.parse(CalendarUtils.getEndTimeOfMonth("")));
        monthEnd.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(1, monthEnd.get(Calendar.DAY_OF_MONTH));
        assertEquals(today.substring(0, 4) + "-12-31", CalendarUtils.getEndTimeOfYear(""));
        assertEquals(today.substring(0, 4) + "-01-01 00:00", CalendarUtils.getStartTimeOfYear("yyyy-MM-dd HH:mm"));
    }

    /** A back-end page shown in an activity that the system then recreates, as after a rotation: the page it restores. */
    private static Fragment recreated(Fragment page) {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void theLiftTestPageStartsItsDoorTestAfterTheScreenIsRecreated() {
        Fragment page = recreated(new DebugTestLiftFragment(1));
        page.getView().findViewById(R.id.qhm_test_btn).performClick();
        assertEquals("0", ((TextView) page.getView().findViewById(R.id.qhm_reslut1)).getText().toString());
    }

    @Test
    public void theLiftTestLoopStopsWhenItsPageIsClosed() {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new DebugTestLiftFragment(1);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.getView().findViewById(R.id.qhm_test_btn).performClick();
        TextView cycles = page.getView().findViewById(R.id.qhm_reslut1);
        screen.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // a running door test opens at 1 s and closes (one cycle) at 4 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0", cycles.getText().toString());
    }
}
