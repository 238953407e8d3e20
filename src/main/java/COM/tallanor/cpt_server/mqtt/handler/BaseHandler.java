/*
 * Base for protocol message handlers. Each subclass names its agreement number and handles an
 * incoming JsonObject, while shared helpers turn JSON into beans with JsonUitl and log under the
 * module tag, class name and agreement number.
 */
package com.tallanor.cpt_server.mqtt.handler;

import com.google.gson.JsonObject;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.ys.lib_log.LogPrintNew;

public abstract class BaseHandler {
    protected String MODULE="SERVER_3.0";
    public abstract String getAgreementNo();
    public abstract void onReceive(JsonObject jsonObject);

    public <T> T parseObject(JsonObject jsonObject, Class t){
        return (T) JsonUitl.stringToObject(jsonObject.toString(),t);
    }
    public <T> T parseObject(String json, Class t){
        return (T) JsonUitl.stringToObject(json.toString(),t);
    }

    protected void log(String msg){
        LogPrintNew.getInstance().LoggerInfo(MODULE,getClass().getSimpleName(),getAgreementNo(),msg);
    }
}
