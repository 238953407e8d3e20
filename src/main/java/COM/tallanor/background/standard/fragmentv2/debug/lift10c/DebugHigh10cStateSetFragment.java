package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import com.tallanor.background.standard.fragmentv2.debug.heat.DebugHighStateSetFragment;

/**
 * The advanced state page of the 10C debug tabs (opened after the login): the same page as the
 * heating machine's DebugHighStateSetFragment, whose queries pick their board group themselves.
 */
public class DebugHigh10cStateSetFragment extends DebugHighStateSetFragment {

    public DebugHigh10cStateSetFragment() {
    }

    public DebugHigh10cStateSetFragment(int grounp) {
        super();
    }
}
