package com.tallanor.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.ui.R;

/**
 * 名称和开关自定义控件
 */
public class ButtonSwitch extends RelativeLayout
{
	private ButtonListener 	m_ButtonListener 	= null;
	private TextView 		btn_switch_name 	= null;
	private Switch 			btn_switch_switch 	= null;

	public ButtonSwitch(Context context)
	{
		super(context);
		initView(context);
	}

	public ButtonSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ButtonSwitch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		View.inflate(context, R.layout.ui_base_button_switch_layout, this);
		btn_switch_name 	= findViewById(R.id.btn_switch_name);
		btn_switch_switch 	= findViewById(R.id.btn_switch_switch);
		btn_switch_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (null != m_ButtonListener) {
					m_ButtonListener.onSwitched(ButtonSwitch.this, isChecked);
				}
			}
		});
	}

	public void setButtonName(int str)
	{
		if (null != btn_switch_name)
		{
			btn_switch_name.setText(str);
		}
	}

	public void setButtonName(String str)
	{
		if (null != btn_switch_name)
		{
			btn_switch_name.setText(str);
		}
	}

	public void setTextSize(int size)
	{
		if (null != btn_switch_name)
		{
			btn_switch_name.setTextSize(size);
		}
	}

	/**
	 * Sets the switch without telling the listener, so showing a stored state writes nothing back.
	 */
	public void setSwitchState(boolean on)
	{
		if (null == btn_switch_switch)
		{
			return;
		}
		ButtonListener l = m_ButtonListener;
		m_ButtonListener = null;
		btn_switch_switch.setChecked(on);
		m_ButtonListener = l;
	}

	public void setButtonListener(ButtonListener l)
	{
		m_ButtonListener = l;
	}

	/**
	 * 释放所有
	 */
	public void removeButtonListener()
	{
		if (null != btn_switch_switch)
		{
			btn_switch_switch.setOnCheckedChangeListener(null);
			btn_switch_switch = null;
		}
		btn_switch_name = null;
		m_ButtonListener = null;
	}

	/**
	 * Called when the user turns the switch; v is this control.
	 */
	public interface ButtonListener
	{
		public void onSwitched(View v, boolean isSwitchOn);
	}
}
