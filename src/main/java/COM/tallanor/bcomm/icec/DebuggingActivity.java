/*
 * Serves as a debugging menu: it inflates a layout of buttons and one clickable view, hides some
 * of them, and sends every click through one shared listener that either opens another screen or
 * closes this one. onCreate must run first, since it finds the views and attaches the listener.
 * The listener keeps no state of its own and decides only from the clicked view's ID.
 */
package com.tallanor.bcomm.icec;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.tallanor.bcomm.R;

public class DebuggingActivity extends AppCompatActivity{
    /**
     * One listener instance serves every clickable view below, so adding a button needs only a
     * setOnClickListener call here and an ID branch in ButtonClick.onClick.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private Button  btn_machine_start;
    private Button  btn_ice_making;
    private Button  btn_motor_set;
    private Button  btn_machine_checkup;
    private Button  aisle_back;
    private Button  btn_other;
    private Button  btn_switch_machine;
    private Button  btn_lock_machine;
    private View parameter_setting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity_debugging);
        btn_machine_start = (Button) findViewById(R.id.btn_machine_start);
        btn_ice_making = (Button) findViewById(R.id.btn_ice_making);
        btn_motor_set = (Button) findViewById(R.id.btn_motor_set);
        btn_machine_checkup = (Button) findViewById(R.id.btn_machine_checkup);
        aisle_back = (Button) findViewById(R.id.aisle_back);
        btn_other = (Button) findViewById(R.id.btn_other);
        btn_switch_machine = (Button) findViewById(R.id.btn_switch_machine);
        // A view with GONE visibility takes no layout space and receives no taps, so the listener
        // attached to it below has no effect while it stays hidden.
        btn_switch_machine.setVisibility(View.GONE);
        btn_lock_machine = (Button) findViewById(R.id.btn_lock_machine);
        parameter_setting = findViewById(R.id.parameter_setting);
        parameter_setting.setOnClickListener(m_BtnClickListener);
        btn_machine_start.setOnClickListener(m_BtnClickListener);
        btn_ice_making.setOnClickListener(m_BtnClickListener);
        // Hidden like the switch button, so the MachineStatusDisplayActivity branch in onClick can
        // only run once this view is visible again.
        btn_ice_making.setVisibility(View.GONE);
        btn_motor_set.setOnClickListener(m_BtnClickListener);
        btn_machine_checkup.setOnClickListener(m_BtnClickListener);
        btn_other.setOnClickListener(m_BtnClickListener);
        aisle_back.setOnClickListener(m_BtnClickListener);
        btn_switch_machine.setOnClickListener(m_BtnClickListener);
        btn_lock_machine.setOnClickListener(m_BtnClickListener);
        btn_lock_machine.setVisibility(View.GONE);
    }

    private class ButtonClick implements View.OnClickListener {

        /**
         * Dispatches on the view ID. Each branch except aisle_back starts an activity from a new
         * Intent and leaves this menu on the back stack, so going back from that screen returns
         * here. An ID with no matching branch does nothing.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            Intent intent = null;
            if (id == R.id.btn_machine_start) {
                intent = new Intent(DebuggingActivity.this,MachineCheckActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }else if (id == R.id.btn_ice_making) {
                intent = new Intent(DebuggingActivity.this,MachineStatusDisplayActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }else if (id == R.id.btn_motor_set) {
                intent = new Intent(DebuggingActivity.this,IcecParameterSetActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }else if (id == R.id.btn_machine_checkup) {
                intent = new Intent(DebuggingActivity.this,IcecMakingActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }else if (id == R.id.parameter_setting) {
                intent = new Intent(DebuggingActivity.this,IceParameterSettingActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }else if (id == R.id.aisle_back) {
                // finish() closes this menu and returns to the screen that started it.
                finish();
            }else if (id == R.id.btn_other) {
                intent = new Intent(DebuggingActivity.this, IcecPositionActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }else if (id == R.id.btn_lock_machine) {
                intent = new Intent(DebuggingActivity.this, LockMachineActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }
        }
    }
}
