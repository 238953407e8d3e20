package com.tallanor.bcomm;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

/**
 * Picks a slot advert from the advert folder: the current one comes in "pathAd", the chosen file's
 * full path goes back in "slotAd" (request code of the callers: 101).
 */
public class AisleSlotAd extends AislePics {

    @Override
    protected String getFolder() {
        return TcnBoardIF.getInstance().getAdvertPath();
    }

    @Override
    protected String getCurrentExtra() {
        return "pathAd";
    }

    @Override
    protected String getResultExtra() {
        return "slotAd";
    }
}
