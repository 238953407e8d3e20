package com.tallanor.cpt_server.mqtt.handler.uplink;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.CapabilitySync;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.HardwareCapability;
import com.ys.db.entity.SoftwareCapability;

import java.util.List;

public class Capability2Server extends BaseHandler {

    @Override
    public String getAgreementNo() {
        return "1008";
    }

    @Override
    public void onReceive(JsonObject jsonObject) {

    }

    // Each capability's state becomes one bit of a binary mask, the first entry being the lowest bit.
    public void syncCapability() {
        CapabilitySync capabilitySync = new CapabilitySync();
        List<HardwareCapability> hardwareCapabilityList = VendingDatabase.getInstance().getHardwareDao().getAll();
        StringBuilder hardwareCapability = new StringBuilder();
        for (HardwareCapability hardwareCapabilityTmp : hardwareCapabilityList) {
            int integer = hardwareCapabilityTmp.state;
            hardwareCapability.append(integer);
        }
        // Reversing puts the first entry at the rightmost, lowest bit: states 1,1,0 become "011",
        // which is 3.
        hardwareCapability = hardwareCapability.reverse();
        // Padding changes no value. More than 32 entries give a negative count, so no padding is
        // added.
        int len = 32 - hardwareCapability.length();
        for (int i = 0; i < len; i++) {
            hardwareCapability.insert(0, "0");
        }
        // The mask is read as a long and narrowed to int, so a 1 in the 32nd position becomes the
        // sign bit; any state other than 0 or 1 throws NumberFormatException.
        capabilitySync.setHardwareCapability((int) Long.parseLong(hardwareCapability.toString(), 2));

        List<SoftwareCapability> softwareCapabilityList = VendingDatabase.getInstance().getSoftwareDao().getAll();
        StringBuilder softwareCapability = new StringBuilder();
        for (SoftwareCapability softwareCapabilityTmp : softwareCapabilityList) {
            int integer = softwareCapabilityTmp.state;
            softwareCapability.append(integer);
        }
        softwareCapability = softwareCapability.reverse();
        len = 32 - softwareCapability.length();
        for (int i = 0; i < len; i++) {
            softwareCapability.insert(0, "0");
        }
        capabilitySync.setSoftwareCapability((int) Long.parseLong(softwareCapability.toString(), 2));

        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), capabilitySync);
    }
}
