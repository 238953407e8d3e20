package com.tallanor.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.tallanor.bcomm.PaySettingActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The start command's machine keeps its storage between starts, as a device does across a power
 * cycle: a pay method turned on in the back end's pay settings in one start is on there at the next
 * (two starts, the tests in name order, on the test's own storage, new at the first).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = KeptStorageTest.Machine.class, qualifiers = StandInMachine.SCREEN)
public class KeptStorageTest {

    /** The kept machine on storage of its own under target/start-test/. */
    public static class Machine extends StandInMachine.Kept {
        private static boolean s_started;

        @Override
        protected Path root() {
            return Paths.get("target", "start-test").toAbsolutePath();
        }

        /** The fixed paths stay at the tests' storage, which the test JVMs running beside this one use. */
        @Override
        protected void pointFixedPaths(Path sdcard) {
        }

        @Override
        protected boolean fresh() {
            boolean first = !s_started;
            s_started = true;
            return first;
        }
    }

    private ActivityController<PaySettingActivity> m_page;

    @After
    public void tearDown() {
        m_page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CompoundButton aliPay() {
        m_page = Robolectric.buildActivity(PaySettingActivity.class).setup();
        return m_page.get().findViewById(com.tallanor.bcomm.R.id.bcomm_pay_alipay);
    }

    @Test
    public void a_aPayMethodIsTurnedOnInThePaySettings() {
        CompoundButton aliPay = aliPay();
        assertFalse(aliPay.isChecked());
        aliPay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void b_itIsOnThereAtTheNextStart() {
        assertTrue(aliPay().isChecked());
    }
}
