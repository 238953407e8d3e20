package com.tallanor.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shopcar.CarDataGoodsCar;
import com.tallanor.vending.shopcar.DialogGoodsCar;
import com.tallanor.vending.shopping.gbj32.adapter.WallHangingWmAdapter;
import com.tallanor.vending.shopping.gbj32.dialog.GoodsShowDialog;
import com.tallanor.vending.shopping.controller.SellDateController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The customer's dialogs on their own: the shopping cart, the age check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopJobsTest {

    private static Coil_info slot(int no, String name, String price, int stock) {
        Coil_info info = new Coil_info();
        info.setCoil_id(no);
        info.setPar_name(name);
        info.setPar_price(price);
        info.setExtant_quantity(stock);
        return info;
    }

    private static View row(RecyclerView rv, int position) {
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void cartAddsAndRemovesGoodsAndTotalsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        CarDataGoodsCar cart = CarDataGoodsCar.getInstall();
        cart.cleanData();
        cart.setNum(0);
        // slot 1 twice (one line of 2), slot 2 once, as the cart screens add a tapped item
        cart.addData(slot(1, "Tea", "1.50", 2), 1);
        cart.addData(slot(1, "Tea", "1.50", 2), 1);
        cart.addData(slot(2, "Cola", "2.00", 5), 2);

        DialogGoodsCar dialog = new DialogGoodsCar(activity);
        dialog.show();
        ShadowLooper.idleMainLooper();
        TextView money = dialog.findViewById(R.id.car_money);
        RecyclerView rv = dialog.findViewById(R.id.car_rv);
        assertEquals("商品数量：3  总金额：￥5.0", money.getText().toString());

        // one more tea is over its stock of 2: refused
        row(rv, 0).findViewById(R.id.car_add).performClick();
        assertEquals("商品数量：3  总金额：￥5.0", money.getText().toString());
        // one more cola
        row(rv, 1).findViewById(R.id.car_add).performClick();
        assertEquals("商品数量：4  总金额：￥7.0", money.getText().toString());
        assertEquals(4, cart.getNum());
        // one tea less, then a line of one cannot go lower
        row(rv, 0).findViewById(R.id.car_reduce).performClick();
        row(rv, 0).findViewById(R.id.car_reduce).performClick();
        assertEquals("商品数量：3  总金额：￥5.5", money.getText().toString());
        // the tea line goes
        row(rv, 0).findViewById(R.id.item_del).performClick();
        assertEquals("商品数量：2  总金额：￥4.0", money.getText().toString());
        assertEquals(2, cart.getNum());
        assertEquals(1, cart.getListShop().size());
        dialog.dismiss();
    }

    @Test
    public void ageCheckTakesGoodAndBadInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        TcnShareUseData.getInstance().setPayTime(60);
        final List<String> answers = new ArrayList<>();
        WmAgeProvingDialog.ProvingCallback callback = (ok, msg) -> answers.add(ok + " " + msg);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar born = Calendar.getInstance();

        WmAgeProvingDialog dialog = new WmAgeProvingDialog(activity, 18, slot(3, "Beer", "3.00", 4));
        dialog.setCallback(callback);
        dialog.show();
        EditText birth = dialog.findViewById(R.id.age_proving_birth);
        TextView tips = dialog.findViewById(R.id.age_proving_tips);
        // not a date, a 30th of February, a date to come: refused with a tip, the dialog waits
        for (String bad : new String[] {"1990", "19900230", "29991231"}) {
            birth.setText(bad);
            dialog.findViewById(R.id.age_proving_ok).performClick();
            assertEquals(activity.getString(R.string.app_age_proving_bad_date), tips.getText().toString());
        }
        assertTrue(answers.isEmpty());
        // 18 tomorrow: too young
        born.add(Calendar.YEAR, -18);
        born.add(Calendar.DAY_OF_MONTH, 1);
        birth.setText(day.format(born.getTime()));
        dialog.findViewById(R.id.age_proving_ok).performClick();
        assertEquals("false " + activity.getString(R.string.app_age_proving_too_young, 18), answers.get(0));
        dialog.dismiss();

        // 18 today: old enough
        dialog = new WmAgeProvingDialog(activity, 18, slot(3, "Beer", "3.00", 4));
        dialog.setCallback(callback);
        dialog.show();
        born.add(Calendar.DAY_OF_MONTH, -1);
        ((EditText) dialog.findViewById(R.id.age_proving_birth)).setText(day.format(born.getTime()));
        dialog.findViewById(R.id.age_proving_ok).performClick();
        assertEquals("true " + activity.getString(R.string.app_age_proving_passed), answers.get(1));
        dialog.dismiss();

        // a cancel tap, and no answer within the pay time
        dialog = new WmAgeProvingDialog(activity, 18, slot(3, "Beer", "3.00", 4));
        dialog.setCallback(callback);
        dialog.show();
        dialog.findViewById(R.id.age_proving_cancel).performClick();
        assertEquals("false " + activity.getString(R.string.app_age_proving_cancelled), answers.get(2));
        dialog.dismiss();
        dialog = new WmAgeProvingDialog(activity, 18, slot(3, "Beer", "3.00", 4));
        dialog.setCallback(callback);
        dialog.show();
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(3, answers.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("false " + activity.getString(R.string.app_age_proving_timeout), answers.get(3));
        assertFalse(answers.size() > 4);
    }

    @Test
    public void sellHoursTellTheScreenOnceEachTimeTheSlotsComeAgain() {
        Coil_info tea = slot(1, "Tea", "1.50", 5);
        tea.setOtherParam2("{\"sellDateIndex\":\"0:1:2:3:4:5:6\",\"sellStartTime\":\"00:00\",\"sellEndTime\":\"23:59\"}");
        List<Coil_info> slots = new ArrayList<>();
        slots.add(tea);
        final int[] told = new int[2];
        SellDateController once = new SellDateController();
        once.setListener(list -> told[0]++);
        once.start(slots);
        // the screens start it again on every slot list the board sends
        SellDateController again = new SellDateController();
        again.setListener(list -> told[1]++);
        again.start(slots);
        again.start(slots);
        ShadowLooper.idleMainLooper(25, TimeUnit.HOURS);
        assertEquals(told[0], told[1]);
        once.stop();
        again.stop();
    }

    @Test
    public void goodsWithoutCodeKeepTheirPictureOnAThumbnailTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        GoodsShowDialog dialog = new GoodsShowDialog(activity, slot(4, "Juice", "2.00", 3), new ArrayList<>(), null);
        dialog.show();
        dialog.findViewById(R.id.iv_goods_info_01).performClick();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    /** The wall-hanging goods grid: goods in stock whose slot reports a fault (status 2) show the fault and take no tap. */
    @Test
    public void wallHangingGoodsOfAFaultySlotTakeNoTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
        UIGoodsInfo juice = new UIGoodsInfo();
        juice.setGoods_name("Juice");
        juice.setGoods_price("2.00");
        juice.setGoods_stock(3);
        juice.setGoods_status(2);
        List<UIGoodsInfo> goods = new ArrayList<>();
        goods.add(juice);
        final List<UIGoodsInfo> tapped = new ArrayList<>();
        WallHangingWmAdapter adapter = new WallHangingWmAdapter();
        adapter.createAdapter(activity, goods, tapped::add, false);
        androidx.recyclerview.widget.RecyclerView grid = new androidx.recyclerview.widget.RecyclerView(activity);
        grid.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        View root = grid.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View row = grid.getLayoutManager().findViewByPosition(0);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.app_notify_slot_err), ((TextView) row.findViewById(R.id.item_status)).getText().toString());
        assertTrue(tapped.isEmpty());
    }
}
