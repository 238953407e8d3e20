/*
 * Runs a cart payment dialog: it lists the cart's goods with a total, shows payment QR codes, and
 * closes itself when the sale ends or times out. The constructor calls init once, which picks a
 * layout from screen size and orientation, looks up the views, and sizes the window by screen
 * type. show() refreshes the cart rows and price and registers the vend listener. It then requests
 * a cart QR code for the cart's slot numbers and resets both QR panels to their loading state
 * through initShow. Vend events then fill or fail those panels through setQrCodeWeixin,
 * setQrCodeAli and setQrCodeEc, update the countdown, or call dismiss. dismiss uses the shared
 * UICommon pay-show flag so that unregistering, clearing and closing the trade happen once for
 * each show().
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.WMShoppingCarPayAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Extends the shared dialog base, overriding show, dismiss, deInit, backEnabled, setBitmapPay and
 * anim. Most view fields may stay null because several layouts are inflated here, and each layout
 * holds only some of the ids.
 */
public class DialogPayWmShopCar extends DialogBase {

    private static final String TAG = "DialogPayWmShopCar";

    /**
     * The three clickable selector images come first, followed by their three background views.
     * Each ButtonClick branch gives one background the blue colour and the other two grey, and
     * swaps the selector drawables to match.
     */
    private ImageView wmshuaka_img;
    private ImageView wmzhibi_img;
    private ImageView wmsaoma_img;
    private ImageView wmshuakabg_img;
    private ImageView wmzhibibg_img;
    private ImageView wmsaomabg_img;
    private ImageView xqtp_img;
    private TextView zhifufs_tv;
    /**
     * Visibility is switched only by ButtonClick: the first selector shows wmsk_img and hides
     * pay_qrcode_linear, and the third reverses this.
     */
    private ImageView wmsk_img;
    private LinearLayout pay_qrcode_linear;
    /**
     * These five labels are looked up in show() rather than init, and only when the shop UI type
     * is 6 or 7.
     */
    private TextView shuliang_text;
    private TextView zongji_text;
    private TextView shuaka_text;
    private TextView toubi_text;
    private TextView saoma_text;

    /**
     * Modes accepted by showFaceview; its switch ignores any other value.
     */
    final int SHOWSELECT = 0;
    final int SHOWCODE = 1;
    final int SHOWLOAD = 2;

    private View viewSelect, viewCode, viewLoad;

    /**
     * Default size for the trailing span in getSpanPayTimeString. init lowers it to 16 or 14 for
     * some screen types, and the span is built from it only on the first call of that method.
     */
    private int m_iPageSmallFont = 20;
    /**
     * Created lazily and reused on every call, so the builder returned by getSpanPayTimeString is
     * overwritten by the next call.
     */
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;

    private Button m_btn_back = null;

    /**
     * Each payment side has a load layout, which holds the spinner and tips, and a QR layout,
     * which holds the code. The setters below show one of the two and hide the other.
     */
    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private RelativeLayout m_pay_qrcode_layout_wx = null;

    private RelativeLayout m_pay_qrcode_load_layout_ali = null;
    private RelativeLayout m_pay_qrcode_layout_ali = null;

    /**
     * Shown only when the QR show type equals QRCODE_SHOW_TYPE[4]. In that case setImageView fills
     * ig_english_special from a file.
     */
    private RelativeLayout rl_english_imageview;
    private ImageView ig_english_special;

    private TextView m_pay_goods_name = null;
    private TextView m_pay_goods_slotno = null;
    private TextView m_pay_goods_price = null;
    private ImageView pay_goods_details;
    private TcnImageView pay_advert_image = null;

    private ImageView m_pay_goods_picture = null;
    private TextView m_pay_goods_introduction = null;

    private ImageView m_pay_logo_wx = null;
    private ImageView m_pay_logo_ali = null;
    private ImageView m_pay_loading_ali = null;
    private TcnImageView m_pay_qrcode_wx = null;
    private TcnImageView m_pay_qrcode_ali = null;
    private ImageView m_pay_loading_wx = null;

    private TextView m_pay_tips = null;
    private TextView m_pay_qrcode_tips_wx = null;
    private TextView m_pay_qrcode_tips_ali = null;
    private TextView m_pay_time = null;

    private TextView m_pay_loading_tips_wx = null;
    private TextView m_pay_loading_tips_ali = null;

    /**
     * A rotation that repeats with no end, started on the loading images by startAnimLoad and
     * stopped by stopAnimLoad or by the QR setters.
     */
    private RotateAnimation m_AnimLoad = null;
    private Animation m_AnimGoods = null;

    private Context m_context = null;

    /**
     * Loaded in initAnim. anim() attaches a listener to it that calls dismiss when the animation
     * ends.
     */
    private Animation anim_pay;
    private View faceLoad;
    String filePath;
    /**
     * Starts empty. show() displays the goods-details image only when this value is non-empty and
     * the QR show type is QRCODE_SHOW_TYPE[4].
     */
    String goods_details = "";
    private List<String> m_images_goods_pathList = null;
    private int m_images_goods_Count = 0;
    /**
     * Event 108 stores its status and bitmap here.
     */
    int statusA = 0;
    Bitmap bitmapA = null;
    /**
     * Holds the cart list reference taken once, when the dialog is constructed. setPrice reads
     * this reference rather than asking CommualCarData again.
     */
    List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();

    /**
     * Both listeners are created with the dialog. deInit sets them to null.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();

    /**
     * Counter used by timeHandler, starting from 6.
     */
    int countDown = 6;

    // 倒计时，到0时关闭窗口
    private Handler timeHandler = new Handler() {
        // Each handled message decrements countDown and posts a message with what 1 one second
        // later. Starting from 6, the sixth message brings the count to 0 and calls dismiss.
        // removeMessages(0) removes only pending messages whose what is 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown--;
            if (countDown <= 0) {
                dismiss();
                timeHandler.removeMessages(0);
            }
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * The list, item count and total shown here are filled by the adapter and by setPrice.
     */
    private RecyclerView goods_list_recyclerview;
    private TextView goods_count_text;
    private TextView goods_money_text;

    /**
     * init calls setList when the adapter is created, and show() calls it again before
     * notifyDataSetChanged, so the rows follow the cart at each showing.
     */
    private WMShoppingCarPayAdapter mAdapter;

    /**
     * The dialog style is fixed here and init runs once, so the layout and window size are chosen
     * only at construction. A change to the screen settings takes effect only in a new instance.
     */
    public DialogPayWmShopCar(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    @Override
    public void show() {
        // super.show() runs first so that the window is showing before its views are changed and
        // the listener is registered.
        super.show();

        mAdapter.setList();
        mAdapter.notifyDataSetChanged();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // Only shop UI types 6 and 7 get these hard-coded labels. For any other type the layout's
        // own text is kept.
        if (TcnShareUseData.getInstance().getShopUIType() == 6 || TcnShareUseData.getInstance().getShopUIType() == 7) {
            shuliang_text = (TextView) findViewById(R.id.shuliang_text);
            zongji_text = (TextView) findViewById(R.id.zongji_text);
            shuaka_text = (TextView) findViewById(R.id.shuaka_text);
            toubi_text = (TextView) findViewById(R.id.toubi_text);
            saoma_text = (TextView) findViewById(R.id.saoma_text);
            // Only the codes zh, en and fr are handled. Any other code leaves whatever the views
            // already hold, which after a dismiss is the resource text set by initDataEmpty for
            // zhifufs_tv and the back button.
            String lan = Store.getLanguageLocal(getContext());
            if (lan.equals("zh")) {
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText("刷卡支付");
                }
                if (m_btn_back != null) {
                    m_btn_back.setText("返回");
                }
                if (shuliang_text != null) {
                    shuliang_text.setText("数量");
                }
                if (zongji_text != null) {
                    zongji_text.setText("总计");
                }
                if (shuaka_text != null) {
                    shuaka_text.setText("刷卡支付");
                }
                if (toubi_text != null) {
                    toubi_text.setText("投币支付");
                }
                if (saoma_text != null) {
                    saoma_text.setText("扫码支付");
                }
            } else if (lan.equals("en")) {
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText("Swipe payment");
                }
                if (m_btn_back != null) {
                    m_btn_back.setText("back");
                }
                if (shuliang_text != null) {
                    shuliang_text.setText("Quantity");
                }
                if (zongji_text != null) {
                    zongji_text.setText("Total");
                }
                if (shuaka_text != null) {
                    shuaka_text.setText("Swipe payment");
                }
                if (toubi_text != null) {
                    toubi_text.setText("Coin payment");
                }
                if (saoma_text != null) {
                    saoma_text.setText("Scan code payment");
                }
            } else if (lan.equals("fr")) {
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText("Glisser le paiement");
                }
                if (m_btn_back != null) {
                    m_btn_back.setText("back");
                }
                if (shuliang_text != null) {
                    shuliang_text.setText("Quantité");
                }
                if (zongji_text != null) {
                    zongji_text.setText("Total");
                }
                if (shuaka_text != null) {
                    shuaka_text.setText("Glisser le paiement");
                }
                if (toubi_text != null) {
                    toubi_text.setText("Paiement en pièces");
                }
                if (saoma_text != null) {
                    saoma_text.setText("Scan code payment");
                }
            }
        }
        // The listener is registered before the QR request, so any event the request produces
        // finds it in place. dismiss unregisters it.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        Log.d(TAG, "show,noslist=" + CommualCarData.getInstall().getListShopSlotNosList());
        TcnVendIF.getInstance().LoggerDebug(TAG,"pay,货道："+ CommualCarData.getInstall().getListShopSlotNosList());
        // Requests one QR code covering every slot number in the cart. The answer comes back as
        // vend events handled by VendListener.
        TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
        // An exception from initShow is only logged. show() still sets the pay flags and the
        // price, so dismiss will still unregister the listener and close the trade.
        try {
            initShow();
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
        }
        // dismiss reads the pay-show flag to decide whether the cleanup still has to run.
        // closeTrade passes the can-refund flag on to TcnVendIF.closeTrade.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
        // This runs after initShow has hidden the first QR layout. When it applies, it shows that
        // layout again with the QR image hidden, so the details image takes its place, and
        // R.mipmap.empty is passed as the placeholder.
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) && !goods_details.equals("")) {
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");
            if (pay_goods_details != null) {
                pay_goods_details.setVisibility(View.VISIBLE);
            }
            m_pay_qrcode_wx.setVisibility(View.GONE);
            TcnVendIF.getInstance().displayImage(String.valueOf(goods_details), pay_goods_details, R.mipmap.empty);
        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "不显示");
        }

        // Recomputes the total and item count from the cart list on every show.
        setPrice(goods_money_text, goods_count_text);
    }

    @Override
    public void dismiss() {
        // The view resets below run on every call, including repeated ones. Only the part after
        // the isPayShowing guard is limited to once for each show().
        super.dismiss();
        // Has no effect unless all the face views and faceLoad are non-null.
        showFaceview(SHOWCODE);
        if (pay_goods_details != null) {
            pay_goods_details.setVisibility(View.GONE);
        }
        // Undoes the hiding of the QR image done by the goods-details path in show().
        m_pay_qrcode_wx.setVisibility(View.VISIBLE);
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
        // dismiss can be reached from the back button, vend events 16, 17, 34 and 450, the end of
        // anim_pay, and timeHandler. This guard keeps unregistering, initDismiss and closeTrade to
        // a single run.
        if (!UICommon.getInstance().isPayShowing())
            return;

        UICommon.getInstance().setPayShow(false);
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        initDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // 分发按键信息
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Chooses the layout from three settings. Example: a screen inch that is not SCREEN_INCH[1],
     * portrait orientation and own adverts forbidden gives app_dialog_pay_wm_y_shopcar, while
     * landscape gives app_dialog_pay. The initial value is used only as the default before the
     * branches overwrite it.
     */
    private int getPayLayout() {
        int layout = R.layout.app_dialog_pay_wm_shopcar;

        // SCREEN_INCH[1] selects the small layouts. Whether own adverts are forbidden decides
        // between the variant without advert and the variant with advert.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
        {
            if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                layout = R.layout.app_dialog_pay_small_no_ownadvert;
            } else {
                layout = R.layout.app_dialog_pay_small;
            }
        } else {
            if (Configuration.ORIENTATION_PORTRAIT == TcnVendIF.getInstance().getScreenOrientation()) {
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "A");
                    layout = R.layout.app_dialog_pay_wm_y_shopcar;
                } else {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "B---外贸购买显示界面");
                    layout = R.layout.app_dialog_pay_wm_shopcar;
                }
            } else {
                TcnVendIF.getInstance().LoggerDebug(TAG, "C");
                layout = R.layout.app_dialog_pay;
            }
        }

        return layout;
    }

    /** 创建并初始化 */
    private void init(Context context) {

        m_context = context;

        View view = View.inflate(context, getPayLayout(), null);
        setContentView(view);

        // Each lookup may return null when the chosen layout lacks that id, which is why most uses
        // below are guarded.
        wmsk_img = (ImageView) findViewById(R.id.wmsk_img);
        pay_qrcode_linear = (LinearLayout) findViewById(R.id.pay_qrcode_linear);

        xqtp_img = (ImageView) findViewById(R.id.xqtp_img);
        zhifufs_tv = (TextView) findViewById(R.id.zhifufs_tv);
        wmshuaka_img = (ImageView) findViewById(R.id.wmshuaka_img);
        if (wmshuaka_img != null) {
            wmshuaka_img.setOnClickListener(m_BtnClickListener);
        }
        wmzhibi_img = (ImageView) findViewById(R.id.wmzhibi_img);
        if (wmzhibi_img != null) {
            wmzhibi_img.setOnClickListener(m_BtnClickListener);
        }
        wmsaoma_img = (ImageView) findViewById(R.id.wmsaoma_img);
        if (wmsaoma_img != null) {
            wmsaoma_img.setOnClickListener(m_BtnClickListener);
        }

        wmshuakabg_img = (ImageView) findViewById(R.id.wmshuakabg_img);
        wmzhibibg_img = (ImageView) findViewById(R.id.wmzhibibg_img);
        wmsaomabg_img = (ImageView) findViewById(R.id.wmsaomabg_img);

        // 商品详情
        pay_goods_details = (ImageView) findViewById(R.id.pay_goods_details);

        // 广告
        pay_advert_image = (TcnImageView) findViewById(R.id.pay_advert);

        // 介绍
        m_pay_goods_picture = (ImageView) findViewById(R.id.pay_goods_picture);
        m_pay_goods_slotno = (TextView) findViewById(R.id.pay_goods_slotno);

        m_pay_goods_introduction = (TextView) findViewById(R.id.pay_goods_introduction);

        // 微信
        m_pay_logo_wx = (ImageView) findViewById(R.id.pay_logo_wx);
        m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
        m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);
        m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);
        // Both QR tips and the pay tips are forced to black text whatever colour the layout gives
        // them.
        if (m_pay_qrcode_tips_wx != null) {
            m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
        }

        m_pay_tips = (TextView) findViewById(R.id.pay_tips);
        if (m_pay_tips != null) {
            m_pay_tips.setTextColor(Color.BLACK);
        }
        m_pay_time = (TextView) findViewById(R.id.pay_time);
        m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);

        // 支付宝
        m_pay_logo_ali = (ImageView) findViewById(R.id.pay_logo_ali);
        m_pay_loading_ali = (ImageView) findViewById(R.id.pay_loading_ali);
        m_pay_qrcode_load_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_ali);
        m_pay_qrcode_ali = (TcnImageView) findViewById(R.id.pay_qrcode_ali);
        m_pay_qrcode_tips_ali = (TextView) findViewById(R.id.pay_qrcode_tips_ali);
        if (m_pay_qrcode_tips_ali != null) {
            m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
        }

        goods_list_recyclerview = (RecyclerView) findViewById(R.id.goods_list_recyclerview);
        goods_count_text = (TextView) findViewById(R.id.goods_count_text);
        goods_money_text = (TextView) findViewById(R.id.goods_money_text);
        // Sets up the cart list: a vertical linear layout manager, the adapter filled from
        // setList, and a vertical divider between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        goods_list_recyclerview.setLayoutManager(layoutManager);
        mAdapter = new WMShoppingCarPayAdapter(m_context);
        mAdapter.setList();
        goods_list_recyclerview.setAdapter(mAdapter);
        goods_list_recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Gives the total and count their first values before the dialog is shown. show()
        // recomputes them.
        setPrice(goods_money_text,goods_count_text);

        m_pay_loading_tips_ali = (TextView) findViewById(R.id.pay_loading_tips_ali);

        // The payment logos are toggled only on the SCREEN_INCH[1] screen. If a logo view is
        // missing, the resulting exception is caught and logged as "pay logo null", and the later
        // logos are skipped.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
        {
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
                // 支付方式显示控制
                if (TcnShareUseData.getInstance().isJidongOpen()) {
                    findViewById(R.id.jdlogo).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.jdlogo).setVisibility(View.GONE);
                }
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    findViewById(R.id.alilogo).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.alilogo).setVisibility(View.GONE);
                }
                if (TcnShareUseData.getInstance().isWeixinOpen()) {
                    findViewById(R.id.wxlogo).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.wxlogo).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }

        // 退出按钮
        m_btn_back = (Button) findViewById(R.id.pay_back);
        if (m_btn_back != null) {

            // Reads the device default locale rather than Store.getLanguageLocal, and shrinks the
            // back button text to 20 for ru and es.
            String lagu = Locale.getDefault().getLanguage();
            if ("ru".equals(lagu) || "es".equals(lagu)) {
                m_btn_back.setTextSize(20);
            }

            m_btn_back.setOnClickListener(m_BtnClickListener);
        }

        //英文二维码
        rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);
        ig_english_special = (ImageView) findViewById(R.id.ig_english_special);

        // The animations must exist before anim() or startAnimLoad runs. setBitmapPay at the end
        // of init does not depend on them.
        initAnim(context);

        /** 设置窗口管理器及动画风格 **/
        Window dialogWindow = getWindow();
        int iAnimID = Resources.getAnimResourceID(R.anim.ui_base_alpha_in);
        dialogWindow.setWindowAnimations(iAnimID);
        {
            // The dialog sits at the edge opposite the advert: top when the advert is on the
            // bottom, otherwise bottom.
            if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
                dialogWindow.setGravity(Gravity.TOP);
            } else {
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            /** 设置窗口管理器坐标宽高 **/
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // Full width by default. Screen types 8 and 10 below override the width with a fixed
            // size and an x offset.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            // Height and y offset are pixel values picked by screen type. Example: type 1 with
            // full screen gives height 1290, y 35 and a small font of 16, and without full screen
            // the height is 858. A type matching no branch keeps the window's default height and
            // offset.
            if (5 == TcnVendIF.getInstance().getScreenType()) {
                // For type 5, full screen and the case with own adverts allowed both give 1820.
                // Only when own adverts are forbidden and the screen is not full does it drop to
                // 1212.
                if (TcnShareUseData.getInstance().isFullScreen()) {
                    lp.height = 1820;
                } else if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    lp.height = 1212;
                } else {
                    lp.height = 1820;
                }
                lp.y = 50;
            } else if (6 == TcnVendIF.getInstance().getScreenType()) {
                lp.height = 980;
                lp.y = 50;
            } else if (1 == TcnVendIF.getInstance().getScreenType()) {

                if (TcnShareUseData.getInstance().isFullScreen()) {
                    lp.height = 1290;
                } else {
                    lp.height = 858;
                }

                lp.y = 35;
                m_iPageSmallFont = 16;
            } else if (2 == TcnVendIF.getInstance().getScreenType()) {
                lp.height = 698;
                lp.y = 35;
            } else if (3 == TcnVendIF.getInstance().getScreenType()) {
                if (TcnShareUseData.getInstance().isFullScreen()) {
                    lp.height = 1296;
                } else if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    lp.height = 864;
                } else {
                    lp.height = 1296;
                }
                lp.y = 35;
                m_iPageSmallFont = 16;
            } else if (4 == TcnVendIF.getInstance().getScreenType()) {
                lp.height = 698;
                lp.y = 35;
            } else if (11 == TcnVendIF.getInstance().getScreenType()) {
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    lp.height = 490;
                } else {
                    lp.height = 765;
                }

            } else if (9 == TcnVendIF.getInstance().getScreenType()) {
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    lp.height = 780;
                } else {
                    lp.height = 1235;
                }
            } else if (7 == TcnVendIF.getInstance().getScreenType()) {
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    lp.height = 628;
                } else {
                    lp.height = 978;
                }
            } else if (8 == TcnVendIF.getInstance().getScreenType()) {
                lp.width = 604;
                lp.x = 420;
                lp.height = 560;
                // Types 8 and 10 force bottom gravity, overriding the advert-based gravity chosen
                // above.
                dialogWindow.setGravity(Gravity.BOTTOM);
            } else if (10 == TcnVendIF.getInstance().getScreenType()) {
                lp.width = 750;
                lp.x = 430;
                lp.height = 750;
                dialogWindow.setGravity(Gravity.BOTTOM);
            } else if (13 == TcnVendIF.getInstance().getScreenType()) {
                lp.height = 952;
                lp.y = 49;
            } else if (14 == TcnVendIF.getInstance().getScreenType()) {
                if (TcnShareUseData.getInstance().isFullScreen()) {
                    lp.height = 1600;
                } else {
                    lp.height = 1010;
                }
                lp.y = 40;
            } else if (15 == TcnVendIF.getInstance().getScreenType()) {
                lp.height = 660;
                lp.y = 30;
            } else if (16 == TcnVendIF.getInstance().getScreenType()) {
                if (TcnShareUseData.getInstance().isFullScreen()) {
                    lp.height = 1220;
                } else {
                    lp.height = 815;
                }

                lp.y = 30;
                m_iPageSmallFont = 14;
            }
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            lp.dimAmount = 0.0f;
            dialogWindow.setAttributes(lp);
            // Sets the advert image once at construction. The base class may call this override
            // again later.
            setBitmapPay();
        }
    }

    /**
     * Total item count across the cart, reset and summed by each setPrice call and shown as "x
     * num".
     */
    int num = 0;

    /**
     * Sums price times quantity with BigDecimal. Example: prices "2.50" with quantity 1 and "1.2"
     * with quantity 3 give 2.50 + 3.6 = 6.10, and num 4. With the unit "元" the total shows "￥ 6.1"
     * and the count "x 4".
     */
    void setPrice(TextView textView, TextView goods_count) {
        if (list == null && list.size() < 1) {
            if (textView != null) {
                textView.setText(TcnShareUseData.getInstance().getUnitPrice() + "0.0");
                if (TcnShareUseData.getInstance().getUnitPrice().equals("元")) {
                    textView.setText("￥ 0.0");
                } else {
                    textView.setText(TcnShareUseData.getInstance().getUnitPrice() + "0.0");
                }
            }
            return;
        } else {
            // num is a field shared between calls, so it is reset before summing.
            num = 0;
            BigDecimal bigDecimal = new BigDecimal(0);
            for (int i = 0; i < list.size(); i++) {
                GoodsCarBean goodsCarBean = list.get(i);
                // One item with an empty price stops the loop. The total shows app_wrong and the
                // count text is left as it was.
                if (!TextUtils.isEmpty(goodsCarBean.getCoil_info().getPar_price())) {
                    Log.d("DialogGoodsCar", "setPrice: " + goodsCarBean.getCoil_info().getPar_price());
                    BigDecimal goodsPrice = new BigDecimal(goodsCarBean.getCoil_info().getPar_price());
                    // The single-item branch and the multiply branch give the same sum. A quantity
                    // of 0 adds nothing to either the total or the count.
                    if (goodsCarBean.getNum() == 1) {
                        num++;
                        bigDecimal = bigDecimal.add(goodsPrice);
                    } else {
                        num += goodsCarBean.getNum();
                        bigDecimal = bigDecimal.add(goodsPrice.multiply(new BigDecimal(goodsCarBean.getNum())));
                    }
                } else {
                    if (textView != null) {
                        textView.setText(m_context.getString(R.string.app_wrong));
                    }
                    return;
                }
            }
            if (textView != null) {
                // doubleValue drops the BigDecimal scale, so 6.10 prints as 6.1. Totals of ten
                // million or more print in exponent form, as String.valueOf(double) does.
                if (TcnShareUseData.getInstance().getUnitPrice().equals("元")) {
                    textView.setText("￥ " + String.valueOf(bigDecimal.doubleValue()));
                } else {
                    textView.setText(TcnShareUseData.getInstance().getUnitPrice() + String.valueOf(bigDecimal.doubleValue()));
                }
            }
            if (goods_count != null) {
                goods_count.setText("x " + num);
            }
        }
    }

    @Override
    public void deInit() {
        // 退出按钮
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }

        // Stops the animations while their fields are still set. Both fields are set to null
        // further down.
        stopAnimLoad();
        stopAnimGoods();
        if (anim_pay != null) {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }

        xqtp_img = null;
        zhifufs_tv = null;

        m_btn_back = null;

        m_pay_qrcode_load_layout_wx = null;
        m_pay_qrcode_layout_wx = null;

        m_pay_qrcode_load_layout_ali = null;
        m_pay_qrcode_layout_ali = null;

        m_pay_goods_name = null;
        m_pay_goods_slotno = null;
        m_pay_goods_price = null;
        m_pay_goods_picture = null;
        m_pay_goods_introduction = null;
        m_pay_logo_wx = null;
        m_pay_logo_ali = null;
        m_pay_loading_ali = null;

        // The QR and advert images drop their bitmaps before their references are cleared.
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }

        if (m_pay_qrcode_ali != null) {
            m_pay_qrcode_ali.setImageBitmap(null);
            m_pay_qrcode_ali = null;
        }

        if (pay_advert_image != null) {
            pay_advert_image.setImageBitmap(null);
            pay_advert_image = null;
        }

        m_pay_tips = null;
        m_pay_qrcode_tips_wx = null;
        m_pay_qrcode_tips_ali = null;
        m_pay_time = null;
        m_pay_loading_tips_wx = null;
        m_pay_loading_tips_ali = null;

        m_AnimLoad = null;
        m_AnimGoods = null;
        m_BtnClickListener = null;
        m_vendListener = null;
    }

    private void initAnim(Context context) {
        // 初始化Loading动画
        m_AnimLoad = new RotateAnimation(0f, +360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);

        // init calls this while anim_pay is still null, so this branch loads both the goods
        // animation and anim_pay. anim() relies on anim_pay being set here.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || anim_pay == null) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        }
    }

    @Override
    public void backEnabled(boolean val) {// 设置返回键交互性
        if (m_btn_back != null) {
            if (val) {
                m_btn_back.setEnabled(true);
            } else {
                m_btn_back.setEnabled(false);
            }
        }
    }

    /** 初始化 并弹出层 */
    private void initShow() {
        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        m_pay_qrcode_layout_ali.setVisibility(View.GONE);

        m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());
        showFaceview(SHOWSELECT);
        // Pay tips shorter than 10 characters get a fixed size of 26.
        if (TcnShareUseData.getInstance().getPayTips().length() < 10) {
            m_pay_tips.setTextSize(26);
        }


        String type = TcnShareUseData.getInstance().getQrCodeShowType();
        // The English mode hides all four QR panels and shows only the image read from storage by
        // setImageView.
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(type)) // 显示一张英文二维码即可
        {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);

            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);

            if(rl_english_imageview!=null) {
                rl_english_imageview.setVisibility(View.VISIBLE);
            }

            setImageView(ig_english_special);
        }
        else if(TcnConstant.QRCODE_SHOW_TYPE[7].equals(type))
        {
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if(rl_english_imageview!=null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        }
        else if(TcnConstant.QRCODE_SHOW_TYPE[12].equals(type))
        {
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if(rl_english_imageview!=null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        }
        else if(TcnConstant.QRCODE_SHOW_TYPE[15].equals(type))
        {
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText("");
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText("");
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if(rl_english_imageview!=null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        }
        else if (TcnShareUseData.getInstance().isShowSingleQRCode()) // 单独显示一张二维码
        {
            // In single QR mode with PAY_SYSTEM_TYPE[0], the open payment decides which panel
            // survives. Example: with Alipay open the first panel is hidden and the second kept.
            // With only Weixin open the second is hidden. With neither open the first panel is
            // kept without a logo or tip.
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
            {
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                } else if (TcnShareUseData.getInstance().isWeixinOpen()) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                } else {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);

                    m_pay_logo_wx.setVisibility(View.GONE);
                    m_pay_qrcode_tips_wx.setText("");
                }
            } else
            {
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);

                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setText("");
            }

            if(rl_english_imageview!=null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        } else {
            // A union QR code takes over the first panel's logo and tip. When union app QR is also
            // open, the second panel shows the union scan tip instead of its logo.
            if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setVisibility(View.GONE);

                if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
                    m_pay_logo_ali.setVisibility(View.GONE);
                    m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
                }
            } else {
                m_pay_qrcode_tips_wx.setText(TcnShareUseData.getInstance().getPayFirstQrcodeTips());
                m_pay_qrcode_tips_ali.setText(TcnShareUseData.getInstance().getPaySecondQrcodeTips());
            }

            // When no payment kind is open at all, both load layouts are hidden as well, so no
            // spinner is shown.
            if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen()
                    && !TcnShareUseData.getInstance().isJidongOpen()
                    && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                if (m_pay_qrcode_load_layout_wx != null) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_load_layout_ali != null) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }
            }

            if(rl_english_imageview!=null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        }

        // initData clears any old QR bitmaps before the spinners start, so a new show never
        // briefly shows the previous code.
        initData(); // 初始化数据
        startAnimLoad();
        startAnimGoods();
    }

    private void initDismiss() {
        // The order matters: texts are reset, the spinners stop, the trade is closed, and then the
        // panels return to the loading state.
        initDataEmpty();
        stopAnimLoad();
        closeTrade();

        // Uses the same single-or-dual choice as startAnimLoad, so the panels reset here are the
        // ones whose spinners are started on the next show.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) // 单独显示一张二维码
        {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
            {
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_qrcode_ali.setImageBitmap(null);
                } else {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            } else
            {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
        } else {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_qrcode_ali.setImageBitmap(null);
            }
        }

        // Failure paths replace these backgrounds with juy and the tips with the load-fail text,
        // so they are set back to the loading state for the next show.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        if (m_pay_loading_ali != null) {
            m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        }
        if (m_pay_loading_tips_wx != null) {
            m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
        }
        if (m_pay_loading_tips_ali != null) {
            m_pay_loading_tips_ali.setText(R.string.ui_base_notify_loading);
        }
    }

    private void initDataEmpty() {
        // Puts the resource text back into the labels that show() or the selectors may have
        // changed, and clears the pay time text.
        if (zhifufs_tv != null) {
            zhifufs_tv.setText(m_context.getString(R.string.ui_wm_shuaka));
        }
        if (m_btn_back != null) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back));
        }
        if (m_pay_goods_slotno != null) {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        }
        if (m_pay_goods_introduction != null) {
            m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction));
        }
        if (m_pay_time != null) {
            m_pay_time.setText("");
        }
    }

    private void setImageView(ImageView imageView) {
        if(imageView==null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("file://");
        builder.append(TcnUtility.getExternalStorageDirectory());
        builder.append("/TcnFolder");// 目录
        builder.append("/");
        builder.append("payView.png");
        Picasso.with(getContext()).load(builder.toString()).into(imageView);
    }

    private void initData() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "initData");
        // Clears both QR images. This runs from initShow and on vend event 19.
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
        }

        if (m_pay_qrcode_ali != null) {
            m_pay_qrcode_ali.setImageBitmap(null);
        }

        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        // Without a selected coil the method stops after clearing the images.
        if (coil_info == null) {
            return;
        }


        String strUrl = coil_info.getImg_url();
        if (null != strUrl && !"".equals(strUrl) && !TcnShareUseData.getInstance().isShowSingleQRCode()) {
            TcnShareUseData.getInstance().isWeixinOpen();
            TcnShareUseData.getInstance().isAliPayOpen();
        }

    }

    /**
     * Any of the four face views being null makes this a no-op. Only the SHOWLOAD mode starts the
     * spinner on faceLoad; the other two modes clear it.
     */
    void showFaceview(int select) {
        if (viewSelect == null) {
            return;
        }
        if (viewCode == null) {
            return;
        }

        if (viewLoad == null) {
            return;
        }

        if (faceLoad == null) {
            return;
        }
        switch (select) {
            case SHOWSELECT:
                faceLoad.clearAnimation();
                viewSelect.setVisibility(View.VISIBLE);
                viewCode.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.INVISIBLE);
                break;
            case SHOWCODE:
                faceLoad.clearAnimation();
                viewSelect.setVisibility(View.INVISIBLE);
                viewCode.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.INVISIBLE);
                break;

            case SHOWLOAD:
                viewSelect.setVisibility(View.INVISIBLE);
                viewCode.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.VISIBLE);
                if (m_AnimLoad != null) {
                    faceLoad.startAnimation(m_AnimLoad);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setBitmapPay() {
        if (pay_advert_image != null) {

            if (TcnVendIF.getInstance().isHasPayAdvert()) {

                pay_advert_image.setVisibility(View.VISIBLE);
                if (TcnVendIF.getInstance().getPayBitmap() != null) {
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
                }

            } else {
                pay_advert_image.setVisibility(View.GONE);
            }
        }
    }

    private void startAnimGoods() {
    }

    private void stopAnimGoods() {
        if (m_AnimGoods != null)
            m_AnimGoods.cancel();
    }

    /**
     * The spinners start only when QR payment is available. The panel choice matches initShow: in
     * single mode with PAY_SYSTEM_TYPE[0] and Alipay open, only the second spinner runs.
     */
    private void startAnimLoad() {
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) // 单独显示一张二维码
        {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        if (m_pay_loading_ali != null)
                            m_pay_loading_ali.startAnimation(m_AnimLoad);
                    } else {
                        if (m_pay_loading_wx != null)
                            m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
                } else {
                    if (m_pay_loading_wx != null)
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
            }
        } else {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (m_pay_loading_wx != null)
                    m_pay_loading_wx.startAnimation(m_AnimLoad);

                if (m_pay_loading_ali != null)
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
            }
        }
    }

    private void stopAnimLoad() {
        // Cancelling the animation alone does not remove it from the views, so each loading image
        // is also cleared.
        if (m_AnimLoad != null)
            m_AnimLoad.cancel();

        if (m_pay_loading_wx != null)
            m_pay_loading_wx.clearAnimation();

        if (m_pay_loading_ali != null)
            m_pay_loading_ali.clearAnimation();
    }

    /**
     * 出错时提示错误信息，再按单张或两张二维码显示
     *
     * @param status
     * @param bitmapPay
     */
    private void setQrCodeUnion(int status, String errorInfo, Bitmap bitmapPay) {
        if (-1 == status) {
            TcnUtilityUI.getToast(m_context, errorInfo);
        }

        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            setQrCodeWeixin(status, bitmapPay);
        } else {
            setQrCodeAli(status, bitmapPay);
        }
    }

    /**
     * 出错时提示错误信息，再显示到第二张二维码
     *
     * @param status
     * @param bitmapPay
     */
    private void setQrCodeUnionApp(int status, String errorInfo, Bitmap bitmapPay) {
        if (-1 == status) {
            TcnUtilityUI.getToast(m_context, errorInfo);
        }
        setQrCodeAli(status, bitmapPay);
    }

    /**
     * ec set to true targets the first panel and false the second. Status 2 loads the QR image
     * from the slot's QrPayUrl with juy as the placeholder. Any other status, or a slot with no
     * coil info, puts that panel into the failed state with juy and the load-fail text.
     */
    private void setQrCodeEc(boolean ec, int status, int slotNO) {
        if (ec)
        {
            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.clearAnimation();
            }

            if (2 == status) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

                m_pay_loading_wx.setVisibility(View.GONE);

                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(slotNO);
                if (null != coil_info) {
                    TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);

                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        } else {
            if (m_pay_loading_ali != null) {
                m_pay_loading_ali.clearAnimation();
            }

            if (2 == status) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);

                m_pay_loading_ali.setVisibility(View.GONE);

                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(slotNO);
                if (null != coil_info) {
                    TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);

                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * Status 1 swaps the spinner for the code. Every other value, including -1, shows the failure
     * state, which initDismiss resets. A null or recycled bitmap still reveals the QR layout but
     * leaves the image as initData cleared it.
     */
    public void setQrCodeWeixin(int status, Bitmap bitmapPay) {
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }

        if (1 == status) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

            m_pay_loading_wx.setVisibility(View.GONE);

            if (bitmapPay != null && !bitmapPay.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(bitmapPay);
            }
        } else {
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * Same status rule as setQrCodeWeixin, applied to the second panel. Here the failure tip is
     * null-checked because some layouts lack that view.
     */
    private void setQrCodeAli(int status, Bitmap bitmapPay) {
        if (m_pay_loading_ali != null) {
            m_pay_loading_ali.clearAnimation();
        }

        if (1 == status) {
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);

            m_pay_loading_ali.setVisibility(View.GONE);
            if (bitmapPay != null && !bitmapPay.isRecycled()) {
                m_pay_qrcode_ali.setImageBitmap(bitmapPay);
            }
        } else {
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);

            if (m_pay_loading_tips_ali != null) {
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * Writes the countdown into the back button label, for example "(45s)" appended to the back
     * text for 45 seconds. The guard checks only m_pay_time and the context.
     */
    private void setPayTime(int iPayTime) {
        if (null == m_pay_time || m_context == null) {
            return;
        }

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + iPayTime + "s)");
        } else {
            m_btn_back.setText(m_context.getString(R.string.app_ui_back) + "(" + iPayTime + "s)");
        }
    }

    /**
     * Builds the start tip, the seconds and the end tip, then appends the not-back tip sized with
     * m_iPageSmallFont. begin and end are the builder's lengths just before and just after that
     * tip, so only the tip is resized. The builder is cleared first because it is reused.
     */
    private SpannableStringBuilder getSpanPayTimeString(int iPayTime) {
        if (null == m_stringBuilder) {
            m_stringBuilder = new SpannableStringBuilder();
        }

        if (null == m_textSizeSpan) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }

        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(iPayTime));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

        int begin = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int end = m_stringBuilder.length();

        m_stringBuilder.setSpan(m_textSizeSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return m_stringBuilder;
    }

    private void closeTrade() {
        // The can-refund flag set in show() is passed on, so the trade is closed with refund
        // permission unless that flag changes in between.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    @Override
    public void anim() {

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
        {
            if (anim_pay != null) {// 设置动画，界面消失自动关闭
                anim_pay.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * m_lParam1 carries the status for the QR events, which the setters read as 1 for success and
     * 2 for a slot-based code in setQrCodeEc. Other parameters carry the slot number or error text
     * where used.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                case 11: { // 微信二维码
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                }
                case 12: { // 支付宝二维码
                    setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                }
                // Events 16 and 17 end the dialog the same way as the back button, apart from
                // reqEndEffectiveTime.
                case 16:
                case 17: {
                    dismiss();
                    break;
                }
                case 100: { // 二维码生成失败
                    // Forces the first panel into the failed state.
                    setQrCodeWeixin(-1, null);

                    break;
                }
                case 32: {
                    // Both panels get the same status and no bitmap, so on success they reveal
                    // their QR layouts with whatever image each holds.
                    setQrCodeWeixin(vendEventInfo.m_lParam1, null);
                    setQrCodeAli(vendEventInfo.m_lParam1, null);

                    break;
                }
                case 34: { // 付款倒计时
                    // A countdown of zero or below closes the dialog. Any positive value goes into
                    // the back button label.
                    if (vendEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        setPayTime(vendEventInfo.m_lParam1);
                    }
                    break;
                }

                case 108: {
                    // The status and bitmap are kept in fields as well as shown in the first
                    // panel.
                    statusA = vendEventInfo.m_lParam1;
                    bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
                    TcnVendIF.getInstance().LoggerDebug(TAG, "COMMAND_TWO_CODE_IN_ONE");
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());

                    break;
                }

                case 19: {
                    initData();
                    break;
                }

                case 220:
                    // m_lParam4 is the error text shown by setQrCodeUnion when the status is -1.
                    setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;

                case 230:
                    // Status 2 passes the slot number in m_lParam2 to setQrCodeEc. Other statuses
                    // use the e-commerce bitmap. In single QR mode the first panel is the target,
                    // otherwise the second.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(true, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        } else {
                            setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(false, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        } else {
                            setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;

                case 450: {
                    dismiss();
                    break;
                }

                case 570: { // ICBC二维码回传
                    // These events route by the single QR setting, just as event 230 does for
                    // non-slot codes.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                }

                case 572: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }

                    break;
                }

                case 575: { // 虹膜二维码回传
                    // Events 575 and 585 always go to the first panel, whatever the single QR
                    // setting.
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());

                    break;
                }

                case 578: { // boost二维码回传
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    } else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    }
                    break;
                }

                case 585: { // NEQUI二维码回传
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapNeQui());
                    break;
                }

                default:
                    break;
            }
        }
    }

    // 点击事件
    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Ends the effective time before closing. The id checks that follow are separate ifs,
            // but they cannot match pay_back.
            if (id == R.id.pay_back) {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                dismiss();
            }
            // The first selector shows wmsk_img and hides the QR area.
            if (id == R.id.wmshuaka_img) {
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText(m_context.getString(R.string.ui_wm_shuaka));
                }

                wmshuaka_img.setImageResource(R.drawable.wmzftwo);
                wmzhibi_img.setImageResource(R.drawable.wmzhibione);
                wmsaoma_img.setImageResource(R.drawable.wmsaomaone);

                wmshuakabg_img.setBackgroundResource(R.color.ali_blue);
                wmzhibibg_img.setBackgroundResource(R.color.app_grey);
                wmsaomabg_img.setBackgroundResource(R.color.app_grey);

                wmsk_img.setVisibility(View.VISIBLE);
                pay_qrcode_linear.setVisibility(View.GONE);
            } else if (id == R.id.wmzhibi_img) {
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText(m_context.getString(R.string.ui_wm_toubi));
                }

                wmzhibi_img.setImageResource(R.drawable.wmzhibitwo);
                wmshuaka_img.setImageResource(R.drawable.wmzfone);
                wmsaoma_img.setImageResource(R.drawable.wmsaomaone);

                wmshuakabg_img.setBackgroundResource(R.color.app_grey);
                wmzhibibg_img.setBackgroundResource(R.color.ali_blue);
                wmsaomabg_img.setBackgroundResource(R.color.app_grey);
            } else if (id == R.id.wmsaoma_img) {
                zhifufs_tv.setText(m_context.getString(R.string.app_wm_saoma));

                wmsaoma_img.setImageResource(R.drawable.wmsaomaotwo);
                wmshuaka_img.setImageResource(R.drawable.wmzfone);
                wmzhibi_img.setImageResource(R.drawable.wmzhibione);

                wmshuakabg_img.setBackgroundResource(R.color.app_grey);
                wmzhibibg_img.setBackgroundResource(R.color.app_grey);
                wmsaomabg_img.setBackgroundResource(R.color.ali_blue);

                wmsk_img.setVisibility(View.GONE);
                pay_qrcode_linear.setVisibility(View.VISIBLE);
            }
        }
    }

}
