/*
 * Dialog for editing one stock value for a group of slots. show() fills the property label, the
 * bracketed slot numbers and the first slot's stock. The up and down buttons step the number
 * within 0 to mMax. Confirm hands the parsed number to the OnSetPropListener set through
 * setSetPropListener, then closes. Views are only looked up in onCreate, so show() must run before
 * any view field is used.
 */
package com.tallanor.background.standard.fragment.load;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.load.model.SlotInfo;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.utils.ToastUtils;

import java.util.List;

public class SlotPropertyValue extends Dialog implements View.OnClickListener {

    private View btn_close;
    private TextView tv_title;
    private TextView tv_slot_no;
    private TextView tv_slot_prop;
    private View view_input;
    private View btn_down;
    private EditText ed_stock;
    private View btn_up;
    private View btn_cancel;
    private View btn_confirm;


    /**
     * mCur holds the stock shown when the dialog opens; mMax caps the up button and is set in
     * show().
     */
    private int mCur = 0;
    private int mMax = 0;

    public SlotPropertyValue(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_slot_load_propert);
        btn_close = (View) findViewById(R.id.btn_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_slot_no = (TextView) findViewById(R.id.tv_slot_no);
        tv_slot_prop = (TextView) findViewById(R.id.tv_slot_prop);

        view_input = (View) findViewById(R.id.view_input);
        btn_down = (View) findViewById(R.id.btn_down);
        ed_stock = (EditText) findViewById(R.id.ed_stock);
        btn_up = (View) findViewById(R.id.btn_up);

        btn_cancel = (View) findViewById(R.id.btn_cancel);
        btn_confirm = (View) findViewById(R.id.btn_confirm);


        btn_close.setOnClickListener(this);
        btn_down.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }


    public void show(String prop, List<SlotInfo> list) {
        // super.show() comes first because it runs onCreate on the first show, and the views
        // written below are only found there. The list needs at least one entry, since the first
        // slot's stock seeds the field.
        super.show();
        tv_slot_prop.setText(prop);
        tv_slot_no.setText(toArrString(list));

        mCur = list.get(0).stock;
        ed_stock.setText(String.valueOf(mCur));
        mMax = 199;

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_close || vId == R.id.btn_cancel) {
            dismiss();
        } else if (vId == R.id.btn_confirm) {
            // A blank or non-digital field sends 0. Only the step buttons clamp; confirm passes
            // the parsed number as it is.
            int edInt = getEdInt(ed_stock, 0);
            if (mSetPropListener != null) {
                mSetPropListener.onValue(edInt);
            }
            dismiss();
        } else if (vId == R.id.btn_down) {
            // Stepping reads the field, not mCur, so typed edits are kept. For example, "0" gives
            // -1, which shows a toast and leaves 0.
            int tmp = getEdInt(ed_stock, 0) - 1;
            if (tmp < 0) {
                ToastUtils.showToast(getContext(), R.string.bstand_slot_load_tips_5);
                tmp = 0;
            }
            ed_stock.setText(String.valueOf(tmp));
        } else if (vId == R.id.btn_up) {
            // For example, "199" gives 200, which is above mMax, so a toast shows and the field
            // stays 199.
            int tmp = getEdInt(ed_stock, 0) + 1;
            if (tmp > mMax) {
                ToastUtils.showToast(getContext(), R.string.bstand_slot_load_tips_4);
                tmp = mMax;
            }
            ed_stock.setText(String.valueOf(tmp));
        }
    }

    /**
     * Each number gets a trailing comma, so slots 3 and 5 show as "[3,5,]" and an empty list shows
     * as "[]".
     */
    private String toArrString(List<SlotInfo> list) {
        StringBuffer string = new StringBuffer();
        string.append("[");
        for (SlotInfo sl : list) {
            string.append(sl.no);
            string.append(",");
        }
        string.append("]");
        return string.toString();
    }

    /**
     * Returns vd when the field is missing, empty or rejected by TcnBoardIF.isDigital; otherwise
     * the text is parsed as an int.
     */
    private int getEdInt(EditText ed, int vd) {
        if (ed != null && !TextUtils.isEmpty(ed.getText())) {
            String tmpAt = ed.getText().toString();
            if (TcnBoardIF.getInstance().isDigital(tmpAt)) {
                return Integer.parseInt(tmpAt);
            }
        }
        return vd;
    }


    public interface OnSetPropListener {
        void onValue(int val);
    }

    private OnSetPropListener mSetPropListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SlotPropertyValue setSetPropListener(OnSetPropListener listener) {
        this.mSetPropListener = listener;
        return this;
    }

}
