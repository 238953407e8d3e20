/*
 * Presents a settings screen for the light bar and keys of the vending board. It turns text typed
 * into edit fields into requests on the TcnBoardIF singleton and shows toasts for the board's
 * replies. onCreate fixes the orientation and inflates the layout, then initView binds every field
 * and gives each button one shared click listener. That listener branches on the clicked view id,
 * checks the relevant fields with the board's isDigital helper, and either issues a req call or
 * shows a data-error toast. Replies arrive through VendListener, which is registered only between
 * onResume and onPause, and onDestroy detaches listeners and drops view references.
 */
package com.tallanor.bcomm;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

public class MenuLightBarActivity extends ActivityBase
{
	/**
	 * Tag passed to every LoggerDebug call made from this screen.
	 */
	private static final String TAG="MenuLightBarActivity";
	private Titlebar m_Titlebar=null;
	/**
	 * Receives title bar clicks; of the click types it is given, only type 1 closes the screen.
	 */
	private MenuSetTitleBarListener m_TitleBarListener=new MenuSetTitleBarListener();
	/**
	 * One instance serves every button bound in initView and tells them apart by view id, so a new
	 * button needs both its registration in initView and a matching branch in onClick.
	 */
	private ButtonClickLister m_ButtonClickLister=new ButtonClickLister();
	
	/**
	 * The same instance must reach both registerListener and unregisterListener so that the board
	 * drops the listener it actually holds.
	 */
	private VendListener m_vendListener=new VendListener();
	
	private Button menu_snake_query_key;
	/**
	 * Inputs for the key status request: key value and status are required, while points,
	 * temporary status and price are sent only when all three pass their checks together.
	 */
	private EditText menu_snake_key_status_value;
	private EditText menu_snake_key_status;
	private EditText menu_snake_key_points;
	private EditText menu_snake_key_tempstatus;
	private EditText menu_snake_key_price;
	private Button menu_snake_key_set_status;
	private Button menu_snake_key_set_start;
	/**
	 * The eight key value inputs plus the language input: the first six are required, and keys 7,
	 * 8 and the language are sent only when all nine pass the check.
	 */
	private EditText menu_snake_key_set_1;
	private EditText menu_snake_key_set_2;
	private EditText menu_snake_key_set_3;
	private EditText menu_snake_key_set_4;
	private EditText menu_snake_key_set_5;
	private EditText menu_snake_key_set_6;
	private EditText menu_snake_key_set_7;
	private EditText menu_snake_key_set_8;
	private EditText menu_snake_langu_set;
	private Button menu_snake_key_set;
	/**
	 * Pattern inputs; all four must pass the numeric check before reqSetPatternMode is sent.
	 */
	private EditText menu_snake_light_pat;
	private EditText menu_snake_light_color;
	private EditText menu_snake_light_speed;
	private EditText menu_snake_light_btn_count;
	private Button menu_snake_key_light_pat_set;
	private Button menu_snake_key_exit_pat;
	private Button menu_snake_key_exit_flick;
	private EditText menu_snake_color;
	private Button menu_snake_key_all_one_color;
	private Button menu_snake_key_slod_out_empty;
	private Button menu_snake_key_slod_out_pat;
	/**
	 * Flicker inputs, a count and two colors, all checked before reqSetKeyFlicker is sent.
	 */
	private EditText menu_snake_key_flick_num;
	private EditText menu_snake_key_flick_color1;
	private EditText menu_snake_key_flick_color2;
	private Button menu_snake_key_set_flick;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The stored orientation setting is compared with the first entry of SCREEN_ORIENTATION: a
		// match requests portrait, and any other value requests landscape.
		if ( TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]) )
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.background_menu_settings_layout_lightbar);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuLightBarActivity onCreate()");
		
		// initView must run after setContentView, because each findViewById lookup searches the
		// layout that was just set.
		initView();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Registering here and unregistering in onPause means board events raise toasts only while
		// this screen is in front.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}
	
	
	@Override
	protected void onDestroy()
	{
		// Listeners are detached and references dropped so the title bar and buttons no longer
		// point at the inner listener objects, which in turn hold this activity.
		if ( m_Titlebar != null )
		{
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}

		if ( menu_snake_query_key != null )
		{
			menu_snake_query_key.setOnClickListener(null);
			menu_snake_query_key = null;
		}

		menu_snake_key_status_value = null;
		menu_snake_key_status = null;
		menu_snake_key_points = null;
		menu_snake_key_tempstatus = null;
		menu_snake_key_price = null;

		if ( menu_snake_key_set_status != null )
		{
			menu_snake_key_set_status.setOnClickListener(null);
			menu_snake_key_set_status = null;
		}

		if ( menu_snake_key_set_start != null )
		{
			menu_snake_key_set_start.setOnClickListener(null);
			menu_snake_key_set_start = null;
		}

		menu_snake_key_set_1 = null;
		menu_snake_key_set_2 = null;
		menu_snake_key_set_3 = null;
		menu_snake_key_set_4 = null;
		menu_snake_key_set_5 = null;
		menu_snake_key_set_6 = null;
		menu_snake_key_set_7 = null;
		menu_snake_key_set_8 = null;
		menu_snake_langu_set = null;
		if ( menu_snake_key_set != null )
		{
			menu_snake_key_set.setOnClickListener(null);
			menu_snake_key_set = null;
		}

		menu_snake_light_pat = null;
		menu_snake_light_color = null;
		menu_snake_light_speed = null;
		menu_snake_light_btn_count = null;
		if ( menu_snake_key_light_pat_set != null )
		{
			menu_snake_key_light_pat_set.setOnClickListener(null);
			menu_snake_key_light_pat_set = null;
		}

		if ( menu_snake_key_exit_pat != null )
		{
			menu_snake_key_exit_pat.setOnClickListener(null);
			menu_snake_key_exit_pat = null;
		}

		if ( menu_snake_key_exit_flick != null )
		{
			menu_snake_key_exit_flick.setOnClickListener(null);
			menu_snake_key_exit_flick = null;
		}

		menu_snake_color = null;
		if ( menu_snake_key_all_one_color != null )
		{
			menu_snake_key_all_one_color.setOnClickListener(null);
			menu_snake_key_all_one_color = null;
		}

		if ( menu_snake_key_slod_out_empty != null )
		{
			menu_snake_key_slod_out_empty.setOnClickListener(null);
			menu_snake_key_slod_out_empty = null;
		}

		if ( menu_snake_key_slod_out_pat != null )
		{
			menu_snake_key_slod_out_pat.setOnClickListener(null);
			menu_snake_key_slod_out_pat = null;
		}

		if ( menu_snake_key_set_flick != null )
		{
			menu_snake_key_set_flick.setOnClickListener(null);
			menu_snake_key_set_flick = null;
		}

		menu_snake_key_flick_num = null;
		menu_snake_key_flick_color1 = null;
		menu_snake_key_flick_color2 = null;

		// These are cleared only here; onPause has already passed m_vendListener to
		// unregisterListener, and clearing it earlier would hand that call null instead of the
		// registered instance.
		m_TitleBarListener=null;
		m_ButtonClickLister=null;
		m_vendListener=null;
		
		super.onDestroy();
	}
	
	
	private void initView()
	{
		// Only the title bar is null-checked; the buttons and fields below are used at once, so
		// the layout must contain every id looked up here.
		m_Titlebar = (Titlebar)findViewById(R.id.menu_setttings_titlebar);
		if ( m_Titlebar!=null )
		{
			// The type value 2 is passed through unchanged; the label comes from a string resource
			// and clicks go to m_TitleBarListener.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}
		
		menu_snake_query_key = (Button)findViewById(R.id.menu_snake_query_key);
		// Each button gets the shared click listener, the base selector background and white text;
		// the same three steps repeat for every button below.
		menu_snake_query_key.setOnClickListener(m_ButtonClickLister);
		menu_snake_query_key.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_query_key.setTextColor(Color.parseColor("#ffffff"));
		
		// These fields are read only when the set-status button is clicked.
		menu_snake_key_status_value = (EditText)findViewById(R.id.menu_snake_key_status_value);
		menu_snake_key_status = (EditText)findViewById(R.id.menu_snake_key_status);
		menu_snake_key_points = (EditText)findViewById(R.id.menu_snake_key_points);
		menu_snake_key_tempstatus = (EditText)findViewById(R.id.menu_snake_key_tempstatus);
		menu_snake_key_price = (EditText)findViewById(R.id.menu_snake_key_price);
		
		menu_snake_key_set_status = (Button)findViewById(R.id.menu_snake_key_set_status);
		menu_snake_key_set_status.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_set_status.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_set_status.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_key_set_start = (Button)findViewById(R.id.menu_snake_key_set_start);
		menu_snake_key_set_start.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_set_start.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_set_start.setTextColor(Color.parseColor("#ffffff"));
		
		menu_snake_key_set_1 = (EditText)findViewById(R.id.menu_snake_key_set_1);
		menu_snake_key_set_2 = (EditText)findViewById(R.id.menu_snake_key_set_2);
		menu_snake_key_set_3 = (EditText)findViewById(R.id.menu_snake_key_set_3);
		menu_snake_key_set_4 = (EditText)findViewById(R.id.menu_snake_key_set_4);
		menu_snake_key_set_5 = (EditText)findViewById(R.id.menu_snake_key_set_5);
		menu_snake_key_set_6 = (EditText)findViewById(R.id.menu_snake_key_set_6);
		menu_snake_key_set_7 = (EditText)findViewById(R.id.menu_snake_key_set_7);
		menu_snake_key_set_8 = (EditText)findViewById(R.id.menu_snake_key_set_8);
		menu_snake_langu_set = (EditText)findViewById(R.id.menu_snake_langu_set);
		
		menu_snake_key_set = (Button)findViewById(R.id.menu_snake_key_set);
		menu_snake_key_set.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_set.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_light_pat = (EditText)findViewById(R.id.menu_snake_light_pat);
		menu_snake_light_color = (EditText)findViewById(R.id.menu_snake_light_color);
		menu_snake_light_speed = (EditText)findViewById(R.id.menu_snake_light_speed);
		menu_snake_light_btn_count = (EditText)findViewById(R.id.menu_snake_light_btn_count);
		
		menu_snake_key_light_pat_set = (Button)findViewById(R.id.menu_snake_key_light_pat_set);
		menu_snake_key_light_pat_set.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_light_pat_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_light_pat_set.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_key_exit_pat = (Button)findViewById(R.id.menu_snake_key_exit_pat);
		menu_snake_key_exit_pat.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_exit_pat.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_exit_pat.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_key_exit_flick = (Button)findViewById(R.id.menu_snake_key_exit_flick);
		menu_snake_key_exit_flick.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_exit_flick.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_exit_flick.setTextColor(Color.parseColor("#ffffff"));
		
		menu_snake_color = (EditText)findViewById(R.id.menu_snake_color);
		
		menu_snake_key_all_one_color = (Button)findViewById(R.id.menu_snake_key_all_one_color);
		menu_snake_key_all_one_color.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_all_one_color.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_all_one_color.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_key_slod_out_empty = (Button)findViewById(R.id.menu_snake_key_slod_out_empty);
		menu_snake_key_slod_out_empty.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_slod_out_empty.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_slod_out_empty.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_key_slod_out_pat = (Button)findViewById(R.id.menu_snake_key_slod_out_pat);
		menu_snake_key_slod_out_pat.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_slod_out_pat.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_slod_out_pat.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_key_flick_num = (EditText)findViewById(R.id.menu_snake_key_flick_num);
		menu_snake_key_flick_color1 = (EditText)findViewById(R.id.menu_snake_key_flick_color1);
		menu_snake_key_flick_color2 = (EditText)findViewById(R.id.menu_snake_key_flick_color2);
		menu_snake_key_set_flick = (Button)findViewById(R.id.menu_snake_key_set_flick);
		menu_snake_key_set_flick.setOnClickListener(m_ButtonClickLister);
		menu_snake_key_set_flick.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_key_set_flick.setTextColor(Color.parseColor("#ffffff"));
		
	}
	
	
	/**
	 * Any click type other than 1 is ignored.
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener
	{
		@Override
		public void onClick(android.view.View v, int type)
		{
			// 1: left (back) button of the title bar
			if ( 1 == type )
			{
				finish();
			}
		}
	}
	
	
	/**
	 * Every branch reads its fields at click time, so what is sent is whatever is typed when the
	 * button is pressed; nothing is kept between clicks.
	 */
	private class ButtonClickLister implements android.view.View.OnClickListener
	{
		@Override
		public void onClick(android.view.View v)
		{
			// The button is identified by its id; an id with no branch below falls through and
			// nothing is sent.
			int view_id = v.getId();
			if ( R.id.menu_snake_query_key == view_id )
			{

			}
			else if ( R.id.menu_snake_key_set_status == view_id )
			{
				String keyvalue = menu_snake_key_status_value.getText().toString();
				String keyStatus = menu_snake_key_status.getText().toString();
				String pointCount = menu_snake_key_points.getText().toString();
				String tempstatus = menu_snake_key_tempstatus.getText().toString();
				String keyprice = menu_snake_key_price.getText().toString();
				
				TcnBoardIF.getInstance().LoggerDebug( TAG, "menu_snake_key_set_status keyvalue: "+keyvalue+" keyStatus: "+keyStatus+" pointCount: "+pointCount +" tempstatus: "+tempstatus+" keyprice: "+keyprice);
				
				
				// Key value and status must both pass isDigital, or the error toast is shown and
				// nothing is sent. The other three count as one group: if points and temporary
				// status pass and the price passes as a whole number or with a decimal point, all
				// three are sent. Otherwise -1, -1 and null go in their place. Example: value 3,
				// status 1 and points x gives reqSetKeyStatus(3, 1, -1, -1, null).
				if ( TcnBoardIF.getInstance().isDigital(keyvalue) && TcnBoardIF.getInstance().isDigital(keyStatus) )
				{
					if ( TcnBoardIF.getInstance().isDigital(pointCount)
							&& TcnBoardIF.getInstance().isDigital(tempstatus)
							&& (TcnBoardIF.getInstance().isDigital(keyprice) || TcnBoardIF.getInstance().isContainDeciPoint(keyprice)) )
					{
						// The price is passed as the typed string without parsing, so a value such
						// as 2.50 reaches the board as entered.
						TcnBoardIF.getInstance().reqSetKeyStatus(Integer.valueOf(keyvalue), Integer.valueOf(keyStatus), Integer.valueOf(pointCount), Integer.valueOf(tempstatus), keyprice);
					}
					else
					{
						TcnBoardIF.getInstance().reqSetKeyStatus(Integer.valueOf(keyvalue), Integer.valueOf(keyStatus), -1, -1, null);
					}
				}
				else
				{
					TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_tip_data_err));
				}
			}
			else if ( R.id.menu_snake_key_set_start == view_id )
			{
				TcnBoardIF.getInstance().reqSetKeyValuePre();
			}
			else if ( R.id.menu_snake_key_set == view_id )
			{
				String key1 = menu_snake_key_set_1.getText().toString();
				String key2 = menu_snake_key_set_2.getText().toString();
				String key3 = menu_snake_key_set_3.getText().toString();
				String key4 = menu_snake_key_set_4.getText().toString();
				String key5 = menu_snake_key_set_5.getText().toString();
				String key6 = menu_snake_key_set_6.getText().toString();
				String key7 = menu_snake_key_set_7.getText().toString();
				String key8 = menu_snake_key_set_8.getText().toString();
				String key_langu = menu_snake_langu_set.getText().toString();
				
				TcnBoardIF.getInstance().LoggerDebug( TAG, "menu_snake_key_set_status key1: "+key1+" key2: "+key2+" key3: "+key3 +" key4: "+key4+" key5: "+key5+" key6: "+key6+" key7: "+key7+" key8: "+key8+" langu: "+key_langu);
				
				// Two input shapes are accepted. If all nine fields pass, all nine values are
				// sent. If only the first six pass, keys 7, 8 and the language become -1. Example:
				// keys 1 to 6 typed as 1..6 with key 7 typed as x gives reqSetKeyValue(1, 2, 3, 4,
				// 5, 6, -1, -1, -1), even when key 8 and the language are valid.
				if ( TcnBoardIF.getInstance().isDigital(key1)
						&& TcnBoardIF.getInstance().isDigital(key2)
						&& TcnBoardIF.getInstance().isDigital(key3)
						&& TcnBoardIF.getInstance().isDigital(key4)
						&& TcnBoardIF.getInstance().isDigital(key5)
						&& TcnBoardIF.getInstance().isDigital(key6)
						&& TcnBoardIF.getInstance().isDigital(key7)
						&& TcnBoardIF.getInstance().isDigital(key8)
						&& TcnBoardIF.getInstance().isDigital(key_langu) )
				{
					TcnBoardIF.getInstance().reqSetKeyValue((Integer.valueOf(key1 )),
							(Integer.valueOf(key2 )),
							(Integer.valueOf(key3 )),
							(Integer.valueOf(key4 )),
							(Integer.valueOf(key5 )),
							(Integer.valueOf(key6 )),
							(Integer.valueOf(key7 )),
							(Integer.valueOf(key8 )),
							(Integer.valueOf(key_langu )));
				}
				else if ( TcnBoardIF.getInstance().isDigital(key1)
						&& TcnBoardIF.getInstance().isDigital(key2)
						&& TcnBoardIF.getInstance().isDigital(key3)
						&& TcnBoardIF.getInstance().isDigital(key4)
						&& TcnBoardIF.getInstance().isDigital(key5)
						&& TcnBoardIF.getInstance().isDigital(key6) )
				{
					TcnBoardIF.getInstance().reqSetKeyValue((Integer.valueOf(key1 )),
							(Integer.valueOf(key2 )),
							(Integer.valueOf(key3 )),
							(Integer.valueOf(key4 )),
							(Integer.valueOf(key5 )),
							(Integer.valueOf(key6 )), -1, -1,-1);
				}
				else
				{
					// Reached when any of the first six keys fails the check; nothing is sent.
					TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_tip_data_err));
				}
			}
			else if ( R.id.menu_snake_key_light_pat_set == view_id )
			{
				String pat = menu_snake_light_pat.getText().toString();
				String color = menu_snake_light_color.getText().toString();
				String speed = menu_snake_light_speed.getText().toString();
				String btn_count = menu_snake_light_btn_count.getText().toString();
				// One failing field rejects the whole pattern request, and nothing partial is
				// sent.
				if ( TcnBoardIF.getInstance().isDigital(pat)
						&& TcnBoardIF.getInstance().isDigital(color)
						&& TcnBoardIF.getInstance().isDigital(speed)
						&& TcnBoardIF.getInstance().isDigital(btn_count) )
				{
					TcnBoardIF.getInstance().reqSetPatternMode(Integer.valueOf(pat), Integer.valueOf(color), Integer.valueOf(speed), Integer.valueOf(btn_count));
				}
				else
				{
					TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_tip_data_err));
				}
			}
			else if ( R.id.menu_snake_key_exit_pat == view_id )
			{
				TcnBoardIF.getInstance().reqExitPatternMode();
			}
			else if ( R.id.menu_snake_key_exit_flick == view_id )
			{
				TcnBoardIF.getInstance().reqExitFlickerStatus();
			}
			else if ( R.id.menu_snake_key_all_one_color == view_id )
			{
				String color = menu_snake_color.getText().toString();
				
				// In this branch a color that fails the check sends nothing and shows no toast.
				if ( TcnBoardIF.getInstance().isDigital(color) )
				{
					TcnBoardIF.getInstance().reqSetAllSameColor(Integer.valueOf(color));
				}
			}
			else if ( R.id.menu_snake_key_slod_out_empty == view_id )
			{
				
				// Sent with no input fields; the board's reply, if any, comes back through
				// VendListener.
				TcnBoardIF.getInstance().reqSetSlodOutKey();
			}
			else if ( R.id.menu_snake_key_slod_out_pat == view_id )
			{
				
				TcnBoardIF.getInstance().reqSetSlodOutKeyPattern();
			}
			else if ( R.id.menu_snake_key_set_flick == view_id )
			{
				String key_flick_num = menu_snake_key_flick_num.getText().toString();
				String key_flick_color1 = menu_snake_key_flick_color1.getText().toString();
				String key_flick_color2 = menu_snake_key_flick_color2.getText().toString();
				
				// All three flicker values must pass before the request is sent; otherwise the
				// error toast is shown.
				if ( TcnBoardIF.getInstance().isDigital(key_flick_num)
						&& TcnBoardIF.getInstance().isDigital(key_flick_color1)
						&& TcnBoardIF.getInstance().isDigital(key_flick_color2) )
				{
					TcnBoardIF.getInstance().reqSetKeyFlicker(Integer.valueOf(key_flick_num), Integer.valueOf(key_flick_color1), Integer.valueOf(key_flick_color2));
				}
				else
				{
					TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_tip_data_err));
				}
			}
		}
	}
	
	
	/**
	 * Turns board replies into toasts using this activity as context; replies are received only
	 * while the listener is registered between onResume and onPause.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo vendInfo)
		{
			// Events are matched by their numeric id. For 531 and the ids 535 to 549, m_lParam1
			// equal to 0 selects the success toast and any other value the failure toast. Ids that
			// are not listed fall to the empty default and are ignored.
			switch ( vendInfo.m_iEventID )
			{
				case 531:
				{
					if ( vendInfo.m_lParam1 == 0 )
					{
						TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_light_set_success));
					}
					else
					{
						TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_light_set_fail));
					}
				}
					break;
				// key value setting mode entered
				case 533:
				{
					// Only 0 shows the in-set-mode tip; any other m_lParam1 shows nothing.
					if ( vendInfo.m_lParam1 == 0 )
					{
						TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_light_tips_in_set_mode));
					}
				}
					break;
				// The eight odd ids from 535 to 549 share a single result handler.
				case 535:
				case 537:
				case 539:
				case 541:
				case 543:
				case 545:
				case 547:
				case 549:
				{
					if ( vendInfo.m_lParam1 == 0 )
					{
						TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_light_set_success));
					}
					else
					{
						TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_light_set_fail));
					}
				}
					break;
				case 550:
				{
					// This prompt is shown without looking at m_lParam1.
					TcnUtilityUI.getToast(MenuLightBarActivity.this, MenuLightBarActivity.this.getString(R.string.background_light_please_set_key_value));
				}
					break;
				default:
				{
				}
			}
		}
	}
	
}
