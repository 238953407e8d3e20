/*
 * A RecyclerView list of LoactionBean entries shows a title, a checked or unchecked background and
 * a badge chosen by isBd(). Tapping a row makes it the only checked entry, redraws every row and
 * hands the position and the shared list to the listener.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.LoactionBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list itself, so the check flags changed on tap are seen by the caller too.
     */
    private List<LoactionBean> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Looks up the row views once per holder. Text size is set to 14 when the configured language
     * is not "zh".
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ConstraintLayout item_bg;
        ImageView jiaobiao;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            item_bg = itemView.findViewById(R.id.item_bg);
            jiaobiao = itemView.findViewById(R.id.jiaobiao);

            // Runs once when the holder is created, so a language change affects only holders
            // created afterwards.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                tv_title.setTextSize(14);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public LocationAdapter(Context context, List<LoactionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LocationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button_three_v2_new, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationAdapter.MyViewHolder holder, int position) {
        // Both the background and the text color are set in each branch because recycled holders
        // keep the previous row's styling.
        holder.tv_title.setText(list.get(position).getTitle());
        if (list.get(position).isCheck()) {
            holder.item_bg.setBackground(context.getResources().getDrawable(R.drawable.background_two_muen_color_change));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.item_bg.setBackground(context.getResources().getDrawable(R.drawable.bchestnut_edittext2_background));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_color_bt));
        }
        // isBd() chooses between the bangding and un_bangding drawables for the jiaobiao badge.
        if (list.get(position).isBd()) {
            holder.jiaobiao.setBackground(context.getResources().getDrawable(R.drawable.bangding));
        } else {
            holder.jiaobiao.setBackground(context.getResources().getDrawable(R.drawable.un_bangding));
        }

        // A new listener is set on each bind so it captures this row's position.
        holder.item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unchecking every entry before checking the tapped one keeps exactly one entry
                // checked after a tap.
                for (LoactionBean sale : list) {
                    sale.setCheck(false);
                }

                list.get(position).setCheck(true);
                notifyDataSetChanged();
                // Called without a null check, so setOnItemClickListener must run before the first
                // tap.
                mOnItemClickListener.onItemClickListener(position,list);
            }
        });


    }

    public interface OnItemClickListener {
        public void onItemClickListener(int position, List<LoactionBean> list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
