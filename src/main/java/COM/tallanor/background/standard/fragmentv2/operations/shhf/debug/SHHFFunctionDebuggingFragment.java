/*
 * Drives single machine actions from a debug screen: LED, delivery hatch, anti-theft partition,
 * electronic lock, motor lowering, translation machine positions, a push-out or send-back, and a
 * move to a chosen module letter and number. On creation it queries parameter 28, the lane count,
 * which sets the default target and the dialog range. It also queries parameter 201, whose value
 * above 200 enables the push buttons. A move is chained: command 1 is sent with the number after
 * the letter, and its success triggers command 4 for letter A or 5 otherwise. Success of 4 or 5
 * enables the push buttons again; isClick holds that state and updateState applies it.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.SelectCargoDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;

public class SHHFFunctionDebuggingFragment extends SHHFBaseDebugFragment{

    private Button bt_push_out, bt_send_back;
    private TextView et_move;
    private boolean isClick = false;
    private SelectCargoDialog selectCargoDialog;
    private CommonDialog commonDialog;
    /**
     * Group id passed with each hardware button command; it stays -1, the same value the move and
     * push commands pass literally.
     */
    private int grpID = -1;
    /**
     * Used until parameter 28 returns a positive value; it bounds the selection dialog and forms
     * the default target.
     */
    private int rowCount = 12;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_function_debugging);
        et_move = (TextView) findViewById(R.id.et_move);
        bt_push_out = (Button) findViewById(R.id.bt_push_out);
        bt_send_back = (Button) findViewById(R.id.bt_send_back);
        // The push buttons start disabled because isClick is false.
        updateState();
        et_move.setOnClickListener(this);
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
        // Both replies come back through onVendEvent as event 389.
        DriverCommandUtils.reqQueryParameters(-1, 28);
        DriverCommandUtils.reqQueryParameters(-1, 201);
    }

    private void updateState(){
        bt_push_out.setEnabled(isClick);
        bt_send_back.setEnabled(isClick);
    }
    @Override
    protected void onVendEvent(VendEventInfo eventInfo) {
        switch (eventInfo.m_iEventID) {
            case 389://驱动板参数查询
                if (28 == eventInfo.m_lParam1) {//货道数
                    // A zero or negative count falls back to 12; for example, a reply of 10 sets
                    // the target text to "A10".
                    rowCount = eventInfo.m_lParam2 <= 0 ? 12 : eventInfo.m_lParam2;
                    // et_move is only assigned once the view is built, so the guard skips the text
                    // update before that.
                    if (et_move != null) {
                        et_move.setText("A" + rowCount);
                    }
                } else if (201 == eventInfo.m_lParam1) {
                    // For example, 201 enables push-out and send-back, while 200 leaves them
                    // disabled.
                    isClick = eventInfo.m_lParam2 > 200;
                    updateState();
                }
                break;
        }
    }

    @Override
    protected void cmdDoSuccess(VendEventInfo eventInfo) {
        switch (eventInfo.m_lParam1) {
            case 1://移动完成
                String content = et_move.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Only the first character picks the side: "A" sends command 4, and any other
                    // letter sends command 5; empty text sends nothing.
                    String first = content.substring(0, 1);
                    if ("A".equals(first)) {//平移机A
                        DriverCommandUtils.reqActionDo(-1, 4, "0");
                    } else {//平移机B
                        DriverCommandUtils.reqActionDo(-1, 5, "0");
                    }
                }
                break;
            case 4:
            case 5:
                // The push buttons become usable once the translation machine reports reaching A
                // or B.
                isClick = true;
                updateState();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_motor_reduction){//电机降位
            // Lowering disables the push buttons until a translation command succeeds or parameter
            // 201 is reported above 200.
            DriverCommandUtils.reqActionDo(grpID, 10, "01000000");
            isClick = false;
            updateState();
        }else  if(view.getId() == R.id.bt_led_open){//LED灯开
            DriverCommandUtils.reqActionDo(grpID, 14, "255");
        }else  if(view.getId() == R.id.bt_led_close){//LED灯关
            DriverCommandUtils.reqActionDo(grpID, 14, "0");
        }else  if(view.getId() == R.id.bt_delivery_hatch_open){//出货门开
            DriverCommandUtils.reqActionDo(grpID, 11, "01000000");
        }else  if(view.getId() == R.id.bt_delivery_hatch_close){//出货门关
            DriverCommandUtils.reqActionDo(grpID, 11, "00000000");
        }else  if(view.getId() == R.id.bt_anti_theft_partition_open){//防盗隔板开
            DriverCommandUtils.reqActionDo(grpID, 13, "01000000");
        }else  if(view.getId() == R.id.bt_anti_theft_partition_close){//防盗隔板关
            DriverCommandUtils.reqActionDo(grpID, 13, "00000000");
        }else  if(view.getId() == R.id.bt_electronic_lock_open){//电子锁开
            DriverCommandUtils.reqActionDo(grpID, 8, "01000000");
        }else  if(view.getId() == R.id.bt_electronic_lock_close){//电子锁关
            DriverCommandUtils.reqActionDo(grpID, 8, "00000000");
        }else  if(view.getId() == R.id.bt_translation_machine_b){//平移机B
            DriverCommandUtils.reqActionDo(grpID, 5, "01000000");
        }else  if(view.getId() == R.id.bt_translation_machine_a){//平移机A
            DriverCommandUtils.reqActionDo(grpID, 4, "01000000");
        }else  if(view.getId() == R.id.bt_translation_machine_delivery_hatch){//平移机出货口
            DriverCommandUtils.reqActionDo(grpID, 6, "01000000");
        }else  if(view.getId() == R.id.bt_move){//移动
            // Only the part after the letter is sent, for example "A12" sends "12"; the letter is
            // read again in cmdDoSuccess to choose command 4 or 5.
            String content = et_move.getText().toString();
            if(!TextUtils.isEmpty(content)){
                // The push buttons stay disabled during the move and are enabled again when the
                // chained command 4 or 5 succeeds.
                isClick = false;
                updateState();
                DriverCommandUtils.reqActionDo(-1, 1, content.substring(1));
            }
        }else  if(view.getId() == R.id.et_move){//选择移动的模组和序号
            if(null == selectCargoDialog){
                selectCargoDialog = new SelectCargoDialog(getActivity());
            }
            // Existing text is split into the letter and the rest to preselect the dialog; empty
            // text preselects A and 1.
            String letterNumber = et_move.getText().toString();
            if(TextUtils.isEmpty(letterNumber)){
                selectCargoDialog.show(rowCount, "A", "1", new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String letter, String number) {
                        et_move.setText(letter+number);
                    }
                });
            }else {
                selectCargoDialog.show(rowCount, letterNumber.substring(0, 1), letterNumber.substring(1), new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String letter, String number) {
                        et_move.setText(letter+number);
                    }
                });
            }
        }else  if(view.getId() == R.id.iv_help){
            if(null == commonDialog){
                commonDialog = new CommonDialog(getActivity());
            }
            // With a null listener the dialog only shows the warning and triggers nothing.
            commonDialog.show(getString(R.string.bstand_beware_jamming), null);
        }else  if(view.getId() == R.id.bt_push_out){//推动送货
            // Push-out and send-back both use command 7 and differ only in the leading "01" versus
            // "00" of the argument.
            DriverCommandUtils.reqActionDo(-1, 7, "01000000");
        }else  if(view.getId() == R.id.bt_send_back){//送货复位
            DriverCommandUtils.reqActionDo(-1, 7, "00000000");
        }
    }

}
