/*
 * Full-screen, top-aligned progress dialog with no dimming, used while an order is made.
 * show(flow, info) moves through stages 1 to 5: stage 1 loads the product's image, name and price,
 * stages 3 to 5 raise the ceiling max that progress may reach, and stage 5 jumps to 100 and shows
 * the success animation and a hint. A Timer started by show adds one to progress every 1.8 s on
 * the UI thread until it passes max, and cancels itself at 100. dismiss resets progress, max,
 * loadId and the timer so the next show starts over.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.view.SProgress;

import java.util.Timer;
import java.util.TimerTask;

public class DialogResult extends Dialog {
    private ImageView imgProcess;
    private SProgress sProgress;
    private ImageView imgProduct;
    private TextView tvName;
    private TextView tvPrice;
    private Coil_info info;
    private TextView reslit_tv;
    /**
     * Appended to the product name in the stage-5 message.
     */
    String hint = getContext().getString(R.string.app_coffee_hint);

    public DialogResult(Context context) {
        super(context, R.style.Dialog_result);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.add_dialog_result, null);
        setContentView(view);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();



        reslit_tv = findViewById(R.id.reslit_tv);

        imgProcess = findViewById(R.id.result_img_process);
        imgProduct = findViewById(R.id.result_img_product);
        tvName = findViewById(R.id.result_name);
        tvPrice = findViewById(R.id.result_price);


        sProgress = findViewById(R.id.sprogress);


        progress = 0;
        // The % 101 keeps the value passed to the bar between 0 and 100.
        sProgress.setProgress(progress % 101);
        sProgress.setColor(0xFFFF9933, 0xFF3866DF, 0xFF0000);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With Gravity.TOP, the window sits 50 px below the top edge.
        layoutParams.y = 50;
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
    }

    int progress;//进度值
    /**
     * 1.8s 加一
     */
    private Timer timer;

    private void startTime() {
        // One timer serves every stage: repeated show calls reuse it, so progress keeps counting
        // across stages until dismiss clears it.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        sProgress.setProgress(0.0f);
        sProgress.setColor(0xFF3866DF, 0xFFFF9933, 0xFF0000);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread; posting moves both the read and the
                // change of progress onto the UI thread.
                sProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 the bar is painted and the timer cancelled, but the field stays
                        // non-null, so later show calls start no new timer until dismiss.
                        if (progress >= 100) {
                            sProgress.setProgress(progress % 101);
                            timer.cancel();
                            return;
                        }
                        // progress only advances while it is at most max; with max 68 and progress
                        // 68 the bar shows 68, progress becomes 69 and then stops. In stages 1 and
                        // 2, max is still 0, so the bar stays at 0.
                        if (progress <= max) {
                            sProgress.setProgress(progress++ % 101);
                        }

                    }
                });

            }
        }, 1800, 1800);
    }

    int max;
    int loadId;
    int flow;

    public void show(int flow, int info) {
        // Stage 5 needs the product loaded in stage 1; with none, it returns before starting the
        // timer or showing the dialog.
        if (flow == 5) {
            if (reslit_tv != null) {
                if (this.info == null) {
                    return;
                }
                reslit_tv.setText(this.info.getPar_name() + hint);
                reslit_tv.setVisibility(View.VISIBLE);
            }
        } else {
            if (reslit_tv != null) {
                reslit_tv.setVisibility(View.GONE);
            }
        }
        switch (flow) {
            case 1:
                if (loadId != R.drawable.gif_process) {
                    loadGifImg(R.drawable.gif_process);
                }
                loadProduct(info);
                break;
            case 2:
                if (loadId != R.drawable.gif_process) {
                    loadGifImg(R.drawable.gif_process);
                }
                break;
            case 3:
                if (loadId != R.drawable.gif_process) {
                    loadGifImg(R.drawable.gif_process);
                }
                max = 68;
                break;
            case 4://启动制作
                if (loadId != R.drawable.gif_process) {
                    loadGifImg(R.drawable.gif_process);
                }
                // Stage 4 moves progress up to at least 70, with the ceiling at 97.
                if (progress < 70)
                    progress = 70;
                max = 97;
                break;
            case 5:
                max = 100;
                // Setting 100 makes the next tick paint the full bar and stop the timer.
                progress = 100;
                if (loadId != R.drawable.gif_suceess) {
                    loadGifImg(R.drawable.gif_suceess);
                }
                break;
            default:
                break;
        }
        startTime();
        this.flow = flow;
        show();
    }

    void loadGifImg(int id) {
        if (id != 0) {
            Glide.with(getContext()).load(id).into(imgProcess);
        }
    }

    void loadProduct(int info) {
        // A null result leaves the product views showing whatever was loaded before.
        this.info = TcnVendIF.getInstance().getCoilInfo(info);
        if (this.info == null) {
            return;
        }
        TcnVendIF.getInstance().displayImage(this.info.getImg_url(), imgProduct, R.drawable.img_empty_coffee);
        tvName.setText(getTextName(this.info.getPar_name(), this.info.getContent()));
        tvPrice.setText(TcnVendIF.getInstance().getShowPrice(this.info.getPar_price()));
    }

    SpannableString getTextName(String name, String detailName) {
        SpannableString ss = new SpannableString(name + "\n" + detailName);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24);
        // The span begins at name.length(), so it covers the newline and the detail text; for name
        // "Latte" it runs from 5 to the end at 24 px.
        ss.setSpan(ass, name.length(), ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (sProgress != null) {
            // Resetting here, together with clearing timer and max, lets the next show start from
            // 0.
            progress = 0;
            sProgress.setProgress(0.0f);
            sProgress.setColor(0xFF3866DF, 0xFF3866DF, 0xFF0000);
        }
        loadId = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        max=0;
    }
}
