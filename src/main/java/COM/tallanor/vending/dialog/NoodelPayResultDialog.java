/*
 * Shows a full-screen noodle order result with a success or failure icon and message, under a
 * title bar of machine id, balance, clock and countdown. The constructor inflates the layout,
 * binds the views, then fills the machine id and balance once. setResult switches the icon, text
 * and tip. From onStart to onStop a vending event listener keeps the title bar current, and the
 * back label only dismisses.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.ShopStandCookerUIType;

import java.math.BigDecimal;

public class NoodelPayResultDialog extends Dialog implements View.OnClickListener {

    private int currentWay;
    private ShopStandCookerUIType.onClearListener listener;
    private ImageView ivResult;
    private TextView ivBack,tvTime,tvBalance,tvMachineId,tvTimer,tvResult,tvTip,tvReselect;
    /**
     * Read only by ConfigurationViews and set through setResult.
     */
    private boolean payResult;

    public NoodelPayResultDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        // The layout is set before createView because findViewById needs a view hierarchy;
        // onCreate later only adjusts the window.
        setContentView(R.layout.app_dialog_noodel_pay_result);
        createView();
    }

    public void setListener(ShopStandCookerUIType.onClearListener listener) {
        this.listener = listener;
    }
    /**
     * The views are bound in the constructor, so this can be called before or after show.
     */
    public void setResult(boolean result){
        this.payResult = result;
        ConfigurationViews();
    }
    private void ConfigurationViews(){
        // For true, the success icon and delivery text appear and the tip is shown; for false, the
        // failure icon and payment-failed text appear and the tip is set GONE so it takes no
        // space.
        if(payResult){
            ivResult.setImageResource(R.mipmap.ic_noodle_pay_result_suc);
            tvResult.setText(getContext().getString(R.string.app_successful_delivery));
            tvTip.setVisibility(View.VISIBLE);
        }else{
            ivResult.setImageResource(R.mipmap.ic_noodle_pay_result_fail);
            tvResult.setText(getContext().getString(R.string.app_paymentfailed));
            tvTip.setVisibility(View.GONE);
        }


    }



    public void createView() {
        tvMachineId = findViewById(R.id.title_bar_machine_id);
        tvBalance = findViewById(R.id.title_bar_balance);
        tvTime = findViewById(R.id.title_bar_time);
        tvTimer = findViewById(R.id.tvTimmer);
        // tvBack is bound as a TextView and is the only view given a click handler.
        ivBack = findViewById(R.id.tvBack);
        tvResult = findViewById(R.id.tv_paying);
        ivResult = findViewById(R.id.iv_paying);
        tvTip = findViewById(R.id.tv_tips);
        ivBack.setOnClickListener(this);
        // Machine id and balance are filled now because the event listener only runs after
        // onStart.
        initView();
    }

    @Override
    public void onClick(View view) {
        // Clicks that TcnUtilityUI.isFastClick() flags are ignored.
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tvBack) {
            dismiss();
        }
    }

    private void initView() {
        setMachineView();
        setBalance();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here, paired with registering in onStart, stops events from updating views
        // of a dialog that is not showing.
        TcnVendIF.getInstance().unregisterListener(mListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TcnVendIF.getInstance().registerListener(mListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The later setGravity(TOP) replaces this BOTTOM value; the layout params then stretch the
        // window to the full screen with no dimming behind it.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    private final TcnVendIF.VendEventListener mListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo event) {
            // Each handled id updates one title bar view, and other ids are ignored. Events 81 and
            // 80 re-read the machine id and balance from TcnVendIF rather than the event, 77 shows
            // m_lParam4 as the time, and 34 shows m_lParam1 in the countdown label.
            int MsgId = event.GetEventID();
            switch (MsgId) {
                case 81:
                    setMachineView();
                    break;
                case 80:
                    setBalance();
                    break;
                case 77:
                    if (tvTime != null) {
                        tvTime.setText(event.m_lParam4);
                    }
                    break;
                case 34:{
                    tvTimer.setText(event.m_lParam1);
                    break;

                }
                default:
                    break;
            }
        }
    };
    private void setMachineView() {
        if (tvMachineId != null) {
            // The environment adds a suffix only under one of these three connection modes: 0 adds
            // none, 1 adds "T" and any other value adds "D". For example, id 1001 in environment 1
            // shows the tip text followed by 1001T.
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int currentEnv = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (currentEnv == 0) {// 正式环境
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip)
                            + TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (currentEnv == 1) {// 正式测试环境
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip)
                            + TcnVendIF.getInstance().getDisplayingMachineId()+"T");
                } else {// 测试环境

                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip)
                            + TcnVendIF.getInstance().getDisplayingMachineId()+"D");
                }
            } else
                tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip)
                        + TcnVendIF.getInstance().getDisplayingMachineId());
        }
    }
    private void setBalance() {
        if (tvBalance != null) {
            String tempBlance = TcnVendIF.getInstance().getBalance();
            // A null or empty balance returns early and leaves the label's visibility as it was.
            if(TextUtils.isEmpty(tempBlance)) {
                return;
            }

            BigDecimal balance =new BigDecimal(tempBlance);

            // Only a positive amount shows the label. For example, "12.50" shows the balance text
            // plus 12.50, while "0" or "-3" hides it.
            if (tempBlance != null && tempBlance.length() > 0 && (balance.compareTo(BigDecimal.ZERO)>0))
            {
                tvBalance.setVisibility(View.VISIBLE);
                tvBalance.setText(tvBalance.getContext().getString(R.string.ui_base_ui_balance)
                        + TcnVendIF.getInstance().getBalance());
            }
            else
            {
                tvBalance.setVisibility(View.GONE);
            }
        }
    }
}
