/*
 * Declares a single continuity-scan call whose settings arrive as a parameter map.
 */
package com.tallanor.cpt_pay.alik12.presenter;

import java.util.HashMap;

public interface IContinuityApproachScanFacePresenter {
    /**
     * 用户卸货/换货扫脸
     */
    void continuityScan (HashMap<String, Object> params);
}
