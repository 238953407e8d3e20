package com.tallanor.cpt_board.board.Trade;

import android.os.Handler;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝、微信支付管理类
 */
public class TradeManager {

    // 支付结果
    private volatile boolean m_bWxPaySuccess = false;        // 是否微信支付成功
    private volatile boolean m_bAliScanSuccess = false;        // 是否支付宝支付扫码成功
    private volatile boolean m_bAliWaveSuccess = false;        // 是否支付通道波支付成功
    private volatile boolean m_bWxPassiveScanSuccess = false; // 是否微信被扫成功
    private volatile boolean m_bAliPassiveScanSuccess = false;// 是否支付宝被扫成功
    // 是否可以发送出货
    private volatile boolean m_bToShipingGoods = false;

    /**
     * Iteration walks a snapshot, so entries added or removed during a loop below never cause a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();

    /**
     * Each query call replaces this reference; the thread it held before is not stopped here.
     */
    private QueryTradeThread mAliPayScanQueryThread = null;
    private QueryTradeThread m_AliPsvScanPayThread = null;

    /**
     * 适用于设备
     * 查询支付订单是否生成
     *
     * @param handler
     * @param payType
     * @param iSlotNo
     * @param amount
     * @param tradeNo
     */
    public void aliPayScanQuery(Handler handler, int payType, int iSlotNo, final String amount, final String tradeNo) {
        // A null or empty trade number starts nothing and leaves the success flag unchanged.
        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery return. tradeNo: " + tradeNo);
            return;
        }
        int iPayTime = getPayTime();

        //////////////////////////////////////////////////////////////////////////////////

        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery tradeNo: " + tradeNo + " iPayTime: " + iPayTime);

        // 支付宝查询
        m_bAliScanSuccess = false;

        // The flag is reset before the thread starts, so a true left from an earlier order cannot
        // be read while the new query runs. The count is the pay time divided by 5000 plus 3
        // (120000 gives 24 + 3 = 27; integer division drops remainders, so 7000 gives 4).
        mAliPayScanQueryThread = new QueryTradeThread(handler, getAliPayQueryUrl(), valuePairs, payType, iSlotNo, iPayTime / 5000 + 3, true, false, amount, tradeNo);
        mAliPayScanQueryThread.setName("aliPayScanQuery");
        mAliPayScanQueryThread.setSlotNo(iSlotNo);
        mAliPayScanQueryThread.start();
    }

    /**
     * 适用于货柜
     * 查询支付宝支付订单是否生成
     */
    public void aliPayScanQuery(Handler handler, int payType, int iSlotNo, String slotNos, final String amount, final String tradeNo) {
        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery return. tradeNo: " + tradeNo);
            return;
        }
        int iPayTime = getPayTime();

        //////////////////////////////////////////////////////////////////////////////////

        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanQuery", "aliPayScanQuery tradeNo: " + tradeNo + " iPayTime: " + iPayTime + " slotNos: " + slotNos);

        // 支付宝查询
        m_bAliScanSuccess = false;

        // Same derived count as the single-slot variant; only the slot list differs.
        mAliPayScanQueryThread = new QueryTradeThread(handler, getAliPayQueryUrl(), valuePairs, payType, iSlotNo, iPayTime / 5000 + 3, true, false, amount, tradeNo);
        mAliPayScanQueryThread.setName("aliPayScanQuery");
        mAliPayScanQueryThread.setSlotNo(iSlotNo);
        // The slot list is passed on as given and is not checked or parsed here.
        mAliPayScanQueryThread.setSlotNos(slotNos);
        mAliPayScanQueryThread.start();
    }

    /**
     * 被扫
     * 查询支付宝支付订单是否支付成功
     */
    public void aliPayPsvScanQuery(Handler handler, int payType, int iSlotNo, final String amount, final String tradeNo) {
        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "aliPayPsvScanQuery", "return. tradeNo: " + tradeNo);
            return;
        }
        int iPayTime = getPayTime();

        //////////////////////////////////////////////////////////////////////////////////

        String mid = TcnShareUseData.getInstance().getMachineID();
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("mid", mid));
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayPsvScanQuery", "iPayTime: " + iPayTime + " amount: " + amount + " tradeNo: " + tradeNo);

        // 支付宝被扫查询支付是否成功
        m_bAliPassiveScanSuccess = false;

        // Result goes to m_AliPsvScanPayThread, which is kept apart from the scan query thread, so
        // both can run without one replacing the other.
        m_AliPsvScanPayThread = new QueryTradeThread(handler, getWxPayPsvQueryUrl(), valuePairs, payType, iSlotNo, iPayTime / 5000 + 3, true, false, amount, tradeNo);
        m_AliPsvScanPayThread.setName("aliPayPsvScanQuery");
        m_AliPsvScanPayThread.setSlotNo(iSlotNo);
        m_AliPsvScanPayThread.start();
    }

    /**
     * 取消支付宝扫码
     */
    public void aliPayScanCancel(Alipay alipayConfig, Handler handler, int iPayType, int iSlotNo, boolean blsPassiveScan, final boolean dontNotify, final String amount, final String tradeNo) {
        // This check comes before the trade number check, so when it fails, nothing is logged
        // about the trade number.
        if (!isHaveData()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanCancel", "aliPayScanCancel m_strPayInfo error");
            return;
        }

        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanCancel", "aliPayScanCancel return. tradeNo: " + tradeNo + " isPassiveScan: " + blsPassiveScan);
            return;
        }

        //////////////////////////////////////////////////////////////////////////////////

        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("Partner", alipayConfig.getPartner()));
        valuePairs.add(new BasicNameValuePair("key", alipayConfig.getKey()));
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));
        valuePairs.add(new BasicNameValuePair("MachineID", alipayConfig.getMachineID()));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayScanCancel", "aliPayScanCancel tradeNo: " + tradeNo + " isPassiveScan: " + blsPassiveScan);

        // The cancel count is a fixed 5 and does not depend on the pay time; the wave cancel below
        // uses 20. The thread is not kept in a field, so it cannot be reached after start.
        QueryTradeThread thread = new QueryTradeThread(handler, getAliPayCancelUrl(), valuePairs, iPayType, iSlotNo, 5, false, dontNotify, amount, tradeNo);
        thread.setName("aliPayScanCancel");
        thread.setDontNotify(dontNotify);
        thread.setSlotNo(iSlotNo);
        thread.start();
    }

    /**
     * 取消支付宝波
     */
    public void aliPayWaveCancel(Alipay alipayConfig, Handler handler, int iPayType, int iSlotNo, final boolean dontNotify, final String amount, final String tradeNo) {
        if (!isHaveData()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayWaveCancel", "aliPayWaveCancel m_strPayInfo error");
            return;
        }

        if (null == tradeNo || 1 > tradeNo.length()) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayWaveCancel", "aliPayWaveCancel return. tradeNo: " + tradeNo);
            return;
        }

        //////////////////////////////////////////////////////////////////////////////////

        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("Partner", alipayConfig.getPartner()));
        valuePairs.add(new BasicNameValuePair("key", alipayConfig.getKey()));
        valuePairs.add(new BasicNameValuePair("out_trade_no", tradeNo));
        valuePairs.add(new BasicNameValuePair("MachineID", alipayConfig.getMachineID()));

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "aliPayWaveCancel", "aliPayWaveCancel tradeNo: " + tradeNo);
        QueryTradeThread thread = new QueryTradeThread(handler, getAliPayCancelUrl(), valuePairs, iPayType, iSlotNo, 20, false, dontNotify, amount, tradeNo);
        thread.setName("aliPayWaveCancel");
        thread.setDontNotify(dontNotify);
        thread.setSlotNo(iSlotNo);
        thread.start();
    }

    /**
     * Builds the single-slot payload. A null QR code becomes "" because org.json drops a key whose
     * value is null, and "qrCode" must always be present. The slot number is written as a string.
     */
    private String getJSON(int iSlotNo, String amount, String tradeNo, String qrcResponse) {
        JSONObject object = new JSONObject();
        try {
            if (null == qrcResponse) {
                qrcResponse = "";
            }

            object.put("slotNo", String.valueOf(iSlotNo));
            object.put("amount", amount);
            object.put("tradeNo", tradeNo);
            object.put("qrCode", qrcResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Multi-slot form of the payload; getSlotNos reads back its "slotNos" key.
     */
    private String getJSON(String slotNos, String amount, String tradeNo, String qrCode) {
        JSONObject object = new JSONObject();
        try {
            if (null == qrCode) {
                qrCode = "";
            }

            object.put("slotNos", slotNos);
            object.put("amount", amount);
            object.put("tradeNo", tradeNo);
            object.put("qrCode", qrCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * 根据查询结果判断是否支付成功，并记录对应支付方式的结果
     */
    private boolean isPaySuccess(final String strJSON, int payType) {
        boolean bSuccess = false;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);

                if (1 == payType) {
                    // get() throws JSONException when trade_status is missing, so a reply without
                    // it counts as not paid.
                    bSuccess = "SUCCESS".equals(object.get("trade_status").toString());
                } else if (3 == payType || 2 == payType) {
                    bSuccess = "TRADE_SUCCESS".equals(object.get("trade_status").toString());
                } else if (5 == payType) {
                    bSuccess = isWxPayPsvSuccess(strJSON);
                } else if (6 == payType) {
                    bSuccess = isAliPayPsvSuccess(strJSON);
                }
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isPaySuccess", "isPaySuccess, JSONException e: " + e + " strJSON: " + strJSON);
            }

            // This runs even after a JSONException, so a reply that cannot be parsed clears the
            // flag for its pay type to false.
            if (1 == payType) {
                m_bWxPaySuccess = bSuccess;
            } else if (3 == payType) {
                m_bAliScanSuccess = bSuccess;
            } else if (2 == payType) {
                m_bAliWaveSuccess = bSuccess;
            } else if (5 == payType) {
                m_bWxPassiveScanSuccess = bSuccess;
            } else if (6 == payType) {
                m_bAliPassiveScanSuccess = bSuccess;
            }
        }

        return bSuccess;
    }

    /**
     * 查询微信扫码是否成功
     * SUCCESS
     */
    private boolean isPayWxPsvQuerySuccess(final String strJSON) {
        boolean bSuccess = false;

        if (null != strJSON && 1 <= strJSON.length()) {
            // Only an exact match counts, quoted or bare; surrounding whitespace or any other text
            // gives false.
            bSuccess = "\"SUCCESS\"".equals(strJSON) || "SUCCESS".equals(strJSON);
        }

        return bSuccess;
    }

    /**
     * 微信是否支付成功
     *
     * @return
     */
    public boolean isWxPaySuccess() {
        return m_bWxPaySuccess;
    }

    /**
     * Looks in the trade list, not the flags. Only the first entry whose trade number, slot and
     * pay type all match decides the result; later duplicates are ignored. An entry with the same
     * trade number but another slot or type is skipped and the search goes on.
     */
    public boolean isPaySuccess(int iPayType, int iSlotNo, final String strTrandeNo) {
        boolean bSuccess = false;

        // An empty list or a blank trade number returns false without scanning.
        if (1 > m_tradeInfoList.size() || null == strTrandeNo || 1 > strTrandeNo.length()) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "isPaySuccess", "isPaySuccess m_tradeInfoList: " + m_tradeInfoList);
            return false;
        }

        for (TradeInfo info : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "isPaySuccess", "isPaySuccess SlotNo: " + info.getSlotNo() + " TradeNo: " + info.getTradeNo() + " Amount: " + info.getAmount() + " PayType: " + info.getPayType());

            if (strTrandeNo.equals(info.getTradeNo())) {
                if (info.getSlotNo() == iSlotNo && info.getPayType() == iPayType) {
                    if (info.isPaySuccess()) {
                        bSuccess = true;
                    }
                    break;
                }
            }
        }

        return bSuccess;
    }

    /**
     * 微信是否被扫成功
     *
     * @return
     */
    public boolean isWxPaySuccessPassiveScan() {
        return m_bWxPassiveScanSuccess;
    }

    /**
     * The flags are reset before the early return, so they are cleared even when no entry is
     * removed.
     */
    public void clearWxPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;

        m_bWxPaySuccess = false;
        m_bWxPassiveScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPayInfo", "clearWxPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPayInfo", "clearWxPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                // Only pay type 1 entries with a valid price qualify. If no entry matches, the
                // list is left as it is.
                if (item.getSlotNo() == iSlotNo && 1 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            // Removes only the first matching entry, after the loop ends; any duplicates stay in
            // the list.
            m_tradeInfoList.remove(info);
        }
    }

    /**
     * Clears only the passive-scan flag; m_bWxPaySuccess keeps its value.
     */
    public void clearWxPsvPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;
        m_bWxPassiveScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPsvPayInfo", "clearWxPsvPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearWxPsvPayInfo", "clearWxPsvPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                // This clear matches pay type 3 entries.
                if (item.getSlotNo() == iSlotNo && 3 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }

    /**
     * 支付宝扫码是否支付成功
     *
     * @return
     */
    public boolean isAliScanSuccess() {
        return m_bAliScanSuccess;
    }

    /**
     * 支付宝是否被扫成功
     *
     * @return
     */
    public boolean isAliScanSuccessPassiveScan() {
        return m_bAliPassiveScanSuccess;
    }


    /**
     * Clears only the scan flag and the ship flag; the passive-scan and wave flags are left alone.
     */
    public void clearAliScanPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;

        m_bAliScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPayInfo", "clearAliScanPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPayInfo", "clearAliScanPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                // This clear matches pay type 2 entries.
                if (item.getSlotNo() == iSlotNo && 2 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }

    public void clearAliScanPsvPayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;
        m_bAliPassiveScanSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPsvPayInfo", "clearAliScanPsvPayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliScanPsvPayInfo", "clearAliScanPsvPayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                // This clear matches pay type 4 entries.
                if (item.getSlotNo() == iSlotNo && 4 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }

    /**
     * 支付通道是否支付成功
     *
     * @return
     */
    public boolean isAliWaveSuccess() {
        return m_bAliWaveSuccess;
    }

    public void clearAliWavePayInfo(int iSlotNo, final String amount, final String strTradeNo) {
        m_bToShipingGoods = false;
        m_bAliWaveSuccess = false;

        if (1 > m_tradeInfoList.size() || null == strTradeNo || 1 > strTradeNo.length()) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliWavePayInfo", "clearAliWavePayInfo slotNo: " + iSlotNo + " amount: " + amount);

        TradeInfo info = null;
        for (TradeInfo item : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "clearAliWavePayInfo", "clearAliWavePayInfo SlotNo: " + item.getSlotNo() + " TradeNo: " + item.getTradeNo() + " Amount: " + item.getAmount() + " PayType: " + item.getPayType());

            if (strTradeNo.equals(item.getTradeNo())) {
                // This clear matches pay type 5 entries.
                if (item.getSlotNo() == iSlotNo && 5 == item.getPayType() && isValidPrice(item.getAmount())) {
                    info = item;
                    break;
                }
            }
        }

        if (null != info) {
            m_tradeInfoList.remove(info);
        }
    }

    /**
     * Returns null for an empty reply or when "amount" is missing. Any value type is returned
     * through toString, so a number comes back in its string form.
     */
    public String getAmount(final String strJSON) {
        String strAmount = null;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);
                strAmount = object.get("amount").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getAmount", "getAmount, JSONException e: " + e + " strJSON: " + strJSON);
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getAmount", "getAmount, strJSON: " + strJSON);
        }

        return strAmount;
    }

    /**
     * Same rules as getAmount, but for the "slotNos" key written by the multi-slot getJSON.
     */
    public String getSlotNos(final String strJSON) {
        String strAmount = null;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);
                strAmount = object.get("slotNos").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getSlotNos", "getAmount, JSONException e: " + e + " strJSON: " + strJSON);
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getSlotNos", "getAmount, strJSON: " + strJSON);
        }

        return strAmount;
    }

    /**
     * Returns null when the input is empty or "tradeNo" is absent; callers must check for null
     * before comparing.
     */
    public String getTradeNo(final String strJSON) {
        String strTradeNo = null;

        if (null != strJSON && 0 < strJSON.length()) {
            try {
                JSONObject object = new JSONObject(strJSON);
                strTradeNo = object.get("tradeNo").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage", "getTradeNo", "getTradeNo, JSONException e: " + e + " strJSON: " + strJSON);
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "getTradeNo", "getTradeNo, strJSON: " + strJSON);
        }

        return strTradeNo;
    }
}
