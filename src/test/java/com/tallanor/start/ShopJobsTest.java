package com.tallanor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.vending.MainAct;
import com.tallanor.vending.StartActivity;
import com.tallanor.vending.view.PageRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start's jobs on the stand-in machine (StandInMachine: the spring board on a pseudo-terminal,
 * four stored slots): the app starts, the start screen opens the shop, which shows the slots and
 * goods from the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class ShopJobsTest {

    private final List<ActivityController<?>> m_screens = new ArrayList<>();

    /** The screens end with the test, so that no listener of theirs outlives it. */
    @After
    public void tearDown() {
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
}
