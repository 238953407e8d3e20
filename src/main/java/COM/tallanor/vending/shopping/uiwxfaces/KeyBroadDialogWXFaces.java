/*
 * A numeric keypad dialog, placed at the top or bottom of the window by an advert setting and
 * sized in pixels from the screen type. Showing it loads the quick-entry password and a hint, then
 * starts the shared go-back-to-shop timer. Keypad events reach the inner listener: numbers, clear
 * and enter each re-arm a 60-second handler message that dismisses the dialog. On enter, input
 * longer than three characters goes down a pickup-code path, and up to three digits select a slot,
 * either by adding to the cart after lock and slot checks or by requesting the slot directly.
 * Dismissing stops the timer, clears input and drops pending messages; deInit then releases the
 * handler, listener and context.
 */
package com.tallanor.vending.shopping.uiwxfaces;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.KeyBoardDialog;

/**
 * 密码对话框
 *
 */
public class KeyBroadDialogWXFaces extends KeyBoardDialog {
    private static final String TAG = "DialogVerify";
    private Context m_context = null;

    /**
     * Handed to the base dialog through setInputListener in the constructor; deInit sets it to
     * null.
     */
    private TcnInputHanppens m_Input = new TcnInputHanppens();
    private static final int CMD_GO_BACK = 1;
    /**
     * In milliseconds, so 60 seconds. Every number, clear or enter event re-posts CMD_GO_BACK with
     * this delay, so the dialog closes itself 60 seconds after the last of those events.
     */
    private static final int TIME_GO_BACK = 60000;

    /**
     * Optional callback that onBack invokes; it stays null until setVerifyDismiss is called.
     */
    private verifyDismiss m_verifyDismiss;

    public KeyBroadDialogWXFaces(Context context) {
        super(context);

        setInputListener(m_Input);
        this.m_context = context;
        TcnVendIF.getInstance().LoggerDebug(TAG, "--" + TAG + "--");

        Window win = getWindow();
        win.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 添加动画

        // The keypad goes to the opposite edge from the advert, so the two do not overlap.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            win.setGravity(Gravity.TOP);
        } else {
            win.setGravity(Gravity.BOTTOM);
        }

        // Each branch keys on the integer from getScreenType() and sets pixel sizes; a screen type
        // with no branch keeps the window's current height. Width is full screen except for type
        // 8, which uses a fixed width and x offset.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 按屏幕类型设置对话框高度及位置
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            // On this screen type the height also depends on whether face pay is enabled.
            params.height = TcnShareUseData.getInstance().isWXfacePay() ? 1420 : 1397;
        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 980;
            params.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1290;
            } else {
                params.height = 858;
            }
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 698;
            params.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1296;
            } else {
                params.height = 998;
            }
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 698;
            params.y = 35;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            if (38 == TcnShareUseData.getInstance().getShopUIType()) {
                params.height = 1150;
            } else {
                params.height = 880;
            }

        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            if (38 == TcnShareUseData.getInstance().getShopUIType()) {
                // -1 is the value of WindowManager.LayoutParams.MATCH_PARENT, so the dialog fills
                // the height in this case.
                params.height = -1;
            } else {
                params.height = 646;
            }
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            // Type 8 forces bottom gravity, overriding the advert-based choice made above.
            params.width = 604;
            params.x = 420;
            params.height = 560;
            win.setGravity(Gravity.BOTTOM);
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 952;
            params.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1600;
            } else {
                params.height = 1010;

            }
            params.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 660;
            params.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                params.height = 1220;
            } else {
                params.height = 815;

            }
            params.y = 30;
        }

        // A dim amount of 0 keeps the screen behind the dialog undimmed.
        params.dimAmount = 0;// 去背景遮盖
        win.setAttributes(params);

    }

    @Override
    public int getLayout() {
        return UICommon.getInstance().getKeyboardLayout();
    }

    @Override
    public void show() {
        // The base show runs first, then the time line is set up: a red prompt while the quick
        // setup guide is open, otherwise empty text.
        super.show();
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            setTime(Color.RED, UICommon.getInstance().getTextSize20(), m_context.getString(R.string.ui_base_qkstp_input_and_login));
        } else {
            setTime(UICommon.getInstance().getTextSize20(), "");// 启动时间显示
        }
        if (!TcnVendIF.getInstance().isUserMainBoard()) {
            TcnShareUseData.getInstance().isCashPayOpen();
        }

        // The password is read again on every show, so a changed configuration takes effect the
        // next time the dialog opens.
        setPassWord(TcnShareUseData.getInstance().getQuickEntrPassword());// 密码设置

        // The hint asks for a pickup code when online e-commerce or app verification is on,
        // otherwise for a slot number.
        if (TcnShareUseData.getInstance().isECommerceOpen() || TcnShareUseData.getInstance().isAppVerify()) {
            // 线上电商
            setHintText(R.string.app_ui_take_goods_code);
        } else {
            setHintText(R.string.app_ui_input_slotno);
        }

        // Touches restart this timer in dispatchTouchEvent, and dismiss stops it.
        TcnVendIF.getInstance().startGoBackShopTimer();
    }

    /**
     * 输入事件响应处理
     */
    private class TcnInputHanppens implements InputHanppens {

        @Override
        public void onSelectGoods(String text) {
            TcnVendIF.getInstance().reqTextSpeak(text);
        }

        @Override
        public void onTakeGoods(String text) {
            TcnVendIF.getInstance().reqTextSpeak(text);
        }

        /**
         * <p>Title: onInputNumber</p>
         * <p>Description: 获取输入的数字</p>
         *
         * @param number 输入数字
         * @param len    输入数字长度
         * @param type   事件类型
         */
        @Override
        public void onInputNumber(String number, int len, long type) {
            // Removing before re-posting keeps at most one pending CMD_GO_BACK. For example, a key
            // pressed at 10 s moves the timeout from 60 s to 70 s.
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

            // Only when the configured data type equals DATA_TYPE[44] does each digit cancel the
            // current selection.
            String szType = TcnShareUseData.getInstance().getTcnDataType();
            if (TcnConstant.DATA_TYPE[44].equals(szType)) {
                TcnVendIF.getInstance().reqSelectCancel();
            }
        }

        /**
         * <p>Title: onClear</p>
         * <p>Description:清除</p>
         *
         * @param input 输入数字
         */
        @Override
        public void onClear(String input) {
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

            // Clear on an empty or null buffer cancels the selection, and fast repeated clicks are
            // ignored. Clear with text only speaks the cancel prompt.
            if (input == null || input.length() < 1) {
                if (!TcnUtilityUI.isFastClick()) {
                    TcnVendIF.getInstance().reqSelectCancel();
                }
            } else {
                TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_cancel));
            }
        }

        /**
         * <p>Title: onEnter</p>
         * <p>Description: 确定</p>
         *
         * @param input 输入数字
         */
        @Override
        public void onEnter(String input) {
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

            // The timeout has already been re-armed at this point, so a null input still extends
            // the dialog's life.
            if (input == null) {
                return;
            }

            // The length decides the path. "1234" (4 characters) is treated as a pickup code,
            // while "123" is treated as a slot number.
            int codLeng = 3;
            if (input.length() > codLeng) {
                // 超过3位,按取货码提货
                if (TcnVendIF.getInstance().isAppVendOpen()) {
                    // APP下单成功界面 ,则认为输入了取货码
                    TcnVendIF.getInstance().reqTakeGoodsByCode(input);
                } else if (TcnShareUseData.getInstance().isECommerceOpen()) {
                    // 线上电商取货
                    // 判断网络是否可用
                    if (TcnUtility.isNetConnected(m_context)) {
                        // 请求线上电商提货
                        TcnVendIF.getInstance().reqVerifyBySessionCode(input);
                        TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_ensure));
                    } else {
                        TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_tip_check_network));
                        TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_tip_check_network));
                    }

                } else {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_notify_invalid_slot));
                    TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));
                }

            } else {
                // isDigital guards the parseInt calls below; with at most three digits the parsed
                // value cannot overflow.
                if (TcnVendIF.getInstance().isDigital(input)) {

                    // 判断界面类型,是否为购物车售货机
                    boolean iscart = false;
                    // Shop UI type 4 always uses the cart; other UI types follow the open-shop-car
                    // setting.
                    if (4 != TcnShareUseData.getInstance().getShopUIType()) {
                        // 非购物车模式
                        iscart = TcnShareUseData.getInstance().getOpenShopCar();
                    } else {
                        iscart = true;
                    }
                    if (iscart) {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--getOpenShopCar() if--" + input);
                        // 需要打开购物车
                        int val = Integer.parseInt(input);
                        isSno(val);

                    } else {
                        TcnVendIF.getInstance().LoggerDebug(TAG, "--getOpenShopCar() else--" + input);
                        int val = Integer.parseInt(input);
                        // The optional item listener is told about the slot before the slot
                        // request is sent.
                        if (itemOnClickInterface != null) {
                            itemOnClickInterface.onItemClick(val);
                        }
                        TcnVendIF.getInstance().reqSelectSlotNo(Integer.valueOf(input));
                        TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_ensure));
                        // dismiss also clears the keypad input and removes the pending timeout
                        // message.
                        dismiss();
                    }

                } else {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_notify_invalid_slot));
                    TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));
                }

            }

        }

        private void onTextSpeak(String input) {
            if (input != null && input.length() < 1) {
            }
        }

        /**
         * <p>Title: isSno</p>
         * <p>Description: 输入货道后，货道合法性检查</p>
         *
         * @param sno 货道号
         */
        void isSno(int sno) {
            // A locked machine stops here: the lock notice is sent to the UI and nothing is added
            // to the cart.
            if (TcnVendIF.getInstance().isMachineLocked()) {
                // 机器锁定
                onTextSpeak(m_context.getString(R.string.ui_base_tip_machine_locked));
                TcnVendIF.getInstance().sendMsgToUI(451, -1, -1, -1L, m_context.getString(R.string.ui_base_tip_machine_locked), null, null, null, null);
                return;
            }

            // The slot info may be null or have an id below 1; OnCheckCoilInfo treats both as an
            // invalid slot.
            Coil_info coil = TcnVendIF.getInstance().getCoilInfo(sno);

            boolean ck = OnCheckCoilInfo(coil);
            if (!ck) {
                return;
            }

            // 加入购物车
            TcnVendIF.getInstance().sendMsgToUI(701, sno, 1, -1L, "", null, null, null, null);

            // This point is reached only after every check has passed and the message above,
            // carrying the slot number and a count of 1, has been sent.
            dismiss();

        }

        /**
         * <p>Title: OnInvalidSlotNo</p>
         * <p>Description: 无效货道</p>
         *
         * @param iCoilID
         */
        private void OnInvalidSlotNo(int iCoilID) {
            onTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));
            // The slot id, or -1 when no slot info was found, travels in the message together with
            // the invalid-slot text.
            TcnVendIF.getInstance().sendMsgToUI(20, iCoilID, -1, -1L, m_context.getString(R.string.ui_base_notify_invalid_slot), null, null, null, null);
        }

        /**
         * <p>Title: OnSoldOut</p>
         * <p>Description: 售完警告</p>
         *
         * @param iCoilID
         */
        private void OnSoldOut(int iCoilID) {
            TcnVendIF.getInstance().sendMsgToUI(21, iCoilID, -1, -1L, m_context.getString(R.string.ui_base_notify_sold_out), null, null, null, null);
        }

        /**
         * <p>Title: OnFaultSlotNo</p>
         * <p>Description: 货道故障</p>
         *
         * @param iCoilID
         */
        private void OnFaultSlotNo(int iCoilID) {
            TcnVendIF.getInstance().sendMsgToUI(51, iCoilID, -1, -1L, m_context.getString(R.string.ui_base_notify_slot_faultSlot), null, null, null, null);
        }

        /**
         * <p>Title: OnCheckCoilInfo</p>
         * <p>Description: 检查货道的合法性</p>
         *
         * @param sc_item
         * @return
         */
        private boolean OnCheckCoilInfo(Coil_info sc_item) {
            // The checks run in order (invalid, sold out, fault), and only the first failure is
            // reported. For example, slot 5 with quantity 0 sends OnSoldOut(5) and its work status
            // is never examined.
            if (sc_item == null || sc_item.getCoil_id() < 1) {
                OnInvalidSlotNo(sc_item == null ? -1 : sc_item.getCoil_id());
                return false;
            }

            if (sc_item.getExtant_quantity() < 1) {
                OnSoldOut(sc_item.getCoil_id());
                return false;
            }

            // Any nonzero work status counts as a faulty slot.
            if (sc_item.getWork_status() != 0) {
                OnFaultSlotNo(sc_item.getCoil_id());
                return false;
            }

            return true;
        }

        /**
         * <p>Title: onBack</p>
         * <p>Description: 返回</p>
         */
        @Override
        public void onBack() {
            // Back only notifies the registered callback and does not dismiss this dialog itself.
            if (m_verifyDismiss != null) {
                m_verifyDismiss.dismisslistener();
            }
        }

        @Override
        public void onPassWordVerified() {
            // 密码输入验证OK
            AppToComControl.getInstance().sendMessage(205, -1, -1, null);
            // The dialog closes after the password-verified message has been sent.
            dismiss();
        }

        @Override
        public void onClearAll() {

        }

    }

    /**
     * <p>Title: dispatchTouchEvent</p>
     * <p>Description: 按下时重新开始返回购物页计时</p>
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN restarts the go-back timer; moves and releases do not. Every event is
        // still passed to the base dispatch.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                TcnVendIF.getInstance().startGoBackShopTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 按键事件交由TcnVendIF处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key event goes only to TcnVendIF and its result is returned; super.dispatchKeyEvent
        // is not called, so the dialog's default key handling does not run from here.
        return TcnVendIF.getInstance().analysisKeyEvent(event);
    }

    @Override
    public void dismiss() {
        // After the window closes, the shared timer is stopped, the input is cleared and queued
        // handler messages are dropped, so a late CMD_GO_BACK cannot fire.
        super.dismiss();
        TcnVendIF.getInstance().stopGoBackShopTimer();
        clearAll();
        // The null check is needed because deInit sets m_handler to null.
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 消息响应处理
     */
    private Handler m_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) { // 消息入口
            super.handleMessage(msg);
            // Only CMD_GO_BACK does anything: it dismisses the dialog. Other message codes are
            // ignored.
            switch (msg.what) {
                case CMD_GO_BACK:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drops the handler's queued messages and then the handler itself, calls the base destroy, and
     * clears the listener and context. The dialog is not meant to be shown again afterwards.
     */
    public void deInit() {
        if (null != m_handler) {
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }
        destroy();
        m_Input = null;
        m_context = null;
    }

    /**
     * Implemented by the owner to learn that the keypad's back key was pressed.
     */
    public interface verifyDismiss {
        void dismisslistener();
    }

    public void setVerifyDismiss(verifyDismiss m_verifyDismiss) {
        this.m_verifyDismiss = m_verifyDismiss;
    }

    public interface ItemOnClickInterface {
        void onItemClick(int sno);
    }

    /**
     * Set through setItemOnClickInterface and told the slot number on direct, non-cart slot
     * selection; it may stay null.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
}
