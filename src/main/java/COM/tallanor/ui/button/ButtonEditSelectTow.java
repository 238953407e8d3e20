/*
 * A compound RelativeLayout control that inflates one layout holding a name label, two edit fields
 * each paired with a select button, two free-text inputs, a display text view and a query button.
 * setButtonType picks a mode by hiding, showing or disabling those children, and most other
 * methods forward text, hint, colour, size or input-type changes to a single child. Clicks on the
 * query button, both edit fields and both select buttons go through one shared ClickListener,
 * which turns the child's view id into a BUTTON_ID_* value and hands it to the registered
 * ButtonListener. removeButtonListener detaches listeners and drops every child reference, after
 * which null-guarded setters do nothing and getters return fallbacks.
 */
package com.tallanor.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.ui.R;

/**
 * 按钮，编辑框，按钮，按钮自定义控件
 * 
 */
public class ButtonEditSelectTow extends RelativeLayout
{
	/**
	 * Ids passed to ButtonListener.onClick to say which child was clicked; they are not Android
	 * view ids.
	 */
	public static final int BUTTON_ID_QUERY = 0;
	public static final int BUTTON_ID_EDIT = 1;
	public static final int BUTTON_ID_EDIT_SECOND = 2;
	public static final int BUTTON_ID_SELECT = 3;
	public static final int BUTTON_ID_SELECT_SECOND = 4;

	/**
	 * Mode values accepted by setButtonType; each one matches exactly one branch there.
	 */
	public static final int BUTTON_TYPE_EDIT 				= 1;
	public static final int BUTTON_TYPE_QUERY 				= 2;
	public static final int BUTTON_TYPE_EDIT_QUERY 			= 3;
	public static final int BUTTON_TYPE_SELECT_QUERY 		= 4;
	public static final int BUTTON_TYPE_SELECT_SECOND_QUERY = 5;
	public static final int BUTTON_TYPE_SELECTTWO_QUERY 	= 6;
	public static final int BUTTON_TYPE_SELECT_INPUT_QUERY 		= 7;
	public static final int BUTTON_TYPE_SELECT_SECOND_INPUT_QUERY  = 8;
	public static final int BUTTON_TYPE_SELECTTWO_INPUT_QUERY 	   	= 9;
	public static final int BUTTON_TYPE_SELECT 					= 10;
	public static final int BUTTON_TYPE_SELECT_INPUTTWO_QUERY 	   	= 11;

	private int 			m_btn_type 						= BUTTON_TYPE_EDIT;
	private ButtonListener 	m_ButtonListener 				= null;
	/**
	 * Created by a field initializer, which runs after the super constructor and before the
	 * constructor body, so it already exists when initView attaches it.
	 */
	private ClickListener 	m_ClickListener 				= new ClickListener();
	private LinearLayout 	btn_edit_linearLayout   		= null;
	private LinearLayout	btn_edit_linearLayout_2        	= null;
	private TextView 		btn_edit_name 					= null;
	private Button 			btn_edit_query_btn 				= null;
	private EditText 		btn_edit_edit_select 			= null;
	private EditText 		btn_edit_edit_select_2 			= null;
	private TextView 		btn_edit_select_line 			= null;
	private TextView 		btn_edit_select_line_2 			= null;
	private TextView 		btn_edit_display 				= null;
	private Button 			btn_edit_select_btn 			= null;
	private Button 			btn_edit_select_btn_2 			= null;
	private EditText 		btn_edit_edit_input 			= null;
	private EditText 		btn_edit_edit_input2 			= null;
	
	/**
	 * Every constructor calls initView after super, so each construction path inflates the layout
	 * and binds the child fields.
	 */
	public ButtonEditSelectTow(Context context)
	{
		super(context);
		initView(context);
	}

	public ButtonEditSelectTow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ButtonEditSelectTow(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inflates the layout with this control as its parent, then looks up each child by id; a
	 * missing id or a view of another class fails here with a null dereference or a cast error.
	 * Only the query button, the two edit fields and the two select buttons get the click
	 * listener, so the name, display, lines and inputs never report clicks.
	 */
	private void initView(Context context)
	{
		View.inflate(context, R.layout.ui_base_button_edit_seletct_tow_layout, this);
		btn_edit_linearLayout   = (LinearLayout)findViewById(R.id.btn_edit_linearLayout);
		btn_edit_linearLayout_2  = (LinearLayout)findViewById(R.id.btn_edit_linearLayout_2);
		btn_edit_name 			= (TextView)findViewById(R.id.btn_edit_name);
		btn_edit_query_btn 		= (Button)findViewById(R.id.btn_edit_query_btn);
		btn_edit_query_btn.setOnClickListener(m_ClickListener);

		btn_edit_edit_select 	= (EditText)findViewById(R.id.btn_edit_edit_select);
		btn_edit_edit_select.setOnClickListener(m_ClickListener);

		btn_edit_edit_select_2 	= (EditText)findViewById(R.id.btn_edit_edit_select_2);
		btn_edit_edit_select_2.setOnClickListener(m_ClickListener);

		btn_edit_select_line 	= (TextView)findViewById(R.id.btn_edit_select_line);
		btn_edit_select_line_2 	= (TextView)findViewById(R.id.btn_edit_select_line_2);

		btn_edit_select_btn 	= (Button)findViewById(R.id.btn_edit_select_btn);
		btn_edit_select_btn.setOnClickListener(m_ClickListener);

		btn_edit_select_btn_2 	= (Button)findViewById(R.id.btn_edit_select_btn_2);
		btn_edit_select_btn_2.setOnClickListener(m_ClickListener);

		btn_edit_edit_input 	= (EditText)findViewById(R.id.btn_edit_edit_input);
		btn_edit_edit_input2 	= (EditText)findViewById(R.id.btn_edit_edit_input2);

		btn_edit_display 		= (TextView)findViewById(R.id.btn_edit_display);
	}
	/**
	 * Gives the first edit field and first select button zero width plus a weight, so their parent
	 * LinearLayout splits the room between them by weight. For example 3 and 1 gives the field
	 * three quarters and the button one quarter, if they are the only weighted children of that
	 * row. The casts need a LinearLayout parent, and no null check is made, so this must run
	 * before removeButtonListener.
	 */
	public void setLayouRatio(float firstValue, float secondValue)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_edit_edit_select.getLayoutParams();
		params.width = 0;
		params.weight = firstValue;
		btn_edit_edit_select.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) btn_edit_select_btn.getLayoutParams();
		params.width = 0;
		params.weight = secondValue;
		btn_edit_select_btn.setLayoutParams(params);
	}
	/**
	 * 根据类型切换各控件的显示与可用状态
	 * @param type
	 */
	public void setButtonType(int type)
	{
		// The query button background is reset on every call, whatever the type.
		btn_edit_query_btn.setBackgroundResource(R.drawable.ui_base_btn_selector);
		
		// Each branch changes only the views it names; all others keep the state set by the layout
		// or by earlier calls. So after BUTTON_TYPE_SELECT hides the query button and display, a
		// later BUTTON_TYPE_QUERY leaves them hidden, and a field disabled by one mode stays
		// disabled. An unknown type matches no branch and only the background changes. No field is
		// null-checked here.
		if(BUTTON_TYPE_SELECTTWO_INPUT_QUERY == type)
		{
			// A disabled view does not deliver clicks, so BUTTON_ID_EDIT and BUTTON_ID_EDIT_SECOND
			// are not reported while these fields are disabled; only the select buttons remain
			// clickable in that row.
			btn_edit_edit_select.setEnabled(false);
			btn_edit_edit_select_2.setEnabled(false);
			btn_edit_linearLayout.setVisibility(View.VISIBLE);
			btn_edit_linearLayout_2.setVisibility(View.VISIBLE);
			btn_edit_edit_input.setVisibility(View.VISIBLE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_QUERY == type)
		{
			btn_edit_linearLayout.setVisibility(View.GONE);
			btn_edit_linearLayout_2.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.GONE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_EDIT_QUERY == type)
		{
			btn_edit_linearLayout.setVisibility(View.GONE);
			btn_edit_linearLayout_2.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.VISIBLE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECT_QUERY == type)
		{
			btn_edit_edit_select.setEnabled(false);
			btn_edit_linearLayout_2.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.GONE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECT_SECOND_QUERY == type)
		{
			btn_edit_edit_select_2.setEnabled(false);
			btn_edit_linearLayout.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.GONE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECTTWO_QUERY == type)
		{
			btn_edit_edit_select.setEnabled(false);
			btn_edit_edit_select_2.setEnabled(false);
			btn_edit_edit_input.setVisibility(View.GONE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECT_INPUT_QUERY == type)
		{
			btn_edit_edit_select.setEnabled(false);
			btn_edit_linearLayout_2.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.VISIBLE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECT_SECOND_INPUT_QUERY == type)
		{
			btn_edit_edit_select_2.setEnabled(false);
			btn_edit_linearLayout.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.VISIBLE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_EDIT == type)
		{
			// Input visibility is left untouched in this mode, so it keeps whatever the layout or
			// an earlier mode gave it.
			btn_edit_linearLayout.setVisibility(View.GONE);
			btn_edit_linearLayout_2.setVisibility(View.GONE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECT == type)
		{
			btn_edit_edit_select.setEnabled(false);
			btn_edit_linearLayout_2.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.GONE);
			// This is the only mode that hides the query button and the display view.
			btn_edit_query_btn.setVisibility(View.GONE);
			btn_edit_display.setVisibility(View.GONE);
			btn_edit_edit_input2.setVisibility(View.GONE);
		}
		else if(BUTTON_TYPE_SELECT_INPUTTWO_QUERY == type)
		{
			btn_edit_edit_select_2.setEnabled(false);
			btn_edit_linearLayout.setVisibility(View.GONE);
			btn_edit_edit_input.setVisibility(View.VISIBLE);
			btn_edit_edit_input2.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 设置主按钮显示文字
	 * @param str
	 */
	public void setButtonQueryText(int str)
	{
		if(null != btn_edit_query_btn)
		{
			// The int overloads take a string resource id, not a number to print.
			btn_edit_query_btn.setText(str);
		}
	}
	/**
	 * 设置主按钮显示文字
	 * @param str
	 */
	public void setButtonQueryText(String str)
	{
		if(null != btn_edit_query_btn)
		{
			btn_edit_query_btn.setText(str);
		}
	}
	/**
	 * 隐藏主按钮
	 */
	public void setButtonQueryVisibility(){
		if(null != btn_edit_query_btn)
		{
			// Only hides; nothing in the control shows the query button again.
			btn_edit_query_btn.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置主按钮文字颜色
	 * @param color
	 */
	public void setButtonQueryTextColor(String color){
		if(null != btn_edit_query_btn)
		{
			// Color.parseColor accepts forms such as "#FF0000" or "red" and throws
			// IllegalArgumentException for anything it cannot parse, so a bad string escapes this
			// method.
			btn_edit_query_btn.setTextColor(Color.parseColor(color));
		}
	}
	/**
	 * 设置主按钮文字大小
	 * @param size
	 */
	public void setButtonQueryTextSize(int size){
		if(null != btn_edit_query_btn)
		{
			// TextView.setTextSize with a bare number uses scaled pixels (sp), so 14 means 14sp.
			btn_edit_query_btn.setTextSize(size);
		}
	}
	/**
	 * 设置输入框文字大小
	 * @param size
	 */
	public void setButtonInputTextSize(int size)
	{
		if(null != btn_edit_edit_input)
		{
			btn_edit_edit_input.setTextSize(size);
		}
	}
	/**
	 * 设置输入框2文字大小
	 * @param size
	 */
	public void setButtonInput2TextSize(int size)
	{
		if(null != btn_edit_edit_input2)
		{
			btn_edit_edit_input2.setTextSize(size);
		}
	}
	/**
	 * 设置选择按钮
	 * @param str
	 */
	public void setButtonSelectText(int str)
	{
		if(null != btn_edit_select_btn)
		{
			btn_edit_select_btn.setText(str);
		}
	}
	/**
	 * 设置选择按钮2
	 * @param str
	 */
	public void setButtonSelectTextSecond(int str)
	{
		if(null != btn_edit_select_btn_2)
		{
			btn_edit_select_btn_2.setText(str);
		}
	}
	/**
	 * 设置选择按钮
	 * @param str
	 */
	public void setButtonSelectText(String str)
	{
		if(null != btn_edit_select_btn)
		{
			btn_edit_select_btn.setText(str);
		}
	}
	/**
	 * 设置选择按钮2
	 * @param str
	 */
	public void setButtonSelectTextSecond(String str)
	{
		if(null != btn_edit_select_btn_2)
		{
			btn_edit_select_btn_2.setText(str);
		}
	}
	/**
	 * 设置选择按钮文字颜色
	 * @param color
	 */
	public void setButtonSelectTextColor(String color){
		if(null != btn_edit_select_btn)
		{
			// Same parse rule as the query button colour; an unparseable string throws.
			btn_edit_select_btn.setTextColor(Color.parseColor(color));
		}
	}
	/**
	 * 设置选择按钮文字颜色
	 * @param color
	 */
	public void setButtonSelectTextColorSecond(String color){
		if(null != btn_edit_select_btn_2)
		{
			btn_edit_select_btn_2.setTextColor(Color.parseColor(color));
		}
	}
	/**
	 * 设置合并显示框是或否隐藏
	 * @param type
	 */
	public void setButtonDisplayVisibility(int type) {
		if(null != btn_edit_display){
			// Expects View.VISIBLE, View.INVISIBLE or View.GONE.
			btn_edit_display.setVisibility(type);
		}
	}
	/**
	 * 设置合并显示框显示文字
	 * @param str
	 */
	public void setButtonDisplayText(int str){
		if(null != btn_edit_display){
			btn_edit_display.setText(str);
		}
	}
	/**
	 * 设置合并显示框显示文字
	 * @param str
	 */
	public void setButtonDisplayText(String str) {
		if(null != btn_edit_display){
			btn_edit_display.setText(str);
		}
	}
	/**
	 * 设置合并显示框文字颜色
	 * @param color
	 */
	public void setButtonDisplayTextColor(String color) {
		if(null != btn_edit_display){
			btn_edit_display.setTextColor(Color.parseColor(color));
		}
	}
	/**
	 * 设置合并显示框文字大小
	 * @param size
	 */
	public void setButtonDisplayTextSize(int size) {
		if(null != btn_edit_display){
			btn_edit_display.setTextSize(size);
		}
	}
	
	/**
	 * 设置按钮前置文字颜色
	 * @param color
	 */
	public void setButtonNameTextColor(int color)
	{
		if(null != btn_edit_name)
		{
			// Unlike the other colour setters, this takes an already-resolved colour int, so no
			// parsing or exception happens here.
			btn_edit_name.setTextColor(color);
		}
	}
	/**
	 * 设置按钮前置文字大小
	 * @param size
	 */
	public void setButtonNameTextSize(int size)
	{
		if(null != btn_edit_name)
		{
			btn_edit_name.setTextSize(size);
		}
	}
	public void setButtonName(int str)
	{
		if(null != btn_edit_name)
		{
			btn_edit_name.setText(str);
		}
	}
	public void setButtonName(String str)
	{
		if(null != btn_edit_name)
		{
			btn_edit_name.setText(str);
		}
	}
	public void setButtonEditHint(String hint)
	{
		if(null != btn_edit_edit_select)
		{
			// The first edit field's hint; setButtonHintText sets the same hint from a resource
			// id.
			btn_edit_edit_select.setHint(hint);
		}
	}
	
	/**
	 * 设置编辑框字体大小
	 * @param size
	 */
	public void setButtonEditTextSize(int size){
		if(null != btn_edit_edit_select)
		{
			btn_edit_edit_select.setTextSize(size);
		}
	}
	/**
	 * Same as setButtonEditHint but for the second edit field.
	 */
	public void setButtonEditHintT(String hint)
	{
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setHint(hint);
		}
	}
	/**
	 * 设置编辑框字体大小
	 * @param size
	 */
	public void setButtonEditTextSizeSecond(int size){
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setTextSize(size);
		}
	}
	
	/**
	 * 设置编辑框1输入格式
	 * @param type
	 */
	public void setInputType(int type) {
		if(null != btn_edit_edit_select)
		{
			// Takes InputType flags such as InputType.TYPE_CLASS_NUMBER and applies them to the
			// first edit field only.
			btn_edit_edit_select.setInputType(type);
		}
	}
	
	/**
	 * 设置编辑框2输入格式
	 * @param type
	 */
	public void setInputTypeSecond(int type) {
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setInputType(type);
		}
	}
	/**
	 * 设置输入框输入格式
	 * @param type
	 */
	public void setInputTypeInput(int type) {
		if(null != btn_edit_edit_input)
		{
			btn_edit_edit_input.setInputType(type);
		}
	}
	/**
	 * 设置输入框2输入格式
	 * @param type
	 */
	public void setInput2TypeInput(int type) {
		if(null != btn_edit_edit_input2)
		{
			btn_edit_edit_input2.setInputType(type);
		}
	}
	/**
	 * 设置输入框提示文字
	 * @param hint
	 */
	public void setButtonIputHint(String hint){
		if(null != btn_edit_edit_input)
		{
			btn_edit_edit_input.setHint(hint);
		}
	}
	/**
	 * 设置输入框提示文字2
	 * @param hint
	 */
	public void setButtonIput2Hint(String hint){
		if(null != btn_edit_edit_input2)
		{
			btn_edit_edit_input2.setHint(hint);
		}
	}
	
	
	public void setButtonHintText(int str)
	{
		if(null != btn_edit_edit_select)
		{
			btn_edit_edit_select.setHint(str);
		}
	}
	public void setButtonHintTextSecond(int str)
	{
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setHint(str);
		}
	}
	
	/**
	 * Writes into the first edit field, not onto a button, despite the method name.
	 */
	public void setButtonText(int str)
	{
		if(null != btn_edit_edit_select)
		{
			btn_edit_edit_select.setText(str);
		}
	}
	public void setButtonTextSecond(int str)
	{
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setText(str);
		}
	}
	
	public void setButtonText(String str)
	{
		if(null != btn_edit_edit_select)
		{
			btn_edit_edit_select.setText(str);
		}
	}
	public void setButtonTextSecond(String str)
	{
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setText(str);
		}
	}
	/**
	 * 设置编辑框是否可编辑
	 * @param bool
	 */
	public void setButtonEditEnable(boolean bool){
		if(null != btn_edit_edit_select)
		{
			// Does the same as setButtonEnabled; both toggle only the first edit field.
			btn_edit_edit_select.setEnabled(bool);
		}
	}
	/**
	 * 设置编辑框是否可编辑
	 * @param bool
	 */
	public void setButtonEditEnableSecond(boolean bool){
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setEnabled(bool);
		}
	}
	public void setErrText(String str){
		if(null != btn_edit_edit_select){
			// setError shows an error marker with this message on the field; passing null clears
			// it.
			btn_edit_edit_select.setError(str);
		}
	}
	public void setErrTextSecond(String str){
		if(null != btn_edit_edit_select_2){
			btn_edit_edit_select_2.setError(str);
		}
	}
	/**
	 * Returns the live child, or null once removeButtonListener has run.
	 */
	public EditText getButtonEdit()
	{
		return btn_edit_edit_select;
	}
	public EditText getButtonEditSecond()
	{
		return btn_edit_edit_select_2;
	}
	/**
	 * Falls back to View.GONE after release, so callers can treat a released control as hidden.
	 */
	public int getButtonEditSelectVisibility()
	{
		if(null == btn_edit_edit_select)
		{
			return View.GONE;
		}
		return btn_edit_edit_select.getVisibility();
	}
	public int getButtonEditSelectVisibilitySecond()
	{
		if(null == btn_edit_edit_select_2)
		{
			return View.GONE;
		}
		return btn_edit_edit_select_2.getVisibility();
	}
	
	/**
	 * Returns "" after release instead of null, so callers can use the result without a null
	 * check.
	 */
	public String getButtonEditText()
	{
		if(null == btn_edit_edit_select)
			return "";
		return btn_edit_edit_select.getText().toString();
	}
	public String getButtonEditTextSecond()
	{
		if(null == btn_edit_edit_select_2)
			return "";
		return btn_edit_edit_select_2.getText().toString();
	}
	public String getButtonEditInputText()
	{
		if(null == btn_edit_edit_input)
			return "";
		return btn_edit_edit_input.getText().toString();
	}
	public void setButtonEditInputText(String text)
	{
		if(null == btn_edit_edit_input)
			return;
		btn_edit_edit_input.setText(text);
	}
	public String getButtonEditInput2Text()
	{
		if(null == btn_edit_edit_input2)
			return "";
		return btn_edit_edit_input2.getText().toString();
	}
	public void setButtonEditInput2Text(String text)
	{
		if(null == btn_edit_edit_input2)
			return;
		btn_edit_edit_input2.setText(text);
	}
	
	/**
	 * Enables only the first edit field; the select buttons and query button are unaffected.
	 */
	public void setButtonEnabled(boolean bEnabled)
	{
		if(null != btn_edit_edit_select)
		{
			btn_edit_edit_select.setEnabled(bEnabled);
		}
	}
	public void setButtonEnabledSecond(boolean bEnabled)
	{
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setEnabled(bEnabled);
		}
	}

	/**
	 * Read on each click rather than captured, so the listener can be set or replaced at any time;
	 * with none set, clicks are ignored.
	 */
	public void setButtonListener(ButtonListener l)
	{
		m_ButtonListener = l;
	}

	/**
	 * 释放所有
	 */
	public void removeButtonListener() 
	{
		// Clears text and detaches the click listener from each clickable child before dropping
		// its reference. The views stay in the layout; only the references held by this control
		// are released.
		if(null != btn_edit_edit_select)
		{
			// A null text is stored as empty text, so the field shows nothing.
			btn_edit_edit_select.setText(null);
			btn_edit_edit_select.setOnClickListener(null);
			btn_edit_edit_select = null;
		}
		if(null != btn_edit_select_btn)
		{
			btn_edit_select_btn.setText(null);
			btn_edit_select_btn.setOnClickListener(null);
			btn_edit_select_btn = null;
		}
		if(null != btn_edit_edit_select_2)
		{
			btn_edit_edit_select_2.setText(null);
			btn_edit_edit_select_2.setOnClickListener(null);
			btn_edit_edit_select_2 = null;
		}
		if(null != btn_edit_select_btn_2)
		{
			btn_edit_select_btn_2.setText(null);
			btn_edit_select_btn_2.setOnClickListener(null);
			btn_edit_select_btn_2 = null;
		}
		if(null != btn_edit_query_btn){
			btn_edit_query_btn.setText(null);
			btn_edit_query_btn.setOnClickListener(null);
			btn_edit_query_btn = null;
		}
		if(null != btn_edit_name){
			btn_edit_name.setOnClickListener(null);
			btn_edit_name = null;
		}
		// Each of these checks finds the field already null only if an earlier block dropped it;
		// the remaining children are detached and dropped here.
		if(null != btn_edit_query_btn){
			btn_edit_query_btn.setOnClickListener(null);
			btn_edit_query_btn = null;
		}
		if(null != btn_edit_edit_select){
			btn_edit_edit_select.setOnClickListener(null);
			btn_edit_edit_select = null;
		}
		if(null != btn_edit_edit_select_2){
			btn_edit_edit_select_2.setOnClickListener(null);
			btn_edit_edit_select_2 = null;
		}
		if(null != btn_edit_select_line){
			btn_edit_select_line.setOnClickListener(null);
			btn_edit_select_line = null;
		}
		if(null != btn_edit_select_line_2){
			btn_edit_select_line_2.setOnClickListener(null);
			btn_edit_select_line_2 = null;
		}
		if(null != btn_edit_display){
			btn_edit_display.setOnClickListener(null);
			btn_edit_display = null;
		}
		if(null != btn_edit_select_btn){
			btn_edit_select_btn.setOnClickListener(null);
			btn_edit_select_btn = null;
		}
		if(null != btn_edit_select_btn_2){
			btn_edit_select_btn_2.setOnClickListener(null);
			btn_edit_select_btn_2 = null;
		}
		if(null != btn_edit_edit_input){
			btn_edit_edit_input.setOnClickListener(null);
			btn_edit_edit_input = null;
		}
		if(null != btn_edit_edit_input2){
			btn_edit_edit_input2.setOnClickListener(null);
			btn_edit_edit_input2 = null;
		}
		if(null != btn_edit_linearLayout){
			// Removing any layout transition before dropping the reference, so no animation keeps
			// acting on the row.
			btn_edit_linearLayout.setLayoutTransition(null);
			btn_edit_linearLayout = null;
		}
		if(null != btn_edit_linearLayout_2){
			btn_edit_linearLayout_2.setLayoutTransition(null);
			btn_edit_linearLayout_2 = null;
		}
		
		// After this point every view field and both listeners are null. Null-guarded setters
		// become no-ops and getters return "" or GONE, while setButtonType and setLayouRatio would
		// throw.
		m_ButtonListener 				= null;
		m_ClickListener 				= null;

		btn_edit_linearLayout			= null;
		btn_edit_linearLayout_2			= null;

		btn_edit_name 					= null;
		btn_edit_query_btn 				= null;
		btn_edit_edit_select 			= null;
		btn_edit_edit_select_2 			= null;
		btn_edit_select_line 			= null;
		btn_edit_select_line_2 			= null;
		btn_edit_display 				= null;
		btn_edit_select_btn 			= null;
		btn_edit_select_btn_2 			= null;
		btn_edit_edit_input 			= null;
		btn_edit_edit_input2 			= null;
	}

	/**
	 * Shared by all five clickable children; it dispatches on the child's view id, since one
	 * instance serves them all.
	 */
	private class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Views with ids outside these five, or a null view, produce no callback.
			if(null == v)
				return;
			
			final int id = v.getId();
			if(R.id.btn_edit_query_btn == id)
			{
				// The control itself is passed as the view, not the clicked child, so handlers
				// tell children apart by the BUTTON_ID_* value.
				if(null != m_ButtonListener)
					m_ButtonListener.onClick(ButtonEditSelectTow.this, BUTTON_ID_QUERY);
			}
			else if(R.id.btn_edit_edit_select == id)
			{
				if(null != m_ButtonListener)
					m_ButtonListener.onClick(ButtonEditSelectTow.this, BUTTON_ID_EDIT);
			}
			else if(R.id.btn_edit_edit_select_2 == id)
			{
				if(null != m_ButtonListener)
					m_ButtonListener.onClick(ButtonEditSelectTow.this, BUTTON_ID_EDIT_SECOND);
			}
			else if(R.id.btn_edit_select_btn == id)
			{
				if(null != m_ButtonListener)
					m_ButtonListener.onClick(ButtonEditSelectTow.this, BUTTON_ID_SELECT);
			}
			else if(R.id.btn_edit_select_btn_2 == id)
			{
				if(null != m_ButtonListener)
					m_ButtonListener.onClick(ButtonEditSelectTow.this, BUTTON_ID_SELECT_SECOND);
			}
		}
	}

	/**
	 * Callback for clicks inside the control; id is one of the BUTTON_ID_* constants and v is the
	 * ButtonEditSelectTow that was clicked.
	 */
	public interface ButtonListener
	{
		public void onClick(View v, int id);
	}
}
