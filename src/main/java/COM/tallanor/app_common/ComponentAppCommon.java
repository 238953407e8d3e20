/*
 * Component that the CC framework routes by name and dispatches by action name. "init" and the
 * four bckgrd_ actions only write debug log lines, the latter with the caller's context.
 * "SHOW_FramentVerify" answers the caller with a success result keyed by its call id. Unknown or
 * null actions do nothing. Any exception from a handler is caught and logged, and onCall returns
 * false in every case.
 */
package com.tallanor.app_common;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;

public class ComponentAppCommon implements IComponent {


    @Override
    public String getName() {
        // Callers address this component by this exact string, so renaming it breaks every CC call
        // that targets it.
        return "ComponentAppCommon";
    }

    @Override
    public boolean onCall(CC cc) {

        try {
            String actionName = cc.getActionName();
            Context tt = cc.getContext();

            // A null action name skips the switch, so the call falls through to the false return
            // without logging.
            if (null != actionName) {
                switch (actionName) {
                    case "init": {
                        TcnVendIF.getInstance().LoggerDebug("ComponentAppCommon", "init");
                    }
                    break;
                    case "SHOW_FramentVerify": {

                        setEnvent(cc);
                    }
                    break;

                    case "bckgrd_aisle_display": {
                        TcnVendIF.getInstance().LoggerDebug("ComponentAppCommon", "bckgrd_aisle_display context: " + tt);
                    }
                    break;
                    case "bckgrd_manage_goods": {
                        TcnVendIF.getInstance().LoggerDebug("ComponentAppCommon", "goUpdatepro context: " + tt);
                    }
                    break;
                    case "bckgrd_infom_config": {
                        TcnVendIF.getInstance().LoggerDebug("ComponentAppCommon", "bckgrd_infom_config context: " + tt);
                    }
                    break;
                    case "bckgrd_pay_setting": {
                        TcnVendIF.getInstance().LoggerDebug("ComponentAppCommon", "bckgrd_pay_setting context: " + tt);
                    }
                    break;


                }
            }

        } catch (Exception e) {
            // The catch keeps a failing action from propagating into the CC framework; the error
            // is only logged.
            TcnLog.getInstance().LoggerError("ComponentAppCommon", "Exception", "onCall", "e: " + e);
        }

        return false;
    }

    private void setEnvent(CC cc) {


        // The result is matched to the waiting caller by the call id taken from the same CC
        // object.
        CC.sendCCResult(cc.getCallId(), CCResult.success());

    }


}
