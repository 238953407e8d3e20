/*
 * Shows a full-screen, bottom-anchored, undimmed "shipping in progress" dialog. It shows the total
 * item count and a product image loaded with Glide. The constructor builds the views from the
 * Coil_info image URL and the item total. show() then reapplies the title, status text and count
 * from skin strings each time. dismiss() also cancels a five-minute countdown whose finish would
 * close the dialog.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.vending.R;

import controller.VendApplication;

import java.util.HashMap;

public class ShippingBigCarDialog extends Dialog {

    private TextView shipTipsTitle;
    private TextView shipSum;
    private TextView shipping_tv;
    private LottieAnimationView lottieAnimationView;
    private ImageView shiping_goods_image;
    /**
     * The item total shown in the count line; for example, 3 produces app_gong + " 3 " +
     * app_items.
     */
    private int totalNume = 0;
    public ShippingBigCarDialog(Context context, Coil_info coil_info,int totalNume ) {
        super(context, R.style.ui_base_Dialog_bocop);
        View view = View.inflate(context, R.layout.app_dialog_ship_tips2_2, null);
        setContentView(view);
        shipTipsTitle = (TextView) view.findViewById(R.id.shipTipsTitle);
        shipSum = (TextView)    view.findViewById(R.id.shipSum);
        shipping_tv = (TextView)    view.findViewById(R.id.shipping_tv);
        this.totalNume = totalNume;
        shipSum.setText(getStringSkin(R.string.app_gong) + " " +totalNume+ " " + getStringSkin(R.string.app_items));
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        shiping_goods_image = (ImageView) findViewById(R.id.shiping_goods_image);
        // The image view is hidden at construction. The Glide loads below and in set_goods_image
        // fill it without changing its visibility.
        if (shiping_goods_image != null) {
            shiping_goods_image.setVisibility(View.GONE);
        }
        // The placeholder is shown while the image at coil_info's URL loads.
        Glide.with(context)
                .load(coil_info.getImg_url())
                .placeholder(R.mipmap.empty)     //占位图片
                .into(shiping_goods_image);

        Window win = this.getWindow();
        win.setWindowAnimations(R.anim.ui_base_alpha_in);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;
        win.setAttributes(lp);
    }
    /**
     * Loads through the application context, so the Glide request is tied to the application
     * rather than to this dialog's context.
     */
    public void set_goods_image(String url){
        Glide.with(VendApplication.getContext())
                .load(url)
                .placeholder(R.mipmap.empty)     //默认图片
                .into(shiping_goods_image);
    }
    /**
     * Lasts five minutes and does nothing on each tick. On finish it closes the dialog, and any
     * exception from dismiss() is swallowed.
     */
    CountDownTimer timeDown = new CountDownTimer( 5 * 60 * 1000, 1000) {   // 5 分钟
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            try {
                Log.e("print", "测试 ---->");
                dismiss();
            } catch (Exception e) {

            }
        }

    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops a later onFinish from calling dismiss() again after the dialog has
        // already been closed.
        if (timeDown != null) {
            timeDown.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        setWmShow();
    }

    private HashMap<String, TextView> hashMap = new HashMap<>();

    private void setWmShow() {
        String app_gong = getStringSkin(R.string.app_gong);
        String app_items = getStringSkin(R.string.app_items);

        shipTipsTitle.setText(getStringSkin(R.string.app_product_shipping_wait));


        shipping_tv.setText(getStringSkin(R.string.app_goods_being_shipped));

        // The count line is rebuilt only when both skin strings are non-empty; otherwise the text
        // set in the constructor stays.
        if (!TextUtils.isEmpty(app_gong) && !TextUtils.isEmpty(app_items)) {

            shipSum.setText(app_gong + " " + totalNume + " " + app_items);
        }

    }

    /**
     * Resolves the string through SkinUtil with the dialog's context; every text this dialog shows
     * goes through here.
     */
    public String getStringSkin(int resId) {
        return SkinUtil.getSkinString(getContext(), resId);
    }
}
