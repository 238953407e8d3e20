/*
 * Shows a full-screen notice while a single slot is shipped. The slot id and product image are
 * filled in at construction. The title, slot label and status texts are loaded through SkinUtil
 * each time the dialog is shown, so they follow the language in effect at that moment. Once
 * started, a five-minute timer closes the dialog; dismiss cancels the timer.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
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
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.HashMap;

public class ShippingWmDialog extends Dialog {

	private ImageView shiping_goods_image;

	private LottieAnimationView lottieAnimationView;

	private TextView shipSum;

	private TextView shipTipsTitle, shipping_tv;
	private TextView shipSum_title;
	private HashMap<String, TextView> hashMap = new HashMap<>();

	/**
	 * coil_info must not be null, because its slot id and image URL are read straight away.
	 */
	public ShippingWmDialog(Context context, int size, Coil_info coil_info) {
		super(context, R.style.ui_base_Dialog_bocop);
		View contentView = View.inflate(context, R.layout.app_dialog_ship_wm_tips2, null);
		setContentView(contentView);

		shipSum = (TextView) contentView.findViewById(R.id.shipSum);

		shipTipsTitle = (TextView) contentView.findViewById(R.id.shipTipsTitle);
		shipping_tv = (TextView) contentView.findViewById(R.id.shipping_tv);

		shipSum_title = (TextView) contentView.findViewById(R.id.shipSum_title);

		// Appending an empty string turns the id into text, so a numeric id is displayed rather
		// than taken as a string resource id.
		shipSum.setText(coil_info.getCoil_id() + "");

		lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

		shiping_goods_image = (ImageView) findViewById(R.id.shiping_goods_image);

		// The placeholder image is shown until Glide finishes loading, or in place of the image if
		// the load fails.
		Glide.with(context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shiping_goods_image);

		Window window = getWindow(); // 得到对话框的窗口．
		window.setWindowAnimations(R.anim.ui_base_alpha_in); // 设置窗口弹出动画
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.dimAmount = 0.0f;
		window.setAttributes(lp);

		// Any language value other than "中文" gets these fixed sizes.
		if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
			shipTipsTitle.setTextSize(24);
			shipping_tv.setTextSize(20);

		}
		hashMap.put("shipTipsTitle", shipTipsTitle);
		hashMap.put("shipping_tv", shipping_tv);


		// Board type 257 recolours the status text.
		if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
			shipping_tv.setTextColor(context.getResources().getColor(R.color.dialog_base_pay_price_color));
		}

	}

	@Override
	public void show() {
		// The texts are set after super.show(), so every show reloads them in the current
		// language.
		super.show();
		setWmShow();
	}

	/**
	 * Once started, closes the dialog after five minutes (300000 ms) and ignores the ticks.
	 * Exceptions from dismiss are caught and ignored.
	 */
	CountDownTimer timeDown = new CountDownTimer(5 * 60 * 1000, 1000) {
		@Override
		public void onTick(long l) {

		}

		@Override
		public void onFinish() {

			try {
				Log.e("print", "测试 ---->");
				ShippingWmDialog.this.dismiss();
			} catch (Exception e) {

			}

		}
	};

	/**
	 * The timer is cancelled but kept, so every dismiss cancels it again.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (timeDown != null) {
			timeDown.cancel();
		}

	}

	// ---------------------------------文字控制（语言控制）---------------------------------------//

	/**
	 * 加载当前语言的提示文字
	 */
	private void setWmShow() {
		shipSum_title.setText(getStringSkin(R.string.dialog_base_solt_no));
		shipTipsTitle.setText(getStringSkin(R.string.app_product_shipping_wait));
		shipping_tv.setText(getStringSkin(R.string.app_goods_being_shipped));
	}

	/**
	 * Resolves the string through SkinUtil using the dialog's own context.
	 */
	private String getStringSkin(int id) {
		return SkinUtil.getSkinString(this.getContext(), id);
	}
	// ---------------------------------文字控制（语言控制）---------------------------------------//
}
