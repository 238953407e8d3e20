/*
 * Feeds a RecyclerView with one header row followed by one row for each AppInfoNode. Row 0 shows
 * the column titles, and its button is restyled as plain black text with no click handler. Every
 * other row shows a version name and forwards its button click to the ItemClickListener with the
 * adapter position, so the caller must subtract one to index the list. Strings are resolved
 * through SkinUtil by a static helper.
 */
package com.tallanor.background.standard.fragmentv2.system.versionUpdateDetail.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tencent.bugly.crashreport.CrashReport;
import com.ys.self_checker.model.AppInfoNode;

import java.util.ArrayList;

public class VersionUpdateAdapter extends RecyclerView.Adapter<VersionUpdateAdapter.ViewHolder> {

    /**
     * This holds the caller's list reference, so rows reflect any changes the caller makes once
     * notifyDataSetChanged is called.
     */
    private ArrayList<AppInfoNode> packageInfoList;
    private ItemClickListener itemClickListener;

    public VersionUpdateAdapter(ArrayList<AppInfoNode> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_version_update, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F3F3F3"));

            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                holder.tvVersionName.setTextSize(16);
                holder.btOp.setTextSize(16);
            }

            holder.tvVersionName.setText(getStringSkin(R.string.bstand_version_name));
            holder.btOp.setText(getStringSkin(R.string.bstand_operation));
            holder.btOp.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
            // Clearing the background makes the header's button look like a plain column label.
            holder.btOp.setBackground(null);
            holder.btOp.setBackgroundResource(0);
        } else {
            // Data rows are offset by the header; for example, position 1 reads index 0.
            AppInfoNode appInfoNode = packageInfoList.get(position - 1);
            holder.tvVersionName.setText(appInfoNode.getVersionName());

            holder.btOp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it matches the holder's current place in the list.
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types mean the restyled header holder is only recycled as a header and
        // never reused for a data row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The +1 is for the header, so an empty list still shows one row.
        return packageInfoList.size() + 1;
    }

    protected static String getStringSkin(int resId) {
        // Strings are looked up with the context returned by CrashReport.getContext(), so this
        // helper can be used from static code such as ViewHolder.
        return SkinUtil.getSkinString(CrashReport.getContext(), resId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVersionName;
        public Button btOp;

        public ViewHolder(View itemView) {
            super(itemView);
            tvVersionName = itemView.findViewById(R.id.tvVersionName);
            btOp = itemView.findViewById(R.id.btOp);
            // Every holder starts with the install label, and the header's bind then overwrites it
            // with the operation title.
            btOp.setText(getStringSkin(R.string.background_skin_install));
        }
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }
}
