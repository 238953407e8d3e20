package com.tallanor.bcomm;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

/**
 * Picks a goods details picture from the details folder: the current one comes in "details", the
 * chosen file's full path goes back in "detailspic" (request code of the caller: 188).
 */
public class DetailsPics extends AislePics {

    @Override
    protected String getFolder() {
        return TcnBoardIF.getInstance().gettDetauilsPath();
    }

    @Override
    protected String getCurrentExtra() {
        return "details";
    }

    @Override
    protected String getResultExtra() {
        return "detailspic";
    }
}
