/*
 * Shows the shopping cart as a full-screen dialog that does not dim what lies behind it. The
 * constructor inflates the layout, builds a looping rotation animation and wires the bottom-bar
 * clicks. setDataList then binds a list of Coil_info items to a my_cartAdapter, and the adapter
 * calls back into this dialog whenever prices need refreshing. The displayed total is read from
 * the shared CommualCarData singleton rather than summed here. show registers a vend event
 * listener with TcnVendIF and dismiss unregisters it, so vend events reach the dialog only while
 * it is open.
 */
package com.tallanor.vending.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.my_cartAdapter;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogSopCar extends Dialog implements my_cartAdapter.RefreshPriceInterface {
    /**
     * Counter checked by the delete button: a value of 0 or less makes it show the select-items
     * prompt, and priceControl resets it to 0.
     */
    private int logo;
    private CheckBox cb_check_all;   //全选
    private TextView tv_total_price;  //总价
    private TextView tv_go_to_pay;   //购买啊
    private TextView tv_back,tv_delete;   //返回
   
    private Bitmap codeBitmap; //二维码

    private RelativeLayout rlcode; //缓冲
    private RotateAnimation m_AnimLoad; //缓冲动画
    private BigDecimal totalPrice;  //总价
    Button account;
    ImageView code;
    boolean isPay;
    String backHint = "清空";
    String TAG="DialogSopCar";
    private ListView mListView;

    private my_cartAdapter mAdapter;
    private List<Coil_info> dataList = new ArrayList<>();

    Context mContext;

    private Button carBack;
    /**
     * One listener instance is created per dialog, so the object registered in show is the same
     * one unregistered in dismiss.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * setContentView must run before initView, whose findViewById calls search this layout;
     * MATCH_PARENT on both sides together with dimAmount 0 makes the window cover the screen
     * without darkening the background.
     */
    public DialogSopCar(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        setContentView(R.layout.app_cart_mainlayout);
        initAnim(context);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        lParams.dimAmount = 0.0f;
        window.setAttributes(lParams);
        initView();

    }

    /**
     * Keeps the caller's list reference, so the pay button's emptiness check sees the same list
     * the adapter shows; a new adapter is built on each call, with this dialog as its
     * price-refresh callback.
     */
    public void setDataList(List<Coil_info> cratBeans) {
        dataList = cratBeans;

        mAdapter = new my_cartAdapter(mContext, cratBeans);
        mAdapter.setRefreshPriceInterface(this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // findViewById returns null when the layout lacks the id, so this guard skips the price
        // text in that case.
        if (tv_total_price!=null)
            tv_total_price.setText(CommualCarData.getInstall().getShipPrice());

    }
    /**
     * Copies each field declared directly on the bean's class, not inherited ones, into a map
     * keyed by field name, with access checks switched off. A null bean gives an empty map, and an
     * exception ends the loop but still returns the fields copied so far.
     */
    public static Map<String, Object> object2Map(Object javaBean) {
        Map<String, Object> map = new HashMap<>();
        if (javaBean == null)
            return  map;
        Field[] declaredFields = javaBean.getClass().getDeclaredFields(); //获取字段
        try {
            for (Field field : declaredFields) {
                field.setAccessible(true);
                map.put(field.getName(), field.get(javaBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private void initView() {
        mListView = findViewById(R.id.listview);
        cb_check_all = findViewById(R.id.all_chekbox);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_go_to_pay = findViewById(R.id.tv_go_to_pay);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_delete = (TextView) findViewById(R.id.tv_delete);

        tv_back.setOnClickListener(new ButtonClicker());
        tv_delete.setOnClickListener(new ButtonClicker());

        tv_go_to_pay.setOnClickListener(new ButtonClicker());
        cb_check_all.setOnClickListener(new ButtonClicker());


    }



    /**
     * Routes clicks by view id, so one class serves every button it is attached to.
     */
    class ButtonClicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.tv_go_to_pay) {

                // A null list passes this check; only a non-null empty list triggers the prompt.
                if (dataList != null && dataList.size() < 1) {
                    TcnUtilityUI.getsToastSign(DialogSopCar.this.getContext(), "请先添加商品");
                    return;
                }



            } else if (v.getId() == R.id.car_back) {

                CommualCarData.getInstall().cleanData();
                dismiss();

            } else if (v.getId() == R.id.car_next) {
                // Blocks adding once the shared count reaches the limit: with a limit of 10, a
                // count of 10 is already refused.
                if(CommualCarData.getInstall().getNum()>=CommualCarData.GooDSMAx){
                    toast("购物车已满，请先付款再后续添加");
                    return;
                }


            }else if(v.getId()==R.id.tv_back){
                dismiss();
            }else if(v.getId()==R.id.all_chekbox){
            }else if(v.getId()==R.id.tv_delete){
                if(logo>0){

                }else {
                   toast("请选择要删除的商品~");
                }

            }
        }
    }


    @Override
    public void show() {
        super.show();
        // isPay is reset on every show, so each opening starts unpaid.
        isPay = false;
        TcnVendIF.getInstance().registerListener(m_vendListener);

    }

    @Override
    public void dismiss() {
        // Every close path goes through here, including the click handlers, so the listener is
        // dropped each time the dialog closes.
        super.dismiss();

        TcnVendIF.getInstance().unregisterListener(m_vendListener);

    }

    /**
     * Detaches the show and dismiss listeners, and detaches carBack's click listener when carBack
     * has been set, so the dialog keeps none of those references.
     */
    public void deInit() {
        setOnDismissListener(null);
        setOnShowListener(null);
        if (carBack != null) {
            carBack.setOnClickListener(null);
            carBack = null;
        }

    }

    //在购物车调用
    @Override
    public void refreshPrice(List<Coil_info> cratBeans) {
       // Called by the adapter through RefreshPriceInterface; priceControl ignores the list it is
       // given and shows the shared cart price instead.
       priceControl(cratBeans);
    }

    List<Map<String, Object>> waitDeleteList = new ArrayList<>();
    List<String> mList=new ArrayList<>();
    private void priceControl(List<Coil_info> list) {
        totalPrice = new BigDecimal(0);
        logo=0;
       // Prefixes the price with "￥ ", whereas setDataList writes the bare value.
       tv_total_price.setText("￥ "+CommualCarData.getInstall().getShipPrice());
    }


    /**
     * Spins one full turn around the view's own centre every 1500 ms; a repeat count of -1 repeats
     * without end, RESTART begins each turn again from 0°, the linear interpolator keeps the speed
     * constant, and a start time of -1 starts the animation on its first frame.
     */
    private void initAnim(Context context) {
        m_AnimLoad = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(-1);
        LinearInterpolator m_LinearInterpolatorL = new LinearInterpolator();
        m_AnimLoad.setInterpolator(m_LinearInterpolatorL);
    }


    /**
     * Returns null when offline or when the text is null or empty. Otherwise it recycles the
     * previous bitmap before encoding a 250×250 QR image. If encoding fails, null is returned and
     * codeBitmap stays cleared.
     */
    private Bitmap getCodeBitmap(String strWx) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "getCodeBitmap strWx: " + strWx);
        if (!TcnVendIF.getInstance().isNetConnected()) {
            return null;
        }
        if (strWx == null || strWx.length() <= 0) {
            return null;
        }

        Bitmap bmp = null;
        try {
            if (codeBitmap != null && !codeBitmap.isRecycled()) {
                codeBitmap.recycle();
                codeBitmap = null;
            }
            bmp = QrCode.createQRImage(strWx, 250, 250, null);

        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "getCodeBitmap WriterException e: " + e + " m_WxBitmap: " );
            return null;
        }
        codeBitmap = bmp;
        return bmp;

    }


    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            // Only event id 11 is acted on, and only while the code ImageView exists; the image
            // comes from TcnVendIF, not from getCodeBitmap.
            if (vendEventInfo.m_iEventID == 11 && code != null) {
                    code.setImageBitmap(TcnVendIF.getInstance().getWeixinCodeBitmap());
            }

        }
    }
    void toast(String msg){
        TcnUtilityUI.getsToastSign(mContext, msg);
    }
    int num;
}
