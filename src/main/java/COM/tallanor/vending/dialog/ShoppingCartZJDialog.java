/*
 * Shows the cart held by ZJShoppingCarData in a horizontal list, with an item count, a total
 * price, clear and pay controls, and a back button that shows a countdown. The views and window
 * size are built in the constructor, so the dialog is ready before it is shown. show registers a
 * vend event listener and requests a count of 60. Each tick updates the back label until a tick of
 * 1 or less closes the dialog. dismiss calls the owner's refresh and unregisters the listener, and
 * back, timeout and pay all close through it. Pay opens DialogPayZJShoppingCart only when the cart
 * holds at least one item.
 */
package com.tallanor.vending.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.ZJShoppingCartAdapter;
import com.tallanor.vending.pay.DialogPayZJShoppingCart;
import com.tallanor.vending.shopcar.ZJShoppingCarData;

import java.util.List;

public class ShoppingCartZJDialog extends Dialog {

    private final String TAG = "ShoppingCartZJDialog";
    private Context context;
    private VendListener m_vendListener;
    private TextView tv_goods_cart_num;
    private ImageView ig_clean_car;
    private RelativeLayout rl_pay;
    private RecyclerView lsv;
    private TextView tv_pay_price;
    private Button pay_back;
    private ZJShoppingCartAdapter shoppingCartAdapter;

    private RotateAnimation m_AnimLoad = null;
    private Animation m_AnimGoods = null;
    private Animation anim_pay;
    private ButtonClick m_BtnClickListener = new ButtonClick();

    /**
     * The adapter receives the list obtained in initData. setView reassigns this field, but it
     * never hands the new reference to the adapter.
     */
    List<Coil_info> carBeanList;

    private ShoppingCartZJListener listener;

    public ShoppingCartZJDialog(Context context, ShoppingCartZJListener listener) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.context = context;
        m_vendListener = new VendListener();
        // initData must run before init, because the adapter is built from carBeanList.
        initData();
        init();
        this.listener = listener;
    }

    private void initData() {
        carBeanList = ZJShoppingCarData.getInstall().getListshop();

    }

    @Override
    public void show() {
        super.show();
        // Registering here is paired with unregistering in dismiss. reqTimeCount(60) starts the
        // countdown events that VendListener handles.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().reqTimeCount(60);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The owner's refresh runs before the listener is removed, so the caller can redraw from
        // the updated cart.
        listener.refresh();
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

    }

    /**
     * Re-reads the cart after each change, and once during init. It shows the count in full-width
     * parentheses and the total from getBigDecimal with a yuan sign.
     */
    private void setView() {
        carBeanList = ZJShoppingCarData.getInstall().getListshop();
        tv_goods_cart_num.setText(context.getString(R.string.app_spcars) + "（" + ZJShoppingCarData.getInstall().getNum() + "）");
        tv_pay_price.setText("￥" + ZJShoppingCarData.getInstall().getBigDecimal());
    }

    private void init() {
        View view = View.inflate(context, R.layout.app_dialog_zj_shopping_car, null);
        setContentView(view); // 添加布局文件
        pay_back = (Button) view.findViewById(R.id.pay_back);
        pay_back.setOnClickListener(m_BtnClickListener);
        tv_goods_cart_num = (TextView) view.findViewById(R.id.tv_goods_cart_num);
        ig_clean_car = (ImageView) view.findViewById(R.id.ig_clean_car);
        rl_pay = (RelativeLayout) view.findViewById(R.id.rl_pay);
        tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        lsv = (RecyclerView) view.findViewById(R.id.lv_goods);
        // context must be an Activity here. Otherwise these casts throw ClassCastException while
        // the constructor runs.
        shoppingCartAdapter = new ZJShoppingCartAdapter((Activity) context, carBeanList, false);
        lsv.setLayoutManager(new LinearLayoutManager((Activity) context, LinearLayoutManager.HORIZONTAL, false));
        lsv.setAdapter(shoppingCartAdapter);
        // Despite the callback's name, it removes the given coil from the cart, then redraws the
        // list and the totals.
        shoppingCartAdapter.setOnAddShoppingCarClickListener(new ZJShoppingCartAdapter.OnAddShoppingCarClickListener() {
            @Override
            public void addShoppingCar(Coil_info carBean) {
                ZJShoppingCarData.getInstall().removeData(carBean);
                shoppingCartAdapter.notifyDataSetChanged();
                setView();
            }
        });

        //清空购物车
        ig_clean_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZJShoppingCarData.getInstall().removeAlldata();
                shoppingCartAdapter.notifyDataSetChanged();
                setView();
            }
        });

        //付款
        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart (count below 1) gets message 190 with a prompt instead of opening
                // payment.
                if (ZJShoppingCarData.getInstall().getNum()<1){
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1,  context.getString(R.string.app_pleaseadd));
                }else {
                    showCode();
                }

            }
        });
        setView();
        initAnim(context);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
        // The height is chosen per screen type code. Codes not listed keep the default height.
        // Type 3 gets 998 whether full screen or not, with no y offset. Types 8 and 10 also set
        // their own width and x and force bottom gravity.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 1397;
        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 980;
            wl.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                wl.height = 1290;
            } else {
                wl.height = 858;
            }
            wl.y = 35;
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 698;
            wl.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {


                wl.height = 998;
            } else {
                wl.height = 998;
            }
            TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 698;
            wl.y = 35;
        }else if (11 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 490;
        }else if (9 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 780;
        }else if (7 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 628;
        }
        else if (8 == TcnVendIF.getInstance().getScreenType()) {
            wl.width = 604;
            wl.x = 420;
            wl.height = 560;
            window.setGravity(Gravity.BOTTOM);
        }
        else if (10 == TcnVendIF.getInstance().getScreenType()) {
            wl.width = 750;
            wl.x = 430;
            wl.height = 750;
            window.setGravity(Gravity.BOTTOM);
        }else if (13 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 952;
            wl.y=49;
        }else if (14 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()){
                wl.height = 1600;
            }else {
                wl.height = 1010;
            }			wl.y=40;

        }else if (15 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 660;
            wl.y=30;
        }else if (16 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()){
                wl.height = 1220;
            }else {
                wl.height = 815;
            }
            wl.y=30;
        }

        // A dim amount of zero leaves the screen behind visible and undimmed.
        wl.dimAmount = 0.0f;
        window.setAttributes(wl);

    }

    private void showCode() {
        // The payment dialog is opened with null as its second argument. This dialog then closes
        // through dismiss, which triggers refresh and unregisters the listener.
        DialogPayZJShoppingCart d = new DialogPayZJShoppingCart(getContext(), null);
        d.show();
        dismiss();
    }


    /**
     * m_AnimLoad turns 360 degrees about its own centre every 1500 ms, with no end. initAnim runs
     * only once, from the constructor, while anim_pay is still null, so the non-type-5 path always
     * takes the branch that loads ui_base_myim and ui_base_anim_pay.
     */
    private void initAnim(Context context) {
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else {
            if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                if (anim_pay!=null) {
                    m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
                }else {
                    m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
                    anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
                }
            } else {
                m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
                anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);

            }

        }

    }


    /**
     * Screens matching SCREEN_INCH[1] show the back text followed by "(45s)" for a time of 45. All
     * other screens show the back text, a space and 45.
     */
    private void setPayTime(int time) {
        if (context == null) {
            return;
        }
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            pay_back.setText(context.getString(R.string.ui_base_back) + "(" + time + "s)");
        } else {
            if (5 == TcnVendIF.getInstance().getScreenType()) {
                pay_back.setText(context.getString(R.string.ui_base_back) + " " + time);
            } else {
                pay_back.setText(context.getString(R.string.ui_base_back) + " " + time);
            }
        }
    }

    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            switch (vendEventInfo.m_iEventID) {
                // countdown tick
                case 851: {
                    int time = vendEventInfo.m_lParam1;
                    // A tick carrying 1 or less closes the dialog instead of updating the label,
                    // so the last value shown is 2.
                    if (time <= 1) {
                        dismiss();
                    } else {
                        setPayTime(time);
                    }
                }
                break;
                default: {
                }
                break;
            }
        }

    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.pay_back) {
                // Back calls reqEndEffectiveTime on the controller before closing through dismiss,
                // which also refreshes the caller.
                TcnVendIF.getInstance().reqEndEffectiveTime();
                dismiss();
            }
        }
    }

    /**
     * Called from every dismiss of this dialog, so the owner can redraw after cart changes.
     */
    public interface ShoppingCartZJListener {
        void refresh();
    }

}
