/*
 * A RecyclerView adapter that draws a row of page-number buttons from a list of page/selected
 * beans. The selected page gets the filled background with white text, and the others get black
 * text. Tapping a button reports a zero-based index through SelectListener. createAdapter must
 * supply the context before any holder is created, and upData swaps in a new list and redraws.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.vending.R;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder> {
    public Context mContext;
    public List<isSelectBean> isSelectBeanList;
    public SelectListener selectListener;

    /**
     * Used in place of a constructor. It must run before the RecyclerView inflates rows, because
     * onCreateViewHolder reads mContext. The list reference is stored as given.
     */
    public void createAdapter(Context mContext, List<IndicatorAdapter.isSelectBean> isSelectBeanList, SelectListener selectListener) {
        this.mContext = mContext;
        this.selectListener = selectListener;
        this.isSelectBeanList = isSelectBeanList;
    }

    @NonNull
    @Override
    public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.indicator_adapter_layout, viewGroup,false);
        return new IndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
        // The bean is captured as final so each button's click handler uses its own row's page,
        // not whatever row the holder shows later.
        final isSelectBean isSelectBean = isSelectBeanList.get(position);

        if (isSelectBean.isSelect()) {
            holder.btn_page.setBackgroundResource(R.drawable.btn_page_choose);
            holder.btn_page.setTextColor(Color.WHITE);
        }else {
            holder.btn_page.setBackgroundResource(R.drawable.btn_page_no_choose);
            holder.btn_page.setTextColor(Color.BLACK);
        }
        holder.btn_page.setText(String.valueOf(isSelectBean.getPage()));
        holder.btn_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages are shown one-based, so a button labelled 3 reports index 2.
                selectListener.select(isSelectBean.getPage()-1);
            }
        });
    }

    public interface SelectListener {
        void select(int position);
    }

    /**
     * notifyDataSetChanged rebinds every row, so restyling a single selection still redraws all
     * the buttons.
     */
    public void upData(List<isSelectBean> newList){
        this.isSelectBeanList = newList;
        notifyDataSetChanged();
    }

    public static class isSelectBean {
        private int page;
        private boolean isSelect;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public String toString() {
            return "isSelectBean{" +
                    "page=" + page +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
    public class IndicatorHolder extends RecyclerView.ViewHolder{

        Button btn_page;
        public IndicatorHolder(View view){
            super(view);
            btn_page = view.findViewById(R.id.btn_page);

        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data
        // arrives.
        return this.isSelectBeanList != null ? this.isSelectBeanList.size() : 0;
    }
}
