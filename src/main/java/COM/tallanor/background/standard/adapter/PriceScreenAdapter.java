/*
 * Lists price display screens, one row per ScreenInfo, each showing its screen title and whether a
 * slot is bound to it. Rows with slot -1 get an add icon and an unbound message; others get an
 * edit icon and the bound slot number. Tapping the icon hands the row index and the whole list to
 * the listener registered through setOnItemClickListener. refreshData swaps in new contents in
 * place and redraws every row.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class PriceScreenAdapter extends RecyclerView.Adapter<PriceScreenAdapter.MyViewHolder> {

    private Context context;
    private List<StandTimerV2Control.ScreenInfo> list;

    public PriceScreenAdapter(Context context, List<StandTimerV2Control.ScreenInfo> list) {
        this.context = context;
        // Held by reference; refreshData later clears and refills this same instance, so it has to
        // be a mutable list.
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_screen_item, parent, false);
        return new MyViewHolder(view);
    }

    public void refreshData(List<StandTimerV2Control.ScreenInfo> list) {
        if (null != list) {
            // The copy is taken before clearing because the caller may pass this adapter's own
            // list; clearing first would then empty the source and leave nothing to add back.
            List<StandTimerV2Control.ScreenInfo> copy = new ArrayList<>(list);
            this.list.clear();
            this.list.addAll(copy);
            // Full refresh, so every visible row is rebound, not just the changed ones.
            notifyDataSetChanged();
        }
    }

    protected String getStringRes(int res_id) {
        // Strings are resolved through SkinUtil with the adapter's context instead of the plain
        // resources.
        return SkinUtil.getSkinString(context, res_id);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.screen_title.setText(getStringRes(R.string.bstand_background_info_price_pm_title) + list.get(position).getScreen());
        //没有配置新显示屏时，显示添加按钮
        if (list.get(position).getSlot() == -1) {
            holder.screen_add_edit.setBackground(context.getResources().getDrawable(R.drawable.price_add));
            holder.screen_bd_image.setBackground(context.getResources().getDrawable(R.drawable.price_no_bd));
            holder.screen_content.setTextColor(context.getResources().getColor(R.color.translucent_background));
            holder.screen_content.setText(getStringRes(R.string.bstand_background_info_price_pm_no_bd));
        } else {//已经配置新显示屏时，显示编辑按钮
            holder.screen_add_edit.setBackground(context.getResources().getDrawable(R.drawable.price_edit));
            holder.screen_bd_image.setBackground(context.getResources().getDrawable(R.drawable.price_bd));
            holder.screen_content.setTextColor(context.getResources().getColor(R.color.color_13ce66));
            // For slot 5 the text becomes the bound-label string followed by 5.
            holder.screen_content.setText(getStringRes(R.string.bstand_background_info_price_pm_bd) + list.get(position).getSlot());
        }

        holder.screen_add_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener has to be registered before any tap, since it is called without a
                // null check; the index is the position captured when the row was bound.
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int index, List<StandTimerV2Control.ScreenInfo> list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView screen_title;
        TextView screen_content;
        ImageView screen_add_edit;
        ImageView screen_bd_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            screen_title = (TextView) itemView.findViewById(R.id.screen_title);
            screen_content = (TextView) itemView.findViewById(R.id.screen_conten);
            screen_add_edit = (ImageView) itemView.findViewById(R.id.screen_add_edit);
            screen_bd_image = (ImageView) itemView.findViewById(R.id.screen_bd_image);
            // For any language setting other than "zh", title and content text shrink to 18 sp and
            // 14 sp; Chinese keeps the sizes from the layout.
            if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                screen_title.setTextSize(18);
                screen_content.setTextSize(14);
            }
        }
    }
}
