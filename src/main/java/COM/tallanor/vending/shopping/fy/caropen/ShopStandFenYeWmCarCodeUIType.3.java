package com.tallanor.vending.shopping.fy.caropen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogCarWmPay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {

    public Handler handler;

    private boolean isEnterCarPay = false;


    private RecyclerView searchRecyclerView;
    private ShopFenYeWmCodeAdapter shopAdapter;
    private ShopCarWmAdapter shopCarAdapter;

    private AutoPollRecyclerView m_RecyclerView;

    private TextView shopping_shu_text;


    List<UIGoodsInfo> infos = new ArrayList<>();
    List<UIGoodsInfo> refreshData = new ArrayList<>();

    private VendListener m_vendListener = new VendListener();

    boolean isRefresh = false;


    private int totalNum = 0;
    private int failAndSuccess = 0;
    private int successTotal = 0;
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();

    private boolean isNayaxPay = false;/*纳亚克支付*/

    public boolean isLoading = false;


    public int ivKeyboardHeight = 0;


    public int[] location;

    private void setViewHeight() {
        DisplayMetrics dm = m_MainActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int balancePrint = location[0];
        int top = location[1];

        int advertHeight = TcnShareUseData.getInstance().getAdvertisingTipsPlace() ? 50 : 0;
        int RecyclerViewHeight = 230 + advertHeight;
        // Space left for the goods grid is the screen height minus the grid's top, the keyboard
        // and a fixed 230 px strip, plus 50 px more when the advert tips bar is on. Example: 1920
        // − 200 − 600 − 280 = 840. Needs location to hold at least the x and y values.
        int shopNumberHeight = screenHeight - top - ivKeyboardHeight - RecyclerViewHeight;
        UICommon.getInstance().setRecyclerViewHeight(shopNumberHeight);

        // The setting is "rows|columns", both integers. Without a "|" the current page size is
        // kept.
        String pageShowNumber = TcnShareUseData.getInstance().getPageShowNumber();
        if (ysRecyclerView != null) {
            if (pageShowNumber.contains("|")) {
                String[] split = pageShowNumber.split("\\|");
                int row = Integer.parseInt(split[0]);
                int column = Integer.parseInt(split[1]);
                ysRecyclerView.setPageSize(row, column);
            }
            ysRecyclerView.update();

            // With more than 10 pages the indicator strip is set to half the screen width.
            if (ysRecyclerView.totalPage > 10 && rcv_indicator != null) {
                ViewGroup.LayoutParams layoutParams = rcv_indicator.getLayoutParams();
                layoutParams.width = screenWidth / 2;
                rcv_indicator.setLayoutParams(layoutParams);
            }


            if (TcnShareUseData.getInstance().getAutomaticPageTurn()) {//是否开启自动翻页
                if (ysRecyclerView.handler != null) {
                    // Resetting lastTime before posting message 0 restarts the auto page-turn
                    // timer from now.
                    ysRecyclerView.lastTime = System.currentTimeMillis();
                    ysRecyclerView.smoothScrollBy(0, 0);
                    ysRecyclerView.handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * Starts a new cart purchase. The success and failure counters are reset for this batch, and
     * totalNum is the number of slots bought. Any open pay dialog is dismissed first, so only one
     * pay dialog exists at a time.
     */
    private void selectSlot(List<Integer> buyList) {
        totalNum = buyList.size();
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//是否开启纳亚克刷卡器
            TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "", "串口nayax购物车结算 isSettlement = " + isSettlement);
            if (isSettlement) {
                m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogCarWmPay.SettlePriceI() {
                    // Only with settlement enabled is a card-reader dialog shown; otherwise this
                    // branch leaves no pay dialog open.
                    @Override
                    public void totalPrice(int price, BigDecimal totalPrice) {
                        TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "", "纳亚克刷卡器结算" + price);

                        // The total is stored before the price goes to the card reader.
                        ShopStandFenYeWmCarCodeUIType.this.totalPrice = totalPrice;
                        NaYaCardControl.getInstance().sendCardPrice(price, baseTypeHint53, baseTypeHint54);
                    }
                }, (isPaymentTimeout) -> {
                    // A payment timeout empties the cart. Other outcomes leave it as is.
                    if (isPaymentTimeout) {
                        cleanCars();
                    }
                }, goodsNameHashMap);
                m_DialogPay.setOnDismissListener(dialog -> {
                    // Dismissing by any route clears both pay flags. The card reader is cancelled
                    // unless isNayaxPay is set.
                    isCarToPay = false;
                    isEnterCarPay = false;
                    if (!isNayaxPay) {
                        ((DialogCarWmPay) dialog).cancelNayax();
                    }


                });
                m_DialogPay.show();
                isCarToPay = true;
            }

        } else {
            if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
                // The Ys payment dialog opens only when a pay total exists and a payment is in
                // progress. Otherwise only a toast is shown.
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
                m_DialogPay = new DialogCarWmPay(m_MainActivity, (isPaymentTimeout) -> {
                    isEnterCarPay = false;
                    if (isPaymentTimeout) {
                        cleanCars();
                    }
                }, goodsNameHashMap);
                m_DialogPay.setOnDismissListener(dialog -> isCarToPay = false);

                m_DialogPay.show();
                isCarToPay = true;
                // Only this default cart dialog sets isEnterCarPay. Its timeout callback clears it
                // again.
                isEnterCarPay = true;
            }
        }
    }


    private AgeRemindDialog ageRemindDialog;

    private void showAgeRemind(List<Integer> data, int age) {
        // A request made while the dialog is already showing is dropped, so the pending listener
        // is not replaced mid-confirmation.
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {//如果正在显示中过滤
            return;
        }

        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);

        }
        // One dialog is reused, so the listener is replaced on every call. Only a confirmed age
        // continues to payment.
        ageRemindDialog.setOnAgeRemindListener(isOk -> {
            if (isOk) {
                selectSlot(data);
            }

        });

        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Single-item version of the age check. Confirming opens the pay dialog for this slot instead
     * of the cart settlement.
     */
    private void showAgeRemind(Coil_info info, int age) {
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {//如果正在显示中过滤
            return;
        }

        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);

        }
        ageRemindDialog.setOnAgeRemindListener(isOk -> {
            if (isOk) {
                showDialogPay(info);
            }

        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }


    /**
     * 从SD卡加载自定义图片作为背景，不存在时使用默认资源
     */
    private void initSelfImage(View view, String goodsCode, int defaultImg) {

        File dirSDFile = new File("/sdcard/TcnFolder/DzyImage");
        if (!dirSDFile.exists())
            dirSDFile.mkdirs();

        // The .png file is checked before the .jpg file. If a file exists but cannot be decoded,
        // the bitmap is null and the default resource is used.
        File bmpSDFile = new File("/sdcard/TcnFolder/DzyImage/" + goodsCode + ".png");

        Bitmap bmpDefaultPic;

        if (bmpSDFile.exists()) {
            bmpDefaultPic = BitmapFactory.decodeFile(bmpSDFile.getAbsolutePath());
        } else {
            File bmpSDFile2 = new File("/sdcard/TcnFolder/DzyImage/" + goodsCode + ".jpg");
            if (bmpSDFile2.exists()) {
                bmpDefaultPic = BitmapFactory.decodeFile(bmpSDFile2.getAbsolutePath());
            } else {
                bmpDefaultPic = null;
            }
        }

        if (bmpDefaultPic == null) {
            view.setBackgroundResource(defaultImg);
        } else {
            Drawable drawable = new BitmapDrawable(m_MainActivity.getResources(),
                    bmpDefaultPic);
            view.setBackground(drawable);
        }

    }


    private void initData() {
        if (il_paging_layout != null && m_RecyclerView != null) {
            // The paged grid is shown and the auto-scrolling list hidden, so only one goods view
            // is visible.
            il_paging_layout.setVisibility(View.VISIBLE);
            m_RecyclerView.setVisibility(View.GONE);

        }

        shopAdapter = new ShopFenYeWmCodeAdapter(m_MainActivity, infos, this, true);


        if (ysRecyclerView != null) {
            indicatorAdapter = new IndicatorAdapter();
            indicatorAdapter.createAdapter(m_MainActivity, null, position -> {
                if (ysRecyclerView != null) {
                    ysRecyclerView.setCurrentPage(position);
                }

            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(m_MainActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_indicator.setLayoutManager(layoutManager);
            rcv_indicator.setAdapter(indicatorAdapter);

            ysRecyclerView.setSlidListener(position -> {
                // Position 1 scrolls the indicator to 0, so the first two positions both show the
                // first indicator.
                if (position == 1) {
                    position = 0;
                }
                rcv_indicator.smoothScrollToPosition(position);
            });
            ysRecyclerView.setIndicator(indicatorAdapter);
            // The indicator is attached before the adapter is set.
            ysRecyclerView.setAdapter(shopAdapter, true);
        }
    }


    /**
     * Counts items, not cart lines: two beans with quantities 2 and 3 give 5. An empty cart gives
     * 0.
     */
    private int getCarNum() {
        int ret = 0;
        List<GoodsCarBean> shopCarList = CommualCarData.getInstall().getListShop();
        for (GoodsCarBean bean : shopCarList) {
            ret += bean.getNum();
        }
        return ret;
    }

    public void cleanCars() {
        // Both the cart's data and its stored entries are removed, then the cart views are reset.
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
    public void onResume() {
        super.onResume();

        // The listener is registered before the queries below, so their replies reach this screen.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();
        showQuickSetupGuide();
        setBalance();

        setCanGiveBalance();

        openEnterBackground = TcnShareUseData.getInstance().getOpenEnterBackground();
        screenInch = TcnShareUseData.getInstance().getScreenInch();
        ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
        automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();

        getViewHeight();
        initData();

        // After 8 s, if slots are not loading, slot data is queried again when none is held or a
        // refresh was flagged. The flag is cleared before the query, so one request serves it.
        ysRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TcnVendIF.getInstance().isLoadingSlot()) {
                    TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "isLoadingSlot false m_listData_count = " + m_listData_count);
                    if (m_listData_count <= 0 || TcnShareUseData.getInstance().IsNeedRefreshShopUI()) {
                        TcnShareUseData.getInstance().setNeedRefreshShopUI(false);
                        TcnVendIF.getInstance().queryAliveCoil();
                    }
                }

            }
        }, 8000);

        showUIType = TcnShareUseData.getInstance().getShopUIType();//更新状态
        isChooseLanguage = false;

        totalNum = 0;
        failAndSuccess = 0;
        if (shopping_shu_text != null) {
            shopping_shu_text.setVisibility(View.GONE);
        }

        isRefresh = false;

        totalNum = 0;
        failAndSuccess = 0;

        hideMediaAd();
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        // On the first resume, message 2 waits 1 s after the view info is requested. Later resumes
        // send it at once.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.sendEmptyMessage(2);
        }

        List<Coil_info> coil_ins = TcnVendIF.getInstance().getAliveCoil();
        // The shimmer runs while no slot data is available. Otherwise it is hidden and message 809
        // is scheduled instead.
        if (coil_ins == null || m_listData_count <= 0 || coil_ins.isEmpty()) {
            m_Shimmer.start(m_ShimmerTextView);
        } else {
            if (handler != null) {
                // Removing pending 809 messages first keeps repeated resumes to a single scheduled
                // message.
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


        // Each resume starts with an empty cart view. shopCarAdapter must already be set here.
        CommualCarData.getInstall().cleanData();
        shopCarAdapter.refreshData();


        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);


    }

    @Override
    public String getStrings(int id) {
        return m_MainActivity.getString(id);
    }


    private void visibleSearchLayout() {
        isShowLan = true;
        if (searchViewLayout != null) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initTitleBar() {
        TextView machine_id = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (machine_id != null) {
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int env = TcnShareUseData.getInstance().getCurrentEnvironment();
                // Environment 0 shows the bare id, 1 adds "T" and any other value adds "D". The
                // suffix is used only in the V3 MQTT, V3 socket and YSNN socket modes.
                if (env == 0) {
                    machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (env == 1) {
                    machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                machine_id.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        isLoading = false;

        // Mirrors the registration in onResume, so a destroyed screen gets no vend callbacks.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().showSystembar();


        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);

        m_surface_standby_image = null;
        if (ysRecyclerView != null) {
            ysRecyclerView.getHandler().removeCallbacks(null);
            ysRecyclerView = null;
        }
        // The keyboard width is set to 200 only for the second screen size option with a language
        // other than Chinese.
        if (vKeyboard != null && TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vKeyboard.getLayoutParams();
                layoutParams.width = 200;
                vKeyboard.setLayoutParams(layoutParams);
            }
        }
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (m_DialogVerify != null) {
            // Listeners are detached before dismissing, so the dismiss here does not run the
            // dialog callbacks.
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }
        setBackgroundLanguage();
    }


    private void setPlayVideo() {

        // The advert video is suppressed only when the screen protector is on, the standby image
        // is full screen and a screen advert is showing.
        final boolean bPlayVideo = !(TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing());

        // Both advert surfaces are required. If either is gone, nothing changes.
        if (null == m_surface_advert_video)
            return;
        if (null == m_surface_advert_image)
            return;

        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "setPlayImage bPlayVideo: " + bPlayVideo);
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }

    }


}
