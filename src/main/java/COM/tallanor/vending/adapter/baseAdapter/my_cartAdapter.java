/*
 * Binds a list of Coil_info entries to cart rows in a list, showing each entry's name, slot id,
 * unit price, an image loaded through TcnVendIF and a quantity shown as one. Inflated row views
 * are reused through a ViewHolder kept in the view's tag. A snapshot of live coils, taken from
 * TcnVendIF at construction, supplies the stock that the add button checks against before it asks
 * the list to redraw. A selection map given to setPitchOnMap sets checkbox state while rows are
 * bound.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class my_cartAdapter extends BaseAdapter {

    private Context context;
    private List<Coil_info> dataList;
    /**
     * Live coil snapshot read only by getAliveStock; when it is null, the row's own stock is used
     * instead.
     */
    private List<Coil_info> aliveCoil;
    /**
     * Holder of the row bound most recently; each getView call replaces it.
     */
    private ViewHolder vh;
    /**
     * Private copy of the selection map, null until setPitchOnMap runs, which makes getView skip
     * the checkbox pass.
     */
    private Map<String, Integer> pitchOnMap;
    private RefreshPriceInterface refreshPriceInterface;
    private boolean isFirst;


    public my_cartAdapter(Context context, List<Coil_info> dataList) {
        this.context = context;
        this.dataList = dataList;

        // Snapshot taken once; the add handler looks up the row's slot in it by coil id.
        aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        // dataList must be non-null here because its size is logged; only getCount tolerates a
        // null list.
        Log.d("my_cartAdapter", "dataList=" + this.dataList.size());
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items, so callers of getItem get null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of zero.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (!isFirst) {
            isFirst = true;
        }
        // A fresh holder is made on each call, but a recycled view swaps it for the one stored in
        // its tag.
        vh = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_cart_listitem, null);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            vh.icon = (ImageView) convertView.findViewById(R.id.iv_adapter_list_pic);
            vh.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            vh.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.num = (TextView) convertView.findViewById(R.id.tv_num);
            vh.huodao = (TextView) convertView.findViewById(R.id.tv_huodao_name);
            vh.reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            vh.add = (TextView) convertView.findViewById(R.id.tv_add);
            vh.tv_num_1 = (TextView) convertView.findViewById(R.id.tv_num_1);
            // Storing the holder lets recycled views skip the findViewById lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (dataList.size() > 0 && null != pitchOnMap && isFirst) {
            // Every entry writes to the same row checkbox, so the row ends up showing the entry
            // visited last: zero means unchecked and any other value means checked.
            for (Map.Entry<String, Integer> i : pitchOnMap.entrySet()) {
                Integer value = i.getValue();
                if (value == 0) {
                    vh.checkBox.setChecked(false);
                } else {
                    vh.checkBox.setChecked(true);
                }
            }
        }

        if (dataList.size() > 0) {

            Coil_info coil_info = dataList.get(position);

            vh.name.setText(String.valueOf(coil_info.getPar_name()));
            // The quantity text is fixed at one for every row.
            vh.num.setText(context.getString(R.string.app_quantity) + ":" + 1);
            vh.huodao.setText(context.getString(R.string.app_slotno) + String.valueOf(coil_info.getCoil_id()));
            TcnVendIF.getInstance().displayImage(String.valueOf(coil_info.getImg_url()), vh.icon, R.mipmap.xihongshi);
            vh.tv_num_1.setText("1");
            BigDecimal result = new BigDecimal(String.valueOf(coil_info.getPar_price())).multiply
                    (new BigDecimal(String.valueOf(coil_info.getExtant_quantity()))).setScale(2, 0);
            // The price label shows the unit price as it is stored, not multiplied by stock.
            vh.price.setText("￥ " + coil_info.getPar_price());
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckBox) v).isChecked();
                }
            });
            vh.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here one minus one is zero, which does not compare greater than zero, so the
                    // toast branch runs.
                    BigDecimal subtract = new BigDecimal("1").subtract(new BigDecimal(1));
                    if ((subtract.compareTo(new BigDecimal(0))) == 1) {
                        notifyDataSetChanged();
                    } else {
                        TcnUtilityUI.getsToastSign(context, context.getString(R
                                .string.app_reducedagain));
                    }
                }
            });
            vh.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row's stock from the snapshot by coil id, falling back to the
                    // row's own count.
                    int stock = getAliveStock(dataList.get(position));
                    BigDecimal bigDecimal = new BigDecimal("1").add(new BigDecimal(1));

                    // The quantity after adding is two; a stock of 2 compares as 0 and a stock of
                    // 1 as -1, so both show the limit toast, while a stock of 5 compares as 1 and
                    // shows no toast.
                    if ((new BigDecimal(stock)).compareTo(bigDecimal) != 1) {
                        TcnUtilityUI.getToast(context, context.getString(R.string.app_stocklimit));
                    }
                    // The list redraws whether or not the toast was shown.
                    notifyDataSetChanged();
                }
            });

        }
        return convertView;
    }

    /**
     * Scans the snapshot in order and compares coil ids as strings, so the first match wins; with
     * no snapshot or no match it returns the row's own extant quantity.
     */
    private int getAliveStock(Coil_info coil) {
        if (aliveCoil != null) {
            for (Coil_info alive : aliveCoil) {
                if (String.valueOf(alive.getCoil_id()).equals(String.valueOf(coil.getCoil_id()))) {
                    return alive.getExtant_quantity();
                }
            }
        }
        return coil.getExtant_quantity();
    }

    class ViewHolder {
        CheckBox checkBox;
        ImageView icon;
        TextView name;
        TextView price;
        TextView num;
        TextView huodao;
        TextView reduce;
        TextView add;
        TextView tv_num_1;
    }

    public Map<String, Integer> getPitchOnMap() {
        return pitchOnMap;
    }

    public void setPitchOnMap(Map<String, Integer> pitchOnMap) {
        // The copy keeps later changes to the caller's map out of the adapter; HashMap.putAll
        // throws NullPointerException on a null argument.
        this.pitchOnMap = new HashMap<>();
        this.pitchOnMap.putAll(pitchOnMap);
    }

    public void setRefreshPriceInterface(RefreshPriceInterface refreshPriceInterface) {
        this.refreshPriceInterface = refreshPriceInterface;
    }

    /**
     * Callback that receives the cart list; the adapter only stores it through the setter.
     */
    public interface RefreshPriceInterface {
        void refreshPrice(List<Coil_info> dataList);
    }
}
