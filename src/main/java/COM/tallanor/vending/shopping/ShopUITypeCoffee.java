/*
 * Drives a vending machine's coffee-style main screen inside MainAct. A lazily created singleton
 * binds the layout in initCreatView: the title bar, the advert and standby surfaces handed to
 * UICommon, the function-bar buttons and a pay dialog. It also registers a VendListener with
 * TcnVendIF. Each vend event reaching VendListener.VendEvent is switched on its numeric ID into
 * toasts, dialog updates, balance and signal refreshes or fragment setup, and unknown IDs go to
 * addLister. onResume re-registers the listener and shows the selection or verify fragment in
 * goods_frame once slot data exists, otherwise a shimmer loading text. onPause removes the
 * fragments, and onDestroy detaches dialogs, surface callbacks and view references so the retained
 * singleton holds no stale views.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.ShopSuccessDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ChooseHeatingDialog;
import com.tallanor.vending.dialog.DialogResult;
import com.tallanor.vending.dialog.RestockWithOnekey;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayCoffee;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.TextSurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fields read but not declared here, such as m_MainActivity, m_OutDialog, mResultDialog,
 * m_shopSuccessDialog, m_main_time and isAliOpanFace, must come from ShopUIBase, so their lifetime
 * is shared with the base class.
 */
public class ShopUITypeCoffee extends ShopUIBase {
    private static final String TAG = "ShopUITypeCoffee";
    /**
     * Static, so the count outlives any single activity. onResume zeroes it and reloads it from
     * getAliveCoilCount, and event 1 overwrites it with m_lParam1.
     */
    private static int m_listData_count = 0;
    TextView timeHour;
    TextView timeData;

    /**
     * 为了实现单例而使用的变量
     */
    private static ShopUITypeCoffee m_Instance = null;

    /**
     * Synchronized so concurrent first calls still build only one object. The instance is reused
     * across activity re-creation, which is why onDestroy nulls its view fields and
     * initCreatView/onResume rebind them each time.
     */
    public static synchronized ShopUITypeCoffee getInstance() {
        if (null == m_Instance) {
            m_Instance = new ShopUITypeCoffee();
        }
        return m_Instance;
    }

    private static final int ALIVE_COIL_GOODS = 1;
    private static final int GOTO_BACKGROUND = 2;
    private static final int SHOWN_FULLSCREEN = 3;
    private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

    /**
     * 首次进来
     */
    private boolean m_bHasData = false;
    /**
     * 顶部标题栏控件
     */
    private TextView m_main_balance = null;
    private TextView m_main_temperature = null;

    /**
     * 加载动画控件
     */
    private ShimmerTextView m_ShimmerTextView = null;
    private Shimmer m_Shimmer = null;

    /**
     * 商品框的布局
     */
    private LinearLayout m_GoodsLayout = null;

    /**
     * 中间功能栏布局
     */
    private LinearLayout m_function_bar_layout = null;

    /**
     * 标题栏售货机编号
     */
    private TextView m_main_machine_id = null;
    private ImageView main_signal = null;
    /**
     * 广告控制
     */
    private SurfaceView m_surface_advert_video = null;
    private SurfaceView m_surface_advert_image = null;


    /**
     * 屏保控制
     */
    private SurfaceView m_surface_standby_video = null;
    private SurfaceView m_surface_standby_image = null;
    /**
     * 文本滚动
     */
    private TextSurfaceView m_TextSurfaceView = null;


    /**
     * 功能栏控制
     */
    private Button m_ButtonShopp = null;
    private Button m_ButtonKeyboard = null;
    private Button m_ButtonHelp = null;
    private RelativeLayout m_click_buy_layout = null;
    private TextView m_image_click_buy = null;
    private OutDialog m_Out_Dialog = null;
    private LoadingDialog m_LoadingDialog = null;

    private RestockWithOnekey m_RestockWithOnekey = null;
    /**
     * 界面控制
     */
    private FragmentManager m_fragmentManager;
    /**
     * Only one of these two fragments is put in goods_frame at a time. The choice is made by the
     * same test everywhere: the selection fragment when the screen inch setting is not
     * SCREEN_INCH[1] and shopping is shown, otherwise the verify fragment.
     */
    private FragmentSelectionCoffee m_fragmentSelection;
    private FragmentVerify m_fragmentVerify;

    /**
     * 支付
     */
    private DialogPayCoffee m_DialogPay = null;

    /**
     * 快捷设置
     */
    private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;

    private UsbProgressDialog m_upProgress;
    /**
     * 响应控件的监听
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    /**
     * Both are attached to the pay, verify and help dialogs. onDestroy sets them back to null on
     * each dialog before dismissing it.
     */
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    private DialogVerify m_DialogVerify;
    private DialogHelp m_DialogHelp;
    /**
     * A single listener object, so registerListener in initCreatView/onResume and
     * unregisterListener in onPause/onDestroy always refer to the same instance.
     */
    private VendListener m_vendListener = new VendListener();
    private ShopSuccessDialog m_shoopSuccessDialog;
    private Button btn_taken_out;
    private DialogResult dialogResult;
    /**
     * Builds, but does not commit, a transaction that adds the fragment matching the current
     * screen mode to goods_frame. A new fragment is created when none exists, or when the held one
     * is not added (the stale one is removed in the same transaction). An existing, attached
     * fragment leaves the transaction empty. The caller must commit.
     */
    public FragmentTransaction getM_fragmentSelection() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();

        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (null == m_fragmentSelection) {
                m_fragmentSelection = new FragmentSelectionCoffee();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);

            } else if (!m_fragmentSelection.isAdded()) {
                fragmentTransaction.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionCoffee();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);

            }
        } else {
            if (null == m_fragmentVerify) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else if (!m_fragmentVerify.isAdded()) {
                fragmentTransaction.remove(m_fragmentVerify);
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            }
        }
        return fragmentTransaction;
    }

    @Override
    public void onCreate(MainAct activity) {

        super.onCreate(activity);
    }

    @Override
    void initCreatView(MainAct activity) {
        super.initCreatView(activity);
        // The content view must be set before any findViewById below, or every lookup would return
        // null.
        activity.setContentView(R.layout.app_mainact_large_full_coffee);

        // UICommon is initialised before the surfaces are registered with it further down, and
        // hideSystemBar is undone by showSystembar in onDestroy.
        UICommon.getInstance().init(activity.getApplication(), activity);
        TcnVendIF.getInstance().hideSystemBar();
        initBaseId(activity);

        /**
         * 顶部标题栏资源ID
         */
        timeHour = activity.findViewById(R.id.main_item_time);
        timeData = activity.findViewById(R.id.main_item_data);
        m_main_machine_id = activity.findViewById(R.id.title_bar_machine_id);    //标题栏售货机编号ID;
        m_main_balance = activity.findViewById(R.id.title_bar_balance);
        m_main_temperature = activity.findViewById(R.id.title_bar_temperature);    //标题栏温度
        m_main_time = activity.findViewById(R.id.title_bar_time);
        main_signal = activity.findViewById(R.id.title_bar_signal);
        // A long press on the machine id opens the password/verify dialog. The dialog is built
        // once with the shared listeners, and its dismiss callback nulls the field, so the next
        // long press builds a fresh dialog. Returning false reports the long click as not
        // consumed.
        m_main_machine_id.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (m_DialogVerify == null) {
                    m_DialogVerify = new DialogVerify(m_MainActivity);
                    m_DialogVerify.setOnDismissListener(m_DismissListener);
                    m_DialogVerify.setOnShowListener(m_ShowListener);
                }
                m_DialogVerify.show();
                // The dismiss callback is set again after every show, because the field may hold a
                // newly built dialog each time.
                m_DialogVerify.setVerifyDismiss(new DialogVerify.verifyDismiss() {
                    @Override
                    public void dismisslistener() {
                        if (m_DialogVerify != null) {
                            m_DialogVerify = null;
                        }
                    }
                });
                return false;
            }
        });
        /**
         * 广告显示窗口
         */
        m_surface_advert_video = activity.findViewById(R.id.advert_video);
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = activity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

        /**
         * 屏保播放窗体
         */
        m_surface_standby_video = activity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

        /**
         * 出货背景
         */
        m_GoodsLayout = activity.findViewById(R.id.goods_frame_layout);

        /**
         * 中间功能栏布局
         */
        m_function_bar_layout = activity.findViewById(R.id.main_function_bar_layout);

        // Each function-bar button is only wired when findViewById found it in this layout; a
        // missing id leaves the field null.
        m_ButtonKeyboard = ((Button) activity.findViewById(R.id.function_bar_btn_keyboard));
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);
        }

        m_ButtonHelp = ((Button) activity.findViewById(R.id.function_bar_btn_help));
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }

        m_click_buy_layout = activity.findViewById(R.id.main_click_buy_layout);
        m_image_click_buy = activity.findViewById(R.id.click_buy_image);
        // The "click to buy" prompt is drawn in red at the size UICommon reports for it.
        m_image_click_buy.setTextColor(Color.RED);
        m_image_click_buy.setTextSize(UICommon.getInstance().getClickBuyTextSize());

        /**
         * 文本播放
         */
        m_TextSurfaceView = activity.findViewById(R.id.main_text_sfv);
        if (null != m_TextSurfaceView) {
            // The scrolling text is set to move at speed 100 with font size 20. The lookup is
            // guarded because the view may be absent from the layout.
            m_TextSurfaceView.setMove(true);
            m_TextSurfaceView.setSpeed(100);
            m_TextSurfaceView.setFontSize(20);
        }
        m_ShimmerTextView = activity.findViewById(R.id.goods_shimmer_tv_loading);

        // The shimmer runs over 3000 ms per cycle. onResume starts it while there is no slot data,
        // and initFragment cancels it.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);

        // The pay dialog is created here once per initCreatView. onDestroy nulls it, and
        // showDialogPay can rebuild it with the same listeners if it is still null.
        if (null == m_DialogPay) {
            m_DialogPay = new DialogPayCoffee(m_MainActivity);
            m_DialogPay.setOnDismissListener(m_DismissListener);
            m_DialogPay.setOnShowListener(m_ShowListener);
        }
        btn_taken_out = activity.findViewById(R.id.btn_taken_out);
        // This button never starts a purchase; it only raises a toast telling the customer to
        // collect the goods first, at the toast size from TcnVendIF.
        btn_taken_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcnUtilityUI.getToast(m_MainActivity, activity.getString(R.string.ui_base_notify_receive_goods_first), TcnVendIF.getInstance().getToastTestSize());
            }
        });
        /**
         * 注册售货监听
         */
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onResume() {

        // The order matters. The listener is registered before any query so no reply event is
        // missed. m_bHasData is reset so a later event 1 can still build the fragments, and the
        // views are refreshed before the slot count decides between fragment and shimmer.
        super.onResume();

        /**
         * 注册售货监听
         */
        TcnVendIF.getInstance().registerListener(m_vendListener);


        //首次刚进来快速设闲导航
        showQuickSetupGuide();

        // Cleared on every resume. If slot data is not ready yet, the first event 1 afterwards
        // calls initFragment, and initFragment sets the flag back to true.
        m_bHasData = false;

        //初始化识别界面
        initView();

        /**
         * 重新查询广告图片
         */
        TcnVendIF.getInstance().queryImagePathList();

        initTitleBar();

        //设置背景图片
        setBackgroundBitmap();
        //初始化文本广告
        initTextAd();
        //初始化余额
        setBalance();
        setBitmapRight();
        setBitmapGouwu();
        m_listData_count = 0;
        // The count is reset, then immediately replaced by the live count from TcnVendIF.
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

        // Fragments are shown directly only when the alive-slot list is non-null, non-empty and
        // the count is above zero. Otherwise the shimmer animates until event 1 arrives in
        // VendListener.
        if (null != TcnVendIF.getInstance().getAliveCoil() && m_listData_count > 0
                && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
            initFragment();
        } else {
            m_Shimmer.start(m_ShimmerTextView);
        }

        // Posts event 706 after 1000 ms with first parameter -1. VendListener hands it to
        // switchText, which reschedules itself every 10000 ms, so this single call starts the
        // rotating advert text loop.
        TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
    }

    @Override
    public void onPause() {
        // The listener is unregistered first so no vend event touches views while the fragments
        // are torn down.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // removeFragment needs m_fragmentManager and both fragment fields, so it must run before
        // the lines below null them; swapping the order would leave the fragments attached.
        removeFragment();
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (m_fragmentSelection != null) {
            m_fragmentSelection.destroyView();
            m_fragmentSelection = null;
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

        /**
         * 反订阅VendEventListener
         */
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        TcnVendIF.getInstance().showSystembar();
        /**
         * 去掉Dialog
         */
        if (null != m_DialogPay) {
            // Listeners are detached before dismiss so the dialog's dismissal does not reach
            // m_DismissListener, then deInit runs and the field is nulled. The verify, help and
            // setup dialogs below follow the same pattern.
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
        //帮助信息
        if (null != m_DialogHelp) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }
        m_fragmentSelection = null;
        //添加快速设闲
        if (null != m_DialogSetDeviceInfo) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }
        // The surface callbacks are removed from UICommon before the fields are nulled, since
        // UICommon still holds these surfaces from initCreatView.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;

        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;

        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
        m_surface_standby_image = null;
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }
        // The USB progress dialog is dismissed before deInit, while the out, loading and success
        // dialogs are only deInit'd and nulled.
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
        // Click listeners are cleared so the buttons no longer reference m_ClickListener.
        if (null != m_ButtonKeyboard) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }
        if (null != m_ButtonHelp) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }
        m_ShimmerTextView = null;
        m_fragmentVerify = null;
        m_LoadingDialog = null;
        m_GoodsLayout = null;
        //顶部标题栏控件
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
     * 初始化标题栏
     */
    protected void initTitleBar() {
        // The machine id text is the tip string followed by the stored machine id; event 81 calls
        // this again to refresh it.
        m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
    }


    /**
     * 初始化识别界面
     */
    protected void initView() {
        // Dereferences m_ButtonKeyboard directly, so the keyboard button id must exist in the
        // layout set in initCreatView.
        m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
        if (null != m_TextSurfaceView) {
            m_TextSurfaceView.setVisibility(View.VISIBLE);
        }
        //隐藏keyboard button
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            // When shopping is off, the function bar is hidden; initFragment may also hide it in
            // verify mode.
            m_function_bar_layout.setVisibility(View.GONE);
        }
        // Media ads are hidden first, then initRv may request ad media again and refresh the
        // scrolling area.
        hideMediaAd();
        initRv();
    }

    /**
     * 初始化Rv，滚动广告
     */
    private void initRv() {
        // Ad media is requested with argument 1 only while the pay dialog is not showing, so
        // adverts are not started over an open payment.
        if (!UICommon.getInstance().isPayShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
        }
        refresh();
    }


    /**
     * 刷新滚动广告
     */
    private void refresh() {
        // The scrolling advert follows UICommon's screen-advert flag; a false flag makes
        // showOrHideRv do nothing.
        boolean bShowRv;
        bShowRv = UICommon.getInstance().isScreenAdvertShowing();
        showOrHideRv(bShowRv);
    }

    /**
     * 显示或隐藏滚动广告
     *
     * @param bShow
     */
    private void showOrHideRv(boolean bShow) {
        // Only the show case acts, by asking TcnVendIF for the bottom data count. With false
        // nothing is hidden here.
        if (bShow) {
            TcnVendIF.getInstance().getDataListBottomCount();
        }
    }

    /**
     * Returns the screen to its idle state by refreshing the balance and closing the result, out,
     * loading and success dialogs. The pay dialog is left open when UICommon reports a successful
     * shipment.
     */
    private void backMainMenu() {
        setBalance();
        if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
            m_DialogPay.dismiss();
        }
        if (mResultDialog != null) {
            mResultDialog.dismiss();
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
     * Returns early after onDestroy, when the view field is null.
     */
    private void setBalance() {

        if (m_main_balance == null) {
            return;
        }
        String balacnce = TcnVendIF.getInstance().getBalance();
        // The label is shown only when the balance string is non-empty and parses to a positive
        // number. "12.50" shows the balance label followed by "12.50"; "0" or "" hides the label.
        // A non-numeric string makes Double.valueOf throw NumberFormatException.
        if (balacnce != null && balacnce.length() > 0 && Double.valueOf(balacnce) > 0) {
            m_main_balance.setVisibility(View.VISIBLE);
            m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
        } else {
            m_main_balance.setVisibility(View.GONE);
        }
    }

    /**
     * 取货提示
     */
    @Override
    protected void takeAwayGoodsMenu(VendEventInfo cEventInfo, int param, String text) {
        // The base class runs first. On the four board types 14, 15, 22 and 25 only a
        // ShipmentOutFinishDialog with show time 4 appears and the method returns. When
        // isAliOpanFace is set nothing more is shown. Otherwise the shared loading dialog is built
        // or reused.
        super.takeAwayGoodsMenu(cEventInfo, param, text);
        String boardType = TcnShareUseData.getInstance().getBoardType();
        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
            ShipmentOutFinishDialog finishDialog = new ShipmentOutFinishDialog(m_MainActivity);
            finishDialog.setShowTime(4);
            finishDialog.show();
            return;
        }
        if (isAliOpanFace) {
            return;
        }
        // A caller's text is used as the title only when it is non-empty and param is at least 1.
        // For example, param 2 with text "A12" titles the dialog "A12", while param 0 falls back
        // to the default "receive goods" string.
        if (text != null && text.length() >= 1 && param >= 1) {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), text);
                m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(text);
            }
        } else {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
                        m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        }
        // Both paths end with show time 60, so a reused dialog gets the same duration as a new
        // one.
        m_LoadingDialog.setShowTime(60);
        m_LoadingDialog.show();
    }

    /**
     * 快速设置导航
     */
    protected void showQuickSetupGuide() {
        // Does nothing when the quick setup guide setting is off.
        if (!TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            return;
        }
        if (null != m_main_machine_id) {
            // Posting through the machine id view queues the dialog on the UI thread after the
            // current resume work, and the null check skips it when the views have not been bound.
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

    /**
     * Event parameters are read as m_lParam1 to m_lParam3 for numbers and m_lParam4 for text.
     * Which one matters depends on the ID, as each case below shows.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // IDs listed with an empty break are consumed on purpose. Any ID with no case falls to
            // default and is forwarded to addLister in the base class.
            switch (cEventInfo.m_iEventID) {
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n"
                            + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;
                case 99:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;

                // Stores the alive slot count. Only the first such event after onResume, while
                // m_bHasData is false, builds and shows the fragments.
                case 1:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    m_listData_count = cEventInfo.m_lParam1;
                    if (!m_bHasData) {
                        //Fragment处理
                        initFragment();
                    }
                    break;

                case 14:
                    setBalance();
                    break;

                case 15:
                    // For boards other than 14, 15, 22 and 25, board 10 shows result status 2 and
                    // every other board shows the shipping prompt. On
                    // those four boards, the pay dialog is closed with refunds disabled so money
                    // cannot be returned once shipping has begun.
                    OnHandShipping(cEventInfo.m_lParam1);
                    if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[10].equals(TcnShareUseData.getInstance().getBoardType())) {
                            Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                            showDialogResult(2, pCoil_info.getCoil_id());
                        } else {
                            shipmenting(cEventInfo);
                        }
                    } else {
                        if (m_DialogPay != null) {
                            UICommon.getInstance().setCanRefund(false);
                            m_DialogPay.dismiss();
                        }
                        TcnVendIF.getInstance().getSelectCoilInfo();
                    }
                    break;

                // On board type 14 a success only closes the pay and result dialogs; on every
                // other board shipSuccessTips shows the success prompt.
                case 16: //出货成功
                    if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())) {
                        dismissResult();
                    } else {
                        shipSuccessTips(cEventInfo);
                    }
                    break;

                case 17:
                    shipFail(cEventInfo);
                    break;

                case 18:
                    // The toast joins the fault string, the slot number from m_lParam1, the code
                    // string and the code text from m_lParam4, then the pay and result dialogs are
                    // closed.
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
                            + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
                    dismissResult();
                    break;

                case 19:
                    showDialogPay();
                    break;

                case 20: //货道不存在
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;

                case 21: //货道为空（没货）
                {
                    // A positive slot number is put into the sold-out toast; zero or a negative
                    // value gives the generic sold-out message. Either way the help, verify and
                    // pay dialogs close.
                    if (cEventInfo.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                }
                break;

                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;

                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;

                // These IDs are consumed here so they never reach addLister through the default
                // branch.
                case 24:
                case 25:
                case 26:
                case 703:
                case 801:
                    break;

                case 27:
                case 29:
                case 30:
                case 31:
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 32:
                case 450:
                    // The toast appears only when m_lParam4 has text; a null or empty message is
                    // dropped silently.
                    if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                // Consumed without any action, like the group above.
                case 35:
                case 39:
                    break;

                case 36:
                case 260:
                    initTextAd();
                    break;

                case 37:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    // m_lParam1 equal to 1 shows media ads; any other value hides them.
                    if (cEventInfo.m_lParam1 == 1) {
                        showMediaAd();
                    } else {
                        hideMediaAd();
                    }
                    break;

                case 40:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
                    // Configuration, security and unknown errors each open a modal alert. Its OK
                    // button sends message 206 through AppToComControl.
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
                    // On a user main board, versions above 22 whose data type is not DATA_TYPE[0]
                    // ignore this event entirely, and the rest only return to the main menu. Other
                    // boards also hide a showing screen advert before returning.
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
                    break;

                case 49:
                case 78:
                case 79:
                case 80:
                case 312:
                    // Each of these IDs only re-reads and redraws the balance.
                    setBalance();
                    break;

                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    dismissAllDialog();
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

                case 74: //网络信号
                    // m_lParam1 selects the icon family (1 wifi, 9 ethernet, 0 mobile signal), and
                    // m_lParam2 picks the strength 1 to 4, with any other value giving the empty
                    // icon. m_lParam3 zero picks the plain icon, non-zero the _b variant. For
                    // example 1, 3, 0 selects ic_qs_wifi_full_3. Other m_lParam1 values leave the
                    // icon unchanged.
                    if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 == 1) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
                        } else if (cEventInfo.m_lParam2 == 2) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
                        } else if (cEventInfo.m_lParam2 == 3) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
                        } else if (cEventInfo.m_lParam2 == 4) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
                        } else {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
                        }
                    } else if (9 == cEventInfo.m_lParam1) {
                        main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
                    } else if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam2 == 1) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
                        } else if (cEventInfo.m_lParam2 == 2) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
                        } else if (cEventInfo.m_lParam2 == 3) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
                        } else if (cEventInfo.m_lParam2 == 4) {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
                        } else {
                            main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
                        }
                    }
                    break;

                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;

                case 77:
                    Log.d(TAG, "TIME=" + cEventInfo.m_lParam4);
                    // The event's text is only logged; the clock labels are redrawn from the
                    // system time by getWeekTime.
                    getWeekTime();
                    break;

                case 81:
                    initTitleBar();
                    break;

                case 90:
                    backMainMenu();
                    break;

                case 93:
                    // Acts only when isAliOpanFace is set: the out dialog is cancelled and the
                    // success prompt shown. The return skips the break, with the same effect.
                    if (isAliOpanFace) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(cEventInfo);
                        return;
                    }
                    break;

                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;

                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
                    break;

                case 107:
                    replenishWithOnekey(cEventInfo.m_lParam1);
                    break;

                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;

                case 110:
                    // On boards other than 14, 15, 22 and 25, board 10 shows result status 2 for
                    // the selected slot, and the rest show the shared out dialog with the
                    // "shipping" text. The four listed boards get a new ShipmentOutFinishDialog
                    // instead.
                    if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                            && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[10].equals(TcnShareUseData.getInstance().getBoardType())) {
                            Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                            showDialogResult(2, pCoil_info.getCoil_id());
                            break;
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        }
                        m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                        m_OutDialog.show();
                        break;
                    }
                    new ShipmentOutFinishDialog(m_MainActivity).show();
                    break;

                case 130:
                    break;

                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;

                case 158:
                    // Slot numbers below 1000 use the "slot fault" prefix, and 1000 or more use
                    // the "slot error" prefix. For example 12 gives the fault text and 1005 the
                    // error text, each followed by the code from m_lParam2.
                    if (cEventInfo.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                case 170:
                    // USB copy events come in start/finish pairs. A start event creates the
                    // progress dialog lazily and shows the start text. Its finish event shows
                    // success when m_lParam1 is 1, failure otherwise, and then dismisses it.
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                case 171:
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 172:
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
                case 174:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                case 175:
                    // Unlike the other finish events, a config read result is shown but the dialog
                    // is not dismissed here; event 178 dismisses it.
                    if (m_upProgress != null) {
                        if (cEventInfo.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                        }
                    }
                    break;
                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    // The start text for a config change is followed by the number in m_lParam1.
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
                    break;
                case 177:
                    // The save step is shown only if a progress dialog was already opened by event
                    // 176.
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
                case 280:
                case 318:
                case 319:
                case 320:
                case 337:
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 191: {
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(cEventInfo.m_lParam4);
                    }
                }
                break;

                //售货机升级处理
                case 251:
                case 729:
                    // Both IDs close the activity outright.
                    m_MainActivity.finish();
                    break;

                case 257:
                    // Shows the shared out dialog with the "communicating, please wait" text and
                    // show time 20; event 258 dismisses it.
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

                case 265: {
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
                    }
                }
                break;

                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 310:
                case 311:
                    // The balance is redrawn, then the toast joins the amount text from m_lParam4
                    // with the configured unit price string.
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;

                case 313:
                    // m_lParam1 -1 gives the coin-back toast and 0 shows the event's own text; any
                    // other value shows nothing.
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;

                case 314:
                    if (cEventInfo.m_lParam1 == -1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
                    } else if (cEventInfo.m_lParam1 == 0) {
                        // Unlike 313, an empty message on status 0 falls back to the "coin back
                        // success" string.
                        if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;

                case 380: //升降机状态
                    // m_lParam1 is a sub-status. 3 asks the customer to take goods (board 10 uses
                    // result status 5 instead). 1 closes the loading and success dialogs, or with
                    // isAliOpanFace shows result 5 and returns.
                    if (cEventInfo.m_lParam1 == 3) {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[10].equals(TcnShareUseData.getInstance().getBoardType())) {
                            Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                            showDialogResult(5, pCoil_info.getCoil_id());
                        } else {
                            takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
                        if (isAliOpanFace) {
                            showResult(5, "", 1);
                            return;
                        }
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.dismiss();
                        }
                        if (m_shopSuccessDialog != null) {
                            m_shopSuccessDialog.dismiss();
                        }
                    } else if (cEventInfo.m_lParam1 == 8) {
                        // Sub-status 8 on boards other than 14, 15, 22 and 25 closes the pay
                        // dialog and shows the out dialog. Its text comes from m_lParam4 and its
                        // remaining-time countdown from m_lParam3, and media ads are started
                        // alongside.
                        String boardType = TcnShareUseData.getInstance().getBoardType();
                        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
                                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
                                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
                                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
                            TcnVendIF.getInstance().getSelectCoilInfo();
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
                    } else if (cEventInfo.m_lParam1 == 7) {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                        } else {
                            // Sub-status 7 only switches to the "heating" text when the out dialog
                            // already exists and is hidden; otherwise it changes nothing.
                            if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                                m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                                m_OutDialog.show();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 9) {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
                            TcnVendIF.getInstance().getSelectCoilInfo();
                        } else {
                            if (m_OutDialog != null) {
                                // Sub-status 9 clears the countdown by passing 0 and an empty
                                // label before showing the new text.
                                m_OutDialog.setSyTime(0, "");
                                m_OutDialog.setText(cEventInfo.m_lParam4);
                                m_OutDialog.show();
                            }
                        }
                    } else if (cEventInfo.m_lParam1 == 15) {
                        // Sub-statuses 15, 16, 17, 18 and 20 map to result statuses 1, 2, 3, 4 and
                        // 5, each shown for the currently selected slot.
                        Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                        showDialogResult(1, pCoil_info.getCoil_id());
                    } else if (cEventInfo.m_lParam1 == 16) {
                        Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                        showDialogResult(2, pCoil_info.getCoil_id());
                    } else if (cEventInfo.m_lParam1 == 17) {
                        Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                        showDialogResult(3, pCoil_info.getCoil_id());
                    } else if (cEventInfo.m_lParam1 == 18) {
                        Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                        showDialogResult(4, pCoil_info.getCoil_id());
                    } else if (cEventInfo.m_lParam1 == 20) {
                        Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                        showDialogResult(5, pCoil_info.getCoil_id());
                    }
                    break;

                case 400:
                    // Both events reuse the loading dialog only if it exists. 400 clears the load
                    // text, 401 marks a shipment failure and also closes the pay and result
                    // dialogs.
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;

                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    dismissResult();
                    break;

                case 433:
                    // m_lParam1 -1 cancels the loading dialog and shows the out dialog numbered
                    // with m_lParam2 at show time 10. Any other value cancels the out dialog and
                    // shows the loading dialog titled with m_lParam2 at show time 2.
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
                            m_LoadingDialog.setTextSize(TcnVendIF.getInstance().getShipDialogTextSize());
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;

                case 461:
                    // The card events only toast. 463 prefixes the balance label, and 464 also
                    // returns to the main menu first.
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                    break;
                case 462:
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
                    break;

                case 470:
                    // Only a -1 status is reported; other values are ignored.
                    if (-1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
                    }
                    break;

                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    // Tells the user to confirm, then passes m_lParam4 to UICommon's permission
                    // request.
                    UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
                    break;

                case 701:
                    showCar();
                    break;
                case 702:
                    setCarnum(cEventInfo.m_lParam2);
                    break;
                case 705:
                    dismissGoodsCar();
                    break;
                case 706:
                    // Hands the current index in m_lParam1 to switchText, which posts the next 706
                    // event, keeping the text rotation loop running.
                    switchText(cEventInfo.m_lParam1);
                    break;
                case 707:
                    setBitmapRight();
                    break;
                case 708:
                    break;
                case 709:
                    setBitmapGouwu();
                    break;

                case 725:
                // Keypad events are forwarded to both the verify dialog and the verify fragment.
                // Whichever of them currently exists receives the clear, input, cancel, confirm or
                // output text call.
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

                case 800:
                    refresh();
                    break;

                case 815:
                    // The ship-succeeded flag is reset before the success prompt, so backMainMenu
                    // can later close the pay dialog again.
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
                    // Unlike 900, the number in m_lParam1 becomes the dialog text, while m_lParam4
                    // is used only when the dialog is first created.
                    m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
                    m_OutDialog.show();
                    break;

                case 902:
                    takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                    break;

                case 903:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.dismiss();
                    }
                    break;

                case 1001: //取货状态
                    // Follows the same sub-status rules as event 380 for status 3 and 1. Here
                    // status 1 also closes the pay and result dialogs, status 10 is ignored and
                    // status 11 only closes them.
                    if (cEventInfo.m_lParam1 == 3) {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[10].equals(TcnShareUseData.getInstance().getBoardType())) {
                            Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                            showDialogResult(5, pCoil_info.getCoil_id());
                        } else {
                            takeAwayGoodsMenu(cEventInfo, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam1 == 10) {
                        break;
                    } else if (cEventInfo.m_lParam1 == 1) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
                        if (isAliOpanFace) {
                            showResult(5, "", 1);
                            return;
                        }
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.dismiss();
                        }
                        if (m_shopSuccessDialog != null) {
                            m_shopSuccessDialog.dismiss();
                        }
                        dismissResult();
                    } else if (cEventInfo.m_lParam1 == 11) {
                        dismissResult();
                    }
                    break;

                default:
                    addLister(cEventInfo);
                    break;
            }
        }
    }

    /**
     * 关闭全部弹框
     */
    private void dismissAllDialog() {
        // Skipped while the activity is finishing. The flag reset lets backMainMenu close the pay
        // dialog on the next return. The result dialog is not closed here; dismissResult handles
        // it.
        if (m_MainActivity.isFinishing()) {
            return;
        }
        UICommon.getInstance().setShipSuccessed(false);

        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (m_DialogPay != null) {
            m_DialogPay.dismiss();
        }
    }


    /**
     * 关闭弹框
     */
    private void dismissResult() {
        // Each dialog is closed only if it exists and is currently showing.
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            m_DialogPay.dismiss();
        }
        if (dialogResult != null && dialogResult.isShowing()) {
            dialogResult.dismiss();
        }
    }

    /**
     * 显示结果弹窗
     */
     void showDialogResult(int mStatus, int coilNumber) {
        // Other dialogs are closed first so the result dialog is the only one on screen. It is
        // built once and reused, showing the given status for the given slot number.
        dismissAllDialog();
        if (dialogResult == null) {
            dialogResult = new DialogResult(m_MainActivity);
        }
        dialogResult.show(mStatus, coilNumber);
    }

    /**
     * 显示选择支付类型的弹框
     */
    private void showDialogPay() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());
        // Nothing opens when shopping is hidden or the activity is finishing. Help and verify
        // dialogs are closed so the pay dialog appears alone.
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            return;
        }
        if (m_MainActivity.isFinishing()) {
            return;
        }
        if (m_DialogHelp != null) {
            m_DialogHelp.dismiss();
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.dismiss();
        }
        if (m_DialogPay != null) {
            // An existing pay dialog is only shown if not already showing; a missing one is
            // rebuilt with the shared listeners and shown.
            if (!m_DialogPay.isShowing()) {
                m_DialogPay.show();
            }
        } else {
            if (null == m_DialogPay) {
                m_DialogPay = new DialogPayCoffee(m_MainActivity);
                boolean isAli = isAliOpanFace;
                m_DialogPay.setOnDismissListener(m_DismissListener);
                m_DialogPay.setOnShowListener(m_ShowListener);
                m_DialogPay.show();
            }
        }

        String boardType = TcnShareUseData.getInstance().getBoardType();
        // On boards 14, 15, 22 and 25, with cash pay on and a selected slot whose heat time is
        // above zero, a heating choice dialog opens on top of the pay dialog.
        if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
                || TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
            Coil_info pCoil_info = TcnVendIF.getInstance().getSelectCoilInfo();
            if (TcnShareUseData.getInstance().isCashPayOpen() && pCoil_info.getHeatTime() > 0) {
                ChooseHeatingDialog chooseHeatingDialog = new ChooseHeatingDialog(m_MainActivity);
                chooseHeatingDialog.show();
            }
        }
    }

    private void showCar() {
    }

    /**
     * 设置车的数量
     */
    private void setCarnum(int carNum) {
    }

    /**
     * 删除购物车
     */
    private void dismissGoodsCar() {
        // Clears the shared shopping car data held by CommualCarData.
        CommualCarData.getInstall().cleanData();
    }

    @Override
    protected void OnHandShipping(int id_c) {
        // After the base handling, the balance is redrawn, since shipping may change it.
        super.OnHandShipping(id_c);
        setBalance();
    }


    /**
     * 设置Fragment
     */
    private void initFragment() {
        // Switches from the loading state to the goods area. Ads are hidden, the shimmer is
        // stopped and hidden, and m_bHasData is set so later event 1 calls do not rebuild the
        // fragments.
        hideMediaAd();
        if (m_Shimmer != null && m_Shimmer.isAnimating()) {
            m_Shimmer.cancel();
        }
        m_ShimmerTextView.setVisibility(View.GONE);

        m_bHasData = true;
        /** 有无货道 显示/隐藏Fragment */
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (null != m_fragmentSelection) {
                fragmentTransaction.show(m_fragmentSelection).commit();
            }
        } else {
            // In verify mode the function bar is hidden unless the device locale's country is
            // "CN", and the keyboard button is marked selected.
            if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                m_function_bar_layout.setVisibility(View.GONE);
            }
            selectKeyboard();
            if (null != m_fragmentVerify) {
                fragmentTransaction.show(m_fragmentVerify).commit();
            }
        }
    }

    /**
     * 这里是循环播放右侧滚动文本广告
     *
     * @param switchCount
     */
    private void switchText(int switchCount) {

        // Cycles through the advert text's lines. With "A\nB\nC" (length 3), an incoming -1 gives
        // 0, then 1, then 2, and 2 (at least length - 1) wraps back to 0. Text without a newline
        // always gives index 0 with length 1. Empty text keeps the incoming index with length 0,
        // and the next event is still posted.
        String advertText = TcnShareUseData.getInstance().getAdvertText();

        int length = 0;
        int nowCount = switchCount;
        if (!TextUtils.isEmpty(advertText)) {
            advertText = advertText.trim();
            String[] strAdvertTexts = null;
            if (advertText.contains("\n")) {
                strAdvertTexts = advertText.split("\n");
            }

            if (strAdvertTexts != null && strAdvertTexts.length > 0) {
                length = strAdvertTexts.length;
                if (switchCount >= length - 1) {
                    nowCount = 0;
                } else {
                    nowCount = switchCount + 1;
                }
            } else {
                nowCount = 0;
                length = 1;
            }
        }

        //效果循环
        TcnVendIF.getInstance().sendMsgToUIDelay(706, nowCount, length, -1, 10000, null);

    }

    public void getWeekTime() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // The formatted string has three parts joined by "-": weekday name, yyyy/MM/dd and HH:mm.
        // After splitting, the time goes to timeHour, and the date above the weekday goes to
        // timeData. The default locale decides the weekday name.
        SimpleDateFormat format = new SimpleDateFormat("EEEE-yyyy/MM/dd-HH:mm");
        String[] strings = format.format(date).split("-");

        timeHour.setText(strings[2]);
        timeData.setText(strings[1]+"\n"+strings[0]);
    }

    /**
     * 设置背景广告
     */

    public void setBackgroundBitmap() {
        // A null bitmap leaves the current background of the goods layout unchanged.
        Bitmap pBackgroundBitmap = TcnVendIF.getInstance().getBackgroundBitmap();
        if (pBackgroundBitmap != null) {
            // 设置界面背景
            m_GoodsLayout.setBackground(new BitmapDrawable(pBackgroundBitmap));
        }
    }


    protected void setBitmapGouwu() {

    }

    private void setBitmapRight() {
    }

    protected void initTextAd() {
    }

    /**
     * 播放滚动广告
     */
    private void playRvScroll() {
    }

    /**
     * 暂停滚动广告
     */
    private void pauseRvScroll() {
    }


    private void setPlayImage() {
        // Image adverts are suppressed only when screen protect is on, the standby image is full
        // screen, the screen itself is not full screen, and a screen advert is already showing.
        boolean bPlayImage = true;

        if (TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen() && !TcnShareUseData.getInstance().isFullScreen()) {
            if (UICommon.getInstance().isScreenAdvertShowing()) {
                bPlayImage = false;
            }
        }


        // Returns when the advert surfaces were released by onDestroy.
        if (null == m_surface_advert_video || null == m_surface_advert_image) {
            return;
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerInfo("ShopUITypeCoffee", "setPlayImage bPlayImage: " + bPlayImage);
        // When allowed, the video surface is hidden and the image surface ends visible, so only
        // the image advert occupies the area.
        if (bPlayImage) {
            boolean bPlaying = TcnVendIF.getInstance().isPlaying();

            if (!bPlaying) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    private void setPlayVideo() {
        // Mirrors setPlayImage with the roles swapped: the same suppression test, then the image
        // surface is hidden and the video surface ends visible.
        boolean bPlayVideo = true;

        if (TcnShareUseData.getInstance().isShowScreenProtect()
                && TcnShareUseData.getInstance().isStandbyImageFullScreen() && !TcnShareUseData.getInstance().isFullScreen()) {
            if (UICommon.getInstance().isScreenAdvertShowing()) {
                bPlayVideo = false;
            }
        }

        if (null == m_surface_advert_video || null == m_surface_advert_image) {
            return;
        }
        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }

        if (null != m_surface_standby_image) {
            m_surface_standby_image.setVisibility(View.GONE);
        }
        TcnVendIF.getInstance().LoggerInfo("ShopUITypeCoffee", "setPlayImage bPlayVideo: " + bPlayVideo);
        if (bPlayVideo) {
            boolean bPlaying = TcnVendIF.getInstance().isPlaying();

            if (!bPlaying) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMediaAd() {
        super.showMediaAd();
        // Standby adverts need screen protect on and must not already be showing. While the pay
        // dialog is open, ad media is only re-requested and the standby screen is not shown.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        if (null != m_DialogPay && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
            return;
        }

        // UICommon's flag is set last, so isScreenAdvertShowing reports true only after the
        // standby advert has been requested.
        setStandbyAdvert(true);
        playRvScroll();
        UICommon.getInstance().setScreenAdvertShow(true);

    }

    @Override
    public void hideMediaAd() {
        // The standby advert is hidden first, then ad media is requested with 1 even when screen
        // protect is off, because hideMediaAdNotRestart returns early in that case.
        super.hideMediaAd();
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAd");
        hideMediaAdNotRestart();
        pauseRvScroll();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    private void hideMediaAdNotRestart() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
        // Without screen protect there is no standby advert to stop, so neither the player nor
        // UICommon's flag is touched.
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }

        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    @Override
    protected void setStandbyAdvert(boolean bShowRlStandby) {
        // The work is posted through the goods layout so it runs on the UI thread after pending
        // layout. On a full screen the standby screen is simply shown or hidden, and stopping
        // standby playback comes before hiding it.
        boolean bFullScreen = TcnShareUseData.getInstance().isFullScreen();
        if (bFullScreen) {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (bShowRlStandby) {
                        showScree();
                    } else {
                        TcnVendIF.getInstance().stopPlayStandbyAdvert();
                        hideScree();
                    }
                }
            });
        } else {
            m_GoodsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // On a non-full screen with a full-screen standby image, the normal advert
                    // surfaces are stopped and hidden while standby shows, and made visible again
                    // when it hides. The scrolling advert is updated to match.
                    if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShowRlStandby);
                        if (bShowRlStandby) {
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
                        showOrHideRv(bShowRlStandby);
                    } else {
                        if (bShowRlStandby) {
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

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A fragment transaction is prepared on every click, but it is committed only on the
            // keyboard path in verify mode. Any exception finishes the activity and is then
            // logged.
            int id = v.getId();

            try {
                FragmentTransaction fragmentTransaction = getFragmentTransaction();
                if (id == R.id.function_bar_btn_car) {
                    showCar();
                } else if (id == R.id.function_bar_btn_keyboard) {
                    // In selection mode the keyboard button opens the verify dialog, built once
                    // with the shared listeners. In verify mode it shows the verify fragment in
                    // goods_frame and highlights the button.
                    if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    } else {
                        fragmentTransaction.show(m_fragmentVerify).commit();
                        selectKeyboard();
                    }
                } else if (id == R.id.function_bar_btn_help) {
                    // The help dialog is built once and reused; event 75 refreshes it while it
                    // exists.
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

    private void selectKeyboard() {
        // Marks the keyboard button as selected and recolours its text with app_layout1; does
        // nothing after onDestroy has nulled the button.
        if (m_ButtonKeyboard == null) {
            return;
        }
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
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

    private void removeFragment() {
        FragmentTransaction ft = null;
        // Does nothing unless a fragment manager was obtained by getFragmentTransaction; both held
        // fragments are removed in one committed transaction.
        if (null != m_fragmentManager) {
            ft = m_fragmentManager.beginTransaction();
            if (null != ft) {
                if (null != m_fragmentSelection) {
                    ft.remove(m_fragmentSelection);
                }
                if (null != m_fragmentVerify) {
                    ft.remove(m_fragmentVerify);
                }
                ft.commit();
            }
        }
    }

    /**
     * Used by initFragment and the button listener. It stores the activity's fragment manager for
     * removeFragment, then builds an uncommitted transaction that adds a fresh fragment for the
     * current mode when none is attached. The caller must commit.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && TcnShareUseData.getInstance().isShowShopping()) {
            if (null == m_fragmentSelection) {
                m_fragmentSelection = new FragmentSelectionCoffee();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);

            } else if (!m_fragmentSelection.isAdded()) {
                fragmentTransaction.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionCoffee();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);

            }
        } else {
            if (null == m_fragmentVerify) {
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            } else if (!m_fragmentVerify.isAdded()) {
                fragmentTransaction.remove(m_fragmentVerify);
                m_fragmentVerify = new FragmentVerify();
                fragmentTransaction.add(R.id.goods_frame, m_fragmentVerify);
            }
        }
        return fragmentTransaction;
    }

    private void DisplayError(int resourceId) {
        // Builds a modal alert with the prompt title and the given message resource. Pressing OK
        // sends message 206 with -1 arguments through AppToComControl.
        AlertDialog.Builder build = new AlertDialog.Builder(m_MainActivity);
        build.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        build.setMessage(resourceId);
        build.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }
}
