/*
 * Shows a full-screen input dialog with a hint, an edit field and confirm, cancel and back
 * buttons, and hands the confirmed number to a ConfirmSelectionListener. A Handler drives a
 * per-second countdown that rewrites the back button as its label plus the remaining seconds and
 * dismisses the dialog at zero. show starts that loop, each tick reschedules itself only while the
 * dialog is showing, and dismiss cancels pending ticks and restores the 180-second budget. Confirm
 * rejects empty or unparseable text and, in price mode, too many decimal places, before passing
 * BigDecimal's string form on.
 */
package com.tallanor.background.standard.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;

/**
 * 输入弹窗
 */
public class ConfirmInputDialog extends Dialog implements View.OnClickListener {

    private String result = "";
    private ConfirmSelectionListener mConfirmSelectionListener;
    private Context m_Context;

    private TextView dialog_hint;
    private TextView dialog_hint_input_price;
    private EditText dialog_contens_text1;
    private TextView dialog_comfir_btn;
    private TextView dialog_cancle_btn;

    private TextView close;
    private String closeText;


    public ConfirmInputDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);

        m_Context = context;

        init();
    }

    public static final int COUNT_DOWN_BTN_BACK = 2020;
    /**
     * Seconds left; show does not reset it, so a value set before show becomes the starting count,
     * and the first tick already shows one less (180 appears as 179s).
     */
    public int timeScond_T = 180;//统一 3分钟消失

    /**
     * Writes the label read in init followed by the seconds, such as "(42s)"; does nothing if the
     * layout has no close view.
     */
    private void setPayTime(int time) {
        if (null == close) return;
        close.setText(closeText + "(" + time + "s)");

    }


    public void show() {

        super.show();

        // Removing pending ticks first keeps a repeated show from running two countdown chains at
        // once; the first tick is sent immediately.
        if (handler != null) {
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
            handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == COUNT_DOWN_BTN_BACK) {

                timeScond_T = timeScond_T - 1;

                //倒计时结束，关闭弹窗
                if (timeScond_T <= 0) {

                    // dismiss removes pending ticks and resets the count to 180; isShowing below
                    // is then false, so the chain stops.
                    ConfirmInputDialog.this.dismiss();

                } else setPayTime(timeScond_T);

                if (ConfirmInputDialog.this.isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);

                }
            }

        }

    };

    /**
     * When true, confirmed input is also checked against the configured number of price decimals.
     */
    private boolean isUpdatePrice = false;
    public void setUpdatePrice(boolean updatePrice) {
        isUpdatePrice = updatePrice;
    }

    private void init() {
        View view = View.inflate(getContext(), com.tallanor.background.R.layout.base_confim_input_dialog, null);
        setContentView(view);

        dialog_hint = findViewById(com.tallanor.background.R.id.dialog_hint);
        dialog_hint_input_price = findViewById(com.tallanor.background.R.id.dialog_hint_input_price);
        dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        dialog_cancle_btn = findViewById(com.tallanor.background.R.id.dialog_cancle_btn);
        dialog_comfir_btn = findViewById(com.tallanor.background.R.id.dialog_comfir_btn);
        close = findViewById(com.tallanor.background.R.id.close);
        // Read once; every countdown tick appends the seconds to this label.
        closeText = SkinUtil.getSkinString(m_Context, com.tallanor.background.R.string.ui_base_back);

        if (dialog_cancle_btn != null) {
            dialog_cancle_btn.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.cancel));
            dialog_cancle_btn.setOnClickListener(this);
        }
        if (dialog_comfir_btn != null) {
            dialog_comfir_btn.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.confirm));
            dialog_comfir_btn.setOnClickListener(this);
        }

        // Unlike the two buttons, close and both hint views are used without null checks, so the
        // layout must contain them.
        close.setOnClickListener(this);

        dialog_hint.setTextSize(20);
        dialog_hint_input_price.setTextSize(20);

        //对话框相关业务
        Window dialogWindow = this.getWindow();
        //设置参数
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        //对话框居中
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 表示设置对话框的宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框的高度

        //导航栏设置为透明
        dialogWindow.setNavigationBarColor(0);

        dialogWindow.setType((int) 1000);//Type类型

        // The cutout field exists only from API 28 (P), so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Light dimming behind the window, on a scale where 0 leaves it undimmed and 1 makes it
        // fully dark.
        lp.dimAmount = 0.2f;

        dialogWindow.setAttributes(lp);

    }

    /**
     * Makes the upper hint visible and fills it with message.
     */
    public void setHide(String message) {
        dialog_hint.setVisibility(View.VISIBLE);
        dialog_hint.setText(message);
    }

    public void setHintPrice(String message) {
        dialog_hint_input_price.setVisibility(View.VISIBLE);
        dialog_hint_input_price.setText(message);
    }

    /**
     * 设置输入框的提示内容
     *
     * @param message
     */
    public void setData(String message) {
        if (dialog_contens_text1 != null)
            dialog_contens_text1.setHint(message);
    }

    /**
     * Passes the InputType flags straight to the edit field, which must exist in the layout.
     */
    public void setInputType(int inputType){
        dialog_contens_text1.setInputType(inputType);
    }

    /**
     * Restoring 180 here means the next show starts a full countdown, whether the dialog was
     * closed by a button or by the timer.
     */
    public void dismiss() {

        if (handler != null) {
            handler.removeMessages(COUNT_DOWN_BTN_BACK);
        }
        timeScond_T = 180;

        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == com.tallanor.background.R.id.close || id == com.tallanor.background.R.id.dialog_cancle_btn) {

            ConfirmInputDialog.this.dismiss();

        } else if (id == com.tallanor.background.R.id.dialog_comfir_btn) {
            // Empty input is ignored with no message, and the dialog stays open.
            if (TextUtils.isEmpty(dialog_contens_text1.getText().toString())){
                return;
            }

            String price = dialog_contens_text1.getText().toString();
            // Text that is no number, such as a lone "-" of a signed field, shows a toast and keeps
            // the dialog open.
            try {
                new BigDecimal(price);
            } catch (NumberFormatException e) {
                TcnUtilityUI.getToast(getContext(), SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.board_tip_input_error));
                return;
            }

            // With a limit of 2 decimals, "2.345" has fraction "345" above zero and 3 digits after
            // the point, so it is rejected and the limit is shown. "2.000" has a zero fraction and
            // passes despite its 3 digits, while "2." has an empty fraction and is rejected.
            if (isUpdatePrice) {
                if (price.contains(".")) {
                    int count = TcnShareUseData.getInstance().getPricePointCount();
                    String x = price.substring(price.indexOf(".") + 1, price.length());
                    if (TextUtils.isEmpty(x)) {
                        TcnUtilityUI.getToast(getContext(), SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.board_tip_input_error));
                        return;
                    }
                    if (new BigDecimal(x).compareTo(BigDecimal.ZERO) > 0) {
                        // Counts every character after the point, so trailing zeros of a non-zero
                        // fraction count: "2.10" counts 2.
                        int sumX =  price.length() - (price.indexOf(".") + 1);
                        if (sumX > count) {
                            TcnUtilityUI.getToast(getContext(), SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.bstand_slot_stock_set_hint8) + count);
                            return;
                        }
                        // The listener must be set before the user confirms. It receives
                        // BigDecimal's canonical text, so "007.5" arrives as "7.5", while trailing
                        // zeros as in "1.50" stay.
                        mConfirmSelectionListener.onSelectListener(new BigDecimal(dialog_contens_text1.getText().toString()).toString());
                    } else {
                        mConfirmSelectionListener.onSelectListener(new BigDecimal(dialog_contens_text1.getText().toString()).toString());
                    }
                } else mConfirmSelectionListener.onSelectListener(new BigDecimal(dialog_contens_text1.getText().toString()).toString());
            } else
                mConfirmSelectionListener.onSelectListener(new BigDecimal(dialog_contens_text1.getText().toString()).toString());
            // Reached only after the callback has run; every rejection above returns with the
            // dialog still open.
            ConfirmInputDialog.this.dismiss();
        }
    }

    public interface ConfirmSelectionListener {
        void onSelectListener(String inputData);
    }

    public void setConfirmSelectionListener(ConfirmSelectionListener confirmSelectionListener) {
        this.mConfirmSelectionListener = confirmSelectionListener;
    }
}
