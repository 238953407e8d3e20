/*
 * Runs a vending-machine screen that lists slots in a five-column grid and lets a shopper buy one
 * item at once or gather several in a cart and pay for them together. A tap asks TcnVendIF to
 * select the slot. The controller replies through VendListener, where event 19 sends the slot
 * either to the cart or to a single-item pay dialog. Opening a pay dialog resets totalNum,
 * failAndSuccess, successList and failList. Shipment events 16 and 17 count against these, and the
 * result dialog appears once failAndSuccess reaches totalNum. onResume registers the listener, and
 * onPause empties the cart and unregisters it.
 */
package com.tallanor.vending.shopping.wm.caropen;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.dialog.Ipay88TypeSelectDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.WMCarRequest;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopSlotAdapter;
import com.tallanor.vending.shopping.wm.adapter.SlotOutBean;
import com.tallanor.vending.shopping.wm.dialog.DialogCarWmPay;
import com.tallanor.vending.shopping.wm.dialog.DialogResultCarWm;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.FailStatus;
import com.tallanor.vending.shopping.wm.dialog.ShippingBigCarDialog;
import com.tallanor.vending.shopping.wm.dialog.ShippingCarDialog;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.vending.util.HorizontalPageLayoutManager;
import com.tallanor.vending.view.AutoPollRecyclerView;
import com.ys.threads.ThreadPools;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     Description: 售货机购物车 / 槽货道
 * </pre>
 */
public class ShopStandWmCarSlotUIType extends ShopUIBaseWm implements SearchAdapter.SearchClickItem, ShopSlotAdapter.RecyclerViewItem {
    private RecyclerView searchRecyclerView;
    private LinearLayout balace_wm_layout;
    private RelativeLayout goods_frame_layout;
    private LinearLayout viewGroup;
    private TabLayout tabLayout;
    public ShippingBigCarDialog shippingBigCarDialog;
    private ShippingCarDialog mShippingCarDialog;
    private DialogResultCarWm mDialogResultCarWm;
    private ShopCarWmAdapter shopCarAdapter;
    private RecyclerView shopCarView;
    private ShopSlotAdapter shopAdapter;
    private TextView shopping_shu_text;
    private TextSwitcher m_TextSwitcher;//广告
    private AutoPollRecyclerView m_RecyclerView;
    private ImageView title_bar_signal;
    private ImageView title_bar_temperature_image;
    /**
     * Set by addCartClick just before the slot is selected. Event 19 reads it to add the returned
     * slot to the cart instead of opening the pay dialog, and clears it when it does so.
     */
    private boolean isAddCar;

    protected List<String> skinsList;
    private List<String> tabList;
    private TextView version_content;
    private AgeRemindDialog ageRemindDialog;

    private static final String TAG = ShopStandWmCarSlotUIType.class.getSimpleName();
    private TextView goods_type_null;
    private String tabFlag = "";
    private String tabAll = "";

    /**
     * Backing list given to ShopSlotAdapter in initData. Grid updates later go through
     * shopAdapter.refreshData with the refreshData buffer.
     */
    List<Coil_info> infos = new ArrayList<>();
    /**
     * Reusable UI-thread buffer. refreshDataUI clears it and refills it from a snapshot of the
     * alive-slot list, then passes it to the adapter.
     */
    List<Coil_info> refreshData = new ArrayList<Coil_info>();
    /**
     * Kept so that onDestroy can remove the delayed alive-slot query that onResume posts on the
     * grid view. Without this reference the 1500 ms callback would still fire after teardown.
     */
    private Runnable m_queryAliveCoilRunnable;
    /**
     * Slots of the purchase in progress: the whole cart when the checkout button is used, or the
     * single slot from showDialogPay. The shipping dialogs take their item count from its size.
     */
    List<Coil_info> coil_infos = new ArrayList<>();

    /**
     * Together with failAndSuccess this shows whether a batch is in flight; equal values, or a
     * totalNum of 0, mean idle. Example: a three-slot cart sets 3, and after two results (2 of 3)
     * the alive-slot refresh and the dialog cleanup are held back.
     */
    private int totalNum = 0;//要出货的总数量
    private int failAndSuccess = 0;//出货成功+失败的总数量
    private int successTotal = 0;//出货成功的总数量

    /**
     * Slot numbers from event 16, one entry per success, so a slot that ships twice appears twice.
     * It goes to DialogResultCarWm together with failList when the batch ends.
     */
    private List<Integer> successList = new ArrayList<>();//成功的列表
    /**
     * FailStatus entries built from event 17. Each holds the slot from m_lParam1 and the error
     * code from m_lParam2.
     */
    private List<FailStatus> failList = new ArrayList<>();//失败的列表

    /**
     * True from the single-item dialog's card settle-price callback until event 5000. It tells
     * event 5000 to ship only mGoodsCarBean instead of the cart. Event 5000 clears it, and so does
     * dismissing that dialog.
     */
    private Boolean isOnlyOne = false;
    /**
     * One-line cart entry built in the single-item settle callback: count 1, the slot's final
     * price and its id. Event 5000 ships it.
     */
    private GoodsCarBean mGoodsCarBean = null;
    /**
     * Set by event 5000 once card payment goes through, and cleared when the batch completes.
     * While it is set, each shipment result is also reported to WMCarRequest.exeResult, and
     * closing a pay dialog skips the card cancel.
     */
    private boolean isNayaxPay = false;
    /**
     * Cart limit, read from settings on each addcars call and appended to the over-limit toast.
     */
    private int shopping_car_num = 0;

    /**
     * Message what 0 hides the slot grid and shows the sold-out view, and what 1 does the reverse,
     * matching event 3003. Any other what value is ignored. The handler is bound to the looper of
     * the thread that constructs this screen.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (0 == msg.what) {
                if (null != m_RecyclerView) {
                    m_RecyclerView.setVisibility(View.GONE);
                }
                displaySoldView(true);
            } else if (1 == msg.what) {
                if (null != m_RecyclerView) {
                    m_RecyclerView.setVisibility(View.VISIBLE);
                }
                displaySoldView(false);
            }
        }
    };

    private static ShopStandWmCarSlotUIType m_Instance = null;

    /**
     * Lazily creates the shared screen object. The method is synchronized, so two threads calling
     * at once cannot each build one through it.
     */
    public static synchronized ShopStandWmCarSlotUIType getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopStandWmCarSlotUIType();
        }

        return m_Instance;
    }

    /**
     * Only prepares the skin list. Views are looked up later in initCreatView, so the view fields
     * stay null until onCreate runs.
     */
    public ShopStandWmCarSlotUIType() {
        skinsList = new ArrayList<>();
    }
    /**
     * A single listener instance, so the same object is registered in onResume and unregistered in
     * onPause and onDestroy.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    public void onCreate(MainAct mainAct) {
        super.onCreate(mainAct);
        initCreatView(mainAct);
    }

    /**
     * Inflates the layout, hands the advert and standby surfaces to UICommon, and wires the cart,
     * checkout, clear, language and keyboard controls. It then calls initTitleBar and initData
     * before building the search list. isFirst is set here so that the first onResume takes the
     * delayed startup path.
     */
    void initCreatView(MainAct mainAct) {
        isFirst = true;
        mainAct.setContentView(R.layout.app_stand_wm_car_slot_ui_type);
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);
        TcnVendIF.getInstance().hideSystemBar();
        m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video);
        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        item_relat_layout = mainAct.findViewById(R.id.item_relat_layout);
        //初始化屏幕广告
        m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout);
        iv_sold_out = mainAct.findViewById(R.id.iv_sold_out);
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01);
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02);

        shopCarView = mainAct.findViewById(R.id.shopCarView);
        showCode = mainAct.findViewById(R.id.showCode);
        cleanCar = mainAct.findViewById(R.id.cleanCar);
        shopping_shu_text = mainAct.findViewById(R.id.shopping_shu_text);

        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout);
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01);
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02);

        ll_compat = mainAct.findViewById(R.id.ll_compat);

        // First pass at the advert-text strip: hidden when no advert text is stored. The view is
        // looked up again further down, where its visibility is decided once more against the
        // base_tcn_log string, and that later decision overwrites this one.
        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText())) {
            ll_compat.setVisibility(View.GONE);
        } else {
            ll_compat.setVisibility(View.VISIBLE);
        }


        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }

        // The cart strip uses HorizontalPageLayoutManager with the arguments 1 and 3. The add and
        // remove callbacks below keep the count badge in step with the adapter.
        shopCarAdapter = new ShopCarWmAdapter(m_MainActivity);
        HorizontalPageLayoutManager mHorizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 3);
        shopCarView.setLayoutManager(mHorizontalPageLayoutManager);
        shopCarView.setAdapter(shopCarAdapter);

        shopCarAdapter.setAddListener((bean, positon) -> {
            //判断是否大于最大库存
            int extant_quantity = bean.getCoil_info().getExtant_quantity();
            int num = bean.getNum() + 1;
            int shopTotalNum = CommualCarData.getInstall().getNum() + 1;
            if (shopTotalNum > CommualCarData.GooDSMAx) {
                TcnUtilityUI.getToast(m_MainActivity, balance_hint_text6);
                return;
            }

            if (extant_quantity < num) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
                return;
            }
            // The cart total and the line count are raised only after both checks pass. The badge
            // is then redrawn from getCarNum, which sums the line counts.
            CommualCarData.getInstall().setNum(shopTotalNum);
            bean.setNum(num);
            shopping_shu_text.setVisibility(View.VISIBLE);
            shopping_shu_text.setText(getCarNum() + "");
            shopCarAdapter.notifyDataSetChanged();
        });

        // Only redraws the badge: it shows getCarNum while that sum is above zero and hides at
        // zero.
        shopCarAdapter.setRemoveListener(new ShopCarWmAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean bean, int positon) {
                if (getCarNum() > 0) {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    shopping_shu_text.setText(getCarNum() + "");
                } else {
                    shopping_shu_text.setVisibility(View.GONE);
                }
                shopCarAdapter.notifyDataSetChanged();
            }
        });

        // Checkout. An empty cart (count below 1) gets its toast before the fast-click guard, so
        // every tap on an empty cart shows the hint.
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = CommualCarData.getInstall().getNum();
                if (num < 1) {
                    TcnUtilityUI.getToast(m_MainActivity, balance_hint_text8);
                    return;
                }

                if (TcnUtility.isFastClick()) {
                    return;
                }
                // Rebuilds coil_infos from the cart's slot numbers and keeps the highest verifyAge
                // among them. Example: slots needing ages 0, 18 and 21 give 21, which is the age
                // passed to the reminder.
                coil_infos.clear();
                int verifyAge = 0;
                List<Integer> listShopSlotNos = CommualCarData.getInstall().getListShopSlotNosList();
                for (Integer sno : listShopSlotNos) {
                    Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(sno);
                    coil_infos.add(coil_info);
                    if( coil_info.getVerifyAge() > verifyAge){
                        verifyAge = coil_info.getVerifyAge();
                    }
                }

                // The reminder appears only when some slot needs an age and the ageReMind setting
                // is on. Otherwise checkout goes straight to selectSlot, which is also where a
                // confirmed reminder leads.
                if (verifyAge > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                    showAgeRemind(listShopSlotNos, verifyAge);
                } else {
                    selectSlot(listShopSlotNos);
                }
            }
        });

        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCars();
            }
        });

        // The exe balance label is shown only on isDriveExe machines, and it starts at 0 after the
        // balanceHint7 label.
        m_main_balance_exe = mainAct.findViewById(R.id.m_main_balance_exe);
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

        ll_compat = mainAct.findViewById(R.id.ll_compat);

        if (null != ll_compat) {
            if (TcnShareUseData.getInstance().getAdvertText().equals(m_MainActivity.getString(R.string.base_tcn_log))) {
                ll_compat.setVisibility(View.GONE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
            }
        }

        //title bar 键盘
        m_ButtonKeyboard = mainAct.findViewById(R.id.function_bar_btn_keyboard);
        if (null != m_ButtonKeyboard) {
            initSelfImage(m_ButtonKeyboard, "image_keyboard", R.drawable.wm_key, 1);
        }

        title_bar_temperature_image = (ImageView) mainAct.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = (TextView) mainAct.findViewById(R.id.title_bar_temperature);
        title_bar_machine_id_title = (TextView) mainAct.findViewById(R.id.title_bar_machine_id_title);
        m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);
        m_main_time = (TextView) mainAct.findViewById(R.id.title_bar_time);

        // Each TextView the switcher creates is white, centred and 20dp. switchText later cycles
        // the advert lines through it.
        m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
        if (null != m_TextSwitcher) {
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

        balanceValue = mainAct.findViewById(R.id.balanceValue);

        balance_hint_text = mainAct.findViewById(R.id.balance_hint_text);

        // Language button. A fast click is ignored with a toast; otherwise the button toggles the
        // language list. When the list is hidden and newList holds entries, the list is shown and
        // message 1 is posted to h after 15000 ms; when newList is empty, languageData is called
        // instead.
        wm_language_btn = mainAct.findViewById(R.id.wm_language_btn);
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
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

        function_bar_btn_phone = (ImageView) mainAct.findViewById(R.id.function_bar_btn_phone);

        function_bar_btn_help = mainAct.findViewById(R.id.function_bar_btn_help);
        if (null != function_bar_btn_help) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help, 0);
        }

        tabLayout = (TabLayout) mainAct.findViewById(R.id.tab);
        searchViewLayout = (LinearLayout) mainAct.findViewById(R.id.searchViewLayout);
        searchRecyclerView = (RecyclerView) mainAct.findViewById(R.id.searchRecyclerView);

        goods_frame_layout = (RelativeLayout) mainAct.findViewById(R.id.goods_frame_layout);

        m_RecyclerView = (AutoPollRecyclerView) mainAct.findViewById(R.id.goods_frame);

        goods_type_null = mainAct.findViewById(R.id.goods_type_null);
        //加载
        m_ShimmerTextView = (ShimmerTextView) mainAct.findViewById(R.id.goods_shimmer_tv_loading);
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        viewGroup = (LinearLayout) mainAct.findViewById(R.id.viewGroup);
        version_content = (TextView) mainAct.findViewById(R.id.version_content);
        // initData sets up the slot grid before the search list gets its adapter, and the language
        // list starts hidden.
        initTitleBar();
        initData();
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);
        goneViewSearchLayout();
    }

    /**
     * Starts a cart checkout. The counters are reset from the slot list size before any dialog
     * opens, so later shipment events count against this batch. Any previous cart pay dialog is
     * dismissed and dropped first.
     */
    private void selectSlot(List<Integer> listShopSlotNosList) {
        totalNum = listShopSlotNosList.size();//要出货的数量
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();

        //关闭购买的框
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }

        // With NAYAKECARPAY on, a dialog opens only while isSettlement is true. In this file
        // isSettlement is set by events 5001 to 5004 and cleared by event 5000, so after a card
        // payment the checkout button opens nothing until one of those events arrives.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//纳雅科
            if (isSettlement) {
                //结算
                m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogCarWmPay.SettlePriceI() {
                    @Override
                    public void totalPrice(int i, BigDecimal price) {
                        totalPrice = price;
                        NaYaCardControl.getInstance().sendCardPrice(i, baseTypeHint53, baseTypeHint54);
                    }
                });
                // Closing the dialog before card payment completes (isNayaxPay still false) clears
                // isCarToPay and cancels the card request through the dialog. After payment the
                // flags are left for the shipment flow.
                m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isNayaxPay) {
                            isCarToPay = false;
                            ((DialogCarWmPay) dialog).cancelNayax();
                        }
                    }
                });
                m_DialogPay.show();
                isCarToPay = true;
            }
        } else {
            // Without card mode the dialog opens at once, and isCarToPay stays true until it is
            // dismissed.
            m_DialogPay = new DialogCarWmPay(m_MainActivity);

            m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isCarToPay = false;
                }
            });
            m_DialogPay.show();
            isCarToPay = true;
        }
    }

    /**
     * Reuses one AgeRemindDialog, and a request that arrives while it is showing is dropped. The
     * listener is replaced on every call, so a confirmation continues with the slot list of the
     * latest call. An unchecked confirmation does nothing.
     */
    private void showAgeRemind(List<Integer> listShopSlotNos, int age) {
        if (null != ageRemindDialog && ageRemindDialog.isShowing()) {
            return;
        }

        if (null == ageRemindDialog) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean checked) {
                if (checked) {
                    selectSlot(listShopSlotNos);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Single-item counterpart of the cart overload: confirming opens the single-item pay dialog
     * for this slot. It shares the same dialog instance, so a showing cart reminder blocks it and
     * the reverse.
     */
    private void showAgeRemind(Coil_info coil_info, int age) {
        if (null != ageRemindDialog && ageRemindDialog.isShowing()) {
            return;
        }

        if (null == ageRemindDialog) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean checked) {
                if (checked) {
                    showDialogPay(coil_info);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Looks for imageName.png and then imageName.jpg in a fixed folder, which is created if
     * missing, and decodes the first file found. Type 1 sets the image as a Button's left compound
     * drawable; any other type sets it as the view background. The resource id is used when
     * neither file exists or decoding returns null.
     */
    private void initSelfImage(View v, String imageName, int id, int type) {
        String dir = "/sdcard/TcnFolder/DzyImage";
        Bitmap bitmap = null;
        File dirF = new File(dir);
        if (!dirF.exists()) {
            dirF.mkdirs();
        }

        File f = new File(dir + "/" + imageName + ".png");
        if (f.exists()) { //文件存在使用PNG作为背景
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        } else {//不存在再寻找jpg
            f = new File(dir + "/" + imageName + ".jpg");
            if (f.exists()) { //文件存在使用jpg作为背景
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            }
        }

        if (null == bitmap) { //没有自定义背景使用默认背景
            if (type == 1) {
                Drawable drawable = m_MainActivity.getResources().getDrawable(id);
                ((Button) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                v.setBackgroundResource(id);
            }
        } else { //自定义背景
            if (type == 1) {
                ((Button) v).setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(m_MainActivity.getResources(), bitmap), null, null, null);
            } else {
                v.setBackground(new BitmapDrawable(m_MainActivity.getResources(), bitmap));
            }
        }
    }

    /**
     * <p>Adapter实现类</p>
     */
    private void initData() {
        // Grid settings: fixed size, nested scrolling off, 60 cached item views and a high-quality
        // drawing cache.
        m_RecyclerView.setHasFixedSize(true);
        m_RecyclerView.setNestedScrollingEnabled(false);
        m_RecyclerView.setItemViewCacheSize(60);
        m_RecyclerView.setDrawingCacheEnabled(true);
        m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // This screen is passed as the adapter's click target, so grid taps arrive in ItemClick
        // and addCartClick. The final true is passed to ShopSlotAdapter as given.
        shopAdapter = new ShopSlotAdapter(m_MainActivity, infos, this, true);
        //横纵轴间距
        m_RecyclerView.addItemDecoration(new SpacesItemDecorationTwo(10, 5));
        // Five columns, with item spacing 10 and 5 from SpacesItemDecorationTwo. setCanRun(true)
        // is applied to the auto-poll view before the layout manager and the adapter are attached.
        CustomGridLayout mCustomGridLayout = new CustomGridLayout(m_MainActivity, 5);

        m_RecyclerView.setCanRun(true);
        m_RecyclerView.setLayoutManager(mCustomGridLayout);
        m_RecyclerView.setAdapter(shopAdapter);
        m_RecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 获取购物车总数
     *
     * @return
     */
    private int getCarNum() {
        // Sums the line counts over the cart list; an empty cart gives 0. Example: lines with
        // counts 2 and 3 give 5.
        int shopping_shu = 0;
        List<GoodsCarBean> listShop = CommualCarData.getInstall().getListShop();
        for (int i = 0; i < listShop.size(); i++) {
            GoodsCarBean carBean = listShop.get(i);
            shopping_shu = shopping_shu + carBean.getNum();
        }
        return shopping_shu;
    }

    /**
     * 清空购物车
     */
    public void cleanCars() {
        // Clears the shared cart in two steps, cleanData and then deleteAll, before refreshing the
        // adapter and hiding the badge. It is called from onPause and from event 15, so the cart
        // is emptied when the screen pauses and when a shipment starts.
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        if (null != shopCarAdapter) {
            shopCarAdapter.refreshData();
        }
        if (null != shopping_shu_text) {
            shopping_shu_text.setText("");
            shopping_shu_text.setVisibility(View.GONE);
        }
    }

    /**
     * <p> 刷新相关数据 </p>
     */
    @Override
    public void refreshUI() {
        // After the base refresh, redraws the slot grid from the adapter's current data.
        super.refreshUI();

        if (null != shopAdapter) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // The listener is registered before any queries are issued, so replies to
        // queryImagePathList and to the delayed queryAliveCoil can reach VendListener.
        super.onResume();

        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();

        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();

        // The alive-slot query waits 1500 ms on the grid view's queue. Its reply, event 1, sets
        // m_listData_count and may rebuild the grid.
        m_RecyclerView.postDelayed(m_queryAliveCoilRunnable = new Runnable() {
            @Override
            public void run() {
                TcnVendIF.getInstance().queryAliveCoil();
            }
        }, 1500);

        // The badge starts hidden on each resume, because onPause emptied the cart.
        if (shopping_shu_text != null) {
            shopping_shu_text.setVisibility(View.GONE);
        }

        hideMediaAd();
        // reqShowOrHideAdMedia(1) is requested only while UICommon reports no pay dialog showing.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        // The first resume after onCreate calls getViewWmInfo and posts message 2 to h after 1000
        // ms. Later resumes drop any pending message 2 and post it immediately, so only one is
        // queued.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.removeMessages(2);
            h.sendEmptyMessage(2);
        }
        // The shimmer is hidden only when the controller already reports alive slots and
        // m_listData_count is positive. Otherwise it starts and runs until refreshDataUI hides it.
        List<Coil_info> list = TcnVendIF.getInstance().getAliveCoil();
        if (null != list && m_listData_count > 0 && !list.isEmpty()) {
            if (m_ShimmerTextView != null) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }

        } else {
            //加载
            m_Shimmer.start(m_ShimmerTextView);
        }
        //初始化余额提示
        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }
        // Starts the advert text rotation. Event 706 with -1 reaches switchText after 1000 ms, and
        // switchText advances -1 to index 0.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
    }

    /**
     * <p> 获取getString支持换肤返回值 </p>
     *
     * @param id id
     * @return skins skins
     */
    @Override
    public String getStrings(int id) {
        return getStringSkin(id);
    }

    /**
     * <p>显示语言布局</p>
     */
    private void visibleSearchLayout() {
        // Marks the language list as open and applies getParams to the list view before showing
        // it. isShowLan drives the language button's toggle.
        isShowLan = true;
        if (null != searchViewLayout) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p>初始化标题栏</p>
     */
    @Override
    protected void initTitleBar() {
        // When any of the three connection modes is on, the displayed machine id gets a suffix
        // from the current environment: none for 0, "T" for 1, "D" for any other value. Example:
        // id 1234 in environment 1 shows as 1234T. Event 81 runs this again.
        TextView machineId = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (null != machineId) {
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int environmentType = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (environmentType == 0) {
                    machineId.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (environmentType == 1) {
                    machineId.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    machineId.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                machineId.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }

    /**
     * After the base class handles the chosen language entry, the balance and the slot grid are
     * redrawn.
     */
    @Override
    public void searchClickItem(YYBean everyBean) {
        super.searchClickItem(everyBean);

        setBalance();
        if (null != shopAdapter) {
            shopAdapter.refreshData();
        }
    }

    /**
     * 槽货道Item点击事件处理
     *
     * @param coil
     */
    @Override
    public void ItemClick(Coil_info coil) {//选货
        // Extra guard for MDB board type 0x0100 when a card is present and the locale is not
        // Chinese: isFastClick2 rejects the tap with a toast. This runs in addition to the general
        // guard below, not instead of it.
        if (TcnShareUseData.getInstance().getMdbBoardType() == 0x0100 && TcnVendIF.getInstance().isCardExist() && !Locale.getDefault().getLanguage().equals("zh")) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                return;
            }
        }

        // With YsPay info on and its connection up, taps within 3000 ms are dropped; otherwise the
        // default fast-click check applies. Both paths only log, with no toast.
        if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
            if (TcnUtility.isFastClick(3000L)) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick getYsPayInfo ");
                return;

            }
        } else {
            if (TcnUtilityUI.isFastClick()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        }


        TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + coil + " getDataListCount: " + TcnVendIF.getInstance().getDataListCount());
        // Selection is asynchronous. The controller answers with event 19 carrying the slot, and
        // VendListener decides there between the cart and the pay dialog.
        TcnVendIF.getInstance().reqSelectSlotNo(coil.getCoil_id());
    }

    /**
     * Stores isImageAddCar for the base class and sets isAddCar, so the selection reply to
     * ItemClick adds the slot to the cart.
     */
    @Override
    public void addCartClick(Coil_info coil_info, boolean isImageAddCar) {
        this.isImageAddCar = isImageAddCar;
        isAddCar = true;
        ItemClick(coil_info);
    }


    /**
     * Opens a one-item purchase. Nothing happens if the activity is finishing. Otherwise the help
     * and verify dialogs close, any earlier single-item dialog is dropped, and the counters are
     * set for a batch of one, so events 16 and 17 end the batch after a single result.
     */
    private void showDialogPay(Coil_info coil) {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();
        }
        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }

        if (null != singleGoodPayDialog) {
            singleGoodPayDialog.dismiss();
            singleGoodPayDialog = null;
        }

        totalNum = 1;//要出货的数量
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();

        coil_infos.clear();
        coil_infos.add(coil);

        // With iPay88 on, a type picker opens first, and the pay dialog is built in its callback
        // with the chosen type. A dialog is created only when none is held, so another pick while
        // one exists does nothing.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            Ipay88TypeSelectDialog ipayDialog = new Ipay88TypeSelectDialog(m_MainActivity);
            ipayDialog.setSelectListener(new Ipay88TypeSelectDialog.SelectClickListener() {
                @Override
                public void clickListener(int type, boolean isShowView, String typeName) {
                    if (null == singleGoodPayDialog) {
                        singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil, TcnShareUseData.getInstance().getPayTime(), type, isShowView, typeName);
                        singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                            @Override
                            public void setResult(boolean isBalance) {
                                isBalanceShop = isBalance;
                                moneyIncome = isBalance;
                            }
                        });
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                        singleGoodPayDialog.setOnShowListener(m_ShowListener);
                        singleGoodPayDialog.setAddCarListener(view -> addcars(coil));
                        singleGoodPayDialog.show();
                        isCarToPay = true;
                    }
                }
            });
            ipayDialog.show();
        } else {
            // Without iPay88 the dialog is built with type -1. The listener passed to
            // setBalanceListener also sets moneyIncome, which event 326 reads to skip one balance
            // redraw.
            if (null == singleGoodPayDialog) {
                singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil, TcnShareUseData.getInstance().getPayTime(), -1, false, new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                    }
                });
                singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                        moneyIncome = isBalance;
                    }
                });
                singleGoodPayDialog.setOnShowListener(m_ShowListener);
                // Card mode with isSettlement true installs the settle-price callback and a
                // dismiss handler that cancels the card unless payment went through. In every
                // other case the shared m_DismissListener is used.
                if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//纳雅科
                    TcnLog.getInstance().LoggerInfo(TAG, "", "", "isSettlement111  " + isSettlement);
                    if (isSettlement) {
                        //结算
                        singleGoodPayDialog.setSettlePriceIListener(new DialogWmNewPay.SettlePriceI() {
                            @Override
                            public void totalPrice(int i, BigDecimal price) {
                                // Records the total and a one-unit cart line for this slot, and
                                // sets isOnlyOne so that event 5000 ships this item instead of the
                                // cart contents.
                                totalPrice = price;
                                isOnlyOne = true;
                                mGoodsCarBean = new GoodsCarBean();
                                mGoodsCarBean.setCoil_info(coil);
                                mGoodsCarBean.setNum(1);
                                mGoodsCarBean.setSignPrice(coil.getFinalPrice());
                                mGoodsCarBean.setSno(coil.getCoil_id());

                                NaYaCardControl.getInstance().sendCardPrice(i, baseTypeHint53, baseTypeHint54);
                            }
                        });
                        singleGoodPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isOnlyOne = false;
                                if (!isNayaxPay) {
                                    NaYaCardControl.getInstance().Cancel();
                                }
                            }
                        });
                    } else {
                        singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                    }
                } else {
                    singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                }

                // The add-to-cart button inside the pay dialog calls addcars with the same slot,
                // so it goes through all of addcars' checks.
                singleGoodPayDialog.setAddCarListener(view -> addcars(coil));
                singleGoodPayDialog.show();
                isCarToPay = true;
            }
        }
    }

    /**
     * Checks run in this order: out of stock, slot fault (work_status above 0), cart limit,
     * isFadd, then the slot's stock against the units already in the cart. Example: stock 2 with 2
     * units of this slot in the cart gives 2 < 3, so carHint4 is shown and nothing is added.
     */
    public void addcars(Coil_info coil) {
        if (coil.getExtant_quantity() <= 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint1);
            return;
        }

        if (coil.getWork_status() > 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint2);
            return;
        }

        // Limit example: with a limit of 10 and 10 units already in the cart, the add is refused
        // with carHint6 followed by 10.
        shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber(); //购物车商品数量上限
        if (CommualCarData.getInstall().getNum() < shopping_car_num) {
            if (!isFadd(coil)) {
                TcnUtilityUI.getToast(m_MainActivity, carHint3);
                return;
            }

            if (coil.getExtant_quantity() < (CommualCarData.getInstall().findgoodsNum(coil) + 1)) {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
                return;
            }

            // addWMData runs before addDataNotContaintwo. Only when the latter returns true are
            // the adapter and badge refreshed and carHint5 shown; otherwise a log line is the only
            // trace.
            CommualCarData.getInstall().addWMData(coil, coil.getCoil_id());
            if (CommualCarData.getInstall().addDataNotContaintwo(coil)) {

                if (null != shopCarAdapter) {
                    shopCarAdapter.refreshData();
                }

                if (CommualCarData.getInstall().getNum() <= 0) {
                    shopping_shu_text.setVisibility(View.GONE);
                } else {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    if (null != shopping_shu_text) {
                        shopping_shu_text.setText(getCarNum() + "");
                    }

                }
                TcnUtilityUI.getToast(m_MainActivity, carHint5);
            } else {
                Log.d("print", "添加失败");
            }
        } else {
            TcnUtilityUI.getToast(m_MainActivity, carHint6 + shopping_car_num);
        }
    }

    /**
     * Caps the cart at five distinct lines. Up to four lines always accept; exactly five accept
     * only a slot whose coil ID matches one of them; more than five refuse. Example: five lines
     * that do not include this coil give false, and addcars shows carHint3.
     */
    private boolean isFadd(Coil_info coil) {
        boolean isCol = false;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < 5; i++) {
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil.getID()) {
                        isCol = true;
                    }
                }
            }
        } else {
            isCol = true;
        }
        return isCol;
    }

    /**
     * <p> 后台读取货道数据后刷新列表 </p>
     */
    private void refreshDataUI() {
        // Slot data is read and copied on a new thread, and only the copy reaches the UI thread.
        // There the shimmer is hidden, the grid data is replaced, event 3003 is sent with 1 to
        // show the grid, and isRefresh is cleared.
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                // A count of 0 or less means no slot data. Event 3003 with 0 then hides the grid.
                if (m_listData_count > 0) {
                    // The copy is taken here, off the UI thread, so the UI runnable works on a
                    // fixed snapshot even if the controller's list changes in between.
                    final List<Coil_info> aliveCopy = new ArrayList<>(TcnVendIF.getInstance().getAliveCoil());
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != m_ShimmerTextView) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            refreshData.clear();
                            refreshData.addAll(aliveCopy);
                            TcnVendIF.getInstance().sendMsgToUI(3003, 1, 0, null);
                            shopAdapter.refreshData(refreshData);
                            isRefresh = false;
                        }
                    });
                } else {
                    TcnVendIF.getInstance().sendMsgToUI(3003, 0, 0, null);
                }
            }
        };
        new Thread(refreshTask).start();
    }

    /**
     * Shop model 2 uses the big dialog, created only when none is showing, with the count of
     * coil_infos. Other models move an already-showing ShippingCarDialog to the new slot, or build
     * a new one with the full coil_infos list.
     */
    private void showShippingDialog(Coil_info coil) {
        if (TcnShareUseData.getInstance().getShopModel() == 2) {
            if (null == shippingBigCarDialog || !shippingBigCarDialog.isShowing()) {
                shippingBigCarDialog = new ShippingBigCarDialog(m_MainActivity, coil, coil_infos.size());
                shippingBigCarDialog.show();
            }
        } else {
            if (null != mShippingCarDialog && mShippingCarDialog.isShowing()) {
                mShippingCarDialog.setShipping(coil);
            } else {
                mShippingCarDialog = new ShippingCarDialog(m_MainActivity, coil_infos.size(), coil_infos);
                mShippingCarDialog.setShipping(coil);
                mShippingCarDialog.show();
            }
        }
    }

    /**
     * 出货成功商品的总金额（分）
     */
    private int getSuccessPrice() {
        // Adds the price of every slotOutBeans entry whose slot matches each success, then
        // multiplies by 100 and truncates with intValue. Example: successList [3], with entries
        // for slot 3 at 1.50 and slot 5 at 2.00, gives 1.50 and returns 150. Returns 0 when either
        // list is null.
        if (null != successList && null != slotOutBeans) {
            BigDecimal successPrice = new BigDecimal("0");
            for (int i = 0; i < successList.size(); i++) {
                TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 成功货道" + String.valueOf(successList.get(i)));
                for (int j = 0; j < slotOutBeans.size(); j++) {
                    if (successList.get(i).intValue() == slotOutBeans.get(j).getSlotNo()) {
                        successPrice = successPrice.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 累加货道" + String.valueOf(successList.get(i)));
                    }
                }
            }
            return successPrice.multiply(new BigDecimal(100)).intValue();
        }
        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 无有效数据");
        return 0;
    }

    /**
     * Does nothing while an age dialog is showing. Otherwise it discards any old instance and
     * opens a new WmAgeProvingDialog with the slot's verifyAge. Its callback shows the message and
     * closes the dialog whatever the result.
     */
    public void getAgeDialogShowCar(Coil_info coil) {
        if (null != mWmAgeProvingDialog && mWmAgeProvingDialog.isShowing()) {
            return;
        }
        if (null != mWmAgeProvingDialog) {
            mWmAgeProvingDialog = null;
        }
        if (null == mWmAgeProvingDialog) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, coil.getVerifyAge(), coil);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean result, String message) {
                    TcnUtilityUI.getToast(m_MainActivity, message);
                    if (null != mWmAgeProvingDialog) {
                        mWmAgeProvingDialog.dismiss();
                        mWmAgeProvingDialog = null;
                    }
                }
            });
            mWmAgeProvingDialog.show();
        }
    }

    /**
     * <p> 投币动画 </p>
     */
    @Override
    public void showAnimate() {
        // Adds a 36x36 coin image to item_relat_layout and moves it over 1000 ms: X from half the
        // layout width to toX, and Y from half the height to toY with acceleration. Screen types 5
        // and 6 use 430/700; other types use 340/540. Example: a 1080-wide layout starts the coin
        // at X 540 and slides it to 340.
        int centerX = item_relat_layout.getWidth() / 2;
        int centerY = item_relat_layout.getHeight() / 2;
        int screenType = TcnVendIF.getInstance().getScreenType();
        float toX;
        float toY;
        if (5 != screenType && 6 != screenType) {
            toX = 340.0F;
            toY = 540.0F;
        } else {
            toX = 430.0F;
            toY = 700.0F;
        }
        ImageButton coinButton = new ImageButton(m_MainActivity);
        coinButton.setBackgroundResource(R.drawable.goods_coin_cash);
        coinButton.setX(item_relat_layout.getX() / 2.0F);
        coinButton.setY(item_relat_layout.getY() / 2.0F);
        item_relat_layout.addView(coinButton, 36, 36);
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateX = new TranslateAnimation(Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, toX, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        TranslateAnimation translateY = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, centerY, Animation.ABSOLUTE, toY);
        translateY.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        animationSet.setDuration(1000L);
        coinButton.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                // When the animation ends the balance is redrawn. Removing the coin is posted to a
                // Handler, so it runs after the animation callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item_relat_layout.removeView(coinButton);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Dispatches controller events by m_iEventID. Ids with no case here go to the base class
     * through addLister. Several handlers compare failAndSuccess with totalNum, so cart-wide
     * actions run only when a batch ends.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                // Event 1 carries the alive-slot count in m_lParam1. The grid is rebuilt only when
                // no batch is in flight. Example: with totalNum 3 and failAndSuccess 1 the refresh
                // is skipped, so the grid is not rebuilt while items ship.
                case 1: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData + "  totalNum : " + totalNum + "  failAndSuccess : " + failAndSuccess);
                    m_listData_count = cEventInfo.m_lParam1;
                    if (totalNum == failAndSuccess || totalNum == 0) {
                        refreshDataUI();
                    }
                    // sellDateController, when present, is started on an I/O thread with the
                    // alive-slot list, whatever the batch state.
                    if (null != sellDateController) {
                        ThreadPools.io(() -> {
                                sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                        });

                    }
                    break;
                }
                // These events only change the displayed balance.
                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80: {
                    setBalance();
                    break;
                }
                // Acknowledged and ignored here, so they never reach addLister in the default
                // branch.
                case 9:
                case 98:
                case 99: {
                    break;
                }
                case 10: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, 1);
                    break;
                }
                case 36: {
                    initTextAd();
                    break;
                }
                case 37: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;
                }
                case 94: {
                    dismissAllDialog();
                    break;
                }
                case 95: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;
                }
                // Event 16 counts one success for slot m_lParam1. Example: in a cart of 2, the
                // first success gives failAndSuccess 1 and successTotal 1; the second result,
                // success or failure, completes the batch.
                case 16: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + totalNum + " failAndSuccess " + failAndSuccess);
                    int param1 = cEventInfo.m_lParam1;
                    failAndSuccess += 1;
                    successTotal += 1;
                    successList.add(param1);
                    //纳雅科接入
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//纳雅科
                        for (SlotOutBean carBean : slotOutBeans) {
                            if (param1 == carBean.getSlotNo()) {
                                if (null == success) {
                                    success = new BigDecimal(carBean.getPircer());
                                } else {
                                    success = success.add(new BigDecimal(carBean.getPircer()));
                                }

                                TcnLog.getInstance().LoggerInfo(TAG, "", "", " 出货成功  success : " + success.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
                                break;
                            }
                        }
                        // When m_lParam7 is "0" or "1", the item is settled at once with
                        // GetlParam6 multiplied by 100 and truncated to int. Example: "2.50" gives
                        // 250.
                        if ("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)) {
                            BigDecimal decimal = new BigDecimal(cEventInfo.GetlParam6()).multiply(new BigDecimal(100));
                            NaYaCardControl.getInstance().Settlement(decimal.intValue(), 0, 2, cEventInfo.GetlParam1());
                        }
                    }

                    // After a card payment, each result is also reported to WMCarRequest with the
                    // slot, lParam5 and lParam7.
                    if (isNayaxPay) {
                        WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                    }

                    // At batch end the shipping dialogs and any old result dialog close, and a new
                    // result dialog shows both lists. The card total is settled only when
                    // GetlParam7 equals "NAYAKE", the same string event 5000 gives its ship
                    // entries, and success is then cleared.
                    if (totalNum == failAndSuccess || totalNum == 0) {
                        if (null != mShippingCarDialog) {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;
                        }
                        if (null != shippingBigCarDialog) {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        if (null != mDialogResultCarWm) {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm = null;
                        }

                        mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
                        mDialogResultCarWm.show();

                        //纳雅科接入
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//纳雅科
                            if (null != success && "NAYAKE".equals(cEventInfo.GetlParam7())) {
                                // The accumulated success amount is multiplied by 100 and
                                // truncated. Example: 3.50 is settled as 350 with mode 0 and type
                                // 1.
                                NaYaCardControl.getInstance().Settlement(success.multiply(new BigDecimal(100)).intValue(), 0, 1, 0);
                            }
                            success = null;
                        }
                        isNayaxPay = false;
                    }
                    break;
                }


                case 17://出货失败
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + totalNum + " failAndSuccess " + failAndSuccess + "        " + cEventInfo.toString());
                    failAndSuccess += 1;
                    // Failures also advance failAndSuccess, so a batch ends on the total number of
                    // results, not on successes. The FailStatus takes the slot from m_lParam1 and
                    // the error from m_lParam2.
                    FailStatus fs = new FailStatus();
                    fs.setError(cEventInfo.m_lParam2);
                    fs.setSlot(cEventInfo.m_lParam1);
                    failList.add(fs);
                    //纳雅科接入

                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {//纳雅科
                        // Card mode adds the failed slot's price into fail, one slotOutBeans entry
                        // per event, as event 16 does for success.
                        for (SlotOutBean carBean : slotOutBeans) {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
                                if (null == fail) {
                                    fail = new BigDecimal(carBean.getPircer());
                                } else {
                                    fail = fail.add(new BigDecimal(carBean.getPircer()));
                                }
                                TcnLog.getInstance().LoggerInfo(TAG, "", "", " 出货失败  fail : " + fail.toString() + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
                                break;
                            }
                        }
                    }


                    if (isNayaxPay) {
                        WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                    }


                    // The same batch-end closing as event 16.
                    if (totalNum == failAndSuccess || totalNum == 0) {
                        if (null != mShippingCarDialog) {
                            mShippingCarDialog.dismiss();
                            mShippingCarDialog = null;

                        }
                        if (null != shippingBigCarDialog) {
                            shippingBigCarDialog.dismiss();
                            shippingBigCarDialog = null;
                        }
                        if (null != mDialogResultCarWm) {
                            mDialogResultCarWm.dismiss();
                            mDialogResultCarWm = null;
                        }
                        mDialogResultCarWm = new DialogResultCarWm(m_MainActivity, successList, failList);
                        mDialogResultCarWm.show();
                        //纳雅科接入
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && "NAYAKE".equals(cEventInfo.GetlParam7())) {//纳雅科
                            // When fail and totalPrice match as int values, mode 1 settles the
                            // full total. Otherwise mode 0 is used with an amount derived from
                            // totalPrice and fail. fail and failure are cleared in both branches.
                            BigDecimal decimal = fail.multiply(new BigDecimal(100));

                            if (fail.intValue() == totalPrice.intValue()) {
                                //全部退款
                                NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);
                                fail = null;
                                failure = null;
                            } else {
                                NaYaCardControl.getInstance().Settlement(totalPrice.subtract(decimal).intValue(), 0, 1, 0);
                                fail = null;
                                failure = null;
                            }
                        }
                        isNayaxPay = false;
                    }
                    break;
                }

                case 47: {
                    dismissAllDialog();
                    break;
                }

                case 20: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                }
                case 18: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;
                }
                // Reply to the selection made in ItemClick. The slot in m_lParam1 is looked up and
                // sent to addcars if isAddCar is set, which also clears the flag; otherwise it
                // goes to showDialogPay.
                case 19: //选货成功
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
                    Coil_info coil = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                    if (isAddCar) {
                        isAddCar = false;
                        addcars(coil);
                    } else {
                        showDialogPay(coil);
                    }
                    break;
                }
                // Sold-out notice. With a slot number, the toast shows baseTypeHint15, the number
                // and the stored sold-out text, or baseTypeHint16 when that text is empty; without
                // a number it shows only baseTypeHint16. The dialogs then close, subject to the
                // batch check in dismissAllDialog.
                case 21: {
                    if (cEventInfo.m_lParam1 > 0) {
                        String mSkin = TcnShareUseData.getInstance().getSoldOutText();
                        if (TextUtils.isEmpty(mSkin)) {
                            mSkin = baseTypeHint16;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + mSkin);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint16);
                    }
                    dismissAllDialog();
                    break;
                }
                case 22: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;
                }
                case 23: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37);
                    break;
                }
                // A block of ids that are acknowledged and ignored, so they stay out of addLister.
                case 24:
                case 25:
                case 27:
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
                {
                    break;
                }

                // Events 170 to 178 drive one shared UsbProgressDialog. Start events create it if
                // needed, and result events return early when none exists. Results 171 and 173
                // show the outcome text and then dismiss; 175 and 177 leave the dialog open; 178
                // only dismisses it.
                case 170: {
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;
                }
                case 171: {
                    if (null == m_upProgress) {
                        break;
                    }

                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint23, baseTypeHint25);
                    } else {
                        m_upProgress.show(baseTypeHint23, baseTypeHint26);
                    }
                    m_upProgress.dismiss();
                    break;
                }
                case 174: {
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;
                }
                case 175: {
                    if (null == m_upProgress) {
                        break;
                    }

                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    } else {
                        m_upProgress.show(baseTypeHint31, baseTypeHint33);
                    }
                    break;
                }
                case 172: {
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint27, baseTypeHint28);
                    break;
                }
                case 173: {
                    if (null != m_upProgress) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(baseTypeHint27, baseTypeHint29);
                        } else {
                            m_upProgress.show(baseTypeHint27, baseTypeHint30);
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                }
                case 176: {
                    if (null == m_upProgress) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;
                }
                case 177: {
                    if (null == m_upProgress) {
                        break;
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    break;
                }
                case 178: {
                    if (null != m_upProgress) {
                        m_upProgress.dismiss();
                    }
                    break;
                }

                // Event 190 branches on the code in m_lParam1. 1990 redraws the balance, 1998
                // handles the age check, and several other codes map to fixed hints. Any unlisted
                // code shows m_lParam4 as it is.
                case 190: {
                    if (cEventInfo.m_lParam1 == 1990) {
                        setBalance();
                    } else if (cEventInfo.m_lParam1 == 1998) {
                        // 1998 with m_lParam3 equal to 2 closes the age dialog and the cart pay
                        // dialog, and shows m_lParam4 if present. Any other m_lParam3 opens the
                        // age dialog for the slot in m_lParam2.
                        if (cEventInfo.m_lParam3 == 2) {
                            if (null != mWmAgeProvingDialog) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if (null != m_DialogPay) {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }

                            if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            }

                        } else {  // cEventInfo.m_lParam2 货道号
                            getAgeDialogShowCar(TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 7777) {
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
                    } else if (cEventInfo.m_lParam1 == 9995) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, 0).show();
                    } else if (cEventInfo.m_lParam1 == 1994) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, 0).show();
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
                    }
                    break;
                }
                case 191: {
                    if (null != title_bar_temperature) {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }

                case 450: {
                    if (cEventInfo.m_lParam4 == null || cEventInfo.m_lParam4.length() <= 0) {
                        break;
                    }

                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                case 451: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                }
                case 81:  // 初始标题栏
                {
                    initTitleBar();
                    break;
                }

                case 71: // 图片
                {
                    setPlayImage();
                    break;
                }

                case 72: // 视频
                {
                    setPlayVideo();
                    break;
                }
                case 73: {
                    setBackgroundBitmap();
                    break;
                }
                case 77: // 显示时间
                {
                    if (null != m_main_time) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }

                case 66: {
                    setPlayVideo();
                    break;
                }

                // Slot numbers below 1000 are prefixed with baseTypeHint9, and 1000 or above with
                // baseTypeHint1, each followed by the code in m_lParam2.
                case 158: {
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                }
                case 159: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;
                }

                case 270: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;
                }
                case 280: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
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
                case 251: {
                    m_MainActivity.finish();
                    break;
                }
                case 260: {
                    initTextAd();
                    break;
                }
                case 265: { // readme
                    if (null != m_DialogSetDeviceInfo) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                }
                // Credit added. The amount goes through setConversionPrice, with the unit placed
                // before it when isUnit is set and after it otherwise, and then the coin animates.
                // The whole branch is skipped when temporary bills are enabled.
                case 310: {
                    if (!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit) {
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                        }
                        showAnimate();
                    }

                    break;
                }

                // Like 310, but it always shows the toast and animates only for an amount above
                // zero. An amount of "0" gives a toast with no coin.
                case 311: {
                    if (isUnit) {
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());

                    }

                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(new BigDecimal("0")) > 0) {
                        showAnimate();
                    }
                    break;
                }

                // m_lParam1 -1 shows baseTypeHint22. 0 shows m_lParam4, or baseTypeHint37 when
                // that is empty. Any other value shows nothing. Event 314 below behaves the same.
                case 313: {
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
                }
                case 314: {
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
                }
                case 324: { // 更新可找零信息
                    setCanGiveBalance();
                    break;
                }

                // Event 326 does nothing when m_lParam4 is empty. A positive amount shows a toast
                // and animates. Zero or less closes the tips dialog and redraws the balance,
                // unless moneyIncome is set; in that case the flag is cleared instead, which skips
                // exactly one redraw.
                case 326: {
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
                }
                case 330: {
                    int temMagage = cEventInfo.m_lParam1;
                    break;
                }
                // m_lParam2 0 shows baseTypeHint58; otherwise the toast shows the slot and the
                // code.
                case 337: {
                    if (cEventInfo.m_lParam2 == 0) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint58);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                }

                case 600: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                }


                // Event 1403 hides a playing screen advert when m_lParam4 is "1", then falls
                // through into the 3003 handling with its own m_lParam1.
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {//当前在播放中
                        String message = cEventInfo.m_lParam4;
                        if (message.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    // fall through

                case 3003: {// 设置是否有货

                    // m_lParam1 0 hides the grid and shows the sold-out view, and 1 shows the
                    // grid; other values change nothing. refreshDataUI sends 1 or 0 according to
                    // the slot count.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (m_RecyclerView != null) {
                            m_RecyclerView.setVisibility(View.GONE);
                        }
                        displaySoldView(true);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (m_RecyclerView != null) {
                            m_RecyclerView.setVisibility(View.VISIBLE);
                        }
                        displaySoldView(false);
                    }
                    break;
                }

                case 75: {
                    if (null != m_DialogHelp) {
                        m_DialogHelp.refsh();
                    }
                    break;
                }

                case 461: {
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;
                }

                // Shipping has started for slot m_lParam1. The advert hides, the base hand-off and
                // the balance redraw run, and the cart is cleared. The pay dialogs close, with the
                // cart dialog keeping its reference, and the shipping dialog opens for the slot.
                case 15: {
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);
                    cleanCars();
                    Coil_info coil = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                    if (null != m_DialogPay) {
                        m_DialogPay.dismiss();
                    }
                    if (null != singleGoodPayDialog) {
                        singleGoodPayDialog.dismiss();
                        singleGoodPayDialog = null;
                    }
                    showShippingDialog(coil);
                    break;
                }

                // Back key. On a user main board it returns to the main menu, unless
                // isVersionMoreThan22 is true and the data type differs from DATA_TYPE[0], in
                // which case the listener call returns. On other boards any screen advert hides
                // first, and keyClickBack runs after the menu reset.
                case 48:  // 返回键
                {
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
                }

                case 51: {
                    dismissAllDialog();
                    break;
                }
                case 107: {
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                }
                // Event 380 by sub-code. 1 and 3 are ignored. 8 shows the out dialog, creating it
                // if needed, with its text and a countdown from m_lParam3, then shows the screen
                // advert. 7 reshows an existing hidden dialog with baseTypeHint39. 9 clears the
                // countdown and shows the new text.
                case 380: {
                    if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 == 1) {
                        break;
                    } else if (cEventInfo.m_lParam1 == 8) {
                        if (null == m_OutDialog) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);

                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);

                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, baseTypeHint38);
                        m_OutDialog.show();

                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        if (null != m_OutDialog) {
                            if (!m_OutDialog.isShowing()) {
                                m_OutDialog.setText(baseTypeHint39);
                                m_OutDialog.show();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        if (null != m_OutDialog) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }

                    }

                    break;
                }

                case 400: {
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                }
                case 401: {
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.setLoadText(shipment_fail_hint);
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                }

                // Event 257 shows the out dialog with baseTypeHint40 and a show time of 20; event
                // 258 dismisses it and drops the reference.
                case 257: {
                    if (null == m_OutDialog) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);

                    }
                    m_OutDialog.setText(baseTypeHint40);
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                }
                case 258: {
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;
                }

                // m_lParam1 -1 cancels the loading dialog and shows the out dialog numbered
                // m_lParam2 with a show time of 10. Any other value cancels the out dialog and
                // shows the loading dialog, with text m_lParam4, title m_lParam2 and a show time
                // of 2. The branch for 1 and the final branch do the same.
                case 433: {//进度条
                    if (cEventInfo.m_lParam1 == -1)
                    {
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

                    } else if (cEventInfo.m_lParam1 == 1)
                    {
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
                }

                case 464: {
                    backMainMenu();
                    break;
                }

                case 470: {
                    int param1 = cEventInfo.m_lParam1;
                    break;
                }


                case 39:
                case 30:
                case 29:
                case 31: {
                    break;
                }

                case 32: {
                    if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {

                    }

                    break;
                }

                case 90: // 返回主页
                {
                    backMainMenu();
                    break;
                }
                case 41: {
                    DisplayError(baseTypeHint20);
                    break;
                }
                case 42: {
                    DisplayError(baseTypeHint21);
                    break;
                }
                case 40: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(baseTypeHint19);
                    break;
                }


                // Keypad events go both to the verify dialog and to the verify fragment, each when
                // present.
                case 725: //清空数据
                case 736: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.clearAll();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                }
                case 726:
                case 735: {//输入
                    if (null != m_DialogVerify) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 737: {//输出
                    if (null != m_DialogVerify) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 727: {//取消
                    if (null != m_DialogVerify) {
                        m_DialogVerify.cancel();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.cancel();
                    }
                    break;
                }
                case 728: {//确认
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
                    if (null != m_DialogVerify) {
                        m_DialogVerify.enterSure();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.enterSure();
                    }
                    break;
                }
                case 729: {//关闭
                    m_MainActivity.finish();
                    break;
                }

                case 704: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
                        }
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }

                    break;
                }

                case 702: {
                    int slotNo = cEventInfo.m_lParam2;
                    break;
                }

                // Receives the index that switchText posted, which keeps the advert text rotating
                // every 10000 ms.
                case 706: { // 轮播广告文字
                    switchText(cEventInfo.m_lParam1);
                    break;
                }

                case 708: {
                    if (null != m_DialogPay) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                }

                case 709: {
                    setBitmapGouwu();
                    break;
                }

                // Card payment accepted. The card flag goes on, the success and fail accumulators
                // reset, and manual settlement turns off before the items are sent out.
                case 5000: {
                    isNayaxPay = true;

                    success = null;
                    failure = null;
                    fail = null;
                    isSettlement = false;//是否执行手动结算

                    // Items come from the one-line entry of the single-item dialog when isOnlyOne
                    // is set (and the flag is cleared here); otherwise they come from the shared
                    // cart list.
                    List<GoodsCarBean> listShop = new ArrayList<>();
                    listShop.clear();
                    if (isOnlyOne) {
                        if (null != mGoodsCarBean) {
                            listShop.add(mGoodsCarBean);
                        }
                        isOnlyOne = false;
                    } else {
                        listShop = CommualCarData.getInstall().getListShop();
                    }
                    // slotOutBeans gets one entry per unit for later price matching. Example: a
                    // line for slot 12 with count 3 and a line for slot 4 with count 1 give four
                    // entries: 12, 12, 12, 4.
                    slotOutBeans.clear();
                    for (int i = 0; i < listShop.size(); i++) {
                        if (listShop.get(i).getNum() > 1) { //购物车里商品数量大于1，每件单独记录
                            for (int j = 0; j < listShop.get(i).getNum(); j++) {
                                slotOutBeans.add(new SlotOutBean(listShop.get(i).getSno(), listShop.get(i).getSignPrice()));
                            }
                        } else {
                            slotOutBeans.add(new SlotOutBean(listShop.get(i).getSno(), listShop.get(i).getSignPrice()));
                        }

                    }
                    List<ShipSlotInfo> outList = new ArrayList<>();
                    outList.clear();


                    // outList gets one ShipSlotInfo per cart line, not per unit. Each is tagged
                    // "NAYAKE" with its line index and carries the slot's final price as its
                    // amount.
                    for (int i = 0; i < listShop.size(); i++) {
                        Coil_info info = listShop.get(i).getCoil_info();
                        ShipSlotInfo slotInfo = new ShipSlotInfo(Integer.valueOf(info.getCoil_id()), i, "NAYAKE");
                        slotInfo.setTradeNo(System.currentTimeMillis() + info.getCoil_id() + String.valueOf(i));
                        slotInfo.setAmount(info.getFinalPrice());
                        outList.add(slotInfo);

                    }

                    // Shop model 2 ships the list directly through TcnVendIF.shipList; other
                    // models pass it to WMCarRequest.firstShop.
                    if (TcnShareUseData.getInstance().getShopModel() == 2) {
                        TcnVendIF.getInstance().shipList(outList);
                    } else {
                        WMCarRequest.getInstance().firstShop(outList);
                    }
                    break;

                }

                // Events 5001 to 5004 all turn on manual settlement, which lets the cart checkout
                // open its card dialog again. 5001 also shows baseTypeHint51.
                case 5001: {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51);
                    isSettlement = true;//是否执行手动结算
                    break;
                }

                case 5002:
                case 5003: {
                    isSettlement = true;//是否执行手动结算
                    break;
                }

                case 5004: {
                    isSettlement = true;//是否执行手动结算
                    break;
                }

                case 1402: {
                    if (UICommon.getInstance().isScreenAdvertShowing()) {//当前在播放中
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;
                }

                // Ids with no case above go to the base class's addLister.
                default: {
                    addLister(cEventInfo);
                    break;
                }
            }
        }
    }

    /**
     * Leaving the screen clears the cart first and then stops receiving events; onResume registers
     * the listener again.
     */
    @Override
    public void onPause() {
        super.onPause();
        cleanCars();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Teardown releases the shimmer, the listener, the callbacks of the four surfaces, the pending
     * alive-slot query, the keyboard button and the verify dialog, then calls
     * setBackgroundLanguage.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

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

        if (null != m_RecyclerView) {
            m_RecyclerView.removeCallbacks(m_queryAliveCoilRunnable);
            m_RecyclerView = null;
        }

        if (null != m_ButtonKeyboard) {

            // When the screen size is SCREEN_INCH[1] and the language setting is not Chinese, the
            // keyboard button's width is set to 200 before the button is released.
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]) && !TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {

                m_ButtonKeyboard.setWidth(200);
            }
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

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

    /**
     * <p> 显示视频 </p>
     */
    private void setPlayVideo() {

        // bPlayVideo becomes false only when not in full screen, screen protection is on, the
        // standby image is full screen and a screen advert is showing. In that case only the
        // standby image is hidden. The method returns early if either advert surface is null.
        boolean bPlayVideo = true;
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (TcnShareUseData.getInstance().isShowScreenProtect()) {
                // 支持屏幕保护并且图片全屏显示
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                    bPlayVideo = false;
                }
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
        TcnVendIF.getInstance().LoggerInfo("ShopStandWmCarSlotUIType", "setPlayImage bPlayVideo: " + bPlayVideo);
        // In the normal case the image surface is hidden and the video surface shown.
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    private void setPlayImage() {

        // Mirror of setPlayVideo for images. Under the same condition the surfaces are left alone;
        // otherwise the video surface hides and the image surface shows.
        int iType = 1;
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (TcnShareUseData.getInstance().isShowScreenProtect()) {
                // 支持屏幕保护并且图片全屏显示
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                    iType = 0;
                }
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
        if (0 != iType) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p>set balance</p>
     */
    private void setBalance() {
        // The displayed balance is the controller balance plus the temporary bs balance, each
        // taken as 0 when empty. Example: "1.50" and "" give 1.50, which is shown; "0" and "" give
        // 0, which hides both balance views.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            //余额框是否显示
            if (null != balace_wm_layout) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            if (null == wm_balance_text) {
                return;
            }
            //获取余额
            String balance = TcnVendIF.getInstance().getBalance();
            String bsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
            // When both strings are empty the method returns here, leaving the layout visible and
            // the text unchanged.
            if (TextUtils.isEmpty(balance) && TextUtils.isEmpty(bsBalance)) {
                return;
            }

            BigDecimal balanceG;
            BigDecimal bsBalanceG;

            if (!TextUtils.isEmpty(balance)) {
                balanceG = new BigDecimal(balance);
            } else {
                balanceG = new BigDecimal("0");
            }

            if (!TextUtils.isEmpty(bsBalance)) {
                bsBalanceG = new BigDecimal(bsBalance);
            } else {
                bsBalanceG = new BigDecimal("0");
            }
            BigDecimal bigDecimal = balanceG.add(bsBalanceG);


            String balance1 = TcnUtility.getAdjustPrice(bigDecimal.toString());

            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                balace_wm_layout.setVisibility(View.VISIBLE);
                // getLanguageLeft picks the layout. True hides the title and prefixes the amount
                // with balanceHint7; false shows the separate title and the bare amount.
                // balanceValue carries the prefix in both cases.
                if (TcnUtility.getLanguageLeft()) {
                    if (app_balance_text_title != null) {
                        app_balance_text_title.setVisibility(View.GONE);
                        wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balance1));
                    }
                } else {

                    if (app_balance_text_title != null) {
                        app_balance_text_title.setVisibility(View.VISIBLE);
                        wm_balance_text.setText( TcnVendIF.getInstance().setConversionPrice(balance1));
                    }
                }
                balanceValue.setVisibility(View.VISIBLE);
                balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(balance1));
            } else {
                balace_wm_layout.setVisibility(View.GONE);
                balanceValue.setVisibility(View.GONE);
            }

        } else {
            if (null != balace_wm_layout) {
                balace_wm_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * <p> 回主页 </p>
     */
    private void backMainMenu() {
        // 1. 界面恢复成主界面
        // 2. 关闭所有对话框
        setBalance();
        setCanGiveBalance();
        // The pay dialog stays open once UICommon reports a successful shipment. The out, loading
        // and success dialogs close regardless.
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

    //广告文字轮播
    private void switchText(int temp) {
        // Advances the rotation index and schedules the next step through event 706. Example with
        // three lines A, B and C: temp -1 shows A, 0 shows B, 1 shows C, and 2 wraps to 0 and
        // shows A. Text without a newline is shown whole, with index 0.
        if (null != m_TextSwitcher) {
            int count = 0;//文字个数
            // 如果文字截取后得到的数组长度大于0则不为空
            String loop = TcnShareUseData.getInstance().getAdvertText();
            String[] loops = null;
            if (!TextUtils.isEmpty(loop)) {
                loop = loop.trim();
                if (loop.contains("\n")) {
                    loops = loop.split("\n");
                }
                if (null != loops && loops.length > 0) {
                    count = loops.length;
                    if (temp >= count - 1) {
                        temp = 0;
                    } else {
                        temp++;
                    }
                    m_TextSwitcher.setText(loops[temp]);
                } else {
                    m_TextSwitcher.setText(loop);
                    count = 1;
                    temp = 0;
                }
            }
            // The next step is posted even when no text is stored, with count 0 and the index
            // unchanged, so the loop keeps checking every 10000 ms and picks up text added later.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, temp, count, -1, 10000, null);
        }

    }

    @Override
    public void showMediaAd() {
        // With a standby time of 0, a show request within 60000 ms of mLastStartime is not carried
        // out; it is requested again 60000 ms later.
        if (0 == TcnShareUseData.getInstance().getStandbyImageTime()) {
            if (Math.abs(System.currentTimeMillis() - mLastStartime) < 60000) {

                TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);
                return;
            }
        }
        super.showMediaAd();

        if (!TcnShareUseData.getInstance().isShowScreenProtect()) { // 不支持屏幕保护
            return;
        }

        if (UICommon.getInstance().isScreenAdvertShowing()) { // 已经显示
            return;
        }

        // While the cart pay dialog is showing, the advert is not shown. reqShowOrHideAdMedia(1)
        // is called again and the method returns.
        if (null != m_DialogPay) {
            if (m_DialogPay.isShowing()) {
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                return;
            }
        }

        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {
        // With a standby time of 0, only the first call continues; isAdInited makes every later
        // call a no-op.
        if (0 == TcnShareUseData.getInstance().getStandbyImageTime()) {
            if (isAdInited) {
                return;
            }
            isAdInited = true;
        }
        super.hideMediaAd();

        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        // Does nothing when screen protection is off. Otherwise it hides the standby advert, stops
        // the pending show/hide request and clears UICommon's showing flag.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) { // 不支持屏幕保护
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * <p> 显示错误 </p>
     *
     * @param text text
     */
    private void DisplayError(String text) {
        // Modal error box whose only button is OK; pressing it sends message 206 to
        // AppToComControl.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(baseTypeHint17);
        builder.setMessage(text);
        builder.setPositiveButton(getStringSkin(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        AlertDialog box = builder.create();
        box.show();

    }

    @Override
    protected void setStandbyAdvert(boolean bShow) {

        // All changes are posted to goods_frame_layout, so they run on the UI thread after the
        // current layout work. Full-screen mode only shows or hides the standby screen, stopping
        // standby playback when hiding.
        if (TcnShareUseData.getInstance().isFullScreen()) { // 全屏显示
            goods_frame_layout.post(new Runnable() {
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
            return;
        }

        goods_frame_layout.post(new Runnable() {
            @Override
            public void run() {
                // When the standby image is full screen, the regular advert is stopped and its
                // surfaces hidden while standby shows. Both surfaces are made visible again when
                // standby hides.
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) { // 广告全屏显示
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

    //关闭所有对话框
    private void dismissAllDialog() {
        // Skipped entirely while the activity is finishing.
        if (m_MainActivity.isFinishing())
            return;
        // The dialogs are closed only while no shipment result has arrived yet or the batch is
        // complete, so the shipping dialogs of a batch part-way through stay open.
        if (failAndSuccess == 0 || failAndSuccess >= totalNum) {
            UICommon.getInstance().setShipSuccessed(false);
            if (null != m_DialogHelp) {
                m_DialogHelp.dismiss();
                m_DialogHelp = null;
            }
            if (null != m_DialogVerify) {
                m_DialogVerify.dismiss();
                m_DialogVerify = null;

            }
            // The cart pay dialog is dismissed but its reference is kept, unlike the other dialogs
            // here, which are set to null.
            if (null != m_DialogPay) {
                m_DialogPay.dismiss();
            }

            if (null != mShippingCarDialog) {
                mShippingCarDialog.dismiss();
                mShippingCarDialog = null;
            }

            if (null != shippingBigCarDialog) {
                shippingBigCarDialog.dismiss();
                shippingBigCarDialog = null;
            }
        }
    }

    /**
     * After the base class hands off the slot, the balance and the change hint are redrawn.
     */
    @Override
    protected void OnHandShipping(int coil_id) {
        super.OnHandShipping(coil_id);
        setBalance();
        setCanGiveBalance();
    }

    //设置可找零余额
    private void setCanGiveBalance() {
        // Without isBalanceWarning the change hint is hidden. An empty change value leaves
        // everything as it is.
        if (TcnShareUseData.getInstance().isBalanceWarning()) {
            String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
            if (TextUtils.isEmpty(canGiveBalance)) {
                return;
            }
            BigDecimal canGiveBig = new BigDecimal(canGiveBalance);
            String balance = TcnUtility.getAdjustPrice(canGiveBig.toString());
            // For a value of 0 or more, the hint shows balanceHint1, the formatted amount and
            // balanceHint2, and a toast warns when the amount is below the configured minimum.
            // Example: change 5 with a minimum of 10 shows balanceHint3; change 10 shows no toast.
            if (canGiveBig.compareTo(BigDecimal.ZERO) >= 0) {
                String canGiveBalanceFormat = TcnVendIF.getInstance().setConversionPrice(balance);
                final SpannableStringBuilder sp = new SpannableStringBuilder(
                        balanceHint1 + "\n" +
                                canGiveBalanceFormat + balanceHint2);

                if (null != balance_hint_text) {
                    balance_hint_text.setText(sp);
                }

                BigDecimal canGive = new BigDecimal(canGiveBalance);
                BigDecimal setGive = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());
                if (canGive.compareTo(setGive) < 0) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint3, TcnVendIF.getInstance().getToastTestSize());
                }
            }
        } else {
            if (null != balance_hint_text) {
                balance_hint_text.setVisibility(View.GONE);
            }
        }
    }
}
