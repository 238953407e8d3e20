/*
 * A RecyclerView adapter that shows one row per cart entry, with each row's image, name, price,
 * slot id and stock taken from the entry's Coil_info. createAdapter must run before the
 * RecyclerView creates rows, because onCreateViewHolder inflates with mContext. When a holder is
 * built, it also sets its title labels from TcnVendIF.wmViewInfos, with the current language
 * prefix stripped from each name.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

public class Ipay88Adapter extends RecyclerView.Adapter<Ipay88Adapter.Ipay88Holder> {
    private Context mContext;
    List<GoodsCarBean> coilInfoList;

    /**
     * Stores the list reference as given and does not call notifyDataSetChanged, so the caller
     * must refresh the adapter after swapping data.
     */
    public void createAdapter(Context context, List<GoodsCarBean> coilInfoList1) {
        mContext = context;
        coilInfoList = coilInfoList1;
    }

    @Override
    public Ipay88Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ipay88_car_goods_show_adapter, parent, false);
        return new Ipay88Holder(view);
    }

    @Override
    public void onBindViewHolder(Ipay88Holder holder, int position) {
        // position indexes straight into coilInfoList, so the list must not shrink without the
        // adapter being notified, or get throws.
        Coil_info coilInfo = coilInfoList.get(position).getCoil_info();

        // Each view is null-checked so a layout variant can leave any of these ids out without
        // crashing the bind.
        if (holder.pay_goods_price != null) {
            holder.pay_goods_price.setText(TcnVendIF.getInstance().getShowPrice(coilInfo.getPar_price()));
        }

        if (holder.pay_goods_image != null) {
            GlideUtil.loadImage(coilInfo.getImg_url(), holder.pay_goods_image);
        }

        if (holder.pay_goods_name != null) {
            holder.pay_goods_name.setText(coilInfo.getPar_name());
        }

        if (holder.goods_slot_no != null) {
            holder.goods_slot_no.setText(String.valueOf(coilInfo.getCoil_id()));
        }

        if (holder.goods_slot_stock != null) {
            holder.goods_slot_stock.setText(String.valueOf(coilInfo.getExtant_quantity()));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before createAdapter has supplied a list, so an empty adapter can be attached
        // safely.
        return coilInfoList != null ? coilInfoList.size() : 0;
    }

    public class Ipay88Holder extends RecyclerView.ViewHolder {
        private ImageView pay_goods_image;
        private TextView pay_goods_name;
        private TextView pay_goods_price;
        private TextView goods_slot_no_title;
        private TextView goods_slot_no;
        private TextView goods_slot_stock_title;
        private TextView goods_slot_stock;

        /**
         * Maps view key names to title TextViews so that WM_View_info entries can target a label
         * through getView().
         */
        private HashMap<String, TextView> hashMap = new HashMap<>();

        public Ipay88Holder(View itemView) {
            super(itemView);
            pay_goods_image = itemView.findViewById(R.id.pay_goods_image);
            pay_goods_name = itemView.findViewById(R.id.pay_goods_name);
            pay_goods_price = itemView.findViewById(R.id.pay_goods_price);
            goods_slot_no_title = itemView.findViewById(R.id.goods_slot_no_title);
            goods_slot_no = itemView.findViewById(R.id.goods_slot_no);
            goods_slot_stock_title = itemView.findViewById(R.id.goods_slot_stock_title);
            goods_slot_stock = itemView.findViewById(R.id.goods_slot_stock);

            // Runs only once per holder, so recycled rows keep the label text from the language
            // active when they were created.
            setWmInfo();
        }

        private void setWmInfo() {
            if (goods_slot_no_title != null) {
                hashMap.put("goods_slot_no_title", goods_slot_no_title);
            }

            if (goods_slot_stock_title != null) {
                hashMap.put("goods_slot_stock_title", goods_slot_stock_title);
            }

            List<WM_View_info> infoList = TcnVendIF.wmViewInfos;
            String mLanguage = TcnShareUseData.getInstance().getWmLanguage();
            // Example: language "en" gives filter "en_", and a name "en_Slot" becomes "Slot".
            // replaceAll treats the filter as a regex and removes every match, not just the
            // leading one.
            String filterLanguage = mLanguage + "_";
            // wmViewInfos must be non-null. Entries whose view key has no matching title are
            // skipped, and if two entries target the same key, the last one wins.
            for (WM_View_info viewInfo : infoList) {
                String wmInfoName = viewInfo.getName();
                String viewName = wmInfoName.replaceAll(filterLanguage, "");
                final TextView infoText = hashMap.get(viewInfo.getView());
                if (infoText != null) {
                    infoText.setText(viewName);
                }
            }
        }
    }
}
