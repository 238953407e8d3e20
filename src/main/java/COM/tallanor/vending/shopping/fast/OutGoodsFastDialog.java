/*
 * Shows a full-screen "dispensing" dialog while a product is being vended, with its name, price
 * and slot, an animated progress bar and a timeout. The constructor's init() fills the views,
 * starts ProgressThread and sends the first timeout tick to myHandler. show() sets UICommon flags
 * and registers VendListener. On vend event 16 or 17, the listener opens a
 * GoodsShipResultFastDialog in success or failure mode and closes this dialog; event 450 closes it
 * with no result. dismiss() unregisters the listener, clears both handlers and sets isRunning to
 * false, which stops the progress thread. setText lets other code post status text through
 * myHandler.
 */
package com.tallanor.vending.shopping.fast;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

/**
 * 出货 dialog
 */
@SuppressWarnings("ALL")
public class OutGoodsFastDialog extends DialogBase {
    /**
     * Log tag.
     */
    private static final String TAG = "OutGoodsFastDialog";
    public MainAct m_MainActivity;
    private TextView goods_name_tv;
    private TextView goods_price;

    private ProgressBar activity_main_progressbar; //出货视图
    private TextView ship_info_text; //出货中文本提示
    private TextView title_bar_back_text = null;

    private TextView ship_back_time_text = null;

    private TextView goods_solt_no;
    /**
     * Holds the single result dialog opened from a vend event; any earlier one is closed before a
     * new one is built.
     */
    private GoodsShipResultFastDialog mGoodsShipResultFastDialog = null;

    public boolean isAliOpanFace;
    //当前显示时间
    public long m_lCurrentShipShowTime = -1;
    //控制等待时长
    public int time_out = 40;
    public boolean isFaceWxOpen;
    /**
     * Progress thread.
     */
    private ProgressThread mProgressThread;
    private TextView pay_result_text;

    public OutGoodsFastDialog(MainAct activity, Coil_info coil_info) {
        super(activity, R.style.Dialog_result);
        this.mCoil_info = coil_info;
        this.m_MainActivity = activity;
        init();
    }

    /**
     * Marks the payment screen as showing and refunds as allowed in UICommon. The vend listener is
     * registered only here, so events sent before show() do not reach this dialog.
     */
    public void show() {
        super.show();
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
        isRunning = true;
        TcnVendIF.getInstance().registerListener(m_vendListener);
    }

    /**
     * Unregistering the listener and clearing both handlers stops later events and ticks. Setting
     * isRunning to false ends the ProgressThread loop within about one 50 ms step.
     */
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        if (myHandler != null) myHandler.removeCallbacksAndMessages(null);
        if (mMainHandler != null) mMainHandler.removeCallbacksAndMessages(null);
        isRunning = false;
    }

    /**
     * Runs from the constructor, so the progress animation and the timeout countdown start before
     * show().
     */
    private void init() {
        setContentView(View.inflate(m_MainActivity, R.layout.out_goods_fase_dialog, null));
        activity_main_progressbar = findViewById(R.id.activity_main_progressbar);

        ship_info_text = (TextView) findViewById(R.id.ship_info_text);
        goods_name_tv = (TextView) findViewById(R.id.goods_name);
        goods_price = (TextView) findViewById(R.id.goods_price);
        pay_result_text = (TextView) findViewById(R.id.pay_result_text);
        goods_solt_no = (TextView) findViewById(R.id.goods_solt_no);
        title_bar_back_text = (TextView) findViewById(R.id.title_bar_back_text);

        if (goods_name_tv != null) {
            goods_name_tv.setText(mCoil_info.getPar_name());
        }
        if (goods_price != null) {
            goods_price.setText("￥" + mCoil_info.getPar_price());
        }
        if (goods_solt_no != null) {
            goods_solt_no.setText("货道号：" + mCoil_info.getCoil_id());
        }
        ship_back_time_text = (TextView) findViewById(R.id.ship_back_time_text);
        if (title_bar_back_text != null) {
            title_bar_back_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Same full-screen, undimmed window setup as the result dialog.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.cusdialogWindowAnim);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;  // 去背景遮盖
        dialogWindow.setAttributes(lp);

        // Stops any earlier progress thread, waiting at most 400 ms for it to end, so only one
        // thread updates the bar.
        if (mProgressThread != null) {
            mProgressThread.interrupt();
            try {
                mProgressThread.join(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mProgressThread = null;
        }
        mProgressThread = new ProgressThread();
        mProgressThread.start();
        // First timeout tick. With time_out at 40 and one second taken off per tick, the dialog
        // closes on the 40th tick, about 39 seconds after the first is handled.
        myHandler.sendEmptyMessage(1);
    }

    @Override
    public void deInit() {
        setOnCancelListener(null);
        setOnDismissListener(null);
        m_vendListener = null;
        goods_name_tv = null;
        goods_price = null;
        ship_info_text = null;
        m_MainActivity = null;
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置文本 0 消息文本 1 出货超时倒计时
     *
     * @param code 消息类型
     * @param text 文本
     */
    public void setText(int code, String text) {
        // Wraps the text in a Bundle under "info" and posts it to myHandler, so the views are
        // changed on the handler's thread. Code 0 shows a status line; code 1 counts as one
        // timeout tick and ignores the text.
        Bundle bundle = new Bundle();
        bundle.putString("info", text);
        Message msg = new Message();
        msg.what = code;
        msg.setData(bundle);
        if (myHandler != null) {
            myHandler.sendMessage(msg);
        }
    }

    /***
     * Ship handler
     * <p>
     * 出货提示及出货超时关闭当前页面，避免机器卡住无法使用
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String methodName = data.getString("info");
            switch (msg.what) {
                // Status message: shows the text in black, makes the progress bar visible and
                // hides the countdown text.
                case 0:
                    if (ship_info_text != null) {
                        ship_info_text.setText(methodName);
                        ship_info_text.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_black));
                    }
                    if (activity_main_progressbar != null) {
                        activity_main_progressbar.setVisibility(View.VISIBLE);
                    }
                    if (ship_back_time_text != null) {
                        ship_back_time_text.setVisibility(View.GONE);
                    }
                    break;
                case 1: //出货超时倒计时
                    // Every code-1 message, including one sent through setText, takes one second
                    // off the timeout.
                    time_out--;

                    // At zero a toast reports the shipping timeout and the dialog closes, so the
                    // machine is not left stuck on this screen. isShowing() is then false, so no
                    // further tick is posted.
                    if (time_out <= 0) {
                        TcnUtilityUI.getToast(m_MainActivity, "出货超时", TcnVendIF.getInstance().getToastTestSize());
                        dismiss();
                    }

                    if (isShowing()) {
                        myHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    //主线程 handler，用于更新进度条
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean isRunning = true;
    private VendListener m_vendListener = new VendListener();
    Coil_info mCoil_info = null;

    /**
     * The type Progress thread.
     *
     * @ThreadInfo:类名：ProgressThread
     * @Description:描述：进度条线程
     */
    private class ProgressThread extends Thread {
        /**
         * Cycles through 1 to 100, then 0, one step every 50 ms, so one sweep of the bar takes
         * about 5 s (101 steps × 50 ms).
         */
        private int progress = 0;


        @Override
        public void run() {
            super.run();
            // Runs until the thread is interrupted or dismiss() clears isRunning; an interrupt
            // during the sleep also ends it through the return in the catch.
            while (!isInterrupted() && isRunning) {
                progress++;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                if (progress > 100) {
                    progress = 0;
                }
                final int p = progress;
                // The bar is set through mMainHandler because views may only be changed on the
                // main thread. p is a final copy, so each post keeps its own value even as
                // progress moves on.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity_main_progressbar.setProgress(p);
                    }
                });
            }
        }
    }

    /**
     * The type Vend listener.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo contentInfo) {
            // Event IDs other than the four handled here are ignored.
            switch (contentInfo.m_iEventID) {
                // Success: replace any earlier result dialog with a new one in success mode (code
                // 1), then close this dialog, which also unregisters this listener.
                case 16: //出货成功
                    //弹出出货结果界面
                    if (mGoodsShipResultFastDialog != null) {
                        mGoodsShipResultFastDialog.dismiss();
                        mGoodsShipResultFastDialog.cancel();
                        mGoodsShipResultFastDialog = null;
                    }

                    // Always true after the block above, so a fresh result dialog is built for
                    // every event.
                    if (mGoodsShipResultFastDialog == null) {
                        mGoodsShipResultFastDialog = new GoodsShipResultFastDialog(m_MainActivity, mCoil_info, 1);
                        mGoodsShipResultFastDialog.show();
                    }
                    dismiss();
                    break;
                // Failure: same steps with code 2, which the result dialog shows with failure
                // styling and the refund notice.
                case 17: //出货失败
                    if (mGoodsShipResultFastDialog != null) {
                        mGoodsShipResultFastDialog.dismiss();
                        mGoodsShipResultFastDialog.cancel();
                        mGoodsShipResultFastDialog = null;
                    }
                    if (mGoodsShipResultFastDialog == null) {
                        mGoodsShipResultFastDialog = new GoodsShipResultFastDialog(m_MainActivity, mCoil_info, 2);
                        mGoodsShipResultFastDialog.show();
                    }
                    dismiss();
                    break;
                // Only logged; it does not change the timeout countdown.
                case 851:
                    Log.d(TAG, "REQ_TIME_COUNT,time=" + contentInfo.m_lParam1);
                    break;
                // Closes this dialog without showing any result dialog.
                case 450:
                    dismiss();
                    break;
            }

        }
    }

}
