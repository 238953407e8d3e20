/*
 * Turns device-setting calls into actions on the vending controller and on stored settings.
 * setTempConfig maps the mode to a message type, puts the cabinet and target temperature into a
 * string map and sends that map as JSON through TcnUtility.V3serverToVMC. setLedConfig saves the
 * light switch status and notifies observers. It then reads only the first time slot, as a
 * "start-end" pair of whole hours, into the LightOnStartTime and LightOnEndTime keys. On board
 * types 2564 and 2571 it also writes the whole slot array into the LED config file, keeping that
 * file's other settings.
 */
package com.tallanor.cpt_server.deviceSetting;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CmxYDControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.HashMap;
import java.util.Map;

public class DeviceControlIml implements DeviceControl {
    private final String TAG = "DeviceControl";

    @Override
    public void setTempConfig(int cabinetId, int mode, int targetTemp, String[] timeSlots) {
        Map<String, String> data = new HashMap<>();
        // Mode 1 selects cooling and mode 2 heating. Any other value, not only 0, sends the
        // closing message; for example, mode 3 gives CLOSE_COOL_HEAT.
        if (mode == 1) {
            data.put("MsgType", "OPEN_COOL_TEMP");
        } else if (mode == 2) {
            data.put("MsgType", "OPEN_HEAT_TEMP");
        } else { // 0
            data.put("MsgType", "CLOSE_COOL_HEAT");
        }
        // Values are sent as decimal strings, so cabinet 2 at 5 degrees sends "cabinetId":"2" and
        // "targetTemp":"5". Both keys are also sent with the closing message.
        data.put("cabinetId", String.valueOf(cabinetId));
        data.put("targetTemp", String.valueOf(targetTemp));
        String json = GsonUtils.toJson(data);
        TcnUtility.V3serverToVMC(json);
    }

    @Override
    public void setLedConfig(int cabinetId, int status, String[] timeSlots) {
        // This is stored before any slot checks, so the status is saved and observed even when
        // timeSlots is null, empty or unparseable.
        KeyValueStorage.putWithObserver("strDengdai_switch",status);
//        timeSlots 只取第一个时间段
        if (timeSlots != null && timeSlots.length != 0) {
            final String timeSlot = timeSlots[0];
            if (TextUtils.isEmpty(timeSlot)) return;
            // For example, "8-22" gives start 8 and end 22. "-22" leaves the start key unchanged,
            // because its first piece is empty, and stores end 22. A value of 100 on either side
            // stores -1.
            String[] split = timeSlot.split("-");
            String startTime = split[0];
            // A piece with other characters, such as "08:00", fails isDigitsOnly and leaves the
            // stored hour as it was.
            if (!TextUtils.isEmpty(startTime) && TextUtils.isDigitsOnly(startTime)) {
                int startHour = Integer.parseInt(startTime);
//                startHour=100 关闭
                if (startHour == 100) {
                    KeyValueStorage.put("LightOnStartTime", -1);
                } else {
                    KeyValueStorage.put("LightOnStartTime", startHour);
                }
            }
            if (split.length > 1) {
                String endTime = split[1];
                if (TextUtils.isDigitsOnly(endTime)) {
                    int endHour = Integer.parseInt(endTime);
                    if (endHour == 100) {
                        KeyValueStorage.put("LightOnEndTime", -1);
                    } else {
                        KeyValueStorage.put("LightOnEndTime", endHour);
                    }
                }
            }

            // Only these two board types keep the LED file; other boards stop after writing the
            // hour keys.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2564 || TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                String content = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_CMX_LED);
                CmxYDControl cmxYDControl = null;
                // If the file is unreadable or fails to parse, a fresh object is used, so the
                // write below replaces the file with defaults plus the new work time.
                try {
                    cmxYDControl = JsonUitl.stringToObject(content, CmxYDControl.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cmxYDControl == null) {
                    cmxYDControl = new CmxYDControl();
                }
                // Unlike the hour keys, the file receives every slot in the array, not just the
                // first.
                cmxYDControl.setLedWorkTime(timeSlots);
                Gson gson = new Gson();
                String json = gson.toJson(cmxYDControl);
                VendFileControl.getInstance().writeConfigRfg(json,VendFileControl.TCN_CONFIG_FILE_CMX_LED);
            }

        }
    }

    @Override
    public void splitSlot(int cabinetId) {

    }

    @Override
    public void mergeSlot(int srcCabinetId, int dstCabinetId) {

    }

    @Override
    public void setBuzzerStatus(int status) {

    }

    @Override
    public void setGlassHeat(int slotId, int status) {

    }
}
