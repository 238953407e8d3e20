/*
 * Runs a service screen for an ice-making machine: onCreate inflates the layout and initView binds
 * the title bar, text fields and six buttons, all of which share one click listener. Each button
 * click reads its own text fields, parses them as integers and sends the matching request through
 * the TcnBoardIF singleton; an empty field makes the click do nothing, and a non-numeric value is
 * logged. Replies from the board arrive through a vend listener that is registered in onResume and
 * unregistered in onPause, and selected event IDs are shown as toasts. The title bar button with
 * ID 1 closes the screen.
 */
package com.tallanor.bcomm.icec;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

public class MenuSettingsIcecActivity extends ActivityBase {

    /**
     * Used as the log tag for every LoggerError call made by this screen.
     */
    private static final String TAG = "MenuSettingsIcecActivity";
    /*
    标题栏
     */
    private Titlebar m_Titlebar = null;
    //查询制冰机状态
    private Button menu_icec_status_query = null;
    //查询制冰机信息
    private Button menu_icec_make_param_query = null;
    //工作模式设置：工作模式
    private EditText menu_icec_work_mode_left = null;
    //工作模式设置：开关
    private EditText menu_icec_work_mode_right = null;
    //工作模式设置
    private Button menu_icec_worke_mode_set = null;
    //参数设置：机位
    private EditText menu_icec_positioncool_left = null;
    //参数设置：制冷
    private EditText menu_icec_positioncool_right = null;
    //参数设置：制冷时间
    private EditText menu_icec_cooltemp_left = null;
    //参数设置：制冷温度
    private EditText menu_icec_cooltemp_right = null;
    //参数设置：冰存储时间
    private EditText menu_icec_coolstorage = null;
    //参数设置：制冷等待时间
    private EditText menu_icec_coolfree = null;
    //参数设置
    private Button menu_icec_make_param_set = null;
    //指定查询操作：查询哪个参数
    private EditText menu_icec_status_query_and_judge_param = null;
    //查询制冰机参数设置
    private Button menu_icec_status_query_and_judge = null;

    //操作类型，0：查询设置 1：独立设置 2：参数设置
    private EditText menu_icec_opera_item = null;
    //查询哪个参数
    private EditText menu_icec_opera_position = null;
    //查询动作类型（注：0：查询 1：独立设置 2：参数设置）
    private EditText menu_icec_action = null;
    //独立设置：设置内容
    private EditText menu_icec_set_data = null;
    //经济设置还
    private Button menu_icec_param_set = null;

    /*
    标题栏监听
     */
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    /*
    按钮点击监听
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();

    /**
     * Kept in a field so that onResume and onPause hand the same object to the board's register
     * and unregister calls.
     */
    private VendListener m_vendListener = new VendListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_menu_settings_layout_icec);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister call in onPause, so board events are only
        // handled while this screen is in the foreground.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Undoes the registration made in onResume; a screen that resumes again registers the same
        // listener object again.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The title bar's button listener is detached before the reference is dropped, so it stops
        // calling back into this activity after destruction.
        if (m_Titlebar != null) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        m_TitleBarListener = null;
    }

    private void initView() {

        //标题栏
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        // Title bar setup is skipped if the layout has no such view, but the buttons below are
        // dereferenced without a check, so the layout must contain each of them.
        if (null != m_Titlebar) {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        //查询制冰机状态
        menu_icec_status_query = (Button) findViewById(R.id.menu_icec_status_query);
        // Every button gets the same listener instance; ButtonClickListener tells them apart by
        // view ID.
        menu_icec_status_query.setOnClickListener(m_ClickListener);
        menu_icec_status_query.setBackgroundResource(R.drawable.ui_base_btn_selector);
        // Each button gets the same selector background and white text; the five buttons below
        // repeat these three steps.
        menu_icec_status_query.setTextColor(Color.parseColor("#ffffff"));
        //查询制冰机信息
        menu_icec_make_param_query = (Button) findViewById(R.id.menu_icec_make_param_query);
        menu_icec_make_param_query.setOnClickListener(m_ClickListener);
        menu_icec_make_param_query.setBackgroundResource(R.drawable.ui_base_btn_selector);
        menu_icec_make_param_query.setTextColor(Color.parseColor("#ffffff"));
        //工作模式设置：工作模式
        menu_icec_work_mode_left = (EditText) findViewById(R.id.menu_icec_work_mode_left);
        //工作模式设置：开关
        menu_icec_work_mode_right = (EditText) findViewById(R.id.menu_icec_work_mode_right);
        //工作模式设置
        menu_icec_worke_mode_set = (Button) findViewById(R.id.menu_icec_worke_mode_set);
        menu_icec_worke_mode_set.setOnClickListener(m_ClickListener);
        menu_icec_worke_mode_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
        menu_icec_worke_mode_set.setTextColor(Color.parseColor("#ffffff"));
        //参数设置：机位
        menu_icec_positioncool_left = (EditText) findViewById(R.id.menu_icec_positioncool_left);
        //参数设置：制冷
        menu_icec_positioncool_right = (EditText) findViewById(R.id.menu_icec_positioncool_right);
        //参数设置：制冷时间
        menu_icec_cooltemp_left = (EditText) findViewById(R.id.menu_icec_cooltemp_left);
        //参数设置：制冷温度
        menu_icec_cooltemp_right = (EditText) findViewById(R.id.menu_icec_cooltemp_right);
        //参数设置：冰存储时间
        menu_icec_coolstorage = (EditText) findViewById(R.id.menu_icec_coolstorage);
        //参数设置：制冷等待时间
        menu_icec_coolfree = (EditText) findViewById(R.id.menu_icec_coolfree);
        //参数设置
        menu_icec_make_param_set = (Button) findViewById(R.id.menu_icec_make_param_set);
        menu_icec_make_param_set.setOnClickListener(m_ClickListener);
        menu_icec_make_param_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
        menu_icec_make_param_set.setTextColor(Color.parseColor("#ffffff"));
        //指定查询操作：查询哪个参数
        menu_icec_status_query_and_judge_param = (EditText) findViewById(R.id.menu_icec_status_query_and_judge_param);
        //查询制冰机参数设置
        menu_icec_status_query_and_judge = (Button) findViewById(R.id.menu_icec_status_query_and_judge);
        menu_icec_status_query_and_judge.setOnClickListener(m_ClickListener);
        menu_icec_status_query_and_judge.setBackgroundResource(R.drawable.ui_base_btn_selector);
        menu_icec_status_query_and_judge.setTextColor(Color.parseColor("#ffffff"));
        //操作类型，0：查询设置 1：独立设置 2：参数设置
        menu_icec_opera_item = (EditText) findViewById(R.id.menu_icec_opera_item);
        //查询哪个参数
        menu_icec_opera_position = (EditText) findViewById(R.id.menu_icec_opera_position);
        //查询动作类型
        menu_icec_action = (EditText) findViewById(R.id.menu_icec_action);
        //独立设置：设置内容
        menu_icec_set_data = (EditText) findViewById(R.id.menu_icec_set_data);
        //经济设置还
        menu_icec_param_set = (Button) findViewById(R.id.menu_icec_param_set);
        menu_icec_param_set.setOnClickListener(m_ClickListener);
        menu_icec_param_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
        menu_icec_param_set.setTextColor(Color.parseColor("#ffffff"));
    }

    /*
    标题栏监听处理
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override
        public void onClick(View button, int buttonId) {
            // Only button ID 1 closes the screen; clicks reporting any other ID are ignored.
            if (1 == buttonId) {
                finish();
            }
        }
    }

    /*
        VendListener
    */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before its ID is read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                // IDs 1000 and 1002 to 1007 show the board's text from m_lParam4 as a toast; 1001
                // and every other ID fall through to default and are ignored.
                case 1000:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                    //显示板卡返回的信息
                    TcnUtilityUI.getToast(MenuSettingsIcecActivity.this, cEventInfo.m_lParam4);
                    break;
                default:
                    break;
            }

        }
    }

    //点击事件处理
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The branches below compare this ID against each button's resource ID; an ID that
            // matches none of them sends nothing.
            int _viewId = v.getId();
            // Wraps every branch, so an Integer.parseInt failure, such as "12a" or "3000000000"
            // (above Integer.MAX_VALUE), is logged instead of ending the click handler with an
            // exception.
            try {
            if (R.id.menu_icec_status_query == _viewId) {
                //查询制冰机状态
                int _nParam = -1;
                TcnBoardIF.getInstance().reqQueryStatus(_nParam);
            } else if (R.id.menu_icec_make_param_query == _viewId) {
                //查询制冰机信息
                TcnBoardIF.getInstance().reqQueryParamIceMake();
            } else if (R.id.menu_icec_worke_mode_set == _viewId) {
                //工作模式设置：工作模式
                if (TextUtils.isEmpty(menu_icec_work_mode_left.getText().toString())) {
                    return;
                }
                //工作模式设置：开关
                if (TextUtils.isEmpty(menu_icec_work_mode_right.getText().toString())) {
                    return;
                }
                // Both values are parsed only after both checks pass, so entering "1" and "0"
                // sends reqSetWorkMode(1, 0), and a bad value in either field sends nothing.
                int _lworkMode = Integer.parseInt(menu_icec_work_mode_left.getText().toString());

                int _statePower = Integer.parseInt(menu_icec_work_mode_right.getText().toString());
                //工作模式
                //开关（00：开 01 ：关闭）
                TcnBoardIF.getInstance().reqSetWorkMode(_lworkMode, _statePower);
            } else if (R.id.menu_icec_make_param_set == _viewId) {
                //参数设置：机位
                if (TextUtils.isEmpty(menu_icec_positioncool_left.getText().toString())) {
                    return;
                }
                //参数设置：制冷
                if (TextUtils.isEmpty(menu_icec_positioncool_right.getText().toString())) {
                    return;
                }
                //参数设置：制冷时间
                if (TextUtils.isEmpty(menu_icec_cooltemp_left.getText().toString())) {
                    return;
                }
                //参数设置：制冷温度
                if (TextUtils.isEmpty(menu_icec_cooltemp_right.getText().toString())) {
                    return;
                }
                //参数设置：冰存储时间
                if (TextUtils.isEmpty(menu_icec_coolstorage.getText().toString())) {
                    return;
                }
                //参数设置：制冷等待时间
                if (TextUtils.isEmpty(menu_icec_coolfree.getText().toString())) {
                    return;
                }
                // All six values are parsed before the request is made, so one non-numeric field
                // aborts the whole request. The arguments follow the field order: positioncool
                // left and right, cooltemp left and right, coolstorage, then coolfree.
                int _lanchinese = Integer.parseInt(menu_icec_positioncool_left.getText().toString());
                int _lareaNote = Integer.parseInt(menu_icec_positioncool_right.getText().toString());
                int _loutPriceListId = Integer.parseInt(menu_icec_cooltemp_left.getText().toString());
                int _aisledFatorySet = Integer.parseInt(menu_icec_cooltemp_right.getText().toString());
                int _strControlType = Integer.parseInt(menu_icec_coolstorage.getText().toString());
                int _strSubControlType = Integer.parseInt(menu_icec_coolfree.getText().toString());
                TcnBoardIF.getInstance().reqSetParamIceMake(_lanchinese, _lareaNote, _loutPriceListId, _aisledFatorySet, _strControlType, _strSubControlType);
            } else if (R.id.menu_icec_status_query_and_judge == _viewId) {
                //指定查询操作：查询哪个参数
                if (TextUtils.isEmpty(menu_icec_status_query_and_judge_param.getText().toString())) {
                    return;
                }
                // The parsed number is passed through unchanged; no range check is done here.
                int _nParam = Integer.parseInt(menu_icec_status_query_and_judge_param.getText().toString());
                //查询制冰机参数设置
                TcnBoardIF.getInstance().reqQueryStatusAndJudge(_nParam);
            } else if (R.id.menu_icec_param_set == _viewId) {
                //经济设置还
                //查询动作类型（注：0：查询 1：独立设置 2：参数设置）
                if (TextUtils.isEmpty(menu_icec_action.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(menu_icec_opera_item.getText().toString())) {
                    return;
                }
                // The item value is parsed before the action is examined, so a non-numeric item is
                // logged even when the action would send nothing.
                int _lanchinese = Integer.parseInt(menu_icec_opera_item.getText().toString());
                int _lstrAction = Integer.parseInt(menu_icec_action.getText().toString());
                // Action 0 sends reqQueryParam(item, position), action 1 sends reqParamSet(item,
                // position, data), and action 2 sends reqMove(item, data) while ignoring position;
                // any other action sends nothing. For example, action 2 with item 3 and data 50
                // calls reqMove(3, 50).
                if (_lstrAction == 0) {
                    if (TextUtils.isEmpty(menu_icec_opera_position.getText().toString())) {
                        return;
                    }
                    //查询哪个参数
                    int _nAction = Integer.parseInt(menu_icec_opera_position.getText().toString());
                    TcnBoardIF.getInstance().reqQueryParam(_lanchinese, _nAction);
                } else if (_lstrAction == 1) {
                    //独立设置：设置内容
                    if (TextUtils.isEmpty(menu_icec_opera_position.getText().toString())) {
                        return;
                    }
                    int _lposition = Integer.parseInt(menu_icec_opera_position.getText().toString());
                    // The position is already parsed at this point, so a non-numeric position is
                    // logged even when the data field is empty.
                    if (TextUtils.isEmpty(menu_icec_set_data.getText().toString())) {
                        return;
                    }
                    int _lstrParam = Integer.parseInt(menu_icec_set_data.getText().toString());
                    TcnBoardIF.getInstance().reqParamSet(_lanchinese, _lposition, _lstrParam);
                } else if (_lstrAction == 2) {
                    //设置内容
                    if (TextUtils.isEmpty(menu_icec_set_data.getText().toString())) {
                        return;
                    }
                    int _lnLength = Integer.parseInt(menu_icec_set_data.getText().toString());
                    TcnBoardIF.getInstance().reqMove(_lanchinese, _lnLength);
                }
            }
            } catch (NumberFormatException e) {
                // The failure only reaches the log; the user sees no toast or other feedback.
                TcnBoardIF.getInstance().LoggerError(TAG, "ButtonClickListener invalid number: " + e.getMessage());
            }
        }
    }

}
