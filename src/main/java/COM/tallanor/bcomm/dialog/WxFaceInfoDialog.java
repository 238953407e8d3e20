/*
 * Collects a business order number and a camera serial number, each typed twice, and stores them
 * only when both copies match. `onCreate` inflates the layout and calls `initView` to bind the
 * views. It then chains text watchers so that focus jumps from one order segment to the next. The
 * confirm button checks for empty fields and compares the two copies. On success it saves the
 * values through `TcnBoardIF` and `TcnShareUseData`, fires a CC component action and dismisses.
 * Two debug buttons long-pressed in order within five seconds also dismiss the dialog.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class WxFaceInfoDialog extends Dialog {
	/**
	 * Editable order segments: the text3/5/7/9/10 fields form the first copy and the comfir fields
	 * the second, plus one camera SN field for each copy.
	 */
	private EditText wx_face_order_text3,wx_face_order_text5,wx_face_order_text7,wx_face_order_text9,wx_face_order_text10,
					wx_face_order_comfir_text3,wx_face_order_comfir_text5,wx_face_order_comfir_text7,wx_face_order_comfir_text9,wx_face_order_comfir_text10,wx_face_order_camer,wx_face_order_comfir_camer
	;
	private EditText wx_face_salesman_name;
	/**
	 * Fixed labels placed between the editable segments; their text comes from the layout and is
	 * spliced into the order string in `onClick`.
	 */
	private TextView wx_face_order_text1,wx_face_order_text2,wx_face_order_text4, wx_face_order_text6,wx_face_order_text8;
	private TextView wx_face_orde_comfir_text1,wx_face_order_comfir_text2,wx_face_order_comfir_text4,wx_face_order_comfir_text6,wx_face_order_comfir_text8;
	private TextView wx_face_salesman_name_text;
	private  Button confirm_btn;
	private View layout_2;
	/**
	 * Both strings stay null until confirm is pressed with the required segments filled;
	 * `orderString` is the value that gets saved.
	 */
	private String orderString,orderString2 = null;
	private Button m_debugMode1; //调试开关按钮
	private Button m_debugMode2; //调试开关按钮
	private Context mContext;
	/**
	 * Set by the long-press on `m_debugMode1` and read by the long-press on `m_debugMode2`; it is
	 * 0 until the first of those presses.
	 */
	protected long starttime = 0; //!< 调试按钮中长按时，记录时间差

	public WxFaceInfoDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before `initView`, because every `findViewById` there looks up
		// views in this content.
		setContentView(R.layout.wx_face_info_dialog);
		initView();

		layout_2 = (View) findViewById(R.id.layout);
		// Tapping the background layout hides the soft keyboard.
		layout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputMethod();
			}
		});

		// Entry starts at segment 10, which the order string places right after the first label.
		wx_face_order_text10.requestFocus();
		if(wx_face_order_text10 != null){
			wx_face_order_text10.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Focus advances when a segment reaches its expected length (2, 2, 2, 3, 5
					// digits for segments 10, 3, 5, 7, 9). The watchers only move focus and do not
					// limit what is typed.
					if (s.length() == 2){
						wx_face_order_text3.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_text3 != null){
			wx_face_order_text3.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 2){
						wx_face_order_text5.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_text5 != null){
			wx_face_order_text5.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 2){
						wx_face_order_text7.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_text7 != null){
			wx_face_order_text7.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 3){
						wx_face_order_text9.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_text9 != null){
			wx_face_order_text9.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 5){
						// The last primary segment hands focus to the first segment of the
						// confirmation copy, so both copies can be typed in one pass.
						wx_face_order_comfir_text10.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_comfir_text10 != null){
			wx_face_order_comfir_text10.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 2){
						wx_face_order_comfir_text3.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		if(wx_face_order_comfir_text3 != null){
			wx_face_order_comfir_text3.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 2){
						wx_face_order_comfir_text5.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		if(wx_face_order_comfir_text5 != null){
			wx_face_order_comfir_text5.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 2){
						wx_face_order_comfir_text7.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_comfir_text7 != null){
			wx_face_order_comfir_text7.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 3){
						wx_face_order_comfir_text9.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		if(wx_face_order_comfir_text9 != null){
			wx_face_order_comfir_text9.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() == 5){
						// The last confirmation segment hands focus to the camera SN field.
						wx_face_order_camer.requestFocus();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		if(wx_face_order_camer != null){
			// Both camera fields start filled with the SN currently held by `TcnBoardIF`. The user
			// can keep a previously saved SN or overwrite it.
			wx_face_order_camer.setText(TcnBoardIF.getInstance().getCameraSN());
		}
		if(wx_face_order_comfir_camer != null){
			wx_face_order_comfir_camer.setText(TcnBoardIF.getInstance().getCameraSN());
		}
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires all five primary segments and confirmation segments 5, 7 and 9 to be
				// non-empty; otherwise the "order number empty" toast is shown.
				if (!TextUtils.isEmpty(wx_face_order_text10.getText().toString())&&!TextUtils.isEmpty(wx_face_order_text3.getText().toString())&&!TextUtils.isEmpty(wx_face_order_text5.getText().toString())&&!TextUtils.isEmpty(wx_face_order_text7.getText().toString())&&!TextUtils.isEmpty(wx_face_order_text9.getText().toString())
						&&!TextUtils.isEmpty(wx_face_order_comfir_text5.getText().toString())&&!TextUtils.isEmpty(wx_face_order_comfir_text7.getText().toString())&&!TextUtils.isEmpty(wx_face_order_comfir_text9.getText().toString())) {

					// The order string interleaves labels and segments: label1 + seg10 + label2 +
					// seg3 + label4 + seg5 + label6 + seg7 + label8 + seg9. For example, segments
					// "12","34","56","789","01234" place 14 typed digits between the five labels.
					orderString = (wx_face_order_text1.getText().toString() + wx_face_order_text10.getText().toString() + wx_face_order_text2.getText().toString() + wx_face_order_text3.getText().toString() +
							wx_face_order_text4.getText().toString() + wx_face_order_text5.getText().toString() + wx_face_order_text6.getText().toString() + wx_face_order_text7.getText().toString() +
							wx_face_order_text8.getText().toString() + wx_face_order_text9.getText().toString()
					);
					// The confirmation string is built in the same order from the confirmation
					// labels and segments, so the two strings compare position by position.
					orderString2 = (wx_face_orde_comfir_text1.getText().toString() + wx_face_order_comfir_text10.getText().toString() + wx_face_order_comfir_text2.getText().toString() + wx_face_order_comfir_text3.getText().toString() +
							wx_face_order_comfir_text4.getText().toString() + wx_face_order_comfir_text5.getText().toString() + wx_face_order_comfir_text6.getText().toString() + wx_face_order_comfir_text7.getText().toString() +
							wx_face_order_comfir_text8.getText().toString() + wx_face_order_comfir_text9.getText().toString()
					);
					// On mismatch, all ten order segments are cleared and focus returns to the
					// first one. The camera fields keep their text.
					if (!orderString.equals(orderString2)) {
						wx_face_order_text10.requestFocus();
						wx_face_order_text10.setText("");
						wx_face_order_text3.setText("");
						wx_face_order_comfir_text10.setText("");
						wx_face_order_comfir_text3.setText("");
						wx_face_order_text5.setText("");
						wx_face_order_text7.setText("");
						wx_face_order_text9.setText("");
						wx_face_order_comfir_text5.setText("");
						wx_face_order_comfir_text7.setText("");
						wx_face_order_comfir_text9.setText("");
						TcnUtilityUI.getToast(mContext, "订单号不一致，请重新输入");
					} else {
						// The camera check runs only after the order numbers match; both camera
						// fields must be non-empty and equal.
						if(!TextUtils.isEmpty(wx_face_order_camer.getText().toString())&&!TextUtils.isEmpty(wx_face_order_comfir_camer.getText().toString())) {
							if (wx_face_order_camer.getText().toString().equals(wx_face_order_comfir_camer.getText().toString())) {
								// When this flag is set, a salesman name and phone entry is also
								// required. It is the same flag that makes the field visible in
								// `initView`.
								if(TcnShareUseData.getInstance().isWXfacePayyScore()){
									if(!TextUtils.isEmpty(wx_face_salesman_name.getText().toString())){
										TcnUtilityUI.getToast(mContext, "提交成功");
										// The camera SN and order number are written both to
										// `TcnBoardIF` and to `TcnShareUseData`. Then the
										// "SV_SEND_CAREAM_SN_INFO" action is called on
										// "ComponentServer" with the context as a parameter, and
										// only then is the dialog dismissed.
										TcnBoardIF.getInstance().saveCameraSN(wx_face_order_camer.getText().toString());
										//订单的保存
										TcnShareUseData.getInstance().setCameraSN(wx_face_order_camer.getText().toString());
										TcnBoardIF.getInstance().saveBusinessOrderNumber(orderString);
										TcnShareUseData.getInstance().setBusinessOrderNumber(orderString);
										// Only this branch stores the salesman text.
										TcnShareUseData.getInstance().setBusinessNameAndNumber(wx_face_salesman_name.getText().toString());
										CC.obtainBuilder("ComponentServer")
												.setContext(mContext)
												.setActionName("SV_SEND_CAREAM_SN_INFO")
												.addParam("CameraSNContext",mContext)
												.build()
												.call();
										dismiss();
									}else{
										TcnUtilityUI.getToast(mContext, "业务员名称及电话不能为空");
									}
								}else{
									// Without the flag, the same saves and component call run but
									// no salesman name is read or stored.
									TcnUtilityUI.getToast(mContext, "提交成功");
									TcnBoardIF.getInstance().saveCameraSN(wx_face_order_camer.getText().toString());
									//订单的保存
									TcnShareUseData.getInstance().setCameraSN(wx_face_order_camer.getText().toString());
									TcnBoardIF.getInstance().saveBusinessOrderNumber(orderString);
									TcnShareUseData.getInstance().setBusinessOrderNumber(orderString);
									CC.obtainBuilder("ComponentServer")
											.setContext(mContext)
											.setActionName("SV_SEND_CAREAM_SN_INFO")
											.addParam("CameraSNContext",mContext)
											.build()
											.call();
									dismiss();
								}
							} else {
								// A camera mismatch clears only the two camera fields; the order
								// segments stay as typed.
								wx_face_order_camer.setText("");
								wx_face_order_comfir_camer.setText("");
								TcnUtilityUI.getToast(mContext, "摄像头SN不一致，请重新输入");
							}
						}else{
							TcnUtilityUI.getToast(mContext, "摄像头SN不能为空");
						}
					}
				} else {
					TcnUtilityUI.getToast(mContext, "订单号不能为空");
				}
			}
		});
	}
	/**
	 * Called from clicks on the background layout; it relies on `layout_2` having been assigned in
	 * `onCreate`.
	 */
	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// `isActive()` with no argument reports whether the input method is active for any view.
		// Hiding uses `layout_2`'s window token, which refers to this dialog's window.
		boolean isOpen = imm.isActive(); //isOpen若返回true，则表示输入法打开
		if (isOpen) {
			imm.hideSoftInputFromWindow(layout_2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Binds every field of the dialog. Segments 1, 2, 4, 6 and 8 are read-only `TextView` labels,
	 * while 3, 5, 7, 9 and 10 are editable. The method also applies the salesman-field visibility
	 * and wires the debug buttons.
	 */
	private void initView(){
		wx_face_order_text1 = (TextView) findViewById(R.id.wx_face_order_text1);
		wx_face_order_text2 = (TextView) findViewById(R.id.wx_face_order_text2);
		wx_face_order_text3 = (EditText) findViewById(R.id.wx_face_order_text3);
		wx_face_order_text4 = (TextView) findViewById(R.id.wx_face_order_text4);
		wx_face_order_text6 = (TextView) findViewById(R.id.wx_face_order_text6);
		wx_face_order_text8 = (TextView) findViewById(R.id.wx_face_order_text8);
		wx_face_order_text10 = (EditText) findViewById(R.id.wx_face_order_text10);
		wx_face_order_text5 = (EditText) findViewById(R.id.wx_face_order_text5);
		wx_face_order_text7 = (EditText) findViewById(R.id.wx_face_order_text7);
		wx_face_order_text9 = (EditText) findViewById(R.id.wx_face_order_text9);

		wx_face_orde_comfir_text1 = (TextView) findViewById(R.id.wx_face_orde_comfir_text1);
		wx_face_order_comfir_text2 = (TextView) findViewById(R.id.wx_face_order_comfir_text2);
		wx_face_order_comfir_text3 = (EditText) findViewById(R.id.wx_face_order_comfir_text3);
		wx_face_order_comfir_text4 = (TextView) findViewById(R.id.wx_face_order_comfir_text4);
		wx_face_order_comfir_text6 = (TextView) findViewById(R.id.wx_face_order_comfir_text6);
		wx_face_order_comfir_text8 = (TextView) findViewById(R.id.wx_face_order_comfir_text8);
		wx_face_order_comfir_text10 = (EditText) findViewById(R.id.wx_face_order_comfir_text10);
		wx_face_order_comfir_text5 = (EditText) findViewById(R.id.wx_face_order_comfir_text5);
		wx_face_order_comfir_text7 = (EditText) findViewById(R.id.wx_face_order_comfir_text7);
		wx_face_order_comfir_text9 = (EditText) findViewById(R.id.wx_face_order_comfir_text9);

		wx_face_order_camer = (EditText) findViewById(R.id.wx_face_order_camer);
		wx_face_order_comfir_camer = (EditText) findViewById(R.id.wx_face_order_comfir_camer);

		wx_face_salesman_name_text = (TextView)  findViewById(R.id.wx_face_salesman_name_text);
		wx_face_salesman_name = (EditText)  findViewById(R.id.wx_face_salesman_name);
		// The salesman label and input are shown or removed together according to the same flag
		// that makes the name mandatory on confirm.
		if(TcnShareUseData.getInstance().isWXfacePayyScore()){
			wx_face_salesman_name_text.setVisibility(View.VISIBLE);
			wx_face_salesman_name.setVisibility(View.VISIBLE);
		}else{
			wx_face_salesman_name_text.setVisibility(View.GONE);
			wx_face_salesman_name.setVisibility(View.GONE);
		}

		confirm_btn = (Button) findViewById(R.id.confirm_btn);

		m_debugMode1 = (Button) findViewById(R.id.btn_debug1);
		m_debugMode2 = (Button) findViewById(R.id.btn_debug2);
		// Long-pressing the first debug button records a start time. It returns true so the long
		// press is consumed and no click follows.
		m_debugMode1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				starttime = System.currentTimeMillis(); //!< 记录开始时间
				return true;
			}
		});

		m_debugMode2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				long endtime = System.currentTimeMillis(); //!< 记录结束时间
				//!< 当结束时间和开始时间相差不足5秒,则关闭对话框
				if (5 * 1000 > (endtime - starttime)) {
					dismiss();
				}
				return true;
			}
		});

	}
}
