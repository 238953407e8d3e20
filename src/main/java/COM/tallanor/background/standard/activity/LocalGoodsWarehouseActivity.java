/*
 * Lists stored commodities by category and assigns a tapped commodity's SKU and price to vending
 * slots. Slot IDs can arrive as an int array extra. When they are present, a tap writes the
 * commodity straight to those slots and closes the screen; otherwise a slot-selection dialog is
 * opened. Category and goods lists come from LiveData returned by CommodityRepo, and they are
 * fetched again on resume and after a cloud sync. Search, USB import and cloud download are
 * buttons. The download shows a progress dialog driven by GoodsInfoProgress values, where -1 and
 * -2 show failure toasts.
 */
package com.tallanor.background.standard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.BaseAdapter;
import com.tallanor.background.standard.adapter.GoodsLibraryAdapter;
import com.tallanor.background.standard.adapter.GoodsSortAdapter;
import com.tallanor.background.standard.dialog.SelectSlotDialog;
import com.tallanor.background.standard.model.CommodityRepo;
import com.tallanor.background.standard.model.GoodsType;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.repo.GoodsInfoProgress;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.VendingDatabase;
import com.ys.db.dao.SlotDao;
import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class LocalGoodsWarehouseActivity extends ActivityBase {

    private static final String TAG = "LocalGoodsWarehouseActivity";

    private TextView tv_title;
    private LinearLayout ll_back;

    private EditText et_searchGoodBySku;
    private Button search;
    private Button importData;
    private Button btDownloadGoodsInfo;

    private GoodsSortAdapter sortAdapter = new GoodsSortAdapter();
    private RecyclerView rv_sort;
    private GoodsLibraryAdapter goodsAdapter = new GoodsLibraryAdapter();
    private RecyclerView rv_goods;
    private SelectSlotDialog selectSlotDialog; // 选择货道的对话框

    /**
     * A null array leaves the extra unset, so onCreate reads null and the screen assigns slots
     * through the selection dialog instead of directly.
     */
    public static void startActivity(Context context, int[] slotIdList) {
        Intent intent = new Intent();
        intent.setClass(context, LocalGoodsWarehouseActivity.class);
        if (slotIdList != null) {
            intent.putExtra("slotId", slotIdList);
        }

        context.startActivity(intent);
    }

    /**
     * SlotId 数据
     */
    private int[] slotIdList;

    /**
     * Time of the last accepted download click in epoch milliseconds. Zero lets the first click
     * through; it is only updated when a download actually starts.
     */
    private long downloadClickTime = 0;
    /**
     * Created on the first accepted download and reused afterwards. While it is null, progress
     * values still raise their toasts but change no dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取Intent数据
        slotIdList = getIntent().getIntArrayExtra("slotId");

        setContentView(R.layout.bstand_activity_local_goods_warehouse);

        // slotIdList must be read before initView, because the adapter's set-slot flag and the tap
        // listener both depend on it.
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.local_goods_warehouse);
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        // Focus is moved to the title so the search field does not hold the initial focus.
        tv_title.requestFocus();
        tv_title.requestFocusFromTouch();

        ll_back = findViewById(R.id.layout_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalGoodsWarehouseActivity.this.finish();
            }
        });

        search = findViewById(R.id.search);
        importData = findViewById(R.id.importData);
        et_searchGoodBySku = findViewById(R.id.et_searchGoodBySku);

        rv_sort = findViewById(R.id.rv_sort);
        rv_sort.setLayoutManager(new LinearLayoutManager(this));
        rv_sort.setAdapter(sortAdapter);
        sortAdapter.setOnClickListener(new BaseAdapter.OnClickListener<BaseAdapter.BaseViewHolder, GoodsType>() {
            @Override
            public void onClick(BaseAdapter.BaseViewHolder holder, GoodsType item) {
                // The returned LiveData is ignored here, so the goods list changes only through
                // the observers registered in this screen.
                sortAdapter.setSelect(item);
                CommodityRepo.getInstance().fetchGoods(item);
            }
        });
        CommodityRepo.getInstance().fetchSort()
                .observe(this, new Observer<List<GoodsType>>() {
                    @Override
                    public void onChanged(List<GoodsType> goodsTypes) {
                        sortAdapter.update(goodsTypes);
                    }
                });

        // 判断是否需要设置商品
        goodsAdapter.setSetSlot(slotIdList == null, new GoodsLibraryAdapter.OnClickSetSlotListener() {
            //它代表RecyclerView中的一个项目(或item)。
            // 参数holder代表这个item的ViewHolder
            //它存储了每个item的视图和它们的数据。
            // 参数commodity代表这个item对应的数据
            @Override
            public void onClick(BaseAdapter.BaseViewHolder holder, Commodity commodity) {
                // Kept in a field because the dialog's confirm listener is created once and reads
                // this at confirm time, so it always uses the most recently tapped commodity.
                selectedCommodity = commodity;

                // 检查商品SKU是否为空
                if (selectedCommodity.sku == null) {
                    // 如果商品SKU为空，显示错误信息
                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.bstand_commodity_sku_is_empty));
                    return;
                }

                // 获取货道数据的Data Access Object (DAO)
                SlotDao slotDao = VendingDatabase.getInstance().getSlotDao();

                // 如果传入了货道ID，直接设置商品
                if (slotIdList != null) {
                    // Counts slots whose update changed a row, and unknown slot IDs are skipped.
                    // For example, with IDs {3, 5} where only 3 exists, the count is 1, which
                    // still counts as success and closes the screen. If nothing updates, no toast
                    // appears and the screen stays open.
                    int updateCount = 0;
                    for (int slotId : slotIdList) {
                        // 获取货道信息
                        Slot slot = slotDao.getSlotBySlotId(slotId);
                        if (slot != null) {
                            // 更新货道的商品SKU和价格
                            slot.commoditySku = selectedCommodity.sku;
                            slot.commodityPrice = selectedCommodity.price;
                            // 尝试更新货道信息
                            int i = slotDao.update(slot);
                            if (i > 0) {
                                updateCount++;
                            }
                        }
                    }

                    // 如果更新成功，显示成功信息并退出页面
                    if (updateCount > 0) {
                        ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.background_light_set_success));
                        finish();
                    }

                } else {
                    // 没有传入货道ID，打开选择货道的对话框
                    if (selectSlotDialog == null) {
                        // The dialog and its listener are built on the first tap and reused; the
                        // listener keeps the slotDao from that first tap.
                        selectSlotDialog = new SelectSlotDialog(LocalGoodsWarehouseActivity.this);
                        selectSlotDialog.setConfirmClickListener(new SelectSlotDialog.ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(List<Slot> slots) {
                                // 用户确认选择后，设置所有选中的货道的商品SKU和价格
                                for (Slot slot : slots) {
                                    slot.commoditySku = selectedCommodity.sku;
                                    slot.commodityPrice = selectedCommodity.price;
                                }
                                // 更新所有选中的货道的商品SKU和价格
                                int i = slotDao.updateList(slots);
                                if (i > 0) {
                                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.background_light_set_success));
                                }
                            }
                        });
                    }
                    // The SKU is passed on every tap before showing, because the dialog instance
                    // is shared across taps.
                    selectSlotDialog.setSku(selectedCommodity.sku);
                    selectSlotDialog.show();
                }

            }
        });
        rv_goods = findViewById(R.id.rv_goods);
        // Item change animations are disabled, so adapter updates redraw rows without animation.
        rv_goods.setItemAnimator(null);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(goodsAdapter);
        CommodityRepo.getInstance().fetchGoods(null)
                .observe(this, new Observer<List<Commodity>>() {
                    @Override
                    public void onChanged(List<Commodity> goods) {
                        goodsAdapter.update(goods);
                    }
                });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace is trimmed; an empty field is still passed to search.
                String sku = et_searchGoodBySku.getText().toString().trim();

                // Each click registers a further observer tied to this activity's lifecycle. An
                // empty result keeps the current list and only shows a toast.
                CommodityRepo.getInstance().search(sku)
                        .observe(LocalGoodsWarehouseActivity.this, new Observer<List<Commodity>>() {
                            @Override
                            public void onChanged(List<Commodity> goods) {
                                if (goods.isEmpty()) {
                                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this,getString(R.string.bstand_no_goods_error));
                                    return;
                                }
                                goodsAdapter.update(goods);
                            }
                        });
            }
        });


        importData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repository gets only a weak reference, so it does not by itself keep the
                // activity reachable.
                CommodityRepo.getInstance().loadUDisk(new WeakReference<>(LocalGoodsWarehouseActivity.this));
            }
        });

        btDownloadGoodsInfo = findViewById(R.id.btDownloadGoods);

        btDownloadGoodsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a V3 login the click is refused before the click time is recorded, so a
                // retry is allowed right away.
                if (!TcnShareUseData.getInstance().isLoginV3()) {
                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.bstand_please_wait_for_machine_login));
                    return;
                }

                // Throttles downloads to one per minute. If the last accepted click was at time T,
                // a click at T+30000 ms is refused, and one at T+60001 ms passes. Exactly 60000 ms
                // is still refused.
                if (System.currentTimeMillis() - downloadClickTime > 60 * 1000) {
                    //记录点击时间
                    downloadClickTime = System.currentTimeMillis();

                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(LocalGoodsWarehouseActivity.this);//实例化
                        progressDialog.setTitle(getString(R.string.background_notify_commu_and_wait));
                        progressDialog.setMessage(getString(R.string.bstand_background_requring_goods_info));
                        progressDialog.setMax(100);//设置最大值，进度条最大值
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式
                        progressDialog.setCanceledOnTouchOutside(false);// 点击屏幕Dialog不消失
                    }

                    // The dialog is reused, so progress left over from an earlier run is reset
                    // first.
                    progressDialog.setProgress(0);//重置进度为0
                    progressDialog.show();//显示dialog

                    // Only the request is sent here; progress comes back later through the
                    // GoodsInfoProgress observer below.
                    TcnBoardIF.getInstance().sendMsgToServer("SV_LOAD_CLOUD_GOODS_INFO", -1, -1, -1L, null, null, null);
                } else {
                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.bstand_please_do_not_click_twice_in_one_minute));
                }

            }
        });

        //注册
        GoodsInfoProgress.getInstance().observeProgress().observe(LocalGoodsWarehouseActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {

                // On -1 the dialog is closed with a timeout toast. The code then continues, so
                // setProgress(-1) still runs below.
                if (progress == -1) {
                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.bstand_request_timeout));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // On -2 only a toast is shown; the dialog stays open and its progress is set to -2
                // below.
                if (progress == -2) {
                    ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.bstand_part_of_data_update_fail));
                }

                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                    // Completion is 100 or more. The isShowing check means the success toast and
                    // refresh happen once per shown dialog, so further values of 100 or more after
                    // dismissal do nothing.
                    if (progress >= 100) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();

                            // After success, categories and the unfiltered goods list are fetched
                            // again, and the results reach the adapters through the existing
                            // observers.
                            ToastUtil.showToast(LocalGoodsWarehouseActivity.this, getString(R.string.bstand_sync_success));

                            //刷新
                            CommodityRepo.getInstance().fetchSort();
                            CommodityRepo.getInstance().fetchGoods(null);

                        }
                    }
                }

            }
        });

        //非中文环境调整字号
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            // setTextSize(float) uses scaled pixels, so these controls get 16 sp in any locale
            // whose language code is not zh.
            et_searchGoodBySku.setTextSize(16.0f);
            search.setTextSize(16.0f);
            importData.setTextSize(16.0f);
            btDownloadGoodsInfo.setTextSize(16.0f);
        }
    }

    /**
     * The last tapped commodity; it is null until the first tap and is read by both the direct
     * path and the dialog's confirm listener.
     */
    private Commodity selectedCommodity;

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume");
        // Runs on every return to the foreground, including right after onCreate, so both lists
        // are loaded again each time.
        CommodityRepo.getInstance().fetchSort();
        CommodityRepo.getInstance().fetchGoods(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause");
    }
}
