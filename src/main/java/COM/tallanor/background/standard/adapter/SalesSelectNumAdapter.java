/*
 * Lists selectable numbers and marks the one equal to num as current. That row is black and
 * ignores taps, while every other row is gray and passes its list value to the callback. setNum
 * and setData both redraw every row, so changing the current number restyles them all. Text
 * shrinks to 14 sp when the background language is not "zh".
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.util.CallBack;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;

public class SalesSelectNumAdapter extends RecyclerView.Adapter<SalesSelectNumAdapter.SalesSelectViewHolder> {

    /**
     * The list values, not the row indexes, are what get compared with num and sent to the
     * callback.
     */
    ArrayList<Integer> list;
    Context context;
    int num;
    CallBack<Integer> callback;

    public SalesSelectNumAdapter(ArrayList<Integer> list, Context context,int num,CallBack<Integer> callback) {
        this.list = list;
        this.context = context;
        this.num = num;
        this.callback = callback;
    }

    public void setNum(int num){
        this.num = num;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SalesSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_sp_v2_select_broad_item, parent, false);
        if (view != null) {
            return new SalesSelectViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SalesSelectViewHolder holder, final int position) {
        // The label is the row index, not the list value; for example, list [5, 6] shows "0" and
        // "1", while row 1 still compares and reports 6.
        holder.tv_select_num.setText(""+position);
        // The Integer from the list is unboxed, so the comparison is by numeric value.
        if(list.get(position) ==num){
            // The listener is cleared explicitly because a recycled view may still hold one from
            // an earlier row.
            holder.tv_select_num.setOnClickListener(null);
            holder.tv_select_num.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            holder.tv_select_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the value at the bound position when the tap happens.
                    callback.Call(list.get(position));
                }
            });
            holder.tv_select_num.setTextColor(context.getResources().getColor(R.color.ui_base_gray));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(ArrayList<Integer> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class SalesSelectViewHolder extends RecyclerView.ViewHolder {
        TextView tv_select_num;
        public SalesSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_select_num = itemView.findViewById(R.id.tv_select_num);

            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_select_num.setTextSize(14);
            }

        }
    }
}
