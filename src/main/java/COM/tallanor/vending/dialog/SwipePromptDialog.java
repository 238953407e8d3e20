/*
 * Drives a full-screen payment choice prompt that can start a card payment and closes on vending
 * events. show registers a TcnVendIF event listener and dismiss unregisters it, so the dialog
 * reacts to payment countdown and other events only while shown. setType and setParameter set up
 * the buttons and payment arguments. A first-button tap in type 1 requests a card payment,
 * notifies the SwipePromptListener and swaps the buttons for a retry button.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

/**
 * @ClassName: SwipePromptDialog
 */
public class SwipePromptDialog extends Dialog {
    private Context   m_context        = null;
    private TextView  title            = null;
    private TextView  swipeTitle       = null;
    private Button    btnCancel        = null;
    private Button    btnConfirm       = null;
    private Button    btn_pay_renew    = null;   // 重新扣款按钮
    /**
     * 1 or 2 select the button texts and click handling; with any other value setType keeps the
     * layout's default texts.
     */
    private int       type             = 1;
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private SwipePromptListener listener;
    private VendListener m_vendListener = new VendListener();
    /**
     * Set by setParameter; parameter1 and parameter2 are the arguments passed to reqCardPay on
     * each payment request, so setParameter must come before a tap.
     */
    int parameter1;
    String parameter2;
    String parameter3;
    String parameter4;

    public SwipePromptDialog(Context context){
        super(context,R.style.app_base_trans_Dialog_shoppingcarpay);
        this.m_context = context;
        init();
    }
    /**
     * Views exist from the constructor, so this can be called any time after it; show later
     * overwrites the title, so only the button labels set here remain after a later show.
     */
    public void setType(int type){
        this.type = type;
        if(type == 1){
            title.setText("选择购买方式");
            btnCancel.setText(m_context.getString(R.string.app_key_cancel_return_coin_dismiss));
            btnConfirm.setText(m_context.getString(R.string.app_coin_pay));
        }else if(type == 2){
            title.setText(m_context.getString(R.string.app_coin_pay_shopping));
            btnCancel.setText(m_context.getString(R.string.app_key_cancel_return_coin_dismiss));
            btnConfirm.setText(m_context.getString(R.string.app_coin_shopping));
        }
    }

    public  void setParameter(int parameter1,String parameter2,String parameter3,String parameter4){
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
        this.parameter4 = parameter4;
    }
    private void init(){
        View view = View.inflate(m_context, R.layout.app_dialog_swipeprompt_layout, null);
        setContentView(view);

        title         = (TextView) view.findViewById(R.id.tv_title);
        swipeTitle    = (TextView) view.findViewById(R.id.tv_swipe_prompt);
        btnCancel     = (Button) view.findViewById(R.id.btn_refund);
        btnConfirm    = (Button) view.findViewById(R.id.btn_shopping);
        btn_pay_renew = (Button) view.findViewById(R.id.btn_pay_renew);
        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);
        btn_pay_renew.setOnClickListener(m_BtnClickListener);

        Window dialogWindow = this.getWindow();
        //设置动画
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width   = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height  = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions fills the screen, and a dim amount of zero leaves what
        // is behind undimmed.
        lp.dimAmount= 0.0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // Registering here and unregistering in dismiss keeps the listener attached only while the
        // dialog is shown.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Each show resets the title and restores the two choice buttons, hiding the retry button
        // left visible by an earlier card request.
        title.setText(m_context.getString(R.string.plase_pay_state));
        btnCancel.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
        btn_pay_renew.setVisibility(View.GONE);    //重新扣款按钮
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    //设置扣款提示
    public void setSwipePromptListener(SwipePromptListener l){
        listener = l;
    }


    public interface SwipePromptListener{
        void SwipePrompt();
    }

    private class  VendListener implements TcnVendIF.VendEventListener{
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Any of the ids 15, 16, 17, 727 and 728 closes the dialog, whatever the type.
            switch(cEventInfo.m_iEventID){
                //支付倒计时
                case 34:
                    // A remaining time of zero or less closes the dialog; a positive value updates
                    // the countdown text.
                    if(cEventInfo.m_lParam1 <= 0){
                        dismiss();    //关闭扣款弹窗
                    }else{
                        setPayTime(cEventInfo.m_lParam1);
                    }
                    break;
                case 16:
                case 17:
                    dismiss();
                    break;
                case 15:
                    dismiss();
                    break;
                case 728:
                    if (type == 1) {
                        dismiss();
                    }else {
                        dismiss();
                    }
                    break;
                case 727:
                    int temp = type;
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    //显示支付剩余时间
    private void setPayTime(int paytime){
        if(null == swipeTitle || null == m_context)
            return;

        // Four seconds are held back from the display: below 4 the text is left unchanged, and a
        // paytime of 34 shows 30.
        if(paytime <4)
            return ;

        if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){
            swipeTitle.setText(m_context.getString(R.string.plase_pay_title1)+(paytime-4)+m_context.getString(R.string.plase_pay_title2)+(paytime-4)+m_context.getString(R.string.plase_pay_title3));
        }else{
            swipeTitle.setText(m_context.getString(R.string.plase_pay_title1)+(paytime-4)+m_context.getString(R.string.plase_pay_title2)+(paytime-4)+m_context.getString(R.string.plase_pay_title3));
        }
    }
    /**
     *  按钮点击回调
     */
    private class ButtonClick implements View.OnClickListener{
        public void onClick(View view) {
            int viewId = view.getId();

            if(viewId == R.id.btn_refund){
                // Type 1 requests a card payment with parameter1 and parameter2, then calls the
                // listener, which must already be set through setSwipePromptListener because it is
                // called without a null check.
                if(type == 1){
                    //刷卡
                    TcnVendIF.getInstance().reqCardPay(parameter1,parameter2);
                    //设置扣款提示
                    listener.SwipePrompt();
                    title.setText(m_context.getString(R.string.plase_car_pay));
                    // INVISIBLE keeps the hidden buttons' space in the layout while the retry
                    // button is shown.
                    btnCancel.setVisibility(View.INVISIBLE);
                    btnConfirm.setVisibility(View.INVISIBLE);
                    btn_pay_renew.setVisibility(View.VISIBLE);    //重新扣款按钮

                }else{
                    dismiss();
                }
            }else if(viewId == R.id.btn_shopping){
                // The second button only closes the dialog, in either type.
                if(type == 1){
                    dismiss();

                }else{
                    dismiss();

                }
            } else if (viewId == R.id.btn_pay_renew) {
                // 刷卡
                TcnVendIF.getInstance().reqCardPay(parameter1,parameter2);
            }
        }
    }
}
