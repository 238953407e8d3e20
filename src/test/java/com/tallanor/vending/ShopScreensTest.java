package com.tallanor.vending;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shop screens as the app opens them: MainAct picks the screen kind from the settings and
 * shows the goods stored in the slots.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopScreensTest {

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
        for (String inch : TcnCommon.SCREEN_INCH) {
            TcnShareUseData.getInstance().setScreenInch(inch);
            ActivityController<MainAct> screen = Robolectric.buildActivity(MainAct.class).setup();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View root = screen.get().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
            List<String> shown = new ArrayList<>();
            texts(root, shown);
            assertTrue(inch + ": " + shown, shown.toString().contains("Green Tea"));
            assertTrue(inch + ": " + shown, shown.toString().contains("Cola"));
            screen.pause().stop().destroy();
        }
    }
}
