/*
 * Exposes the background service connection state as LiveData by listening to the vending
 * controller's event stream for as long as the view model lives. It registers in the constructor
 * and unregisters in onCleared, and it maps event 74 to true or false.
 */
package com.tallanor.vending.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;

public class GlobalViewModel extends AndroidViewModel implements TcnVendIF.VendEventListener {
    private final String TAG = GlobalViewModel.class.getSimpleName();
    /**
     * This starts as false until the first status event arrives.
     */
    public MutableLiveData<Boolean> backgroundConnectionData = new MutableLiveData<>(false);

    public GlobalViewModel(Application application) {
        super(application);
        TcnVendIF.getInstance().registerListener(this);
    }

    @Override
    protected void onCleared() {
        TcnVendIF.getInstance().unregisterListener(this);
    }

    @Override
    public void VendEvent(VendEventInfo vendEventInfo_) {
        // Only event 74 is handled; every other event is ignored.
        switch (vendEventInfo_.m_iEventID) {
            case 74 ://通信状态
            {//0:已连接 -1:已断开
                Log.e(TAG, "信号变化:" + vendEventInfo_.m_lParam3);
                // 0 maps to true; -1 and any other value map to false, and the only difference
                // between them is the log message. postValue can be called from any thread.
                if (vendEventInfo_.m_lParam3 == 0) {
                    backgroundConnectionData.postValue(true);
                    TcnVendIF.getInstance().LoggerDebug(TAG, "服务已连接!");
                } else if (vendEventInfo_.m_lParam3 == -1) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "服务已断开!");
                    backgroundConnectionData.postValue(false);
                } else {
                    backgroundConnectionData.postValue(false);
                }
            }
            break;
            default:
                break;
        }
    }
}
