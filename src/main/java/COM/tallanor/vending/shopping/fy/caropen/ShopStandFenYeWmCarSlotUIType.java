/*
 * Runs a paged, cart-based vending shop screen. It inflates the layout, wires the goods pager, the
 * cart strip and the advert surfaces, and reacts to controller events delivered to VendListener.
 * Tapping an item asks the controller to select that slot, and the select-success event then adds
 * the item to the shared CommualCarData cart or opens a single-item pay dialog, depending on
 * isAddToCar. Checkout copies the cart's slots into coil_infos and opens one of several pay
 * dialogs. Ship-start, success and failure events then advance totalNum, failAndSuccess,
 * successList and failList until every slot has reported, and only then do the result dialog,
 * receipts and card settlement run. Goods lists are reloaded on worker threads and applied to the
 * adapter on the UI thread, and isRefresh stops a second reload from starting while one is marked
 * as running.
 */
package com.tallanor.vending.shopping.fy.caropen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeSlotAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ManJianBean;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.tallanor.vending.view.AutoPollRecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ViewSwitcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogCarWmPay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import java.io.File;
import java.math.BigDecimal;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.util.SelectGoodsUtil;
import java.util.Locale;
import android.util.Log;
import com.google.gson.Gson;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.vending.dialog.Ipay88TypeSelectDialog;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmUI8Pay;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.util.GlideUtil;
import java.util.TimerTask;
import android.widget.Toast;
import com.tallanor.cpt_controller.ProviderControl;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.vending.shopping.wm.WMCarRequest;
import com.tallanor.vending.shopping.wm.adapter.SlotOutBean;
import com.tallanor.vending.shopping.wm.dialog.DialogResultWm;
import com.ys.threads.ThreadPools;

public class ShopStandFenYeWmCarSlotUIType extends ShopUIBaseWm
        implements SearchAdapter.SearchClickItem, ShopFenYeSlotAdapter.RecyclerViewItem {

    private static final String TAG = "ShopStandFenYeWmCarSlotUIType";
    /**
     * The one shared instance handed out by getInstance. Nothing in this class ever sets it back
     * to null, so after onDestroy the same object, with all its lists, counters and flags, is
     * reused by the next onCreate.
     */
    private static ShopStandFenYeWmCarSlotUIType m_Instance = null;
    /**
     * Created lazily and shared by both showAgeRemind overloads. Each call replaces its listener,
     * so only the most recent request's follow-up (cart checkout or single-item pay) runs when the
     * age is confirmed.
     */
    private AgeRemindDialog ageRemindDialog;
    private LinearLayout balace_wm_layout;
    /**
     * Lets the alive-coil event reload the goods list even while a multi-slot shipment is still
     * being counted. It is reset to false inside that same branch after use.
     */
    private boolean forceRefresh;

    /** 货道总布局 */
    private RelativeLayout goods_frame_layout;
    /** 没有商品的提示 */
    private TextView goods_type_null;
    /**
     * Set by addCartClick just before the item click and read when the slot-select result comes
     * back. True sends the selected goods to addcars, and false opens the single-item pay dialog.
     * It is cleared whenever an add is refused, after an animated add, and when shipping starts.
     */
    private boolean isAddToCar;

    //动态测量底部UI高
    public int[] location;
    private DialogResultCarWm mDialogResultCarWm;
    private ShippingCarDialog mShippingCarDialog;
	/**
	 * Tap position passed in through addCartClick. Together with mY it is the start point of the
	 * goods image that flies toward the cart in showAnimate(int, int, Coil_info).
	 */
	private int mX;
    private AutoPollRecyclerView m_RecyclerView;
    private TextSwitcher m_TextSwitcher;
    private RecyclerView searchRecyclerView;
    public ShippingBigCarDialog shippingBigCarDialog;
    //分页
    private ShopFenYeSlotAdapter shopAdapter;

    //底部购物车
    private ShopCarWmAdapter shopCarAdapter;
    private RecyclerView shopCarView;
    private TextView shopping_shu_text;
    private TabLayout tabLayout;
    private List<String> tabList;
    private Timer timer;
    private ImageView title_bar_signal;
    private ImageView title_bar_temperature_image;
    private TextView tv_manjian_tips;
    private TextView version_content;
    private LinearLayout viewGroup;
    private String tabFlag = "";
    private String tabAll = "";
    /**
     * The initial list handed to ShopFenYeSlotAdapter in initData. Later reloads pass refreshData
     * to the adapter instead.
     */
    List<Coil_info> infos = new ArrayList<>();
    /**
     * Latest copy of the controller's alive-coil list. refreshDataUI, refreshDataUIItem and the
     * alive-coil event rebuild it before handing it to shopAdapter.
     */
    List<Coil_info> refreshData = new ArrayList<>();

    // 货道列表集合
    List<Coil_info> coil_infos = new ArrayList<>();
	/**
	 * Number of ship results expected for the current order: the cart's slot count in selectSlot,
	 * 1 in showDialogPay and 0 after onResume. Ship events compare it with failAndSuccess, and
	 * equal values or a zero total mean the batch is finished.
	 */
	private int totalNum = 0;
	/**
	 * Count of ship results, successes and failures together, received for the current batch.
	 * Example: with totalNum 3, two successes and one failure bring it to 3, and the third event
	 * shows the result dialog.
	 */
	private int failAndSuccess = 0;
    /**
     * Successful shipments in the current batch. The ship-timeout task shows the result dialog
     * only when this is above zero.
     */
    private int successTotal = 0;
	/**
	 * Slot numbers from each ship-success event, in arrival order. The result dialog, the receipt
	 * list and getSuccessPrice all read it.
	 */
	private List<Integer> successList = new ArrayList<>();
    /**
     * One FailStatus per ship-failure event, holding the slot and the controller's error code, for
     * the result dialog and receipts.
     */
    private List<FailStatus> failList = new ArrayList<>();
	/**
	 * True while a single item is paid by card through showDialogPay. The card event 5000 then
	 * ships mGoodsCarBean instead of the whole cart and resets this flag.
	 */
	private Boolean isOnlyOne = false;
    private GoodsCarBean mGoodsCarBean = null;
	/**
	 * Set when card event 5000 starts a shipment. Dismiss listeners on the card pay dialogs cancel
	 * the card request only while it is false. The last ship result of a batch settles the card if
	 * it is set and then clears it.
	 */
	private boolean isNayaxPay = false;
    /**
     * Blocks a second checkout and any goods tap while the default cart pay dialog is open. It is
     * cleared when that dialog is dismissed and when shipping starts; the card and YsPay checkout
     * paths never set it.
     */
    private boolean isEnterCarPay = false;
    /**
     * Once true, getViewHeight reuses the measured keyboard position instead of waiting for
     * another layout pass. onDestroy clears it so the next onCreate measures again.
     */
    public boolean isLoading = false;
    /**
     * Measured height of ivKeyboard in pixels, subtracted from the screen height in setViewHeight.
     */
    public int ivKeyboardHeight = 0;
    /**
     * Registered in onResume and unregistered in onPause and onDestroy, so controller events reach
     * this screen only while it is in the foreground.
     */
    private VendListener m_vendListener = new VendListener();
    private int mY = 0;
    /**
     * Cart quantity limit, read from settings on each addcars call and also shown in the
     * limit-reached toast.
     */
    private int shopping_car_num = 0;
    /**
     * Adapter index of the slot last matched in refreshDataUIItem. The value persists between
     * calls, so when a slot is not found the previous index is used again.
     */
    int postion = 0;

    public ShopStandFenYeWmCarSlotUIType() {
    }

    /**
     * Synchronized so that two first calls cannot build two instances. The first call also builds
     * handler, whose Looper.myLooper() check throws if the calling thread has no looper.
     */
    public static synchronized ShopStandFenYeWmCarSlotUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandFenYeWmCarSlotUIType();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct mainActivity) {
        // The base class is set up first, and only then are this screen's views built.
        super.onCreate(mainActivity);
        initCreatView(mainActivity);
    }

    // Handles card cancel, single slot refresh, full-reduction tips and config refresh messages
    public Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 111 cancels the pending card request. The card event 5000 posts it one second
            // later when no pay dialog is open and NAYAKECARPAY is on.
            if (msg.what == 111) {
                NaYaCardControl.getInstance().Cancel();
            } else if (msg.what == 2) {
                if (msg.obj != null) {
                    Boolean aBoolean = (Boolean) msg.obj;
                    refreshDataUIItem(msg.arg1, msg.arg2, aBoolean);
                }
            } else if (msg.what == 3) {
                // What 3 is the fixed-amount offer found by calculateDiscount. The currency unit
                // goes before the value when isUnit is set and after it otherwise. manjianTips4 is
                // used once count has reached zkNum and count is non-zero, and manjianTips3 before
                // that.
                ManJianBean bean = (ManJianBean) msg.obj;
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    if (isUnit) {
                        bean.setZkValue(mUnit + bean.getZkValue());
                    } else {
                        bean.setZkValue(bean.getZkValue() + mUnit);
                    }

                    setMjViewTips(bean, manjianTips4);
                } else {
                    if (isUnit) {
                        bean.setZkValue(mUnit + bean.getZkValue());
                    } else {
                        bean.setZkValue(bean.getZkValue() + mUnit);
                    }
                    setMjViewTips(bean, manjianTips3);
                }
            } else if (msg.what == 4) {
                // What 4 is the other offer type, whose value calculateDiscount has already scaled
                // by 0.1. Example: count 1 with zkNum 2 picks manjianTips1, and count 2 picks
                // manjianTips2.
                ManJianBean bean = (ManJianBean) msg.obj;
                if (tv_manjian_tips != null) {
                    if (tv_manjian_tips.getVisibility() == View.GONE) {
                        tv_manjian_tips.setVisibility(View.VISIBLE);
                    }
                }

                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    setMjViewTips(bean, manjianTips2);
                } else {
                    setMjViewTips(bean, manjianTips1);
                }
            } else if (msg.what == 5) {
                // What 5 hides the offer tip. cleanCars sends it, and so does calculateDiscount
                // when no cart line has a type 1 offer.
                if (tv_manjian_tips != null) {
                    tv_manjian_tips.setVisibility(View.GONE);
                }

            } else if (msg.what == 809) {
                // What 809 starts a full goods reload unless isRefresh says one is already
                // running. onResume posts it one second after returning while goods are already
                // loaded.
                if (!isRefresh) {
                    isRefresh =true;
                    refreshDataUI();
                }

            }
        }
    };

    /**
     * Slot of the shipment in progress, saved by the ship-start event. The lifter status event
     * reads it to decide whether to show a heating countdown.
     */
    private int curSlotId = 0;
    protected List<String> skinsList = new ArrayList<>();


    /****************************************************/

    void initCreatView(MainAct mainAct) {
        // isFirst makes the next onResume request view info and post base message 2 after one
        // second, instead of sending it at once.
        isFirst = true;
        // setContentView has to run before every findViewById below. Each advert and standby
        // surface found next is handed to UICommon.
        mainAct.setContentView(R.layout.app_stand_wm_car_slot_ui_type);
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);

        TcnVendIF.getInstance().hideSystemBar();

        prepareAdView = mainAct.findViewById(R.id.vPrepareAd);
        if (prepareAdView != null) {
            prepareAdView.setBackgroundResource(R.drawable.img_ad_top);
            UICommon.getInstance().setvPrepareView(prepareAdView);
        }

        m_surface_advert_video = mainAct.findViewById(R.id.advert_video);
        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        item_relat_layout = mainAct.findViewById(R.id.item_relat_layout);

        m_surface_advert_image = mainAct.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = mainAct.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout);
        iv_sold_out = mainAct.findViewById(R.id.iv_sold_out);
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01);
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02);

        // 购物车商品列表布局
        shopCarView = mainAct.findViewById(R.id.shopCarView);
        showCode = mainAct.findViewById(R.id.showCode);
        cleanCar = mainAct.findViewById(R.id.cleanCar);
        shopping_shu_text = mainAct.findViewById(R.id.shopping_shu_text);
        m_RecyclerView = mainAct.findViewById(R.id.goods_frame);
        main_advert_layout = mainAct.findViewById(R.id.main_advert_layout);
        main_advert_right = mainAct.findViewById(R.id.main_advert_right);
        ll_compat = mainAct.findViewById(R.id.ll_compat);
        ll_compat_bottom = mainAct.findViewById(R.id.ll_compat_bottom);
        iv_flow_error = mainAct.findViewById(R.id.iv_flow_error);
        iv_machine_error = mainAct.findViewById(R.id.iv_machine_error);

        // The machine-error icon flashes, and tapping it opens the same error dialog that the
        // fault events open.
        startFlick(iv_machine_error);
        if (iv_machine_error != null) {
            iv_machine_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showErrorDialog(1, 5, m_MainActivity);
                }
            });
        }
        // Full-screen mode hides both advert text bars and the top advert area; windowed mode
        // shows them. The tips-place setting further down may hide one of the two bars again.
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (ll_compat_bottom != null) ll_compat_bottom.setVisibility(View.VISIBLE);
            if (ll_compat != null) ll_compat.setVisibility(View.VISIBLE);

            if (main_advert_layout != null) main_advert_layout.setVisibility(View.VISIBLE);
        } else {
            if (ll_compat_bottom != null) ll_compat_bottom.setVisibility(View.GONE);
            if (ll_compat != null) ll_compat.setVisibility(View.GONE);
            if (main_advert_layout != null) main_advert_layout.setVisibility(View.GONE);
            if (main_advert_right != null) main_advert_right.setVisibility(View.GONE);
        }
        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }
        // Cart strip adapter. The plus and minus callbacks below keep CommualCarData's total, the
        // line quantities and the badge count in step.
        shopCarAdapter = new ShopCarWmAdapter(m_MainActivity);
        HorizontalPageLayoutManager shopLayoutManager = new HorizontalPageLayoutManager(1,3);
        shopCarView.setLayoutManager(shopLayoutManager);
        shopCarView.setAdapter(shopCarAdapter);

        // Plus button on a cart line. The cart-wide total is checked against GooDSMAx first, then
        // this line's stock. Example: a line of 3 on a slot holding 3 makes num 4, which is more
        // than the stock, so carHint4 is shown and neither count changes.
        shopCarAdapter.setAddListener((bean,position) -> {
            int extant_quantity = bean.getCoil_info().getExtant_quantity();
            int num = bean.getNum();
            num = num + 1;
            int billMoney = CommualCarData.getInstall().getNum();
            billMoney = billMoney + 1;

            if (billMoney > CommualCarData.GooDSMAx) {
                TcnUtilityUI.getToast(m_MainActivity, balance_hint_text6);
                return;
            }
            // 库存不足
            if (extant_quantity < num) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
                isAddToCar = false;
                return;
            }
            CommualCarData.getInstall().setNum(billMoney);
            bean.setNum(num);
            shopping_shu_text.setVisibility(View.VISIBLE);
            shopping_shu_text.setText(getCarNum() + "");
            shopCarAdapter.notifyDataSetChanged();

        });
        // Minus button on a cart line. It only redraws the badge and recalculates the offer from
        // the cart's contents at that moment; a total of 0 hides the badge.
        shopCarAdapter.setRemoveListener(new ShopCarWmAdapter.RemoveListener() {

            @Override
            public void removeClickListener(GoodsCarBean bean, int position) {

                if (getCarNum() > 0) {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    shopping_shu_text.setText(getCarNum() + "");
                } else {
                    shopping_shu_text.setVisibility(View.GONE);
                }

                calculateDiscount();
                shopCarAdapter.notifyDataSetChanged();
            }
        });
        // Checkout button. It refuses an empty cart, a quick repeat tap or a payment already in
        // progress, then rebuilds coil_infos from the controller, one entry for each slot number
        // in the cart.
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnUtilityUI.getToast(m_MainActivity, balance_hint_text8);
                    return;
                }
                if (TcnUtility.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint47);
                    return;
                }
                if (isEnterCarPay) {
                    TcnUtilityUI.getToast(m_MainActivity, "正在支付中");
                    return;
                }
                coil_infos.clear();
                List<Integer> listShopSlotNos = CommualCarData.getInstall().getListShopSlotNosList();
                // The highest age limit among the cart's goods decides the age prompt. Example:
                // limits of 0, 18 and 21 give 21; all zeros skip the prompt and go straight to
                // selectSlot.
                int verifyAge = 0;
                for (Integer integer : listShopSlotNos) {
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(integer);
                    coil_infos.add(coilInfo);
                    if (coilInfo.getVerifyAge() > verifyAge) {
                        verifyAge = coilInfo.getVerifyAge();
                    }
                }
                if (verifyAge > 0
                        && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                    //购买商品的整机是否满足年龄输入
                    showAgeRemind(listShopSlotNos, verifyAge);
                } else {
                    selectSlot(listShopSlotNos);
                }

            }
        });

        // Empties the whole cart at once through cleanCars.
        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanCars();
            }
        });
        m_main_balance_exe = mainAct.findViewById(R.id.m_main_balance_exe);
        // The balance label is shown only in drive-exe mode, where it starts as the balance prefix
        // over a 0.
        if (!TcnShareUseData.getInstance().isDriveExe()) {
            if (m_main_balance_exe != null) {
                m_main_balance_exe.setVisibility(View.GONE);
            }
        } else {
            if (m_main_balance_exe != null) {
                m_main_balance_exe.setVisibility(View.VISIBLE);
            }
            m_main_balance_exe.setText(balanceHint7 + "\n 0");
        }


        // ll_compat_bottom is looked up again here. The visible text bar supplies m_TextSwitcher
        // and is hidden when there is no advert text, though m_TextSwitcher still points to it.
        // With neither bar visible m_TextSwitcher is null, and the text rotation never starts.
        ll_compat_bottom = mainAct.findViewById(R.id.ll_compat_bottom);
        if (ll_compat != null && ll_compat_bottom != null) {
            if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) {
                ll_compat.setVisibility(View.GONE);
                ll_compat_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
                ll_compat_bottom.setVisibility(View.GONE);
            }
            String text = TcnShareUseData.getInstance().getAdvertText();
            boolean textIsempty = TextUtils.isEmpty(text);

            if (ll_compat.getVisibility() == View.VISIBLE) {
                if (textIsempty) {
                    ll_compat.setVisibility(View.GONE);
                }
                m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
            } else if (ll_compat_bottom.getVisibility() == View.VISIBLE) {
                if (textIsempty) {
                    ll_compat_bottom.setVisibility(View.GONE);
                }
                m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher_bottom);
            } else {
                m_TextSwitcher = null;
            }
        }

        vKeyboard = mainAct.findViewById(R.id.vKeyboard);
        ivKeyboard = mainAct.findViewById(R.id.ivKeyboard);
        tvKeyboard = mainAct.findViewById(R.id.tvKeyboard);
        if (tvKeyboard != null && TcnShareUseData.getInstance().getYsBoardType() == 3076) {
            tvKeyboard.setText("");
        }
        // A file named image_keyboard in the device image folder can replace the default key
        // picture; see initSelfImage.
        if (ivKeyboard != null) {
            initSelfImage(ivKeyboard, "image_keyboard", R.drawable.wm_key);
        }
        m_ButtonKeyboard = mainAct.findViewById(R.id.function_bar_btn_keyboard);
        title_bar_temperature_image = mainAct.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = mainAct.findViewById(R.id.title_bar_temperature);
        title_bar_machine_id_title = mainAct.findViewById(R.id.title_bar_machine_id_title);
        m_main_machine_id = mainAct.findViewById(R.id.title_bar_machine_id);
        tvRefund = mainAct.findViewById(R.id.tvRefund);
        // The refund button is shown and wired only when the no-consumption-no-refund setting is
        // off.
        if (tvRefund != null) {
            // 不消费就不退币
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

        m_main_time = mainAct.findViewById(R.id.title_bar_time);

        // A TextSwitcher needs a factory for the two child views it alternates between; here each
        // one is white 20dp centred text.
        if (m_TextSwitcher != null) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView mTextView = new TextView(mainAct);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    mTextView.setTextColor(Color.WHITE);
                    mTextView.setGravity(Gravity.CENTER);

                    return mTextView;
                }
            });
        }

        //--------------------------------------------------------------------//

        balanceValue = mainAct.findViewById(R.id.balanceValue);
        balance_hint_text = mainAct.findViewById(R.id.balance_hint_text);

        wm_language_btn = mainAct.findViewById(R.id.wm_language_btn);
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        // Language button. A quick repeat tap only shows a toast. If the search list is open it is
        // hidden; otherwise cached results are shown and message 1 is posted to h after 15
        // seconds, or the language data is loaded first when nothing is cached.
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        balace_wm_layout = mainAct.findViewById(R.id.balace_wm_layout);
        app_balance_text_title = mainAct.findViewById(R.id.wm_balance_hint);
        wm_balance_text = mainAct.findViewById(R.id.wm_balance_text);
        function_bar_btn_phone = mainAct.findViewById(R.id.function_bar_btn_phone);
        function_bar_btn_help = mainAct.findViewById(R.id.function_bar_btn_help);
        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help);
        }

        //--------------------------------------------------------------------//
        tabLayout = mainAct.findViewById(R.id.tab);

        searchViewLayout = mainAct.findViewById(R.id.searchViewLayout);
        searchRecyclerView = mainAct.findViewById(R.id.searchRecyclerView);
        goods_frame_layout = mainAct.findViewById(R.id.goods_frame_layout);
        goods_type_null = mainAct.findViewById(R.id.goods_type_null);

        /* 显示满减文案 */
        tv_manjian_tips = mainAct.findViewById(R.id.tv_manjian_tips);
        ysRecyclerView = mainAct.findViewById(R.id.ys_goods_frame);
        rcv_indicator = mainAct.findViewById(R.id.rcv_indicator);
        il_paging_layout = mainAct.findViewById(R.id.il_paging_layout);
        /* 左翻页按钮 */
        iv_left_turn = mainAct.findViewById(R.id.iv_left_turn);
        /* 右翻页按钮 */
        iv_end_turn = mainAct.findViewById(R.id.iv_end_turn);
        // The paging arrows step ysRecyclerView one page back or forward; both are skipped when
        // the pager is missing.
        if (iv_left_turn != null) {
            iv_left_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ysRecyclerView != null) {
                        ysRecyclerView.previousPage();
                    }
                }
            });
        }
        if (iv_end_turn != null) {
            iv_end_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ysRecyclerView != null) {
                        ysRecyclerView.nextPage();
                    }
                }
            });
        }
        m_ShimmerTextView = mainAct.findViewById(R.id.goods_shimmer_tv_loading);
        // The loading shimmer runs a 3000 ms cycle and is started by onResume while no goods are
        // loaded.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);


        viewGroup = mainAct.findViewById(R.id.viewGroup);

        version_content = mainAct.findViewById(R.id.version_content);

        //-------------------------------------------------------//
        getViewHeight();

        // The title bar is filled before initData builds the goods pager.
        initTitleBar();

        initData();

        // The search adapter reports taps back to this class through searchClickItem.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);

        // The search list starts hidden.
        goneViewSearchLayout();
    }

    private void getViewHeight() {
        // ivKeyboard has no position or height until it has been laid out, so the first call waits
        // for a global layout pass. The listener removes itself, so it runs only once, and then
        // marks isLoading so later calls use the saved values.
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

    //计算RecyclerView需要的范围
    private void setViewHeight() {
        // Height left for the goods pager is the screen height minus the keyboard view's top,
        // minus its height, minus 230, and minus 50 more when the advert tips sit at the bottom.
        // Example: 1920 high, keyboard top 1300 and 120 tall, tips at the bottom gives 1920 - 1300
        // - 120 - 280 = 220.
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
        // The page layout setting is two numbers separated by '|'. Example: "2|3" passes 2 and 3
        // to setPageSize. A value without '|' leaves the pager's page size as it was, and a
        // non-numeric part throws NumberFormatException.
        String tmpWmSlot = TcnShareUseData.getInstance().getPageShowNumber();
        if (ysRecyclerView != null) {
            if (tmpWmSlot.contains("|")) {
                String[] tmpStr = tmpWmSlot.split("\\|");
                ysRecyclerView.setPageSize(Integer.parseInt(tmpStr[0]), Integer.parseInt(tmpStr[1]));
            }
            ysRecyclerView.update();
            // With more than 10 pages the indicator strip is widened to half the screen width.
            if (ysRecyclerView.totalPage > 10) {
                if (rcv_indicator != null) {
                    ViewGroup.LayoutParams layoutParams = rcv_indicator.getLayoutParams();
                    layoutParams.width = widthPixels / 2;
                    rcv_indicator.setLayoutParams(layoutParams);
                }
            }
            //自动下滑
            if (TcnShareUseData.getInstance().getAutomaticPageTurn() && ysRecyclerView.handler != null) {
                // Resetting lastTime before sending message 0 starts automatic paging counted from
                // now.
                ysRecyclerView.lastTime = System.currentTimeMillis();
                ysRecyclerView.smoothScrollBy(0, 0);
                ysRecyclerView.handler.sendEmptyMessage(0); //启动播放
            }
        }
    }

    //购物车结算
    private void selectSlot(List<Integer> listShop) {
        // Resets the batch counters so that ship results can be counted against the cart. Example:
        // a slot list of three entries gives totalNum 3, and the result dialog waits for three
        // results.
        totalNum = listShop.size();
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        // Any earlier pay dialog is closed and dropped before a new one is built.
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        // With NAYAKECARPAY on, the card checkout dialog opens only while isSettlement is set;
        // otherwise nothing happens. The dialog's price callback keeps totalPrice for the final
        // settlement and sends the amount to NaYaCardControl.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "", "", "串口nayax购物车结算 isSettlement = " + isSettlement);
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
                        if (isMachineSlotNoExists) {
                            cleanCars();
                        }
                    }
                }, goodsNameHashMap);
                // Dismissing the dialog before card event 5000 has set isNayaxPay cancels the card
                // request and clears isCarToPay.
                m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismissDialogInterface();
                        isEnterCarPay = false;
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
            // Default checkout. The timeout callback clears the cart only when it reports that the
            // machine slot exists.
            m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogBase.IsPaymentTimeout() {
                @Override
                public void isTimeout(boolean isMachineSlotNoExists) {
                    if (isMachineSlotNoExists) {
                        cleanCars();
                    }
                }
            }, goodsNameHashMap);
            // Dismissal clears both pay flags, so goods taps and checkout work again.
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
            // Only this default path sets isEnterCarPay, which ItemClick and the checkout button
            // check.
            isEnterCarPay = true;
        }
    }

    //年龄确认后结算购物车
    private void showAgeRemind(List<Integer> listShop, int age) {
        // A prompt already on screen wins, and this request is dropped rather than queued.
        // Confirming the age runs cart checkout through selectSlot.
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
        // Same shared dialog as the cart overload; confirming here opens the single-item pay
        // dialog for coil_info instead.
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

    private void initSelfImage(View view, String imageName, int imageName2) {
        // Looks for imageName.png, then imageName.jpg, under /sdcard/TcnFolder/DzyImage and uses
        // it as the view background. If neither file exists, or decoding returns null, the
        // resource imageName2 is used. The folder is created when missing.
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
        // The paged pager replaces the scrolling goods list: the paging layout is shown and
        // m_RecyclerView hidden.
        if (il_paging_layout != null && m_RecyclerView != null) {
            il_paging_layout.setVisibility(View.VISIBLE);
            m_RecyclerView.setVisibility(View.GONE);
        }
        // Each call builds a new shopAdapter and indicatorAdapter. onResume calls this again, so
        // the old adapter is discarded and the goods reappear on the next reload.
        shopAdapter = new ShopFenYeSlotAdapter(m_MainActivity, infos, this, true);
        if (ysRecyclerView != null) {
            indicatorAdapter = new IndicatorAdapter();
            // A tap on an indicator dot jumps the pager to that page.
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
                    // Position 1 is treated as 0 before the indicator strip scrolls.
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
        // Total units in the cart, summing each line's num. Example: lines of 2 and 3 give 5. Used
        // for the badge, not for the line-count rule in isFadd.
        int carNum = 0;
        List<GoodsCarBean> goodsCarBeans = CommualCarData.getInstall().getListShop();
        for (GoodsCarBean bean : goodsCarBeans) {
            carNum = carNum + bean.getNum();
        }
        return carNum;
    }

    //清理购物车
    public void cleanCars() {
        // Calls both cleanData and deleteAll on CommualCarData, empties the cart strip and badge,
        // and sends message 5 to hide the offer tip. onPause, the cart-clear button, pay timeouts
        // and the ship-start event all use it.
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
        // The base refresh runs first, then the goods adapter redraws its current rows.
        super.refreshUI();
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events start arriving from here, so everything below may already race with VendListener.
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
        // Eight seconds after resume, if the controller is not already loading slots, alive coils
        // are queried when none have been counted or settings ask for a refresh. The settings flag
        // is cleared before the query.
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

        // Clearing isChooseLanguage lets event 190 with 1990 reapply goodsNameHashMap to the
        // adapter.
        isChooseLanguage = false;
        // Both counters at zero make the first alive-coil event reload the goods straight away.
        totalNum = 0;
        failAndSuccess = 0;
        if (shopping_shu_text != null) {
            shopping_shu_text.setVisibility(View.GONE);
        }

        //强制隐藏媒体广告
        hideMediaAd();
        // Advert media is requested only while no pay dialog is showing.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // The first resume requests view info and posts base message 2 after one second; later
        // resumes cancel any pending one and send it at once.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.removeMessages(2);
            h.sendEmptyMessage(2);
        }
        List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        // With no goods yet the shimmer runs and the alive-coil event will load them. With goods
        // present a full reload is posted one second later as message 809.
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
        // The can-give-change hint is shown only when the settings ask for it.
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }
        // Only cleanData is called here, not deleteAll as in cleanCars.
        CommualCarData.getInstall().cleanData();
        shopCarAdapter.refreshData();
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1L, 1000L, null);
    }

    @Override
    public String getStrings(int id) {
        return m_MainActivity.getString(id);
    }

    private void visibleSearchLayout() {
        // isShowLan makes the next language-button tap hide the list again.
        isShowLan = true;
        if (null != searchViewLayout) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initTitleBar() {
        // For the three socket modes the machine id gets a suffix by environment: 0 shows it as it
        // is, 1 appends "T" and any other value appends "D".
        TextView machineTitleBar = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (machineTitleBar == null) {
            return;
        }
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
        // Stops the pager's auto-paging message, empties the cart and stops listening to the
        // controller before the screen goes to the background.
        super.onPause();
        if (ysRecyclerView != null) {
            ysRecyclerView.handler.removeMessages(0);
        }
        cleanCars();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != m_Shimmer) {
			// The shimmer is cancelled and its listener removed so it does not keep animating a
			// view that is being torn down.
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		// Clearing isLoading makes the next onCreate measure the keyboard position again.
		isLoading = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnVendIF.getInstance().showSystembar();
		// Each surface callback is removed from UICommon and the field is cleared, so UICommon
		// stops drawing into views of the destroyed layout.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		m_surface_standby_image = null;

		// On the second screen-size preset with a language other than 中文, the keyboard area is
		// fixed at 200 pixels wide.
		if (null != vKeyboard && TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]) && !TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vKeyboard.getLayoutParams();
			layoutParams.width = 200;
			vKeyboard.setLayoutParams(layoutParams);
		}

		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}

		// Pending paging messages are dropped before the pager reference is released.
		if (ysRecyclerView != null) {
			if (ysRecyclerView.handler != null) {
				ysRecyclerView.handler.removeCallbacksAndMessages(null);
			}
			ysRecyclerView = null;
		}
		// The verify dialog's listeners are detached first, so dismissing it here does not run
		// their callbacks.
		if (null != m_DialogVerify) {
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

	/*
	 * *******************************************************************************
	 * 轮播区
	 * *******************************************************************************
	 */

	/**
	 * 播放视频
	 */
	private void setPlayVideo() {
		// The switch is skipped while a full-screen standby ad is showing. Both advert surfaces
		// must exist; the standby image is hidden, and when switching the final state is video
		// visible and image gone.
		boolean bPlayVideo = true;
		//待机广告全屏显示中时不切换
		if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
			bPlayVideo = false;
		}
		//==================================================================================================================================
		//判断是否为空
		if (m_surface_advert_video == null) {
			return;
		}

		if (m_surface_advert_image == null) {
			return;
		}
		//隐藏待机图片
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		//==================================================================================================================================
		TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "setPlayImage bPlayVideo: " + bPlayVideo);
		//播放视频
		if (bPlayVideo) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 播放图片
	 */
	private void setPlayImage() {
		// Mirror of setPlayVideo: when switching, the final state is image visible and video gone.
		boolean bPlayImage = true;
		//待机广告全屏显示中时不切换
		if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
			bPlayImage = false;
		}
		//==================================================================================================================================
		//判断是否为空
		if (m_surface_advert_video == null) {
			return;
		}

		if (m_surface_advert_image == null) {
			return;
		}
		//隐藏待机图片
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		if (m_surface_standby_image != null) {
			m_surface_standby_image.setVisibility(View.GONE);
		}
		//==================================================================================================================================
		//开始显示
		if (bPlayImage) {
			//未在播放时先隐藏图片
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("SetTextI18n")
	private void setBalance() {
		// The shown balance is the plain balance plus temporaryBsBalance, either of which may be
		// empty. Example: "1.50" and "0.50" display 2.00. When both are empty nothing changes, and
		// a total of zero or less hides the balance views.
		if (TcnShareUseData.getInstance().getDisplayBalance()) {
			if (balace_wm_layout != null) {
				balace_wm_layout.setVisibility(View.VISIBLE);
			}
			if (wm_balance_text != null) {
				String balance = TcnVendIF.getInstance().getBalance();//获取余额 元
				String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();//有费用且未扣时的实际余额
				if(TextUtils.isEmpty(balance) && TextUtils.isEmpty(temporaryBsBalance)) return;
				BigDecimal totalBalance = new BigDecimal("0");
				if(!TextUtils.isEmpty(balance)) totalBalance = new BigDecimal(balance);

				BigDecimal temporaryValue=new BigDecimal("0");
				if(!TextUtils.isEmpty(temporaryBsBalance)) temporaryValue = new BigDecimal(temporaryBsBalance);

				totalBalance=totalBalance.add(temporaryValue);

				String balanceNum = TcnUtility.getAdjustPrice(totalBalance.toString()); //转为界面显示价格
				if (totalBalance.compareTo(BigDecimal.ZERO) > 0) {//余额大于0
					balace_wm_layout.setVisibility(View.VISIBLE);
					// Left-side languages hide the title and put the prefix into the value text;
					// other languages show the title and the bare amount.
					if(TcnUtility.getLanguageLeft()){
						if (app_balance_text_title != null) {
							app_balance_text_title.setVisibility(View.GONE);
							wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balanceNum));
						}
					}else if (app_balance_text_title != null) {
						app_balance_text_title.setVisibility(View.VISIBLE);
						wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(balanceNum));
					}
					balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balanceNum));

				} else {
					balace_wm_layout.setVisibility(View.GONE);
					balanceValue.setVisibility(View.GONE);
				}
			}
		} else {
			if (balace_wm_layout != null) {
				balace_wm_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 返回主界面
	 */
	private void backMainMenu() {
		// The pay dialog stays open once the shipment is marked successful. The out, loading and
		// success dialogs are dismissed, but their fields are kept for reuse.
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

	private void switchText (int index) {
		int ss_length = 0;
		if(null != m_TextSwitcher) {
			String text = TcnShareUseData.getInstance().getAdvertText();
			String[] strings = null; //按回车符拆分
			if (!TextUtils.isEmpty(text)) {
				// Trimming before the split drops outer blank lines, so the count covers only the
				// inner lines.
				text = text.trim();
				if(text.contains("\n")) {
					strings = text.split("\n");
				}
				if(null != strings && strings.length > 0) {
					ss_length = strings.length;
					if(index >= (ss_length -1)) {
						index = 0; //重头开始循环
					}else {
						index++;
					}
					m_TextSwitcher.setText(strings[index]);
				}else {
					m_TextSwitcher.setText(text);
					index = 0;
					ss_length = 1;
				}
			}

			//间隔10s切换
			TcnVendIF.getInstance().sendMsgToUIDelay(706, index, ss_length,-1,10*1000L,null);
		}
	}

	@Override
	public void showMediaAd() {
		// No standby ad while a dialog is up, a shipment runs or isDialogShowing is set.
		if (getDialogShow()) return;//非空闲处于，切换广告没用
		if (isShipping) return;
		if (isDialogShowing) return;
		// With standby time 0, a request within a minute of mLastStartime is put off for a minute.
		// Example: 40 s after, 40000 < 60000, so it is retried 60 seconds later.
		if ((TcnShareUseData.getInstance().getStandbyImageTime()) == 0) {
			//判断时间是否大于1分钟
			long moreMillisecond = Math.abs(System.currentTimeMillis() - mLastStartime);

			//如果上次到闲置界面的时间小于间隔时间，延时展示
			if (moreMillisecond < 1 * 60 * 1000) {
				//1分钟后再处理
				TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60 * 1000L);
				return;
			}
		}
		super.showMediaAd();
		if (!(TcnShareUseData.getInstance().isShowScreenProtect())) {
			return;
		}
		if (UICommon.getInstance().isScreenAdvertShowing()) {//屏幕保护程序正在播放，不再重复显示
			return;
		}

		// While a pay dialog is open the ad is only re-requested, not shown.
		if (m_DialogPay != null && m_DialogPay.isShowing()) {//付款中
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			return;
		}
		setStandbyAdvert(true);
		UICommon.getInstance().setScreenAdvertShow(true);
	}

	@Override
	public void hideMediaAd() {
		// With standby time 0 only the first call goes through: it sets isAdInited, and later
		// calls return early while it stays set.
		if ((TcnShareUseData.getInstance().getStandbyImageTime()) == 0) {
			if (isAdInited) {
				return;
			} else {
				isAdInited = true;
			}
		}

		super.hideMediaAd();
		hideMediaAdNotRestart();
		// After the standby ad is hidden, normal advert media is requested again.
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);//播放广告
	}

	private void hideMediaAdNotRestart() {//不再重新开始倒计时
		// Unlike hideMediaAd, this does not request media again; it only hides the standby ad and
		// stops the controller's standby timer.
		if (!(TcnShareUseData.getInstance().isShowScreenProtect())) {
			return;
		}
		setStandbyAdvert(false);
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia(); //控制器
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * 出现错误onerror
	 */
	private void DisplayError(String error) {
		// Blocking error box; its OK button sends message 206 through AppToComControl.
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
		builder.setTitle(baseTypeHint17);
		builder.setMessage(error);
		builder.setPositiveButton(m_MainActivity.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		builder.create().show();
	}

	@Override
	protected void setStandbyAdvert (final boolean bShow) {
		// Both paths post to goods_frame_layout, so the switch always runs on the UI thread. In
		// windowed mode with a full-screen standby image, showing it also stops the main advert
		// and hides its surfaces, and hiding it shows them again.
		if(TcnShareUseData.getInstance().isFullScreen()){
			goods_frame_layout.post(new Runnable() {
				@Override
				public void run() {
					if(bShow)
						showScree();
					else {
						TcnVendIF.getInstance().stopPlayStandbyAdvert();
						hideScree();
					}
				}
			});
		}else {
			goods_frame_layout.post(new Runnable() {
				@Override
				public void run() {
					if(TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
						if (bShow) {
							TcnVendIF.getInstance().stopPlayAdvert();
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.GONE);
							}
							showScree();
						} else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							if (m_surface_advert_video != null) {
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							if (m_surface_advert_image != null) {
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
						}
					}else {
						if(bShow)
							showScree();
						else {
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
						}
					}
				}
			});
		}
	}

	/**
	 * 出货计数都为0时，关闭所有的弹窗
	 */
	private void dismissAllDialog() {
		// Proceeds only when totalNum and failAndSuccess are both 0, so the dialogs stay open
		// while a batch is still being counted. It also clears UICommon's ship-successed flag.
		if (m_MainActivity.isFinishing()) {
			return;
		}
		if (totalNum != failAndSuccess || totalNum != 0) {
			return;
		}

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
		}
		if (mShippingCarDialog != null) {
			mShippingCarDialog.dismiss();
			mShippingCarDialog = null;
		}
		if (shippingBigCarDialog != null) {
			shippingBigCarDialog.dismiss();
			shippingBigCarDialog = null;
		}
	}

	@Override
	protected void OnHandShipping (int code) {
		// Base shipping handling runs first, then both balance displays are refreshed.
		super.OnHandShipping(code);

		setBalance();
		setCanGiveBalance();
	}

	private void setCanGiveBalance() {
		// Hidden when the balance-warning setting is off. An empty value leaves the hint as it
		// was, and a non-numeric value throws NumberFormatException. A value of zero or more
		// becomes a two-line hint: the prefix, then the converted amount and the suffix.
		if (!TcnShareUseData.getInstance().isBalanceWarning()) {
			if (balance_hint_text != null) {
				balance_hint_text.setVisibility(View.GONE);
			}
			return;
		}
		String balance = TcnVendIF.getInstance().getCanGiveBalance();
		if (TextUtils.isEmpty(balance)) {
			return;
		}
		BigDecimal bb = new BigDecimal(balance);
		String balance1 = TcnUtility.getAdjustPrice(bb.toString());//转为界面显示价格
		if (bb.compareTo(BigDecimal.ZERO) >= 0) {//余额不小于0
			SpannableStringBuilder wordSpan = new SpannableStringBuilder(balanceHint1 + "\n" + TcnVendIF.getInstance().setConversionPrice(balance1) + balanceHint2);
			if (balance_hint_text != null) {
				balance_hint_text.setText(wordSpan);
			}
			BigDecimal b2 = new BigDecimal(balance);
			b2.compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()));
		}
	}

	/*
	 * 搜索跳转
	 * */
	@Override
	public void searchClickItem(YYBean yyBean) {
		// isChooseLanguage keeps later event 190 with 1990 from reapplying goodsNameHashMap over
		// the search choice.
		super.searchClickItem(yyBean);
		setBalance();
		isChooseLanguage =true;
		if(shopAdapter!=null){
			shopAdapter.refreshData(goodsNameHashMap);
		}
	}

	@Override
	public void ItemClick(Coil_info coil_info, boolean isAddCar) {
		//防抖
		if (TcnUtility.isFastClick()) {
			return;
		}
		if(isEnterCarPay) return;//付款中不能点击商品
		// With MDB board type 256, a card present, a buy tap rather than an add, and a non-Chinese
		// locale, a second tap within isFastClick2's window is refused with a toast.
		if (TcnShareUseData.getInstance().getMdbBoardType() == 256 && TcnVendIF.getInstance().isCardExist() && !isAddCar && !Locale.getDefault().getLanguage().equals("zh") && TcnUtility.isFastClick2()) {
			TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
			return;
		}

		// Resetting lastTime puts off automatic paging while the customer is choosing.
		if (ysRecyclerView != null) {
			ysRecyclerView.lastTime = System.currentTimeMillis();
		}
		TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "----onItemClick ---PC选货---- position: " + coil_info + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount() + " isAddCar = "+isAddCar);

		Double.parseDouble(coil_info.getFinalPrice());

		// The item is not added or paid here: choiceHeat asks the controller to select the slot,
		// and event 19 brings the result back to selectGoods.
		choiceHeat(coil_info);
	}

	private void choiceHeat(Coil_info coil_info){
		// 0x0C04 is board type 3076. On it, goods with a heat time first ask whether to heat, and
		// the answer is stored as 1 or 0 under CUSTOMER_SELECT_HEAT plus the coil id; the lifter
		// status event reads it back before showing a heating countdown.
		if(TcnShareUseData.getInstance().getYsBoardType() == 0x0C04 && coil_info.getHeatTime()>0) {
			PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(m_MainActivity);
			pizzaTypeSelectDialog.setText(coil_info.getPar_name(),goodsNameHashMap,baseTypeHint64,baseTypeHint65,baseTypeHint66);//设置商品信息
			pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
				@Override
				public void clickListener(boolean feedback) {
					TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT"+coil_info.getCoil_id(),feedback?1:0);//1:有选择加热,0无需加热

					// Cart adds select through TcnVendIF and direct buys through SelectGoodsUtil;
					// both end in event 19.
					if (isAddToCar){
						TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
					}else {
						SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
					}
				}
			});
			pizzaTypeSelectDialog.show();
		}else {
			if (isAddToCar){
				TcnVendIF.getInstance().reqSelectSlotNo(coil_info.getCoil_id());
			}else {
				SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNo(coil_info.getCoil_id());
			}
		}
	}

	@Override
	public void addCartClick(Coil_info coil_info,boolean isImageAddCar, int mX, int mY, boolean isAddCar) {

			// The tap position and isAddToCar must be stored before ItemClick, because the select
			// result arrives later and reads them.
			this.isImageAddCar = isImageAddCar;
			isAddToCar=true;
			this.mX=mX;
			this.mY=mY;
			ItemClick(coil_info, isAddCar);

	}

    /**
     * 点击商品后的对话框
     */
    private void showDialogPay(Coil_info entity) {
        // Nothing opens once the activity is finishing. Other open dialogs are closed, and the
        // previous single-item dialog is dropped so a new one can be built.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if(singleGoodPayDialog != null){
            singleGoodPayDialog.dismiss();
            singleGoodPayDialog =null;
        }

        //增加单品购买功能
        totalNum = 1;
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        coil_infos.clear();
        coil_infos.add(entity);

        // Multi-channel pay. Socket mode YSNN uses DialogWmUI8Pay, sending the card amount first
        // when NAYAKECARPAY and isSettlement are on; other modes let the customer pick a channel
        // first.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            if (TcnShareUseData.getInstance().isYSNNSocket()) {
                if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                    // 开启Nayax刷卡支付
                    if (isSettlement) {
                        // The card amount is in hundredths: a price of "2.50" becomes 250.
                        BigDecimal totalPrice = new BigDecimal(entity.getPar_price()).multiply(new BigDecimal(100));
                        NaYaCardControl.getInstance().sendCardPrice(totalPrice.intValue(), baseTypeHint53, baseTypeHint54);
                    }
                }
                m_DialogPay = new DialogWmUI8Pay(m_MainActivity, entity, TcnShareUseData.getInstance().getPayTime(), 0,false, new DialogWmUI8Pay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop=isBalance;
                        moneyIncome=isBalance;
                    }
                },(View view) ->{
                    addcars(entity);
                });
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);

                m_DialogPay.show();
            } else {
                //多通道支付方式弹窗选择弹框
                Ipay88TypeSelectDialog ipay88TypeSelectDialog =new Ipay88TypeSelectDialog(m_MainActivity);
                ipay88TypeSelectDialog.setSelectListener(new Ipay88TypeSelectDialog.SelectClickListener() {
                    @Override
                    public void clickListener(int type, boolean isQr,String qrType) {
                        // The null check stops a second channel pick from opening a second dialog
                        // while one exists.
                        if(singleGoodPayDialog == null){
                            singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, entity, TcnShareUseData.getInstance().getPayTime(), type,isQr,qrType,goodsNameHashMap );
                            singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                                @Override
                                public void setResult(boolean isBalance) {
                                    isBalanceShop = isBalance;
                                    moneyIncome=isBalance;
                                }
                            });
                            singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                            singleGoodPayDialog.setOnShowListener(m_ShowListener);
                            singleGoodPayDialog.setAddCarListener((View view) ->{
                                addcars(entity);
                            });
                            singleGoodPayDialog.show();
                            isCarToPay =true;
                        }
                    }
                });
                ipay88TypeSelectDialog.show();
            }
        }else if(TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()){//银视界支付
            // YsPay needs a pay total and a payment in progress; otherwise only a toast is shown.
            if(YsPayUtils.getInstall().getPayTotalInfo().isEmpty() || !YsPayUtils.getInstall().isPaying()){
                TcnUtilityUI.getToast(m_MainActivity, baseTypeHint63);
            }else{
                m_DialogPay = new DialogYsPay(m_MainActivity);
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
                //如果已经打开了付款二维码则等待所有流程结束
                isCarToPay = true;
            }
        }else{
            // Default single-item dialog, built only when none exists. The listener given to
            // setBalanceListener replaces the one passed to the constructor and also sets
            // moneyIncome.
            if(singleGoodPayDialog == null){
                singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, entity, TcnShareUseData.getInstance().getPayTime(), -1,false,new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                    }
                },goodsNameHashMap
                );
                singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop =isBalance;
                        moneyIncome=isBalance;
                    }
                });
                singleGoodPayDialog.setOnShowListener(m_ShowListener);
                if(TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",false)){
                    // 开启Nayax刷卡支付
                    TcnLog.getInstance().LoggerInfo( "ShopStandFenYeWmCarSlotUIType","","","isSettlement111  "+isSettlement);
                    // With card pay on and isSettlement set, the price callback records totalPrice
                    // and builds mGoodsCarBean with quantity 1, so event 5000 ships just this
                    // item. Dismissing before the card is approved cancels it.
                    if (isSettlement) {
                        TcnVendIF.getInstance().setNayaxIsSettlement(false);
                        singleGoodPayDialog.setSettlePriceIListener(new DialogWmNewPay.SettlePriceI() {
                            @Override
                            public void totalPrice(int price, BigDecimal priceString) {
                                totalPrice=priceString;
                                isOnlyOne=true;
                                mGoodsCarBean = new GoodsCarBean();
                                mGoodsCarBean.setCoil_info(entity);
                                mGoodsCarBean.setNum(1);
                                mGoodsCarBean.setSignPrice(entity.getFinalPrice());
                                mGoodsCarBean.setSno(entity.getCoil_id());
                                NaYaCardControl.getInstance().sendCardPrice(price, baseTypeHint53, baseTypeHint54);
                            }
                        });


                        singleGoodPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isOnlyOne = false;
                                dismissDialogInterface();
                                if (!isNayaxPay) {
                                    NaYaCardControl.getInstance().Cancel();
                                }
                            }
                        });
                    }else{
                        // With card pay on but not settled, the shared dismiss listener is used as
                        // usual.
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                    }
                }else{
                    singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                }
                singleGoodPayDialog.setAddCarListener((View view) ->{
                    addcars(entity);
                });
                singleGoodPayDialog.setOnShowListener(m_ShowListener);
                singleGoodPayDialog.show();
                //如果已经打开了付款二维码则等待所有流程结束
                isCarToPay =true;
            }
        }
    }

    /***
     * 加入购物车
     */
    public void addcars(Coil_info entity) {
        // Checks run in this order: stock above 0, no slot fault (work_status 0 or below), cart
        // total under the limit, line rule from isFadd, then stock for one more. Example: stock 2
        // with 2 already in the cart gives 2 >= 3 false, so carHint4.
        if (entity.getExtant_quantity() <= 0) {
            //库存为0，不能添加
            TcnUtilityUI.getToast(m_MainActivity, carHint1);
            isAddToCar=false;
            return;
        }
        // 货道状态 此状态表示货道故障，不能添加
        if (entity.getWork_status() > 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint2);
            isAddToCar=false;
            return;
        } else {//加入购物车
            int maxSize = 0;
                // The limit is read from settings on every call; carHint6 shows it when reached.
                shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
            maxSize = shopping_car_num;
            if (CommualCarData.getInstall().getNum() < maxSize) {
                //判断购物车商品种类是否已满
                if (isFadd(entity)) {
                    //判断成功数量大于货道数量，再加入购物车就得再次判断
                    if (entity.getExtant_quantity() >= CommualCarData.getInstall().findgoodsNum(entity) + 1) {
                        //成功加入购物车
                        if(isAddToCar) {
                            // The fly-to-cart animation lasts 1000 ms, and the strip, badge and
                            // offer refresh is posted for the same delay, so the count changes as
                            // the image lands.
                            showAnimate(mX, mY, entity);
                            isAddToCar=false;
                            // addWMData runs first; only the result of addDataNotContaintwo
                            // decides whether the strip, badge and offer are refreshed.
                            CommualCarData.getInstall().addWMData(entity, entity.getCoil_id());
                            boolean isAdd = CommualCarData.getInstall().addDataNotContaintwo(entity);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdd) {
                                        if(shopCarAdapter!=null)shopCarAdapter.refreshData();
                                        if (CommualCarData.getInstall().getNum() <= 0) {
                                            shopping_shu_text.setVisibility(View.GONE);
                                        } else {
                                            shopping_shu_text.setVisibility(View.VISIBLE);
                                            if (shopping_shu_text != null)
                                                shopping_shu_text.setText("" + getCarNum());
                                        }
                                        TcnUtilityUI.getToast(m_MainActivity, carHint5);
                                        calculateDiscount();
                                    } else {
                                        Log.d("print", "添加失败");
                                    }
                                }
                            }, 1 * 1000);
                        } else {
                            // Adds that did not come from an add-to-cart click skip the animation
                            // and refresh at once.
                            CommualCarData.getInstall().addWMData(entity, entity.getCoil_id());
                            if (CommualCarData.getInstall().addDataNotContaintwo(entity)) {
                                if(shopCarAdapter!=null)shopCarAdapter.refreshData();
                                if (CommualCarData.getInstall().getNum() <= 0) {
                                    shopping_shu_text.setVisibility(View.GONE);
                                } else {
                                    shopping_shu_text.setVisibility(View.VISIBLE);
                                    if (shopping_shu_text != null)
                                        shopping_shu_text.setText("" + getCarNum());
                                }
                                TcnUtilityUI.getToast(m_MainActivity, carHint5);
                                calculateDiscount();
                            } else {
                                Log.d("print", "添加失败");
                            }
                        }
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, carHint4);
                        isAddToCar=false;
                    }
                } else {
                    TcnUtilityUI.getToast(m_MainActivity, carHint3);
                    isAddToCar=false;
                }
            } else {
                TcnUtilityUI.getToast(m_MainActivity, carHint6 + shopping_car_num);
                isAddToCar=false;
            }
        }
    }

    /**
     * 商品计算活动折扣
     */
    private void calculateDiscount(){
        // Runs on a new thread and reports through handler messages 3, 4 or 5, so the tip view is
        // only touched on the handler's looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();
                DiscountExtraData disExtraData = null;
                String zkValue = "";
                int num = 0;
                int count =0;
                boolean isHave = false;
                // Lines count once each, whatever their quantity. Example: two lines whose offer
                // has type 1 and the same numValue give count 2, with num taken from the first of
                // them.
                for (GoodsCarBean goodsCarBean:list){
                    Coil_info coilInfo = goodsCarBean.getCoil_info();
                    if(!TextUtils.isEmpty(coilInfo.getOtherParam2())){
                        disExtraData = new Gson().fromJson(coilInfo.getOtherParam2(), DiscountExtraData.class);
                        // Only offers of type 1 take part; a line with empty otherParam2 is
                        // skipped.
                        if(disExtraData.getType() == 1){
                            if(!TextUtils.isEmpty(zkValue)){
                                if(zkValue.equals(disExtraData.getNumValue())){
                                    count =count+1;
                                }else{
                                    // 活动不一致时，从后面的商品重新统计
                                    num = 0;
                                    count = 0;
                                    isHave = false;
                                    continue;
                                }
                            }else{
                                count=count+ 1;
                                num = disExtraData.getNum();
                                zkValue = disExtraData.getNumValue();
                            }
                            isHave =true;
                        }
                    }
                }
                if(!isHave){
                    handler.sendEmptyMessage(5);
                }else{
                    ManJianBean manJianBean = new ManJianBean();
                    manJianBean.setCount(count);
                    manJianBean.setZkNum(num);
                    Message message = new Message();
                    message.obj = manJianBean;
                    if(handler != null){
                        // The discount method comes from the last line whose otherParam2 was
                        // parsed. Method 1 sends the value unchanged as what 3; any other method
                        // sends it times 0.1 as what 4.
                        if(disExtraData.getDiscountMethod() == 1){
                            manJianBean.setZkValue(zkValue);
                            message.what = 3;
                        }else{
                            message.what = 4;
                            // Example: a numValue of "8" becomes 0.8 before it reaches the tip.
                            BigDecimal discountNumber =new BigDecimal("0.1").multiply(new BigDecimal(zkValue));
                            manJianBean.setZkValue(discountNumber.toString());
                        }
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();
    }

    /**
     * 判断商品能否加入购物车：购物车不足5种商品，或已满5种且已有该商品
     */
    private boolean isFadd(Coil_info entity){
        // Up to four lines anything may be added. With exactly five, only an item whose ID is
        // already in the cart; with more than five, nothing. Example: five lines and a new ID give
        // false, so carHint3.
        boolean isBoolean = true;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            isBoolean = false;
            if(CommualCarData.getInstall().getListShop().size() == 5){
                for(int i = 0; i < 5; i++){
                    GoodsCarBean goodsCarBean = CommualCarData.getInstall().getListShop().get(i);
                    if(goodsCarBean.getCoil_info().getID() == entity.getID()){
                        isBoolean =true;
                    }
                }
            }
        }
        return isBoolean;
    }

    private void refreshDataUI(){
        // The alive-coil list is copied on a worker thread and applied on the UI thread; the
        // caller sets isRefresh beforehand, and the UI step clears it when done.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // A negative coil count leaves the list as it is.
                if (m_listData_count < 0) {
                    return;
                }
                // The alive coils are read on a worker thread and copied into the list on the UI
                // thread; the list is shared with the adapter.
                final List<Coil_info> aliveList = new ArrayList<>(TcnVendIF.getInstance().getAliveCoil());
                m_MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // refreshData is cleared and refilled in place, since the same list object
                        // is handed to the adapter below.
                        refreshData.clear();
                        refreshData.addAll(aliveList);
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }
                        // With isHintSlot, an empty list hides the pager and shows the sold-out
                        // view, and a non-empty one reverses that.
                        if (isHintSlot) {
                            boolean aliveCoil = refreshData.size() > 0;
                            if (aliveCoil) {
                                if (ysRecyclerView != null&&ysRecyclerView.getVisibility() == View.GONE) {
                                    ysRecyclerView.setVisibility(View.VISIBLE);
                                }
                                displaySoldView(false);
                            }else{
                                if (ysRecyclerView != null&&ysRecyclerView.getVisibility() == View.VISIBLE) {
                                    ysRecyclerView.setVisibility(View.GONE);
                                }
                                displaySoldView(true);
                            }
                        }
                        shopAdapter.refreshData(refreshData);
                        if (ysRecyclerView != null) {
                            ysRecyclerView.update();
                            // Auto paging is allowed again and timed from now, after the
                            // ship-start event turned it off.
                            ysRecyclerView.isNeedAutoTurnPage=true;
                            ysRecyclerView.lastTime = System.currentTimeMillis();
                        }

                        isRefresh=false;
                    }
                });
            }
        };
        new Thread(run).start();

    }

    private void refreshDataUIItem(final int slot, final int error, final boolean isInventoryReduction) {
        // Runs after one slot's ship result. isNeedLocalRefresh, when true, means the whole page
        // is reloaded, which happens with isHintSlot, a stock drop and a list size different from
        // refreshData.
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                List<Coil_info> data = TcnVendIF.getInstance().getAliveCoil();
                boolean isNeedLocalRefresh = false; //是否需要刷新整个页面
                boolean isSold = false;  //是否是卖完状态
                if (isHintSlot && isInventoryReduction && data.size() != refreshData.size()) {
                    isNeedLocalRefresh = true;
                }
                // Finds the slot's index and whether it is now sold out: stock at or below 0 after
                // a success, or after error 80.
                for (int i = 0; i < data.size(); i++) {
                    if (slot == data.get(i).getCoil_id()) {
                        if ((isInventoryReduction && data.get(i).getExtant_quantity() <= 0) ||
                                (error == 80 && data.get(i).getExtant_quantity() <= 0)) {
                            isSold = true;
                        }
                        postion = i;
                    }
                }
                // refreshData is replaced on this worker thread before the UI step reads it.
                if (null != refreshData) {
                    refreshData.clear();
                    refreshData.addAll(data);
                }
                TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType", "postion = " + postion
                        + " isNeedLocalRefresh = " + isNeedLocalRefresh + " slot = " + slot + " error = " + error + " isSold = " + isSold);
                boolean finalIsNeedLocalRefresh = isNeedLocalRefresh;
                boolean finalIsSold = isSold;
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With isHintSlot, an empty list hides m_RecyclerView and shows the
                        // sold-out view, and a non-empty one reverses that.
                        if (isHintSlot) {
                            boolean isData = data.size() > 0 ? true : false;
                            RecyclerView m_RecyclerView = ShopStandFenYeWmCarSlotUIType.this.m_RecyclerView;
                            if (isData) {
                                if (m_RecyclerView != null && m_RecyclerView.getVisibility() == View.GONE) {
                                    m_RecyclerView.setVisibility(View.VISIBLE);
                                }
                                displaySoldView(false);
                            } else {
                                if (m_RecyclerView != null && m_RecyclerView.getVisibility() == View.VISIBLE) {
                                    m_RecyclerView.setVisibility(View.GONE);
                                }
                                displaySoldView(true);
                            }
                        }
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }
                        // Example: slot 12 at index 5 shipping its last unit passes (list, 5,
                        // "0"); a failure with error 3 and stock left passes (list, 5, "3").
                        if (finalIsNeedLocalRefresh) {
                            //需要刷新整个页面
                            shopAdapter.refreshData(refreshData);
                        } else if (finalIsSold) {
                            shopAdapter.refreshData(refreshData, postion, "0");
                        } else {
                            shopAdapter.refreshData(refreshData, postion, error + "");
                        }
                        if (ysRecyclerView != null) {
                            ysRecyclerView.update();
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(refreshTask);
        thread.start();
    }

    private void setMjViewTips(ManJianBean jsonList, String s) {
        // Shows the tip if hidden and fills the template s with the count and then the offer
        // value.
        TextView tv_manjian_tips = ShopStandFenYeWmCarSlotUIType.this.tv_manjian_tips;
        if (tv_manjian_tips != null && tv_manjian_tips.getVisibility() == View.GONE) {
            tv_manjian_tips.setVisibility(View.VISIBLE);
        }
        if (tv_manjian_tips != null)
            tv_manjian_tips.setText(String.format(s, jsonList.getCount(), jsonList.getZkValue()));
    }

    private void showShippingDialog(Coil_info choiceGoods) {
        // Shop model 2 opens the large dialog only when none is showing. Otherwise an open small
        // dialog is updated with the goods now shipping, or a new one is built from coil_infos.
        if (m_MainActivity == null || m_MainActivity.isDestroyed()) {
            return;
        }
        if (TcnShareUseData.getInstance().getShopModel() == 2) {
            if (shippingBigCarDialog == null || !shippingBigCarDialog.isShowing()) {
                shippingBigCarDialog = new ShippingBigCarDialog(m_MainActivity, choiceGoods, coil_infos.size());
                shippingBigCarDialog.setOnShowListener(m_ShowListener);
                shippingBigCarDialog.setOnDismissListener(m_DismissListener);
                shippingBigCarDialog.show();
            }
        } else {
            // 友好提示添加的物品
            if (mShippingCarDialog != null) {
                mShippingCarDialog.setShipping(choiceGoods);
            } else {
                mShippingCarDialog = new ShippingCarDialog(m_MainActivity, coil_infos.size(), coil_infos);
                mShippingCarDialog.setShipping(choiceGoods);
                mShippingCarDialog.setOnShowListener(m_ShowListener);
                mShippingCarDialog.setOnDismissListener(m_DismissListener);
                mShippingCarDialog.show();
            }
        }
    }

    /**
     * 选择某一个商品时回调
     */
    private void selectGoods(Coil_info coil_info) {
        // Called from event 19 once the controller has selected the slot; isAddToCar picks the
        // cart or the single-item pay dialog.
        if (isAddToCar) {
            addcars(coil_info);
        } else {
            showDialogPay(coil_info);
        }
    }

    /**
     * 成功购买的商品总价
     * @return
     */
    private int getSuccessPrice() {
        // Sums the prices in slotOutBeans whose slot matches each entry of successList and returns
        // the total in hundredths. Example: successes [3, 7] with beans (3, "1.50") and (7,
        // "2.00") give 3.50, which is 350; every bean with a matching slot is counted once for
        // each matching entry.
        BigDecimal totalPrice;
        if (successList != null && slotOutBeans != null) {
            BigDecimal bigDecimal = new BigDecimal("0");
            for (int i = 0; i < successList.size(); i++) {
                TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "购物车结算 成功货道" + successList.get(i));
                for (int j = 0; j < slotOutBeans.size(); j++) {
                    if (successList.get(i).intValue() == slotOutBeans.get(j).getSlotNo()) {
                        bigDecimal = bigDecimal.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                        TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "购物车结算 累加货道" + successList.get(i));
                    }
                }
            }
            totalPrice = bigDecimal.multiply(new BigDecimal(100));
            return (totalPrice.intValue());
        } else {
            TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "ShopStandFenYeWmCarSlotUIType", "购物车结算 无有效数据");
        }
        return 0;
    }

    /*此方法是用来显示年龄校验弹窗*/
    public void getAgeDialogShowCar(Coil_info coil_info) {
        // An age dialog already showing wins. Otherwise a new one is built for the slot's age
        // limit. A failed check shows msg and closes the dialog unless the ageDialogDismiss
        // setting is on; a passed check closes it.
        if (mWmAgeProvingDialog != null && mWmAgeProvingDialog.isShowing()) {
            return;
        }
        if (mWmAgeProvingDialog != null) {
            mWmAgeProvingDialog = null;
        }
        if (mWmAgeProvingDialog == null) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, coil_info.getVerifyAge(),coil_info);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean vend, String msg) {
                    TcnUtilityUI.getToast(m_MainActivity, msg);
                    if (vend != true) {
                        if (!TcnShareUseData.getInstance().getOtherDataBoolen("ageDialogDismiss",false)){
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

    @Override
    public void showAnimate() {
        // Coin image for money inserted. Both translations use absolute values, so the coin moves
        // from half the layout's size to a fixed point. Example: a 600 x 400 layout flies from
        // (300, 200) to (340, 540); screen types 5 and 6 end at (430, 700).
        int left_x_pos = (int) (item_relat_layout.getWidth()/2);
        int left_y_pos = (int) (item_relat_layout.getHeight()/2);

        float right_x_pos = 340;
        float right_y_pos = 540;
        if (5 == TcnVendIF.getInstance().getScreenType() || 6 == TcnVendIF.getInstance().getScreenType()) {
            right_x_pos = 430;
            right_y_pos = 700;
        }

        final ImageButton ib = new ImageButton(m_MainActivity);
        ib.setBackgroundResource(R.drawable.goods_coin_cash);

        ib.setX(item_relat_layout.getX()/2);
        ib.setY(item_relat_layout.getY()/2);

        item_relat_layout.addView(ib,36,36);

        // The two translations share one set without a shared interpolator, so only the vertical
        // part accelerates and the path curves.
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation left_x_translateAnimation =new TranslateAnimation(0, left_x_pos,0, 0 + right_x_pos, 0,0,0,0);
        TranslateAnimation left_y_translateAnimation =new TranslateAnimation(0,0,0,0, 0, left_y_pos,0, 0 +right_y_pos);

        left_y_translateAnimation.setInterpolator(new AccelerateInterpolator());

        animationSet.addAnimation(left_y_translateAnimation);
        animationSet.addAnimation(left_x_translateAnimation);
        animationSet.setDuration(1000);
        ib.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the coin lands the balance is refreshed, and the view is removed on a later
                // pass rather than inside the animation callback.
                setBalance();
                Handler handler=new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(ib);
                    }
                });
            }
        });
    }

    public void showAnimate(int x_pos, int y_pos, Coil_info coil_info) {

        // Goods image flies from the tapped point (x_pos, y_pos) to (540, 1200), or to (730, 1800)
        // on screen types 5 and 6; these screen types also get a larger 120 px view.
        float right_x_pos = 540;
        float right_y_pos = 1200;

        if (5 == TcnVendIF.getInstance().getScreenType() || 6 == TcnVendIF.getInstance().getScreenType()) {
            right_x_pos = 730;
            right_y_pos = 1800;
        }

        final ImageView ib = new ImageView(m_MainActivity);
        GlideUtil.loadImage(coil_info.getImg_url(), ib);

        if (5 == TcnVendIF.getInstance().getScreenType() || 6 == TcnVendIF.getInstance().getScreenType()) {
            ib.setX(item_relat_layout.getX()/2 +170);
            ib.setY(item_relat_layout.getY()/2 -150);
            item_relat_layout.addView(ib,120,120);

        } else {
            ib.setX(item_relat_layout.getX()/2 +100);
            ib.setY(item_relat_layout.getY()/2 -100);
            item_relat_layout.addView(ib,80,80);
        }

        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation left_x_translateAnimation =new TranslateAnimation(0, x_pos,0, 0 + right_x_pos, 0,0,0,0);
        TranslateAnimation left_y_translateAnimation =new TranslateAnimation(0,0,0,0, 0, y_pos,0, 0 +right_y_pos);
        left_y_translateAnimation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(left_y_translateAnimation);
        animationSet.addAnimation(left_x_translateAnimation);
        animationSet.setDuration(1000);
        ib.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                Handler handler=new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(ib);
                    }
                });
            }
        });
    }

    @Override
    public boolean getDialogShow() {
        // A showing cart shipping dialog also counts as a dialog, which keeps showMediaAd from
        // starting the standby ad during cart shipping.
        boolean isShow = super.getDialogShow();
        if (!isShow) {
            if (mShippingCarDialog != null && mShippingCarDialog.isShowing()) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Ship timeout armed by the ship-start event. It runs on the Timer's own thread, closes the
     * shipping dialogs, and posts the result dialog to handler only when at least one slot
     * succeeded.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            //关闭购物车相关dialog
            if (shippingBigCarDialog != null) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
            if (mShippingCarDialog != null) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }
            TcnLog.getInstance().LoggerDebug("zgm", "ShopStandFenYeWmCarSlotUIType", "TimerTask", "出货超时");
            if (successTotal > 0) {
                //显示出货结果
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
                        mDialogResultCarWm.show();
                    }
                });
            }
        }
    }

	/**
	 * Receives controller events and turns them into screen changes. The counters from selectSlot
	 * and showDialogPay decide when a ship batch is complete.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID)
			{
				// These events are received but need no action on this screen.
				case 9:
				case 98:
				case 99:
					break;
				case 10:
					TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, Toast.LENGTH_LONG);
					break;
				case 36:
					initTextAd();
					break;
				case 37:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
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

				/** 货道数 */
				case 1:
					// Alive-coil count. The goods are reloaded when no batch is being counted
					// (totalNum equals failAndSuccess or is 0) or forceRefresh is set. Example:
					// with totalNum 3 and one result so far, the reload waits until the last
					// result.
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "VendListener QUERY_ALIVE_COIL 货道数" + "cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData + "  totalNum : " + totalNum + "  failAndSuccess : " + failAndSuccess + " forceRefresh:"+forceRefresh);
					m_listData_count = cEventInfo.m_lParam1;
					if (totalNum == failAndSuccess || totalNum == 0 || forceRefresh) {
						if (!isRefresh) {
							isRefresh = true;
							refreshDataUI();
						}
						forceRefresh = false;
					}
					// The sell-date controller gets the alive coils on an IO thread so this event
					// handler does not wait for it.
					if (sellDateController != null) {
						ThreadPools.io(() -> {
							sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
						});
					}
					// In ASE mode the list is also applied at once on the event's thread.
					if (TcnShareUseData.getInstance().isASE()) {
						refreshData.clear();
						refreshData.addAll(TcnVendIF.getInstance().getAliveCoil());
						shopAdapter.refreshData(refreshData);
					}
					break;

				case 14:
				case 312:
				case 49:
				case 78:
				case 79:
				case 80:
					// These events only change the money shown, so both balance views are redrawn.
					setBalance();
					break;

				/** 出货中 */
				case 15: {
					// Ship start. isRefresh stays set so no reload runs mid-shipment, pay flags
					// are cleared, auto paging stops, and the cart is emptied because the order
					// has been handed to the controller.
					isRefresh = true;
					isShipping = true;
					isAddToCar = false;
					isEnterCarPay = false;
					if (ysRecyclerView != null) {
						ysRecyclerView.isNeedAutoTurnPage = false;
						ysRecyclerView.lastTime = System.currentTimeMillis();
					}
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--出货中--" + cEventInfo.toString());
					curSlotId = cEventInfo.m_lParam1;
					hideMediaAd();
					OnHandShipping(cEventInfo.m_lParam1);
					cleanCars();
					Coil_info curWareInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
					// The pay dialogs close as the shipping dialog for this slot opens.
					if (m_DialogPay != null) {
						m_DialogPay.dismiss();
					}

					if (singleGoodPayDialog != null) {
						singleGoodPayDialog.dismiss();
						singleGoodPayDialog = null;
					}

					showShippingDialog(curWareInfo);
					// A new timeout replaces any earlier one: 5 minutes on board 3076, 90 seconds
					// otherwise.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					long outTime;
					if (TcnShareUseData.getInstance().getYsBoardType() == 3076) {
						outTime = 5 * 60 * 1000;
					} else {
						outTime = 90* 1000;
					}
					timer.schedule(new MyTimerTask(), outTime);
					break;
				}

				/** 出货成功 */
				case 16:
					// Ship success. Both counters advance and the slot is recorded before the
					// completion check below.
					isShipping = false;
					isRefresh = true;
					failAndSuccess++;
					successTotal++;
					/***
					 * 记录出货成功槽位
					 */
					successList.add(cEventInfo.m_lParam1);

					if (ysRecyclerView != null) {
						ysRecyclerView.isNeedAutoTurnPage = true;
						ysRecyclerView.lastTime = System.currentTimeMillis();
					}
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--出货成功--" + totalNum + " failAndSuccess " + failAndSuccess);

					// A pending message 2 is removed first, so only the newest single-slot refresh
					// runs after the 1.5-second delay; the failure case does not remove one.
					if (handler != null) {
						handler.removeMessages(2);
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = cEventInfo.m_lParam1;
						msg.arg2 = cEventInfo.m_lParam2;
						msg.obj = true;
						handler.sendMessageDelayed(msg, 1500);
					}
					// With card pay on, the price of the first bean matching this slot is added to
					// success for the final settlement.
					if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))//支持纳亚刷卡同时
					{
						for (SlotOutBean carBean : slotOutBeans) {
							if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
								if (success == null) {
									success = new BigDecimal(carBean.getPircer());
								} else {
									success = success.add(new BigDecimal(carBean.getPircer()));
								}
								TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType","",""," 出货成功  success : " + success.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
								break;
							}
						}
					}
					WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
					// Last result of the batch. The shipping and result dialogs close and the
					// timeout is cancelled. If the activity is finishing, the whole event handler
					// returns here, so nothing below runs for this event.
					if (totalNum == failAndSuccess || totalNum == 0) {

						/** 关闭出货弹出框 显示出货成功失败提示框 */
						if (ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							return;
						}
						if (mShippingCarDialog != null) {
							mShippingCarDialog.dismiss();
							TcnLog.getInstance().LoggerDebug("tkane", "ShopStandFenYeWmCarSlotUIType", "showShippingDialog", "dismiss");
							mShippingCarDialog = null;
						}
						if (shippingBigCarDialog != null){
							shippingBigCarDialog.dismiss();
							shippingBigCarDialog = null;
						}
						if (mDialogResultCarWm != null) {
							TcnLog.getInstance().LoggerDebug("tkane", "ShopStandFenYeWmCarSlotUIType", "COMMAND_SHIPMENT_SUCCESS", "dismiss");
							mDialogResultCarWm.dismiss();
							mDialogResultCarWm = null;
						}
						if (timer != null) {
							timer.cancel();
						}

						// With receipts on, successes and failures are listed; if nothing
						// succeeded only the result dialog is shown.
						if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false)) {
							List<Coil_info> coilInfos = new ArrayList<>();
							for (int i = 0; i < successList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
							}
							for (int i = 0; i < failList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
							}
							if (successList.size() <= 0) {
								mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
								mDialogResultCarWm.show();
								ProviderControl.getInstance().printReceiptClear(0);
							} else {
								showPrintReceiptDialog(coilInfos, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
							}
						} else {
							mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
							mDialogResultCarWm.show();
							ProviderControl.getInstance().printReceiptClear(0);
						}
						// Card settlement charges the successful total in hundredths, for example
						// 3.50 as 350, when the payment came in as NAYAKE.
						if (isNayaxPay){
							if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
								if (success != null) {
									if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
										BigDecimal decimal = success.multiply(new BigDecimal(100));
										NaYaCardControl.getInstance().Settlement(decimal.intValue(), 0, 1, 0);
									}
								}
								success = null;
							}
						}
						isNayaxPay = false;
					}
					// YsPay is told about each shipped slot with true for success.
					if (TcnShareUseData.getInstance().getYsPayInfo()){
						YsPayUtils.getInstall().refundPay(true,cEventInfo.GetlParam1());
					}
					break;

				/** 出货失败 */
				case 17:
					// Ship failure. Counted like a success, but the slot goes to failList with its
					// error code, and the refresh message is sent without removing a pending one.
					failAndSuccess++;
					isShipping = false;
					isRefresh = true;
					if (ysRecyclerView != null) {
						ysRecyclerView.isNeedAutoTurnPage = true;
						ysRecyclerView.lastTime = System.currentTimeMillis();
					}
					if (handler != null) {
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = cEventInfo.m_lParam1;
						msg.arg2 = cEventInfo.m_lParam2;
						msg.obj = false;
						handler.sendMessageDelayed(msg, 1500);
					}
					FailStatus failStatus = new FailStatus();
					failStatus.setError(cEventInfo.m_lParam2);
					failStatus.setSlot(cEventInfo.m_lParam1);
					failList.add(failStatus);
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--出货失败--" + totalNum + " failAndSuccess " + failAndSuccess + "        " + cEventInfo.toString());

					// With card pay on, the first matching bean's price is added to fail for the
					// settlement below.
					if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))//支持纳亚刷卡同时
					{
						for (SlotOutBean carBean : slotOutBeans) {
							if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
								if (fail == null) {
									fail = new BigDecimal(carBean.getPircer());
								} else {
									fail = fail.add(new BigDecimal(carBean.getPircer()));
								}
								TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarSlotUIType","",""," 出货失败  fail : " + fail.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
								break;
							}
						}
					}
					WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
					// Last result of the batch: same closing steps as the success case, but no
					// finishing check.
					if (totalNum == failAndSuccess || totalNum == 0) {
						/** 关闭出货弹出框 显示出货成功失败提示框 */
						if (mShippingCarDialog != null) {
							mShippingCarDialog.dismiss();
							TcnLog.getInstance().LoggerDebug("tkane", "ShopStandFenYeWmCarSlotUIType", "showShippingDialog", "dismiss");
							mShippingCarDialog = null;
						}
						if (shippingBigCarDialog != null) {
							shippingBigCarDialog.dismiss();
							shippingBigCarDialog = null;
						}
						if (mDialogResultCarWm != null) {
							TcnLog.getInstance().LoggerDebug("pvance", "ShopStandFenYeWmCarSlotUIType", "出货失败", "dismiss()");
							mDialogResultCarWm.dismiss();
							mDialogResultCarWm = null;
						}

						if (timer != null) {
							timer.cancel();
						}
						if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false)) {
							List<Coil_info> coilInfos = new ArrayList<>();
							for (int i = 0; i < successList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
							}
							for (int i = 0; i < failList.size(); i++) {
								coilInfos.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
							}
							if (successList.size() <= 0) {
								mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
								mDialogResultCarWm.show();
								ProviderControl.getInstance().printReceiptClear(0);
							} else {
								showPrintReceiptDialog(coilInfos, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
							}
						} else {
							mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
							mDialogResultCarWm.show();
							ProviderControl.getInstance().printReceiptClear(0);
						}

						if (isNayaxPay){
							if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
								if (fail != null && "NAYAKE".equals(cEventInfo.GetlParam7())) {
									// Example: totalPrice 500 with fail 2.00 gives 200, so
									// Settlement gets 300 and 0; fail 5.00 gives 500, so it gets
									// 500 and 1.
									BigDecimal decimal = fail.multiply(new BigDecimal(100));
									// totalPrice already holds hundredths. If the failed total
									// times 100 equals it, the whole totalPrice is settled with
									// second argument 1, marked as a refund. Otherwise totalPrice
									// less fail times 100 is settled with second argument 0.
									if (decimal.compareTo(totalPrice) == 0) {
										NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);//退款
										fail = null;
										failure = null;
									} else {
										NaYaCardControl.getInstance().Settlement(totalPrice.subtract(decimal).intValue(), 0, 1, 0);
										fail = null;
										failure = null;
									}
								}
							}
						}
						isNayaxPay = false;
					}
					// YsPay is told about each failed slot with false.
					if (TcnShareUseData.getInstance().getYsPayInfo()){
						YsPayUtils.getInstall().refundPay(false,cEventInfo.GetlParam1());
					}
					break;

				case 18:
					// Toast with the slot number in m_lParam1 and the detail text in m_lParam4.
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
					break;
				case 19: {
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "--选货成功：货道号--:" + cEventInfo.m_lParam1);
					// Slot selected by the controller; selectGoods then adds it to the cart or
					// opens the pay dialog.
					Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
					selectGoods(coil_info);
					break;
				}
				case 20:
					// Machine fault: dialogs close only when no batch is counting, then the error
					// icon and error dialog are shown.
					dismissAllDialog();
					iv_machine_error.setVisibility(View.VISIBLE);
					showErrorDialog(1, 5, m_MainActivity);
					break;
				case 21:
					// A positive m_lParam1 names the sold-out slot and uses the configured
					// sold-out text, falling back to baseTypeHint16.
					if (cEventInfo.m_lParam1 > 0) {
						String s = TcnShareUseData.getInstance().getSoldOutText();
						String soldOutTest;
						if (TextUtils.isEmpty(s)) {
							soldOutTest = baseTypeHint16;
						} else {
							soldOutTest = s;
						}
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + soldOutTest);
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
				case 462:
				case 465:
				case 701:
				case 705:
				case 707:
				case 800:
				case 801:
				case 1340:
					break;

				case 32:
					if (cEventInfo.m_lParam4 != null) {
						cEventInfo.m_lParam4.length();
					}
					break;

				case 40:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "SERIAL_PORT_CONFIG_ERROR");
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
					// Back key. On the user main board with version above 22, a data type other
					// than the first entry of TcnConstant.DATA_TYPE ignores it; other boards also
					// hide the standby ad and run keyClickBack.
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
							return;
						}
						 backMainMenu();
					} else {
						if (UICommon.getInstance().isScreenAdvertShowing()) {
							hideMediaAd();
						}
						backMainMenu();
						keyClickBack();
					}
					break;

				case 51:
					// Like event 20, but a false refresh message for the slot is also posted after
					// 1.5 seconds.
					dismissAllDialog();
					iv_machine_error.setVisibility(View.VISIBLE);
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
					setPlayVideo();
					break;

				case 71:
					setPlayImage();
					break;
				case 72:
					setPlayVideo();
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
					if (cEventInfo.m_lParam1 < 1000) {
						// Slot numbers below 1000 use baseTypeHint9 as their label and larger ones
						// baseTypeHint1.
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
					}
					break;

				case 159:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
					break;

				case 170:
					// USB progress events 170 to 178 share one lazily built dialog; 171, 175 and
					// 177 do nothing when it was never created.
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
					// The result text is set and the dialog is then dismissed straight away.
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
					// Code events keyed by m_lParam1. 1990 refreshes the balance and reapplies
					// goodsNameHashMap unless a search choice set isChooseLanguage.
					if (cEventInfo.m_lParam1 == 1234) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint74, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 1990) {
						setBalance();
						if (!isChooseLanguage) {
							if (shopAdapter != null) {
								shopAdapter.refreshData(goodsNameHashMap);
							}
						}

					} else if (cEventInfo.m_lParam1 == 1998) {
						// For 1998, m_lParam3 2 closes the age and pay dialogs, 3 does nothing,
						// and any other value opens the age check for slot m_lParam2.
						if (cEventInfo.m_lParam3 == 2) {
							if (mWmAgeProvingDialog != null) {
								mWmAgeProvingDialog.dismiss();
								mWmAgeProvingDialog = null;
							}
							if (m_DialogPay != null) {
								m_DialogPay.dismiss();
								m_DialogPay = null;
							}
						} else if (cEventInfo.m_lParam3 == 3) {

						} else
							getAgeDialogShowCar(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
					} else if (cEventInfo.m_lParam1 == 7777)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
					}  else if (cEventInfo.m_lParam1 == 1999)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9999)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9998)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9997)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9996)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, Toast.LENGTH_SHORT).show();
						if (m_DialogPay != null) {
							m_DialogPay.dismiss();
						}
						if (singleGoodPayDialog != null) {
							singleGoodPayDialog.dismiss();
						}
					} else if (cEventInfo.m_lParam1 == 9995)
					{
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, Toast.LENGTH_SHORT).show();
					} else if (cEventInfo.m_lParam1 == 9994)
					{
						// 9994 clears the controller's slot info.
						TcnVendIF.getInstance().clearSlotInfo();
					} else if (cEventInfo.m_lParam1 == 1994) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, Toast.LENGTH_SHORT).show();
					} else {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_SHORT).show();
					}
					break;
				case 191:
					if (title_bar_temperature != null) {
						title_bar_temperature.setText(cEventInfo.m_lParam4);
					}
					break;
				case 251:
					m_MainActivity.finish();
					break;
				case 257:
					if (m_OutDialog == null)
						m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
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
					if (!TcnShareUseData.getInstance().getTemporaryBill()) {
						// Inserted money: the unit is put before the converted amount when isUnit
						// is set and after it otherwise; with temporary bill on, no toast or coin
						// is shown.
						if (isUnit) {
							TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
						} else {
							TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
						}
						showAnimate();
					}
					break;
				case 311:
					if (isUnit) {
						TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
					}
					// The coin flies only for a positive amount.
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
						showAnimate();
					}
					break;
				case 313:
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
					} else if (cEventInfo.m_lParam1 == 0) {
						// Both branches show m_lParam4, empty or not.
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
				case 326:
					if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
						// A positive amount is announced with the coin. A zero or negative one
						// closes the tips dialog, and refreshes the balance unless moneyIncome was
						// set, which is consumed and cleared here.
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
				case 330: {
					int falw = cEventInfo.m_lParam1;
					break;
				}
				case 337:
					// 1996 is a flow error with its own dialog. Otherwise m_lParam2 0 with
					// m_lParam3 2 shows result dialog type 2; 25712 uses baseTypeHint70.
					if (cEventInfo.m_lParam1 == 1996) {
						showFlowError();
						showErrorDialog(0, 10, m_MainActivity);
					} else if (cEventInfo.m_lParam2 == 0) {
						if (cEventInfo.m_lParam3 == 2) {
							if (m_DialogResultWm2 != null) {
								m_DialogResultWm2.dismiss();
							}
							m_DialogResultWm2 = new DialogResultWm(m_MainActivity, 2, null);
							m_DialogResultWm2.show();
							TcnUtilityUI.getToast(m_MainActivity, baseTypeHint46);
						} else {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
						}
					} else if (cEventInfo.m_lParam2 == 25712) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint70);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
					}
					break;
				case 380:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "CMD_QUERY_STATUS_LIFTER event=" + cEventInfo);
					// Lifter status. On board 2060 the cart result dialog is told whether
					// m_lParam1 is 1.
					if (ysBoardType == 2060) {
						if (mDialogResultCarWm != null) {
							mDialogResultCarWm.getShipState(cEventInfo.m_lParam1 == 1);
						}
					}
					if (cEventInfo.m_lParam1 == 3) {
						TcnUtilityUI.getToast(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, baseTypeHint70);
					} else if (cEventInfo.m_lParam1 == 1) {
						if (TcnShareUseData.getInstance().getYsBoardType() == 2060 && mDialogResultCarWm != null && mDialogResultCarWm.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							mDialogResultCarWm.dismiss();
							mDialogResultCarWm = null;
						}
						if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							m_DialogResultWm2.dismiss();
							m_DialogResultWm2 = null;
						}
						if (m_DialogResultWm != null && m_DialogResultWm.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
							m_DialogResultWm.is10CSlot();
						}
					} else if (cEventInfo.m_lParam1 == 8) {
						// Status 8 shows a countdown of m_lParam3 in the out dialog and asks for
						// the standby ad; 7 and 9 reuse that dialog only if it exists.
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, "", cEventInfo.m_lParam4);
						}
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.setSyTime((int) (cEventInfo.m_lParam3), baseTypeHint38);
						m_OutDialog.show();
						showMediaAd();
					} else if (cEventInfo.m_lParam1 == 7) {
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(baseTypeHint39);
							m_OutDialog.show();
						}
					} else if (cEventInfo.m_lParam1 == 9) {
						if (m_OutDialog != null) {
							m_OutDialog.setSyTime(0, "");
							m_OutDialog.setText(cEventInfo.m_lParam4);
							m_OutDialog.show();
						}
					} else if (cEventInfo.m_lParam1 == 4) {
						// Status 4 on board 3076 shows the heating countdown when the customer did
						// not answer 0 in choiceHeat and the goods have a heat time.
						if (TcnShareUseData.getInstance().getYsBoardType() == 3076
								&& (mShippingCarDialog != null) && (mShippingCarDialog.isShowing())) {
							Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(curSlotId);
							int choiceHeat = TcnShareUseData.getInstance().getOtherDataInt("CUSTOMER_SELECT_HEAT" + coilInfo.getCoil_id(), -1);
							TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "CUSTOMER_SELECT_HEAT " + coilInfo.getCoil_id() + " choiceHeat=" + choiceHeat);
							if ((choiceHeat != 0) && (coilInfo.getHeatTime() > 0)) {
								mShippingCarDialog.showHeatTime(coilInfo.getHeatTime());
							}
						}
					} else {
						// Other statuses: codes 82 and 7 get their own toasts, 80, 4 and 0 are
						// ignored, and anything else shows the machine error.
						if (cEventInfo.m_lParam2 == 82) {
							TcnUtilityUI.getToast(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, baseTypeHint73, TcnVendIF.getInstance().getToastTestSize());
						} else if (cEventInfo.m_lParam2 == 7) {
							TcnUtilityUI.getToast(ShopStandFenYeWmCarSlotUIType.this.m_MainActivity, baseTypeHint72, TcnVendIF.getInstance().getToastTestSize());
						} else if (cEventInfo.m_lParam2 == 80 || cEventInfo.m_lParam2 == 4 || cEventInfo.m_lParam2 == 0) {
						} else {
							iv_machine_error.setVisibility(View.VISIBLE);
							showErrorDialog(1, 5, m_MainActivity);
						}
					}
					break;
				case 400:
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
					// m_lParam1 -1 swaps the loading dialog for a 10-second out dialog; any other
					// value swaps the other way with a 2-second loading dialog, both numbered by
					// m_lParam2.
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
					// Board 2571 also shows baseTypeHint42 before the fault handling.
					if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
						TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
					}
					/** 关闭出货弹出框 显示出货成功失败提示框 */
					dismissAllDialog();
					if (handler != null) {
						iv_machine_error.setVisibility(View.VISIBLE);
						showErrorDialog(1, 5, m_MainActivity);
					}
					break;
				case 461:
					TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, Toast.LENGTH_LONG);
					break;
				case 464:
					backMainMenu();
					break;
				case 470: {
					int status = cEventInfo.m_lParam1;
					break;
				}
				case 600:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 702: {
					int param2 = cEventInfo.m_lParam2;
					break;
				}
				case 704:
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "---CMD_QRCODE_SHOPCAR--- ");
					try {
						TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
					} catch (Exception e) {
						TcnVendIF.getInstance().LoggerError("ShopStandFenYeWmCarSlotUIType", "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
					}
					break;
				case 706:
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
					TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "---KEY_TYPE_ENTER---");
					if (m_DialogVerify != null) {
						m_DialogVerify.enterSure();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.enterSure();
					}
					break;
				case 729:
					m_MainActivity.finish();
					break;
				case 737:
					if (m_DialogVerify != null) {
						m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					break;
				case 1001:
					// Only status 1 goes on, and not while the face pay flag is set; it closes the
					// result dialogs when the goods have been taken.
					if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 != 1) {
						break;
					}
					if (isAliOpanFace) {
						break;
					}
					if (mDialogResultCarWm != null && mDialogResultCarWm.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
						TcnLog.getInstance().LoggerDebug("pvance", "ShopStandFenYeWmCarSlotUIType", "CMD_QUERY_STATUS_GOODS_TAKE", "dismiss()");
						mDialogResultCarWm.dismiss();
						mDialogResultCarWm = null;
					}
					if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !ShopStandFenYeWmCarSlotUIType.this.m_MainActivity.isFinishing()) {
						m_DialogResultWm2.dismiss();
						m_DialogResultWm2 = null;
					}
					break;
				case 1402:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						// With the standby ad showing, a body-check hit that the controller
						// accepts hides it.
						if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
							hideMediaAd();
						}
					}
					break;
				case 1403:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						// A value of "1" hides the standby ad before the event is handed to
						// addLister.
						if (cEventInfo.m_lParam4.equals("1")) {
							hideMediaAd();
						}
					}
					addLister(cEventInfo);
					break;

				// Card approved. It ships when a pay dialog is open or card pay is off; otherwise
				// the card is cancelled one second later through message 111.
				case 5000:
					if ((m_DialogPay != null && m_DialogPay.isShowing())
							|| (singleGoodPayDialog != null && singleGoodPayDialog.isShowing())
							|| !TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
						// Settlement totals are cleared and isSettlement drops, so no new card
						// checkout opens until a later 5001 to 5004 event.
						isNayaxPay = true;
						success = null;
						failure = null;
						fail = null;
						isSettlement = false;
						List<GoodsCarBean> goodsCarBeans = new ArrayList<>();
						goodsCarBeans.clear();
						// A single-item card buy ships mGoodsCarBean; otherwise the current cart
						// lines are used.
						if (isOnlyOne) {
							if (mGoodsCarBean != null)
								goodsCarBeans.add(mGoodsCarBean);
							isOnlyOne = false;
						} else {
							goodsCarBeans = CommualCarData.getInstall().getListShop();
						}
						// slotOutBeans gets one price entry per unit: a line with num 3 adds three
						// entries, which the ship results later match by slot.
						slotOutBeans.clear();
						for (int i = 0; i < goodsCarBeans.size(); i++) {
							if (goodsCarBeans.get(i).getNum() > 1){
								for (int y = 0;y < goodsCarBeans.get(i).getNum();y++){
									slotOutBeans.add(new SlotOutBean(goodsCarBeans.get(i).getSno(), goodsCarBeans.get(i).getSignPrice()));
								}
							} else {
								slotOutBeans.add(new SlotOutBean(goodsCarBeans.get(i).getSno(), goodsCarBeans.get(i).getSignPrice()));
							}
						}

						List<ShipSlotInfo> listData = new ArrayList<>();
						listData.clear();
						// One ShipSlotInfo per cart line. The trade number adds the time and coil
						// id as numbers before appending the index: time 1000, coil 12 and index 0
						// give "10120".
						for (int i = 0; i < goodsCarBeans.size(); i++) {
							Coil_info coil_info = goodsCarBeans.get(i).getCoil_info();
							ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(coil_info.getCoil_id()), i, "NAYAKE");
							shipSlotInfo.setTradeNo(System.currentTimeMillis() + coil_info.getCoil_id() + String.valueOf(i));
							shipSlotInfo.setAmount(coil_info.getFinalPrice());
							listData.add(shipSlotInfo);
						}
						// Shop model 2 ships the whole list through TcnVendIF; other models go
						// through WMCarRequest.
						if (TcnShareUseData.getInstance().getShopModel() == 2) {
							TcnVendIF.getInstance().shipList(listData);
						} else {
							/** 请求多商品出货 */
							WMCarRequest.getInstance().firstShop(listData);
						}

					} else {
						TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarSlotUIType", "未选择任何订单时，发送刷卡失败的消息 刷卡成功 cEventInfo = " + cEventInfo);
						handler.sendEmptyMessageDelayed(111, 1000);
					}
					break;
				case 5001:
					TcnUtilityUI.getToast(m_MainActivity, baseTypeHint71);
					// isSettlement is set again, allowing a new card checkout; with card pay on, a
					// zero settlement with flag 1 is sent.
					isSettlement = true;
					if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
						NaYaCardControl.getInstance().Settlement(0, 1, 1, 0);//结算
					}
					break;
				case 5002:
				case 5003:
					// These events only allow a new card checkout again.
					isSettlement = true;
					break;
				case 5004:
					isSettlement = true;
					break;

				default:
					// Any other event id is passed on to addLister.
					addLister(cEventInfo);
					break;
			}
		}
	}
}
