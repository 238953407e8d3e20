/*
 * Dialog that shows the current vend balance, a total amount and another amount, and offers two
 * buttons whose effect depends on a type flag. With type 1 the first button asks TcnVendIF to
 * cancel the selection and the second only closes the dialog. With any other type the first only
 * closes and the second calls ship with the four values stored by setParameter. While shown, the
 * dialog is registered as a vend event listener, and events 727 and 728 take the same paths as the
 * first and second buttons. setParameter must run before a ship path fires, or ship receives 0 and
 * nulls.
 */
package com.tallanor.app_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.app_common.R;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;

public class WmProductDialog extends Dialog {

    private static final String TAG = "WmProductDialog";//调试打印　


    private Context m_context = null;
    private Button wmpone_bt;
    private Button wmptwo_bt;
    private TextView Productprice_tv;
    private TextView Amount_tv;
    private TextView Balance_tv;
    private int type = 1;
    private ClickListener m_cClickListener = new ClickListener();
    private VendListener m_vendListener = new VendListener();


    /**
     * The type passed here reaches setType at the end of init, so the texts it sets overwrite
     * those written earlier in init.
     */
    public WmProductDialog(Context context, int type, String Amount, String Balance) {
        super(context, R.style.app_swipe);
        init(context, type, Amount, Balance);
    }

    /**
     * Must not run before init, since it writes to views that init looks up. For types other than
     * 1 and 2 only the flag changes and the texts stay as they were.
     */
    public void setType(int id) {
        this.type = id;

            if(id == 1){
                Productprice_tv.setText(m_context.getString(R.string.app_wm_dqsye)+""+ TcnVendIF.getInstance().getBalance());
                wmpone_bt.setText(m_context.getString(R.string.app_wm_tb));
                wmptwo_bt.setText(m_context.getString(R.string.app_wm_jxgm));
            }else if(id == 2){
                Productprice_tv.setText(m_context.getString(R.string.app_wm_dqsye)+""+ TcnVendIF.getInstance().getBalance());
                wmpone_bt.setText(m_context.getString(R.string.app_wm_tb));
                wmptwo_bt.setText(m_context.getString(R.string.app_wm_jxgm));
            }

    }

    /**
     * Values handed unchanged to ship. They keep their defaults (0 and null) until setParameter is
     * called.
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


    public void init(Context context, int type, String Amount, String Balance) {
        View view = View.inflate(context, R.layout.app_wm_product_dialog, null);
        setContentView(view);
        m_context = context;
        wmpone_bt = (Button) findViewById(R.id.wmpone_bt);
        wmptwo_bt = (Button) findViewById(R.id.wmptwo_bt);
        wmpone_bt.setOnClickListener(m_cClickListener);
        wmptwo_bt.setOnClickListener(m_cClickListener);
        Productprice_tv = (TextView) findViewById(R.id.Productprice_tv);
        Productprice_tv.setText(m_context.getString(R.string.app_wm_dqsye)+""+ TcnVendIF.getInstance().getBalance());
        Amount_tv = (TextView) findViewById(R.id.Amount_tv);
        // An empty or null amount shows only the label, so no "null" text appears after it.
        if(TextUtils.isEmpty(Amount)){
            Amount_tv.setText(m_context.getString(R.string.app_totalamount));
        }else{
            Amount_tv.setText(m_context.getString(R.string.app_totalamount)+Amount);
        }


        Balance_tv =(TextView) findViewById(R.id.Balance_tv);
        Balance_tv.setText(m_context.getString(R.string.app_spje)+Balance);

        setType(type);

    }


    //显示对话框
    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show() ");
        // Registration happens on every show and is undone in dismiss, so the listener is active
        // only between those two calls.
        TcnVendIF.getInstance().registerListener(m_vendListener);//启动广播通知监听
    }
    //隐藏对话框
    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);//解除广播通知监听
    }


    int countDown = 6;

    /**
     * Each message lowers countDown by one, and once it reaches zero the dialog closes. A new
     * message is queued one second later in both cases.
     */
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown--;

            if(countDown <= 0){
                dismiss();
                timeHandler.removeMessages(0x0);
            }

            timeHandler.sendEmptyMessageDelayed(0x01,1000);

        }

    };


    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.wmpone_bt){

                // The pressed button is greyed out before the dialog closes.
                wmpone_bt.setTextColor(0xff888888);
                if(type == 1){
                    TcnVendIF.getInstance().reqSelectCancel();
                }
                dismiss();
            }

            if(view.getId() == R.id.wmptwo_bt){

                wmptwo_bt.setTextColor(0xff888888);

                if(type == 1){
                    dismiss();
                }else{
                    TcnVendIF.getInstance().ship(parameter1,parameter2,parameter3,parameter4);
                    dismiss();
                }
            }
        }
    }



    private class VendListener implements TcnVendIF.VendEventListener{
        @Override
        public void VendEvent(VendEventInfo vEventInfo) {

            // Event ids are compared as plain numbers, and any other id is ignored.
            switch (vEventInfo.m_iEventID) {
                case 728:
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


            }
        }
    }


}
