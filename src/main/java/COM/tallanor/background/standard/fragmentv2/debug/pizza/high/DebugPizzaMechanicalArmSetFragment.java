/*
 * Lets a technician drive the mechanical arms by hand: each button sends one fixed action code and
 * hex parameter string to the board through TcnBoardIF.reqActionDo. Three buttons start two-step
 * sequences. onClick records the button id in mYd or mYd1, and the inner VendListener sends the
 * follow-up command when event 382 reports a result of 1. The listener is registered only between
 * onResumeLazy and onPauseLazy, so a follow-up is sent only if that event arrives while the page
 * is resumed.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 机械臂测试设置
 */
public class DebugPizzaMechanicalArmSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "DebugPizzaMechanicalArmSetFragment";

    private Context mContext;
    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_text5;
    private TextView debug_title_text6;
    private Button update_stock_btn_2;
    private Button arm1_sh;
    private Button arm1_sc;
    private Button arm1_xz90;
    private Button arm1_xz180;
    private Button arm1_jj_tq;
    private Button arm1_jj_xy;
    private Button arm2_yd;
    private Button arm2_th_tq;

    private Boolean isFrist = false;

    /**
     * Holds the id of the clicked button (update_stock_btn_2 or arm2_yd) whose sequence still
     * waits for its second command, with 0 meaning nothing pending. It is cleared before the
     * follow-up is sent, so one completion event sends at most one follow-up for this field.
     */
    private int mYd = 0;
    /**
     * Plays the same role as mYd but only for arm2_th_tq, so that sequence is tracked apart from
     * the other two.
     */
    private int mYd1 = 0;

    /**
     * A single instance, so the object registered in onResumeLazy is the same one removed in
     * onPauseLazy.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_mechanical_arm_set_debug);//初始化view
        mContext = getContext();
        initView();
    }

    private void initView() {
        debug_title_text1 = findViewById(R.id.debug_title_text1);
        debug_title_text2 = findViewById(R.id.debug_title_text2);
        debug_title_text3 = findViewById(R.id.debug_title_text3);
        debug_title_text4 = findViewById(R.id.debug_title_text4);
        debug_title_text5 = findViewById(R.id.debug_title_text5);
        debug_title_text6 = findViewById(R.id.debug_title_text6);
        update_stock_btn_2 = findViewById(R.id.update_stock_btn_2);
        update_stock_btn_2.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);

        arm2_yd = findViewById(R.id.arm2_yd);
        arm2_th_tq = findViewById(R.id.arm2_th_tq);
        arm1_sh = findViewById(R.id.arm1_sh);
        arm1_sc = findViewById(R.id.arm1_sc);
        arm1_xz90 = findViewById(R.id.arm1_xz90);
        arm1_xz180 = findViewById(R.id.arm1_xz180);
        arm1_jj_tq = findViewById(R.id.arm1_jj_tq);
        arm1_jj_xy = findViewById(R.id.arm1_jj_xy);

        arm1_sh.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm1_sc.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm1_xz90.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm1_xz180.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm1_jj_tq.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm1_jj_xy.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm2_yd.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);
        arm2_th_tq.setOnClickListener(DebugPizzaMechanicalArmSetFragment.this);

        // For any language other than zh, the title texts and all buttons go to the base-class
        // sizing helpers, and the second title is set to 24sp directly.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setTextListSize(debug_title_text1,debug_title_text3,debug_title_text4,debug_title_text5,debug_title_text6);
            setButtonListSize(update_stock_btn_2,arm1_sh,arm1_sc,arm1_xz90,arm1_xz180, arm1_jj_tq,arm1_jj_xy,arm2_th_tq,arm2_yd);
            debug_title_text2.setTextSize(24f);
        }

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Board events reach VendListener only from here until onPauseLazy.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // A completion event that arrives while paused is not handled, so a pending follow-up in
        // mYd or mYd1 stays set until a later event 382 with result 1.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Turns ival into a hex string padded on the left to four digits and followed by "0000". For
     * example, 5 gives "5", then "0005", then "00050000", and 255 gives "ff", then "00ff", then
     * "00ff0000". An eight-digit hex value, as a negative int produces, is returned unchanged.
     */
    private String supplementCmdD1D2Value(int ival) {
        String result = Integer.toHexString(ival);
        if (result.length() == 1) {
            result = "000" + result;
        } else if (result.length() == 2) {
            result = "00" + result;
        } else if (result.length() == 3) {
            result = "0" + result;
        }else if (result.length() == 4) {
            result = "0000";
        }else if (result.length() == 8) {
            return result;//返回
        }
        return result + "0000";
    }

    @Override
    public void onClick(View v) {
        // Every action is sent with -1 as first argument and an 8-character hex parameter. Only
        // update_stock_btn_2, arm2_th_tq and arm2_yd also mark a pending follow-up for
        // VendListener.
        if (v.getId() == R.id.update_stock_btn_2) {
            // When the board reports completion, VendListener follows this with command 7 and
            // "00000000".
            mYd = R.id.update_stock_btn_2;
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "03E80000");
        } else if (v.getId() == R.id.arm1_sh) {
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00000000");
        } else if (v.getId() == R.id.arm1_sc) {
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00010000");
        } else if (v.getId() == R.id.arm1_xz90) {
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
        } else if (v.getId() == R.id.arm1_xz180) {
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
        } else if (v.getId() == R.id.arm1_jj_tq) {
            TcnBoardIF.getInstance().reqActionDo(-1, 21, "00000000");
        } else if (v.getId() == R.id.arm1_jj_xy) {
            TcnBoardIF.getInstance().reqActionDo(-1, 21, "00010000");
        } else if (v.getId() == R.id.arm2_th_tq) {
            // The follow-up for this button is command 14 with "00020000", sent from VendListener.
            mYd1 = R.id.arm2_th_tq;
            TcnBoardIF.getInstance().reqActionDo(-1, 7, "00010000");
        }else if (v.getId() == R.id.arm2_yd) {
            // Same follow-up as update_stock_btn_2: command 7 with "00000000".
            mYd = R.id.arm2_yd;
            TcnBoardIF.getInstance().reqActionDo(-1, 14, "00000000");
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_mechanical_arm_test);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Vend 界面的事件监听器
     *
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Every event is logged, including a null one, before the null check.
            TcnBoardIF.getInstance().LoggerError(TAG, "cEventInfo ： " + cEventInfo);
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            // Only event 382 is handled. An lParam1 of 0 shows the loading dialog, 1 ends the
            // current step, and -10 reports a drive serial-port problem; other values are ignored.
            if (cEventInfo.m_iEventID == 382) {
                if (cEventInfo.m_lParam1 == 0) {
                    showLoading(getString(R.string.background_lift_action), 5);
                } else if (1 == cEventInfo.m_lParam1) {
                    // The three checks below are independent. Each sends its follow-up and clears
                    // its field if that field matches, and otherwise hides the loading dialog. For
                    // example, after update_stock_btn_2 the first check sends command 7 and sets
                    // mYd to 0, so the second check finds 0 and calls hideLoading.
                    if (mYd == R.id.update_stock_btn_2) {
                        mYd = 0;
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "00000000");
                    } else {
                        hideLoading();
                    }
                    if (mYd == R.id.arm2_yd) {
                        mYd = 0;
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "00000000");
                    } else {
                        hideLoading();
                    }
                    if (mYd1 == R.id.arm2_th_tq) {
                        mYd1 = 0;
                        TcnBoardIF.getInstance().reqActionDo(-1, 14, "00020000");
                    } else {
                        hideLoading();
                    }
                } else if (-10 == cEventInfo.m_lParam1) {
                    // Closes the dialog opened on lParam1 0, then shows the drive serial-port
                    // check message as a toast.
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
            }
        }
    }
}
