/*
 * Handles component calls by action name. Most actions get an immediate success that echoes the
 * action name. The "bckgrd_" actions that have a context instead open a settings screen and reply
 * with a map holding the navigation result and the action name. "init" stores the context as the
 * application and then initializes the vending interface. The error action forwards a count and
 * message to the UI as message 1625. onCall returns false on every path, and exceptions are
 * logged, not rethrown.
 */
package com.tallanor.vending;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.vending.controller.UICommon;

import java.util.HashMap;
import java.util.Map;

import third.VendIF;

@SuppressWarnings("ConstantConditions")
public class ComponentApp implements IComponent {

    @Override
    public String getName() {
        // Name callers use to reach this component.
        return "ComponentApp";
    }

    @Override
    public boolean onCall(CC cc) {
        try {
            String actionName = cc.getActionName();
            Context context = cc.getContext();
            // A success result echoing the action name goes out before dispatch, except for bckgrd_
            // actions with a context, which reply themselves; so null and unknown actions are answered too.
            CCResult   result = CCResult.success(actionName, actionName);
            if (actionName == null || !actionName.startsWith("bckgrd_") || context == null) {
                CC.sendCCResult(cc.getCallId(), result);
            }
            if (actionName == null) {
                return false;
            }
            // Unknown action names match no case and get only the echo reply already sent.
            switch (actionName) {
                case "init":
                    TcnLog.getInstance().LoggerInfo("ComponentApp", "ComponentApp", "init", "init");
                    // The context is stored first, then the vending interface is initialized with
                    // the same context.
                    UICommon.getInstance().setApplication(context);
                    VendIF.getInstance().initialize(context);
                    break;

                case "SHOW_FramentVerify": {
                    // Replies with an empty success.
                    setEnvent(cc);
                    break;
                }

                case "bckgrd_manage_goods":// 虚拟界面 商品管理->商品销售配置
                {
                    TcnVendIF.getInstance().LoggerDebug("ComponentApp", "goUpdatepro context: " + context);
                    // With a null context the echo reply was already sent before the switch, so
                    // skipping here still leaves the caller answered.
                    if (context != null) {
                        Map<String, Object> data = new HashMap<>();
                        // bool_gonew carries the navigation call's return value to the caller.
                        boolean abcd = VendIF.getInstance().goManageGoods(context);
                        data.put("bool_gonew", abcd);
                        data.put("string_action", actionName);
                        CC.sendCCResult(cc.getCallId(), CCResult.success(data));
                    }
                    break;
                }
                case "bckgrd_pay_setting":// 虚拟界面 设备参数配置->支付设置
                {
                    TcnVendIF.getInstance().LoggerDebug("ComponentApp", "bckgrd_pay_setting context: " + context);
                    if (context != null) {
                        Map<String, Object> data = new HashMap<>();
                        boolean abcd = VendIF.getInstance().goPaySettingActivity(context);
                        data.put("bool_gonew", abcd);
                        data.put("string_action", actionName);
                        CC.sendCCResult(cc.getCallId(), CCResult.success(data));
                    }
                    break;
                }
                case "bckgrd_infom_config": // 虚拟界面 设备参数配置->设备信息配置
                {
                    TcnVendIF.getInstance().LoggerDebug("ComponentApp", "bckgrd_infom_config context: " + context);
                    if (context != null) {
                        Map<String, Object> data = new HashMap<>();
                        boolean abcd = VendIF.getInstance().goInformationConfig(context);
                        data.put("bool_gonew", abcd);
                        data.put("string_action", actionName);
                        CC.sendCCResult(cc.getCallId(), CCResult.success(data));
                    }
                    break;
                }
                case "bckgrd_aisle_display": // 虚拟界面 设备状态管理->货道显示
                {
                    TcnVendIF.getInstance().LoggerDebug("ComponentApp", "bckgrd_aisle_display context: " + context);
                    if(context != null) {
                        Map<String, Object> data = new HashMap<>();
                        boolean abcd = VendIF.getInstance().goAisleDisplay(context);
                        data.put("bool_gonew", abcd);
                        data.put("string_action", actionName);
                        CC.sendCCResult(cc.getCallId(), CCResult.success(data));
                    }
                    break;
                }
                case "MeiTuan_APP_ERROR": // 供美团信息
                {
                    TcnVendIF.getInstance().LoggerDebug("ComponentApp","MeiTuan_APP_ERROR context: ");
                    // A missing or non-Integer count makes this cast or unboxing throw, which the
                    // outer catch only logs.
                    int count = (Integer) cc.getParamItem("count");
                    String msg = (String) cc.getParamItem("errorMsg");
                    TcnVendIF.getInstance().sendMsgToUI(1625, count, -1, -1L, msg);
                }
            }

        }catch (Exception e){

            // Failures are only logged. Except for bckgrd_ actions with a context, the caller has already received the initial success.
            TcnLog.getInstance().LoggerError("ComponentApp","ComponentApp","onCall","e: "+ e);
        }

        // Reached after every action and after caught exceptions alike.
        return false;
    }



    private void setEnvent(CC cc){
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }
}
