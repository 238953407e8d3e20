/*
 * Turns a list of Coil_info lane records into GoodsManageItemView tiles and relays the tiles'
 * stock events to one OnLineFillCallBack. Each bound tile gets this adapter as its OnFillCallBack,
 * so count changes pass through unchanged, while a fill event goes on only after the whole list is
 * checked. The tiles edit the same Coil_info objects held in data, so that check sees their
 * current quantities.
 */
package com.tallanor.bcomm.commonViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.tools.bean.Coil_info;

import java.util.List;

public class GoodsItemBaseAdapter extends RecyclerView.Adapter<GoodsItemBaseAdapter.MyViewHolder> implements GoodsManageItemView.OnFillCallBack{

    private List<Coil_info> data;//商品数据 ui使用
    private OnLineFillCallBack onLineFillCallBack;//自己的接口 接口到父类

    private OnRecycleItemClickListener mOnRecycleItemClickListener;


    /**
     * 动态设置数据
     * @param data
     */
    public void setData(List<Coil_info> data){
        // Null is rejected with an exception. The list is stored by reference and nothing is
        // refreshed here, so the caller must notify the adapter.
        if(data == null){
            throw new NullPointerException("GoodsItemBaseAdapter:data is null");
        }
        this.data = data;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent must be a BaseRecycleView or this cast throws. With a width of 1000 px and 4
        // columns each item gets (int)(1000/4 + 1) = 251 px; an unmeasured parent of width 0 gives
        // items 1 px wide.
        float columns = ((BaseRecycleView)parent).getColumns();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        GoodsManageItemView goodsItemBaseView = new GoodsManageItemView(parent.getContext());
        goodsItemBaseView.setLayoutParams(new ViewGroup.LayoutParams((int)(parentWidth/columns+1), parentHeight));
        return new MyViewHolder(goodsItemBaseView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        myViewHolder.goodsItemBaseView.setViewData(data.get(position));
        // The listener keeps the position from this bind and reads data again when clicked.
        myViewHolder.goodsItemBaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRecycleItemClickListener!= null){
                    mOnRecycleItemClickListener.onItemClick(myViewHolder.goodsItemBaseView,data.get(position),position);
                }

            }
        });
        // This is what routes the tile's events into onFill, onUnFill and the count methods below.
        myViewHolder.goodsItemBaseView.setOnFillCallBack(this);//父类需要接收
    }




    @Override
    public int getItemCount() {
        // 0 before setData, so an empty list is shown instead of reading null.
        return data == null ? 0 : data.size();
    }


    /**
     * viewholder类
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public GoodsManageItemView goodsItemBaseView;
        public MyViewHolder(GoodsManageItemView goodsItemBaseView) {
            super(goodsItemBaseView);
            this.goodsItemBaseView=goodsItemBaseView;
        }
    }


    //自己的接口 界面不停的回调
    public interface OnLineFillCallBack {
        void onLineFill();  //填货
        void onLineUnFill();//未填货
        void reduceCount(int coilId, int count);  //减货
        void addCount(int coilId, int count);     //加货
        void setFillCount(int coilId, int count); //设置填货
    }

    //父级接口 项下文
    @Override
    public void onFill() {
        //回调给项下文
        if(data == null){
            return;
        }else{
            // Only lanes with work status 0 are checked. Statuses 0, 0, 1 with stock 5 of 5, 3 of
            // 3 and 0 of 4 count as full. An empty list also counts as full.
            boolean isFill = true;
            //判断所有正常货道是否已填满
            for(Coil_info coil_info:data){
                if(coil_info.getWork_status() == 0){
                    //正常
                    if(coil_info.getExtant_quantity() != coil_info.getCapacity()){
                        isFill = false;
                        break;
                    }
                }
            }
            if(isFill == true){
                //所有的都填货完成
                if (onLineFillCallBack != null) {
                    onLineFillCallBack.onLineFill();
                }
            }
        }
    }

    @Override
    public void onUnFill() {
        if (data == null) {
            return;
        } else {
            //有未填货 那么可以 回调
            if (onLineFillCallBack != null) {
                // Sent whenever data is set; unlike onFill, the list is not checked.
                onLineFillCallBack.onLineUnFill();
            }
        }
    }

    @Override
    public void reduceCount(int coilId, int count) {
        //回调给项下文
        if(onLineFillCallBack != null){
            // count is the lane's new stock, not the amount removed.
            onLineFillCallBack.reduceCount(coilId,count);
        }
    }

    @Override
    public void addCount(int coilId, int count) {
        //回调给项下文
        if(onLineFillCallBack != null){
            onLineFillCallBack.addCount(coilId,count);
        }
    }

    @Override
    public void setFillCount(int coilId, int count) {
        //回调给项下文
        if(onLineFillCallBack != null){
            onLineFillCallBack.setFillCount(coilId,count);
        }
    }

    public void setOnLineFillCallBack(OnLineFillCallBack onLineFillCallBack) {
        this.onLineFillCallBack = onLineFillCallBack;
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any animation on the tile as it leaves the window, so a recycled holder starts
        // without one.
        holder.goodsItemBaseView.clearAnimation();
    }


    /**
     * 设置Item点击监听
     */
    public void setOnRecycleItemClickListener(OnRecycleItemClickListener listener) {
        this.mOnRecycleItemClickListener = listener;
    }

    /*
      移除Item点击监听
     */
    public void removeOnRecycleItemClickListener(int position) {
        // Drops the one stored listener, so later item clicks are ignored.
        if (null != mOnRecycleItemClickListener){
            mOnRecycleItemClickListener = null;
        }
    }



    public interface OnRecycleItemClickListener {
         void onItemClick(GoodsManageItemView view, Coil_info coil_info, int position);
    }
}
