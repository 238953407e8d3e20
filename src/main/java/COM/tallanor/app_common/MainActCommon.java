/*
 * Main activity that shows a logcat viewer overlay after creation and closes it on destroy, each
 * only while the debug-log setting is on.
 */
package com.tallanor.app_common;

import android.os.Bundle;

import com.fatangare.logcatviewer.utils.LogcatViewer;
import com.tallanor.app_common.view.TcnMainActivity;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class MainActCommon extends TcnMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 打开调试log
        if (TcnShareUseData.getInstance().getDebugLog()) {
            LogcatViewer.showLogcatLoggerView(this);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 关闭调试log
        if (TcnShareUseData.getInstance().getDebugLog()) {
            // The setting is read again here, so whether the overlay is closed depends on its
            // value at destroy time.
            LogcatViewer.closeLogcatLoggerView(this);
        }
    }


}
