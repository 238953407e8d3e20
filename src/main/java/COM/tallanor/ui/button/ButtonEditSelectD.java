package com.tallanor.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.ui.R;

/**
 * 名称，选择框，输入框，按钮，显示框: the control of ButtonEditSelectTow, with the same types,
 * button ids and listener, and a settable query button background and input hint.
 */
public class ButtonEditSelectD extends ButtonEditSelectTow
{
	public ButtonEditSelectD(Context context)
	{
		super(context);
	}

	public ButtonEditSelectD(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ButtonEditSelectD(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 设置主按钮背景
	 */
	public void setButtonQueryBackground(int resId)
	{
		Button query = findViewById(R.id.btn_edit_query_btn);
		if (null != query)
		{
			query.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置输入框提示
	 */
	public void setButtonIputHint(String hint)
	{
		EditText input = findViewById(R.id.btn_edit_edit_input);
		if (null != input)
		{
			input.setHint(hint);
		}
	}
}
