/*
 * Shows the payment dialog for a whole shopping cart. initData reads the cart from CommualCarData
 * and adds each cart line to qrList once per unit. It sums the unit prices into totalPrice, asks
 * the vending controller for a cart QR code and fills the list through ListViewAdapter.
 * setCustomQr later turns qrList into one combined QR string and draws it, startFace hands the
 * whole cart to AliFacePayControl, and initDismiss and deInit clear the price text and the held
 * references.
 */
package com.tallanor.vending.pay.facePay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ListView;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DialogPayAliFaceCar extends DialogPayAliFace {

	private ListView listView;
	private ListViewAdapter adapter;
	private List<GoodsCarBean> finishList;
	/**
	 * Holds one Coil_info per unit bought, so a line with quantity 3 appears three times. initData
	 * rebuilds it and setCustomQr reads it.
	 */
	List<Coil_info> qrList = new ArrayList<Coil_info>();
	View contentView;
	static final String TAG = "DialogPayAliFaceCar";
	String totalPrice = "";

	public DialogPayAliFaceCar(Context context) {
		super(context);
		TcnVendIF.getInstance().LoggerDebug(TAG, "--DialogPayAliFaceCar--");
	}

	@Override
	void initLayout(Context context) {
		contentView = View.inflate(context, R.layout.app_dialog_pay_face_car, null);
		setContentView(contentView);
		listView = (ListView) findViewById(R.id.rv_pay_goods);
	}

	@Override
	void setCustomQr() {
		// All units in qrList are merged into one QR string by the controller, and the dialog
		// draws a single image from it.
		String lastQrStr = TcnVendIF.getInstance().getMultQRcodeInOneG(qrList);
			if (m_pay_qrcode_layout_wx.getVisibility()==View.VISIBLE){

			}else {
				// An empty combined string is passed on as state -1 with no bitmap. Otherwise the
				// string becomes a bitmap, which is null when offline or when encoding fails.
				if (TextUtils.isEmpty(lastQrStr)) {
					setQrCodeWeixin(-1, null);
				} else {
					setQrCodeWeixin(1, getCodeBitmap(lastQrStr));
				}
			}
	}

	@Override
	void initData() {
		// Cleared first so that showing the dialog again does not add the previous cart a second
		// time.
		qrList.clear();
		TcnVendIF.getInstance().sendMessageXhqdToServer();
		finishList = CommualCarData.getInstall().getListShop();
		BigDecimal zzj = new BigDecimal(0);
		String ac = "";
		for (int i = 0; i < finishList.size(); i++) {
			GoodsCarBean goodsCarBean = finishList.get(i);
			// Only quantities above 1 repeat the entry. A quantity of 1 or 0 falls to the else
			// branch and adds the item exactly once.
			if (goodsCarBean.getNum() > 1) {
				for (int j = 0; j < goodsCarBean.getNum(); j++) {
					qrList.add(goodsCarBean.getCoil_info());
					ac += goodsCarBean.getCoil_info().getCoil_id() + " ";
					// The total uses BigDecimal, so prices add without binary rounding. For
					// example, two units at 2.5 plus one at 1 give 6.0.
					zzj = zzj.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
				}
			} else {
				ac += goodsCarBean.getCoil_info().getCoil_id() + " ";
				qrList.add(goodsCarBean.getCoil_info());
				zzj = zzj.add(new BigDecimal(goodsCarBean.getCoil_info().getPar_price()));
			}
		}

		// The slot-number list comes straight from the cart holder, not from qrList.
		TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());


		totalPrice = zzj.toString();

		// getText enlarges the first two characters of this label.
		m_pay_goods_price.setText(getText(getContext().getString(R.string.app_total)+": ¥" + totalPrice));

		tvcodepay.setText("¥" + totalPrice);

		logx("initData", "qrList: " + ac);

		// The totals above are already shown when this returns, so an empty cart keeps its price
		// text but gets no adapter.
		if (finishList == null || finishList.size() < 1) {
			return;
		}
		// The adapter is created once and reused. Later calls only swap the list and refresh it.
		if (adapter == null) {
			adapter = new ListViewAdapter(getContext(), R.layout.app_item_listview);
			adapter.setData(finishList);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(finishList);
			adapter.notifyDataSetChanged();
		}
		// For this board type the advert image is hidden, if the layout has one.
		if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
			if (pay_advert_image != null)
				pay_advert_image.setVisibility(View.GONE);
		}


	}

	/**
	 * Applies a 36 px AbsoluteSizeSpan to characters 0–1. The string needs at least two
	 * characters, or setSpan throws.
	 */
	SpannableString getText(String str){
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
		SpannableString ant = new SpannableString(str);
		ant.setSpan(sizeSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return ant;
	}

	@Override
	void startFace() {
		showcodeView(STATES.FACELOAD);
		TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null,
				null);
		// Unlike the single-item dialogs, this passes the whole cart list instead of one slot's
		// fields.
		AliFacePayControl.getInstall().startFace(finishList);
	}
	
	@Override
	void initDismiss() {
		// Clears the shown total before the base class runs its own dismiss handling.
		if (tvcodepay != null) {
			totalPrice = "";
			tvcodepay.setText(totalPrice);
		}
		super.initDismiss();
	}

	@Override
	public void setButtonBackEnable(boolean isEnable) {
		if (m_btn_back != null)
			m_btn_back.setEnabled(isEnable);
	}

	private Bitmap codeBitmap;

	private Bitmap getCodeBitmap(String strWx) {
		logx("getCodeBitmap", " strWx: " + strWx);
		// With no network no QR is built, and the caller receives null.
		if (!TcnVendIF.getInstance().isNetConnected()) {//网络连接
			return null;
		}
		if (strWx != null && strWx.length() > 0) {
			try {
				// Only one QR bitmap is kept. The previous one is recycled before the new 300×300
				// image replaces it.
				if (codeBitmap != null && !codeBitmap.isRecycled()) {
					codeBitmap.recycle();
					codeBitmap = null;
				}
				codeBitmap = QrCode.createQRImage(strWx, 300, 300,null);
				return codeBitmap;
			} catch (Exception e) {
				TcnVendIF.getInstance().LoggerError(TAG,"getCodeBitmap WriterException e: " + e +" m_WxBitmap: ");
				return null;
			}
		}
		return null;
	}

	@Override
	public void deInit() {
		// The base class tears down first, then this class drops its own references.
		super.deInit();
		finishList = null;
		adapter = null;
		listView = null;
		qrList = null;
		codeBitmap = null;
	}
}
