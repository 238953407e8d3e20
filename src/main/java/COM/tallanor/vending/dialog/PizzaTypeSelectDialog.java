/*
 * Asks the customer to pick heat or no heat for a pizza, reports the choice through
 * SelectClickListener, and then closes. setText fills the titles and the button captions. show()
 * starts a one-second countdown on the handler, displayed in text_sprogress_end, which closes the
 * dialog when it runs out; dismiss stops it. setCancelable(false) means back presses and outside
 * taps do not close the dialog.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.tools.bean.Coil_info;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.List;

public class PizzaTypeSelectDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PizzaTypeSelectDialog";
    private Context m_Context = null;
    private Coil_info mCoil_info = null;
    public static final int COUNT_DOWN_BTN_BACK = 2020;

    private TextView goods_pay_tips_tv, ipay_type_title, text_sprogress_end ;

    private Button heat, no_heat ;
    private SelectClickListener selectClickListener;

    /**
     * Seconds left. show() does not reset it, so showing the same instance again continues from
     * the remaining value.
     */
    public int timeScond_T = 30;
    private List<TextView> btnList = new ArrayList<>();
    /**
     * Each COUNT_DOWN_BTN_BACK message subtracts one and, while the dialog is showing, sends
     * itself again one second later. Starting from 30, the first message arrives at once and shows
     * 29s, and the thirtieth brings the value to 0 and dismisses.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case COUNT_DOWN_BTN_BACK: {
                    timeScond_T--;
                    if (timeScond_T <= 0) {
                        dismiss();
                    } else {
                        setPayTime(timeScond_T);
                    }

                    // After dismiss() this check is false, so the chain of messages ends.
                    if (PizzaTypeSelectDialog.this.isShowing()) {
                        handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                    }
                }
                break;

            }
        }
    };

    public PizzaTypeSelectDialog(Context context) {
        super(context, R.style.app_swipe2);
        m_Context = context;
        init();

    }


    /**
     * Does nothing when the context is null or the label is not bound.
     */
    private void setPayTime(int timeScond_T) {
        if (getContext() == null)
            return;
        if (text_sprogress_end != null)
            text_sprogress_end.setText(timeScond_T + "s");

    }

    /**
     * Call this after construction. The four strings go, in that order, to the subtitle, the
     * title, the heat button and the no-heat button.
     */
    public void setText(String sub_title, String title, String one,String two) {
        ipay_type_title.setText(sub_title);
        goods_pay_tips_tv.setText(title);
        heat.setText(one);
        no_heat.setText(two);
    }


    private void init() {
        View view = View.inflate(m_Context, R.layout.app_dialog_pizza_type_select, null);
        setContentView(view);
        setCancelable(false);
        ipay_type_title = (TextView) findViewById(R.id.ipay_type_title);
        goods_pay_tips_tv = (TextView) findViewById(R.id.goods_pay_tips_tv);
        heat = (Button) findViewById(R.id.heat);
        heat.setOnClickListener(this);
        no_heat = (Button) findViewById(R.id.no_heat);
        no_heat.setOnClickListener(this);
        text_sprogress_end = (TextView) findViewById(R.id.text_sprogress_end);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void show() {
        super.show();
        if (handler != null) {
            // Queued messages are cleared first so that a repeated show does not run two
            // countdowns at once.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
        }

    }

    @Override
    public void onClick(View v) {
        // setSelectListener must be called before either button is pressed. heat reports true and
        // no_heat reports false, and then the dialog closes.
        if (v.getId() == R.id.heat) {
            selectClickListener.clickListener(true);
            dismiss();

        } else if (v.getId() == R.id.no_heat) {
            selectClickListener.clickListener(false);
            dismiss();
        }
    }
    public interface SelectClickListener {
         void clickListener(boolean isChoose);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing all messages here stops the countdown from ticking after a button has been
        // chosen early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    public void setSelectListener(SelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

}
