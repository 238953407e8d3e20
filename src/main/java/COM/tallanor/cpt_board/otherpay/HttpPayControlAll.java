/*
 * Fans payment requests out to whichever per-provider payment controllers are switched on in the
 * shared settings. A single shared instance keeps httpMap, keyed by the integer provider constants
 * below. initMap rebuilds that map from the settings flags each time the handler-based httpCode
 * runs, and httpShipResult, httpCancel and initData then act on whatever that last rebuild left.
 * The Beep controller is never put in the map and is called on its own whenever its flag is set.
 * The overload that takes a pay-method string skips the map and calls a fixed set of controllers
 * chosen by flag.
 */
package com.tallanor.cpt_board.otherpay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tallanor.cpt_board.macaupay.MacauDatHttpPayControl;
import com.tallanor.cpt_board.macaupay.MacauECRController;
import com.tallanor.cpt_board.otherpay.beep.HttpPayBeepControl;
import com.tallanor.cpt_board.otherpay.ccbPayscan.ScanCCBHttpPayControl;
import com.tallanor.cpt_board.otherpay.ccbpay.CCBHttpPayControl;
import com.tallanor.cpt_board.otherpay.fincy.FincyHttpPayControl;
import com.tallanor.cpt_board.otherpay.gteaweb.GateWayHttpPayControl;
import com.tallanor.cpt_board.otherpay.ipay88.Ipay88HttpPayControl;
import com.tallanor.cpt_board.otherpay.ksher.KsherHttpPayControl;
import com.tallanor.cpt_board.otherpay.vnPay.VnPayHttpPayControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.HashMap;
import java.util.Map;

public class HttpPayControlAll {

    /**
     * Lazily created shared instance returned by getInstall.
     */
    static HttpPayControlAll httpPayControlAll;
    /**
     * Order number and time of the last ship result passed on; httpShipResult compares against
     * them to drop repeats.
     */
    String shipOrder;
    long shipmentTime;

    /**
     * Provider keys for httpMap; each enabled controller is stored under one of these values.
     */
    int danaPay = 0;
    int goPay = 1;
    int vnPay = 2;
    int NativePay = 3;
    int GateweyPay = 4;
    int FincyPay = 5;
    int CCBPay = 6;
    int CCBScanPay = 7;
    int IPAY88pAY = 8;
    int MacauECRPay = 9;
    int MacauDATPay = 10;

    /**
     * Enabled controllers by provider key. It stays empty until initMap first runs, so calls made
     * before then reach only the Beep controller.
     */
    Map<Integer, HttpPayControlBase> httpMap = new HashMap<>();


    public HttpPayControlAll() {


    }

    /**
     * Creates the instance on first call, checking again under the class lock so two threads
     * racing here build only one.
     */
    public static HttpPayControlAll getInstall() {
        if (httpPayControlAll == null) {

            synchronized (HttpPayControlAll.class) {
                if (httpPayControlAll == null) {
                    httpPayControlAll = new HttpPayControlAll();
                }
            }
        }
        return httpPayControlAll;
    }

    /**
     * 初始化
     */
    public void init(Context context, Handler handler) {
        // Only the Beep controller is set up here; the map-based controllers get their handler
        // later through httpCode.
        if (TcnShareUseData.getInstance().isBeepPayOpen()) {
            HttpPayBeepControl.getInstall().initBeep(context, handler, 0);
        }

    }

    public void httpCode(Handler handler, Coil_info coil_info) {
        // Rebuilding first makes the request follow the current settings. The same handler and
        // slot then go to every enabled controller, and each one creates its own payment code.
        initMap();
        if (httpMap.size() > 0) {
            for (Map.Entry<Integer, HttpPayControlBase> entry : httpMap.entrySet()) {
                entry.getValue().httpCode(handler, coil_info);
            }
        }
    }

    /**
     * Passes a null handler, which the base initHandler ignores, so in the base flow these
     * controllers keep any handler set earlier. MacauDAT, VnPay, Gateway, Fincy and CCB are not
     * reached from this path.
     */
    public void httpCode(Coil_info coil_info, String payMethodWay) {
        if (TcnShareUseData.getInstance().isBeepPayOpen()) {
            HttpPayBeepControl.getInstall().httpCode(coil_info, payMethodWay);
        }
        if (TcnShareUseData.getInstance().isNativePayOpen()) {
            KsherHttpPayControl.getInstall().httpCode(null, coil_info, payMethodWay);
        }
        if (TcnShareUseData.getInstance().isCCBScanPay()) {
            ScanCCBHttpPayControl.getInstall().httpCode(null, coil_info, payMethodWay);
        }
        if(TcnShareUseData.getInstance().isIpay88PayOpen()){
            Ipay88HttpPayControl.getInstall().httpCode(null, coil_info, payMethodWay);
        }
        if(TcnShareUseData.getInstance().isMacauECRPay()){
            MacauECRController.getInstall().httpCode(null, coil_info, payMethodWay);
        }
    }


    public void httpShipResult(boolean isSuccess, int errorCode, String errorMsg, String outTradeNo, String orderInfo) {
        TcnBoardIF.getInstance().LoggerDebug("HttpPayControlAll", "httpShipResult isSuccess " + isSuccess + " " + errorCode + "  " + errorMsg + "   " + outTradeNo + "   " + orderInfo);
        try {

            // Drops a repeat of the same order arriving within 2 s of the last one. For example,
            // order A at t=1000 ms and again at t=2500 ms gives 1500 < 2000, so the second is
            // ignored; at t=3500 ms it would be processed. Empty order numbers never match, so
            // they always pass.
            if (System.currentTimeMillis() - shipmentTime < 2000 && !TextUtils.isEmpty(shipOrder) && !TextUtils.isEmpty(outTradeNo) && outTradeNo.equals(shipOrder)) {
                TcnBoardIF.getInstance().LoggerDebug("HttpPayControlAll", "重复出货结果  " + isSuccess + " " + errorCode + "  " + errorMsg + "   " + outTradeNo + "   " + orderInfo);
                return;
            }
            // Recorded before dispatch, so the 2 s window runs from when a result was accepted,
            // not from when handling finished.
            shipOrder = outTradeNo;
            shipmentTime = System.currentTimeMillis();
            if (TcnShareUseData.getInstance().isBeepPayOpen()) {
                HttpPayBeepControl.getInstall().httpShipResult(isSuccess, errorCode, errorMsg, outTradeNo, orderInfo);
            }
            if (httpMap.size() > 0) {
                // Every enabled controller gets the result and looks the order up in its own
                // shipment map. In the base class, an unknown order makes the controller cancel
                // its pending payment.
                for (Map.Entry<Integer, HttpPayControlBase> entry : httpMap.entrySet()) {
                    entry.getValue().httpShipResult(isSuccess, errorCode, errorMsg, outTradeNo, orderInfo);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining controllers in the loop and is only logged.
            TcnBoardIF.getInstance().LoggerError("HttpPayControlAll", "httpShipResult e  " + e);

        }


    }

    /**
     * Cancels the pending payment on the Beep controller and on every controller left in the map
     * by the last initMap.
     */
    public void httpCancel() {
        if (TcnShareUseData.getInstance().isBeepPayOpen()) {
            HttpPayBeepControl.getInstall().httpCancel();
        }
        if (httpMap.size() > 0) {
            for (Map.Entry<Integer, HttpPayControlBase> entry : httpMap.entrySet()) {
                entry.getValue().httpCancel();
            }
        }
    }


    /**
     * Syncs httpMap with the settings flags: a provider switched off is removed and one switched
     * on is added.
     */
    public void initMap() {

        if (TcnShareUseData.getInstance().isVnPayOpen()) {
            if (!httpMap.keySet().contains(vnPay)) {
                httpMap.put(vnPay, VnPayHttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(vnPay);
        }
        // Native and Gateway are exclusive. When Native is on, Gateway is removed even if its own
        // flag is set, and Gateway is only considered when Native is off.
        if (TcnShareUseData.getInstance().isNativePayOpen()) {
            httpMap.remove(GateweyPay);
            if (!httpMap.keySet().contains(NativePay)) {
                httpMap.put(NativePay, KsherHttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(NativePay);
            if (TcnShareUseData.getInstance().isGateweyPayOpen()) {

                if (!httpMap.keySet().contains(GateweyPay)) {
                    httpMap.put(GateweyPay, GateWayHttpPayControl.getInstall());
                }
            } else {
                httpMap.remove(GateweyPay);
            }
        }
        if (TcnShareUseData.getInstance().isFincyPayOpen()) {
            // For this provider and the ones below, the entry is removed before the check. The
            // check therefore always passes, and the entry is re-put with the current getInstall()
            // result on every call.
            httpMap.remove(FincyPay);
            if (!httpMap.keySet().contains(FincyPay)) {
                httpMap.put(FincyPay, FincyHttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(FincyPay);
        }
        if (TcnShareUseData.getInstance().isCCBPayOpen()) {
            httpMap.remove(CCBPay);
            if (!httpMap.keySet().contains(CCBPay)) {
                httpMap.put(CCBPay, CCBHttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(CCBPay);
        }
        if (TcnShareUseData.getInstance().isCCBScanPay()) {
            httpMap.remove(CCBScanPay);
            if (!httpMap.keySet().contains(CCBScanPay)) {
                httpMap.put(CCBScanPay, ScanCCBHttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(CCBScanPay);
        }
        if(TcnShareUseData.getInstance().isIpay88PayOpen()){
            httpMap.remove(IPAY88pAY);
            if (!httpMap.keySet().contains(IPAY88pAY)) {
                httpMap.put(IPAY88pAY, Ipay88HttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(IPAY88pAY);
        }
        if(TcnShareUseData.getInstance().isMacauECRPay()){
            httpMap.remove(MacauECRPay);
            if (!httpMap.keySet().contains(MacauECRPay)) {
                httpMap.put(MacauECRPay, MacauECRController.getInstall());
            }
        } else {
            httpMap.remove(MacauECRPay);
        }
        if(TcnShareUseData.getInstance().isMacauDATPay()){
            httpMap.remove(MacauDATPay);
            if (!httpMap.keySet().contains(MacauDATPay)) {
                httpMap.put(MacauDATPay, MacauDatHttpPayControl.getInstall());
            }
        } else {
            httpMap.remove(MacauDATPay);
        }
    }

    /**
     * Sends UI message 583, then calls initData on each enabled controller.
     */
    public void initData() {
        TcnBoardIF.getInstance().sendMsgToUI(583, 1, -1, -1, null, null, null, null, null);
        if (httpMap.size() > 0) {
            for (Map.Entry<Integer, HttpPayControlBase> entry : httpMap.entrySet()) {
                entry.getValue().initData();
            }
        }
    }

}
