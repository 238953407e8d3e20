/*
 * Shows Commodity records in a list built on the diffing BaseAdapter with its default
 * identity-and-equals comparison. Each row is inflated from app_item_moodle and filled by its
 * holder's setData.
 */
package com.tallanor.vending.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tallanor.vending.R;
import com.ys.db.entity.Commodity;

public class NoodelAdapter extends BaseAdapter<NoodelAdapter.ViewHolder, Commodity> {
    @Override
    protected ViewHolder create(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_moodle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull ViewHolder holder, int index, Commodity data) {
        holder.setData(data);
    }

    public static class ViewHolder extends BaseViewHolder {

        private final ImageView ivIcon;
        private final ImageView ivErr;
        private final TextView tvNo;
        private final TextView tvName;
        private final TextView tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = findViewById(R.id.iv_icon);
            ivErr = findViewById(R.id.iv_err);
            tvNo = findViewById(R.id.tv_no);
            tvName = findViewById(R.id.tv_name);
            tvPrice = findViewById(R.id.tv_price);
        }

        /**
         * Fills the row by view id through the BaseViewHolder helpers. The image path is loaded by
         * Glide without a placeholder, and the external id, name and buy price are shown as
         * strings.
         */
        public void setData(Commodity info) {
            setImage(R.id.iv_icon, info.imagePath);
            setText(R.id.tv_no, String.valueOf(info.extId));
            setText(R.id.tv_name, String.valueOf(info.name));
            setText(R.id.tv_price, String.valueOf(info.buyPrice));
        }
    }
}
