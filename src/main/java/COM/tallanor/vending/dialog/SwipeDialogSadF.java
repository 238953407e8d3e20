/*
 * Shows the outcome of a card charge, success or fail, chosen by the string passed in, with a
 * countdown after which it closes. The cancel area just closes it. The retry area hands the text
 * stored by setJText to the Danew callback set through setDlitem and then closes. Unlike the
 * payment dialogs, dismiss here does not end the trade.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.vending.R;

public class SwipeDialogSadF extends Dialog {

    private LinearLayout  s_qx_layout;                  //取消扣款弹窗
    private LinearLayout s_cx_layout;                 //二次交易
    private TextView zloding_bt;                        //主标题
    private TextView returnzf_bt;                           //二级提示
    private TextView zlodingye_bt;                      //二级余额提示
    private ImageView skprice_img;                        //扣款图像显示
    private TextView again_bt;                          //二次交易按钮
    private TextView s_time_tv;                          //窗口关闭倒计时
    LinearLayout sueess_fail_layout;                 //成功失败

    private static final String TAG = "SwipeDialogSadF";

    private Context m_context = null;

    private ClickListener    m_cClickListener = new ClickListener();

    /**
     * Stays 60 for a failure; init lowers it to 7 for success, so the success view closes after
     * seven one-second ticks.
     */
    int            countDown   = 60;    //扣款倒计时
    /**
     * Callback for the retry area; it must be set through setDlitem before that area is tapped,
     * since onClick calls it without a null check.
     */
    Danew mDanew;
    String strs;
    private String sst;

    public SwipeDialogSadF(Context context, String strs) {
        super(context, R.style.app_swipe);
        init(context, strs);
        // Assigned after init, which reads its own parameter, so init never sees this field.
        this.strs = strs;

    }

    public void init(Context context, String strs) {
        setContentView(View.inflate(context, R.layout.app_swipe_fk_dialog, null));
        m_context = context;
        skprice_img = findViewById(R.id.skprice_img);
        zloding_bt = findViewById(R.id.zloding_bt);
        zlodingye_bt = findViewById(R.id.zlodingye_bt);
        zlodingye_bt.setVisibility(View.GONE);
        returnzf_bt = findViewById(R.id.returnzf_bt);
        again_bt = findViewById(R.id.again_bt);
        sueess_fail_layout = findViewById(R.id.sueess_fail_layout);

        s_qx_layout = findViewById(R.id.s_qx_layout);
        s_qx_layout.setOnClickListener(m_cClickListener);
        s_cx_layout = findViewById(R.id.s_cx_layout);
        s_cx_layout.setOnClickListener(m_cClickListener);
        s_time_tv = findViewById(R.id.s_time_tv);
        TcnVendIF.getInstance().LoggerDebug(TAG, "strs ="+strs);
            // strs must be non-null; any value other than exactly success or fail keeps the
            // layout's default texts and starts no timer, so the dialog then stays until tapped.
            if (strs.equals("success")) {
                zloding_bt.setText("扣款成功");
                returnzf_bt.setText("确认");
                skprice_img.setImageResource(R.mipmap.gou);
                countDown = 7;
                timeHandler.sendEmptyMessageDelayed(1,1000);
            } else if(strs.equals("fail")) {
                zloding_bt.setText("扣款失败");
                returnzf_bt.setText("取消");
                sueess_fail_layout.setBackground(getContext().getResources().getDrawable(R.mipmap.fails_bg));
                skprice_img.setImageResource(R.mipmap.cha);
                timeHandler.sendEmptyMessageDelayed(1,1000);
            }
    }

    /**
     * Stores the text later passed to Danew.isDanew on a retry tap; if this is never called, null
     * is passed.
     */
    public void setJText(String s) {
        sst = s;
        TcnVendIF.getInstance().LoggerDebug(TAG, "setJText ="+sst);
    }

    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show() ");
    }

    /**
     * Called with the setJText value on a retry tap; this dialog ignores the returned string.
     */
    public interface Danew {
        String isDanew(String value);
    }
    @Override
        public void dismiss() {
        super.dismiss();
    }

    public void setDlitem(Danew danew) {
        this.mDanew = danew;
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if ((v.getId() == R.id.s_qx_layout) ) {
                SwipeDialogSadF.this.dismiss();
            }
            if ((v.getId() == R.id.s_cx_layout) ) {
                mDanew.isDanew(sst);
                SwipeDialogSadF.this.dismiss();
            }
        }
    }

    // + + 支付倒计时Handler + +
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the value, then decrements: success displays 7 down to 1 and fail 60 down to 1
            // before closing.
            s_time_tv.setText(countDown+" s");
                countDown -= 1;
                if (countDown <= 0) {
                    dismiss();
                    timeHandler.removeMessages(1);
                    return;
                }
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
}
