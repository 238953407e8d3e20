/*
 * Edits the settings of one vending slot, or of a range from the slot number in the intent's
 * "flag" extra up to an end number the user types, and sends each changed value to the board
 * through TcnBoardIF. onCreate binds the views, initdata loads the slot's Coil_info, and viewdata
 * shows its stored values as hints, so a field left empty means "keep as is". On save, getData
 * reads the range, price and picked pictures, modifySlotInfo sends one write request per filled
 * field, and savaData either finishes at once or waits for board acknowledgements. The
 * VendListener and the EventBus subscriber, registered only between onResume and onPause, feed
 * board events back. Each acknowledgement restarts a delayed handler message, and the activity
 * returns result 101 with a "vpnum" extra once a full delay passes with no new one.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.SelectDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品设置页面
 */
public class SnakeCargoEditActivity extends ActivityBase implements View.OnClickListener  {
	
protected static final String TAG       = "SnakeCargoEditActivity";
	
	/**
	 * Stored data for the start slot num1, loaded in initdata and reloaded on board events 4 and
	 * 6. viewdata, getData and the picture buttons read it, and viewdata shows its values only
	 * when its ID is above zero.
	 */
	protected Coil_info  coil_info;
	
	protected EditText      product_name_edit=null;
	protected EditText      product_price_edit=null;
	protected EditText      product_num_edit=null;
	protected EditText      discount_rate_et=null;
	protected EditText      aisle_num_edit = null;
	protected EditText      aisle_goods_code_edit=null;
	protected EditText      aisle_goods_content_edit=null;
	protected EditText      aisle_state_edit=null;
	protected EditText      aisle_nums_edit=null;
	protected EditText      aisle_num1=null;
	protected EditText      aisle_num2=null;
	protected TextView      aisle_state_btn=null;
	
	protected ImageView     aisle_image=null;
	protected ImageView     details_image=null;
	protected Button        aisle_pics=null;
	protected Button        details_pics=null;
	protected ImageView     aisle_slot_ad=null;
	protected Button        aisle_confirm=null;
	protected Button        aisle_btn_ad=null;
	private TextView      aisle_start_test =null;
	private TextView      aisle_clear_fault =null;
	private TextView      aisle_back =null;
	
	protected EditText      lucky_number=null;
	
	protected OutDialog          m_BusyDialog          = null;
	protected LoadingDialog        m_LoadingDialog       = null;
	
	/**
	 * First slot of the range, read from the "flag" extra in initdata (0 when the extra is
	 * absent); nothing else in this class assigns it.
	 */
	protected int           num1                 = 0;
	/**
	 * Last slot of the range, parsed from aisle_num2 by getData, getEndSlotNo, showdialog and
	 * DialogSelectListener. Empty text sets it to num1; text that isn't digits leaves the value
	 * from the previous parse, which starts at 0.
	 */
	protected int           num2     	     = 0;
	protected int           m_key_num            = 0;
	/**
	 * Acknowledgements counted since the last save: updateDataToDatabase resets it to 0,
	 * VendListener event 52 adds one, and handler message 1 finishes the activity only when its
	 * arg1 still equals this count.
	 */
	protected int           m_iRecevCount        = 0;
	protected int           singleitem           = 0;
	/**
	 * Stays -1 when a save sends none of the price, capacity, stock or goods-code writes;
	 * otherwise it holds the code set by the last of those in modifySlotInfo. successWriteData
	 * uses it to pick a 3 s or 10 s wait, and savaData uses it to decide whether to wait at all.
	 */
	protected int           m_iOEMType           = -1;
	
	protected int           capacity            = 0;
	protected int           extant_quantity     = 0;
	/**
	 * Index into TcnCommonBack.SLOT_STATE_LIST. viewdata maps the stored status 0, 1, 2, 200, 255
	 * to 0..4 and showdialog maps it back; it is also the preselected item of every list that
	 * showdialog opens.
	 */
	protected int           work_state          = 0;
	protected int           zhek                = 0;
	
	/**
	 * Board data type, replaced in initdata by the stored setting. DATA_TYPE[0] locks the price,
	 * stock, capacity and code fields in onCreate and skips the acknowledgement wait in savaData.
	 */
	protected String        m_strDataType       = TcnConstant.DATA_TYPE[0];

	/**
	 * URLs that modifySlotInfo writes; getData fills them from coil_info or from the paths that
	 * the picture activities return in onActivityResult.
	 */
	protected String        img_url;
	protected String        img_url_ad;
	protected String        img_url_details;
	/**
	 * Paths returned by the picture, advert and details activities, shown as previews at once and
	 * copied into the img_url fields on save.
	 */
	protected String        image_path;
	protected String        image_path_ad;
	protected String        details_path;
	/** A new picture, slot advert or details picture was picked (onActivityResult) and is to be saved. */
	protected boolean       isalter = false;
	protected boolean       isalter_ad = false;
	protected boolean       isalter_details = false;
	protected String        product_name;
	protected String        product_code;
	protected String        product_content;
	protected String        price;
	private String        locale;
	protected String        lucky_num;
	
	private RelativeLayout warranty_time_setting_layout;//保质期
	private LinearLayout notify_slot_code_layout;
	private LinearLayout notify_slot_code_sm_layout;
	private LinearLayout discount_rate_layout;//折扣
	private LinearLayout product_num_layout;//库存
	protected LinearLayout lucky_number_layout;
	private TextView warranty_tv;
	private TextView aisle_goods_btn;
	private TextView product_num_edit_add;
	private TextView product_num_edit_remove;
	private TextView aisle_num_edit_remove;
	private TextView aisle_num_edit_add;
	
	private TextView notify_slot_code_tv;
	private TextView  notify_slot_codesm_tv;
	
	private TextView  aisle_name_tv;
	private TextView  snake_sp_tv;
	private TextView  aisle_warranty_time_tv;
	private TextView  aisle_state_edit_tv;
	private TextView  aisle_description_tv;
	private TextView  discount_rate_tv;
	private TextView  aisle_goods_edit_tv;
	private TextView  aisle_num_edit_tv;
	private TextView  aisle_goods_code_tv;
	private TextView  product_num_edit_tv;
	private TextView  product_price_tv;
	private TextView roduct_name_tv;
	protected TextView aisle_pull_back;
	private EditText warranty_time_setting_tv;
	/**
	 * Last values used by the +/- buttons, seeded in viewdata from stored stock and capacity, so a
	 * press on an empty field starts from the stored value.
	 */
	int product_num_edit_i;
	int aisle_num_edit_i;
	
	private Switch instock_sw;
	private Switch discount_sw;
	private Switch warranty_time_sw;
	
	
	/**
	 * The launching intent; the finish paths reuse it as the result intent carrying "vpnum".
	 */
	protected Intent        in                   = null;
	
	protected SelectDialog mCategoryDialog       = null;
	
	protected VendListener  m_vendListener        = new VendListener();
	/**
	 * Set true only by the status button. While true, the OK button of showdialog writes the
	 * chosen status to the board and then clears it.
	 */
	Boolean showDLG=false;
	/**
	 * Message 1 ends the wait for board acknowledgements after a save; successWriteData schedules
	 * it.
	 */
	protected Handler       m_handler         = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
				case 1: //通信延时后发送消息
				{
					// arg1 is the count when the message was scheduled. successWriteData drops any
					// earlier pending message 1 before posting a new one, so the activity finishes
					// only after a full delay with no further acknowledgement.
					if(msg.arg1 == m_iRecevCount) {
						// Clears the OEM config type, then asks the board to resend key or slot
						// data so cached slot values include the writes.
						TcnBoardIF.getInstance().setOEMConfigType(-1);
						if(TcnBoardIF.getInstance().isNeedKeyMap()){
							TcnBoardIF.getInstance().reqKeyInfo();
						}else{
							TcnBoardIF.getInstance().reqSlotNoInfo();
						}
						cancelBusyDialog();
						TcnUtilityUI.getToast(SnakeCargoEditActivity.this,getString(R.string.background_tip_modify_success));
						// The extra is the zero-based group of 12 slots that holds the last edited
						// slot, e.g. num2 25 gives findVpnum 3 and vpnum 2; num2 0 falls back to
						// num1.
						if(num2>0) {
							in.putExtra("vpnum", findVpnum(num2)-1);
						} else {
							in.putExtra("vpnum", findVpnum(num1)-1);
						}
						setResult(101,in);
						finish();
					}
				}
				break;
				default:
				break;
			}
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.background_snake_cargo_edit);
		// Orientation follows the stored setting: the first entry of SCREEN_ORIENTATION means
		// portrait, anything else landscape.
		if (TcnShareUseData.getInstance().getScreenOrientation().equals(
				TcnCommon.SCREEN_ORIENTATION[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		locale = Locale.getDefault().getLanguage();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");

		// Each required view is checked; if one is missing the method logs and returns before
		// initdata and viewdata, so no slot data is loaded.
		if(product_name_edit==null) {
			product_name_edit=(EditText) findViewById(R.id.product_name_edit);
			if(product_name_edit==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_name_edit is null");
				return;
			}
		}
		
		if(product_price_edit==null) {
			product_price_edit=(EditText) findViewById(R.id.product_price_edit);
			if(product_price_edit==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_price_edit is null");
				return;
			}
		}
		
		if(product_num_edit==null) {
			product_num_edit=(EditText) findViewById(R.id.product_num_edit);
			if(product_num_edit==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_num_edit is null");
				return;
			}
		}
		// On focus loss the stock text decides the status text. This happens only for digit text
		// and work_state 0 or 1: below 1 shows entry 1 of SLOT_STATE_LIST, otherwise entry 0.
		product_num_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {            //带有焦点选择监听，当失去焦点时，开始验证输入的值
            public void onFocusChange(View v, boolean hasFocus) {
                if( !hasFocus) {
                	
                	String snake_str = product_num_edit.getText().toString();
    				TcnBoardIF.getInstance().LoggerDebug(TAG, "snake_str--" + snake_str);
    				
    				if (!"".equals(snake_str) && null != snake_str && 
    						TcnBoardIF.getInstance().isDigital(snake_str)) {
    					
    					if(work_state < 2) {
    						int num_snake = Integer.parseInt(snake_str);
	    					// E.g. "0" shows entry 1 and "4" shows entry 0. Only the text changes;
	    					// work_state and the board status are not written here.
	    					if(num_snake < 1) {
	    						aisle_state_edit.setText(TcnCommonBack.SLOT_STATE_LIST[1]);
	    					}else {
	    						aisle_state_edit.setText(TcnCommonBack.SLOT_STATE_LIST[0]);
	    					}
    					}
    				}
                }
            }
        });
		
		if(aisle_num_edit==null) {
			aisle_num_edit=(EditText) findViewById(R.id.aisle_num_edit);
			if(aisle_num_edit==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_num_edit is null");
				return;
			}
		}
		
		warranty_time_setting_tv=(EditText) findViewById(R.id.warranty_time_setting_tv);//保质期
		warranty_tv = (TextView) findViewById(R.id.warranty_tv);
		if(warranty_tv!=null) {
			warranty_tv.setOnClickListener(this);
		}
		aisle_pull_back = (TextView) findViewById(R.id.aisle_pull_back);
		
		aisle_goods_code_edit=(EditText) findViewById(R.id.aisle_goods_code_edit);
		aisle_goods_content_edit=(EditText) findViewById(R.id.aisle_goods_content_edit);
		
		if(aisle_state_edit==null) {
			aisle_state_edit=(EditText) findViewById(R.id.aisle_state_edit);
			if(aisle_state_edit==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_state_edit is null");
				return;
			}
		}
		// Returning false lets the EditText still handle the touch. showDLG is cleared here, so a
		// choice made from this path only changes the text and writes no status.
		aisle_state_edit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showDLG=false;
					showdialog(aisle_state_edit, TcnCommonBack.SLOT_STATE_LIST);
				}
				return false;
			}
		});
		aisle_nums_edit=(EditText) findViewById(R.id.aisle_nums_edit);
		
		if(aisle_num1==null) {
			aisle_num1=(EditText) findViewById(R.id.aisle_num1);
			// The start slot comes from the intent and can't be edited; only the end slot in
			// aisle_num2, which gets focus below, widens the range.
			aisle_num1.setEnabled(false);
		}
		
		aisle_num2=(EditText) findViewById(R.id.aisle_num2);
		aisle_num2.requestFocus();
		
		if(aisle_state_btn==null) {
			aisle_state_btn=(TextView) findViewById(R.id.aisle_state_btn);
			if(aisle_state_btn==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_state_btn is null");
				return;
			}
		}
		aisle_state_btn.setOnClickListener(this);
		
		aisle_goods_btn=(TextView) findViewById(R.id.aisle_goods_btn);
		if(aisle_goods_btn!=null) {
			aisle_goods_btn.setOnClickListener(this);
		}
		
		lucky_number = (EditText) findViewById(R.id.lucky_number);
		lucky_number_layout = (LinearLayout)findViewById(R.id.lucky_number_layout);
		if(lucky_number!=null) {
			Log.d(TAG, "lucky_number");
			// The lucky-number row stays only for shop UI type 10; viewdata fills its hint for
			// that type or when isKouhong() is true.
			if(TcnShareUseData.getInstance().getShopUIType()!=10) {
				if(lucky_number_layout!=null) {
					lucky_number_layout.setVisibility(View.GONE);
				}
			}
		} 
		
		aisle_pics=(Button) findViewById(R.id.aisle_pics);
		if(aisle_pics!=null) {
			aisle_pics.setOnClickListener(this);
		}
		
		if(details_pics==null) {
			details_pics=(Button) findViewById(R.id.details_pics);
			if(details_pics!=null) {
				details_pics.setOnClickListener(this);
			}
		}
		
		aisle_start_test = (TextView) findViewById(R.id.aisle_start_test);
		aisle_start_test.setOnClickListener(this);
		// The vend-test button is made visible only on a user main board that needs a key map.
		if (TcnBoardIF.getInstance().isUserMainBoard()&&TcnBoardIF.getInstance().isNeedKeyMap()) {
			aisle_start_test.setVisibility(View.VISIBLE);
		}
		
		aisle_clear_fault=(TextView) findViewById(R.id.aisle_clear_fault);
		aisle_clear_fault.setOnClickListener(this);
		
		aisle_confirm=(Button) findViewById(R.id.aisle_confirm);
		if(aisle_confirm!=null) { 
			aisle_confirm.setOnClickListener(this);
		}
		
		aisle_back=(TextView) findViewById(R.id.aisle_back);
		if(aisle_back!=null) { 
			aisle_back.setOnClickListener(this);
		}
		product_num_edit_add=(TextView) findViewById(R.id.product_num_edit_add);
		if(product_num_edit_add!=null) { 
			product_num_edit_add.setOnClickListener(this);
		}
		product_num_edit_remove=(TextView) findViewById(R.id.product_num_edit_remove);
		if(product_num_edit_remove!=null) { 
			product_num_edit_remove.setOnClickListener(this);
		}
		
		aisle_num_edit_remove=(TextView) findViewById(R.id.aisle_num_edit_remove);
		if(aisle_num_edit_remove!=null) { 
			aisle_num_edit_remove.setOnClickListener(this);
		}
		
		aisle_num_edit_add=(TextView) findViewById(R.id.aisle_num_edit_add);
		if(aisle_num_edit_add!=null) { 
			aisle_num_edit_add.setOnClickListener(this);
		}
		product_num_layout=(LinearLayout)findViewById(R.id.product_num_layout);
		discount_rate_layout=(LinearLayout)findViewById(R.id.discount_rate_layout);
		
		warranty_time_setting_layout = (RelativeLayout)findViewById(R.id.warranty_time_setting_layout);
		
		notify_slot_code_layout=(LinearLayout)findViewById(R.id.notify_slot_code_layout);
		notify_slot_code_sm_layout=(LinearLayout)findViewById(R.id.notify_slot_code_sm_layout);
		notify_slot_code_tv=(TextView) findViewById(R.id.notify_slot_code_tv);
		notify_slot_codesm_tv=(TextView) findViewById(R.id.notify_slot_codesm_tv);
        
		discount_rate_et=(EditText) findViewById(R.id.discount_rate_et);
        
		if(aisle_image==null) {
			aisle_image=(ImageView)findViewById(R.id.aisle_image);
			if(aisle_image==null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_image is null");
				return;
			}
		}
		
		if(details_image==null) details_image=(ImageView)findViewById(R.id.details_image);

		aisle_slot_ad = (ImageView)findViewById(R.id.aisle_slot_ad);
		aisle_btn_ad=(Button) findViewById(R.id.aisle_btn_ad);
		if(aisle_btn_ad!=null) { 
			aisle_btn_ad.setOnClickListener(this);
		}
		
		// Order matters: initdata sets num1 and coil_info, viewdata displays them, and initSwtch
		// then attaches listeners that react only to later switch changes.
		initdata();
		viewdata();
		initSwtch();
		// With DATA_TYPE[0], price, stock, capacity and goods code can't be edited; name, content,
		// pictures and the other fields stay editable.
		if (TcnConstant.DATA_TYPE[0].equals(m_strDataType)) {

			product_price_edit.setEnabled(false);//商品价格
			product_num_edit.setEnabled(false);//库存
			aisle_num_edit.setEnabled(false);//容量
			aisle_goods_code_edit.setEnabled(false);//货道商品条码
		}else if (TcnConstant.DATA_TYPE[37].equals(m_strDataType)) {
		}
	}
	
	
	@Override
	protected void onResume() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
		// Registering here and unregistering in onPause means board and EventBus events reach this
		// screen only while it is in front.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		TcnBoardIF.getInstance().setOEMConfigType(-1);
		// Makes the picture button clickable again when the screen returns to the front, e.g.
		// after the picture picker closes.
		aisle_pics.setClickable(true);
		EventBus.getDefault().register(this);
		super.onResume();
	}


	@Override
	protected void onPause() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		EventBus.getDefault().unregister(this);
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		product_name_edit=null;
		product_price_edit=null;
		if(product_num_edit!=null){
			product_num_edit.setOnFocusChangeListener(null);
			product_num_edit=null;
		}
		discount_rate_et=null;
		aisle_num_edit=null;
		aisle_goods_code_edit=null;
		aisle_goods_content_edit=null;
		if(aisle_state_edit!=null){
			aisle_state_edit.setOnTouchListener(null);
			aisle_state_edit=null;
		}
		aisle_num1=null;
		aisle_num2=null;
		if(aisle_state_btn!=null){
			aisle_state_btn.setOnClickListener(null);
			aisle_state_btn=null;
		}
		if(aisle_pics!=null){
			aisle_pics.setOnClickListener(null);
			aisle_pics=null;
		}
		if(details_pics!=null){
			details_pics.setOnClickListener(null);
			details_pics=null;
		}
		if(aisle_btn_ad!=null){
			aisle_btn_ad.setOnClickListener(null);
			aisle_btn_ad=null;
		}
		aisle_slot_ad=null;
		if(aisle_start_test!=null){
			aisle_start_test.setOnClickListener(null);
			aisle_start_test=null;
		}
		if(aisle_clear_fault!=null){
			aisle_clear_fault.setOnClickListener(null);
			aisle_clear_fault=null;
		}
		if(aisle_confirm!=null){
			aisle_confirm.setOnClickListener(null);
			aisle_confirm=null;
		}
		if(aisle_back!=null){
			aisle_back.setOnClickListener(null);
			aisle_back=null;
		}
		if(m_handler!=null){
			// Dropping pending message 1 keeps the handler from calling setResult and finish after
			// destroy; successWriteData checks m_handler for null from then on.
			m_handler.removeCallbacksAndMessages(null);
			m_handler=null;
		}
		aisle_image=null;
		details_image=null;
		in=null;
		// Dialogs are dismissed and deInit is called before the references are cleared.
		if(null!=m_BusyDialog) {
			m_BusyDialog.dismiss();
			m_BusyDialog.deInit();
			m_BusyDialog = null;
		}
		
		if(null!=m_LoadingDialog) {
			m_LoadingDialog.dismiss();
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}
		product_name=null;
		img_url=null;
		img_url_ad=null;
		img_url_details=null;
		image_path=null;
		image_path_ad=null;
		product_code=null;
		aisle_pull_back = null;
		product_content=null;
		price=null;
		m_strDataType=null;
		coil_info=null;
			if(mCategoryDialog != null) {
				mCategoryDialog.deInit();
				mCategoryDialog.setButtonListener(null);
				mCategoryDialog = null;
			}
			m_vendListener = null;
		super.onDestroy();
	}

	
	/**
	 * Each switch shows its layout at 0.9 alpha with its fields enabled when on, or at 0.3 alpha
	 * and disabled when off. The stock switch controls both the stock and capacity fields.
	 * Listeners run only on later changes, so the first state comes from onCreate and the layout.
	 */
	public void initSwtch(){
		instock_sw=(Switch) findViewById(R.id.instock_sw);
		if(instock_sw!=null) {
			instock_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if(isChecked){
						product_num_layout.setAlpha(0.9f);
						product_num_edit.setEnabled(true);
						aisle_num_edit.setEnabled(true);
					}else{
						product_num_layout.setAlpha(0.3f);
						product_num_edit.setEnabled(false);
						aisle_num_edit.setEnabled(false);
					}
				}
			});
		}
		
		discount_sw=(Switch) findViewById(R.id.discount_sw);
		if(discount_sw!=null) {
			discount_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if(isChecked){
						discount_rate_layout.setAlpha(0.9f);
						discount_rate_et.setEnabled(true);
					}else{
						discount_rate_layout.setAlpha(0.3f);
						discount_rate_et.setEnabled(false);
					}
				}
			});
		}
		warranty_time_sw=(Switch) findViewById(R.id.warranty_time_sw);
		if(warranty_time_sw!=null) {
			warranty_time_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if(isChecked){
						warranty_time_setting_layout.setAlpha(0.9f);
						warranty_time_setting_tv.setEnabled(true);
						warranty_tv.setEnabled(true);
					}else{
						warranty_time_setting_layout.setAlpha(0.3f);
						warranty_time_setting_tv.setEnabled(false);
						warranty_tv.setEnabled(false);
					}
				}
			});
		}
	}
	
	/**
	 * Reads the slot from the "flag" extra (0 when absent) and loads its Coil_info and the stored
	 * data type; coil_info is null when TcnBoardIF has no entry for that number.
	 */
	protected void initdata() {
		in = getIntent();
		num1=in.getIntExtra("flag", 0);
		coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
		
		// Only for slots that TcnBoardIF reports as key numbers is the slot's key number kept in
		// m_key_num.
		if(null != coil_info && TcnBoardIF.getInstance().isKeyNumber(coil_info.getCoil_id()))
		{
			if(null != coil_info) {
				m_key_num = coil_info.getKeyNum();
			}
			
			List<?> sameSlotkeyList = TcnBoardIF.getInstance().getSameSlotKeyList(coil_info.getCoil_id());
			String s_skey = "";
			if(null != sameSlotkeyList) {
				for(int i=0;i<sameSlotkeyList.size();i++)
				{
					if(i==0) s_skey += sameSlotkeyList.get(i);
					else {
						s_skey += " "+sameSlotkeyList.get(i);
					}
				}
			}
		}
	}
	
	/**
	 * Stored values go into hints, not text, so each field starts empty and modifySlotInfo skips
	 * any field the user leaves untouched.
	 */
	protected void viewdata() {
		// For the Russian locale, RuSetSize enlarges the labels before the values are shown.
		if("ru".equals(locale)) RuSetSize();
		aisle_num1.setText(String.valueOf(num1));
		
		if(coil_info.getID() > 0)
		{
			if(null != product_name_edit) {
				product_name_edit.setHint(coil_info.getPar_name());
			}
		
			extant_quantity=coil_info.getExtant_quantity();//库存
			if(null != product_num_edit) {
				product_num_edit.setHint(String.valueOf(extant_quantity));
			}
			product_num_edit_i = extant_quantity;
			
			capacity=coil_info.getCapacity();
			if(null != aisle_num_edit) {
				aisle_num_edit.setHint(String.valueOf(capacity));
			}
			aisle_num_edit_i = capacity;
			
			zhek = coil_info.getDiscountRate();//折扣
			if(null != discount_rate_et) {
				discount_rate_et.setHint(String.valueOf(zhek));
				TcnBoardIF.getInstance().LoggerDebug(TAG, "zhek--"+zhek);
			}
			
			if(null != aisle_goods_content_edit) {
				aisle_goods_content_edit.setHint(String.valueOf(coil_info.getContent()));
			}
			
			product_code = coil_info.getGoodsCode();//商品条码
			if(null != aisle_goods_code_edit) {
				aisle_goods_code_edit.setHint(product_code);
			}
			
			// Any other stored status leaves work_state at 0 and sets no status hint.
			int state=coil_info.getSlotStatus();
			if(0==state){
				work_state = 0;
				if(null != aisle_state_edit) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			}else if(1==state){
				work_state = 1;
				if(null != aisle_state_edit) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			}else if(2==state){
				work_state = 2;
				if(null != aisle_state_edit) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			}else if(200==state){
				work_state = 3;
				if(null != aisle_state_edit) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			}else if(255==state){
				work_state = 4;
				if(null != aisle_state_edit) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			}

			// The stored expiry is in seconds and is multiplied by 1000 for Date; it is shown as
			// text, not a hint, in the "yyyy-MM-dd HH:mm" pattern that modifySlotInfo parses.
			// Formatting errors are ignored.
			long isactive_day = 0;
			isactive_day = coil_info.getExpireTimeStamp();
			if(coil_info.getExpireTimeStamp()>0) {
				try {
					Date d = new Date();
					 d.setTime(isactive_day*1000);
					 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
					String dateStr = sdf.format(d);
					if(warranty_time_setting_tv!=null) { 
						Log.d(TAG, "dateStr-="+dateStr);
						warranty_time_setting_tv.setText(dateStr);
					}
				} catch (Exception e) {
				}
			}
		
			Log.d(TAG, "coil_info.getWork_status-="+coil_info.getWork_status());
			// A non-zero work status shows the two notice rows, with the code in the first.
			if(coil_info.getWork_status()!=0)
			{
				notify_slot_code_layout.setVisibility(View.VISIBLE);
				notify_slot_code_sm_layout.setVisibility(View.VISIBLE);
				int notify_slot_code = coil_info.getWork_status();
				notify_slot_code_tv.setText(String.valueOf(notify_slot_code));
			}
			
			product_price_edit.setHint(coil_info.getPar_price());
			
			if(TcnShareUseData.getInstance().getShopUIType()==10 || TcnBoardIF.getInstance().isKouhong()) {
				Log.d(TAG, "param1=" + coil_info.getOtherParam1());
				if(null != lucky_number) {
					lucky_number.setHint(coil_info.getOtherParam1());
				}
			}
			
			

		 	// With no main picture URL, the main and advert views show the empty image; the
		 	// details picture is still loaded from its URL.
		 	if("".equals(coil_info.getImg_url()) || null==coil_info.getImg_url()) {
		 		Log.d(TAG, "IF imgurl=" + coil_info.getImg_url()+",IF detauil="+coil_info.getGoods_details_url());
		 		aisle_image.setImageDrawable(getResources().getDrawable(R.mipmap.empty));
		 		TcnBoardIF.getInstance().displayImage(coil_info.getGoods_details_url(), details_image, R.mipmap.empty);
		 		if(null != aisle_slot_ad) {
		 			aisle_slot_ad.setImageDrawable(getResources().getDrawable(R.mipmap.empty));
		 		}
		 	} else {
		 		Log.d(TAG, "imgurl=" + coil_info.getImg_url()+",detauil="+coil_info.getGoods_details_url());
		 		TcnBoardIF.getInstance().displayImage(coil_info.getImg_url(), aisle_image, R.mipmap.empty);
		 		TcnBoardIF.getInstance().displayImage(coil_info.getAdUrl(), aisle_slot_ad, R.mipmap.empty);
		 		TcnBoardIF.getInstance().displayImage(coil_info.getGoods_details_url(), details_image, R.mipmap.empty);
		 	}
			
			aisle_nums_edit.setHint(coil_info.getType());
		}
		
	}
	
	/**
	 * Sends one write request per filled field for slots num1..num2, but only when num2 ≥ num1;
	 * empty fields send nothing. Only price, capacity, stock and goods code set m_iOEMType, and
	 * the last one sent wins, e.g. price plus stock leaves 72.
	 */
	protected void modifySlotInfo() {
		m_iOEMType = -1;
		
		if(num2>=num1)
		{
			// The price comes from the field that getData sets, not from the edit text, so a price
			// that getData rejected is not sent here.
			if (null != price && !"".equals(price) ) {
				TcnBoardIF.getInstance().reqWriteSlotPrice(num1, num2, price);
				m_iOEMType = 74;
			}
			
			String str_numbs=aisle_num_edit.getText().toString();//容量
			if(null != str_numbs && !"".equals(str_numbs) ) {
				// Capacity, stock and discount are sent only when the trimmed text is all digits;
				// other text is skipped without a message.
				if (TcnBoardIF.getInstance().isDigital(str_numbs.trim()) ) {
					capacity = Integer.valueOf(str_numbs.trim());
					
					TcnBoardIF.getInstance().reqWriteSlotCapacity(num1, num2, capacity);
					m_iOEMType = 71;
				}
			}
			
			String strQuantity=product_num_edit.getText().toString();//输入框数量
			TcnBoardIF.getInstance().LoggerDebug(TAG, "strQuantity--" + strQuantity);
			if(null != strQuantity && !"".equals(strQuantity) ) {
				if (TcnBoardIF.getInstance().isDigital(strQuantity.trim()) ) {
					extant_quantity = Integer.valueOf(strQuantity.trim());
					
					TcnBoardIF.getInstance().reqWriteSlotStock(num1, num2, extant_quantity);
					m_iOEMType = 72;
				}
			}
			
			String strZhekou=discount_rate_et.getText().toString();//折扣
			if(null != strZhekou && !"".equals(strZhekou) ) {
				if (TcnBoardIF.getInstance().isDigital(strZhekou.trim()) ) {
					zhek = Integer.valueOf(strZhekou.trim());
					TcnBoardIF.getInstance().LoggerDebug(TAG, "-----num1--- : " + num1 + "num2---: " + num2+"---zhek---:"+zhek );
					TcnBoardIF.getInstance().reqWriteSlotZhek(num1, num2, zhek);
				}
			}
			
			
			// The type text is filled by the category list in showdialog; an empty text leaves the
			// stored type unchanged.
			String atype=aisle_nums_edit.getText().toString();
			if(!"".equals(atype)&& null!=atype){
				TcnBoardIF.getInstance().reqModifyType(num1, num2, atype);
			}
			
			//货道商品条码
			String strGoodsCode=aisle_goods_code_edit.getText().toString();
			if(null != strGoodsCode && !"".equals(strGoodsCode) ) {
				product_code = strGoodsCode.trim();
				TcnBoardIF.getInstance().reqWriteSlotGoodsCode(num1, num2, product_code);
				m_iOEMType = 94;
			}
			
			
			// product_name is overwritten with the raw text even when empty, but a name is sent
			// only when the text is non-empty.
			String strPar_name=product_name_edit.getText().toString();//商品名称
			product_name = strPar_name;
			if(null != strPar_name && !"".equals(strPar_name) ) {
				TcnBoardIF.getInstance().reqUpdateSlotName(num1, num2, product_name);
			}
			
			if(lucky_number!=null) {
				lucky_num = lucky_number.getText().toString();
			}
			if (null != lucky_num && !"".equals(lucky_num) ) {
				Log.d(TAG, "Lucky_number, lucky_num="+lucky_num);
				TcnBoardIF.getInstance().reqUpdateParam1(num1, num2, lucky_num);
			}
			
			// The expiry text is parsed back to Unix seconds with the same pattern viewdata and
			// selectTime use. It is sent as an int only when it is positive and differs from the
			// stored timestamp; a parse error skips it without a message.
			String goodsPeriod = warranty_time_setting_tv.getText().toString().trim();
			TcnBoardIF.getInstance().LoggerDebug(TAG, "----goodsPeriod--: " + goodsPeriod);
			if(!TextUtils.isEmpty(goodsPeriod) ) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					long periodTime = sdf.parse(goodsPeriod).getTime() / 1000;
					TcnBoardIF.getInstance().LoggerDebug(TAG, "periodTime:" + periodTime);

					if(periodTime != coil_info.getExpireTimeStamp() && periodTime > 0) {
					TcnBoardIF.getInstance().LoggerDebug(TAG, "-----num1--- num2---: " + num1 + "num2---: " + num2);
					TcnBoardIF.getInstance().reqUpdateSlotExpireTime(num1, num2, (int) periodTime);
					}
				} catch (Exception e) {

				}
			}
			
			
			String content = aisle_goods_content_edit.getText().toString();
			product_content=content;
			if(null!=content && !"".equals(content) ) {
				TcnBoardIF.getInstance().reqUpdateSlotIntroduce(num1, num2, product_content);
			}
			
			// Pictures are written only when a picker returned a result in onActivityResult;
			// getData has already copied the returned paths into these URLs.
			if(isalter) {
				TcnBoardIF.getInstance().reqUpdateSlotImageUrl(num1, num2, img_url);
			}
			if(isalter_ad) {
				TcnBoardIF.getInstance().reqUpdateSlotAdvertUrl(num1, num2, img_url_ad);
			}
			if(isalter_details) {
				TcnBoardIF.getInstance().reqUpdateSlotDetailsUrl(num1, num2, img_url_details);
			}
		}
		
		//完成后重新查询下以刷新缓存的变量值
		TcnBoardIF.getInstance().queryAliveCoil();
	}
	
	protected void updateDataToDatabase() {
		// The count is reset before any write, so only acknowledgements from this save keep the
		// wait going.
		m_iRecevCount = 0;
		modifySlotInfo();
	}
	
	
	/**
	 * Reads the default display's metrics and returns the width in pixels when isWidth is true,
	 * otherwise the height.
	 */
	protected int getScreen(boolean isWidth) {
		int width;
		int hight;
		DisplayMetrics dmMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
		width = dmMetrics.widthPixels;
		hight = dmMetrics.heightPixels;

		if (isWidth)
			return width;
		else
			return hight;
	}
	
	/**
	 * Creates the busy dialog on first use and reuses it after that; this form clears the slot
	 * number and shows only the title.
	 */
	protected void showBusyDialog(String strTitle) {
		if (null == m_BusyDialog) {
			m_BusyDialog = new OutDialog(this, "", strTitle);
		}

		m_BusyDialog.setNumber("");
		m_BusyDialog.setTitle(strTitle);
		m_BusyDialog.show();
	}

	/**
	 * Same reuse, with a slot number and a display time; the vend-test events use 25 while testing
	 * and 3 for the result.
	 */
	protected void showBusyDialog(int iNum, int iShowTime, String strTitle) {
		if (null == m_BusyDialog) {
			m_BusyDialog = new OutDialog(this, String.valueOf(iNum), strTitle);
		}

		m_BusyDialog.setNumber(String.valueOf(iNum));
		m_BusyDialog.setShowTime(iShowTime);
		m_BusyDialog.setTitle(strTitle);
		m_BusyDialog.show();
	}
	
	
	protected void cancelBusyDialog() {
		if (null != m_BusyDialog) {
			m_BusyDialog.cancel();
		}
	}
	
	/**
	 * Replaces the busy dialog with a 60-unit loading dialog. Its title is slotName when slotName
	 * is non-empty and slotNo ≥ 1, otherwise the generic receive-goods text.
	 */
	private void takeAwayGoodsMenu(int slotNo,String slotName) {
		// 显示出货提示取货
		if (m_BusyDialog != null) {
			m_BusyDialog.cancel();
		}

		if (null == slotName || slotName.length() < 1 || slotNo < 1) {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(
						this,
						getString(R.string.background_notify_shipment_success),
						getString(R.string.background_notify_receive_goods));
			} else {
				m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
				m_LoadingDialog.setTitle(getString(R.string.background_notify_receive_goods));
			}

		} else {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(
						this,
						getString(R.string.background_notify_shipment_success),
						slotName);
			} else {
				m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
				m_LoadingDialog.setTitle(slotName);
			}
		}

		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();

	}
	
	/**
	 * Unlike getData, an end number below num1 is not rejected: after a toast it becomes num1,
	 * e.g. num1 5 with text 3 tests slot 5 only.
	 */
	protected int getEndSlotNo() {
		String str_num2 = aisle_num2.getText().toString();
		if (!"".equals(str_num2) && null != str_num2) {
			if (TcnBoardIF.getInstance().isDigital(str_num2.trim()) ) {
				num2 = Integer.parseInt(str_num2.trim());
			}

			if (num2 >= num1) {

			} else {
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_aisle_enter));
				aisle_num2.requestFocus();
				num2 = num1;
			}

		} else {
			num2 = num1;
		}
		return num2;
	}
	
	/**
	 * Returns false only when a parsed end slot is below num1, and then leaves every other field
	 * unchanged. Otherwise it copies the name, price and picture paths into the fields that
	 * modifySlotInfo sends.
	 */
	protected boolean getData() {
		String str_num2 = aisle_num2.getText().toString();
		if (!"".equals(str_num2) && null != str_num2) {
			if (TcnBoardIF.getInstance().isDigital(str_num2.trim()) ) {
				num2 = Integer.parseInt(str_num2.trim());
			}
			if (num2 >= num1) {

			} else {
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_aisle_enter));
				aisle_num2.requestFocus();
				return false;
			}

		} else {
			num2 = num1;
		}

		// An empty name falls back to the stored name; modifySlotInfo reads the edit text again
		// itself.
		String str_pname = product_name_edit.getText().toString();
		if (!"".equals(str_pname) && null != str_pname) {
			product_name = product_name_edit.getText().toString();
		} else {
			product_name = coil_info.getPar_name();
		}

		// The price must be all digits or a decimal number. Otherwise, or when the DATA_TYPE[37]
		// check fails, the price keeps its earlier value and no price is written.
		String strPrice = product_price_edit.getText().toString();
		if (null != strPrice && !"".equals(strPrice)) {
			if (TcnBoardIF.getInstance().isDigital(strPrice.trim()) || 
					TcnBoardIF.getInstance().isContainDeciPoint(strPrice.trim())) {
				if (TcnConstant.DATA_TYPE[37].equals(m_strDataType) ) {// 校验价格
					
					BigDecimal bd1= 	new BigDecimal(strPrice.trim());
					BigDecimal bd2= 	new BigDecimal(String.valueOf(100));//转为分
					// Yuan become cents and must be a multiple of 5. E.g. "1.5" gives 150 and is
					// accepted, while "1.23" gives 123, shows a toast and still lets getData
					// return true. intValue drops any fraction, e.g. "1.234" gives 123.
					int AmountCent =  bd1.multiply(bd2).intValue();
					if((AmountCent %5)==0) {
						price = strPrice.trim();
					} else {
						TcnUtilityUI.getToast(SnakeCargoEditActivity.this, "请输入0.5的倍数,最小只支持0.5元。");
					}
								
				} else {			
					price = strPrice.trim();				
				} 
			} 
		}

		// The stored main picture URL is used by default and replaced by the newly picked path
		// when isalter is set.
		if (coil_info.getID() > 0) {
			img_url = coil_info.getImg_url();
		}

		if (isalter) {
			img_url = image_path;
		}
		if (isalter_ad) {
			img_url_ad = image_path_ad;
		}
		
		if (isalter_details) {
			img_url_details = details_path;
		}

		return true;
	}

	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.aisle_state_btn) {//货道修改页 state按钮 
			// Coming from the button, the dialog's OK writes the status to the board; a touch on
			// the status field clears showDLG instead.
			showDLG=true;
			showdialog(aisle_state_edit, TcnCommonBack.SLOT_STATE_LIST);
		}else if(v.getId()==R.id.aisle_pics) {//保存货道图片 
			initImg();
		}else if(v.getId()==R.id.aisle_btn_ad) {
			
			// The advert picker opens only when the advert folder path exists; request code 101 is
			// handled in onActivityResult.
			String mPath = TcnBoardIF.getInstance().getAdvertPath();
			if (mPath == null) {
				TcnUtilityUI.getToast(SnakeCargoEditActivity.this, getString(R.string.background_tip_folder_unchecked));
			} else {
				File file1 = new File(mPath);
				if (!file1.exists()) {
					// 文件路径不存在
					TcnUtilityUI.getToast(SnakeCargoEditActivity.this,
							getString(R.string.background_tip_folder_unchecked));
				} else {
					Intent intent = new Intent(SnakeCargoEditActivity.this, AisleSlotAd.class);
					if (coil_info.getID() > 0) {
						intent.putExtra("pathAd", coil_info.getAdUrl());
					}
					startActivityForResult(intent, 101);
				}

			}	

		}else if(v.getId()==R.id.details_pics) {
			// Details picker with request code 188; it returns early when no details path is set.
			String mPath = TcnBoardIF.getInstance().gettDetauilsPath();
			if (mPath == null) {
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
				return;
			}

			File file = new File(mPath);
			TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
			if (!file.exists()) {
				// 文件路径不存在
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
			} else {
				Intent intent = new Intent(SnakeCargoEditActivity.this, DetailsPics.class);
				if (coil_info.getID() > 0) {
					intent.putExtra("details", coil_info.getGoods_details_url());
				}

				startActivityForResult(intent, 188);
			}
		}else if (v.getId()==R.id.aisle_start_test) {//点击出货测试按钮 
			// The local num2 hides the field, but getEndSlotNo sets the field as well; the board
			// then runs a vend test over num1..num2.
			int num2 = getEndSlotNo();
			
			TcnBoardIF.getInstance().reqWriteDataShipTest(num1,num2);
		}else if (v.getId()==R.id.aisle_clear_fault) {
			// getData validates the range before clearing faults; it also sets the name, price and
			// picture fields, though nothing is sent for them here.
			if (!getData()) {
				return;
			}

			TcnBoardIF.getInstance().reqClearSlotFaults(num1,num2);

		}else if(v.getId()==R.id.aisle_confirm) {//保存
			savaData();
		}else if(v.getId()==R.id.aisle_back) {
			// Made unclickable so a second tap can't run finish again while the activity closes.
			aisle_back.setClickable(false);
			finish();
		}else if (v.getId()==R.id.product_num_edit_add) {
			// An empty field starts from the last stored or stepped value, e.g. stock 5 with an
			// empty field shows 6; typed text is parsed first.
			if (!product_num_edit.getText().toString().equals("")) {
				product_num_edit_i = Integer.parseInt(product_num_edit.getText().toString());
				TcnBoardIF.getInstance().LoggerDebug(TAG, "product_num_edit_iA--" + product_num_edit_i);
			}
			product_num_edit_i += 1;
			product_num_edit.setText(String.valueOf(product_num_edit_i));

		}else if (v.getId()==R.id.product_num_edit_remove) {
			if (!product_num_edit.getText().toString().equals("")) {
				product_num_edit_i = Integer.parseInt(product_num_edit.getText().toString());
				TcnBoardIF.getInstance().LoggerDebug(TAG, "product_num_edit_iB--" + product_num_edit_i);
			}
			product_num_edit_i -= 1;
			product_num_edit.setText(String.valueOf(product_num_edit_i));

		}else if (v.getId()==R.id.aisle_num_edit_add) {
			if (!aisle_num_edit.getText().toString().equals("")) {
				aisle_num_edit_i = Integer.parseInt(aisle_num_edit.getText().toString());
				TcnBoardIF.getInstance().LoggerDebug(TAG, "aisle_num_edit_i--" + aisle_num_edit_i);
			}
			aisle_num_edit_i += 1;
			aisle_num_edit.setText(String.valueOf(aisle_num_edit_i));

		}else if (v.getId()==R.id.aisle_num_edit_remove) {
			if (!aisle_num_edit.getText().toString().equals("")) {
				aisle_num_edit_i = Integer.parseInt(aisle_num_edit.getText().toString());
				TcnBoardIF.getInstance().LoggerDebug(TAG, "aisle_num_edit_i--" + aisle_num_edit_i);
			}
			aisle_num_edit_i -= 1;
			aisle_num_edit.setText(String.valueOf(aisle_num_edit_i));

		}else if (v.getId()==R.id.aisle_goods_btn) {//货道修改页 基础信息
			// Opens the type list. Its preselected item is work_state, and with showDLG false its
			// OK only sets aisle_nums_edit, which modifySlotInfo sends on save.
			showdialog(aisle_nums_edit, TcnCommonBack.AILSE_NUMBS);
		}else if (v.getId()==R.id.warranty_tv) {//保质期
			selectTime();
		}
	}

	/**
	 * Opens the goods-picture picker with request code 100 only when the image folder exists; the
	 * stored URL is passed so the picker can show it.
	 */
	protected void initImg() {

		String mPath = TcnBoardIF.getInstance().getImageGoodsPath();
		if (mPath == null) {
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
			return;
		}

		File file = new File(mPath);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
		if (!file.exists()) {
			// 文件路径不存在
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
		} else {
			Intent intent = new Intent(SnakeCargoEditActivity.this, AislePics.class);
			if (coil_info.getID() > 0) {
				intent.putExtra("path", coil_info.getImg_url());
			}

			startActivityForResult(intent, 100);
		}
	}

	/**
	 * Guards against double taps, validates with getData, then locks the confirm button until this
	 * save ends or is turned back. updateDataToDatabase sends the writes before deciding how to
	 * finish.
	 */
	protected void savaData() {
		if (TcnUtilityUI.isFastClick()) {
			return;
		}

			TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onClick() 点击了确认按钮，保存货道信息--------");
			if (!getData()) {
				return;
			}

			aisle_confirm.setClickable(false);
			
			updateDataToDatabase();

			// Data types other than DATA_TYPE[1] and DATA_TYPE[44] don't wait for
			// acknowledgements: the activity reports success and finishes right after sending.
			String strCtrlBoard = TcnShareUseData.getInstance().getTcnDataType();
			if (!strCtrlBoard.equals(TcnConstant.DATA_TYPE[1])
					&& !strCtrlBoard.equals(TcnConstant.DATA_TYPE[44])) {
				
				cancelBusyDialog();
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_modify_success));
				
				if(num2>0) {
					in.putExtra("vpnum", findVpnum(num2)-1);
				} else {
					in.putExtra("vpnum", findVpnum(num1)-1);
				}
				setResult(101,in);
				finish();
				return;
			}

			// Boards that batch-modify always wait, but only with the door closed; with the door
			// open the button is unlocked and a toast asks to close it, and the writes already
			// sent stay sent.
			if (TcnBoardIF.getInstance().isVersionBatchModify()) {
				if(TcnBoardIF.getInstance().isDoorOpen()) {
					cancelBusyDialog();
					aisle_confirm.setClickable(true);
					TcnUtilityUI.getToast(this, getString(R.string.background_tip_close_door));
				} else {
					showBusyDialog(getString(R.string.background_saving));
					successWriteData();
				}
				return;
			}

			// Other boards wait only when a price, capacity, stock or code write was sent and the
			// type isn't DATA_TYPE[0]; otherwise they refresh and finish at once.
			if (-1 != m_iOEMType && !TcnConstant.DATA_TYPE[0].equals(m_strDataType)) {
				// 需先关门，再等待写入结果
				if(TcnBoardIF.getInstance().isDoorOpen()) {
					cancelBusyDialog();
					aisle_confirm.setClickable(true);
					TcnUtilityUI.getToast(this,getString( R.string.background_tip_close_door));
				} else {
					showBusyDialog(getString(R.string.background_saving));
					successWriteData();
				}				
			} else {
				TcnBoardIF.getInstance().queryAliveCoil();//修改完成后通知刷新
				
				cancelBusyDialog();
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_modify_success));
				
				if(num2>0) {
					in.putExtra("vpnum", findVpnum(num2)-1);
				} else {
					in.putExtra("vpnum", findVpnum(num1)-1);
				}
				setResult(101,in);
				finish();
				
			}
	}
	
	/**
	 * Posts message 1 with the current acknowledgement count after dropping any pending one. The
	 * delay is 3 s when m_iOEMType is -1 and 10 s otherwise, e.g. 10 s after a price write; each
	 * later acknowledgement calls this again and restarts the delay.
	 */
	protected void successWriteData() {
		if (null != m_handler) {
			Message msg = m_handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = m_iRecevCount;
			m_handler.removeMessages(1);
			if (-1 == m_iOEMType) {
				m_handler.sendMessageDelayed(msg, 3 * 1000);
			} else {
				m_handler.sendMessageDelayed(msg, 10 * 1000);
			}
		}
	}
	
	/**
	 * Rounds up coil / 12: 24 gives 2, 25 gives 3, 0 gives 0; callers subtract 1.
	 */
	protected int findVpnum(int coil) {
		int yu = coil % 12;
		int vpnum = coil / 12;
		if (yu != 0) {
			vpnum = vpnum + 1;
		}
		return vpnum;
	}
	
	/**
	 * The checked item starts at work_state. Tapping an item of the status list updates
	 * work_state right away, even if the dialog is then cancelled.
	 */
	protected void showdialog(final EditText v, final String[] str) {
		// A one-element array, because the anonymous listeners can't assign a local variable; it
		// holds the item tapped last.
		final int[] choice = {work_state};
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.background_please_choose));
		alert.setSingleChoiceItems(str, work_state,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choice[0] = which;
						// Only the status list changes work_state; the identity check compares the
						// array reference, so other lists leave it alone.
						if (str == TcnCommonBack.SLOT_STATE_LIST) work_state = which;
					}
				});
		alert.setPositiveButton(getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The end slot is read again at OK time, because the user may have changed
						// aisle_num2 while the dialog was open.
						String str_num2 = aisle_num2.getText().toString();// 货道结束编号
						if (!"".equals(str_num2) && null != str_num2) {
							if (TcnBoardIF.getInstance().isDigital(str_num2.trim()) ) {
								num2 = Integer.parseInt(str_num2.trim());
								TcnBoardIF.getInstance().LoggerDebug(TAG, "num2B: " + num2);
								
							}

						} else {
							num2 = num1;
							TcnBoardIF.getInstance().LoggerDebug(TAG, "num2A: " + num2);
						}
						if(showDLG) {
							// 选项序号转换为货道状态值
							int slotStatus;
							if (0 == work_state) {
								slotStatus = 0;
							} else if (1 == work_state) {
								slotStatus = 1;
							} else if (2 == work_state) {
								slotStatus = 2;
							} else if (3 == work_state) {
								slotStatus = 200;
							} else if (4 == work_state) {
								slotStatus = 255;
							} else {
								slotStatus = 0;
							}
							TcnBoardIF.getInstance().reqWriteSlotStatus(num1, num2, slotStatus);
							showDLG=false;
						}
						
						// The chosen text is shown in every case; for the type list it is what
						// modifySlotInfo sends on save.
						v.setText(str[choice[0]]);
					}
				});
		alert.setNegativeButton(getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert.show();
	}
	
	/**
	 * Takes the paths returned by the three pickers, shows them as previews and sets the flags
	 * that make the next save write them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/* 如果是直接回退的，便不会有返回值，因此需要做出判断跳过以下代码段，以防止使用null对象而导致的应用程序异常关闭 */
		super.onActivityResult(requestCode, resultCode, data);

		TcnBoardIF.getInstance().LoggerDebug(TAG,
				"-----onActivityResult() requestCode: " + requestCode
				+ " resultCode: "
				+ resultCode);
		// A picker closed with back returns no intent, so nothing changes.
		if (null == data) {
			return;
		}

		// Codes 100, 101 and 188 match initImg, the advert button and the details button, with
		// extras "pic", "slotAd" and "detailspic".
		if(100==requestCode) {
			isalter = true;
			image_path = data.getStringExtra("pic");
			TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + image_path);
			
			TcnBoardIF.getInstance().displayImage(image_path, aisle_image, R.mipmap.empty);
		}else if(101==requestCode) {
			isalter_ad = true;
			image_path_ad = data.getStringExtra("slotAd");
			TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() 1 extra: " + image_path_ad);

			TcnBoardIF.getInstance().displayImage(image_path_ad, aisle_slot_ad, R.mipmap.empty);
		} else if (188 == requestCode) {
			isalter_details = true;
			details_path = data.getStringExtra("detailspic");
			TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() detailspic: " + details_path);
			TcnBoardIF.getInstance().displayImage(details_path, details_image, R.mipmap.empty);
		}
		
	}
	
	
	
	/**
	 * Preselects item 1 when the slot's stored type is "1", otherwise item 0; it returns without a
	 * dialog when the slot can't be found or its id is below 1. OK writes type "" for item 0 or
	 * "1" for item 1 over num1..num2.
	 */
	protected void showPayChoujiang(final EditText v, final String[] str) {
		int type = 0;
		Coil_info cInfo = TcnBoardIF.getInstance().getCoilInfo(coil_info.getCoil_id());
		if(cInfo!=null && cInfo.getCoil_id()>=1) {
			if( String.valueOf(1).equals(cInfo.getType()) ) {
				type = 1;
			}
		} else {
			return;
		}
		// Reset before each dialog so pressing OK without a tap uses item 0, not the last choice.
		singleitem = 0;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.background_please_choose));
		alert.setSingleChoiceItems(str, type, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						singleitem = which;
					}
				});
		alert.setPositiveButton(getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (0 == singleitem) {//0代表无抽奖
							TcnBoardIF.getInstance().reqModifyType(num1, num2, "");
						} else if (1 == singleitem) {// 1代表有抽奖
							TcnBoardIF.getInstance().reqModifyType(num1, num2, String.valueOf(1));
						}
						v.setText(str[singleitem]);
					}
				});
		alert.setNegativeButton(getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert.show();
		
	}
	
	/**
	 * Fills the expiry field from a date and time picker; the field is sent only on the next save.
	 */
	private void selectTime() {
		final TimePickerDialog timePickerDialog = new TimePickerDialog(this);
		timePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
			@Override
			public void positiveListener() {
				if (timePickerDialog == null) {
					return;
				}
				
				String month;
				String day;
				String hour;
				String minute;
				int Month = timePickerDialog.getMonth();
				int Day = timePickerDialog.getDay();
				int Hour = timePickerDialog.getHour();
				int Minute = timePickerDialog.getMinute();
				
				// Each part is padded to two digits, e.g. month 3 becomes "03" and minute 7
				// becomes "07".
				if(Month<10) {
					month = "0" +Month;
				} else {
					month = Month+"";
				}
				if(Day<10) {
					day = "0" +Day;
				} else {
					day = Day+"";
				}
				if(Hour<10) {
					hour= "0" +Hour;
				} else {
					hour= Hour+"";
				}
				if(Minute<10) {
					minute= "0" +Minute;
				} else {
					minute= Minute+"";
				}
				String year =timePickerDialog.getYear()+"";
				// Builds "yyyy-MM-dd HH:mm", the pattern that modifySlotInfo parses; the picked
				// value isn't checked against the current time.
				String date = year + "-" + month + "-" + day + " " + hour + ":" + minute;
				warranty_time_setting_tv.setText(date);
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, "date");
			}

			@Override
			public void negativeListener() {

			}
		});
	}
	
	/**
	 * Receives board events while registered between onResume and onPause; events 52, 4, 6, 158,
	 * 338, 380 and 190 are handled and the rest are ignored.
	 */
	protected class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			int iEventID = -10;
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			iEventID = cEventInfo.m_iEventID;
			switch (iEventID) {
			case 52: { // COMMAND_CONFIG_OK
				// 指令操作成功，包括设置
				TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener COMMAND_CONFIG_OK cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + "  m_iRecevCount: " +m_iRecevCount);
				
				// Parameter 96 is ignored and 73 only shows a success toast without touching the
				// count. Any other acknowledgement adds to m_iRecevCount and restarts the finish
				// delay.
				if(96==cEventInfo.m_lParam1) {
				} else {
					if(73 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(SnakeCargoEditActivity.this,getString( R.string.background_tip_modify_success));
					}
					else {
						m_iRecevCount++;
						successWriteData();
					}
				}
				
				break;
			}
			
			
			case 4:
			case 6: {
				// Reloads the slot and, when a category dialog is open, updates its list and
				// selects the slot's current type.
				coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener coil_info.getType(): " + coil_info.getType());
				List<String> catList = TcnBoardIF.getInstance().getAliveType();
				if(mCategoryDialog != null) {
					mCategoryDialog.notifydatachanged(catList,catList.indexOf(coil_info.getType()));
				}
				
				break;
			}

			case 158: {
				// 异常响应
				if (cEventInfo.m_lParam1 < 1000) {
					TcnUtilityUI.getToast(SnakeCargoEditActivity.this, getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
							+ " " + getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				} else {
					TcnUtilityUI.getToast(SnakeCargoEditActivity.this, getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1
							+ " " + getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				}

				break;
			}
				
			case 338: { // CMD_TEST_SLOT
				TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
				// Parameter 3 gives the test stage: 1 shows the testing dialog for 25, 3 shows a
				// message plus a 3-unit failure dialog, 2 shows a 3-unit success dialog, and any
				// other value closes the dialog.
				if (cEventInfo.m_lParam3 == 1) { // 出货测试开始
					showBusyDialog(
							cEventInfo.m_lParam1,
							25,
							getString(R.string.background_drive_slot_testing));
				} else if (cEventInfo.m_lParam3 == 3) { // 出货失败
					// The board's own text in parameter 4 is preferred; without it the slot number
					// and code are shown.
					if(!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
						TcnUtilityUI.getToast(SnakeCargoEditActivity.this, cEventInfo.m_lParam4);
					} else {
						TcnUtilityUI.getToast(SnakeCargoEditActivity.this,
								getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1
								+ " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
					}
					
					showBusyDialog(
							cEventInfo.m_lParam1,
							3,
							getString(R.string.background_notify_shipment_fail));
				} else if (cEventInfo.m_lParam3 == 2) { // 出货成功
					showBusyDialog(
							cEventInfo.m_lParam1,
							3,
							getString(R.string.background_notify_shipment_success));
				} else {
					cancelBusyDialog();
				}
				return;
			}
			
			case 380: { // CMD_QUERY_STATUS_LIFTER
				// 升降机或取物开被查询的状态
				
				if (cEventInfo.m_lParam1 == 3) { // 出货完等待取货
					takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
				} else {
					if (cEventInfo.m_lParam1 == 1) {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_QUERY_STATUS_LIFTER STATUS_FREE");
						// 光电空闲状态
						if(null != m_LoadingDialog) {
							m_LoadingDialog.dismiss();
						}
					}
				}
		
				break;
			}
			
			// Shows the board's text in parameter 4 at the test toast size.
			case 190: {
				TcnUtilityUI.getToast(SnakeCargoEditActivity.this, cEventInfo.m_lParam4,
						TcnBoardIF.getInstance().getToastTestSize());
			}
				
			default: {
				break;
			}
			}
		}
	}
	
	/**
	 * Handles the category dialog: select and modify both write itemData as the type of slots
	 * num1..num2 after reading the end slot again, and delete removes that type from the board's
	 * list.
	 */
	protected class DialogSelectListener implements SelectDialog.ButtonListener {
		@Override
		public void onClick(View v, int buttonId, String itemData) {
			TcnBoardIF.getInstance().LoggerDebug(TAG, "DialogSelectListener buttonId: " + buttonId + " itemData: " + itemData
					+ " num1: " + num1);
			String str_num2;
			
			if (buttonId==1) {//select
				
				str_num2 = aisle_num2.getText().toString();// 货道结束编号
				if (!"".equals(str_num2) && null != str_num2) {
					if (TcnBoardIF.getInstance().isDigital(str_num2.trim())) {
						num2 = Integer.parseInt(str_num2.trim());
					}
				} else {
					num2 = num1;
				}
				TcnBoardIF.getInstance().reqModifyType(num1, num2, itemData);
		

			} else if (buttonId==2) {//delete
				{
					TcnBoardIF.getInstance().reqDeleteType(itemData);
				}
				
			}else if (buttonId==3) {//modify
				//修改属性
				str_num2 = aisle_num2.getText().toString();
				if (!"".equals(str_num2) && null != str_num2) {
					if (TcnBoardIF.getInstance().isDigital(str_num2.trim())) {
						num2 = Integer.parseInt(str_num2.trim());
					}
				} else {
					num2 = num1;
				}
				
				TcnBoardIF.getInstance().reqModifyType(num1, num2, itemData);

			} 
			
		}
	}
	
	
	/**
	 * Sets the listed labels and the picture button to text size 20 for the Russian locale; labels
	 * missing from the layout are skipped.
	 */
	public void RuSetSize() {
		if(null != aisle_pics) {
			aisle_pics.setTextSize(20);
		}
		aisle_name_tv = (TextView) findViewById(R.id.aisle_name_tv);
		if(null != aisle_name_tv) {
			aisle_name_tv.setTextSize(20);
		}
		
		snake_sp_tv=(TextView) findViewById(R.id.snake_sp_tv);
		if(null != snake_sp_tv) {
			snake_sp_tv.setTextSize(20);
		}
		aisle_warranty_time_tv=(TextView) findViewById(R.id.aisle_warranty_time_tv);
		if(null != aisle_warranty_time_tv) {
			aisle_warranty_time_tv.setTextSize(20);
		}
		aisle_state_edit_tv=(TextView) findViewById(R.id.aisle_state_edit_tv);
		if(null != aisle_state_edit_tv) {
			aisle_state_edit_tv.setTextSize(20);
		}
		aisle_description_tv=(TextView) findViewById(R.id.aisle_description_tv);
		if(null != aisle_description_tv) {
			aisle_description_tv.setTextSize(20);
		}
		discount_rate_tv=(TextView) findViewById(R.id.discount_rate_tv);
		if(null != discount_rate_tv) {
			discount_rate_tv.setTextSize(20);
		}
		aisle_goods_edit_tv=(TextView) findViewById(R.id.aisle_goods_edit_tv);
		if(null != aisle_goods_edit_tv) {
			aisle_goods_edit_tv.setTextSize(20);
		}
		aisle_goods_code_tv=(TextView) findViewById(R.id.aisle_goods_code_tv);
		if(null != aisle_goods_code_tv) {
			aisle_goods_code_tv.setTextSize(20);
		}
		aisle_num_edit_tv=(TextView) findViewById(R.id.aisle_num_edit_tv);
		if(null != aisle_num_edit_tv) {
			aisle_num_edit_tv.setTextSize(20);
		}
		product_num_edit_tv=(TextView) findViewById(R.id.product_num_edit_tv);
		if(null != product_num_edit_tv) {
			product_num_edit_tv.setTextSize(20);
		}
		product_price_tv=(TextView) findViewById(R.id.product_price_tv);
		if(null != product_price_tv) {
			product_price_tv.setTextSize(20);
		}
		roduct_name_tv=(TextView) findViewById(R.id.roduct_name_tv);
		if(null != roduct_name_tv) {
			roduct_name_tv.setTextSize(20);
		}
	}
	/**
	 * EventBus calls this on the main thread, so it can show dialogs and toasts directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageFromDrive event) {
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + event.getMsgType() + " getIntData1: " + event.getIntData1());
		
		//获取错误代码转支持多国的语言
		TcnBoardIF.getInstance().getErrCodeMessageSpring(false, event.getIntData3());
		
		// Type 16 reports vend-test progress in data 1 with the same stages as VendListener event
		// 338: data 2 is the slot number and data 3 the code shown on failure.
		if (event.getMsgType() == 16) {	
			if (event.getIntData1() == 1) { // 出货测试开始
				showBusyDialog(
						event.getIntData2(),
						25,
						getString(R.string.background_drive_slot_testing));
			} else if (event.getIntData1() == 3) { // 出货失败
				TcnUtilityUI.getToast(SnakeCargoEditActivity.this,
						getString(R.string.background_notify_slot_fault) + event.getIntData2()+" "
						+ getString(R.string.background_notify_slot_code) + event.getIntData3() );
				showBusyDialog(
						event.getIntData2(),
						3,
						getString(R.string.background_notify_shipment_fail));
				
				
			} else if (event.getIntData1() == 2) { // 出货成功
				showBusyDialog(
						event.getIntData2(),
						3,
						getString(R.string.background_notify_shipment_success));
			} 
			else{
				cancelBusyDialog();
			}
			
		}
		
	}
	
}
