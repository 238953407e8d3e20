package com.tallanor.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_advert.ControlAdvert;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.start.HostSurfaces;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.IceProductDialog;
import com.tallanor.vending.shopping.fast.OutGoodsFastDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.FragmentSelectionType3;
import com.tallanor.vending.shopping.ShopUITypeShopCar10inch;
import com.tallanor.vending.shopping.gbj32.ShopUITypeBgj32;
import com.tallanor.vending.shopping.FragmentSelectionWmUI;
import com.tallanor.vending.shopping.type9s10inch.DialogPay9s10Inch;
import com.tallanor.vending.shopping.type9s10inch.FragmentSelection9s10Inch;
import com.tallanor.vending.shopping.uiwxfaces.FragmentSelectionWxFaces;
import com.tallanor.vending.view.PageRecyclerView;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop screens as the app opens them: MainAct picks the screen kind and shows the goods stored
 * in the slots; the pay dialog that each pay method opens on a selection. The board's events (19
 * selected, 34 pay time left, 15 shipping, 16 shipped) are sent as the board sends them to the UI;
 * a paid order shipped by the board itself is ShopPurchaseTest's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopScreensTest {

    /**
     * MainAct takes the screen kind from the display: 1280x800 is the 7-inch screen (the 10-inch
     * shop); a larger one, 1920x1080, opens ShopUITypeY.
     */
    private static final String[][] DISPLAYS = {
            {"w1280dp-h800dp-land-mdpi", "ShopUIType9Shop10Inch"},
            {"w1920dp-h1080dp-land-mdpi", "ShopUITypeY"}};

    /**
     * The shop on a machine with this display, set to show its goods (without, the large shop
     * shows only its keypad). Each display is a machine of its own: the screen size that the one
     * before stored goes (MainAct keeps a stored 7-inch size where the advert part takes the
     * screen for type 5, as it takes Robolectric's system display).
     */
    private static ActivityController<MainAct> open(String[] display) {
        TcnShareUseData.getInstance().setShowShopping(true);
        TcnShareUseData.getInstance().setScreenInch(TcnCommon.SCREEN_INCH[0]);
        RuntimeEnvironment.setQualifiers(display[0]);
        ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(display[0], display[1], screen.get().shopUIBase.getClass().getSimpleName());
        return screen;
    }

    static void texts(View v, List<String> out) {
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

    private static void storeGoods(Context context) {
        VendDBControl db = VendDBControl.getInstance();
        db.initialize(context, TcnSQLiteOpenHelper.getInstance(context), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(1, 2);
        db.OnUpdateSlotName(true, 1, 1, "Green Tea");
        db.OnUpdateSlotName(true, 2, 2, "Cola");
        db.OnUpdateSlotPrice(true, 1, 2, "1.50");
        db.OnUpdateSlotExtantQuantity(true, 1, 2, 5);
    }

    @Test
    public void eachShopScreenKindOpensAndShowsTheStoredGoods() {
        Context context = RuntimeEnvironment.getApplication();
        storeGoods(context);
        for (String[] display : DISPLAYS) {
            ActivityController<MainAct> screen = open(display);
            View root = screen.get().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
            List<String> shown = new ArrayList<>();
            texts(root, shown);
            // the 10-inch shop names the goods; the large one shows each slot's number and price
            String slot = context.getString(R.string.app_ui_pay_slot);
            String[] goods = "ShopUITypeY".equals(display[1])
                    ? new String[] {slot + "1", slot + "2", "1.5"} : new String[] {"Green Tea", "Cola"};
            for (String item : goods) {
                assertTrue(display[0] + ": " + shown, shown.contains(item));
            }
            screen.pause().stop().destroy();
        }
    }

    /**
     * The pay dialog that each screen kind opens, by the pay settings that choose it (none: the
     * screen's own): display (its index in DISPLAYS), settings, dialog class, and the machine's
     * language where it is not the default (the 10-inch shop on "zh" opens DialogPayY). Beep,
     * Ingenico and Macau run on both screens: each has a large layout besides the 10-inch one.
     */
    private static final String[][] PAY_DIALOGS = {
            {"0", null, "DialogPayWm"},
            {"0", "BeepPayOpen", "DialogPayBeep"},
            {"0", "IngenicoPayOpen", "DialogIngenicoPay"},
            {"0", "MacauECRPay", "DialogPayMacauPay"},
            {"0", "isAliFacePay", "DialogPayAliFaceSign"},
            {"0", "isWXfacePay,WxFacePayInfo", "DialogPayWx"},
            {"1", null, "DialogPayY"},
            {"1", "Ipay88PayOpen", "DialogPaySeleWay"},
            {"1", "BeepPayOpen", "DialogPayBeep"},
            {"1", "IngenicoPayOpen", "DialogIngenicoPay"},
            {"1", "MacauECRPay", "DialogPayMacauPay"},
            {"0", null, "DialogPayY", "zh"},
    };

    @Test
    public void aPurchaseThroughThePayDialogOfEachPayMethod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        storeGoods(context);
        for (String[] method : PAY_DIALOGS) {
            String[] machine = DISPLAYS[Integer.parseInt(method[0])];
            if (method.length > 3) {
                machine = new String[] {method[3] + "-" + machine[0], machine[1]};
            }
            String display = machine[0] + " " + machine[1] + " " + method[1];
            String[] settings = (method[1] == null) ? new String[0] : method[1].split(",");
            for (String setting : settings) {
                TcnShareUseData.getInstance().setOtherData(setting, true);
            }
            ActivityController<MainAct> screen = open(machine);

            // the board tells that slot 1 is selected (19): the pay dialog opens
            TcnVendIF.getInstance().sendMsgToUI(19, 1, 0, "");
            ShadowLooper.idleMainLooper();
            Dialog pay = ShadowDialog.getLatestDialog();
            assertEquals(display, method[2], pay.getClass().getSimpleName());
            assertTrue(display, pay.isShowing() && UICommon.getInstance().isPayShowing());
            // a cancel tap closes it and ends the trade
            pay.findViewById(R.id.pay_back).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(display, !pay.isShowing() && !UICommon.getInstance().isPayShowing());

            // selected again; the board's pay countdown (34) runs out: it closes
            TcnVendIF.getInstance().sendMsgToUI(19, 1, 0, "");
            ShadowLooper.idleMainLooper();
            assertTrue(display, pay.isShowing());
            TcnVendIF.getInstance().sendMsgToUI(34, 1, 0, "");
            ShadowLooper.idleMainLooper();
            assertTrue(display, pay.isShowing());
            TcnVendIF.getInstance().sendMsgToUI(34, 0, 0, "");
            ShadowLooper.idleMainLooper();
            assertTrue(display, !pay.isShowing() && !UICommon.getInstance().isPayShowing());

            // selected again and paid: the board ships the slot (15 shipping, 16 shipped), the pay dialog closes
            TcnVendIF.getInstance().sendMsgToUI(19, 1, 0, "");
            ShadowLooper.idleMainLooper();
            assertTrue(display, pay.isShowing());
            TcnVendIF.getInstance().sendMsgToUI(15, 1, 0, "");
            ShadowLooper.idleMainLooper();
            TcnVendIF.getInstance().sendMsgToUI(16, 1, 0, "");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(display, !pay.isShowing() && !UICommon.getInstance().isPayShowing());
            screen.pause().stop().destroy();
            for (String setting : settings) {
                TcnShareUseData.getInstance().setOtherData(setting, false);
            }
        }
    }

    /**
     * The advert part's icon request ("AD_BAIDU_ICON", handed on by ComponentController as event
     * 1100) on the 10-inch shop: "#" shows the advert icon alone, and the shop goes on running.
     */
    @Test
    public void anAdvertIconEventShowsTheIconOnThe10InchShop() {
        ActivityController<MainAct> screen = open(DISPLAYS[0]);
        assertTrue(CC.obtainBuilder("ComponentController").setActionName("AD_BAIDU_ICON")
                .addParam("lParam4", "#").build().call().isSuccess());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.icon_ad_hint).getVisibility());
        assertNotNull(((ImageView) screen.get().findViewById(R.id.icon_ad_hint)).getDrawable());
        assertEquals(View.GONE, screen.get().findViewById(R.id.icon_ad_hint_text).getVisibility());
        screen.pause().stop().destroy();
    }

    /**
     * The 10-inch shop's top advert: its picture surface shows, so the system gives it its surface
     * (as the start's host does), whose holder the shop hands to the advert part; a picture that
     * the advert part plays (as its server poll does) is drawn there, on the screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlayedAdvertShowsAtTheTopOfThe10InchShop() throws Exception {
        ActivityController<MainAct> screen = open(DISPLAYS[0]);
        View root = screen.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        View advert = screen.get().findViewById(R.id.advert_image);
        assertTrue(advert.isShown() && advert.getHeight() > 0);
        HostSurfaces surfaces = new HostSurfaces();
        surfaces.update(root);

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "advert.png");
        Bitmap red = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TcnShareUseData.getInstance().setADType(TcnConstant.TCN_ADTYPE[2]);
        ControlAdvert.getInstance().reqPlay(true, picture.getPath());
        Bitmap shot = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        advert.getLocationInWindow(at);
        long end = System.currentTimeMillis() + 10000;
        int seen;
        do {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Canvas canvas = new Canvas(shot);
            root.draw(canvas);
            surfaces.compose(root, canvas);
            seen = shot.getPixel(at[0] + advert.getWidth() / 2, at[1] + advert.getHeight() / 2);
        } while (seen != Color.RED && System.currentTimeMillis() < end);
        assertEquals(Color.RED, seen);
        screen.pause().stop().destroy();
    }

    /** Opens the shop's keypad, types the keys and enters them. */
    static Dialog type(MainAct screen, String keys) {
        screen.findViewById(R.id.function_bar_btn_keyboard).performClick();
        ShadowLooper.idleMainLooper();
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad.isShowing());
        android.widget.TextView output = keypad.findViewById(R.id.keyboard_output);
        while (output.getText().length() > 0) {
            keypad.findViewById(R.id.keyboard_btn_clear).performClick();
        }
        for (char c : keys.toCharArray()) {
            int id = keypad.getContext().getResources().getIdentifier("keyboard_btn_" + c, "id", "com.tallanor.vending");
            keypad.findViewById(id).performClick();
        }
        keypad.findViewById(R.id.keyboard_btn_enter).performClick();
        ShadowLooper.idleMainLooper();
        return keypad;
    }

    @Test
    public void theKeypadTakesASlotNumberAndRefusesAnUnknownPickUpCode() {
        Context context = RuntimeEnvironment.getApplication();
        storeGoods(context);
        ActivityController<MainAct> screen = open(DISPLAYS[0]);

        // up to 3 digits is a slot number: it is selected and the keypad closes
        Dialog keypad = type(screen.get(), "2");
        assertFalse(keypad.isShowing());
        // 4 to 7 digits is a pick-up code; with neither app vend nor e-commerce on it is refused as
        // no slot, and the keypad stays for another try
        keypad = type(screen.get(), "1234");
        assertTrue(ShadowToast.showedCustomToast(context.getString(R.string.ui_base_notify_invalid_slot), R.id.ui_base_toast_text));
        assertTrue(keypad.isShowing());
        screen.pause().stop().destroy();
    }

    /** The 10-inch shop's pay dialog closed and opened again at once still gives its minute. */
    @Test
    public void aPayDialogShownAgainAtOnceStillGivesAMinute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogPay9s10Inch pay = new DialogPay9s10Inch(activity);
        pay.show();
        pay.dismiss();
        pay.show();
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertTrue(pay.isShowing());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(pay.isShowing());
    }

    /** The ice cream dialog of a product with flavour 2: a tap on that flavour keeps it shown. */
    @Test
    public void theIceCreamFlavourTappedStaysShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Coil_info selected = VendDBControl.getInstance().getSelectCoilInfo();
        Coil_info slot = new Coil_info();
        slot.setCoil_id(1);
        slot.setRow(2);
        VendDBControl.getInstance().setSelectCoilInfo(slot);
        IceProductDialog dialog = new IceProductDialog(activity, 0);
        View flavour2 = dialog.findViewById(R.id.tv_kouwei2);
        assertEquals(View.VISIBLE, flavour2.getVisibility());
        flavour2.performClick();
        assertEquals(View.VISIBLE, flavour2.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_kouwei1).getVisibility());
        dialog.dismiss();
        VendDBControl.getInstance().setSelectCoilInfo(selected);
    }

    /** The dispensing dialog stays while a customer taps its slot number. */
    @Test
    public void theDispensingDialogStaysOnATapOnItsSlotNumber() {
        ActivityController<MainAct> screen = open(DISPLAYS[0]);
        Coil_info slot = new Coil_info();
        slot.setCoil_id(1);
        slot.setPar_name("Water");
        slot.setPar_price("1.00");
        OutGoodsFastDialog dialog = new OutGoodsFastDialog(screen.get(), slot);
        dialog.show();
        dialog.findViewById(R.id.goods_solt_no).performClick();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        screen.pause().stop().destroy();
    }

    /** A goods fragment on the activity, its view taken down and built again (detached and attached, as on a return from the back stack). */
    private static android.app.Fragment rebuilt(Activity activity, android.app.Fragment goods) {
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        activity.getFragmentManager().beginTransaction().detach(goods).commitNow();
        activity.getFragmentManager().beginTransaction().attach(goods).commitNow();
        ShadowLooper.idleMainLooper();
        return goods;
    }

    /** The type-3 goods rows, their view built again: a drag along a row still asks for the advert mode (37: show or hide the advert, 1). */
    @Test
    public void aType3GoodsRowStillTakesADragAfterItsViewIsBuiltAgain() {
        storeGoods(RuntimeEnvironment.getApplication());
        android.app.Fragment rows = rebuilt(open(DISPLAYS[0]).get(), new FragmentSelectionType3());
        final List<Integer> asked = new ArrayList<>();
        TcnVendIF.getInstance().registerListener(event -> {
            if (event.m_iEventID == 37) {
                asked.add(event.m_lParam1);
            }
        });
        View row = rows.getView().findViewById(R.id.rv_top);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int x = 50; x <= 300; x += 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, 5, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 300, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("[1]", asked.toString());
        rows.getFragmentManager().beginTransaction().remove(rows).commitNow();
    }

    /** The 10-inch self-service goods pages, their view built again: the stored goods show again on the page. */
    @Test
    public void theWmGoodsPagesShowTheGoodsAgainAfterTheirViewIsBuiltAgain() {
        storeGoods(RuntimeEnvironment.getApplication());
        android.app.Fragment pages = rebuilt(Robolectric.buildActivity(Activity.class).setup().get(), new FragmentSelectionWmUI());
        PageRecyclerView page = pages.getView().findViewById(R.id.vp);
        assertEquals(2, page.getAdapter().getItemCount());
        pages.getFragmentManager().beginTransaction().remove(pages).commitNow();
    }

    /**
     * Goods pages of 25 slots (more than one page), their view built again, left untouched for 16 s: the page
     * timer turns them to page 2 through the fragment's page handler.
     */
    private static void turnsByItselfAfterItsViewIsBuiltAgain(android.app.Fragment goods) throws InterruptedException {
        storeGoods(RuntimeEnvironment.getApplication());
        VendDBControl.getInstance().addShowSlotNo(3, 25);
        android.app.Fragment pages = rebuilt(Robolectric.buildActivity(Activity.class).setup().get(), goods);
        PageRecyclerView page = pages.getView().findViewById(R.id.vp);
        assertTrue(page.getTotalPage() > 1);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // the timer is a thread of its own: its first turn comes about 1 s later
        for (int i = 0; i < 40 && page.getCurrentPage() == 1; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, page.getCurrentPage());
        pages.getFragmentManager().beginTransaction().remove(pages).commitNow();
    }

    @Test
    public void the9s10InchGoodsPagesTurnByThemselvesAfterTheirViewIsBuiltAgain() throws InterruptedException {
        turnsByItselfAfterItsViewIsBuiltAgain(new FragmentSelection9s10Inch());
    }

    @Test
    public void theWxFacesGoodsPagesTurnByThemselvesAfterTheirViewIsBuiltAgain() throws InterruptedException {
        turnsByItselfAfterItsViewIsBuiltAgain(new FragmentSelectionWxFaces());
    }

    @Test
    public void theWmGoodsPagesTurnByThemselvesAfterTheirViewIsBuiltAgain() throws InterruptedException {
        turnsByItselfAfterItsViewIsBuiltAgain(new FragmentSelectionWmUI());
    }

    /** The 10-inch cart screen, not in Chinese: the quick pay button opens the pay dialog again after the customer closed it. */
    @Test
    public void theCartScreensPayDialogOpensAgainAfterItWasClosed() {
        MainAct shop = open(DISPLAYS[0]).get();
        ShopUITypeShopCar10inch cart = ShopUITypeShopCar10inch.getInstance();
        cart.onCreate(shop);
        ShadowLooper.idleMainLooper();
        com.tallanor.tools.bean.Coil_info tea = new com.tallanor.tools.bean.Coil_info();
        tea.setCoil_id(1);
        tea.setPar_name("Tea");
        tea.setPar_price("1.50");
        tea.setExtant_quantity(5);
        CommualCarData.getInstall().addWMData(tea, 1);
        shop.findViewById(R.id.function_bar_btn_quick).performClick();
        ShadowLooper.idleMainLooper();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.dismiss();
        ShadowLooper.idleMainLooper();
        shop.findViewById(R.id.function_bar_btn_quick).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pay.isShowing());
        cart.onDestroy();
        CommualCarData.getInstall().cleanData();
    }

    /** The wall-hanging cart screen (cart limit 10): with two units of a slot of stock 3 in the cart, three more are refused. */
    @Test
    public void theWallHangingCartTakesNoMoreUnitsOfASlotThanItHolds() {
        MainAct shop = open(DISPLAYS[0]).get();
        TcnShareUseData.getInstance().setShopCarLimitNumber(10);
        ShopUITypeBgj32 wall = ShopUITypeBgj32.getInstance();
        wall.onCreate(shop);
        ShadowLooper.idleMainLooper();
        CommualCarData.getInstall().cleanData();
        com.tallanor.tools.bean.Coil_info tea = new com.tallanor.tools.bean.Coil_info();
        tea.setCoil_id(1);
        tea.setPar_name("Tea");
        tea.setPar_price("1.50");
        tea.setExtant_quantity(3);
        wall.addcars(tea, 2);
        wall.addcars(tea, 3);
        assertEquals(2, CommualCarData.getInstall().findgoodsNum(tea));
        wall.onDestroy();
        // the screen shows goods by code and forces that setting on; the other shops show them by slot
        TcnShareUseData.getInstance().setShowByGoodsCode(false);
        TcnShareUseData.getInstance().setShopCarLimitNumber(0);
        CommualCarData.getInstall().cleanData();
    }
}
