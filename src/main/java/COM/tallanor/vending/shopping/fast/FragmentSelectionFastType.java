/*
 * A fragment that shows the fast-select grid of vending slots, loads slot data from TcnVendIF and
 * opens a payment dialog when a tile is tapped. onCreateView builds the grid and its adapter, and
 * onResume registers the vend listener and loads the slots. If the controller has no live slots,
 * the fragment asks it to query them. When the slot-info event arrives, loading runs again, and if
 * the result is still empty it retries after a 3-second delay. onPause unregisters the listener,
 * and onDestroy cancels any pending query and closes an open dialog.
 */
package com.tallanor.vending.shopping.fast;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionFastType extends Fragment {

    private FastAdapter adapter;// 商品货道适配器
    private RecyclerView rvGoodsAisle;// 商品货道
    private Context mContext = null;// 上下文
    private static final String TAG = "FragmentSelectionType0";// 打印标记
    private List<Coil_info> coilInfoList = new ArrayList<Coil_info>();

    private DialogPayFastShape m_DialogPay = null;

    public FragmentSelectionFastType() {
    }

    /**
     * This constructor supplies the context up front; with the no-argument constructor,
     * onCreateView falls back to the hosting activity.
     */
    public FragmentSelectionFastType(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.app_fragment_commodity_selection_fast_type, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        rvGoodsAisle = (RecyclerView) view.findViewById(R.id.rv_top);
        initRecyclerView();
    }

    /**
     * 初始化界面
     */

    private void initRecyclerView() {
        if (rvGoodsAisle != null) {
            // The screen size picks 3 or 4 columns, and the spacing decoration reads the same span
            // count to find the first and last columns.
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                rvGoodsAisle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            } else {
                rvGoodsAisle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            }
            //设置四周间隔
            rvGoodsAisle.addItemDecoration(new RecyclerViewSpacesItemDecoration(20, 40, ((GridLayoutManager) rvGoodsAisle.getLayoutManager()).getSpanCount()));
            adapter = new FastAdapter(coilInfoList, mContext);
            // 点击事件
            adapter.setOnHandleAisleListener(new FastAdapter.OnHandleAisleListener() {

                @Override
                public void onItemView(int position, Coil_info data) {

                    // Taps are ignored while the fragment is hidden, and also when they follow the
                    // previous tap too quickly.
                    if (FragmentSelectionFastType.this.isHidden()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
                        return;
                    }

                    if (TcnUtilityUI.isFastClick()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                        return;
                    }

                    TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + position + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());

                    // The slot is selected in the controller before the payment dialog is shown.
                    TcnVendIF.getInstance().reqSelectSlotNo(data.getCoil_id());

                    // The dialog is built once, with the data of the first slot tapped, and the
                    // same instance is shown again on later taps.
                    if (m_DialogPay == null) {
                        m_DialogPay = new DialogPayFastShape(mContext, data);
                    }

                    m_DialogPay.show();

                }
            });
            rvGoodsAisle.setAdapter(adapter);
        }
    }

    /**
     * 加载商品货道数据
     */

    private void loadGoodsAisleData(boolean isFromEvent) {
        // A null or empty result counts as having no slot data yet.
        List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        if (aliveCoil == null || aliveCoil.isEmpty()) {
            // 无货道数据时重新查询，事件触发的延迟3秒
            if (isFromEvent) {
                // Clearing pending callbacks before posting leaves at most one queued query. On
                // the event-driven path the query waits 3 seconds, which spaces out repeated
                // queries while the controller keeps reporting no slots.
                rvGoodsAisle.removeCallbacks(queryCoilTask);
                rvGoodsAisle.postDelayed(queryCoilTask, 3 * 1000);
            } else {
                rvGoodsAisle.removeCallbacks(queryCoilTask);
                rvGoodsAisle.post(queryCoilTask);
            }
        } else {
            coilInfoList.clear();
            // The field and the adapter both end up holding the controller's returned list.
            coilInfoList = aliveCoil;
            adapter.setNewData(aliveCoil);
        }
    }

    /**
     * Only asks the controller to query again; the result comes back through vendListener's
     * slot-info event.
     */
    private Runnable queryCoilTask = new Runnable() {

        @Override
        public void run() {
            TcnVendIF.getInstance().queryAliveCoil();
        }
    };

    private TcnVendIF.VendEventListener vendListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            if (cEventInfo == null) {
                TcnVendIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                // 货道信息
                case 1: {
                    // 更新货道信息
                    TcnVendIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // Reloads with isFromEvent true, so an empty result is retried after the delay
                    // rather than right away.
                    loadGoodsAisleData(true);
                    break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registration here is paired with unregistration in onPause, so events are handled only
        // while the fragment is resumed.
        TcnVendIF.getInstance().registerListener(vendListener);

        loadGoodsAisleData(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        TcnVendIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any queued or delayed query, so the controller is not asked again after the
        // fragment is gone.
        if (queryCoilTask != null && rvGoodsAisle != null) {
            rvGoodsAisle.removeCallbacks(queryCoilTask);
        }

        // The dialog is closed only if it is showing, so it cannot outlive the fragment's screen.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            m_DialogPay.dismiss();
            m_DialogPay.cancel();
        }
    }

    /**
     * Gives grid cells horizontal gaps that depend on their column. With 4 columns, a left value
     * of 20 and a center value of 40, the first column gets 20 on the left and 10 on the right,
     * the last column gets 10 and 20, and middle columns get 10 on each side. Neighbouring tiles
     * therefore sit 20 apart, the outer edges are 20, and every cell gets a top offset of 10.
     */
    class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int itemSpaceLeft;
        private int itemSpaceCenter;
        private int itemNum;

        public RecyclerViewSpacesItemDecoration(int itemSpaceLeft, int itemSpaceCenter, int itemNum) {
            this.itemSpaceLeft = itemSpaceLeft;
            this.itemSpaceCenter = itemSpaceCenter;
            this.itemNum = itemNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int childAdapterPosition = parent.getChildAdapterPosition(view);

            int childCount = parent.getChildCount();

            // No offsets are set while the RecyclerView has no attached children.
            if (childCount > 0) {

                if (childAdapterPosition % itemNum == 0) {

                    outRect.left = itemSpaceLeft;
                    outRect.right = itemSpaceCenter / 4;

                } else if (childAdapterPosition % itemNum == itemNum - 1) {

                    outRect.left = itemSpaceCenter / 4;
                    outRect.right = itemSpaceLeft;
                } else {

                    outRect.left = itemSpaceCenter / 4;
                    outRect.right = itemSpaceCenter / 4;
                }
                outRect.top = 10;

            }

        }

    }
}
