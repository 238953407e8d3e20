/*
 * Shows a single-choice list of drive boards for an update dialog, with one row per SaleEntity.
 * getView binds each row's title and checked state from the shared list, and for the first four
 * rows it adds a current-version label read from ComToAppControl. Tapping either the row or its
 * checkbox checks only that entry, redraws the list and passes the position and the whole list to
 * the listener. setOnItemClickListener must therefore be called before the first tap.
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
import com.tallanor.tools.ComToAppControl;

import java.util.List;

public class DriverUpdateAdapter extends BaseAdapter {
    /**
     * The caller's list is used directly, and taps rewrite its checked flags, so the caller sees
     * the selection in its own list.
     */
    private List<SaleEntity> list;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<SaleEntity> list);
    }

    public DriverUpdateAdapter(Context context, List<SaleEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.update_dialog_item, null);
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.itemView = convertView.findViewById(R.id.dialog_item_view);
            holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
            holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
            // textview2 is hidden once, when the row is inflated, and is never shown again, so
            // recycled rows keep it hidden.
            holder.textview2.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textview.setText(list.get(position).getTitle());
        if (position == 0) {
            holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard2());
        } else if (position == 1) {
            holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard3());
        } else if (position == 2) {
            holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard4());
        } else if (position == 3) {
            holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard5());
        } else {
            holder.textview1.setText("");
        }

        // Both branches are needed because a recycled row may still carry the previous row's
        // checkbox state.
        if (list.get(position).isChecked()) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        // dialog_item_view is hidden on the last row only; with 5 entries, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == list.size() - 1) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so that the captured position matches the data the
        // recycled row now shows.
        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing every flag first keeps at most one entry checked, and
                // notifyDataSetChanged then rebinds all rows so their checkboxes follow.
                for (SaleEntity bean : list) {
                    bean.setChecked(false);
                }
                list.get(position).setChecked(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                for (SaleEntity bean : list) {
                    bean.setChecked(false);
                }
                list.get(position).setChecked(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView textview, textview1, textview2;
        CheckBox cb;
        View itemView;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
