package com.tallanor.bcomm;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * The hidden debug mode of the back end (opened by a long press in the Android settings and the
 * info configuration pages): switches the app's debug mode (the "APPDebugModel" setting, which
 * the long slot tests also turn on while they run and the status report to the server reads).
 */
public class DebugMode extends ActivityBase {

    private static final String KEY_APP_DEBUG_MODEL = "APPDebugModel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bcomm_activity_debug_mode);
        Switch debugSwitch = findViewById(R.id.debug_mode_switch);
        debugSwitch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen(KEY_APP_DEBUG_MODEL, false));
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setOtherDataBoolen(KEY_APP_DEBUG_MODEL, isChecked);
            }
        });
        findViewById(R.id.debug_mode_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
