/*
 * Lists totalCount row or column choices, labels each with its 1-based number, and highlights one
 * selected entry. Binding stores the 1-based number in the holder. A click moves the 0-based
 * selection and rebinds the old and new entries so only one stays blue. It then reports a
 * PositionInfo whose value comes from mRowsColumnsPosition at the 0-based index, or 0 when no
 * source is set.
 */
package com.tallanor.background.standard.fragmentv2.adapter.pizza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.PositionInfo;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.RowsColumnsPosition;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;

/**
 * 位置调整适配器
 */
public class PositionCalibrationAdapter extends RecyclerView.Adapter<PositionCalibrationAdapter.PositionCalibrationViewHolder> {
    /**
     * Chooses both the label string and which getter of mRowsColumnsPosition supplies the reported
     * value.
     */
    private  boolean isRow;
    private  RowsColumnsPosition mRowsColumnsPosition = null;
    private  SingleCallback<PositionInfo> mCallback;
    private  int totalCount;
    /**
     * 0-based adapter index of the highlighted entry; it starts at the first entry and changes
     * only on click.
     */
    private  int nowSelectPosition;

     /**
      * Later clicks read offsets from the new source; labels and highlighting do not use it.
      */
     public void setRowsColumnsPosition(RowsColumnsPosition rowsColumnsPosition) {
        this.mRowsColumnsPosition = rowsColumnsPosition;
    }


    public  PositionCalibrationAdapter( int totalCount,boolean isRow, SingleCallback<PositionInfo>callback,RowsColumnsPosition rowsColumnsPosition){
        nowSelectPosition=0;
        this.totalCount=totalCount;
        this.isRow=isRow;
        this.mCallback=callback;
        this.mRowsColumnsPosition=rowsColumnsPosition;
    }



    /**
     * Takes the 1-based number: for the third entry it passes 3 as the number and reads index 2,
     * e.g. getRowPosition(2) in row mode.
     */
    private   PositionInfo getPositionInfo(int position){
        if(isRow){
            return new PositionInfo(true,position,(mRowsColumnsPosition==null?0:mRowsColumnsPosition.getRowPosition(position-1)));
        }else {
            return new PositionInfo(false,position,(mRowsColumnsPosition==null?0:mRowsColumnsPosition.getColumnPosition(position-1)));
        }
    }
    @NonNull
    @Override
    public PositionCalibrationAdapter.PositionCalibrationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_text, parent,false);
        // Binding and the click handler cast itemView to TextView, so a layout whose root is not a
        // TextView is replaced by one built here with 16sp text and a 150x30 pixel size.
        if(view instanceof TextView) {
            TextView detailText = (TextView) view;
            return new PositionCalibrationAdapter.PositionCalibrationViewHolder(view);
        }else{
            TextView detailText = new TextView(parent.getContext());
            detailText.setTextSize(16f);
            detailText.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.text_color_bt));
            detailText.setLayoutParams(new ViewGroup.LayoutParams(150,30));
            return new PositionCalibrationAdapter.PositionCalibrationViewHolder(detailText);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PositionCalibrationAdapter.PositionCalibrationViewHolder holder, int position) {
         // Stored 1-based so the label shows 1 for adapter position 0; the click handler subtracts
         // 1 again.
         holder.position=position+1;
         if(isRow){
             holder.setText(String.format(StringUtils.getString(R.string.bstand_d_row),holder.position));
         }else{
             holder.setText(String.format(StringUtils.getString(R.string.bstand_d_column),holder.position));
         }
        TextView detailText=((TextView)(holder.itemView));
        // Both branches set background and text color, so a recycled view never keeps the look of
        // the entry it showed before.
        if(position == nowSelectPosition){
            detailText.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_radiu_blue));
            detailText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.white));
        }else{
            detailText.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_radiu_gray));
            detailText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.text_color_bt));
        }
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    class PositionCalibrationViewHolder extends RecyclerView.ViewHolder{
        int position;

        PositionCalibrationViewHolder(View view){
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old index is kept so both it and the new one are rebound; without the
                    // first notify the earlier entry would stay blue.
                    int tmp=nowSelectPosition;
                    nowSelectPosition=position-1;
                    notifyItemChanged(tmp);
                    notifyItemChanged(nowSelectPosition);
                    mCallback.callback(getPositionInfo(position));
                }
            });
        }

        public void setText(String text){
            ((TextView)(itemView)).setText(text);
        }
    }

    public void notify(int pos){

    }
}
