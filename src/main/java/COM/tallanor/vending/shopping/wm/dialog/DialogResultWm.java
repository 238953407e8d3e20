/*
 * Shows the outcome of a single vend: the aisle's coil id, its product image and a success or
 * failure icon and text, in a window anchored to the bottom of the screen. The constructor stores
 * the result and builds the views in init with short texts. show() then swaps the headline and the
 * back-button label for longer skinned texts through setWmShow, and after that starts a 3-second
 * countdown. Each tick relabels the back button with the seconds left. The end of the countdown,
 * the back button or a tap on the content dismisses the dialog.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.HashMap;

public class DialogResultWm extends BaseNoTitleDialog {
    private static final String TAG = "DialogResultWm";

    private Context m_Context = null;
    private TextView shipment_soltno_title, shipment_result, shipment_soltno;
    private ImageView shipment_goods_iamge, result_image;
    private TextView shipResultTitle;
    private TextView backTime;
    MyCountTime countTime;
    private HashMap<String, TextView> hashMap;

    private String resultHint1;
    private String resultHint2;
    private String resultHint3;
    private String resultHint4 = "";

    /**
     * Kept for setWmShow, which runs at show time and picks the headline from it.
     */
    private boolean isShipSuccess = false;

    public DialogResultWm(Context context, boolean success, Coil_info coil_info) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.m_Context = context;
        hashMap = new HashMap<String, TextView>();
        isShipSuccess = success;
        init(success, coil_info);
    }

    /**
     * This is never reassigned in the code shown, so a tap on the root view always dismisses.
     */
    private boolean cancelable = true;

    private void init(boolean success, Coil_info coil_info) {

        View view = android.view.View.inflate(m_Context, R.layout.app_tcn_shipment_success_wm, null);

        setContentView(view);
        // The back key cannot cancel the dialog. It closes only through the tap, the back button
        // or the countdown.
        setCancelable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        shipment_soltno_title = findViewById(R.id.shipment_soltno_title);
        shipResultTitle = findViewById(R.id.shipResultTitle);
        backTime = findViewById(R.id.backTime);
        shipment_soltno = findViewById(R.id.shipment_soltno);
        shipment_result = findViewById(R.id.shipment_result);
        shipment_goods_iamge = findViewById(R.id.shipment_goods_iamge);
        result_image = findViewById(R.id.result_image);
        backTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownTime(0);  //取消之前时间
                dismiss();
            }
        });

        // Board type 257 gets a different back-button background and text colour; other types keep
        // the layout's styling.
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            backTime.setBackground(getContext().getResources().getDrawable(R.drawable.background_search_kx_wm_red));
            backTime.setTextColor(getContext().getResources().getColor(R.color.dialog_base_pay_price_color));
        }

        // Initial texts; show() later overwrites the headline and resultHint3 through setWmShow.
        resultHint1 = getStringSkin(R.string.shipment_suceess);
        resultHint2 = getStringSkin(R.string.shipment_fail);
        resultHint3 = getStringSkin(R.string.app_ui_back);

        // Appending an empty string turns the coil id into text. setWmShow later reads this text
        // back when it merges the slot into the title.
        shipment_soltno.setText(coil_info.getCoil_id() + "");
        Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_goods_iamge);

        if (success) {
            shipment_result.setText(resultHint1);
            result_image.setImageDrawable(m_Context.getResources().getDrawable(R.drawable.wm_success));
        } else {
            result_image.setImageDrawable(m_Context.getResources().getDrawable(R.drawable.wm_fail));
            shipment_result.setText(resultHint2);

        }
        hashMap.put("shipment_soltno_title", shipment_soltno_title);

        Window dialogWindow = getWindow();
        // The fade-in plays on the content view itself rather than as a window animation.
        view.startAnimation(AnimationUtils.loadAnimation(m_Context, R.anim.ui_base_alpha_in)); //可以动画效果
        // Anchored to the bottom, full width and 1380 px tall, with no dimming of what lies
        // behind.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //  宽度
        lp.height = 1380;  //  高度
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);

        // Any configured language other than Chinese gets fixed 16 sp texts.
        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
            shipment_result.setTextSize(16);
            backTime.setTextSize(16);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void show() {
        super.show();
        // Runs before the countdown starts, so the ticks read the return_shopping label that it
        // stores in resultHint3.
        setWmShow();
        setDownTime(3);
    }

    @Override
    public void setTitle(int titleId) {
        // Unlike the other texts here, the title comes from plain resources through getString, not
        // through the skin.
        setTitle(getContext().getString(titleId));
    }

    /**
     * Cancels any running timer first. A count of 0 only stops it, which the back button uses. Any
     * other count runs that many seconds with one tick per second; for example, 3 gives 3000 ms.
     */
    public void setDownTime(int count) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (count == 0) {
            return;
        }

        countTime = new MyCountTime(1000 * count, 1000);
        countTime.start();
    }

    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncated whole seconds left: 2990 ms left shows '(2s)'.
            int count = (int) (millisUntilFinished / 1000);
            if (null != backTime) {
                backTime.setText(resultHint3 + "(" + count + "s)");
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }

    }

    //wm 货道名称
    private void setWmShow() {
        if (shipment_soltno != null && shipment_soltno_title != null) {
            String titlelSlot;
            // When the skin code for the configured language is 'IW', the slot number joins the
            // title as '<aisle label> <id>' and the separate slot view is hidden. Otherwise the
            // title is the aisle label alone and the id stays in its own view.
            if (TcnVendIF.LanguageChangeSkin(TcnShareUseData.getInstance().getWmLanguage()).equals("IW")) {
                String slot = shipment_soltno.getText().toString();
                titlelSlot = SkinUtil.getSkinString(m_Context, R.string.ui_base_ui_aisle) + " " + slot;
                shipment_soltno.setVisibility(View.GONE);
            } else {
                titlelSlot = SkinUtil.getSkinString(m_Context, R.string.ui_base_ui_aisle);
            }
            shipment_soltno_title.setText(titlelSlot);
        }

        // Replaces the short headline from init with a longer skinned message for the stored
        // result.
        if (isShipSuccess) {
            if (shipment_result != null) {
                resultHint1 = SkinUtil.getSkinString(m_Context, R.string.board_notify_shipsuc_rec_notify);
                shipment_result.setText(resultHint1);
            }
        } else {
            if (shipment_result != null) {
                resultHint2 = SkinUtil.getSkinString(m_Context, R.string.app_shipment_failed_try_again);
                shipment_result.setText(resultHint2);
            }
        }
        resultHint3 = SkinUtil.getSkinString(m_Context, R.string.return_shopping);
    }

    @Override
    public String getStringSkin(int resid) {
        return SkinUtil.getSkinString(m_Context, resid);
    }
}
