/*
 * Shows a numbered list with one row per integer key in the given list. Each row looks up its
 * record through the TcnBoardIF singleton at bind time and prints its position and name. The
 * adapter keeps the caller's list itself, not a copy.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

public class CoffeexlsAdapter extends RecyclerView.Adapter<CoffeexlsAdapter.MyViewHolder> {

    private Context mContext;
    List<Integer> data = new ArrayList<Integer>();


    public CoffeexlsAdapter(Context mContext, List<Integer>list) {
        this.mContext = mContext;
        // Replaces the empty default list with the caller's instance, so later edits to that list
        // change what getItemCount and binding see.
        this.data = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coffee_xls_item, parent, false);
        if (null != view){
            return new MyViewHolder(view, viewType);
        }else{
            return  null;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Coil_info par_info = TcnBoardIF.getInstance().getCoilInfo(data.get(position));
        if (null != holder.tv_goods) {
            // The label is the one-based index, a "、" separator, then the name, so position 0 with
            // name Latte gives "1、Latte".
            holder.tv_goods.setText((position+1) + "、" + par_info.getPar_name());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_goods;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
        }
    }

}
