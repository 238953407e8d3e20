/*
 * Shows an editable list of marketing rules in a RecyclerView, one row per entry with a threshold
 * amount and a discount amount, and writes each edit straight back into the list given to
 * createAdapter. createAdapter must run first, because it supplies the context, list, delete
 * callback, currency unit and language flag that creating and binding rows read. Each row gets its
 * two text watchers once, when the row is created. Binding tags the fields with the row position,
 * so those watchers follow a recycled view to its new entry. Deleting a row shortens the shared
 * list, reports it through DeleteListener and rebinds every row; getData returns that same list.
 */
package com.tallanor.background.standard.fragmentv2.operations.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.util.MarketingBean;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

/**
 * 营销设置适配器
 *
 */
public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketHodler> {
    /**
     * Held by reference, not copied: rows read from this list, and the watchers and delete clicks
     * write into it.
     */
    private List<MarketingBean.marketInfo> marketInfos;
    private Context mContext;
    private DeleteListener deleteListener;
    private int loadNum = 0;
    /**
     * Fixed when createAdapter runs; when false, each bound row gets 18-size labels.
     */
    private boolean isZh;
    /**
     * Currency unit from shared settings, shown after the threshold and, for amount-off rules,
     * after the discount.
     */
    private String unitPrice;

    /**
     * Call before the list is laid out: until then marketInfos is null, so getItemCount reports 0
     * and no row is built with a null mContext.
     */
    public void createAdapter(Context context, List<MarketingBean.marketInfo> marketInfos, DeleteListener deleteListener) {
        this.mContext = context;
        this.marketInfos = marketInfos;
        this.deleteListener = deleteListener;
        unitPrice = TcnShareUseData.getInstance().getUnitPrice();
        isZh = TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh");
    }

    @NonNull
    @Override
    public MarketHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.market_adapter_layout, parent, false);
        MarketHodler hodler = new MarketHodler(inflate);
        // Watchers are attached once per created view, not per bind, so a recycled row never
        // gathers extra watchers.
        addTextWatcher(hodler.et_man_money, hodler.et_preferential_money);
        return hodler;
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHodler hodler, int position) {
        MarketingBean.marketInfo marketInfo = marketInfos.get(position);
        // With a single entry the delete icon is hidden, so the last entry can't be removed from
        // its row.
        if (marketInfos.size() == 1) {
            hodler.iv_delect_data.setVisibility(View.INVISIBLE);
        } else {
            hodler.iv_delect_data.setVisibility(View.VISIBLE);
        }
        if (marketInfo != null) {
            // Way 1 is a percentage discount and shows "%"; any other value is an amount off and
            // shows the currency unit.
            if (marketInfo.getWay() == 1) {//1按照折扣
                hodler.tv_preferential_identification.setText("%");
                hodler.tv_zk.setText(getStringSkin(R.string.bstand_slot_stock_set_sw_hint10));
            } else {
                hodler.tv_preferential_identification.setText(unitPrice);
                hodler.tv_zk.setText(getStringSkin(R.string.market_jian));
            }
            //满减金额
            String satisfy = marketInfo.getSatisfy();
            String money = marketInfo.getDiscount();
            //设置单位
            hodler.tv_yuan.setText(unitPrice);
            // Set the tag before setText. Watchers added when the row was created stay on a recycled view
            // and read the tag when they fire, so setText writes into the entry at this position.
            hodler.et_man_money.setTag(position);//作为唯一标识
            hodler.et_man_money.setText(satisfy + "");
            //优惠金额
            hodler.et_preferential_money.setTag(position);
            hodler.et_preferential_money.setText(money + "");
            hodler.iv_delect_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The following notifyDataSetChanged
                    // rebinds every row, so later rows get new positions and tags. For example,
                    // deleting entry 1 of 3 moves the old entry 2 to index 1, and the rebind
                    // retags its fields with 1.
                    marketInfos.remove(position);
                    deleteListener.setList(marketInfos, true);
                    notifyDataSetChanged();
                }
            });
            loadNum++;
            // The size is only ever raised to 18, never set back; isZh is the same for every row,
            // so this stays consistent.
            if (!isZh) {
                hodler.tv_man.setTextSize(18);
                hodler.tv_yuan.setTextSize(18);
                hodler.tv_zk.setTextSize(18);
                hodler.tv_preferential_identification.setTextSize(18);
            }
        }
    }

    /**
     * Adds one pair of watchers to the row when it is created. They look up the index through the
     * view's tag when the text changes, so they write to whichever row the view currently shows.
     */
    private void addTextWatcher(EditText editText, EditText editValue) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tag is the position set in onBindViewHolder before any setText, so typing or
                // a bind writes the threshold into the entry the row now shows.
                int tag = (int) editText.getTag();
                marketInfos.get(tag).setSatisfy(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int tag = (int) editValue.getTag();
                // Same lookup as above, for the discount amount.
                marketInfos.get(tag).setDiscount(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @Override
    public int getItemCount() {
        // The list is null until createAdapter runs, so the list shows empty.
        return marketInfos != null ? marketInfos.size() : 0;
    }

    public class MarketHodler extends RecyclerView.ViewHolder {
        private TextView tv_man;
        private TextView tv_yuan;
        private TextView tv_zk;
        private TextView tv_preferential_identification;
        private ImageView iv_delect_data;
        private EditText et_man_money;
        private EditText et_preferential_money;

        public MarketHodler(@NonNull View itemView) {
            super(itemView);
            tv_man = itemView.findViewById(R.id.tv_man);
            tv_yuan = itemView.findViewById(R.id.tv_yuan);
            tv_zk = itemView.findViewById(R.id.tv_zk);
            tv_preferential_identification = itemView.findViewById(R.id.tv_preferential_identification);
            iv_delect_data = itemView.findViewById(R.id.iv_delect_data);
            et_man_money = itemView.findViewById(R.id.et_man_money);
            et_preferential_money = itemView.findViewById(R.id.et_preferential_money);
            // This label is the same on every row, so it is set once per created view instead of
            // on each bind.
            tv_man.setText(getStringSkin(R.string.market_man));
        }
    }

    /**
     * Returns the live list, including text edits not yet saved anywhere else.
     */
    public List<MarketingBean.marketInfo> getData() {
        return marketInfos;
    }

    /**
     * Rebinds every row from the current list, so changes the caller made to it since the last
     * bind become visible.
     */
    public void update() {
        loadNum = 0;
        notifyDataSetChanged();
    }

    /**
     * Called after a row is removed, with the already shortened list and true.
     */
    public interface DeleteListener {
        void setList(List<MarketingBean.marketInfo> mData, boolean isDeleteHeaded);
    }

    public String getStringSkin(int id) {
        return SkinUtil.getSkinString(mContext, id);
    }
}
