package com.tallanor.background.standard.fragmentv2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity;
import com.tallanor.background.standard.fragmentv2.operations.StockSettingFragment;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.start.StandInMachine;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.StartActivity;
import com.tallanor.vending.view.PageRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * On the whole app (the stand-in machine): the operator leaves the shop for the back end, saves a
 * slot's new price in the slot editor and a slot's stock of 0 on the stock page, and the shop,
 * shown again, has the new price and the sold-out text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class ShopShowsSavedSlotsTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

    private static List<String> shownForSlot(MainAct shop, int slotNo) {
        PageRecyclerView pages = shop.findViewById(com.tallanor.vending.R.id.vp);
        List<String> shown = new ArrayList<>();
        texts(pages.getChildAt(slotNo - 1), shown);
        return shown;
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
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

    @Test
    public void theShopShowsThePriceAndStockSavedOnTheBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInMachine.startServices(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        ActivityController<StartActivity> startScreen = Robolectric.buildActivity(StartActivity.class, main).setup();
        idle(0);
        Intent next = shadowOf(startScreen.get()).getNextStartedActivity();
        ActivityController<MainAct> shopScreen = Robolectric.buildActivity(MainAct.class, next).setup();
        idle(500);
        MainAct shop = shopScreen.get();
        assertTrue(shownForSlot(shop, 2).contains("1.50 元"));
        shopScreen.pause().stop();

        // the slot editor of slot 2: a new price, saved
        TcnShareUseData.getInstance().setPricePointCount(2);
        Intent editIntent = new Intent(app, SlotEditV2Activity.class);
        editIntent.putExtra("flag", 2);
        editIntent.putExtra("CabineSum", 0);
        editIntent.putExtra("all", 0);
        ActivityController<SlotEditV2Activity> edit = Robolectric.buildActivity(SlotEditV2Activity.class, editIntent).setup();
        idle(300);
        edit.get().findViewById(R.id.ed_goods_price).performClick();
        Dialog priceDialog = latestDialog();
        ((EditText) priceDialog.findViewById(R.id.dialog_contens_text1)).setText("2.80");
        priceDialog.findViewById(R.id.dialog_comfir_btn).performClick();
        edit.get().findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 100 && !"2.80".equals(VendDBControl.getInstance().getCoilInfo(2).getPar_price()); i++) {
            idle(50);
            Thread.sleep(20);
        }
        edit.pause().stop().destroy();

        // the stock page: slot 3 tapped, its stock set to 0
        ActivityController<MainBackgroundActivityV2> backEnd = Robolectric.buildActivity(MainBackgroundActivityV2.class).setup();
        idle(500);
        StockSettingFragment stockPage = (StockSettingFragment) findFragment(backEnd.get().getSupportFragmentManager(), StockSettingFragment.class);
        assertNotNull(stockPage);
        RecyclerView layers = stockPage.getView().findViewById(R.id.stockRecyclerView);
        for (int i = 0; i < 100 && layers.getChildCount() == 0; i++) {
            idle(50);
            Thread.sleep(20);
        }
        RecyclerView slots = layers.getChildAt(0).findViewById(R.id.rv_slot);
        slots.getChildAt(2).performClick();
        Dialog stockDialog = latestDialog();
        ((EditText) stockDialog.findViewById(R.id.seek_new_value)).setText("0");
        stockDialog.findViewById(R.id.dialog_comfir_btn).performClick();
        for (int i = 0; i < 100 && VendDBControl.getInstance().getCoilInfo(3).getExtant_quantity() != 0; i++) {
            idle(50);
            Thread.sleep(20);
        }
        backEnd.pause().stop().destroy();

        // back on the shop
        shopScreen.restart().resume();
        List<String> priced = new ArrayList<>();
        List<String> soldOut = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            idle(50);
            priced = shownForSlot(shop, 2);
            soldOut = shownForSlot(shop, 3);
            if (priced.contains("2.80 元") && soldOut.contains(shop.getString(com.tallanor.vending.R.string.sold_out))) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue(priced.toString(), priced.contains("2.80 元"));
        assertTrue(soldOut.toString(), soldOut.contains("Juice"));
        assertTrue(soldOut.toString(), soldOut.contains(shop.getString(com.tallanor.vending.R.string.sold_out)));

        shopScreen.pause().stop().destroy();
        startScreen.pause().stop().destroy();
        idle(0);
    }
}
