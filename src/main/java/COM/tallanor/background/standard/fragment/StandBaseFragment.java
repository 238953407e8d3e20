/*
 * Common Fragment base that the background screen fragments extend; it adds nothing beyond
 * Fragment itself.
 */
package com.tallanor.background.standard.fragment;

import androidx.fragment.app.Fragment;

/** 标机选货界面类题fragment类继承来用的基础类 */
public class StandBaseFragment extends Fragment {
    public StandBaseFragment() {
        super();
    }
}
