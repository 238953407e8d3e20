/*
 * Shows a grid of current readings as one RecyclerView item. Up to five rows of a two-dimensional
 * string array fill fifteen text cells, three per row, and each value gets "mA" appended. Eight
 * title labels get a font size chosen from the configured background language. createAdapter must
 * run before the list creates its holder, because inflation uses the stored context and the title
 * size is read while the holder is built. refreshInfo swaps in a new array and rebinds the single
 * item.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class AmmeterAdapter extends RecyclerView.Adapter<AmmeterAdapter.AmmeterHolder> {
    private Context mContext;
    private String[][] infoList;
    /**
     * Title size passed to TextView.setTextSize, which takes scaled pixels. It is 22 when the
     * background language is "zh" and is lowered to 18 in createAdapter otherwise.
     */
    private int setTextSize = 22;
    private AmmeterHolder ammeterHolder;
    /**
     * Unit suffix appended to every non-null reading before it is displayed.
     */
    private String symbol = "mA";

    public void createAdapter(Context context, String[][] infoList) {
        this.mContext = context;
        this.infoList = infoList;
        // Only the language code "zh" keeps size 22. The size is applied to the titles when the
        // holder is constructed, so a later language change has no effect on an existing holder.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextSize = 18;
        }
    }

    @NonNull
    @Override
    public AmmeterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ammeter_adapter_layout, parent, false);
        ammeterHolder = new AmmeterHolder(view);
        return ammeterHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AmmeterHolder holder, int position) {
        // Row index i selects a group of three cells: row 0 fills cells 1–3, row 1 fills cells
        // 4–6, and so on up to row 4, which fills cells 13–15. Rows past index 4 are ignored, and
        // a null array leaves every cell as it was.
        if (infoList != null) {
            for (int i = 0; i < infoList.length; i++) {
                if (i == 0) {
                    setTextViewText(holder.info_account1, holder.info_account2, holder.info_account3, i);
                } else if (i == 1) {
                    setTextViewText(holder.info_account4, holder.info_account5, holder.info_account6, i);
                } else if (i == 2) {
                    setTextViewText(holder.info_account7, holder.info_account8, holder.info_account9, i);
                } else if (i == 3) {
                    setTextViewText(holder.info_account10, holder.info_account11, holder.info_account12, i);
                } else if (i == 4) {
                    setTextViewText(holder.info_account13, holder.info_account14, holder.info_account15, i);
                }
            }
        }
    }

    /**
     * Writes columns 0, 1 and 2 of row nam, each with the unit suffix. For example, row {"12",
     * null, "30"} puts "12mA" in the first view and "30mA" in the third and leaves the second
     * unchanged. Each row needs at least three entries, or the index lookup throws.
     */
    private void setTextViewText(TextView textView1, TextView textView2, TextView textView3, int nam) {
        if (infoList[nam][0] != null) {
            textView1.setText(infoList[nam][0] + symbol);
        }
        if (infoList[nam][1] != null) {
            textView2.setText(infoList[nam][1] + symbol);
        }
        if (infoList[nam][2] != null) {
            textView3.setText(infoList[nam][2] + symbol);
        }
    }

    public void refreshInfo(String[][] infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The whole grid is one inflated layout, so there is always exactly one item and
        // onBindViewHolder ignores position.
        return 1;
    }

    public class AmmeterHolder extends RecyclerView.ViewHolder {

        private TextView info_account1, info_account2, info_account3, info_account4,
                info_account5, info_account6, info_account7, info_account8,
                info_account9, info_account10, info_account11, info_account12,
                info_account13, info_account14, info_account15, info_title1, info_title2,
                info_title3, info_title4, info_title5, info_title6, info_title7, info_title8;

        public AmmeterHolder(@NonNull View itemView) {
            super(itemView);
            info_account1 = (TextView) itemView.findViewById(R.id.info_account1);
            info_account2 = (TextView) itemView.findViewById(R.id.info_account2);
            info_account3 = (TextView) itemView.findViewById(R.id.info_account3);
            info_account4 = (TextView) itemView.findViewById(R.id.info_account4);
            info_account5 = (TextView) itemView.findViewById(R.id.info_account5);
            info_account6 = (TextView) itemView.findViewById(R.id.info_account6);
            info_account7 = (TextView) itemView.findViewById(R.id.info_account7);
            info_account8 = (TextView) itemView.findViewById(R.id.info_account8);
            info_account9 = (TextView) itemView.findViewById(R.id.info_account9);
            info_account10 = (TextView) itemView.findViewById(R.id.info_account10);
            info_account11 = (TextView) itemView.findViewById(R.id.info_account11);
            info_account12 = (TextView) itemView.findViewById(R.id.info_account12);
            info_account13 = (TextView) itemView.findViewById(R.id.info_account13);
            info_account14 = (TextView) itemView.findViewById(R.id.info_account14);
            info_account15 = (TextView) itemView.findViewById(R.id.info_account15);

            info_title1 = (TextView) itemView.findViewById(R.id.info_title1);
            info_title2 = (TextView) itemView.findViewById(R.id.info_title2);
            info_title3 = (TextView) itemView.findViewById(R.id.info_title3);
            info_title4 = (TextView) itemView.findViewById(R.id.info_title4);
            info_title5 = (TextView) itemView.findViewById(R.id.info_title5);
            info_title6 = (TextView) itemView.findViewById(R.id.info_title6);
            info_title7 = (TextView) itemView.findViewById(R.id.info_title7);
            info_title8 = (TextView) itemView.findViewById(R.id.info_title8);

            // Calls the outer adapter's setTextView, so the titles take the value setTextSize has
            // when this holder is created.
            setTextView(info_title1, info_title2, info_title3, info_title4,
                    info_title5, info_title6, info_title7, info_title8);
        }
    }


    /**
     * Applies the current title size to each given view and skips null ones, such as an id that
     * findViewById did not find in the layout.
     */
    public void setTextView(TextView... textViews) {
        for (TextView view : textViews) {
            if (view != null) {
                view.setTextSize(setTextSize);
            }
        }
    }
}
