/*
 * Keeps one shared instance that, once init gets a non-null Context, stores it and subscribes
 * itself to the default EventBus.
 */
package com.tallanor.cpt_board.temperature;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class TemperatureWarningControl {
    private static final String TAG="TemperatureWarningCont";
    private Context m_context=null;
    private static  TemperatureWarningControl m_Instance =null;
    /**
     * Synchronized, so racing first calls cannot create two instances.
     */
    public static synchronized TemperatureWarningControl getInstance() {
        if(null == m_Instance) {
            m_Instance=new TemperatureWarningControl();
        }
        return m_Instance;
    }
    /// 设备资源初始化
    public void init(Context context)
    {
        // A null Context returns before anything is stored or registered.
        if(null == context)
            return ;
        m_context=context;
        //注册EventBus事件
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // The failure is only logged, so init still finishes with the Context stored.
            Log.w(TAG, "EventBus register failed", e);
        }
        Log.d(TAG,"init,evnet");
    }
    public void uploadTemp(){
    }
}
