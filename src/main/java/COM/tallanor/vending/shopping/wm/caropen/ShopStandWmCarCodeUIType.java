/*
 * Runs a vending machine's shopping screen: it builds a goods grid, a cart panel, advert surfaces
 * and a balance display, then reacts to vending events that TcnVendIF delivers to an inner
 * listener. Single-item and cart purchases run from a grid tap, through slot lookup and the cart
 * kept in the CommualCarData singleton, to payment dialogs, shipping dialogs and a final result
 * dialog. onCreate builds the views; onResume registers the listener and asks for slot data, which
 * comes back as an event that rebuilds the grid; onPause and onDestroy unregister it. Batch
 * counters are reset by selectSlot or showDialogPay and advanced by each shipment success or
 * failure event until every expected result has arrived. When the NAYAKECARPAY option is on,
 * payment and settlement go through NaYaCardControl, using per-unit prices gathered in
 * slotOutBeans.
 */
package com.tallanor.vending.shopping.wm.caropen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ProjectLog;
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
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.WMCarRequest;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopCarWmAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopWmCodeAdapter;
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

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements ShopWmCodeAdapter.RecyclerViewItem so the goods grid adapter reports taps back
 * through ItemClick and addCarClick; most widgets and dialog fields used here are declared in
 * ShopUIBaseWm.
 */
public class ShopStandWmCarCodeUIType extends ShopUIBaseWm implements ShopWmCodeAdapter.RecyclerViewItem {

    private static final String TAG = "ShopStandWmCarCodeUIType";
    /**
     * Created lazily by getInstance and kept in a static field, so the same object, with its cart
     * counters and dialog references, is reused each time onCreate rebuilds the views.
     */
    private static ShopStandWmCarCodeUIType m_Instance;

    private LinearLayout viewGroup;
    private ImageView title_bar_temperature_image;
    private ImageView title_bar_signal;
    private AutoPollRecyclerView m_RecyclerView;
    private ShopWmCodeAdapter shopAdapter;
    private ShopCarWmAdapter shopCarAdapter;
    private RecyclerView shopCarView;
    private TextSwitcher m_TextSwitcher;
    private TextView shopping_shu_text;
    private TextView goods_type_null;
    private TextView version_content;
    private TabLayout tabLayout;
    private List<String> tabList;
    private String tabFlag = "";
    private String tabAll = "";
    /**
     * Handed to the ShopWmCodeAdapter once, in initData; later grid updates replace the adapter's
     * data through refreshData instead of changing this list.
     */
    List<UIGoodsInfo> infos = new ArrayList<>();
    // 用于 2 次更新数据
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    /**
     * Slot records of the purchase in progress: the checkout button fills it from the cart's
     * slots, and showDialogPay sets it to the single chosen slot. Its size gives the item count
     * shown by the shipping dialogs.
     */
    List<Coil_info> coil_infos = new ArrayList<>();
    /**
     * Goods entry from the most recent grid tap; ItemClick sets it before resolving a slot.
     */
    UIGoodsInfo selectInfo;
    private int selectNo;
    /**
     * When true, the next selection-success event (19) adds the slot to the cart instead of
     * opening the payment dialog, and the flag is cleared at that point.
     */
    private boolean isAddCar;
    private AgeRemindDialog ageRemindDialog;
    private ShippingCarDialog mShippingCarDialog;
    public ShippingBigCarDialog shippingBigCarDialog;
    private DialogResultCarWm mDialogResultCarWm;
    /**
     * totalNum is the number of shipment results a purchase expects, and failAndSuccess counts
     * results received. Events 16 and 17 show the result dialog only once the two are equal, or
     * when totalNum is 0.
     */
    private int totalNum = 0;
    private int failAndSuccess = 0;
    private int successTotal = 0;
    /**
     * Slot numbers that shipped successfully and the failure records of the current batch; both
     * are handed to DialogResultCarWm and cleared when a new purchase starts.
     */
    private List<Integer> successList = new ArrayList<>();
    private List<FailStatus> failList = new ArrayList<>();
    /**
     * Set by event 5000 when the card reader accepts payment, and reset when a batch finishes.
     * While it is false, closing a payment dialog cancels the card transaction; while it is true,
     * each shipment result is also reported through WMCarRequest.exeResult.
     */
    private boolean isNayaxPay = false;
    /**
     * Chooses the single-item path of event 5000: when true, only mGoodsCarBean is shipped instead
     * of the whole cart. The single-item price callback in showDialogPay sets both fields, and its
     * dismiss listener clears the flag.
     */
    private Boolean isOnlyOne = false;
    private GoodsCarBean mGoodsCarBean = null;
    private LinearLayout balace_wm_layout;
    private RecyclerView searchRecyclerView;
    private RelativeLayout goods_frame_layout;
    /**
     * One listener instance is kept so onResume, onPause and onDestroy register and unregister the
     * same object.
     */
    private VendListener m_vendListener = new VendListener();
    /**
     * Cart size limit, read from settings on each call to addcars.
     */
    private int shopping_car_num = 0;
    boolean isRefresh = false;

    /**
     * Synchronized so two threads calling at the same time cannot create two instances.
     */
    public static synchronized ShopStandWmCarCodeUIType getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopStandWmCarCodeUIType();
        }
        return m_Instance;
    }

    /**
     * Runs the base setup first, because initCreatView relies on m_MainActivity, which the base
     * class provides.
     */
    @Override
    public void onCreate(MainAct activity) {
        super.onCreate(activity);
        initCreatView(activity);
    }

    /**
     * Finds every widget, wires the cart, checkout and language buttons, and sets up the grid and
     * search list. isFirst is set so the next onResume takes its first-time path, which requests
     * view info and delays handler message 2.
     */
    void initCreatView(final MainAct activity) {
        isFirst = true;

        // The layout must be set before any findViewById call below, or every lookup returns null.
        activity.setContentView(R.layout.app_stand_wm_car_slot_ui_type);

        // Gives UICommon the context and activity before the surface views are handed to it.
        UICommon.getInstance().init(activity.getApplicationContext(), activity);
        TcnVendIF.getInstance().hideSystemBar();

        m_surface_advert_video = activity.findViewById(R.id.advert_video);
        if (null != m_surface_advert_video) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }

        item_relat_layout = activity.findViewById(R.id.item_relat_layout);

        m_surface_advert_image = activity.findViewById(R.id.advert_image);
        if (null != m_surface_advert_image) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }

        m_surface_standby_video = activity.findViewById(R.id.advert_video_standby);
        // The standby surfaces are passed on without a null check, unlike the advert surfaces
        // above, so this layout is expected to contain them.
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        // Cart widgets: showCode starts checkout, cleanCar empties the cart, and shopping_shu_text
        // is the unit-count badge.
        shopCarView = activity.findViewById(R.id.shopCarView);
        showCode = activity.findViewById(R.id.showCode);
        cleanCar = activity.findViewById(R.id.cleanCar);
        shopping_shu_text = activity.findViewById(R.id.shopping_shu_text);
        sold_out_layout = activity.findViewById(R.id.sold_out_layout);
        iv_sold_out = activity.findViewById(R.id.iv_sold_out);
        tv_tips_01 = activity.findViewById(R.id.tv_tips_01);
        tv_tips_02 = activity.findViewById(R.id.tv_tips_02);
        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }
        // The cart adapter is built from the activity alone; it reads its rows from CommualCarData
        // when refreshData is called.
        shopCarAdapter = new ShopCarWmAdapter(m_MainActivity);
        HorizontalPageLayoutManager pageLayoutManager = new HorizontalPageLayoutManager(1, 3);
        shopCarView.setLayoutManager(pageLayoutManager);
        shopCarView.setAdapter(shopCarAdapter);
        // Plus button on a cart row. The machine-wide cart limit is checked before the slot's
        // stock. Example: with CommualCarData.GooDSMAx 10 and 10 units in the cart, totalCartItems
        // is 11, so the hint toast shows and nothing changes. With room in the cart, a row holding
        // 2 units of a slot with 3 in stock gets goodsNumToAdd 3, which is allowed.
        shopCarAdapter.setAddListener((item, position) -> {
            int maxNum = item.getCoil_info().getExtant_quantity();
            int goodsNumToAdd = item.getNum() + 1;
            int totalCartItems = CommualCarData.getInstall().getNum() + 1;
            if (totalCartItems > CommualCarData.GooDSMAx) {
                TcnUtilityUI.getToast(m_MainActivity, balance_hint_text6);
                return;
            }

            if (maxNum >= goodsNumToAdd) {
                // The cart total and the row's count are raised together, so the badge, which sums
                // row counts through getCarNum, stays equal to CommualCarData's total.
                CommualCarData.getInstall().setNum(totalCartItems);
                item.setNum(goodsNumToAdd);
                shopping_shu_text.setVisibility(View.VISIBLE);
                shopping_shu_text.setText(getCarNum() + "");
                shopCarAdapter.notifyDataSetChanged();
            } else {
                TcnUtilityUI.getToast(m_MainActivity, carHint4);
            }
        });

        // Minus button on a cart row. This callback does not change cart data; it only re-reads
        // getCarNum to update or hide the badge and redraws the list.
        shopCarAdapter.setRemoveListener(new ShopCarWmAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean item, int position) {
                if (getCarNum() > 0) {
                    shopping_shu_text.setVisibility(View.VISIBLE);
                    shopping_shu_text.setText(getCarNum() + "");
                } else {
                    shopping_shu_text.setVisibility(View.GONE);
                }
                shopCarAdapter.notifyDataSetChanged();
            }
        });

        // Checkout button. An empty cart only shows a hint. Otherwise the slot records of the cart
        // are collected, and the highest age requirement among them decides whether the age
        // reminder must be passed first. Example: slots requiring 0, 18 and 21 give age 21.
        showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommualCarData.getInstall().getNum() < 1) {
                    TcnUtilityUI.getToast(m_MainActivity, balance_hint_text8);
                } else {
                    // The fast-click guard comes after the empty-cart check, so repeated taps on
                    // an empty cart still show the hint each time.
                    if (TcnUtility.isFastClick()) {
                        return;
                    }
                    // Cleared first so slots from an earlier purchase do not inflate the count
                    // shown in the shipping dialog.
                    coil_infos.clear();
                    List<Integer> list2 = CommualCarData.getInstall().getListShopSlotNosList();
                    int age = 0;
                    for (Integer list : list2) {
                        Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(list);
                        coil_infos.add(coilInfo);
                        if (coilInfo.getVerifyAge() > age) {
                            age = coilInfo.getVerifyAge();
                        }
                    }
                    // The reminder is shown only when at least one slot has an age requirement and
                    // the ageReMind option is on; otherwise payment opens directly.
                    if (age > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                        showAgeRemind(list2, age);
                    } else {
                        selectSlot(list2);
                    }
                }
            }
        });

        cleanCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCars();
            }
        });

        // The drive-exe balance label is shown with a zero amount when that mode is on and hidden
        // otherwise.
        m_main_balance_exe = activity.findViewById(R.id.m_main_balance_exe);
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

        // The scrolling advert text area is shown only when advert text is configured.
        ll_compat = activity.findViewById(R.id.ll_compat);
        if (ll_compat != null) {
            if (TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText())) {
                ll_compat.setVisibility(View.GONE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
            }
        }

        // The keyboard button uses type 1 in initSelfImage, so its icon is set as a left compound
        // drawable, which requires the view to be a Button.
        m_ButtonKeyboard = activity.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null) {
            initSelfImage(m_ButtonKeyboard, "image_keyboard", R.drawable.wm_key, 1);
        }
        title_bar_temperature_image = activity.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = activity.findViewById(R.id.title_bar_temperature);
        title_bar_machine_id_title = activity.findViewById(R.id.title_bar_machine_id_title);
        m_main_machine_id = activity.findViewById(R.id.title_bar_machine_id);

        m_main_time = activity.findViewById(R.id.title_bar_time);

        // Each view the switcher creates is a centred, white, 20dp TextView; switchText later
        // fills them with lines of the advert text.
        m_TextSwitcher = activity.findViewById(R.id.main_text_switcher);
        if (null != m_TextSwitcher) {
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView t = new TextView(activity);
                    t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    t.setTextColor(Color.WHITE);
                    t.setGravity(Gravity.CENTER);
                    return t;
                }
            });
        }

        // The language button shows the current language name.
        balanceValue = activity.findViewById(R.id.balanceValue);
        balance_hint_text = activity.findViewById(R.id.balance_hint_text);
        wm_language_btn = activity.findViewById(R.id.wm_language_btn);
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        // Toggles the language list: an open list is closed, otherwise it opens when newList has
        // entries, and handler message 1 is scheduled for 15 seconds later, or else languageData
        // is called. Fast taps only show a hint.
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
        balace_wm_layout = activity.findViewById(R.id.balace_wm_layout);
        app_balance_text_title = activity.findViewById(R.id.wm_balance_hint);
        wm_balance_text = activity.findViewById(R.id.wm_balance_text);

        function_bar_btn_phone = activity.findViewById(R.id.function_bar_btn_phone);
        function_bar_btn_help = activity.findViewById(R.id.function_bar_btn_help);
        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help, 0);
        }

        tabLayout = activity.findViewById(R.id.tab);

        searchViewLayout = activity.findViewById(R.id.searchViewLayout);
        searchRecyclerView = activity.findViewById(R.id.searchRecyclerView);
        goods_frame_layout = activity.findViewById(R.id.goods_frame_layout);
        m_RecyclerView = activity.findViewById(R.id.goods_frame);
        goods_type_null = activity.findViewById(R.id.goods_type_null);
        m_ShimmerTextView = activity.findViewById(R.id.goods_shimmer_tv_loading);
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(1000 * 3);
        viewGroup = activity.findViewById(R.id.viewGroup);
        version_content = activity.findViewById(R.id.version_content);

        // The title bar and the goods grid are set up before the search adapter, and
        // goneViewSearchLayout then makes sure the search panel starts hidden.
        initTitleBar();
        initData();

        // The search adapter gets this object as its callback, together with the searchData list.
        searchAdapter = new SearchAdapter(m_MainActivity, searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchRecyclerView.setAdapter(searchAdapter);

        goneViewSearchLayout();

    }

    /**
     * Starts a cart payment. totalNum is set to the size of the slot list so the shipment events
     * know how many results to wait for. Any open payment dialog is closed first so only one
     * exists. When NAYAKECARPAY is on, the dialog opens only while isSettlement is true; otherwise
     * this call shows nothing.
     */
    private void selectSlot(List<Integer> list) {
        totalNum = list.size();
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        // Dismissing and dropping the old dialog keeps its dismiss listener from acting on the new
        // purchase later.
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            if (isSettlement) {
                // The dialog reports the amount to charge. The BigDecimal total is kept in
                // totalPrice so a failure event can work out the refund, and the integer price is
                // sent to the card reader.
                m_DialogPay = new DialogCarWmPay(m_MainActivity, new DialogCarWmPay.SettlePriceI() {
                    @Override
                    public void totalPrice(int price, BigDecimal bigDecimal) {
                        TcnLog.getInstance().LoggerInfo(TAG, "", "", "纳亚克刷卡器结算" + price);
                        totalPrice = bigDecimal;
                        NaYaCardControl.getInstance().sendCardPrice(price, baseTypeHint53, baseTypeHint54);

                    }
                });
                // Closing the dialog always clears isCarToPay. The card transaction is cancelled
                // only if payment was not accepted, that is, if event 5000 has not set isNayaxPay.
                m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogs) {
                        isCarToPay = false;
                        if (!isNayaxPay) {
                            DialogCarWmPay dialog = (DialogCarWmPay) dialogs;
                            dialog.cancelNayax();
                        }
                    }
                });
                // isCarToPay is set after show, marking that a payment dialog is open.
                m_DialogPay.show();
                isCarToPay = true;
            }
        } else {
            // Without the card-reader option the plain cart payment dialog is used, and its
            // dismissal only clears isCarToPay.
            m_DialogPay = new DialogCarWmPay(m_MainActivity);
            m_DialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogs) {
                    isCarToPay = false;
                }
            });
            m_DialogPay.show();
            isCarToPay = true;
        }
    }

    /**
     * Age check before a cart payment. A reminder already on screen makes this a no-op. The dialog
     * is reused, but its listener is replaced on every call so the callback uses the latest slot
     * list. Only a confirmed age (mAgeOver true) continues to selectSlot.
     */
    private void showAgeRemind(final List<Integer> data, int age) {
        if (null != ageRemindDialog && ageRemindDialog.isShowing()) {
            return;
        }

        if (null == ageRemindDialog) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }

        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean mAgeOver) {
                if (mAgeOver) {
                    selectSlot(data);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Same as the cart version, but a confirmed age opens the single-item payment dialog for the
     * given slot.
     */
    private void showAgeRemind(final Coil_info info, int age) {
        if (null != ageRemindDialog && ageRemindDialog.isShowing()) {
            return;
        }

        if (null == ageRemindDialog) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }

        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean mAgeOver) {
                if (mAgeOver) {
                    showDialogPay(info);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

    /**
     * Sets a view's image from a file that replaces the built-in resource when present. The .png
     * file is tried before the .jpg file, and the bundled resource is used when neither gives a
     * bitmap. type 1 sets a left compound drawable and needs a Button; any other type sets the
     * view background.
     */
    private void initSelfImage(View view, String fileName, int image, int type) {
        Bitmap bitmap2 = null;
        // The folder is created when missing, so an image can be placed in it later.
        String filePath = "/sdcard/TcnFolder/DzyImage";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(filePath + "/" + fileName + ".png");
        if (f.exists()) {
            bitmap2 = BitmapFactory.decodeFile(f.getAbsolutePath());
        } else {
            File f1 = new File(filePath + "/" + fileName + ".jpg");
            if (f1.exists()) {
                bitmap2 = BitmapFactory.decodeFile(f1.getAbsolutePath());
            }
        }
        // BitmapFactory.decodeFile returns null for a file it cannot decode, so an unreadable file
        // also falls back to the bundled resource.
        if (bitmap2 == null) {
            if (type == 1) {
                ((Button) view).setCompoundDrawablesWithIntrinsicBounds(m_MainActivity.getResources().getDrawable(image), null, null, null);
            } else {
                view.setBackgroundResource(image);
            }
        } else {
            if (type == 1) {
                ((Button) view).setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(m_MainActivity.getResources(), bitmap2), null, null, null);
            } else {
                view.setBackground(new BitmapDrawable(m_MainActivity.getResources(), bitmap2));
            }
        }
    }

    /**
     * Sets up the goods grid: fixed size, no nested scrolling, and a cache of 60 item views. The
     * adapter receives the infos list and this object as its tap callback.
     */
    private void initData() {
        m_RecyclerView.setHasFixedSize(true);
        m_RecyclerView.setNestedScrollingEnabled(false);
        m_RecyclerView.setItemViewCacheSize(60);
        m_RecyclerView.setDrawingCacheEnabled(true);
        m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The last argument true is passed to the adapter's constructor as given; items are added
        // later through refreshDataUI.
        shopAdapter = new ShopWmCodeAdapter(m_MainActivity, infos, this, true);
        m_RecyclerView.addItemDecoration(new SpacesItemDecorationTwo(10, 5));
        CustomGridLayout layoutManager = new CustomGridLayout(m_MainActivity, 5);
        m_RecyclerView.setCanRun(true);
        m_RecyclerView.setLayoutManager(layoutManager);
        m_RecyclerView.setAdapter(shopAdapter);
        m_RecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Counts units rather than rows by summing each cart row's count. Example: rows of 2 and 3
     * units give 5. The badge uses this value.
     */
    private int getCarNum() {
        int goodsAmount = 0;
        List<GoodsCarBean> shops = CommualCarData.getInstall().getListShop();
        for (GoodsCarBean shop : shops) {
            goodsAmount += shop.getNum();
        }
        return goodsAmount;
    }

    /**
     * Empties the cart through both CommualCarData calls, redraws the cart list and hides the
     * badge. It runs on every onPause and when a shipment starts (event 15), so a paid cart cannot
     * be paid again.
     */
    public void cleanCars() {
        // Both calls are made; dropping either may leave part of the cart state behind in
        // CommualCarData.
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
     * Registers the vend listener, refreshes the balance displays, and schedules the slot query
     * 1.5 seconds later. The slot query's answer arrives as event 1 and rebuilds the grid. Event
     * 706 with index -1 is sent after one second to start the advert text cycle, and switchText
     * turns -1 into 0 so the first line shows first.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume because onPause unregisters it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();

        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();
        // The runnable is kept in a field so onDestroy can remove it if the screen closes before
        // it runs.
        m_RecyclerView.postDelayed(m_queryAliveCoilRunnable = new Runnable() {
            @Override
            public void run() {
                TcnVendIF.getInstance().queryAliveCoil();
            }
        }, 1500);
        // The badge is hidden because the cart is emptied in onPause.
        if (null != shopping_shu_text) {
            shopping_shu_text.setVisibility(View.GONE);
        }

        hideMediaAd();

        // The advert request is skipped while a payment dialog is showing.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }

        // The first resume after initCreatView asks for view info and delays message 2 by one
        // second; later resumes send it at once.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.sendEmptyMessage(2);
        }

        // The loading shimmer runs until both a positive slot count and a non-empty slot list
        // exist; otherwise its text view is hidden.
        List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        if (null == aliveCoil || ((m_listData_count <= 0) || aliveCoil.isEmpty())) {
            m_Shimmer.start(m_ShimmerTextView);
        } else {
            if (m_ShimmerTextView != null) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }
        }

        if (TcnShareUseData.getInstance().getShowUiBalanceHint()) {
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }

        // 706: cycle the advert text
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1L, 1000L, null);
    }

    /**
     * Resource strings are read through the skin lookup, so skinned text replaces the default
     * where provided.
     */
    @Override
    public String getStrings(int res) {
        return getStringSkin(res);
    }

    /**
     * Marks the language list as open, so the next tap on the language button closes it, and
     * applies getParams to the search list before showing the panel.
     */
    private void visibleSearchLayout() {
        isShowLan = true;
        if (null != searchViewLayout) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the machine id in the title bar. In the MQTT v3, V3 socket or YSNN socket modes, the
     * id gets a suffix from the current environment: 0 adds nothing, 1 adds "T", and any other
     * value adds "D". Example: environment 1 and id 123 show "123T".
     */
    @Override
    protected void initTitleBar() {
        TextView textView = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (textView != null) {
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int enConstant = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (enConstant == 0) {
                    textView.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (enConstant == 1) {
                    textView.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    textView.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                textView.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }

    /**
     * Undoes what onCreate and onResume set up: stops the shimmer, unregisters the listener,
     * restores the system bar, detaches each surface view from UICommon and drops the reference.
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
        // The pending slot query is removed before the list is dropped, otherwise it could run
        // against a destroyed screen.
        if (m_RecyclerView != null) {
            m_RecyclerView.removeCallbacks(m_queryAliveCoilRunnable);
            m_RecyclerView = null;
        }
        // On the screen size SCREEN_INCH[1], with a language other than "中文", the keyboard
        // button's width is set to 200 before it is released.
        if (m_ButtonKeyboard != null) {
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
                if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
                    m_ButtonKeyboard.setWidth(200);
                }
            }
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        // Dismiss and show listeners are removed before dismissing, so closing the verify dialog
        // here triggers none of its callbacks.
        if (m_DialogVerify != null) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        // Runs last, after all views and dialogs have been released.
        setBackgroundLanguage();
    }

    /**
     * Brings the advert video back to the front. bShow is false only when not in full screen,
     * screen protection is on, the standby image is full screen, and the screen advert is showing,
     * so a full-screen standby advert is never covered. Nothing happens unless both advert
     * surfaces exist.
     */
    private void setPlayVideo() {
        boolean bShow;
        if (!TcnShareUseData.getInstance().isFullScreen() &&
                TcnShareUseData.getInstance().isShowScreenProtect() &&
                TcnShareUseData.getInstance().isStandbyImageFullScreen() &&
                UICommon.getInstance().isScreenAdvertShowing()) {
            bShow = false;
        } else {
            bShow = true;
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

        // When shown, the advert image surface is hidden and the video surface made visible.
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bShow);
        if (bShow) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Mirror of setPlayVideo for the advert image: under the same conditions it hides the video
     * surface and shows the image surface.
     */
    private void setPlayImage() {
        boolean bShow;
        if (!TcnShareUseData.getInstance().isFullScreen() &&
                TcnShareUseData.getInstance().isShowScreenProtect() &&
                TcnShareUseData.getInstance().isStandbyImageFullScreen() &&
                UICommon.getInstance().isScreenAdvertShowing()) {
            bShow = false;
        } else {
            bShow = true;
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

        if (bShow) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the sum of the balance and the temporary balance when balance display is enabled.
     * Example: balance "5" and temporary "2.5" give 7.5, which is converted and adjusted for
     * display; a total of 0 hides the balance views. If both strings are empty, nothing changes.
     */
    private void setBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (null != balace_wm_layout) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            if (null != wm_balance_text) {
                String init_money = TcnVendIF.getInstance().getBalance();
                String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
                // An empty string counts as zero, so a single non-empty value is enough to show a
                // balance.
                if (!TextUtils.isEmpty(init_money) || !TextUtils.isEmpty(temporaryBsBalance)) {
                    BigDecimal init_money_big = new BigDecimal("0");
                    if (!TextUtils.isEmpty(init_money)) {
                        init_money_big = new BigDecimal(init_money);
                    }
                    BigDecimal tuimoney = new BigDecimal("0");
                    if (!TextUtils.isEmpty(temporaryBsBalance)) {
                        tuimoney = new BigDecimal(temporaryBsBalance);
                    }
                    // The sum is converted and adjusted before display, and the text views run it
                    // through setConversionPrice a second time.
                    BigDecimal big_totle_money = init_money_big.add(tuimoney);
                    init_money = TcnUtility.getAdjustPrice(TcnVendIF.getInstance().setConversionPrice(big_totle_money + ""));
                    if (big_totle_money.compareTo(BigDecimal.ZERO) > 0) {
                        balace_wm_layout.setVisibility(View.VISIBLE);
                        // For a left-hand language layout, the title is hidden and the hint text
                        // is put before the amount; otherwise the title stays and only the amount
                        // is shown.
                        if (TcnUtility.getLanguageLeft()) {
                            if (null != app_balance_text_title) {
                                app_balance_text_title.setVisibility(View.GONE);
                                wm_balance_text.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(init_money));
                            }
                        } else {
                            if (null != app_balance_text_title) {
                                app_balance_text_title.setVisibility(View.VISIBLE);
                                wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(init_money));
                            }
                        }
                        balanceValue.setVisibility(View.VISIBLE);
                        balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(init_money));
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
     * After the base refresh, the grid is redrawn so its items show any changes.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the screen to its idle state: balances are refreshed and the out, loading and
     * success dialogs are closed. The payment dialog is closed only when UICommon does not report
     * a successful shipment, so it stays up while shipping is under way.
     */
    private void backMainMenu() {
        setBalance();
        setCanGiveBalance();
        if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
        }

        if (m_OutDialog != null)
            m_OutDialog.dismiss();
        if (m_LoadingDialog != null)
            m_LoadingDialog.dismiss();
        if (m_shopSuccessDialog != null)
            m_shopSuccessDialog.dismiss();
    }

    /**
     * Shows the next line of the advert text and schedules event 706 to come back ten seconds
     * later with the new index, which keeps the cycle running. Example: with text "A\nB\nC", index
     * 2 wraps to 0 and shows "A"; index -1 becomes 0. Text without a newline is shown whole with
     * count 1.
     */
    private void switchText(int i) {
        if (m_TextSwitcher != null) {
            String str = TcnShareUseData.getInstance().getAdvertText();
            int count = 0;
            String[] strtmp = null;

            // With empty advert text nothing is shown, but event 706 is still rescheduled with
            // count 0, so the text starts cycling once it is configured.
            if (!TextUtils.isEmpty(str)) {
                str = str.trim();
                if (str.contains("\n")) {
                    strtmp = str.split("\n");
                }
                if (strtmp != null && strtmp.length > 0) {
                    count = strtmp.length;
                    // Only the last index wraps back to 0; every other index moves forward by one
                    // line.
                    if (i < count - 1) {
                        i++;
                    } else {
                        i = 0;
                    }
                    m_TextSwitcher.setText(strtmp[i]);
                } else {
                    // Without a newline the text counts as a single line, so the cycle stays on
                    // index 0.
                    m_TextSwitcher.setText(str);
                    count = 1;
                    i = 0;
                }
            }
            // The delayed message carries the index shown and the line count; the handler for
            // event 706 passes the index back into this method.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, i, count, -1L, 10000L, null);
        }
    }

    /**
     * Shows the standby advert. When the standby time is 0 and less than 60 seconds have passed
     * since mLastStartime, the request is moved 60 seconds later. It also stops when screen
     * protection is off or the advert is already up.
     */
    @Override
    public void showMediaAd() {
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0
                && Math.abs(System.currentTimeMillis() - mLastStartime) < 60000L) {
            TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000L);
            return;
        }
        // The base class does its part before the checks below decide whether the standby advert
        // is actually shown.
        super.showMediaAd();
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        // An open payment dialog is never covered: the advert is requested again instead of being
        // shown now.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }
        // The standby view is shown first, then UICommon records that the screen advert is
        // showing.
        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * Hides the standby advert and asks for it to be scheduled again. When the standby time is 0,
     * only the first call proceeds: isAdInited makes every later call return early.
     */
    @Override
    public void hideMediaAd() {
        // A zero standby time means the hide-and-reschedule steps below run only once.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited) {
                return;
            }
            isAdInited = true;
        }
        super.hideMediaAd();
        // Hiding and the reschedule request are separate steps; hideMediaAdNotRestart only hides.
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * Hides the standby advert without scheduling it again, and does nothing when screen
     * protection is off.
     */
    private void hideMediaAdNotRestart() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * Shows a blocking error dialog with the given message.
     */
    private void DisplayError(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(baseTypeHint17);
        builder.setMessage(msg);
        // Pressing OK sends message 206 through AppToComControl.
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        builder.create().show();
    }

    /**
     * Shows or hides the standby advert. All view work is posted to goods_frame_layout, so it runs
     * on the UI thread even when the call comes from a vend event.
     */
    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // In full-screen mode only the standby view is switched, and playback of the standby
        // advert is stopped when it is hidden.
        if (TcnShareUseData.getInstance().isFullScreen()) {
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
        // Outside full-screen mode, a full-screen standby image also hides the normal advert
        // surfaces and stops their playback while the standby advert is up, and makes them visible
        // again afterwards.
        goods_frame_layout.post(new Runnable() {
            @Override
            public void run() {
                // Without a full-screen standby image, only the standby view is switched and the
                // normal advert surfaces are left as they are.
                if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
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
                } else if (bShow) {
                    showScree();
                } else {
                    TcnVendIF.getInstance().stopPlayStandbyAdvert();
                    hideScree();
                }
            }
        });
    }

    /**
     * Acts only when no shipment result has arrived yet or the batch is complete, so the shipping
     * dialogs of a batch part-way through stay open through these events.
     */
    private void dismissAllDialog() {
        // A finishing activity cannot safely dismiss dialogs, so nothing is done.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        // Example: with totalNum 3 and one result received, the dialogs stay open; with 0 or 3
        // results, they close and the ship-succeeded flag is cleared so backMainMenu may close the
        // payment dialog again.
        if (failAndSuccess == 0 || failAndSuccess >= totalNum) {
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
     * After the base handling of a manual shipment, both balance displays are refreshed to show
     * the deducted amount.
     */
    @Override
    protected void OnHandShipping(int slotNo) {
        super.OnHandShipping(slotNo);
        setBalance();
        setCanGiveBalance();
    }

    /**
     * Shows how much change the machine can give, when balance display is enabled. With the
     * warning setting off, the hint is hidden. An empty value leaves the display unchanged, and a
     * value below the minimum-warning setting also shows a toast. Example: canGive "3" against a
     * minimum of "5" shows the text and the toast.
     */
    private void setCanGiveBalance() {
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (!TcnShareUseData.getInstance().isBalanceWarning()) {
                if (balance_hint_text != null) {
                    balance_hint_text.setVisibility(View.GONE);
                }
                return;
            }
            // The value is parsed as a BigDecimal, so it must be a numeric string whenever it is
            // not empty.
            String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
            if (TextUtils.isEmpty(canGiveBalance)) {
                return;
            }
            BigDecimal canGive = new BigDecimal(canGiveBalance);
            String adjustPrice = TcnUtility.getAdjustPrice(canGive.toString());
            // Negative amounts are not displayed at all.
            if (canGive.compareTo(BigDecimal.ZERO) >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(balanceHint1 + "\n"
                        + TcnVendIF.getInstance().setConversionPrice(adjustPrice) + balanceHint2);
                if (balance_hint_text != null) {
                    balance_hint_text.setText(builder);
                }
                // The comparison uses the raw string value, not the adjusted display value.
                if (new BigDecimal(canGiveBalance)
                        .compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning())) < 0) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint3, TcnVendIF.getInstance().getToastTestSize());
                }
            }
        }
    }

    /**
     * After the base search handling, the balance and the goods grid are refreshed.
     */
    @Override
    public void searchClickItem(YYBean bean) {
        super.searchClickItem(bean);
        setBalance();
        if (shopAdapter != null) {
            shopAdapter.refreshData();
        }
    }

    /**
     * Receives every vending event from TcnVendIF and dispatches it by m_iEventID. IDs without a
     * case here go to the base class through addLister, so the IDs listed with an empty body exist
     * only to keep the base class from handling them. Registration runs from onResume until
     * onPause or onDestroy.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        /**
         * Called with one event at a time; the fields used (m_lParam1 to m_lParam7) carry
         * different data for each ID, as read by each case below.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            switch (cEventInfo.m_iEventID) {

                // Explicit no-op cases keep these IDs out of the default branch.
                case 9:
                case 98:
                case 99:
                    break;

                // Shows baseTypeHint18 as a toast through getToastAndShow.
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, 1);
                    break;

                // Both IDs rebuild the text advert.
                case 36:
                case 260:
                    initTextAd();
                    break;

                // m_lParam1 equal to 1 shows the standby advert; any other value hides it.
                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                // These IDs close all purchase dialogs, subject to the batch check inside
                // dismissAllDialog.
                case 94:
                case 47:
                case 51:
                    dismissAllDialog();
                    break;

                // Both IDs show baseTypeHint22 as a toast.
                case 95:
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint22);
                    break;

                // Slot data has arrived: the slot count is stored for refreshDataUI and the
                // loading check in onResume, the grid is rebuilt on a background thread, and the
                // sell-date controller, when present, restarts with the current slot list.
                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
                    m_listData_count = cEventInfo.m_lParam1;
                    refreshDataUI();
                    if (sellDateController != null) {
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());
                    }
                    break;

                // Each of these IDs only refreshes the displayed balance.
                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;

                // A refund is allowed from this point on. The cart is emptied and the payment
                // dialogs are closed as soon as the first slot starts, and the shipping dialog is
                // opened or updated for the slot in m_lParam1.
                case 15: {
                    // shipping started
                    UICommon.getInstance().setCanRefund(true);
                    hideMediaAd();
                    OnHandShipping(cEventInfo.m_lParam1);
                    // The cart is emptied at the first shipment, so a later tap on checkout cannot
                    // pay for the same items again.
                    cleanCars();
                    Coil_info coil = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                    if (m_DialogPay != null) {
                        m_DialogPay.dismiss();
                        m_DialogPay = null;
                    }
                    // setCancelNayax(false) is called on the single-item dialog before it is
                    // dismissed and dropped.
                    if (singleGoodPayDialog != null) {
                        singleGoodPayDialog.setCancelNayax(false);
                        singleGoodPayDialog.dismiss();
                        singleGoodPayDialog = null;
                    }
                    showShippingDialog(coil);
                }
                break;

                // Records one success and, with the card-reader option on, adds that slot's unit
                // price to the running success total. The loop stops at the first match, so each
                // event adds exactly one unit. Example: two units of one slot at 1.50 each, after
                // two events, give success 3.00.
                case 16: {
                    // shipment succeeded
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + cEventInfo.toString());
                    // Both counters move together; failAndSuccess is compared with totalNum below
                    // to detect the end of the batch.
                    failAndSuccess = failAndSuccess + 1;
                    successTotal = successTotal + 1;
                    successList.add(cEventInfo.m_lParam1);
                    // Unit prices come from slotOutBeans, which event 5000 filled with one entry
                    // per unit.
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

                        // When m_lParam7 is "0" or "1", this unit is settled on its own: m_lParam6
                        // times 100 in integer form, e.g. "2.5" becomes 250.
                        if ("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)) {
                            BigDecimal price = new BigDecimal(cEventInfo.GetlParam6()).multiply(new BigDecimal(100));
                            NaYaCardControl.getInstance().Settlement(price.intValue(), 0, 2, cEventInfo.GetlParam1());
                        }
                    }

                    // The per-slot result is also reported through WMCarRequest, only for
                    // purchases that event 5000 started.
                    if (isNayaxPay) {
                        WMCarRequest.getInstance().exeResult(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                    }

                    // Until every expected result has arrived, the handler returns here. Example:
                    // with totalNum 3, the first two results return early and the third shows the
                    // result dialog. totalNum 0 counts as complete at once.
                    if (totalNum != failAndSuccess && totalNum != 0) {
                        return;
                    }

                    // The shipping dialogs and any earlier result dialog are closed before a new
                    // result dialog is built from the success and failure lists.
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

                    // The batch settlement charges the success total times 100, only when
                    // m_lParam7 is "NAYAKE", the tag event 5000 gives each shipment. The total is
                    // then cleared in either case.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        if (success != null && "NAYAKE".equals(cEventInfo.GetlParam7())) {
                            BigDecimal price = success.multiply(new BigDecimal(100));
                            NaYaCardControl.getInstance().Settlement(price.intValue(), 0, 1, 0);
                        }
                        success = null;
                    }

                    // Cleared at the end of the batch so the next dismissal of a payment dialog
                    // cancels the card transaction again.
                    isNayaxPay = false;
                }
                break;

                // Records one failure, with the slot and error code, and, with the card-reader
                // option on, adds that slot's unit price to the running fail total, taking the
                // first match only as for successes.
                case 17: {
                    // shipment failed
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + cEventInfo.toString());
                    // Only the combined counter is raised, so successTotal counts successes alone.
                    failAndSuccess = failAndSuccess + 1;
                    FailStatus bean = new FailStatus();
                    bean.setError(cEventInfo.m_lParam2);
                    bean.setSlot(cEventInfo.m_lParam1);
                    failList.add(bean);
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {

                        for (SlotOutBean carBean : slotOutBeans) {
                            if (cEventInfo.m_lParam1 == carBean.getSlotNo()) {
                                if (fail == null) {
                                    fail = new BigDecimal(carBean.getPircer());
                                } else {
                                    fail = fail.add(new BigDecimal(carBean.getPircer()));
                                }
                                TcnLog.getInstance().LoggerInfo(TAG, "", "", " 出货失败  fail : " + (fail == null ? "null" : fail.toString()) + "  carBean.getSno : " + carBean.getSlotNo() + "  price : " + carBean.getPircer());
                                break;
                            }
                        }
                    }

                    if (isNayaxPay) {
                        WMCarRequest.getInstance().exeResult(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                    }

                    // Same end-of-batch rule as for a success: the result dialog waits until
                    // totalNum results have arrived.
                    if (totalNum != failAndSuccess && totalNum != 0) {
                        return;
                    }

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

                    // Works out the final charge from the failed amount. Example: totalPrice 500
                    // and one failed unit at 2.00 give priceSuccess 200, so 300 is settled with
                    // second argument 0. If every unit failed, 500 equals 500 and the full total
                    // is sent with second argument 1. Both branches clear fail and failure
                    // afterwards.
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                        if ("NAYAKE".equals(cEventInfo.GetlParam7())) {
                            BigDecimal priceSuccess = fail.multiply(new BigDecimal(100));
                            // The comparison uses whole-number values, so any fractional part of
                            // either amount is dropped.
                            if (priceSuccess.intValue() == totalPrice.intValue()) {
                                NaYaCardControl.getInstance().Settlement(totalPrice.intValue(), 1, 1, 0);
                                fail = null;
                                failure = null;
                            } else {
                                NaYaCardControl.getInstance().Settlement(totalPrice.subtract(priceSuccess).intValue(), 0, 1, 0);
                                fail = null;
                                failure = null;
                            }
                        }
                    }
                    // Reset as at the end of a successful batch.
                    isNayaxPay = false;
                }
                break;

                // Shows the slot number and the error text from m_lParam4.
                case 18:
                    // SlotNo:  ErrorInfo:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;

                // The chosen slot either goes into the cart, when isAddCar is set, or opens the
                // single-item payment dialog.
                case 19: {
                    // 选货成功提示
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
                    Coil_info coil = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);

                    // The flag is cleared before use, so only one selection is diverted to the
                    // cart.
                    if (isAddCar) {
                        isAddCar = false;
                        addcars(coil);
                    } else {
                        showDialogPay(coil);
                    }
                }
                break;

                // Shows baseTypeHint14 with the configured toast size and closes the purchase
                // dialogs.
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                // With a slot number in m_lParam1, the toast names the slot and uses the
                // configured sold-out text, or baseTypeHint16 when that is empty; without a slot,
                // only baseTypeHint16 is shown. The purchase dialogs are closed in both cases.
                case 21:
                    // 货物不存在
                    if (cEventInfo.m_lParam1 > 0) {
                        String odSoldOutText = TcnShareUseData.getInstance().getSoldOutText();
                        if (TextUtils.isEmpty(odSoldOutText)) {
                            odSoldOutText = baseTypeHint16;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint15 + cEventInfo.m_lParam1 + odSoldOutText);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint16);
                    }

                    dismissAllDialog();
                    break;

                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint37);
                    break;

                // These IDs are accepted but need no handling on this screen.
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
                case 29:
                case 30:
                case 31:
                case 32:
                case 39:
                case 330:
                case 470:
                case 702:
                    break;

                // IDs 40, 41 and 42 each open the blocking error dialog with their own message.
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

                // Handling depends on the board. With isUserMainBoard, version 22 or later and a
                // data type other than DATA_TYPE[0], the event is ignored; with isUserMainBoard
                // otherwise, only backMainMenu runs. Without it, any showing advert is hidden, the
                // screen returns to idle and keyClickBack runs.
                case 48:
                    // return leaves VendEvent entirely, which has the same effect as break because
                    // nothing follows the switch.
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

                // 66 and 72 switch to the advert video surface, 71 to the image surface, and 73
                // reloads the background bitmap.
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

                // Only a help dialog that exists is refreshed.
                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                // m_lParam4 carries the time text for the title bar.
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

                // m_lParam1 is passed to replenishWithOnekey.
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
                        // SlotNo:  ErrorInfo:
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;

                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;

                // Start events (170, 172, 174, 176) create the UsbProgressDialog when needed and
                // show a title and message; the follow-up events use the existing dialog and
                // return when it was never created.
                case 170:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;

                // m_lParam1 equal to 1 selects baseTypeHint25, any other value baseTypeHint26. The
                // dialog is dismissed right after the result is set.
                case 171:
                    if (m_upProgress == null) {
                        return;
                    }

                    // The same success test is used by 173 and 175; 175 leaves the dialog open
                    // after updating it.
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

                // The 174 series reuses the same dialog with its own title.
                case 174:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint31, baseTypeHint32);
                    break;

                // Here m_lParam1 equal to 1 shows the same message as the start event 174.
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

                // The message is followed by the value of m_lParam1.
                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint35 + cEventInfo.m_lParam1);
                    break;

                case 177:
                    if (m_upProgress == null)
                        return;

                    m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    break;

                // Closes the progress dialog if one exists.
                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;

                // m_lParam1 selects what to do: 1990 refreshes the balance; 1998 handles age
                // checks; several codes map to fixed hints; any other code shows m_lParam4 as a
                // toast.
                case 190:
                    // error and status codes shown to the user
                    if (cEventInfo.m_lParam1 == 1990) {
                        setBalance();
                    } else if (cEventInfo.m_lParam1 == 1998) {
                        // For 1998, m_lParam3 equal to 2 closes the age and payment dialogs and
                        // shows m_lParam4 when it is not empty; any other value opens the age
                        // proving dialog for the slot in m_lParam2.
                        if (cEventInfo.m_lParam3 == 2) {
                            if (mWmAgeProvingDialog != null) {
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if (m_DialogPay != null) {
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                            if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            }
                        } else {
                            // The slot record is looked up by the slot number in m_lParam2 and
                            // passed straight to the dialog.
                            Coil_info infoAge = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2);
                            getAgeDialogShowCar(infoAge);
                        }
                    } else if (cEventInfo.m_lParam1 == 7777) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint57, TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 1999) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint56, Toast.LENGTH_SHORT).show();
                    } else if (cEventInfo.m_lParam1 == 9999) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint45, Toast.LENGTH_SHORT).show();
                    } else if (cEventInfo.m_lParam1 == 9998) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint50, Toast.LENGTH_SHORT).show();
                    } else if (cEventInfo.m_lParam1 == 9997) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51, Toast.LENGTH_SHORT).show();
                    } else if (cEventInfo.m_lParam1 == 9996) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint52, Toast.LENGTH_SHORT).show();
                    } else if (cEventInfo.m_lParam1 == 9995) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint55, Toast.LENGTH_SHORT).show();
                    } else if (cEventInfo.m_lParam1 == 1994) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint43, Toast.LENGTH_SHORT).show();
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_SHORT).show();
                    }
                    break;

                // m_lParam4 carries the temperature text.
                case 191:
                    if (title_bar_temperature != null) {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;

                // Both IDs close the activity.
                case 251:
                case 729:
                    m_MainActivity.finish();
                    break;

                // The out dialog is created on first use and shown with baseTypeHint40 for 20.
                case 257:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", baseTypeHint40);
                    }
                    m_OutDialog.setText(baseTypeHint40);
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;

                // Closes the out dialog and drops it, so the next 257 or 380 builds a fresh one.
                case 258:
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                        m_OutDialog = null;
                    }
                    break;

                // Shows m_lParam4 in the device-info dialog when that dialog exists.
                case 265:
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;

                // 270 shows baseTypeHint11 and 280 shows baseTypeHint8, both with the configured
                // toast size.
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11, TcnVendIF.getInstance().getToastTestSize());
                    break;

                // Shows baseTypeHint8 with the configured toast size.
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint8, TcnVendIF.getInstance().getToastTestSize());
                    break;

                // Shows the amount in m_lParam4 with the currency unit placed before it (isUnit)
                // or after it, then plays the coin animation, which refreshes the balance when it
                // ends.
                case 310:
                    // When the temporary-bill setting is on, nothing is shown for this event.
                    if (!TcnShareUseData.getInstance().getTemporaryBill()) {
                        if (isUnit) {
                            TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                        }
                        showAnimate();
                    }
                    break;

                // Always shows the amount, but the coin animation plays only for a positive
                // amount.
                case 311:
                    if (isUnit) {
                        TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                    }
                    // The empty check comes first because new BigDecimal needs a numeric string.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                        showAnimate();
                    }
                    break;

                // 313 and 314 are handled the same way: m_lParam1 -1 shows baseTypeHint22, 0 shows
                // m_lParam4 or baseTypeHint37 when that is empty, and any other value shows
                // nothing.
                case 313:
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

                // Refreshes the change-available hint.
                case 324:
                    setCanGiveBalance();
                    break;

                // A positive amount in m_lParam4 shows a toast and the coin animation. Zero or
                // less closes the tips dialog and refreshes the balance, unless moneyIncome is
                // set; the flag is then cleared instead, so only one such event skips the refresh.
                case 326: {
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        BigDecimal newMontyReceived = new BigDecimal(cEventInfo.m_lParam4);
                        // An empty m_lParam4 skips the whole case.
                        if (newMontyReceived.compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit) {
                                TcnUtilityUI.getToast(m_MainActivity, mUnit + TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_MainActivity, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4) + mUnit, TcnVendIF.getInstance().getToastTestSize());
                            }
                            showAnimate();
                        } else {
                            closeTipsDialog();
                            // moneyIncome is set through the payment dialog's balance listener in
                            // showDialogPay.
                            if (!moneyIncome) {
                                setBalance();
                            } else {
                                moneyIncome = false;
                            }
                        }
                    }
                }
                break;

                // m_lParam2 equal to 0 shows baseTypeHint58; otherwise the slot and error code are
                // shown.
                case 337: {
                    if (cEventInfo.m_lParam2 == 0) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint58);
                    } else {
                        //  SlotNo:  ErrorInfo:
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                }
                break;

                // m_lParam1 values 1 and 3 are ignored. 8 shows the out dialog with a countdown of
                // m_lParam3 and then the standby advert; 7 shows an existing hidden dialog with
                // baseTypeHint39; 9 clears the countdown and shows m_lParam4.
                case 380:
                    if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 == 1) {

                    } else if (cEventInfo.m_lParam1 == 8) {
                        // Created on first use with m_lParam4 as its text.
                        if (m_OutDialog == null)
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) (cEventInfo.m_lParam3), baseTypeHint38);
                        m_OutDialog.show();
                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        // Value 7 has no effect when no out dialog exists or one is already
                        // showing.
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(baseTypeHint39);
                            m_OutDialog.show();
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        // Value 9 reuses the dialog only if an earlier event created it.
                        if (m_OutDialog != null) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                    break;

                // 400 and 401 update and show the loading dialog for 60 only when it already
                // exists; 401 also sets shipment_fail_hint as its text.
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

                // m_lParam1 -1 cancels loading and shows the out dialog with the number from
                // m_lParam2 for 10. Both other branches cancel the out dialog and show the loading
                // dialog for 2, with m_lParam4 as its text and m_lParam2 as its title.
                case 433:
                    // Each branch creates its dialog on first use and otherwise updates the
                    // existing one.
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
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        // Value 1 and every other value take the same steps.
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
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

                // Shows m_lParam4 when it is not empty.
                case 450:
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                // Shows baseTypeHint42 and closes the purchase dialogs.
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                // Shows baseTypeHint2 as a toast through getToastAndShow.
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;

                // Shows a hint and asks for the permission named in m_lParam4.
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

                // m_lParam1 holds the index switchText sent with its last delayed message, so each
                // event moves the advert text one line forward.
                case 706:
                    // 用于界面循环显示
                    switchText(cEventInfo.m_lParam1);
                    break;

                // Only an open payment dialog gets its payment bitmap refreshed.
                case 708:
                    if (null != m_DialogPay) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;

                // Refreshes the shopping bitmap through setBitmapGouwu.
                case 709:
                    setBitmapGouwu();
                    break;

                // Key events are forwarded to both the verify dialog and the verify fragment,
                // whichever exists: 725 and 736 clear the input, 726 and 735 add the text in
                // m_lParam4, 727 cancels, 728 confirms and 737 sets the output text.
                case 725:
                case 736: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.clearAll();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.clearAll();
                    }
                }
                break;

                // Appends the key text in m_lParam4 to whichever verify UI exists.
                case 726:
                case 735: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.input(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.input(cEventInfo.m_lParam4);
                    }
                }
                break;

                // Cancels whichever verify UI exists.
                case 727: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.cancel();
                    }

                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.cancel();
                    }
                }
                break;

                // Confirms the entry in whichever verify UI exists.
                case 728: {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
                    if (null != m_DialogVerify) {
                        m_DialogVerify.enterSure();
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.enterSure();
                    }

                }
                break;

                // Sets the output text from m_lParam4 in whichever verify UI exists.
                case 737: {
                    if (null != m_DialogVerify) {
                        m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                    if (null != m_fragmentVerify) {
                        m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
                    }
                }
                break;

                // Acts only while the screen advert is showing: the advert is hidden when
                // reqBodyCheckSpeak accepts m_lParam1.
                case 1402:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;

                // Acts only while the screen advert is showing, and hides it when m_lParam4 is
                // "1".
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        if (cEventInfo.m_lParam4.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    break;

                // refreshDataUI sends 1 when slot data exists and 0 when none does, switching
                // between the grid and the sold-out view.
                case 3003: {
                    // goods list empty (0) or loaded (1)
                    if (cEventInfo.m_lParam1 == 0) {
                        if (null != m_RecyclerView) {
                            m_RecyclerView.setVisibility(View.GONE);
                        }
                        displaySoldView(true);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        if (null != m_RecyclerView) {
                            m_RecyclerView.setVisibility(View.VISIBLE);
                        }
                        displaySoldView(false);
                    }
                }
                break;

                case 5000: {
                    // Nayax card payment accepted: build the shipping list
                    isNayaxPay = true;
                    // The settlement totals are cleared for the new purchase, and isSettlement is
                    // set false until one of events 5001 to 5004 sets it again. Until then, no
                    // payment dialog starts another card price request.
                    success = null;
                    failure = null;
                    fail = null;
                    isSettlement = false;

                    List<GoodsCarBean> mGoodsCarBeans = new ArrayList<>();
                    mGoodsCarBeans.clear();
                    // The single-item path ships only the bean built in showDialogPay's price
                    // callback and clears the flag; otherwise the whole cart is shipped.
                    if (isOnlyOne) {
                        if (mGoodsCarBean != null) {
                            mGoodsCarBeans.add(mGoodsCarBean);
                        }
                        isOnlyOne = false;
                    } else {
                        mGoodsCarBeans = CommualCarData.getInstall().getListShop();
                    }

                    // slotOutBeans gets one entry per unit so result events can price each shipped
                    // unit. Example: a row of 3 units of slot 12 at 1.50 adds three entries (12,
                    // 1.50); a row of 1 adds one.
                    slotOutBeans.clear();
                    for (int i = 0; i < mGoodsCarBeans.size(); i++) {
                        if (mGoodsCarBeans.get(i).getNum() > 1) {
                            for (int j = 0; j < mGoodsCarBeans.get(i).getNum(); j++) {
                                slotOutBeans.add(new SlotOutBean(mGoodsCarBeans.get(i).getSno(), mGoodsCarBeans.get(i).getSignPrice()));
                            }
                        } else {
                            slotOutBeans.add(new SlotOutBean(mGoodsCarBeans.get(i).getSno(), mGoodsCarBeans.get(i).getSignPrice()));
                        }
                    }

                    // One ShipSlotInfo is built per cart row, not per unit, each tagged "NAYAKE",
                    // which events 16 and 17 check before the final settlement.
                    List<ShipSlotInfo> slotInfoList = new ArrayList<>();
                    slotInfoList.clear();

                    ShipSlotInfo data;
                    Coil_info coil_info;
                    for (int i = 0; i < mGoodsCarBeans.size(); i++) {
                        coil_info = mGoodsCarBeans.get(i).getCoil_info();
                        data = new ShipSlotInfo(Integer.valueOf(coil_info.getCoil_id()), i, "NAYAKE");
                        // The millisecond time and the slot id are added together as numbers
                        // before the row index is appended as text. Example: time 1000, slot 12
                        // and index 0 give "10120".
                        data.setTradeNo(System.currentTimeMillis() + coil_info.getCoil_id() + String.valueOf(i));
                        data.setAmount(coil_info.getPar_price());
                        slotInfoList.add(data);
                    }

                    // Shop model 2 ships the list through TcnVendIF.shipList; any other model
                    // sends it through WMCarRequest.firstShop.
                    if (TcnShareUseData.getInstance().getShopModel() == 2) {
                        TcnVendIF.getInstance().shipList(slotInfoList);
                    } else {
                        WMCarRequest.getInstance().firstShop(slotInfoList);
                    }
                }
                break;

                // Payment was not accepted: a hint is shown and a new card payment may start.
                case 5001:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint51);
                    isSettlement = true;
                    break;

                // These IDs only allow a new card payment to start.
                case 5002:
                case 5003:
                case 5004:
                    isSettlement = true;
                    break;

                // Every ID not handled above goes to the base class.
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * Adds up the unit prices of slots that shipped successfully and returns the sum times 100 as
     * an int. For each entry in successList, every slotOutBeans entry with the same slot is added.
     * Example: successList [5] with beans (5, 1.50) and (7, 2.00) gives 150.
     */
    private int getSuccessPrice() {
        if (null != successList && null != slotOutBeans) {
            BigDecimal price = new BigDecimal("0");
            for (int i = 0; i < successList.size(); i++) {
                TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 成功货道" + String.valueOf(successList.get(i)));
                for (int j = 0; j < slotOutBeans.size(); j++) {
                    // The inner loop has no break, so each matching bean adds its price.
                    if (successList.get(i) == slotOutBeans.get(j).getSlotNo()) {
                        price = price.add(new BigDecimal(slotOutBeans.get(j).getPircer()));
                        TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 累加货道" + String.valueOf(successList.get(i)));
                    }
                }
            }
            // intValue drops any fraction left after the multiplication by 100.
            return price.multiply(new BigDecimal(100)).intValue();
        } else {
            TcnLog.getInstance().LoggerDebug(TAG, TAG, TAG, "购物车结算 无有效数据");
        }

        return 0;
    }

    /**
     * Adds one unit of a slot to the cart. The checks run in order: out of stock (carHint1), slot
     * fault (carHint2), cart at its configured limit (carHint6 followed by the limit), no room for
     * a new row (carHint3), and then not enough stock for one more unit (carHint4). Example: a
     * limit of 10 with 10 units already in the cart shows carHint6 followed by "10".
     */
    public void addcars(Coil_info coil_info) {
        if (coil_info.getExtant_quantity() <= 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint1);
        } else if (coil_info.getWork_status() > 0) {
            TcnUtilityUI.getToast(m_MainActivity, carHint2);
        } else {
            // The limit is read from settings on every call, so a change takes effect without
            // rebuilding the screen.
            shopping_car_num = TcnShareUseData.getInstance().getShopCarLimitNumber();
            if (CommualCarData.getInstall().getNum() < shopping_car_num) {
                if (!isFadd(coil_info)) {
                    TcnUtilityUI.getToast(m_MainActivity, carHint3);
                } else {
                    // The stock must cover the units already in the cart plus this one. Example:
                    // stock 2 with 2 in the cart gives 3, which is refused.
                    int maxNum = coil_info.getExtant_quantity();
                    int newSelectNum = CommualCarData.getInstall().findgoodsNum(coil_info) + 1;
                    if (maxNum < newSelectNum) {
                        TcnUtilityUI.getToast(m_MainActivity, carHint4);
                    } else {
                        // Both CommualCarData calls are made for the slot; only the second one's
                        // result decides whether the view is refreshed and the success hint shown.
                        CommualCarData.getInstall().addWMData(coil_info, coil_info.getCoil_id());
                        boolean isAddTrue = CommualCarData.getInstall().addDataNotContaintwo(coil_info);
                        if (isAddTrue) {
                            if (null != shopCarAdapter) {
                                shopCarAdapter.refreshData();
                            }
                            if (CommualCarData.getInstall().getNum() <= 0) {
                                shopping_shu_text.setVisibility(View.GONE);
                            } else {
                                shopping_shu_text.setVisibility(View.VISIBLE);
                                if (null != shopping_shu_text) {
                                    shopping_shu_text.setText("" + getCarNum());
                                }
                            }

                            TcnUtilityUI.getToast(m_MainActivity, carHint5);
                        }

                    }

                }
            } else {
                TcnUtilityUI.getToast(m_MainActivity, carHint6 + shopping_car_num);
            }
        }
    }

    /**
     * Decides whether the slot may go into the cart based on how many rows are there. Fewer than 5
     * rows always allows it; exactly 5 allows it only when a row already has the slot's ID; more
     * than 5 refuses it. Example: 5 rows, none for this slot, returns false and addcars shows
     * carHint3.
     */
    private boolean isFadd(Coil_info coil_info) {
        boolean isAddCars = false;
        if (CommualCarData.getInstall().getListShop().size() > 4) {
            if (CommualCarData.getInstall().getListShop().size() == 5) {
                for (int i = 0; i < 5; i++) {
                    if (CommualCarData.getInstall().getListShop().get(i).getCoil_info().getID() == coil_info.getID()) {
                        isAddCars = true;
                    }
                }
            }
        } else {
            isAddCars = true;
        }
        return isAddCars;
    }

    /**
     * Handles a tap on a goods item. Taps are throttled; then the goods' slot list (a
     * "~"-separated string such as "3~7~12") is turned into a start index, and getCoilInfoSlotNo
     * looks for a usable slot from there. issold true adds it to the cart; false sends a slot
     * selection request.
     */
    @Override
    public void ItemClick(UIGoodsInfo info, boolean issold) {
        // MDB board type 256 with a card present and a non-Chinese locale: throttle clicks
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256
                && TcnVendIF.getInstance().isCardExist()
                && !Locale.getDefault().getLanguage().equals("zh")
                && TcnUtility.isFastClick2()) {
            TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
            return;
        }
        // With YsPay on and connected, taps closer than 3 seconds are ignored; otherwise the
        // default fast-click interval applies.
        if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
            if (TcnUtility.isFastClick(3000L)) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        } else {
            if (TcnUtilityUI.isFastClick()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        }
        // The three cursor fields are reset here, before getCoilInfoSlotNo reads them.
        selectInfo = info;
        // 有3组数据   当前第几个，需要购买第几个， 这些个数据达成一致
        String goodsAllSlot = info.getGoodsSlotMap();
        String[] allSlot = goodsAllSlot.split("~");
        whenSlotNo = 0;
        findNum = 0;
        maxSlotNo = allSlot.length;

        // The slot stored for this goods code in the ship-goods JSON is the starting point. If
        // that slot is marked in the ship-next JSON, the slot after it in the list is used.
        // Example: list [3,7,12], stored 7 and marked, gives 12.
        int whenGoodSlotNo = getWhenGoodsCodeAndSlotNo(info.getGoods_id());
        if (checkIsShipNext(whenGoodSlotNo)) {
            whenGoodSlotNo = getGoodsCodeAndSlotNo(allSlot, info.getGoods_id());
        }
        ProjectLog.print(TAG, "获取的货道号 = " + whenGoodSlotNo + "库存 = " + info.getGoods_stock() + "当前商品所有货道号 =" + goodsAllSlot);
        // The slot number is turned into its index in the list; a missing slot (-1) starts from
        // index 0. Example: 12 in [3,7,12] gives index 2.
        if (whenGoodSlotNo != -1) {
            for (int i = 0; i < allSlot.length; i++) {
                if (Integer.parseInt(allSlot[i]) == whenGoodSlotNo) {
                    whenSlotNo = i;
                    break;
                }

            }
        } else {
            whenSlotNo = 0;
        }
        // No usable slot among the goods' slots: baseTypeHint48 is sent through sendMsgToUI with
        // code 190 and the tap ends.
        Coil_info coil_info = getCoilInfoSlotNo(allSlot, info.getGoods_id());
        if (coil_info == null) {
            TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, baseTypeHint48);
            ProjectLog.print(TAG, "重新进行排序 " + "商品ID = " + info.getGoods_id());
            return;
        }

        selectNo = coil_info.getCoil_id();
        // selectNo is recorded first so both the cart and the selection path know the chosen slot.
        if (issold) {
            addcars(coil_info);
        } else {
            TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coil_info.getCoil_id(), false);
        }
    }

    /**
     * The add-to-cart button on a grid item runs the normal tap handling with issold forced to
     * true, so the resolved slot goes into the cart.
     */
    @Override
    public void addCarClick(UIGoodsInfo info, boolean issold) {
        ItemClick(info, true);
    }


    /**
     * A single Gson instance is shared by the three JSON lookups below.
     */
    Gson gson = new Gson();

    /**
     * Returns the slot that follows the stored slot for goodsCode in allSlot, or -1 when there is
     * no stored slot, the stored slot is not in the list, or it is the last entry. Example: stored
     * 12 in [3,7,12] returns -1.
     */
    private int getGoodsCodeAndSlotNo(String[] allSlot, String goodsCode) {
        String shipGoodsJson = TcnShareUseData.getInstance().getShipGoodsJson();
        HashMap<String, Integer> map = gson.fromJson(shipGoodsJson, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        // Each entry in allSlot is parsed with Integer.valueOf, so a non-numeric entry throws
        // NumberFormatException.
        if (map.get(goodsCode) != null) {
            int slotNo = (int) map.get(goodsCode);
            for (int i = 0; i < allSlot.length; i++) {
                if (slotNo == Integer.valueOf(allSlot[i])) {
                    if (i != allSlot.length - 1) {
                        return Integer.valueOf(allSlot[i + 1]);
                    }
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the slot stored for goodsCode in the ship-goods JSON, or -1 when there is none.
     */
    private int getWhenGoodsCodeAndSlotNo(String goodsCode) {
        String shipGoodsJson = TcnShareUseData.getInstance().getShipGoodsJson();
        HashMap<String, Integer> map = gson.fromJson(shipGoodsJson, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (map.get(goodsCode) != null) {
            return map.get(goodsCode);
        } else {
            return -1;
        }
    }

    /**
     * Reads whether a slot is marked in the ship-next JSON and returns false when it has no entry.
     */
    private boolean checkIsShipNext(int slotNo) {
        boolean isShipNext = false;
        String whenShipNextJson = TcnShareUseData.getInstance().getWhenShipNextJson();
        // The TypeToken makes Gson read the JSON keys as Integer, so lookup by an int slot number
        // works.
        HashMap<Integer, Boolean> map = gson.fromJson(whenShipNextJson, new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
        if (map.get(slotNo) != null) {
            if (map.containsKey(slotNo)) {
                isShipNext = map.get(slotNo);
            }
        }
        return isShipNext;
    }

    /**
     * Cursor state for getCoilInfoSlotNo: whenSlotNo is the index being tried, maxSlotNo the list
     * length, and findNum records whether the search has already wrapped around. ItemClick resets
     * all three before each search.
     */
    int whenSlotNo = 0;
    int maxSlotNo = 0;
    int findNum = 0;

    /**
     * Recursively walks allSlot from whenSlotNo and returns the first slot record with enough
     * stock for one more unit than the cart holds, stock above 0 and work status 0. It wraps to
     * index 0 once and gives null after a second pass. Example: [3,7,12] from index 1 with 7 empty
     * and 12 faulty wraps and returns slot 3's record.
     */
    private Coil_info getCoilInfoSlotNo(String[] allSlot, String goodsId) {
        Coil_info wrappedInfo = null;
        Coil_info tempInfo;
        try {
            // When the index passes the end, a search starts again from 0, and its result is kept
            // in wrappedInfo.
            if (whenSlotNo >= maxSlotNo) {
                // wrap around once to the first slot
                if (findNum != 0) {
                    // A second wrap means every slot has been tried, so there is no usable slot.
                    return null;
                }
                // After the inner search returns, this call reads the index where the inner search
                // stopped. If that index is past the end, the array access throws and the catch
                // returns wrappedInfo.
                whenSlotNo = 0;
                findNum = 1;
                wrappedInfo = getCoilInfoSlotNo(allSlot, goodsId);
            }
            int slotNo = Integer.valueOf(allSlot[whenSlotNo]);
            tempInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
            Log.d("slotdebug", "slotNo = " + slotNo + " whenSlotNo = " + whenSlotNo + " tempInfo = " + tempInfo);
            // The slot is skipped when its stock cannot cover one more unit than the cart already
            // holds for it. Example: stock 2 with 2 in the cart is skipped.
            if (tempInfo.getExtant_quantity() < CommualCarData.getInstall().findgoodsNum(tempInfo) + 1) {
                whenSlotNo++;
                tempInfo = getCoilInfoSlotNo(allSlot, goodsId);
            } else {
                // A slot with no stock is skipped even when the cart holds none of it.
                if (tempInfo.getExtant_quantity() <= 0) {
                    whenSlotNo++;
                    tempInfo = getCoilInfoSlotNo(allSlot, goodsId);
                } else {
                    // A positive work status means the slot is not usable, so the next index is
                    // tried.
                    if (tempInfo.getWork_status() > 0) {
                        whenSlotNo++;
                        tempInfo = getCoilInfoSlotNo(allSlot, goodsId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the walk, including an index past the end after a wrap, gives
            // the result of the wrapped search, which may be null.
            tempInfo = wrappedInfo;
        }
        return tempInfo;
    }

    /**
     * Opens the single-item payment dialog for a slot. Open help and verify dialogs are closed,
     * and the batch counters are set for exactly one result, so events 16 and 17 show the result
     * dialog after the first shipment. An older single-item dialog is replaced.
     */
    private void showDialogPay(final Coil_info coil_info) {
        if (m_MainActivity.isFinishing()) {
            return;
        }
        // The help and verify dialogs are dismissed but their references are kept.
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

        // totalNum 1 makes the first success or failure end the batch.
        totalNum = 1;
        failAndSuccess = 0;
        successTotal = 0;
        successList.clear();
        failList.clear();
        coil_infos.clear();
        coil_infos.add(coil_info);
        // With the Ipay88 setting on, a type selection dialog comes first, and its choice (type,
        // region flag and JSON data) is passed into the payment dialog.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            Ipay88TypeSelectDialog dialog = new Ipay88TypeSelectDialog(m_MainActivity);
            // The payment dialog is built only when none exists, so a second selection while one
            // is open does nothing.
            dialog.setSelectListener((type, isMY, jsonObject) -> {
                if (null == singleGoodPayDialog) {
                    singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil_info, TcnShareUseData.getInstance().getPayTime(), type, isMY, jsonObject);
                    singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                        @Override
                        public void setResult(boolean isBalance) {
                            isBalanceShop = isBalance;
                            moneyIncome = isBalance;
                        }
                    });
                    singleGoodPayDialog.setOnDismissListener(m_DismissListener);
                    singleGoodPayDialog.setOnShowListener(m_ShowListener);
                    singleGoodPayDialog.setAddCarListener(view -> addcars(coil_info));
                    singleGoodPayDialog.show();
                    isCarToPay = true;
                }
            });
            dialog.show();
        } else {
            // Without that setting, type -1 and false are passed, and the constructor's balance
            // listener is then replaced by one that also sets moneyIncome.
            if (null == singleGoodPayDialog) {
                singleGoodPayDialog = new DialogWmNewPay(m_MainActivity, coil_info, TcnShareUseData.getInstance().getPayTime(), -1, false, new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                    }
                });
                // This listener replaces the one given to the constructor; it updates both
                // isBalanceShop and moneyIncome.
                singleGoodPayDialog.setBalanceListener(new DialogWmNewPay.BalanceListener() {
                    @Override
                    public void setResult(boolean isBalance) {
                        isBalanceShop = isBalance;
                        moneyIncome = isBalance;
                    }
                });
                singleGoodPayDialog.setOnShowListener(m_ShowListener);
                // With the card-reader option on and a new payment allowed, the dialog reports its
                // price to a callback that sends it to the card reader, and closing the dialog
                // without an accepted payment cancels the card transaction. Otherwise the shared
                // dismiss listener is used.
                if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
                    TcnLog.getInstance().LoggerInfo(TAG, "", "", "isSettlement111  " + isSettlement);
                    if (isSettlement) {
                        // The callback keeps the total for failure settlement and builds a
                        // one-unit cart row for this slot, then sets isOnlyOne so event 5000 ships
                        // only that row.
                        singleGoodPayDialog.setSettlePriceIListener(new DialogWmNewPay.SettlePriceI() {
                            @Override
                            public void totalPrice(int price, BigDecimal bigDecimal) {
                                totalPrice = bigDecimal;
                                isOnlyOne = true;

                                // The row uses the slot's final price as its unit price, so
                                // slotOutBeans prices this unit at the discounted amount.
                                mGoodsCarBean = new GoodsCarBean();
                                mGoodsCarBean.setCoil_info(coil_info);
                                mGoodsCarBean.setNum(1);
                                mGoodsCarBean.setSignPrice(coil_info.getFinalPrice());
                                mGoodsCarBean.setSno(coil_info.getCoil_id());

                                NaYaCardControl.getInstance().sendCardPrice(price, baseTypeHint53, baseTypeHint54);

                            }
                        });
                        // Closing clears isOnlyOne, so a later card payment ships the cart again;
                        // the card transaction is cancelled only when isNayaxPay is still false.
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
                // The dialog's add-to-cart button puts this slot in the cart through the normal
                // cart checks.
                singleGoodPayDialog.setAddCarListener(new DialogWmNewPay.OnDialogAddCarListener() {
                    @Override
                    public void onAddCarClicked(View v) {
                        addcars(coil_info);
                    }

                });
                singleGoodPayDialog.show();
                isCarToPay = true;
            }
        }


    }

    /**
     * Rebuilds the goods list on a new background thread and hands it to the adapter on the UI
     * thread. Each run starts its own thread.
     */
    private void refreshDataUI() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A zero or negative slot count skips the rebuild and reports an empty list
                // through event 3003 with 0.
                if (m_listData_count > 0) {
                    final List<UIGoodsInfo> newData = new ArrayList<>();
                    int num = TcnVendIF.getInstance().getGoodsCount("");
                    List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
                    // Collects slots with discount enabled whose final price is below the original
                    // price, e.g. final "1.80" against original "2.00"; the list is passed to
                    // getGoodsInfo for every item.
                    List<Coil_info> discountList = new ArrayList<>();
                    for (Coil_info list : aliveCoil) {
                        // The empty checks come first because new BigDecimal needs a numeric
                        // string.
                        if (list.getEnableDiscount() == 1
                                && !TextUtils.isEmpty(list.getFinalPrice())
                                && !TextUtils.isEmpty(list.getOrgPrice())
                                && new BigDecimal(list.getFinalPrice()).compareTo(new BigDecimal(list.getOrgPrice())) < 0) {
                            discountList.add(list);
                        }
                    }
                    for (int i = 0; i < num; i++) {
                        UIGoodsInfo info = TcnVendIF.getInstance().getGoodsInfo(i, discountList);
                        // With isHintSlot set, goods with no stock are left out of the grid;
                        // otherwise every item is listed.
                        if (isHintSlot) {
                            if (info.getGoods_stock() > 0) {
                                newData.add(info);
                            }
                        } else {
                            newData.add(info);
                        }
                    }
                    // Event 3003 with 1 makes the listener show the grid and hide the sold-out
                    // view.
                    TcnVendIF.getInstance().sendMsgToUI(3003, 1, 0, null);
                    // The adapter and views are changed only on the UI thread.
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != m_ShimmerTextView) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            // The adapter receives the new list instead of changes to the old one.
                            refreshData = newData;
                            shopAdapter.refreshData(refreshData);
                            isRefresh = false;
                        }
                    });
                } else {
                    // Event 3003 with 0 hides the grid and shows the sold-out view.
                    TcnVendIF.getInstance().sendMsgToUI(3003, 0, 0, null);
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private Coil_info mCoil_info = null;
    /**
     * Kept so onDestroy can remove the delayed slot query scheduled in onResume.
     */
    private Runnable m_queryAliveCoilRunnable;

    /**
     * Shows shipping progress for the slot now being shipped. coil_infos.size() gives the item
     * count of the purchase.
     */
    private void showShippingDialog(Coil_info coil_info) {
        // Shop model 2 uses ShippingBigCarDialog, which is built once per showing; later calls
        // while it is up leave it unchanged.
        if (TcnShareUseData.getInstance().getShopModel() == 2) {
            if (null == shippingBigCarDialog || !shippingBigCarDialog.isShowing()) {
                shippingBigCarDialog = new ShippingBigCarDialog(m_MainActivity, coil_info, coil_infos.size());
                shippingBigCarDialog.show();
            }
        } else {
            // Other shop models reuse an open ShippingCarDialog and only move it to the next slot,
            // so a cart of several slots stays in one dialog.
            if (null == mShippingCarDialog || !mShippingCarDialog.isShowing()) {
                mShippingCarDialog = new ShippingCarDialog(m_MainActivity, coil_infos.size(), coil_infos);
                mShippingCarDialog.setShipping(coil_info);
                mShippingCarDialog.show();
            } else {
                // Only the slot shown by the open dialog changes.
                mShippingCarDialog.setShipping(coil_info);
            }
        }
    }

    /**
     * The cart is emptied every time the screen leaves the foreground, and the listener is
     * unregistered so no events arrive while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        cleanCars();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Opens the age proving dialog for a slot unless one is already showing, with the slot's age
     * requirement. The callback shows its message and closes the dialog whether or not the check
     * succeeded.
     */
    public void getAgeDialogShowCar(Coil_info info) {
        if (null != mWmAgeProvingDialog && mWmAgeProvingDialog.isShowing()) {
            return;
        }

        // A hidden earlier dialog is dropped, so the dialog is always built again for the new
        // slot.
        if (mWmAgeProvingDialog != null) {
            mWmAgeProvingDialog = null;
        }

        if (mWmAgeProvingDialog == null) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, info.getVerifyAge(), info);
            // isSuccess is not checked here; both outcomes toast showMsg and close the dialog.
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean isSuccess, String showMsg) {
                    TcnUtilityUI.getToast(m_MainActivity, showMsg);
                    if (mWmAgeProvingDialog != null) {
                        mWmAgeProvingDialog.dismiss();
                        mWmAgeProvingDialog = null;
                    }
                }
            });
            mWmAgeProvingDialog.show();
        }
    }

    /**
     * Animates a coin icon across item_relat_layout when money is received, then refreshes the
     * balance. The icon moves from half the layout's width to tox and from half its height to toy
     * over one second, and the vertical move speeds up as it goes.
     */
    @Override
    public void showAnimate() {
        int width = item_relat_layout.getWidth() / 2;
        int height = item_relat_layout.getHeight() / 2;
        float tox = 340;
        float toy = 540;
        int ScreenType = TcnVendIF.getInstance().getScreenType();
        // Screen types 5 and 6 use the further targets 430 and 700 instead of 340 and 540.
        if (5 == ScreenType || 6 == ScreenType) {
            tox = 430;
            toy = 700;
        }

        // A new ImageButton is built for each call, so overlapping payments each get their own
        // coin.
        final ImageButton ib = new ImageButton(m_MainActivity);
        ib.setBackgroundResource(R.drawable.goods_coin_cash);
        ib.setX(item_relat_layout.getX() / 2);
        ib.setY(item_relat_layout.getY() / 2);

        // The icon is added at a fixed size of 36 by 36.
        item_relat_layout.addView(ib, 36, 36);

        // The AnimationSet does not share one interpolator, so only the vertical move accelerates
        // and the horizontal move stays linear.
        AnimationSet setOne = new AnimationSet(false);
        TranslateAnimation setBaseAnim = new TranslateAnimation(Animation.ABSOLUTE, width,
                Animation.ABSOLUTE, tox, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        TranslateAnimation setBaseAnimy = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, toy);
        // The vertical move starts slowly and speeds up.
        setBaseAnimy.setInterpolator(new AccelerateInterpolator());
        setOne.addAnimation(setBaseAnimy);
        setOne.addAnimation(setBaseAnim);

        setOne.setDuration(1000);
        ib.startAnimation(setOne);

        // The listener is attached after startAnimation; the end callback refreshes the balance
        // and removes the coin.
        setOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setBalance();
                // The removal is posted to the UI thread's queue, so the coin leaves the layout
                // after the end callback has returned.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        item_relat_layout.removeView(ib);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
