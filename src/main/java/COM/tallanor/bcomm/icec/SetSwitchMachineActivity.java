/*
 * A settings screen with four independent rows, each holding a time of day, a three-way mode and
 * an on/off switch, kept in TcnShareUseData under per-row keys from IceInfo. onCreate finds the
 * views, attaches the listeners, creates the time picker and only then loads the saved values into
 * the widgets. Radio and switch changes write the whole row (time, mode, on flag) back through
 * savaData. A picked time is formatted, shown and stored by positiveListener for the row recorded
 * in selecttime. Times are held as one int, hour*100+minute, both in the fields and in storage.
 */
package com.tallanor.bcomm.icec;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.bean.IceInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * The TimePickerDialog is built with this activity, which supplies positiveListener and
 * negativeListener from the interface.
 */
public class SetSwitchMachineActivity extends AppCompatActivity implements TimePickerDialog.TimePickerDialogInterface{

    private static final String TAG = "SetSwitchMachine";
    /**
     * One clickable time label per row; it shows that row's time as HH：MM and opens the picker for
     * that row.
     */
    private TextView tv_choose_time1,tv_choose_time2,tv_choose_time3,tv_choose_time4;
    private Button aisle_back;
    private RadioGroup rg_model1,rg_model2,rg_model3,rg_model4;
    private Switch swch_mode1,swch_mode2,swch_mode3,swch_mode4;
    private TimePickerDialog mTimePickerDialog;// 时间选择对话框
    /**
     * Mode per row: 0 is stop, 1 is fresh and 2 is automatic, matching the rb_stop, rb_fresh and
     * rb_automatic buttons. This is the value written under IceInfo.IceModel.
     */
    int mode1=0,mode2=0,mode3=0,mode4=0;
    /**
     * Each row's time is encoded as hour*100+minute, so 7:30 is 730, the same form that is kept in
     * storage.
     */
    int time1,time2,time3,time4;
    /**
     * Zero-based row (0..3) of the time label clicked last; positiveListener uses it to choose
     * which label, field and key receive the picked time.
     */
    int selecttime=0;
    /**
     * On/off state per row, mirrored from the switches and saved under IceInfo.IceOpen.
     */
    boolean isopen1,isopen2,isopen3,isopen4;
    /**
     * initView must run before initListener because the listeners are attached to the views it
     * finds. The dialog must exist before any label can be clicked. initData runs last, so the
     * widget updates it makes can reach listeners that are already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity_set_switch_machine);
        this.initView();
        this.initListener();
        mTimePickerDialog = new TimePickerDialog(this);
        initData();
    }

    /**
     * 读取第 i 路（从 0 开始）保存的时间并显示为 HH：MM
     */
    void setTime(int i){
        // A missing value defaults to 0 and shows as 00：00. The row's time field is set here as
        // well, so later savaData calls for the row write this time back rather than 0.
        int time=TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceTime[i],0);
        TextView view=null;
        switch (i){
            case 0:
                time1=time;
                view=tv_choose_time1;
                break;
            case 1:
                time2=time;
                view=tv_choose_time2;
                break;
            case 2:
                time3=time;
                view=tv_choose_time3;
                break;
            case 3:
                time4=time;
                view=tv_choose_time4;
                break;
        }
        // Splits the hour*100+minute encoding: 1545 gives hour 15 and minute 45, shown as 15：45.
        // 905 gives 9 and 5, each padded with a leading zero to 09：05. The separator is a
        // full-width colon, the same one positiveListener uses.
        int hour = time / 100;
        int minute = time % 100;
        String timeett="";
        if (hour > 9) {
            timeett = timeett + hour;
        } else {
            timeett = timeett + "0" + hour;
        }
        timeett+="：";
        if (minute > 9) {
            timeett+=minute;
        } else {
            timeett+="0";
            timeett+=minute;
        }
        if(view!=null){
            view.setText(timeett);
        }

    }



    /**
     * Loads each row's time, mode and switch state from storage and pushes them into the widgets.
     */
    private void initData() {
        /**
         * 加载以前的时间
         */
        setTime(0);

        setTime(1);

        setTime(2);

        setTime(3);

        // All modes and switch flags are read before any widget is touched. RadioGroup.check and
        // Switch.setChecked can fire the listeners from initListener, which call savaData with the
        // current fields. Because the fields are already loaded, those calls write back the stored
        // values, not defaults.
        mode1=TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceModel[0],0);
        mode2=TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceModel[1],0);
        mode3 =TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceModel[2],0);
        mode4=TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceModel[3],0);

        isopen1 = TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[0],false);
        isopen2 = TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[1],false);
        isopen3 = TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[2],false);
        isopen4 = TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[3],false);
        // Any stored mode other than 1 or 2, including unknown values, selects the stop button. If
        // that check changes the selection, the listener then sets the field to 0 and saves it.
        switch (mode1){

            case 1:
                rg_model1.check(R.id.rb_fresh_1);
                break;
            case 2:
                rg_model1.check(R.id.rb_automatic_1);
                break;
            case 0:
                rg_model1.check(R.id.rb_stop_1);
                break;
            default:
                rg_model1.check(R.id.rb_stop_1);
                break;
        }
        switch (mode2){

            case 1:
                rg_model2.check(R.id.rb_fresh_2);
                break;
            case 2:
                rg_model2.check(R.id.rb_automatic_2);
                break;
            case 0:
                rg_model2.check(R.id.rb_stop_2);
                break;
            default:
                rg_model2.check(R.id.rb_stop_2);
                break;
        }
        switch (mode3){

            case 1:
                rg_model3.check(R.id.rb_fresh_3);
                break;
            case 2:
                rg_model3.check(R.id.rb_automatic_3);
                break;
            case 0:
                rg_model3.check(R.id.rb_stop_3);
                break;
            default:
                rg_model3.check(R.id.rb_stop_3);
                break;
        }
        switch (mode4){

            case 1:
                rg_model4.check(R.id.rb_fresh_4);
                break;
            case 2:
                rg_model4.check(R.id.rb_automatic_4);
                break;
            case 0:
                rg_model4.check(R.id.rb_stop_4);
                break;
            default:
                rg_model4.check(R.id.rb_stop_4);
                break;
        }
        // A switch listener runs only when setChecked actually changes the state. When it does, it
        // saves the row with the flag just loaded.
        swch_mode1.setChecked(isopen1);
        swch_mode2.setChecked(isopen2);
        swch_mode3.setChecked(isopen3);
        swch_mode4.setChecked(isopen4);

    }


    /**
     * Calls deInit on the picker and clears the field; the null check skips this when the field is
     * already empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mTimePickerDialog) {
            mTimePickerDialog.deInit();
            mTimePickerDialog = null;
        }
    }

    /**
     * Every radio or switch change saves the full row at once: the changed value together with
     * that row's current time and its other value.
     */
    private void initListener() {
        aisle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Maps the checked button id to 0, 1 or 2. An id that matches none of the three leaves the
        // mode unchanged, but the row is still saved.
        rg_model1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_stop_1){
                    mode1=0;
                }else if(checkedId==R.id.rb_fresh_1){
                    mode1=1;
                }else if(checkedId==R.id.rb_automatic_1){
                    mode1=2;
                }
                savaData(1,time1,mode1,isopen1);
            }

        });
        rg_model2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_stop_2){
                    mode2=0;
                }else if(checkedId==R.id.rb_fresh_2){
                    mode2=1;
                }else if(checkedId==R.id.rb_automatic_2){
                    mode2=2;
                }
                savaData(2,time2,mode2,isopen2);
            }

        });
        rg_model3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_stop_3){
                    mode3=0;
                }else if(checkedId==R.id.rb_fresh_3){
                    mode3=1;
                }else if(checkedId==R.id.rb_automatic_3){
                    mode3=2;
                }
                // Rows 3 and 4 take the on flag from storage at this point instead of from the
                // field, and refresh the field with it before saving.
                isopen3 =TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[2],false);
                savaData(3,time3,mode3,isopen3);
            }

        });
        rg_model4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_stop_4){
                    mode4=0;
                }else if(checkedId==R.id.rb_fresh_4){
                    mode4=1;
                }else if(checkedId==R.id.rb_automatic_4){
                    mode4=2;
                }
                isopen4 =TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[3],false);
                savaData(4,time4,mode4,isopen4);

            }

        });

        // Each label records its zero-based row in selecttime before opening the picker; the
        // picked time is applied later in positiveListener.
        tv_choose_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecttime=0;
                mTimePickerDialog.showTimePickerDialog();
            }
        });
        tv_choose_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecttime=1;
                mTimePickerDialog.showTimePickerDialog();
            }
        });
        tv_choose_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecttime=2;
                mTimePickerDialog.showTimePickerDialog();
            }
        });
        tv_choose_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecttime=3;
                mTimePickerDialog.showTimePickerDialog();
            }
        });

        // A switch change updates that row's flag and saves it with the row's current time and
        // mode.
        swch_mode1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isopen1=isChecked;
                savaData(1,time1,mode1,isopen1);
            }
        });
        swch_mode2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isopen2=isChecked;
                savaData(2,time2,mode2,isopen2);
            }
        });
        swch_mode3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isopen3=isChecked;
                savaData(3,time3,mode3,isopen3);
            }
        });
        swch_mode4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isopen4=isChecked;
                savaData(4,time4,mode4,isopen4);
            }
        });
    }

    /**
     * Row numbers here are 1-based, unlike setTime and selecttime: savaData(3, ...) writes
     * IceTime[2], IceModel[2] and IceOpen[2]. All three keys are rewritten on each call, so the
     * time and mode arguments must already hold the row's current values.
     */
    void savaData(int i,int time,int mode,boolean isopen){
        TcnShareUseData.getInstance().setOtherDataInt(IceInfo.IceTime[i-1],time);
        TcnShareUseData.getInstance().setOtherDataInt(IceInfo.IceModel[i-1],mode);
        TcnShareUseData.getInstance().setOtherDataBoolen(IceInfo.IceOpen[i-1],isopen);


    }

    /**
     * The casts assume each id names a widget of the type it is cast to; any other widget type
     * throws ClassCastException.
     */
    private void initView() {
        tv_choose_time1 = (TextView) findViewById(R.id.tv_choose_time1);
        tv_choose_time2 = (TextView) findViewById(R.id.tv_choose_time2);
        tv_choose_time3 = (TextView) findViewById(R.id.tv_choose_time3);
        tv_choose_time4 = (TextView) findViewById(R.id.tv_choose_time4);
        aisle_back = (Button) findViewById(R.id.aisle_back);
        rg_model1 = (RadioGroup) findViewById(R.id.rg_model1);
        rg_model2 = (RadioGroup) findViewById(R.id.rg_model2);
        rg_model3 = (RadioGroup) findViewById(R.id.rg_model3);
        rg_model4 = (RadioGroup) findViewById(R.id.rg_model4);

        swch_mode1 =  (Switch)findViewById(R.id.swch_mode1);
        swch_mode2 =  (Switch)findViewById(R.id.swch_mode2);
        swch_mode3 =  (Switch)findViewById(R.id.swch_mode3);
        swch_mode4 =  (Switch)findViewById(R.id.swch_mode4);
    }


    /**
     * Builds the label text from the dialog's hour and minute with the same zero padding as
     * setTime. For example, hour 8 and minute 5 become 08：05 and are stored as 8*100+5 = 805.
     */
    @Override
    public void positiveListener() {
        int hour = mTimePickerDialog.getHour();
        int minute = mTimePickerDialog.getMinute();
        String timeText = "";
        if (hour > 9) {
            timeText = timeText + hour;
        } else {
            timeText = timeText + "0" + hour;
        }
        timeText+="：";
        if (minute > 9) {
            timeText+=minute;
        } else {
            timeText+="0";
            timeText+=minute;
        }
        // selecttime, set by the label clicked last, picks the row. Only the time is written here,
        // and the row's mode and flag stay as stored. A value outside 0..3 matches no case, so the
        // pick is dropped.
        switch (selecttime){
            case 0:
                tv_choose_time1.setText(timeText);
                time1=hour*100+minute;
                TcnShareUseData.getInstance().setOtherData(IceInfo.IceTime[0],time1);
                break;
            case 1:
                tv_choose_time2.setText(timeText);
                time2=hour*100+minute;
                TcnShareUseData.getInstance().setOtherDataInt(IceInfo.IceTime[1],time2);
                break;
            case 2:
                tv_choose_time3.setText(timeText);
                time3=hour*100+minute;
                TcnShareUseData.getInstance().setOtherDataInt(IceInfo.IceTime[2],time3);
                break;
            case 3:
                tv_choose_time4.setText(timeText);
                time4=hour*100+minute;
                TcnShareUseData.getInstance().setOtherDataInt(IceInfo.IceTime[3],time4);
                break;
        }


    }

    /**
     * Cancelling the picker changes no field, label or stored value.
     */
    @Override
    public void negativeListener() {

    }
}
