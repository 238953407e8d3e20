/*
 * A RecyclerView adapter that shows one row per shipping event. Each row shows the slot number
 * taken from m_lParam1, the image from that slot's coil info, and a status text with its colour.
 * The list is held by reference, so changes made by its owner appear only after the adapter is
 * notified.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.vending.R;

import java.util.List;

public class ShipDialogAdapter  extends RecyclerView.Adapter<ShipDialogAdapter.ShipViewHolder> {
    private List<VendEventInfo> eventInfoList;
    private Context mContext;

    public ShipDialogAdapter( Context context, List<VendEventInfo> eventInfoList) {
        mContext = context;
        this.eventInfoList = eventInfoList;
    }



   @Override
   public ShipViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView adds the row to the parent itself.
       ShipViewHolder holder = new ShipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_dialog_list_ship, parent, false));
       return holder;

   }
 @Override
   public void onBindViewHolder(ShipViewHolder holder, int position) {
    // A null entry skips binding, so a recycled holder keeps the contents of its previous row.
    VendEventInfo info = eventInfoList.get(position);
       if(info!=null){

        final int columnID = eventInfoList.get(position).m_lParam1 ;
        // m_lParam1 serves as the slot ID for the coil lookup and for the label. The image is
        // loaded with R.mipmap.empty as its placeholder.
        Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(columnID);
        TcnVendIF.getInstance().displayImage(coil_info.getImg_url(),holder.goodsImage,R.mipmap.empty);
        // 事件16为出货成功,其余均按出货失败显示
        if(info.m_iEventID == 16){
            // The slot label is built the same way in both branches. Only the status text and
            // colour differ.
            holder.slotNo.setText("货道号:"+String.valueOf(eventInfoList.get(position).m_lParam1));
            holder.shipStatus.setText("出货成功");
            holder.shipStatus.setTextColor(Color.parseColor("#656565"));
        }else{
            holder.slotNo.setText("货道号:"+String.valueOf(eventInfoList.get(position).m_lParam1));
            holder.shipStatus.setText("出货失败");
            holder.shipStatus.setTextColor(Color.parseColor("#FF4081"));
        }

    }


}
    @Override
    public int getItemCount() {
        // The count follows the shared list's size, so the list must not be null.
        return eventInfoList.size();
    }

    class ShipViewHolder extends RecyclerView.ViewHolder{
        TextView slotNo;
        ImageView goodsImage;
        TextView shipStatus;

        public ShipViewHolder(View itemView) {
            super(itemView);
            slotNo = (TextView) itemView.findViewById(R.id.slotNo);
            goodsImage = (ImageView) itemView.findViewById(R.id.goodsImage);
            shipStatus = (TextView) itemView.findViewById(R.id.shipStatus);
        }
    }
}
