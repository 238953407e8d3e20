/*
 * Runs a vending machine's goods-grid shopping screen as one shared instance: onCreate builds the
 * layout and the title bar, the language button and the five-column grid, and onResume registers a
 * listener with TcnVendIF and schedules a query of the slots. The nested VendListener receives
 * VendEventInfo objects and dispatches on their integer ID to balance refresh, list rebuild, pay,
 * shipping, age and progress dialogs, advert show/hide and verify-keyboard input. A goods tap goes
 * through ItemClick, which picks a slot from the goods' "~"-separated slot map using persisted
 * shipping maps and stock checks, then requests selection; a later selection event opens a pay
 * dialog, and the ship-result events close the dialogs and, when the card option is on, settle the
 * card charge. Registration in onResume is paired with unregistration in onPause and onDestroy.
 */
package com.tallanor.vending.shopping.wm.carclose;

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
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.dialog.WmAgeProvingDialog;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.adapter.SpacesItemDecorationTwo;
import com.tallanor.vending.shopping.wm.ShopUIBaseWm;
import com.tallanor.vending.shopping.wm.adapter.SearchAdapter;
import com.tallanor.vending.shopping.wm.adapter.ShopWmCodeAdapter;
import com.tallanor.vending.shopping.wm.dialog.DialogWmNewPay;
import com.tallanor.vending.shopping.wm.dialog.DialogWmUI8Pay;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;
import com.tallanor.vending.shopping.wm.dialog.ShippingWmDialog;
import com.tallanor.vending.util.CustomGridLayout;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter's RecyclerViewItem callback, so the grid adapter built in initData hands
 * taps back to ItemClick and addCarClick on this object.
 */
public class ShopStandWmCodeUIType  extends ShopUIBaseWm implements ShopWmCodeAdapter.RecyclerViewItem {
    private static final String TAG = "ShopStandWmCodeUIType";

    /**
     * Held statically, so every getInstance call returns the same screen object, and its dialogs,
     * flags and slot-scan state outlive a single onCreate.
     */
    private static ShopStandWmCodeUIType m_Instance = null;
    /**
     * Created once per instance so the very object registered in onResume is the one removed in
     * onPause and onDestroy; unregistering a fresh listener would leave the old one receiving
     * events.
     */
    private VendListener m_vendListener = new VendListener();
    private TextSwitcher m_TextSwitcher;

    private AutoPollRecyclerView m_RecyclerView;
    private RelativeLayout goods_frame_layout;
    private LinearLayout balace_wm_layout;
    private TabLayout tabLayout;
    private List<String> tabList;
    private String tabFlag = "";
    private String tabAll = "";
    private LinearLayout viewGroup;
    private TextView version_content;

    /**
     * Set by ItemClick to the goods the customer last tapped.
     */
    UIGoodsInfo selectInfo;
    public ShippingWmDialog shippingDialog;
    /**
     * Handed to ShopWmCodeAdapter in initData as its starting list; refreshDataUI later passes
     * fresh lists to the adapter instead of filling this one.
     */
    List<UIGoodsInfo> infos = new ArrayList<>();
    List<UIGoodsInfo> refreshData = new ArrayList<>();
    private ShopWmCodeAdapter shopAdapter;
    private RecyclerView searchRecyclerView;
    /**
     * Slot captured by showDialogPay from the selected coil; the ship-result cases read its price
     * and coil id for card settlement and then set it back to null, and the 5000 case ships it.
     */
    private Coil_info mCoil_info = null;
    /**
     * Kept so onDestroy can remove the delayed slot query from the RecyclerView's message queue
     * before dropping the view.
     */
    private Runnable m_queryAliveCoilRunnable;

    private ImageView title_bar_signal;//信号
    private ImageView title_bar_temperature_image;//温度图标
    private TextView goods_type_null;// 商品售空提示
    private AgeRemindDialog ageRemindDialog;

    /**
     * Synchronized so two threads calling at the same time cannot both see null and build two
     * screens.
     */
    public synchronized static ShopStandWmCodeUIType getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopStandWmCodeUIType();
        }
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct activity) {
        super.onCreate(activity);
        // Runs after the base onCreate, so base fields such as m_MainActivity, which initSelfImage
        // and initData read, are in place before the views are wired.
        initCreatView(activity);
    }

    void initCreatView(MainAct mainAct) {
        // Marks the next onResume as the first, which then requests the view info and delays
        // handler message 2 by one second instead of sending it at once.
        isFirst = true;

        // The layout must be set before any findViewById below; every lookup returns null
        // otherwise.
        mainAct.setContentView(R.layout.app_stand_wm_slot_ui_type);

        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);
        TcnVendIF.getInstance().hideSystemBar();

        item_relat_layout = mainAct.findViewById(R.id.item_relat_layout);

        m_surface_advert_video = mainAct.findViewById(R.id.advert_video);
        // The advert surfaces are only registered when the layout contains them; the standby
        // surfaces below are passed on without a check.
        if (m_surface_advert_video != null) {
            UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        }
        m_surface_advert_image = mainAct.findViewById(R.id.advert_image);
        if (m_surface_advert_image != null) {
            UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        }
        m_surface_standby_video = mainAct.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

        m_surface_standby_image = mainAct.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        m_main_balance_exe = mainAct.findViewById(R.id.m_main_balance_exe);

        m_ButtonKeyboard = mainAct.findViewById(R.id.function_bar_btn_keyboard);
        if (m_ButtonKeyboard != null) {
            // Flag 1 makes initSelfImage treat the view as a Button and put the image as its left
            // compound drawable rather than as its background.
            initSelfImage(m_ButtonKeyboard, "image_keyboard", R.drawable.wm_key, 1);
        }
        ll_compat = mainAct.findViewById(R.id.ll_compat);
        if (ll_compat != null) {
            // The scrolling text row appears only when an advert text is stored, so an empty
            // string hides it.
            if (TextUtils.isEmpty(TcnShareUseData.getInstance().getAdvertText())) {
                ll_compat.setVisibility(View.GONE);
            } else {
                ll_compat.setVisibility(View.VISIBLE);
            }
        }
        sold_out_layout = mainAct.findViewById(R.id.sold_out_layout);
        tv_tips_01 = mainAct.findViewById(R.id.tv_tips_01);
        tv_tips_02 = mainAct.findViewById(R.id.tv_tips_02);
        if (sold_out_layout != null) {
            sold_out_layout.setVisibility(View.GONE);
        }
        title_bar_temperature_image = mainAct.findViewById(R.id.title_bar_temperature_image);
        title_bar_temperature = mainAct.findViewById(R.id.title_bar_temperature);
        title_bar_machine_id_title = mainAct.findViewById(R.id.title_bar_machine_id_title);

        m_main_machine_id = mainAct.findViewById(R.id.title_bar_machine_id);
        m_main_time = mainAct.findViewById(R.id.title_bar_time);

        m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
        if (m_TextSwitcher != null) {
            // The factory builds each TextView the switcher alternates between: 20 dip, white and
            // centered; switchText later only sets text on them.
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
        wm_language_btn = mainAct.findViewById(R.id.wm_language_btn);
        // The button caption is the stored language name, which onDestroy also compares against
        // "中文" when resizing the keyboard button.
        wm_language_btn.setText(TcnShareUseData.getInstance().getWmLanguage());
        wm_language_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap inside the fast-click window only shows balanceHint5 and changes
                // nothing.
                if (TcnUtilityUI.isFastClick()) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                    return;
                }
                // isShowLan toggles the search list: when it is shown the tap hides it; otherwise
                // an already loaded newList is shown and handler message 1 is posted after 15000
                // ms, while an empty newList triggers languageData to load it first.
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

        // The balance label is hidden unless the drive option is set; when set it starts as
        // balanceHint7, a line break and 0.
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
        balace_wm_layout = mainAct.findViewById(R.id.balace_wm_layout);
        app_balance_text_title = mainAct.findViewById(R.id.wm_balance_hint);
        wm_balance_text = mainAct.findViewById(R.id.wm_balance_text);


        function_bar_btn_phone = mainAct.findViewById(R.id.function_bar_btn_phone);

        function_bar_btn_help = mainAct.findViewById(R.id.function_bar_btn_help);
        if (function_bar_btn_help != null) {
            initSelfImage(function_bar_btn_help, "image_help", R.drawable.wm_help, 0);
        }

        // Only looked up here; the rest of this screen reads the tab layout through no other call.
        tabLayout = mainAct.findViewById(R.id.tab);

        searchViewLayout = mainAct.findViewById(R.id.searchViewLayout);
        searchRecyclerView = mainAct.findViewById(R.id.searchRecyclerView);

        goods_frame_layout = mainAct.findViewById(R.id.goods_frame_layout);
        m_RecyclerView = mainAct.findViewById(R.id.goods_frame);
        goods_type_null = mainAct.findViewById(R.id.goods_type_null);
        m_ShimmerTextView = mainAct.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer runs for 3000 ms per pass and is started by onResume while no slot data has
        // arrived yet.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000L);
        viewGroup = mainAct.findViewById(R.id.viewGroup);


        version_content = mainAct.findViewById(R.id.version_content);
        // The version text starts hidden on this screen.
        version_content.setVisibility(View.GONE);

        initTitleBar();

       // initData must run after m_RecyclerView is found above, since it configures that view
       // directly.
       initData();

        // The search list is backed by searchData with this screen as its click target, and starts
        // hidden so the language button's first tap can open it.
        searchAdapter = new SearchAdapter(m_MainActivity,searchData,this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mainAct));
        searchRecyclerView.setAdapter(searchAdapter);
        goneViewSearchLayout();
    }

    /**
     * 优先使用本地目录中的自定义图片,不存在时使用默认资源
     */
    private void initSelfImage(View view, String key, int localRes, int flag) {
        // Custom art is looked up in the DzyImage folder, created here when missing so files can
        // be dropped in; for key "image_help" the code tries image_help.png first, then
        // image_help.jpg, so a png wins when both exist.
        File externalDir = new File("/sdcard/TcnFolder/DzyImage");
        if (!externalDir.exists()) {
            externalDir.mkdirs();
        }
        Bitmap bitmap = null;
        File png = new File("/sdcard/TcnFolder/DzyImage/" + key + ".png");
        if (png.exists()) {
            bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
        } else {
            File jpg = new File("/sdcard/TcnFolder/DzyImage/" + key + ".jpg");
            if (jpg.exists()) {
                bitmap = BitmapFactory.decodeFile(jpg.getAbsolutePath());
            }
        }
        // A missing file or one BitmapFactory cannot decode leaves bitmap null, which falls back
        // to the bundled resource; flag 1 writes a left compound drawable on a Button, any other
        // flag writes the view background.
        if (bitmap == null) {
            if (flag == 1) {
                ((Button) view).setCompoundDrawablesWithIntrinsicBounds(m_MainActivity.getResources().getDrawable(localRes), null, null, null);
            } else {
                view.setBackgroundResource(localRes);
            }
        } else {
            if (flag == 1) {
                ((Button) view).setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(m_MainActivity.getResources(), bitmap), null, null, null);
            } else {
                view.setBackground(new BitmapDrawable(m_MainActivity.getResources(), bitmap));
            }
        }
    }
    /**
     * Configures the goods grid: fixed size, a cache of 60 item views, a 5-column CustomGridLayout
     * with spacing 10 and 5, and the default item animator.
     */
    private void initData(){
        m_RecyclerView.setHasFixedSize(true);
        m_RecyclerView.setNestedScrollingEnabled(false);
        m_RecyclerView.setItemViewCacheSize(60);
        m_RecyclerView.setDrawingCacheEnabled(true);
        m_RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter receives the shared infos list and this object as the click callback that
        // ItemClick and addCarClick serve.
        shopAdapter = new ShopWmCodeAdapter(m_MainActivity, infos, this, false);
        m_RecyclerView.addItemDecoration(new SpacesItemDecorationTwo(10, 5));//调整item间横竖间距
        CustomGridLayout layout = new CustomGridLayout(m_MainActivity, 5);
        m_RecyclerView.setCanRun(true);
        m_RecyclerView.setLayoutManager(layout);
        m_RecyclerView.setAdapter(shopAdapter);
        m_RecyclerView.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Runs each time the screen comes to the front; listener registration here is undone in
     * onPause, so events reach this screen only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().queryImagePathList();//获取图片
        showQuickSetupGuide();
        setBalance();
        setCanGiveBalance();
        // The slot query is posted 1500 ms later on the grid view; its result comes back through
        // the listener, which stores the count and calls refreshDataUI.
        m_RecyclerView.postDelayed(m_queryAliveCoilRunnable = new Runnable() {
            @Override
            public void run() {
                TcnVendIF.getInstance().queryAliveCoil();
            }
        }, 1500);
        // Any advert that was up is hidden on return, and the show request is repeated only when
        // no pay dialog is open, so an advert never starts over a running payment from here.
        hideMediaAd();
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        // On the first resume the view info is requested and message 2 waits one second; later
        // resumes send message 2 at once and leave isFirst false.
        if (isFirst) {
            TcnVendIF.getViewWmInfo();
            h.sendEmptyMessageDelayed(2, 1000);
            isFirst = false;
        } else {
            h.sendEmptyMessage(2);
        }
        // The loading shimmer is hidden only when the slot list is non-null and non-empty and a
        // positive slot count has been recorded; otherwise it starts, and refreshDataUI hides it
        // after the list is built.
        List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        if (aliveCoil != null && m_listData_count > 0 && !aliveCoil.isEmpty()) {
            if (m_ShimmerTextView != null) {
                m_ShimmerTextView.setVisibility(View.GONE);
            }
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }
        // This visibility choice runs after setCanGiveBalance above, so the stored show setting
        // overrides whatever that method decided.
        if(TcnShareUseData.getInstance().getShowUiBalanceHint()){
            balance_hint_text.setVisibility(View.VISIBLE);
        } else {
            balance_hint_text.setVisibility(View.GONE);
        }
        // 启动文字广告轮播
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);

    }
    @Override
    public String getStrings(int id) {
        // Strings come from the skin lookup, so callers get the themed text for the resource id.
        return getStringSkin(id);

    }
    private void visibleSearchLayout(){
        // Sets the flag the language button reads, so its next tap hides the list instead of
        // reopening it.
        isShowLan = true;
        if (searchViewLayout != null) {
            searchRecyclerView = getParams(searchRecyclerView);
            searchViewLayout.setVisibility(View.VISIBLE);
        }
    }
    /*
     * 更新标题栏的数值
     */
    @Override
    protected void initTitleBar() {
        TextView mTextView = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (mTextView != null) {
            // With any of the three protocol options on, the displayed id gets a suffix from the
            // environment value: 0 adds nothing, 1 adds "T" and any other value adds "D"; an id
            // "1234" in environment 1 shows as "1234T".
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int currentEnvironment = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (currentEnvironment == 0) {
                    mTextView.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (currentEnvironment == 1) {
                    mTextView.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    mTextView.setText(TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                mTextView.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }

    @Override
    public void onPause() {
        // The base pause runs first; unregistering right after means events arriving while paused
        // are not handled by this screen.
        super.onPause();

        /***
         * 反注册APP实现的Listener
         */
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shimmer is cancelled and loses its listener so it stops driving a view that is being
        // torn down.
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        /***
         * 反注册APP实现的Listener
         */
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // Restores the system bar that initCreatView hid.
        TcnVendIF.getInstance().showSystembar();

        // Each advert surface is detached from UICommon before its reference is cleared, so
        // UICommon no longer draws into a destroyed surface.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        // The pending slot query is removed before the view reference is cleared, since
        // removeCallbacks needs the same view it was posted on; later listener code checks the
        // view for null.
        if (m_RecyclerView != null) {
            m_RecyclerView.removeCallbacks(m_queryAliveCoilRunnable);
            m_RecyclerView = null;
        }

        /**
         * 处理按钮引用
         */
        if (m_ButtonKeyboard != null) {
            // The keyboard button width is set to 200 when the screen size equals SCREEN_INCH[1]
            // and the language is not "中文", then its click listener is cleared.
            if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]) && !TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
                m_ButtonKeyboard.setWidth(200);
            }
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        // Both listeners are cleared before dismiss, so closing the dialog here runs none of the
        // screen's show or dismiss callbacks, and deInit runs before the reference is dropped.
        if (m_DialogVerify != null) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        // The language-specific background is applied as the last step of teardown.
        setBackgroundLanguage();
    }

    /**
     * bPlayVideo is false only when the screen is not full screen, screen protection and
     * full-screen standby image are both enabled, and the standby advert is currently up; in every
     * other case the main advert switches to video.
     */
    private void setPlayVideo() {
        boolean bPlayVideo;
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing()) {
            bPlayVideo = false;
        } else {
            bPlayVideo = true;
        }
        // Both main advert surfaces must exist; a layout lacking either leaves all advert views as
        // they are.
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
        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        // When playing, the image surface is hidden and the video surface made visible, and the
        // standby image is hidden above so it cannot cover the video.
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same condition as setPlayVideo, but the winning branch shows the image surface and hides the
     * video one.
     */
    private void setPlayImage() {
        boolean bPlayImage = !(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()
                && UICommon.getInstance().isScreenAdvertShowing());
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
        if (bPlayImage) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives every vend event while registered and dispatches on m_iEventID; the ID groups that
     * only break consume those events, and any ID not listed goes to the base class through
     * addLister.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            int nEventID = cEventInfo.m_iEventID;

            switch (nEventID) {
                case 9:
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint18, 1);
                    break;
                case 36:
                    initTextAd();
                    break;
                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG,"SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // m_lParam1 equal to 1 shows the media advert; any other value hides it.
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
                case 98:
                case 99:
                    break;
                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "+cEventInfo.m_lParam1+" m_bHasData: "+m_bHasData);
                    // Stores the slot count that refreshDataUI tests, rebuilds the list on a
                    // worker thread and restarts the sell-date controller with the current slot
                    // list.
                    m_listData_count = cEventInfo.m_lParam1;
                    refreshDataUI();
                    if (sellDateController != null) {
                        sellDateController.start(TcnVendIF.getInstance().getAliveCoil());//先设置最大数量为货道数量
                    }
                    break;
                case 14:
                case 312:
                case 49:
                case 78:
                case 79:
                case 80:
                    // These IDs share one handler: each recomputes the displayed balance from the
                    // vend interface.
                    setBalance();
                    break;
                case 15:
                    hideMediaAd();
                    // OnHandShipping refreshes both balance texts, then showShippingDialog closes
                    // the pay dialog and opens a shipping dialog for slot m_lParam1.
                    OnHandShipping(cEventInfo.m_lParam1);
                    showShippingDialog(cEventInfo.m_lParam1);
                    break;
                case 16:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--" + cEventInfo.toString());
                    // The shipping dialog is closed and cleared so the next shipment builds a new
                    // one.
                    if (shippingDialog != null) {
                        shippingDialog.dismiss();
                        shippingDialog = null;
                    }
                    shipSuccessTips(cEventInfo);
                    // With the card-pay option on and a slot captured, the price is converted to
                    // an integer of hundredths, so "2.50" gives 250 and "1.005" gives 100 because
                    // intValue drops the fraction; the second argument 0 here differs from the 1
                    // used on failure, and m_lParam7 of "0" or "1" selects type 2, any other value
                    // type 1.
                    if(TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && mCoil_info != null){
                        BigDecimal bigDecimalX = new BigDecimal( mCoil_info.getPar_price());
                        BigDecimal bigDecimalY = new BigDecimal(100);
                        int type = 1;
                        if("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)){
                            type = 2;
                        }
                        NaYaCardControl.getInstance().Settlement((bigDecimalX.multiply(bigDecimalY)).intValue(),0,type, mCoil_info.getCoil_id());
                    }
                    // Clearing the captured slot stops a later duplicate result from settling the
                    // same sale twice.
                    if (mCoil_info != null) {
                        mCoil_info = null;
                    }
                    break;
                case 17:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败--" + cEventInfo.toString());
                    if (shippingDialog != null) {
                        shippingDialog.dismiss();
                        shippingDialog = null;
                    }
                    shipFail(cEventInfo);
                    // Same settlement as on success, but with 1 as the second argument.
                    if(TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && mCoil_info != null){
                        BigDecimal bigDecimalX = new BigDecimal( mCoil_info.getPar_price());
                        BigDecimal bigDecimalY = new BigDecimal(100);
                        int type = 1;
                        if("0".equals(cEventInfo.m_lParam7) || "1".equals(cEventInfo.m_lParam7)){
                            type = 2;
                        }
                        NaYaCardControl.getInstance().Settlement((bigDecimalX.multiply(bigDecimalY)).intValue(),1,type, mCoil_info.getCoil_id());
                    }
                    if (mCoil_info != null) {
                        mCoil_info = null;
                    }
                    break;
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam4);
                    break;
                case 19:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
                    // With face pay enabled and its forced mode lacking camera SN or order number,
                    // or with face pay info not bound, an open pay dialog is closed and a toast is
                    // shown only under the customer IP setting at index 2; showDialogPay still
                    // runs afterwards in every branch.
                    if (TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isWxFacePayOffLine()) {
                        if (TcnShareUseData.getInstance().getWxFacePayInfo()) {
                            if (TcnShareUseData.getInstance().getWxWxFaceForce()
                                    && (TextUtils.isEmpty(TcnShareUseData.getInstance().getCameraSN())
                                    || TextUtils.isEmpty(TcnShareUseData.getInstance().getBusinessOrderNumber()))) {
                                if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                    TcnUtilityUI.getToast(m_MainActivity, "请先提交微信刷脸设备相关参数");
                                }
                                if (m_DialogPay != null) {
                                    m_DialogPay.dismiss();
                                }
                            }
                        } else {
                            if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[2])) {
                                TcnUtilityUI.getToast(m_MainActivity, "请先绑定微信刷脸支付参数");
                            }
                            if (m_DialogPay != null) {
                                m_DialogPay.dismiss();
                            }
                        }
                    }
                    showDialogPay();
                    break;
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint14, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                case 21:
                    // A positive m_lParam1 is shown before the configured sold-out text, or before
                    // baseTypeHint16 when none is stored; zero or below shows baseTypeHint16
                    // alone.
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
                // These IDs are consumed without any action so they never fall through to
                // addLister.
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
                case 51:
                    dismissAllDialog();
                    break;
                case 66:
                case 72:
                    // Both IDs switch the main advert to video; 71 switches it to the image.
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
                        // The clock text is taken as a string from m_lParam4.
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
                    // baseTypeHint1, so slot 25 and value 1001 get different labels, both followed
                    // by m_lParam2.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint1 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint11);
                    break;
                case 170:
                    // Start events 170, 172, 174 and 176 create the progress dialog on demand;
                    // follow-up events only update or close it when it already exists.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(baseTypeHint23, baseTypeHint24);
                    break;
                case 171:
                    if (m_upProgress == null) {
                        break;
                    }
                    // m_lParam1 of 1 shows the first result text, any other value the second, and
                    // the dialog is then dismissed.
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
                        break;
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
                        break;
                    }
                    m_upProgress.show(baseTypeHint34, baseTypeHint36);
                    break;
                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;
                case 190:
                    // 1990 refreshes the balance; 1998 with m_lParam3 of 2 closes the age and pay
                    // dialogs and shows m_lParam4 when present, while any other m_lParam3 opens
                    // age proving for slot m_lParam2.
                    if (cEventInfo.m_lParam1 == 1990) {
                        setBalance();
                    } else if (cEventInfo.m_lParam1 == 1998) {
                        if(cEventInfo.m_lParam3 == 2){
                            if(null != mWmAgeProvingDialog){
                                mWmAgeProvingDialog.dismiss();
                                mWmAgeProvingDialog = null;
                            }
                            if(m_DialogPay!=null){
                                m_DialogPay.dismiss();
                                m_DialogPay = null;
                            }
                            if(!TextUtils.isEmpty(cEventInfo.m_lParam4)){
                                TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            }
                        } else {
                            Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(cEventInfo.m_lParam2);
                            getAgeDialogShow(coilInfo);
                        }
                    }
                    // Independently of the branch above, a non-null m_lParam4 triggers one toast
                    // chosen by m_lParam1, falling back to m_lParam4 itself for unlisted codes.
                    if (cEventInfo.m_lParam4 != null) {
                        if (cEventInfo.m_lParam1 == 7777) {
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
                    }
                    break;
                case 191:
                    if (title_bar_temperature != null) {
                        title_bar_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 251:
                case 729:
                    // Both IDs end the hosting activity.
                    m_MainActivity.finish();
                    break;
                case 257:
                    // The out dialog is created once and reused, showing baseTypeHint40 for a show
                    // time of 20.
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
                    // Skipped entirely while the temporary-bill option is set; otherwise the
                    // amount is shown with the unit before it when isUnit holds, after it
                    // otherwise, and the coin animation runs.
                    if (!TcnShareUseData.getInstance().getTemporaryBill()) {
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
                    // The toast is shown for any amount, but the coin animation only for a
                    // positive one, so "0" shows a toast and no animation.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4) && new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                        showAnimate();
                    }
                    break;
                case 313:
                    // m_lParam1 of -1 shows baseTypeHint22, 0 shows m_lParam4 or baseTypeHint37
                    // when it is empty, and any other value shows nothing.
                    if (cEventInfo.m_lParam1 == -1) {//退币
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
                    if (cEventInfo.m_lParam1 == -1) {//退币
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
                    // A positive amount is shown and animated; zero or less closes the tips dialog
                    // and refreshes the balance unless moneyIncome was set, in which case the flag
                    // is consumed and reset instead.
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
                case 337:
                    if (cEventInfo.m_lParam2 == 0) {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint58);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, baseTypeHint9 + cEventInfo.m_lParam1 + " " + baseTypeHint13 + cEventInfo.m_lParam2);
                    }
                    break;
                case 380:
                    // m_lParam1 values 3 and 1 are ignored; 8 shows the out dialog with a
                    // countdown of m_lParam3 and the media advert, 7 reshows a hidden existing
                    // dialog with baseTypeHint39, and 9 clears the countdown and shows m_lParam4.
                    if (cEventInfo.m_lParam1 == 3 || cEventInfo.m_lParam1 == 1) {
                        break;
                    } else if (cEventInfo.m_lParam1 == 8) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, baseTypeHint38);
                        m_OutDialog.show();
                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        if (m_OutDialog != null) {
                            if (!m_OutDialog.isShowing()) {
                                m_OutDialog.setText(baseTypeHint39);
                                m_OutDialog.show();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        if (m_OutDialog != null) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();

                        }
                    }
                    break;
                case 400:
                    // Only an existing loading dialog is shown, for a show time of 60; these IDs
                    // never create one.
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
                    // m_lParam1 of -1 swaps the loading dialog for the out dialog numbered
                    // m_lParam2 for a show time of 10; any other value does the reverse, showing
                    // m_lParam4 under title m_lParam2 for a show time of 2.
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
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint42, TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, baseTypeHint2, 1);
                    break;
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint41);
                    // A toast is shown before the permission request named in m_lParam4 is passed
                    // to UICommon.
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
                    // Continues the advert-text rotation: switchText shows the next line and
                    // schedules this same ID again with the new index.
                    switchText(cEventInfo.m_lParam1);
                    break;
                case 708:
                    if(m_DialogPay != null){
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                case 709:
                    setBitmapGouwu();
                    break;
                case 725:
                case 736:
                    // Keyboard events are forwarded to whichever verify dialog and verify fragment
                    // exist, so both forms receive the same input.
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
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // While the standby advert is up, it is hidden only when reqBodyCheckSpeak
                        // accepts m_lParam1.
                        if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
                            hideMediaAd();
                        }
                    }
                    break;
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        // While the standby advert is up, only the string "1" in m_lParam4 hides
                        // it.
                        if (cEventInfo.m_lParam4.equals("1")) {
                            hideMediaAd();
                        }
                    }
                    break;
                case 5001:
                    ToastUtils.show(m_MainActivity, baseTypeHint51);
                    // Setting isSettlement lets the next showDialogPay send the card price when
                    // the card-pay option is on.
                    isSettlement = true;
                    break;
                case 3003:
                    // Posted by refreshDataUI: 0 hides the grid and shows the sold-out view, 1
                    // shows the grid again; the null check matters because onDestroy clears the
                    // grid reference.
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
                case 5000:
                    // Clears the settlement flag and ships the captured slot at its price; the
                    // order id is the current millis followed by the coil id, so millis 1000 and
                    // coil 12 give "100012".
                    isSettlement = false;
                    TcnVendIF.getInstance().ship(mCoil_info.getCoil_id(), "NAYAKE", mCoil_info.getPar_price(),
                            String.valueOf(System.currentTimeMillis()) + mCoil_info.getCoil_id());
                    break;
                case 5002:
                case 5003:
                case 5004:
                    isSettlement = true;
                    break;
                case 40:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    // Each of these IDs opens an error dialog with its own message.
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
                    // On the user main board, a version above 22 with a data type other than
                    // DATA_TYPE[0] ignores the event and any other case only returns to the main
                    // state; elsewhere the advert is hidden if up, then backMainMenu and
                    // keyClickBack run.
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
                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * With a standby image time of 0 and less than 60000 ms between now and mLastStartime in
     * either direction, the show is re-requested 60000 ms later and nothing else happens.
     */
    @Override
    public void showMediaAd() {
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0 && Math.abs(System.currentTimeMillis() - mLastStartime) < 60000) {
            TcnVendIF.getInstance().reqShowOrHideAdMediaDelay(1, 60000);//延时出现
            return;
        }
        super.showMediaAd();
        // After the base call, nothing is shown when screen protection is off or the standby
        // advert is already up.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }

        // An open pay dialog defers the advert by requesting the show again rather than covering
        // the payment.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }
        // The standby advert is switched on and UICommon is told, which later
        // isScreenAdvertShowing checks read.
        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    @Override
    public void hideMediaAd() {
        // With a standby image time of 0, only the first call gets past this latch; isAdInited
        // stays true, so every later call returns at once.
        if (TcnShareUseData.getInstance().getStandbyImageTime() == 0) {
            if (isAdInited) {
                return;
            } else {
                isAdInited = true;
            }
        }
        super.hideMediaAd();
        hideMediaAdNotRestart();
        // After hiding, the show request is issued again; hideMediaAdNotRestart alone skips this
        // step.
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        // Does nothing when screen protection is off; otherwise hides the standby advert, stops
        // pending show requests and clears UICommon's showing flag.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    private void DisplayError(String strError) {
        // Builds a modal error dialog; pressing OK sends message 206 through AppToComControl.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(baseTypeHint17);
        builder.setMessage(strError);
        builder.setPositiveButton(getStringSkin(R.string.app_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AppToComControl.getInstance().sendMessage(206, -1, -1, null);
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void setStandbyAdvert(boolean iShow) {
        if (TcnShareUseData.getInstance().isFullScreen()) {
            // All view changes are posted to the goods frame so they run on the UI thread, even
            // when this is reached from a listener callback.
            goods_frame_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (iShow) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                }
            });
        } else {
            goods_frame_layout.post(new Runnable() {
                @Override
                public void run() {
                    // When not full screen but the standby image is full screen, showing stops the
                    // main advert and hides its surfaces, and hiding stops the standby advert and
                    // makes them visible again.
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        //真全屏
                        if (iShow) {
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

                    } else {
                        if (iShow) {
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

    private void dismissAllDialog() {
        // Nothing is dismissed while the activity is finishing, since dialogs attached to it may
        // already be going away.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        // Resets the ship-success flag that backMainMenu reads before closing the pay dialog.
        UICommon.getInstance().setShipSuccessed(false);

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
            m_DialogHelp = null;
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
            m_DialogVerify = null;
        }
        // Clearing the reference lets the next showDialogPay build a new pay dialog.
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
    }

    @Override
    protected void OnHandShipping(int slotNo) {
        // After the base shipping step, both balance texts are refreshed.
        super.OnHandShipping(slotNo);
        setBalance();
        setCanGiveBalance();
    }

    /**
     * 回到此页面：设置金额
     */
    private void setBalance() {
        // With balance display off only the layout is hidden; with it on, both empty balances
        // leave the views unchanged.
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            if (balace_wm_layout != null) {
                balace_wm_layout.setVisibility(View.VISIBLE);
            }
            if (wm_balance_text != null) {
                String realBalance = TcnVendIF.getInstance().getBalance();
                String temporaryBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
                if (!TextUtils.isEmpty(realBalance) || !TextUtils.isEmpty(temporaryBalance)) {
                    // Each balance string counts as 0 when empty, and the sum is shown, so "1.50"
                    // real plus "0.50" temporary shows 2.00 after getAdjustPrice.
                    BigDecimal rBalance = new BigDecimal("0");
                    if (!TextUtils.isEmpty(realBalance)) {
                        rBalance = new BigDecimal(realBalance);
                    }
                    BigDecimal tBalance = new BigDecimal("0");
                    if (!TextUtils.isEmpty(temporaryBalance)) {
                        tBalance = new BigDecimal(temporaryBalance);
                    }
                    BigDecimal realTimeBalance = rBalance.add(tBalance);
                    String adjustPrice = TcnUtility.getAdjustPrice(realTimeBalance.toString());
                    if (realTimeBalance.compareTo(BigDecimal.ZERO) > 0) {
                        balace_wm_layout.setVisibility(View.VISIBLE);
                        // In left-to-right languages the amount is prefixed with balanceHint7 and
                        // the title is hidden; otherwise the title is shown beside the bare
                        // amount; a missing title view skips setting the amount text.
                        if (TcnUtility.getLanguageLeft()) {
                            if (app_balance_text_title != null) {
                                wm_balance_text.setText(balanceHint7 + " " + TcnVendIF.getInstance().setConversionPrice(adjustPrice));
                                app_balance_text_title.setVisibility(View.GONE);
                            }
                        } else {
                            if (app_balance_text_title != null) {
                                app_balance_text_title.setVisibility(View.VISIBLE);
                                wm_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(adjustPrice));
                            }
                        }
                        balanceValue.setVisibility(View.VISIBLE);
                        balanceValue.setText(balanceHint7 + TcnVendIF.getInstance().setConversionPrice(adjustPrice));
                    } else {
                        // A zero or negative total hides both the balance layout and the
                        // balanceValue text.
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
     * 数字键盘时返回到主页或者其他关掉操作:关掉各种操作
     */
    private void backMainMenu() {
        // Balances are refreshed first, then dialogs closed; the pay dialog is kept when UICommon
        // reports a successful shipment.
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
        if (m_shopSuccessDialog != null) {//出货结果关闭
            m_shopSuccessDialog.dismiss();
        }
    }

    /**
     * 设置通知消息
     *
     * @param number
     */
    private void switchText(int number) {
        if (m_TextSwitcher != null) {
            int all = 0;
            String adText = TcnShareUseData.getInstance().getAdvertText();
            String[] strs = null;
            if (!TextUtils.isEmpty(adText)) {
                // Trimming removes newlines at both ends, so split yields no empty first or last
                // line from them; text without a newline is shown whole with a count of 1.
                adText = adText.trim();
                if (adText.contains("\n")) {
                    strs = adText.split("\n");
                }
                if (strs != null && strs.length > 0) {
                    all = strs.length;
                    if (number >= (strs.length - 1)) {
                        number = 0;
                    } else {
                        number += 1;
                    }
                    m_TextSwitcher.setText(strs[number]);
                } else {
                    m_TextSwitcher.setText(adText);
                    all = 1;
                    number = 0;
                }
            }
            // The rotation reschedules itself every 10000 ms even when no text is stored, passing
            // the unchanged index and a count of 0.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, number, all, -1, 10000, null);
        }
    }

    /**
     * 设置可找零余额提示
     */
    private void setCanGiveBalance() {
        // With the warning off the hint is hidden; with balance display off the hint is left as it
        // is.
        if (!TcnShareUseData.getInstance().isBalanceWarning()) {
            if (balance_hint_text != null) {
                balance_hint_text.setVisibility(View.GONE);
            }
            return;
        }
        if (TcnShareUseData.getInstance().getDisplayBalance()) {
            String canGiveBalance = TcnVendIF.getInstance().getCanGiveBalance();
            // An empty value returns before BigDecimal parsing; a non-negative amount is shown
            // between balanceHint1 and balanceHint2.
            if (TextUtils.isEmpty(canGiveBalance)) {
                return;
            }
            BigDecimal canGive = new BigDecimal(canGiveBalance);
            String adjustPrice = TcnUtility.getAdjustPrice(canGive.toString());
            if (canGive.compareTo(BigDecimal.ZERO) >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(balanceHint1 + "\n"
                        + TcnVendIF.getInstance().setConversionPrice(adjustPrice) + balanceHint2);
                if (balance_hint_text != null) {
                    balance_hint_text.setText(builder);
                }
                // An amount below the stored minimum also shows a toast, so 5 against a minimum of
                // 10 warns while 10 does not.
                if (new BigDecimal(canGiveBalance).compareTo(new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning())) < 0) {
                    TcnUtilityUI.getToast(m_MainActivity, balanceHint3, TcnVendIF.getInstance().getToastTestSize());
                }
            }
        }
    }

    @Override
    public void searchClickItem(YYBean bean) {
        // After the base handling, the balance is refreshed and the adapter reloads its own data.
        super.searchClickItem(bean);
        setBalance();
        if (shopAdapter != null) {
            shopAdapter.refreshData();
        }
    }

    @Override
    public void refreshUI() {
        // After the base refresh, the grid rebinds all items.
        super.refreshUI();
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds the goods list on a new thread so slot and goods lookups do not run on the UI thread;
     * only the adapter update goes back through runOnUiThread.
     */
    private void refreshDataUI() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a positive count builds the list. A count of 0 or less reports the sold-out
                // view.
                if (m_listData_count > 0) {//查询到有数据再显示更新
                    final List<UIGoodsInfo> refreshData = new ArrayList<>();
                    int count = TcnVendIF.getInstance().getGoodsCount("");
                    List<Coil_info> lstCoilInfo = TcnVendIF.getInstance().getAliveCoil();
                    List<Coil_info> myDiacounts = new ArrayList<>();
                    // A slot counts as discounted only with discount enabled, both prices present
                    // and the final price strictly below the original, so 2.00 against 2.50
                    // qualifies and 2.50 against 2.50 does not.
                    for (Coil_info coil_info : lstCoilInfo) {
                        if (coil_info.getEnableDiscount() == 1 && !TextUtils.isEmpty(coil_info.getFinalPrice()) && !TextUtils.isEmpty(coil_info.getOrgPrice())) {
                            if (new BigDecimal(coil_info.getFinalPrice()).compareTo(new BigDecimal(coil_info.getOrgPrice())) < 0) {
                                myDiacounts.add(coil_info);
                            }
                        }
                    }

                    // Each index below getGoodsCount("") yields one goods entry built with the
                    // discount list; with isHintSlot set, entries with zero stock are dropped.
                    for (int i = 0; i < count; i++) {
                        UIGoodsInfo goodsInfo = TcnVendIF.getInstance().getGoodsInfo(i, myDiacounts);
                        if (isHintSlot) {
                            if (goodsInfo.getGoods_stock() > 0) {
                                refreshData.add(goodsInfo);
                            }
                        } else {
                            refreshData.add(goodsInfo);
                        }
                    }
                    // Tells the listener to show the grid; the branch without data sends 0 so the
                    // sold-out view appears instead.
                    TcnVendIF.getInstance().sendMsgToUI(3003, 1, 0, null);
                    m_MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (m_ShimmerTextView != null) {
                                m_ShimmerTextView.setVisibility(View.GONE);
                            }
                            // The adapter gets this thread's own list, and isRefresh is cleared
                            // only after it is applied.
                            shopAdapter.refreshData(refreshData);
                            isRefresh = false;
                        }
                    });
                } else {
                    TcnVendIF.getInstance().sendMsgToUI(3003, 0, 0, null);
                }
            }
        });
        thread.start();
    }

    /**
     * 显示支付界面
     */
    private void showDialogPay() {
        // Returns while finishing so no dialog is attached to a closing activity; help and verify
        // dialogs are closed first.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (mCoil_info != null) {
            mCoil_info = null;
        }
        // The selected slot is captured before the showing check, so it is updated even when a pay
        // dialog stays open.
        mCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            return;
        }
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        // Three paths: the iPay88 option opens DialogWmUI8Pay, a connected YS pay link opens
        // DialogYsPay or a toast, and anything else opens DialogWmNewPay.
        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
            // With the card-pay option on and isSettlement set, the price in hundredths goes to
            // the card reader before the dialog opens.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && isSettlement) {
                BigDecimal bigDecimalX = new BigDecimal( mCoil_info.getPar_price());
                BigDecimal bigDecimalY = new BigDecimal(100);
                NaYaCardControl.getInstance().sendCardPrice((bigDecimalX.multiply(bigDecimalY)).intValue(), baseTypeHint53, baseTypeHint54);
            }
            Log.e(TAG, "clickListener: DialogWmUI8Pay");
            m_DialogPay = new DialogWmUI8Pay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), 0, false, new DialogWmUI8Pay.BalanceListener() {
                // This listener sets both isBalanceShop and moneyIncome, and moneyIncome later
                // makes the 326 event skip one balance refresh.
                @Override
                public void setResult(boolean balanceShop) {
                    isBalanceShop = balanceShop;
                    moneyIncome = balanceShop;
                }
            });
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
            m_DialogPay.show();
        } else {
            if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
                // The YS dialog opens only when that link reports pay totals and an active
                // payment; otherwise a can't-use toast is shown and no dialog opens.
                if (YsPayUtils.getInstall().getPayTotalInfo().isEmpty() || !YsPayUtils.getInstall().isPaying()) {
                    TcnUtilityUI.getToast(m_MainActivity, getStringSkin(R.string.app_yspay_cant_use));
                } else {
                    m_DialogPay = new DialogYsPay(m_MainActivity);
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    m_DialogPay.show();
                }

            } else {
                if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false) && isSettlement) {
                    BigDecimal bigDecimalX = new BigDecimal( mCoil_info.getPar_price());
                    BigDecimal bigDecimalY = new BigDecimal(100);
                    NaYaCardControl.getInstance().sendCardPrice((bigDecimalX.multiply(bigDecimalY)).intValue(), baseTypeHint53, baseTypeHint54);
                }
                // m_DialogPay is null here because any existing dialog was dismissed and cleared
                // above.
                if (m_DialogPay == null) {
                    m_DialogPay = new DialogWmNewPay(m_MainActivity, mCoil_info, TcnShareUseData.getInstance().getPayTime(), -1, false, new DialogWmNewPay.BalanceListener() {
                        @Override
                        public void setResult(boolean balanceShop) {
                            isBalanceShop = balanceShop;
                        }
                    });
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    m_DialogPay.show();
                }
            }
        }
    }

    protected void showShippingDialog(int numberSlot) {
        // The pay dialog is closed first, and an already visible shipping dialog is kept instead
        // of stacking a second one.
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
            m_DialogPay = null;
        }
        if (shippingDialog != null && shippingDialog.isShowing()) {
            return;
        }
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(numberSlot);
        shippingDialog = new ShippingWmDialog(m_MainActivity, 1, coil_info);
        shippingDialog.show();
    }

    public void getAgeDialogShow(Coil_info coil_info) {
        // A visible age dialog is left alone; otherwise any old one is discarded and a new one
        // built with the slot's verify age.
        if (null != mWmAgeProvingDialog && mWmAgeProvingDialog.isShowing()) {
            return;
        }
        if (null != mWmAgeProvingDialog) {
            mWmAgeProvingDialog = null;
        }
        if (null == mWmAgeProvingDialog) {
            mWmAgeProvingDialog = new WmAgeProvingDialog(m_MainActivity, coil_info.getVerifyAge(), coil_info);
            mWmAgeProvingDialog.setCallback(new WmAgeProvingDialog.ProvingCallback() {
                @Override
                public void onCallback(Boolean aBoolean, String s) {
                    // The callback shows its message and closes the dialog, whatever the boolean
                    // result.
                    TcnUtilityUI.getToast(m_MainActivity, s);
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
     * 投币动画
     */
    @Override
    public void showAnimate() {
        // The coin flies from the layout center to a fixed point: 430,700 for screen types 5 and
        // 6, otherwise 340,540; on an 800 by 1280 layout it starts at 400,640.
        int centerX = item_relat_layout.getWidth() / 2;
        int centerY = item_relat_layout.getHeight() / 2;
        int screenType = TcnVendIF.getInstance().getScreenType();
        float endX;
        float endY;
        if (5 != screenType && 6 != screenType) {
            endX = 340.0f;
            endY = 540.0f;
        } else {
            endX = 430.0f;
            endY = 700.0f;
        }
        ImageButton coinButton = new ImageButton(m_MainActivity);
        coinButton.setBackgroundResource(R.drawable.goods_coin_cash);
        coinButton.setX(item_relat_layout.getX() / 2.0f);
        coinButton.setY(item_relat_layout.getY() / 2.0f);
        // A 36 by 36 coin button is added on top of the layout for the flight and removed when it
        // ends.
        item_relat_layout.addView(coinButton, 36, 36);
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateX = new TranslateAnimation(Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, endX,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        TranslateAnimation translateY = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, centerY, Animation.ABSOLUTE, endY);
        // X and Y move in separate translations so only the vertical one accelerates, giving a
        // falling path over the 1000 ms duration.
        translateY.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        animationSet.setDuration(1000);
        coinButton.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The balance is refreshed once the coin lands, and removal is posted rather than
                // done inside the callback so the view tree is not changed during the animation
                // pass.
                setBalance();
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

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public void addCarClick(UIGoodsInfo info, boolean isAll) {
    }

    /**
     * A tap is dropped inside the fast-click window: the MDB board type 256 with a card in a
     * non-Chinese locale toasts balanceHint5, a connected YS pay link uses a 3000 ms window, and
     * other cases the default window.
     */
    @Override
    public void ItemClick(UIGoodsInfo info, boolean isSwitch) {
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256 && TcnVendIF.getInstance().isCardExist()
                && !Locale.getDefault().getLanguage().equals("zh")) {
            if (TcnUtility.isFastClick2()) {
                TcnUtilityUI.getToast(m_MainActivity, balanceHint5);
                return;
            }
        }
        if (TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect()) {
            if (TcnUtility.isFastClick(3000)) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        } else {
            if (TcnUtilityUI.isFastClick()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
                return;
            }
        }

        selectInfo = info;
        String goodsMap = info.getGoodsSlotMap();
        // The goods slot map is split on "~", so "3~7~12" gives three candidates, and the scan
        // state is reset with maxSlotNo 3.
        String[] mGoodsSlotStringArr = goodsMap.split("~");
        whenSlotNo = 0;
        findNum = 0;
        maxSlotNo = mGoodsSlotStringArr.length;
        // This local shadows the field: it holds the last recorded slot for the goods, or -1, and
        // moves to the next slot in the map when that slot is flagged in the ship-next map.
        int whenSlotNo = getWhenGoodsCodeAndSlotNo(info.getGoods_id());
        if (checkIsShipNext(whenSlotNo)) {
            whenSlotNo = getGoodsCodeAndSlotNo(mGoodsSlotStringArr, info.getGoods_id());
        }
        ProjectLog.print(TAG, "获取的货道号 = " + whenSlotNo + "库存 = " + info.getGoods_stock() + "当前商品所有货道号 =" + goodsMap);
        // The field is set to the slot's position in the map, so recorded slot 7 flagged as
        // ship-next gives 12 and index 2; a result of -1 restarts the scan at index 0.
        if (whenSlotNo != -1) {
            for (int i = 0; i < mGoodsSlotStringArr.length; i++) {
                if (Integer.parseInt(mGoodsSlotStringArr[i]) == whenSlotNo) {
                    this.whenSlotNo = i;
                    break;
                }
            }
        } else {
            this.whenSlotNo = 0;
        }
        // A null result means no slot qualified and the tap does nothing; a found slot goes
        // through the age reminder when it has a verify age and the ageReMind option is on.
        Coil_info slotNo = getCoilInfoSlotNo(mGoodsSlotStringArr, info.getGoods_id());
        if (slotNo != null) {
            LogUtils.d("slotNo:   " + slotNo.getCoil_id());
            if (slotNo.getVerifyAge() > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                showAgeRemind(slotNo, slotNo.getVerifyAge());
            } else {
                selectSlot(slotNo);
            }
        }
    }


    /**
     * 根据不同条件去判断是否选货
     *
     * @param coilInfo
     */
    private void selectSlot(Coil_info coilInfo) {
        // With a card present and the NaYaKeCard option on, taps within 3000 ms are rejected with
        // a toast, unless ItemClick already applied that check for the YS pay link. Every path
        // then requests the slot the same way.
        if (TcnVendIF.getInstance().isCardExist()) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                if (!(TcnShareUseData.getInstance().getYsPayInfo() && YsPayUtils.getInstall().isConnect())
                        && TcnUtility.isFastClick(3000)) {
                    TcnUtilityUI.getToast(m_MainActivity, baseTypeHint47);
                    return;
                }
                TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coilInfo.getCoil_id(), false);
            } else {
                TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coilInfo.getCoil_id(), false);
            }
        } else {
            TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI2(coilInfo.getCoil_id(), false);
        }
    }

    /**
     * 显示年龄分级弹窗
     *
     * @param coilInfo
     * @param age
     */
    private void showAgeRemind(Coil_info coilInfo, int age) {
        // One reminder dialog is reused; a visible one blocks a second request.
        if (ageRemindDialog != null) {
            if (ageRemindDialog.isShowing()) { // 对话框已经显示
                return;
            }
        }

        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(m_MainActivity);
        }
        // The listener is replaced on each call so agreement selects the coil passed this time;
        // declining selects nothing.
        ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
            @Override
            public void onAgeRemind(boolean isAgree) {
                if (isAgree) {
                    selectSlot(coilInfo);
                }
            }
        });
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }


    /**
     * Position in the current goods slot map where getCoilInfoSlotNo reads next; ItemClick resets
     * it on every tap.
     */
    int whenSlotNo = 0;
    /**
     * Length of the current slot map; reaching it makes the scan wrap around once.
     */
    int maxSlotNo = 0;
    /**
     * 0 before the scan has wrapped and 1 after, so a second pass past the end returns null
     * instead of looping.
     */
    int findNum = 0;
    /**
     * One parser shared by the three lookups that read the persisted shipping maps.
     */
    Gson gson = new Gson();

    /**
     * 根据商品id和商品货道信息决定选货
     *
     * @param goodsMapNumber
     * @param goodsId
     * @return
     */
    private Coil_info getCoilInfoSlotNo(String[] goodsMapNumber, String goodsId) {
        // Scans the slot map from whenSlotNo, recursing to the next index: a slot qualifies when
        // its stock is at least the cart count plus one, positive, and its work status is 0 or
        // less.
        Coil_info coil_info = null;
        try {
            // Past the end the scan wraps to index 0 once; with slots 3, 7, 12 starting at 12 with
            // no stock, the scan moves on to slot 3.
            if (whenSlotNo >= maxSlotNo) {
                if (findNum != 0) {
                    return null;
                }
                whenSlotNo = 0;
                findNum = 1;
                coil_info = getCoilInfoSlotNo(goodsMapNumber, goodsId);
            }
            int i = Integer.valueOf(goodsMapNumber[whenSlotNo]);
            Coil_info tempCoilInfo = TcnVendIF.getInstance().getCoilInfo(i);
            if ( tempCoilInfo.getExtant_quantity() >= (CommualCarData.getInstall().findgoodsNum(tempCoilInfo)+1)) {
                if (tempCoilInfo.getExtant_quantity() <= 0) {
                    whenSlotNo++;
                    coil_info = getCoilInfoSlotNo(goodsMapNumber, goodsId);
                } else if (tempCoilInfo.getWork_status() > 0) {
                    whenSlotNo++;
                    coil_info = getCoilInfoSlotNo(goodsMapNumber, goodsId);
                } else {
                    coil_info = tempCoilInfo;
                }
            } else {
                // A slot whose stock cannot cover the cart quantity plus this item is skipped the
                // same way as an empty or faulted one.
                whenSlotNo++;
                coil_info =getCoilInfoSlotNo(goodsMapNumber, goodsId);
                Log.e("aaaaaaaa :", whenSlotNo +"  mInfo : "+coil_info.toString());
            }
        }catch (Exception e){

        }


        // Any exception, such as a non-numeric map entry, ends the scan and returns coil_info as
        // it stands.
        return coil_info;
    }

    /**
     * 根据商品id获取已记录的货道号
     *
     * @param goodsId 商品id
     * @return
     */
    private int getWhenGoodsCodeAndSlotNo(String goodsId) {
        // Parses the persisted goods-id-to-slot map and returns the slot recorded for this goods,
        // or -1 when the goods has no entry.
        HashMap<String, Integer> shipGoodsMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (shipGoodsMap.get(goodsId) != null) {
            return shipGoodsMap.get(goodsId);
        } else {
            return -1;
        }
    }

    /**
     * 检测是否已选择过该货道
     *
     * @param slot 商品货道
     * @return
     */
    private boolean checkIsShipNext(int slot) {
        // Parses the persisted slot-to-flag map; a slot without an entry counts as not flagged.
        HashMap<Integer, Boolean> whenShipNext = gson.fromJson(TcnShareUseData.getInstance().getWhenShipNextJson(), new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
        if (whenShipNext.get(slot) != null && whenShipNext.containsKey(slot)) {
            return whenShipNext.get(slot);
        } else {
            return false;
        }
    }

    /**
     * 根据商品货道从头遍历查找
     *
     * @param goodsMapNumber
     * @param goodsId
     * @return
     */
    private int getGoodsCodeAndSlotNo(String[] goodsMapNumber, String goodsId) {
        // Finds the recorded slot in the map and returns the entry after it, so with 3~7~12 a
        // recorded 7 gives 12, while a recorded 12, a slot not in the map, or no record gives -1.
        HashMap<String, Integer> shipGoodsMap = gson.fromJson(TcnShareUseData.getInstance().getShipGoodsJson(), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (shipGoodsMap.get(goodsId) != null) {
            int slotNo = shipGoodsMap.get(goodsId);
            for (int i = 0; i < goodsMapNumber.length; i++) {
                if (slotNo == (Integer.valueOf(goodsMapNumber[i]))) {
                    if (i != (goodsMapNumber.length - 1)) {
                        return Integer.valueOf(goodsMapNumber[i + 1]);
                    }
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
