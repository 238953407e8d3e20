package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.OutWaterTimeDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Water dispensing debug (menu 808, water machines, board type 257): a slot's water time (kept
 * as the slot's heat time, which the slot lists show as the water time) is picked in
 * OutWaterTimeDialog and stored for that slot; the test dispenses from the slot through the board.
 */
public class DebugWaterSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /** The longest water time the dialog offers, in seconds. */
    private static final int MAX_WATER_TIME = 199;

    private EditText slotNoEdit;
    private TextView waterTimeText;
    private OutWaterTimeDialog waterTimeDialog;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_debug_water);
        slotNoEdit = (EditText) findViewById(R.id.water_slot_no);
        waterTimeText = (TextView) findViewById(R.id.water_time_text);
        Button setButton = (Button) findViewById(R.id.water_time_set);
        Button testButton = (Button) findViewById(R.id.water_test);
        setButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        setButtonListSize(setButton, testButton);
    }

    /** The slot typed in, or -1 when none is. */
    private int getSlotNo() {
        String text = slotNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.debug_water_slot_no));
            return -1;
        }
        return Integer.parseInt(text);
    }

    private void showWaterTime(int slotNo) {
        Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slotNo);
        int heatTime = coilInfo == null ? 0 : coilInfo.getHeatTime();
        waterTimeText.setText(getStringSkin(R.string.background_operations_water_time) + heatTime + "S");
    }

    @Override
    public void onClick(View v) {
        final int slotNo = getSlotNo();
        if (slotNo < 0) {
            return;
        }
        if (v.getId() == R.id.water_time_set) {
            Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(slotNo);
            int heatTime = coilInfo == null ? 0 : coilInfo.getHeatTime();
            if (waterTimeDialog == null) {
                waterTimeDialog = new OutWaterTimeDialog(getContext(), false);
            }
            waterTimeDialog.setData(getStringSkin(R.string.background_operations_water_time), heatTime, 0, MAX_WATER_TIME, "");
            waterTimeDialog.setSelectResultlistener(new OutWaterTimeDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String result) {
                    if (TextUtils.isEmpty(result) || !TextUtils.isDigitsOnly(result.trim())) {
                        return;
                    }
                    // The board stores it on its own thread; the text shows the time chosen.
                    TcnBoardIF.getInstance().reqUpdateHeatTime(slotNo, slotNo, Integer.parseInt(result.trim()));
                    waterTimeText.setText(getStringSkin(R.string.background_operations_water_time) + result.trim() + "S");
                }
            });
            waterTimeDialog.show();
        } else if (v.getId() == R.id.water_test) {
            showWaterTime(slotNo);
            TcnBoardIF.getInstance().reqWriteDataShipTest(slotNo, slotNo);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.debug_pm_twomenuid_water);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.PM_DEBUG;
    }
}
