package com.tallanor.background.standard.fragment.works;

import android.os.Bundle;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;

/**
 * The CMX works tab: ship test over a range of slots (SlotTestCmx), fed with the board's vend
 * events while the page exists.
 */
public class WorksCmxFragment extends V2BaseLazyFragment {

    private SlotTestCmx slotTestCmx;

    private final TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (slotTestCmx != null && cEventInfo != null) {
                slotTestCmx.testHande(cEventInfo);
            }
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_fragment_works_cmx);
        slotTestCmx = new SlotTestCmx();
        slotTestCmx.init(getContentView(), getContext());
        slotTestCmx.showui();
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        if (slotTestCmx != null) {
            slotTestCmx.ondestory();
            slotTestCmx = null;
        }
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    protected String setMenuTitle() {
        return getString(R.string.bstand_cmx_works_title);
    }
}
