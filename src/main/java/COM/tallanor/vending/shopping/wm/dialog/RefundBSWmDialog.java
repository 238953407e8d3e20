/*
 * Shows a full-screen, undimmed, centred two-button prompt for a bill payment. The cancel button
 * sends a temporary bill-out request and the confirm button sends a bill-in request. Each button
 * also reports false or true to an optional BalanceListener and then closes the dialog. Vend
 * events 727 and 728/736 from TcnVendIF trigger the same two requests, but they do not notify the
 * listener. The vend listener is registered only in the constructor and removed in dismiss().
 * setType must be called after construction to put text into the title and buttons.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

public class RefundBSWmDialog extends Dialog {

    private static final String TAG = "RefundBSWmDialog";
    private Context m_context = null;
    private TextView title = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;
    private int type = 1;
    private RelativeLayout rl_layout;
    private RelativeLayout rt_layout;
    /**
     * Refilled on every setType call: first from plain resources, then from skin strings when the
     * shop UI type is 8; only refundHint1 and refundHint4 reach the title.
     */
    private String refundHint1;
    private String refundHint2;
    private String refundHint3;
    private String refundHint4;
    private String refundHint5;
    private String refundHint6;

    public RefundBSWmDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.m_context = context;
        TcnVendIF.getInstance().registerListener(m_vendListener); // 注册售货监听
        init();
    }

    public void setType(int type) {
        // These plain-resource strings must be loaded before setWmShow() runs, because setWmShow()
        // replaces them with skin strings only in UI type 8; swapping the two steps would let the
        // plain strings win.
        refundHint1 = m_context.getString(R.string.app_bs_pay_money);
        refundHint2 = m_context.getString(R.string.app_key_cancel_return_coin);
        refundHint3 = m_context.getString(R.string.app_coin_pay);
        refundHint4 = m_context.getString(R.string.app_coin_pay_shopping);
        refundHint5 = m_context.getString(R.string.app_key_cancel_return_coin_dismiss);
        refundHint6 = m_context.getString(R.string.app_coin_shopping);
        setWmShow();
        this.type = type;
        // Type 1 titles the dialog with refundHint4; every other value, including 0 and 2, uses
        // refundHint1.
        if (type == 1) {
            title.setText(refundHint4);
        } else {
            title.setText(refundHint1);
        }
        // The button labels are fixed glyphs and do not depend on type.
        btnCancel.setText("✕");
        btnConfirm.setText("✓");
    }

    /**
     * Inflates the layout and wires one shared click listener to both buttons. It then makes the
     * window fill the screen without dimming. rl_layout is read without a null check, so the
     * layout must contain it.
     */
    private void init() {
        View view = View.inflate(m_context, R.layout.app_dialog_refund_coin_layout, null);
        setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_title);
        btnCancel = (Button) view.findViewById(R.id.btn_refund);
        btnConfirm = (Button) view.findViewById(R.id.btn_shopping);
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        rt_layout = (RelativeLayout) view.findViewById(R.id.rt_layout);

        if (btnCancel != null) {
            btnCancel.setOnClickListener(m_BtnClickListener);
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(m_BtnClickListener);
        }
        setWmShow();

        Window win = this.getWindow();
        win.setWindowAnimations(R.anim.ui_base_alpha_in);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();

        DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl_layout.getLayoutParams();
        // Lifts rl_layout by screen height / 3.3. For example, a 1920 px screen gives 581.8, which
        // the int cast truncates to 581 px.
        lp1.bottomMargin = (int) (screenHeight / 3.3);
        rl_layout.setLayoutParams(lp1);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of zero leaves whatever is behind the full-screen window undarkened.
        lp.dimAmount = 0.0f;
        win.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        TcnLog.getInstance().LoggerInfo("", TAG, "show", "show()");
        // Reloads the skin strings on each show, but does not apply them to the title.
        setWmShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Registration happens only in the constructor, so a dismissed instance stops reacting to
        // vend events even if it is shown again.
        TcnVendIF.getInstance().unregisterListener(m_vendListener); // 注销售货监听
    }

    private void setWmShow() {
        // Skin strings replace the plain ones only when the shop UI type equals 8.
        if (TcnShareUseData.getInstance().getShopUIType() == 8 ) {
            refundHint1 = getStringSkin(R.string.app_bs_pay_money);
            refundHint2 = getStringSkin(R.string.app_key_cancel_return_coin);
            refundHint3 = getStringSkin(R.string.app_coin_pay);
            refundHint4 = getStringSkin(R.string.app_coin_pay_shopping);
            refundHint5 = getStringSkin(R.string.app_key_cancel_return_coin_dismiss);
            refundHint6 = getStringSkin(R.string.app_coin_shopping);
        }
    }

    /**
     * Optional recolouring of the rt_layout container; it does nothing when the layout has no such
     * view.
     */
    public void setDialogBackground() {
        if (rt_layout != null) {
            rt_layout.setBackgroundResource(R.color.app_bsw_dialog_background);
        }
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // The cancel path returns the bill (bill out), reports false, and closes.
            if (viewId == R.id.btn_refund) {
                // 退币
                TcnVendIF.getInstance().reqSendTemporaryBillOut();
                if (balanceListener != null) {
                    balanceListener.setResult(false);
                }
                dismiss();
            }
            // This is a separate if, but the two view IDs differ, so a single click runs at most
            // one branch.
            if (viewId == R.id.btn_shopping) {
                TcnVendIF.getInstance().reqSendTemporaryBillIn();
                if (balanceListener != null) {
                    balanceListener.setResult(true);
                }
                dismiss();
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener and m_vendListener
     * already exist when init() and registerListener use them.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();

    /**
     * 售货回调
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo event) {
            int id = event.m_iEventID;
            // Event 727 acts like the cancel button and 728 or 736 like the confirm button.
            // Neither calls balanceListener, so an event-driven close reports no result.
            if (id == 727) {
                TcnVendIF.getInstance().reqSendTemporaryBillOut();
                dismiss();
            } else if (id == 728 || id == 736) {
                TcnVendIF.getInstance().reqSendTemporaryBillIn();
                dismiss();
            }
        }
    }

    private VendListener m_vendListener = new VendListener();

    /**
     * Stays null unless setBalanceListener is called; while it is null, button results are just
     * not reported.
     */
    private RefundBSWmDialog.BalanceListener balanceListener;

    public interface BalanceListener {
        void setResult(boolean isFlag);
    }

    public void setBalanceListener(BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    /**
     * Resolves the string through SkinUtil using the dialog's own context.
     */
    public String getStringSkin(int resId) {
        return SkinUtil.getSkinString(getContext(), resId);
    }
}
