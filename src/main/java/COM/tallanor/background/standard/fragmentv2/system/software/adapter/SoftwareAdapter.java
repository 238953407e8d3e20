/*
 * Shows one row per PackageInfo, with its package name, icon, and open and uninstall buttons. The
 * adapter keeps the list it is given and reads it directly, so the caller must change that list
 * and call notifyDataSetChanged itself. Button taps report the holder's current adapter position
 * to the ItemClickListener, not the position at bind time. A tap with no listener set is ignored.
 */
package com.tallanor.background.standard.fragmentv2.system.software.adapter;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.view.TcnImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class SoftwareAdapter extends RecyclerView.Adapter<SoftwareAdapter.ViewHolder> {
    private List<PackageInfo> packageInfoList;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onOpenClick(int pos);

        void onUninstallClick(int pos);
    }

    public SoftwareAdapter(List<PackageInfo> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row's layout params without
        // adding the row early; RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_software, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PackageInfo packageInfo = packageInfoList.get(position);

        // The language is read on every bind. Any language other than "zh" gets text size 20 sp
        // for both buttons and the name.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            holder.btUninstall.setTextSize(20);
            holder.btOpen.setTextSize(20);
            holder.tvPackageName.setTextSize(20);
        }

        // The listeners are reset on each bind and read getAdapterPosition when tapped. A row that
        // moved reports its new index, and an unbound row reports -1, which the activity rejects.
        holder.btOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onOpenClick(holder.getAdapterPosition());
                }
            }
        });
        holder.btUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onUninstallClick(holder.getAdapterPosition());

                }
            }
        });

        holder.tvPackageName.setText(packageInfo.packageName);
        //加载图标
        Drawable drawable = packageInfo.applicationInfo.loadIcon(holder.itemView.getContext().getPackageManager());
        Glide.with(holder.itemView).load(drawable).into(holder.ivIcon);

    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list, so it changes only when the caller refills that
        // list.
        return packageInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TcnImageView ivIcon;
        public TextView tvPackageName;
        public Button btOpen;
        public Button btUninstall;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            btOpen = itemView.findViewById(R.id.btOpen);
            btUninstall = itemView.findViewById(R.id.btUninstall);
            tvPackageName = (TextView) itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);

            // The button labels do not depend on the row, so they are set once when the holder is
            // created instead of on every bind, using the context from CrashReport.getContext().
            btOpen.setText(SkinUtil.getSkinString(CrashReport.getContext(), R.string.bstand_soft_open));
            btUninstall.setText(SkinUtil.getSkinString(CrashReport.getContext(), R.string.background_skin_uninstall));
        }
    }
}
