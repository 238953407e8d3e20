/*
 * Shows the board's serial-port settings as rows of text and lets a user change each one by
 * picking from a dialog. Each row is a LinearLayout holding a TextView. onCreateViewLazy inflates
 * the layout, and init binds every view, adjusts text size for non-Chinese locales, registers this
 * fragment as click listener on rows and labels, and applies the access level. getData then copies
 * the stored values from the TcnShareUseData singleton into the labels. onClick maps the clicked
 * id to one setting, builds a choice list (TcnBoardIF device paths, a fixed baud-rate list or a
 * TcnConstant array) and opens a SelectDialog whose callback writes the chosen title to the label
 * and saves it through the matching TcnShareUseData setter.
 */
package com.tallanor.background.standard.fragment.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;
import java.util.Locale;

/**
 * Every setting follows one pattern, so a new port needs a layout id pair, two fields, a getData
 * line, listener registration in init and an onClick branch that reads and writes the same
 * TcnShareUseData key.
 */
public class SerialPortFragment extends BaseLazyFragment implements View.OnClickListener {

	/**
	 * Row containers; each gets this fragment as click listener next to its label, so a tap on the
	 * row or on the label opens the same dialog.
	 */
	private LinearLayout main_device_layout;// 主板串口
	private LinearLayout main_baudrate_layout;// 主板串口波特率
	private LinearLayout server_device_layout;// 服务板
	private LinearLayout device_third_layout;// 第三串口
	private LinearLayout device_key_layout;// 拨码电机板串口
	private LinearLayout pos_device_layout;// POS串口
	private LinearLayout iccard_device_layout;// ICCARD串口
	private LinearLayout iccard_baudrate_layout;// ICCARD波特率
    private LinearLayout pasiv_scan_pay_baudrate_layout;// 被扫串口波特率
    private LinearLayout pasiv_scan_pay_compath_layout;// 被扫串口

	private LinearLayout device_sensor_layout;// 货道感应板串口
	private LinearLayout device_dgtdsp_layout;// 货道感应板数码管串口
	private LinearLayout device_mdb_layout;// mdb串口
	private LinearLayout device_dex_layout;// dex串口
	private LinearLayout device_kh_layout;// kh串口
	private LinearLayout device_temp_layout;// 温控板串口
	/**
	 * This container, the two other control-type containers and the three map-group containers are
	 * the six rows that showAccess recolors and enables or disables by role.
	 */
	private LinearLayout device_control_type_layout;// 控制方式
	private LinearLayout device_control_type2_layout;// 控制方式
	private LinearLayout device_seriport_map_group_1_layout;// 更改货道映射组
	private LinearLayout device_seriport_map_group_2_layout;// 更改货道映射组
	private LinearLayout device_control_type3_layout;// 控制方式
	private LinearLayout device_seriport_map_group_3_layout;// 更改货道映射组

	private LinearLayout other_layout;// 其他串口
	private LinearLayout other_baudrate_layout;// 其他串口波特率
	private LinearLayout temp_baudrate_layout;// 温控板波特率
	private LinearLayout dgtdsp_baudrate_layout;// 数码管波特率

	private LinearLayout body_check_layout;// body check

	private LinearLayout alarm_layout;// 报警

	/**
	 * Temperature-control rows; their values are loaded in init rather than in getData, and
	 * onClick matches them only by these layout ids.
	 */
	private LinearLayout tempControl;
	private LinearLayout tempControl2;

	/**
	 * Labels that show the stored string for each setting; the current text is handed to
	 * SelectDialog when the row opens and is replaced by the chosen title afterwards.
	 */
	private TextView main_device_board;// 主板串口
	private TextView main_baudrate_board;// 主板串口波特率
	private TextView server_device_board;// 服务板串口
	private TextView device_third_board;// 第三串口
	private TextView device_key_board;// 拨码电机板串口
	private TextView pos_device_board;// POS串口
	private TextView iccard_device_board;// ICCARD串口
	private TextView iccard_baudrate_board;// ICCARD波特率
    private TextView pasiv_scan_pay_baudrate_board;// 被扫串口波特率
    private TextView pasiv_scan_pay_compath_board;// 被扫串口

	/**
	 * These six labels show the control type and map group for the first, second and third sets;
	 * their stored values are still shown when showAccess disables them.
	 */
	private TextView device_control_type_board;// 控制方式
	private TextView device_control_type2_board;// 控制方式
	private TextView device_seriport_map_group_1_board;// 货道映射组
	private TextView device_seriport_map_group_2_board;// 货道映射组
	private TextView device_control_type3_board;// 控制方式
	private TextView device_seriport_map_group_3_board;// 货道映射组
	private TextView device_sensor_board;// 货道感应板串口
	private TextView device_dgtdsp_board;// 数码管串口
	private TextView device_mdb_board;// mdb串口
	private TextView device_dex_board;// dex串口
	private TextView device_kh_board;// kh串口
	private TextView device_temp_board;// 温控板串口
	private TextView temp_baudrate_board;// 温控板波特率
	private TextView dgtdsp_baudrate_board;// 数码管波特率

	private TextView other_board;// 其他串口
	private TextView other_baudrate_board;// 其他串口波特率

	/**
	 * getData gives this label and alarm_board a localized caption only when the board locale is
	 * "ru", and never the stored port path.
	 */
	private TextView body_check_board;// body check串口
	private TextView alarm_board;// 警报串口
	/**
	 * Filled in init from getSerPortTempControl and getSerPortTempControl2; these labels have no
	 * click listener of their own.
	 */
	private TextView tempControlValue;
	private TextView tempControl2Value;

	/**
	 * The beep row is optional in the layout: init looks it up with null checks, and onClick
	 * ignores beep_ll taps while tvBeep is null.
	 */
	private TextView tvBeep;
	private LinearLayout beep_ll;

	/**
	 * Applied with TextView.setTextSize(float), which takes scaled pixels, so 20 means 20sp; init
	 * uses it for all labels outside Chinese locales and for the beep label whenever that label is
	 * present.
	 */
	private int textSize = 20;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// Inflating must come first because init's findViewById calls read from this layout;
		// getData runs after init because it reads the fields that init sets and would skip every
		// row while they are still null.
		setContentView(R.layout.fragment_serial_port);
		init();
		getData();
	}

	/**
	 * Copies each stored value into its label as the raw string returned by TcnShareUseData, with
	 * no formatting or validation. Every write is guarded, so a label missing from the layout is
	 * skipped here instead of raising a NullPointerException.
	 */
	private void getData() {// 主板串口
		if (main_device_board != null) {
			// The main board port is read through getBoardSerPortFirst, the counterpart of the
			// setBoardSerPortFirst call in onClick.
			main_device_board.setText(TcnShareUseData.getInstance().getBoardSerPortFirst());
		}
		// 主板串口波特率
		if (main_baudrate_board != null) {
			// Baud rates are kept as strings, for example "9600", which is why the picker offers
			// string entries and saves the chosen title unchanged.
			main_baudrate_board.setText(TcnShareUseData.getInstance().getBoardBaudRate());
		}
		// 服务板
		if (server_device_board != null) {
			server_device_board.setText(TcnShareUseData.getInstance().getBoardSerPortSecond());
		}
		// The third and key-board ports are read the same way, each from its own getter.
		if (device_third_board != null) {
			device_third_board.setText(TcnShareUseData.getInstance().getBoardSerPortThird());
		}
		if (device_key_board != null) {
			device_key_board.setText(TcnShareUseData.getInstance().getBoardSerPortKey());
		}// 拨码电机板
		if (pos_device_board != null) {
			pos_device_board.setText(TcnShareUseData.getInstance().getPosComPath());
		}// POS串口

		if (iccard_device_board != null) {
			iccard_device_board.setText(TcnShareUseData.getInstance().getICCardComPath());
		}// ICCARD串口
		if (iccard_baudrate_board != null) {
			iccard_baudrate_board.setText(TcnShareUseData.getInstance().getICCardBaudrate());
		}// ICCARD波特率

		if (pasiv_scan_pay_compath_board != null) {
			pasiv_scan_pay_compath_board.setText(TcnShareUseData.getInstance().getPassiveScanPayComPath());
		}// 被扫串口
		if (pasiv_scan_pay_baudrate_board != null) {
			pasiv_scan_pay_baudrate_board.setText(TcnShareUseData.getInstance().getPassiveScanPayComBaudrate());
		}// 被扫波特率

		// The sensor, digital tube, temperature, MDB, DEX and KH rows below each read one key; the
		// two baud-rate rows among them have keys separate from their port.
		if (device_sensor_board != null) {
			device_sensor_board.setText(TcnShareUseData.getInstance().getBoardSerPortSensor());
		}// 货道感应板串口

		if (device_dgtdsp_board != null) {
			device_dgtdsp_board.setText(TcnShareUseData.getInstance().getBoardSerPortDgtDsp());
		}// 数码管串口
		if (dgtdsp_baudrate_board != null) {
			dgtdsp_baudrate_board.setText(TcnShareUseData.getInstance().getDgtDspBaudRate());
		}// 数码管波特率

		if (device_temp_board != null) {
			device_temp_board.setText(TcnShareUseData.getInstance().getSerPortTemp());
		}// 温控板串口
		if (temp_baudrate_board != null) {
			temp_baudrate_board.setText(TcnShareUseData.getInstance().getTempBaudRate());
		}// 温控板波特率

		if (device_mdb_board != null) {
			device_mdb_board.setText(TcnShareUseData.getInstance().getBoardSerPortMDB());
		}// MDB

		if (device_dex_board != null) {
			device_dex_board.setText(TcnShareUseData.getInstance().getBoardSerPortDex());
		}// DEX
		if (device_kh_board != null) {
			device_kh_board.setText(TcnShareUseData.getInstance().getBoardSerPortKH());
		}// KH

		if (body_check_board != null) {
			// Only when TcnBoardIF reports the locale "ru" does the label get the
			// background_chuankou_bodycheck text; for any other locale it keeps the text from the
			// layout. The stored body-check port is not read here.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				body_check_board.setText(getContext().getResources().getString(R.string.background_chuankou_bodycheck));
			}
		}// body check串口

		if (alarm_board != null) {
			// Same rule as the body-check row: the alarm label shows the localized caption only
			// under the "ru" locale.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				alarm_board.setText(getContext().getResources().getString(R.string.background_chuankou_alarm));
			}
		}// 警报串口

		// The "other" port and its baud rate are read from separate keys, so each can be changed
		// alone.
		if (other_board != null) {
			other_board.setText(TcnShareUseData.getInstance().getOtherComPath());
		}// 其他串口
		if (other_baudrate_board != null) {
			other_baudrate_board.setText(TcnShareUseData.getInstance().getOtherComBaudrate());
		}// 其他串口波特率

		// The three control-type and map-group pairs are filled whatever the access level, so a
		// replenish user still sees the values but cannot open their dialogs.
		if (device_control_type_board != null) {
			device_control_type_board.setText(TcnShareUseData.getInstance().getBoardType());// 控制方式
		}
		if (device_seriport_map_group_1_board != null) {
			device_seriport_map_group_1_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapFirst());// 货道映射组
		}
		if (device_control_type2_board != null) {
			device_control_type2_board.setText(TcnShareUseData.getInstance().getBoardTypeSecond());// 控制方式
		}
		if (device_seriport_map_group_2_board != null) {
			device_seriport_map_group_2_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapSecond());// 货道映射组
		}
		if (device_control_type3_board != null) {
			device_control_type3_board.setText(TcnShareUseData.getInstance().getBoardTypeThird());// 控制方式
		}
		if (device_seriport_map_group_3_board != null) {
			device_seriport_map_group_3_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapThird());// 货道映射组
		}
	}

	/**
	 * Caption views of the page; in this class they are looked up and, outside Chinese locales,
	 * given textSize.
	 */
	private TextView port_contens_text33;
	private TextView port_contens_text1;
	private TextView port_contens_text2;
	private TextView port_contens_text3;
	private TextView port_contens_text4;
	private TextView port_contens_text5;
	private TextView port_contens_text6;
	private TextView port_contens_text7;
	private TextView port_contens_text8;
	private TextView port_contens_text9;
	private TextView port_contens_text10;
	private TextView port_contens_text11;
	private TextView port_contens_text12;
	private TextView port_contens_text13;
	private TextView port_contens_text14;
	private TextView port_contens_text15;
	private TextView port_contens_text16;
	private TextView port_contens_text17;
	private TextView port_contens_text18;
	private TextView port_contens_text19;
	private TextView port_contens_text20;
	private TextView port_contens_text21;
	private TextView port_contens_text22;
	private TextView port_contens_text23;
	private TextView port_contens_text24;
	private TextView port_contens_text25;
	private TextView port_contens_text26;
	private TextView port_contens_text27;
	private TextView port_contens_text28;
	private TextView port_contens_text29;
	private TextView port_contens_text30;

	/**
	 * Binds every view by id, then sets text size, click listeners, access state and the beep row.
	 * It must run after setContentView and before getData. After the lookups, most calls use the
	 * fields without null checks, so the ids those calls touch must be present in
	 * fragment_serial_port.
	 */
	private void init() {
		port_contens_text33 = (TextView) findViewById(R.id.port_contens_text33);

		// Control-type and map-group views are bound first; showAccess reads these fields at the
		// end of init.
		device_control_type_layout = (LinearLayout) findViewById(R.id.device_control_type_layout);
		device_seriport_map_group_1_layout = (LinearLayout) findViewById(R.id.device_seriport_map_group_1_layout);
		device_control_type2_layout = (LinearLayout) findViewById(R.id.device_control_type2_layout);
		device_seriport_map_group_2_layout = (LinearLayout) findViewById(R.id.device_seriport_map_group_2_layout);
		device_control_type3_layout = (LinearLayout) findViewById(R.id.device_control_type3_layout);
		device_seriport_map_group_3_layout = (LinearLayout) findViewById(R.id.device_seriport_map_group_3_layout);

		device_control_type_board = (TextView) findViewById(R.id.device_control_type_board);
		device_seriport_map_group_1_board = (TextView) findViewById(R.id.device_seriport_map_group_1_board);
		device_control_type2_board = (TextView) findViewById(R.id.device_control_type2_board);
		device_seriport_map_group_2_board = (TextView) findViewById(R.id.device_seriport_map_group_2_board);
		device_control_type3_board = (TextView) findViewById(R.id.device_control_type3_board);
		device_seriport_map_group_3_board = (TextView) findViewById(R.id.device_seriport_map_group_3_board);

		main_device_board = (TextView) findViewById(R.id.main_device_board);
		main_baudrate_board = (TextView) findViewById(R.id.main_baudrate_board);
		server_device_board = (TextView) findViewById(R.id.server_device_board);
		device_third_board = (TextView) findViewById(R.id.device_third_board);
		device_key_board = (TextView) findViewById(R.id.device_key_board);
		pos_device_board = (TextView) findViewById(R.id.pos_device_board);
		iccard_device_board = (TextView) findViewById(R.id.iccard_device_board);
		iccard_baudrate_board = (TextView) findViewById(R.id.iccard_baudrate_board);
		pasiv_scan_pay_compath_board = (TextView) findViewById(R.id.pasiv_scan_pay_compath_board);
		pasiv_scan_pay_baudrate_board = (TextView) findViewById(R.id.pasiv_scan_pay_baudrate_board);
		device_sensor_board = (TextView) findViewById(R.id.device_sensor_board);
		device_dgtdsp_board = (TextView) findViewById(R.id.device_dgtdsp_board);
		dgtdsp_baudrate_board = (TextView) findViewById(R.id.dgtdsp_baudrate_board);
		device_temp_board = (TextView) findViewById(R.id.device_temp_board);
		temp_baudrate_board = (TextView) findViewById(R.id.temp_baudrate_board);
		device_mdb_board = (TextView) findViewById(R.id.device_mdb_board);
		device_dex_board = (TextView) findViewById(R.id.device_dex_board);
		device_kh_board = (TextView) findViewById(R.id.device_kh_board);
		body_check_board = (TextView) findViewById(R.id.body_check_board);
		alarm_board = (TextView) findViewById(R.id.alarm_board);
		other_board = (TextView) findViewById(R.id.other_board);
		other_baudrate_board = (TextView) findViewById(R.id.other_baudrate_board);

		main_device_layout = (LinearLayout) findViewById(R.id.main_device_layout);
		main_baudrate_layout = (LinearLayout) findViewById(R.id.main_baudrate_layout);
		server_device_layout = (LinearLayout) findViewById(R.id.server_device_layout);
		device_third_layout = (LinearLayout) findViewById(R.id.device_third_layout);
		device_key_layout = (LinearLayout) findViewById(R.id.device_key_layout);
		pos_device_layout = (LinearLayout) findViewById(R.id.pos_device_layout);
		iccard_device_layout = (LinearLayout) findViewById(R.id.iccard_device_layout);
		iccard_baudrate_layout = (LinearLayout) findViewById(R.id.iccard_baudrate_layout);
		pasiv_scan_pay_compath_layout = (LinearLayout) findViewById(R.id.pasiv_scan_pay_compath_layout);
		pasiv_scan_pay_baudrate_layout = (LinearLayout) findViewById(R.id.pasiv_scan_pay_baudrate_layout);

		device_sensor_layout = (LinearLayout) findViewById(R.id.device_sensor_layout);
		device_dgtdsp_layout = (LinearLayout) findViewById(R.id.device_dgtdsp_layout);
		dgtdsp_baudrate_layout = (LinearLayout) findViewById(R.id.dgtdsp_baudrate_layout);
		device_temp_layout = (LinearLayout) findViewById(R.id.device_temp_layout);
		temp_baudrate_layout = (LinearLayout) findViewById(R.id.temp_baudrate_layout);
		device_mdb_layout = (LinearLayout) findViewById(R.id.device_mdb_layout);
		device_dex_layout = (LinearLayout) findViewById(R.id.device_dex_layout);
		device_kh_layout = (LinearLayout) findViewById(R.id.device_kh_layout);
		body_check_layout = (LinearLayout) findViewById(R.id.body_check_layout);
		alarm_layout = (LinearLayout) findViewById(R.id.alarm_layout);
		other_layout = (LinearLayout) findViewById(R.id.other_layout);
		other_baudrate_layout = (LinearLayout) findViewById(R.id.other_baudrate_layout);
		// The two temperature-control containers and their value labels are bound here, next to
		// the other rows.
		tempControl = (LinearLayout) findViewById(R.id.tempControl);
		tempControl2 = (LinearLayout) findViewById(R.id.tempControl2);
		tempControlValue = (TextView) findViewById(R.id.tempControlValue);
		tempControl2Value = (TextView) findViewById(R.id.tempControl2Value);

		// The temperature-control values are filled here rather than in getData; these two writes
		// are null-guarded, but the later setTextSize calls on the same labels are not.
		if (tempControlValue != null) {
			tempControlValue.setText(TcnShareUseData.getInstance().getSerPortTempControl());
		}

		if (tempControl2Value != null) {
			tempControl2Value.setText(TcnShareUseData.getInstance().getSerPortTempControl2());
		}

		// Thirty caption views are bound here so the locale block can resize them together with
		// the value labels.
		port_contens_text1 = (TextView) findViewById(R.id.port_contens_text1);
		port_contens_text2 = (TextView) findViewById(R.id.port_contens_text2);
		port_contens_text3 = (TextView) findViewById(R.id.port_contens_text3);
		port_contens_text4 = (TextView) findViewById(R.id.port_contens_text4);
		port_contens_text5 = (TextView) findViewById(R.id.port_contens_text5);
		port_contens_text6 = (TextView) findViewById(R.id.port_contens_text6);
		port_contens_text7 = (TextView) findViewById(R.id.port_contens_text7);
		port_contens_text8 = (TextView) findViewById(R.id.port_contens_text8);
		port_contens_text9 = (TextView) findViewById(R.id.port_contens_text9);
		port_contens_text10 = (TextView) findViewById(R.id.port_contens_text10);
		port_contens_text11 = (TextView) findViewById(R.id.port_contens_text11);
		port_contens_text12 = (TextView) findViewById(R.id.port_contens_text12);
		port_contens_text13 = (TextView) findViewById(R.id.port_contens_text13);
		port_contens_text14 = (TextView) findViewById(R.id.port_contens_text14);
		port_contens_text15 = (TextView) findViewById(R.id.port_contens_text15);
		port_contens_text16 = (TextView) findViewById(R.id.port_contens_text16);
		port_contens_text17 = (TextView) findViewById(R.id.port_contens_text17);
		port_contens_text18 = (TextView) findViewById(R.id.port_contens_text18);
		port_contens_text19 = (TextView) findViewById(R.id.port_contens_text19);
		port_contens_text20 = (TextView) findViewById(R.id.port_contens_text20);
		port_contens_text21 = (TextView) findViewById(R.id.port_contens_text21);
		port_contens_text22 = (TextView) findViewById(R.id.port_contens_text22);
		port_contens_text23 = (TextView) findViewById(R.id.port_contens_text23);
		port_contens_text24 = (TextView) findViewById(R.id.port_contens_text24);
		port_contens_text25 = (TextView) findViewById(R.id.port_contens_text25);
		port_contens_text26 = (TextView) findViewById(R.id.port_contens_text26);
		port_contens_text27 = (TextView) findViewById(R.id.port_contens_text27);
		port_contens_text28 = (TextView) findViewById(R.id.port_contens_text28);
		port_contens_text29 = (TextView) findViewById(R.id.port_contens_text29);
		port_contens_text30 = (TextView) findViewById(R.id.port_contens_text30);

		// getLanguage() gives the ISO language code, for example "zh" for a Chinese default. For
		// any other code, such as "en" or "ru", every label and caption in this block is set to
		// textSize, while Chinese keeps the sizes from the layout.
		if (!(Locale.getDefault().getLanguage().equals("zh"))) {

			device_control_type_board.setTextSize(textSize);
			device_seriport_map_group_1_board.setTextSize(textSize);
			device_control_type2_board.setTextSize(textSize);
			device_seriport_map_group_2_board.setTextSize(textSize);
			device_control_type3_board.setTextSize(textSize);
			device_seriport_map_group_3_board.setTextSize(textSize);

			main_device_board.setTextSize(textSize);
			main_baudrate_board.setTextSize(textSize);
			server_device_board.setTextSize(textSize);
			device_third_board.setTextSize(textSize);
			device_key_board.setTextSize(textSize);
			pos_device_board.setTextSize(textSize);
			iccard_device_board.setTextSize(textSize);
			iccard_baudrate_board.setTextSize(textSize);
			pasiv_scan_pay_compath_board.setTextSize(textSize);
			pasiv_scan_pay_baudrate_board.setTextSize(textSize);
			device_sensor_board.setTextSize(textSize);
			port_contens_text33.setTextSize(textSize);
			device_dgtdsp_board.setTextSize(textSize);
			dgtdsp_baudrate_board.setTextSize(textSize);
			device_temp_board.setTextSize(textSize);
			temp_baudrate_board.setTextSize(textSize);
			device_mdb_board.setTextSize(textSize);
			device_dex_board.setTextSize(textSize);
			device_kh_board.setTextSize(textSize);
			body_check_board.setTextSize(textSize);
			alarm_board.setTextSize(textSize);
			other_board.setTextSize(textSize);
			other_baudrate_board.setTextSize(textSize);
			// The temperature-control value labels are resized here even though their text was set
			// earlier in init.
			tempControlValue.setTextSize(textSize);
			tempControl2Value.setTextSize(textSize);

			port_contens_text1.setTextSize(textSize);
			port_contens_text2.setTextSize(textSize);
			port_contens_text3.setTextSize(textSize);
			port_contens_text4.setTextSize(textSize);
			port_contens_text5.setTextSize(textSize);
			port_contens_text6.setTextSize(textSize);
			port_contens_text7.setTextSize(textSize);
			port_contens_text8.setTextSize(textSize);
			port_contens_text9.setTextSize(textSize);
			port_contens_text10.setTextSize(textSize);
			port_contens_text11.setTextSize(textSize);
			port_contens_text12.setTextSize(textSize);
			port_contens_text13.setTextSize(textSize);
			port_contens_text14.setTextSize(textSize);
			port_contens_text15.setTextSize(textSize);
			port_contens_text16.setTextSize(textSize);
			port_contens_text17.setTextSize(textSize);
			port_contens_text18.setTextSize(textSize);
			port_contens_text19.setTextSize(textSize);
			port_contens_text20.setTextSize(textSize);
			port_contens_text21.setTextSize(textSize);
			port_contens_text22.setTextSize(textSize);
			port_contens_text23.setTextSize(textSize);
			port_contens_text24.setTextSize(textSize);
			port_contens_text25.setTextSize(textSize);
			port_contens_text26.setTextSize(textSize);
			port_contens_text27.setTextSize(textSize);
			port_contens_text28.setTextSize(textSize);
			port_contens_text29.setTextSize(textSize);
			port_contens_text30.setTextSize(textSize);
		}

		// 监听相关============================
		main_device_board.setOnClickListener(this);
		// Each setting registers both its label and its row container, which is why every onClick
		// branch tests two ids.
		main_device_board.setOnClickListener(this);
		main_baudrate_board.setOnClickListener(this);
		server_device_board.setOnClickListener(this);
		device_third_board.setOnClickListener(this);
		device_key_board.setOnClickListener(this);
		pos_device_board.setOnClickListener(this);
		iccard_device_board.setOnClickListener(this);
		iccard_baudrate_board.setOnClickListener(this);
		pasiv_scan_pay_compath_board.setOnClickListener(this);
		pasiv_scan_pay_baudrate_board.setOnClickListener(this);

		device_sensor_board.setOnClickListener(this);
		device_dgtdsp_board.setOnClickListener(this);
		dgtdsp_baudrate_board.setOnClickListener(this);
		device_temp_board.setOnClickListener(this);
		temp_baudrate_board.setOnClickListener(this);
		device_mdb_board.setOnClickListener(this);
		device_dex_board.setOnClickListener(this);
		device_kh_board.setOnClickListener(this);
		body_check_board.setOnClickListener(this);
		alarm_board.setOnClickListener(this);
		other_board.setOnClickListener(this);
		other_baudrate_board.setOnClickListener(this);

		// Containers share the listener with their labels, so a tap anywhere in the row opens the
		// dialog.
		main_device_layout.setOnClickListener(this);
		main_baudrate_layout.setOnClickListener(this);
		server_device_layout.setOnClickListener(this);
		device_third_layout.setOnClickListener(this);
		device_key_layout.setOnClickListener(this);
		pos_device_layout.setOnClickListener(this);
		iccard_device_layout.setOnClickListener(this);
		iccard_baudrate_layout.setOnClickListener(this);
		pasiv_scan_pay_compath_layout.setOnClickListener(this);
		pasiv_scan_pay_baudrate_layout.setOnClickListener(this);

		device_sensor_layout.setOnClickListener(this);
		device_dgtdsp_layout.setOnClickListener(this);
		dgtdsp_baudrate_layout.setOnClickListener(this);
		device_temp_layout.setOnClickListener(this);
		temp_baudrate_layout.setOnClickListener(this);
		device_mdb_layout.setOnClickListener(this);
		device_dex_layout.setOnClickListener(this);
		device_kh_layout.setOnClickListener(this);
		body_check_layout.setOnClickListener(this);
		alarm_layout.setOnClickListener(this);
		other_layout.setOnClickListener(this);
		other_baudrate_layout.setOnClickListener(this);
		// Only the containers are registered for the two temperature-control rows; the value
		// labels inside get no listener, and onClick matches these rows by the layout ids alone.
		tempControl.setOnClickListener(this);
		tempControl2.setOnClickListener(this);

		// Control-type and map-group rows are registered like the others; whether they deliver
		// clicks depends on the enabled state set by showAccess just below.
		device_control_type_layout.setOnClickListener(this);
		device_control_type_board.setOnClickListener(this);
		device_seriport_map_group_1_layout.setOnClickListener(this);
		device_seriport_map_group_1_board.setOnClickListener(this);
		device_control_type2_layout.setOnClickListener(this);
		device_control_type2_board.setOnClickListener(this);
		device_seriport_map_group_2_layout.setOnClickListener(this);
		device_seriport_map_group_2_board.setOnClickListener(this);
		device_control_type3_layout.setOnClickListener(this);
		device_control_type3_board.setOnClickListener(this);
		device_seriport_map_group_3_layout.setOnClickListener(this);
		device_seriport_map_group_3_board.setOnClickListener(this);

		// isReplenish is checked first, so if both flags are true the rows are locked. With
		// isReplenish false and isAdmin true they are unlocked. With both false, showAccess is not
		// called and the rows keep the look and enabled state from the layout.
		if (Address_Background_Main_Activity.isReplenish) {
			showAccess(false);
		} else if (Address_Background_Main_Activity.isAdmin) {
			showAccess(true);
		}
		// beep_ll is looked up after the access step and each view is null-checked, so layouts
		// without it skip the row. Its label is resized in every locale, not only outside Chinese.
		beep_ll = (LinearLayout) findViewById(R.id.beep_ll);
		if (null != beep_ll ) {
			tvBeep = (TextView) findViewById(R.id.beep_tv);
			if(null!=tvBeep){
				tvBeep.setText(TcnShareUseData.getInstance().getBoardSerPortBeep());
				tvBeep.setTextSize(textSize);
			}
			// The listener goes on the container only; tvBeep itself gets none.
			beep_ll.setOnClickListener(this);
		}
	}

	/**
	 * Sets the look and enabled state of the six control-type and map-group rows. true gives the
	 * containers the edit-text drawable and the labels a white background, with clicks allowed;
	 * false paints all twelve views gray and disables them. Called from init after the views are
	 * bound.
	 */
	private void showAccess(boolean is) {
		// Only the first container is null-checked; the other eleven fields are used directly, so
		// all twelve ids must be present together.
		if (device_control_type_layout == null) {
			return;
		} else {
			// Unlocked look: containers get the bchestnut_edittext_background drawable and labels
			// a white background, so they read as editable fields.
			if (is) {
				device_control_type_layout.setBackground(
						getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
				device_control_type_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.white));
				device_seriport_map_group_1_layout.setBackground(
						getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
				device_seriport_map_group_1_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.white));
				device_control_type2_layout.setBackground(
						getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
				device_control_type2_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.white));
				device_seriport_map_group_2_layout.setBackground(
						getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
				device_seriport_map_group_2_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.white));

				device_control_type3_layout.setBackground(
						getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
				device_control_type3_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.white));
				device_seriport_map_group_3_layout.setBackground(
						getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
				device_seriport_map_group_3_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.white));

				// Both the container and the label are enabled because both carry the click
				// listener.
				device_control_type_layout.setEnabled(true);
				device_control_type_board.setEnabled(true);
				device_seriport_map_group_1_layout.setEnabled(true);
				device_seriport_map_group_1_board.setEnabled(true);
				device_control_type2_layout.setEnabled(true);
				device_control_type2_board.setEnabled(true);
				device_seriport_map_group_2_layout.setEnabled(true);
				device_seriport_map_group_2_board.setEnabled(true);
				
				device_control_type3_layout.setEnabled(true);
				device_control_type3_board.setEnabled(true);
				device_seriport_map_group_3_layout.setEnabled(true);
				device_seriport_map_group_3_board.setEnabled(true);
			} else {

				// Locked look: containers and labels alike get color_gray as a flat background
				// color.
				device_control_type_layout
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_control_type_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_seriport_map_group_1_layout
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_seriport_map_group_1_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_control_type2_layout
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_control_type2_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_seriport_map_group_2_layout
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_seriport_map_group_2_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				
				device_control_type3_layout
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_control_type3_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_seriport_map_group_3_layout
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
				device_seriport_map_group_3_board
						.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));

				// A disabled view does not pass its click to an OnClickListener, so from here on
				// the control-type and map-group dialogs cannot be opened from either the row or
				// its label.
				device_control_type_layout.setEnabled(false);
				device_control_type_board.setEnabled(false);
				device_seriport_map_group_1_layout.setEnabled(false);
				device_seriport_map_group_1_board.setEnabled(false);
				device_control_type2_layout.setEnabled(false);
				device_control_type2_board.setEnabled(false);
				device_seriport_map_group_2_layout.setEnabled(false);
				device_seriport_map_group_2_board.setEnabled(false);

				device_control_type3_layout.setEnabled(false);
				device_control_type3_board.setEnabled(false);
				device_seriport_map_group_3_layout.setEnabled(false);
				device_seriport_map_group_3_board.setEnabled(false);
			}
		}
	}

	/**
	 * Finds the setting for the clicked view by comparing v.getId() against each row and label id
	 * in turn, then opens one SelectDialog for it. A click on any other id falls through all
	 * branches and does nothing. Each dialog's listener updates the label before it saves.
	 */
	@Override
	public void onClick(View v) {
		// Holds the choice list for the current branch; the control-type and map-group branches
		// pass TcnConstant arrays directly instead.
		String contentViews[] = null;
		if (v.getId() == R.id.main_device_board || v.getId() == R.id.main_device_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevices();
			// The main board port list comes from getAllDevicesPath, the same source as the other
			// port rows.
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();
			// Arguments are the item array, the label's current text and the dialog title; the
			// anonymous listener reaches main_device_board through the enclosing fragment when a
			// choice arrives.
			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					main_device_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_motherboard_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (main_device_board != null) {
								main_device_board.setText(child.get(parentPos).getTitle());
							}
							// The save is outside the null check, so the choice is stored even
							// when the label is missing.
							TcnShareUseData.getInstance().setBoardSerPortFirst(child.get(parentPos).getTitle());
						}
					});
			// A new dialog is built on each click, so its list reflects getAllDevicesPath at that
			// moment.
			devicedialogs.show();
		} else if (v.getId() == R.id.main_baudrate_board || v.getId() == R.id.main_baudrate_layout) {
			// Twelve fixed rates from 1200 to 500000; the same list is repeated for the IC card,
			// passive scan pay, digital tube, temperature and other baud-rate rows.
			contentViews = new String[] { "1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200",
					"230400", "460800", "500000" };

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					main_baudrate_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_motherboard_baud_rate),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (main_baudrate_board != null) {
								main_baudrate_board.setText(child.get(parentPos).getTitle());
							}
							// Saves the selected rate string, for example "115200", as the main
							// board baud rate.
							TcnShareUseData.getInstance().setBoardBaudRate(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.server_device_board || v.getId() == R.id.server_device_layout) {
			// The port rows below use getAllDevicesPath as their list and differ only in the
			// label, the title resource and the TcnShareUseData setter they call.
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					server_device_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_server_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (server_device_board != null) {
								server_device_board.setText(child.get(parentPos).getTitle());
							}
							// Saved as the second board port, the value getData reads back through
							// getBoardSerPortSecond.
							TcnShareUseData.getInstance().setBoardSerPortSecond(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_third_board || v.getId() == R.id.device_third_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_third_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_board_serial_3),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_third_board != null) {
								device_third_board.setText(child.get(parentPos).getTitle());
							}
							// Saved through setBoardSerPortThird and read back by
							// getBoardSerPortThird in getData.
							TcnShareUseData.getInstance().setBoardSerPortThird(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_key_board || v.getId() == R.id.device_key_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_key_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_key_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_key_board != null) {
								device_key_board.setText(child.get(parentPos).getTitle());
							}
							// Key-board port, saved and read through the SerPortKey setter and
							// getter.
							TcnShareUseData.getInstance().setBoardSerPortKey(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.pos_device_board || v.getId() == R.id.pos_device_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					pos_device_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_pos_serial),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (pos_device_board != null) {
								pos_device_board.setText(child.get(parentPos).getTitle());
							}
							// POS port path, stored with setPosComPath.
							TcnShareUseData.getInstance().setPosComPath(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.iccard_device_board || v.getId() == R.id.iccard_device_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					iccard_device_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_ICCard_serial),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (iccard_device_board != null) {
								iccard_device_board.setText(child.get(parentPos).getTitle());
							}
							// The IC card path and, in the next branch, its baud rate are stored
							// separately, so changing one leaves the other as it was.
							TcnShareUseData.getInstance().setICCardComPath(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.iccard_baudrate_board || v.getId() == R.id.iccard_baudrate_layout) {
			contentViews = new String[] { "1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200",
					"230400", "460800", "500000" };
			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					iccard_baudrate_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_ic_baud_rate),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (iccard_baudrate_board != null) {
								iccard_baudrate_board.setText(child.get(parentPos).getTitle());
							}
							// IC card rate saved as its string title, read back by
							// getICCardBaudrate.
							TcnShareUseData.getInstance().setICCardBaudrate(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.pasiv_scan_pay_compath_board || v.getId() == R.id.pasiv_scan_pay_compath_layout) {
			// The passive scan pay row builds its list from getAllDevices, and this array is what
			// the dialog shows.
			String[] allDevices = TcnBoardIF.getInstance().getAllDevices();
			if (allDevices != null && allDevices.length > 0) {
				// The last entry is overwritten with the background_usbbutton string. With four
				// entries, index 3 becomes that text, which leaves three device entries plus the
				// USB choice. The length check leaves an empty array as it is, and a null one is
				// not touched.
				allDevices[allDevices.length - 1] = getString(R.string.background_usbbutton);
			}
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();
			if (contentViews != null && contentViews.length > 0) {
				// The path array gets the same last-entry replacement.
				contentViews[contentViews.length - 1] = getString(R.string.background_usbbutton);
			}

			// the passive scan pay list shows device names, with the last entry replaced by the USB option
			SelectDialog devicedialogs = new SelectDialog(getContext(), allDevices,
					pasiv_scan_pay_compath_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_passive_pay_serial),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (pasiv_scan_pay_compath_board != null) {
								pasiv_scan_pay_compath_board.setText(child.get(parentPos).getTitle());
							}
							// Whatever entry is chosen, its title string is stored as the passive
							// scan pay path.
							TcnShareUseData.getInstance().setPassiveScanPayComPath(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.pasiv_scan_pay_baudrate_board || v.getId() == R.id.pasiv_scan_pay_baudrate_layout) {
			contentViews = new String[] { "1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200",
					"230400", "460800", "500000" };
			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					pasiv_scan_pay_baudrate_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_passive_pay_baud_rate),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (pasiv_scan_pay_baudrate_board != null) {
								pasiv_scan_pay_baudrate_board.setText(child.get(parentPos).getTitle());
							}
							// The passive scan pay baud rate has its own key, separate from the
							// main board rate.
							TcnShareUseData.getInstance().setPassiveScanPayComBaudrate(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_sensor_board || v.getId() == R.id.device_sensor_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_sensor_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_dropsensor_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_sensor_board != null) {
								device_sensor_board.setText(child.get(parentPos).getTitle());
							}
							// Sensor board port, saved with setBoardSerPortSensor.
							TcnShareUseData.getInstance().setBoardSerPortSensor(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_dgtdsp_board || v.getId() == R.id.device_dgtdsp_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_dgtdsp_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_digital_tube_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_dgtdsp_board != null) {
								device_dgtdsp_board.setText(child.get(parentPos).getTitle());
							}
							// Digital tube port; its baud rate is handled in the next branch.
							TcnShareUseData.getInstance().setBoardSerPortDgtDsp(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.dgtdsp_baudrate_board || v.getId() == R.id.dgtdsp_baudrate_layout) {
			contentViews = new String[] { "1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200",
					"230400", "460800", "500000" };

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					dgtdsp_baudrate_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_digital_tube_baud_rate),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (dgtdsp_baudrate_board != null) {
								dgtdsp_baudrate_board.setText(child.get(parentPos).getTitle());
							}
							// Digital tube rate saved with setDgtDspBaudRate and read back by
							// getDgtDspBaudRate.
							TcnShareUseData.getInstance().setDgtDspBaudRate(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_temp_board || v.getId() == R.id.device_temp_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_temp_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_temp_serial),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_temp_board != null) {
								device_temp_board.setText(child.get(parentPos).getTitle());
							}
							// Temperature board port, stored with setSerPortTemp; the two
							// temperature-control rows further down use separate keys.
							TcnShareUseData.getInstance().setSerPortTemp(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.temp_baudrate_board || v.getId() == R.id.temp_baudrate_layout) {
			contentViews = new String[] { "1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200",
					"230400", "460800", "500000" };

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					temp_baudrate_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_temp_baud_rate),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (temp_baudrate_board != null) {
								temp_baudrate_board.setText(child.get(parentPos).getTitle());
							}
							// Temperature board rate, read back by getTempBaudRate.
							TcnShareUseData.getInstance().setTempBaudRate(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_mdb_board || v.getId() == R.id.device_mdb_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_mdb_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_mdb_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_mdb_board != null) {
								device_mdb_board.setText(child.get(parentPos).getTitle());
							}
							// MDB port path, stored with setBoardSerPortMDB.
							TcnShareUseData.getInstance().setBoardSerPortMDB(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_dex_board || v.getId() == R.id.device_dex_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_dex_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_dex_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_dex_board != null) {
								device_dex_board.setText(child.get(parentPos).getTitle());
							}
							// DEX port path, stored with setBoardSerPortDex.
							TcnShareUseData.getInstance().setBoardSerPortDex(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_kh_board || v.getId() == R.id.device_kh_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					device_kh_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_KH_serial),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_kh_board != null) {
								device_kh_board.setText(child.get(parentPos).getTitle());
							}
							// KH port path, stored with setBoardSerPortKH.
							TcnShareUseData.getInstance().setBoardSerPortKH(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.body_check_board || v.getId() == R.id.body_check_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			// The title is the literal "Body Check" rather than a string resource, so it is not
			// translated.
			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					body_check_board.getText().toString(), "Body Check", new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (body_check_board != null) {
								body_check_board.setText(child.get(parentPos).getTitle());
							}
							// After saving, the label shows the chosen path until the page is
							// rebuilt, when getData sets it again by the locale rule.
							TcnShareUseData.getInstance().setBoardSerPortBodyCheck(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.alarm_board || v.getId() == R.id.alarm_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			// Literal "Alarm" title; the choice is saved with setBoardSerPortAlarm, and getData
			// applies the same label rule as for body check.
			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews, alarm_board.getText().toString(),
					"Alarm", new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (alarm_board != null) {
								alarm_board.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setBoardSerPortAlarm(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.other_board || v.getId() == R.id.other_layout) {
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews, other_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_other),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (other_board != null) {
								other_board.setText(child.get(parentPos).getTitle());
							}
							// Other port path, stored with setOtherComPath.
							TcnShareUseData.getInstance().setOtherComPath(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.other_baudrate_board || v.getId() == R.id.other_baudrate_layout) {
			contentViews = new String[] { "1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200",
					"230400", "460800", "500000" };

			// This dialog reuses the ui_base_serial_port_other title of the port row above, so the
			// baud-rate picker and the port picker have the same heading.
			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
					other_baudrate_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_port_other),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (other_baudrate_board != null) {
								other_baudrate_board.setText(child.get(parentPos).getTitle());
							}
							// Other rate, stored with setOtherComBaudrate.
							TcnShareUseData.getInstance().setOtherComBaudrate(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_control_type_layout || v.getId() == R.id.device_control_type_board) {
			// Items come from TcnConstant.DEVICE_CONTROL_TYPE instead of a device scan; the three
			// control-type rows share this array and differ only in title and setter.
			SelectDialog devicedialogs = new SelectDialog(getContext(), TcnConstant.DEVICE_CONTROL_TYPE,
					device_control_type_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_qkstp_control_type),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_control_type_board != null) {
								device_control_type_board.setText(child.get(parentPos).getTitle());
							}
							// First control type, stored with setBoardType.
							TcnShareUseData.getInstance().setBoardType(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_seriport_map_group_1_layout
				|| v.getId() == R.id.device_seriport_map_group_1_board) {
			// Map-group rows use TcnConstant.SRIPORT_GRP_MAP for their items; group 1 is saved
			// with setSerPortGroupMapFirst.
			SelectDialog devicedialogs = new SelectDialog(getContext(), TcnConstant.SRIPORT_GRP_MAP,
					device_seriport_map_group_1_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_qkstp_seriport_map_group_1),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_seriport_map_group_1_board != null) {
								device_seriport_map_group_1_board.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setSerPortGroupMapFirst(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_control_type2_layout || v.getId() == R.id.device_control_type2_board) {
			// Second control-type row, titled with ui_base_qkstp_control_type1 and saved by
			// setBoardTypeSecond.
			SelectDialog devicedialogs = new SelectDialog(getContext(), TcnConstant.DEVICE_CONTROL_TYPE,
					device_control_type2_board.getText().toString(), 
					getContext().getResources().getString(R.string.ui_base_qkstp_control_type1),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_control_type2_board != null) {
								device_control_type2_board.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setBoardTypeSecond(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_seriport_map_group_2_layout
				|| v.getId() == R.id.device_seriport_map_group_2_board) {
			// Second map group, saved with setSerPortGroupMapSecond.
			SelectDialog devicedialogs = new SelectDialog(getContext(), TcnConstant.SRIPORT_GRP_MAP,
					device_seriport_map_group_2_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_qkstp_seriport_map_group_2),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_seriport_map_group_2_board != null) {
								device_seriport_map_group_2_board.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setSerPortGroupMapSecond(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_control_type3_layout || v.getId() == R.id.device_control_type3_board) {
			// Third control-type row, titled ui_base_qkstp_control_type2 and saved with
			// setBoardTypeThird.
			SelectDialog devicedialogs = new SelectDialog(getContext(), TcnConstant.DEVICE_CONTROL_TYPE,
					device_control_type3_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_qkstp_control_type2),
					new SelectDialog.OnItemClickListener() {

						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_control_type3_board != null) {
								device_control_type3_board.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setBoardTypeThird(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.device_seriport_map_group_3_layout
				|| v.getId() == R.id.device_seriport_map_group_3_board) {
			// Third map group, saved with setSerPortGroupMapThird.
			SelectDialog devicedialogs = new SelectDialog(getContext(), TcnConstant.SRIPORT_GRP_MAP,
					device_seriport_map_group_3_board.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_qkstp_seriport_map_group_3),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (device_seriport_map_group_3_board != null) {
								device_seriport_map_group_3_board.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setSerPortGroupMapThird(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} else if (v.getId() == R.id.tempControl) {
			// Matched by the layout id alone, since tempControlValue has no listener; the current
			// text is read from tempControlValue.
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews, tempControlValue.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_temp_control),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (tempControlValue != null) {
								tempControlValue.setText(child.get(parentPos).getTitle());
							}
							// Stored under its own key, separate from setSerPortTemp.
							TcnShareUseData.getInstance().setSerPortTempControl(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		} 
		else if (v.getId() == R.id.tempControl2) {
			// Second temperature-control row, same pattern, saved with setSerPortTempControl2.
			contentViews = TcnBoardIF.getInstance().getAllDevicesPath();

			SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews, tempControl2Value.getText().toString(),
					getContext().getResources().getString(R.string.ui_base_serial_temp_control_2),
					new SelectDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int parentPos, List<SaleEntity> child) {
							if (tempControl2Value != null) {
								tempControl2Value.setText(child.get(parentPos).getTitle());
							}
							TcnShareUseData.getInstance().setSerPortTempControl2(child.get(parentPos).getTitle());
						}
					});
			devicedialogs.show();
		}else if (v.getId() == R.id.beep_ll) {
			// The beep row opens only when tvBeep was found in init; otherwise the tap does
			// nothing.
			if (tvBeep != null) {
				contentViews = TcnBoardIF.getInstance().getAllDevicesPath();
				// The title is the literal "BeepSerial"; the list is the same device path array as
				// the other port rows.
				SelectDialog devicedialogs = new SelectDialog(getContext(), contentViews,
						tvBeep.getText().toString(),
						"BeepSerial",
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int parentPos, List<SaleEntity> child) {
								if (tvBeep != null) {
									tvBeep.setText(child.get(parentPos).getTitle());
								}
								// Saved with setBoardSerPortBeep, which init reads back through
								// getBoardSerPortBeep.
								TcnShareUseData.getInstance().setBoardSerPortBeep(child.get(parentPos).getTitle());
							}
						});
				devicedialogs.show();
			}
		}
	}
}
