package com.tallanor.vending.pay.facePay;

import com.tallanor.cpt_controller.VendEventInfo;

/**
 * Posted on the event bus when WeChat face pay goes off line or fails to start; it carries the
 * vend event that said so.
 */
public class WxFaceOffLineEvent {

    private final VendEventInfo m_vendEventInfo;

    public WxFaceOffLineEvent(VendEventInfo vendEventInfo) {
        m_vendEventInfo = vendEventInfo;
    }

    public VendEventInfo getVendEventInfo() {
        return m_vendEventInfo;
    }
}
