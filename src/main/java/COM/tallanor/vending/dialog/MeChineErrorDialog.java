/*
 * Full-screen, undimmed dialog that reports a vending machine fault and closes itself after a
 * countdown or when the return button is pressed. Callers set title, tip text or image, then call
 * setTextMode(false, mode) before show() if the built-in tip text is wanted. show() refreshes
 * texts through setWmLanguage and then starts the timer. In skin mode (shop UI type 8), texts come
 * from TcnVendIF.wmViewInfos and are matched by view key through hashMap. hashMap holds the title
 * view, plus the tip view once a built-in tip is chosen. dismiss() cancels the timer, trims
 * hashMap back to the title and returns to custom mode, so each show needs its settings again.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 售货机故障弹窗
 */
public class MeChineErrorDialog extends Dialog {
    private TextView tv_title, tv_account_tip;
    private ImageView iv_expression;
    private Button btn_return;
    /**
     * Replaced on each show() and cancelled on dismiss(), so an old timer does not fire after the
     * dialog closes.
     */
    private CountDownTimer count;// 自动关闭倒计时
    /**
     * Starts true, and dismiss() sets it back, so built-in tip text appears only when
     * setTextMode(false, ...) is called before each show.
     */
    private boolean isCustom = true;// 是否自定义显示内容
    /**
     * Chooses the built-in tip in setWmLanguage: 0 gives account tip 01 with the public-number
     * image, and 1 gives tip 02 with the slot error image.
     */
    private int mode = 0;
    /**
     * Read only when show() builds the timer, so setTime must come before show() to take effect.
     */
    private int time = 5;//自动关闭的时间(秒)

    /**
     * Filled by setWmLanguage, from the app_back string or a skin entry, before the first tick
     * appends the seconds left.
     */
    private String btnReturn = "";//按钮文本

    // 换肤需要改变text的view集合
    private HashMap<String, TextView> hashMap = new HashMap<>();

    private Context mContext;

    public MeChineErrorDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.mechine_error_layout, null);
        this.setContentView(view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_account_tip = (TextView) findViewById(R.id.tv_account_tip);
        iv_expression = (ImageView) findViewById(R.id.iv_expression);
        btn_return = (Button) findViewById(R.id.btn_return);

        //非中文时加大字体
        if (TcnShareUseData.getInstance().getShopUIType() == 8 && !TcnShareUseData.getInstance().getWmLanguage().equals("zh")) {
            tv_account_tip.setTextSize(20);
            btn_return.setTextSize(20);
            tv_title.setTextSize(28);
        } else if (!Locale.getDefault().getLanguage().equals("zh")) {
            tv_account_tip.setTextSize(20);
            btn_return.setTextSize(20);
            tv_title.setTextSize(28);
        }

        //换肤文本
        if (hashMap != null && tv_title != null) {
            // Registers the title under its skin key so setWmLanguage can replace it; dismiss()
            // re-adds it after clearing the map.
            hashMap.put("app_shopping_warm_tips", tv_title);
        }

        if (btn_return != null) {
            btn_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fills the whole screen, and with dimAmount 0 nothing behind it is darkened.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;//去背景遮盖
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // Texts must be resolved before the timer exists, because every onTick reads btnReturn.
        setWmLanguage();

        // Cancels a timer from an earlier show() so a repeated show does not leave two countdowns
        // running.
        if (count != null) {
            count.cancel();

        }
        // With time 5 the timer runs 5000 ms in 1000 ms steps; a time of 0 or less finishes at
        // once and dismisses.
        count = new CountDownTimer(1000L * time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_return != null) {
                    // Integer division truncates, so 3400 ms left shows btnReturn followed by
                    // (3s).
                    btn_return.setText(btnReturn + "(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                // Goes through the overridden dismiss(), so state resets as it does on a manual
                // close.
                dismiss();
            }
        };
        count.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops the tip view added by setWmLanguage and keeps only the title, so the next show
        // starts from the build-time mapping.
        if (hashMap != null) {
            hashMap.clear();
            if (tv_title != null) {
                hashMap.put("app_shopping_warm_tips", tv_title);
            }
        }

        if (count != null) {
            count.cancel();
        }

        isCustom = true;
    }

    /**
     * 内容文本刷新
     */
    private void setWmLanguage() {
        // Loaded first so the button label is set even when the early return below skips
        // everything else.
        btnReturn = mContext.getString(R.string.app_back);
        if (isCustom) {
            return;
        }
        // Only 0 and 1 are handled; any other mode leaves the views' current text and image
        // unchanged and registers no tip view.
        if (mode == 0) {
            hashMap.put("app_shopping_warm_tip_account_01", tv_account_tip);
            tv_account_tip.setText(R.string.app_shopping_warm_tip_account_01);
            iv_expression.setImageResource(R.drawable.flow_public_number);
        } else if (mode == 1) {
            hashMap.put("app_shopping_warm_tip_account_02", tv_account_tip);
            tv_account_tip.setText(R.string.app_shopping_warm_tip_account_02);
            iv_expression.setImageResource(R.drawable.slot_error_tip);
        }

        // Runs after the built-in texts so that skin entries override them.
        if (TcnShareUseData.getInstance().getShopUIType() == 8) {//换肤模式
            List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;
            String languagePrefix = TcnShareUseData.getInstance().getWmLanguage() + "_";
            if (wmViewInfos != null) {
                for (WM_View_info wmViewInfo : wmViewInfos) {
                    // replaceAll treats the prefix as a regex and removes every occurrence; with
                    // language en, a name en_Retry becomes Retry.
                    String text = wmViewInfo.getName().replaceAll(languagePrefix, "");
                    String view = wmViewInfo.getView();
                    // app_back changes only the label prefix used by the countdown ticks, not a
                    // registered view.
                    if (view.equals("app_back")) {
                        btnReturn = text;
                        continue;
                    }

                    // Entries whose view key has no registered TextView are ignored.
                    if (hashMap != null) {
                        TextView textView = hashMap.get(view);
                        if (textView != null) {
                            textView.setText(text);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置标题文本
     *
     * @param message
     */
    public void setTitle(String message) {
        // Ignored when the view is missing; the text is not reset by dismiss(), so it stays until
        // changed.
        if (tv_title != null) {
            tv_title.setText(message);
        }
    }

    /**
     * 设置提示内容文本
     *
     * @param message
     */
    public void setAccount(String message) {
        if (tv_account_tip != null) {
            tv_account_tip.setText(message);
        }
    }

    /**
     * 设置是否自定义显示内容以及内容类型，true为自定义内容  false 为使用dialog默认的文本
     *
     * @param isCustom
     * @param mode     使用默认的dialog则mode需要设置0或1来切换文本内容，自定义则该字段无效
     */
    public void setTextMode(boolean isCustom, int mode) {
        // mode is kept across dismiss(); only isCustom is reset.
        this.isCustom = isCustom;
        this.mode = mode;
    }

    /**
     * 设置表情
     *
     * @param imagePath
     */
    public void setImageExpression(String imagePath) {
        if (iv_expression != null) {
            // Glide loads the path into the view asynchronously, bound to the context passed to
            // the constructor.
            Glide.with(mContext).load(imagePath).into(iv_expression);
        }
    }

    /**
     * @param time 设置自动关闭的时间(秒)
     */
    public void setTime(int time) {
        // Applies from the next show(); a running countdown keeps its length.
        this.time = time;
    }


}
