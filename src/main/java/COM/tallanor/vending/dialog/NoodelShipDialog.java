/*
 * Displays a full-screen shipping result in the same way as NoodelPayResultDialog: a success or
 * failure image and message under a title bar with machine id, balance, time and countdown.
 * Construction inflates the layout, binds the views and fills the machine id and balance, and
 * setResult then picks the outcome shown. Between onStart and onStop a TcnVendIF listener updates
 * the title bar from vending events, and the back label dismisses.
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

import java.math.BigDecimal;

public class NoodelShipDialog extends Dialog implements View.OnClickListener {

    private int currentWay;
    private ImageView ivResult;
    private TextView ivBack,tvTime,tvBalance,tvMachineId,tvTimer,tvResult,tvTip;
    /**
     * Drives ConfigurationViews. Until setResult is called, the image and texts show whatever the
     * layout defines.
     */
    private boolean payResult;

    public NoodelShipDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        // Must come before createView so that its findViewById lookups find the inflated views.
        setContentView(R.layout.app_dialog_noodel_ship);
        createView();
    }

    public void setResult(boolean result){
        this.payResult = result;
        ConfigurationViews();
    }
    private void ConfigurationViews(){
        // setResult(true) sets the success mipmap and delivery string and makes tv_tips visible.
        // setResult(false) uses the failure mipmap and payment-failed string and sets tv_tips
        // GONE.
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
        ivBack = findViewById(R.id.tvBack);
        tvResult = findViewById(R.id.tv_paying);
        ivResult = findViewById(R.id.iv_paying);
        tvTip = findViewById(R.id.tv_tips);
        // Only the back label gets a click handler; the result image and texts only display.
        ivBack.setOnClickListener(this);
        // Title bar values are loaded here because no events arrive before onStart registers the
        // listener.
        initView();
    }

    @Override
    public void onClick(View view) {
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        // In this class this is the only call to dismiss.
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
        TcnVendIF.getInstance().unregisterListener(mListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered on each start, so reopening the same instance resumes
        // updates; onStop unregisters it.
        TcnVendIF.getInstance().registerListener(mListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // This TOP gravity replaces the BOTTOM value set just above. MATCH_PARENT on both sides
        // and a zero dimAmount make the dialog cover the screen without darkening what lies
        // beneath.
        window.setGravity(Gravity.TOP);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    private final TcnVendIF.VendEventListener mListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo event) {
            // Ids 81 and 80 refresh from TcnVendIF's own values. Ids 77 and 34 take their text
            // from the event itself: m_lParam4 for the clock and m_lParam1 for the countdown
            // label. Unknown ids reach default and change nothing.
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
            // The environment suffix applies only in these connection modes; in any other mode the
            // plain id is shown whatever getCurrentEnvironment returns.
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int currentEnv = TcnShareUseData.getInstance().getCurrentEnvironment();
                // Environment 0 gives no suffix, 1 appends T, and 2 or any other value appends D.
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
            // For a null or empty balance the method exits without changing visibility, so a
            // balance shown earlier stays on screen.
            if(TextUtils.isEmpty(tempBlance)) {
                return;
            }

            BigDecimal balance =new BigDecimal(tempBlance);

            // compareTo against zero decides visibility: "5" shows the label, and "0.00" hides it
            // because BigDecimal.compareTo ignores scale.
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
