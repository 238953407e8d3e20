/*
 * Handles component calls by action name, starting one of two background management activities and
 * sending a CC result for each call. Both starts add FLAG_ACTIVITY_NEW_TASK because the caller's
 * context may not be an Activity. Unsupported names and thrown exceptions are reported as errors
 * instead.
 */
package com.tallanor.background;

import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.billy.cc.core.component.annotation.SubProcess;
import com.tallanor.background.standard.activity.Address_BackGround_Frist_One_Activity;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

/**
 * Declared for the ":com" subprocess through the CC annotation.
 */
@SubProcess(":com")
public class ComponentNewStandardGet implements IComponent {

    private static final String TAG = "ComponentNewStandardGet";
    @Override
    public boolean onCall(CC cc) {

        // 获取 actionName 和 调用时传递下来的数据
        try {
            String actionName = cc.getActionName();
            Context mContext = cc.getContext();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "actionName=" + actionName);
            // A null action name makes this switch throw, which the catch below reports as an
            // error. Unknown names are reported as unsupported.
            switch (actionName) {
                case "activity_addresser_background_main":
                    //混合界面新标准的货道管理界面
                    boolean isReplenish = (Boolean) cc.getParamItem("isReplenish");
                    boolean isAdmin = (Boolean) cc.getParamItem("isAdmin");
                    Intent agvAddress = new Intent(mContext, Address_Background_Main_Activity.class);

                    agvAddress.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    agvAddress.putExtra("isReplenish", isReplenish);
                    agvAddress.putExtra("isAdmin", isAdmin);
                    // Debug mode is always off when started through this component.
                    agvAddress.putExtra("isDebugg", false);
                    mContext.startActivity(agvAddress);

                    break;
                case "addresser_background_first_activity":
                    //首次进入货道管理界面的引导页
                    Intent agvAddress2 = new Intent(mContext, Address_BackGround_Frist_One_Activity.class);
                    agvAddress2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(agvAddress2);
                    break;
                default:
                    CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                    // Returns here so the success result after the switch is not also sent.
                    return false;
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } catch (Exception ex) {
            ex.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null.
            CC.sendCCResult(cc.getCallId(), CCResult.error(String.valueOf(ex.getMessage())));
        }

        // Every path reaches this return only after a result has been sent for the call.
        return false;
    }

    @Override
    public String getName() {
        // Callers must address this component by the TAG value "ComponentNewStandardGet".
        return TAG;
    }
}
