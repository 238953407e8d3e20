/*
 * Runs a paged vending-machine shop screen with a shopping cart. initCreatView binds the layout
 * views. The goods grid is rebuilt from the vending controller's alive-slot list on worker
 * threads. Customers can buy one item directly or collect items in the cart kept by
 * CommualCarData. Checkout passes through age checks and one of several payment dialogs.
 * VendListener then receives controller events that drive the shipping dialogs, the per-slot
 * success and failure tallies, receipts, card-reader settlement and balance display. totalNum,
 * failAndSuccess, successList and failList are reset by the checkout paths and advanced by the
 * shipping-result events until the two counts meet; worker-thread results come back through
 * runOnUiThread or the handler.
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
import com.google.gson.Gson;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopFenYeWmCodeAdapter;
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
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ViewSwitcher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.airbnb.lottie.LottieAnimationView;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.fy.carclose.InfoBean;
import com.tallanor.vending.shopping.fy.recyclerVIew.YsRecyclerView;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.vending.shopping.wm.adapter.IndicatorAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogCarWmPay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import java.io.File;
import java.math.BigDecimal;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.utils.ProjectLog;
import java.util.Locale;
import android.util.Log;
import com.google.gson.reflect.TypeToken;
import com.tallanor.vending.dialog.Ipay88TypeSelectDialog;
import com.tallanor.vending.dialog.PizzaTypeSelectDialog;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.util.SelectGoodsUtil;
import java.util.HashMap;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.util.GlideUtil;
import java.util.TimerTask;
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

/**
 * Singleton shop screen for the paged cart layout. It implements
 * ShopFenYeWmCodeAdapter.RecyclerViewItem so the goods adapter can call back into ItemClick,
 * addCarClick and getStrings when a customer taps a product tile.
 */
public class ShopStandFenYeWmCarCodeUIType extends ShopUIBaseWm implements ShopFenYeWmCodeAdapter.RecyclerViewItem {
    private static final String TAG = "ShopStandFenYeWmCarCodeUIType";

    /**
     * The one instance handed out by getInstance. Because the same object is reused for every
     * onCreate, fields keep their values between screen lifecycles unless a lifecycle method
     * resets them; isLoading and the shipping counters are examples.
     */
    private static ShopStandFenYeWmCarCodeUIType m_Instance = null;

    /**
     * Created on first use and then shared by both showAgeRemind overloads. Each call replaces its
     * listener, so confirming the dialog continues whichever flow opened it last.
     */
    private AgeRemindDialog ageRemindDialog;
    private AutoPollRecyclerView m_RecyclerView;
    private TextSwitcher m_TextSwitcher;
    //列表
    private ShopFenYeWmCodeAdapter shopAdapter;
    private TextView version_content;
    private LinearLayout viewGroup;
    /**
     * Blocks repeated checkout presses while the plain cart payment dialog is open. It is set when
     * DialogCarWmPay opens in selectSlot. It is cleared by that dialog's timeout callback, by the
     * card-reader dialog's dismiss listener, and by the shipping-start event.
     */
    private boolean isEnterCarPay=false;
    private RecyclerView shopCarView;
    private TextView shopping_shu_text;
    private RecyclerView searchRecyclerView;
    private ShopCarWmAdapter shopCarAdapter;

    private RelativeLayout goods_frame_layout;
    private LinearLayout balace_wm_layout;
    private ShippingCarDialog mShippingCarDialog ;
    public ShippingBigCarDialog shippingBigCarDialog;
    private DialogResultCarWm mDialogResultCarWm;

    private ImageView title_bar_temperature_image;
    private TextView goods_type_null;
    private TabLayout tabLayout;// Tab 控件
    private List<String> tabList;// Tab集合
    private String tabFlag = "";
    private String tabAll = "";
    /**
     * Empty starting list given to the goods adapter in initData; the grid's real contents arrive
     * later through refreshData.
     */
    List<UIGoodsInfo> infos = new ArrayList();
    //本页面刷新出来的数据
    List<UIGoodsInfo> refreshData = new ArrayList<>();

    // 购物车中商品的货道信息
    List<Coil_info> coil_infos = new ArrayList<>();
    /**
     * Number of slots expected to ship in the current checkout. selectSlot sets it to the cart
     * slot-list size, showDialogPay sets it to 1, and onResume sets it to 0. The shipping result
     * handlers treat a checkout as finished when failAndSuccess reaches this value, or on every
     * result while it is 0.
     */
    private int totalNum=0;// Quantity purchased by user
    /**
     * Incremented once by each success event and each failure event. It is compared against
     * totalNum to detect the last result of a checkout.
     */
    private int failAndSuccess = 0;// Processed (success and fail) data
    /**
     * Counts only successful results. MyTimerTask uses it to decide whether a result dialog is
     * worth showing after a shipping timeout.
     */
    private int successTotal = 0;// successful number of commodities
    /**
     * Slot numbers reported by success events, in arrival order. They are summed by
     * getSuccessPrice, listed in receipts and passed to DialogResultCarWm.
     */
    private List<Integer> successList=new ArrayList<>(); // Success
    /**
     * One FailStatus per failure event, holding the slot and the error code. It feeds the result
     * dialog and the receipt list.
     */
    private List<FailStatus> failList=new ArrayList<>(); // Failed
    /**
     * Set when event 5000 accepts a card-reader payment and cleared when the last shipping result
     * is processed. While it is true, pay-dialog dismiss listeners skip cancelling the reader, and
     * the final result triggers a Settlement call.
     */
    private boolean isNayaxPay=false;

    private TextView tv_manjian_tips;
    /**
     * True after the single-item dialog has sent its price to the card reader. Event 5000 then
     * ships only mGoodsCarBean instead of the whole cart, and clears the flag.
     */
    private Boolean isOnlyOne=false;
    /**
     * True from addCarClick until the item is added or rejected. In addcars it selects the
     * animated path. In selectGoods it decides between adding to the cart and opening the
     * single-item payment dialog.
     */
    private boolean isAddCars;

    /**
     * Slot id chosen by ItemClick. choiceHeat passes it to reqSelectSlotNoJudgeKeyUI2 when the tap
     * was a direct purchase.
     */
    private int selectNo;
    /**
     * One-item cart bean built by the single-item card-reader settle callback. Event 5000 ships it
     * when isOnlyOne is set.
     */
    private GoodsCarBean mGoodsCarBean = null;
    /**
     * Shipping-timeout timer. Each shipping-start event cancels the previous timer and schedules a
     * new MyTimerTask; the final success or failure result cancels it.
     */
    private Timer timer;
    public boolean isLoading = false;
    /**
     * Screen x and y of the keyboard icon, captured once after layout. setViewHeight reads index 1
     * as the icon's top edge.
     */
    public int[] location;
    /**
     * Measured height of the keyboard icon in pixels. setViewHeight subtracts it when sizing the
     * goods area.
     */
    public int ivKeyboardHeight = 0;
    private VendListener m_vendListener = new VendListener();
    /**
     * Cart item limit read from configuration on every addcars call. It is compared with the total
     * quantity already in the cart.
     */
    private int shopping_car_num = 0;

    /**
     * Index into the goods' slot array where the slot search in getCoilInfoSlotNo starts.
     * ItemClick derives it from the recorded last-shipped slot and the iNextSlotNo setting.
     */
    int whenSlotNo = 0;
    /**
     * Number of slots listed for the tapped goods. It bounds both the index walk and the
     * queryNumber count in getCoilInfoSlotNo.
     */
    int maxSlotNo = 0;
    /**
     * Wrap marker for the slot search. It is 0 until the search first runs past the end of the
     * array and wraps to index 0; a second overrun returns null instead of looping forever.
     */
    int findNum = 0;
    private ImageView title_bar_signal;

    /**
     * Tap coordinates passed in by addCarClick. They are used as the start point of the product
     * fly-to-cart animation.
     */
    private int mX;
    private int mY = 0;

    Gson gson = new Gson();
    UIGoodsInfo selectInfo;

    /**
     * Becomes true once queryNumber reaches maxSlotNo, meaning every slot has been examined. After
     * that the rule that skips slots already in the cart no longer applies, so such a slot can
     * still be returned.
     */
    public boolean isQuery = false;
    /**
     * Counts recursive calls of getCoilInfoSlotNo for the current tap. ItemClick resets it to 0
     * before each search.
     */
    public int queryNumber = 0;
    private Coil_info mCoil_info = null;
    /**
     * Guards against overlapping full grid rebuilds. Event 1 and handler code 809 only start
     * refreshDataUI while it is false, and the rebuild clears it after the adapter has been
     * updated. The shipping-result events also set it.
     */
    boolean isRefresh = false;
    boolean isNeedHide = false;
    /**
     * Adapter index of the tile last changed by refreshDataUIItem. It is written on the worker
     * thread and read in the UI-thread block that follows.
     */
    int postion = 0;
    /**
     * Slot number from the most recent shipping-start event. The lifter status handler uses it to
     * look up heating time.
     */
    private int curSlotId=0;
    /**
     * Kept so onDestroy can remove the delayed slot query that onResume posts on ysRecyclerView.
     */
    private Runnable querySlotRunnable;

    /**
     * Bound to the looper of the thread that first builds the singleton; Objects.requireNonNull
     * throws there if that thread has no looper. It receives results from worker threads: 2
     * refreshes one tile, 3 and 4 show full-reduction tips, 5 hides them, 111 cancels the card
     * reader and 809 starts a deferred full refresh.
     */
    public Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent by event 5000, one second later, when a card payment arrives but no payment
            // dialog is open in card-reader mode.
            if (msg.what == 111) {// Discontinue transaction
                NaYaCardControl.getInstance().Cancel();
            } else if (msg.what == 2) {
                // arg1 is the slot, arg2 the error code, and obj says whether stock should be
                // reduced. The shipping-result and fault events send it 1.5 s after they arrive.
                if (msg.obj != null) {
                    Boolean aBoolean = (Boolean) msg.obj;

                    refreshDataUIItem(msg.arg1, msg.arg2, aBoolean);
                }
            } else if (msg.what == 3) {
                // Code 3 is sent by calculateDiscount for discount method 1. The currency unit is
                // attached to the threshold value here, after it when isUnit is true and before it
                // otherwise.
                ManJianBean bean = (ManJianBean) msg.obj;
                // Append or prepend the currency unit to the discount value
                if (isUnit) {
                    // Example: a value of "10" with isUnit true becomes "10" followed by mUnit.
                    bean.setZkValue(bean.getZkValue() + mUnit);
                } else {
                    bean.setZkValue(mUnit + bean.getZkValue());
                }
                // The threshold counts as reached only when count is at least zkNum and count is
                // not zero. For example, count 3 with zkNum 3 uses manjianTips4, while count 2
                // uses manjianTips3.
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    setMjViewTips(bean, manjianTips4);
                } else {
                    setMjViewTips(bean, manjianTips3);
                }
            } else if (msg.what == 4) {
                // Code 4 is the method-other-than-1 case. Unlike code 3, it formats the value
                // without adding the currency unit.
                ManJianBean bean = (ManJianBean) msg.obj;
                // setMjViewTips makes the same visibility check itself; this duplicate runs before
                // the tip text is chosen.
                if (tv_manjian_tips != null && tv_manjian_tips.getVisibility() == View.GONE) {
                    tv_manjian_tips.setVisibility(View.VISIBLE);
                }
                // Same threshold rule as code 3, choosing between manjianTips2 and manjianTips1.
                if (bean.getCount() >= bean.getZkNum() && bean.getCount() != 0) {
                    setMjViewTips(bean, manjianTips2);
                } else {
                    setMjViewTips(bean, manjianTips1);
                }
            } else if (msg.what == 5) {
                // Code 5 hides the tip. cleanCars sends it, and so does calculateDiscount when no
                // full-reduction item is in the cart.
                if (tv_manjian_tips != null) {
                    tv_manjian_tips.setVisibility(View.GONE);
                }
            } else if (msg.what == 809 && !isRefresh) {
                // Raised before the worker starts so a second 809 or event 1 arriving meanwhile
                // does not start another rebuild.
                isRefresh = true;
                refreshDataUI();
            }
        }
    };

    /**
     * Lazily creates the singleton under the class lock, so concurrent first calls still get the
     * same object.
     */
    public static synchronized ShopStandFenYeWmCarCodeUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandFenYeWmCarCodeUIType();
        }
        return m_Instance;
    }


    /**
     * Lets the base class set m_MainActivity and shared state before the views are bound.
     */
    @Override
    public void onCreate(MainAct mainAct) {
        super.onCreate(mainAct);
        initCreatView(mainAct);
    }


    /**
     * 界面初始化
     */
    void initCreatView(MainAct mainAct) {

        // Tells onResume that this is the first showing, which delays the first view-info request
        // by one second.
        isFirst = true;
        // Must run before any findViewById below, because every view lookup reads from this
        // layout.
        mainAct.setContentView(R.layout.app_stand_wm_car_slot_ui_type);

        // UICommon is initialised before the advert and standby surfaces are handed to it.
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);
        TcnVendIF.getInstance().hideSystemBar();

        prepareAdView = mainAct.findViewById(R.id.vPrepareAd); // 预广告层
        if (null != prepareAdView) {
            prepareAdView.setBackgroundResource(R.drawable.img_ad_top);
            UICommon.getInstance().setvPrepareView(prepareAdView);
        }
        m_surface_advert_video = mainAct.findViewById(R.id.advert_video); // 广告视频
        if (null != m_surface_advert_video) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        item_relat_layout = mainAct.findViewById(R.id.item_relat_layout); // 视频容器布局

        m_surface_advert_image = mainAct.findViewById(R.id.advert_image); // 广告图片
        if (null != m_surface_advert_image) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = mainAct.findViewById(R.id.advert_video_standby); // 待机视频
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = mainAct.findViewById(R.id.advert_image_standby); // 待机图片
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        // 购物车Recycler
        shopCarView = mainAct.findViewById(R.id.shopCarView);
        showCode = mainAct.findViewById(R.id.showCode); // 结算
        cleanCar = mainAct.findViewById(R.id.cleanCar); // 清空购物车
        shopping_shu_text = mainAct.findViewById(R.id.shopping_shu_text); // 已选数量
        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout); // 无货布局
        iv_sold_out = mainAct.findViewById(R.id.iv_sold_out); // 无货动画
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01); // 提示语句
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02); // 提示语句
        m_RecyclerView = mainAct.findViewById(R.id.goods_frame); // 商品列表

        main_advert_layout = mainAct.findViewById(R.id.main_advert_layout); // 右侧广告布局
        main_advert_right = mainAct.findViewById(R.id.main_advert_right);// 右侧广告

        ll_compat = mainAct.findViewById(R.id.ll_compat); // 广告提示语句上
        ll_compat_bottom = mainAct.findViewById(R.id.ll_compat_bottom); // 广告提示语句下

        iv_flow_error = mainAct.findViewById(R.id.iv_flow_error); // 流程异常
        iv_machine_error = mainAct.findViewById(R.id.iv_machine_error); // 机器故障
        // The machine-error icon blinks while visible, and tapping it reopens the error dialog.
        startFlick(iv_machine_error); // 闪烁
        iv_machine_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorDialog(1, 5, m_MainActivity);
            }
        });

        // Full-screen mode hides both advert-tip bars and the right-hand advert. Otherwise they
        // start visible and are adjusted again further down.
        if (!TcnShareUseData.getInstance().isFullScreen()) { // 不是全面屏
            if (null != ll_compat_bottom) {
                ll_compat_bottom.setVisibility(View.VISIBLE);
            }
            if (null != ll_compat) {
                ll_compat.setVisibility(View.VISIBLE);
            }
            if (null != main_advert_layout) {
                main_advert_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != ll_compat_bottom) {
                ll_compat_bottom.setVisibility(View.GONE);
            }
            if (null != ll_compat) {
                ll_compat.setVisibility(View.GONE);
            }
            if (null != main_advert_layout) {
                main_advert_layout.setVisibility(View.GONE);
            }
            if (null != main_advert_right) {
                main_advert_right.setVisibility(View.GONE);
            }
        }

        if (null != sold_out_layout) {
            sold_out_layout.setVisibility(View.GONE); // 无货隐藏
        }

        // The cart strip uses HorizontalPageLayoutManager built with arguments 1 and 3, and the
        // adapter reads the cart contents from CommualCarData.
        shopCarAdapter = new ShopCarWmAdapter(m_MainActivity);
        HorizontalPageLayoutManager horizontalPage = new HorizontalPageLayoutManager(1, 3);
        shopCarView.setLayoutManager(horizontalPage);
        shopCarView.setAdapter(shopCarAdapter);

        // Plus button in the cart strip. It first checks the cart-wide total against
        // CommualCarData.GooDSMAx, then the slot's stock against the item's new quantity.
        shopCarAdapter.setAddListener((bean, position) -> {
            // 超过购物车上限或库存不足时不再增加
            int quantity = bean.getCoil_info().getExtant_quantity();
            // Example: stock 2 and a current quantity of 2 give curNumber 3, which exceeds stock,
            // so carHint4 is shown and nothing changes.
            int curNumber = bean.getNum() + 1;
            int num = CommualCarData.getInstall().getNum() + 1;
            // The cart-wide total is checked first, so a full cart shows balance_hint_text6 even
            // when stock would allow another unit.
            if (num > CommualCarData.GooDSMAx) {
                TcnUtilityUI.getToast(m_MainActivity, balance_hint_text6);
                return;
            }
            // On success, both the cart-wide counter and the bean's own quantity go up by one
            // before the badge is recomputed from all beans.
            if (quantity < curNumber) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
            } else {
                CommualCarData.getInstall().setNum(num);
                bean.setNum(curNumber);
                shopping_shu_text.setVisibility(View.VISIBLE);
                shopping_shu_text.setText("" + getCarNum());
                shopCarAdapter.notifyDataSetChanged();
            }
        });
        // Called after the adapter removes a unit or a line. The badge is recounted from the
        // beans, and the full-reduction tip is recalculated.
        shopCarAdapter.setRemoveListener(new ShopCarWmAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean goodsCarBean, int position) {
                // A zero count hides the badge instead of showing "0".
                if (getCarNum() > 0) {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    shopping_shu_text.setText("" + getCarNum());

                } else {
                    shopping_shu_text.setVisibility(View.GONE);
                }
                calculateDiscount();
                shopCarAdapter.notifyDataSetChanged();

            }
        });
        // Checkout button. It checks in order: an empty cart, a fast double tap, and a payment
        // already in progress. It then collects the slot info for every cart slot number and the
        // highest age requirement among them.
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart-wide counter is checked rather than the bean list, so a cart with zero
                // total quantity never opens payment.
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnUtilityUI.getToast(m_MainActivity, balance_hint_text8);
                    return;
                }
                if (TcnUtility.isFastClick()) {
                    return;
                }

                // Ignores the tap while the plain cart payment dialog is open.
                if (isEnterCarPay) {
                    return;
                }

                // coil_infos is rebuilt from scratch so its size matches this checkout; the
                // shipping dialogs read that size.
                coil_infos.clear();

                // Keeps the largest verifyAge of all cart slots. Example: slots needing 0, 18 and
                // 21 give 21.
                int verifyAge = 0;
                List<Integer> slotNosList = CommualCarData.getInstall().getListShopSlotNosList();
                for (Integer integer : slotNosList) {
                    Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(integer);
                    coil_infos.add(coil_info);
                    if (coil_info.getVerifyAge() > verifyAge) {
                        verifyAge = coil_info.getVerifyAge();
                    }
                }

                // verifyAge > 0 需要进行年龄验证
                if (verifyAge > 0) {
                    // The reminder appears only when the ageReMind setting is on. With it off,
                    // checkout continues even when verifyAge is above 0.
                    if(TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false))
                    {
                        showAgeRemind(slotNosList, verifyAge);
                        return;
                    }
                }

                // Reached with no age requirement or with the reminder disabled. The confirmed
                // reminder path calls the same method later.
                selectSlot(slotNosList);


            }
        });

        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCars();
            }
        });

        m_main_balance_exe = mainAct.findViewById(R.id.m_main_balance_exe);
        // When the drive-exe option is on, the label starts with balanceHint7 followed by a
        // newline and 0.
        if (!TcnShareUseData.getInstance().isDriveExe()) {
            if (null != m_main_balance_exe) {
                m_main_balance_exe.setVisibility(View.GONE);
            }
        } else {
            if (null != m_main_balance_exe) {
                m_main_balance_exe.setVisibility(View.VISIBLE);
            }
            m_main_balance_exe.setText(balanceHint7 + "\n 0");
        }

        // Chooses the top or bottom advert-tip bar from the tips-place setting. It then binds
        // m_TextSwitcher to the switcher inside whichever bar is visible.
        if (null != ll_compat && null != ll_compat_bottom) {
            if (TcnShareUseData.getInstance().getAdvertisingTipsPlace()) { // 广告提示显示在底部
                ll_compat.setVisibility(View.GONE);
                ll_compat_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
                ll_compat_bottom.setVisibility(View.GONE);
            }

            // An empty advert text hides the chosen bar, but its switcher is still bound, so
            // switchText keeps running against a hidden view.
            boolean advertText = TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText());
            if (ll_compat.getVisibility() == View.VISIBLE) {
                if (advertText) {
                    ll_compat.setVisibility(View.GONE);
                }
                m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
            } else if (ll_compat_bottom.getVisibility() == View.VISIBLE) {
                if (advertText) {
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
        if (null != tvKeyboard) {
            // Board type 3076 shows the keyboard icon with no caption.
            if (TcnShareUseData.getInstance().getYsBoardType() == 3076) {
                tvKeyboard.setText("");
            }

        }
        // The keyboard icon can be replaced by a custom image_keyboard file; see initSelfImage.
        if (ivKeyboard != null) {
            initSelfImage(ivKeyboard, "image_keyboard", R.drawable.wm_key);
        }

        m_ButtonKeyboard = mainAct.findViewById(R.id.function_bar_btn_keyboard);
        title_bar_temperature_image = mainAct.findViewById(R.id.title_bar_temperature_image); // 温度logo
        title_bar_temperature = mainAct.findViewById(R.id.title_bar_temperature); // 温度
        title_bar_machine_id_title = mainAct.findViewById(R.id.title_bar_machine_id_title); // 机器号标志
        m_main_machine_id = mainAct.findViewById(R.id.title_bar_machine_id); // 机器号

        tvRefund = mainAct.findViewById(R.id.tvRefund);
        if (null != tvRefund) {
            // The refund button appears only when the no-consumption-no-refund option is off.
            if (!TcnShareUseData.getInstance().isNoConsumptionNoRefund()) { // 无消费不退币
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
        m_main_time = mainAct.findViewById(R.id.title_bar_time); // 日期

        if (m_TextSwitcher != null) {
            // Every child view the switcher creates is a centred white TextView with a 20 dp text
            // size.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(mainAct);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); // 单位 dp
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER);
                    return textView;
                }
            });
        }
        balanceValue = mainAct.findViewById(R.id.balanceValue); // 总余额

        balance_hint_text = mainAct.findViewById(R.id.balance_hint_text); // 余额布局提示
        wm_language_btn = mainAct.findViewById(R.id.wm_language_btn);
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        // Language button. Fast repeat taps show balanceHint5. A second tap while the list is open
        // closes it. When the language list is already loaded it opens the search layout and posts
        // message 1 to h after 15 s; otherwise languageData loads the list first.
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                    return;
                }
                // isShowLan is set by visibleSearchLayout and is expected to be cleared by
                // goneViewSearchLayout, so the button toggles the layout.
                if (isShowLan) {
                    goneViewSearchLayout();
                    return;
                }
                // newList holds the loaded language entries; an empty list means nothing has been
                // fetched yet.
                if (newList.size() > 0) {
                    visibleSearchLayout();
                    h.sendEmptyMessageDelayed(1, 15000L);
                } else {
                    languageData();
                }
            }
        });

        balace_wm_layout = mainAct.findViewById(R.id.balace_wm_layout); // 余额布局


        app_balance_text_title = mainAct.findViewById(R.id.wm_balance_hint); // 余额标题
        wm_balance_text = mainAct.findViewById(R.id.wm_balance_text); // 余额

        function_bar_btn_phone = mainAct.findViewById(R.id.function_bar_btn_phone);
        function_bar_btn_help = mainAct.findViewById(R.id.function_bar_btn_help); // 售后

        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help);
        }

        tabLayout = mainAct.findViewById(R.id.tab);
        searchViewLayout = mainAct.findViewById(R.id.searchViewLayout); // 语言查询界面
        searchRecyclerView = mainAct.findViewById(R.id.searchRecyclerView); // 搜索结果Recycler
        goods_frame_layout = mainAct.findViewById(R.id.goods_frame_layout); // 商品页
        goods_type_null = mainAct.findViewById(R.id.goods_type_null); // 无货提示

        tv_manjian_tips = mainAct.findViewById(R.id.tv_manjian_tips);

        ysRecyclerView = mainAct.findViewById(R.id.ys_goods_frame);

        m_ShimmerTextView = mainAct.findViewById(R.id.goods_shimmer_tv_loading); // 闪烁
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000L); // The duration of the animation

        rcv_indicator = mainAct.findViewById(R.id.rcv_indicator);
        il_paging_layout = mainAct.findViewById(R.id.il_paging_layout); // 底部翻页布局
        iv_left_turn = mainAct.findViewById(R.id.iv_left_turn); // 左翻
        iv_end_turn = mainAct.findViewById(R.id.iv_end_turn); // 右翻

        // Page-turn arrows delegate to the paged grid, which handles its own first and last page
        // limits.
        iv_left_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != ysRecyclerView) {
                    ysRecyclerView.previousPage();
                }
            }
        });

        iv_end_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != ysRecyclerView) {
                    ysRecyclerView.nextPage();
                }
            }
        });

        viewGroup = mainAct.findViewById(R.id.viewGroup);

        version_content = mainAct.findViewById(R.id.version_content);

        // Runs after ivKeyboard is bound, because it reads or measures that view.
        getViewHeight();

        // initData builds the goods adapter and the page indicator before the search adapter is
        // attached to its list below.
        initTitleBar();
        initData();

        // searchData is the backing list for the language search results; this class is passed as
        // the click target, so searchClickItem receives the choice.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);
        // The language search layout starts hidden and is shown only by the language button.
        goneViewSearchLayout();

    }

    /**
     * 获取键盘图标的屏幕位置和高度后设置视图高度
     */
    private void getViewHeight() {
        // After the first measurement, later calls reuse the saved location and height. isLoading
        // stays true until onDestroy, so the layout is not measured again.
        if (isLoading) {
            setViewHeight();
            return;
        }
        // The keyboard icon has no position until the first layout pass, so measuring waits for a
        // global layout callback.
        ivKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the measurement runs once rather than on every layout
                // pass.
                ivKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                isLoading = true;
                location = new int[2];
                ivKeyboard.getLocationOnScreen(location);
                ivKeyboardHeight = ivKeyboard.getHeight();
                setViewHeight();
            }
        });

    }

    /**
     * Sizes the goods grid from screen metrics and the keyboard position, applies the configured
     * page shape, and starts auto page turning if enabled. It reads location, so it must run only
     * after getViewHeight has filled it.
     */
    private void setViewHeight() {
        DisplayMetrics dm = m_MainActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int balancePrint = location[0];
        int top = location[1];

        // The bottom advert-tip bar takes an extra 50 px from the space reserved below the grid.
        int advertHeight = TcnShareUseData.getInstance().getAdvertisingTipsPlace() ? 50 : 0;
        int RecyclerViewHeight = 230 + advertHeight;
        // Example: a 1920 px screen, keyboard top at 300, keyboard height 120 and tips at the
        // bottom give 1920 - 300 - 120 - 280 = 1220 px.
        int shopNumberHeight = screenHeight - top - ivKeyboardHeight - RecyclerViewHeight;
        UICommon.getInstance().setRecyclerViewHeight(shopNumberHeight);

        // The setting is expected as "row|column", such as "3|4". Without a "|" the grid keeps its
        // current page size, and non-numeric parts make Integer.parseInt throw.
        String pageShowNumber = TcnShareUseData.getInstance().getPageShowNumber();
        if (ysRecyclerView != null) {
            // String.split takes a regular expression, so the bar is escaped.
            if (pageShowNumber.contains("|")) {
                String[] split = pageShowNumber.split("\\|");
                int row = Integer.parseInt(split[0]);
                int column = Integer.parseInt(split[1]);
                ysRecyclerView.setPageSize(row, column);
            }
            ysRecyclerView.update();

            // With more than ten pages, the indicator strip is widened to half the screen width.
            if (ysRecyclerView.totalPage > 10 && rcv_indicator != null) {
                ViewGroup.LayoutParams layoutParams = rcv_indicator.getLayoutParams();
                layoutParams.width = screenWidth / 2;
                rcv_indicator.setLayoutParams(layoutParams);
            }


            // Resets the grid's idle timestamp and sends message 0 to the grid's own handler to
            // start automatic page turning; onPause removes that message.
            if (TcnShareUseData.getInstance().getAutomaticPageTurn()) {//是否开启自动翻页
                if (ysRecyclerView.handler != null) {
                    ysRecyclerView.lastTime = System.currentTimeMillis();
                    ysRecyclerView.smoothScrollBy(0, 0);
                    ysRecyclerView.handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * Starts cart payment for the given slot list. It resets the shipping tallies and closes any
     * earlier payment dialog. It then picks the card-reader dialog, the YsPay dialog or the
     * default DialogCarWmPay from configuration and connection state. totalNum is set here, so
     * later result events know how many shipments to expect.
     */
    private void selectSlot(List<Integer> buyList) {
        totalNum = buyList.size();
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        // Only one payment dialog exists at a time; the old one is dismissed before a new one is
        // assigned.
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        // Card-reader mode opens a dialog only while isSettlement is true; otherwise the tap does
        // nothing. Events 5001 to 5004 set isSettlement back to true, and event 5000 clears it.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//是否开启纳亚克刷卡器
            TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "", "串口nayax购物车结算 isSettlement = " + isSettlement);
            if (isSettlement) {
                // The dialog reports the cart price. totalPrice keeps the decimal total for the
                // failure settlement, and the integer price goes to the reader with two hint
                // texts.
                m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogCarWmPay.SettlePriceI() {
                    @Override
                    public void totalPrice(int price, BigDecimal totalPrice) {
                        TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "", "纳亚克刷卡器结算" + price);

                        ShopStandFenYeWmCarCodeUIType.this.totalPrice = totalPrice;
                        NaYaCardControl.getInstance().sendCardPrice(price, baseTypeHint53, baseTypeHint54);
                    }
                }, (isPaymentTimeout) -> {
                    if (isPaymentTimeout) {
                        cleanCars();
                    }
                }, goodsNameHashMap);
                // Closing the dialog clears both in-payment flags. The reader is cancelled only if
                // event 5000 has not already accepted a payment.
                m_DialogPay.setOnDismissListener(dialog -> {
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
            // YsPay is used only when it is enabled in configuration and its connection reports
            // connected.
            if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
                // The YsPay dialog opens only when pay info is present and a payment is in
                // progress; otherwise baseTypeHint63 is shown.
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
                // Default cart payment. Its callback always clears isEnterCarPay, and a timeout
                // empties the cart as well.
                m_DialogPay = new DialogCarWmPay(m_MainActivity, (isPaymentTimeout) -> {
                    isEnterCarPay = false;
                    if (isPaymentTimeout) {
                        cleanCars();
                    }
                }, goodsNameHashMap);
                // Dismissal clears only isCarToPay; isEnterCarPay is cleared through the timeout
                // callback or by the shipping-start event.
                m_DialogPay.setOnDismissListener(dialog -> isCarToPay = false);

                m_DialogPay.show();
                isCarToPay = true;
                isEnterCarPay = true;
            }
        }
    }

    /**
     * Shows the age reminder before cart payment. It returns at once if the reminder is already on
     * screen. Confirming continues into selectSlot with the same slot list, and declining does
     * nothing.
     */
    private void showAgeRemind(List<Integer> data, int age) {
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {//如果正在显示中过滤
            return;
        }

        // The dialog is built once and reused; only its listener and age change between calls.
        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);

        }
        // The listener is replaced on every call, so an older pending flow cannot continue after a
        // newer one has opened the dialog.
        ageRemindDialog.setOnAgeRemindListener(isOk -> {
            if (isOk) {
                selectSlot(data);
            }

        });

        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Single-item variant of the reminder. Confirming opens showDialogPay for the given slot.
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

        // Creates the custom-image folder if it is missing, so operators can drop image files into
        // it later.
        File dirSDFile = new File("/sdcard/TcnFolder/DzyImage");
        if (!dirSDFile.exists())
            dirSDFile.mkdirs();

        // Looks first for "<goodsCode>.png", then for "<goodsCode>.jpg", in the DzyImage folder.
        File bmpSDFile = new File("/sdcard/TcnFolder/DzyImage/" + goodsCode + ".png");

        Bitmap bmpDefaultPic;

        // BitmapFactory.decodeFile returns null for unreadable files, which also leads to the
        // default resource below.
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

        // The default drawable is used when neither file exists or decoding failed.
        if (bmpDefaultPic == null) {
            view.setBackgroundResource(defaultImg);
        } else {
            Drawable drawable = new BitmapDrawable(m_MainActivity.getResources(),
                    bmpDefaultPic);
            view.setBackground(drawable);
        }

    }

    /**
     * Builds the goods adapter and the page indicator and connects them to the paged grid. It runs
     * from both onCreate and onResume, so each call replaces the adapter with a fresh one over
     * infos until the next refresh supplies data.
     */
    private void initData() {
        // The paged layout and the auto-scrolling list are alternatives; this screen always shows
        // the paged one.
        if (il_paging_layout != null && m_RecyclerView != null) {
            il_paging_layout.setVisibility(View.VISIBLE);
            m_RecyclerView.setVisibility(View.GONE);

        }

        // The final argument true is passed to the adapter constructor as given; this class
        // receives the tile callbacks.
        shopAdapter = new ShopFenYeWmCodeAdapter(m_MainActivity, infos, this, true);


        // Without the paged grid, neither the indicator nor the adapter is attached.
        if (ysRecyclerView != null) {
            indicatorAdapter = new IndicatorAdapter();
            // Tapping an indicator dot jumps the grid to that page.
            indicatorAdapter.createAdapter(m_MainActivity, null, position -> {
                if (ysRecyclerView != null) {
                    ysRecyclerView.setCurrentPage(position);
                }

            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(m_MainActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_indicator.setLayoutManager(layoutManager);
            rcv_indicator.setAdapter(indicatorAdapter);

            // When the grid reports a page change, the indicator scrolls to it, with position 1
            // mapped to 0 first.
            ysRecyclerView.setSlidListener(position -> {
                if (position == 1) {
                    position = 0;
                }
                rcv_indicator.smoothScrollToPosition(position);
            });
            ysRecyclerView.setIndicator(indicatorAdapter);
            ysRecyclerView.setAdapter(shopAdapter, true);
        }
    }

    /**
     * Total quantity across all cart beans. Example: beans with quantities 2 and 3 give 5. It is
     * recomputed from the list each time rather than read from a counter.
     */
    private int getCarNum() {
        int ret = 0;
        List<GoodsCarBean> shopCarList = CommualCarData.getInstall().getListShop();
        for (GoodsCarBean bean : shopCarList) {
            ret += bean.getNum();
        }
        return ret;
    }

    /**
     * Empties the cart store, refreshes the cart strip, hides the badge and sends code 5 to hide
     * the full-reduction tip. It is called by the clear button, payment timeouts, onPause and the
     * shipping-start event.
     */
    public void cleanCars() {
        // Both cleanData and deleteAll are called on CommualCarData.
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        if (shopCarAdapter != null) {
            shopCarAdapter.refreshData();
        }
        if (shopping_shu_text != null) {
            shopping_shu_text.setText("");
            shopping_shu_text.setVisibility(View.GONE);
        }
        // The tip is hidden through the handler, so it also works when cleanCars is called off the
        // UI thread.
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Prepares the screen each time it returns. It registers the vend listener, refreshes balances
     * and settings, re-sizes and rebuilds the grid, schedules a slot query and a deferred refresh,
     * resets shipping counters and the cart, and starts the advert-text rotation.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered here and unregistered in onPause and onDestroy, so controller
        // events reach this screen only while it is resumed.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();
        showQuickSetupGuide();
        setBalance();

        setCanGiveBalance();

        // Display settings are reloaded on every resume so changes made in the settings screens
        // take effect.
        openEnterBackground = TcnShareUseData.getInstance().getOpenEnterBackground();
        screenInch = TcnShareUseData.getInstance().getScreenInch();
        ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
        automaticPageTurnTime = TcnShareUseData.getInstance().getAutomaticPageTurnTime();

        // Measures the keyboard on the first resume and reuses the saved size afterwards; initData
        // then rebuilds the adapter.
        getViewHeight();
        initData();

        // Eight seconds later, asks the controller for live slots if no slot data has arrived or a
        // refresh was requested. It skips this while the controller is still loading slots. The
        // runnable is stored so onDestroy can cancel it.
        ysRecyclerView.postDelayed(querySlotRunnable = new Runnable() {
            @Override
            public void run() {
                if (!TcnVendIF.getInstance().isLoadingSlot()) {
                    TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "isLoadingSlot false m_listData_count = " + m_listData_count);
                    // The refresh request flag is cleared before querying, so one request causes
                    // only one query.
                    if (m_listData_count <= 0 || TcnShareUseData.getInstance().IsNeedRefreshShopUI()) {
                        TcnShareUseData.getInstance().setNeedRefreshShopUI(false);
                        TcnVendIF.getInstance().queryAliveCoil();
                    }
                }

            }
        }, 8000);

        // showUIType is passed to getGoodsInfoAll during refreshes, so it is reloaded before any
        // refresh starts.
        showUIType = TcnShareUseData.getInstance().getShopUIType();//更新状态
        isChooseLanguage = false;

        // A resume starts with no checkout in progress, which lets dismissAllDialog act again.
        totalNum = 0;
        failAndSuccess = 0;
        if (shopping_shu_text != null) {
            shopping_shu_text.setVisibility(View.GONE);
        }

        isRefresh = false;

        totalNum = 0;
        failAndSuccess = 0;

        // Any standby advert showing on return is hidden, and unless a payment dialog is open, the
        // advert media request is re-issued.
        hideMediaAd();
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        // On the first resume, the view-info request gets one second before message 2 is sent to
        // h; later resumes send it at once.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.sendEmptyMessage(2);
        }

        // With no slot data yet, the shimmer loading text runs until event 1 arrives. Otherwise a
        // full refresh is scheduled one second later through code 809, replacing any earlier
        // pending one.
        List<Coil_info> coil_ins = TcnVendIF.getInstance().getAliveCoil();
        if (coil_ins == null || m_listData_count <= 0 || coil_ins.isEmpty()) {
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
        // The balance hint line follows its own visibility setting, separately from the balance
        // layout.
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }


        // The cart always starts empty after a resume.
        CommualCarData.getInstall().cleanData();
        shopCarAdapter.refreshData();


        // Event 706 enters switchText through VendListener, which re-posts 706 itself, so this
        // single call starts a repeating rotation.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);


    }

    /**
     * Adapter callback used to resolve string resources through the activity.
     */
    @Override
    public String getStrings(int id) {
        return m_MainActivity.getString(id);
    }

    /**
     * Marks the language list as open, re-applies layout parameters to the result list with
     * getParams, and shows it.
     */
    private void visibleSearchLayout() {
        isShowLan = true;
        if (searchViewLayout != null) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the machine id into the title bar. When any of the three newer protocol options is
     * on, environment 0 shows the id alone, 1 appends "T", and any other value appends "D".
     */
    @Override
    protected void initTitleBar() {
        TextView machine_id = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (machine_id != null) {
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int env = TcnShareUseData.getInstance().getCurrentEnvironment();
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

    /**
     * Undoes what onCreate and onResume set up. It clears isLoading so the next screen
     * re-measures, unregisters the listener, releases the advert and standby surfaces, cancels the
     * pending slot query, and tears down the verify dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        // Cleared so the next getViewHeight measures the keyboard icon again on the new layout.
        isLoading = false;

        // The system bar was hidden in initCreatView and is shown again when the screen goes away.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().showSystembar();


        // Each surface's callback is removed from UICommon before the field is nulled, so UICommon
        // no longer draws into a destroyed view.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);

        m_surface_standby_image = null;
        // The pending slot query is removed before the grid reference is dropped; onResume
        // dereferences ysRecyclerView unconditionally.
        if (ysRecyclerView != null) {
            ysRecyclerView.removeCallbacks(querySlotRunnable);
            ysRecyclerView = null;
        }
        // On the screen size SCREEN_INCH[1] with any language other than "中文", the keyboard
        // container is set to a width of 200.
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

        // Listeners are detached before dismiss so tearing down the verify dialog does not run
        // show or dismiss callbacks.
        if (m_DialogVerify != null) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }
        // Called last, after the views and dialogs have been released.
        setBackgroundLanguage();
    }

    /**
     * Shows the advert video surface, unless screen protection is on, the standby image is full
     * screen and an advert is already showing. It returns early if either advert surface is
     * missing.
     */
    private void setPlayVideo() {

        // bPlayVideo is false only when all three conditions hold together.
        final boolean bPlayVideo = !(TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing());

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
        // The image surface is hidden and the video surface is made visible. If nothing is
        // playing, the video surface is first set to GONE before being shown again.
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Mirror of setPlayVideo for the advert image: the image surface is shown whenever at least
     * one of the three screen-protect conditions is false.
     */
    private void setPlayImage() {
        boolean isAdvert = false;
        // isAdvert is the negation of the same three-way condition used by setPlayVideo.
        if ((!TcnShareUseData.getInstance().isShowScreenProtect() || !TcnShareUseData.getInstance().isStandbyImageFullScreen()
                || !UICommon.getInstance().isScreenAdvertShowing())) {
            isAdvert = true;
        }
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }
        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (m_surface_standby_image != null) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        if (isAdvert) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置余额
     */
    private void setBalance() {
        // With balance display off, only the layout is hidden. With it on, the main balance and
        // the temporary balance are added together and shown only when the sum is positive.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            if (wm_balance_text != null) {
                String str = TcnVendIF.getInstance().getBalance();
                String strTemp = TcnVendIF.getInstance().getTemporaryBsBalance();
                // If both balance strings are empty, the views are left exactly as they were.
                if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(strTemp)) {
                    BigDecimal zero = new BigDecimal("0");
                    // An empty string counts as zero; a non-numeric one makes the BigDecimal
                    // constructor throw.
                    BigDecimal a = !TextUtils.isEmpty(str) ? new BigDecimal(str) : zero;
                    BigDecimal zero1 = new BigDecimal("0");
                    BigDecimal b = !TextUtils.isEmpty(strTemp) ? new BigDecimal(strTemp) : zero1;
                    // Example: "2.50" plus "1.00" gives 3.50. The sum is converted and adjusted
                    // before display.
                    a = a.add(b);
                    str = TcnUtility.getAdjustPrice(TcnVendIF.getInstance().setConversionPrice(a + ""));
                    // A sum of zero or less hides both the balance layout and the balance value.
                    if (a.compareTo(BigDecimal.ZERO) > 0) {
                        //显示
                        balace_wm_layout.setVisibility(View.VISIBLE);
                        // For left-side languages the title is hidden and balanceHint7 is prefixed
                        // to the amount; otherwise the separate title stays visible.
                        if (TcnUtility.getLanguageLeft()) {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.GONE);
                                wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(str));
                            }
                        } else {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.VISIBLE);
                                wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(str));
                            }
                        }
                        balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(str));
                        balanceValue.setVisibility(View.VISIBLE);
                    } else {
                        //隐藏
                        balace_wm_layout.setVisibility(View.GONE);
                        balanceValue.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After the base refresh, the goods grid is redrawn so tiles pick up any changed data.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        //更新列表
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes both balance texts and closes the transient dialogs. The payment dialog stays open
     * when UICommon reports that a shipment has succeeded.
     */
    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();

        // Only dismisses; the field keeps its reference, and selectSlot or showDialogPay replace
        // it later.
        if (m_DialogPay !=null && !UICommon.getInstance().isShipSuccessed()) {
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

    //广告语言
    private void switchText(int mShowAdStatus) {
        // Rotates the advert text one line at a time. mShowAdStatus is the index shown last and is
        // passed back in through event 706. tmp and a become the line count sent with the next
        // event.
        int tmp = 0;
        int a = 0;
        if (m_TextSwitcher != null) {
            String textDdvertText = TcnShareUseData.getInstance().getAdvertText();
            String[] texts = null;
            if (!TextUtils.isEmpty(textDdvertText)) {
                textDdvertText = textDdvertText.trim();
                // Lines are split on "\n" only when the trimmed text contains a newline; otherwise
                // the whole text is shown as one line.
                if (textDdvertText.contains("\n")) {
                    texts = textDdvertText.split("\n");
                }
                if (null != texts && texts.length > 0) {
                    tmp = texts.length;
                    // Advances to the next line and wraps after the last. Example: with three
                    // lines, index 2 goes to 0 and index 0 goes to 1.
                    if (mShowAdStatus >= texts.length - 1) {//判断当前个数
                        mShowAdStatus = 0;
                    } else {
                        mShowAdStatus = mShowAdStatus + 1;
                    }
                    m_TextSwitcher.setText(texts[mShowAdStatus]);
                } else {
                    // Single-line text always uses index 0 and reports a count of 1.
                    m_TextSwitcher.setText(textDdvertText);
                    mShowAdStatus = 0;
                    tmp = 1;
                }
                a = tmp;
            }
            // Schedules the next rotation in 10 s. An empty advert text still reschedules with a
            // count of 0, so the loop continues until m_TextSwitcher is null.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, mShowAdStatus, a, -1, 1000 * 10, null);
        }
    }

    /**
     * Shows the standby advert if nothing else is going on. It bails out for open dialogs and
     * shipments. When the standby image time is 0 and the screen was started less than 60 s ago,
     * it asks again in 60 s instead.
     */
    @Override
    public void showMediaAd() {
        // getDialogShow includes the cart shipping dialog, so standby never covers a running
        // shipment.
        if (getDialogShow() || isShipping) {
            return;
        }

        // Math.abs makes the 60 000 ms window symmetric, so a clock set backwards also delays the
        // advert.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0 && Math.abs(System.currentTimeMillis() - mLastStartime) < 60000) {
            TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
            return;
        }

        // The base class runs first; the checks below decide whether this screen actually switches
        // to standby.
        super.showMediaAd();

        if (isDialogShowing) {
            return;
        }
        if (TcnShareUseData.getInstance().isShowScreenProtect() == false) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        // With a payment dialog open, the advert request is re-issued instead of covering the
        // dialog.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }

        //隐藏背景图
        setStandbyAdvert(true);

        // UICommon records that standby is showing; other checks such as setPlayVideo and event
        // 1402 read it.
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * Leaves standby and re-requests advert media. When the standby image time is 0, only the
     * first call gets past the isAdInited latch.
     */
    @Override
    public void hideMediaAd() {
        // isAdInited is set once and never cleared in this class, so with a standby time of 0
        // later calls return immediately.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited) {
                return;
            }
            isAdInited = true;
        }
        // The base class hides first, then the standby screen is removed here.
        super.hideMediaAd();
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Removes the standby screen without re-requesting media. It does nothing when screen
     * protection is off.
     */
    private void hideMediaAdNotRestart() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        //显示背景图
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    //错误提示框
    private void DisplayError(String strText) {

        // Modal error alert. Pressing OK sends message 206 through AppToComControl.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(baseTypeHint17);
        builder.setMessage(strText);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The message is sent only from the positive button; closing the alert another way
                // sends nothing.
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        builder.create().show();
    }

    /**
     * Switches between the shop and the standby screen. The work is posted to goods_frame_layout,
     * so it runs on the UI thread after the current layout pass even when called from another
     * thread.
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // bShow is final so the posted runnable can read it.
        goods_frame_layout.post(new Runnable() {
            @Override
            public void run() {
                boolean isSreenLandStandby = TcnShareUseData.getInstance().isStandbyImageFullScreen();
                // Without full-screen standby, only the standby screen is toggled; the normal
                // advert surfaces are left alone.
                if (isSreenLandStandby == false) {
                    if (bShow == true) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                    return;
                }

                // Full-screen standby also stops the normal advert and hides its surfaces, and
                // restores them when standby ends.
                if (bShow == true) {
                    //隐藏广告图片 停止播放广告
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

                    //显示广告图片
                    if (m_surface_advert_video != null) {
                        m_surface_advert_video.setVisibility(View.VISIBLE);
                    }
                    if (m_surface_advert_image != null) {
                        m_surface_advert_image.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Closes every payment and shipping dialog, but only when no cart checkout is pending. It
     * returns immediately if the activity is finishing.
     */
    private void dismissAllDialog() {
        if (m_MainActivity.isFinishing()) {
            return;
        }

        // Both counters must be 0, so the controller's close-dialog events cannot interrupt a
        // multi-item shipment between results.
        if (totalNum == failAndSuccess && totalNum == 0) {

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
            if (mShippingCarDialog != null) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }
            if (shippingBigCarDialog != null) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
        }
    }

    /**
     * After the base shipping handling, both balance texts are refreshed.
     */
    @Override
    protected void OnHandShipping(int shippingInfo) {
        super.OnHandShipping(shippingInfo);
        setBalance();
        setCanGiveBalance();

    }

    // 可用余额提示
    private void setCanGiveBalance() {
        // Active only when balances are displayed. With the warning option off, the hint is
        // hidden; with it on, the hint shows the amount that can be given.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {//显示余额

            if (TcnShareUseData.getInstance().isBalanceWarning()) {//余额警告
                String str = TcnVendIF.getInstance().getCanGiveBalance();
                // An empty amount leaves the hint unchanged.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                BigDecimal a = new BigDecimal(str);
                str = TcnUtility.getAdjustPrice(a + "");
                // Negative amounts leave the hint text unchanged. For zero or more, the text is
                // balanceHint1, a newline, the converted amount and balanceHint2.
                if (a.compareTo(BigDecimal.ZERO) >= 0) {
                    //显示
                    SpannableStringBuilder style = new SpannableStringBuilder(balanceHint1 + "\n" + TcnVendIF.getInstance().setConversionPrice(str) + balanceHint2);
                    if (balance_hint_text != null) {
                        balance_hint_text.setText(style);
                    }
                    //判断余额警告
                    a.compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning()));
                }
            } else {
                if (balance_hint_text != null) {
                    balance_hint_text.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * After the base handles a language choice, the balance and goods names are refreshed.
     */
    @Override
    public void searchClickItem(YYBean goodsBean) {
        super.searchClickItem(goodsBean);
        setBalance();

        if (shopAdapter != null) {
            // Setting isChooseLanguage stops event 190 code 1990 from overwriting names with
            // goodsNameHashMap until the next resume.
            isChooseLanguage = true;
            shopAdapter.refreshData(goodsNameHashMap);
        }
    }

    /**
     * 点击 "加入购物车"做相应处理
     *
     * @param info
     */
    public void addcars(Coil_info info) {
        // Checks run in order: machine locked, no stock, slot fault, cart total at the limit, too
        // many distinct goods, then stock against the quantity already in the cart. Every
        // rejection clears isAddCars, except the locked check.
        if (TcnVendIF.getInstance().isMachineLocked()) {
            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42);
            showErrorDialog(1, 5, m_MainActivity);
            return;
        }
        // A slot with zero or negative stock is rejected before any cart lookup.
        if (info.getExtant_quantity() <= 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint1);
            isAddCars = false;
            return;
        }
        // Any positive work status counts as a slot fault.
        if (info.getWork_status() > 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint2);
            isAddCars = false;
            return;
        }

        // The limit is re-read on each call, so a configuration change applies to the next add.
        shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
        boolean isAdd = false;
        // The total quantity must be strictly below the limit. Example: with a limit of 5 and 5
        // units already in the cart, the add is refused with the limit appended to carHint6.
        if (CommualCarData.getInstall().getNum() < shopping_car_num) {
            //如果购物车要添加第6种商品
            if (!isFadd(info)) {
                // isFadd refuses a new distinct goods once five are in the cart.
                isAddCars = false;
                TcnUtilityUI.getToast(m_MainActivity, carHint3);
            }
            //购物车里面已经有了 再添加 数量>库存
            //库存 小于 (选商品购物车数量+1)
            else if (info.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(info) + 1)) {
                // Example: stock 3 with 3 units of this slot already in the cart gives 3 < 4, so
                // it is refused.
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
                isAddCars = false;
            } else {
                // The tap came from the add-to-cart button, so the fly-to-cart animation plays
                // first and the strip refreshes afterwards.
                if (isAddCars) {
                    //加入购物车动画
                    showAnimate(mX, mY, info);
                    isAddCars = false;
                    // addWMData and addDataNotContaintwo both receive the slot. Only the boolean
                    // from addDataNotContaintwo decides whether the UI is refreshed.
                    CommualCarData.getInstall().addWMData(info, info.getCoil_id());
                    // If false is returned, no badge, strip or tip update happens.
                    isAdd = CommualCarData.getInstall().addDataNotContaintwo(info);
                    final boolean finalIsAdd = isAdd;
                    // Runs 1000 ms later on the calling thread's looper, the same length as the
                    // animation started above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIsAdd) {

                                if (shopCarAdapter != null) {
                                    shopCarAdapter.refreshData();
                                }
                                if (CommualCarData.getInstall().getNum() <= 0) {
                                    shopping_shu_text.setVisibility(View.GONE);
                                } else {
                                    shopping_shu_text.setVisibility(View.VISIBLE);
                                    if (shopping_shu_text != null) {
                                        shopping_shu_text.setText(getCarNum() + "");
                                    }
                                }
                                //计算购物车里的商品和显示
                                calculateDiscount();
                                TcnUtilityUI.getToast(m_MainActivity, carHint5);
                            }
                        }
                    }, 1000);

                } else {
                    //购物车数量
                    CommualCarData.getInstall().addWMData(info, info.getCoil_id());
                    // Same cart update as the animated path, but the UI refreshes at once.
                    isAdd = CommualCarData.getInstall().addDataNotContaintwo(info);
                    if (isAdd) {

                        if (shopCarAdapter != null) {
                            shopCarAdapter.refreshData();
                        }
                        if (CommualCarData.getInstall().getNum() <= 0) {
                            shopping_shu_text.setVisibility(View.GONE);
                        } else {
                            shopping_shu_text.setVisibility(View.VISIBLE);
                            if (shopping_shu_text != null) {
                                shopping_shu_text.setText(getCarNum() + "");
                            }
                        }
                        calculateDiscount();
                        TcnUtilityUI.getToast(m_MainActivity, carHint5);
                    }
                }
            }
        } else {
            // The configured limit is appended to the message.
            TcnUtilityUI.getToast(m_MainActivity, carHint6 + shopping_car_num);
            isAddCars = false;
        }
    }

    /**
     * 购物车能否再加入该商品
     *
     * @param info
     * @return
     */
    private boolean isFadd(Coil_info info) {
        // Allows up to five distinct goods. Four or fewer lines always pass. Exactly five pass
        // only if this slot id is already one of them, and six or more never pass.
        boolean isFadd = false;
        // Example: with four lines, any fifth goods is accepted.
        if (CommualCarData.getInstall().getListShop().size() <= 4) {
            isFadd = true;
        } else if (CommualCarData.getInstall().getListShop().size() == 5) {
            // Example: with five lines and an id not among them, the loop finds no match and the
            // method returns false.
            for (int i = 0; i < 5; i++) {
                if (((GoodsCarBean) CommualCarData.getInstall().getListShop().get(i)).getCoil_info().getID() == info.getID()) {
                    isFadd = true;
                }
            }
        }
        return isFadd;
    }

    /**
     * "立即购买"
     *
     * @param info
     */
    @Override
    public void ItemClick(UIGoodsInfo info, boolean isPay) {
        if (TcnUtility.isFastClick()) {
            return;
        }

        // An extra double-tap guard for MDB board type 256 when a card is present, on a purchase
        // tap, with a non-Chinese locale.
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256 &&
                TcnVendIF.getInstance().isCardExist() && isPay == false && !Locale.getDefault().getLanguage().equals("zh")) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                return;
            }
        }

        // Touching a tile resets the grid's idle timer so auto page turning waits.
        if (ysRecyclerView != null) {
            ysRecyclerView.lastTime = System.currentTimeMillis();
        }
        selectInfo=info;
        // Example: "11~12~13" gives three slots, so maxSlotNo is 3.
        String[] shop_slot = info.getGoodsSlotMap().split("~");
        whenSlotNo=0;
        findNum =0;
        maxSlotNo = shop_slot.length;
        // A goods with no recorded shipment yields -1, and checkIsShipNext(-1) is then expected to
        // find no entry.
        int goodsCode = getWhenGoodsCodeAndSlotNo(info.getGoods_id());
        // If the recorded slot is flagged ship-next, the next slot after it is used instead. It
        // yields -1 when the recorded slot is the last one or is not in the list.
        if(checkIsShipNext(goodsCode)){
            goodsCode = getGoodsCodeAndSlotNo(shop_slot,info.getGoods_id());
        }
        ProjectLog.print("ShopStandFenYeWmCarCodeUIType", "获取的货道号 = " + goodsCode + "库存 = " + info.getGoods_stock() + "当前商品所有货道号 =" + info.getGoodsSlotMap() + "  aaaa : " + info.toString());
        // Converts the chosen slot number to its index. Example: with "11~12~13" and slot 13,
        // whenSlotNo becomes 2.
        if (goodsCode != -1){
            for (int i = 0; i < shop_slot.length; i++) {
                if (Integer.parseInt(shop_slot[i]) == goodsCode){
                    whenSlotNo = i;
                    break;
                }
            }
        }
        // If the iNextSlotNo setting matches one of this goods' slots, it replaces the index. A
        // match on the last slot starts again from index 0.
        int  iNextSlotNo = TcnShareUseData.getInstance().getOtherDataInt("iNextSlotNo", 0);
        for (int i = 0; i < shop_slot.length; i++) {
            if (shop_slot[i].equals(String.valueOf(iNextSlotNo))) {
                // Example: with iNextSlotNo 13 in "11~12~13", the last entry matches and the index
                // becomes 0.
                if(i==shop_slot.length-1){
                    whenSlotNo = 0;
                }else {
                    whenSlotNo = i;
                }
            }
        }
        //请求次数清0
        queryNumber =0;
        // queryNumber, cleared just above, and isQuery are reset so the new search may examine
        // every slot again.
        isQuery = false;
        // The search can wrap once. It returns null when no slot has stock left beyond the cart's
        // quantity and no fault.
        final Coil_info coilInfo = getCoilInfoSlotNo(shop_slot,info.getGoods_id(),whenSlotNo);
        // When no slot is found, event 190 carries baseTypeHint69 and the screen stays where it
        // is.
        if (coilInfo == null){
            //未找到货道，停留界面，不跳转
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, baseTypeHint69);
            return;
        }
        // Remembered for the direct-purchase request that choiceHeat may send.
        selectNo = coilInfo.getCoil_id();
        choiceHeat(coilInfo,isPay);


    }

    /**
     * Asks about heating first when the board type is 3076 and the slot has a heat time. It then
     * either adds the slot to the cart or requests slot selection for selectNo, depending on
     * isAddCar. A selection request comes back as event 19, which selectGoods handles.
     */
    private void choiceHeat(Coil_info coil_info,boolean isAddCar) {
        // Any other board, or a heat time of zero, skips the dialog.
        if (TcnShareUseData.getInstance().getYsBoardType()== 3076 &&coil_info.getHeatTime()>0){
            PizzaTypeSelectDialog pizzaTypeSelectDialog = new PizzaTypeSelectDialog(m_MainActivity);
            pizzaTypeSelectDialog.setText(coil_info.getPar_name(),goodsNameHashMap,baseTypeHint64,baseTypeHint65,baseTypeHint66);
            pizzaTypeSelectDialog.setSelectListener(new PizzaTypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(boolean check) {
                    if (check) {
                        // The choice is stored per slot as 1 for yes and 0 for no. The lifter
                        // status handler reads it when heating starts; an unset value reads as -1.
                        TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT" +coil_info.getCoil_id(),1);
                    }
                    else {
                        TcnShareUseData.getInstance().setOtherData("CUSTOMER_SELECT_HEAT" +coil_info.getCoil_id(),0);
                    }
                    // The same cart-or-select decision as the no-dialog branch below, taken after
                    // the customer answers.
                    if (isAddCar){
                        addcars(coil_info);
                    }else{
                        SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNoJudgeKeyUI2(selectNo, true);
                    }
                }
            });
            pizzaTypeSelectDialog.show();
        }else {
            // isAddCar carries the isPay flag from ItemClick, which addCarClick always sets to
            // true.
            if (isAddCar){
                addcars(coil_info);
            }
            else{
                SelectGoodsUtil.getInstance(m_MainActivity).reqSelectSlotNoJudgeKeyUI2(selectNo, true);
            }
        }
    }

    /**
     * Add-to-cart button on a tile. It records the tap position for the animation, marks the add
     * flow, and routes through ItemClick with isPay true.
     */
    @Override
    public void addCarClick(UIGoodsInfo selectInfo, boolean nextShop, int mX, int mY) {
        isAddCars = true;
        this.mX = mX;
        this.mY = mY;
        //加入购物车
        ItemClick(selectInfo, true);
    }

    /**
     *@Description 在货道数组中找到该商品上次出货货道的下一个货道，找不到返回-1
     */
    private int getGoodsCodeAndSlotNo(String[] splitSlot, String goodsCode){
        // The configured JSON maps goods code to the last slot it shipped from. A missing map or
        // entry returns -1.
        HashMap<String, Integer> mShipGoodsMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),new TypeToken<HashMap<String, Integer>>(){}.getType());
        int slotNo = -1;
        // Returns the slot after the recorded one. Example: in ["11","12","13"], a record of 12
        // gives 13, and a record of 13 gives -1 because it is last.
        if (mShipGoodsMap != null && mShipGoodsMap.get(goodsCode) != null) {
            int lastSlotNo = mShipGoodsMap.get(goodsCode);
            for (int i = 0; i < splitSlot.length; i++) {
                // Index i is advanced inside the loop to read the next entry before breaking.
                // Integer.valueOf throws on non-numeric entries.
                if (lastSlotNo == Integer.valueOf(splitSlot[i]) && i != splitSlot.length -1){
                    i = i + 1;
                    slotNo = Integer.valueOf(splitSlot[i]);
                    break;
                }
            }
            return slotNo;
        } else {
            return slotNo;
        }
    }

    /**
     * @Description 获取该商品记录的出货货道，没有记录返回-1
     */
    private int getWhenGoodsCodeAndSlotNo(String goodsCode){
        // Same JSON map as getGoodsCodeAndSlotNo; this returns the recorded slot itself, or -1 if
        // there is none.
        HashMap<String, Integer> mShipGoodsMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(),new TypeToken<HashMap<String, Integer>>(){}.getType());
        int slotNo = -1;
        if (null != mShipGoodsMap && null != mShipGoodsMap.get(goodsCode)) {
            slotNo = mShipGoodsMap.get(goodsCode);
            return slotNo;
        } else {
            return slotNo;
        }
    }

    /**
     * Reads a JSON map from slot number to a ship-next flag and returns false when the map, the
     * key or the value is missing.
     */
    private boolean checkIsShipNext(int coilId){
        HashMap<Integer, Boolean> mShipNextMap = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(),new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        // The get() check already excludes missing keys, so containsKey adds nothing new.
        if (mShipNextMap != null && mShipNextMap.get(coilId) != null && mShipNextMap.containsKey(coilId)){
            return mShipNextMap.get(coilId);
        } else {
            return false;
        }
    }

    /**
     * @Description 递归查找有库存且无故障的货道
     */
    private Coil_info getCoilInfoSlotNo(String[] splitSlot, String goodsCode,int whenSlot) {
        // Recursive search along the slot array from whenSlot. A slot is skipped when its stock is
        // below the cart quantity plus one, or when it is faulty. While not every slot has been
        // examined and the ship type index is not 1, a slot already in the cart is skipped too if
        // others exist. coil_info is returned only if an exception occurs.
        Coil_info coil_info = null;
        Coil_info slotCoilInfo;
        try {
            Log.e("aaaaa : ","whenSlot : " + whenSlot + "  maxSlotNo : " + maxSlotNo);
            // queryNumber counts calls. Once it reaches the slot count, isQuery turns on and the
            // already-in-cart rule stops applying on later calls.
            if (queryNumber >= maxSlotNo){//说明所有货道都轮询过一遍
                isQuery = true;
            }else {
                queryNumber = queryNumber + 1;
            }
            // The first overrun wraps to index 0 and records findNum. A second overrun returns
            // null, so the search never loops forever.
            if (whenSlot >= maxSlotNo) {
                // findNum is not 0 only when this search already wrapped once.
                if (findNum != 0){
                    return null;
                }
                // After the wrapped recursive call, this frame continues checking index 0 itself;
                // the recursive result is kept only for the catch path.
                whenSlot = 0;
                findNum = 1;
                // 只在后面出现异常时才使用这次从头查找的结果
                coil_info = getCoilInfoSlotNo(splitSlot, goodsCode,0);
            }
            // Example: for ["11","12"] starting at 1, if slot 12 has no stock the call moves to
            // index 2, wraps, and slot 11 is checked next.
            int slotNo = Integer.valueOf(splitSlot[whenSlot]);
            slotCoilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
            // This test also covers zero stock. Example: stock 2 with 2 units of this slot in the
            // cart gives 2 < 3, so the search moves on.
            if (slotCoilInfo.getExtant_quantity()<(CommualCarData.getInstall().findgoodsNum(slotCoilInfo)+1)){//如果货道货物少于购物车数量加一，继续后面货道
                whenSlot++;
                return getCoilInfoSlotNo(splitSlot, goodsCode, whenSlot);
            }else if (slotCoilInfo.getExtant_quantity() <= 0 ||slotCoilInfo.getWork_status()>0){//无库存或货道故障
                // Zero stock or any positive work status moves the search on.
                whenSlot++;
                return getCoilInfoSlotNo(splitSlot, goodsCode, whenSlot);
            }else if (TcnShareUseData.getInstance().getGoodsCodeShipTypeIndex() != 1 && CommualCarData.getInstall().findgoodsNum(slotCoilInfo) > 0 && splitSlot.length > 1 && !isQuery){ //不是按货道出货，购物车中已有该货道商品，且货道数量大于1，未轮询完时切换到下一个货道继续查找
                // Spreads cart units across the goods' slots. Example: if slot 11 already has a
                // unit in the cart and slot 12 can sell, slot 12 is chosen while isQuery is still
                // false.
                whenSlot++;
                return getCoilInfoSlotNo(splitSlot, goodsCode, whenSlot);
            }
            // Every test passed, so this slot is used.
            return slotCoilInfo;
        } catch (Exception e) {
        // Parsing errors and lookup failures from getCoilInfo land here.
        return coil_info;
        }
    }

    /**
     * @Description 优先购买单个商品按钮以及购物车支付按钮
     */
    private void showDialogPay(Coil_info coil_info) {
        // Opens the single-item payment flow. It closes help, verify and any earlier single-item
        // dialog, resets the shipping counters for one item, then picks the Ipay88, YsPay or
        // default payment dialog from configuration.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }

        // An earlier single-item dialog is closed and dropped, so the checks below build a fresh
        // one.
        if (singleGoodPayDialog != null) {//表示不是第一次购买，先取消弹窗，再继续进行判断支付
            singleGoodPayDialog.dismiss();
            singleGoodPayDialog = null;
        }

        // One expected shipment, with coil_infos holding just this slot so the shipping dialog
        // shows one item.
        totalNum = 1;
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        coil_infos.clear();
        coil_infos.add(coil_info);

        // With Ipay88 enabled, a type-selection dialog comes first, and its choice of pay type,
        // card-only flag and language is passed to the payment dialog.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()){
            Ipay88TypeSelectDialog ipay88TypeSelectDialog = new Ipay88TypeSelectDialog(m_MainActivity);
            ipay88TypeSelectDialog.setSelectListener(new Ipay88TypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(int payType, boolean onlyCreditCard, String lang) {
                    // The dialog is built only if none exists, so repeated selection callbacks do
                    // not stack payment dialogs.
                    if (singleGoodPayDialog == null) {
                        //构建单个商品支付窗口
                        singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil_info, TcnShareUseData.getInstance().getPayTime(),payType,onlyCreditCard,lang, goodsNameHashMap);
                        // The balance callback sets isBalanceShop and moneyIncome; moneyIncome
                        // later stops event 326 from refreshing the balance once.
                        singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {//判断是进行余额支付商品，还是进行其他形式的支付
                            @Override
                            public void setResult(boolean is) {
                                isBalanceShop = is;
                                moneyIncome = is;
                            }
                        });
                        // The shared show and dismiss listeners from the base track dialog state
                        // for every payment type.
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                        singleGoodPayDialog.setOnShowListener(m_ShowListener);
                        // The dialog's own add-to-cart button puts this slot into the cart.
                        singleGoodPayDialog.setAddCarListener(v -> addcars(coil_info));
                        singleGoodPayDialog.show();
                        isCarToPay = true;
                    }
                }
            });
            ipay88TypeSelectDialog.show();

        }else {
            // YsPay is used only when it is enabled and connected; otherwise the default dialog is
            // used.
            if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {//ys365支付,控制柜
                // Without pay info, or with no payment in progress, the flow stops with
                // baseTypeHint63 and opens no dialog.
                if (YsPayUtils.getInstall().getPayTotalInfo().isEmpty() || !YsPayUtils.getInstall().isPaying()) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint63);
                    return;
                }
                m_DialogPay = new DialogYsPay(m_MainActivity);//ys365支付页面
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
                isCarToPay = true;
            } else {//其他支付
                // The default dialog is built with a pay type of -1 and no card-only restriction.
                if (singleGoodPayDialog == null) {
                    //构建单个商品支付窗口
                    singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil_info, TcnShareUseData.getInstance().getPayTime(),-1,false,new DialogWmNewPay.BalanceListener() {
                        @Override
                        public void setResult(boolean is) {
                            isBalanceShop = is;
                        }
                    }, goodsNameHashMap);
                    // Replaces the balance callback given to the constructor with one that also
                    // sets moneyIncome.
                    singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {//判断是进行余额支付商品，还是进行其他形式的支付
                        @Override
                        public void setResult(boolean is) {
                            isBalanceShop = is;
                            moneyIncome = is;
                        }
                    });
                    singleGoodPayDialog.setOnShowListener(m_ShowListener);
                    // In card-reader mode the reader is wired in only while isSettlement is true;
                    // otherwise the shared dismiss listener is used.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",false)) {
                        TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "","isSettlement111  "+isSettlement);
                        // isSettlement is cleared by event 5000 and set again by events 5001 to
                        // 5004.
                        if (isSettlement) {
                            // Records the price for later settlement and builds a one-unit cart
                            // bean at the final price. isOnlyOne makes event 5000 ship just this
                            // bean instead of the cart.
                            singleGoodPayDialog.setSettlePriceIListener(new DialogWmNewPay.SettlePriceI() {
                                @Override
                                public void totalPrice(int selectNo,  BigDecimal price) {
                                    totalPrice = price;
                                    isOnlyOne = true;
                                    mGoodsCarBean = new GoodsCarBean();
                                    mGoodsCarBean.setCoil_info(coil_info);
                                    mGoodsCarBean.setNum(1);
                                    mGoodsCarBean.setSignPrice(coil_info.getFinalPrice());
                                    mGoodsCarBean.setSno(coil_info.getCoil_id());
                                    NaYaCardControl.getInstance().sendCardPrice(selectNo,baseTypeHint53,baseTypeHint54);
                                }
                            });
                            // On close, the base clean-up runs, isOnlyOne is cleared, and the
                            // reader is cancelled unless event 5000 already accepted the payment.
                            singleGoodPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dismissDialogInterface();
                                    isOnlyOne = false;
                                    if (!isNayaxPay) {
                                        NaYaCardControl.getInstance().Cancel();
                                    }
                                }
                            });
                        }else{
                            // Card-reader mode while a settlement is still pending uses the shared
                            // dismiss listener.
                            singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                        }
                    }else {
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                    }


                    // The add-to-cart button inside the dialog adds the same slot to the cart.
                    singleGoodPayDialog.setAddCarListener(new DialogWmNewPay.OnDialogAddCarListener() {
                        @Override
                        public void onAddCarClicked(View view) {
                            addcars(coil_info);
                        }
                    });
                    singleGoodPayDialog.show();
                    isCarToPay = true;
                }
            }
        }
    }

    /**
     *@Description 刷新UI，转换ui数据，删除没有库存的数据再去转化
     */
    private void refreshDataUI(){
        // Full grid rebuild. A worker thread builds refreshData from the controller's goods and
        // alive slots, then a UI-thread block updates visibility, the adapter and paging, and
        // clears isRefresh.
        Runnable refreshDataUIRun = new Runnable() {
            @Override
            public void run() {//如果已经添加货道，重新刷新一次UI，去除没货的数据
                // With a slot count of zero or less, nothing runs and isRefresh keeps the value
                // the caller set.
                if (m_listData_count > 0) {//大于0，表示有数据，需要刷新
                    refreshData.clear();
                    // Number of goods in the current goods type; getGoodsInfoAll is called once
                    // for each index below it.
                    int infoLen = TcnVendIF.getInstance().getGoodsCountAll(UICommon.getInstance().getGoodsType());
                    List<Coil_info> couponS;
                    List<Coil_info> coilAlive = TcnVendIF.getInstance().getAliveCoil();
                    couponS = new ArrayList<>();
                    // Collects alive slots whose discount is enabled with a value of 1 and whose
                    // final price is strictly below the original price. Example: 2.00 against 2.50
                    // is included; 2.50 against 2.50 is not.
                    for (Coil_info aliveCoil : coilAlive) {
                        if (aliveCoil != null) {
                            if (aliveCoil.getEnableDiscount() == 1) {//折扣
                                if(!TextUtils.isEmpty(aliveCoil.getFinalPrice()) && !TextUtils.isEmpty(aliveCoil.getOrgPrice())){
                                    BigDecimal finalPrice = new BigDecimal(aliveCoil.getFinalPrice());
                                    BigDecimal orgPrice = new BigDecimal(aliveCoil.getOrgPrice());
                                    // Non-numeric price strings make the BigDecimal constructors
                                    // throw on this worker thread.
                                    if(finalPrice.compareTo(orgPrice) < 0){
                                        couponS.add(aliveCoil);
                                    }
                                }
                            }
                        }
                    }

                    // Each goods entry gets the discounted-slot list and showUIType.
                    for (int i = 0; i < infoLen; i++) {
                        UIGoodsInfo uiGoodsInfo = TcnVendIF.getInstance().getGoodsInfoAll(i, couponS,showUIType);
                        // In hide-sold-out mode, goods with zero stock are left out of the grid.
                        if (isHintSlot) {//是否隐藏售罄
                            if (uiGoodsInfo.getGoods_stock() > 0) {
                                refreshData.add(uiGoodsInfo);
                            }
                        } else {
                            refreshData.add(uiGoodsInfo);
                        }
                    }

                    // Adapter and view changes must happen on the UI thread, so the results are
                    // handed back here.
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (m_ShimmerTextView!=null) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            // In hide-sold-out mode, an empty list swaps the grid for the sold-out
                            // view, and a non-empty list does the reverse.
                            if (isHintSlot) {//是否隐藏售罄
                                boolean hasStock = refreshData.size() > 0 ? true : false;
                                if (hasStock) {
                                    if (null != ysRecyclerView && ysRecyclerView.getVisibility() == View.GONE) {
                                        ysRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    displaySoldView(false);//有数据
                                } else {
                                    if (null != ysRecyclerView && ysRecyclerView.getVisibility() == View.VISIBLE) {
                                        ysRecyclerView.setVisibility(View.GONE);
                                    }
                                    displaySoldView(true);//空数据
                                }
                            }
                            // The adapter receives the rebuilt list before the grid recomputes its
                            // pages.
                            shopAdapter.refreshData(refreshData);

                            // Page count is recalculated and auto page turning is re-enabled, with
                            // its idle timer reset.
                            if (ysRecyclerView != null) {
                                ysRecyclerView.update();
                                ysRecyclerView.isNeedAutoTurnPage = true;
                                ysRecyclerView.lastTime = System.currentTimeMillis();
                            }
                            // Cleared only here, after the adapter has the new data, so event 1 or
                            // code 809 can start the next rebuild.
                            isRefresh = false;

                        }
                    });
                }
            }
        };
        // The build loop runs on a new thread each call; isRefresh is what stops two from running
        // at once.
        new Thread(refreshDataUIRun).start();
    }

    /**
     * Shipping timeout, run on the Timer's own thread when no final result arrives within 90 s, or
     * 300 s on board type 3076. It closes the shipping dialogs and, if anything shipped, posts a
     * result dialog through handler.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Both dialog fields are cleared so the next shipping-start event builds fresh ones.
            if (shippingBigCarDialog != null) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
            if (mShippingCarDialog != null) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }
            TcnLog.getInstance().LoggerDebug("zgm", "ShopStandFenYeWmCarCodeUIType", "TimerTask", "出货超时");
            // With no successes so far, no result dialog is shown.
            if (successTotal > 0) {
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
     * Updates the tile that sells the given slot after a shipping result or fault. It runs on a
     * worker thread, then applies the change to the adapter on the UI thread. isInventoryReduction
     * is true only for success events and lowers that tile's stock by one.
     */
    private void refreshDataUIItem(int slot, int error, boolean isInventoryReduction) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InfoBean infoBean = null;
                boolean isNeedLocalRefresh = false;//是否需要局部刷新
                // Walks refreshData, adjusting the index when an entry is removed so no entry is
                // skipped.
                for (int i = 0; i < refreshData.size(); i++) {
                    UIGoodsInfo uiGoodsInfo = refreshData.get(i);
                    // isPresenceAvailableSlot returns a bean when this goods entry covers the
                    // slot, and null when it does not.
                    InfoBean bean = isPresenceAvailableSlot(uiGoodsInfo, slot, error);

                    if (bean != null) {
                        // A bean that needs a refresh is kept with its index, so the UI block
                        // redraws that tile with the bean's error as payload.
                        if (bean.isNeedRefresh()) {
                            infoBean = bean;
                            postion = i;
                        }

                        // Example: a stock of 1 becomes 0 after a successful shipment.
                        int allNum = uiGoodsInfo.getGoods_stock() - 1;

                        // Only success events reduce stock; failure and fault events only mark the
                        // tile.
                        if (isInventoryReduction) {
                            uiGoodsInfo.setGoods_stock(allNum);
                            postion = i;
                            //判断库存是否为0 并且 当前为隐藏商品库存为0的模式
                            if (allNum <= 0 && isHintSlot) {
                                // In hide-sold-out mode a tile that reaches zero stock is removed
                                // from the list.
                                refreshData.remove(uiGoodsInfo);//移除UI
                                // The index steps back so the entry that moved into this place is
                                // examined next.
                                i--;
                            }
                            isNeedLocalRefresh = true;//需要局部刷新
                        }
                    }
                }


                TcnVendIF.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "postion = " + postion + " isNeedLocalRefresh = " + isNeedLocalRefresh + " slot = " + slot + " infoBean = " + infoBean);
                // Copies for the UI-thread block, which can only read final locals.
                InfoBean finalInfoBean = infoBean;
                boolean finalIsNeedLocalRefresh = isNeedLocalRefresh;

                // Visibility and adapter updates are posted back to the UI thread.
                m_MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断隐藏售罄商品,才显示界面Item
                        if (isHintSlot) {
                            boolean isDisplayRecyclerView = refreshData.size() > 0;
                            View mRecyclerView = ysRecyclerView;
                            if (isDisplayRecyclerView) {
                                if (mRecyclerView != null && mRecyclerView.getVisibility() == View.GONE) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                                //隐藏售罄View
                                displaySoldView(false);
                            } else {
                                if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                //显示售罄View
                                displaySoldView(true);
                            }
                        }
                        if (m_ShimmerTextView != null) {
                            m_ShimmerTextView.setVisibility(View.GONE);
                        }

                        // A bean that needs a refresh redraws one tile with its error code as
                        // payload. Otherwise a stock change triggers a partial refresh at postion
                        // with payload "0".
                        if (finalInfoBean != null) {
                            shopAdapter.notifyItemChanged(postion, "" + finalInfoBean.getError());
                        } else if (finalIsNeedLocalRefresh) {
                            shopAdapter.refreshData(refreshData, postion,"0");
                        }
                        if (ysRecyclerView != null ){
                            ysRecyclerView.update();
                        }
                    }
                });

            }
        };
        // A new thread for each result, so several results close together run concurrently on
        // refreshData.
        new Thread(runnable).start();
    }

    /**
     * Reached when the controller confirms a selected slot. The add-to-cart flow adds it to the
     * cart; a direct purchase opens the single-item payment dialog.
     */
    private void selectGoods(Coil_info coil_info) {
        if (isAddCars) {
            addcars(coil_info);
        } else {
            showDialogPay(coil_info);
        }
    }

    /**
     * Shows progress for the slot being shipped. Shop model 2 uses ShippingBigCarDialog, built
     * only when none is showing. Other models reuse a showing ShippingCarDialog and move it to
     * this slot, or build one sized by coil_infos.
     */
    private void showShippingDialog(Coil_info coil_info) {
        if (m_MainActivity != null && !m_MainActivity.isDestroyed()) {
            //判读货柜类型
            if (TcnShareUseData.getInstance().getShopModel() == 2) {
                // While a big dialog is showing, later starts leave it unchanged.
                if (shippingBigCarDialog == null || !shippingBigCarDialog.isShowing()) {
                    shippingBigCarDialog = new ShippingBigCarDialog(m_MainActivity, coil_info,coil_infos.size());
                    shippingBigCarDialog.show();
                }
            } else {
                // The showing dialog is reused, so a multi-item cart keeps one progress dialog
                // across its shipments.
                if (mShippingCarDialog != null && mShippingCarDialog.isShowing()){
                   mShippingCarDialog.setShipping(coil_info);
                } else {
                    mShippingCarDialog = new ShippingCarDialog(m_MainActivity,coil_infos.size(),coil_infos);
                    mShippingCarDialog.setShipping(coil_info);
                    mShippingCarDialog.show();
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the grid's pending auto page-turn message so it does not fire while paused.
        if (ysRecyclerView != null) {
            ysRecyclerView.handler.removeMessages(0);//移除对应的任务
        }
        // Leaving the screen always empties the cart.
        cleanCars();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Total price of the slots that shipped successfully, in hundredths. For every success slot it
     * adds the price of each slotOutBeans entry with that slot number, then multiplies by 100. It
     * returns 0 if either list is null.
     */
    private int getSuccessPrice() {
        if (successList == null || slotOutBeans == null) {
            TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "购物车结算 无有效数据");
            return 0;
        }
        BigDecimal bigDecimal = new BigDecimal("0");
        // Example: successList [5] with one entry for slot 5 priced 1.50 gives 150.
        for (int i = 0; i < successList.size(); i++) {
            TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "购物车结算 成功货道" + String.valueOf(successList.get(i)));
            for (int j = 0; j < slotOutBeans.size(); j++) {
                if (successList.get(i) == slotOutBeans.get(j).getSlotNo()) {
                    bigDecimal = bigDecimal.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                    TcnLog.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "ShopStandFenYeWmCarCodeUIType", "购物车结算 累加货道" + String.valueOf(successList.get(i)));
                }
            }
        }

        // Multiplying by 100 before intValue keeps two decimal places; intValue drops anything
        // smaller.
        bigDecimal = bigDecimal.multiply(new BigDecimal(100));
        return bigDecimal.intValue();
    }

    /**
     * Shows the age-proving dialog for the slot unless one is already on screen. Its callback
     * always shows the returned title.
     */
    public void getAgeDialogShowCar(Coil_info coil_info) {

        // A stale, hidden instance is dropped so a fresh dialog is built for this slot.
        if (mWmAgeProvingDialog == null || !mWmAgeProvingDialog.isShowing()) {
            if (mWmAgeProvingDialog != null) {
                mWmAgeProvingDialog = null;
            }

            if (mWmAgeProvingDialog == null){
                mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity,coil_info.getVerifyAge(), coil_info);

                // Success closes the dialog. Failure closes it too, unless the ageDialogDismiss
                // setting is on, in which case it stays open.
                mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback(){

                    @Override
                    public void onCallback(Boolean isProve, String mTitle) {
                        TcnUtilityUI.getToast(m_MainActivity,mTitle);
                        // Nothing else changes on success here; the dialog is closed.
                        if (isProve) {
                            //验证成功
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                        } else {
                            //验证失败
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("ageDialogDismiss",false)){
                                //验证不通过时弹窗不关闭
                            } else {
                                if (mWmAgeProvingDialog != null) {
                                    mWmAgeProvingDialog.dismiss();
                                    mWmAgeProvingDialog = null;
                                }
                            }
                        }
                    }

                });
                mWmAgeProvingDialog.show();
            }
        }

    }

    /**
     * Coin animation after money is inserted. A 36 by 36 coin image flies across item_relat_layout
     * for 1000 ms, accelerating vertically. When it ends the balance is refreshed and the image
     * removed.
     */
    @Override
    public void showAnimate() {

        //支付成功，余额增加动画
        int balanceWidth = item_relat_layout.getWidth() / 2;
        // The start point is the centre of the container.
        int balanceHeight = item_relat_layout.getHeight() / 2;

        float cashTranslationX = 340;
        float cashTranslationY = 540;
        // Screen types 5 and 6 use larger target offsets, 430 by 700 instead of 340 by 540.
        int screenType = TcnVendIF.getInstance().getScreenType();
        if (5 == screenType || 6 == screenType) {
            cashTranslationX = 430;
            cashTranslationY = 700;
        } else {
            cashTranslationX = 340;
            cashTranslationY = 540;
        }
        // A throwaway view is created for each animation and removed when it ends.
        final ImageButton cashImageButton = new ImageButton(m_MainActivity);
        /*這使用Java代碼來添加ImageButton區塊*/
        /*設置ImageButton的圖片*/
        cashImageButton.setBackgroundResource(R.drawable.goods_coin_cash);
        cashImageButton.setX(item_relat_layout.getX() / 2);
        cashImageButton.setY(item_relat_layout.getY() / 2);
        /*將ImageButton添加到RelativeLayout中*/
        item_relat_layout.addView(cashImageButton, 36, 36);
        // Two translations run together, one horizontal and one vertical, so each axis can have
        // its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        // Animation.ABSOLUTE means these are pixel values relative to the view's own position.
        TranslateAnimation translateAnimationx = new TranslateAnimation(Animation.ABSOLUTE, balanceWidth,
                Animation.ABSOLUTE, cashTranslationX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);

        TranslateAnimation translateAnimationy = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, balanceHeight, Animation.ABSOLUTE, cashTranslationY);

        // Only the vertical motion accelerates; the horizontal motion keeps the default
        // interpolator.
        translateAnimationy.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateAnimationy);
        animationSet.addAnimation(translateAnimationx);
        animationSet.setDuration(1000);
        cashImageButton.startAnimation(animationSet);

        // The listener is attached after startAnimation; both calls happen in the same UI-thread
        // step.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The balance text updates when the coin lands.
                setBalance();
                // Removal is posted rather than done inside the animation callback, so the view is
                // not removed while the animation is still finishing.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(cashImageButton);//移除View
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Product fly-to-cart animation. The product image is loaded with GlideUtil and moves from the
     * tapped point toward the cart corner for 1000 ms. The image is removed at the end.
     */
    public void showAnimate(int aimx, int aimy, Coil_info coil_info) {

        //支付成功，商品动画
        int screenType = TcnVendIF.getInstance().getScreenType();
        // Target offsets are 540 by 1200, or 730 by 1800 on screen types 5 and 6.
        float toy = 1200;
        float tox = 540;
        if (5 == screenType || 6 == screenType) {
            tox = 730;
            toy = 1800;
        } else {
            tox = 540;
            toy = 1200;
        }

        // The image loads asynchronously, so a slow load can show an empty view for part of the
        // flight.
        final ImageView productImageButton = new ImageView(m_MainActivity);
        GlideUtil.loadImage(coil_info.getImg_url(), productImageButton);
        // Screen types 5 and 6 use a 120 px image offset further from the container; others use 80
        // px.
        if (5 == screenType || 6 == screenType) {
            productImageButton.setX(item_relat_layout.getX() / 2 + 100 + 70);
            productImageButton.setY(item_relat_layout.getY() / 2 - 100 - 50);
            /*將ImageButton添加到RelativeLayout中*/
            item_relat_layout.addView(productImageButton, 120, 120);
        } else {
            productImageButton.setX(item_relat_layout.getX() / 2 + 100);
            productImageButton.setY(item_relat_layout.getY() / 2 - 100);
            /*將ImageButton添加到RelativeLayout中*/
            item_relat_layout.addView(productImageButton, 80, 80);
        }
        // Same two-axis setup as the coin animation, starting from aimx and aimy.
        AnimationSet productAnimationSet = new AnimationSet(false);
        // Starts at the tap x passed to addCarClick and ends at tox.
        TranslateAnimation productTranslateAnimationx = new TranslateAnimation(Animation.ABSOLUTE, aimx,
                Animation.ABSOLUTE, tox, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        TranslateAnimation productTranslateAnimationy = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, aimy, Animation.ABSOLUTE, toy);
        productTranslateAnimationy.setInterpolator(new AccelerateInterpolator());
        productAnimationSet.addAnimation(productTranslateAnimationy);
        productAnimationSet.addAnimation(productTranslateAnimationx);
        productAnimationSet.setDuration(1000);
        productImageButton.startAnimation(productAnimationSet);
        productAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(productImageButton);//移除View
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Works out the full-reduction tip for the cart on a worker thread and sends code 3, 4 or 5 to
     * handler.
     */
    private void calculateDiscount() {
        // Parsing runs off the UI thread; only the resulting message touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 0;//赠送数量
                int count = 0;//购物车内总量
                String numValue = "";//赠送阀值
                boolean isDiscount = false;
                DiscountExtraData discountExtraData = null;
                // Only lines whose otherParam2 JSON has type 1 take part. The first such line sets
                // the threshold value and gift count, and later lines count only if their
                // threshold value matches. count counts lines, not units.
                for (GoodsCarBean goodsCarBean : CommualCarData.getInstall().getListShop()) {
                    // Lines with no extra data are ignored.
                    if (!TextUtils.isEmpty(goodsCarBean.getCoil_info().getOtherParam2())) {
                        Gson gson = new Gson();
                        discountExtraData = gson.fromJson(goodsCarBean.getCoil_info().getOtherParam2(), DiscountExtraData.class);
                        // Malformed JSON makes Gson throw on this worker thread.
                        if (discountExtraData.getType() == 1) {//满减商品
                            // numValue keeps the first line's value. A later line with a different
                            // value resets the counters, but the value itself is not replaced.
                            if (!TextUtils.isEmpty(numValue)) {//阀值相同的商品参加满减活动
                                if (numValue.equals(discountExtraData.getNumValue())) {
                                    count = count + 1;
                                } else {
                                    //阀值不同时清空计数,继续遍历
                                    num = 0;
                                    // Example: lines with values "10", "10", "20" give count 1,
                                    // then 2, then a reset to 0 with isDiscount false, so code 5
                                    // hides the tip.
                                    count = 0;
                                    isDiscount = false;
                                    continue;
                                }

                            } else {
                                // The first qualifying line sets the threshold values and counts
                                // 1.
                                count = count + 1;
                                num = discountExtraData.getNum();
                                numValue = discountExtraData.getNumValue();
                            }
                            isDiscount = true;

                        }
                    }
                }
                // No qualifying line, or a reset on the last qualifying line, hides the tip.
                if (!isDiscount) {//无满减活动
                    handler.sendEmptyMessage(5);
                    return;
                }
                //可以赠送的商品数量
                ManJianBean manJianBean = new ManJianBean();
                // The values passed on are the count, the gift count and the threshold value from
                // the first qualifying line.
                manJianBean.setCount(count);
                manJianBean.setZkNum(num);
                manJianBean.setZkValue(numValue);
                Message message = new Message();
                message.obj = manJianBean;
                // The discount method is read from the last line that had extra data, not
                // necessarily the one that set the threshold.
                if (handler != null) {
                    //计算方式 1。通用模式,  2。比例模式
                    if (discountExtraData.getDiscountMethod() == 1) {
                        // Method 1 goes to code 3, which adds the currency unit; any other method
                        // goes to code 4.
                        message.what = 3;
                    } else {//比例模式
                        message.what = 4;
                    }
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Shows the tip view if it is hidden and formats the tip with the line count and the threshold
     * value.
     */
    private void setMjViewTips(ManJianBean manJianBean, String tips) {
        if (tv_manjian_tips != null && tv_manjian_tips.getVisibility() == View.GONE) {
            tv_manjian_tips.setVisibility(View.VISIBLE);
        }
        if (tv_manjian_tips != null) {
            // tips is a format string that receives count first and the value second.
            tv_manjian_tips.setText(String.format(tips, manJianBean.getCount(), manJianBean.getZkValue()));
        }

    }

    /**
     * Extends the base dialog check with the cart shipping dialog, so showMediaAd treats an active
     * cart shipment as an open dialog.
     */
    @Override
    public boolean getDialogShow() {
        boolean show = super.getDialogShow();
        if (show){
            return true;
        }

        //判断购物车出货过程弹窗
        if ((mShippingCarDialog != null && mShippingCarDialog.isShowing())){
            // Only ShippingCarDialog is checked here; the big-cart dialog is not.
            return true;
        }

        return false;
    }

	/**
	 * Receives every controller event while registered, between onResume and onPause. Each event
	 * id selects one reaction: balance refresh, toasts, dialogs, shipping progress and results,
	 * advert switching, or keypad input. Ids not listed go to the base addLister.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
    {
        @Override
        public void VendEvent(final VendEventInfo cEventInfo)
        {
            // m_iEventID chooses the branch; the m_lParam fields carry event-specific values.
            switch (cEventInfo.m_iEventID)
            {
                // These ids are received but deliberately left without effect.
                case 9:
                case 98:
                case 99:
                    break;
                // Shows baseTypeHint18 through getToastAndShow with the argument 1.
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, 1);
                    break;
                case 36:
                    initTextAd();
                    break;
                // A param1 of 1 shows standby media; any other value hides it.
                case 37:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1)
                    {
                        showMediaAd();
                    } else
                    {
                        hideMediaAd();
                    }
                    break;
                // Closes dialogs only when no cart shipment is pending; see dismissAllDialog.
                case 94:
                    dismissAllDialog();
                    break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;

                // Slot data has arrived. param1 is the alive slot count and becomes
                // m_listData_count, which gates refreshDataUI and the delayed query in onResume.
                case 1:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // Stored before the refresh starts, because refreshDataUI does nothing while
                    // the count is zero or less.
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!isRefresh)
                    {
                        isRefresh = true;
                        refreshDataUI();
                    }
                    // The sell-date controller, when present, gets the fresh alive-slot list.
                    if (null != sellDateController)
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    break;

                // These events all refresh the balance display.
                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;

                // A shipment has started for slot param1. It flags shipping, stops auto page
                // turning, clears the cart and closes the payment dialogs, then shows the shipping
                // dialog and restarts the timeout.
                case 15:
                {
                    // isShipping stops showMediaAd from covering the screen, and isRefresh holds
                    // off full rebuilds during shipping.
                    isShipping = true;
                    isRefresh = true;
                    isAddCars = false;
                    isEnterCarPay = false;
                    // Auto page turning is paused while goods are shipping.
                    if (ysRecyclerView != null)
                    {
                        ysRecyclerView.isNeedAutoTurnPage = false;//禁止滚动
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "--出货成中--" + cEventInfo.toString());
                    // Saved for the heating lookup in the lifter status handler.
                    curSlotId = cEventInfo.m_lParam1;
                    UICommon.getInstance().setCanRefund(true);
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);
                    // The cart is emptied as soon as shipping starts, so its contents cannot be
                    // paid again; coil_infos still holds the slot list for the dialog.
                    cleanCars();
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                    // The payment dialog is closed and dropped once shipping starts.
                    if (null != m_DialogPay)
                    {
                        m_DialogPay.dismiss();
                        m_DialogPay = null;
                    }

                    // setCancelNayax(false) is called before dismiss.
                    if (singleGoodPayDialog != null)
                    {
                        singleGoodPayDialog.setCancelNayax(false);
                        singleGoodPayDialog.dismiss();
                        singleGoodPayDialog = null;
                    }

                    // Uses coil_infos, filled at checkout, to size the progress dialog.
                    showShippingDialog(coilInfo);
                    // Only one timeout exists at a time; each new shipment restarts the countdown.
                    if (timer != null)
                        timer.cancel();
                    timer = new Timer();
                    // 出货中等待出货结果的超时时长
                    long time = 90000;
                    // Board type 3076 gets 300 000 ms instead of 90 000 ms before MyTimerTask
                    // runs.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 3076)
                    {
                        time = 300000;
                    }
                    // A new Timer is created for each start, because a cancelled Timer cannot be
                    // rescheduled.
                    timer.schedule(new MyTimerTask(), time);
                    break;
                }
                // Slot param1 shipped successfully. The result is counted and the tile refresh is
                // scheduled. In card-reader mode the price is added to the success sum, and the
                // result is reported to WMCarRequest. On the last expected result, the dialogs
                // close, a receipt or result dialog appears, and payments are settled.
                case 16:
                {
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "--出货成功--" + cEventInfo.toString() + " isNayaxPay = " + isNayaxPay);
                    // Both counters rise. Example: with totalNum 3, results success, fail, success
                    // bring failAndSuccess to 3 and the final block runs.
                    failAndSuccess++;
                    successTotal++;
                    successList.add(cEventInfo.m_lParam1);
                    isShipping = false;
                    isRefresh = true;
                    if (ysRecyclerView != null)
                    {
                        ysRecyclerView.isNeedAutoTurnPage = true;//可以滚动
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    // Only the latest pending tile refresh is kept, and it reduces stock because
                    // obj is true.
                    if (handler!=null)
                    {
                        // A pending code 2 message is removed first, so rapid successes send only
                        // the last slot's refresh.
                        handler.removeMessages(2);
                        Message message=new Message();
                        message.what=2;
                        message.arg1=cEventInfo.m_lParam1;
                        message.arg2=cEventInfo.m_lParam2;
                        message.obj=true;
                        handler.sendMessageDelayed(message,1500);
                    }

                    // In card-reader mode, adds the price of the first slotOutBeans entry for this
                    // slot to the running success total.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                    {
                        for (SlotOutBean carBean : slotOutBeans)
                        {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo())
                            {
                                if (success == null)
                                {
                                    success = new BigDecimal(carBean.getPircer());
                                } else
                                {
                                    success = success.add(new BigDecimal(carBean.getPircer()));
                                }
                                break;
                            }

                        }
                    }

                    // The shipping result, with params 1, 5 and 7, is always reported to
                    // WMCarRequest, even before the final block.
                    WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(),cEventInfo.GetlParam7());
                    // totalNum 0 makes every result final; this covers shipments not started from
                    // this screen's checkout.
                    if (totalNum == failAndSuccess||totalNum==0)
                    {
                        if (mShippingCarDialog != null)
                        {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (shippingBigCarDialog != null)
                        {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        // Any earlier result dialog is closed so only the new summary shows.
                        if (mDialogResultCarWm!=null)
                        {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm=null;
                        }

                        // The last result arrived, so the timeout is cancelled.
                        if (timer != null)
                        {
                            timer.cancel();
                        }
                        // 打印小票
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false))
                        {
                            // The receipt lists successful slots first, then failed slots.
                            List<Coil_info> carBeans = new ArrayList<>();
                            for (int i = 0; i < successList.size(); i++)
                            {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
                            }
                            for (int i = 0; i < failList.size(); i++) {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
                            }
                            // With no successes, no receipt is printed; the result dialog appears
                            // and the receipt data is cleared instead.
                            if (successList.size() > 0)
                            {
                                showPrintReceiptDialog(carBeans, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
                            }else {
                                mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                                mDialogResultCarWm.show();
                                ProviderControl.getInstance().printReceiptClear(0);
                            }

                        } else
                        {
                            mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                            mDialogResultCarWm.show();
                            ProviderControl.getInstance().printReceiptClear(0);
                        }


                        // With YsPay on, the last success is reported through refundPay with true.
                        if (TcnShareUseData.getInstance().getYsPayInfo())
                        {
                            YsPayUtils.getInstall().refundPay(true, cEventInfo.GetlParam1());
                        }

                        // Card-reader settlement of the success total in hundredths runs only for
                        // a reader payment that has a success sum and a param7 of "NAYAKE".
                        if (isNayaxPay)
                        {
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                            {

                                // Example: a success sum of 3.50 is settled as 350.
                                if (success != null && "NAYAKE".equals(cEventInfo.GetlParam7()))
                                {
                                    NaYaCardControl.getInstance().Settlement(success.multiply(new BigDecimal(100)).intValue(), 0, 1, 0);
                                }
                                success = null;
                            }

                        }
                        // Cleared at the end of every final success, whatever the payment type.
                        isNayaxPay = false;
                    }


                    // Intermediate successes in a multi-item YsPay shipment are reported here; the
                    // final one was reported above.
                    if (TcnShareUseData.getInstance().getYsPayInfo() && totalNum != failAndSuccess && totalNum != 0)
                    {
                        YsPayUtils.getInstall().refundPay(true, cEventInfo.GetlParam1());
                    }

                    break;
                }

                // Slot param1 failed with error param2. The failure is recorded and the tile
                // refresh is scheduled without reducing stock. The failed price is added in
                // card-reader mode, and the last result settles the reader for the amount actually
                // shipped.
                case 17:
                {
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "--出货失败--" + cEventInfo.toString() + " isNayaxPay = " + isNayaxPay);
                    // A failure counts toward completion but not toward successTotal.
                    failAndSuccess++;
                    isShipping = false;
                    isRefresh = true;
                    // The FailStatus keeps param2 as the error and param1 as the slot, for the
                    // result dialog and the receipt.
                    FailStatus status=new FailStatus();
                    status.setError(cEventInfo.m_lParam2);
                    status.setSlot(cEventInfo.m_lParam1);
                    failList.add(status);
                    if (ysRecyclerView != null)
                    {
                        ysRecyclerView.isNeedAutoTurnPage = true;//可以滚动
                        ysRecyclerView.lastTime = System.currentTimeMillis();
                    }
                    // Unlike the success path, an earlier pending tile refresh is not removed
                    // here.
                    if (handler!=null)
                    {
                        Message message=new Message();
                        message.what=2;
                        message.arg1=cEventInfo.m_lParam1;
                        message.arg2=cEventInfo.m_lParam2;
                        message.obj=false;
                        handler.sendMessageDelayed(message,1500);
                    }

                    // Adds the price of the first slotOutBeans entry for this slot to the running
                    // failed total.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                    {
                        for (SlotOutBean carBean : slotOutBeans)
                        {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo())
                            {
                                if (fail == null)
                                {
                                    fail = new BigDecimal(carBean.getPircer());
                                } else
                                {
                                    fail = fail.add(new BigDecimal(carBean.getPircer()));
                                }
                                TcnLog.getInstance().LoggerInfo("ShopStandFenYeWmCarCodeUIType", "", "", " 出货失败  fail : " + (fail == null ? "null" : fail.toString()) + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
                                break;
                            }
                        }
                    }
                    // The failure is reported to WMCarRequest with the same parameters as a
                    // success.
                    WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(),cEventInfo.GetlParam7());
                    // Same completion test as the success branch; the receipt and result dialogs
                    // below match it as well.
                    if (totalNum == failAndSuccess||totalNum==0)
                    {
                        if (mShippingCarDialog != null)
                        {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (shippingBigCarDialog != null)
                        {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        if (mDialogResultCarWm!=null)
                        {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm=null;
                        }
                        if (timer != null)
                        {
                            timer.cancel();
                        }
                        // 打印小票
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("PrintReceiptEnable", false))
                        {
                            List<Coil_info> carBeans = new ArrayList<>();
                            for (int i = 0; i < successList.size(); i++)
                            {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(successList.get(i)));
                            }
                            for (int i = 0; i < failList.size(); i++) {
                                carBeans.add(TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot()));
                            }
                            if (successList.size() > 0)
                            {
                                showPrintReceiptDialog(carBeans, cEventInfo.GetlParam7(),successList,failList,cEventInfo.GetlParam5());
                            }else {
                                mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                                mDialogResultCarWm.show();
                                ProviderControl.getInstance().printReceiptClear(0);
                            }
                        } else
                        {
                            mDialogResultCarWm = new DialogResultCarWm(m_MainActivity,successList,failList);
                            mDialogResultCarWm.show();
                            ProviderControl.getInstance().printReceiptClear(0);
                        }

                        // Card-reader settlement on a final failure uses totalPrice, which
                        // selectSlot or the single-item settle callback recorded in hundredths.
                        if (isNayaxPay)
                        {
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false))
                            {
                                if (fail != null && "NAYAKE".equals(cEventInfo.GetlParam7()))
                                {
                                    // Failed total converted to hundredths for comparison with
                                    // totalPrice.
                                    BigDecimal multiply = fail.multiply(new BigDecimal(100));

                                    // If everything failed, the full totalPrice is settled with
                                    // the second argument set to 1. Example: totalPrice 500 and
                                    // failed 5.00 give 500 against 500.
                                    if (multiply.intValue() == totalPrice.intValue())
                                    {
                                        NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);
                                        fail = null;
                                        failure = null;
                                    } else
                                    {
                                        // Otherwise the failed amount is subtracted. Example:
                                        // totalPrice 500 and failed 1.50 give a settlement of 350.
                                        NaYaCardControl.getInstance().Settlement(totalPrice.subtract(multiply).intValue(), 0, 1, 0);
                                        fail = null;
                                        failure = null;
                                    }

                                }
                            }
                        }

                        isNayaxPay = false;//流程结束时改为false
                    }

                    // With YsPay on, every failure is reported through refundPay with false, final
                    // or not.
                    if (TcnShareUseData.getInstance().getYsPayInfo())
                    {
                        YsPayUtils.getInstall().refundPay(false, cEventInfo.GetlParam1());
                    }

                    break;
                }

                // Shows the slot and error text using baseTypeHint9 and baseTypeHint13.
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;

                // Slot selection confirmed; selectGoods continues with the cart or payment flow
                // for that slot.
                case 19:
                    selectGoods(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1));
                    break;
                // Shows the error toast, closes dialogs when no checkout is pending, and shows the
                // machine-error icon and dialog.
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());// 真抱歉，兑币失败！
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;

                // A positive slot number is included in the toast, followed by the custom sold-out
                // text or baseTypeHint16 when that text is empty.
                case 21:
                    if (cEventInfo.m_lParam1 > 0)
                    {
                        // A custom sold-out text from configuration takes priority over the
                        // default hint.
                        String soldOutText = TcnShareUseData.getInstance().getSoldOutText();
                        if (TextUtils.isEmpty(soldOutText))
                        {
                            soldOutText = baseTypeHint16;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + soldOutText);
                    } else
                    {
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

                // Received but left without effect on this screen.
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

                // Reads param4 without any visible effect.
                case 32:
                    if (cEventInfo.m_lParam4 != null)
                    {
                        cEventInfo.m_lParam4.length();
                    }
                    break;

                // Events 40 to 42 each open the modal error alert with their own hint.
                case 40:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(baseTypeHint19);
                    break;
                case 41:
                    DisplayError(baseTypeHint20);
                    break;
                case 42:
                    DisplayError(baseTypeHint21);
                    break;

                // Like event 94, closes dialogs only when no cart shipment is pending.
                case 47:
                    dismissAllDialog();
                    break;
                // Return to the main menu. On a user main board with version over 22 and a data
                // type other than DATA_TYPE[0], it does nothing. Other boards also hide standby
                // media and run keyClickBack.
                case 48:
                    if (TcnVendIF.getInstance().isUserMainBoard())
                    {
                        // The break here leaves the switch without calling backMainMenu.
                        if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()))
                        {
                            break;
                        }
                        backMainMenu();
                    } else
                    {
                        // Standby media is hidden first, so the menu is visible after going back.
                        if (UICommon.getInstance().isScreenAdvertShowing())
                        {
                            hideMediaAd();
                        }
                        backMainMenu();
                        keyClickBack();
                    }
                    break;

                // Fault on slot param1. Shows the machine error and schedules a tile refresh
                // without stock reduction, replacing any pending one.
                case 51:
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    // obj false means the tile is marked but its stock is left unchanged.
                    if (handler!=null)
                    {
                        handler.removeMessages(2);
                        Message message=new Message();
                        message.what=2;
                        message.arg1=cEventInfo.m_lParam1;
                        message.arg2=cEventInfo.m_lParam2;
                        message.obj=false;
                        handler.sendMessageDelayed(message,1500);
                    }
                    break;

                // Events 66 and 72 switch to the advert video; event 71 switches to the advert
                // image.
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
                // The screen background bitmap is reloaded.
                case 75:
                    if (m_DialogHelp != null)
                    {
                        m_DialogHelp.refsh();
                    }
                    break;
                // The clock text in the title bar comes from param4.
                case 77:
                    if (m_main_time != null)
                    {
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
                // replenishWithOnekey receives slot param1.
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;

                // Slot numbers below 1000 use baseTypeHint9 as prefix; 1000 and above use
                // baseTypeHint1.
                case 158:
                    if (cEventInfo.m_lParam1 < 1000)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;

                // Events 170 to 178 drive one shared progress dialog. 170, 172, 174 and 176 create
                // it if needed and show a start message. 171 and 173 show a result chosen by
                // whether param1 is 1 and then dismiss.
                case 170:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;
                // Without an existing dialog the result is ignored.
                case 171:
                    if (m_upProgress == null)
                    {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1)
                    {
                        m_upProgress.show(baseTypeHint23, baseTypeHint25);
                    } else
                    {
                        m_upProgress.show(baseTypeHint23, baseTypeHint26);
                    }
                    // Dismissed right after the result text is set, so the result is visible only
                    // briefly.
                    m_upProgress.dismiss();
                    break;
                case 172:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint27, baseTypeHint28);
                    break;
                case 173:
                    if (m_upProgress != null)
                    {
                        if (cEventInfo.m_lParam1 == 1)
                        {
                            m_upProgress.show(baseTypeHint27, baseTypeHint29);
                        } else
                        {
                            m_upProgress.show(baseTypeHint27, baseTypeHint30);
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;
                // Unlike 171 and 173, the result is shown without dismissing; 178 closes it later.
                case 175:
                    if (m_upProgress == null)
                    {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1)
                    {
                        m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    } else
                    {
                        m_upProgress.show(baseTypeHint31, baseTypeHint33);
                    }
                    // Event 177 updates the text and 178 closes the dialog, each only if it
                    // exists.
                    break;
                case 176:
                    if (m_upProgress == null)
                    {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (m_upProgress != null)
                    {
                        m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    }
                    break;
                case 178:
                    if (m_upProgress != null)
                    {
                        m_upProgress.dismiss();
                    }
                    break;

                // Sub-events are chosen by param1. Most show a fixed hint. 1990 refreshes balance
                // and names, 1998 handles age checks, 9996 closes payment dialogs, and 9994 clears
                // slot info. Unknown codes show param4 as text.
                case 190:
                    if (cEventInfo.m_lParam1 == 1234)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint74, 0).show();
                    } else if (cEventInfo.m_lParam1 == 1990)
                    {
                        // After the balance, names are refreshed from goodsNameHashMap unless a
                        // language was chosen since the last resume.
                        setBalance();
                        // isChooseLanguage is set by searchClickItem and cleared by onResume.
                        if (!isChooseLanguage)
                        {
                            if (shopAdapter != null)
                            {
                                shopAdapter.refreshData(goodsNameHashMap);
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 1998)
                    {
                        // param3 2 closes the age dialog and the payment dialog. param3 3 does
                        // nothing. Any other value opens the age-proving dialog for slot param2.
                        if (cEventInfo.m_lParam3 == 2)
                        {
                            if (mWmAgeProvingDialog != null)
                            {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if (m_DialogPay != null)
                            {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                        } else if (cEventInfo.m_lParam3 != 3)
                        {
                            // getAgeDialogShowCar does nothing while an age dialog is already on
                            // screen.
                            getAgeDialogShowCar(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 7777)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 1999)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9999)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9998)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9997)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9996)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, 0).show();
                        // Both payment dialogs are dismissed but their fields are kept.
                        if (m_DialogPay != null)
                        {
                            m_DialogPay.dismiss();
                        }
                        if (singleGoodPayDialog != null)
                        {
                            singleGoodPayDialog.dismiss();
                        }
                    } else if (cEventInfo.m_lParam1 == 9995)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, 0).show();
                    } else if (cEventInfo.m_lParam1 == 9994)
                    {
                        // Slot information is cleared in the controller; the grid is not rebuilt
                        // here.
                        TcnVendIF.getInstance().clearSlotInfo();
                    } else if (cEventInfo.m_lParam1 == 1994)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, 0).show();
                    } else
                    {
                        // Any other code shows param4 as a toast.
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                    }
                    break;

                case 191:
                    if (title_bar_temperature != null)
                    {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                // Both events close the activity; onPause and onDestroy then run their clean-up.
                case 251:
                case 729:
                    m_MainActivity.finish();
                    break;
                // Opens the out dialog with baseTypeHint40 for 20; event 258 closes and drops it.
                case 257:
                    if (m_OutDialog == null)
                    {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
                    }
                    m_OutDialog.setText(baseTypeHint40);
                    // The dialog is reused when it exists, and its text and time are reset each
                    // time.
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                case 258:
                    if (m_OutDialog != null)
                    {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;
                case 260:
                    initTextAd();
                    break;
                case 265:
                    if (m_DialogSetDeviceInfo != null)
                    {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
                    break;

                // Money inserted, amount in param4. The amount toast, with the unit placed by
                // isUnit, and the coin animation are skipped when the temporary-bill option is on.
                case 310:
                    // With the temporary-bill option on, the event has no visible effect.
                    if(!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit) {
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                        }
                        showAnimate();
                    }
                    break;
                // The toast always appears. The coin animation runs only for a non-empty amount
                // above zero; a non-numeric amount makes BigDecimal throw.
                case 311:
                    if (isUnit)
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                    else
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                    // Empty text is tested first, so the BigDecimal constructor never sees an
                    // empty string.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) showAnimate();
                    break;

                // param1 -1 shows baseTypeHint22 and param1 0 shows param4. Other values do
                // nothing.
                case 313:
                    if (cEventInfo.m_lParam1 == -1)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0)
                    {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else
                        {
                            // Both branches show param4.
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                // Same as 313, but an empty param4 falls back to baseTypeHint37.
                case 314:
                    if (cEventInfo.m_lParam1 == -1)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0)
                    {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else
                        {
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37, TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 324:
                    setCanGiveBalance();
                    break;

                // A positive amount shows the toast and the coin animation. Zero or less closes
                // the tips dialog and refreshes the balance, unless moneyIncome was set by a
                // payment dialog, in which case that flag is cleared once instead.
                case 326:
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4))
                    {
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0)
                        {
                            if (isUnit)
                            {
                                TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            } else
                            {
                                TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                            }
                            showAnimate();
                        } else
                        {
                            // Closing the tips dialog happens for every non-positive amount.
                            closeTipsDialog();
                            // moneyIncome skips exactly one balance refresh and then resets.
                            if (!moneyIncome)
                                setBalance();
                            else moneyIncome = false;
                        }
                    }
                    break;

                // Reads a parameter without any visible effect.
                case 330:
                case 470:
                {
                    int slot = cEventInfo.m_lParam1;
                    break;
                }
                case 702:
                {
                    int param2 = cEventInfo.m_lParam2;
                    break;
                }

                // Selection failed. param1 1996 shows the flow error. Otherwise param2 decides: 0
                // shows either a type-2 result dialog or param4, 25712 shows baseTypeHint70, and
                // anything else shows the slot and code.
                case 337:
                    TcnLog.getInstance().LoggerInfo("", "", "xxx", "COMMAND_SELECT_FAIL cEventInfo=" + cEventInfo);
                    // The flow-error icon and an error dialog with arguments 0 and 10.
                    if (cEventInfo.m_lParam1 == 1996)
                    {
                        showFlowError();
                        showErrorDialog(0, 10, m_MainActivity);
                    } else if (cEventInfo.m_lParam2 == 0)
                    {
                        // param3 2 replaces any open type-2 result dialog with a new one.
                        if (cEventInfo.m_lParam3==2)
                        {
                            if (m_DialogResultWm2 != null)
                            {
                                m_DialogResultWm2.dismiss();
                            }
                            m_DialogResultWm2 = new DialogResultWm(m_MainActivity, 2, null);
                            m_DialogResultWm2.show();
                            TcnUtilityUI.getToast(m_MainActivity, baseTypeHint46);
                        } else
                        {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam2 == 25712)
                    {
                        // This param2 value gets its own hint.
                        TcnUtilityUI.getToast(m_MainActivity,baseTypeHint70);
                    } else//机器故障
                    {
                        // Shows the slot and error code using baseTypeHint9 and baseTypeHint13.
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                // Lifter status, chosen by param1. 3 shows an error, 1 closes result dialogs, 8
                // shows a countdown from param3, 7 and 9 update the out dialog, and 4 shows
                // heating time. Any other param1 is checked against param2 codes.
                case 380:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "CMD_QUERY_STATUS_LIFTER event = " + cEventInfo);
                    // On board type 2060 the open result dialog is told whether param1 equals 1.
                    if (ysBoardType == 2060)
                    {
                        if (null != mDialogResultCarWm)
                            mDialogResultCarWm.getShipState(cEventInfo.m_lParam1 == 1);
                    }
                    // Each branch in this chain is tested only if the earlier ones did not match.
                    if (cEventInfo.m_lParam1 == 3)
                    {//出货异常
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint70);
                    } else if (cEventInfo.m_lParam1 == 1)
                    {//出货完成
                        // The result dialogs close only if they are showing and the activity is
                        // not finishing.
                        if (TcnShareUseData.getInstance().getYsBoardType() == 2060 && mDialogResultCarWm != null && mDialogResultCarWm.isShowing()&&!m_MainActivity.isFinishing())
                        {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm = null;
                        }
                        if (m_DialogResultWm2!=null&&m_DialogResultWm2.isShowing()&&!m_MainActivity.isFinishing())
                        {
                            m_DialogResultWm2.dismiss();
                            m_DialogResultWm2=null;
                        }
                        if (m_DialogResultWm!=null&&m_DialogResultWm.isShowing()&&!m_MainActivity.isFinishing())
                        {
                            m_DialogResultWm.is10CSlot();
                        }

                    } else if (cEventInfo.m_lParam1 == 8)
                    {
                        // The out dialog is created on first need, then updated with param4 and a
                        // countdown of param3.
                        if (m_OutDialog == null)
                        {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        // baseTypeHint38 is passed as the countdown text.
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, baseTypeHint38);//倒计时：%d
                        m_OutDialog.show();
                        // Standby media is requested after showing the countdown; showMediaAd may
                        // still refuse if another dialog counts as open.
                        showMediaAd();

                    } else if (cEventInfo.m_lParam1 == 7)
                    {//开始放货

                        // Shows the waiting text only when the out dialog exists and is currently
                        // hidden.
                        if (null != m_OutDialog && !m_OutDialog.isShowing())
                        {
                            m_OutDialog.setText(baseTypeHint39); //请稍等物品正在出货中...
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9)
                    {//更新详情
                        // The countdown is cleared and the text replaced with param4.
                        if (m_OutDialog != null)
                        {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 4)
                    {
                        //预热
                        if (TcnShareUseData.getInstance().getYsBoardType() == 3076&&mShippingCarDialog!=null&&mShippingCarDialog.isShowing())
                        {
                            // Only on board type 3076 with the cart shipping dialog showing. The
                            // slot comes from the last shipping-start event.
                            Coil_info info = TcnVendIF.getInstance().getCoilInfo(curSlotId);
                            // Reads the customer's heating choice for this slot; -1 means no
                            // choice was stored.
                            int choiceHeat = TcnShareUseData.getInstance().getOtherDataInt("CUSTOMER_SELECT_HEAT" + info.getCoil_id(), -1);

                            TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "CUSTOMER_SELECT_HEAT " + info.getCoil_id() + " choiceHeat=" + choiceHeat);
                            // Any value other than 0, including -1, shows the heat time if the
                            // slot has one.
                            if (choiceHeat != 0)
                            {
                                if (info.getHeatTime() > 0)
                                {
                                    mShippingCarDialog.showHeatTime(info.getHeatTime());
                                }
                            }
                        }

                    } else if (cEventInfo.m_lParam2 == 82)
                    {
                        // param2 82 and param2 7 each show their own hint.
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint73, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam2 == 7)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint72, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam2 != 80 && cEventInfo.m_lParam2 != 4 && cEventInfo.m_lParam2 != 0)
                    {
                        // Any param2 other than 80, 4 or 0 shows the machine error icon and
                        // dialog.
                        iv_machine_error.setVisibility(View.VISIBLE);
                        showErrorDialog(1, 5, m_MainActivity);
                    }
                    break;

                // Events 400 and 401 reuse the loading dialog only if it already exists, showing
                // param4 as title for 60. 401 adds shipment_fail_hint.
                case 400:
                    if (m_LoadingDialog != null)
                    {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (m_LoadingDialog != null)
                    {
                        m_LoadingDialog.setLoadText(shipment_fail_hint);
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                // param1 -1 switches from the loading dialog to the out dialog for 10. Any other
                // value switches to the loading dialog for 2, creating whichever is missing.
                case 433:
                    // param2 is used as the number or title in both dialogs.
                    if (cEventInfo.m_lParam1 == -1)
                    {
                        if (m_LoadingDialog != null)
                        {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null)
                        {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else
                        {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else
                    {
                        // The out dialog is cancelled before the loading dialog is shown.
                        if (m_OutDialog != null)
                        {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null)
                        {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else
                        {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        // The loading dialog time is 2 here, far shorter than the 60 used by 400
                        // and 401.
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 450:
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                // Board type 2571 also shows baseTypeHint42. All boards then close dialogs and
                // show the machine error.
                case 451:
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2571)
                    {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    }
                    dismissAllDialog();
                    iv_machine_error.setVisibility(View.VISIBLE);
                    showErrorDialog(1, 5, m_MainActivity);
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                // Only logs; the comparison result is not used.
                case 704:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "---CMD_QRCODE_SHOPCAR--- ");
                    try
                    {
                        TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
                    } catch (Exception e)
                    {
                        TcnVendIF.getInstance().LoggerError("ShopStandFenYeWmCarCodeUIType", "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;
                // Advances the advert text rotation with param1 as the index shown last, then
                // refreshes the text advert.
                case 706:
                    switchText(cEventInfo.m_lParam1);
                    initTextAd();
                    break;
                case 708:
                    if (m_DialogPay != null)
                    {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                case 709:
                    setBitmapGouwu();
                    break;
                // Keypad events are forwarded to both the verify dialog and the verify fragment
                // when they exist. 725 and 736 clear, 726 and 735 input param4, 727 cancels, 728
                // confirms and 737 sets output text.
                case 725:
                case 736:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                // Each key press in param4 is passed on as input.
                case 726:
                case 735:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                // The cancel key is forwarded to both targets.
                case 727:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.cancel();
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.cancel();
                    }
                    break;
                // The enter key is forwarded to both targets.
                case 728:
                    TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "---KEY_TYPE_ENTER---");
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.enterSure();
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                // Replaces the displayed output with param4 on both targets.
                case 737:
                    if (m_DialogVerify != null)
                    {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (m_fragmentVerify != null)
                    {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;

                // Closes the result dialogs only when param1 is 1 and isAliOpanFace is false.
                case 1001:
                    // Any other param1, or isAliOpanFace set, leaves the dialogs open.
                    if (cEventInfo.m_lParam1 != 1 || isAliOpanFace)
                    {
                        break;
                    }
                    if (mDialogResultCarWm != null && mDialogResultCarWm.isShowing() && !m_MainActivity.isFinishing())
                    {
                        mDialogResultCarWm.dismiss();
                        mDialogResultCarWm = null;
                    }
                    if (m_DialogResultWm2 != null && m_DialogResultWm2.isShowing() && !m_MainActivity.isFinishing())
                    {
                        m_DialogResultWm2.dismiss();
                        m_DialogResultWm2 = null;
                    }
                    break;

                // Standby is left only if it is showing and reqBodyCheckSpeak with param1 returns
                // true.
                case 1402://相机推送 顾客入镜
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1))
                    {
                        hideMediaAd();
                    }
                    break;

                // Standby is left when param4 equals "1". param4 must be non-null here, or equals
                // throws.
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing() && (cEventInfo.m_lParam4.equals("1")))
                    {
                        hideMediaAd();
                    }
                    break;

                // Card payment accepted. If a payment dialog is showing, or card-reader mode is
                // off, it ships either mGoodsCarBean or the cart. Otherwise code 111 cancels the
                // reader one second later.
                case 5000:
                    if (m_DialogPay != null && m_DialogPay.isShowing() || (singleGoodPayDialog != null && singleGoodPayDialog.isShowing())||!TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY",
                            false))
                    {
                        // Marks the payment as accepted, clears the running sums, and blocks new
                        // reader payments until events 5001 to 5004 set isSettlement again.
                        isNayaxPay = true;
                        success = null;
                        failure = null;
                        fail = null;
                        isSettlement = false;
                        List<GoodsCarBean> list=new ArrayList<>();
                        list.clear();
                        // A single-item payment ships only mGoodsCarBean, and the flag is cleared.
                        if (isOnlyOne)
                        {
                            if (null != mGoodsCarBean)
                            {
                                list.add(mGoodsCarBean);
                            }
                            isOnlyOne = false;
                        } else {
                            list= CommualCarData.getInstall().getListShop();
                        }
                        // Builds one slotOutBeans entry per unit at the line's price, which the
                        // result events use for sums. Example: slot 7 with quantity 3 adds three
                        // entries.
                        slotOutBeans.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Lines with a quantity of 1 or less add exactly one entry.
                            if (list.get(i).getNum()>1)
                            {
                                for (int j = 0; j <list.get(i).getNum() ; j++) {
                                    slotOutBeans.add(new SlotOutBean(list.get(i).getSno(),list.get(i).getSignPrice()));
                                }
                            }else {
                                slotOutBeans.add(new SlotOutBean(list.get(i).getSno(),list.get(i).getSignPrice()));
                            }
                        }

                        List<ShipSlotInfo> shipSlotInfos=new ArrayList<>();
                        shipSlotInfos.clear();
                        // Builds one ShipSlotInfo per cart line, not per unit, with index i and
                        // the tag "NAYAKE", which the result events check as param7.
                        for (int i = 0; i <list.size() ; i++) {
                            Coil_info wm_info = list.get(i).getCoil_info();
                            ShipSlotInfo shipSlotInfo = new ShipSlotInfo(Integer.valueOf(wm_info.getCoil_id()), i, "NAYAKE");
                            // The long and the slot id are added as numbers before i is appended
                            // as text. Example: 1000 plus slot 7 with i 0 gives "1007" then "0",
                            // so "10070".
                            shipSlotInfo.setTradeNo(System.currentTimeMillis() + wm_info.getCoil_id() + String.valueOf(i)); //购物车标识生成
                            shipSlotInfo.setAmount(wm_info.getPar_price());
                            shipSlotInfos.add(shipSlotInfo);
                        }
                        // Shop model 2 ships the whole list at once; other models start the cart
                        // request through WMCarRequest.
                        if (TcnShareUseData.getInstance().getShopModel() == 2)
                        {
                            TcnVendIF.getInstance().shipList(shipSlotInfos);
                        } else {
                            WMCarRequest.getInstance().firstShop(shipSlotInfos);
                        }
                    } else {
                        TcnVendIF.getInstance().LoggerDebug("ShopStandFenYeWmCarCodeUIType", "未选择任何订单时，发送刷卡失败的消息 刷卡成功 cEventInfo = " + cEventInfo);
                       // Code 111 calls Cancel on the card reader from the handler.
                       handler.sendEmptyMessageDelayed(111,1000);
                    }
                    break;

                // Shows baseTypeHint71 and allows a new reader settlement.
                case 5001:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint71);
                    isSettlement = true;
                    break;

                // Events 5002 to 5004 only allow a new reader settlement.
                case 5002:
                case 5003:
                    isSettlement = true;
                    break;

                case 5004:
                    isSettlement = true;
                    break;

                // Unhandled ids go to the base addLister.
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }
}
