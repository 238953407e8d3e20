/*
 * Shows one lane record: setViewData fills in image, capacity, stock and lane number and picks a
 * color mode, while the stock methods change the same record in place and report each change
 * through OnFillCallBack. getCurrentMode derives the mode from the record, and a nonzero work
 * status wins over the stock level. The record object is the one held in the adapter's list, so
 * the adapter's fill check sees these edits.
 */
package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.bcomm.R;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.utils.ToastUtils;

public class GoodsManageItemView extends FrameLayout implements View.OnClickListener {
    private LinearLayout rootview;

    private TextView tv_goodsway;
    private TextView tv_vol;// 容量
    private TextView tv_goodstock;// 当前库存
    private Button btn_reduce;//库存减少
    private Button btn_add;//库存增加
    private Button btn_fill;//填货
    private ImageView iv_goodsimg;//商品图片
    /**
     * Kept by reference and edited directly by the stock methods; null until setViewData gets a
     * non-null record.
     */
    private Coil_info data;//商品数据
    private OnFillCallBack onFillCallBack;


    /**
     * Each mode selects both the button text color and the root background in setMode.
     */
    public static final int SHOW_MODE_NEEDADD = 1000;
    public static final int SHOW_MODE_ADDED = 1001;
    public static final int SHOW_MODE_ERROR = 1002;

    public GoodsManageItemView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsManageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsManageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.background_itemview_goods_manage, this, true);
        tv_goodsway = (TextView) v.findViewById(R.id.tv_goodsway);
        tv_vol = (TextView) v.findViewById(R.id.tv_vol);
        tv_goodstock = (TextView) v.findViewById(R.id.tv_goodstock);
        btn_reduce = (Button) v.findViewById(R.id.btn_reduce);
        btn_add = (Button) v.findViewById(R.id.btn_add);
        btn_fill = (Button) v.findViewById(R.id.btn_fill);
        iv_goodsimg = (ImageView) v.findViewById(R.id.iv_goodsimg);
        rootview = (LinearLayout) v.findViewById(R.id.rootview);
        //下面是主要是要设置监听
        addEvent();
    }

    /**
     * All three buttons share this view as their click handler.
     */
    private void addEvent() {
        btn_reduce.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_fill.setOnClickListener(this);
    }

    public void setGoodsWay(String way) {
        tv_goodsway.setText(way);
    }

    /**
     * 设置界面的数据源
     * @param coil_info
     */
    public void setViewData(Coil_info coil_info) {
        // A null record is ignored and the tile keeps what it showed before.
        if(coil_info == null){
            return;
        }
        this.data  = coil_info;
        Glide.with(getContext()).load(data.getImg_url()).into(iv_goodsimg);
        tv_vol.setText("容量：" +data.getCapacity()+ "");
        tv_goodstock.setText(data.getExtant_quantity()+ "");
        tv_goodsway.setText("货道" + data.getCoil_id());
        // Work status 1 with stock 5 of 5 shows red, not green, because the fault check runs
        // before the stock check.
        if(getCurrentMode() == SHOW_MODE_ERROR){
            setMode(SHOW_MODE_ERROR);
            return;
        }
        if(data.getExtant_quantity() == data.getCapacity()){
            //已填
            setMode(SHOW_MODE_ADDED);
        }else{
            setMode(SHOW_MODE_NEEDADD);
        }
    }


    /**
     * 1000 未填货
     * 1001 已填货
     * 1002 故障
     *
     * @param mode
     */
    public void setMode(int mode) {
        int colorRes ;
        int layoutBgRes ;
        switch (mode){
            case SHOW_MODE_NEEDADD:
                //未填货
                colorRes =R.color.background_item_bg1;
                layoutBgRes = R.drawable.commb_shape_manage_item_bg_normal;
                break;
            case SHOW_MODE_ADDED:
                //将货物补充完
                colorRes =R.color.background_item_bg2;
                layoutBgRes = R.drawable.commb_shape_manage_item_bg_green;
                break;
            case SHOW_MODE_ERROR:
                //故障
                colorRes =R.color.background_item_bg3;
                layoutBgRes = R.drawable.commb_shape_manage_item_bg_red;
                break;
            // Any other value returns before colors are touched, so the tile keeps its look.
            default:
                return;
        }
        int color ;
        // Context.getColor exists only from API 23, so older versions use the Resources call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //6.0以上的
            color  = getContext().getColor(colorRes);
        }else{
            color = getContext().getResources().getColor(colorRes);
        }
        setTextColor(color);
        rootview.setBackgroundResource(layoutBgRes);
    }

    private void setTextColor(int color){
        btn_reduce.setTextColor(color);
        btn_add.setTextColor(color);
        btn_fill.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 减少库存
     */
    private void reduceStock() {
        if (data == null) {
            return;
        }
        // Stock 0 is the floor: a toast is shown and nothing changes or gets reported.
        if (data.getExtant_quantity() == 0) {
            ToastUtils.show(getContext(), "库存不能为负");
            return;
        }
        int extant_quantity = data.getExtant_quantity();
        // The callback gets the new stock: 5 of 5 becomes 4 and reduceCount(coil, 4) is sent.
        // Then, unless the lane is faulty, the tile turns normal and onUnFill follows.
        data.setExtant_quantity(extant_quantity - 1);
        tv_goodstock.setText(data.getExtant_quantity() + "");
        //减库存 告诉被人 回调出来
        if (onFillCallBack != null) {
            onFillCallBack.reduceCount(data.getCoil_id(), data.getExtant_quantity());
        }
        if(getCurrentMode() == SHOW_MODE_ERROR){
            return;
        }
        setMode(SHOW_MODE_NEEDADD);
        if (onFillCallBack != null) {
            onFillCallBack.onUnFill();
        }
    }


    /**
     * 增加库存
     */
    private void addStock() {
        if (data == null) {
            return;
        }
        // Capacity is the ceiling: a full lane shows a toast and nothing changes.
        if (data.getExtant_quantity() == data.getCapacity()) {
            ToastUtils.show(getContext(), "库存不能大于容量");
            return;
        }
        int extant_quantity = data.getExtant_quantity();
        // Stock 4 of 5 becomes 5 and addCount(coil, 5) is sent. The lane is now full, so the tile
        // turns green and onFill lets the adapter check the whole list. From 3 of 5 the mode stays
        // as it was.
        data.setExtant_quantity(extant_quantity + 1);
        tv_goodstock.setText(data.getExtant_quantity() + "");
        //加减库存 告诉被人 回调出来
        if (onFillCallBack != null) {
            onFillCallBack.addCount(data.getCoil_id(), data.getExtant_quantity());
        }
        // A faulty lane stays red, and onFill is not sent for it.
        if (getCurrentMode() == SHOW_MODE_ADDED) {
            setMode(SHOW_MODE_ADDED);
            if (onFillCallBack != null) {
                onFillCallBack.onFill();
            }
        }
    }


    private int getCurrentMode(){
        // Without a record the tile counts as needing stock.
        if(data == null){
            return SHOW_MODE_NEEDADD;
        }
        int currentMode = -1;
        // Status comes first, so a faulty lane counts as an error at any stock level.
        if(data.getWork_status() != 0){
            //故障货道
            currentMode = SHOW_MODE_ERROR;
        }else if(data.getExtant_quantity() == data.getCapacity()){
            //已填
           currentMode = SHOW_MODE_ADDED;
        }else{
            currentMode = SHOW_MODE_NEEDADD;
        }
        return currentMode;
    }


    /**
     * 填货
     * 将设置填库存的数量 回调出去
     */
    private void fillStock() {
        if (onFillCallBack != null){
            // data is read with no null check, so setViewData must have stored a record first; the
            // current stock goes out as the fill count.
            onFillCallBack.setFillCount(data.getCoil_id(), data.getExtant_quantity());
        }
    }


    /**
     * 填货之后 设置界面的数量
     * 背景设置成绿色的
     */
    private void setFillStockView() {
        // Also needs a record; refreshes the count and turns green, but a faulty lane stays red.
        tv_goodstock.setText(data.getExtant_quantity() + "");
        if(getCurrentMode() == SHOW_MODE_ERROR){
            return;
        }
        setMode(SHOW_MODE_ADDED);
    }


    public void setOnFillCallBack(OnFillCallBack onFillCallBack) {
        this.onFillCallBack = onFillCallBack;
    }

    //父级接口 项下文
    public interface OnFillCallBack {
        void onFill();  //填货
        void onUnFill();//未填货
        void reduceCount(int coilId, int count);  //减货
        void addCount(int coilId, int count);     //加货
        void setFillCount(int coilId, int count); //设置填货
    }
}
