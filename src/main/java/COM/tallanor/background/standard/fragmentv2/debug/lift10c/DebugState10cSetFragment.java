package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import com.tallanor.background.standard.fragmentv2.debug.heat.DebugStateSetFragment;

/**
 * The state query and parameter page of the 10C and lifter debug tabs: the same page as the
 * heating machine's DebugStateSetFragment. The tab hosts build it with their cabinet group; the
 * page's own queries address every group (-1), as DebugStateSetFragment does.
 */
public class DebugState10cSetFragment extends DebugStateSetFragment {

    public DebugState10cSetFragment() {
    }

    public DebugState10cSetFragment(int grounp) {
        super();
    }
}
