package com.tallanor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_Four_Activity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_One_Activity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_Three_Activity;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_Two_Activity;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.fragment.load.SlotLoadActivity;
import com.tallanor.background.standard.fragment.slot.SlotEditActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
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

    @Before
    public void setUp() throws Exception {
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
        if (getStatic(TcnBoardIF.class, "m_Instance") != null && vendControl() != null) {
            vendControl().quit();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "VendServer".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
            }
        }
        if (m_board != null) {
            m_board.close();
        }
        TcnSQLiteOpenHelper.getInstance(m_app).close();
        dropSingletons();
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
        load.findViewById(R.id.btn_save).performClick();

        assertTrue(eventually(() -> db.getCoilInfo(20).getExtant_quantity() == 8));
        for (int slot = 11; slot <= 20; slot++) {
            assertEquals(8, db.getCoilInfo(slot).getExtant_quantity());
        }
        assertEquals(2, db.getCoilInfo(10).getExtant_quantity());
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
}
