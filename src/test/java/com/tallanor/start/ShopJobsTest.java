package com.tallanor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tallanor.bcomm.LoginMenu;
import com.tallanor.bcomm.MenuActivity1;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.dialog.RefundCoinDialog;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.pay.DialogPayY;
import com.tallanor.bcomm.MenuSettingsSpringActivity;
import com.tallanor.bcomm.standard.GoodsManageActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.vending.StartActivity;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.view.PageRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start's jobs on the stand-in machine (StandInMachine: the spring board and the MDB cash board
 * on pseudo-terminals, four stored slots): the app starts, the start screen opens the shop, which
 * shows the slots and goods from the database; a tap on a stocked slot opens its pay dialog, cash
 * pays for a slot that ships through the board and the shop shows the result, a tap on the
 * empty slot shows that it is sold out and one on a slot that the board does not find shows that
 * it is faulty; the quick-entry password on the shop's keypad opens the back end's login; with a lift
 * board, the lift page's parameter list and its query.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class ShopJobsTest {

    private final List<ActivityController<?>> m_screens = new ArrayList<>();

    /** The screens end with the test, so that no listener of theirs outlives it. */
    @After
    public void tearDown() {
        if (m_start != null) {
            m_start.close();
        }
        for (int i = m_screens.size() - 1; i >= 0; i--) {
            m_screens.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainAct startShop() {
        Application app = RuntimeEnvironment.getApplication();
        StandInMachine.startServices(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        ActivityController<StartActivity> startScreen = Robolectric.buildActivity(StartActivity.class, main).setup();
        m_screens.add(startScreen);
        StartActivity start = startScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("the start screen opens the shop", next);
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        ActivityController<MainAct> shopScreen = Robolectric.buildActivity(MainAct.class, next).setup();
        m_screens.add(shopScreen);
        MainAct shop = shopScreen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shop;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theAppStartsAndTheShopShowsTheStoredSlots() {
        MainAct shop = startShop();
        PageRecyclerView pages = shop.findViewById(com.tallanor.vending.R.id.vp);
        assertEquals(4, pages.getChildCount());
        String[] names = {"Water", "Cola", "Juice"};
        for (int i = 0; i < names.length; i++) {
            List<String> shown = new ArrayList<>();
            texts(pages.getChildAt(i), shown);
            assertTrue(shown.toString(), shown.contains(names[i]));
            assertTrue(shown.toString(), shown.contains("1.50 元"));
        }
        // the empty slot shows the code's own sold-out text instead of its price
        List<String> empty = new ArrayList<>();
        texts(pages.getChildAt(StandInMachine.EMPTY_SLOT - 1), empty);
        assertTrue(empty.toString(), empty.contains("Tea"));
        assertTrue(empty.toString(), empty.contains(shop.getString(com.tallanor.vending.R.string.sold_out)));
    }

    /** A finger put down on the middle of the view and lifted, through the window. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        v.getRootView().dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0);
        v.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    private final LinkedBlockingQueue<VendEventInfo> m_events = new LinkedBlockingQueue<VendEventInfo>();

    /**
     * The shop's events (after the shop's own listener has taken them), awaited while the main
     * looper's clock moves on 50 ms a round and the board's threads go on in real time.
     */
    private VendEventInfo awaitEvent(int... eventIds) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            VendEventInfo event = m_events.poll(25, TimeUnit.MILLISECONDS);
            if (event == null) {
                continue;
            }
            for (int id : eventIds) {
                if (event.m_iEventID == id) {
                    return event;
                }
            }
        }
        return null;
    }

    /** The shop, with its events gathered. */
    private MainAct startShopListening() {
        MainAct shop = startShop();
        TcnVendIF.getInstance().registerListener(m_events::add);
        return shop;
    }

    /** The slot of the given number tapped on the shop's first page. */
    private static void tapSlot(MainAct shop, int slotNo) {
        PageRecyclerView pages = shop.findViewById(com.tallanor.vending.R.id.vp);
        tap(pages.getChildAt(slotNo - 1));
    }

    /** The texts that the latest dialog shows. */
    private static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        return shown;
    }

    /** The start command's host, for the jobs that go through its steps as a person's would. */
    private AppStart m_start;

    /** The shop through the start command's host, with its events gathered. */
    private void startThroughTheHost() throws Exception {
        m_start = new AppStart();
        m_start.begin();
        TcnVendIF.getInstance().registerListener(m_events::add);
    }

    @Test
    public void aTapOnTheSecondGoodsItemOpensThePayDialogOfItsSlot() throws Exception {
        startThroughTheHost();
        m_start.steps("tap:img@2");
        // 19: the board has selected the slot, and the shop opens the pay dialog with its goods
        VendEventInfo selected = awaitEvent(19);
        assertNotNull(selected);
        assertEquals(2, selected.m_lParam1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPayWm);
        List<String> shown = latestDialogTexts();
        assertTrue(shown.toString(), shown.contains(m_start.top().getString(com.tallanor.vending.R.string.app_ui_pay_slot) + 2));
        assertTrue(shown.toString(), shown.contains(m_start.top().getString(com.tallanor.vending.R.string.app_ui_pay_product_name) + "Cola"));
    }

    @Test
    public void cashPaysForASlotThatShipsThroughTheBoard() throws Exception {
        MainAct shop = startShopListening();
        // a coin and a bill of 1.00 each go to the credit (311 coin, 310 bill)
        StandInMachine.cash().insertCoin(100);
        assertNotNull(awaitEvent(311));
        StandInMachine.cash().insertBill(100);
        assertNotNull(awaitEvent(310));
        tapSlot(shop, StandInMachine.SLOT_WITH_STOCK);
        // 316: the credit covers the price; the shop asks to buy with it or to take it back
        VendEventInfo covered = awaitEvent(316);
        assertNotNull(covered);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof RefundCoinDialog);
        ask.findViewById(com.tallanor.vending.R.id.btn_shopping).performClick();

        // 16 ship success, 17 ship failure
        VendEventInfo result = awaitEvent(16, 17);
        assertNotNull(result);
        assertEquals(16, result.m_iEventID);
        boolean shipped = false;
        for (byte[] frame : StandInMachine.board().getFrames()) {
            shipped |= frame[2] == StandInMachine.SLOT_WITH_STOCK;
        }
        assertTrue(shipped);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = latestDialogTexts();
        assertTrue(shown.toString(), shown.contains(shop.getString(com.tallanor.vending.R.string.ui_base_notify_shipment_success)));
    }

    @Test
    public void aTapOnTheEmptySlotShowsItIsSoldOut() throws Exception {
        MainAct shop = startShopListening();
        tapSlot(shop, StandInMachine.EMPTY_SLOT);
        // 21: the slot is sold out
        VendEventInfo soldOut = awaitEvent(21);
        assertNotNull(soldOut);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(ShadowToast.getLatestToast().getView(), shown);
        assertEquals(shop.getString(com.tallanor.vending.R.string.ui_base_aisle_name) + StandInMachine.EMPTY_SLOT
                + shop.getString(com.tallanor.vending.R.string.ui_base_notify_sold_out), shown.get(0));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapOnADisabledSlotShowsItIsInvalid() throws Exception {
        MainAct shop = startShopListening();
        // as the slot editor saves "Disabled" (slot status 3)
        TcnBoardIF.getInstance().reqUpdateSlotInfoJson(JsonParser.parseString("[{\"Coil_id\":2,\"iSlot_status\":3}]").getAsJsonArray());
        tapSlot(shop, 2);
        // 20: the slot is invalid, 19: selected
        VendEventInfo invalid = awaitEvent(20, 19);
        assertNotNull(invalid);
        assertEquals(20, invalid.m_iEventID);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(ShadowToast.getLatestToast().getView(), shown);
        assertEquals(shop.getString(com.tallanor.vending.R.string.ui_base_notify_invalid_slot), shown.get(0));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapOnASlotThatTheBoardDoesNotFindShowsItIsFaulty() throws Exception {
        int faulty = 2;
        MainAct shop = startShopListening();
        StandInMachine.board().setMissingSlot(faulty);
        tapSlot(shop, faulty);
        // 51: the slot is faulty
        VendEventInfo fault = awaitEvent(51, 19);
        assertNotNull(fault);
        assertEquals(51, fault.m_iEventID);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(ShadowToast.getLatestToast().getView(), shown);
        assertEquals(shop.getString(com.tallanor.vending.R.string.board_notify_slot_faultSlot) + faulty, shown.get(0));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theQuickEntryPasswordOnTheKeypadOpensTheBackEndsLogin() throws Exception {
        TcnShareUseData.getInstance().setLoginPassword("135791");
        startThroughTheHost();
        StringBuilder keys = new StringBuilder("tap:function_bar_btn_keyboard");
        for (char digit : StandInMachine.QUICK_ENTRY_PASSWORD.toCharArray()) {
            keys.append(";tap:keyboard_btn_").append(digit);
        }
        m_start.steps(keys + ";tap:keyboard_btn_enter");
        assertTrue("the board side's service opens the login", m_start.top() instanceof LoginMenu);

        m_start.steps("type:et_pwd=111111;tap:rb_sure");
        assertTrue(m_start.top() instanceof LoginMenu);
        List<String> shown = new ArrayList<>();
        texts(ShadowToast.getLatestToast().getView(), shown);
        assertEquals(m_start.top().getString(com.tallanor.bcomm.R.string.background_tip_psw_error)
                + m_start.top().getString(com.tallanor.bcomm.R.string.background_tip_psw_remain) + 2
                + m_start.top().getString(com.tallanor.bcomm.R.string.background_tip_psw_oppor), shown.get(0));

        m_start.steps("type:et_pwd=135791;tap:rb_sure");
        assertTrue(m_start.top() instanceof MenuActivity1);
    }

    /**
     * The quick-entry password on the shop's keypad, then the back end's default login password; the
     * pause lets the app's double-touch guard (TcnUtilityUI) take the next touch.
     */
    private static final String WAY_IN = "tap:function_bar_btn_keyboard;tap:keyboard_btn_2;tap:keyboard_btn_4;tap:keyboard_btn_6;"
            + "tap:keyboard_btn_8;tap:keyboard_btn_enter;type:et_pwd=000000;tap:rb_sure;wait:500";

    /** On the machine as the setup guide leaves it (spring board, data type 2) the menu's cells, touched by their text, open their pages. */
    @Test
    public void theMenusCellsOpenTheirPagesByTheirText() throws Exception {
        startThroughTheHost();
        // the menu opens its pages through the component bus, on a thread of its own
        m_start.steps(WAY_IN + ";tap:\"Goods management\";wait:1000");
        assertTrue(m_start.top() instanceof GoodsManageActivity);
        m_start.steps("back;wait:500;tap:\"Machine settings\";wait:1000");
        assertTrue(m_start.top() instanceof MenuSettingsSpringActivity);
    }

    /** The new back end's tab, touched by its text, shows the external storage's sizes; a drag scrolls a long page. */
    @Test
    public void aboutThisMachineShowsTheStoragesSizesAndADragScrollsALongPage() throws Exception {
        startThroughTheHost();
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"About this machine\";wait:2000");
        TextView total = m_start.top().findViewById(m_start.top().getResources().getIdentifier("SDTotalSize", "id", m_start.top().getPackageName()));
        assertTrue(total.getText().toString(), total.getText().toString().matches("/[0-9.]+ [KMGT]?B"));
        // the main cabinet's debug page is taller than the screen: a drag over it brings its last button up
        m_start.steps("tap:\"Machine debug\";wait:2000");
        View last = m_start.top().findViewById(m_start.top().getResources().getIdentifier("recovery_btn", "id", m_start.top().getPackageName()));
        Rect seen = new Rect();
        assertTrue(!last.getGlobalVisibleRect(seen) || seen.height() < last.getHeight());
        m_start.steps("scroll:stand_bchestnut_textview1;wait:500");
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
    }

    /** The start's machine with -Dlift=true: a lift board's group 1 on the fourth port. */
    public static class WithLift extends StandInMachine {
        @Override
        public void onCreate() {
            System.setProperty("lift", "true");
            super.onCreate();
            System.clearProperty("lift");
        }
    }

    /**
     * The board's start has the back end build its parameter lists: the lift page's second "Please
     * choose" lists the lift's parameters, and "Query" with the picked one asks the lift board for it
     * and shows the value that the board answers in "Parameter value".
     */
    @Test
    @Config(application = WithLift.class)
    public void theLiftPagesParameterPickerListsTheParametersAndTheQueryReachesTheLiftBoard() throws Exception {
        startThroughTheHost();
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"Machine debug\";wait:2000;tap:\"Lift cabinet\";wait:2000;"
                + "tap:btn_edit_select_btn@1;wait:1000;tap:\"1\";wait:300;tap:\"OK\";wait:1000;tap:btn_edit_select_btn_2@1;wait:1000");
        String param = m_start.top().getString(com.tallanor.bcomm.R.string.background_lift_param_3);
        assertTrue(latestDialogTexts().contains(param));
        StandInMachine.lift().setParameter(3, 1234);
        m_start.steps("tap:\"" + param + "\";wait:300;tap:\"OK\";wait:1000;tap:btn_edit_query_btn@1");
        TextView value = m_start.top().findViewById(m_start.top().getResources().getIdentifier("canshu_chaxun_jieguo_text", "id", m_start.top().getPackageName()));
        // after the lifter's status query, the board idle: query (0x51) of group 1's parameter 3,
        // whose value the board answers
        boolean asked = false;
        for (int i = 0; i < 50 && !(asked && "1234".contentEquals(value.getText())); i++) {
            m_start.steps("wait:200");
            for (byte[] frame : StandInMachine.lift().getFrames()) {
                asked |= frame[2] == 0x51 && frame[3] == 1 && frame[4] == 3;
            }
        }
        assertTrue(asked);
        assertEquals("1234", value.getText().toString());
    }

    /** The lift page's "Set" with lift 1, a picked parameter and a value sends that value for that parameter to the lift board. */
    @Test
    @Config(application = WithLift.class)
    public void theLiftPagesSetSendsThePickedParameterToTheLiftBoard() throws Exception {
        startThroughTheHost();
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"Machine debug\";wait:2000;tap:\"Lift cabinet\";wait:2000");
        View set = m_start.top().findViewById(m_start.top().getResources().getIdentifier("menu_lift_set_param_select", "id", m_start.top().getPackageName()));
        set.findViewById(m_start.top().getResources().getIdentifier("btn_edit_select_btn", "id", m_start.top().getPackageName())).performClick();
        m_start.steps("wait:1000;tap:\"1\";wait:300;tap:\"OK\";wait:1000");
        set.findViewById(m_start.top().getResources().getIdentifier("btn_edit_select_btn_2", "id", m_start.top().getPackageName())).performClick();
        m_start.steps("wait:1000;tap:\"" + m_start.top().getString(com.tallanor.bcomm.R.string.background_lift_param_3) + "\";wait:300;tap:\"OK\";wait:1000");
        ((TextView) set.findViewById(m_start.top().getResources().getIdentifier("btn_edit_edit_input", "id", m_start.top().getPackageName()))).setText("500");
        set.findViewById(m_start.top().getResources().getIdentifier("btn_edit_query_btn", "id", m_start.top().getPackageName())).performClick();
        m_start.steps("wait:1000;tap:\"OK\"");
        // after the lifter's status query, the board idle: set (0x82) of group 1's parameter 3 to 500 (0x01F4)
        boolean sent = false;
        for (int i = 0; i < 50 && !sent; i++) {
            m_start.steps("wait:200");
            for (byte[] frame : StandInMachine.lift().getFrames()) {
                sent |= frame[2] == (byte) 0x82 && frame[3] == 1 && frame[4] == 3 && frame[5] == 0x01 && frame[6] == (byte) 0xF4;
            }
        }
        assertTrue(sent);
    }

    /**
     * The main cabinet's "Query faults" waits 2 s for the board's answer before it shows "normal";
     * leaving the back end in that time ends the wait with the page, and the shop goes on.
     */
    @Test
    public void leavingTheDebugPageRightAfterAFaultQueryLeavesTheShopRunning() throws Exception {
        startThroughTheHost();
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"Machine debug\";wait:2000;tap:search_error_btn;tap:btn_exit;wait:3000");
        assertTrue(m_start.top() instanceof MainAct);
    }

    /** The lift page's target temperature is a whole number: "5.5" for "Refrigeration" asks for the temperature again. */
    @Test
    @Config(application = WithLift.class)
    public void theLiftPageAsksAgainForATemperatureThatIsNotWhole() throws Exception {
        startThroughTheHost();
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"Machine debug\";wait:2000;tap:\"Lift cabinet\";wait:2000");
        View page = m_start.top().findViewById(m_start.top().getResources().getIdentifier("menu_lift_query_param", "id", m_start.top().getPackageName()));
        while (!(page instanceof ScrollView)) {
            page = (View) page.getParent();
        }
        page.findViewById(m_start.top().getResources().getIdentifier("wd_model_board", "id", m_start.top().getPackageName())).performClick();
        m_start.steps("wait:500;tap:\"" + m_start.top().getString(com.tallanor.background.R.string.refrigeration) + "\";wait:300");
        ((TextView) page.findViewById(m_start.top().getResources().getIdentifier("set_temp_edit", "id", m_start.top().getPackageName()))).setText("5.5");
        page.findViewById(m_start.top().getResources().getIdentifier("wd_model_btn", "id", m_start.top().getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(ShadowToast.getLatestToast().getView(), shown);
        assertTrue(shown.toString(), shown.contains(m_start.top().getString(com.tallanor.background.R.string.please_enter_temperature)));
    }

    /** The 10-inch shop's help: its "Help back", below the pictures in the help's window, is on the screen and a touch on it closes the help. */
    @Test
    public void theHelpsBackButtonClosesTheHelp() throws Exception {
        startThroughTheHost();
        m_start.steps("tap:function_bar_btn_help;wait:1000");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof DialogHelpY && help.isShowing());
        m_start.steps("tap:help_back;wait:500");
        assertFalse(help.isShowing());
    }

    /** On a 1080 x 1920 display the app starts the large shop, whose pay dialog is DialogPayY. */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-port-mdpi")
    public void aLargeDisplayStartsTheLargeShop() throws Exception {
        startThroughTheHost();
        m_start.steps("tap:img@2");
        assertNotNull(awaitEvent(19));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPayY);
    }
}
