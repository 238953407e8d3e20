package com.tallanor.cpt_drives.DriveControl.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import com.tallanor.cpt_drives.DriveControl.DriveControlCoff;
import com.tallanor.cpt_drives.DriveControl.DriveControlDjs;
import com.tallanor.cpt_drives.DriveControl.DriveControlHefan;
import com.tallanor.cpt_drives.DriveControl.DriveControlLattice;
import com.tallanor.cpt_drives.DriveControl.DriveControlLiftZjqh;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifter;
import com.tallanor.cpt_drives.DriveControl.DriveControlLifterSx;
import com.tallanor.cpt_drives.DriveControl.DriveControlShaob;
import com.tallanor.cpt_drives.DriveControl.DriveKouhong;
import com.tallanor.cpt_drives.DriveControl.DrivePfRice;
import com.tallanor.cpt_drives.DriveControl.DriveSnake;
import com.tallanor.cpt_drives.DriveControl.LightBarTCN140602;
import com.tallanor.cpt_drives.DriveControl.base.DriveSpringBase;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.data.MsgKey;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.cpt_drives.DriveControl.coffee.DriveCoffee;
import com.tallanor.cpt_drives.DriveControl.dropcheck.DropCheckConrol;
import com.tallanor.cpt_drives.DriveControl.fdzk.DriveControlFdZk;
import com.tallanor.cpt_drives.DriveControl.fdzp.DriveControlHefanZp;
import com.tallanor.cpt_drives.DriveControl.kimma.DriveKimMa;
import com.tallanor.cpt_drives.DriveControl.mbl.DriveControlMBL;
import com.tallanor.cpt_drives.DriveControl.meituan.DriveMiTuan;
import com.tallanor.cpt_drives.DriveControl.redbd.DriveRedBoard;
import com.tallanor.cpt_drives.DriveControl.stand.StandDrive;
import com.tallanor.cpt_drives.DriveControl.stand5inch.Stand5inchDrive;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpDate;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;

import android_serialport_api.SerialPortController;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The board side's one door to the machine drives. initialize reads which board type sits on each
 * serial port (TcnConstant.DEVICE_CONTROL_TYPE) and how its board groups are numbered, builds the
 * groups in BoardGroupControl and starts the drive of each board type present:
 * [3] red main board (DriveRedBoard), [5] spring drive (DriveSpringBase), [6] lattice drive
 * (DriveControlLattice), [7] lift drive (DriveControlLifter), [9] KS drive (DriveSnake, the drive
 * with left/right heat and cool modes), [10] coffee drive (DriveControlCoff), [11], [31] and [30]
 * MB and L-shaped drives (DriveControlMBL), [12] lift right-angle pick (DriveControlLiftZjqh),
 * [13] motor lift (DriveControlDjs), [14] HM drive (DriveControlHefan), [16] three-by-one screw
 * drive (DriveControlShaob), [18] capsule toy drive (DriveControlLifterSx), [22] belt right-angle
 * vend (DriveControlHefanZp), [25] flap vend (DriveControlFdZk), [27] rice drive (DrivePfRice),
 * [32] and [34] vertical cabinets (StandDrive), [38] vertical cabinet in drive mode
 * (Stand5inchDrive), [41] drop check (DropCheckConrol); the board kinds are those of the drive
 * upgrade menu. A slot's requests go to the drive of its group's board type; the key light bar,
 * the 5-inch cash screen, the drop sensor and the red board's settings go to the classes that hold
 * them.
 */
public class VendProtoControl {

    private static final String TAG = "VendProtoControl";

    public static final int BOARD_RED = 3;
    public static final int BOARD_SPRING = 5;
    public static final int BOARD_LATTICE = 6;
    public static final int BOARD_KS = 9;
    public static final int BOARD_MB = 11;
    public static final int BOARD_MB_SCREW = 31;
    public static final int BOARD_DROP_CHECK = 41;
    public static final int BOARD_LIFT = 7;
    public static final int BOARD_COFFEE = 10;
    public static final int BOARD_LIFT_ZJQH = 12;
    public static final int BOARD_DJS = 13;
    public static final int BOARD_HEFAN = 14;
    public static final int BOARD_SHAOB = 16;
    public static final int BOARD_SX = 18;
    public static final int BOARD_FDZP = 22;
    public static final int BOARD_FDZK = 25;
    public static final int BOARD_RICE = 27;
    public static final int BOARD_MBL = 30;
    public static final int BOARD_STAND_CONTROL = 32;
    public static final int BOARD_STAND = 34;
    public static final int BOARD_STAND_DRIVE = 38;

    private static VendProtoControl m_Instance = null;

    private volatile Context m_context = null;
    private volatile Handler m_ReceiveHandler = null;
    private volatile String m_strLiftMode = null;
    private volatile int m_iSlotMax = 0;
    private volatile boolean m_bUseDex = false;
    private volatile boolean m_bShiping = false;
    private volatile int m_iCloseDelaySeconds = 0;

    private volatile DriveSpringBase m_springDrive = null;
    private final boolean[] m_bDriveInited = new boolean[64];

    private final CfgRfgHetInfo m_cfgRfgHet = new CfgRfgHetInfo();
    private final CfgLEDInfo m_cfgLed = new CfgLEDInfo();
    private volatile int m_iHeatCoolModeLeft = -1;
    private volatile int m_iTempSetLeft = -1;
    private volatile int m_iHeatCoolModeRight = -1;
    private volatile int m_iTempSetRight = -1;

    private volatile int m_iShipTestSlotNo = -1;
    private volatile int m_iShipTestEndSlotNo = -1;
    private volatile List<Integer> m_shipTestSlotList = null;

    public static synchronized VendProtoControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new VendProtoControl();
        }
        return m_Instance;
    }

    /**
     * Builds the board groups of the four serial ports and starts the drive of every board type
     * that is present. Results come back to handler.
     */
    public void initialize(Context context, String boardType, String boardTypeSecond, String boardTypeThird,
                           String boardTypeFourth, String grpMapFirst, String grpMapSecond, String grpMapThird,
                           String grpMapFourth, String liftMode, Handler handler, int slotMax) {
        m_context = context;
        m_ReceiveHandler = handler;
        m_strLiftMode = liftMode;
        m_iSlotMax = slotMax;
        String[] boardTypes = new String[]{boardType, boardTypeSecond, boardTypeThird, boardTypeFourth};
        BoardGroupControl.getInstance().init(boardTypes,
                new String[]{grpMapFirst, grpMapSecond, grpMapThird, grpMapFourth});
        DriveUpgrade.getInstance().init(handler);
        // the lipstick game board answers on the KH port of the settings
        DriveKouhong.getInstance().init(handler);
        SerialPortController.getInstance().setHandlerKH(new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DriveKouhong.getInstance().protocolAnalyse(TcnUtility.bytesToHexString((byte[]) msg.obj, msg.arg1));
            }
        });
        SerialPortController.getInstance().openSerialPortKH("DEVICEKH", "MAINBAUDRATE");
        for (int i = 0; i < boardTypes.length; i++) {
            initDrive(BoardGroupControl.getBoardTypeCode(boardTypes[i]), handler, i + 1);
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "initialize", "boardType: " + boardType
                + " groups: " + BoardGroupControl.getInstance().getGroupListCount() + " slotMax: " + slotMax);
    }

    /**
     * The lift mode's index in TcnConstant.LIFT_MODE, the machine type of the lifter drives; 0
     * when the setting names none.
     */
    private int getLiftModeIndex() {
        for (int i = 0; i < TcnConstant.LIFT_MODE.length; i++) {
            if (TcnConstant.LIFT_MODE[i].equals(m_strLiftMode)) {
                return i;
            }
        }
        return 0;
    }

    private synchronized void initDrive(int code, Handler handler, int serGrp) {
        if (code <= 0 || code >= m_bDriveInited.length) {
            return;
        }
        if (m_bDriveInited[code]) {
            if (BOARD_SPRING != code && code < BOARD_STAND_CONTROL) {
                openDrivePort(handler, code, serGrp);
            }
            return;
        }
        m_bDriveInited[code] = true;
        switch (code) {
            case BOARD_RED:
                DriveRedBoard.getInstance().init(handler);
                break;
            case BOARD_SPRING:
                if (null == m_springDrive) {
                    m_springDrive = new DriveSpringBase();
                }
                m_springDrive.init(handler);
                break;
            case BOARD_LATTICE:
                DriveControlLattice.getInstance().init(handler);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().init(handler);
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
                DriveControlMBL.getInstance().init(handler);
                break;
            case BOARD_DROP_CHECK:
                DropCheckConrol.getInstance().init(handler);
                break;
            case BOARD_MBL:
                DriveControlMBL.getInstance().init(handler);
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().init(handler, getLiftModeIndex(), 0);
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().init(handler, serGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().init(handler);
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().init(handler);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().init(handler, getLiftModeIndex());
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().init(handler);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().init(handler);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().init(handler);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().init(handler, getLiftModeIndex());
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().init(handler);
                break;
            case BOARD_STAND_CONTROL:
            case BOARD_STAND:
                StandDrive.getInstance().init(handler, handler, null, false);
                break;
            case BOARD_STAND_DRIVE:
                Stand5inchDrive.getInstance().init(handler);
                break;
            default:
                m_bDriveInited[code] = false;
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "initDrive", "no drive for board type: " + code);
                return;
        }
        // the spring and the vertical cabinet drives open the main port themselves, and the drop
        // check has no port of the four
        if (BOARD_SPRING != code && code < BOARD_STAND_CONTROL) {
            openDrivePort(handler, code, serGrp);
        }
    }

    /**
     * These drives open no port and read none: the port of the drive's serial group is opened
     * from the settings, and each block received there goes to the drive's parser on the thread of
     * the drives' handler.
     */
    private void openDrivePort(Handler handler, final int code, int serGrp) {
        Handler portHandler = new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                protocolAnalyse(code, (byte[]) msg.obj, msg.arg1);
            }
        };
        SerialPortController ports = SerialPortController.getInstance();
        if (1 == serGrp) {
            ports.setHandler(portHandler);
            ports.openSerialPort("MAINDEVICE", "MAINBAUDRATE");
        } else if (2 == serGrp) {
            ports.setHandlerNew(portHandler);
            ports.openSerialPortNew("SERVERDEVICE", "MAINBAUDRATE");
        } else if (3 == serGrp) {
            ports.setHandlerThird(portHandler);
            ports.openSerialPortThird(-1, "DEVICETHIRD", "MAINBAUDRATE");
        } else if (4 == serGrp) {
            ports.setHandlerFourth(portHandler);
            ports.openSerialPortFourth(-1, "DEVICEFOURTH", "MAINBAUDRATE");
        }
    }

    /** The red board's replies are text; the other drives parse the bytes as hex text. */
    private void protocolAnalyse(int code, byte[] data, int size) {
        String hex = TcnUtility.bytesToHexString(data, size);
        switch (code) {
            case BOARD_RED:
                DriveRedBoard.getInstance().protocolAnalyse(new String(data, 0, size));
                break;
            case BOARD_LATTICE:
                DriveControlLattice.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                DriveControlMBL.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().protocolAnalyse(hex);
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().protocolAnalyse(hex);
                break;
            default:
                break;
        }
    }

    private synchronized boolean isDriveInited(int code) {
        return code > 0 && code < m_bDriveInited.length && m_bDriveInited[code];
    }

    public void initHandle5Inch(Handler handler) {
        Stand5inchDrive.getInstance().initHandle(handler);
    }

    public synchronized void deInit() {
        if (isDriveInited(BOARD_RED)) {
            DriveRedBoard.getInstance().deInit();
        }
        if (isDriveInited(BOARD_LATTICE)) {
            DriveControlLattice.getInstance().deInit();
        }
        if (isDriveInited(BOARD_KS)) {
            DriveSnake.getInstance().deInit();
        }
        if (isDriveInited(BOARD_MB) || isDriveInited(BOARD_MB_SCREW) || isDriveInited(BOARD_MBL)) {
            DriveControlMBL.getInstance().deInit();
        }
        if (isDriveInited(BOARD_LIFT)) {
            DriveControlLifter.getInstance().deInit();
        }
        if (isDriveInited(BOARD_COFFEE)) {
            DriveControlCoff.getInstance().deInit();
        }
        if (isDriveInited(BOARD_LIFT_ZJQH)) {
            DriveControlLiftZjqh.getInstance().deInit();
        }
        if (isDriveInited(BOARD_DJS)) {
            DriveControlDjs.getInstance().deInit();
        }
        if (isDriveInited(BOARD_HEFAN)) {
            DriveControlHefan.getInstance().deInit();
        }
        if (isDriveInited(BOARD_SHAOB)) {
            DriveControlShaob.getInstance().deInit();
        }
        if (isDriveInited(BOARD_SX)) {
            DriveControlLifterSx.getInstance().deInit();
        }
        if (isDriveInited(BOARD_FDZP)) {
            DriveControlHefanZp.getInstance().deInit();
        }
        if (isDriveInited(BOARD_FDZK)) {
            DriveControlFdZk.getInstance().deInit();
        }
        if (isDriveInited(BOARD_RICE)) {
            DrivePfRice.getInstance().deInit();
        }
        for (int i = 0; i < m_bDriveInited.length; i++) {
            m_bDriveInited[i] = false;
        }
    }

    /**
     * The board type of the group that holds the slot, or -1 for a slot of no group.
     */
    public int getBoardType(int slotNo) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        return null == info ? -1 : info.getBoardType();
    }

    private int getMainBoardType() {
        GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
        return null == info ? -1 : info.getBoardType();
    }

    public void setUseDex(boolean useDex) {
        m_bUseDex = useDex;
    }

    public void setCanCabOff(boolean canCabOff) {
        DriveControlLattice.getInstance().setCanCabOff(canCabOff);
    }

    public boolean isCanCabOff() {
        return DriveControlLattice.getInstance().isCanCabOff();
    }

    public void setCloseDelaySeconds(int seconds) {
        m_iCloseDelaySeconds = seconds;
    }

    /**
     * Keeps the refrigeration or heating schedule for the first board group.
     */
    public void setConfigRfg(int rfgHetSwitch, int startTime, int endTime, int temp) {
        GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
        if (null != info) {
            m_cfgRfgHet.setMachineType(info.getBoardType());
            m_cfgRfgHet.setSerGrpNo(info.getSerGrpNo());
            m_cfgRfgHet.setBoardGrpNo(info.getBoardGrpNo());
            m_cfgRfgHet.setMachineGrpId(info.getID());
        }
        m_cfgRfgHet.setRfgHetSwitch(rfgHetSwitch);
        m_cfgRfgHet.setStartTime(startTime);
        m_cfgRfgHet.setEndTime(endTime);
        m_cfgRfgHet.setTemp(temp);
        m_cfgRfgHet.setSetted(true);
    }

    /**
     * Keeps the light schedule for the first board group.
     */
    public void setConfigLed(int ledSwitch, int startTime, int endTime) {
        GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0);
        if (null != info) {
            m_cfgLed.setMachineType(info.getBoardType());
            m_cfgLed.setSerGrpNo(info.getSerGrpNo());
            m_cfgLed.setBoardGrpNo(info.getBoardGrpNo());
            m_cfgLed.setMachineGrpId(info.getID());
        }
        m_cfgLed.setLedSwitch(ledSwitch);
        m_cfgLed.setStartTime(startTime);
        m_cfgLed.setEndTime(endTime);
    }

    public void reqSetHeatCoolMode(int modeLeft, int tempLeft, int modeRight, int tempRight) {
        m_iHeatCoolModeLeft = modeLeft;
        m_iTempSetLeft = tempLeft;
        m_iHeatCoolModeRight = modeRight;
        m_iTempSetRight = tempRight;
        DriveSnake.getInstance().reqSetHeatCoolMode(modeLeft, tempLeft, modeRight, tempRight);
    }

    public int getConfigHeatCoolModeLeft() {
        return m_iHeatCoolModeLeft;
    }

    public int getConfigHeatCoolModeRight() {
        return m_iHeatCoolModeRight;
    }

    public int getConfigTempSetLeft() {
        return m_iTempSetLeft;
    }

    public int getConfigTempSetRight() {
        return m_iTempSetRight;
    }

    /* ------------------------------ ship ------------------------------ */

    public void ship(int slotNo, String shipMethod, String tradeNo, int heatTime, Coil_info info) {
        shipSlot(slotNo, shipMethod, tradeNo, null == info ? null : info.getPar_price(), heatTime, -1, -1, -1);
    }

    public void ship(int slotNo, String shipMethod, String tradeNo, int row, int column, int back, Coil_info info) {
        shipSlot(slotNo, shipMethod, tradeNo, null == info ? null : info.getPar_price(), -1, row, column, back);
    }

    public void ship(List<ShipSlotInfo> shipSlotInfoList) {
        if (null == shipSlotInfoList) {
            return;
        }
        for (ShipSlotInfo info : shipSlotInfoList) {
            shipSlot(info.getShipSlotNo(), info.getPayMedthod(), info.getTradeNo(), info.getAmount(), -1, -1, -1, -1);
        }
    }

    public void ship(int multiple, List<ShipSlotInfo> shipSlotInfoList) {
        ship(shipSlotInfoList);
    }

    /**
     * Cash ships are paid through the MDB, pay method "0".
     */
    public void shipWithCashPay(int slotNo, String tradeNo, Coil_info info) {
        shipSlot(slotNo, PayMethod.CASH.getCode(), tradeNo, null == info ? null : info.getPar_price(), -1, -1, -1, -1);
    }

    public void shipWithCashPay(int slotNo, String tradeNo, int value, Coil_info info) {
        shipSlot(slotNo, PayMethod.CASH.getCode(), tradeNo, null == info ? null : info.getPar_price(), -1, -1, -1, -1);
    }

    public void shipWithCashPay(int slotNo, String tradeNo, int vendAmount, int cashPay, int outCar, Coil_info info) {
        shipSlot(slotNo, PayMethod.CASH.getCode(), tradeNo, null == info ? null : info.getPar_price(), -1, -1, -1, -1);
    }

    /**
     * A lattice cell opens through the lattice drive whatever the main board is.
     */
    public void geziShip(int slotNo) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "geziShip", "no group for slotNo: " + slotNo);
            return;
        }
        DriveControlLattice.getInstance().ship(info.getSerGrpNo(), slotNo,
                BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo),
                BoardGroupControl.getInstance().getGroup(info.getBoardGrpNo()), null, null);
    }

    /**
     * heatTime, row, column and back go to the drives whose ship takes them; -1 where the caller
     * gives none.
     */
    private void shipSlot(int slotNo, String payMethod, String tradeNo, String price, int heatTime, int row,
                          int column, int back) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "ship", "no group for slotNo: " + slotNo);
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = BoardGroupControl.getInstance().getGroup(info.getBoardGrpNo());
        int addr = BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ship", "slotNo: " + slotNo + " boardType: "
                + info.getBoardType() + " serGrp: " + serGrp + " boardGrp: " + boardGrp + " tradeNo: " + tradeNo);
        switch (info.getBoardType()) {
            case BOARD_RED:
                DriveRedBoard.getInstance().reqShip(slotNo, price, payMethod, tradeNo);
                break;
            case BOARD_SPRING:
                if (null != m_springDrive) {
                    m_springDrive.m_currentSendMsg.setPayMethod(payMethod);
                    m_springDrive.m_currentSendMsg.setTradeNo(tradeNo);
                    m_springDrive.reqShipStep(slotNo, slotNo, false);
                }
                break;
            case BOARD_LATTICE:
                DriveControlLattice.getInstance().ship(serGrp, slotNo, addr, boardGrp, null, null);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().ship(serGrp, slotNo, boardGrp, payMethod, tradeNo);
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                DriveControlMBL.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, row, column);
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().ship(serGrp, slotNo, boardGrp, payMethod, tradeNo);
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, heatTime, row, column, back);
                break;
            case BOARD_LIFT_ZJQH:
                // one ship of the slot
                DriveControlLiftZjqh.getInstance().ship(serGrp, slotNo, addr, boardGrp, payMethod, tradeNo, 1);
                break;
            case BOARD_STAND_DRIVE:
                // the 5-inch board checks the drop when the drop sensor check is set
                Stand5inchDrive.getInstance().sendShip(info.getID(), slotNo, TcnShareUseData.getInstance().isDropSensorCheck(),
                        payMethod, price, tradeNo);
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().ship(serGrp, slotNo, addr, heatTime, boardGrp, payMethod, tradeNo);
                break;
            case BOARD_STAND_CONTROL:
            case BOARD_STAND:
                // The stand board takes the heat time as its door-open time, none as 0, and checks
                // the goods when the drop sensor check is set.
                StandDrive.getInstance().reqShip(serGrp, slotNo, Math.max(heatTime, 0), boardGrp,
                        TcnShareUseData.getInstance().isDropSensorCheck(), payMethod, tradeNo, null);
                break;
            default:
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "ship", "no drive for board type: " + info.getBoardType());
                break;
        }
    }

    public void shipRecovery(int slotNo) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            return;
        }
        if (BOARD_MB == info.getBoardType() || BOARD_MB_SCREW == info.getBoardType()) {
            DriveControlMBL.getInstance().shipRecovery(info.getSerGrpNo(), slotNo,
                    BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo),
                    BoardGroupControl.getInstance().getGroup(info.getBoardGrpNo()));
        }
    }

    public void reqSelectSlotNo(int slotNo, boolean bValue) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqSelectSlotNo", "no group for slotNo: " + slotNo);
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = BoardGroupControl.getInstance().getGroup(info.getBoardGrpNo());
        int addr = BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo);
        switch (info.getBoardType()) {
            case BOARD_RED:
                DriveRedBoard.getInstance().reqSelectSlotNo(slotNo);
                break;
            case BOARD_SPRING:
                if (null != m_springDrive) {
                    m_springDrive.reqQuerySlotExists(serGrp, slotNo, boardGrp);
                }
                break;
            case BOARD_LATTICE:
                DriveControlLattice.getInstance().reqSelectSlotNo(serGrp, slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), boardGrp, bValue);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().reqSelectSlotNo(serGrp, slotNo, boardGrp, bValue);
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                DriveControlMBL.getInstance().reqSelectSlotNo(serGrp, slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), boardGrp);
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().reqSelectSlotNo(serGrp, slotNo, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().reqSelectSlotNo(serGrp, slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), boardGrp, bValue);
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().reqSelectSlotNo(serGrp, slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), boardGrp, bValue);
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().reqSelectSlotNo(serGrp, slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), boardGrp);
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqSelectSlotNo(serGrp, slotNo, addr, boardGrp, bValue);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().reqSelectSlotNo(serGrp, slotNo, addr, boardGrp, bValue);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().reqSelectSlotNo(serGrp, slotNo, addr, boardGrp, bValue);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().reqSelectSlotNo(serGrp, slotNo, addr, boardGrp, bValue);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().reqSelectSlotNo(serGrp, slotNo, addr, boardGrp, bValue);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().reqSelectSlotNo(serGrp, slotNo, addr, boardGrp, bValue);
                break;
            case BOARD_STAND_CONTROL:
            case BOARD_STAND:
                StandDrive.getInstance().reqSelectSlotNo(serGrp, slotNo, boardGrp, bValue);
                break;
            case BOARD_STAND_DRIVE:
                Stand5inchDrive.getInstance().reqSelectSlotNo(slotNo, bValue);
                break;
            default:
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqSelectSlotNo", "no drive for board type: " + info.getBoardType());
                break;
        }
    }

    /**
     * Asks every group's board for its slots.
     */
    public void reqSlotNoInfo() {
        BoardGroupControl groups = BoardGroupControl.getInstance();
        for (int i = 0; i < groups.getGroupListCount(); i++) {
            GroupInfo info = groups.getMachineGroupInfo(i);
            int firstSlotNo = groups.getFirstSlotNo(info);
            byte boardGrp = groups.getGroup(info.getBoardGrpNo());
            switch (info.getBoardType()) {
                case BOARD_RED:
                    DriveRedBoard.getInstance().reqSlotNoInfo();
                    break;
                case BOARD_SPRING:
                    if (null != m_springDrive) {
                        m_springDrive.reqSlotNoInfo(i, info.getSerGrpNo(), firstSlotNo, boardGrp);
                    }
                    break;
                case BOARD_LATTICE:
                    DriveControlLattice.getInstance().reqSlotNoInfo(info.getSerGrpNo(), firstSlotNo,
                            groups.getAddrSlotNo(info.getBoardType(), firstSlotNo), boardGrp);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A ship test runs over startSlotNo to endSlotNo, one slot after another.
     */
    public void reqWriteDataShipTest(int startSlotNo, int endSlotNo) {
        m_shipTestSlotList = null;
        m_iShipTestSlotNo = startSlotNo;
        m_iShipTestEndSlotNo = endSlotNo;
        reqShipTest(startSlotNo);
    }

    /**
     * A ship test runs over the slots of the list, one after another; slotNo is the first of
     * them.
     */
    public void reqShipTest(int slotNo, List<Integer> slotNoList) {
        if (null == slotNoList || slotNoList.isEmpty()) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqShipTest", "no slots to test from slotNo: " + slotNo);
            return;
        }
        m_shipTestSlotList = new CopyOnWriteArrayList<Integer>(slotNoList);
        m_iShipTestSlotNo = slotNoList.get(0);
        m_iShipTestEndSlotNo = slotNoList.get(slotNoList.size() - 1);
        reqShipTest(m_iShipTestSlotNo);
    }

    /**
     * Called when the test ship of slotNo has ended: the next slot of the running test is tested.
     */
    public void judgeShiptestNext(int slotNo) {
        if (m_iShipTestSlotNo < 0 || slotNo != m_iShipTestSlotNo) {
            return;
        }
        List<Integer> slotList = m_shipTestSlotList;
        int index = null == slotList ? -1 : slotList.indexOf(slotNo);
        if ((null == slotList && slotNo >= m_iShipTestEndSlotNo) || (null != slotList && (index < 0 || index + 1 >= slotList.size()))) {
            m_iShipTestSlotNo = -1;
            m_iShipTestEndSlotNo = -1;
            m_shipTestSlotList = null;
            return;
        }
        int next = null == slotList ? slotNo + 1 : slotList.get(index + 1);
        while (null == slotList && next < m_iShipTestEndSlotNo && null == BoardGroupControl.getInstance().getGroupInfo(next)) {
            next++;
        }
        m_iShipTestSlotNo = next;
        reqShipTest(m_iShipTestSlotNo);
    }

    private void reqShipTest(int slotNo) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            return;
        }
        int addr = BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo);
        switch (info.getBoardType()) {
            case BOARD_RED:
                DriveRedBoard.getInstance().reqShipTest(slotNo);
                break;
            case BOARD_SPRING:
                // the spring drive's own test request (16) keeps the slot that its reply handling reads
                reqSpring(info.getID(), 16, slotNo);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().shipTest(info.getSerGrpNo(), slotNo, getBoardGrp(info));
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                DriveControlMBL.getInstance().shipTest(info.getSerGrpNo(), slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), getBoardGrp(info), -1, -1);
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().shipTest(info.getSerGrpNo(), slotNo, getBoardGrp(info));
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info));
                break;
            // no heat time, row, column or back: the slot is tested by its number
            case BOARD_LIFT:
                DriveControlLifter.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info), -1, -1, -1, -1);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info), -1, -1, -1, -1);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info), -1, -1, -1, -1);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info), -1, -1, -1, -1);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info), -1, -1, -1, -1);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().shipTest(info.getSerGrpNo(), slotNo, addr, getBoardGrp(info), -1, -1, -1, -1);
                break;
            case BOARD_STAND_CONTROL:
            case BOARD_STAND:
                StandDrive.getInstance().reqShipTest(info.getSerGrpNo(), slotNo, 0,
                        TcnShareUseData.getInstance().isDropSensorCheck(), getBoardGrp(info), null);
                break;
            case BOARD_STAND_DRIVE:
                Stand5inchDrive.getInstance().sendShipTest(info.getID(), slotNo, TcnShareUseData.getInstance().isDropSensorCheck());
                break;
            default:
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqShipTest", "no drive for board type: " + info.getBoardType());
                break;
        }
    }

    public boolean isCannotShipNext() {
        switch (getMainBoardType()) {
            case BOARD_RED:
                return DriveRedBoard.getInstance().isCannotShipNext();
            case BOARD_KS:
                return DriveSnake.getInstance().isCannotShipNext();
            default:
                return Stand5inchDrive.getInstance().isCannotShipNext();
        }
    }

    public boolean isCannotShipNext(int slotNo) {
        switch (getBoardType(slotNo)) {
            case BOARD_RED:
                return DriveRedBoard.getInstance().isCannotShipNext();
            case BOARD_KS:
                return DriveSnake.getInstance().isCannotShipNext();
            default:
                return Stand5inchDrive.getInstance().isCannotShipNext();
        }
    }

    public void setShiping(boolean shiping) {
        m_bShiping = shiping;
    }

    public boolean isShiping() {
        if (BOARD_KS == getMainBoardType()) {
            return m_bShiping || DriveSnake.getInstance().isShiping();
        }
        return m_bShiping;
    }

    public boolean isShipping() {
        return isShiping();
    }

    public boolean isDoorOpen() {
        switch (getMainBoardType()) {
            case BOARD_RED:
                return DriveRedBoard.getInstance().isDoorOpen();
            case BOARD_LATTICE:
                return DriveControlLattice.getInstance().isDoorOpen();
            default:
                return Stand5inchDrive.getInstance().isDoorOpen();
        }
    }

    public void setDoorOpen(boolean doorOpen) {
        if (BOARD_LATTICE == getMainBoardType()) {
            DriveControlLattice.getInstance().setDoorOpen(doorOpen);
        } else {
            Stand5inchDrive.getInstance().setDoorOpen(doorOpen);
        }
    }

    public boolean haveDoorSwitch() {
        return DriveControlLattice.getInstance().haveDoorSwitch();
    }

    public boolean isSlotNoDataVaild(int slotNo) {
        return DriveControlDjs.getInstance().isSlotNoDataVaild(slotNo);
    }

    /* ------------------------------ key light bar ------------------------------ */

    public int getPointCount() {
        return LightBarTCN140602.getInstance().getPointCount();
    }

    public boolean isDisplayPrice() {
        return LightBarTCN140602.getInstance().isDisplayPrice();
    }

    public int getKeyHeatCoolStatus(int statusCode) {
        return LightBarTCN140602.getInstance().getKeyHeatCoolStatus(statusCode);
    }

    public void reqExitFlickerStatus() {
        LightBarTCN140602.getInstance().reqExitFlickerStatus();
    }

    public void reqSetKeyFlicker(int keyNum, int color1, int color2) {
        LightBarTCN140602.getInstance().reqSetKeyFlicker(keyNum, color1, color2);
    }

    /**
     * Without a price only the key's status is set. With one, the bar also shows the price, in
     * units of the last decimal place (2.50 with two places is 250), the number of places and the
     * heat/cool state.
     */
    public void setKeyStatus(int keyNum, byte status, int pointCount, int heatCoolStatus, String price) {
        if (TextUtils.isEmpty(price)) {
            LightBarTCN140602.getInstance().setKeyStatus(keyNum, status);
        } else {
            LightBarTCN140602.getInstance().setKeyStatus(keyNum, status, pointCount, heatCoolStatus,
                    getPriceValue(price, pointCount));
        }
    }

    /**
     * Queues the status of every key in the list; a key is not dropped while the bar is busy.
     */
    public void setKeyStatus(CopyOnWriteArrayList<MsgKey> keyList) {
        if (null == keyList) {
            return;
        }
        for (MsgKey key : keyList) {
            if (TextUtils.isEmpty(key.getPrice())) {
                LightBarTCN140602.getInstance().reqSetKeyStatus(key.getKeyNum(), (byte) key.getStatus());
            } else {
                LightBarTCN140602.getInstance().reqSetKeyStatus(key.getKeyNum(), (byte) key.getStatus(),
                        (byte) key.getPointCount(), (byte) key.getHeatCoolStatus(),
                        getPriceValue(key.getPrice(), key.getPointCount()));
            }
        }
    }

    /**
     * When every key of the list has the same status, the whole bar is set to it in one command.
     */
    public void setKeyStatusAll(CopyOnWriteArrayList<MsgKey> keyList) {
        if (null == keyList || keyList.isEmpty()) {
            return;
        }
        int status = keyList.get(0).getStatus();
        for (MsgKey key : keyList) {
            if (key.getStatus() != status) {
                return;
            }
        }
        LightBarTCN140602.getInstance().reqSetAllSameColor(status);
    }

    private int getPriceValue(String price, int pointCount) {
        try {
            return new BigDecimal(price).movePointRight(Math.max(pointCount, 0)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /* ------------------------------ 5-inch screen and cash ------------------------------ */

    public boolean isAgeVerifyDeviceExist() {
        return Stand5inchDrive.getInstance().isAgeVerifyDeviceExist();
    }

    public boolean isCashDeviceExist() {
        return Stand5inchDrive.getInstance().isCashDeviceExist();
    }

    public boolean isCardCanPay() {
        return Stand5inchDrive.getInstance().isCardCanPay();
    }

    public void cleanTotalBuyAmount() {
        Stand5inchDrive.getInstance().cleanTotalBuyAmount();
    }

    /**
     * The coin and bill money held before a purchase is cleared.
     */
    public void reqClearCash() {
        Stand5inchDrive.getInstance().clearCashPreStorage();
    }

    public String getTemporaryBsBalance() {
        BigDecimal balance = Stand5inchDrive.getInstance().getTemporaryBsBalance();
        return null == balance ? null : balance.toPlainString();
    }

    /**
     * Pays out the whole cash balance; the drive gives the payout a time string as its order
     * number.
     */
    public void payOutCashBalance() {
        Stand5inchDrive.getInstance().payOutCashBalance("");
    }

    public void payOutCashBalance(int slotNo, String tradeNo) {
        Stand5inchDrive.getInstance().payOutCashBalance(slotNo, tradeNo);
    }

    public TradeInfo remove(int slotNo, String tradeNo) {
        return Stand5inchDrive.getInstance().remove(slotNo, tradeNo);
    }

    public void setPayBalancePlus(int slotNo, String tradeNo) {
        Stand5inchDrive.getInstance().setPayBalancePlus(slotNo, tradeNo);
    }

    public void reqCardPay(int slotNo, String price) {
        Stand5inchDrive.getInstance().reqCardPay(slotNo, price);
    }

    public void reqCardAgeVerifyToSelectSlotNo(boolean queryUsable, int age, int slotNo, String price) {
        Stand5inchDrive.getInstance().reqCardAgeVerifyToSelectSlotNo(queryUsable, age, slotNo, price);
    }

    public void reqJudgeEnableBillAndCoinAfterShip() {
        Stand5inchDrive.getInstance().reqJudgeEnableBillAndCoinAfterShip();
    }

    public void reqJudgeSendTemporaryBillIn(String amount) {
        Stand5inchDrive.getInstance().reqJudgeSendTemporaryBillIn(amount);
    }

    public void reqSendEnableBillAndCoin(boolean enable) {
        Stand5inchDrive.getInstance().reqSendEnableBillAndCoin(enable);
    }

    public void reqUploadMDBCardPay(boolean mdb, int money, String displayName, String pannelName) {
        Stand5inchDrive.getInstance().reqUploadMDBCardPay(mdb, money, displayName, pannelName);
    }

    public void reqUploadMDBCashPay(boolean mdb, int money, String displayName, String pannelName) {
        Stand5inchDrive.getInstance().reqUploadMDBCashPay(mdb, money, displayName, pannelName);
    }

    /** The 5-inch board's wait-for-pay page, on a machine whose 5-inch board drive runs. */
    public void showWaitPayMenu(int count, String amount, String qrCode) {
        if (isDriveInited(BOARD_STAND_DRIVE)) {
            Stand5inchDrive.getInstance().showWaitPayMenu(count, amount, qrCode);
        }
    }

    public void updateLessBalance(String tradeNo) {
        Stand5inchDrive.getInstance().updateLessBalance(tradeNo);
    }

    /* ------------------------------ drop sensor ------------------------------ */

    public boolean isHasDropSensorCheck() {
        return DropCheckConrol.getInstance().isHasDropSensorCheck();
    }

    public void reqCleanStatus() {
        DropCheckConrol.getInstance().reqCleanStatus();
    }

    public void reqReadDropSensor() {
        DropCheckConrol.getInstance().reqReadDropSensor();
    }

    public void reqReadDropStatus() {
        DropCheckConrol.getInstance().reqReadDropStatus();
    }

    public void reqSetSensit(int sensitLeft, int sensitRight) {
        DropCheckConrol.getInstance().reqSetSensit(sensitLeft, sensitRight);
    }

    /* ------------------------------ action board ------------------------------ */

    public void reqQueryActionParamsCmd(int type) {
        DriveKimMa.getInstance().reqQueryActionParamsCmd(type);
    }

    public void reqSetActionParamsCmd(int type, int param1, int param2, String data1, String data2) {
        DriveKimMa.getInstance().reqSetActionParamsCmd(type, param1, param2, data1, data2);
    }

    /* ------------------------------ main board text protocol ------------------------------ */

    public boolean isNeedKeyMap() {
        return CommunicationCommon.getInstance().isNeedKeyMap();
    }

    public boolean isVersionMoreThan22() {
        return CommunicationCommon.getInstance().isVersionMoreThan22();
    }

    public void reqKeyInfo() {
        CommunicationCommon.getInstance().reqKeyInfo();
    }

    public void reqTakeGoodsByCode(String code) {
        CommunicationCommon.getInstance().reqTakeGoodsByCode(code);
    }

    /* ------------------------------ red main board ------------------------------ */

    public String getBalance() {
        return DriveRedBoard.getInstance().getBalance();
    }

    public void reqSelectCancel() {
        DriveRedBoard.getInstance().reqSelectCancel();
    }

    public void reqSelectSure() {
        DriveRedBoard.getInstance().reqSelectSure();
    }

    public void reqOpenLight() {
        DriveRedBoard.getInstance().reqOpenLight();
    }

    public void reqCloseLight() {
        DriveRedBoard.getInstance().reqCloseLight();
    }

    public void reqWriteDataMenuStatus(int menuId, int value) {
        DriveRedBoard.getInstance().reqWriteDataMenuStatus(menuId, value);
    }

    public void reqWriteGoodsCode(int slotNo, int row, String value) {
        DriveRedBoard.getInstance().reqWriteGoodsCode(slotNo, row, value);
    }

    public void reqWritePayCommunicationError() {
        DriveRedBoard.getInstance().reqWritePayCommunicationError();
    }

    public void reqWriteSlotCapacity(int slotNo, int row, int value) {
        DriveRedBoard.getInstance().reqWriteSlotCapacity(slotNo, row, value);
    }

    public void reqWriteSlotPrice(int slotNo, int row, String value) {
        DriveRedBoard.getInstance().reqWriteSlotPrice(slotNo, row, value);
    }

    public void reqWriteSlotStock(int slotNo, int row, int value) {
        DriveRedBoard.getInstance().reqWriteSlotStock(slotNo, row, value);
    }

    public void reqWriteWorkStatus(int slotNo, int row, int value) {
        DriveRedBoard.getInstance().reqWriteWorkStatus(slotNo, row, value);
    }

    public void reqWriteBillTypeEnable(String value) {
        DriveRedBoard.getInstance().reqWriteBillTypeEnable(value);
    }

    public void reqWriteCoinTypeEnable(String value) {
        DriveRedBoard.getInstance().reqWriteCoinTypeEnable(value);
    }

    public void reqWriteCoolSystemEnableFirst(String value) {
        DriveRedBoard.getInstance().reqWriteCoolSystemEnableFirst(value);
    }

    public void reqWriteCoolSystemEnableSecond(String value) {
        DriveRedBoard.getInstance().reqWriteCoolSystemEnableSecond(value);
    }

    public void reqWriteStartCashFill() {
        DriveRedBoard.getInstance().reqWriteStartCashFill();
    }

    public void reqWriteEndCashFill() {
        DriveRedBoard.getInstance().reqWriteEndCashFill();
    }

    public void reqWriteTemperatureFirst(String value) {
        DriveRedBoard.getInstance().reqWriteTemperatureFirst(value);
    }

    public void reqWriteTemperatureSecond(String value) {
        DriveRedBoard.getInstance().reqWriteTemperatureSecond(value);
    }

    /* ------------------------------ stand board actions ------------------------------ */

    /**
     * An action of the board of group grpNo; -1 means the first group.
     */
    public void reqActionDo(int grpNo, int actionType, String actionValue) {
        GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(grpNo < 0 ? 0 : grpNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqActionDo", "no group: " + grpNo);
            return;
        }
        StandDrive.getInstance().reqActionDo(info.getSerGrpNo(), BoardGroupControl.getInstance().getGroup(info.getBoardGrpNo()),
                actionType, actionValue);
    }

    /**
     * Clears the faults of every group's board.
     */
    public void reqClearFaults() {
        BoardGroupControl groups = BoardGroupControl.getInstance();
        for (int i = 0; i < groups.getGroupListCount(); i++) {
            GroupInfo info = groups.getMachineGroupInfo(i);
            if (BOARD_SPRING == info.getBoardType()) {
                reqSpringSelfCheck(info);
            } else if (BOARD_LIFT == info.getBoardType()) {
                DriveControlLifter.getInstance().reqClearFaults(info.getSerGrpNo(), groups.getGroup(info.getBoardGrpNo()));
            } else {
                StandDrive.getInstance().reqClearFaults(info.getSerGrpNo(), groups.getGroup(info.getBoardGrpNo()));
            }
        }
    }

    /* ------------------------------ lipstick game board ------------------------------ */

    public void reqSelectSlotNoKouhong(int slotNo) {
        DriveKouhong.getInstance().reqSelectSlotNo(slotNo);
    }

    public void reqGameWinKouhong() {
        DriveKouhong.getInstance().reqGameWin();
    }

    public void reqGameFailKouhong() {
        DriveKouhong.getInstance().reqGameFail();
    }

    /* ------------------------------ the board control's requests ------------------------------ */

    /**
     * The group of grpNo; -1 means the first group.
     */
    private GroupInfo getMachineGroup(int grpNo, String func) {
        GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(grpNo < 0 ? 0 : grpNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, func, "no group: " + grpNo);
        }
        return info;
    }

    private byte getBoardGrp(GroupInfo info) {
        return BoardGroupControl.getInstance().getGroup(info.getBoardGrpNo());
    }

    /**
     * The board type of the message's slot; for a message of no slot, that of the first group on
     * the message's serial port, or -1.
     */
    private int getBoardTypeOfMsg(MsgToSend msg) {
        int boardType = getBoardType(msg.getSlotNo());
        BoardGroupControl groups = BoardGroupControl.getInstance();
        for (int i = 0; boardType < 0 && i < groups.getGroupListCount(); i++) {
            GroupInfo info = groups.getMachineGroupInfo(i);
            if (null != info && info.getSerGrpNo() == msg.getSerialType()) {
                boardType = info.getBoardType();
            }
        }
        return boardType;
    }

    /**
     * A drive's busy message comes back here: the drive of the message's slot (or, for a message
     * of no slot, of its serial port) takes it again, the spring drive when neither is in a group.
     */
    public void handleBusyMessage(MsgToSend msg) {
        if (null == msg) {
            return;
        }
        switch (getBoardTypeOfMsg(msg)) {
            case BOARD_RED:
                DriveRedBoard.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_LATTICE:
                DriveControlLattice.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                DriveControlMBL.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_DROP_CHECK:
                DropCheckConrol.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().handleBusyMessage(msg);
                break;
            case BOARD_STAND_CONTROL:
            case BOARD_STAND:
                StandDrive.getInstance().handleBusyMessage(msg);
                break;
            default:
                if (null != m_springDrive) {
                    m_springDrive.handleBusyMessage(msg);
                }
                break;
        }
    }

    /**
     * The self check of group grpNo's board: the lifter boards check themselves, the others go to
     * the spring drive.
     */
    public void reqSelfCheck(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqSelfCheck");
        if (null == info) {
            return;
        }
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().selfCheck(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().selfCheck(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().selfCheck(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().selfCheck(info.getSerGrpNo(), getBoardGrp(info));
                break;
            default:
                if (null != m_springDrive) {
                    m_springDrive.reqSelfCheck(info.getID());
                }
                break;
        }
    }

    public void reqQueryStatus(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryStatus");
        if (null == info) {
            return;
        }
        switch (info.getBoardType()) {
            case BOARD_KS:
                DriveSnake.getInstance().reqQueryStatus();
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                DriveControlMBL.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_COFFEE:
                DriveControlCoff.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_SPRING:
                reqSpringSelfCheck(info);
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
            default:
                StandDrive.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
                break;
        }
    }

    public void reqSetId(int grpNo, int id) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetId");
        if (null != info) {
            StandDrive.getInstance().reqSetId(id, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqFactoryReset(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqFactoryReset");
        if (null != info) {
            DriveControlMBL.getInstance().reqFactoryReset(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqQueryAddress(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryAddress");
        if (null != info) {
            DriveControlLattice.getInstance().reqQueryAddress(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqQueryMachineInfo(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryMachineInfo");
        if (null != info) {
            StandDrive.getInstance().reqQueryMachineInfo(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqQueryWorkStatus(int grpNo, int queryType) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryWorkStatus");
        if (null != info) {
            StandDrive.getInstance().reqQueryWorkStatus(info.getSerGrpNo(), getBoardGrp(info), queryType);
        }
    }

    /**
     * The lifter of an MB group goes to floor; lifterAdd and dropTimeout follow it to the board.
     */
    public void reqLifterUp(int grpNo, int floor, int lifterAdd, int dropTimeout) {
        GroupInfo info = getMachineGroup(grpNo, "reqLifterUp");
        if (null != info) {
            DriveControlMBL.getInstance().reqLifterUp(floor, lifterAdd, dropTimeout, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqLifterUp(int grpNo, int floor) {
        reqLifterUp(grpNo, floor, 0, 0);
    }

    public void reqQueryParameters(int grpNo, int address) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryParameters");
        if (null == info) {
            return;
        }
        switch (info.getBoardType()) {
            case BOARD_MB:
            case BOARD_MB_SCREW:
                DriveControlMBL.getInstance().reqQueryParameters(address, info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_DROP_CHECK:
                DropCheckConrol.getInstance().reqQueryParameters(address, info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqQueryParameters(address, info.getSerGrpNo(), getBoardGrp(info));
                break;
            default:
                StandDrive.getInstance().reqQueryParameters(address, 0, info.getSerGrpNo(), getBoardGrp(info));
                break;
        }
    }

    /**
     * A stand board's parameter of one channel; the other boards have one parameter an address.
     */
    public void reqQueryParameters(int grpNo, int address, Integer channel) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryParameters");
        if (null == info) {
            return;
        }
        if (null != channel && BOARD_MB != info.getBoardType() && BOARD_MB_SCREW != info.getBoardType()
                && BOARD_DROP_CHECK != info.getBoardType()) {
            StandDrive.getInstance().reqQueryParameters(address, channel, info.getSerGrpNo(), getBoardGrp(info));
        } else {
            reqQueryParameters(grpNo, address);
        }
    }

    public void reqQueryParameters(int grpNo, int address, String channel) {
        reqQueryParameters(grpNo, address, TcnUtility.isNumeric(channel) ? Integer.valueOf(channel) : null);
    }

    /**
     * One whole-number value: the MB board takes it with switch 0, the drop sensor as a count of one.
     */
    public void reqSetParameters(int grpNo, int address, String value) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetParameters");
        if (null == info || !TcnUtility.isNumeric(value)) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqSetParameters", "grpNo: " + grpNo + " value: " + value);
            return;
        }
        int iValue = Integer.parseInt(value);
        switch (info.getBoardType()) {
            case BOARD_MB:
            case BOARD_MB_SCREW:
                DriveControlMBL.getInstance().reqSetParameters(address, iValue, 0, getBoardGrp(info));
                break;
            case BOARD_DROP_CHECK:
                DropCheckConrol.getInstance().reqSetParameters(address, iValue, 1, info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqSetParameters(address, iValue, info.getSerGrpNo(), getBoardGrp(info));
                break;
            default:
                StandDrive.getInstance().reqSetParameters(address, iValue, info.getSerGrpNo(), getBoardGrp(info));
                break;
        }
    }

    public void reqSetParameters(int grpNo, int address, int[] values) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetParameters");
        if (null != info) {
            StandDrive.getInstance().reqSetParameters(address, values, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqSetParametersASCII(int grpNo, int address, String value) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetParametersASCII");
        if (null != info) {
            StandDrive.getInstance().reqSetParametersASCII(address, value, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqSetDoControl(int grpNo, int channel, Integer seconds) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetDoControl");
        if (null != info) {
            DriveControlMBL.getInstance().reqSetDoControl(getBoardGrp(info), channel, null == seconds ? 0 : seconds, 0);
        }
    }

    /* KS drive */

    public void reqLEDOn() {
        DriveSnake.getInstance().reqLEDOn();
    }

    public void reqLEDOff() {
        DriveSnake.getInstance().reqLEDOff();
    }

    public void reqSellLastOne() {
        DriveSnake.getInstance().reqSellLastOne();
    }

    public void reqNotSellLastOne() {
        DriveSnake.getInstance().reqNotSellLastOne();
    }

    public void reqQueryHaveGoods(int slotNo) {
        DriveSnake.getInstance().reqQueryHaveGoods(slotNo);
    }

    public void reqSetAddr(int boardAddr) {
        DriveSnake.getInstance().reqSetAddr(boardAddr);
    }

    public void reqSetSetCoolHeatParams(int loop1CoolStart, int loop1HeatStart, int loop2CoolStart, int loop2HeatStart,
                                        int coolGoalTemp1, int heatGoalTemp1, int coolRatio1, int heatRatio1, int needParams) {
        DriveSnake.getInstance().reqSetSetCoolHeatParams(loop1CoolStart, loop1HeatStart, loop2CoolStart, loop2HeatStart,
                coolGoalTemp1, heatGoalTemp1, coolRatio1, heatRatio1, needParams);
    }

    /* key light bar */

    public void reqSetKeyStatus(int keyNum, int status) {
        LightBarTCN140602.getInstance().reqSetKeyStatus(keyNum, (byte) status);
    }

    public void reqSetKeyStatus(int keyNum, int status, int high, int low, int value) {
        LightBarTCN140602.getInstance().reqSetKeyStatus(keyNum, (byte) status, (byte) high, (byte) low, value);
    }

    /**
     * The key's status with its colour and cycle; res is the value as a whole number, 0 when it is none.
     */
    public void reqSetKeyStatus(int keyNum, int status, int color, int cycNo, String res) {
        reqSetKeyStatus(keyNum, status, color, cycNo, TcnUtility.isNumeric(res) ? Integer.parseInt(res) : 0);
    }

    public void reqSetKeyValuePre() {
        LightBarTCN140602.getInstance().reqSetKeyValuePre();
    }

    public void reqSetKeyValue(int portOpenValue, int portPartValue, int portTargetValue, int extraPart,
                               int ecdChChoose, int spans, int frames, int kw900Fd, int language) {
        LightBarTCN140602.getInstance().reqSetKeyValue(portOpenValue, portPartValue, portTargetValue, extraPart,
                ecdChChoose, spans, frames, kw900Fd, language);
    }

    public void reqSetPatternMode(int noGoodsMode, int insuffTempMode, int foughtTempMode, int mask) {
        LightBarTCN140602.getInstance().reqSetPatternMode(noGoodsMode, insuffTempMode, foughtTempMode, mask);
    }

    public void reqExitPatternMode() {
        LightBarTCN140602.getInstance().reqExitPatternMode();
    }

    public void reqSetSlodOutKeyPattern() {
        LightBarTCN140602.getInstance().reqSetSlodOutKeyPattern();
    }

    public void reqSetSlodOutKey() {
        LightBarTCN140602.getInstance().reqSetSlodOutKey();
    }

    public void reqSetAllSameColor(int keyColor) {
        LightBarTCN140602.getInstance().reqSetAllSameColor(keyColor);
    }

    /**
     * What the 5-inch cash device can still give back, or null while it knows nothing.
     */
    public String getCanGiveBalance() {
        BigDecimal balance = Stand5inchDrive.getInstance().getcanGiveBalance();
        return null == balance ? null : balance.toPlainString();
    }

    /**
     * The MDB coin changer's and bill reader's setup as the 5-inch board reported it, or null.
     */
    public JsonObject getMdbParameterCoin() {
        return Stand5inchDrive.getInstance().getMdbParameterCoin();
    }

    public JsonObject getMdbParameterBill() {
        return Stand5inchDrive.getInstance().getMdbParameterBill();
    }

    /**
     * Clears the faults of one group's board.
     */
    public void reqClearFaults(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqClearFaults");
        if (null != info && BOARD_SPRING == info.getBoardType()) {
            reqSpringSelfCheck(info);
        } else if (null != info && BOARD_LIFT == info.getBoardType()) {
            DriveControlLifter.getInstance().reqClearFaults(info.getSerGrpNo(), getBoardGrp(info));
        } else if (null != info) {
            StandDrive.getInstance().reqClearFaults(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    /** The spring board's status query (0x64) clears its faults too; the drive takes the group's index. */
    private void reqSpringSelfCheck(GroupInfo info) {
        if (null != m_springDrive) {
            m_springDrive.reqSelfCheck(info.getID());
        }
    }

    /**
     * A stand board's firmware upgrade on serial group serptGrp, board boardId and its slave
     * board.
     */
    public void reqUpdateStartStand(int serptGrp, int boardId, int slaveBoardId) {
        StandDrive.getInstance().reqUpdataDrive(serptGrp, boardId, slaveBoardId);
    }

    /* spring drive: slot kinds. The spring drive takes these as its own requests (MessageFromUI of
       drive type 5) for the group index given. */

    private void reqSpring(int grpIndex, int msgType, int data) {
        if (null == m_springDrive) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqSpring", "no spring drive, msgType: " + msgType);
            return;
        }
        m_springDrive.onEventAsync(new MessageFromUI(BOARD_SPRING, grpIndex, msgType, data, -1, -1, -1L, false,
                null, null, null, null, null, null));
    }

    private void reqSpringOfSlot(int slotNo, int msgType) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqSpringOfSlot", "no group for slotNo: " + slotNo);
            return;
        }
        reqSpring(info.getID(), msgType, BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo));
    }

    public void reqSetSpringSlot(int slotNo) {
        reqSpringOfSlot(slotNo, 7);
    }

    public void reqSetBeltsSlot(int slotNo) {
        reqSpringOfSlot(slotNo, 8);
    }

    public void reqSpringAllSlot(int grpNo) {
        reqSpring(grpNo < 0 ? 0 : grpNo, 9, -1);
    }

    public void reqBeltsAllSlot(int grpNo) {
        reqSpring(grpNo < 0 ? 0 : grpNo, 10, -1);
    }

    public void reqSingleSlot(int slotNo) {
        reqSpringOfSlot(slotNo, 11);
    }

    public void reqDoubleSlot(int slotNo) {
        reqSpringOfSlot(slotNo, 12);
    }

    public void reqSingleAllSlot(int grpNo) {
        reqSpring(grpNo < 0 ? 0 : grpNo, 13, -1);
    }

    /* MB drive: lifter, doors, light curtain */

    /**
     * The take-goods door of an MB, lift or belt right-angle group opens or closes.
     */
    public void reqTakeGoodsDoorControl(int grpNo, Boolean open) {
        GroupInfo info = getMachineGroup(grpNo, "reqTakeGoodsDoorControl");
        if (null == info || null == open) {
            return;
        }
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqSetTakeGoodsDoorControl(open, info.getSerGrpNo(), getBoardGrp(info));
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().reqSetTakeGoodsDoorControl(open, info.getSerGrpNo(), getBoardGrp(info));
                break;
            default:
                DriveControlMBL.getInstance().reqSetTakeGoodsDoorControl(open, info.getSerGrpNo(), getBoardGrp(info));
                break;
        }
    }

    public void reqClapboardSwitch(int grpNo, Boolean open) {
        GroupInfo info = getMachineGroup(grpNo, "reqClapboardSwitch");
        if (null != info && null != open) {
            DriveControlMBL.getInstance().reqSetClapboardSwitch(open, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqSetLightOutSteps(int grpNo, int outSteps) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetLightOutSteps");
        if (null != info) {
            DriveControlMBL.getInstance().reqSetLightOutStep(outSteps, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqDetectLight(int grpNo, String motor) {
        GroupInfo info = getMachineGroup(grpNo, "reqDetectLight");
        if (null != info) {
            DriveControlMBL.getInstance().reqLightDetect(motor, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqDetectShip(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqDetectShip");
        if (null != info) {
            DriveControlMBL.getInstance().reqShipDetect(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqBackHome(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqBackHome");
        if (null != info) {
            DriveControlMBL.getInstance().reqLifterBackHome(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    /**
     * The cooling and heating of group grpNo's board stop.
     */
    public void reqCloseCoolHeat(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqCloseCoolHeat");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            case BOARD_DJS:
                DriveControlDjs.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
            default:
                DriveControlMBL.getInstance().reqCoolAndHeatClose(serGrp, boardGrp);
                break;
        }
    }

    /**
     * An MB board clears its faults itself; the other boards through the stand board protocol.
     */
    public void reqCleanDriveFaults(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqCleanDriveFaults");
        if (null == info) {
            return;
        }
        if (BOARD_MB == info.getBoardType() || BOARD_MB_SCREW == info.getBoardType()) {
            DriveControlMBL.getInstance().reqClearFaults(info.getSerGrpNo(), getBoardGrp(info));
        } else {
            StandDrive.getInstance().reqClearFaults(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    /* lattice drive */

    public void reqSetLight(Integer grpNo, int motor, int state) {
        GroupInfo info = getMachineGroup(null == grpNo ? 0 : grpNo, "reqSetLight");
        if (null != info) {
            DriveControlLattice.getInstance().reqLightSet(info.getSerGrpNo(), motor, state, getBoardGrp(info));
        }
    }

    public void reqLatticeNumSetVaild(int grpNo, int slotNo, int row, int column) {
        GroupInfo info = getMachineGroup(grpNo, "reqLatticeNumSetVaild");
        if (null != info) {
            DriveControlLattice.getInstance().LatticeNumSetValid(info.getSerGrpNo(), row, column, getBoardGrp(info));
        }
    }

    public void reqLatticeNumSetInVaild(int grpNo, int slotNo, int row, int column) {
        GroupInfo info = getMachineGroup(grpNo, "reqLatticeNumSetInVaild");
        if (null != info) {
            DriveControlLattice.getInstance().LatticeNumSetInvalid(info.getSerGrpNo(), row, column, getBoardGrp(info));
        }
    }

    /* KS drive */

    public void reqQueryStatusSnake() {
        DriveSnake.getInstance().reqQueryStatus();
    }

    public void reqReadSnakeTemp() {
        DriveSnake.getInstance().reqReadTemp();
    }

    /**
     * Asks the slot's board whether the slot is there.
     */
    public void reqQuerySlotStatus(int slotNo) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqQuerySlotStatus", "no group for slotNo: " + slotNo);
            return;
        }
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_SPRING:
                if (null != m_springDrive) {
                    m_springDrive.reqQuerySlotExists(info.getSerGrpNo(), slotNo, boardGrp);
                }
                break;
            case BOARD_LATTICE:
                DriveControlLattice.getInstance().reqQuerySlotExists(info.getSerGrpNo(), slotNo,
                        BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), boardGrp);
                break;
            case BOARD_KS:
                DriveSnake.getInstance().reqQuerySlotsExists(info.getSerGrpNo(), boardGrp, slotNo);
                break;
            default:
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "reqQuerySlotStatus", "no drive for board type: " + info.getBoardType());
                break;
        }
    }

    /**
     * A slot of group grpIndex, by its address in the group, becomes a spring slot.
     */
    public void reqSpringSlot(int grpIndex, int addrSlotNo) {
        reqSpring(grpIndex, 7, addrSlotNo);
    }

    public void reqBeltSlot(int grpIndex, int addrSlotNo) {
        reqSpring(grpIndex, 8, addrSlotNo);
    }

    /**
     * The index of the group that holds the slot, or -1.
     */
    public int getMachineIndex(int slotNo) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        return null == info ? -1 : info.getID();
    }

    /* ------------------------------ the machine drives by board type ------------------------------ */

    /**
     * The group that holds the slot, or null (logged).
     */
    private GroupInfo getSlotGroup(int slotNo, String func) {
        GroupInfo info = BoardGroupControl.getInstance().getGroupInfo(slotNo);
        if (null == info) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, func, "no group for slotNo: " + slotNo);
        }
        return info;
    }

    private void logNoDrive(String func, GroupInfo info) {
        TcnLog.getInstance().LoggerError("ComponentDrives", TAG, func, "no drive for board type: " + info.getBoardType());
    }

    public void reqSelectedSlotNo(int slotNo) {
        reqSelectSlotNo(slotNo, true);
    }

    /**
     * Resets the board of group grpNo.
     */
    public void reqReset(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqReset");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reset(serGrp, boardGrp);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().reset(serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().reset(serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().reset(serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().reset(serGrp, boardGrp);
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().reset(serGrp, boardGrp);
                break;
            default:
                logNoDrive("reqReset", info);
                break;
        }
    }

    public void reqResetGrounp(int grpNo) {
        reqReset(grpNo);
    }

    public void reqTestMode(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqTestMode");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().testMode(serGrp, boardGrp);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().testMode(serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().testMode(serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().testMode(serGrp, boardGrp);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().testMode(serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().testMode(serGrp, boardGrp);
                break;
            case BOARD_RICE:
                DrivePfRice.getInstance().testMode(serGrp, boardGrp);
                break;
            default:
                logNoDrive("reqTestMode", info);
                break;
        }
    }

    /**
     * The target temperature of group grpNo's temperature control.
     */
    public void reqSetTemp(int grpNo, int temp) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetTemp");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().setTemp(temp, serGrp, boardGrp);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().setTemp(temp, serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().setTemp(temp, serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().setTemp(temp, serGrp, boardGrp);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().setTemp(temp, serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().setTemp(temp, serGrp, boardGrp);
                break;
            default:
                logNoDrive("reqSetTemp", info);
                break;
        }
    }

    /**
     * The temperature control of the group's board cools (cool true) or heats to temp.
     */
    private void setCoolOrHeatOpen(GroupInfo info, boolean cool, int temp, String func) {
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                if (cool) {
                    DriveControlLifter.getInstance().setCoolOpen(serGrp, boardGrp, temp);
                } else {
                    DriveControlLifter.getInstance().setHeatOpen(serGrp, boardGrp, temp);
                }
                break;
            case BOARD_SX:
                if (cool) {
                    DriveControlLifterSx.getInstance().setCoolOpen(serGrp, boardGrp, temp);
                } else {
                    DriveControlLifterSx.getInstance().setHeatOpen(serGrp, boardGrp, temp);
                }
                break;
            case BOARD_LIFT_ZJQH:
                if (cool) {
                    DriveControlLiftZjqh.getInstance().setCoolOpen(serGrp, boardGrp, temp);
                } else {
                    DriveControlLiftZjqh.getInstance().setHeatOpen(serGrp, boardGrp, temp);
                }
                break;
            case BOARD_HEFAN:
                if (cool) {
                    DriveControlHefan.getInstance().setCoolOpen(serGrp, boardGrp, temp);
                } else {
                    DriveControlHefan.getInstance().setHeatOpen(serGrp, boardGrp, temp);
                }
                break;
            case BOARD_SHAOB:
                if (cool) {
                    DriveControlShaob.getInstance().setCoolOpen(serGrp, boardGrp, temp);
                } else {
                    DriveControlShaob.getInstance().setHeatOpen(serGrp, boardGrp, temp);
                }
                break;
            case BOARD_FDZK:
                if (cool) {
                    DriveControlFdZk.getInstance().setCoolOpen(serGrp, boardGrp, temp);
                } else {
                    DriveControlFdZk.getInstance().setHeatOpen(serGrp, boardGrp, temp);
                }
                break;
            case BOARD_SPRING:
                if (null != m_springDrive) {
                    m_springDrive.reqCoolOrHeatOpen(cool, temp, boardGrp);
                }
                break;
            default:
                reqCoolOrHeatOpen(info, cool, func);
                break;
        }
    }

    /**
     * The board's own cooling or heating, on the boards that take it without a temperature.
     */
    private void reqCoolOrHeatOpen(GroupInfo info, boolean cool, String func) {
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_SPRING:
                if (null != m_springDrive) {
                    m_springDrive.reqCoolOrHeatOpen(cool, null, boardGrp);
                }
                break;
            case BOARD_LIFT:
                if (cool) {
                    DriveControlLifter.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlLifter.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_SX:
                if (cool) {
                    DriveControlLifterSx.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlLifterSx.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_LIFT_ZJQH:
                if (cool) {
                    DriveControlLiftZjqh.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlLiftZjqh.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_MB:
            case BOARD_MB_SCREW:
            case BOARD_MBL:
                if (cool) {
                    DriveControlMBL.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlMBL.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_HEFAN:
                if (cool) {
                    DriveControlHefan.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlHefan.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_SHAOB:
                if (cool) {
                    DriveControlShaob.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlShaob.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_FDZP:
                if (cool) {
                    DriveControlHefanZp.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlHefanZp.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_FDZK:
                if (cool) {
                    DriveControlFdZk.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlFdZk.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            case BOARD_DJS:
                if (cool) {
                    DriveControlDjs.getInstance().reqCoolOpen(serGrp, boardGrp);
                } else {
                    DriveControlDjs.getInstance().reqHeatOpen(serGrp, boardGrp);
                }
                break;
            default:
                logNoDrive(func, info);
                break;
        }
    }

    /**
     * The spring board's temperature control of group grpNo cools to temp; startTime and endTime
     * are the schedule that the board side keeps.
     */
    public void reqOpenCoolSpring(int grpNo, int temp, int startTime, int endTime) {
        GroupInfo info = getMachineGroup(grpNo, "reqOpenCoolSpring");
        if (null != info) {
            setCoolOrHeatOpen(info, true, temp, "reqOpenCoolSpring");
        }
    }

    public void reqHeatSpring(int grpNo, int temp, int startTime, int endTime) {
        GroupInfo info = getMachineGroup(grpNo, "reqHeatSpring");
        if (null != info) {
            setCoolOrHeatOpen(info, false, temp, "reqHeatSpring");
        }
    }

    public void reqOpenCoolNoTime(int grpNo, int temp) {
        reqOpenCoolSpring(grpNo, temp, -1, -1);
    }

    public void reqOpenHeatNoTime(int grpNo, int temp) {
        reqHeatSpring(grpNo, temp, -1, -1);
    }

    /**
     * The board of group grpNo starts cooling; startTime and endTime are the schedule that the
     * board side keeps.
     */
    public void reqOpenCool(int grpNo, int temp, int startTime, int endTime) {
        GroupInfo info = getMachineGroup(grpNo, "reqOpenCool");
        if (null != info) {
            reqCoolOrHeatOpen(info, true, "reqOpenCool");
        }
    }

    public void reqHeat(int grpNo, int temp, int startTime, int endTime) {
        GroupInfo info = getMachineGroup(grpNo, "reqHeat");
        if (null != info) {
            reqCoolOrHeatOpen(info, false, "reqHeat");
        }
    }

    /**
     * The group of the slot cools or heats to temp.
     */
    public void reqCoolOpen(int slotNo, int temp) {
        GroupInfo info = getSlotGroup(slotNo, "reqCoolOpen");
        if (null != info) {
            setCoolOrHeatOpen(info, true, temp, "reqCoolOpen");
        }
    }

    public void reqHeatOpen(int slotNo, int temp) {
        GroupInfo info = getSlotGroup(slotNo, "reqHeatOpen");
        if (null != info) {
            setCoolOrHeatOpen(info, false, temp, "reqHeatOpen");
        }
    }

    /**
     * The spring board's temperature control of group grpNo stops.
     */
    public void reqCloseCoolHeatSpring(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqCloseCoolHeatSpring");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().setTempControlClose(serGrp, boardGrp);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().setTempControlClose(serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().setTempControlClose(serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().setTempControlClose(serGrp, boardGrp);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().setTempControlCloseSpring(serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().setTempControlClose(serGrp, boardGrp);
                break;
            default:
                reqCloseCoolHeat(grpNo);
                break;
        }
    }

    public void reqCloesHeatAndCoolNoTime(int grpNo) {
        reqCloseCoolHeatSpring(grpNo);
    }

    public void reqSetGlassHeatEnable(int grpNo, boolean enable) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetGlassHeatEnable");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().setGlassHeatEnable(enable, serGrp, boardGrp);
                break;
            case BOARD_SX:
                DriveControlLifterSx.getInstance().setGlassHeatEnable(enable, serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().setGlassHeatEnable(enable, serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().setGlassHeatEnable(enable, serGrp, boardGrp);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().setGlassHeatEnable(enable, serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().setGlassHeatEnable(enable, serGrp, boardGrp);
                break;
            case BOARD_SPRING:
                reqSpring(info.getID(), enable ? 24 : 25, -1);
                break;
            default:
                logNoDrive("reqSetGlassHeatEnable", info);
                break;
        }
    }

    /**
     * The lights of group grpNo's board go on or off.
     */
    public void reqSetLedOpen(int grpNo, boolean open) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetLedOpen");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                if (open) {
                    DriveControlLifter.getInstance().setLightOpen(serGrp, boardGrp);
                } else {
                    DriveControlLifter.getInstance().setLightClose(serGrp, boardGrp);
                }
                break;
            case BOARD_SX:
                if (open) {
                    DriveControlLifterSx.getInstance().setLightOpen(serGrp, boardGrp);
                } else {
                    DriveControlLifterSx.getInstance().setLightClose(serGrp, boardGrp);
                }
                break;
            case BOARD_LIFT_ZJQH:
                if (open) {
                    DriveControlLiftZjqh.getInstance().setLightOpen(serGrp, boardGrp);
                } else {
                    DriveControlLiftZjqh.getInstance().setLightClose(serGrp, boardGrp);
                }
                break;
            case BOARD_HEFAN:
                if (open) {
                    DriveControlHefan.getInstance().setLightOpen(serGrp, boardGrp);
                } else {
                    DriveControlHefan.getInstance().setLightClose(serGrp, boardGrp);
                }
                break;
            case BOARD_SHAOB:
                if (open) {
                    DriveControlShaob.getInstance().setLightOpen(serGrp, boardGrp);
                } else {
                    DriveControlShaob.getInstance().setLightClose(serGrp, boardGrp);
                }
                break;
            case BOARD_FDZK:
                if (open) {
                    DriveControlFdZk.getInstance().setLightOpen(serGrp, boardGrp);
                } else {
                    DriveControlFdZk.getInstance().setLightClose(serGrp, boardGrp);
                }
                break;
            case BOARD_SPRING:
                reqSpring(info.getID(), open ? 27 : 28, -1);
                break;
            default:
                logNoDrive("reqSetLedOpen", info);
                break;
        }
    }

    public void reqSetBuzzerOpen(int grpNo, boolean open) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetBuzzerOpen");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                if (open) {
                    DriveControlLifter.getInstance().setBuzzerOpen(serGrp, boardGrp);
                } else {
                    DriveControlLifter.getInstance().setBuzzerClose(serGrp, boardGrp);
                }
                break;
            case BOARD_SX:
                if (open) {
                    DriveControlLifterSx.getInstance().setBuzzerOpen(serGrp, boardGrp);
                } else {
                    DriveControlLifterSx.getInstance().setBuzzerClose(serGrp, boardGrp);
                }
                break;
            case BOARD_LIFT_ZJQH:
                if (open) {
                    DriveControlLiftZjqh.getInstance().setBuzzerOpen(serGrp, boardGrp);
                } else {
                    DriveControlLiftZjqh.getInstance().setBuzzerClose(serGrp, boardGrp);
                }
                break;
            case BOARD_HEFAN:
                if (open) {
                    DriveControlHefan.getInstance().setBuzzerOpen(serGrp, boardGrp);
                } else {
                    DriveControlHefan.getInstance().setBuzzerClose(serGrp, boardGrp);
                }
                break;
            case BOARD_SHAOB:
                if (open) {
                    DriveControlShaob.getInstance().setBuzzerOpen(serGrp, boardGrp);
                } else {
                    DriveControlShaob.getInstance().setBuzzerClose(serGrp, boardGrp);
                }
                break;
            case BOARD_FDZK:
                if (open) {
                    DriveControlFdZk.getInstance().setBuzzerOpen(serGrp, boardGrp);
                } else {
                    DriveControlFdZk.getInstance().setBuzzerClose(serGrp, boardGrp);
                }
                break;
            default:
                logNoDrive("reqSetBuzzerOpen", info);
                break;
        }
    }

    public void reqOpenDoor(int grpNo) {
        reqTakeGoodsDoorControl(grpNo, true);
    }

    public void reqCloseDoor(int grpNo) {
        reqTakeGoodsDoorControl(grpNo, false);
    }

    public void reqMicOverHeatingClose(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqMicOverHeatingClose");
        if (null == info) {
            return;
        }
        int serGrp = info.getSerGrpNo();
        byte boardGrp = getBoardGrp(info);
        switch (info.getBoardType()) {
            case BOARD_LIFT:
                DriveControlLifter.getInstance().reqMicOverHeatingClose(serGrp, boardGrp);
                break;
            case BOARD_LIFT_ZJQH:
                DriveControlLiftZjqh.getInstance().reqMicOverHeatingClose(serGrp, boardGrp);
                break;
            case BOARD_HEFAN:
                DriveControlHefan.getInstance().reqMicOverHeatingClose(serGrp, boardGrp);
                break;
            case BOARD_SHAOB:
                DriveControlShaob.getInstance().reqMicOverHeatingClose(serGrp, boardGrp);
                break;
            case BOARD_FDZP:
                DriveControlHefanZp.getInstance().reqMicOverHeatingClose(serGrp, boardGrp);
                break;
            case BOARD_FDZK:
                DriveControlFdZk.getInstance().reqMicOverHeatingClose(serGrp, boardGrp);
                break;
            default:
                logNoDrive("reqMicOverHeatingClose", info);
                break;
        }
    }

    /* lifter and capsule toy boards */

    public void reqQueryDriverVersion(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryDriverVersion");
        if (null == info) {
            return;
        }
        if (BOARD_SX == info.getBoardType()) {
            DriveControlLifterSx.getInstance().reqQueryBoardVersion(info.getSerGrpNo(), getBoardGrp(info));
        } else if (BOARD_LIFT == info.getBoardType()) {
            DriveControlLifter.getInstance().reqQueryBoardVersion(info.getSerGrpNo(), getBoardGrp(info));
        } else {
            logNoDrive("reqQueryDriverVersion", info);
        }
    }

    public void reqFindParam(int grpNo, int findType) {
        GroupInfo info = getMachineGroup(grpNo, "reqFindParam");
        if (null == info) {
            return;
        }
        if (BOARD_SX == info.getBoardType()) {
            DriveControlLifterSx.getInstance().reqFindParm(info.getSerGrpNo(), getBoardGrp(info), findType);
        } else if (BOARD_LIFT == info.getBoardType()) {
            DriveControlLifter.getInstance().reqFindParm(info.getSerGrpNo(), getBoardGrp(info), findType);
        } else {
            logNoDrive("reqFindParam", info);
        }
    }

    public void setJitter(int grpNo, int value) {
        GroupInfo info = getMachineGroup(grpNo, "setJitter");
        if (null == info) {
            return;
        }
        if (BOARD_SX == info.getBoardType()) {
            DriveControlLifterSx.getInstance().setJitter(info.getSerGrpNo(), getBoardGrp(info), value);
        } else if (BOARD_LIFT == info.getBoardType()) {
            DriveControlLifter.getInstance().setJitter(info.getSerGrpNo(), getBoardGrp(info), value);
        } else {
            logNoDrive("setJitter", info);
        }
    }

    public void reqSetDefrostTime(int grpNo, int seconds) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetDefrostTime");
        if (null != info) {
            DriveControlLifterSx.getInstance().reqSetDefrostTime(info.getSerGrpNo(), getBoardGrp(info), seconds);
        }
    }

    public void reqSetCompressorWorkingTime(int grpNo, int seconds) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetCompressorWorkingTime");
        if (null != info) {
            DriveControlLifterSx.getInstance().reqSetCompressorWorkingTime(info.getSerGrpNo(), getBoardGrp(info), seconds);
        }
    }

    /* flap vend board */

    public void reqSetTempControlParams(int grpNo, int setType, int setValue) {
        GroupInfo info = getMachineGroup(grpNo, "reqSetTempControlParams");
        if (null != info) {
            DriveControlFdZk.getInstance().setTempControlParams(info.getSerGrpNo(), getBoardGrp(info), setType, setValue);
        }
    }

    /* coffee board */

    public void reqQueryWaterTemp(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryWaterTemp");
        if (null != info) {
            DriveControlCoff.getInstance().reqQueryWaterTemp(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqShipCup(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqShipCup");
        if (null != info) {
            DriveControlCoff.getInstance().reqShipCup(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqCleanMachine(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqCleanMachine");
        if (null != info) {
            DriveControlCoff.getInstance().reqClean(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    public void reqQueryCoffStatus(int grpNo) {
        GroupInfo info = getMachineGroup(grpNo, "reqQueryCoffStatus");
        if (null != info) {
            DriveControlCoff.getInstance().reqQueryStatus(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    /* the coffee machine on the vertical cabinet board (DriveCoffee, started by StandDrive), on the
       first group */

    public void reqRealTimeData() {
        GroupInfo info = getMachineGroup(0, "reqRealTimeData");
        if (null != info) {
            DriveCoffee.getInstance().reqRealTimeData(info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    /**
     * paramsNum parameters from address paramsAddr; one when no count is given.
     */
    public void reqQueryParams(int paramsAddr, Integer paramsNum) {
        GroupInfo info = getMachineGroup(0, "reqQueryParams");
        if (null != info) {
            DriveCoffee.getInstance().reqQueryParams(info.getSerGrpNo(), getBoardGrp(info), paramsAddr,
                    null == paramsNum ? 1 : paramsNum);
        }
    }

    public void reqSetParams(int paramsAddr, int[] values) {
        GroupInfo info = getMachineGroup(0, "reqSetParams");
        if (null != info && null != values) {
            DriveCoffee.getInstance().reqSetParams(info.getSerGrpNo(), getBoardGrp(info), paramsAddr, values);
        }
    }

    /* faults */

    public void reqClearAllFaults() {
        reqClearFaults();
    }

    /* vertical cabinet board */

    /**
     * A stand board action with two values; data3 and data4 have no place in its command.
     */
    public void reqActionDo(int grpNo, int actionType, int data1, int data2, int data3, int data4) {
        GroupInfo info = getMachineGroup(grpNo, "reqActionDo");
        if (null != info) {
            StandDrive.getInstance().reqActionDo(actionType, data1, data2, info.getSerGrpNo(), getBoardGrp(info));
        }
    }

    /**
     * A stand board's firmware upgrade on serial group serptGrp, main board.
     */
    public void reqUpdateStartStand(int serptGrp) {
        reqUpdateStartStand(serptGrp, 0, -1);
    }

    /**
     * A stand board's firmware upgrade through the upgrade drive on its own serial port, started
     * on the first such upgrade.
     */
    public void reqUpdateStartStandIndePendSerport(int serptGrp, int boardId, int slaveBoardId) {
        DriveUpDate.getInstance().init(m_ReceiveHandler);
        DriveUpDate.getInstance().reqUpdataDrive(serptGrp, boardId, slaveBoardId);
    }

    /* drive upgrades: the upgrade file of each board kind is named by its upgrade menu code
       (TcnUtility.getDrivesFilePrefixUpdate(code, 1)) */

    private void reqUpdateStartKind(int serptGrp, int kind) {
        DriveUpgrade.getInstance().reqUpdateStart(serptGrp, m_ReceiveHandler, TcnUtility.getDrivesFilePrefixUpdate(kind, 1));
    }

    public void reqUpdateStart(int serptGrp) {
        reqUpdateStartKind(serptGrp, 1);
    }

    public void reqUpdateStartHanb(int serptGrp) {
        reqUpdateStartKind(serptGrp, 2);
    }

    public void reqUpdateStartSjZjQh(int serptGrp) {
        reqUpdateStartKind(serptGrp, 3);
    }

    public void reqUpdateStartShhfanj(int serptGrp) {
        reqUpdateStartKind(serptGrp, 4);
    }

    public void reqUpdateStartDjs(int serptGrp) {
        reqUpdateStartKind(serptGrp, 5);
    }

    public void reqUpdateStartSHaob(int serptGrp) {
        reqUpdateStartKind(serptGrp, 6);
    }

    public void reqUpdateStartSx(int serptGrp) {
        reqUpdateStartKind(serptGrp, 7);
    }

    public void reqUpdateStartHefan(int serptGrp) {
        reqUpdateStartKind(serptGrp, 8);
    }

    public void reqUpdateStartLifter(int serptGrp) {
        reqUpdateStartKind(serptGrp, 9);
    }

    public void reqUpdateStartFdzp(int serptGrp) {
        reqUpdateStartKind(serptGrp, 11);
    }

    public void reqUpdateStartMlz(int serptGrp) {
        reqUpdateStartKind(serptGrp, 12);
    }

    public void reqUpdateStartWrdgs(int serptGrp) {
        reqUpdateStartKind(serptGrp, 13);
    }

    public void reqUpdateStartFdzk(int serptGrp) {
        reqUpdateStartKind(serptGrp, 14);
    }

    /**
     * The L-shaped board's upgrade runs on the first serial group.
     */
    public void reqUpdateStartMBL() {
        reqUpdateStartKind(1, 15);
    }

    public void reqUpdateStartBaoz(int serptGrp) {
        reqUpdateStartKind(serptGrp, 16);
    }

    public void reqUpdateStartICE(int serptGrp) {
        reqUpdateStartKind(serptGrp, 17);
    }

    public void reqUpdateStartFdPizz(int serptGrp) {
        reqUpdateStartKind(serptGrp, 22);
    }

    public void reqUpdateStartSnake(int serptGrp) {
        reqUpdateStartKind(serptGrp, 23);
    }

    /* the meituan rack */

    public void reqMeiTuanShip(int level, int cell, int count) {
        DriveMiTuan.getInstance().reqShip(level, cell, count);
    }

    public void reqMeiTuanUnload2AVG() {
        DriveMiTuan.getInstance().unloadToAVG();
    }

    public void reqMeiTuanUnload2TempStore() {
        DriveMiTuan.getInstance().unloadToStash();
    }

    /**
     * The lattice board of the slot closes it (the lattice drive does so only while it may close
     * cabinets); with a list, every slot of the list.
     */
    public void reqOff(int slotNo, List<Integer> slotNoList) {
        if (null == slotNoList) {
            reqLatticeOff(slotNo);
            return;
        }
        for (Integer slot : slotNoList) {
            reqLatticeOff(slot);
        }
    }

    private void reqLatticeOff(int slotNo) {
        GroupInfo info = getSlotGroup(slotNo, "reqOff");
        if (null == info) {
            return;
        }
        if (BOARD_LATTICE != info.getBoardType()) {
            logNoDrive("reqOff", info);
            return;
        }
        DriveControlLattice.getInstance().reqLatticeOff(info.getSerGrpNo(), slotNo,
                BoardGroupControl.getInstance().getAddrSlotNo(info.getBoardType(), slotNo), getBoardGrp(info));
    }

    /**
     * The red board's menu data are read again.
     */
    public void reqReadMenuStatus() {
        DriveRedBoard.getInstance().reqReadMenuData();
    }

    /* the coffee machine's actions (DriveCoffee), on the first group; the drive writes each action
       once the machine reports itself free */

    private void reqCoffeeAction(int cmdType, int param1, int param2) {
        GroupInfo info = getMachineGroup(0, "reqCoffeeAction");
        if (null != info) {
            DriveCoffee.getInstance().reqSendAction(info.getSerGrpNo(), getBoardGrp(info), cmdType, param1, param2, 0);
        }
    }

    public void reqSupplyWater() {
        reqCoffeeAction(DriveCoffee.CMD_SUPPLY_WATER, 0, 0);
    }

    public void reqTestBeanGrinding() {
        reqCoffeeAction(DriveCoffee.CMD_TEST_BEAN_GRINDING, 0, 0);
    }

    public void reqTestBoilerHeating() {
        reqCoffeeAction(DriveCoffee.CMD_TEST_BOILER_HEATING, 0, 0);
    }

    public void reqGland() {
        reqCoffeeAction(DriveCoffee.CMD_GLAND, 0, 0);
    }

    public void reqReversalHopper() {
        reqCoffeeAction(DriveCoffee.CMD_REVERSAL_HOPPER, 0, 0);
    }

    public void reqPositionOfExtractPul() {
        reqCoffeeAction(DriveCoffee.CMD_POSITION_OF_EXTRACTOR_PUL, 0, 0);
    }

    public void reqPositionOfExtractBre() {
        reqCoffeeAction(DriveCoffee.CMD_POSITION_OF_EXTRACTOR_BRE, 0, 0);
    }

    public void reqRotaryAgitator() {
        reqCoffeeAction(DriveCoffee.CMD_ROTARY_AGITATOR, 0, 0);
    }

    public void reqMoveToOutLet() {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_OUTLET, 0, 0);
    }

    public void reqMoveToTakeCup() {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_TAKE_CUP, 0, 0);
    }

    public void reqMoveToMixer() {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_MIXER, 0, 0);
    }

    public void reqMoveToClean() {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_CLEAN, 0, 0);
    }

    public void reqMoveToZAxisTop() {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_ZAXIS_TOP, 0, 0);
    }

    public void reqRest() {
        reqCoffeeAction(DriveCoffee.CMD_MACHINE_RESET, 0, 0);
    }

    public void reqOpenOrCloseCabinetDoor(boolean open) {
        reqCoffeeAction(open ? DriveCoffee.CMD_OPEN_CABINET_DOOR : DriveCoffee.CMD_CLOSE_CABINET_DOOR, 0, 0);
    }

    public void reqPreEffluntHighOrLow(boolean high) {
        reqCoffeeAction(high ? DriveCoffee.CMD_HIGH_PRE_EFFLUENT : DriveCoffee.CMD_LOW_PRE_EFFLUENT, 0, 0);
    }

    public void reqTakeGoodsDoorOpenOrClose(boolean open) {
        reqCoffeeAction(open ? DriveCoffee.CMD_OPEN_TAKEGOODS_DOOR : DriveCoffee.CMD_CLOSE_TAKEGOODS_DOOR, 0, 0);
    }

    public void reqManipulatorOpenOrClose(boolean open) {
        reqCoffeeAction(open ? DriveCoffee.CMD_OPEN_MANIPULATOR : DriveCoffee.CMD_CLOSE_MANIPULATOR, 0, 0);
    }

    public void reqDoorUpOrDown(boolean up) {
        reqCoffeeAction(up ? DriveCoffee.CMD_DOOR_ASCENDING : DriveCoffee.CMD_DOOR_DESCENT, 0, 0);
    }

    public void reqMoveToMatBox(int value) {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_MAT_BOX, value, 0);
    }

    public void reqMoveToDropper(int value) {
        reqCoffeeAction(DriveCoffee.CMD_MOVE_TO_DROPPER, value, 0);
    }

    public void reqDropCupSingle(int value) {
        reqCoffeeAction(DriveCoffee.CMD_DROP_SINGLE, value, 0);
    }

    public void reqCartridgeDischarge(int cartridge, int value) {
        reqCoffeeAction(DriveCoffee.CMD_CARTRIDGE_DISCHARGE, cartridge, value);
    }

    /* ------------------------------ requests no drive of this tree serves ------------------------------ */

    private CopyOnWriteArrayList<Integer> m_slotOpenedList = new CopyOnWriteArrayList<Integer>();

    /**
     * A request that no drive in this tree handles: it is logged and goes no further.
     */
    private void logNoDriveHandles(String func, String detail) {
        TcnLog.getInstance().LoggerError("ComponentDrives", TAG, func, "no drive of this machine handles it, " + detail);
    }

    public boolean isVersionBatchModify() {
        return DriveRedBoard.getInstance().isVersionBatchModify();
    }

    public void setSlotOpenedList(CopyOnWriteArrayList<Integer> slotOpenedList) {
        m_slotOpenedList = slotOpenedList;
    }

    /**
     * No drive marks a slot as one that cannot be selected, so every slot can be.
     */
    public boolean isCannnotSelect(int slotNo) {
        return false;
    }

    public void CabinetLockDoor() {
        logNoDriveHandles("CabinetLockDoor", "");
    }

    public void CabinetUnlock(String orderId, int autoLock, int type) {
        logNoDriveHandles("CabinetUnlock", "orderId: " + orderId + " autoLock: " + autoLock + " type: " + type);
    }

    public void FallingLockDoor() {
        logNoDriveHandles("FallingLockDoor", "");
    }

    public void startCk() {
        logNoDriveHandles("startCk", "");
    }

    public void disCk() {
        logNoDriveHandles("disCk", "");
    }

    public void inputKey(String key) {
        logNoDriveHandles("inputKey", "key: " + key);
    }

    public void reqSetWorkMode(int grpNo, int mode) {
        logNoDriveHandles("reqSetWorkMode", "grpNo: " + grpNo + " mode: " + mode);
    }

    public void reqQueryParamIceMake() {
        logNoDriveHandles("reqQueryParamIceMake", "");
    }

    public void reqSetParamIceMake(int grpNo, int type, int data1, int data2, int data3, int data4) {
        logNoDriveHandles("reqSetParamIceMake", "grpNo: " + grpNo + " type: " + type + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4);
    }

    public void reqQueryParam(int grpNo, int param) {
        logNoDriveHandles("reqQueryParam", "grpNo: " + grpNo + " param: " + param);
    }

    public void reqQueryParamAll(int grpNo, int param) {
        logNoDriveHandles("reqQueryParamAll", "grpNo: " + grpNo + " param: " + param);
    }

    public void reqParamSet(int grpNo, int param, Integer value) {
        logNoDriveHandles("reqParamSet", "grpNo: " + grpNo + " param: " + param + " value: " + value);
    }

    public void reqMove(int grpNo, int position) {
        logNoDriveHandles("reqMove", "grpNo: " + grpNo + " position: " + position);
    }

    public void reqQueryStatusAndJudge(int grpNo) {
        logNoDriveHandles("reqQueryStatusAndJudge", "grpNo: " + grpNo);
    }

    public void reMachineSlefTest() {
        logNoDriveHandles("reMachineSlefTest", "");
    }

    public void reqMachineSelfTest() {
        logNoDriveHandles("reqMachineSelfTest", "");
    }

    public void reTestDischarge(int grpNo, int type, Integer value) {
        logNoDriveHandles("reTestDischarge", "grpNo: " + grpNo + " type: " + type + " value: " + value);
    }

    public void reqSendIceCmd(int grpNo, int cmd) {
        logNoDriveHandles("reqSendIceCmd", "grpNo: " + grpNo + " cmd: " + cmd);
    }

    public void reqTempSetStand(int grpNo, int temp, int type, int data) {
        logNoDriveHandles("reqTempSetStand", "grpNo: " + grpNo + " temp: " + temp + " type: " + type + " data: " + data);
    }

    public void reqLEDSetStand(int grpNo, boolean open) {
        logNoDriveHandles("reqLEDSetStand", "grpNo: " + grpNo + " open: " + open);
    }

    public void reqGlassHotSetStand(int grpNo, boolean open, int power) {
        logNoDriveHandles("reqGlassHotSetStand", "grpNo: " + grpNo + " open: " + open + " power: " + power);
    }

    public void reqSetGlassHeatGrade(int grpNo, int grade) {
        logNoDriveHandles("reqSetGlassHeatGrade", "grpNo: " + grpNo + " grade: " + grade);
    }

    public void reqSetLEDGrade(int grpNo, int grade) {
        logNoDriveHandles("reqSetLEDGrade", "grpNo: " + grpNo + " grade: " + grade);
    }

    public void reqQueryParameters485(int grpNo, int address, String value) {
        logNoDriveHandles("reqQueryParameters485", "grpNo: " + grpNo + " address: " + address + " value: " + value);
    }

    public void reqSetParameters485(int grpNo, int address, String value) {
        logNoDriveHandles("reqSetParameters485", "grpNo: " + grpNo + " address: " + address + " value: " + value);
    }

    public void reqQueryParametersWs(int grpNo, int address, int data1, int data2, int data3, int data4, String value) {
        logNoDriveHandles("reqQueryParametersWs", "grpNo: " + grpNo + " address: " + address + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4 + " value: " + value);
    }

    public void reqSetParametersWs(int grpNo, int address, int data1, int data2, int data3, int data4, String value) {
        logNoDriveHandles("reqSetParametersWs", "grpNo: " + grpNo + " address: " + address + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4 + " value: " + value);
    }

    public void reqSetParametersList(int grpNo, int address, String firstValue, String cmdValue) {
        logNoDriveHandles("reqSetParametersList", "grpNo: " + grpNo + " address: " + address + " firstValue: " + firstValue + " cmdValue: " + cmdValue);
    }

    public void reqSetParametersOther(int grpNo, int address, int value) {
        logNoDriveHandles("reqSetParametersOther", "grpNo: " + grpNo + " address: " + address + " value: " + value);
    }

    public void reqActionDoOther(int grpNo, int type, int data1, int data2, int data3, int data4, String data) {
        logNoDriveHandles("reqActionDoOther", "grpNo: " + grpNo + " type: " + type + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4 + " data: " + data);
    }

    public void reqQueryParametersSN(int grpNo, int address) {
        logNoDriveHandles("reqQueryParametersSN", "grpNo: " + grpNo + " address: " + address);
    }

    public void setJitterNum(int grpNo, int value) {
        logNoDriveHandles("setJitterNum", "grpNo: " + grpNo + " value: " + value);
    }

    public void setJitterWaiteTime(int grpNo, int value) {
        logNoDriveHandles("setJitterWaiteTime", "grpNo: " + grpNo + " value: " + value);
    }

    public void setParm(int parm, int parmValueSub, String value) {
        logNoDriveHandles("setParm", "parm: " + parm + " parmValueSub: " + parmValueSub + " value: " + value);
    }

    public void reqParams(int type, com.tallanor.tools.bean.CoffeeBean coffeeBean) {
        logNoDriveHandles("reqParams", "type: " + type);
    }

    public void reqSdkCoffee(int cmd, int param1, int param2, int param3, int param4, String data) {
        logNoDriveHandles("reqSdkCoffee", "cmd: " + cmd + " param1: " + param1 + " param2: " + param2 + " param3: " + param3 + " param4: " + param4 + " data: " + data);
    }

    public void reqPickupPortOpenOrClose(int time, boolean open) {
        logNoDriveHandles("reqPickupPortOpenOrClose", "time: " + time + " open: " + open);
    }

    public void reqShipContinue() {
        logNoDriveHandles("reqShipContinue", "");
    }

    public void reqShipTestHeatTime(int slotNo, int heatTime, com.tallanor.tools.bean.heat.MagnetronIsOpen magnetronIsOpen) {
        logNoDriveHandles("reqShipTestHeatTime", "slotNo: " + slotNo + " heatTime: " + heatTime);
    }

    public void reqSnakeDriveVesion(int type) {
        logNoDriveHandles("reqSnakeDriveVesion", "type: " + type);
    }

    public void reqThmqhShip(int slotNo, String data) {
        logNoDriveHandles("reqThmqhShip", "slotNo: " + slotNo + " data: " + data);
    }

    public void reqUpdateDrivesFromServer(String data) {
        logNoDriveHandles("reqUpdateDrivesFromServer", "data: " + data);
    }

    public void reqUploadInfo(int slotNo, int type, String data) {
        logNoDriveHandles("reqUploadInfo", "slotNo: " + slotNo + " type: " + type + " data: " + data);
    }

    public void setSlotPrice(int slotNo, int row, String price) {
        logNoDriveHandles("setSlotPrice", "slotNo: " + slotNo + " row: " + row + " price: " + price);
    }

    public void reqOffCabinetNo(int grpNo, int cabinetNo) {
        logNoDriveHandles("reqOffCabinetNo", "grpNo: " + grpNo + " cabinetNo: " + cabinetNo);
    }

    public void reqClearSlotFaults(int startSlotNo, int endSlotNo) {
        logNoDriveHandles("reqClearSlotFaults", "startSlotNo: " + startSlotNo + " endSlotNo: " + endSlotNo);
    }

    public void reqTestShipNoCheck(int grpNo, CopyOnWriteArrayList<Integer> slotNos) {
        logNoDriveHandles("reqTestShipNoCheck", "grpNo: " + grpNo + " slotNos: " + slotNos);
    }

    public void reqMicOverHeatingOpen(int grpNo) {
        logNoDriveHandles("reqMicOverHeatingOpen", "grpNo: " + grpNo);
    }

    public void reqLifterMove(int grpNo, int floor, Integer outTime) {
        logNoDriveHandles("reqLifterMove", "grpNo: " + grpNo + " floor: " + floor + " outTime: " + outTime);
    }
}
