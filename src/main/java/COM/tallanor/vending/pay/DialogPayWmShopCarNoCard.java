/*
 * Presents a payment dialog for the shopping-cart contents. It lists the cart rows, totals their
 * price and quantity, and lets the buyer switch between a coin panel and a QR-scan panel. The
 * constructor inflates a layout chosen from screen settings, sizes the window and prepares
 * animations. show registers a vend listener, asks TcnVendIF for a cart QR code using the cart
 * slot numbers, and decides which payment areas are visible. Vend events then replace the spinning
 * loading images with QR bitmaps or a failure image, or close the dialog. dismiss checks the
 * shared UICommon pay-show flag, so unregistering, closing the trade and resetting the QR areas
 * happen once per show; deInit later drops the view references.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;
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
 * Most view fields are looked up by id in whichever layout getPayLayout picked. findViewById
 * returns null for an id that layout does not contain, which is why many uses test for null first.
 */
public class DialogPayWmShopCarNoCard extends DialogPayWmShopCar{

    private static final String TAG = "DialogPayWmShopCarNoCard";

   private ImageView wmzhibi_img;
    private  ImageView wmsaoma_img;
    private ImageView wmzhibibg_img;
    private TextView zhifufs_tv;
    private TextView goods_money_text;
    private TextView goods_count_text;
    private RecyclerView goods_list_recyclerview;
    private TextView  zongji_text ,toubi_text,saoma_text,shuliang_text,shuaka_text;
    private ImageView wmsaomabg_img;
    private ImageView wmsk_img;
    private LinearLayout pay_qrcode_linear;
    private ImageView pay_goods_details;
    private RelativeLayout rl_english_imageview;
    private ImageView ig_english_special;
    private WMShoppingCarPayAdapter mAdapter;
    private Animation anim_pay;
    private RotateAnimation m_AnimLoad;
    /**
     * Mode values handed to showFaceview: initShow passes SHOWSELECT and dismiss passes SHOWCODE.
     */
    final int SHOWSELECT = 0 ;
    final int SHOWCODE = 1 ;

    private int m_iPageSmallFont = 20;
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;
    private Button m_btn_back = null;
    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private RelativeLayout m_pay_qrcode_layout_wx = null;
    private RelativeLayout m_pay_qrcode_load_layout_ali = null;
    private RelativeLayout m_pay_qrcode_layout_ali = null;
    private TextView m_pay_goods_slotno = null;
    private TextView m_pay_goods_introduction = null;
    private TcnImageView pay_advert_image = null;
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
    private Animation m_AnimGoods = null;
    private Context m_context = null;
    /**
     * Starts empty; show swaps the wx QR image for a goods detail image only when this is
     * non-empty.
     */
    String goods_details = "";
    /**
     * Status and bitmap of the most recent event 108, stored next to the setQrCodeWeixin call that
     * displays them.
     */
    int statusA = 0;
    Bitmap bitmapA = null;
    /**
     * Cart rows captured once, when the dialog object is created; setPrice totals this reference
     * rather than asking CommualCarData again.
     */
    List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();
    /**
     * Created as field initializers, which run before the constructor body calls init. That way
     * init can attach the click listener and show can register the vend listener.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();
    int countDown = 6;

    // 倒计时结束后关闭窗口
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown--;
            if (countDown <= 0) {
                dismiss();
                DialogPayWmShopCarNoCard.this.timeHandler.removeMessages(0);
            }
            DialogPayWmShopCarNoCard.this.timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };


    public DialogPayWmShopCarNoCard(Context context) {
        super(context);
        init(context);
    }




    /**
     * Guards show against running its setup twice while the dialog is already visible; the dismiss
     * listener set in show resets it.
     */
    private boolean isShowing;

    /**
     * Shows the window; on a fresh show it also refreshes the cart list, relabels texts, registers
     * for vend events, requests the cart QR code, configures the payment areas and updates the
     * total. super.show() runs before the isShowing check, so a repeated call while visible only
     * re-shows the window. It does not register the listener or request a code a second time.
     */
    @Override
    public void show() {
        super.show();

        if (isShowing) return;
        isShowing = true;
        // A new listener replaces any earlier one on each fresh show; clearing the flag on dismiss
        // lets the next show redo the setup.
        setOnDismissListener(dialog -> {
            isShowing = false;
        });
        // The adapter was filled once in init, so its list is set again and the RecyclerView
        // redrawn before each fresh show.
        mAdapter.setList();
        mAdapter.notifyDataSetChanged();

        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // Shop UI types 6 and 7 get their labels set in code for the zh, en and fr locales
        // reported by Store; any other locale keeps the layout's own texts. The five text views
        // are looked up here because init does not fetch them, and every setter is null-guarded.
        if (TcnShareUseData.getInstance().getShopUIType()==6||TcnShareUseData.getInstance().getShopUIType()==7){
                shuliang_text = (TextView) findViewById(R.id.shuliang_text);
                zongji_text = (TextView) findViewById(R.id.zongji_text);
                shuaka_text = (TextView) findViewById(R.id.shuaka_text);
                toubi_text = (TextView) findViewById(R.id.toubi_text);
                saoma_text = (TextView) findViewById(R.id.saoma_text);

                String languageLocal = Store.getLanguageLocal(getContext());
                if (languageLocal.equals("zh")){
                    if (zhifufs_tv!=null){
                        zhifufs_tv.setText("投币支付");
                    }
                    if (m_btn_back!=null){
                        m_btn_back.setText("返回");
                    }
                    if (shuliang_text!=null){
                        shuliang_text.setText("数量");
                    }
                    if (zongji_text!=null){
                        zongji_text.setText("总计");
                    }
                    if (toubi_text!=null){
                        toubi_text.setText("投币支付");
                    }
                    if (saoma_text!=null){
                        saoma_text.setText("扫码支付");
                    }
                }else if (languageLocal.equals("en")){
                    // The en and fr branches take the coin label from a string resource and also
                    // set the card label, which the zh branch leaves as the layout has it.
                    if (zhifufs_tv!=null){
                        zhifufs_tv.setText(getContext().getResources().getString(R.string.app_wm_toubi));

                    }
                    if (m_btn_back!=null){
                        m_btn_back.setText("back");
                    }
                    if (shuliang_text!=null){
                        shuliang_text.setText("Quantity");
                    }
                    if (zongji_text!=null){
                        zongji_text.setText("Total");
                    }
                    if (shuaka_text!=null){

                        shuaka_text.setText("Swipe payment");
                    }
                    if (toubi_text!=null){
                        toubi_text.setText("Coin payment");
                    }
                    if (saoma_text!=null){
                        saoma_text.setText("Scan code payment");
                    }
                }else if (languageLocal.equals("fr")){
                    if (zhifufs_tv!=null){
                        zhifufs_tv.setText(getContext().getResources().getString(R.string.app_wm_toubi));

                    }
                    if (m_btn_back!=null){
                        m_btn_back.setText("back");
                    }
                    if (shuliang_text!=null){
                        shuliang_text.setText("Quantité");
                    }
                    if (zongji_text!=null){
                        zongji_text.setText("Total");
                    }
                    if (shuaka_text!=null){
                    shuaka_text.setText("Glisser le paiement");
                    }
                    if (toubi_text!=null){
                        toubi_text.setText("Paiement en pièces");
                    }
                    if (saoma_text!=null){
                        saoma_text.setText("Scan code payment");
                    }

                }

        }
        // The listener is registered before the QR request so that any event the request triggers
        // is already routed to VendListener.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        Log.d("DialogPayWmShopCar", "show,noslist=" + CommualCarData.getInstall().getListShopSlotNosList());
        TcnVendIF.getInstance().LoggerDebug(TAG, "pay,货道："+CommualCarData.getInstall().getListShopSlotNosList());
        // The request carries the slot numbers of the cart rows, the same list written to both
        // logs above.
        TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());

        // initShow dereferences many view fields without null checks. Catching here means a layout
        // lacking one of them only logs an error, while the pay-show flag, refund flag and price
        // below are still set.
        try
        {
            initShow();
        }
        catch (Exception e)
        {
            TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: "+e);
        }

        // dismiss runs its cleanup only while this flag is true, so setting it here arms one
        // cleanup for this show.
        UICommon.getInstance().setPayShow(true);
        // Read back in closeTrade when the dialog is dismissed.
        UICommon.getInstance().setCanRefund(true);

            // These are the same two show types for which initShow hides the QR areas and shows
            // the English image. Only when goods_details is non-empty, the wx QR layout is made
            // visible again, with the detail image in place of the QR view.
            if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) || TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[0])){
                if (!goods_details.equals("")){
                    m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");
                    if (pay_goods_details!=null){
                       pay_goods_details.setVisibility(View.VISIBLE);
                    }
                    m_pay_qrcode_wx.setVisibility(View.GONE);
                    TcnVendIF.getInstance().displayImage(String.valueOf(goods_details), pay_goods_details, R.mipmap.empty);
                }else {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "不显示");
                }
            }else {
                TcnVendIF.getInstance().LoggerDebug(TAG, "不显示");
            }

        // Recomputed on every fresh show so the total and count follow the cart at that moment.
        setPrice(goods_money_text,goods_count_text);
    }
    int num;

    /**
     * Closes the window and puts the detail image and wx QR view back to their default visibility.
     * Then, only if this show armed the pay-show flag, it clears the flag, stops listening for
     * vend events and resets the payment areas through initDismiss. Several paths reach here for
     * one show: the back button, vend events 16, 17, 34 and 450, and the end of anim_pay. The flag
     * check makes the later calls return early.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        showFaceview(SHOWCODE);
        if (pay_goods_details!=null){
            pay_goods_details.setVisibility(View.GONE);
        }
        if (m_pay_qrcode_wx!=null){
            m_pay_qrcode_wx.setVisibility(View.VISIBLE);
        }


        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
        if(!UICommon.getInstance().isPayShowing())
        {
            return;
        }
        UICommon.getInstance().setPayShow(false);
        // Unregistering before initDismiss means vend events arriving afterwards no longer reach
        // VendListener and cannot repaint the areas being reset.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        initDismiss();
    }




    protected void invokeShow()
    {

    }

    @Override
    void showFaceview(int i) {

    }





    /**
     * Key events go to TcnVendIF first; when it reports the event handled, the dialog's default
     * key handling is skipped.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if(TcnVendIF.getInstance().analysisKeyEvent(event))
        {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Picks the layout resource. The cart layout is the default; when the screen inch setting
     * equals SCREEN_INCH[1], one of two small layouts is used, chosen by whether own adverts are
     * forbidden; when the orientation is not 1, app_dialog_pay is used. With orientation 1 the
     * default cart layout is kept and the branch only logs which advert mode applies.
     */
    private int getPayLayout()
    {
        int iRetLayout = R.layout.app_dialog_pay_wm_shopcar_no_card;
        if(TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]))
        {
            if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
            {
                iRetLayout = R.layout.app_dialog_pay_small_no_ownadvert;
            }
            else
            {
                iRetLayout = R.layout.app_dialog_pay_small;
            }
        }
        else
        {
            int iScreenType = TcnVendIF.getInstance().getScreenOrientation();
            if(1 == iScreenType)
            {
                if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "A");
                }
                else
                {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "B---外贸购买显示界面");
                }
            }
            else
            {
                iRetLayout = R.layout.app_dialog_pay;
                TcnVendIF.getInstance().LoggerDebug(TAG, "C");
            }
        }

        return iRetLayout;
    }


    /**
     * Inflates the layout and sets it as content first, because every findViewById below searches
     * that content view. It then wires the cart RecyclerView, sets the initial total, configures
     * logos, the back button, animations and the window size, and finally applies the payment
     * advert image.
     */
    private void init( Context context ) {
        m_context = context;

        View payDialogView = View.inflate(context, getPayLayout(), null);
        setContentView(payDialogView);

        wmsk_img =(ImageView)findViewById(R.id.wmsk_img);

        pay_qrcode_linear =(LinearLayout)findViewById(R.id.pay_qrcode_linear);
        zhifufs_tv =(TextView)findViewById(R.id.zhifufs_tv);
        wmzhibi_img = (ImageView) findViewById(R.id.wmzhibi_img);
        // Only the selector images get ButtonClick; a layout without them has no coin or scan
        // switch.
        if (wmzhibi_img!=null){
            wmzhibi_img.setOnClickListener(m_BtnClickListener);
        }
        wmsaoma_img = (ImageView) findViewById(R.id.wmsaoma_img);
        if (wmsaoma_img!=null){
            wmsaoma_img.setOnClickListener(m_BtnClickListener);
        }
        wmzhibibg_img =(ImageView)findViewById(R.id.wmzhibibg_img);
        wmsaomabg_img = (ImageView) findViewById(R.id.wmsaomabg_img);
        pay_goods_details = (ImageView) findViewById(R.id.pay_goods_details);
        pay_advert_image = (TcnImageView) findViewById(R.id.pay_advert);

        m_pay_goods_slotno = (TextView) findViewById(R.id.pay_goods_slotno);
        m_pay_goods_introduction = (TextView) findViewById(R.id.pay_goods_introduction);

        m_pay_logo_wx = (ImageView) findViewById(R.id.pay_logo_wx);
        m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
        m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);

        m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);
        if (m_pay_qrcode_tips_wx!=null){
            m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);

        }
        m_pay_tips = (TextView) findViewById(R.id.pay_tips);
        if (m_pay_tips!=null){
            m_pay_tips.setTextColor(Color.BLACK);
        }
        m_pay_time = (TextView) findViewById(R.id.pay_time);

        m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);

        m_pay_logo_ali = (ImageView) findViewById(R.id.pay_logo_ali);
        m_pay_loading_ali = (ImageView) findViewById(R.id.pay_loading_ali);
        m_pay_qrcode_load_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_ali);
        m_pay_qrcode_ali = (TcnImageView) findViewById(R.id.pay_qrcode_ali);

        m_pay_qrcode_tips_ali = (TextView) findViewById(R.id.pay_qrcode_tips_ali);
        if (m_pay_qrcode_tips_ali!=null){
            m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
        }

        // The RecyclerView gets a vertical LinearLayoutManager, the cart adapter and a divider
        // between rows; without a layout manager a RecyclerView lays out no rows.
        goods_list_recyclerview=(RecyclerView)findViewById(R.id.goods_list_recyclerview);
        goods_count_text=(TextView)findViewById(R.id.goods_count_text);
        goods_money_text=(TextView)findViewById(R.id.goods_money_text);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        if (goods_list_recyclerview!=null){
            goods_list_recyclerview.setLayoutManager(mLayoutManager);
        }
        mAdapter = new WMShoppingCarPayAdapter(m_context);
        mAdapter.setList();
        if (goods_list_recyclerview!=null){
            goods_list_recyclerview.setAdapter(mAdapter);
            goods_list_recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        // Fills the total and count once at construction; show repeats this so later cart changes
        // are reflected.
        setPrice(goods_money_text,goods_count_text);

        m_pay_loading_tips_ali = (TextView) findViewById(R.id.pay_loading_tips_ali);

        // Payment logos are toggled only on the small screen. If one of the three logo ids is
        // absent from the layout, findViewById returns null and setVisibility throws. The catch
        // then logs, and any logos not yet reached stay as the layout defines them.
        if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
        {
            try
            {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
                if (TcnShareUseData.getInstance().isJidongOpen()){
                    findViewById(R.id.jdlogo).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.jdlogo).setVisibility(View.GONE);
                }

                if (TcnShareUseData.getInstance().isAliPayOpen()){
                    findViewById(R.id.alilogo).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.alilogo).setVisibility(View.GONE);
                }

                if (TcnShareUseData.getInstance().isWeixinOpen()){
                    findViewById(R.id.wxlogo).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.wxlogo).setVisibility(View.GONE);
                }

            }
            catch (Exception e) 
            {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }

        // 返回按钮
        m_btn_back = (Button) findViewById(R.id.pay_back);
        if(null != m_btn_back)
        {
            // Russian and Spanish system locales get a back-button text size of 20sp.
            if ("ru".equals(Locale.getDefault().getLanguage()) || "es".equals(Locale.getDefault().getLanguage())) {
                m_btn_back.setTextSize(20);
            }
            m_btn_back.setOnClickListener(m_BtnClickListener);
        }
        rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);
        ig_english_special = (ImageView) findViewById(R.id.ig_english_special);



        // Runs before the window settings so that the rotate animation exists by the time show
        // starts the loading spinners.
        initAnim(context);
        Window win = this.getWindow();
        win.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        // With adverts at the bottom of the screen the dialog is pinned to the top edge, otherwise
        // to the bottom; screen types 8 and 10 below override this with BOTTOM.
        if ( TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            //提到上面
            win.setGravity( Gravity.TOP);
            }
        else{
            win.setGravity( Gravity.BOTTOM);
            }

        // Width fills the screen and the height depends on the screen type code; a type code not
        // listed keeps the window's existing height. lp.y moves the window away from its gravity
        // edge. Example: type 5, not full screen, with own adverts forbidden gives height 1212 and
        // an offset of 50.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if(5 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1820;
            }
            else
            {
                if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
                {
                    lp.height = 1212;
                }
                else
                {
                    lp.height = 1820;
                }
            }

            lp.y = 50;
        }
        else if(6 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 980;
            lp.y = 50;
        }
        else if(1 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1290;
            }
            else
            {
                lp.height = 858;
            }

            lp.y = 35;
            m_iPageSmallFont = 16;
        }
        else if(2 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 698;
            lp.y = 35;
        }
        else if(3 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height=1296;
            }
            else
            {
                if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
                {
                    lp.height = 864;
                }
                else
                {
                    lp.height=1296;
                }
            }

            lp.y = 35;
            m_iPageSmallFont = 16;
        }
        else if(4 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 698;
            lp.y = 35;
        }
        else if(11 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
            {
                lp.height = 490;
            }
            else
            {
                lp.height = 765;
            }
        }
        else if(9 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
            {
                lp.height = 780;
            }
            else
            {
                lp.height = 1235;
            }
        }
        else if(7 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnVendIF.getInstance().isForbidOwnAdvert(m_context))
            {
                lp.height = 628;
            }
            else
            {
                lp.height = 978;
            }
        }
        else if (8 == TcnVendIF.getInstance().getScreenType()) {
            // Types 8 and 10 use a fixed-size window shifted horizontally by lp.x instead of full
            // width; type 8, for example, is 604 by 560 at x 420.
            lp.width = 604;
            lp.x = 420;
            lp.height = 560;
            win.setGravity(Gravity.BOTTOM);
        }
        else if (10 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 750;
            lp.x = 430;
            lp.height = 750;
            win.setGravity(Gravity.BOTTOM);
        }
        else if (13 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 952;
            lp.y = 49;
        }
        else if(14 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1600;
            }
            else
            {
                lp.height = 1010;
            }

            lp.y = 40;
        }
        else if(15 == TcnVendIF.getInstance().getScreenType())
        {

            lp.height = 660;
            lp.y = 30;
        }
        else if(16 == TcnVendIF.getInstance().getScreenType())
        {
            if(TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1220;
            }
            else
            {
                lp.height = 815;
            }
            lp.y = 30;
            m_iPageSmallFont = 14;
        }
        // 背景不变暗
        lp.dimAmount = 0f;
        // None of the changes above take effect until the modified attributes are written back to
        // the window.
        win.setAttributes(lp);

        setBitmapPay();

    }






    /**
     * Sums finalPrice times quantity over the captured cart rows with BigDecimal, writes the
     * formatted total to priceTextView, and writes "x " plus the item count to countView. Example:
     * rows priced "2.5" with quantity 3 and "1" with quantity 1 give num 4 and sum 8.5; with two
     * decimal places and unit 元 the total shows "￥ 8.50". A row with an empty price stops the
     * loop, shows the app_wrong text and leaves the count untouched.
     */
    @Override
    void setPrice( TextView priceTextView, TextView countView ) {
        if (list != null && list.size() >= 1) {
            int i = 0;
            BigDecimal sumMoney = new BigDecimal(0);
            // The loop header resets the field num to zero; the index i is the actual loop
            // counter.
            for ( num = 0 ; i < list.size(); i++) {
                GoodsCarBean goodsCarBean = list.get(i);

                if(!TextUtils.isEmpty(goodsCarBean.getCoil_info().getFinalPrice())) {
                    Log.d("DialogGoodsCar", "setPrice: " + goodsCarBean.getCoil_info().getFinalPrice());
                    BigDecimal price = new BigDecimal(goodsCarBean.getCoil_info().getFinalPrice());

                    // Quantity 1 takes a shortcut that gives the same result as the multiplication
                    // in the other branch.
                    if (goodsCarBean.getNum()==1) {
                        num = num+1;
                        sumMoney = sumMoney.add(price);
                    }
                    else {
                        num = num+goodsCarBean.getNum();
                        sumMoney = sumMoney.add(price.multiply(new BigDecimal(goodsCarBean.getNum())));
                    }

                } else{
                    if (null != priceTextView) { priceTextView.setText(m_context.getString(R.string.app_wrong)); }
                    return;
                }
            }
            if (null != priceTextView) {
                // The unit 元 is displayed as the ￥ sign followed by a space; any other unit string
                // is prefixed exactly as stored.
                if(TcnShareUseData.getInstance().getUnitPrice().equals("元")){
                    priceTextView.setText("￥ " +getAdjustPrice(sumMoney.toString()));
                }else {
                    priceTextView.setText(TcnShareUseData.getInstance().getUnitPrice()+getAdjustPrice(sumMoney.toString()));
                }
            }
            if (null != countView) { countView.setText("x " + num); }

        }
        else
            {
            // An empty or null cart shows a zero total in the configured format and does not touch
            // countView.
            if (null != priceTextView) {
                priceTextView.setText(TcnShareUseData.getInstance().getUnitPrice() + getAdjustPrice("0"));
                if(TcnShareUseData.getInstance().getUnitPrice().equals("元")){
                    priceTextView.setText("￥ " +getAdjustPrice("0"));
                }else {
                    priceTextView.setText(TcnShareUseData.getInstance().getUnitPrice()+getAdjustPrice("0"));
                }

            }
        }
    }




    /**
     * Formats a decimal string to the configured number of decimal places by cutting or padding
     * characters, never by rounding; place counts 0, 1 and 2 are handled. With two places,
     * "12.345" becomes "12.34", "12.5" becomes "12.50" and "7" becomes "7.00". With zero places,
     * "12.5" becomes "12".
     */
    private String getAdjustPrice(String price)
    {
        StringBuffer strPriceBf = new StringBuffer();
        int iPointCount = TcnShareUseData.getInstance().getPricePointCount();

        int iDotIndex = price.indexOf(".");
        if(iDotIndex >= 0)
        {
            int iStrLength = price.length();
            if(0 == iPointCount)
            {
                strPriceBf.append(price.substring(0, iDotIndex));
            }
            else if(1 == iPointCount)
            {
                // With one place, a digit after the dot is kept ("12.56" becomes "12.5"); a string
                // ending in the dot gets a single 0 appended.
                if(iStrLength > (iDotIndex + 1))
                {
                    strPriceBf.append(price.substring(0, iDotIndex+2));
                }
                else
                {
                    strPriceBf.append(price.substring(0, iDotIndex+1));
                    strPriceBf.append(0);
                }
            }
            else if(2 == iPointCount)
            {
                // Two or more digits after the dot are cut to two, and exactly one digit is padded
                // with a 0, so "3.5" becomes "3.50".
                if(iStrLength > (iDotIndex + 2))
                {
                    strPriceBf.append(price.substring(0, iDotIndex+3));
                }
                else if(iStrLength > (iDotIndex + 1))
                {
                    strPriceBf.append(price.substring(0, iDotIndex+2));
                    strPriceBf.append(0);
                }
                else
                {
                    strPriceBf.append(price.substring(0, iDotIndex+1));
                    strPriceBf.append(0);
                }
            }
        }
        else
        {
            // Whole numbers get ".0" or ".00" appended; with zero places they pass through
            // unchanged.
            strPriceBf.append(price);
            if(1 == iPointCount)
            {
                strPriceBf.append(".0");
            }
            else if(2 == iPointCount)
            {
                strPriceBf.append(".00");
            }
        }

        return strPriceBf.toString();
    }


    /**
     * Releases what init and show set up. Listeners are detached from the back button and
     * animation, running animations are stopped, QR and advert bitmaps are removed from their
     * views and the view references are nulled. Null-guarded methods then skip those views.
     */
    @Override
    public void deInit()
    {
        if(null != m_btn_back)
        {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }

        stopAnimLoad();
        stopAnimGoods();

        if(null != anim_pay)
        {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }

        zhifufs_tv = null;
        m_btn_back = null;
        m_pay_qrcode_load_layout_wx = null;
        m_pay_qrcode_layout_wx = null;
        m_pay_qrcode_load_layout_ali = null;
        m_pay_qrcode_layout_ali = null;
        m_pay_goods_slotno = null;
        m_pay_goods_introduction = null;

        m_pay_logo_wx = null;
        m_pay_logo_ali = null;
        m_pay_loading_ali = null;
        if(null != this.m_pay_qrcode_wx)
        {
            this.m_pay_qrcode_wx.setImageBitmap(null);
            this.m_pay_qrcode_wx = null;
        }
        if(null != this.m_pay_qrcode_ali)
        {
            this.m_pay_qrcode_ali.setImageBitmap(null);
            this.m_pay_qrcode_ali = null;
        }
        if(null != pay_advert_image)
        {
            pay_advert_image.setImageBitmap(null);
            pay_advert_image = null;
        }

        m_pay_tips = null;
        m_pay_qrcode_tips_wx = null;
        m_pay_qrcode_tips_ali = null;
        m_pay_time = null;
        m_pay_loading_tips_wx = null;
        m_pay_loading_tips_ali = null;


        this.m_AnimLoad = null;
        this.m_AnimGoods = null;

        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * Builds the endless loading spinner and loads the goods and pay animations.
     */
    private void initAnim(final Context context)
    {
        // 支付二维码旋转动画
        m_AnimLoad = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 1500 ms around the view's centre, restarting indefinitely at
        // constant speed.
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(RotateAnimation.INFINITE);
        m_AnimLoad.setRepeatMode(RotateAnimation.RESTART);
        // -1 equals Animation.START_ON_FIRST_FRAME, so the rotation begins with the first frame
        // drawn after startAnimation.
        m_AnimLoad.setStartTime(-1);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);

        // anim_pay is still null when init calls this method, so the else branch runs and both the
        // goods animation and anim_pay are loaded; anim() depends on anim_pay being non-null.
        if(!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && null != anim_pay)
        {
            // 商品移动动画
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        }
        else
        {
            // 商品移动动画
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            // 支付窗口动画
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        }
    }

    /**
     * Enables or disables the back button if the layout has one.
     */
    @Override
    public void backEnabled( boolean bEnabled )
    {
        if(null != m_btn_back)
        {
            if(bEnabled)
            {
                m_btn_back.setEnabled(true);
            }
            else
            {
                m_btn_back.setEnabled(false);
            }
        }
    }

    /**
     * 根据配置显示支付方式及二维码区域
     * */

    private void initShow()
    {
        // Starts every show in the coin-selected look: coin image highlighted, coin background
        // blue, scan background grey, with both QR layouts hidden. The click performed at the end
        // of this method may switch to the scan look.
        wmzhibi_img.setImageResource(R.drawable.wmzhibitwo);
        wmsaoma_img.setImageResource(R.drawable.wmsaomaone);
        wmzhibibg_img.setBackgroundResource(R.color.ali_blue);
        wmsaomabg_img.setBackgroundResource(R.color.app_grey);

        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        m_pay_qrcode_layout_ali.setVisibility(View.GONE);

        m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());
        showFaceview(SHOWSELECT);
        // Tips shorter than ten characters are shown at 26sp.
        if(TcnShareUseData.getInstance().getPayTips().length()<10){
            m_pay_tips.setTextSize(26);
        }

        boolean  showTwoQrCode  = true;

        View wxLayout =  findViewById(R.id.wmzhibi_layout);
        View aliLayout = findViewById(R.id.llSaoma);

        // Show types [4] and [0] replace the QR areas with a locally stored image. All four QR
        // layouts, the scan option and the QR panel are hidden, and payView.png is loaded into the
        // English image view.
        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        showTwoQrCode = TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[0].equals(qrCodeShowType) ;//增加一个英语图标
        if (showTwoQrCode){
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);

            if (rl_english_imageview!=null){
                rl_english_imageview.setVisibility(View.VISIBLE);
            }

            if (aliLayout!=null){
                aliLayout.setVisibility(View.GONE);
            }
            if (wmsaomabg_img!=null){
                wmsaomabg_img.setVisibility(View.GONE);
            }
            if (pay_qrcode_linear!=null){
                pay_qrcode_linear.setVisibility(View.GONE);
            }
            setImageView(ig_english_special);
        } else if (TcnConstant.QRCODE_SHOW_TYPE[7].equals(qrCodeShowType)) {
            //微信二维码没有LOGO,只有文字

            m_pay_logo_wx.setVisibility(View.GONE);
            // Show types [7] and [12] run identical code: both QR areas lose their logos and show
            // fixed resource texts instead, and the English image is hidden.
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            //支付宝二维码没有LOGO,有文字
            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (rl_english_imageview!=null){
                rl_english_imageview.setVisibility(View.GONE);
            }
        }else if (TcnConstant.QRCODE_SHOW_TYPE[12].equals(qrCodeShowType)) {
            //微信二维码没有LOGO,只有文字

            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            //支付宝二维码没有LOGO,有文字
            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (rl_english_imageview!=null){
                rl_english_imageview.setVisibility(View.GONE);
            }
        }else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(qrCodeShowType)) {
            //二维码没有LOGO,文字为空

            m_pay_logo_wx.setVisibility(View.GONE);
            // Show type [15] hides both logos and leaves the tip views visible but empty.
            m_pay_qrcode_tips_wx.setText("");
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText("");
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (rl_english_imageview!=null){
                rl_english_imageview.setVisibility(View.GONE);
            }
        }
        else
        {
            // For any other show type, the single-code setting decides between one QR area and
            // two.
            if (TcnShareUseData.getInstance().isShowSingleQRCode())
            { // 1个二维码
                // With pay system type [0], ali takes the single slot when open, otherwise wx. If
                // neither is open, the wx area stays but without logo or tip. Any other pay system
                // uses the wx area without logo.
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
                {
                    if (TcnShareUseData.getInstance().isAliPayOpen())
                    {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (TcnShareUseData.getInstance().isWeixinOpen())
                        {
                            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                        }
                        else
                        {
                            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                            m_pay_logo_wx.setVisibility(View.GONE);

                            m_pay_qrcode_tips_wx.setText("");
                        }
                    }
                }
                else
                {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_logo_wx.setVisibility(View.GONE);

                    m_pay_qrcode_tips_wx.setText("");
                }
                if (rl_english_imageview!=null){
                    rl_english_imageview.setVisibility(View.GONE);
                }
            }
            else
            {
                //银联二维码
                if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                {
                    // Union QR codes use the wx area without its logo and tip; when the union app
                    // code is also open, the ali area shows the union app text instead of its
                    // logo.
                    m_pay_logo_wx.setVisibility(View.GONE);
                    m_pay_qrcode_tips_wx.setVisibility(View.GONE);

                    if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen())
                    {

                        m_pay_logo_ali.setVisibility(View.GONE);
                        m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
                    }
                }
                else
                {
                    // Without union codes, the two tip texts come from configuration.
                    m_pay_qrcode_tips_wx.setText(TcnShareUseData.getInstance().getPayFirstQrcodeTips());
                    m_pay_qrcode_tips_ali.setText(TcnShareUseData.getInstance().getPaySecondQrcodeTips());
                }


                // When none of the four QR payment types is open, both loading layouts are hidden
                // so no spinner area remains.
                if (!TcnShareUseData.getInstance().isAliPayOpen() &&
                        !TcnShareUseData.getInstance().isWeixinOpen() &&
                        !TcnShareUseData.getInstance().isJidongOpen() &&
                        !TcnShareUseData.getInstance().isUnionQRCodeOpen())
                {
                    if(null != m_pay_qrcode_load_layout_wx)
                    {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }

                    if(null != m_pay_qrcode_load_layout_ali)
                    {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }
                }

                if (rl_english_imageview!=null){
                    rl_english_imageview.setVisibility(View.GONE);
                }
            }
        }
        // With cash payment off, the coin option and its background are hidden, which also rules
        // it out as the default chosen below.
        if (!TcnShareUseData.getInstance().isCashPayOpen()){
            if (wxLayout!=null){
                wxLayout.setVisibility(View.GONE);
            }
            if (wmzhibibg_img!=null){
                wmzhibibg_img.setVisibility(View.GONE);
            }
        }

        // The default option is chosen by clicking through ButtonClick, so labels, images and
        // panels match a real tap. Coin is tried first, then scan; when neither is visible the
        // mode label is cleared and the mode image hidden. wxLayout refers to wmzhibi_layout, the
        // coin option.
        if (wxLayout!=null&&wxLayout.getVisibility() == View.VISIBLE) {
            if(wmzhibi_img != null) wmzhibi_img.performClick();
        } else if (aliLayout != null && aliLayout.getVisibility() == View.VISIBLE) {
            if(wmsaoma_img != null) wmsaoma_img.performClick();
        }else {
            if (zhifufs_tv!=null){
                zhifufs_tv.setText("");
            }
            if (wmsk_img!=null){
                wmsk_img.setVisibility(View.GONE);
            }
        }

        // initData clears both QR images before the spinners start, so a code from an earlier show
        // is not left visible while loading.
        initData();
        startAnimLoad();
        startAnimGoods();
    }

    /**
     * Resets the dialog after a dismiss so the next show starts in loading state. Labels return to
     * defaults, the spinner stops and the trade is closed. Each QR area the configuration uses is
     * switched back to its loading layout with its bitmap cleared.
     */
    private void initDismiss()
    {
        initDataEmpty();

        stopAnimLoad();
        // The refund flag set in show is passed to TcnVendIF along with the close.
        closeTrade();

        // The branching mirrors startAnimLoad. With a single code, ali is reset under pay system
        // [0] when ali is open, otherwise wx is reset. With two codes, each open channel is reset.
        if (TcnShareUseData.getInstance().isShowSingleQRCode())
        {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
            {
                if(TcnShareUseData.getInstance().isAliPayOpen())
                {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);

                    m_pay_qrcode_ali.setImageBitmap(null);
                }
                else
                {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);

                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            }
            else
            {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);

                m_pay_qrcode_wx.setImageBitmap(null);
            }
        }
        else
        {
            if(TcnShareUseData.getInstance().isWeixinOpen())
            {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);

                m_pay_qrcode_wx.setImageBitmap(null);
            }

            if (TcnShareUseData.getInstance().isAliPayOpen())
            {
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);

                m_pay_qrcode_ali.setImageBitmap(null);
            }
        }

        // Both loading backgrounds and tips are restored because the failure paths replace them
        // with the juy image and the load-fail text.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        if(null != m_pay_loading_ali)
        {
            m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        }
        if(null != m_pay_loading_tips_wx)
        {
            m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
        }
        if(null != m_pay_loading_tips_ali)
        {
            m_pay_loading_tips_ali.setText(R.string.ui_base_notify_loading);
        }
    }

    /**
     * Puts the mode label, back button, slot and introduction texts back to resource defaults and
     * empties the time text; the mode label returns to the card string, not the coin one.
     */
    private void initDataEmpty()
    {
        if(null != zhifufs_tv)
        {
            zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));

        }
        if(null != m_btn_back)
        {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back));
        }

        if(null != m_pay_goods_slotno)
        {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        }

        if(null != m_pay_goods_introduction)
        {
            m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction));
        }

        if(null != m_pay_time)
        {
            m_pay_time.setText("");
        }

    }

    private void setImageView(ImageView resImge){
        if(resImge == null) return;

        String advertPathShow = TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo());
        String iamgePath = "file://" + TcnUtility.getExternalStorageDirectory() + "/" +advertPathShow+"/payView.png";
        Picasso.with(getContext()).load(iamgePath).into(resImge);

    }

    /**
     * Removes any QR bitmap from both image views, and returns early when no coil is selected;
     * vend event 19 also calls this.
     */
    private void initData()
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "initData");
        if(null != this.m_pay_qrcode_wx)
        {
            this.m_pay_qrcode_wx.setImageBitmap(null);
        }

        if(null != this.m_pay_qrcode_ali)
        {
            this.m_pay_qrcode_ali.setImageBitmap(null);
        }

        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if(null == coilInfo)
        {
            return;
        }

        String advertUrl = coilInfo.getImg_url();
        if((null != advertUrl) && ("".equals(advertUrl)))
        {
        }
    }

    /**
     * Shows the payment advert view only when TcnVendIF reports a payment advert. If that advert
     * has no bitmap yet, the view becomes visible with whatever image it already holds.
     */
    @Override
    public void setBitmapPay()
    {
        if(null != pay_advert_image)
        {
            if(TcnVendIF.getInstance().isHasPayAdvert())
            {
                pay_advert_image.setVisibility(View.VISIBLE);
                if(null != TcnVendIF.getInstance().getPayBitmap())
                {
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
                }
            }
            else
            {
                pay_advert_image.setVisibility(View.GONE);
            }
        }
    }

    private void stopAnimGoods()
    {
        if(null != m_AnimGoods)
        {
            m_AnimGoods.cancel();
        }
    }

    /**
     * Starts the spinner only on the loading images that initShow keeps, and only when TcnVendIF
     * reports QR payment at all. With a single code, pay system [0] and ali open, only the ali
     * spinner turns; with two codes both do. Both views share one Animation instance.
     */
    private void startAnimLoad()
    {
        if(TcnShareUseData.getInstance().isShowSingleQRCode())
        {
            if(TcnVendIF.getInstance().isHasQRCodePay())
            {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
                {
                    if(TcnShareUseData.getInstance().isAliPayOpen())
                    {
                        if(null != m_pay_loading_ali)
                        {
                            m_pay_loading_ali.startAnimation(m_AnimLoad);
                        }
                    }
                    else
                    {
                        if(null != m_pay_loading_wx)
                        {
                            m_pay_loading_wx.startAnimation(m_AnimLoad);
                        }
                    }
                }
                else
                {
                    if(null != m_pay_loading_wx)
                    {
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
                }
            }
        }
        else
        {
            if(TcnVendIF.getInstance().isHasQRCodePay())
            {

                if(null != m_pay_loading_wx)
                {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }

                if(null != m_pay_loading_ali)
                {
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
                }
            }
        }

    }

    /**
     * Cancels the shared rotation and clears it from both loading images.
     */
    private void stopAnimLoad()
    {
        if(null != m_AnimLoad)
        {
            m_AnimLoad.cancel();
        }

        if(null != m_pay_loading_wx)
        {
            m_pay_loading_wx.clearAnimation();
        }

        if(null != m_pay_loading_ali)
        {
            m_pay_loading_ali.clearAnimation();
        }
    }

    /**
     * Shows a union QR result; status -1 also pops a toast with the message. The bitmap goes to
     * the wx area with a single code and to the ali area otherwise, matching where initShow placed
     * the union code.
     */
    private void setQrCodeUnion( int iRet , String strMsg , Bitmap bitmap )
    {
        if(-1 == iRet)
        {
            TcnUtilityUI.getToast(m_context, strMsg);
        }

        if(TcnShareUseData.getInstance().isShowSingleQRCode())
        {
            setQrCodeWeixin(iRet, bitmap);
        }
        else
        {
            setQrCodeAli(iRet, bitmap);
        }
    }

    private void setQrCodeUnionApp(int iRet, String strMsg, Bitmap bitmap)
    {
        if(-1 == iRet)
        {
            TcnUtilityUI.getToast(m_context, strMsg);
        }

        setQrCodeAli(iRet, bitmap);
    }
    /**
     * Handles e-commerce results for which status 2 means the QR is shown from the slot's QrPayUrl
     * rather than from a bitmap; bWeixin picks the area. Any other status, or no coil for iCoilNo,
     * shows the juy image and the load-fail text in the loading area.
     */
    private void setQrCodeEc(boolean bWeixin, int iRet, int iCoilNo )
    {
        if(bWeixin)
        {
            if(null != this.m_pay_loading_wx)
            {
                m_pay_loading_wx.clearAnimation();
            }

            if(2 == iRet)
            {
                this.m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                this.m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

                this.m_pay_loading_wx.setVisibility(View.GONE);

                // The image is fetched from the coil's URL, with juy as the fallback image.
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(iCoilNo);
                if(null != coilInfo)
                {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                }
                else
                {
                    this.m_pay_qrcode_layout_wx.setVisibility(View.GONE);

                    this.m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            }
            else
            {
                this.m_pay_qrcode_layout_wx.setVisibility(View.GONE);

                this.m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
        else
        {
            if(null != this.m_pay_loading_ali)
            {
                m_pay_loading_ali.clearAnimation();
            }

            if(2 == iRet)
            {
                this.m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                this.m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);

                this.m_pay_loading_ali.setVisibility(View.GONE);

                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(iCoilNo);
                if(null != coilInfo)
                {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
                }
                else
                {
                    this.m_pay_qrcode_layout_ali.setVisibility(View.GONE);

                    this.m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            }
            else
            {
                this.m_pay_qrcode_layout_ali.setVisibility(View.GONE);

                this.m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * Clears the spinner first in both cases. Status 1 swaps the wx loading layout for the QR
     * layout and draws the bitmap if it is usable; a null or recycled bitmap leaves the view as it
     * was, which after initData means empty. Any other status keeps the loading area visible with
     * the juy image and load-fail text.
     */
    @Override
    public void setQrCodeWeixin( int iRet , Bitmap bitmap )
    {
        if(null != this.m_pay_loading_wx)
        {
            m_pay_loading_wx.clearAnimation();
        }

        if(1 == iRet)
        {
            this.m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            this.m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

            this.m_pay_loading_wx.setVisibility(View.GONE);
            if(null != bitmap && !bitmap.isRecycled())
            {
                this.m_pay_qrcode_wx.setImageBitmap(bitmap);
            }
        }
        else
        {
            this.m_pay_qrcode_layout_wx.setVisibility(View.GONE);

            this.m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * Same steps as setQrCodeWeixin for the ali area, with a null check on the ali load-fail tip
     * view.
     */
    private void setQrCodeAli( int iRet , Bitmap bitmap )
    {
        if(null != this.m_pay_loading_ali)
        {
            m_pay_loading_ali.clearAnimation();
        }

        if(1 == iRet)
        {
            this.m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            this.m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);

            this.m_pay_loading_ali.setVisibility(View.GONE);
            if(null != bitmap && !bitmap.isRecycled())
            {
                this.m_pay_qrcode_ali.setImageBitmap(bitmap);
            }
        }
        else
        {
            this.m_pay_qrcode_layout_ali.setVisibility(View.GONE);

            this.m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
            if(null != m_pay_loading_tips_ali)
            {
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * Writes the remaining pay time into the back button label rather than into m_pay_time; for
     * iTime 45 the label becomes the back text followed by "(45s)". Small screens use
     * ui_base_back, others app_ui_back.
     */
    private void setPayTime( int iTime )
    {
        if(null != m_pay_time && null != m_context)
        {
            if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
            {
                m_btn_back.setText(m_context.getString(R.string.ui_base_back)+ "("+ String.valueOf(iTime) + "s)");
            }
            else
            {
                m_btn_back.setText(m_context.getString(R.string.app_ui_back)+ "("+ String.valueOf(iTime) + "s)");
            }
        }
    }

    private SpannableStringBuilder getSpanPayTimeString( int iTime )
    {
        if(null == m_stringBuilder)
        {
            m_stringBuilder = new SpannableStringBuilder();
        }

        if(null == m_textSizeSpan)
        {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }

        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(iTime));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

        int iBegin = m_stringBuilder.length();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));

        int iEnd = m_stringBuilder.length();

        m_stringBuilder.setSpan(m_textSizeSpan, iBegin, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return m_stringBuilder;
    }

    /**
     * Closes the current trade on TcnVendIF, passing whether a refund is allowed.
     */
    private void closeTrade()
    {
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * On the small screen, attaches a listener to anim_pay that dismisses the dialog when the
     * animation ends; this method only attaches the listener and does not start the animation.
     */
    @Override
    public void  anim(){
        if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
        {
            if(null != anim_pay)
            {
                anim_pay.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dismiss();
                    }
                });
            }
        }
    }

    private void startAnimGoods(){
    }


    /**
     * Routes TcnVendIF events by m_iEventID. For the QR events, m_lParam1 carries the status that
     * setQrCodeWeixin and setQrCodeAli read, where 1 means shown. Unlisted IDs are ignored.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {

            switch (vendEventInfo.m_iEventID) {

                // Events 11 and 12 pair the status with the bitmap TcnVendIF holds for wx and ali
                // respectively.
                case 11: {
                    setQrCodeWeixin(vendEventInfo.m_lParam1,
                            TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                }
                case 12: {
                    setQrCodeAli(vendEventInfo.m_lParam1,
                            TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                }
                // Events 16, 17 and 450 close the dialog; the flag check in dismiss makes repeated
                // closes return early.
                case 16:
                case 17:
                    dismiss();
                    break;

                case 19:
                    initData();
                    break;

                // One status is applied to both areas without bitmaps. Status 1 reveals both QR
                // layouts with whatever images they hold; any other status shows both failure
                // images.
                case 32: {
                    setQrCodeWeixin(vendEventInfo.m_lParam1, null);
                    setQrCodeAli(vendEventInfo.m_lParam1, null);
                    break;
                }

                // 支付时间返回
                case 34: {
                    // A positive value is the remaining time shown on the back button; zero or
                    // below closes the dialog.
                    if ((vendEventInfo.m_lParam1 > 0)) {
                        setPayTime(vendEventInfo.m_lParam1);
                    } else {
                        dismiss();
                    }
                    break;
                }

                // Forces the wx area into its failure display.
                case 100:
                    setQrCodeWeixin(-1, null);
                    break;

                // The combined code is always shown in the wx area.
                case 108: // 单独二合一二维码
                    statusA = vendEventInfo.m_lParam1;
                    bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
                    TcnVendIF.getInstance().LoggerDebug(TAG, "COMMAND_TWO_CODE_IN_ONE");
                    setQrCodeWeixin(vendEventInfo.m_lParam1,
                            TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;

                // m_lParam4 carries the message that is toasted on status -1.
                case 220: {
                    setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4,
                            TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;
                }

                case 230: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        // Status 2 means display by slot URL, with m_lParam2 as the slot number;
                        // other statuses carry a bitmap. The area follows the single-code setting,
                        // as for the union code.
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(true, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        } else {
                            setQrCodeWeixin(vendEventInfo.m_lParam1,
                                    TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(false, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        } else {
                            setQrCodeAli(vendEventInfo.m_lParam1,
                                    TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;
                }

                case 450: {

                    dismiss();
                    break;
                }

                // Events 570, 572 and 578 choose the area by the single-code setting; 575 and 585
                // always use the wx area.
                case 570:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1,
                                TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCodeAli(vendEventInfo.m_lParam1,
                                TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                case 572:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1,
                                TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCodeAli(vendEventInfo.m_lParam1,
                                TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;
                case 575:
                    setQrCodeWeixin(vendEventInfo.m_lParam1,
                            TcnVendIF.getInstance().getBitmapIRIS());
                    break;
                case 578:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1,
                                TcnVendIF.getInstance().getBitmapBoost());
                    } else {
                        setQrCodeAli(vendEventInfo.m_lParam1,
                                TcnVendIF.getInstance().getBitmapBoost());
                    }
                    break;
                case 585:
                    setQrCodeWeixin(vendEventInfo.m_lParam1,
                            TcnVendIF.getInstance().getBitmapNeQui());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 按钮点击事件
     */
    private class ButtonClick implements View.OnClickListener
    {
        /**
         * The back button ends the effective time on TcnVendIF before closing. Each selector
         * branch sets the mode label, highlights one option in blue and greys the other, and shows
         * either the mode image or the QR panel.
         */
        @Override
        public void onClick( View v )
        {
            int iId = v.getId();
            // The back check is a separate if, so the selector branches are still tested
            // afterwards but cannot match the back id.
            if(iId == R.id.pay_back)
            {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                dismiss();
            }
            // The card branch greys both options and shows the card image, with the QR panel
            // hidden.
            if (iId == R.id.wmshuaka_img) {
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));
                }

                wmzhibi_img.setImageResource(R.drawable.wmzhibione);
                wmsaoma_img.setImageResource(R.drawable.wmsaomaone);
                wmzhibibg_img.setBackgroundResource(R.color.app_grey);
                wmsaomabg_img.setBackgroundResource(R.color.app_grey);
                wmsk_img.setVisibility(View.VISIBLE);
                wmsk_img.setImageResource(R.drawable.wmsk);//刷卡支付
                pay_qrcode_linear.setVisibility(View.GONE);

            }else if (iId == R.id.wmzhibi_img) {
                // Coin: the coin option is highlighted, the coin payment image shown and the QR
                // panel hidden.
                if (zhifufs_tv != null) {
                    zhifufs_tv.setText(m_context.getString(R.string.app_wm_toubi));
                }

                wmzhibi_img.setImageResource(R.drawable.wmzhibitwo);
                wmsaoma_img.setImageResource(R.drawable.wmsaomaone);
                wmzhibibg_img.setBackgroundResource(R.color.ali_blue);
                wmsaomabg_img.setBackgroundResource(R.color.app_grey);
                wmsk_img.setVisibility(View.VISIBLE);
                wmsk_img.setImageResource(R.drawable.wm_toubizhifu_2);//投币支付
                pay_qrcode_linear.setVisibility(View.GONE);


            }else if (iId == R.id.wmsaoma_img) {

                // Scan: the QR panel replaces the mode image and the scan option is highlighted.
                zhifufs_tv.setText(m_context.getString(R.string.app_wm_saoma));
                wmsaoma_img.setImageResource(R.drawable.wmsaomaotwo);
                wmzhibi_img.setImageResource(R.drawable.wmzhibione);
                wmzhibibg_img.setBackgroundResource(R.color.app_grey);
               wmsaomabg_img.setBackgroundResource(R.color.ali_blue);
                wmsk_img.setVisibility(View.GONE);
                pay_qrcode_linear.setVisibility(View.VISIBLE);

            }
        }
    }
}
