package com.tallanor.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.vending.dialog.KeyBoardDialog;
import com.tallanor.vending.dialog.ShipPizzaHotDialog;
import com.tallanor.vending.view.AutoScrollViewPager;
import com.tallanor.vending.view.PageRecyclerView;
import com.tallanor.vending.view.SProgress;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The customer's keypad, the paged goods grid, the help pages and the pizza heating countdown,
 * as the shop screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadAndPagesTest {

    /** The keypad of the shop screens (the layout UICommon gives them). */
    static class Keypad extends KeyBoardDialog {
        Keypad(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayout() {
            return R.layout.app_keyboard_verify;
        }
    }

    @Test
    public void keypadTypesDeletesAndEntersASlotNumberOrThePassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Keypad keypad = new Keypad(activity);
        final List<String> events = new ArrayList<>();
        keypad.setInputListener(new KeyBoardDialog.InputHanppens() {
            public void onSelectGoods(String str) { }
            public void onTakeGoods(String str) { }
            public void onInputNumber(String num, int index, long time) { events.add("num " + num + "@" + index); }
            public void onClear(String code) { events.add("clear " + code); }
            public void onClearAll() { events.add("clearAll"); }
            public void onEnter(String code) { events.add("enter " + code); }
            public void onPassWordVerified() { events.add("password"); }
            public void onBack() { events.add("back"); }
        });
        keypad.setPassWord("8888");
        keypad.show();
        ShadowLooper.idleMainLooper();
        TextView output = keypad.findViewById(R.id.keyboard_output);

        keypad.findViewById(R.id.keyboard_btn_1).performClick();
        keypad.findViewById(R.id.keyboard_btn_2).performClick();
        keypad.findViewById(R.id.keyboard_btn_3).performClick();
        keypad.findViewById(R.id.keyboard_btn_clear).performClick();
        assertEquals("12", output.getText().toString());
        keypad.findViewById(R.id.keyboard_btn_enter).performClick();
        assertEquals("[num 1@0, num 2@1, num 3@2, clear 123, enter 12]", events.toString());

        // delete on an empty code tells the listener so (it cancels the selection)
        keypad.clearAll();
        events.clear();
        keypad.findViewById(R.id.keyboard_btn_clear).performClick();
        assertEquals("[clear ]", events.toString());

        // the machine's own keypad types the quick-entry password
        events.clear();
        for (int i = 0; i < 4; i++) {
            keypad.input("8");
        }
        keypad.enterSure();
        keypad.findViewById(R.id.keyboard_btn_back).performClick();
        assertEquals("[num 8@0, num 8@1, num 8@2, num 8@3, password, back]", events.toString());
    }

    @Test
    public void goodsGridShowsOnePageAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRecyclerView grid = new PageRecyclerView(activity);
        activity.setContentView(grid);
        grid.setPageSize(2, 3);
        final List<Integer> bound = new ArrayList<>();
        final List<Integer> pages = new ArrayList<>();
        PageRecyclerView.PageAdapter adapter = grid.new PageAdapter(14, new PageRecyclerView.CallBack() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bound.add(position); }
            public void onItemClickListener(View view, int position) { }
            public void onItemLongClickListener(View view, int position) { }
            public void onItemTouchListener(View view, int position, MotionEvent event) { }
            public void onPageChange(int page) { pages.add(page); }
        });
        assertEquals(3, grid.getTotalPage());
        assertEquals(6, adapter.getItemCount());

        grid.pageUp();
        grid.pageUp();
        assertEquals(3, grid.getCurrentPage());
        assertEquals(2, adapter.getItemCount());
        grid.pageUp();
        assertEquals(3, grid.getCurrentPage());
        grid.scrollItem(false);
        assertEquals(1, grid.getCurrentPage());

        grid.pageDown();
        assertEquals(1, grid.getCurrentPage());
        grid.pageUp();
        bound.clear();
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 400);
        assertEquals("[6, 7, 8, 9, 10, 11]", bound.toString());

        assertEquals("[2, 3, 1, 2]", pages.toString());

        adapter.setDataList(4);
        assertEquals(1, grid.getTotalPage());
        assertTrue(grid.getCurrentPage() == 1 && adapter.getItemCount() == 4);
    }

    @Test
    public void goodsGridOnItsLastPageStaysOnGoodsWhenPagesGrow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRecyclerView grid = new PageRecyclerView(activity);
        activity.setContentView(grid);
        grid.setPageSize(2, 3);
        PageRecyclerView.PageAdapter adapter = grid.new PageAdapter(14, new PageRecyclerView.CallBack() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public void onItemClickListener(View view, int position) { }
            public void onItemLongClickListener(View view, int position) { }
            public void onItemTouchListener(View view, int position, MotionEvent event) { }
            public void onPageChange(int page) { }
        });
        grid.setCurrentPage(3);

        // a page of 3 x 5 holds all 14 goods
        grid.setPageSize(3, 5);
        assertEquals(1, grid.getTotalPage());
        assertEquals(1, grid.getCurrentPage());
        assertEquals(14, adapter.getItemCount());
    }

    @Test
    public void helpPagesTurnByThemselvesAndGoRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        RadioGroup dots = new RadioGroup(activity);
        for (int i = 0; i < 3; i++) {
            dots.addView(new RadioButton(activity));
        }
        activity.setContentView(pager);
        pager.configMode(Arrays.asList("a.png", "b.png", "c.png"), dots, 12.0, 0);
        pager.startAutoScroll();

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());

        pager.stopAutoScroll();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pizzaHeatingCountsDownToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShipPizzaHotDialog dialog = new ShipPizzaHotDialog(activity);
        dialog.setType(1);
        dialog.setCountDown(4);
        dialog.setTotal(4);
        dialog.startTime();
        dialog.show();
        TextView time = dialog.findViewById(R.id.pizza_hot_time);
        SProgress progress = dialog.findViewById(R.id.sprogress);
        assertEquals(View.VISIBLE, time.getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.app_pizza_heat_seconds, 3), time.getText().toString());
        assertEquals(25f, progress.getProgress(), 0.01f);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.app_pizza_heat_seconds, 0), time.getText().toString());
        assertEquals(100f, progress.getProgress(), 0.01f);
    }
}
