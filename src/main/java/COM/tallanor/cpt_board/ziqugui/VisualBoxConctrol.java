/*
 * Handles server commands and lock events that need camera pictures, and reports each order's
 * picture set to the server or unlocks the cabinet. Each order is first registered in cmdMap as a
 * CmdInfo holding its command code and the base JSON report, and then a capture is started. addMap
 * gathers one string per image number into carmeMap, and sendHandlerMsg queues a Handler message,
 * at once when the set is full or after 30 seconds otherwise. The handler builds the report from
 * both maps under the instance lock, which is the same monitor the synchronized methods use. An
 * order must be in cmdMap before its images arrive, otherwise its messages are dropped.
 */
package com.tallanor.cpt_board.ziqugui;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisualBoxConctrol{
    private static VisualBoxConctrol  instr;
    boolean isTest;

    final int CMD10001=10001;
    final int CMD10002=10002;
    final int CMD10003=10003;
    final int CMD10006=10006;

    final int CMDCARMETEST=1000;
    String openTrandId="000001";
    /**
     * Maps an order key to its images, from image number to string; filled by addMap and removed
     * once a complete set is reported.
     */
    Map<String ,Map<Integer,String>> carmeMap=new HashMap<>();
    /**
     * Maps an order key to the command waiting for its images. The key is TransId, UId, or TransId
     * followed by tkph, depending on the entry point.
     */
    Map<String ,CmdInfo> cmdMap=new HashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so the
     * first getInstance call decides which thread runs these reports.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case  CMDCARMETEST:
                    String  orderTe= (String) msg.obj;
                    CameraControl .getInstall().captureJpg(orderTe,false,null,0,1);
                    break;
                case CMD10001:
                case CMD10002:
                case CMD10003:
                case CMD10006:
                    // Locks the singleton, which is the same monitor addMap and the other
                    // synchronized methods hold, so images cannot be added while a report is being
                    // built.
                    synchronized (instr){
                        String orderId= (String) msg.obj;
                        int aduitResult=msg.arg1;
                        Map<Integer,String> map=carmeMap.get(orderId);
                        CmdInfo cmdInfo = cmdMap.get(orderId);
                        if (cmdInfo == null) {
                            logx("CmdInfo","错误： info == null");
                            return;
                        }
                        logx("CmdInfo","上报订单：orderId== "+orderId+";cmd="+msg.what);
                        // Completeness is judged against the configured camera count, not against
                        // the count in arg1. For example, with 2 cameras configured and 2 images
                        // stored, the order gets a Layer report.
                        if(map!=null&&map.size()>= TcnShareUseSdcardData .getInstance().getVisualCarmeNum()){
                            logx("CmdInfo","map== "+map.size());
                            JsonArray array=new JsonArray();
                            // Entries come out in HashMap iteration order. Each gets its own
                            // timestamp when the report is built.
                            for(Map.Entry<Integer,String> entry:map.entrySet()){
                                JsonObject object=new JsonObject();
                                object.addProperty("No",entry.getKey());
                                object.addProperty("Image",entry.getValue());
                                object.addProperty("TimeSp",TcnBoardIF.getCmdTimeStamp());
                                array.add(object);
                            }
                            JsonObject ob=cmdInfo.getJsonObject();
                            ob.add("Layer",array);
                            // Dropping the image set means later images for the same key start a
                            // new set.
                            carmeMap.remove(orderId);
                            // For 10001 the CmdInfo stays in cmdMap and the cabinet is unlocked.
                            // Every other command is removed and reported with its Layer array.
                            if(cmdInfo.getCmd()==CMD10001){
                                logx("handleMessage","拍照完成，进行开锁");
                                TcnBoardIF.getInstance().CabinetUnlock(orderId,cmdInfo.getAutoLock(),1);
                            }else{
                                cmdMap.remove(orderId);
                                TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND",cmdInfo.getCmd(),-1,-1,null,null, ob);
                            }

                        }else{
                            if (cmdInfo == null) {
                                logx("carmeMap","错误： map == null && map.size() == 0");
                                return;
                            }
                            // Too few images, or none: the report goes out with Code "99", and
                            // both map entries are left in place.
                            JsonObject ob=cmdInfo.getJsonObject();
                            ob.addProperty("Code","99");
                            TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND",cmdInfo.getCmd(),-1,-1,null,null, ob);
                        }
                    }
                    break;
            }
        }
    };
    boolean one=false;

    /**
     * Creates the single instance lazily, with a second null check inside the class lock.
     */
    public static VisualBoxConctrol getInstance() {
        if (instr == null) {
            synchronized (VisualBoxConctrol.class){
                if (instr == null) {
                    instr = new VisualBoxConctrol();
                }
            }
        }
        return instr;
    }

    public VisualBoxConctrol() {

    }


    /**
     * ZQControl sees every command, including a null body. Codes 10010 and 10005 get no further
     * handling here.
     */
    public void receiveZiQuGuiCmd(int code, JsonObject object){
        ZQControl .getInstance().receiveServerData(code,object);
        if(object==null){
            return;
        }
        if(code!=10010&&code != 10005){
            logx("receiveZiQuGuiCmd","code: "+code);
            String TransId=TcnUtility.getJsonData(object ,"TransId");
            String TimeSp=TcnUtility.getJsonData(object ,"TimeSp");
            String tUid=TcnUtility.getJsonData(object ,"UId");
            switch (code) {
                case CMD10001: {
                    TcnUtility.getJsonDataAsInt(object, "TkPh");
                    break;
                }
                case CMD10002: {
                    int tkph = TcnUtility.getJsonDataAsInt(object, "TkPh");
                    JsonObject ob=getServerCarme(TransId,TimeSp);
                    CmdInfo cmd=new CmdInfo();
                    cmd.setCmd(CMD10002);
                    cmd.setJsonObject(ob);
                    // With TkPh 1, the order is registered under its TransId and the camera is
                    // asked for a capture. Otherwise the door is lowered and locked, and the
                    // server's own object is sent back unchanged.
                    if (tkph == 1) {
                        cmdMap.put(TransId,cmd);
                        CameraControl.getInstall().captureJpgTest(TransId,0,null,4,1);

                    } else {
                        TcnBoardIF.getInstance().FallingLockDoor();
                        TcnBoardIF .getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND",CMD10002,-1,-1,null,null,object);
                    }
                    break;
                }
                case CMD10003: {
                    // 10003 only sends UI command 1503 with empty data.
                    sendUiCmd(1503,"");
                    break;
                }
                default:
                    break;
            }

        }
    }


    public void receiveDoorCmd(int doorState,String ltNo,String transId ,int downCmd)
    {
        ZQControl .getInstance().receiveDrivesDoor(doorState,ltNo,transId    ,downCmd);

        logx("receiveDoorCmd",doorState+"  "+ltNo);

    }

    /**
     * A value of 1 simulates an unlock with picture taking. Any other value simulates a door event
     * for transaction "1111111".
     */
    public void Test(int a){
        if(a==1){
            dealLockStates(1,111111+"","23143214132412",1,0,null);
        }else{
            receiveDoorCmd(0,"0","111111"+1,1);
        }

    }

    public void dealLockStates(int lockStates,String openTrandId,String timeSp,int tkph,int AutoLock,List<Integer> list) {
        // Once either map holds more than 100 entries, both are emptied, and this drops every
        // pending order.
        if(cmdMap.size()>100||carmeMap.size()>100){
            carmeMap.clear();
            cmdMap.clear();
        }

        // Only the bare id is kept for dealUploadCarme, while cmdMap uses the id with tkph
        // appended. For example, "111111" with tkph 1 is stored under "1111111".
        this.openTrandId = openTrandId;
        JsonObject ob = getServerCarme(openTrandId, timeSp);
        logx("dealLockStates", lockStates + " " + openTrandId);
        CmdInfo cmd = new CmdInfo();
        cmd.setTkph(tkph);
        cmd.setCmd(CMD10001);
        cmd.setJsonObject(ob);
        cmd.setAutoLock(AutoLock);
        cmdMap.put(openTrandId+tkph, cmd);
        if (lockStates == 1) {
            // An unlock with tkph 0 opens the cabinet right away and takes no pictures. An unlock
            // with another tkph opens it from the handler once the pictures are in.
            if (tkph == 0) {
                TcnBoardIF.getInstance().CabinetUnlock(openTrandId+tkph,  cmd.getAutoLock(),1);
                return;
            }
        } else {
            // Any lockStates other than 1 locks the door first and then takes pictures.
            TcnBoardIF.getInstance().CabinetLockDoor();
        }
        CameraControl.getInstall().captureJpgTest(openTrandId+tkph,lockStates,list,1,AutoLock);
    }

    public void dealServerCarme(String UId,String timeSp,List<Integer> list)
    {
        // Remote captures use the UId as key and report "Uid" instead of "TransId", under command
        // 10006.
        JsonObject ob=getServerRemotelyCarme(UId,timeSp);
        CmdInfo cmd=new CmdInfo();
        cmd.setCmd(CMD10006);
        cmd.setJsonObject(ob);
        cmdMap.put(UId,cmd);
        CameraControl.getInstall().captureJpg(UId,true,list,3,1);
    }


    /**
     * Reuses the transaction id stored by the last dealLockStates, with the timestamp in seconds.
     * Code "0" starts a capture, and any other code is reported straight away with no pictures.
     */
    public void dealUploadCarme(String code){
        sendUiCmd(1502,code);
        String openTrandId= this. openTrandId;
        JsonObject ob=getServerCarme(openTrandId,System.currentTimeMillis()/1000+"");
        CmdInfo cmd=new CmdInfo();
        cmd.setCmd(CMD10003);
        cmd.setJsonObject(ob);
        if("0".equals(code)){
            cmdMap.put(openTrandId,cmd);
            CameraControl.getInstall().captureJpgTest(openTrandId,0,null,2,1);
        }else {
            ob.addProperty("Code",code);
            TcnBoardIF.getInstance().sendMsgToServer("SV_CMD_ZIQUGUI_LOCK_SEND",cmd.getCmd(),-1,-1,null,null, ob);

        }
    }

    public static JsonObject getServerCarme(String openTrandId, String timeSp) {
        JsonObject ob = new JsonObject();
        ob.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
        ob.addProperty("TransId", openTrandId);
        ob.addProperty("TimeSp", timeSp);
        return ob;
    }

    public static JsonObject getServerRemotelyCarme(String UId, String timeSp) {
        JsonObject ob = new JsonObject();
        ob.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
        ob.addProperty("Uid", UId);
        ob.addProperty("TimeSp", timeSp);
        return ob;
    }

    void logx(String tag,String message){
        TcnBoardIF .getInstance().LoggerDebug("VisualBoxConctrol",tag+": "+message);
    }



    /**
     * Holds one pending command per order key: its code, the tkph and AutoLock flags, and the JSON
     * object the handler adds to and sends.
     */
    class CmdInfo {
        int cmd;
        int tkph;
        JsonObject jsonObject;
        String errorCode;
        int AutoLock;

        public int getTkph() {
            return tkph;
        }

        public void setTkph(int tkph) {
            this.tkph = tkph;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public int getAutoLock() {
            return AutoLock;
        }

        public void setAutoLock(int autoLock) {
            AutoLock = autoLock;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }



        public JsonObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JsonObject jsonObject) {
            this.jsonObject = jsonObject;
        }
    }


    public synchronized void upPhotoFiall(String order, int count, int actType, String path) {
    }

    /**
     * count is the image number and actType is the number of images expected. Reusing an image
     * number overwrites its entry, so the size does not grow. For example, with actType 2 the
     * first image schedules a 30-second report, and the second sends it at once.
     */
    public synchronized void addMap(String order, int count, int actType, String path)
    {

        Map<Integer,String> map=carmeMap.get(order);
        if(map==null){
            map=new HashMap<Integer,String>();
        }
        logx("addMap: ","order: "+order+"  "+count+"   imgNum="+actType+"   count="+map.size());
        map.put(count,path);
        if(map.size()==actType){
            carmeMap.put(order,map);
            sendHandlerMsg(0,order,actType);
        }else{
            carmeMap.put(order,map);
            sendHandlerMsg(30,order,actType);
        }
    }


    public synchronized void upphoto(String order, final String path, int count, final int actType){

    }

    /**
     * delay is in seconds. removeMessages drops the pending message with this command code for
     * this order only. Each new image therefore restarts that order's 30-second wait.
     */
    public void sendHandlerMsg(int delay,String order,int count)
    {
        logx("sendHandlerMsg","orderId： "+order+"  "+delay);
        Map<Integer,String> map=carmeMap.get(order);
        if(map!=null){
            logx("sendHandlerMsg","orderId： "+order+"  "+map.size());

        }

        // An order without a CmdInfo is never scheduled. Its images stay in carmeMap until a later
        // clear.
        CmdInfo info=cmdMap.get(order);
        if (info == null) {
            logx("CmdInfo","错误： info == null");
            return;
        }
        Message msg=new Message();
        msg.what=info.getCmd();
        // Handler.removeMessages compares obj by reference, so both the message and the removal
        // use the interned string. That way an earlier message for the same order is found.
        msg.obj=order.intern();
        msg.arg1=count;
        handler.removeMessages(info.getCmd(), order.intern());
        if(delay>0)
        handler.sendMessageDelayed(msg,delay*1000);
        else
            handler.sendMessage(msg);

    }

    /**
     * Always passes 1 as the second argument to sendMsgToUI.
     */
    public void sendUiCmd(int code,String data){
        logx("sendUiCmd",code+"  "+data);

        TcnBoardIF.getInstance().sendMsgToUI(code, 1, -1, -1, null,data,null,null,null);

    }
    public void sendUiCmd(int code,int isOk,String data){
        logx("sendUiCmd",code+"  "+data+"   "+isOk);

        TcnBoardIF.getInstance().sendMsgToUI(code, isOk, -1, -1, null,data,null,null,null);

    }


    /**
     * Hands the camera test to ZQControl.
     */
    public void CarmeTest(String orderTe){
        Message msg=new Message();
        msg.what=CMDCARMETEST;
        msg.obj=orderTe;
        ZQControl .getInstance().testCamer();
    }

    /**
     * Both listener methods only forward to ZQControl.
     */
    public void setOnCrameInterFace(ZQControl.OnCrameInterFace inter){
        ZQControl .getInstance().setOnCrameInterFace(inter);
    }

    public void cleanOnCrameInterFace(){
        ZQControl .getInstance().cleanOnCrameInterFace();
    }
}
