/*
 * Shows a keyboard dialog where a customer types a slot number or a longer code, and passes the
 * entry to the vending controller singleton. The constructor sets the window size and position
 * from the screen type, the full-screen flag and the shop UI type. show() loads the localized
 * strings through setWmShow before it sets the keyboard labels and password, so the hint fields
 * are filled before any input callback reads them. Input arrives through the inner
 * TcnInputHanppens listener: codes longer than three characters go to app or online-store
 * verification, and shorter numeric codes are checked against the slot's Coil_info before the slot
 * is selected. A delayed handler message and the controller's go-back timer close the dialog when
 * there is no activity; dismiss() stops both and clears the keyboard.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.MotionEventCompat;

import com.blankj.utilcode.util.LogUtils;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.AgeRemindDialog;
import com.tallanor.vending.dialog.KeyBoardDialog;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速输入键盘弹框
 */

@SuppressWarnings("ALL")
public class DialogWmVerify extends KeyBoardDialog {
    private static final String TAG = "DialogWmVerify";
    /**
     * Message code that m_handler handles by dismissing the dialog.
     */
    private final static int CMD_GO_BACK = 1;
    private int shopUIType;
    /**
     * Delay of 60 000 ms. Each number, clear or enter press removes the pending message and posts
     * it again, so the dialog closes 60 s after the last such press.
     */
    private static final int TIME_GO_BACK = 60 * 1000;  //返回商家主界面的延迟计时

    /**
     * Registered as the keyboard input listener in the constructor; deInit sets it to null.
     */
    private TcnInputHanppens m_Input = new TcnInputHanppens();//IO

    /**
     * Set to true by onEnter when the shopping view is hidden, and set back to false 6 s later by
     * setCancel's timer; while it is true, onRefund ignores the button in that mode.
     */
    private boolean isCancel;

    /**
     * These hint strings are filled by setWmShow on every show(), not in the constructor, so they
     * are null until the first show.
     */
    private String baseTypeHint1;
    private String baseTypeHint2;
    private String baseTypeHint3;
    private String baseTypeHint4;
    private String baseTypeHint5;
    private String baseTypeHint6;
    private String baseTypeHint7;
    private String baseTypeHint8;
    private String baseTypeHint9;
    private String baseTypeHint10;
    private String baseTypeHint11;
    private String baseTypeHint12;
    private String baseTypeHint13;
    private String baseTypeHint14;
    private String baseTypeHint15;

    private Context m_context = null;

    /**
     * Registers the listener first, then sets the animation, gravity and layout parameters; the
     * dialog's size is fixed here, once per instance.
     */
    public DialogWmVerify(Context context) {
        super(context);
        setInputListener(m_Input);
        this.m_context = context;
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            dialogWindow.setGravity(Gravity.TOP);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // 按屏幕类型设置弹框尺寸及位置
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            // With shop UI 59 the orientation decides the height; if the orientation matches
            // neither entry, the height is left unchanged.
            if (TcnShareUseData.getInstance().getShopUIType() == 59) {
                if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[1])) {
                    if (TcnShareUseData.getInstance().isFullScreen()) {
                        lp.height = 1840;
                    } else {
                        lp.height = 1232;
                    }
                } else if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
                    lp.height = 1820;
                }
            } else if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1870;
            } else {
                lp.height = 1262;
            }
        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 1120;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1340;
            } else {
                lp.height = 878;
            }
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 718;
            lp.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1346;
            } else {
                lp.height = 884;
            }
            lp.y = 35;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 718;
            lp.y = 35;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().getShopUIType() == 38) {
                lp.height = 1170;
            } else if (TcnShareUseData.getInstance().getShopUIType() == 59) {
                lp.height = 920;
            } else {
                lp.height = 813;
            }
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 666;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            // Type 8 is the only branch that narrows the width and shifts x, and it forces bottom
            // gravity whatever the advert setting is.
            lp.width = 624;
            lp.x = 420;
            lp.height = 580;
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 972;
            lp.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1650;
            } else {
                lp.height = 1030;
            }
            lp.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 680;
            lp.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1270;
            } else {
                lp.height = 835;
            }
            lp.y = 30;
        }

        // A dim amount of zero leaves the screen behind the dialog undarkened.
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
        shopUIType = TcnShareUseData.getInstance().getShopUIType();
    }

    @Override
    public void show() {
        // Must run before super.show and the setters below, because they read the hint fields that
        // it fills.
        setWmShow();
        super.show();

        String lang = Store.getLanguageLocal(getContext());
        TcnVendIF.getInstance().LoggerDebug(TAG, ",当前语言=" + lang);
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            // The colour 0xffff0000 is opaque red in ARGB and is used for the setup-guide prompt;
            // otherwise the time text is empty.
            setTime(0xffff0000, UICommon.getInstance().getTextSize20(), baseTypeHint6);
        } else {
            setTime(UICommon.getInstance().getTextSize20(), "");
        }

        //键盘文字大小--
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            //增加判断自定义支付
            if (TcnShareUseData.getInstance().isCustomPayOpen()) {
                setCancelTextSize(16);
            }
            if (!TcnVendIF.getInstance().isUserMainBoard()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "键盘文字大小---1");
                String lan = Locale.getDefault().getLanguage();
                if ("sk".equals(lan)) {
                    TcnVendIF.getInstance().LoggerDebug(TAG, "键盘文字大小---2");
                    setCancelTextSize(16);
                }
            }
        }
        //键盘文字大小++

        setCancelText(baseTypeHint5);
        setEnterText(baseTypeHint4);
        setBackText(baseTypeHint7);
        setRefundText(baseTypeHint10);
        // The keyboard gets the quick-entry password; onPassWordVerified below then sends message
        // 205 and closes the dialog.
        setPassWord(TcnShareUseData.getInstance().getQuickEntrPassword());
        if (TcnShareUseData.getInstance().isECommerceOpen() || TcnShareUseData.getInstance().isAppVerify()) {
            setHintText(baseTypeHint1);
            setTextBut(baseTypeHint7);
        }else {
            setHintText(baseTypeHint1);
            setTextBut(baseTypeHint7);
        }

        // The controller timer runs while the dialog is open: dismiss stops it and each touch
        // restarts it.
        TcnVendIF.getInstance().startGoBackShopTimer(); // 因打开快速返回 所以开启重置计时
        // On the screen inch that matches the second SCREEN_INCH entry, every language except "zh"
        // gets a smaller enter label.
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            if (!Locale.getDefault().getLanguage().equals("zh")){
                setEnterSize(16);
            }
        }
    }

    @Override
    public void dismiss() {
        // After closing, the keyboard text is cleared and pending CMD_GO_BACK messages are
        // dropped, so a delayed message cannot dismiss the dialog again later.
        super.dismiss();
        TcnVendIF.getInstance().stopGoBackShopTimer();
        clearAll();
        m_handler.removeCallbacksAndMessages(null);
    }

    private class TcnInputHanppens implements InputHanppens {
        @Override
        public void onSelectGoods(String strGoodCode) {
            TcnVendIF.getInstance().reqTextSpeak(strGoodCode);
        }

        @Override
        public void onTakeGoods(String strGoodCode) {
            TcnVendIF.getInstance().reqTextSpeak(strGoodCode);
        }

        @Override
        public void onInputNumber(String strEdit, int end, long count) {//点击数字回调

            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
            String type = TcnShareUseData.getInstance().getTcnDataType();
            if ((TcnConstant.DATA_TYPE[44].equals(type))) {
                TcnVendIF.getInstance().reqSelectCancel();
            }

            // The whole current text, not just the new digit, is sent to inputKey; an empty field
            // is sent as "".
            if (null != output_tv) {
                String strCode = output_tv.getText().toString();
                if (TextUtils.isEmpty(strCode)) {
                    //界面提示反馈
                    TcnVendIF.getInstance().inputKey("");
                } else {
                    TcnVendIF.getInstance().inputKey(strCode);
                }
            }
        }

        @Override
        public void onRefund() {
            Log.d(TAG, "onRefund");
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                //点击隐藏键盘
                if (!isCancel) {
                    if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                        TcnUtilityUI.getToast(m_context, baseTypeHint15);
                    } else {
                        TcnVendIF.getInstance().reqSelectCancel();
                    }
                }
            } else {
                //点击退币
                if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                    TcnUtilityUI.getToast(m_context, baseTypeHint15);
                } else {
                    TcnVendIF.getInstance().reqSelectCancel();
                }
            }
        }

        @Override
        public void onClear(String strClean) {
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
            Log.d(TAG, "onClear");
            if (null != output_tv) {
                String strCode = output_tv.getText().toString();
                if (TextUtils.isEmpty(strCode)) {
                    //界面提示反馈
                    TcnVendIF.getInstance().inputKey("");
                } else {
                    TcnVendIF.getInstance().inputKey(strCode);
                }
            }
            if (strClean != null && strClean.length() >= 1) {
                TcnVendIF.getInstance().reqTextSpeak(baseTypeHint5);
            }
        }

        @Override
        public void onClearAll() {
            TcnVendIF.getInstance().inputKey("");
        }

        @Override
        public void onPassWordVerified() {
            AppToComControl.getInstance().sendMessage(205, -1, -1, null);
            dismiss();
        }

        private boolean OnCheckCoilInfo(Coil_info coilInfo) {
            return false;
        }

        /**
         * The age dialog is created once and reused. ageRemindSlotNo holds the slot waiting for
         * confirmation, and the listener reads it when confirmation comes, so one listener serves
         * every later slot.
         */
        private AgeRemindDialog ageRemindDialog;
        private String ageRemindSlotNo;

        /**
         * Integer.valueOf needs a digit string; onEnter calls this only for codes that passed
         * isDigital.
         */
        private void selectSlot(String slotNo) {
            // With the NaYaKeCard flag on, a second selection within 5000 ms sends UI message 190
            // with hint14 and returns without speaking or closing.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("NaYaKeCard", false)) {
                if (TcnUtility.isFastClick(5000)) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, baseTypeHint14, null, null, null, null);
                    return;
                } else {
                    TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI(Integer.valueOf(slotNo), true);
                }
            } else {
                TcnVendIF.getInstance().reqSelectSlotNoJudgeKeyUI(Integer.valueOf(slotNo), true);
            }
            TcnVendIF.getInstance().reqTextSpeak(baseTypeHint4);
            dismiss();
        }

        private void showAgeRemind(final String slotNo, int age) {
            // Returns early while the age dialog is showing, so repeated enters do not stack
            // dialogs or replace the pending slot.
            if (ageRemindDialog != null && ageRemindDialog.isShowing()) {
                return;
            }
            if (ageRemindDialog == null) {
                ageRemindDialog = new AgeRemindDialog(getContext());
                ageRemindDialog.setOnAgeRemindListener(new AgeRemindDialog.OnAgeRemindListener() {
                    @Override
                    public void onAgeRemind(boolean confirm) {
                        // Only confirmation selects the slot; declining leaves this dialog open
                        // with nothing selected.
                        if (confirm) {
                            selectSlot(ageRemindSlotNo);
                        }
                    }
                });
            }
            ageRemindSlotNo = slotNo;
            ageRemindDialog.setAge(age);
            ageRemindDialog.show();
        }

        @Override
        public void onEnter(String vmCode) {
            TcnVendIF.getInstance().LoggerInfo(TAG, "onEnter");
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
            // A null code still restarts the close delay before returning.
            if (vmCode == null) {
                return;
            }
            if (!TcnShareUseData.getInstance().isShowShopping()) {
                isCancel = true;
                setCancel();
            }
            //想要下发的商品编号长度>3
            if (vmCode.length() > 3) {
                //app扫码出货
                if (TcnVendIF.getInstance().isAppVendOpen()) {
                    TcnVendIF.getInstance().reqTakeGoodsByCode(vmCode);
                } else if (TcnShareUseData.getInstance().isECommerceOpen()) {
                    //线上商城对接
                    if (TcnUtility.isNetConnected(m_context)) {
                        TcnVendIF.getInstance().reqVerifyBySessionCode(vmCode);
                        TcnVendIF.getInstance().reqTextSpeak(baseTypeHint4);
                    } else {
                        TcnUtilityUI.getToast(m_context, baseTypeHint8);
                        TcnVendIF.getInstance().reqTextSpeak(baseTypeHint8);
                    }
                } else {
                    TcnUtilityUI.getToast(m_context, baseTypeHint3);
                    TcnVendIF.getInstance().reqTextSpeak(baseTypeHint3);
                }
            } else {
                boolean isDigit = TcnVendIF.getInstance().isDigital(vmCode);
                if (isDigit) {
                    // Leading zeros are lost here, so "007" looks up slot 7; selectSlot and
                    // showAgeRemind still get the original string.
                    int slotNo = Integer.valueOf(vmCode);
                    Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
                    // Status checks run in order. Status 10002 shows hint2. A coil id of 0 or
                    // status 0xFF is an invalid slot. Status 10000 shows the fault text. Any other
                    // status above 1 shows hint12 followed by the status, e.g. status 3 shows
                    // hint12 + "3".
                    if (coilInfo.getWork_status() == 10002) {
                        TcnUtilityUI.getToast(m_context, baseTypeHint2);
                    } else if ((coilInfo.getCoil_id() == 0) || (coilInfo.getWork_status() == 0xFF)) {
                        TcnUtilityUI.getToast(m_context, baseTypeHint3);
                        TcnVendIF.getInstance().reqTextSpeak(baseTypeHint3);
                    } else {
                        if (coilInfo.getWork_status() > 1) {
                            if (coilInfo.getWork_status() == 10000) {//返回10000，故障
                                TcnUtilityUI.getToast(m_context, getStringSkin(R.string.app_faulty));
                            } else {
                                TcnUtilityUI.getToast(m_context, baseTypeHint12 + coilInfo.getWork_status());
                            }
                        } else {
                            // A slot with status 1, slot status 1, or quantity 0 or below counts
                            // as sold out, before the sell-date check.
                            if (coilInfo.getExtant_quantity() <= 0 || coilInfo.getWork_status() == 1 || coilInfo.getSlotStatus() == 1) {
                                TcnUtilityUI.getToast(m_context, baseTypeHint11);
                            } else if (TcnShareUseData.getInstance().isSellDate() && coilInfo.isSellDate()) {
                                TcnUtilityUI.getToast(m_context, baseTypeHint13);
                            } else {
                                LogUtils.d("slotNo:   " + coilInfo.getCoil_id());
                                // The age prompt needs all three conditions: the slot's verify age
                                // is above 0, ageReMind is on and newWmOpenCar is off; otherwise
                                // the slot is selected directly.
                                if (coilInfo.getVerifyAge() > 0
                                        && TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false) && !TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false)) {
                                    showAgeRemind(vmCode, coilInfo.getVerifyAge());
                                } else {
                                    selectSlot(vmCode);
                                }
                            }
                        }
                    }
                } else {
                    TcnUtilityUI.getToast(m_context, baseTypeHint3);
                    TcnVendIF.getInstance().reqTextSpeak(baseTypeHint3);
                }
            }
        }

        private void onTextSpeak(String text) {
            if (text != null && text.length() < 1) {
            }
        }

        void isSno(int no) {
            // If the machine is locked, UI message 451 carries hint9 and the dialog stays open; if
            // not, message 701 is sent and the dialog closes.
            if (TcnVendIF.getInstance().isMachineLocked()) {
                onTextSpeak(baseTypeHint9);
                TcnVendIF.getInstance().sendMsgToUI(451, -1, -1, -1, baseTypeHint9, null, null, null, null);
            } else {
                TcnVendIF.getInstance().sendMsgToUI(701, 1, 1, -1, "", null, null, null, null);

                dismiss();
            }
        }

        private void OnInvalidSlotNo() {
            onTextSpeak(baseTypeHint3);
            // Sends UI message 20 with the invalid-slot text.
            TcnVendIF.getInstance().sendMsgToUI(20, -1, -1, -1, baseTypeHint3, null, null, null, null);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so dismiss
     * runs on that thread.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CMD_GO_BACK: {//返回商家主界面
                    dismiss();
                }
                break;
            }
        }
    };

    public void deInit() {
        // Drops pending messages, then releases the handler, the keyboard through destroy, the
        // listener and the context. Methods that use m_handler or m_context rely on these fields,
        // so this is the last call made on the dialog.
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }
        destroy();
        m_Input = null;
        m_context = null;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {//是否拦截onTouch 这是一个重载的方法, 它的作用就是监听屏幕是否有触摸
        //获取事件码
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //按下时重新计算分钟,如果此动作在后还有动作存在,判定为无效计时
                TcnVendIF.getInstance().startGoBackShopTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the controller's analysis first, then to the normal dispatch.
        TcnVendIF.getInstance().analysisKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    private void setCancel() {
        // Each call creates a new Timer, which resets isCancel on its own thread after 6000 ms.
        TimerTask task = new TimerTask() {
            public void run() {
                isCancel = false;
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 6000);
    }

    /**
     * Runs on every show, so skin or language changes take effect the next time the dialog opens.
     * hint1 comes from the configured keyboard tips; the others come from skin resources.
     */
    private void setWmShow() {
        baseTypeHint1 = TcnShareUseData.getInstance().getKeyBoardInputTips();
        baseTypeHint2 = getStringSkin(R.string.bstand_ext_time_no_use);
        baseTypeHint3 = getStringSkin(R.string.ui_base_notify_invalid_slot);
        baseTypeHint4 = getStringSkin(R.string.app_wm_cart_confirm);
        baseTypeHint5 = getStringSkin(R.string.ui_base_tcn_delete);
        baseTypeHint6 = getStringSkin(R.string.ui_base_qkstp_input_and_login);
        baseTypeHint7 = getStringSkin(R.string.ui_base_backs);
        baseTypeHint8 = getStringSkin(R.string.ui_base_tip_check_network);
        baseTypeHint9 = getStringSkin(R.string.ui_base_tip_machine_locked);
        baseTypeHint10 = getStringSkin(R.string.refund_coin);
        baseTypeHint11 = getStringSkin(R.string.board_sell_out);
        baseTypeHint12 = getStringSkin(R.string.ui_base_notify_slot_err);
        baseTypeHint13 = getStringSkin(R.string.bstand_out_of_hours);
        baseTypeHint14 = getStringSkin(R.string.bg_click_fast);
        baseTypeHint15 = getStringSkin(R.string.spend_first_refund);
    }

    private String getStringSkin(int resId) {
        // Looks up the string through SkinUtil, using the context saved in the constructor.
        return SkinUtil.getSkinString(m_context, resId);
    }

    @Override
    public int getLayout() {
        // The keyboard base class inflates this layout; output_tv and the buttons come from it.
        return R.layout.app_tcn_fast_input_wm_keyboard;
    }
}
