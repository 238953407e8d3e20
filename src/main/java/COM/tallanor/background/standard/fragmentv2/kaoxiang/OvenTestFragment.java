/*
 * Backs a service screen for an oven vending board. The operator enters upper and lower
 * temperatures and a heating time, and buttons send door, LED and heating commands through the
 * TcnBoardIF singleton. onClick checks the inputs, encodes them as four-digit hex fields, sends
 * the requests and shows an OverTestResultDialog. Board replies arrive asynchronously through
 * mEventListener, which is registered only between onResume and onPause and hands every event to
 * onVendEventTest. That method toasts errors, toggles the loading indicator and, through
 * onSlotTest, swaps the busy, heat and result dialogs the fragment keeps in fields.
 */
package com.tallanor.background.standard.fragmentv2.kaoxiang;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.dialog.OverTestHeatDialog;
import com.tallanor.background.standard.fragmentv2.dialog.OverTestResultDialog;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.PisaExtraData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 烤箱 上下温设置
 *
 */
public class OvenTestFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Labels resized only when the background language is not "zh": setTextListSize handles most
     * of them, while bstand_textview24 and oven_title_text5 get a fixed size of 24.
     */
    private TextView bstand_textview24,
            oven_title_text5,
            oven_title_text1,
            over_title_text2,
            over_title_text3,
            over_title_text4,
            over_title_text5,
            over_title_text6,
            over_title_text7,
            over_title_text8,
            oven_title_text9,
            oven_title_text10;

    private Button select_slot_btn,
            side_door_open,
            side_door_close,
            oven_door_open,
            oven_door_close,
            pick_up_door_open,
            pick_up_door_close,
            kx_led_close,
            kx_led_open;

    /**
     * The first three fields must all be non-empty before the oven test request is sent;
     * select_slot_ceb is only resized here.
     */
    private EditText upper_oven_temperature_ctv,
            lower_oven_temperature_cev,
            preheating_temperature_cev,
            select_slot_ceb;
    //预热时间  预热加热时间

    private TempSeekbar seek_hot_time;

    private boolean isWaitGoods = false;
    private PisaExtraData pisaExtraData = null;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because initView looks up every widget with
        // findViewById on this content.
        setContentView(R.layout.bstand_v2_fragment_oven_test);
        initView();

        // Any stored language other than "zh" resizes the listed labels, buttons and edit fields
        // through the base-class helpers; Chinese keeps the layout's own sizes.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {//非中文
            setTextListSize(oven_title_text1,
                    over_title_text2,
                    over_title_text3,
                    over_title_text4,
                    over_title_text5,
                    over_title_text6,
                    over_title_text7,
                    over_title_text8,
                    oven_title_text9,
                    oven_title_text10);

            setButtonListSize(select_slot_btn,
                    side_door_open,
                    side_door_close,
                    oven_door_open,
                    oven_door_close,
                    pick_up_door_open,
                    pick_up_door_close,
                    kx_led_close,
                    kx_led_open);
            setEditListSize(upper_oven_temperature_ctv,
                    lower_oven_temperature_cev,
                    preheating_temperature_cev,
                    select_slot_ceb);
            bstand_textview24.setTextSize(24);
            oven_title_text5.setTextSize(24);
        }

        // The help dialog is built and shown every time the view is created, before any board
        // event is handled.
        new HelpDialog(getContext()).setDesText(getContext().getString(com.tallanor.cpt_ui_res.R.string.tips), getContext().getString(R.string.bstand_oven_set_help)).show();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.kaoxiang_pizza_onemenu_title);
    }

    @Override
    protected int setMenuID() {
        return 1201;
    }


    private void initView() {

        bstand_textview24 = (TextView) findViewById(R.id.bstand_textview24);
        oven_title_text5 = (TextView) findViewById(R.id.oven_title_text5);
        oven_title_text1 = (TextView) findViewById(R.id.oven_title_text1);
        over_title_text2 = (TextView) findViewById(R.id.oven_title_text2);
        over_title_text3 = (TextView) findViewById(R.id.oven_title_text3);
        over_title_text4 = (TextView) findViewById(R.id.over_title_text2);
        over_title_text5 = (TextView) findViewById(R.id.oven_title_text4);
        over_title_text6 = (TextView) findViewById(R.id.over_title_text6);
        over_title_text7 = (TextView) findViewById(R.id.oven_title_text7);
        over_title_text8 = (TextView) findViewById(R.id.oven_title_text8);
        oven_title_text9 = (TextView) findViewById(R.id.oven_title_text9);
        oven_title_text10 = (TextView) findViewById(R.id.oven_title_text10);
        kx_led_open = (Button) findViewById(R.id.kx_led_open);
        kx_led_close = (Button) findViewById(R.id.kx_led_close);

        upper_oven_temperature_ctv = (EditText) findViewById(R.id.upper_oven_temperature_ctv);
        lower_oven_temperature_cev = (EditText) findViewById(R.id.lower_oven_temperature_cev);
        preheating_temperature_cev = (EditText) findViewById(R.id.preheating_temperature_cev);
        select_slot_ceb = (EditText) findViewById(R.id.select_slot_ceb);

        seek_hot_time = (TempSeekbar) findViewById(R.id.seek_hot_time);
        select_slot_btn = (Button) findViewById(R.id.select_slot_btn);
        side_door_open = (Button) findViewById(R.id.side_door_open);
        side_door_close = (Button) findViewById(R.id.side_door_close);
        oven_door_open = (Button) findViewById(R.id.oven_door_open);
        oven_door_close = (Button) findViewById(R.id.oven_door_close);
        pick_up_door_open = (Button) findViewById(R.id.pick_up_door_open);
        pick_up_door_close = (Button) findViewById(R.id.pick_up_door_close);

        select_slot_btn.setOnClickListener(this);
        side_door_open.setOnClickListener(this);
        side_door_close.setOnClickListener(this);

        oven_door_open.setOnClickListener(this);
        oven_door_close.setOnClickListener(this);

        pick_up_door_open.setOnClickListener(this);
        pick_up_door_close.setOnClickListener(this);

        kx_led_open.setOnClickListener(this);
        kx_led_close.setOnClickListener(this);

        // The heating-time slider spans 0 to 300 with unit "S" and starts at 0, so a test is
        // refused until the operator moves it.
        seek_hot_time.setMin(0);
        seek_hot_time.setMax(300);
        seek_hot_time.setProgress(0);
        seek_hot_time.setUnit("S");

        // Setting 0 again from a posted Runnable runs it from the UI thread's queue after the
        // current setup, so that setup cannot leave another starting value.
        seek_hot_time.post(new Runnable() {
            @Override
            public void run() {
                seek_hot_time.setProgress(0);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // The three text fields are checked in order, and the first empty one shows its own hint
        // and stops, so at most one hint appears per click.
        if (view.getId() == R.id.select_slot_btn) {//烤箱测试

            if (TextUtils.isEmpty(upper_oven_temperature_ctv.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_pizaa_test_hint1));
                return;
            }
            if (TextUtils.isEmpty(lower_oven_temperature_cev.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_pizaa_test_hint2));
                return;
            }
            if (TextUtils.isEmpty(preheating_temperature_cev.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_pizaa_test_hint3));
                return;
            }
            // A zero time is rejected, so temp2 below always lies between 1 and 300.
            if (seek_hot_time.getProgress() <= 0) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint26));
                return;
            }

            int temp1_up = 0;
            int temp1_down = 0;

            // With ENTempType set to 1 the entered text goes through TcnUtility.getTempFchangeC.
            // Otherwise it is parsed directly, and Integer.valueOf throws NumberFormatException
            // for text that is not a decimal integer.
            if (1 == TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0)) {
                temp1_up = TcnUtility.getTempFchangeC(upper_oven_temperature_ctv.getText().toString());
                temp1_down = TcnUtility.getTempFchangeC(lower_oven_temperature_cev.getText().toString());
            } else {
                temp1_up = Integer.valueOf(upper_oven_temperature_ctv.getText().toString());
                temp1_down = Integer.valueOf(lower_oven_temperature_cev.getText().toString());
            }

            int temp2 = seek_hot_time.getProgress();

            // Each value becomes lowercase hex before padding; for example an upper temperature of
            // 200 gives "c8" and a time of 120 gives "78".
            String str_up = Integer.toHexString(temp1_up);
            String str_down = Integer.toHexString(temp1_down);
            String str2 = Integer.toHexString(temp2);

            StringBuilder stringBuilder_up = new StringBuilder(str_up);
            // Left-padding to four characters makes a fixed-width field, so "c8" becomes "00c8". A
            // value above 0xFFFF stays longer, because the loop only pads and never truncates.
            while (stringBuilder_up.length() < 4) {
                stringBuilder_up.insert(0, '0');
            }

            StringBuilder stringBuilder_down = new StringBuilder(str_down);
            while (stringBuilder_down.length() < 4) {
                stringBuilder_down.insert(0, '0');
            }

            StringBuilder stringBuilder_time = new StringBuilder(str2);
            while (stringBuilder_time.length() < 4) {
                stringBuilder_time.insert(0, '0');
            }

            //上下部测试是分开的   temp为烤制温度
            TcnBoardIF.getInstance().reqActionDo(-1, 46, stringBuilder_up.append(stringBuilder_time).toString());
            // append changes stringBuilder_up and stringBuilder_down in place but only reads
            // stringBuilder_time, so the same time field follows both temperatures. For example,
            // upper 200, lower 180 and 120 s send "00c80078" with 46 and "00b40078" with 47.
            TcnBoardIF.getInstance().reqActionDo(-1, 47, stringBuilder_down.append(stringBuilder_time).toString());

            // This dialog is kept in mOverTestResultDialog, so the slot-test handling below
            // dismisses it.
            mOverTestResultDialog = new OverTestResultDialog(getContext());
            // The dialog gets temp2, the same heating time in seconds that was encoded into both
            // requests.
            mOverTestResultDialog.setTime(temp2);
            mOverTestResultDialog.show();

        } else if (view.getId() == R.id.side_door_open) {
            // Each door and LED button sends a fixed code with an eight-digit argument. Which of
            // "00000000" and "00010000" opens differs per device: the side door and oven door use
            // opposite patterns.
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00000000");//侧门开
        } else if (view.getId() == R.id.side_door_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00010000");//侧门  关
        } else if (view.getId() == R.id.oven_door_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 18, "00010000");//烤箱门  开
        } else if (view.getId() == R.id.oven_door_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 18, "00000000");//烤箱门  关
        } else if (view.getId() == R.id.pick_up_door_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 9, "00000000");//取餐门  开
        } else if (view.getId() == R.id.pick_up_door_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 9, "00010000");//取餐门  关
        } else if (view.getId() == R.id.kx_led_open) {
            TcnBoardIF.getInstance().reqActionDo(-1, 45, "00010000");//LED  开
        } else if (view.getId() == R.id.kx_led_close) {
            TcnBoardIF.getInstance().reqActionDo(-1, 45, "00000000");//LED  关
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("print", "onResume ----");
        // Registering here and unregistering in onPause means board events reach this fragment
        // only while it is resumed.
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print", "onPause --- ");
        // Without this call, the board singleton would keep calling the listener, and through it
        // the fragment's dialogs, after the screen leaves the foreground.
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    /**
     * Forwards every board event unchanged to onVendEventTest, which subclasses can override
     * because it is protected.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo ve) {
            onVendEventTest(ve);
        }
    };

    protected void onVendEventTest(VendEventInfo ve) {

        // Event IDs not listed below are ignored.
        switch (ve.GetEventID()) {
            case 382: {
                // 测试命令的反馈长连接
                if (ve.m_lParam1 == 0) {
                    String msg = getString(com.tallanor.cpt_ui_res.R.string.background_lift_action);
                    showLoading(msg);
                } else if (1 == ve.m_lParam1) {
                    // 成功
                    hideLoading();
                } else if (-10 == ve.m_lParam1) {
                    // 驱动板
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
            }
            break;

            case 380://老的货道测试

                // For 380, value 1 hides loading only when m_lParam2 is nonzero, 2 and 3 do
                // nothing, -10 hides loading and toasts, and 8 dismisses and clears the busy
                // dialog.
                if (1 == ve.m_lParam1) {
                    if (ve.m_lParam2 != 0) {
                        hideLoading();
                    }
                } else if (2 == ve.m_lParam1 || 3 == ve.m_lParam1) {
                    // 不做处理
                } else if (-10 == ve.m_lParam1) {
                    // 驱动板
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                } else if (ve.m_lParam1 == 8) {
                    if (null != m_BusyDialog) {
                        m_BusyDialog.dismiss();
                        m_BusyDialog = null;
                    }
                }
                break;
            //自定义货道-显示弹框
            case 338:
                // Any exception thrown while onSlotTest handles the event is caught and dropped,
                // so the listener returns normally.
                try {
                    onSlotTest(ve);
                } catch (Exception e) {

                }
                break;

            case 345: {
                // Shows the board-supplied text in m_lParam4 and ends the loading indicator.
                TcnUtilityUI.getToast(getContext(), ve.m_lParam4);
                hideLoading();
            }
            break;

            // The 190 toast shows the board's text using the board's configured test toast size.
            case 190:
                //命令错误-当前不是没在忙的状态
                TcnUtilityUI.getToast(getContext(), ve.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;

            case 158:
                // m_lParam1 picks the message: 25 is shown with the slot fault text, while 1005
                // uses the error text. Both append the code from m_lParam2.
                if (ve.m_lParam1 < 1000) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_fault) + ve.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + ve.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_err) + ve.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + ve.m_lParam2);
                }
                break;
        }
    }

    private void onSlotTest(VendEventInfo ve) {
        // m_lParam3 selects the phase. 1 shows the busy dialog for slot m_lParam1 with a showTime
        // of 300, 3 reports a fault and replaces every dialog with a state-2 result dialog, 2
        // closes the busy and heat dialogs, and any other value cancels the busy dialog.
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + ve.m_lParam3);
        if (ve.m_lParam3 == 1) {
            showBusyDialog(ve.m_lParam1, 300, getString(R.string.bstand_over_debug_hint95));
        } else if (ve.m_lParam3 == 3) {
            // A message from the board in m_lParam4 takes precedence; only when it is empty is a
            // fault text built from m_lParam1 and m_lParam2.
            if (!TextUtils.isEmpty(ve.m_lParam4)) {
                TcnUtilityUI.getToast(getContext(), ve.m_lParam4);
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + ve.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + ve.m_lParam2);
            }

            if (null != m_BusyDialog) {
                m_BusyDialog.dismiss();
                m_BusyDialog = null;
            }
            if (null != mOverTestHeatDialog) {
                mOverTestHeatDialog.dismiss();
                mOverTestHeatDialog = null;
            }
            if (null != mOverTestResultDialog) {
                mOverTestResultDialog.dismiss();
                mOverTestResultDialog = null;
            }

            // Because the previous result dialog was cleared just above, a fresh one is always
            // built here, so the dialog opened by the test button is not reused.
            if (null == mOverTestResultDialog) {
                mOverTestResultDialog = new OverTestResultDialog(getContext());
            }
            mOverTestResultDialog.setTypeState(2);
            mOverTestResultDialog.show();
        } else if (ve.m_lParam3 == 2) {
            if (null != m_BusyDialog) {
                m_BusyDialog.dismiss();
                m_BusyDialog = null;
            }
            if (null != mOverTestHeatDialog) {
                mOverTestHeatDialog.dismiss();
                mOverTestHeatDialog = null;
            }
        } else {//否则 参数错误...
            cancelBusyDialog();
        }
    }

    /**
     * Creates the dialog only on first use, then refreshes its number, show time and title on
     * every call, so repeated phase-1 events update one dialog in place.
     */
    protected void showBusyDialog(int slot_no, int showTime, String strInfoMsg) {
        if (null == m_BusyDialog) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(slot_no), strInfoMsg);
        }
        m_BusyDialog.setNumber(String.valueOf(slot_no));
        m_BusyDialog.setShowTime(showTime);
        m_BusyDialog.setTitle(strInfoMsg);
        // Checking isShowing avoids calling show again on a dialog that is already visible when
        // events repeat.
        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    /**
     * Set by the test button and replaced in onSlotTest when a test reports phase 3; it is set to
     * null wherever it is dismissed.
     */
    private OverTestResultDialog mOverTestResultDialog;

    /**
     * Created lazily by showBusyDialog and reused across calls. Code that dismisses it sets the
     * field to null.
     */
    protected OutDialog m_BusyDialog = null;//工程测试主板

    private OverTestHeatDialog mOverTestHeatDialog;

    /**
     * Calls cancel but keeps the reference, so a later showBusyDialog reuses the same dialog and
     * shows it again.
     */
    protected void cancelBusyDialog() {
        if (null != m_BusyDialog) {
            m_BusyDialog.cancel();
        }
    }

}
