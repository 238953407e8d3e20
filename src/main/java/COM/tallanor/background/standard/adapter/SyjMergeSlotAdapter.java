/*
 * Edits a list of slot-merge entries, each a start slot and a count typed into two EditText fields
 * per row. Every bind first detaches the text watchers left by an earlier binding. It then creates
 * fresh watchers for the current position and attaches each one only when its field gains focus.
 * An accepted edit is written straight into the shared bean list and reported through
 * ClickItem.changeData, and the delete label reports its position through deleteClick. A count is
 * refused, with a toast, when start plus count passes the end of the 30-slot row that holds the
 * start.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.util.CustomEditTextListener;
import com.tallanor.tools.utils.SyjMergeSlotBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SyjMergeSlotAdapter extends RecyclerView.Adapter<SyjMergeSlotAdapter.MyViewHolder> {
    private List<SyjMergeSlotBean> mData;
    private Context mContext;
    private ClickItem clickItem;
    /**
     * Sixteen "start-end" strings that isOverstep splits and parses again on every check.
     */
    private List<String> rowStr=new ArrayList<>();
    public SyjMergeSlotAdapter(Context context, List<SyjMergeSlotBean> data, ClickItem clickItem){
        this.mContext=context;
        this.mData=data;
        this.clickItem=clickItem;
        // 16 行，每行 30 个货道，例如 "1-30"
        for (int i = 0; i<16; i++){
            rowStr.add((30*i+1)+"-"+30*(i+1));
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=null;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.syj_merge_slot_item, parent,false);
        if (view!=null){
            myViewHolder=new MyViewHolder(view,viewType);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The tag holds the watcher added by an earlier bind of this recycled holder, and that
        // watcher writes to its own captured position. Removing it here stops the setText calls at
        // the end of this method from writing this row's values into another entry's bean.
        if (holder.slot_text.getTag() instanceof TextWatcher) {
            holder.slot_text.removeTextChangedListener((TextWatcher) holder.slot_text.getTag());
        }

        if (holder.slot_num.getTag() instanceof TextWatcher) {
            holder.slot_num.removeTextChangedListener((TextWatcher) holder.slot_num.getTag());

        }
        // A start of -1 is replaced by 0 and its count reset to 0, so the field shows "0" instead
        // of "-1".
        if(mData.get(position).getSlot()==-1){
            mData.get(position).setSlot(0);
            mData.get(position).setSlotNum(0);
        }

        View.OnClickListener deleteListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem!=null){
                    clickItem.deleteClick(position);
                }

            }
        };
        holder.delete .setOnClickListener(deleteListener);

        //本地字体设置
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){

            holder.delete.setTextSize(16);

        }
        CustomEditTextListener inputSlot=new CustomEditTextListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field keeps the last stored start slot in
                // the bean.
                if (!TextUtils.isEmpty(editable)){
                    mData.get(position).setSlot(Integer.valueOf(editable.toString()));
                    clickItem.changeData(position,mData.get(position));
                }
            }
        };
        holder.slot_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The watcher is attached only on gaining focus and is not removed on losing it.
                // Removing it before adding keeps a single copy on repeated focus, and the tag
                // lets the next bind find and detach it.
                if (b){
                    holder.slot_text.removeTextChangedListener(inputSlot);
                    holder.slot_text.addTextChangedListener(inputSlot);
                    holder.slot_text.setTag(inputSlot);
                }
            }
        });
        CustomEditTextListener inputSlotNum=new CustomEditTextListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)){
                    // Example: start 25 and typed count 10 give num 35, which passes the row end
                    // of 30, so nothing is stored. A count of 5 gives 30 and is accepted.
                    int slot=mData.get(position).getSlot();
                    int slotNum=Integer.valueOf(editable.toString());
                    int num=slot+slotNum;
                    if (!isOverstep(mData.get(position).getSlot(),num)){
                        mData.get(position).setSlotNum(Integer.valueOf(editable.toString()));
                        clickItem.changeData(position,mData.get(position));
                    }

                }
            }
        };
        holder.slot_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    holder.slot_num.removeTextChangedListener(inputSlotNum);
                    holder.slot_num.addTextChangedListener(inputSlotNum);
                    holder.slot_num.setTag(inputSlotNum);
                }
            }
        });
        holder.slot_text.setText(""+ mData.get(position).getSlot());
        // A count of -1 (not yet entered) shows an empty field.
        holder.slot_num.setText(mData.get(position).getSlotNum() == -1 ? "" : ""+ mData.get(position).getSlotNum());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    /**
     * Returns the adapter's own list, whose beans the field watchers modify in place.
     */
    public List<SyjMergeSlotBean> getData(){
        return mData;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        EditText slot_text,slot_num;
        TextView delete;
        public MyViewHolder(View view,int viewType) {
            super(view);
            slot_text=view.findViewById(R.id.slot_text);
            slot_num=view.findViewById(R.id.slot_num);
            delete=view.findViewById(R.id.delete);
        }
    }
    /**
     * changeData receives the position and its already-updated bean. deleteClick only reports the
     * position, and the adapter never removes the row itself.
     */
    public interface ClickItem{
        void changeData(int position, SyjMergeSlotBean itemData);

        void deleteClick(int position);
    }
    /**
     * Finds the range containing slot and reports true, with a toast, when num passes that range's
     * end. A slot outside 1 to 480, such as 0, matches no range and returns false, so it is
     * accepted.
     */
    private boolean isOverstep(int slot,int num){
        for (int i=0;i<rowStr.size();i++){
            String[] split = rowStr.get(i).split("-");
            int start=Integer.parseInt(split[0]);
            int end=Integer.parseInt(split[1]);
            if(slot>=start&&slot<=end){
                if (num>end) {
                    TcnUtilityUI.getToast(mContext, "合并不能跨行！");
                    return true;
                }
            }
        }
        return false;
    }
}
