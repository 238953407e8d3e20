/*
 * Shows and edits a saved configuration holding a cooling/heating mode, a temperature, up to two
 * open-time ranges and a close flag, loaded and saved as JSON through VendFileControl and Gson.
 * show() calls getData() to fill the views from the file, applies the persisted "everdate_temp"
 * flag, then sets a read-only or editable layout depending on the constructor flag. The
 * daily-operation switch drives showYuny(), which sets isRunOpen and greys out or enables the two
 * time fields. setCameraData() later reads isRunOpen and the views to rebuild the object and write
 * it back. Picker dialogs opened from onClick() fill the mode and time labels.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.cpt_board.StandTimerConctrol;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class EverDateTempInfoDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    /**
     * Replaced by the parsed object in getData(); it stays a fresh default when the file read is
     * empty, and setCameraData() changes whichever instance is held.
     */
    private StandYYControl mStandYYControl = new  StandYYControl ();

    private TextView basic_contens_time;
    private TextView basic_contens_time2;
    private TextView basic_contens_time3;
    private TextView basic_contens_time4;

    private EditText set_temp_edit;

    private TextView wd_model_board;

    private TextView time1_select_board;
    private TextView time2_select_board;

    private LinearLayout time1_select_layout;
    private LinearLayout time2_select_layout;

    private Switch close_zl_switch;
    private Switch everyday_operate_switch;

    private Button confirm_btn;
    private Button bt_cancel;

    private LinearLayout time_layout;
    private LinearLayout temp_layout;
    private LinearLayout wd_model_layout;

    /**
     * Mirrors the daily-operation switch as last applied by showYuny(), the only method that
     * assigns it; show() and setCameraData() read it to decide whether the time fields are used.
     */
    private boolean isRunOpen = false;

    /**
     * Set to 1 or 0 by the close switch's listener and written unchanged by setCameraData(); it
     * starts at -1.
     */
    private int CloseCool = -1;

    /**
     * Chosen once at construction and applied again on every show().
     */
    private boolean mIsShow = false;

    public EverDateTempInfoDialog(Context context, boolean mIsShow) {
        super(context);
        this.mContext = context;
        this.mIsShow = mIsShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.everdate_temp_info_dialog);
        initView();
    }

    @Override
    public void show() {
        // getData() runs after super.show() because the views are bound in onCreate(), which the
        // first show() triggers; calling it earlier would find the fields still null.
        super.show();
        getData();

        // Applied after getData(), so the stored flag overrides the switch state derived from the
        // open times; when setChecked changes the state it also fires the switch listener, which
        // calls showYuny() and stores the same flag back.
        everyday_operate_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp"
                ,false));

        // Called directly because setChecked() does not notify the listener when the state is
        // unchanged, so the time fields would otherwise keep the look getData() gave them.
        showYuny(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp",false));
        // Read-only mode hides confirm, relabels cancel as close and disables every mode, time and
        // switch control, so nothing can be saved from this dialog.
        if (mIsShow) {
            if (confirm_btn != null) {
                confirm_btn.setVisibility(View.GONE);
            }
            if (bt_cancel != null) {
                bt_cancel.setText(mContext.getResources().getString(R.string.close));
            }

            time1_select_board.setEnabled(false);
            time2_select_board.setEnabled(false);
            time1_select_layout.setEnabled(false);
            time2_select_layout.setEnabled(false);
            wd_model_board.setEnabled(false);
            wd_model_layout.setEnabled(false);
            close_zl_switch.setEnabled(false);
            everyday_operate_switch.setEnabled(false);
        } else {
            if (confirm_btn != null) {
                confirm_btn.setVisibility(View.VISIBLE);
            }
            if (bt_cancel != null) {
                bt_cancel.setText(mContext.getResources().getString(R.string.background_backgroound_cancel));
            }

            // In edit mode the time fields are enabled only while the daily operation switch is on.
            time1_select_board.setEnabled(isRunOpen);
            time2_select_board.setEnabled(isRunOpen);
            time1_select_layout.setEnabled(isRunOpen);
            time2_select_layout.setEnabled(isRunOpen);
            wd_model_board.setEnabled(true);
            wd_model_layout.setEnabled(true);
            close_zl_switch.setEnabled(true);
            everyday_operate_switch.setEnabled(true);
        }

    }

    /**
     * Called from onCreate(), so every field used by show() and getData() is bound before either
     * runs.
     */
    private void initView() {
        basic_contens_time = findViewById(R.id.basic_contens_time);
        basic_contens_time2 = findViewById(R.id.basic_contens_time2);
        basic_contens_time3 = findViewById(R.id.basic_contens_time3);
        basic_contens_time4 = findViewById(R.id.basic_contens_time4);
        time_layout = findViewById(R.id.time_layout);
        temp_layout = findViewById(R.id.temp_layout);

        set_temp_edit = findViewById(R.id.set_temp_edit);
        wd_model_board = findViewById(R.id.wd_model_board);
        wd_model_layout = findViewById(R.id.wd_model_layout);

        time1_select_board = findViewById(R.id.time1_select_board);
        time2_select_board = findViewById(R.id.time2_select_board);
        time1_select_layout = findViewById(R.id.time1_select_layout);
        time2_select_layout = findViewById(R.id.time2_select_layout);
        close_zl_switch = findViewById(R.id.close_zl_switch);
        everyday_operate_switch = findViewById(R.id.everyday_operate_switch);
        confirm_btn = findViewById(R.id.confirm_btn);
        bt_cancel = findViewById(R.id.bt_cancel);

        time1_select_board.setOnClickListener(this);
        time2_select_board.setOnClickListener(this);
        time1_select_layout.setOnClickListener(this);
        time2_select_layout.setOnClickListener(this);
        wd_model_board.setOnClickListener(this);
        wd_model_layout.setOnClickListener(this);

        if (confirm_btn != null) {
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching between cooling and heating stops the running timer
                    if (mStandYYControl.getModel()==1){
                        if (wd_model_board.getText().toString().equals(mContext.getString(R.string.heating))){
                            StandTimerConctrol.getInstance().setRun(false);
                        }

                    }else if (mStandYYControl.getModel()==2){
                        if (wd_model_board.getText().toString().equals(mContext.getString(R.string.refrigeration))){
                            StandTimerConctrol.getInstance().setRun(false);
                        }
                    }

                    // Saves before closing; cancel below closes without writing anything.
                    setCameraData();
                    dismiss();
                }
            });
        }

        if (bt_cancel != null) {
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (close_zl_switch != null) {
            close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        CloseCool = 1;
                    } else {
                        CloseCool = 0;
                    }
                }
            });
        }

        if (everyday_operate_switch != null) {
            everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showYuny(isChecked);
                    // The flag is persisted at once, even if the dialog is later cancelled without
                    // confirming.
                    TcnShareUseData.getInstance().setOtherDataBoolen("everdate_temp", isChecked);
                }
            });
        }

    }

    /**
     * Switching on gives both time fields an edit background and enables them; switching off
     * paints them grey, disables them and clears their text, so a later save with the switch off
     * stores no ranges.
     */
    private void showYuny(boolean isChecked) {
        if (isChecked) {
            isRunOpen = true;
            time1_select_layout.setBackground(mContext.getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time1_select_board.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            time2_select_layout.setBackground(mContext.getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time2_select_board.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            time1_select_layout.setEnabled(true);
            time1_select_board.setEnabled(true);
            time2_select_layout.setEnabled(true);
            time2_select_board.setEnabled(true);


        } else {
            isRunOpen = false;
            time1_select_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));
            time1_select_board.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));

            time2_select_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));
            time2_select_board.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));

            time1_select_board.setText("");
            time2_select_board.setText("");
            time1_select_layout.setEnabled(false);
            time1_select_board.setEnabled(false);
            time2_select_layout.setEnabled(false);
            time2_select_board.setEnabled(false);
        }
    }

    private void getData() {
        // An empty read leaves mStandYYControl as it was and only turns the switch off.
        String cameracontent = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_STAND");
        if (!TextUtils.isEmpty(cameracontent)) {
            mStandYYControl = new Gson().fromJson(cameracontent, StandYYControl.class);
            // The temperature field is written only when the stored value is non-empty, so an
            // empty stored value leaves whatever the field already shows.
            if (!TextUtils.isEmpty(mStandYYControl.getTemp())) {
                if (set_temp_edit != null) {
                    set_temp_edit.setText(mStandYYControl.getTemp());
                }
            }

            if (wd_model_board != null) {
                // Model 1 maps to the refrigeration label and 2 to heating; any other value leaves
                // the label untouched.
                if (mStandYYControl.getModel() == 1) {
                    wd_model_board.setText(mContext.getString(R.string.refrigeration));
                } else if (mStandYYControl.getModel() == 2) {
                    wd_model_board.setText(mContext.getString(R.string.heating));
                }
            }

            // A non-null open-time array with at least one entry turns daily operation on; null or
            // an empty array turns it off.
            if (mStandYYControl.getOpenTime() != null) {
                if (mStandYYControl.getOpenTime().length > 0) {
                    everyday_operate_switch.setChecked(true);
                    showYuny(true);
                } else {
                    everyday_operate_switch.setChecked(false);
                    showYuny(false);
                }

                if (time1_select_board != null) {
                    time1_select_board.setText(mStandYYControl.getOpenTime() == null ? "" : mStandYYControl.getOpenTime()[0]);
                }

                if (time2_select_board != null) {
                    // The second slot is filled only when the array has a second entry, so a
                    // one-element array leaves it blank.
                    time2_select_board.setText(mStandYYControl.getOpenTime() == null ? "" : (mStandYYControl.getOpenTime().length > 1 ? mStandYYControl.getOpenTime()[1] : ""));
                }
            } else {
                everyday_operate_switch.setChecked(false);
                showYuny(false);
            }

            // The close switch's listener fires only when this changes its checked state, so
            // CloseCool is updated only in that case.
            close_zl_switch.setChecked(mStandYYControl.getCloseCool() == 1 ? true : false);
        } else {
            everyday_operate_switch.setChecked(false);
            showYuny(false);
        }
    }

    private void setCameraData() {
        // mStandYYControlttt is the same reference as mStandYYControl, so the held object is
        // changed in place before being serialised.
        StandYYControl mStandYYControlttt = mStandYYControl;
        // With daily operation on, empty slots are dropped: time1 empty and time2 "08:00-12:00"
        // gives the one-element array ["08:00-12:00"], both filled gives two entries, and both
        // empty stores two "00:00-00:00" ranges rather than none.
        if (isRunOpen) {
            if (TextUtils.isEmpty(time1_select_board.getText().toString())) {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    mStandYYControlttt.setOpenTime(new String[]{"00:00-00:00", "00:00-00:00"});
                } else {
                    mStandYYControlttt.setOpenTime(new String[]{time2_select_board.getText().toString()});
                }
            } else {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    mStandYYControlttt.setOpenTime(new String[]{time1_select_board.getText().toString()});
                } else {
                    mStandYYControlttt.setOpenTime(new String[]{time1_select_board.getText().toString(), time2_select_board.getText().toString()});
                }
            }
        } else {
            // Storing null makes getData() read daily operation back as off.
            mStandYYControlttt.setOpenTime(null);
        }

        mStandYYControlttt.setCloseCool(CloseCool);

        // The model changes only when the label matches one of the two strings; an empty or other
        // label keeps the loaded model.
        if (!TextUtils.isEmpty(wd_model_board.getText().toString())) {
            if (wd_model_board.getText().toString().equals(mContext.getString(R.string.refrigeration))) {
                mStandYYControlttt.setModel(1);
            } else if (wd_model_board.getText().toString().equals(mContext.getString(R.string.heating))) {
                mStandYYControlttt.setModel(2);
            }
        }

        // An empty temperature field keeps the previous temperature instead of clearing it.
        if (!TextUtils.isEmpty(set_temp_edit.getText().toString())) {
            mStandYYControlttt.setTemp(set_temp_edit.getText().toString());
        }

        final String json = new Gson().toJson(mStandYYControlttt);
        VendFileControl.getInstance().writeConfigRfg(json,"TCN_CONFIG_FILE_STAND");
    }

    @Override
    public void onClick(View v) {
        // Each label and its surrounding layout share one action, so either can be tapped.
        if (v.getId() == R.id.wd_model_layout || v.getId() == R.id.wd_model_board) {
            // The picker gets both labels and the current one; its callback copies the chosen
            // item's title back, which getData() and setCameraData() match against the same string
            // resources.
            String[] stringList = new String[]{mContext.getString(R.string.refrigeration), mContext.getString(R.string.heating)};
            final SelectDialog selectDialog = new SelectDialog(getContext(), stringList, wd_model_board.getText().toString(), mContext.getString(R.string.coolingheating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> viewList) {
                    if (wd_model_board != null) {
                        wd_model_board.setText(viewList.get(position).getTitle());
                    }
                }
            });
            selectDialog.show();
        } else {
            if (v.getId() == R.id.time1_select_board || v.getId() == R.id.time1_select_layout) {
                // Each time picker receives its own slot's value first and the other slot's value
                // second, and writes the result only into its own slot before closing itself.
                final DateSelectDialog time1_select = new DateSelectDialog(getContext(), time1_select_board.getText().toString(), time2_select_board.getText().toString(), true, false);
                time1_select.setCallback(new DateSelectDialog.Callback() {
                    @Override
                    public void onCallback(String time) {
                        time1_select_board.setText(time);
                        time1_select.dismiss();
                    }
                });
                time1_select.show();
            } else if (v.getId() == R.id.time2_select_board || v.getId() == R.id.time2_select_layout) {
                final DateSelectDialog time2_select = new DateSelectDialog(getContext(), time2_select_board.getText().toString(), time1_select_board.getText().toString(), true, false);
                time2_select.setCallback(new DateSelectDialog.Callback() {
                    @Override
                    public void onCallback(String time) {
                        time2_select_board.setText(time);
                        time2_select.dismiss();
                    }
                });
                time2_select.show();
            }
        }
    }
}
