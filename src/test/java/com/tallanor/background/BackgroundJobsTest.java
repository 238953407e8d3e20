package com.tallanor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.standard.activity.AisleCoffeeManageActivity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_Four_Activity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_One_Activity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_Three_Activity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_Two_Activity;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.activity.GoodsCoffeeAddManageActivity;
import com.tallanor.background.standard.activity.LocalGoodsWarehouseActivity;
import com.tallanor.background.standard.activity.NoodleGoodsEditAct;
import com.tallanor.background.standard.fragment.debugging.Debugging5InchAllFragment;
import com.tallanor.background.standard.fragment.debugging.StandNewDebuggingFragment;
import com.tallanor.background.standard.fragment.debugging.drinks.LatticeDebuggingFrament;
import com.tallanor.background.standard.fragment.debugging.drinks.LatticeDebuggingFraments;
import com.tallanor.background.standard.fragment.operation.OperationAddFragment;
import com.tallanor.background.standard.fragment.operation.OperationFragment;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.GoodsSettingFrag;
import com.tallanor.background.standard.fragment.load.SlotLoadActivity;
import com.tallanor.background.standard.fragment.slot.SlotEditActivity;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendControl;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import com.ys.db.VendingDatabase;
import com.ys.db.dao.CommodityDao;
import com.ys.db.entity.Commodity;
import com.ys.db.provider.DbProvider;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

/**
 * The background jobs from their entries: the component bus actions that open the slot screens,
 * and the screens those open.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application m_app;
    private StandInSpringBoard m_board;

    @Rule
    public TemporaryFolder m_usb = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        stopTheBoard();
        dropSingletons();
        m_app = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(m_app);
        VendDBControl.getInstance().initialize(m_app, TcnSQLiteOpenHelper.getInstance(m_app),
                new Handler(Looper.getMainLooper()), false, "");
        // the app's start registers the component; done here when the Application did not
        if (!CC.hasComponent("ComponentNewStandardGet")) {
            CC.registerComponent(new ComponentNewStandardGet());
        }
    }

    private Intent callAction(String action, Object... params) {
        CC.Builder builder = CC.obtainBuilder("ComponentNewStandardGet").setContext(m_app).setActionName(action);
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam((String) params[i], params[i + 1]);
        }
        builder.build().call();
        return shadowOf(m_app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The board as the app starts it, with one spring board (the stand-in) on serial port 1 as
     * cabinet 0: its handlers do the slot writes.
     */
    private void startBoard() throws Exception {
        m_board = new StandInSpringBoard();
        TcnShareUseData.getInstance().setBoardSerPortFirst(m_board.getPortPath());
        TcnShareUseData.getInstance().setBoardBaudRate("9600");
        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
        TcnShareUseData.getInstance().setSerPortGroupMapFirst("1");
        TcnShareUseData.getInstance().setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
        TcnShareUseData.getInstance().setIPAddress("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            TcnShareUseData.getInstance().setSocketPort(free.getLocalPort());
        }
        TcnBoardIF.getInstance().init(m_app);
        flushBoard();
    }

    private static HandlerThread vendControl() throws Exception {
        Field field = TcnBoardIF.class.getDeclaredField("m_vendControl");
        field.setAccessible(true);
        return (HandlerThread) field.get(TcnBoardIF.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        stopTheBoard();
        if (m_board != null) {
            m_board.close();
        }
        TcnSQLiteOpenHelper.getInstance(m_app).close();
        dropSingletons();
    }

    /**
     * The app's own start (or the test) has started the board: once its start is done it stops,
     * with its server, so that no thread of it meets the next board.
     */
    private static void stopTheBoard() throws Exception {
        if (getStatic(TcnBoardIF.class, "m_Instance") != null && vendControl() != null) {
            CountDownLatch started = new CountDownLatch(1);
            new Handler(vendControl().getLooper()).post(started::countDown);
            started.await(20, TimeUnit.SECONDS);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread
                    && ("VendControl".equals(thread.getName()) || "VendServer".equals(thread.getName()))) {
                ((HandlerThread) thread).quit();
                thread.join(5000);
            }
        }
    }

    /** A fresh start of the app: no board, drives, database or event bus of an earlier test. */
    private static void dropSingletons() throws Exception {
        setStatic(TcnBoardIF.class, "m_Instance", null);
        setStatic(VendProtoControl.class, "m_Instance", null);
        setStatic(TcnSQLiteOpenHelper.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits until the board's thread has handled what the screens sent it so far. */
    private static void flushBoard() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(vendControl().getLooper()).post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity.findViewById(id);
    }

    @Test
    public void slotScreenListsTheSlotsAndSavesAnEdit() throws Exception {
        TcnShareUseData.getInstance().setPricePointCount(2);
        VendDBControl db = VendDBControl.getInstance();
        db.addShowSlotNo(1, 3);
        db.OnUpdateSlotPrice(true, 1, 3, "1.00");
        startBoard();

        Intent intent = callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true);
        Activity main = open(Address_Background_Main_Activity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView slots = laidOut(main, R.id.rv_goods);
        assertEquals(3, slots.getAdapter().getItemCount());

        slots.getChildAt(1).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("flag", -1));
        Activity editor = open(SlotEditActivity.class, edit);
        ((EditText) editor.findViewById(R.id.ed_goods_price)).setText("2.50");
        editor.findViewById(R.id.btn_save).performClick();
        flushBoard();
        assertEquals("2.50", db.getCoilInfo(2).getPar_price());
        assertEquals("1.00", db.getCoilInfo(1).getPar_price());
    }

    /** Idles the main looper until the condition holds (the pages load and save on worker threads). */
    private static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        CountDownLatch never = new CountDownLatch(1);
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            never.await(25, TimeUnit.MILLISECONDS);
        }
        return false;
    }

    @Test
    public void slotLoadFillsALayersStock() throws Exception {
        VendDBControl db = VendDBControl.getInstance();
        db.addShowSlotNo(1, 20);
        db.OnUpdateSlotCapacity(true, 1, 20, 8);
        db.OnUpdateSlotExtantQuantity(true, 1, 20, 2);
        startBoard();

        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", true, "isAdmin", false));
        Activity load = open(SlotLoadActivity.class, tap(main, R.id.win_stock));
        RecyclerView layers = load.findViewById(R.id.rv_layer);
        assertTrue(eventually(() -> layers.getAdapter().getItemCount() == 2));
        layers.scrollToPosition(1);
        laidOut(load, R.id.rv_layer).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_layer).performClick();
        int toasts = ShadowToast.shownToastCount();
        load.findViewById(R.id.btn_save).performClick();

        assertTrue(eventually(() -> db.getCoilInfo(20).getExtant_quantity() == 8));
        for (int slot = 11; slot <= 20; slot++) {
            assertEquals(8, db.getCoilInfo(slot).getExtant_quantity());
        }
        assertEquals(2, db.getCoilInfo(10).getExtant_quantity());
        // The page says it is saved a second after the last write: that toast ends the job here,
        // not in the next test's looper.
        assertTrue(eventually(() -> ShadowToast.shownToastCount() > toasts));
    }

    @Test
    public void coffeeGoodsScreenAddsAStepAndSavesTheProduct() throws Exception {
        TcnShareUseData.getInstance().setYsBoardType(1538);
        TcnShareUseData.getInstance().setPricePointCount(2);
        VendDBControl db = VendDBControl.getInstance();
        db.addShowSlotNo(1, 2);
        startBoard();

        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true));
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(main, R.id.rv_goods).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("flag", -1));
        Activity coffee = open(AisleCoffeeManageActivity.class, intent);
        ((EditText) coffee.findViewById(R.id.product_name_edit)).setText("Latte");
        ((EditText) coffee.findViewById(R.id.product_price_edit)).setText("3.50");
        ((EditText) coffee.findViewById(R.id.aisle_goods_spec_edit)).setText("200");
        coffee.findViewById(R.id.addItem).performClick();
        coffee.findViewById(R.id.shipTest).performClick();
        flushBoard();

        assertTrue(coffee.isFinishing());
        Coil_info saved = db.getCoilInfo(1);
        assertEquals("Latte", saved.getPar_name());
        assertEquals("3.50", saved.getPar_price());
        assertEquals("200", saved.getGoodsSpec());
        assertEquals(1, new JSONArray(saved.getOtherParam2()).length());
        assertEquals("Coffee_Main_HOT11", saved.getGoodsCode());
        assertEquals("", db.getCoilInfo(2).getPar_name());
    }

    @Test
    public void coffeeGoodsScreenAsksForTheCupSizeWhenItHasAUnit() throws Exception {
        TcnShareUseData.getInstance().setYsBoardType(1538);
        VendDBControl.getInstance().addShowSlotNo(1, 2);
        startBoard();

        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true));
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(main, R.id.rv_goods).getChildAt(0).performClick();
        ActivityController<AisleCoffeeManageActivity> screen = Robolectric.buildActivity(
                AisleCoffeeManageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity coffee = screen.get();
        ((EditText) coffee.findViewById(R.id.aisle_goods_spec_edit)).setText("200ml");
        coffee.findViewById(R.id.addItem).performClick();
        coffee.findViewById(R.id.shipTest).performClick();

        assertFalse(coffee.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
        assertEquals(m_app.getString(R.string.app_coffee_cup_capacity_null), toast.getText().toString());
        // leaving the screen empties its step list, which the next screen starts from
        screen.destroy();
    }

    @Test
    public void coffeeStockScreenSaysALoneDecimalPointIsInvalid() throws Exception {
        TcnShareUseData.getInstance().setYsBoardType(1538);
        VendDBControl.getInstance().addShowSlotNo(1, 2);
        startBoard();

        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true));
        Activity stock = open(GoodsCoffeeAddManageActivity.class, tap(main, R.id.win_stock));
        ((EditText) stock.findViewById(R.id.coffee_weight_edit)).setText(".");
        stock.findViewById(R.id.comfir_btn).performClick();

        assertFalse(stock.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
        assertEquals(m_app.getString(R.string.background_tip_input_error), toast.getText().toString());
    }

    @Test
    public void goodsImportFromTheUsbSheetFillsTheGoodsList() throws Exception {
        // a USB stick with the goods sheet, as the import looks for it
        File stick = m_usb.newFolder("usb");
        WritableWorkbook book = Workbook.createWorkbook(new File(stick, "commodity.xls"));
        WritableSheet sheet = book.createSheet("goods", 0);
        String[][] rows = {
                {"SKU", "Name", "Type", "Price", "Spec", "Weight", "Description"},
                {"6901", "Cola", "Drinks", "3.00", "330ml", "350", "cold"},
                {"6902", "Chips", "Snacks", "5.50", "70g", "70", "salty"}};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                sheet.addCell(new Label(c, r, rows[r][c]));
            }
        }
        book.write();
        book.close();
        shadowOf(m_app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("usb", stick, "USB", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(true).build());
        // Android creates the goods database's provider, declared in the manifest, as the app starts
        Robolectric.setupContentProvider(DbProvider.class, "com.tallanor.vending.ys.db.provider");
        VendDBControl.getInstance().addShowSlotNo(1, 2);
        startBoard();

        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true));
        Activity warehouse = open(LocalGoodsWarehouseActivity.class, tap(main, R.id.btGoodsWarehouse));
        RecyclerView goods = warehouse.findViewById(R.id.rv_goods);
        CommodityDao stored = VendingDatabase.getInstance().getCommodityDao();

        warehouse.findViewById(R.id.importData).performClick();
        // the list shows every stored goods, the two of the sheet among them
        assertTrue(eventually(() -> stored.getCommodityByNameOrSku("6901").size() == 1
                && goods.getAdapter().getItemCount() == stored.getCommodityWithDiscount().size()));
        Commodity chips = stored.getCommodityByNameOrSku("6902").get(0);
        assertEquals("Chips", chips.name);
        assertEquals("5.50", chips.price);
        assertEquals(70, chips.weight);
    }

    @Test
    public void noodleGoodsPagesAddAProductAndSaveItsEdit() throws Exception {
        TcnShareUseData.getInstance().setPricePointCount(2);
        TcnShareUseData.getInstance().setNoodleCakesType("[{\"text\":\"Thin\",\"height\":5}]");
        startBoard();
        // the goods page of the noodle machine's back end, hosted as its menu hosts it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsSettingFrag()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.findViewById(R.id.bt_goods_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_input_editText)).setText("1");
        ((EditText) add.findViewById(R.id.dialog_input_editText_end)).setText("2");
        add.findViewById(R.id.dialog_input_sure_button).performClick();
        RecyclerView list = host.findViewById(R.id.rv_goods_list);
        assertTrue(eventually(() -> list.getAdapter().getItemCount() == 2));

        laidOut(host, R.id.rv_goods_list).getChildAt(1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity edit = open(NoodleGoodsEditAct.class, intent);
        EditText name = edit.findViewById(R.id.product_name_edit);
        assertTrue(eventually(() -> name.getText().length() > 0));

        // a cake type from the machine's list, then the product's texts
        RecyclerView cakes = laidOut(edit, R.id.rvCakeTypes);
        assertTrue(eventually(() -> cakes.getAdapter().getItemCount() == 1));
        laidOut(edit, R.id.rvCakeTypes).getChildAt(0).findViewById(R.id.ivAdd).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView types = choose.findViewById(R.id.select_date);
        types.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 800, 600);
        types.getChildAt(0).performClick();
        assertTrue(eventually(() -> cakes.getAdapter().getItemCount() == 2));
        name.setText("Beef noodles");
        ((EditText) edit.findViewById(R.id.product_name1_edit)).setText("12.00");
        ((EditText) edit.findViewById(R.id.product_price_edit)).setText("500");
        ((EditText) edit.findViewById(R.id.aisle_goods_temperature_edit)).setText("spicy");
        edit.findViewById(R.id.shipTest).performClick();

        DBManager goods = DBManager.getInstance(m_app);
        assertTrue(eventually(() -> "Beef noodles".equals(goods.queryCommodityDataById(2).getName())));
        com.tallanor.cpt_board.sale.bean.Commodity saved = goods.queryCommodityDataById(2);
        assertEquals("12.00", saved.getPrice());
        assertTrue(saved.getExtensionFieldOne().contains("Thin"));
        assertEquals("自动售货机1", goods.queryCommodityDataById(1).getName());
    }

    /** The noodle goods page, hidden by its menu and shown again, still reloads its list when the board reports new goods. */
    @Test
    public void noodleGoodsPageShownAgainReloadsOnTheBoardsEvent() throws Exception {
        startBoard();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GoodsSettingFrag page = new GoodsSettingFrag();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // another tab of the menu, then this one again: the pager hides and shows the page
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        DBManager.getInstance(m_app).insertCommodityData(1, 2);
        TcnBoardIF.getInstance().sendMsgToUI(210, -1, -1, -1L, null, null, null, null, null);
        RecyclerView list = host.findViewById(R.id.rv_goods_list);
        assertTrue(eventually(() -> list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void firstTimeGuideStepsThroughItsPagesToTheSlotScreen() {
        Intent intent = callAction("addresser_background_first_activity");
        Activity one = open(Address_BackGround_Frist_One_Activity.class, intent);
        Activity two = open(Address_BackGround_Frist_Two_Activity.class, tap(one, R.id.next_btn));
        assertTrue(one.isFinishing());
        Activity three = open(Address_BackGround_Frist_Three_Activity.class, tap(two, R.id.next_btn));
        Activity four = open(Address_BackGround_Frist_Four_Activity.class, tap(three, R.id.next_btn));

        Intent main = tap(four, R.id.next_btn);
        assertEquals(Address_Background_Main_Activity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isAdmin", false));
        assertFalse(main.getBooleanExtra("isReplenish", true));
        assertFalse(m_app.getSharedPreferences("address_background_main", Context.MODE_PRIVATE)
                .getBoolean("isFirstLogin", true));
    }

    @Test
    public void firstTimeGuideOfA2571RefusesAWrongSlotAndTakesTheNormalTemperature() throws Exception {
        startBoard();
        // the type the board reports, stored once the board runs (started as a 2571 it binds a
        // drivers service that the tests do not have)
        TcnShareUseData.getInstance().setYsBoardType(2571);
        Activity two = open(Address_BackGround_Frist_Two_Activity.class, new Intent(m_app, Address_BackGround_Frist_Two_Activity.class));
        two.findViewById(R.id.start_test_btn).performClick();
        Dialog slot = ShadowDialog.getLatestDialog();
        ((EditText) slot.findViewById(R.id.edit_test_solt)).setText("99999999999");
        slot.findViewById(R.id.comfir_btn).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
        assertEquals(m_app.getString(R.string.please_enter_solt), toast.getText().toString());

        open(Address_BackGround_Frist_Three_Activity.class, tap(two, R.id.next_btn));
        Dialog temperature = ShadowDialog.getLatestDialog();
        temperature.findViewById(R.id.chang_temp_btn).performClick();
        temperature.findViewById(R.id.comfir_btn).performClick();
        assertFalse(temperature.isShowing());
    }

    @Test
    public void slotBackEndShowsOnePageAfterItIsRecreated() throws Exception {
        startBoard();
        ActivityController<Address_Background_Main_Activity> screen = Robolectric.buildActivity(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true)).setup();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.main_container && page.isVisible()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** The 5-inch machine's debugging tabs, shown by a fragment manager, come back with their page when the activity is recreated. */
    @Test
    public void fiveInchDebuggingTabsComeBackAfterTheActivityIsRecreated() throws Exception {
        startBoard();
        TcnShareUseData.getInstance().setYsBoardType(256);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Debugging5InchAllFragment(host.get())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.get().findViewById(R.id.search_zijian_btn));
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.get().findViewById(R.id.search_zijian_btn));
    }

    /** The debugging tab's network test, whose ping cannot start on this computer, ends showing a failure, not a ping time. */
    @Test
    public void debuggingNetworkTestWhosePingCannotStartShowsAFailure() throws Exception {
        startBoard();
        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true));
        tap(main, R.id.main_tab_debugging);
        tap(main, R.id.wifi_test_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TextView time = main.findViewById(R.id.tv_net_data);
        assertTrue(eventually(() -> time.getText().toString().equals(m_app.getString(R.string.background_test_data) + "-")));
    }

    /** The drinks machine's debugging page: its network test, whose ping cannot start on this computer, ends showing a failure, not a ping time. */
    @Test
    public void drinksDebuggingNetworkTestWhosePingCannotStartShowsAFailure() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.tallanor.background.standard.fragment.debugging.drinks.DebuggingDrinksFragment()).commitNow();
        host.findViewById(R.id.wifi_test_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TextView time = host.findViewById(R.id.tv_net_data);
        assertTrue(eventually(() -> time.getText().toString().equals(m_app.getString(R.string.background_test_data) + "-")));
    }

    /** A spring debugging page, shown by a fragment manager, still asks before a change once the activity is recreated. */
    @Test
    public void springDebuggingPageAsksBeforeAChangeAfterTheActivityIsRecreated() throws Exception {
        startBoard();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StandNewDebuggingFragment(host.get(), 0)).commitNow();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.get().findViewById(R.id.set_all_solt_stand_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A vice cabinet's restock page, shown by a fragment manager, comes back when the activity is recreated. */
    @Test
    public void restockPageComesBackAfterTheActivityIsRecreated() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OperationAddFragment(host.get(), 1)).commitNow();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.get().findViewById(R.id.rv_goods));
    }

    /** The slot page's query box holding a word, not a slot number, asks for the slot number. */
    @Test
    public void slotQueryOfAWordAsksForTheSlotNumber() throws Exception {
        TcnShareUseData.getInstance().setYsBoardType(2573);
        VendDBControl.getInstance().addShowSlotNo(1, 3);
        startBoard();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OperationFragment(host, 0)).commitNow();
        flushBoard();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) host.findViewById(R.id.query_edit_text)).setText("one");
        host.findViewById(R.id.query_button).performClick();
        assertTrue(eventually(() -> ShadowToast.showedCustomToast(m_app.getString(R.string.please_enter_solt), R.id.ui_base_toast_text)));
    }

    /** The coffee machine's slot page of a vice cabinet that lists no slot takes "clear faults". */
    @Test
    public void coffeeSlotPageWithoutSlotsTakesClearFaults() throws Exception {
        TcnShareUseData.getInstance().setYsBoardType(1538);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OperationFragment page = new OperationFragment(host, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.findViewById(R.id.clear_error_btn).performClick();
        assertTrue(page.isResumed());
    }

    /** Both lattice pages' valid-slot setting, given a row that is no number, asks for the row instead of going on to a confirm that ends the app. */
    @Test
    public void latticeValidSlotSettingOfARowThatIsNoNumberAsksForTheRow() {
        for (Fragment page : new Fragment[] {new LatticeDebuggingFraments(m_app, 0), new LatticeDebuggingFrament(m_app, 0)}) {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            ((EditText) host.findViewById(R.id.youxiao_hang_edit)).setText("a");
            ((EditText) host.findViewById(R.id.youxiao_start_lie_edit)).setText("1");
            ((EditText) host.findViewById(R.id.xiaoguo_end_lie_edit)).setText("2");
            host.findViewById(R.id.youxiao_setting_btn).performClick();
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ui_base_toast_text);
            assertEquals(m_app.getString(R.string.background_lat_input_row), toast.getText().toString());
        }
    }

    /** The page titled TITLE that shows, in the manager or in a page's own pages. */
    private static boolean shows(FragmentManager manager, String title) {
        for (Fragment page : manager.getFragments()) {
            if (page instanceof V2BaseLazyFragment && title.equals(((V2BaseLazyFragment) page).getStringTitle())
                    && page.getUserVisibleHint() || shows(page.getChildFragmentManager(), title)) {
                return true;
            }
        }
        return false;
    }

    /** The V2 back end's search: its field lists the pages, a query keeps those with it, a row opens its page. */
    @Test
    public void backEndSearchListsThePagesWithTheQueryAndOpensTheTappedOne() throws Exception {
        startBoard();
        MainBackgroundActivityV2 backEnd = Robolectric.buildActivity(MainBackgroundActivityV2.class,
                new Intent().putExtra("isReplenish", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EditText query = backEnd.findViewById(R.id.search_edit);
        assertTrue(query.requestFocus());
        int pages = laidOut(backEnd, R.id.searchRecyclerView).getChildCount();
        query.setText("Slot");
        RecyclerView rows = laidOut(backEnd, R.id.searchRecyclerView);
        assertTrue(rows.getChildCount() > 0 && rows.getChildCount() < pages);
        View management = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String title = ((TextView) rows.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
            assertTrue(title, title.contains("Slot"));
            management = "Slot management".equals(title) ? rows.getChildAt(i) : management;
        }
        FragmentManager manager = backEnd.getSupportFragmentManager();
        assertFalse(shows(manager, "Slot management"));
        management.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shows(manager, "Slot management"));
    }

    /** The V2 slot editor saving only a new capacity leaves the slot's price as it was. */
    @Test
    public void v2SlotEditorSavingACapacityKeepsThePrice() throws Exception {
        TcnShareUseData.getInstance().setPricePointCount(2);
        VendDBControl db = VendDBControl.getInstance();
        db.addShowSlotNo(1, 3);
        db.OnUpdateSlotPrice(true, 1, 3, "1.00");
        startBoard();
        Activity editor = open(com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity.class,
                new Intent(m_app, com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity.class)
                        .putExtra("flag", 2).putExtra("CabineSum", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        editor.findViewById(R.id.ed_slot_cap).performClick();
        Dialog capacity = ShadowDialog.getLatestDialog();
        ((EditText) capacity.findViewById(R.id.seek_new_value)).setText("8");
        capacity.findViewById(R.id.dialog_comfir_btn).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(eventually(() -> db.getCoilInfo(2).getCapacity() == 8));
        assertEquals("1.00", db.getCoilInfo(2).getPar_price());
    }

    /** The development page's shipment-axis cycle on the main cabinet: the open's success queues the close, 8 s on. */
    @Test
    public void developmentShipmentAxisCycleClosesWhatItOpened() throws Exception {
        startBoard();
        Activity main = open(Address_Background_Main_Activity.class,
                callAction("activity_addresser_background_main", "isReplenish", false, "isAdmin", true));
        tap(main, R.id.main_tab_development);
        // a layout pass brings in the development tab's pages
        laidOut(main, R.id.rv_goods);
        shadowOf(Looper.getMainLooper()).idle();
        // the board's action requests, as the page hands them to it
        final List<Integer> sent = new ArrayList<>();
        Field field = TcnBoardIF.class.getDeclaredField("m_vendControl");
        field.setAccessible(true);
        Object board = field.get(TcnBoardIF.getInstance());
        field.set(TcnBoardIF.getInstance(), new VendControl(m_app, "ActionsSent") {
            @Override
            public void reqActionDo(int grpNo, int nType, String strAddress) {
                sent.add(nType);
            }
        });
        try {
            main.findViewById(R.id.csd_zhou_sm_btn).performClick();
            TcnBoardIF.getInstance().sendMsgToUI(382, 1, 0, 0, null, null, null, null, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals(Arrays.asList(28, 27), sent);
        } finally {
            field.set(TcnBoardIF.getInstance(), board);
        }
    }
}
