/*
 * Shows a full-screen dialog with a stage image, a progress ring that fills by elapsed seconds
 * over a total, and a seconds countdown that closes the dialog when it runs out. Callers set
 * setCountDown and setTotal before show. show fixes max, shows the label and starts a one-second
 * java.util.Timer. Its ticks post to the ring's view, where the ring, the label and countDown are
 * updated. dismiss calls onReleaseData, which resets the ring and countDown and cancels the timer
 * so the next show starts over.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.view.SProgress;

import java.util.Timer;
import java.util.TimerTask;

public class ShipmentSXDoingDialog extends Dialog {
    private static final String TAG = ShipmentSXDoingDialog.class.getSimpleName();

    private ImageView ig_shopping_doing;
    private SProgress sprogress;
    private Timer timer;
    int progress;
    int max;
    int countDown = 0;
    int total = 0;
    private TextView tv_countdown;
    public ShipmentSXDoingDialog(Context context) {
        super(context, R.style.app_base_trans_Dialog_shoppingcarpay_y);
        init(context);
        if (null != ig_shopping_doing) {
            setImageView(ig_shopping_doing); // 二代图片
        }
        sprogress = (SProgress) findViewById(R.id.sprogress);
        sprogress.setProgress(progress % 101);
        sprogress.setColor(0xFF03AD0B, 0xFF75F179, 0xFFFFFFFF);
    }
    /**
     * Returns early while a timer exists, so a second show before dismiss keeps the running
     * schedule. progress restarts at 0 only when a new timer is made.
     */
    private void startTime() {
        if (null != timer) {
            return;
        }

        timer = new Timer();
        sprogress.setTextSize(32f);
        progress = 0;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread, so all view updates are posted to the UI
                // thread.
                sprogress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the counter reaches max, this branch sets progress % 101 and
                        // stops the timer.
                        if (progress >= max) {
                            sprogress.setProgress(progress % 101);
                            timer.cancel();
                            return;
                        } else {
                            if (progress <= max) {
                                // With total 30, the tick where progress was 15 gives ceil(15 / 30
                                // × 100) = 50. total must be positive, because 0 divides by zero
                                // in double arithmetic and the cast then yields 0 or
                                // Integer.MAX_VALUE.
                                double a = progress++ ;
                                double b = total ;
                                // 按已走秒数占总时长的百分比显示进度
                                int sp = (int) Math.ceil(a / b * 100);
                                sprogress.setProgress(sp);
                                // countDown is checked before the label update. With
                                // setCountDown(3), ticks one to three show 3 s, 2 s and 1 s, and
                                // the fourth tick, about 4 s after show, dismisses.
                                if(countDown<=0){
                                    dismiss();
                                }
                                if(tv_countdown!=null){
                                    tv_countdown.setText(countDown+" s");
                                    countDown--;
                                }
                            }
                        }
                    }
                });
            }
        }, 1000, 1000);
    }
    private void init(Context context) {
        View view = View.inflate(context, R.layout.app_dialog_shipment_doing_layout, null);
        setContentView(view);

        ig_shopping_doing = (ImageView) findViewById(R.id.ig_shopping_doing);// 二代图片
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 设置窗口弹出动画
        WindowManager.LayoutParams attris_m = window.getAttributes();
        attris_m.width = WindowManager.LayoutParams.MATCH_PARENT;
        attris_m.height = WindowManager.LayoutParams.MATCH_PARENT;
        attris_m.dimAmount = 0.0f;// 设置 0 全透明， 去黑暗值
        window.setAttributes(attris_m);
    }
    /**
     * 1准备中，2加热中，3出货中
     */
    public void setTypeState(int type) {

        if (1 == type) {
            if (null != ig_shopping_doing) {
                // 二代图片
                String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingView.png";
                Picasso.with(getContext()).load(url).placeholder(R.drawable.xiaochuzhunbeizhong).into(ig_shopping_doing);
            }
        } else if (2 == type) {

            if (null != ig_shopping_doing) {
                // 二代图片
                String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingheatView.png";
                Picasso.with(getContext()).load(url).placeholder(R.drawable.heating_doing).into(ig_shopping_doing);
            }
        } else if (3 == type) {
            if (null != ig_shopping_doing) {
                // 二代图片
                String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingView.png";
                Picasso.with(getContext()).load(url).placeholder(R.drawable.xiaochuchuhuo).into(ig_shopping_doing);
            }
        }


    }
    /**
     * 二代图片获取
     * @param imageView
     */
    private void setImageView(ImageView imageView) {
        // 二代图片
        String url = "file://"+ TcnUtility.getExternalStorageDirectory()+"/TcnFolder/shoppingdoingView.png";
        Picasso.with(getContext()).load(url).placeholder(R.drawable.xiaochuzhunbeizhong).into(imageView);
    }
    /**
     *  加热倒计时
     */
    public void setCountDown(int countDown){
        this.countDown = countDown;
    }
    public void setTotal(int total){
        this.total = total;
    }



    @Override
    public void show() {
        super.show();
        // max is at least countDown + 1. So progress, which gains one per tick, stays below max
        // until the tick that sees countDown at 0 and dismisses. For example, with countDown 150,
        // max is 151.
        max = Math.max(100, countDown + 1);
        // A countDown of 0 leaves the label as the layout has it, and the first tick then
        // dismisses the dialog.
        if(countDown>0){
            tv_countdown.setVisibility(View.VISIBLE);
            tv_countdown.setText(countDown+" s");
        }
        startTime();
    }
    @Override
    public void dismiss() {
        super.dismiss();
        onReleaseData();

    }
    /**
     * Also called by dismiss. It sets colours different from those the constructor sets, and it
     * nulls the timer so startTime schedules again.
     */
    public void onReleaseData() {
        if(sprogress!=null){
            progress = 0;
            sprogress.setProgress(0.0f);
            sprogress.setColor(0xFF8EC32B, 0xFF999999, 0x00999999);
        }
        countDown = 0;
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }
}
