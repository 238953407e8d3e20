/*
 * A full-screen prompt with no dimming that offers two buttons and works in one of two modes
 * chosen by setType. The mode changes both the labels and the actions. In mode 1 the btn_refund
 * button calls reqSelectCancel. In any other mode the btn_shopping button calls ship with the four
 * values stored by setParameter. While the dialog is shown, a controller listener reacts to three
 * event IDs the same way the buttons do. That listener is registered in show and removed in
 * dismiss.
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
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

/**
 * 退币提示弹框
 */
public class RefundCoinDialog extends Dialog {

    private Context	    m_context				= null;

    private TextView	title                   	= null;
    private Button      btnCancel         	    = null;
    private Button      btnConfirm             	= null;
    /**
     * Only 1 and 2 set labels. Any value other than 1 leaves the cancel call out of btn_refund and
     * makes btn_shopping ship.
     */
    private int         type                    = 1;
    /**
     * These are passed unchanged to ship in a non-1 mode. If setParameter is never called, ship
     * receives 0 and three nulls.
     */
    int 	    parameter1;
    String 	parameter2;
    String 	parameter3;
    String 	parameter4;
    private ButtonClick		        m_BtnClickListener	= new ButtonClick();
    private VendListener            m_vendListener      = new VendListener();

    public RefundCoinDialog(Context context) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        this.m_context = context;
        init();
    }


    /**
     * Call this after construction, because init must already have found the views. For values
     * other than 1 or 2 only the field changes, and the layout's own texts stay.
     */
    public void setType(int position){
        type = position;
        if(type == 1){
            title.setText(m_context.getString(R.string.app_coin_pay_money));
            btnCancel.setText(m_context.getString(R.string.app_key_cancel_return_coin_dismiss));
            btnConfirm.setText(m_context.getString(R.string.app_coin_pay));
        }else if(type == 2){
            title.setText(m_context.getString(R.string.app_coin_pay_shopping));
            btnCancel.setText(m_context.getString(R.string.app_key_cancel_return_coin_dismiss));
            btnConfirm.setText(m_context.getString(R.string.app_coin_shopping));
        }
    }

    public void setParameter(int parameter1,String parameter2,String parameter3,String parameter4){
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
        this.parameter4 = parameter4;
    }

    private void init() {
        //退币提示框
        View view	= View.inflate(m_context, R.layout.app_dialog_refund_coin_layout, null);

        setContentView(view);

        title		             = (TextView) view.findViewById(R.id.tv_title);
        btnCancel		         = (Button) view.findViewById(R.id.btn_refund);
        btnConfirm      		 = (Button) view.findViewById(R.id.btn_shopping);
        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        // The window fills the screen, and dimAmount 0 leaves whatever lies behind it undimmed.
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));  //设置窗口弹出动画
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.00f;       	    //无背景变暗效果
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // The listener is registered after the window appears and removed before it closes, so
        // controller events are handled only while the dialog is visible.
        super.show();

        // 注册事件监听
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void dismiss() {

        // 注销事件监听
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        super.dismiss();
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // 退币
            if( id == R.id.btn_refund )	{
                // In any mode other than 1, this button just closes the dialog without cancelling.
                if(type == 1){
                    TcnVendIF.getInstance().reqSelectCancel();
                }
                dismiss();
            }

            // 继续购物
            if( id == R.id.btn_shopping ){
                // Mode 1 closes without shipping. Every other mode ships with the stored
                // parameters first.
                if(type == 1){
                    dismiss();
                }else{
                    TcnVendIF.getInstance().ship(parameter1,parameter2,parameter3,parameter4);
                    dismiss();
                }
            }
        }

    }

    /**
     * 控制器事件监听,做相应的业务处理
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo contentInfo) {
            // Event IDs 728 and 736 follow the btn_shopping path and 727 follows the btn_refund
            // path, each depending on the mode. All other events are ignored.
            switch (contentInfo.m_iEventID) {
                case 728:
                case 736:
                    if(type == 1){
                        dismiss();
                    }else{
                        TcnVendIF.getInstance().ship(parameter1,parameter2,parameter3,parameter4);
                        dismiss();
                    }
                    break;
                case 727:
                    if(type == 1){
                        TcnVendIF.getInstance().reqSelectCancel();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

}
