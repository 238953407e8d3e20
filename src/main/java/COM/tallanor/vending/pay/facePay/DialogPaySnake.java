/*
 * Dialog that starts face payment as soon as it is shown. show() runs the base show, then
 * initUIShow (90 s timer and back button), then startFace. startFace raises the timer to 100 s,
 * sets WX face-use status 1, shows the loading view, posts UI message 2005 and starts
 * AliFacePayControl with the selected coil's id, goods code, name and price.
 */
package com.tallanor.vending.pay.facePay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.ShopUITypeWXFace;

public class DialogPaySnake extends DialogPayAliFace {

	public DialogPaySnake(Context context) {
		super(context);
	}

	@Override
	void initUIShow() {
		setDialogTime(90);
		if (m_btn_back != null) {
			m_btn_back.setVisibility(View.VISIBLE);
		}
	}

	@Override
	void initLayout(Context context) {
		View view = View.inflate(context, R.layout.app_dialog_pay_face_snake, null);
		setContentView(view);
		// The close text dismisses the dialog directly.
		pay_back_x = findViewById(R.id.pay_back_x);
		pay_back_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The face advert flag is switched off whenever this layout is built.
		TcnShareUseData.getInstance().setAliFaceAD(false);

	}

	@Override
	public void show() {
		super.show();
		// Order matters: the 90 s set here is replaced by the 100 s in startFace.
		initUIShow();
		startFace();
	}

	TextView pay_back_x;

	@Override
	void startFace() {
		setDialogTime(100);
		ShopUITypeWXFace.getInstance().setWxFaceUseStatus(1);
		showcodeView(STATES.FACELOAD);
		TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null,
				null);
		// 根据外部传入数据发起，支付宝＋微信人脸支付
		Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		// Without a selected coil, the loading view and timer stay active but no payment is
		// started.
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
