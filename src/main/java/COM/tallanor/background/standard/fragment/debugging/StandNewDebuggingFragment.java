/*
 * Runs a service and debugging page for one board group of a vending controller. Buttons and
 * switches send queries, slot-type changes, temperature, door, light, heating and buzzer commands
 * through the TcnBoardIF singleton, and the results come back later as EventBus events that update
 * labels, show toasts or close the progress dialog. The settings shown at start are read from
 * TcnShareUseData, KeyValueStorage and the StandTimerV2Control stores, and the switches write
 * changes back to them. The group index mGrounp is fixed at construction, kept across recreation,
 * and passed to the board requests that take a group. Slot-type changes and test mode first go
 * through a confirmation dialog, and events are only received while the fragment is resumed.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.dialog.SlotLockDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.dialog.OneClickRecoverySelectDialog;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * There are two construction paths. The no-argument constructor leaves mContext to onAttach and
 * mGrounp to the saved state, while the two-argument one takes both directly. Views are looked up
 * in init, which onCreateViewLazy calls, so every view field stays null until then.
 */
public class StandNewDebuggingFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = StandNewDebuggingFragment.class.getSimpleName();
    private Context mContext;
    /**
     * The numbered labels are only touched for text size, with two exceptions: init hides number
     * 23, and the visibility of number 26 follows the drop-sensor switch.
     */
    private TextView search_error_text, solt_status_jieguo_text, wd_model_board, slot_dd_status_board,
            wait_sleep_status_board, stand_bchestnut_textview1, stand_bchestnut_textview2, stand_bchestnut_textview3,
            stand_bchestnut_textview4, stand_bchestnut_textview5, stand_bchestnut_textview6, stand_bchestnut_textview7,
            stand_bchestnut_textview8, stand_bchestnut_textview9, stand_bchestnut_textview10,
            stand_bchestnut_textview11, stand_bchestnut_textview12, stand_bchestnut_textview13,
            stand_bchestnut_textview14, stand_bchestnut_textview15, stand_bchestnut_textview16,
            stand_bchestnut_textview17, stand_bchestnut_textview18, stand_bchestnut_textview19,
            stand_bchestnut_textview20, stand_bchestnut_textview21, stand_bchestnut_textview22, stand_bchestnut_textview23,
            stand_bchestnut_textview24, stand_bchestnut_textview25;
    private TextView stand_bchestnut_textview26;
    private TextView lock_slot_text;
    private Switch lock_slot;
    private EditText wd_timel_board, wd_time2_board;

    /**
     * Shared progress dialog. It is created on first use with a show time of 10000 and then
     * reused: each caller sets its own show time before show(), and result events dismiss it.
     * onDestroy drops the reference.
     */
    private OutDialog m_OutDialog = null;
    private Button search_error_btn, clear_error_btn, search_zijian_btn, solt_status_btn, set_stand_solt_btn,
            set_pidai_solt_btn, chai_fen_solt_btn, hebing_solt_btn, set_all_solt_stand_btn, set_all_solt_pidai_btn,
            set_all_solt_dan_btn, set_all_solt_fuwei_btn, testmodel_duandian_btn, wd_model_btn, recovery_btn, door_status_btn,dd_solt_btn,
    wait_sleep_solt_btn;
    private EditText solt_status_edit, set_stand_solt_edit, set_stand_solt_edit_end, set_pidai_solt_edit,
            set_pidai_solt_edit_end, chai_fen_solt_edit, hebing_solt_edit, set_temp_edit;
    private Button btn_e_price_tag;
    private TextView go_to_debugg;
    private ScrollView scroll_view;
    private Switch zhengji_diaohuo_switch, fengming_btn, boli_jiare_switch, led_switch,set_stand_open_auto_check_btn;
    private LinearLayout wd_model_layout, wd_time_layout,door_status_layout,slot_dd_status_layout,wait_sleep_status_layout;
    private TextView tv_e_price_tag_set, tv_e_price_tag_layer, door_status_board;
    /**
     * Board group index for this page, or -1 when no extra board types are configured. It is the
     * base of the range check in setSlotType (group g allows slots g*100+1 to (g+1)*100), it is
     * appended to the storage keys "HeatCoolMode" and "TempControlTemp", and it filters event 380.
     */
    private int mGrounp = -1;
    /**
     * Text size for labels. initLanguage overwrites it with 24 for Chinese, or with 13 for the
     * slot-range edits under a Russian default locale, so its value after the first call depends
     * on the language.
     */
    private int textSize = 20;
    /**
     * Persisted LED and glass-heat states. init reads them and the switch listeners write them
     * back; each value is looked up per group through query(mGrounp).
     */
    private final StandTimerV2Control.LedStatusControl mLedStatusControl = new StandTimerV2Control.LedStatusControl();
    private final StandTimerV2Control.GlassHeatControl mGlassTemp = new StandTimerV2Control.GlassHeatControl();
    /**
     * Progress dialog for an e-price-tag layer write. It is set to null when dismissed, so the
     * next request creates a fresh one.
     */
    private LoadingDialog setLayerHintDialog;
    /**
     * Local codes that showSetConfirm and setSlotType compare to pick an action; none of them is
     * sent to the board itself.
     */
    private final static int CMD_SET_SLOTNO_SPRING = 32;
    private final static int CMD_SET_SLOTNO_BELTS = 33;
    private final static int CMD_SET_SLOTNO_ALL_SPRING = 34;
    private final static int CMD_SET_SLOTNO_ALL_BELT = 35;
    private final static int CMD_SET_SLOTNO_SINGLE = 36;
    private final static int CMD_SET_SLOTNO_DOUBLE = 37;
    private final static int CMD_SET_SLOTNO_ALL_SINGLE = 38;
    private final static int CMD_SET_TEST_MODE = 39;
    private final static int CMD_TEMP_CONTROL_SELECT = 40;
    private final static int CMD_SET_PARAMETERS = 53;

    /**
     * Lock-slot setting as read in init; it is used only to set the switch's first state.
     */
    private boolean isLockSlot;
    /**
     * Confirmation dialog for unlocking slots; a new one replaces any that is still showing.
     */
    private SlotLockDialog slotLockDialog = null;
    /**
     * Number of slot-type result events still expected. setSlotType sets it, its worker thread
     * decrements it for slots without coil info, and events 350/351 decrement it on the main
     * thread, which is why it is atomic.
     */
    private AtomicInteger mSetSlotTypeCount = new AtomicInteger(1);

    /**
     * Used when the system recreates the fragment. mContext then comes from onAttach and mGrounp
     * from the saved state; without saved state mGrounp stays -1.
     */
    public StandNewDebuggingFragment() {

    }

    /**
     * Takes the context and group from the caller, but keeps the group only when at least one
     * extra board type is configured.
     */
    public StandNewDebuggingFragment(Context mContext, int mGroup) {
        this.mContext = mContext;
        // Example: if the second, third and fourth board types are all "NONE", the group is forced
        // to -1 whatever mGroup was passed. That disables the group range check in setSlotType and
        // gives storage keys such as "HeatCoolMode-1".
        if ((TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE"))
                && (TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE"))
                && (TcnShareUseData.getInstance().getBoardTypeFourth().equals("NONE"))) {
            mGrounp = -1;
        } else {
            mGrounp = mGroup;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor and fills it only on the no-argument path.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // creation step.
        setLoad_time(500);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the group after recreation, falling back to the current value if the key is
            // missing.
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key "grounp" that onCreate reads back.
        outState.putInt("grounp", mGrounp);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // init must run after setContentView because it looks up every view from the content view.
        // initLanguage then needs the fields that init filled.
        setContentView(R.layout.fragment_stand_new_debugging);
        init(getContentView());
        initLanguage();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    /**
     * Sets text sizes by the app language setting: any value other than "zh" uses textSize (20 on
     * the first call), and Chinese uses 24.
     */
    private void initLanguage() {
        // Headings 1, 4 and 20 stay at 30 in both branches; the remaining labels, buttons and
        // edits use textSize.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            stand_bchestnut_textview1.setTextSize(30);
            stand_bchestnut_textview26.setTextSize(textSize);
            lock_slot_text.setTextSize(textSize);
            stand_bchestnut_textview2.setTextSize(textSize);
            stand_bchestnut_textview3.setTextSize(textSize);
            stand_bchestnut_textview4.setTextSize(30);
            stand_bchestnut_textview20.setTextSize(30);
            stand_bchestnut_textview5.setTextSize(textSize);
            stand_bchestnut_textview6.setTextSize(textSize);
            stand_bchestnut_textview7.setTextSize(textSize);
            stand_bchestnut_textview8.setTextSize(textSize);
            stand_bchestnut_textview9.setTextSize(textSize);
            stand_bchestnut_textview10.setTextSize(textSize);
            stand_bchestnut_textview11.setTextSize(textSize);
            stand_bchestnut_textview12.setTextSize(textSize);
            stand_bchestnut_textview13.setTextSize(textSize);
            stand_bchestnut_textview14.setTextSize(textSize);
            stand_bchestnut_textview15.setTextSize(textSize);
            stand_bchestnut_textview16.setTextSize(textSize);
            stand_bchestnut_textview17.setTextSize(textSize);
            stand_bchestnut_textview18.setTextSize(textSize);
            stand_bchestnut_textview19.setTextSize(textSize);
            stand_bchestnut_textview21.setTextSize(textSize);
            stand_bchestnut_textview22.setTextSize(textSize);
            stand_bchestnut_textview23.setTextSize(textSize);
            stand_bchestnut_textview24.setTextSize(textSize);
            stand_bchestnut_textview25.setTextSize(textSize);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_zijian_btn.setTextSize(textSize);
            solt_status_btn.setTextSize(textSize);
            set_stand_solt_btn.setTextSize(textSize);
            set_pidai_solt_btn.setTextSize(textSize);
            chai_fen_solt_btn.setTextSize(textSize);
            hebing_solt_btn.setTextSize(textSize);
            set_all_solt_stand_btn.setTextSize(textSize);
            set_all_solt_pidai_btn.setTextSize(textSize);
            set_all_solt_dan_btn.setTextSize(textSize);
            set_all_solt_fuwei_btn.setTextSize(textSize);
            testmodel_duandian_btn.setTextSize(textSize);
            wd_model_btn.setTextSize(textSize);
            door_status_btn.setTextSize(textSize);
            dd_solt_btn.setTextSize(textSize);
            wait_sleep_solt_btn.setTextSize(textSize);
            recovery_btn.setTextSize(textSize);
            solt_status_edit.setTextSize(textSize);
            set_temp_edit.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            solt_status_jieguo_text.setTextSize(textSize);
            wd_model_board.setTextSize(textSize);
            door_status_board.setTextSize(textSize);
            slot_dd_status_board.setTextSize(textSize);
            wait_sleep_status_board.setTextSize(textSize);
            tv_e_price_tag_set.setTextSize(textSize);
            tv_e_price_tag_layer.setTextSize(textSize);
            // This checks the device locale, not the app language setting. Lowering textSize here
            // affects only the six slot-range edits below, and the field keeps 13 afterwards.
            if (Locale.getDefault().getLanguage().equals("ru")) {
                textSize = 13;
            }
            set_stand_solt_edit.setTextSize(textSize);
            set_stand_solt_edit_end.setTextSize(textSize);
            set_pidai_solt_edit.setTextSize(textSize);
            set_pidai_solt_edit_end.setTextSize(textSize);
            chai_fen_solt_edit.setTextSize(textSize);
            hebing_solt_edit.setTextSize(textSize);
        } else {
            // Chinese uses 24 everywhere except the three size-30 headings, including the
            // slot-range edits.
            textSize = 24;
            stand_bchestnut_textview1.setTextSize(30);
            stand_bchestnut_textview2.setTextSize(textSize);
            stand_bchestnut_textview3.setTextSize(textSize);
            stand_bchestnut_textview4.setTextSize(30);
            stand_bchestnut_textview20.setTextSize(30);
            stand_bchestnut_textview26.setTextSize(textSize);
            lock_slot_text.setTextSize(textSize);
            stand_bchestnut_textview5.setTextSize(textSize);
            stand_bchestnut_textview6.setTextSize(textSize);
            stand_bchestnut_textview7.setTextSize(textSize);
            stand_bchestnut_textview8.setTextSize(textSize);
            stand_bchestnut_textview9.setTextSize(textSize);
            stand_bchestnut_textview10.setTextSize(textSize);
            stand_bchestnut_textview11.setTextSize(textSize);
            stand_bchestnut_textview12.setTextSize(textSize);
            stand_bchestnut_textview13.setTextSize(textSize);
            stand_bchestnut_textview14.setTextSize(textSize);
            stand_bchestnut_textview15.setTextSize(textSize);
            stand_bchestnut_textview16.setTextSize(textSize);
            stand_bchestnut_textview17.setTextSize(textSize);
            stand_bchestnut_textview18.setTextSize(textSize);
            stand_bchestnut_textview19.setTextSize(textSize);
            stand_bchestnut_textview21.setTextSize(textSize);
            stand_bchestnut_textview22.setTextSize(textSize);
            stand_bchestnut_textview23.setTextSize(textSize);
            stand_bchestnut_textview24.setTextSize(textSize);
            stand_bchestnut_textview25.setTextSize(textSize);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_zijian_btn.setTextSize(textSize);
            solt_status_btn.setTextSize(textSize);
            set_stand_solt_btn.setTextSize(textSize);
            set_pidai_solt_btn.setTextSize(textSize);
            chai_fen_solt_btn.setTextSize(textSize);
            hebing_solt_btn.setTextSize(textSize);
            set_all_solt_stand_btn.setTextSize(textSize);
            set_all_solt_pidai_btn.setTextSize(textSize);
            set_all_solt_dan_btn.setTextSize(textSize);
            set_all_solt_fuwei_btn.setTextSize(textSize);
            testmodel_duandian_btn.setTextSize(textSize);
            wd_model_btn.setTextSize(textSize);
            door_status_btn.setTextSize(textSize);
            dd_solt_btn.setTextSize(textSize);
            wait_sleep_solt_btn.setTextSize(textSize);
            recovery_btn.setTextSize(textSize);
            solt_status_edit.setTextSize(textSize);
            set_stand_solt_edit.setTextSize(textSize);
            set_stand_solt_edit_end.setTextSize(textSize);
            set_pidai_solt_edit.setTextSize(textSize);
            set_pidai_solt_edit_end.setTextSize(textSize);
            chai_fen_solt_edit.setTextSize(textSize);
            hebing_solt_edit.setTextSize(textSize);
            set_temp_edit.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            solt_status_jieguo_text.setTextSize(textSize);
            wd_model_board.setTextSize(textSize);
            door_status_board.setTextSize(textSize);
            slot_dd_status_board.setTextSize(textSize);
            wait_sleep_status_board.setTextSize(textSize);
            tv_e_price_tag_set.setTextSize(textSize);
            tv_e_price_tag_layer.setTextSize(textSize);
        }
    }

    /**
     * Sizes a label to half the screen width in pixels and a fixed height of 45 pixels; on a
     * 1080-pixel-wide screen, for example, the width becomes 540. It needs an attached fragment
     * because it calls getContext().
     */
    public void setViewAspect(TextView textview, int textsize) {
        textview.setWidth(getContext().getResources().getDisplayMetrics().widthPixels / 2);
        textview.setHeight(45);
        textview.setTextSize(textsize);
    }

    /**
     * Binds every view, attaches listeners, and restores switch states and temperature values from
     * storage. The order matters for the switches: setChecked before a listener is attached sends
     * nothing, while setChecked after it can trigger a board request.
     */
    private void init(View view) {
        // Every view is looked up from the inflated content; the later null checks cover views the
        // layout may lack.
        stand_bchestnut_textview24 = (TextView) view.findViewById(R.id.stand_bchestnut_textview24);
        stand_bchestnut_textview25 = (TextView) view.findViewById(R.id.stand_bchestnut_textview25);
        wd_time_layout = (LinearLayout) view.findViewById(R.id.wd_time_layout);
        wd_timel_board = (EditText) view.findViewById(R.id.wd_timel_board);
        wd_time2_board = (EditText) view.findViewById(R.id.wd_time2_board);
        stand_bchestnut_textview26 = (TextView) view.findViewById(R.id.stand_bchestnut_textview26);
        lock_slot_text = (TextView) view.findViewById(R.id.lock_slot_text);
        lock_slot = (Switch) view.findViewById(R.id.lock_slot);
        set_stand_open_auto_check_btn = (Switch) view.findViewById(R.id.set_stand_open_auto_check_btn);
        btn_e_price_tag = (Button) view.findViewById(R.id.btn_e_price_tag);
        // This listener is registered right away, unlike the other buttons, which get theirs in
        // the null-guarded block below.
        btn_e_price_tag.setOnClickListener(this);
        dd_solt_btn = (Button) view.findViewById(R.id.dd_solt_btn);
        wait_sleep_solt_btn = (Button) view.findViewById(R.id.wait_sleep_solt_btn);
        recovery_btn = (Button) view.findViewById(R.id.recovery_btn);
        slot_dd_status_layout = (LinearLayout) view.findViewById(R.id.slot_dd_status_layout);
        wait_sleep_status_layout = (LinearLayout) view.findViewById(R.id.wait_sleep_status_layout);
        slot_dd_status_board = (TextView) view.findViewById(R.id.slot_dd_status_board);
        wait_sleep_status_board = (TextView) view.findViewById(R.id.wait_sleep_status_board);
        slot_dd_status_board.setOnClickListener(this);
        stand_bchestnut_textview21 = (TextView) view.findViewById(R.id.stand_bchestnut_textview21);
        stand_bchestnut_textview22 = (TextView) view.findViewById(R.id.stand_bchestnut_textview22);
        stand_bchestnut_textview23 = (TextView) view.findViewById(R.id.stand_bchestnut_textview23);
        set_temp_edit = (EditText) view.findViewById(R.id.set_temp_edit);
        search_error_btn = (Button) view.findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);
        search_zijian_btn = (Button) view.findViewById(R.id.search_zijian_btn);
        solt_status_btn = (Button) view.findViewById(R.id.solt_status_btn);
        set_stand_solt_btn = (Button) view.findViewById(R.id.set_stand_solt_btn);
        set_pidai_solt_btn = (Button) view.findViewById(R.id.set_pidai_solt_btn);
        chai_fen_solt_btn = (Button) view.findViewById(R.id.chai_fen_solt_btn);
        hebing_solt_btn = (Button) view.findViewById(R.id.hebing_solt_btn);
        set_all_solt_stand_btn = (Button) view.findViewById(R.id.set_all_solt_stand_btn);
        set_all_solt_pidai_btn = (Button) view.findViewById(R.id.set_all_solt_pidai_btn);
        set_all_solt_dan_btn = (Button) view.findViewById(R.id.set_all_solt_dan_btn);
        set_all_solt_fuwei_btn = (Button) view.findViewById(R.id.set_all_solt_fuwei_btn);
        testmodel_duandian_btn = (Button) view.findViewById(R.id.testmodel_duandian_btn);
        wd_model_btn = (Button) view.findViewById(R.id.wd_model_btn);
        door_status_btn = (Button) view.findViewById(R.id.door_status_btn);
        search_error_text = (TextView) view.findViewById(R.id.search_error_text);
        solt_status_jieguo_text = (TextView) view.findViewById(R.id.solt_status_jieguo_text);
        wd_model_board = (TextView) view.findViewById(R.id.wd_model_board);
        door_status_board = (TextView) view.findViewById(R.id.door_status_board);
        solt_status_edit = (EditText) view.findViewById(R.id.solt_status_edit);
        set_stand_solt_edit = (EditText) view.findViewById(R.id.set_stand_solt_edit);
        set_stand_solt_edit_end = (EditText) view.findViewById(R.id.set_stand_solt_edit_end);
        set_pidai_solt_edit = (EditText) view.findViewById(R.id.set_pidai_solt_edit);
        set_pidai_solt_edit_end = (EditText) view.findViewById(R.id.set_pidai_solt_edit_end);
        chai_fen_solt_edit = (EditText) view.findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit = (EditText) view.findViewById(R.id.hebing_solt_edit);
        zhengji_diaohuo_switch = (Switch) view.findViewById(R.id.zhengji_diaohuo_switch);
        boli_jiare_switch = (Switch) view.findViewById(R.id.boli_jiare_switch);
        led_switch = (Switch) view.findViewById(R.id.led_switch);
        fengming_btn = (Switch) view.findViewById(R.id.fengming_btn);
        wd_model_layout = (LinearLayout) view.findViewById(R.id.wd_model_layout);
        door_status_layout = (LinearLayout) view.findViewById(R.id.door_status_layout);
        stand_bchestnut_textview1 = (TextView) view.findViewById(R.id.stand_bchestnut_textview1);
        stand_bchestnut_textview2 = (TextView) view.findViewById(R.id.stand_bchestnut_textview2);
        stand_bchestnut_textview3 = (TextView) view.findViewById(R.id.stand_bchestnut_textview3);
        stand_bchestnut_textview4 = (TextView) view.findViewById(R.id.stand_bchestnut_textview4);
        stand_bchestnut_textview5 = (TextView) view.findViewById(R.id.stand_bchestnut_textview5);
        stand_bchestnut_textview6 = (TextView) view.findViewById(R.id.stand_bchestnut_textview6);
        stand_bchestnut_textview7 = (TextView) view.findViewById(R.id.stand_bchestnut_textview7);
        stand_bchestnut_textview8 = (TextView) view.findViewById(R.id.stand_bchestnut_textview8);
        stand_bchestnut_textview9 = (TextView) view.findViewById(R.id.stand_bchestnut_textview9);
        stand_bchestnut_textview10 = (TextView) view.findViewById(R.id.stand_bchestnut_textview10);
        stand_bchestnut_textview11 = (TextView) view.findViewById(R.id.stand_bchestnut_textview11);
        stand_bchestnut_textview12 = (TextView) view.findViewById(R.id.stand_bchestnut_textview12);
        stand_bchestnut_textview13 = (TextView) view.findViewById(R.id.stand_bchestnut_textview13);
        stand_bchestnut_textview14 = (TextView) view.findViewById(R.id.stand_bchestnut_textview14);
        stand_bchestnut_textview15 = (TextView) view.findViewById(R.id.stand_bchestnut_textview15);
        stand_bchestnut_textview16 = (TextView) view.findViewById(R.id.stand_bchestnut_textview16);
        stand_bchestnut_textview17 = (TextView) view.findViewById(R.id.stand_bchestnut_textview17);
        stand_bchestnut_textview18 = (TextView) view.findViewById(R.id.stand_bchestnut_textview18);
        stand_bchestnut_textview19 = (TextView) view.findViewById(R.id.stand_bchestnut_textview19);
        stand_bchestnut_textview20 = (TextView) view.findViewById(R.id.stand_bchestnut_textview20);
        tv_e_price_tag_set = (TextView) view.findViewById(R.id.tv_e_price_tag_set);
        tv_e_price_tag_layer = (TextView) view.findViewById(R.id.tv_e_price_tag_layer);

        // Read once here; the lock switch below uses it as its starting state.
        isLockSlot = TcnShareUseData.getInstance().getIsLockSlot();

        // These three views are always hidden, so the wait-delay selection and its send button do
        // not appear on screen.
        if (stand_bchestnut_textview23 != null) {
            stand_bchestnut_textview23.setVisibility(View.GONE);
        }
        if (wait_sleep_status_layout != null) {
            wait_sleep_status_layout.setVisibility(View.GONE);
        }
        if (wait_sleep_solt_btn != null) {
            wait_sleep_solt_btn.setVisibility(View.GONE);
        }
        if (tv_e_price_tag_layer != null) {
            tv_e_price_tag_layer.setOnClickListener(this);
        }
        if (search_error_btn != null) {
            search_error_btn.setOnClickListener(this);
        }
        if (clear_error_btn != null) {
            clear_error_btn.setOnClickListener(this);
        }
        // For YsBoardType 768 the self-check button is hidden; its listener is still attached
        // below.
        if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
            search_zijian_btn.setVisibility(View.GONE);
        }
        if (search_zijian_btn != null) {
            search_zijian_btn.setOnClickListener(this);
        }
        if (solt_status_btn != null) {
            solt_status_btn.setOnClickListener(this);
        }
        if (set_stand_solt_btn != null) {
            set_stand_solt_btn.setOnClickListener(this);
        }
        if (set_pidai_solt_btn != null) {
            set_pidai_solt_btn.setOnClickListener(this);
        }
        if (chai_fen_solt_btn != null) {
            chai_fen_solt_btn.setOnClickListener(this);
        }
        if (hebing_solt_btn != null) {
            hebing_solt_btn.setOnClickListener(this);
        }
        if (set_all_solt_stand_btn != null) {
            set_all_solt_stand_btn.setOnClickListener(this);
        }
        if (set_all_solt_pidai_btn != null) {
            set_all_solt_pidai_btn.setOnClickListener(this);
        }
        if (set_all_solt_dan_btn != null) {
            set_all_solt_dan_btn.setOnClickListener(this);
        }
        if (set_all_solt_fuwei_btn != null) {
            set_all_solt_fuwei_btn.setOnClickListener(this);
        }
        if (testmodel_duandian_btn != null) {
            testmodel_duandian_btn.setOnClickListener(this);
        }
        if (wd_model_layout != null) {
            wd_model_layout.setOnClickListener(this);
        }
        if (wd_model_board != null) {
            wd_model_board.setOnClickListener(this);
        }
        if (door_status_board != null) {
            door_status_board.setOnClickListener(this);
        }
        if (door_status_layout != null) {
            door_status_layout.setOnClickListener(this);
        }
        if (slot_dd_status_layout != null) {
            slot_dd_status_layout.setOnClickListener(this);
        }
        if (wait_sleep_status_layout != null){
            wait_sleep_status_layout.setOnClickListener(this);
        }
        if (dd_solt_btn != null) {
            dd_solt_btn.setOnClickListener(this);
        }
        if (wait_sleep_solt_btn != null) {
            wait_sleep_solt_btn.setOnClickListener(this);
        }
        if (recovery_btn != null) {
            recovery_btn.setOnClickListener(this);
        }
        if (door_status_btn != null) {
            door_status_btn.setOnClickListener(this);
        }
        if (wd_model_btn != null) {
            wd_model_btn.setOnClickListener(this);
        }

        if (lock_slot != null) {
            // The lock switch and its label appear only when the board type equals
            // DEVICE_CONTROL_TYPE[5]. Otherwise they keep their layout visibility and get no
            // listener.
            if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
                lock_slot.setVisibility(View.VISIBLE);
                lock_slot_text.setVisibility(View.VISIBLE);
                // Set before the listener is attached, so restoring the saved state sends nothing
                // and opens no dialog.
                lock_slot.setChecked(isLockSlot);
                lock_slot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Turning the lock off is not saved until it is confirmed; turning it on
                        // is saved at once.
                        if (!isChecked) {
                            // unlocking has to be confirmed in a dialog
                            if (slotLockDialog != null && slotLockDialog.isShowing()) {
                                slotLockDialog.cancel();
                            }
                            slotLockDialog = new SlotLockDialog(getContext());
                            slotLockDialog.setSlotDialogListener(new SlotLockDialog.ConfirmSelectionListener() {
                                @Override
                                public void onSelectListener() {
                                    // Only the confirm path stores false; the dialog is closed
                                    // afterwards.
                                    TcnShareUseData.getInstance().setIsLockSlot(false);
                                    if (slotLockDialog != null) {
                                        slotLockDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancleListener() {

                                    // Puts the switch back on. This fires the listener again with
                                    // true, which stores true, so the saved value matches what the
                                    // screen shows.
                                    lock_slot.setChecked(true);
                                }
                            });
                            slotLockDialog.show();
                        } else {
                            TcnShareUseData.getInstance().setIsLockSlot(isChecked);
                        }
                    }
                });
            }
        }

        if (set_stand_open_auto_check_btn != null) {
            // The initial state comes from storage, defaulting to true. It is set before the
            // listener, so no parameter is sent during setup.
            set_stand_open_auto_check_btn.setChecked(TcnShareUseData.getInstance().getAutoCheckOpenOrClose(true));
            set_stand_open_auto_check_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Parameter 1020 is sent as "1" or "0" first, and the same choice is then
                    // saved locally regardless of any reply.
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1020, isChecked ? "1" : "0");
                    TcnShareUseData.getInstance().setAutoCheckOpenOrClose(isChecked);
                }
            });
        }

        if (zhengji_diaohuo_switch != null) {
            // Defaults to true when nothing is stored. The auto-check label and switch are shown
            // only while this switch is on.
            boolean isSwtich = TcnShareUseData.getInstance().isDropSensorCheck(true);
            zhengji_diaohuo_switch.setChecked(isSwtich);
            if (isSwtich) {
                stand_bchestnut_textview26.setVisibility(View.VISIBLE);
                set_stand_open_auto_check_btn.setVisibility(View.VISIBLE);
            } else {
                stand_bchestnut_textview26.setVisibility(View.GONE);
                set_stand_open_auto_check_btn.setVisibility(View.GONE);
            }
            zhengji_diaohuo_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The choice is saved and the dependent row updated, then parameter 1003 is
                    // sent with "1" or "0".
                    TcnShareUseData.getInstance().setDropSensorCheck(isChecked);
                    if (isChecked) {
                        stand_bchestnut_textview26.setVisibility(View.VISIBLE);
                        set_stand_open_auto_check_btn.setVisibility(View.VISIBLE);
                    } else {
                        stand_bchestnut_textview26.setVisibility(View.GONE);
                        set_stand_open_auto_check_btn.setVisibility(View.GONE);
                    }
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1003, isChecked ? "1" : "0");
                }
            });
        }

        if (boli_jiare_switch != null) {
            // Loads the stored heat states before the listener uses query(mGrounp).
            mGlassTemp.read();
            boli_jiare_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Action 5 goes to the board with 1 for on and 0 for off. The stored state for
                    // this group is then updated and the whole store written.
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 5, b ? 1 : 0, -1, -1, -1);
                    StandTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
                    glassHeat.status = b ? 1 : 0;
                    mGlassTemp.write();
                }
            });

            // The listener is already attached here. A stored status of 1 therefore makes
            // setChecked(true) fire it, which resends action 5 with 1 and writes the store again.
            // A stored 0 leaves the switch unchanged and sends nothing.
            StandTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
            boli_jiare_switch.setChecked(glassHeat.status == 1);
        }

        if (led_switch != null) {
            // Same pattern as the glass-heat switch, using action 4.
            mLedStatusControl.read();
            led_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    StandTimerV2Control.LedStatus ledStatus = mLedStatusControl.query(mGrounp);
                    ledStatus.status = b ? 1 : 0;
                    // The cached status is changed before action 4 is sent and before
                    // write(ledStatus) persists it, so the store ends with the value just sent.
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 4, b ? 1 : 0, -1, -1, -1);
                    mLedStatusControl.write(ledStatus);
                    //在灯开关点击事件中，把值存入由包添加的独立存储区中
                    KeyValueStorage.putWithObserver("strDengdai_switch", b ? 1 : 0);

                }
            });
            // As with the heat switch, a stored status of 1 fires the listener during setup and
            // sends action 4 with 1 again.
            StandTimerV2Control.LedStatus ledStatus = mLedStatusControl.query(mGrounp);
            led_switch.setChecked(ledStatus.status == 1);
        }

        if (fengming_btn != null) {
            // The buzzer switch only sends action 2 with 1 or 0. It is neither saved nor restored,
            // so it starts in its layout state.
            fengming_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 2, b ? 1 : 0, -1, -1, -1);
                }
            });
        }

        // In multi-group spring mode the time fields are cleared; otherwise they show the board's
        // temperature-control start and end times. In both cases the mode label comes from the
        // stored mode: 1 shows refrigeration, 2 heating, and anything else, including the default
        // 0, normal.
        if (UIComBack.getInstance().isMutiGrpSpring()) {
            wd_time_layout.setVisibility(View.GONE);
            wd_timel_board.setText("");
            wd_time2_board.setText("");
            if (KeyValueStorage.getInt("HeatCoolMode" + mGrounp, 0) == 1) {//制冷
                wd_model_board.setText(getStringSkin(R.string.refrigeration));
            } else if (KeyValueStorage.getInt("HeatCoolMode" + mGrounp, 0) == 2) {//制热
                wd_model_board.setText(getStringSkin(R.string.heating));
            } else {
                wd_model_board.setText(getStringSkin(R.string.background_nomal));
            }
        } else {
            if (KeyValueStorage.getInt("HeatCoolMode" + mGrounp, 0) == 1) { //制冷
                if (mGrounp >= 1) {
                    wd_time_layout.setVisibility(View.GONE);
                } else {
                    wd_time_layout.setVisibility(View.GONE);
                }
                wd_model_board.setText(getStringSkin(R.string.refrigeration));
            } else if (KeyValueStorage.getInt("HeatCoolMode" + mGrounp, 0) == 2) {//制热
                if (mGrounp >= 1) {
                    wd_time_layout.setVisibility(View.GONE);
                } else {
                    wd_time_layout.setVisibility(View.GONE);
                }
                wd_model_board.setText(getStringSkin(R.string.heating));
            } else {
                wd_time_layout.setVisibility(View.GONE);
                wd_model_board.setText(getStringSkin(R.string.background_nomal));
            }
            wd_timel_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
            wd_time2_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));
        }
        // Shows the stored target temperature for this group, or -100 when none has been saved.
        set_temp_edit.setText(String.valueOf(KeyValueStorage.getInt("TempControlTemp" + mGrounp, -100)));

        go_to_debugg = (TextView) view.findViewById(R.id.go_to_debugg);
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        // Logs the three extra board types that, in the constructor, decide whether this page uses
        // a group.
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, " TcnShareUseData.getInstance().getBoardTypeSecond() " + TcnShareUseData.getInstance().getBoardTypeSecond()
                + "\nTcnShareUseData.getInstance().getBoardTypeThird() "+ TcnShareUseData.getInstance().getBoardTypeThird()
                + "\nTcnShareUseData.getInstance().getBoardTypeFourth() "+ TcnShareUseData.getInstance().getBoardTypeFourth());
        // For YsBoardType 257 with the second board type equal to DEVICE_CONTROL_TYPE[34], the
        // settings scroll view is replaced by a single link to the separate drivers app. Any other
        // second board type shows the settings. For other YsBoardType values both views keep their
        // layout visibility.
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[34].equals(TcnShareUseData.getInstance().getBoardTypeSecond())) {
                go_to_debugg.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.GONE);
                go_to_debugg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpDriversAPP();
                    }
                });
            } else {
                go_to_debugg.setVisibility(View.GONE);
                scroll_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Launches a fixed activity in the package "com.tallanor.drivers" by explicit class name. If
     * it cannot be started, the exception is caught and a long toast is shown instead.
     */
    private void jumpDriversAPP() {
        try {

            Intent intent = new Intent();
            intent.setClassName("com.tallanor.drivers", "com" +
                    ".tcn.board.MainAct");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "app not Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the two e-price-tag views at the end are matched by
        // reference instead.
        if (view.getId() == R.id.search_error_btn) {
            // Query, clear and self-check are sent straight away with no confirmation;
            // onMessageEvent shows their replies.
            TcnBoardIF.getInstance().reqQueryStatus(mGrounp);
        } else if (view.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqClearFaults(mGrounp);
        } else if (view.getId() == R.id.search_zijian_btn) {
            TcnBoardIF.getInstance().reqSelfCheck(mGrounp);
        } else if (view.getId() == R.id.solt_status_btn) {
            // The slot number is parsed and sent as entered, with no group offset added or
            // removed.
            if (TextUtils.isEmpty(solt_status_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_cargo_number));
            } else if (solt_status_edit != null) {
                TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(solt_status_edit.getText().toString()));
            }
        } else if (view.getId() == R.id.set_stand_solt_btn) {
            // Both edits must exist. The end slot may be empty, in which case setSlotType treats
            // the range as the single start slot.
            if (set_stand_solt_edit == null || set_stand_solt_edit_end == null) {
                return;
            }
            if (TextUtils.isEmpty(set_stand_solt_edit.getText())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
                return;
            }

            String text1 = String.valueOf(set_stand_solt_edit.getText());
            String text2 = String.valueOf(set_stand_solt_edit_end.getText());

            // The group travels as text, but setSlotType reads the field mGrounp directly.
            showSetConfirm(CMD_SET_SLOTNO_SPRING, String.valueOf(mGrounp), text1, text2);
        } else if (view.getId() == R.id.set_pidai_solt_btn) {
            if (set_pidai_solt_edit == null || set_pidai_solt_edit_end == null) {
                return;
            }
            if (TextUtils.isEmpty(set_pidai_solt_edit.getText())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
                return;
            }

            String text1 = String.valueOf(set_pidai_solt_edit.getText());
            String text2 = String.valueOf(set_pidai_solt_edit_end.getText());
            // Same flow as the spring range; only the command code differs.
            showSetConfirm(CMD_SET_SLOTNO_BELTS, String.valueOf(mGrounp), text1, text2);
        } else if (view.getId() == R.id.chai_fen_solt_btn) {
            // CMD_SET_SLOTNO_SINGLE acts on one slot. Its empty second value is not used, and the
            // confirm handler reduces the slot modulo 100 before sending action 11.
            if (TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
            } else if (chai_fen_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_SINGLE, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(), "");
            }
        } else if (view.getId() == R.id.hebing_solt_btn) {
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
            } else if (hebing_solt_edit != null) {
                // The double-slot command gets its own confirmation title. Its handler logs both
                // values and sends action 10 with the slot reduced modulo 100.
                showSetConfirm(CMD_SET_SLOTNO_DOUBLE, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(), "");
            }
        } else if (view.getId() == R.id.set_all_solt_stand_btn) {
            // The all-slot commands carry no slot numbers. On confirm they send action 12 with 3,
            // action 12 with 1, and action 13 with 0 respectively.
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_pidai_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_dan_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_fuwei_btn) {
            // Reset is sent without confirmation, and the shared dialog is shown with a show time
            // of 600. When the dialog is created here, its initial 10000 is overwritten at once.
            TcnBoardIF.getInstance().reqReset(mGrounp);
            if (m_OutDialog == null) {
                m_OutDialog = new OutDialog(mContext, "", getStringSkin(R.string.background_drive_setting));
                m_OutDialog.setShowTime(10000);
            }
            if (m_OutDialog != null) {
                m_OutDialog.setShowTime(600);
                m_OutDialog.show();
            }
        } else if (view.getId() == R.id.testmodel_duandian_btn) {
            // Test mode goes through the confirmation, which then shows the dialog with a show
            // time of 3600.
            showSetConfirm(CMD_SET_TEST_MODE, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.wd_model_layout || view.getId() == R.id.wd_model_board) {
            // The option order fixes the positions the listener checks: 0 is refrigeration, 1
            // heating, 2 normal. Picking an option only changes the label; nothing is sent until
            // the set-temperature button is pressed.
            String[] wd_model = {getStringSkin(R.string.refrigeration), getStringSkin(R.string.heating), getStringSkin(R.string.background_nomal)};
            new SelectDialog(getContext(), wd_model, wd_model_board.getText().toString(), getStringSkin(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> mList) {
                    if (position == 0) {//制冷
                        if (!UIComBack.getInstance().isMutiGrpSpring()) {
                            if (null != wd_time_layout) {
                                wd_time_layout.setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 1) {//制热
                        if (!UIComBack.getInstance().isMutiGrpSpring()) {
                            if (null != wd_time_layout) {
                                wd_time_layout.setVisibility(View.GONE);
                            }
                        }
                    } else {//普通
                        if (null != wd_time_layout) {
                            wd_time_layout.setVisibility(View.GONE);
                        }
                    }

                    if (null != wd_model_board) {
                        // The label is set to the picked entry's title, which the set-temperature
                        // button later compares with the localized strings to find the mode.
                        wd_model_board.setText(mList.get(position).getTitle());
                    }
                }
            }).show();
        } else if (view.getId() == R.id.door_status_layout || view.getId() == R.id.door_status_board) {
            // Picking a door action only updates the label, which door_status_btn reads.
            String[] door_status_ = {getStringSkin(R.string.open_doors), getStringSkin(R.string.close_doors)};
            new SelectDialog(getContext(), door_status_, door_status_board.getText().toString(), getStringSkin(R.string.close_open_door), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> mList) {
                    if (door_status_board != null) {
                        door_status_board.setText(mList.get(position).getTitle());
                    }
                }
            }).show();
        } else if (view.getId() == R.id.wd_model_btn) {
            // The mode comes from comparing the label text with the localized strings, so a label
            // that matches none of the three sends nothing.
            if (wd_model_board.getText().toString().equals(getStringSkin(R.string.refrigeration))) {//制冷
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.please_enter_temperature));
                } else {
                    // Cooling and heating accept -8 to 55 inclusive. For example, -9 and 56 show
                    // an error toast and return, while -8 and 55 pass.
                    if (Integer.parseInt(set_temp_edit.getText().toString()) < -8) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.stand_temp_min_error));
                        return;
                    } else if (Integer.parseInt(set_temp_edit.getText().toString()) > 55) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.stand_temp_max_error));
                        return;
                    }
                    int start_minute = 0, end_minute = 0;
                    if (!TextUtils.isEmpty(wd_timel_board.getText().toString())) {
                        start_minute = Integer.valueOf(wd_timel_board.getText().toString());
                    }
                    if (!TextUtils.isEmpty(wd_time2_board.getText().toString())) {
                        end_minute = Integer.valueOf(wd_time2_board.getText().toString());
                    }

                    // The mode and temperature are saved under keys with the group suffix, such as
                    // "HeatCoolMode1" for group 1. Parameters 1001 (mode "0") and 1002 (trimmed
                    // temperature) are sent afterwards.
                    KeyValueStorage.putWithObserver("HeatCoolMode" + mGrounp, 1);
                    KeyValueStorage.putWithObserver("TempControlTemp" + mGrounp, Integer.parseInt(set_temp_edit.getText().toString()));

                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1001, "0");
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1002, set_temp_edit.getText().toString().trim());

                }
            } else if (wd_model_board.getText().toString().equals(getStringSkin(R.string.heating))) {//制热
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.please_enter_temperature));
                } else {
                    if (Integer.parseInt(set_temp_edit.getText().toString()) < -8) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.stand_temp_min_error));
                        return;
                    } else if (Integer.parseInt(set_temp_edit.getText().toString()) > 55) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.stand_temp_max_error));
                        return;
                    }
                    int start_minute = 0, end_minute = 0;
                    if (!TextUtils.isEmpty(wd_timel_board.getText().toString())) {
                        start_minute = Integer.valueOf(wd_timel_board.getText().toString());
                    }
                    if (!TextUtils.isEmpty(wd_time2_board.getText().toString())) {
                        end_minute = Integer.valueOf(wd_time2_board.getText().toString());
                    }

                    KeyValueStorage.putWithObserver("HeatCoolMode" + mGrounp, 2);
                    KeyValueStorage.putWithObserver("TempControlTemp" + mGrounp, Integer.parseInt(set_temp_edit.getText().toString()));

                    // Heating stores mode 2 and sends "1" for parameter 1001; the temperature goes
                    // out as parameter 1002 as before.
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1001, "1");
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1002, set_temp_edit.getText().toString().trim());

                }
            } else if (wd_model_board.getText().toString().equals(getStringSkin(R.string.background_nomal))) {
                // Normal mode also needs a temperature but skips the -8 to 55 range check. It
                // stores mode 0 and sends "3" for parameter 1001.
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.please_enter_temperature));
                    return;
                }
                KeyValueStorage.putWithObserver("HeatCoolMode" + mGrounp, 0);
                KeyValueStorage.putWithObserver("TempControlTemp" + mGrounp, Integer.parseInt(set_temp_edit.getText().toString()));
                TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1001, "3");
                TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1002, set_temp_edit.getText().toString().trim());
            }
        } else if (view.getId() == R.id.door_status_btn) {
            // Only an exact match with the localized open-doors string opens the door; any other
            // label text, including an empty one, sends a close request.
            if (door_status_board.getText().toString().equals(getStringSkin(R.string.open_doors))) {
                TcnBoardIF.getInstance().reqOpenDoor(mGrounp);
            } else {
                TcnBoardIF.getInstance().reqCloseDoor(mGrounp);
            }
        } else if (view.getId() == R.id.slot_dd_status_layout || view.getId() == R.id.slot_dd_status_board) {
            // The choices come from the fixed array SPRING_JETTER_SELECT, and the picked title is
            // later sent as parameter 1008.
            String[] slot_dd_array = TcnCommonBack.SPRING_JETTER_SELECT;
            new SelectDialog(getContext(), slot_dd_array, slot_dd_status_board.getText().toString(), getStringSkin(R.string.cargo_lane_jitter_times), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> mList) {
                    if (slot_dd_status_board != null) {
                        slot_dd_status_board.setText(mList.get(position).getTitle());
                    }
                }
            }).show();
        } else if (view.getId() == R.id.wait_sleep_status_layout || view.getId() == R.id.wait_sleep_status_board) {
            String[] wait_sleep_array = TcnCommonBack.SPRING_JETTER_WAITE_TIME_SELECT;
            new SelectDialog(getContext(), wait_sleep_array, wait_sleep_status_board.getText().toString(), getStringSkin(R.string.background_spring_set_waiting_delay), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> mList) {
                    if (wait_sleep_status_board != null) {
                        wait_sleep_status_board.setText(mList.get(position).getTitle());
                    }
                }
            }).show();
        }else if (view.getId() == R.id.dd_solt_btn) {
            // An empty label means nothing was chosen; otherwise its text is sent unchanged as the
            // value of parameter 1008.
            if (TextUtils.isEmpty(slot_dd_status_board.getText().toString())) {
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_lift_tips_select_control_action));
            } else {
              TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1008, slot_dd_status_board.getText().toString());
            }
        } else if (view.getId() == R.id.wait_sleep_solt_btn) {
            if (TextUtils.isEmpty(wait_sleep_status_board.getText().toString())) {
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_lift_tips_select_control_action));
            } else {
               // The label text is parsed as an integer and passed to setJitterWaiteTime together
               // with the group.
               TcnBoardIF.getInstance().setJitterWaiteTime(mGrounp,Integer.valueOf(wait_sleep_status_board.getText().toString()));
            }
        }else if (view.getId() == R.id.recovery_btn) {//一键复位
            new OneClickRecoverySelectDialog(mContext).show();
        } else if (view == tv_e_price_tag_layer) {
            // Opens the layer picker; btn_e_price_tag uses the layer picked there.
            showEPriceTagChooseLayerDialog();
        } else if (view == btn_e_price_tag) {
            showEPriceTagSetLayerHintDialog();
        }
    }

    /**
     * Shows a yes/no dialog. On confirm, the command for nAction runs and the shared OutDialog is
     * then shown for showTime, which each branch may change from its default of 3. Cancelling
     * closes the dialog and sends nothing. engine is the group as text, and str1 and str2 are the
     * raw edit texts.
     */
    private void showSetConfirm(int nAction, final String engine, final String str1, final String str2) {
        AlertDialog.Builder makeConfirm = new AlertDialog.Builder(mContext);
        if (CMD_SET_SLOTNO_DOUBLE == nAction) {
            makeConfirm.setTitle(getStringSkin(R.string.background_spring_double_ask));
        } else {
            makeConfirm.setTitle(getStringSkin(R.string.background_drive_modify_ask));
        }

        final int cmdType = nAction;

        makeConfirm.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int showTime = 3;
                if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    // The range commands go to setSlotType, which sends one request per slot on a
                    // pool thread; the dialog shown below covers the wait for their results.
                    setSlotType(str1, str2, CMD_SET_SLOTNO_SPRING);
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    setSlotType(str1, str2, CMD_SET_SLOTNO_BELTS);
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 12, 3, -1, -1, -1);
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 12, 1, -1, -1, -1);
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    // Slots are reduced to their number within a group: 105 % 100 = 5 and 212 %
                    // 100 = 12, so the board receives the position without the group hundred. The
                    // text must hold an integer.
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 11, Integer.parseInt(str1) % 100, -1, -1, -1);
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "合并货道 data1: " + str1 + " data2: " + str2);
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 10, Integer.parseInt(str1) % 100, -1, -1, -1);
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 13, 0, -1, -1, -1);
                } else if (CMD_SET_TEST_MODE == cmdType) {
                    showTime = 3600;
                    // When the board interface reports that the menu uses the event bus, no
                    // test-mode request is sent here and only the dialog is shown.
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {

                    } else {
                        // engine is String.valueOf(mGrounp). If isDigital accepts it, the group is
                        // parsed back and sent; otherwise -1 is sent.
                        if (TcnBoardIF.getInstance().isDigital(engine)) {
                            TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(engine));
                        } else {
                            TcnBoardIF.getInstance().reqTestMode(-1);
                        }
                    }
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "CMD_SET_PARAMETERS data1: " + str1 + " data2: " + str2);
                    // Only a numeric str2 is sent, as the alarm time, and in that case the dialog
                    // is shown with a show time of 1.
                    if (TcnBoardIF.getInstance().isNumeric(str2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG + mGrounp, "CMD_SET_PARAMETERS 2 data2: " + str2);
                        showTime = 1;
                        TcnBoardIF.getInstance().reqAlarmParamSetTime(Integer.parseInt(str2));
                    }
                }

                // The dialog is created once and kept. Its initial 10000 is replaced right after
                // by the branch's showTime, so each confirmation shows it with that value.
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(mContext, "", getStringSkin(R.string.background_drive_setting));
                    m_OutDialog.setShowTime(10000);
                }

                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
            }
        });

        // The empty listener still closes the dialog, as AlertDialog buttons do by default, and
        // nothing is sent.
        makeConfirm.setNegativeButton(getStringSkin(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        makeConfirm.show();
    }

    /**
     * Sets every slot in a range to spring or belt, sending one request per slot that has coil
     * info, on a pool thread. The results come back one by one as events 350 or 351, which count
     * down mSetSlotTypeCount.
     */
    private void setSlotType(String aStartSlot, String aEndSlot, int cmdType) {
        int startSlot = -1;
        int endSlot = -1;
        // A missing or non-digit start leaves -1, which fails the check below. A valid start with
        // an empty end gives a one-slot range.
        if (TcnBoardIF.getInstance().isDigital(aStartSlot)) {
            startSlot = Integer.parseInt(aStartSlot);
            endSlot = startSlot;
        }

        if (TcnBoardIF.getInstance().isDigital(aEndSlot)) {
            endSlot = Integer.parseInt(aEndSlot);
        }
        // both slots must be positive and, for a group, lie within its range of 100 slots
        if (startSlot <= 0 || endSlot <= 0 || (mGrounp >= 0 && (startSlot <= mGrounp * 100 || endSlot <= mGrounp * 100 || startSlot > (mGrounp + 1) * 100 || endSlot > (mGrounp + 1) * 100))) {
            // Worked example: group 1 accepts 101 to 200. It rejects 100 because 100 <= 1*100, and
            // 201 because 201 > 2*100. With group -1 only positivity is checked, so a range of 1
            // to 300 passes.
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_sign));
            return;
        }

        // Start and end may come in either order: 8 and 5 both give the range 5 to 8.
        final int maxSlot = Math.max(startSlot, endSlot);
        final int minSlot = Math.min(startSlot, endSlot);
        // The counter is set to the slot count before the worker starts, so the range 5 to 8 gives
        // 4. If slot 6 has no coil info, the worker lowers it to 3, and the third result event
        // then brings it to 0, which shows the final toast and closes the dialog.
        int aCount = maxSlot - minSlot + 1;
        mSetSlotTypeCount.set(aCount);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = minSlot; i <= maxSlot; i++) {
                    // Slots without coil info get no request and no pause, and are taken off the
                    // expected count.
                    if (TcnBoardIF.getInstance().getCoilInfo(i) == null) {
                        mSetSlotTypeCount.decrementAndGet();
                        Log.d(TAG, "setSlotType: 无货道信息:" + i);
                    } else {
                        Log.d(TAG, "setSlotType: 设置货道信息:" + i);
                        // Action 16 is sent for the spring code and 14 for the belts code, with
                        // the full slot number rather than the number reduced modulo 100.
                        if (cmdType == CMD_SET_SLOTNO_SPRING) {//设置当前货道为弹簧货道
                            TcnBoardIF.getInstance().reqActionDo(mGrounp, 16, i, -1, -1, -1);
                        }

                        if (cmdType == CMD_SET_SLOTNO_BELTS) {//设置当前货道为皮带货道
                            TcnBoardIF.getInstance().reqActionDo(mGrounp, 14, i, -1, -1, -1);
                        }

                        // Waits 300 ms between requests, so a range of 10 existing slots takes
                        // about 3 seconds to send. This runs on the pool thread, not the UI
                        // thread.
                        SystemClock.sleep(300);
                    }
                }
            }
        });
    }

    private void showEPriceTagSetLayerHintDialog() {
        // The layer comes from the picker label; an empty label shows a toast and sends nothing.
        String s = tv_e_price_tag_layer.getText().toString().trim();
        if (s.isEmpty()) {
            ToastUtils.show(getContext(), getStringSkin(R.string.bstand_e_price_tag_layer_number_empty));
            return;
        }
        // The dialog is reused while it exists and is reset to null only when dismissed.
        if (setLayerHintDialog == null) {
            setLayerHintDialog = new LoadingDialog(getContext());
        }
        final int layerNum = Integer.parseInt(s);
        // Shown with 120 and cancellable, so the user can close it before event 389 arrives.
        setLayerHintDialog.show(getStringSkin(R.string.bstand_e_price_tag_layer_param_set), 120);
        setLayerHintDialog.setCanceledOnTouchOutside(true);
        setLayerHintDialog.setCancelable(true);

        // Start and end index are both the chosen layer, so one layer is written. For layer 3 the
        // JSON carries startIndex 3, endIndex 3 and otherDriver485 true.
        Map<String, Object> params = new HashMap<>();
        params.put("startIndex", layerNum);
        params.put("endIndex", layerNum);
        params.put("otherDriver485", true);

        TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "showEPriceTagSetLayerHintDialog param = ", GsonUtils.toJson(params));
        // Sent as parameter 6001 through the AIDL driver control rather than TcnBoardIF. Event 389
        // with param1 6001 closes the dialog.
        TcnDrivesAidlControl.getInstance().reqSetParameters(mGrounp, 6001, -1, -1, -1, -1, GsonUtils.toJson(params));
    }

    /**
     * Dismisses and drops the dialog, and does nothing when none exists.
     */
    private void dismissEPriceTagSetLayerHintDialog() {
        if (setLayerHintDialog != null) {
            setLayerHintDialog.dismiss();
            setLayerHintDialog = null;
        }
    }

    private void showEPriceTagChooseLayerDialog() {
        // The layer count comes from the board's slot data; a count of zero or less shows a toast
        // and no picker.
        int layerNumber = TcnBoardIF.getInstance().getSlotLayerCount();
        if (layerNumber <= 0) {
            ToastUtils.show(getContext(), R.string.bstand_slot_no_data);
            return;
        }
        // The choices run from "1" to the count: a count of 4 gives "1", "2", "3" and "4".
        String[] layerArray = new String[layerNumber];
        for (int i = 0; i < layerArray.length; i++) {
            layerArray[i] = String.valueOf(i + 1);
        }
        BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
        pickerDialog.setData(getStringSkin(R.string.tray_slot), "", "", layerArray);
        String layerString = tv_e_price_tag_layer.getText().toString();
        // Preselects the current label, or layer "1" when nothing has been picked yet.
        pickerDialog.setSelected(layerString.isEmpty() ? layerArray[0] : layerString);
        pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
            @Override
            public void onSelectListener(String s) {
                // Only the label changes here; the set button reads it later.
                tv_e_price_tag_layer.setText(s);
            }
        });
        pickerDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only while resumed, so board events that arrive while it is
        // paused are not shown. The check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause, matching the registration in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the progress dialog reference and closes the e-price-tag dialog.
        m_OutDialog = null;
        dismissEPriceTagSetLayerHintDialog();
    }

    /**
     * Events are delivered on the main thread, so labels and dialogs can be changed directly. Each
     * case is keyed by m_iEventID, and the text to show usually comes in m_lParam4. An exception
     * in any case is caught and logged so it does not reach the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {// UI线程

        TcnBoardIF.getInstance().LoggerError(TAG + mGrounp, "VendListener    " + cEventInfo.toString());
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG + mGrounp, "VendListener " + "cEventInfo is null");
            return;
        }
        try {
            switch (cEventInfo.m_iEventID) {
                case 121:
                    // Shows a toast only when param1 is positive and param2 is non-zero.
                    if (cEventInfo.m_lParam1 > 0) {
                        if (cEventInfo.m_lParam2 != 0) {
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        }
                    }
                    break;
                case 156:
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    break;
                case 209:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 380:
                    // Status replies for another group are ignored, so they do not change this
                    // page.
                    if (cEventInfo.m_lParam3 != mGrounp) {
                        return;
                    }
                    // param1 selects the outcome: 1 shows the reported status, 2 the busy text, 3
                    // the receive-goods text, and -10 closes the dialog and reports a serial-port
                    // problem.
                    if (1 == cEventInfo.m_lParam1) {
                        // With a language other than "zh", the driver's text is replaced by the
                        // localized normal text only when it equals the fixed literal; any other
                        // text leaves the label as it was. In Chinese the text is shown as given.
                        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                if (search_error_text != null) {
                                    search_error_text.setText(getStringSkin(R.string.background_drive_errcode_normal_cmx));
                                }
                            }
                        } else {
                            if (search_error_text != null) {
                                search_error_text.setText(cEventInfo.m_lParam4);
                            }
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_drive_check_seriport));
                    }
                    break;
                case 389:
                    // Only the e-price-tag parameter 6001 closes its dialog; other parameter
                    // replies are ignored here.
                    if (cEventInfo.m_lParam1 == 6001) {
                        dismissEPriceTagSetLayerHintDialog();
                    }
                    break;
                case 1604:
                    // param1 0 means success; any other value means failure.
                    if (cEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    } else {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_fail));
                    }
                    break;
                case 344:
                    if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                        if (cEventInfo.m_lParam4.equals("正常")) {
                            if (search_error_text != null) {
                                search_error_text.setText(getStringSkin(R.string.background_drive_errcode_normal_cmx));
                            }
                        }
                    } else {
                        if (search_error_text != null) {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;
                case 345:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 479:
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    break;
                case 480:
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    break;
                case 1653:
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    break;
                case 1654:
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    break;
                case 340:
                    // A positive param1 shows the generic slot-fault text; otherwise the status
                    // text is handled as in event 380.
                    if (cEventInfo.m_lParam1 > 0) {
                        if (search_error_text != null) {
                            search_error_text.setText(getStringSkin(R.string.background_slot_state_fault));
                        }
                    } else {
                        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                if (search_error_text != null) {
                                    search_error_text.setText(getStringSkin(R.string.background_drive_errcode_normal_cmx));
                                }
                            }
                        } else {
                            if (search_error_text != null) {
                                search_error_text.setText(cEventInfo.m_lParam4);
                            }
                        }
                    }
                    break;
                case 341:
                    if (search_error_text != null) {
                        search_error_text.setText(getStringSkin(R.string.background_drive_tips_clean_fault_success));
                    }
                    break;
                case 342:
                    if (solt_status_jieguo_text != null) {
                        solt_status_jieguo_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 350:
                    Log.d(TAG, "设置货道结果: ");
                    // Each result lowers the counter, and the toast and dialog close happen once
                    // it reaches 0 or less, so for a range of 4 only the fourth result closes the
                    // dialog. Results with a positive param2 are also toasted individually.
                    if (mSetSlotTypeCount.decrementAndGet() <= 0) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                    }
                    if (cEventInfo.m_lParam2 > 0) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    }
                    break;
                case 351:
                    Log.d(TAG, "设置皮带货道结果: ");
                    // Same counting as event 350, applied to the belt results.
                    if (mSetSlotTypeCount.decrementAndGet() <= 0) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                    }

                    if (cEventInfo.m_lParam2 > 0) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    }
                    break;
                case 352:
                    // Events 352 to 356 show their text and close the dialog on the first reply.
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 353:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 354:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 355:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 356:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 361:
                    // The events from 361 to 374 listed here only show their text; the dialog
                    // stays open.
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 362:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 363:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 364:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 365:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 367:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 368:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 369:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 370:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 372:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 373:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                case 374:
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG + mGrounp, "VendListener " + "Exception is e" + e.getMessage());
        }
    }

    /**
     * Handles driver messages on the main thread by message type. Unlike onMessageEvent, it has no
     * try/catch and no group filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive mMessageFromDrive) {
        // The error text is looked up from intData1 before the switch; only type 0 shows it, and
        // only when it is non-empty.
        String errorMessag = TcnBoardIF.getInstance().getErrCodeMessageSpring(false, mMessageFromDrive.getIntData1());
        switch (mMessageFromDrive.getMsgType()) {
            case 0:
                if (!TextUtils.isEmpty(errorMessag)) {
                    solt_status_jieguo_text.setText(errorMessag);
                }
                break;
            case 7:
                // Types 7 to 13, 24 and 25 each report success and close the shared dialog.
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 8:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 9:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 10:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 11:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 12:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 13:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 24:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            case 25:
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                if (m_OutDialog != null) {
                    m_OutDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setMenuID() {
        // No menu id or title is supplied for this page.
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return null;
    }
}
