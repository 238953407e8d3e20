/*
 * Runs a remote-controlled cabinet with up to two doors. It turns server commands into door
 * unlocks, camera video and photos, and shelf weight queries, then reports each outcome to the
 * server under numbered result codes. A sale goes through these steps: command 10001 registers a
 * ZQTrans work, getDataBeforeUnlocking picks weighing, photo or video by machine type, and the
 * door unlocks when that step answers. The close-door callback then leads to the final video,
 * photo or weight report. The hardware, camera, upload and driver-event callbacks all read and
 * overwrite shared fields such as nowCmd, pictureType, playVideo, TransType, isOpenDoorWeight and
 * isRemoteControl, so the order in which callbacks arrive decides which branch runs. initZQC must
 * run before any callback, because it stores the Context and registers with EventBus.
 */
package com.tallanor.cpt_board.ziqugui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.NetWorkUtil;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.voice.VoiceController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.self_pick.DoorSwitchInfo;
import com.tallanor.tools.bean.self_pick.MessageAliOSS;
import com.tallanor.tools.utils.AliNewAndroidSDK;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.tools.utils.TCNThreadTimer;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all sale state in instance fields of one shared object reached through getInstance. The
 * fields are not kept per door, so two overlapping sales on doors 1 and 2 share nowCmd,
 * pictureType, TransType and the weight state.
 */
public class ZQControl {

    /**
     * Pause flag read by unlock. At 0 a sale goes on to getDataBeforeUnlocking; at 1 it is refused
     * with a spoken notice and Code 200 or 201.
     */
    private int zqgState = 0;
    private static ZQControl instr          = null;
    private Context mContext;
    private static final String TAG        = "ZQControl";

    /**
     * Lazily creates the single instance with double-checked locking. The outer null test skips
     * the lock once the instance exists, and the inner test stops two threads that both saw null
     * from each creating one.
     */
    public static ZQControl getInstance() {
        if (instr == null) {
            synchronized (ZQControl.class) {
                if (instr == null) {
                    instr = new ZQControl();
                }
            }
        }
        return instr;
    }

    /**
     * Call once before any callback. It stores the Context that setAndriodIP and setDefaultNetwork
     * use, and it registers this object with EventBus as its last step. greenrobot EventBus throws
     * when the same subscriber registers twice, so a second call repeats the network setup and
     * then fails at that step.
     */
    public void initZQC(Context context){

        mContext=context;


        // ZQTrans holds the sale works that the later steps look up by transaction id or by door.
        ZQTrans.getInstance().init(context);

        VoiceController.instance().speak("欢迎使用，设备编号"+TcnShareUseData.getInstance().getMachineID()+".正在联网中");

        // Reads the same saved machine config that setMachineHeartState reports later. An empty or
        // absent file skips the whole block, so provider keeps its default "0".
        String tcn_config_file = VendFileControl.getInstance().readFile( "", "TCN_CONFIG_FILE_NEW_2004.json");

        if (!TextUtils.isEmpty(tcn_config_file)) {
            try {
                MachineConfiBean YsConfig = new Gson().fromJson(tcn_config_file,MachineConfiBean.class);
                // Extra on the first counter is itself a JSON string that is parsed as a list, and
                // provider is taken from its first entry. An empty counter list, a bad JSON string
                // or an empty Extra list leaves provider at "0", because the catch drops every
                // error.
                List<MachineConfiBean.Counters.Extra> extras=new Gson().fromJson(YsConfig.getCounters().get(0).getExtra(),
                        new TypeToken<List<MachineConfiBean.Counters.Extra>>(){}.getType());
                if (extras!=null&&!extras.isEmpty()) {
                    provider=extras.get(0).getProvider();
                }

                // Reached only when the config parsed up to this point. An exception in either
                // fromJson call also skips this parameter request.
                TcnBoardIF.getInstance().reqSetParameters(-1, 200, "1");
            } catch (Exception e) {
            }
        }

        Log.d(TAG, "machineType="+TcnShareUseData.getInstance().getMachineType());

        // The three board checks below are independent ifs, so each board kind gets its own way of
        // fixing the eth0 address: a broadcast, a direct write of the config file, or the vendor
        // SDK.
        if (TcnUtility.isAndroidBoardQiay3288()) {
            setAndriodIP("192.168.1.3");
        }

        Log.d(TAG, "BOARDTYPE="+Build.MODEL);
        try {
            if (TcnUtility.isAndroidBoardTYDMTK()) {
                // Rewrites the ethernet config only when eth0's current IPv4 address differs from
                // the fixed one, so later starts leave the file alone. A null from getHostIP (no
                // eth0, or only IPv6 addresses) also counts as different and causes a rewrite.
                String currentIP = getHostIP();

                if (!"192.168.1.3".equals(currentIP)){

                    saveNetConfig("STATIC", "192.168.1.3", "", "192.168.1.1", "8.8.8.8", "8.8.4.4");

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TcnUtility.isAndroidBoardT1Zpro()) {
            // Turns on coexistence, sets provider 2 and enables ethernet before the static eth0
            // call. The result of that call is only logged, and nothing retries it.
            AliNewAndroidSDK.getInstance().setNetworkCoexistence(true);
            AliNewAndroidSDK.getInstance().setNetworkProvider(2);
            AliNewAndroidSDK.getInstance().setEthernet(true);
            boolean isSuccesseth0 = AliNewAndroidSDK.getInstance().setStaticIP("eth0", "192.168.1.3", "255.255.255.0", "192.168.1.1", "192.168.1.1");
            Log.d(TAG, "initZQC,isSuccesseth0="+isSuccesseth0);


        }

        // Machine types 0001 and 0004 poll the state of both IP cameras at start.
        if (TcnShareUseData.getInstance().getMachineType().equals("0001")||TcnShareUseData.getInstance().getMachineType().equals("0004")) {
            TcnBoardIF.getInstance().readIPCamer1State();
            TcnBoardIF.getInstance().readIPCamer2State();
        }

        // Registration comes last, so upload results sent through EventBus only arrive after the
        // network and config steps above have run.
        EventBus.getDefault().register(this);

    }

    /**
     * Sends a broadcast that asks the board to give eth0 a static address with a /24 mask, with
     * the gateway also used as both DNS servers. mContext must already be set, which initZQC does
     * before calling this. The debug log always prints the fixed address, whatever ip holds.
     */
    private void setAndriodIP(String ip) {

        Intent intent = new Intent();
        intent.setAction("com.kiayo.set.ethernet");
        intent.putExtra("ipAssignment", 1);
        intent.putExtra("ipaddr", ip);
        intent.putExtra("netmask", "255.255.255.0");
        intent.putExtra("gateway", "192.168.1.1");
        intent.putExtra("dns1", "192.168.1.1");
        intent.putExtra("dns2", "192.168.1.1");
        mContext.sendBroadcast(intent);
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "ZQControl", "setAndroidIP", "ifconfig eth0 192.168.1.3netmask 255.255.255.0");
    }
    /**
     * Runs one shell command through the su process that the board utility returns. It writes the
     * command, then exit, reads stdout to the end and waits for the process. Every stdout line is
     * joined with no separator. Errors are printed, and whatever output was read so far is
     * returned, or "" when nothing was read.
     */
    private String execRootCmd(String cmd) {
        Process process = null;
        DataOutputStream os = null;
        DataInputStream dis = null;
        String result="";
        try {
            process = TcnUtility.getBoardSU();
            os = new DataOutputStream(process.getOutputStream());
            dis = new DataInputStream(process.getInputStream());
            Log.i("FSZ",cmd);
            // Without the trailing exit the shell would keep waiting for more input, stdout would
            // stay open, and the readLine loop would block.
            os.writeBytes(cmd+ "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
            String line=null;
            while((line=dis.readLine())!=null) {
                Log.d("FSZ", "result" + line);
                result+=line;
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Writes eth0's IP settings straight into the system ethernet config file as a
     * DataOutputStream record: an int version 3, then UTF key and value fields, ending with the
     * "eos" key. Returns true once the stream is flushed and closed, and false after any
     * exception.
     */
    private boolean saveNetConfig( String mode1,String mIpString1,String prefixLength1,String mGatewayString1,String mDns1String1, String mDns2String1) {
        try {
            // The chmod runs first so that this process can open the file for writing. If it
            // fails, the FileOutputStream constructor throws and the method returns false.
            execRootCmd("chmod 666 /data/misc/ethernet/ipconfig.txt");
            String path1 = Environment.getDataDirectory() + "/misc/ethernet/ipconfig.txt";
            File file = new File(path1);
            FileOutputStream fos = new FileOutputStream(file);
            DataOutputStream dos = new DataOutputStream(fos);

            dos.writeInt(3);
            // Any mode other than "DHCP" writes the static block. The DHCP block carries no
            // address, gateway or DNS entries.
            if(mode1.equals("DHCP")) {
                dos.writeUTF("ipAssignment");
                dos.writeUTF("DHCP");
            } else {
                dos.writeUTF("ipAssignment");
                dos.writeUTF("STATIC");
                dos.writeUTF("linkAddress");
                dos.writeUTF(mIpString1);
                dos.writeInt(24);
                dos.writeUTF("gateway");
                dos.writeInt(0);
                dos.writeInt(1);
                dos.writeUTF(mGatewayString1);
                dos.writeUTF("dns");
                dos.writeUTF(mDns1String1);
                dos.writeUTF("dns");
                dos.writeUTF(mDns2String1);
            }

            // Both modes share this trailer: no proxy, interface id eth0, then the "eos" end
            // marker. Closing dos also closes the underlying fos.
            dos.writeUTF("proxySettings");
            dos.writeUTF("NONE");
            dos.writeUTF("id");
            dos.writeUTF("eth0");
            dos.writeUTF("eos");
            dos.flush();
            dos.close();

            Log.d("TAG", "saveNetConfig,ip="+mIpString1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Walks every interface but reads only eth0, and returns its first address that is not IPv6
     * and not the loopback text. Returns null when eth0 is absent or has no such address, and also
     * when listing the interfaces throws SocketException.
     */
    public static String getHostIP() {
        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                if ("eth0".equals(ni.getName())) {
                    Enumeration<InetAddress> ias = ni.getInetAddresses();
                    while (ias.hasMoreElements()) {
                        ia = ias.nextElement();
                        if (ia instanceof Inet6Address) {
                            continue;// skip ipv6
                        }
                        String ip = ia.getHostAddress();
                        // 过滤掉127.0.0.1
                        if (!"127.0.0.1".equals(ip)) {
                            hostIp = ia.getHostAddress();
                            // The break leaves only the address loop. The outer loop goes on, but
                            // no other interface is named eth0, so hostIp does not change again.
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hostIp;
    }

    /**
     * Counter, door and gravity numbers of the last 10008 or 10009 request. The 10008 and 10009
     * replies built in sendUIVendEventInfo echo them back.
     */
    private int machineCounterNo ;
    private int machineDoorNo ;
    private int machineGravityNo ;

    /**
     * Takes the connection result. 0 (online) speaks a notice and sends three start-up messages;
     * -1 only speaks a failure notice; any other value does nothing. Every error in the online
     * branch is swallowed, so a failure while building or sending the config also skips the later
     * messages.
     */
    public void setMachineHeartState( int nStatus ) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "setMachineHeartState,state="+nStatus);

        if ( nStatus == 0 ) {
            VoiceController.instance().speak( "设备已联网，已上线。" );

            /*
             *@ 上报设备配置
             */
            try {
                MachineConfiBean YsConfig = null;
                String tcn_config_file = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_NEW_2004.json");
                
                // A saved config is sent as it is. Without one, a default layout is built below.
                if (!TextUtils.isEmpty(tcn_config_file)) {
                    YsConfig = new Gson().fromJson(tcn_config_file, MachineConfiBean.class);
                    Log.d(TAG, "TcnProtoControl setMachineHeartState,YsConfig !=null tcn_config_file="+tcn_config_file);

                }else{
                    // The default layout has one Counters entry including "1", one Doors entry
                    // including "1,2,3,4,5", five Layers, five Trays and five Snos entries
                    // numbered 1 to 5 in their last id parts, and one DoorAndSnos entry that ties
                    // door "1" to goods "1,2,3,4,5".
                    YsConfig=new MachineConfiBean();
                    YsConfig.setMid(TcnShareUseData.getInstance().getMachineID());
                    YsConfig.setMType(TcnShareUseData.getInstance().getMachineType());
                    YsConfig.setMV(TcnShareUseData.getInstance().getMachineMode());

                    MachineConfiBean.Counters Counters=new MachineConfiBean.Counters();
                    Counters.setId("1");
                    Counters.setInclude("1");

                    List<MachineConfiBean.Counters>  listCounters=new ArrayList<>();
                    listCounters.add(Counters);//设置货柜
                    YsConfig.setCounters(listCounters);
                    //货柜下的门
                    MachineConfiBean.Doors Doors=new MachineConfiBean.Doors();
                    Doors.setId("1");
                    Doors.setInclude("1,2,3,4,5");

                    List<MachineConfiBean.Doors> listDoors=new ArrayList<>();
                    listDoors.add(Doors);//设置门
                    YsConfig.setDoors(listDoors);
                    //设置层
                    MachineConfiBean.Layers Layers=new MachineConfiBean.Layers();
                    // All five layer entries share id "1" and differ only in their include path.
                    // The tray and goods entries below follow the same pattern with the index
                    // repeated in the last two id parts, e.g. tray 3 is "1-1-3-3" and goods 3 is
                    // "1-1-1-3-3".
                    Layers.setId("1");
                    Layers.setInclude("1-1-1");

                    MachineConfiBean.Layers Layers2=new MachineConfiBean.Layers();
                    Layers2.setId("1");
                    Layers2.setInclude("1-1-2");

                    MachineConfiBean.Layers Layers3=new MachineConfiBean.Layers();
                    Layers3.setId("1");
                    Layers3.setInclude("1-1-3");

                    MachineConfiBean.Layers Layers4=new MachineConfiBean.Layers();
                    Layers4.setId("1");
                    Layers4.setInclude("1-1-4");

                    MachineConfiBean.Layers Layers5=new MachineConfiBean.Layers();
                    Layers5.setId("1");
                    Layers5.setInclude("1-1-5");

                    List<MachineConfiBean.Layers> listLayers=new ArrayList<>();
                    listLayers.add(Layers);
                    listLayers.add(Layers2);
                    listLayers.add(Layers3);
                    listLayers.add(Layers4);
                    listLayers.add(Layers5);
                    YsConfig.setLayers(listLayers);

                    //层下的格子
                    MachineConfiBean.Trays Trays=new MachineConfiBean.Trays();
                    Trays.setId("1-1-1-1");
                    Trays.setInclude("1");

                    MachineConfiBean.Trays Trays2=new MachineConfiBean.Trays();
                    Trays2.setId("1-1-2-2");
                    Trays2.setInclude("2");

                    MachineConfiBean.Trays Trays3=new MachineConfiBean.Trays();
                    Trays3.setId("1-1-3-3");
                    Trays3.setInclude("3");

                    MachineConfiBean.Trays Trays4=new MachineConfiBean.Trays();
                    Trays4.setId("1-1-4-4");
                    Trays4.setInclude("4");

                    MachineConfiBean.Trays Trays5=new MachineConfiBean.Trays();
                    Trays5.setId("1-1-5-5");
                    Trays5.setInclude("5");

                    List<MachineConfiBean.Trays> listTrays=new ArrayList<>();
                    listTrays.add(Trays);
                    listTrays.add(Trays2);
                    listTrays.add(Trays3);
                    listTrays.add(Trays4);
                    listTrays.add(Trays5);
                    YsConfig.setTrays(listTrays);

                    //格子下的商品
                    MachineConfiBean.Snos Snos=new MachineConfiBean.Snos();
                    Snos.setId("1-1-1-1-1");
                    Snos.setMode("01");

                    MachineConfiBean.Snos Snos2=new MachineConfiBean.Snos();
                    Snos2.setId("1-1-1-2-2");
                    Snos2.setMode("01");

                    MachineConfiBean.Snos Snos3=new MachineConfiBean.Snos();
                    Snos3.setId("1-1-1-3-3");
                    Snos3.setMode("01");

                    MachineConfiBean.Snos Snos4=new MachineConfiBean.Snos();
                    Snos4.setId("1-1-1-4-4");
                    Snos4.setMode("01");

                    MachineConfiBean.Snos Snos5=new MachineConfiBean.Snos();
                    Snos5.setId("1-1-1-5-5");
                    Snos5.setMode("01");

                    List<MachineConfiBean.Snos> listSnos=new ArrayList<>();
                    listSnos.add(Snos);
                    listSnos.add(Snos2);
                    listSnos.add(Snos3);
                    listSnos.add(Snos4);
                    listSnos.add(Snos5);
                    YsConfig.setSnos(listSnos);

                    //设置门下的商品
                    MachineConfiBean.DoorAndSnos DoorAndSnos=new MachineConfiBean.DoorAndSnos();
                    DoorAndSnos.setId("1");
                    DoorAndSnos.setGSnos("1,2,3,4,5");


                    List<MachineConfiBean.DoorAndSnos> listDoorAndSnos=new ArrayList<>();
                    listDoorAndSnos.add(DoorAndSnos);
                    YsConfig.setDoorAndSnos(listDoorAndSnos);
                    YsConfig.setConfig("1110011111100");




                    Log.d(TAG, "TcnProtoControl setMachineHeartState,YsConfig ==null");

                }
                // Sends the found or built config, then the 10024 request, then asks the server
                // for its stored configuration. All three are inside one try, so an exception in
                // the first send stops the other two.
                TcnBoardIF.getInstance().sendMsgToServerByVisualCabinet( "SV_CMD_REPORT_MACHINE_CONFIGURATION", -1, -1, -1, null, null, YsConfig );

                /*
                 *@ 上报执行结果
                 */
                reportExecutionResult10024();

                TcnBoardIF.getInstance().sendMsgToServerByVisualCabinet( "SV_CMD_ASK_SERVER_MACHINE_CONFIGURATION", -1, -1, -1, null, null, null );
            } catch ( Exception e ) { }
        } else if ( nStatus == -1 ) {
            /* 联网失败 */
            VoiceController.instance().speak( "网络连接失败" );
        }
    }

    /* 是否繁忙 */
    public int getIsBus() {
        // Turns ZQTrans's boolean busy state into 1 or 0 for callers that expect an int.
        if ( true == ZQTrans.getInstance().isBusy() ) {
            return 1;
        }
        return 0;
    }

    /**
     * Last command that started camera work: 10001 for a sale, 10006 for a remote snapshot, 10012
     * for a video upload request, and 0 after some completion paths. receiveStartVideo and
     * receivePictureTake branch on it, so it must be set before the camera request goes out.
     */
    private int nowCmd=10001;
    /**
     * AutoLock value of the current sale, passed to CabinetUnlock from receiveStartVideo and
     * receivePictureTake. It is -1 when no sale holds it.
     */
    private int mAutoLock = -1;
    /**
     * What the pending photo is for: 1 is a photo taken before the door opens, after which
     * receivePictureTake unlocks; 0 is the close-door photo; 4 is a remote snapshot (10006); -1
     * means none. receiveUpLoadCloud also reads the value 4.
     */
    private int pictureType=-1;
    /**
     * Layer or camera numbers for the current photo, taken from TakeLayer or defaulting to 1 up to
     * the camera count.
     */
    private List<Integer> mFloors;

    /**
     * UId or UserId of the last remote request, echoed in the 10008 and 10009 replies.
     */
    private String UIdPlay="";
    /**
     * Set while a driver-board reply is awaited. It gates both the 411/412 action replies and the
     * 1372 weight handling in sendUIVendEventInfo. A 411 or 412 event clears it for any command
     * number, which also ends a pending weight wait.
     */
    private boolean isRemoteControl;
    private OnCrameInterFace onCrameInterFace;
    /**
     * What the next weight reply (event 1372, command 50) is for. 1 is the weight before
     * unlocking, 2 the final weight after the door closes, 3 the answer to a 10009 query, 4 and 5
     * periodic reports while the door is open at the RepInterval and PayInterval pace, 0 none.
     */
    private int isOpenDoorWeight=0;
    /**
     * Weight report built from the pre-unlock query (state 1). receiveDrivesDoor sends it as the
     * 10001 success report for machine types 0002 and 0004.
     */
    private JsonObject jsonObjectGavity = null;

    public void receiveServerData( int nCmd, JsonObject json ) {
        // json must be non-null, since it is logged before anything else. The switch below handles
        // the simpler commands, and the if chain after it handles 10001, 10006 and 10002. No
        // command number appears in both, and unlisted numbers do nothing beyond the log.
        logx( "receiveServerData", "isBusy="+ZQTrans.getInstance().isBusy()+"\n"+json.toString() );

        switch ( nCmd ) {
            // Remote single action: stores the ids for the reply, raises isRemoteControl and sends
            // driver action 17 with No as text. Both branches pass the same text, e.g. No 3 sends
            // "3". The 411 or 412 event later answers with report 10008.
            case 10008:{
                int counterNo = TcnUtility.getJsonDataAsInt( json, "CounterNo" );
                int doorNo    = TcnUtility.getJsonDataAsInt( json, "DoorNo" );
                int no        = TcnUtility.getJsonDataAsInt( json, "No" );
                UIdPlay=TcnUtility.getJsonData(json, "UId");
                isRemoteControl=true;
                machineCounterNo=counterNo;
                machineDoorNo=doorNo;
                machineGravityNo=no;

                if (no == 0) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 17, "0");
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 17, String.valueOf(no));

                }
                break;
            }
            // Weight query for the listed slots. Each Layer entry adds its Sno to listTray, and
            // machineDoorNo ends up holding the last entry's DoorNo. State 3 plus a command-50
            // status query makes the next 1372 event send report 10009 with readings for those Sno
            // values only.
            case 10009: {
                UIdPlay=TcnUtility.getJsonData(json, "UId");
                machineCounterNo = TcnUtility.getJsonDataAsInt(json,"CounterNo");

                JsonArray jo= TcnUtility.getJsonDataAsJsonArray(json,"Layer");
                List<Integer> trayno=new ArrayList<>();
                for (int i=0;i<jo.size();i++ ) {
                    JsonObject o=jo.get(i).getAsJsonObject();
                    machineDoorNo=o.get("DoorNo").getAsInt();
                    trayno.add(o.get("Sno").getAsInt());
                }
                listTray=trayno;
                isOpenDoorWeight=3;
                TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
                isRemoteControl = true;
                break;
            }
            case 10010:
                Log.d(TAG, "10010");

                break;
            case 10011: {
                // Speaks the server's Msg text through the voice controller as it is.
                String msg = TcnUtility.getJsonData( json, "Msg" );
                TcnLog.getInstance().LoggerDebug( "commonBoard", "ZQControl", "receiveServerData", "10011 msg=" + msg );
                VoiceController.instance().speak( msg );
                break;
            }
            case 10012: {
                // Handled only while door "1" is not busy; on a busy door the request is dropped
                // with no reply. The VideoType is kept in m_VideoType for the 10012 reply that
                // receiveUpLoadCloud sends, and that method resets it to -1 after the reply.
                if ( false == ZQTrans.getInstance().isBusy( "1" ) ) {
                    nowCmd=10012;
                    String no = TcnUtility.getJsonData( json, "TransId" );
                    int cmdType = TcnUtility.getJsonDataAsInt( json, "VideoType" );
                    TcnBoardIF.getInstance().sendToThirdUploadTransIdAliY("10012", no, cmdType);
                    m_VideoType = cmdType;
                }
                break;
            }
            case 10013: {
                // Each interval is stored only when its key is present. The 1372 handler divides
                // PayInterval and RepInterval by 1000 to set its report pace.
                if ( json.has( "PayInterval" ) )
                    TcnShareUseData.getInstance().setPayInterval( TcnUtility.getJsonDataAsInt( json, "PayInterval" ) );
                if ( json.has( "HeartInterval" ) )
                    TcnShareUseData.getInstance().setHeartInterval( TcnUtility.getJsonDataAsInt( json, "HeartInterval" ) );
                if ( json.has( "RepInterval" ) )
                    TcnShareUseData.getInstance().setRepInterval( TcnUtility.getJsonDataAsInt( json, "RepInterval" ) );
                break;
            }
            case 10014: {
                // Price-tag update. Each Type 1 Layer entry that has a CounterNo writes its Msg
                // text into a price-tag file named after its Eno, and the Eno and file path are
                // collected in map. The files are then handed to UpdataPriceTageThread on the
                // executor, so the pauses between tags do not block this caller.
                String userID = null;
                if ( json.has( "UserId" ) ) {
                    userID = TcnUtility.getJsonData( json, "UserId" );
                    UIdPlay=userID;
                }
                if ( json.has( "Layer" ) ) {
                    JsonArray layerArray = TcnUtility.getJsonDataAsJsonArray( json, "Layer" );

                    int counterNo;
                    int type;
                    String url;
                    String eno;

                    Map<String,String> map=new HashMap<>();

                    for ( int i = 0; i < layerArray.size(); i++ ) {
                        JsonObject instruction = layerArray.get( i ).getAsJsonObject();

                        if ( instruction.has( "Type" ) ) {
                            type = TcnUtility.getJsonDataAsInt( instruction, "Type" );
                            switch ( type ) {
                                case 0: {
                                    break;
                                }
                                case 1: {
                                    if ( instruction.has( "CounterNo" ) ) {
                                        counterNo = TcnUtility.getJsonDataAsInt( instruction, "CounterNo" );
                                        url = TcnUtility.getJsonData( instruction, "Msg" );
                                        eno = TcnUtility.getJsonData( instruction, "Eno" );
                                        // Eno becomes part of a file name, so a value holding a
                                        // path separator, a NUL or ".." is refused. The break
                                        // leaves only the inner switch, and the loop goes on with
                                        // the next entry.
                                        if ( !isPlainFileNamePart( eno ) ) {
                                            logx( "receiveServerData", "10014 invalid Eno=" + eno );
                                            break;
                                        }
                                        VendFileControl.getInstance().writeFileANSI( url,"TcnPriceTage","PriceTage"+eno+".json" );

                                        // This hand-built path must match the folder and file name
                                        // that writeFileANSI used just above, because the thread
                                        // later sends this path to the board.
                                        String path="/mnt/sdcard/YsConfig/TcnPriceTage/PriceTage"+eno+".json";
                                        map.put(eno,path);
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                    if(map.size()>0){
                        UpdataPriceTageThread upThread=new UpdataPriceTageThread(map);
                        ExecutorManager.getInstance().execute(upThread);
                    }
                }
                break;
            }
            case 10015:{
                // Reports the state of the requested door's lock. DoorNo absent, "0" or "1" reads
                // the first lock, "2" reads the second, and any other door reports State -1.
                String doorNo = "0";

                if ( json.has( "DoorNo" ) ) {
                    doorNo = TcnUtility.getJsonData( json, "DoorNo" );
                }
                int doorState =-1;
                if(doorNo.equals("0")||doorNo.equals("1")){
                    doorState = VisualBoxTimerConctrol.getInstance().getLock_Cylinder();
                }else if(doorNo.equals("2")){
                    doorState = VisualBoxTimerConctrol.getInstance().getLock_Cylinder2();
                }

                String transID = TcnUtility.getJsonData( json, "TransId" );
                JsonObject jo=new JsonObject();
                jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                jo.addProperty("DoorNo",doorNo);
                jo.addProperty("TransId",transID);
                jo.addProperty("State",doorState);
                reportExecutionResult10015(jo);
                break;
            }
        }

        // Sale request. It runs through the refusal guards, then the busy check, then start; only
        // a sale that passes all of them reaches play10001.
        if ( nCmd == 10001 ) {

            String transID = TcnUtility.getJsonData( json, "TransId" );
            int counterNo = TcnUtility.getJsonDataAsInt( json, "CounterNo" );
            int doorNo = TcnUtility.getJsonDataAsInt( json, "DoorNo" );
            String doorNoStr;

            // DoorNo 0 is treated as door "1", so a single-door request needs no door number.
            if(doorNo!=0){
                doorNoStr=String.valueOf(doorNo);
            }else{
                doorNoStr="1";
            }


            // The UI cue and the cmd_door_open_time stamp come before every check, so a refused
            // order also gets them.
            TcnBoardIF.getInstance().sendMsgToUI(1532, 1,1,1,"",null,null,null,null);
            TcnLog.getInstance().LoggerDebug( "commonBoard", "ZQControl", "receiveServerData", "10001 CMD_VISUAL_WX_PAY_BY_FACE_START" );
            int orderType = TcnUtility.getJsonDataAsInt( json,"TransType" );

            TcnBoardIF.getInstance().reqUpdateOrderTransaction(TcnUtility.getJsonData( json, "TransId" ), "cmd_door_open_time",TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);



            // The four guards below apply only to TransType 0, and each returns after sending its
            // own 10001 Code: 211 on a 2G link, 210 when the door light state reads 0, 205 when
            // isSpaceLack(200) is true, and 204 when ZQTrans reports isTransOver. They run in this
            // order, so a 2G link takes priority over the other three.
            if(orderType==0&& NetWorkUtil.getCurrentNetworkType(mContext).equals("2G")){
                JsonObject jo = new JsonObject();
                jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TransId", transID);
                jo.addProperty("Code", "211");
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                reportExecutionResult10001(jo);

                return;
            }




            if(VisualBoxTimerConctrol.getInstance().getS_DOOR_LIGHstate() == 0 && orderType==0){

                JsonObject jo = new JsonObject();
                jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TransId", transID);
                jo.addProperty("Code", "210");
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                reportExecutionResult10001(jo);

                return;
            }
            if(TcnUtility.isSpaceLack(200)&&orderType==0){
                JsonObject jo = new JsonObject();
                jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TransId", transID);
                jo.addProperty("Code", "205");
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                reportExecutionResult10001(jo);

                return;
            }

            if(ZQTrans.getInstance().isTransOver()&&orderType==0){
                logx("receiveServerData","transWork="+ZQTrans.getInstance().transSize()+",mTransType="+orderType);
                JsonObject jo = new JsonObject();
                jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TransId", transID);
                jo.addProperty("Code", "204");
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                reportExecutionResult10001(jo);
                return;
            }



            // A busy door answers Code 200 and calls finishBuy for the incoming id. If that door's
            // lock then reads 0, all of the door's work is cleared as well.
            if ( ZQTrans.getInstance().isBusy(doorNoStr) ) {

                String tranID = TcnUtility.getJsonData( json, "TransId" );

                JsonObject jo = new JsonObject();
                jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TransId", tranID);
                jo.addProperty("Code", "200");
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                reportExecutionResult10001(jo);
                ZQTrans.getInstance().finishBuy( tranID );



                if(doorNoStr.equals("1")){
                    if(VisualBoxTimerConctrol.getInstance().getLock_Cylinder()==0){
                        ZQTrans.getInstance().clearDoor("1");
                    }
                }else if(doorNoStr.equals("2")){
                    if(VisualBoxTimerConctrol.getInstance().getLock_Cylinder2()==0){
                        ZQTrans.getInstance().clearDoor("2");
                    }
                }

            } else {
                // nowCmd is set before start so that the camera and unlock callbacks that follow
                // treat this as a sale.
                nowCmd = 10001;
                logx( "receiveServerData", "nowTransID=" + transID );
                Log.d(TAG, "receiveServerData,getLock_Cylinder="+VisualBoxTimerConctrol.getInstance().getLock_Cylinder());
                int transType = TcnUtility.getJsonDataAsInt( json, "TransType" );
                // start registers the work and find fetches it back. The refusal checks below use
                // the work's door rather than doorNoStr. A door other than "1" or "2" skips both
                // checks and goes straight to play10001.
                int ret = ZQTrans.getInstance().start(transID, doorNoStr, transType);
                ZQTrans.Work work = ZQTrans.getInstance().find(transID);

                if(work.door.equals("1")){
                    // A nonzero ret or a lock state other than 0 refuses the sale. Lock state 2
                    // gives Code 206 and clears the work; anything else gives Code 200.
                    // reportExecutionResult10001 then clears again for any Code other than "0".
                    if(ret!= 0 ||VisualBoxTimerConctrol.getInstance().getLock_Cylinder()!=0) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                        jo.addProperty("TransId", transID);

                        if(VisualBoxTimerConctrol.getInstance().getLock_Cylinder() == 2){

                            jo.addProperty("Code", "206");

                            ZQTrans.getInstance().clear(transID);

                        }else{
                            jo.addProperty("Code", "200");
                        }
                        jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                        reportExecutionResult10001(jo);
                        return;
                    }
                }else if(work.door.equals("2")){
                    if(ret!= 0 ||VisualBoxTimerConctrol.getInstance().getLock_Cylinder2()!=0){
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                        jo.addProperty("TransId", transID);

                        if(VisualBoxTimerConctrol.getInstance().getLock_Cylinder2() == 2){

                            jo.addProperty("Code", "206");

                            ZQTrans.getInstance().clear(transID);

                        }else{
                            jo.addProperty("Code", "200");
                        }
                        jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                        reportExecutionResult10001(jo);

                        return;
                    }

                }
                play10001( json,work );
            }

        } else if ( nCmd == 10006 ) {

            nowCmd=10006;
            List<Integer> m_pictureNum = new ArrayList<>();
            String transID = TcnUtility.getJsonData( json, "UId" );

            int mSize = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();// 摄像头数量

            for ( int i = 0; i < mSize; i++ ) {
                Log.d(TAG, "10006,i="+i);
                m_pictureNum.add( 1 + i );
            }
            mFloors=m_pictureNum;
            pictureType = 4;


            if("0003".equals(TcnShareUseData.getInstance().getMachineType())) {
                TcnBoardIF.getInstance().sendToThirdTakePicture("" + System.currentTimeMillis() / 1000, m_pictureNum, pictureType);
            }
        }
        if ( nCmd == 10002 ) {
            // Clearing isSampling lets the next 10003 or 10028 report clear the sale work and its
            // fields.
            isSampling = false;
        }

    }
    /**
     * @param cmd   ;   // 1:开门成功    0：关门
     * @param err  :失败时错误码    0：正确
     * @param transID
     * @param doorNo
     */

    public void receiveDrivesDoor(int cmd, String err, String transID,int doorNo){
        // The sale is found by door; the transID argument is only logged. cmd 1 records the open
        // time and sends the 10001 success report on success. cmd 0 ends the sale by machine type:
        // 0001 stops the video or reports 10010, 0002 reports 10010 and then asks for the final
        // weight, 0004 asks for the weight and may stop the video or report 10010, and other types
        // take a close-door photo.
        logx("receiveDrivesDoor","cmd="+cmd+";error="+err+";transId="+transID+";playVideo="+playVideo+";slot="+doorNo);
        String nowTransID = ZQTrans.getInstance().findByDoor(""+doorNo);
        if(cmd==1) {
            // Prompts are spoken only for a video sale (playVideo 0). A weighed or photographed
            // sale opens silently.
            if(playVideo == 0) {
                VoiceController.instance().speak("开门成功，请拉门选购。您已进入监控范围，请文明购物");
            }

            // Switches the weight handler to periodic reports while the door stays open: TransType
            // 0 uses the PayInterval pace (state 5), TransType 2 the RepInterval pace (state 4).
            if(TransType==0){
                isOpenDoorWeight=5;
            }

            if(TransType==2){
                isOpenDoorWeight=4;
            }

            TcnBoardIF.getInstance().reqUpdateOrderTransaction(nowTransID, "is_open_door", "",1,-1);
            TcnBoardIF.getInstance().reqUpdateOrderTransaction(nowTransID, "open_door_time",  TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);
            // err "0" and "-1" both count as opened; any other code is a failure.
            if(err.equals("0") || err.equals("-1")) {
                VisualBoxConctrol.getInstance().sendUiCmd(1501, err);

                JsonObject jo =  new JsonObject();
                // Types 0002 and 0004 weighed the shelves before unlocking and send that stored
                // weight report instead of a bare Code 0. jsonObjectGavity must therefore have
                // been set by the 1372 handler in state 1.
                if(!TcnShareUseData.getInstance().getMachineType().equals("0002") &&!TcnShareUseData.getInstance().getMachineType().equals("0004")) {
                    logx("receiveDrivesDoor","sendUICmd,ship");
                    jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    jo.addProperty("TransId", nowTransID);
                    jo.addProperty("Code", "0");
                    jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                }else{
                    jo=jsonObjectGavity;
                }
                reportExecutionResult10001(jo);
            }else{
                // Failure path: speaks a notice, stops the overtime timer and the door's video,
                // stores the error for the camera error record, and clears the work.
                VoiceController.instance().speak("开门超时, 门已上锁, 谢谢");
                stopTimer(nowTransID);
                if(ZQTrans.getInstance().find(nowTransID).door.equals("1")) {
                    TcnBoardIF.getInstance().sendToThirdTakeStopVidoe(nowTransID, "000");

                }else if(ZQTrans.getInstance().find(nowTransID).door.equals("2")){
                    TcnBoardIF.getInstance().sendToThirdTakeStopVideo2(nowTransID, "000");
                }

                // A non-numeric err leaves the stored camera error code at 0.
                int error = 0;
                try{
                    error = Integer.parseInt(err);
                }catch(Exception e){
                    e.printStackTrace();
                }

                TcnShareUseSdcardData.getInstance().setCarmeErrorCode(error);
                TcnShareUseSdcardData.getInstance().setCarmeErrorMsg("");
                TcnShareUseSdcardData.getInstance().setCarmeErrorOrderId(nowTransID);

                // A door-open failure reaches the server as a 10001 report with err as its Code
                // only in dynamic mode.
                if(TcnShareUseData.getInstance().isZiQuGuiDynamic()){
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    jo.addProperty("TransId", nowTransID);
                    jo.addProperty("Code", err);
                    jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                    reportExecutionResult10001(jo);
                }

                ZQTrans.getInstance().clear(nowTransID);
            }
        }else if(cmd==0){

            // On close, playVideo is reloaded from the work's transType, so the branches below
            // follow the sale type rather than the earlier photo or video choice.
            playVideo = ZQTrans.getInstance().find(nowTransID).transType;
            if(playVideo == 0) {
             VoiceController.instance().speak("门关了,感谢惠顾!");
            }

            // shouldLockState 0 tells ListenerOpenDoor that no sale holds the door, so a later
            // opening may start a replenishment recording. The overtime timer for the sale stops
            // as well.
            shouldLockState=0;
            stopTimer(nowTransID);

            // pictureType 0 is set before the type branches so that the last branch requests a
            // close-door photo.
            pictureType=0;
            //关门动作
            TcnBoardIF.getInstance().reqUpdateOrderTransaction(nowTransID, "is_close_door", "",1,-1);
            TcnBoardIF.getInstance().reqUpdateOrderTransaction(nowTransID, "close_door_time", TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);

            // Type 0001: a video sale (0) stops the door's video, and receiveStopVideo then sends
            // the 10010 report. A TransType 2 sale reports the close at once, shows UI 1503 and
            // clears the work.
            if(TcnShareUseData.getInstance().getMachineType().equals("0001")) {
                if (playVideo == 0) {
                    Log.d(TAG, "sendToThirdTakeStopVidoe,关门。。。。。。");
                    if(ZQTrans.getInstance().find(nowTransID).door.equals("1")) {
                        TcnBoardIF.getInstance().sendToThirdTakeStopVidoe(nowTransID, "000");

                    }else if(ZQTrans.getInstance().find(nowTransID).door.equals("2")){
                        TcnBoardIF.getInstance().sendToThirdTakeStopVideo2(nowTransID, "000");
                    }
                } else if (playVideo == 2) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("TransId", nowTransID);
                    jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                    reportExecutionResult10010(jo);
                    VisualBoxConctrol.getInstance().sendUiCmd(1503, "");

                    ZQTrans.getInstance().clear(nowTransID);
                    playVideo=0;

                }

                // Only the 0001 branch resets the sale fields here. The other types reset them
                // later, when their weight or photo result is reported.
                mAutoLock=-1;
                pictureType=-1;

                mFloors=null;
                m_pictureflootList=null;
                m_pictureURLlist=null;
                m_pictureTimeList=null;

                nowCmd=0;

            }else if(TcnShareUseData.getInstance().getMachineType().equals("0002")){
               // Type 0002 reports the close (10010) at once, then sets state 2 so that the next
               // weight reply sends the final weights as report 10003.
               JsonObject jo = new JsonObject();
               jo.addProperty("TransId", nowTransID);
               jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
               jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
               reportExecutionResult10010(jo);
               VisualBoxConctrol.getInstance().sendUiCmd(1503, "");
               isOpenDoorWeight=2;
               TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
               isRemoteControl=true;
            } else if(TcnShareUseData.getInstance().getMachineType().equals("0004")){//上报商品重量
                // Type 0004 asks for the final weight (state 2, report 10028). It also stops the
                // door video for a video sale, or reports the close directly when playVideo is 1.
                isOpenDoorWeight=2;
                Log.d(TAG, "receiveDrivesDoor,关门，开始获取重力");
                TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
                isRemoteControl=true;
                if(playVideo == 0) {
                    Log.d(TAG, "sendToThirdTakeStopVidoe,关门。。。。。。");
                    if(ZQTrans.getInstance().find(nowTransID).door.equals("1")) {
                        TcnBoardIF.getInstance().sendToThirdTakeStopVidoe(nowTransID, "000");

                    }else if(ZQTrans.getInstance().find(nowTransID).door.equals("2")){
                        TcnBoardIF.getInstance().sendToThirdTakeStopVideo2(nowTransID, "000");
                    }
                }else if(playVideo == 1){
                    JsonObject jo = new JsonObject();
                    jo.addProperty("TransId", nowTransID);
                    jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                    reportExecutionResult10010(jo);
                    VisualBoxConctrol.getInstance().sendUiCmd(1503, "");
                    ZQTrans.getInstance().clear(nowTransID);
                    playVideo = 0;
                }
            }else{

                // Other machine types take the close-door photo of mFloors. receivePictureTake
                // sees pictureType 0 and queues the upload, and receiveUpLoadCloud then sends
                // report 10003.
                TcnBoardIF.getInstance().sendToThirdTakePicture(nowTransID, mFloors, pictureType);
            }

            // UI cue 1502 follows every close, whatever the machine type.
            VisualBoxConctrol.getInstance().sendUiCmd(1502, err);
            if (provider.equals("0")) {

            } else if (provider.equals("1")) {
            } else if (provider.equals("2")) {
            }

        }

    }

    /**
     * Gets each photo result. On success it receives the floors, paths and times with type 0 and
     * an empty UId; on failure it receives null lists, type 1 and the error message in the last
     * argument.
     */
    public interface OnCrameInterFace {
        void TakeCarme(List<Integer> m_pictureflootList,List<String> m_pictureURLlist,List<String> m_pictureTimeList,int type,String UId);
    }

    /**
     * Only one listener is held: setting a new one replaces the old one, and cleanOnCrameInterFace
     * drops it.
     */
    public void setOnCrameInterFace(OnCrameInterFace onCrameInterFace){
        this.onCrameInterFace=onCrameInterFace;
    }

    public void cleanOnCrameInterFace(){
        this.onCrameInterFace=null;
    }

    /*
     *@ 开始录制视频
     */
    int m_VideoType = -1;
    public void receiveStartVideo(int err, int ack, String id) {
        // Camera start result for the given transaction id. err 0 stamps the camera time and,
        // during a sale that is not TransType 2, unlocks that work's door. err 1 fails the sale
        // with Code 99 and clears the work. Other values are ignored.
        TcnBoardIF.getInstance().LoggerDebug("ZQControl", "receiveStartVideo,type="+err+";msg="+id);
        switch ( err ) {
            case 0:{
                TcnBoardIF.getInstance().reqUpdateOrderTransaction(id, "open_camera_time", TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);
                if(nowCmd == 10001&&TransType!=2){

                    // door stays 0 when id is null, the work cannot be found, or its door is not
                    // numeric; CabinetUnlock then receives door 0.
                    int door = 0;
                    try{
                        if(id != null) {
                            ZQTrans.Work work = ZQTrans.getInstance().find(id);
                            door = Integer.valueOf(work.door);
                        }
                    }catch(Exception e){

                    }

                    TcnBoardIF.getInstance().CabinetUnlock(id, mAutoLock,door);//开门
                    // shouldLockState 1 stops ListenerOpenDoor from treating this opening as a
                    // replenishment.
                    shouldLockState=1;
                    TcnShareUseData.getInstance().setVisualTransId(id);

                    // Only a video sale (playVideo 0) starts the overtime reminder for this id,
                    // and the warning count starts again from 0.
                    if(playVideo == 0) {
                        startTimer(id);
                        warningNum=0;
                    }

                }

                break;
            }
            case 1: {
                JsonObject cmdResult = new JsonObject();
                cmdResult.addProperty( "TransId", id );
                cmdResult.addProperty( "Code", "99" );
                cmdResult.addProperty( "Mid", TcnShareUseData.getInstance().getMachineID() );
                cmdResult.addProperty( "TimeSp",""+System.currentTimeMillis() / 1000 );
                reportExecutionResult10001( cmdResult );
                ZQTrans.getInstance().clear( id );
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Set by play10001 when AutoLock is 0 and cleared by command 10002. While it is set, reports
     * 10003 and 10028 leave the sale work and its fields in place.
     */
    private boolean isSampling=false;

    /*
     *@ 结束录制视频
     */
    public void receiveStopVideo( int err, int ack, String id ) {
        // id holds the comma-separated file paths of the stopped recording, not a transaction id.
        // The transaction id and the video type are cut out of the first path.
        TcnBoardIF.getInstance().LoggerDebug("ZQControl", "receiveStopVideo,type="+err+";msg="+id);
        if ( id != null ) {
            List<String> m_pictureURLlist = new ArrayList<>();

            // An empty id gives a null list, and transId then stays null.
            m_pictureURLlist = TextUtils.isEmpty(id) ? null : Arrays.asList(id.split(","));

            String transId = null;
            // With "Tcnmvt/" starting at index m in the first path, the transaction id is the 16
            // characters from m+17 to m+32. The same length is produced by getOrderIdByUUId.
            transId=m_pictureURLlist != null ?  m_pictureURLlist.get(0).substring(m_pictureURLlist.get(0).indexOf("Tcnmvt/") + 17, m_pictureURLlist.get(0).indexOf("Tcnmvt/") + 33):null;
            String videoType = "000";
            // The type is read only from paths of at least 74 characters; shorter paths keep
            // "000". It is the 3 characters just before ".mp4", e.g. "..._203.mp4" gives "203".
            if (m_pictureURLlist != null && m_pictureURLlist.get(0).length() >= 74) {
                videoType = m_pictureURLlist.get(0).substring(m_pictureURLlist.get(0).indexOf(".mp4") - 3, m_pictureURLlist.get(0).indexOf(".mp4"));
            }
            Log.d(TAG, "receiveStopVideo,videoType="+videoType);
            // Types "000" and "100" report the door close (10010) for the transaction id cut from
            // the path.
            if(videoType.equals("000")||videoType.equals("100")){
                JsonObject jo = new JsonObject();
                jo.addProperty("TransId",transId);
                jo.addProperty("Mid",TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                reportExecutionResult10010(jo);
            }else{
                JsonObject jo = new JsonObject();
                jo.addProperty("Mid",TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                jo.addProperty("Slot",0);
                jo.addProperty("Type",TcnShareUseData.getInstance().getYsBoardType());
                if(videoType.startsWith("2")){
                    jo.addProperty("CodeType",2);
                    jo.addProperty("Code","220");
                }else{
                    jo.addProperty("CodeType",1);
                    jo.addProperty("Code","220");
                }

            }


            switch ( err ) {
                case 0 : {
                    if ( m_pictureURLlist != null ) {
                        videoFiles = new ArrayList<>();
                        pictureflootNameList=new ArrayList<>();
                        for (int i = 0; i < m_pictureURLlist.size(); i++) {
                            Log.d(TAG, "URL="+m_pictureURLlist.get(i));
                            // Each upload name is "TcnVideo/" plus the path from m+16 on. The id
                            // that sat at m+17 in the path therefore sits 10 characters after the
                            // start of "TcnVideo/" in the name, which is where receiveUpLoadCloud
                            // reads it.
                            if(m_pictureURLlist.get(i).contains("Tcnmvt/") ){
                                String videoName = "TcnVideo/"+m_pictureURLlist.get(i).substring(m_pictureURLlist.get(i).indexOf("Tcnmvt/") + 16);
                                pictureflootNameList.add(videoName);
                            }
                            videoFiles.add(m_pictureURLlist.get(i));
                            String type = m_pictureURLlist.get(i).substring(m_pictureURLlist.get(i).indexOf("Tcnmvt/") + 16, m_pictureURLlist.get(i).indexOf("Tcnmvt/") + 17);

                        }

                        Log.d(TAG, "receiveStopVideo,finalPictureURLlist.size="+m_pictureURLlist.size());
                        // The first file's duration, taken as milliseconds and cut to whole
                        // seconds, picks the route. Under 40 seconds the files are uploaded at
                        // once under message "10003"; otherwise they are saved locally. Example:
                        // 39999 gives 39 and is uploaded, 40000 gives 40 and is saved.
                        int length = Integer.parseInt(TcnUtility.getVideoTime(m_pictureURLlist.get(0),mContext)) / 1000;
                        if (length < 40) {
                            TcnBoardIF.getInstance().sendToThirdUploadAliY(pictureflootNameList, videoFiles, "10003");
                        } else {
                            //保存文件
                            TcnBoardIF.getInstance().sendToThirdSaveFile( videoFiles );
                            Log.d(TAG, "receiveStopVideo,pictureflootNameList="+pictureflootNameList.toString()+";videoFiles="+videoFiles.toString());
                        }

                        // The duration in seconds is stored on the order as video_size.
                        TcnBoardIF.getInstance().reqUpdateOrderTransaction(transId, "video_size", "", -1, length);
                    }
                    break;
                }
                case 1 : {

                    /*
                     *@ 录制错误
                     */
                    JsonObject cmdResult = new JsonObject();
                    // A recording error fails the sale with Code 99; reportExecutionResult10001
                    // then clears the work.
                    cmdResult.addProperty( "TransId", transId );
                    cmdResult.addProperty( "Code", "99" );
                    cmdResult.addProperty( "Mid", TcnShareUseData.getInstance().getMachineID() );
                    cmdResult.addProperty( "TimeSp",""+System.currentTimeMillis() / 1000 );
                    reportExecutionResult10001( cmdResult );
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    public void receivePictureFinish(int nState,int pos, String path){
        // Only success (nState 0) is handled. videoFiles is replaced by this single path and
        // saved; pos is not read.
        if(nState==0){
            if(videoFiles == null){
                videoFiles = new ArrayList<>();
            }
            videoFiles.clear();
            videoFiles.add(path);
            TcnBoardIF.getInstance().sendToThirdSaveFile(videoFiles);

        }
    }

    public void receiveCupStartVideo(){
        // Saves whatever videoFiles holds at this moment.
        TcnBoardIF.getInstance().sendToThirdSaveFile(videoFiles);
    }
    public void receiveTranscoding(){
        TcnBoardIF.getInstance().LoggerDebug("ZQControl", "receiveTranscoding");
        // Clears the pending name and file lists, and the camera-test flag, only when both lists
        // hold entries.
        if(pictureflootNameList != null && videoFiles != null && pictureflootNameList.size()>0 && videoFiles.size()>0) {
            isTestCamer = false;

            videoFiles = null;
            pictureflootNameList = null;
        }
    }

    public void receiveYSSaveResults(int result, int pos, String path, String transID){
        TcnBoardIF.getInstance().LoggerDebug("ZQControl", "receiveYSSaveResults,pos="+pos);
        // For the first saved file (pos 0) the video type picks the upload message: "000" or "100"
        // uploads under "5004", other types under "10003". The type is read from m+47 to m+49
        // after "Tcnmvt/" at m, which are the same characters receiveUpLoadCloud later reads 40 to
        // 42 places after "TcnVideo/".
        if(pos == 0) {
            String videoType = "000";
            if (path.length() >= 74) {
                videoType = path.substring(path.indexOf("Tcnmvt/") + 47, path.indexOf("Tcnmvt/") + 50);
            }

            if(videoType.equals("000")||videoType.equals("100")){
                TcnBoardIF.getInstance().sendToThirdUploadTransIdAliY("5004", transID, pos);
            }else{
                TcnBoardIF.getInstance().sendToThirdUploadTransIdAliY("10003", transID, pos);
            }
        }
        if(pos == 1){
            int length = Integer.parseInt(TcnUtility.getVideoTime(path, mContext)) / 1000; //得到视频时长

        }
    }

    public void testTracongding(List<String> v){
        // Both fields point at the same list, so receiveTranscoding's check that both lists hold
        // entries passes for any non-empty v.
        pictureflootNameList= v;
        videoFiles = v;
    }
    /**
     *@ 拍照结果
     * @param pos              : 0 成功，1 失败
     * @param pictureflootList : 层号
     * @param pictureURLlist   : 图片路径
     * @param pictureTimeList  : 拍照时间
     * @param msg              : 错误信息
     */
    private List<Integer> m_pictureflootList;
    /**
     * Last sale photo results. They are kept while nowCmd is 10001 and cleared by every reset of
     * the sale fields.
     */
    private List<String> m_pictureURLlist;
    private List<String> m_pictureTimeList;
    public void receivePictureTake( int pos, List<Integer> pictureflootList, List<String> pictureURLlist, List<String> pictureTimeList, String msg ) {

        // The transaction id is cut from the first path in the same way as in receiveStopVideo;
        // with a null path list it stays "".
        logx("receivePictureTake","type="+pos+";pictureflootList="+pictureflootList+";pictureURLlist="+pictureURLlist+";pictureTimeList="+pictureTimeList+";msg="+msg);

        logx("receivePictureTake","pictureType="+pictureType+";provider="+provider);

        String transID = "";

        if(pictureURLlist!= null)
            transID = pictureURLlist.get(0).substring(pictureURLlist.get(0).indexOf("Tcnmvt/") + 17, pictureURLlist.get(0).indexOf("Tcnmvt/") + 33);

        switch ( pos ) {
            case 0: {
                if(onCrameInterFace!=null){
                    onCrameInterFace.TakeCarme(pictureflootList,pictureURLlist,pictureTimeList,0,"");
                }

                // floorList copies the boxed floor numbers into the int array that the upload call
                // takes.
                int floorList[] = new int[pictureflootList.size()];
                for(int i = 0; i < pictureflootList.size(); i++){
                    floorList[i] = pictureflootList.get(i);
                }

                // A success during a sale stores the lists and routes by pictureType and provider.
                // During a 10006 snapshot it uploads with provider "0", and receiveUpLoadCloud
                // answers with report 10006.
                if(nowCmd==10001){
                    m_pictureflootList=pictureflootList;
                    m_pictureURLlist=pictureURLlist;
                    m_pictureTimeList=pictureTimeList;
                    // A close-door photo (pictureType 0) is queued in uploadPictureType and
                    // uploaded for providers "0" and "2". receiveUpLoadCloud takes that queue
                    // entry off to learn what the upload was for.
                    if (pictureType == 0) {
                        if (provider.equals("0")) {
                            uploadPictureType.add(pictureType);
                            TcnBoardIF.getInstance().sendToThirdUploadCloud(provider,transID,floorList,pictureURLlist);
                        } else if (provider.equals("1")) {
                        } else if (provider.equals("2")) {
                            uploadPictureType.add(pictureType);
                            TcnBoardIF.getInstance().sendToThirdUploadCloud(provider,transID,floorList,pictureURLlist);
                        }

                    } else if (pictureType == 1) {
                        if (provider.equals("0")) {
                            TcnBoardIF.getInstance().CabinetUnlock(transID, mAutoLock,1);
                            TcnShareUseData.getInstance().setVisualTransId(transID);
                            uploadPictureType.add(pictureType);
                            TcnBoardIF.getInstance().sendToThirdUploadCloud(provider,transID,floorList,pictureURLlist);
                        } else if (provider.equals("1")) {
                        } else if (provider.equals("2")) {
                            TcnBoardIF.getInstance().CabinetUnlock(transID, mAutoLock,1);
                            TcnShareUseData.getInstance().setVisualTransId(transID);
                        }
                    }
                }else if(nowCmd==10006){
                    TcnBoardIF.getInstance().sendToThirdUploadCloud("0",transID,floorList,pictureURLlist);
                }

                break;
            }
            case 1: {
                // Failure reports Code 99. A close-door photo failure is stored as a camera error
                // and sent as 10003; a pictureType 1 failure is sent as 10001, which also clears
                // the sale.
                if(onCrameInterFace!=null){
                    onCrameInterFace.TakeCarme(null,null,null,1,msg);
                }
                JsonObject result = new JsonObject();
                result.addProperty("TransId",transID);
                result.addProperty("Code", "99");
                result.addProperty( "Mid", TcnShareUseData.getInstance().getMachineID());
                result.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                if(nowCmd==10001) {
                    if (pictureType == 0) {
                        TcnShareUseSdcardData.getInstance().setCarmeErrorCode(99);
                        TcnShareUseSdcardData.getInstance().setCarmeErrorMsg("关门时拍照失败，未能上报关门图");
                        TcnShareUseSdcardData.getInstance().setCarmeErrorOrderId(transID);
                        reportExecutionResult10003(result);
                    } else if (pictureType == 1) {
                        reportExecutionResult10001(result);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }

    }
    List<String> pictureflootNameList = null;//上报云各层预览图名称
    List<String> videoFiles = null;//视频列表保存本地
    /**
     * recordNum counts finished 100-second rounds in VideoProcessing, which switches to pictures
     * after 10. takingNum counts timed picture shots. VideoProcessingStop resets both.
     */
    private int recordNum = 0;
    private int takingNum = 0;
    /**
     * 0 means the sale records video and gets spoken prompts. It is 1 after the photo-0 branch of
     * getDataBeforeUnlocking and -1 after the final weight. On door close it is reloaded from the
     * work's transType.
     */
    private int playVideo = 0;

    /**
     * Provider code from the saved config; "0" unless initZQC read another value. Only "0" and "2"
     * lead to uploads.
     */
    private String provider="0";
    /**
     * First-in-first-out queue of pictureType values for uploads in flight. receivePictureTake
     * appends to it, and each receiveUpLoadCloud result removes the head.
     */
    private List<Integer> uploadPictureType=new ArrayList<>();
    /**
     * 1 from the sale unlock until the door closes or the reminder times out, 0 after that, -1
     * before any sale. ListenerOpenDoor records replenishment video only when it is not 1.
     */
    private int shouldLockState = -1;

    /*
     *@ 阿里云上传结果
     *
     * @param type	: 0 上传成功，1 上传失败
     */
    public void receiveUpLoadCloud(String msg,int type, List<String> path,List<String> cameraIndex,List<String> upTime, List<String> s) {
        // path, cameraIndex, upTime and s are parallel lists, so entry i of each describes the
        // same file. The transaction id is the 16 characters 10 to 25 places after "TcnVideo/" in
        // the first path.
        String transID = null;
        String videoFileTransId=null;
        if(path!=null&&path.size()>0){
            videoFileTransId =path.get(0);
            transID = videoFileTransId.substring(videoFileTransId.indexOf("TcnVideo/") + 10, videoFileTransId.indexOf("TcnVideo/") + 26);
        }

        logx("receiveUpLoadCloud","type = "+type+";videoFileTransId="+transID);

        String videoType = "000";

        // The video type is the 3 characters 40 to 42 places after "TcnVideo/", read only when the
        // first path has at least 99 characters; shorter paths keep "000".
        if (videoFileTransId!=null&&videoFileTransId.length()>= 99) {
            videoType = videoFileTransId.substring(videoFileTransId.indexOf("TcnVideo/") + 40, videoFileTransId.indexOf("TcnVideo/") + 43);
        }
        Log.d(TAG, "receiveUpLoadCloud,videoType="+videoType);
        switch (type){
            case 0://正常上传成功
                // Types other than 0001 and 0004 go by the head of the upload queue: 0 is a
                // close-door photo (report 10003) and 1 is a pictureType 1 photo (report 10001).
                // When the queue is empty and pictureType is 4, the result is a remote snapshot
                // (report 10006).
                if(!TcnShareUseData.getInstance().getMachineType().equals("0001")&&!TcnShareUseData.getInstance().getMachineType().equals("0004")) {
                    if(uploadPictureType.size()>0) {
                        if (uploadPictureType.get(0) == 0) {//上传关门
                            // get(0) returns an Integer, so remove(Object) runs and drops the
                            // first equal element, which is the head itself.
                            uploadPictureType.remove(uploadPictureType.get(0));
                            JsonObject jo = new JsonObject();
                            jo.addProperty("TransId", transID);
                            jo.addProperty("Code", "0");
                            jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                            jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                            // Type 0003 always sends the per-camera Layer list. Other types send
                            // it only for provider "0"; provider "2" sends the report without
                            // Layer.
                            if ("0003".equals(TcnShareUseData.getInstance().getMachineType())) {
                                JsonArray jsonArray = new JsonArray();
                                for (int i = 0; i < cameraIndex.size(); i++) {
                                    JsonObject jo2 = new JsonObject();
                                    try {
                                        jo2.addProperty("No", Integer.valueOf(cameraIndex.get(i)));
                                        jo2.addProperty("Image", path.get(i));
                                        jo2.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                        // VideoDuration is the file's duration in whole seconds,
                                        // from the millisecond text that getVideoTime returns.
                                        jo2.addProperty("VideoDuration", "" + Integer.valueOf(TcnUtility.getVideoTime(path.get(i), mContext)) / 1000);
                                        jsonArray.add(jo2);
                                    } catch (JsonIOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                jo.add("Layer",jsonArray);
                                reportExecutionResult10003(jo);
                            } else {
                                if (provider.equals("0")) {
                                    JsonArray jsonArray = new JsonArray();
                                    for (int i = 0; i < cameraIndex.size(); i++) {
                                        JsonObject jo2 = new JsonObject();
                                        try {
                                            jo2.addProperty("No", Integer.valueOf(cameraIndex.get(i)));
                                            jo2.addProperty("Image", path.get(i));
                                            jo2.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                            jo2.addProperty("VideoDuration", "" + Integer.valueOf(TcnUtility.getVideoTime(path.get(i), mContext)) / 1000);//得到视频时长
                                            jsonArray.add(jo2);
                                        } catch (JsonIOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    jo.add("Layer",jsonArray);
                                    reportExecutionResult10003(jo);
                                } else if (provider.equals("1")) {

                                } else if (provider.equals("2")) {
                                    reportExecutionResult10003(jo);
                                }
                            }
                        } else if (uploadPictureType.get(0) == 1) {//上传开门
                            uploadPictureType.remove(uploadPictureType.get(0));
                            JsonObject jo = new JsonObject();
                            jo.addProperty("TransId", transID);
                            jo.addProperty("Code", "0");
                            jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                            jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                            if (provider.equals("0")) {
                                JsonArray jsonArray = new JsonArray();
                                for (int i = 0; i < cameraIndex.size(); i++) {
                                    JsonObject jo2 = new JsonObject();
                                    try {
                                        jo2.addProperty("No", Integer.valueOf(cameraIndex.get(i)));
                                        jo2.addProperty("Image", path.get(i));
                                        jo2.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                        jsonArray.add(jo2);
                                    } catch (JsonIOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                jo.add("Layer",jsonArray);
                                reportExecutionResult10001(jo);
                            } else if (provider.equals("1")) {

                            } else if (provider.equals("2")) {
                            }

                        }
                    } else if (pictureType == 4) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("UId", transID);
                        jo.addProperty("Code", "0");
                        jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                        jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);

                        JsonArray jsonArray = new JsonArray();
                        for (int i = 0; i < cameraIndex.size(); i++) {
                            JsonObject jo2 = new JsonObject();
                            try {
                                jo2.addProperty("No", Integer.valueOf(cameraIndex.get(i)));
                                jo2.addProperty("Image", path.get(i));
                                jo2.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                jsonArray.add(jo2);
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            }
                        }
                        jo.add("Layer",jsonArray);
                        reportExecutionResult10006(jo);
                    }
                } else {
                    // Types 0001 and 0004 go by video type. Any type but "000" and "101" goes out
                    // as event report 5004 with an Extra list; message "10012" answers a 10012
                    // request; everything else is reported as 10003 with a Layer list, after which
                    // the work is finished.
                    JsonObject jo = new JsonObject();
                    logx("ZQControl","receiveUpLoadCloud,TransId="+transID+";cameraIndex="+cameraIndex+";cameraIndex.size="+cameraIndex.size()+";path.size="+path.size());
                    jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                    jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                    if(!videoType.equals("000") && !videoType.equals("101")){
                        jo.addProperty("Slot", 0);
                        jo.addProperty("Type",TcnShareUseData.getInstance().getYsBoardType());
                        // A leading "2" sets CodeType 2 and any other leading digit sets CodeType
                        // 1; the Code is "220" either way.
                        if(videoType.startsWith("2")){
                            jo.addProperty("CodeType", 2);
                            jo.addProperty("Code", "220");
                        }else{
                            jo.addProperty("CodeType", 1);
                            jo.addProperty("Code", "220");
                        }

                        JsonArray jsonArray = new JsonArray();
                        for (int i = 0; i < cameraIndex.size(); i++) {
                            JsonObject jo2 = new JsonObject();
                            try {
                                jo2.addProperty("TransId", transID);
                                jo2.addProperty("Att", path.get(i));
                                jo2.addProperty("IsVideo", 1);
                                jo2.addProperty("UpDuration", upTime.get(i));
                                jo2.addProperty("RecTiemSp", "" + System.currentTimeMillis() / 1000);
                                jsonArray.add(jo2);
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            }
                        }
                        jo.add("Extra",jsonArray);
                        reportExecutionResult5004(jo);

                    }else if(msg.equals("10012")){
                        jo.addProperty("TransId", transID);
                        // The first camera index tells main ("0") from assist ("1"); any other
                        // index adds neither flag. Only the first file's path and duration are
                        // sent.
                        if(cameraIndex.get(0).equals("0")){//主摄上传
                            jo.addProperty("VideoType",m_VideoType);
                            jo.addProperty("IsAssist","0");
                            jo.addProperty("IsMain","1");
                        }else if(cameraIndex.get(0).equals("1")){//副摄上传
                            jo.addProperty("VideoType",m_VideoType);
                            jo.addProperty("IsAssist","1");
                            jo.addProperty("IsMain","0");
                        }
                        jo.addProperty("VideoDuration", s.get(0));
                        jo.addProperty("ImageUrl",path.get(0));

                        reportExecutionResult10012(jo);
                        m_VideoType = -1;
                    }else{
                        jo.addProperty("TransId", transID);
                        jo.addProperty("Code", "0");
                        JsonArray jsonArray = new JsonArray();
                        for (int i = 0; i < cameraIndex.size(); i++) {
                            JsonObject jo2 = new JsonObject();
                            try {
                                jo2.addProperty("No", Integer.valueOf(cameraIndex.get(i)));
                                jo2.addProperty("Image", path.get(i));
                                jo2.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                jo2.addProperty("VideoDuration", s.get(i));
                                jo2.addProperty("UpDuration", upTime.get(i));
                                jsonArray.add(jo2);
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            }
                        }
                        jo.add("Layer",jsonArray);
                        reportExecutionResult10003(jo);
                        ZQTrans.getInstance().finish( transID );
                    }
                }
                break;
            case 1://上传不成功
                // Type 0001 reports Code 203 with an empty Layer text when a transaction id was
                // found; a null id sends nothing.
                if(TcnShareUseData.getInstance().getMachineType().equals("0001")) {
                    if (transID != null) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("TransId", transID);
                        jo.addProperty("Code", "203");
                        jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                        jo.addProperty("Layer", "[]");
                        jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                        reportExecutionResult10003(jo);
                    }


                } else {


                    // Other types, 0004 included, store a camera error by the head of the queue:
                    // 203 for a close-door photo, 202 for a pictureType 1 photo. The pictureType 1
                    // case also clears the work. An empty queue stores nothing.
                    if (uploadPictureType.size()>0) {
                        if (uploadPictureType.get(0) == 0) {//关门照上传失败
                            uploadPictureType.remove(uploadPictureType.get(0));
                            TcnShareUseSdcardData.getInstance().setCarmeErrorCode(203);
                            TcnShareUseSdcardData.getInstance().setCarmeErrorMsg("关门照上传失败");
                            TcnShareUseSdcardData.getInstance().setCarmeErrorOrderId(transID);
                        } else if (uploadPictureType.get(0) == 1) {//开门照上传失败
                            uploadPictureType.remove(uploadPictureType.get(0));
                            TcnShareUseSdcardData.getInstance().setCarmeErrorCode(202);
                            TcnShareUseSdcardData.getInstance().setCarmeErrorMsg("开门照上传失败");
                            TcnShareUseSdcardData.getInstance().setCarmeErrorOrderId(transID);

                            ZQTrans.getInstance().clear(transID);

                        }
                    }
                }
                break;
        }

    }

    /**
     * Accepts a value only if it can serve as one part of a file name: a slash, a backslash, a NUL
     * character or ".." anywhere makes it fail. null is accepted and then becomes the text "null"
     * in the name built from it.
     */
    private static boolean isPlainFileNamePart(String part) {
        if (part == null) {
            return true;
        }
        return part.indexOf('/') < 0 && part.indexOf('\\') < 0 && part.indexOf('\0') < 0 && !part.contains("..");
    }

    public void setCamerState(int camer, String state) {
        // Camera states are kept as one JSON map in shared settings, keyed by zero-based index, so
        // camera 1 is stored under "0". A stored text that parses to null starts a fresh map, and
        // camera numbers below 1 are ignored.
        Map<String, String> map = GsonUtils.fromJson(TcnShareUseData.getInstance().getVisualCarmeState(),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        if (map == null) {
            map = new HashMap<>();
        }
        int index = camer - 1;
        if (index < 0) {
            return;
        }
        map.put(String.valueOf(index), state);
        TcnShareUseData.getInstance().setVisualCarmeState(GsonUtils.toJson(map));
    }

    public void FailureToReportClosing(DoorSwitchInfo info) {
        String transId = info.getTransId();
        // Sends the door-close report (10010) for info's transaction only when the first lock
        // reads 0; that report also clears the work.
        if (VisualBoxTimerConctrol.getInstance().getLock_Cylinder() == 0) {
            JsonObject jo = new JsonObject();
            jo.addProperty("TransId", transId);
            jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
            jo.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
            reportExecutionResult10010(jo);
        }
    }


    public void testCamer(){
        // Camera check. Type 0001 starts a video under a fixed test id and sets isTestCamer, which
        // receiveTranscoding clears. Other types take a type-3 picture from every camera, with the
        // current second as its id.
        int mSize = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();

        List<Integer> m_pictureNum = new ArrayList<>();

        for (int i=0; i<mSize; i++){
            m_pictureNum.add(1+i);
        }
        if(TcnShareUseData.getInstance().getMachineType().equals("0001")){

            isTestCamer = true;
            TcnBoardIF.getInstance().sendToThirdTakeStartVidoe("1144760025874469", "200");
        } else{
            TcnBoardIF.getInstance().sendToThirdTakePicture("" + System.currentTimeMillis() / 1000, m_pictureNum, 3);
        }

    }

    void logx( String fun, String info ) {
        TcnBoardIF.getInstance().LoggerDebug( TAG, fun + ": " + info );
    }

    public void setIsBusy(int isBusy) {

    }

    public void setTransidUpNum(int num) {

    }

    /**
     * Sno list of the last 10009 request. The weight reply in state 3 is filtered to these slots.
     */
    private List<Integer> listTray;

    /**
     * EventBus delivers upload results here on the main thread. Only message type 0 is handled,
     * and every field is read from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageAliOSS event) {
        logx(TAG, "onEventMainThread,event.getiMsgType="+event.getiMsgType());
        if ( event.getiMsgType() == 0 ) {
            String strMsg = event.getStrMsg();

            int type = event.getiData1();

            Log.d(TAG, "event.getListStr="+event.getListStr()+" ; event.getListInt=" +event.getListInt());

            String cameraIndexStr = event.getStrData1();
            String videoPath = event.getStrData2();
            String upDuration = event.getStrData3();
            String videoLength = event.getStrData4();
            Log.d(TAG, "AliUploadResult,aliresults="+type+";alipaths="+videoPath);

            List<String> videoPathList = new ArrayList<>();
            List<String> fileSizeList = new ArrayList<>();
            // Each comma-separated text becomes a list; an empty or null text becomes a null list.
            // The lists are passed on in the order path, camera index, upload time, duration,
            // matching the receiveUpLoadCloud parameters.
            List<String> alipathsList = !TextUtils.isEmpty(videoPath) ? Arrays.asList(videoPath.split(",")) : null ;
            List<String> upDurationList = !TextUtils.isEmpty(upDuration) ? Arrays.asList(upDuration.split(",")) : null ;
            List<String> videoLengthList = !TextUtils.isEmpty(videoLength) ? Arrays.asList(videoLength.split(",")) : null ;
            List<String> cameraIndexList = !TextUtils.isEmpty(cameraIndexStr) ? Arrays.asList(cameraIndexStr.split(",")) : null ;

            if(alipathsList!=null){
                Log.d(TAG, "alipathsList = "+alipathsList.size());
            }

            receiveUpLoadCloud(strMsg, type, alipathsList,cameraIndexList,upDurationList,videoLengthList);
        }
    }

    private boolean isTestCamer = false;

    /**
     * Holds at most one timer, shared by replenishment video rounds, picture mode and
     * ListenerCloseDoor. Whichever creates it owns it until it is stopped and set to null.
     */
    private TCNThreadTimer tcnThreadTimer;
    /**
     * Number of spoken overtime warnings. The handler stops the sale video after ten, and
     * receiveStartVideo resets it.
     */
    private int warningNum=0;

    /**
     * TransType of the last sale, stored by play10001; -1 before any sale. The door, camera,
     * weight and replenishment handlers read it.
     */
    private int TransType = -1;

    private List<String> pictureList = new ArrayList<>();

    /**
     * Maps a camera ping failure number to its event Code, which is 240 plus the number: 0 gives
     * 240 and 3 gives 243. Any other number still sends the report, without Code or Desc.
     */
    public void reqCamerPingState(int nstate) {
        JsonObject jo = new JsonObject();
        jo.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
        jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
        jo.addProperty("Slot",0);
        jo.addProperty("Type",TcnShareUseData.getInstance().getYsBoardType());
        jo.addProperty("CodeType",2);
        switch (nstate) {
            case 3://辅2摄像头ping不通
                jo.addProperty("Code", "243");
                jo.addProperty("Desc", "辅2摄像头ping不通");
                break;
            case 2://主2摄像头ping不通
                jo.addProperty("Code", "242");
                jo.addProperty("Desc", "主2摄像头ping不通");
                break;
            case 1://辅摄像头ping不通
                jo.addProperty("Code", "241");
                jo.addProperty("Desc", "辅摄像头ping不通");
                break;
            case 0://主摄像头ping不通
                jo.addProperty("Code", "240");
                jo.addProperty("Desc", "主摄像头ping不通");
                break;
        }
        reportExecutionResult5004(jo);
    }

    public void sendUIVendEventInfo(int nEventID, Bundle bD) {
        // Driver-board event entry. Event 191 returns before bD is read; for all other events bD
        // must be non-null. lP1 holds the command number, and lP4 the payload text that cases 389
        // and 1372 parse.
        if (nEventID == 191) {
            return;
        }
        int pos = bD.getInt("eID");
        int commandID = bD.getInt("lP1");
        int lun = bD.getInt("lP2");
        long rowID = bD.getLong("lP3");
        String jsonValue = bD.getString("lP4");
        String layerLabel = bD.getString("lP5");
        String layerResult = bD.getString("lP6");
        bD.getString("lP7");
        bD.getString("lP8");
        switch (nEventID) {

            case 389: {
                // Lock report for board types 2306, 2320 and 2340. An empty payload returns at
                // once. The first hex byte of paramer1 is the door flag, and the fourth hex byte
                // gives the command number.
                if (TcnShareUseData.getInstance().getYsBoardType() == 2306
                        || TcnShareUseData.getInstance().getYsBoardType() == 2320
                        || TcnShareUseData.getInstance().getYsBoardType() == 2340) {
                    try {
                        if (TextUtils.isEmpty(jsonValue)) {
                            return;
                        }
                        JSONObject lockJson = new JSONObject(jsonValue);
                        int lockState = lockJson.getInt("lockState");
                        String paramer1 = lockJson.getString("paramer1");
                        int doorFlag = Integer.parseInt(paramer1.substring(0, 2), 16);
                        String commandNo = String.valueOf(TcnUtility.hex2StringToDecimal(paramer1.substring(6, 8)));
                        TcnUtility.isNBitOne(doorFlag, 0);
                        TcnUtility.isNBitOne(doorFlag, 1);
                        int DoorState = lockState;
                        // Folds the lock state into three values: 0 and 2 become 0, 1 and 4 become
                        // 1, 3 becomes 2, and any other value passes through unchanged. The 1372
                        // handler uses the same folding.
                        switch (lockState) {
                            case 0x00:
                                DoorState = 0;
                                break;
                            case 0x01:
                                DoorState = 1;
                                break;
                            case 0x02:
                                DoorState = 0;
                                break;
                            case 0x03:
                                DoorState = 2;
                                break;
                            case 0x04:
                                DoorState = 1;
                                break;
                        }
                        EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 1, DoorState, doorFlag, -1, false, null, paramer1, commandNo, null, null, null));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 411:{
                // Success reply to a remote action. When the action was 17, report 10008 goes out
                // with errorCode "0" and the ids stored by command 10008. isRemoteControl is
                // cleared for any command number.
                if(isRemoteControl) {
                    if (commandID==17) {
                        JsonObject jo2=new JsonObject();
                        jo2.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                        jo2.addProperty("UId", UIdPlay);
                        jo2.addProperty("CounterNo", machineCounterNo);
                        jo2.addProperty("DoorNo", machineDoorNo);
                        jo2.addProperty("No", machineGravityNo);
                        jo2.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                        jo2.addProperty("errorCode", "0");
                        jo2.addProperty("errorMsg", "成功");

                        reportExecutionResult10008(jo2);
                    }
                    isRemoteControl=false;
                }

                break;
            }
            case 412: {
                // Failure reply to a remote action. When the action was 17, report 10008 goes out
                // with errorCode "507"; isRemoteControl is cleared in every case.
                if(isRemoteControl){
                    isRemoteControl=false;
                    if(commandID==17){

                        JsonObject jo2=new JsonObject();
                        jo2.addProperty("Mid",TcnShareUseData.getInstance().getMachineID());
                        jo2.addProperty("UId",UIdPlay);
                        jo2.addProperty("CounterNo",machineCounterNo);
                        jo2.addProperty("DoorNo",machineDoorNo);
                        jo2.addProperty("No",machineGravityNo);
                        jo2.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                        jo2.addProperty("errorCode", "507");
                        jo2.addProperty("errorMsg", "驱动板无通迅");

                        reportExecutionResult10008(jo2);

                    }
                }
                break;
            }

            case 1372: {
                // Status reply as hex text, one byte per two characters: byte 0 command, 1 sn, 2
                // lock state, 3 door flags, 4 sensor, 5 position-valid flags, and at byte 10 a
                // tray marker where "ff" means no weights. Everything sits in one try whose
                // exceptions are dropped, so a short payload ends the handling without a trace.
                if(commandID==50) {
                    if (!TextUtils.isEmpty(jsonValue)) {

                        try {
                            String commandID50 = String.valueOf(TcnUtility.hex2StringToDecimal(jsonValue.substring(0, 2)));
                            String Sn50 = String.valueOf(TcnUtility.hex2StringToDecimal(jsonValue.substring(2, 4)));
                            int mRequsetGetHDQueryLayer_state = Integer.parseInt(jsonValue.substring(4, 6), 16);
                            int mRequsetGetHDQueryLayer_door = Integer.parseInt(jsonValue.substring(6, 8), 16);//开关门标记
                            int sensor = Integer.parseInt(jsonValue.substring(8, 10), 16);
                            int positionValid = Integer.parseInt(jsonValue.substring(10, 12), 16);


                        // Door defaults to 2. Bit 0 of the door flags set, or bit 0 of the
                        // position flags clear, selects door 1.
                        int Door=2;

                        if(TcnUtility.isNBitOne(mRequsetGetHDQueryLayer_door, 0)||!TcnUtility.isNBitOne(positionValid, 0)){
                            Door=1;
                        }
                            String trayFlag = jsonValue.substring(20, 22);

                        int DoorState = mRequsetGetHDQueryLayer_state;

                        switch (mRequsetGetHDQueryLayer_state) {
                            case 0x04:
                                DoorState = 1;
                                break;
                            case 0x03:
                                DoorState = 2;
                                break;
                            case 0x02:
                                DoorState = 0;
                                break;
                            case 0x01:
                                DoorState = 1;
                                break;
                            case 0x00:
                                DoorState = 0;
                                break;
                        }

                        Map<Integer,String> map=new HashMap<>();

                            // The folded status is posted on EventBus for every reply. The weight
                            // steps below run only while isRemoteControl is set, and they use the
                            // transaction on the door found above.
                            EventBus.getDefault().post(new MessageFromDrive(52, 0, 18, 1, DoorState, mRequsetGetHDQueryLayer_door, -1, false,null,jsonValue.substring(0,20),commandID50,null,null,null));
                            if (isRemoteControl) {
                                String transId = ZQTrans.getInstance().findByDoor(String.valueOf(Door));

                                logx("CMD_QUERY_WORK_STATUS", "door:" + Door + "  nowTransID:" + transId);

                                // A marker other than "ff" starts a list of records, each made of
                                // a tray number byte, a length byte and that many weight bytes.
                                // Example "0102" "01F4": tray 1, 2 bytes, weight 0x01F4 = 500;
                                // that record takes 4 + 2*2 = 8 hex characters, and the next one
                                // starts after it. Type 0001 returns here, before any report.
                                if (!(trayFlag.equals("ff")||trayFlag.equals("FF"))) {
                                    if (TcnShareUseData.getInstance().getMachineType().equals("0001")) {
                                        return;
                                    }
                                    String s = jsonValue.substring(20, jsonValue.length());
                                    Log.d(TAG, "CMD_QUERY_WORK_STATUS,trayData="+s);
                                    // The loop stops when fewer than 2 characters remain. A length
                                    // that runs past the end throws, and the outer catch drops the
                                    // whole reply.
                                    while (s.length()>1) {
                                        int trayNo= Integer.parseInt(s.substring(0,2),16);//层号
                                        int trayLen= Integer.parseInt(s.substring(2,4),16);//数据长度

                                        int weight= Integer.parseInt(s.substring(4,4+trayLen*2),16);//该层的商品总重量

                                        map.put(trayNo,String.valueOf(weight));
                                        s=s.substring(4+trayLen*2,s.length());

                                    }
                                    Log.d(TAG, "重力值：map="+map.toString());
                                }

                                JsonObject jo2;

                                        jo2 = new JsonObject();
                                        jo2.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                                        jo2.addProperty("Code", 0);
                                        jo2.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                        // State 1, the weight before unlocking: it switches to
                                        // periodic mode (5 for TransType 0, 4 for TransType 2) and
                                        // then opens the door.
                                        if (isOpenDoorWeight == 1) {
                                            if (TransType == 2) {
                                                isOpenDoorWeight=4;
                                            }
                                            if (TransType == 0) {
                                                isOpenDoorWeight=5;
                                            }

                                            // Type 0004 with TransType 0 starts the sale video and
                                            // clears the work instead of unlocking; every other
                                            // case unlocks the found door with TransType as its
                                            // lock argument.
                                            if("0004".equals(TcnShareUseData.getInstance().getMachineType())) {
                                                if(TransType == 0) {
                                                    TcnBoardIF.getInstance().sendToThirdTakeStartVidoe(transId, "000");
                                                    ZQTrans.getInstance().clear(transId);
                                                } else{
                                                    TcnBoardIF.getInstance().CabinetUnlock(transId, TransType, Door);
                                                }
                                            } else{
                                                TcnBoardIF.getInstance().CabinetUnlock(transId, TransType, Door);
                                            }

                                            // The weights are not sent here. They are kept in
                                            // jsonObjectGavity, which receiveDrivesDoor sends as
                                            // the 10001 success report once the door opens. Each
                                            // Layer entry names DoorNo 1, and entries follow
                                            // HashMap order rather than tray order.
                                            jo2.addProperty("TransId",transId);
                                            JsonArray jsonArray = new JsonArray();
                                            for (Integer lay:map.keySet()) {
                                                    JsonObject jo1 = new JsonObject();
                                                    jo1.addProperty("DoorNo", 1);
                                                    jo1.addProperty("No", lay);
                                                    jo1.addProperty("Sno", lay);
                                                    jo1.addProperty("Val", map.get(lay));
                                                    jo1.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                                    jsonArray.add(jo1);
                                            }
                                            jo2.add("Layer", jsonArray);

                                            jsonObjectGavity=null;
                                            jsonObjectGavity = jo2;

                                        } else if (isOpenDoorWeight == 2) {
                                            // State 2, the final weight after the door closes:
                                            // ends the wait, resets the sale fields, sends 10028
                                            // on type 0004 or 10003 elsewhere, and returns to
                                            // state 0.
                                            isRemoteControl = false;
                                            jo2.addProperty("TransId", transId);
                                            JsonArray jsonArray = new JsonArray();
                                            for (Integer lay:map.keySet()) {
                                                JsonObject jo1 = new JsonObject();
                                                jo1.addProperty("DoorNo", 1);
                                                jo1.addProperty("No", lay);
                                                jo1.addProperty("Sno", lay);
                                                jo1.addProperty("Val", map.get(lay));
                                                jo1.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                                jsonArray.add(jo1);
                                            }
                                            jo2.add("Layer", jsonArray);
                                            playVideo = -1;
                                            mAutoLock = -1;
                                            pictureType = -1;
                                            mFloors = null;
                                            m_pictureflootList = null;
                                            m_pictureURLlist = null;
                                            m_pictureTimeList = null;
                                            if("0004".equals(TcnShareUseData.getInstance().getMachineType())) {
                                                reportExecutionResult10028(jo2);
                                            }else{
                                                reportExecutionResult10003(jo2);
                                            }

                                            isOpenDoorWeight=0;
                                        } else if (isOpenDoorWeight == 3) {
                                            // State 3 answers 10009. Only Sno values from listTray
                                            // that appear among the weights are listed, under the
                                            // key "reading"; an empty listTray sends nothing. The
                                            // state stays 3 and isRemoteControl stays set.
                                            if(listTray!=null&&listTray.size()>0){
                                                jo2.addProperty("UId", UIdPlay);
                                                jo2.addProperty("CounterNo", machineCounterNo);
                                                JsonArray jsonArray = new JsonArray();
                                                for(int i=0;i<listTray.size();i++){
                                                    JsonObject jo1=new JsonObject();
                                                    if(map.containsKey(listTray.get(i))){
                                                        jo1.addProperty("DoorNo", 1);
                                                        jo1.addProperty("reading", map.get(listTray.get(i)));
                                                        jo1.addProperty("Sno", listTray.get(i));

                                                        jsonArray.add(jo1);
                                                    }
                                                }
                                                jo2.add("Layer",jsonArray);
                                                reportExecutionResult10009(jo2);
                                            }
                                        }else if (isOpenDoorWeight == 4) {
                                            // State 4 gives periodic weights during a TransType 2
                                            // sale. reportNum counts replies, and a report goes
                                            // out when it exceeds RepInterval in seconds. Example
                                            // RepInterval 3000: the limit is 3, replies 1 to 4
                                            // raise reportNum to 4, and the fifth sends 10005 and
                                            // resets it.
                                            int repInterval = TcnShareUseData.getInstance().getRepInterval()/1000;
                                            if(reportNum > repInterval) {
                                                reportNum = 0;
                                                jo2.addProperty("TransId",transId);
                                                JsonArray jsonArray = new JsonArray();
                                                for (Integer lay:map.keySet()) {
                                                    JsonObject jo1 = new JsonObject();
                                                    jo1.addProperty("DoorNo", 1);
                                                    jo1.addProperty("No", lay);
                                                    jo1.addProperty("Sno", lay);
                                                    jo1.addProperty("Val", map.get(lay));
                                                    jo1.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                                    jsonArray.add(jo1);
                                                }
                                                jo2.add("Layer", jsonArray);

                                                reportExecutionResult10005(jo2);
                                            }else{
                                                reportNum++;
                                            }
                                        } else if (isOpenDoorWeight == 5) {
                                            // State 5 works the same way with PayInterval but uses
                                            // >=. With PayInterval 3000, three replies raise
                                            // reportNum from 0 to 3 and the fourth sends 10005 and
                                            // resets it, so one reply in four is reported.
                                            int payInterval = TcnShareUseData.getInstance().getPayInterval()/1000;
                                            if(reportNum >= payInterval) {
                                                reportNum = 0;
                                               jo2.addProperty("TransId",transId);
                                                JsonArray jsonArray = new JsonArray();
                                                for (Integer lay:map.keySet()) {
                                                    JsonObject jo1 = new JsonObject();
                                                    jo1.addProperty("DoorNo", 1);
                                                    jo1.addProperty("No", lay);
                                                    jo1.addProperty("Sno", lay);
                                                    jo1.addProperty("Val", map.get(lay));
                                                    jo1.addProperty("TimeSp", "" + System.currentTimeMillis() / 1000);
                                                    jsonArray.add(jo1);
                                                }
                                                jo2.add("Layer", jsonArray);
                                                reportExecutionResult10005(jo2);
                                            }else{
                                                reportNum++;
                                            }
                                        }

                            }
                        } catch (Exception e) {
                        }
                    }
                }else if(commandID==51){
                        // Other weight layout, only logged, and exceptions here are not caught.
                        // Each block is a type byte, a length byte and that many bytes, split into
                        // allLength/2 equal values. Example allLength 4: 8 hex characters give 2
                        // values of 4 characters each. allLength must be at least 2, since a
                        // singleLength of 0 makes the division throw.
                        Integer valInt = Integer.parseInt(jsonValue.substring(0, 2), 16);
                        Integer cmdInt = Integer.parseInt(jsonValue.substring(2, 4), 16);
                        Integer doorStateInt = Integer.parseInt(jsonValue.substring(4, 6), 16);
                        Integer doorValidateInt = Integer.parseInt(jsonValue.substring(6, 8), 16);
                        Integer doorInt = Integer.parseInt(jsonValue.substring(8, 10), 16);
                        Integer groundDivisionsInt = Integer.parseInt(jsonValue.substring(10, 12), 16);
                        String trayFlag = jsonValue.substring(20, 22);
                        if(!(trayFlag.equals("ff")||trayFlag.equals("FF"))) {
                            String s = jsonValue.substring(20, jsonValue.length());
                            Map<Integer, List<Integer>> mapList = new HashMap<>();
                            while (s.length() > 1) {

                                int machineModeType = Integer.parseInt(s.substring(0, 2), 16);
                                int allLength = Integer.parseInt(s.substring(2, 4), 16);//此段包含的数据长度

                                int singleLength = allLength / 2;//数值个数

                                String s2 = s.substring(4, 4 + allLength * 2);

                                int len = s2.length() / singleLength;

                                List<Integer> list = new ArrayList<>();//返回的数据值

                                while (s2.length() > 1) {

                                    int result = Integer.parseInt(s2.substring(0, len), 16);

                                    list.add(result);

                                    s2 = s2.substring(len, s2.length());
                                }
                                mapList.put(machineModeType, list);

                                s = s.substring(4 + allLength * 2, s.length());

                            }
                            Log.d(TAG, "重力值 51：map=" + mapList.toString());
                        }

                }
                    break;
            }
        }

    }


    private void play10001(JsonObject json,ZQTrans.Work work) {
        // Starts a sale from the 10001 json and stores TransType for the later callbacks. AutoLock
        // 0 sets isSampling so that the final report keeps the sale open. Lock 1 goes on to
        // unlock; any other Lock value only locks the cabinet.
        int isForce = TcnUtility.getJsonDataAsInt(json, "IsForce");
        int tkph = TcnUtility.getJsonDataAsInt(json, "TkPh");
        int autoLock = TcnUtility.getJsonDataAsInt(json, "AutoLock");
        int autoSampling = TcnUtility.getJsonDataAsInt(json, "Lock");
        TransType =TcnUtility.getJsonDataAsInt(json, "TransType");

        logx("play10001","work:"+work+"\n json:"+json);


        if (autoLock == 0) {
            isSampling=true;
        } else {
            isSampling=false;
        }

        if(autoSampling == 1) {
            unlock(json,work, 0, tkph, autoLock);
        }else{
            TcnBoardIF.getInstance().CabinetLockDoor();
        }
    }

    /**
     * Counter for the periodic weight reports, shared by states 4 and 5 and reset only after each
     * send.
     */
    private int reportNum=0;


    private void unlock(JsonObject json,ZQTrans.Work work, int forceOpen, int photo, int lock) {
        // Builds the photo layer list, then either starts the pre-unlock step or refuses the sale.
        // A refusal happens when zqgState is 1 and forceOpen is 0: the incoming server json gets
        // Code 200 if the first lock reads 1, else 201, and is sent back as the 10001 report.
        mAutoLock = lock;

        List<Integer> mFloorsList = null;
        try {
            // TakeLayer is parsed as a list of ints. A bad value is only logged, and the default
            // list is used instead.
            JsonElement jsonElement = json.getAsJsonObject().get("TakeLayer");
            if (jsonElement != null) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                Gson gson = new Gson();
                mFloorsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Integer>>() {
                }.getType());
            }
        } catch (Exception e) {
            logx("receiveZiQuGuiCmd", " List<Integer>: " + e.toString());
        }

        /*
         *@ 未上送TakeLayer时，按摄像头数量生成默认列表
         */
        if (mFloorsList == null) {
            // The default has one entry per camera, from 1 up to the count, e.g. 2 cameras give
            // [1, 2]; a count of 0 gives an empty list.
            int mSize = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();
            mFloorsList = new ArrayList<>();
            for (int i = 0; i < mSize; i++) {
                mFloorsList.add(1 + i);
            }
        }
        mFloors = mFloorsList;

        logx("play10001","work:"+work+"\n json:"+json);

        if (forceOpen == 0) {
            if (zqgState == 0) {
                getDataBeforeUnlocking(mFloorsList, photo,work);
            } else if (zqgState == 1) {
                VoiceController.instance().speak("非常抱歉, 售货机已暂停使用, 谢谢!");
                if(VisualBoxTimerConctrol.getInstance().getLock_Cylinder()==1){
                    json.addProperty("Code", "200");
                }else{
                    json.addProperty("Code", "201");
                }
                reportExecutionResult10001(json);

                ZQTrans.getInstance().clear(work.transId);
            }
        } else if (forceOpen == 1) {
            getDataBeforeUnlocking(mFloorsList, photo,work);
        }
        return;
    }

    private void getDataBeforeUnlocking(List<Integer> mFloorsList, int photo,ZQTrans.Work work) {

        // photo is TkPh. With 0, types 0002 and 0004 weigh before unlocking (state 1) and the 1372
        // handler unlocks, while other types unlock the work's door at once. With 1: board 0x900
        // takes a pictureType 1 photo and receivePictureTake unlocks; board 0x901, 0002 or 0004
        // weigh first; 0001 starts video on the work's door and receiveStartVideo unlocks.
        if (photo == 0) {
            if(TcnShareUseData.getInstance().getMachineType().equals("0002")){
                //开门之前称重获取重量后再开门


                TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
                isOpenDoorWeight=1;
                isRemoteControl=true;
                playVideo = 1;

            }else if(TcnShareUseData.getInstance().getMachineType().equals("0004")){
                TcnBoardIF.getInstance().LoggerDebug(TAG, "getDataBeforeUnlocking,machineType="+TcnShareUseData.getInstance().getMachineType());
                TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
                isOpenDoorWeight=1;
                isRemoteControl=true;
                playVideo = 1;
            }else {

                playVideo = 1;

                // Direct unlock with lock argument 1 on the work's numeric door. The visual
                // transaction id is stored right after.
                TcnBoardIF.getInstance().CabinetUnlock(work.transId, 1,Integer.valueOf(work.door));
                TcnShareUseData.getInstance().setVisualTransId(work.transId);
            }

        } else if (photo == 1) {

            playVideo = 0;

            logx("getDataBeforeUnlocking", "nowTrasnID=" + work.transId + ";tkph=" + photo + ";mFloors=" + mFloors + ";provider=" + provider + ";zqgState=" + zqgState + ";getYsBoardType="+TcnShareUseData.getInstance().getYsBoardType());
            if (TcnShareUseData.getInstance().getYsBoardType() == 0x900) {
                if (provider.equals("0")) {

                } else if (provider.equals("1")) {
                }
                pictureType = 1;

                TcnBoardIF.getInstance().sendToThirdTakePicture(work.transId, mFloorsList, 1);
            } else if(TcnShareUseData.getInstance().getYsBoardType() == 0x901
                    || TcnShareUseData.getInstance().getMachineType().equals("0002")){
                TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
                isOpenDoorWeight=1;
                isRemoteControl=true;
            } else if(TcnShareUseData.getInstance().getMachineType().equals("0004")){
                TcnBoardIF.getInstance().reqQueryWorkStatus(-1, 50);
                isOpenDoorWeight=1;
                isRemoteControl=true;
            }
            else if(TcnShareUseData.getInstance().getMachineType().equals("0001")){
                if (work.door.equals("1")) {
                    TcnBoardIF.getInstance().sendToThirdTakeStartVidoe(work.transId, "000");
                } else if (work.door.equals("2")) {
                    TcnBoardIF.getInstance().sendToThirdTakeStartVideo2(work.transId, "000");
                }
            }
        }

    }


    private void reportExecutionResult10001(JsonObject json) {
        // Every 10001 report goes to the server and stamps the upload time on the order. A Code
        // other than "0" first shows UI 1530, clears the work and resets the sale fields, so
        // refusals and failures end the sale here.
        logx("reportExecutionResult10001", "10001,code=" + json.get("Code"));

        String code =TcnUtility.getJsonData(json,"Code");
        String transId = TcnUtility.getJsonData(json,"TransId");
        if (!code.equals("0")) {
            logx("reportExecutionResult10001", "10001,sssss ,code=" + json.get("Code"));
            VisualBoxConctrol.getInstance().sendUiCmd(1530, 0, "");

            ZQTrans.getInstance().clear(transId);

            mAutoLock = -1;
            pictureType=-1;
            mFloors=null;
            m_pictureflootList=null;
            m_pictureURLlist=null;
            m_pictureTimeList=null;
        }

        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10001, -1, -1, null, null, json);

        TcnBoardIF.getInstance().reqUpdateOrderTransaction(transId, "is_open_door_upload", "", 1, -1);
        TcnBoardIF.getInstance().reqUpdateOrderTransaction(transId, "upload_open_door_time",  TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);
    }

    private void reportExecutionResult10003(JsonObject json) {
        // Final sale report. In dynamic mode, or while isSampling is set, the work and fields
        // stay; otherwise they are cleared before the send. A failure in the send is dropped, and
        // the three order stamps still follow.
        logx("reportExecutionResult10003", "上报10003");

        String transId = TcnUtility.getJsonData(json,"TransId");
        if (TcnShareUseData.getInstance().isZiQuGuiDynamic() || isSampling) {
            //
        } else {
            ZQTrans.getInstance().clear(transId);

            mAutoLock = -1;
            pictureType=-1;
            mFloors=null;
            m_pictureflootList=null;
            m_pictureURLlist=null;
            m_pictureTimeList=null;
        }

        try {
            TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10003, -1, -1, null, null, json);
        }catch (Exception e){

        }
        TcnBoardIF.getInstance().reqUpdateOrderTransaction(TcnUtility.getJsonData(json,"TransId"), "is_video_upload_success", "", 1, -1);
        TcnBoardIF.getInstance().reqUpdateOrderTransaction(TcnUtility.getJsonData(json,"TransId"), "is_video_result_upload", "",1 ,-1);

        TcnBoardIF.getInstance().reqUpdateOrderTransaction(TcnUtility.getJsonData(json,"TransId"),"video_upload_time",TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"),-1,-1);

        // Layer[0].Image becomes the order's video_url when json holds a non-empty Layer array of
        // objects with an Image; otherwise this stamp is skipped. This step runs after the server send.
        try {
            JsonArray array = TcnUtility.getJsonDataAsJsonArray(json,"Layer");
            JsonObject ja = array.get(0).getAsJsonObject();
            String Image =  ja.get("Image").getAsString();
            TcnBoardIF.getInstance().reqUpdateOrderTransaction(TcnUtility.getJsonData(json,"TransId"),"video_url",Image,-1,-1);
        }catch (Exception e){

        }

    }

    private void reportExecutionResult10006(JsonObject json) {
        // Ends a snapshot or sale by clearing the work and fields and setting nowCmd to 0 before
        // the send.
        logx("reportExecutionResult10006", "上报10006");
        String transId = TcnUtility.getJsonData(json,"TransId");

        ZQTrans.getInstance().clear(transId);

        mAutoLock = -1;
        pictureType=-1;
        mFloors=null;
        m_pictureflootList=null;
        m_pictureURLlist=null;
        m_pictureTimeList=null;

        nowCmd=0;

        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10006, -1, -1, null, null, json);

    }

    private void reportExecutionResult10010(JsonObject json) {
        // Door-close report. The work is cleared first, then the report is sent and the
        // close-upload fields are stamped on the order.
        String transId = TcnUtility.getJsonData(json,"TransId");

        ZQTrans.getInstance().clear(transId);

        logx("reportExecutionResult10010", "上报10010");
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10010, -1, -1, null, null, json);

        TcnBoardIF.getInstance().reqUpdateOrderTransaction(transId, "is_door_close_upload", "", 1, -1);
        TcnBoardIF.getInstance().reqUpdateOrderTransaction(transId, "upload_close_door_time",  TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);
    }

    private void reportExecutionResult10012(JsonObject json) {
        // Shows UI 1502 before the 10012 send. The caller resets m_VideoType afterwards.
        logx("reportExecutionResult10012", "上报10012");
        VisualBoxConctrol.getInstance().sendUiCmd(1502, "");
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10012, -1, -1, null, null, json);

    }


    private void reportExecutionResult10015(JsonObject json) {
        logx("reportExecutionResult10015", "上报10015");
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10015, -1, -1, null, null, json);
    }

    private void reportExecutionResult10028(JsonObject json){
        // Final weight report for type 0004, under the same keep-or-clear rule as 10003 but with
        // no order stamps.
        logx("reportExecutionResult10028", "上报10028");

        String transId = TcnUtility.getJsonData(json,"TransId");
        if (TcnShareUseData.getInstance().isZiQuGuiDynamic() || isSampling) {
            //
        } else {

            ZQTrans.getInstance().clear(transId);

            mAutoLock = -1;
            pictureType=-1;
            mFloors=null;
            m_pictureflootList=null;
            m_pictureURLlist=null;
            m_pictureTimeList=null;
        }

        try {
            TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10028, -1, -1, null, null, json);
        }catch (Exception e){

        }
    }

    public static String getOrderIdByUUId() {
        // Builds a 16-character id: one digit from 1 to 8, drawn from a Random seeded with 10,
        // then the absolute hash of a random UUID text padded to 15 digits. Example: hash -123456
        // gives "000000000123456" after the first digit. Integer.MIN_VALUE stays negative after
        // negation, and the padded part then carries a minus sign.
        Random random = new Random(10);
        int s = random.nextInt(8)+1;
        System.out.println(s);
        int first = UUID.randomUUID().toString().hashCode();
        if (first < 0) {
            first = -first;
        }
        return s+String.format("%015d",first);
    }

    private boolean LastDoorState = false;
    private String replenishmentVideoTransId = "";
    private String replenishmentVideoDoor = "";
    public void ListenerOpenDoor(String StringDoor){
        // Starts a replenishment recording when a door opens outside a sale. Three conditions must
        // hold: no recording is marked as running (LastDoorState false), the replenishment setting
        // is 1, 2 or 3, and no sale unlock holds the door (shouldLockState not 1).
        String nowTransID = "";
        int replenishmentState=TcnShareUseData.getInstance().getReplenishmentVideo();
        if(!LastDoorState) {

            nowTransID = ZQTrans.getInstance().findByDoor(StringDoor);

            Log.d(TAG, "ListenerOpenDoor,replenishmentState="+replenishmentState+"；shouldLockState="+shouldLockState);
            if(replenishmentState == 1 || replenishmentState == 2 || replenishmentState == 3 ){

                if (shouldLockState != 1){
                    LastDoorState = true;
                    String videoType = "0";
                    // The video type digit comes from TransType: 0 gives "0", 2 gives "1", and
                    // anything else, including -1 before any sale, gives "2".
                    switch (TransType){
                        case 0:
                            videoType = "0";
                            break;
                        case 2:
                            videoType = "1";
                            break;
                        default:
                            videoType = "2";
                            break;

                    }
                    // When no work is on that door, a new id from getOrderIdByUUId stands in for
                    // the transaction.
                    if(TextUtils.isEmpty(nowTransID)) {
                        nowTransID = getOrderIdByUUId();
                        VideoProcessing(videoType, nowTransID);
                    } else {
                        VideoProcessing(videoType, nowTransID);
                    }
                    // The id and door are kept so that ListenerCloseDoor and stopDoorVideo can
                    // stop the right camera even when no work exists.
                    replenishmentVideoTransId = nowTransID;
                    replenishmentVideoDoor = StringDoor;
                } else {
                    // A door held by a sale clears the flag instead of recording.
                    LastDoorState = false;
                }
            }
        }
    }

    public void ListenerCloseDoor(){
        // Ends a replenishment recording started by ListenerOpenDoor. Without one, it only stops
        // whatever timer is held.
        if (LastDoorState) {
            LastDoorState = false;
            Log.d("ZQControl","ListenerCloseDoor；shouldLockState="+shouldLockState);
            TcnBoardIF.getInstance().LoggerDebug("ZQControl", "超时录制,关门结束，   =====");
            VideoProcessingStop(replenishmentVideoTransId, "200");
        } else {
            if (tcnThreadTimer != null) {
                tcnThreadTimer.stop();
                tcnThreadTimer = null;
            }
        }
    }


    public void VideoProcessing(String type, String transID) {

        if(VisualBoxTimerConctrol.getInstance().getLock_Cylinder() != 1){
            return;
        }
        if(TcnUtility.isSpaceLack(400)){

            PicutreProcessing(transID,type);
            return;
        }
        Log.d(TAG, "VideoProcessing,recordNum="+recordNum);
        // The round number goes into the 3-digit type, e.g. type "2" on the third round (recordNum
        // 2) gives "203". A type outside "0" to "3" keeps "001".
        if (recordNum < 10) {

            String videoType = "001";
            switch (type) {
                case "0":
                    videoType = "0" + String.format("%02d", recordNum + 1);
                    break;
                case "1":
                    videoType = "1" + String.format("%02d", recordNum + 1);
                    break;
                case "2":
                    videoType = "2" + String.format("%02d", recordNum + 1);
                    break;
                case "3":
                    videoType = "3" + String.format("%02d", recordNum + 1);
                    break;
            }

            TcnBoardIF.getInstance().LoggerDebug("ZQControl", "超时录制开始，   videoType=" + videoType);
            TcnBoardIF.getInstance().sendToThirdTakeStartVidoe(transID, videoType);

            Log.d(TAG, "VideoProcessing videoType="+videoType);


            // The timer is built once with count 1 and started again for each later round.
            if(tcnThreadTimer == null) {
                tcnThreadTimer = new TCNThreadTimer(new TCNThreadTimer.OnThreadTickListener() {
                    @Override
                    public void onThreadTick(long period, int tick) {

                            Log.d(TAG, "sendToThirdTakeStopVidoe, 异常开门超时。。。。。。");


                            Log.d(TAG, "VideoProcessing,onThreadTick,transID=" + transID + ";type=" + type);
                            recordNum++;
                            TcnBoardIF.getInstance().LoggerDebug("ZQControl", "超时录制，超时中断，   type=" + type);
                            stopDoorVideo(transID);


                            if (tcnThreadTimer != null) {
                                tcnThreadTimer.stop();
                            }
                            VideoProcessing(type, transID);

                    }
                }, 5 * 20 * 1000, 1);
            }

            tcnThreadTimer.start();
        }else {

            // Reached when recordNum hits 10. The timer is dropped before picture mode builds its
            // own.
            tcnThreadTimer.stop();
            tcnThreadTimer = null;

            Log.d(TAG, "VideoProcessing,已经录制10次，需要拍照");
            PicutreProcessing(transID,type);


        }
    }

    private void PicutreProcessing(String transID,String type){
        // Picture mode. Both IP cameras shoot at once with type + "01". Each timer tick then
        // shoots again with type plus tick+1 in two digits, e.g. type "0" at tick 4 gives "005".
        // The timer is built with 6 * 10 * 1000 = 60000 and 98, and only when none is held;
        // otherwise the held one is started.
        String pictureType = type + "01";
        Log.d(TAG, "PictureProcessing,transID="+transID+";picutreType="+pictureType);
        TcnBoardIF.getInstance().screenshotsIPCamer1(transID, pictureType);
        TcnBoardIF.getInstance().screenshotsIPCamer2(transID, pictureType);

        if(tcnThreadTimer == null) {
            tcnThreadTimer = new TCNThreadTimer(new TCNThreadTimer.OnThreadTickListener() {
                @Override
                public void onThreadTick(long period, int tick) {
                    String pictureType1 = "001";

                    switch (type) {
                        case "0":
                            pictureType1 = "0" + String.format("%02d", tick + 1);
                            break;
                        case "1":
                            pictureType1 = "1" + String.format("%02d", tick + 1);
                            break;
                        case "2":
                            pictureType1 = "2" + String.format("%02d", tick + 1);
                            break;
                        case "3":
                            pictureType1 = "3" + String.format("%02d", tick + 1);
                            break;
                    }

                    Log.d(TAG, "PictureProcessing,拍照 ，"+" pictureType1=" + pictureType1);
                    TcnBoardIF.getInstance().screenshotsIPCamer1(transID, pictureType1);
                    TcnBoardIF.getInstance().screenshotsIPCamer2(transID, pictureType1);
                    takingNum++;
                }
            }, 6 * 10 * 1000, 98);
        }

        tcnThreadTimer.start();
        // takingNum is raised by each tick, but this check runs only once, right after the timer
        // starts.
        if (takingNum >= 100) {
            VideoProcessingStop(transID, type);
            Log.d(TAG, "PicutreProcessing,拍照超过99次，停止拍照");

        }
    }

    private void VideoProcessingStop(String transId, String s) {
        // Stops and drops the timer and resets both counters. The door video is stopped only while
        // the replenishment setting is 1, 2 or 3.
        if (tcnThreadTimer != null) {
            tcnThreadTimer.stop();
            tcnThreadTimer = null;
        }
        recordNum = 0;
        takingNum = 0;

        int replenishmentState=TcnShareUseData.getInstance().getReplenishmentVideo();
        if (replenishmentState ==1 || replenishmentState == 2 || replenishmentState == 3 ) {
            Log.d(TAG, "sendToThirdTakeStopVidoe, 结束。。。。。。");
            stopDoorVideo(transId);
        }
    }

    /**
     * Stops the video on the transaction's door, or, for an id that no transaction holds (one made
     * up by ListenerOpenDoor), on the door that ListenerOpenDoor recorded.
     */
    private void stopDoorVideo(String transId) {
        ZQTrans.Work work = ZQTrans.getInstance().find(transId);
        String door = work != null ? work.door : replenishmentVideoDoor;
        if ("1".equals(door)) {
            TcnBoardIF.getInstance().sendToThirdTakeStopVidoe(transId, "000");
        } else if ("2".equals(door)) {
            TcnBoardIF.getInstance().sendToThirdTakeStopVideo2(transId, "000");
        }
    }


   /**
    * Overtime reminder for a sale. Any earlier task for the id is cancelled, then a new task fires
    * first after 100 seconds (10 * 10 * 1000 ms) and every 10 seconds after that. Each firing
    * posts the id to handler, so the reminder work runs on the handler's thread. Tasks are kept
    * per id in mTrsTimers so that stopTimer can find them.
    */
   public void startTimer(String nowTransID){

       TimerTask timerTask = mTrsTimers.get(nowTransID);
       stopTimer(nowTransID);
       timerTask = new TimerTask() {
           @Override
           public void run() {
               Message message = Message.obtain();
               message.what = 1;
               message.obj = nowTransID;
               handler.sendMessage(message);
           }
       };
       timer.schedule(timerTask, 10 * 10 * 1000, 10000);
       mTrsTimers.put(nowTransID, timerTask);
   }

   public void stopTimer(String nowTransID){
       // Removes and cancels the task for the id; an id with no task is a no-op.
       TimerTask timerTask = mTrsTimers.remove(nowTransID);
       if (timerTask != null) {
           timerTask.cancel();
           timerTask = null;
       }
   }

   /**
    * Built without a Looper argument, so it uses the Looper of the thread that creates this object
    * and throws if that thread has none. Ticks before warningNum reaches 10 speak the warning; the
    * tick that finds 10 stops the door's video, sets shouldLockState 0 and cancels the task.
    * Example: warnings at 100 to 190 s, stop at 200 s.
    */
   Handler handler=new Handler() {
       public void handleMessage(Message msg) {
           if (msg.what == 1) {
               if(warningNum >= 10){
                   TcnBoardIF.getInstance().LoggerDebug("ZQControl", "购买超时请关门！购买超时请关门！购买超时请关门！ ");
                   Log.d(TAG, "sendToThirdTakeStopVidoe, 超时结束。。。。。。");
                   String transId1 = msg.obj+"";

                   if(ZQTrans.getInstance().find(transId1).door.equals("1")) {
                       TcnBoardIF.getInstance().sendToThirdTakeStopVidoe(transId1, "000");

                   }else if(ZQTrans.getInstance().find(transId1).door.equals("2")){
                       TcnBoardIF.getInstance().sendToThirdTakeStopVideo2(transId1, "000");
                   }

                   shouldLockState = 0;
                   stopTimer(transId1);
                   warningNum = 0;

               }else{
                   VoiceController.instance().speak("购买超时请关门！购买超时请关门！购买超时请关门！");
                   warningNum++;
               }
           }
           super.handleMessage(msg);
       }

   };

    /**
     * One Timer thread runs every reminder task; the tasks only post messages, and handler does
     * the work.
     */
    Timer timer = new Timer();
    /**
     * Reminder tasks keyed by transaction id, so each sale has at most one task.
     */
    private HashMap<String, TimerTask> mTrsTimers = new HashMap<String, TimerTask>();

    private void setDefaultNetwork() {

        // Asks for an ethernet network and, when the first one becomes available, binds the whole
        // process to it: bindProcessToNetwork on API 23 and up, setProcessDefaultNetwork before
        // that. It then unregisters, so later network changes are ignored. Below API 21 it does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 请求以太网
            NetworkRequest.Builder builder = new NetworkRequest.Builder().
                    addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
            connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Log.i("test", "已根据功能和传输类型找到合适的网络");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(network);//api 23及以上才能使用
                    } else {
                        //此方法在api23中已过期
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    connectivityManager.unregisterNetworkCallback(this);//解绑
                }
            });
        }
    }

    public void receiveServerDataControl(int nCmd, JsonObject json) {

        // Settings and maintenance commands; a null json is ignored.
        if ( json == null ) {
            return;
        }
        switch ( nCmd ) {

            case 10025:{
                // Stores MType and MV; MV must be present whenever MType is. Type 0002 then sends
                // action 17 for slots 1 to 5, one second apart, which blocks the caller for about
                // four seconds.
                if(json.has("MType")){
                    Log.d(TAG, "receiveServerDataConrol 10025:");
                    String machineType = json.get("MType").getAsString();
                    String MV = json.get("MV").getAsString();
                    TcnShareUseData.getInstance().setMachineType(machineType);
                    TcnShareUseData.getInstance().setMachineModel(MV);
                    if(machineType.equals("0002")){
                        TcnBoardIF.getInstance().reqActionDo(-1, 17, "1");
                        try {
                            Thread.sleep(1000);
                            TcnBoardIF.getInstance().reqActionDo(-1, 17, "2");
                            Thread.sleep(1000);
                            TcnBoardIF.getInstance().reqActionDo(-1, 17, "3");
                            Thread.sleep(1000);
                            TcnBoardIF.getInstance().reqActionDo(-1, 17, "4");
                            Thread.sleep(1000);
                            TcnBoardIF.getInstance().reqActionDo(-1, 17, "5");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 10019: {
                if(json.has("Type")){
                    String Type = json.get("Type").getAsString();
                    if (TcnUtility.isNumeric(Type)) {
                        Integer.parseInt(Type);
                    }
                }

                break;
            }
            case 10018: {

                // actionType stays -1 when Type is absent or not numeric; no action runs, but the
                // reply below is still sent.
                int actionType = -1;
                if(json.has("Type")){
                    String Type = json.get("Type").getAsString();
                    if(TcnUtility.isNumeric(Type)) {
                        actionType=Integer.parseInt(Type);
                    }
                }

                String param1 = null;
                if(json.has("param1")){
                    param1= json.get("param1").getAsString();
                }

                int intValue = 0;

                switch (actionType){
                    case 11:
                        TcnBoardIF.getInstance().readIPCamer1State();
                        break;
                    case 12:
                        TcnBoardIF.getInstance().readIPCamer2State();
                        break;
                    case 13:
                        TcnBoardIF.getInstance().rebootIPCamer1();
                        break;
                    case 14:
                        TcnBoardIF.getInstance().rebootIPCamer2();
                        break;
                   // param1 "0" gives 0; "1", or an empty or absent param1, gives 1; anything else
                   // gives -1. The value is passed as the last argument of reqLifterUp.
                   case 16:{
                        int to=1;

                       if(!TextUtils.isEmpty(param1)){
                           if(param1.equals("0")){
                               to=0;
                           }else if(param1.equals("1")){
                               to=1;
                           }else{
                               to=-1;
                           }
                       }

                       TcnBoardIF.getInstance().reqLifterUp(-1,20,0,to);
                       break;
                   }
                    case 17:{
                        // "1" sends "1", "2" sends "0", and anything else sends "-1", as the
                        // parameter-22 value.
                        String light = "";
                        if("1".equals(param1)){//开灯
                            light="1";
                        }else if("2".equals(param1)){//关灯
                            light="0";
                        }else{//读状态
                            light="-1";
                        }
                        TcnBoardIF.getInstance().reqSetParameters(-1,22,light);
                        break;
                    }
                    // A non-numeric or absent param1 stores 0 for the replenishment setting, and
                    // the same rule applies to the open-lock timeout below.
                    case 18://是否录制补货视频
                        if(TcnUtility.isNumeric(param1)){
                            intValue = Integer.parseInt(param1);
                        }
                        TcnShareUseData.getInstance().setReplenishmentVideo(intValue);
                        break;
                    case 19://开门超时时间
                        if(TcnUtility.isNumeric(param1)) {
                            intValue = Integer.parseInt(param1);
                        }
                        TcnShareUseData.getInstance().setOpenLockTimeOut(intValue);
                        break;
                    case 20:{
                        TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                        break;
                    }
                    case 21:{
                        // Stores the new payment configuration and then asks for a device reboot,
                        // both before the reply below is built.
                        TcnShareUseData.getInstance().setNewPayConfiguration(param1);
                        logx("receiveServerDataContreol", "setNewPayConfiguration , param1");

                        TcnBoardIF.getInstance().rebootDevice();
                        break;
                    }
                    case 22:{
                        // Uploads the file named by param1 to the stored FTP server under
                        // AOperationLog; nothing is uploaded when param1 is null.
                        if(param1!=null){
                            FtpControl.getInstance().uploading(TcnShareUseData.getInstance().getFtpAddress(), TcnShareUseData.getInstance().getFtpUser(), TcnShareUseData.getInstance().getFtpPassword(), param1, "AOperationLog");
                        }
                        break;
                    }
                }

                // The reply always carries errorCode "0", whether or not the action number was
                // known.
                JsonObject jo = new JsonObject();
                jo.addProperty("Mid",TcnShareUseData.getInstance().getMachineID());
                jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
                jo.addProperty("errorCode","0");
                jo.addProperty("errorMsg","正常");
                TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_SET_ACTION_SEND", 10018, -1, -1, null, null, jo);

                break;
            }


            case 10020: {
                // Inserts an order row when TransId is present, then stamps the pre-open time. The
                // stamp is made even without TransId.
                if(json.has("TransId")){
                    String transID =  json.get("TransId").getAsString();
                    Log.d(TAG, "receiveServerDataControl,10020,issu=" + TcnBoardIF.getInstance().reqInsertOrderTransaction(TcnShareUseData.getInstance().getMachineID(),transID,TcnUtility.getTime("yyyy-MM-dd HH:mm:ss")));
                }

                TcnBoardIF.getInstance().reqUpdateOrderTransaction(TcnUtility.getJsonData( json, "TransId" ), "cmd_door_pre_open_time",TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"), -1, -1);

                break;
            }
        }
    }

    private void reportExecutionResult5004(JsonObject json) {
        // Event report used for camera ping failures and for uploads whose video type is not "000"
        // or "101".
        logx("reportExecutionResult5004", "上报5004; jsonObject="+json.toString());
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 5004, -1, -1, null, null, json);

    }

    private void reportExecutionResult10008(JsonObject json) {
        // Reply to a 10008 remote action, sent from the 411 and 412 events.
        logx("reportExecutionResult10008", "上报10008; jsonObject="+json.toString());
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10008, -1, -1, null, null, json);

    }

    private void reportExecutionResult10009(JsonObject json) {
        // Reply to a 10009 weight query, sent from state 3 of the weight handler.
        logx("reportExecutionResult10009", "上报10009; jsonObject="+json.toString());
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10009, -1, -1, null, null, json);

    }

    private void reportExecutionResult10005(JsonObject json) {
        // Periodic weight report while the door is open, sent from states 4 and 5.
        logx("reportExecutionResult10005", "上报10005; jsonObject="+json.toString());
        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10005, -1, -1, null, null, json);

    }

    private void reportExecutionResult10024(){
        // Carries only the machine id and the time; its log text names it as the payment
        // configuration request.
        JsonObject jo = new JsonObject();
        jo.addProperty("Mid",TcnShareUseData.getInstance().getMachineID());
        jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
        logx("reportExecutionResult10024", "获取支付配置");

        TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND", 10024, -1, -1, null, null, jo);

    }




    public void startCamerResult(int err,int slot,String transId){
        JsonObject jo = new JsonObject();
        jo.addProperty("Mid",TcnShareUseData.getInstance().getMachineID());
        jo.addProperty("TimeSp",""+System.currentTimeMillis() / 1000);
        jo.addProperty("Slot",0);
        jo.addProperty("Type",TcnShareUseData.getInstance().getYsBoardType());
        jo.addProperty("CodeType",2);
        switch (err){
            case 0:
                jo.addProperty("Code",0);
                jo.addProperty("Desc","异常开门，双摄像头开始录制");
                break;
            case 2:
                jo.addProperty("Code",0);
                jo.addProperty("Desc","异常开门，主摄像头开始录制，副摄像头失败");
                break;
            case 3:
                jo.addProperty("Code",0);
                jo.addProperty("Desc","异常开门，主摄像头失败，副摄像头开始录制");
                break;
            case 4:
                jo.addProperty("Code",0);
                jo.addProperty("Desc","异常开门，双摄像头开启失败");
                break;
        }
    }

    /**
     * Sends each price-tag file to the board one at a time: for each Eno key it calls
     * reqActionDoOther with the key as a number and the file path, then sleeps 2 seconds, so n
     * tags take about 2n seconds. A non-numeric key makes Integer.valueOf throw, which ends the
     * thread at that entry.
     */
    private class UpdataPriceTageThread extends Thread {
        private final Map<String, String> priceTageList;
        private UpdataPriceTageThread(Map<String, String> map){
            this.priceTageList = map;
        }
        @Override
        public void run() {
            super.run();

            Set<Map.Entry<String, String>> entrySet = priceTageList.entrySet();

            Map<String, String> priceTageList1 = new HashMap<>();
            Map<String, String> priceTageList2 = new HashMap<>();
            Map<String, String> priceTageList3 = new HashMap<>();
            Map<String, String> priceTageList4 = new HashMap<>();
            Map<String, String> priceTageList5 = new HashMap<>();
            Map<String, String> priceTageList6 = new HashMap<>();
            for (Map.Entry<String, String> entry :
                    entrySet) {
                if(Integer.valueOf(entry.getKey())>=0 && Integer.valueOf(entry.getKey())<13){
                    priceTageList1.put(entry.getKey(), entry.getValue());
                }else if(Integer.valueOf(entry.getKey())>=13 && Integer.valueOf(entry.getKey())<25){
                    priceTageList2.put(entry.getKey(), entry.getValue());
                }else if(Integer.valueOf(entry.getKey())>=25 && Integer.valueOf(entry.getKey())<37){
                    priceTageList3.put(entry.getKey(), entry.getValue());
                }else if(Integer.valueOf(entry.getKey())>=37 && Integer.valueOf(entry.getKey())<49){
                    priceTageList4.put(entry.getKey(), entry.getValue());
                }else if(Integer.valueOf(entry.getKey())>=49 && Integer.valueOf(entry.getKey())<61){
                    priceTageList5.put(entry.getKey(), entry.getValue());
                }else if(Integer.valueOf(entry.getKey())>=61 && Integer.valueOf(entry.getKey())<73){
                    priceTageList6.put(entry.getKey(), entry.getValue());
                }
                TcnBoardIF.getInstance().reqActionDoOther(0, 10000,
                                                          Integer.valueOf(entry.getKey()), -1, 1, 0, entry.getValue());
                try {
                    this.sleep(2000);


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
