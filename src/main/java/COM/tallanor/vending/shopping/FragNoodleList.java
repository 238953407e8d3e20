/*
 * Shows a four-column grid of commodities filtered by the "type" argument, and runs the
 * detail-then-pay dialog flow when an item is tapped. onResume registers a vend-event listener
 * with the TcnVendIF singleton and loads the list. Events 155 and 157 reload the list, and
 * onDestroyView unregisters the listener. A tap opens one reused detail dialog. Its callback opens
 * one reused pay dialog, whose own callback dismisses the detail dialog.
 */
package com.tallanor.vending.shopping;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.dialog.NoodelDetailDialog;
import com.tallanor.vending.dialog.NoodelPayDialog;
import com.tallanor.vending.dialog.NoodelPayResultDialog;
import com.tallanor.vending.dialog.NoodelShipDialog;
import com.tallanor.vending.shopping.adapter.NoodelAdapter;
import com.ys.db.entity.Commodity;

import java.util.List;

public class FragNoodleList extends Fragment {

    /**
     * One listener instance is kept so the same object is passed to both registerListener and
     * unregisterListener.
     */
    private final FragNoodleList.VendListener m_vendListener = (new FragNoodleList.VendListener());

    private RecyclerView rvNoodles;

    private NoodelAdapter adapter;

    private View goods_shimmer_tv_loading;

    private NoodelPayResultDialog payResultDialog;

    private NoodelShipDialog shipDialog;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_frag_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rvNoodles = view.findViewById(R.id.rv_noodles);
        goods_shimmer_tv_loading = view.findViewById(R.id.goods_shimmer_tv_loading);

        // 设置列表
        GridLayoutManager layoutManager = null;
        // A layout manager already set on the RecyclerView is reused, and the cast assumes it is a
        // GridLayoutManager. Either way the grid ends up with 4 spans.
        RecyclerView.LayoutManager layoutManager1 = rvNoodles.getLayoutManager();
        if (layoutManager1 != null) {
            layoutManager = (GridLayoutManager) layoutManager1;
            layoutManager.setSpanCount(4);
        } else {
            layoutManager = new GridLayoutManager(requireContext(), 4);
        }

        rvNoodles.setLayoutManager(layoutManager);

        // 设置适配器
        adapter = new NoodelAdapter();
        rvNoodles.setAdapter(adapter);

        // 设置间隔
        rvNoodles.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets 10 px on every side, so neighbouring items sit 20 px apart and
                // items at the edges sit 10 px in.
                outRect.set(10, 10, 10, 10);
            }
        });

        // 设置点击
        adapter.setOnClickListener((holder, commodity) -> {
            // Rapid repeat taps are dropped so the dialog is not opened twice.
            if (TcnUtilityUI.isFastClick()) return;
            // The detail dialog is created once and reused; each tap only swaps its commodity and
            // its callback.
            if (dialog == null) {
                dialog = new NoodelDetailDialog(getContext());
            }
            dialog.setData(commodity);
            dialog.setListener(() -> {

                // 显示支付
                showPayDialog(commodity);

            });
            dialog.show();
            // Each time the detail dialog opens, 60 is passed again to reqTimeCount on the
            // singleton.
            TcnVendIF.getInstance().reqTimeCount(60);
        });


    }

    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {

            // Only these two event IDs trigger a reload; every other event is ignored.
            switch (vendEventInfo.m_iEventID) {
                case 155:
                case 157:
                    submitList();
                    break;
            }

        }

    }

    private NoodelDetailDialog dialog;
    private NoodelPayDialog payDialog;

    /**
     * 显示支付对话框
     */
    private void showPayDialog(Commodity data) {
        // The pay dialog is created lazily and reused. Its listener is replaced on each call, so
        // it always refers to the current detail dialog.
        if (payDialog == null) {
            payDialog = new NoodelPayDialog(getContext());
        }
        payDialog.setListener(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        payDialog.setData(data);
        payDialog.show();
    }

    /**
     * 更新数据
     */
    private void submitList() {
        // A hidden fragment skips the reload, so its grid keeps its old items until a later call
        // finds it visible.
        if (isHidden()) return;

        // The loading view is shown and hidden within this one synchronous call.
        goods_shimmer_tv_loading.setVisibility(View.VISIBLE);

        // This needs arguments to be set. A null type, or one equal to the "all" label, loads
        // every commodity.
        String type = getArguments().getString("type");
        List<Commodity> goodsList;

        if (type != null && !type.equals(getString(R.string.app_type_all))) {
            goodsList = TcnVendIF.getInstance().getCommodityList(type);
        } else {
            goodsList = TcnVendIF.getInstance().getCommodityListAll();
        }

        goods_shimmer_tv_loading.setVisibility(View.GONE);

        adapter.update(goodsList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with the unregister call in onDestroyView.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        submitList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }
}
