/*
 * Base for these slot fragments: onCreateViewLazy inflates the subclass layout and then runs
 * initView, initAdapter and initData in that order, so data loading can rely on the adapters
 * already existing. While the fragment is resumed, mEventListener is registered with the
 * TcnBoardIF singleton and forwards every board event to onVendEvent, which subclasses extend.
 * Unregistering on stop keeps a stopped fragment from reloading its lists.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.bhyy;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.adapter.SHHFBaseAdapter;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class SHHFBaseFragment extends V2BaseLazyFragment {

    protected List<SlotInfo> mDataA = new ArrayList<>();
    protected List<SlotInfo> mDataB = new ArrayList<>();

    protected RecyclerView rlvA;
    protected RecyclerView rlvB;

    protected SHHFBaseAdapter adapterA;
    protected SHHFBaseAdapter adapterB;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initAdapter();
        initData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(mEventListener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo msg) {
            onVendEvent(msg);
        }
    };

    /**
     * Every event, whatever its id, first hides the loading layer. Only the ids listed below then
     * trigger a full reload through initData, and any other id stops after the hide.
     */
    protected void onVendEvent(VendEventInfo msg) {
        // 取消layer
        hideLoading();
        int eventID = msg.GetEventID();
        switch (eventID) {
            case 1:
            case 282:
            case 284:
            case 286:
            case 210:
            case 211:
            case 213:
            case 214:
                initData();
                break;
        }
    }

    /**
     * Abstract hooks, each called once from onCreateViewLazy. initData is also called again for
     * each matching board event.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initAdapter();

    protected abstract void initData();

    /**
     * Used by subclasses for their lists. An IndexOutOfBoundsException thrown while laying out
     * children is caught and written to both logs instead of propagating, so the fragment keeps
     * running even though that layout pass is left unfinished.
     */
    protected class MyLinearLayoutManager extends LinearLayoutManager {

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("mLog", "捕获的错误日志信息----    " + e.getMessage());
                logx("捕获的错误日志信息----     " + e.getMessage());
            }
        }
    }
}
