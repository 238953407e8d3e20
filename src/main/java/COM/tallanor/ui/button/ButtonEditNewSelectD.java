package com.tallanor.ui.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 名称，选择框，输入框，按钮: the control of ButtonEditSelectTow, with the same types, button ids
 * and listener.
 */
public class ButtonEditNewSelectD extends ButtonEditSelectTow
{
	public ButtonEditNewSelectD(Context context)
	{
		super(context);
	}

	public ButtonEditNewSelectD(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ButtonEditNewSelectD(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
