/*
 * Runs a vending-machine shopping screen that shows goods in a paged grid, reacts to machine
 * events, and opens the selection, payment, shipping and age dialogs. onCreate binds the layout's
 * views and builds the adapters. onResume registers a VendListener, schedules a delayed slot query
 * and starts a goods refresh; onPause and onDestroy unregister the listener and release views.
 * Machine events reach VendListener.VendEvent, whose switch on the event ID updates balance, ads,
 * dialogs and goods. Goods lists are rebuilt on worker threads into refreshData, under a lock on
 * that list, and handed to the adapter on the UI thread. A tap on an item walks the goods' slot
 * map to find a slot that can ship, then asks the controller to select it.
 */
package com.tallanor.vending.shopping.fy.carclose;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogResultWm;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmUI8Pay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.ShippingWmDialog;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A single shared instance comes from getInstance. The goods adapter calls back into ItemClick and
 * addCarClick through ShopFenYeWmCodeAdapter.RecyclerViewItem, and the base class supplies most
 * view fields, dialogs and flags used here.
 */
public class ShopStandFenYeWmCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {

    private static final String TAG = "ShopStandFenYeWmCodeUIType";

    /**
     * Looked up in initCreatView and hidden at once; nothing in this class shows it again.
     */
    private TextView version_content;

    /***容器***/
    private LinearLayout viewGroup;

    /**
     * Created lazily by getInstance and kept for the life of the process, so later onCreate calls
     * reuse the same object and its fields.
     */
    private static ShopStandFenYeWmCodeUIType m_Instance = null;

    /***是否为Nayax刷卡支付***/
    private boolean isNayaxPay = false;

    /***商品列表***/
    private RelativeLayout goods_frame_layout;

    /***商品类型为空的提示***/
    private TextView goods_type_null;

    /***流动的字符***/
    private TextSwitcher m_TextSwitcher;

    /***余额显示***/
    private LinearLayout balace_wm_layout;

    /***语言选择列表***/
    private RecyclerView searchRecyclerView;

    /***商品列表***/
    private AutoPollRecyclerView m_RecyclerView;

    /***TAB分页***/
    private TabLayout tabLayout;

    /**
     * Only the temperature image is assigned, in initCreatView; the temperature text itself is
     * written by event 191.
     */
    private ImageView title_bar_temperature_image, title_bar_signal;

    /***当前的分页***/
    private List<String> tabList;

    /***TAB分页标识***/
    private String tabFlag = "";

    private String tabAll = "";

    /**
     * Rebuilt by every initData call, so each onResume gets a fresh adapter over infos; later
     * goods lists reach it through refreshData(...) calls.
     */
    private ShopFenYeWmCodeAdapter shopAdapter;

    /**
     * Set by showShippingDialog and dismissed and cleared on events 16 and 17; event 380 with
     * lParam1 4 reads it to show a heating time while it is on screen.
     */
    public ShippingWmDialog shippingDialog;

    /**
     * Holds the keyboard image's on-screen x and y, filled on its first layout pass; setViewHeight
     * reads index 1, so it must not run before getViewHeight's listener has.
     */
    public int[] location;

    /**
     * Empty list handed to the adapter when it is built; the displayed goods arrive later through
     * refreshData.
     */
    List<UIGoodsInfo> infos = new ArrayList<>();
    /**
     * Goods currently shown. refreshDataUI and refreshDataUIItem write it from worker threads
     * while holding its own lock, so any new writer has to synchronize on it the same way.
     */
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    /**
     * Becomes true once the keyboard view has been measured; getViewHeight then goes straight to
     * setViewHeight instead of waiting for a layout pass. Cleared in onDestroy.
     */
    public boolean isLoading = false;
    /**
     * Measured height of the keyboard image in pixels, taken together with location.
     */
    public int ivKeyboardHeight = 0;
    /**
     * Slot of the sale in progress. showDialogPay fills it from the controller's selected slot;
     * events 5000, 16 and 17 read its price and slot ID, and events 16 and 17 clear it afterwards.
     */
    private Coil_info mCoil_info = null;
    /**
     * Registered in onResume and unregistered in onPause and onDestroy, so machine events only
     * reach this screen while it is in front.
     */
    private VendListener m_vendListener = new VendListener();
    /**
     * Index of the last goods item touched by refreshDataUIItem; written on the worker thread and
     * read by the UI runnable that follows.
     */
    int postion = 0;

    /**
     * Message 2 runs refreshDataUIItem with arg1 as slot, arg2 as count and obj as a Boolean
     * telling whether stock went down; without obj the message is dropped. Message 111 cancels the
     * card reader, and 809 starts a full refresh.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                if (msg.obj != null) {
                    Boolean isInventoryReduction = (Boolean) msg.obj;
                    refreshDataUIItem(msg.arg1, msg.arg2, isInventoryReduction);
                }
            } else if (msg.what == 111) {
                NaYaCardControl.getInstance().Cancel();
            } else if (msg.what == 809 && !isRefresh) {
                isRefresh = true;
                refreshDataUI();
            }
        }
    };

    /**
     * Synchronized so two threads asking at once cannot each build an instance.
     */
    public static synchronized ShopStandFenYeWmCodeUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandFenYeWmCodeUIType();
        }

        return m_Instance;
    }

    /**
     * Built on first use in showAgeRemind and reused after that.
     */
    private AgeRemindDialog ageRemindDialog ;

    /***
     * Activity创建的时候会回调该方法
     *
     * @param act 界面的Activity引用
     * */
    @Override
    public void onCreate(MainAct act) {
        super.onCreate(act);

        initCreatView(act);
    }

    /***
     * 初始化控件
     *
     * @param mainAct 界面的Activity引用
     * */
    void initCreatView(MainAct mainAct) {

        // Lets the next onResume know it is the first one, so it requests view info and delays
        // message 2 by one second only then.
        isFirst = true;

        /***初始化配置界面***/
        mainAct.setContentView(R.layout.app_stand_wm_slot_ui_type);

        // UICommon must be initialised before the ad surfaces below are handed to it.
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);

        /***隐藏 系统Bar***/
        TcnVendIF.getInstance().hideSystemBar();

        /***商品界面***/
        item_relat_layout = (ConstraintLayout) mainAct.findViewById(R.id.item_relat_layout);

        /***广告***/
        m_surface_advert_video = mainAct.findViewById(R.id.advert_video);
        // The prepare-ad view gets a default top-ad picture before it is registered with UICommon.
        prepareAdView = mainAct.findViewById(R.id.vPrepareAd);
        if (prepareAdView != null) {
            prepareAdView.setBackgroundResource(R.drawable.img_ad_top);
            UICommon.getInstance().setvPrepareView(prepareAdView);
        }

        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        //图片播放
        m_surface_advert_image = mainAct.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = mainAct.findViewById(R.id.advert_video_standby);
        // The standby surfaces are registered without the null checks used for the advert surfaces
        // above.
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        /***兑换Exe***/
        m_main_balance_exe = (TextView) mainAct.findViewById(R.id.m_main_balance_exe);

        /***键盘按钮***/
        m_ButtonKeyboard = (Button) mainAct.findViewById(R.id.function_bar_btn_keyboard);

        /***商品列表***/
        m_RecyclerView = (AutoPollRecyclerView) mainAct.findViewById(R.id.goods_frame);

        /***商品列表界面的右侧图片***/
        main_advert_layout = mainAct.findViewById(R.id.main_advert_layout);
        main_advert_right = (TcnImageView) mainAct.findViewById(R.id.main_advert_right);

        /***信息的兼容处理***/
        ll_compat = (LinearLayoutCompat) mainAct.findViewById(R.id.ll_compat);
        ll_compat_bottom = (LinearLayoutCompat) mainAct.findViewById(R.id.ll_compat_bottom);

        /***余额不足和货道故障***/
        iv_flow_error = (ImageView) mainAct.findViewById(R.id.iv_flow_error);
        iv_machine_error = (ImageView) mainAct.findViewById(R.id.iv_machine_error);

        // The machine-error icon starts flashing here; whether it can be seen is set later by
        // events 20, 51, 380 and 451.
        startFlick(iv_machine_error);

        /***设置机器故障的监听***/
        iv_machine_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showErrorDialog(1, 5, m_MainActivity);
            }
        });

        /***如果开启了全屏的功能那么所有的下方信息进行隐藏***/
        if (!TcnShareUseData.getInstance().isFullScreen()) {

            if (ll_compat_bottom != null) {
                ll_compat_bottom.setVisibility(View.VISIBLE);
            }
            if (ll_compat != null) {
                ll_compat.setVisibility(View.VISIBLE);
            }

            if (main_advert_layout != null) {
                main_advert_layout.setVisibility(View.VISIBLE);
            }
        } else {

            if (ll_compat_bottom != null) {
                ll_compat_bottom.setVisibility(View.GONE);
            }

            if (ll_compat != null) {
                ll_compat.setVisibility(View.GONE);
            }

            if (main_advert_layout != null) {
                main_advert_layout.setVisibility(View.GONE);
            }

            if (main_advert_right != null) {
                main_advert_right.setVisibility(View.GONE);
            }
        }

        /***键盘***/
        vKeyboard = (View) mainAct.findViewById(R.id.vKeyboard);
        ivKeyboard = (ImageView) mainAct.findViewById(R.id.ivKeyboard);
        /***键盘的文字***/
        tvKeyboard = (TextView) mainAct.findViewById(R.id.tvKeyboard);
        if (tvKeyboard != null) {

            // On board type 3076 the keyboard caption is blanked, leaving only the keyboard image.
            if (TcnShareUseData.getInstance().getYsBoardType() == 3076) {
                tvKeyboard.setText("");
            }
        }

        if (ivKeyboard != null) {

            /***显示键盘***/
            initSelfImage(ivKeyboard, "image_keyboard", R.drawable.wm_key);
        }

        if (ll_compat != null && ll_compat_bottom != null) {

            /***显示底部的兼容处理***/
            if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
                ll_compat.setVisibility(View.GONE);
                ll_compat_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
                ll_compat_bottom.setVisibility(View.GONE);
            }

            /***文本广告条***/
            boolean adverText = TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText());
            //判断是否显示顶部
            if (ll_compat.getVisibility() == View.VISIBLE) {
                //判断文字广告条是否为空
                if (adverText) {
                    ll_compat.setVisibility(View.GONE);
                }

                m_TextSwitcher = (TextSwitcher) mainAct.findViewById(R.id.main_text_switcher);
            } else if (ll_compat_bottom.getVisibility() == View.VISIBLE) {
                if (adverText) {
                    ll_compat_bottom.setVisibility(View.GONE);
                }

                m_TextSwitcher = (TextSwitcher) mainAct.findViewById(R.id.main_text_switcher_bottom);
            } else {
                m_TextSwitcher = null;
            }
        }

        /***售完的界面显示***/
        sold_out_layout = (ConstraintLayout) mainAct.findViewById(R.id.sold_out_layout);
        tv_tips_01 = (TextView) mainAct.findViewById(R.id.tv_tips_01);
        tv_tips_02 = (TextView) mainAct.findViewById(R.id.tv_tips_02);

        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }

        /***顶部的信息***/
        //温度
        title_bar_temperature_image = (ImageView) mainAct.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = (TextView) mainAct.findViewById(R.id.title_bar_temperature);
        //售货机编号
        title_bar_machine_id_title = (TextView) mainAct.findViewById(R.id.title_bar_machine_id_title);
        m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);

        //退币
        tvRefund = (TextView) mainAct.findViewById(R.id.tvRefund);
        // The refund button appears only when isNoConsumptionNoRefund is off; a tap calls
        // refundCoin.
        if (tvRefund != null) {
            if (!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                tvRefund.setVisibility(View.VISIBLE);
                tvRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundCoin();
                    }
                });

            } else {
                tvRefund.setVisibility(View.GONE);
            }

        }

        //时钟
        m_main_time = (TextView) mainAct.findViewById(R.id.title_bar_time);

        // A TextSwitcher needs a factory before its first setText; each child it builds is centred
        // white text at 20 dip.
        if (m_TextSwitcher != null) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView tv = new TextView(mainAct);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tv.setTextColor(Color.WHITE);
                    tv.setGravity(Gravity.CENTER);
                    return tv;
                }
            });
        }

        /***商品界面的信息***/
        //余额
        balanceValue = (TextView) mainAct.findViewById(R.id.balanceValue);
        //余额不足的文本
        balance_hint_text = (TextView) mainAct.findViewById(R.id.balance_hint_text);
        //切换语言
        wm_language_btn = (Button) mainAct.findViewById(R.id.wm_language_btn);
        //设置语言
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        // A fast repeat tap only shows a toast. Otherwise the tap toggles the language list: if
        // entries are already loaded it is shown and message 1 is posted to h after 15 seconds; if
        // not, languageData loads them.
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                } else {
                    //展示语言选择界面
                    if (isShowLan) {

                        goneViewSearchLayout();

                    } else {

                        if (newList.size() > 0) {
                            visibleSearchLayout();
                            h.sendEmptyMessageDelayed(1, 15 * 1000);
                        } else {
                            languageData();
                        }
                    }
                }
            }
        });

        /***兑换Exe余额***/
        if (TcnShareUseData.getInstance().isDriveExe()) {

            if (m_main_balance_exe != null)
                m_main_balance_exe.setVisibility(View.VISIBLE);

            m_main_balance_exe.setText(balanceHint7 + "\n 0");
        } else {

            if (m_main_balance_exe != null)
                m_main_balance_exe.setVisibility(View.GONE);
        }
        /***余额、电话、帮助控件初始化***/
        //余额
        balace_wm_layout = (LinearLayout) mainAct.findViewById(R.id.balace_wm_layout);

        //余额标题
        app_balance_text_title = (TextView) mainAct.findViewById(R.id.wm_balance_hint);

        //余额
        wm_balance_text = (TextView) mainAct.findViewById(R.id.wm_balance_text);

        //电话
        function_bar_btn_phone = (ImageView) mainAct.findViewById(R.id.function_bar_btn_phone);

        //帮助
        function_bar_btn_help = (ImageView) mainAct.findViewById(R.id.function_bar_btn_help);
        // The help icon takes a custom picture named image_help when one exists.
        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help);
        }

        /***TAB分页***/
        tabLayout = (TabLayout) mainAct.findViewById(R.id.tab);

        /***语言选择界面***/
        searchViewLayout = (LinearLayout) mainAct.findViewById(R.id.searchViewLayout);
        searchRecyclerView = (RecyclerView) mainAct.findViewById(R.id.searchRecyclerView);

        /***商品列表的界面展示***/
        goods_frame_layout = (RelativeLayout) mainAct.findViewById(R.id.goods_frame_layout);
        ysRecyclerView = (YsRecyclerView) mainAct.findViewById(R.id.ys_goods_frame);
        goods_type_null = (TextView) mainAct.findViewById(R.id.goods_type_null);
        rcv_indicator = (RecyclerView) mainAct.findViewById(R.id.rcv_indicator);
        il_paging_layout = (View) mainAct.findViewById(R.id.il_paging_layout);

        // Page controls are shown because this screen pages goods through ysRecyclerView, not the
        // auto-scrolling list.
        if (il_paging_layout != null)
            il_paging_layout.setVisibility(View.VISIBLE);

        iv_left_turn = (ImageView) mainAct.findViewById(R.id.iv_left_turn);
        iv_end_turn = (ImageView) mainAct.findViewById(R.id.iv_end_turn);

        // The arrows move ysRecyclerView back or forward one page; they do nothing once it has
        // been cleared in onDestroy.
        iv_left_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ysRecyclerView != null)
                    ysRecyclerView.previousPage();
            }
        });

        iv_end_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ysRecyclerView != null)
                    ysRecyclerView.nextPage();
            }
        });

        /***骨架屏的显示***/
        m_ShimmerTextView = (ShimmerTextView) mainAct.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer placeholder runs three-second sweeps; onResume starts it when no goods data
        // is known yet, and the refresh runnables hide its text view.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);
        viewGroup = mainAct.findViewById(R.id.viewGroup);
        version_content = mainAct.findViewById(R.id.version_content);
        version_content.setVisibility(View.GONE);

        //获取控件的高度
        getViewHeight();

        /***初始化顶部***/
        initTitleBar();

        /***初始化数据***/
        initData();

        // The language list adapter uses this class as its click target, which lands in
        // searchClickItem. The list starts hidden.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);

        //初始化隐藏语言选择界面
        goneViewSearchLayout();
    }


    /***
     * 获取控件的距离
     * */
    private void getViewHeight() {

        // getHeight and getLocationOnScreen give zero before the first layout pass, so the first
        // call waits for one; later calls reuse the stored location and height.
        if (isLoading) {
            setViewHeight();
        } else {

            ViewTreeObserver vto = ivKeyboard.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // onGlobalLayout方法可能会被调用多次，获取到view的宽高后移除监听
                    ivKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // From here on, calls such as the one in onResume skip the listener and
                    // recompute the height at once.
                    isLoading = true;
                    location = new int[2];

                    ivKeyboard.getLocationOnScreen(location);
                    ivKeyboardHeight = ivKeyboard.getHeight();

                    setViewHeight();
                }
            });
        }
    }

    /***
     * 设置Views的高度
     * */
    private void setViewHeight() {

        /***获取屏幕分辨率***/
        DisplayMetrics dm = m_MainActivity.getResources().getDisplayMetrics();
        // Width is used only to size the page indicator; height drives the list height below.
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        /**获取商品列表显示区域的距离***/
        int tempHeight = location[1];


        /***底部兼容页***/
        int tipHeight = 0;
        //得到是否显示底部
        if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
            // The bottom text bar takes 50 pixels more on top of the fixed 150 reserved below the
            // list.
            tipHeight = 50;
        }
        tipHeight += 150;

        /***获取实际的高度***/
        int recyclerViewHeight = heightPixels - tempHeight - ivKeyboardHeight - tipHeight;

        UICommon.getInstance().setRecyclerViewHeight(recyclerViewHeight);

        String pageShowNumber = TcnShareUseData.getInstance().getPageShowNumber();
        if (ysRecyclerView != null) {
            // A setting such as "3|4" becomes setPageSize(3, 4); without "|" the list keeps its
            // current page size. Each half must parse as an int, or parseInt throws.
            if (pageShowNumber.contains("|")) {
                String[] split = pageShowNumber.split("\\|");
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                ysRecyclerView.setPageSize(a, b);
            }

            ysRecyclerView.update();
            // With more than ten pages the indicator strip is set to half the screen width, for
            // example 540 pixels on a 1080-pixel screen.
            if (ysRecyclerView.totalPage > 10 && rcv_indicator != null) {
                ViewGroup.LayoutParams layoutParams = rcv_indicator.getLayoutParams();
                layoutParams.width = widthPixels / 2;
                rcv_indicator.setLayoutParams(layoutParams);
            }

            // Resetting lastTime and sending message 0 starts the list's automatic page turning;
            // onPause removes message 0 to stop it.
            if (TcnShareUseData.getInstance().getAutomaticPageTurn() && ysRecyclerView.handler != null) {
                ysRecyclerView.lastTime = System.currentTimeMillis();
                ysRecyclerView.smoothScrollBy(0, 0);
                //发送自动翻页
                ysRecyclerView.handler.sendEmptyMessage(0);
            }
        }
    }

    /***
     * 初始化自定义背景的图片
     *
     * @param view     需要修改背景的控件
     * @param fileName 文件名称
     * @param res      默认的Drawable
     */
    private void initSelfImage(View view, String fileName, int res) {

        // When the folder is missing it is created and the method returns without setting
        // anything, so the view keeps its layout background on that call. Otherwise a .png named
        // fileName wins over a .jpg, and the res drawable is used when neither decodes.
        File file = new File("/sdcard/TcnFolder/DzyImage");
        if (!file.exists()) {
            file.mkdirs();
            return;
        } else {
            Bitmap bm = null;
            File imgFile = new File("/sdcard/TcnFolder/DzyImage/" + fileName + ".png");
            if (imgFile.exists()) {
                bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            } else {
                imgFile = new File("/sdcard/TcnFolder/DzyImage/" + fileName + ".jpg");
                if (imgFile.exists()) {
                    bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                }
            }

            if (bm == null) {
                view.setBackgroundResource(res);
            } else {
                view.setBackground(new BitmapDrawable(m_MainActivity.getResources(), bm));
            }
        }
    }

    /***
     * 初始化商品的显示信息
     * */
    private void initData() {

        // The auto-scrolling list is hidden in favour of the paged grid.
        if (il_paging_layout != null && m_RecyclerView != null) {
            il_paging_layout.setVisibility(View.VISIBLE);
            m_RecyclerView.setVisibility(View.GONE);
        }

        // A new adapter over the empty infos list; goods reach it through refreshData once
        // refreshDataUI finishes.
        shopAdapter = new ShopFenYeWmCodeAdapter(m_MainActivity, infos, this, false);

        if (ysRecyclerView != null) {
            indicatorAdapter = new IndicatorAdapter();
            // Tapping a dot in the indicator jumps the grid to that page.
            indicatorAdapter.createAdapter(m_MainActivity, null, new IndicatorAdapter.SelectListener() {
                @Override
                public void select(int postion) {
                    if (ysRecyclerView != null)
                        ysRecyclerView.setCurrentPage(postion);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(m_MainActivity, RecyclerView.HORIZONTAL, false);
            rcv_indicator.setLayoutManager(manager);

            rcv_indicator.setAdapter(indicatorAdapter);
            // When the grid reports a page change, the indicator scrolls to match; a reported
            // position of 1 is scrolled as 0.
            ysRecyclerView.setSlidListener(new YsRecyclerView.SlidListener() {
                @Override
                public void setPosition(int position) {

                    if (position == 1) {
                        position = 0;
                    }

                    rcv_indicator.smoothScrollToPosition(position);
                }
            });
            // The indicator is attached before the adapter, so the page count found when the
            // adapter is set can reach the indicator.
            ysRecyclerView.setIndicator(indicatorAdapter);
            ysRecyclerView.setAdapter(shopAdapter, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with the unregister call in onPause, so events queued while paused are not handled
        // by this screen.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        //查询广告相关
        TcnVendIF.getInstance().queryImagePathList();

        /***初始化快速设置的提示***/
        showQuickSetupGuide();

        //设置余额
        setBalance();

        setCanGiveBalance();

        // isChooseLanguage is cleared so event 190 with code 1990 may refresh goods names again,
        // and isRefresh is cleared so the next full refresh can start.
        openEnterBackground = TcnShareUseData.getInstance().getOpenEnterBackground();

        isChooseLanguage = false;

        isRefresh = false;

        /***更新屏幕尺寸信息***/
        screenInch = TcnShareUseData.getInstance().getScreenInch();

        // After the first measurement this recomputes the list height at once, picking up any
        // change to the page size setting.
        getViewHeight();

        // Builds a new adapter and indicator on every resume; the data is filled in again by the
        // later refresh.
        initData();

        /***获取最新的商品购买UI类型***/
        showUIType = TcnShareUseData.getInstance().getShopUIType();

        if (ysRecyclerView != null) {

            /***发送延迟的刷新***/
            ysRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /***主板正在初始化货道的时候不进行额外的查询***/
                    if (!TcnVendIF.getInstance().isLoadingSlot()) {

                        TcnVendIF.getInstance().LoggerInfo(TAG, "isLoadingSlot false m_listData_count = " + m_listData_count);

                        if (m_listData_count <= 0 || TcnShareUseData.getInstance().IsNeedRefreshShopUI()) {
                            TcnShareUseData.getInstance().setNeedRefreshShopUI(false);
                            /***商品数据未被初始化 查询最新的货道信息***/
                            TcnVendIF.getInstance().queryAliveCoil();
                        }
                    }
                }
            }, 8 * 1000);

            // Auto page turning stays off until a goods refresh turns it on again.
            if (ysRecyclerView != null) {
                ysRecyclerView.isNeedAutoTurnPage = false;
                ysRecyclerView.lastTime = System.currentTimeMillis();
            }
        }

        //关闭背景上的广告
        hideMediaAd();

        // Ad state 1 is requested only while no payment dialog is on screen.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // The first resume asks for view info and delays message 2 to h by one second; later
        // resumes send it at once.
        if (isFirst) {

            TcnVendIF.getViewWmInfo();

            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.sendEmptyMessage(2);
        }

        List<Coil_info> info = TcnVendIF.getInstance().getAliveCoil();
        //骨架屏显示
        if (info != null && m_listData_count > 0 && !info.isEmpty()) {
            if (m_ShimmerTextView != null) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }

            if (handler != null) {
                handler.removeMessages(809);
                handler.sendEmptyMessageDelayed(809, 1000);
            }
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }

        //显示余额不足的设置信息
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        // Starts the text carousel in one second. The 706 handler passes the first argument to
        // switchText, and -1 makes the first line shown index 0.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
    }

    @Override
    public String getStrings(int res) {
        // Resolves a string resource through the current activity, so it needs onCreate to have
        // run.
        return m_MainActivity.getString(res);
    }

    /***打开语言选择界面***/
    private void visibleSearchLayout() {
        // isShowLan lets the language button's next tap close the list instead of opening it
        // again.
        isShowLan = true;
        if (searchViewLayout != null) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 初始化信息栏
     * */
    @Override
    protected void initTitleBar() {
        /***编号***/
        TextView titleBar = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (titleBar != null) {

            // With these three connection types the shown ID carries the environment: 0 shows it
            // as is, 1 appends "T" and any other value appends "D", so ID 1001 in environment 1
            // shows as 1001T.
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {

                int currentEnvironment = TcnShareUseData.getInstance().getCurrentEnvironment();
                //正式
                if (currentEnvironment == 0) {
                    titleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (currentEnvironment == 1) {
                    //测试
                    titleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    //调试
                    titleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                /***主机编号***/
                titleBar.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        /***停止轮询***/
        if (ysRecyclerView != null) {
            // Removes the auto page-turn message so pages stop turning while the screen is not in
            // front.
            ysRecyclerView.handler.removeMessages(0);
        }

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        isLoading = false;

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Puts back the system bar that initCreatView hid.
        TcnVendIF.getInstance().showSystembar();

        // Each ad surface's callback is removed from UICommon before the field is cleared, so
        // UICommon does not keep drawing into a destroyed view.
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

        if (vKeyboard != null) {
            // On the screen size SCREEN_INCH[1], when the language setting is anything other than
            // "中文", the keyboard container is set to 200 pixels wide.
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
                if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
                    ConstraintLayout.LayoutParams vKeyboardLp = (ConstraintLayout.LayoutParams) vKeyboard
                            .getLayoutParams();
                    vKeyboardLp.width = 200;
                    vKeyboard.setLayoutParams(vKeyboardLp);
                }
            }
        }

        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (m_DialogVerify != null) {
            // Listeners are cleared before dismiss so closing the dialog here does not run its
            // dismiss callback.
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        if (handler != null) {
            // Drops any pending 2, 111 or 809 messages so no refresh or card cancel runs after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }

        setBackgroundLanguage();
    }

    /**
     * Required by the adapter interface; cart adds do nothing on this screen.
     */
    @Override
    public void addCarClick(UIGoodsInfo info, boolean isAdd, int slotNo, int goodsCount) {

    }

    private void setPlayVideo() {

        // True unless screen protect is on, the standby image is full screen and a screen ad is
        // showing, all three at once. Video is shown and the image hidden only in that case;
        // events 66 and 72 call this.
        boolean bPlayVideo = !TcnShareUseData.getInstance().isShowScreenProtect()
                || !TcnShareUseData.getInstance().isStandbyImageFullScreen()
                || !UICommon.getInstance().isScreenAdvertShowing();
        if (m_surface_advert_video == null)
            return;
        if (m_surface_advert_image == null)
            return;

        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        if (bPlayVideo) {

            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }

            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 设置播放图片广告
     *
     * */
    private void setPlayImage() {

        // Same test as setPlayVideo, but it shows the image surface and hides the video; event 71
        // calls this.
        boolean bPlayVideo = !TcnShareUseData.getInstance().isShowScreenProtect()
                || !TcnShareUseData.getInstance().isStandbyImageFullScreen()
                || !UICommon.getInstance().isScreenAdvertShowing();
        if (m_surface_advert_video == null)
            return;
        if (m_surface_advert_image == null)
            return;

        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }

            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 设置余额
     ***/
    private void setBalance() {

        //显示余额
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            //如果wm_balance_text不为空，则显示余额大小
            if (wm_balance_text != null) {
                String balance = TcnVendIF.getInstance().getBalance();
                //补贴
                String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();

                // When both amounts are empty the method returns and leaves the last balance text
                // in place.
                if (TextUtils.isEmpty(balance) && TextUtils.isEmpty(temporaryBsBalance)) {
                    return;
                }

                BigDecimal balance1 = new BigDecimal("0");
                BigDecimal balance2 = new BigDecimal("0");

                if (!TextUtils.isEmpty(balance)) {
                    balance1 = new BigDecimal(balance);
                }

                if (!TextUtils.isEmpty(temporaryBsBalance)) {
                    balance2 = new BigDecimal(temporaryBsBalance);
                }
                //显示最终余额
                BigDecimal balanceBig = balance1.add(balance2);
                String balanceStr = TcnUtility.getAdjustPrice(balanceBig.toString());
                // Zero or negative totals hide both the balance block and balanceValue.
                if (balanceBig.compareTo(BigDecimal.ZERO) > 0) {
                    //有余额才显示出来
                    balace_wm_layout.setVisibility(View.VISIBLE);

                    // For left-to-right layouts the hint prefix goes into the same text and the
                    // separate title is hidden; otherwise the title is shown and only the amount
                    // is written. Either way the text is set only when the title view exists.
                    if (TcnUtility.getLanguageLeft()) {
                        if (app_balance_text_title != null) {
                            wm_balance_text.setText(balanceHint7 + " " + TcnVendIF.getInstance().setConversionPrice(balanceStr));
                            app_balance_text_title.setVisibility(View.GONE);
                        }
                    } else {

                        if (app_balance_text_title != null) {
                            app_balance_text_title.setVisibility(View.VISIBLE);
                            wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(balanceStr));
                        }
                    }

                    balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balanceStr));
                    balanceValue.setVisibility(View.VISIBLE);

                } else {
                    balace_wm_layout.setVisibility(View.GONE);
                    balanceValue.setVisibility(View.GONE);
                }
            }
        } else {
            if (balace_wm_layout != null)
                balace_wm_layout.setVisibility(View.GONE);
        }
    }

    // 返回到主界面
    private void backMainMenu() {

        // Refreshes both balance displays and closes the pay, out, loading and success dialogs;
        // the pay dialog is kept open while UICommon reports that shipping succeeded. Events 48,
        // 90 and 464 call this.
        setBalance();

        setCanGiveBalance();

        if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
        }

        if (m_OutDialog != null) {
            m_OutDialog.dismiss();
        }

        if (m_LoadingDialog != null) {
            m_LoadingDialog.dismiss();
        }

        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.dismiss();
        }
    }

    private void switchText(int textSize) {

        if (m_TextSwitcher != null) {

            //判断当前的广告信息内容
            String advertText = TcnShareUseData.getInstance().getAdvertText();
            int count = 0;

            // With no advert text nothing is shown, yet the next tick is still scheduled with the
            // old index and a count of 0.
            if (!TextUtils.isEmpty(advertText)) {
                advertText = advertText.trim();
                String[] strings = null;
                // Text without a newline is shown whole, with index 0 and count 1.
                if (advertText.contains("\n")) {
                    //按行拆分
                    strings = advertText.split("\n");
                }

                if (strings != null && strings.length > 0) {
                    count = strings.length;
                    if (textSize >= count - 1) {
                        textSize = 0;
                    } else {
                        textSize += 1;
                    }

                    m_TextSwitcher.setText(strings[textSize]);
                } else {
                    m_TextSwitcher.setText(advertText);
                    textSize = 0;
                    count = 1;
                }
            }

            /***每10s 切换文字***/
            TcnVendIF.getInstance().sendMsgToUIDelay(706, textSize, count, -1, 10 * 1000, null);
        }
    }

    // 开启背景广告
    @Override
    public void showMediaAd() {

        /***在交易中 UI上不展示广告***/
        if (getDialogShow() || isShipping) {
            // No ads while a dialog is showing or a sale is shipping.
            return;
        }

        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {

            // When standby time is 0, a start less than 60 seconds after mLastStartime is put off:
            // for example, 30 seconds after the last start, 30000 < 60000, so the request is sent
            // again in 60 seconds.
            if (Math.abs(System.currentTimeMillis() - mLastStartime) < 60000) {
                TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
                return;
            }
        }

        // The base class handles ads first; what follows deals only with screen-protect mode.
        super.showMediaAd();

        /***在非屏保模式的时候 不进行后续的处理***/
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        // Already showing, so the standby ad is not started twice.
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }

        /***支付的时候 不进行广告的处理***/
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }

        /***设置广告***/
        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {

        // With standby time 0, only the first call runs the hide path; isAdInited then makes later
        // calls return at once.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            // 标记是否进行过 广告隐藏的逻辑
            if (isAdInited)
                return;

            isAdInited = true;
        }

        super.hideMediaAd();

        /***隐藏屏幕广告***/
        hideMediaAdNotRestart();
        // Ad state 1 is requested after the screen ad has been hidden.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * 隐藏屏保广告 不重新开始计时
     */
    private void hideMediaAdNotRestart() {

        /***仅在屏保模式下进行屏幕广告的隐藏***/
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    private void DisplayError(String errorMsg) {

        // Modal alert used by events 40, 41 and 42; pressing OK sends message 206 through
        // AppToComControl.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_MainActivity);
        mBuilder.setTitle(baseTypeHint17);
        mBuilder.setMessage(errorMsg);
        mBuilder.setPositiveButton(m_MainActivity.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /***
     * 设置待机广告的播放
     */
    @Override
    protected void setStandbyAdvert(boolean isShow) {
        // Posted to goods_frame_layout so the view changes run on the UI thread even when called
        // from an event. In full-screen standby mode, showing stops and hides the normal ad
        // surfaces and hiding restores them; otherwise only the standby screen is shown or
        // stopped.
        goods_frame_layout.post(new Runnable() {
            @Override
            public void run() {
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                    if (isShow) {
                        /***停止广告播放***/
                        TcnVendIF.getInstance().stopPlayAdvert();

                        if (m_surface_advert_video != null)
                            m_surface_advert_video.setVisibility(View.GONE);

                        if (m_surface_advert_image != null)
                            m_surface_advert_image.setVisibility(View.GONE);

                        showScree();
                    } else {
                        /***停止待机广告播放***/
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();

                        hideScree();

                        if (m_surface_advert_video != null)
                            m_surface_advert_video.setVisibility(View.VISIBLE);

                        if (m_surface_advert_image != null)
                            m_surface_advert_image.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (isShow) {
                        showScree();
                    } else {
                        /***停止待机广告的播放***/
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();

                        hideScree();
                    }
                }
            }
        });

    }

    /**
     * 关闭所有弹框
     */
    private void dismissAllDialog() {

        // Does nothing while the activity is finishing. Otherwise it clears the ship-success flag
        // and dismisses and nulls the help, verify and pay dialogs, so the next showDialogPay
        // builds a new one.
        if (m_MainActivity.isFinishing()) {
            return;
        }

        UICommon.getInstance().setShipSuccessed(false);

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
            m_DialogHelp = null;
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
            m_DialogVerify = null;
        }

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
    }

    @Override
    protected void OnHandShipping(int slotNo) {
        // After the base class handles the slot, both balance displays are refreshed.
        super.OnHandShipping(slotNo);
        setBalance();
        setCanGiveBalance();
    }

    /***可找零余额***/
    private void setCanGiveBalance() {

        // With the warning off the hint is hidden and nothing more happens.
        if (!TcnShareUseData.getInstance().isBalanceWarning()) {
            if (balance_hint_text != null)
                balance_hint_text.setVisibility(View.GONE);
            return;
        }

        //显示余额
        if (TcnShareUseData.getInstance().getDisplayBalance()) {

            String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();

            // An empty change amount leaves the hint text as it was.
            if (TextUtils.isEmpty(canGiveBalance)) {
                return;
            }

            BigDecimal giveBalanceDecimal = new BigDecimal(canGiveBalance);
            String giveBalanceStr = TcnUtility.getAdjustPrice(giveBalanceDecimal.toString());
            // 不小于0才显示
            if (giveBalanceDecimal.compareTo(BigDecimal.ZERO) >= 0) {

                SpannableStringBuilder style = new SpannableStringBuilder(balanceHint1 + "\n" + TcnVendIF.getInstance().setConversionPrice(giveBalanceStr) + balanceHint2);

                if (balance_hint_text != null) {
                    balance_hint_text.setText(style);
                }

                new BigDecimal(canGiveBalance).compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()));
            }
        }
    }

    @Override
    public void searchClickItem(YYBean bean) {
        // After the base class applies the chosen language, isChooseLanguage stops event 190 code
        // 1990 from replacing the names this refresh has just shown.
        super.searchClickItem(bean);
        setBalance();
        if (shopAdapter != null) {
            isChooseLanguage = true;
            shopAdapter.refreshData(goodsNameHashMap);
        }
    }

    /**
     * Receives controller events while registered and switches on m_iEventID. IDs with no case go
     * to addLister; IDs listed with an empty body are swallowed here and never reach it.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            switch (cEventInfo.m_iEventID) {
                case 9:
                case 98:
                case 99:
                    break;

                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, 1);
                    break;

                case 36:
                    // Events 36 and 260 both reload the text advert.
                    initTextAd();
                    break;

                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // lParam1 of 1 shows ads; any other value hides them.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                case 94:
                    dismissAllDialog();
                    break;

                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;

                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "
                            + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // Stores the slot count that onResume and refreshDataUI check, starts a full
                    // refresh unless one is running, and restarts sellDateController with the
                    // current alive slots.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!isRefresh) {
                        isRefresh = true;
                        refreshDataUI();
                    }
                    if (sellDateController != null) {
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    }
                    break;

                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    // Each of these events only refreshes the balance display.
                    setBalance();
                    break;

                case 15:
                    //出货中
                    isRefresh = true;
                    isShipping = true;

                    if (ysRecyclerView != null) {
                        ysRecyclerView.isNeedAutoTurnPage = false;
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }

                    // When card payment is on but this sale did not come from the card, the
                    // pending card session is cancelled.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && !isNayaxPay) {
                        NaYaCardControl.getInstance().Cancel();
                    }

                    //取消广告
                    hideMediaAd();
                    // lParam1 carries the slot, which both the base handling and the shipping
                    // dialog use.
                    OnHandShipping(cEventInfo.m_lParam1);
                    showShippingDialog(cEventInfo.m_lParam1);
                    break;

                case 16:
                    //出货成功
                    isShipping = false;
                    isRefresh = false;

                    if (ysRecyclerView != null) {
                        ysRecyclerView.isNeedAutoTurnPage = true;
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }

                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + cEventInfo.toString());

                    /***延时刷新对应商品***/
                    if (handler != null) {
                        // Only the latest pending item refresh is kept. It runs 1.5 seconds later
                        // with slot, count and true, so the item's stock goes down by one.
                        handler.removeMessages(2);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = cEventInfo.m_lParam1;
                        msg.arg2 = cEventInfo.m_lParam2;
                        msg.obj = true;
                        handler.sendMessageDelayed(msg, 1500);
                    }

                    if (shippingDialog != null) {
                        shippingDialog.dismiss();
                        shippingDialog = null;
                    }

                    // shipSuccessTips runs after the shipping dialog has been closed.
                    shipSuccessTips(cEventInfo);

                    if (isNayaxPay && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        // Card settlement is sent in hundredths: a price of "2.50" times 100 gives
                        // 250, which is settled with 0 as the second argument only when lParam7 is
                        // "NAYAKE".
                        BigDecimal a = new BigDecimal(mCoil_info.getPar_price());
                        BigDecimal b = new BigDecimal(100);
                        BigDecimal decimal = a.multiply(b);
                        if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                            NaYaCardControl.getInstance().Settlement(decimal.intValue(), 0, 1, mCoil_info.getCoil_id());
                        }
                    }

                    if (mCoil_info != null) {
                        mCoil_info = null;
                    }

                    // Clears the card flag so the next sale starts as a non-card sale.
                    isNayaxPay = false;
                    break;

                case 17:
                    //出货失败
                    isShipping = false;
                    isRefresh = false;

                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + cEventInfo.toString());

                    if (ysRecyclerView != null) {
                        ysRecyclerView.isNeedAutoTurnPage = true;
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }

                    if (handler != null) {
                        handler.removeMessages(2);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = cEventInfo.m_lParam1;
                        msg.arg2 = cEventInfo.m_lParam2;
                        // false refreshes the item's state without taking stock away.
                        msg.obj = false;
                        handler.sendMessageDelayed(msg, 1500);
                    }

                    if (shippingDialog != null) {
                        shippingDialog.dismiss();
                        shippingDialog = null;
                    }

                    shipFail(cEventInfo);

                    if (isNayaxPay && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        //出货失败退款
                        BigDecimal a = new BigDecimal(mCoil_info.getPar_price());
                        BigDecimal b = new BigDecimal(100);
                        BigDecimal decimal = a.multiply(b);
                        if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                            // On failure the same hundredths amount is settled with 1 as the
                            // second argument.
                            NaYaCardControl.getInstance().Settlement(decimal.intValue(), 1, 1, mCoil_info.getCoil_id());
                        }
                    }

                    if (mCoil_info != null) {
                        mCoil_info = null;
                    }

                    isNayaxPay = false;
                    break;

                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;

                case 19://选货成功
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
                    //判断微信刷脸支付的参数是否完整
                    if ((TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine())) {
                        if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
                            if (TcnShareUseData.getInstance().getWxWxFaceForce()
                                    && (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN())
                                    || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber()))) {
                                if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                    TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                                }
                                if (m_DialogPay != null)
                                    m_DialogPay.dismiss();
                            }
                        } else {
                            if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                            }
                            if (m_DialogPay != null)
                                m_DialogPay.dismiss();
                        }
                    }
                    // Runs after the checks above whatever they found, so a pay dialog is still
                    // shown.
                    showDialogPay();
                    break;

                case 20:
                    // Shows a toast, closes dialogs, shows the error icon and opens the error
                    // dialog.
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();

                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;

                case 21:
                    if (cEventInfo.m_lParam1 > 0) {
                        // A positive lParam1 is shown with the custom sold-out text, or
                        // baseTypeHint16 when none is set.
                        String outOfStock = TcnShareUseData.getInstance().getSoldOutText();
                        if (TextUtils.isEmpty(outOfStock))
                            outOfStock = baseTypeHint16;
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + outOfStock);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint16);
                    }

                    dismissAllDialog();
                    break;

                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;

                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37);
                    break;

                case 24:
                case 25:
                case 27:
                case 29:
                case 30:
                case 31:
                case 39:
                case 109:
                case 110:
                case 120:
                case 130:
                case 318:
                case 319:
                case 320:
                case 330:
                case 462:
                case 465:
                case 470:
                case 701:
                case 702:
                case 705:
                case 707:
                case 800:
                case 801:
                case 1340:
                    // These IDs are deliberately ignored so they do not fall through to addLister.
                    break;

                case 32:
                    if (cEventInfo.m_lParam4 != null) {
                        cEventInfo.m_lParam4.length();
                    }
                    break;

                case 40:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(baseTypeHint19);
                    break;

                case 41:
                    DisplayError(baseTypeHint20);
                    break;

                case 42:
                    DisplayError(baseTypeHint21);
                    break;

                case 47:
                    dismissAllDialog();
                    break;

                case 48:
                    // On the main board, versions above 22 with a data type other than
                    // DATA_TYPE[0] do nothing; other main-board cases go back to the main menu
                    // without keyClickBack. Each return leaves VendEvent entirely.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            return;
                        }
                        backMainMenu();
                        return;
                    }
                    // Elsewhere a showing screen ad is hidden before the menu reset and the
                    // back-key handling.
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    keyClickBack();
                    break;

                case 51:
                    dismissAllDialog();

                    /***设置故障按钮进行显示***/
                    iv_machine_error.setVisibility(View.VISIBLE);

                    // Besides the error dialog, a delayed item refresh with false updates how the
                    // affected slot looks.
                    showErrorDialog(1, 5, m_MainActivity);

                    if (handler != null) {
                        handler.removeMessages(2);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = cEventInfo.m_lParam1;
                        msg.arg2 = cEventInfo.m_lParam2;
                        msg.obj = false;
                        handler.sendMessageDelayed(msg, 1500);
                    }
                    break;

                case 66:
                case 72:
                    setPlayVideo();
                    break;

                case 71:
                    setPlayImage();
                    break;

                case 73:
                    setBackgroundBitmap();
                    break;

                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                case 77:
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 81:
                    initTitleBar();
                    break;

                case 90:
                case 464:
                    backMainMenu();
                    break;

                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 150:
                    setPlayStandbyImage();
                    break;

                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158:
                    // Values below 1000 use the baseTypeHint9 prefix and larger ones
                    // baseTypeHint1, with lParam2 after baseTypeHint13.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;

                //固件升级进度条
                case 170:
                    // Firmware progress events: 170, 172, 174 and 176 create the progress dialog
                    // if needed and show a start message; 171 and 173 show the result and dismiss;
                    // 175 and 177 only update; 178 dismisses. For 171, 175 and 177 with no dialog,
                    // return leaves VendEvent.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;
                case 171:
                    if (m_upProgress == null) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint23, baseTypeHint25);
                    } else {
                        m_upProgress.show(baseTypeHint23, baseTypeHint26);
                    }
                    m_upProgress.dismiss();
                    break;
                case 172:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint27, baseTypeHint28);
                    break;
                case 173:
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(baseTypeHint27, baseTypeHint29);
                        } else {
                            m_upProgress.show(baseTypeHint27, baseTypeHint30);
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;
                case 175:
                    if (m_upProgress == null) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    } else {
                        m_upProgress.show(baseTypeHint31, baseTypeHint33);
                    }
                    break;
                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (m_upProgress == null) {
                        return;
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    break;
                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;

                case 190:
                    // Code 1990 refreshes the balance and, unless a language was just chosen, the
                    // goods names. Code 1998 checks age: lParam3 2 closes the age and pay dialogs,
                    // 3 is ignored, and any other value opens the age dialog for slot lParam2.
                    if (cEventInfo.m_lParam1 == 1234) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint74, 0).show();
                    } else if (cEventInfo.m_lParam1 == 1990) {

                        //更新界面的余额信息
                        setBalance();
                        if (!isChooseLanguage && shopAdapter != null) {
                            shopAdapter.refreshData(goodsNameHashMap);
                        }

                    } else if (cEventInfo.m_lParam1 == 1998) {
                        /***年龄验证***/
                        if (cEventInfo.m_lParam3 == 2L) {
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }

                            if (m_DialogPay != null) {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                        } else if (cEventInfo.m_lParam3 != 3L) {
                            Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2);
                            getAgeDialogShow(coilInfo);
                        }
                    }

                    // With text attached, known codes show their own hints; 9994 clears slot info,
                    // 9996 also closes dialogs, and any other code, including 1990, shows lParam4
                    // itself.
                    if (cEventInfo.m_lParam4 != null) {

                        if (cEventInfo.m_lParam1 == 7777) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
                        } else if (cEventInfo.m_lParam1 == 1999) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, 0).show();
                        } else if (cEventInfo.m_lParam1 == 9999) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, 0).show();
                        } else if (cEventInfo.m_lParam1 == 9998) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, 0).show();
                        } else if (cEventInfo.m_lParam1 == 9997) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, 0).show();
                        } else if (cEventInfo.m_lParam1 == 9996) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, 0).show();
                            dismissAllDialog();
                        } else if (cEventInfo.m_lParam1 == 9995) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, 0).show();
                        } else if (cEventInfo.m_lParam1 == 1994) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, 0).show();
                        } else if (cEventInfo.m_lParam1 == 9994) {
                            TcnVendIF.getInstance().clearSlotInfo();
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                        }
                    }
                    break;

                case 191:
                    if (title_bar_temperature != null)
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    break;

                case 251:
                case 729:
                    // Both events close the activity.
                    m_MainActivity.finish();
                    break;

                case 257:
                    // The out dialog is created once and reused, counting down 20 seconds; event
                    // 258 dismisses and clears it.
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
                    }
                    m_OutDialog.setText(baseTypeHint40);
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;

                case 258:
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;

                case 260:
                    initTextAd();
                    break;

                case 265:
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 310:
                    // Unless temporary bills are in use, the amount is shown with the unit before
                    // or after it as isUnit decides, and the coin animation plays.
                    if (!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit)
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        else
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());

                        showAnimate();
                    }
                    break;

                case 311:
                    if (isUnit)
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                    else
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());

                    // The amount is always shown, but the coin animation plays only for a positive
                    // value, so "0" animates nothing.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                        showAnimate();
                    }
                    break;

                case 313:
                    if (cEventInfo.m_lParam1 == -1) {
                        // -1 shows baseTypeHint22 and 0 shows the event text; other values show
                        // nothing.
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 314:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            // Unlike event 313, an empty text at 0 shows baseTypeHint37.
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 324:
                    setCanGiveBalance();
                    break;

                case 326:
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        // A positive amount shows and animates, then returns. Zero or less closes
                        // the tips; when moneyIncome is false only the balance is refreshed,
                        // otherwise moneyIncome is reset for the next sale.
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit)
                                TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            else
                                TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());

                            showAnimate();
                            return;
                        }
                        closeTipsDialog();
                        if (!moneyIncome) {
                            setBalance();
                            return;
                        }
                        moneyIncome = false;
                    }
                    break;

                case 337:
                    // Code 1996 shows the flow error with the error dialog (0, 10). A zero lParam2
                    // shows either result dialog 2, when lParam3 is 2, or the event text; 25712
                    // shows baseTypeHint70; anything else shows the slot and code.
                    if (cEventInfo.m_lParam1 == 1996) {
                        showFlowError();
                        showErrorDialog(0, 10, m_MainActivity);
                        return;
                    }
                    if (cEventInfo.m_lParam2 == 0) {
                        if (cEventInfo.m_lParam3 == 2L) {
                            if (m_DialogResultWm2 != null) {
                                m_DialogResultWm2.dismiss();
                            }
                            // Any earlier result dialog 2 is dismissed first so only one is on
                            // screen.
                            m_DialogResultWm2 = new DialogResultWm(m_MainActivity, 2, null);
                            m_DialogResultWm2.show();
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint46);
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                        }
                        return;
                    }
                    if (cEventInfo.m_lParam2 == 25712) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint70);
                        return;
                    }
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    break;

                case 380:
                    // Sub-codes on lParam1: 3 is ignored, 1 closes result dialog 2 and informs the
                    // result dialog, 8 shows a countdown of lParam3 seconds and starts ads, 7
                    // shows the reused dialog again, 9 shows plain text and 4 shows a heating
                    // time.
                    if (cEventInfo.m_lParam1 == 3) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !m_MainActivity.isFinishing()) {
                            m_DialogResultWm2.dismiss();
                            m_DialogResultWm2 = null;
                        }
                        if (m_DialogResultWm != null && m_DialogResultWm.isShowing() && !m_MainActivity.isFinishing()) {
                            m_DialogResultWm.is10CSlot();
                        }
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 8) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, baseTypeHint38);
                        m_OutDialog.show();
                        showMediaAd();
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 7) {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(baseTypeHint39);
                            m_OutDialog.show();
                        }
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 9) {
                        if (m_OutDialog != null) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 4) {
                        //加热时间的展示
                        if (TcnShareUseData.getInstance().getYsBoardType() == 3076
                                && shippingDialog != null && shippingDialog.isShowing()) {
                            Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                            // Reads the choice that choiceHeat stored for this slot: 1 for heat, 0
                            // for no heat, -1 when none was stored. The heating time is shown
                            // unless the choice was 0, and only when the slot has a positive heat
                            // time.
                            int choiceHeat = TcnShareUseData.getInstance().getOtherDataInt("CUSTOMER_SELECT_HEAT" + selectCoilInfo.getCoil_id(), -1);
                            TcnVendIF.getInstance().LoggerDebug(TAG, "CUSTOMER_SELECT_HEAT " + selectCoilInfo.getCoil_id() + " choiceHeat=" + choiceHeat);
                            if (choiceHeat != 0 && selectCoilInfo.getHeatTime() > 0) {
                                shippingDialog.showHeatTime(selectCoilInfo.getHeatTime());
                            }
                        }
                        return;
                    }
                    if (cEventInfo.m_lParam2 == 82) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint73, TcnVendIF.getInstance().getToastTestSize());
                        return;
                    }
                    if (cEventInfo.m_lParam2 == 7) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint72, TcnVendIF.getInstance().getToastTestSize());
                        return;
                    }
                    // Any lParam2 other than 80, 4 or 0 shows the error icon and the error dialog.
                    if (cEventInfo.m_lParam2 != 80 && cEventInfo.m_lParam2 != 4 && cEventInfo.m_lParam2 != 0) {
                        iv_machine_error.setVisibility(View.VISIBLE);
                        showErrorDialog(1, 5, m_MainActivity);
                    }
                    break;

                case 400:
                    // Both show an existing loading dialog for 60 seconds; 401 adds the
                    // shipment-failure text. Nothing is built when none exists.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(shipment_fail_hint);
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 433:
                    // -1 swaps the loading dialog for an out dialog that shows lParam2 as a number
                    // for 10 seconds; any other value does the reverse and shows a loading dialog
                    // for 2 seconds.
                    if (cEventInfo.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 450:
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 451:
                    // On board type 2571 a toast comes first; then dialogs close and the error
                    // icon and error dialog appear.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    }
                    dismissAllDialog();

                    /***设置故障按钮进行显示***/
                    iv_machine_error.setVisibility(View.VISIBLE);

                    showErrorDialog(1, 5, m_MainActivity);
                    break;

                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;

                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
                    // Asks for the permission named in lParam4.
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 704:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;

                case 706:
                    // One tick of the text carousel, then the text advert is reloaded.
                    switchText(cEventInfo.m_lParam1);
                    initTextAd();
                    break;

                case 708:
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;

                case 709:
                    setBitmapGouwu();
                    break;

                case 725:
                case 736:
                    // Keypad events are sent to both the verify dialog and the verify fragment,
                    // whichever exists.
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;

                case 726:
                case 735:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;

                case 727:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.cancel();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                    break;

                case 728:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
                    if (m_DialogVerify != null) {
                        m_DialogVerify.enterSure();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
                    break;

                case 737:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;

                case 1402:
                    // A showing screen ad is hidden when the body check accepts lParam1 (1402) or
                    // when lParam4 is "1" (1403).
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                        hideMediaAd();
                    }
                    break;

                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing() && cEventInfo.m_lParam4.equals("1")) {
                        hideMediaAd();
                    }
                    break;

                case 5001:
                    ToastUtils.show(m_MainActivity, baseTypeHint71);
                    // isSettlement lets the next showDialogPay send the price to the card reader;
                    // with card payment on, a zero settlement is sent here.
                    isSettlement = true;
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        NaYaCardControl.getInstance().Settlement(0, 1, 1, 0);
                    }
                    break;

                case 5000:
                    // 支付弹窗已打开 或者未开启该支付方式 直接进行出货
                    if (m_DialogPay != null && m_DialogPay.isShowing() || singleGoodPayDialog != null && singleGoodPayDialog.isShowing() || !TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        isNayaxPay = true;
                        isSettlement = false;
                        TcnVendIF.getInstance().ship(mCoil_info.getCoil_id(), "NAYAKE", mCoil_info.getPar_price(), System.currentTimeMillis() + "" + mCoil_info.getCoil_id());
                    } else {
                        // 未选择任何订单 延时取消刷卡
                        TcnVendIF.getInstance().LoggerDebug(TAG, "未选择任何订单时，发送刷卡失败的消息 刷卡成功 cEventInfo = " + cEventInfo);
                        // With no order selected, message 111 cancels the card session one second
                        // later.
                        handler.sendEmptyMessageDelayed(111, 1 * 1000);
                    }
                    break;

                case 5002:
                case 5003:
                case 5004:
                    // Each of these events just re-arms sending the price to the card on the next
                    // pay dialog.
                    isSettlement = true;
                    break;

                default:
                    // Any ID not handled above goes to the base class's addLister.
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * Item most recently tapped; ItemClick writes it before the slot search.
     */
    UIGoodsInfo selectInfo;

    @Override
    public void ItemClick(UIGoodsInfo selectInfo, boolean isLong) {
        //刷卡支付时 防止快速重复点击
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
            // On MDB board type 256, with a card inserted and a language other than "zh", quick
            // repeat taps only show a toast.
            if (TcnVendIF.getInstance().isCardExist() && !Locale.getDefault().getLanguage().equals("zh")) {
                if (TcnUtility.isFastClick2()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                    return;
                }
            }
        }

        /***设置商品列表的最后接触时间***/
        if (ysRecyclerView != null) {
            ysRecyclerView.lastTime = System.currentTimeMillis();
        }

        this.selectInfo = selectInfo;
        String goodsSlotMap = selectInfo.getGoodsSlotMap();
        // The slot map lists the goods' slots split by "~", such as "3~7~12"; maxSlotNo is their
        // count and the search counters start again for every tap.
        String[] split = goodsSlotMap.split("~");
        whenSlotNo = 0;
        findNum = 0;
        maxSlotNo = split.length;
        int slotNo = getWhenGoodsCodeAndSlotNo(selectInfo.getGoods_id());
        // Starts from the slot last used for this goods code. When that slot is flagged to move
        // on, the next slot in the map is used, so with map "3~7~12", last slot 7 and its flag
        // set, the search starts at 12.
        boolean index = checkIsShipNext(slotNo);
        if (index) {
            slotNo = getGoodsCodeAndSlotNo(split, selectInfo.getGoods_id());
        }
        ProjectLog.print(TAG, "获取的货道号 = " + slotNo + "库存 = "
                + selectInfo.getGoods_stock() + "当前商品所有货道号 ="
                + goodsSlotMap);
        int s = 0;
        // s is the index in the map where the search starts; an unknown or missing slot starts it
        // at index 0.
        if (slotNo != -1) {
            for (int i = 0; i < split.length; i++) {
                String s1 = split[i];
                if (Integer.parseInt(s1) == slotNo) {
                    s = i;
                    break;
                }
            }
        } else {
            s = 0;
        }
        whenSlotNo = s;
        // Resets the call counter that lets getCoilInfoSlotNo give up spreading purchases over
        // slots.
        queryNumber = 0;
        isQuery = false;
        Coil_info info = getCoilInfoSlotNo(split, selectInfo.getGoods_id());
        // A null result means no slot of this goods can ship, and the tap does nothing more.
        if (info != null) {
            Coil_info finalInfo = info;
            LogUtils.d("slotNo:   " + info.getCoil_id());
            // Goods with an age limit go through the reminder first when ageReMind is on; the heat
            // choice and selection follow only if the reminder is accepted.
            if (info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                showAgeRemind(finalInfo, info.getVerifyAge());
            } else {
                choiceHeat(finalInfo);
            }
        }
    }

    /***
     * 需要加热的商品先弹窗选择是否加热
     *
     * */
    private void choiceHeat(Coil_info info) {
        Coil_info finalInfo = info;
        // On board type 3076, goods with a positive heat time first ask whether to heat. The
        // answer is stored per slot as 1 or 0 under CUSTOMER_SELECT_HEAT plus the slot ID, which
        // event 380 reads later, and then the slot is selected.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3076 &&
                info.getHeatTime() > 0) {
            PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(m_MainActivity);
            pizzaTypeSelectDialog.setText(info.getPar_name(), goodsNameHashMap, baseTypeHint64, baseTypeHint65, baseTypeHint66);
            pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(boolean isClick) {
                    TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT" + finalInfo.getCoil_id(), isClick ? 1 : 0);
                    selectSlot(finalInfo);
                }
            });
            pizzaTypeSelectDialog.show();
        } else {
            selectSlot(finalInfo);
        }
    }


    /***
     * 选货
     * */
    private void selectSlot(Coil_info info) {
        // Every path ends in the same select request; only with a card present and NaYaKeCard on
        // are taps within 3000 ms turned into a toast instead.
        if (TcnVendIF.getInstance().isCardExist()) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                if (TcnUtility.isFastClick(3000)) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint47);
                } else {
                    TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(info.getCoil_id(), false);
                }
            } else {
                TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(info.getCoil_id(), false);
            }
        } else {
            TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(info.getCoil_id(), false);
        }
    }

    /***
     * 显示年龄的弹窗提示
     *
     * */
    private void showAgeRemind(Coil_info info, int age) {
        // Returns while a reminder is showing. The dialog is built once, but its listener is
        // replaced on every call so it always continues with the latest slot.
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) return;
        if (ageRemindDialog == null) ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean isAge) {
                if (isAge) {
                    choiceHeat(info);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /***
     * 获取当前商品记录的出货货道
     *
     * */
    private int getWhenGoodsCodeAndSlotNo(String goodsCode) {
        // Reads the saved goods-code-to-slot JSON and returns the slot for goodsCode, or -1 when
        // the map or entry is missing.
        HashMap<String, Object> stringObjectHashMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>() {
        }.getType());

        if (stringObjectHashMap != null && stringObjectHashMap.get(goodsCode) != null) {
            int slotNo = (int) stringObjectHashMap.get(goodsCode);
            return slotNo;
        } else {
            return -1;
        }
    }

    /***
     * 该货道是否需要切换到下一个货道出货
     *
     * */
    private boolean checkIsShipNext(int slotNo) {
        // Reads the saved slot-to-flag JSON; a slot with no entry counts as false.
        HashMap<Integer, Object> stringObjectHashMap = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(), new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
        boolean isCargo = false;
        if (stringObjectHashMap.get(slotNo) != null && stringObjectHashMap.containsKey(slotNo)) {
            isCargo = (boolean) stringObjectHashMap.get(slotNo);
        }

        return isCargo;
    }

    /**
     * Index into the slot map where getCoilInfoSlotNo looks next.
     */
    int whenSlotNo = 0;
    /**
     * Number of slots in the tapped goods' map.
     */
    int maxSlotNo = 0;
    /**
     * Becomes 1 once the search has wrapped back to the start, so a second run past the end
     * returns null.
     */
    int findNum = 0;
    Gson gson = new Gson();
    /**
     * Turns true once queryNumber reaches maxSlotNo; after that, slots already in the cart are no
     * longer skipped.
     */
    public boolean isQuery = false;
    public int queryNumber = 0;

    /**
     * 从商品的货道中查找可出货的货道
     * 跳过库存不足、无库存、故障的货道
     */
    private Coil_info getCoilInfoSlotNo(String[] split, String goodsCode) {
        // Recursive search from whenSlotNo. It skips slots that cannot cover one more than the
        // cart holds, have no stock or report a fault, and wraps to the start once. With map
        // ["3","7"], if slot 3 is empty and slot 7 has stock 2 with none in the cart, slot 7 comes
        // back.
        Coil_info wrapInfo = null;
        Coil_info info2;
        try {
            // Counts calls up to maxSlotNo; once reached, the spreading rule below stops.
            if (queryNumber >= maxSlotNo) {
                isQuery = true;
            } else {
                queryNumber++;
            }
            // Past the end, the search wraps once from index 0; if it has already wrapped, null
            // means no slot qualifies.
            if (whenSlotNo >= maxSlotNo) {
                if (findNum != 0) {
                    return null;
                }
                whenSlotNo = 0;
                findNum = 1;
                wrapInfo = getCoilInfoSlotNo(split, goodsCode);
            }
            int parInt = Integer.valueOf(split[whenSlotNo]);
            info2 = TcnVendIF.getInstance().getCoilInfo(parInt);
            //查询这个货道的商品已选的数量
            int num = CommualCarData.getInstall().findgoodsNum(info2);
            // Stock must cover the cart count plus this tap: stock 2 with 2 already in the cart
            // gives 2 < 3, so the next slot is tried.
            if (info2.getExtant_quantity() < num + 1) {
                //库存不足 查找下一个货道
                whenSlotNo++;
                info2 = getCoilInfoSlotNo(split, goodsCode);
            } else if (info2.getExtant_quantity() <= 0) {
                //没有库存 查找下一个货道
                whenSlotNo++;
                info2 = getCoilInfoSlotNo(split, goodsCode);
            } else if (info2.getWork_status() > 0) {
                //货道故障 查找下一个货道
                whenSlotNo++;
                info2 = getCoilInfoSlotNo(split, goodsCode);
            } else if (TcnShareUseData.getInstance().getGoodsCodeShipTypeIndex() != 1
                    && CommualCarData.getInstall().findgoodsNum(info2) > 0 && split.length > 1 && !isQuery) {
                whenSlotNo++;
                info2 = getCoilInfoSlotNo(split, goodsCode);
            }
        } catch (Exception e) {
            // Any exception, such as an index past the end after a wrap or a missing coil, returns
            // the wrapped search's result if there was one, else null.
            info2 = wrapInfo;
        }
        return info2;
    }

    /**
     * Returns the slot after the recorded one in the map, or -1 when the recorded slot is last,
     * not in the map or not recorded.
     */
    private int getGoodsCodeAndSlotNo(String[] split, String goodsCode) {
        HashMap<String, Object> stringObjectHashMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (stringObjectHashMap.get(goodsCode) != null) {
            int slotNo = (int) stringObjectHashMap.get(goodsCode);
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (slotNo == Integer.valueOf(s) && i != split.length - 1) {
                    return Integer.valueOf(split[i + 1]);
                }
            }
        } else {
            return -1;
        }

        return -1;
    }

    //刷新数据，显示所有商品页面
    private void refreshDataUI() {
        // Builds the full goods list on a worker thread and shows it on the UI thread, which then
        // clears isRefresh. A negative m_listData_count builds nothing and leaves isRefresh as it
        // was.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (m_listData_count >= 0) {
                    List<UIGoodsInfo> newData = new ArrayList<>();
                    int goodsTypeAll = TcnVendIF.getInstance().getGoodsCountAll(UICommon.getInstance().getGoodsType());
                    List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
                    List<Coil_info> coil_infos = new ArrayList<>();
                    for (Coil_info info : aliveCoil) {
                        // Collects slots with discount enabled whose final price is below the
                        // original; "1.80" against "2.00" is kept, equal prices are not.
                        if (info != null && info.getEnableDiscount() == 1 && !TextUtils.isEmpty(info.getFinalPrice()) && !TextUtils.isEmpty(info.getOrgPrice())) {
                                if (new BigDecimal(info.getFinalPrice()).compareTo(new BigDecimal(info.getOrgPrice())) < 0) {
                                    coil_infos.add(info);
                                }
                        }
                    }

                    // One entry per index up to the goods count for the current goods type; with
                    // isHintSlot set, goods with zero stock are left out.
                    for (int i = 0; i < goodsTypeAll; i++) {
                        UIGoodsInfo cGoodsInfo = TcnVendIF.getInstance().getGoodsInfoAll(i, coil_infos, showUIType);
                        if (isHintSlot) {
                            if (cGoodsInfo.getGoods_stock() > 0) {
                                newData.add(cGoodsInfo);
                            }
                        } else {
                            newData.add(cGoodsInfo);
                        }

                    }
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is swapped under its lock so refreshDataUIItem cannot scan
                            // it halfway through.
                            synchronized (refreshData) {
                                refreshData.clear();
                                refreshData.addAll(newData);
                            }
                            // With isHintSlot, an empty list hides the grid and shows the sold-out
                            // view; a non-empty one does the reverse.
                            if (isHintSlot) {
                                boolean index = refreshData.size() > 0;
                                if (index) {
                                    if (ysRecyclerView != null) {
                                        if (ysRecyclerView.getVisibility() == View.GONE)
                                            ysRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    displaySoldView(false);
                                } else {
                                    if (ysRecyclerView != null) {
                                        if (ysRecyclerView.getVisibility() == View.VISIBLE)
                                            ysRecyclerView.setVisibility(View.GONE);
                                    }
                                    displaySoldView(true);
                                }
                            }
                            if (m_ShimmerTextView != null) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }

                            shopAdapter.refreshData(refreshData);
                            if (ysRecyclerView != null) {
                                ysRecyclerView.update();
                                // Turns auto page turning back on after the resume or shipping
                                // pause.
                                ysRecyclerView.isNeedAutoTurnPage = true;
                                ysRecyclerView.lastTime = System.currentTimeMillis();
                            }

                            isRefresh = false;
                        }
                    });
                }

            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Updates only the goods that use slotNo, on a worker thread, then redraws on the UI thread.
     */
    private void refreshDataUIItem(int slotNo, int goodCount, boolean isAdd) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //只刷新包含该货道的商品
                boolean isNeedLocalRefresh = false;//是否需要局部刷新
                InfoBean infoBean = null;
                synchronized (refreshData) {
                for (int i = 0; i < refreshData.size(); i++) {
                    UIGoodsInfo uiGoodsInfo = refreshData.get(i);
                    // isPresenceAvailableSlot returns a bean for goods using this slot; one that
                    // needs a refresh records its position and its error for a single-item redraw.
                    InfoBean infoBean1 = isPresenceAvailableSlot(uiGoodsInfo, slotNo, goodCount);
                    if (infoBean1 != null) {
                        if (infoBean1.isNeedRefresh()) {
                            postion = i;
                            infoBean = infoBean1;
                        }
                        // With isAdd the stock falls by one; for example 1 becomes 0, and the
                        // entry is removed from the list when isHintSlot is set.
                        int goodsStock = uiGoodsInfo.getGoods_stock() - 1;
                        if (isAdd) {
                            uiGoodsInfo.setGoods_stock(goodsStock);
                            if (goodsStock <= 0) {
                                if (isHintSlot) {
                                    refreshData.remove(uiGoodsInfo);
                                }
                            }
                            postion = i;
                            isNeedLocalRefresh = true;
                        }
                    }
                }
                }
                TcnVendIF.getInstance().LoggerInfo(TAG, "postion = " + postion + " isNeedLocalRefresh = " + isNeedLocalRefresh + " slot = " + slotNo + " infoBean = " + infoBean);
                InfoBean finalInfoBean = infoBean;
                boolean finalIsNeedLocalRefresh = isNeedLocalRefresh;
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isHintSlot) {
                            boolean index = refreshData.size() > 0;
                            View recyclerView = ysRecyclerView;
                            if (index) {
                                if (recyclerView != null) {
                                    if (recyclerView.getVisibility() == View.GONE)
                                        recyclerView.setVisibility(View.VISIBLE);
                                }
                                displaySoldView(false);
                            } else {
                                if (recyclerView != null) {
                                    if (recyclerView.getVisibility() == View.VISIBLE)
                                        recyclerView.setVisibility(View.GONE);
                                }
                                displaySoldView(true);
                            }
                        }
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }
                        // A bean redraws one item with its error as payload; otherwise a stock
                        // change refreshes the list at postion with payload "0".
                        if (finalInfoBean != null) {
                            shopAdapter.notifyItemChanged(postion, finalInfoBean.getError() + "");
                        } else if (finalIsNeedLocalRefresh) {
                            shopAdapter.refreshData(refreshData, postion, "0");
                        }
                        if (ysRecyclerView != null) {
                            ysRecyclerView.update();
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void showDialogPay() {
        // Does nothing while the activity is finishing; help and verify dialogs are closed first
        // so they do not cover the payment screen.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        //如果提示弹窗没有关闭，则可能出现支付界面不显示的问题。
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

        if (mCoil_info != null) {
            mCoil_info = null;
        }
        // The sale's slot is taken from the controller's current selection; later card settlement
        // and ship calls use it.
        mCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        // A pay dialog already on screen stays and this call ends; a hidden one is thrown away.
        if (m_DialogPay != null) {
            if (m_DialogPay.isShowing())
                return;
            else {
                m_DialogPay.dismiss();
                m_DialogPay = null;
            }
        }

        // Three payment paths: DialogWmUI8Pay when isIpay88PayOpen is set, DialogYsPay when that
        // payment is connected, and DialogWmNewPay otherwise. Card payment with isSettlement set
        // sends the price in hundredths first, so "1.20" is sent as 120.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && isSettlement) {
                //发送刷卡金额
                BigDecimal a = new BigDecimal(mCoil_info.getPar_price());
                BigDecimal b = new BigDecimal(100);
                BigDecimal decimal = a.multiply(b);
                NaYaCardControl.getInstance().sendCardPrice(decimal.intValue(), baseTypeHint53, baseTypeHint54);
            }
            Log.e(TAG, "clickListener: DialogWmUI8Pay");
            m_DialogPay = new DialogWmUI8Pay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), 0, false, new DialogWmUI8Pay.BalanceListener() {
                @Override
                public void setResult(boolean isBalanceShop) {
                    ShopStandFenYeWmCodeUIType.this.isBalanceShop = isBalanceShop;
                    // moneyIncome tells event 326 whether a non-positive amount should leave the
                    // balance display alone.
                    moneyIncome = isBalanceShop;
                }
            });
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
        } else if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
            // With no payment totals, or no payment in progress, a toast is shown and no dialog
            // opens.
            if (YsPayUtils.getInstall().getPayTotalInfo().isEmpty() || !YsPayUtils.getInstall().isPaying()) {
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_yspay_cant_use));
                return;
            }
            m_DialogPay = new DialogYsPay(m_MainActivity);
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
        } else {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && isSettlement) {
                //发送刷卡金额
                BigDecimal a = new BigDecimal(mCoil_info.getPar_price());
                BigDecimal b = new BigDecimal(100);
                BigDecimal decimal = a.multiply(b);
                NaYaCardControl.getInstance().sendCardPrice(decimal.intValue(), baseTypeHint53, baseTypeHint54);
                // Marks that the card reader was given a price on this path.
                isSerialPortNayaxPay = true;
            }

            if (m_DialogPay == null) {
                m_DialogPay = new DialogWmNewPay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), -1, false, new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalanceShop) {
                        ShopStandFenYeWmCodeUIType.this.isBalanceShop = isBalanceShop;
                    }
                }, goodsNameHashMap);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }
    }

    @Override
    public void refreshUI() {
        // Base refresh first, then every grid item is rebound.
        super.refreshUI();
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    //展示出货弹窗
    protected void showShippingDialog(int slotNo) {
        // Paying is over once shipping starts, so the pay dialog is closed and cleared. An
        // existing shipping dialog on screen is kept; otherwise a new one is built for the slot.
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }

        if (shippingDialog != null && shippingDialog.isShowing()) {
            return;
        }

        Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
        shippingDialog = new ShippingWmDialog(m_MainActivity, 1, coilInfo);
        shippingDialog.show();
    }

    //年龄验证提示弹窗
    public void getAgeDialogShow(Coil_info coilInfo) {
        // Returns while an age dialog is on screen; otherwise a new dialog is built every time for
        // this slot.
        if (mWmAgeProvingDialog != null && mWmAgeProvingDialog.isShowing()) {
            return;
        }

        if (mWmAgeProvingDialog != null) {
            mWmAgeProvingDialog = null;
        }

        if (mWmAgeProvingDialog == null) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, coilInfo.getVerifyAge(), coilInfo);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean aBoolean, String s) {
                    // The result message is always shown. A pass closes the dialog; a fail closes
                    // it only when ageDialogDismiss is off, so the customer can try again.
                    TcnUtilityUI.getToast(m_MainActivity, s);
                    if (!aBoolean) {
                        if (!TcnShareUseData.getInstance().getOtherDataBoolen("ageDialogDismiss", false)) {
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                        }

                    } else {
                        if (mWmAgeProvingDialog != null) {
                            mWmAgeProvingDialog.dismiss();
                            mWmAgeProvingDialog = null;
                        }
                    }
                }
            });

            mWmAgeProvingDialog.show();
        }
    }


    /***
     *  金额增加 动画
     */
    @Override
    public void showAnimate() {
        // Moves a 36-by-36 coin from half the layout's width and height to fixed end points over
        // one second, then refreshes the balance. On a 1080 by 1920 layout with a screen type
        // other than 5 or 6, x goes from 540 to 340 and y from 960 to 540.
        int width = item_relat_layout.getWidth() / 2;
        int height = item_relat_layout.getHeight() / 2;

        float endWidth = 340;
        float endHeight = 540;

        int screenType = TcnVendIF.getInstance().getScreenType();
        // Screen types 5 and 6 use the farther end point 430, 700.
        if (5 == screenType || 6 == screenType) {
            endWidth = 430;
            endHeight = 700;
        }

        final ImageButton coinButton = new ImageButton(m_MainActivity);
        coinButton.setBackgroundResource(R.drawable.goods_coin_cash);
        coinButton.setX(item_relat_layout.getX() / 2);
        coinButton.setY(item_relat_layout.getY() / 2);
        item_relat_layout.addView(coinButton, 36, 36);

        final AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation tran = new TranslateAnimation(Animation.ABSOLUTE, width,
                Animation.ABSOLUTE, endWidth, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        TranslateAnimation tran2 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, endHeight);
        // Only the vertical move speeds up; the horizontal one runs at a steady rate, giving a
        // falling curve.
        tran2.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(tran2);
        animationSet.addAnimation(tran);
        //动画执行时间
        animationSet.setDuration(1000);
        coinButton.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                // Removal is posted so the coin leaves the layout after the animation callback
                // returns, not during it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(coinButton);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
