/*
 * Edits the settings of one liquid-dispensing slot, or of a range that starts at it. The start
 * slot number arrives as the "flag" extra; the end slot comes from aisle_num2 and is parsed again
 * by each action that writes to the board. onCreate binds the views, then initdata loads the
 * slot's Coil_info and viewdata shows its stored values as hints. The two liquids' stock, capacity
 * and YWJ counts are read from the otherParam2 JSON. On confirm, savaData runs getData to validate
 * input, then modifySlotInfo sends one board request per filled-in field. The screen then either
 * finishes at once or waits for board acknowledgements through VendListener, m_iRecevCount and a
 * delayed handler message before it returns result 101. The vend listener and the EventBus
 * subscription are active only between onResume and onPause.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiquidAisleManage extends ActivityBase implements View.OnClickListener {

	protected static final int EXPIRATION_TIME = 21;

	protected static final String TAG = "LiquidAisleManage";

	/**
	 * product_num_edit and product_num_edit_02 hold the stock of liquid 1 and liquid 2.
	 * aisle_num_edit and aisle_num_edit_02 hold their capacity, and the two "_next" edits hold
	 * their YWJ counts. aisle_num1 shows the start slot and aisle_num2 takes the end slot.
	 */
	protected EditText product_name_edit, aisle_state_edit, product_price_edit, aisle_num2, aisle_num1, product_num_edit,
			aisle_num_edit_02, product_num_edit_02, aisle_num_edit_01_next, aisle_num_edit_02_next;

	protected TextView product_num_edit_tv = null;

	protected Button aisle_state_btn, aisle_pics, details_pics, aisle_start_test, aisle_clear_fault, aisle_confirm,
			aisle_back, aisle_btn_ad;

	protected EditText aisle_num_edit, aisle_goods_code_edit, aisle_goods_content_edit, aisle_goods_capacity_edit,
			aisle_goods_spec_edit;

	protected LinearLayout type_name_layout, aisle_goods_spec_layout, aisle_goods_capacity_layout, aisle_slot_ad_layout;

	protected OutDialog m_BusyDialog = null;

	protected LoadingDialog m_LoadingDialog = null;

	protected AlertDialog alertDialog;

	/**
	 * num1 is the start slot taken from the intent. num2 is the end slot; it is re-parsed from
	 * aisle_num2 by getData, getEndSlotNo and each dialog, and falls back to num1 when the field
	 * is empty or out of range.
	 */
	protected int num1 = 0, num2 = 0;

	protected int m_key_num = 0;

	/**
	 * Counts the configuration acknowledgements received since the last save. Each delayed handler
	 * message carries the count that was current when it was posted, so only the newest message
	 * can finish the screen.
	 */
	protected int m_iRecevCount = 0;

	protected int singleitem = 0;

	/**
	 * -1 means no acknowledged field was written. modifySlotInfo sets it to 74, 72, 71 or 94 in
	 * field order, so the last written field decides the value. It selects the 3 s or 10 s wait,
	 * and whether savaData waits at all.
	 */
	protected int m_iOEMType = -1;

	protected String product_name, image_path, image_path_ad, details_path, price, img_url, img_url_ad, img_url_details;
	protected String product_code, product_spec, product_capacity, product_content;
    protected String take_water_time;
    protected String take_water_period;
    protected String age_proving;
    //加热杯口信息
    private View heatModelSelect, heat_model_params_view;
    private Button aisle_heat_model_btn;
    private EditText aisle_heta_model_edit,
            heat_time_edit_1, heat_time_edit_2, heat_time_edit_3,
            heat_wind_edit_1, heat_wind_edit_2, heat_wind_edit_3;
	protected String heat_other_params;
    /**
     * Index into TcnCommonBack.HEAT_MODEL_LIST chosen in showDialogHeatModel. Index 1 makes the
     * heat-parameter block visible.
     */
    protected int heat_model = 0;       //加热杯口模式

	/**
	 * Index into TcnCommonBack.SLOT_STATE_LIST. Indexes 0 to 4 stand for slot status codes 0, 1,
	 * 2, 200 and 255; viewdata converts codes to indexes and showdialog converts them back.
	 */
	protected int work_state = 0;

	protected String capacity = "";

	protected String extant_quantity = "";

	protected Coil_info coil_info;

	protected ImageView aisle_image, details_image, aisle_slot_ad;

	protected TextView aisle_slot_price;

	private Button aisle_expiration_btn;

	private EditText aisle_expiration_time_et;

	private LinearLayout aisle_expiration_time_layout;

	/**
	 * True when otherParam1 holds a nonzero "slotModel". getSlotLockGson turns it back into JSON.
	 */
	private boolean isTempLockSlot;

	List<String> mTypeList;

	protected Intent in;

	protected String m_strDataType = TcnConstant.DATA_TYPE[0];

	/**
	 * Set by onActivityResult when a main, advert or details picture was picked. getData copies
	 * the picked paths only when the matching flag is set, and modifySlotInfo sends a URL update
	 * only for flagged pictures.
	 */
	protected boolean isalter = false, isalter_ad = false, isalter_details = false;

	/**
	 * Never changed in the code here; while false, key events go through the normal Activity
	 * dispatch.
	 */
	boolean isUsbKey = false;

    /**
     * The six liquid counts below are loaded from otherParam2 in viewdata and overwritten by any
     * numeric edits in modifySlotInfo. saveLiquidInfo writes them back under the same key names.
     */
    private int Liquid01Quantity = 0; //液体1A周库存
    private int Liquid01Capacity = 0; //液体1A周总数
    private int Liquid01YWJ = 0; //液体1A周预未取
    private int Liquid02Quantity = 0; //液体1B周库存
    private int Liquid02Capacity = 0; //液体1B周总数
    private int Liquid02YWJ = 0; //液体1B周预未取

    /**
     * Shared buffer for saveLiquidInfo. viewdata clears it each time it loads the slot.
     */
    HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
    private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is requested before setUi inflates the layout, so the layout is built for
		// the orientation stored in the shared settings.
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The content view must exist before any findViewById below. Subclasses can swap the
		// layout by overriding setUi.
		setUi();

		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");

		// The expiry widgets are bound only when getFeiBiaoVeriosn() returns 21. Otherwise
		// aisle_expiration_time_et and aisle_expiration_btn stay null, and the null checks further
		// down skip their listeners and the expiry hint in viewdata.
		aisle_expiration_time_layout = (LinearLayout) findViewById(R.id.aisle_expiration_time_layout);
		if (aisle_expiration_time_layout != null) {
			if (TcnShareUseData.getInstance().getFeiBiaoVeriosn() == 21) {
				aisle_expiration_time_layout.setVisibility(View.VISIBLE);
				findViewById(R.id.aisle_expiration_switch_layout).setVisibility(View.VISIBLE);
				aisle_expiration_time_et = (EditText) findViewById(R.id.aisle_expiration_time_et);
				aisle_expiration_btn = (Button) findViewById(R.id.aisle_expiration_btn);
			}
		}

		aisle_slot_price = (TextView) findViewById(R.id.aisle_slot_price);

		// Each required view is looked up only while its field is still null. A missing view is
		// logged and onCreate returns early, so initdata and viewdata never run and the screen
		// stays empty.
		if (product_name_edit == null) {
			product_name_edit = (EditText) findViewById(R.id.product_name_edit);
			if (product_name_edit == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_name_edit is null");
				return;
			}
		}

		if (product_price_edit == null) {
			product_price_edit = (EditText) findViewById(R.id.product_price_edit);
			if (product_price_edit == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_price_edit is null");
				return;
			}
		}

		product_num_edit_tv = (TextView) findViewById(R.id.product_num_edit_tv);
		if (product_num_edit == null) {
			product_num_edit = (EditText) findViewById(R.id.product_num_edit);
			if (product_num_edit == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() product_num_edit is null");
				return;
			}
		}

        // Unlike the other required views, a missing second stock field ends onCreate without a
        // log entry.
        if (product_num_edit_02 == null) {
            product_num_edit_02 = (EditText) findViewById(R.id.product_num_edit_02);
            if (product_num_edit_02 == null) {
                return;
            }
        }
		// When the stock field loses focus holding digits, the state text follows the stock while
		// work_state is 0 or 1. For example "0" shows SLOT_STATE_LIST[1] and "5" shows
		// SLOT_STATE_LIST[0]. This changes only the text; no status request is sent. States 2 and
		// above are left alone.
		product_num_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String num = product_num_edit.getText().toString();
					if (!("".equals(num)) && num != null) {
						if (TcnBoardIF.getInstance().isDigital(num)) {
							if (work_state < 2) {
								if (Integer.parseInt(num) < 1) {
									aisle_state_edit.setText(TcnCommonBack.SLOT_STATE_LIST[1]);
								} else {
									aisle_state_edit.setText(TcnCommonBack.SLOT_STATE_LIST[0]);
								}
							}
						}
					}
				}
			}
		});

		if (aisle_num_edit == null) {
			aisle_num_edit = (EditText) findViewById(R.id.aisle_num_edit);
			if (aisle_num_edit == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_num_edit is null");
				return;
			}
		}
		// These three edits are not null-checked; viewdata calls setHint on them, so the layout
		// must contain them.
		aisle_num_edit_02 = (EditText)findViewById(R.id.aisle_num_edit_02);
		aisle_num_edit_01_next = (EditText)findViewById(R.id.aisle_num_edit_01_next);
		aisle_num_edit_02_next = (EditText)findViewById(R.id.aisle_num_edit_02_next);

		aisle_goods_code_edit = (EditText) findViewById(R.id.aisle_goods_code_edit);
		// For version 11 the goods code field accepts free text instead of the input type set in
		// the layout.
		if(TcnShareUseData.getInstance().getFeiBiaoVeriosn()==11){
			aisle_goods_code_edit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		aisle_goods_spec_edit = (EditText) findViewById(R.id.aisle_goods_spec_edit);
		aisle_goods_capacity_edit = (EditText) findViewById(R.id.aisle_goods_capacity_edit);
		aisle_goods_content_edit = (EditText) findViewById(R.id.aisle_goods_content_edit);
		if (aisle_state_edit == null) {
			aisle_state_edit = (EditText) findViewById(R.id.aisle_state_edit);
			if (aisle_state_edit == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_state_edit is null");
				return;
			}
		}

		// Opens the state chooser on the first touch. Returning false lets the edit handle the
		// touch as usual.
		aisle_state_edit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showdialog(aisle_state_edit, TcnCommonBack.SLOT_STATE_LIST);
				}
				return false;
			}
		});

		// Only bound when the expiry layout was enabled above; touching the field opens the
		// date-time picker.
		if (aisle_expiration_time_et != null) {
			aisle_expiration_time_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						selectTime();
					}
					return false;
				}
			});
		}

		if (aisle_expiration_btn != null) {
			aisle_expiration_btn.setOnClickListener(this);
		}
		// The start slot comes from the intent and cannot be edited. Focus goes to the end-slot
		// field instead.
		if (aisle_num1 == null) {
			aisle_num1 = (EditText) findViewById(R.id.aisle_num1);
			aisle_num1.setEnabled(false);
		}
		aisle_num2 = (EditText) findViewById(R.id.aisle_num2);
		aisle_num2.requestFocus();

		if (aisle_state_btn == null) {
			aisle_state_btn = (Button) findViewById(R.id.aisle_state_btn);
			if (aisle_state_btn == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_state_btn is null");
				return;
			}
		}
		aisle_state_btn.setOnClickListener(this);
		if (aisle_pics == null) {
			aisle_pics = (Button) findViewById(R.id.aisle_pics);
			if (aisle_pics == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_pics is null");
				return;
			}
		}
		aisle_pics.setOnClickListener(this);
		if (details_pics == null) {
			details_pics = (Button) findViewById(R.id.details_pics);
			if (details_pics != null) {
				details_pics.setOnClickListener(this);
			}
		}
		aisle_start_test = (Button) findViewById(R.id.aisle_start_test);
		aisle_start_test.setOnClickListener(this);
		// The test button is hidden, though still laid out, when the user main board uses a key
		// map.
		if (TcnBoardIF.getInstance().isUserMainBoard() && TcnBoardIF.getInstance().isNeedKeyMap()) {
			aisle_start_test.setVisibility(View.INVISIBLE);
		}

		aisle_clear_fault = (Button) findViewById(R.id.aisle_clear_fault);
		aisle_clear_fault.setOnClickListener(this);

		// Shrinks the test and clear-fault button text for Russian on screen types 5, 7, 8 and 9,
		// and for Hebrew ("iw") on every screen type.
		if (aisle_start_test != null) {
			if ("ru".equals(TcnBoardIF.getInstance().getLocale())) {
				if (5 == TcnBoardIF.getInstance().getScreenType()) {
					aisle_start_test.setTextSize(14);
					aisle_clear_fault.setTextSize(14);
				} else if (7 == TcnBoardIF.getInstance().getScreenType()
						|| 8 == TcnBoardIF.getInstance().getScreenType()
						|| 9 == TcnBoardIF.getInstance().getScreenType()) {
					aisle_start_test.setTextSize(16);
					aisle_clear_fault.setTextSize(16);
				}
			}
			if ("iw".equals(TcnBoardIF.getInstance().getLocale())) {
				aisle_start_test.setTextSize(14);
				aisle_clear_fault.setTextSize(14);
			}
		}
		
		if (aisle_confirm == null) {
			aisle_confirm = (Button) findViewById(R.id.aisle_confirm);
			if (aisle_confirm == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_confirm is null");
				return;
			}
		}
		aisle_confirm.setOnClickListener(this);
		if (aisle_back == null) {
			aisle_back = (Button) findViewById(R.id.aisle_back);
			if (aisle_back == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_back is null");
				return;
			}
		}
		aisle_back.setOnClickListener(this);
		if (aisle_image == null) {
			aisle_image = (ImageView) findViewById(R.id.aisle_image);
			if (aisle_image == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() aisle_image is null");
				return;
			}
		}
		if (details_image == null) {
			details_image = (ImageView) findViewById(R.id.details_image);
		}

		type_name_layout = (LinearLayout) findViewById(R.id.type_name_layout);
		aisle_goods_spec_layout = (LinearLayout) findViewById(R.id.aisle_goods_spec_layout);
		aisle_goods_capacity_layout = (LinearLayout) findViewById(R.id.aisle_goods_capacity_layout);
        aisle_slot_ad_layout = (LinearLayout) findViewById(R.id.aisle_slot_ad_layout);
        aisle_slot_ad = (ImageView) findViewById(R.id.aisle_slot_ad);
		aisle_btn_ad = (Button) findViewById(R.id.aisle_btn_ad);

        heatModelSelect = findViewById(R.id.heatModelSelect);
		aisle_heat_model_btn = (Button) findViewById(R.id.aisle_heat_model_btn);
        aisle_heta_model_edit = (EditText) findViewById(R.id.aisle_heta_model_edit);
        heat_model_params_view = findViewById(R.id.heat_model_params_view);
        heat_time_edit_1 = (EditText) findViewById(R.id.heat_time_edit_1);
        heat_time_edit_2 = (EditText) findViewById(R.id.heat_time_edit_2);
        heat_time_edit_3 = (EditText) findViewById(R.id.heat_time_edit_3);
        heat_wind_edit_1 = (EditText) findViewById(R.id.heat_wind_edit_1);
        heat_wind_edit_2 = (EditText) findViewById(R.id.heat_wind_edit_2);
        heat_wind_edit_3 = (EditText) findViewById(R.id.heat_wind_edit_3);

		if (aisle_btn_ad != null) {
			aisle_btn_ad.setOnClickListener(this);
		}
		if (aisle_heat_model_btn != null) {
			aisle_heat_model_btn.setOnClickListener(this);
		}
		
		// initdata must come first: viewdata reads the coil_info and num1 that initdata sets.
		initdata();
		viewdata();

		// For DATA_TYPE[0] the price, stock, capacity and goods code edits are disabled. They stay
		// empty, so getData and modifySlotInfo skip them.
		if (TcnConstant.DATA_TYPE[0].equals(m_strDataType)) {
			product_price_edit.setEnabled(false);
			product_num_edit.setEnabled(false);
			aisle_num_edit.setEnabled(false);
			aisle_goods_code_edit.setEnabled(false);
		} else if (TcnConstant.DATA_TYPE[37].equals(m_strDataType)) {
		}
	}

	/**
	 * 如果有饮料机其它参数。
	 *
	 * @param json
	 */
	private void parsJson(String json) {
		// Runs only for DATA_TYPE[52], and fills the heat-model chooser and the three heat
		// time/wind pairs from otherParam1. An empty string returns before anything is logged.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		if(!TcnConstant.DATA_TYPE[52].equals(m_strDataType)){
		    return;
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "json otherParam1: "+json);

		// A key missing from the JSON leaves its default, so the edits show "-1" for that time or
		// wind value and the mode falls back to HEAT_MODEL_LIST[0].
		int shipMode = 0, heatTime1 = -1,
                wind1 = -1, heatTime2 = -1,
                wind2 = -1, heatTime3 = -1,
                wind3 = -1;
		JsonObject jsonObject = null;
		// Malformed JSON, or JSON that is not an object, throws and is swallowed. jsonObject then
		// stays null and every field shows its default.
		try {
			JsonParser jsonParser = new JsonParser();
			jsonObject = jsonParser.parse(json).getAsJsonObject();
		} catch (Exception ex) {

		}

		if (jsonObject != null) {
			if (jsonObject.has("shipMode")) {
				shipMode = jsonObject.get("shipMode").getAsInt();
			}

			if (jsonObject.has("heatTime1")) {
				heatTime1 = jsonObject.get("heatTime1").getAsInt();
			}

			if (jsonObject.has("wind1")) {
				wind1 = jsonObject.get("wind1").getAsInt();
			}

			if (jsonObject.has("heatTime2")) {
				heatTime2 = jsonObject.get("heatTime2").getAsInt();
			}

			if (jsonObject.has("wind2")) {
				wind2 = jsonObject.get("wind2").getAsInt();
			}

			if (jsonObject.has("heatTime3")) {
				heatTime3 = jsonObject.get("heatTime3").getAsInt();
			}

			if (jsonObject.has("wind3")) {
				wind3 = jsonObject.get("wind3").getAsInt();
			}
		}

		// Any nonzero shipMode selects HEAT_MODEL_LIST[1] and shows the parameter block. The
		// heat_model field is not updated here, so the chooser dialog still opens with its own
		// current index.
		if (shipMode == 0) {
            if (aisle_heta_model_edit != null) {
                aisle_heta_model_edit.setText(TcnCommonBack.HEAT_MODEL_LIST[0]);
            }

            if (heat_model_params_view != null) {
                heat_model_params_view.setVisibility(View.GONE);
            }
        } else {
            if (aisle_heta_model_edit != null) {
                aisle_heta_model_edit.setText(TcnCommonBack.HEAT_MODEL_LIST[1]);
            }
            if (heat_model_params_view != null) {
                heat_model_params_view.setVisibility(View.VISIBLE);
            }
        }

		if (heat_time_edit_1 != null) {
			heat_time_edit_1.setText(String.valueOf(heatTime1));
		}

		if (heat_time_edit_2 != null) {
			heat_time_edit_2.setText(String.valueOf(heatTime2));
		}

		if (heat_time_edit_3 != null) {
			heat_time_edit_3.setText(String.valueOf(heatTime3));
		}

		if (heat_wind_edit_1 != null) {
			heat_wind_edit_1.setText(String.valueOf(wind1));
		}

		if (heat_wind_edit_2 != null) {
			heat_wind_edit_2.setText(String.valueOf(wind2));
		}

		if (heat_wind_edit_3 != null) {
			heat_wind_edit_3.setText(String.valueOf(wind3));
		}
	}

	/**
	 * Subclasses override this to use another layout. The view ids looked up in onCreate must
	 * still exist in it.
	 */
	protected void setUi() {
		setContentView(R.layout.background_liquid_asilemanage);
	}

	@Override
	protected void onResume() {

		// The listener is registered here and removed in onPause, so board events reach this
		// screen only while it is in the foreground.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");

		// 注册 事件监听类。
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		// 修改类型。
		TcnBoardIF.getInstance().setOEMConfigType(-1);

		aisle_pics.setClickable(true);

		// On the SCREEN_INCH[1] setting the slot advert picture block is hidden.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (aisle_slot_ad_layout!=null) {
				aisle_slot_ad_layout.setVisibility(View.GONE);
			}
		}

		// Paired with the unregister call in onPause. Registering twice without a pause in between
		// would make EventBus throw.
		EventBus.getDefault().register(this);
		// Shows the in-app help entry for the slot editing screen.
		AppHelper.showAppHelper(LiquidAisleManage.this,"http://h5help.example/#/help/Mach?t="+TcnUtility.setMIdTypes()+"&m=货道编辑");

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

		// Listeners are detached before the views are released, and dialogs are dismissed and
		// de-initialised so no window outlives the activity.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

		product_name_edit = null;
		product_price_edit = null;

		if (product_num_edit != null) {
			product_num_edit.setOnFocusChangeListener(null);
		}
		product_num_edit = null;

		product_num_edit_tv = null;

		aisle_num_edit = null;
		aisle_goods_code_edit = null;
		aisle_goods_content_edit = null;
		aisle_goods_capacity_edit = null;
		aisle_goods_spec_edit = null;

		if (aisle_state_edit != null) {
			aisle_state_edit.setOnTouchListener(null);
		}
		aisle_state_edit = null;

		aisle_num1 = null;

		aisle_num2 = null;

		if (aisle_state_btn != null) {
			aisle_state_btn.setOnClickListener(null);
		}
		aisle_state_btn = null;

        if (aisle_heat_model_btn != null) {
            aisle_heat_model_btn.setOnClickListener(null);
        }
        aisle_heat_model_btn = null;

		if (aisle_pics != null) {
			aisle_pics.setOnClickListener(null);
		}
		aisle_pics = null;

		if (details_pics != null) {
			details_pics.setOnClickListener(null);
		}
		details_pics = null;

		if (aisle_btn_ad != null) {
			aisle_btn_ad.setOnClickListener(null);
		}
		aisle_btn_ad = null;

        aisle_slot_ad = null;
        aisle_slot_ad_layout = null;

		if (aisle_start_test != null) {
			aisle_start_test.setOnClickListener(null);
		}
		aisle_start_test = null;

		if (aisle_clear_fault != null) {
			aisle_clear_fault.setOnClickListener(null);
		}
		aisle_clear_fault = null;

		if (aisle_confirm != null) {
			aisle_confirm.setOnClickListener(null);
		}
		aisle_confirm = null;

		if (aisle_back != null) {
			aisle_back.setOnClickListener(null);
		}
		aisle_back = null;

		// Dropping pending messages stops a delayed "finish" from running after destruction. With
		// m_handler null, successWriteData also does nothing.
		if (m_handler != null) {
			m_handler.removeCallbacksAndMessages(null);
		}
		m_handler = null;

		aisle_image = null;

		details_image = null;

		aisle_slot_price = null;

		in = null;

		if (m_BusyDialog != null) {
			m_BusyDialog.dismiss();
			m_BusyDialog.deInit();
			m_BusyDialog = null;
		}

		if (m_LoadingDialog != null) {
			m_LoadingDialog.dismiss();
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}

		product_name = null;
		img_url = null;
		img_url_ad = null;
		img_url_details = null;
		image_path = null;
		image_path_ad = null;
		product_code = null;
		product_spec = null;
		product_capacity = null;
		product_content = null;
		price = null;
		m_strDataType = null;
		coil_info = null;
        type_name_layout = null;
        aisle_goods_spec_layout = null;
        aisle_goods_capacity_layout = null;

		// Both listener objects were already unregistered in onPause; nulling them just releases
		// the references.
		m_ButtonClickListener = null;
		m_vendListener = null;

		super.onDestroy();
	}

	/**
	 * The slot number comes from the "flag" extra and defaults to 0 when it is missing.
	 * getCoilInfo can return null, in which case nothing else here runs and viewdata returns at
	 * once.
	 */
	protected void initdata() {
		in = getIntent();
		num1 = in.getIntExtra("flag", 0);

		coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);

		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

		if (coil_info != null) {
			// otherParam1 holds heat settings for DATA_TYPE[52] and the temporary-lock flag for
			// every other data type.
			if (TcnConstant.DATA_TYPE[52].equals(m_strDataType)) {
				parsJson(coil_info.getOtherParam1());
			}else {
				parsJsonTempSlotLock(coil_info.getOtherParam1());
			}
			//Except for the slot number parsing, the others are the key number parsing.
			if (TcnBoardIF.getInstance().isKeyNumber(coil_info.getCoil_id())) {

				if (coil_info != null) {
					m_key_num = coil_info.getKeyNum();
				}
				List sameSlotKeyList = TcnBoardIF.getInstance().getSameSlotKeyList(coil_info.getCoil_id());
				String keys = "";

				if (sameSlotKeyList != null) {
					for (int i = 0; i < sameSlotKeyList.size(); i++) {
						if (i == 0) {
							keys += sameSlotKeyList.get(i);
						} else {
							keys += " " + sameSlotKeyList.get(i);
						}
					}
				}

				aisle_slot_price.setText(getString(R.string.background_product_price) + "(" + getString(R.string.background_aisle_key_no) + ":"
						+ keys + ")");
			}
		}
	}

	private void parsJsonTempSlotLock(String json) {
		// Any nonzero "slotModel" marks the slot as temporarily locked. A missing key, an
		// unparsable string or any exception while parsing leaves it unlocked.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "json otherParam1: " + json);

		int slotModel = 0;
		JsonObject jsonObject = null;
		try {
			JsonParser jsonParser = new JsonParser();
			jsonObject = jsonParser.parse(json).getAsJsonObject();
		} catch (Exception ex) {

		}

		if (jsonObject != null) {
			if (jsonObject.has("slotModel")) {
				slotModel = jsonObject.get("slotModel").getAsInt();
			}
		}

		if (slotModel == 0) {
			isTempLockSlot = false;
		} else {
			isTempLockSlot = true;
		}
	}

    /**
     * Serialises all six liquid counts as one JSON object and stores it as otherParam2 for every
     * slot from num1 to num2. It then zeroes the saved liquid runtime values through resetState.
     */
    private void saveLiquidInfo() {
        hashMap.put("Liquid01Quantity", Liquid01Quantity);
        hashMap.put("Liquid01Capacity", Liquid01Capacity);
        hashMap.put("Liquid01YWJ", Liquid01YWJ);
        hashMap.put("Liquid02Quantity", Liquid02Quantity);
        hashMap.put("Liquid02Capacity", Liquid02Capacity);
        hashMap.put("Liquid02YWJ", Liquid02YWJ);
        String liquidInfo = gson.toJson(hashMap);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "保存售液机相关库存信息 " + liquidInfo);
        TcnBoardIF.getInstance().reqUpdateOtherParm2(num1, num2, liquidInfo);
        resetState();
    }

    private void resetState() {
        // Sets keys 1 to 6 and 11 to 16 of LIQUID_SAVE_DATA_KEY to "0" in the shared settings,
        // each time the counts are saved.
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[1], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[2], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[3], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[4], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[5], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[6], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[11], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[12], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[13], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[14], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[15], "0");
        TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIQUID_SAVE_DATA_KEY[16], "0");
    }

	protected void viewdata() {

		// Clearing the map first keeps values from an earlier load out of the next save.
		hashMap.clear();

		if (coil_info == null) {
			return;
		}

        // Missing keys read as 0 through optInt. Malformed JSON is only printed, and the counts
        // keep their earlier values, which are 0 on first load.
        String otherParam2 = coil_info.getOtherParam2();
        if (!TextUtils.isEmpty(otherParam2)) {
            try {
                JSONObject object = new JSONObject(otherParam2);
                Liquid01Quantity = object.optInt("Liquid01Quantity", 0);
                Liquid01Capacity = object.optInt("Liquid01Capacity", 0);
                Liquid01YWJ = object.optInt("Liquid01YWJ", 0);
                Liquid02Quantity = object.optInt("Liquid02Quantity", 0);
                Liquid02Capacity = object.optInt("Liquid02Capacity", 0);
                Liquid02YWJ = object.optInt("Liquid02YWJ", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All stored values below go into hints, not text. An untouched field therefore stays
        // empty and modifySlotInfo skips it.
        aisle_num1.setText(String.valueOf(num1));

		// An ID of 0 or less means no stored record, so every hint stays at its layout default.
		if (coil_info.getID() > 0) {
			product_name_edit.setHint(coil_info.getPar_name());
			extant_quantity = String.valueOf(coil_info.getColumn());
			product_num_edit.setHint(String.valueOf(Liquid01Quantity));
            product_num_edit_02.setHint(String.valueOf(Liquid02Quantity));
            aisle_num_edit.setHint(String.valueOf(Liquid01Capacity));
            aisle_num_edit_02.setHint(String.valueOf(Liquid02Capacity));
            aisle_num_edit_01_next.setHint(String.valueOf(Liquid01YWJ));
            aisle_num_edit_02_next.setHint(String.valueOf(Liquid02YWJ));
			aisle_goods_spec_edit.setHint(String.valueOf(coil_info.getGoodsSpec()));
			aisle_goods_capacity_edit.setHint(String.valueOf(coil_info.getGoodsCapacity()));
			aisle_goods_content_edit.setHint(String.valueOf(coil_info.getContent()));
			product_code = coil_info.getGoodsCode();
			aisle_goods_code_edit.setHint(product_code);
			final int slotStatus = coil_info.getSlotStatus();

			if (aisle_expiration_time_et != null) {
				// The stored expiry is in seconds, so it is multiplied by 1000 for Date and shown
				// as "yyyy-MM-dd HH:mm". Zero or a negative value shows the "select expiry time"
				// prompt instead.
				final long expireTimeStamp = coil_info.getExpireTimeStamp();
				TcnBoardIF.getInstance().LoggerDebug(TAG, "过期时间 ---》 " + expireTimeStamp);
				if (coil_info.getExpireTimeStamp() > 0) {
					try {
						Date date = new Date();
						date.setTime(expireTimeStamp * 1000);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						String format = sdf.format(date);
						aisle_expiration_time_et.setHint(format);
					} catch (Exception ex) {
						ex.printStackTrace();
						aisle_expiration_time_et.setHint(getResources().getString(R.string.background_slot_expiration_time_select));
					}
				} else {
					aisle_expiration_time_et.setHint(getResources().getString(R.string.background_slot_expiration_time_select));
				}
			}

			// Status codes 0, 1, 2, 200 and 255 become state indexes 0 to 4. Any other code leaves
			// work_state and the state hint unchanged.
			if (0 == slotStatus) {
				work_state = 0;
				if (aisle_state_edit != null) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			} else if (1 == slotStatus) {
				work_state = 1;
				if (aisle_state_edit != null) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			} else if (2 == slotStatus) {
				work_state = 2;
				if (aisle_state_edit != null) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			} else if (200 == slotStatus) {
				work_state = 3;
				if (aisle_state_edit != null) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			} else if (255 == slotStatus) {
				work_state = 4;
				if (aisle_state_edit != null) {
					aisle_state_edit.setHint(TcnCommonBack.SLOT_STATE_LIST[work_state]);
				}
			}
			product_price_edit.setHint(coil_info.getPar_price());

			if (TcnShareUseData.getInstance().getShopUIType() == 10 || TcnBoardIF.getInstance().isKouhong()) {
				Log.d(TAG, "param1=" + coil_info.getOtherParam1());
			}
			// With a main picture URL, all three pictures are loaded. Without one, the main and
			// advert views show the empty placeholder, while the details picture is still loaded
			// from its own URL.
			if (!"".equals(coil_info.getImg_url()) && coil_info.getImg_url() != null) {
				Log.d(TAG, "imgurl=" + coil_info.getImg_url() + ",detauil=" + coil_info.getGoods_details_url());

				TcnBoardIF.getInstance().displayImage(coil_info.getImg_url(), aisle_image, R.mipmap.empty);
				TcnBoardIF.getInstance().displayImage(coil_info.getAdUrl(), aisle_slot_ad, R.mipmap.empty);

				TcnBoardIF.getInstance().displayImage(coil_info.getGoods_details_url(), details_image, R.mipmap.empty);
			} else {
				Log.d(TAG, "IF imgurl=" + coil_info.getImg_url() + ",IF detauil=" + coil_info.getGoods_details_url());
				aisle_image.setImageDrawable(getResources().getDrawable(R.mipmap.empty));
				TcnBoardIF.getInstance().displayImage(coil_info.getGoods_details_url(), details_image, R.mipmap.empty);

				if (aisle_slot_ad != null) {
					aisle_slot_ad.setImageDrawable(getResources().getDrawable(R.mipmap.empty));
				}
			}
		}

	}

	protected void modifySlotInfo() {
		// Starts from -1 so a save with no acknowledged field leaves the "nothing written" marker
		// in place.
		String tmp = null;
		m_iOEMType = -1;

		// Only a valid range (num2 >= num1) is written. Otherwise the method only refreshes the
		// slot list.
		if (num2 >= num1) {

			if (price != null && !"".equals(price)) {
				TcnBoardIF.getInstance().reqWriteSlotPrice(num1, num2, price);
				m_iOEMType = 74;
			}

			// Digit-only edits replace the loaded liquid counts. The order of these blocks sets
			// m_iOEMType: price 74, stock 72, capacity and YWJ 71, goods code 94. Changing only
			// the price and a capacity, for example, leaves 71.
			tmp = product_num_edit.getText().toString();
			if (tmp != null && !"".equals(tmp) && TcnBoardIF.getInstance().isDigital(tmp.trim())) {
                Liquid01Quantity = Integer.valueOf(tmp);
				m_iOEMType = 72;
			}

            tmp = product_num_edit_02.getText().toString();
            if (tmp != null && !"".equals(tmp) && TcnBoardIF.getInstance().isDigital(tmp.trim())) {
                Liquid02Quantity = Integer.valueOf(tmp);
                m_iOEMType = 72;
            }

			tmp = aisle_num_edit.getText().toString();
			if (tmp != null && !"".equals(tmp) && TcnBoardIF.getInstance().isDigital(tmp.trim())) {
			    Liquid01Capacity = Integer.valueOf(tmp);
				m_iOEMType = 71;
			}
            tmp = aisle_num_edit_02.getText().toString();
            if (tmp != null && !"".equals(tmp) && TcnBoardIF.getInstance().isDigital(tmp.trim())) {
                Liquid02Capacity = Integer.valueOf(tmp);
                m_iOEMType = 71;
            }

            tmp = aisle_num_edit_01_next.getText().toString();
            if (tmp != null && !"".equals(tmp) && TcnBoardIF.getInstance().isDigital(tmp.trim())) {
                Liquid01YWJ = Integer.valueOf(tmp);
                m_iOEMType = 71;
            }
            tmp = aisle_num_edit_02_next.getText().toString();
            if (tmp != null && !"".equals(tmp) && TcnBoardIF.getInstance().isDigital(tmp.trim())) {
                Liquid02YWJ = Integer.valueOf(tmp);
                m_iOEMType = 71;
            }

            // Runs on every valid save, even when none of the six count fields was edited; the
            // loaded values are then written back unchanged.
            saveLiquidInfo();

			tmp = aisle_goods_code_edit.getText().toString();
			if ((tmp != null) && !("".equals(tmp))) {
				product_code = tmp.trim();
				TcnBoardIF.getInstance().reqWriteSlotGoodsCode(num1, num2, product_code);
				m_iOEMType = 94;
			}

			// A new name also clears the stored pulse values of the first three slots covered by
			// the write. A single slot 1, 2 or 3 clears its own value. A range ending at 2 clears
			// pulses 1 and 2, and a range ending at 3 clears pulses 1 to 3, whatever num1 is.
			product_name = product_name_edit.getText().toString();
			if (product_name != null && !"".equals(product_name)) {
				TcnBoardIF.getInstance().reqUpdateSlotName(num1, num2, product_name);
                if(num1 == num2) {
                    if (num1 == 1) {
                        TcnShareUseData.getInstance().setLiquidPulse1("");
                    } else if (num1 == 2) {
                        TcnShareUseData.getInstance().setLiquidPulse2("");
                    } else if (num1 == 3) {
                        TcnShareUseData.getInstance().setLiquidPulse3("");
                    }
                }else if(num2 == 2){
                    TcnShareUseData.getInstance().setLiquidPulse1("");
                    TcnShareUseData.getInstance().setLiquidPulse2("");
                }else if(num2 == 3){
                    TcnShareUseData.getInstance().setLiquidPulse1("");
                    TcnShareUseData.getInstance().setLiquidPulse2("");
                    TcnShareUseData.getInstance().setLiquidPulse3("");
                }
			}

			// Spec, capacity and description are sent only when typed in, and none of them changes
			// m_iOEMType.
			product_spec = aisle_goods_spec_edit.getText().toString();
			if (product_spec != null && !"".equals(product_spec)) {
				TcnBoardIF.getInstance().reqUpdateSlotSpec(num1, num2, product_spec);
			}

			product_capacity = aisle_goods_capacity_edit.getText().toString();
			if (product_capacity != null && !"".equals(product_capacity)) {
				TcnBoardIF.getInstance().reqUpdateGoodsCapacity(num1, num2, product_capacity);
			}

			product_content = aisle_goods_content_edit.getText().toString();
			if (product_content != null && !"".equals(product_content)) {
				TcnBoardIF.getInstance().reqUpdateSlotIntroduce(num1, num2, product_content);
			}

			// The picture URLs are the paths that getData copied from the picker results.
			if (isalter) {
				TcnBoardIF.getInstance().reqUpdateSlotImageUrl(num1, num2, img_url);
			}
			if (isalter_ad) {
				TcnBoardIF.getInstance().reqUpdateSlotAdvertUrl(num1, num2, img_url_ad);
			}
			if (isalter_details) {
				TcnBoardIF.getInstance().reqUpdateSlotDetailsUrl(num1, num2, img_url_details);
			}
		}
		// Runs for every call, including an invalid range, so the slot cache is refreshed after
		// the requests above.
		TcnBoardIF.getInstance().queryAliveCoil();
	}

	private String getSlotLockGson() {
		// Produces {"slotModel":1} when the slot is temporarily locked and {"slotModel":0}
		// otherwise, the same key parsJsonTempSlotLock reads.
		HashMap<String, Integer> hashMap = new HashMap<>();
		hashMap.put("slotModel", isTempLockSlot ? 1 : 0);
		return gson.toJson(hashMap);
	}

    private String getGson() {
        // Builds the heat settings JSON with the keys parsJson reads. An empty string is returned
        // when the heat-model edit is not in the layout.
        if (aisle_heta_model_edit == null) {
            return "";
        }

        HashMap<String, Integer> hashMap = new HashMap<>();
        // shipMode is 1 only when the chosen text equals HEAT_MODEL_LIST[1]. Each time or wind
        // value that is not all digits becomes -1; for example "-5", "" and "2.5" all become -1.
        hashMap.put("shipMode",
                aisle_heta_model_edit.getText().toString()
                        .equals(TcnCommonBack.HEAT_MODEL_LIST[1]) ? 1 : 0);
        hashMap.put("heatTime1",isDigital(heat_time_edit_1.getText().toString()) ? Integer.valueOf(heat_time_edit_1.getText().toString()) : -1);
        hashMap.put("wind1",isDigital(heat_wind_edit_1.getText().toString()) ? Integer.valueOf(heat_wind_edit_1.getText().toString()) : -1);
        hashMap.put("heatTime2",isDigital(heat_time_edit_2.getText().toString()) ? Integer.valueOf(heat_time_edit_2.getText().toString()) : -1);
        hashMap.put("wind2",isDigital(heat_wind_edit_2.getText().toString()) ? Integer.valueOf(heat_wind_edit_2.getText().toString()) : -1);
        hashMap.put("heatTime3",isDigital(heat_time_edit_3.getText().toString()) ? Integer.valueOf(heat_time_edit_3.getText().toString()) : -1);
        hashMap.put("wind3",isDigital(heat_wind_edit_3.getText().toString()) ? Integer.valueOf(heat_wind_edit_3.getText().toString()) : -1);
        return gson.toJson(hashMap);
    }

	/**
	 * 判断是否为整数
	 *
	 * @param str 传入的字符串
	 * @return 是整数返回true, 否则返回false
	 */
	private boolean isDigital(String str) {
		// True only for one or more ASCII digits, so "12" passes while "", null, "-3" and " 7"
		// fail. Leading zeros pass, so "007" is accepted.
		if (str != null && str.length() >= 1) {
			Pattern pattern = Pattern.compile("^[0-9]*$");
			return pattern.matcher(str).matches();
		} else {
			return false;
		}
	}

	protected void updateDataToDatabase() {
		// The counter is reset before the writes so acknowledgements of this save are counted from
		// zero.
		m_iRecevCount = 0;
		modifySlotInfo();
	}

	protected int getScreen(boolean arg0) {
		// Returns the display width in pixels when arg0 is true and the height otherwise.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		if (arg0) {
			return screenWidth;
		} else {
			return screenHeight;
		}
	}

	protected void showBusyDialog(String title) {
		// One busy dialog is reused. It is created on first use, and later calls only update its
		// title and clear its number.
		if (m_BusyDialog == null) {
			m_BusyDialog = new OutDialog(LiquidAisleManage.this, "", title);
		}
		m_BusyDialog.setNumber("");
		m_BusyDialog.setTitle(title);
		m_BusyDialog.show();
	}

	protected void showBusyDialog(int num, int nTime, String title) {
		// Shows the slot number with a display time of nTime. The constructor values are set again
		// right after because the dialog may already exist.
		if (m_BusyDialog == null) {
			m_BusyDialog = new OutDialog(LiquidAisleManage.this, String.valueOf(num), title);
		}
		m_BusyDialog.setNumber(String.valueOf(num));
		m_BusyDialog.setShowTime(nTime);
		m_BusyDialog.setTitle(title);
		m_BusyDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When USB key mode is on, every key event goes to the board's key parser instead of the
		// views.
		if(isUsbKey){
			return TcnBoardIF.getInstance().analysisKeyEvent(event);
		}else{
			return super.dispatchKeyEvent(event);
		}
	}

	protected void cancelBusyDialog() {
		if (m_BusyDialog != null) {
			m_BusyDialog.cancel();
		}
	}

	private void takeAwayGoodsMenu(int slotNo, String topTitle) {
		// Hides the busy dialog and shows the take-goods loading dialog for 60. A missing title or
		// a slot number below 1 uses the default "take your goods" title.
		if (m_BusyDialog != null) {
			m_BusyDialog.cancel();
		}

		if (topTitle == null || topTitle.length() < 1 || slotNo < 1) {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(LiquidAisleManage.this, getString(R.string.background_notify_shipment_success),
						getString(R.string.background_notify_receive_goods));
			} else {
				m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
				m_LoadingDialog.setTitle(getString(R.string.background_notify_receive_goods));
			}
		} else {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(LiquidAisleManage.this, getString(R.string.background_notify_shipment_success), topTitle);
			} else {
				m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
				m_LoadingDialog.setTitle(topTitle);
			}
		}
		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();
	}

	protected int getEndSlotNo() {
		// Parses the end slot the same way getData does but never reports failure. Empty text uses
		// num1, and non-digit text keeps the previous num2. A value below num1 or above 1000 shows
		// a toast and falls back to num1; with num1 = 5 and "3" entered, the test runs slot 5
		// alone.
		String tmp = aisle_num2.getText().toString();
		if ("".equals(tmp) || tmp == null) {
			num2 = num1;
		} else {
			if (TcnBoardIF.getInstance().isDigital(tmp.trim())) {
				num2 = Integer.parseInt(tmp.trim());
			}
			if (num2 < num1) {
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_aisle_enter));
				aisle_num2.requestFocus();
				num2 = num1;
			}
			if (num2 > 1000) {
				TcnUtilityUI.getToast(this, getString(R.string.background_icec_input_error));
				aisle_num2.requestFocus();
				num2 = num1;
			}
		}
		return num2;
	}

	protected boolean getData() {
		// An end slot below num1 or above 1000 shows a toast and returns false, so no write is
		// made. Non-digit text keeps the previous num2, starting at 0, and is then checked the
		// same way.
		String tmp = aisle_num2.getText().toString();
		if ("".equals(tmp) || tmp == null) {
			num2 = num1;
		} else {
			if (TcnBoardIF.getInstance().isDigital(tmp.trim())) {
				num2 = Integer.parseInt(tmp.trim());
			}
			if (num2 < num1) {
				TcnUtilityUI.getToast(this, getString(R.string.background_tip_aisle_enter));
				aisle_num2.requestFocus();
				num2 = num1;
				return false;
			}
			if (num2 > 1000) {
				TcnUtilityUI.getToast(this, getString(R.string.background_icec_input_error));
				aisle_num2.requestFocus();
				num2 = num1;
				return false;
			}
		}

		// An empty name falls back to the stored name, which modifySlotInfo then writes again.
		product_name = product_name_edit.getText().toString();
		if ("".equals(product_name) || product_name == null) {
			product_name = coil_info.getPar_name();
		} else {
			product_name = product_name_edit.getText().toString();
		}
		tmp = product_price_edit.getText().toString();
		// Only digit or decimal-point text is taken as the price; other text leaves price at its
		// previous value.
		if ((tmp != null) && !("".equals(tmp))
				&& (TcnBoardIF.getInstance().isDigital(tmp.trim()) || TcnBoardIF.getInstance().isContainDeciPoint(tmp.trim()))) {
			// For DATA_TYPE[37] the price in cents must be a multiple of 5. "2.35" gives 235 and
			// is accepted; "2.33" gives 233 and only shows a toast. getData still returns true,
			// and price keeps its earlier value.
			if (TcnConstant.DATA_TYPE[37].equals(m_strDataType)) {

				if (new BigDecimal(tmp.trim()).multiply(new BigDecimal(String.valueOf(100))).intValue() % 5 == 0) {
					price = tmp.trim();
				} else {
					// 0.5元
					TcnUtilityUI.getToast(this, "请输入0.5的倍数,最小只支持0.5元。");
				}

			} else {
				price = tmp.trim();
			}
		}

		// Starts from the stored picture URL; a newly picked picture then replaces it.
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
		// Routes the buttons on this screen by view id.
		int id = v.getId();
		if (id == R.id.aisle_state_btn) {
			showdialog(aisle_state_edit, TcnCommonBack.SLOT_STATE_LIST);
		} else if (id == R.id.aisle_expiration_btn) {
			selectTime();
		} else if (id == R.id.aisle_heat_model_btn) {
			showDialogHeatModel(aisle_heta_model_edit,TcnCommonBack.HEAT_MODEL_LIST);
		} else if (id == R.id.aisle_pics) {
			// The image kind is stored in the shared settings before initImg, which reads it back
			// to choose request code 100 or 188.
			TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
			initImg();
		} else if (id == R.id.aisle_btn_ad) {
			// The advert picker opens only when the advert folder is set and exists. It receives
			// the current advert URL and answers with request code 101.
			String pathAd = TcnBoardIF.getInstance().getAdvertPath();
			if (pathAd == null) {
				TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_folder_unchecked));
				return;
			}
			File fileAd = new File(pathAd);
			if (!fileAd.exists()) {
				TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_folder_unchecked));
			} else {
				Intent intent_ad = new Intent(LiquidAisleManage.this, AisleSlotAd.class);
				if (coil_info.getID() > 0) {
					intent_ad.putExtra("pathAd", coil_info.getAdUrl());
				}
				startActivityForResult(intent_ad, 101);
			}
		} else if (id == R.id.details_pics) {
			TcnShareUseData.getInstance().setImgAndDetailsImg("detailsimg");
			initImg();
		} else if (id == R.id.aisle_start_test) {
			// The test needs no save first. It uses the parsed end slot, shows a 25 busy dialog,
			// sets the dispense volume to 100, then asks the board to test slots num1 to endNum.
			int endNum= getEndSlotNo();
            showBusyDialog(num1, 25, getString(R.string.background_drive_slot_testing));
            TcnShareUseData.getInstance().setLiquidSelectVol(100);//传出量
            TcnBoardIF.getInstance().reqWriteDataShipTest(num1,endNum);
		} else if (id == R.id.aisle_clear_fault) {
			// Clearing faults reuses getData only to validate the range, but getData also updates
			// the name, price and picture fields.
			if (getData()) {
				TcnBoardIF.getInstance().reqClearSlotFaults(num1, num2);
			}
		} else if (id == R.id.aisle_confirm) {
            savaData();
		} else if (id == R.id.aisle_back) {
			// Disabling the button stops a second tap from calling finish again while the activity
			// closes.
			aisle_back.setClickable(false);
			finish();
		}

	}

	protected void initImg() {
		// Opens the goods-picture picker only when the image folder exists, passing the current
		// URL of the chosen image kind.
		String pathImg = TcnBoardIF.getInstance().getImageGoodsPath();
		if (pathImg == null) {
			TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_folder_unchecked));
			return;
		}
		File fileImg = new File(pathImg);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + pathImg);
		if (!fileImg.exists()) {
			TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_picture_unchecked));
		} else {
			Intent intent = new Intent(LiquidAisleManage.this, AislePics.class);
			if (TcnShareUseData.getInstance().getImgAndDetailsImg().equals("cmdimg")) {
				if (coil_info.getID() > 0) {
					intent.putExtra("path", coil_info.getImg_url());
				}
				startActivityForResult(intent, 100);
			}
			if (TcnShareUseData.getInstance().getImgAndDetailsImg().equals("detailsimg")) {
				if (coil_info.getID() > 0) {
					intent.putExtra("details", coil_info.getGoods_details_url());
				}
				startActivityForResult(intent, 188);
			}
		}
	}

	protected void savaData(){

        // Repeated taps within the fast-click window are ignored, so the writes are not sent
        // twice.
        if (TcnUtilityUI.isFastClick()) {
            return;
        }

        TcnBoardIF.getInstance().LoggerDebug("LiquidAisleManage", "-----onClick() 点击了确认按钮，保存货道信息--------");
        if (getData()) {
            // Confirm stays disabled while waiting for the board. Only the door-open paths
            // enable it again.
            aisle_confirm.setClickable(false);
            updateDataToDatabase();
            String dataType = TcnShareUseData.getInstance().getTcnDataType();
            // DATA_TYPE[1] and [44] wait for acknowledgements when the door is closed.
            // Batch-modify versions always wait. Other versions wait only when a field that sets
            // m_iOEMType was written and the data type is not DATA_TYPE[0]; otherwise they finish
            // at once.
            if (dataType.equals(TcnConstant.DATA_TYPE[1]) || (dataType.equals(TcnConstant.DATA_TYPE[44]))) {
                if (TcnBoardIF.getInstance().isVersionBatchModify()) {

                    // With the door open the writes have already been sent, but the screen only
                    // asks for the door to be closed and allows confirm again.
                    if (TcnBoardIF.getInstance().isDoorOpen() == true) {
                        cancelBusyDialog();
                        aisle_confirm.setClickable(true);
                        TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_close_door));
                    } else {
                        showBusyDialog(getString(R.string.background_saving));
                        // Arms the finish timer even if no acknowledgement arrives. Each
                        // acknowledgement then restarts it.
                        successWriteData();
                    }

                } else {
                    if (-1 != m_iOEMType && !(TcnConstant.DATA_TYPE[0].equals(m_strDataType))) {
                        if (TcnBoardIF.getInstance().isDoorOpen() == true) {
                            cancelBusyDialog();
                            aisle_confirm.setClickable(true);
                            TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_close_door));
                        } else {
                            showBusyDialog(getString(R.string.background_saving));
                            successWriteData();
                        }
                    } else {
                        //本地界面没有修改任何东西。就不需要提交了。
                        TcnBoardIF.getInstance().queryAliveCoil();
                        cancelBusyDialog();
                        TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_modify_success));
                        // The result carries the zero-based page of the slot, 12 slots per page.
                        // End slot 13 gives findVpnum 2, so vpnum is 1.
                        if (num2 > 0) {
                            in.putExtra("vpnum", findVpnum(num2) - 1);
                        } else {
                            in.putExtra("vpnum", findVpnum(num1) - 1);
                        }

                        setResult(101, in);
                        finish();
                    }
                }
            } else {
                // Every other data type does not wait for the board; it reports success and
                // returns straight away.
                cancelBusyDialog();
                TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_modify_success));
                if (num2 > 0) {
                    in.putExtra("vpnum", findVpnum(num2) - 1);
                } else {
                    in.putExtra("vpnum", findVpnum(num1) - 1);
                }
                setResult(101, in);
                finish();
            }
        }

    }

	/**
	 * Finishes the save. A message acts only if its arg1 still equals m_iRecevCount, so a message
	 * posted before a newer acknowledgement is ignored. It then re-reads key or slot data and
	 * returns result 101 with the page index.
	 */
	protected Handler m_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (msg.arg1 == m_iRecevCount) {

					TcnBoardIF.getInstance().setOEMConfigType(-1);
					if (TcnBoardIF.getInstance().isNeedKeyMap()) {
						TcnBoardIF.getInstance().reqKeyInfo();
					} else {
						TcnBoardIF.getInstance().reqSlotNoInfo();
					}
					cancelBusyDialog();
					
					TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_modify_success));
					if (num2 > 0) {
						in.putExtra("vpnum", findVpnum(num2) - 1);
					} else {
						in.putExtra("vpnum", findVpnum(num1) - 1);
					}
					setResult(101, in);
					finish();
				}
			}
		}
	};

	protected void successWriteData() {
		// Replaces any pending finish message with one tagged with the current count. The delay is
		// 3000 ms when nothing acknowledged was written and 10000 ms otherwise. Acknowledgements
		// at 0 s and 2 s therefore finish the screen at about 12 s.
		if (m_handler != null) {
			Message msg = m_handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = m_iRecevCount;
			m_handler.removeMessages(1);

			if (-1 == m_iOEMType) {
				m_handler.sendMessageDelayed(msg, 3000);
			} else {
				m_handler.sendMessageDelayed(msg, 10000);
			}
		}
	}

	protected int findVpnum(int num) {
		// Rounds up to pages of 12: 12 gives 1, 13 gives 2, 24 gives 2, and 0 gives 0.
		int temp = num % 12;
		int temp2 = num / 12;
		if (temp != 0) {
			return temp2 + 1;
		}
		return temp2;

	}

	protected void showdialog(final EditText v, final String[] str) {
		// The list starts on work_state, and each tap changes work_state at once. A cancelled
		// choice therefore stays in work_state for the next dialog and for the stock focus
		// listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(LiquidAisleManage.this);
		builder.setTitle(getString(R.string.background_please_choose));
		builder.setSingleChoiceItems(str, work_state, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				work_state = which;
			}
		});

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Confirming writes the status for num1 to num2 immediately, without waiting for
				// the save button. Here num2 has no lower-bound check; a non-digit entry keeps the
				// previous num2.
				int status = 0;
				String tmp = aisle_num2.getText().toString();
				if ("".equals(tmp) || tmp == null) {
					num2 = num1;
				} else {
					if (TcnBoardIF.getInstance().isDigital(tmp.trim())) {
						num2 = Integer.parseInt(tmp.trim());
						if (num2 > 1000) {
							num2 = num1;
						}
					}
				}

				// State indexes 3 and 4 stand for status codes 200 and 255. The other indexes are
				// sent unchanged.
				if (0 == work_state) {
					status = 0;
				} else if (1 == work_state) {
					status = 1;
				} else if (2 == work_state) {
					status = 2;
				}else if (3 == work_state) {
					status = 200;
				}else if (4 == work_state) {
					status = 255;
				}
				TcnBoardIF.getInstance().reqWriteSlotStatus(num1, num2, status);
				v.setText(str[work_state]);
			}
		});

		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	private void selectTime() {
		// Shows a date-and-time picker; confirming fills the expiry field and sends the new expiry
		// straight to the board.
		final TimePickerDialog timePickerDialog = new TimePickerDialog(LiquidAisleManage.this);
		timePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
			@Override
			public void positiveListener() {
				if (timePickerDialog == null) {
					return;
				}

				int month = timePickerDialog.getMonth();
				int day = timePickerDialog.getDay();
				int hour = timePickerDialog.getHour();
				int minute = timePickerDialog.getMinute();

				// Pads each part to two digits. Month 3, day 7, hour 9 and minute 5 give "-03-07
				// 09:05" after the year.
				String monthStr = month < 10 ? "0" + month : month + "";
				String dayStr = day < 10 ? "0" + day : day + "";
				String hourStr = hour < 10 ? "0" + hour : hour + "";
				String minuteStr = minute < 10 ? "0" + minute : minute + "";

				String time = timePickerDialog.getYear() + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr;
				aisle_expiration_time_et.setText(time);
				String tmp = aisle_num2.getText().toString();
				if ("".equals(tmp) || tmp == null) {
					num2 = num1;
				} else {
					if (TcnBoardIF.getInstance().isDigital(tmp.trim())) {
						num2 = Integer.parseInt(tmp.trim());
						if (num2 > 1000) {
							num2 = num1;
						}
					}
				}
				String date = aisle_expiration_time_et.getText().toString().trim();

				TcnBoardIF.getInstance().LoggerDebug(TAG, "date " + date);
				if (!TextUtils.isEmpty(date)) {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						// The text is parsed back with the same pattern to epoch seconds, which
						// are sent as an int. A value equal to the stored expiry, or not above
						// zero, is not sent.
						long periodTime = sdf.parse(date).getTime() / 1000;
						TcnBoardIF.getInstance().LoggerDebug(TAG, "periodTime:" + periodTime + " 转成int: " + (new Long(periodTime).intValue()));
						if (periodTime != coil_info.getExpireTimeStamp() && periodTime > 0) {
							TcnBoardIF.getInstance().reqUpdateSlotExpireTime(num1, num2, new Long(periodTime).intValue());

							// After a new expiry the status is set to 0, or to 1 when the stored
							// status is 8 and the stock is zero or below.
							int slotStatus = 0;
							if (coil_info.getSlotStatus() == 8 && coil_info.getExtant_quantity() <= 0) {
								slotStatus = 1;
							}
							TcnBoardIF.getInstance().reqUpdateSlotStatus(num1, num2, slotStatus);
						}
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public void negativeListener() {

			}
		});
	}

	protected void showDialogHeatModel(final EditText v, final String[] str) {
		// Same pattern as showdialog, for heat_model. Confirming shows or hides the parameter
		// block and sets the chosen text; no request is sent to the board here.
		AlertDialog.Builder builder = new AlertDialog.Builder(LiquidAisleManage.this);
		builder.setTitle(getString(R.string.background_please_choose));
		builder.setSingleChoiceItems(str, heat_model, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				heat_model = which;
			}
		});

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String tmp = aisle_num2.getText().toString();
				if ("".equals(tmp) || tmp == null) {
					num2 = num1;
				} else {
					if (TcnBoardIF.getInstance().isDigital(tmp.trim())) {
						num2 = Integer.parseInt(tmp.trim());
						if (num2 > 1000) {
							num2 = num1;
						}
					}
				}
				if (heat_model == 1){
					heat_model_params_view.setVisibility(View.VISIBLE);
				}else {
					heat_model_params_view.setVisibility(View.GONE);
				}
				v.setText(str[heat_model]);
			}
		});

		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data, such as a picker closed with Back, are ignored; resultCode is not
		// checked. Codes 100, 101 and 188 match the requests made by initImg and the advert
		// button.
		super.onActivityResult(requestCode, resultCode, data);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);

		if (data != null) {
			if (100 == requestCode) {
				isalter = true;
				image_path = data.getStringExtra("pic");

				TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + image_path);
				TcnBoardIF.getInstance().displayImage(image_path, aisle_image, R.mipmap.empty);
			} else if (101 == requestCode) {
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
	}

	protected void showPayChoujiang(final EditText v, final String[] str) {
		// Reads the slot again by coil id and preselects item 1 when its type is "1". Confirming
		// writes type "1" for item 1 and an empty type for item 0, for slots num1 to num2.
		Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(coil_info.getCoil_id());

		if (coilInfo != null && coilInfo.getCoil_id() >= 1) {
			int position = 0;
			if (String.valueOf(1).equals(coilInfo.getType())) {
				position = 1;
			}
			singleitem = 0;
			AlertDialog.Builder builder = new AlertDialog.Builder(LiquidAisleManage.this);
			builder.setTitle(getString(R.string.background_please_choose));
			builder.setSingleChoiceItems(str, position, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					singleitem = which;
				}
			});

			builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (singleitem == 0) {
						TcnBoardIF.getInstance().reqModifyType(num1, num2, "");
					} else if (1 == singleitem) {
						TcnBoardIF.getInstance().reqModifyType(num1, num2, String.valueOf(1));
					}
					v.setText(str[singleitem]);
				}
			});

			builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}

	}

	public void httpUsb(String value){
		// Shows the text of board event 192 at the board's test toast size.
		TcnUtilityUI.getToast(this, value, TcnBoardIF.getInstance().getToastTestSize());
	}

	protected ButtonClickListener m_ButtonClickListener = new ButtonClickListener();

	protected class ButtonClickListener implements ButtonEdit.ButtonListener {

		/**
		 * A null view is ignored; no id has its own handling yet, so every click falls through to
		 * default.
		 */
		public void onClick(View v, int buttonID) {
			if (v == null) {
				return;
			}

			switch (v.getId()) {
				default:
					break;
			}
		}
	}

	protected VendListener m_vendListener = new VendListener();

	protected class VendListener implements TcnBoardIF.VendEventListener {

		/**
		 * Handles board events while the screen is resumed: save acknowledgements, slot tests,
		 * lifter states, faults and slot refreshes.
		 */
		public void VendEvent(VendEventInfo cEventInfo) {
			if (cEventInfo == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID) {
				case 52: // COMMAND_CONFIG_OK
					TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener COMMAND_CONFIG_OK cEventInfo.m_lParam1: " + cEventInfo.m_lParam1
							+ "  m_iRecevCount: " + m_iRecevCount);
					// Acknowledgements with m_lParam1 96 are ignored and 73 only shows a toast.
					// Every other one counts towards m_iRecevCount and restarts the finish timer.
					if (cEventInfo.m_lParam1 != 96) {
						if (cEventInfo.m_lParam1 == 73) {
							TcnUtilityUI.getToast(LiquidAisleManage.this, getString(R.string.background_tip_modify_success));
						} else {
							m_iRecevCount++;
							successWriteData();
						}
					}
					break;
				case 338: // CMD_TEST_SLOT
					TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
					// m_lParam3 1 means the test is dispensing (busy for 25), 3 means it failed
					// and 2 means it succeeded (each shown for 3). Any other value closes the
					// dialog. A failure shows the board's message when there is one, otherwise the
					// slot and fault code.
					if (cEventInfo.m_lParam3 == 1) {
						showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
					} else if (cEventInfo.m_lParam3 == 3) {
						if (!TextUtils.isEmpty(cEventInfo.m_lParam4)){
							TcnUtilityUI.getToast(LiquidAisleManage.this, cEventInfo.m_lParam4);
						}else{
							TcnUtilityUI.getToast(LiquidAisleManage.this,
                                    getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " "
                                            + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
						showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
					} else if (cEventInfo.m_lParam3 == 2) {
						showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
					} else {
						cancelBusyDialog();
					}
					break;
				case 380: // CMD_QUERY_STATUS_LIFTER
					// Lifter state 3 shows the take-goods dialog for slot m_lParam2 with title
					// m_lParam4; state 1 closes it.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_QUERY_STATUS_LIFTER STATUS_FREE");
						if (m_LoadingDialog != null) {
							m_LoadingDialog.dismiss();
						}
					}
					break;
				case 190:
					TcnUtilityUI.getToast(LiquidAisleManage.this, cEventInfo.m_lParam4, TcnBoardIF.getInstance().getToastTestSize());
					break;
				case 158:
					// Numbers below 1000 are reported as a slot fault and larger ones as an error,
					// each with its code in m_lParam2.
					if (cEventInfo.m_lParam1 < 1000) {
						TcnUtilityUI.getToast(LiquidAisleManage.this,
								getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " "
										+ getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					} else {
						TcnUtilityUI.getToast(LiquidAisleManage.this,
								getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " "
										+ getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					}
					break;
				case 192:
					httpUsb(cEventInfo.m_lParam4);
					break;
				case 4:
				case 6:
					// Events 4 and 6 reload the slot record; getCoilInfo must return a record here
					// because getType is called on it.
					coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);
					TcnBoardIF.getInstance().LoggerError(TAG, "VendListener coil_info.getType(): " + coil_info.getType());
					TcnBoardIF.getInstance().getAliveType();
					break;
				case 1: {
					// This fills the stock field's text, not its hint. A later save therefore
					// reads it as an edit and writes it into Liquid01Quantity.
					Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(num1);
					if (coilInfo != null) {
						coil_info = coilInfo;
						product_num_edit.setText("" + coilInfo.getExtant_quantity());
					}
					break;
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final MessageFromDrive action) {
		// Every driver message passes intData3 to the error-message lookup first. Only type 16
		// then updates the dialogs, using the same 1/3/2 progress codes as CMD_TEST_SLOT.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + action.getMsgType() + " getIntData1: " + action.getIntData1());
		TcnBoardIF.getInstance().getErrCodeMessageSpring(false, action.getIntData3());

		if (action.getMsgType() == 16) {
			if (action.getIntData1() == 1) { // 正在出货
				showBusyDialog(action.getIntData2(), 25, getString(R.string.background_drive_slot_testing));
			} else if (action.getIntData1() == 3) { // 出货失败
				TcnUtilityUI.getToast(this,
						getString(R.string.background_notify_slot_fault) + (action.getIntData2()) + " "
								+ getString(R.string.background_notify_slot_code) + action.getIntData3());
				showBusyDialog(action.getIntData2(), 3, getString(R.string.background_notify_shipment_fail));
			} else if (action.getIntData1() == 2) { // 出货成功
				showBusyDialog(action.getIntData2(), 3, getString(R.string.background_notify_shipment_success));
			} else {

				cancelBusyDialog();
			}
		}
	}

}
