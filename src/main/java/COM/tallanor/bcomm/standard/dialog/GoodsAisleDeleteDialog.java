/*
 * A confirm-or-cancel dialog that displays a message supplied by the caller and, on confirm,
 * notifies a registered listener before closing. Both buttons dismiss it.
 */
package com.tallanor.bcomm.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallanor.bcomm.R;

public class GoodsAisleDeleteDialog extends Dialog implements View.OnClickListener {
    private OnDeleteGoodsAisleListener onDeleteGoodsAisleListener;

    public void setOnDeleteGoodsAisleListener(OnDeleteGoodsAisleListener onDeleteGoodsAisleListener) {
        this.onDeleteGoodsAisleListener = onDeleteGoodsAisleListener;
    }

    public GoodsAisleDeleteDialog(Context context) {
        super(context, R.style.bcomm_dialog);
        setContentView(R.layout.dialog_bcomm_delete_goods_aisle);
        tvTip = findViewById(R.id.tv_delete_info);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
    }

    /**
     * Assigned in the constructor, so setDeleteInfo works at any point after construction.
     */
    private TextView tvTip;

    public void setDeleteInfo(String info) {
        tvTip.setText(info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            dismiss();
        } else if (id == R.id.bt_confirm) {
            // With no listener set, confirm only closes the dialog.
            if (onDeleteGoodsAisleListener != null) {
                onDeleteGoodsAisleListener.onDeleteGoodsAisle();
            }
            dismiss();
        }
    }

    /**
     * The callback passes no data, so the dialog says nothing about what is being deleted.
     */
    public interface OnDeleteGoodsAisleListener {
        void onDeleteGoodsAisle();
    }
}
