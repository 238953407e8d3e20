/*
 * Shows the machine's live slots in a paged grid and lets the operator add a range of slots,
 * delete the chosen ones, or open one slot for editing. onResume registers vendListener and loads
 * getAliveCoilAll into the adapter. The add and delete dialogs send requests to TcnBoardIF, and
 * the replies come back as VendEvent calls. Those calls share the isAdd and isDelete flags with
 * loadGoodsAisleData, close the busy dialog and refresh the grid. Replies count only while the
 * listener is registered, from onResume until onPause.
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
import com.tallanor.bcomm.standard.adapter.GoodsAisleAdapter;
import com.tallanor.bcomm.standard.dialog.GoodsAisleAddDialog;
import com.tallanor.bcomm.standard.dialog.GoodsAisleDeleteDialog;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.bcomm.standard.widget.pagerlayoutmanager.PagerGridLayoutManager;
import com.tallanor.bcomm.standard.widget.pagerlayoutmanager.PagerGridSnapHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * 货道管理
 */
public class GoodsAisleManageActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Log tag passed to every LoggerDebug and LoggerError call in this class.
     */
    private static final String TAG = GoodsAisleManageActivity.class.getSimpleName();

    /**
     * Created on the first showBusyDialog and then reused; shown while an add or delete request
     * waits for its reply, and closed from vendListener.
     */
    private OutDialog busyDialog = null;

    private TextView tvLastPage;
    private TextView tvNextPage;
    private TextView tvPageIndicator;
    private Button btAdd;
    private Button btDelete;
    private RecyclerView rvGoodsAisle;

    private PagerGridLayoutManager layoutManager;
    private GoodsAisleAdapter adapter;
    /**
     * Set by a delete reply; it lets the next loadGoodsAisleData show an empty slot list once
     * instead of queuing queryCoilTask, and is reset there.
     */
    private boolean isDelete = false;
    /**
     * Set when an add request is sent, so that the next slot-data reply (event 1) closes the busy
     * dialog; slot-data replies without it leave the dialog alone.
     */
    private boolean isAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored orientation setting is compared with the first entry of SCREEN_ORIENTATION; a
        // match locks portrait and any other value locks landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_bcomm_goods_aisle_manage);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        // Registration lasts only until onPause, so replies that arrive between onPause and the
        // next onResume are not handled by this screen.
        TcnBoardIF.getInstance().registerListener(vendListener);
        // Every return to the screen rereads the slots; with delay false, an empty list queues
        // queryCoilTask at once rather than after three seconds.
        loadGoodsAisleData(false);
        AppHelper.showAppHelper(GoodsAisleManageActivity.this, "http://www.baidu.com");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any queryCoilTask still queued on the grid view so that it does not run after
        // the activity is destroyed.
        if (queryCoilTask != null && rvGoodsAisle != null) {
            rvGoodsAisle.removeCallbacks(queryCoilTask);
        }
    }

    private void initView() {
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        btAdd = findViewById(R.id.bt_add);
        btAdd.setOnClickListener(this);
        btDelete = findViewById(R.id.bt_delete);
        btDelete.setOnClickListener(this);
        tvLastPage = findViewById(R.id.tv_last_page);
        tvLastPage.setOnClickListener(this);
        tvNextPage = findViewById(R.id.tv_next_page);
        tvNextPage.setOnClickListener(this);
        tvPageIndicator = findViewById(R.id.tv_page_indicator);
        rvGoodsAisle = findViewById(R.id.rv_goods_aisle);

        initRvGoodsAisle();
    }

    private void initRvGoodsAisle() {

        layoutManager = new PagerGridLayoutManager(
                5, 4, 1);
        layoutManager.sethGap(40);
        layoutManager.setvGap(40);
        layoutManager.setPaddingLeft(68);
        layoutManager.setPaddingRight(68);
        // The page listener keeps tvPageIndicator in step with the current page; onPageSizeChanged
        // only logs.
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "pageSize=" + pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "pageIndex=" + pageIndex);
                // pageIndex is zero-based, so index 0 with three pages in total reads 1/3.
                tvPageIndicator.setText((pageIndex + 1) + "/" + layoutManager.getTotalPage());
            }
        });
        layoutManager.setAllowContinuousScroll(false);
        rvGoodsAisle.setLayoutManager(layoutManager);
        // Besides swipes that this helper snaps to pages, the grid is paged from the previous and
        // next labels in onClick.
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rvGoodsAisle);

        adapter = new GoodsAisleAdapter();
        rvGoodsAisle.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press takes the page into its choosing state (or out of it); the editor does not open.
                GoodsAisleManageActivity.this.adapter.toggleDeleteState();
                return true;
            }
        });
        // A plain tap opens GoodsAisleEditActivity for that slot and passes the slot's coil id
        // under the extra key flag; a position with no item does nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (GoodsAisleManageActivity.this.adapter != null) {
                    Coil_info item = GoodsAisleManageActivity.this.adapter.getItem(position);
                    if (item != null) {
                        Intent intent = new Intent(GoodsAisleManageActivity.this, GoodsAisleEditActivity.class);
                        intent.putExtra("flag", item.getCoil_id());
                        startActivity(intent);
                    }
                }
            }
        });
        // Only taps on the select mark inside a cell are handled; they change the selection that
        // bt_delete later reads through getSelectedIds.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "---点击选择按钮---");
                if (view.getId() == R.id.iv_select_mark) {
                    GoodsAisleManageActivity.this.adapter.handleSelectItem(position, true);
                }
            }
        });
    }

    /**
     * A non-empty list is shown at once. A null or empty list is shown only right after a delete
     * reply; otherwise the grid keeps its data and queryCoilTask is queued on the grid view,
     * either now or after 3000 ms. Any copy queued earlier is removed first, so at most one is
     * pending.
     */
    private void loadGoodsAisleData(boolean delay) {
        List<Coil_info> slotNoList = TcnBoardIF.getInstance().getAliveCoilAll();
        if (slotNoList != null && !slotNoList.isEmpty()) {
            adapter.setNewData(slotNoList);
        } else {
            if (isDelete) {
                isDelete = false;
                adapter.setNewData(slotNoList);
            } else {
                if (delay) {
                    rvGoodsAisle.removeCallbacks(queryCoilTask);
                    rvGoodsAisle.postDelayed(queryCoilTask, 3 * 1000);
                } else {
                    rvGoodsAisle.removeCallbacks(queryCoilTask);
                    rvGoodsAisle.post(queryCoilTask);
                }
            }
        }
    }

    private Runnable queryCoilTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    private GoodsAisleDeleteDialog deleteDialog;

    /**
     * The dialog and its listener are built once. The listener reads getSelectedIds when the user
     * confirms, so it sends the selection as it stands at that moment.
     */
    private void showDeleteGoodsAisleDialog() {
        if (deleteDialog == null) {
            deleteDialog = new GoodsAisleDeleteDialog(GoodsAisleManageActivity.this);
            deleteDialog.setOnDeleteGoodsAisleListener(new GoodsAisleDeleteDialog.OnDeleteGoodsAisleListener() {
                @Override
                public void onDeleteGoodsAisle() {
                    showBusyDialog(getString(R.string.bcomm_deleting));
                    TcnBoardIF.getInstance().reqDeleteSlotNo(GoodsAisleManageActivity.this.adapter.getSelectedIds());
                }
            });
        }
        // The tip is rebuilt on every show; with three slots chosen, for example, the count 3 is
        // formatted into bcomm_slot_no_delete_tip.
        String deleteString = String.format(getString(R.string.bcomm_slot_no_delete_tip), adapter.getSelectedIds().size());
        deleteDialog.setDeleteInfo(deleteString);
        deleteDialog.show();
    }

    private GoodsAisleAddDialog addDialog;

    private void showAddGoodsAisleDialog() {
        if (addDialog == null) {
            addDialog = new GoodsAisleAddDialog(GoodsAisleManageActivity.this);
            // Confirming a range sets isAdd before reqAddShowSlotNo is sent, so the slot-data
            // reply that follows closes the busy dialog.
            addDialog.setOnAddGoodsAisleListener(new GoodsAisleAddDialog.OnAddGoodsAisleListener() {
                @Override
                public void onAddGoodsAisle(int startNo, int endNo) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "startNo=" + startNo + ",endNo=" + endNo);
                    isAdd = true;
                    showBusyDialog(getString(R.string.background_saving));
                    TcnBoardIF.getInstance().reqAddShowSlotNo(startNo, endNo);
                }
            });
        }
        addDialog.show();
    }


    /**
     * Board replies: 210 only shows its message, 1 reloads the grid and ends a pending add, and
     * 211 ends a delete; any other id falls through the switch untouched.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            Gson gson = new Gson();
            TcnBoardIF.getInstance().LoggerDebug(TAG, gson.toJson(cEventInfo));
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 210: // add slot reply
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---添加货道回调---");
                    // The add reply leaves the busy dialog open; it is closed by the slot-data
                    // reply handled under case 1.
                    TcnUtilityUI.getToast(GoodsAisleManageActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1: // slot data query reply
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "--获取货道数据---");
                    // With delay true, an empty result waits three seconds before queryCoilTask
                    // runs instead of running it straight away.
                    loadGoodsAisleData(true);
                    if (isAdd) {
                        cancelBusyDialog();
                        isAdd = false;
                    }
                    break;
                case 211: // delete slot reply
                    // Set here so that the next reload, from a slot-data reply or onResume, puts
                    // an empty list into the grid instead of queuing queryCoilTask.
                    isDelete = true;
                    // The selection is cleared whatever the reply reports, so a later delete needs
                    // a fresh choice.
                    adapter.clearSelectedIds();
                    cancelBusyDialog();
                    // A reply with no reason of its own (a list of slots) tells that the data is deleted.
                    TcnUtilityUI.getToast(GoodsAisleManageActivity.this, cEventInfo.m_lParam4 != null ? cEventInfo.m_lParam4 : getString(R.string.data_deleted));
                    break;
            }
        }
    };

    /**
     * One OutDialog serves both deleting and saving; each call puts the new message in its title
     * before showing it.
     */
    protected void showBusyDialog(String strmsg) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(GoodsAisleManageActivity.this, "", strmsg);
        }
        busyDialog.setNumber("");
        busyDialog.setTitle(strmsg);
        busyDialog.show();
    }

    /**
     * Does nothing if showBusyDialog has never been called.
     */
    protected void cancelBusyDialog() {
        if (null != busyDialog) {
            busyDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; the previous and next labels scroll the grid by one page
        // with animation.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_last_page) {
            layoutManager.smoothPrePage();
        } else if (id == R.id.tv_next_page) {
            layoutManager.smoothNextPage();
        } else if (id == R.id.bt_add) {
            showAddGoodsAisleDialog();
        } else if (id == R.id.bt_delete) {
            // Delete needs at least one chosen slot; with a null or empty selection a tip toast is
            // shown instead of the confirm dialog.
            if (adapter != null) {
                List<Integer> selectedIds = adapter.getSelectedIds();
                if (selectedIds != null && !selectedIds.isEmpty()) {
                    showDeleteGoodsAisleDialog();
                } else {
                    TcnUtilityUI.getToast(GoodsAisleManageActivity.this, getString(R.string.bcomm_slot_no_delete_empty_tip));
                }
            }
        }
    }
}
