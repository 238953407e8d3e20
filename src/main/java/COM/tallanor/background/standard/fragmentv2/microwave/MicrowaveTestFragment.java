/*
 * Runs a microwave heating test on one slot. The user enters a slot number, picks a heating time
 * of 0 to 120 seconds and one of three power steps, and the test button sends these to
 * TcnBoardIF.reqShipTestHeatTime. Board replies come back as vend events only between onResume and
 * onPause. Events 338 and 380 move through a chain of dialogs held in shared fields: a busy
 * dialog, a heating countdown and a result dialog. Each phase closes the dialogs of the phase
 * before it, and the other handled events only show toasts or hide loading.
 */
package com.tallanor.background.standard.fragmentv2.microwave;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.dialog.OverTestHeatDialog;
import com.tallanor.background.standard.fragmentv2.dialog.OverTestResultDialog;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.background.standard.widget.seekbar.SignSeekBar;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.bean.heat.MagnetronIsOpen;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

public class MicrowaveTestFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private TempSeekbar seek_hot_time;
    private EditText ed_slot;
    private Button over_test_btn;

    private OverTestResultDialog mOverTestResultDialog;
    private OverTestHeatDialog mOverTestHeatDialog;
    /**
     * Becomes true when event 380 reports state 3 (result dialog shown). It is cleared when a new
     * test is requested and when a later state 1 closes that dialog.
     */
    private boolean isWaitGoods = false;
    private TextView over_title_text1,over_title_text2,over_title_text3,over_title_text4,over_title_text5;
    private SignSeekBar seel_hot_power;
    /**
     * Key into the HeatShipStrategy magnetron map, inverted from the power bar position (0 gives
     * 3, 2 gives 1). It starts at 3 to match the bar's initial position 0.
     */
    private int selectProgress = 3;
    private ImageView microwave_help;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.bstand_v2_fragment_microwave_set);

        initView();

        // For any background language other than "zh", the titles, button and slot field are
        // passed to the base-class size helpers.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setTextListSize(over_title_text1, over_title_text2, over_title_text3, over_title_text4, over_title_text5);
            setButtonListSize(over_test_btn);
            setEditListSize(ed_slot);
        }

        // A help dialog with the heating instructions opens each time this view is created.
        HelpDialog helpDialog = new HelpDialog(getContext());
        helpDialog.setDesText(getContext().getString(R.string.tips), getContext().getString(R.string.bstand_over_set_hot_help)).show();
    }

    private void initView()  {
        over_title_text1 = (TextView) findViewById(R.id.over_title_text1);
        over_title_text2 = (TextView) findViewById(R.id.over_title_text2);
        over_title_text3 = (TextView) findViewById(R.id.over_title_text3);
        over_title_text4 = (TextView) findViewById(R.id.over_title_text4);
        over_title_text5 = (TextView) findViewById(R.id.over_title_text5);
        microwave_help = (ImageView) findViewById(R.id.microwave_help);

        ed_slot = (EditText) findViewById(R.id.ed_slot);
        seek_hot_time = (TempSeekbar) findViewById(R.id.seek_hot_time);
        seel_hot_power = (SignSeekBar)findViewById(R.id.seek_bar_microwave);
        over_test_btn = (Button) findViewById(R.id.over_test_btn);

        seek_hot_time.setMin(0);
        seek_hot_time.setMax(120);
        seek_hot_time.setProgress(0);
        seek_hot_time.setUnit("S");
        // Posted so the zero reset runs again on the UI thread once the view is attached, not only
        // during setup.
        seek_hot_time.post(new Runnable() {
            @Override
            public void run() {
                seek_hot_time.setProgress(0);
            }
        });
        over_test_btn.setOnClickListener(this);
        microwave_help.setOnClickListener(this);
        seekBar();
    }

    private void seekBar() {
        seel_hot_power.setProgress(0.0f);
        // A range of 0 to 2 with two sections gives three stops (0, 1, 2), which the listener
        // below turns into selectProgress.
        seel_hot_power.getConfigBuilder()
                .min(0.0f)
                .max(2.0f)
                .progress(0.0f)
                .sectionCount(2)
                .sectionTextPosition(2)
                .build();

        seel_hot_power.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, final boolean fromUserTouch) {
                Log.d("MainActivity", "seekCoffee1: " + String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));
                // Example: dragging to the right end gives progress 2, so selectProgress becomes
                // 1. Any value outside 0 to 2 leaves the previous choice in place.
                if (progress == 0) {
                    selectProgress = 3;
                } else if (progress == 1) {
                    selectProgress = 2;
                } else if (progress == 2) {
                    selectProgress = 1;
                }
            }

            // The action-up and finally callbacks only log; the power choice is taken from
            // onProgressChanged alone.
            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                Log.d("MainActivity", "seekCoffee2: " + String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat));
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, final boolean fromUserTouch) {
                Log.d("MainActivity", "seekCoffee3: " + String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", progress, progressFloat));
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.over_test_btn) {
            // Both fields are checked before anything is sent. An empty slot or a zero time shows
            // a toast and stops here.
            String slotNo = ed_slot.getText().toString();
            if (TextUtils.isEmpty(slotNo)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.ui_base_ui_input_slotno));
                return;
            }
            // Zero is the bar's reset value, so the user must move the time bar before a test can
            // start.
            if (seek_hot_time.getProgress() <= 0) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint26));
                return;
            }
            // Clears any wait-for-pickup state left from an earlier test, so a state 1 event for
            // this run doesn't close a dialog by mistake.
            isWaitGoods = false;

            MagnetronIsOpen magnetronIsOpen = HeatShipStrategy.getInstance().getMagnetronIsOpenHashMap().get(selectProgress);
            // The slot text is parsed as a decimal integer here, and the seconds come straight
            // from the time bar.
            TcnBoardIF.getInstance().reqShipTestHeatTime(Integer.valueOf(ed_slot.getText().toString()), seek_hot_time.getProgress(),magnetronIsOpen);
        }else if (v.getId() == R.id.microwave_help) {
            HelpDialog heatHelp = new HelpDialog(getContext());
            heatHelp.setDesText(R.string.bstand_over_debug_hint96).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("print", "onResume ----");
        // Registered here and removed in onPause, so board events reach this screen only while it
        // is in the foreground.
        TcnBoardIF.getInstance().registerListener(mEventListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("print", "onPause --- ");
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    /**
     * Forwards every board event to onVendEventTest without filtering.
     */
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo aVendEventInfo) {
            onVendEventTest(aVendEventInfo);
        }
    };

    /**
     * Created on demand by showBusyDialog. The heat and failure paths dismiss it and set it to
     * null, while cancelBusyDialog cancels it but keeps the object.
     */
    protected OutDialog m_BusyDialog = null;

    /**
     * Dispatches on the event ID. Any ID not listed below is ignored.
     */
    protected void onVendEventTest(VendEventInfo vendEventInfo) {
        int vendIndex = vendEventInfo.GetEventID();
        switch (vendIndex) {
            case 158:
                // Event 158: a param1 below 1000 is shown as a slot fault, anything else as a slot
                // error. Both append param2 as the code.
                if (vendEventInfo.m_lParam1 < 1000)
                {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                } else {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_notify_slot_err) + vendEventInfo.m_lParam1 + " " + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam2);
                }
                break;
            case 190:
                // Event 190 shows the board-supplied text at the board's test toast size.
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
                break;
            case 338: {
                // Any exception thrown while handling the slot test result is caught here and
                // dropped.
                try {
                    onSlotTest(vendEventInfo);
                } catch (Exception e) {
                    // errors from the slot test result are ignored
                }
            }
            break;
            case 380: {
                // Event 380 carries the state in param1. A nonzero param2 shows the param4 message
                // first, whatever the state.
                if (vendEventInfo.m_lParam2 != 0) {
                    TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                }
                // State 1 with a nonzero param2 hides loading and closes the result dialog. If
                // state 3 came earlier, the result dialog is closed and the flag cleared as well.
                if (1 == vendEventInfo.m_lParam1) {
                    if (0 != vendEventInfo.m_lParam2)
                    {
                        hideLoading();
                        if (null != mOverTestResultDialog) {
                            mOverTestResultDialog.dismiss();
                            mOverTestResultDialog = null;
                        }
                    }
                    if (true == isWaitGoods) {
                        if (null != mOverTestResultDialog) {
                            mOverTestResultDialog.dismiss();
                            mOverTestResultDialog = null;
                        }
                        isWaitGoods = false;
                    }
                } else if (2 == vendEventInfo.m_lParam1) {
                    // no action for this state
                } else if (3 == vendEventInfo.m_lParam1) {// 等待取货
                    // State 3 (waiting for pickup): if the result dialog is already showing,
                    // return ends handling so repeated events don't reset it. Otherwise it is
                    // reused or created and shown as type 1 with a time of 60.
                    isWaitGoods = true;
                    if (null != mOverTestResultDialog && mOverTestResultDialog.isShowing()) {
                        return;
                    }
                    if (null == mOverTestResultDialog) {
                        mOverTestResultDialog = new OverTestResultDialog(getContext());
                    }
                    mOverTestResultDialog.setTypeState(1);
                    mOverTestResultDialog.setTime(60);
                    mOverTestResultDialog.show();
                } else if (-10 == vendEventInfo.m_lParam1) {
                    // State -10 hides loading and asks the user to check the serial port.
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                } else if (vendEventInfo.m_lParam1 == 8) {
                    // State 8 starts heating. It closes the busy dialog and any earlier heat
                    // dialog, then opens a fresh countdown.
                    if (null != m_BusyDialog) {
                        m_BusyDialog.dismiss();
                        m_BusyDialog = null;
                    }
                    if (null != mOverTestHeatDialog) {
                        mOverTestHeatDialog.dismiss();
                        mOverTestHeatDialog = null;
                    }

                    if (null == mOverTestHeatDialog) {
                        mOverTestHeatDialog = new OverTestHeatDialog(getContext());
                    }
                    // The countdown is the time bar value plus 20 seconds, read when the event
                    // arrives. For example, 30 s gives a countdown and total of 50.
                    mOverTestHeatDialog.setCountDown(seek_hot_time.getProgress() + 20);
                    mOverTestHeatDialog.setTotal(seek_hot_time.getProgress() + 20);
                    mOverTestHeatDialog.show();
                }

                break;
            }
            case 345: {
                // Event 345 shows the board message and hides loading.
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                hideLoading();
                break;
            }
        }
    }

    /**
     * Handles the slot test phase given in param3. Phase 1 shows the busy dialog for slot param1
     * with a 90-second timeout. Phase 2 closes the busy and heat dialogs. Phase 3 is a failure,
     * and any other value only cancels the busy dialog.
     */
    private void onSlotTest(VendEventInfo vendEventInfo) {
        logx("VendListener CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);
        if (vendEventInfo.m_lParam3 == 1) {
            showBusyDialog(vendEventInfo.m_lParam1, 90, getString(R.string.bstand_over_debug_hint95));
        } else if (vendEventInfo.m_lParam3 == 3) {
            // The board message is preferred. When it is empty, a fault text is built from param1
            // and param2 instead.
            if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
            } else {
                TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(com.tallanor.bcomm.R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
            }

            // Every open dialog is closed before the failure result is shown, so only the type 2
            // result dialog stays on screen.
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

            if (null == mOverTestResultDialog) {
                mOverTestResultDialog = new OverTestResultDialog(getContext());
            }
            mOverTestResultDialog.setTypeState(2);
            mOverTestResultDialog.show();
        } else if (vendEventInfo.m_lParam3 == 2) {

            if (null != m_BusyDialog) {
                m_BusyDialog.dismiss();
                m_BusyDialog = null;
            }
            if (null != mOverTestHeatDialog) {
                mOverTestHeatDialog.dismiss();
                mOverTestHeatDialog = null;
            }
        } else {
            cancelBusyDialog();
        }
    }

    /**
     * Reuses the existing busy dialog when there is one and updates its slot number, timeout and
     * title. It calls show only if the dialog is hidden, so repeated phase 1 events refresh it in
     * place.
     */
    protected void showBusyDialog(int slotNo, int timeOut, String message) {
        if (m_BusyDialog == null) {
            m_BusyDialog = new OutDialog(getContext(), String.valueOf(slotNo), message);
        }
        m_BusyDialog.setNumber(String.valueOf(slotNo));
        m_BusyDialog.setShowTime(timeOut);
        m_BusyDialog.setTitle(message);
        if (!m_BusyDialog.isShowing()) {
            m_BusyDialog.show();
        }
    }

    /**
     * Cancels without setting the field to null, so a later showBusyDialog reuses this same dialog
     * object.
     */
    protected void cancelBusyDialog() {
        if (null != m_BusyDialog) {
            m_BusyDialog.cancel();
        }
    }

    @Override
    protected String setMenuTitle() {
        // Title and ID 1001 are returned to the base fragment for its menu entry.
        return getStringRes(R.string.bg_two_menu_name_stand_1001);
    }

    @Override
    protected int setMenuID() {
        return 1001;
    }
}
