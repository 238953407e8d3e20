/*
 * Builds a settings screen where each serial-attached device gets a list preference whose choices
 * come from TcnBoardIF's device names and paths, and whose value is read from and written back to
 * the TcnShareUseData singleton. onCreate first fixes the orientation, then inflates the
 * preference XML before setting the layout. It then wires the preferences one after another in
 * nearly the same order: entries, entry values, summary from the stored value, change listener,
 * and finally setValue with the stored value. Each listener shows the new value as the summary and
 * saves it at once, so nothing is saved in bulk when the screen closes.
 */
package com.tallanor.bcomm;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Preference screen holding every serial port and baud-rate choice; its only field is the back
 * button, which it keeps just to resize its text for one locale.
 */
public class SerialPortSetting extends PreferenceActivity {
	/**
	 * Stays null until onCreate looks it up after setContentView, and stays null if the layout has
	 * no such view, which the check before resizing handles.
	 */
	private Button serial_back = null;

	/**
	 * Except BodyCheck and Alarm, every findPreference result below is used without a null check,
	 * so dropping any other key from the preference XML makes this method throw a
	 * NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored orientation is compared with the first entry of TcnCommon.SCREEN_ORIENTATION;
		// a match forces portrait, and any other stored value forces landscape.
		if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The preference tree has to be added before any findPreference call below, because
		// findPreference looks keys up in this inflated hierarchy.
		addPreferencesFromResource(R.xml.background_serial_port_preferences);
		// PreferenceActivity needs the custom layout to contain a ListView with the id
		// android:id/list, or the preferences have nowhere to be shown.
		setContentView(R.layout.background_preference_set);

		// Main device port: the chosen entry value, not the display name, is what gets stored.
		ListPreference mainboardcom1 = (ListPreference)findPreference("MAINDEVICE");
		// 从数据中加载当前设备驱动路径
		String[] portlist1 = TcnBoardIF.getInstance().getAllDevices();
		// Names and paths come from two separate calls and are paired by index, so entry i shows
		// name i and stores path i; both arrays must line up for the choice to map to the right
		// device.
		String[] portarray1 = TcnBoardIF.getInstance().getAllDevicesPath();
		mainboardcom1.setEntries(portlist1);
		mainboardcom1.setEntryValues(portarray1);
		// The summary shows the stored raw path string, so after a choice it shows the path rather
		// than the friendly name in the list.
		mainboardcom1.setSummary(TcnShareUseData.getInstance().getBoardSerPortFirst());
		mainboardcom1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				// The value is saved the moment it is picked, so leaving by back or by system
				// navigation keeps it either way.
				TcnShareUseData.getInstance().setBoardSerPortFirst((String) newValue);
				// Returning true lets the ListPreference accept the value as well; returning false
				// would leave it unchanged on screen even though it was already stored above.
				return true;
			}
		});
		// 初始化当前值
		mainboardcom1.setValue(TcnShareUseData.getInstance().getBoardSerPortFirst());
		// 主串口波特率
		ListPreference mainboardbau = (ListPreference)findPreference("MAINBAUDRATE");
		// Baud-rate preferences set no entries here, so their choices come from the XML and only
		// the stored value is synchronised.
		mainboardbau.setSummary(TcnShareUseData.getInstance().getBoardBaudRate());
		mainboardbau.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				// The baud rate is stored as the selected string, for example "9600", not as a
				// number.
				TcnShareUseData.getInstance().setBoardBaudRate((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		mainboardbau.setValue(TcnShareUseData.getInstance().getBoardBaudRate());
		// 出货串口
		ListPreference mainboardcom2 = (ListPreference)findPreference("SERVERDEVICE");
		// 从数据中加载当前设备驱动路径
		String[] portlist2 = TcnBoardIF.getInstance().getAllDevices();
		// Delivery port, built from a fresh call for names and paths like the main port.
		String[] portarray2 = TcnBoardIF.getInstance().getAllDevicesPath();
		mainboardcom2.setEntries(portlist2);
		mainboardcom2.setEntryValues(portarray2);
		// Summary and later setValue both read the stored second port, so the highlighted choice
		// matches the summary on opening.
		mainboardcom2.setSummary(TcnShareUseData.getInstance().getBoardSerPortSecond());
		mainboardcom2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				// Saving here updates only the stored setting; nothing in this class reopens a
				// port after the change.
				TcnShareUseData.getInstance().setBoardSerPortSecond((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		mainboardcom2.setValue(TcnShareUseData.getInstance().getBoardSerPortSecond());
		// 第三串口
		ListPreference mainboardcom3 = (ListPreference)findPreference("DEVICETHIRD");
		// 从数据中加载当前设备驱动路径
		String[] portlist3 = TcnBoardIF.getInstance().getAllDevices();
		String[] portarray3 = TcnBoardIF.getInstance().getAllDevicesPath();
		// Third port list, same name-to-path pairing by index.
		mainboardcom3.setEntries(portlist3);
		mainboardcom3.setEntryValues(portarray3);
		mainboardcom3.setSummary(TcnShareUseData.getInstance().getBoardSerPortThird());
		mainboardcom3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortThird((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		mainboardcom3.setValue(TcnShareUseData.getInstance().getBoardSerPortThird());
		// 按键板串口
		ListPreference mainboardcomKey = (ListPreference)findPreference("DEVICEKey");
		// 从数据中加载当前设备驱动路径
		String[] portlistKey = TcnBoardIF.getInstance().getAllDevices();
		String[] portarrayKey = TcnBoardIF.getInstance().getAllDevicesPath();
		// Key-board port, using the full device list like the others.
		mainboardcomKey.setEntries(portlistKey);
		mainboardcomKey.setEntryValues(portarrayKey);
		mainboardcomKey.setSummary(TcnShareUseData.getInstance().getBoardSerPortKey());
		mainboardcomKey.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortKey((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		mainboardcomKey.setValue(TcnShareUseData.getInstance().getBoardSerPortKey());
		// POS串口
		ListPreference PosCom = (ListPreference) findPreference("POSDEVICE");
		// 从数据中加载当前设备驱动路径
		String[] Poscom = TcnBoardIF.getInstance().getAllDevices();
		String[] portPoscom = TcnBoardIF.getInstance().getAllDevicesPath();
		// POS port list; its value goes to the POS com path setting.
		PosCom.setEntries(Poscom);
		PosCom.setEntryValues(portPoscom);
		PosCom.setSummary(TcnShareUseData.getInstance().getPosComPath());
		PosCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setPosComPath((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		PosCom.setValue(TcnShareUseData.getInstance().getPosComPath());

		// IC卡串口
		ListPreference ICCardCom = (ListPreference) findPreference("ICCARDDEVICE");
		// 从数据中加载当前设备驱动路径
		String[] ICcom = TcnBoardIF.getInstance().getAllDevices();
		String[] portPoICcom = TcnBoardIF.getInstance().getAllDevicesPath();
		// IC card port list, paired with its own baud rate preference just below.
		ICCardCom.setEntries(ICcom);
		ICCardCom.setEntryValues(portPoICcom);
		ICCardCom.setSummary(TcnShareUseData.getInstance().getICCardComPath());
		ICCardCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setICCardComPath((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		ICCardCom.setValue(TcnShareUseData.getInstance().getICCardComPath());

		// IC卡波特率
		ListPreference ICcardbau = (ListPreference) findPreference("ICCARDBAUDRATE");
		// IC card baud rate, with choices taken from the XML.
		ICcardbau.setSummary(TcnShareUseData.getInstance().getICCardBaudrate());
		ICcardbau.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setICCardBaudrate((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		ICcardbau.setValue(TcnShareUseData.getInstance().getICCardBaudrate());

		// 被扫支付独立串口
		ListPreference PasivScanPayComPath = (ListPreference) findPreference("PasivScanPayComPath");
		// 从数据中加载当前设备驱动路径
		String[] PasivScanPaycom = TcnBoardIF.getInstance().getAllDevices();
		// Only this passive-scan payment list alters the device arrays: the last name is replaced
		// in place by the USB option label, so the last real device is not offered here. With
		// names [a, b, c, d] the list shows [a, b, c, USB label]; a null or empty array is left as
		// is.
		if(PasivScanPaycom != null && PasivScanPaycom.length > 0){
			PasivScanPaycom[PasivScanPaycom.length-1] = getString(R.string.background_usbbutton);
		}
		String[] portPasivScanPaycom = TcnBoardIF.getInstance().getAllDevicesPath();
		if(portPasivScanPaycom != null && portPasivScanPaycom.length > 0){
			// The last path is replaced by the same label, so choosing the USB option stores the
			// label text itself as the port path.
			portPasivScanPaycom[portPasivScanPaycom.length-1] = getString(R.string.background_usbbutton);
		}
		PasivScanPayComPath.setEntries(PasivScanPaycom);
		PasivScanPayComPath.setEntryValues(portPasivScanPaycom);
		PasivScanPayComPath.setSummary(TcnShareUseData.getInstance().getPassiveScanPayComPath());
		PasivScanPayComPath.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				// Whatever was chosen, a real path or the USB label, is saved unchanged as the
				// passive scan payment path.
				TcnShareUseData.getInstance().setPassiveScanPayComPath((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		PasivScanPayComPath.setValue(TcnShareUseData.getInstance().getPassiveScanPayComPath());

		// 被扫支付串口波特率
		ListPreference PassiveScanPayBaudrate = (ListPreference) findPreference("PasivScanPayBaudrate");
		// Passive-scan payment baud rate, choices from the XML.
		PassiveScanPayBaudrate.setSummary(TcnShareUseData.getInstance().getPassiveScanPayComBaudrate());
		PassiveScanPayBaudrate.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setPassiveScanPayComBaudrate((String) newValue);
				return true;
			}
		});
		// 初始化当前值
		PassiveScanPayBaudrate.setValue(TcnShareUseData.getInstance().getPassiveScanPayComBaudrate());

		//升降传感器串口
		ListPreference SensorCom = (ListPreference) findPreference("DEVICESensor");
		// 从数据中加载当前设备驱动路径
		String[] Sensorcom = TcnBoardIF.getInstance().getAllDevices();
		String[] portPoSensorcom = TcnBoardIF.getInstance().getAllDevicesPath();
		// Lift sensor port list with the standard name-to-path pairing.
		SensorCom.setEntries(Sensorcom);
		SensorCom.setEntryValues(portPoSensorcom);
		SensorCom.setSummary(TcnShareUseData.getInstance().getBoardSerPortSensor());
		SensorCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortSensor((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		SensorCom.setValue(TcnShareUseData.getInstance().getBoardSerPortSensor());
		
		//小屏幕串口
		ListPreference DgtDspCom = (ListPreference) findPreference("DEVICEDGTDSP");
		// 从数据中加载当前设备驱动路径
		String[] dgtDspCom = TcnBoardIF.getInstance().getAllDevices();
		String[] portDgtDspCom = TcnBoardIF.getInstance().getAllDevicesPath();
		// Small-screen port list; its baud rate follows in the next preference.
		DgtDspCom.setEntries(dgtDspCom);
		DgtDspCom.setEntryValues(portDgtDspCom);
		DgtDspCom.setSummary(TcnShareUseData.getInstance().getBoardSerPortDgtDsp());
		DgtDspCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortDgtDsp((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		DgtDspCom.setValue(TcnShareUseData.getInstance().getBoardSerPortDgtDsp());
		
		
		// 小屏幕波特率
		ListPreference dgtDspbauCom4 = (ListPreference)findPreference("DgtDspBAUDRATE");
		// Small-screen baud rate, summary taken from the stored value.
		dgtDspbauCom4.setSummary(TcnShareUseData.getInstance().getDgtDspBaudRate());
		dgtDspbauCom4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setDgtDspBaudRate((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		dgtDspbauCom4.setValue(TcnShareUseData.getInstance().getDgtDspBaudRate());

		// 温度及升降控制板串口
		ListPreference TempCom = (ListPreference) findPreference("DEVICETEMP");
		// 从数据中加载当前设备驱动路径
		String[] Tempcom = TcnBoardIF.getInstance().getAllDevices();
		String[] portPoTempcom = TcnBoardIF.getInstance().getAllDevicesPath();
		// Temperature and lift board port list.
		TempCom.setEntries(Tempcom);
		TempCom.setEntryValues(portPoTempcom);
		TempCom.setSummary(TcnShareUseData.getInstance().getSerPortTemp());
		TempCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setSerPortTemp((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		TempCom.setValue(TcnShareUseData.getInstance().getSerPortTemp());

		// 温控板波特率
		ListPreference TempBauCom4 = (ListPreference)findPreference("TEMPBAUDRATE");
		// Temperature board baud rate, XML choices.
		TempBauCom4.setSummary(TcnShareUseData.getInstance().getTempBaudRate());
		TempBauCom4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setTempBaudRate((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		TempBauCom4.setValue(TcnShareUseData.getInstance().getTempBaudRate());

		// MDB串口
		ListPreference MdbCom = (ListPreference)findPreference("DEVICEMDB");
		// 从数据中加载当前设备驱动路径
		String[] PortsMdb = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayMdb = TcnBoardIF.getInstance().getAllDevicesPath();
		// MDB port list, stored through its own setter.
		MdbCom.setEntries(PortsMdb);
		MdbCom.setEntryValues(PortArrayMdb);
		MdbCom.setSummary(TcnShareUseData.getInstance().getBoardSerPortMDB());
		MdbCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortMDB((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		MdbCom.setValue(TcnShareUseData.getInstance().getBoardSerPortMDB());

		// KH串口
		ListPreference KhCom = (ListPreference)findPreference("DEVICEKH");
		// 从数据中加载当前设备驱动路径
		String[] PortsKh = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayKh = TcnBoardIF.getInstance().getAllDevicesPath();
		// KH port list, same wiring.
		KhCom.setEntries(PortsKh);
		KhCom.setEntryValues(PortArrayKh);
		KhCom.setSummary(TcnShareUseData.getInstance().getBoardSerPortKH());
		KhCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortKH((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		KhCom.setValue(TcnShareUseData.getInstance().getBoardSerPortKH());
		//Dex
		ListPreference DexCom = (ListPreference)findPreference("DEVICEDEX");
		// 从数据中加载当前设备驱动路径
		String[] PortsDex = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayDex = TcnBoardIF.getInstance().getAllDevicesPath();
		// Dex port list, same wiring.
		DexCom.setEntries(PortsDex);
		DexCom.setEntryValues(PortArrayDex);
		DexCom.setSummary(TcnShareUseData.getInstance().getBoardSerPortDex());
		DexCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortDex((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		DexCom.setValue(TcnShareUseData.getInstance().getBoardSerPortDex());

		//BodyCheck
		ListPreference BodyCheck = (ListPreference)findPreference("BodyCheck");
		// 从数据中加载当前设备驱动路径
		String[] PortsBodyCheck = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayBodyCheck = TcnBoardIF.getInstance().getAllDevicesPath();
		// BodyCheck and Alarm are the only preferences checked for null, so their keys may be
		// absent from the XML without a crash; the device arrays are still fetched either way.
		if(BodyCheck != null){
			BodyCheck.setEntries(PortsBodyCheck);
			BodyCheck.setEntryValues(PortArrayBodyCheck);
			BodyCheck.setSummary(TcnShareUseData.getInstance().getBoardSerPortBodyCheck());
			// For the ru or es locale the summary is overwritten with a fixed resource string,
			// hiding the stored port shown just before.
			if(TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("es")){
				BodyCheck.setSummary(getString(R.string.background_chuankou_bodycheck));
			}
			if(BodyCheck != null){
				BodyCheck.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						// 内容修改时在summary中显示
						preference.setSummary((String) newValue);
						// Changing the value still saves the chosen path, even under ru or es
						// where the summary and value were replaced on opening.
						TcnShareUseData.getInstance().setBoardSerPortBodyCheck((String) newValue);
						return true;
					}
				});
				// 初始化当前值// 获取默认值
				BodyCheck.setValue(TcnShareUseData.getInstance().getBoardSerPortBodyCheck());
				
				// Under ru or es the selected value is replaced by the resource string after the
				// stored one was set. ListPreference.setValue does not call the change listener,
				// so the stored port in TcnShareUseData stays as it was.
				if(TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("es")){
					BodyCheck.setValue(getString(R.string.background_chuankou_bodycheck));
				}
			}
		}

		//Alarm
		ListPreference Alarm = (ListPreference)findPreference("Alarm");
		// 从数据中加载当前设备驱动路径
		String[] PortsAlarm = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayAlarm = TcnBoardIF.getInstance().getAllDevicesPath();
		if(Alarm != null){
			Alarm.setEntries(PortsAlarm);
			Alarm.setEntryValues(PortArrayAlarm);
			// Alarm port summary starts from the stored value and follows the same locale override
			// as BodyCheck.
			Alarm.setSummary(TcnShareUseData.getInstance().getBoardSerPortAlarm());
			if(TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("es")){
				Alarm.setSummary(getString(R.string.background_chuankou_alarm));
			}
			Alarm.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// 内容修改时在summary中显示
					preference.setSummary((String) newValue);
					TcnShareUseData.getInstance().setBoardSerPortAlarm((String) newValue);
					return true;
				}
			});
			// 初始化当前值// 获取默认值
			Alarm.setValue(TcnShareUseData.getInstance().getBoardSerPortAlarm());
			
			if(TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("es")){
				// As with BodyCheck, this replaces only the shown selection, not the saved alarm
				// port.
				Alarm.setValue(getString(R.string.background_chuankou_alarm));
			}
		}

		//蜂鸣器子板串口
		ListPreference Beep = (ListPreference)findPreference("BEEPSERIAL");
		// 从数据中加载当前设备驱动路径
		String[] PortsBeep = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayBeep = TcnBoardIF.getInstance().getAllDevicesPath();
		// Beeper sub-board port list with the standard wiring.
		Beep.setEntries(PortsBeep);
		Beep.setEntryValues(PortArrayBeep);
		Beep.setSummary(TcnShareUseData.getInstance().getBoardSerPortBeep());
		Beep.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortBeep((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		Beep.setValue(TcnShareUseData.getInstance().getBoardSerPortBeep());
		
		
		// Read first so a non-empty stored message can replace the custom port's title below.
		String MsgBoardCustom = TcnShareUseData.getInstance().getBoardSerPortCustomMsg();
		//Custom
		ListPreference Custom = (ListPreference)findPreference("CUSTOMSERIAL");
		// 从数据中加载当前设备驱动路径
		String[] PortsCustom = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayCustom = TcnBoardIF.getInstance().getAllDevicesPath();
		// If either payment flag is set, a fixed Chinese title wins over any stored message.
		// Otherwise the stored message is used only when non-empty; TextUtils.isEmpty treats null
		// and "" alike, so the XML title stays in that case.
		if (TcnShareUseData.getInstance().isMacauECRPay() || TcnShareUseData.getInstance().isMacauDATPay())
		{
			Custom.setTitle("澳门通支付串口");
		}
		else
		{
			if(!TextUtils.isEmpty(MsgBoardCustom)){
				Custom.setTitle(MsgBoardCustom);
			}
		}
		Custom.setEntries(PortsCustom);
		Custom.setEntryValues(PortArrayCustom);
		// Summary and value both come from the stored custom port path.
		Custom.setSummary(TcnShareUseData.getInstance().getBoardSerPortCustom());
		Custom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortCustom((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		Custom.setValue(TcnShareUseData.getInstance().getBoardSerPortCustom());

		//CustomDeviceCom
		ListPreference CustomDeviceCom = (ListPreference)findPreference("CUSTOMDEVICE");
		// Appending "" turns whatever getCustomBaudrate returns into a string, so a stored 9600
		// shows as "9600"; the same conversion is used again for setValue further down.
		CustomDeviceCom.setSummary(TcnShareUseData.getInstance().getCustomBaudrate()+"");
		CustomDeviceCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				// The chosen string goes straight to setCustomBaudrate, with its choices taken
				// from the XML entries.
				TcnShareUseData.getInstance().setCustomBaudrate((String) newValue);
				return true;
			}
		});
		// Same title rule as the custom port: the payment flags force a fixed title, otherwise a
		// non-empty stored message is used.
		String MsgBoardCustomBau = TcnShareUseData.getInstance().getCustomBaudrateMsg();
		if (TcnShareUseData.getInstance().isMacauECRPay() || TcnShareUseData.getInstance().isMacauDATPay())
		{
			CustomDeviceCom.setTitle("澳门通pos串口波特率");
		}
		else
		{
			if(!TextUtils.isEmpty(MsgBoardCustomBau)){
				CustomDeviceCom.setTitle(MsgBoardCustomBau);
			}
		}
		
		// 初始化当前值// 获取默认值
		CustomDeviceCom.setValue(TcnShareUseData.getInstance()
				.getCustomBaudrate()+"");
		
		//SerPortUpdate
		ListPreference SerPortUpdate = (ListPreference)findPreference("SerPortUpdate");
		// 从数据中加载当前设备驱动路径
		String[] PortsUpdate = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayUpdate = TcnBoardIF.getInstance().getAllDevicesPath();
		// Update port list, standard wiring.
		SerPortUpdate.setEntries(PortsUpdate);
		SerPortUpdate.setEntryValues(PortArrayUpdate);
		SerPortUpdate.setSummary(TcnShareUseData.getInstance().getBoardSerPortUpdate());
		SerPortUpdate.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setBoardSerPortUpdate((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		SerPortUpdate.setValue(TcnShareUseData.getInstance().getBoardSerPortUpdate());
		
		//独立温控板串口
		ListPreference TempControl = (ListPreference)findPreference("TempControl");
		// 从数据中加载当前设备驱动路径
		String[] PortTempControl = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayTempControl = TcnBoardIF.getInstance().getAllDevicesPath();
		// First standalone temperature control port.
		TempControl.setEntries(PortTempControl);
		TempControl.setEntryValues(PortArrayTempControl);
		TempControl.setSummary(TcnShareUseData.getInstance().getSerPortTempControl());
		TempControl.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setSerPortTempControl((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		TempControl.setValue(TcnShareUseData.getInstance().getSerPortTempControl());
		
		//独立温控板串口2
		ListPreference TempControl2 = (ListPreference)findPreference("TempControl2");
		// 从数据中加载当前设备驱动路径
		String[] PortTempControl2 = TcnBoardIF.getInstance().getAllDevices();
		String[] PortArrayTempControl2 = TcnBoardIF.getInstance().getAllDevicesPath();
		// Second standalone temperature control port, stored separately from the first.
		TempControl2.setEntries(PortTempControl2);
		TempControl2.setEntryValues(PortArrayTempControl2);
		TempControl2.setSummary(TcnShareUseData.getInstance().getSerPortTempControl2());
		TempControl2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setSerPortTempControl2((String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		TempControl2.setValue(TcnShareUseData.getInstance().getSerPortTempControl2());
		
		
		// Other串口
		ListPreference OtherCom = (ListPreference) findPreference("OTHER");
		// 从数据中加载当前设备驱动路径
		String[] OtherComArray = TcnBoardIF.getInstance().getAllDevices();
		// Other port list, same name-to-path pairing.
		String[] OtherComPathArray = TcnBoardIF.getInstance()
				.getAllDevicesPath();
		OtherCom.setEntries(OtherComArray);
		OtherCom.setEntryValues(OtherComPathArray);
		OtherCom.setSummary(TcnShareUseData.getInstance().getOtherComPath());
		OtherCom.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// 内容修改时在summary中显示
				preference.setSummary((String) newValue);
				TcnShareUseData.getInstance().setOtherComPath(
						(String) newValue);
				return true;
			}
		});
		// 初始化当前值// 获取默认值
		OtherCom.setValue(TcnShareUseData.getInstance().getOtherComPath());

		// Other波特率
		ListPreference OtherBaudrate = (ListPreference) findPreference("OTHERBAUDRATE");
		// Other baud rate, XML choices, stored through setOtherComBaudrate.
		OtherBaudrate.setSummary(TcnShareUseData.getInstance()
				.getOtherComBaudrate());
		OtherBaudrate
				.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// 内容修改时在summary中显示
						preference.setSummary((String) newValue);
						TcnShareUseData.getInstance().setOtherComBaudrate(
								(String) newValue);
						return true;
					}
				});
		// 初始化当前值// 获取默认值
		OtherBaudrate.setValue(TcnShareUseData.getInstance()
				.getOtherComBaudrate());
		
		// The back button lives in the custom layout set earlier, so this lookup only works after
		// setContentView.
		serial_back = (Button)findViewById(R.id.serial_back);
		// Only for the ru locale, and only when the button exists, the text size is set from the
		// screen type. Types 7, 8, 9 and 10 get 14 and types 5 and 6 get 16; any other type keeps
		// the layout's size. TextView.setTextSize(float) takes scaled pixels.
		if ("ru".equals(TcnBoardIF.getInstance().getLocale())) {
			if (null!=serial_back) {
				// getScreenType is asked again for each comparison; each branch tests two values.
				if (7 == TcnBoardIF.getInstance().getScreenType()|| 8 == TcnBoardIF.getInstance().getScreenType()) {
					serial_back.setTextSize(14);
				}else if (5 == TcnBoardIF.getInstance().getScreenType()|| 6 == TcnBoardIF.getInstance().getScreenType()) {
					serial_back.setTextSize(16);
				}else if (10 == TcnBoardIF.getInstance().getScreenType()|| 9 == TcnBoardIF.getInstance().getScreenType()) {
					serial_back.setTextSize(14);
				}
			}
		}
	}

	/**
	 * Runs on every return to the screen, not just the first showing, so the help overlay is shown
	 * each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The help address is a fixed base plus the machine id types from TcnUtility.setMIdTypes
		// and a fixed topic string.
		AppHelper.showAppHelper(this, "http://helpdesk.example/#/help/Mach?t=" + TcnUtility.setMIdTypes() + "&m="+"程序更新");
	}
	
	/**
	 * The payment control's initData runs before super.onDestroy, each time this activity is
	 * destroyed, including when the system recreates it.
	 */
	@Override
	protected void onDestroy() {
		HttpPayControlAll.getInstall().initData();
		super.onDestroy();
	}

	/**
	 * The signature public void (View) is what an android:onClick handler needs. It only finishes
	 * the activity, because every change was already saved by its listener.
	 */
	public void serial_back(View v) {
		finish();
	}
}
