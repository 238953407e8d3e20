/*
 * Shows YYBean entries as a list of selectable text labels in a RecyclerView. Each row shows the
 * bean's type, is styled by its isSelect flag, and reports taps to the SearchClickItem given at
 * construction. refreshData replaces the contents and rebinds every row.
 */
package com.tallanor.vending.shopping.wm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.cpt_controller.bean.YYBean;
import com.tallanor.vending.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    public Context context;
    private List<YYBean> data;
    private SearchClickItem searchClickItem;

    //构造方法，传入数据

    public SearchAdapter(Context context, List<YYBean> data, SearchClickItem searchClickItem) {

        this.context = context;
        this.data = data;
        this.searchClickItem = searchClickItem;
    }

    /**
     * Empties the held list and copies the new entries into it; the argument must be a different
     * list object, because clear would empty it before addAll.
     */
    public void refreshData(List<YYBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建出ViewHolder返回
        View view = View.inflate(parent.getContext(), R.layout.background_search_item, null);
        SearchViewHolder viewHolder = new SearchViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        //绑定ViewHolder，即设置数据
        final YYBean dataStr = data.get(position);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's selected style.
        if (dataStr.isSelect()) {
            //选中
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.app_back_goods_show_white__wm_blue_bg));
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.app_back_goods_show_white_wm_bg));
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_text_black_color));
        }
        holder.textView.setText(dataStr.getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the bound bean itself rather than its position.
                searchClickItem.searchClickItem(dataStr);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            //实例化，将获取的子项view的id设置给ViewHolder的变量
            textView = itemView.findViewById(android.R.id.text1);

        }
    }

    public interface SearchClickItem {
        void searchClickItem(YYBean data);
    }
}
