/*
 * Lets the user choose which basket settings to restore from saved recovery values: heating, slot
 * positioning, and vertical and horizontal acceleration and maximum speed. Each checkbox listener
 * mirrors its state into an int flag of 0 or 1. On commit, reset() reads the current and recovery
 * JSON files through FileUtils and copies the chosen groups from the recovery object into the
 * current one. It adds a modification time when any group was chosen and writes the result back as
 * JSON. The saveFailed field links reset() to the click handler, which keeps the dialog open when
 * the write throws.
 */
package com.tallanor.bcomm.mlz;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.mlz.BasketCurrentParameters;
import com.tallanor.tools.bean.mlz.Basketrecoveryparameters;
import com.tallanor.tools.utils.FileUtils;

public class ResetDateDialog extends Dialog {

    /**
     * Kept for the toast in reset(), which runs long after construction.
     */
    Context mContext;
    private CheckBox cb_heat_set_reset,cb_slot_positioning_reset,cb_vertical_acceleration_reset,cb_vertical_max_speed_reset,
            cb_horizontal_acceleration_reset,cb_horizontal_max_speed_reset;
    private Button btn_commit,btn_canel;
    /**
     * Set by reset() when the write throws. The commit handler clears it before each call, so one
     * failure does not block a later successful commit.
     */
    private boolean saveFailed;
    /**
     * Selection flags: 1 while the matching checkbox is checked, 0 otherwise. reset() copies a
     * field group only when its flag is 1.
     */
    private int setHeat=0,slot_position =0,v_acceleration=0,v_max_speed =0,h_acceleration =0,h_max_speed=0;

    public ResetDateDialog(Context context) {
        super(context, R.style.background_Dialog_bocop);
        this.mContext=context;
        // Views and listeners are wired here, so they exist before the dialog is first shown.
        initView(context);
    }

    private void initView(Context context) {

        View contentView= View.inflate(context, R.layout.background_dialog_reset_date_layout, null);
        this.setContentView(contentView);

        cb_heat_set_reset=(CheckBox)  this.findViewById(R.id.cb_heat_set_reset);
        cb_slot_positioning_reset=(CheckBox)  this.findViewById(R.id.cb_slot_positioning_reset);
        cb_vertical_acceleration_reset=(CheckBox)  this.findViewById(R.id.cb_vertical_acceleration_reset);
        cb_vertical_max_speed_reset=(CheckBox)  this.findViewById(R.id.cb_vertical_max_speed_reset);
        cb_horizontal_acceleration_reset=(CheckBox)  this.findViewById(R.id.cb_horizontal_acceleration_reset);
        cb_horizontal_max_speed_reset=(CheckBox)  this.findViewById(R.id.cb_horizontal_max_speed_reset);

        btn_commit=(Button)  this.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(BtnClickListener);
        btn_canel=(Button)  this.findViewById(R.id.btn_canel);
        btn_canel.setOnClickListener(BtnClickListener);

        // Each listener only records the checkbox state; nothing is read or written until commit.
        cb_heat_set_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    setHeat =1;
                }else{
                    setHeat =0;
                }
            }
        });

        cb_slot_positioning_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    slot_position =1;
                }else{
                    slot_position =0;
                }
            }
        });

        cb_vertical_acceleration_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    v_acceleration =1;
                }else{
                    v_acceleration =0;
                }
            }
        });

        cb_vertical_max_speed_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    v_max_speed =1;
                }else{
                    v_max_speed =0;
                }
            }
        });

        cb_horizontal_acceleration_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    h_acceleration =1;
                }else{
                    h_acceleration =0;
                }
            }
        });

        cb_horizontal_max_speed_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    h_max_speed =1;
                }else{
                    h_max_speed =0;
                }
            }
        });
    }

    private void reset(){
        // For a null or empty result, modifiCurrent stays a freshly constructed object, so every
        // field not copied below keeps that object's defaults.
        String curFile=com.tallanor.tools.utils.FileUtils.loadFromSDFile("/basketData/basketCurrent.txt");
        BasketCurrentParameters modifiCurrent=new BasketCurrentParameters();

        if (!TextUtils.isEmpty(curFile)){
             Gson gsonf = new Gson();
             modifiCurrent = gsonf.fromJson(curFile, BasketCurrentParameters.class);
        }

        // Same fallback for the recovery values: when this file is empty, the chosen fields are
        // copied from a default Basketrecoveryparameters.
        String recoveryFile=com.tallanor.tools.utils.FileUtils.loadFromSDFile("/basketData/basketRecovert.txt");
        Basketrecoveryparameters bpr=new Basketrecoveryparameters();

        if (!TextUtils.isEmpty(recoveryFile)){
            Gson gsonf = new Gson();
            bpr = gsonf.fromJson(recoveryFile, Basketrecoveryparameters.class);
        }

        // The heat group moves three fields together: temperature, heat state and defogging.
        if (setHeat ==1){
            modifiCurrent.setTemp(bpr.getTemp());
            modifiCurrent.setHeatState(bpr.getHeatState());
            modifiCurrent.setDefogging(bpr.getDefogging());
        }
        if (slot_position==1){
            modifiCurrent.setSlotNum(bpr.getSlotNum());
        }
        if (v_acceleration==1){
            modifiCurrent.setV_acceleration(bpr.getV_acceleration());
        }
        if (v_max_speed ==1){
            modifiCurrent.setV_max_speed(bpr.getV_max_speed());
        }
        if (h_acceleration ==1){
            modifiCurrent.setH_acceleration(bpr.getH_acceleration());
        }
        if (h_max_speed ==1){
            modifiCurrent.setH_max_speed(bpr.getH_max_speed());
        }

        // The timestamp comes from TcnBoardIF only when at least one group was chosen. With
        // nothing checked, the loaded values are written back with their previous Last_Modified.
        if (setHeat ==1||slot_position ==1||v_acceleration ==1||v_max_speed ==1||h_acceleration ==1||h_max_speed ==1){
            long currentTimeLong = TcnBoardIF.getCmdTimeStamp();
            modifiCurrent.setLast_Modified(String.valueOf(currentTimeLong));
        }

        Gson gsonf = new Gson();
        // The whole object is serialized, so untouched fields are written back along with the
        // copied ones.
        String content = gsonf.toJson(modifiCurrent);
        // Any exception from the write is caught here and reported, and the dialog stays open.
        try {
            FileUtils.writeBaskerFile("/basketCurrent.txt",content);
        }catch (Exception e){
            saveFailed = true;
            Toast.makeText(mContext, "Failed to save basket settings", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when initView() sets it on both buttons.
     */
    private ButtonClick BtnClickListener = new ButtonClick();

    private class ButtonClick implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Commit applies reset() and dismisses once it is saved. Cancel only dismisses, so no
            // file is read or written.
            if (id == R.id.btn_commit) {
                saveFailed = false;
                reset();
                if (!saveFailed) {
                    dismiss();
                }
            } else if (id == R.id.btn_canel) {
                dismiss();
            }
        }
    }
}
