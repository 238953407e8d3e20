package com.tallanor.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.ui.R;

/**
 * 名称，编辑框，按钮，显示框自定义控件
 */
public class ButtonEdit extends RelativeLayout
{
	/** Ids handed to ButtonListener.onClick. */
	public static final int BUTTON_ID_QUERY = 0;
	public static final int BUTTON_ID_SELECT = 2;

	/** Name and an edit box to type in. */
	public static final int BUTTON_TYPE_EDIT = 1;
	/** Name and a box that is not typed in: a tap on it asks for a choice (BUTTON_ID_SELECT). */
	public static final int BUTTON_TYPE_SELECT = 2;
	/** Name, edit box and the query button. */
	public static final int BUTTON_TYPE_EDIT_QUERY = 3;
	/** Name, the query button and the display. */
	public static final int BUTTON_TYPE_QUERY = 4;

	private ButtonListener 	m_ButtonListener 	= null;
	private ClickListener 	m_ClickListener 	= new ClickListener();
	private TextView 		btn_edit_name 		= null;
	private EditText 		btn_edit_edit 		= null;
	private Button 			btn_edit_query_btn 	= null;
	private TextView 		btn_edit_display 	= null;

	public ButtonEdit(Context context)
	{
		super(context);
		initView(context);
	}

	public ButtonEdit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ButtonEdit(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		View.inflate(context, R.layout.ui_base_button_edit_layout, this);
		btn_edit_name 		= findViewById(R.id.btn_edit_name);
		btn_edit_edit 		= findViewById(R.id.btn_edit_edit);
		btn_edit_edit.setOnClickListener(m_ClickListener);
		btn_edit_query_btn 	= findViewById(R.id.btn_edit_query_btn);
		btn_edit_query_btn.setOnClickListener(m_ClickListener);
		btn_edit_display 	= findViewById(R.id.btn_edit_display);
		setButtonType(BUTTON_TYPE_EDIT);
	}

	/**
	 * 根据类型切换各控件的显示与可用状态
	 */
	public void setButtonType(int type)
	{
		if (null == btn_edit_edit)
		{
			return;
		}
		if (BUTTON_TYPE_EDIT == type)
		{
			showEdit(true, true);
			btn_edit_query_btn.setVisibility(View.GONE);
			btn_edit_display.setVisibility(View.GONE);
		}
		else if (BUTTON_TYPE_SELECT == type)
		{
			showEdit(true, false);
			btn_edit_query_btn.setVisibility(View.GONE);
			btn_edit_display.setVisibility(View.GONE);
		}
		else if (BUTTON_TYPE_EDIT_QUERY == type)
		{
			showEdit(true, true);
			btn_edit_query_btn.setVisibility(View.VISIBLE);
			btn_edit_display.setVisibility(View.GONE);
		}
		else if (BUTTON_TYPE_QUERY == type)
		{
			showEdit(false, false);
			btn_edit_query_btn.setVisibility(View.VISIBLE);
			btn_edit_display.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A box that is not typed in takes no focus, so a tap on it reaches the click listener.
	 */
	private void showEdit(boolean visible, boolean typing)
	{
		btn_edit_edit.setVisibility(visible ? View.VISIBLE : View.GONE);
		btn_edit_edit.setFocusable(typing);
		btn_edit_edit.setFocusableInTouchMode(typing);
		btn_edit_edit.setCursorVisible(typing);
	}

	public void setButtonName(int str)
	{
		if (null != btn_edit_name)
		{
			btn_edit_name.setText(str);
		}
	}

	public void setButtonName(String str)
	{
		if (null != btn_edit_name)
		{
			btn_edit_name.setText(str);
		}
	}

	public void setButtonNameTextSize(int size)
	{
		if (null != btn_edit_name)
		{
			btn_edit_name.setTextSize(size);
		}
	}

	public void setButtonText(String str)
	{
		if (null != btn_edit_edit)
		{
			btn_edit_edit.setText(str);
		}
	}

	public void setButtonEditTextSize(int size)
	{
		if (null != btn_edit_edit)
		{
			btn_edit_edit.setTextSize(size);
		}
	}

	public void setButtonEditTextColor(int color)
	{
		if (null != btn_edit_edit)
		{
			btn_edit_edit.setTextColor(color);
		}
	}

	public void setInputType(int type)
	{
		if (null != btn_edit_edit)
		{
			btn_edit_edit.setInputType(type);
		}
	}

	public void setInputFilter(InputFilter[] filters)
	{
		if (null != btn_edit_edit)
		{
			btn_edit_edit.setFilters(filters);
		}
	}

	public EditText getButtonEdit()
	{
		return btn_edit_edit;
	}

	/**
	 * Returns "" once released.
	 */
	public String getButtonEditText()
	{
		if (null == btn_edit_edit)
		{
			return "";
		}
		return btn_edit_edit.getText().toString();
	}

	public void setButtonQueryText(int str)
	{
		if (null != btn_edit_query_btn)
		{
			btn_edit_query_btn.setText(str);
		}
	}

	public void setButtonQueryText(String str)
	{
		if (null != btn_edit_query_btn)
		{
			btn_edit_query_btn.setText(str);
		}
	}

	public void setButtonQueryTextSize(int size)
	{
		if (null != btn_edit_query_btn)
		{
			btn_edit_query_btn.setTextSize(size);
		}
	}

	/**
	 * color as Color.parseColor reads it, such as "#ffffff".
	 */
	public void setButtonQueryTextColor(String color)
	{
		if (null != btn_edit_query_btn)
		{
			btn_edit_query_btn.setTextColor(Color.parseColor(color));
		}
	}

	public void setButtonDisplayText(String str)
	{
		if (null != btn_edit_display)
		{
			btn_edit_display.setText(str);
		}
	}

	public void setButtonDisplayTextColor(String color)
	{
		if (null != btn_edit_display)
		{
			btn_edit_display.setTextColor(Color.parseColor(color));
		}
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
		if (null != btn_edit_edit)
		{
			btn_edit_edit.setOnClickListener(null);
			btn_edit_edit = null;
		}
		if (null != btn_edit_query_btn)
		{
			btn_edit_query_btn.setOnClickListener(null);
			btn_edit_query_btn = null;
		}
		btn_edit_name 		= null;
		btn_edit_display 	= null;
		m_ButtonListener 	= null;
		m_ClickListener 	= null;
	}

	/**
	 * The callback gets this whole control and a BUTTON_ID_* value. A tap on a box that is typed in
	 * is not reported.
	 */
	private class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (null == v || null == m_ButtonListener)
			{
				return;
			}
			final int id = v.getId();
			if (R.id.btn_edit_query_btn == id)
			{
				m_ButtonListener.onClick(ButtonEdit.this, BUTTON_ID_QUERY);
			}
			else if (R.id.btn_edit_edit == id && !v.isFocusable())
			{
				m_ButtonListener.onClick(ButtonEdit.this, BUTTON_ID_SELECT);
			}
		}
	}

	public interface ButtonListener
	{
		public void onClick(View v, int id);
	}
}
