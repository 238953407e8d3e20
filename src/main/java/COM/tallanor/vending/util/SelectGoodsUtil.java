/*
 * Gates vending requests behind an optional age check before passing them to the TcnVendIF
 * singleton. Each public request method looks at the shared isVerified flag. If it is false, the
 * method loads the slot's Coil_info and runs the matching showRemindAge variant. That variant
 * either opens the age dialog or marks the request verified, and then calls the same request
 * method again. On that second pass the flag is true, so the request is forwarded and the flag is
 * reset. All paths share one flag and one dialog.
 */
package com.tallanor.vending.util;

import android.content.Context;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.dialog.AgeRemindDialog;

public class SelectGoodsUtil {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile SelectGoodsUtil instance;
    private Context context;

    /**
     * Only the context from the first call is kept, and the age dialog is built with it. Contexts
     * passed on later calls are ignored.
     */
    public static SelectGoodsUtil getInstance(Context context) {

        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (SelectGoodsUtil.class) {
                if (instance == null) {
                    instance = new SelectGoodsUtil(context);
                }
            }
        }

        return instance;
    }

    private SelectGoodsUtil(Context context) {
        this.context = context;
    }

    /**
     * One-shot pass: set to true just before a request re-enters itself, and cleared right after
     * that request is forwarded. Without the reset, the next slot would skip its age check.
     */
    private boolean isVerified = false;


    /**
     * 请求校验货道选择 并出货
     */
    public void reqSelectSlotNoJudgeKeyUI(int slotNo, boolean checkAge) {

        // Unverified requests go through the age check, which calls back into this method. If
        // getCoilInfo returns null, nothing is dispatched and no error is raised.
        if (!isVerified) {
            showRemindAge(TcnVendIF.getInstance().getCoilInfo(slotNo), slotNo, checkAge);
        } else {
            // 有校验，不需要校验
            TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI(slotNo, checkAge);
            // Cleared after forwarding so the following request is checked again.
            isVerified = false;
        }

    }

    public void reqSelectSlotNoJudgeKeyUI2(int slotNo, boolean checkAge) {

        // Goes through the static instance rather than this. Both are the same object once
        // getInstance has run.
        instance.reqSelectSlotNoJudgeKeyUI(slotNo, checkAge);

    }

    /**
     * 请求校验货道选择 并出货
     */
    public void reqSelectSlotNo(int slotNo) {

        // Same two-pass flow as reqSelectSlotNoJudgeKeyUI, forwarding to reqSelectSlotNo(int).
        if (!isVerified) {
            showRemindAge(TcnVendIF.getInstance().getCoilInfo(slotNo), slotNo);
        } else {
            // 有校验，不需要校验
            TcnVendIF.getInstance().reqSelectSlotNo(slotNo);
            isVerified = false;
        }

    }


    /**
     * 请求校验货道选择 并出货
     */
    public void reqSelectGoods(int slotNo) {

        // Same two-pass flow, forwarding to TcnVendIF.reqSelectGoods.
        if (!isVerified) {
            showRemindAgeGoods(TcnVendIF.getInstance().getCoilInfo(slotNo), slotNo);
        } else {
            // 有校验，不需要校验
            TcnVendIF.getInstance().reqSelectGoods(slotNo);
            isVerified = false;
        }

    }

    /**
     * Same check as showRemindAge(Coil_info, int), re-entering reqSelectGoods.
     */
    private void showRemindAgeGoods(Coil_info coil_info, int slotNo) {

        // A null coil info drops the request silently.
        if (coil_info != null) {
            // The dialog appears only when the slot's verifyAge is above zero and the stored
            // "ageReMind" option is true. That option defaults to false, so with it unset every
            // request passes straight through.
            if (coil_info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                showAgeRemind(coil_info.getVerifyAge(), new AgeRemindListener() {
                    @Override
                    public void onAgeRemind(boolean verified) {

                        // Only ever receives true, because showAgeRemind's dialog listener drops
                        // unconfirmed results. A declined check leaves the flag unchanged and
                        // sends nothing.
                        isVerified = verified;

                        if (verified) {
                            reqSelectGoods(slotNo);
                        }
                    }
                });
            } else {
                // Setting the flag before re-entering makes reqSelectGoods take its forwarding
                // branch instead of coming back here in an endless loop.
                isVerified = true;
                reqSelectGoods(slotNo);
            }
        }

    }

    /**
     * 请求校验货道选择 并出货
     */
    public void reqSelectSlotNo(int slotNo, boolean checkAge) {

        if (!isVerified) {
            // The trailing false only picks this four-argument overload, which re-enters
            // reqSelectSlotNo(int, boolean). The flag is not read.
            showRemindAge(TcnVendIF.getInstance().getCoilInfo(slotNo), slotNo, checkAge, false);
        } else {
            // 有校验，不需要校验
            TcnVendIF.getInstance().reqSelectSlotNo(slotNo, checkAge);
            isVerified = false;
        }

    }

    private void showRemindAge(Coil_info coil_info, int slotNo, boolean checkAge, boolean flag) {

        if (coil_info != null) {
            TcnVendIF.getInstance().LoggerDebug("showRemindAge", "slotNo:" + coil_info.getCoil_id()
                    + "   verify:" + coil_info.getVerifyAge());
            if (coil_info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                showAgeRemind(coil_info.getVerifyAge(), new AgeRemindListener() {
                    @Override
                    public void onAgeRemind(boolean verified) {

                        isVerified = verified;

                        if (verified) {
                            reqSelectSlotNo(slotNo, checkAge);
                        }
                    }
                });
            } else {
                isVerified = true;
                reqSelectSlotNo(slotNo, checkAge);
            }
        }

    }

    /**
     * Variant for reqSelectSlotNoJudgeKeyUI. It logs the slot and age and re-enters that method
     * after the check.
     */
    private void showRemindAge(Coil_info coil_info, int slotNo, boolean checkAge) {

        if (coil_info != null) {
            TcnVendIF.getInstance().LoggerDebug("showRemindAge", "slotNo:" + coil_info.getCoil_id()
                    + "   verify:" + coil_info.getVerifyAge());
            if (coil_info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                showAgeRemind(coil_info.getVerifyAge(), new AgeRemindListener() {
                    @Override
                    public void onAgeRemind(boolean verified) {

                        isVerified = verified;

                        if (verified) {
                            reqSelectSlotNoJudgeKeyUI(slotNo, checkAge);
                        }
                    }
                });
            } else {
                isVerified = true;
                reqSelectSlotNoJudgeKeyUI(slotNo, checkAge);
            }
        }

    }


    /**
     * Variant for reqSelectSlotNo(int). Unlike the others it does not log.
     */
    private void showRemindAge(Coil_info coil_info, int slotNo) {

        if (coil_info != null) {
            if (coil_info.getVerifyAge() > 0 && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
                showAgeRemind(coil_info.getVerifyAge(), new AgeRemindListener() {
                    @Override
                    public void onAgeRemind(boolean verified) {

                        isVerified = verified;

                        if (verified) {
                            reqSelectSlotNo(slotNo);
                        }
                    }
                });
            } else {
                isVerified = true;
                reqSelectSlotNo(slotNo);
            }
        }

    }




    /**
     * Created on first use and reused afterwards.
     */
    private AgeRemindDialog ageRemindDialog;
    /**
     * Holds only the most recent request's listener. An earlier listener is replaced and never
     * called.
     */
    private AgeRemindListener ageListener;
    private interface AgeRemindListener {
        void onAgeRemind(boolean verified);
    }
    private void showAgeRemind(int age, AgeRemindListener ageListener) {
        // Stored before the already-showing check, so confirming an open dialog completes the
        // newest request, not the one that opened it.
        this.ageListener = ageListener;
        // While the dialog is open, a new request only updates the shown age and does not call
        // show again.
        if (ageRemindDialog != null && ageRemindDialog.isShowing()) {
            ageRemindDialog.setAge(age);
            return;
        }
        if (ageRemindDialog == null) {
            ageRemindDialog = new AgeRemindDialog(context);
            ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {

                @Override
                public void onAgeRemind(boolean verified) {
                    // Unconfirmed results are dropped here, so no listener learns of a refusal.
                    if (verified && SelectGoodsUtil.this.ageListener != null) {
                        SelectGoodsUtil.this.ageListener.onAgeRemind(true);
                    }
                }
            });
        }
        ageRemindDialog.setAge(age);
        ageRemindDialog.show();
    }

}
