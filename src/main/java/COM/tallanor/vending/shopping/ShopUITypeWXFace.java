/*
 * Runs one vending-machine main screen. It binds its views from a layout, hands the advert
 * surfaces to UICommon, places a goods-selection fragment chosen by screen size, and reacts to
 * vending events from TcnVendIF through the inner VendListener. VendListener maps each numeric
 * event ID to dialogs, toasts, advert switching, title-bar updates or shipment flows. One shared
 * instance comes from getInstance. initCreatView must run before onResume, because the lifecycle
 * methods read the views it binds; those methods also register and unregister the listener and
 * build or tear down fragments, dialogs and surfaces. Dialogs are created on first use and reused,
 * so most handlers check them for null first. Shipment handling branches on the configured board
 * type and on inherited face-pay flags.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ChooseHeatingDialog;
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.pay.facePay.DialogPayWx;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.DialogGoodsCar;
import com.tallanor.vending.shopping.uiwxfaces.DialogPayWXFaces;
import com.tallanor.vending.shopping.uiwxfaces.FragmentSelectionWxFaces;
import com.tallanor.vending.shopping.uiwxfaces.KeyBroadDialogWXFaces;
import com.tallanor.vending.view.TextureVideoViewOutlineProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen controller singleton built on ShopUIBase. Fields not declared here (m_DialogPay,
 * m_OutDialog, m_LoadingDialog, the surfaces, the face flags, wxFaceUseStatus) come from the base
 * class and are shared with its methods.
 */
public class ShopUITypeWXFace extends ShopUIBase {

    private static final String TAG = "ShopUITypeWXFace";

    /**
     * Created lazily by getInstance and held statically, so it outlives any single activity.
     * initCreatView rebinds every view field to the activity passed in, and onDestroy clears them
     * again.
     */
    private static ShopUITypeWXFace m_Instance;

    private TextSwitcher m_TextSwitcher = null;
    private TcnImageView main_advert_right, main_image_gouwu;

    private DialogHelp m_DialogHelp = null;
    private KeyBroadDialogWXFaces m_DialogVerify = null;
    /**
     * Becomes true once initFragment has placed a goods fragment and is reset to false on each
     * resume. Event 1 reads it to choose between building the fragment and refreshing the existing
     * one.
     */
    private boolean m_bHasData = false;
    /**
     * Static count of alive coils. onResume reads it from TcnVendIF and the event-1 handler
     * overwrites it, and onResume's check that the count is above zero decides between showing
     * goods at once and running the loading shimmer.
     */
    private static int m_listData_count = 0;
    private TextView m_TextSurfaceView = null;

    //fragment 选择显示
    private FrameLayout m_goods_frame;

    private Button m_ButtonHelp;  // 帮助
    // listenner
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    /**
     * Attached to the pay, verify and help dialogs. Both callback bodies are empty, so showing or
     * dismissing those dialogs runs no extra code here.
     */
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();

    // 底部弹框
    private DialogGoodsCar mDialogGoodsCar;
    /**
     * Copied from settings once in initCreatView. It gates the cart handling in showMediaAd and
     * the delayed cart close in event 130.
     */
    private boolean isShopCar;
    /**
     * Filled by getWeekTime: timeHour gets the HH:mm part and timeData gets month, day and
     * weekday.
     */
    TextView timeData, timeHour;//头部时间控件
    private RelativeLayout rl_help, rl_input_key;

    /**
     * Created lazily by the special-board shipment paths (events 15 and 380) and dismissed by many
     * failure and reset paths, so most uses check it for null and isShowing first.
     */
    private ShipmentDoingDialog shipmentDoingDialog;
    /**
     * Remaining cart item count from event 130. When it reaches zero with the cart enabled, a
     * delayed event 705 closes the cart dialog.
     */
    private int residueGoods;
    private DialogPayWXFaces dialogPayWXFaces;
    /**
     * Only one of these two fragments is in use at a time. The large type is used when the
     * screen-inch setting equals TcnCommon.SCREEN_INCH[0], the selection type otherwise, and every
     * add, remove and refresh applies that same test.
     */
    FragmentSelectionWxFaces m_fragmentSelection;
    FragmentSelectionTypeWXFace m_fragmentLarge;
    private VendListener m_vendListener = new VendListener();
    private GoodsRecyclerView goodsRecyclerView;
    private RvAdapter mainRvAdapter;//商品
    private TextView mainCarNum;

    /**
     * Synchronized, so two threads calling this first time cannot each create an instance and end
     * up holding different screens.
     */
    public static synchronized ShopUITypeWXFace getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeWXFace();
        }

        return m_Instance;
    }

    /**
     * Adds nothing to the base onCreate; view setup happens in initCreatView.
     */
    @Override
    public void onCreate(MainAct act) {
        super.onCreate(act);
    }

    @Override
    void initCreatView(MainAct act) {
        // Binds every view this screen uses and registers the vend listener. The layout must be
        // set before any findViewById below, or those lookups return null and later calls on them
        // would throw.
        super.initCreatView(act);

        act.setContentView(R.layout.app_mainact_large_wx_face_full);

        // UICommon is initialised before the setSurfaceView calls below, which hand it the
        // surfaces it will draw adverts on.
        UICommon.getInstance().init(act.getApplication(), act);
        TcnVendIF.getInstance().hideSystemBar();

        // 基础控件
        initBaseId(act);

        // TitleBar
        m_main_machine_id = (TextView) act.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) act.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) act.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) act.findViewById(R.id.title_bar_time);
        main_signal = (ImageView) act.findViewById(R.id.title_bar_signal);
        // Pay Flow
        timeHour = (TextView) act.findViewById(R.id.main_item_time);
        timeData = (TextView) act.findViewById(R.id.main_item_data);

        // 绘制区域
        m_surface_advert_video = (SurfaceView) act.findViewById(R.id.advert_video);
        // The provider is built with 8.0f and setClipToOutline makes the view clip its drawing to
        // that outline; the image surface below gets the same treatment.
        m_surface_advert_video.setOutlineProvider(new TextureVideoViewOutlineProvider(8.0f));
        m_surface_advert_video.setClipToOutline(true);
        // Each surface handed to UICommon here is detached in onDestroy with the matching
        // removeSurfaceCallback call, passing the same instance.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = (SurfaceView) act.findViewById(R.id.advert_image);
        m_surface_advert_image.setOutlineProvider(new TextureVideoViewOutlineProvider(8.0f));
        m_surface_advert_image.setClipToOutline(true);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        m_surface_standby_video = (SurfaceView) act.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = (SurfaceView) act.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
        main_advert_right = (TcnImageView) act.findViewById(R.id.main_advert_right);
        main_image_gouwu = (TcnImageView) act.findViewById(R.id.main_image_gouwu);

        m_GoodsLayout = act.findViewById(R.id.goods_frame_layout);
        m_goods_frame = (FrameLayout) act.findViewById(R.id.goods_frame);
        m_function_bar_layout = (LinearLayout) act.findViewById(R.id.main_function_bar_layout);

        //键盘
        m_ButtonKeyboard = (Button) act.findViewById(R.id.function_bar_btn_keyboard);
        // findViewById returns null when the ID is missing from the inflated layout, so a listener
        // is attached only to controls that exist; the same pattern repeats for help and the two
        // clickable layouts.
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }

        //help
        m_ButtonHelp = (Button) act.findViewById(R.id.function_bar_btn_help);
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }
        //help
        rl_help = (RelativeLayout) act.findViewById(R.id.rl_help);
        if (null != rl_help) {
            rl_help.setOnClickListener(m_ClickListener);
        }
        //输入
        rl_input_key = (RelativeLayout) act.findViewById(R.id.rl_input_key);
        if (null != rl_input_key) {
            rl_input_key.setOnClickListener(m_ClickListener);
        }


        //底部弹框
        isShopCar = TcnShareUseData.getInstance().getOpenShopCar();

        // Shimmer
        m_ShimmerTextView = (ShimmerTextView) act.findViewById(R.id.goods_shimmer_tv_loading);
        // Loading animation on the shimmer text view. onResume starts it when there is no coil
        // data yet; initFragment cancels it and hides the text once goods can be shown.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        m_TextSwitcher = (TextSwitcher) act.findViewById(R.id.main_text_switcher);
        // A TextSwitcher needs a factory before setText can be used. It calls makeView for each
        // child it swaps between, so every line is white, vertically centred and sized from
        // UICommon.
        m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView t = new TextView(m_MainActivity);
                t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                t.setTextColor(Color.WHITE);
                t.setGravity(Gravity.CENTER_VERTICAL);
                return t;
            }
        });

        // 事件监听
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onResume:  wxFaceUseStatus == " + wxFaceUseStatus);

        if (isFaceWxOpen && (wxFaceUseStatus == 2 ||
                wxFaceUseStatus == 4)) {
            // Cleared in the branch and again after it, so the next resume takes the full branch
            // unless something sets the status again.
            wxFaceUseStatus = 0;
            getWeekTime();
        } else {
            // 快速设定脚本
            showQuickSetupGuide();

            initTextAd();
            TcnVendIF.getInstance().registerListener(m_vendListener);   // 事件监听

            setBackgroundBitmap();
            setBitmapRight();
            setBitmapGouwu();
        }
        wxFaceUseStatus = 0;
        m_bHasData = false;
        // initView hides the media advert and rebuilds the adapter, so the screen always resumes
        // with the goods list in front.
        initView();
        TcnVendIF.getInstance().queryImagePathList();
        initTitleBar();
        setBalance();
        m_listData_count = 0;
        // The cached count is read before queryAliveCoil. The query's answer arrives later as
        // event 1, which builds the fragment if this check found nothing.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        TcnVendIF.getInstance().queryAliveCoil();   // 查询活货道
        // Goods are shown at once only if a list exists, is not empty and the count is above zero.
        // Otherwise the shimmer runs until event 1 reports a positive count.
        if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            initFragment();
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }
        //切换
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause:  wxFaceUseStatus == " + wxFaceUseStatus);
        if (wxFaceUseStatus != 2) {
            TcnVendIF.getInstance().unregisterListener(m_vendListener);   //注销监听
        }

        // Must run before m_fragmentManager is set to null below, because removeFragment uses it
        // to build the remove transaction.
        removeFragment();

        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }

        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }
        // Dropping these references makes getFragmentTransaction create new fragment instances on
        // the next resume.
        if (null != m_fragmentSelection) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
        }
        if (null != m_fragmentLarge) {
            m_fragmentLarge.destroyView();
            m_fragmentLarge = null;
        }
        if (null != m_fragmentVerify) {
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }
        if (null != m_fragmentManager) {
            m_fragmentManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);   //注销监听
        TcnVendIF.getInstance().showSystembar();
        if (goodsRecyclerView != null) {
            goodsRecyclerView.stopAllScroll();
        }

        if (null != m_DialogPay) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }

        if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
            shipmentDoingDialog.dismiss();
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

        // Surfaces are detached from UICommon before the fields are nulled, since the remove calls
        // need the same instances that were registered.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        main_advert_right = null;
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

        // 显示输入
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }

        // 帮助
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }
        // 帮助
        if (null != rl_help) {
            rl_help.setOnClickListener(null);
        }
        // 输入
        if (null != rl_input_key) {
            rl_input_key.setOnClickListener(null);
        }
        if (null != m_TextSwitcher) {
            m_TextSwitcher = null;
        }

        m_ShimmerTextView = null;
        m_fragmentSelection = null;
        m_fragmentLarge = null;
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

    protected void initTitleBar() {
        // Picks one of three machine-ID formats. A prefix label is used when TcnVendIF reports
        // that server mode. A "J"-prefixed ID on a second line at text size 20 is used when the
        // saved IP address equals one fixed host name. Otherwise the label, a line break and the
        // ID are shown.
        if (TcnVendIF.getInstance().isFuPinServerAddress()) {
            m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        } else if (TcnShareUseData.getInstance().getIPAddress().equals("shop.vendor.example")) {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + "\nJ" + TcnShareUseData.getInstance().getMachineID());
            m_main_machine_id.setTextSize(20);
        } else {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + "\n" + TcnShareUseData.getInstance().getMachineID());
        }
    }

    protected void initView() {
        // The keyboard text and function-bar visibility are updated only when the text view
        // exists, and that null check is also what guards m_ButtonKeyboard and
        // m_function_bar_layout here.
        if (null != m_TextSurfaceView) {
            m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
            m_TextSurfaceView.setVisibility(View.VISIBLE);
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                m_function_bar_layout.setVisibility(View.GONE);
            }
        }
        // Leaving standby before rebuilding the adapter means a resume never reopens on the
        // full-screen advert.
        hideMediaAd();
        initRv();
    }

    /**
     * Rebuilds the bottom goods adapter from TcnVendIF's bottom data list and item layout, then
     * lets refresh decide whether to push data now.
     */
    private void initRv() {
        //暂停广告播放
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        int width = m_MainActivity.getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度像素
        int height = m_MainActivity.getResources().getDisplayMetrics().heightPixels;//获取屏幕高度像素


        //商品绑定
        mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());//适配器绑定数据和Gridlayout布局
        mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);//单个商品item布局

        refresh();
    }

    /**
     * 暂停滑动
     */
    private void pauseRvScroll() {
        // Stops every automatic scroll that may be running: the bottom list, the selection
        // fragment's timer and the large fragment. Each one is skipped when it is null.
        if (goodsRecyclerView != null) {
            goodsRecyclerView.pauseScroll();
        }
        if (m_fragmentSelection != null) {
            m_fragmentSelection.stopScrollTimer();
        }
        if (m_fragmentLarge != null) {
            m_fragmentLarge.stopScroll();
        }
    }

    /**
     * 启动滑动
     */
    private void playRvScroll() {
        // Only the bottom list is restarted here; the fragments' scrolling is left to them.
        if (goodsRecyclerView != null) {
            goodsRecyclerView.playScroll();
        }
    }

    private void refresh() {
        // Uses UICommon's current standby state as the show flag; event 800 calls this to re-push
        // data.
        boolean advertShowing = UICommon.getInstance().isScreenAdvertShowing();
        showOrHideRv(advertShowing);
    }

    private void showOrHideRv(boolean advertShowing) {
        // Data is pushed only while the screen advert is showing and the bottom list has items. A
        // false flag or a count of 0 leaves the adapter as it is rather than clearing it.
        if (advertShowing && TcnVendIF.getInstance().getDataListBottomCount() > 0) {
            //数据不为空，刷新数据，
            if (mainRvAdapter != null) {
                mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
            }
        }
    }

    protected void initTextAd() {
        // Applies the saved advert text in one piece; the rotating TextSwitcher gets the same text
        // line by line through switchText.
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
        }
    }


    /**
     * logo
     */
    private void setBitmapRight() {
        // Shows the configured right-hand image when TcnVendIF has one. Without it, the English
        // fallback resource is applied only when isZh reports false; otherwise the view keeps what
        // the layout gave it. The bitmap is cleared first so the background resource is not
        // covered.
        if (main_advert_right != null) {
            if (TcnVendIF.getInstance().getRightBitmap() != null) {
                main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
            } else {
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_advert_right.setImageBitmap(null);
                    main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
                }
            }
        }
    }

    /**
     * 购物流程
     */
    protected void setBitmapGouwu() {
        // Same rule as setBitmapRight for the purchase-flow image: configured bitmap first,
        // English resource only when isZh is false, and the bitmap cleared so the background is
        // visible.
        if (main_image_gouwu != null) {
            if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
                main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
            } else {
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_image_gouwu.setImageBitmap(null);
                    main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
                }
            }
        }
    }


    /**
     * Returns the screen to its idle state. The pay and shipment-in-progress dialogs stay open
     * while UICommon reports a successful shipment, so the success flow is not cut short. The
     * result, out, loading and success dialogs are dismissed in every case.
     */
    private void backMainMenu() {
        setBalance();
        if (null != m_DialogPay) {
            if (!UICommon.getInstance().isShipSuccessed()) {
                m_DialogPay.dismiss();
            }
        }
        if (shipmentDoingDialog != null) {
            if (!UICommon.getInstance().isShipSuccessed()) {
                if (shipmentDoingDialog.isShowing()) {
                    shipmentDoingDialog.dismiss();
                }
            }
        }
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

    // 设置余额
    private void setBalance() {
        // Shows the balance only when the string from TcnVendIF is non-empty and parses to more
        // than zero. For example "2.5" shows the label followed by 2.5, while "0" or "" hides the
        // view. A non-numeric string makes Double.valueOf throw NumberFormatException, which is
        // not caught here.
        if (null != m_main_balance) {
            String money = TcnVendIF.getInstance().getBalance();
            if (null != money && money.length() > 0 && Double.valueOf(money) > 0) {
                m_main_balance.setVisibility(View.VISIBLE);
                m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                m_main_balance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int nShipResult, String goods_code) {
        super.takeAwayGoodsMenu(cEventInfo, nShipResult, goods_code);
        {
            String boardType = TcnShareUseData.getInstance().getBoardType();
            // This is the same four-way test as isSpecialBoard, written out inline.
            if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) ||
                    TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                if (null != shipmentDoingDialog) {
                    shipmentDoingDialog.setSp(10);
                    shipmentDoingDialog.dismiss();
                }
                ShipmentOutFinishDialog finishDialog = new ShipmentOutFinishDialog(m_MainActivity);
                finishDialog.setShowTime(4);
                finishDialog.show();
            } else {
                if (isAliOpanFace || isFaceWxOpen) {

                    return;
                }
                // A non-empty goods code and a result of at least 1 put the code in the title; for
                // example "A12" with result 1 gives the title A12. Event 93 passes 0 and null,
                // which takes the generic "receive goods" title instead.
                if (null != goods_code && goods_code.length() >= 1 && nShipResult >= 1) {
                    // The loading dialog is built once with its text size and later only
                    // relabelled, so the size set at creation stays.
                    if (m_LoadingDialog == null) {
                        m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), goods_code);
                        m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
                    } else {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                        m_LoadingDialog.setTitle(goods_code);
                    }
                } else {
                    if (m_LoadingDialog == null) {
                        m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                        m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
                    } else {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                        m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                    }
                }
                m_LoadingDialog.setShowTime(60);
                m_LoadingDialog.show();
            }

        }
    }

    public void setBackgroundBitmap() {
        // The background changes only when TcnVendIF has a bitmap; with none the layout keeps its
        // current background. Event 73 calls this again when the image changes.
        Bitmap m_BackgroundBitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (null == m_BackgroundBitmap) {
        } else {
            m_GoodsLayout.setBackground(new BitmapDrawable(m_BackgroundBitmap));
        }
    }

    private void selectKeyboard() {
        // Marks the keyboard button selected and colours its text. It returns quietly if the
        // button is absent from the layout or has been cleared by onDestroy.
        if (null == m_ButtonKeyboard) {
            return;
        }
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    //移除掉fragment
    private void removeFragment() {
        // Removes the fragments in one committed transaction, choosing them by the same
        // screen-inch test getFragmentTransaction uses to add them. The verify fragment is removed
        // under either layout. Nothing happens if no manager was stored yet.
        if (m_fragmentManager != null) {
            FragmentTransaction m_fTransaction = m_fragmentManager.beginTransaction();
            if (m_fTransaction != null) {
                if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0])) {
                    if (m_fragmentLarge != null) {
                        m_fTransaction.remove(m_fragmentLarge);
                    }
                    if (m_fragmentVerify != null) {
                        m_fTransaction.remove(m_fragmentVerify);
                    }
                } else {
                    if (m_fragmentSelection != null) {
                        m_fTransaction.remove(m_fragmentSelection);
                    }
                    if (m_fragmentVerify != null) {
                        m_fTransaction.remove(m_fragmentVerify);
                    }
                }
                m_fTransaction.commit();
            }
        }
    }

    /**
     * Returns an uncommitted transaction, so the caller must commit it. It also stores the
     * activity's fragment manager and makes sure the fragment field for the current layout holds
     * an added instance or one queued for adding. An instance that exists but is not added, for
     * example one from a transaction that was never committed, is removed and replaced by a new
     * one.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction mFragment = m_fragmentManager.beginTransaction();
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0])) {
            if (m_fragmentLarge == null) {
                m_fragmentLarge = new FragmentSelectionTypeWXFace();
                mFragment.add(R.id.goods_frame, m_fragmentLarge);
            } else {
                if (!m_fragmentLarge.isAdded()) {
                    mFragment.remove(m_fragmentLarge);
                    m_fragmentLarge = new FragmentSelectionTypeWXFace();
                    mFragment.add(R.id.goods_frame, m_fragmentLarge);
                }
            }
        } else {
            if (m_fragmentSelection == null) {
                m_fragmentSelection = new FragmentSelectionWxFaces();
                mFragment.add(R.id.goods_frame, m_fragmentSelection);
            } else {
                if (!m_fragmentSelection.isAdded()) {
                    mFragment.remove(m_fragmentSelection);
                    m_fragmentSelection = new FragmentSelectionWxFaces();
                    mFragment.add(R.id.goods_frame, m_fragmentSelection);
                }
            }
        }
        return mFragment;
    }

    /**
     * Shows a modal error with one OK button. Pressing it sends message 206 through
     * AppToComControl; dismissing the dialog any other way sends nothing.
     */
    private void DisplayError(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(messageId);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void dismissAllDialog() {
        // Returns early while the activity is finishing. Otherwise it clears UICommon's
        // ship-success flag before closing the dialogs, so a later backMainMenu also closes the
        // pay and progress dialogs.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        UICommon.getInstance().setShipSuccessed(false);
        if (null != m_DialogHelp) {
            m_DialogHelp.dismiss();
        }
        if (null != m_DialogVerify) {
            m_DialogVerify.dismiss();
        }
        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
        }
        if (shipmentDoingDialog != null) {
            if (shipmentDoingDialog.isShowing()) {
                shipmentDoingDialog.dismiss();
            }
        }
    }

    /**
     * Opens the pay dialog for event 19, first closing help and verify so only one panel is in
     * front. It does nothing when shopping is hidden by settings or the activity is finishing. The
     * pay dialog is created once with the shared listeners and reshown after that.
     */
    private void showDialogPay() {
        {
            TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());

            if (!TcnShareUseData.getInstance().isShowShopping()) {
                return;
            }
            if (m_MainActivity.isFinishing()) {
                return;
            }
            if (null != m_DialogHelp) {
                m_DialogHelp.dismiss();
            }
            if (null != m_DialogVerify) {
                m_DialogVerify.dismiss();
            }
            if (null != m_DialogPay) {
                if (!m_DialogPay.isShowing()) {
                    m_DialogPay.show();
                }
            } else {
                if (null == m_DialogPay) {
                    m_DialogPay = new DialogPayWx(m_MainActivity);
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    m_DialogPay.show();
                }
            }
            String boardType = TcnShareUseData.getInstance().getBoardType();
            // On the four special board types with cash pay enabled, a heating choice dialog is
            // opened over the pay dialog when the selected coil's heat time is above zero; a heat
            // time of 0 skips it.
            if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) ||
                    TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    //加热类型的商品
                    if (coil_info.getHeatTime() > 0) {
                        ChooseHeatingDialog heatingDialog = new ChooseHeatingDialog(m_MainActivity);
                        heatingDialog.show();
                    }
                }
            }
        }
    }

    protected void showQuickSetupGuide() {
        // Does nothing unless the quick-setup guide setting is on. Posting through a view queues
        // the dialog on the UI thread to run after the current work, so it opens once the resumed
        // screen is set up. The dialog is reused if it already exists.
        if (!TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            return;
        }

        if (null != m_main_machine_id) {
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
        if (TcnShareUseData.getInstance().isFullScreen()) {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bShow) {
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
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // With standby images set to full screen, entering standby also stops the
                    // normal advert and hides both advert surfaces. The goods frame becomes
                    // INVISIBLE rather than GONE here, which keeps its place in the layout.
                    // showOrHideRv then receives the same flag.
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
                        if (bShow) {
                            TcnVendIF.getInstance().stopPlayAdvert();
                            m_goods_frame.setVisibility(View.INVISIBLE);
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
                            m_goods_frame.setVisibility(View.VISIBLE);
                            if (null != m_surface_advert_video) {
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            }
                            if (null != m_surface_advert_image) {
                                m_surface_advert_image.setVisibility(View.VISIBLE);
                            }
                        }
                        showOrHideRv(bShow);
                    } else {
                        // In this path the goods frame is GONE while standby shows, and the normal
                        // advert surfaces are left alone.
                        if (bShow) {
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
        // Switches the advert area to the image surface and hides both standby surfaces. The
        // switch is skipped only in the case checked below, and the method returns early if either
        // advert surface has been cleared.
        boolean bShow = true;
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            // The flag turns false only when not full screen, screen protect is on, standby images
            // are full screen and standby is currently showing. In that state the standby advert
            // owns the screen, so the normal surfaces are left hidden.
            if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                bShow = false;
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
        if (null != m_surface_standby_video) {
            m_surface_standby_video.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bShow);
        if (bShow) {
            // When nothing is playing, the image surface is set GONE before being made VISIBLE
            // below.
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    private void setPlayVideo() {
        // Mirror of setPlayImage for video: same skip condition and early returns, and it shows
        // the video surface while hiding the image surface.
        boolean bShow = true;
        if (!TcnShareUseData.getInstance().isFullScreen()) {
            if (TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                bShow = false;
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
        if (null != m_surface_standby_video) {
            m_surface_standby_video.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bShow);
        if (bShow) {
            // When nothing is playing, the video surface is set GONE before the VISIBLE below.
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMediaAd() {
        super.showMediaAd();
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        // With the cart enabled, an open cart dialog blocks standby. A closed one has its cart
        // data cleared before standby begins, so going idle empties the cart.
        if (isShopCar) {
            if ((mDialogGoodsCar != null && mDialogGoodsCar.isShowing())) {
                if (!UICommon.getInstance().isPayShowing()) {
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                }
                return;
            } else {
                CommualCarData.getInstall().cleanData(); //清空当前车的数据
            }
        }
        if (null == m_DialogPay) {
        } else {
            if (m_DialogPay.isShowing()) {
                TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                return;
            }
        }
        setStandbyAdvert(true);
        playRvScroll();
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    public void onStart() {
        // Registers again on start, so events are received even when onResume takes its short
        // branch; onStop does nothing.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    private boolean isSpecialBoard(String boardType) {
        // Equality is called on the constants, so a null board type gives false. Four handlers
        // repeat this test to pick the shipment-progress dialog flow.
        return TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) ||
                TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType);
    }

    /**
     * Turns numeric vend events into UI changes. IDs without a case here go to the base class's
     * addLister in the default branch, and the empty cases ignore their events.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);

            switch (cEventInfo.m_iEventID) {
                case 1: { // 查询活货道结果
                    // Stores the reported coil count. Before any goods are shown, a positive count
                    // builds the fragment, while 0 leaves the shimmer running. Once goods are
                    // shown it only refreshes the selection fragment; the large fragment is
                    // refreshed by event 801.
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        if (cEventInfo.m_lParam1 > 0) {
                            initFragment();
                        }
                    } else {
                        if (null != m_fragmentSelection) {
                            m_fragmentSelection.refresh();
                        }
                    }
                    break;
                }

                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;

                case 14:
                    setBalance();
                    break;

                case 15: { // 出货中
                    // OnHandShipping runs first in both branches, which also refreshes the
                    // balance. On special boards the can-refund flag is cleared and the pay dialog
                    // is closed.
                    OnHandShipping(cEventInfo.m_lParam1);
                    String boardType = TcnShareUseData.getInstance().getBoardType();
                    if (isSpecialBoard(boardType)) {
                        if (null != m_DialogPay) {
                            UICommon.getInstance().setCanRefund(false);
                            m_DialogPay.dismiss();
                        }
                        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                        if (null == shipmentDoingDialog) {
                            shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                        }
                        shipmentDoingDialog.setTypeState(1);
                        // The countdown is the coil heat time plus 40, so a heat time of 20 gives
                        // 60 and a coil with no heat gives 40.
                        shipmentDoingDialog.setCountDown(coil_info.getHeatTime() + 40);
                        shipmentDoingDialog.setSp(10);
                        shipmentDoingDialog.show();
                    } else {
                        // Other boards use the base class's shipmenting flow instead of the
                        // progress dialog.
                        shipmenting(cEventInfo);
                    }
                    break;
                }

                case 16:
                    shipSuccessTips(cEventInfo);
                    break;

                case 17: {
                    // The progress dialog is closed before shipFail so the failure feedback is not
                    // hidden behind it.
                    if (shipmentDoingDialog != null) {
                        if (shipmentDoingDialog.isShowing()) {
                            shipmentDoingDialog.dismiss();
                        }
                    }
                    shipFail(cEventInfo);
                    break;
                }

                case 18: {
                    if (shipmentDoingDialog != null) {
                        if (shipmentDoingDialog.isShowing()) {
                            shipmentDoingDialog.dismiss();
                        }
                    }
                    // The toast joins the slot-fault text, the slot number from lParam1, the code
                    // label and the code text from lParam4.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    break;
                }

                case 19:
                    showDialogPay();
                    break;

                case 20: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    // After the invalid-slot toast, every open purchase dialog is closed and the
                    // ship-success flag is cleared.
                    dismissAllDialog();
                    break;
                }
                case 21: {
                    //商品缺货
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                    break;
                }
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;
                case 24:
                case 25:
                case 26:
                    break;
                case 27:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 29:
                case 30:
                case 31:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 32:
                    // Only non-empty text is shown, so an empty message produces no toast.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 35:
                    break;
                case 36:
                    initTextAd();
                    break;
                case 37: // 显示或隐藏媒体广告
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // lParam1 of 1 enters standby; any other value leaves it.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;
                case 39:
                    break;
                case 40:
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
                    // On a user main board, a version above 22 with a data type other than
                    // DATA_TYPE[0] ignores the event; otherwise it returns to the main menu. On
                    // other boards the standby advert is hidden first if it is showing.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            break;
                        }
                        backMainMenu();
                        break;
                    }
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
                case 74: // 网络信号图标
                    // lParam1 chooses the icon family: 1 for the wifi resources, 9 for ethernet
                    // and 0 for the signal resources. lParam2 from 1 to 4 picks the level and
                    // anything else picks level 0. lParam3 of 0 picks the plain icon, any other
                    // value the "_b" variant, so 1, 3 and 5 gives ic_qs_wifi_full_3_b. Other
                    // lParam1 values leave the icon unchanged.
                    if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
                            }
                        } else if (cEventInfo.m_lParam3 == 0L) {
                            main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
                        }
                        break;
                    }
                    if (9 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam3 == 0L) {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
                        }
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 2) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 3) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
                            }
                        } else if (cEventInfo.m_lParam2 == 4) {
                            if (cEventInfo.m_lParam3 == 0L) {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
                            } else {
                                main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
                            }
                        } else if (cEventInfo.m_lParam3 == 0L) {
                            main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                        } else {
                            main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                        }
                    }
                    break;
                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
                    getWeekTime();
                    break;
                case 78:
                case 79:
                case 80:
                    setBalance();
                    break;
                case 81:
                    initTitleBar();
                    break;
                case 90:
                    backMainMenu();
                    break;
                case 93: {
                    // Without a face flag, the takeaway menu gets result 0 and no code, which
                    // shows the generic title. With a face flag, the out dialog is cancelled and
                    // the base success tips are shown.
                    if (!isAliOpanFace && !isFaceWxOpen) {
                        takeAwayGoodsMenu(cEventInfo, 0, null);
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(cEventInfo);
                    }
                    break;
                }
                case 94: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;
                }
                case 95: {
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;
                }
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                case 110: {
                    String boardType = TcnShareUseData.getInstance().getBoardType();
                    // Special boards close the progress dialog and show the finish dialog. Other
                    // boards reuse the out dialog with an empty number and the shipping text.
                    if (isSpecialBoard(boardType)) {
                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.setSp(10);
                            shipmentDoingDialog.dismiss();
                        }
                        new ShipmentOutFinishDialog(m_MainActivity).show();
                    } else {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        }
                        m_OutDialog.setNumber("");
                        m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        m_OutDialog.show();
                    }
                    break;
                }
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 130: { // 购物车出货提示
                    // sno and size are only logged. A remaining count of 0 with the cart enabled
                    // schedules event 705 with delay 2000L, and that event clears and closes the
                    // cart.
                    int sno = cEventInfo.m_lParam1;
                    int size = cEventInfo.m_lParam2;
                    residueGoods = (int) cEventInfo.m_lParam3;
                    if (isShopCar && residueGoods == 0) {
                        TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
                    }
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + sno + " size:" + size);
                    break;
                }
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;
                case 158: {
                    if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    // Values under 1000 use the slot-fault text and larger ones the slot-error
                    // text; lParam2 supplies the code. For example 12 gives the fault text and
                    // 1005 the error text.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    break;
                }
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                case 170: // U盘拷贝图片开始
                    // USB copy events come in start/result pairs. Start events create the progress
                    // dialog when needed; result events do nothing without one. Results for images
                    // and logs show briefly and are then dismissed, a config read result stays up,
                    // and 178 closes the dialog.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                case 171:
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    m_upProgress.dismiss();
                    break;
                case 172: // U盘拷贝日志开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
                    break;
                case 173:
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174: // U盘读取配置开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                case 175:
                    if (m_upProgress == null) {
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;
                case 176: // U盘修改配置开始
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;
                case 177:
                    if (m_upProgress == null) {
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;
                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;
                case 190:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 191: { // 温度信息
                    Log.d(TAG, "TEMPERATURE_INFO");
                    if (m_main_temperature != null) {
                        // The temperature view stays hidden until the first reading arrives, and
                        // the text is shown as received.
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                        m_main_temperature.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 251:
                    m_MainActivity.finish();
                    break;
                case 257:
                    // Reuses one out dialog for the communication-wait message with a show time of
                    // 20. The text is set again because an existing dialog may be showing
                    // something else.
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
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
                    // The readme text is passed on only while the setup dialog exists, meaning the
                    // quick-setup guide was opened.
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 310:
                case 311:
                    setBalance();
                    // The balance is refreshed before the toast, which shows lParam4 followed by
                    // the configured unit price.
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 312:
                    setBalance();
                    break;
                case 313:
                    // lParam1 of -1 shows the coin-back text and 0 shows lParam4; other values
                    // show nothing.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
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
                case 314:
                    // Like 313, except that lParam1 of 0 with empty text falls back to the
                    // coin-back success string.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                        break;
                    }
                    if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                            break;
                        }
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 318:
                case 319:
                case 320:
                case 337:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 380: { // 升降机出货结果状态
                    // Handles the lifter status in lParam1. Status 3 shows takeaway with the
                    // result from lParam2 and the code from lParam4. Status 1 closes progress
                    // dialogs. Statuses 8 and 7 show a waiting state, and status 9 shows delivery.
                    // Other statuses do nothing.
                    int status = cEventInfo.m_lParam1;
                    if (status == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (status == 1) {  // free
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.dismiss();
                        }
                        // Without a face flag the loading and success dialogs are closed. With
                        // one, AliFacePayControl.getInstall().httpReund receives true and event
                        // params 1, 5 and 7, then showResult runs with 5.
                        if (!isAliOpanFace && !isFaceWxOpen) {
                            if (m_LoadingDialog != null) {
                                m_LoadingDialog.dismiss();
                            }
                            if (m_shopSuccessDialog != null) {
                                m_shopSuccessDialog.dismiss();
                            }
                        } else {
                            AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                            showResult(5, "", 1);
                        }
                    } else if (status == 8) { //restore
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        // Special boards show the progress dialog in state 2. Other boards close
                        // the pay dialog and show lParam4 with the remaining time from lParam3 in
                        // the out dialog, then re-enter standby through showMediaAd.
                        if (isSpecialBoard(boardType)) {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                            if (null == shipmentDoingDialog) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            shipmentDoingDialog.setTypeState(2);
                            shipmentDoingDialog.show();
                        } else {
                            if (m_DialogPay != null && m_DialogPay.isShowing()) {
                                m_DialogPay.dismiss();
                            }
                            if (m_OutDialog == null) {
                                m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                            }
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                            m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                            m_OutDialog.show();
                            showMediaAd();
                        }
                    } else if (status == 7) { //heating
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if (isSpecialBoard(boardType)) {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                            if (null == shipmentDoingDialog) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            shipmentDoingDialog.setTypeState(2);
                            shipmentDoingDialog.show();
                        } else {
                            // On other boards the heating text is applied only to an out dialog
                            // that exists and is hidden, so the waiting text from status 8 is not
                            // replaced.
                            if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                m_OutDialog.show();
                            }
                        }
                    } else if (status == 9) {  //delivery
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if (isSpecialBoard(boardType)) {
                            Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                            if (null == shipmentDoingDialog) {
                                shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
                            }
                            shipmentDoingDialog.setTypeState(1);
                            // Same countdown as event 15: heat time plus 40 on special boards.
                            // Other boards clear the remaining time and show lParam4, but only in
                            // an existing out dialog.
                            shipmentDoingDialog.setCountDown(coil_info.getHeatTime() + 40);
                            shipmentDoingDialog.setSp(10);
                            shipmentDoingDialog.show();
                        } else {
                            if (m_OutDialog != null) {
                                m_OutDialog.setSyTime(0, "");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                m_OutDialog.show();
                            }
                        }
                    }
                    break;
                }

                case 400:
                    // Both shipment text events update only an existing loading dialog. 400 clears
                    // the load text and sets lParam4 as the title; 401 also closes the progress
                    // dialog and shows the failure text.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
                        shipmentDoingDialog.dismiss();
                    }
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 433: // 出货演示
                    // lParam1 of -1 cancels the loading dialog and shows the out dialog numbered
                    // by lParam2 with show time 10. Every other value cancels the out dialog and
                    // shows the loading dialog with lParam4 as text and lParam2 as title for a
                    // show time of 2.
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
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                            m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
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
                            m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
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
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                    break;
                case 462:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 470:
                    // Only lParam1 of -1 shows a toast; other values are ignored.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    // The toast is shown before reqPermission gets the request text from lParam4.
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;
                case 701:
                    // Cart events: 701 opens the cart, 702 sets the count badge from lParam2, 703
                    // asks an open cart to show its code and 705 clears and closes it.
                    showCar();
                    break;
                case 702:
                    setCarnum(cEventInfo.m_lParam2);
                    break;
                case 703:
                    if (mDialogGoodsCar != null && mDialogGoodsCar.isShowing()) {
                        mDialogGoodsCar.showCode();
                    }
                    break;
                case 705:
                    dismissGoodsCar();
                    break;
                case 706: // 切换滚动文字
                    // lParam1 carries the line index that switchText passed when it scheduled this
                    // same event.
                    switchText(cEventInfo.m_lParam1);
                    break;
                case 707:
                    setBitmapRight();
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
                    // Verify-keypad events go to both the dialog and the fragment; whichever is
                    // null is skipped, so either input surface works alone.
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
                case 800:
                    refresh();
                    break;
                case 801:
                    // Refreshes whichever goods fragment the current screen-inch setting uses.
                    if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0])) {
                        if (m_fragmentLarge != null) {
                            m_fragmentLarge.refresh();
                        }
                    } else {
                        if (m_fragmentSelection != null) {
                            m_fragmentSelection.refresh();
                        }
                    }
                    break;
                case 815:
                    // The ship-success flag is cleared before the base success tips run.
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
                case 901:
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
                    }
                    // Shows lParam1 as text; lParam4 is used only as the initial text when the
                    // dialog has to be created.
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;
                case 902:  //常用操作事件EVENT
                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;
                case 903:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.dismiss();
                    }
                    break;

                case 1001:  //货物卖完成并有人取走货物了
                {
                    // lParam1 of 3 shows the takeaway menu and 10 is ignored. 1 closes the
                    // progress dialog and then runs the same face-flag branch as lifter status 1.
                    int operationType = cEventInfo.m_lParam1;
                    if (operationType == 3) {
                        takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    } else if (operationType == 10) {
                    } else if (operationType == 1) {  // free
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                        if (null != shipmentDoingDialog) {
                            shipmentDoingDialog.dismiss();
                        }
                        if (!isAliOpanFace && !isFaceWxOpen) {
                            if (m_LoadingDialog != null) {
                                m_LoadingDialog.dismiss();
                            }
                            if (m_shopSuccessDialog != null) {
                                m_shopSuccessDialog.dismiss();
                            }
                        } else {
                            AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
                            showResult(5, "", 1);
                        }
                    }
                    break;
                }

                default: {
                    // Event IDs not handled above go to the base class.
                    addLister(cEventInfo);
                    break;
                }
            }
        }
    }

    @Override
    protected void OnHandShipping(int nHandShipResult) {
        super.OnHandShipping(nHandShipResult);

        setBalance();
    }



    private void initFragment() {
        // Leaving standby and stopping the shimmer come first so the goods fragment is not hidden
        // behind them.
        hideMediaAd();
        if (null != m_Shimmer && m_Shimmer.isAnimating()) {
            m_Shimmer.cancel();
        }
        m_ShimmerTextView.setVisibility(View.GONE);
        // getFragmentTransaction leaves the field for the current layout non-null, so the null
        // checks below pass and show-and-commit runs on that path.
        FragmentTransaction mFragment = getFragmentTransaction();
        m_bHasData = true;
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0])) {
            if (m_fragmentLarge != null) {
                mFragment.show(m_fragmentLarge).commit();
            }
        } else {
            //fragment 普通 显示
            if (m_fragmentSelection != null) {
                mFragment.show(m_fragmentSelection).commit();
            }
        }
    }

    private void switchText(int state) {
        // Returns without scheduling another 706 when the switcher is gone, which ends the
        // rotation cycle after onDestroy.
        if (null == m_TextSwitcher) {
            return;
        }

        String str = TcnShareUseData.getInstance().getAdvertText();
        int switchState = 0;
        String[] arrStr = null;
        // Multi-line advert text is shown one line at a time, moving to the next index and
        // wrapping to 0 after the last. With "A\nB\nC" and state 1 the next line is C, and with
        // state 2 it wraps to A. Single-line text always uses index 0 and count 1.
        if (!TextUtils.isEmpty(str)) {
            str = str.trim();
            if (str.contains("\n")) {
                arrStr = str.split("\n");
            }
            if (null != arrStr && arrStr.length > 0) {
                switchState = arrStr.length;
                if (state >= arrStr.length - 1) {
                    state = 0;
                } else {
                    state++;
                }
                m_TextSwitcher.setText(arrStr[state]);
            } else {
                switchState = 1;
                m_TextSwitcher.setText(str);
                state = 0;
            }
        }
        // Schedules the next switch with delay argument 10000, passing the shown index as lParam1
        // so the next call can advance. Empty text changes nothing on screen and passes the
        // received state back with a count of 0.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, state, switchState, -1, 10000, null);
    }

    public void getWeekTime() {
        // Formats the current time as weekday-month-day-hour:minute in the default locale, then
        // splits on "-". Index 3 holds HH:mm, and the date view gets month-day followed by the
        // weekday name.
        long nowdate = System.currentTimeMillis();
        Date newDate = new Date(nowdate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE-MM-dd-HH:mm");
        //获取星期
        String weekData = simpleDateFormat.format(newDate);
        String[] split = weekData.split("-");
        String time = split[3];
        timeHour.setText(time);
        String data = split[1];
        timeData.setText(split[1] + "-" + split[2] + " " + split[0]);
    }

    //隐藏媒体广告
    @Override
    public void hideMediaAd() {
        // Leaves standby, pauses all goods scrolling, then requests ad media with argument 1 so
        // the normal advert area plays again.
        super.hideMediaAd();
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAd");
        hideMediaAdNotRestart();
        pauseRvScroll();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        // Only undoes standby when screen protect is on; otherwise it only logs. It leaves the
        // standby layout, stops any pending show-or-hide request and records that standby is off.
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");

        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    public void onStop() {
    }

    /**
     * 设置购物车的数量
     */
    private void setCarnum(int size) {
        // A size of 0 makes the badge INVISIBLE, which keeps its space in the layout; any other
        // size shows the number.
        if (mainCarNum != null) {
            if (size == 0) {
                mainCarNum.setVisibility(View.INVISIBLE);
            } else {
                mainCarNum.setText(size + "");
                mainCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        /**
         * Every click first calls getFragmentTransaction, which stores the fragment manager and
         * makes sure a goods fragment instance exists; the transaction it returns is not committed
         * here.
         */
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            try {
                getFragmentTransaction();
                // The car button opens the cart. The input layout opens a single keypad dialog
                // that is created on first use, and the help button and layout share one help
                // dialog built the same way.
                if (R.id.function_bar_btn_car == id) {
                    showCar();
                } else if (R.id.rl_input_key == id) {
                    if (null == m_DialogVerify) {
                        m_DialogVerify = new KeyBroadDialogWXFaces(m_MainActivity);
                        m_DialogVerify.setOnDismissListener(m_DismissListener);
                        m_DialogVerify.setOnShowListener(m_ShowListener);
                    }
                    m_DialogVerify.show();
                } else if (R.id.function_bar_btn_help == id || R.id.rl_help == id) {
                    if (null == m_DialogHelp) {
                        m_DialogHelp = new DialogHelp(m_MainActivity);
                        m_DialogHelp.setOnDismissListener(m_DismissListener);
                        m_DialogHelp.setOnShowListener(m_ShowListener);
                    }
                    m_DialogHelp.show();
                }
            } catch (Exception e) {
                m_MainActivity.finish();
                TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
            }
        }
    }


    private void showCar() {
        // The cart dialog is created on first use and reshown after that; its contents come from
        // CommualCarData.
        if (mDialogGoodsCar == null) {
            mDialogGoodsCar = new DialogGoodsCar(m_MainActivity);
        }
        mDialogGoodsCar.show();
    }


    private class PayDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    private class PayShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
        }
    }

    private void dismissGoodsCar() {
        // The cart data is cleared before the dialog closes, so the next cart opening starts
        // empty.
        CommualCarData.getInstall().cleanData(); //清空当前车的数据
        if (mDialogGoodsCar != null) {
            mDialogGoodsCar.dismiss();
        }
    }
}
