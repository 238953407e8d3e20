/*
 * Shows the slot number of each AddressingMachineSlot in a row, colors the row green or gray, and
 * can show a remove label. Two flag lists of 21 entries each hold per-row state for positions 0 to
 * 20. A long press on the slot sets the remove-label flag, and tapping the remove label sets the
 * gray flag. Each change calls notifyDataSetChanged, so onBindViewHolder rebuilds every visible
 * row from the flags and the slot's isUsing value. A slot whose isUsing is 255 is drawn gray
 * whatever the flags say.
 */
package com.tallanor.bcomm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.bcomm.R;
import com.tallanor.tools.bean.mlz.AddressingMachineSlot;

import java.util.ArrayList;
import java.util.List;

public class FirstLayerAdapter extends RecyclerView.Adapter<FirstLayerAdapter.ItemViewHolder> {
    View mView;
    private List<AddressingMachineSlot> mList;
    Context mContext;
    /**
     * True makes the row gray and hides its remove label; nothing in this class sets it back to
     * false.
     */
    private List<Boolean> isClicksColor;//控制货道好颜色
    /**
     * True shows the remove label for that row, unless the gray flag or an isUsing of 255 hides it
     * again.
     */
    private List<Boolean> isClicks;//解除绑定图标
    public FirstLayerAdapter(Context mContext,List<AddressingMachineSlot> mList) {
        this.mContext = mContext;
        this.mList = mList;
         isClicksColor = new ArrayList<>();
        // Only 21 entries exist, so positions 21 and up have no flag; onBindViewHolder and its
        // listeners guard each read and write with position < 21.
        for (int i = 0; i < 21; i++) {
            isClicksColor.add(false);
        }
        isClicks = new ArrayList<Boolean>();
        for (int i = 0; i < 21; i++) {
            isClicks.add(false);
        }


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.background_firstlayer_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.firstlayer_tv.setText(mList.get(position).getSlot()+"");
        holder.itemView.setTag(holder.firstlayer_tv);
        // Rows 0 to 20 consult the flags; later rows go to the else branch, where only isUsing
        // picks the color.
        if (position<21){
            if(isClicks.get(position)){
                holder.remove_tv.setVisibility(View.VISIBLE);
            }else{
                holder.remove_tv.setVisibility(View.GONE);
            }
            // The isUsing check below can turn the background gray, but it keeps the gray chosen
            // here. The remove label stays hidden if either check hides
            // it.
            if (isClicksColor.get(position)) {
                holder.firstlayer_tv.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
                holder.remove_tv.setVisibility(View.GONE);
            } else {
                holder.firstlayer_tv.setBackgroundColor(mContext.getResources().getColor(R.color.background_green));
            }
            if (mList.get(position).getIsUsing() ==255) {
                holder.firstlayer_tv.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
                holder.remove_tv.setVisibility(View.GONE);
            } else if (!isClicksColor.get(position)) {
                holder.firstlayer_tv.setBackgroundColor(mContext.getResources().getColor(R.color.background_green));
            }
        } else {
            // Rows past 20 never show the remove label.
            holder.remove_tv.setVisibility(View.GONE);
            if (mList.get(position).getIsUsing() ==255) {
                holder.firstlayer_tv.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_gray));
            } else {
                holder.firstlayer_tv.setBackgroundColor(mContext.getResources().getColor(R.color.background_green));
            }
        }

        // Returning false leaves the long press unconsumed; the full refresh rebinds the row so
        // the newly set flag shows the remove label.
        holder.firstlayer_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(mContext, holder.firstlayer_tv.getText() + "被长按了", Toast.LENGTH_SHORT).show();
                // The position used here is the one captured when this row was bound.
                if (position<21){
                    isClicks.set(position, true);
                }
                notifyDataSetChanged();
                return false;
            }
        });
        // Tapping the remove label grays the row; isClicks stays true, but the gray flag hides the
        // label on the next bind.
        holder.remove_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position<21){
                    isClicksColor.set(position, true);
                }

                notifyDataSetChanged();
            }
        });

    }
    /**
     * On confirm, sets the remove-label flag for position and refreshes; cancel only closes the
     * dialog. Unlike the bind code, nothing here checks position < 21, so position must be 0 to 20
     * or List.set throws IndexOutOfBoundsException.
     */
    public void removeDg(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isClicks.set(position, true);
                notifyDataSetChanged();


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView firstlayer_tv,remove_tv;
        public ItemViewHolder(View itemView) {
            super(itemView);
            remove_tv = itemView.findViewById(R.id.remove_tv);
            firstlayer_tv = itemView.findViewById(R.id.firstlayer_tv);
        }
    }
    OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        //声明方法
        boolean onItemClick(TextView textView, int position);
    }
}
