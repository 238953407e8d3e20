package com.tallanor.cpt_board.board.Trade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_board.scanner.ScannerController;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeManager {

    /**
     * Cleared by the QueryTradeThread shutdown methods. volatile makes that change visible to
     * other threads.
     */
    private volatile boolean m_bIsPassivePaying = false;// 扫码被扫是否正在扣款中

    /**
     * These are copy-on-write lists. The lookups below iterate a snapshot, so an add from another
     * thread during a search neither throws nor appears in that search.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoListRefund = new CopyOnWriteArrayList<TradeInfo>();

    /**
     * Sends a request to strUrl up to reqNo times on its own thread, with a wait after each one.
     * It ends early on interrupt or shutdown.
     */
    private class QueryTradeThread extends Thread {
        private int what = -1;
        private int errorwhat = -1;
        private int reqNo = 1;
        private int mSlotNo = -1;
        private boolean mScanQuery = false;
        private boolean mDontNotify = false;
        private boolean mShowtDownTrade = false;
        private String mStrSlotNos = null;
        private String mAmount = "";
        private String mTradeNo = "";
        private String strUrl = null;
        private Handler mHandler = null;
        private List<NameValuePair> parameters;

        public QueryTradeThread(Handler handler, String strUrl, List<NameValuePair> parameters, int what, int SlotNo,
                                int reqNo, boolean mScanQuery, boolean mDontNotify, String mAmount, String mTradeNo) {
            mHandler = handler;
            this.strUrl = strUrl;
            this.parameters = parameters;
            this.what = what;
            mSlotNo = SlotNo;
            this.reqNo = reqNo;
            this.mScanQuery = mScanQuery;
            this.mDontNotify = mDontNotify;
            this.mAmount = mAmount;
            this.mTradeNo = mTradeNo;
        }

        public void setDontNotify(boolean mDontNotify) {
            this.mDontNotify = mDontNotify;
        }

        /**
         * Stops polling. With reqNo at 0 the loop ends at its next check, and the interrupt breaks
         * a running sleep. For what codes 103, 104, 113 and 114 the passive-paying flag is cleared
         * first.
         */
        public void showtDownTrade() {
            if (103 == what || 104 == what || 113 == what || 114 == what) {
                m_bIsPassivePaying = false;
            }
            mShowtDownTrade = true;
            reqNo = 0;
            this.interrupt();
        }

        /**
         * Lets the loop make at most three more requests instead of stopping now. The flag is
         * cleared before the early return, so it is reset even for a thread already shut down.
         * Such a thread keeps reqNo at 0 and does not start polling again.
         */
        public void showtDownTradeDelay() {
            if (103 == what || 104 == what || 113 == what || 114 == what) {
                m_bIsPassivePaying = false;
            }

            if (mShowtDownTrade) {
                return;
            }
            reqNo = 3;
        }

        public boolean isShowtDownTrade() {
            return mShowtDownTrade;
        }

        public int getSlotNo() {
            return mSlotNo;
        }

        public void setSlotNo(int mSlotNo) {
            this.mSlotNo = mSlotNo;
        }

        public void setSlotNos(String mStrSlotNos) {
            this.mStrSlotNos = mStrSlotNos;
        }

        public String getAmount() {
            return mAmount;
        }

        public void setAmount(String mAmount) {
            this.mAmount = mAmount;
        }

        @Override
        public void run() {
            super.run();
            // With no handler no result could be delivered, so the thread ends before making any
            // request.
            if (null == mHandler) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "QueryTradeThread", "QueryTradeThread run() mHandler is null");
                return;
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "QueryTradeThread","QueryTradeThread  currentThread getName: " + Thread.currentThread().getName() + " what: " + what + " errorwhat: " + errorwhat + " strUrl: " + strUrl + " reqNo: " + reqNo);
            // strUrl must not be null, since equals is called on it.
            if (strUrl.equals(getWxPayRefundUrl())) {
                // An interrupt here only cuts the wait short, because the catch clears the
                // interrupt status. The loop below then stops only through reqNo or
                // mShowtDownTrade. A refund query that is also a scan query waits 5 s plus 10 s
                // before its first request.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }

            if (mScanQuery) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }

            // The post-decrement runs the body reqNo times and hands reqTrade the count left after
            // this attempt. A start of 3 makes requests with 2, 1 and 0, and reqNo ends at -1.
            while (reqNo-- > 0) {
                if (isInterrupted()) {
                    break;
                }
                // Checked before every request, so a shutdown still takes effect after the
                // interrupt status was cleared during an initial wait.
                if (mShowtDownTrade) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "QueryTradeThread", "QueryTradeThread mShowtDownTrade：" + mShowtDownTrade + " mSlotNo: " + mSlotNo + " reqNo: " + reqNo);
                    break;
                }
                reqTrade(this, mHandler, strUrl, parameters, what, mScanQuery, mDontNotify, mSlotNo, reqNo, mAmount, mTradeNo);
                try {
                    if (mScanQuery) {
                        // The wait depends on the count left after the decrement. Above 4 it is 5
                        // s, from 2 to 4 it is 10 s, and at 1 or 0 it is 15 s. Starting at 7, the
                        // waits are 5, 5, 10, 10, 10, 15, 15 seconds, and a wait follows even the
                        // last request.
                        if (reqNo <= 4&&reqNo>1) {
                            Thread.sleep(10*1000);// 延时10秒
                        }else if(reqNo <=1){
                            Thread.sleep(15*1000);
                        } else {
                            Thread.sleep(5 * 1000);
                        }
                    } else {
                        // Non-scan queries wait a flat 10 s after every request, the last one
                        // included.
                        Thread.sleep(10*1000);
                    }
                } catch (InterruptedException e) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "QueryTradeThread", "QueryTradeThread InterruptedException e：" + e + " currentThread getName: " + Thread.currentThread().getName());
                    e.printStackTrace();
                    break;
                }
            }
        }
    }


    // 从json中获取出二维码
    public String getQrCode(String strJSON) {
        // Returns null for null or empty input, malformed JSON, or a missing "qrCode" key, because
        // JSONObject.get throws JSONException on a missing key. A non-string value comes back
        // through toString.
        String strQRCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getQrCode", "getQrCode, strJSON: " + strJSON);
            return strQRCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("qrCode").toString();
            strQRCode = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getQrCode", "getQrCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strQRCode;
    }

    // 从Json中提取出微信返回的二维码地址
    public String getWxQRCode(String strJSON) {
        String strQRCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxQRCode", "getWxQRCode, strJSON: " + strJSON);
            return strQRCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("return_code").toString();
            // code_url is read only when return_code equals "SUCCESS". Any other value leaves the
            // result null.
            if ("SUCCESS".equals(statusCode))
            {
                strQRCode = jsonObject.get("code_url").toString();
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxQRCode", "getWxQRCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strQRCode;
    }

    // 从Json中提取出支付宝返回的二维码地址
    public String getAliQRCode(String strJSON) {
        String strQRCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getAliQRCode", "getAliQRCode, strJSON: " + strJSON);
            return strQRCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            // qr_code is read only when result_code equals "SUCCESS". Otherwise the result is
            // null.
            if ("SUCCESS".equals(statusCode))
            {
                strQRCode = jsonObject.get("qr_code").toString();
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getAliQRCode", "getWxQRCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strQRCode;
    }

    // 从Json中提取出微信返回的return_code
    private String getWxReturnCode(String strJSON) {
        // null here means the field could not be read. That is distinct from a value other than
        // "SUCCESS", which is returned as is.
        String strReturnCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxReturnCode", "getWxReturnCode, strJSON: " + strJSON);
            return strReturnCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("return_code").toString();
            strReturnCode = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxReturnCode", "getWxReturnCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strReturnCode;
    }

    // 从Json中提取出微信返回的result_code
    private String getWxResultCode(String strJSON) {
        String strResultCode = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxResultCode", "getWxResultCode, strJSON: " + strJSON);
            return strResultCode;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            strResultCode = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxResultCode", "getWxResultCode, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strResultCode;
    }

    // 从Json中提取出微信return_code是否为"SUCCESS"
    // 从Json中提取出微信result_code是否为"SUCCESS"
    // 由于当return_code 和result_code都为SUCCESS的时候才有意义
    private boolean isWxPayPsvSuccess(String strJSON) {
        // Both codes must equal "SUCCESS". The JSON is parsed once for each code, and a null from
        // either (empty input, bad JSON, missing key) gives false.
        String return_code = getWxReturnCode(strJSON);
        if (null == return_code) {
            return false;
        }

        String result_code = getWxResultCode(strJSON);
        if (null == result_code) {
            return false;
        }

        return return_code.equals("SUCCESS") && result_code.equals("SUCCESS") ? true : false;
    }


    // 从Json中提取出微信out_trade_no
    private String getWxOutTradeNo(String strJSON) {
        String strOutTradeNo = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxOutTradeNo", "getWxOutTradeNo, strJSON: " + strJSON);
            return strOutTradeNo;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("out_trade_no").toString();
            strOutTradeNo = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxOutTradeNo", "getWxOutTradeNo, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strOutTradeNo;
    }

    // 从Json中提取出支付宝返回的out_trade_no 统一交易号
    private String getAliOutTradeNo(String strJSON) {
        String strOutTradeNo = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getAliOutTradeNo", "getAliOutTradeNo, strJSON: " + strJSON);
            return strOutTradeNo;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("out_trade_no").toString();
            strOutTradeNo = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getAliOutTradeNo", "getAliOutTradeNo, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strOutTradeNo;
    }


    // 从Json中提取出微信返回的err_code
    private String getWxErr_code(String strJSON) {
        String strRet = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getWxErr_code", "getWxErr_code, strJSON: " + strJSON);
            return strRet;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("err_code").toString();
            strRet = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getWxErr_code", "getWxErr_code, JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strRet;
    }

    // 从Json中提取出errmsg
    private String getErrMsg(String strJSON) {
        String strRet = null;
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getErrMsg", " strJSON: " + strJSON);
            return strRet;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("errmsg").toString();
            strRet = statusCode;
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getErrMsg", "JSONException e: " + e + " strJSON: " + strJSON);
        }
        return strRet;
    }


    // 从Json中提取出支付宝返回的result_code
    private boolean isAliPayPsvSuccess(String strJSON) {
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isAliPayPsvSuccess", "isAliPayPsvSuccess, strJSON: " + strJSON);
            return false;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            // Only the exact string "ORDER_SUCCESS_PAY_SUCCESS" counts. Any other value, or a
            // missing key, gives false.
            if ("ORDER_SUCCESS_PAY_SUCCESS".equals(statusCode))
            {
                return true;
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isAliPayPsvSuccess", "isAliPayPsvSuccess, JSONException e: " + e + " strJSON: " + strJSON);
            return false;
        }

        return false;
    }

    // 是否需要用户输入密码
    private boolean isAliPayPsvNeedInputPassword(String strJSON) {
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isAliPayPsvNeedInputPassword", "strJSON: " + strJSON);
            return false;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("result_code").toString();
            // The match is exact, in lower case with spaces, unlike the upper-case codes checked
            // elsewhere.
            if ("order success pay inprocess".equals(statusCode)) {
                return true;
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isAliPayPsvNeedInputPassword", "JSONException e: " + e + " strJSON: " + strJSON);
            return false;
        }

        return false;
    }

    private boolean isAliPaySoundWavesQueryPsvSuccess(String strJSON) {
        if (null == strJSON || strJSON.length() <= 0) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isAliPaySoundWavesQueryPsvSuccess", "strJSON: " + strJSON);
            return false;
        }

        String statusCode = "";
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            statusCode = jsonObject.get("errcode").toString();
            // An integer errcode of 0 also passes, since toString turns it into "0".
            if ("0".equals(statusCode)) {
                return true;
            }
        } catch (JSONException e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isAliPaySoundWavesQueryPsvSuccess", "JSONException e: " + e + " strJSON: " + strJSON);
            return false;
        }

        return false;
    }

    /**
     * Matches on slot, pay type and trade number. Amount only has to pass isValidPrice and is
     * never compared with the stored amount, and the stored entry must pass isValidPrice too. An
     * empty list or an empty TradeNo gives false.
     */
    private boolean isContainTradeNo(int SlotNo, int payType, String Amount, String TradeNo) {
        if (null == m_tradeInfoList || m_tradeInfoList.size() < 1) {
            return false;
        }

        if (null == TradeNo || TradeNo.length() < 1) {
            return false;
        }

        if (!isValidPrice(Amount)) {
            return false;
        }

        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isContainTradeNo", "isContainTradeNo, SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo()
                    + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());

            if (tradeInfo.getSlotNo() == SlotNo && tradeInfo.getPayType() == payType && TradeNo.equals(tradeInfo.getTradeNo()) && isValidPrice(tradeInfo.getAmount())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same match as isContainTradeNo, but with no amount check on either side.
     */
    private boolean isContainTradeNoRefund(int SlotNo, int payType, String TradeNo) {
        if (null == m_tradeInfoListRefund || m_tradeInfoListRefund.size() < 1) {
            return false;
        }

        if (null == TradeNo || TradeNo.length() < 1) {
            return false;
        }

        for (TradeInfo tradeInfo : m_tradeInfoListRefund) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isContainTradeNoRefund", "SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: "
                    + tradeInfo.getPayType());

            if (tradeInfo.getSlotNo() == SlotNo && tradeInfo.getPayType() == payType && TradeNo.equals(tradeInfo.getTradeNo())) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null handler drops the message without notice.
     */
    private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Always delays by a fixed 10000 ms.
     */
    private void sendMessageDelayed(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, 10000);
    }

    /**
     * timeSecond is handed straight to Handler.sendMessageDelayed, which takes milliseconds, so
     * ten seconds is passed as 10000.
     */
    private void sendMessageDelayed(Handler handler, int what, int arg1, int arg2, long timeSecond, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, timeSecond);
    }

    /**
     * 微信支付码判断
     */
    public boolean isWechatPayCode(String tradeNo) {
        // Needs at least 10 characters and a leading "10" through "15". The rest of the string is
        // not checked.
        if (null == tradeNo || tradeNo.length() < 10) {
            return false;
        }

        if (tradeNo.startsWith("10") || tradeNo.startsWith("11") || tradeNo.startsWith("12") || tradeNo.startsWith("13") || tradeNo.startsWith("14") || tradeNo.startsWith("15")) {
            return true;
        }

        return false;
    }

    /**
     * 支付宝支付码判断
     */
    public boolean isAliPayCode(String tradeNo) {
        if (null == tradeNo || tradeNo.length() < 10) {
            return false;
        }

        // Same length rule as isWechatPayCode, with "28" as the only accepted prefix.
        return tradeNo.startsWith("28");
    }

    public void setPassiveScanCodeHandler(Handler handler) {
        ScannerController.instance().setReciveHandler(handler);
    }

    public void startAliPaySonicWave(Context context, Alipay alipayObj, Handler handler, int SlotNo, int Amount, int what, int errorwhat, String AccountName) {
    }

    public void showtDownAliPaySonicWaveTrade() {
    }
}
