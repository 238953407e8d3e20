package com.tallanor.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.shopping.type9s10inch.FragmentSelection9s10Inch;
import com.tallanor.vending.view.PageRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The 10-inch shop's layouts: each goods item on its page holds the item's own views (not the
 * page's select_pre/select_next) and shows its name and price in its cell of the page, and with
 * "show shopping" off the goods frame, with the goods in it, is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShopLayoutTest {

    private static MainAct open(boolean showShopping) {
        Context context = RuntimeEnvironment.getApplication();
        VendDBControl db = VendDBControl.getInstance();
        db.initialize(context, TcnSQLiteOpenHelper.getInstance(context), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(1, 2);
        db.OnUpdateSlotName(true, 1, 2, "Green Tea");
        db.OnUpdateSlotPrice(true, 1, 2, "1.50");
        db.OnUpdateSlotExtantQuantity(true, 1, 2, 5);
        TcnShareUseData.getInstance().setShowShopping(showShopping);
        TcnShareUseData.getInstance().setScreenInch(TcnCommon.SCREEN_INCH[0]);
        ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("ShopUIType9Shop10Inch", screen.get().shopUIBase.getClass().getSimpleName());
        View root = screen.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    @Test
    public void eachGoodsItemHoldsItsGoodsViewsAndShowsItsNameAndPriceInItsCell() {
        MainAct shop = open(true);
        PageRecyclerView page = shop.findViewById(R.id.vp);
        assertTrue(page.getChildCount() > 0);
        for (int i = 0; i < page.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) page.getChildAt(i);
            assertTrue(item.findViewById(R.id.textname) != null);
            assertNull(item.findViewById(R.id.select_pre));
            assertNull(item.findViewById(R.id.select_next));
            assertNull(item.findViewById(R.id.vp));
            // a cell of the page's 3 rows and 4 columns, with the name and price in it
            assertTrue(item.getHeight() > 0 && item.getHeight() <= page.getHeight() / 3);
            assertTrue(item.getWidth() > 0 && item.getWidth() <= page.getWidth() / 4);
            for (int id : new int[] {R.id.textname, R.id.textprice}) {
                View text = item.findViewById(id);
                Rect seen = new Rect(0, 0, text.getWidth(), text.getHeight());
                item.offsetDescendantRectToMyCoords(text, seen);
                assertTrue(seen.height() > 0 && seen.top >= 0 && seen.bottom <= item.getHeight());
            }
        }
    }

    @Test
    public void thePageDotsStayOnePerPageWhenTheGoodsShowAgain() {
        // 14 goods: two pages of 12
        Context context = RuntimeEnvironment.getApplication();
        VendDBControl db = VendDBControl.getInstance();
        db.initialize(context, TcnSQLiteOpenHelper.getInstance(context), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(1, 14);
        db.OnUpdateSlotPrice(true, 1, 14, "1.50");
        db.OnUpdateSlotExtantQuantity(true, 1, 14, 5);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.goods_frame);
        activity.setContentView(frame);
        FragmentSelection9s10Inch goods = new FragmentSelection9s10Inch();
        activity.getFragmentManager().beginTransaction().add(R.id.goods_frame, goods).commit();
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup dots = goods.getView().findViewById(R.id.viewGroup);
        assertEquals(2, dots.getChildCount());
        // hidden and shown again, the goods page is built anew
        activity.getFragmentManager().beginTransaction().hide(goods).commit();
        activity.getFragmentManager().executePendingTransactions();
        activity.getFragmentManager().beginTransaction().show(goods).commit();
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(2, dots.getChildCount());
    }

    @Test
    public void showShoppingOffHidesTheGoods() {
        MainAct shop = open(false);
        assertEquals(View.GONE, shop.findViewById(R.id.goods_frame_layout).getVisibility());
        // the goods' frame, which the goods page goes into, goes with it
        assertTrue(!shop.findViewById(R.id.goods_frame).isShown());
        assertTrue(shop.findViewById(R.id.function_bar_btn_keyboard).isShown());
    }
}
