package com.tallanor.background.standard.fragmentv2.tempset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.content.ConfigContant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 超温锁机 (menu 302): the over-temperature lock that the board's vend control checks. On, it
 * holds the threshold temperature (CheckTempLock; 0 is off), the minutes the temperature may stay
 * above it (InfoTempSelect) and the lock mode, slots or the whole machine (InfoTempLockType, an
 * "index~name" entry). Switching it on with no threshold stored offers 8.
 */
public class TempHighLockFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final int DEFAULT_LOCK_TEMP = 8;

    private Switch sw_temp_lock;
    private LinearLayout temp_lock_layout;
    private TextView tv_temp_lock_title;
    private TextView tv_lock_temp_title;
    private TextView tv_lock_time_title;
    private TextView tv_lock_type_title;
    private EditText et_lock_temp;
    private EditText et_lock_time;
    private Spinner sp_lock_type;
    private Button btn_lock_save;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_temp_high_lock);
        sw_temp_lock = (Switch) findViewById(R.id.sw_temp_lock);
        temp_lock_layout = (LinearLayout) findViewById(R.id.temp_lock_layout);
        tv_temp_lock_title = (TextView) findViewById(R.id.tv_temp_lock_title);
        tv_lock_temp_title = (TextView) findViewById(R.id.tv_lock_temp_title);
        tv_lock_time_title = (TextView) findViewById(R.id.tv_lock_time_title);
        tv_lock_type_title = (TextView) findViewById(R.id.tv_lock_type_title);
        et_lock_temp = (EditText) findViewById(R.id.et_lock_temp);
        et_lock_time = (EditText) findViewById(R.id.et_lock_time);
        sp_lock_type = (Spinner) findViewById(R.id.sp_lock_type);
        btn_lock_save = (Button) findViewById(R.id.btn_lock_save);

        tv_temp_lock_title.setText(getStringSkin(R.string.bg_two_menu_name_stand_302));
        tv_lock_temp_title.setText(getStringSkin(R.string.bstand_temp_lock_temp));
        tv_lock_time_title.setText(getStringSkin(R.string.background_info_time_title));
        tv_lock_type_title.setText(getStringSkin(R.string.background_info_lock_type));
        btn_lock_save.setText(getStringSkin(R.string.bstand_temp_lock_save));

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ConfigContant.PRICE_POINT_COUNT_TIME_LOCK_TYPE);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_lock_type.setAdapter(typeAdapter);

        showStored();
        // The listener is attached after the stored state is shown, so showing it writes nothing.
        sw_temp_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                temp_lock_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked && TcnShareUseData.getInstance().getCheckTempLock() == 0) {
                    et_lock_temp.setText(String.valueOf(DEFAULT_LOCK_TEMP));
                }
            }
        });
        btn_lock_save.setOnClickListener(this);
    }

    private void showStored() {
        int lockTemp = TcnShareUseData.getInstance().getCheckTempLock();
        sw_temp_lock.setChecked(lockTemp > 0);
        temp_lock_layout.setVisibility(lockTemp > 0 ? View.VISIBLE : View.GONE);
        et_lock_temp.setText(String.valueOf(lockTemp));
        et_lock_time.setText(TcnShareUseData.getInstance().getInfoTempSelect());
        String type = TcnShareUseData.getInstance().getInfoTempLockType();
        for (int i = 0; i < ConfigContant.PRICE_POINT_COUNT_TIME_LOCK_TYPE.length; i++) {
            if (ConfigContant.PRICE_POINT_COUNT_TIME_LOCK_TYPE[i].equals(type)) {
                sp_lock_type.setSelection(i);
            }
        }
    }

    /**
     * Stores the three values. Off stores threshold 0. On needs a whole-number threshold above 0
     * and whole minutes, since the board reads both as numbers.
     */
    private void save() {
        if (!sw_temp_lock.isChecked()) {
            TcnShareUseData.getInstance().setCheckTempLock(0);
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_over_debug_hint90));
            return;
        }
        String temp = et_lock_temp.getText().toString().trim();
        String minutes = et_lock_time.getText().toString().trim();
        int lockTemp;
        try {
            lockTemp = Integer.parseInt(temp);
            if (TextUtils.isEmpty(minutes) || Integer.parseInt(minutes) < 0) {
                throw new NumberFormatException(minutes);
            }
        } catch (NumberFormatException e) {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_temp_lock_input_error));
            return;
        }
        if (lockTemp <= 0) {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_temp_lock_input_error));
            return;
        }
        TcnShareUseData.getInstance().setCheckTempLock(lockTemp);
        TcnShareUseData.getInstance().setInfoTempSelect(minutes);
        TcnShareUseData.getInstance().setInfoTempLockType((String) sp_lock_type.getSelectedItem());
        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_over_debug_hint90));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_lock_save) {
            save();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_302);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.TEMP_EXCEED_LOCK;
    }
}
