/*
 * Lets a user reorder the rows of a vertical RecyclerView by dragging, with swiping turned off.
 * ItemTouchHelper asks for the movement flags, then calls onMove at each step of a drag, and
 * onMove passes both positions to the print-receipt adapter so it can shift its data.
 */
package com.tallanor.background.standard.fragmentv2.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.fragmentv2.adapter.CustomPrintReceiptAdapter;

public class DragItemCallBack  extends ItemTouchHelper.Callback {
    /**
     * onMove calls this directly, so it has to be set before a drag reaches onMove.
     */
    private CustomPrintReceiptAdapter adapter = null;

    public DragItemCallBack(CustomPrintReceiptAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed, and swipe flags of 0 turn off swiping in every
        // direction.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        //拿到当前拖拽到的item的viewHolder
        int fromPosition = viewHolder.getAbsoluteAdapterPosition();
        int toPosition = target.getAbsoluteAdapterPosition();
        //调用adapter的itemMove方法交换位置
        adapter.itemMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move happened, so the drag goes on from the new
        // position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //是否支持滑动 选择false
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
