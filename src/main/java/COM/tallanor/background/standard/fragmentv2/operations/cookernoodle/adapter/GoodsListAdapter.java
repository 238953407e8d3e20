/*
 * Binds each Commodity to a goods row that shows its image, number, name and price. The price is
 * joined with the configured currency unit, which goes after the price when isCurrencyUnitSuffix
 * is true and before it otherwise.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.cpt_board.sale.bean.Commodity;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class GoodsListAdapter extends BaseAdapterNew<GoodsListAdapter.GoodsListViewHolder, Commodity> {
    @Override
    protected GoodsListViewHolder create(ViewGroup parent, int viewType) {
        return new GoodsListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_goods_setting, parent, false));
    }

    public class GoodsListViewHolder extends BaseAdapterNew<GoodsListViewHolder, Commodity>.BaseViewHolder {
        private ImageView imgIcon;
        private TextView tvNo;
        private TextView tvName;
        private TextView tvPrice;


        public GoodsListViewHolder(View view) {
            super(view);
            imgIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvNo = (TextView) view.findViewById(R.id.tv_no);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }

        @Override
        protected void setData(int position, Commodity data) {
            // With an empty image path, no Glide load is started and the image view is left as it
            // is.
            if (!TextUtils.isEmpty(data.getImagePath())) {
                Glide.with(imgIcon).load(data.getImagePath()).into(imgIcon);
            }
            // %d requires getExtId to return an integer type; an extId of 7 shows as No.7.
            tvNo.setText(String.format("No.%d", data.getExtId()));
            tvName.setText(data.getName());
            String unitPrice = TcnShareUseData.getInstance().getUnitPrice();
            // With price 2.5 and unit $, the suffix form shows 2.5 $ and the prefix form shows $
            // 2.5.
            if (TcnCommon.isCurrencyUnitSuffix()) {
                tvPrice.setText(String.format("%s %s", data.getBuyPrice(), unitPrice));
            } else {
                tvPrice.setText(String.format("%s %s", unitPrice, data.getBuyPrice()));
            }
        }
    }
}
