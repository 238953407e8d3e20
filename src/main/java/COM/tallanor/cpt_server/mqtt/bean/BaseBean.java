/*
 * A message header that stamps each new object with the machine id and the creation time in whole
 * seconds; for example, 1999 ms gives "1".
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;

public class BaseBean {
    /**
     * 设备唯一编号
     */
    public String Mid;
    /**
     * 消息发送时间的秒时间戳
     */
    public String TimeSp;

    public BaseBean() {
        Mid = TcnShareUseData.getInstance().getMachineID();
        TimeSp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getTimeSp() {
        return TimeSp;
    }

    public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }
}
