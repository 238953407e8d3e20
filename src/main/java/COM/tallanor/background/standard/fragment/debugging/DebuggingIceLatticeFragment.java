package com.tallanor.background.standard.fragment.debugging;

import android.content.Context;

import com.tallanor.background.standard.fragment.debugging.drinks.LatticeDebuggingFrament;

/**
 * The debugging page of an ice maker's lattice cabinet (board type 2516) for one cabinet group:
 * the lattice debugging page.
 */
public class DebuggingIceLatticeFragment extends LatticeDebuggingFrament {

    public DebuggingIceLatticeFragment() {
    }

    public DebuggingIceLatticeFragment(Context context, int group) {
        super(context, group);
    }
}
