/*
 * Calibrates a pick-up port position by jogging one axis through board action requests: 33 or 34
 * moves by direction, 35 stops, 10 returns to origin and 6 runs a one-key test. It has two modes:
 * a continuous mode with four selectable speeds that can be changed mid-move, and a step mode with
 * a fixed speed argument and the speed controls hidden. Parameters 68 and 208 are queried on
 * creation and again after set and 382 replies; 389 replies fill the old-location label and the
 * edit field. The click handlers share the state in moveTypeId, speedId, moveDoing and isDdType,
 * and the board listener is only registered between resume and pause.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SHHFHightPickUpLocationFragment extends V2BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "SHHFHightPickUpLocationFragment";
    private TextView tv_location_row;
    private EditText et_location_y;
    private TextView tv_location_rowOld;
    private TextView tv_move_speed;
    private Button bt_left_x, bt_right_x, bt_stop_x;
    private Button bt_move_speed_1, bt_move_speed_2, bt_move_speed_3, bt_move_speed_4;
    private Button dd_type_btn;
    private Button lx_type_btn;
    private ImageView lx_type_help, dd_type_help;

    /**
     * View id of the last direction button passed to clickMove, or -1 before any move; setSpeed
     * reads it to choose action 33 or 34 when it resends a speed, so -1 falls back to 33.
     */
    private int moveTypeId = -1;

    /**
     * Holds the four speed buttons in order 1 to 4; it is filled in onCreateViewLazy and must be
     * filled before selectSpeed runs, or selectSpeed will hit null entries.
     */
    private Button[] speedList = new Button[4];
    /**
     * Stores a view id rather than a 1-4 index; it stays 0, matching no button, until
     * onCreateViewLazy sets it to bt_move_speed_1.
     */
    private int speedId = 0;
    /**
     * Set only by a continuous-mode move and cleared by stop; while true, picking a new speed
     * resends the move command with the new speed.
     */
    private boolean moveDoing = false;

    private boolean isDdType = false;

    private CommonDialog commonDialog;
    /**
     * Sent as the group argument of every board request made here.
     */
    private int grpId = -1;
    private List<Button> btnTypeList = new ArrayList<>();

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_pick_up_port_position_calibration);
    }

    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_cargo_lane_location_x);
        findViewById(R.id.ll_layout).setVisibility(View.GONE);
        ConstraintLayout cl_location_1 = findViewById(R.id.cl_location_1);
        // The casts assume cl_location_1 sits in a ConstraintLayout and ll_oneLayout in a
        // FrameLayout; any other parent throws ClassCastException. The margins are raw pixels, not
        // dp.
        ConstraintLayout.LayoutParams textViewParams = (ConstraintLayout.LayoutParams) cl_location_1.getLayoutParams();
        textViewParams.topMargin = 20;
        cl_location_1.setLayoutParams(textViewParams);

        ConstraintLayout ll_oneLayout = findViewById(R.id.ll_oneLayout);
        FrameLayout.LayoutParams textViewParamsOne = (FrameLayout.LayoutParams) ll_oneLayout.getLayoutParams();
        textViewParamsOne.leftMargin = 20;
        textViewParamsOne.rightMargin = 20;
        ll_oneLayout.setLayoutParams(textViewParamsOne);
        bt_left_x = (Button) findViewById(R.id.bt_left_x);
        bt_right_x = (Button) findViewById(R.id.bt_right_x);
        bt_stop_x = (Button) findViewById(R.id.bt_stop_x);

        bt_move_speed_1 = (Button) findViewById(R.id.bt_move_speed_1);
        bt_move_speed_2 = (Button) findViewById(R.id.bt_move_speed_2);
        bt_move_speed_3 = (Button) findViewById(R.id.bt_move_speed_3);
        bt_move_speed_4 = (Button) findViewById(R.id.bt_move_speed_4);

        tv_location_row = (TextView) findViewById(R.id.tv_location_row);
        et_location_y = (EditText) findViewById(R.id.et_location_y);
        tv_location_rowOld = (TextView) findViewById(R.id.tv_location_rowOld);
        tv_move_speed = findViewById(R.id.tv_move_speed);

        tv_location_row.setText(getString(R.string.bstand_delivery_hatch_location));

        lx_type_btn = findViewById(R.id.lx_type_btn);
        dd_type_btn = findViewById(R.id.dd_type_btn);
        lx_type_help = findViewById(R.id.lx_type_help);
        dd_type_help = findViewById(R.id.dd_type_help);

        TextView textView = findViewById(R.id.tv_desc);
        textView.setText(getString(R.string.bstand_delivery_hatch_coordinate_setting_instructions));

        speedList[0] = bt_move_speed_1;
        speedList[1] = bt_move_speed_2;
        speedList[2] = bt_move_speed_3;
        speedList[3] = bt_move_speed_4;

        bt_left_x.setOnClickListener(this);
        bt_right_x.setOnClickListener(this);
        bt_stop_x.setOnClickListener(this);

        bt_move_speed_1.setOnClickListener(this);
        bt_move_speed_2.setOnClickListener(this);
        bt_move_speed_3.setOnClickListener(this);
        bt_move_speed_4.setOnClickListener(this);

        lx_type_btn.setOnClickListener(this);
        dd_type_btn.setOnClickListener(this);
        lx_type_help.setOnClickListener(this);
        dd_type_help.setOnClickListener(this);

        btnTypeList.add(lx_type_btn);
        btnTypeList.add(dd_type_btn);

        findViewById(R.id.bt_origin_x).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_one_key_test).setOnClickListener(this);

        // speedId must be set before selectSpeed, or no speed button would be highlighted.
        speedId = R.id.bt_move_speed_1;
        selectSpeed();

        // Runs the lx_type_btn branch of onClick, which styles the mode buttons, shows the speed
        // controls and clicks speed 1; moveDoing is still false, so no move command goes out.
        lx_type_btn.performClick();

        // getNewBackgroundLanguage must not return null, because equals is called on its result.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(lx_type_btn, dd_type_btn);
        }

        TcnBoardIF.getInstance().reqQueryParameters(grpId, 68);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
    }

    /**
     * Compares each button's id with speedId, so at most one button is marked selected, and none
     * if speedId matches no button.
     */
    private void selectSpeed() {
        for (int i = 0; i < speedList.length; i++) {
            speedList[i].setSelected(speedList[i].getId() == speedId);
        }
    }

    /**
     * Records and highlights the chosen speed first. In step mode it then returns without sending
     * anything. In continuous mode it resends the current direction only while moving. Example:
     * while moving right, tapping speed 3 sends type 34 with "00030000". These literal strings
     * differ from the HexFormatUtils call that clickMove uses.
     */
    private void setSpeed(int id) {
        speedId = id;
        selectSpeed();

        String speed = "00010000";
        if (speedId == bt_move_speed_1.getId()) {
            speed = "00010000";
        } else if (speedId == bt_move_speed_2.getId()) {
            speed = "00020000";
        } else if (speedId == bt_move_speed_3.getId()) {
            speed = "00030000";
        } else if (speedId == bt_move_speed_4.getId()) {
            speed = "00040000";
        }

        int type = 33;
        if (moveTypeId == bt_left_x.getId()) {
            type = 33;
        } else if (moveTypeId == bt_right_x.getId()) {
            type = 34;
        }

        if (isDdType) {
            return;
        }

        if (moveDoing) {
            logx("修改速度:actionType=" + type + "-speed= " + speed);
            TcnBoardIF.getInstance().reqActionDo(grpId, type, speed);
        }
    }

    /**
     * Runs for every event after the listener's switch. Every 382 event is logged, but only
     * m_lParam1 == 1 re-queries parameters 68 and 208; 0 and other values do nothing more.
     */
    private void cmdDo(VendEventInfo cEventInfo) {
        if (cEventInfo.m_iEventID == 382) {
            TcnBoardIF.getInstance().LoggerError(TAG, "cmdDo" + cEventInfo.toString());
            if (0 != cEventInfo.m_lParam1) {
                if (1 == cEventInfo.m_lParam1) {
                    TcnBoardIF.getInstance().reqQueryParameters(grpId, 68);
                    TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
                }
            }
        }
    }

    /**
     * Starts a move in the direction of the given button id. In continuous mode the selected speed
     * index is encoded and moveDoing is set. Example: speed 2 and right give type 34 with
     * encodeHexString(0, 2, 0, 0). In step mode the arguments are fixed at (0, 2, 2, 0), the
     * selected speed is ignored and moveDoing is left unchanged.
     */
    private void clickMove(int id) {
        moveTypeId = id;

        int type = 33;
        if (moveTypeId == bt_left_x.getId()) {
            type = 33;
        } else if (moveTypeId == bt_right_x.getId()) {
            type = 34;
        }

        // Maps the stored speed button id to 1-4, falling back to 1 if it matches none.
        int index = 1;
        if (speedId == R.id.bt_move_speed_1) {
            index = 1;
        } else if (speedId == R.id.bt_move_speed_2) {
            index = 2;
        } else if (speedId == R.id.bt_move_speed_3) {
            index = 3;
        } else if (speedId == R.id.bt_move_speed_4) {
            index = 4;
        }

        String speedStr = "";
        if (isDdType) {
            int speed = 2;
            speedStr = HexFormatUtils.encodeHexString(0, speed, 2, 0);
        } else {
            moveDoing = true;
            speedStr = HexFormatUtils.encodeHexString(0, index, 0, 0);
        }

        logx("移动:actionType=" + type + "-speed= " + speedStr);

        TcnBoardIF.getInstance().reqActionDo(grpId, type, speedStr);
    }

    /**
     * Handles every button and help icon in the screen by view id. Calls that isFastClick flags
     * are dropped after logging, so rapid repeat taps send no board command.
     */
    @Override
    public void onClick(View v) {
        // The help icons are ImageViews, so the TextView cast throws there; the empty catch lets
        // those clicks still reach the dispatch below.
        try {
            logx("取货口标定点击" + ((TextView) v).getText().toString());
        } catch (Exception e) {
        }
        if (TcnUtilityUI.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.bt_left_x) {
            clickMove(R.id.bt_left_x);
        } else if (v.getId() == R.id.bt_right_x) {
            clickMove(R.id.bt_right_x);
        } else if (v.getId() == R.id.bt_stop_x) {
            // Clearing moveDoing before the stop command keeps later speed changes from sending a
            // new move.
            moveDoing = false;
            String speed = "00000000";
            TcnBoardIF.getInstance().reqActionDo(grpId, 35, speed);
        } else if (v.getId() == R.id.bt_move_speed_1) {
            setSpeed(R.id.bt_move_speed_1);
        } else if (v.getId() == R.id.bt_move_speed_2) {
            setSpeed(R.id.bt_move_speed_2);
        } else if (v.getId() == R.id.bt_move_speed_3) {
            setSpeed(R.id.bt_move_speed_3);
        } else if (v.getId() == R.id.bt_move_speed_4) {
            setSpeed(R.id.bt_move_speed_4);
        } else if (v.getId() == R.id.bt_origin_x) {
            String speed = "00000000";
            TcnBoardIF.getInstance().reqActionDo(grpId, 10, speed);
        } else if (v.getId() == R.id.bt_save) {
            // Empty input only shows a toast. Any other text, numeric or not, is sent unchanged as
            // the new value of parameter 68.
            if ("".equals(et_location_y.getText().toString()) || TextUtils.isEmpty(et_location_y.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_tip_enter_content));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(grpId, 68, et_location_y.getText().toString());
        } else if (v.getId() == R.id.bt_one_key_test) {
            String speed = "00000000";
            TcnBoardIF.getInstance().reqActionDo(grpId, 6, speed);
        } else if (v.getId() == R.id.lx_type_btn) {
            // Context.getDrawable(int) needs API 21. On older devices the mode still switches but
            // the buttons are not restyled.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showType(lx_type_btn);
            }
            isDdType = false;
            showSudu(true);
            // Going back to continuous mode always resets the speed to button 1 through setSpeed.
            bt_move_speed_1.performClick();
        } else if (v.getId() == R.id.dd_type_btn) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showType(dd_type_btn);
            }
            isDdType = true;
            // Step mode hides the speed buttons but leaves speedId unchanged, so the earlier
            // choice still applies after switching back.
            showSudu(false);
        } else if (v.getId() == R.id.lx_type_help) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action41);
            helpDialog.show();
        } else if (v.getId() == R.id.dd_type_help) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action42);
            helpDialog.show();
        }
    }

    /**
     * In step mode the stop button's text is blanked and the speed label and buttons are removed
     * from layout; continuous mode restores them and the stop label.
     */
    private void showSudu(boolean isShow) {
        if (isShow) {
            tv_move_speed.setVisibility(View.VISIBLE);
            bt_move_speed_1.setVisibility(View.VISIBLE);
            bt_move_speed_2.setVisibility(View.VISIBLE);
            bt_move_speed_3.setVisibility(View.VISIBLE);
            bt_move_speed_4.setVisibility(View.VISIBLE);
            if (bt_stop_x != null) {
                bt_stop_x.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint10));
            }
        } else {
            tv_move_speed.setVisibility(View.GONE);
            bt_move_speed_1.setVisibility(View.GONE);
            bt_move_speed_2.setVisibility(View.GONE);
            bt_move_speed_3.setVisibility(View.GONE);
            bt_move_speed_4.setVisibility(View.GONE);
            if (bt_stop_x != null) {
                bt_stop_x.setText("");
            }
        }
    }

    /**
     * Gives the given button the highlighted background and white text and resets every other mode
     * button in btnTypeList.
     */
    private void showType(Button btn) {
        for (Button button : btnTypeList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * The listener is only registered between resume and pause, so board replies that arrive while
     * the fragment is paused are not handled here.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Logs every event except 191, updates the UI for the cases below, then passes each non-null
     * event to cmdDo.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            if (cEventInfo.m_iEventID != 191) {
                TcnBoardIF.getInstance().LoggerError(TAG, "--" + cEventInfo.toString());
            }

            switch (cEventInfo.m_iEventID) {
                case 380:
                    // The loading indicator is hidden only when m_lParam2 is 0 and m_lParam1 is
                    // -10; other 380 events are only logged.
                    if (0 == cEventInfo.m_lParam2) {
                        if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                        }
                    }
                    break;
                case 394:
                    // The loading indicator is hidden either way, but the success toast only shows
                    // when m_lParam1 is not -10.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
                    }
                    // re-read the stored values after a set
                    TcnBoardIF.getInstance().reqQueryParameters(grpId, 68);
                    TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
                    break;
                case 389:
                    // m_lParam1 carries the parameter number and m_lParam2 its value. Parameter 68
                    // goes to the old-location label, and 208 replaces whatever is in the edit
                    // field, including unsaved typing.
                    if (cEventInfo.m_lParam1 == 68) {
                        if (tv_location_rowOld != null) {
                            tv_location_rowOld.setText(getString(R.string.bstand_old_location) + cEventInfo.m_lParam2);
                        }
                    } else if (cEventInfo.m_lParam1 == 208) {
                        if (et_location_y != null) {
                            et_location_y.setText("" + cEventInfo.m_lParam2);
                        }
                    }
                    break;
                case 1370:
                    // Shows the version text from m_lParam4; being the last case, it needs no
                    // break.
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.version) + cEventInfo.m_lParam4);
            }

            cmdDo(cEventInfo);
        }
    }

    @Override
    protected int setMenuID() {
        return 1513;
    }

}
