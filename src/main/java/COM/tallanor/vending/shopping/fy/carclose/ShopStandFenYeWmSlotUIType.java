/*
 * Drives the paged slot-selection screen of the vending machine's main activity. It inflates the
 * layout, passes the advert and standby surfaces to the shared UICommon helper, and fills a paging
 * YsRecyclerView with the live slot list read from TcnVendIF. A VendListener, registered in
 * onResume and unregistered in onPause and onDestroy, receives controller events and dispatches on
 * their numeric IDs to refresh the balance, open payment, shipping, age-check and error dialogs,
 * switch adverts and show toasts. Slot data is read on a worker thread and applied to the shared
 * refreshData list on the UI thread, either as a full reload or as a single-slot update after a
 * sale. The full reload is triggered through messages on the main-looper handler and guarded by
 * isRefresh, and mCoil_info carries the slot being paid for until the shipping result arrives.
 */
package com.tallanor.vending.shopping.fy.carclose;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogResultWm;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmUI8Pay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.ShippingWmDialog;
import com.tallanor.vending.util.SelectGoodsUtil;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen controller kept as a process-wide singleton. It inherits most view fields, dialogs and
 * flags from ShopUIBaseWm and receives item taps from ShopFenYeSlotAdapter through the
 * RecyclerViewItem callbacks ItemClick and addCartClick.
 */
public class ShopStandFenYeWmSlotUIType extends ShopUIBaseWm implements ShopFenYeSlotAdapter.RecyclerViewItem {
    private static final String TAG = "ShopStandFenYeWmSlotUIType";
    /**
     * Static, so the instance and all of its fields outlive any single activity. For that reason
     * initCreatView sets isFirst and onDestroy clears isLoading, so a recreated activity starts
     * from a known state.
     */
    private static ShopStandFenYeWmSlotUIType m_Instance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still produce exactly one instance.
     */
    public static synchronized ShopStandFenYeWmSlotUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandFenYeWmSlotUIType();
        }
        return m_Instance;
    }

    private LinearLayout balace_wm_layout;
    private RelativeLayout goods_frame_layout;
    private RelativeLayout main_advert_layout;
    private RecyclerView searchRecyclerView;
    private TabLayout tabLayout;
    private ImageView title_bar_signal;
    private ImageView title_bar_temperature_image;
    /**
     * Resolved in initCreatView to either the top or the bottom banner switcher, depending on
     * where adverts are placed. It stays null if the advert frames are missing, and switchText
     * then stops re-posting its rotation message.
     */
    private TextSwitcher m_TextSwitcher;    //文字广告
    private AutoPollRecyclerView m_RecyclerView;
    private ShopFenYeSlotAdapter shopAdapter;
    /**
     * infos is only used as the initial backing list when the adapter is built. refreshData is the
     * list that the reload methods clear, refill and pass to shopAdapter.refreshData, always on
     * the UI thread.
     */
    List<Coil_info> infos = new ArrayList<>();
    List<Coil_info> refreshData = new ArrayList<>();

    /**
     * Set to true when the card reader approves a payment (event 5000) and the sale is shipped.
     * The ship-success and ship-failure events read it to decide whether to settle with the card
     * reader, and then reset it to false.
     */
    private boolean isNayaxPay = false;//是否是Nayax支付
    private String tabFlag = "";
    private String tabAll = "";

    /**
     * The slot chosen for the current payment. showDialogPay sets it from TcnVendIF's selected
     * coil. Event 5000 ships it, and events 16 and 17 read its final price for settlement and then
     * clear it.
     */
    private Coil_info mCoil_info = null;
    /**
     * Becomes true after ivKeyboard has been laid out and measured once. getViewHeight can then
     * reuse location and ivKeyboardHeight instead of waiting for another layout pass. onDestroy
     * resets it.
     */
    public boolean isLoading = false;
    public int ivKeyboardHeight = 0;
    /**
     * Screen coordinates of ivKeyboard as filled by getLocationOnScreen: index 0 is x and index 1
     * is y. setViewHeight reads index 1 as the keyboard's top edge.
     */
    public int[] location;
    /**
     * The dialog opened when shipping starts. The ship-result events dismiss it and set it to
     * null, and event 380 with sub-code 4 uses it to show the heating countdown.
     */
    public ShippingWmDialog shippingDialog;
    private TextView version_content;
    private LinearLayout viewGroup;

    /**
     * Lets the base class set up shared state first, then builds this screen's views.
     */
    @Override
    public void onCreate(final MainAct act) {
        super.onCreate(act);
        initCreatView(act);
    }

    /**
     * setContentView has to run before any findViewById below. isFirst makes the first onResume
     * after creation take the delayed welcome path instead of the immediate refresh.
     */
    void initCreatView(final MainAct cMainActivity){
        isFirst = true;
        cMainActivity.setContentView(R.layout.app_stand_wm_slot_ui_type);
        UICommon.getInstance().init(cMainActivity.getApplicationContext(), cMainActivity);
        //隐藏系统导航栏
        TcnVendIF.getInstance().hideSystemBar();

        // The placeholder view shown before adverts load gets a fixed background and is registered
        // with UICommon, which manages advert display.
        prepareAdView = cMainActivity.findViewById(R.id.vPrepareAd);
        if (null != prepareAdView) {
            prepareAdView.setBackgroundResource(R.drawable.img_ad_top);
            UICommon.getInstance().setvPrepareView(prepareAdView);
        }

        item_relat_layout = cMainActivity.findViewById(R.id.item_relat_layout);
        main_advert_layout = cMainActivity.findViewById(R.id.main_advert_layout);
        m_surface_advert_video = cMainActivity.findViewById(R.id.advert_video);
        // The advert surfaces are registered only when present in the layout. The standby surfaces
        // below are passed to UICommon even if they are null.
        if (null != m_surface_advert_video) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }
        m_surface_advert_image = cMainActivity.findViewById(R.id.advert_image);
        if (null != m_surface_advert_image) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = cMainActivity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = cMainActivity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_ButtonKeyboard = cMainActivity.findViewById(R.id.function_bar_btn_keyboard);
        m_RecyclerView = cMainActivity.findViewById(R.id.goods_frame);

        //广告区
        main_advert_right = cMainActivity.findViewById(R.id.main_advert_right);

        ll_compat = cMainActivity.findViewById(R.id.ll_compat);
        ll_compat_bottom = cMainActivity.findViewById(R.id.ll_compat_bottom);

        iv_flow_error = cMainActivity.findViewById(R.id.iv_flow_error);
        iv_machine_error = cMainActivity.findViewById(R.id.iv_machine_error);
        // The machine-error icon flickers from the moment it is found. Tapping it opens the same
        // error dialog that the fault events open.
        if (null != iv_machine_error) {
            startFlick(iv_machine_error);
            iv_machine_error.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    showErrorDialog(1, 5, m_MainActivity);
                }
            });
        }
        if (null != ll_compat_bottom)
            ll_compat_bottom.setVisibility(View.VISIBLE);
        if (null != ll_compat)
            ll_compat.setVisibility(View.VISIBLE);
        if (null != main_advert_layout)
            main_advert_layout.setVisibility(View.VISIBLE);

        vKeyboard = cMainActivity.findViewById(R.id.vKeyboard);
        ivKeyboard = cMainActivity.findViewById(R.id.ivKeyboard);
        tvKeyboard = cMainActivity.findViewById(R.id.tvKeyboard);
        // On board type 3076 the keyboard button's caption is cleared, so the button shows only
        // its image.
        if (null != tvKeyboard && TcnShareUseData.getInstance().getYsBoardType() == 3076) {
            tvKeyboard.setText("");
        }
        if (null != ivKeyboard) {
            // The keyboard and help buttons can take a replacement image from the device's image
            // folder, with the bundled drawable as the fallback (see initSelfImage).
            initSelfImage(ivKeyboard, "image_keyboard", R.drawable.wm_key);
        }
        title_bar_temperature_image = cMainActivity.findViewById(R.id.title_bar_temperature_image);

        title_bar_temperature = cMainActivity.findViewById(R.id.title_bar_temperature);

        sold_out_layout = cMainActivity.findViewById(R.id.sold_out_layout);
        iv_sold_out = cMainActivity.findViewById(R.id.iv_sold_out);
        tv_tips_01 = cMainActivity.findViewById(R.id.tv_tips_01);
        tv_tips_02 = cMainActivity.findViewById(R.id.tv_tips_02);
        if (null != sold_out_layout) {
            sold_out_layout.setVisibility(View.GONE);
        }

        this.title_bar_machine_id_title = cMainActivity.findViewById(R.id.title_bar_machine_id_title);
        this.m_main_machine_id = cMainActivity.findViewById(R.id.title_bar_machine_id);
        this.m_main_time = cMainActivity.findViewById(R.id.title_bar_time);

        this.m_main_balance_exe = cMainActivity.findViewById(R.id.m_main_balance_exe);
        // When the exe balance mode is on, the label starts at balanceHint7 followed by a zero
        // amount. Otherwise the label is hidden.
        if (TcnShareUseData.getInstance().isDriveExe()) {
            if (null != m_main_balance_exe) {
                m_main_balance_exe.setVisibility(View.VISIBLE);
            }
            this.m_main_balance_exe.setText(balanceHint7 + "\n 0");
        } else {
            if (null != m_main_balance_exe) {
                m_main_balance_exe.setVisibility(View.GONE);
            }
        }

        //广告框
        if (null != ll_compat && null != ll_compat_bottom) {
            if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
                ll_compat.setVisibility(View.GONE);
                ll_compat_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
                ll_compat_bottom.setVisibility(View.GONE);
            }
            boolean isAdvert = TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText());
            if (ll_compat.getVisibility() == View.VISIBLE) {
                if (isAdvert) {
                    ll_compat.setVisibility(View.GONE);
                }
                m_TextSwitcher = cMainActivity.findViewById(R.id.main_text_switcher);
            } else if (ll_compat_bottom.getVisibility() == View.VISIBLE) {
                if (isAdvert) {
                    ll_compat_bottom.setVisibility(View.GONE);
                }
                m_TextSwitcher = cMainActivity.findViewById(R.id.main_text_switcher_bottom);
            } else {
                m_TextSwitcher = null;
            }
        }

        if (null != m_TextSwitcher) {
            // A TextSwitcher needs a factory before setText is called. Each of the two views it
            // creates is a centered white 20dip TextView.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView t = new TextView(cMainActivity);
                    t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    t.setTextColor(Color.WHITE);
                    t.setGravity(Gravity.CENTER);
                    return t;
                }
            });
        }

        balanceValue = cMainActivity.findViewById(R.id.balanceValue);
        balance_hint_text = cMainActivity.findViewById(R.id.balance_hint_text);

        wm_language_btn = cMainActivity.findViewById(R.id.wm_language_btn);
        // The button shows the currently selected language name taken from shared settings.
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are rejected with a toast. Otherwise a tap toggles the
                // language list: it hides the list if open, shows it if newList already has
                // entries (posting message 1 on h after 15 seconds), or loads the language data
                // first.
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                    return;
                }
                if (isShowLan) {
                    goneViewSearchLayout();
                } else {
                    if (newList.size() > 0) {
                        visibleSearchLayout();
                        h.sendEmptyMessageDelayed(1, 15000);
                    } else {
                        languageData();
                    }
                }
            }
        });

        balace_wm_layout = cMainActivity.findViewById(R.id.balace_wm_layout);

        this.app_balance_text_title = cMainActivity.findViewById(R.id.wm_balance_hint);
        this.wm_balance_text = cMainActivity.findViewById(R.id.wm_balance_text);

        function_bar_btn_phone = cMainActivity.findViewById(R.id.function_bar_btn_phone);

        function_bar_btn_help = cMainActivity.findViewById(R.id.function_bar_btn_help);
        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help);
        }

        tabLayout = cMainActivity.findViewById(R.id.tab);
        searchViewLayout = cMainActivity.findViewById(R.id.searchViewLayout);
        searchRecyclerView = cMainActivity.findViewById(R.id.searchRecyclerView);

        goods_frame_layout = (RelativeLayout) cMainActivity.findViewById(R.id.goods_frame_layout);
        rcv_indicator = (RecyclerView) cMainActivity.findViewById(R.id.rcv_indicator);
        il_paging_layout = cMainActivity.findViewById(R.id.il_paging_layout);
        iv_left_turn = cMainActivity.findViewById(R.id.iv_left_turn);
        iv_end_turn = cMainActivity.findViewById(R.id.iv_end_turn);
        // The previous and next arrows page the slot grid. The null checks matter because
        // onDestroy sets ysRecyclerView to null while these listeners can still fire.
        if (null != iv_left_turn) {
            iv_left_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ysRecyclerView) {
                        ysRecyclerView.previousPage();
                    }
                }
            });
        }
        if (null != iv_end_turn) {
            iv_end_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ysRecyclerView) {
                        ysRecyclerView.nextPage();
                    }
                }
            });
        }

        ysRecyclerView = cMainActivity.findViewById(R.id.ys_goods_frame);

        goods_type_null = cMainActivity.findViewById(R.id.goods_type_null);

        this.tvRefund = cMainActivity.findViewById(R.id.tvRefund);
        // The refund button appears only when the no-consumption-no-refund option is off, and it
        // calls refundCoin from the base class.
        if (this.tvRefund != null) {
            if (!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                this.tvRefund.setVisibility(View.VISIBLE);
                this.tvRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundCoin();
                    }
                });
            } else {
                this.tvRefund.setVisibility(View.GONE);
            }
        }

        m_ShimmerTextView = cMainActivity.findViewById(R.id.goods_shimmer_tv_loading);
        m_Shimmer = new Shimmer();
        // The loading shimmer runs one sweep every 3 seconds. onResume starts it when no slot data
        // is cached yet, and a completed reload hides the text view.
        m_Shimmer.setDuration(3 * 1000);

        viewGroup = cMainActivity.findViewById(R.id.viewGroup);
        version_content = cMainActivity.findViewById(R.id.version_content);
        // The version label is always hidden on this screen.
        version_content.setVisibility(View.GONE);

        // getViewHeight depends on ivKeyboard found above. initData must create the slot adapter
        // before the search list is wired, and the language list starts hidden.
        getViewHeight();
        initTitleBar();

        initData();
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cMainActivity);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.setAdapter(searchAdapter);
        goneViewSearchLayout();
    }

    /**
     * 动态获取view高度
     */
    private void getViewHeight() {
        // Before first layout, the keyboard view reports zero height and position. So the first
        // call waits for a global layout pass and removes its listener right away, which makes it
        // run only once. Later calls, with isLoading true, size the grid at once from the cached
        // values.
        if (isLoading) {
            setViewHeight();
        } else {
            ViewTreeObserver vto = ivKeyboard.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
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

    /**
     * Grid height is the space below the keyboard strip minus an advert allowance of 150 px, or
     * 200 px when the banner is at the bottom. For example, with a 1920 px screen, keyboard top at
     * 1200, keyboard height 100 and a bottom banner, the height is 1920 − 1200 − 100 − 200 = 420.
     */
    private void setViewHeight() {
        DisplayMetrics metrics = m_MainActivity.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        int keyboardPaddingLeft = location[0];
        int keyboardPaddingHeight = location[1];
        int advertHeight = 150;
        if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
            advertHeight += 50;
        }
        int height = heightPixels - keyboardPaddingHeight - ivKeyboardHeight - advertHeight;
        UICommon.getInstance().setRecyclerViewHeight(height);
        // The page layout setting has the form "columns|rows" as two integers, for example "3|4"
        // gives setPageSize(3, 4). A value without "|" leaves the page size as it was.
        String s = TcnShareUseData.getInstance().getPageShowNumber();
        if (null != ysRecyclerView) {
            if (s.contains("|")) {
                String[] split = s.split("\\|");
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                ysRecyclerView.setPageSize(a, b);
            }
            ysRecyclerView.update();
            // With more than 10 pages, the page-indicator strip is narrowed to half the screen
            // width, so it scrolls instead of spreading across the screen.
            if (ysRecyclerView.totalPage > 10 && null != rcv_indicator) {
                ViewGroup.LayoutParams lp = rcv_indicator.getLayoutParams();
                lp.width = widthPixels / 2;
                rcv_indicator.setLayoutParams(lp);
            }

            // When automatic page turning is on, lastTime is reset so the idle timer starts now,
            // and message 0 on the grid's own handler starts the turning loop. onPause removes
            // that same message.
            if (TcnShareUseData.getInstance().getAutomaticPageTurn() && null != ysRecyclerView.handler) {
                ysRecyclerView.lastTime = System.currentTimeMillis();
                ysRecyclerView.smoothScrollBy(0, 0);
                ysRecyclerView.handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Looks in the device image folder for "<menu>.png", then "<menu>.jpg", and uses the first one
     * that decodes as the view background. Otherwise it falls back to res. If the folder does not
     * exist yet, it is created and the method returns, leaving the view's background untouched.
     */
    private void initSelfImage(View v, String menu, int res) {
        File f = new File("/sdcard/TcnFolder/DzyImage");
        if (!f.exists()) {
            f.mkdirs();
            return;
        }
        String path = "/sdcard/TcnFolder/DzyImage/" + menu + ".png";
        f = new File(path);
        Bitmap bitmap = null;
        if (f.exists()) {
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        } else {
            path = "/sdcard/TcnFolder/DzyImage/" + menu + ".jpg";
            f = new File(path);
            if (f.exists()) {
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            }
        }
        if (bitmap == null) {
            v.setBackgroundResource(res);
        } else {
            Drawable drawable = new BitmapDrawable(m_MainActivity.getResources(), bitmap);
            v.setBackground(drawable);
        }

    }

    /**
     * Runs on every creation and every resume, so each call builds a new slot adapter over infos
     * and a new page indicator. The paging layout is shown and the auto-scrolling list is hidden.
     */
    private void initData() {
        if (null != il_paging_layout && null != m_RecyclerView) {
            il_paging_layout.setVisibility(View.VISIBLE);
            m_RecyclerView.setVisibility(View.GONE);
        }

        shopAdapter = new ShopFenYeSlotAdapter(m_MainActivity, infos, this, false);
        if (null != ysRecyclerView) {

            indicatorAdapter = new IndicatorAdapter();
            // Tapping an indicator dot jumps the grid to that page.
            indicatorAdapter.createAdapter(m_MainActivity, null, new IndicatorAdapter.SelectListener() {
                @Override
                public void select(int position) {
                    if (null != ysRecyclerView) {
                        ysRecyclerView.setCurrentPage(position);
                    }
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(m_MainActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            rcv_indicator.setLayoutManager(linearLayoutManager);
            rcv_indicator.setAdapter(indicatorAdapter);

            // Page changes reported by the grid scroll the indicator to match. Position 1 is
            // mapped to 0 before scrolling.
            ysRecyclerView.setSlidListener(new YsRecyclerView.SlidListener() {
                @Override
                public void setPosition(int position) {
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

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on every resume, matching the unregister in onPause, so
        // events arrive only while this screen is in front.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();   //广告可能会改变
        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();
        openEnterBackground = TcnShareUseData.getInstance().getOpenEnterBackground();
        isChooseLanguage = false;
        screenInch = TcnShareUseData.getInstance().getScreenInch();
        showUIType = TcnShareUseData.getInstance().getShopUIType();
        // Geometry and adapters are refreshed on every resume. hideMediaAd closes any standby
        // advert left from before the pause.
        getViewHeight();
        initData();
        hideMediaAd();
        // The advert request is re-issued unless a payment screen is currently showing.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        isRefresh = false;

        // After 8 seconds, if the controller is not loading slots and either no slot count is
        // known or a refresh was flagged elsewhere, the flag is cleared and the live slots are
        // requested again. The answer comes back as event 1, which starts refreshDataUI.
        ysRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TcnVendIF.getInstance().isLoadingSlot()) {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "isLoadingSlot false m_listData_count = " + m_listData_count);
                    if (m_listData_count <= 0 || TcnShareUseData.getInstance().IsNeedRefreshShopUI()) {
                        TcnShareUseData.getInstance().setNeedRefreshShopUI(false);
                        TcnVendIF.getInstance().queryAliveCoil();
                    }
                }
            }
        }, 8000);


        // The first resume after creation fetches view info and posts message 2 on h one second
        // later. Later resumes replace any pending message 2 and send it immediately.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.removeMessages(2);
            h.sendEmptyMessage(2);
        }

        // If slot data is already cached, a full reload is scheduled through handler message 809
        // one second later, with any earlier 809 removed first so they do not stack. If not, the
        // shimmer shows until event 1 arrives.
        List<Coil_info> cInfo = TcnVendIF.getInstance().getAliveCoil();
        if (null != cInfo && m_listData_count > 0 && !cInfo.isEmpty()) {
            if (null != handler) {
                handler.removeMessages(809);
                handler.sendEmptyMessageDelayed(809, 1000);
            }

            if (null != m_ShimmerTextView) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }
        //显示自身余额提示
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1,-1,-1,1000, null);
    }

    @Override
    public String getStrings(int id) {
        return m_MainActivity.getString(id);
    }

    /**
     * 显示语言选择框
     */
    private void visibleSearchLayout() {
        isShowLan = true;
        if (null != searchViewLayout) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initTitleBar() {
        TextView textView;
        textView = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (textView != null) {
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int envType = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (envType == 0) {
                    textView.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (envType == 1) {
                    textView.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    textView.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                textView.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }


    @Override
    public void refreshUI() {
        super.refreshUI();
        if (null != shopAdapter) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != ysRecyclerView) {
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
        TcnVendIF.getInstance().showSystembar();

        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        // All callbacks on the grid's handler are dropped before the grid reference is set to
        // null. The page buttons check for null for this reason.
        if (null != ysRecyclerView) {
            ysRecyclerView.getHandler().removeCallbacks(null);
            ysRecyclerView = null;
        }
        // On the screen size at index 1 of SCREEN_INCH, when the language is anything other than
        // the literal "中文", the keyboard view is set to a fixed width of 200.
        if (vKeyboard != null && TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vKeyboard.getLayoutParams();
                layoutParams.width = 200;
                vKeyboard.setLayoutParams(layoutParams);
            }
        }

        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        // Listeners are detached before dismissing, so the verify dialog's dismiss callback does
        // not run against a screen that is being torn down.
        if (null != m_DialogVerify) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        // Clears pending messages 2, 111 and 809, so no reload or card cancel runs after
        // destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        setBackgroundLanguage();
    }

    /**
     * bPlayVideo is false only when all three are true: screen protection is enabled, the standby
     * image is full screen, and the standby advert is showing. Only then does the main advert stay
     * hidden. Otherwise the image surface is hidden and the video surface shown, because just one
     * advert SurfaceView is displayed at a time.
     */
    private void setPlayVideo() {
        boolean bPlayVideo = !TcnShareUseData.getInstance().isShowScreenProtect()  // 没设置待机
                || !TcnShareUseData.getInstance().isStandbyImageFullScreen() // 没设置全屏
                || !UICommon.getInstance().isScreenAdvertShowing(); //待机广告未显示
        if (null == m_surface_advert_video) return;
        if (null == m_surface_advert_image) return;

        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        if (bPlayVideo) {
            //视频广告报错，不显示白屏
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            //视频广告SurfaceView只能同时存在一个
            m_surface_advert_image.setVisibility(View.GONE);

            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setPlayVideo for image adverts. Under the same condition it hides the video
     * surface and shows the image surface.
     */
    private void setPlayImage() {
        boolean bPlayVideo = !TcnShareUseData.getInstance().isShowScreenProtect()  // 没设置待机
                || !TcnShareUseData.getInstance().isStandbyImageFullScreen() // 没设置全屏
                || !UICommon.getInstance().isScreenAdvertShowing(); //待机广告未显示
        if (null == m_surface_advert_video) return;
        if (null == m_surface_advert_image) return;

        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            //SurfaceView只能同时存在一个
            m_surface_advert_video.setVisibility(View.GONE);

            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 余额显示隐藏
     */
    private void setBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (null != balace_wm_layout) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }

            if (null != wm_balance_text) {
                String gface_account = TcnVendIF.getInstance().getBalance();
                String bs_account = TcnVendIF.getInstance().getTemporaryBsBalance();
                if (!TextUtils.isEmpty(gface_account) || !TextUtils.isEmpty(bs_account)) {
                    BigDecimal accounts = new BigDecimal("0");
                    if (!TextUtils.isEmpty(gface_account)) {
                        accounts = new BigDecimal(gface_account);
                    }
                    BigDecimal bs_accounts = new BigDecimal("0");
                    if (!TextUtils.isEmpty(bs_account)) {
                        bs_accounts = new BigDecimal(bs_account);
                    }
                    String setPrice = TcnUtility.getAdjustPrice(accounts.add(bs_accounts).toString());
                    // Only a positive total shows the balance row. Right-to-left layouts hide the
                    // separate title and put balanceHint7 in front of the amount instead. A zero
                    // total hides both balance views.
                    if (accounts.add(bs_accounts).compareTo(BigDecimal.ZERO) > 0) {
                        balace_wm_layout.setVisibility(View.VISIBLE);

                        if (TcnUtility.getLanguageLeft()) {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.GONE);
                                wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(setPrice));
                            }
                        } else {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.VISIBLE);
                                wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(setPrice));
                            }
                        }
                        balanceValue.setVisibility(View.VISIBLE);
                        balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(setPrice));
                    } else {
                        balace_wm_layout.setVisibility(View.GONE);
                        balanceValue.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (null != balace_wm_layout) {
                balace_wm_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A single listener instance, so the unregister calls remove exactly the object that onResume
     * registered.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Refreshes both balance hints, then closes the transient dialogs. The payment dialog stays
     * open if UICommon reports that the shipment succeeded.
     */
    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();
        if (null != m_DialogPay && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
        }

        if (null != m_OutDialog) {
            m_OutDialog.dismiss();
        }

        if (null != m_LoadingDialog) {
            m_LoadingDialog.dismiss();
        }

        if (null != m_shopSuccessDialog) {
            m_shopSuccessDialog.dismiss();
        }
    }

    /**
     * Shows the next line of the multi-line advert text and schedules event 706 again in 10
     * seconds with the new index and line count. With 3 lines, index 2 wraps to 0 and index 0
     * moves to 1. Text without a newline is shown whole at index 0.
     */
    private void switchText(int currenIndex) {
        if (null != m_TextSwitcher) {
            String context = TcnShareUseData.getInstance().getAdvertText();
            String[] tempAds = null;
            int count = 0;
            if (!TextUtils.isEmpty(context)) {
                context = context.trim();
                if (context.contains("\n")) {
                    tempAds = context.split("\n");
                }
                if (tempAds != null && tempAds.length > 0) {
                    count = tempAds.length;
                    if (currenIndex >= (count - 1)) {
                        currenIndex = 0;
                    } else {
                        currenIndex += 1;
                    }
                    m_TextSwitcher.setText(tempAds[currenIndex]);
                } else {
                    count = 1;
                    currenIndex = 0;
                    m_TextSwitcher.setText(context);
                }
            }
            // The repost happens even when the advert text is empty, so the loop keeps checking
            // and picks up new text later. It stops only when m_TextSwitcher is null.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, currenIndex, count, -1, 10000, null);
        }
    }

    @Override
    public void showMediaAd() {
        if (!getDialogShow() && !isShipping) {
            // 待机时间为0 && 当前时间减去上次启动的时间小于60秒
            if (TcnShareUseData.getInstance().getStandbyImageTime() == 0 && (Math.abs(System.currentTimeMillis() - mLastStartime) < 60000)) {
                TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
                return;
            }
            super.showMediaAd();

            // Even after the base class has run, this screen shows its standby advert only if
            // screen protection is enabled and the advert is not already up. An open payment
            // dialog re-issues the request instead of covering the dialog.
            if (!TcnShareUseData.getInstance().isShowScreenProtect()) {// 没设置待机
                return;
            }
            if (UICommon.getInstance().isScreenAdvertShowing()) {//正在显示中
                return;
            }
            if (null != m_DialogPay && m_DialogPay.isShowing()) {//支付界面
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                return;
            }
            setStandbyAdvert(true);
            UICommon.getInstance().setScreenAdvertShow(true);
        }
    }

    @Override
    public void hideMediaAd() {
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited) return;
            isAdInited = true;
        }
        super.hideMediaAd();
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Hides the standby advert and stops pending show or hide requests without issuing a new one.
     * It does nothing when screen protection is disabled.
     */
    private void hideMediaAdNotRestart() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {// 没设置待机
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * Modal error with one button. Pressing OK sends message 206 through AppToComControl.
     */
    private void DisplayError(String msg) {
        AlertDialog.Builder m_deleteLoc = new AlertDialog.Builder(m_MainActivity);
        m_deleteLoc.setTitle(baseTypeHint17);
        m_deleteLoc.setMessage(msg);
        m_deleteLoc.setPositiveButton(m_MainActivity.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        m_deleteLoc.create().show();
    }

    //广告
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        if (TcnShareUseData.getInstance().isFullScreen()) {
            goods_frame_layout.post(new Runnable() {
                public void run() {
                    if (bShow) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                }
            });
        } else {
            goods_frame_layout.post(new Runnable() {
                public void run() {
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        if (bShow) {
                            TcnVendIF.getInstance().stopPlayAdvert();
                            if (null != m_surface_advert_video) {
                                m_surface_advert_video.setVisibility(View.GONE);
                            }
                            if (null != m_surface_advert_image) {
                                m_surface_advert_image.setVisibility(View.GONE);
                            }
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                            if (null != m_surface_advert_video) {
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            }
                            if (null != m_surface_advert_image) {
                                m_surface_advert_image.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (bShow) {
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing while the activity is finishing. It also clears UICommon's ship-succeeded flag,
     * so a later backMainMenu may close the payment dialog. Each dialog is set to null, so the
     * next use creates a fresh one.
     */
    private void dismissAllDialog() {

        if (m_MainActivity.isFinishing()) {
            return;
        }
        //设置UI没有出货成功
        UICommon.getInstance().setShipSuccessed(false);

        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();
            m_DialogHelp = null;
        }

        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
            m_DialogVerify = null;
        }

        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
    }

    @Override
    protected void OnHandShipping(int slot) {
        super.OnHandShipping(slot);
        setBalance();
        setCanGiveBalance();
    }

    /**
     * The change-available hint appears only when the balance display and the balance warning are
     * both on. An empty or negative amount leaves the previous text in place.
     */
    private void setCanGiveBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (!TcnShareUseData.getInstance().isBalanceWarning()) {
                if (null != balance_hint_text) {
                    balance_hint_text.setVisibility(View.GONE);
                }
                return;
            }
            String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
            if (TextUtils.isEmpty(canGiveBalance)) {
                return;
            }
            BigDecimal canGive = new BigDecimal(canGiveBalance);
            String setPrice = TcnUtility.getAdjustPrice(canGive.toString());
            if (canGive.compareTo(BigDecimal.ZERO) >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(balanceHint1 + "\n"
                        + TcnVendIF.getInstance().setConversionPrice(setPrice) + balanceHint2);
                if (null != balance_hint_text) {
                    balance_hint_text.setText(builder);
                }
                new BigDecimal(canGiveBalance).compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()));
            }
        }
    }

    @Override
    public void searchClickItem(YYBean yyBean) {
        super.searchClickItem(yyBean);
        setBalance();
        if (null != shopAdapter) {
            shopAdapter.refreshData(goodsNameHashMap);
        }
    }

    @Override
    public void ItemClick(Coil_info coil_info, boolean isImageClick) {
        if (null != ysRecyclerView) {
            ysRecyclerView.lastTime = System.currentTimeMillis();
        }
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256 && TcnVendIF.getInstance().isCardExist()
                && !Locale.getDefault().getLanguage().equals("zh") && TcnUtility.isFastClick2()) {
            TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
            return;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + coil_info
                + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());
        if (null != ysRecyclerView) {
            ysRecyclerView.lastTime = System.currentTimeMillis();
        }
        choiceHeat(coil_info);
    }

    /**
     * 可加热的商品先让顾客选择是否加热
     */
    private void choiceHeat(final Coil_info coil_info) {
        if (TcnShareUseData.getInstance().getYsBoardType() == 3076 && coil_info.getHeatTime() > 0) {
            PizzaTypeSelectDialog dialog = new PizzaTypeSelectDialog(m_MainActivity);
            dialog.setText(coil_info.getPar_name(), goodsNameHashMap, baseTypeHint64, baseTypeHint65, baseTypeHint66);
            dialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(boolean heat) {
                    TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT" + coil_info.getCoil_id(), heat ? 1 : 0);
                    selectSlot(coil_info);
                }
            });
            dialog.show();
        } else {
            selectSlot(coil_info);
        }
    }

    /**
     * Every path requests the slot through SelectGoodsUtil. The only difference is that with a
     * card present and the NaYaKeCard option on, taps within 3 seconds of the previous one are
     * rejected with a toast.
     */
    private void selectSlot(Coil_info coil_info) {
        if (TcnVendIF.getInstance().isCardExist()) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                if (TcnUtility.isFastClick(3000)) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint47);
                    return;
                }
                SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
            } else {
                SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
            }
        } else {
            SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
        }
    }

    @Override
    public void addCartClick(Coil_info coil_info, boolean isImageAddCar, int x, int y, boolean isAdd) {
        this.isImageAddCar = isImageAddCar;
    }

    /**
     * Dispatches each controller event on m_iEventID. A return inside the switch leaves the
     * handler entirely, so code after it does not run.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                // Records how many live slots the controller reported and starts a full reload,
                // unless one is already in progress according to isRefresh.
                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "
                            + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!isRefresh) {
                        isRefresh = true;
                        refreshDataUI();
                    }

                    if (null != sellDateController) {
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    }
                    break;
                case 9:
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, Toast.LENGTH_LONG);
                    break;
                // All of these events only redraw the balance views.
                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;
                // Shipping state begins: reloads are blocked, automatic page turning stops, and
                // the standby advert is closed. If card payment is enabled but this sale was not
                // paid by card, the card reader's pending request is cancelled.
                case 15: {
                    isRefresh = true;
                    isShipping = true;
                    if (null != ysRecyclerView) {
                        ysRecyclerView.isNeedAutoTurnPage = false;
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    //出货 关闭刷卡操作
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        if (!isNayaxPay) {
                            NaYaCardControl.getInstance().Cancel();
                        }
                    }
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);
                    showShippingDialog(cEventInfo.m_lParam1);
                }
                break;
                // Shipping ended. One and a half seconds later, message 2 refreshes just this
                // slot, with the slot in arg1, param 2 in arg2 and obj true, which
                // refreshDataUIItem receives as isHaveImg.
                case 16: {
                    isShipping = false;
                    isRefresh = false;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + cEventInfo.toString());
                    if (null != ysRecyclerView) {
                        ysRecyclerView.isNeedAutoTurnPage = true;
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    if (null != handler) {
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
                    shipSuccessTips(cEventInfo);

                    // A card sale whose event carries "NAYAKE" is settled for the price in minor
                    // units. For example, a final price of "2.50" gives 250. The second argument
                    // is 0 here and 1 in the failure event below.
                    if (isNayaxPay && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        BigDecimal b = new BigDecimal(mCoil_info.getFinalPrice());
                        BigDecimal b1 = new BigDecimal(100);
                        if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                            NaYaCardControl.getInstance().Settlement(b.multiply(b1).intValue(), 0, 1, mCoil_info.getCoil_id());
                        }
                    }
                    if (null != mCoil_info) {
                        mCoil_info = null;
                    }
                    isNayaxPay = false;
                }
                break;
                // Same clean-up as the success event, but message 2 carries obj false, so the item
                // refresh marks the slot sold out only when the error code is 80 and stock is
                // zero.
                case 17:
                    isShipping = false;
                    isRefresh = false;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + cEventInfo.toString());
                    if (shippingDialog != null) {
                        shippingDialog.dismiss();
                        shippingDialog = null;
                    }
                    if (null != ysRecyclerView) {
                        ysRecyclerView.isNeedAutoTurnPage = true;
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    if (null != handler) {
                        handler.removeMessages(2);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = cEventInfo.m_lParam1;
                        msg.arg2 = cEventInfo.m_lParam2;
                        msg.obj = false;
                        handler.sendMessageDelayed(msg, 1500);
                    }
                    shipFail(cEventInfo);

                    if (isNayaxPay && TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        BigDecimal b = new BigDecimal(mCoil_info.getFinalPrice());
                        BigDecimal b1 = new BigDecimal(100);
                        if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                            NaYaCardControl.getInstance().Settlement(b.multiply(b1).intValue(), 1, 1, mCoil_info.getCoil_id());
                        }
                    }
                    if (null != mCoil_info) {
                        mCoil_info = null;
                    }
                    isNayaxPay = false;
                    break;
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;
                // For WeChat face payment, missing payment parameters or missing face-device
                // details close any open payment dialog. The toast is shown only under the
                // customer-IP mode at index 2. showDialogPay then runs in every case and opens a
                // fresh dialog.
                case 19:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
                    if (TcnShareUseData.getInstance().isWXfacePay() ||
                            TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                        if (TcnShareUseData.getInstance().getWxFacePayInfo()) { //获取到微信支付参数
                            if (TcnShareUseData.getInstance().getWxWxFaceForce()) {  //强制刷脸支付
                                if (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN()) || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber())) {
                                    if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                        TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                                    }
                                    if (null != m_DialogPay) {
                                        m_DialogPay.dismiss();
                                    }
                                }
                            }
                        } else {
                            if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                            }
                            if (null != m_DialogPay) {
                                m_DialogPay.dismiss();
                            }
                        }
                    }
                    showDialogPay();
                    break;
                case 20:
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;
                // A positive slot number is put into the sold-out toast, using the configured
                // sold-out text or, if that is empty, the default hint.
                case 21:
                    if (cEventInfo.m_lParam1 > 0) {
                        String soldOutText = TcnShareUseData.getInstance().getSoldOutText();
                        String tips = TextUtils.isEmpty(soldOutText) ? baseTypeHint16 : soldOutText;
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + tips);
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
                // These IDs are listed only so that they stop here. Without these labels they
                // would fall through to default and be passed to addLister.
                case 24:
                case 25:
                case 27:
                case 29:
                case 30:
                case 31:
                case 32:
                case 39:
                case 98:
                case 99:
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
                    break;
                case 36:
                    initTextAd();
                    break;
                // Param 1 equal to 1 shows the standby advert. Any other value hides it.
                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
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
                // On the user main board the handler returns early. It skips everything when the
                // board version is above 22 and the data type differs from DATA_TYPE[0], and
                // otherwise it only runs backMainMenu. Other boards also close the standby advert
                // and perform the back-key action.
                case 48:
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            return;
                        }
                        backMainMenu();
                        return;
                    }
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    keyClickBack();
                    break;
                // Shows the machine-error state and also schedules the same single-slot refresh as
                // a failed shipment, with obj false.
                case 51:
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    if (null != handler) {
                        handler.removeMessages(2);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = cEventInfo.m_lParam1;
                        msg.arg2 = cEventInfo.m_lParam2;
                        msg.obj = false;
                        handler.sendMessageDelayed(msg, 1500);
                    }
                    break;
                // Video advert events bring up the video surface. Event 71 below brings up the
                // image surface instead.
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
                    if (null != m_DialogHelp) {
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
                    if (null != m_main_time)
                        m_main_time.setText(cEventInfo.m_lParam4);
                    break;
                case 81:
                    initTitleBar();
                    break;
                case 90:
                case 464:
                    backMainMenu();
                    break;
                case 94:
                    dismissAllDialog();
                    break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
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
                // Slot numbers below 1000 use the baseTypeHint9 prefix, and larger values use
                // baseTypeHint1. The second part of the toast is the code from param 2.
                case 158:
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;
                // Events 170 to 178 drive a shared progress dialog, created on the start events if
                // needed. The follow-up events return or skip when no dialog exists, and on 171
                // and 173 param 1 equal to 1 selects the first result text.
                case 170:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;
                case 171:
                    if (null == m_upProgress) {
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
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint27, baseTypeHint28);
                    break;
                case 173:
                    if (null != m_upProgress) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(baseTypeHint27, baseTypeHint29);
                        } else {
                            m_upProgress.show(baseTypeHint27, baseTypeHint30);
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;
                case 175:
                    if (null == m_upProgress) {
                        return;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    } else {
                        m_upProgress.show(baseTypeHint31, baseTypeHint33);
                    }
                    break;
                case 176:
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (null == m_upProgress) {
                        return;
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    break;
                case 178:
                    if (null != m_upProgress) {
                        m_upProgress.dismiss();
                    }
                    break;
                // Param 1 is a sub-code. For 1998, param 3 equal to 2 closes the age and payment
                // dialogs, and any value other than 2 or 3 opens the age check for the slot in
                // param 2. After the sub-codes, a non-null param 4 is checked again: the
                // serial-port string or a known code shows its fixed hint, and any other code
                // shows param 4 itself as the toast text.
                case 190:
                    if (cEventInfo.m_lParam1 == 1234) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint74, 0).show();
                    } else if (cEventInfo.m_lParam1 == 1990) {
                        setBalance();
                        if (!isChooseLanguage && null != shopAdapter) {
                            shopAdapter.refreshData(goodsNameHashMap);
                        }
                    } else if (cEventInfo.m_lParam1 == 1998) {
                        if (cEventInfo.m_lParam3 == 2) {
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if (null != m_DialogPay) {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                        } else if (cEventInfo.m_lParam3 != 3) {
                            getAgeDialogShow(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
                        }
                    }
                    if (null != cEventInfo.m_lParam4) {
                        if (cEventInfo.m_lParam4.contains(m_MainActivity.getString(R.string.background_drive_check_seriport))) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 7777) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
                            return;
                        } else if (cEventInfo.m_lParam1 == 1999) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 9999) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 9998) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 9997) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 9996) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, 0).show();
                            dismissAllDialog();
                            return;
                        } else if (cEventInfo.m_lParam1 == 9995) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 1994) {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, 0).show();
                            return;
                        } else if (cEventInfo.m_lParam1 == 9994) {
                            TcnVendIF.getInstance().clearSlotInfo();
                            return;
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                        }
                    }
                    break;
                case 191:
                    if (null != title_bar_temperature)
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    break;
                // Both events close the activity.
                case 251:
                case 729:
                    m_MainActivity.finish();
                    break;
                // Shows the out dialog with the baseTypeHint40 text, set to a display time of 20.
                // The dialog object is reused if it exists, and event 258 dismisses it and sets it
                // to null.
                case 257:
                    if (null == m_OutDialog) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
                    }
                    m_OutDialog.setText(baseTypeHint40);
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                case 258:
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;
                case 260:
                    initTextAd();
                    break;
                case 265:
                    if (null != m_DialogSetDeviceInfo)
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
                    break;
                // Money added: the amount is shown with the currency unit before or after it,
                // according to isUnit, and a coin animation follows. Nothing happens while the
                // temporary-bill option is on.
                case 310:
                    if (!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit) {
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                        }
                        showAnimate();
                    }
                    break;
                // Same toast as event 310, but the coin animation runs only for a positive amount
                // parsed from param 4.
                case 311:
                    if (isUnit) {
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                    }
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        BigDecimal bigDecimal = new BigDecimal(cEventInfo.m_lParam4);
                        if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                            showAnimate();
                        }
                    }
                    break;
                case 313:
                    if (cEventInfo.m_lParam1 == -1) {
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
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 324:
                    setCanGiveBalance();
                    break;
                // A positive amount behaves like money inserted. Zero or below closes the tips
                // dialog and redraws the balance, unless moneyIncome was set by DialogWmUI8Pay. In
                // that case the flag is cleared instead, so it skips exactly one redraw.
                case 326:
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit) {
                                TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                            }
                            showAnimate();
                        } else {
                            closeTipsDialog();
                            if (!moneyIncome) {
                                setBalance();
                            } else {
                                moneyIncome = false;
                            }
                        }
                    }
                    break;
                // Code 1996 in param 1 shows the flow-error state. Param 2 equal to 0 with param 3
                // equal to 2 replaces any open result dialog with a new type-2 one. Other non-zero
                // codes fall back to a toast with the slot and code.
                case 337:
                    if (cEventInfo.m_lParam1 == 1996) {
                        showFlowError();
                        showErrorDialog(0, 10, m_MainActivity);
                    } else if (cEventInfo.m_lParam2 == 0) {
                        if (cEventInfo.m_lParam3 == 2) {
                            if (m_DialogResultWm2 != null) {
                                m_DialogResultWm2.dismiss();
                            }
                            m_DialogResultWm2 = new DialogResultWm(m_MainActivity, 2,null);
                            m_DialogResultWm2.show();
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint46);
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam2 == 0x6470) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint70);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                // Param 1 selects the sub-case: 3 is ignored, 1 closes the type-2 result dialog, 8
                // shows a timed out dialog and then requests the standby advert, and 7 and 9
                // update an existing out dialog. Param 2 codes other than 80, 4 and 0 show the
                // machine-error state.
                case 380:
                    if (cEventInfo.m_lParam1 == 3) {
                        return;
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !m_MainActivity.isFinishing()) {
                            m_DialogResultWm2.dismiss();
                            m_DialogResultWm2 = null;
                        }
                        if (m_DialogResultWm != null && m_DialogResultWm.isShowing() && !m_MainActivity.isFinishing()) {
                            m_DialogResultWm.is10CSlot();
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        if (null == m_OutDialog) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, baseTypeHint38);
                        m_OutDialog.show();
                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        if (null != m_OutDialog && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(baseTypeHint39);
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        if (null != m_OutDialog) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 4) {   //加热
                        if (TcnShareUseData.getInstance().getYsBoardType() == 3076 &&
                                (shippingDialog != null && shippingDialog.isShowing())) {
                            Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                            int choiceHeat = TcnShareUseData.getInstance().getOtherDataInt("CUSTOMER_SELECT_HEAT" + coilInfo.getCoil_id(), -1);
                            TcnVendIF.getInstance().LoggerDebug(TAG, "CUSTOMER_SELECT_HEAT " + coilInfo.getCoil_id() + " choiceHeat=" + choiceHeat);
                            if (choiceHeat == 0 || coilInfo.getHeatTime() <= 0)
                                return;
                            shippingDialog.showHeatTime(coilInfo.getHeatTime());
                        }
                    } else if (cEventInfo.m_lParam2 == 0x52) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint72, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam2 == 0x07) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint73, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam2 != 80 && cEventInfo.m_lParam2 != 4 && cEventInfo.m_lParam2 != 0x00) {
                        iv_machine_error.setVisibility(View.VISIBLE);
                        showErrorDialog(1, 5, m_MainActivity);
                    }
                    break;
                // Events 400 and 401 reuse an existing loading dialog for 60 seconds. 401 adds the
                // shipment-failure text and 400 clears it.
                case 400:
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.setLoadText(shipment_fail_hint);
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                // Param 1 equal to -1 swaps the loading dialog for a 10-second out dialog numbered
                // with param 2. Any other value does the reverse and shows the loading dialog for
                // 2 seconds.
                case 433:
                    if (cEventInfo.m_lParam1 == -1) {
                        if (null != m_LoadingDialog) {
                            m_LoadingDialog.cancel();
                        }
                        if (null == m_OutDialog) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else {
                        if (null != m_OutDialog) {
                            m_OutDialog.cancel();
                        }
                        if (null == m_LoadingDialog) {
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
                // The board-specific toast appears only on board type 2571. The dialog clean-up
                // and error display that follow happen on every board.
                case 451:
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    }
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, Toast.LENGTH_LONG);
                    break;
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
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
                // Runs one step of the text-advert rotation with the index carried in param 1.
                // switchText posts the next step.
                case 706:
                    switchText(cEventInfo.m_lParam1);
                    initTextAd();
                    break;
                case 708:
                    if (null != m_DialogPay) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                case 709:
                    setBitmapGouwu();
                    break;
                // Events 725 to 737 are keypad input forwarded to both the verify dialog and the
                // verify fragment, whichever of them exists.
                case 725:
                case 736:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.clearAll();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                case 726:
                case 735:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                case 727:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.cancel();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.cancel();
                    }
                    break;
                case 728:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
                    if (null != m_DialogVerify) {
                        m_DialogVerify.enterSure();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                case 737:
                    if (null != m_DialogVerify) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;
                // Param 1 equal to 3 runs the take-away flow. Param 1 equal to 1 closes the type-2
                // result dialog, unless the Alipay face flow is active.
                case 1001:
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                        if (isAliOpanFace) {
                            return;
                        }
                        if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !m_MainActivity.isFinishing()) {
                            m_DialogResultWm2.dismiss();
                            m_DialogResultWm2 = null;
                        }
                    }
                    break;
                // Events 1402 and 1403 can close the standby advert while it is showing: 1402 when
                // the controller accepts the body-check value, and 1403 when param 4 is "1".
                case 1402:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (cEventInfo.m_lParam4.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    break;
                // Card-reader opening result: shows a toast, marks the settlement as done, and,
                // when card payment is enabled, settles a zero amount.
                case 5001:   //nayax打开刷卡结果
                    ToastUtils.show(m_MainActivity, baseTypeHint71);
                    isSettlement = true;
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        NaYaCardControl.getInstance().Settlement(0, 1, 1, 0);
                    }
                    break;
                // Card approved. If a payment dialog is open, or card payment is not enabled, the
                // selected slot is shipped with "NAYAKE" as the payment type and an order ID of
                // the current millisecond time followed by the slot ID, so a time of 1000 and slot
                // 12 give "100012". With nothing selected, message 111 cancels the card one second
                // later.
                case 5000:
                    if (null != m_DialogPay && m_DialogPay.isShowing()
                            || null != singleGoodPayDialog && singleGoodPayDialog.isShowing()
                            || !TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        isNayaxPay = true;
                        isSettlement = false;
                        TcnVendIF.getInstance().ship(mCoil_info.getCoil_id(),"NAYAKE",  mCoil_info.getFinalPrice(), String.valueOf(System.currentTimeMillis()) + mCoil_info.getCoil_id());
                    }else{
                        //未选择任何订单时，发送刷卡失败的消息
                        TcnVendIF.getInstance().LoggerDebug(TAG, "未选择任何订单时，发送刷卡失败的消息 刷卡成功 cEventInfo = " + cEventInfo);
                        handler.sendEmptyMessageDelayed(111,1000);
                    }
                    break;
                // Settlement finished or cancelled. isSettlement lets the next showDialogPay send
                // a new price to the card reader.
                case 5002:
                case 5003:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_NAYAKE_SETTLEMENT_SUCCESS cEventInfo = " + cEventInfo.toString());
                    isSettlement = true;
                    break;
                case 5004:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_NAYAKE_SETTLEMENT_CANCEL cEventInfo = " + cEventInfo.toString());
                    isSettlement = true;
                    break;
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    private TextView goods_type_null;
    private List<String> tabList;

    /**
     * Reads the live slots on a worker thread and applies them on the UI thread, where refreshData
     * is shared with the adapter. When isHintSlot is set, an empty list swaps the grid for the
     * sold-out view. isRefresh is cleared only at the end, which releases the guard used by event
     * 1 and message 809.
     */
    private void refreshDataUI() {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                if(m_listData_count >= 0) {
                    List<Coil_info> cInfo = TcnVendIF.getInstance().getAliveCoil();
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refilled on the UI thread, as the list is shared with the adapter.
                            refreshData.clear();
                            if(null != cInfo)
                            refreshData.addAll(cInfo);
                            if (isHintSlot) {
                                boolean isVisble = refreshData.size() > 0 ? true : false;
                                if (isVisble) {
                                    if (null != ysRecyclerView)
                                        if (ysRecyclerView.getVisibility() == View.GONE)
                                            ysRecyclerView.setVisibility(View.VISIBLE);
                                    displaySoldView(false);
                                } else {
                                    if (null != ysRecyclerView)
                                        if (ysRecyclerView.getVisibility() == View.VISIBLE)
                                            ysRecyclerView.setVisibility(View.GONE);
                                    displaySoldView(true);
                                }
                            }
                            if (null != m_ShimmerTextView) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            shopAdapter.refreshData(refreshData);
                            if (null != ysRecyclerView) {
                                ysRecyclerView.update();
                                ysRecyclerView.isNeedAutoTurnPage = true;
                                ysRecyclerView.lastTime = System.currentTimeMillis();
                            }
                            isRefresh = false;
                        }
                    });
                }
            }
        };
        new Thread(loadTask).start();
    }

    /**
     * Index of the refreshed slot within the live list. It is written on the worker thread and
     * read in the posted UI task. If the slot is not found, it keeps the index from the previous
     * call.
     */
    int postion = 0;

    /**
     * Reloads after one shipment and redraws a single position when possible. A change in list
     * size, with isHintSlot set and isHaveImg true, forces a full redraw. Otherwise the slot's
     * position is sent "0" when it counts as sold out, or the error code as text.
     */
    private void refreshDataUIItem(int coil_id, int error, boolean isHaveImg) {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                List<Coil_info> cInfo = TcnVendIF.getInstance().getAliveCoil();
                boolean isNeedLocalRefresh = false;
                if (isHintSlot && isHaveImg) {
                    if (cInfo.size() != refreshData.size())
                        isNeedLocalRefresh = true;
                }
                boolean isSold = false;
                // A slot counts as sold out when stock is at most zero and either isHaveImg is
                // true (success events) or the error is 80. For example, slot 12 at index 3 with
                // no stock left after a sale gives refreshData(list, 3, "0").
                for (int i = 0; i < cInfo.size(); i++) {
                    if (coil_id == cInfo.get(i).getCoil_id()) {
                        if (isHaveImg && cInfo.get(i).getExtant_quantity() <= 0)
                            isSold = true;
                        else {
                            if (error == 80 && cInfo.get(i).getExtant_quantity() <= 0)
                                isSold = true;
                        }
                        postion = i;
                    }
                }
                TcnVendIF.getInstance().LoggerInfo(TAG, "postion = " + postion +
                        " isNeedLocalRefresh = " + isNeedLocalRefresh +
                        " slot = " + coil_id
                        + " error = " + error
                        + " isSold = " + isSold);

                boolean finalIsNeedLocalRefresh = isNeedLocalRefresh;
                boolean finalIsSold = isSold;
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != refreshData) {
                            refreshData.clear();
                            refreshData.addAll(cInfo);
                        }
                        if (isHintSlot) {
                            boolean isVisble = cInfo.size() > 0 ? true : false;
                            View recyclerView = ysRecyclerView;
                            if (isVisble) {
                                if (null != recyclerView) {
                                    if (recyclerView.getVisibility() == View.GONE)
                                        recyclerView.setVisibility(View.VISIBLE);
                                }
                                displaySoldView(false);
                            } else {
                                if (null != recyclerView) {
                                    if (recyclerView.getVisibility() == View.VISIBLE)
                                        recyclerView.setVisibility(View.GONE);
                                }
                                displaySoldView(true);
                            }

                        }

                        if (null != m_ShimmerTextView) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }

                        if (finalIsNeedLocalRefresh) {
                            shopAdapter.refreshData(refreshData);
                        } else {
                            if (finalIsSold) {
                                shopAdapter.refreshData(refreshData, postion, "0");
                            } else {
                                shopAdapter.refreshData(refreshData, postion, error + "");
                            }
                        }

                        if (null != ysRecyclerView) {
                            ysRecyclerView.update();
                        }
                    }
                });

            }
        };
        new Thread(loadTask).start();
    }

    /**
     * Runs on the main looper, so its reloads start from the UI thread. Message 2 refreshes one
     * slot only when obj holds the Boolean set by events 16, 17 and 51. Message 111 cancels the
     * card reader. Message 809 starts a full reload unless one is already running.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                if (null != msg.obj) {
                    Boolean isHaveImg = (Boolean) msg.obj;
                    refreshDataUIItem(msg.arg1, msg.arg2, isHaveImg);
                }
            } else if (msg.what == 111) {
                NaYaCardControl.getInstance().Cancel();
            } else if (msg.what == 809) {
                if (!isRefresh) {
                    isRefresh = true;
                    refreshDataUI();
                }
            }
        }
    };

    /**
     * Closes the help and verify dialogs, drops the previous payment dialog, and takes mCoil_info
     * from the controller's selected coil. It then opens one of three payment dialogs. When a
     * settlement is not pending, the price is first sent to the card reader in minor units, for
     * example "3.00" becomes 300.
     */
    private void showDialogPay() {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        //关闭验证
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (null != mCoil_info) {
            mCoil_info = null;
        }
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        mCoil_info = (Coil_info) TcnVendIF.getInstance().getSelectCoilInfo();

        // With iPay88 enabled, DialogWmUI8Pay reports isShop through its callback, which sets both
        // isBalanceShop and the one-shot moneyIncome flag used by event 326.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                if (isSettlement) {
                    BigDecimal b = new BigDecimal(mCoil_info.getPar_price());
                    BigDecimal b1 = new BigDecimal(100);
                    NaYaCardControl.getInstance().sendCardPrice(b.multiply(b1).intValue(), baseTypeHint53, baseTypeHint54);
                }
            }
            m_DialogPay = new DialogWmUI8Pay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), 0, false, new DialogWmUI8Pay.BalanceListener() {
                @Override
                public void setResult(boolean isShop) {
                    isBalanceShop = isShop;
                    moneyIncome = isShop;
                }
            });
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
        } else if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
            if (!YsPayUtils.getInstall().getPayTotalInfo().isEmpty() && YsPayUtils.getInstall().isPaying()) {
                m_DialogPay = new DialogYsPay(m_MainActivity);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            } else {
                TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_yspay_cant_use));
            }
        } else {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                if (isSettlement) {
                    BigDecimal b = new BigDecimal(mCoil_info.getPar_price());
                    BigDecimal b1 = new BigDecimal(100);
                    NaYaCardControl.getInstance().sendCardPrice(b.multiply(b1).intValue(), baseTypeHint53, baseTypeHint54);
                    isSerialPortNayaxPay = true;
                }
            }
            if (null == m_DialogPay) {
                m_DialogPay = new DialogWmNewPay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), -1,false,new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isShop) {
                        isBalanceShop = isShop;
                    }
                },goodsNameHashMap);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }
    }

    /**
     * The payment dialog is closed when shipping starts. A shipping dialog that is already showing
     * is kept, so repeated start events do not stack dialogs.
     */
    protected void showShippingDialog(int coil_id) {
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        if (shippingDialog != null && shippingDialog.isShowing()) {
            return;
        }
        Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coil_id);
        shippingDialog = new ShippingWmDialog(m_MainActivity, 1, coilInfo);
        shippingDialog.show();
    }

    @Override
    protected void shipSuccessTips(VendEventInfo cEventInfo) {
        super.shipSuccessTips(cEventInfo);
        if (shippingDialog != null && shippingDialog.isShowing()) {
            try {
                shippingDialog.dismiss();
            } catch (Exception e) {
                TcnVendIF.getInstance().LoggerDebug(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void showAnimate() {
        final int coinX = item_relat_layout.getWidth() / 2;
        final int coinY = item_relat_layout.getHeight() / 2;

        int mStatusType = TcnVendIF.getInstance().getScreenType();
        float coinPlaceHolderX = 340;
        float coinPlaceHolderY = 540;
        if (5 == mStatusType || 6 == mStatusType) {
            coinPlaceHolderX = 430f;
            coinPlaceHolderY = 700f;
        }

        final ImageButton Elogo = new ImageButton(m_MainActivity);
        Elogo.setBackgroundResource(R.drawable.goods_coin_cash);
        Elogo.setX(item_relat_layout.getX() / 2);
        Elogo.setY(item_relat_layout.getY() / 2);

        item_relat_layout.addView(Elogo, 36, 36);
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation transXascen = new TranslateAnimation(Animation.ABSOLUTE, coinX,
                Animation.ABSOLUTE, coinPlaceHolderX, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);

        TranslateAnimation transYdescen = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, coinY,
                Animation.ABSOLUTE, coinPlaceHolderY);

        transYdescen.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(transYdescen);
        animationSet.addAnimation(transXascen);

        animationSet.setDuration(1000);
        Elogo.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // When the animation ends, the balance is redrawn, and the coin is removed in a posted
            // runnable rather than directly inside this animation callback.
            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(Elogo);
                    }
                });


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the age check for the given slot unless one is already showing. The result message is
     * always shown as a toast. A passed check closes the dialog. A failed check closes it only
     * when the ageDialogDismiss option is off.
     */
    public void getAgeDialogShow(Coil_info info) {
        if (mWmAgeProvingDialog != null && mWmAgeProvingDialog.isShowing()) {
            return;
        }
        if (null != mWmAgeProvingDialog) {
            mWmAgeProvingDialog = null;
        }
        if (mWmAgeProvingDialog == null) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, info.getVerifyAge(), info);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean passed, String message) {
                    TcnUtilityUI.getToast(m_MainActivity, message);
                    if (!passed) {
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
}
