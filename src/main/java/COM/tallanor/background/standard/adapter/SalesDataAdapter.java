/*
 * Binds a list of sales records to a RecyclerView, one inflated salesdata_itm row per record. The
 * list passed to the constructor or to setData is held directly and read on every bind, so
 * getItemCount and each row follow its current contents. setData swaps the reference and asks the
 * RecyclerView to rebind all rows. Each bind copies the record's plain fields into text views and
 * maps the payment-method code and the status field to string resources.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.bcomm.bean.Salesdatas;

import java.util.ArrayList;
import java.util.List;

public class SalesDataAdapter extends RecyclerView.Adapter<SalesDataAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Package-private and replaced outright by the constructor and by setData; the initial empty
     * list is overwritten as soon as the constructor runs.
     */
    List<Salesdatas> mData = new ArrayList<>();

    public SalesDataAdapter(Context mContext, List<Salesdatas> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, which rebinds every visible row
     * rather than comparing old and new items; a list changed in place without such a call leaves
     * rows showing old values.
     */
    public void setData( List<Salesdatas> mData ){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesdata_itm, parent, false);
        if (view != null) {
            return new MyViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each view is null-checked because findViewById in the holder returns null when the
        // layout lacks that id; a missing view just skips its field.
        if (holder.sid_tv != null) {
            holder.sid_tv.setText(mData.get(position).getSid());
        }
        if (holder.s_cargonumber_tv != null) {
            holder.s_cargonumber_tv.setText(mData.get(position).getS_Cargonumber());
        }
        if (holder.s_goodname_tv != null) {
            holder.s_goodname_tv.setText(mData.get(position).getS_Goodname());
        }
        if (holder.s_price_tv != null) {
            holder.s_price_tv.setText(mData.get(position).getS_Price());
        }

        // Exact, case-sensitive matches pick the label: for example code "A" sets
        // background_weixinsaoma, "75" sets background_wx_brushface, and any code not listed, such
        // as "1", falls through to background_qita.
        String  s_PayMedthods = mData.get(position).getS_PayMedthods();
        if (s_PayMedthods.equals("0")){
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_cash);
            }
        }else if (s_PayMedthods.equals("A")){
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_weixinsaoma);
            }
        }else if (s_PayMedthods.equals("B")){
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_zhifubaosaoma);
            }
        }else if (s_PayMedthods.equals("4")){
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_swipe);
            }
        }else if (s_PayMedthods.equals("76")){
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_ali_brushface);
            }
        }else if (s_PayMedthods.equals("75")){
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_wx_brushface);
            }
        }else {
            if (holder.s_paymedthods_tv != null) {
                holder.s_paymedthods_tv.setText(R.string.background_qita);
            }
        }

        // Status "失败" shows the shipment-fail text, "0" shows the normal text, and every other
        // value, including an empty string, shows the abnormal text.
        if (mData.get(position).getS_Status().equals("失败")){
            if (holder.s_shipresult_tv != null) {
                holder.s_shipresult_tv.setText(R.string.background_notify_shipment_fail);
            }
        }else if (mData.get(position).getS_Status().equals("0")){
            if (holder.s_shipresult_tv != null) {
                holder.s_shipresult_tv.setText(R.string.background_drive_errcode_normal);
            }
        }else {
            if (holder.s_shipresult_tv != null) {
                holder.s_shipresult_tv.setText(R.string.background_icec_check_result_abnormal);
            }
        }
        if (holder.s_date_tv != null) {
            holder.s_date_tv.setText(mData.get(position).getS_date());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Inner holder that looks up the row's seven text views once per inflated row, so each bind
     * reuses them instead of searching the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView sid_tv;
        TextView s_cargonumber_tv;
        TextView s_goodname_tv;
        TextView s_price_tv;
        TextView s_paymedthods_tv;
        TextView s_shipresult_tv;
        TextView s_date_tv;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            sid_tv = itemView.findViewById(R.id.sid_tv);
            s_cargonumber_tv = itemView.findViewById(R.id.s_cargonumber_tv);
            s_goodname_tv = itemView.findViewById(R.id.s_goodname_tv);
            s_price_tv = itemView.findViewById(R.id.s_price_tv);
            s_paymedthods_tv = itemView.findViewById(R.id.s_paymedthods_tv);
            s_shipresult_tv = itemView.findViewById(R.id.s_shipresult_tv);
            s_date_tv = itemView.findViewById(R.id.s_date_tv);

        }
    }
}
