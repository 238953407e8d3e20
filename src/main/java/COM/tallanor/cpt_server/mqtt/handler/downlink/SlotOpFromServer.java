/*
 * Handles slot merge and unmerge requests from the server. On board types other than entries 5 and
 * 7 of DEVICE_CONTROL_TYPE, it replies with a SlotOpRes error and stops. Otherwise each SlotInfo
 * in the parsed SlotOp is turned into a merge or split Message posted to the HardwareHandler
 * singleton.
 */
package com.tallanor.cpt_server.mqtt.handler.downlink;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.SlotOp;
import com.tallanor.cpt_server.mqtt.bean.SlotOpRes;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.mqtt.handler.HardwareHandler;
import com.tallanor.cpt_server.mqtt.handler.ProtocolConstantsV3;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.List;

//6004 货道操作
public class SlotOpFromServer extends BaseHandler {

    @Override
    public String getAgreementNo() {
        return ProtocolConstantsV3.SLOT_OPERATION;
    }

    @Override
    public void onReceive(JsonObject jsonObject) {
        String boardType = TcnShareUseData.getInstance().getBoardType();
        if(!boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[5])&&!boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])){
            TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(),new SlotOpRes("当前机型不支持此操作"));
            return;
        }

        SlotOp slotOp = parseObject(jsonObject, SlotOp.class);
        int type = slotOp.getType();
        List<SlotOp.SlotInfo> slotInfoList = slotOp.getSlotInfo();
        if(slotInfoList!=null){
            for(SlotOp.SlotInfo slotInfo:slotInfoList){
                int mainSlot = slotInfo.getSlot();
                int connectSlot = slotInfo.getConnectSlot();
                // Slots per layer, read from key-value storage with 10 as the default; it is read
                // again for each entry.
                int slotCount = KeyValueStorage.getInt("layerSlotNum", 10);//每层货道数
                // Type 1 merges only two neighbouring slots on the same layer. Example with 10 per
                // layer: slots 12 and 13 are both in layer 1, so they merge. Slots 19 and 20
                // differ by 1 but fall in layers 1 and 2, so nothing is posted.
                if(type==1&&Math.abs(mainSlot-connectSlot)==1&&(mainSlot/slotCount)==(connectSlot/slotCount)){//合并货道
                    Bundle bundle = new Bundle();
                    bundle.putInt(HardwareHandler.BUNDLE_MAIN_SLOT, mainSlot);
                    bundle.putInt(HardwareHandler.BUNDLE_CONNECT_SLOT, connectSlot);
                    Message message = new Message();
                    message.what = HardwareHandler.WHAT_SLOT_MERGE;
                    message.setData(bundle);
                    HardwareHandler.getInstance().sendMessage(message);
                }if(type==2){//取消合并
                    Bundle bundle = new Bundle();
                    bundle.putInt(HardwareHandler.BUNDLE_MAIN_SLOT, mainSlot);
                    Message message = new Message();
                    message.what = HardwareHandler.WHAT_SLOT_SPLIT;
                    message.setData(bundle);
                    HardwareHandler.getInstance().sendMessage(message);
                }
            }
        }


    }

}
