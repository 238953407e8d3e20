/*
 * Shows the shared cart held by CommualCarData as a list in a full-width dialog, where the user
 * can raise a line's quantity, clear the cart, go back to choosing goods or pay. Results go back
 * to the owner through the Handler given to the constructor. Message what=1 means the dialog
 * closed with items left, and what=2 means the cart was emptied or cleared; both carry the cart's
 * total count in arg1. The pay button is forwarded to a PayBtnClickListener, so setAddListener
 * must be called before the user can tap pay. onCreate picks the window's height and placement
 * from the screen type code and the full-screen setting, and each show re-sets the button labels
 * from the stored language.
 */
package com.tallanor.vending.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.baseAdapter.WMShoppingCarAdapter;
import com.tallanor.vending.shopcar.CommualCarData;

public class ShoppingCarGoodsListDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Kept for inflating the confirmation layout and reading localized strings in the listeners,
     * where the dialog's own context is not used.
     */
    private Context m_context = null;
    private LinearLayout one_key_clear_layout,select_goods_layout;
    /**
     * Owned by the caller. It receives what=1 or what=2 messages with the cart total in arg1 from
     * the remove listener, cleanCar and the continue button.
     */
    private Handler mHandler=null;
    private PayBtnClickListener payListener;
    private Button clear_btn_one_keyboard,select_goods_btn_shopping;
    private Button goods_select_pay_btn;
    private WMShoppingCarAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private static final String TAG = "ShoppingCarGoodsListDialog";

    /**
     * Only stores its arguments. The views and mAdapter are built in onCreate, which runs on the
     * first show, so cleanCar needs the dialog to have been shown once.
     */
    public ShoppingCarGoodsListDialog(Context context,Handler mHandler) {
        super(context);
        this.m_context = context;
        this.mHandler=mHandler;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and listeners are set up before the window is sized, so setAttributes applies
        // to the inflated content.
        init(m_context);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        // The dialog sits on the edge opposite the advert: top when the advert is at the bottom,
        // otherwise bottom.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The height is chosen per screen type code, and wl.y is the offset from the gravity edge.
        // Codes not listed keep the window's default height. Example: type 1 in full screen gives
        // height 1315 and y 35, measured from the bottom unless the advert is at the bottom.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                wl.height = 1845;
            } else {
                wl.height = 1237;
            }
            wl.y = 50;
        }
        else if (6 == TcnVendIF.getInstance().getScreenType()){
            wl.height = 1005;
            wl.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {

                wl.height = 1315;
            } else {

                wl.height = 883;
            }

            wl.y = 35;

        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 723;
            wl.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                wl.height = 1331;
            } else {
                wl.height = 889;
            }
            wl.y = 35;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            wl.height = 723;
            wl.y = 35;
        }
        else if (9 == TcnVendIF.getInstance().getScreenType()) {
            // Type 9 forces bottom gravity whatever the advert setting is.
            wl.height = 800;
            window.setGravity(Gravity.BOTTOM);
        }

        else if (7 == TcnVendIF.getInstance().getScreenType()){
            wl.height = 671;
        }else if (8==TcnVendIF.getInstance().getScreenType()){
            // Type 8 is the only case here that also narrows the width to 629 and shifts it by x
            // 420, pinned to the bottom.
            wl.width = 629;
            wl.x = 420;
            wl.height = 585;
            window.setGravity(Gravity.BOTTOM);
        }

        else if (13 == TcnVendIF.getInstance().getScreenType()){
            wl.height = 977;
            wl.y=49;
        }else if (14==TcnVendIF.getInstance().getScreenType()){
            if (TcnShareUseData.getInstance().isFullScreen()){
                wl.height = 1625;
            }else {
                wl.height = 1035;
            }
            wl.y=40;

        }else if (15==TcnVendIF.getInstance().getScreenType()){
            wl.height = 685;
            wl.y=30;
        }else if (16==TcnVendIF.getInstance().getScreenType()){
            if (TcnShareUseData.getInstance().isFullScreen()){
                wl.height = 1245;
            }else {
                wl.height = 840;
            }					wl.y=30;
        }

        // A dim amount of zero keeps the screen behind the dialog undimmed.
        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
    }
    private void init(Context context) {

        View view = View.inflate(context,R.layout.app_dialog_wm_shopcar_goods_list,null);
        setContentView(view);

        one_key_clear_layout=view.findViewById(R.id.one_key_clear_layout);
        select_goods_layout=view.findViewById(R.id.select_goods_layout);

        clear_btn_one_keyboard=view.findViewById(R.id.clear_btn_one_keyboard);
        select_goods_btn_shopping=view.findViewById(R.id.select_goods_btn_shopping);
        goods_select_pay_btn=view.findViewById(R.id.goods_select_pay_btn);

        mRecyclerView=view.findViewById(R.id.goods_list_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mAdapter=new WMShoppingCarAdapter(m_context);

        mAdapter.setList();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));


        one_key_clear_layout.setOnClickListener(this);
        clear_btn_one_keyboard.setOnClickListener(this);
        select_goods_layout.setOnClickListener(this);
        select_goods_btn_shopping.setOnClickListener(this);
        goods_select_pay_btn.setOnClickListener(this);

        // The new line count and new cart total are worked out on local copies first, and they are
        // written back only if both checks pass. The cart limit is checked before stock, so when
        // both fail only the cart-full message is sent. Example: with GooDSMAx 10, a total of 9
        // becomes 10 and is allowed, but 10 becomes 11 and is refused. With stock 3, a line
        // already at 3 would become 4 and is refused.
        mAdapter.setAddListener(new WMShoppingCarAdapter.AddListener() {
            @Override
            public void clickListener(GoodsCarBean bean, int position) {
                int extant_quantity = bean.getCoil_info().getExtant_quantity();
                int beanNum = bean.getNum();
                beanNum++;
                int totalNum=CommualCarData.getInstall().getNum();
                totalNum++;
                if (totalNum > CommualCarData.GooDSMAx) {
                    // Message code 190 carries the localized text as its payload.
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, m_context.getString(R.string.app_theshoppingcart));
                } else if (extant_quantity < beanNum) {
                    TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, m_context.getString(R.string.app_thereareonly));
                } else {
                    CommualCarData.getInstall().setNum(totalNum);
                    bean.setNum(beanNum);
                    mAdapter.notifyDataSetChanged();
                }
            }

        });
        // After the list is redrawn, the cart total decides the outcome. At zero or below, the
        // owner gets what=2 and the dialog closes. Otherwise the owner gets what=1 and the dialog
        // stays open.
        mAdapter.setRemoveListener(new WMShoppingCarAdapter.RemoveListener() {
            @Override
            public void removeClickListener(GoodsCarBean bean, int position) {
                bean.getNum();
                CommualCarData.getInstall().getNum();
                mAdapter.notifyDataSetChanged();
                if(CommualCarData.getInstall().getNum()<=0){
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = CommualCarData.getInstall().getNum();
                    mHandler.sendMessage(message);

                    dismiss();

                }
                else {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = CommualCarData.getInstall().getNum();
                    mHandler.sendMessage(message);
                }


            }
        });
    }
    //一键清空购物车
    public void cleanCar(){
        // Clears both the counters and the stored data, then empties the adapter. arg1 is read
        // after clearing, so it reports the count left by the cleanup, before the owner is told
        // with what=2 and the dialog closes.
        CommualCarData.getInstall().cleanData();
        CommualCarData.getInstall().deleteAll();
        mAdapter.removeAllGoods();
        mAdapter.notifyDataSetChanged();
        Message message = new Message();
        message.what = 2;
        message.arg1 = CommualCarData.getInstall().getNum();
        mHandler.sendMessage(message);
        dismiss();
    }
    @Override
    public void onClick(View v) {
        // The three checks are independent ifs on view id. Both the clear button and its
        // surrounding layout open the same confirmation.
        if (v.getId() == R.id.clear_btn_one_keyboard || v.getId() == R.id.one_key_clear_layout) {
            AlertDialog.Builder Deletedialog = new AlertDialog.Builder(m_context);
            View Deleteview = LayoutInflater.from(m_context).inflate(R.layout.app_dialog_wm_shopcart_hint, null);
            TextView contentText=Deleteview.findViewById(R.id.content_text);
            Button confirm_btn=Deleteview.findViewById(R.id.confirm_btn);
            Button cancel_btn=Deleteview.findViewById(R.id.cancel_btn);
            ImageView close_backs=Deleteview.findViewById(R.id.close_backs);
            if (contentText != null) {
                contentText.setText(m_context.getString(R.string.app_wm_cart_onekey_clear_all));
            }
            final Dialog dialog = Deletedialog.create();
            dialog.show();
            // The content view is replaced after show, because an AlertDialog installs its own
            // content when it is first shown and would overwrite a view set earlier.
            dialog.getWindow().setContentView(Deleteview);
            close_backs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The confirmation closes first. cleanCar then also dismisses this list
                    // dialog.
                    cleanCar();

                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        }
        // Continue choosing tells the owner the current total with what=1 and closes, leaving the
        // cart unchanged.
        if (v.getId() == R.id.select_goods_btn_shopping || v.getId() == R.id.select_goods_layout) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = CommualCarData.getInstall().getNum();
            mHandler.sendMessage(message);
            dismiss();
        }
        if (v.getId() == R.id.goods_select_pay_btn) {
            // Paying only notifies the listener with true. This dialog stays open, and the
            // listener decides what happens next.
            payListener.clickListener(true);
        }

    }
    @Override
    public void show() {
        super.show();
        // Labels are set after super.show because the buttons exist only once onCreate has run
        // inside show. Any language other than zh, en or fr keeps the layout's text.
        String lan = Store.getLanguageLocal(getContext());
        if (lan.equals("zh")){
            if (clear_btn_one_keyboard!=null){
                clear_btn_one_keyboard.setText("一键清空");
            }
            if (select_goods_btn_shopping!=null){
                select_goods_btn_shopping.setText("继续选货");
            }
            if (goods_select_pay_btn!=null){
                goods_select_pay_btn.setText("去付款");
            }
        }else if (lan.equals("en")){
            if (clear_btn_one_keyboard!=null){
                clear_btn_one_keyboard.setText("Empty cart");
            }
            if (select_goods_btn_shopping!=null){
                select_goods_btn_shopping.setText("Add more");
            }
            if (goods_select_pay_btn!=null){
                goods_select_pay_btn.setText("Go to pay");
            }
        }else if (lan.equals("fr")){
            if (clear_btn_one_keyboard!=null){
                clear_btn_one_keyboard.setText("Effacer en un clic");
            }
            if (select_goods_btn_shopping!=null){
                select_goods_btn_shopping.setText("Continuez à choisir");
            }
            if (goods_select_pay_btn!=null){
                goods_select_pay_btn.setText("Allez payer");
            }
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
    public interface PayBtnClickListener{
        void clickListener(boolean isPayClick);
    }
    /**
     * Despite its name, this stores the pay-button listener. The adapter's quantity listener is
     * separate and set in init.
     */
    public void setAddListener(PayBtnClickListener listener){
        payListener=listener;
    }
}
