/*
 * Shows a full-screen, undimmed dialog with a stage image, a progress ring and an optional
 * countdown label for the stages set by setTypeState. show starts a java.util.Timer that raises
 * the ring once a second, and it starts a handler loop that also ticks once a second. setTypeState
 * swaps the image and, for stage 2, starts a countdown chain on timeHandler. dismiss resets the
 * ring, drops pending messages on both handlers and cancels the timer.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.view.SProgress;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 购物车出货中
 *
 */
public class ShipmentDoingDialog extends Dialog {
	private static final String TAG = ShipmentDoingDialog.class.getSimpleName();

	/* 标题后缀 */
	private static final char SUFFIX = '.';
	/* 标题后缀最大个数 */
	private static final int MAX_SUFFIX_NUMBER = 3;
	/* 改变显示标题内容信号 */
	private static final int CHANGE_TITLE_WHAT = 1;
	/* 信号发送间隔 */
	private static final int CHNAGE_TITLE_DELAYMILLIS = 1000;
	private static final int BAOZI_WHAT = 1;

	private ImageView ig_shopping_doing;

	private SProgress sprogress;

	private Timer timer;
	/**
	 * 进度条进度。
	 */
	int progress;
	/**
	 * 最大显示
	 */
	int max;

	/**
	 * 倒计时时间
	 */
	int countDown =0 ;

	private TextView tv_countdown;
	/**
	 * init must run first because it sets the content view, and both ig_shopping_doing and the
	 * findViewById lookups below depend on it.
	 */
	public ShipmentDoingDialog(Context context) {
		super(context, R.style.app_base_trans_Dialog_shoppingcarpay_y);
		init(context);

		if (null != ig_shopping_doing) {
			setImageView(ig_shopping_doing); // 二代图片
		}

		sprogress = (SProgress) findViewById(R.id.sprogress);
		// 初始化。
		progress = 0;

		sprogress.setProgress(progress % 101);
		sprogress.setColor(0xFF03AD0B, 0xFF75F179, 0xFFFFFFFF);

	}

	public void setSp(int sp) {

		sprogress.setProgress(sp);

	}

	/**
	 * Returns early while a timer exists; dismiss cancels and clears it, so each show schedules
	 * ticks again.
	 */
	private void startTime() {
		if (null != timer) {
			return;
		}

		timer = new Timer();
		// The ring shows 10 until the first tick, one second later, replaces it with the progress
		// field, which dismiss leaves at 0.
		sprogress.setProgress(10.0f);
		sprogress.setTextSize(32f);
		sprogress.setColor(0xFF03AD0B, 0xFF75F179, 0xFFFFFFFF);

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the ring update is posted to the
				// view's UI thread.
				sprogress.post(new Runnable() {
					@Override
					public void run() {
						if (progress >= 100) {
							sprogress.setProgress(progress % 101);
							timer.cancel();
							return;
						} else {
							// show sets max to 98 right after scheduling, before the first tick
							// fires, so the ring counts 0..98 and progress stops at 99. The >= 100
							// branch is then not reached, and the timer keeps ticking idly until
							// dismiss cancels it.
							if (progress <= max) {
								sprogress.setProgress(progress++ % 101);
							}
						}
					}
				});

			}
		}, 1000, 1000);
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

				// timeCount counts one-second messages, and with m_iMaxTime 60000 the limit is 60.
				// The message that finds timeCount already at 61 ends the loop, about 61 s after
				// show.
				if (timeCount++ > (m_iMaxTime / CHNAGE_TITLE_DELAYMILLIS)) {
					handler.removeMessages(CHANGE_TITLE_WHAT);
					timeCount = 0;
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
		View view = View.inflate(context, R.layout.app_dialog_shipment_doing_layout, null);
		setContentView(view);

		ig_shopping_doing = (ImageView) findViewById(R.id.ig_shopping_doing);// 二代图片
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 设置窗口弹出动画
		WindowManager.LayoutParams attris_m = window.getAttributes();
		attris_m.width = WindowManager.LayoutParams.MATCH_PARENT;
		attris_m.height = WindowManager.LayoutParams.MATCH_PARENT;
		attris_m.dimAmount = 0.0f;// 设置 0 全透明， 去黑暗值
		window.setAttributes(attris_m);
	}

	/**
	 * 1准备中，2加热中，3出货中
	 */
	public void setTypeState(int type) {

		// Each stage loads a PNG from the TcnFolder directory on external storage, and the stage's
		// drawable serves as placeholder while the file loads.
		if (1 == type) {
			if (null != ig_shopping_doing) {
				// 二代图片
				String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingView.png";
				Picasso.with(getContext()).load(url).placeholder(R.drawable.xiaochuzhunbeizhong).into(ig_shopping_doing);
			}
		} else if (2 == type) {

			/* 加热中，启动倒计时 */

			if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
				// Boards reporting type 2560 count down once a second and others every two
				// seconds. Every call for stage 2 starts another chain.
				timeHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				timeHandler.sendEmptyMessageDelayed(0, 2000);
			}

			if (null != ig_shopping_doing) {
				// 二代图片
				String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingheatView.png";
				Picasso.with(getContext()).load(url).placeholder(R.drawable.heating_doing).into(ig_shopping_doing);
			}
		} else if (3 == type) {
			if (null != ig_shopping_doing) {
				// 二代图片
				String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingView.png";
				Picasso.with(getContext()).load(url).placeholder(R.drawable.xiaochuchuhuo).into(ig_shopping_doing);
			}
		}


	}

	@Override
	public void show() {
		super.show();
		startTime();
		max = 98;
		handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
	}

	@Override
	public void dismiss() {
		// countDown is not reset here, so setCountDown is needed before the next heating stage.
		super.dismiss();
		progress = 0;
		sprogress.setProgress(0.0f);
		sprogress.setColor(0xFF03AD0B, 0xFF75F179, 0xFFFFFFFF);
		handler.removeCallbacksAndMessages(null);
		timeHandler.removeCallbacksAndMessages(null);
		if (null != timer) {
			timer.cancel();
			timer = null;
		}


	}

	/**
	 * 二代图片获取
	 * @param imageView
	 */
	private void setImageView(ImageView imageView) {
		// 二代图片
		String url = "file://"+TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingView.png";
		Picasso.with(getContext()).load(url).placeholder(R.drawable.xiaochuzhunbeizhong).into(imageView);
	}

	/**
	 * 加热倒计时
	 */
	public void setCountDown(int countDown){
		this.countDown = countDown;

	}

	/**
	 * 冲泡倒计时
	 */
	private Handler timeHandler;
	long time =20;
	{
		// Created in an instance initializer, which runs before the constructor body, on the
		// constructing thread's Looper. The label shows the value and then decrements. With
		// countDown 3 it reads 3 s, then 2 s, and on the third message it is set to 1 s and hidden
		// in the same pass. A countDown of 0 hides it at once.
		timeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText(countDown+" s");


				countDown--;
				if (countDown <=0){
					tv_countdown.setVisibility(View.GONE);
					timeHandler.removeMessages(0);
					return;
				}
				if (TcnShareUseData.getInstance().getYsBoardType() ==2560) {
					timeHandler.sendEmptyMessageDelayed(1,1000);
				}else{
					timeHandler.sendEmptyMessageDelayed(0,2000);
				}


			}
		};
	}



}
