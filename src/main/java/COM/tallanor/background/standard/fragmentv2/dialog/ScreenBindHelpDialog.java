/*
 * Shows a confirm and cancel prompt whose back button counts down and closes the dialog by itself.
 * show() posts COUNT_DOWN_BTN_BACK to the handler. The handler decrements timeScond_T once per
 * second, writes the remaining seconds into the back label, and reposts only while the dialog is
 * showing. dismiss() removes any pending tick. Confirm calls the ConfirmSelectionListener and then
 * dismisses; cancel and back only dismiss.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class ScreenBindHelpDialog extends Dialog implements View.OnClickListener {

	private Context m_Context = null;
	private TextView title_hint;

	private TextView title_price;

	private TextView dialog_cancle_btn;

	private TextView dialog_comfir_btn;

	private TextView close;

	private ConfirmSelectionListener mConfirmSelectionListener;
	private String closeText;
	private int isCT = 0;
	/**
	 * Seconds left on the auto-close countdown. show() does not reset it, so showing the dialog
	 * again resumes from the remaining count.
	 */
	public int timeScond_T = 180;
	/**
	 * Message code the countdown handler acts on; messages with other codes are ignored.
	 */
	public static final int COUNT_DOWN_BTN_BACK = 2020;
	public ScreenBindHelpDialog(Context contextImg) {
		super(contextImg, R.style.ui_base_Dialog_bocop);
		
		 this.m_Context = contextImg;
		 
		 init();
	
	}

	
	public ScreenBindHelpDialog(Context context, int isCvalue) {
		super(context, R.style.ui_base_Dialog_bocop);
		 this.m_Context = context;
		 this.isCT=isCvalue;
		 init();		 
	}
	
	
	
	
	/**
	 * The label is the localized back text followed by the seconds in brackets; with 5 seconds
	 * left it ends in "(5s)".
	 */
	private void setPayTime( int timeS){
		if(close != null){
			close.setText(closeText+"("+timeS+"s)");
		}
	}
	
	 @Override 
	 public void show() {
		super.show();
		// Removing first keeps a single countdown chain running if show() is called while a tick
		// is pending. The first tick runs at once, so starting from 180 the label first shows
		// 179s.
		if (handler != null) {
			handler.removeMessages(COUNT_DOWN_BTN_BACK);
			handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
		}
	}
		
	private void init() {		
		View view = View.inflate(getContext(), com.tallanor.background.R.layout.screen_confim_help_dialog, null);
		setContentView(view);
		title_hint = (TextView) findViewById(com.tallanor.background.R.id.title_hint);
		title_price = (TextView) findViewById(com.tallanor.background.R.id.title_price);
		title_hint.setText(SkinUtil.getSkinString( getContext(),com.tallanor.background.R.string.bstand_background_info_price_cen_dialog));
		title_price.setText(SkinUtil.getSkinString( getContext(),com.tallanor.background.R.string.bstand_background_info_price_cen_title1));
		
		dialog_cancle_btn = (TextView) findViewById(com.tallanor.background.R.id.dialog_cancle_btn);
		dialog_comfir_btn = (TextView) findViewById(com.tallanor.background.R.id.dialog_comfir_btn);
		close = (TextView) findViewById(com.tallanor.background.R.id.close);
		closeText = SkinUtil.getSkinString( m_Context,com.tallanor.background.R.string.ui_base_back);
		if(dialog_cancle_btn!=null) {
			dialog_cancle_btn
					.setText(SkinUtil.getSkinString( getContext(),com.tallanor.background.R.string.cancel));
			dialog_cancle_btn.setOnClickListener(this);
		}
		if(dialog_comfir_btn!=null) {
			dialog_comfir_btn
					.setText(SkinUtil.getSkinString( getContext(),com.tallanor.background.R.string.confirm));
			dialog_comfir_btn.setOnClickListener(this);
		}
		// close is used without a null check, so the layout must contain it, unlike the two
		// buttons checked above.
		close.setOnClickListener(this);
			
		Window window = this.getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
		window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// 设置刘海区域的显示模式
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		// Only the window attributes set above are applied by this call; until then the changes to
		// lp have no effect.
		lp.dimAmount = 0.2f; // 背景不全暗;
		window.setAttributes(lp);
	}
	
	 public void dismiss() {
        // Clearing the pending tick stops the countdown chain. The handler also stops reposting
        // once isShowing() turns false.
        if (handler != null) {
        	handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }
        super.dismiss();

    }
	 
	 /**
	  * The no-argument Handler constructor binds this handler to the Looper of the thread that
	  * builds the dialog. Trace from 180: ticks 1 to 179 show 179s down to 1s. The 180th tick
	  * reaches 0 and dismisses, and because the dialog is no longer showing, no further tick is
	  * posted.
	  */
	 Handler handler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 if (COUNT_DOWN_BTN_BACK == msg.what) {
				 ScreenBindHelpDialog.this.timeScond_T--;
				 if (ScreenBindHelpDialog.this.timeScond_T <= 0) {
					 ScreenBindHelpDialog.this.dismiss();
				 } else {
					 setPayTime(ScreenBindHelpDialog.this.timeScond_T);
				 }
				 if (ScreenBindHelpDialog.this.isShowing()) {
					 handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
				 }
			 }
		 } 
	 };
	

	
	@Override
	public void onClick(View v) {
		if (v.getId() == com.tallanor.background.R.id.close || v.getId() == com.tallanor.background.R.id.dialog_cancle_btn) {
			dismiss();
		} else if (v.getId() == com.tallanor.background.R.id.dialog_comfir_btn) {
			// The listener must be set with setConfirmSelectionListener before confirm is tapped,
			// because it is called without a null check.
			mConfirmSelectionListener.onSelectListener();
			dismiss();
		}
	}
	
	public void setConfirmSelectionListener(ConfirmSelectionListener confirmSelectionListener) {
		this.mConfirmSelectionListener = confirmSelectionListener;
	}

	public interface ConfirmSelectionListener {
		public void onSelectListener();
	}
}
