/*
 * Shows a read-only device information screen with two tabs: one lists settings, versions, memory
 * and storage values, and the other lists attached peripherals. onCreateViewLazy registers with
 * EventBus and the board interface, then calls setupView. setupView binds every view, builds the
 * tab bar and peripheral list (initWsView), fills the values (setData), resizes text when the
 * background language is not "zh", and sets the skinned labels. Peripheral rows come from USB
 * devices, an MDB status query answered through a MessageFromDrive event, a stored
 * temperature-controller version and board events with ID 1370. All rows after the USB scan go
 * through setWsInfoBean4Name, which replaces a row by name or appends it. onDestroyViewLazy
 * removes both registrations.
 */
package com.tallanor.background.standard.fragmentv2.fault;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.fault.adapter.DeviceWsInfoAdapter;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.util.MachineInfoUtil;
import com.tallanor.background.standard.widget.CirclePercentView;
import com.tallanor.background.standard.widget.FlowRadioGroup;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.ys.self_checker.model.AppInfoNode;
import com.ys.self_checker.utils.ApkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds its view in the lazy-creation hook of V2BaseLazyFragment and releases its listeners in
 * the matching lazy-destroy hook.
 */
public class DeviceInfoFragment extends V2BaseLazyFragment {

    /**
     * Used as the tag for every board-interface and logger call in this class.
     */
    public static final String TAG = "DeviceInfoFragment";
    /**
     * Most rows have two TextViews, one for the value and one for the label, but the naming is not
     * consistent (tvMachineNo is the value, tvMachineNo1 the label; tvWxFacePayVersion is the
     * value, tvWxFaceVersion the label). Check the IDs in setupView before changing either one.
     */
    private TextView tvMachineNo;//设备编号，即机器编号
    private TextView tvMachineNo1;
    private TextView tvTank;//货道ID
    private TextView tvTankId;
    private TextView tvScreenType;//屏幕尺寸
    private TextView tvScreenType1;
    private TextView tvScreenOrientation;//屏幕方向
    private TextView tvScreenOrientation1;
    private TextView tvIOTCard;//物联网卡号IOT Card number
    private TextView tvIOTCardNo;
    private TextView tvPort;//端口号
    private TextView tvPort1;
    private TextView tvFirmwareVersion;//固件版本
    private TextView tvFirmwareVersion1;
    private TextView tvSingleChipVersion;//单片机版本
    private TextView singleChipVersion;//单片机版本
    private TextView tvWxFacePayVersion;//微信刷脸支付版本
    private TextView tvWxFaceVersion;//微信刷脸支付版本
    private TextView tvAliFacePayVersion;//支付宝刷脸支付版本
    private TextView tvAliFaceVersion;//支付宝刷脸支付版本
    private TextView tvPaySystemType;//支付系统类型
    private TextView tvPaySystemType1;
    private TextView tvPayCodeType;//支付码类型
    private TextView tvPayCodeType1;
    private TextView tvMainBoardType;//主板类型一
    private TextView tvMainBoardTypeOne;//主板类型一
    private TextView tvMainBoardType2;//主板类型二
    private TextView tvMainBoardTypeTwo;//主板类型二
    private TextView tvServer;//服务器
    private TextView tvServerIP;//服务器IP地址
    private TextView tvServer1;//服务器
    private TextView tvUIType;//UI类型
    private TextView tvUIType1;//UI类型
    private TextView tvMainBoardBaudRate;//主板串口波特率
    private TextView tvBaudRate;//主板串口波特率
    private TextView tvServerIP1;//服务器IP地址
    private TextView tvSerialPortOne;//串口1
    private TextView tvSerialPortOne1;//串口1
    private TextView tvSerialPortTwo;//串口2
    private TextView tvSerialPortTwo1;//串口2
    private TextView tvMDBVersion;//MDB版本
    private TextView tvMDBVersion1;//MDB版本
    private TextView tvScreenResolution;//屏幕分辨率
    private TextView tvScreenResolution1;//屏幕分辨率
    private TextView five_inch_version; // 5寸载板版本
    private TextView five_versionValue; // 5寸载板版本值
    private TextView SDTotalSize; // SD卡总内存大小
    private TextView SDAvailableSize; // SD卡已用内存大小
    private TextView app_version; // app版本号
    private TextView appVersion; // app版本号
    private TextView deviceSn;// 设备序列号
    private TextView deviceSn1;// 设备序列号
    private TextView cameraSN;// 摄像头SN
    private TextView cameraSN1;// 摄像头SN
    /**
     * Ring views: pbMemory shows RAM usage, storage shows SD usage, and flow is set to a fixed
     * percentage at the end of setData.
     */
    private CirclePercentView pbMemory;
    private CirclePercentView storage;
    private TextView availMemory; // 手机的可用运行内存
    private TextView totalMemory; // 手机的总运行内存大小
    private TextView text1;
    private TextView text2;
    private TextView pcbVersion; // pcb 版本号
    private TextView skinPluginVersion; // 皮肤插件版本号
    private TextView skinPluginVersionValue; // 皮肤插件版本号值

    private TextView android_drive_versionValue; // 驱动安卓apk版本号值
    private TextView android_drive_version; // 驱动安卓apk版本号
    //byte版本号
    private TextView appDriveVersionValue1; // byte1版本号
    private TextView appDriveVersionValue2; // byte2版本号
    private TextView appDriveVersionValue3; // byte3版本号
    private TextView appDriveVersionValue4; // byte4版本号
    private TextView app_DriveVersion1; // byte1版本号
    private TextView app_DriveVersion2; // byte2版本号
    private TextView app_DriveVersion3; // byte3版本号
    private TextView app_DriveVersion4; // byte4版本号

    private TextView tvPCBVersion;//PCB版本号
    private TextView tvTest;//PCB版本号
    private CirclePercentView flow;

    private RecyclerView recycler_ws;
    private NestedScrollView nsv_base;
    private FlowRadioGroup menusRadioGroup;
    /**
     * Created with the fragment, so it already exists when initWsView attaches it. It holds the
     * peripheral rows, and initWsList and setWsInfoBean4Name both replace its list.
     */
    private DeviceWsInfoAdapter wsAdapter = new DeviceWsInfoAdapter();

    @Override
    protected int setMenuID() {
        // Fixed ID returned to the base class for this menu entry.
        return 502;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_502);
    }

    /**
     * Written only by formatMDB. mJsonWS holds the whole parsed MDB reply, and each of the other
     * four holds the first array element of its section.
     */
    private JsonObject mJsonWS = null;
    private JsonObject mJsonCOIN = null;
    private JsonObject mJsonBILL = null;
    private JsonObject mJsonCASHLESS = null;//刷卡器
    private JsonObject mJsonAGEVERIFY = null;//年龄验证器
    /**
     * The same instance must be passed to unregisterListener in onDestroyViewLazy, so it is kept
     * in a field rather than created at registration.
     */
    protected VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registered before setupView because initWsView posts the MDB status query. The reply can
        // only reach onEventMainThread if this subscriber already exists.
        EventBus.getDefault().register(this);

        // Registered before the views are bound, which is why VendListener null-checks the byte
        // version views before writing to them.
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        setContentView(R.layout.bstand_device_info);
        setupView();
    }

    @Override
    protected void onDestroyViewLazy() {
        // Both registrations are undone here so neither EventBus nor the board interface can
        // deliver events to this fragment after its view is destroyed.
        EventBus.getDefault().unregister(this);
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);

        super.onDestroyViewLazy();
    }

    /**
     * Order matters: views are bound first, because initWsView and setData read the fields. Then
     * setTextListSize runs, and skin labels are applied last.
     */
    private void setupView() {
        tvMachineNo = findViewById(R.id.tvMachineNoValue);
        tvMachineNo1 = findViewById(R.id.tvMachineNo);

        //byte驱动板版本
        appDriveVersionValue1 =  findViewById(R.id.appDriveVersionValue1);
        appDriveVersionValue2 =  findViewById(R.id.appDriveVersionValue2);
        appDriveVersionValue3 =  findViewById(R.id.appDriveVersionValue3);
        appDriveVersionValue4 = findViewById(R.id.appDriveVersionValue4);

        tvTank = findViewById(R.id.tvTankIdValue);
        tvTankId = findViewById(R.id.tvTankId);
        tvScreenType = findViewById(R.id.tvScreenTypeValue);
        tvScreenType1 = findViewById(R.id.tvScreenType);
        tvScreenOrientation = findViewById(R.id.tvScreenOrientationValue);
        tvScreenOrientation1 = findViewById(R.id.tvScreenOrientation);
        tvIOTCard = findViewById(R.id.tvIOTCardNoValue);
        tvIOTCardNo = findViewById(R.id.tvIOTCardNo);
        tvPort = findViewById(R.id.tvPortValue);
        tvFirmwareVersion = findViewById(R.id.tvFirmwareVersionValue);
        tvFirmwareVersion1 = findViewById(R.id.tvFirmwareVersion);
        tvSingleChipVersion = findViewById(R.id.tvSingleChipVersionValue);
        singleChipVersion = findViewById(R.id.singleChipVersion);
        tvWxFacePayVersion = findViewById(R.id.tvWxFaceVersionValue);
        tvWxFaceVersion = findViewById(R.id.tvWxFaceVersion);
        tvAliFacePayVersion = findViewById(R.id.tvAliFaceVersionValue);
        tvAliFaceVersion = findViewById(R.id.tvAliFaceVersion);
        tvPaySystemType = findViewById(R.id.tvPaySystemTypeValue);
        tvPaySystemType1 = findViewById(R.id.tvPaySystemType);
        tvPayCodeType = findViewById(R.id.tvPayCodeTypeValue);
        tvPayCodeType1 = findViewById(R.id.tvPayCodeType);
        tvMainBoardType = findViewById(R.id.tvMainBoardTypeOneValue);
        tvMainBoardTypeOne = findViewById(R.id.tvMainBoardTypeOne);
        tvMainBoardType2 = findViewById(R.id.tvMainBoardTypeTwoValue);
        tvMainBoardTypeTwo = findViewById(R.id.tvMainBoardTypeTwo);
        tvServer = findViewById(R.id.tvServerValue);
        tvServer1 = findViewById(R.id.tvServer);
        tvServerIP = findViewById(R.id.tvServerIPValue);
        tvServerIP1 = findViewById(R.id.tvServerIp);
        tvUIType = findViewById(R.id.tvUITypeValue);
        tvUIType1 = findViewById(R.id.tvUIType);
        tvMainBoardBaudRate = findViewById(R.id.tvBaudRateValue);
        tvBaudRate = findViewById(R.id.tvBaudRate);
        tvSerialPortOne = findViewById(R.id.tvPortOneValue);
        tvSerialPortOne1 = findViewById(R.id.tvSerialPortOne);
        tvSerialPortTwo = findViewById(R.id.tvPortTwoValue);
        tvSerialPortTwo1 = findViewById(R.id.tvSerialPortTwo);
        tvPort1 = findViewById(R.id.tvPort);
        tvMDBVersion = findViewById(R.id.tvMDBVersionValue);
        tvMDBVersion1 = findViewById(R.id.tvMDBVersion);
        tvScreenResolution = findViewById(R.id.tvScreenResolutionValue);
        tvScreenResolution1 = findViewById(R.id.tvScreenResolution);
        five_versionValue = findViewById(R.id.five_versionValue);

        skinPluginVersionValue=findViewById(R.id.skinPluginVersionValue);
        skinPluginVersion=findViewById(R.id.skinPluginVersion);
        android_drive_versionValue=findViewById(R.id.android_drive_versionValue);
        android_drive_version=findViewById(R.id.android_drive_version);
        app_version=findViewById(R.id.app_version);

        text1=findViewById(R.id.text1);
        text2=findViewById(R.id.text2);
        app_DriveVersion1=findViewById(R.id.app_DriveVersion1);
        app_DriveVersion2=findViewById(R.id.app_DriveVersion2);
        app_DriveVersion3=findViewById(R.id.app_DriveVersion3);
        app_DriveVersion4=findViewById(R.id.app_DriveVersion4);
        five_inch_version=findViewById(R.id.five_inch_version);
        pbMemory = findViewById(R.id.pbMemory);
        availMemory = findViewById(R.id.availMemory);
        totalMemory = findViewById(R.id.totalMemory);
        tvTest = findViewById(R.id.tvTest);

        storage = findViewById(R.id.storage);
        SDAvailableSize = findViewById(R.id.SDAvailableSize);
        SDTotalSize = findViewById(R.id.SDTotalSize);

        deviceSn = findViewById(R.id.tvDeviceSNValue);
        deviceSn1 = findViewById(R.id.tvDeviceSN);
        cameraSN = findViewById(R.id.cameraSNValue);
        cameraSN1 = findViewById(R.id.cameraSN);
        appVersion = findViewById(R.id.appVersionValue);
        pcbVersion = findViewById(R.id.tvPCBVersionValue);
        tvPCBVersion = findViewById(R.id.tvPCBVersion);
        flow = findViewById(R.id.flow);

        // Runs before setData so the USB rows, the MDB query and the stored temperature-controller
        // row are set up as soon as the view exists.
        initWsView();
        setData();
        // The background language is compared exactly with "zh", so any other value, including an
        // empty one, passes all bound label and value views to setTextListSize. The radio buttons
        // in initWsView use the same test.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setTextListSize(
                    tvMachineNo,tvMachineNo1,tvTank,tvScreenType,tvScreenType1,tvScreenOrientation,tvScreenOrientation1,tvIOTCard,
                    tvPort,tvPort1,tvFirmwareVersion,tvFirmwareVersion1,tvSingleChipVersion,singleChipVersion,tvWxFacePayVersion,tvAliFacePayVersion,
                    tvPaySystemType,tvPaySystemType1,tvPayCodeType,tvPayCodeType1,tvMainBoardType,tvMainBoardType2,tvServer,tvServer1,
                    tvServerIP,tvUIType,tvUIType1,tvMainBoardBaudRate,tvSerialPortOne,tvSerialPortOne1,tvSerialPortTwo,
                    tvSerialPortTwo1,tvMDBVersion,tvMDBVersion1,tvScreenResolution,tvScreenResolution1,five_versionValue,skinPluginVersionValue
                    ,skinPluginVersion,android_drive_versionValue,availMemory,totalMemory,SDAvailableSize,SDTotalSize,deviceSn,deviceSn1,
                    cameraSN,cameraSN1,appVersion,pcbVersion,appDriveVersionValue1,appDriveVersionValue2,appDriveVersionValue3,appDriveVersionValue4,
                    app_version,tvWxFaceVersion,tvMainBoardTypeOne,text1,text2,tvTankId,tvIOTCardNo,app_DriveVersion1,
                    app_DriveVersion2,app_DriveVersion3,app_DriveVersion4,five_inch_version,tvAliFaceVersion,tvMainBoardTypeTwo,tvServerIP1,
                    tvBaudRate,tvPCBVersion,tvTest,android_drive_version);

        }

        // Only changes label text through getStringSkin. Value views are filled by setData.
        setViewSKin();
    }

    /**
     * Assigns skin-aware text to the label views only. tvPCBVersion and tvTest both get the
     * pcb_version string.
     */
    private void setViewSKin() {
        tvMachineNo1.setText(getStringSkin(R.string.app_device_no));
        tvScreenType1.setText(getStringSkin(R.string.app_screen_type));
        tvScreenResolution1.setText(getStringSkin(R.string.app_screen_resolution));
        deviceSn1.setText(getStringSkin( R.string.device_sn));
        app_version.setText(getStringSkin( R.string.app_version));
        tvFirmwareVersion1.setText(getStringSkin( R.string.app_firmware_version));
        tvWxFaceVersion.setText(getStringSkin( R.string.app_wx_face_pay_version));
        tvPaySystemType1.setText(getStringSkin( R.string.app_pay_system_type));
        tvMainBoardTypeOne.setText(getStringSkin( R.string.app_main_board_type));
        tvServer1.setText(getStringSkin( R.string.server_type));
        text1.setText(getStringSkin( R.string.app_server_memory_usage_ratio));
        text2.setText(getStringSkin( R.string.app_server_cc_memory_usage_ratio));
        tvTankId.setText(getStringSkin( R.string.app_tank_id));
        tvUIType1.setText(getStringSkin( R.string.app_ui_type));
        tvSerialPortOne1.setText(getStringSkin( R.string.app_serial_port_one));
        tvMDBVersion1.setText(getStringSkin(R.string.app_mdb_version));
        tvIOTCardNo.setText(getStringSkin( R.string.app_iot_card_no));
        app_DriveVersion1.setText(getStringSkin( R.string.appDriveVersionValue1));
        app_DriveVersion2.setText(getStringSkin( R.string.appDriveVersionValue2));
        app_DriveVersion3.setText(getStringSkin( R.string.appDriveVersionValue3));
        app_DriveVersion4.setText(getStringSkin( R.string.appDriveVersionValue4));
        five_inch_version.setText(getStringSkin( R.string.five_inch_version));
        tvScreenOrientation1.setText(getStringSkin( R.string.ui_base_qkstp_screen_orientation));
        tvPort1.setText(getStringSkin( R.string.app_port));
        cameraSN1.setText(getStringSkin( R.string.camera_SN));
        skinPluginVersion.setText(getStringSkin( R.string.skin_plugin_version));

        singleChipVersion.setText(getStringSkin( R.string.app_single_chip_version));
        tvAliFaceVersion.setText(getStringSkin( R.string.app_ali_face_pay_version));
        tvPayCodeType1.setText(getStringSkin( R.string.app_pay_code_type));
        tvMainBoardTypeTwo.setText(getStringSkin(R.string.app_main_board_type_two));
        tvServerIP1.setText(getStringSkin(R.string.app_server_ip));
        tvBaudRate.setText(getStringSkin(R.string.app_main_board_serial_port_baud_rate));

        tvSerialPortTwo1.setText(getStringSkin(R.string.app_serial_port_two));
        tvPCBVersion.setText(getStringSkin(R.string.pcb_version));
        tvTest.setText(getStringSkin(R.string.pcb_version));
        android_drive_version.setText(getStringSkin(R.string.android_drive_version));
    }

    /**
     * 初始化外设视图
     */
    private void initWsView() {
        // nsv_base holds the device-info tab and recycler_ws the peripheral tab. The radio buttons
        // below toggle between them.
        nsv_base = findViewById(R.id.nsv_base);
        recycler_ws = findViewById(R.id.recycler_ws);
        recycler_ws.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_ws.setAdapter(wsAdapter);

        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        menusRadioGroup.setVisibility(View.VISIBLE);

        // The position in this list decides the tab: index 0 shows the scroll view and index 1
        // shows the peripheral list.
        ArrayList<String> menusRadioButtonList = new ArrayList<>();
        menusRadioButtonList.add(getStringSkin(R.string.app_device_info));
        menusRadioButtonList.add(getStringSkin(R.string.app_ws_info));

        for (int i = 0; i < menusRadioButtonList.size(); i++) {
            //设置二级菜单按钮
            RadioButton radioButton_bak = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams paramRadio = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            paramRadio.setMargins(15, 5, 0, 5);
            if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                radioButton_bak.setTextSize(18);
            }
            radioButton_bak.setText(menusRadioButtonList.get(i));
            radioButton_bak.setGravity(Gravity.CENTER);
            // Copies the loop index into an effectively final local so the anonymous listener can
            // read it.
            int finalI = i;
            radioButton_bak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking one button also unchecks the other, which fires this listener with
                    // false. Returning early stops the unchecked button from switching the
                    // visibility back.
                    if (!isChecked) return;
                    if (finalI == 0) {
                        nsv_base.setVisibility(View.VISIBLE);
                        recycler_ws.setVisibility(View.GONE);
                    } else {
                        nsv_base.setVisibility(View.GONE);
                        recycler_ws.setVisibility(View.VISIBLE);
                    }
                }
            });
            menusRadioGroup.addView(radioButton_bak, paramRadio);
            // Kept by index so the first button can be looked up and checked right after the loop.
            hashMapSonButton.put(i, radioButton_bak);
        }
        // Checking button 0 fires its listener, so the screen starts on the device-info tab with
        // the peripheral list hidden.
        if (hashMapSonButton.get(0) != null) {
            hashMapSonButton.get(0).setChecked(true);
        }
        // Must run before any setWsInfoBean4Name call, because initWsList replaces the adapter's
        // whole list and would drop rows added earlier.
        initWsList();

        logx("9~查询MDB外设状态");
        // Posts the MDB peripheral status query on EventBus. The reply arrives as a
        // MessageFromDrive, and onEventMainThread passes it to formatMDB.
        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2505, 9, -1, -1, -1L, false, null, null, null, null, null, null));

        // A temperature-controller version stored under "WKY485" adds a row named "温控仪", and an
        // empty value adds none. Event 1370 rows use the same name, so they later replace this row
        // instead of duplicating it.
        String wkyVersion = TcnShareUseData.getInstance().getOtherData("WKY485", "");
        if (!TextUtils.isEmpty(wkyVersion)) {
            setWsInfoBean4Name(new DeviceWsInfoAdapter.WsInfoBean("温控仪", getStringSkin(R.string.app_temp_controller_title), "", "", wkyVersion));
        }
    }

    /**
     * Builds the first peripheral rows from the USB devices attached when the view is created. The
     * adapter's list is replaced at the end.
     */
    private void initWsList() {
        ArrayList<DeviceWsInfoAdapter.WsInfoBean> cacheWsInfo = new ArrayList<>();

        UsbManager usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        for (Map.Entry<String, UsbDevice> entry : usbManager.getDeviceList().entrySet()) {
            UsbDevice usbDevice = entry.getValue();
            logx("USB外设 " + usbDevice.toString());
            // getDeviceList is keyed by device name, so each row's name is "USB_" followed by that
            // name.
            String usbDName = "USB_" + entry.getKey();
            boolean oldDevice = false;
            // Skips a name that is already in the list, so each USB name appears at most once.
            for (int i = 0; i < cacheWsInfo.size(); i++) {
                if (usbDName.equals(cacheWsInfo.get(i).name)) {
                    oldDevice = true;
                }
            }

            if (!oldDevice) {
                DeviceWsInfoAdapter.WsInfoBean wsInfoBean = new DeviceWsInfoAdapter.WsInfoBean(usbDName,
                        "", "", "", "");

                try {
                    // Manufacturer, serial number and device ID need API 21, and version needs API
                    // 23. On older releases those fields keep the empty strings from the
                    // constructor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        wsInfoBean.title = usbDevice.getManufacturerName();
                        wsInfoBean.typeName = usbDevice.getSerialNumber();
                        wsInfoBean.snNo = String.valueOf(usbDevice.getDeviceId());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        wsInfoBean.versionName = usbDevice.getVersion();
                    }
                    // 不展示安卓主板的USB接口
                    if (!"ANDROID".equals(wsInfoBean.title.toUpperCase())) {
                        cacheWsInfo.add(wsInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Replaces the whole adapter list with the USB rows found here.
        wsAdapter.setWsList(cacheWsInfo);
    }

    /**
     * Delivered on the main thread, so formatMDB can update the adapter directly. Only message
     * type 18 with intData1 equal to 2 is handled; every message is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive cEventInfo) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread() getMsgType: " + cEventInfo.getMsgType() + " getIntData1: " + cEventInfo.getIntData1() + " getIntData2: " + cEventInfo.getIntData2() + " getStringData1: " + cEventInfo.getStringData1() + " getStringData2: " + cEventInfo.getStringData2() + " getJsonObject: " + cEventInfo.getJsonObject());
        if (cEventInfo.getMsgType() == 18) {
            switch (cEventInfo.getIntData1()) {
                case 2:
                    formatMDB(cEventInfo.getStringData1());
                    break;
            }
        }
    }

    /**
     * Handles event 1370 the same way VendListener does, by upserting the "温控仪" row, but it does
     * not touch the byte version views.
     */
    public void onMessageEvent(final VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
        } else {
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                case 1370:
                    TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_INITED  ", cEventInfo.toString());
                    // Type text is the machine-type label followed by m_lParam1, SN is empty, and
                    // version text is the version label followed by m_lParam4.
                    DeviceWsInfoAdapter.WsInfoBean wsInfoBean = new DeviceWsInfoAdapter.WsInfoBean("温控仪", getStringSkin(R.string.app_temp_controller_title),
                            getStringSkin(R.string.background_machine_type) + cEventInfo.m_lParam1, "",
                            getStringSkin(R.string.background_main_bord_updata_now_v_text) + cEventInfo.m_lParam4);
                    setWsInfoBean4Name(wsInfoBean);
                    break;
            }
        }
    }

    /**
     * Inner, non-static class so the callback can reach the fragment's views, adapter and
     * getStringSkin.
     */
    protected class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(final VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            } else {
                TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
                switch (cEventInfo.m_iEventID) {
                    case 1370:
                        TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_INITED  ", cEventInfo.toString());
                        DeviceWsInfoAdapter.WsInfoBean wsInfoBean = new DeviceWsInfoAdapter.WsInfoBean("温控仪", getStringSkin(R.string.app_temp_controller_title),
                                getStringSkin(R.string.background_machine_type) + cEventInfo.m_lParam1, "",
                                getStringSkin(R.string.background_main_bord_updata_now_v_text) + cEventInfo.m_lParam4);
                        // The same m_lParam4 value is written to all four byte version views,
                        // replacing what setData loaded. The null checks cover events that arrive
                        // before setupView binds the views.
                        String versionName = cEventInfo.m_lParam4;
                        if(appDriveVersionValue1!=null){
                            appDriveVersionValue1.setText(versionName);
                        }
                        if(appDriveVersionValue2!=null){
                            appDriveVersionValue2.setText(versionName);
                        }
                        if(appDriveVersionValue3!=null){
                            appDriveVersionValue3.setText(versionName);
                        }
                        if(appDriveVersionValue4!=null){
                            appDriveVersionValue4.setText(versionName);
                        }
                        setWsInfoBean4Name(wsInfoBean);
                        break;
                }
            }
        }
    }

    /**
     * Parses the MDB reply and adds one row for each connected COIN, BILL, CASHLESS or AGEVERIFY
     * section. Parsing happens before the try blocks, so text that is not a JSON object throws out
     * of this method. Each section has its own try, so a malformed section is logged without
     * stopping the others. For example, {"COIN":[{"STA":1,"MODEL":"A","SN":"B","VER":"C"}]}
     * upserts the "硬币器型号" row with A, B and C.
     */
    private void formatMDB(String stringData1) {
        JsonParser jsonParser = new JsonParser();
        mJsonWS = jsonParser.parse(stringData1).getAsJsonObject();
        try {
            if (mJsonWS.has("COIN")) {
                JsonArray jsonArrayCoin = mJsonWS.get("COIN").getAsJsonArray();
                // Only the first array element is read. An empty array, or a missing STA, MODEL,
                // SN or VER field, throws and lands in the catch below.
                mJsonCOIN = jsonArrayCoin.get(0).getAsJsonObject();
                // STA equal to 0xff (255) is logged as not connected and adds no row. Any other
                // value counts as connected.
                if (mJsonCOIN.get("STA").getAsInt() == 0xff) {
                    logx("COIN未连接");
                } else {
                    // Arguments follow the order used by the other WsInfoBean constructions here:
                    // fixed name key, skinned title, MODEL, SN, VER.
                    setWsInfoBean4Name(new DeviceWsInfoAdapter.WsInfoBean("硬币器型号",
                            getStringSkin(R.string.app_coin_acceptor_title), mJsonCOIN.get("MODEL").getAsString(),
                            mJsonCOIN.get("SN").getAsString(), mJsonCOIN.get("VER").getAsString()));
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG, TAG, TAG, e.toString() + "COIN json解析异常" + stringData1);
        }

        try {
            if (mJsonWS.has("BILL")) {
                JsonArray jsonArrayBill = mJsonWS.get("BILL").getAsJsonArray();
                mJsonBILL = jsonArrayBill.get(0).getAsJsonObject();
                if (mJsonBILL.get("STA").getAsInt() == 0xff) {
                    logx("BILL未连接");
                } else {
                    setWsInfoBean4Name(new DeviceWsInfoAdapter.WsInfoBean("纸币器型号",
                            getStringSkin(R.string.app_cash_acceptor_title), mJsonBILL.get("MODEL").getAsString(),
                            mJsonBILL.get("SN").getAsString(), mJsonBILL.get("VER").getAsString()));
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG, TAG, TAG, e.toString() + "BILL json解析异常" + stringData1);
        }

        try {
            if (mJsonWS.has("CASHLESS")) {
                JsonArray jsonArrayCashless = mJsonWS.get("CASHLESS").getAsJsonArray();
                mJsonCASHLESS = jsonArrayCashless.get(0).getAsJsonObject();
                if (mJsonCASHLESS.get("STA").getAsInt() == 0xff) {
                    logx("CASHLESS未连接");
                } else {
                    setWsInfoBean4Name(new DeviceWsInfoAdapter.WsInfoBean("刷卡器型号",
                            getStringSkin(R.string.app_card_reader_title), mJsonCASHLESS.get("MODEL").getAsString(),
                            mJsonCASHLESS.get("SN").getAsString(), mJsonCASHLESS.get("VER").getAsString()));
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG, TAG, TAG, e.toString() + "CASHLESS json解析异常" + stringData1);
        }

        try {
            if (mJsonWS.has("AGEVERIFY")) {
                JsonArray jsonArrayAgeverify = mJsonWS.get("AGEVERIFY").getAsJsonArray();
                mJsonAGEVERIFY = jsonArrayAgeverify.get(0).getAsJsonObject();
                if (mJsonAGEVERIFY.get("STA").getAsInt() == 0xff) {
                    logx("AGEVERIFY未连接");
                } else {
                    setWsInfoBean4Name(new DeviceWsInfoAdapter.WsInfoBean("年龄验证器",
                            getStringSkin(R.string.app_age_verification_title), mJsonAGEVERIFY.get("MODEL").getAsString(),
                            mJsonAGEVERIFY.get("SN").getAsString(), mJsonAGEVERIFY.get("VER").getAsString()));
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(TAG, TAG, TAG, e.toString() + "AGEVERIFY json解析异常" + stringData1);
        }
    }

    /**
     * Upserts by name with a linear search. The first row with the same name is replaced in place
     * and the loop stops. If there is no match, the loop ends with findIt equal to the size and
     * the row is appended. For example, with [USB_x, 温控仪], a new 温控仪 row replaces index 1, and a
     * 纸币器型号 row gives findIt = 2 and is appended. The cast requires getWsList to return an
     * ArrayList.
     */
    private void setWsInfoBean4Name(DeviceWsInfoAdapter.WsInfoBean wsInfoBean) {
        ArrayList<DeviceWsInfoAdapter.WsInfoBean> cacheWsInfo = (ArrayList<DeviceWsInfoAdapter.WsInfoBean>) wsAdapter.getWsList();
        int findIt = 0;
        for (; findIt < cacheWsInfo.size(); findIt++) {
            if (cacheWsInfo.get(findIt).name.equals(wsInfoBean.name)) {
                cacheWsInfo.set(findIt, wsInfoBean);
                break;
            }
        }
        if (findIt >= cacheWsInfo.size()) {
            cacheWsInfo.add(wsInfoBean);
        }
        // The edited list is passed back to the adapter so it takes the new contents.
        wsAdapter.setWsList(cacheWsInfo);
    }
    /**
     * A view that is not a ViewGroup returns a one-element list containing itself.
     */
    ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList; }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup viewGroup = (ViewGroup) v;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }
    /**
     * 设置数据
     */
    private void setData() {
        String checkHeaderJsonUseAppId_WX = "com.tencent.wxpayface";
        String checkHeaderJsonUseAppId_ALI = "com.alipay.zoloz.smile";
        String checkHeaderJsonUseAppId_5INCH = "com.tallanor.tcnstand";

        // Scans the installed package list once for three package IDs. An ID that is not found
        // leaves its version as "", which clears that view; if an ID appeared twice, the later
        // entry would win.
        List<AppInfoNode> appInfoNodeList = ApkUtils.getInstalledPackages(getContext());
        AppInfoNode appInfoNode;
        String WxFaceVersion = "";
        String AliFaceVersion = "";
        String FiveVersion = "";
        for (int i = 0; i < appInfoNodeList.size(); i++) {
            appInfoNode = appInfoNodeList.get(i);
            if (appInfoNode.getAppId().equals(checkHeaderJsonUseAppId_WX)) {
                WxFaceVersion = appInfoNode.getVersionName();
            }
            if (appInfoNode.getAppId().equals(checkHeaderJsonUseAppId_ALI)) {
                AliFaceVersion = appInfoNode.getVersionName();
            }
            if (appInfoNode.getAppId().equals(checkHeaderJsonUseAppId_5INCH)) {
                FiveVersion = appInfoNode.getVersionName();
            }
        }

        if (tvMachineNo != null) {
            tvMachineNo.setText(TcnShareUseData.getInstance().getMachineID());
        }
        //byte驱动版本号
        String version1 = TcnShareUseData.getInstance().getVersionNameDrivesBoard("version_name_01");
        String version2 = TcnShareUseData.getInstance().getVersionNameDrivesBoard("version_name_02");
        String version3 = TcnShareUseData.getInstance().getVersionNameDrivesBoard("version_name_03");
        String version4 = TcnShareUseData.getInstance().getVersionNameDrivesBoard("version_name_04");
        if(appDriveVersionValue1!=null&& !TextUtils.isEmpty(version1)){
            appDriveVersionValue1.setText(version1);
        }
        if(appDriveVersionValue2!=null&& !TextUtils.isEmpty(version2)){
            appDriveVersionValue2.setText(version2);
        }
        if(appDriveVersionValue3!=null&& !TextUtils.isEmpty(version3)){
            appDriveVersionValue3.setText(version3);
        }
        if(appDriveVersionValue4!=null&& !TextUtils.isEmpty(version4)){
            appDriveVersionValue4.setText(version4);
        }

        if (tvTank != null) {
            // The tank ID and, further down, the MDB version are always shown empty by this
            // method.
            tvTank.setText("");
        }
        if (tvScreenType != null) {
            tvScreenType.setText(TcnUtility.getScreenInchShow(TcnShareUseData.getInstance().getScreenInch()));
        }
        if (tvScreenOrientation != null) {
            tvScreenOrientation.setText(TcnUtility.getScreenOrientationShow(TcnShareUseData.getInstance().getScreenOrientation()));
        }
        if (tvIOTCard != null) {
            tvIOTCard.setText(TcnUtility.getICCID(getContext()));
        }
        if (tvPort != null) {
            // Concatenating with "" passes a String to setText. An int argument would select the
            // setText(int) overload, which treats the number as a string resource ID.
            tvPort.setText("" + TcnShareUseData.getInstance().getSocketPort());
        }

        if (tvFirmwareVersion != null) {
            // The firmware row shows the device model string from Build.MODEL.
            tvFirmwareVersion.setText( Build.MODEL);
        }
        String value = ComToAppControl.getInstance().getVersionNameDrivesBoard1();

        if (tvSingleChipVersion != null) {
            // A null or empty board-1 version is shown as an empty string.
            tvSingleChipVersion.setText(TextUtils.isEmpty(value) ? "" : value);
        }

        if (tvWxFacePayVersion != null) {
            tvWxFacePayVersion.setText(WxFaceVersion);
        }

        if (tvAliFacePayVersion != null) {
            tvAliFacePayVersion.setText(AliFaceVersion);
        }

        if (tvPaySystemType != null) {
            // isZh needs both the background language and the system locale to be Chinese. Only
            // then is the stored text shown as-is; otherwise the two known stored values are
            // mapped to skinned strings.
            if (isZh()) {
                tvPaySystemType.setText(TcnShareUseData.getInstance().getPaySystemType());
            } else {
                // A stored value other than the two cases leaves the view text unchanged. A null
                // value would throw, because switch on a String calls hashCode on it.
                switch (TcnShareUseData.getInstance().getPaySystemType()) {
                    case "使用主板支付系统": {
                        tvPaySystemType.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.use_mainboard_payment_system));
                        break;
                    }
                    case "不使用主板支付系统": {
                        tvPaySystemType.setText(getStringSkin(com.tallanor.cpt_ui_res.R.string.no_use_mainboard_payment_system));
                        break;
                    }
                }
            }
        }

        if (tvPayCodeType != null) {
            tvPayCodeType.setText(TcnUtility.getQrcodeTypeShow(TcnShareUseData.getInstance().getQrCodeShowType()));
        }

        if (tvMainBoardType != null) {
            // Without Chinese, the stored board type is looked up in DEVICE_CONTROL_TYPE and the
            // entry at the same index in DEVICE_CONTROL_TYPE_SHOW is shown. The two arrays must
            // stay parallel, and no match leaves the text unchanged.
            if (!isZh()) {
                for (int i = 0; i < TcnConstant.DEVICE_CONTROL_TYPE.length; i++) {
                    if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[i])) {
                        tvMainBoardType.setText(TcnConstant.DEVICE_CONTROL_TYPE_SHOW[i]);
                        break;
                    }
                }
            } else {
                tvMainBoardType.setText(TcnShareUseData.getInstance().getBoardType());
            }
        }


        if (tvMainBoardType2 != null) {
            tvMainBoardType2.setText(TcnUtility.getBoadTypeShow(TcnShareUseData.getInstance().getBoardTypeSecond()));
        }

        if (tvServer != null) {
            tvServer.setText(TcnShareUseData.getInstance().getUseCustomerIP());
        }

        if (tvServerIP != null) {
            tvServerIP.setText(TcnShareUseData.getInstance().getIPAddress());
        }

        if (tvUIType != null) {
            // The stored UI type goes through the board interface's showUiType mapping before
            // display.
            String uiType = TcnBoardIF.getInstance().showUiType(TcnShareUseData.getInstance().getUITypeData());
            tvUIType.setText(uiType);
        }

        if (tvMainBoardBaudRate != null) {
            tvMainBoardBaudRate.setText(TcnShareUseData.getInstance().getBoardBaudRate());
        }

        if (tvSerialPortOne != null) {
            tvSerialPortOne.setText(TcnShareUseData.getInstance().getBoardSerPortFirst());
        }

        if (tvSerialPortTwo != null) {
            tvSerialPortTwo.setText(TcnShareUseData.getInstance().getBoardSerPortSecond());
        }

        if (tvMDBVersion != null) {
            tvMDBVersion.setText("");
        }

        if (tvScreenResolution != null) {
            int height = TcnUtilityUI.getScreenHeightPx(this.getContext());
            int wideth = TcnUtilityUI.getScreenWidthPx(this.getContext());
            // Height comes first, so a portrait screen 1080 px wide and 1920 px tall shows
            // "1920x1080".
            tvScreenResolution.setText(height + "x" + wideth);
        }

        // Read twice from settings, and written only when non-empty so the layout text stays
        // otherwise.
        if(five_versionValue!=null&&!TextUtils.isEmpty( TcnShareUseData.getInstance().get5InchVersion())){
            five_versionValue.setText( TcnShareUseData.getInstance().get5InchVersion());
        }

        if(skinPluginVersionValue!=null){
            // getVersion returns null for a package that is not installed, in which case the view
            // keeps its layout text.
            PackageInfo pkg=getVersion("com.tallanor.tcnstand");
            if(pkg!=null){
                skinPluginVersionValue.setText(pkg.versionName);
            }
        }
        if(android_drive_versionValue!=null){
            PackageInfo pkg1=getVersion("com.tallanor.drivers");
            if(pkg1!=null){
                android_drive_versionValue.setText(pkg1.versionName);
            }
        }
        if (deviceSn != null) {
            deviceSn.setText(DeviceUtils.getAndroidSN());
        }
        if (cameraSN != null) {
            cameraSN.setText(TcnShareUseData.getInstance().getCameraSN());
        }
        if (appVersion != null) {
            appVersion.setText(TcnUtility.getVersionName(getContext()));
        }

        if (pcbVersion != null) {
            // The PCB version row shows Build.BOARD.
            String boardName = Build.BOARD;
            pcbVersion.setText(boardName);
        }

        // 手机的可用运行内存
        String availMemoryS1 = MachineInfoUtil.getAvailMemory(getContext());
        // 手机总的运行内存
        String totalMemoryS1 = MachineInfoUtil.getTotalMemory(getContext());

        float rami1 = MachineInfoUtil.getMemoryPercentage(getContext());
        if (pbMemory != null) {
            // getColor returns a hex string without "#", so "#" is added before Color.parseColor.
            pbMemory.setTextColor(getColor(rami1), rami1);
        }
        if (availMemory != null) {
            availMemory.setTextColor(Color.parseColor("#" + getColor(rami1)));
            availMemory.setText(availMemoryS1);
        }
        if (totalMemory != null) {
            totalMemory.setText("/" + totalMemoryS1);
        }

        // 手机的可用运行内存
        long availMemoryS = MachineInfoUtil.getLongAvailMemory(getContext());
        // 手机总的运行内存
        long totalMemoryS = MachineInfoUtil.getLongTotalMemory();

        // Integer percentage of available over total. For example, 1,500,000,000 available and
        // 4,000,000,000 total give 150,000,000,000 / 4,000,000,000 = 37. The value passed to
        // getColor is therefore the available share. A total of 0 would throw ArithmeticException.
        long rami = (availMemoryS * 100) / totalMemoryS;
        if (pbMemory != null) {
            pbMemory.setTextColor(getColor(rami), rami);
        }
        if (availMemory != null) {
            availMemory.setTextColor(Color.parseColor("#" + getColor(rami)));
            // Formatter.formatFileSize turns the byte counts into locale-formatted sizes with
            // units.
            availMemory.setText(Formatter.formatFileSize(getContext(), availMemoryS));
        }
        if (totalMemory != null) {
            totalMemory.setText("/" + Formatter.formatFileSize(getContext(), totalMemoryS));
        }

//        已用内存
        String availableMemorys1 = MachineInfoUtil.getSDUsedSize(this.getContext());

//        总内存
        String totalMemorys1 = MachineInfoUtil.getSDTotalSize(this.getContext());

        float smemory1 = MachineInfoUtil.getSDPercentage(getContext());
        if (storage != null) {
            storage.setTextColor(getColor(smemory1), smemory1);
        }
        if (SDAvailableSize != null) {
            SDAvailableSize.setTextColor(Color.parseColor("#" + getColor(smemory1)));
            SDAvailableSize.setText(availableMemorys1);
        }
        if (SDTotalSize != null) {
            SDTotalSize.setText("/" + totalMemorys1);
        }

        // The flow ring always shows 90, independent of any measured value.
        if (flow != null)
            flow.setPercent(90);
    }

    /**
     * Returns the PackageInfo of the named package, or of this app when pkg is null or empty. It
     * returns null when the package is not installed. Flags 0 still fill versionName, which is all
     * the callers read.
     */
    private PackageInfo getVersion(String pkg) {
        if (pkg == null || pkg.isEmpty()) {
            pkg = getContext().getPackageName();
        }

        if (pkg == null || pkg.isEmpty()) {
            return null;
        }
        try {
            PackageManager packageManager = getContext().getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(pkg, 0);

            return packInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    //是否是中文环境
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        //判断后台语言是否是中文
        if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            //如果系统语言是中文返回true
            if ("Zh".equalsIgnoreCase(language)) {
                return true;
            } else {
                //否则返回false
                return false;
            }

        }else {
            //非中文的直接为false
            return false;
        }

    }

    /**
     * Converts a size string to a float, scaled so values without "M" are multiplied by 1024; the
     * default is 1. "512 M" becomes 512. "1,5 G" is cleaned to "1.5G", cut to "1.5" (one digit
     * after the dot) and gives 1536. "2G" has no dot, so indexOf gives -1, the cut keeps only "2",
     * and the result is 2048.
     */
    private float getValueFormString(String sizeStr) {
        float val = 1f;
        if (sizeStr != null) {

            try {
                if (sizeStr.contains("M")) {//最合适的单位是M
                    String s = getString1(sizeStr.substring(0, sizeStr.indexOf("M")));
                    val = Float.parseFloat(s);
                } else {
                    String s = getString1(sizeStr);
                    //最合适的单位是G或者KB
                    String tmp = s.substring(0, s.indexOf(".") + 2);//要显示的数字
                    val = Float.parseFloat(tmp);
                    val *= 1024;
                }
            } catch (Exception e) {
                // Only reads the stack trace array, so nothing is printed. A parse failure returns
                // the default 1.
                e.getStackTrace();
            }

        }
        return val;
    }
    /**
     * 去除字符串两端及中间的空格，逗号转为点
     */
    private String getString1(String string) {
        string = string.trim();
        if (string.contains(",")) {
            string = string.replace(",", ".");
        }
        if (string.contains(" ")) {
            string = string.replace(" ", "");
        }
        return string;
    }

    // 判断 ui 数值是否要显示颜色
    private String getColor(float temp) {
        if (temp >= 80) {
            return "ff0000";
        } else {
            return "00ff00";
        }
    }
}
