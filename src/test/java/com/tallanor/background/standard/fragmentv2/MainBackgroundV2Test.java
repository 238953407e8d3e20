package com.tallanor.background.standard.fragmentv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tallanor.background.standard.fragmentv2.operations.StockSettingFragment;
import com.tallanor.tools.bean.Coil_info;

import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;



import androidx.viewpager.widget.ViewPager;

import com.tallanor.background.R;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.cpt_board.StandWKYTimerV2Control;
import android.os.HandlerThread;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.tallanor.background.standard.fragmentv2.debug.DeBugSlotTestFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.dialog.OutDialog;
import android.widget.TextView;
import java.util.Arrays;
import com.tallanor.background.standard.fragmentv2.tempset.TempSetFragment;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import android.widget.Spinner;
import org.robolectric.shadows.ShadowLog;
import com.tallanor.cpt_board.StandTimerV2Control;
import java.util.concurrent.LinkedBlockingQueue;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.background.standard.fragmentv2.paymanager.SalesInfoAllFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.SalesInfoTotalV2Fragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.SerialPortSettingFragment;
import com.tallanor.background.standard.widget.PickerView;
import android.view.MotionEvent;
import com.tencent.bugly.crashreport.CrashReport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import android.graphics.Rect;
import android.os.SystemClock;
import android.widget.GridView;
import com.tallanor.background.standard.fragmentv2.fault.FaultInquiryFragment;
import com.tallanor.background.standard.fragmentv2.operations.SlotInfoSetting2Fragment;
import com.tallanor.background.standard.fragmentv2.operations.SlotTestFragment;
import com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity;
import java.time.Duration;

/**
 * The operator's back end (MainBackgroundActivityV2) with the settings and slots the app keeps.
 * The test starts the board itself, on the stand-in spring board, after storing the settings
 * that name its port, so the app's own Application (which would start the board first) is left
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainBackgroundV2Test {

    private Context m_context;
    private StandInSpringBoard m_board;
    private ActivityController<MainBackgroundActivityV2> m_controller;

    @Before
    public void setUp() throws Exception {
        dropSingletons();
        m_board = new StandInSpringBoard();
        m_context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(m_context);
        // the crash report's context, which the app's start (initCrashReport) sets and the slot lists read
        CrashReport.setContext(m_context);
        // one spring board (the stand-in) on serial port 1 as board group 1
        TcnShareUseData.getInstance().setBoardSerPortFirst(m_board.getPortPath());
        TcnShareUseData.getInstance().setBoardBaudRate("9600");
        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
        TcnShareUseData.getInstance().setSerPortGroupMapFirst("1");
        // the board's server thread reaches for the address of the settings; nothing answers there
        TcnShareUseData.getInstance().setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
        TcnShareUseData.getInstance().setIPAddress("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            TcnShareUseData.getInstance().setSocketPort(free.getLocalPort());
        }
        VendDBControl db = VendDBControl.getInstance();
        db.initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(1, 10);
        TcnBoardIF.getInstance().init(m_context);
        CountDownLatch started = new CountDownLatch(1);
        new Handler(getVendControl().getLooper()).post(started::countDown);
        assertTrue(started.await(20, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        if (m_controller != null) {
            m_controller.pause().stop().destroy();
        }
        HandlerThread vendControl = getVendControl();
        if (vendControl != null) {
            vendControl.quit();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "VendServer".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
            }
        }
        m_board.close();
        // the settings store outlives the test: the next one starts on a default machine again
        TcnShareUseData.getInstance().setYsBoardType(0);
        TcnSQLiteOpenHelper.getInstance(m_context).close();
        dropSingletons();
    }

    /** A fresh start of the app: no board, drives, database or event bus of an earlier test. */
    private static void dropSingletons() throws Exception {
        setInstance(TcnBoardIF.class, "m_Instance", null);
        setInstance(VendProtoControl.class, "m_Instance", null);
        setInstance(TcnSQLiteOpenHelper.class, "mInstance", null);
        setInstance(EventBus.class, "defaultInstance", null);
    }

    private static HandlerThread getVendControl() throws Exception {
        Field field = TcnBoardIF.class.getDeclaredField("m_vendControl");
        field.setAccessible(true);
        return (HandlerThread) field.get(TcnBoardIF.getInstance());
    }

    private static void setInstance(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainBackgroundActivityV2 start() {
        m_controller = Robolectric.buildActivity(MainBackgroundActivityV2.class).setup();
        idle(500);
        return m_controller.get();
    }

    /** The "please wait" view that a lazy page shows until it builds its layout. */
    private static boolean isPlaceholder(View view) {
        return view instanceof ScrollView && ((ViewGroup) view).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0).getId() == R.id.tv_wait;
    }

    /** Each first-level menu button shows its page, and the page builds its own content. */
    @Test
    public void eachFirstLevelMenuOpensItsPage() {
        MainBackgroundActivityV2 activity = start();
        // with the app's language never set, the back end stays open instead of restarting the app
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("restarted the app", next == null || !next.hasCategory(Intent.CATEGORY_LAUNCHER));
        RadioGroup oneMenus = activity.findViewById(R.id.oneMenus);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertTrue(oneMenus.getChildCount() > 3);
        for (int i = 0; i < oneMenus.getChildCount(); i++) {
            RadioButton button = (RadioButton) oneMenus.getChildAt(i);
            button.performClick();
            idle(500);
            assertEquals(i, pager.getCurrentItem());
            V2BaseLazyFragment page = (V2BaseLazyFragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(button.getText().toString(), page.getStringTitle());
            assertTrue(page.getUserVisibleHint());
            View content = page.getView();
            assertNotNull("page " + button.getText(), content);
            // the lazy page has replaced its "please wait" placeholder with its own layout
            assertFalse("page " + button.getText() + " built its content", isPlaceholder(((ViewGroup) content).getChildAt(0)));
        }
    }

    /** On a machine that heats, the microwave menu (after the skin menu, which has no page) opens its own page. */
    @Test
    public void theMicrowaveMenuOpensItsPageOnAHeatingMachine() {
        TcnShareUseData.getInstance().setOtherDataBoolen("NeedHeatMachine", true);
        try {
            MainBackgroundActivityV2 activity = start();
            RadioGroup oneMenus = activity.findViewById(R.id.oneMenus);
            ViewPager pager = activity.findViewById(R.id.vp);
            RadioButton microwave = oneMenus.findViewWithTag(10);
            microwave.performClick();
            idle(500);
            V2BaseLazyFragment page = (V2BaseLazyFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            assertEquals(microwave.getText().toString(), page.getStringTitle());
        } finally {
            TcnShareUseData.getInstance().setOtherDataBoolen("NeedHeatMachine", false);
        }
    }

    /** A serial-port failure reported during the microwave's heating test closes its wait. */
    @Test
    public void aSerialErrorDuringTheMicrowaveTestClosesItsWait() {
        TcnShareUseData.getInstance().setOtherDataBoolen("NeedHeatMachine", true);
        TcnShareUseData.getInstance().setYsBoardType(2576);
        try {
            MainBackgroundActivityV2 activity = start();
            View page = openPage(activity, 10, 1001, com.tallanor.background.standard.fragmentv2.microwave.MicrowaveSWTestFragment.class).getView();
            ((TempSeekbar) page.findViewById(R.id.seek_hot_time)).setProgress(30);
            page.findViewById(R.id.over_test_btn).performClick();
            Dialog wait = latestDialog();
            TcnBoardIF.getInstance().sendMsgToUI(382, -10, 0, -1, null, null, null, null, null);
            idle(500);
            assertFalse(wait.isShowing());
        } finally {
            TcnShareUseData.getInstance().setOtherDataBoolen("NeedHeatMachine", false);
        }
    }

    /** A page left before it had built (a second menu tapped at once) builds its content when shown again. */
    @Test
    public void aPageLeftAtOnceBuildsWhenShownAgain() {
        MainBackgroundActivityV2 activity = start();
        RadioGroup oneMenus = activity.findViewById(R.id.oneMenus);
        ViewPager pager = activity.findViewById(R.id.vp);
        oneMenus.getChildAt(3).performClick();
        idle(20);
        oneMenus.getChildAt(4).performClick();
        idle(500);
        oneMenus.getChildAt(3).performClick();
        idle(500);
        V2BaseLazyFragment page = (V2BaseLazyFragment) pager.getAdapter().instantiateItem(pager, 3);
        assertFalse("page 3 built its content", isPlaceholder(((ViewGroup) page.getView()).getChildAt(0)));
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The slot editor, opened for slot 3 as the slot page opens it, saves the price and the
     * capacity typed into its dialogs; the stock page then fills every slot up to its capacity.
     */
    @Test
    public void slotPriceCapacityAndStockAreSaved() throws Exception {
        // prices with two decimals
        TcnShareUseData.getInstance().setPricePointCount(2);
        VendDBControl.getInstance().OnUpdateSlotCapacity(true, 3, 3, 5);
        VendDBControl.getInstance().OnUpdateSlotExtantQuantity(true, 3, 3, 2);

        Intent intent = new Intent(m_context, com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity.class);
        intent.putExtra("flag", 3);
        intent.putExtra("CabineSum", 0);
        intent.putExtra("all", 0);
        ActivityController<com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity> edit =
                Robolectric.buildActivity(com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity.class, intent).setup();
        idle(300);
        Activity editor = edit.get();
        editor.findViewById(R.id.ed_goods_price).performClick();
        Dialog priceDialog = latestDialog();
        ((EditText) priceDialog.findViewById(R.id.dialog_contens_text1)).setText("2.50");
        priceDialog.findViewById(R.id.dialog_comfir_btn).performClick();
        editor.findViewById(R.id.ed_slot_cap).performClick();
        Dialog capacityDialog = latestDialog();
        ((EditText) capacityDialog.findViewById(R.id.seek_new_value)).setText("8");
        capacityDialog.findViewById(R.id.dialog_comfir_btn).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        Coil_info saved = null;
        for (int i = 0; i < 100; i++) {
            idle(50);
            saved = VendDBControl.getInstance().getCoilInfo(3);
            if (saved.getCapacity() == 8) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(8, saved.getCapacity());
        assertEquals(0, new BigDecimal("2.50").compareTo(new BigDecimal(saved.getPar_price())));
        edit.pause().stop().destroy();

        // the stock page: several slots, fill them all
        MainBackgroundActivityV2 activity = start();
        StockSettingFragment stockPage = (StockSettingFragment) findFragment(activity.getSupportFragmentManager(), StockSettingFragment.class);
        assertNotNull(stockPage);
        View page = stockPage.getView();
        page.findViewById(R.id.update_stock_btn).performClick();
        page.findViewById(R.id.all_stock_btn).performClick();
        latestDialog().findViewById(R.id.dialog_comfir_btn).performClick();
        for (int i = 0; i < 100 && VendDBControl.getInstance().getCoilInfo(3).getExtant_quantity() != 8; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertEquals(8, VendDBControl.getInstance().getCoilInfo(3).getExtant_quantity());
    }

    /** "Disabled" turned to on the slot editor's status wheel and saved is the slot's status, shown when the editor opens again. */
    @Test
    public void aSlotSetDisabledIsSavedAndShownWhenTheEditorOpensAgain() throws Exception {
        Intent intent = new Intent(m_context, SlotEditV2Activity.class).putExtra("flag", 3).putExtra("CabineSum", 0).putExtra("all", 0);
        ActivityController<SlotEditV2Activity> edit = Robolectric.buildActivity(SlotEditV2Activity.class, intent).setup();
        idle(300);
        String disabled = m_context.getString(R.string.background_slot_state_disable);
        edit.get().findViewById(R.id.sp_status).performClick();
        Dialog picker = latestDialog();
        PickerView wheel = picker.findViewById(R.id.pickerview);
        wheel.setSelected(disabled);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        picker.findViewById(R.id.dialog_comfir_btn).performClick();
        edit.get().findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 100 && VendDBControl.getInstance().getCoilInfo(3).getSlotStatus() != 3; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertEquals(3, VendDBControl.getInstance().getCoilInfo(3).getSlotStatus());
        edit.pause().stop().destroy();
        TextView status = Robolectric.buildActivity(SlotEditV2Activity.class, intent).setup().get().findViewById(R.id.sp_status);
        assertEquals(disabled, status.getHint().toString());
    }

    /**
     * On a default machine (replenishment model 0) the slot page's editor hands on to the old slot
     * editor at once; what is typed there is saved to the slot on confirm.
     */
    @Test
    public void theOldSlotEditorSaves() throws Exception {
        Intent intent = new Intent(m_context, com.tallanor.background.standard.fragment.slot.SlotEditActivity.class);
        intent.putExtra("flag", 3);
        intent.putExtra("CabineSum", 0);
        Activity slotPage = Robolectric.buildActivity(com.tallanor.background.standard.fragment.slot.SlotEditActivity.class, intent).setup().get();
        Intent old = shadowOf(slotPage).getNextStartedActivity();
        assertEquals(com.tallanor.background.standard.activity.CargoEditActivity.class.getName(), old.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(com.tallanor.background.standard.activity.CargoEditActivity.class, old).setup().get();
        assertEquals("3", ((EditText) editor.findViewById(R.id.et_slot_start_id)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_goods_name)).setText("Juice");
        ((EditText) editor.findViewById(R.id.et_goods_price)).setText("3.00");
        ((EditText) editor.findViewById(R.id.et_aisle_capacity)).setText("6");
        editor.findViewById(R.id.bt_confirm).performClick();
        assertTrue(editor.isFinishing());
        Coil_info saved = null;
        for (int i = 0; i < 100; i++) {
            idle(50);
            saved = VendDBControl.getInstance().getCoilInfo(3);
            if (saved.getCapacity() == 6 && "Juice".equals(saved.getPar_name())) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals("Juice", saved.getPar_name());
        assertEquals(6, saved.getCapacity());
        assertEquals(0, new BigDecimal("3.00").compareTo(new BigDecimal(saved.getPar_price())));
    }

    /** The noodle cooker's back end (board 2583): its soup tab opens with the water tank full. */
    @Test
    public void theSoupTabOpens() throws Exception {
        TcnShareUseData.getInstance().setYsBoardType(2583);
        MainBackgroundActivityV2 activity = start();
        View page = openPage(activity, 1, TwoMenuID.NOODLE_SOUP_SETTINGS,
                com.tallanor.background.standard.fragmentv2.operations.cookernoodle.SoupSettingFrag.class).getView();
        TextView percent = page.findViewById(R.id.tvSoupItemPersent);
        // the soups are loaded on the io scheduler and shown on the main thread
        for (int i = 0; i < 100 && percent.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertEquals("100%", percent.getText().toString());
    }

    /** Each tab of the basic settings reads the name of the page that it opens. */
    @Test
    public void theBasicSettingsTabsReadTheirPages() {
        MainBackgroundActivityV2 activity = start();
        openPage(activity, 4, TwoMenuID.AD_OPERATIONS, com.tallanor.background.standard.fragmentv2.basicInfoSetting.AdOperationFragment.class);
        Fragment all = findFragment(activity.getSupportFragmentManager(),
                com.tallanor.background.standard.fragmentv2.basicInfoSetting.BasicInfoSettingFragmentAll.class);
        RadioGroup tabs = all.getView().findViewById(R.id.menusRadioGroup);
        ViewPager pages = all.getView().findViewById(R.id.vp);
        java.util.Map<String, Class<?>> labels = new java.util.HashMap<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            tab.performClick();
            idle(200);
            labels.put(tab.getText().toString(), pages.getAdapter().instantiateItem(pages, pages.getCurrentItem()).getClass());
        }
        assertEquals(com.tallanor.background.standard.fragmentv2.basicInfoSetting.SerialPortSettingFragment.class, labels.get("Serial ports"));
        assertEquals(com.tallanor.background.standard.fragmentv2.basicInfoSetting.RoleManageFragment.class, labels.get("Roles"));
    }

    private static Fragment findFragment(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment child = findFragment(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens a second-level page the way the back end's search does: its menu, then its tab. */
    private static <T extends Fragment> T openPage(MainBackgroundActivityV2 activity, int oneId, int twoId, Class<T> type) {
        RadioGroup oneMenus = activity.findViewById(R.id.oneMenus);
        for (int i = 0; i < oneMenus.getChildCount(); i++) {
            if (Integer.valueOf(oneId).equals(oneMenus.getChildAt(i).getTag())) {
                oneMenus.getChildAt(i).performClick();
            }
        }
        idle(500);
        activity.switchFragment(oneId, twoId);
        idle(500);
        T page = type.cast(findFragment(activity.getSupportFragmentManager(), type));
        assertNotNull(type.getSimpleName(), page);
        assertTrue(page.getUserVisibleHint());
        return page;
    }

    /** The server page stores the address and port typed in; a new read of the settings has them. */
    @Test
    public void theServerAddressIsKeptInTheSettings() throws Exception {
        MainBackgroundActivityV2 activity = start();
        View page = openPage(activity, 4, TwoMenuID.SERVER_SETTINGS,
                com.tallanor.background.standard.fragmentv2.basicInfoSetting.ServerSettingFragment.class).getView();
        ((EditText) page.findViewById(R.id.etServerIp)).setText("localhost");
        ((EditText) page.findViewById(R.id.etPort)).setText("9123");
        page.findViewById(R.id.btSave).performClick();

        // the settings as the app reads them on its next start
        setInstance(TcnShareUseData.class, "m_Instance", null);
        TcnShareUseData.getInstance().init(m_context);
        assertEquals("localhost", TcnShareUseData.getInstance().getIPAddress());
        assertEquals(9123, TcnShareUseData.getInstance().getSocketPort());
    }

    /** The debug page's slot test: the page lists the slots; a tap on one ships it on the board. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void theDebugSlotTestShipsTheTappedSlot() throws Exception {
        MainBackgroundActivityV2 activity = start();
        DeBugSlotTestFragment page = openPage(activity, 8, TwoMenuID.SLOT_TEST_DEBUG,
                DeBugSlotTestFragment.class);
        RecyclerView layers = page.getView().findViewById(R.id.stockRecyclerView);
        for (int i = 0; i < 100 && layers.getAdapter().getItemCount() == 0; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue(layers.getAdapter().getItemCount() > 0);
        idle(200);
        // the first layer's slot 3
        RecyclerView slots = layers.getChildAt(0).findViewById(R.id.rv_slot);
        slots.getChildAt(2).performClick();

        // the board gets the test ship of slot 3; the page shows the result (338, state 2)
        String success = SkinUtil.getSkinString(activity, R.string.background_notify_shipment_success);
        Dialog result = null;
        for (int i = 0; i < 400 && result == null; i++) {
            idle(20);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof OutDialog && latest.isShowing()
                    && success.equals(((TextView) latest.findViewById(R.id.out_dialog_title)).getText().toString())) {
                result = latest;
            }
            Thread.sleep(20);
        }
        assertNotNull(result);
        assertEquals("3", ((TextView) result.findViewById(R.id.out_dialog_number)).getText().toString());
        boolean shipped = false;
        for (byte[] frame : m_board.getFrames()) {
            shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x03, (byte) 0xFC, 0x55, (byte) 0xAA}, frame);
        }
        assertTrue(shipped);
    }

    /**
     * The temperature page keeps the mode and temperature chosen in the settings that the stand
     * timer reads, and the timer's check hands them to the board (TcnBoardIF.reqTempSetStand). No
     * drive of the spring machine takes that request: the board's drive layer reports it as one
     * that no drive handles.
     */
    @Test
    public void theTemperatureSetIsSavedAndHandedToTheBoard() throws Exception {
        MainBackgroundActivityV2 activity = start();
        View page = openPage(activity, 3, 301,
                TempSetFragment.class).getView();
        ((Spinner) page.findViewById(R.id.sp_mode)).setSelection(1);
        ((TempSeekbar) page.findViewById(R.id.seek_temp)).setProgress(6);
        ShadowLog.clear();
        page.findViewById(R.id.btn_temp_save).performClick();

        StandTimerV2Control.TempControl saved = new StandTimerV2Control.TempControl();
        assertTrue(saved.read());
        assertEquals(1, saved.query(0).mode);
        assertEquals(6, saved.query(0).temp);
        boolean handed = false;
        for (int i = 0; i < 200 && !handed; i++) {
            idle(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                handed |= item.msg.contains("reqTempSetStand") && item.msg.contains("grpNo: 0 temp: 6 ");
            }
            Thread.sleep(20);
        }
        assertTrue(handed);
    }

    /**
     * The temperature-controller page in Fahrenheit: 41 °F typed and saved is kept as 5 °C, the
     * temperature the stand timer hands to the board, and as 41 °F.
     */
    @Test
    public void aFahrenheitTemperatureIsSavedAsItsCelsius() throws Exception {
        TcnShareUseData.getInstance().setSerPortDrive485Control("/dev/ttyS9");
        TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]);
        TcnShareUseData.getInstance().setOtherDataInt("ENTempType", 1);
        try {
            MainBackgroundActivityV2 activity = start();
            View page = openPage(activity, 3, 304,
                    com.tallanor.background.standard.fragmentv2.tempset.TemperatureControlNew.class).getView();
            ((EditText) page.findViewById(R.id.en_temp)).setText("41");
            page.findViewById(R.id.btn_temp_save).performClick();

            StandWKYTimerV2Control.TempControl saved = new StandWKYTimerV2Control.TempControl();
            assertTrue(saved.read());
            assertEquals(5, saved.query(0).temp);
            assertEquals(41, saved.query(0).tempF);
        } finally {
            TcnShareUseData.getInstance().setSerPortDrive485Control("");
            TcnShareUseData.getInstance().setWsBoardType(TcnConstant.DEVICE_CONTROL_WS_TYPE[0]);
            TcnShareUseData.getInstance().setOtherDataInt("ENTempType", 0);
        }
    }

    /**
     * A vend that the board records (sales kept as STORE_SALES_TYPE[1] says) is listed on the
     * back end's sales report: its count and its amount.
     */
    @Test
    public void theSalesPageListsTheRecordedSale() throws Exception {
        TcnShareUseData.getInstance().setOtherData("StoreSalesDataType", TcnConstant.STORE_SALES_TYPE[1]);
        VendDBControl.getInstance().OnUpdateSlotPrice(true, 3, 3, "1.50");
        VendDBControl.getInstance().OnUpdateSlotExtantQuantity(true, 3, 3, 2);
        LinkedBlockingQueue<VendEventInfo> events = new LinkedBlockingQueue<>();
        TcnBoardIF.getInstance().registerListener(events::add);
        // a new order number each run: the board refuses one that it has shipped before
        TcnBoardIF.getInstance().ship(3, "1", "1.50", "T" + System.currentTimeMillis());
        VendEventInfo result = null;
        for (int i = 0; i < 400 && result == null; i++) {
            idle(20);
            VendEventInfo event = events.poll(20, TimeUnit.MILLISECONDS);
            if (event != null && (event.GetEventID() == 16 || event.GetEventID() == 17)) {
                result = event;
            }
        }
        assertNotNull(result);
        assertEquals(16, result.GetEventID());

        MainBackgroundActivityV2 activity = start();
        openPage(activity, 6, 602, SalesInfoAllFragment.class);
        View report = null;
        for (int i = 0; i < 100; i++) {
            idle(50);
            Fragment page = findFragment(activity.getSupportFragmentManager(),
                    SalesInfoTotalV2Fragment.class);
            report = page == null ? null : page.getView();
            if (report != null && report.findViewById(R.id.total_info_sum_text) != null
                    && "1".equals(((TextView) report.findViewById(R.id.total_info_sum_text)).getText().toString())) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(report);
        assertEquals("1", ((TextView) report.findViewById(R.id.total_info_sum_text)).getText().toString());
        assertEquals("1.50", ((TextView) report.findViewById(R.id.total_info_text)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.sales_no_data).getVisibility());
        // each total stands on its label's line, right of it
        idle(100);
        int[][] pairs = {{R.id.background_textview1, R.id.total_balance_text}, {R.id.background_textview2, R.id.total_sum_text},
                {R.id.background_textview11, R.id.total_info_text}, {R.id.background_textview12, R.id.total_info_sum_text}};
        for (int[] pair : pairs) {
            View label = report.findViewById(pair[0]);
            View value = report.findViewById(pair[1]);
            int[] labelAt = new int[2];
            int[] valueAt = new int[2];
            label.getLocationInWindow(labelAt);
            value.getLocationInWindow(valueAt);
            assertTrue(label.getWidth() > 0 && value.getHeight() > 0);
            assertEquals(labelAt[1], valueAt[1]);
            assertTrue(valueAt[0] >= labelAt[0] + label.getWidth());
        }
    }

    /**
     * The sales report's second tab, edit mode: a local cash amount emptied and saved keeps the
     * amount stored, and the page, read again, shows it.
     */
    @Test
    public void anEmptiedLocalCashAmountKeepsTheStoredOne() throws Exception {
        TcnShareUseData.getInstance().setOtherData("StoreSalesDataType", TcnConstant.STORE_SALES_TYPE[1]);
        TcnShareUseData.getInstance().setOtherData("refundBalancePaperLocal", "5");
        MainBackgroundActivityV2 activity = start();
        Fragment all = openPage(activity, 6, 602, SalesInfoAllFragment.class);
        ((RadioGroup) all.getView().findViewById(R.id.menusRadioGroup)).getChildAt(1).performClick();
        View page = null;
        for (int i = 0; i < 100 && (page == null || page.findViewById(R.id.btn_modify_price) == null); i++) {
            idle(50);
            Fragment broad = findFragment(activity.getSupportFragmentManager(),
                    com.tallanor.background.standard.fragmentv2.paymanager.SalesInfoTotalV2BroadFragment.class);
            page = broad == null ? null : broad.getView();
            Thread.sleep(20);
        }
        page.findViewById(R.id.btn_modify_price).performClick();
        Thread.sleep(900);
        ((EditText) page.findViewById(R.id.dqjs_reslut4)).setText("");
        page.findViewById(R.id.btn_sure).performClick();
        assertEquals("5", TcnShareUseData.getInstance().getOtherData("refundBalancePaperLocal", "0"));
        assertEquals("5", ((EditText) page.findViewById(R.id.dqjs_reslut4)).getText().toString());
    }

    /**
     * The serial-port page, in its edit mode (entered with its password), stores the port picked
     * for the main board where the board reads it on its next start.
     */
    @Test
    public void theSerialPortPickedIsStoredForTheBoard() throws Exception {
        TcnShareUseData.getInstance().setBoardSerPortFirst("");
        MainBackgroundActivityV2 activity = start();
        View page = openPage(activity, 4, 404,
                SerialPortSettingFragment.class).getView();
        page.findViewById(R.id.btn_Change).performClick();
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.et_enter_pass)).setText("202010");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.view_01).getVisibility());

        page.findViewById(R.id.main_device_board).performClick();
        Dialog picker = latestDialog();
        PickerView wheel = picker.findViewById(R.id.pickerview);
        // the wheel turned to the stand-in board's port and let go
        wheel.setSelected(m_board.getPortPath());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        picker.findViewById(R.id.dialog_comfir_btn).performClick();

        // the settings as the board reads them on its next start
        setInstance(TcnShareUseData.class, "m_Instance", null);
        TcnShareUseData.getInstance().init(m_context);
        assertEquals(m_board.getPortPath(), TcnShareUseData.getInstance().getBoardSerPortFirst());
    }

    /** A finger put down on the middle of the view's part on the screen and lifted, through its window. */
    private static void touch(View v) {
        Rect seen = new Rect();
        assertTrue("on the screen: " + v, v.getGlobalVisibleRect(seen) && !seen.isEmpty());
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 80 : 0), action, seen.exactCenterX(), seen.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle(300);
    }

    /** Half a second of the screen's frames: drawing is what moves a pager's scroll on to its page. */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idle(17);
            screen.draw(canvas);
        }
        idle(100);
    }


    /** Opens a second-level page as the operator does: its first-level menu, then a touch on its tab. */
    private static <T extends Fragment> T openTab(MainBackgroundActivityV2 activity, int oneId, int tabTitle, Class<T> type) {
        RadioGroup oneMenus = activity.findViewById(R.id.oneMenus);
        for (int i = 0; i < oneMenus.getChildCount(); i++) {
            if (Integer.valueOf(oneId).equals(oneMenus.getChildAt(i).getTag())) {
                touch(oneMenus.getChildAt(i));
            }
        }
        idle(500);
        String title = SkinUtil.getSkinString(activity, tabTitle);
        java.util.List<View> tabs = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) tabs, title, View.FIND_VIEWS_WITH_TEXT);
        for (View tab : tabs) {
            if (tab instanceof RadioButton && tab.isShown()) {
                touch(tab);
            }
        }
        frames(activity);
        T page = type.cast(findFragment(activity.getSupportFragmentManager(), type));
        assertNotNull(type.getSimpleName(), page);
        assertTrue(page.getUserVisibleHint());
        return page;
    }

    /** The admin menu as the login opens it. */
    private ActivityController<com.tallanor.bcomm.MenuActivity1> openAdminMenu() {
        com.tallanor.bcomm.constant.TcnCommonBack.getInstance().init(m_context);
        ActivityController<com.tallanor.bcomm.MenuActivity1> menu = Robolectric.buildActivity(com.tallanor.bcomm.MenuActivity1.class).setup();
        idle(300);
        return menu;
    }

    /** The admin menu's back and exit stay on the screen below its grid; back closes the menu. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void theAdminMenuShowsBackAndExitBesideItsGrid() {
        com.tallanor.bcomm.MenuActivity1 menu = openAdminMenu().get();
        GridView grid = menu.findViewById(com.tallanor.bcomm.R.id.menu_grid);
        View exit = menu.findViewById(com.tallanor.bcomm.R.id.btn_exit);
        Rect seen = new Rect();
        assertTrue(exit.getGlobalVisibleRect(seen) && !seen.isEmpty());
        Rect gridSeen = new Rect();
        grid.getGlobalVisibleRect(gridSeen);
        assertTrue(gridSeen.bottom <= seen.top);
        touch(menu.findViewById(com.tallanor.bcomm.R.id.btn_back));
        assertTrue(menu.isFinishing());
    }

    /** Goods management (data type 2): add opens the goods editor, whose confirm stores the goods, and the page lists it. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void theGoodsPageAddsAGoodsItemAndListsIt() throws Exception {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[2]);
        com.tallanor.bcomm.MenuActivity1 menu = openAdminMenu().get();
        GridView grid = menu.findViewById(com.tallanor.bcomm.R.id.menu_grid);
        touch(grid.getChildAt(1));
        Intent goods = shadowOf(menu).getNextStartedActivity();
        assertEquals(com.tallanor.bcomm.standard.GoodsManageActivity.class.getName(), goods.getComponent().getClassName());
        ActivityController<com.tallanor.bcomm.standard.GoodsManageActivity> page =
                Robolectric.buildActivity(com.tallanor.bcomm.standard.GoodsManageActivity.class, goods).setup();
        idle(300);
        touch(page.get().findViewById(com.tallanor.bcomm.R.id.bt_add));
        Intent add = shadowOf(page.get()).getNextStartedActivity();
        page.pause();
        ActivityController<com.tallanor.bcomm.standard.GoodsEditActivity> edit =
                Robolectric.buildActivity(com.tallanor.bcomm.standard.GoodsEditActivity.class, add).setup();
        idle(300);
        Activity editor = edit.get();
        ((EditText) editor.findViewById(com.tallanor.bcomm.R.id.et_goods_name)).setText("Soda");
        ((EditText) editor.findViewById(com.tallanor.bcomm.R.id.et_goods_number)).setText("G7");
        ((EditText) editor.findViewById(com.tallanor.bcomm.R.id.et_goods_price)).setText("2.20");
        touch(editor.findViewById(com.tallanor.bcomm.R.id.bt_confirm));
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(editor.isFinishing());
        edit.pause().stop().destroy();
        page.resume();
        RecyclerView list = page.get().findViewById(com.tallanor.bcomm.R.id.rv_goods);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertEquals("Soda", ((TextView) list.getChildAt(0).findViewById(com.tallanor.bcomm.R.id.tv_goods_name)).getText().toString());
        page.pause().stop().destroy();
    }

    /** A lone decimal point typed as an amount of the discount dialog is refused with a tip, the dialog stays open. */
    @Test
    public void marketDialogRefusesALoneDecimalPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a saved discount with one empty entry
        String saved = com.tallanor.tools.utils.Utils.getExternalStorageDirectory() + "/TcnFolder/market_zk.txt";
        com.tallanor.tools.utils.TcnUtility.saveJsonStringToFile("{\"name\":\"market_zk\",\"type\":1,\"markerType\":1,\"marketInfos\":[{\"key\":\"discount1\",\"satisfy\":\"\",\"discount\":\"\",\"way\":1}]}", saved);
        new java.io.File(saved).deleteOnExit();
        com.tallanor.background.standard.fragmentv2.dialog.MarketDialog dialog = new com.tallanor.background.standard.fragmentv2.dialog.MarketDialog(activity, 1);
        dialog.show();
        idle(300);
        RecyclerView rows = dialog.findViewById(R.id.rcv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_man_money)).setText(".");
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_preferential_money)).setText("9");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertTrue(dialog.isShowing());
    }

    /** Cooling and heating: the compressor's period row opens the time picker; the time picked is saved. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void aCoolingPeriodIsPickedAndSaved() throws Exception {
        MainBackgroundActivityV2 activity = start();
        View page = openTab(activity, 3, R.string.bg_two_menu_name_stand_301, TempSetFragment.class).getView();
        ViewGroup periods = page.findViewById(R.id.view_cpr_time);
        TextView time = periods.getChildAt(0).findViewById(R.id.tv_value);
        touch(time);
        Dialog picker = latestDialog();
        RecyclerView halfHours = picker.findViewById(R.id.select_date);
        // 08:00 to 18:00
        for (int position : new int[]{16, 36}) {
            halfHours.scrollToPosition(position);
            idle(100);
            halfHours.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        touch(picker.findViewById(R.id.select_btn));
        assertEquals("08:00-18:00", time.getText().toString());
        touch(page.findViewById(R.id.btn_cpr_save));

        StandTimerV2Control.TempControl saved = new StandTimerV2Control.TempControl();
        assertTrue(saved.read());
        assertEquals(Arrays.asList("08:00-18:00"), StandTimerV2Control.TimeRange.toString(saved.query(0).times));
    }

    /** The slots of the first layer once the page has loaded them. */
    private static RecyclerView slotCells(View page) throws Exception {
        RecyclerView layers = page.findViewById(R.id.stockRecyclerView);
        if (layers == null) {
            layers = page.findViewById(R.id.slotInfoRecyclerView);
        }
        for (int i = 0; i < 100 && (layers.getChildCount() == 0
                || ((RecyclerView) layers.getChildAt(0).findViewById(R.id.rv_slot)).getChildCount() == 0); i++) {
            idle(50);
            Thread.sleep(20);
        }
        return layers.getChildAt(0).findViewById(R.id.rv_slot);
    }

    /** Replenishment > Slot test: touching slot 2 test-ships it; the board fails it and the fault list shows the fault. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void aFailedSlotTestShowsInTheFaultList() throws Exception {
        m_board.setShipFault(true, 3);
        int faultsBefore = com.tallanor.tools.utils.FaultManager.get().getAll().size();
        MainBackgroundActivityV2 activity = start();
        View page = openTab(activity, 1, R.string.bg_two_menu_name_stand_104, SlotTestFragment.class).getView();
        touch(slotCells(page).getChildAt(1));
        boolean shipped = false;
        for (int i = 0; i < 200 && !shipped; i++) {
            idle(20);
            for (byte[] frame : m_board.getFrames()) {
                shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x02, (byte) 0xFD, 0x55, (byte) 0xAA}, frame);
            }
            Thread.sleep(20);
        }
        assertTrue(shipped);
        idle(3000);
        View faults = openTab(activity, 5, R.string.bg_two_menu_name_stand_501, FaultInquiryFragment.class).getView();
        faults.findViewById(R.id.btn_fault_query).performClick();
        RecyclerView list = faults.findViewById(R.id.rv_faults);
        assertEquals(faultsBefore + 1, list.getAdapter().getItemCount());
    }

    /** "Test all" on the slot test page tests each slot the number of times its count field shows (1 as the page starts). */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void testAllTestsEachSlotTheCountShown() throws Exception {
        MainBackgroundActivityV2 activity = start();
        View page = openTab(activity, 1, R.string.bg_two_menu_name_stand_104, SlotTestFragment.class).getView();
        slotCells(page);
        touch(page.findViewById(R.id.update_stock_btn));
        TextView count = page.findViewById(R.id.test_num_text);
        assertEquals("1", count.getText().toString());
        touch(page.findViewById(R.id.all_stock_btn));
        touch(latestDialog().findViewById(R.id.dialog_comfir_btn));
        boolean shipped = false;
        for (int i = 0; i < 300 && !shipped; i++) {
            idle(20);
            for (byte[] frame : m_board.getFrames()) {
                shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x01, (byte) 0xFE, 0x55, (byte) 0xAA}, frame);
            }
            Thread.sleep(20);
        }
        assertTrue(shipped);
    }

    /** Replenishment > Slot settings: touching slot 2 opens the V2 slot editor; the price set there, scrolled to, is saved, and the page shows it when it is back on top. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void theV2SlotEditorReachedFromASlotCellSavesThePrice() throws Exception {
        TcnShareUseData.getInstance().setPricePointCount(2);
        MainBackgroundActivityV2 activity = start();
        View page = openTab(activity, 1, R.string.bg_two_menu_name_stand_103, SlotInfoSetting2Fragment.class).getView();
        touch(slotCells(page).getChildAt(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlotEditV2Activity.class.getName(), opened.getComponent().getClassName());
        m_controller.pause().stop();
        ActivityController<SlotEditV2Activity> edit = Robolectric.buildActivity(SlotEditV2Activity.class, opened).setup();
        idle(300);
        Activity editor = edit.get();
        ScrollView scroll = (ScrollView) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        View price = editor.findViewById(R.id.ed_goods_price);
        scroll.scrollTo(0, price.getTop());
        idle(100);
        touch(price);
        Dialog priceDialog = latestDialog();
        ((EditText) priceDialog.findViewById(R.id.dialog_contens_text1)).setText("1.80");
        priceDialog.findViewById(R.id.dialog_comfir_btn).performClick();
        View save = editor.findViewById(R.id.btn_save);
        scroll.scrollTo(0, save.getTop());
        idle(100);
        touch(save);
        Coil_info saved = null;
        for (int i = 0; i < 100; i++) {
            idle(50);
            saved = VendDBControl.getInstance().getCoilInfo(2);
            if (new BigDecimal("1.80").compareTo(new BigDecimal(saved.getPar_price())) == 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(0, new BigDecimal("1.80").compareTo(new BigDecimal(saved.getPar_price())));
        edit.pause().stop().destroy();
        m_controller.restart().resume();
        TextView cellPrice = null;
        for (int i = 0; i < 100 && (cellPrice == null || !"1.80".equals(cellPrice.getText().toString())); i++) {
            idle(50);
            cellPrice = slotCells(page).getChildAt(1).findViewById(R.id.tv_goods_price);
            Thread.sleep(20);
        }
        assertEquals("1.80", cellPrice.getText().toString());
    }

    /** Shows a page of the high machine (board 3075) in the back end, as its menus would. */
    private <T extends Fragment> T show(T page) {
        start().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(1000);
        return page;
    }

    /** The heating belt page stores the flip as off (0) when neither flip box is checked. */
    @Test
    public void theBeltStrategySavedWithNoFlipBoxCheckedKeepsTheFlipOff() {
        com.tallanor.tools.bean.heat.HeatShipData left = new com.tallanor.tools.bean.heat.HeatShipData();
        left.setStrategyId(1);
        left.setStrategyName("Left");
        java.util.HashMap<Integer, com.tallanor.tools.bean.heat.HeatShipData> strategies = new java.util.HashMap<>();
        strategies.put(1, left);
        TcnShareUseData.getInstance().setOtherData("heatShipData", new com.google.gson.Gson().toJson(strategies));
        View page = show(new com.tallanor.background.standard.fragmentv2.debug.heat.DebugBeltSetFragment()).getView();
        // the strategy's flip is off: the "off" box is checked; the user unchecks it and saves
        page.findViewById(R.id.fx_num1).performClick();
        page.findViewById(R.id.btn_save).performClick();

        assertEquals(0, com.tallanor.tools.bean.heat.HeatShipStrategy.getInstance().getHeatShipDataById(1).getD2());
    }

    /** The batch price page of the two slot columns swaps to its selection controls and back. */
    @Test
    public void theColumnPricePageSwapsToItsSelectionControlsAndBack() {
        TcnShareUseData.getInstance().setYsBoardType(3075);
        View page = show(new com.tallanor.background.standard.fragmentv2.operations.shhf.bhyy.SHHFPriceSettingFragment()).getView();
        page.findViewById(R.id.update_stock_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_shhf_row_1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_shhf_row_1).getVisibility());
        page.findViewById(R.id.stock_cancle_btn).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.fl_shhf_row_2).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_shhf_row_2).getVisibility());
    }

    /** The lift motor page keeps the target floor picked when the board answers the floor count again. */
    @Test
    public void theLiftKeepsThePickedFloorWhenTheFloorCountIsQueriedAgain() {
        TcnShareUseData.getInstance().setYsBoardType(3075);
        View page = show(new com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFElevatingMotorFragment()).getView();
        TextView target = page.findViewById(R.id.tv_move);
        target.setText("5");
        TcnBoardIF.getInstance().sendMsgToUI(389, 28, 12, -1, null, null, null, null, null);
        idle(100);
        assertEquals("5", target.getText().toString());
    }
}
