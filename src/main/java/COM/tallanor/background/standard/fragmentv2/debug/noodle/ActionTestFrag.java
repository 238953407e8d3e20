/*
 * Debug page that inflates the noodle action test layout when its view is created lazily, and
 * reports a string-resource title and menu ID 8 to the V2BaseLazyFragment base.
 */
package com.tallanor.background.standard.fragmentv2.debug.noodle;

import android.os.Bundle;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

public class ActionTestFrag extends V2BaseLazyFragment {
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frag_debug_noodle_action);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_812);
    }

    @Override
    protected int setMenuID() {
        return 8;
    }
}
