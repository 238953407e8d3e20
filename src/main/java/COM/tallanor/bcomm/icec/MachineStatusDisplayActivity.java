/*
 * Shows the ice machine's switch, feedback-light and motor states on one screen and keeps them in
 * step with the control board. onResume sends a status query to the board and registers a
 * listener, and onPause unregisters it, so board events reach VendListener only between those two
 * calls. When event 1008 arrives, its text is parsed as JSON into a MachineStateBean, and initDate
 * writes each value into a text view. setTextViewState turns numeric state codes into localized
 * strings. Each click on a bound control sends the status query again, and the back button also
 * closes the screen.
 */
package com.tallanor.bcomm.icec;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.icec.MachineStateBean;

public class MachineStatusDisplayActivity extends BaceActivity {
    /**
     * Used as the log tag when a null event reaches the listener.
     */
    private static final String TAG = "MachineStatusDisplayActivity";


    private Button aisle_back;

    //光信状态
    private TextView tv_reading_light_inspection_state;
    //限位开关状态
    private TextView tv_reading_switch_status;
    //其他参数
    private TextView tv_other_parameters;
    //电机状态
    private TextView tv_motor_status;
    //掉杯反馈灯值
    private TextView tv_falling_cup_light_value;
    //防夹反馈灯值
    private TextView tv_anti_pinch_light_value;
    //卡堵反馈灯值
    private TextView tv_jam_light_value;
    //X轴启动开关值
    private TextView tv_x_start_switch_value;
    //Y轴启动开关值
    private TextView tv_y_start_switch_value;
    //制冰状态开关值
    private TextView tv_icec_switch_value;
    //托杯开关值
    private TextView tv_cup_dropper_switch_value;
    //X轴马达坐标值
    private TextView tv_x_motor_coordinate_value;
    //Y轴马达坐标值
    private TextView tv_y_motor_coordinate_value;
    //杯子重量值
    private TextView tv_cup_weight_value;

    //X轴马达值
    private TextView tv_x_motor_value;
    //Y轴马达值
    private TextView tv_y_motor_value;
    //托杯马达值
    private TextView tv_cup_dropper_motor_value;
    //卡堵马达值
    private TextView tv_jam_motor_value;
    //三个配料马达值
    private TextView tv_topping1_motor_value,tv_topping2_motor_value,tv_topping3_motor_value;
    //卡堵控制马达值
    private TextView tv_jam_control_motor_value;

    /**
     * These two are labels, not value fields: initView shrinks their text for the Spanish locale,
     * and no status value is ever written into them.
     */
    private TextView tv_cup_dropper_motor,tv_jam_control_motor;

    /**
     * One instance of each listener is kept for the activity's lifetime, so onPause removes the
     * same listener object that onResume registered.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the current
        // content view and returns null for ids it cannot find.
        setContentView(R.layout.background_activity_machine_status_display);
        initView();
    }

    /***填充数据***/
    private void initDate(String string){
        /***解析json字符串***/
        /**创建gson对象*/
        Gson gson = new Gson();
        /**用gson将json字符串转化为java对象*/
        MachineStateBean machineStateBean = gson.fromJson(string, MachineStateBean.class);

        //更新开关值
        setTextViewState(tv_falling_cup_light_value,machineStateBean.getFallingCupLight());
        // Gson's fromJson returns null for a null or empty string, so these getter calls need a
        // JSON payload that is not empty.
        setTextViewState(tv_anti_pinch_light_value,machineStateBean.getAntiPinchLight());
        setTextViewState(tv_jam_light_value,machineStateBean.getJamLight());
        setTextViewState(tv_x_start_switch_value,machineStateBean.getStartSwitchX());
        setTextViewState(tv_y_start_switch_value,machineStateBean.getStartSwitchY());
        setTextViewState(tv_icec_switch_value,machineStateBean.getIcecSwitch());
        setTextViewState(tv_cup_dropper_switch_value,machineStateBean.getCupDropperSwitch());

        // Coordinates and cup weight are printed as raw numbers by string concatenation and do not
        // go through setTextViewState; a coordinate of 120 is shown as "120".
        tv_x_motor_coordinate_value.setText(machineStateBean.getMotorCoordinateX()+"");
        tv_y_motor_coordinate_value.setText(machineStateBean.getMotorCoordinateY()+"");
        tv_cup_weight_value.setText(machineStateBean.getCupWeight()+"");
        //更新马达值
        setTextViewState(tv_x_motor_value,machineStateBean.getMotorX());
        setTextViewState(tv_y_motor_value,machineStateBean.getMotorY());
        setTextViewState(tv_cup_dropper_motor_value,machineStateBean.getCupDropperMotor());
        setTextViewState(tv_jam_motor_value,machineStateBean.getJamMotor());
        setTextViewState(tv_topping1_motor_value,machineStateBean.getToppingMotor1());
        setTextViewState(tv_topping2_motor_value,machineStateBean.getToppingMotor2());
        setTextViewState(tv_topping3_motor_value,machineStateBean.getToppingMotor3());
        setTextViewState(tv_jam_control_motor_value,machineStateBean.getJamControlMotor());

    }

    /***根据不同状态填充textView***/
    private void setTextViewState(TextView textView, int icecState){
        // Only codes 0 to 7 and 15 have a case; any other value, for example 9, matches no branch
        // and leaves the view's earlier text unchanged, while 15 shows the not-installed string.
        switch (icecState){
            case 0:
                textView.setText(getString(R.string.background_icec_state_normal));
                break;
            case 1:
                textView.setText(getString(R.string.background_icec_state_open_circuit));
                break;
            case 2:
                textView.setText(getString(R.string.background_icec_state_short_circuit));
                break;
            case 3:
                textView.setText(getString(R.string.background_icec_state_sold_out));
                break;
            case 4:
                textView.setText(getString(R.string.background_icec_state_in_stock));
                break;
            case 5:
                textView.setText(getString(R.string.background_icec_state_undercurrent));
                break;
            case 6:
                textView.setText(getString(R.string.background_icec_state_overcurrent));
                break;
            case 7:
                textView.setText(getString(R.string.background_icec_state_invalid));
                break;
            case 15:
                textView.setText(getString(R.string.background_icec_state_not_installed));
                break;
        }
    }

    /***绑定控件id***/
    private void initView(){
        // Every field used by initDate and by the click listener is assigned here, so a board
        // event that reached initDate before initView ran would write into null views.
        aisle_back = ((Button) this.findViewById(R.id.aisle_back));
        tv_reading_light_inspection_state = ((TextView) this.findViewById(R.id.tv_reading_light_inspection_state));
        tv_reading_switch_status = ((TextView) this.findViewById(R.id.tv_reading_switch_status));
        tv_other_parameters = ((TextView) this.findViewById(R.id.tv_other_parameters));
        tv_motor_status = ((TextView) this.findViewById(R.id.tv_motor_status));
        tv_falling_cup_light_value = ((TextView) this.findViewById(R.id.tv_falling_cup_light_value));
        tv_anti_pinch_light_value = ((TextView) this.findViewById(R.id.tv_anti_pinch_light_value));
        tv_jam_light_value = ((TextView) this.findViewById(R.id.tv_jam_light_value));
        tv_x_start_switch_value = ((TextView) this.findViewById(R.id.tv_x_start_switch_value));
        tv_y_start_switch_value = ((TextView) this.findViewById(R.id.tv_y_start_switch_value));
        tv_icec_switch_value = ((TextView) this.findViewById(R.id.tv_icec_switch_value));
        tv_cup_dropper_switch_value = ((TextView) this.findViewById(R.id.tv_cup_dropper_switch_value));
        tv_x_motor_coordinate_value = ((TextView) this.findViewById(R.id.tv_x_motor_coordinate_value));
        tv_y_motor_coordinate_value = ((TextView) this.findViewById(R.id.tv_y_motor_coordinate_value));
        tv_cup_weight_value = ((TextView) this.findViewById(R.id.tv_cup_weight_value));
        tv_x_motor_value = ((TextView) this.findViewById(R.id.tv_x_motor_value));
        tv_y_motor_value = ((TextView) this.findViewById(R.id.tv_y_motor_value));
        tv_cup_dropper_motor_value = ((TextView) this.findViewById(R.id.tv_cup_dropper_motor_value));
        tv_cup_dropper_motor = ((TextView) this.findViewById(R.id.tv_cup_dropper_motor));

        tv_jam_control_motor = ((TextView) this.findViewById(R.id.tv_jam_control_motor));
        // In the Spanish locale, the two motor labels are set to 14 sp. The null checks let this
        // run on a layout that lacks those ids, where findViewById returns null.
        if(TcnBoardIF.getInstance().getLocale().equals("es")){
            if(tv_cup_dropper_motor != null)
                tv_cup_dropper_motor.setTextSize(14);
            if(tv_jam_control_motor != null)
                tv_jam_control_motor.setTextSize(14);
        }

        tv_jam_motor_value = ((TextView) this.findViewById(R.id.tv_jam_motor_value));
        tv_topping1_motor_value = ((TextView) this.findViewById(R.id.tv_topping1_motor_value));
        tv_topping2_motor_value = ((TextView) this.findViewById(R.id.tv_topping2_motor_value));
        tv_topping3_motor_value = ((TextView) this.findViewById(R.id.tv_topping3_motor_value));
        tv_jam_control_motor_value = ((TextView) this.findViewById(R.id.tv_jam_control_motor_value));

        // Only these five views get the shared click listener, so clicks anywhere else never reach
        // ButtonClick or send a status query.
        aisle_back.setOnClickListener(m_BtnClickListener);
        tv_reading_light_inspection_state.setOnClickListener(m_BtnClickListener);
        tv_reading_switch_status.setOnClickListener(m_BtnClickListener);
        tv_other_parameters.setOnClickListener(m_BtnClickListener);
        tv_motor_status.setOnClickListener(m_BtnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it asks for fresh status; the reply is handled as event
        // 1008 in VendListener.
        TcnBoardIF.getInstance().reqQueryStatusAndJudge(0);
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume: once the screen is paused, board events are no
        // longer delivered to it.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    //自定义内部类
    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The id of the clicked view is compared with the layout ids below; of these, only the
            // back button's id leads to a branch.
            int id = v.getId();
            int aisle_back = R.id.aisle_back;
            int btn_machine_start = R.id.btn_machine_start;
            int btn_ice_making = R.id.btn_ice_making;
            int btn_motor_set = R.id.btn_motor_set;
            int btn_machine_checkup = R.id.btn_machine_checkup;
            int btn_other = R.id.btn_other;

            // The query is sent before the id check, so every click sends it, even on the back
            // button, which then closes the screen.
            TcnBoardIF.getInstance().reqQueryStatusAndJudge(0);
            if (id == aisle_back) {
                finish();
            }
        }
    }

    //监听器
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged under TAG and dropped, so the switch never reads fields from
            // a null object.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Events 1000 and 1002 to 1007 only pass m_lParam4 to toast; only 1008 changes the
            // screen. Any other id, including 1001, falls to default and does nothing.
            switch (cEventInfo.m_iEventID) {
                case 1000:
                {
                    // The block runs only when m_lParam1 is none of 1, 3, 6 and 10. It copies the
                    // value into a local and affects nothing else, so every 1000 event ends at the
                    // toast call below.
                    if (1 != cEventInfo.m_lParam1 && 10 != cEventInfo.m_lParam1 && 3 != cEventInfo.m_lParam1 && 6 != cEventInfo.m_lParam1) {
                        int iParam1 = cEventInfo.m_lParam1;
                    }
                    toast(cEventInfo.m_lParam4);
                }
                break;

                case 1002:
                {
                    long ii = cEventInfo.m_lParam3;
                    toast(cEventInfo.m_lParam4);
                }
                break;

                case 1003:
                {
                    long ii = cEventInfo.m_lParam3;
                    toast(cEventInfo.m_lParam4);
                }
                break;

                case 1004:
                {
                    toast(cEventInfo.m_lParam4);
                }
                break;

                case 1005:
                {
                    long ii = cEventInfo.m_lParam3;
                    toast(cEventInfo.m_lParam4);
                }
                break;

                case 1006:
                {
                    long ii = cEventInfo.m_lParam3;
                    toast(cEventInfo.m_lParam4);
                }
                break;

                case 1007:
                {
                    long ii = cEventInfo.m_lParam3;
                    toast(cEventInfo.m_lParam4);
                }
                break;

                //状态查询结果，填充界面
                case 1008:
                {
                    toast(cEventInfo.m_lParam4);
                    // For a status reply, m_lParam4 holds the JSON text that initDate parses into
                    // MachineStateBean and spreads across the value views.
                    initDate(cEventInfo.m_lParam4);
                }
                break;

                default:
                    break;
            }

        }

    }

    /**
     * Takes the m_lParam4 text of every handled event; its body is empty, so calling it changes
     * nothing on screen.
     */
    void toast(String text) {
    }
}
