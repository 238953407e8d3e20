/*
 * Debug page showing one skinned button label. Tapping it starts a named activity in a separate
 * drivers package through an explicit Intent. If that activity cannot be started, the exception is
 * caught and a long toast says the app was not found. The menu title is empty and the menu ID is
 * 0.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.tools.lang.SkinUtil;

public class DebugCCHLDJFragment extends V2BaseLazyFragment {
    private final static String TAG = "DebugCCHLDJFragment";
    private TextView go_to_debugg;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_debugging_coffee);
        go_to_debugg = (TextView) findViewById(R.id.go_to_debugg);
        go_to_debugg.setText(SkinUtil.getSkinString(getContext(), R.string.app_coffee_debugg_drives_goto));
        go_to_debugg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDriversAPP();
            }
        });
    }

    private void jumpDriversAPP() {
        try {
            Intent intent = new Intent();
            // Explicit package and class names. startActivity throws when that package or activity
            // is not installed, and the catch turns this into the toast instead of a crash.
            intent.setClassName("com.tallanor.drivers", "com.tallanor.board.MainAct");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "app not Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected String setMenuTitle() {
        return "";
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

}
