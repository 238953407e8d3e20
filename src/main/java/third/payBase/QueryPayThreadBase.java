/*
 * Polls a payment status on its own thread. run calls queryPayResponse with the constructor's map
 * every 2 seconds until count reaches MAX_COUNT, which is 120 polls or about 240 s, then calls
 * closePay unless shipping was flagged. CancelPay and setReceiveData, called from other threads,
 * only move count under countLock to shorten or end the loop.
 */
package third.payBase;

import com.google.gson.Gson;

import java.util.Map;

abstract public class QueryPayThreadBase extends Thread{
    public static final String TAG = "QueryPayThreadBase";
    private Gson gson = new Gson();
    private Map<String, Object> map;
    private volatile int count = 0;
    private final Object countLock = new Object();
    private static final int MAX_COUNT = 120;
    private boolean isReceiveData = false;
    private volatile boolean isShipping = false;

    public QueryPayThreadBase(Map map){
        this.map = map;
    }

    public void CancelPay(){
        synchronized (countLock) {
            // Example: at count 30, cancelling jumps to 110, which leaves 10 polls (about 20 s);
            // at 115 nothing changes.
            if (count < MAX_COUNT - 10) {
                count = MAX_COUNT - 10;
            }
        }
    }


    @Override
    public void run() {
        super.run();
        while (count < MAX_COUNT){
            queryPayResponse(map);
            try {
                sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (countLock) {
                count ++;
            }
        }
        if(!isShipping) {
            closePay();
        }
    }

    public void setReceiveData(boolean receiveData, boolean isShippingState) {
        isReceiveData = receiveData;
        if (isShippingState) {
            isShipping = true;
            synchronized (countLock) {
                // Past MAX_COUNT, so the loop ends after the current poll, and isShipping makes
                // run skip closePay.
                count = MAX_COUNT + 1;
            }
        }
    }

    protected abstract void queryPayResponse(Map<String, Object> map);
    protected abstract void closePay();
}
