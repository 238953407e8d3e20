/*
 * Shows a full-screen detail card for the slot currently selected in the vending controller: its
 * image, name, price with the currency unit, and description. Each show() reads the selection
 * again and rebuilds the whole view, so the card matches the current slot rather than the one
 * selected at construction. Tapping the large image opens a ShowGoodsDialog preview. Pay first
 * reports to the registered IsToPaymentListener, then may start a card payment, then closes.
 * setIsToPaymentListener must be called before pay is tapped.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.math.BigDecimal;

public class DzyShopDialog extends Dialog {
    private final static String TAG ="DzyShopDialog";
    private Context mContext;

    private TcnImageView iv_goods_small;
    private TcnImageView iv_goods_big;
    private ImageView iv_close;
    private TextView tv_goods_name;
    private TextView tv_time;
    private TextView tv_goods_price;
    private TextView tv_goods_introduce;
    private Button btnToPay;

    /**
     * Snapshot of the selected slot, refreshed in the constructor and again in every show().
     */
    private Coil_info coilInfo;
    /**
     * Last preview dialog opened from the large image.
     */
    private ShowGoodsDialog showGoodsDialog;
    /**
     * True when the currency unit is placed before the price.
     */
    private boolean isUnit ;
    private String  mUnit ;
    private IsToPaymentListener isToPaymentListener;

    public DzyShopDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
        this.mContext = context;
        coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        initView(context);
    }

    @Override
    public void show() {
        super.show();
        // initView calls setContentView again, which replaces the previous views and listeners
        // with fresh ones bound to this slot.
        coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        initView(mContext);
    }

    /**
     * Requests a card payment only when the MDB board type setting is 256, a card is present, the
     * slot id is positive and the price parses above zero. For example, a price of "1.50" sends
     * the request, while "0.00" does nothing. The price string must parse as a BigDecimal.
     */
    private void setMdbCard() {
        //刷卡
        if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
            if (TcnVendIF.getInstance().isCardExist()) {
                if (null != coilInfo && coilInfo.getCoil_id() > 0) {
                    BigDecimal decimal = new BigDecimal(coilInfo.getPar_price());
                    if (decimal.compareTo(BigDecimal.ZERO) > 0) {
                        //优先处理，指定货道
                        TcnVendIF.getInstance().reqCardPay(coilInfo.getCoil_id(), coilInfo.getPar_price());
                    }
                }
            }

        }
    }

    private void initView(Context context) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "initData");
        setContentView(LayoutInflater.from(context).inflate(R.layout.dzy_shopping_dialog_layout, null, false));
        iv_goods_small = (TcnImageView) findViewById(R.id.iv_goods_small);
        iv_goods_big = (TcnImageView) findViewById(R.id.iv_goods_big);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btnToPay = (Button) findViewById(R.id.btn_toPay);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_introduce = (TextView) findViewById(R.id.tv_goods_introduce);
        // The currency settings are read on every rebuild, so a changed setting appears on the
        // next show().
        isUnit = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        iv_goods_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses coilInfo at click time, which is the slot read by the latest show().
                showGoodsDialog = new ShowGoodsDialog(mContext, coilInfo.getImg_url(), coilInfo.getCoil_id());
                showGoodsDialog.show();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: the listener is told of the payment first, then the card payment is
                // tried, then the dialog closes.
                isToPaymentListener.setOnClick(true);
                setMdbCard();
                dismiss();
            }
        });
        initData();
    }

    private void initData() {

        // When there is no image URL, both image views load the placeholder resource instead.
        if (TextUtils.isEmpty(coilInfo.getImg_url())) {
            Glide.with(mContext).load(R.mipmap.empty).into(iv_goods_small);
            Glide.with(mContext).load(R.mipmap.empty).into(iv_goods_big);
        }else {
            Glide.with(mContext).load(coilInfo.getImg_url()).into(iv_goods_small);
            Glide.with(mContext).load(coilInfo.getImg_url()).into(iv_goods_big);
        }

        // Because the view is inflated again on each build, empty names and prices keep the
        // layout's default text.
        if(!TextUtils.isEmpty(coilInfo.getPar_name())){
            tv_goods_name.setText(coilInfo.getPar_name());
        }

        if(!TextUtils.isEmpty(coilInfo.getPar_price())){
            // Example: unit "$" and price "2.50" give "$2.50" when isUnit is true and "2.50$"
            // otherwise.
            if(isUnit){
                tv_goods_price.setText(mUnit + coilInfo.getPar_price());
            }else {
                tv_goods_price.setText(coilInfo.getPar_price() + mUnit);
            }
        }

        if(!TextUtils.isEmpty(coilInfo.getContent())){
            tv_goods_introduce.setText(coilInfo.getContent());
        }else {
            // An empty slot description falls back to the default introduction string resource.
            tv_goods_introduce.setText(mContext.getResources().getString(R.string.dzy_slot_introduce));
        }
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // Sets the window type to an application panel.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        // On Android P and later, the window may extend into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // A dim of 0.2 darkens the screen behind the card slightly.
        lp.dimAmount = 0.2F;
        window.setAttributes(lp);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Only the reference is cleared; an open preview dialog is not dismissed here.
        if(null != showGoodsDialog ){
            showGoodsDialog =null;
        }
    }

    /**
     * Closes the current trade in the vending controller, passing whether UICommon reports that a
     * refund is allowed.
     */
    private void closeTrade(){
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    public void  setIsToPaymentListener(IsToPaymentListener isToPaymentListener){
        this.isToPaymentListener = isToPaymentListener;
    }
    /**
     * Told when the user presses pay; this dialog always passes true.
     */
    public interface IsToPaymentListener {
        void setOnClick(boolean isToPayment);
    }
}
