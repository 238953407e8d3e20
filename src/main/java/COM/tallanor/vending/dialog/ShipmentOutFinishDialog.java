/*
 * Shows a full-screen, undimmed completion image that closes itself after a set time. The
 * constructor inflates the layout in init, and then initView loads the image. show restarts a
 * handler loop that ticks every 300 ms and dismisses once the tick count passes m_iMaxTime / 300.
 * setShowTime sets that limit in seconds, which defaults to 60.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

import java.util.Locale;

/**
 * 购物车出货完成
 * 
 */
public class ShipmentOutFinishDialog extends Dialog {


	/* 标题后缀 */
	private static final char SUFFIX = '.';
	/* 标题后缀最大个数 */
	private static final int MAX_SUFFIX_NUMBER = 3;
	/* 改变显示标题内容信号 */
	private static final int CHANGE_TITLE_WHAT = 1;
	/* 信号发送间隔 */
	private static final int CHNAGE_TITLE_DELAYMILLIS = 300;

	private ImageView ig_shopping_finish;

	private boolean cancelable = true;

	public ShipmentOutFinishDialog(Context context) {
		super(context, R.style.app_base_trans_Dialog_shoppingcarpay_y);
		init(context);
		initView(context);
	}

	private void initView(Context context) {

		if (null != ig_shopping_finish) {
			setImageView(ig_shopping_finish); // 二代图片
		}

	}
	/**
	 * 二代图片获取
	 * @param imageView
	 */
	private void setImageView(ImageView imageView) {
		// 二代图片
		String url = "file://"+TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingfinishView.png";
		// A Russian locale uses the drawable placeholder and all others use the mipmap one. Either
		// shows while the file from external storage loads.
		if ("ru".equals(Locale.getDefault().getLanguage())){
			Picasso.with(getContext()).load(url).placeholder(R.drawable.shoppingfinish).into(imageView);
		}else {
			Picasso.with(getContext()).load(url).placeholder(R.mipmap.shoppingfinish).into(imageView);

		}
	}


	private Handler handler = new Handler() {

		private int num = 0;

		public void handleMessage(Message msg) {
			if (msg.what == CHANGE_TITLE_WHAT) {
				StringBuilder sb = new StringBuilder();
				if (num >= MAX_SUFFIX_NUMBER) {
					num = 0;
				}
				num++;
				for (int i = 0; i < num; i++) {
					sb.append('.');
				}

				// With setShowTime(3) the limit is 3000 / 300 = 10, so the message that finds
				// timeCount at 11 dismisses, 11 × 300 = 3300 ms after show.
				if (timeCount++ > (m_iMaxTime / CHNAGE_TITLE_DELAYMILLIS)) {
					handler.removeMessages(CHANGE_TITLE_WHAT);
					timeCount = 0;
					ShipmentOutFinishDialog.this.dismiss();

					return;
				}

				if (isShowing()) {
					handler.sendEmptyMessageDelayed(CHANGE_TITLE_WHAT, CHNAGE_TITLE_DELAYMILLIS);
				} else {
					timeCount = 0;
					num = 0;
				}
			}
		}

	};

	private int timeCount = 0;
	private int m_iMaxTime = (60) * 1000;

	private void init(Context context) {
		View view = View.inflate(context, R.layout.app_dialog_shipment_out_finish_layout, null);
		setContentView(view);

		ig_shopping_finish = (ImageView) findViewById(R.id.ig_shopping_finish);// 二代图片
		
		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 设置窗口弹出动画
		WindowManager.LayoutParams attris_m = window.getAttributes();
		attris_m.width = WindowManager.LayoutParams.MATCH_PARENT;
		attris_m.height = WindowManager.LayoutParams.MATCH_PARENT;
		attris_m.dimAmount = 0.0f;// 设置 0 全透明， 去黑暗值
		window.setAttributes(attris_m);
	}
	
	public void deInit(){
		// setShowTime(0) sets the limit to 0, and the handler is then nulled. dismiss uses the
		// handler without a check, and show sends on it, so the dialog is not reused after deInit.
		setShowTime(0);
		this.setOnCancelListener(null);
		this.setOnShowListener(null);
		this.setOnDismissListener(null);
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void show() {
		super.show();
		timeCount = 0;
		if (handler != null) {
			// Clearing every pending message before posting keeps repeated show calls to a single
			// loop.
			handler.removeCallbacksAndMessages(null);
		}
		handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
	}

	@Override
	public void dismiss() {
		// Messages are removed before the window closes, so no queued tick runs after the dialog
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.dismiss();

	}

	public void setShowTime(int sec) {
		timeCount = 0;
		m_iMaxTime = sec * 1000;
	}

}
