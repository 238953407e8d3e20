package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.CFSSXTimerConctrol;
import com.tallanor.cpt_board.CMXTimerConctrol;
import com.tallanor.cpt_board.DrinksTimerConctrol;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.StandTimerConctrol;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.board.alarm.AlarmControl;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.cpt_board.board.device.control.TcnDeviceControl;
import com.tallanor.cpt_board.board.device.control.TcnDeviceControl2;
import com.tallanor.cpt_board.board.digitaldisplay.DigitalControl;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.nv200.NV200Control;
import com.tallanor.cpt_board.board.mtControl.MTMessageControl;
import com.tallanor.cpt_board.board.temperature.TempController;
import com.tallanor.cpt_board.chestnut.ChestnutControlV2;
import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.scangun.ScanGunController;
import com.tallanor.cpt_board.visual_inspection.VisualControl;
import com.tallanor.cpt_board.ziqugui.VisualBoxTimerConctrol;
import com.tallanor.cpt_board.ziqugui.ZQControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VendControl extends HandlerThread {
       
    private Context m_context = null;
    
    //消息数据处理
    private static VendHandler m_vendHandler = null;                //交易控制
    private static DBHandler m_dbHandler = null;                    //商品数据，环境参数，交易流水处理
    private static PayHandler m_payHandler = null;                  //各种验证，付款
    private static MDBHandler m_mdbHandler = null;                  //硬币纸币处理
    private static ThirdPartyHandler m_thirdPartyHandler = null;    //刷卡、条码枪等第三方设备的处理对象
    private static TCNCommunicationHandler m_cmunicatHandler = null;//驱动通信的处理对象
    private static TCNIPCamerHandler m_tcnipCamerhandler = null;//外部IPcamer处理对象
    private static TCNFFMPEGHandler m_tcnffmpeghandler = null;//视频控制处理对象
    
    private class TCNIPCamerHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private class TCNFFMPEGHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    //模块初始化
    private void initialize() {
        // The handlers use Handler's no-argument constructor, so they bind to the Looper of the
        // thread that runs initialize(); that thread must have a Looper, or construction throws.
        // They are static, so each call to initialize() replaces the handlers that every
        // controller below receives.
        m_vendHandler = new VendHandler();
        m_dbHandler = new DBHandler();    
        m_payHandler = new PayHandler();
        m_mdbHandler = new MDBHandler();
        m_thirdPartyHandler = new ThirdPartyHandler();
        m_cmunicatHandler = new TCNCommunicationHandler();
        m_tcnipCamerhandler = new TCNIPCamerHandler();
        m_tcnffmpeghandler = new TCNFFMPEGHandler();

        // The board type passed here is read before the data-type override further down, so the
        // database sees the stored value.
        VendDBControl.getInstance().initialize(m_context, TcnSQLiteOpenHelper.getInstance(m_context)
                ,m_dbHandler, false,TcnShareUseData.getInstance().getBoardType());

        if(!VendDBControl.getInstance().isHasSlotInfo()){ //本地没有货道信息时从本地json更新货道信息
            updateDataSlotInfoFromLocalJson();
        }
            
        //人脸支付权限设置
        if(TcnShareUseData.getInstance().isAliFacePay()){
            // Permissions are set to false in two cases: Ali face pay is on and the board is not
            // MSM8953, or face pay is off and the board is LeiXian.
            if(!TcnUtility.isAndroidBoardMSM8953()){
                setApkPerssions(false);
            }
        }else{
            if(TcnUtility.isAndroidBoardLeiXian()){
                setApkPerssions(false);
            }
        }
        
        //tcn code key 断码显示
        String strType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();        
        // equals is called on the stored display type, so a null value throws here and stops the
        // rest of initialization.
        if(strType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1])){
            VendDBControl.getInstance().setHaveSnakeKeyMap(true);
            
        }else if(strType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]) ||
                 strType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[4])){
            // Display types 2 and 4 use the spring key map only for data type 2. Other data types
            // get the snake map restricted to keys only.
            if(TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2])){
                VendDBControl.getInstance().setHaveSpringKeyMap(true);
            }else{
                VendDBControl.getInstance().setHaveSnakeKeyMap(true);
                VendDBControl.getInstance().setOnlyKeyMap(true);
            }
        }

        //付款方式初始化 IC CARD
        String strIcCardType = TcnShareUseData.getInstance().getICCardType();
        // The constant is on the left, so a null card type matches no branch instead of throwing.
        if(TcnConstant.IC_CARD_TYPE[8].equals(strIcCardType)){
            CardControl.getInstance().initialize(m_thirdPartyHandler, false, false);
        }else if(TcnConstant.IC_CARD_TYPE[9].equals(strIcCardType)){
            CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
        }else if(TcnConstant.IC_CARD_TYPE[12].equals(strIcCardType)){
            CardControl.getInstance().initialize(m_thirdPartyHandler, false, true);
            CardControl.getInstance().setICCardTypeKeyAmount();//银行卡读取金额部分
        }
        // IC card types 0 and 6 leave the account-verify flag as it is, 13 and 14 turn it on, and
        // every other type turns it off. The flag is set before EcControl is initialized.
        if(TcnShareUseData.getInstance().isECommerceOpen()){
            if (TcnConstant.IC_CARD_TYPE[6].equals(strIcCardType)) {
                CardControl.getInstance().initialize(m_thirdPartyHandler,true,false);
            }else if (TcnConstant.IC_CARD_TYPE[13].equals(strIcCardType) || TcnConstant.IC_CARD_TYPE[14].equals(strIcCardType)){
                TcnShareUseData.getInstance().setEcVerifyByAccount(true);
            }else if (TcnConstant.IC_CARD_TYPE[0].equals(strIcCardType)){
                //此类型不改变账号验证设置
            }else{
                TcnShareUseData.getInstance().setEcVerifyByAccount(false);
            }

            EcControl.getInstance().initialize(m_context,m_thirdPartyHandler,m_dbHandler, TcnBoardIF.getInstance().isUserMainBoard());
        }
        if(TcnShareUseData.getInstance().isMTEcProtocol() ){
            MTMessageControl.getInstance().init(this.m_context,m_thirdPartyHandler);
        }

        //付款方式初始化
        PayControl.getInstance().initialize(m_payHandler, m_context);

        //接收MDB协议数据，预付款初始化
        if(TcnShareUseData.getInstance().isCashPayOpen()){
            TcnLog.getInstance().LoggerDebug("VendControl", "ControllVendControl", "initialize()", "init() data: CashPayOpen" + " +type=" + TcnShareUseData.getInstance().getMdbPaperType());
            // Local MDB and NV200 setup is skipped when the MDB or YS board type is 0x100 or the
            // board is DEVICE_CONTROL_TYPE[38]. With MDB type 0x100, 5-inch messages go through
            // the drive protocol instead.
            if(TcnShareUseData.getInstance().getMdbBoardType() != 0x100 && TcnShareUseData.getInstance().getYsBoardType() != 0x100 && !TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                // With paper types 2 and 3, NV200Control is set up as well as MdbControl, not in
                // place of it.
                if(TcnShareUseData.getInstance().getMdbPaperType() == 2 || TcnShareUseData.getInstance().getMdbPaperType() ==3){  // NV200
                    NV200Control.getInstance().initialize(m_mdbHandler,m_context);
                }
                MdbControl.getInstance().initialize(m_mdbHandler,TcnShareUseData.getInstance().getPaperChangeOpen(),new  BigDecimal(TcnShareUseData.getInstance().getCoinPreStorage()), new BigDecimal(TcnShareUseData.getInstance().getPaperPreStorage())
                ,TcnShareUseData.getInstance().getPaperOpenSet(),TcnShareUseData.getInstance().getCoinOpenSet());
            }
        }
        // Data type 3 overrides the board type only after the cash check above has read the
        // original value. The drive protocol setup below reads the overridden value, so moving
        // this line changes which board type each step sees.
        if(TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[3])){
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
        }
        //打印机初始化
        if(TcnShareUseData.getInstance().isUsePrinterOpen() && TcnBoardIF.getInstance().isDigital(TcnShareUseData.getInstance().getOtherComBaudrate())){
            PrintController.instance().init(TcnShareUseData.getInstance().getOtherComPath(),
                    Integer.parseInt(TcnShareUseData.getInstance().getOtherComBaudrate()), m_context);
        }
        //温度初始化
        if(TcnBoardIF.getInstance().isVaildSeriportDevice(TcnShareUseData.getInstance().getSerPortTemp(), TcnShareUseData.getInstance().getTempBaudRate())){
            TempController.instance().init(m_vendHandler, TcnShareUseData.getInstance().getSerPortTemp(), Integer.valueOf(TcnShareUseData.getInstance().getTempBaudRate()));//温控
        }
        //DEX串口有效时启用dex
        if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getBoardSerPortDex())) {
            VendProtoControl.getInstance().setUseDex(true);
        }
        //第1格有数据且第61格没有数据时为60格，否则为80格
        int slot_max;
        Coil_info coilInfo_first = VendDBControl.getInstance().getCoilInfo(1);
        Coil_info coilInfo_end = VendDBControl.getInstance().getCoilInfo(61);
        if ((coilInfo_first != null && coilInfo_first.getCoil_id() == 1)
                && (coilInfo_end != null && coilInfo_end.getCoil_id() < 1)) //第一条有数据 第61条没有数据
        {
            slot_max = 60; //设置60格
        } else {
            slot_max = 80;//设置80格
        }



        //硬件控制的初始化
        int iBoardType = TcnShareUseData.getInstance().getYsBoardType();
        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "initialize() iBoardType: " + iBoardType);
        String strBoard = TcnShareUseData.getInstance().getBoardType(); 
        // Both branches call VendProtoControl.initialize with the same arguments. Only this branch
        // sets the download-driver flag, initializes the AIDL link and, for MDB board type 0x100,
        // the 5-inch handler. Those two setup calls must come before initialize.
        if(iBoardType == 2049
          || iBoardType == 2571
          || iBoardType == 2575
          || TcnShareUseData.getInstance().isDrivesApp()
          || TcnShareUseData.getInstance().isOldDrivesApp()
          || TcnConstant.DEVICE_CONTROL_TYPE[42].equals(strBoard)
          || TcnConstant.DEVICE_CONTROL_TYPE[43].equals(strBoard)
          || TcnConstant.DEVICE_CONTROL_TYPE[44].equals(strBoard)
          || TcnConstant.DEVICE_CONTROL_TYPE[45].equals(strBoard)){//底层

            TcnShareUseData.getInstance().setDownloadDriver(true);

            TcnDrivesAidlControl.getInstance().init(m_cmunicatHandler,m_context);

            //5寸屏消息处理
            if (TcnShareUseData.getInstance().getMdbBoardType() == 0x100) {
                VendProtoControl.getInstance().initHandle5Inch(m_cmunicatHandler);
            }
            VendProtoControl.getInstance().initialize(m_context,
                    TcnShareUseData.getInstance().getBoardType(),
                    TcnShareUseData.getInstance().getBoardTypeSecond(),
                    TcnShareUseData.getInstance().getBoardTypeThird(),
                    TcnShareUseData.getInstance().getBoardTypeFourth(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFirst(),
                    TcnShareUseData.getInstance().getSerPortGroupMapSecond(),
                    TcnShareUseData.getInstance().getSerPortGroupMapThird(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFourth(),
                    TcnShareUseData.getInstance().getLiftMode(),
                    m_cmunicatHandler, slot_max);
        }else{
            TcnShareUseData.getInstance().setDownloadDriver(false);

            VendProtoControl.getInstance().initialize(m_context,
                    TcnShareUseData.getInstance().getBoardType(),
                    TcnShareUseData.getInstance().getBoardTypeSecond(),
                    TcnShareUseData.getInstance().getBoardTypeThird(),
                    TcnShareUseData.getInstance().getBoardTypeFourth(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFirst(),
                    TcnShareUseData.getInstance().getSerPortGroupMapSecond(),
                    TcnShareUseData.getInstance().getSerPortGroupMapThird(),
                    TcnShareUseData.getInstance().getSerPortGroupMapFourth(),
                    TcnShareUseData.getInstance().getLiftMode(),
                    m_cmunicatHandler, slot_max);
        }
        if (TcnShareUseData.getInstance().getLatMode().equals(TcnConstant.LATTI_MODE[1])) {
            VendProtoControl.getInstance().setCanCabOff(true);
            // Integer.valueOf throws NumberFormatException on a non-numeric close delay, which
            // aborts everything after this point.
            VendProtoControl.getInstance().setCloseDelaySeconds(Integer.valueOf(TcnShareUseData.getInstance().getCloseDelayTime()));
        }
        if(TcnShareUseData.getInstance().isOnekeyMapFloorSlot()){
            TcnShareUseData.getInstance().setShowByGoodsCode(true);
        }

        if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            ChestnutControlV2.getInstance().init(m_context);
        }

        // Each listed YS board type starts at most one timer controller. StandTimerConctrol is
        // always started, whatever the board type.
        if (2304 == TcnShareUseData.getInstance().getYsBoardType()
                ||  2306 == TcnShareUseData.getInstance().getYsBoardType()
                ||  2320 == TcnShareUseData.getInstance().getYsBoardType()){
            VisualBoxTimerConctrol.getInstance().init(m_context);
        }else if (1536 == TcnShareUseData.getInstance().getYsBoardType() || 1537 == TcnShareUseData.getInstance().getYsBoardType()) {
            // 出餐机存操作机器的状态
            saveMaterialInfo();
        }else if (2564 == TcnShareUseData.getInstance().getYsBoardType() || 2573 == TcnShareUseData.getInstance().getYsBoardType()) {
            CMXTimerConctrol.getInstance().init(m_context);
        }else if (2049 == TcnShareUseData.getInstance().getYsBoardType()){
            CFSSXTimerConctrol.getInstance().init(m_context);
        }else if (2571 == TcnShareUseData.getInstance().getYsBoardType()) {
            DrinksTimerConctrol.getInstance().init(m_context);
        }
        StandTimerConctrol.getInstance().init(m_context);

        // Removing pending messages first keeps at most one 220 and one 221 in the queue if
        // initialize() runs again.
        m_vendHandler.removeMessages(220);
        m_vendHandler.sendEmptyMessage(220);

        m_vendHandler.removeMessages(221);
        m_vendHandler.sendEmptyMessageDelayed(221, 1000*10);//第一次延迟10秒

        // 1000*60 is 60,000 ms, one minute.
        reqVendLoopDelay(-1, -1, 1000*60);

        // 判断是否已获取权限
        if (!TcnBoardIF.getInstance().isHasPermission()) {
            // Message 260 is posted once, ten seconds from now, and only if permission is missing
            // at this moment.
            m_vendHandler.sendEmptyMessageDelayed(260, 1000*10);
        }


        //ic card pay
        if (TcnShareUseData.getInstance().isICCardPayOpen()) {
            ICCardController.instance().init(m_context, TcnShareUseData.getInstance().getICCardComPath(), TcnShareUseData.getInstance().getICCardBaudrate(), TcnShareUseData.getInstance().getMachineID(), TcnShareUseData.getInstance().getICIPAddress(), TcnShareUseData.getInstance().getICSocketPort());
            ICCardController.instance().setOnReceiveHandler(m_vendHandler);
            if(TcnConstant.IC_CARD_TYPE[3].equals(TcnShareUseData.getInstance().getICCardType()) || TcnConstant.IC_CARD_TYPE[10].equals(TcnShareUseData.getInstance().getICCardType())){
                //软件支付
            }else if(TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType())){
                //二维码支付
                CardControl.getInstance().initialize(m_thirdPartyHandler, true, false);
            }
        }else if (TcnConstant.IC_CARD_TYPE[11].equals(TcnShareUseData.getInstance().getICCardType())) {//账号NFC条码密码
            //条码，用读卡框替代
            TcnShareUseData.getInstance().setUsbKeyScanOpen(true);
            ScanGunController.instance().setSendHandler(m_thirdPartyHandler, TcnShareUseData.getInstance().getSlotNoDigitCount(), true);
        }

        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "initialize PassiveScanPayComPath: " + TcnShareUseData.getInstance().getPassiveScanPayComPath());

        if(TcnShareUseData.getInstance().isAdvertRemoteOpen()){
            TcnBoardIF.getInstance().startRemoutAdvert();
        }

        if(TcnBoardIF.getInstance().isDigtDisplayOpen()){
            DigitalControl.getInstance().initialize();//数码管初始化
        }

        if(TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getBoardSerPortAlarm())){
            AlarmControl.getInstance().init(m_cmunicatHandler,TcnShareUseData.getInstance().getBoardSerPortAlarm());
        }

        OnTimer();

        OnQueryImagePathList(0);

        OnQueryAdvertPathList(0);

        if(TcnShareUseData.getInstance().getYsBoardType() == 2304) {
            ZQControl.getInstance().initZQC(m_context);
            TcnBoardIF.getInstance().sendToThirdInitCamer(m_context);
            try {
                // Any exception while reading or parsing this file is swallowed. initHKSDK is then
                // skipped and initialization continues.
                String strIn = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_NEW_2004.json");
                List<MachineConfiBean.Counters.Extra> extras = null;
                if (!TextUtils.isEmpty(strIn)) {
                    Gson gson = new Gson();
                    MachineConfiBean machineConfiBean = gson.fromJson(strIn, MachineConfiBean.class);
                    // Only the first counter's extra field is read. An empty counters list throws
                    // here and ends up in the catch below.
                    String extra = machineConfiBean.getCounters().get(0).getExtra();
                    extras = new Gson().fromJson(extra, new TypeToken<List<MachineConfiBean.Counters.Extra>>() {
                    }.getType());
                }

                // The SDK is started only when the first extra entry has provider "2". A null
                // provider throws and is caught.
                if (extras != null && extras.size() > 0 && extras.get(0).getProvider().equals("2")) {
                    initHKSDK();
                }
            } catch (Exception e) {

            }
        }else if(TcnShareUseData.getInstance().getYsBoardType() == 2306
                || TcnShareUseData.getInstance().getYsBoardType() == 2320
                || TcnShareUseData.getInstance().getMachineType().equals("0001")
                || TcnShareUseData.getInstance().getMachineType().equals("0002")
                || TcnShareUseData.getInstance().getMachineType().equals("0004")){

                ZQControl.getInstance().initZQC(m_context);
                TcnBoardIF.getInstance().sendToThirdInitCamer(m_context);
                TcnBoardIF.getInstance().sendToThirdInitAlieyunUpLoad(m_context);

                // Gson serializes null as the JSON literal string "null", and that string is
                // stored as the counter's extra.
                String extra = new Gson().toJson(null);
                MachineConfiBean machineConfiBean = new MachineConfiBean();
                machineConfiBean.setMid("");
                // With machine type "0000", the YS board type number becomes the type string and
                // the version is left empty.
                if (!TcnShareUseData.getInstance().getMachineType().equals("0000")) {
                    machineConfiBean.setMType(TcnShareUseData.getInstance().getMachineType());
                    machineConfiBean.setMV(TcnShareUseData.getInstance().getMachineMode());
                } else {
                    machineConfiBean.setMType(TcnShareUseData.getInstance().getYsBoardType() + "");
                    machineConfiBean.setMV("");
                }
                MachineConfiBean.Counters counters = new MachineConfiBean.Counters();
                counters.setNo("1");
                counters.setDoor("1");
                counters.setLock("1");
                counters.setLed("1");
                counters.setTemp("1");
                counters.setDisin("1");
                counters.setExtra(extra);
                List<MachineConfiBean.Counters> list_counters = new ArrayList<>();
                list_counters.add(counters);
                machineConfiBean.setCounters(list_counters);
                if (TcnShareUseData.getInstance().getMachineType().equals("0002") || TcnShareUseData.getInstance().getMachineMode().substring(8, 10).equals("02")) {
                }

                TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }

        if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getSerPortTempControl())) {
            TcnDeviceControl.getInstance().init(m_cmunicatHandler);
        }
        if (TcnBoardIF.getInstance().isVaildSeriPort(TcnShareUseData.getInstance().getSerPortTempControl2())) {
            TcnDeviceControl2.getInstance().init(m_cmunicatHandler);
        }

        if ((TcnShareUseData.getInstance().isWifiShare())){//初始化闪传
            openWifiShare(0);
        }

        // initConfig runs after every controller above has been set up.
        initConfig();
        if(TcnShareUseData.getInstance().getVisualInspection()){
            VisualControl.getInstance().init(m_context);
        }
    }


}
