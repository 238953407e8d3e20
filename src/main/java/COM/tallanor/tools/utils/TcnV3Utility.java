/*
 * Builds slot inventory messages and sends them to the server through
 * TcnUtility.sendMsgToServerNewV3. Each slot becomes a JSON object with SlotNo, Price, Capacity,
 * Stock, RealStock and SKU. The slots are wrapped with the machine id, a SnowFlakes TransId, a
 * cabinet number and a Unix-seconds timestamp. That payload is then serialized to a string and
 * nested as "Data" inside an outer JSON map with MsgType EDIT_INSIDE_5209_SLOT.
 * isNeedToSendSlotInfo tells callers whether the current configuration wants these uploads.
 */
package com.tallanor.tools.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TcnV3Utility {


    /**
     * All coils go in one message with CounterNo 0, using capacity for Capacity, Stock and
     * RealStock.
     */
    public static void fullV3(List<Coil_info> coil_info) {
        //全检查询

        JsonArray slotInfoArray = new JsonArray();
        for (Coil_info tmpCoil : coil_info) {
            JsonObject slotinfo = new JsonObject();
            slotinfo.addProperty("SlotNo", String.valueOf(tmpCoil.getCoil_id()));
            slotinfo.addProperty("Price", tmpCoil.getPar_price());
            slotinfo.addProperty("Capacity", tmpCoil.getCapacity());
            slotinfo.addProperty("Stock", tmpCoil.getCapacity());
            slotinfo.addProperty("RealStock", tmpCoil.getCapacity());

            // An empty or null goods code is sent as an empty SKU string rather than being left
            // out.
            if (TextUtils.isEmpty(tmpCoil.getGoodsCode())) {
                slotinfo.addProperty("SKU", "");
            } else {
                slotinfo.addProperty("SKU", tmpCoil.getGoodsCode());
            }
            slotInfoArray.add(slotinfo);
        }

        JsonObject sendobj = new JsonObject();
        sendobj.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
        sendobj.addProperty("Count", coil_info.size());
        sendobj.addProperty("TransId", String.valueOf(SnowFlakes.GetId()));
        sendobj.addProperty("CounterNo", 0);
        sendobj.add("SlotInfo", slotInfoArray);
        sendobj.addProperty("TimeSp", System.currentTimeMillis() / 1000 + "");


        Map<String, Object> data = new HashMap<>();
        data.put("Data", sendobj.toString());
        data.put("MsgType", "EDIT_INSIDE_5209_SLOT");
        TcnUtility.sendMsgToServerNewV3(GsonUtils.toJson(data));

    }

    /**
     * v3上传容量或者库存
     *
     * @param lveh
     * @param flag  为0时以容量作为库存上传，否则以flag作为容量、当前库存作为库存上传
     */
    public static void upDataV3CapacityOrStock(List<Coil_info> lveh, int flag) {
        //全检更新
        String counter = String.valueOf(SnowFlakes.GetId());
        // Cabinets are numbered 1 to getCabinet()+1 here. For example, a value of 1 loops over
        // cabinets 1 and 2 and sends CounterNo 0 and 1.
        int CounterMax = TcnUtility.getCabinet() + 1; //柜子总的最大柜口号
        for (int CounterNo = 1; CounterNo <= CounterMax; CounterNo++) {
            JsonArray slotInfoArray = new JsonArray();
            for (Coil_info tmpCoil : lveh) {
                // Cabinet n takes ids strictly between (n-1)*100 and n*100. Cabinet 1 gets ids
                // 1–99 and cabinet 2 gets ids 101–199. Ids that are multiples of 100, or are ≤ 0,
                // fall in no cabinet and are not sent.
                if (tmpCoil.getCoil_id() > (CounterNo - 1) * 100 && tmpCoil.getCoil_id() < CounterNo * 100) {
                    JsonObject slotinfo = new JsonObject();
                    slotinfo.addProperty("SlotNo", String.valueOf(tmpCoil.getCoil_id()));
                    slotinfo.addProperty("Price", tmpCoil.getPar_price());

                    if (flag == 0) {  //flag为0则以容量作为所有货道的库存上传
                        slotinfo.addProperty("Stock", tmpCoil.getCapacity());
                        slotinfo.addProperty("Capacity", tmpCoil.getCapacity());
                        slotinfo.addProperty("RealStock", tmpCoil.getCapacity());
                    } else {
                        // A nonzero flag becomes the Capacity of every slot, while Stock and
                        // RealStock take each coil's current quantity.
                        slotinfo.addProperty("Capacity", flag);
                        slotinfo.addProperty("Stock", tmpCoil.getExtant_quantity());
                        slotinfo.addProperty("RealStock", tmpCoil.getExtant_quantity());
                    }

                    if (TextUtils.isEmpty(tmpCoil.getGoodsCode())) {
                        slotinfo.addProperty("SKU", "");
                    } else {
                        slotinfo.addProperty("SKU", tmpCoil.getGoodsCode());
                    }
                    slotInfoArray.add(slotinfo);
                }
            }

            int slotCout = slotInfoArray.size();
            // Cabinets with no matching slots send no message. All messages from one call share
            // the same TransId, and Count is the size of the whole list rather than of this
            // cabinet's slots.
            if (slotCout > 0) {
                JsonObject sendobj = new JsonObject();
                sendobj.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
                sendobj.addProperty("Count", lveh.size());
                sendobj.addProperty("TransId", counter);
                sendobj.addProperty("CounterNo", CounterNo - 1);
                sendobj.add("SlotInfo", slotInfoArray);
                sendobj.addProperty("TimeSp", System.currentTimeMillis() / 1000 + "");


                Map<String, Object> data = new HashMap<>();
                data.put("Data", sendobj.toString());
                data.put("MsgType", "EDIT_INSIDE_5209_SLOT");
                TcnUtility.sendMsgToServerNewV3(GsonUtils.toJson(data));
            }
        }
    }

    /**
     * 是否需要发送货道容量，库存信息
     *
     * @return
     */
    public static boolean isNeedToSendSlotInfo() {
        // True only when at least one of the three V3 or socket transports is enabled and the
        // replenishment model is neither 0 nor 2.
        if ((TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket())
                && TcnShareUseData.getInstance().getDeviceReplenishmentModel() != 0 && TcnShareUseData.getInstance().getDeviceReplenishmentModel() != 2) {
            return true;
        }
        return false;
    }


}
