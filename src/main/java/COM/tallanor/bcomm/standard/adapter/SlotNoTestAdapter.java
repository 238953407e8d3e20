/*
 * Shows a machine's slots as a grid of square cells and walks through them one at a time for a
 * ship test. setListData fills the grid in batches, convert draws each cell from its status (0
 * untested, 1 testing, 2 passed, 3 faulty), and testNextSlotNo stores the last result, advances
 * testingPosition and sends the next test request through TcnBoardIF. The walk moves on only when
 * testNextSlotNo is called, so each result has to be passed back through it.
 */
package com.tallanor.bcomm.standard.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.standard.model.SlotNumberEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SlotNoTestAdapter extends BaseQuickAdapter<SlotNumberEntity, BaseViewHolder> {
    /**
     * Columns per grid row, used only to size the cells in onItemViewHolderCreated.
     */
    private int columnCount = 10;
    /**
     * Index into getData() of the slot under test. It wraps to 0 after the last slot.
     */
    private int testingPosition = 0;

    public SlotNoTestAdapter() {
        super(R.layout.layout_bcomm_slot_number_test_item, null);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        View view = holder.itemView;
        //动态设置网格ItemView大小
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        //这里根据view中的所有父布局宽度+margin距离进行大致的设置
        int totalMarginWidth = (int) (16 * 9.5f);//view最左侧最右侧外边距之和
        int interItemWidth = (int) (32f * (columnCount - 1));//左右之外列之间边距
        // With a screen 1080 wide, the margins are (int)(16*9.5)=152 and the gaps 32*9=288, so
        // each cell is (1080-152-288)/10=64 wide.
        int itemWidth = (screenWidth - totalMarginWidth - interItemWidth) / columnCount;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        // Height equals width, so every cell is square.
        params.height = itemWidth;
        view.requestLayout();
    }

    @Override
    protected void convert(BaseViewHolder helper, SlotNumberEntity item) {
        TextView tvSlotNo = helper.getView(R.id.tv_slot_no);
        tvSlotNo.setText(String.valueOf(item.getSlotNo()));
        // Holders are recycled, so the loading view is reset before the status branches below set
        // the cell's look.
        helper.setVisible(R.id.iv_loading, false);

        ConstraintLayout layoutSlotNo = helper.getView(R.id.layout_slot_no);
        // Any status other than 0 to 3 leaves the cell as the previous binding drew it.
        int status = item.getSlotStatus();
        if (status == 0) { //未测试
            tvSlotNo.setVisibility(View.VISIBLE);
            ImageView ivLoading = (ImageView) helper.getView(R.id.iv_loading);
            // A recycled view may still carry the rotating animation from a row that was being
            // tested, so the animation is cancelled before the spinner is hidden.
            Animation anim = ivLoading.getAnimation();
            if (null != anim) {
                anim.cancel();
            }
            ivLoading.setVisibility(View.GONE);
            layoutSlotNo.setEnabled(true);
            layoutSlotNo.setSelected(false);
            tvSlotNo.setSelected(false);
        } else if (status == 1) { //测试中
            tvSlotNo.setVisibility(View.GONE);
            ImageView ivLoading = (ImageView) helper.getView(R.id.iv_loading);
            Animation anim = AnimationUtils.loadAnimation(helper.itemView.getContext(), R.anim.bcomm_circle_rotate);
            //匀速插值器
            anim.setInterpolator(new LinearInterpolator());
            ivLoading.startAnimation(anim);
            layoutSlotNo.setEnabled(true);
            layoutSlotNo.setSelected(false);
        } else if (status == 2) { //测试完成(无故障)
            tvSlotNo.setVisibility(View.VISIBLE);
            ImageView ivLoading = (ImageView) helper.getView(R.id.iv_loading);
            Animation anim = ivLoading.getAnimation();
            if (null != anim) {
                anim.cancel();
            }
            ivLoading.setVisibility(View.GONE);
            layoutSlotNo.setEnabled(true);
            layoutSlotNo.setSelected(true);
            tvSlotNo.setSelected(true);
        } else if (status == 3) { //测试完成(有故障)
            tvSlotNo.setVisibility(View.VISIBLE);
            ImageView ivLoading = (ImageView) helper.getView(R.id.iv_loading);
            Animation anim = ivLoading.getAnimation();
            if (null != anim) {
                anim.cancel();
            }
            ivLoading.setVisibility(View.GONE);
            // Statuses 2 and 3 differ only in these states: a passed cell is enabled and selected,
            // while a faulty one is disabled and only its text is selected.
            layoutSlotNo.setEnabled(false);
            layoutSlotNo.setSelected(false);
            tvSlotNo.setSelected(true);
        }
    }

    /**
     * Replaces the data, and null just empties the list. The old rows are announced as removed,
     * the new ones in batches of insert ranges rather than with one full refresh.
     */
    public void setListData(List<SlotNumberEntity> response) {
        if (null == response) {
            getData().clear();
            notifyDataSetChanged();
        } else {
            // oldCount is read before clearing so the removal can be announced for the rows that
            // were there.
            int oldCount = getData().size();
            getData().clear();
            notifyItemRangeRemoved(0, oldCount);
            int changeCount = 0;
            int lastPos = 0;
            int size = response.size();
            //分批插入数据并刷新对应范围(每20项一批)
            for (int i = 0; i < size; i++) {
                SlotNumberEntity entity = response.get(i);
                getData().add(entity);
                changeCount++;
                // For 45 entries, the ranges (0,20) and (20,20) are sent here, and the remaining 5
                // go out after the loop as (40,5).
                if (changeCount == 20) {
                    //当前最大数据角标值
                    lastPos = i + 1;
                    notifyItemRangeInserted(lastPos - changeCount, changeCount);
                    changeCount = 0; //重置变化总数
                }
            }
            // Flushes the last partial batch; when size is a multiple of 20, changeCount is 0 and
            // nothing more is sent.
            if (changeCount > 0) {
                //当前数据总数
                lastPos = size;
                notifyItemRangeInserted(lastPos - changeCount, changeCount);
            }
        }
    }

    /**
     * Stores lastSlotStatus on the slot at testingPosition, then marks the next slot as testing
     * and sends its ship test. Returns true when nothing is left to test (empty data, or past the
     * last slot with the index reset to 0). Returns false when a new test was sent.
     * testingPosition must lie inside getData().
     */
    public boolean testNextSlotNo(int lastSlotStatus) {
        if (null == getData() || getData().isEmpty()) {
            return true;
        } else {
            SlotNumberEntity tempEntity = getData().get(testingPosition);
            tempEntity.setSlotStatus(lastSlotStatus);
            notifyItemChanged(testingPosition);
            // The pre-increment moves the index past the finished slot: with 3 slots and position
            // 2 it becomes 3, resets to 0, and the run ends.
            if (++testingPosition >= getItemCount()) {
                testingPosition = 0; //重置测试货道索引
                return true;
            }
            SlotNumberEntity entity = getData().get(testingPosition);
            // Status 1 gives this cell its testing look on the refresh below.
            entity.setSlotStatus(1);
            //刷新最新测试项
            notifyItemChanged(testingPosition);
            //获取最新测试项货道号
            int slotNo = entity.getSlotNo();
            TcnBoardIF.getInstance().reqWriteDataShipTest(slotNo, slotNo);
            return false;
        }
    }

    public int getTestingPosition() {
        return testingPosition;
    }

}
