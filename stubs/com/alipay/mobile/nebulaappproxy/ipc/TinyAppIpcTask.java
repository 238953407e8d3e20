/*
 * Stand-in for the Alipay mini-program container (nebula, not served): com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcTask, a task a mini program runs in the
 * host app; the container that calls run is not here.
 */
package com.alipay.mobile.nebulaappproxy.ipc;

import com.alibaba.fastjson.JSONObject;

public abstract class TinyAppIpcTask {
    public abstract JSONObject run(JSONObject body);
}
