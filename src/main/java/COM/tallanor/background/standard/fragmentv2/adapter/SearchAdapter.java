/*
 * Shows a list of strings, one per row, and reports the tapped row's string to the SearchClickItem
 * callback given to the constructor. The adapter keeps the caller's list object itself, so
 * refreshData changes that same list and then redraws every row.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private List<String> data;
    private SearchClickItem searchClickItem;
    public SearchAdapter(List<String> data, SearchClickItem searchClickItem) {
        this.data = data;
        this.searchClickItem = searchClickItem;
    }

    /**
     * The list is cleared before copying, so newData must not be the list the adapter already
     * holds, or the result is empty.
     */
    public void refreshData(List<String> newData){
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.background_search_item, null);
        SearchViewHolder searchViewHolder = new SearchViewHolder(view);
        return searchViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        String dataStr = data.get(position);
        holder.textView.setText(dataStr);
        // The listener is set on each bind and captures this row's string, so a recycled row
        // reports its current text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        public SearchViewHolder(View itemView) {
            super(itemView);
            // The item layout must have a view with android.R.id.text1, the id used for the row
            // text.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    public interface SearchClickItem {
        void searchClickItem(String path);
    }
}
