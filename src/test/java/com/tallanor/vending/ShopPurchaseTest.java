package com.tallanor.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.start.StandInMachine;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopping.wm.dialog.DialogWmVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A purchase on the stand-in machine (StandInMachine: the app's own start, the spring board on a
 * pseudo-terminal, the two vend services bound to each other): the slot keyed in goes through
 * TcnVendIF and the provider to the board and its drive; the board's selection event opens the pay
 * dialog; the paid order reaches the board as the server part hands it on (ComponentBoard's
 * "SV_RCV_SHIP_SLOTNO"), the board ships it through the spring drive, and the shipped result comes
 * back through the services to the shop, which closes the pay dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class ShopPurchaseTest {

    private final LinkedBlockingQueue<Integer> m_events = new LinkedBlockingQueue<Integer>();

    /** The board's events reach the UI on the main looper; the serial threads run in real time. */
    private boolean awaitEvent(int eventId) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Integer event = m_events.poll(25, TimeUnit.MILLISECONDS);
            if (event != null && event == eventId) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPaidOrderShipsThroughTheBoardAndClosesThePayDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInMachine.startServices(app);
        ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TcnVendIF.getInstance().registerListener(event -> m_events.add(event.m_iEventID));

        // the customer keys in slot 1: the request goes through TcnVendIF and the provider to the
        // board, whose spring drive asks the board for the slot (address 1 + 0x78)
        int before = StandInMachine.board().getFrames().size();
        ShopScreensTest.type(screen.get(), String.valueOf(StandInMachine.SLOT_WITH_STOCK));
        assertTrue(StandInMachine.board().awaitFrames(before + 1, 20000));
        assertTrue(Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x79, (byte) 0x86, 0x55, (byte) 0xAA},
                StandInMachine.board().getFrames().get(before)));
        // the spring drive's answer to that query goes to the board, whose selection event (19)
        // goes to the UI through the services and opens the pay dialog
        assertTrue(awaitEvent(19));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing() && UICommon.getInstance().isPayShowing());

        // paid: the server's ship order for the slot
        PayBean paid = new PayBean();
        paid.setSlot(StandInMachine.SLOT_WITH_STOCK);
        paid.setPayType("1");
        paid.setPrice("1.50");
        paid.setOrderNo("T200");
        assertTrue(CC.obtainBuilder("ComponentBoard").setContext(app).setActionName("SV_RCV_SHIP_SLOTNO")
                .addParam("lP6", paid).build().call().isSuccess());

        // the spring drive ships address 1 of group 1, the board reports it shipped (16)
        assertTrue(awaitEvent(16));
        boolean shipped = false;
        for (byte[] frame : StandInMachine.board().getFrames()) {
            shipped |= Arrays.equals(new byte[]{0x01, (byte) 0xFE, 0x01, (byte) 0xFE, 0x55, (byte) 0xAA}, frame);
        }
        assertTrue(shipped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(pay.isShowing() || UICommon.getInstance().isPayShowing());
        assertEquals(4, VendDBControl.getInstance().getCoilInfo(StandInMachine.SLOT_WITH_STOCK).getExtant_quantity());
        screen.pause().stop().destroy();
    }

    /**
     * QR show type 4 (the goods' details picture in place of the code) on the stand-in machine,
     * whose slots have no details picture: the slot keyed in opens the pay dialog all the same.
     */
    @Test
    public void showType4OpensThePayDialogForASlotWithoutDetailsPicture() throws Exception {
        StandInMachine.startServices(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[4]);
        ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShopScreensTest.type(screen.get(), String.valueOf(StandInMachine.SLOT_WITH_STOCK));
        Dialog pay = ShadowDialog.getLatestDialog();
        for (long end = System.currentTimeMillis() + 20000; !(pay instanceof DialogPayWm) && System.currentTimeMillis() < end; pay = ShadowDialog.getLatestDialog()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(pay instanceof DialogPayWm && pay.isShowing() && UICommon.getInstance().isPayShowing());
        screen.pause().stop().destroy();
        TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[0]);
    }

    /**
     * Cash on the large shop (ShopUITypeY, cash pay only): coins go to the MDB board's credit; the
     * slot keyed in opens DialogPayY with its goods, price and the credit, and the board, the
     * credit being enough, asks whether to buy (316); buying ships the slot from the credit and
     * closes the pay dialog. Selected again, coins put in show in the dialog's credit, and back
     * closes it.
     */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void cashPaysThroughTheLargeShopsPayDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInMachine.startServices(app);
        // the large shop with its goods, whose keypad is a dialog
        TcnShareUseData.getInstance().setShowShopping(true);
        ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("ShopUITypeY", screen.get().shopUIBase.getClass().getSimpleName());
        TcnVendIF.getInstance().registerListener(event -> m_events.add(event.m_iEventID));

        StandInMachine.cash().insertCoin(200);
        assertTrue(awaitEvent(311));
        ShopScreensTest.type(screen.get(), String.valueOf(StandInMachine.SLOT_WITH_STOCK));
        assertTrue(awaitEvent(316));
        Dialog pay = screen.get().shopUIBase.m_DialogPay;
        assertEquals("DialogPayY", pay.getClass().getSimpleName());
        assertTrue(pay.isShowing() && UICommon.getInstance().isPayShowing());
        String balance = app.getString(R.string.ui_base_ui_balance);
        assertTrue(text(pay, R.id.pay_goods_name).endsWith("Water"));
        assertTrue(text(pay, R.id.pay_goods_price).endsWith(TcnVendIF.getInstance().setConversionPrice("1.50")));
        assertEquals(balance + TcnVendIF.getInstance().getBalance(), text(pay, R.id.cash_balance_text));
        assertEquals(0, new BigDecimal("2.00").compareTo(new BigDecimal(TcnVendIF.getInstance().getBalance())));

        // the board's question on top: buy
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_shopping).performClick();
        assertTrue(awaitEvent(16));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(pay.isShowing() || UICommon.getInstance().isPayShowing());
        assertEquals(4, VendDBControl.getInstance().getCoilInfo(StandInMachine.SLOT_WITH_STOCK).getExtant_quantity());
        assertEquals(0, new BigDecimal("0.50").compareTo(new BigDecimal(TcnVendIF.getInstance().getBalance())));

        // selected again; a coin put in shows in the credit; back closes the dialog
        ShopScreensTest.type(screen.get(), String.valueOf(StandInMachine.SLOT_WITH_STOCK));
        assertTrue(awaitEvent(19));
        assertTrue(pay.isShowing());
        StandInMachine.cash().insertCoin(50);
        assertTrue(awaitEvent(311));
        assertEquals(balance + TcnVendIF.getInstance().getBalance(), text(pay, R.id.cash_balance_text));
        assertEquals(0, new BigDecimal("1.00").compareTo(new BigDecimal(TcnVendIF.getInstance().getBalance())));
        pay.findViewById(R.id.pay_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isShowing() || UICommon.getInstance().isPayShowing());
        screen.pause().stop().destroy();
    }

    /**
     * The wm keypad's age check: a slot keyed in after a cancelled check is the one selected on
     * confirm (slots 1 and 2 ask for age 18), not the slot of the earlier check.
     */
    @Test
    public void theWmKeypadSelectsTheSlotWhoseAgeCheckIsConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendDBControl.getInstance().OnUpdateSlotVerifyAge(false, 1, 2, 18);
        TcnShareUseData.getInstance().setOtherData("ageReMind", true);
        StandInMachine.startServices(app);
        ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DialogWmVerify keypad = new DialogWmVerify(screen.get());
        keypad.show();
        keypad.input("1");
        keypad.enterSure();
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        keypad.clearAll();
        keypad.input("2");
        keypad.enterSure();
        int before = StandInMachine.board().getFrames().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // the board is asked for slot 2 (address 2 + 0x78)
        assertTrue(StandInMachine.board().awaitFrames(before + 1, 20000));
        assertEquals(0x7A, StandInMachine.board().getFrames().get(before)[2]);
        screen.pause().stop().destroy();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
