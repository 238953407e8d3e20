/*
 * A dialog that reads a start and an end slot number from two text fields, checks each one in
 * turn, and passes the resulting range to a registered listener. Pressing confirm runs the checks.
 * The first check that fails shows a toast and returns, so the dialog stays open for correction.
 * Each call to show clears both fields.
 */
package com.tallanor.bcomm.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.R;
import com.tallanor.ui.utils.TcnUtilityUI;

public class GoodsAisleAddDialog extends Dialog implements  View.OnClickListener{

    /**
     * Optional: when it is null, a valid entry just dismisses the dialog and the range goes
     * nowhere.
     */
    private OnAddGoodsAisleListener onAddGoodsAisleListener;

    public void setOnAddGoodsAisleListener(OnAddGoodsAisleListener onAddGoodsAisleListener) {
        this.onAddGoodsAisleListener = onAddGoodsAisleListener;
    }

    public interface OnAddGoodsAisleListener{
        void onAddGoodsAisle(int fromSlotNo, int toSlotNo);
    }


    public GoodsAisleAddDialog(Context context) {
        super(context, R.style.bcomm_dialog);
        setContentView(R.layout.dialog_bcomm_add_goods_aisle);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private EditText etStartSlotNo;
    private EditText etEndSlotNo;

    private void initView() {
        etStartSlotNo = findViewById(R.id.et_start_slot_no);
        etEndSlotNo = findViewById(R.id.et_end_slot_no);

        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Confirm is the only view given this click listener, so other ids are ignored.
        if (vId == R.id.bt_confirm) {
            handleClickAdd();
        }
    }

    private String getString(int id) {
        return getContext().getString(id);
    }

    private void handleClickAdd() {
        String slotNoStart = etStartSlotNo.getText().toString();
        String slotNoEnd = etEndSlotNo.getText().toString();

        // These zero defaults are never reported, because each is either replaced by a parsed
        // value or the method returns first.
        int iSlotNoStart = 0;
        int iSlotNoEnd = 0;
        if (TextUtils.isEmpty(slotNoStart)) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.bcomm_start_slot_no_empty_tip));
            return;
        }
        // Non-numeric text such as "abc" makes parseInt throw and shows the format tip. The
        // accepted range is 1 to 999 inclusive, so 0 or 1000 shows the range tip.
        try {
            iSlotNoStart = Integer.parseInt(slotNoStart);
            if (iSlotNoStart < 1 || iSlotNoStart > 999) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.bcomm_start_slot_no_range_tip));
                return;
            }
        } catch (Exception e) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.bcomm_start_slot_no_format_error_tip));
            return;
        }

        if (TextUtils.isEmpty(slotNoEnd)) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.bcomm_end_slot_no_empty_tip));
            return;
        }
        try {
            iSlotNoEnd = Integer.parseInt(slotNoEnd);
            if (iSlotNoEnd < 1 || iSlotNoEnd > 999) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.bcomm_end_slot_no_range_tip));
                return;
            }
        } catch (Exception e) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.bcomm_end_slot_no_format_error_tip));
            return;
        }
        if (onAddGoodsAisleListener != null) {
            // A reversed entry is reordered, so typing 12 then 5 reports (5, 12), and equal values
            // report a one-slot range.
            if (iSlotNoStart > iSlotNoEnd) {
                int temp = iSlotNoStart;
                iSlotNoStart = iSlotNoEnd;
                iSlotNoEnd = temp;
            }
            onAddGoodsAisleListener.onAddGoodsAisle(iSlotNoStart, iSlotNoEnd);
        }
        // This is reached only after both numbers have passed validation, whether or not a
        // listener is set.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The fields are cleared after super.show(), so each opening starts empty rather than
        // showing the last entry.
        etStartSlotNo.setText("");
        etEndSlotNo.setText("");
    }
}
