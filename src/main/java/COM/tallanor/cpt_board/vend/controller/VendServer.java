/*
 * Runs the vending board's server link on its own looper thread. On start it checks storage,
 * resolves the machine ID and key, points the socket layer at a server address, and starts
 * watching network and signal changes. Incoming socket events and board-side requests all become
 * numbered messages on one ServerHandler, so the handler processes them one at a time on this
 * thread. The handler covers heartbeats, reconnect escalation, slot-report queues, cash and card
 * uploads, and remote ship orders. Slot reports (Plsbhdxx) go out one at a time: each server
 * acknowledgment removes the sent entry and sends the next. QR-code builders record which slots a
 * multi-item order covers so that later remote ship orders can report their position in it.
 */
package com.tallanor.cpt_board.vend.controller;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tallanor.cpt_board.NetWorkUtil;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.socket.NIO.SocketThreadManager;
import com.tallanor.cpt_board.socket.NetManager;
import com.tallanor.cpt_board.socket.SocketConst;
import com.tallanor.cpt_board.vend.server.ServerController;
import com.tallanor.cpt_board.vend.server.ServerShipInfo;
import com.tallanor.cpt_board.vend.server.SlotInfo;
import com.tallanor.cpt_board.vend.server.TcnServerUtility;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.PlatformUtils;
import com.tallanor.tools.utils.SystemInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendServer extends HandlerThread {

    /**
     * Log tag passed to every LoggerDebug call in this class.
     */
    private final static String TAG = "VendServer";
    /**
     * Upper bound on how many times the download-machine-ID message is sent across runs; the count
     * is persisted in TcnShareUseData, so it survives restarts.
     */
    private final static int DOWNLOAD_MACHINEID_MAX_COUNT = 5;
    /**
     * 1000 * 60 * 5 = 300000 ms, five minutes; a connect event resends the current slot report
     * only when the last report acknowledgment is older than this.
     */
    public final static long TIME_OUT_VALUE_FOR_PLSBHDXX = 1000 * 60 * 5;

    /**
     * Static, so every instance shares it; deInitialize on any instance clears it, and the send
     * helpers then drop messages silently.
     */
    private static ServerHandler m_serverHandler;
    private Context m_context = null;

    /**
     * Last signal level shown on the UI. The wifi path, the cellular listener and setSignalIcon
     * all write it. sendMessageXhqdToServer maps it onto 1..4.
     */
    private int m_iSignal = 0;
    /**
     * Last network type given to setSignalIcon; Android's type numbers apply (1 wifi, 9 ethernet,
     * 0 mobile).
     */
    private int m_iNetWorkType = 0;
    /**
     * When true, the next slot-report acknowledgment (573) restarts sending from the head of
     * m_sendHdxxMsgList instead of dropping the entry just sent.
     */
    private volatile boolean m_bResetSendPlsbhdxx = false;
    /**
     * Set by the 574 acknowledgment; while false, message 575 keeps resending the key-map message
     * every six seconds.
     */
    private volatile boolean m_bSBAndySended = false;
    /**
     * Cleared on every reconnect (586); the next qualifying heartbeat uploads the SIM and version
     * info once and sets it again.
     */
    private volatile boolean m_bIsSimAndVersionUpload = false;
    /**
     * Makes the every-sixth heartbeat alternate between a temperature heartbeat and a signal
     * message.
     */
    private volatile boolean m_bIsTempPreUpload = false;
    /**
     * Counts 2-second postponements of a remote ship order while the board is still shipping;
     * messages 555 and 558 share it and cap it at 60.
     */
    private volatile int m_iShipMsgSendCount = 0;
    /**
     * Starts at -1, is reset to 0 on each successful connect (572) and goes up by one on each
     * reconnect event (586); it selects when airplane mode is toggled.
     */
    private volatile int m_iConnectFailCount = -1;
    /**
     * Time of the last successful connect, or -1 after a reconnect event; getCurrentSubXTTime
     * measures from it to decide whether a card payment can be sent at once.
     */
    private volatile long m_lCurrentTimeXT = -1;
    /**
     * Set on each successful connect and never reset; values above zero enable the reconnect
     * escalation in case 586.
     */
    private volatile long m_lLastTimeConnect = -1;
    /**
     * When a delayed card-consume request began; case 519 retries only within 4 seconds of it.
     */
    private volatile long m_lReqCardConsumTime = -1;
    /**
     * Time the last remote ship order was accepted. It throttles orders to one per two seconds,
     * and case 586 reads it before toggling airplane mode or rebooting.
     */
    private volatile long m_lShipLastTime = -1;
    private TelephonyManager m_Telephony = null;
    private String m_NetworkOperator = null;
    /**
     * Only recycled and cleared here; getTwoInOneCodeBitmap hands out whatever was last stored.
     */
    private Bitmap m_TwoInOneCodeBitmap = null;
    /**
     * The slot-report entry last sent, compared by value against m_sendHdxxMsgList when its
     * acknowledgment arrives.
     */
    private String m_strsendHdxxMsg = null;
    /**
     * Timestamp string of the last slot-report acknowledgment, compared against
     * TIME_OUT_VALUE_FOR_PLSBHDXX on connect.
     */
    private String m_strTimeLastPlsbhdxx = null;
    /**
     * SIM identifier; a background thread fills it from the modem (588), and the heartbeat fills
     * it from TelephonyManager when it is still shorter than 20 characters.
     */
    private String m_ICCID = null;
    /**
     * Pending slot-report messages. Only the head entry is ever sent, and the list is replaced
     * whole whenever a new report is built.
     */
    private CopyOnWriteArrayList<String> m_sendHdxxMsgList = null;
    /**
     * One entry per item of the last multi-item QR order, with its 1-based position; remote ship
     * handling removes entries as slots are served.
     */
    private CopyOnWriteArrayList<ServerShipInfo> m_ServerShipInfoList = null;


    /**
     * The most recent instance built with a Context; the name-only constructor leaves it
     * unchanged.
     */
    private static volatile VendServer m_Running = null;

    /**
     * Package-level access to m_Running; returns null until the context constructor has run.
     */
    static VendServer getRunning() {
        return m_Running;
    }

    /**
     * The context is needed for networking, telephony and string resources; initialize itself runs
     * later, when the looper is ready.
     */
    public VendServer(Context context, String name) {
        super(name);

        this.m_context = context;
        m_Running = this;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "VendServer name: " + name);
    }

    /**
     * Leaves m_context null, so initNetWork would fail when the looper starts; only the other
     * constructor sets the context.
     */
    public VendServer(String name) {
        super(name);
    }

    /**
     * Runs on this thread before the loop starts, so the ServerHandler made in initialize binds to
     * this thread's looper.
     */
    @Override
    protected void onLooperPrepared() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onLooperPrepared()");

        initialize();

        super.onLooperPrepared();
    }

    @Override
    public void run() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "run()");

        super.run();
    }

    /**
     * Teardown runs on the calling thread before the looper is told to stop, so a message may
     * still be running while fields are cleared.
     */
    @Override
    public boolean quit() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "quit()");
        deInitialize();

        return super.quit();
    }

    /**
     * Order matters: the handler must exist before VendServerControl and the socket layer receive
     * it, and before the permission poll (660) can be posted.
     */
    private void initialize() {
        synchronized (this) {
            m_serverHandler = new ServerHandler();
            VendServerControl.getInstance().initialize(m_serverHandler);

            // Trims the pay/ship log before any new records are appended this session.
            checkPayShipFile();
            // Without permission, message 660 rechecks every 5 seconds and runs setMachineInfo and
            // initSocket once permission is granted.
            if (TcnBoardIF.getInstance().isHasPermission()) {

                if (setMachineInfo()) {
                    initSocket();
                }
            } else {
                sendMessageDelayToHandler(true, 5 * 1000, 660, -1, -1, null);
            }

            // Runs even when the socket is not yet set up, so signal icons update from the start.
            initNetWork();
        }
    }

    /**
     * Safe to call twice: every release step checks for null first, and receivers missing on the
     * second call are caught in deInitNetWork.
     */
    public void deInitialize() {
        synchronized (this) {
            // Removing pending messages first keeps delayed retries (575, 588, 660 and others)
            // from running after teardown.
            if (m_serverHandler != null) {
                m_serverHandler.removeCallbacksAndMessages(null);
                m_serverHandler = null;
            }

            if (m_TwoInOneCodeBitmap != null) {
                if (!m_TwoInOneCodeBitmap.isRecycled()) {
                    m_TwoInOneCodeBitmap.recycle();
                }
            }

            // The network listeners use m_context, so they are removed before the context is
            // nulled below.
            deInitNetWork();
            deInitSocket();

            m_TwoInOneCodeBitmap = null;
            m_strsendHdxxMsg = null;
            m_strTimeLastPlsbhdxx = null;
            m_sendHdxxMsgList = null;
            m_context = null;
        }
    }

    /**
     * The file is cleared outright once it passes 0.02 MB, so its earlier records are lost rather
     * than rotated.
     */
    private void checkPayShipFile() { //PayShipInfo文件超过0.02M时清空
        String strFilePath = TcnUtility.getExternalStorageDirectory() + "/MachineData/Local/PayShipInfo.txt";
        boolean isFileSizeMoreThanXM = TcnUtility.isFileSizeMoreThanXM(0.02f, strFilePath);
        if (isFileSizeMoreThanXM) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "checkPayShipFile isFileSizeMoreThanXM");
            TcnUtility.clearFile(strFilePath);
        }
    }

    public Bitmap getTwoInOneCodeBitmap() {
        return m_TwoInOneCodeBitmap;
    }

    public boolean isBackGroundConnected() {
        return ServerController.getInstance().isBackGroundConnected();
    }

    /**
     * Builds the pay/ship result message without sending it; sendPayShipMessageToServer builds and
     * sends the same message in one step.
     */
    public String getMessageSbhjsjPayShip(int slotNo, int shipResult, String payMethod, String amount, String tradeNo, String flag, String serverMessage) {
        return ServerController.getInstance().getMessageSbhjsjPayShip(slotNo, shipResult, payMethod, amount, tradeNo, flag, serverMessage);
    }

    public void sendPayShipMessageToServer(int slotNo, int shipResult, String payMethod, String amount, String tradeNo, String flag, String serverMessage) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "sendPayShipMessageToServer slotNo：" + slotNo + " status: " + shipResult + " payMethod: " + payMethod
                + " price: " + amount + " tradeNo: " + serverMessage);
        String strSerMsg = ServerController.getInstance().getMessageSbhjsjPayShip(slotNo, shipResult, payMethod, amount, tradeNo, flag, serverMessage);
        ServerController.getInstance().sendMessageToServer(strSerMsg);
    }

    /**
     * When a customer-supplied IP is in use, it returns at once, so no receive handler is set,
     * ServerController is not initialized and the ICCID read (588) is not scheduled.
     */
    private void initSocket() {
        String machineDataType = TcnShareUseData.getInstance().getTcnDataType();
        TcnConstant.DATA_TYPE[44].equals(machineDataType);
        if (TcnShareUseData.getInstance().isCustomerIPUsed()) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "initSocket getUseCustomerIP: " + TcnShareUseData.getInstance().isCustomerIPUsed());
        // Customer-address mode: a host in the default cloud domain is resolved through
        // getServerTcnIpAdress for this machine ID; any other host is used as stored.
        if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equalsIgnoreCase(TcnShareUseData.getInstance().getUseCustomerIP())) {
            if (TcnShareUseData.getInstance().getIPAddress().endsWith(".vendcloud.example")) {
                SocketConst.setSocketServer(TcnBoardIF.getInstance().getServerTcnIpAdress(TcnShareUseData.getInstance().getMachineID()));
            } else {
                SocketConst.setSocketServer(TcnShareUseData.getInstance().getIPAddress());
            }
        } else {
            // Default mode repairs bad settings first. A null address, one of 8 characters or
            // fewer, or one naming the default host becomes the default host name. A port outside
            // 9800..9810 becomes 9801; for example 9700 turns into 9801, while 9805 is kept.
            String strIPAddress = TcnShareUseData.getInstance().getIPAddress();
            if (strIPAddress == null || strIPAddress.length() <= 8 || strIPAddress.contains("www.vendcloud.example")) {
                TcnShareUseData.getInstance().setIPAddress("www.vendcloud.example");
            }
            if (TcnShareUseData.getInstance().getSocketPort() < 9800 ||
                    TcnShareUseData.getInstance().getSocketPort() > 9810) {
                TcnShareUseData.getInstance().setSocketPort(9801);
            }
            SocketConst.setSocketServer(TcnBoardIF.getInstance().getServerTcnIpAdress(TcnShareUseData.getInstance().getMachineID()));
        }
        // The port is applied after either branch, so it may be a value just rewritten above.
        SocketConst.setSocketPort(TcnShareUseData.getInstance().getSocketPort());

        // Both the board interface and ServerController deliver socket replies to m_serverHandler;
        // ServerController is initialized only after its handler is set.
        TcnBoardIF.getInstance().setServerReciveHandler(m_serverHandler);
        ServerController.getInstance().setSendReciveHandler(m_serverHandler);
        ServerController.getInstance().initialize();

        TcnBoardIF.getInstance().LoggerDebug(TAG, "initSocket getIPAddress: " + TcnShareUseData.getInstance().getIPAddress() + " getSocketPort: " +
                TcnShareUseData.getInstance().getSocketPort());
        // The first ICCID read is scheduled 80 seconds out and not cleared first, so a second
        // initSocket call queues another read.
        sendMessageDelayToHandler(false, 80 * 1000, 588, -1, -1, null);
    }

    /**
     * Repeats the address choice of initSocket without touching handlers or the socket; the
     * reconnect path (586) calls it to re-resolve the server.
     */
    private void setServerAddress() {
        if (TcnShareUseData.getInstance().isCustomerIPUsed()) {
            return;
        }
        if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equalsIgnoreCase(TcnShareUseData.getInstance().getUseCustomerIP())) {
            if (TcnShareUseData.getInstance().getIPAddress().endsWith(".vendcloud.example")) {
                SocketConst.setSocketServer(TcnBoardIF.getInstance().getServerTcnIpAdress(TcnShareUseData.getInstance().getMachineID()));
            } else {
                SocketConst.setSocketServer(TcnShareUseData.getInstance().getIPAddress());
            }
        } else {
            String strIPAddress = TcnShareUseData.getInstance().getIPAddress();
            if (strIPAddress == null || strIPAddress.length() <= 8 || strIPAddress.contains("www.vendcloud.example")) {
                TcnShareUseData.getInstance().setIPAddress("www.vendcloud.example");
            }
            if (TcnShareUseData.getInstance().getSocketPort() < 9800 ||
                    TcnShareUseData.getInstance().getSocketPort() > 9810) {
                TcnShareUseData.getInstance().setSocketPort(9801);
            }
            SocketConst.setSocketServer(TcnBoardIF.getInstance().getServerTcnIpAdress(TcnShareUseData.getInstance().getMachineID()));
        }
        SocketConst.setSocketPort(TcnShareUseData.getInstance().getSocketPort());
        TcnBoardIF.getInstance().LoggerDebug(TAG, "setServerAddress getIPAddress: " + TcnShareUseData.getInstance().getIPAddress() + " getSocketPort: " +
                TcnShareUseData.getInstance().getSocketPort());
    }

    /**
     * Releases the shared socket manager; it runs during teardown even when initSocket never ran.
     */
    private void deInitSocket() {
        SocketThreadManager.releaseInstance();
    }

    /**
     * Every case runs on this HandlerThread, one message at a time. The sleeps in case 586 stall
     * all other server messages for their length. Casts of msg.obj assume each sender put the
     * matching type there.
     */
    private class ServerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Refreshes the alive-slot data, then acknowledges to the server with the sequence
                // value in arg1.
                case 60:
                    VendServerControl.getInstance().queryAliveCoil(false);
                    ServerController.getInstance().sendMessageXzhdxxFeedBack(msg.arg1);
                    break;
                // Reconnect event: marks the link as not freshly connected, which delays card
                // payments via getCurrentSubXTTime, and forces a new SIM/version upload. It
                // refreshes the UI signal state and then may escalate recovery.
                case 586: //SERVER_SOCKET_HEART_RECONNECTED
                    m_lCurrentTimeXT = -1;
                    m_iConnectFailCount++;
                    m_bIsSimAndVersionUpload = false;
                    TcnBoardIF.getInstance().setSignalIntensity(m_iSignal);
                    int headIOConnect = -1;
                    if (isBackGroundConnected()) {
                        headIOConnect = 0;
                    } else {
                        headIOConnect = -1;
                    }
                    TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, headIOConnect, null, null,
                            null, null, null);
                    TcnBoardIF.getInstance().sendMsgToUI(256, -1, -1, -1L, null, null, null, null,
                            null);
                    // When the server address starts with one of these digit pairs and still names
                    // the default cloud host, the address is re-resolved (if permitted) and the
                    // escalation below is skipped for this event.
                    if (SocketConst.getSocketServer().startsWith("70") || SocketConst.getSocketServer().startsWith("80") ||
                            SocketConst.getSocketServer().startsWith("00") || SocketConst.getSocketServer().startsWith("01") || SocketConst.getSocketServer().startsWith("10")) {
                        if (SocketConst.getSocketServer().contains("vendcloud")) {
                            if (TcnBoardIF.getInstance().isHasPermission()) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_SOCKET_HEART_RECONNECTED isHasPermission: ");
                                setServerAddress();
                            }
                            break;
                        }
                    }
                    // Escalation needs at least one past connect and no ship order accepted in the
                    // last ten minutes; an unset ship time of -1 counts as long ago.
                    if (m_lLastTimeConnect > 0 && Math.abs(System.currentTimeMillis() - m_lShipLastTime) > 1000 * 60 * 10) {
                        // Fail counts 2 and 3 toggle airplane mode for three seconds and return.
                        // The count is -1 before the first connect, 0 after it and +1 per
                        // reconnect, so these are the second and third reconnects after a connect.
                        if (m_iConnectFailCount <= 3 && m_iConnectFailCount > 1) {
                            // The persisted flag marks the toggle as in progress while the radio
                            // is off.
                            TcnShareUseData.getInstance().setOtherDataBoolen("AIRPLANEMODE_ON", true);
                            SystemInfo.setAirplaneModeOn(m_context, true);
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            SystemInfo.setAirplaneModeOn(m_context, false);

                            TcnShareUseData.getInstance().setOtherDataBoolen("AIRPLANEMODE_ON", false);
                            return;
                        }
                        // The persisted reboot count picks a tier, and each tier waits longer
                        // since the last connect. Below 0 waits 10 minutes; 0–1 wait 30 minutes;
                        // 2–3 wait one hour; 4–5 wait three hours; from 6 on no reboot is done. A
                        // successful remote ship sets it back to -1.
                        int m_RebootCountDisconnectServer = TcnShareUseData.getInstance().getRebootCountDisconnectServer();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_SOCKET_HEART_RECONNECTED RebootCountDisconnectServer: " + m_RebootCountDisconnectServer);
                        // Each tier raises the count, cycles mobile data off for 4 s and on for 3
                        // s, then reboots the device. For example, count 1 after 40 minutes
                        // offline becomes 2 and reboots; the next reboot then needs an hour.
                        if (m_RebootCountDisconnectServer < 0) {
                            if (Math.abs(System.currentTimeMillis() - m_lLastTimeConnect) > 1000 * 60 * 10) {
                                TcnShareUseData.getInstance().setRebootCountDisconnectServer(m_RebootCountDisconnectServer + 1);
                                PlatformUtils.setGprsEnable(false, m_context);
                                try {
                                    Thread.sleep(4000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                PlatformUtils.setGprsEnable(true, m_context);
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                TcnBoardIF.getInstance().rebootDevice();
                            }
                        } else if (m_RebootCountDisconnectServer < 2) {
                            if (Math.abs(System.currentTimeMillis() - m_lLastTimeConnect) > 1000 * 60 * 30) {
                                TcnShareUseData.getInstance().setRebootCountDisconnectServer(m_RebootCountDisconnectServer + 1);
                                PlatformUtils.setGprsEnable(false, m_context);
                                try {
                                    Thread.sleep(4000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                PlatformUtils.setGprsEnable(true, m_context);
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                TcnBoardIF.getInstance().rebootDevice();
                            }
                        } else if (m_RebootCountDisconnectServer < 4) {
                            if (Math.abs(System.currentTimeMillis() - m_lLastTimeConnect) > 1000 * 60 * 60) {
                                TcnShareUseData.getInstance().setRebootCountDisconnectServer(m_RebootCountDisconnectServer + 1);
                                PlatformUtils.setGprsEnable(false, m_context);
                                try {
                                    Thread.sleep(4000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                PlatformUtils.setGprsEnable(true, m_context);
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                TcnBoardIF.getInstance().rebootDevice();
                            }
                        } else if (m_RebootCountDisconnectServer < 6) {
                            if (Math.abs(System.currentTimeMillis() - m_lLastTimeConnect) > 1000 * 60 * 60 * 3) {
                                TcnShareUseData.getInstance().setRebootCountDisconnectServer(m_RebootCountDisconnectServer + 1);
                                PlatformUtils.setGprsEnable(false, m_context);
                                try {
                                    Thread.sleep(4000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                PlatformUtils.setGprsEnable(true, m_context);
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                TcnBoardIF.getInstance().rebootDevice();
                            }
                        }
                    }
                    break;
                // Heartbeat tick: arg1 carries the network state, arg2 the tick counter and obj
                // whether the board is busy, which holds back the upload of stored records.
                case 585: //心跳
                    sendHeartMessage(msg.arg1, msg.arg2);
                    upLoadPayShipInfoMessageToServer(msg.arg1, msg.arg2, (Boolean) msg.obj);
                    TcnBoardIF.getInstance().sendMsgToUI(255, -1, -1, -1L, null, null, null, null,
                            null);
                    break;
                // Reports whether the bill acceptor is present: 1 when it is, 0 when it is not.
                case 580: //纸钞器是否存在
                    if (TcnBoardIF.getInstance().isPaperDeviceExist()) {
                        ServerController.getInstance().sendMessageSbzfxtxxZbq(1);
                    } else {
                        ServerController.getInstance().sendMessageSbzfxtxxZbq(0);
                    }
                    break;
                // Only arg1 0 is handled; it sets the report type to 1 before reporting coin
                // device presence as 1 or 0.
                case 581: //硬币器是否存在
                    if (msg.arg1 == 0) {
                        ServerController.getInstance().setSbzfxtxxType(1);
                        if (TcnBoardIF.getInstance().isCoinDeviceExist()) {
                            ServerController.getInstance().sendMessageSbzfxtxxYbq(1);
                        } else {
                            ServerController.getInstance().sendMessageSbzfxtxxYbq(0);
                        }
                    }
                    break;
                // Report type 0 with bill acceptor presence; sendMessageZfxtxxMdb posts it after a
                // delay and replaces any pending one.
                case 505: //SEND_MDB_ZFXTXX_EXIST_OR_NOT
                    ServerController.getInstance().setSbzfxtxxType(0);
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_MDB_ZFXTXX_EXIST_OR_NOT isPaperDeviceExist: " + TcnBoardIF.getInstance().isPaperDeviceExist());
                    if (TcnBoardIF.getInstance().isPaperDeviceExist()) {
                        ServerController.getInstance().sendMessageSbzfxtxxZbq(1);
                    } else {
                        ServerController.getInstance().sendMessageSbzfxtxxZbq(0);
                    }
                    break;
                // Raw passthrough: obj is an already built server message, for example the
                // heartbeat built by sendMessageTempServer.
                case 502:
                    ServerController.getInstance().sendMessageToServer((String) msg.obj);
                    break;
                // obj is the Boolean given to sendMessageHjmServer, turned into an Hjm message
                // here on the handler thread.
                case 503:
                    ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageHjm((Boolean) msg.obj));
                    break;
                // Slot changes are held until a machine ID exists, retrying every 3 seconds with
                // the same list.
                case 504: //SEND_PLSBHDXX
                    if (TextUtils.isEmpty(ServerController.getInstance().getMachineID())) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_PLSBHDXX getMachineID isEmpty");
                        sendMessageDelayToHandler(false, 3000, 504, -1, -1, msg.obj);
                    } else {
                        sendPlsbhdxxModify((List<Coil_info>) msg.obj);
                    }
                    break;
                // Same 3-second wait for a machine ID, then a full slot report built from the
                // database.
                case 511: //SEND_PLSBHDXX_ALL
                    if (TextUtils.isEmpty(ServerController.getInstance().getMachineID())) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_PLSBHDXX_ALL getMachineID isEmpty");
                        sendMessageDelayToHandler(false, 3000, 511, msg.arg1, msg.arg2, msg.obj);
                    } else {
                        sendMessagePlsbhdxxAll();
                    }
                    break;
                // Each cash record takes the next message number, is saved for re-upload first,
                // then sent with the flag true.
                case 506: { //纸钞收款
                    String strReceivePaperMsg = ServerController.getInstance().getMessageReceivePaper(getAndAddMessageNoWater(), msg.arg1, (String) msg.obj);
                    VendServerControl.getInstance().saveServerPayCashUploadData(strReceivePaperMsg);
                    ServerController.getInstance().sendMessageToServer(true, strReceivePaperMsg);
                    break;
                }
                case 507: { //硬币收款
                    String strReceiveCoinMsg = ServerController.getInstance().getMessageReceiveCoin(getAndAddMessageNoWater(), msg.arg1, (String) msg.obj);
                    VendServerControl.getInstance().saveServerPayCashUploadData(strReceiveCoinMsg);
                    ServerController.getInstance().sendMessageToServer(true, strReceiveCoinMsg);
                    break;
                }
                // obj must be the three-string array from sendMessageChangePaper (pay method,
                // order number, value); anything else is only logged.
                case 508: { //SEND_MDB_CHANGE_PAPER
                    String[] strChangePaper = (String[]) msg.obj;
                    if (strChangePaper != null && strChangePaper.length == 3) {
                        String strChangePaperMsg = ServerController.getInstance().getMessageChangePaper(getAndAddMessageNoWater(), msg.arg1,
                                strChangePaper[0], strChangePaper[1], strChangePaper[2]);
                        VendServerControl.getInstance().saveServerPayCashUploadData(strChangePaperMsg);
                        ServerController.getInstance().sendMessageToServer(true, strChangePaperMsg);
                    } else {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_MDB_CHANGE_PAPER mChangePaper: " + strChangePaper);
                    }
                    break;
                }
                case 509: { //SEND_MDB_CHANGE_COIN
                    String[] strChangeCoin = (String[]) msg.obj;
                    if (strChangeCoin != null && strChangeCoin.length == 3) {
                        String strChangeCoinMsg = ServerController.getInstance().getMessageChangeCoin(getAndAddMessageNoWater(), msg.arg1,
                                strChangeCoin[0], strChangeCoin[1], strChangeCoin[2]);
                        VendServerControl.getInstance().saveServerPayCashUploadData(strChangeCoinMsg);
                        ServerController.getInstance().sendMessageToServer(true, strChangeCoinMsg);
                    } else {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_MDB_CHANGE_COIN mChangeCoin: " + strChangeCoin);
                    }
                    break;
                }
                // arg1 0 notifies the UI (257) before sending; arg1 2, the delayed cancel path,
                // sends first and then notifies (258). Other arg1 values do nothing.
                case 515: //SEND_VERFY_THMQH
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_VERFY_THMQH arg1: " + msg.arg1 + " obj: " + msg.obj);
                    if (msg.arg1 == 0) {
                        TcnBoardIF.getInstance().sendMsgToUI(257, -1, -1, -1L, null, null, null, null,
                                null);
                        ServerController.getInstance().sendMessageTHMQH(getAndAddMessageNoWater(), msg.arg1, (String) msg.obj);
                    } else if (msg.arg1 == 2) {
                        ServerController.getInstance().sendMessageTHMQH(getAndAddMessageNoWater(), msg.arg1, (String) msg.obj);
                        TcnBoardIF.getInstance().sendMsgToUI(258, -1, -1, -1L, null, null, null, null,
                                null);
                    }
                    break;
                // Sends the card payment at once only within 3 seconds of the last connect event
                // (572). Otherwise it records the start time, sends a signal message and checks
                // again every 500 ms through case 519.
                case 516: //SEND_ID_CONSUM
                    if (getCurrentSubXTTime() < 3000) {
                        String strPriceAndCardId = (String) msg.obj;
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_ID_CONSUM arg1: " + msg.arg1 + " priceAndCardId: " + strPriceAndCardId);
                        if (strPriceAndCardId != null && strPriceAndCardId.contains("|")) {
                            // obj is "price|cardId" as built by sendMessageCardConsum. A card ID
                            // holding another '|' yields more than two parts, and the request is
                            // dropped.
                            String[] strCardPayDataArr = strPriceAndCardId.split("\\|");
                            if (strCardPayDataArr.length == 2) {
                                String strPrice = strCardPayDataArr[0];
                                String strCardId = strCardPayDataArr[1];

                                ServerController.getInstance().sendMessageCardConsum(getAndAddMessageNoWater(), msg.arg1, strPrice, strCardId);
                            }
                        }
                    } else {
                        m_lReqCardConsumTime = System.currentTimeMillis();
                        sendMessageXhqdToServer();
                        sendMessageDelayToHandler(true, 500, 519, msg.arg1, msg.arg2, msg.obj);
                    }
                    break;
                // Retry loop for card payments: sends once a connect event has landed within the
                // last 3 seconds. After 4 seconds from the first try it gives up with a spoken and
                // on-screen failure. For example, retries at +0.5 s through +3.5 s keep polling,
                // and the +4 s check fails.
                case 519: //SEND_ID_CONSUM_DELAY
                    if (getCurrentSubXTTime() < 3000) {
                        String strPriceAndCardId = (String) msg.obj;
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SEND_ID_CONSUM_DELAY arg1: " + msg.arg1 + " priceAndCardId: " + strPriceAndCardId);
                        if (strPriceAndCardId != null && strPriceAndCardId.contains("|")) {
                            String[] strCardPayDataArr = strPriceAndCardId.split("\\|");
                            if (strCardPayDataArr.length == 2) {
                                String strPrice = strCardPayDataArr[0];
                                String strCardId = strCardPayDataArr[1];

                                ServerController.getInstance().sendMessageCardConsum(getAndAddMessageNoWater(), msg.arg1, strPrice, strCardId);
                            }
                        }
                    } else {
                        if (Math.abs(System.currentTimeMillis() - m_lReqCardConsumTime) < 1000 * 4) {
                            sendMessageDelayToHandler(true, 500, 519, msg.arg1, msg.arg2, msg.obj);
                        } else {
                            TcnBoardIF.getInstance().reqTextSpeak("请求消费失败，网络有点不给力!");
                            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "请求消费失败，网络有点不给力!", null, null, null,
                                    null);
                        }
                    }
                    break;
                // Fault report carried as JSON; the message takes the next number, arg1 and arg2,
                // and the Code field. Unlike case 510, it is not saved for re-upload.
                case 513: //设备故障信息
                    JsonObject gzxxObj_zchdxx = (JsonObject) msg.obj;
                    if (gzxxObj_zchdxx != null) {
                        String strcmdMSgID = gzxxObj_zchdxx.has("Code") ? gzxxObj_zchdxx.get("Code").getAsString() : null;
                        String strtemp = gzxxObj_zchdxx.has("Desc") ? gzxxObj_zchdxx.get("Desc").getAsString() : null;
                        String strGzxxMsg = ServerController.getInstance().getMessageGzxx(getAndAddMessageNoWater(), msg.arg1, msg.arg2, strcmdMSgID);
                        ServerController.getInstance().sendMessageToServer(true, strGzxxMsg);
                    }
                    break;
                // Fault report from two integers, saved for re-upload before sending.
                case 510: { //故障信息
                    String strGzxxMsg = ServerController.getInstance().getMessageGzxx(getAndAddMessageNoWater(), msg.arg1, msg.arg2);
                    VendServerControl.getInstance().saveServerGzxxUploadData(strGzxxMsg);
                    ServerController.getInstance().sendMessageToServer(true, strGzxxMsg);
                    break;
                }
                // Machine ID download finished. It copies the ID and key from ServerController
                // into shared settings, wipes local machine data when the saved ID differs, then
                // stores obj as the new saved machine info.
                case 551: { //下载机器ID
                    TcnShareUseData.getInstance().setMachineID(ServerController.getInstance().getMachineID());
                    TcnShareUseData.getInstance().setAesKey(ServerController.getInstance().getAESKey());
                    String strMachineID = VendSaveControl.getInstance().getMachineID();
                    // The ID in the saved store is read before it is replaced, so the comparison
                    // is against the old ID.
                    if (!strMachineID.equals(ServerController.getInstance().getMachineID())) {
                        VendSaveControl.getInstance().deleteMachineData();
                    }
                    VendSaveControl.getInstance().saveMachineInfo((String) msg.obj);
                    TcnBoardIF.getInstance().setMachineID(ServerController.getInstance().getMachineID());
                    TcnBoardIF.getInstance().sendMsgToUI(81, -1, -1, -1L, ServerController.getInstance().getMachineID(), null, null, null,
                            null);
                    TcnBoardIF.getInstance().downLoadAndInstallAppSlient();
                    break;
                }
                // Goods info from the server updates local data first, then PayControl gets the
                // same text.
                case 553:
                    VendServerControl.getInstance().updateDataGoodsInfo((String) msg.obj);
                    PayControl.getInstance().receiveData(553, msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                // Applies server system settings (see xgxtsz) and then confirms them to the
                // server, whether or not any field was accepted.
                case 556:
                    xgxtsz((String) msg.obj);
                    ServerController.getInstance().sendMessageXGXTSZFeedBack();
                    break;
                case 557:
                    TcnBoardIF.getInstance().reqWriteDataShipTest(msg.arg1, msg.arg2);
                    break;
                // Remote ship order. Only arg1 0 is handled. obj is '~'-separated text: field 0 is
                // a serial, 1 the pay method code, 3 the goods code and 4 the price. arg2, when
                // positive, names the slot directly.
                case 555: //SERVER_THMQH
                    if (msg.arg1 == 0) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH msg.obj: " + msg.obj + " isShipping: " + TcnBoardIF.getInstance().isShipping());
                        // While a ship is running, the order is postponed in 2-second steps up to
                        // 60 times, about two minutes. After that it proceeds even if shipping is
                        // still reported.
                        if (TcnBoardIF.getInstance().isShipping() && m_iShipMsgSendCount < 60) {
                            m_iShipMsgSendCount++;
                            sendMessageDelayToHandler(false, 2000, 555, msg.arg1, msg.arg2, msg.obj);
                        } else {
                            // After postponements end, one more 2-second wait runs with the
                            // counter reset, so the order never follows a finished ship at once.
                            if (m_iShipMsgSendCount > 0) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH m_iShipMsgSendCount: " + m_iShipMsgSendCount);
                                m_iShipMsgSendCount = 0;
                                sendMessageDelayToHandler(false, 2000, 555, msg.arg1, msg.arg2, msg.obj);
                                return;
                            }
                            // At most one order is accepted per two seconds; a later one is
                            // requeued, and the accept time is stamped before processing.
                            if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 2000) {
                                sendMessageDelayToHandler(false, 2000, 555, msg.arg1, msg.arg2, msg.obj);
                                return;
                            } else {
                                m_lShipLastTime = System.currentTimeMillis();
                            }
                            // The server gets an acknowledgment as soon as the order is accepted,
                            // before the slot check below.
                            String strData = (String) msg.obj;
                            String strShipMsgFromServer = ServerController.getInstance().getShipMessage(strData);
                            sendFeedBackToServerACK(strShipMsgFromServer);
                            String strTradeNo = ServerController.getInstance().getTradeNo(strShipMsgFromServer);
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH send ship strData: " + strData + " thmTradeNo: " + strTradeNo);
                            // Duplicate check: drops an order whose trade number matches the
                            // current trade or whose message is already in stored pay/ship data.
                            if (!VendServerControl.getInstance().getTradeNo().equals(strTradeNo) && !VendSaveControl.getInstance().isContentServerPayShipData(strShipMsgFromServer)) { //本地不存在这笔订单号;
                                if (strData != null && strData.contains("~")) {
                                    String[] strThmquhDataArr = strData.split("\\~");
                                    // Needs at least five fields, so index 4 (price) exists.
                                    if (strThmquhDataArr.length > 4) {
                                        Coil_info thmShipInfo = null;
                                        // A slot given in arg2 wins; otherwise the first alive
                                        // slot holding the goods code in field 3 is used, and an
                                        // empty code means no slot.
                                        if (msg.arg2 > 0) {
                                            thmShipInfo = VendDBControl.getInstance().getCoilInfo(msg.arg2);
                                        } else {
                                            if (strThmquhDataArr[3] == null || strThmquhDataArr[3].length() <= 0) {
                                                thmShipInfo = null;
                                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH strThmquhDataArr[3]: " + strThmquhDataArr[3]);
                                            } else {
                                                thmShipInfo = VendDBControl.getInstance().getAliveCoilInfo(strThmquhDataArr[3]);//goodsCode;
                                            }
                                        }
                                        String strFlag = ServerController.getInstance().getFlag(strShipMsgFromServer);
                                        // A slot that cannot take another ship yet sends the whole
                                        // order back for another 2-second wait.
                                        if (thmShipInfo != null && thmShipInfo.getCoil_id() > 0) {
                                            if (TcnBoardIF.getInstance().isCannotShipNext(thmShipInfo.getCoil_id())) {
                                                sendMessageDelayToHandler(false, 2000, 555, msg.arg1, msg.arg2, msg.obj);
                                            } else {
                                                String strThmWater = strThmquhDataArr[0];
                                                // Pay method codes go through PayMethod for upload,
                                                // except the letters A and B, which are kept
                                                // unchanged.
                                                String strThmMethod = PayMethod.getUploadPayMethod(strThmquhDataArr[1]);
                                                if ("A".equals(strThmquhDataArr[1])) {
                                                    strThmMethod = "A";
                                                } else if ("B".equals(strThmquhDataArr[1])) {
                                                    strThmMethod = "B";
                                                }
                                                String thmGoodsCode = strThmquhDataArr[3];
                                                String strThmPrice = strThmquhDataArr[4];
                                                // Ship time and a new message number feed both the
                                                // stored record and the upload message; the result
                                                // is 0 here because it is recorded before the ship.
                                                String strThmShipTime = TcnServerUtility.getTime("yyyyMMddHHmmssSSS");
                                                String thmMsgOrderNumber = getMessageNoNew(); //消息的单号;
                                                String strThmShipMessage = ServerController.getInstance().getSaveMessagePayShip(strTradeNo, strThmShipTime, strThmWater, strThmMethod,
                                                        thmShipInfo.getCoil_id(), thmGoodsCode, strThmPrice, 0, thmMsgOrderNumber, "", strShipMsgFromServer);

                                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH thmPrice："+strThmPrice+" thmMethod: "+strThmMethod+" shipResult: " + 0 + " goodsCode: " + thmGoodsCode +
                                                        " coil_id: " + thmShipInfo.getCoil_id());
                                                // The order goes to the local pay/ship store and the
                                                // server upload store before PayControl starts the
                                                // ship, so it can be re-sent later.
                                                VendSaveControl.getInstance().saveLocalPayShipData(TcnShareUseData.getInstance().getMachineID(), strTradeNo, strThmShipTime,
                                                        thmShipInfo.getCoil_id(), strThmPrice, 0, strThmMethod, thmShipInfo.getGoodsCode(),
                                                        thmShipInfo.getPar_name(), thmShipInfo.getType(), "");
                                                VendServerControl.getInstance().saveServerPayShipUploadData(strThmShipMessage);

                                                // JSON handed to PayControl, including the key name
                                                // payMedthod as spelled, which readers of this
                                                // object must match.
                                                JsonObject objPayResult = new JsonObject();
                                                objPayResult.addProperty("slotNo", thmShipInfo.getCoil_id());
                                                objPayResult.addProperty("tradeOrderNumber", strTradeNo);
                                                objPayResult.addProperty("time", strThmShipTime);
                                                objPayResult.addProperty("water", strThmWater);
                                                objPayResult.addProperty("payMedthod", strThmMethod);
                                                objPayResult.addProperty("goodsCode", thmGoodsCode);
                                                objPayResult.addProperty("price", strThmPrice);
                                                objPayResult.addProperty("flag", strFlag);
                                                objPayResult.addProperty("shipResult", 0);
                                                objPayResult.addProperty("serverMessage", strShipMsgFromServer);
                                                objPayResult.addProperty("msgOrderNumber", thmMsgOrderNumber);
                                                objPayResult.addProperty("cardId", "");

                                                // Matches the slot against the last multi-item QR
                                                // order. For example, after removing one of three
                                                // entries, shipIndex is its 1-based position and
                                                // remainCount is 2; -1 for both means the slot was
                                                // not in that order.
                                                ServerShipInfo thmShipInfoRemove = getAndRemoveShipInfo(thmShipInfo.getCoil_id());
                                                if (thmShipInfoRemove != null) {
                                                    int iShipRemainCount = getShipListSize();
                                                    objPayResult.addProperty("shipIndex", thmShipInfoRemove.getIndex());
                                                    objPayResult.addProperty("remainCount", iShipRemainCount);
                                                } else {
                                                    objPayResult.addProperty("shipIndex", -1);
                                                    objPayResult.addProperty("remainCount", -1);
                                                }

                                                PayControl.getInstance().receiveData(555, thmShipInfo.getCoil_id(), -1, objPayResult.toString());

                                                // A successful remote ship puts the reboot
                                                // escalation of case 586 back to its first tier.
                                                TcnShareUseData.getInstance().setRebootCountDisconnectServer(-1);
                                            }
                                        } else {
                                            // No usable slot: the server is answered with feedback
                                            // code 5 and the trade number.
                                            TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH thmShipInfo null");
                                            ServerController.getInstance().sendMessageFeedBackToServer(5, strFlag, strTradeNo);
                                        }
                                    }
                                }
                            } else {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_THMQH repetitive msg thmTradeNo: " + strTradeNo);
                            }
                        }
                    }
                    break;
                // Online card payment result. arg1 1 is a ship order; 3 shows a balance, 4 a
                // refund, 5 a rejection reason from arg2, and 6 and 7 notices. arg1 2 does
                // nothing.
                case 558: //SERVER_ZXZFQQ
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ arg1: " + msg.arg1);
                    // The ship path follows case 555: the shared postponement counter, the
                    // 2-second throttle and duplicate checking. Here the stored-data check uses
                    // the trade number, and no acknowledgment is sent first.
                    if (msg.arg1 == 1) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ msg.obj: " + msg.obj + " isShipping: " + TcnBoardIF.getInstance().isShipping());
                        if (TcnBoardIF.getInstance().isShipping() && m_iShipMsgSendCount < 60) {
                            m_iShipMsgSendCount++;
                            sendMessageDelayToHandler(false, 2000, 558, msg.arg1, msg.arg2, msg.obj);
                        } else {
                            if (m_iShipMsgSendCount > 0) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ m_iShipMsgSendCount: " + m_iShipMsgSendCount);
                                m_iShipMsgSendCount = 0;
                                sendMessageDelayToHandler(false, 2000, 558, msg.arg1, msg.arg2, msg.obj);
                                return;
                            }
                            if (Math.abs(System.currentTimeMillis() - m_lShipLastTime) < 2000) {
                                sendMessageDelayToHandler(false, 2000, 558, msg.arg1, msg.arg2, msg.obj);
                                return;
                            } else {
                                m_lShipLastTime = System.currentTimeMillis();
                            }
                            String strData = (String) msg.obj;
                            String strShipMsgFromServer = ServerController.getInstance().getShipMessage(strData);
                            String strCardTradeNo = ServerController.getInstance().getTradeNo(strShipMsgFromServer);
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ send ship strData: " + strData + " cardTradeNo: " + strCardTradeNo);
                            if (!VendServerControl.getInstance().getTradeNo().equals(strCardTradeNo) && !VendSaveControl.getInstance().isContentServerPayShipData(strCardTradeNo)) { //本地不存在这笔订单号;
                                if (strData != null && strData.contains("~")) {
                                    String[] strThmquhDataArr = strData.split("\\~");
                                    // Needs at least seven '~' fields; the slot comes only from
                                    // arg2, with no goods-code lookup.
                                    if (strThmquhDataArr.length > 6) {
                                        Coil_info thmShipInfo = null;
                                        if (msg.arg2 > 0) {
                                            thmShipInfo = VendDBControl.getInstance().getCoilInfo(msg.arg2);
                                        }
                                        String strFlag = ServerController.getInstance().getFlag(strShipMsgFromServer);
                                        // Amount, balance and card ID are read from the raw
                                        // payload and shown on the UI before the slot is checked,
                                        // so they appear even when the order is refunded.
                                        String strZxzfqqAmount = ServerController.getInstance().getZxzfqqAmount((String) msg.obj);
                                        String strZxzfqqBalance = ServerController.getInstance().getZxzfqqBalance((String) msg.obj);
                                        String strZxzfCardId = ServerController.getInstance().getZxzfqqCardId((String) msg.obj);
                                        //显示消费的订单金额
                                        TcnBoardIF.getInstance().sendMsgToUI(466, -1, -1, -1L, strZxzfqqBalance, strZxzfqqAmount, strZxzfCardId, null,
                                                null);
                                        // A valid slot ships with the amount as price and the
                                        // slot's own goods code; otherwise the card is refunded
                                        // the amount.
                                        if (thmShipInfo != null && thmShipInfo.getCoil_id() > 0) {  //货道符合要求
                                            if (TcnBoardIF.getInstance().isCannotShipNext(thmShipInfo.getCoil_id())) {
                                                sendMessageDelayToHandler(false, 2000, 558, msg.arg1, msg.arg2, msg.obj);
                                            } else {
                                                String strZfbfxWater = ServerController.getInstance().getZxzfqqWater((String) msg.obj);
                                                // Card orders always upload with pay method code
                                                // "4".
                                                String strZfbfxMethod = PayMethod.getUploadPayMethod("4");
                                                String strZfbfxGoodsCode = thmShipInfo.getGoodsCode();
                                                String strZfbfxPrice = strZxzfqqAmount;
                                                String strZfbfxShipTime = TcnServerUtility.getTime("yyyyMMddHHmmssSSS");
                                                String strZfbfxMsgOrderNumber = getMessageNoNew(); //消息的单号;
                                                String strSaveMessagePayShip = ServerController.getInstance().getSaveMessagePayShip(strCardTradeNo,
                                                        strZfbfxShipTime, strZfbfxWater, strZfbfxMethod, thmShipInfo.getCoil_id(), strZfbfxGoodsCode,
                                                        strZfbfxPrice, 0, strZfbfxMsgOrderNumber, strZxzfCardId, strShipMsgFromServer);

                                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ thmPrice："+strZfbfxPrice+" thmMethod: "+strZfbfxMethod+" shipResult: 0 goodsCode: "+strZfbfxGoodsCode+" coil_id: "+thmShipInfo.getCoil_id());
                                                VendSaveControl.getInstance().saveLocalPayShipData(TcnShareUseData.getInstance().getMachineID(), strCardTradeNo, strZfbfxShipTime,
                                                        thmShipInfo.getCoil_id(), strZfbfxPrice, 0, strZfbfxMethod, thmShipInfo.getGoodsCode(),
                                                        thmShipInfo.getPar_name(), thmShipInfo.getType(), strZxzfCardId);

                                                VendServerControl.getInstance().saveServerPayShipUploadData(strSaveMessagePayShip);

                                                JsonObject objZxzfqqResult = new JsonObject();
                                                objZxzfqqResult.addProperty("slotNo", thmShipInfo.getCoil_id());
                                                objZxzfqqResult.addProperty("tradeOrderNumber", strCardTradeNo);
                                                objZxzfqqResult.addProperty("time", strZfbfxShipTime);
                                                objZxzfqqResult.addProperty("water", strZfbfxWater);
                                                objZxzfqqResult.addProperty("payMedthod", strZfbfxMethod);
                                                objZxzfqqResult.addProperty("goodsCode", strZfbfxGoodsCode);
                                                objZxzfqqResult.addProperty("price", strZfbfxPrice);
                                                objZxzfqqResult.addProperty("flag", strFlag);
                                                objZxzfqqResult.addProperty("shipResult", 0);
                                                objZxzfqqResult.addProperty("serverMessage", strShipMsgFromServer);
                                                objZxzfqqResult.addProperty("msgOrderNumber", strZfbfxMsgOrderNumber);
                                                objZxzfqqResult.addProperty("cardId", strZxzfCardId);

                                                ServerShipInfo thmShipInfoRemove = getAndRemoveShipInfo(thmShipInfo.getCoil_id());
                                                if (thmShipInfoRemove != null) {
                                                    int iShipRemainCount = getShipListSize();
                                                    objZxzfqqResult.addProperty("shipIndex", thmShipInfoRemove.getIndex());
                                                    objZxzfqqResult.addProperty("remainCount", iShipRemainCount);
                                                } else {
                                                    objZxzfqqResult.addProperty("shipIndex", -1);
                                                    objZxzfqqResult.addProperty("remainCount", -1);
                                                }

                                                PayControl.getInstance().receiveData(558, thmShipInfo.getCoil_id(), -1, objZxzfqqResult.toString());

                                                TcnShareUseData.getInstance().setRebootCountDisconnectServer(-1);
                                            }
                                        } else {  //货道不符合要求，扣款的要退款;
                                            ServerController.getInstance().sendMessageCardRefund(strCardTradeNo, msg.arg2, strZxzfqqAmount, strZxzfCardId); //退款;
                                            TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ thmShipInfo null arg2: " + msg.arg2);
                                        }
                                    }
                                }
                            } else {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "SERVER_ZXZFQQ repetitive msg cardTradeNo: " + strCardTradeNo);
                            }
                        }
                    } else if (msg.arg1 == 2) {
                    } else if (msg.arg1 == 3) {
                        String strZxzfqqQueryBalance = ServerController.getInstance().getZxzfqqBalance((String) msg.obj);
                        //显示卡余额
                        TcnBoardIF.getInstance().sendMsgToUI(463, -1, -1, -1L, strZxzfqqQueryBalance, null, null, null,
                                null);
                    } else if (msg.arg1 == 4) {
                        //退款成功提示
                        TcnBoardIF.getInstance().reqTextSpeak(m_context.getString(R.string.board_notify_card_refund_success));
                        TcnBoardIF.getInstance().sendMsgToUI(465, -1, -1, -1L, m_context.getString(R.string.board_notify_card_refund_success), null, null, null,
                                null);
                    } else if (msg.arg1 == 5) {
                        if (msg.arg2 == 1) {  //卡无效
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, "无效卡", null, null, null,
                                    null);
                        } else if (msg.arg2 == 2) { //卡在机器上无权限消费
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, "卡在机器上无权限消费", null, null, null,
                                    null);
                        } else if (msg.arg2 == 3) { //卡内余额不足
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, m_context.getString(R.string.board_card_little_money), null, null, null,
                                    null);
                        } else if (msg.arg2 == 6) { //不能识别的命令
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, "不能识别的命令", null, null, null,
                                    null);
                        } else if (msg.arg2 == 7) { //每日限额
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, m_context.getString(R.string.board_card_limit_money_day), null, null, null,
                                    null);
                        } else if (msg.arg2 == 8) { //次数限制
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, m_context.getString(R.string.board_card_count_limit), null, null, null,
                                    null);
                        } else {  //其他故障
                            TcnBoardIF.getInstance().sendMsgToUI(464, -1, -1, -1L, m_context.getString(R.string.board_card_fault) + msg.arg2, null, null, null,
                                    null);
                        }
                    } else if (msg.arg1 == 6) {
                        TcnBoardIF.getInstance().sendMsgToUI(462, -1, -1, -1L, m_context.getString(R.string.board_card_has_req_consum), null, null, null,
                                null);
                    } else if (msg.arg1 == 7) {
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, "机器不在线，消费失败，请稍候再试！", null, null, null,
                                null);
                    }
                    break;
                // Permission poll started by initialize or setMachineInfo. It repeats every 5
                // seconds, and each new post replaces the pending one.
                case 660: //权限检查
                    if (TcnBoardIF.getInstance().isHasPermission()) {
                        if (setMachineInfo()) {
                            initSocket();
                        }
                    } else {
                        sendMessageDelayToHandler(true, 5 * 1000, 660, -1, -1, null);
                    }
                    break;
                // Forwards server code 590 to the UI as message 710 with no data.
                case 590:
                    TcnBoardIF.getInstance().sendMsgToUI(710, -1, -1, -1L, null, null, null, null,
                            null);
                    break;
                // Installs silently only when the server's version name is newer than the running
                // one.
                case 591: //版本更新
                    if (TcnUtility.isServerVersionNewer(TcnBoardIF.getInstance().getVersionName(), TcnBoardIF.getInstance().getNewVerionName())) {
                        TcnBoardIF.getInstance().downLoadAndInstallAppSlient();
                    }
                    break;
                case 592:
                    TcnBoardIF.getInstance().rebootDevice();
                    break;
                case 593: //上传日志
                    TcnBoardIF.getInstance().sendMsgToUI(950, -1, -1, -1L, (String) msg.obj, null, null, null,
                            null);
                    TcnBoardIF.getInstance().uploadLogger((String) msg.obj);
                    break;
                // arg1 is the slot. With arg2 1 the heat time is parsed from obj, which throws if
                // obj is not numeric; any other arg2 sets it to 0.
                case 594: //货道加热时间
                    if (1 == msg.arg2) {
                        TcnBoardIF.getInstance().reqUpdateSlotNoHeatTimeFromServer(msg.arg1, Integer.parseInt((String) msg.obj));
                    } else {
                        TcnBoardIF.getInstance().reqUpdateSlotNoHeatTimeFromServer(msg.arg1, 0);
                    }
                    break;
                // 570 and 571 each delete stored upload records with the order number in obj,
                // passing their own code to choose the record kind.
                case 570:
                    VendServerControl.getInstance().deleteServerUploadDataWithOrderNo(570, (String) msg.obj);
                    break;
                case 571:
                    VendServerControl.getInstance().deleteServerUploadDataWithOrderNo(571, (String) msg.obj);
                    break;
                // Server request for a full slot report, sent without the machine-ID wait of case
                // 511.
                case 552:
                    sendMessagePlsbhdxxAll();
                    break;
                // Connect succeeded: resets the fail counter and stamps both connect times, which
                // enables immediate card payments for the next 3 seconds.
                case 572: //与服务器连接成功
                    m_lCurrentTimeXT = System.currentTimeMillis();
                    m_lLastTimeConnect = System.currentTimeMillis();
                    m_iConnectFailCount = 0;
                    // A machine ID from the server is adopted only when none is stored; an
                    // existing ID is never overwritten here.
                    if (TextUtils.isEmpty(TcnShareUseData.getInstance().getMachineID())) {
                        TcnShareUseData.getInstance().setMachineID((String) msg.obj);
                    }
                    PayControl.getInstance().OnServerQRCodeInOneGenerate();

                    // Resends the current slot-report entry when its acknowledgment is overdue,
                    // for example after a drop in mid-queue.
                    if (TcnServerUtility.getSubDataTimeValue(m_strTimeLastPlsbhdxx) > TIME_OUT_VALUE_FOR_PLSBHDXX) {
                        sendMessagePlsbhdxx();
                    }
                    PayControl.getInstance().receiveData(572, msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                // Slot-report acknowledgment: stamps the time, then either restarts from the head
                // (reset flag) or drops the acknowledged entry and sends the next.
                case 573: //货道信息上报应答
                    m_strTimeLastPlsbhdxx = TcnServerUtility.getTime("yyyyMMddHHmmssSSS");
                    if (m_bResetSendPlsbhdxx) {
                        m_bResetSendPlsbhdxx = false;
                        sendMessagePlsbhdxx();
                    } else {
                        removeAndSendMessagePlsbhdxx();
                        int iRemainPlsbhdxxSize = 0;
                        if (m_sendHdxxMsgList != null) {
                            iRemainPlsbhdxxSize = m_sendHdxxMsgList.size();

                        }
                    }
                    break;
                // Acknowledgment of the key-map message; it stops the 575 resend loop.
                case 574:
                    m_bSBAndySended = true;
                    break;
                // Resends the key-map message every 6 seconds until case 574 sets the flag; each
                // post replaces the pending one.
                case 575: //SBANDY未应答时重发
                    if (!m_bSBAndySended) {
                        ServerController.getInstance().sendMessageToServer((String) msg.obj);
                        sendMessageDelayToHandler(true, 6 * 1000, 575, -1, -1, (String) msg.obj);
                    }
                    break;
                // Runs only while no ICCID of at least 20 characters is known. The modem is read
                // on a separate thread because the read can block, and the result is written
                // straight to m_ICCID.
                case 588: //读取ICCID
                    if (TextUtils.isEmpty(m_ICCID) || m_ICCID.length() < 20) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // One board type reads only its second USB modem port; other
                                // boards try ports 0, 1 and 2 in order until one returns a value.
                                if (TcnUtility.isAndroidBoardQiay3288()) {
                                    m_ICCID = getICCIDByATCmd("/dev/ttyUSB1");
                                } else {
                                    m_ICCID = getICCIDByATCmd("/dev/ttyUSB0");
                                    if (TextUtils.isEmpty(m_ICCID)) {
                                        m_ICCID = getICCIDByATCmd("/dev/ttyUSB1");
                                    }
                                    if (TextUtils.isEmpty(m_ICCID)) {
                                        m_ICCID = getICCIDByATCmd("/dev/ttyUSB2");
                                    }
                                }
                            }
                        }).start();
                    }
                    break;
                // Game start: acknowledges the ship message, records slot, amount, pay method and
                // trade number in a PayBean for the board, then tells the UI (135) with the same
                // values.
                case 655: //COMMAND_GAME_START
                    String strDataFromServer = (String) msg.obj;
                    String strGameShipMessageFromServer = ServerController.getInstance().getShipMessage(strDataFromServer);
                    sendFeedBackToServerACK(strGameShipMessageFromServer);
                    String strGameTradeNo = ServerController.getInstance().getTradeNo(strGameShipMessageFromServer);
                    String strGamePayMethod = ServerController.getInstance().getPayMethod(strDataFromServer);
                    String strGameAmount = ServerController.getInstance().getAmount(strDataFromServer);
                    PayBean tmpGame = new PayBean();
                    tmpGame.setSlot(msg.arg1);
                    tmpGame.setPrice(strGameAmount);
                    tmpGame.setPayType(strGamePayMethod);
                    tmpGame.setOrderNo(strGameTradeNo);
                    TcnBoardIF.getInstance().setGameKouhong(tmpGame);
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "COMMAND_GAME_START msg.arg1: " + msg.arg1 +
                            " AmountGame: " + strGameAmount + " PayMethodGame: " + strGamePayMethod +
                            " thmTradeNoGame: " + strGameTradeNo);

                    TcnBoardIF.getInstance().sendMsgToUI(135, msg.arg1, msg.arg2, -1L, strGamePayMethod, strGameAmount,
                            strGameTradeNo, null, null);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts at once. With bIsRemove, pending messages of the same code are dropped first, so only
     * the newest request of that kind stays queued. A null handler after teardown drops the
     * message silently.
     */
    private void sendMessageToHandler(boolean bIsRemove, int what, int arg1, int arg2, Object obj) {
        Log.d(TAG, "sendMessageTHMQH,removeOld = " + bIsRemove);
        if (m_serverHandler == null) {
            Log.d(TAG, "sendMessageTHMQH,m_serverHandler = null");
            return;
        }
        if (bIsRemove) {
            m_serverHandler.removeMessages(what);
        }
        Message msg = m_serverHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        m_serverHandler.sendMessage(msg);
    }

    /**
     * Delayed counterpart of sendMessageToHandler. With bIsRemove it replaces any pending message
     * of the same code; this is how the retry loops avoid piling up copies.
     */
    private void sendMessageDelayToHandler(boolean bIsRemove, long uDelayTime, int what, int arg1, int arg2, Object obj) {
        if (m_serverHandler == null) {
            return;
        }
        if (bIsRemove) {
            m_serverHandler.removeMessages(what);
        }
        Message msg = m_serverHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        m_serverHandler.sendMessageDelayed(msg, uDelayTime);
    }


    private void removeHandlerMessage(int what) {
        if (m_serverHandler == null) {
            return;
        }
        m_serverHandler.removeMessages(what);
    }

    /**
     * Builds one report line per slot; any slot whose work status or slot status is 255 is left
     * out. An empty or null list gives an empty list.
     */
    private CopyOnWriteArrayList<String> getMessagePlsbhdxx(int maxSlotNo, List<Coil_info> listCoilInfo) {
        CopyOnWriteArrayList<String> sendMsgList = new CopyOnWriteArrayList<String>();
        if (listCoilInfo != null) {
            for (int i = 0; i < listCoilInfo.size(); i++) {
                Coil_info coilInfo = listCoilInfo.get(i);
                // Status 255 slots are skipped entirely rather than reported as off.
                if (coilInfo.getWork_status() == 255 || coilInfo.getSlotStatus() == 255) { //状态为255的货道不上报
                } else {
                    String strCoilPic = VendServerControl.getInstance().getGoodsImageServerFileName(coilInfo.getImg_url());
                    int iDropSensor = TcnBoardIF.getInstance().getServerDropSensor();

                    // Slots with slt_hvgs equal to 1 report a stock of 0; all others report their
                    // current quantity.
                    if (coilInfo.getSlt_hvgs() == 1) {
                        String strMsgSingle = getMessagePlsbhdxxSingle(maxSlotNo, coilInfo.getCoil_id(), coilInfo.getPar_price(), coilInfo.getCapacity(), 0, coilInfo.getWork_status(),
                                iDropSensor, strCoilPic, coilInfo.getPar_name(), coilInfo.getContent(), coilInfo.getGoodsSpec(), coilInfo.getGoodsCode());
                        sendMsgList.add(strMsgSingle);
                    } else {
                        String strMsgSingle = getMessagePlsbhdxxSingle(maxSlotNo, coilInfo.getCoil_id(), coilInfo.getPar_price(), coilInfo.getCapacity(), coilInfo.getExtant_quantity(),
                                coilInfo.getWork_status(), iDropSensor, strCoilPic, coilInfo.getPar_name(), coilInfo.getContent(), coilInfo.getGoodsSpec(), coilInfo.getGoodsCode());
                        sendMsgList.add(strMsgSingle);
                    }
                }
            }
        }
        return sendMsgList;
    }

    /**
     * Sends the key-to-slot map only when a key map exists and there is at least one key, then
     * schedules its 6-second resend until acknowledged.
     */
    private void sendMessageSbandy() {
        boolean bIsHaveSnakeKeyMap = TcnBoardIF.getInstance().isHaveSnakeKeyMap();
        if (!bIsHaveSnakeKeyMap) {
            return;
        }
        List<Key_info> listAllKeys = TcnBoardIF.getInstance().getAliveKey();
        if (listAllKeys == null || listAllKeys.size() < 1) {
            return;
        }

        //格式: 按键|货道|货道~按键|货道
        StringBuffer mBf = new StringBuffer();
        // Builds "key|slot|slot~key|slot". For example, key 1 with slots 10 and 11 and key 2 with
        // none: "1|10|11|" trimmed to "1|10|11~", then "2|" trimmed to "2~", and the final trim
        // gives "1|10|11~2".
        int iCurrentKeysCount = 0;
        for (Key_info tmpKey : listAllKeys) {
            iCurrentKeysCount = tmpKey.getKeyNum();
            List<Coil_info> listCoil_info = TcnBoardIF.getInstance().queryCoilListFromKey(iCurrentKeysCount);
            mBf.append(iCurrentKeysCount);
            mBf.append("|");
            if (listCoil_info != null && listCoil_info.size() > 0) {
                for (Coil_info coilInfo : listCoil_info) {
                    mBf.append(coilInfo.getCoil_id());
                    mBf.append("|");
                }
            }
            // Drops the trailing '|' of each key, which is always present because the key number
            // is followed by '|'.
            mBf.delete(mBf.length() - 1, mBf.length());
            mBf.append("~");
        }

        // Drops the last '~'; the list is known to be non-empty here.
        mBf.delete(mBf.length() - 1, mBf.length());
        String strSerMsg = ServerController.getInstance().getMessageSbandy(mBf.toString());
        TcnBoardIF.getInstance().LoggerDebug(TAG, "sendMessageSbandy mBf: " + mBf + " strSerMsg: " + strSerMsg);

        ServerController.getInstance().sendMessageToServer(strSerMsg);

        // The resend replaces any pending 575, so it carries the newest map.
        sendMessageDelayToHandler(true, 6 * 1000, 575, -1, -1, strSerMsg);
    }

    private String getSaveMessagePayShip(String tradeOrderNumber, String time, String water, String payMedthod, int slotNo, String
            goodsCode, String price, int shipResult, String souceTradeId, String cardId, String newMessage) {
        return ServerController.getInstance().getSaveMessagePayShip(tradeOrderNumber, time, water, payMedthod, slotNo, goodsCode,
                price, shipResult, souceTradeId, cardId, newMessage);
    }

    /*
       生成单个货道（商品）信息的上报消息
     */
    private String getMessagePlsbhdxxSingle(int machine_column, int coil_id, String par_price, int simulationMaxNum, int par_num, int openOrClose, int openOrClose_sig, String par_ssid, String par_name,
                                            String content, String goodsSpec, String goodsCode) {
        // Forwards all fields unchanged. openOrClose receives the slot's work status and
        // openOrClose_sig the drop sensor value, as passed by the list builder above.
        return ServerController.getInstance().getMessagePlsbhdxxSingle(machine_column, coil_id, par_price, simulationMaxNum, par_num, openOrClose, openOrClose_sig, par_ssid, par_name,
                content, goodsSpec, goodsCode);
    }

    /*
       生成所有商品信息的上报消息
    */
    private List<String> getMessagePlsbhdxx(CopyOnWriteArrayList<String> sendMsgList) {

        // Groups single-slot lines into the messages that the report queue sends one at a time.
        return ServerController.getInstance().getMessagePlsbhdxx(sendMsgList);
    }

    /**
     * Sends the head of the queue without removing it; removal happens only when case 573
     * acknowledges it.
     */
    private void sendMessagePlsbhdxx() {
        if (m_sendHdxxMsgList == null) {
            return;
        }
        if (m_sendHdxxMsgList.size() > 0) {
            m_strsendHdxxMsg = m_sendHdxxMsgList.get(0);
            ServerController.getInstance().sendMessageToServer(m_strsendHdxxMsg);
        }
    }

    /**
     * Handles an acknowledgment. If the entry sent last is still queued it is removed. If the
     * queue was replaced meanwhile, the reset flag makes the next acknowledgment restart from the
     * head. The new head is sent either way.
     */
    private void removeAndSendMessagePlsbhdxx() {
        if (m_sendHdxxMsgList == null) {
            return;
        }
        if (m_sendHdxxMsgList.size() < 1) {
            return;
        }
        if (m_sendHdxxMsgList.contains(m_strsendHdxxMsg)) {
            m_sendHdxxMsgList.remove(m_strsendHdxxMsg);
        } else {
            m_bResetSendPlsbhdxx = true;
        }
        sendMessagePlsbhdxx();
    }

    /**
     * Rebuilds the whole queue from alive slots and sends its head. The reset flag means the first
     * acknowledgment resends the head before draining begins. It also reopens the key-map
     * handshake by clearing its flag and pending resend.
     */
    private void sendMessagePlsbhdxxAll() {
        int iMaxSlotNo = VendDBControl.getInstance().getMaxSlotNo();
        List<Coil_info> listCoilInfo = VendDBControl.getInstance().getAliveCoil();
        CopyOnWriteArrayList<String> sendMsgList = getMessagePlsbhdxx(iMaxSlotNo, listCoilInfo);
        m_sendHdxxMsgList = ServerController.getInstance().getMessagePlsbhdxx(sendMsgList);
        if (m_sendHdxxMsgList.size() > 0) {
            m_strsendHdxxMsg = m_sendHdxxMsgList.get(0);
            m_bResetSendPlsbhdxx = true;
            m_bSBAndySended = false;
            // Any queued key-map resend is cancelled; the flag cleared above marks the map as
            // unacknowledged again.
            removeHandlerMessage(575);
            ServerController.getInstance().sendMessageToServer(m_strsendHdxxMsg);
        }
    }

    /**
     * Each call replaces pending 515 messages, including a delayed cancel from
     * sendMessageTHMQHCancelDelay.
     */
    public void sendMessageTHMQH(String obj) {
        sendMessageToHandler(true, 515, 0, -1, obj);
    }

    /**
     * Queues the arg1 2 path of case 515 after the delay, replacing any pending 515.
     */
    public void sendMessageTHMQHCancelDelay(long uDelayTime, String payContent) {
        sendMessageDelayToHandler(true, uDelayTime, 515, 2, -1, payContent);
    }

    /**
     * Packs price and card ID as "price|cardId" for case 516 and replaces any pending request.
     */
    public void sendMessageCardConsum(int slotNo, String price, String cardId) {
        sendMessageToHandler(true, 516, slotNo, -1, price + "|" + cardId);
    }

    /**
     * Sent directly from the calling thread, not through the handler, with the next message
     * number.
     */
    public void sendMessageQueryCardBalance(String cardId) {
        ServerController.getInstance().sendMessageQueryCardBalance(getAndAddMessageNoWater(), cardId);
    }

    public void sendMessageCardRefund(String tradeId, int slotNo, String price, String cardId) {
        ServerController.getInstance().sendMessageCardRefund(tradeId, slotNo, price, cardId);
    }

    /**
     * 延迟上报MDB支付系统信息
     *
     * @param delayMillis 延迟时间
     */

    public void sendMessageZfxtxxMdb(long delayMillis) {
        // Replaces any pending report, so repeated calls push the report back.
        sendMessageDelayToHandler(true, delayMillis, 505, -1, -1, null);
    }

    /**
     * 发送纸钞收款数据
     */

    public void sendMessageReceivePaper(int value1, String value2) {
        // Posted without replacing, so every cash event is queued; value1 and value2 are handed to
        // the receive-paper message as is.
        sendMessageToHandler(false, 506, value1, -1, value2);
    }

    /**
     * 发送硬币收款数据
     */
    public void sendMessageReceiveCoin(int value1, String value2) {
        sendMessageToHandler(false, 507, value1, -1, value2);
    }

    /**
     * 发送故障信息
     */
    public void sendMessageGzxx(int msgType, int msgStatus) {
        // Queued without replacing, so every fault is reported and saved for re-upload.
        sendMessageToHandler(false, 510, msgType, msgStatus, null);
    }

    /**
     * 发送纸钞找零信息
     */
    public void sendMessageChangePaper(int slotNo, String payMethod, String orderNo, String value) {
        // The three strings travel as one array, in the order case 508 expects: pay method, order
        // number, value.
        sendMessageToHandler(false, 508, slotNo, -1, new String[]{payMethod, orderNo, value});
    }

    /**
     * 发送硬币找零信息
     */
    public void sendMessageChangeCoin(int slotNo, String payMethod, String orderNo, String value) {
        sendMessageToHandler(false, 509, slotNo, -1, new String[]{payMethod, orderNo, value});
    }

    /**
     * 发送设备故障信息
     *
     * @param faultsCode  故障代表码
     * @param faultsDesc  故障描述
     */
    public void sendMessageFaults(int value1, int value2, String faultsCode, String faultsDesc) {

        // Code and description go into a JSON object because a Message holds only one obj; case
        // 513 reads them back by these keys.
        JsonObject object = new JsonObject();
        object.addProperty("Code", faultsCode);
        object.addProperty("Desc", faultsDesc);
        sendMessageToHandler(false, 513, value1, value2, object);
    }


    /**
     * Code 501 has no case in ServerHandler, so this message falls to the default branch.
     */
    public void sendMessageXhqdServer(String serMsg) {
        sendMessageToHandler(false, 501, -1, -1, serMsg);
    }

    /**
     * The heartbeat is built on the calling thread and sent raw by case 502.
     */
    public void sendMessageTempServer(String strTemp1, String strTemp2) {
        String strSerMsg = ServerController.getInstance().getMessageHeartbeat(strTemp1, strTemp2);
        sendMessageToHandler(false, 502, -1, -1, strSerMsg);
    }

    /**
     * Both branches post code 503 and differ only in the Boolean obj.
     */
    public void sendMessageHjmServer(boolean isOpen) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "sendMessageHjmServer isOpen：" + isOpen);
        if (isOpen) {
            sendMessageToHandler(false, 503, -1, -1, true);
        } else {
            sendMessageToHandler(false, 503, -1, -1, false);
        }
    }

    /**
     * Queued without replacing, so each change list reaches case 504.
     */
    public void sendMessagePlsbhdxxModify(List<Coil_info> listCoilInfo) {
        sendMessageToHandler(false, 504, -1, -1, listCoilInfo);
    }

    /**
     * With a report already pending, any change triggers a full rebuild instead. Otherwise only
     * the changed slots are reported; an empty change list sends nothing.
     */
    private void sendPlsbhdxxModify(List<Coil_info> listCoilInfo) {
        if (m_sendHdxxMsgList != null && m_sendHdxxMsgList.size() > 0) {
            sendMessagePlsbhdxxAll();
        } else {
            if (listCoilInfo == null || listCoilInfo.size() < 1) {
                return;
            }
            int iMaxSlotNo = VendDBControl.getInstance().getMaxSlotNo();
            CopyOnWriteArrayList<String> sendMsgList = getMessagePlsbhdxx(iMaxSlotNo, listCoilInfo);
            m_sendHdxxMsgList = ServerController.getInstance().getMessagePlsbhdxx(sendMsgList);
            if (m_sendHdxxMsgList.size() > 0) {
                m_strsendHdxxMsg = m_sendHdxxMsgList.get(0);
                ServerController.getInstance().sendMessageToServer(m_strsendHdxxMsg);
            }
        }
    }

    public String getMultQRcodeInOne(int slotNo, String amount) {

        int iMultQRcodeWater = TcnShareUseData.getInstance().getMultQRcodeWater();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getMultQRcodeInOne slotNoorKey：" + slotNo + " water: " + iMultQRcodeWater);
        // The check is '> 65535', so the counter reaches 65536 before it wraps to 0.
        if (iMultQRcodeWater > 65535) {
            iMultQRcodeWater = 0;
        } else {
            iMultQRcodeWater++;
        }
        TcnShareUseData.getInstance().setMultQRcodeWater(iMultQRcodeWater);

        String strHtmlUrl = "https://";
        String strIPAddress = TcnShareUseData.getInstance().getIPAddress();
        String strMultQRcodeQRUrl = null;
        if (strIPAddress.contains("1.vendcloud.example") || strIPAddress.contains("2.vendcloud.example") || strIPAddress.contains("3.vendcloud.example") ||
                strIPAddress.contains("4.vendcloud.example") || strIPAddress.contains("tst.vendcloud.example")) {
            strHtmlUrl = "https://";
            strIPAddress = "www.vendcloud.example";
            strMultQRcodeQRUrl = ServerController.getInstance().getQRUrl(strHtmlUrl, strIPAddress);
            return ServerController.getInstance().getMultQRcodeInOne(slotNo, amount, iMultQRcodeWater, strMultQRcodeQRUrl);
        } else {
            if (TcnBoardIF.getInstance().isTcnServerAddress()) {
                strMultQRcodeQRUrl = ServerController.getInstance().getQRUrl(strHtmlUrl, strIPAddress);
                return ServerController.getInstance().getMultQRcodeInOne(slotNo, amount, iMultQRcodeWater, strMultQRcodeQRUrl);
            } else {

            }
        }

        // Reached only for addresses that are neither a cloud host nor a board-vendor server.
        String strQRShow = TcnShareUseData.getInstance().getQrCodeShowType();
        if (TcnConstant.QRCODE_SHOW_TYPE[6].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[7].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[12].equals(strQRShow)
                || TcnConstant.QRCODE_SHOW_TYPE[16].equals(strQRShow)) {
            strHtmlUrl = "https://";
        } else {
            strHtmlUrl = "HTTP://";
        }
        return ServerController.getInstance().getMultQRcodeInOne(slotNo, amount, iMultQRcodeWater, ServerController.getInstance().getQRUrl(strHtmlUrl, strIPAddress));
    }

    /**
     * Multi-item variant. It clears and refills m_ServerShipInfoList so remote ship orders can
     * report position and remaining count, and it returns null for an empty list. URL choice
     * matches the single-item version.
     */
    public String getMultQRcodeInOne(List<Coil_info> listCoilInfo) {
        if (listCoilInfo == null || listCoilInfo.size() < 1) {
            return null;
        }
        if (m_ServerShipInfoList == null) {
            m_ServerShipInfoList = new CopyOnWriteArrayList<ServerShipInfo>();
        }
        m_ServerShipInfoList.clear();

        int iMultQRcodeWater = TcnShareUseData.getInstance().getMultQRcodeWater();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getMultQRcodeInOne  water: " + iMultQRcodeWater);
        if (iMultQRcodeWater > 65535) {
            iMultQRcodeWater = 0;
        } else {
            iMultQRcodeWater++;
        }
        TcnShareUseData.getInstance().setMultQRcodeWater(iMultQRcodeWater);

        String strHtmlUrl = "https://";
        String strIPAddress = TcnShareUseData.getInstance().getIPAddress();
        String strMultQRcodeQRUrl = null;

        // Slots chosen more than once merge into one SlotInfo with a count. For example, coils 5,
        // 5, 7 give SlotInfo(5, count 2) and SlotInfo(7, count 1), while the ship list holds
        // (5,1), (5,2) and (7,3).
        List<SlotInfo> listSlotInfo = new ArrayList<SlotInfo>();
        int i = 0;
        for (Coil_info coilInfo : listCoilInfo) {
            setAndAddSlotInfo(coilInfo, listSlotInfo, TcnShareUseData.getInstance().isDiscount());
            i = i + 1;
            // The ship entry is added even for a coil that setAndAddSlotInfo skipped for having an
            // ID below 1.
            ServerShipInfo ServerShipInfoNew = new ServerShipInfo(coilInfo.getCoil_id(), i, System.currentTimeMillis());
            m_ServerShipInfoList.add(ServerShipInfoNew);
        }


        if (strIPAddress.contains("1.vendcloud.example") || strIPAddress.contains("2.vendcloud.example") || strIPAddress.contains("3.vendcloud.example") ||
                strIPAddress.contains("4.vendcloud.example") || strIPAddress.contains("tst.vendcloud.example")) {
            strHtmlUrl = "https://";
            strIPAddress = "www.vendcloud.example";

            strMultQRcodeQRUrl = ServerController.getInstance().getQRUrl(strHtmlUrl, strIPAddress);
            return ServerController.getInstance().getMultQRcodeInOne(listSlotInfo, iMultQRcodeWater, strMultQRcodeQRUrl);
        } else {
            if (TcnBoardIF.getInstance().isTcnServerAddress()) {
                strMultQRcodeQRUrl = ServerController.getInstance().getQRUrl(strHtmlUrl, strIPAddress);
                return ServerController.getInstance().getMultQRcodeInOne(listSlotInfo, iMultQRcodeWater, strMultQRcodeQRUrl);
            } else {

            }
        }

        String strQRShow = TcnShareUseData.getInstance().getQrCodeShowType();
        if (TcnConstant.QRCODE_SHOW_TYPE[6].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[7].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[12].equals(strQRShow)
                || TcnConstant.QRCODE_SHOW_TYPE[16].equals(strQRShow)) {
            strHtmlUrl = "https://";
        } else {
            strHtmlUrl = "HTTP://";
        }
        return ServerController.getInstance().getMultQRcodeInOne(listSlotInfo, iMultQRcodeWater, ServerController.getInstance().getQRUrl(strHtmlUrl, strIPAddress));
    }

    /**
     * Same flow as the single-item builder but with the L-variant URL, for the game order path.
     */
    public String getMultQRcodeInOneGameKouhong(int slotNo, String amount) {
        int iMultQRcodeWater = TcnShareUseData.getInstance().getMultQRcodeWater();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getMultQRcodeInOneGameKouhong  water: " + iMultQRcodeWater);
        if (iMultQRcodeWater > 65535) {
            iMultQRcodeWater = 0;
        } else {
            iMultQRcodeWater++;
        }
        TcnShareUseData.getInstance().setMultQRcodeWater(iMultQRcodeWater);

        String strHtmlUrl = "https://";
        String strIPAddress = TcnShareUseData.getInstance().getIPAddress();
        String strMultQRcodeQRUrl = null;
        if (strIPAddress.contains("1.vendcloud.example") || strIPAddress.contains("2.vendcloud.example") || strIPAddress.contains("3.vendcloud.example") ||
                strIPAddress.contains("4.vendcloud.example") || strIPAddress.contains("tst.vendcloud.example")) {
            strHtmlUrl = "https://";
            strIPAddress = "www.vendcloud.example";
            strMultQRcodeQRUrl = ServerController.getInstance().getQRUrlL(strHtmlUrl, strIPAddress);
            return ServerController.getInstance().getMultQRcodeInOne(slotNo, amount, iMultQRcodeWater, strMultQRcodeQRUrl);
        } else {
            if (TcnBoardIF.getInstance().isTcnServerAddress()) {
                strMultQRcodeQRUrl = ServerController.getInstance().getQRUrlL(strHtmlUrl, strIPAddress);
                return ServerController.getInstance().getMultQRcodeInOne(slotNo, amount, iMultQRcodeWater, strMultQRcodeQRUrl);
            } else {

            }
        }

        String strQRShow = TcnShareUseData.getInstance().getQrCodeShowType();
        if (TcnConstant.QRCODE_SHOW_TYPE[6].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[7].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[12].equals(strQRShow)
                || TcnConstant.QRCODE_SHOW_TYPE[16].equals(strQRShow)) {
            strHtmlUrl = "https://";
        } else {
            strHtmlUrl = "HTTP://";
        }
        return ServerController.getInstance().getMultQRcodeInOne(slotNo, amount, iMultQRcodeWater, ServerController.getInstance().getQRUrlL(strHtmlUrl, strIPAddress));
    }

    /**
     * Same flow as the multi-item builder, but it uses the G-variant URL; it also resets
     * m_ServerShipInfoList.
     */
    public String getMultQRcodeInOneG(List<Coil_info> listCoilInfo) {
        if (listCoilInfo == null || listCoilInfo.size() < 1) {
            return null;
        }

        if (m_ServerShipInfoList == null) {
            m_ServerShipInfoList = new CopyOnWriteArrayList<ServerShipInfo>();
        }
        m_ServerShipInfoList.clear();

        int iMultQRcodeWater = TcnShareUseData.getInstance().getMultQRcodeWater();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getMultQRcodeInOneG 23  water: " + iMultQRcodeWater);
        if (iMultQRcodeWater > 65535) {
            iMultQRcodeWater = 0;
        } else {
            iMultQRcodeWater++;
        }
        TcnShareUseData.getInstance().setMultQRcodeWater(iMultQRcodeWater);

        String strHtmlUrl = "https://";
        String strIPAddress = TcnShareUseData.getInstance().getIPAddress();
        String strMultQRcodeQRUrl = null;

        List<SlotInfo> listSlotInfo = new ArrayList<SlotInfo>();
        int i = 0;
        Log.d(TAG, "getMultQRcodeInOneG: " + listCoilInfo.size());
        for (Coil_info coilInfo : listCoilInfo) {
            setAndAddSlotInfo(coilInfo, listSlotInfo, TcnShareUseData.getInstance().isDiscount());
            i = i + 1;
            ServerShipInfo ServerShipInfoNew = new ServerShipInfo(coilInfo.getCoil_id(), i, System.currentTimeMillis());
            m_ServerShipInfoList.add(ServerShipInfoNew);
        }


        if (strIPAddress.contains("1.vendcloud.example") || strIPAddress.contains("2.vendcloud.example") || strIPAddress.contains("3.vendcloud.example") ||
                strIPAddress.contains("4.vendcloud.example") || strIPAddress.contains("tst.vendcloud.example")) {
            strHtmlUrl = "https://";
            strIPAddress = "www.vendcloud.example";

            strMultQRcodeQRUrl = ServerController.getInstance().getQRUrlG(strHtmlUrl, strIPAddress);
            return ServerController.getInstance().getMultQRcodeInOne(listSlotInfo, iMultQRcodeWater, strMultQRcodeQRUrl);
        } else {
            if (TcnBoardIF.getInstance().isTcnServerAddress()) {
                strMultQRcodeQRUrl = ServerController.getInstance().getQRUrlG(strHtmlUrl, strIPAddress);
                return ServerController.getInstance().getMultQRcodeInOne(listSlotInfo, iMultQRcodeWater, strMultQRcodeQRUrl);
            } else {

            }
        }

        String strQRShow = TcnShareUseData.getInstance().getQrCodeShowType();
        if (TcnConstant.QRCODE_SHOW_TYPE[6].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[7].equals(strQRShow) || TcnConstant.QRCODE_SHOW_TYPE[12].equals(strQRShow)
                || TcnConstant.QRCODE_SHOW_TYPE[16].equals(strQRShow)) {
            strHtmlUrl = "https://";
        } else {
            strHtmlUrl = "HTTP://";
        }
        return ServerController.getInstance().getMultQRcodeInOne(listSlotInfo, iMultQRcodeWater, ServerController.getInstance().getQRUrlG(strHtmlUrl, strIPAddress));
    }


    /**
     * Adds a coil to the order list or raises the count of its existing entry. The price comes
     * from the sale price when discount is on, else the list price, and is fixed by the first
     * occurrence.
     */
    private void setAndAddSlotInfo(Coil_info coilInfo, List<SlotInfo> listSlotInfo, boolean bIsDiscount) {
        if (coilInfo == null || coilInfo.getCoil_id() < 1) {
            return;
        }
        // A new list made here is local to the call and never reaches the caller, so a null
        // argument means nothing is recorded.
        if (listSlotInfo == null) {
            listSlotInfo = new ArrayList<SlotInfo>();
        }
        boolean bisSlotExist = false;
        for (int i = 0; i < listSlotInfo.size(); i++) {
            if (listSlotInfo.get(i).getCoil_id() == coilInfo.getCoil_id()) {
                listSlotInfo.get(i).setCount(listSlotInfo.get(i).getCount() + 1);
                listSlotInfo.set(i, listSlotInfo.get(i));
                bisSlotExist = true;
                break;
            }
        }
        if (!bisSlotExist) {
            listSlotInfo.add(new SlotInfo(coilInfo.getCoil_id(), 1, bIsDiscount ? coilInfo.getSalePrice() : coilInfo.getPar_price()));
        }
    }

    /**
     * Removes the first ship entry for the slot, so repeated slots are used in order. For example,
     * two entries for slot 5 go out as positions 1 and then 2.
     */
    private ServerShipInfo getAndRemoveShipInfo(int iShipSlotNo) {
        if (m_ServerShipInfoList == null || m_ServerShipInfoList.size() < 1) {
            return null;
        }
        ServerShipInfo thmShipInfo = null;
        for (ServerShipInfo shipInfo : m_ServerShipInfoList) {
            if (shipInfo.getShipSlotNo() == iShipSlotNo) {
                thmShipInfo = shipInfo;
                break;
            }
        }
        if (thmShipInfo != null) {
            m_ServerShipInfoList.remove(thmShipInfo);
        }
        return thmShipInfo;
    }

    private int getShipListSize() {
        if (m_ServerShipInfoList == null || m_ServerShipInfoList.size() < 1) {
            return 0;
        } else {
            return m_ServerShipInfoList.size();
        }
    }

    /**
     * Returns the persisted counter and stores it plus one. Values outside 0..255 restart at 0.
     * For example, a stored 255 returns 255 and stores 256; the next call returns 0 and stores 1.
     */
    private int getAndAddTradeNoWater() {
        int iWater = TcnShareUseData.getInstance().getTradeNoWater();
        if (iWater > 255 || iWater < 0) {
            iWater = 0;
        }
        TcnShareUseData.getInstance().setTradeNoWater(iWater + 1);
        return iWater;
    }

    /**
     * New trade number built from the trade-number counter.
     */
    public String getTradeNoNew() {
        return ServerController.getInstance().getTradeNoNew(getAndAddTradeNoWater());
    }

    /**
     * Same 0..255 wrapping as the trade counter but on its own persisted value; every cash, fault
     * and card message takes its sequence number from here.
     */
    private int getAndAddMessageNoWater() {
        int iMessageNoWater = TcnShareUseData.getInstance().getMessageNoWater();
        if (iMessageNoWater > 255 || iMessageNoWater < 0) {
            iMessageNoWater = 0;
        }
        TcnShareUseData.getInstance().setMessageNoWater(iMessageNoWater + 1);
        return iMessageNoWater;
    }

    /**
     * Uses ServerController's trade-number format but draws from the message counter, so it
     * advances the same sequence as getAndAddMessageNoWater.
     */
    public String getMessageNoNew() {
        return ServerController.getInstance().getTradeNoNew(getAndAddMessageNoWater());
    }

    /**
     * Resolves the machine ID and key, then pushes the shared settings copy into ServerController.
     * It returns false only in DATA_TYPE[44] mode before slots load, after scheduling the
     * permission poll again.
     */
    private boolean setMachineInfo() {
        String machineDataType = TcnShareUseData.getInstance().getTcnDataType();
        // In this mode the shared settings are the source: they are copied into the saved store as
        // "id|key" once slots have loaded.
        if (TcnConstant.DATA_TYPE[44].equals(machineDataType)) {
            if (TcnBoardIF.getInstance().isLoadSlotNoSuccess()) {
                String strMachineID = TcnShareUseData.getInstance().getMachineID();
                String strAesKey = TcnShareUseData.getInstance().getAesKey();
                VendSaveControl.getInstance().saveMachineInfo(strMachineID + "|" + strAesKey);

                ServerController.getInstance().setMachineID(strMachineID);
                ServerController.getInstance().setAESKey(strAesKey);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "setMachineInfo red MachineID: " + strMachineID + " mKey length: " + (strAesKey == null ? 0 : strAesKey.length()));
                return true;
            }
            sendMessageDelayToHandler(true, 5 * 1000, 660, -1, -1, null);
            return false;
        }
        // Otherwise the saved store is read first and reconciled with the shared settings in three
        // cases below.
        String strMachineID = VendSaveControl.getInstance().getMachineID();
        String strAesKey = VendSaveControl.getInstance().getAesKey();

        TcnBoardIF.getInstance().LoggerDebug(TAG, "setMachineInfo MachineID: " + strMachineID + " AesKey length: " + (strAesKey == null ? 0 : strAesKey.length()));
        // A saved ID that is null, shorter than 10 characters or equal to a fixed placeholder, or
        // a key equal to a fixed 64-character placeholder, marks the saved store as unusable.
        if (strMachineID == null || strMachineID.length() < 10 || "0000000000".equals(strMachineID) ||
                "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF".equals(strAesKey)) {
            // Each side fills the other where it is better. A shared ID shorter than 10 takes a
            // usable saved ID, and a shared key of 30 characters or fewer takes a longer saved
            // key. A shared pair that is fully usable is written back to the saved store.
            String strShareMachineID = TcnShareUseData.getInstance().getMachineID();
            if ((strShareMachineID == null || strShareMachineID.length() < 10) && strMachineID != null && strMachineID.length() >= 10) {
                TcnShareUseData.getInstance().setMachineID(strMachineID);
            }
            String strShareAesKey = TcnShareUseData.getInstance().getAesKey();
            if ((strShareAesKey == null || strShareAesKey.length() <= 30) && strAesKey != null && strAesKey.length() > 30) {
                TcnShareUseData.getInstance().setAesKey(strAesKey);
            }
            // Uses the shared values read before the updates above, so a pair just copied over is
            // not written back in this call.
            if (strShareMachineID != null && strShareMachineID.length() >= 10 && strShareAesKey != null && strShareAesKey.length() > 30) {
                VendSaveControl.getInstance().saveMachineInfo(strShareMachineID + "|" + strShareAesKey);
            }
        } else if (strAesKey != null && strAesKey.length() == 64) {
            // A valid saved ID with a 64-character key overwrites the shared settings.
            TcnShareUseData.getInstance().setMachineID(strMachineID);
            TcnShareUseData.getInstance().setAesKey(strAesKey);
        } else { //aesKey异常;
            // Key of the wrong length: falls back to the shared key and, if its trimmed length is
            // 64, stores it with the saved ID.
            strAesKey = TcnShareUseData.getInstance().getAesKey();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "setMachineInfo mKey length: " + (strAesKey == null ? 0 : strAesKey.length()));
            if (strAesKey != null && strAesKey.trim().length() == 64) {
                TcnShareUseData.getInstance().setMachineID(strMachineID);
                VendSaveControl.getInstance().saveMachineInfo(strMachineID + "|" + strAesKey);
            }
        }

        // Whatever the branch, ServerController takes the shared settings' values, which may still
        // be empty.
        ServerController.getInstance().setMachineID(TcnShareUseData.getInstance().getMachineID());
        ServerController.getInstance().setAESKey(TcnShareUseData.getInstance().getAesKey());
        return true;
    }

    /**
     * Same validity test as setMachineInfo's first check; the heartbeat uses it to decide whether
     * a machine ID download is needed.
     */
    private boolean isFolderHasVaildMachineID() {
        String strMachineID = VendSaveControl.getInstance().getMachineID();
        String strAesKey = VendSaveControl.getInstance().getAesKey();

        if (strMachineID == null || strMachineID.length() < 10 || "0000000000".equals(strMachineID) ||
                "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF".equals(strAesKey)) {
            return false;
        }
        return true;
    }


    /**
     * Sets up the network layer, registers the signal-strength listener and the
     * connectivity/wifi-RSSI receiver; deInitNetWork undoes the last two.
     */
    private void initNetWork() {
        NetManager.instance().init(m_context);
        if (NetWorkUtil.getNetWorkType(m_context) != 1
                && NetWorkUtil.getNetWorkType(m_context) != 9) {
            NetWorkUtil.getNetWorkType(m_context);
        }
        m_Telephony = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator code picks the CDMA or EVDO branch of the signal listener; it is read once
        // here and not refreshed later.
        m_NetworkOperator = m_Telephony.getNetworkOperator();
        m_Telephony.listen(m_PhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "initNetWork m_NetworkOperator: " + m_NetworkOperator);

        IntentFilter mNetWorkFilter = new IntentFilter();
        mNetWorkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetWorkFilter.addAction("android.net.wifi.RSSI_CHANGED");
        m_context.registerReceiver(m_netWorkReceiver, mNetWorkFilter);
    }

    /**
     * Unregisters both listeners and nulls them, so a later initNetWork on this instance would
     * pass null listeners.
     */
    private void deInitNetWork() {

        if (m_Telephony != null) {
            m_Telephony.listen(m_PhoneStateListener, PhoneStateListener.LISTEN_NONE);
            m_PhoneStateListener = null;
            m_Telephony = null;
        }
        if (m_context != null) {
            try {
                m_context.unregisterReceiver(m_netWorkReceiver);
            } catch (IllegalArgumentException e) {
                // quit before the looper ran initialize: the receiver was never registered here
                TcnBoardIF.getInstance().LoggerDebug(TAG, "deInitNetWork " + e);
            }
            m_netWorkReceiver = null;
        }
    }
    /**
     * Returns null without phone-state permission and an empty string if the lookup throws.
     * Android 8.0 (API 26) and later use getImei; older releases use getDeviceId.
     */
    private String getIMEI(){
        String imei = "";
        try{
            TelephonyManager tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            if (Build.VERSION.SDK_INT>=26){
                imei = tm.getImei();
            }else{
                imei = tm.getDeviceId();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Tries the SIM serial first. If it is missing or shorter than 20 characters on API 22 and
     * later, it takes the ICCID of the first active subscription. An empty subscription list
     * throws inside the try, and the SIM serial value is returned.
     */
    public final  String getICCID(Context context) {
        String simSerialNumber=null;
        try {
            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                simSerialNumber=telephonyManager.getSimSerialNumber();
            }
            if ((TextUtils.isEmpty(simSerialNumber) || simSerialNumber.length()<20)&& Build.VERSION.SDK_INT>=22){
                //android 5.1以上情况
                SubscriptionManager subscriptionManager=SubscriptionManager.from(context);
                if (subscriptionManager!=null){
                    List<SubscriptionInfo> subscriptionInfos= subscriptionManager.getActiveSubscriptionInfoList();
                    if (subscriptionInfos!=null){
                        SubscriptionInfo subscriptionInfo=subscriptionInfos.get(0);
                        if (subscriptionInfo!=null){
                            String serilNo=subscriptionInfo.getIccId();
                            if (!TextUtils.isEmpty(serilNo)){
                                simSerialNumber=serilNo;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return simSerialNumber;
    }

    /**
     * Reads the ICCID from a modem serial port. It makes the port world-writable through the
     * board's su shell, writes the AT query, then reads the reply on a separate read-only handle.
     * It returns null on any failure.
     */
    private String getICCIDByATCmd(String strATModulePortPath) {
        String rtn_imei = null;
        RandomAccessFile rw = null;

        int BUFFERSIZE = 1024;
        String strChmod = "chmod 666 " + strATModulePortPath;
        Process su = null;
        DataOutputStream outSu = null;
        try {
            su = TcnUtility.getBoardSU();
            outSu = new DataOutputStream(su.getOutputStream());
            outSu.write(strChmod.getBytes());
            outSu.writeBytes("\n");
            outSu.writeBytes("exit\n");
            outSu.flush();
            // Waits for the chmod shell to exit before opening the port, so the open does not race
            // the permission change.
            su.waitFor();

            rw = new RandomAccessFile(strATModulePortPath, "rw");
            rw.writeBytes("at+qccid" + "\r\n");
            byte[] bs = new byte[BUFFERSIZE];
            // The write handle is kept only to be closed; rw now holds the read handle so the
            // finally block closes it.
            RandomAccessFile rwWrite = rw;
            rw = new RandomAccessFile(strATModulePortPath, "r");
            rwWrite.close();
            int rByte = 0;
            // Repeats while read returns -1 and leaves on the first read that returns data, so
            // this background thread waits for the modem reply.
            while ((rByte = rw.read(bs)) == -1) {
            }
            rw.close();
            // Only the bytes actually read are decoded; rByte comes from the last read call.
            String iccid=new String(bs).substring(0, rByte);
            if (!TextUtils.isEmpty(iccid) && iccid.contains("+QCCID:")){
                // Takes the 21 characters after the first colon and trims them. A reply shorter
                // than that throws, is caught below and yields null.
                iccid = iccid.substring(iccid.indexOf(":")+1, iccid.indexOf(":")+22);
                rtn_imei = iccid;
                if (!TextUtils.isEmpty(rtn_imei)){
                    rtn_imei = rtn_imei.trim();
                }
            }
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outSu != null) {
                    outSu.close();
                }
                if (su != null) {
                    su.destroy();
                }
                if (rw != null) {
                    rw.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rtn_imei;
    }

    /**
     * Milliseconds since the last connect event. After a reconnect the stamp is -1, which makes
     * the value huge and sends card payments down the retry path.
     */
    private long getCurrentSubXTTime() {
        return Math.abs(System.currentTimeMillis() - m_lCurrentTimeXT);
    }

    /**
     * Pushes the current network state to the UI once: wifi with its strength, ethernet with level
     * -1, mobile with 0, and any other type as mobile with -1.
     */
    public void setNetWork() {
        if (m_context == null) {
            return;
        }
        if (NetWorkUtil.getNetWorkType(m_context) == 1) {
            setSignalIcon(1, NetWorkUtil.getWifiStrength(m_context));
        } else if (NetWorkUtil.getNetWorkType(m_context) == 9) {
            setSignalIcon(9, -1);
        } else if (NetWorkUtil.getNetWorkType(m_context) == 0) {
            setSignalIcon(0, 0);
        } else {
            setSignalIcon(0, -1);
        }
    }

    private BroadcastReceiver m_netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            int netWorkType = NetWorkUtil.getNetWorkType(context);

            // Any connectivity change shows full strength (4) for the new network type until the
            // next strength event refines it.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//网络发生变化时，按当前活动网络类型更新图标
                setSignalIcon(netWorkType, 4);
            } else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {//如果当前的网络是WIFI则更新WIFI信号图标
                // RSSI broadcasts matter only while wifi is the active network.
                if (netWorkType == 1) {
                    setSignalIcon(1, NetWorkUtil.getWifiStrength(context));
                }
            }
        }
    };

    /**
     * Stores type and level for later heartbeats. Without a network connection the UI gets level
     * 0, but m_iSignal keeps the given value.
     */
    private void setSignalIcon(int iNetWorkType, int iSignal) {
        m_iNetWorkType = iNetWorkType;
        m_iSignal = iSignal;
        int headIOConnect = -1;
        if (isBackGroundConnected()) {
            headIOConnect = 0;
        } else {
            headIOConnect = -1;
        }
        if (TcnUtility.isNetConnected(m_context)) {
            TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, headIOConnect,
                    null, null, null, null, null);
        } else {
            TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, 0,
                    headIOConnect, null, null, null, null, null);
        }
    }

    /**
     * Created with the instance and nulled in deInitNetWork after it is removed from
     * TelephonyManager.
     */
    private TcnPhoneStateListener m_PhoneStateListener = new TcnPhoneStateListener();

    /**
     * Turns telephony signal callbacks into UI levels. Wifi and ethernet update on every callback;
     * cellular updates only when the computed level changes.
     */
    private class TcnPhoneStateListener extends PhoneStateListener {
        private int asu = 0;
        private int iSigTmp = 0;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            //  网络类型
            int netWorkType = NetWorkUtil.getNetWorkType(m_context);
            // Wifi takes its strength from NetWorkUtil rather than the telephony reading.
            if (netWorkType == 1) { //如果当前网络为WIFI，则获取WIFI的信号强度
                setSignalIcon(netWorkType, NetWorkUtil.getWifiStrength(m_context));

            } else if (netWorkType == 9) { //如果当前网络为以太网，信号按满格处理
                setSignalIcon(netWorkType, 4);
            } else {
                // GSM readings use getLevel on API 23 and later, and map the ASU value through
                // NetWorkUtil on older releases.
                if (signalStrength.isGsm()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        iSigTmp = signalStrength.getLevel();
                    } else {
                        asu = (signalStrength.getGsmSignalStrength());
                        iSigTmp = NetWorkUtil.getGsmSignalStrength(asu);
                    }
                    if (m_iSignal != iSigTmp) {
                        m_iSignal = iSigTmp;
                        setSignalIcon(0, m_iSignal);
                    }
                } else if ("46001".equals(m_NetworkOperator)) {
                    // For one specific operator code the level comes from the CDMA dBm and Ec/Io
                    // values.
                    iSigTmp = NetWorkUtil.getCdmaLevel(signalStrength.getCdmaDbm(), signalStrength.getCdmaEcio());
                    if (m_iSignal != iSigTmp) {
                        m_iSignal = iSigTmp;
                        setSignalIcon(0, m_iSignal);
                    }
                } else if ("46003".equals(m_NetworkOperator)) {
                    // For another specific operator code the EVDO dBm and Ec/Io values are used
                    // instead.
                    iSigTmp = NetWorkUtil.getCdmaLevel(signalStrength.getEvdoDbm(), signalStrength.getEvdoEcio());
                    if (m_iSignal != iSigTmp) {
                        m_iSignal = iSigTmp;
                        setSignalIcon(0, m_iSignal);
                    }
                } else {
                    // Any other operator falls back to the GSM ASU mapping.
                    asu = signalStrength.getGsmSignalStrength();
                    iSigTmp = NetWorkUtil.getGsmSignalStrength(asu);
                    if (m_iSignal != iSigTmp) {
                        m_iSignal = iSigTmp;
                        setSignalIcon(0, m_iSignal);
                    }
                }
            }
        }
    }


    /**
     * Acknowledges a server ship message with code 4, echoing its flag and trade number.
     */
    private void sendFeedBackToServerACK(String strShipMessage) {
        String strMsgNo = ServerController.getInstance().getFlag(strShipMessage);
        String strTradeNo = ServerController.getInstance().getTradeNo(strShipMessage);
        ServerController.getInstance().sendMessageFeedBackToServer(4,
                strMsgNo, strTradeNo);
    }

    /**
     * Clamps the UI level to 1..4: 4 and above send 4, 3 sends 3, 2 keeps the default 2, and
     * anything below, including -1, sends 1.
     */
    public void sendMessageXhqdToServer() {
        int iSignal = 2;
        if (m_iSignal >= 4) {
            iSignal = 4;
        } else if (m_iSignal >= 3) {
            iSignal = 3;
        } else if (m_iSignal >= 2) {
        } else {
            iSignal = 1;
        }
        ServerController.getInstance().sendMessageXhqdToServer(iSignal);
    }

    /*
     * 下载机器ID
     */
    private void downLoadMachineID(int iNetWork, int iIsFrist) {
        // Only network state 0 is handled. It sends the download request on every third tick while
        // the persisted attempt count is below 5; for example, a count of 4 sends once more and
        // stores 5, then never again.
        if (iNetWork != 0) {
            return;
        }
        if (TcnShareUseData.getInstance().getMachineID().length() < 1) {
            int iDownLoadMachineIDCount = TcnShareUseData.getInstance().getDownLoadMachineIDCount();
            if (iDownLoadMachineIDCount < DOWNLOAD_MACHINEID_MAX_COUNT && 0 == iIsFrist % 3) {
                ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getDownLoadMachineIDMessage());
                TcnShareUseData.getInstance().setDownLoadMachineIDCount(iDownLoadMachineIDCount + 1);
            }
        }
    }

    /**
     * Joins app and firmware versions with '&', using empty strings for missing parts; for
     * example, app "3.1" with no firmware gives "3.1&".
     */
    private String getVersionName() {
        String strVersionName = "";
        String strFVName = "";
        strVersionName = TcnUtility.getVersionName(m_context);
        strFVName = PlatformUtils.getFirmwareVersion();
        if (TextUtils.isEmpty(strVersionName)) {
            strVersionName = "";
        }
        if (TextUtils.isEmpty(strFVName)) {
            strFVName = "";
        }
        return strVersionName += "&" + strFVName;
    }

    /**
     * 发送心跳
     */
    private void sendHeartMessage(int m_iNetWorkIsWhat, int iIsFrist) {
        // Every tick refreshes the UI signal state; server traffic follows only after slots have
        // loaded and while network state is 0.
        TcnBoardIF.getInstance().setSignalIntensity(m_iSignal);

        int headIOConnect = -1;
        if (isBackGroundConnected()) {
            headIOConnect = 0;
        } else {
            headIOConnect = -1;
        }
        TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal,
                headIOConnect, null, null, null, null, null);

        if (TcnBoardIF.getInstance().isLoadSlotNoSuccess()) {
            if (m_iNetWorkIsWhat != 0) {
                return;
            }
            // With no machine ID in settings or in the saved store, ticks are spent asking for
            // one, every third tick, up to five attempts in total.
            if (TcnShareUseData.getInstance().getMachineID().length() < 1 && !isFolderHasVaildMachineID()) {
                int iDownLoadMachineIDCount = TcnShareUseData.getInstance().getDownLoadMachineIDCount();
                if (iDownLoadMachineIDCount < DOWNLOAD_MACHINEID_MAX_COUNT && 0 == iIsFrist % 3) {
                    ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getDownLoadMachineIDMessage());
                    TcnShareUseData.getInstance().setDownLoadMachineIDCount(iDownLoadMachineIDCount + 1);
                }
            } else { //上传手机卡和软件版本号，只需上传一次；
                // The SIM/version upload happens once per connection, on the first tick after the
                // link is up with its heartbeat sent. Until then, and afterwards, ticks fall into
                // the periodic schedule below.
                if (m_bIsSimAndVersionUpload || !ServerController.getInstance().isBackGroundConnected() || !ServerController.getInstance().isHeartSend()) {
                    // Multiples of 9 send the door state. Other multiples of 6 alternate between
                    // temperature and signal. Other multiples of 3 send temperature. For example,
                    // tick 18 sends the door, 12 temperature or signal, and 15 temperature.
                    if (iIsFrist % 9 == 0) {
                        boolean bIsDoorOpen = TcnBoardIF.getInstance().isDoorOpen();
                        ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageHjm(bIsDoorOpen));
                    } else if (iIsFrist % 6 == 0) {
                        if (m_bIsTempPreUpload) {
                            m_bIsTempPreUpload = false;
                            sendMessageXhqdToServer();
                        } else {
                            String strTem = TcnBoardIF.getInstance().getTemp();
                            String strHum = TcnBoardIF.getInstance().getHumidity();
                            if ((strTem != null && strTem.length() > 0) || (strHum != null && strHum.length() > 0)) {
                                m_bIsTempPreUpload = true;
                                ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageHeartbeat(strTem, strHum));
                            } else {
                                // Before tick 10 a heartbeat goes out even without temperature or
                                // humidity data; later ticks send a signal message instead.
                                if (iIsFrist < 10) {
                                    m_bIsTempPreUpload = true;
                                    ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageHeartbeat(strTem, strHum));
                                } else {
                                    sendMessageXhqdToServer();
                                }
                            }
                        }
                    } else if (iIsFrist % 3 == 0) {
                        String strTem = TcnBoardIF.getInstance().getTemp();
                        String strHum = TcnBoardIF.getInstance().getHumidity();
                        if ((strTem != null && strTem.length() > 0) || (strHum != null && strHum.length() > 0)) {
                            ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageHeartbeat(strTem, strHum));
                        } else {
                            if (iIsFrist < 10) {
                                ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageHeartbeat(strTem, strHum));
                            } else {
                                sendMessageXhqdToServer();
                            }
                        }
                    }
                } else {
                    // The flag is set before the upload, so a send that fails is not retried until
                    // the next reconnect clears it.
                    m_bIsSimAndVersionUpload = true;
                    if (TextUtils.isEmpty(m_ICCID) || m_ICCID.length()<20) {
                        m_ICCID = getICCID(m_context);
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "m_ICCID: " + m_ICCID);
                    ServerController.getInstance().sendMessageToServer(ServerController.getInstance().getMessageSimAndVersion(getIMEI(), m_ICCID, TcnUtility.getVersionName(m_context)));
                }
            }
        }
    }

    /**
     * Re-sends stored records after the tenth tick, skipping busy ticks and a network state of -1.
     * It also waits while a ship is running or the board cannot ship next.
     */
    private void upLoadPayShipInfoMessageToServer(int m_iNetWorkIsWhat, int iIsFrist, boolean bCheckBusy) {
        if (-1 == m_iNetWorkIsWhat) {
            return;
        }
        if (bCheckBusy) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "upLoadPayShipInfoMessageToServer is busy");
            return;
        }
        if (iIsFrist > 10) {
            boolean bIsUseCustomerAddress = TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equalsIgnoreCase(TcnShareUseData.getInstance().getUseCustomerIP());
            if (VendProtoControl.getInstance().isCannotShipNext() || VendProtoControl.getInstance().isShiping()) {

            } else {
                VendServerControl.getInstance().sendUploadMessage(bIsUseCustomerAddress);
            }
        }
    }

    public void sendMessageToServer(String strServerMessage) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "sendMessageToServer msg：" + strServerMessage);
        // Null or empty messages are dropped after logging.
        if (strServerMessage == null || strServerMessage.length() < 1) {
            return;
        }
        ServerController.getInstance().sendMessageToServer(strServerMessage);
    }

    /**
     * 处理服务器下发的系统设置（掉货检测、温度、出货失败锁定次数）
     */
    private void xgxtsz(String strData) {
        // Expects at least ten '|' fields. Field 0 sets drop-sensor checking ("1" on, "0" off).
        // Fields 2 and 3 set two temperatures. Field 4 sets the ship-fail lock count. Other fields
        // are ignored.
        if (strData == null || strData.length() < 1) {
            return;
        }
        String[] strDataArr = strData.split("\\|");
        if (strDataArr == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "xgxtsz() strDataArr is null");
            return;
        }
        if (strDataArr.length < 10) {
            TcnBoardIF.getInstance().LoggerError(TAG, "xgxtsz() length: " + strDataArr.length);
            return;
        }
        if (strDataArr[0].equals("1")) {
            TcnShareUseData.getInstance().setDropSensorCheck(true);
        } else if (strDataArr[0].equals("0")) {
            TcnShareUseData.getInstance().setDropSensorCheck(false);
        }

        if (TcnUtility.isNumeric(strDataArr[2])) {
            // Temperatures must lie between -89 and 79. For example, "5" for zone -1 is applied
            // and "-95" for zone 1 is ignored.
            if (Integer.parseInt(strDataArr[2]) < 80 && Integer.parseInt(strDataArr[2]) > -90) {
                TcnBoardIF.getInstance().reqSetTemp(-1, Integer.parseInt(strDataArr[2]));
            }
        }
        if (TcnUtility.isNumeric(strDataArr[3])) {
            if (Integer.parseInt(strDataArr[3]) < 80 && Integer.parseInt(strDataArr[3]) > -90) {
                TcnBoardIF.getInstance().reqSetTemp(1, Integer.parseInt(strDataArr[3]));
            }
        }
        // Only positive lock counts are stored; "0" leaves the current setting unchanged.
        if (TcnUtility.isNumeric(strDataArr[4])) {
            if (Integer.parseInt(strDataArr[4]) > 0) {
                TcnShareUseData.getInstance().setShipFailCountLock(Integer.parseInt(strDataArr[4]));
            }
        }
    }
}
