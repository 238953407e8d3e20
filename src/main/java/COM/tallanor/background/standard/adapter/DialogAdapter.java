/*
 * Backs a dialog list of SaleEntity rows, each with a title and a checkbox, where clicking either
 * a checkbox or a whole row makes that entry the checked one. Checked state lives in the
 * SaleEntity objects themselves. Each click edits them in place, refreshes the views and passes
 * the position and full list to the registered listener. setOnItemClickListener must be called
 * before any click.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.SaleEntity;

import java.util.List;

public class DialogAdapter extends BaseAdapter {
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The caller's list, shared with the listener; clicks change its checked flags directly.
     */
    private List<SaleEntity> list;

    public DialogAdapter(Context context, List<SaleEntity> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item, so users of this adapter read entries from the list handed to the
        // listener, not from getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates and finds the child views only when there is no view to reuse; recycled views
        // keep their holder in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
            viewHolder.textview = view.findViewById(R.id.textview);
            viewHolder.cb = view.findViewById(R.id.cb);
            viewHolder.itemView = view.findViewById(R.id.dialog_item_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textview.setText(list.get(position).getTitle());
        // Sets the checkbox from the model every time, because a recycled row may still show
        // another entry's state.
        if (list.get(position).isChecked()) {
            viewHolder.cb.setChecked(true);
        } else {
            viewHolder.cb.setChecked(false);
        }
        // Hides the view with id dialog_item_view on the last row only. With 3 entries, position 2
        // hides it and positions 0 and 1 show it.
        if (position == list.size() - 1) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }

        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存一个当前的选中位置
                int currentNun = -1;
                // currentNun starts at -1 on every click, so the first branch runs each time. All
                // entries are cleared and then the clicked one is checked. Clicking an already
                // checked entry leaves it checked.
                for (SaleEntity saleEntity : list) {
                    saleEntity.setChecked(false);
                }
                //还么有选中任何一项
                if (currentNun == -1) {
                    list.get(position).setChecked(true);
                    currentNun = position;
                } else if (currentNun == position) {
                    //如果是同一项
                    for (SaleEntity saleEntity : list) {
                        saleEntity.setChecked(false);
                    }
                    currentNun = -1;
                } else {
                    if (currentNun != position) {
                        for (SaleEntity saleEntity : list) {
                            saleEntity.setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        currentNun = position;
                    }
                }
                // Redraws every row so previously checked checkboxes show as cleared.
                notifyDataSetChanged();
                // Throws NullPointerException if no listener has been set.
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });

        // A row click runs the same steps as a checkbox click, so either one selects the entry.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存一个当前的选中位置
                int currentNun = -1;
                for (SaleEntity saleEntity : list) {
                    saleEntity.setChecked(false);
                }
                //还么有选中任何一项
                if (currentNun == -1) {
                    list.get(position).setChecked(true);
                    currentNun = position;
                } else if (currentNun == position) {
                    //如果是同一项
                    for (SaleEntity saleEntity : list) {
                        saleEntity.setChecked(false);
                    }
                    currentNun = -1;
                } else {
                    if (currentNun != position) {
                        for (SaleEntity saleEntity : list) {
                            saleEntity.setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        currentNun = position;
                    }
                }
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });
        return view;
    }

    static class ViewHolder {
        CheckBox cb;
        TextView textview;
        View itemView;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<SaleEntity> data);
    }

    /**
     * Must be set before the first click, since both click handlers call it without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
