/*
 * Shows a full-screen shopping-cart dialog: it lists the items held by CarDataGoodsCar, lets the
 * user raise, lower or remove quantities, shows the item count and total price, and runs a pay
 * flow. initCodeStat switches the panels between five states: pay button, loading spinner, QR
 * code, six-digit keypad and shipping. show() resets isPay, registers the vend listener, restarts
 * the countdown and reloads the list, and dismiss() undoes the listener and timer. Pressing pay
 * sets isPay and shows the spinner; showCode then turns the cart, one entry per unit, into a QR
 * bitmap. When the countdown ends it clears the cart and closes, unless the shipping panel is
 * showing.
 */
package com.tallanor.vending.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;

import controller.VendApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dialog whose panels, cart list and countdown are all driven from this one class;
 * its inner timer, listener, click handler and adapter all read and write the dialog's fields
 * directly.
 */
public class DialogGoodsCar extends Dialog {

    /**
     * Receives the coloured scan hint built by setHint.
     */
    private final TextView GoodsHint;
    private final TextView money;
    Context mContext;
    RecyclerView rv;
    Button account;
    ImageView code;
    private RotateAnimation m_AnimLoad;
    /**
     * The last QR bitmap made by getCodeBitmap. It is recycled before a new one is made, so only
     * one is held at a time.
     */
    private Bitmap codeBitmap;
    private final ImageView codeLoad;
    private final View viewShoping;
    private final TextView tvShoping;
    private final Button carBack;
    private final View rlcode;
    private TextView keyOtcHint, keyAuthCode;
    /**
     * Prefix for the back button's countdown text. NoGoodsShow switches it between 清空 and 返回, and
     * the change appears on the next timer tick.
     */
    String backHint = "清空";
    String TAG = "DialogGoodsCar";
    private final ImageView carNoGoods;

    /**
     * Field initialisers such as mButtonClicker run before this body, so the listeners set here
     * are never null. initAnim and initKey must run before any initCodeStat call, because states 1
     * and 3 use m_AnimLoad and viewkey.
     */
    public DialogGoodsCar(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        setContentView(R.layout.app_car_dialog_pay);
        rv = findViewById(R.id.car_rv);
        account = findViewById(R.id.car_account);
        money = findViewById(R.id.car_money);
        account.setOnClickListener(mButtonClicker);
        code = findViewById(R.id.car_code);
        initAnim();
        tvShoping = findViewById(R.id.tv_shoping);
        codeLoad = findViewById(R.id.car_code_load);
        carNoGoods = findViewById(R.id.iv_noGoods);
        viewShoping = findViewById(R.id.rv_shoping);
        rlcode = findViewById(R.id.rl_code);
        initKey();

        GoodsHint = findViewById(R.id.goodsCar_tv);
        carBack = findViewById(R.id.car_back);
        carBack.setOnClickListener(mButtonClicker);
        findViewById(R.id.car_next).setOnClickListener(mButtonClicker);

        rv.setLayoutManager(new LinearLayoutManager(mContext));

        // Makes the window fill the screen and turns off the dim behind it.
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setAttributes(lp);
        adp = new RvAdpter();
        rv.setAdapter(adp);

        setHint();
    }


    /**
     * 有无商品显示
     *
     * @param is true 没有商品  false 购物车有商品
     */
    private void NoGoodsShow(boolean is) {
        if (is) {
            backHint = "返回";
            carNoGoods.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            backHint = "清空";
            carNoGoods.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 出货中的显示
     *
     * @param coilID
     */
    public void showShiping(int coilID) {
        startTime();
        tvShoping.setText(TcnVendIF.getInstance().getCoilInfo(coilID).getPar_name() + "\n正在出货中......");
        initCodeStat(4);
    }

    private View viewkey;

    /**
     * All ten digit keys and the clear key share mButtonClicker, which tells them apart by view
     * id.
     */
    private void initKey() {
        findViewById(R.id.number0).setOnClickListener(mButtonClicker);
        findViewById(R.id.number1).setOnClickListener(mButtonClicker);
        findViewById(R.id.number2).setOnClickListener(mButtonClicker);
        findViewById(R.id.number3).setOnClickListener(mButtonClicker);
        findViewById(R.id.number4).setOnClickListener(mButtonClicker);
        findViewById(R.id.number5).setOnClickListener(mButtonClicker);
        findViewById(R.id.number6).setOnClickListener(mButtonClicker);
        findViewById(R.id.number7).setOnClickListener(mButtonClicker);
        findViewById(R.id.number8).setOnClickListener(mButtonClicker);
        findViewById(R.id.number9).setOnClickListener(mButtonClicker);
        findViewById(R.id.lm_clear).setOnClickListener(mButtonClicker);
        viewkey = findViewById(R.id.view_key);
        keyOtcHint = findViewById(R.id.key_otc_hint);
        keyAuthCode = findViewById(R.id.key_authCode);
    }

    /**
     * Set by the pay button and cleared only in show(). While it is true, the quantity buttons do
     * nothing and showCode is allowed to build a code.
     */
    boolean isPay;

    @Override
    public void show() {
        super.show();

        startTime();
        isPay = false;
        TcnVendIF.getInstance().registerListener(m_vendListener);
        initCodeStat(0);
        adp.setList();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        initCodeStat(0);
        cTime.cancel();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
    }

    private CarCountTime cTime;

    /**
     * Counts down the pay time, once per second, on the back button. When it finishes it empties
     * the cart and closes the dialog.
     */
    class CarCountTime extends CountDownTimer {

        public CarCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 30000 ms left and an empty cart, the button reads 返回 followed by (30s) on a new
            // line.
            carBack.setText(backHint + "\n(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            // A vend in progress keeps the dialog open, and the cart is not cleared.
            if (viewShoping.getVisibility() == View.VISIBLE) {
                return;
            }
            CarDataGoodsCar.getInstall().cleanData();
            DialogGoodsCar.this.dismiss();
        }
    }

    /**
     * Cancels any running timer so that only one ticks. getPayTime is taken as seconds: a value of
     * 90 gives a 90000 ms countdown with a tick each second.
     */
    void startTime() {
        if (cTime != null) {
            cTime.cancel();
        }
        cTime = null;
        cTime = new CarCountTime(TcnShareUseData.getInstance().getPayTime() * 1000, 1000);
        cTime.start();
    }

    /**
     * States are 0 pay button, 1 loading, 2 QR shown, 3 keypad, 4 shipping. Other values change
     * nothing. State 4 only hides the other panels and leaves the spinner as it was.
     */
    void initCodeStat(int type) {
        switch (type) {
            case 0: // initial state, pay button visible
                account.setVisibility(View.VISIBLE);
                viewkey.setVisibility(View.INVISIBLE);
                viewShoping.setVisibility(View.INVISIBLE);
                codeLoad.clearAnimation();
                rlcode.setVisibility(View.INVISIBLE);
                code.setImageBitmap(null);
                break;
            case 1: // QR code loading
                setHint();
                account.setVisibility(View.INVISIBLE);
                viewkey.setVisibility(View.INVISIBLE);
                rlcode.setVisibility(View.VISIBLE);
                codeLoad.setVisibility(View.VISIBLE);
                // Hiding the code image is the signal showCode checks before it builds a new code,
                // so entering state 1 lets exactly one build happen.
                code.setVisibility(View.GONE);
                codeLoad.startAnimation(m_AnimLoad);
                break;
            case 2: // QR code shown
                rlcode.setVisibility(View.VISIBLE);
                account.setVisibility(View.INVISIBLE);
                viewkey.setVisibility(View.INVISIBLE);
                code.setVisibility(View.VISIBLE);
                codeLoad.clearAnimation();
                codeLoad.setVisibility(View.GONE);
                break;
            case 3: // code input keypad
                account.setVisibility(View.INVISIBLE);
                viewkey.setVisibility(View.VISIBLE);
                rlcode.setVisibility(View.INVISIBLE);
                codeLoad.clearAnimation();
                // Each keypad entry starts from an empty code.
                strAuthCode = "";
                keyAuthCode.setText("");
                break;
            case 4: // shipping in progress
                account.setVisibility(View.INVISIBLE);
                viewkey.setVisibility(View.INVISIBLE);
                rlcode.setVisibility(View.INVISIBLE);
                viewShoping.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * The digits typed on the keypad. It is reset to empty by state 3, by showKeyError and when
     * too many digits are typed.
     */
    String strAuthCode;

    void setHint() {
        // Colours characters 3 to 8, the 微信/支付宝 part, in green. The end index 9 is exclusive.
        Spannable spann = new SpannableString("请打开微信/支付宝扫码支付");
        spann.setSpan(new ForegroundColorSpan(Color.parseColor("#009900")),
                3, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (GoodsHint != null) {
            GoodsHint.setText(spann);
        }
    }

    /**
     * Total unit count, rebuilt by setPrice on every call.
     */
    int num;
    RvAdpter adp;
    /**
     * Starts empty and is replaced by setList with CarDataGoodsCar's list. The delete button
     * removes entries from it directly.
     */
    List<GoodsCarBean> list = new ArrayList<>();

    /**
     * 计算商品数量和总金额
     */
    void setPrice() {
        // With an empty list the count and total show zero.
        if (list == null || list.size() < 1) {
            num = 0;
            money.setText("商品数量：" + num + "  总金额：￥" + String.valueOf(0.0));
            return;
        }
        BigDecimal priceAll = new BigDecimal(0);
        num = 0;
        for (int i = 0; i < list.size(); i++) {
            GoodsCarBean bean = list.get(i);
            if (TextUtils.isEmpty(bean.getCoil_info().getPar_price())) {
                money.setText("商品金额错误");
                return;
            }
            BigDecimal price = new BigDecimal(bean.getCoil_info().getPar_price());
            if (bean.getNum() == 1) {
                num++;
                priceAll = priceAll.add(price);
            } else {
                num += bean.getNum();
                priceAll = priceAll.add(price.multiply(new BigDecimal(bean.getNum())));
            }
        }
        // Goes through double, so trailing zeros are dropped: 8.50 is shown as 8.5.
        String sPrice = String.valueOf(priceAll.doubleValue());
        money.setText("商品数量：" + num + "  总金额：￥" + sPrice);
    }

    /**
     * On event id 11 it replaces the shown code with the bitmap from getWeixinCodeBitmap. All
     * other events are ignored.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                case 11://微信
                    code.setImageBitmap(TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
            }
        }
    }

    /**
     * Registered in show and removed in dismiss, so events reach it only while the dialog is open.
     */
    private VendListener m_vendListener = new VendListener();


    /**
     * One full turn every 1.5 s around the view's centre, at constant speed, repeating until
     * clearAnimation is called.
     */
    private void initAnim() {
        m_AnimLoad = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        final LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);
    }

    /**
     * 出货码错误
     *
     * @param error
     */
    public void showKeyError(String error) {
        keyOtcHint.setText(error);
        initCodeStat(3);
        strAuthCode = "";
        keyAuthCode.setText("");
    }


    class ButtonClicker implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.car_account:
                    // An empty cart gets a toast and the pay flow does not start.
                    if (list != null && list.size() < 1) {
                        TcnUtilityUI.getsToastSign(VendApplication.getContext(), "请先添加商品");
                        return;
                    }
                    // isPay blocks repeated presses and quantity edits. This button sets the flag
                    // and enters the loading state; showCode builds the payment code. show()
                    // resets the flag.
                    if (isPay) {
                        return;
                    }
                    isPay = true;
                    initCodeStat(1);
                    break;
                // Back empties the cart data before closing, so reopening the dialog shows
                // nothing.
                case R.id.car_back:
                    CarDataGoodsCar.getInstall().cleanData();
                    DialogGoodsCar.this.dismiss();
                    break;
                case R.id.car_next:
                    // The cart may hold exactly GooDSMAx units and still leave to add more. Only a
                    // count above that limit is refused.
                    if (CarDataGoodsCar.getInstall().getNum() > CarDataGoodsCar.GooDSMAx) {
                        toast("购物车已满，请先付款再后续添加");
                        return;
                    }
                    DialogGoodsCar.this.dismiss();
                    break;
                case R.id.number0:
                case R.id.number1:
                case R.id.number2:
                case R.id.number3:
                case R.id.number4:
                case R.id.number5:
                case R.id.number6:
                case R.id.number7:
                case R.id.number8:
                case R.id.number9:
                    // Called on the key itself, findViewById returns that same button, so its
                    // label supplies the digit.
                    String sGetKey = ((Button) view.findViewById(view.getId())).getText().toString();
                    strAuthCode = strAuthCode + sGetKey;
                    keyAuthCode.setText(strAuthCode);
                    // Fewer than six digits waits for more. Exactly six moves to the loading
                    // state. Anything longer clears the entry and shows the six-digit prompt
                    // instead.
                    if (strAuthCode.length() < 6) {
                        return;
                    }
                    if (6 == strAuthCode.length()) {
                        initCodeStat(1);
                    } else {
                        strAuthCode = "";
                        keyAuthCode.setText("请输入6位产品追溯码");
                    }
                    break;
                case R.id.lm_clear:
                    // With zero or one digit the entry is cleared. Otherwise the last digit is
                    // dropped: 1234 becomes 123.
                    if (TextUtils.isEmpty(strAuthCode) || strAuthCode.length() < 2) {
                        strAuthCode = "";
                        keyAuthCode.setText("");
                    } else {
                        int length = strAuthCode.length();
                        strAuthCode = strAuthCode.substring(0, length - 1);
                        keyAuthCode.setText(strAuthCode);
                    }
                    break;
            }
        }
    }

    ButtonClicker mButtonClicker = new ButtonClicker();


    /**
     * Does nothing in union-QR mode or before pay has been pressed. Each allowed call restarts the
     * countdown. A code is built only while the image is GONE, which is true only after state 1,
     * so repeated calls do not build it again.
     */
    public void showCode() {
        if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {//联合出货 二维码
            return;
        }
        if (!isPay) {
            return;
        }
        startTime();
        if (code.getVisibility() == View.GONE) {
            code.setVisibility(View.VISIBLE);
            codeLoad.clearAnimation();
            codeLoad.setVisibility(View.GONE);
            List<Coil_info> coil_infos = new ArrayList<>();
            String st = "";
            // Expands the cart to one entry per unit: a line for coil 12 with quantity 3 adds the
            // same Coil_info three times and logs "12 12 12 ".
            for (GoodsCarBean bean : list) {
                if (bean.getNum() > 1) {
                    for (int i = 0; i < bean.getNum(); i++) {
                        coil_infos.add(bean.getCoil_info());
                        st = st + bean.getCoil_info().getCoil_id() + " ";
                    }
                } else {
                    st = st + bean.getCoil_info().getCoil_id() + " ";
                    coil_infos.add(bean.getCoil_info());
                }
            }
            TcnVendIF.getInstance().LoggerDebug(TAG, "购物车商品：" + st);
            // The expanded list is turned into a single string, which is drawn as the QR code.
            String strWx = TcnVendIF.getInstance().getMultQRcodeInOneG(coil_infos);
            if (code != null) {
                code.setImageBitmap(getCodeBitmap(strWx));
            }
        }
    }

    void toast(String toast) {
        TcnUtilityUI.getsToastSign(VendApplication.getContext(), toast);
    }

    //联合出货二维码
    public void showCodeUnion(int coil, String pay) {
    }

    /**
     * Returns null when there is no network or the string is null or empty, and the image is then
     * left blank. Otherwise it recycles the previous bitmap and draws a 250×250 QR. Any exception
     * is logged and gives null.
     */
    private Bitmap getCodeBitmap(String strWx) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "getCodeBitmap strWx: " + strWx);
        if (!TcnVendIF.getInstance().isNetConnected() || null == strWx || 0 >= strWx.length()) {
            return null;
        }
        try {
            if (codeBitmap != null && !codeBitmap.isRecycled()) {
                codeBitmap.recycle();
                codeBitmap = null;
            }
            codeBitmap = QrCode.createQRImage(strWx, 250, 250, null);
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "getCodeBitmap WriterException e: " + e + " m_WxBitmap: ");
            return null;
        }
        return codeBitmap;
    }

    class RvAdpter extends RecyclerView.Adapter<RvAdpter.RvHolder> {

        /**
         * Loads the current cart list, switches between the empty and list views, recomputes the
         * totals and refreshes every row.
         */
        public void setList() {
            list = CarDataGoodsCar.getInstall().getListShop();
            if (null != list && list.size() >= 1) {
                NoGoodsShow(false);
            } else {
                NoGoodsShow(true);
            }
            setPrice();
            notifyDataSetChanged();
        }

        @Override
        public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RvHolder(LayoutInflater.from(mContext).inflate(R.layout.car_item_car, parent, false));
        }

        /**
         * New click listeners are attached on every bind, each capturing this row's bean and
         * position.
         */
        @Override
        public void onBindViewHolder(final RvHolder holder, final int position) {
            if (list == null || list.size() < 1) {
                return;
            }

            final GoodsCarBean goodsCarBean = list.get(position);
            final Coil_info info = goodsCarBean.getCoil_info();
            Glide.with(mContext).load(info.getImg_url()).into(holder.iv);

            dealContent(holder, info);

            holder.numAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPay) {
                        return;
                    }
                    // The cart-wide limit is checked before the item's stock. With a stock of 3
                    // and a quantity of 3, pressing add asks for 4, which is refused with a toast.
                    int stock = info.getExtant_quantity();
                    int num = goodsCarBean.getNum() + 1;
                    int allNum = CarDataGoodsCar.getInstall().getNum() + 1;
                    if (allNum > CarDataGoodsCar.GooDSMAx) {
                        toast("购物车已满，请先付款再后续添加");
                        return;
                    }
                    if (stock < num) {
                        toast("现存数量只有这么多了");
                        return;
                    }

                    // The cart total and the line quantity are raised together, so
                    // CarDataGoodsCar's count stays equal to the sum of the lines.
                    CarDataGoodsCar.getInstall().setNum(allNum);
                    goodsCarBean.setNum(num);
                    holder.num.setText(String.valueOf(num));

                    setPrice();
                }
            });

            holder.num.setText("" + goodsCarBean.getNum());

            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPay) {
                        return;
                    }
                    // Subtracts this line's whole quantity from the cart total, then removes the
                    // row by its bound position. notifyDataSetChanged rebinds the remaining rows,
                    // so their captured positions are refreshed.
                    int num = list.get(position).getNum();
                    int nNum = CarDataGoodsCar.getInstall().getNum() - num;
                    CarDataGoodsCar.getInstall().setNum(nNum);
                    goodsCarBean.setNum(nNum);
                    list.remove(position);
                    setPrice();
                    notifyDataSetChanged();
                    if (list.size() < 1) {
                        NoGoodsShow(true);
                    }
                }
            });

            holder.numReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPay) {
                        return;
                    }
                    // A line never drops below 1 this way. Removing it takes the delete button.
                    int num = goodsCarBean.getNum() - 1;
                    if (num <= 0) {
                        return;
                    }

                    int nNum = CarDataGoodsCar.getInstall().getNum() - 1;
                    // The cart total is lowered only when it stays at zero or above.
                    if (nNum > -1) {
                        CarDataGoodsCar.getInstall().setNum(nNum);
                    }
                    goodsCarBean.setNum(num);
                    holder.num.setText(String.valueOf(num));
                    setPrice();
                }
            });
        }

        void dealContent(RvHolder holder, Coil_info coil_info) {
        }

        String getPrice_name(String price_name) {
            return "商品名:" + price_name;
        }


        String getTwo(String par_price, int coil_id, String Par_foodsafe_day, String par_spec) {
            String space = "";
            int length = TextUtils.isEmpty(Par_foodsafe_day) ? 0 : Par_foodsafe_day.length();
            for (int i = length; i < 8; i++) {
                space = space + " ";
            }
            return "单价：￥" + par_price + "    货道：" + coil_id + "　　　产品规格：" + par_spec;
        }

        /**
         * Trims the text before prefixing it. The argument must not be null.
         */
        String getThree(String Par_Addit) {
            return "方法：" + Par_Addit.trim();
        }

        String getFour(String Par_function) {
            return "主治：" + Par_function.trim();
        }

        /**
         * list starts as an empty ArrayList and setList replaces it with the cart's list, so the
         * count follows whatever list is currently assigned.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row views found in car_item_car, so binding does not look them up again.
         */
        class RvHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            Button del;
            TextView name;
            TextView two;
            TextView three;
            TextView four;
            TextView five;
            TextView six;
            TextView num;
            TextView numAdd;
            TextView numReduce;

            public RvHolder(View view) {
                super(view);
                iv = view.findViewById(R.id.item_iv);
                del = view.findViewById(R.id.item_del);
                name = view.findViewById(R.id.item_name);
                two = view.findViewById(R.id.item_two);
                three = view.findViewById(R.id.item_three);
                four = view.findViewById(R.id.item_four);
                five = view.findViewById(R.id.item_five);
                six = view.findViewById(R.id.item_six);
                num = view.findViewById(R.id.car_num);
                numAdd = view.findViewById(R.id.car_add);
                numReduce = view.findViewById(R.id.car_reduce);
                numReduce = view.findViewById(R.id.car_reduce);
                numReduce = view.findViewById(R.id.car_reduce);
            }

        }

    }

}
