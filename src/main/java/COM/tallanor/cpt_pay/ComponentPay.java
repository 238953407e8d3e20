/*
 * Acts as the cross-component payment entry point named ComponentPay, handling one action. For
 * that action it copies the caller's parameters into a new map under snake_case keys and hands the
 * map to the WxFacePayPointUtils singleton. It then replies SUCCESS to the caller before onCall
 * returns.
 */
package com.tallanor.cpt_pay;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.tallanor.cpt_pay.wxface.WxFacePayPointUtils;

import java.util.HashMap;
import java.util.Map;

public class ComponentPay implements IComponent {

    @Override
    public String getName() {
        return "ComponentPay";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        cc.getContext();
        switch (actionName) {
            case "SV_CMD_ZIQUGUI_GET_USER_PAYS_CORE_STATUS"://启动自取柜获取微信会员定义支付信息
                Map<String,Object> params = cc.getParams();
                if(params !=null){
                    // A key that is missing from the caller's map is stored as null rather than
                    // left out.
                    Map map = new HashMap();
                    map.put("appid",params.get("AppId"));
                    map.put("mch_id",params.get("MchId"));
                    map.put("out_trade_no", params.get("OutTradeNo"));
                    map.put("authinfo",params.get("AuthInfo"));
                    map.put("payscore_out_request_no", params.get("PayScoreOutRequestNo"));
                    map.put("payscore_service_id", params.get("PayScoreServiceId"));
                    // The ask_unionid flag is fixed at 1, whatever the caller passed.
                    map.put("ask_unionid", 1);
                    WxFacePayPointUtils.getInstall().sendUserPayScoreStatus(map);
                    Map<String,Object> callBack = new HashMap<>();
                    callBack.put("return_code", "SUCCESS");
                    // The success reply is sent in every case unless sendUserPayScoreStatus
                    // throws.
                    CC.sendCCResult(cc.getCallId(), CCResult.success(callBack));
                }
                break;
        }
        // Returning false means no later asynchronous result is pending.
        return false;
    }
}
