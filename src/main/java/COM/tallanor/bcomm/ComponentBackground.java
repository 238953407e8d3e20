/*
 * Acts as a CC component that other components call by action name. The annotation places it in
 * the ":com" process. onCall immediately returns a success result that echoes the action name,
 * then logs the action and dispatches on it. Depending on the action, it initialises shared
 * helpers, opens LoginMenu, broadcasts a close intent, posts a MessageFromUI on the EventBus, or
 * forwards a command through the TcnBoardIF singleton. Any exception from a branch is logged and
 * swallowed, so the caller has already seen success regardless.
 */
package com.tallanor.bcomm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.billy.cc.core.component.annotation.SubProcess;
import com.tallanor.bcomm.constant.PortBean;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromUI;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares the process this component runs in, so the singletons it touches (TcnBoardIF,
 * TcnCommonBack, UIComBack) are the instances of that process.
 */
@SubProcess(":com")
public class ComponentBackground implements IComponent {

    /**
     * Also returned by getName as the component name, so changing this string changes the name
     * callers must use to reach the component.
     */
    private static final String TAG = "ComponentBackground";

    @Override
    public boolean onCall(CC cc) {
        try {
            String actionName = cc.getActionName();// 行为名
            Context context = cc.getContext();
            // The result is built and sent before the action runs, with the action name as its
            // payload. A caller therefore gets success even for an unknown action or one that
            // later throws.
            CCResult result = CCResult.success(actionName, actionName);
            CC.sendCCResult(cc.getCallId(), result);
            TcnLog.getInstance().LoggerInfo(TAG, TAG, "onCall", "actionName : " + actionName);
            // Unknown action names reach default and do nothing beyond the log line above.
            switch (actionName) {

                case "Ct_app_in": {
                    Log.i(TAG,"tcn---Ct_app_in");

                    // Clears the board's background flag when the app side reports it has come in.
                    TcnBoardIF.getInstance().setBackGround(false);
                }
                break;
                case "init": {
                    TcnLog.getInstance().LoggerInfo(TAG, TAG, "init", "getAppName : " + TcnBoardIF.getInstance().getAppName(context));
                    Log.i("ComponentBackground ","ComponentBackground init  getAppName : " + TcnBoardIF.getInstance().getAppName(context));
                    // Both helpers are initialised with the caller's context, which may come from
                    // another process.
                    TcnCommonBack.getInstance().init(context);
                    UIComBack.getInstance().init(context);
                }
                break;
                case "Ct_bkg_to_login": {// 打开登录界面
                    if (context != null) {
                        Intent intent = new Intent(context, LoginMenu.class);
                        // A new-task flag is needed because the CC context need not be an
                        // Activity, and starting an activity from a non-activity context requires
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
                case "board_login_background": {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "board_login_background");
                    if (context != null) {
                        Intent intent = new Intent(context, LoginMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The "openDoor" extra is what distinguishes a board-triggered login from
                        // the plain "Ct_bkg_to_login" path, which opens the same screen without
                        // it.
                        intent.putExtra("openDoor", "openDoor");
                        context.startActivity(intent);
                    }
                }
                break;
                case "board_exit_background": {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "board_exit_background");
                    if (context != null) {
                        // Closing is done indirectly: any receiver registered for the
                        // "background.action.CLOSE" action handles it.
                        context.sendBroadcast(new Intent("background.action.CLOSE"));
                    }
                }
                break;
                case "board_ys_init": {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "board_ys_init");
                    // Lift constants are initialised with the board type reported by TcnBoardIF,
                    // before PortBean is set up from the same context.
                    TcnConstantLift.init(context, TcnBoardIF.getInstance().getYsBoardType());
                    PortBean.init(context);
                }
                break;
                case "Ct_bkg_to_serialset": {// 串口调试
                    EventBus.getDefault().post(
                            new MessageFromUI(
                                    2304,
                                    0,
                                    2703,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null));
                    // The log records the calling thread, since EventBus delivers the message to
                    // subscribers according to their own thread modes.
                    Log.i(TAG,"tcn---Ct_bkg_to_serialset"+"  currentThread: "+Thread.currentThread());
                }
                break;

                case "BACKGROUND_UPDATE_MQT": {
                    TcnLog.getInstance().LoggerInfo(TAG, TAG, "onCall", "actionName BACKGROUND_UPDATE_MQT: " + actionName);
                    Bundle bundle = new Bundle();
                    // The eID value travels inside the bundle that TcnBoardIF passes on to the UI
                    // side.
                    bundle.putInt("eID", 1605);
                    TcnBoardIF.getInstance().handleMessageToUI(0, bundle);
                }
                break;
                case "JD_OPEN_VIDEO_CAMERA": {
                    //打开摄像头
                    TcnBoardIF.getInstance().reqActionDo(-1, 48, "17ff0000");
                }
                break;
                case "JD_CLOSE_VIDEO_CAMERA": {
                    //关闭摄像头
                    TcnBoardIF.getInstance().reqActionDo(-1, 48, "17000000");
                }
                break;
                case "JD_OPEN_DEHUMIDIFIER": {
                    //打开除湿
                    TcnBoardIF.getInstance().reqActionDo(-1, 48, "05010000");
                }
                break;
                case "JD_CLOSE_DEHUMIDIFIER": {
                    //关闭除湿
                    TcnBoardIF.getInstance().reqActionDo(-1, 48, "05000000");
                }
                break;
                default:
                    break;

            }
        } catch (Exception e) {
            // Only logged; no failure result is sent, because success was already delivered.
            TcnLog.getInstance().LoggerError(TAG, TAG, "onCall","e: " + e);
        }
        // False tells CC that no result will follow asynchronously; the only result was sent at
        // the top of onCall.
        return false;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
