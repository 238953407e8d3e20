/*
 * Int result codes for cash payout progress and for opening peripherals.
 */
package com.tallanor.cpt_board.board.def;

/**
 * Start, failure and FAIL share -1, and end, success and SUCCESS share 0, so a switch can list
 * only one constant of each value.
 */
public class TcnMDBResultDef {
    // 开始找零
    public final static int CMD_PAYOUT_START = -1;
    // 结束找零
    public final static int CMD_PAYOUT_END = 0;
    // 找零成功
    public final static int CMD_PAYOUT_SUCCESS = 0;
    // 找零失败
    public final static int CMD_PAYOUT_FAIL = -1;

    // 打开外设成功
    public final static int SUCCESS = 0;
    // 打开外设失败
    public final static int FAIL = -1;
}
