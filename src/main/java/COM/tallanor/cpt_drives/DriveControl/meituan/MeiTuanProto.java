/*
 * Builds the JSON text messages a rack device exchanges with a remote side, each as a "head"
 * object with an optional "body" object. Every head carries version "1.0", a type of request or
 * response, request_id, interfaceName, a numeric status_code, fixed vendor and model strings and
 * the device serial number. Callers get ids from getRequest_id and getAction_id, pass them into a
 * builder and send the returned string. The done and report builders share one rule for
 * action_status, which relies on the static PREFIX. getLayout assembles the layout array that
 * getReportLayoutInfoDoneCmd embeds. Two overloads build the same head through the MessageHead and
 * CMessage beans instead of JsonObject.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.CMessage;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfoDoneBody;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.MessageHead;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.RackStatusBody;
import com.tallanor.tools.utils.TcnUtility;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MeiTuanProto {
    /**
     * Prepended to every non-"0" action_status value in the done and report builders. In
     * getRequest_id the parameter of the same name shadows this field.
     */
    public static final String PREFIX = "TCN_";
    /**
     * The result is the given prefix followed by the current time, formatted by TcnUtility with
     * pattern yyMMddHHmmssSSS (two-digit year down to milliseconds). Two calls in the same
     * millisecond with the same prefix return equal ids.
     */
    public static String getRequest_id(final String PREFIX)
    {
        StringBuffer request_id = new StringBuffer();
        request_id.append(PREFIX);
        request_id.append(TcnUtility.getTime("yyMMddHHmmssSSS"));
        return request_id.toString();
    }
    /**
     * Epoch time in milliseconds. Values grow over time, but two calls in the same millisecond
     * return the same id.
     */
    public static long getAction_id()
    {
        return System.currentTimeMillis();
    }

    //1、 系统启动后,第一次设备链接成功后调用
    public static String getSystemStartedCmd(String device_id,String PREFIX,String request_id,int msgStatus){
        // Unlike the other builders, this one fills HashMaps and serializes them with Gson. Key
        // order inside head and body therefore follows HashMap iteration, not the order of the put
        // calls.
        HashMap<String,Object> messageMap = new HashMap<>();
        HashMap<String,Object> headMap = new HashMap<>();
        HashMap<String,Object> bodyMap = new HashMap<>();

        headMap.put("version","1.0");
        headMap.put("type","request");
        headMap.put("request_id",request_id);
        headMap.put("interfaceName","SYSTEM_STARTED");
        // status_code is written as a number from msgStatus. vendor and model are the same fixed
        // strings in every builder of this class.
        headMap.put("status_code",msgStatus);
        headMap.put("vendor","snbc");
        headMap.put("model","snbc_aps_01");
        headMap.put("serialNo",device_id);


        // A fixed one-element rack list, which Gson writes as a JSON array of strings.
        String[] raksArray = {"e6cd951b7120"};
        bodyMap.put("racks",raksArray);
        bodyMap.put("make","snbc");
        bodyMap.put("model","snbc_aps_01");
        bodyMap.put("serial_no",device_id);

        messageMap.put("head",headMap);
        messageMap.put("body",bodyMap);

        return new Gson().toJson(messageMap);
    }
    //3、 定期匯報貨架狀態
    public static String getReportDeviceStatusCmd(int rackStatus,String serialNo,String rackId,
                                                  String request_id,int msgStatus)
    {
        // Periodic rack report. rackStatus is sent as a string, so 1 becomes "1". time is taken
        // when the message is built.
        JsonObject mainObj       = new JsonObject();

        JsonObject head   = new JsonObject();
        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","REPORT_DEVICE_STATUS");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);

        JsonObject body = new JsonObject();
        body.addProperty("type","rack");
        body.addProperty("id",rackId);// 貨架id  e.g.64c9562bf0ba
        body.addProperty("status",String.valueOf(rackStatus));//貨格狀態 0：正常  1：故障
        body.addProperty("time",TcnUtility.getTime("yyyy-MM-dd HH:mm:ss"));

        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();
    }

    //4、心跳
    public static String getHeartBeatCmd(int msgStatus,String serialNo,String request_id){
        // A heartbeat has a head only and no body.
        JsonObject mainObj      = new JsonObject();
        JsonObject mainHead     = new JsonObject();


        mainHead.addProperty("version","1.0");
        mainHead.addProperty("type","request");
        mainHead.addProperty("request_id",request_id);
        mainHead.addProperty("interfaceName","HEART_BEAT");
        mainHead.addProperty("status_code",msgStatus);
        mainHead.addProperty("vendor","snbc");
        mainHead.addProperty("model","snbc_aps_01");
        mainHead.addProperty("serialNo",serialNo);

        mainObj.add("head",mainHead);

        return mainObj.toString();
    }

    //5，取貨到出貨通道隔門
    public static String getPickToFunnelCmd(int cabinetLevel, int cabinetCol, int count,
                                            String serialNo, String rackId,String request_id, long action_id,int msgStatus)
    {
        // Asks for count items from the given level and cell of rackId. level, cell, count and
        // action_id are JSON numbers, while rack_id is a string.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();

        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","PICK_TO_FUNNEL");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        JsonObject body         = new JsonObject();
        body.addProperty("action_id",action_id);//自定义，返回时不做校验  可以使用uuid
        body.addProperty("rack_id",rackId);//貨架id
        body.addProperty("level",cabinetLevel);//貨架層號
        body.addProperty("cell",cabinetCol);//貨架格號
        body.addProperty("count",count);//取出貨貨的數量

        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();
    }
    //5，取貨到出貨通道隔門--取貨回報
    public static String getPickToFunnelDoneCmd(int cabinetLevel, int cabinetCol, int count,
                                                String msgStatus, String actionStatus,String fullness,
                                                String serialNo, String rackId,String request_id,
                                                long action_id,int msgCode) {
        // In this response msgStatus is the string cell status placed in body.status. msgCode
        // becomes the numeric head status_code.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();

        head.addProperty("version","1.0");
        head.addProperty("type","response");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","PICK_TO_FUNNEL_DONE");
        head.addProperty("status_code",msgCode);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        // action_status is added only when actionStatus is neither null nor empty. "0" is written
        // unchanged; any other value gets PREFIX, so "1" becomes "TCN_1". fullness is likewise
        // left out when null or empty.
        JsonObject body         = new JsonObject();
        body.addProperty("action_id",action_id);//自定义，返回时不做校验  可以使用uuid
        body.addProperty("rack_id",rackId);//貨架id
        body.addProperty("level",cabinetLevel);//貨架層號
        body.addProperty("cell",cabinetCol);//貨架格號
        body.addProperty("count",count);//取出貨貨的數量
        //回應貨格狀態
        body.addProperty("status",msgStatus); //  "0"――貨已移出、"1"――貨格故障、"2"――put to funnel指令接收失敗 ，"3"――貨格空失敗、"4"――貨格不存在失敗 "5"――其他失敗
        //貨物移動狀態
        if (!TextUtils.isEmpty(actionStatus))
            if(actionStatus.equals("0"))
                body.addProperty("action_status","0");//移動狀態   "0"――狀態正常、"1"――貨物外閘移動發生超時、"2"――貨格發生超時、"3"――扭蛋機發生超時 、"5"――其他失敗
            else
                body.addProperty("action_status",  PREFIX + actionStatus);
        //回應貨架負荷率
        if (!TextUtils.isEmpty(fullness))
            body.addProperty("fullness",fullness);

        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();
    }
    //9，tcn設備主動告警給mt
    public static String getReportDeviceExceptionCmd(String serialNo,String errCode,String request_id,
                                                     int msgStatus)
    {
        // Builds an exception report holding a single error.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();

        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","REPORT_DEVICE_EXCEPTION");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        JsonObject body         = new JsonObject();
        // device_id repeats the serial number already in head.serialNo.
        body.addProperty("device_id",serialNo);//B103_aps_1->資產編碼

        JsonArray errorMsgs     = new JsonArray();

        JsonObject errObj       = new JsonObject();
        // errCode fills both error_code and error_message. The object is the only element of the
        // error_msgs array.
        errObj.addProperty("error_code",errCode);
        errObj.addProperty("error_message",errCode);
        // Passing null makes Gson store JsonNull, so the key "ext" is present with value null.
        errObj.add("ext",null);

        errorMsgs.add(errObj);
        body.add("error_msgs",errorMsgs);

        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();
    }

    //6，將貨物卸到出貨通道
    public static String getUploadToStashCmd(String serialNo,String request_id,int msgStatus)
    {
        // The unload-to-stash request is head only.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();

        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","UNLOAD_TO_STASH");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);

        mainObj.add("head",head);
        return mainObj.toString();
    }
    //6，將貨物卸到出貨通道--回應
    public static String getUploadToStashDoneCmd(String msgStatus, String actionStatus,String fullness,
                                                 String serialNo, String rackId,String request_id,
                                                 long action_id,int msgCode)
    {
        // Unlike the pick response, this body has no level, cell or count, only action_id,
        // rack_id, status, action_status and fullness.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();



        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","UNLOAD_TO_STASH_DONE");
        head.addProperty("status_code",msgCode);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        JsonObject body         = new JsonObject();
        body.addProperty("action_id",action_id);//自定义，返回时不做校验  可以使用uuid
        body.addProperty("rack_id",rackId);//貨架id

        //貨物運送狀態
        body.addProperty("status",msgStatus);//移動狀態   "0"――狀態正常、"1"――貨物外閘移動發生超時、"2"――貨格發生超時、"3"――扭蛋機發生超時
        // Same action_status rule as the pick response: left out when empty, "0" kept, any other
        // value prefixed ("3" gives "TCN_3").
        if (!TextUtils.isEmpty(actionStatus))
            if(actionStatus.equals("0"))
                body.addProperty("action_status","0");//移動狀態   "0"――狀態正常、"1"――貨物外閘移動發生超時、"2"――貨格發生超時、"3"――扭蛋機發生超時 "4"――其他失敗
            else
                body.addProperty("action_status",  PREFIX + actionStatus);
        // fullness is always added here. A null value becomes JSON null through addProperty, and
        // an empty string is sent as "".
        body.addProperty("fullness",fullness);//貨架負荷率  0.0~1.0

        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();
    }
    //7，令貨物進入升降系統
    public static String getUnloadCmd(String serialNo,String request_id,int msgStatus)
    {
        // The unload request is head only.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();


        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","UNLOAD");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);

        mainObj.add("head",head);
        return mainObj.toString();
    }
    //7，令貨物進入升降系統--回應
    public static String getUnloadDoneCmd(String msgStatus, String actionStatus,
                                          String serialNo, String rackId,String request_id,
                                          long action_id,int msgCode)
    {
        // Rack-level unload result with no level, cell, count or fullness.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();


        head.addProperty("version","1.0");
        head.addProperty("type","response");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","UNLOAD_DONE");
        head.addProperty("status_code",msgCode);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        // action_status follows the same rule: left out when empty, "0" unchanged, any other value
        // prefixed with "TCN_".
        JsonObject body         = new JsonObject();
        body.addProperty("action_id",action_id);//自定义，返回时不做校验  可以使用uuid
        body.addProperty("rack_id",rackId);//貨架id

        //貨物運送狀態
        //回應貨格狀態
        body.addProperty("status",msgStatus); //  "0"――貨已移出、"1"――貨格故障、"2"――put to funnel指令接收失敗 ，"3"――貨格空失敗、"4"――貨格不存在失敗 "5"――其他失敗

        //貨物移動狀態
        if (!TextUtils.isEmpty(actionStatus))
            if(actionStatus.equals("0"))
                body.addProperty("action_status","0");//移動狀態   "0"――狀態正常、"1"――貨物外閘移動發生超時、"2"――貨格發生超時、"3"――扭蛋機發生超時 、"5"――其他失敗
            else
                body.addProperty("action_status",  PREFIX + actionStatus);


        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();
    }
    //8, 匯報貨道信息
    public static String getReportLayoutInfoCmd(String serialNo,String request_id,int msgStatus) {

        // Head-only request. The layout content travels in getReportLayoutInfoDoneCmd.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();


        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","REPORT_LAYOUT_INFO");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        mainObj.add("head",head);
        return mainObj.toString();
    }
    //8, 定期匯報貨道信息
    public static String getReportLayoutInfoDoneCmd(String rackId, JsonArray layout,
                                                    String serialNo,String request_id,
                                                    int msgStatus) {
        // layout is expected in the shape getLayout returns: objects with a numeric level and a
        // string cells.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();


        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","REPORT_LAYOUT_INFO_DONE");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);


        JsonObject body         = new JsonObject();

        body.addProperty("rack_id",rackId);
        // The given JsonArray is attached as is, not copied. Changes made to it before toString
        // runs show in the output.
        body.add("layout",layout);

        mainObj.add("head",head);
        mainObj.add("body",body);
        return mainObj.toString();

    }
    //8, 定期匯報貨道信息 - 使用bean 组装json格式
    public static String getReportLayoutInfoDoneCmd(LayoutInfoDoneBody layoutInfoDoneBody ,
                                                    String serialNo, String request_id,
                                                    int msgStatus) {
        // Same head fields as the JsonObject overload, set through MessageHead, with serialization
        // left to CMessage.toJson. request_id must be a decimal string in int range, or
        // Integer.parseInt throws NumberFormatException.
        CMessage cMessage = new CMessage();
        MessageHead messageHead = new MessageHead();
        messageHead.setVersion("1.0");
        messageHead.setType("request");
        messageHead.setRequestId(Integer.parseInt(request_id));
        messageHead.setMessage("REPORT_LAYOUT_INFO_DONE");
        messageHead.setStatusCode(msgStatus);
        messageHead.setVendor("snbc");
        messageHead.setModel("snbc_aps_01");
        messageHead.setSerialNo(serialNo);

        cMessage.setHead(messageHead);
        cMessage.setBody(layoutInfoDoneBody);
        return cMessage.toJson();
    }

    /**
     * 定期匯報貨道信息=layout
     */
    public static JsonArray getLayout(List<Integer> layer1, List<Integer> layer2,
                                      List<Integer> layer3, List<Integer> layer4,
                                      List<Integer> layer5, List<Integer> layer6) {
        // Each non-null, non-empty list adds one object whose level is fixed by its parameter
        // position, so skipped layers leave gaps. For example, layer1 [1,2,3], layer2 null and
        // layer3 [4] give [{"level":1,"cells":"[1, 2, 3]"},{"level":3,"cells":"[4]"}]. cells is
        // text from Arrays.toString, not a nested JSON array. With all six lists empty or null the
        // array is empty.
        JsonArray layout        = new JsonArray();

        if (layer1 != null && !layer1.isEmpty())
        {
            JsonObject obj          = new JsonObject();
            obj.addProperty("level",1);
            obj.addProperty("cells", Arrays.toString(layer1.toArray()));

            layout.add(obj);
        }
        if (layer2 != null && !layer2.isEmpty())
        {
            JsonObject obj          = new JsonObject();
            obj.addProperty("level",2);
            obj.addProperty("cells", Arrays.toString(layer2.toArray()));

            layout.add(obj);
        }
        if (layer3 != null && !layer3.isEmpty())
        {
            JsonObject obj          = new JsonObject();
            obj.addProperty("level",3);
            obj.addProperty("cells", Arrays.toString(layer3.toArray()));

            layout.add(obj);
        }
        if (layer4 != null && !layer4.isEmpty())
        {
            JsonObject obj          = new JsonObject();
            obj.addProperty("level",4);
            obj.addProperty("cells", Arrays.toString(layer4.toArray()));

            layout.add(obj);
        }

        if (layer5 != null && !layer5.isEmpty())
        {
            JsonObject obj          = new JsonObject();
            obj.addProperty("level",5);
            obj.addProperty("cells", Arrays.toString(layer5.toArray()));

            layout.add(obj);
        }

        if (layer6 != null && !layer6.isEmpty())
        {
            JsonObject obj          = new JsonObject();
            obj.addProperty("level",6);
            obj.addProperty("cells", Arrays.toString(layer6.toArray()));

            layout.add(obj);
        }
        return layout;
    }

    //10, 貨架報警訊息同步
    public static String getReportRackStatusCmd(String rackStatus, String serialNo,
                                                String rackId,String request_id,
                                                int msgStatus) {
        // Rack status request. rackStatus is passed through as a string, with the code meanings
        // given in the comment above that line.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();


        head.addProperty("version","1.0");
        head.addProperty("type","request");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","REPORT_RACK_STATUS");
        head.addProperty("status_code",msgStatus);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);

        mainObj.add("head",head);

        JsonObject body         = new JsonObject();
        body.addProperty("rack_id",rackId);
        //貨架狀態;  "0"――初始化中、"1"――貨架正常、"2"――貨架停機維護、"3"――貨格停機維護、 "5"――其他失敗
        body.addProperty("status",rackStatus);

        mainObj.add("body",body);

        return mainObj.toString();
    }
    //10, 貨架報警訊息同步-使用bean 组装json格式
    public static String getReportRackStatusCmd(RackStatusBody rackStatusBody ,
                                                String serialNo, String request_id,
                                                int msgStatus) {
        // Same precondition as the layout bean overload: request_id must parse as an int. The body
        // comes from the RackStatusBody bean.
        CMessage cMessage = new CMessage();
        MessageHead messageHead = new MessageHead();
        messageHead.setVersion("1.0");
        messageHead.setType("request");
        messageHead.setRequestId(Integer.parseInt(request_id));
        messageHead.setMessage("REPORT_RACK_STATUS");
        messageHead.setStatusCode(msgStatus);
        messageHead.setVendor("snbc");
        messageHead.setModel("snbc_aps_01");
        messageHead.setSerialNo(serialNo);

        cMessage.setHead(messageHead);
        cMessage.setBody(rackStatusBody);
        return cMessage.toJson();
    }


    //10, 貨架報警訊息同步--回應
    public static String getReportRackStatusCmd(String rackStatus,JsonObject head,
                                                String rackId) {
        // Reply built from a received head. Only type is overwritten, to "response", and this
        // changes the caller's object in place. request_id, interfaceName, status_code and the
        // other fields echo the incoming head.
        JsonObject mainObj      = new JsonObject();


        head.addProperty("type","response");
        mainObj.add("head",head);


        JsonObject body         = new JsonObject();
        body.addProperty("rack_id",rackId);
        //貨架狀態;  "0"――初始化中、"1"――貨架正常、"2"――貨架停機維護、"3"――貨格停機維護、 "5"――其他失敗
        body.addProperty("status",rackStatus);
        mainObj.add("body",body);

        return mainObj.toString();
    }
    //11.等待中的貨物出倉
    public static String getReportActionStatusCmd(int cabinetLevel, int cabinetCol, int count,
                                                  String msgStatus, String actionStatus,
                                                  String serialNo, String rackId,String request_id,
                                                  long action_id,int msgCode) {
        // Unlike the done builders, this head is typed "response" with interfaceName
        // REPORT_ACTION_STATUS. The body carries the full pick details plus the status string.
        JsonObject mainObj      = new JsonObject();
        JsonObject head         = new JsonObject();

        head.addProperty("version","1.0");
        head.addProperty("type","response");
        head.addProperty("request_id",request_id);
        head.addProperty("interfaceName","REPORT_ACTION_STATUS");
        head.addProperty("status_code",msgCode);
        head.addProperty("vendor","snbc");
        head.addProperty("model","snbc_aps_01");
        head.addProperty("serialNo",serialNo);

        mainObj.add("head",head);


        JsonObject body         = new JsonObject();
        body.addProperty("action_id",action_id);//自定义，返回时不做校验  可以使用uuid
        body.addProperty("rack_id",rackId);//貨架id
        body.addProperty("level",cabinetLevel);//貨架層號
        body.addProperty("cell",cabinetCol);//貨架格號
        body.addProperty("count",count);//取出貨貨的數量
        body.addProperty("status",msgStatus);
        // Here an actionStatus of "0" is written as the JSON number 0. Other non-empty values
        // become prefixed strings such as "TCN_2", and an empty value leaves the key out.
        if (!TextUtils.isEmpty(actionStatus))
            if(actionStatus.equals("0"))
                body.addProperty("action_status",0);//移動狀態   "0"――狀態正常、"1"――貨物外閘移動發生超時、"2"――貨格發生超時、"3"――扭蛋機發生超時 "4"――其他失敗
            else
                body.addProperty("action_status", PREFIX + actionStatus);

        mainObj.add("body",body);

        return mainObj.toString();

    }





    //通用回復接口
    public static String getHeadRplyCmd(JsonObject head)
    {
        // Generic acknowledgement: wraps the given head unchanged with no body.
        JsonObject mainObj      = new JsonObject();
        mainObj.add("head",head);

        return mainObj.toString();

    }
}
