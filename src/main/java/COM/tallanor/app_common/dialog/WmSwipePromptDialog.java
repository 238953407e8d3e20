/*
 * Dialog with a title, a countdown text and three buttons, driven by a type flag and by vend
 * events. In type 1 the btn_refund button asks TcnVendIF for a card payment with the first two
 * values from setParameter and notifies the registered SwipePromptListener. It then swaps the
 * refund and shopping buttons for a retry button that repeats the same request. In other types
 * btn_refund only closes the dialog. show() resets the buttons to the first layout and registers
 * for vend events, which dismiss() undoes; event 34 updates the remaining time or closes the
 * dialog, and events 15, 16, 17, 727 and 728 close it.
 */
package com.tallanor.app_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.app_common.R;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class WmSwipePromptDialog extends Dialog {

    private Context m_context = null;

    private TextView title = null;
    private TextView tims_tv = null;
    private TextView swipeTitle = null;
    private Button btnCancel = null;
    private Button btnConfirm = null;
    private Button btn_pay_renew = null;
    private int type = 1;


    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();
    private SwipePromptListener listener ;///刷卡监听事件

    public WmSwipePromptDialog(Context context) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        m_context = context;
        init();
    }

    /**
     * Must not be called before init has looked up the title view. Type 2 takes its title from
     * string resources and type 1 uses a fixed text, while other values change only the flag.
     */
    public void setType(int id) {
        this.type = id;
        if(type == 1){
            title.setText("选择购买方式");
        }else if(type == 2){
            title.setText(m_context.getString(R.string.app_coin_pay_shopping));
        }

    }

    /**
     * Only parameter1 and parameter2 are passed on, to reqCardPay. They hold 0 and null until
     * setParameter runs.
     */
    int parameter1;
    String parameter2;
    String parameter3;
    String parameter4;

    public void setParameter(int p1, String p2, String p3, String p4) {
        this.parameter1 = p1;
        this.parameter2 = p2;
        this.parameter3 = p3;
        this.parameter4 = p4;
    }

    private void init() {

        View view = View.inflate(m_context, R.layout.app_dialog_wm_swipeprompt_layout, null);

        setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_title);
        tims_tv = (TextView) view.findViewById(R.id.tims_tv);
        swipeTitle = (TextView) view.findViewById(R.id.tv_swipe_prompt);

        btnCancel = (Button) view.findViewById(R.id.btn_refund);
        btnConfirm = (Button) view.findViewById(R.id.btn_shopping);
        btn_pay_renew = (Button) view.findViewById(R.id.btn_pay_renew);

        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);

        btn_pay_renew.setOnClickListener(m_BtnClickListener);


    }

    @Override
    public void show() {
        super.show();

        TcnVendIF.getInstance().registerListener(m_vendListener);
        btnCancel.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
        // Each show starts with refund and shopping visible and the retry button removed from the
        // layout, undoing the swap made by a previous type-1 refund click.
        btn_pay_renew.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }


    public void setSwipePromptListener(final SwipePromptListener l) {
        listener = l;
    }

    //设置支付时间
    private void setPayTime(int time) {
        if (swipeTitle == null || m_context == null) {
            return;
        }
        if (time < 4) {
            return;
        }

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            tims_tv.setText((time - 4) + "S");
        } else {
            tims_tv.setText((time - 4) + "S");
        }
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btn_refund) {
                //点击退币
                if(type == 1){
                    TcnVendIF.getInstance().reqCardPay(parameter1,parameter2);
                    if (listener != null) {
                        listener.SwipePrompt();
                    }
                    // INVISIBLE keeps the space of the hidden buttons, so the layout does not
                    // shift when the retry button appears.
                    btnCancel.setVisibility(View.INVISIBLE);
                    btnConfirm.setVisibility(View.INVISIBLE);
                    btn_pay_renew.setVisibility(View.VISIBLE);

                }else{
                    dismiss();

                }

            } else if (v.getId() == R.id.btn_shopping) {
               //点击购物
                if(type == 1){
                    dismiss();
                }else{
                    dismiss();
                }
            }else if(v.getId() == R.id.btn_pay_renew){
                TcnVendIF.getInstance().reqCardPay(parameter1,parameter2);

            }
        }
    }

    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendeventinfo) {
            switch (vendeventinfo.m_iEventID) {
                case 728:
                    if(type == 1){
                        dismiss();
                    }else{
                        dismiss();
                    }
                    break;
                case 727:
                    dismiss();

                    break;
                case 34:
                    // A time of zero or less closes the dialog. A positive time goes to
                    // setPayTime, which ignores the values 1 to 3.
                    if(vendeventinfo.m_lParam1<=0){
                        dismiss();
                    }else{
                        setPayTime(vendeventinfo.m_lParam1);
                    }

                    break;
                case 15:
                    dismiss();
                    break;
                case 16:
                case 17:
                    dismiss();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Callback set through setSwipePromptListener. It is called only after a type-1 refund click
     * has issued reqCardPay, and never from the retry button.
     */
    public interface SwipePromptListener {
        public void SwipePrompt();
    }

}
