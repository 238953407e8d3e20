package com.tallanor.vending.shopping.fy.caropen;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogCarWmPay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm implements SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {

    private AutoPollRecyclerView m_RecyclerView;
    private TextView shopping_shu_text;
    List<Coil_info> infos = new ArrayList<>();
    List<Coil_info> refreshData = new ArrayList<>();

    // 选货接口
    private int totalNum = 0;
    private int failAndSuccess = 0;
    private int successTotal = 0;
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();
    private boolean isNayaxPay = false;
    private boolean isEnterCarPay = false;//进入购物车后，标志对话框是否是支付状态

    //动态测量底部UI高
    public int[] location;

    public boolean isLoading = false;

    public int ivKeyboardHeight = 0;

    private VendListener m_vendListener = new VendListener();
    //分页
    private ShopFenYeSlotAdapter shopAdapter;

    private RecyclerView searchRecyclerView;
    private AgeRemindDialog ageRemindDialog;

    //底部购物车
    private ShopCarWmAdapter shopCarAdapter;

    public Handler handler;

    /**
     * Measures the bottom keyboard view once, after its first layout pass, and caches the result;
     * later calls reuse the cached position and height instead of waiting for another layout.
     */
    private void getViewHeight() {
        if (isLoading) {
            setViewHeight();
        } else {
            ViewTreeObserver vto = ivKeyboard.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the measurement and recalculation run
                    // only once, not on every later layout pass.
                    ivKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    isLoading = true;
                    location = new int[2];
                    ivKeyboard.getLocationOnScreen(location);
                    ivKeyboardHeight = ivKeyboard.getHeight();
                    setViewHeight();
                }
            });
        }
    }

    //计算RecyclerView需要的范围
    private void setViewHeight() {
        DisplayMetrics dm = m_MainActivity.getResources().getDisplayMetrics();//获取手机屏幕的尺寸dm
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        //提取第一个x和第一个y轴坐标
        int x = location[0];
        int y = location[1];
        //窗口高度-标题高度-底部UI高度-status_layout高度()
        int add = 0;
        if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
            add = 50;
        }
        add = add + 230;
        int recyclerViewSize = heightPixels - y - ivKeyboardHeight - add;
        UICommon.getInstance().setRecyclerViewHeight(recyclerViewSize);
        String tmpWmSlot = TcnShareUseData.getInstance().getPageShowNumber();
        if (ysRecyclerView != null) {
            // The page setting is read as "a|b" and both parts are parsed as integers. Without a
            // "|", the current page size is kept and only update() runs.
            if (tmpWmSlot.contains("|")) {
                String[] tmpStr = tmpWmSlot.split("\\|");
                ysRecyclerView.setPageSize(Integer.parseInt(tmpStr[0]), Integer.parseInt(tmpStr[1]));
            }
            ysRecyclerView.update();
            // With more than 10 pages, the indicator is limited to half the screen width.
            if (ysRecyclerView.totalPage > 10) {
                if (rcv_indicator != null) {
                    ViewGroup.LayoutParams layoutParams = rcv_indicator.getLayoutParams();
                    layoutParams.width = widthPixels / 2;
                    rcv_indicator.setLayoutParams(layoutParams);
                }
            }
            //自动下滑
            if (TcnShareUseData.getInstance().getAutomaticPageTurn() && ysRecyclerView.handler != null) {
                // Resetting lastTime before sending message 0 makes auto page turning count its
                // interval from now.
                ysRecyclerView.lastTime = System.currentTimeMillis();
                ysRecyclerView.smoothScrollBy(0, 0);
                ysRecyclerView.handler.sendEmptyMessage(0); //启动播放
            }
        }
    }

    //购物车结算
    private void selectSlot(List<Integer> listShop) {
        totalNum = listShop.size();
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "", "", "串口nayax购物车结算 isSettlement = " + isSettlement);
            // The Nayax serial cart dialog opens only while isSettlement is set. The flag is
            // cleared before the dialog is built, so a second call does nothing until it is set
            // again.
            if (isSettlement) {
                TcnVendIF.getInstance().setNayaxIsSettlement(false);
                m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogCarWmPay.SettlePriceI() {
                    @Override
                    public void totalPrice(int value, BigDecimal totalPrice) {
                        ShopStandFenYeWmCarSlotUIType.this.totalPrice = totalPrice;
                        NaYaCardControl.getInstance().sendCardPrice(value, baseTypeHint53, baseTypeHint54);
                    }
                }, new DialogBase.IsPaymentTimeout() {
                    @Override
                    public void isTimeout(boolean isMachineSlotNoExists) {
                        // A payment timeout empties the cart only when the machine slot no longer
                        // exists.
                        if (isMachineSlotNoExists) {
                            cleanCars();
                        }
                    }
                }, goodsNameHashMap);
                m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismissDialogInterface();
                        isEnterCarPay = false;
                        // Closing without a Nayax payment in progress ends the cart payment state
                        // and cancels the pending card request. During a Nayax payment both are
                        // left as they are.
                        if (!isNayaxPay) {
                            isCarToPay = false;
                            ((DialogCarWmPay) dialog).cancelNayax();
                        }
                    }
                });
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
                isCarToPay = true;
            }
        } else if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
            // The YS pay dialog opens only when a pay total exists and a payment is in progress;
            // otherwise a hint toast is shown.
            if (!YsPayUtils.getInstall().getPayTotalInfo().isEmpty() && YsPayUtils.getInstall().isPaying()) {
                m_DialogPay = new DialogYsPay(m_MainActivity, 1);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
                isCarToPay = true;
            } else {
                TcnUtilityUI.getToast(m_MainActivity, baseTypeHint63);
            }
        } else {
            m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogBase.IsPaymentTimeout() {
                @Override
                public void isTimeout(boolean isMachineSlotNoExists) {
                    if (isMachineSlotNoExists) {
                        cleanCars();
                    }
                }
            }, goodsNameHashMap);
            m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isEnterCarPay = false;
                    isCarToPay = false;
                    dismissDialogInterface();
                }
            });
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
            isCarToPay = true;
            // Only this default branch marks the dialog as being in the cart payment state. Its
            // dismiss listener clears that mark again.
            isEnterCarPay = true;
        }
    }

    //年龄确认后结算购物车
    private void showAgeRemind(List<Integer> listShop, int age) {
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {
            return;
        }
        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean isShow) {
                if (isShow) {
                    selectSlot(listShop);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    //年龄确认后立即购买
    private void showAgeRemind(Coil_info coil_info, int age) {
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {
            return;
        }
        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean isShow) {
                if (isShow) {
                    showDialogPay(coil_info);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Looks for imageName as .png first, then .jpg, in the folder it creates if missing. If
     * neither file exists or decoding fails, the resource imageName2 is used.
     */
    private void initSelfImage(View view, String imageName, int imageName2) {
        File f = new File("/sdcard/TcnFolder/DzyImage");
        if (!f.exists()) {
            f.mkdirs();
        }
        //png
        String strFile = "/sdcard/TcnFolder/DzyImage/" + imageName + ".png";
        File file = new File(strFile);
        Bitmap bitmap = null;
        if (file.exists()) {  //如果文件存在
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            //jpg
            strFile = "/sdcard/TcnFolder/DzyImage/" + imageName + ".jpg";
            file = new File(strFile);
            if (file.exists()) {  //如果文件存在
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        if (bitmap == null) {
            view.setBackgroundResource(imageName2);
        } else {
            view.setBackground(new BitmapDrawable(m_MainActivity.getResources(), bitmap));
        }
    }

    private void initData() {
        if (il_paging_layout != null && m_RecyclerView != null) {
            il_paging_layout.setVisibility(View.VISIBLE);
            m_RecyclerView.setVisibility(View.GONE);
        }
        shopAdapter = new ShopFenYeSlotAdapter(m_MainActivity, infos, this, true);
        if (ysRecyclerView != null) {
            indicatorAdapter = new IndicatorAdapter();
            indicatorAdapter.createAdapter(m_MainActivity, null, new IndicatorAdapter.SelectListener() {
                @Override
                public void select(int position) {
                    if (ysRecyclerView != null) {
                        ysRecyclerView.setCurrentPage(position);
                    }
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false);
            rcv_indicator.setLayoutManager(layoutManager);
            rcv_indicator.setAdapter(indicatorAdapter);
            ysRecyclerView.setSlidListener(new YsRecyclerView.SlidListener() {
                @Override
                public void setPosition(int position) {
                    // Indicator position 1 is scrolled to as position 0.
                    if (position == 1) {
                        position = 0;
                    }
                    rcv_indicator.smoothScrollToPosition(position);
                }
            });
            ysRecyclerView.setIndicator(indicatorAdapter);
            ysRecyclerView.setAdapter(shopAdapter, false);
        }
    }

    //查询购物车数量
    private int getCarNum() {
        int carNum = 0;
        List<GoodsCarBean> goodsCarBeans = CommualCarData.getInstall().getListShop();
        for (GoodsCarBean bean : goodsCarBeans) {
            carNum = carNum + bean.getNum();
        }
        return carNum;
    }

    //清理购物车
    public void cleanCars() {
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        if (shopCarAdapter != null) {
            shopCarAdapter.refreshData();
        }
        if (shopping_shu_text != null) {
            shopping_shu_text.setText("");
            shopping_shu_text.setVisibility(View.GONE);
        }
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so vend events only arrive while this
        // screen is resumed.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();
        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();
        openEnterBackground = TcnShareUseData.getInstance().getOpenEnterBackground();
        screenInch = TcnShareUseData.getInstance().getScreenInch();
        automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();
        getViewHeight();
        initData();
        isRefresh = false;
        // After an 8 s delay, slots are queried only if no query is running and either no data is
        // loaded or a refresh was requested. The request flag is cleared before querying, so a
        // single request triggers one query.
        ysRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TcnVendIF.getInstance().isLoadingSlot()) {// 没查询中才查询
                    TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "isLoadingSlot false m_listData_count = " + m_listData_count);
                    {
                        if (m_listData_count <= 0 || TcnShareUseData.getInstance().IsNeedRefreshShopUI()) {
                            TcnShareUseData.getInstance().setNeedRefreshShopUI(false);
                            // 无数据，初始化的时候才去查询
                            TcnVendIF.getInstance().queryAliveCoil(); // 查询
                        }
                    }
                }
            }
        }, 8000);

        showUIType = TcnShareUseData.getInstance().getShopUIType();
        ysBoardType = TcnShareUseData.getInstance().getYsBoardType();

        isChooseLanguage = false;
        totalNum = 0;
        failAndSuccess = 0;
        if (shopping_shu_text != null) {
            shopping_shu_text.setVisibility(View.GONE);
        }

        //强制隐藏媒体广告
        hideMediaAd();
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // The first resume loads the view info and sends message 2 after 1 s. Later resumes drop
        // any pending message 2 and send it at once, so no copies pile up.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.removeMessages(2);
            h.sendEmptyMessage(2);
        }
        List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        // The shimmer placeholder runs until slot data exists. Otherwise any pending 809 is
        // replaced by one due in 1 s.
        if (aliveCoil == null || aliveCoil.isEmpty() || m_listData_count <= 0) {
            m_Shimmer.start(m_ShimmerTextView);
        } else {
            if (handler != null) {
                handler.removeMessages(809);
                handler.sendEmptyMessageDelayed(809, 1000);
            }
            if (m_ShimmerTextView != null) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }
        }
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }
        // Each resume starts with an empty in-memory cart.
        CommualCarData.getInstall().cleanData();
        shopCarAdapter.refreshData();
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1L, 1000L, null);
    }

    @Override
    public String getStrings(int id) {
        return m_MainActivity.getString(id);
    }

    private void visibleSearchLayout() {
        isShowLan = true;
        if (null != searchViewLayout) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initTitleBar() {
        TextView machineTitleBar = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (machineTitleBar == null) {
            return;
        }
        // Only in these connection modes does the machine id get an environment suffix: none for
        // 0, "T" for 1, "D" for any other value.
        if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
            int currentEnvironment = TcnShareUseData.getInstance().getCurrentEnvironment();
            if (currentEnvironment == 0) {
                machineTitleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            } else if (currentEnvironment == 1) {
                machineTitleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
            } else {
                machineTitleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
            }
        } else {
            machineTitleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ysRecyclerView != null) {
            // Stops the auto page turn messages. The cart is emptied on leaving, matching the
            // clear on resume.
            ysRecyclerView.handler.removeMessages(0);
        }
        cleanCars();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }
}
