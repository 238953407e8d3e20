/*
 * Unlike the 0 success code in TcnMDBResultDef, success here is 1 and failure is -1.
 */
package com.tallanor.cpt_board.board.def;

public class TcnDBResultDef {
    // 货道值查询时，操作成功
    public static final int COIL_ID_OPERATION_SUCCESS = 1;
    // 货道值查询时，操作失败
    public static final int COIL_ID_OPERATION_FAIL = -1;
}
