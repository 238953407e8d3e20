/*
 * Shows the machine's live goods in a paged grid and lets the user edit, add or delete them. The
 * list is loaded from TcnBoardIF.getAliveGoodsAll on every resume, and again when the board
 * listener sees event 154 or a delete reply (212). The listener is registered in onResume and
 * removed in onPause, so board events only reach this page while it is in the foreground. Tapping
 * an item opens GoodsEditActivity for that goods, and the add button opens it with no goods. A
 * long press or the mark icon drives the adapter's choosing state, and the delete button sends one
 * delete request for each chosen ID after a confirm dialog.
 */
package com.tallanor.bcomm.standard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.standard.adapter.GoodsAdapter;
import com.tallanor.bcomm.standard.dialog.GoodsAisleDeleteDialog;
import com.tallanor.bcomm.standard.widget.pagerlayoutmanager.PagerGridLayoutManager;
import com.tallanor.bcomm.standard.widget.pagerlayoutmanager.PagerGridSnapHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class GoodsManageActivity extends ActivityBase implements View.OnClickListener {
    private final static String TAG = "GoodsManageActivity";

    private RecyclerView rvGoods;
    private GoodsAdapter adapter;
    private PagerGridLayoutManager layoutManager;
    private Button btAdd, btDelete;
    private TextView tvPageIndicator, tvLastPage, tvNextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置是否横屏 */
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(
                TcnCommon.SCREEN_ORIENTATION[0])) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_bcomm_goods_manage);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(vendListener);
        loadGoods();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        btAdd = findViewById(R.id.bt_add);
        btAdd.setOnClickListener(this);
        btDelete = findViewById(R.id.bt_delete);
        btDelete.setOnClickListener(this);
        tvLastPage = findViewById(R.id.tv_last_page);
        tvLastPage.setOnClickListener(this);
        tvNextPage = findViewById(R.id.tv_next_page);
        tvNextPage.setOnClickListener(this);
        tvPageIndicator = findViewById(R.id.tv_page_indicator);

        rvGoods = findViewById(R.id.rv_goods);
        initRvGoods();
    }

    private void initRvGoods() {
        // Sets up the paged grid: a 40 px gap each way and 68 px side padding, with the page
        // listener below driving the page label.
        layoutManager = new PagerGridLayoutManager(5,
                4, 1);
        layoutManager.sethGap(40);
        layoutManager.setvGap(40);
        layoutManager.setPaddingLeft(68);
        layoutManager.setPaddingRight(68);
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "pageSize=" + pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "pageIndex=" + pageIndex);
                int totalPage = layoutManager.getTotalPage();
                // Shows a 1-based page number, for example index 2 of 5 pages gives "3/5"; with no
                // pages it shows "0/0" rather than "1/0".
                tvPageIndicator.setText((totalPage == 0 ? 0 : pageIndex + 1) + "/" + totalPage);
            }
        });
        layoutManager.setAllowContinuousScroll(false);
        rvGoods.setLayoutManager(layoutManager);

        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(rvGoods);

        adapter = new GoodsAdapter();
        rvGoods.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press takes the page into its choosing state (or out of it); the editor does not open.
                GoodsManageActivity.this.adapter.toggleDeleteState();
                return true;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the tap when the adapter returns no goods for that position, so no empty
                // editor is opened.
                if (GoodsManageActivity.this.adapter != null) {
                    Goods_info goods = GoodsManageActivity.this.adapter.getItem(position);
                    if (goods != null) {
                        Intent intent = new Intent(GoodsManageActivity.this,
                                GoodsEditActivity.class);
                        // Only this path passes an ID; the add button starts the same activity
                        // without the extra.
                        intent.putExtra("goods_edit_id", goods.getID());
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "---点击选择按钮---");
                // Only the mark icon changes the choice; clicks on other child views are logged
                // and otherwise ignored.
                if (view.getId() == R.id.iv_select_mark) {
                    GoodsManageActivity.this.adapter.handleSelectItem(position, true);
                }
            }
        });
    }

    private void loadGoods() {
        // Replaces the whole adapter list with the board's current goods, so the list also
        // refreshes after returning from the editor.
        adapter.setNewData(TcnBoardIF.getInstance().getAliveGoodsAll());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_last_page) {
            layoutManager.smoothPrePage();
        } else if (id == R.id.tv_next_page) {
            layoutManager.smoothNextPage();
        } else if (id == R.id.bt_add) {
            intent = new Intent(GoodsManageActivity.this, GoodsEditActivity.class);
            startActivity(intent);
        } else if (id == R.id.bt_delete) {
            // The delete dialog opens only when at least one goods is chosen; otherwise a tip.
            if (adapter.getSelectedIds().isEmpty()) {
                TcnUtilityUI.getToast(GoodsManageActivity.this, getString(R.string.background_please_choose));
            } else {
                showDeleteGoodsDialog();
            }
        }
    }

    private GoodsAisleDeleteDialog deleteDialog;

    private void showDeleteGoodsDialog() {
        // The dialog is built once and reused. Its listener reads getSelectedIds when the user
        // confirms, not when it was built, so later choices are honoured.
        if (deleteDialog == null) {
            deleteDialog = new GoodsAisleDeleteDialog(GoodsManageActivity.this);
            deleteDialog.setOnDeleteGoodsAisleListener(new GoodsAisleDeleteDialog.OnDeleteGoodsAisleListener() {
                @Override
                public void onDeleteGoodsAisle() {
                    // One request a chosen goods; each reply (event 212) reloads the list.
                    for (String goodsId : adapter.getSelectedIds()) {
                        TcnBoardIF.getInstance().reqDeleteGoodsId(goodsId);
                    }
                }
            });
        }
        // The message is set again on every show, before the dialog appears.
        deleteDialog.setDeleteInfo(getString(R.string.background_goods_sure_to_delete));
        deleteDialog.show();
    }

    /**
     * 事件回调监听
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // 记录所有日志
            TcnBoardIF.getInstance().LoggerDebug(TAG, new Gson().toJson(cEventInfo));

            // Logging runs first, so even a null event leaves a log line before this early return.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // 获取商品数据
            if (cEventInfo.m_iEventID == 154) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "--获取商品数据---");
                loadGoods();
                // Returning here keeps a goods-data event from reaching the delete-reply branch.
                return;
            }

            // 删除商品的回复
            if (cEventInfo.m_iEventID == 212) {
                // The choice is cleared before reloading so IDs of deleted goods don't stay
                // chosen. With three goods chosen, three requests go out, and each reply clears
                // and reloads again.
                adapter.clearSelectedIds();
                loadGoods();
            }
        }
    };
}
