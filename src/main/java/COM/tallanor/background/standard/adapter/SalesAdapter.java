/*
 * Lays out sales records as a seven-column table: id, coil id, goods name, price, payment method
 * name, ship result name and creation time. Row 0 gets a header background, and every other row
 * gets back the backgrounds its views were inflated with. setData swaps in a new list and redraws
 * everything. Each holder shrinks its columns to 14 sp when the stored background language is
 * anything other than "zh".
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.bcomm.sale.SalesInfoTotalSmart;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;

public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.SalesViewHolder> {

    /**
     * Kept by reference; a null list shows no rows.
     */
    ArrayList<SalesInfoTotalSmart> list;
    Context context;

    public SalesAdapter(ArrayList<SalesInfoTotalSmart> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public SalesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_sp_v2_broad_item, parent, false);
        if (view != null) {
            return new SalesViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SalesViewHolder holder, int position) {
        // Every column is set on each bind, so no text from a recycled row survives.
        SalesInfoTotalSmart salesInfoTotalSmart = list.get(position);
        holder.textView1.setText(salesInfoTotalSmart.getId());
        holder.textView2.setText(salesInfoTotalSmart.getCoilId());
        holder.textView3.setText(salesInfoTotalSmart.getGoodname());
        holder.textView4.setText(salesInfoTotalSmart.getPrice());
        holder.textView5.setText(salesInfoTotalSmart.getPaymedthodsName());
        holder.textView6.setText(salesInfoTotalSmart.getShipResultName());
        holder.textView7.setText(salesInfoTotalSmart.getCreatTime());

        // Row 0 is drawn as the table header. Other rows get back the background the layout
        // gave them.
        if (position == 0) {
            holder.textView1.setBackgroundResource(R.drawable.background_header_k);
            holder.textView2.setBackgroundResource(R.drawable.background_header_k);
            holder.textView3.setBackgroundResource(R.drawable.background_header_k);
            holder.textView4.setBackgroundResource(R.drawable.background_header_k);
            holder.textView5.setBackgroundResource(R.drawable.background_header_k);
            holder.textView6.setBackgroundResource(R.drawable.background_header_k);
            holder.textView7.setBackgroundResource(R.drawable.background_header_k);
        } else {
            holder.textView1.setBackground(holder.defaultBackgrounds[0]);
            holder.textView2.setBackground(holder.defaultBackgrounds[1]);
            holder.textView3.setBackground(holder.defaultBackgrounds[2]);
            holder.textView4.setBackground(holder.defaultBackgrounds[3]);
            holder.textView5.setBackground(holder.defaultBackgrounds[4]);
            holder.textView6.setBackground(holder.defaultBackgrounds[5]);
            holder.textView7.setBackground(holder.defaultBackgrounds[6]);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(ArrayList<SalesInfoTotalSmart> list) {
        this.list = list;
        // Calls list.size() directly, so setData needs a non-null list even though getItemCount
        // accepts null.
        System.out.println("list.size()"+list.size());
        notifyDataSetChanged();
    }

    class SalesViewHolder extends RecyclerView.ViewHolder {
        TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7;
        Drawable[] defaultBackgrounds;
        public SalesViewHolder(@NonNull View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.textview1);
            textView2 = itemView.findViewById(R.id.textview2);
            textView3 = itemView.findViewById(R.id.textview3);
            textView4 = itemView.findViewById(R.id.textview4);
            textView5 = itemView.findViewById(R.id.textview5);
            textView6 = itemView.findViewById(R.id.textview6);
            textView7 = itemView.findViewById(R.id.textview7);
            // Index i holds the original background of textView(i+1). The else branch in
            // onBindViewHolder relies on this order to return a recycled header view to its normal
            // look.
            defaultBackgrounds = new Drawable[]{textView1.getBackground(), textView2.getBackground(),
                    textView3.getBackground(), textView4.getBackground(), textView5.getBackground(),
                    textView6.getBackground(), textView7.getBackground()};
            // The language is checked once, when the holder is created, so a later change affects
            // only holders created afterwards.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                setTextListSize(textView1, textView2, textView3, textView4, textView5, textView6, textView7);
            }

        }
    }

    /**
     * setTextSize with a plain number uses sp units, so each non-null view gets 14 sp and null
     * entries are skipped.
     */
    public void setTextListSize(TextView... textViewList) {

        for (TextView textView : textViewList) {
            if(textView != null){
                textView.setTextSize(14);
            }
        }

    }
}
