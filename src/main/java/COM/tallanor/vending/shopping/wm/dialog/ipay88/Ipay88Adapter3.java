/*
 * Shows a list of Ipay88DataBean payment options as rows with a name and a logo, and passes the
 * bean of a tapped row to a RecyclerCallback. The adapter keeps the list it was given and reads it
 * on each bind. refreshData replaces that list's contents and calls notifyDataSetChanged, which is
 * how new options reach the screen.
 */
package com.tallanor.vending.shopping.wm.dialog.ipay88;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88Config.Ipay88DataBean;

import java.util.List;

public class Ipay88Adapter3 extends RecyclerView.Adapter<Ipay88Adapter3.PageHolder> {

    public static final String TAG = "Ipay88Adapter";
    public Context context;
    public List<Ipay88DataBean> mList;
    public RecyclerCallback recyclerViewItem;

    /**
     * Stores the list reference itself, not a copy, so refreshData later clears and refills the
     * caller's own list.
     */
    public Ipay88Adapter3(Context context, List<Ipay88DataBean> list, RecyclerCallback recyclerCallback) {
        this.context = context;
        this.mList = list;
        this.recyclerViewItem = recyclerCallback;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // The bean is captured as final so the click listener set below reports the bean that was
        // bound at this position.
        final Ipay88DataBean bean = mList.get(position);
        holder.tvName.setText(bean.name);
        // Glide loads imgUrl into the logo view and passes the bean's drawable resource id as the
        // placeholder.
        Glide.with(context)
            .load(bean.imgUrl)
            .placeholder(bean.imgResources)
            .into(holder.ivLogo);
        // Taps go straight to the callback with the bound bean; this adapter has no fast-click
        // check and no pay-type check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerViewItem.ItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class PageHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface RecyclerCallback {
        void ItemClick(Ipay88DataBean data);
    }
    
    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced and
     * every row is rebound.
     */
    public void refreshData(List<Ipay88DataBean> list){
        if(list != null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

}
