/*
 * Asks a coin-paying customer to confirm or cancel, in one of two modes chosen by setType. Type 1
 * runs a 60-second countdown; its timeout, the cancel control and vend event 727 all end the
 * payment. That means reporting failure (exeComfirPay(0)) when the execution layer is in use, or
 * calling reqSelectCancel otherwise. Type 2 ships on confirm using the values passed to
 * setParameter, or reports success (exeComfirPay(1)) on the execution layer unless
 * setDriveExe(true) was given. Vend events 728 and 736 take the same path as the confirm controls.
 * The constructor registers the vend listener, and dismiss() cancels the countdown and unregisters
 * the listener.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

public class RefundCoinWmDialog extends Dialog {

    private static final String TAG = RefundBSWmDialog.class.getSimpleName();
    private Context m_context = null;
    private TextView title = null;
    private Button btnCancel = null;  //dismiss
    private Button btnConfirm = null; //ok
    private ImageView image_refund = null;
    private ImageView image_shopping = null;
    private int type = 1;
    private RelativeLayout rl_layout;
    private TextView tv_time;
    private CountDownTimer count;
    private ConstraintLayout ct_layout;
    private Button btn_refund;
    private Button btn_shopping;

    private String refundHint1;
    private String refundHint2;
    private String refundHint3;
    private String refundHint4;
    private String refundHint5;
    private String refundHint6;

    public RefundCoinWmDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.m_context = context;
        TcnVendIF.getInstance().registerListener(m_vendListener); // 注册售货监听
        init();
    }
    /**
     * Read only in the type-2 confirm path when isDriveExe() is true. When set, that path ships
     * directly instead of calling exeComfirPay(1).
     */
    private boolean isExeZero = false;
    public void setDriveExe(boolean isZero ){
        isExeZero = isZero;
    }
    /**
     * This relies on init() having set the content view, so findViewById finds the same buttons as
     * btnCancel and btnConfirm. For type 2, setParameter should be called first because parameter3
     * picks the title.
     */
    public void setType(int type) {
        btn_refund = (Button) findViewById(R.id.btn_refund);
        btn_shopping = (Button) findViewById(R.id.btn_shopping);
        refundHint1 = m_context.getString(R.string.app_coin_pay_money);
        refundHint2 = m_context.getString(R.string.app_key_cancel_return_coin);
        refundHint3 = m_context.getString(R.string.app_coin_pay);
        refundHint4 = m_context.getString(R.string.app_coin_pay_shopping);
        refundHint5 = m_context.getString(R.string.app_get_free);
        refundHint6 = m_context.getString(R.string.app_coin_shopping);
        // Here setWmShow() replaces all six hints with skin strings, so the getString values above
        // are always overwritten.
        setWmShow();
        this.type = type;
        if (type == 1) {
            if (tv_time != null) {
                tv_time.setVisibility(View.VISIBLE);
            }
            // Stops any earlier countdown so that calling setType(1) twice cannot leave two timers
            // that would both fire onFinish.
            if (count != null) {
                count.cancel();
                count = null;
            }
            // Runs for 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left;
            // for example, 42500 ms left displays "42 s".
            count = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (tv_time != null) {
                        tv_time.setText(l / 1000 + " s");
                    }
                }

                @Override
                public void onFinish() {
                    // 退币
                    if (RefundCoinWmDialog.this.type == 1) {
                        if (TcnShareUseData.getInstance().isDriveExe()) {    // 是否走 执行层 ，如果是，下发的支付结果
                            TcnVendIF.getInstance().exeComfirPay(0);  // 0 代表 支付失败
                        } else {
                            TcnVendIF.getInstance().reqSelectCancel();
                        }
                    }
                    dismiss();
                }

            };
            count.start();
            title.setText(refundHint1);
            // Both modes hide the text buttons and show the icon pair instead. title, image_refund
            // and image_shopping are used without null checks.
            btn_refund.setVisibility(View.GONE);
            btn_shopping.setVisibility(View.GONE);
            image_refund.setVisibility(View.VISIBLE);
            image_shopping.setVisibility(View.VISIBLE);
            image_refund.setImageResource(R.drawable.icon_result_no);

            image_shopping.setImageResource(R.drawable.icon_result_yes);
        } else if (type == 2) {
            if (tv_time != null) {
                tv_time.setVisibility(View.GONE);
            }
            image_refund.setVisibility(View.VISIBLE);
            image_shopping.setVisibility(View.VISIBLE);
            btn_refund.setVisibility(View.GONE);
            btn_shopping.setVisibility(View.GONE);
            // parameter3 is parsed as a number. "0" or "0.00" gives refundHint5, while "1.5", null
            // or empty gives refundHint4. A non-numeric string makes parseFloat throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(parameter3) && Float.parseFloat(parameter3) == 0) {
                title.setText(refundHint5);
            } else {
                title.setText(refundHint4);
            }
            image_refund.setImageResource(R.drawable.icon_result_no);
            image_shopping.setImageResource(R.drawable.icon_result_yes);
        }
    }

    /**
     * Stored by setParameter and passed unchanged to TcnVendIF.ship. parameter3 also selects the
     * type-2 title.
     */
    int parameter1;
    String parameter2;
    String parameter3;
    String parameter4;
    public void setParameter(int parameter1, String parameter2, String parameter3,String parameter4) {
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
        this.parameter4 = parameter4;
    }

    /**
     * Binds the views and attaches one shared click listener to both text buttons and both icons,
     * so the button and icon on the same side act the same. It then makes the window full-screen
     * and undimmed.
     */
    private void init() {
        View view = View.inflate(m_context, R.layout.app_dialog_refund_coin_layout, null);
        setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_title);
        btnCancel = (Button) view.findViewById(R.id.btn_refund);
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        btnConfirm = (Button) view.findViewById(R.id.btn_shopping);
        image_refund = (ImageView) view.findViewById(R.id.image_refund);
        image_shopping = (ImageView) view.findViewById(R.id.image_shopping);


        if (btnCancel != null) {
            btnCancel.setOnClickListener(m_BtnClickListener);
        }
        if (image_refund != null) {
            image_refund.setOnClickListener(m_BtnClickListener);
        }
        if (image_shopping != null) {
            image_shopping.setOnClickListener(m_BtnClickListener);
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(m_BtnClickListener);
        }
        Window win = this.getWindow();
        win.setWindowAnimations(R.anim.ui_base_alpha_in);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //获取设备的信息
        DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();
        //获取屏幕的高
        int screenHeight = metrics.heightPixels;
        if (rl_layout != null) {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl_layout.getLayoutParams();
            // Lifts rl_layout by screen height / 3.3; for example, 1280 px gives 387.9, which
            // truncates to 387 px.
            lp1.bottomMargin = (int) (screenHeight / 3.3);//设置当前控件布局的底部外边距
            rl_layout.setLayoutParams(lp1);
        }

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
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
        // Cancelling here stops a pending onFinish from sending a second failure or cancel after
        // the user has already chosen. Setting the field to null lets onFinish's own dismiss()
        // call pass safely.
        if (count != null) {
            count.cancel();
            count = null;
        }
        TcnVendIF.getInstance().unregisterListener(m_vendListener); // 注销售货监听
    }

    private void setWmShow() {
        refundHint1 = getStringSkin(R.string.app_coin_pay_money);
        refundHint2 = getStringSkin(R.string.app_key_cancel_return_coin);
        refundHint3 = getStringSkin(R.string.app_coin_pay);
        refundHint4 = getStringSkin(R.string.app_coin_pay_shopping);
        refundHint5 = getStringSkin(R.string.app_get_free);
        refundHint6 = getStringSkin(R.string.app_coin_shopping);
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Cancel side: type 1 always ends the payment, either by failure report or by cancel.
            // For other types, a failure is sent only on the execution layer; otherwise the dialog
            // just closes.
            if (viewId == R.id.btn_refund || viewId == R.id.image_refund) {
                // 退币
                if (type == 1) {
                    if (TcnShareUseData.getInstance().isDriveExe()) {
                        TcnVendIF.getInstance().exeComfirPay(0);  // 0 代表 支付失败
                    } else {
                        TcnVendIF.getInstance().reqSelectCancel();
                    }
                } else {
                    if (TcnShareUseData.getInstance().isDriveExe()) {
                        TcnVendIF.getInstance().exeComfirPay(0);  // 0 代表 支付失败
                    }
                }
                dismiss();
            }
            // Confirm side: in type 1 this reports failure on the execution layer and otherwise
            // only closes. In other types it ships, or on the execution layer it either ships
            // (isExeZero) or reports success.
            if (viewId == R.id.btn_shopping || viewId == R.id.image_shopping) {
                if (type == 1) {
                    if (TcnShareUseData.getInstance().isDriveExe()) {    // 是否走 执行层 ，如果是，下发的支付结果
                        TcnVendIF.getInstance().exeComfirPay(0);  // 0 代表 支付失败
                    }
                    dismiss();
                } else {
                    if (TcnShareUseData.getInstance().isDriveExe()) {    // 是否走 执行层 ，如果是，下发的支付结果
                        if(isExeZero){
                            TcnVendIF.getInstance().ship( parameter1, parameter2, parameter3,parameter4);
                        }else{
                            TcnVendIF.getInstance().exeComfirPay(1);  // 1 代表 支付成功
                        }
                    } else {
                        TcnVendIF.getInstance().ship( parameter1, parameter2, parameter3,parameter4);
                    }
                    dismiss();
                }
            }
        }
    }

    /**
     * Created by field initialisers before the constructor body, so init() and registerListener
     * receive non-null listeners.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();

    /**
     * 售货回调
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo event) {
            int id = event.m_iEventID;
            // Event 727 matches the cancel control for type 1. For other types it only closes,
            // without the failure report that the cancel control sends on the execution layer.
            if (id == 727) {
                if (type == 1) {
                    if (TcnShareUseData.getInstance().isDriveExe()) {    // 是否走 执行层 ，如果是，下发的支付结果
                        TcnVendIF.getInstance().exeComfirPay(0);  // 0 代表 支付失败
                    } else {
                        TcnVendIF.getInstance().reqSelectCancel();
                    }
                }
                dismiss();
            } else if (id == 728 || id == 736) {
                if (type == 1) {
                    if (TcnShareUseData.getInstance().isDriveExe()) {
                        TcnVendIF.getInstance().exeComfirPay(0);  // 0 代表 支付失败
                    }
                    dismiss();
                } else {
                    if (TcnShareUseData.getInstance().isDriveExe()) {    // 是否走 执行层 ，如果是，下发的支付结果
                        if(isExeZero){
                            TcnVendIF.getInstance().ship( parameter1, parameter2, parameter3,parameter4);
                        }else{
                            TcnVendIF.getInstance().exeComfirPay(1);  // 1 代表 支付成功
                        }
                    } else {
                        TcnVendIF.getInstance().ship( parameter1, parameter2, parameter3,parameter4);
                    }
                    dismiss();
                }
            }
        }
    }

    private VendListener m_vendListener = new VendListener();

    public String getStringSkin(int resId) {
        return SkinUtil.getSkinString(getContext(), resId);
    }
}
