/*
 * Edits the stored settings of a range of vending slots, from a start slot passed in through the
 * "flag" extra (num1) up to an end slot typed by the user (num2). initdata loads the Coil_info of
 * the start slot, and viewdata shows its values as hints, so a field left empty keeps its stored
 * value. The three-part recipe held in peifang is set by setIcecView and then changed by the
 * recipe buttons. On confirm, getData checks the range, modifySlotInfo sends one board request per
 * changed setting, and the screen either finishes at once or waits for a delayed m_handler
 * message. Each config-ok event from VendListener re-arms that message, and the listener is
 * registered only between onResume and onPause.
 */
package com.tallanor.bcomm.icec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.AisleSlotAd;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.SelectDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.List;

/**
 * Listens to its own buttons and to the recipe text views through a single onClick. Board events
 * arrive through the inner VendListener.
 */
public class AisleManageIcec extends ActivityBase implements View.OnClickListener
{
	/**
	 * Log tag passed to the board logger and to android.util.Log.
	 */
	protected final static String TAG = "AisleManageIcec";
	protected ImageView aisle_image;
	protected ImageView ig_icec;
	protected Button aisle_pics, aisle_start_test, aisle_confirm, aisle_back, aisle_state_btn, aisle_btn_ad;
	protected ImageView aisle_slot_ad;
	protected Button aisle_clear_fault;
	protected LinearLayout aisle_slot_ad_layout;
	protected TextView aisle_slot_price;
	protected EditText aisle_num1, aisle_num2;
	protected EditText product_name_edit, product_price_edit, product_num_edit, aisle_num_edit, heat_time_edit, aisle_col_edit, aisle_row_edit, aisle_pull_back_edit, aisle_goods_code_edit,
			aisle_goods_spec_edit, aisle_goods_content_edit, aisle_goods_capacity_edit, aisle_state_edit;
	protected TextView aisle_row, aisle_col, aisle_pull_back;
	protected LinearLayout aisle_row_layout, aisle_col_layout, aisle_pull_back_layout;
	protected LinearLayout aisle_heat_layout, aisle_goods_spec_layout, aisle_goods_capacity_layout;
	protected String product_name;
	/**
	 * Set by onActivityResult from the "pic" extra. getData copies it into img_url only when
	 * isalter is true.
	 */
	protected String image_path; // 从照片界面返回来保存的地址
	/**
	 * Set from the "slotAd" extra for request 101. getData copies it into img_url_ad only when
	 * isalter_ad is true.
	 */
	protected String image_path_ad; // 从照片界面返回来保存的地址，Ad
	/**
	 * Starts as the stored goods code in viewdata and is replaced by the trimmed text when the
	 * code field is not empty at save time.
	 */
	protected String product_code;
	protected String product_spec;
	protected String product_capacity;
	protected String product_content;
	/**
	 * The image URL that modifySlotInfo writes. getData sets it to the slot's stored URL, or to
	 * image_path once a new picture has been picked.
	 */
	protected String img_url;
	protected String img_url_ad;
	/**
	 * Snapshot of slot num1, reloaded on board events 4 and 6. viewdata, getData, setIcecView and
	 * the picture buttons read it without a null check of their own.
	 */
	protected Coil_info coil_info;
	/**
	 * Set only by getData, and only when the price text is digits or contains a decimal point.
	 * Otherwise it keeps its earlier value, which is null before the first valid entry, and then
	 * no price request is sent.
	 */
	protected String price;
	protected EditText lucky_number = null;
	protected String lucky_num;
	protected Intent in;
	/**
	 * Created lazily by takeAwayGoodsMenu and reused afterwards; dismissed on lift event 380 with
	 * status 1.
	 */
	protected LoadingDialog m_LoadingDialog = null;
	/**
	 * One busy dialog reused by both showBusyDialog overloads and closed by cancelBusyDialog.
	 */
	protected OutDialog m_BusyDialog = null;
	protected int num1 = 0;// 从第一条货道要修改的数据来的num1，不改变
	/**
	 * getData, getEndSlotNo and the status dialog's confirm button each re-read it from aisle_num2
	 * before they use it.
	 */
	protected int num2 = 0;// 输入的货道num2，也就是结束货道
	protected int m_key_num = 0;
	/**
	 * Counts config-ok acknowledgements for the current save. successWriteData stamps it into
	 * msg.arg1, so only the newest delayed message can finish the screen.
	 */
	protected int m_iRecevCount = 0;
	protected int singleitem = 0;
	/**
	 * Reset to -1 by modifySlotInfo and then set by each price, order, stock or goods-code request
	 * that is sent. If it is still -1, none of those were sent, and onClick and successWriteData
	 * take the shorter path.
	 */
	protected int m_iOEMType = -1;
	/**
	 * work_state is an index into TcnCommonBack.SLOT_STATE_LIST. It is the preselected item of the
	 * status dialog, and values of 2 or more stop the stock field from changing the status text.
	 */
	protected int capacity = 0, extant_quantity = 0, work_state = 0;
	/**
	 * Both flags become true once a picture activity returns data. They are never reset on this
	 * screen.
	 */
	protected boolean isalter = false;
	protected boolean isalter_ad = false;

	protected TextView tv_kouwei1, tv_kouwei2, tv_kouwei3;
	protected TextView tv_guojiang1, tv_guojiang2, tv_guojiang3, tv_guojiang4, tv_guojiang5;
	protected TextView tv_dingliao1, tv_dingliao2, tv_dingliao3, tv_dingliao4, tv_dingliao5;
	protected LinearLayout lucky_number_layout, type_name_layout;
	protected TextView lucky_number_text;

	protected SelectDialog mCategoryDialog = null;
	/**
	 * Index 0 takes 1 to 3 from the tv_kouwei buttons. Indexes 1 and 2 take 1 to 4 from the first
	 * four tv_guojiang or tv_dingliao buttons and 0 from the fifth. modifySlotInfo sends index 0
	 * as row, index 1 as column and index 2 as pull-back.
	 */
	protected int[] peifang = { 1, 0, 0 };// 配方：口味、果酱、顶料

	/**
	 * Binds the layout's views, wires their listeners, then runs initdata before viewdata because
	 * viewdata reads the num1 and coil_info that initdata sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setUi must run before any findViewById. It is protected, so a subclass can supply
		// another layout with the same ids.
		setUi();

		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");

		// Bound before the early returns below because initdata writes the shared-key slot list
		// into this label.
		aisle_slot_price = (TextView) findViewById(R.id.aisle_slot_price);

		// 声明ID
		if (null == product_name_edit)
		{
			product_name_edit = (EditText) findViewById(R.id.product_name_edit);
			if (null == product_name_edit)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_name_edit is null");
				return;
			}
		}

		if (null == product_price_edit)
		{
			product_price_edit = (EditText) findViewById(R.id.product_price_edit);
			if (null == product_price_edit)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_price_edit is null");
				return;
			}
		}

		if (null == product_num_edit)
		{
			product_num_edit = (EditText) findViewById(R.id.product_num_edit);
			if (null == product_num_edit)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_num_edit is null");
				return;
			}
		}
		// On leaving the stock field, updates the shown status from the typed stock. Example: with
		// work_state 0, entering "0" shows SLOT_STATE_LIST[1], and entering "5" shows
		// SLOT_STATE_LIST[0].
		product_num_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				// 失去焦点
				if (!hasFocus)
				{
					String num = product_num_edit.getText().toString();
					// Empty or non-numeric text leaves the status field untouched.
					if (("".equals(num)) || (num == null) || !TcnBoardIF.getInstance().isDigital(num))
					{
						return;
					}

					// Only states below index 2 are derived from stock; a status picked at index 2
					// or above is kept as chosen.
					if (work_state < 2)
					{
						// 根据库存更新货道状态
						if (Integer.parseInt(num) < 1) // 库存为0
						{
							aisle_state_edit.setText(TcnCommonBack.SLOT_STATE_LIST[1]);
						}
						else // 库存有
						{
							aisle_state_edit.setText(TcnCommonBack.SLOT_STATE_LIST[0]);
						}
					}

				}
			}
		});

		if (null == aisle_num_edit)
		{
			aisle_num_edit = (EditText) findViewById(R.id.aisle_num_edit);
			if (null == aisle_num_edit)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_num_edit is null");
				return;
			}
		}

		aisle_heat_layout = (LinearLayout) findViewById(R.id.aisle_heat_layout);
		heat_time_edit = (EditText) findViewById(R.id.heat_time_edit);
		aisle_row_layout = (LinearLayout) findViewById(R.id.aisle_row_layout);
		aisle_row = (TextView) findViewById(R.id.aisle_row);
		aisle_row_edit = (EditText) findViewById(R.id.aisle_row_edit);
		aisle_col_layout = (LinearLayout) findViewById(R.id.aisle_col_layout);
		aisle_col = (TextView) findViewById(R.id.aisle_col);
		aisle_col_edit = (EditText) findViewById(R.id.aisle_col_edit);
		aisle_pull_back_layout = (LinearLayout) findViewById(R.id.aisle_pull_back_layout);
		aisle_pull_back = (TextView) findViewById(R.id.aisle_pull_back);
		aisle_pull_back_edit = (EditText) findViewById(R.id.aisle_pull_back_edit);

		aisle_goods_code_edit = (EditText) findViewById(R.id.aisle_goods_code_edit);

		aisle_goods_spec_edit = (EditText) findViewById(R.id.aisle_goods_spec_edit);
		aisle_goods_capacity_edit = (EditText) findViewById(R.id.aisle_goods_capacity_edit);
		aisle_goods_content_edit = (EditText) findViewById(R.id.aisle_goods_content_edit);

		if (null == aisle_state_edit)
		{
			aisle_state_edit = (EditText) findViewById(R.id.aisle_state_edit);
			if (null == aisle_state_edit)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_state_edit is null");
				return;
			}
		}

		// Touching the status field opens the same chooser as aisle_state_btn. Returning false
		// lets the EditText still handle the touch.
		aisle_state_edit.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					showdialog(aisle_state_edit, TcnCommonBack.SLOT_STATE_LIST);
				}
				return false;
			}
		});

		// The start slot comes from the launching intent and cannot be edited here, so the field
		// is disabled.
		if (null == aisle_num1)
		{
			aisle_num1 = (EditText) findViewById(R.id.aisle_num1);
			aisle_num1.setEnabled(false);
		}
		// End-slot field; left empty, it means the range is just the start slot.
		aisle_num2 = (EditText) findViewById(R.id.aisle_num2);
		aisle_num2.requestFocus();

		if (null == aisle_state_btn)
		{
			aisle_state_btn = (Button) findViewById(R.id.aisle_state_btn);
			if (null == aisle_state_btn)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_state_btn is null");
				return;
			}
		}

		aisle_state_btn.setOnClickListener(this);

		lucky_number = (EditText) findViewById(R.id.lucky_number);
		lucky_number_layout = (LinearLayout) findViewById(R.id.lucky_number_layout);
		lucky_number_text = (TextView) findViewById(R.id.lucky_number_text);
		// When the shop UI type is not 10, the lucky-number row stays visible only on isKouhong
		// machines, with its label set to "设置玩多少局中奖". On other machines the row is hidden. UI type
		// 10 leaves the row as laid out.
		if (null != lucky_number)
		{
			Log.d(TAG, "lucky_number");
			if (TcnShareUseData.getInstance().getShopUIType() != 10)//判断子配置
			{
	    		if (TcnBoardIF.getInstance().isKouhong())//口红机型，显示
	    		{
					if (null != lucky_number_text)
					{
						lucky_number_text.setText("设置玩多少局中奖");
					}   						
	    		}
	    		else
	    		{
					if (null != lucky_number_layout)
					{
						lucky_number_layout.setVisibility(View.GONE);
					} 
	    		}				
			}

		}

		if (null == aisle_pics)
		{
			aisle_pics = (Button) findViewById(R.id.aisle_pics);
			if (null == aisle_pics)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_pics is null");
				return;
			}
		}

		if (null == ig_icec)
		{
			// Looked up with the same id as aisle_image, so both fields refer to one view. Taps on
			// it reach the R.id.aisle_image branch of onClick.
			ig_icec = (ImageView) findViewById(R.id.aisle_image);
			if (null == ig_icec)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() ig_icec is null");
				return;
			}
		}

		aisle_pics.setOnClickListener(this);
		ig_icec.setOnClickListener(this);

		aisle_start_test = (Button) findViewById(R.id.aisle_start_test);
		aisle_start_test.setOnClickListener(this);
		// INVISIBLE, not GONE, so the test button keeps its place in the layout when the user main
		// board uses a key map.
		if(TcnBoardIF.getInstance().isUserMainBoard() && TcnBoardIF.getInstance().isNeedKeyMap())
		{
			aisle_start_test.setVisibility(View.INVISIBLE);
		}
		
		aisle_clear_fault = (Button) findViewById(R.id.aisle_clear_fault);
		aisle_clear_fault.setOnClickListener(this);
		if (null == aisle_confirm)
		{
			aisle_confirm = (Button) findViewById(R.id.aisle_confirm);
			if (null == aisle_confirm)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_confirm is null");
				return;
			}
		}

		aisle_confirm.setOnClickListener(this);

		if (null == aisle_back)
		{
			aisle_back = (Button) findViewById(R.id.aisle_back);
			if (null == aisle_back)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_back is null");
				return;
			}
		}
		aisle_back.setOnClickListener(this);

		if (null == aisle_image)
		{
			aisle_image = (ImageView) findViewById(R.id.aisle_image);
			if (null == aisle_image)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_image is null");
				return;
			}
		}
		
		
 		type_name_layout = (LinearLayout) findViewById(R.id.type_name_layout);
		aisle_goods_spec_layout = (LinearLayout) findViewById(R.id.aisle_goods_spec_layout);
		aisle_goods_capacity_layout = (LinearLayout) findViewById(R.id.aisle_goods_capacity_layout);
		
		// 广告页
		aisle_slot_ad_layout = (LinearLayout) findViewById(R.id.aisle_slot_ad_layout);
		aisle_slot_ad = (ImageView) findViewById(R.id.aisle_slot_ad);
		aisle_btn_ad = (Button) findViewById(R.id.aisle_btn_ad);
		// The ad button is optional in the layout, so its listener is set only when the view
		// exists.
		if (null != aisle_btn_ad)
			aisle_btn_ad.setOnClickListener(this);

		/****** icec *****/
		tv_kouwei1 = (TextView) findViewById(R.id.tv_kouwei1);
		tv_kouwei2 = (TextView) findViewById(R.id.tv_kouwei2);
		tv_kouwei3 = (TextView) findViewById(R.id.tv_kouwei3);
		tv_guojiang1 = (TextView) findViewById(R.id.tv_guojiang1);
		tv_guojiang2 = (TextView) findViewById(R.id.tv_guojiang2);
		tv_guojiang3 = (TextView) findViewById(R.id.tv_guojiang3);
		tv_guojiang4 = (TextView) findViewById(R.id.tv_guojiang4);
		tv_guojiang5 = (TextView) findViewById(R.id.tv_guojiang5);
		tv_dingliao1 = (TextView) findViewById(R.id.tv_dingliao1);
		tv_dingliao2 = (TextView) findViewById(R.id.tv_dingliao2);
		tv_dingliao3 = (TextView) findViewById(R.id.tv_dingliao3);
		tv_dingliao4 = (TextView) findViewById(R.id.tv_dingliao4);
		tv_dingliao5 = (TextView) findViewById(R.id.tv_dingliao5);

		// All recipe text views share onClick, where they are tested after the button chain rather
		// than inside it.
		tv_kouwei1.setOnClickListener(this);
		tv_kouwei2.setOnClickListener(this);
		tv_kouwei3.setOnClickListener(this);

		tv_dingliao3.setOnClickListener(this);

		tv_guojiang1.setOnClickListener(this);
		tv_guojiang2.setOnClickListener(this);
		tv_guojiang3.setOnClickListener(this);
		tv_guojiang4.setOnClickListener(this);
		tv_guojiang5.setOnClickListener(this);
		tv_dingliao1.setOnClickListener(this);
		tv_dingliao2.setOnClickListener(this);
		tv_dingliao3.setOnClickListener(this);
		tv_dingliao4.setOnClickListener(this);
		tv_dingliao5.setOnClickListener(this);

		initdata();

		viewdata();
	}

	/**
	 * Default layout for this screen, kept in a protected method so a subclass can replace it.
	 */
	protected void setUi()
	{
		setContentView(R.layout.background_asilemanage_icec);

	}

	/**
	 * Registers for board events only while the screen is in front. It also resets the OEM config
	 * type and makes the picture button clickable again after returning from another screen.
	 */
	@Override
	protected void onResume()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		TcnBoardIF.getInstance().setOEMConfigType(-1);

		aisle_pics.setClickable(true);

		// On the screen size stored as SCREEN_INCH[1], the slot ad section is hidden.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			if (null != this.aisle_slot_ad_layout)
				this.aisle_slot_ad_layout.setVisibility(View.GONE);
		}
		
		super.onResume();
	}

	/**
	 * Unregisters the listener so that board events are not handled while paused; it pairs with
	 * the registration in onResume.
	 */
	@Override
	protected void onPause()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		super.onPause();
	}

	/**
	 * Detaches listeners and drops view and data references. Pending handler messages are removed
	 * first, so a delayed message cannot call finish or reach fields that are nulled here.
	 */
	@Override
	protected void onDestroy()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

		product_name_edit = null;
		product_price_edit = null;

		if (null != this.product_num_edit)
		{
			product_num_edit.setOnFocusChangeListener(null);
			product_num_edit = null;
		}

		aisle_num_edit = null;

		aisle_goods_code_edit = null;
		aisle_goods_content_edit = null;
		aisle_goods_capacity_edit = null;
		aisle_goods_spec_edit = null;

		if (null != aisle_state_edit)
		{
			aisle_state_edit.setOnTouchListener(null);
			aisle_state_edit = null;
		}

		aisle_num1 = null;
		aisle_num2 = null;

		if (null != aisle_state_btn)
		{
			aisle_state_btn.setOnClickListener(null);
			aisle_state_btn = null;
		}

		if (null != aisle_pics)
		{
			aisle_pics.setOnClickListener(null);
			aisle_pics = null;
		}

		if (null != ig_icec)
		{
			ig_icec.setOnClickListener(null);
			ig_icec = null;
		}

		if (null != aisle_btn_ad)
		{
			aisle_btn_ad.setOnClickListener(null);
			aisle_btn_ad = null;
		}

		aisle_slot_ad = null;
		aisle_slot_ad_layout = null;

		if (null != aisle_start_test)
		{
			aisle_start_test.setOnClickListener(null);
			aisle_start_test = null;
		}

		if (null != aisle_clear_fault)
		{
			aisle_clear_fault.setOnClickListener(null);
			aisle_clear_fault = null;
		}

		if (null != aisle_confirm)
		{
			aisle_confirm.setOnClickListener(null);
			aisle_confirm = null;
		}

		if (null != aisle_back)
		{
			aisle_back.setOnClickListener(null);
			aisle_back = null;
		}

		if (null != m_handler)
		{
			m_handler.removeCallbacksAndMessages(null);
			// With m_handler null, any later successWriteData call does nothing.
			m_handler = null;
		}
		aisle_image = null;

		aisle_slot_price = null;

		in = null;

		if (null != m_BusyDialog)
		{
			// Dialogs are dismissed and deInit before being dropped, so they do not outlive the
			// activity window.
			m_BusyDialog.dismiss();
			m_BusyDialog.deInit();
			m_BusyDialog = null;
		}
		if (null != m_LoadingDialog)
		{
			m_LoadingDialog.dismiss();
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}

		product_name = null;
		img_url = null;
		img_url_ad = null;
		image_path = null;
		image_path_ad = null;
		product_code = null;

		aisle_heat_layout = null;
		heat_time_edit = null;
		aisle_col_edit = null;
		aisle_row_edit = null;
		aisle_col_layout = null;
		aisle_row_layout = null;
		aisle_pull_back_layout = null;
		aisle_pull_back = null;
		aisle_pull_back_edit = null;

		product_spec = null;
		product_capacity = null;
		product_content = null;
		price = null;
		coil_info = null;

		type_name_layout = null;
		aisle_goods_spec_layout = null;
		aisle_goods_capacity_layout = null;

		if (mCategoryDialog != null)
		{
			mCategoryDialog.deInit();
			mCategoryDialog.setButtonListener(null);
			mCategoryDialog = null;
		}
		m_vendListener = null;
		super.onDestroy();
	}

	/**
	 * Reads the start slot from the "flag" extra, defaulting to 0, and loads its Coil_info. When
	 * the slot is tied to a key number, the numbers of all slots sharing that key are appended to
	 * the price label.
	 */
	protected void initdata()
	{
		in = getIntent();
		num1 = in.getIntExtra("flag", 0);// 列表的开始货道
		coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);

		if (null != coil_info)
		{
			// 只有是主板控制下的货道才可能显示按键号
			if (TcnBoardIF.getInstance().isKeyNumber(coil_info.getCoil_id()))
			{
				if (null != coil_info)
				{
					m_key_num = coil_info.getKeyNum();
				}

				// 该货道相同按键号列表
				List<?> slotNoList = TcnBoardIF.getInstance().getSameSlotKeyList(coil_info.getCoil_id());
				// Slot numbers are joined with single spaces. Example: a list of 3, 4 and 7 gives
				// "3 4 7", and the label becomes price text + "(" + key-number text + ":3 4 7)".
				String slotNos = "";

				if (null != slotNoList)
				{
					for (int i = 0; i < slotNoList.size(); i++)
					{
						if (i == 0)
						{
							slotNos += slotNoList.get(i);
						}
						else
						{
							slotNos += " " + slotNoList.get(i);
						}
					}
				}

				aisle_slot_price.setText(getString(R.string.background_product_price) + "(" + getString(R.string.background_aisle_key_no) + ":" + slotNos + ")");
			}
		}
	}

	/**
	 * Fills the form only for a stored slot (ID above 0), and only as hints. Fields the user
	 * leaves empty therefore send nothing in modifySlotInfo, and the stored value stands.
	 */
	protected void viewdata()
	{
		aisle_num1.setText(String.valueOf(num1));

		if (null != coil_info && coil_info.getID() > 0)
		{
			product_name_edit.setHint(coil_info.getPar_name());
			// Stock is read through getCloseStatus and capacity through getSlotOrder. These match
			// the reqUpdateCloseStatus and reqUpdateOrder writes in modifySlotInfo.
			extant_quantity = coil_info.getCloseStatus();
			product_num_edit.setHint(String.valueOf(extant_quantity));
			capacity = coil_info.getSlotOrder();

			aisle_num_edit.setHint(String.valueOf(capacity));

			heat_time_edit.setHint(String.valueOf(coil_info.getHeatTime()));
			aisle_col_edit.setHint(String.valueOf(coil_info.getColumn()));
			aisle_row_edit.setHint(String.valueOf(coil_info.getRow()));
			aisle_pull_back_edit.setHint(String.valueOf(coil_info.getBack()));

			aisle_goods_spec_edit.setHint(String.valueOf(coil_info.getGoodsSpec()));
			aisle_goods_capacity_edit.setHint(String.valueOf(coil_info.getGoodsCapacity()));
			aisle_goods_content_edit.setHint(String.valueOf(coil_info.getContent()));

			product_code = coil_info.getGoodsCode();
			aisle_goods_code_edit.setHint(product_code);

			// The stored status is used directly as a list index, so it must fall within
			// SLOT_STATE_LIST.
			work_state = coil_info.getSlotStatus();
			aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);

			{
				// Shows the stored recipe and copies it into peifang. Confirming without touching
				// the recipe buttons therefore rewrites the same values.
				setIcecView();
			}

			product_price_edit.setHint(coil_info.getPar_price());

			// The lucky-number hint comes from other-param 1 and is shown only for UI type 10 or
			// isKouhong machines.
			if (TcnShareUseData.getInstance().getShopUIType() == 10 || TcnBoardIF.getInstance().isKouhong())//UI类型10或口红机型显示
			{
				Log.d(TAG, "param1=" + coil_info.getOtherParam1());
				if (null != lucky_number)
				{
					lucky_number.setHint(coil_info.getOtherParam1());

				}
			}

			// Both the product and the ad image are loaded only when the product image URL is set.
			// Otherwise both show the empty placeholder.
			if (!("".equals(coil_info.getImg_url())) && (null != coil_info.getImg_url()))
			{
				TcnBoardIF.getInstance().displayImage(coil_info.getImg_url(), this.aisle_image, R.mipmap.empty);
				TcnBoardIF.getInstance().displayImage(coil_info.getAdUrl(), this.aisle_slot_ad, R.mipmap.empty);
			}
			else
			{
				aisle_image.setImageDrawable(this.getResources().getDrawable(R.mipmap.empty));
				if (null != this.aisle_slot_ad)
					this.aisle_slot_ad.setImageDrawable(this.getResources().getDrawable(R.mipmap.empty));
			}
		}
	}

	/**
	 * Copies the slot's row, column and back values into peifang and highlights the matching
	 * button in each group. A row of 0 becomes flavour 1. A column or back of 0 highlights the
	 * fifth button, matching the fifth button's value of 0 in onClick.
	 */
	private void setIcecView()
	{
		if (coil_info.getRow() == 0)//配方 口味
		{
			peifang[0] = 1;
		}
		else
		{
			peifang[0] = coil_info.getRow();
		}
		// Column and back are copied raw. A value outside 0 to 4 still goes into peifang, while
		// that group's backgrounds stay as laid out.
		peifang[1] = coil_info.getColumn();
		peifang[2] = coil_info.getBack();
		if (coil_info.getRow() == 1)//配方
		{
			tv_kouwei1.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_kouwei2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei3.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getRow() == 2)
		{
			tv_kouwei1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei2.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_kouwei3.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getRow() == 3)
		{
			tv_kouwei1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei3.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
		}
		if (coil_info.getColumn() == 0)
		{
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
		}
		else if (coil_info.getColumn() == 1)
		{
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getColumn() == 2)
		{
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getColumn() == 3)
		{
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getColumn() == 4)
		{
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		if (coil_info.getBack() == 0)
		{
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
		}
		else if (coil_info.getBack() == 1)
		{
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getBack() == 2)
		{
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getBack() == 3)
		{
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		else if (coil_info.getBack() == 4)
		{
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
	}

	/**
	 * Sends one board request per setting to every slot from num1 to num2 inclusive. Nothing is
	 * written when num2 is below num1, but queryAliveCoil at the end always runs.
	 */
	protected void modifySlotInfo()
	{
		// Each later request overwrites this marker, so the last one sent wins. Example: with
		// price and stock entered but no order or code, it ends as 72.
		m_iOEMType = -1;
		if (num2 >= this.num1)
		{
			// 更新价格
			if (null != price && !("".equals(price)))
			{
				TcnBoardIF.getInstance().reqWriteSlotPrice(num1, num2, price);
				m_iOEMType = 74;
			}

			// Order and stock are written only for all-digit trimmed text, so "-1" or "2.5" is
			// skipped without a message.
			String order = aisle_num_edit.getText().toString();
			if ((null != order) && !("".equals(order)) && TcnBoardIF.getInstance().isDigital(order.trim()))
			{
				capacity = Integer.valueOf(order.trim());
				TcnBoardIF.getInstance().reqUpdateOrder(num1, num2, capacity);
				m_iOEMType = 71;
			}
			
			String extant_quantity__tmp = product_num_edit.getText().toString();
			if (null != extant_quantity__tmp && (!"".equals(extant_quantity__tmp)) && TcnBoardIF.getInstance().isDigital(extant_quantity__tmp.trim()))
			{
				extant_quantity = Integer.valueOf(extant_quantity__tmp.trim());
				TcnBoardIF.getInstance().reqUpdateCloseStatus(num1, num2, extant_quantity);
				m_iOEMType = 72;
			}

			String heat_time = heat_time_edit.getText().toString();

			if (null != heat_time && !("".equals(heat_time)) && TcnBoardIF.getInstance().isDigital(heat_time))
			{
				// Above 100, the toast only warns; the value is still sent on the next line.
				if (Integer.valueOf(heat_time) > 100)
				{
					TcnUtilityUI.getToast(this, getString(R.string.background_tip_heat_time_too_large));
				}
				TcnBoardIF.getInstance().reqUpdateHeatTime(num1, num2, Integer.valueOf(heat_time));
			}

			
			// The three recipe values are written on every save whether or not a recipe button was
			// pressed.
			TcnBoardIF.getInstance().reqUpdateColumn(num1, num2, peifang[1]);//果酱
			TcnBoardIF.getInstance().reqUpdateRow(num1, num2, peifang[0]);//口味
			TcnBoardIF.getInstance().reqUpdatePullBack(num1, num2, peifang[2]);//顶料

			String code = aisle_goods_code_edit.getText().toString();
			if ((null != code) && !("".equals(code)))
			{
				product_code = code.trim();
				TcnBoardIF.getInstance().reqWriteSlotGoodsCode(num1, num2, product_code);
				m_iOEMType = 94;
			}

			product_name = product_name_edit.getText().toString();
			if ((null != product_name) && !("".equals(product_name)))
			{
				TcnBoardIF.getInstance().reqUpdateSlotName(num1, num2, product_name);
			}

			product_spec = aisle_goods_spec_edit.getText().toString();
			if ((null != product_spec) && !("".equals(product_spec)))
			{
				TcnBoardIF.getInstance().reqUpdateSlotSpec(num1, num2, product_spec);
			}

			product_capacity = aisle_goods_capacity_edit.getText().toString();
			if ((null != product_capacity) && !("".equals(product_capacity)))
			{
				TcnBoardIF.getInstance().reqUpdateGoodsCapacity(num1, num2, product_capacity);
			}

			// When the lucky-number view is absent, lucky_num keeps whatever it held before.
			if (null != lucky_number)
				this.lucky_num = lucky_number.getText().toString();
			if ((null != lucky_num) && (!("".equals(lucky_num))))
			{
				Log.d(TAG, "Lucky_number, lucky_num=" + lucky_num);
				TcnBoardIF.getInstance().reqUpdateParam1(num1, num2, lucky_num);

			}

			product_content = aisle_goods_content_edit.getText().toString();
			if ((null != product_content) && !("".equals(product_content)))
			{
				TcnBoardIF.getInstance().reqUpdateSlotIntroduce(num1, num2, product_content);
			}

			// The image URLs go out only after a picture activity has returned data, so an
			// unchanged image is never rewritten.
			if (isalter)
			{
				TcnBoardIF.getInstance().reqUpdateSlotImageUrl(num1, num2, img_url);
			}

			if (isalter_ad)
			{
				TcnBoardIF.getInstance().reqUpdateSlotAdvertUrl(num1, num2, img_url_ad);
			}
		}

		TcnBoardIF.getInstance().queryAliveCoil();
	}

	// 更新到数据库
	protected void updateDataToDatabase()
	{
		m_iRecevCount = 0;
		modifySlotInfo();
	}

	// /////////////////////////////////////////////////////////////////
	// 显示模拟运行的讯息
	protected void showBusyDialog(final String msg)
	{
		if (m_BusyDialog == null)
		{
			m_BusyDialog = new OutDialog(AisleManageIcec.this, "", msg);
		}

		m_BusyDialog.setNumber("");
		m_BusyDialog.setTitle(msg);
		m_BusyDialog.show();
	}

	/**
	 * Shows slot num with a display time of delayedtime; the test events use 25 while running and
	 * 3 for success or failure.
	 */
	protected void showBusyDialog(final int num, final int delayedtime, final String msg)
	{
		if (m_BusyDialog == null)
		{
			m_BusyDialog = new OutDialog(AisleManageIcec.this, String.valueOf(num), msg);
		}

		m_BusyDialog.setNumber(String.valueOf(num));
		m_BusyDialog.setShowTime(delayedtime);
		m_BusyDialog.setTitle(msg);

		m_BusyDialog.show();
	}

	/**
	 * Leaves the dialog object in place so the next showBusyDialog call reuses it.
	 */
	protected void cancelBusyDialog()
	{
		if (m_BusyDialog != null)
		{

			m_BusyDialog.cancel();
		}

	}

	// //////////////////////////////////////////////////////////////////////////
	// 出货菜单界面
	private void takeAwayGoodsMenu(final int coil_id, final String msg)
	{
		if (m_BusyDialog != null)
			m_BusyDialog.cancel();

		if (msg == null || msg.length() < 1 || coil_id < 1)
		{
			if (m_LoadingDialog == null)
			{
				m_LoadingDialog = new LoadingDialog(AisleManageIcec.this, getString(R.string.background_notify_shipment_success), getString(R.string.background_notify_receive_goods));
			}
			else
			{
				m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
				m_LoadingDialog.setTitle(getString(R.string.background_notify_receive_goods));
			}
		}
		else
		{

			if (m_LoadingDialog == null)
			{
				m_LoadingDialog = new LoadingDialog(AisleManageIcec.this, getString(R.string.background_notify_shipment_success), msg);
			}
			else
			{
				m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
				m_LoadingDialog.setTitle(msg);
			}
		}

		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();

	}

	/**
	 * 获取结束货道号
	 * 
	 * @return 为空，num2=num1
	 */
	protected int getEndSlotNo()
	{
		// 取得输入的货道num2
		String num = aisle_num2.getText().toString();

		if (("".equals(num)) || (num == null))// 若货道为空
		{
			num2 = num1;
		}
		else
		{
			if (TcnBoardIF.getInstance().isDigital(num.trim()))
			{
				num2 = Integer.parseInt(num.trim());
			}

			// num2必须大于等于num1
			if (num2 < this.num1)
			{
				TcnUtilityUI.getToast(AisleManageIcec.this, getString(R.string.background_tip_aisle_enter));
				aisle_num2.requestFocus();
				num2 = num1;
			}

		}

		return num2;
	}

	/**
	 * Validates the end slot and collects the name, price and image URLs for a save. It returns
	 * false only when the end slot is below num1, after showing a toast and focusing the field.
	 */
	protected boolean getData()
	{
		// 取得输入的货道num2
		String num = aisle_num2.getText().toString();

		if (("".equals(num)) || (num == null))// 若货道为空
		{
			num2 = num1;
		}
		else
		{
			if (TcnBoardIF.getInstance().isDigital(num.trim()))
			{
				num2 = Integer.parseInt(num.trim());
			}

			// num2必须大于等于num1
			if (num2 < this.num1)
			{
				TcnUtilityUI.getToast(AisleManageIcec.this, getString(R.string.background_tip_aisle_enter));
				aisle_num2.requestFocus();
				return false;
			}

		}

		// 取得输入的货道全名--此处多加全部为空的判定处理
		product_name = this.product_name_edit.getText().toString();
		// An empty name falls back to the stored slot name, which requires coil_info to be
		// non-null here.
		if (("".equals(product_name)) || (product_name == null))// 若货道名称为空
		{
			product_name = (this.coil_info.getPar_name());
		}
		else
		{
			product_name = this.product_name_edit.getText().toString();
		}

		// 取得输入的货道商品价格
		String aisle_price = this.product_price_edit.getText().toString();
		// A price is accepted when it is all digits or contains a decimal point, and is stored
		// trimmed.
		if (null != aisle_price && !("".equals(aisle_price)) && (TcnBoardIF.getInstance().isDigital(aisle_price.trim()) || TcnBoardIF.getInstance().isContainDeciPoint(aisle_price.trim())))
		{
			price = aisle_price.trim();
		}

		// 设为用户修改之前的商品图片
		if (coil_info.getID() > 0)
		{
			img_url = coil_info.getImg_url();
		}

		// 若已经修改了图片，那么取得新的图片
		if (isalter)
		{
			img_url = image_path;
		}
		// 若已经修改了广告图片，那么取得新的广告图片
		if (isalter_ad)
		{
			img_url_ad = image_path_ad;
		}
		return true;
	}

	/**
	 * The if/else chain handles the action buttons, then a second run of independent checks
	 * handles the recipe buttons. A click can match only one id, so at most one branch acts.
	 */
	@Override
	public void onClick(View view)
	{
		int i = view.getId();
		if (i == R.id.aisle_state_btn)
		{
			showdialog(aisle_state_edit, TcnCommonBack.SLOT_STATE_LIST);
		}
		else if (i == R.id.aisle_image)
		{
			// Opens the picture picker only when the goods image folder exists. The current URL is
			// passed as "path", and the pick comes back in onActivityResult with request code 100.
			String mPath = TcnBoardIF.getInstance().getImageGoodsPath();
			if (null == mPath)
			{
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
				return;
			}

			File path = new File(mPath);
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
			if (!path.exists())
			{
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
			}
			else
			{
				Intent intent = new Intent(AisleManageIcec.this, AislePics.class);// 照片界面
				if (coil_info.getID()>0)
				{
					intent.putExtra("path", coil_info.getImg_url());
				}
				startActivityForResult(intent, 100);
			}
		}
		else if (i == R.id.aisle_pics)
		{
			// 判断图片路径是否存在
			String mPath = TcnBoardIF.getInstance().getImageGoodsPath();
			if (null == mPath)
			{
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
				return;
			}

			File path = new File(mPath);
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
			if (!path.exists())
			{
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
			}
			else
			{
				Intent intent = new Intent(AisleManageIcec.this, AislePics.class);// 照片界面
				if (coil_info.getID()>0)
				{
					intent.putExtra("path", coil_info.getImg_url());
				}
				startActivityForResult(intent, 100);
			}
		}
		else if (i == R.id.aisle_btn_ad)
		{
			// Same flow for the ad image, using the advert folder, the "pathAd" extra and request
			// code 101.
			String rootFolder = TcnBoardIF.getInstance().getAdvertPath();
			// 判断路径是否存在
			if (null == rootFolder)
			{
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
				return;
			}

			File path = new File(rootFolder);
			if (!path.exists())
			{
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
			}
			else
			{
				Intent intent = new Intent(AisleManageIcec.this, AisleSlotAd.class);// 广告图片界面
				if (coil_info.getID()>0)
				{
					intent.putExtra("pathAd", coil_info.getAdUrl());
				}
				startActivityForResult(intent, 101);
			}
		}
		else if (i == R.id.aisle_start_test)
		{
			// The test uses the clamped range, and progress comes back through board event 338.
			int end_slot_no = getEndSlotNo();
			TcnBoardIF.getInstance().reqWriteDataShipTest(num1, end_slot_no);
		}
		else if (i == R.id.aisle_clear_fault)
		{
			// getData gates the range check; as a side effect it also refreshes name, price and
			// image fields.
			if (getData())
			{
				TcnBoardIF.getInstance().reqClearSlotFaults(num1, num2);
			}
		}
		else if (i == R.id.aisle_confirm)
		{
			// isFastClick drops rapid repeat taps. The button is then disabled for the save and
			// re-enabled only when the door check fails.
			if (TcnUtilityUI.isFastClick())
				return;

			TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onClick() 点击了确认按钮，保存货道信息--------");
			if (getData())
			{
				aisle_confirm.setClickable(false);
				updateDataToDatabase();
				// For data type DATA_TYPE[1], the screen waits for board acknowledgements. Other
				// data types finish at once, since the writes were already issued.
				if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[1]))
				{
					if (TcnBoardIF.getInstance().isVersionBatchModify())
					{
						// With the door open, the requests from updateDataToDatabase have already
						// been sent. The user is only told to close the door, and the screen stays
						// open.
						if (TcnBoardIF.getInstance().isDoorOpen())
						{
							cancelBusyDialog();
							aisle_confirm.setClickable(true);
							TcnUtilityUI.getToast(this, getString(R.string.background_tip_close_door));
						}
						else
						{
							showBusyDialog(getString(R.string.background_saving));
							successWriteData();
						}

					}
					else if (-1 == m_iOEMType)
					{
						TcnBoardIF.getInstance().queryAliveCoil();
						cancelBusyDialog();
						TcnUtilityUI.getToast(this, getString(R.string.background_tip_modify_success));

						// The result carries a zero-based page index of twelve slots. Example:
						// num2 13 gives findVpnum 2, so vpnum is 1.
						if (this.num2 > 0)
						{
							in.putExtra("vpnum", findVpnum(num2) - 1);
						}
						else
						{
							in.putExtra("vpnum", findVpnum(num1) - 1);
						}

						// Result code 101 with the "vpnum" extra is what the caller receives on a
						// successful save.
						this.setResult(101, in);
						finish();
					}
					else
					{
						if (TcnBoardIF.getInstance().isDoorOpen())
						{
							cancelBusyDialog();
							aisle_confirm.setClickable(true);
							TcnUtilityUI.getToast(this, getString(R.string.background_tip_close_door));
						}
						else
						{
							showBusyDialog(getString(R.string.background_saving));
							successWriteData();
						}
					}
				}
				else
				{
					cancelBusyDialog();
					TcnUtilityUI.getToast(AisleManageIcec.this, getString(R.string.background_tip_modify_success));

					if (this.num2 > 0)
					{
						in.putExtra("vpnum", findVpnum(num2) - 1);
					}
					else
					{
						in.putExtra("vpnum", findVpnum(num1) - 1);
					}

					this.setResult(101, in);
					finish();
				}
			}
		}
		else if (i == R.id.aisle_back)
		{
			// Disabled first so that a second tap cannot queue another finish.
			aisle_back.setClickable(false);
			finish();
		}
		
		//icec
		if (view.getId() == R.id.tv_kouwei1)
		{
			peifang[0] = 1;
			tv_kouwei1.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_kouwei2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei3.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_kouwei2)
		{
			peifang[0] = 2;
			tv_kouwei1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei2.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_kouwei3.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_kouwei3)
		{
			peifang[0] = 3;
			tv_kouwei1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_kouwei3.setBackgroundResource(R.drawable.background_icec_selected_management_bg);

		}

		if (view.getId() == R.id.tv_guojiang1)
		{
			peifang[1] = 1;
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_guojiang2)
		{
			peifang[1] = 2;
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_guojiang3)
		{
			peifang[1] = 3;
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_guojiang4)
		{
			peifang[1] = 4;
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_guojiang5)
		{
			// The fifth jam button stands for 0, which setIcecView also maps back to this button.
			peifang[1] = 0;
			tv_guojiang1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_guojiang5.setBackgroundResource(R.drawable.background_icec_selected_management_bg);

		}


		if (view.getId() == R.id.tv_dingliao1)
		{
			peifang[2] = 1;
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_dingliao2)
		{
			peifang[2] = 2;
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_dingliao3)
		{
			peifang[2] = 3;
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);
		}
		if (view.getId() == R.id.tv_dingliao4)
		{
			peifang[2] = 4;
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_selected_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_management_bg);

		}
		if (view.getId() == R.id.tv_dingliao5)
		{
			// Likewise, the fifth topping button stores 0.
			peifang[2] = 0;
			tv_dingliao1.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao2.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao3.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao4.setBackgroundResource(R.drawable.background_icec_management_bg);
			tv_dingliao5.setBackgroundResource(R.drawable.background_icec_selected_management_bg);

		}
	}

	/**
	 * 写货道信息后延时发送完成消息，由m_handler结束本界面
	 */
	protected void successWriteData()
	{
		if (null != m_handler)
		{
			Message msg = m_handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = this.m_iRecevCount;
			m_handler.removeMessages(1);

			// The delay is 3000 ms when no price, order, stock or code request was sent, and 10000
			// ms otherwise.
			if (-1 == this.m_iOEMType)
			{
				m_handler.sendMessageDelayed(msg, 3000);
			}
			else
			{
				m_handler.sendMessageDelayed(msg, 10000);
			}

		}
	}

	/**
	 * Rounds slotno / 12 up. Example: 12 gives 1, 13 gives 2 and 0 gives 0.
	 */
	protected int findVpnum(int slotno)
	{
		int slotno_bit = slotno % 12;
		int slotno_shang = slotno / 12;
		if (slotno_bit != 0)
		{
			slotno_shang += 1;
		}
		return slotno_shang;
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the activity.
	 */
	protected Handler m_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Only the message whose arg1 matches the current count acts. Any message left over
			// from an earlier acknowledgement is ignored.
			if (msg.what == 1 && msg.arg1 == m_iRecevCount)
			{
				// Resets the OEM config type, then asks the board to refresh key info or slot info
				// depending on whether a key map is used, before returning result 101.
				TcnBoardIF.getInstance().setOEMConfigType(-1);	//复位重置
				if (TcnBoardIF.getInstance().isNeedKeyMap())
				{
					TcnBoardIF.getInstance().reqKeyInfo();
				}
				else
				{
					TcnBoardIF.getInstance().reqSlotNoInfo();

				}

				cancelBusyDialog();
				TcnUtilityUI.getToast(AisleManageIcec.this, AisleManageIcec.this.getString(R.string.background_tip_modify_success));
				if (num2 > 0)
				{
					in.putExtra("vpnum", findVpnum(num2) - 1);
				}
				else
				{
					in.putExtra("vpnum", findVpnum(num1) - 1);
				}
				setResult(101, in);
				finish();
			}
		}

	};

	/**
	 * 货道状态选择
	 * 
	 * @param v 显示所选状态的输入框
	 * @param items 状态列表
	 */
	protected void showdialog(final EditText v, final String[] items)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(AisleManageIcec.this);
		builder.setTitle(getString(R.string.background_please_choose));
		builder.setSingleChoiceItems(items, work_state, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The pick is stored at once, so a cancelled dialog still leaves the new index in
				// work_state.
				work_state = which;
			}
		});
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The end slot is parsed here without the lower-bound check that getData applies.
				String num = aisle_num2.getText().toString();
				if (("".equals(num)) || (num == null))// 若货道为空
				{
					num2 = num1;
				}
				else
				{
					if (TcnBoardIF.getInstance().isDigital(num.trim()))
					{
						num2 = Integer.parseInt(num.trim());
					}
				}

				TcnBoardIF.getInstance().reqWriteSlotStatus(num1, num2, work_state);
				// Shows the chosen status as text, replacing the hint set by viewdata.
				v.setText(items[work_state]);
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.show();

	}

	/**
	 * Acts whenever data is returned, without checking resultCode. Request 100 sets the product
	 * image and 101 the ad image, and each raises the flag that makes the save include the new
	 * URL.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);
		if (data != null)
		{
			if (100 == requestCode)
			{
				isalter = true;
				image_path = data.getStringExtra("pic");
				TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + image_path);
				TcnBoardIF.getInstance().displayImage(image_path, this.aisle_image, R.mipmap.empty);
			}
			else if (101 == requestCode)
			{
				isalter_ad = true;
				image_path_ad = data.getStringExtra("slotAd");
				TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() 1 extra: " + image_path_ad);
				TcnBoardIF.getInstance().displayImage(image_path_ad, this.aisle_slot_ad, R.mipmap.empty);
			}

		}
	}

	/**
	 * Registered in onResume and unregistered in onPause; onDestroy drops it.
	 */
	protected VendListener m_vendListener = new VendListener();

	/**
	 * Dispatches board events by m_iEventID; ids not listed are ignored.
	 */
	protected class VendListener implements TcnBoardIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo cEventInfo)
		{
			if (null == cEventInfo)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID)
			{
				// m_lParam3 1 shows the running test for slot m_lParam1. 3 shows the fault code
				// m_lParam2 and a short failure dialog, 2 a short success dialog, and any other
				// value closes the dialog.
				case 338: // 测试货道
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
					if (cEventInfo.m_lParam3 == 1)
					{
						showBusyDialog(cEventInfo.m_lParam1, 25, AisleManageIcec.this.getString(R.string.background_drive_slot_testing));
					}
					else if (cEventInfo.m_lParam3 == 3)
					{
						TcnUtilityUI.getToast(AisleManageIcec.this, AisleManageIcec.this.getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + AisleManageIcec.this.getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
						showBusyDialog(cEventInfo.m_lParam1, 3, AisleManageIcec.this.getString(R.string.background_notify_shipment_fail));
					}
					else if (cEventInfo.m_lParam3 == 2)
					{
						showBusyDialog(cEventInfo.m_lParam1, 3, AisleManageIcec.this.getString(R.string.background_notify_shipment_success));
					}
					else
					{
						cancelBusyDialog();
					}
				}
				break;

				// Reloads the start slot and, when the category dialog exists, updates it with the
				// alive types. The index passed is the position of the slot's type, which
				// List.indexOf gives as -1 when the type is absent.
				case 4:
				case 6:
				{
					coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);
					TcnBoardIF.getInstance().LoggerError(TAG, "VendListener coil_info.getType(): " + coil_info.getType());
					List<String> aliveList = TcnBoardIF.getInstance().getAliveType();

					if (null != mCategoryDialog)
					{
						mCategoryDialog.notifydatachanged(aliveList, aliveList.indexOf(coil_info.getType()));
					}
				}
				break;

				// m_lParam1 73 only shows a success toast and 96 is ignored. Any other value
				// counts as an acknowledgement and re-arms the delayed finish.
				case 52: // 配置成功
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener COMMAND_CONFIG_OK cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + "  m_iRecevCount: " + m_iRecevCount);
					if (cEventInfo.m_lParam1 == 73)
					{
						TcnUtilityUI.getToast(AisleManageIcec.this, AisleManageIcec.this.getString(R.string.background_tip_modify_success));
					}
					else if (cEventInfo.m_lParam1 != 96)
					{
						m_iRecevCount++;
						successWriteData();
					}
				}
				break;

				// Shows the event's m_lParam4 text at the board's test toast size.
				case 190:
				{
					TcnUtilityUI.getToast(AisleManageIcec.this, cEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
				}
				break;
				// Status 3 opens the take-away dialog with slot m_lParam2 and message m_lParam4;
				// status 1 closes the loading dialog.
				case 380: // Lifter相关
				{
					if (cEventInfo.m_lParam1 == 3)
					{
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					}
					else if (cEventInfo.m_lParam1 == 1)
					{
						TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_QUERY_STATUS_LIFTER STATUS_FREE");
						if (null != m_LoadingDialog)
						{
							m_LoadingDialog.dismiss();
						}
					}
				}
				break;
			}
		}
	}
}
