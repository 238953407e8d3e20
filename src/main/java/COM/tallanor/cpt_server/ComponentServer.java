/*
 * Receives named actions through the CC component bus and forwards each one to a singleton
 * controller, with its arguments unpacked from the call's parameter map. Most actions go to
 * TcnServerControl, while the camera report and the report actions near the end go to
 * TcnProtoControl. onCall first logs the action, then sends a success result back to the caller,
 * and only afterwards dispatches. The caller therefore sees success even when unpacking or
 * forwarding fails. Parameters travel under fixed keys lP1 to lP13 plus one context key, and the
 * same key carries different types in different actions.
 */
package com.tallanor.cpt_server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.billy.cc.core.component.annotation.SubProcess;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.BLInfoBean;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DistriOperationConfiBean;
import com.tallanor.tools.bean.IcecStatusBean;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.bean.coff.SlotFormulaInfo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers the component to run in the ":com" process, so onCall and the controllers it drives
 * run there; SV_INIT logs the pid of that process.
 */
@SubProcess(":com")//进程配置
public class ComponentServer implements IComponent {
    /** 运行日志TAG */
    private final static String TAG = "ComponentServer";

    /**
     * Returns false after the result has already been posted with sendCCResult, so this method
     * produces no second result for the call.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();

        // 组件Context
        Context context = cc.getContext();
        // Any exception in this block is caught and logged at the bottom and never reaches the
        // caller. This covers a ClassCastException when a parameter's type differs from the
        // variable it is assigned to, a NullPointerException when a null item is unboxed to int,
        // and a Gson parse error.
        try {
            // checkLog is true for the two actions kept out of the debug log; a null action name
            // throws here and ends in the catch.
            if(!checkLog(actionName))
            {
                TcnLog.getInstance().LoggerDebug(TAG,TAG,"onCall",actionName);
            }

            // 组件主动返回结果给调用端
            CCResult result = CCResult.success(actionName, actionName);
            // The success result goes out before the switch runs, so it only confirms that the
            // action arrived, not that it was handled; unknown actions and failed forwards get the
            // same result.
            CC.sendCCResult(cc.getCallId(), result);

            switch (actionName) {
                case "SV_INIT":{
                    Log.i(TAG, "tcn---ComponentServer init pid: " + android.os.Process.myPid());
                    // Initialisation uses the component Context read above, not a Context passed
                    // in the parameters.
                    TcnServerControl.getInstance().initialize(context);
                }break;

                case "SV_SET_SHIP_PAYBEAN":{
                    // lP6 is taken as a ready PayBean object; SV_SET_SHIP_INFO receives the same
                    // type under the same key but calls a different controller method.
                    PayBean payBean = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().setPayBean(payBean);
                }break;

                case "SV_TKGOODS_CODE":{
                    String phone = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendMessageTHMQH(phone);
                }break;


                case "SV_UPLOAD_SLOTINFO":
                {
                    List<Coil_info> list_info = null;
                    // lP6 holds a JSON array of Coil_info; when it is null or empty the case does
                    // nothing, and lP1 is not even read.
                    String json_list = cc.getParamItem("lP6");
                    if(!TextUtils.isEmpty(json_list)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<Coil_info> element type
                        // that erasure would drop, so Gson builds Coil_info objects rather than
                        // generic maps.
                        Type coilListType = new TypeToken<List<Coil_info>>() {}.getType();
                        list_info = gson.fromJson(json_list,coilListType);
                        int layer = cc.getParamItem("lP1");
                        TcnServerControl.getInstance().sendUploadSlotInfo(layer,list_info);
                    }
                }break;

                // Handled exactly like SV_UPLOAD_SLOTINFO, with the same keys, the same parsing
                // and the same controller call.
                case "SV_UPLOAD_SLOTINFO_JSON":{
                    List<Coil_info> list_info = null;
                    String json_list = cc.getParamItem("lP6");
                    if(!TextUtils.isEmpty(json_list)){
                        Gson gson = new Gson();
                        Type coilListType = new TypeToken<List<Coil_info>>() {}.getType();
                        list_info = gson.fromJson(json_list,coilListType);

                        int layer = cc.getParamItem("lP1");
                        TcnServerControl.getInstance().sendUploadSlotInfo(layer,list_info);
                    }
                }break;

                case "SV_UPLOAD_PAYSHIP_SUCCESS_INFO":{
                    String goods_code = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendUploadPayShipSuccessInfo(goods_code);
                }break;

                case "SV_UPLOAD_PAYSHIP_FAIL_INFO":{
                    int row = cc.getParamItem("lP1");
                    int col = cc.getParamItem("lP2");
                    String goods_code = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendUploadPayShipFailInfo(row,col,goods_code);
                }break;

                case "SV_UPLOAD_TEMP":{
                    String temp = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendUploadTempInfo(temp);
                }break;

                case "SV_UPLOAD_DOOR":{
                    String status = cc.getParamItem("lP4");
                    // parseBoolean yields true only for "true" in any letter case; null, empty or
                    // any other text passes false.
                    boolean open_stat = Boolean.parseBoolean(status);
                    TcnServerControl.getInstance().sendUploadDoorStatus(open_stat);
                }break;

                case "SV_CMD_REQ_QRCODE":{
                    int count = cc.getParamItem("lP1");
                    String order_no = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().reqQrCode(count,order_no);
                }break;

                case "SV_CMD_REQ_QRCODE_MUTI":{
                    List<Coil_info> list_info = null;
                    // Unlike the single-code request above, lP6 here is JSON text, and an empty
                    // string sends no request at all.
                    String json_list = cc.getParamItem("lP6");
                    if(!TextUtils.isEmpty(json_list)) {
                        Gson gson = new Gson();
                        Type coilListType = new TypeToken<List<Coil_info>>() {}.getType();
                        list_info = gson.fromJson(json_list,coilListType);
                        TcnServerControl.getInstance().reqQrCodeMuti(list_info);
                    }
                }break;

                case "SV_CMD_REQ_QRCODE_DYNAMIC":{
                    String order_no = cc.getParamItem("lP4");
                    // lP6 is read as a ready List object, not as JSON text as in
                    // SV_CMD_REQ_QRCODE_MUTI, so a JSON string here fails the cast.
                    List<Coil_info> list_info = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().reqQrCodeDynamic(order_no,list_info);
                }break;

                case "SV_SET_SLOTINFO_RESULT":{
                    String stat = cc.getParamItem("lP4");
                    String hint = cc.getParamItem("lP5");
                    // Same rule as the door status: only "true", ignoring case, becomes true.
                    boolean stat_result = Boolean.parseBoolean(stat);
                    TcnServerControl.getInstance().reqUpdateDataGoodsInfoServerResult(stat_result,hint);
                }break;

                // The board names this action by its event (TcnServerEventID.CMD_SET_SHIP_INFO).
                case "CMD_SET_SHIP_INFO":
                case "SV_SET_SHIP_INFO":{
                    PayBean paybean = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendSetShipInfo(paybean);
                }break;

                case "SV_RCV_ICEC_DATA":{
                    // The list is passed on as a raw List, so its element type is never checked in
                    // this method.
                    List iceBeans = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendUpdateIcecDataToServer(iceBeans);
                }break;

                case "SV_RCV_ICEC_STATUS":{
                    IcecStatusBean iceBean = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendIcecStatusToServer(iceBean);
                }break;

                case "SV_RCV_MBL_INFO":{
                    BLInfoBean mblInfo = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendMBLInfoToServer(mblInfo);
                }break;

                case "SV_UPLOAD_VERSION_DRIVES_BOARD":{
                    String version = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendDrivesInfoToServer(version);
                }break;

                case "SV_CASH_RCV_BILL":{
                    // Bill receipts use lP4 for kindstock and lP5 for the value, and coin receipts
                    // use the same two keys for tube and value.
                    String kindstock = cc.getParamItem("lP4");
                    String value = cc.getParamItem("lP5");
                    TcnServerControl.getInstance().sendMessageReceivePaper(kindstock,value);
                }break;

                case "SV_CASH_RCV_COIN":{
                    String tube = cc.getParamItem("lP4");
                    String value = cc.getParamItem("lP5");
                    TcnServerControl.getInstance().sendMessageReceiveCoin(tube,value);
                }break;

                case "SV_CASH_PAYOUT_BILL":{
                    // Payout actions shift the keys: lP4 is the change, lP5 the kindstock or tube,
                    // and lP6 the value.
                    String change = cc.getParamItem("lP4");
                    String kindstock = cc.getParamItem("lP5");
                    String value = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendMessagePayoutPaper(change,kindstock,value);
                }break;

                case "SV_CASH_PAYOUT_COIN":{
                    String change = cc.getParamItem("lP4");
                    String tube = cc.getParamItem("lP5");
                    String value = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendMessagePayoutCoin(change,tube,value);
                }break;

                case "SV_UPLOAD_FAULTS":{
                    // Keys are not read in argument order: msg comes from lP6, while key and value
                    // come from lP4 and lP5.
                    int type = cc.getParamItem("lP1");
                    int code = cc.getParamItem("lP2");
                    String msg = cc.getParamItem("lP6");
                    String key = cc.getParamItem("lP4");
                    String value = cc.getParamItem("lP5");
                    TcnServerControl.getInstance().sendMessageFaults(type,code,msg,key,value);
                }break;

                case "SV_QUERY_PAY_ONOFF":{
                    String order_id = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().reqQueryPayOnOff(order_id);
                }break;

                case "SV_UPLOAD_MATERIAL_INFO":{
                    MaterialInfo info = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendMaterialInfoToServer(info);
                }break;

                case "SV_UPLOAD_SLOT_FORMULA_INFO":{
                    SlotFormulaInfo info = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendSlotFormulaInfoToServer(info);
                }break;

                case "SV_CMD_ZIQUGUI_LOCK_SEND":{
                    int door_stat = cc.getParamItem("lP1");
                    // lP6 is a JsonObject instance here, whereas the ZIQUGUI post actions further
                    // down receive JSON text in lP6 and parse it themselves.
                    JsonObject jo = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendZiQuGuiLockStat(door_stat,jo);

                }break;


                case "SV_CMD_REPORT_MACHINE_CONFIGURATION":{
                    MachineConfiBean machineConfi = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendMachineConfiguration(machineConfi);
                }break;

                case "SV_CMD_ASK_SERVER_MACHINE_CONFIGURATION":{
                    TcnServerControl.getInstance().askServerMachineConfiguration();
                }break;

                case "SV_CMD_REPORT_SERVER_OPERATION_CONFIGURATION":{
                    Log.d("sendMsgByVCabinet","4");
                    DistriOperationConfiBean machineConfi = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendServerOperationConfiguration(machineConfi);
                }break;

                case "SV_CMD_ASK_SERVER_OPERATION_CONFIGURATION":{
                    TcnServerControl.getInstance().askServerOperationConfiguration();
                }break;

                case "SV_CMD_UPDATE_QUERY":{
                    TcnServerControl.getInstance().sendServerQueryUpdate();
                }break;

                case "SV_SEND_CARD_CONSUM":{
                    String amount = cc.getParamItem("lP4");
                    // The assignment requires exactly a CopyOnWriteArrayList; any other List
                    // implementation under lP6 fails the cast.
                    CopyOnWriteArrayList<Coil_info> infos = cc.getParamItem("lP6");
                    TcnServerControl.getInstance().sendMessageCardConsum(amount,infos);
                }break;
                case "SV_SEND_CARD_BALANCE":{
                    String amount = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendMessageQueryCardBalance(amount);
                }break;

                case "SV_SEND_CARD_REFUND":{
                    // Card refund reads the amount from lP5 and the serial number from lP4,
                    // whereas card consume and balance read the amount from lP4.
                    String amount   = cc.getParamItem("lP5");
                    int  isSucces   = cc.getParamItem("lP1");
                    String resultTH = cc.getParamItem("lP6");
                    String serialNo = cc.getParamItem("lP4");
                    TcnServerControl.getInstance().sendMessageCardRefund(amount,isSucces,resultTH,serialNo);
                }break;

                case "SV_SEND_TEMP_CONTROL_CONFIG": {
                    // lP13 selects the throttle: 1 uses isUploadData and 2 uses isUploadData2, and
                    // any other value forwards nothing. The status value itself is also passed on
                    // as the last argument.
                    int statusInt = (int)cc.getParamItem("lP13");
                    if(statusInt==1)
                    {
                        // The counter is checked before any payload is read, so a skipped call
                        // never touches lP1 to lP12. Example: of eleven consecutive status-1 calls
                        // only the first is forwarded, and the twelfth is forwarded again.
                        if(isUploadData()){
                            String packageInfo = String.valueOf(cc.getParamItem("lP1"));
                            int size = (int)cc.getParamItem("lP2");
                            int pos = (int)cc.getParamItem("lP3");
                            String modelType = String.valueOf(cc.getParamItem("lP4"));
                            String softVersion = String.valueOf(cc.getParamItem("lP5"));
                            String hardVersion = String.valueOf(cc.getParamItem("lP6"));
                            String screenSize = String.valueOf(cc.getParamItem("lP7"));
                            String macAddr = String.valueOf(cc.getParamItem("lP8"));
                            int updateType = (int)cc.getParamItem("lP9");
                            int gatewayType = (int)cc.getParamItem("lP10");
                            int channelId = (int)cc.getParamItem("lP11");
                            int screenProto = (int)cc.getParamItem("lP12");
                            TcnServerControl.getInstance().sendMessageTempControlConfig(packageInfo,size,pos,modelType,softVersion,hardVersion,screenSize,macAddr,updateType,gatewayType,channelId,screenProto,statusInt);
                        }
                    }
                    else if(statusInt==2)
                    {
                        // A separate counter, so status-1 and status-2 calls are throttled
                        // independently of each other.
                        if(isUploadData2()){
                            String packageInfo = String.valueOf(cc.getParamItem("lP1"));
                            int size = (int)cc.getParamItem("lP2");
                            int pos = (int)cc.getParamItem("lP3");
                            String modelType = String.valueOf(cc.getParamItem("lP4"));
                            String softVersion = String.valueOf(cc.getParamItem("lP5"));
                            String hardVersion = String.valueOf(cc.getParamItem("lP6"));
                            String screenSize = String.valueOf(cc.getParamItem("lP7"));
                            String macAddr = String.valueOf(cc.getParamItem("lP8"));
                            int updateType = (int)cc.getParamItem("lP9");
                            int gatewayType = (int)cc.getParamItem("lP10");
                            int channelId = (int)cc.getParamItem("lP11");
                            int screenProto = (int)cc.getParamItem("lP12");
                            TcnServerControl.getInstance().sendMessageTempControlConfig(packageInfo,size,pos,modelType,softVersion,hardVersion,screenSize,macAddr,updateType,gatewayType,channelId,screenProto,statusInt);
                        }
                    }
                }break;


                case "SV_SEND_CAREAM_SN_INFO":{
                    // Uses the Context passed under CameraSNContext rather than the component
                    // Context read at the top of onCall.
                    Context mContext = cc.getParamItem("CameraSNContext");
                    TcnProtoControl.getInstance().postReportTheVersion(mContext);
                }break;
                //---------------------上报数据部分--------------------------------
                case "CB_SV_LOCK_DATA": {
                    // Like the camera report above, these report actions forward to
                    // TcnProtoControl instead of TcnServerControl.
                    int doorId = cc.getParamItem("lP1");
                    int doorResult = cc.getParamItem("lP2");
                    String phone = cc.getParamItem("lP4");
                    String order_no = cc.getParamItem("lP5");
                    TcnProtoControl.getInstance().postReportLockResult(doorId,doorResult,phone,order_no);
                }break;
                case "SV_CMD_ZIQUGUI_POST_RAWDATA":
                case "SV_CMD_ZIQUGUI_POST_PAYSCORE_STATUS": {
                    // Both action names share this path; the action name itself is not passed on,
                    // only lP1 and the parsed object.
                    int paramType = cc.getParamItem("lP1");
                    String mOrderInfo = cc.getParamItem("lP6");
                    JsonParser parser=new JsonParser();
                    // lP6 must be JSON text describing an object; getAsJsonObject throws for an
                    // array or a primitive, and the catch below logs that error.
                    JsonObject json_context=parser.parse(mOrderInfo).getAsJsonObject();
                    TcnProtoControl.getInstance().reportExecutionResultCMD(paramType,json_context);
                }break;
                case "SV_REQ_CARD_PAY": {
                }break;
                case "SV_RCV_CARD_PAY": {
                }break;

                // Unknown actions do nothing here, yet they have already received the success
                // result.
                default:
                    break;
            }

        } catch (Exception e) {
            // The exception is only logged with its string form and is not rethrown, so onCall
            // still returns normally.
            TcnLog.getInstance().LoggerError(TAG,TAG,"onCall"," e: "+e);
        }
        return false;
    }

    /**
     * True only for the two actions that onCall leaves out of its debug log; matching is exact and
     * case-sensitive.
     */
    private boolean checkLog(String actionName) {
        return (actionName.equals("SV_SEND_TEMP_CONTROL_CONFIG")
                ||actionName.equals("SV_UPLOAD_TEMP")
        );
    }

    /**
     * Position in the eleven-call cycle for status 1; the field is static, so every call to
     * isUploadData in this process shares it.
     */
    private static int count = 0;
    /**
     * Returns true only when the counter is 0, then advances it. Trace: call 1 returns true and
     * sets it to 1; calls 2 to 11 return false and raise it to 11, which exceeds 10 and resets it
     * to 0; call 12 returns true again.
     */
    public static boolean isUploadData(){
        boolean is_upload = false;
        if(count == 0) {
            count++;
            is_upload = true;
        }
        else{
            count++;
            if(count > 10){
                count = 0;
            }
        }
        return is_upload;
    }

    /**
     * Cycle position for status 2, kept apart from count so the two statuses do not consume each
     * other's turns.
     */
    private static int count2 = 0;
    /**
     * Same cycle as isUploadData, one true in every eleven calls, but driven by count2.
     */
    public static boolean isUploadData2(){
        boolean is_upload = false;
        if(count2 == 0) {
            count2++;
            is_upload = true;
        }
        else{
            count2++;
            if(count2 > 10){
                count2 = 0;
            }
        }
        return is_upload;
    }


    @Override
    public String getName() {
        // The name CC uses to address this component is the TAG string "ComponentServer", which
        // also tags its log lines.
        return TAG;
    }
}
