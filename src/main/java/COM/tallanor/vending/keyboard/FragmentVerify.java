/*
 * A keypad screen for the vending UI that turns typed codes into machine requests. An inner input
 * handler is registered with the KeyBoardView base before the base builds the view. That handler
 * sends each entered code, by its length, to a pickup-code, take-goods, session-verify or
 * slot-select request, and forwards the display text via inputKey with spoken feedback on key
 * events. When shopping display is off, each confirm starts a six-second window in which the
 * cancel key is ignored, using a flag shared between the UI thread and a Timer thread.
 */
package com.tallanor.vending.keyboard;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.KeyBoardView;

import java.util.Timer;
import java.util.TimerTask;

import third.VendIF;

/*********************************************************************************************
 Tcn验证界面
 *********************************************************************************************/
public class FragmentVerify extends KeyBoardView {

    private static final String TAG = "FragmentVerify";
    /**
     * Created eagerly here and again in onCreateView, because onDestroyView sets it to null.
     */
    private TcnInputHanppens m_Input = new TcnInputHanppens();
    /**
     * Volatile because onClear reads it on the UI thread while the Timer thread clears it.
     */
    private volatile boolean isCancel;
    /**
     * Latest scheduled reset; only this task may clear isCancel.
     */
    private TimerTask cancelTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Rebuilds the handler when the view is recreated after onDestroyView dropped it.
        if (m_Input == null) {
            m_Input = new TcnInputHanppens();
        }
        // The listener is handed to the base before super.onCreateView inflates the layout.
        setInputListener(m_Input);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With shopping display off, the back control is hidden; back is a base field and can be
        // null.
        if (!TcnShareUseData.getInstance().isShowShopping()) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "FragmentVerify() onCreateView back: " + back);
            if (back != null) {
                back.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getLayout() {
        return UICommon.getInstance().getKeyboardLayout();
    }


    @Override
    public void setBack() {
        super.setBack();
        // 主动退出，将主屏幕显示出来
        TcnVendIF.getInstance().reqShowOrHideAdMediaImmediately(1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The quick setup guide shows a red login prompt; otherwise the time text is set to an
        // empty string.
        if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
            setTime(Color.RED, UICommon.getInstance().getTextSize16() , getString(R.string.app_qkstp_input_and_login));
        } else {
            setTime(UICommon.getInstance().getTextSize16(), "");
        }
        // The quick-entry password is reloaded from shared settings on every resume.
        setPassWord(TcnShareUseData.getInstance().getQuickEntrPassword());
        // 判断如果打开电子商务，显示提货界面
        if (TcnShareUseData.getInstance().isECommerceOpen() || TcnVendIF.getInstance().isAppVendOpen()) {
            setHintText(R.string.app_ui_take_goods_code);
        } else {
            setHintText(R.string.app_ui_input_slotno);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // clearAll runs on every hide, not on show.
        if (hidden) {
            clearAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroy();
        // Dropped here so the next onCreateView makes a fresh handler.
        m_Input = null;
    }

    // 确认后6秒内屏蔽取消操作
    private synchronized void setCancel() {
        isCancel = true;
        // Cancelling the old task only stops a pending run; a run already in progress is handled
        // by the identity check below.
        if (cancelTask != null) {
            cancelTask.cancel();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (FragmentVerify.this) {
                    // Only the newest task resets the flag. Example: confirms at 0 s and 4 s keep
                    // cancel blocked until 10 s, not 6 s.
                    if (cancelTask == this) {
                        isCancel = false;
                    }
                }
            }
        };
        cancelTask = task;
        Timer timer = new Timer();
        // Each call creates its own Timer and fires once after 6000 ms.
        timer.schedule(task, 6000);
    }

    private class TcnInputHanppens implements InputHanppens {

        @Override
        public void onSelectGoods(String str) {
            // Selected text is only spoken here; no vend request is sent.
            TcnVendIF.getInstance().reqTextSpeak(str);
        }

        @Override
        public void onTakeGoods(String str) {
            TcnVendIF.getInstance().reqTextSpeak(str);
        }

        @Override
        public void onInputNumber(String num, int flage, long ids) {
            String tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
            // When the configured data type equals DATA_TYPE entry 44, every digit press also
            // sends a select-cancel before forwarding input.
            if (TcnConstant.DATA_TYPE[44].equals(tcnDataType)) {
                TcnVendIF.getInstance().reqSelectCancel();
            }
           // The whole display text, not just the new digit, is forwarded; an empty display sends
           // "".
           if (output_tv != null) {
                String content = output_tv.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    TcnVendIF.getInstance().inputKey("");
                } else {
                    TcnVendIF.getInstance().inputKey(content);
                }
            }
            TcnVendIF.getInstance().reqTextSpeak(num);
        }

        @Override
        public void onClear(String code) {
            // A null or empty code means cancel on empty input. Fast repeated clicks are dropped,
            // and with shopping display off the cancel is ignored during the post-confirm window.
            if (code == null || code.length() < 1) {
                if (TcnUtilityUI.isFastClick()) {
                    return;
                }
                if (!TcnShareUseData.getInstance().isShowShopping()) {
                    if (!isCancel) {
                        TcnVendIF.getInstance().reqSelectCancel();
                    } else {
                        return;
                    }
                } else {
                    TcnVendIF.getInstance().reqSelectCancel();
                }
            } else {
                // With text still shown, the remaining text is re-sent and the cancel prompt is
                // spoken instead of cancelling.
                if (output_tv != null) {
                    String content = output_tv.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        TcnVendIF.getInstance().inputKey("");
                    } else {
                        TcnVendIF.getInstance().inputKey(content);
                    }
                }
                TcnVendIF.getInstance().reqTextSpeak(getString(R.string.ui_base_backgroound_cancel));
            }

        }

        @Override
        public void onEnter(String code) {
            if (code == null) {
                return;
            }

            // Stops here when detached, since getString and getActivity below need an attached
            // fragment.
            if (!isAdded()) {
                return;
            }

            if (!TcnShareUseData.getInstance().isShowShopping()) {
                isCancel = true;
                setCancel();
            }

            // Routing example: "12345678" (8 chars) goes to reqQuHuoMa. "12345" takes goods when
            // app vend is open, else verifies by session code if e-commerce is on and the network
            // is up. "12" selects slot 12.
            int leng = code.length();
            if (leng > 3) {
                if (leng == 8) {
                    VendIF.getInstance().reqQuHuoMa(code);

                } else {
                    boolean isVendOpen = TcnVendIF.getInstance().isAppVendOpen();
                    if (isVendOpen) {
                        TcnVendIF.getInstance().reqTakeGoodsByCode(code);
                    } else {
                        boolean isECommOpen = TcnShareUseData.getInstance().isECommerceOpen();
                        if (isECommOpen) {
                            boolean isNetConnect = TcnVendIF.getInstance().isNetConnected();
                            if(isNetConnect){
                                TcnVendIF.getInstance().reqVerifyBySessionCode(code);
                                TcnVendIF.getInstance().reqTextSpeak(getString(R.string.ui_base_backgroound_ensure));
                            } else {
                                // E-commerce is on but there is no network, so the code is not
                                // sent and a check-network toast is shown and spoken.
                                TcnUtilityUI.getsToastSign(getActivity(), getString(R.string.ui_base_tip_check_network));
                                TcnVendIF.getInstance().reqTextSpeak(getString(R.string.ui_base_tip_check_network));
                            }
                        } else {
                            // A long code with neither app vend nor e-commerce open is reported as
                            // an invalid slot.
                            TcnUtilityUI.getsToastSign(getActivity(), getString(R.string.ui_base_notify_invalid_slot));
                            TcnVendIF.getInstance().reqTextSpeak(getString(R.string.ui_base_notify_invalid_slot));
                        }
                    }
                }

            } else {
                boolean isNumber = TcnVendIF.getInstance().isDigital(code);
                if (isNumber) {
                    // At most three characters reach here, so a digit string accepted by isDigital
                    // fits an int.
                    TcnVendIF.getInstance().reqSelectSlotNo(Integer.valueOf(code));
                    TcnVendIF.getInstance().reqTextSpeak(getString(R.string.ui_base_backgroound_ensure));
                } else {
                    // Short non-numeric codes get the same invalid-slot toast and speech.
                    TcnUtilityUI.getsToastSign(getActivity(), getString(R.string.ui_base_notify_invalid_slot));
                    TcnVendIF.getInstance().reqTextSpeak(getString(R.string.ui_base_notify_invalid_slot));
                }

            }
        }

        @Override
        public void onClearAll() {
            // Clear-all forwards an empty input string without speech.
            TcnVendIF.getInstance().inputKey("");
        }

        @Override
        public void onPassWordVerified() {
            //设置密码验证成功
            AppToComControl.getInstance().sendMessage(205, -1, -1, null);
        }
    }


}
