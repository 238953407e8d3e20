package com.tallanor.start;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.tallanor.bcomm.LoginMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a phone's screen of 360 x 740 dp, by touch as a person goes: the shop, each window that a
 * touch on it opens, and the sign-in to the back end. On each, every control and text is on the screen, larger than
 * 0 px and reached by a touch (ScreenCheck).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInMachine.class, qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneScreensTest {

    /** The touches on the shop that each open a window, which closes before the next. */
    private static final String[] WAYS = {
            "tap:img@2",
            "tap:function_bar_btn_keyboard",
            "tap:function_bar_btn_help",
            "tap:pick_score",
    };

    private final AppStart m_start = new AppStart();

    @After
    public void tearDown() {
        m_start.close();
    }

    @Test
    public void eachWindowOfTheWalkFromTheStartFitsAPhone() throws Exception {
        m_start.begin();
        List<String> faults = new ArrayList<>();
        look("the shop", faults);
        for (String way : WAYS) {
            int shown = ShadowDialog.getShownDialogs().size();
            m_start.steps(way + ";wait:1000");
            if (ShadowDialog.getShownDialogs().size() == shown) {
                faults.add(way + ": opens no window");
            }
            look(way, faults);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
        }
        m_start.steps("tap:function_bar_btn_keyboard;tap:keyboard_btn_2;tap:keyboard_btn_4;tap:keyboard_btn_6;tap:keyboard_btn_8;"
                + "tap:keyboard_btn_enter;wait:500");
        if (!(m_start.top() instanceof LoginMenu)) {
            faults.add("the sign-in: the keypad's quick-entry password opens no login");
        }
        look("the sign-in", faults);
        assertEquals("", String.join("\n", faults));
    }

    private void look(String where, List<String> faults) {
        for (String fault : m_start.faults()) {
            faults.add(where + ": " + fault);
        }
    }
}
