/*
 * Prompts for card payment with btn_refund, btn_shopping and btn_pay_renew buttons. For type 1,
 * btn_refund requests a card payment with parameter1 and parameter2, tells the
 * SwipePromptListener, and swaps both choice buttons for btn_pay_renew, which repeats the same
 * request. show() resets the buttons and registers for vend events; dismiss() unregisters. Event
 * 34 carries the remaining payment time for the countdown label and closes the dialog at zero;
 * events 15, 16, 17, 727 and 728 also close it.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

/**
 * @description 刷卡提示对话框
 */
public class WmSwipePromptDialog extends Dialog{
    // 上下文
    private Context m_context = null;
    // 提示语句
    private TextView title = null;
    private TextView tims_tv = null;
    private TextView swipeTitle = null;
    // 取消按钮
    private Button btnCancel = null;
    // 确定按钮
    private Button btnConfirm = null;

    private SwipePromptListener listener;
    private Button btn_pay_renew = null;

    /**
     * 1 turns btn_refund into the card-payment trigger; any other value makes both choice buttons
     * just close the dialog.
     */
    private int type = 1;
    /**
     * Set by setParameter; reqCardPay receives parameter1 and parameter2, and if setParameter was
     * never called they are 0 and null.
     */
    int parameter1;
    String parameter2;
    String parameter3;
    String parameter4;

    /**
     * 本类使用的变量
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();

    public WmSwipePromptDialog(Context context)
    {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay);
        m_context = context;
        init();
    }

    /**
     * The title is a fixed string for 1 and a string resource for 2; other values keep the
     * previous title.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            title.setText("选择购买方式");
        }else if (type == 2) {
            title.setText(m_context.getString(R.string.app_coin_pay_shopping));
        }
    }
/**
 * 设置退款购物参数
 */
    public void setParameter (int type, String amountId,String goodPrice,String productId) {
        parameter1 = type;
        parameter2 = amountId;
        parameter3 = goodPrice;
        parameter4 = productId;

    }

    /**
     * @return void 返回类型
     * @Title: init
     * @Description: 初始化功能
     */
    private void init()
    {
        View view = View.inflate(m_context, R.layout.app_dialog_wm_swipeprompt_layout, null);
        this.setContentView(view);
        title = (TextView)view.findViewById(R.id.tv_title);
        tims_tv = (TextView)view.findViewById(R.id.tims_tv);
        swipeTitle = (TextView)view.findViewById(R.id.tv_swipe_prompt);
        // btnCancel holds btn_refund and btnConfirm holds btn_shopping; the click handler goes by
        // view id, not by these field names.
        btnCancel = (Button)view.findViewById(R.id.btn_refund);
        btnConfirm = (Button)view.findViewById(R.id.btn_shopping);
        btn_pay_renew = (Button)view.findViewById(R.id.btn_pay_renew);

        // 为按钮设置监听
        btnCancel.setOnClickListener(m_BtnClickListener);
        btnConfirm.setOnClickListener(m_BtnClickListener);
        btn_pay_renew.setOnClickListener(m_BtnClickListener);
    }

    @Override
    public void show()
    {
        super.show();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Reset on each show so a reused dialog offers the two choices again even after a payment
        // was started.
        btnCancel.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
        btn_pay_renew.setVisibility(View.GONE);

    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

    }

    /**
     * @return void 返回类型
     * @Title: setSwipePromptListener
     * @Description: 设置刷卡提示监听
     */
    public void setSwipePromptListener(SwipePromptListener listener)
    {
        this.listener = listener;
    }

    // 显示剩余支付时间，前4秒不显示
    private void setPayTime( int  timels) {
        if (null != swipeTitle && null != m_context ){
            // Ticks below 4 leave the label as it was; otherwise it shows the value minus 4, so 10
            // gives 6S and 4 gives 0S.
            if (timels < 4 ) return;
            if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                tims_tv.setText(timels - 4 + "S");
            }else {
                tims_tv.setText( timels - 4 + "S");
            }
        }
    }

    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEvent) {
            switch (cEvent.m_iEventID) {
                case 34:
                    // Zero or a negative remaining time closes the dialog; for example 1 goes to
                    // setPayTime, where it is under 4 and shown nothing.
                    if (cEvent.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        setPayTime(cEvent.m_lParam1);
                    }
                    break;
                case 727:
                    dismiss();
                    break;
                case 728:
                    if (type == 1) {
                        dismiss();
                    } else {
                        dismiss();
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

    private class ButtonClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.btn_refund) {
                if (type == 1) {
                    TcnVendIF.getInstance().reqCardPay(parameter1,parameter2);
                    if (null != listener) {
                        listener.SwipePrompt();
                    }
                    // INVISIBLE rather than GONE keeps the two buttons' space in the layout.
                    btnCancel.setVisibility(View.INVISIBLE);
                    btnConfirm.setVisibility(View.INVISIBLE);
                    btn_pay_renew.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            } else if (id == R.id.btn_shopping) {
                if (type == 1) {
                    dismiss();
                } else {
                    dismiss();
                }
            } else if (id == R.id.btn_pay_renew) {
                // Repeats the stored request without notifying the SwipePromptListener again, and
                // leaves the dialog open.
                TcnVendIF.getInstance().reqCardPay(parameter1,parameter2);
            }
        }
    }

    /**
     * 刷卡提示监听
     * 
     */
    public interface SwipePromptListener
    {
        /**
         * Called once per btn_refund tap in type 1, right after the card-payment request is sent.
         */
        void SwipePrompt();
    }
}
