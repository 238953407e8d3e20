/*
 * Shows a numeric keypad dialog on the vending screen and turns what the customer types into
 * either a slot selection or a pickup-code check. The constructor registers an inner listener with
 * the base keyboard and places the window. show() sets the prompt and password and starts the
 * machine's go-back timer, and dismiss() stops that timer and clears the input. Every number,
 * clear or enter event restarts a 60-second handler message that closes the dialog, so an idle
 * keypad closes itself. deInit releases the handler, listener and context once the dialog will not
 * be used again.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

import third.VendIF;

/**
 * Description:   9s-10inch 数字键盘 弹窗
 */


public class KeyBroadDialog9s10Inch extends KeyBoardDialog {
    /**
     * Log tag passed to TcnVendIF.LoggerDebug when the dialog is constructed.
     */
    private static final String TAG = "DialogVerify";

    private verifyDismiss m_verifyDismiss;
    private ItemOnClickInterface itemOnClickInterface;

    private Context m_context = null;

    /**
     * Registered with the base keyboard in the constructor and set to null in deInit.
     */
    private TcnInputHanppens m_Input = new TcnInputHanppens();

    private final static int CMD_GO_BACK = 1;//验证商品 回首页

    /**
     * Idle delay of 60 000 ms before a pending CMD_GO_BACK message closes the dialog.
     */
    private final static int TIME_GO_BACK = 60 * 1000; // N秒后退回首页
    @SuppressLint("HandlerLeak")
    private Handler m_handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CMD_GO_BACK:
                    dismiss();
                    break;
            }
        }

    };

    public KeyBroadDialog9s10Inch(@NonNull Context context) {
        super(context);

        // The listener must be in place before any key is pressed, because every keypad event
        // reaches this class only through it.
        this.setInputListener(m_Input);
        this.m_context = context;

        TcnVendIF.getInstance().LoggerDebug(TAG, "--" + TAG + "--");

        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));  //添加样式


        // If the advert setting is on the bottom, the dialog anchors to the top edge; otherwise it
        // anchors to the bottom edge.
        if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()){
            window.setGravity(Gravity.TOP);
        }else {
            window.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed height of 790 px; y = 0 leaves no offset from the anchored edge.
        params.height = 790;
        params.y = 0;//软件顶格显示
        params.dimAmount = 0.0f; //设置对话框后面的透明度
        window.setAttributes(params);

    }

    /**
     * Called from onBack; the dialog does not dismiss itself on back, so the owner decides what
     * happens.
     */
    public interface verifyDismiss {
        void dismisslistener();
    }

    public void setVerifyDismiss(verifyDismiss listener) {
        this.m_verifyDismiss = listener;
    }

    /**
     * Receives the slot number just before a direct slot selection is sent.
     */
    public interface ItemOnClickInterface {
        /**
         * @param pos // 货道号
         */
        void onItemClick(int pos);
    }

    public void setItemOnClickInterface(ItemOnClickInterface listener) {
        this.itemOnClickInterface = listener;
    }

    @Override
    public int getLayout() {
        return UICommon.getInstance().getKeyboardLayout();
    }

    @Override
    public void show() {
        super.show();

        // While the quick setup guide is open, the time area shows a red login prompt; otherwise
        // it is cleared.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            setTime(Color.RED, UICommon.getInstance().getTextSize20(), this.m_context.getString(R.string.ui_base_qkstp_input_and_login));
        } else {
            setTime(UICommon.getInstance().getTextSize20(), "");
        }

        if (false == TcnVendIF.getInstance().isUserMainBoard()) {
            if (TcnShareUseData.getInstance().isCashPayOpen()) {//现金
            }
        }

        //设置管理员密码
        setPassWord(TcnShareUseData.getInstance().getQuickEntrPassword());

        //既不是电商平台也不是app验证时，提示输入货道号，否则提示输入取货码
        if (!TcnShareUseData.getInstance().isECommerceOpen() && !TcnShareUseData.getInstance().isAppVerify()) {
            setHintText(R.string.app_ui_input_slotno);
        } else {
            setHintText(R.string.app_ui_take_goods_code);
        }

        //开启计时，定时回首页
        TcnVendIF.getInstance().startGoBackShopTimer();
    }

    @Override
    public void dismiss() {
        // Stopping the timer and clearing the input on close means the next show starts with an
        // empty field.
        super.dismiss();

        //关闭计时
        TcnVendIF.getInstance().stopGoBackShopTimer();
        //清空输入
        clearAll();

        // Drops any queued CMD_GO_BACK so it cannot call dismiss again later; the null check
        // covers calls made after deInit.
        if (m_handler != null)
            m_handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN restarts the timer, so a drag or a release does not count as a second
        // touch.
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //重置一下软件回首页时间
                TcnVendIF.getInstance().startGoBackShopTimer();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super is never called, so every key event, including the back key, goes only to
        // TcnVendIF for handling.
        return TcnVendIF.getInstance().analysisKeyEvent(event);
    }

    /**
     * Bridges keypad events to TcnVendIF requests, voice output and the dialog's own close timer.
     */
    private class TcnInputHanppens implements KeyBoardDialog.InputHanppens {
        public TcnInputHanppens() {

        }

        @Override
        public void onSelectGoods(String Goods) {
            TcnVendIF.getInstance().reqTextSpeak(Goods);
        }

        @Override
        public void onTakeGoods(String Goods) {
            TcnVendIF.getInstance().reqTextSpeak(Goods);
        }

        @Override
        public void onInputNumber(String Number, int iInsert, long lLastClickTime) {
            // Removing before sending keeps at most one pending close message, so each key press
            // restarts the full 60 s.
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

            String DataType = TcnShareUseData.getInstance().getTcnDataType();
            // For the data type stored at index 44 of DATA_TYPE, each digit typed cancels the
            // current selection.
            if (TcnConstant.DATA_TYPE[44].equals(DataType)) {
                TcnVendIF.getInstance().reqSelectCancel();
            }
        }

        @Override
        public void onClearAll() {

        }

        @Override
        public void onClear(String Cleared) {
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

            // When Cleared is null or empty, the selection is cancelled unless the tap counts as a
            // fast click; otherwise the cancel text is spoken.
            if (Cleared == null || Cleared.length() < 1) {
                if (!TcnUtilityUI.isFastClick()) {
                    TcnVendIF.getInstance().reqSelectCancel();
                }
            } else {
                TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_cancel));
            }
        }

        @Override
        public void onEnter(String Number) {
            m_handler.removeMessages(CMD_GO_BACK);
            m_handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);

            if (null == Number) {
                return;
            }

            // The input is routed by length. For example, "12345678" has 8 characters and goes to
            // reqQuHuoMa. "12345" takes the app-vend, e-commerce or invalid path. "12" is handled
            // as slot 12.
            int iLen = Number.length();
            if (iLen > 3) // 验证商品取货码
            {
                if (8 == iLen) {
                    VendIF.getInstance().reqQuHuoMa(Number);
                } else {
                    if (TcnVendIF.getInstance().isAppVendOpen()) {
                        TcnVendIF.getInstance().reqTakeGoodsByCode(Number);
                    } else {
                        // With e-commerce on, the session code is sent only if the network is
                        // connected; offline, the customer gets a toast and a spoken notice.
                        if (TcnShareUseData.getInstance().isECommerceOpen()) { // 先判断当前是否联网
                            boolean bConnect = TcnUtility.isNetConnected(m_context);
                            if (bConnect) {
                                TcnVendIF.getInstance().reqVerifyBySessionCode(Number);
                                TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_ensure));
                            } else {
                                TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_tip_check_network));
                                TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_tip_check_network));
                            }
                        } else {
                            TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_notify_invalid_slot));

                            TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));
                        }
                    }
                }
            } else // 选货道编号 出货
            {
                // isDigital checks the input before parseInt. Because this branch only handles
                // three characters or fewer, the parsed value cannot overflow.
                if (TcnVendIF.getInstance().isDigital(Number)) { // 数字类型
                    boolean isPhotorealisticShowItem  = false;
                    // Shop UI type 4 always uses the isSno path; other types use it only when the
                    // shop-car setting is on.
                    if (4 != TcnShareUseData.getInstance().getShopUIType()) {
                        isPhotorealisticShowItem = TcnShareUseData.getInstance().getOpenShopCar();
                    } else {
                        isPhotorealisticShowItem = true;
                    }

                    if (isPhotorealisticShowItem) {
                        // A leading zero is dropped here, so "07" becomes slot 7.
                        int iSlotNo = Integer.parseInt(Number);
                        isSno(iSlotNo);
                    } else {
                        int iSlotNo = Integer.parseInt(Number);
                        if (itemOnClickInterface != null) {
                            itemOnClickInterface.onItemClick(iSlotNo);
                        }

                        // The direct path selects the slot, speaks the confirm text and closes the
                        // dialog without checking stock.
                        TcnVendIF.getInstance().reqSelectSlotNo(Integer.valueOf(Number));
                        TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_ensure));

                        dismiss();
                    }

                } else {
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.ui_base_notify_invalid_slot));

                    TcnVendIF.getInstance().reqTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));
                }
            }
        }

        @Override
        public void onPassWordVerified() {
            // Sends message code 205 through AppToComControl and then closes the keypad.
            AppToComControl.getInstance().sendMessage(205, -1, -1, null);
            dismiss();
        }

        @Override
        public void onBack() {
            if (m_verifyDismiss != null) {
                m_verifyDismiss.dismisslistener();
            }

        }

        /**
         * The dialog stays open when the machine is locked or the slot fails a check. Only a slot
         * that passes sends code 701 with the slot number and 1, and then closes the dialog.
         */
        void isSno(int Number) {
            if (TcnVendIF.getInstance().isMachineLocked()) {
                onTextSpeak(m_context.getString(R.string.ui_base_tip_machine_locked));

                TcnVendIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.ui_base_tip_machine_locked), null, null, null, null);
                return;
            }

            Coil_info Coil = TcnVendIF.getInstance().getCoilInfo(Number);
            if ((false == OnCheckCoilInfo(Coil))) {
                return;
            }

            TcnVendIF.getInstance().sendMsgToUI(701, Number, 1, -1, "", null, null, null, null);

            dismiss();
        }

        private void OnInvalidSlotNo(int SlotNo) {
            onTextSpeak(m_context.getString(R.string.ui_base_notify_invalid_slot));

            TcnVendIF.getInstance().sendMsgToUI(20, SlotNo, -1, -1, m_context.getString(R.string.ui_base_notify_invalid_slot), null, null, null, null);
        }

        // 缺货
        private void OnSoldOut(int SlotNo) {
            TcnVendIF.getInstance().sendMsgToUI(21, SlotNo, -1, -1, m_context.getString(R.string.ui_base_notify_sold_out), null, null, null, null);
        }

        // 货道故障
        private void OnFaultSlotNo(int iError) {
            TcnVendIF.getInstance().sendMsgToUI(51, iError, -1, -1, m_context.getString(R.string.ui_base_notify_slot_faultSlot), null, null, null, null);
        }

        private boolean OnCheckCoilInfo(Coil_info Coil) {
            // Checks run in order and stop at the first failure: a missing coil or an id below 1
            // is invalid, then stock, then a nonzero work status. For example, coil 5 with
            // quantity 0 reports sold out for slot 5, and its status is never checked.
            if ((null == Coil) || (Coil.getCoil_id() < 1)) {
                OnInvalidSlotNo((null == Coil) ? -1 : Coil.getCoil_id());

                return false;
            }

            if (Coil.getExtant_quantity() < 1) {
                OnSoldOut(Coil.getCoil_id());
                return false;
            }

            if (0 != Coil.getWork_status()) {
                OnFaultSlotNo(Coil.getCoil_id());
                return false;
            }

            return true;
        }

        private void onTextSpeak(String Speak) {
            if (null == Speak || Speak.length() < 1) {
                return;
            }
        }
    }

    /**
     * Call this only when the dialog is finished. Afterwards the close handler is gone and the
     * callbacks that read m_context need it to be non-null.
     */
    public void deInit() {
        if (m_handler != null) {
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }

        destroy();
        
        m_Input =null;
        m_context =null;
    }
}
