package com.tallanor.bcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.sun.net.httpserver.HttpServer;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.CakesEditAct;
import com.tallanor.background.standard.fragmentv2.system.AndroidSystemFragment;
import com.tallanor.bcomm.activitynew.LoginBackGroudMenu;
import com.tallanor.bcomm.cfmkx.MenuSettingsCfmKxActivity;
import com.tallanor.bcomm.coco.MenuSettingsCocoActivity;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.fddouble.MenuSettingsLiftFdDoubleActivity;
import com.tallanor.bcomm.fdzk.MenuSettingsFDZKActivity;
import com.tallanor.bcomm.fdzp.MenuSettingsHefanZpActivity;
import com.tallanor.bcomm.icec.IceLogoutActivity;
import com.tallanor.bcomm.icec.MachineStartActivity;
import com.tallanor.bcomm.icec.SetSwitchMachineActivity;
import com.tallanor.bcomm.kima.MenuSettingsKimaActivity;
import com.tallanor.bcomm.mbl.MenuSettingsMblActivity;
import com.tallanor.bcomm.mlz.OperationManageMLZ;
import com.tallanor.bcomm.pfrice.MenuSettingsPfRiceActivity;
import com.tallanor.bcomm.standard.GoodsAisleEditActivity;
import com.tallanor.bcomm.standard.GoodsAisleManageActivity;
import com.tallanor.bcomm.standard.GoodsEditActivity;
import com.tallanor.bcomm.standard.GoodsManageActivity;
import com.tallanor.bcomm.standard.InformationConfigActivity;
import com.tallanor.bcomm.standard.PasswordManageActivity;
import com.tallanor.bcomm.standard.adapter.GoodsAdapter;
import com.tallanor.bcomm.update.Updatepro;
import com.tallanor.bcomm.standbase.MenuSettingsStandActivity;
import com.tallanor.bcomm.standjs.MenuSettingsStandJsActivity;
import com.tallanor.bcomm.wrsdgs.MenuSettingsWrsdGsActivity;
import com.tallanor.bcomm.ysboard.MenuSettingsYsBoardActivity;
import com.tallanor.cpt_board.ComponentBoard;
import com.tallanor.cpt_board.StandInMdbDevice;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.MdbProtocol;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendControl;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.start.StandInMachine;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.IceInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.ComponentApp;

import org.greenrobot.eventbus.EventBus;

import android_serialport_api.SerialPortController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The admin back end as the program reaches it, with the board running on the stand-in spring
 * board: ComponentBackground's login action on the component bus opens the login, the stored
 * passwords decide who gets in, the menu's machine entry opens the settings menu of the machine
 * kind that the settings select, that menu test-ships on the board, and the sales screen lists
 * the sales that the board recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminBackEndTest {

    /** Positions in the admin menu. */
    private static final int PASSWORDS_ENTRY = 2;
    private static final int MACHINE_ENTRY = 7;
    private static final int SALES_ENTRY = 9;
    private static final int UPDATE_ENTRY = 5;

    private static final int SLOT = 5;

    private Application m_app;
    private StandInSpringBoard m_board;
    private StandInMdbDevice m_mdb;
    private final LinkedBlockingQueue<VendEventInfo> m_events = new LinkedBlockingQueue<VendEventInfo>();

    @Before
    public void setUp() throws Exception {
        stopAppBoard();
        dropSingletons();
        m_app = RuntimeEnvironment.getApplication();
        m_board = new StandInSpringBoard();
        TcnShareUseData settings = TcnShareUseData.getInstance();
        settings.init(m_app);
        settings.setLoginPassword("246810");
        settings.setReplenishPassword("135790");
        UIComBack.getInstance().setPassWordInputCount(0);
        UIComBack.getInstance().setPassardRepInputCount(0);

        // a spring machine: one spring board on serial port 1 as board group 1
        settings.setBoardSerPortFirst(m_board.getPortPath());
        settings.setBoardBaudRate("9600");
        settings.setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
        settings.setSerPortGroupMapFirst("1");
        settings.setTcnDataType(TcnConstant.DATA_TYPE[2]);
        // cash pay through the stand-in MDB cash board
        m_mdb = new StandInMdbDevice();
        settings.setCashPayOpen(true);
        settings.setMdbPaperType(1);
        settings.setCoinPreStorage("0");
        settings.setPaperPreStorage("0");
        settings.setOtherData("DEVICEMDB", m_mdb.getPortPath());
        settings.setOtherData("MDBBAUDRATE", "9600");
        // the board's server thread reaches for the address of the settings; nothing answers there
        settings.setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
        settings.setIPAddress("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            settings.setSocketPort(free.getLocalPort());
        }

        VendDBControl db = VendDBControl.getInstance();
        db.initialize(m_app, TcnSQLiteOpenHelper.getInstance(m_app), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(SLOT, SLOT);
        db.OnUpdateSlotPrice(true, SLOT, SLOT, "1.50");
        db.OnUpdateSlotName(true, SLOT, SLOT, "Water");
        db.OnUpdateSlotGoodsCode(true, SLOT, SLOT, "G5");
        db.OnUpdateSlotExtantQuantity(true, SLOT, SLOT, 3);

        // as the app's start (VendApplication) does: register the components, start the board,
        // which starts the back end
        CC.registerComponent(new ComponentBoard());
        CC.registerComponent(new ComponentBackground());
        CC.obtainBuilder("ComponentBoard").setContext(m_app).setActionName("init").build().call();
        TcnBoardIF.getInstance().registerListener(m_events::add);
        assertTrue(awaitBoardStarted());
    }

    @After
    public void tearDown() throws Exception {
        HandlerThread vendControl = getVendControl();
        if (vendControl != null) {
            vendControl.quit();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread
                    && ("VendServer".equals(thread.getName()) || thread instanceof MdbControl.ThreadMdb)) {
                ((HandlerThread) thread).quit();
            }
        }
        m_board.close();
        m_mdb.close();
        TcnSQLiteOpenHelper.getInstance(m_app).close();
        dropSingletons();
    }

    /**
     * The app's start (VendApplication) already runs the board with the default settings: once
     * its threads are through their start, stop them, so that the board that this test starts is
     * the one board of the process, as on the device.
     */
    private static void stopAppBoard() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread
                    && ("VendControl".equals(thread.getName()) || "VendServer".equals(thread.getName()))) {
                HandlerThread board = (HandlerThread) thread;
                CountDownLatch started = new CountDownLatch(1);
                new Handler(board.getLooper()).post(started::countDown);
                assertTrue(started.await(20, TimeUnit.SECONDS));
                board.quit();
                board.join(20000);
            }
        }
    }

    private static void dropSingletons() throws Exception {
        setInstance(TcnBoardIF.class, "m_Instance", null);
        setInstance(VendProtoControl.class, "m_Instance", null);
        setInstance(TcnSQLiteOpenHelper.class, "mInstance", null);
        setInstance(EventBus.class, "defaultInstance", null);
        setInstance(MdbControl.class, "mInstance", null);
        setInstance(MdbProtocol.class, "mInstance", null);
        setInstance(SerialPortController.class, "m_Instance", null);
    }

    private static void setInstance(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static HandlerThread getVendControl() throws Exception {
        Field field = TcnBoardIF.class.getDeclaredField("m_vendControl");
        field.setAccessible(true);
        return (HandlerThread) field.get(TcnBoardIF.getInstance());
    }

    private boolean awaitBoardStarted() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        new Handler(getVendControl().getLooper()).post(started::countDown);
        return started.await(20, TimeUnit.SECONDS);
    }

    /** Moves the looper clock on, 50 ms a round, while the serial threads go on in real time. */
    private VendEventInfo awaitEvent(int... eventIds) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            VendEventInfo event = m_events.poll(25, TimeUnit.MILLISECONDS);
            if (event == null) {
                continue;
            }
            for (int id : eventIds) {
                if (event.GetEventID() == id) {
                    return event;
                }
            }
        }
        return null;
    }

    private VendEventInfo awaitEvent338(long state) throws InterruptedException {
        VendEventInfo event;
        while ((event = awaitEvent(338)) != null && event.m_lParam3 != state) {
        }
        return event;
    }

    private static void typeAndConfirm(Activity login, String password) {
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.rb_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(m_app, cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in (as replenisher after a tap on the login's replenish tab) and returns what the login's way in, MenuActivity, opens. */
    private Intent wayIn(boolean replenisher, String password) {
        LoginMenu login = open(LoginMenu.class, new Intent());
        if (replenisher) {
            login.findViewById(R.id.rb_buhuo).performClick();
        }
        typeAndConfirm(login, password);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        MenuActivity way = open(MenuActivity.class, next);
        assertTrue(way.isFinishing());
        return shadowOf(way).getNextStartedActivity();
    }

    /** Logs in as admin and returns the menu that the login opened. */
    private MenuActivity1 loginAsAdmin(String password) {
        Intent menu = wayIn(false, password);
        assertEquals(MenuActivity1.class.getName(), menu.getComponent().getClassName());
        return open(MenuActivity1.class, menu);
    }

    private static Intent tapMenu(MenuActivity1 menu, int position) {
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
        grid.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void theAdminEntryOnTheBusOpensTheLogin() {
        CCResult result = CC.obtainBuilder("ComponentBackground").setContext(m_app)
                .setActionName("Ct_bkg_to_login").build().call();
        assertTrue(result.isSuccess());
        Intent opened = shadowOf(m_app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoginMenu.class.getName(), opened.getComponent().getClassName());

        // the door's entry opens the same login, marked as opened by the door
        CC.obtainBuilder("ComponentBackground").setContext(m_app).setActionName("board_login_background").build().call();
        opened = shadowOf(m_app).getNextStartedActivity();
        assertEquals(LoginMenu.class.getName(), opened.getComponent().getClassName());
        assertEquals("openDoor", opened.getStringExtra("openDoor"));
    }

    /**
     * On a customized back end the menu's first cell asks the app's component (bckgrd_aisle_display)
     * whether it opened a page of its own; its one reply says it did not, so the menu opens the
     * slot display itself.
     */
    @Test
    public void theCustomizedMenuOpensTheSlotDisplayThatTheAppComponentLeavesToIt() throws Exception {
        CC.registerComponent(new ComponentApp());
        TcnShareUseData.getInstance().setBackgroundCustomized(true);
        try {
            MenuActivity1 menu = loginAsAdmin("246810");
            Intent opened = tapMenu(menu, 0);
            for (int i = 0; opened == null && i < 400; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
                opened = shadowOf(menu).getNextStartedActivity();
            }
            assertNotNull(opened);
            assertEquals(GoodsAisleManageActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            TcnShareUseData.getInstance().setBackgroundCustomized(false);
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheMenuOfTheMachineKind() {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[4]);
        LoginMenu login = open(LoginMenu.class, new Intent());

        typeAndConfirm(login, "111111");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        typeAndConfirm(login, "246810");
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        next = shadowOf(open(MenuActivity.class, next)).getNextStartedActivity();
        assertEquals(MenuActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("Admin", next.getStringExtra("login_type"));

        // the lift machine that the settings name gets the lift menu
        Intent kindMenu = tapMenu(open(MenuActivity1.class, next), MACHINE_ENTRY);
        assertEquals(MenuSettingsLiftActivity.class.getName(), kindMenu.getComponent().getClassName());
    }

    /**
     * The old menu's switch to the new back end (offered on a spring machine) makes the login open
     * the V2 back end; the switch back on its system page makes it open the old menu again.
     */
    @Test
    public void theLoginOpensTheV2BackEndAfterTheSwitchAndTheOldMenuAfterSwitchingBack() {
        MenuActivity1 menu = loginAsAdmin("246810");
        View toNew = menu.findViewById(R.id.change_new_spring_muen);
        assertTrue(toNew.isEnabled());
        toNew.performClick();
        assertTrue(menu.isFinishing());

        Intent backEnd = wayIn(false, "246810");
        assertEquals(MainBackgroundActivityV2.class.getName(), backEnd.getComponent().getClassName());
        assertFalse(backEnd.getBooleanExtra("isReplenish", true));
        assertTrue(wayIn(true, "135790").getBooleanExtra("isReplenish", false));

        // the system page of the V2 back end's Android menu
        MainBackgroundActivityV2 v2 = open(MainBackgroundActivityV2.class, backEnd);
        ViewGroup oneMenus = v2.findViewById(com.tallanor.background.R.id.oneMenus);
        for (int i = 0; i < oneMenus.getChildCount(); i++) {
            if (Integer.valueOf(7).equals(oneMenus.getChildAt(i).getTag())) {
                oneMenus.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        v2.switchFragment(7, 701);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AndroidSystemFragment system = null;
        for (androidx.fragment.app.Fragment page : v2.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : page.getChildFragmentManager().getFragments()) {
                system = child instanceof AndroidSystemFragment ? (AndroidSystemFragment) child : system;
            }
        }
        assertNotNull(system);
        system.getView().findViewById(com.tallanor.background.R.id.btSwitchBackground).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(com.tallanor.background.R.id.et_enter_pass)).setText("202010");
        confirm.findViewById(com.tallanor.background.R.id.btn_confirm).performClick();
        assertTrue(v2.isFinishing());

        assertEquals(MenuActivity1.class.getName(), wayIn(false, "246810").getComponent().getClassName());
    }

    /**
     * Every cell of the menu, as the grid draws it when scrolled to, opens the screen its label
     * names: on a machine that stores its sales, "Sales data" is the last of the ten cells, and a
     * skin app has "Applications" after it; the replenisher's menu has its own two.
     */
    @Test
    public void theWholeAdminMenuScrollsAndEachCellOpensWhatItsLabelSays() {
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Slot display", GoodsAisleManageActivity.class);
        screens.put("Goods management", GoodsManageActivity.class);
        screens.put("Password management", PasswordManageActivity.class);
        screens.put("Information settings", InformationConfigActivity.class);
        screens.put("Pay settings", PaySettingActivity.class);
        screens.put("Update", Updatepro.class);
        screens.put("Serial port settings", SerialPortSetting.class);
        screens.put("Machine settings", MenuSettingsSpringActivity.class);
        screens.put("Project settings", InformationConfigActivity.class);
        screens.put("Sales data", SalesDataActivity.class);
        screens.put("Applications", BackGroundAppListActivity.class);

        List<String> cells = tapEveryCell(loginAsAdmin("246810"), screens);
        assertEquals(new ArrayList<>(screens.keySet()).subList(0, 10), cells);

        TcnShareUseData.getInstance().setSkinApp(true);
        cells = tapEveryCell(loginAsAdmin("246810"), screens);
        assertEquals(new ArrayList<>(screens.keySet()), cells);

        Intent replenish = wayIn(true, "135790");
        assertEquals(Arrays.asList("Goods management", "Update"), tapEveryCell(open(MenuActivity1.class, replenish), screens));
    }

    private static List<String> tapEveryCell(MenuActivity1 menu, Map<String, Class<? extends Activity>> screens) {
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            String label = ((TextView) cell.findViewById(R.id.menu_btn)).getText().toString();
            Intent opened = tapMenu(menu, i);
            assertNotNull(label, opened);
            assertEquals(label, screens.get(label).getName(), opened.getComponent().getClassName());
            labels.add(label);
        }
        return labels;
    }

    /**
     * The update page reads the update.xml at the update address (as the menu's own check does,
     * whose answer builds its dialog on the main thread), shows the current and the new version,
     * and the beta channel chosen and confirmed fetches the beta's apk.
     */
    @Test
    public void theChosenUpdateChannelsApkIsFetched() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String xml = "<update><version>99</version><description>9.9.9</description><url>" + base + "/standard.apk</url>"
                + "<descriptionB>9.9.9-beta</descriptionB><urlB>" + base + "/beta.apk</urlB>"
                + "<descriptionA>9.9.9-alpha</descriptionA><urlA>" + base + "/alpha.apk</urlA></update>";
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith(".xml") ? xml.getBytes("UTF-8") : new byte[] {1, 2, 3};
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TcnShareUseData.getInstance().setApkUrl(base + "/update.xml");
            MenuActivity1 menu = loginAsAdmin("246810");
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            Updatepro page = open(Updatepro.class, tapMenu(menu, UPDATE_ENTRY));
            TextView newVersion = (TextView) page.findViewById(R.id.update_newVer);
            for (int i = 0; i < 200 && !"9.9.9".equals(newVersion.getText().toString()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("9.9.9", newVersion.getText().toString());
            assertTrue(((TextView) page.findViewById(R.id.update_curVer)).getText().toString().startsWith("1.0"));

            page.update_pro(null);
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_2).performClick();
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 200 && !asked.contains("/beta.apk"); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(asked.toString(), asked.contains("/beta.apk"));
            assertFalse(asked.contains("/standard.apk"));
        } finally {
            server.stop(0);
        }
    }

    /** A goods item saved on the goods screen's editor is listed, on page 1 of 1, when the goods screen is back. */
    @Test
    public void aSavedGoodsItemIsListed() throws Exception {
        Intent goods = tapMenu(loginAsAdmin("246810"), 1);
        ActivityController<GoodsManageActivity> list = Robolectric.buildActivity(GoodsManageActivity.class, goods).setup();
        list.get().findViewById(R.id.bt_add).performClick();
        Intent add = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        GoodsEditActivity edit = open(GoodsEditActivity.class, add);
        ((EditText) edit.findViewById(R.id.et_goods_name)).setText("Tea");
        ((EditText) edit.findViewById(R.id.et_goods_number)).setText("G7");
        ((EditText) edit.findViewById(R.id.et_goods_price)).setText("2.00");
        edit.findViewById(R.id.bt_confirm).performClick();
        // 155: the insert is done, and the editor closes
        assertNotNull(awaitEvent(155));
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());

        list.resume();
        RecyclerView listed = list.get().findViewById(R.id.rv_goods);
        assertEquals(1, listed.getAdapter().getItemCount());
        assertEquals("Tea", ((GoodsAdapter) listed.getAdapter()).getItem(0).getGoods_name());
        // the page indicator counts the page that the goods now fill
        ShadowLooper.idleMainLooper();
        assertEquals("1/1", ((TextView) list.get().findViewById(R.id.tv_page_indicator)).getText().toString());
    }

    /**
     * With 21 goods, "Goods management" shows goods 1 to 20 whole on its first page's screen (5
     * rows of 4 columns), and "next page" turns to page 2 of 2, which shows the 21st alone.
     */
    @Test
    @Config(qualifiers = StandInMachine.SCREEN)
    public void theGoodsPageShowsTwentyGoodsAPage() {
        List<String> firstPage = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            ContentValues goods = new ContentValues();
            goods.put("Goods_name", "Goods" + i);
            goods.put("Goods_id", "G" + i);
            goods.put("Goods_price", "1");
            goods.put("Goods_status", 0);
            VendDBControl.getInstance().OnInsertData(2, goods);
            if (i <= 20) {
                firstPage.add("Goods" + i);
            }
        }
        GoodsManageActivity page = open(GoodsManageActivity.class, tapMenu(loginAsAdmin("246810"), 1));
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.rv_goods);
        assertEquals(firstPage, goodsOnScreen(list));

        page.findViewById(R.id.tv_next_page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/2", ((TextView) page.findViewById(R.id.tv_page_indicator)).getText().toString());
        assertEquals(Arrays.asList("Goods21"), goodsOnScreen(list));
    }

    /** The names of the goods items that the screen shows whole. */
    private static List<String> goodsOnScreen(RecyclerView list) {
        List<String> names = new ArrayList<>();
        Rect shown = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item.getGlobalVisibleRect(shown) && shown.width() == item.getWidth() && shown.height() == item.getHeight()) {
                names.add(((TextView) item.findViewById(R.id.tv_goods_name)).getText().toString());
            }
        }
        return names;
    }

    /**
     * "Slot display" lists the slots; touching one opens the old slot editor on it, whose confirm
     * writes the range's name, price, stock and valid time, which the stored slot then holds.
     */
    @Test
    public void theOldSlotEditorSavesTheRangeOnConfirm() throws Exception {
        Intent slots = tapMenu(loginAsAdmin("246810"), 0);
        GoodsAisleManageActivity list = open(GoodsAisleManageActivity.class, slots);
        RecyclerView grid = list.findViewById(R.id.rv_goods_aisle);
        // the grid as big as the screen's part for it, whatever room the page's layout leaves it
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsAisleEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(SLOT, opened.getIntExtra("flag", -1));

        VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, SLOT, SLOT, 3);
        GoodsAisleEditActivity edit = open(GoodsAisleEditActivity.class, opened);
        edit.findViewById(R.id.aisle_clear_fault).performClick();
        assertEquals("1.50", ((EditText) edit.findViewById(R.id.et_goods_price)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_goods_name)).setText("Cola Zero");
        ((EditText) edit.findViewById(R.id.et_goods_price)).setText("1.80");
        ((EditText) edit.findViewById(R.id.et_goods_stock)).setText("7");
        ((android.widget.Switch) edit.findViewById(R.id.s_goods_valid_time)).setChecked(true);
        ((EditText) edit.findViewById(R.id.et_goods_valid_time_length)).setText("30");
        edit.findViewById(R.id.bt_confirm).performClick();
        assertTrue(edit.isFinishing());

        // the board's thread has done what was asked of it before
        assertTrue(awaitBoardStarted());
        Coil_info saved = TcnBoardIF.getInstance().getCoilInfo(SLOT);
        assertEquals("Cola Zero", saved.getPar_name());
        assertEquals("1.80", saved.getPar_price());
        assertEquals(7, saved.getExtant_quantity());
        assertEquals("clear fault clears the range's faults", 0, saved.getWork_status());
        long inThirtyDays = System.currentTimeMillis() / 1000 + 30L * 24 * 60 * 60;
        assertTrue(Math.abs(saved.getExpireTimeStamp() - inThirtyDays) < 600);
    }

    /** The replenish page's "fill all" has the board store each working slot full. */
    @Test
    public void theReplenishPagesFillAllStoresTheSlotsFull() throws Exception {
        VendDBControl.getInstance().OnUpdateSlotCapacity(true, SLOT, SLOT, 8);
        StockReplenishActivity2 page = open(StockReplenishActivity2.class, new Intent());
        page.onFillAll(null);
        assertTrue(awaitBoardStarted());
        assertEquals(8, TcnBoardIF.getInstance().getCoilInfo(SLOT).getExtant_quantity());
    }

    /** The addressing cabinet's "Save all layers" stores the reported slots of every layer. */
    @Test
    public void theAddressingCabinetsSaveAllStoresTheSlotsOfEachLayer() throws Exception {
        OperationManageMLZ page = open(OperationManageMLZ.class, new Intent());
        TcnBoardIF.getInstance().sendMsgToUI(1360, 3, 0, -1, null, null, null, null, null);
        TcnBoardIF.getInstance().sendMsgToUI(1360, 25, 0, -1, null, null, null, null, null);
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.btn_save_machine_layer_num).performClick();
        assertTrue(awaitBoardStarted());
        assertEquals(3, TcnBoardIF.getInstance().getCoilInfo(3).getCoil_id());
        assertEquals(25, TcnBoardIF.getInstance().getCoilInfo(25).getCoil_id());
    }

    @Test
    public void threeWrongPasswordsLockTheLoginEvenForTheRightOne() {
        LoginMenu login = open(LoginMenu.class, new Intent());
        typeAndConfirm(login, "1");
        typeAndConfirm(login, "2");
        typeAndConfirm(login, "3");
        typeAndConfirm(login, "246810");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eachMachineKindOpensItsOwnMenu() {
        Map<Integer, Class<? extends Activity>> kinds = new LinkedHashMap<>();
        kinds.put(2, MenuSettingsSpringActivity.class);
        kinds.put(3, MenuSettingsLatticeActivity.class);
        kinds.put(4, MenuSettingsLiftActivity.class);
        kinds.put(5, MenuSettingCargoDriveBoardActivity.class);
        kinds.put(9, MenuSettingsCoffActivity.class);
        kinds.put(22, MenuSettingsHanBActivity.class);
        kinds.put(23, MenuSettingsLiftZjqhActivity.class);
        kinds.put(24, MenuSettingsDjsActivity.class);
        kinds.put(25, MenuSettingsHefanActivity.class);
        kinds.put(26, MenuSettingsLiftFdDoubleActivity.class);
        kinds.put(27, MenuSettingsShaobActivity.class);
        kinds.put(28, MenuSettingsWrsdActivity.class);
        kinds.put(29, MenuSettingsLiftSxActivity.class);
        kinds.put(30, MenuSettingsPfRiceActivity.class);
        kinds.put(33, MenuSettingsHefanZpActivity.class);
        kinds.put(35, MenuSettingsWrsdGsActivity.class);
        kinds.put(36, MenuSettingsFDZKActivity.class);
        kinds.put(38, MenuSettingsCocoActivity.class);
        kinds.put(40, MenuSettingsSnakeActivity.class);
        kinds.put(41, MenuSettingsSpringActivity.class);
        kinds.put(43, MenuSettingsMblActivity.class);
        kinds.put(45, MenuSettingsYsBoardActivity.class);
        kinds.put(46, MenuSettingsStandActivity.class);
        kinds.put(47, MenuSettingsKimaActivity.class);
        kinds.put(50, MenuSettingsStandJsActivity.class);
        kinds.put(52, MenuSettingsCfmKxActivity.class);

        // the menu reads the machine kind when its entry is tapped
        MenuActivity1 menu = loginAsAdmin("246810");
        for (Map.Entry<Integer, Class<? extends Activity>> kind : kinds.entrySet()) {
            String dataType = TcnConstant.DATA_TYPE[kind.getKey()];
            TcnShareUseData.getInstance().setTcnDataType(dataType);
            Intent kindMenu = tapMenu(menu, MACHINE_ENTRY);
            assertNotNull(dataType, kindMenu);
            assertEquals(dataType, kind.getValue().getName(), kindMenu.getComponent().getClassName());
            Activity opened = open(kind.getValue(), kindMenu);
            assertFalse(dataType, opened.isFinishing());
        }
    }

    /** A slot number too long for an int in a machine menu's slot query gives the slot number tip, and the menu stays open. */
    @Test
    public void aSlotNumberTooLongForTheSlotQueryGivesTheSlotTip() throws Exception {
        Map<Class<? extends Activity>, Integer> menus = new LinkedHashMap<>();
        menus.put(MenuSettingsShaobActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsPfRiceActivity.class, R.id.menu_spr_query_slot);
        menus.put(MenuSettingsHefanActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsLiftZjqhActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsHefanZpActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsFDZKActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsCfmKxActivity.class, R.id.menu_lift_query_slot);
        menus.put(com.tallanor.bcomm.mlz.MenuSettingsMLZActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsWrsdActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsHanBActivity.class, R.id.menu_lift_query_slot);
        menus.put(MenuSettingsLiftFdDoubleActivity.class, R.id.menu_lift_query_slot);
        for (Map.Entry<Class<? extends Activity>, Integer> menu : menus.entrySet()) {
            Activity page = open(menu.getKey(), new Intent());
            View row = page.findViewById(menu.getValue());
            ((EditText) row.findViewById(R.id.btn_edit_edit_input)).setText("12345678901");
            // a touch long after the one before, which the menus would take for a double touch
            setInstance(com.tallanor.ui.utils.TcnUtilityUI.class, "s_lLastClickTime", 0L);
            row.findViewById(R.id.btn_edit_query_btn).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(menu.getKey().getSimpleName(), org.robolectric.shadows.ShadowToast.showedCustomToast(
                    page.getString(R.string.background_drive_tips_input_slotno), R.id.ui_base_toast_text));
            assertFalse(page.isFinishing());
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    /** The snake machine's sensitivity set takes only whole numbers: other text sends nothing and the menu stays open. */
    @Test
    public void theSnakeMenuRefusesASensitivityThatIsNoNumber() {
        MenuSettingsSnakeActivity menu = open(MenuSettingsSnakeActivity.class, new Intent());
        ((EditText) menu.findViewById(R.id.setsensit_et_left)).setText("5.5");
        ((EditText) menu.findViewById(R.id.setsensit_et_right)).setText("3");
        menu.findViewById(R.id.setsensit_but).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isFinishing());
    }

    @Test
    public void theSpringMenuTestShipsASlotOnTheBoard() throws Exception {
        Intent kindMenu = tapMenu(loginAsAdmin("246810"), MACHINE_ENTRY);
        MenuSettingsSpringActivity menu = open(MenuSettingsSpringActivity.class, kindMenu);
        ((EditText) menu.findViewById(R.id.bcomm_drive_slot_from)).setText(String.valueOf(SLOT));
        menu.findViewById(R.id.bcomm_drive_test_ship).performClick();

        // 338: the test ship of a slot, its state in lParam3 (2 success); the menu shows it
        VendEventInfo result = awaitEvent338(2L);
        assertNotNull(result);
        assertEquals(SLOT, result.GetlParam1());
        boolean shipped = false;
        for (byte[] frame : m_board.getFrames()) {
            shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x05, (byte) 0xFA, 0x55, (byte) 0xAA}, frame);
        }
        assertTrue(shipped);
        // the line of the event: slot, second parameter, ship state
        String shown = ((TextView) menu.findViewById(R.id.bcomm_drive_result)).getText().toString();
        assertTrue(shown, shown.contains("338: " + SLOT + " " + result.m_lParam2 + " 2"));
    }

    @Test
    public void theSalesScreenListsTheSalesThatTheBoardRecorded() throws Exception {
        // The board keeps its sales under the storage root that it finds itself (/mnt/sdcard on
        // the device, where the screens' external storage is the same folder).
        Method rootOfBoard = VendControl.class.getDeclaredMethod("getExternalStorageDirectory");
        rootOfBoard.setAccessible(true);
        String root = (String) rootOfBoard.invoke(null);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(root.isEmpty() ? "/" : root));
        File month = new File(root + "/MachineData/Local/" + TcnUtility.getTime("yyyyMM") + "PayShipInfoTotals.txt");

        // The fixed path is shared by the test JVMs that run side by side, whose sales may come
        // into the same month's file: the sale is made again on a new file when one did.
        SalesDataActivity screen = null;
        ListView list = null;
        for (int attempt = 0; attempt < 3 && (list == null || list.getAdapter().getCount() != 1); attempt++) {
            month.delete();
            // the machine keeps its sales without a setting that says so; a cash sale: 2.00 in, then
            // the ship paid in cash (pay method 0), with a new order number each run: the board
            // refuses one that it has shipped before
            m_mdb.insertCoin(100);
            assertNotNull(awaitEvent(311));
            m_mdb.insertBill(100);
            assertNotNull(awaitEvent(310));
            TcnBoardIF.getInstance().ship(SLOT, "0", "1.50", "T" + System.currentTimeMillis());
            VendEventInfo result = awaitEvent(16, 17);
            assertNotNull(result);
            assertEquals(16, result.GetEventID());

            Intent sales = tapMenu(loginAsAdmin("246810"), SALES_ENTRY);
            assertEquals(SalesDataActivity.class.getName(), sales.getComponent().getClassName());
            screen = open(SalesDataActivity.class, sales);
            list = (ListView) screen.findViewById(R.id.salesdata_list);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) screen.findViewById(R.id.sales_volume_tv)).getText().toString());
        assertEquals("1.50", ((TextView) screen.findViewById(R.id.stotal_sales_tv)).getText().toString());
        assertEquals("1.50", ((TextView) screen.findViewById(R.id.zj_xianjin_tv)).getText().toString());
    }

    @Test
    public void aChangedPasswordIsTheOneTheLoginThenWants() {
        Intent passwords = tapMenu(loginAsAdmin("246810"), PASSWORDS_ENTRY);
        assertEquals(PasswordManageActivity.class.getName(), passwords.getComponent().getClassName());
        PasswordManageActivity screen = open(PasswordManageActivity.class, passwords);
        View section = screen.findViewById(R.id.layout_login_password_setting);
        ((ViewGroup) section).getChildAt(0).performClick();
        ((EditText) section.findViewById(R.id.et_old_password)).setText("246810");
        ((EditText) section.findViewById(R.id.et_new_password)).setText("975310");
        ((EditText) section.findViewById(R.id.et_confirm_new_password)).setText("975310");
        screen.findViewById(R.id.bt_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        LoginMenu login = open(LoginMenu.class, new Intent());
        typeAndConfirm(login, "246810");
        assertNull(shadowOf(login).getNextStartedActivity());
        typeAndConfirm(login, "975310");
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }

    /** LoginBackGroudMenu's admin login wants the stored login password, not the default 000000. */
    @Test
    public void theBackGroundLoginWantsTheStoredPassword() {
        LoginBackGroudMenu login = open(LoginBackGroudMenu.class, new Intent());
        ((EditText) login.findViewById(R.id.password_key_et)).setText("000000");
        login.findViewById(R.id.confirm_button).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.password_key_et)).setText("246810");
        login.findViewById(R.id.confirm_button).performClick();
        assertEquals(MenuActivity1.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On the old back end's slot and goods pages, "Delete" with nothing chosen gives its tip; a long
     * press shows the choice marks, a touch on a row's mark chooses it, and "Delete" confirmed
     * deletes what is chosen: the slot list and the goods list reload without it.
     */
    @Test
    public void aChosenSlotAndAChosenGoodsAreDeleted() throws Exception {
        VendDBControl.getInstance().addShowSlotNo(6, 6);
        GoodsAisleManageActivity slots = open(GoodsAisleManageActivity.class, tapMenu(loginAsAdmin("246810"), 0));
        slots.findViewById(R.id.bt_delete).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedCustomToast(
                slots.getString(R.string.bcomm_slot_no_delete_empty_tip), R.id.ui_base_toast_text));
        RecyclerView grid = chooseAndDelete(slots, R.id.rv_goods_aisle, 1);
        assertNotNull(awaitEvent(211));
        assertNotNull(awaitEvent(1));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(SLOT, ((com.tallanor.bcomm.standard.adapter.GoodsAisleAdapter) grid.getAdapter()).getItem(0).getCoil_id());

        for (String code : new String[]{"G8", "G9"}) {
            ContentValues goods = new ContentValues();
            goods.put("Goods_name", "Goods " + code);
            goods.put("Goods_id", code);
            goods.put("Goods_price", "1");
            goods.put("Goods_status", 0);
            VendDBControl.getInstance().OnInsertData(2, goods);
        }
        GoodsManageActivity page = open(GoodsManageActivity.class, tapMenu(loginAsAdmin("246810"), 1));
        page.findViewById(R.id.bt_delete).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedCustomToast(
                page.getString(R.string.background_please_choose), R.id.ui_base_toast_text));
        RecyclerView list = chooseAndDelete(page, R.id.rv_goods, 0);
        assertNotNull(awaitEvent(212));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("G9", ((GoodsAdapter) list.getAdapter()).getItem(0).getGoods_id());
        assertEquals(1, TcnBoardIF.getInstance().getAliveGoodsAll().size());
    }

    /** A long press on the list's first row, a touch on the mark of the row at position, "Delete" and the dialog's confirm. */
    private static RecyclerView chooseAndDelete(Activity page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        View mark = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select_mark);
        assertEquals(View.GONE, mark.getVisibility());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        mark = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        page.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        return list;
    }

    /**
     * The ice-cream machine's first menu cell opens its "Machine start" page in the layout of each
     * language that has one (Arabic, Spanish, the default), its network test shows the signal,
     * type and time lines, and its log button opens the machine log.
     */
    @Test
    public void theIceCreamMachineStartPageOpensAndItsNetworkTestShowsItsResult() throws Exception {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[32]);
        Intent start = tapMenu(loginAsAdmin("246810"), 0);
        assertEquals(MachineStartActivity.class.getName(), start.getComponent().getClassName());
        MachineStartActivity page = null;
        for (String language : new String[] {"ar", "es", "en"}) {
            RuntimeEnvironment.setQualifiers("+" + language);
            page = open(MachineStartActivity.class, new Intent(start));
        }
        page.findViewById(R.id.func_network).performClick();
        TextView signal = (TextView) page.findViewById(R.id.tv_net_signal);
        // the ping runs on the task's own thread; its result comes back to the page's looper
        for (int i = 0; i < 200 && signal.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, signal.getVisibility());
        assertTrue(signal.getText().toString().startsWith(page.getString(R.string.background_test_signal)));
        assertTrue(((TextView) page.findViewById(R.id.tv_net_type)).getText().toString().startsWith(page.getString(R.string.background_test_type)));
        assertTrue(((TextView) page.findViewById(R.id.tv_net_data)).getText().toString().startsWith(page.getString(R.string.background_test_data)));
        assertTrue(page.findViewById(R.id.func_network).isEnabled());

        page.findViewById(R.id.machine_logout).performClick();
        Intent log = shadowOf(page).getNextStartedActivity();
        assertEquals(IceLogoutActivity.class.getName(), log.getComponent().getClassName());
        assertFalse(open(IceLogoutActivity.class, log).isFinishing());
    }

    /** The ice-making page's position save with only a minus sign typed says "Invalid input" and the page stays open. */
    @Test
    public void theIceMakingPositionSaveOfALoneMinusSaysInvalidInput() {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[32]);
        com.tallanor.bcomm.icec.IcecMakingActivity page = open(com.tallanor.bcomm.icec.IcecMakingActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.et_icec_making_position)).setText("-");
        page.findViewById(R.id.btn_icec_making_position_save).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedCustomToast(page.getString(R.string.background_icec_input_error), R.id.ui_base_toast_text));
        assertFalse(page.isFinishing());
    }

    /** The material page's first opening stores the default materials with their single-cup dosages: milk 80, a jam 10. */
    @Test
    public void theMaterialPagesDefaultsAreStoredWithTheirDosages() {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[32]);
        open(com.tallanor.bcomm.icec.SupplementaryMaterialsAndStatisticsActivity.class, new Intent());
        List<com.tallanor.tools.bean.FeedingStatisticsMaterial> stored = TcnBoardIF.getInstance().queryAllMaterial();
        assertEquals(80, stored.get(0).getMaterial_single_cup_dosage());
        assertEquals(10, stored.get(2).getMaterial_single_cup_dosage());
    }

    /** "On and off times": a timer's chosen mode is stored, and the page shows it chosen when it opens again. */
    @Test
    public void aTimersChosenModeIsStoredAndShownCheckedWhenThePageOpensAgain() {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[32]);
        MachineStartActivity start = open(MachineStartActivity.class, tapMenu(loginAsAdmin("246810"), 0));
        start.findViewById(R.id.machine_time).performClick();
        Intent times = shadowOf(start).getNextStartedActivity();
        open(SetSwitchMachineActivity.class, times).findViewById(R.id.rb_fresh_2).performClick();
        assertEquals(1, TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceModel[1], 0));
        assertTrue(((RadioButton) open(SetSwitchMachineActivity.class, times).findViewById(R.id.rb_fresh_2)).isChecked());
    }

    /** The cake machine's slot editor reads the stored cake types as a list: none stored yet is an empty list. */
    @Test
    public void theCakesSlotEditorOpensBeforeAnyCakeTypeIsStored() {
        assertFalse(open(CakesEditAct.class, new Intent().putExtra("flag", SLOT)).isFinishing());
    }

    /** On a heating machine, a slot whose stored ship strategy is no number opens in the cake slot editor. */
    @Test
    public void theCakesSlotEditorOpensWithAShipStrategyThatIsNoNumber() {
        TcnShareUseData.getInstance().setOtherDataBoolen("NeedHeatMachine", true);
        CoilInfoExtData heat = new CoilInfoExtData();
        heat.setCoilID(SLOT);
        heat.setShipHeatData("5");
        heat.setShipStrategy("warm");
        HeatShipStrategy.getInstance().putCoilInfoData(heat);
        assertFalse(open(CakesEditAct.class, new Intent().putExtra("flag", SLOT)).isFinishing());
    }

    /** With a cake type stored, a capacity picked in the cake slot editor and saved is the slot's, shown when the editor opens again. */
    @Test
    public void theCakesSlotEditorSavesThePickedCapacity() throws Exception {
        TcnShareUseData.getInstance().setNoodleCakesType("[{\"text\":\"Cheesecake\",\"height\":10}]");
        Intent slot = new Intent().putExtra("flag", SLOT);
        CakesEditAct edit = open(CakesEditAct.class, slot);
        edit.findViewById(R.id.ed_slot_cap).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.seek_new_value)).setText("8");
        picker.findViewById(R.id.dialog_comfir_btn).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        // the editor saves on a thread of its own
        for (int i = 0; i < 500 && TcnBoardIF.getInstance().getCoilInfo(SLOT).getCapacity() != 8; i++) {
            Thread.sleep(10);
        }
        assertEquals(8, TcnBoardIF.getInstance().getCoilInfo(SLOT).getCapacity());
        assertEquals("8", ((TextView) open(CakesEditAct.class, slot).findViewById(R.id.ed_slot_cap)).getHint().toString());
    }

    /** The lift slot display's "Set slot" popup, closed with its finish button, hears no more of the board: a move start shows no moving dialog. */
    @Test
    public void theSetSlotPopupClosedByFinishShowsNoMovingDialog() {
        com.tallanor.bcomm.wrsd.AisleDisplayWrsd page = open(com.tallanor.bcomm.wrsd.AisleDisplayWrsd.class, new Intent());
        com.tallanor.bcomm.wrsd.SetRoadPopupWindow popup = new com.tallanor.bcomm.wrsd.SetRoadPopupWindow(page, TcnBoardIF.getInstance().getCoilInfo(SLOT));
        popup.showAtLocation(page.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        popup.getContentView().findViewById(R.id.btn_finish).performClick();
        TcnBoardIF.getInstance().sendMsgToUI(377, 1, 1, -1, null, null, null, null, null);
        ShadowLooper.idleMainLooper();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof com.tallanor.ui.dialog.OutDialog && latest.isShowing());
    }

    /** The slot test's ship succeeded and the lifter has not reported free for sixty polls: the page asks whether to go on. */
    @Test
    public void theSlotTestAsksToGoOnWhenTheLifterStaysBusyAfterAShip() throws Exception {
        // after the ship the board answers no status query, so no free lifter is reported
        TcnBoardIF.getInstance().registerListener(event -> {
            if (event.GetEventID() == 338 && event.m_lParam3 == 2) {
                m_board.setSilent(true);
            }
        });
        com.tallanor.bcomm.fdzp.AllSlotTestActivity page = open(com.tallanor.bcomm.fdzp.AllSlotTestActivity.class, new Intent());
        page.findViewById(R.id.tv_start_test).performClick();
        assertNotNull(awaitEvent338(2L));
        Field slotTest = page.getClass().getDeclaredField("slotTest");
        slotTest.setAccessible(true);
        Field polls = com.tallanor.bcomm.fdzp.FdzpSlotTest.class.getDeclaredField("time");
        polls.setAccessible(true);
        // the sixtieth status poll has gone unanswered; the next one is past the minute
        polls.setInt(slotTest.get(page), 60);
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof com.tallanor.bcomm.dialog.ContinueDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.tallanor.bcomm.dialog.ContinueDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The ice-cream machine's feed button of cylinder 1 asks for feed mode 3, as cylinder 2's does, and marks feed, not thaw. */
    @Test
    public void theFirstCylindersFeedButtonMarksFeed() {
        TcnShareUseData.getInstance().setTcnDataType(TcnConstant.DATA_TYPE[32]);
        MachineStartActivity page = open(MachineStartActivity.class, new Intent());
        page.findViewById(R.id.tv_feeding).performClick();
        assertEquals(R.drawable.background_icec_machine_start_state_z_bg, shadowOf(page.findViewById(R.id.tv_feeding).getBackground()).getCreatedFromResId());
    }

    /** The slot test grid given a shorter second list holds no row at a place past that list's end. */
    @Test
    public void theSlotTestGridGivenAShorterListHoldsNoRowPastItsEnd() {
        com.tallanor.bcomm.standard.GoodsAisleTestActivity page = open(com.tallanor.bcomm.standard.GoodsAisleTestActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.rv_aisle_nos);
        com.tallanor.bcomm.standard.adapter.SlotNoTestAdapter adapter = (com.tallanor.bcomm.standard.adapter.SlotNoTestAdapter) grid.getAdapter();
        for (int count : new int[] {3, 2}) {
            List<com.tallanor.bcomm.standard.model.SlotNumberEntity> list = new ArrayList<>();
            for (int slot = 1; slot <= count; slot++) {
                com.tallanor.bcomm.standard.model.SlotNumberEntity entity = new com.tallanor.bcomm.standard.model.SlotNumberEntity();
                entity.setSlotNo(slot);
                list.add(entity);
            }
            adapter.setListData(list);
            grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 800, 600);
        }
        // each row that the grid holds is one of the list's two, or one leaving it
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildViewHolder(grid.getChildAt(i)).getAbsoluteAdapterPosition() < adapter.getItemCount());
        }
    }
}
