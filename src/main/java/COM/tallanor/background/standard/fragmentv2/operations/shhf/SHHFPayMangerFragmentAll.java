/*
 * Payment screen that places two child fragments, found by IDs 601 and 603 through
 * MainBackgroundActivityV2.queryIDGetTwoFragment, into fl_layout1 and fl_layout2 of its layout,
 * reporting menu ID 6.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

public class SHHFPayMangerFragmentAll extends V2BaseLazyFragment {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_pay_manger);
        fragmentManager = getChildFragmentManager();
        addFragment(R.id.fl_layout1, 601);
        addFragment(R.id.fl_layout2, 603);
    }

    /**
     * Each fragment goes in its own child transaction, and layoutID must belong to the layout set
     * just before. commit schedules the add to run later, not at once.
     */
    private void addFragment(int layoutID, int id) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layoutID, MainBackgroundActivityV2.queryIDGetTwoFragment(id));
        fragmentTransaction.commit();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_one_menu_name_stand_6);
    }

    @Override
    protected int setMenuID() {
        return 6;
    }
}
