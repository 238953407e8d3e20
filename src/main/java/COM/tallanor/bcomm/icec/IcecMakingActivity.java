/*
 * Presents seven numeric settings fields for the ice maker, each with a save button that parses
 * the field as an int and sends it to the board singleton through reqParamSet, using group 4 and
 * slots 1 to 7 in field order. While the screen is in the foreground, a VendListener is registered
 * with the same singleton. For most events it handles, it shows the board's message text as a
 * toast. For event 1004 it passes the JSON payload to inintDate, which reads two load-output
 * values bit by bit along with the fault codes. View lookup in inintView must run before
 * initListener, because every listener is attached to a field filled there.
 */
package com.tallanor.bcomm.icec;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.icec.IceMakeParamBean;
import com.tallanor.ui.utils.TcnUtilityUI;

public class IcecMakingActivity extends BaceActivity {
    private static final String     TAG = "IcecMakingActivity";
    /**
     * One listener instance is kept for the activity's lifetime, so the object removed in onPause
     * is the same one added in onResume.
     */
    private VendListener            m_vendListener = new VendListener();
	
	private Button aisle_back;
	
	private EditText et_icec_making_position;//制冰位置
	private EditText et_puffing;//出气时间
	private EditText et_refrigeration_cycle_time;//保冷周期时间
	private EditText et_speed_correction;//速度矫正
	private EditText et_preservation_temperature_set;//保存温度设置
	private EditText et_current_overload;//电流过载
	private EditText et_feeding_time;//进料时间

    private Button btn_icec_making_position_save;//制冰位置保存
	private Button btn_puffing_save;//出气保存
	private Button btn_refrigeration_cycle_time_save;//保冷周期时间保存
	private Button btn_speed_correction_save;//速度矫正保存
	private Button btn_preservation_temperature_set_save;//保存温度设置保存
	private Button btn_current_overload_save;//电流过载保存
	private Button btn_feeding_time_save;//进料时间保存
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inintView runs, because findViewById called before
		// setContentView returns null and initListener would then fail on the first
		// setOnClickListener.
		setContentView(R.layout.background_icec_making);

		inintView();
		
        initListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
        // Registering here and unregistering in onPause means board events reach this screen only
        // between resume and pause.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
	}
	@Override
	protected void onPause() {
		super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}
	/**
	 * Binds the back button and the seven save buttons. Each save handler silently skips empty
	 * text, parses the text with Integer.parseInt, and shows the input-error toast if parsing
	 * fails, so nothing is sent for bad input. For example, "12" sends 12, while "1.5", " 12"
	 * (parseInt does not trim) or "99999999999" (beyond int range) raise NumberFormatException and
	 * only show the toast.
	 */
	private void initListener(){
		aisle_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IcecMakingActivity.this.finish();
			}
		});
		btn_icec_making_position_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(!TextUtils.isEmpty(et_icec_making_position.getText().toString())){
	                try {
	                    TcnBoardIF.getInstance().reqParamSet(4, 1,Integer.parseInt(et_icec_making_position.getText().toString()));
	                } catch (NumberFormatException e) {
	                    TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
	                }
				}
			}
		});
		btn_puffing_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(!TextUtils.isEmpty(et_puffing.getText().toString())){
			        // This handler parses the text once before the request, and its catch takes
			        // any Exception, so a failure thrown by reqParamSet itself also ends in the
			        // input-error toast instead of propagating.
			        try {
		                Integer.parseInt(et_puffing.getText().toString());
		                TcnBoardIF.getInstance().reqParamSet(4,2,Integer.parseInt(et_puffing.getText().toString()));
	                } catch (Exception e) {
                        TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
	                }
			    }
			}
		});
		btn_refrigeration_cycle_time_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!TextUtils.isEmpty(et_refrigeration_cycle_time.getText().toString())){
                    try {
                        TcnBoardIF.getInstance().reqParamSet(4,3,Integer.parseInt(et_refrigeration_cycle_time.getText().toString()));
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
                    }
                }
			}
		});
		btn_speed_correction_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!TextUtils.isEmpty(et_speed_correction.getText().toString())){
                    try {
                        TcnBoardIF.getInstance().reqParamSet(4,4,Integer.parseInt(et_speed_correction.getText().toString()));
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
                    }
                }

			}
		});
		btn_preservation_temperature_set_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!TextUtils.isEmpty(et_preservation_temperature_set.getText().toString())){
                    try {
                        TcnBoardIF.getInstance().reqParamSet(4,5,Integer.parseInt(et_preservation_temperature_set.getText().toString()));
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
                    }
                }

			}
		});
		btn_current_overload_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!TextUtils.isEmpty(et_current_overload.getText().toString())){
                    try {
                        TcnBoardIF.getInstance().reqParamSet(4,6,Integer.parseInt(et_current_overload.getText().toString()));
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
                    }
                }
			}
		});
		btn_feeding_time_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!TextUtils.isEmpty(et_feeding_time.getText().toString())){
                    try {
                        TcnBoardIF.getInstance().reqParamSet(4,7,Integer.parseInt(et_feeding_time.getText().toString()));
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(IcecMakingActivity.this, getString(R.string.background_icec_input_error));
                    }
                }
			}
		});
	
	}
	/**
	 * 	初始化数据
	 * 
	 * @Title: inintDate
	 */
	private void inintDate(String str) {
		// The raw payload is logged before Gson parses it, so the JSON is recorded even if
		// decoding then fails.
		TcnLog.getInstance().LoggerDebug("onClick", "IcecMakingActivity", "initDate","制冰查询返回,json=" + str );
		IceMakeParamBean fromJson = new Gson().fromJson(str, IceMakeParamBean.class);
		/**负载输出状态1
		 */
		int loadOutputState1 = fromJson.getLoadOutputState1();
		// 补足8位，按位读取
		String binaryString1 = String.format("%8s", Integer.toBinaryString(loadOutputState1)).replace(' ', '0');
		// Integer.toBinaryString drops leading zeros, %8s left-pads with spaces, and replace turns
		// those spaces into zeros, so index 7 is the lowest bit and index 0 the eighth. For
		// example, 5 gives "101", then "00000101", making chuqi true, quShui false and yasuoji
		// true.
		boolean chuqi = "0".equals(binaryString1.substring(7)) ? false : "1".equals(binaryString1.substring(7))?true:false;
		// Each nested conditional yields true only for "1" and false for anything else. The fixed
		// indices assume a value from 0 to 255: 256 gives nine characters, so substring(7) is "00"
		// and every flag reads a shifted position, and a negative value gives 32 characters.
		boolean quShui = "0".equals(binaryString1.substring(6,7)) ? false : "1".equals(binaryString1.substring(6,7))?true:false;
		boolean yasuoji = "0".equals(binaryString1.substring(5,6)) ? false : "1".equals(binaryString1.substring(5,6))?true:false;
		boolean kongqi = "0".equals(binaryString1.substring(4,5)) ? false : "1".equals(binaryString1.substring(4,5))?true:false;
		boolean dianji_D = "0".equals(binaryString1.substring(3,4)) ? false : "1".equals(binaryString1.substring(3,4))?true:false;
		boolean dianji_E = "0".equals(binaryString1.substring(2,3)) ? false : "1".equals(binaryString1.substring(2,3))?true:false;
		boolean dianji_F = "0".equals(binaryString1.substring(1,2)) ? false : "1".equals(binaryString1.substring(1,2))?true:false;
		boolean reserve = "0".equals(binaryString1.substring(0,1)) ? false : "1".equals(binaryString1.substring(0,1))?true:false;
		
		/**负载输出状态2
		 */
		int loadOutputState2 = fromJson.getLoadOutputState2();
		// 补足8位，按位读取
		String binaryString2 = String.format("%8s", Integer.toBinaryString(loadOutputState2)).replace(' ', '0');
		// The second status value uses the same padding and bit order, with index 7 as its lowest
		// bit.
		boolean zengsong = "0".equals(binaryString2.substring(7)) ? false : "1".equals(binaryString2.substring(7))?true:false;
		boolean uv = "0".equals(binaryString2.substring(6,7)) ? false : "1".equals(binaryString2.substring(6,7))?true:false;
		boolean zhibingdianji = "0".equals(binaryString2.substring(5,6)) ? false : "1".equals(binaryString2.substring(5,6))?true:false;
		boolean binaryString2_3 = "0".equals(binaryString2.substring(4,5)) ? false : "1".equals(binaryString2.substring(4,5))?true:false;
		boolean binaryString2_4 = "0".equals(binaryString2.substring(3,4)) ? false : "1".equals(binaryString2.substring(3,4))?true:false;
		boolean binaryString2_5 = "0".equals(binaryString2.substring(2,3)) ? false : "1".equals(binaryString2.substring(2,3))?true:false;
		boolean binaryString2_6 = "0".equals(binaryString2.substring(1,2)) ? false : "1".equals(binaryString2.substring(1,2))?true:false;
		boolean binaryString2_7 = "0".equals(binaryString2.substring(0,1)) ? false : "1".equals(binaryString2.substring(0,1))?true:false;
		
		/**
		 * 制冷故障1
		 */
		int refriFault1 = fromJson.getRefriFault1();

		/**
		 * 制冷故障2
		 */
		int refriFault2 = fromJson.getRefriFault2();

		/**
		 * 制冰机故障
		 */
		int machineFault = fromJson.getMachineFault();
	}
	
	/**
	 * 	初始化视图
	 * 
	 * @Title: inintView
	 */
	private void inintView() {
		aisle_back = (Button) findViewById(R.id.aisle_back);
		et_icec_making_position = (EditText) findViewById(R.id.et_icec_making_position);
		// setRawInputType changes only the requested keyboard type and installs no digits-only key
		// listener, so non-numeric text can still reach the save handlers, whose parse catches it.
		et_icec_making_position.setRawInputType(Configuration.KEYBOARD_QWERTY);
		et_puffing = (EditText) findViewById(R.id.et_puffing);
		et_puffing.setRawInputType(Configuration.KEYBOARD_QWERTY);
		et_refrigeration_cycle_time = (EditText) findViewById(R.id.et_refrigeration_cycle_time);
		et_refrigeration_cycle_time.setRawInputType(Configuration.KEYBOARD_QWERTY);
		et_speed_correction = (EditText) findViewById(R.id.et_speed_correction);
		et_speed_correction.setRawInputType(Configuration.KEYBOARD_QWERTY);
		et_preservation_temperature_set = (EditText) findViewById(R.id.et_preservation_temperature_set);
		et_preservation_temperature_set.setRawInputType(Configuration.KEYBOARD_QWERTY);
		et_current_overload = (EditText) findViewById(R.id.et_current_overload);
		et_current_overload.setRawInputType(Configuration.KEYBOARD_QWERTY);
		et_feeding_time = (EditText) findViewById(R.id.et_feeding_time);
		et_feeding_time.setRawInputType(Configuration.KEYBOARD_QWERTY);
		
		btn_icec_making_position_save = (Button) findViewById(R.id.btn_icec_making_position_save);
		btn_puffing_save = (Button) findViewById(R.id.btn_puffing_save);
		btn_refrigeration_cycle_time_save = (Button) findViewById(R.id.btn_refrigeration_cycle_time_save);
		btn_speed_correction_save = (Button) findViewById(R.id.btn_speed_correction_save);
		btn_preservation_temperature_set_save = (Button) findViewById(R.id.btn_preservation_temperature_set_save);
		btn_current_overload_save = (Button) findViewById(R.id.btn_current_overload_save);
		btn_feeding_time_save = (Button) findViewById(R.id.btn_feeding_time_save);
	}

    /**
     * 监听板子通知
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG,"VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
            case 1000:
                TcnUtilityUI.getToast(IcecMakingActivity.this, cEventInfo.m_lParam4);
                break;
            case 1002:
                TcnUtilityUI.getToast(IcecMakingActivity.this, cEventInfo.m_lParam4);
                break;
            case 1003:
                TcnUtilityUI.getToast(IcecMakingActivity.this, cEventInfo.m_lParam4);
                break;
            case 1004:
                inintDate(cEventInfo.m_lParam4);
                break;
            case 1005:
                TcnUtilityUI.getToast(IcecMakingActivity.this, cEventInfo.m_lParam4);
                break;
            case 1006:
                TcnUtilityUI.getToast(IcecMakingActivity.this, cEventInfo.m_lParam4);
                break;
            case 1007:
                TcnUtilityUI.getToast(IcecMakingActivity.this, cEventInfo.m_lParam4);
                break;
            default:
                break;
            }

        }
    }
}
