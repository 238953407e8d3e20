/*
 * Full-screen loading dialog that shows a title and closes itself after a timeout. The show
 * variants set the title, then restart a per-second CountDownTimer (30 seconds by default) whose
 * finish calls dismiss. The overridden dismiss cancels and clears that timer. The
 * showHasAutoDismiss variants instead post a delayed dismiss on the title view, after 8 or 15
 * seconds.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.resources.Resources;

/**
 * 进度条
 * 
 */
public class LoadingDialog extends Dialog {
	/**
	 * Running countdown, or null when none is running; setDownTime replaces it and dismiss clears
	 * it.
	 */
	MyCountTime countTime;
	public LoadingDialog(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		init();
	}

	private void init() {
		View contentView = View.inflate(getContext(), com.tallanor.background.R.layout.loading_dialog, null);

		setContentView(contentView);

		// Looked up after setContentView because findViewById searches the inflated content; every
		// show method checks it for null before use.
		tv_title = findViewById(com.tallanor.background.R.id.tv_title);

		setCancelable(true);

		setCanceledOnTouchOutside(false);

		Window win = getWindow();
		win.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
		win.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = win.getAttributes();
		// MATCH_PARENT in both directions makes the window fill the screen, and the dim amount set
		// below lightly shades what lies behind it.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		if (Build.VERSION.SDK_INT >= 21) {
			win.setNavigationBarColor(Color.TRANSPARENT);
		}

		win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

		// From API 28, the window may extend into the display cutout along the short edges.
		if (Build.VERSION.SDK_INT >= 28) {
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		lp.dimAmount = 0.2f;
		win.setAttributes(lp);
	}

	public void show(int msgId) {
		this.show(getContext().getString(msgId));
	}

	public void show(String title) {
		super.show();

		if (null != tv_title) {
			tv_title.setText(title);
		}
		// Each call to this method restarts a 30-second timeout.
		this.setDownTime(30);
	}

	public void show(String title, int downTime) {
		super.show();

		if( null != tv_title ) {
			tv_title.setText(title);
		}
		this.setDownTime(downTime);
	}


	/**
	 * Cancels any earlier countdown first, so at most one timer can dismiss the dialog, and a
	 * secTime of 0 leaves no timer. For example, secTime 5 runs for 5000 ms, ticking every 1000
	 * ms.
	 */
	void setDownTime(int secTime){
		if(countTime != null){
			countTime.cancel();
		}
		countTime = null;
		if(secTime == 0){
			return;
		}
		countTime = new MyCountTime(secTime*1000,1000);
		countTime.start();
	}


	class MyCountTime extends CountDownTimer {

		public MyCountTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
		}

		@Override
		public void onFinish() {
			// Closing through dismiss also cancels and clears the field holding this timer.
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling here stops a pending timer from firing after a manual dismiss.
		if(countTime != null){
			countTime.cancel();
			countTime = null;
		}
	}

	public void showHasAutoDismiss() {
		super.show();

		if (null != tv_title) {
			// The 8-second dismiss is posted only when the title view exists, and no countdown is
			// started.
			tv_title.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						dismiss();
					} catch (Exception ignored) {
					}
				}
			}, 8000);
		}
		
	}

	public void showHasAutoDismiss( String title ) {
		super.show();
		
		if (null != tv_title) {
			tv_title.setText(title);
			// After 15 seconds it logs and then dismisses, printing any exception instead of
			// rethrowing it.
			tv_title.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						TcnBoardIF.getInstance().LoggerDebug("LoadingDialog", "dismiss");
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 15000);
		}
	}

	public void showHasAutoDismissS( String title ) {
		super.show();

		if (null != tv_title) {
			tv_title.setText(title);
			tv_title.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						TcnBoardIF.getInstance().LoggerDebug("LoadingDialog", "dismiss");
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 15000);
		}
	}
	
	public interface Callback {
		public void onCallback(Boolean ok);
	}

	private TextView tv_title;
}
