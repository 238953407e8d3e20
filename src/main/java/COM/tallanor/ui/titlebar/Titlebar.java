package com.tallanor.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.ui.R;

/**
 * 标题栏: a back button, the screen's name and, for BUTTON_TYPE_BACK_SECOND, a second button.
 */
public class Titlebar extends RelativeLayout
{
	/** Ids handed to TitleBarListener.onClick. */
	public static final int BUTTON_ID_BACK = 1;
	public static final int BUTTON_ID_SECOND = 2;

	/** Back button, name and second button. */
	public static final int BUTTON_TYPE_BACK_SECOND = 1;
	/** Back button and name. */
	public static final int BUTTON_TYPE_BACK = 2;

	private TitleBarListener m_TitleBarListener = null;
	private ClickListener m_ClickListener = new ClickListener();
	private Button titlebar_back = null;
	private TextView titlebar_name = null;
	private Button titlebar_second = null;

	public Titlebar(Context context)
	{
		super(context);
		initView(context);
	}

	public Titlebar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public Titlebar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		View.inflate(context, R.layout.ui_base_titlebar_layout, this);
		titlebar_back = findViewById(R.id.titlebar_back);
		titlebar_back.setOnClickListener(m_ClickListener);
		titlebar_name = findViewById(R.id.titlebar_name);
		titlebar_second = findViewById(R.id.titlebar_second);
		titlebar_second.setOnClickListener(m_ClickListener);
		setButtonType(BUTTON_TYPE_BACK);
	}

	public void setButtonType(int type)
	{
		if (null == titlebar_second)
		{
			return;
		}
		if (BUTTON_TYPE_BACK_SECOND == type)
		{
			titlebar_second.setVisibility(View.VISIBLE);
		}
		else if (BUTTON_TYPE_BACK == type)
		{
			titlebar_second.setVisibility(View.GONE);
		}
	}

	public void setButtonName(int str)
	{
		if (null != titlebar_name)
		{
			titlebar_name.setText(str);
		}
	}

	public void setButtonName(String str)
	{
		if (null != titlebar_name)
		{
			titlebar_name.setText(str);
		}
	}

	public void setButtonNameTextSize(int size)
	{
		if (null != titlebar_name)
		{
			titlebar_name.setTextSize(size);
		}
	}

	public void setButtonSecondName(int str)
	{
		if (null != titlebar_second)
		{
			titlebar_second.setText(str);
		}
	}

	public void setTitleBarListener(TitleBarListener l)
	{
		m_TitleBarListener = l;
	}

	/**
	 * 释放所有: the buttons no longer answer.
	 */
	public void removeButtonListener()
	{
		if (null != titlebar_back)
		{
			titlebar_back.setOnClickListener(null);
			titlebar_back = null;
		}
		if (null != titlebar_second)
		{
			titlebar_second.setOnClickListener(null);
			titlebar_second = null;
		}
		titlebar_name = null;
		m_TitleBarListener = null;
		m_ClickListener = null;
	}

	/**
	 * The callback gets this title bar, so v.getId() is the title bar's id.
	 */
	private class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (null == v || null == m_TitleBarListener)
			{
				return;
			}
			final int id = v.getId();
			if (R.id.titlebar_back == id)
			{
				m_TitleBarListener.onClick(Titlebar.this, BUTTON_ID_BACK);
			}
			else if (R.id.titlebar_second == id)
			{
				m_TitleBarListener.onClick(Titlebar.this, BUTTON_ID_SECOND);
			}
		}
	}

	public interface TitleBarListener
	{
		public void onClick(View v, int buttonId);
	}
}
