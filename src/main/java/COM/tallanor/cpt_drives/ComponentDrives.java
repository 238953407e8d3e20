/*
 * Answers calls routed to it by the CC component framework and runs in the ":com" subprocess named
 * in @SubProcess. onCall replies at once with a success result carrying the action name, then
 * checks that name against the three ActionDEF constants without doing anything more. saveData,
 * findData and modifyData each read string parameters from the call and copy them into a result
 * map whose "success" entry is false. Each then sends that map back under the call's id, and only
 * modifyData also logs the collected parameters.
 */
package com.tallanor.cpt_drives;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.billy.cc.core.component.annotation.SubProcess;
import com.tallanor.logger.TcnLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供外部操作本地文件数据的接口
 */
// onCall 的方法将运行在子进程的主线程,如果要执行耗时操作，请自行启动线程处理
// 请谨慎使用Android多进程，如果不是必要的，建议直接摒弃它！否则会遇到不少坑。
@SubProcess(":com")
public class ComponentDrives implements IComponent {

    @Override
    public String getName() {
        // Callers reach this component by this exact name, so changing it changes what every
        // caller must pass.
        return "ComponentDrives"; // 不能返回null，否则将抛出异常
    }

    /**
     * 入口方法
     * @param cc CC对象
     * @return false 代表同步调用, 立即返回. <br>true 代表组件自行 callback,稍后返回结果(callback可以在任意线程).
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        cc.getContext();

        // The result holds a single entry whose key and value are both the action name, and it is
        // sent before the switch, so the caller never sees the outcome of any per-action work.
        CCResult ccResult = CCResult.success(actionName, actionName);
        // The result is sent before onCall returns false, because a false return means the call is
        // synchronous and its result must already be in place.
        CC.sendCCResult(cc.getCallId(), ccResult);

        // 结果已返回，各动作暂不做处理
        switch (actionName) {
            case ActionDEF.FILE_DATA_FIND:
                break;
            case ActionDEF.FILE_DATA_SAVE:
                break;
            case ActionDEF.FILE_DATA_MODIFY:
                break;
        }

        // 同步调用, 结果已返回
        return false;
    }

    // 保存json数据到文件中
    private void saveData(CC cc) {
        // The cast unboxes, so a null "append" throws NullPointerException and a non-Boolean value
        // throws ClassCastException.
        boolean append = (Boolean) cc.getParamItem("append");
        String filepathAndName = (String) cc.getParamItem("filepathAndName");
        String saveJsonData = (String) cc.getParamItem("saveJsonData");

        StringBuilder sBuff = new StringBuilder();// 用于生产log信息
        // 返回数据
        Map<String, Object> resultMap = new HashMap<>();
        // The call is still answered with CCResult.success, so callers must read this map entry
        // rather than the call status to see the outcome.
        resultMap.put("success", false);

        // The pieces run together with no separator, for example "append: truefilepathAndName:
        // a.json".
        sBuff.append("append: ").append(append);
        sBuff.append("filepathAndName: ").append(filepathAndName);
        sBuff.append("saveJsonData: ").append(saveJsonData);
        resultMap.put("append", append);
        resultMap.put("filepathAndName", filepathAndName);
        resultMap.put("saveJsonData", saveJsonData);
        CCResult ccResult = CCResult.success(resultMap);

        // 返回数据
        CC.sendCCResult(cc.getCallId(), ccResult);
    }

    // 读取文件中的json数据
    private void findData(CC cc) {
        String findKey = (String) cc.getParamItem("findKey");
        String findData = (String) cc.getParamItem("findData");
        String filepathAndName = (String) cc.getParamItem("filepathAndName");

        StringBuilder sBuff = new StringBuilder();// 用于生产log信息
        // 返回数据
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("success", false);

        sBuff.append("findKey: ").append(findKey);
        sBuff.append("findData: ").append(findData);
        sBuff.append("filepathAndName: ").append(filepathAndName);
        resultMap.put("findKey", findKey);
        resultMap.put("findData", findData);
        resultMap.put("filepathAndName", filepathAndName);
        CCResult ccResult = CCResult.success(resultMap);

        // 返回数据
        CC.sendCCResult(cc.getCallId(), ccResult);
    }

    // 修改指定的json数据
    private void modifyData(CC cc) {
        String findKey = (String) cc.getParamItem("findKey");
        String findData = (String) cc.getParamItem("findData");
        String modifyData = (String) cc.getParamItem("modifyData");
        String filepathAndName = (String) cc.getParamItem("filepathAndName");

        StringBuilder sBuff = new StringBuilder();// 用于生产log信息
        // 返回数据
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("success", false);

        sBuff.append("findKey: ").append(findKey);
        sBuff.append("findData: ").append(findData);
        sBuff.append("modifyData: ").append(modifyData);
        sBuff.append("filepathAndName: ").append(filepathAndName);
        resultMap.put("findKey", findKey);
        resultMap.put("findData", findData);
        resultMap.put("modifyData", modifyData);
        resultMap.put("filepathAndName", filepathAndName);
        CCResult ccResult = CCResult.success(resultMap);

        // Only this method logs its collected parameters, and it does so under the "ComponentFile"
        // tags.
        TcnLog.getInstance().LoggerInfo("ComponentFile", "ComponentFile",
                "modifyData", sBuff.toString());
        // 返回数据
        CC.sendCCResult(cc.getCallId(), ccResult);
    }

}
