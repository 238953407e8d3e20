/*
 * Face-payment dialog with its own layout that fills the selected coil's details and starts
 * payment. initData clears both QR images and writes name, slot or key label, price, description
 * and picture. In UI type 10 (blind box), the name comes from otherParam1 plus a label and the
 * picture is fixed. startFace raises the timer to 100 s, sets WX face-use status 1, shows the
 * loading view, posts UI message 2005 and passes the coil's id, goods code, name and price to
 * AliFacePayControl.
 */
package com.tallanor.vending.pay.facePay;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.ShopUITypeWXFace;

public class DialogPayUnion extends DialogPayAliFace {

	public DialogPayUnion(Context context) {
		super(context);
	}

	@Override
	void initUIShow() {
		setDialogTime(90);
		// Needs m_btn_back to be bound by the base class before this runs, since there is no null
		// check here.
		m_btn_back.setVisibility(View.VISIBLE);
	}

	@Override
	void initLayout(Context context) {
		View view = View.inflate(context, R.layout.app_dialog_pay_face_union, null);
		setContentView(view);

		// The face advert flag is switched off whenever this layout is built.
		TcnShareUseData.getInstance().setAliFaceAD(false);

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
		if (coil_info == null) {
			// With no selected coil, the cleared QR images remain and the other fields keep their
			// old text.
			return;
		}

		// 商品名称
		if (TcnShareUseData.getInstance().getShopUIType() == 10) { // 盲盒
			// A coil id of 0 or less leaves the name text unchanged in blind-box mode.
			if (coil_info != null && coil_info.getCoil_id() > 0) {
				m_pay_goods_name.setText(coil_info.getOtherParam1() + getContext().getString(R.string.app_luckybox));
			}
		} else {
			m_pay_goods_name.setText(coil_info.getPar_name());
		}

		// A positive key number is shown in place of the aisle id.
		if (coil_info.getKeyNum() > 0) {
			String label = m_context.getString(R.string.ui_base_ui_keynum);
			m_pay_goods_slotno.setText(label + coil_info.getKeyNum());
		} else {
			String label = m_context.getString(R.string.app_ui_aisle);
			m_pay_goods_slotno.setText(label + coil_info.getCoil_id());
		}

		// 商品价格
		m_pay_goods_price.setText("¥" + coil_info.getPar_price());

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
			// A null or empty URL shows the empty placeholder. A failed load falls back to the
			// same image through error().
			if (img_url != null && !"".equals(img_url)) {
				RequestOptions options = new RequestOptions().error(R.mipmap.empty);
				Glide.with(m_context).load(img_url)
						.apply(options).into(m_pay_goods_picture);
			} else {
				m_pay_goods_picture.setImageResource(R.mipmap.empty);
			}
		}
	}

	@Override
	void startFace() {
		// The 100 s timer replaces whatever countdown was running when face payment begins.
		setDialogTime(100);
		ShopUITypeWXFace.getInstance().setWxFaceUseStatus(1);
		showcodeView(STATES.FACELOAD);
		TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null,
				null);
		// 根据外部传入数据发起，支付宝＋微信人脸支付
		Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		// Without a selected coil, the loading view stays up but AliFacePayControl is never
		// called.
		if (coil_info == null) {
			return;
		}
		AliFacePayControl.getInstall().startFace(
				coil_info.getCoil_id(), 
				coil_info.getGoodsCode(), 
				coil_info.getPar_name(), 
				coil_info.getPar_price());
	}
}
