/*
 * Manages the commodity catalogue shown as a four-column grid. GoodsSettingViewModel loads
 * Commodity rows through DBManager into a LiveData list, which the observer sorts by extId and
 * pushes into GoodsListAdapter. The add and delete buttons share one CommodityManageDialog, whose
 * range callback calls insertCommoditys or deleteGoods on the view model. Results return as
 * TcnBoardIF vend events, and the listener shows their messages or reloads the list depending on
 * the event id. The view model's manager must be set before loadGoodsAisleData runs, and its
 * mDisposable is disposed when the view is destroyed.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.NoodleGoodsEditAct;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.dialog.CommodityManageDialog;
import com.tallanor.background.standard.dialog.viewmodel.GoodsTypeWithImgDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.adapter.GoodsListAdapter;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.viemodel.GoodsSettingViewModel;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.Commodity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsSettingFrag extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "GoodsSettingFrag";
    Button btAdd;
    Button btDel;
    Button btType;
    Button btInput;
    Button btOutput;
    RecyclerView rvGoods;

    GoodsSettingViewModel viewModel;
    GoodsListAdapter adapter;

    /**
     * Created on the first add or delete press and reused afterwards; only its add or delete mode
     * changes between uses.
     */
    private CommodityManageDialog m_DialogInputAddShow = null;

    private int delStart = 0;

    private int delEnd = 0;

    public GoodsSettingFrag() {

    }


    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_frag_goods_setting);
        btAdd = (Button) findViewById(R.id.bt_goods_add);
        btDel = (Button) findViewById(R.id.bt_goods_del);
        btType = (Button) findViewById(R.id.bt_goods_type);
        btInput = (Button) findViewById(R.id.bt_goods_input);
        btOutput = (Button) findViewById(R.id.bt_goods_output);
        // Any language setting other than "zh" sets 16sp text on the add, delete, input and output
        // buttons; the type button keeps its layout size.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            btAdd.setTextSize(16);
            btDel.setTextSize(16);
            btInput.setTextSize(16);
            btOutput.setTextSize(16);
        }
        btAdd.setOnClickListener(this);
        btDel.setOnClickListener(this);
        btInput.setOnClickListener(this);
        btOutput.setOnClickListener(this);
        btType.setOnClickListener(this);
        rvGoods = (RecyclerView) findViewById(R.id.rv_goods_list);
        // The view model is scoped to this fragment, and its DBManager must be assigned before
        // loadGoodsAisleData is called below.
        viewModel = new ViewModelProvider(this).get(GoodsSettingViewModel.class);
        viewModel.manager = DBManager.getInstance(getApplicationContext());
        initListView();
        // Registered when the view is created and on each start, removed in onFragmentStopLazy. toast() uses
        // requireContext(), which throws once the fragment is detached.
        TcnBoardIF.getInstance().registerListener(listener);
        // initListView runs first, so the adapter and the LiveData observer already exist when
        // this initial load publishes its list.
        viewModel.loadGoodsAisleData();

    }


    @Override
    protected int setMenuID() {
        return 1;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.app_goods_setting);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        TcnBoardIF.getInstance().registerListener(listener);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(listener);
    }


    private void initData() {

    }

    private void initListView() {
        adapter = new GoodsListAdapter();
        // Reuses a GridLayoutManager from the layout if there is one, otherwise creates one;
        // either way the span count is forced to 4.
        GridLayoutManager manager = (GridLayoutManager) rvGoods.getLayoutManager();
        if (manager == null) {
            manager = new GridLayoutManager(getContext(), 4);
        }
        manager.setSpanCount(4);
        rvGoods.setLayoutManager(manager);
        // Adds 20 px above and below every grid item and no horizontal spacing.
        rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 20, 0, 20);
            }
        });
        adapter.setOnClickListener(new BaseAdapterNew.OnClickListener<GoodsListAdapter.GoodsListViewHolder, Commodity>() {
            @Override
            public void onClick(GoodsListAdapter.GoodsListViewHolder viewHolder, Commodity info) {
                // Opens NoodleGoodsEditAct for the tapped commodity, passing only its id under the
                // "goods" extra.
                Intent intent = new Intent(requireContext(), NoodleGoodsEditAct.class);
                intent.putExtra("goods", info.getId());
                startActivity(intent);
            }
        });
        rvGoods.setAdapter(adapter);
        // The fragment itself is the lifecycle owner, so list updates are delivered only while it
        // is at least started.
        viewModel.goodsList.observe(this, new Observer<List<Commodity>>() {
            @Override
            public void onChanged(List<Commodity> goodsInfos) {
                // A null or empty list is only logged, and the adapter keeps whatever it showed
                // before.
                if (goodsInfos != null && !goodsInfos.isEmpty()) {
                    // Sorts in place before display, so the list held by the LiveData is reordered
                    // as well.
                    sortList(goodsInfos);
                    adapter.update(goodsInfos);
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is adapter size = " + goodsInfos.size());
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is null");
                }
            }
        });

    }

    /**
     * Orders by extId ascending by mapping the difference to -1, 0 or 1; for example, extIds 7 and
     * 3 give res 4, so 7 sorts after 3. Equal extIds keep their order because Collections.sort is
     * stable.
     */
    public void sortList(List<Commodity> list) {

        Collections.sort(list, new Comparator<Commodity>() {
            @Override
            public int compare(Commodity o1, Commodity o2) {
                int res = o1.getExtId() - o2.getExtId();
                if (res > 0) {
                    return 1;
                } else if (res < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Add and delete open the same dialog in different modes, and the type button opens
        // GoodsTypeWithImgDialog.
        if (v.getId() == R.id.bt_goods_add) {
            showCommodityManagerDialog(true);
        } else if (v.getId() == R.id.bt_goods_del) {
            showCommodityManagerDialog(false);
        } else if (v.getId() == R.id.bt_goods_input) {

        } else if (v.getId() == R.id.bt_goods_output) {

        } else if (v.getId() == R.id.bt_goods_type) {
            new GoodsTypeWithImgDialog(requireContext()).show();
        }
    }


    /**
     * 管理商品,
     *
     * @param bAdd
     */
    private void showCommodityManagerDialog(final boolean bAdd) {
        // The listener is attached only when the dialog is created, so it acts on the bAdd
        // reported by the dialog rather than the bAdd argument of this call.
        if (m_DialogInputAddShow == null) {
            m_DialogInputAddShow = new CommodityManageDialog(requireContext());
            m_DialogInputAddShow.setCancelable(false);
            m_DialogInputAddShow.setOnCommodityPativeListener(new CommodityManageDialog.onCommodityPativeListener() {
                @Override
                public void onCommodityPativeListener(boolean bAdd, int start, int end) {
                    if (bAdd){
                        insertCommodity(start, end);
                    }else {
                        deleteCommodity(start, end);
                    }

                }
            });
        }
        // setAdd runs on every call, so the reused dialog reflects whichever button was pressed.
        m_DialogInputAddShow.setAdd(bAdd);
        m_DialogInputAddShow.show();
    }



    /**
     * 添加或修改商品
     *
     * @param start
     * @param end
     */
    private void insertCommodity(int start, int end) {
        viewModel.insertCommoditys(start, end);
    }

    private void deleteCommodity(int start,int end){
        viewModel.deleteGoods(start,end);
    }

    /**
     * Handles board events by id, and the reload paths refresh the grid through the observer.
     * Event 213 reloads when m_lParam1 is positive and otherwise shows m_lParam4. Event 211 always
     * shows m_lParam4 and reloads only when m_lParam1 is 1. Event 210 only reloads, 190 only shows
     * a toast, and other ids are ignored.
     */
    private final TcnBoardIF.VendEventListener listener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before any field is read.
            if (cEventInfo == null) {
                LogUtils.dTag(TAG, "this cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 190: {
                    toast(cEventInfo.m_lParam4);
                }
                break;
                case 213: {
                    if (cEventInfo.m_lParam1 > 0) {
                        viewModel.loadGoodsAisleData();
                    } else {
                        toast(cEventInfo.m_lParam4);
                    }

                }
                break;
                case 210: {
                    viewModel.loadGoodsAisleData();
                }
                break;
                case 211: {
                    toast(cEventInfo.m_lParam4);
                    if (cEventInfo.m_lParam1 == 1) {
                        viewModel.loadGoodsAisleData();
                    }
                }
                break;
            }
        }
    };


    private void toast(String msg) {
        TcnUtilityUI.getToast(requireContext(), msg);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Disposes the view model's subscriptions together with the view, since the view model can
        // outlive it; the isDisposed check skips a second dispose.
        if (!viewModel.mDisposable.isDisposed()) {
            viewModel.mDisposable.dispose();
        }

    }
}
