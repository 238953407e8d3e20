/*
 * Shows name and status pairs in a RecyclerView with status_info_layout_item rows, reading the
 * list given to the constructor on every bind. Rows whose status equals the localized off string
 * get white text on the rect color, all others text_color_bt on white, and text size depends on
 * the device language.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.StatusInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatusInfoAdapter extends RecyclerView.Adapter<StatusInfoAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list reference, so changes the caller makes to that list appear on the
     * next bind.
     */
    List<StatusInfoBean> mData = new ArrayList<>();

    public StatusInfoAdapter(Context mContext, List<StatusInfoBean> datas) {
        this.mData = datas;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_info_layout_item, parent, false);
        if (view != null) {
            return new MyViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (holder.info_name != null) {
            holder.info_name.setText(mData.get(position).getName());
        }
        if (holder.info_status != null) {
            holder.info_status.setText(mData.get(position).getStatus());
        }
        // The comparison uses the current locale's off string, so a status stored in another
        // language does not match and gets the normal colors. Both branches set all three colors,
        // which matters because a recycled row keeps whatever colors it last showed.
        if (mData.get(position).getStatus().equals(mContext.getString(R.string.off))) {
            holder.info_name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.info_status.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.rect));
        } else {
            holder.info_name.setTextColor(mContext.getResources().getColor(R.color.text_color_bt));
            holder.info_status.setTextColor(mContext.getResources().getColor(R.color.text_color_bt));
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Chinese keeps the size from the layout, Spanish uses 14 and every other language 20; the
        // language is the same for all rows, so recycled rows stay consistent.
        if(!Locale.getDefault().getLanguage().equals("zh")){
            if(Locale.getDefault().getLanguage().equals("es")){
                holder.info_name.setTextSize(14);
                holder.info_status.setTextSize(14);
            }else{
                holder.info_name.setTextSize(20);
                holder.info_status.setTextSize(20);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView info_name;
        TextView info_status;


        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            info_name = itemView.findViewById(R.id.info_name);
            info_status = itemView.findViewById(R.id.info_status);
        }
    }
}
