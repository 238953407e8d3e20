/*
 * Asks for a slot number on a given screen, or lets a switch select all slots. It reports the
 * choice through ConfirmSelectionListener.onSelectListener(screen, slot, boolAll). It uses the
 * same self-closing countdown as the help dialog: show() posts the first COUNT_DOWN_BTN_BACK tick,
 * the handler counts timeScond_T down once per second into the back label, and the dialog
 * dismisses at zero. dismiss() clears pending ticks. On confirm, the switch state kept in isDz
 * decides whether a typed slot is required.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

public class ScreenBindInputDialog extends Dialog implements View.OnClickListener {

	private Context m_Context = null;
	private TextView title_hint;
	private TextView title_slot;
	private TextView title_price;
	private TextView price_title2;

	private Switch all_switch;
	
	private TextView dialog_cancle_btn;

	private TextView dialog_comfir_btn;

	private TextView close;

	private ConfirmSelectionListener mConfirmSelectionListener;
	private String closeText;

	private EditText  dialog_contens_text1;
	private String result = "";
	/**
	 * Mirrors the switch. True means all slots are chosen and the typed slot is ignored.
	 */
	private Boolean isDz=false;
	/**
	 * Screen number passed to the listener and appended to the title. mSlot, when above zero,
	 * prefills the input.
	 */
	private int mScreen=0;
	private int mSlot=0;

	/**
	 * Not reset by show(), so a reopened dialog continues from the seconds that were left.
	 */
	public int timeScond_T = 180;
	public static final int COUNT_DOWN_BTN_BACK = 2020;
	public ScreenBindInputDialog(Context contextImg, int isScreen) {
		super(contextImg, R.style.ui_base_Dialog_bocop);
		 this.m_Context = contextImg;
		 this.mScreen = isScreen;
		 init();
	}
	
	public ScreenBindInputDialog(Context contextImg, int isScreen,int isSlot) {
		super(contextImg, R.style.ui_base_Dialog_bocop);
		 this.m_Context = contextImg;
		 this.mScreen = isScreen;
		 this.mSlot = isSlot;
		 init();	
		
	}
	
	private void setPayTime( int timeS){
		if(close != null){
			close.setText(closeText+"("+timeS+"s)");
		}
	}
	
	 @Override 
	 public void show() {
		super.show();
		// Removing before sending keeps a single countdown chain. The immediate first tick turns
		// 180 into 179, so the label first reads 179s.
		if (handler != null) {
			handler.removeMessages(COUNT_DOWN_BTN_BACK);
			handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
		}
	}
	
	private void init() {		
		View view = View.inflate(getContext(), com.tallanor.background.R.layout.screen_confim_input_dialog, null);
		setContentView(view);
		dialog_contens_text1 = (EditText) findViewById(com.tallanor.background.R.id.dialog_contens_text1);
		title_hint = (TextView) findViewById(com.tallanor.background.R.id.title_hint);
		title_price = (TextView) findViewById(com.tallanor.background.R.id.title_price);
		title_slot = (TextView) findViewById(com.tallanor.background.R.id.title_slot);
		price_title2 = (TextView) findViewById(com.tallanor.background.R.id.price_title2);
		all_switch = (Switch)findViewById(com.tallanor.background.R.id.all_switch);
		// The screen number is concatenated onto the localized title; screen 2, for example,
		// appends "2".
		title_price.setText(SkinUtil.getSkinString( getContext(),com.tallanor.background.R.string.bstand_background_info_price_pm_title)+mScreen);
		
		// The switch is the only writer of isDz, so its last state decides the confirm path.
		all_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isDz = isChecked;
			}
		});
		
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
		// Only a positive slot is prefilled, so the 0 default from the first constructor leaves
		// the field empty.
		if(mSlot>0) {
			dialog_contens_text1.setText(""+mSlot);
		}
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
		lp.dimAmount = 0.2f; // 背景不全暗;
		window.setAttributes(lp);
		
	}
	
	
	/**
	 * Works once the constructor has returned, since init is where the field is found. Callers can
	 * use it to limit input, for example to numbers.
	 */
	public void setInputType(int type) {
		dialog_contens_text1.setInputType(type);
	}
	
	 public void dismiss() {
        if (handler != null) {
        	handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }
        super.dismiss();

    }
	 
	 /**
	  * The no-argument Handler constructor binds this handler to the Looper of the constructing
	  * thread. Each tick decrements, then either dismisses at zero or updates the label. It
	  * reposts one second later only while the dialog still shows, so a dismiss ends the chain.
	  */
	 Handler handler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 if (COUNT_DOWN_BTN_BACK == msg.what) {
				 ScreenBindInputDialog.this.timeScond_T--;
				 if (ScreenBindInputDialog.this.timeScond_T <= 0) {
					 ScreenBindInputDialog.this.dismiss();
				 } else {
					 setPayTime(ScreenBindInputDialog.this.timeScond_T);
				 }
				 if (ScreenBindInputDialog.this.isShowing()) {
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

			// An empty field is refused only when the switch is off. The toast text comes from the
			// plain context resources, not through SkinUtil.
			if (TextUtils.isEmpty(dialog_contens_text1.getText().toString())&&!isDz) {	
				TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(com.tallanor.background.R.string.bstand_background_info_price_pm_all_error));
				return;
			}
			// Traces: with the switch on, the call is (mScreen, 0, true) whatever was typed. With
			// the switch off and "12" typed, it is (mScreen, 12, false). Integer.valueOf needs the
			// text to be a decimal integer. The listener must have been set, because it is called
			// without a null check.
			if(isDz){
				mConfirmSelectionListener.onSelectListener(mScreen,0,isDz);
			}else{
				mConfirmSelectionListener.onSelectListener(mScreen,Integer.valueOf(dialog_contens_text1.getText().toString()),false);
			}
			dismiss();
			
		}
	}
	
	public void setConfirmSelectionListener(ConfirmSelectionListener confirmSelectionListener) {
		this.mConfirmSelectionListener = confirmSelectionListener;
	}

	public interface ConfirmSelectionListener {
		public void onSelectListener(int screen,int slot,boolean boolAll);
	}
}
