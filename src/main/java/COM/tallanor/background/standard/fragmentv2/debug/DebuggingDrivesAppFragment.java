/*
 * Shows one tappable label whose click starts an activity in a separate package, named by explicit
 * component, and shows a toast if that cannot be started. The layout is built lazily in
 * onCreateViewLazy rather than at creation, and the menu ID and title it reports come from the two
 * overrides at the bottom.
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

public class DebuggingDrivesAppFragment extends V2BaseLazyFragment {
    private final String TAG = "DebuggingDrivesAppFragment";
    private TextView go_to_debugg;

    public DebuggingDrivesAppFragment() {

    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_debugging_coffee);
        go_to_debugg = (TextView) findViewById(R.id.go_to_debugg);
        // The label text is read through SkinUtil with the current context rather than straight
        // from the string resource.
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
            Intent localIntent = new Intent();
            // The intent names the package and activity class explicitly; when that app is not
            // installed, startActivity throws ActivityNotFoundException, and the catch turns it
            // into a long toast instead of a crash.
            localIntent.setClassName("com.tallanor.drivers", "com.tallanor.board.MainAct");
            startActivity(localIntent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "app not Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    protected int setMenuID() {
        // This is a fixed menu ID, returned alongside the title string read below.
        return 804;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_804);
    }

}
