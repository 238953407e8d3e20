/*
 * Debug screen that sends single hardware commands to board group grpID through
 * TcnBoardIF.reqActionDo and shows their outcome through button enablement and toasts. When the
 * view is created it queries parameters 28 and 29, and frmatQuery turns the event 389 replies into
 * mFloor and mColumn, then into the default slot name in et_move. Events 411 and 412 close the
 * loading indicator. Event 411 also sets canPushFlag, which enables push-out and send-back, while
 * motor reduction and move clear it again. The listener is registered in onResumeLazy and removed
 * in onPauseLazy, so replies are handled only while the fragment is resumed.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debugQuery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.SelectCargoDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.SHHFEvenetFormatUtils;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFDebugFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Taken from the runtime class name and used as the log tag for every TcnBoardIF logger call
     * here.
     */
    public final String TAG = this.getClass().getSimpleName();
    private Button bt_push_out;
    private Button bt_send_back;
    /**
     * Gates push-out and send-back. It starts false, only event 411 sets it true, and motor
     * reduction and move reset it to false.
     */
    private boolean canPushFlag = false;
    /**
     * Gates the move button. Nothing in this class changes it, so move stays enabled.
     */
    private boolean canUpFlag = true;
    private CommonDialog commonDialog;
    private TextView et_move;
    /**
     * Group 0 is passed to every parameter query and action request from this screen.
     */
    private int grpID = 0;
    private SelectCargoDialog selectCargoDialog;
    private Button bt_move;
    /**
     * Row count handed to SelectCargoDialog. It keeps the default of 12 until a parameter 28 reply
     * arrives, and mColumn likewise keeps 2 until a parameter 29 reply.
     */
    int mFloor = 12;
    int mColumn = 2;

    /**
     * Puts the layout id under "type" and the title under "fragmentName" in the arguments bundle.
     */
    public static SHHFDebugFragment newInstance(int layoutRes, String title) {
        Bundle bundle = new Bundle();
        SHHFDebugFragment fragment = new SHHFDebugFragment();
        bundle.putInt("type", layoutRes);
        bundle.putString("fragmentName", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action17);
    }


    @Override
    protected int setMenuID() {
        return 1502;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_shhf_function_debugging);

        et_move = (TextView) findViewById(R.id.et_move);
        bt_push_out = (Button) findViewById(R.id.bt_push_out);
        bt_send_back = (Button) findViewById(R.id.bt_send_back);
        bt_move = (Button) findViewById(R.id.bt_move);
        // Must run after the buttons are looked up, because updateState dereferences them. In the
        // initial state push-out and send-back are disabled and move is enabled.
        updateState();
        // 选择货道
        et_move.setOnClickListener(this);
        // 推货
        bt_push_out.setOnClickListener(this);
        bt_send_back.setOnClickListener(this);
        findViewById(R.id.bt_motor_reduction).setOnClickListener(this);
        findViewById(R.id.bt_led_open).setOnClickListener(this);
        findViewById(R.id.bt_led_close).setOnClickListener(this);
        findViewById(R.id.bt_delivery_hatch_open).setOnClickListener(this);
        findViewById(R.id.bt_delivery_hatch_close).setOnClickListener(this);
        findViewById(R.id.bt_anti_theft_partition_open).setOnClickListener(this);
        findViewById(R.id.bt_anti_theft_partition_close).setOnClickListener(this);
        findViewById(R.id.bt_electronic_lock_open).setOnClickListener(this);
        findViewById(R.id.bt_electronic_lock_close).setOnClickListener(this);
        findViewById(R.id.bt_translation_machine_b).setOnClickListener(this);
        findViewById(R.id.bt_translation_machine_a).setOnClickListener(this);
        findViewById(R.id.bt_translation_machine_delivery_hatch).setOnClickListener(this);
        findViewById(R.id.bt_move).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);

        // 获取货道参数
        DriverCommandUtils.reqQueryParameters(grpID, 28);
        DriverCommandUtils.reqQueryParameters(grpID, 29);
    }


    // Listen for driver notifications
    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo event) {
            // A null event is logged and dropped before any field of it is read.
            if (event == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent null " + "功能调试");
                return;
            }
            // Event 191 is left out of this log, and every other event is serialized to JSON for
            // it.
            if (event.GetEventID() != 191) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onVendEvent " + "功能调试 event" + JsonUitl.objectToString
                        (event));
            }
            switch (event.m_iEventID) {
                case 389:
                    frmatQuery(event);
                    break;
                case 411:
                    // 执行完成
                    logx(TAG + "执行完成" + JsonUitl.objectToString(event));
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_successfully));
                    // Only a completed instruction unlocks push-out and send-back. A failure (412)
                    // leaves the flags as they are.
                    canPushFlag = true;
                    updateState();
                    break;
                case 412:
                    // 执行失败
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_instruction_executed_fail));
                    break;
            }
        }

    };

    /**
     * 根据当前标志更新按钮状态
     */
    private void updateState() {
        bt_push_out.setEnabled(canPushFlag);
        bt_send_back.setEnabled(canPushFlag);
        bt_move.setEnabled(canUpFlag);
    }

    @Override
    public void onClick(View v) {
        // 防止多次点击
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.bt_motor_reduction) {
            // Action 10 with payload "00". It also disables push-out and send-back until a later
            // 411 completion.
            TcnBoardIF.getInstance().reqActionDo(grpID, 10,
                    "00");
            canPushFlag = false;
            updateState();

        } else if (v.getId() == R.id.bt_led_open) {
            // Each LED and hatch button sends a four-value hex payload built by encodeHexString.
            // Open and close differ only in the first value, for example 255,0,0,0 versus 0,0,0,0
            // for action 14.
            TcnBoardIF.getInstance().reqActionDo(grpID, 14,
                    HexFormatUtils.encodeHexString(255, 0, 0, 0));
        } else if (v.getId() == R.id.bt_led_close) {
            TcnBoardIF.getInstance().reqActionDo(grpID, 14,
                    HexFormatUtils.encodeHexString(0, 0, 0, 0));
        } else if (v.getId() == R.id.bt_delivery_hatch_open) {
            TcnBoardIF.getInstance().reqActionDo(grpID, 11,
                    HexFormatUtils.encodeHexString(1, 0, 0, 0));
        } else if (v.getId() == R.id.bt_delivery_hatch_close) {
            TcnBoardIF.getInstance().reqActionDo(grpID, 11,
                    HexFormatUtils.encodeHexString(0, 0, 0, 0));
        } else if (v.getId() == R.id.bt_anti_theft_partition_open) {
            // One CommonDialog is created lazily and shared by both anti-theft branches and the
            // help icon. The help branch does not call setCanceled, so it keeps the last value set
            // here.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.setCanceled(false);
            commonDialog.show(getString(R.string.open_please_be_safe), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    // The anti-theft choice is saved in TcnShareUseData and action 13 is sent only
                    // after the user confirms with OK. Dismissing the dialog sends nothing.
                    TcnShareUseData.getInstance().setOpenAntiTheft(true);
                    TcnBoardIF.getInstance().reqActionDo(grpID, 13,
                            HexFormatUtils.encodeHexString(1, 0, 0, 0));
                }
            });
        } else if (v.getId() == R.id.bt_anti_theft_partition_close) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.setCanceled(false);
            commonDialog.show(getString(R.string.open_please_be_safe), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    TcnShareUseData.getInstance().setOpenAntiTheft(false);
                    TcnBoardIF.getInstance().reqActionDo(grpID, 13,
                            HexFormatUtils.encodeHexString(0, 0, 0, 0));
                }
            });
        } else if (v.getId() == R.id.bt_electronic_lock_open) {

            TcnBoardIF.getInstance().reqActionDo(grpID, 8,
                    HexFormatUtils.encodeHexString(1, 0, 0, 0));
        } else if (v.getId() == R.id.bt_electronic_lock_close) {

            TcnBoardIF.getInstance().reqActionDo(grpID, 8,
                    HexFormatUtils.encodeHexString(0, 0, 0, 0));
        } else if (v.getId() == R.id.bt_translation_machine_b) {

            // These three actions send an empty payload and show the loading indicator first. Only
            // event 411 or 412 hides it again.
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(grpID, 5,
                    "");
        } else if (v.getId() == R.id.bt_translation_machine_a) {

            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(grpID, 4,
                    "");
        } else if (v.getId() == R.id.bt_translation_machine_delivery_hatch) {

            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(grpID, 6,
                    "");
        } else if (v.getId() == R.id.bt_move) {
            // The slot name typed into et_move is converted by slotName2SlotNumber and sent as the
            // first payload value of action 15. An empty name only shows a toast and sends
            // nothing.
            String slotName = et_move.getText().toString();

            if (TextUtils.isEmpty(slotName)) {
                ToastUtil.showToast(getContext(), getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_please_select_shelf_number));
            } else {
                showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
                canPushFlag = false;
                updateState();
                TcnBoardIF.getInstance().reqActionDo(grpID, 15,
                        HexFormatUtils.encodeHexString(SHHFEvenetFormatUtils.slotName2SlotNumber(slotName),
                                0, 0, 0));
            }
        } else if (v.getId() == R.id.et_move) {
            // With no current name the dialog opens at row "A", column "1". Otherwise the first
            // character is the row and the rest is the column, so "B12" opens at "B" and "12". The
            // name must have at least one character, which the empty check before it ensures.
            if (selectCargoDialog == null) {
                selectCargoDialog = new SelectCargoDialog(getActivity());
            }
            String slotName = et_move.getText().toString();
            if (TextUtils.isEmpty(slotName)) {
                selectCargoDialog.show(mFloor, "A", "1", new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String xslotname, String yslotname) {
                        et_move.setText(xslotname + yslotname);
                    }
                });
            } else {
                selectCargoDialog.show(mFloor, slotName.substring(0, 1), slotName.substring(1), new SelectCargoDialog
                        .OnOkClickListener() {
                    @Override
                    public void ok(String xslotname, String yslotname) {
                        et_move.setText(xslotname + yslotname);
                    }
                });
            }
        } else if (v.getId() == R.id.iv_help) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            // Shows the jamming warning with no OK listener, so confirming it sends nothing.
            commonDialog.show(getString(R.string.bstand_beware_jamming), null);

        } else if (v.getId() == R.id.bt_push_out) {
            // Push-out sends action 7 with "01" and send-back sends "00". updateState is called
            // without changing any flag, so the buttons stay as they were until event 411 arrives.
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(grpID, 7, "01");
            updateState();
        } else if (v.getId() == R.id.bt_send_back) {
            showLoading(getStringRes(com.tallanor.cpt_ui_res.R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(grpID, 7, "00");
            updateState();
        }
    }

    /**
     * Parameter 28 sets mFloor and parameter 29 sets mColumn, and each then rewrites et_move with
     * encodeSlotName. A floor of 0 or less falls back to 12, but the column has no fallback. The
     * null check covers a reply that arrives before the view exists.
     */
    private void frmatQuery(VendEventInfo event) {
        if (28 == event.m_lParam1) {
            mFloor = event.m_lParam2;
            if (mFloor <= 0) {
                mFloor = 12;
            }
            if (et_move != null) {
                et_move.setText(SHHFEvenetFormatUtils.encodeSlotName(mFloor, mColumn));
            }
        } else if (29 == event.m_lParam1) {
            mColumn = event.m_lParam2;
            if (et_move != null) {
                et_move.setText(SHHFEvenetFormatUtils.encodeSlotName(mFloor, mColumn));
            }
        }
    }


}
