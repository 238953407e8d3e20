package com.tallanor.cpt_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tallanor.cpt_controller.http.model.HttpCallBack;
import com.tallanor.cpt_controller.http.model.MachineInfoBean;
import com.tallanor.cpt_controller.utils.TcnGetDeviceId;
import com.tallanor.tools.utils.TcnUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ControllerHelpersTest {

    /** The machine's device id is made once, kept in its file, and the same id comes back after. */
    @Test
    public void deviceIdIsMadeOnceAndKept() {
        String root = TcnUtility.getExternalStorageDirectory();
        String id = TcnGetDeviceId.getDeviceId(RuntimeEnvironment.getApplication(), root, ".TCNDEVICE");

        assertEquals(32, id.length());
        assertEquals(id, TcnGetDeviceId.readDeviceID(root, ".TCNDEVICE"));
        assertEquals(id, TcnGetDeviceId.getDeviceId(RuntimeEnvironment.getApplication(), root, ".TCNDEVICE"));
        assertEquals(true, new File(root, ".TCNDEVICE").isFile());
    }

    /** The platform's reply is parsed into the type that the callback names. */
    @Test
    public void replyIsParsedIntoTheCallbacksType() {
        final MachineInfoBean[] got = new MachineInfoBean[1];
        HttpCallBack<MachineInfoBean> callBack = new HttpCallBack<MachineInfoBean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            public void onSuccess(MachineInfoBean result) {
                got[0] = result;
            }

            @Override
            public void OnError(Exception e) {
            }
        };

        callBack.Success("{\"code\":200,\"msg\":\"ok\"}");

        assertNotNull(got[0]);
        assertEquals(200, got[0].getCode());
    }
}
