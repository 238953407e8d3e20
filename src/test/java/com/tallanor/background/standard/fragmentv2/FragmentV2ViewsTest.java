package com.tallanor.background.standard.fragmentv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.utils.MyRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tallanor.background.standard.fragment.debugging.drinks.DebuggingDrinksFragment;
import com.tallanor.background.standard.fragment.debugging.drinks.LatticeDebuggingFrament;
import com.tallanor.background.standard.fragment.debugging.drinks.LatticeDebuggingFraments;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.ServerSettingFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebugSettingFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.IDCheckFragment;
import com.tallanor.background.standard.fragmentv2.debug.Debug_ZLS_LDJ_Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.FunctionalCameraTestFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizaaKaoxLocationFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugLocationSetFragment;
import com.tallanor.background.standard.fragment.setup.tempcontroller.TemperatureControllerFragment;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import org.greenrobot.eventbus.EventBus;
import com.tallanor.background.standard.fragment.setup.tempcontroller.TemperatureControllerNewFragment;
import com.tallanor.background.standard.fragmentv2.fault.TemperatureInfoCheapFragment;
import com.tallanor.background.standard.fragmentv2.fault.TemperatureInfoFragment;
import com.tallanor.background.standard.fragmentv2.fault.TemperatureInfoNewFragment;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The help dialog's text rules, the first-level menu column's one-checked rule, and pages of the
 * back end shown on their own.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentV2ViewsTest {

    @Test
    public void helpTextKeepsEarlierTextWhenNoResourceOrEmptyTextFollows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backup tip passes a resource id, then an empty appended text: the resource text stays.
        HelpDialog fromId = new HelpDialog(activity).setDesText(R.string.bg_two_menu_name_stand_302).setDesText("").setDialogHeight();
        fromId.show();
        assertEquals(activity.getString(R.string.bg_two_menu_name_stand_302), ((TextView) fromId.findViewById(R.id.tv_help_des)).getText().toString());
        assertEquals(activity.getString(R.string.tips), ((TextView) fromId.findViewById(R.id.tvTitle)).getText().toString());
        // The branded tip passes id -1 (no resource), then its own text: that text is shown.
        HelpDialog fromText = new HelpDialog(activity).setDesText(-1).setDesText("copy the log to a USB stick");
        fromText.show();
        assertEquals("copy the log to a USB stick", ((TextView) fromText.findViewById(R.id.tv_help_des)).getText().toString());
        fromText.findViewById(R.id.btConfirm).performClick();
        assertFalse(fromText.isShowing());
    }

    @Test
    public void menuColumnKeepsOneButtonCheckedAlsoWhenButtonsAreWrapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRadioGroup group = new MyRadioGroup(activity);
        RadioButton direct = new RadioButton(activity);
        group.addView(direct);
        LinearLayout wrapper = new LinearLayout(activity);
        RadioButton wrapped = new RadioButton(activity);
        wrapper.addView(wrapped);
        group.addView(wrapper);

        direct.setChecked(true);
        wrapped.setChecked(true);
        assertTrue(wrapped.isChecked());
        assertFalse(direct.isChecked());
    }

    /** A back-end page in an activity of its own, built as its lazy load builds it when shown. */
    private static <T extends Fragment> T show(T page) {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void serverSaveWithABlankAddressStoresNoPort() {
        ServerSettingFragment page = show(new ServerSettingFragment());
        int port = TcnShareUseData.getInstance().getSocketPort();
        ((EditText) page.getView().findViewById(R.id.etServerIp)).setText(" ");
        ((EditText) page.getView().findViewById(R.id.etPort)).setText(String.valueOf(port + 1));
        page.getView().findViewById(R.id.btSave).performClick();
        assertEquals(port, TcnShareUseData.getInstance().getSocketPort());
        assertEquals(page.getString(R.string.bstand_please_input_right_ip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgeCheckSwitchedOffAfterTheRemindModeStaysOff() {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setOtherDataBoolen("ageReMind", true);
        show(new IDCheckFragment()).getView().findViewById(R.id.age_switch).performClick();
        assertFalse(((Switch) show(new IDCheckFragment()).getView().findViewById(R.id.age_switch)).isChecked());
    }

    @Test
    public void coolingWithALoneMinusAsksForATemperature() {
        com.tallanor.bcomm.constant.TcnCommonBack.getInstance().init(RuntimeEnvironment.getApplication());
        Debug_ZLS_LDJ_Fragment page = show(new Debug_ZLS_LDJ_Fragment(RuntimeEnvironment.getApplication(), -1));
        ((TextView) page.getView().findViewById(R.id.wd_model_board)).setText(com.tallanor.cpt_ui_res.R.string.refrigeration);
        ((EditText) page.getView().findViewById(R.id.set_temp_edit)).setText("-");
        page.getView().findViewById(R.id.wd_model_btn).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
        assertEquals(page.getString(com.tallanor.cpt_ui_res.R.string.please_enter_temperature), toast.getText().toString());
    }

    @Test
    public void theAllLayerTestStopsWhenThePageIsLeft() {
        DebugLocationSetFragment page = show(new DebugLocationSetFragment());
        page.getView().findViewById(R.id.slot_all_test_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfir_btn).performClick();
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        // the two-minute run would go on moving the lift and reading texts of the page left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(page.isAdded());
    }

    @Test
    public void theNetworkTestStopsWhenTheCabinetPageIsLeft() {
        DebuggingDrinksFragment page = show(new DebuggingDrinksFragment());
        page.getView().findViewById(R.id.wifi_test_btn).performClick();
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        // the 15 s countdown would go on writing the network test's texts of the page left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(page.isAdded());
    }

    /** A back-end page shown in an activity that the system then recreates, as after a rotation: the page it restores. */
    private static Fragment recreated(Fragment page) {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void theLatticePageAsksForTheStartRowAfterTheScreenIsRecreated() {
        Fragment page = recreated(new LatticeDebuggingFrament(RuntimeEnvironment.getApplication(), 0));
        page.getView().findViewById(R.id.deng_setting_btn).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
        assertEquals(page.getString(R.string.background_lat_input_start_row), toast.getText().toString());
    }

    @Test
    public void theOtherLatticePageAsksForTheStartRowAfterTheScreenIsRecreated() {
        Fragment page = recreated(new LatticeDebuggingFraments(RuntimeEnvironment.getApplication(), 0));
        page.getView().findViewById(R.id.deng_setting_btn).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
        assertEquals(page.getString(R.string.background_lat_input_start_row), toast.getText().toString());
    }

    /** The temperature controller's board answers each queried address, 105 (the preset) too, through the 399 query reply. */
    private static void answerAllAddresses(int... addresses) {
        for (int address : addresses) {
            VendEventInfo reply = new VendEventInfo();
            reply.m_iEventID = 399;
            reply.m_lParam1 = address;
            reply.m_lParam2 = 0;
            EventBus.getDefault().post(reply);
        }
    }

    @Test
    public void theTemperatureControllerPageEndsItsLoadingWhenEveryAddressIsAnswered() {
        MainBackgroundActivityV2.contextActivity = RuntimeEnvironment.getApplication(); // as the back end that holds the page sets it
        TemperatureControllerFragment page = show(new TemperatureControllerFragment(RuntimeEnvironment.getApplication(), 0));
        answerAllAddresses(102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129);
        assertFalse(page.isShowLoading());
    }

    @Test
    public void theNewTemperatureControllerPageEndsItsLoadingWhenEveryAddressIsAnswered() {
        MainBackgroundActivityV2.contextActivity = RuntimeEnvironment.getApplication(); // as the back end that holds the page sets it
        TemperatureControllerNewFragment page = show(new TemperatureControllerNewFragment(RuntimeEnvironment.getApplication(), 0));
        answerAllAddresses(102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129);
        assertFalse(page.isShowLoading());
    }

    /** The first log line of the board request whose text holds both parts, as the save thread sends it. */
    private static String sentToBoard(String request, String part) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.contains(request) && item.msg.contains(part)) {
                    return item.msg;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void theTemperatureControllerPageSavesTheDefogOffThatTheBoardReported() throws Exception {
        MainBackgroundActivityV2.contextActivity = RuntimeEnvironment.getApplication(); // as the back end that holds the page sets it
        TemperatureControllerFragment page = show(new TemperatureControllerFragment(RuntimeEnvironment.getApplication(), 0));
        answerAllAddresses(102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129); // defog (107) off
        ShadowLog.clear();
        page.getView().findViewById(R.id.save).performClick();
        assertTrue(sentToBoard("reqSetParameters485", "address: 107 ").endsWith("value: 0"));
    }

    @Test
    public void theNewTemperatureControllerPageSavesTheDefogOffThatTheBoardReported() throws Exception {
        MainBackgroundActivityV2.contextActivity = RuntimeEnvironment.getApplication(); // as the back end that holds the page sets it
        TemperatureControllerNewFragment page = show(new TemperatureControllerNewFragment(RuntimeEnvironment.getApplication(), 0));
        answerAllAddresses(102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129); // defog (107) off
        ((EditText) page.getView().findViewById(R.id.wenDuHuiCha_edit)).setText("2"); // within the page's limits
        ((EditText) page.getView().findViewById(R.id.huaSuangZhouQia_edit)).setText("30");
        ((EditText) page.getView().findViewById(R.id.huaSuangShiJian_edit)).setText("10");
        ShadowLog.clear();
        page.getView().findViewById(R.id.save).performClick();
        assertTrue(sentToBoard("reqSetParametersWs", "address: 107 ").endsWith("value: 0"));
    }

    @Test
    public void theTemperatureQueryLeftBeforeItsHelpCheckShowsNoHelp() {
        TemperatureInfoCheapFragment page = show(new TemperatureInfoCheapFragment(RuntimeEnvironment.getApplication(), 0));
        page.start();
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        // the help check 16 s after the start would build its dialog on the page left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertFalse(page.isAdded());
    }

    /** Leaves the page, comes back to the same page 11 s later, and tells whether help showed in the next 6 s. */
    private static boolean helpShownAfterLeavingAndComingBack(Fragment page) {
        androidx.fragment.app.FragmentManager screen = page.getParentFragmentManager();
        screen.beginTransaction().remove(page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        int shownBefore = ShadowDialog.getShownDialogs().size();
        screen.beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs().subList(shownBefore, ShadowDialog.getShownDialogs().size())) {
            if (dialog instanceof HelpDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTemperatureInfoPageLeftAndReopenedWaitsItsOwn16sBeforeHelp() {
        assertFalse(helpShownAfterLeavingAndComingBack(show(new TemperatureInfoFragment(RuntimeEnvironment.getApplication(), 0))));
    }

    @Test
    public void theNewTemperatureInfoPageLeftAndReopenedWaitsItsOwn16sBeforeHelp() {
        assertFalse(helpShownAfterLeavingAndComingBack(show(new TemperatureInfoNewFragment(RuntimeEnvironment.getApplication(), 0))));
    }

    @Test
    public void theTemperatureControllerPagesLeftAndReopenedWaitTheirOwn16sBeforeHelp() {
        MainBackgroundActivityV2.contextActivity = RuntimeEnvironment.getApplication(); // as the back end that holds the page sets it
        assertFalse(helpShownAfterLeavingAndComingBack(show(new TemperatureControllerFragment(RuntimeEnvironment.getApplication(), 0))));
        assertFalse(helpShownAfterLeavingAndComingBack(show(new TemperatureControllerNewFragment(RuntimeEnvironment.getApplication(), 0))));
    }

    @Test
    public void theTemperatureInfoPageShowsTheAppVersionAfterTheScreenIsRecreated() {
        Fragment page = recreated(new TemperatureInfoFragment(RuntimeEnvironment.getApplication(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1.0", ((TextView) page.getView().findViewById(R.id.temp_rj_version)).getText().toString());
    }

    @Test
    public void theNewTemperatureInfoPageShowsTheAppVersionAfterTheScreenIsRecreated() {
        Fragment page = recreated(new TemperatureInfoNewFragment(RuntimeEnvironment.getApplication(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1.0", ((TextView) page.getView().findViewById(R.id.temp_rj_version)).getText().toString());
    }
    /** A page of the old lazy base, made hidden and then shown: it builds its views before it resumes and starts. */
    @Test
    public void anOldLazyPageShownLaterBuildsBeforeItResumes() {
        OldLazyPage page = new OldLazyPage();
        page.setUserVisibleHint(false);
        show(page);
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("create", "resume", "start"), page.calls);
    }

    public static class OldLazyPage extends V2BaseLazyFragmentOld {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreateViewLazy(Bundle savedInstanceState) {
            calls.add("create");
        }

        @Override
        protected void onResumeLazy() {
            calls.add("resume");
        }

        @Override
        protected void onFragmentStartLazy() {
            calls.add("start");
        }

        @Override
        protected int setMenuID() {
            return 0;
        }

        @Override
        protected String setMenuTitle() {
            return "";
        }
    }

    /** On a 2056 main board with a second lift group, a third group set to NONE gets no tab. */
    @Test
    public void theDebugPageShowsNoTabForAThirdGroupSetToNone() {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setYsBoardType(2056);
        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
        TcnShareUseData.getInstance().setSerPortGroupMapSecond("2");
        TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
        TcnShareUseData.getInstance().setSerPortGroupMapThird("NONE");
        DebugSettingFragment page = show(new DebugSettingFragment());
        assertEquals(2, ((RadioGroup) page.getView().findViewById(R.id.rd_cabinet)).getChildCount());
    }

    /** With the camera allowed, the camera test page opens the camera into its preview, with no error. */
    @Test
    public void theCameraTestPageOpensTheCameraWithNoError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        show(new FunctionalCameraTestFragment());
        assertFalse(ShadowToast.showedToast("Error opening camera"));
    }

    /** A coordinate saved in step mode turns the oven page to continuous mode, and its speed row shows again. */
    @Test
    public void anOvenCoordinateSavedInStepModeShowsContinuousMode() {
        DebugPizaaKaoxLocationFragment page = show(new DebugPizaaKaoxLocationFragment());
        page.getView().findViewById(R.id.dd_type_btn).performClick();
        ((EditText) page.getView().findViewById(R.id.y_loaction_edit)).setText("100");
        page.getView().findViewById(R.id.cm_save_btn).performClick();
        assertEquals(android.view.View.VISIBLE, page.getView().findViewById(R.id.sudu_cm_set_btn1).getVisibility());
    }

    /** An oven coordinate that is not a whole number is sent as typed, and the page goes on. */
    @Test
    public void anOvenCoordinateWithADecimalPointLeavesThePageWorking() {
        DebugPizaaKaoxLocationFragment page = show(new DebugPizaaKaoxLocationFragment());
        ((EditText) page.getView().findViewById(R.id.y_loaction_edit)).setText("1.5");
        page.getView().findViewById(R.id.cm_save_btn).performClick();
        assertTrue(page.isAdded());
    }
}
