package third.payBase;

import com.google.gson.Gson;

import java.util.Map;

abstract public class QueryPayThreadBase extends Thread{
    public static final String TAG = "QueryPayThreadBase";
    private Gson gson = new Gson();
    private Map<String, Object> map;
    private int count = 0;
    private static final int MAX_COUNT = 120;
    private boolean isReceiveData = false;
    private boolean isShipping = false;

    public QueryPayThreadBase(Map map){
        this.map = map;
    }

    public void CancelPay(){
        count = MAX_COUNT - 10;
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
            count ++;
        }
        if(!isShipping) {
            closePay();
        }
    }

    public void setReceiveData(boolean receiveData, boolean isShippingState) {
        isReceiveData = receiveData;
        if (isShippingState) {
            isShipping = true;
            count = MAX_COUNT + 1;
        }
    }

    protected abstract void queryPayResponse(Map<String, Object> map);
    protected abstract void closePay();
}
