package com.tallanor.bcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The change-password screen stores the password that the login then checks (TcnShareUseData's
 * login or replenish password, chosen by the "which" extra), and refuses an entry that does not
 * match its confirmation, is shorter than six characters or is the default 000000.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

    @Before
    public void setUp() {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setLoginPassword("000000");
        TcnShareUseData.getInstance().setReplenishPassword("000000");
    }

    private ChangePasswordActivity open(String which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra("which", which);
        ActivityController<ChangePasswordActivity> c = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup();
        return c.get();
    }

    private void enter(ChangePasswordActivity a, String first, String second) {
        ((EditText) a.findViewById(R.id.new_psw_tv)).setText(first);
        ((EditText) a.findViewById(R.id.double_confirm_edit)).setText(second);
        a.findViewById(R.id.confirm_the_changes).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changesTheLoginPasswordThatTheLoginChecks() {
        ChangePasswordActivity a = open("login_psw");
        enter(a, "246810", "246810");
        assertEquals("246810", TcnShareUseData.getInstance().getLoginPassword());
        assertEquals("000000", TcnShareUseData.getInstance().getReplenishPassword());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changesTheReplenishPassword() {
        enter(open("lginRqpsw"), "135790", "135790");
        assertEquals("135790", TcnShareUseData.getInstance().getReplenishPassword());
        assertEquals("000000", TcnShareUseData.getInstance().getLoginPassword());
    }

    @Test
    public void refusesAMismatchAShortOneAndTheDefault() {
        ChangePasswordActivity a = open("login_psw");
        enter(a, "246810", "246811");
        enter(a, "12345", "12345");
        enter(a, "000000", "000000");
        assertEquals("000000", TcnShareUseData.getInstance().getLoginPassword());
        assertTrue(!a.isFinishing());
    }
}
