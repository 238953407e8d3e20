/*
 * Runs a 30-second login retry loop. init stores the context, creates a Handler and schedules the
 * first SEND_LOGIN_SING message 30 s later. Each time that message fires, sendLogin runs and the
 * message is posted again for another 30 s, with no stop. A login command goes out only while the
 * conditions checked in sendLogin hold.
 */
package com.tallanor.cpt_server.mqtt.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class V3MessageToServerLoop {
    public static final String TAG = "V3MessageToServerLoop";
    private static V3MessageToServerLoop instance;

    private static final int LOOP_SCAN_ORDER = 1;
    private static final int SEND_TIME_SING = 2;
    private static final int SEND_LOGIN_SING = 3;
    private static final int LOOP_SCAN_VIDEO = 4;
    private Context mContext;
    private boolean isSend;
    private Gson gson = new Gson();


    public volatile long differenceTime=0;
    public static V3MessageToServerLoop getInstance(){
        if(instance==null){
            instance=new V3MessageToServerLoop();
        }
        return instance;
    }

    /**
     * Each call creates a new ScanOrderHandler, bound to the calling thread's Looper, with its own
     * rescheduling loop; a handler from an earlier call keeps running.
     */
    public void init(Context context){
        TcnLog.getInstance().LoggerError("ComponentServer",TAG,"init()","30S后开始循环消息发送");
        this.mContext=context;
        scanOrderHandler = new ScanOrderHandler();
        scanOrderHandler.sendEmptyMessageDelayed(SEND_LOGIN_SING, 1000*30);
    }
    ScanOrderHandler scanOrderHandler;
    private class ScanOrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SEND_LOGIN_SING://发送登录信息
                    sendLogin();
                    sendEmptyMessageDelayed(SEND_LOGIN_SING,1000*30);
                    break;

            }

        }
    }


    private void sendLogin(){
        // Login is sent only when the socket mode is V3 or YSNN, a machine ID is stored and the
        // machine is not logged in; otherwise this tick does nothing and the next tick checks
        // again.
        if((TcnShareUseData.getInstance().isV3Socket()||TcnShareUseData.getInstance().isYSNNSocket()) && !TextUtils.isEmpty(TcnShareUseData.getInstance().getMachineID()) && !TcnShareUseData.getInstance().isLogin()){
            logX("开始1111登录");
            TcnProtoControl.getInstance().sendLoginCMD();
        }
    }

    private void logX(String data){
        TcnLog.getInstance().LoggerError("ComponentServer",TAG,"V3",data);
    }


}
