/*
 * Declares a single approach-scan call that takes named parameters.
 */
package com.tallanor.cpt_pay.alik12.presenter;

import java.util.HashMap;

public interface IApproachScanFacePresenter {


    void approach(HashMap<String, Object> params);
}
