/*
 * Starts drop detection through the YsDetectIF singleton for one layer and order, then handles the
 * asynchronous result: error text goes to the UI, and some result codes set a board parameter
 * through TcnBoardIF. openCamera sends a similar request but passes its result to the caller's own
 * callback.
 */
package com.tallanor.cpt_board.visual_inspection;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.ys.detect.YsDetectIF;
import com.ys.detect.YsDetectResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class VisualControl {
    private static final int DETECT_SUCCESS = 1;
    private static final int DETECT_FAIL = 0;
    private static final String TAG = "ZQControl";
    private static VisualControl instr;


    /**
     * Creates the instance on the first call, under the class lock; later calls return that same
     * object.
     */
    public static VisualControl getInstance() {
        if (instr == null) {
            synchronized (VisualControl.class) {
                if (instr == null) {
                    instr = new VisualControl();
                }
            }
        }
        return instr;
    }

    public void init(Context mContext) {
        YsDetectIF.getInstance().init(mContext);
    }


    public void startVisualDetection(int layerIndexInt, String order_id,int maxDetectTime) {
        TcnBoardIF.getInstance().LoggerDebug(TAG,"startVisualDetection " + "orderId:"+order_id
                +"  layer:"+layerIndexInt+"  maxDetectTime:"+maxDetectTime)  ;
        Map<String, Object> param = new HashMap<>();

        // A layer of zero or below returns after logging, so no request is sent and no callback
        // ever fires.
        if(layerIndexInt<=0)
            return;

        // Layer, time limit and order id come straight from the arguments; detectType 2 and
        // detectDrop 1 match what openCamera sends.
        param.put("detectType", 2);
        param.put("detectDrop", 1);
        param.put("layer", layerIndexInt);
        param.put("maxDetectTime", maxDetectTime);
        param.put("orderId", order_id);

        YsDetectIF.getInstance().detect(param, new YsDetectResultCallBack() {
            @Override
            public void detectResult(Map<String, Object> params) throws RemoteException {
                super.detectResult(params);
                // The int casts unbox, so a missing detectType or detectResult key throws
                // NullPointerException inside the callback.
                int detectType = (int) params.get("detectType");
                String errCode = (String) params.get("errCode");
                String errMessage = (String) params.get("errMessage");
                int detectResult = (int) params.get("detectResult");
                TcnBoardIF.getInstance().LoggerDebug(TAG, "map:" + params + "  检测结果:" + detectResult + "errCode:" + errCode + "detectType:" + detectType);
                // Null or empty messages are skipped; any other text is sent to the UI under
                // message code 190.
                if (!TextUtils.isEmpty(errMessage)) {
                    TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, errMessage, null, null, null, null);
                }

                // results other than DETECT_SUCCESS and DETECT_FAIL set parameter 0x30
                if (2 == detectResult) {
                    // Example: result 2 writes 1, results 3 to 5 write 0, and results 0 and 1
                    // leave the parameter untouched.
                    TcnBoardIF.getInstance().reqSetParametersOther(-1, 0x30, 1);
                }
                if (3 == detectResult || 4 == detectResult || 5 == detectResult) {
                    TcnBoardIF.getInstance().reqSetParametersOther(-1, 0x30, 0);
                }
            }
        });
    }


    /**
     * 打开相机
     */
    public void openCamera(int layerIndexInt, YsDetectResultCallBack ysDetectResultCallBack) {
        // Unlike startVisualDetection, this has no layer check and sends no time limit or order
        // id, and the openCamera flag is a string.
        Map<String, Object> param = new HashMap<>();
        param.put("openCamera", "1");
        param.put("detectType", 2);
        param.put("detectDrop", 1);
        param.put("layer", layerIndexInt);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "openCamera");

        YsDetectIF.getInstance().detect(param, ysDetectResultCallBack);
    }

    public void stopVisualDetection() {
        Map<String, Object> param = new HashMap<>();
        param.put("detectType", 2);
        param.put("detectDrop", 0);
    }


}
