/*
 * Runs a touch-screen shopping page that shows goods in a three-column grid, offers a language
 * picker, fills a shared cart (CommualCarData) and pays for and dispenses the cart. onCreate reads
 * settings and binds views, and onResume registers VendListener with TcnVendIF; numbered events
 * then arrive in VendEvent, which routes them to toasts, dialogs, ad playback and dispense
 * bookkeeping. A tap on a goods cell runs setShopInfo, which picks a slot with stock and asks
 * TcnVendIF to select it, and the select reply opens GoodsShowDialog, whose add callback fills the
 * cart through addcars. Checkout goes through CarSettlementDialog and gotoPay; with card payment
 * on, a card-success event turns the cart into one SlotOutBean per unit and ships it, and each
 * success or failure event is counted until totalNum results arrive and a result dialog appears.
 * onPause empties the cart and unregisters the listener.
 */
package com.tallanor.vending.shopping.gbj32;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_controller.v4.V4Util;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.ShopUIBase;
import com.tallanor.vending.shopping.gbj32.adapter.LanguageAdapter;
import com.tallanor.vending.shopping.gbj32.adapter.WallHangingWmAdapter;
import com.tallanor.vending.shopping.gbj32.dialog.CarSettlementDialog;
import com.tallanor.vending.shopping.gbj32.dialog.GoodsShowDialog;
import com.tallanor.vending.shopping.wm.WMCarRequest;
import com.tallanor.vending.shopping.wm.adapter.SlotOutBean;
import com.tallanor.vending.shopping.wm.dialog.DialogCarWmPay;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.DialogWmVerify;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.tallanor.vending.view.AutoPollRecyclerView;
import com.ys.view.signal.SignalView;
import com.ys.view.widget.MultiClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The instance handles clicks on its own views and the goods adapter's ItemClick callback as well,
 * so grid taps, button taps and vend events all read and write the same cart, counter and dialog
 * fields below.
 */
public class ShopUITypeBgj32 extends ShopUIBase implements View.OnClickListener,
        WallHangingWmAdapter.RecyclerViewItem {

    private final String TAG = "ShopUITypeBgj32";
    /**
     * Built once in onResume and then reused; because the same object is removed before it is
     * observed again, repeated resumes leave a single observer on backgroundConnectionData.
     */
    private Observer<Boolean> m_BackgroundConnectionObserver;

    /**
     * Filled lazily by getInstance; the synchronized getter makes two threads calling it first get
     * the same object.
     */
    private static ShopUITypeBgj32 m_Instance;


    private TextView version_content;//版本

    private TextView title_bar_temperature;//气温

    private TextView tv_car_number;//购物车数量
    private ImageView iv_shopping_car;//图片

    private ImageView function_bar_btn_help;
    private Button function_bar_btn_keyboard;


    private AutoPollRecyclerView goods_frame;//商品

    /**
     * Built in setAdapter around the infos list; later goods lists reach it through refreshData
     * from refreshDataUI.
     */
    private WallHangingWmAdapter adapter;

    private ConstraintLayout car_layout;//购物车图片

    private RecyclerView select_language;//选择语言

    /**
     * Created on the first cart tap in onClick and set back to null by its own dismiss listener,
     * so each checkout after a dismiss builds a fresh dialog.
     */
    private CarSettlementDialog carSettlementDialog;

    private LanguageAdapter languageAdapter;
    private TextView tv_up_and_down;

    /**
     * strItemLanguage lists the enabled languages as decimal index strings into itemsSX, read from
     * a comma list. For example, "0,1,3" enables zh, en and ko. With no list set, none is offered.
     */
    private String[] strItemLanguage = new String[0];
    /**
     * Filled by setItemsInfo with display names in the same order as itemsSX, so index i of both
     * arrays names the same language.
     */
    private final String[] items = new String[19];
    /**
     * Every entry of strItemLanguage must parse to an index from 0 to 18, since setAdapter and the
     * language callback index this array directly; the chosen code is what Store.setLanguageLocal
     * saves and what setAdapter compares against Store.getLanguageLocal.
     */
    private final String[] itemsSX = {"zh", "en", "fr", "ko", "it", "ru", "es", "vi", "de", "lv", "ro", "hu", "nb", "iw", "tr", "ka", "cs", "pt", "th"};


    private TextSwitcher m_TextSwitcher;

    private TextView balanceValue;//余额
    private TextView balance_hint_text;
    private TextView balance_text;
    private LinearLayout balace_wm_layout;

    /**
     * Running sum of unit prices added by addcars; setCarImageBackground resets it to null
     * whenever the cart count is zero, and addcars resets it when addDataNotContaintwo returns
     * false.
     */
    private BigDecimal price;

    private GoodsShowDialog showDialog;
    private String language = "";
    private DialogWmVerify m_DialogVerify;
    /**
     * Cleared and refilled by gotoPay with one Coil_info per slot number from the cart, then
     * appended to by showShippingDialog; its size is what the ShippingCarDialog is built with.
     */
    private List<Coil_info> coil_infos = new ArrayList<>();
    /**
     * Handed to the goods adapter at creation; it is not refilled here, as later grid data travels
     * through refreshData instead.
     */
    private List<UIGoodsInfo> infos = new ArrayList<>();
    /**
     * Goods offered inside GoodsShowDialog; rebuilt by getShowGoods on every resume.
     */
    private List<UIGoodsInfo> infoShow = new ArrayList<>();
    /**
     * Reused by refreshDataUI: cleared and filled on a worker thread, then handed to the adapter
     * on the UI thread.
     */
    private List<UIGoodsInfo> refreshData = new ArrayList<>();
    UIGoodsInfo selectInfo;
    private int selectNo;
    /**
     * Index into the current goods' slot list (not a slot number); setShopInfo sets the start
     * index and getCoilInfoSlotNo advances it while it skips unusable slots.
     */
    int whenSlotNo = 0;
    /**
     * One entry per unit to dispense, built by the card-success event from the cart; success and
     * failure events look up prices here by slot number.
     */
    private List<SlotOutBean> slotOutBeans = new ArrayList<>();
    /**
     * Reset by gotoPay and passed, together with failList, to DialogResultCarWm when the last
     * result of a batch arrives.
     */
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();

    /**
     * One-element array holding the index string of the current language; onClick hands it to
     * languageAdapter.refreshUI to show just that entry when the list is collapsed.
     */
    private String[] chooseLanguage = new String[1];
    private ShippingCarDialog mShippingCarDialog;//出货弹窗
    private ShippingBigCarDialog shippingBigCarDialog;
    private DialogResultCarWm mDialogResultCarWm;
    private GoodsCarBean mGoodsCarBean = null;
    /**
     * True while the full language list is shown; the language callback applies a tap only in that
     * state.
     */
    private Boolean isShowLanguage = true;
    /**
     * When true, the next card-success event ships only mGoodsCarBean instead of the whole cart,
     * and then clears this flag.
     */
    private Boolean isOnlyOne = false;
    /**
     * Gates whether gotoPay opens the card payment dialog: the card-success event sets it false,
     * and events 5001 to 5004 set it true again.
     */
    private Boolean isSettlement = true;
    /**
     * True from a card-success event until the last dispense result; while true, each result is
     * reported to WMCarRequest.exeResult, and the pay dialog's dismiss listener skips cancelNayax.
     */
    private Boolean isNayaxPay = false;

    /**
     * Read in onResume and unboxed by events 310 and 311, so it must be set before those events
     * arrive.
     */
    private Boolean symbolBehindPosition;

    private Boolean cashPayOpen = false;

    /**
     * Sums of SlotOutBean prices for dispensed (success) and failed (fail) units in a card batch;
     * the card-success event resets them to null and the final result resets them again.
     */
    private BigDecimal success = null;
    private BigDecimal fail = null;
    private BigDecimal failure = null;
    /**
     * Counts every success and failure event since gotoPay reset it; a batch ends when it equals
     * totalNum.
     */
    private int failAndSuccess = 0;
    private int successTotal = 0;
    /**
     * Set by the settlement dialog callback and by DialogCarWmPay's callback; the final failure
     * event compares it with the scaled failed amount.
     */
    private BigDecimal totalPrice = null;
    /**
     * findNum records whether getCoilInfoSlotNo has already wrapped to index 0 once; maxSlotNo is
     * the length of the current goods' slot list.
     */
    private int findNum = 0;
    private int maxSlotNo = 0;
    /**
     * Number of slot numbers in the cart as counted by gotoPay; a value of 0 makes every result
     * event end the batch at once.
     */
    private int totalNum = 0;
    private VendListener m_vendListener = new VendListener();

    Gson gson = new Gson();

    public ShopUITypeBgj32() {
    }

    public static synchronized ShopUITypeBgj32 getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUITypeBgj32();
        }
        return m_Instance;
    }

    /**
     * Order matters: setItemsInfo fills strItemLanguage before initCreateView, because
     * initCreateView calls setAdapter, which builds the language list from it and indexes itemsSX
     * with its entries.
     */
    @Override
    public void onCreate(MainAct mainActivity) {
        super.onCreate(mainActivity);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreate() start");

        initSellDate();
        setItemsInfo();
        initCreateView();
    }

    /**
     * 初始化视图（layout）
     */
    private void initCreateView() {
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        m_MainActivity.setContentView(R.layout.app_stand_new_bgj_ui_type);
        // 传递资源给common
        UICommon.getInstance().init(m_MainActivity.getApplicationContext(), m_MainActivity);

        // 关联控件
        m_surface_advert_video = m_MainActivity
                .findViewById(R.id.advert_video);
        // 传递资源给common
        if (null != m_surface_advert_video) {
            // The advert surfaces are handed to UICommon only when the layout has them; the two
            // standby surfaces below are passed without that check.
            UICommon.getInstance().setSurfaceViewAdvertVideo(
                    m_surface_advert_video);
        }

        // 关联控件
        m_surface_advert_image = m_MainActivity
                .findViewById(R.id.advert_image);
        // 传递资源给common
        if (null != m_surface_advert_image) {
            UICommon.getInstance().setSurfaceViewAdvertImage(
                    m_surface_advert_image);
        }
        // 关联控件
        m_surface_standby_video = m_MainActivity
                .findViewById(R.id.advert_video_standby);
        // 传递资源给common
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        // 待机初始化
        m_surface_standby_image = m_MainActivity
                .findViewById(R.id.advert_image_standby);
        // 传递资源给common
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        title_bar_temperature = m_MainActivity.findViewById(R.id.title_bar_temperature);
        m_main_time = m_MainActivity.findViewById(R.id.title_bar_time);
        m_TextSwitcher = m_MainActivity.findViewById(R.id.main_text_switcher);
        goods_frame = m_MainActivity.findViewById(R.id.goods_frame);

        select_language = m_MainActivity.findViewById(R.id.select_language);
        iv_shopping_car = m_MainActivity.findViewById(R.id.iv_shopping_car);
        function_bar_btn_help = m_MainActivity.findViewById(R.id.function_bar_btn_help);
        tv_car_number = m_MainActivity.findViewById(R.id.tv_car_number);
        tv_up_and_down = m_MainActivity.findViewById(R.id.tv_up_and_down);
        car_layout = m_MainActivity.findViewById(R.id.car_layout);
        balanceValue = m_MainActivity.findViewById(R.id.balanceValue);
        balance_hint_text = m_MainActivity.findViewById(R.id.balance_hint_text);
        balance_text = m_MainActivity.findViewById(R.id.wm_balance_text);
        version_content = m_MainActivity.findViewById(R.id.version_content);
        balace_wm_layout = m_MainActivity.findViewById(R.id.balace_wm_layout);
        m_ShimmerTextView = m_MainActivity.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer runs over the loading text with a 3000 duration until refreshDataUI or
        // onResume hides the text.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        cashPayOpen = TcnShareUseData.getInstance().isCashPayOpen();
        // Cart unit cap used by addcars; before this line runs it is 0, which would make addcars
        // reject every add.
        shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
        if (function_bar_btn_help != null) {
            function_bar_btn_help.setOnClickListener(this);
        }

        if (car_layout != null) {
            car_layout.setOnClickListener(this);
        }
        if (tv_up_and_down != null) {
            tv_up_and_down.setOnClickListener(this);
        }

        // A TextSwitcher needs its factory before its first setText; each view it makes is a
        // centered white 20dp label, which switchText later fills.
        if (m_TextSwitcher != null) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

                @Override
                public View makeView() {
                    TextView textView = new TextView(m_MainActivity);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER);
                    return textView;
                }
            });
        }

        // Turns on the show-by-goods-code setting each time the view is built if it is off.
        if (!TcnShareUseData.getInstance().isShowByGoodsCode()) {
            TcnShareUseData.getInstance().setShowByGoodsCode(true);
        }
        // Title bar, then both adapters, then the cart badge; the badge call runs last because it
        // reads the shared cart, which may still hold items from before.
        initTitleBar();
        setAdapter();

        setCarImageBackground();
    }


    /**
     * 设置购物车内的商品数量,购物车图片背景
     */
    private void setCarImageBackground() {
        // Reads the cart count through getCarNum: for example two units of one goods and one of
        // another give "X 3" on a green background, while an empty cart gives "X 0", the plain
        // background and a null running price.
        if (tv_car_number != null) {
            if (car_layout != null) {
                if (getCarNum() > 0) {
                    car_layout.setBackgroundResource(R.drawable.bgj_car_green_back);
                } else {
                    price = null;
                    car_layout.setBackgroundResource(R.drawable.bgj_back_mode);
                }
            }
            tv_car_number.setText("X " + getCarNum());
        }
    }

    //语言适配器
    private void setAdapter() {
        // Builds the language list from strItemLanguage and itemsSX, wires taps to switch locale,
        // then sets up the goods grid; the goods_frame lookups below need initCreateView to have
        // bound it.
        languageAdapter = new LanguageAdapter();
        languageAdapter.createAdapter(m_MainActivity, strItemLanguage, itemsSX);
        languageAdapter.setLanguageListener(new LanguageAdapter.LanguageSelectListener() {
            @Override
            public void setLanguage(int position) {
                // Taps are ignored while the list is collapsed. For example with strItemLanguage
                // {"0","1","3"}, tapping position 2 saves itemsSX[3], "ko", with position 2, sets
                // chooseLanguage[0] to "3", posts the refresh event, reloads the names and redraws
                // the title.
                if (isShowLanguage) {
                    Store.setLanguageLocal(m_MainActivity, itemsSX[Integer.valueOf(strItemLanguage[position])], position); // 语言保存SP
                    chooseLanguage[0] = String.valueOf(strItemLanguage[position]);
                    EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
                    setItemsInfo();
                    if (languageAdapter != null) {
                        languageAdapter.notifyDataSetChanged();
                    }
                    initTitleBar();
                }
            }
        });
        select_language.setLayoutManager(new GridLayoutManager(m_MainActivity, 1));
        select_language.setAdapter(languageAdapter);

        // Marks as chosen the first enabled entry whose code matches the saved locale; if none
        // matches, chooseLanguage[0] stays null.
        String localLanguage = Store.getLanguageLocal(m_MainActivity);
        for (int i = 0; i < strItemLanguage.length; i++) {
            if (itemsSX[Integer.parseInt(strItemLanguage[i])].equals(localLanguage)) {
                chooseLanguage[0] = String.valueOf(strItemLanguage[i]);
                break;
            }
        }
        // Posted once after setup so that subscribers refresh for the language picked above.
        EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");


        // 优化滑动的
        goods_frame.setHasFixedSize(true);
        goods_frame.setNestedScrollingEnabled(false);
        // Keeps up to 50 offscreen item views cached so that scrolling back does not rebind them.
        goods_frame.setItemViewCacheSize(50);
        goods_frame.setDrawingCacheEnabled(true);
        goods_frame.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The goods grid uses three columns and starts from the infos list; the false passed here
        // is an option of WallHangingWmAdapter.createAdapter.
        adapter = new WallHangingWmAdapter();
        adapter.createAdapter(m_MainActivity, infos, this, false);
        //设置布局管理器为3列
        goods_frame.setLayoutManager(new GridLayoutManager(m_MainActivity, 3));
        //设置Adapter
        goods_frame.setAdapter(adapter);
        goods_frame.setCanRun(true);
        //设置增加或删除条目的动画
        goods_frame.setItemAnimator(new DefaultItemAnimator());

    }


    /**
     * Cart unit cap loaded in initCreateView; addcars rejects additions that would push the cart
     * past it.
     */
    private int shopping_car_num = 0;

    /**
     * 设置条目信息
     */
    private void setItemsInfo() {
        // Reloads the language display names from the activity's resources; the language callback
        // runs it again after every pick.
        items[0] = m_MainActivity.getString(R.string.languags_type_zh);
        items[1] = m_MainActivity.getString(R.string.languags_type_en);
        items[2] = m_MainActivity.getString(R.string.languags_type_fr);
        items[3] = m_MainActivity.getString(R.string.languags_type_ko);
        items[4] = m_MainActivity.getString(R.string.languags_type_it);
        items[5] = m_MainActivity.getString(R.string.languags_type_ru);
        items[6] = m_MainActivity.getString(R.string.languags_type_sp);
        items[7] = m_MainActivity.getString(R.string.languags_type_vi);
        items[8] = m_MainActivity.getString(R.string.languags_type_de);
        items[9] = m_MainActivity.getString(R.string.languags_type_lv);
        items[10] = m_MainActivity.getString(R.string.languags_type_ro);
        items[11] = m_MainActivity.getString(R.string.languags_type_hu);
        items[12] = m_MainActivity.getString(R.string.languags_type_nb);
        items[13] = m_MainActivity.getString(R.string.languags_type_iw);
        items[14] = m_MainActivity.getString(R.string.languags_type_tr);
        items[15] = m_MainActivity.getString(R.string.languags_type_ka);
        items[16] = m_MainActivity.getString(R.string.languags_type_cs);
        items[17] = m_MainActivity.getString(R.string.languags_type_pt);
        items[18] = m_MainActivity.getString(R.string.languags_type_th);


        // The saved value is a comma list of indices into itemsSX; an empty string keeps the
        // previous strItemLanguage, which starts as an empty array and so offers no language.
        language = TcnShareUseData.getInstance().getManyLanguage();
        if (!language.equals("")) {
            strItemLanguage = language.split(",");
        }

    }


    /**
     * Each resume registers the vend listener again (onPause unregisters it), refreshes balance
     * and the goods offered in the popup, resets ad state, rebinds the connection observer and
     * asks for slot data after 1.5 seconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume");
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();
        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();
        //获取弹窗展示的商品
        getShowGoods();
        // Read on every resume so that a change to the money-symbol setting takes effect the next
        // time this screen shows.
        symbolBehindPosition = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        // Cleared so that, when the standby image time is 0, the next hideMediaAd runs through
        // once before it starts returning early again.
        isAdInited = false;
        if (null != m_DialogPay && m_DialogPay.isShowing()) {
            m_DialogPay.facedownTime(2);
        }
        TcnVendIF.getInstance().removeMsgToUI(2006);

        // The ad hint view shows only when the ad type setting equals TCN_ADTYPE[2].
        if (TcnConstant.TCN_ADTYPE[2].equals(TcnShareUseData.getInstance().getADtype())) {
            if (null != ivADHint) {
                ivADHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != ivADHint) {
                ivADHint.setVisibility(View.GONE);
            }
        }
        V4Util.postV3OnResume();

        TextView m_machieeid = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (m_machieeid != null) {
            // onClickValid is called by MultiClickListener rather than on every tap; it sends
            // message 205 through AppToComControl.
            m_machieeid.setOnClickListener(new MultiClickListener() {
                @Override
                public void onClickValid(View v) {
                    AppToComControl.getInstance().sendMessage(205, -1, -1, null);
                }
            });

        }

        // balance_hint_text is used here without a null check, so the layout must contain it.
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        if (m_BackgroundConnectionObserver == null) {
            m_BackgroundConnectionObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    SignalView imageView = (SignalView) m_MainActivity.findViewById(R.id.signalView);
                    if (imageView != null) {
                        imageView.setTypeColor(true);
                        imageView.setBackgroundConnected(aBoolean);
                    }
                }
            };
        }
        // Removing before observing keeps a single registration of the same observer however often
        // the screen resumes.
        m_MainActivity.getGlobalViewModel().backgroundConnectionData.removeObserver(m_BackgroundConnectionObserver);
        m_MainActivity.getGlobalViewModel().backgroundConnectionData.observe(m_MainActivity, m_BackgroundConnectionObserver);
        List<Coil_info> coils = TcnVendIF.getInstance().getAliveCoil();
        // The loading text is hidden only when an earlier slot count is positive and the
        // alive-coil list is non-empty; otherwise the shimmer runs until refreshDataUI hides it.
        if (coils != null && m_listData_count > 0 && !coils.isEmpty()) {
            if (m_ShimmerTextView != null) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }
        if (goods_frame != null) {
            // The slot query runs 1500 ms later; its reply is event 1 in VendListener, which
            // starts refreshDataUI.
            goods_frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TcnVendIF.getInstance().queryAliveCoil();
                }
            }, 1500);
        }
        hideMediaAd();
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // Starts the ad-text cycle: event 706 arrives after one second with m_lParam1 of -1, and
        // switchText turns -1 into index 0, so the first line shows first.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1,
                -1, 1 * 1000, null);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener, detaches the four surfaces from UICommon and drops the
        // references; setStandbyAdvert posts through goods_frame, so it cannot be used after this.
        super.onDestroy();
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // 显示系统按键
        TcnVendIF.getInstance().showSystembar();
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(
                m_surface_advert_video);
        m_surface_advert_video = null;

        UICommon.getInstance().removeSurfaceCallbackAdvertImage(
                m_surface_advert_image);
        m_surface_advert_image = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(
                m_surface_standby_video);
        m_surface_standby_video = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyImage(
                m_surface_standby_image);
        m_surface_standby_image = null;

        // 释放
        if (goods_frame != null) {
            goods_frame.getHandler().removeCallbacks(null);
            goods_frame = null;
        }

        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }
        if (null != m_DialogVerify) {
            // The listeners are detached before dismiss so that closing the verify dialog here
            // does not run the screen's show or dismiss callbacks.
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }
    }


    @Override
    public void onPause() {
        // Emptying the cart on each pause means that cart contents never carry over past this
        // screen leaving the foreground.
        super.onPause();
        cleanCars();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * 系统事件监听
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        /**
         * VendListener.VendEvent routes each event from TcnVendIF by m_iEventID; IDs that no case
         * lists are handed to addLister, while the long list of empty cases swallows its IDs on
         * purpose.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                case 1: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // The slot count is stored first; isrefresh makes sure only one background
                    // reload runs at a time, and refreshDataUI clears it on the UI thread once the
                    // adapter has the new data.
                    m_listData_count = cEventInfo.m_lParam1; // 总数赋值
                    if (!isrefresh) {
                        isrefresh = true;
                        refreshDataUI();
                    }
                    if (sellDateController != null) {
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    }
                    break;
                }
                case 9:
                    break;
                case 10: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, getStrings(R.string.ui_base_notify_no_video), 1);
                    break;
                }
                // 投币/收钞后刷新余额
                case 14:
                case 49:
                case 78:
                case 79:
                case 80:
                case 312: {
                    // Refreshes the balance on every money event, and a toast follows only for a
                    // positive amount in m_lParam4, formatted by setConversionPrice; an empty or
                    // zero amount only refreshes the balance.
                    setBalance();
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)
                            && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                        String money = TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4);
                        TcnUtilityUI.getCashToast(m_MainActivity, money, getStrings(R.string.coin));
                    }
                    break;
                }
                // Allows refunds, hides the ad and refreshes the balance through OnHandShipping,
                // resets the cart badge to "X 0" through cleanCars, then shows or updates the
                // shipping dialog for slot m_lParam1.
                case 15: {
                    UICommon.getInstance().setCanRefund(true);
                    hideMediaAd();
                    // 数据重置处理
                    OnHandShipping(cEventInfo.m_lParam1);

                    cleanCars();

                    Coil_info coil_info = TcnVendIF.getInstance()
                            .getCoilInfo(cEventInfo.m_lParam1);
                    showShippingDialog(coil_info);
                    break;
                }
                case 16: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + cEventInfo.toString());
                    // failAndSuccess counts both outcomes and ends the batch; successTotal counts
                    // successes only.
                    failAndSuccess++;
                    successTotal++;
                    successList.add(cEventInfo.m_lParam1);
                    // With card payment on, adds the price of the first SlotOutBean whose slot
                    // matches; the loop stops at the first match, so a slot shipped twice adds its
                    // unit price once per event, e.g. two 2.50 units on slot 12 give 5.00 after
                    // two events.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        for (SlotOutBean carBean : slotOutBeans) {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
                                if (success == null) {
                                    success = new BigDecimal(carBean.getPircer());
                                } else {
                                    success = success.add(new BigDecimal(carBean.getPircer()));
                                }
                                break;
                            }
                        }
                        // When m_lParam7 is "0" or "1", a per-item settlement is sent with
                        // m_lParam6 scaled by 100 and truncated, e.g. "1.5" becomes 150.
                        if ("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)) {
                            BigDecimal big1 = new BigDecimal(cEventInfo.GetlParam6()).multiply(new BigDecimal(100));
                            NaYaCardControl.getInstance().Settlement(big1.intValue(), 0, 2, cEventInfo.GetlParam1());
                        }
                    }
                    //电子货道
                    if (isNayaxPay) {
                        WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                    }
                    // The batch closes when the result count reaches totalNum (e.g. the third
                    // result when totalNum is 3) or on any result when totalNum is 0; both
                    // shipping dialogs close and a new result dialog replaces any old one.
                    if (totalNum == failAndSuccess || totalNum == 0) {
                        if (mShippingCarDialog != null) {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (shippingBigCarDialog != null) {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        if (mDialogResultCarWm != null) {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm = null;
                        }
                        mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
                        mDialogResultCarWm.show();

                        // The closing settlement sends the summed success amount times 100 only
                        // when m_lParam7 is "NAYAKE" and a sum exists; success is cleared in
                        // either case, ready for the next batch.
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                            if (success != null) {
                                if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                                    NaYaCardControl.getInstance().Settlement(success.multiply(new BigDecimal(100)).intValue(), 0, 1, 0);
                                }
                            }
                            success = null;
                        }
                        isNayaxPay = false;
                    }
                    break;
                }
                case 17: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + cEventInfo.toString());
                    failAndSuccess++;
                    // Each failure records the error code m_lParam2 and slot m_lParam1 for the
                    // result dialog.
                    FailStatus failStatus = new FailStatus();
                    failStatus.setError(cEventInfo.m_lParam2);
                    failStatus.setSlot(cEventInfo.m_lParam1);
                    failList.add(failStatus);
                    // Failed-unit prices are summed the same way as successes: the first
                    // SlotOutBean matching the slot adds its price once per event.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        for (SlotOutBean carBean : slotOutBeans) {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
                                if (fail == null) {
                                    fail = new BigDecimal(carBean.getPircer());
                                } else {
                                    fail = fail.add(new BigDecimal(carBean.getPircer()));
                                }
                                TcnLog.getInstance().LoggerInfo(TAG, "", "", " 出货失败  fail : " + fail.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
                                break;
                            }
                        }
                    }
                    //电子货道
                    if (isNayaxPay) {
                        // Reports the failure to WMCarRequest, as the success case does with true.
                        WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                    }
                    if (totalNum == failAndSuccess || totalNum == 0) {
                        if (mShippingCarDialog != null) {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (shippingBigCarDialog != null) {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        if (mDialogResultCarWm != null) {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm = null;
                        }
                        mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
                        mDialogResultCarWm.show();

                        // With "NAYAKE" in m_lParam7, the failed sum times 100 is compared with
                        // totalPrice: with totalPrice 500 and fail 5.00 the two match and
                        // Settlement(500, 1, 1, 0) is sent; with fail 2.00 the remainder is sent
                        // as Settlement(300, 0, 1, 0).
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                            if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                                BigDecimal bigDecimal = fail.multiply(new BigDecimal(100));
                                if (bigDecimal.intValue() == totalPrice.intValue()) {
                                    NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);
                                    fail = null;
                                    failure = null;
                                } else {
                                    NaYaCardControl.getInstance().Settlement(totalPrice.subtract(bigDecimal).intValue(), 0, 1, 0);
                                    fail = null;
                                    failure = null;
                                }
                            }
                        }
                        isNayaxPay = false;
                    }
                    break;
                }
                case 18: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_tip_machine_locked) + cEventInfo.m_lParam1 + getStrings(R.string.bstand_out_of_hours) + cEventInfo.m_lParam4);
                    break;
                }
                // Looks up the coil for slot m_lParam1 and opens the goods dialog through
                // showDialogPay.
                case 19: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
                    Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                    showDialogPay(coil_info);
                    break;
                }
                // An invalid slot shows a toast and closes every purchase dialog, so no half-built
                // selection stays open.
                case 20: // 无效货道
                {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                }
                // A positive m_lParam1 names the slot and uses the configured sold-out text,
                // falling back to the default string when that text is empty; otherwise only the
                // default string is shown.
                case 21: {
                    if (cEventInfo.m_lParam1 > 0) {
                        String outText = TcnShareUseData.getInstance().getSoldOutText();
                        if (TextUtils.isEmpty(outText)) {
                            outText = getStrings(R.string.ui_base_notify_sold_out);
                        }
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_slotno) + cEventInfo.m_lParam1 + outText);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_sold_out));
                    }

                    dismissAllDialog();
                    break;
                }
                case 22:
                case 95: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_give_change));
                    break;
                }
                case 23: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_coinback_success));
                    break;
                }
                // Listed with no action so that these IDs never reach the addLister default.
                case 24:
                case 25:
                case 27:
                case 29:
                case 30:
                case 31:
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
                case 462:
                case 465:
                case 701:
                case 705:
                case 707:
                case 800:
                case 801:
                case 1340:
                    break;
                case 32: {
                    if (cEventInfo.m_lParam4 != null) {
                        cEventInfo.m_lParam4.length();
                    }
                    break;
                }
                case 36:
                case 260: {
                    initTextAd();
                    break;
                }
                // A value of 1 closes the purchase dialogs before starting the ad; any other value
                // hides it.
                case 37: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1) {
                        closeOtherDialog();
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;
                }
                case 40: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(getStrings(R.string.ui_base_error_configuration));
                    break;
                }
                case 41: {
                    DisplayError(getStrings(R.string.ui_base_error_security));
                    break;
                }
                case 42: {
                    DisplayError(getStrings(R.string.ui_base_error_unknown));
                    break;
                }
                case 47:
                case 51:
                case 94: {
                    dismissAllDialog();
                    break;
                }
                // On a user main board, newer firmware combined with a data type other than
                // DATA_TYPE[0] ignores the event, and otherwise only backMainMenu runs; without
                // that board a showing ad is hidden before returning to the menu and sending a
                // back key.
                case 48: {
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                        break;
                    }
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    keyClickBack();
                    break;
                }
                case 66:
                case 72: {
                    setPlayVideo();
                    break;
                }
                case 71: {
                    setPlayImage();
                    break;
                }
                case 73: {
                    setBackgroundBitmap();
                    break;
                }
                case 75: {
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;
                }
                case 77: {
                    if (m_main_time != null) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 81: {
                    initTitleBar();
                    break;
                }
                case 90:
                case 464: {
                    backMainMenu();
                    break;
                }
                case 107: {
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                }
                case 150: {
                    setPlayStandbyImage();
                    break;
                }
                case 151: {
                    setPlayStandbyVideo();
                    break;
                }
                // Values under 1000 in m_lParam1 are shown with the machine-locked prefix, and
                // larger ones with the take-goods-code prefix, each followed by m_lParam2.
                case 158: {
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_tip_machine_locked) + cEventInfo.m_lParam1 + " " + getStrings(R.string.bstand_out_of_hours) + cEventInfo.m_lParam2);
                        break;
                    }
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_ui_take_goods_code) + cEventInfo.m_lParam1 + " " + getStrings(R.string.bstand_out_of_hours) + cEventInfo.m_lParam2);
                    break;
                }
                case 159: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_tip_close_door));
                    break;
                }
                // U盘拷贝图片
                case 170: {
                    // The USB start events (170, 172, 174, 176) create the progress dialog if
                    // needed; 171 and 173 show the outcome and dismiss it, 175 and 177 only update
                    // its text, and 178 dismisses it, each ignored when no dialog exists.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(getStrings(R.string.ui_base_usb_copyimg), getStrings(R.string.ui_base_usb_copyimg_start));
                    break;
                }
                case 171: {
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(getStrings(R.string.ui_base_usb_copyimg), getStrings(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(getStrings(R.string.ui_base_usb_copyimg), getStrings(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;
                }
                // U盘拷贝日志
                case 172: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(getStrings(R.string.ui_base_usb_copylog), getStrings(R.string.ui_base_usb_copylog_start));
                    break;
                }
                case 173: {
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(getStrings(R.string.ui_base_usb_copylog), getStrings(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(getStrings(R.string.ui_base_usb_copylog), getStrings(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                }
                // U盘读取配置
                case 174: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(getStrings(R.string.ui_base_usb_config_read), getStrings(R.string.ui_base_usb_config_read_success));
                    break;
                }
                case 175: {
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(getStrings(R.string.ui_base_usb_config_read), getStrings(R.string.ui_base_usb_config_read_success));
                        break;
                    }
                    m_upProgress.show(getStrings(R.string.ui_base_usb_config_read), getStrings(R.string.ui_base_usb_config_read_fail));
                    break;
                }
                // U盘修改配置
                case 176: {
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(getStrings(R.string.ui_base_usb_config_alter), getStrings(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;
                }
                case 177: {
                    if (m_upProgress == null) {
                        break;
                    }
                    m_upProgress.show(getStrings(R.string.ui_base_usb_config_alter), getStrings(R.string.ui_base_usb_config_alter_save));
                    break;
                }
                case 178: {
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;
                }
                // Checks run in order: serial-port text in m_lParam4 first, then codes 9999 to
                // 9996, each with a fixed message, then 1999, which shows nothing; any other code
                // shows m_lParam4 itself, which is how the -1 sold-out message posted by
                // setShopInfo appears.
                case 190: {
                    if (cEventInfo.m_lParam4 != null
                            && cEventInfo.m_lParam4.contains(m_MainActivity.getString(R.string.background_drive_check_seriport))) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.background_drive_check_seriport), 0).show();
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 9999) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.consumption_please_wait), 0).show();
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 9998) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.board_tip_card_verifi_failed), 0).show();
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 9997) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.board_tip_card_swipe_failed), 0).show();
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 9996) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.board_mdb_card_pay_err), 0).show();
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1999) {
                        break;
                    }
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                    break;
                }
                case 191: {
                    if (title_bar_temperature != null) {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                // Both IDs close the whole activity.
                case 251:
                case 729: {
                    m_MainActivity.finish();
                    break;
                }
                // Reuses one wait dialog with a show time of 20; event 258 dismisses it and drops
                // the reference so the next 257 builds it again.
                case 257: {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", getStrings(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(getStrings(R.string.ui_base_notify_commu_and_wait));
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                }
                case 258: {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;
                }
                case 265: {
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 270: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.board_sell_out), TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                case 280: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_tip_check_network), TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                // The unit goes in front when symbolBehindPosition is true and behind otherwise,
                // e.g. money "1.00" with unit "$" shows "$1.00" in the first case and "1.00$" in
                // the second.
                case 310:
                case 311: {
                    setBalance();
                    String money = TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4);
                    if (symbolBehindPosition) {
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + money, TcnVendIF.getInstance().getToastTestSize());
                        break;
                    }
                    TcnUtilityUI.getToast(m_MainActivity, money + mUnit, TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                // -1 shows the give-change message; 0 shows m_lParam4 when it has text and
                // otherwise still passes that empty text; other values show nothing.
                case 313: {
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_give_change), TcnVendIF.getInstance().getToastTestSize());
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            break;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                }
                // Same as 313, except that an empty m_lParam4 with 0 falls back to the coin-back
                // success message.
                case 314: {
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_give_change), TcnVendIF.getInstance().getToastTestSize());
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            break;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                }
                case 324: {
                    setCanGiveBalance();
                    break;
                }
                case 337: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_tip_machine_locked) + cEventInfo.m_lParam1 + getStrings(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    break;
                }
                // 加热状态
                case 380: {
                    // Heating states: 1 and 3 do nothing; 8 shows the text with m_lParam3 as
                    // remaining time and then starts the ad; 7 shows the heating text only if a
                    // dialog exists and is hidden; 9 clears the time and shows m_lParam4.
                    if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 == 1) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 8) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, getStrings(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();
                        closeOtherDialog();
                        showMediaAd();
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 7) {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(getStrings(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 9 && m_OutDialog != null) {
                        m_OutDialog.setSyTime(0, "");
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.show();
                    }
                    break;
                }
                // Both IDs update and show the loading dialog only if it was already created, for
                // example by event 433, for a show time of 60.
                case 400: {
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                }
                case 401: {
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(getStrings(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                }
                // -1 cancels the loading dialog and shows the OutDialog numbered m_lParam2 with a
                // show time of 10; any other value cancels the OutDialog and shows the loading
                // dialog with m_lParam4 and m_lParam2 for 2.
                case 433: {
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
                        break;
                    }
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
                    break;
                }
                case 450: {
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                }
                case 451: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.ui_base_tip_machine_locked), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                }
                case 461: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, getStrings(R.string.app_key_cancel_return_coin), 1);
                    break;
                }
                case 470: {
                    int m_lParam1 = cEventInfo.m_lParam1;
                    break;
                }
                // Toasts a confirmation prompt and passes m_lParam4 to UICommon.reqPermission.
                case 600: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_tip_select_sure));
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }
                case 702: {
                    int m_lParam2 = cEventInfo.m_lParam2;
                    break;
                }
                case 704: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;
                }
                // The ad-text timer: switchText shows the next line and posts 706 again.
                case 706: {
                    switchText(cEventInfo.m_lParam1);
                    break;
                }
                case 708: {
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                }
                case 709: {
                    setBitmapGouwu();
                    break;
                }
                // 键盘输入
                case 725:
                // Each keypad event goes to both the verify dialog and the verify fragment,
                // whichever exist, so either one can be the active input.
                case 736: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                }
                case 726:
                case 735: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 727: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.cancel();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.cancel();
                    }
                    break;
                }
                case 728: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
                    if (m_DialogVerify != null) {
                        m_DialogVerify.enterSure();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                }
                case 737: {
                    if (m_DialogVerify != null) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                // The ad is hidden only when it is showing and reqBodyCheckSpeak accepts
                // m_lParam1.
                case 1402: {
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;
                }
                // The ad is hidden when it is showing and m_lParam4 is exactly "1".
                case 1403: {
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (cEventInfo.m_lParam4.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    break;
                }
                // 刷卡成功，开始出货
                case 5000: {
                    // Starts a card-paid batch: sums are reset and isSettlement goes false, so
                    // gotoPay will not open another card dialog until an event from 5001 to 5004
                    // or the settlement flag in TcnVendIF allows it.
                    isNayaxPay = true;
                    success = null;
                    failure = null;
                    fail = null;
                    isSettlement = false;
                    List<GoodsCarBean> carBeans = new ArrayList<>();
                    // A single-item purchase ships mGoodsCarBean alone (or nothing when it is
                    // null); otherwise the whole cart is used.
                    if (isOnlyOne) {
                        if (mGoodsCarBean != null) {
                            carBeans.add(mGoodsCarBean);
                        }
                        isOnlyOne = false;
                    } else {
                        carBeans = CommualCarData.getInstall().getListShop();
                    }
                    // Expands the cart into one SlotOutBean per unit: beans for slot 3 with
                    // quantity 2 and slot 7 with quantity 1 give [3, 3, 7], each carrying its unit
                    // price.
                    slotOutBeans.clear();
                    for (int i = 0; i < carBeans.size(); i++) {
                        GoodsCarBean carBean = carBeans.get(i);
                        if (carBean.getNum() > 1) {
                            for (int j = 0; j < carBean.getNum(); j++) {
                                slotOutBeans.add(new SlotOutBean(carBean.getSno(), carBean.getSignPrice()));
                            }
                        } else {
                            slotOutBeans.add(new SlotOutBean(carBean.getSno(), carBean.getSignPrice()));
                        }
                    }
                    // One ShipSlotInfo is built per cart bean, not per unit; the trade number adds
                    // the time in milliseconds and the coil id as numbers before joining the index
                    // as text, e.g. time 1000, coil 3 and index 0 give "10030".
                    List<ShipSlotInfo> shipSlotInfos = new ArrayList<>();
                    for (int i = 0; i < carBeans.size(); i++) {
                        Coil_info coil_info = carBeans.get(i).getCoil_info();
                        ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(coil_info.getCoil_id()), i, "NAYAKE");
                        shipSlotInfo.setTradeNo(System.currentTimeMillis() + coil_info.getCoil_id() + String.valueOf(i));
                        shipSlotInfo.setAmount(coil_info.getPar_price());
                        shipSlotInfos.add(shipSlotInfo);
                    }
                    // Shop model 2 ships the list through TcnVendIF.shipList; any other model
                    // hands it to WMCarRequest.firstShop.
                    if (TcnShareUseData.getInstance().getShopModel() == 2) {
                        TcnVendIF.getInstance().shipList(shipSlotInfos);
                        break;
                    }
                    WMCarRequest.getInstance().firstShop(shipSlotInfos);
                    break;
                }
                // A failed swipe shows a toast and allows a new card settlement.
                case 5001: {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.board_tip_card_swipe_failed));
                    isSettlement = true;
                    break;
                }
                case 5002:
                case 5003:
                case 5004: {
                    isSettlement = true;
                    break;
                }
                // Any ID without its own case is passed to addLister.
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    // 切换广告语
    private void switchText(int position) {
        // Splits the ad text on newlines after trimming, and treats position as the last shown
        // index: with three lines, -1 or 2 move to 0 and 0 moves to 1. Text without a newline is
        // shown whole with count 1, while empty text shows nothing; the next 706 event is always
        // posted 10 seconds later.
        if (m_TextSwitcher != null) {
            int count = 0;
            String adString = TcnShareUseData.getInstance().getAdvertText();
            String[] adArrayString = null;
            if (!TextUtils.isEmpty(adString)) {
                // 去掉前后空
                adString = adString.trim();
                // 解析广告文字
                if (adString.contains("\n")) {
                    adArrayString = adString.split("\n");
                }
                if (null != adArrayString && adArrayString.length > 0) {
                    count = adArrayString.length;
                    if (position >= adArrayString.length - 1) {
                        position = 0;
                    } else {
                        position += 1;
                    }
                    m_TextSwitcher.setText(adArrayString[position]);

                } else {
                    // 设置广告语内容
                    m_TextSwitcher.setText(adString);
                    position = 0;
                    count = 1;
                }
            }

            // 更新
            TcnVendIF.getInstance()
                    .sendMsgToUIDelay(
                            706,
                            position, count, -1, 10 * 1000, null);
        }
    }

    /**
     * Reads every goods record on a new thread, then hands the list to the adapter on the UI
     * thread and hides the loading and version texts; if the slot count is negative, nothing is
     * posted and isrefresh stays true, so later slot replies start no reload.
     */
    private void refreshDataUI() {
        Runnable runnable2 = new Runnable() {

            @Override
            public void run() {
                if (m_listData_count >= 0) {
                    refreshData.clear();
                    int goodsCount = TcnVendIF.getInstance().getGoodsCount("");
                    for (int i = 0; i < goodsCount; i++) {
                        UIGoodsInfo info = TcnVendIF.getInstance().getGoodsInfo(i);
                        refreshData.add(info);
                    }
                    m_MainActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 清除循环加载文字
                            if (m_ShimmerTextView != null) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            if (version_content != null) {
                                version_content.setVisibility(View.GONE);
                            }

                            adapter.refreshData(refreshData);
                            isrefresh = false;
                        }
                    });
                }

            }
        };
        Thread thread = new Thread(runnable2);
        thread.start();
    }

    /**
     * Stops the selection fragment's scroll timer when it is visible; when screen protect is off
     * it returns before touching the standby advert, otherwise it hides the standby advert, stops
     * ad media and marks the screen ad as not showing.
     */
    private void hideMediaAdNotRestart() {
        if (null != m_fragmentSelection && !m_fragmentSelection.isHidden()
                && m_fragmentSelection.isVisible()) {
            m_fragmentSelection.cancelScrollTimerTask();
        }
        // 不显示屏幕广告的话
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        // 停止播放广告
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * Set by the slot-count event before refreshDataUI starts, and cleared on the UI thread when
     * the adapter has the new data.
     */
    private boolean isrefresh = false;


    @Override
    public void onClick(View v) {
        // Cart tap: an empty cart only toasts; otherwise the settlement dialog is built once, and
        // its pay callback stores the chosen price in totalPrice before gotoPay. The help and
        // keyboard buttons rebuild their dialog on every tap, and the arrow toggles the language
        // list.
        int id = v.getId();
        if (id == R.id.car_layout) {
            if (getCarNum() <= 0) {
                TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_wm_select_goods_first));
                return;
            }
            closeOtherDialog();
            if (carSettlementDialog == null) {
                carSettlementDialog = new CarSettlementDialog(m_MainActivity);
                carSettlementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setCarImageBackground();
                        if (carSettlementDialog != null) {
                            carSettlementDialog = null;
                        }
                    }
                });
                carSettlementDialog.setPayResultListener(new CarSettlementDialog.PayResultListener() {
                    @Override
                    public void setInfo(BigDecimal price) {
                        carSettlementDialog.dismiss();
                        carSettlementDialog = null;
                        totalPrice = price;
                        gotoPay();
                    }
                });
            }
            carSettlementDialog.show();
        } else if (id == R.id.function_bar_btn_help) {
            if (m_DialogHelp != null) {
                m_DialogHelp.dismiss();
                m_DialogHelp = null;
            }
            if (m_DialogHelp == null) {
                m_DialogHelp = new DialogHelp(m_MainActivity);
            }
            m_DialogHelp.show();
        } else if (id == R.id.tv_up_and_down) {
            // Collapsing shows only the chosen language with the up arrow; expanding restores
            // every enabled language with the down arrow, and language taps are applied only while
            // expanded.
            if (isShowLanguage) {
                isShowLanguage = false;
                languageAdapter.refreshUI(chooseLanguage);
                Drawable drawable = m_MainActivity.getResources().getDrawable(R.drawable.bgj_up);
                tv_up_and_down.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                isShowLanguage = true;
                languageAdapter.refreshUI(strItemLanguage);
                Drawable drawable = m_MainActivity.getResources().getDrawable(R.drawable.bgj_downward);
                tv_up_and_down.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else if (id == R.id.function_bar_btn_keyboard) {
            if (null != m_DialogVerify) {
                m_DialogVerify.dismiss();
                m_DialogVerify = null;
            }
            if (null == m_DialogVerify) {
                m_DialogVerify = new DialogWmVerify(m_MainActivity);
                m_DialogVerify.setOnDismissListener(m_DismissListener);
                m_DialogVerify.setOnShowListener(m_ShowListener);
            }
            m_DialogVerify.show();
        }
    }

    /**
     * Dismisses without dropping references, unlike dismissAllDialog; the pay dialog is dismissed
     * even when it is not showing.
     */
    private void closeOtherDialog() {
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }

        if (m_DialogHelp != null && m_DialogHelp.isShowing()) {
            m_DialogHelp.dismiss();
        }

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }

        if (carSettlementDialog != null && carSettlementDialog.isShowing()) {
            carSettlementDialog.dismiss();
        }
    }

    /**
     * Stops with a toast when the cart is empty; otherwise it records the cart's slots in
     * coil_infos and totalNum and resets the result counters and lists before any payment dialog
     * opens, so results from an earlier batch cannot count toward this one.
     */
    private void gotoPay() {
        //购物车商品数量
        int num = CommualCarData.getInstall().getNum();
        if (num < 1) {
            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_pleaseadd));
            return;
        }
        coil_infos.clear();
        List<Integer> slotNum = CommualCarData.getInstall().getListShopSlotNosList();
        for (Integer integer : slotNum) {
            coil_infos.add(TcnVendIF.getInstance().getCoilInfo(integer));
        }
        totalNum = slotNum.size();

        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();

        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            TcnLog.getInstance().LoggerInfo(TAG, "", "", "isSettlement111  " + isSettlement);
            // A true settlement flag in TcnVendIF overrides isSettlement; when isSettlement is
            // still false, no dialog opens, because an earlier card batch has not finished.
            if (TcnVendIF.getInstance().getNayaxIsSettlement()) {
                isSettlement = TcnVendIF.getInstance().getNayaxIsSettlement();
            }
            if (isSettlement) {
                TcnVendIF.getInstance().setNayaxIsSettlement(false);
                m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogCarWmPay.SettlePriceI() {
                    @Override
                    public void totalPrice(int price, BigDecimal bigDecimal) {
                        TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "纳亚克刷卡器结算" + price);
                        totalPrice = bigDecimal;
                        NaYaCardControl.getInstance().sendCardPrice(price, m_MainActivity.getResources().getString(R.string.please_wait_settlement),
                                m_MainActivity.getResources().getString(R.string.please_wait_nayax_init));
                    }
                });
                // Closing the card dialog always empties the cart; the reader is cancelled only if
                // no card-success event has arrived, since that event sets isNayaxPay.
                m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        CommualCarData.getInstall().cleanData();
                        CommualCarData.getInstall().deleteAll();
                        if (!isNayaxPay) {
                            DialogCarWmPay dialogCarWmPay = (DialogCarWmPay) dialogInterface;
                            dialogCarWmPay.cancelNayax();
                        }
                    }
                });
                m_DialogPay.show();
            }
        } else {
            m_DialogPay = new DialogCarWmPay(m_MainActivity);
            m_DialogPay.show();
        }
    }

    /**
     * Grid taps from WallHangingWmAdapter go through the same path as a goods pick inside
     * GoodsShowDialog.
     */
    @Override
    public void ItemClick(UIGoodsInfo uiGoodsInfo) {
        setShopInfo(uiGoodsInfo);
    }

    private void setShopInfo(UIGoodsInfo uiGoodsInfo) {
        //防止快速点击导致刷卡两次
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
            if (TcnVendIF.getInstance().isCardExist()) {
                if (!Locale.getDefault().getLanguage().equals("zh")) {
                    if (TcnUtility.isFastClick2()) {
                        TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_slowclick));
                        return;
                    }
                }
            }
        }

        if (TcnUtilityUI.isFastClick()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
            return;
        }
        selectInfo = uiGoodsInfo;
        // The slot map lists slot numbers joined by "~", e.g. "3~5~9".
        String slot = selectInfo.getGoodsSlotMap();

        String[] whenSlot = slot.split("~");
        whenSlotNo = 0;
        findNum = 0;
        maxSlotNo = whenSlot.length;

        // Chooses where to start the scan: with saved slot 5 for this goods and a true next-flag
        // for slot 5, the next slot 9 is used, giving start index 2; with a false flag, index 1
        // for slot 5; with no saved slot, -1, and the scan starts at index 0.
        int wheSlotNo = getWhenGoodsCodeAndSlotNo(uiGoodsInfo.getGoods_id());
        boolean isNext = checkIsShipNext(wheSlotNo);
        if (isNext) {
            wheSlotNo = getGoodsCodeAndSlotNo(whenSlot, uiGoodsInfo.getGoods_id());
        }
        ProjectLog.print(TAG, "获取的货道号 = " + wheSlotNo + "库存 = " + uiGoodsInfo.getGoods_stock() + "当前商品所有货道号 =" + slot);

        if (wheSlotNo != -1) {
            //获取当前商品的货道集合
            for (int i = 0; i < whenSlot.length; i++) {
                if (Integer.parseInt(whenSlot[i]) == wheSlotNo) {
                    whenSlotNo = i;
                    break;
                }
            }
        } else {
            whenSlotNo = 0;
        }
        // A null result means that no listed slot can ship one more unit; event 190 then shows the
        // sold-out text and no select request is sent.
        Coil_info coil_info = getCoilInfoSlotNo(whenSlot, uiGoodsInfo.getGoods_id());
        if (coil_info == null) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, getStrings(R.string.slot_goods_sold_out));
            ProjectLog.print(TAG, "重新进行排序 商品ID = " + uiGoodsInfo.getGoods_id());
            return;
        }

        selectNo = coil_info.getCoil_id();

        // The select reply (event 19) opens the goods dialog through showDialogPay.
        TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coil_info.getCoil_id(), true);
    }

    /**
     * 递归查找可出货的货道，找不到返回null
     */
    private Coil_info getCoilInfoSlotNo(String[] whenSlot, String goodsId) {
        // Starting at whenSlotNo, skips slots whose stock cannot cover the units already in the
        // cart plus one, that have no stock, or that report a work status above 0; at the end of
        // the list it wraps to index 0 once. E.g. for [3, 5, 9] starting at index 2, a failing
        // slot 9 wraps to check 3, 5 and 9 again, then returns null. Any exception, such as a
        // missing coil, also gives null.
        Coil_info info = null;
        try {
            if (whenSlotNo >= maxSlotNo) {
                if (findNum != 0) {
                    return null;
                }
                whenSlotNo = 0;
                findNum = 1;
                return getCoilInfoSlotNo(whenSlot, goodsId);
            }
            int whenSlot1 = Integer.valueOf(whenSlot[whenSlotNo]);
            info = TcnVendIF.getInstance().getCoilInfo(whenSlot1);
            if (info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(info) + 1) {
                whenSlotNo++;
                return getCoilInfoSlotNo(whenSlot, goodsId);
            }
            if (info.getExtant_quantity() <= 0) {
                whenSlotNo++;
                return getCoilInfoSlotNo(whenSlot, goodsId);
            }
            if (info.getWork_status() > 0) {
                whenSlotNo++;
                return getCoilInfoSlotNo(whenSlot, goodsId);
            }
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    /**
     * 获取下一个货道号
     */
    private int getGoodsCodeAndSlotNo(String[] whenSlot, String goodsId) {
        // Reads the saved goods-to-slot JSON map and returns the slot listed after the saved one:
        // for [3, 5, 9], saved 5 gives 9, while saved 9, a saved slot not in the list, or goods
        // absent from the map give -1 (the lookup does not wrap).
        String jsonShipNext = TcnShareUseData.getInstance().getShipGoodsJson();
        HashMap<String, Integer> stringIntegerHashMap = gson.fromJson(jsonShipNext, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        Integer whenSlotNo = stringIntegerHashMap.get(goodsId);
        if (whenSlotNo != null) {
            int whenSlot1 = (int) stringIntegerHashMap.get(goodsId);
            for (int i = 0; i < whenSlot.length; i++) {
                if (whenSlot1 == Integer.valueOf(whenSlot[i])) {
                    if (i != whenSlot.length - 1) {
                        int si = i + 1;
                        return Integer.valueOf(whenSlot[si]);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the slot saved for this goods id in the same JSON map, or -1 when there is none.
     */
    private int getWhenGoodsCodeAndSlotNo(String goodsId) {
        String jsonShipNext = TcnShareUseData.getInstance().getShipGoodsJson();
        HashMap<String, Integer> stringIntegerHashMap = gson.fromJson(jsonShipNext, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        Integer whenSlotNo = stringIntegerHashMap.get(goodsId);
        if (whenSlotNo != null) {
            return (int) stringIntegerHashMap.get(goodsId);
        }
        return -1;
    }

    /**
     * True only when the per-slot JSON map has an entry for this slot and that entry is true; a
     * missing slot, including -1, gives false.
     */
    private boolean checkIsShipNext(int slotNo) {
        String whenShipNext = TcnShareUseData.getInstance().getWhenShipNextJson();
        HashMap<Integer, Boolean> shipNextMap = gson.fromJson(whenShipNext, new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
        Boolean isNext = shipNextMap.get(slotNo);
        if (isNext != null) {
            if (shipNextMap.containsKey(slotNo)) {
                return shipNextMap.get(slotNo);
            }
        }
        return false;
    }

    private String getStrings(int id) {
        return m_MainActivity.getResources().getString(id);
    }

    /**
     * Goods, pay and settlement dialogs are dismissed and dropped so they are rebuilt next time,
     * while the verify and help dialogs are only dismissed and kept.
     */
    private void dismissAllDialog() {
        if (showDialog != null) {
            showDialog.dismiss();
            showDialog = null;
        }
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }

        if (carSettlementDialog != null) {
            carSettlementDialog.dismiss();
            carSettlementDialog = null;
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
    }

    /**
     * Returns at once when the activity is finishing; otherwise closes help, verify and any
     * previous goods dialog, refuses faulty slots with a toast, and builds a new goods dialog from
     * the goods id of selectInfo, which setShopInfo set.
     */
    private void showDialogPay(Coil_info coil_info) {
        if (m_MainActivity.isFinishing()) {
            return;
        }

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }

        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

        if (showDialog != null) {
            showDialog.dismiss();
            showDialog = null;
        }
        if (coil_info.getWork_status() > 0) {//货道错误
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_faulty));
            return;
        }

        if (showDialog == null) {
            String goodsType = null;
            if (selectInfo.getGoods_id() != null) {
                goodsType = selectInfo.getGoods_id();
            }

            showDialog = new GoodsShowDialog(m_MainActivity, coil_info, infoShow, goodsType);
        }
        // Adding from the dialog goes through the cart checks in addcars; picking other goods in
        // it runs setShopInfo again, which leads to another select reply and a fresh dialog.
        showDialog.setAddCarNumberListener(new GoodsShowDialog.AddCarNumberListener() {
            @Override
            public void listener(Coil_info coil_info, int num) {
                addcars(coil_info, num);
            }
        });
        showDialog.setSelectShowListener(new GoodsShowDialog.SelectShowListener() {
            @Override
            public void listener(UIGoodsInfo uiGoodsInfo) {
                setShopInfo(uiGoodsInfo);
            }
        });
        showDialog.show();

    }


    /**
     * The error dialog's OK button sends message 206 through AppToComControl; the dialog has no
     * other button.
     */
    private void DisplayError(String sErr) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(m_MainActivity);
        dialog.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        dialog.setMessage(sErr);
        dialog.setPositiveButton(m_MainActivity.getText(R.string.app_ok),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppToComControl.getInstance().sendMessage(206, -1, -1, null);
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Closes the purchase dialogs and appends the cart's coils to coil_infos; a dialog already
     * showing is only moved on to the new slot, otherwise a new one is built with the list's
     * current size.
     */
    private void showShippingDialog(Coil_info coil_info) {
        closeOtherDialog();
        List<GoodsCarBean> carBeanList = CommualCarData.getInstall().getListShop();
        for (int i = 0; i < carBeanList.size(); i++) {
            coil_infos.add(carBeanList.get(i).getCoil_info());
        }
        if (mShippingCarDialog != null && mShippingCarDialog.isShowing()) {
            mShippingCarDialog.setShipping(coil_info);
        } else {
            mShippingCarDialog = new ShippingCarDialog(m_MainActivity, coil_infos.size(), coil_infos);
            mShippingCarDialog.setShipping(coil_info);
            mShippingCarDialog.show();
        }
    }

    /**
     * 设置是否图片播放
     */
    private void setPlayImage() {
        // Needs both advert surfaces. When not full screen, with screen protect and a full-screen
        // standby image, a showing screen ad leaves the surfaces untouched; otherwise the image
        // surface is shown and the video surface hidden.
        boolean isPlayVideo = true;

        if (!TcnShareUseData.getInstance().isFullScreen()
                && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
            if (UICommon.getInstance().isScreenAdvertShowing()) {
                isPlayVideo = false;
            }
        }

        if (null == m_surface_advert_video) {
            return;
        }
        if (null == m_surface_advert_image) {
            return;
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (isPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否视频播放
     */
    private void setPlayVideo() {
        // Same gating as setPlayImage, but it shows the video surface and hides the image surface.
        boolean isPlayVideo = true;

        if (!TcnShareUseData.getInstance().isFullScreen()
                && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
            if (UICommon.getInstance().isScreenAdvertShowing()) {
                isPlayVideo = false;
            }
        }

        if (null == m_surface_advert_video) {
            return;
        }
        if (null == m_surface_advert_image) {
            return;
        }

        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo(TAG,
                "setPlayImage bPlayVideo: " + isPlayVideo);
        if (isPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes both balance views and closes the waiting dialogs; the pay dialog stays open when
     * UICommon reports that the shipment succeeded.
     */
    private void backMainMenu() {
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

    /**
     * Checks run in order: stock covers num, slot not faulty, cart total plus num within the cap,
     * cart count below the cap, isFadd, then stock covers units already in the cart plus num. E.g.
     * with a cap of 10 and 8 units in the cart, adding 3 fails the third check.
     */
    public void addcars(Coil_info coil_info, int num) {
        if (coil_info.getExtant_quantity() <= 0 || coil_info.getExtant_quantity() < num) {
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_inventory));
            return;
        }
        if (coil_info.getWork_status() > 0) {//货道错误
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_faulty));
            return;
        }
        if (getCarNum() + num > shopping_car_num) {
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.bgj_good_max_select_number) + " " + shopping_car_num);
            return;
        }
        if (CommualCarData.getInstall().getNum() >= shopping_car_num && num <= shopping_car_num) {
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_cannot_x1) + shopping_car_num);
            return;
        }

        //是否可以添加
        if (isFadd(coil_info) == false) {
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_thanf));
            return;
        }

        //防止购物车服数据出错
        if (coil_info.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(coil_info) + num) {
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_thereareonly));
            return;
        }

        // Adds num units one at a time and grows the running price by one unit price each time.
        for (int i = 0; i < num; i++) {
            CommualCarData.getInstall().addWMData(coil_info, coil_info.getCoil_id());
            if (price == null) {
                price = new BigDecimal(coil_info.getPar_price());
            } else {
                BigDecimal bigDecimal = new BigDecimal(coil_info.getPar_price());
                price = price.add(bigDecimal);
            }
        }

        // When addDataNotContaintwo returns false, the running price is reset to null rather than
        // reduced by the units just added.
        if (CommualCarData.getInstall().addDataNotContaintwo(coil_info)) {
            setCarImageBackground();
            TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.app_successfully));
        } else {
            price = null;
        }
    }


    /**
     * 获取购物车内商品的总数量
     */
    private int getCarNum() {
        // Sums the quantity of every cart bean, e.g. beans with 2 and 1 units give 3.
        List<GoodsCarBean> carBeans = CommualCarData.getInstall().getListShop();
        int num = 0;
        for (int i = 0; i < carBeans.size(); i++) {
            num += carBeans.get(i).getNum();
        }
        return num;
    }

    //是否可以添加
    private boolean isFadd(Coil_info coil_info) {
        // With up to 4 distinct beans in the cart any coil may be added; with exactly 5, only a
        // coil whose ID is already among them; with more than 5, none.
        boolean isAdd = false;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < CommualCarData.getInstall().getListShop().size(); i++) {
                    if (coil_info.getID() == CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID()) {
                        isAdd = true;
                    }
                }
            }
        } else {
            isAdd = true;
        }
        return isAdd;
    }

    //刷新UI
    @Override
    public void refreshUI() {
        // Base refresh first, then the goods grid redraws.
        super.refreshUI();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared cart and resets the badge to "X 0" on the plain background; both views
     * are used without null checks.
     */
    public void cleanCars() {
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        tv_car_number.setText("X 0");
        car_layout.setBackgroundResource(R.drawable.bgj_back_mode);
    }

    /**
     * 设置余额
     */
    private void setBalance() {
        // Acts only when balance display is on; a positive balance shows the layout and the
        // formatted value in both views, while zero hides the layout and balanceValue.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (balance_text == null) {
                return;
            }
            String s = TcnVendIF.getInstance().getBalance();
            if (TextUtils.isEmpty(s)) {
                return;
            }
            BigDecimal bigDecimal = new BigDecimal(s);
            if (s != null && s.length() > 0 && bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                balace_wm_layout.setVisibility(View.VISIBLE);
                balance_text.setText(TcnVendIF.getInstance().setConversionPrice(TcnVendIF.getInstance().getBalance()));
                balanceValue.setText(getStrings(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().setConversionPrice(TcnVendIF.getInstance().getBalance()));
            } else {
                balace_wm_layout.setVisibility(View.GONE);
                balanceValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With the warning off the hint is hidden; otherwise a non-negative amount is shown as the
     * change label, a newline, the amount and the "within" text, and an amount below the minimum
     * warning also toasts, e.g. "5" against a minimum of "10".
     */
    private void setCanGiveBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (!TcnShareUseData.getInstance().isBalanceWarning()) {
                if (balance_hint_text != null) {
                    balance_hint_text.setVisibility(View.GONE);
                }
                return;
            }
            String s = TcnVendIF.getInstance().getCanGiveBalance();
            if (TextUtils.isEmpty(s))
                return;
            BigDecimal bigDecimal = new BigDecimal(s);
            if (bigDecimal.compareTo(BigDecimal.ZERO) >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        getStrings(R.string.change_balance) + "\n" +
                                bigDecimal.toString() + getStrings(R.string.within));
                if (null != balance_hint_text) {
                    balance_hint_text.setText(builder);
                }
                if (new BigDecimal(s).compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning())) < 0) {
                    TcnUtilityUI.getToast(m_MainActivity, getStrings(R.string.insufficient_change_balance), TcnVendIF.getInstance().getToastTestSize());
                }
            }
        }
    }


    /**
     * With a standby image time of 0 and the last start under 60 seconds ago, the ad is requested
     * again in 60 seconds and nothing else runs; otherwise, after the base call, it stops if
     * screen protect is off or the ad already shows, and re-requests while the pay dialog is open.
     */
    @Override
    public void showMediaAd() {
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (Math.abs(System.currentTimeMillis() - mLastStartime) < (60 * 1000)) {
                // 60S后自动播放广告
                TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, (long) (60 * 1000));
                return;
            }
        }
        super.showMediaAd();
        // 不显示屏幕广告的话
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {

            return;
        }
        // 已经播放过
        if (UICommon.getInstance().isScreenAdvertShowing()) {

            return;
        }

        if (null != m_DialogPay && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }

        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * With a standby image time of 0, only the first call after onResume clears isAdInited goes
     * through; later calls return early until the next resume.
     */
    @Override
    public void hideMediaAd() {
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited) {
                return;
            }
            isAdInited = true;
        }
        super.hideMediaAd();
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Posted through goods_frame so the work runs on the UI thread; with a full-screen standby
     * image, the normal advert surfaces are hidden while the standby advert shows and made visible
     * again when it hides.
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        if (TcnShareUseData.getInstance().isFullScreen()) {
            goods_frame.post(new Runnable() {

                @Override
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
            goods_frame.post(new Runnable() {

                @Override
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
     * After the base handling, both balance views are refreshed to reflect the shipment.
     */
    @Override
    protected void OnHandShipping(int nShipSlotNo) {
        super.OnHandShipping(nShipSlotNo);
        setBalance();
        setCanGiveBalance();
    }

    /**
     * For each success slot, adds the price of every SlotOutBean on that slot, then scales by 100:
     * beans [3 at 1.00, 3 at 1.00] with successes [3, 3] give 4.00 and return 400.
     */
    private int getSuccessPrice() {
        if (null != successList && null != slotOutBeans) {
            BigDecimal price = new BigDecimal("0");
            for (int i = 0; i < successList.size(); i++) {
                TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 成功货道" + String.valueOf(successList.get(i)));
                for (int j = 0; j < slotOutBeans.size(); j++) {
                    if (successList.get(i).intValue() == slotOutBeans.get(j).getSlotNo()) {
                        price = price.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 累加货道" + String.valueOf(successList.get(i)));
                    }
                }
            }
            return price.multiply(new BigDecimal(100)).intValue();
        }
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 无有效数据");
        return 0;
    }


    /**
     * In the new MQTT, V3 socket or YSNN socket modes, the machine id gets a suffix by
     * environment: none for 0, "T" for 1 and "D" for any other value; other modes show the id
     * alone.
     */
    @Override
    protected void initTitleBar() {
        TextView machineCode = (TextView) m_MainActivity
                .findViewById(R.id.title_bar_machine_id);
        if (machineCode != null) {
            // 设置机器编号
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket()
                    || TcnShareUseData.getInstance().isYSNNSocket()) {
                // 按当前接口环境加后缀
                int currentEnvironment = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (currentEnvironment == 0) {
                    machineCode.setText(m_MainActivity
                            .getString(R.string.app_machine_id_tip)
                            + TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (currentEnvironment == 1) {
                    machineCode.setText(m_MainActivity
                            .getString(R.string.app_machine_id_tip)
                            + TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    machineCode.setText(m_MainActivity
                            .getString(R.string.app_machine_id_tip)
                            + TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                machineCode.setText(m_MainActivity
                        .getString(R.string.app_machine_id_tip)
                        + TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }

    /**
     * Offers goods whose slot heat time is exactly 150, up to seven of them, and falls back to
     * every goods when none match; the goods id is parsed as a slot number, and an id of "Enter
     * product code" returns at once, keeping only what was collected so far.
     */
    private void getShowGoods() {
        infoShow = new ArrayList<>();
        int goodsCount = TcnVendIF.getInstance().getGoodsCount("");
        List<UIGoodsInfo> infos = new ArrayList<>();
        for (int i = 0; i < goodsCount; i++) {
            UIGoodsInfo info = TcnVendIF.getInstance().getGoodsInfo(i);
            String code = info.getGoods_id();
            if (code.equals("Enter product code")) {
                TcnLog.getInstance().LoggerDebug(TAG, TAG, "getShowGoods", "Enter product code");
                return;
            }
            int num = TcnVendIF.getInstance().getCoilInfo(Integer.valueOf(code)).getHeatTime();
            if (num > 0 && num == 150) {
                if (infoShow.size() > 6) {
                    break;
                }
                infoShow.add(info);
            }
            infos.add(info);
        }
        if (infoShow.size() == 0) {
            infoShow = infos;
        }
    }
}
