/*
 * Tells whether an error, given as a main code and sub code, is one of a fixed set of pairs,
 * through one lazily created shared instance. Main codes 7, 18, 22 and 23 match on the sub code
 * alone. Main codes 50 and 51 also need the board type, which is read from TcnShareUseData on each
 * call.
 */
package com.tallanor.cpt_board.vend.controller;

import com.tallanor.tools.ysConfig.TcnShareUseData;

public class ErrCodeControl {

    private static ErrCodeControl m_Instance;

    /**
     * Synchronized so that two threads calling first cannot create two instances.
     */
    public synchronized static ErrCodeControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new ErrCodeControl();
        }
        return m_Instance;
    }

    /**
     * Returns false for any main code not listed; for example, (22, 200) gives true and (22, 35)
     * gives false.
     */
    public boolean isErrCodeOnlyTips(int mainCode, int subCode) {

        boolean bRet = false;

        switch (mainCode) {
            case 7: {
                if (35 == subCode) {
                    bRet = true;
                }
            }
                break;
            case 18: {
                if (35 == subCode) {
                    bRet = true;
                }
            }
                break;
            case 22: {
                if (54 == subCode || 200 == subCode) {
                    bRet = true;
                }
            }
                break;
            case 23: {
                if (85 == subCode || 100 == subCode || 101 == subCode) {
                    bRet = true;
                }
            }
                break;
            case 51 : {

                // only for board types 2564 and 2573
                if (TcnShareUseData.getInstance().getYsBoardType()== 2564
                        || TcnShareUseData.getInstance().getYsBoardType()== 2573) {
                    if (85 == subCode || 207 == subCode) {
                        bRet = true;
                    }
                }
            }
            break;
            case 50: {
                // only for board type 2560
                if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
                    if (121 == subCode || 124 == subCode || 125 == subCode || 126 == subCode || 130 == subCode
                            || 131 == subCode || 132 == subCode || 133 == subCode) {
                        bRet = true;
                    }
                }
            }
                break;
            default:
                bRet = false;
        }

        return bRet;
    }
}
