/*
 * A product detail popup filled from one UIGoodsInfo: name, formatted price, introduction, stock
 * and image. The add button hands the item to the SelectGoodsClick callback and closes the dialog.
 * The back button closes it directly, and a 30-second countdown shows the remaining seconds on the
 * back button and closes the dialog when it runs out. Every close goes through dismiss, which also
 * sends reqShowOrHideAdMedia(2) and cancels the timer. The window is placed at the top when the
 * advert setting says bottom, and at the bottom otherwise.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

public class SelectGoodsDialog extends Dialog {
    private SelectGoodsClick selectGoodsClick;
    private Button pay_back;

    public SelectGoodsDialog(Context context,UIGoodsInfo data,SelectGoodsClick selectGoodsClick) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.selectGoodsClick = selectGoodsClick;
        View view = View.inflate(context, R.layout.app_dialog_select_goods, null);
        setContentView(view);
        pay_back = (Button) view.findViewById(R.id.pay_back);

        TextView goodsName = (TextView) view.findViewById(R.id.goodsName);
        goodsName.setText(data.getGoods_name());

        TextView goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
        // The numeric price is turned into a string and then formatted for display by the
        // controller.
        goodsPrice.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(data.getGoods_price())));

        TextView goodsContent = (TextView) view.findViewById(R.id.goodsContent);
        goodsContent.setText("¥ "+data.getGoods_introduce());

        TextView goodsStock = (TextView) view.findViewById(R.id.goodsStock);
        goodsStock.setText(String.valueOf(data.getGoods_stock()));

        ImageView goodsImage = (ImageView) view.findViewById(R.id.goodsImg);
        TcnVendIF.getInstance().displayImage(data.getGoods_url(),goodsImage,R.mipmap.empty);

        // The add handler captures both data and the callback. A null callback still closes the
        // dialog.
        findViewById(R.id.goodsAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectGoodsClick != null && data != null){
                    selectGoodsClick.selectGoods(data);
                }
                dismiss();
            }
        });

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));  //设置窗口弹出动画
        // Gravity is the opposite of the advert position: TOP when isAdvertOnScreenBottom is true,
        // otherwise BOTTOM.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The countdown starts in the constructor rather than in show, so it runs from the moment
        // the dialog is created.
        timeDown.start();

        pay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so timeDown already exists when start is
     * called. With 1000 ms ticks, 12400 ms remaining shows as 12 because of integer division.
     */
    CountDownTimer timeDown = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (pay_back != null)
                pay_back.setText((millisUntilFinished / 1000) + "s退出");
        }

        @Override
        public void onFinish() {
            // Any exception thrown while closing on timeout is swallowed, so the timer callback
            // does not crash.
            try {
                dismiss();
            } catch (Exception ex) {

            }
        }
    };

    public interface SelectGoodsClick{
        void selectGoods(UIGoodsInfo info);
    }
    @Override
    public void dismiss() {
        super.dismiss();

        TcnVendIF.getInstance().reqShowOrHideAdMedia(2);

        // Cancelling here stops further ticks after a manual close. On timeout, the cancel reaches
        // a timer that has already finished.
        if (timeDown != null)
            timeDown.cancel();
    }
}
