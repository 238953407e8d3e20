/*
 * Carries the outcome of an operation as a status (error, running or ended), a code, and either a
 * text message or a resource id for a tip. Instances come only from the static factories because
 * the constructor is private, but the public fields stay writable afterwards.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

/***********************************************
 * 类的介绍：统一封装返回实体
 ***********************************************/
public class OptResultInfo {

    public static final int STATUS_ERROR = -1;
    public static final int STATUS_RUN = 0;
    public static final int STATUS_END = 1;
    /**
     * 运行状态<br>
     * 1--成功完成<br>
     * 0--运行中<br>
     * -1--异常状态<br>
     */
    public int status;

    /**
     * No factory sets this to anything but 0.
     */
    public int code=0;
    /**
     * 运行提示信息<br>
     */
    public String message;

    /**
     * Stays 0 when a factory takes a string or no argument.
     */
    public int tipResId=0;

    private OptResultInfo(){}

    public static OptResultInfo onFail(String errInfo){
        OptResultInfo optResultInfo = new OptResultInfo();
        optResultInfo.status = STATUS_ERROR;
        optResultInfo.code = 0;
        optResultInfo.message = errInfo;
        return optResultInfo;
    }

    public static OptResultInfo onFail(int resId){
        OptResultInfo optResultInfo = new OptResultInfo();
        optResultInfo.status = STATUS_ERROR;
        optResultInfo.code = 0;
        optResultInfo.tipResId = resId;
        return optResultInfo;
    }

    /**
     * Sets only the status; message stays null and tipResId stays 0.
     */
    public static OptResultInfo onSuccess(){
        OptResultInfo optResultInfo = new OptResultInfo();
        optResultInfo.status = OptResultInfo.STATUS_END;
        return optResultInfo;
    }

    public static OptResultInfo onRun(int resId){
        OptResultInfo optResultInfo = new OptResultInfo();
        optResultInfo.status = OptResultInfo.STATUS_RUN;
        optResultInfo.code = 0;
        optResultInfo.tipResId = resId;
        return optResultInfo;
    }

    public static OptResultInfo onRunStr(String str){
        OptResultInfo optResultInfo = new OptResultInfo();
        optResultInfo.status = OptResultInfo.STATUS_RUN;
        optResultInfo.code = 0;
        optResultInfo.message = str;
        return optResultInfo;
    }
}
