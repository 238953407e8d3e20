/*
 * Shows the available, non-hidden slots from VendingDatabase in a ten-column grid and lets the
 * user toggle them. Confirm hands the selected slots to ConfirmClickListener. Slots already
 * holding the sku set through setSku are marked with position -1 when shown and cannot be toggled.
 * The slot list is loaded again on every show, so setSku must be called before show to take
 * effect.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.SelectSlotAdapter;
import com.tallanor.background.standard.widget.SelectSlotDecoration;
import com.tallanor.ui.utils.ScreenUtils;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.Slot;

import java.util.ArrayList;
import java.util.List;

public class SelectSlotDialog extends Dialog {
    private RecyclerView rvSlot;
    private SelectSlotAdapter selectSlotAdapter = new SelectSlotAdapter();
    private ConfirmClickListener confirmClickListener;
    /**
     * Starts as ""; setSku can replace it, including with null, which turns the marking in show
     * off.
     */
    private String sku = "";
    public SelectSlotDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        initView();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus a tenth, and height is the screen height minus two
        // tenths, using integer division. On a 1080×1920 screen this gives 972×1536.
        lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.getScreenWidth(context) / 10;
        lp.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getScreenHeight(context) * 2 / 10;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.rect_white_radius_40);
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public void show() {
        super.show();
        // The query runs on each show, so the grid reflects the database at that moment.
        List<Slot> slots = VendingDatabase.getInstance().getSlotDao().getSlotListAvailableNotHide();
        if (this.sku != null) {
            for (Slot slot: slots) {
                if (this.sku.equals(slot.commoditySku)) {
                    // position is set to -1 on the loaded Slot objects as a marker that the click
                    // handler checks to block toggling.
                    slot.position = -1;
                }
            }
        }
        selectSlotAdapter.update(slots);
    }

    private void initView() {
        setContentView(R.layout.bstand_dialog_select_slot);
        rvSlot = findViewById(R.id.rvSlot);
        rvSlot.setLayoutManager(new GridLayoutManager(getContext(), 10));
        rvSlot.setAdapter(selectSlotAdapter);
        rvSlot.addItemDecoration(new SelectSlotDecoration());
        // With no item animator, notifyItemChanged redraws the toggled cell without a change
        // animation.
        rvSlot.setItemAnimator(null);
        selectSlotAdapter.setItemClick(new SelectSlotAdapter.OnClickItemListener() {
            @Override
            public void onClick(int position, Slot slot) {
                if (slot.position == -1) {
                    return;
                }
                // Flips the slot's selection flag and redraws only that cell.
                slot.isSelected = !slot.isSelected;
                selectSlotAdapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if (confirmClickListener != null) {
                    List<Slot> slots = new ArrayList<>();
                    // Selected slots are collected in adapter order; the list is empty if nothing
                    // was selected, and it is still delivered.
                    for (Slot slot : selectSlotAdapter.getItems()) {
                        if (slot.isSelected) {
                            slots.add(slot);
                        }
                    }
                    confirmClickListener.onConfirmClick(slots);
                    dismiss();
                }

            }
        });

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without notifying the listener.
                dismiss();
            }
        });
    }

    public interface ConfirmClickListener {
        void onConfirmClick(List<Slot> slots);
    }
}
