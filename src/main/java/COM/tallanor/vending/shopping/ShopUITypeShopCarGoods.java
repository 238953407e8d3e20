/*
 * Drives the shopping-cart variant of the vending machine's main screen: it loads the layout,
 * hands the title-bar views and the four advert surfaces to UICommon, and hosts a goods-selection
 * fragment inside the goods frame. Most runtime behaviour comes from VendListener, which TcnVendIF
 * calls with numbered events; each event ID maps to a toast, a dialog update, a balance refresh, a
 * network icon, a keyboard action or a call into the selection fragment, and unlisted IDs go to
 * addLister. The lifecycle order matters: initCreatView finds views and registers the listener,
 * onResume registers again and builds the fragment once coil data exists, onPause unregisters and
 * drops the fragments, and onDestroy releases dialogs and views. Dialog fields are created lazily
 * and then reused, so most handlers change the text and display time of an existing instance
 * instead of building a new one.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.ShopSuccessDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.DialogPay;
import com.tallanor.vending.dialog.ShipTipsDialog;
import com.tallanor.vending.dialog.ShippingDialog;
import com.tallanor.vending.dialog.faceResult.ResultAliDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen controller used as a single shared instance through getInstance. Fields such as
 * m_MainActivity, m_DialogPay, main_signal, the advert SurfaceViews, mResultDialog and
 * isAliOpanFace are not declared here, so they are inherited from ShopUIBase along with helpers
 * like addLister, showScree and hideScree.
 */
public class ShopUITypeShopCarGoods extends ShopUIBase {
    private static final String TAG = "ShopUITypeShopCarGoods";
    /**
     * The one lazily built instance. onDestroy clears its view and dialog fields but never this
     * reference, so a later initCreatView runs on the same object and its remaining state.
     */
    private static ShopUITypeShopCarGoods m_Instance;
    /**
     * Static count of alive coils. onResume reads it from TcnVendIF and event 1 overwrites it with
     * m_lParam1; onResume uses a count of zero or less to put off building the fragment.
     */
    private static int m_listData_count = 0;
    private TextView m_TextSurfaceView;//轮播文字
    private ShopSuccessDialog m_shopSuccessDialog;

    /**
     * synchronized so that two threads calling at once cannot both see null and each create an
     * instance.
     */
    public static synchronized ShopUITypeShopCarGoods getInstance() {
        if (m_Instance == null) {
            m_Instance = new ShopUITypeShopCarGoods();
        }
        return m_Instance;
    }

    private FragmentManager m_fragmentManager;
    private FragmentSelectionShopcarV2 m_fragmentSelection;
    private FragmentVerify m_fragmentVerify;
    /**
     * Tells whether initFragment has run since the last onResume. onResume resets it to false, and
     * event 1 builds the fragment while it is false and only refreshes the fragment once it is
     * true.
     */
    private boolean m_bHasData = false;

    private TextView m_main_balance = null;
    private TextView m_main_temperature = null;
    private TextView m_main_time = null;
    private ShimmerTextView m_ShimmerTextView = null;
    private Shimmer m_Shimmer = null;

    private RelativeLayout m_GoodsLayout = null;
    private FrameLayout m_goods_frame = null;
    private LinearLayout m_function_bar_layout = null;
    private TextView m_main_machine_id = null;

    private TcnImageView main_advert_right = null;//右侧图片

    private Button m_ButtonKeyboard = null;
    private Button m_ButtonHelp = null;
    private OutDialog m_OutDialog = null;
    private LoadingDialog m_LoadingDialog = null;
    private DialogVerify m_DialogVerify = null;
    private DialogHelp m_DialogHelp = null;
    private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;
    private UsbProgressDialog m_upProgress;
    private TextSwitcher m_TextSwitcher = null;

    /**
     * Last network event (ID 74). It is kept so that onResume can redraw the signal icon after a
     * pause, before any new network event comes in.
     */
    private VendEventInfo netWorkState;
    /**
     * Cast from m_lParam3 of event 130; in this class it is only written to the log.
     */
    private int residueGoods;

    /**
     * One-shot flag. Event 704 sets it just before showDialogPay, and showDialogPay and
     * shokeyBoardPay each clear it when they act on it, so it never stays set across two pay
     * requests.
     */
    private boolean iskeyBoarPay = false;

    /**
     * Each listener is built once per instance. Because the screen is a singleton, the same
     * VendListener object is registered in initCreatView and onResume and unregistered in onPause
     * and onDestroy.
     */
    private ButtonClickListener m_ClickListener = new ButtonClickListener();
    private PayDismissListener m_DismissListener = new PayDismissListener();
    private PayShowListener m_ShowListener = new PayShowListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * Builds the view tree and ties it to the shared controllers. It must run before onResume,
     * because almost every other method reads the view fields set here and returns early or does
     * nothing while they are null.
     */
    @Override
    void initCreatView(final MainAct activity) {
        // setContentView has to come first: every findViewById below looks in this layout, and a
        // view that is missing from it leaves its field null.
        activity.setContentView(R.layout.app_goods_layout_shopcarv2);
        TcnVendIF.getInstance().hideSystemBar();

        m_main_machine_id = (TextView) activity.findViewById(R.id.title_bar_machine_id);
        m_main_balance = (TextView) activity.findViewById(R.id.title_bar_balance);
        m_main_temperature = (TextView) activity.findViewById(R.id.title_bar_temperature);
        m_main_time = (TextView) activity.findViewById(R.id.title_bar_time);
        main_signal = (ImageView) activity.findViewById(R.id.title_bar_signal);
        initTitleBar();
        // Fresh list for the batch of shipping results that checkShipList collects; checkShipList
        // also replaces it at the start of each batch.
        vendEventInfos = new ArrayList<>();

        m_main_machine_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 获取 view
        m_surface_advert_video = (SurfaceView) activity.findViewById(R.id.advert_video);
        // Each surface is passed to UICommon, which uses it for playback. onDestroy removes the
        // same four surfaces from UICommon in matching pairs before it nulls the fields.
        UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
        m_surface_advert_image = (SurfaceView) activity.findViewById(R.id.advert_image);
        UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
        m_surface_standby_video = (SurfaceView) activity.findViewById(R.id.advert_video_standby);
        UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
        m_surface_standby_image = (SurfaceView) activity.findViewById(R.id.advert_image_standby);
        UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
        //右侧图片
        main_advert_right = (TcnImageView) activity.findViewById(R.id.main_advert_right);

        m_GoodsLayout = (RelativeLayout) activity.findViewById(R.id.goods_frame_layout);
        m_goods_frame = (FrameLayout) activity.findViewById(R.id.goods_frame);
        m_function_bar_layout = (LinearLayout) activity.findViewById(R.id.main_function_bar_layout);

        m_ButtonKeyboard = (Button) activity.findViewById(R.id.function_bar_btn_keyboard);
        // Buttons are null-checked because the layout may not contain them; later code such as
        // initView and selectKeyboard relies on the same fields.
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(m_ClickListener);

        }
        m_ButtonHelp = (Button) activity.findViewById(R.id.function_bar_btn_help);
        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(m_ClickListener);
        }

        m_ShimmerTextView = (ShimmerTextView) activity.findViewById(R.id.goods_shimmer_tv_loading);
        // The shimmer animates the loading text while no goods are shown; initFragment cancels it
        // and hides the text once coil data is there.
        m_Shimmer = new Shimmer();
        m_Shimmer.setDuration(3000);
        m_Shimmer.start(m_ShimmerTextView);

        m_TextSwitcher = (TextSwitcher) activity.findViewById(R.id.main_text_switcher);
        if (m_TextSwitcher != null) {
            // The factory makes each TextView that the switcher swaps between for the rotating
            // advert text from switchText: red, centred, and sized by UICommon's TextSwitcher
            // setting in dip units.
            m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView t = new TextView(activity);
                    t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
                    t.setTextColor(0xFFFF0000);
                    t.setGravity(Gravity.CENTER);
                    return t;
                }
            });
        }

        // The listener goes live here so that events sent before the first onResume are handled
        // too; onResume registers it again and onPause and onDestroy unregister it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        showQuickSetupGuide();

        TcnVendIF.getInstance().registerListener(m_vendListener);
        m_bHasData = false;
        initView();
        m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
        // An empty branch is deliberate control flow here: with no coils yet, nothing is built and
        // the later event 1 does the work.
        if (TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <= 0 || TcnVendIF.getInstance().getAliveCoil().isEmpty()) {

        } else {
            initFragment();
        }

        // Replays the last network event so the signal icon is correct right after resuming, even
        // if no new network event arrives.
        if (netWorkState != null) {
            changeNetWork(netWorkState);
        }
    }

    /**
     * Event 707. When TcnVendIF has a right-side bitmap it is shown. When there is none and isZh
     * reports false, the bitmap is cleared and an English mipmap is used as the background; when
     * isZh reports true, the view keeps whatever image it already had.
     */
    private void setBitmapRight() {
        if (null != main_advert_right) {

            if (null != TcnVendIF.getInstance().getRightBitmap()) {
                main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
            } else {

                //判断中文环境设置默认图
                if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
                    main_advert_right.setImageBitmap(null);
                    main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
                }
            }
        }
    }

    /**
     * Writes the machine ID after a localized prefix. It runs during creation and again on event
     * 81 so the title follows changes to the stored ID.
     */
    protected void initTitleBar() {
        if (m_main_machine_id != null) {
            m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
        }
    }

    /**
     * Needs both m_TextSurfaceView and the function bar; if either is null it returns before
     * touching m_ButtonKeyboard. It sets the keyboard label from stored settings and hides the
     * whole function bar when isShowShopping is false. No line here sets the bar back to VISIBLE.
     */
    protected void initView() {
        if (m_TextSurfaceView == null || m_function_bar_layout == null) {
            return;
        }

        m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
        m_TextSurfaceView.setVisibility(View.VISIBLE);

        if (!TcnShareUseData.getInstance().isShowShopping()) { //不显示购物车
            m_function_bar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Events 36 and 260 reload the advert text; nothing happens while m_TextSurfaceView is null.
     */
    protected void initTextAd() {
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
        }
    }

    /**
     * Returns the screen to its idle state on events 48, 90 and 464: it refreshes the balance,
     * takes the fragment manager again from the activity, and dismisses the out, loading and
     * success dialogs if they exist. Pay, help and verify dialogs are left for dismissAllDialog.
     */
    private void backMainMenu() {
        setBalance();
        m_fragmentManager = m_MainActivity.getFragmentManager();
        m_fragmentManager.beginTransaction();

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
     * Shows the balance line only when TcnVendIF reports a positive number. For example "0.00"
     * parses to 0 and hides the line, while "2.5" shows the prefix followed by 2.5. A non-numeric
     * string makes Double.valueOf throw NumberFormatException, which is not caught here.
     */
    private void setBalance() {
        if (m_main_balance == null) {
            return;
        }

        String sBalance = TcnVendIF.getInstance().getBalance();
        if (sBalance != null && sBalance.length() > 0 && Double.valueOf(sBalance) > 0) {
            m_main_balance.setVisibility(View.VISIBLE);
            // The text reads getBalance a second time instead of using sBalance, so it shows the
            // value current at this moment.
            m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance)
                    + TcnVendIF.getInstance().getBalance());
        } else {
            m_main_balance.setVisibility(View.GONE);
        }
    }

    /**
     * Event 380 with sub-code 3. It closes the out dialog, then shows the loading dialog with the
     * shipment-success text. An empty or null msg, or a count below 1, falls back to the standard
     * pick-up title; otherwise msg becomes the title. For example count 2 with msg "Door 1" uses
     * "Door 1", and count 0 with the same msg uses the standard title.
     */
    private void takeAwayGoodsMenu(int count, String msg) {
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
            TcnVendIF.getInstance().LoggerDebug(TAG, "--takeAwayGoodsMenu 出货成功-- ");
        }
        if (msg == null || msg.length() < 1 || count < 1) {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success)
                        , m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
        } else {
            if (m_LoadingDialog == null) {
                m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), msg);
            } else {
                m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                m_LoadingDialog.setTitle(msg);
            }
        }
        // The display time is set on every call, so a dialog reused from an earlier shorter notice
        // still stays up for this value.
        m_LoadingDialog.setShowTime(60);
        m_LoadingDialog.show();
    }

    /**
     * Event 71. Playback is blocked only when all four hold: the screen is not full-screen, screen
     * protection is on, the standby image is full-screen, and a screen advert is already showing.
     * In that case the call changes nothing, so the standby advert stays on top. setPlayVideo
     * applies the same test to the video surface.
     */
    private void setPlayImage() {

        boolean bPlayImage = true;

        if (!TcnShareUseData.getInstance().isFullScreen()
                && TcnShareUseData.getInstance().isShowScreenProtect()) {
            if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                bPlayImage = false;
            }
        }

        // Either advert surface missing (before initCreatView or after onDestroy) ends the call,
        // but only after the blocking test, which reads settings alone.
        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
        if (bPlayImage) {
            // When nothing is playing, the image surface is set to GONE and then to VISIBLE a few
            // lines below within the same call.
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_image.setVisibility(View.GONE);
            }
            m_surface_advert_video.setVisibility(View.GONE);
            m_surface_advert_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Events 66 and 72. The same test as setPlayImage, with the roles swapped: the image surface
     * is hidden and the video surface shown, unless the full-screen standby image is up.
     */
    private void setPlayVideo() {

        boolean bPlayVideo = true;

        if (!TcnShareUseData.getInstance().isFullScreen()
                && TcnShareUseData.getInstance().isShowScreenProtect()) {
            if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
                bPlayVideo = false;
            }
        }

        if (m_surface_advert_video == null) {
            return;
        }
        if (m_surface_advert_image == null) {
            return;
        }

        TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
        if (bPlayVideo) {
            if (!TcnVendIF.getInstance().isPlaying()) {
                m_surface_advert_video.setVisibility(View.GONE);
            }
            m_surface_advert_image.setVisibility(View.GONE);
            m_surface_advert_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Event 73. A null background bitmap leaves the current background unchanged. m_GoodsLayout is
     * used without a null check, so this relies on initCreatView having run.
     */
    public void setBackgroundBitmap() {
        Bitmap bit = TcnVendIF.getInstance().getBackgroundBitmap();
        if (bit != null) {
            Drawable drawable = new BitmapDrawable(bit);
            m_GoodsLayout.setBackground(drawable);
        }
    }

    protected void setBitmapGouwu() {

    }

    /**
     * Used only on the large-screen keyboard path, where the keyboard is an inline fragment: the
     * button is marked selected and recoloured to show it is open.
     */
    private void selectKeyboard() {
        if (m_ButtonKeyboard == null) {
            return;
        }
        m_ButtonKeyboard.setSelected(true);
        m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
    }

    /**
     * Removes both fragments in a single committed transaction. It does nothing when the manager
     * is null, which is the state after onPause or onDestroy has cleared it, so it must run before
     * those fields are nulled.
     */
    private void removeFragment() {
        if (m_fragmentManager != null) {
            FragmentTransaction ft = m_fragmentManager.beginTransaction();
            if (ft == null) {
                return;
            }

            if (m_fragmentSelection != null) {
                ft.remove(m_fragmentSelection);
            }
            if (m_fragmentVerify != null) {
                ft.remove(m_fragmentVerify);
            }

            ft.commit();
        }
    }

    /**
     * Returns a new, uncommitted transaction in which the selection fragment is added to the goods
     * frame if it does not exist yet or is no longer added; in that second case the old instance
     * is removed and replaced by a new one. Afterwards m_fragmentSelection is always non-null.
     * Callers decide whether to commit.
     */
    private FragmentTransaction getFragmentTransaction() {
        m_fragmentManager = m_MainActivity.getFragmentManager();
        FragmentTransaction ft = m_fragmentManager.beginTransaction();
        if (m_fragmentSelection == null) {
            m_fragmentSelection = new FragmentSelectionShopcarV2();
            ft.add(m_goods_frame.getId(), m_fragmentSelection);
        } else {
            if (!(m_fragmentSelection.isAdded())) {
                ft.remove(m_fragmentSelection);
                m_fragmentSelection = new FragmentSelectionShopcarV2();

                ft.add(m_goods_frame.getId(), m_fragmentSelection);
            }
        }
        return ft;
    }

    /**
     * Handles the function-bar buttons. A transaction is built before the button ID is checked, so
     * each click also makes sure the selection fragment is present. Any exception in this path
     * finishes the activity after logging.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int nId = v.getId();
            try {
                FragmentTransaction ft = getFragmentTransaction();
                if (R.id.function_bar_btn_car == nId) {
                    // the cart button has no action here
                } else if (R.id.function_bar_btn_keyboard == nId) {
                    // The second entry of SCREEN_INCH selects the inline keyboard fragment; any
                    // other screen size uses the DialogVerify popup.
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                        if (m_fragmentVerify == null) {
                            m_fragmentVerify = new FragmentVerify();
                        }
                        // Adding a fragment that is already added makes FragmentTransaction throw
                        // IllegalStateException, which the catch below turns into finishing the
                        // activity, so the fragment is added only once and then just shown.
                        if (!m_fragmentVerify.isAdded()) {
                            ft.add(m_goods_frame.getId(), m_fragmentVerify);
                        }
                        TcnVendIF.getInstance().LoggerError(TAG, "--键盘 if--");
                        ft.show(m_fragmentVerify).commit();

                        selectKeyboard();
                    } else {
                        TcnVendIF.getInstance().LoggerError(TAG, "--键盘 else--");
                        // The verify dialog is built once with the shared dismiss and show
                        // listeners, then reused; onDestroy detaches those listeners and
                        // deinitialises it.
                        if (m_DialogVerify == null) {
                            m_DialogVerify = new DialogVerify(m_MainActivity);
                            m_DialogVerify.setOnDismissListener(m_DismissListener);
                            m_DialogVerify.setOnShowListener(m_ShowListener);
                        }
                        m_DialogVerify.show();
                    }
                } else if (R.id.function_bar_btn_help == nId) {// 帮助
                    // Help dialog, created lazily like the verify dialog. Event 75 asks it to
                    // refresh while it exists.
                    if (m_DialogHelp == null) {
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

    /**
     * When the quick-setup guide setting is on, the device-info dialog is posted to the machine-ID
     * view's message queue, so it is shown on the UI thread after the current work finishes. The
     * dialog is reused across resumes, and event 265 passes text to its showReadMe.
     */
    protected void showQuickSetupGuide() {
        // 快速设置向导
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            if (m_main_machine_id != null) {
                m_main_machine_id.post(new Runnable() {
                    public void run() {
                        if (m_DialogSetDeviceInfo == null) {
                            m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
                        }
                        m_DialogSetDeviceInfo.show();
                    }
                });
            }
        }
    }

    /**
     * Event 705 clears the cart data held by CommualCarData.
     */
    private void dismissGoodsCar() {
        CommualCarData.getInstall().cleanData();
    }

    /**
     * Reached from events 455, 701 and 1403; here it only logs the slot.
     */
    private void showCar(int slot) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: " + slot);
    }

    /**
     * Swaps the loading shimmer for the goods fragment. m_bHasData is set before the commit, so
     * later event-1 notices only refresh the fragment. getFragmentTransaction always leaves
     * m_fragmentSelection non-null, so the show-and-commit below is reached. m_ShimmerTextView is
     * used without a null check, so this needs initCreatView to have run.
     */
    private void initFragment() {
        if (null != m_Shimmer && m_Shimmer.isAnimating()) {
            m_Shimmer.cancel();
        }
        m_ShimmerTextView.setVisibility(View.GONE);
        FragmentTransaction transaction = getFragmentTransaction();
        m_bHasData = true;
        TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);
        if (m_fragmentSelection != null) {
            transaction.show(m_fragmentSelection).commit();
        }


    }

    /**
     * Shows the next advert line and schedules the following one. With text "A\nB\nC" and re=0, r
     * becomes 1 and "B" is shown; with re=2, r wraps to 0 and "A" is shown. Text with no newline
     * is shown whole with r=0 and max=1. Empty text changes nothing, and re and a max of 0 are
     * passed on. Event 706 feeds m_lParam1 back in, which keeps the rotation going.
     */
    private void switchText(int re) {
        if (null == m_TextSwitcher) {
            return;
        }
        int max = 0;
        String text = TcnShareUseData.getInstance().getAdvertText();
        String[] content = null;
        int r = re;
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
            // The text is split only if it contains a newline. Without one, content stays null and
            // the else branch shows the trimmed text as a single line.
            if (text.contains("\n")) {
                content = text.split("\n");
            }
            if (null != content && content.length > 0) {
                max = content.length;
                // Advances one step and wraps at the last index. This means a rotation that starts
                // at 0 shows index 1 first.
                r = r >= (content.length - 1) ? 0 : ++r;
                m_TextSwitcher.setText(content[r]);
            } else {
                m_TextSwitcher.setText(text);
                r = 0;
                max = 1;
            }
        }
        // posts the next text switch in 10 seconds
        TcnVendIF.getInstance().sendMsgToUIDelay(706, r, max, -1, 1000 * 10, null);
    }

    /**
     * Target size of the current batch of shipping results. A value of 0 means no batch is in
     * progress, and the next result starts a new batch.
     */
    int maxShipSize;
    /**
     * Number of results counted so far in the current batch; it is reset together with maxShipSize
     * when the batch completes.
     */
    int whenShipNum;
    /**
     * Results collected for ShipTipsDialog. A new list is made at the start of each batch, so a
     * dialog that got the previous list keeps it unchanged.
     */
    List<VendEventInfo> vendEventInfos;
    ShippingDialog shippingDialog;
    ShipTipsDialog shipTipsDialog;

    /**
     * Events 16 and 17 both come here, so a batch counts each result whatever its outcome. With a
     * ship list size of 3, the third result closes the shipping dialog, resets both counters and
     * opens the tips dialog with all three events. If the stored size is 0, each single result
     * completes a batch of one.
     */
    private void checkShipList(VendEventInfo info) {
        if (maxShipSize == 0) {
            vendEventInfos = new ArrayList<>();
            maxShipSize = TcnShareUseData.getInstance().getShipListSize();
        }
        whenShipNum++;
        vendEventInfos.add(info);
        // Uses >= rather than ==, so the batch still completes if the configured size is below the
        // count already reached.
        if (whenShipNum >= maxShipSize) {
            if (null != shippingDialog) {
                shippingDialog.dismiss();
            }

            maxShipSize = 0;
            whenShipNum = 0;
            shipTipsDialog = new ShipTipsDialog(m_MainActivity, vendEventInfos);
            shipTipsDialog.show();
        }
    }

    /**
     * Chooses the title-bar signal icon. When m_lParam3 is nonzero the "_b" variant of the same
     * icon is used. For wifi and mobile, levels 1 to 4 pick matching icons and any other level
     * picks the level-0 icon; for example type 0, level 3, m_lParam3 0 gives the mobile full-3
     * icon. Any type other than 0, 1 or 9 leaves the icon unchanged. main_signal is not
     * null-checked.
     */
    private void changeNetWork(VendEventInfo info) {
        // m_lParam1: 1 wifi, 9 ethernet, 0 mobile; m_lParam2: signal level
        if (1 == info.m_lParam1) {
            if (info.m_lParam2 == 1) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
                }
            } else if (info.m_lParam2 == 2) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
                }
            } else if (info.m_lParam2 == 3) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
                }
            } else if (info.m_lParam2 == 4) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
                }
            } else {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
                }
            }
        } else if (9 == info.m_lParam1) {
            if (info.m_lParam3 == 0) {
                main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
            } else {
                main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
            }
        } else if (0 == info.m_lParam1) {
            if (info.m_lParam2 == 1) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
                }
            } else if (info.m_lParam2 == 2) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
                }
            } else if (info.m_lParam2 == 3) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
                }
            } else if (info.m_lParam2 == 4) {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
                }
            } else {
                if (info.m_lParam3 == 0) {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
                } else {
                    main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
                }
            }
        }
    }

    /**
     * Event 15, run after dismissAllDialog. The cart is cleared and the loading dialog dismissed
     * first; then, if a shipping dialog is already showing, no second one is opened. A new dialog
     * gets the configured batch size, the same value checkShipList reads.
     */
    private void showShippingDialog() {
        if (null != m_fragmentSelection) {
            m_fragmentSelection.cleanCar();
        }
        if (null != m_LoadingDialog) {
            m_LoadingDialog.dismiss();
        }
        if (null != shippingDialog && (shippingDialog.isShowing())) {
            return;
        }
        shippingDialog = new ShippingDialog(m_MainActivity, TcnShareUseData.getInstance().getShipListSize());
        shippingDialog.show();
    }

    /**
     * Called while a slot is being vended. The pay dialog is dismissed only after
     * setCanRefund(false), so closing it cannot start a refund. If getCoilInfo finds no coil for
     * slot m_lParam1, the ad request and pay dismissal still happen but no out dialog is shown.
     */
    @Override
    protected void shipmenting(VendEventInfo info) {
        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
        if (m_DialogPay != null) {
            UICommon.getInstance().setCanRefund(false);
            m_DialogPay.dismiss();
        }
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(info.m_lParam1);
        if (null != coil_info) {
            // A non-empty m_lParam4 replaces the standard shipping text, and only on that path is
            // cleanData called on the dialog. Either way the number comes from the coil's
            // getOtherParam1 value.
            if (info.m_lParam4 != null && info.m_lParam4.length() > 0) {
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(m_MainActivity, coil_info.getOtherParam1(), info.m_lParam4);
                } else {
                    m_OutDialog.setText(info.m_lParam4);
                }
                m_OutDialog.cleanData();
            } else {
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(m_MainActivity, coil_info.getOtherParam1()
                            , m_MainActivity.getString(R.string.ui_base_notify_shipping));
                } else {
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                }

            }
            m_OutDialog.setNumber(coil_info.getOtherParam1());
            m_OutDialog.show();
        }

    }

    /**
     * Clears the cart and closes the pay dialog for each lastType. Only lastType 2 opens the
     * result dialog, which is created once and reused. shipSuccessTips passes 3, so for it this
     * method only clears the cart and dismisses the pay dialog.
     */
    @Override
    protected void showResult(int lastType, String orderNo, int result, FacePayInfo mUuserid) {
        if (null != m_fragmentSelection) {
            m_fragmentSelection.cleanCar();
        }

        if (null != m_DialogPay) {
            m_DialogPay.dismiss();
        }
        if (lastType == 2) {
            if (null == mResultDialog) {
                mResultDialog = new ResultAliDialog(m_MainActivity);
            }
            mResultDialog.show(lastType, orderNo, result, mUuserid);
        }
    }

    /**
     * Shows the success notice once goods are out. When isAliOpanFace is set, httpReund(true, ...)
     * is called first and its FacePayInfo is passed to showResult. Then the screen-size setting
     * picks between a ShopSuccessDialog (large screen) and the LoadingDialog, both reused when
     * they already exist.
     */
    @Override
    protected void shipSuccessTips(VendEventInfo info) {
        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }
        if (m_OutDialog != null) {
            m_OutDialog.cancel();
            TcnVendIF.getInstance().LoggerDebug(TAG, "--关闭A-- ");
        }
        if (isAliOpanFace && null != info) {
            showResult(3, "", 8,
                    AliFacePayControl.getInstall().httpReund(true, info.GetlParam1(), info.GetlParam5(), info.GetlParam7()));
        }
        // Large-screen path. The success dialog's display time is 3 on DATA_TYPE[1] or [44] when
        // isVersionMoreThan22 is false, 60 on those types otherwise, and 2 on any other data type.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            if (null != m_OutDialog) {
                m_OutDialog.cancel();
            }
            if (null != m_shopSuccessDialog) {
                m_shopSuccessDialog.cancel();
            }
            // Cancelled above, then created only if missing, so one instance is reused across
            // sales.
            if (null == m_shopSuccessDialog) {
                m_shopSuccessDialog = new ShopSuccessDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
            }
            String type0 = TcnShareUseData.getInstance().getTcnDataType();
            if (TcnConstant.DATA_TYPE[1].equals(type0) || TcnConstant.DATA_TYPE[44].equals(type0)) {
                if (!TcnVendIF.getInstance().isVersionMoreThan22()) {
                    m_shopSuccessDialog.setShowTime(3);
                } else {
                    m_shopSuccessDialog.setShowTime(60);
                }

            } else {
                m_shopSuccessDialog.setShowTime(2);
            }
            m_shopSuccessDialog.show();
        } else {
            // Other screens. The pay dialog is closed here only for DATA_TYPE[0], and only while
            // it is showing.
            String type = TcnShareUseData.getInstance().getTcnDataType();
            if (TcnConstant.DATA_TYPE[0].equals(type) && m_DialogPay != null && m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            if (m_OutDialog != null) {
                m_OutDialog.cancel();
                TcnVendIF.getInstance().LoggerDebug(TAG, "--关闭-- ");
            }

            if (m_shopSuccessDialog != null) {
                m_shopSuccessDialog.cancel();
            }

            // LIFT_MODE[1] uses the take-away-box text. Other modes build a title that puts the
            // slot number from m_lParam1 before the standard pick-up text.
            String liftMode = TcnShareUseData.getInstance().getLiftMode();
            if (TcnConstant.LIFT_MODE[1].equals(liftMode)) {
                if (m_LoadingDialog == null) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success)
                            , m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
                }
            } else {
                if (m_LoadingDialog == null) {
                    m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success)
                            , "您购买的商品在" + info.m_lParam1 + "号货道,"
                            + m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                } else {
                    m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
                    m_LoadingDialog.setTitle("您购买的商品在" + info.m_lParam1 + "号货道,"
                            + m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
                }
            }

            // Same timing rule as the large-screen path, except that the default for other data
            // types is 5 instead of 2.
            if (TcnConstant.DATA_TYPE[1].equals(type) || TcnConstant.DATA_TYPE[44].equals(type)) {
                if (!TcnVendIF.getInstance().isVersionMoreThan22()) {
                    m_LoadingDialog.setShowTime(3);
                } else {
                    m_LoadingDialog.setShowTime(60);
                }

            } else {
                m_LoadingDialog.setShowTime(5);
            }
            m_LoadingDialog.show();
        }
    }

    /**
     * Vend failure. The cart is cleared, and when isAliOpanFace is set httpReund(false, ...) is
     * called with the same event fields as on success, followed by the three-argument showResult.
     * Both texts are set even on a newly built dialog, so a reused dialog never shows an earlier
     * message; the display time is 2.
     */
    @Override
    protected void shipFail(VendEventInfo info) {
        if (null != m_fragmentSelection) {
            m_fragmentSelection.cleanCar();
        }

        if (isAliOpanFace) {
            AliFacePayControl.getInstall().httpReund(false, info.GetlParam1(), info.GetlParam5(), info.GetlParam7());
            showResult(4, "", 8);
        }

        if (null != m_OutDialog) {
            m_OutDialog.cancel();
        }

        if (null == m_LoadingDialog) {
            m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail)
                    , m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
        }
        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
        m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
        m_LoadingDialog.setShowTime(2);
        m_LoadingDialog.show();
    }

    /**
     * Dispatches each TcnVendIF event by m_iEventID. The cases read m_lParam1 to m_lParam4, whose
     * meaning depends on the event. Any ID not listed falls to addLister at the bottom.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo info) {

            switch (info.m_iEventID) {
                case 1: // query alive coil
                    TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + info.m_lParam1 + " m_bHasData: " + m_bHasData);
                    // The first notice after a resume builds the fragment; later ones only refresh
                    // its contents.
                    m_listData_count = info.m_lParam1;
                    if (!m_bHasData) {
                        initFragment();
                    } else {
                        if (m_fragmentSelection != null) {
                            m_fragmentSelection.refresh();
                        }
                    }
                    break;
                case 9:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, info.m_lParam4, 1);
                    break;
                case 10:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
                    break;
                case 14:
                    setBalance();
                    break;
                // dismissAllDialog runs before showShippingDialog, so pay, help and verify dialogs
                // are closed before the shipping progress appears.
                case 15:
                    dismissAllDialog();
                    showShippingDialog();
                    break;
                case 16:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功-- " + info.toString());
                    checkShipList(info);
                    break;
                case 17:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败-- " + info.toString());
                    checkShipList(info);
                    break;
                case 18:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + info.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + info.m_lParam4);
                    break;
                // Event 19 gives the selected slot in m_lParam1 to shokeyBoardPay.
                case 19:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + info.m_lParam1);
                    shokeyBoardPay(info.m_lParam1);
                    break;
                // Cases 20, 21, 51 and 94 show their notice and then close the open pay, help and
                // verify dialogs, because the current selection cannot go on.
                case 20:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
                            TcnVendIF.getInstance().getToastTestSize());
                    dismissAllDialog();
                    break;
                case 21:
                    // A positive slot number is placed in the sold-out message; zero or less gives
                    // the generic sold-out text.
                    if (info.m_lParam1 > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name)
                                + info.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
                    }
                    dismissAllDialog();
                    break;
                case 22:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
                    break;
                case 23:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
                    break;
                // These IDs show m_lParam4 as it is; cases 32 and 450 below do the same only when
                // the text is non-empty.
                case 27:
                case 29:
                case 30:
                case 31:
                case 120:
                    TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4);
                    break;
                case 32:
                case 450:
                    if (info.m_lParam4 != null && info.m_lParam4.length() > 0) {
                        TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    }
                    break;
                case 36:
                case 260:
                    initTextAd();
                    break;
                case 39:
                    break;
                // Cases 40 to 42 open a modal error dialog; DisplayError's OK button sends message
                // 206.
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
                    // On a user main board, the screen returns to the menu only when
                    // isVersionMoreThan22 is false or the data type is DATA_TYPE[0]. On other
                    // boards, a showing screen advert is hidden first, then the screen returns to
                    // the menu.
                    if (TcnVendIF.getInstance().isUserMainBoard()) {
                        if (!TcnVendIF.getInstance().isVersionMoreThan22() || TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
                            backMainMenu();
                        }
                    } else {
                        if (UICommon.getInstance().isScreenAdvertShowing()) {
                            hideMediaAdScreen();
                        }
                        backMainMenu();
                    }
                    break;
                case 49:
                case 78:
                case 79:
                case 80:
                case 312:
                    setBalance();
                    break;
                case 51:
                    TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4);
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
                // Stored before drawing so that onResume can replay it.
                case 74:
                    netWorkState = info;
                    changeNetWork(info);
                    break;
                case 75:
                    if (m_DialogHelp != null) {
                        m_DialogHelp.refsh();
                    }
                    break;
                case 77:
                    if (m_main_time != null) {
                        m_main_time.setText(info.m_lParam4);
                    }
                    break;
                case 81:
                    initTitleBar();
                    break;
                case 90:
                    backMainMenu();
                    break;
                // When isAliOpanFace is set, the out dialog is closed and the success path runs
                // with this event. Otherwise the three-argument takeAwayGoodsMenu is called with a
                // count of 0 and no message.
                case 93:
                    if (isAliOpanFace) {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        shipSuccessTips(info);
                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--TcnVendEventID.COMMAND_FRAME_NUMBER_3 出货-- ");
                        takeAwayGoodsMenu(info, 0, null);
                    }
                    break;
                case 94:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
                    dismissAllDialog();
                    break;
                case 95:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change)); //找零
                    break;
                case 98:
                    TcnUtilityUI.getToastAndShow(m_MainActivity,
                            m_MainActivity.getString(R.string.ui_base_ui_balance) + info.m_lParam4 + "\n"
                                    + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
                    break;
                case 99:
                case 463:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + info.m_lParam4, 1);
                    break;
                case 107:
                    replenishWithOnekey(info.m_lParam1);
                    break;
                case 109:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
                    break;
                // Reuses or creates the out dialog with only the shipping text and an empty
                // number.
                case 110:
                    if (null == m_OutDialog) {
                        m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    }
                    m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
                    m_OutDialog.show();
                    break;
                case 130:
                    residueGoods = (int) info.m_lParam3;
                    TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods
                            + " sno=" + info.m_lParam1 + " size:" + info.m_lParam2);
                    break;
                case 150:
                    setPlayStandbyImage();
                    break;
                case 151:
                    setPlayStandbyVideo();
                    break;
                // Slot numbers below 1000 use the slot-fault prefix and 1000 or above use the
                // slot-error prefix; both add the code from m_lParam2. For example slot 12 with
                // code 3 is a fault, and slot 1005 is an error.
                case 158:
                    if (info.m_lParam1 < 1000) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault)
                                + info.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + info.m_lParam2);
                    } else {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err)
                                + info.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + info.m_lParam2);
                    }
                    break;
                case 159:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
                    break;
                // Events 170 to 178 drive a single USB progress dialog. Start events (170, 172,
                // 174, 176) create it if needed. Result events are ignored if it was never
                // created. On result events m_lParam1 == 1 picks the success text.
                case 170:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                            m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
                    break;
                case 171:
                    if (m_upProgress == null) {
                        break;
                    }
                    if (info.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
                                m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
                    }
                    // The copy result is shown and the dialog is dismissed right away in the same
                    // handler.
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
                    if (m_upProgress != null) {
                        if (info.m_lParam1 == 1) {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                                    m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
                        } else {
                            m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
                                    m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
                        }
                        m_upProgress.dismiss();
                    }
                    break;
                case 174:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                            m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
                    break;
                case 175:
                    if (m_upProgress == null) {
                        break;
                    }
                    // Unlike 171 and 173, the config-read result leaves the dialog open; 178
                    // dismisses it.
                    if (info.m_lParam1 == 1) {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                                m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
                    } else {
                        m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
                                m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
                    }
                    break;
                case 176:
                    if (m_upProgress == null) {
                        m_upProgress = new UsbProgressDialog(m_MainActivity);
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
                            m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + info.m_lParam1);
                    break;
                case 177:
                    if (m_upProgress == null) {
                        break;
                    }
                    m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
                            m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
                    break;
                case 178:
                    if (m_upProgress != null) {
                        m_upProgress.dismiss();
                    }
                    break;
                // Case 190 is also reached from case 455, which sends 190 to the UI with its own
                // m_lParam4 text.
                case 190:
                    TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4, 0).show();
                    break;
                case 191:
                    if (m_main_temperature != null) {
                        m_main_temperature.setText(info.m_lParam4);
                    }
                    break;
                // Both IDs close the activity, which leads to the activity's own teardown.
                case 251:
                case 729:
                    m_MainActivity.finish();
                    break;
                // Wait notice with an empty number and a display time of 20; event 258 dismisses
                // it early.
                case 257:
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
                case 265:
                    if (m_DialogSetDeviceInfo != null) {
                        m_DialogSetDeviceInfo.showReadMe(info.m_lParam4);
                    }
                    break;
                case 270:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door),
                            TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 280:
                case 318:
                case 319:
                case 320:
                case 337:
                case 451:
                    TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                    break;
                // Refreshes the balance line, then shows m_lParam4 followed by the stored
                // unit-price text.
                case 310:
                case 311:
                    setBalance();
                    TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
                    break;
                case 313:
                    // m_lParam1 of -1 shows the coin-back text; 0 shows m_lParam4 or, when that is
                    // empty, the coin-back-success text; any other value shows nothing. Case 314
                    // follows the same rules.
                    if (-1 == info.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
                                TcnVendIF.getInstance().getToastTestSize());
                    } else if (0 == info.m_lParam1) {
                        if (null != info.m_lParam4 && info.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
                                    TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 314:
                    if (-1 == info.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back),
                                TcnVendIF.getInstance().getToastTestSize());
                    } else if (0 == info.m_lParam1) {
                        if (null != info.m_lParam4 && info.m_lParam4.length() > 0) {
                            TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4,
                                    TcnVendIF.getInstance().getToastTestSize());
                        } else {
                            TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
                                    TcnVendIF.getInstance().getToastTestSize());
                        }
                    }
                    break;
                case 380:
                    // Sub-codes in m_lParam1: 3 shows the take-away notice with count m_lParam2
                    // and text m_lParam4; 1 shortens a showing loading dialog to 2; 8 starts a
                    // countdown from m_lParam3 and then tries to show the ad screen; 7 re-shows
                    // the heating text only on an existing hidden out dialog; 9 clears the
                    // countdown and shows m_lParam4. Other sub-codes do nothing.
                    if (info.m_lParam1 == 3) {
                        takeAwayGoodsMenu(info.m_lParam2, info.m_lParam4);
                    } else if (info.m_lParam1 == 1) {
                        if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                            m_LoadingDialog.setShowTime(2);
                        }
                    } else if (info.m_lParam1 == 8) {
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, "", info.m_lParam4);
                        }
                        m_OutDialog.setText(info.m_lParam4);
                        m_OutDialog.setSyTime((int) info.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
                        m_OutDialog.show();
                        // showMediaAdScreen only shows the ad when screen protection is on and no
                        // pay, verify or help dialog is open.
                        showMediaAdScreen();
                    } else if (info.m_lParam1 == 7) {
                        if (m_OutDialog != null && !m_OutDialog.isShowing()) {
                            m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
                            m_OutDialog.show();
                        }
                    } else if (info.m_lParam1 == 9) {
                        if (null != m_OutDialog) {
                            m_OutDialog.setSyTime(0, "");
                            m_OutDialog.setText(info.m_lParam4);
                            m_OutDialog.show();
                        }
                    }
                    break;
                // Both IDs only reuse an existing loading dialog; if none was created yet, the
                // event has no effect.
                case 400:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText("");
                        m_LoadingDialog.setTitle(info.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 401:
                    if (m_LoadingDialog != null) {
                        m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
                        m_LoadingDialog.setTitle(info.m_lParam4);
                        m_LoadingDialog.setShowTime(60);
                        m_LoadingDialog.show();
                    }
                    break;
                case 433:
                    // m_lParam1 of -1 swaps the loading dialog for the out dialog, with m_lParam2
                    // as the number and a display time of 10. Any other value swaps the out dialog
                    // for the loading dialog, with m_lParam4 as the text and m_lParam2 as the
                    // title, for 2.
                    if (info.m_lParam1 == -1) {
                        if (m_LoadingDialog != null) {
                            m_LoadingDialog.cancel();
                        }
                        if (m_OutDialog == null) {
                            m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(info.m_lParam2), info.m_lParam4);
                        } else {
                            m_OutDialog.setText(info.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(info.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.cancel();
                        }
                        if (m_LoadingDialog == null) {
                            m_LoadingDialog = new LoadingDialog(m_MainActivity, info.m_lParam4, String.valueOf(info.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(info.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(info.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(2);
                        m_LoadingDialog.show();
                    }
                    break;
                case 1403:
                    if (UICommon.getInstance().isScreenAdvertShowing() && info.m_lParam4.equals("1")) {
                        hideMediaAd();
                    }
                    // falls through to 455
                case 455:
                    // m_lParam2 of 0 goes to showCar with slot m_lParam1; anything else is sent
                    // back as event 190 so that m_lParam4 appears as a toast.
                    if (info.m_lParam2 == 0) {
                        showCar(info.m_lParam1);
                    } else {
                        TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, info.m_lParam4);
                    }
                    break;
                case 461:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
                    break;
                case 462:
                case 465:
                    TcnUtilityUI.getToastAndShow(m_MainActivity, info.m_lParam4, 1);
                    break;
                case 464:
                    backMainMenu();
                    TcnUtilityUI.getToastAndShow(m_MainActivity, info.m_lParam4, 1);
                    break;
                case 470:
                    if (-1 == info.m_lParam1) {
                        TcnUtilityUI.getToast(m_MainActivity, info.m_lParam4);
                    }
                    break;
                // Shows the select-and-confirm hint, then asks UICommon to request the permission
                // named in m_lParam4.
                case 600:
                    TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
                    UICommon.getInstance().reqPermission(m_MainActivity, info.m_lParam4);
                    break;
                case 701:
                    showCar(info.m_lParam1);
                    break;
                case 703:
                case 708:
                case 800:
                case 810:
                    break;
                case 704: // shop car qrcode
                    TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
                    try {
                        // For DEVICE_CONTROL_TYPE[9] boards nothing happens here; those boards
                        // start the flow from event 19 through shokeyBoardPay. Other boards set
                        // the one-shot flag before showDialogPay, which checks it.
                        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {

                        } else {
                            iskeyBoarPay = true;
                            showDialogPay();
                        }
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
                    }
                    break;
                case 705:
                    dismissGoodsCar();
                    break;
                case 706:
                    switchText(info.m_lParam1);
                    break;
                case 707:
                    setBitmapRight();
                    break;
                case 709:
                    setBitmapGouwu();
                    break;
                // Keyboard events 725 to 737 go to both the verify dialog and the verify fragment,
                // whichever exist. If both were created, both get the same clear, input, cancel,
                // enter or output action.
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
                        m_DialogVerify.input(info.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.input(info.m_lParam4);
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
                        m_DialogVerify.setOutPutText(info.m_lParam4);
                    }
                    if (m_fragmentVerify != null) {
                        m_fragmentVerify.setOutPutText(info.m_lParam4);
                    }
                    break;
                case 1340:
                    // Skipped for the YsBoardType 2560 with ShopUIType 5 combination, or when no
                    // selection fragment exists; otherwise the cart is cleared.
                    if ((TcnShareUseData.getInstance().getYsBoardType() == 2560 && TcnShareUseData.getInstance().getShopUIType() == 5)
                            || m_fragmentSelection == null) {
                        break;
                    }
                    TcnVendIF.getInstance().LoggerDebug(TAG, "B -- cleanCar");
                    m_fragmentSelection.cleanCar();
                    break;
                case 1402:
                    // The ad is hidden only if a screen advert is showing and reqBodyCheckSpeak
                    // returns true for m_lParam1.
                    if (UICommon.getInstance().isScreenAdvertShowing() && TcnVendIF.getInstance().reqBodyCheckSpeak(info.m_lParam1)) {
                        hideMediaAd();
                    }
                    break;
                case 2010:
                    // Created as DialogPayAliFaceCar only when no pay dialog exists; an existing
                    // one of any other class is shown as it is.
                    if (m_DialogPay == null) {
                        m_DialogPay = new DialogPayAliFaceCar(m_MainActivity);
                    }
                    m_DialogPay.show();
                    break;
                default:
                    // Every ID not listed above, ignored IDs excluded, goes to addLister.
                    addLister(info);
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
     * Closes the help, verify and pay dialogs and resets UICommon's ship-succeeded flag. It does
     * nothing while the activity is finishing. The out, loading and success dialogs are not
     * touched.
     */
    private void dismissAllDialog() {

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
     * Builds a new alert dialog on each call, so repeated errors stack dialogs. Pressing OK sends
     * message 206 through AppToComControl.
     */
    private void DisplayError(int iMsgID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
        builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
        builder.setMessage(iMsgID);
        builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppToComControl.getInstance().sendMessage(206, -1, -1, null);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Event 704 path. It does nothing when the cart is hidden or the activity is finishing;
     * otherwise it closes the help and verify dialogs and, only if the flag is set, clears it and
     * shows the pay dialog. The dialog's class is chosen only when it is first created:
     * DialogPayAliFaceSign if isAliOpanFace is set then, DialogPay if not.
     */
    private void showDialogPay() {

        if (!TcnShareUseData.getInstance().isShowShopping()) { //不显示购物车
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

        if (iskeyBoarPay) {
            iskeyBoarPay = false;
            if (m_DialogPay != null) {
                // An existing dialog that is already showing is left alone, so a second request
                // does not reopen it.
                if (!m_DialogPay.isShowing()) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "!m_DialogPay.isShowing()");
                    m_DialogPay.show();
                }
            } else if (m_DialogPay == null) {
                if (isAliOpanFace) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isAliOpanFace ");
                    m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    m_DialogPay.show();
                } else {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay DialogPay ");
                    m_DialogPay = new DialogPay(m_MainActivity);
                    m_DialogPay.setOnDismissListener(m_DismissListener);
                    m_DialogPay.setOnShowListener(m_ShowListener);
                    m_DialogPay.show();
                }
            }
        }
    }

    /**
     * Event 19 path for slot sloatNo, with the same early exits as showDialogPay.
     * DEVICE_CONTROL_TYPE[9] boards always clear the cart, select the slot and show the code when
     * the fragment exists. Other boards select the slot only while the iskeyBoarPay flag is still
     * set, and clear the flag when they do.
     */
    private void shokeyBoardPay(int sloatNo) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "shokeyBoardPay currentTimeMillis: " + System.currentTimeMillis());
        if (!TcnShareUseData.getInstance().isShowShopping()) { //不显示购物车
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

        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (m_fragmentSelection != null) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "B -- sloatNo: " + sloatNo);
                m_fragmentSelection.cleanCar();
                TcnVendIF.getInstance().reqSelectSlotNo(sloatNo, true);
                m_fragmentSelection.showCode();
            }
            return;
        }

        m_fragmentManager = m_MainActivity.getFragmentManager();
        if (iskeyBoarPay) {
            iskeyBoarPay = false;
            if (m_fragmentSelection != null) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "A -- sloatNo: " + sloatNo);
                TcnVendIF.getInstance().reqSelectSlotNo(sloatNo, true);
            }
        }
    }

    /**
     * Switches between the goods view and the standby advert. Posting to m_GoodsLayout runs the
     * change on the UI thread after the current work. Full-screen mode and the non-full-screen
     * layout without a full-screen standby image behave the same way: the goods frame is hidden
     * when standby is shown and shown again when standby is hidden.
     */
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
                    // Full-screen standby image over a non-full-screen layout: the regular advert
                    // is stopped and both its surfaces are hidden, while the goods frame only
                    // becomes INVISIBLE, so it keeps its space in the layout.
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
                            // Hiding standby makes both advert surfaces VISIBLE again, whichever
                            // of them was showing before.
                            if (null != m_surface_advert_video) {
                                m_surface_advert_video.setVisibility(View.VISIBLE);
                            }
                            if (null != m_surface_advert_image) {
                                m_surface_advert_image.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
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

    /**
     * Shows the screen-protect advert. It does nothing if protection is off or the ad is already
     * up. If a pay, verify or help dialog is open, it calls reqShowOrHideAdMedia(2) and returns
     * instead. Otherwise it clears the cart, shows standby and records the state in UICommon.
     */
    private void showMediaAdScreen() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        if (UICommon.getInstance().isScreenAdvertShowing()) {
            return;
        }
        if (m_DialogPay != null && m_DialogPay.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            return;
        }
        if (m_DialogVerify != null && m_DialogVerify.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            return;
        }
        if (m_DialogHelp != null && m_DialogHelp.isShowing()) {
            TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
            return;
        }

        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }

        setStandbyAdvert(true);
        UICommon.getInstance().setScreenAdvertShow(true);
    }

    /**
     * Used by event 48. It hides the ad through hideMediaAdNotRestart and then calls
     * reqShowOrHideAdMedia(1).
     */
    private void hideMediaAdScreen() {
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
        hideMediaAdNotRestart();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
    }

    /**
     * The log line comes before the guard, so it is written even when protection is off and
     * nothing else happens. Otherwise it shows the goods again, stops the ad request and clears
     * UICommon's showing flag.
     */
    private void hideMediaAdNotRestart() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
        if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
            return;
        }
        setStandbyAdvert(false);
        TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);
    }

    /**
     * Teardown order matters: the listener is removed first so no event reaches a half-cleared
     * screen, and removeFragment runs while the fragment and manager fields are still set. Nulling
     * m_fragmentSelection makes the next getFragmentTransaction build a new fragment. The shimmer
     * is cancelled here, and onResume does not start it again.
     */
    @Override
    public void onPause() {
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        removeFragment();

        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer.removeListener();
        }
        if (m_TextSurfaceView != null) {
            m_TextSurfaceView.setVisibility(View.GONE);
        }


        if (m_fragmentSelection != null) {
            m_fragmentSelection = null;
        }


        if (m_fragmentVerify != null) {
            // The verify fragment gets onDestroyView called directly before its reference is
            // dropped.
            m_fragmentVerify.onDestroyView();
            m_fragmentVerify = null;
        }
        if (m_fragmentManager != null) {
            m_fragmentManager = null;
        }

    }

    /**
     * Full release on destroy. The listener is unregistered and the system bar restored, undoing
     * initCreatView. Each dialog gets its listeners removed before dismiss, so dismissing cannot
     * call back into this object, and is then deinitialised. The singleton survives, and
     * netWorkState, residueGoods, maxShipSize and whenShipNum are not reset, so they carry over to
     * the next initCreatView.
     */
    @Override
    public void onDestroy() {
        if (m_fragmentSelection != null) {
            m_fragmentSelection.cleanCar();
        }

        if (null != shipTipsDialog) {
            shipTipsDialog.dismiss();
            shipTipsDialog = null;
        }
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        TcnVendIF.getInstance().showSystembar();
        if (m_DialogPay != null) {
            m_DialogPay.setOnDismissListener(null);
            m_DialogPay.setOnShowListener(null);
            if (m_DialogPay.isShowing()) {
                m_DialogPay.dismiss();
            }
            m_DialogPay.deInit();
            m_DialogPay = null;
        }
        if (m_DialogVerify != null) {
            m_DialogVerify.setOnDismissListener(null);
            m_DialogVerify.setOnShowListener(null);
            if (m_DialogVerify.isShowing()) {
                m_DialogVerify.dismiss();
            }
            m_DialogVerify.deInit();
            m_DialogVerify = null;
        }

        if (m_DialogHelp != null) {
            m_DialogHelp.setOnDismissListener(null);
            m_DialogHelp.setOnShowListener(null);
            if (m_DialogHelp.isShowing()) {
                m_DialogHelp.dismiss();
            }
            m_DialogHelp.deInit();
            m_DialogHelp = null;
        }
        if (m_DialogSetDeviceInfo != null) {
            m_DialogSetDeviceInfo.setOnDismissListener(null);
            m_DialogSetDeviceInfo.setOnShowListener(null);
            if (m_DialogSetDeviceInfo.isShowing()) {
                m_DialogSetDeviceInfo.dismiss();
            }
            m_DialogSetDeviceInfo.deInit();
            m_DialogSetDeviceInfo = null;
        }
        // Each surface is removed from UICommon before its field is nulled, since the remove call
        // needs the same reference that was passed in initCreatView.
        UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
        m_surface_advert_video = null;
        UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
        m_surface_advert_image = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
        m_surface_standby_video = null;
        UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);

        main_advert_right = null;

        m_surface_standby_image = null;
        if (m_Shimmer != null) {
            m_Shimmer.cancel();
            m_Shimmer = null;
        }

        if (m_upProgress != null) {
            m_upProgress.dismiss();
            m_upProgress.deInit();
            m_upProgress = null;
        }

        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        if (m_LoadingDialog != null) {
            m_LoadingDialog.deInit();
            m_LoadingDialog = null;
        }

        if (m_shopSuccessDialog != null) {
            m_shopSuccessDialog.deInit();
            m_shopSuccessDialog = null;
        }


        if (m_TextSurfaceView != null) {
            m_TextSurfaceView = null;
        }

        // Click listeners are cleared so that the buttons no longer reference m_ClickListener,
        // whose inner class refers back to this instance.
        if (m_ButtonKeyboard != null) {
            m_ButtonKeyboard.setOnClickListener(null);
            m_ButtonKeyboard = null;
        }
        if (m_ButtonHelp != null) {
            m_ButtonHelp.setOnClickListener(null);
            m_ButtonHelp = null;
        }

        if (m_TextSwitcher != null) {
            m_TextSwitcher = null;
        }


        m_ShimmerTextView = null;

        // Fields released above are nulled again here, and the rest of the view references are
        // dropped, so any later call finds null and takes its early-return branch, where one
        // exists.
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

        m_OutDialog=null;
        m_LoadingDialog=null;
    }
}
