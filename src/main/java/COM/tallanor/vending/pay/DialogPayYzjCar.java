/*
 * Shows a purchase dialog where the buyer picks a quantity from 1 to 9 with plus and minus buttons
 * and sees the running total and the balance. initCar binds the views and click handlers. show
 * fills in the balance and price, then shows either the code panel or the cash panel depending on
 * whether cash payment is enabled. dismiss stops the cash animation and resets the quantity to 1.
 * The unit price comes from the coil info for 1, and amounts are formatted by
 * TcnVendIF.getShowPrice with colored spans marking the figures.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.math.BigDecimal;

public class DialogPayYzjCar extends DialogPayYzj {

    View ivBack;
    View viewCode;
    View viewCash;
    View llCar;
    View numAdd;
    View numReduce;
    TextView numCarMsg;
    TextView paytips;
    TextView numCar;
    TextView numCarPrice;
    TextView tvBalance;
    ImageView ivdoor,ivcash;
    /**
     * Selected quantity, kept within 1..maxNum by the buttons and reset to 1 on dismiss.
     */
    int goodsNum = 1;
    /**
     * Upper bound for goodsNum; it also keeps the count to one digit, which the fixed span 6..7 in
     * setPrice relies on.
     */
    int maxNum = 9;
    private Animation m_AnimCash;
    public DialogPayYzjCar(Context context) {
        super(context);
    }

    /**
     * Binds views and handlers; show, setPrice and dismiss use the views and m_AnimCash set here,
     * so this has to run before them.
     */
    @Override
    void initCar(Context context) {
        viewCode = findViewById(R.id.viewCode);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(m_BtnClickListener);
        viewCash = findViewById(R.id.viewCash);
        paytips = (TextView) findViewById(R.id.pay_tips);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        numAdd = findViewById(R.id.car_add);
        numCarPrice = (TextView) findViewById(R.id.car_num_price);
        numReduce = findViewById(R.id.car_reduce);
        numCar = (TextView) findViewById(R.id.car_num);
        numCarMsg = (TextView) findViewById(R.id.car_num_msg);
        llCar = findViewById(R.id.ll_change_num);


        ivdoor = (ImageView) findViewById(R.id.icon_door);
        ivcash = (ImageView) findViewById(R.id.iv_cash);

         numAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While isPay is set, the quantity can't change.
                if (isPay) {
                    return;
                }

                goodsNum++;

                // Clamps rather than wraps: at 9 a further tap leaves 9 and just redraws.
                if (goodsNum > maxNum) {
                    goodsNum = maxNum;
                }
                setPrice(1);
            }
        });
        // Initial count shown before any setPrice call.
        numCar.setText(goodsNum + "");

        numReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPay) {
                    return;
                }
                goodsNum--;
                // Same clamp at the bottom: at 1 a tap on minus keeps 1.
                if (goodsNum <1) {
                    goodsNum = 1;
                }
                setPrice(1);
            }
        });
        m_AnimCash = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_yzj);
    }

    /**
     * If no coil info is returned, nothing is redrawn, so the shown count can lag behind goodsNum.
     */
    void setPrice(int flag) {
        Coil_info info = TcnVendIF.getInstance().getCoilInfo(1);
        if (null == info) {
            return;
        }
        numCar.setText(String.valueOf(goodsNum));
        // Indexes 6..7 color the single digit: for goodsNum 3 the text is "Total 3 item" and index
        // 6 is '3'.
        numCarMsg.setText(getColorText("Total " + goodsNum + " item", 6,7,"#f23d18"));

        // An empty price clears the total instead of reaching new BigDecimal, which throws on an
        // empty string.
        if (TextUtils.isEmpty(info.getPar_price())) {
            numCarPrice.setText("");
            TcnVendIF.getInstance().LoggerDebug("DialogPayYzjCar", "TextUtils.isEmpty(info.getPar_price()");
        } else {
            // Example: par price 2.50 and goodsNum 3 give 7.50, passed as a plain string without
            // exponent to getShowPrice.
            String price = TcnVendIF.getInstance().getShowPrice(new BigDecimal(info.getPar_price())
                    .multiply(BigDecimal.valueOf(goodsNum)).toPlainString());
            String show = "Total: " + price;
            // The span starts at 6, the space after the colon, and runs to the end of the
            // formatted price.
            numCarPrice.setText(getColorText(show, 6,show.length(),"#f23d18"));
            numCarPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        setBalance();
        setPrice(0);
        // In cash mode the slide-in animation is restarted each time it ends, with the door icon
        // dark at each start and light at each end, so it loops until dismiss removes the
        // listener.
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            initView(4);
            m_AnimCash.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Icon changes are posted to the view's message queue rather than applied
                    // inside the callback.
                    ivdoor.post(new Runnable() {
                        @Override
                        public void run() {
                            ivdoor.setImageResource(R.mipmap.icon_door_dark);
                        }
                    });

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivdoor.post(new Runnable() {
                        @Override
                        public void run() {
                            ivdoor.setImageResource(R.mipmap.icon_door_light);
                            ivcash.startAnimation(m_AnimCash);
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ivcash.startAnimation(m_AnimCash);
        } else {
            initView(3);
        }


    }

    /**
     * 3 shows only the code panel; 4 shows the cash panel, tips and balance; any other value
     * leaves visibility as it was.
     */
    void initView(int type) {

        switch (type) {
            case 3:
                viewCode.setVisibility(View.VISIBLE);

                viewCash.setVisibility(View.GONE);
                paytips.setVisibility(View.GONE);
                tvBalance.setVisibility(View.GONE);
                break;

            case 4:
                viewCode.setVisibility(View.GONE);

                viewCash.setVisibility(View.VISIBLE);
                paytips.setVisibility(View.VISIBLE);
                tvBalance.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (null != ivcash) {
            ivcash.clearAnimation();
        }
        // Without this, the end callback would keep restarting the animation; the next show
        // installs a fresh listener.
        m_AnimCash.setAnimationListener(null);
        // The next show calls setPrice, which redraws the count as 1.
        goodsNum = 1;
    }

    @Override
    public void setBalance() {
        // A null or empty balance from TcnVendIF is shown as 0.
        String balance = "0";
        if (!TextUtils.isEmpty(TcnVendIF.getInstance().getBalance())) {
            balance = TcnVendIF.getInstance().getBalance();
        }
        String price = TcnVendIF.getInstance().getShowPrice(balance);
        String show = "Balance: " + price;
        // Index 9 is just past "Balance: ", so only the amount is colored.
        tvBalance.setText(getColorText(show, 9,show.length(),"#188ae6"));

    }


    /**
     * Colors the range from start to end with a hex color; Color.parseColor throws on a bad color
     * string and setSpan throws if the range lies outside the text.
     */
    SpannableString getColorText(String text, int statrt, int end, String color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), statrt/*起始光标*/,
                end/*结束光标*/, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return s;
    }
}
