/*
 * Handles capability configuration pushed by the server. The payload is parsed into
 * CapabilitySync, and its hardware and software bitmasks are written bit by bit into the hardware
 * and software capability tables. Only after both updates is an empty BaseBean sent back under the
 * same agreement number as acknowledgement.
 */
package com.tallanor.cpt_server.mqtt.handler.downlink;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.BaseBean;
import com.tallanor.cpt_server.mqtt.bean.CapabilitySync;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.mqtt.handler.ProtocolConstantsV3;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.HardwareCapability;
import com.ys.db.entity.SoftwareCapability;

import java.util.List;

//1009 下发功能配置
public class CapabilityFromServer extends BaseHandler {

    @Override
    public String getAgreementNo() {
        return ProtocolConstantsV3.CAPABILITY_FROM_SERVER;
    }

    @Override
    public void onReceive(JsonObject jsonObject) {
        // The table updates run before the acknowledgement, so an exception while writing means no
        // reply is sent.
        CapabilitySync capabilitySync = parseObject(jsonObject, CapabilitySync.class);

        //更新硬件能力数据库
        updateCapability(capabilitySync.getHardwareCapability(),1);
        //更新软件能力数据库
        updateCapability(capabilitySync.getSoftwareCapability(),2);

        //回复服务端已收到命令
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(),new BaseBean());
    }



    /**
     * Bit i of capability, counted from the least significant bit, becomes the state of list row
     * i. Example: 6 gives "110", reversed to "011", so row0=0, row1=1, row2=1. Leading zeros are
     * not produced, so rows above the highest set bit are set to state 0. 0 switches off every row,
     * and a negative value yields 32 bits.
     */
    private void updateCapability(int capability,int type){
        String binary = Integer.toBinaryString(capability);
        StringBuilder sb = new StringBuilder(binary);
        String resultStr = sb.reverse().toString();
        char[] resultChars = resultStr.toCharArray();
        // Type 1 selects the hardware table; any other value selects the software table, whose
        // branch repeats the same steps.
        if(type==1){
            List<HardwareCapability> hardwareCapabilityList = VendingDatabase.getInstance().getHardwareDao().getAll();
            // Rows are matched by their position in the getAll list, not by their id field, so the
            // list order decides which bit each row gets.
            for(int i=0;i<hardwareCapabilityList.size();i++){
                HardwareCapability hardwareCapability = hardwareCapabilityList.get(i);
                if(resultChars.length>i){
                    hardwareCapability.state = resultChars[i] - '0';
                }else{
                    hardwareCapability.state = 0;
                }
            }
            // When the mask has more bits than there are stored rows, new rows are appended with
            // id equal to the bit index. Example: with two stored rows, capability 13 gives
            // "1011", so rows 0 and 1 get 1 and 0, and new rows with ids 2 and 3 both get state 1.
            if(hardwareCapabilityList.size()<resultChars.length){
                for(int j=hardwareCapabilityList.size();j<resultChars.length;j++){
                    HardwareCapability hardwareCapability = new HardwareCapability();
                    hardwareCapability.id = j;
                    hardwareCapability.name = "后台下发的新能力";
                    hardwareCapability.state = resultChars[j]-'0';
                    hardwareCapabilityList.add(hardwareCapability);
                }
            }
            // The whole list, updated and new rows together, is passed to insert in one call.
            VendingDatabase.getInstance().getHardwareDao().insert(hardwareCapabilityList);
        }else{
            List<SoftwareCapability> softwareCapabilityList = VendingDatabase.getInstance().getSoftwareDao().getAll();
            for(int i=0;i<softwareCapabilityList.size();i++){
                SoftwareCapability softwareCapability = softwareCapabilityList.get(i);
                if(resultChars.length>i){
                    softwareCapability.state = resultChars[i] - '0';
                }else{
                    softwareCapability.state = 0;
                }
            }
            if(softwareCapabilityList.size()<resultChars.length){
                for(int j=softwareCapabilityList.size();j<resultChars.length;j++){
                    SoftwareCapability softwareCapability = new SoftwareCapability();
                    softwareCapability.id = j;
                    softwareCapability.name = "后台下发的新能力";
                    softwareCapability.state = resultChars[j]-'0';
                    softwareCapabilityList.add(softwareCapability);
                }
            }
            VendingDatabase.getInstance().getSoftwareDao().insert(softwareCapabilityList);
        }
    }
}
