/*
 * Lays out a list of strings in a RecyclerView with two entries per row, a left cell and a right
 * cell. The row count is half the list size, rounded up, and binding maps row n to entries 2n and
 * 2n+1, leaving the right cell empty when the list has run out. The screen size setting is read
 * once from TcnShareUseData when the adapter is built.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class DescAdapter extends RecyclerView.Adapter<DescAdapter.ViewHolder> {

    /**
     * The list is held as given, not copied, so changes to it show only after the adapter is
     * notified.
     */
    public List<String> descModelList;

    public String screenInch = "";

    public DescAdapter(List<String> modelList) {
        descModelList = modelList;
        screenInch = TcnShareUseData.getInstance().getScreenInch();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_desc, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // each row shows two consecutive list entries
        int positionleft = position * 2;
        int positioncenter = position * 2 + 1;

        // Example with 5 entries: row 1 reads entries 2 and 3, since 3 < 5, while row 2 has 5 >= 5
        // and falls through to the single-entry branch.
        if (positioncenter < descModelList.size()) {
            String model = descModelList.get(positionleft);
            String model01 = descModelList.get(positioncenter);
            // The left text gets a newline and two spaces appended, which adds an extra line below
            // it.
            holder.tvName.setText(model + "\n" + "  ");
            holder.tvName01.setText(model01);
        } else {
            holder.tvName.setText(descModelList.get(positionleft) + "\n" + "  ");
            // The right cell is cleared explicitly because recycled holders would otherwise keep
            // the text of an earlier row.
            holder.tvName01.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // A trailing odd entry gets a row of its own: 5 entries give 3 rows, and entry 4 is shown
        // alone.
        return (descModelList.size() + 1) / 2;
    }

    /**
     * Holds the left and right text views of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvName01;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvName01 = (TextView) v.findViewById(R.id.tvName01);
        }
    }
}
