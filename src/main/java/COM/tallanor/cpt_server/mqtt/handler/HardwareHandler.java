/*
 * Singleton Android Handler that turns queued LED, temperature and buzzer requests into actions:
 * LED and temperature become board commands through TcnServerControl, and buzzer requests become
 * events on the default EventBus. Each request's values are carried in the message's Bundle. Board
 * commands are kept at least 500 ms apart, and a request that arrives sooner is copied and posted
 * again 550 ms later instead of being dropped.
 */
package com.tallanor.cpt_server.mqtt.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.tools.bean.drive.MessageFromUI;

import org.greenrobot.eventbus.EventBus;

public class HardwareHandler extends Handler {
    public final static int WHAT_LED=0,WHAT_TEMP=1,WHAT_BUZZER=2,WHAT_SLOT_MERGE=3,WHAT_SLOT_SPLIT=4;
    public final static String BUNDLE_STATUS="status",BUNDLE_TEMP="temp",BUNDLE_MODE="mode",BUNDLE_CABINET="cabinet";
    public final static String BUNDLE_MAIN_SLOT="mainSlot",BUNDLE_CONNECT_SLOT="connectSlot";

    private static HardwareHandler hardwareHandler;
    private long lastSendTime=0;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so that thread needs a Looper and receives every handleMessage call.
     */
    private HardwareHandler(){

    }

    public static HardwareHandler getInstance(){
        if(null == hardwareHandler){
            synchronized(HardwareHandler.class){
                if(null == hardwareHandler){
                    hardwareHandler = new HardwareHandler();
                }
            }
        }
        return hardwareHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle=msg.getData();
        if(bundle==null)
            return;


        if(System.currentTimeMillis()-lastSendTime<500){
            //延时发送
            Message newMsg=new Message();
            // The incoming Message is recycled once handleMessage returns, so its fields and data
            // Bundle are copied before it is posted again.
            newMsg.copyFrom(msg);
            sendMessageDelayed(newMsg,550);
            return;
        }

        int cabinet=bundle.getInt(BUNDLE_CABINET,0);
        switch (msg.what){
            case WHAT_LED://LED
                int state=bundle.getInt(BUNDLE_STATUS, -100);
                // -100 marks a missing status; in that case nothing is sent and the 500 ms window
                // is left as it was.
                if(state!=-100) {
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_LED_SET",cabinet,state,-1,"","",null);
                    lastSendTime=System.currentTimeMillis();
                }
                break;
            case WHAT_TEMP://温控
                int mode=bundle.getInt(BUNDLE_MODE, 0);
                int temp=bundle.getInt(BUNDLE_TEMP, -100);
                // Temperatures above 45 are ignored. Example: temp 8 with no cabinet or mode sends
                // SV_RCV_TEMP_SET for cabinet 0, mode 0.
                if(temp!=-100&&temp<=45) {
                    TcnServerControl.getInstance().sendMsgToBoard("SV_RCV_TEMP_SET",cabinet,temp,mode,"","",null);
                    lastSendTime=System.currentTimeMillis();
                }
                break;

            case WHAT_BUZZER://蜂鸣器
                int buzzerTemp=bundle.getInt(BUNDLE_STATUS, -100);
                if(buzzerTemp!=-100) {
                    if(buzzerTemp==1){
                        EventBus.getDefault().post(new MessageFromUI(5,0, 29,-1,-1,-1,-1,false,null,
                                null, null, null, null, null));
                    }else {
                        EventBus.getDefault().post(new MessageFromUI(5,0, 30,-1,-1,-1,-1,false,null,
                                null, null, null, null, null));
                    }
                }
                break;
        }
    }

}
