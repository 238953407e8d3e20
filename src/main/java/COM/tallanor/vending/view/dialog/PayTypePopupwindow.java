/*
 * Payment popup that shows a product's logo, name and price and lets the user pick a payment
 * option. Each show() resets it to the option chooser with the pay panel hidden. Views are bound
 * in initViews() during the base constructor, and every setter returns this so calls can be
 * chained before show().
 */
package com.tallanor.vending.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * 选择支付方式 支付二维码 POP
 */
public class PayTypePopupwindow extends BasePopupwindow {
	
	/**
	 * These fields have no initializers, so the values that initViews() assigns during the super
	 * constructor are kept.
	 */
	ImageView goods_logo;
	
	TextView goods_name;
	
	TextView goods_price;

    RelativeLayout re_face_layout;

    RelativeLayout re_qrcode_layout;

    RelativeLayout pay_rela;

    RelativeLayout pay_type_choose_rela;

	public PayTypePopupwindow(Context context, View parent, int atParent, boolean outTouchDismiss) {
		super(context, parent, atParent, outTouchDismiss);
	}

	
	@Override
	public void initViews() {
		goods_logo = (ImageView) findViewById(R.id.goods_logo_iv);
		goods_name = (TextView) findViewById(R.id.goods_name_tv);
		goods_price = (TextView) findViewById(R.id.goods_price);
        re_face_layout = (RelativeLayout) findViewById(R.id.re_face_layout);
        re_qrcode_layout = (RelativeLayout) findViewById(R.id.re_qrcode_layout);
        pay_rela = (RelativeLayout) findViewById(R.id.pay_rela);
        pay_type_choose_rela = (RelativeLayout) findViewById(R.id.pay_type_choose_rela);
	}
	
	/**
	 * 设置是否显示 以二维码显示
	 * @param visibility
	 */
	public PayTypePopupwindow setPayRelaVisibility(int visibility){
		// Each setter skips a view the layout lacks instead of throwing.
		if(pay_rela!=null){
            pay_rela.setVisibility(visibility);
		}
		return this;
	}
	/**
	 * 设置是否显示 支付方式选择
	 * @param visibility
	 */
	public PayTypePopupwindow setPayChooseRelaVisibility(int visibility){
		if(pay_type_choose_rela!=null){
            pay_type_choose_rela.setVisibility(visibility);
		}
		return this;
	}
	
	/**
	 * 设置商品名
	 * @param goods_name
	 */
	public PayTypePopupwindow setGoodsNameText(String goods_name) {
		if(this.goods_name!=null){
			this.goods_name.setText(goods_name);
		}
		return this;
	}
	
	/**
	 * 设置商品价格
	 * @param goods_price
	 */
	public PayTypePopupwindow setGoodsPriceText(String goods_price) {
		if(this.goods_price!=null){
			this.goods_price.setText(goods_price);
		}
		return this;
	}
	
	/**
	 * 设置商品logo
	 * @param resId
	 */
	public PayTypePopupwindow setGoodsLogoImg(int resId) {
		if(goods_logo!=null){
			goods_logo.setImageResource(resId);
		}
		return this;
	}

	/**
	 * 设置不同支付方式的点击监听事件
	 * @param listener
	 * @return
	 */
	public PayTypePopupwindow setOnClickListener(View.OnClickListener listener) {
        // Both payment options share one listener, which can tell them apart by the clicked view's
        // id.
        if (re_face_layout != null) {
            re_face_layout.setOnClickListener(listener);
        }
        if (re_qrcode_layout != null) {
            re_qrcode_layout.setOnClickListener(listener);
        }
        return this;
	}

	@Override
	public BasePopupwindow show() {
        // A pay panel made visible earlier is hidden again here, so a reopened popup always starts
        // at the option choice.
        setPayRelaVisibility(View.GONE);
        setPayChooseRelaVisibility(View.VISIBLE);
        return super.show();
	}

	@Override
	public int setOutViewId() {

		// This view must be in the layout returned below, because the base constructor resizes it
		// and fails if it is missing.
		return R.id.dialog_layout;
	}
	@Override
	public int setWindowLayout() {

		return R.layout.app_dialog_snake_shape_pay_type;
	}

}
