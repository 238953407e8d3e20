/*
 * Defines the scan-face lifecycle: start a priced scan that reports to a listener, continue or
 * exit the scan, query the face database, and destroy the channel.
 */
package com.tallanor.cpt_pay.alik12.presenter;

import com.tallanor.cpt_pay.alik12.SmileManager;

public interface IScanFacePresenter {

    /**
     * 销毁扫脸服务通道
     */
    void destroy();

    /**
     * 正常出货扫脸支付
     */
    boolean scanFace(String price, SmileManager.OnScanFaceResultListener listener);


    /**
     * 退出人脸识别
     */
    void exitScan();


    /**
     * 代表此用户继续扫脸
     */
    void continueScan();

    /**
     * 查询人脸库
     */
    void queryDB(SmileManager.OnQueryDBInfoListener listener);

}
