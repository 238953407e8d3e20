/*
 * Feeds an AdapterView with rows from update_dialog_item showing SaleEntity titles, reusing rows
 * through a ViewHolder stored in each view's tag. A click on any row goes to the listener
 * registered with setOnItemClickListener, which receives the position and the whole list, so the
 * listener must be set before rows can be clicked.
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
import com.tallanor.background.standard.model.UpdatesBean;

import java.util.List;

public class UpdateAdapter extends BaseAdapter {

    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<SaleEntity> mlist;
    private List<UpdatesBean.Versions> versionsList;


    public UpdateAdapter(Context context, List<SaleEntity> mlist, List<UpdatesBean.Versions> versionsList) {
        this.context = context;
        this.versionsList = versionsList;
        this.mlist = mlist;
    }


    @Override
    public int getCount() {
        // The row count follows mlist alone; getItem and getItemId return fixed values, so callers
        // must read entries from the list themselves.
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        // A row is inflated and its views cached in the tag only when no recycled view is
        // supplied; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.update_dialog_item, null);
            holder.textview = convertView.findViewById(R.id.textview);
            holder.cb = convertView.findViewById(R.id.cb);
            holder.itemView = convertView.findViewById(R.id.dialog_item_view);
            holder.textview1 = convertView.findViewById(R.id.textview1);
            holder.textview2 = convertView.findViewById(R.id.textview2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textview.setText(mlist.get(position).getTitle());
        view = convertView;
        // Hides dialog_item_view on the last row only, e.g. with three entries just position 2;
        // the else branch shows it again, which is needed because a recycled last row can be
        // reused at another position.
        if (position == mlist.size() - 1) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so the captured position matches the position the
        // reused row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(position,mlist);
            }
        });

        return view;
    }

    static class ViewHolder {
        TextView textview;
        TextView textview1;
        TextView textview2;
        CheckBox cb;
        View itemView;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        abstract void onItemClickListener(int position, List<SaleEntity> mlist);
    }

}
