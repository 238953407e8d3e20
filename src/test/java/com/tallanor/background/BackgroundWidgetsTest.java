package com.tallanor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import com.tallanor.background.standard.adapter.GoodsAdapter;
import com.tallanor.background.standard.dialog.CoffeeChangeSaveDialog;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.dialog.DialogSetDeviceInfo;
import com.tallanor.background.standard.dialog.UpdateDriverDialog;
import com.tallanor.background.standard.fragment.load.SlotLoadAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.CustomPrintReceiptAdapter;
import com.tallanor.background.standard.fragment.load.model.LayerInfo;
import com.tallanor.background.standard.fragment.load.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.tempset.OtherSeekbar;
import com.tallanor.background.standard.util.ShipTestAdapter;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.MultiRowsRadioGroup;
import com.tallanor.bcomm.dialog.CashPayMDBsDialog;
import com.tallanor.tools.PrintReceiptUtils;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.PrintItemBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.tools.utils.ShipTestBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The background pages' shared lists and radio groups, driven as a person would: the slot load
 * list, picking a goods kind, editing and deleting ship test steps, checking a preset in a
 * multi-row radio group, picking a period on the half-hour picker, a coffee warning level typed
 * with a comma, the third control type on the device setup dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWidgetsTest {

    private RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Coil_info slot(int id, int stock, int capacity) {
        Coil_info coil = new Coil_info();
        coil.setCoil_id(id);
        coil.setExtant_quantity(stock);
        coil.setCapacity(capacity);
        coil.setImg_url("");
        return coil;
    }

    @Test
    public void slotLoadListMarksFullLayersAndHandsOnATappedSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LayerInfo> layers = new ArrayList<>();
        layers.add(new LayerInfo(1).add(slot(1, 10, 10)).add(slot(2, 8, 8)));
        layers.add(new LayerInfo(2).add(slot(11, 3, 10)).add(slot(12, 0, 10)));
        SlotLoadAdapter adapter = new SlotLoadAdapter();
        final List<SlotInfo> selected = new ArrayList<>();
        adapter.setOnSelect(new SlotLoadAdapter.OnSelectSlotListener() {
            @Override
            public void onSelect(RecyclerView.ViewHolder holder, SlotInfo info) {
                selected.add(info);
            }
        });
        adapter.update(layers);
        RecyclerView list = show(activity, adapter);

        TextView full = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_layer);
        TextView open = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_layer);
        assertTrue(layers.get(0).isFillUp());
        assertFalse(full.isEnabled());
        assertEquals(activity.getResources().getStringArray(R.array.bstand_slot_layer_load_finish)[0], full.getText().toString());
        assertTrue(open.isEnabled());
        assertEquals(activity.getResources().getStringArray(R.array.bstand_slot_layer_load)[1], open.getText().toString());

        RecyclerView slots = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_slot);
        View cell = slots.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3/10", ((TextView) cell.findViewById(R.id.tv_value)).getText().toString());
        cell.performClick();
        assertEquals(1, selected.size());
        assertEquals(11, selected.get(0).no);
    }

    @Test
    public void pickingAGoodsKindSelectsOnlyItAndHandsItOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GoodsAdapter.GoodsBean> kinds = new ArrayList<>();
        kinds.add(new GoodsAdapter.GoodsBean(true, "Cola"));
        kinds.add(new GoodsAdapter.GoodsBean(false, "Water"));
        kinds.add(new GoodsAdapter.GoodsBean(false, "+"));
        GoodsAdapter adapter = new GoodsAdapter(activity, kinds);
        final List<Integer> messages = new ArrayList<>();
        adapter.initHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                messages.add(msg.what);
            }
        });
        final List<String> chosen = new ArrayList<>();
        adapter.setChooseKindListener(new GoodsAdapter.ChooseKindListener() {
            @Override
            public void setKindInfo(String kind) {
                chosen.add(kind);
            }
        });
        RecyclerView list = show(activity, adapter);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chosen.size());
        assertEquals("Water", chosen.get(0));
        assertFalse(kinds.get(0).isSelect());
        assertTrue(kinds.get(1).isSelect());
        assertEquals(1, messages.size());
    }

    @Test
    public void shipTestStepEditsAndDeletesReachTheOwner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShipTestBean> steps = new ArrayList<>();
        steps.add(new ShipTestBean());
        steps.add(new ShipTestBean());
        final List<ShipTestBean> changes = new ArrayList<>();
        final List<Integer> changedRows = new ArrayList<>();
        final List<Integer> deleted = new ArrayList<>();
        ShipTestAdapter adapter = new ShipTestAdapter(activity, steps, new ShipTestAdapter.ClickItem() {
            @Override
            public void deleteClick(int position) {
                deleted.add(position);
            }

            @Override
            public void changeData(int position, ShipTestBean bean) {
                changedRows.add(position);
                changes.add(bean);
            }
        });
        RecyclerView list = show(activity, adapter);
        View row = list.findViewHolderForAdapterPosition(1).itemView;

        ((EditText) row.findViewById(R.id.ship_water)).setText("25");
        row.findViewById(R.id.ship_delete).performClick();

        assertEquals(1, changes.size());
        assertEquals(Integer.valueOf(1), changedRows.get(0));
        assertEquals(25, changes.get(0).getWaterInputNum());
        assertEquals(1, deleted.size());
        assertEquals(Integer.valueOf(1), deleted.get(0));
    }

    @Test
    public void checkingANestedPresetUnchecksTheOtherAndTellsTheListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiRowsRadioGroup group = new MultiRowsRadioGroup(activity);
        RadioButton one = new RadioButton(activity);
        one.setId(View.generateViewId());
        RadioButton four = new RadioButton(activity);
        four.setId(View.generateViewId());
        LinearLayout row1 = new LinearLayout(activity);
        row1.addView(one);
        LinearLayout row2 = new LinearLayout(activity);
        row2.addView(four);
        group.addView(row1);
        group.addView(row2);
        final List<Integer> heard = new ArrayList<>();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                heard.add(checkedId);
            }
        });

        group.check(one.getId());
        four.performClick();

        assertFalse(one.isChecked());
        assertTrue(four.isChecked());
        assertEquals(four.getId(), group.getCheckedRadioButtonId());
        assertEquals(2, heard.size());
        assertEquals(Integer.valueOf(four.getId()), heard.get(1));
    }

    @Test
    public void aCoffeeWarningLevelWrittenWithACommaIsRefusedAndTheDialogStays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoffeeChangeSaveDialog level = new CoffeeChangeSaveDialog(activity, true);
        final List<String> saved = new ArrayList<>();
        level.setUpdateListener(new CoffeeChangeSaveDialog.OnUpdaterListener() {
            @Override
            public void onUpdaterListener(String content) {
                saved.add(content);
            }
        });
        level.show();

        ((EditText) level.findViewById(R.id.warning_edit)).setText("1,5");
        level.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(level.isShowing());
        assertTrue(saved.isEmpty());
    }

    @Test
    public void aCashMultiplierWithADecimalIsRefusedAndTheStoredOneStays() {
        TcnShareUseData.getInstance().setMdbMagnification(2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CashPayMDBsDialog cash = new CashPayMDBsDialog(activity, 1);
        cash.show();
        cash.findViewById(R.id.changer_magnification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        ((EditText) cash.findViewById(R.id.set_new_magnification)).setText("1.5");
        cash.findViewById(R.id.new_magnification_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, TcnShareUseData.getInstance().getMdbMagnification());
        assertTrue(cash.isShowing());
    }

    @Test
    public void aSpringDriveThirdBesideLiftAndLatticeStoresTheThreeKindMix() {
        TcnShareUseData.getInstance().setNewBackgroundLanguage("zh");
        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogSetDeviceInfo setup = new DialogSetDeviceInfo(activity, null);
        setup.show();
        shadowOf(Looper.getMainLooper()).idle();

        ((ButtonEdit) setup.findViewById(R.id.device_control_type_3)).getButtonEdit().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog kinds = ShadowDialog.getLatestDialog();
        ListView list = (ListView) kinds.findViewById(R.id.select_dialog_list);
        list.performItemClick(list, 5, 5);
        kinds.findViewById(R.id.select_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TcnConstant.DEVICE_CONTROL_TYPE[5], TcnShareUseData.getInstance().getBoardTypeThird());
        assertEquals(TcnConstant.DATA_TYPE[8], TcnShareUseData.getInstance().getTcnDataType());
    }

    /** A touch, down and up, at the middle of the part of v that shows on the screen. */
    private static void touch(View v) {
        Rect seen = new Rect();
        assertTrue("on the screen: " + ((TextView) v.findViewById(R.id.tv_title)).getText(), v.getGlobalVisibleRect(seen) && !seen.isEmpty());
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void thePeriodPickerShowsEveryHalfHourAndMarksThePickReadably() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectDialog picker = new DateSelectDialog(activity, "", "", true, false);
        final List<String> picked = new ArrayList<>();
        picker.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String time) {
                picked.add(time);
            }
        });
        picker.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView halfHours = picker.findViewById(R.id.select_date);
        // 00:00 to 23:30 and 23:59 in rows of five: all ten rows are laid out at once.
        assertEquals(49, halfHours.getChildCount());

        touch(halfHours.findViewHolderForAdapterPosition(24).itemView);
        touch(halfHours.findViewHolderForAdapterPosition(37).itemView);
        TextView start = halfHours.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.tv_title);
        assertEquals("12:00", start.getText().toString());
        int cell = ((GradientDrawable) start.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(cell != start.getCurrentTextColor());
        picker.findViewById(R.id.select_btn).performClick();
        assertEquals("[12:00-18:30]", picked.toString());
    }

    @Test
    public void anInputDialogShownAgainAfterItTimedOutStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmInputDialog input = new ConfirmInputDialog(activity);
        input.show();
        for (int second = 0; second < 181; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(input.isShowing());

        input.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(input.isShowing());
    }

    @Test
    public void aDragAfterAPlusOnTheCapacityPickerWritesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickerDialog capacity = new BasePickerDialog(activity, false);
        capacity.setData("capacity", 1, 199, "");
        capacity.show();
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = capacity.findViewById(R.id.seek_new_value);
        OtherSeekbar bar = capacity.findViewById(R.id.seek_value);

        capacity.findViewById(R.id.seek_add).performClick();
        assertEquals("2", field.getText().toString());
        Rect seen = new Rect();
        assertTrue(bar.getGlobalVisibleRect(seen) && !seen.isEmpty());
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down, action, seen.left + seen.width() * 3 / 4f, seen.exactCenterY(), 0);
            bar.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(bar.getProgress() > 50);
        assertEquals(String.valueOf(bar.getTrueValue(bar.getProgress(), 199)), field.getText().toString());
    }

    @Test
    public void anUpdateListRowTakenBackForAnotherRowShowsThatRowsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDriverDialog dialog = new UpdateDriverDialog(activity, new String[]{"Main board", "Vice board"}, new ArrayList<>(), "Update", null);
        dialog.show();
        ListView list = dialog.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);

        View reused = list.getAdapter().getView(1, row, list);
        assertEquals("Vice board", ((TextView) reused.findViewById(R.id.textview)).getText().toString());
    }

    @Test
    public void deletingACustomReceiptRowKeepsTheEditsOfTheOtherRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the receipt's amount rows (its first six), its contact row and a row the user added
        List<PrintItemBean> rows = new ArrayList<>();
        for (int code = PrintReceiptUtils.TAB_CODE.TAB_TOTAL_PRICE.getCode(); code <= PrintReceiptUtils.TAB_CODE.TAB_GIVE_PRICE.getCode(); code++) {
            rows.add(new PrintItemBean(code, true, "$0.00", "Amount"));
        }
        rows.add(new PrintItemBean(PrintReceiptUtils.TAB_CODE.TAB_CONTACT_INFO.getCode(), true, "555", "Tel"));
        rows.add(new PrintItemBean(PrintReceiptUtils.TAB_CODE.TAB_END_CONTENT.getCode() + 1, "Thanks", true));
        for (PrintItemBean row : rows) {
            row.setEditMode(true);
        }
        CustomPrintReceiptAdapter adapter = new CustomPrintReceiptAdapter(rows);
        RecyclerView list = show(activity, adapter);

        ((EditText) list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.edit_text)).setText("Phone");
        list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.image_delete).performClick();

        assertEquals(7, adapter.getNewData().size());
        assertEquals("Phone", adapter.getNewData().get(6).getName());
    }

    @Test
    public void aCustomReceiptRowBoundAgainKeepsItsEdit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the receipt's amount rows (its first six) and its contact row
        List<PrintItemBean> rows = new ArrayList<>();
        for (int code = PrintReceiptUtils.TAB_CODE.TAB_TOTAL_PRICE.getCode(); code <= PrintReceiptUtils.TAB_CODE.TAB_GIVE_PRICE.getCode(); code++) {
            rows.add(new PrintItemBean(code, true, "$0.00", "Amount"));
        }
        rows.add(new PrintItemBean(PrintReceiptUtils.TAB_CODE.TAB_CONTACT_INFO.getCode(), true, "555", "Tel"));
        for (PrintItemBean row : rows) {
            row.setEditMode(true);
        }
        CustomPrintReceiptAdapter adapter = new CustomPrintReceiptAdapter(rows);
        RecyclerView list = show(activity, adapter);
        ((EditText) list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.edit_text)).setText("Phone");

        // the row is bound again, as when it scrolls off the screen and back
        adapter.notifyItemChanged(6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("Phone", ((EditText) list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.edit_text)).getText().toString());
        assertEquals("Phone", adapter.getNewData().get(6).getName());
    }
}
