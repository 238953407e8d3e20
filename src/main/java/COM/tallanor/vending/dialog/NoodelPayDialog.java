/*
 * Shows a full-screen payment screen for a Commodity and lets the user switch among four payment
 * options. The constructor inflates the layout, binds the views and builds the option bar with
 * face payment selected. It also fills in the clock, balance and machine id, and setData then adds
 * the name and price. Picking an option highlights its button in the bar and shows the panel at
 * the same position in the content frame. Between onStart and onStop it listens for vend events
 * that refresh the clock, countdown, machine id and balance. Back and reselect both close the
 * dialog, and reselect also notifies the listener.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.ShopStandCookerUIType;
import com.tallanor.vending.view.NoodlePaySelectorView;
import com.ys.db.entity.Commodity;

import java.math.BigDecimal;

public class NoodelPayDialog extends Dialog implements View.OnClickListener {
    private ConstraintLayout clPaywayCode;
    private FrameLayout flContent;
    private ImageView ivPaywayCard, ivPaywayFace;
    private LinearLayout llPayBar, llPaywayCash;
    private TextView tvBack, tvName, tvPrice, tvReselect, tvMachineId, tvBalance, tvTime, tvTimer;
    private Commodity info;
    /**
     * Notified only on reselect, after the dialog has been dismissed.
     */
    private ShopStandCookerUIType.onClearListener listener;

    /**
     * These values also serve as child positions in both llPayBar and flContent. They must match
     * the order in which the options are added and the order of the content frame's children.
     */
    private static final int PAYWAY_FACE = 0;
    private static final int PAYWAY_CODE = 1;
    private static final int PAYWAY_CARD = 2;
    private static final int PAYWAY_CASH = 3;
    /**
     * The selected option. configurationPayBar sets it to PAYWAY_FACE.
     */
    private int currentWay;

    public NoodelPayDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        // The content view must be set before createView, so that its lookups find the views.
        setContentView(R.layout.app_dialog_noodel_pay);
        createView();
    }

    public void setListener(ShopStandCookerUIType.onClearListener listener) {
        this.listener = listener;
    }

    /**
     * Call this after construction with a non-null commodity.
     */
    public void setData(Commodity info) {
        this.info = info;
        configurationViews();
    }

    private void configurationViews() {
        tvName.setText(info.name);

        String firstChar = TcnShareUseData.getInstance().getUnitPrice(); // $ £ €
        if (TextUtils.isEmpty(firstChar)) {
            firstChar = "￥";
        }
        // The symbol order follows the same setting: when the flag is true it gives "￥ 12.5",
        // otherwise "12.5 ￥".
        if (TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            tvPrice.setText(String.format("%s %s", firstChar, info.buyPrice));
        } else {
            tvPrice.setText(String.format("%s %s", info.buyPrice, firstChar));
        }
    }

    public void createView() {
        tvMachineId = (TextView) findViewById(R.id.title_bar_machine_id);
        tvBalance = (TextView) findViewById(R.id.title_bar_balance);
        tvTime = (TextView) findViewById(R.id.title_bar_time);

        tvTimer = (TextView) findViewById(R.id.tvTimmer);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvReselect = (TextView) findViewById(R.id.tvReselect);

        llPayBar = (LinearLayout) findViewById(R.id.llPaywayBar);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        ivPaywayFace = (ImageView) findViewById(R.id.ivPaywayFace);
        ivPaywayCard = (ImageView) findViewById(R.id.ivPaywayCard);
        clPaywayCode = (ConstraintLayout) findViewById(R.id.clPaywayCode);
        llPaywayCash = (LinearLayout) findViewById(R.id.llPaywayCash);

        tvBack.setOnClickListener(this);
        tvReselect.setOnClickListener(this);

        initView();
    }

    @Override
    public void onClick(View v) {
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvBack || id == R.id.tvReselect) {
            dismiss();
            // Reselect dismisses first and then calls onClear. Back only closes the dialog.
            if (listener != null && id == R.id.tvReselect) {
                listener.onClear();
            }
        }
    }

    private void initView() {
        configurationPayBar();
        setMachineView();
        setBalance();
    }

    private void configurationPayBar() {
        // 刷脸
        NoodlePaySelectorView faceView = new NoodlePaySelectorView(getContext());
        faceView.setIcon(R.mipmap.ic_noodle_payway_face);
        faceView.setName(R.string.app_face_payment);
        // Face payment starts out highlighted and, as the first child, gets no left margin.
        faceView.setOnItemClickListener(() -> setSelected(PAYWAY_FACE));
        faceView.setSelected(true);
        currentWay = PAYWAY_FACE;

        // A single params object is shared by the three other options, giving each a 20 pixel left
        // margin. Changing it changes all three.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;

        // 二维码
        NoodlePaySelectorView codeView = new NoodlePaySelectorView(getContext());
        codeView.setIcon(R.mipmap.ic_noodle_payway_code);
        codeView.setName(R.string.app_wm_saoma);
        codeView.setOnItemClickListener(() -> setSelected(PAYWAY_CODE));
        codeView.setLayoutParams(params);

        // 刷卡
        NoodlePaySelectorView cardView = new NoodlePaySelectorView(getContext());
        cardView.setIcon(R.mipmap.ic_noodle_payway_code);
        cardView.setName(R.string.app_wm_shuaka);
        cardView.setOnItemClickListener(() -> setSelected(PAYWAY_CARD));
        cardView.setLayoutParams(params);

        // 现金
        NoodlePaySelectorView cashView = new NoodlePaySelectorView(getContext());
        cashView.setIcon(R.mipmap.ic_noodle_payway_code);
        cashView.setName(R.string.background_pay_system_pay_by_money_text);
        cashView.setOnItemClickListener(() -> setSelected(PAYWAY_CASH));
        cashView.setLayoutParams(params);


        llPayBar.addView(faceView);
        llPayBar.addView(codeView);
        llPayBar.addView(cardView);
        llPayBar.addView(cashView);
    }

    private void setSelected(int index) {
        // Tapping the option that is already active returns early, so the bar and panels are not
        // redone.
        if (currentWay == index) {
            // 避免当前选择的view还要重复浏览
            return;
        }
        currentWay = index;
        // For each position i, this highlights button i only when i equals index and shows content
        // child i only then, hiding the rest. For example, index 2 shows only the card panel. The
        // loop expects flContent to have at least as many children as the bar.
        for (int i = 0; i < llPayBar.getChildCount(); i++) {
            NoodlePaySelectorView view = (NoodlePaySelectorView) llPayBar.getChildAt(i);
            view.setSelected(i == index);
            View content = flContent.getChildAt(i);
            content.setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        setPayContentView(index);
    }

    private void setPayContentView(int index) {
        switch (index) {
            case PAYWAY_FACE:

                break;
            case PAYWAY_CODE:

                break;
            case PAYWAY_CARD:

                break;
            case PAYWAY_CASH:

                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops vend events once the dialog is no longer started.
        TcnVendIF.getInstance().unregisterListener(mListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach this dialog only while it is started.
        TcnVendIF.getInstance().registerListener(mListener);
    }

    private final TcnVendIF.VendEventListener mListener = new TcnVendIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            final int iEventID = vendEventInfo.GetEventID();
            switch (iEventID) {
                // 时间更新
                case 77:
                    if (tvTime != null) {
                        tvTime.setText(vendEventInfo.m_lParam4);
                    }
                    break;
                // 倒计时
                case 34:
                    // Event 34 puts the raw m_lParam1 into the countdown label, e.g. "45". This
                    // listener itself never closes the dialog.
                    tvTimer.setText(String.valueOf(vendEventInfo.m_lParam1));
                    break;
                // 机器号更新
                case 81:
                    setMachineView();
                    break;
                // 余额更新
                case 80:
                    setBalance();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);

        // The window fills the screen, and a dim amount of 0 leaves what is behind it undarkened.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
    }

    private void setMachineView() {
        if (null != tvMachineId) {
            // Environment 0 adds no suffix, 1 adds "T", and any other value adds "D", but only
            // under these three connection modes.
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int iCurrentConn = TcnShareUseData.getInstance().getCurrentEnvironment();

                if (iCurrentConn == 0) {
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (iCurrentConn == 1) {
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }

    private void setBalance() {
        if (null != tvBalance) {
            String strBalance = TcnVendIF.getInstance().getBalance();
            if (TextUtils.isEmpty(strBalance)) {
                return;
            }

            // The balance must be numeric. The view is visible only above zero, e.g. "0" hides it
            // and "3.20" shows it.
            BigDecimal decimalBalance = new BigDecimal(strBalance);
            if (null != strBalance && strBalance.length() > 0 && decimalBalance.compareTo(BigDecimal.ZERO) > 0) {
                tvBalance.setVisibility(View.VISIBLE);
                tvBalance.setText(tvBalance.getContext().getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                tvBalance.setVisibility(View.GONE);
            }
        }
    }
}
