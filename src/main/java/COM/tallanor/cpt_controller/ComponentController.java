/*
 * Dispatches component calls by action name to the TcnVendIF singleton, mostly as numbered UI
 * messages that carry integer arguments and at most one string. Every call is answered with a
 * success result before the switch runs, so the caller sees success even when a handler throws or
 * the action name matches no case. Parameters arrive under the keys lParam1 to lParam4 and are
 * cast to String. Some handlers parse them as integers.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class ComponentController implements IComponent {

    /**
     * Serves both as the log tag and as the component name that getName reports.
     */
    private static final String TAG = "ComponentController";


    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        Context context = cc.getContext();
        // Builds the success result with the action name as both key and value, so the reply
        // echoes which action was received.
        CCResult result=CCResult.success(actionName,actionName);
        // The reply goes out before dispatch. A NumberFormatException or ClassCastException raised
        // in a case below happens after the caller has already been told the call succeeded.
        CC.sendCCResult(cc.getCallId(), result);
        switch (actionName) {
            case "init":    //初始化
                Log.i(TAG, "tcn--MyApplication is oncreate=====pid1=" + android.os.Process.myPid());
                // Hands the caller's Context to the vending interface for its one-time setup.
                TcnVendIF.getInstance().init(context);
                break;
            case "KEY_TYPE_CANCEL":     //处理扫码的物理按钮取消
                TcnVendIF.getInstance().usbKeyPressCancelHandler();
                break;
            case "SCAN_GUN_KEY_GET_DATA":    //处理扫码的物理按钮逻辑
                // Casts the scanned text from lParam4 to String. A parameter of another type
                // throws ClassCastException here.
                String scanText= (String) cc.getParamItem("lParam4");
                TcnVendIF.getInstance().usbScanGetDataHandler(scanText);
                break;
            case "advert_TEXT_AD":
                String advertText= (String) cc.getParamItem("lParam4");
                // Stores the text before the UI message 36 is sent, so the handler of that message
                // can read the new value from shared data.
                TcnShareUseData.getInstance().setAdvertText(advertText);
                TcnVendIF.getInstance().sendMsgToUI(36,-1,-1,-1L,null,null,null,null,null);
                break;
            case "advert_CMD_PLAY_IMAGE":
                String verticalImageScreenFlag= (String) cc.getParamItem("lParam1");
                // The literal is the receiver of equals, so a null lParam1 does not throw.
                // SCREEN_FULL sends argument 1, SCREEN_HALF sends argument 2, and any other value
                // sends no message.
                if("SCREEN_FULL".equals(verticalImageScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(71,1,-1, -1L,null,null,null,null,null);
                }else if("SCREEN_HALF".equals(verticalImageScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(71,2,-1, -1L,null,null,null,null,null);
                }
                break;
            case "advert_CMD_PLAY_VIDEO":
                String verticalVideoScreenFlag= (String) cc.getParamItem("lParam1");
                // Follows the same full-or-half mapping as the image case above, but with message
                // code 72.
                if("SCREEN_FULL".equals(verticalVideoScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(72,1,-1, -1L,null,null,null,null,null);
                }else if("SCREEN_HALF".equals(verticalVideoScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(72,2,-1, -1L,null,null,null,null,null);
                }
                break;
            case "advert_CMD_PLAY_SCREEN_IMAGE":
                String horizontalImageScreenFlag= (String) cc.getParamItem("lParam1");
                // Follows the same mapping with message code 150.
                if("SCREEN_FULL".equals(horizontalImageScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(150,1,-1, -1L,null,null,null,null,null);
                }else if("SCREEN_HALF".equals(horizontalImageScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(150,2,-1, -1L,null,null,null,null,null);
                }
                break;
            case "advert_CMD_PLAY_SCREEN_VIDEO":
                String horizontalVideoScreenFlag= (String) cc.getParamItem("lParam1");
                // Follows the same mapping with message code 151.
                if("SCREEN_FULL".equals(horizontalVideoScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(151,1,-1, -1L,null,null,null,null,null);
                }else if("SCREEN_HALF".equals(horizontalVideoScreenFlag)){
                    TcnVendIF.getInstance().sendMsgToUI(151,2,-1, -1L,null,null,null,null,null);
                }
                break;
            //百度广告位监听
            case "AD_BAIDU_ICON":
                String VideoADImageX=(String) cc.getParamItem("lParam1");
                String VideoADImageY=(String) cc.getParamItem("lParam2");
                String VideoADImageResourceID=(String) cc.getParamItem("lParam3");
                String  imagePath=(String) cc.getParamItem("lParam4");
                // Of the four parameters, only imagePath is forwarded, with the fixed arguments 1,
                // 1 and 1L.
                TcnVendIF.getInstance().sendMsgToUI(1100, 1, 1,1L,imagePath,null,null,null,null);
                break;
            //advert_TRK_PLAY_COMPLETION  视频播放完成
            case "advert_TRK_PLAY_COMPLETION":
                String lParam1=(String) cc.getParamItem("lParam1");
                String lParam2=(String) cc.getParamItem("lParam2");
                String lParam3=(String) cc.getParamItem("lParam3");
                String lParam4=(String) cc.getParamItem("lParam4");
                // lParam1 and lParam2 must be numeric strings. For example, "3" and "0" become
                // sendVendMessageToThread(57, 3, 0, lParam4). The thread message is sent before
                // the UI message, and only the UI message also carries lParam3.
                TcnVendIF.getInstance().sendVendMessageToThread(57, Integer.parseInt(lParam1), Integer.parseInt(lParam2), lParam4);
                TcnVendIF.getInstance().sendMsgToUI(57, Integer.parseInt(lParam1), Integer.parseInt(lParam2), Integer.parseInt(lParam3), lParam4, null, null, null, null);
                break;
            //横版视频监听
            case "TRK_VIDEO_SIZE_CHANGED":
                String VideoHeight1=(String) cc.getParamItem("lParam1");
                String VideoWidth1=(String) cc.getParamItem("lParam2");
                String VideoLeft1=(String) cc.getParamItem("lParam3");
                String  VideoTop1=(String) cc.getParamItem("lParam4");
                // Height, width and left are parsed as ints, and the left value is widened into
                // the long slot. Top is passed through as the raw string. For example, "1080",
                // "1920", "0", "0" becomes sendMsgToUI(45, 1080, 1920, 0L, "0", ...).
                TcnVendIF.getInstance().sendMsgToUI(45, Integer.parseInt(VideoHeight1), Integer.parseInt(VideoWidth1), Integer.parseInt(VideoLeft1), VideoTop1, null, null, null, null);
                break;
            //横版视频监听(待机视频)
            case "TRK_VIDEO_SIZE_CHANGED_STANDBY":
                String VideoHeight2=(String) cc.getParamItem("lParam1");
                String VideoWidth2=(String) cc.getParamItem("lParam2");
                String VideoLeft2=(String) cc.getParamItem("lParam3");
                String VideoTop2=(String) cc.getParamItem("lParam4");
                // Follows the same parsing as the case above, but for the standby video with
                // message code 46.
                TcnVendIF.getInstance().sendMsgToUI(46, Integer.parseInt(VideoHeight2), Integer.parseInt(VideoWidth2), Integer.parseInt(VideoLeft2), VideoTop2, null, null, null, null);
                break;
            //背景图片
            case "advert_IMAGE_BACKGROUND":
                // This case and the three image cases below send a bare UI message with -1 in
                // every numeric slot and no strings.
                TcnVendIF.getInstance().sendMsgToUI(73, -1,-1,-1L,null,null,null,null,null);
                break;
            //广告右侧图片
            case "advert_IMAGE_Right":
                TcnVendIF.getInstance().sendMsgToUI(707, -1,-1,-1L,null,null,null,null,null);
                break;
            //广告支付图片
            case "advert_IMAGE_pay":
                TcnVendIF.getInstance().sendMsgToUI(708, -1,-1,-1L,null,null,null,null,null);
                break;
            //广告页面左下角购物车图片
            case "advert_IMAGE_gouwu":
                TcnVendIF.getInstance().sendMsgToUI(709, -1,-1,-1L,null,null,null,null,null);
                break;

            //背景广告类型
            case "bkgrd_show_type":
                // Sends a second success result, with no data, for the same call id that was
                // already answered above.
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;

        }
        // Returns false for every action, including unmatched names, after the result has already
        // been sent synchronously.
        return false;
    }
}
