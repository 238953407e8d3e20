/*
 * A shipping result popup that lists the given events in a horizontal RecyclerView through
 * ShipDialogAdapter. The window takes the edge opposite the advert position and starts a 60-second
 * countdown as soon as the dialog is constructed. The back button and the end of the countdown
 * both close it through dismiss, which sends reqShowOrHideAdMedia(2) and cancels the timer.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

import java.util.List;

public class ShipTipsDialog extends Dialog {
    private Button pay_back;
    private List<VendEventInfo> vendEventInfos;
    private RecyclerView shipRecyclerView;
    private ShipDialogAdapter shipDialogAdapter;
    private LottieAnimationView lottieAnimationView;


    public ShipTipsDialog(Context context,List<VendEventInfo> vendEventInfos) {
        super(context, R.style.ui_base_Dialog_bocop);
        // The same list object goes to the adapter without a copy, so both read the caller's list.
        this.vendEventInfos = vendEventInfos;
        View view = View.inflate(context, R.layout.app_dialog_ship_tips1, null);
        setContentView(view);
        pay_back = (Button) view.findViewById(R.id.pay_back);
        shipDialogAdapter = new ShipDialogAdapter(context,this.vendEventInfos);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        shipRecyclerView = (RecyclerView) view.findViewById(R.id.shipRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // A horizontal orientation places the results side by side in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shipRecyclerView.setLayoutManager(linearLayoutManager);
        shipRecyclerView.setAdapter(shipDialogAdapter);


        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));  //设置窗口弹出动画

        // Gravity is TOP when isAdvertOnScreenBottom is true and BOTTOM otherwise.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // timeDown is already set by its field initializer, which runs before this constructor
        // body.
        timeDown.start();

        pay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 60000 ms with 1000 ms ticks. Integer division of the remaining milliseconds gives the
     * seconds, so the label starts near 60 and counts down once per second.
     */
    CountDownTimer timeDown = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (pay_back != null)
                pay_back.setText((millisUntilFinished / 1000) + "s退出");
        }

        @Override
        public void onFinish() {
            // An exception from closing on timeout is swallowed, so the timer callback does not
            // crash.
            try {
                dismiss();
            } catch (Exception ex) {

            }
        }
    };


    @Override
    public void dismiss() {
        // The ad media request and the timer cancel run after the window closes, on every close
        // path.
        super.dismiss();
        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);

        if (timeDown != null)
            timeDown.cancel();
    }
}
