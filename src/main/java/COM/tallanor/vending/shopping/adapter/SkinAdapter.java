/*
 * Shows one row per SkinBean in a RecyclerView, with a name label and install,
 * download/update/delete and settings buttons. onBindViewHolder compares the bean's local and
 * remote APK version strings to choose which buttons appear and what the down button says. Each
 * button sends the bean and an action code (0 delete, 1 download or update, 2 install, 3 settings)
 * to the OnItemClick given to the constructor. The adapter keeps the list it was given by
 * reference, and refreshData changes that same list in place, so it must be mutable.
 */
package com.tallanor.vending.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.tools.bean.SkinBean;
import com.tallanor.vending.R;

import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinHolder> {

    public Context context;
    /**
     * Held by reference: getItemCount reads its size and refreshData clears and refills it.
     */
    private List<SkinBean> data;
    private OnItemClick onItemClick;

    public SkinAdapter(Context context, List<SkinBean> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
    }

    @Override
    public SkinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinHolder(LayoutInflater.from(context).inflate(R.layout.app_item_skin_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(SkinHolder holder, final int position) {
        // The bean's name is the only text shown; the version fields only decide the button state
        // below.
        String paths = data.get(position).getName();
        final SkinBean skinBean = data.get(position);
        holder.path.setText(paths);
        // Three states: an empty or null local version means not installed (download, install
        // hidden); equal local and remote versions mean up to date (install shown, down becomes
        // delete); anything else means outdated (update plus install). For example, local "1.1"
        // and remote "1.2" show update, while "1.2" and "1.2" show delete.
        if (TextUtils.isEmpty(skinBean.getLocalApkVersion())) {
            holder.down.setText("下载");
            holder.down.setVisibility(View.VISIBLE);
            holder.install.setVisibility(View.GONE);
        } else {
            if (skinBean.getLocalApkVersion().equals(skinBean.getRemoteApkVersion())) {
                holder.install.setVisibility(View.VISIBLE);
                holder.down.setText("删除");
            } else {
                holder.down.setText("更新");
                holder.down.setVisibility(View.VISIBLE);

                holder.install.setVisibility(View.VISIBLE);
            }
        }

        // 安装
        holder.install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 皮肤安装
                onItemClick.clickItem(data.get(position), 2);
            }
        });
        // 下载、更新或删除
        holder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the bind-time test so the code sent matches the label shown. A non-empty
                // local version with a null remote version fails equals and sends 1.
                if (!TextUtils.isEmpty(skinBean.getLocalApkVersion())
                        && skinBean.getLocalApkVersion().equals(skinBean.getRemoteApkVersion())) {
                    onItemClick.clickItem(data.get(position), 0);
                } else {
                    onItemClick.clickItem(data.get(position), 1);
                }
            }
        });

        // 设置
        holder.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.clickItem(data.get(position), 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SkinHolder extends RecyclerView.ViewHolder {
        TextView path;
        Button install;
        Button down, setting;
        public SkinHolder(View inflate) {
            super(inflate);
            path = inflate.findViewById(R.id.path);

            install = inflate.findViewById(R.id.install);

            down = inflate.findViewById(R.id.down);

            setting = inflate.findViewById(R.id.setting);

        }
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the contents are replaced
     * and every row is rebound.
     */
    public void refreshData(List<SkinBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public interface OnItemClick {
        /**
         * 下载、安装和设置按钮点击
         *
         * @param skinBean   皮肤实体
         * @param clickItem  0 删除, 1 下载或更新, 2 安装, 3 设置
         */
        void clickItem(SkinBean skinBean, int clickItem);
    }
}
