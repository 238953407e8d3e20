/*
 * Single-item payment dialog. It picks its layout by board type, clears both QR images, then fills
 * name, slot or key label, price and description from the coil currently selected in TcnVendIF. In
 * the UI type 10 mode (blind box), the name is built from otherParam1 plus a lucky-box label and
 * the picture is a fixed drawable, whatever the item's image URL.
 */
package com.tallanor.vending.pay.facePay;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

/**
 * 支付宝当面付
 *
 */
public class DialogPayAliFaceSign extends DialogPayAliFace {

	private static final String TAG = "DialogPayAliFaceSign";

	public DialogPayAliFaceSign(Context context) {
		super(context);
	}

	@Override
	void initLayout(Context context) {
		TcnVendIF.getInstance().LoggerDebug(TAG,"-主板类型-"+TcnShareUseData.getInstance().getBoardType());
		View view=null;
		// Board type 2560 gets its own layout. Every other board type uses the default face-pay
		// layout.
		if (TcnShareUseData.getInstance().getYsBoardType() == 2560){
			TcnVendIF.getInstance().LoggerDebug(TAG,"-包子机-"+TcnShareUseData.getInstance().getBoardType());
			view = View.inflate(context, R.layout.app_dialog_pay_face_baozi, null);
		}else {
			view = View.inflate(context, R.layout.app_dialog_pay_face, null);
		}
		setContentView(view);
	}

	@Override
	void initData() {
		// 重置二维码
		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
		}

		if (m_pay_qrcode_ali != null) {
			m_pay_qrcode_ali.setImageBitmap(null);
		}

		Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		// With no selected coil, the QR images stay cleared and all text fields keep their
		// previous content.
		if (coil_info == null) {
			return;
		}

		// 商品名称
		if (TcnShareUseData.getInstance().getShopUIType() == 10) { // 盲盒
			// A coil id of 0 or less leaves the name text unchanged in this mode.
			if (coil_info != null && coil_info.getCoil_id() > 0) {
				m_pay_goods_name.setText(coil_info.getOtherParam1() + getContext().getString(R.string.app_luckybox));
			}
		} else {
			m_pay_goods_name.setText(coil_info.getPar_name());
		}

		// A positive key number takes priority over the aisle id. For example, keyNum 12 shows the
		// key label followed by 12.
		if (coil_info.getKeyNum() > 0) {
			String label = m_context.getString(R.string.ui_base_ui_keynum);
			m_pay_goods_slotno.setText(label + coil_info.getKeyNum());
		} else {
			String label = m_context.getString(R.string.app_ui_aisle);
			m_pay_goods_slotno.setText(label + coil_info.getCoil_id());
		}

		// 商品价格
		m_pay_goods_price.setText("¥" + coil_info.getPar_price());

		// The code-pay price repeats the goods price with the same ¥ prefix.
		tvcodepay.setText("¥" + coil_info.getPar_price());

		// 商品描述
		String label = m_context.getString(R.string.ui_base_ui_slot_introduction);
		m_pay_goods_introduction.setText(label + coil_info.getContent());

		setGoodsImage();

		if (!TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
			}
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
			}
		}
	}

	@Override
	void setGoodsImage() {
		if (TcnShareUseData.getInstance().getShopUIType() == 10) { // 盲盒
			m_pay_goods_picture.setImageResource(R.drawable.icon_img_lihe);
		} else {
			Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
			if (coil_info == null) {
				return;
			}
			// 商品图片
			String img_url = coil_info.getImg_url();
			// A null or empty URL shows the empty placeholder at once. A URL that fails to load
			// falls back to the same placeholder through error().
			if (img_url != null && !"".equals(img_url)) {
				RequestOptions options = new RequestOptions().error(R.mipmap.empty);
				Glide.with(m_context).load(img_url)
						.apply(options).into(m_pay_goods_picture);
			} else {
				m_pay_goods_picture.setImageResource(R.mipmap.empty);
			}
		}
	}

	/**
	 * 返回按键可用
	 */
	@Override
	public void setButtonBackEnable(boolean isEnable) {
		// Guarded because the back button may be absent in the inflated layout.
		if (m_btn_back != null)
			m_btn_back.setEnabled(isEnable);
	}

}
