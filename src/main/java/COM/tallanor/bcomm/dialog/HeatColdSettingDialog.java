/*
 * Lets an operator choose normal, heat or cool mode and a target temperature for the basket, sends
 * the choice to the board controller and saves it as JSON. The three mode buttons go through
 * buttonColor, which highlights one button, sets heatState and shows the glass-defogging row only
 * in cool mode. The plus and minus labels change the number in the temperature field. On confirm,
 * ensureof reads the stored parameters, sends the board request that matches heatState, updates
 * the bean and writes it back, and then the dialog closes. While shown, the dialog listens for
 * board events and displays the machine temperature carried by event 191.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.mlz.BasketCurrentParameters;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.ui.resources.Resources;

public class HeatColdSettingDialog extends Dialog {
	private Button heatcold_cancel;
	private Button heatcold_ensureof;
	private Button hc_nomal_but;
	private Button hc_heat_but;
	private Button hc_cold_but;
	private EditText et_basket_temp;
	private CheckBox cb_glass_defogging;
	private TextView tv_temp_add;
	private TextView tv_temp_less;
	private TextView tv_machine_temp;
	private LinearLayout ll_glass_defogging;
	private Context mContext;
	/**
	 * Selected mode: 0 normal, 1 heat, 2 cool. Only buttonColor sets it; ensureof and setHeatS
	 * read it.
	 */
	private int heatState = 0;
	/**
	 * Mirrors the defogging check box. ensureof reads it only in cool mode.
	 */
	private boolean is_cb_glass;
	private ButtonClick BtnClickListener = new ButtonClick();
	private VendListener m_vendListener = new VendListener();
	public HeatColdSettingDialog(Context cnt) {
		super(cnt, R.style.background_Dialog_bocop);
		mContext = cnt;
		// The views are built in the constructor, so the widgets exist before show() or an outside
		// call to buttonColor.
		initView(cnt);
	}
	public void initView(Context con) {
		View v1 = View.inflate(con, R.layout.dialog_heat_cold_layout, null);
		setContentView(v1);
		ll_glass_defogging = (LinearLayout) findViewById(R.id.ll_glass_defogging);
		cb_glass_defogging = (CheckBox) findViewById(R.id.cb_glass_defogging);
		heatcold_cancel = (Button) v1.findViewById(R.id.heatcold_cancel);
		heatcold_cancel.setOnClickListener(BtnClickListener);

		heatcold_ensureof = (Button) v1.findViewById(R.id.heatcold_ensureof);
		heatcold_ensureof.setOnClickListener(BtnClickListener);

		hc_nomal_but = (Button) v1.findViewById(R.id.hc_nomal_but);
		hc_nomal_but.setOnClickListener(BtnClickListener);

		hc_heat_but = (Button) v1.findViewById(R.id.hc_heat_but);
		hc_heat_but.setOnClickListener(BtnClickListener);

		hc_cold_but = (Button) v1.findViewById(R.id.hc_cold_but);
		hc_cold_but.setOnClickListener(BtnClickListener);

		tv_temp_add = (TextView) v1.findViewById(R.id.tv_temp_add);
		tv_temp_add.setOnClickListener(BtnClickListener);

		tv_temp_less = (TextView) v1.findViewById(R.id.tv_temp_less);
		tv_temp_less.setOnClickListener(BtnClickListener);

		tv_machine_temp = (TextView) v1.findViewById(R.id.tv_machine_temp);
		et_basket_temp = (EditText) v1.findViewById(R.id.et_basket_temp);
		cb_glass_defogging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				is_cb_glass = isChecked;
			}
		});

		// The window fills the screen and does not dim what lies behind it.
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.dimAmount = 0;

		dialogWindow.setAttributes(layoutParams);
		// The dialog starts in normal mode, which also hides the defogging row.
		buttonColor(0);
	}

	@Override
	public void show() {
		super.show();
		// The listener is registered on each show and removed on each dismiss, so temperature
		// events reach the dialog only while it is visible.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A touch-down that reaches the dialog hides the soft keyboard of the focused field, and
		// default handling then continues.
		InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.heatcold_cancel) {
				dismiss();
			} else if (id == R.id.heatcold_ensureof) {
				// Settings are applied before the dialog closes. If ensureof returns early because
				// no stored file exists, the dialog still closes.
				ensureof();
				dismiss();
			} else if (id == R.id.hc_nomal_but) {
				buttonColor(0);
			} else if (id == R.id.hc_heat_but) {
				buttonColor(1);
			} else if (id == R.id.hc_cold_but) {
				buttonColor(2);
			} else if (id == R.id.tv_temp_add) {
				String temp = et_basket_temp.getText().toString();
				// An empty field counts as 0, so one tap on plus gives 1 and one tap on minus
				// gives -1.
				int value = Integer.valueOf(TextUtils.isEmpty(temp) ? "0" : temp);
				et_basket_temp.setText((value + 1) + "");
			} else if (id == R.id.tv_temp_less) {
				String temp = et_basket_temp.getText().toString();
				int value = Integer.valueOf(TextUtils.isEmpty(temp) ? "0" : temp);
				et_basket_temp.setText((value - 1) + "");
			}
		}
	}
	/**
	 * Only cool mode (2) shows the glass-defogging row. Normal and heat make it INVISIBLE, so it
	 * still takes up space.
	 */
	private void setHeatS() {
		if (heatState == 0) {
			ll_glass_defogging.setVisibility(View.INVISIBLE);
		} else if (heatState == 1) {
			ll_glass_defogging.setVisibility(View.INVISIBLE);
		} else if (heatState == 2) {
			ll_glass_defogging.setVisibility(View.VISIBLE);
		}
	}

	private void ensureof() {
		String temp = et_basket_temp.getText().toString();
		// An empty temperature field is sent and stored as 0. Any other text must parse as an
		// integer.
		if (temp.equals("")) {
			temp = "0";
		}
		String jsonsr = FileUtils.loadFromSDFile("/basketData/basketCurrent.txt");
		// Without stored parameters, no board request is sent and nothing is written; a toast is
		// shown instead.
		if (TextUtils.isEmpty(jsonsr)) {
			Toast.makeText(mContext,"当前值为0,请联系厂家设置初始值！",Toast.LENGTH_SHORT).show();
			return;
		}
		Gson gson = new Gson();

		BasketCurrentParameters cBean = gson.fromJson(jsonsr, BasketCurrentParameters.class);
		if (heatState == 0) {
			// Normal mode switches cooling and heating off and leaves the stored temperature and
			// defogging values as loaded.
			TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
			cBean.setHeatState(0);
		} else if (heatState == 1) {
			// Heat mode sends the entered temperature and leaves the stored defogging value as
			// loaded.
			TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(temp), -1, -1);
			cBean.setHeatState(1);
			cBean.setTemp(Integer.parseInt(temp));
		} else if (heatState == 2) {
			TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(temp), -1, -1);
			// Cool mode also sends the defogging choice. For example, a checked box sends true and
			// stores 1, and an unchecked box sends false and stores 0.
			if (is_cb_glass) {
				TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
				cBean.setDefogging(1);
			} else {
				TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
				cBean.setDefogging(0);
			}
			cBean.setHeatState(2);
			cBean.setTemp(Integer.parseInt(temp));
		}

		// The re-serialised bean is written to the basket file path, which holds the whole updated
		// parameter set.
		String jsonStr = gson.toJson(cBean);
		try {
			FileUtils.writeBaskerFile("/basketCurrent.txt", jsonStr);
		} catch (Exception e) {
		}
	}

	/**
	 * Highlights the chosen mode button in blue and turns the other two grey. Any value other than
	 * 1 or 2 falls back to normal mode (0).
	 */
	public void buttonColor(int stype) {
		if (stype == 1) {
			hc_heat_but.setBackgroundColor(mContext.getResources().getColor(R.color.background_blue));
			hc_nomal_but.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
			hc_cold_but.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
			heatState = 1;
		} else if (stype == 2) {
			hc_cold_but.setBackgroundColor(mContext.getResources().getColor(R.color.background_blue));
			hc_heat_but.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
			hc_nomal_but.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
			heatState = 2;
		} else {
			hc_nomal_but.setBackgroundColor(mContext.getResources().getColor(R.color.background_blue));
			hc_heat_but.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
			hc_cold_but.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
			heatState = 0;
		}
		setHeatS();
	}

	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and dropped.
			if(null==cEventInfo){
				TcnBoardIF.getInstance().LoggerError("HeatColdSettingDialog", "VendListener cEventInfo is null");
				return;
			}
			// 事件191：m_lParam4 为当前温度
			if(191==cEventInfo.m_iEventID){
				// The text is the localized label, a colon and the raw value, for example
				// "label:25".
				if (null != tv_machine_temp) {
					tv_machine_temp.setText(mContext.getString(R.string.background_current_temperature)+":" + cEventInfo.m_lParam4);
				}
			}
		}
	}
}
