/*
 * Runs the main shopping screen of the vending machine for this layout family. onCreate picks a
 * Chinese or other layout from the country code, binds the title-bar views, standby-ad surfaces
 * and function buttons, and registers VendListener. onResume rebuilds the screen, and initFragment
 * swaps either a goods-selection fragment or a keyboard fragment into the goods frame, depending
 * on screen size and the shopping setting. After that, nearly every runtime change arrives through
 * VendListener.VendEvent, which switches on an integer event id and dispatches to balance refresh,
 * toasts, payment, shipment and loading dialogs, standby-ad show/hide, signal icons, USB progress
 * and keyboard input. Dialogs are created lazily, reused, and torn down in onDestroy, while
 * m_bHasData and the screen-advert flag in UICommon decide whether fragments or ads get rebuilt.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.DialogResultYzj;
import com.tallanor.vending.dialog.YZJShipmentCompletedDialog;
import com.tallanor.vending.dialog.YZJShipmentDialog;
import com.tallanor.vending.dialog.YZJShipmentFailedDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayYzj;
import com.tallanor.vending.pay.DialogPayYzjCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;

/**
 * Extends ShopUIBase, which supplies the fields used here without a local declaration, such as
 * m_MainActivity, m_DialogPay, m_OutDialog, m_LoadingDialog, the standby surfaces,
 * m_fragmentVerify, m_fragmentManager and isAliOpanFace, plus helpers like addLister, showResult
 * and shipSuccessTips. One instance is shared through getInstance.
 */
public class ShopUITypeYZJ extends ShopUIBase {
    private static final String TAG = "ShopUITypeYZJ";
    /**
     * False until initFragment runs. onResume clears it, so the QUERY_ALIVE_COIL event builds the
     * fragment at most once per resume when coil data was not ready at resume time, and later
     * events of that kind skip the rebuild.
     */
    private boolean m_bHasData = false;
    private TextView m_TextSurfaceView = null;
    private Button m_ButtonHelp;
    private DialogHelp m_DialogHelp;
    private DialogVerify m_DialogVerify;
    /**
     * One listener serves both the keyboard and the help buttons, and onClick tells them apart by
     * view id. onDestroy detaches it from both buttons.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    /**
     * Shows the advert text one segment at a time. The views come from the factory set in
     * onCreate, and switchText cycles through the segments.
     */
    private TextSwitcher m_TextSwitcher;
    int x = 2;
    /**
     * These two listeners are attached to the pay, verify and help dialogs when those dialogs are
     * created. onDestroy detaches them before dismissing each dialog.
     */
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    /**
     * 购物车
     */
    private ImageView main_image_gouwu;
    /**
     * 购物车数字个数
     */
    private TextView mainCarNum;
    private FrameLayout m_goods_frame;
    /**
     * Created by getFragmentTransaction only in selection mode, which means the screen size is not
     * SCREEN_INCH[1] and shopping is shown. It is nulled in onPause, so the next resume builds a
     * fresh one.
     */
    FragmentSelectionTypeYZJ m_fragmentSelection;
    /**
     * Result dialog used by showDilaogResult when TcnVendIF reports a non-Chinese setting. It is
     * created lazily on first use.
     */
    DialogResultYzj mDialogResultYzj;
    /**
     * Shipment progress, completed and failed dialogs used by showDilaogResult in the Chinese
     * path. Each is created on its first event and then reused.
     */
    private YZJShipmentDialog mYZJShipmentDialog;
    private YZJShipmentCompletedDialog mYZJShipmentCompletedDialog;
    private YZJShipmentFailedDialog mYZJShipmentFailedDialog;

    /**
     * Bottom goods list whose visibility showOrHideRv sets during compressed full-screen standby
     * playback.
     */
    private RecyclerView main_bottom_rv; // RecyclerView
    private GoodsRecyclerView goodsRecyclerView;


    /**
     * Process-wide instance held by a static field. Because it outlives a single activity,
     * onDestroy nulls its view and dialog references so a recreated activity starts from empty
     * fields.
     */
    private static ShopUITypeYZJ m_Instance = null;
    /**
     * 判断中英文版本
     */
    private boolean isZH;

    /**
     * Reflects the country check done in onCreate. It decides the layout, the goods background,
     * the cart icon fallback and which pay dialog class is built.
     */
    public boolean isZH() {
        return isZH;
    }

    public void setZH(boolean ZH) {
        isZH = ZH;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances. Every
     * later call returns the same object, because the static field is not cleared here.
     */
    public static synchronized ShopUITypeYZJ getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeYZJ();
        }

        return m_Instance;
    }

    /**
     * Alive coil count. onResume resets it and then fetches it from TcnVendIF, and the
     * QUERY_ALIVE_COIL event overwrites it with m_lParam1.
     */
    private static int m_listData_count = 0;
    private VendListener m_vendListener = new VendListener();// 交易监听器
    /**
     * Items still to ship, taken from m_lParam3 of event 130. A value of 0 together with isShopCar
     * triggers the delayed 705 message.
     */
    private int residueGoods;
    /**
     * Cart setting read once in onCreate, so a change to it takes effect only after the next
     * onCreate.
     */
    private boolean isShopCar;

    /**
     * Must run before onResume, because onResume dereferences views that are bound here, such as
     * m_GoodsLayout and m_Shimmer.
     */
    @Override
    public void onCreate(MainAct aty) {
        m_MainActivity = aty;
        // Only CN or TW select Chinese mode. Calling equals on the literal means a null country
        // code simply falls through to the non-Chinese layout instead of throwing.
        if ("CN".equals(TcnVendIF.getInstance().getCountry(aty)) || "TW".equals(TcnVendIF.getInstance().getCountry(aty))) {

            setZH(true);
        } else {
            setZH(false);
        }
        // setContentView has to come before every findViewById below. Otherwise those lookups
        // search an empty window and return null.
        if (isZH()) {
            aty.setContentView(R.layout.app_main_large_ad_top_and_stby_ad_full_yzj); // 全屏压缩大广告和待机广告
        } else {
            aty.setContentView(R.layout.app_main_large_ad_top_and_stby_ad_full_yzj_us); // 全屏压缩大广告和待机广告
        }
        /*
         * UI上的一些资源
         */
        UICommon.getInstance().init(aty.getApplication(), aty);
        TcnVendIF.getInstance().LoggerDebug(TAG, "getCountry: " + TcnVendIF.getInstance().getCountry(aty));

        /*
         * 隐藏系统状态栏
         */
        TcnVendIF.getInstance().hideSystemBar();

        /*
         * 不同的UI,这些ID不一定存在于布局里面
         */
        m_main_machine_id = ((TextView) aty.findViewById(R.id.title_bar_machine_id));
        // Any of these title-bar views can be null when the chosen layout lacks the id. The
        // methods that use m_main_balance, m_main_time and m_main_temperature check for null
        // first.
        m_main_balance = ((TextView) aty.findViewById(R.id.title_bar_balance));
        m_main_temperature = ((TextView) aty.findViewById(R.id.title_bar_temperature));
        m_main_time = ((TextView) aty.findViewById(R.id.title_bar_time));
        main_signal = ((ImageView) aty.findViewById(R.id.title_bar_signal));

        /*
         * 初始化播放资源
         */
        m_surface_standby_video = ((SurfaceView) aty.findViewById(R.id.advert_video_standby));
        // The surfaces are handed to UICommon, which registers its own callbacks on them.
        // onDestroy removes those callbacks before dropping the references.
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = ((SurfaceView) aty.findViewById(R.id.advert_image_standby));
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        /**
         * 购物车
         */
        main_image_gouwu = (ImageView) aty.findViewById(R.id.main_image_gouwu);

        m_GoodsLayout = aty.findViewById(R.id.goods_frame_layout);

        m_goods_frame = (FrameLayout) aty.findViewById(R.id.goods_frame);

        m_function_bar_layout = ((LinearLayout) aty.findViewById(R.id.main_function_bar_layout));
        m_ButtonKeyboard = (Button) aty.findViewById(R.id.function_bar_btn_keyboard);
        // The function-bar buttons are optional in some layouts, so a listener is attached only to
        // the buttons that exist.
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }
        m_ButtonHelp = (Button) aty.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }
        /**
         * 判断是否开启购物车
         */
        isShopCar = TcnShareUseData.getInstance().getOpenShopCar();
        m_ShimmerTextView = (ShimmerTextView) aty.findViewById(R.id.goods_shimmer_tv_loading);
        // The loading shimmer runs for 3000 per cycle. onResume starts it when no coil data exists
        // yet, and initFragment cancels it and hides its text view once data arrives.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        m_TextSwitcher = (TextSwitcher) aty.findViewById(R.id.main_text_switcher);
        if (null != m_TextSwitcher) {
            // The TextSwitcher calls makeView to build each child it alternates between. Every
            // child is a left-aligned TextView using the size from UICommon and the layout's text
            // colour, so all advert segments look the same.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

                @Override
                public View makeView() {
                    TextView textView = new TextView(m_MainActivity);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                    textView.setTextColor(aty.getResources().getColor(R.color.app_yzj_text_color));
                    textView.setGravity(Gravity.LEFT);
                    return textView;
                }
            });
        }
        // Looked up here, but it is only shown or hidden later by showOrHideRv during standby
        // playback.
        main_bottom_rv = (RecyclerView) aty.findViewById(R.id.main_bottom_rv);
        /*
         * 注册交易监听器
         */
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    private void initRv() {
    }

    private void refresh() {
    }


    /**
     * Rebuilds the screen each time the activity returns. It re-registers the listener that
     * onPause dropped, sets the background, refreshes the title bar, balance and text advert, then
     * either builds the fragment or starts the shimmer. It also queues message 706 with position
     * -1 and delay 1000; when that arrives as an event it enters switchText, which shows the first
     * text segment and starts the rotation.
     */
    @Override
    public void onResume() {
        // onPause unregisters this listener, so it must be registered again here or events would
        // stop reaching this screen after a pause.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        /**
         * 创建快速设备设置
         */
        showQuickSetupGuide();

        /**
         * 设置背景图片
         */
        if ((isZH())) {
            // Chinese mode uses the bundled background and other modes clear it.
            // setBackgroundBitmap runs later in this method, so a downloaded background bitmap,
            // when present, replaces either choice.
            m_GoodsLayout.setBackgroundResource(R.drawable.icon_yzj_bg);
        } else {
            m_GoodsLayout.setBackground(null);
        }

        // Cleared because onPause removed the fragments. This lets the QUERY_ALIVE_COIL event
        // rebuild them if data is still missing at this point.
        m_bHasData = false;
        initView();
        setBitmapGouwu();
        TcnVendIF.getInstance().queryImagePathList();
        initTitleBar();
        setBackgroundBitmap();
        initTextAd();

        setBalance();
        m_listData_count = 0;
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

        // Builds the fragment only when the count is positive and the coil list is non-null and
        // non-empty. Otherwise the shimmer loading animation runs until a QUERY_ALIVE_COIL event
        // calls initFragment, because m_bHasData is still false.
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            initFragment();
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }

        // 文字广告切换一轮
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1L, 1000L, null);
    }

    /**
     * Tears the screen down to a state that onResume can rebuild. The listener goes first so no
     * event touches views mid-teardown. The fragments are removed while their references still
     * exist, and then they are released.
     */
    @Override
    public void onPause() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Must run before the fragment fields are nulled below, because removeFragment adds
        // exactly those references to its transaction.
        removeFragment();

        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }

        // Nulling the reference forces getFragmentTransaction to create a fresh selection fragment
        // on the next resume, rather than re-adding a destroyed one.
        if (null != m_fragmentSelection) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }

        if (null != m_fragmentVerify) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;

        }
        // getFragmentTransaction fetches the manager again from the activity, so clearing it here
        // only makes removeFragment a no-op until then.
        if (null != m_fragmentManager) {
            m_fragmentManager = null;
        }

    }

    /**
     * Releases everything the singleton holds for this activity. Each dialog has its show and
     * dismiss listeners cleared before dismissal, is dismissed only if it is showing, and is then
     * deInit'ed and nulled, so that a later activity builds new dialogs on its own window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /*
         * 注销事件
         */
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        /*
         * 显示状态栏
         */
        TcnVendIF.getInstance().showSystembar();

        if (null != goodsRecyclerView) {
            goodsRecyclerView.stopAllScroll();
        }

        // Detaching the listeners before dismiss keeps the dismissal done during teardown from
        // reaching the shared PayDismissListener.
        if (null != m_DialogPay) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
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

        if (null != m_DialogHelp) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }

        if (null != m_DialogSetDeviceInfo) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }

        // UICommon's surface callbacks are removed before the fields are nulled, because the
        // removal needs the surface references.
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;

        main_image_gouwu = null;

        if (null != m_Shimmer) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }
        if (null != m_upProgress) {
            m_upProgress.dismiss();
            m_upProgress.deInit();
            m_upProgress = null;
        }

        if (null != m_OutDialog) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
        if (null != m_LoadingDialog) {
            m_LoadingDialog.deInit();
            m_LoadingDialog = null;
        }
        if (null != m_shopSuccessDialog) {
            m_shopSuccessDialog.deInit();
            m_shopSuccessDialog = null;
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView = null;
        }

        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }

        if (null != m_TextSwitcher) {
            m_TextSwitcher = null;
        }

        // The result and shipment dialogs are only dismissed and dropped, with no deInit call on
        // them, unlike the dialogs above.
        if (null != mDialogResultYzj) {
            mDialogResultYzj.dismiss();
            mDialogResultYzj = null;
        }

        if (null != mYZJShipmentDialog) {
            mYZJShipmentDialog.dismiss();
            mYZJShipmentDialog = null;
        }
        if (null != mYZJShipmentCompletedDialog) {
            mYZJShipmentCompletedDialog.dismiss();
            mYZJShipmentCompletedDialog = null;
        }
        if (null != mYZJShipmentFailedDialog) {
            mYZJShipmentFailedDialog.dismiss();
            mYZJShipmentFailedDialog = null;
        }

        // The remaining view and dialog fields are nulled so the long-lived singleton does not
        // keep views of the finished activity reachable.
        m_ShimmerTextView = null;
        m_fragmentSelection = null;
        m_fragmentVerify = null;
        m_LoadingDialog = null;
        m_goods_frame = null;
        m_GoodsLayout = null;

        m_main_balance = null;
        m_main_temperature = null;
        m_main_time = null;
        m_Shimmer = null;
        m_function_bar_layout = null;
        m_main_machine_id = null;
        main_signal = null;
        m_fragmentManager = null;
        m_OutDialog = null;
        m_LoadingDialog = null;

    }


    /**
     * Returns null before initFragment has created the fragment, after onPause, or when the
     * keyboard mode is active.
     */
    public FragmentSelectionTypeYZJ getM_fragmentSelection() {

        return m_fragmentSelection;
    }

    /**
     * Writes the machine-id label followed by the configured id. It is called on every resume and
     * again on event 81, so a changed machine id shows without a restart.
     */
    protected void initTitleBar() {
        m_main_machine_id.setText(m_MainActivity.getString(R.string.
                app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
    }

    // 界面显示初始化
    protected void initView() {
        /*
         * 广告显示，没必要每次都操作
         */
        if (null != m_TextSurfaceView) {
            // Shows the text advert surface and, when shopping is disabled, hides the function
            // bar. The media-ad hiding that follows runs whether or not this surface exists.
            m_TextSurfaceView.setVisibility(View.VISIBLE);

            // 根据设置来显示底部购货按钮
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                m_function_bar_layout.setVisibility(View.GONE);
            }

        }

        /*
         * 影音播放的资源，没必要每次都操作
         */
        hideMediaAd();
    }

    /**
     * Called from hideMediaAd. It pauses the bottom list's automatic scroll and stops scrolling in
     * the selection fragment, so nothing scrolls behind the goods screen.
     */
    private void pauseRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.pauseScroll();
        }
        if (m_fragmentSelection != null) {
            m_fragmentSelection.stopScroll();
        }
    }

    /**
     * Counterpart of pauseRvScroll, called from showMediaAd once standby playback starts.
     */
    private void playRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.playScroll();
        }
    }

    /**
     * When b is true the bottom list appears only if the bottom data count is above zero; for
     * example, a count of 0 keeps it GONE even during standby. When b is false it is always GONE.
     */
    private void showOrHideRv(boolean b) {
        if (b) {
            if (TcnVendIF.getInstance().getDataListBottomCount() > 0) {
                main_bottom_rv.setVisibility(View.VISIBLE);
            } else {
                main_bottom_rv.setVisibility(View.GONE);
            }
        } else {
            main_bottom_rv.setVisibility(View.GONE);
        }
    }

    /*
     * 初始化文字广告
     */
    protected void initTextAd() {
        // Puts the whole configured advert text on the text surface. Events 36 and 260 call it
        // again so an edited text appears immediately.
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
        }
    }

    /*
     * 设置购物车Logo
     */
    protected void setBitmapGouwu() {

        // Prefers a downloaded cart bitmap. Without one, non-Chinese mode falls back to the
        // bundled flow icon, and Chinese mode keeps whatever image the layout declares.
        if (null != main_image_gouwu) {
            if (null != TcnVendIF.getInstance().getBitmapGouwu()) {
                main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
            } else if (!isZH()) {
                main_image_gouwu.setImageResource(R.mipmap.app_yzj_icon_flow);
            }

        }

    }

    /**
     * 根据不同的项目处理，有的项目需要返回，有的项目不需要返回直接出货
     */
    private void backMainMenu() {
        // 更新余额
        setBalance();

        /*
         * 每个项目对返回键可能不同，这个根据自己项目的情况处理
         */
        if (null != m_DialogPay && !UICommon.getInstance().isShipSuccessed()) {
            // The pay dialog closes only while UICommon's ship-success flag is false, so it stays
            // up after a successful shipment. dismissAllDialog and event 815 reset that flag.
            m_DialogPay.dismiss();
        }

        // The result, out, loading and success dialogs are dismissed whenever they exist, whether
        // or not they are showing.
        if (null != mResultDialog) {
            mResultDialog.dismiss();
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
     * Refreshes the balance label in the title bar and the balance in an open DialogPayYzj. It is
     * called on resume, after shipping and by several balance events.
     */
    private void setBalance() {
        // 余额显示
        if (null != m_main_balance) {
            String szBalance = TcnVendIF.getInstance().getBalance();
            // Shows the label only for a non-empty string that parses above zero. For example, "0"
            // or "" hides it, and "2.5" shows the balance label followed by "2.5". A string that
            // Double.valueOf cannot parse throws NumberFormatException to the caller.
            if ((null != szBalance && szBalance.length() > 0) && Double.valueOf(szBalance) > 0) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.
                        string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
        // instanceof is false both for null and for the other pay dialog classes, so only a
        // showing DialogPayYzj gets its balance refreshed.
        if (m_DialogPay instanceof DialogPayYzj) {
            DialogPayYzj dialogPay = (DialogPayYzj) m_DialogPay;
            if (dialogPay != null && dialogPay.isShowing()) {
                dialogPay.setBalance();
            }
        }


    }

    /**
     * 取货菜单
     */
    private void takeAwayGoodsMenu(final int time, final String hint) {
        // The out dialog is cancelled first, so the pick-up prompt replaces any shipping or
        // heating message rather than stacking on top of it.
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
        }

        // Face-sign payments route to showResult with type 3 and 60 instead of the loading dialog.
        if (isAliOpanFace) {
            showResult(3, "", 60);
        } else {
            // The hint becomes the title only when it is non-empty and time is at least 1. For
            // example, hint "A1" with time 0 falls to the default receive-goods title. Apart from
            // this check, time is not used, because the show time below is fixed.
            if (null != hint && hint.length() >= 1 && time >= 1) {
                /*
                 * 如果有其他的提示，直接通知用户取货
                 */
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.
                            string.ui_base_notify_shipment_success), hint);
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.
                            string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(hint);
                }
            } else {
                if (null == m_LoadingDialog) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.
                            string.ui_base_notify_shipment_success), m_MainActivity.getString
                            (R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.
                            string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.
                            string.ui_base_notify_receive_goods));
                }
            }
            // Show time is 60 in both branches, whatever time value the caller passed in.
            m_LoadingDialog.setShowTime(60);
            m_LoadingDialog.show();
        }
    }

    /**
     * A null bitmap leaves the background chosen in onResume. Event 73 calls this again so a newly
     * downloaded image applies at once.
     */
    public void setBackgroundBitmap() {
        Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bitmap != null) {
            m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Marks the keyboard button as selected and recolours its text. This does nothing in layouts
     * without that button.
     */
    private void selectKeyboard() {

        if (null == m_ButtonKeyboard) {
            return;
        }

        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    /**
     * Removes both fragments in a single transaction. When the fragment manager is null, for
     * example after onPause or before the first getFragmentTransaction, nothing is removed.
     */
    private void removeFragment() {
        if (m_fragmentManager != null) {
            FragmentTransaction transaction = m_fragmentManager.beginTransaction();
            if (transaction != null) {
                if (m_fragmentSelection != null) {
                    transaction.remove(m_fragmentSelection);
                }
                if (m_fragmentVerify != null) {
                    transaction.remove(m_fragmentVerify);
                }
                // Committing here schedules the removal asynchronously through the platform
                // FragmentTransaction. The fields are nulled by onPause only after this call.
                transaction.commit();
            }
        }
    }

    /**
     * 获取Fragment事务，按需创建选货或键盘Fragment
     */
    private FragmentTransaction getFragmentTransaction() {
        // The manager is fetched again on each call because onPause nulls the field.
        m_fragmentManager = m_MainActivity.getFragmentManager();
        // The returned transaction is not committed here. Callers must commit it, as initFragment
        // and the keyboard click do with show(...).commit(), otherwise the adds below never take
        // effect.
        FragmentTransaction transaction = m_fragmentManager.beginTransaction();

        //此处应该判断是屏幕的类型
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            /*
             * 如果没有初始化，新建对象
             */
            if (m_fragmentSelection == null) {
                // Selection mode is used when the screen size differs from SCREEN_INCH[1] and
                // shopping is shown. Any other combination falls to the keyboard fragment below,
                // and both are placed in goods_frame.
                m_fragmentSelection = new FragmentSelectionTypeYZJ();
                transaction.add(R.id.goods_frame, m_fragmentSelection);
            } else if (!m_fragmentSelection.isAdded()) {
                /*
                 * 如果没有添加到事务里面，把原来的删除，再添加进去
                 */
                transaction.remove(m_fragmentSelection);
                // A fragment that exists but is not added, such as one whose earlier transaction
                // was never committed, is replaced by a new instance in the same transaction.
                m_fragmentSelection = new FragmentSelectionTypeYZJ();
                transaction.add(R.id.goods_frame, m_fragmentSelection);
            }
        } else {
            // Keyboard mode mirrors the selection logic. A missing fragment is created and added,
            // and one that exists but is not added is replaced.
            if (m_fragmentVerify == null) {
                m_fragmentVerify = new FragmentVerify();
                transaction.add(R.id.goods_frame, m_fragmentVerify);
            } else if (!m_fragmentVerify.isAdded()) {
                /*
                 * 如果没有添加到事务里面，把原来的删除，再添加进去
                 */
                transaction.remove(m_fragmentVerify);
                m_fragmentVerify = new FragmentVerify();
                transaction.add(R.id.goods_frame, m_fragmentVerify);
            }
        }

        return transaction;
    }

    /*
     * 显示串口错误提示
     */
    private void DisplayError(int id) {
        // Shows a modal alert whose message is the given string resource id. It is used by events
        // 40, 41 and 42.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle("提示");
        builder.setMessage(id);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing the positive button sends message 206 with -1 arguments through
                // AppToComControl, in addition to the dialog closing.
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });

        builder.create().show();
    }

    /**
     * 隐藏所有窗口
     */
    private void dismissAllDialog() {
        // Nothing is dismissed once the activity is finishing. This also skips the ship-success
        // reset below.
        if (m_MainActivity.isFinishing()) {
            return;
        }

        // Clearing the flag lets the next backMainMenu close the pay dialog again.
        UICommon.getInstance().setShipSuccessed(false);

        // 关闭帮助
        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();
        }

        // 关闭键盘输入
        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }

        // 关闭支付
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
        }
    }

    // 显示支付对话框
    private void showDialogPay() {
        // Opens the pay dialog for event 19. The timestamp log records when the request reached
        // the UI.
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());

        // With shopping hidden the pay dialog is not shown at all.
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            return;
        }

        if (m_MainActivity.isFinishing()) {
            return;
        }

        // 关闭帮助
        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();
        }

        // 关闭键盘输入
        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }
        // An existing pay dialog is reused and shown only if it is not already visible. Its class
        // was fixed at first creation, so a later change of isAliOpanFace or language does not
        // switch it before onDestroy releases it.
        if (null != m_DialogPay) {
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {
            if (null == m_DialogPay) {
                // Class choice on first creation: the face-sign dialog when isAliOpanFace is set,
                // otherwise DialogPayYzj in Chinese mode and DialogPayYzjCar in other modes.
                if (isAliOpanFace) {
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                } else {
                    if (isZH()) {
                        m_DialogPay = new DialogPayYzj(m_MainActivity);
                    } else {
                        m_DialogPay = new DialogPayYzjCar(m_MainActivity);
                    }
                }
                // The shared listeners are attached before the first show, so the first appearance
                // already reports to them.
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);

                m_DialogPay.show();
            }
        }
    }

    /**
     * 快速设置引导客户填写设备信息
     */
    protected void showQuickSetupGuide() {
        // Runs only when the guide setting is on and the machine-id view exists. Posting to that
        // view's queue shows the dialog on the UI thread after the current pass, and the dialog is
        // created once and then reused.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen() && null != m_main_machine_id) {
            // 在handler中执行Runable
            m_main_machine_id.post(new Runnable() {

                @Override
                public void run() {
                    if (null == m_DialogSetDeviceInfo) {
                        m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
                    }
                    m_DialogSetDeviceInfo.show();
                }
            });
        }
    }

    @Override
    protected void setStandbyAdvert(final boolean bShow) {
        // Full-screen mode hides the goods frame completely while the standby advert plays. The
        // compressed branch below distinguishes full-screen standby images from the plain case.
        // Both branches are posted to m_GoodsLayout so the view changes run on the UI thread even
        // when triggered from the event listener.
        if (TcnShareUseData.getInstance().isFullScreen()) {
            // 全屏待机广告
            m_GoodsLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (bShow) {
                        // GONE frees the goods area for the standby surface. The hide path stops
                        // the standby advert before the frame becomes visible again.
                        m_goods_frame.setVisibility(View.GONE);

                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                        m_goods_frame.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // 压缩式待机广告
            m_GoodsLayout.post(new Runnable() {

                @Override
                public void run() {

                    // With full-screen standby images in compressed mode, showing stops the normal
                    // advert and makes the goods frame INVISIBLE. The frame keeps its layout
                    // space, and only this branch toggles the bottom list.
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
                        /*
                         * 全屏待机播放时显示SurfaceView
                         */
                        if (bShow) {
                            TcnVendIF.getInstance().stopPlayAdvert();
                            m_goods_frame.setVisibility(View.INVISIBLE);
                            showScree();

                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                            m_goods_frame.setVisibility(View.VISIBLE);
                        }
                        // Passing bShow lets the bottom list appear during standby only when
                        // bottom data exists, and hides it when standby ends.
                        showOrHideRv(bShow);
                    } else {
                        /*
                         * 全屏待机播放时显示SurfaceView
                         */
                        if (bShow) {
                            // Plain compressed mode removes the goods frame with GONE, the same as
                            // full-screen mode.
                            m_goods_frame.setVisibility(View.GONE);
                            showScree();
                        } else {
                            TcnVendIF.getInstance().stopPlayStandbyAdvert();
                            hideScree();
                            m_goods_frame.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

        }
    }

    private void setPlayImage() {
        // 压缩式待机广告，支持屏保且待机图片全屏播放
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
            UICommon.getInstance().isScreenAdvertShowing();
        }
    }

    private void setPlayVideo() {
        // 压缩式待机广告，支持屏保且待机图片全屏播放
        if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
            UICommon.getInstance().isScreenAdvertShowing();
        }
    }

    /**
     * Starts standby playback only when screen protection is enabled and no screen advert is
     * already marked as showing.
     */
    @Override
    public void showMediaAd() {
        super.showMediaAd();

        /*
         * 判断是否在支持显示屏保图片
         */
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        // 判断是否正在播放广告
        if (!UICommon.getInstance().isScreenAdvertShowing()) {

            // While the pay dialog is up, standby is not started over it. Only
            // reqShowOrHideAdMedia(1) is sent, and the screen-advert flag stays false.
            if (null != m_DialogPay && m_DialogPay.isShowing()) {
                // 显示屏保
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                return;
            }

            // 开始播放待机广告
            setStandbyAdvert(true);
            // Scrolling resumes and the flag is set only after standby starts. The flag then
            // blocks a second start until hideMediaAdNotRestart clears it.
            playRvScroll();

            UICommon.getInstance().setScreenAdvertShow(true);

        }
    }

    /**
     * Stops standby playback, pauses list scrolling and then requests reqShowOrHideAdMedia(1). It
     * is called on resume, before building fragments, and for event 37 with a value other than 1.
     */
    @Override
    public void hideMediaAd() {
        super.hideMediaAd();
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAd");
        // Does the actual stop, and only when screen protection is enabled. The scroll pause and
        // the media request below run in either case.
        hideMediaAdNotRestart();
        pauseRvScroll();
        /*
         * 从新显示轮播图
         */
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
        // Without screen protection nothing was started by showMediaAd, so there is nothing to
        // stop.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        // 播放停止
        setStandbyAdvert(false);

        // Runs after setStandbyAdvert(false) posts its view changes. It then clears the flag so
        // showMediaAd may start standby again.
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();

        UICommon.getInstance().setScreenAdvertShow(false);

    }

    /**
     * 设置购物车数量
     *
     * @param val
     */
    private void setCarnum(int val) {
        // A value of 0 hides the badge with INVISIBLE, which keeps its space. Any other value
        // shows it as text, so 3 shows "3".
        if (mainCarNum != null) {
            if (val == 0) {
                mainCarNum.setVisibility(View.INVISIBLE);
            } else {
                mainCarNum.setText(val + "");
                mainCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void OnHandShipping(int coilid) {

        // Runs the base shipping handling first and then refreshes the balance, which shipping may
        // have changed.
        super.OnHandShipping(coilid);

        setBalance();
    }

    /**
     * 初始化选货或键盘界面
     */
    private void initFragment() {
        // 隐藏屏保
        hideMediaAd();

        // 动画显示/隐藏
        if (m_Shimmer != null && m_Shimmer.isAnimating()) {
            // The loading shimmer is cancelled only if it is animating, but its text view is
            // hidden in every case.
            m_Shimmer.cancel();
        }
        m_ShimmerTextView.setVisibility(View.GONE);
        // 创建Fragment
        FragmentTransaction transaction = getFragmentTransaction();

        // Set before the commit, so a QUERY_ALIVE_COIL event arriving afterwards does not build
        // the fragment a second time.
        m_bHasData = true;
        // Uses the same mode test as getFragmentTransaction, so the fragment shown here is the one
        // that method just created or kept.
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (m_fragmentSelection != null) {
                transaction.show(m_fragmentSelection).commit();
            }
        } else {
            // This check reads the resource locale, not TcnVendIF's country used in onCreate. A
            // non-CN locale hides the function bar in keyboard mode.
            String country = m_MainActivity.getResources().getConfiguration().locale.getCountry();
            if (!country.equals("CN")) {
                m_function_bar_layout.setVisibility(View.GONE);
            }

            selectKeyboard();

            if (m_fragmentVerify != null) {
                transaction.show(m_fragmentVerify).commit();
            }
        }
    }

    /**
     * 文字广告以 \n 进行分段
     */
    private void switchText(int position) {
        // Picks the segment after position and schedules itself again. Calls arrive through event
        // 706, which passes m_lParam1 back in.
        if (m_TextSwitcher != null) {
            int next = position;// 下一个下标
            int totalNum = 0;// 总条数，以\n进行分隔总条数

            // The text is read again on each call, so edits appear at the next switch without a
            // restart.
            String adText = TcnShareUseData.getInstance().getAdvertText();// 默认文字广告

            // Empty text shows nothing, leaves next equal to position and totalNum at 0, yet still
            // reschedules below.
            if (!TextUtils.isEmpty(adText)) {
                adText = adText.trim();
                String[] arr = null;
                // The text is split only when it contains a newline. Trimming first removes
                // leading and trailing newlines, so they do not produce empty segments at the
                // ends.
                if (adText.contains("\n")) {
                    // 先将\n进行分段
                    arr = adText.split("\n");
                }

                if (arr != null && arr.length > 0) {
                    totalNum = arr.length;

                    // Example with three segments: the first call from onResume passes -1, so next
                    // is 0. Then 0 gives 1, 1 gives 2, and 2 is at least totalNum - 1, so it wraps
                    // to 0.
                    if (position >= (totalNum - 1)) {
                        next = 0;
                    } else {
                        next = position + 1;
                    }
                    m_TextSwitcher.setText(arr[next]);
                } else {
                    // Single-line text always shows the whole string, with next 0 and totalNum 1.
                    next = 0;
                    totalNum = 1;
                    m_TextSwitcher.setText(adText);
                }
            }

            // Posts 706 again with next and totalNum and a 10 * 1000 delay. When that message
            // returns as event 706, it feeds next back into this method, so the rotation
            // continues.
            TcnVendIF.getInstance().sendMsgToUIDelay(706, next, totalNum, -1L, 10 * 1000L, null);
        }
    }

    /**
     * Shows shipment state dialogs. Type 2 means started, 3 completed, 4 failed, and 5 dismisses
     * them; Chinese mode ignores other types. The monitor on this instance keeps two callers from
     * creating or toggling the dialogs at the same time.
     */
    void showDilaogResult(int type) {
        synchronized (ShopUITypeYZJ.this) {
            // This language test comes from TcnVendIF at call time and is separate from the isZH
            // field set in onCreate.
            if (TcnVendIF.getInstance().isZh(m_MainActivity)) {
                switch (type) {
                    /**
                     *开始出货
                     **/
                    case 2:
                        // Shipping started: the progress dialog is created once and shown again on
                        // each start event.
                        if (mYZJShipmentDialog == null) {
                            mYZJShipmentDialog = new YZJShipmentDialog(m_MainActivity);
                        }
                        mYZJShipmentDialog.show();
                        break;
                    // Completion closes the progress dialog before showing the completed dialog
                    // with show time 6.
                    case 3:
                        if (mYZJShipmentDialog != null) {
                            mYZJShipmentDialog.dismiss();
                        }
                        if (mYZJShipmentCompletedDialog == null) {
                            mYZJShipmentCompletedDialog = new YZJShipmentCompletedDialog(m_MainActivity);
                        }
                        // The completed dialog gets show time 6, while the failed dialog below
                        // gets 3.
                        mYZJShipmentCompletedDialog.setShowTime(6);
                        mYZJShipmentCompletedDialog.show();

                        break;
                    // Failure also closes the progress dialog first, then shows the failed dialog.
                    case 4:
                        if (mYZJShipmentDialog != null) {
                            mYZJShipmentDialog.dismiss();
                        }
                        if (mYZJShipmentFailedDialog == null) {
                            mYZJShipmentFailedDialog = new YZJShipmentFailedDialog(m_MainActivity);
                        }
                        mYZJShipmentFailedDialog.setShowTime(3);
                        mYZJShipmentFailedDialog.show();
                        break;
                    // Type 5 closes all three dialogs. Event 1001 sends it on payment success
                    // before shortening the other dialogs.
                    case 5:
                        if (mYZJShipmentCompletedDialog != null) {
                            mYZJShipmentCompletedDialog.dismiss();
                        }
                        if (mYZJShipmentDialog != null) {
                            mYZJShipmentDialog.dismiss();
                        }
                        if (mYZJShipmentFailedDialog != null) {
                            mYZJShipmentFailedDialog.dismiss();
                        }
                        break;

                }
            } else {
                if (null == mDialogResultYzj) {

                    // Java monitors are re-entrant, so this nested lock on the same object, which
                    // is already held, does not block.
                    synchronized (ShopUITypeYZJ.this) {

                        if (null == mDialogResultYzj) {

                            mDialogResultYzj = new DialogResultYzj(m_MainActivity);
                        }
                    }
                }
                // Type 5 dismisses the result dialog. Every other type, including ones the Chinese
                // path ignores, is passed to show(type).
                if (type == 5) {
                    mDialogResultYzj.dismiss();
                } else {


                    mDialogResultYzj.show(type);
                }
            }
        }


    }

    /**
     * UI控制类的事件
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        /**
         * Dispatches each event from TcnVendIF by m_iEventID. m_lParam1 to m_lParam3 carry numbers
         * and m_lParam4 carries text, and any id without a case here goes to addLister.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // 处理事件
            switch (cEventInfo.m_iEventID) {
                case 1: // QUERY_ALIVE_COIL
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "
                            + cEventInfo.m_lParam1);

                    // The count is stored even when the fragment is already built.
                    m_listData_count = cEventInfo.m_lParam1;

                    // Builds the fragment only if onResume found no data. Later QUERY_ALIVE_COIL
                    // events just update the count.
                    if (!m_bHasData) {
                        initFragment();
                    }
                    break;
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_notify_no_video),
                            Toast.LENGTH_LONG);
                    break;
                case 14:
                    setBalance();
                    break;
                case 15:
                    // Shipping start updates the balance through OnHandShipping before the
                    // progress dialog appears.
                    OnHandShipping(cEventInfo.m_lParam1);
                    // 开始出货
                    showDilaogResult(2);
                    break;
                case 16:
                    // 出货完成
                    showDilaogResult(3);
                    break;
                case 17:
                    // 出货失败
                    showDilaogResult(4);
                    break;
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                                    + cEventInfo.m_lParam1
                                    + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                    + cEventInfo.m_lParam4);
                    break;
                case 19:
                    // Opens, or re-shows, the pay dialog through showDialogPay.
                    showDialogPay();
                    break;
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.
                            string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                // Sold-out toast. A positive m_lParam1 names the aisle, while 0 or a negative
                // value shows the generic message. In both cases every dialog is closed.
                case 21:
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_aisle_name)
                                        + cEventInfo.m_lParam1
                                        + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                    break;
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;
                // These ids are received but deliberately do nothing, which also keeps them out of
                // addLister.
                case 24:
                case 25:
                case 26:
                case 707:
                case 709:
                case 800:
                    break;
                case 27:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 29:
                case 30:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 31:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 32:
                    if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
                                TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 35:
                    break;
                case 36:
                    initTextAd();
                    break;
                case 37: // SHOW_OR_HIDE_AD_MEDIA
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: "
                            + cEventInfo.m_lParam1);
                    // A value of 1 starts standby playback and any other value stops it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;
                case 39:
                    break;
                // Events 40, 41 and 42 each open the modal error alert with their own message.
                case 40: // SERIAL_PORT_CONFIG_ERROR
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    DisplayError(R.string.ui_base_error_configuration);
                    break;
                case 41:
                    DisplayError(R.string.ui_base_error_security);
                    break;
                case 42:
                    DisplayError(R.string.ui_base_error_unknown);
                    break;
                case 47:
                    dismissAllDialog();
                    break;
                case 48:
                    // On the user main board with version above 22 and a data type other than
                    // DATA_TYPE[0], the event is ignored. Otherwise the main board path returns to
                    // the menu without touching the standby advert.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22()
                                && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                        break;
                    }
                    // Off the main board, a showing standby advert is hidden first so the menu is
                    // visible after returning.
                    if (UICommon.getInstance().isScreenAdvertShowing()) {
                        hideMediaAd();
                    }
                    backMainMenu();
                    break;
                case 49:
                    setBalance();
                    break;
                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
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
                case 74: // 信号强度
                    // m_lParam1 picks the icon family: 1 for wifi, 9 for ethernet and 0 for mobile
                    // signal. For wifi and mobile, m_lParam2 from 1 to 4 picks the bar level, and
                    // anything else picks the zero-bar icon. m_lParam3 of 0 picks the plain icon
                    // and any other value the _b variant. For example, 1, 3, 0 gives
                    // ic_qs_wifi_full_3. Other m_lParam1 values leave the icon unchanged.
                    if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
                            }
                        } else {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
                            }
                        }
                    } else if (9 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam3 == 0) {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
                        }
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
                            }
                        } else {
                            if (cEventInfo.m_lParam3 == 0) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                            }
                        }
                    }

                    break;
                case 75:
                    if (null != m_DialogHelp) {
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
                    // Time text arrives preformatted in m_lParam4 and is written as is.
                    Log.d(TAG, "TIME=" + cEventInfo.m_lParam4);
                    if (null != m_main_time) {
                        m_main_time.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 78:
                    setBalance();
                    break;
                case 79:
                    setBalance();
                    break;
                case 80:
                    setBalance();
                    break;
                case 81:
                    initTitleBar();
                    break;
                case 90:
                    backMainMenu();
                    break;
                case 93:
                    break;
                case 94:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance)
                                    + cEventInfo.m_lParam4
                                    + "\n"
                                    + m_MainActivity
                                    .getString(R.string.ui_base_notify_card_refund_success),
                            Toast.LENGTH_LONG);
                    break;
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                // Shows the shipping notice in the out dialog, creating it on first use and
                // resetting its text each time.
                case 110:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.
                                string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 130: {
                    int sno = cEventInfo.m_lParam1;
                    int size = cEventInfo.m_lParam2;
                    residueGoods = (int) cEventInfo.m_lParam3;
                    // 购物车商品全部出完
                    if (isShopCar && residueGoods == 0) {
                        // When the cart is enabled and nothing remains to ship, message 705 is
                        // posted with delay 2000. The counts are logged either way.
                        TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
                    }
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods
                            + " sno=" + sno + " size:" + size);
                    break;
                }
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;
                case 158:
                    // Slot numbers below 1000 use the slot-fault label and 1000 or above use the
                    // slot-error label. For example, 15 shows the fault text with code m_lParam2,
                    // and 1200 shows the error text.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                                        + cEventInfo.m_lParam1
                                        + " "
                                        + m_MainActivity.getString
                                        (R.string.ui_base_notify_slot_code)
                                        + cEventInfo.m_lParam2
                        );
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_notify_slot_err)
                                        + cEventInfo.m_lParam1 + " " +
                                        m_MainActivity.getString(R.string.ui_base_notify_slot_code)
                                        + cEventInfo.m_lParam2
                        );
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                // The USB operations come in start and result pairs. Each start event creates the
                // progress dialog if needed, and its result event updates the same dialog. A
                // result that arrives with no dialog is ignored.
                case 170:

                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                            m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                case 171:
                    if (null == m_upProgress) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }

                    // Image copy closes the dialog right after writing the result, as log copy
                    // does. Config read and alter results stay on screen until event 178.
                    m_upProgress.dismiss();

                    break;
                case 172:

                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                            m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;
                case 173:
                    if (null != m_upProgress) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress
                                    .show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                                            m_MainActivity
                                                    .getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress
                                    .show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                                            m_MainActivity
                                                    .getString(R.string.ui_base_usb_copylog_fail));
                        }

                        m_upProgress.dismiss();

                    }

                    break;
                case 174:

                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress
                            .show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity
                                    .getString(R.string.ui_base_usb_config_read_start));
                    break;
                case 175:
                    if (null == m_upProgress) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress
                                .show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                                        m_MainActivity
                                                .getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress
                                .show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                                        m_MainActivity
                                                .getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;
                case 176:

                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
                            m_MainActivity.getString(R.string.ui_base_usb_config_alter_start)
                                    + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (null == m_upProgress) {
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
                            m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;
                case 178:
                    if (null != m_upProgress) {
                        m_upProgress.dismiss();
                    }
                    break;
                case 190:
                    TcnUtilityUI.getToast(m_MainActivity,
                            cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 191:
                    if (null != m_main_temperature) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 251:
                    m_MainActivity.finish();
                    break;
                case 257: //请求通信并等待提示
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "",
                                m_MainActivity
                                        .getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog
                            .setText(m_MainActivity
                                    .getString(R.string.ui_base_notify_commu_and_wait));
                    // The communication-wait notice gets show time 20, and event 258 closes it
                    // early.
                    m_OutDialog.setShowTime(20);
                    m_OutDialog.show();
                    break;
                case 258:
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 260:
                    initTextAd();
                    break;
                case 265:
                    if (null != m_DialogSetDeviceInfo) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity,
                            cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                // Credit events refresh the balance and append the configured unit price to the
                // message text.
                case 310:
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 311:
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 312:
                    setBalance();
                    break;
                // m_lParam1 of -1 shows the coin-back notice and 0 shows the supplied text. Any
                // other value shows nothing.
                case 313:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(
                                m_MainActivity,
                                cEventInfo.m_lParam4,
                                TcnVendIF.getInstance()
                                        .getToastTestSize());
                    }
                    break;
                // With m_lParam1 of 0, empty or null text falls back to the refund-success
                // message.
                case 314:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity,
                                m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance()
                                        .getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (null == cEventInfo.m_lParam4
                                || cEventInfo.m_lParam4.length() <= 0) {
                            TcnUtilityUI.getToast(m_MainActivity,
                                    m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance()
                                            .getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(
                                    m_MainActivity,
                                    cEventInfo.m_lParam4,
                                    TcnVendIF.getInstance()
                                            .getToastTestSize());
                        }
                    }
                    break;
                case 318:
                    TcnUtilityUI.getToast(m_MainActivity,
                            cEventInfo.m_lParam4, TcnVendIF.getInstance()
                                    .getToastTestSize());
                    break;
                case 319:
                    TcnUtilityUI.getToast(m_MainActivity,
                            cEventInfo.m_lParam4, TcnVendIF.getInstance()
                                    .getToastTestSize());
                    break;
                case 320:
                    TcnUtilityUI.getToast(m_MainActivity,
                            cEventInfo.m_lParam4, TcnVendIF.getInstance()
                                    .getToastTestSize());
                    break;
                case 337:
                    TcnUtilityUI.getToast(
                            m_MainActivity,
                            cEventInfo.m_lParam4,
                            TcnVendIF.getInstance()
                                    .getToastTestSize());
                    break;
                case 380:
                    // Sub-state in m_lParam1: 3 prompts pick-up, 1 shortens open dialogs after
                    // payment, 8 shows a heating countdown, 7 shows heating text and 9 replaces
                    // the text and clears the countdown. Other values do nothing.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        //付款成功
                        if (isAliOpanFace) {
                            showResult(5, "", 2);
                        } else {
                            // On payment success, open loading and success dialogs get show time 2
                            // so they close soon. Dialogs that are not showing are left alone.
                            if (m_LoadingDialog != null) {
                                if (m_LoadingDialog.isShowing()) {
                                    m_LoadingDialog.setShowTime(2);
                                }
                            }

                            if (m_shopSuccessDialog != null) {
                                if (m_shopSuccessDialog.isShowing()) {
                                    m_shopSuccessDialog.setShowTime(2);
                                }
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        // The countdown case closes the pay dialog, shows the out dialog with
                        // m_lParam3 as remaining time, and then starts standby playback behind it.
                        if (m_DialogPay != null) {
                            if (m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "",
                                    cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setText(cEventInfo.m_lParam4);
                        m_OutDialog.setSyTime((int) cEventInfo.m_lParam3,
                                m_MainActivity
                                        .getString(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();

                        showMediaAd();
                    } else if (cEventInfo.m_lParam1 == 7) {
                        // Heating text appears only if an out dialog already exists and is hidden.
                        // No dialog is created here.
                        if (m_OutDialog != null) {
                            if (!m_OutDialog.isShowing()) {
                                m_OutDialog
                                        .setText(m_MainActivity
                                                .getString(R.string.ui_base_tip_heating));
                                m_OutDialog.show();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        // Only an existing out dialog is updated. Its countdown is reset to 0 with
                        // an empty label before the new text shows.
                        if (m_OutDialog != null) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                    break;
                case 400:
                    // Events 400 and 401 only reuse an existing loading dialog, with show time 60.
                    // Without one they show nothing.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog
                                .setLoadText(m_MainActivity
                                        .getString(R.
                                                string.ui_base_notify_shipment_fail));
                        m_LoadingDialog
                                .setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 433: // 出货提示
                    // -1 cancels the loading dialog and shows the out dialog, numbered by
                    // m_lParam2 with show time 10. Any other value cancels the out dialog and
                    // shows the loading dialog, with m_lParam4 as text and m_lParam2 as title, for
                    // time 2.
                    if (cEventInfo.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity,
                                    String.valueOf(cEventInfo.m_lParam2),
                                    cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else {
                        if (cEventInfo.m_lParam1 == 1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.cancel();
                            }
                            if (null == m_LoadingDialog) {
                                m_LoadingDialog = new LoadingDialog(m_MainActivity,
                                        cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                            } else {
                                m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                                m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                            }
                            m_LoadingDialog.setShowTime(2);
                            m_LoadingDialog.show();
                            break;
                        }

                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (null == m_LoadingDialog) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity,
                                    cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;
                case 450:
                    if (null != cEventInfo.m_lParam4 && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity,
                                cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity,
                            cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 461: //正在扣款
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_card_consuming),
                            Toast.LENGTH_LONG);
                    break;
                case 462:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            cEventInfo.m_lParam4,
                            Toast.LENGTH_LONG);
                    break;
                case 463: //余额
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            cEventInfo.m_lParam4,
                            Toast.LENGTH_LONG);
                    break;
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            cEventInfo.m_lParam4,
                            Toast.LENGTH_LONG);
                    break;
                // Only an m_lParam1 of -1 produces a toast, and other values are ignored.
                case 470:
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;
                case 600: //权限弹框
                    TcnUtilityUI.getToast(m_MainActivity,
                            m_MainActivity.getString(R.string.app_tip_select_sure));
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                // The cart badge count is taken from m_lParam2, not m_lParam1.
                case 702:
                    setCarnum(cEventInfo.m_lParam2);
                    break;
                // Each 706 event advances the text advert. switchText posts the next 706 itself,
                // so this case keeps the cycle going.
                case 706:
                    switchText(cEventInfo.m_lParam1);
                    break;
                case 708:
                    if (m_DialogPay != null) {
                        m_DialogPay.setBitmapPay();
                    }
                    break;
                // Events 725 to 728 (clear, input, cancel, confirm) go to both the keyboard dialog
                // and the keyboard fragment, whichever exist.
                case 725:
                    if (m_DialogVerify != null) {
                        m_DialogVerify.clearAll();
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.clearAll();
                    }
                    break;
                case 726:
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
                case 801:
                    if (null != m_fragmentSelection) {
                        m_fragmentSelection.refresh();
                    }
                    break;
                // The ship-success flag is cleared before the tips, so a later backMainMenu may
                // close the pay dialog again.
                case 815:
                    UICommon.getInstance().setShipSuccessed(false);
                    shipSuccessTips(cEventInfo);
                    break;
                case 900:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(cEventInfo.m_lParam4);
                    m_OutDialog.show();
                    break;
                // The out dialog is created with m_lParam4 but then shows m_lParam1 as its text.
                case 901:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "",
                                cEventInfo.m_lParam4);
                    }
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;
                case 902:
                    takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;
                case 903:
                    if (null != m_LoadingDialog) {
                        m_LoadingDialog.dismiss();
                    }
                    break;
                case 1001:
                    // m_lParam1 picks the step: 3 prompts pick-up, 10 shows shipping progress and
                    // 1 handles payment success. Other values are read but do nothing.
                    if (cEventInfo.m_lParam1 == 3) {
                        takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (cEventInfo.m_lParam1 == 10) {
                        shipmenting(cEventInfo);
                    } else if (cEventInfo.m_lParam1 == 1) {
                        //付款成功
                        if (isAliOpanFace) {
                            showResult(5, "", 2);
                        } else {
                            // Payment success first closes any shipment result dialogs, then
                            // shortens open loading and success dialogs to show time 2.
                            showDilaogResult(5);
                            if (null != m_LoadingDialog) {
                                if (m_LoadingDialog.isShowing()) {
                                    m_LoadingDialog.setShowTime(2);
                                }
                            }

                            if (m_shopSuccessDialog != null) {
                                if (m_shopSuccessDialog.isShowing()) {
                                    m_shopSuccessDialog.setShowTime(2);
                                }
                            }
                        }
                    } else {
                        int status = cEventInfo.m_lParam1;
                    }
                    break;
                // Ids without a case here are handed to the inherited addLister.
                default:
                    addLister(cEventInfo);
                    break;
            }

        }

    }

    private class PayShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
        }
    }

    private class PayDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
        }

    }

    /**
     * 键盘、帮助按钮点击事件
     */
    private class ButtonClickListener implements View.OnClickListener {

        /**
         * Handles both function-bar buttons. Any exception from building the fragment or showing a
         * dialog is caught, and the activity is finished.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();

            try {
                // Runs for both buttons, so it may create or replace a fragment reference even for
                // the help button. Only the keyboard path below commits the transaction.
                FragmentTransaction transaction = getFragmentTransaction();

                if (R.id.function_bar_btn_keyboard == id) {
                    // In keyboard-fragment mode the keyboard is shown in place in goods_frame. In
                    // selection mode a separate DialogVerify opens over the goods instead.
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || !TcnShareUseData.getInstance().isShowShopping()) {

                        transaction.show(m_fragmentVerify).commit();

                        selectKeyboard();
                    } else {

                        // The keyboard dialog is created once with the shared listeners and
                        // re-shown on later clicks.
                        if (null == m_DialogVerify) {
                            // 创建键盘访问对象
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }

                        m_DialogVerify.show();
                    }

                } else if (R.id.function_bar_btn_help == id) {
                    // The help dialog is created once, with the same listeners, and reused. Event
                    // 75 refreshes its content.
                    if (null == m_DialogHelp) {
                        m_DialogHelp = new DialogHelp(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }

                    m_DialogHelp.show();
                }
            } catch (Exception ex) {

                // The activity is finished before the exception is logged, so onDestroy may
                // already be releasing this screen's state when the log line is written.
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + ex);
            }
        }
    }

}
