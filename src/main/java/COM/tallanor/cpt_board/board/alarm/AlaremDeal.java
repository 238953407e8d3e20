/*
 * Runs timed housekeeping each time staAlarem is called, with up to three checks in a fixed order.
 * First, on one board type, it switches the board work mode at configured ice times. Second, when
 * Macau ECR pay is on, it requests the POS total at a configured time. Third, when Ali face pay is
 * on, it checks the face component version every half hour. Fields kept across calls (timeCount,
 * beforeTime, MacauPayTime, downTimeing, isInit) make each scheduled action fire once per window.
 * A single shared instance is reached through getInstance.
 */
package com.tallanor.cpt_board.board.alarm;

import android.content.Context;

import com.tallanor.cpt_board.macaupay.MacauECRController;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.IceInfo;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AlaremDeal {
    static final String TAG = "AlaremDeal";
    /**
     * Counts staAlarem calls. After 300 calls it goes back to 0 and clears beforeTime, so the same
     * ice time can fire again; dealModel also resets it.
     */
    int timeCount;

    /**
     * The HHmm ice time that last fired. It blocks the same time from firing twice within its
     * window.
     */
    int beforeTime;

    /**
     * The configured POS time that last fired. It starts at 0 and goes back to -1 whenever the
     * current time is outside the window.
     */
    int MacauPayTime;

    static AlaremDeal m_Instance;

    /**
     * Epoch milliseconds of the last face version check. It starts at 0, so the first call with
     * face pay enabled runs the check at once.
     */
    long downTimeing;

    private AliFacedownFile aliFacedownFile;
    /**
     * Set once the first face version check has been scheduled. It limits daytime checks to that
     * first one.
     */
    boolean isInit = false;

    /**
     * Lazily creates the instance; the method is synchronized so concurrent first calls share one
     * object.
     */
    synchronized static public AlaremDeal getInstance() {
        if (null == m_Instance) {
            m_Instance = new AlaremDeal();
        }
        return m_Instance;
    }

    /**
     * A fired mode change or POS total returns early, so the checks after it wait for a later
     * call.
     */
    public void staAlarem(Context context) {
        timeCount++;

        if (timeCount > 300) {
            timeCount = 0;
            beforeTime = -1;
        }

        if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
            int currTime = getData();
            int tdiff;
            // Keyed by time, so when two enabled entries share a time, the entry with the higher
            // index sets the model.
            Map<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < IceInfo.IceTime.length; i++) {
                // A missing setting reads as -1, and it is skipped together with 0.
                int time = TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceTime[i], -1);
                if (time <= 0) {
                    continue;
                }

                boolean open = TcnShareUseData.getInstance().getOtherDataBoolen(IceInfo.IceOpen[i], false);
                if (!open) {
                    continue;
                }


                map.put(time, TcnShareUseData.getInstance().getOtherDataInt(IceInfo.IceModel[i], 0));
            }

            // HashMap order is unspecified, so when several times fall in the window at once,
            // which one fires first is not fixed; only one fires per call.
            Set<Integer> ketSet = map.keySet();
            if (ketSet.size() > 0) {
                for (Integer key : ketSet) {
                    // Times are HHmm integers, compared as minutes of the day. With 1230 set, 1231
                    // and 1232 fire. With 1259 set, 1300 and 1301 fire.
                    tdiff = ((currTime / 100 * 60 + currTime % 100) - (key / 100 * 60 + key % 100) + 1440) % 1440;
                    if (tdiff > 0 && tdiff < 3) {
                        if (beforeTime != key.intValue()) {
                            beforeTime = key.intValue();
                            dealModel(map.get(key));
                            return;
                        }
                    }
                }
            } else {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"staAlarem: 没数据");
            }

        }

        // 判断是否进行澳门POS账单统计
        if (TcnShareUseData.getInstance().isMacauECRPay()) {
            int currTime = getData();
            // Unlike the ice check, this subtracts raw HHmm values with no wrap. With 800 set,
            // current times 801 to 809 fire. With 855 set, 901 gives 46 and does not fire, and a
            // time set just before midnight never fires after it.
            int time = TcnShareUseData.getInstance().getOtherDataInt(TcnSavaData.MACAUPOSDATA[0], 100);
            int tdiff = currTime - time;
            if (tdiff > 0 && tdiff < 10) {
                if (MacauPayTime != time) {
                    MacauPayTime = time;
                    MacauECRController.getInstall().getTotal();
                    return;
                }
            } else {
                // Leaving the window clears the marker, so the same configured time can fire again
                // the next day.
                MacauPayTime = -1;
            }
        }

        // 判断是否人脸 （阿里）
        if (TcnShareUseData.getInstance().isAliFacePay()) {
            if (System.currentTimeMillis() - downTimeing > 1000 * 60 * 30) {      //半小时
                downTimeing = System.currentTimeMillis();
                dealAliCurrTime(context);
            }
        }
    }

    /**
     * Current local time as an HHmm integer; for example, 09:05 gives 905.
     */
    public int getData() {

        return  Integer.parseInt (new SimpleDateFormat("HHmm").format(System.currentTimeMillis()));
    }

    /**
     * Maps model 0, 1 and 2 to work modes 0, 4 and 5; any other value only logs. Resetting
     * timeCount delays the 300-call clear of beforeTime.
     */
    void dealModel(int type) {
        TcnBoardIF.getInstance().LoggerDebug(TAG,"dealModel: " + type);
        timeCount = 0;
        switch (type) {
            case 0:
                TcnBoardIF.getInstance().reqSetWorkMode(0, -1);
                break;
            case 1:
                TcnBoardIF.getInstance().reqSetWorkMode(4, -1);
                break;
            case 2:
                TcnBoardIF.getInstance().reqSetWorkMode(5, -1);
                break;
        }
    }

    void dealAliCurrTime(Context context){
        int currTime = getData();
        TcnBoardIF.getInstance().LoggerDebug(TAG,"dealAliCurrTime: " + currTime);

        // Between 800 and 2000 inclusive, only the first check runs; outside those hours every
        // half-hourly call checks again.
        if ( currTime >= 800 && currTime <=2000 && isInit){
            return;
        }
        // Set before the background task runs, so a second call during the day returns early even
        // while the first check is still running.
        isInit = true;
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                aliFacedownFile = new AliFacedownFile();
                // The callback reboots the device only when it reports 1.
                aliFacedownFile.examine(TcnBoardIF.getInstance().getFaceVersionName(context),newVersion -> {
                    if (newVersion == 1){
                        TcnBoardIF.getInstance().rebootDevice();
                    }
                });
            }
        });

    }
}
