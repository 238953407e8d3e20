/*
 * Shows the outcome of a multi-item vend: up to three dispensed aisles and up to three failed
 * aisles, each with its product image, an aisle caption and, for failures, an error text. The
 * constructor reads the shop UI type and then builds everything in init. Init loads the skinned
 * strings through setWmShow, fills the item slots from TcnVendIF coil data, and then applies
 * visibility rules that pick the success or the failure panel. show() starts an 8-second countdown
 * whose ticks relabel the back button and whose end dismisses the dialog. Tapping the back button
 * or the content dismisses it at once.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogResultCarWm extends BaseNoTitleDialog {
    private static final String TAG = "DialogResult";

    private Context m_Context = null;
    private TextView shipment_result;
    private TextView shipment_success_hint;
    private ImageView shipment_success1_iamge, shipment_success2_iamge, shipment_success3_iamge;
    private TextView shiping_success1_name, shiping_success2_name, shiping_success3_name;
    private TextView shiping_fail1_name, shiping_fail2_name, shiping_fail3_name;
    private ImageView shipment_fail1_iamge, shipment_fail2_iamge, shipment_fail3_iamge;
    /**
     * Aisle numbers that dispensed, each looked up with TcnVendIF.getCoilInfo; init replaces this
     * list with the constructor argument.
     */
    private List<Integer> successList = new ArrayList<>();
    /**
     * Failed vends: getSlot gives the aisle, and getError gives the text shown after the
     * slot-error label.
     */
    private List<FailStatus> failList = new ArrayList<>();
    private TextView backTime;
    private TextView shipment_fail_hint;
    private TextView shipResultTitle;

    /**
     * The running countdown, if any. setDownTime cancels it before replacing it, so only one timer
     * can dismiss the dialog.
     */
    MyCountTime countTime;
    private ConstraintLayout fail_layout;
    private ConstraintLayout success_layout;

    private View failGoods01Layout, failGoods02Layout, failGoods03Layout;
    private View successGoods01Layout, successGoods02Layout, successGoods03Layout;

    private HashMap<String, TextView> hashMap;

    /**
     * Skinned texts filled by setWmShow: 1 is the aisle label, 2 and 3 the fail and success
     * headlines, 4 the back-button label and 5 the slot-error label. They are null until setWmShow
     * runs, so it must come before any caption that uses them.
     */
    private String resultHint1;
    private String resultHint2;
    private String resultHint3;
    private String resultHint4;
    private String resultHint5 = "";

    private int shopUIType;
    private ImageView iv_logo;

    public DialogResultCarWm(Context context, List<Integer> successs, List<FailStatus> fails) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.m_Context = context;
        hashMap = new HashMap<String, TextView>();
        // Read before init because init checks it for the success captions and the logo; the value
        // 66 shows the logo and leaves the success captions unset.
        shopUIType = TcnShareUseData.getInstance().getShopUIType();
        init(successs, fails);

    }

    /**
     * This is never reassigned in the code shown, so a tap on the root view always dismisses. As a
     * field initializer it is set before the constructor body runs, even though it is declared
     * below it.
     */
    private boolean cancelable = true;

    private void init(List<Integer> successs, List<FailStatus> fails) {
        successList = successs;
        failList = fails;

        View view = android.view.View.inflate(m_Context, R.layout.app_tcn_shipment_result_car, null);

        setContentView(view);
        // The back key cannot cancel the dialog. It closes only through the root-view tap, the
        // back button or the countdown.
        setCancelable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        success_layout = view.findViewById(R.id.success_layout);
        // Dialog.findViewById searches the content set above, so these lookups must stay after
        // setContentView.
        shipResultTitle = findViewById(R.id.shipResultTitle);
        backTime = findViewById(R.id.backTime);
        shipment_result = findViewById(R.id.shipment_result);
        shipment_success_hint = findViewById(R.id.shipment_success_hint);
        shipment_fail_hint = findViewById(R.id.shipment_fail_hint);

        shipment_success1_iamge = findViewById(R.id.shipment_success1_iamge);
        shipment_success2_iamge = findViewById(R.id.shipment_success2_iamge);
        shipment_success3_iamge = findViewById(R.id.shipment_success3_iamge);
        iv_logo = findViewById(R.id.iv_logo);
        shiping_success1_name = findViewById(R.id.shiping_success1_name);
        shiping_success2_name = findViewById(R.id.shiping_success2_name);
        shiping_success3_name = findViewById(R.id.shiping_success3_name);

        fail_layout = view.findViewById(R.id.fail_layout);
        shipment_fail1_iamge = findViewById(R.id.shipment_fail1_iamge);
        shipment_fail2_iamge = findViewById(R.id.shipment_fail2_iamge);
        shipment_fail3_iamge = findViewById(R.id.shipment_fail3_iamge);
        shiping_fail1_name = findViewById(R.id.shiping_fail1_name);
        shiping_fail2_name = findViewById(R.id.shiping_fail2_name);
        shiping_fail3_name = findViewById(R.id.shiping_fail3_name);
        failGoods01Layout = findViewById(R.id.failGoods01Layout);
        failGoods02Layout = findViewById(R.id.failGoods02Layout);
        failGoods03Layout = findViewById(R.id.failGoods03Layout);
        successGoods01Layout = findViewById(R.id.successGoods01Layout);
        successGoods02Layout = findViewById(R.id.successGoods02Layout);
        successGoods03Layout = findViewById(R.id.successGoods03Layout);
        // Stops the countdown before closing, so no timer keeps ticking after the dialog has gone.
        backTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownTime(0);
                dismiss();
            }
        });

        // Loads the skinned strings first, because the captions built below concatenate
        // resultHint1 and resultHint5.
        setWmShow();

        // Only indexes 0 to 2 have a slot, so a fourth or later aisle is looked up but not
        // displayed. Each filled slot is made visible and loads its image through Glide, with
        // R.mipmap.empty as placeholder. Its caption is the aisle label, a space and the coil id;
        // for example, coil 12 gives '<aisle label> 12'.
        if (successList.size() > 0) {
            for (int i = 0; i < successList.size(); i++) {
                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(successList.get(i));
                if (i == 0) {
                    successGoods01Layout.setVisibility(View.VISIBLE);
                    Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_success1_iamge);
                    if (shopUIType != 66) {
                        shiping_success1_name.setText(resultHint1 + " " + coil_info.getCoil_id());
                    }
                } else if (i == 1) {
                    successGoods02Layout.setVisibility(View.VISIBLE);
                    Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_success2_iamge);
                    if (shopUIType != 66) {
                        shiping_success2_name.setText(resultHint1 + " " + coil_info.getCoil_id());
                    }
                } else if (i == 2) {
                    successGoods03Layout.setVisibility(View.VISIBLE);
                    Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_success3_iamge);
                    if (shopUIType != 66) {
                        shiping_success3_name.setText(resultHint1 + " " + coil_info.getCoil_id());
                    }
                }
            }
        }

        // The headline uses the fail text if any vend failed and the success text only when none
        // did, so a mixed result reads as a failure.
        if (failList.size() > 0) {
            shipment_result.setText(resultHint2);
            for (int i = 0; i < failList.size(); i++) {
                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(failList.get(i).getSlot());
                if (i == 0) {
                    failGoods01Layout.setVisibility(View.VISIBLE);
                    Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_fail1_iamge);
                    // Two-line caption: the aisle label and coil id, then on the next line the
                    // slot-error label followed directly by this failure's error text.
                    shiping_fail1_name.setText(resultHint1 + " " + coil_info.getCoil_id() + "\n" + resultHint5 + failList.get(i).getError());
                } else if (i == 1) {
                    failGoods02Layout.setVisibility(View.VISIBLE);
                    Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_fail2_iamge);
                    shiping_fail2_name.setText(resultHint1 + " " + coil_info.getCoil_id() + "\n" + resultHint5 + failList.get(i).getError());
                } else if (i == 2) {
                    failGoods03Layout.setVisibility(View.VISIBLE);
                    Glide.with(m_Context).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(shipment_fail3_iamge);
                    shiping_fail3_name.setText(resultHint1 + " " + coil_info.getCoil_id() + "\n" + resultHint5 + failList.get(i).getError());
                }
            }
        } else {
            shipment_result.setText(resultHint3);
        }

        // The per-panel hints stay visible only for a mixed result, with at least one success and
        // at least one failure.
        if (successs.isEmpty() || fails.isEmpty()) {
            shipment_fail_hint.setVisibility(View.GONE);
            shipment_success_hint.setVisibility(View.GONE);
        }

        // The second check runs last and wins. With 3 successes and 1 failure, the success panel
        // shows. With 1 success and 3 failures, the fail panel shows. With 3 and 3, the fail panel
        // shows. With 1 and 1, neither test matches and the layout's own visibilities remain. With
        // both lists empty, the fail panel shows.
        if (successList.size() >= 3 || failList.size() == 0) {
            fail_layout.setVisibility(View.GONE);
            success_layout.setVisibility(View.VISIBLE);
        }

        if (failList.size() >= 3 || successList.size() == 0) {

            success_layout.setVisibility(View.GONE);
            fail_layout.setVisibility(View.VISIBLE);
        }

        // Any configured language other than Chinese gets these fixed text sizes, in scaled pixels
        // because setTextSize(float) uses sp.
        if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
            shipment_result.setTextSize(16);
            backTime.setTextSize(22);
            shipResultTitle.setTextSize(24);
            shipment_fail_hint.setTextSize(16);
            shipment_success_hint.setTextSize(16);
        }

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in); //可以动画效果
        dialogWindow.setGravity(Gravity.CENTER);
        // Fills the screen, centered, and sets dimAmount to 0 so the screen behind is not
        // darkened.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //  宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;  //  高度
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);

        if (iv_logo != null) {
            // With shopUIType 66 the logo is shown and loaded; in every other case it is hidden.
            if (shopUIType == 66) {
                iv_logo.setVisibility(View.VISIBLE);
                setLogoInfo();
            } else {
                iv_logo.setVisibility(View.GONE);
            }
        }

    }

    private void setLogoInfo() {
        String path = TcnShareUseData.getInstance().getBerifyMeImagePath();
        // A stored path of '-1' means no logo, so nothing is loaded into the view.
        if (!path.equals("-1") && iv_logo != null) {
            Glide.with(m_Context).load(path).into(iv_logo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    public void show() {
        super.show();
        // The 8-second auto-close starts only once the dialog is actually showing.
        setDownTime(8);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the title through the skin and hands the text to setTitle(CharSequence).
        setTitle(getStringSkin(titleId));
    }

    /**
     * Cancels and drops any current timer first. A count of 0 stops there, which is how the back
     * button ends the countdown. Any other count runs that many seconds with one tick per second;
     * for example, 8 gives 8000 ms.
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
            // Whole seconds left, truncated: 7990 ms left shows '(7s)' after the back label.
            int count = (int) (millisUntilFinished / 1000);
            if (null != backTime) {
                backTime.setText(resultHint4 + "(" + count + "s)");
            }
        }

        @Override
        public void onFinish() {
            // Closes the dialog when the countdown reaches zero.
            dismiss();
        }

    }

    //wm
    private void setWmShow() {
        // Fills the hint fields and the fixed labels from skinned strings. The success panel hint
        // reuses the success headline string.
        resultHint1 = getStringSkin(R.string.ui_base_ui_aisle);
        resultHint2 = getStringSkin(R.string.shipment_fail);
        resultHint3 = getStringSkin(R.string.shipment_suceess);
        resultHint4 = getStringSkin(R.string.dialog_base_backs);
        resultHint5 = getStringSkin(R.string.ui_base_notify_slot_err);
        shipResultTitle.setText(getStringSkin(R.string.shipment_result));
        shipment_success_hint.setText(getStringSkin(R.string.shipment_suceess));
        shipment_fail_hint.setText(getStringSkin(R.string.ui_base_notify_shipment_fail));
    }
}
