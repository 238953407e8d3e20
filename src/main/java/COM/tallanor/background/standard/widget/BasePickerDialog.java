/*
 * Shows a full-screen, dimmed dialog in which the user picks a value in one of two modes: a
 * scrolling list, drawn by PickerView or PickerTextView as chosen once by the constructor's isText
 * flag, or a numeric mode with a seek bar, plus and minus buttons and an editable field. Each
 * setData overload switches the shared layout into its mode by toggling view visibility, so the
 * most recent call decides what is on screen. Confirming hands the current result to the
 * SelectResultListener and closes the dialog, while close and cancel only dismiss it. While the
 * dialog is showing, a Handler ticks once a second, counting timeScond_T down in the close
 * button's label and dismissing the dialog when it reaches zero.
 */
package com.tallanor.background.standard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.standard.fragmentv2.tempset.OtherSeekbar;
import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasePickerDialog extends Dialog implements View.OnClickListener{

	/**
	 * The message code for countdown ticks. Both show() and dismiss() remove pending ticks first,
	 * so a repeated show() does not start a second chain of ticks.
	 */
	public final static int COUNT_DOWN_BTN_BACK = 2020;
	//UI
	private ConstraintLayout dialog_layout;
	private TextView dialog_contens_text1;
	private TextView dialog_contens_text2;
	private TextView dialog_contens_text3;
	private PickerView mPickerView;
	private PickerTextView mPickerTextView;
	private TextView dialog_cancle_btn;
	private TextView dialog_comfir_btn;
	private TextView close;

	private TextView seek_add; private TextView seek_delect;
	private TextView seek_min; private TextView seek_max;
	private OtherSeekbar seek_value;
	private EditText seek_new_value;

	/**
	 * Holds the value handed to the listener on confirm. In list mode the pickers' select
	 * callbacks fill it, and in seek mode onClick overwrites it from the text field. setData does
	 * not clear it, so confirming before any selection passes "" or a value left from earlier
	 * data.
	 */
	private String result = "";
	/**
	 * Countdown seconds; dismiss() sets it back to 180. The first tick runs at once, so 180 is
	 * first shown as "(179s)".
	 */
	public int timeScond_T = 180;
	/**
	 * isText is fixed by the constructor. isSeek is true after the numeric setData and false after
	 * either list setData, and onClick reads it on confirm.
	 */
	private Boolean isText = false;
	private Boolean isSeek = false;

	/**
	 * Each tick decrements the count and then either dismisses or updates the label. It re-posts
	 * itself one second later only while the dialog is still showing. Example: at 1 the tick gives
	 * 0, dismiss() resets the count to 180 and hides the dialog, so no further tick is queued.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNT_DOWN_BTN_BACK: {
				timeScond_T--;
				if (timeScond_T <= 0) {
					dismiss();
				} else {
					setPayTime(timeScond_T);
				}
				// This runs after dismiss(), so the tick that reaches zero does not reschedule
				// itself.
				if (isShowing()) {
					handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	private SelectResultListener mSelectResultListener;
	/**
	 * When true, init() sets the window type to an application panel.
	 */
	private boolean mode = false;
	private Context m_Context;
	
	public BasePickerDialog(Context context, boolean isText) {
		super(context, R.style.ui_base_Dialog_bocop);
		m_Context = context;
		this.isText = isText;
		init();
	}
	
	public BasePickerDialog(Context context, boolean isText, boolean mode) {
		super(context, R.style.ui_base_Dialog_bocop);
		m_Context = context;
		this.isText = isText;
		this.mode = mode;
		init();
	}

	/**
	 * Builds the back label from the skinned "back" string plus the seconds, for example "…(42s)".
	 */
	private void setPayTime(int time) {

		if (close != null ) {
			close.setText(getStringSkin(com.tallanor.background.R.string.ui_base_back)+"("+time+"s)");
		}
	}
    /**
     * Forwards the value to both pickers, whichever one is visible. A null or empty value is
     * ignored.
     */
    public void setSelected(String value){
		if (TextUtils.isEmpty(value)){
			return;
		}
		if (mPickerView != null){
			mPickerView.setSelected(value);
		}
		if (mPickerTextView != null){
			mPickerTextView.setSelected(value);
		}
	}

	/**
	 * The first tick is sent with no delay. Because dismiss() resets the count to 180, each new
	 * showing runs a full countdown.
	 */
	@Override
	public void show() {
		super.show();
		if (handler != null) {
			handler.removeMessages(COUNT_DOWN_BTN_BACK);
			handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
		}
	}
	
	/**
	 * Called from both constructors after isText and mode are assigned, because it reads both. The
	 * close, plus and minus views are used without null checks, so the layout must contain them.
	 */
	private void init() {
		//加载layout文件
		View contentView = View.inflate(getContext(),com.tallanor.background.R.layout.base_picker_dialog, null);
		setContentView(contentView);
		dialog_layout = findViewById(com.tallanor.background.R.id.dialog_layout);
		dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);
		dialog_contens_text2 = findViewById(com.tallanor.background.R.id.dialog_contens_text2);
		dialog_contens_text3 = findViewById(com.tallanor.background.R.id.dialog_contens_text3);
		mPickerView = findViewById(com.tallanor.background.R.id.pickerview);
		mPickerTextView = findViewById(com.tallanor.background.R.id.picker_textview);
		dialog_cancle_btn = findViewById(com.tallanor.background.R.id.dialog_cancle_btn);
		dialog_comfir_btn = findViewById(com.tallanor.background.R.id.dialog_comfir_btn);
		close = findViewById(com.tallanor.background.R.id.close);

		seek_value = findViewById(com.tallanor.background.R.id.seek_value);
		seek_add = findViewById(com.tallanor.background.R.id.seek_add);
		seek_delect = findViewById(com.tallanor.background.R.id.seek_delect);
		seek_min = findViewById(com.tallanor.background.R.id.seek_min);
		seek_max = findViewById(com.tallanor.background.R.id.seek_max);
		seek_new_value = findViewById(com.tallanor.background.R.id.seek_new_value);
		
		//取消按钮
		if (dialog_cancle_btn != null) {
			dialog_cancle_btn.setText(getStringSkin(com.tallanor.background.R.string.cancel));
			dialog_cancle_btn.setOnClickListener(this);
		}

		//确定按钮
		if (dialog_comfir_btn != null) {
			dialog_comfir_btn.setText(getStringSkin(com.tallanor.background.R.string.determine));
			dialog_comfir_btn.setOnClickListener(this);
		}

		close.setOnClickListener(this);
		seek_add.setOnClickListener(this);
		seek_delect.setOnClickListener(this);
		// Sets the initial visibility. The list setData overloads reapply it from the same flag.
		if (isText) {
			mPickerView.setVisibility(View.GONE);
			mPickerTextView.setVisibility(View.VISIBLE);
		}else{
			mPickerView.setVisibility(View.VISIBLE);
			mPickerTextView.setVisibility(View.GONE);
		}
		//设置window属性
		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));//进出动画
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Together with the centered gravity, the window fills the screen, and the 0.2 dim darkens
		// whatever is behind it.
		attributes.width= WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height= WindowManager.LayoutParams.MATCH_PARENT;
		window.setNavigationBarColor(Color.TRANSPARENT);

		if(mode){
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		}
		// The display-cutout layout mode exists only from API 28.
		if(Build.VERSION.SDK_INT >= 28){
			attributes.layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		attributes.dimAmount = 0.2F;//背景变暗
		window.setAttributes(attributes);
	}

	/**
	 * Switches to list mode: hides all seek controls, restores the picker chosen by isText, and
	 * shows each subtitle only when its text is non-empty. Both pickers get their own copy of the
	 * array, so datas must not be null. Each picker's select callback writes into result.
	 */
	public void setData(String title, String s11, String s12, String[] datas) {
		isSeek =false;
		// List modes clip children, and the seek mode turns clipping off.
		dialog_layout.setClipChildren(true);
		if (dialog_contens_text1 != null) {
			dialog_contens_text1.setText(title);
		}
		if(seek_value != null){
			seek_value.setVisibility(View.GONE);
		}
		if(seek_add != null){
			seek_add.setVisibility(View.GONE);
		}
		if(seek_delect != null){
			seek_delect.setVisibility(View.GONE);
		}
		if(seek_min != null){
			seek_min.setVisibility(View.GONE);
		}
		if(seek_max != null){
			seek_max.setVisibility(View.GONE);
		}
		if(seek_new_value != null){
			seek_new_value.setVisibility(View.GONE);
		}
		if(mPickerView != null){
			mPickerView.setVisibility(isText ? View.GONE : View.VISIBLE);
		}
		if(mPickerTextView != null){
			mPickerTextView.setVisibility(isText ? View.VISIBLE : View.GONE);
		}

		if (!TextUtils.isEmpty(s11)) {
			if (dialog_contens_text2 != null) {
				dialog_contens_text2.setVisibility(View.VISIBLE);
				dialog_contens_text2.setText(s11);
			}
		}else {
			if (dialog_contens_text2 != null) {
				dialog_contens_text2.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(s12)) {
			if (dialog_contens_text3 != null) {
				dialog_contens_text3.setVisibility(View.VISIBLE);
				dialog_contens_text3.setText(s12);
			}
		}else {
			if (dialog_contens_text3 != null) {
				dialog_contens_text3.setVisibility(View.GONE);
			}
		}

		if (mPickerView != null) {
			List<String> list = new ArrayList<>(datas.length);
			Collections.addAll(list, datas);
			mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					result = text;
				}
			});
			mPickerView.setData(list);
		}
		if (mPickerTextView != null) {
			List<String> list = new ArrayList<>(datas.length);
			Collections.addAll(list, datas);
			mPickerTextView.setOnSelectListener(new PickerTextView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					result = text;
				}
			});
			mPickerTextView.setData(list);
		}
	}
	/**
	 * Works like the array overload, except that both pickers receive the caller's list itself,
	 * and the data is set before the select listener is attached.
	 */
	public void setData(String title, String s11, String s12, List<String> list) {
		isSeek =false;
		dialog_layout.setClipChildren(true);
		if (dialog_contens_text1 != null) {
			dialog_contens_text1.setText(title);
		}
		if(seek_value != null){
			seek_value.setVisibility(View.GONE);
		}
		if(seek_add != null){
			seek_add.setVisibility(View.GONE);
		}
		if(seek_delect != null){
			seek_delect.setVisibility(View.GONE);
		}
		if(seek_min != null){
			seek_min.setVisibility(View.GONE);
		}
		if(seek_max != null){
			seek_max.setVisibility(View.GONE);
		}
		if(seek_new_value != null){
			seek_new_value.setVisibility(View.GONE);
		}
		if(mPickerView != null){
			mPickerView.setVisibility(isText ? View.GONE : View.VISIBLE);
		}
		if(mPickerTextView != null){
			mPickerTextView.setVisibility(isText ? View.VISIBLE : View.GONE);
		}

		if (!TextUtils.isEmpty(s11)) {
			if (dialog_contens_text2 != null) {
				dialog_contens_text2.setVisibility(View.VISIBLE);
				dialog_contens_text2.setText(s11);
			}
		}else {
			if (dialog_contens_text2 != null) {
				dialog_contens_text2.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(s12)) {
			if (dialog_contens_text3 != null) {
				dialog_contens_text3.setVisibility(View.VISIBLE);
				dialog_contens_text3.setText(s12);
			}
		}else {
			if (dialog_contens_text3 != null) {
				dialog_contens_text3.setVisibility(View.GONE);
			}
		}

		if (mPickerView != null) {
			mPickerView.setData(list);
			mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					result = text;
				}
			});
		}
		if (mPickerTextView != null) {
			mPickerTextView.setData(list);
			mPickerTextView.setOnSelectListener(new PickerTextView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					result = text;
				}
			});
		}
	}
	/**
	 * Seek-mode state. whenValue is the current number, bounded below by 0 and above by maxValue.
	 * isBtnClick mutes the bar's callback while a plus or minus press moves the bar. mUnit is the
	 * unit suffix.
	 */
	int whenValue = 0;
	int maxValue = 199;
	boolean isBtnClick = false;
	String mUnit = "";
	/**
	 * Switches to seek mode. It hides the subtitles and pickers, labels the ends "0"+unit and
	 * maxValue+unit, and links the field and the bar both ways. The bar always runs from 0 to 100,
	 * and OtherSeekbar converts between real values and that scale through getProgressValue and
	 * getTrueValue.
	 */
	public void setData(String title, int whenValue, int maxValue,String unit) {
		this.whenValue = whenValue;
		this.maxValue = maxValue;
		isSeek =true;
		mUnit = unit;

		dialog_layout.setClipChildren(false);
		if (dialog_contens_text1 != null) {
			dialog_contens_text1.setText(title);
		}
		if(dialog_contens_text2 != null){
			dialog_contens_text2.setVisibility(View.GONE);
		}
		if(dialog_contens_text3 != null){
			dialog_contens_text3.setVisibility(View.GONE);
		}
		if(mPickerView != null){
			mPickerView.setVisibility(View.GONE);
		}
		if(mPickerTextView != null){
			mPickerTextView.setVisibility(View.GONE);
		}
		if(seek_min != null){
			seek_min.setVisibility(View.VISIBLE);
			seek_min.setText("0"+unit);
		}
		if(seek_max != null){
			seek_max.setVisibility(View.VISIBLE);
			seek_max.setText(maxValue+unit);
		}
		if(seek_new_value != null){
			seek_new_value.setVisibility(View.VISIBLE);
			seek_new_value.setText(this.whenValue+unit);
			seek_new_value.addTextChangedListener(new SimpleTextWacher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String value = s.toString();
					if (TextUtils.isEmpty(value)){
						seek_new_value.setText("0");
						seek_new_value.setSelection(1);
						return;
					}
					int getValue=Integer.parseInt(value);
					if (getValue > BasePickerDialog.this.maxValue){
						getValue = BasePickerDialog.this.maxValue;
						String text=String.valueOf(getValue);
						seek_new_value.setText(text);
						seek_new_value.setSelection(text.length());
					}
					BasePickerDialog.this.whenValue = getValue;
					seek_value.setProgress(seek_value.getProgressValue(getValue,BasePickerDialog.this.maxValue));
				}
			});
		}
		if(seek_add != null){
			seek_add.setVisibility(View.VISIBLE);
		}
		if(seek_delect != null){
			seek_delect.setVisibility(View.VISIBLE);
		}
		if(seek_value != null){
			seek_value.setVisibility(View.VISIBLE);
			seek_value.setMax(100);
			seek_value.setProgress(seek_value.getProgressValue(this.whenValue, this.maxValue));
			seek_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
					if (isBtnClick){
						isBtnClick = false;
						return;
					}
					if (b){
						if(seek_new_value != null){
							seek_new_value.setText(seek_value.getTrueValue(i, BasePickerDialog.this.maxValue)+"");
						}
					}
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
		}
	}

	@Override
	public void dismiss() {
		if (handler != null) {
			handler.removeMessages(COUNT_DOWN_BTN_BACK);
		}
		timeScond_T = 180;
		try {
			super.dismiss();
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == com.tallanor.background.R.id.close || v.getId() == com.tallanor.background.R.id.dialog_cancle_btn) {
			dismiss();
		}else if(v.getId() == com.tallanor.background.R.id.dialog_comfir_btn) {
			// In seek mode the field text is the result, so a typed value counts even if the bar
			// never moved. The listener is called without a null check, so it must be set before
			// the user confirms.
			if (isSeek){
				result = seek_new_value.getText().toString();
			}
			mSelectResultListener.onSelectListener(result);
			dismiss();
		}else if(v.getId() == com.tallanor.background.R.id.seek_add) {
			// Steps from whenValue, which tracks the field. A press at maxValue changes nothing.
			int newValue = whenValue + 1;
			if (newValue > this.maxValue){
				return;
			}
			isBtnClick = true;
			whenValue = newValue;
			seek_new_value.setText(String.valueOf(whenValue));
			seek_value.setProgress(seek_value.getProgressValue(newValue, this.maxValue));
			isBtnClick = false;
		}else if(v.getId() == com.tallanor.background.R.id.seek_delect) {
			// Mirrors the plus button with a floor of 0. With whenValue at 0 nothing happens. With
			// whenValue at 5 it becomes 4, the field shows "4", and the bar moves to the matching
			// progress.
			int newValue = whenValue - 1;
			if (newValue < 0){
				return;
			}
			isBtnClick = true;
			whenValue = newValue;
			seek_new_value.setText(String.valueOf(whenValue));
			seek_value.setProgress(seek_value.getProgressValue(newValue, this.maxValue));
			isBtnClick = false;
		}
	}
	
	public void setSelectResultlistener(SelectResultListener l) {
		mSelectResultListener = l;
	}
	/**
	 * 回调接口
	 */
	public interface SelectResultListener {
		void onSelectListener(String result);
	}

	/**
	 * Resolves the string through SkinUtil, using the context passed to the constructor.
	 */
	public String getStringSkin(int resid) {
		return SkinUtil.getSkinString(m_Context, resid);
	}
}
