/*
 * Lists SkinBean entries with the name in a marquee view and an action button whose label and type
 * code follow the bean's state. Installed skins get the setting label and type 0, and show a
 * checkmark when their package matches the skin package in TcnShareUseData. Others get install
 * (type 1) when isHas is true, or download (type 2) otherwise. The caller's OnItemClick receives
 * the bean and type, and refreshData swaps the list contents in place.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.tools.bean.SkinBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinHolder> {
    public Context context;
    private OnItemClick onItemClick;
    private List<SkinBean> data;

    public SkinAdapter(Context context, List<SkinBean> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
    }

    @Override
    public SkinHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SkinHolder(LayoutInflater.from(context).inflate(R.layout.app_item_skin_bg_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SkinHolder viewHolder, int i) {
        SkinBean skinBean = data.get(i);
        viewHolder.skinName.setText(skinBean.getApkName());
        // Holders are recycled, so the checkmark is reset before the branches decide it.
        viewHolder.skin_select.setVisibility(View.INVISIBLE);

        if (skinBean.getIsInstall2Version()) {
            viewHolder.skin_install.setText(context.getString(R.string.background_skin_setting));
            viewHolder.skin_unstall.setVisibility(View.VISIBLE);
            viewHolder.skin_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the bean up at click time by the bind-time index, so after refreshData
                    // the click reports whatever now sits at that index.
                    onItemClick.clickItem(data.get(i), 0);
                }
            });
            // getPackageName must not be null here, or equals throws NullPointerException.
            if (skinBean.getPackageName().equals(TcnShareUseData.getInstance().getSkinAppPackName())) {
                viewHolder.skin_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.skin_select.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.skin_unstall.setVisibility(View.INVISIBLE);
            // Not installed: isHas picks between the install action (type 1) and the download
            // action (type 2).
            if (skinBean.isHas()) {
                viewHolder.skin_install.setText(context.getString(R.string.background_skin_install));
                viewHolder.skin_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.clickItem(data.get(i), 1);
                    }
                });
            } else {
                viewHolder.skin_install.setText(context.getString(R.string.background_skin_down));
                viewHolder.skin_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.clickItem(data.get(i), 2);
                    }
                });
            }
        }
        // Runs last, so the uninstall view ends up invisible whichever branch ran above.
        viewHolder.skin_unstall.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null list is ignored. The new items are copied into the adapter's existing list, which
     * must be mutable. Passing that same list object empties it, because clear runs before addAll.
     */
    public void refreshData(List<SkinBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class SkinHolder extends RecyclerView.ViewHolder {


        MarqueeTextView skinName;
        ImageView skin_select;
        TextView skin_install;
        TextView skin_unstall;

        public SkinHolder(View itemView) {
            super(itemView);
            skinName = itemView.findViewById(R.id.skinName);
            skin_select = itemView.findViewById(R.id.skin_select);
            skin_install = itemView.findViewById(R.id.skin_install);
            skin_unstall = itemView.findViewById(R.id.skin_unstall);

        }
    }

    public interface OnItemClick {
        /**
         * type:0选择  1安装  2下载
         *
         * @param bean
         * @param type
         */
        void clickItem(SkinBean bean, int type);
    }
}
