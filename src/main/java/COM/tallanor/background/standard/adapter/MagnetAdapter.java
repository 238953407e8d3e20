/*
 * A RecyclerView list shows MagnetronIsOpen entries, each with a strategy name, three checkboxes
 * and a set button. Each checkbox writes its state straight back into its entry, so the list
 * always holds the user's edits. The button passes the row's position and entry to the listener
 * and then redraws the list.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.bean.heat.MagnetronIsOpen;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class MagnetAdapter extends RecyclerView.Adapter<MagnetAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Replaced by the constructor with the caller's list, so edits made through the checkboxes
     * land in that same list.
     */
    List<MagnetronIsOpen> data = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Handler mHandler;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(int position, MagnetronIsOpen mData);
    }

    /**
     * Stores the given list by reference and does not copy it.
     */
    public MagnetAdapter(Context context, List<MagnetronIsOpen> list) {
        super();
        mContext = context;
        data = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder myViewHolder = null;
        // Inflated against the parent without attaching, as RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bstand_v2_item_fire_set, viewGroup, false);
        if (inflate != null) {
            myViewHolder = new MyViewHolder(inflate, i);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MagnetAdapter.MyViewHolder myViewHolder, int i) {
        // The title view is checked for null because the layout may not contain it. The checkboxes
        // and button are used without such a check.
        if (myViewHolder.debug_title_text1 != null) myViewHolder.debug_title_text1.setText(data.get(i).getStrategyName());

        // setChecked fires whatever change listener the holder carries at that moment, so the
        // listeners of the row bound before are taken off first. This row's are attached after.
        myViewHolder.max_fire_num1.setOnCheckedChangeListener(null);
        myViewHolder.max_fire_num2.setOnCheckedChangeListener(null);
        myViewHolder.max_fire_num3.setOnCheckedChangeListener(null);
        myViewHolder.max_fire_num1.setChecked(data.get(i).isMagnetronOne());
        myViewHolder.max_fire_num2.setChecked(data.get(i).isMagnetronTwo());
        myViewHolder.max_fire_num3.setChecked(data.get(i).isMagnetronThere());


        // Each listener captures this bind's index, and the matching checkbox writes to the same
        // entry: one to setMagnetronOne, two to setMagnetronTwo and three to setMagnetronThere.
        myViewHolder.max_fire_num1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.get(i).setMagnetronOne(isChecked);
            }
        });

        myViewHolder.max_fire_num2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.get(i).setMagnetronTwo(isChecked);
            }
        });

        myViewHolder.max_fire_num3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.get(i).setMagnetronThere(isChecked);
            }
        });

        // The listener must be set before any tap on the button, since it is called without a null
        // check.
        myViewHolder.max_fire_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(i, data.get(i));
                // Redraws every row after the listener runs, so any changes it made to the entries
                // are shown.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the title, the three checkboxes and the button once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView debug_title_text1;
        CheckBox max_fire_num1, max_fire_num2, max_fire_num3;
        Button max_fire_set_btn;

        public MyViewHolder(View view, int attr) {
            super(view);
            debug_title_text1 = (TextView) view.findViewById(R.id.debug_title_text1);
            max_fire_num1 = (CheckBox) view.findViewById(R.id.max_fire_num1);
            max_fire_num2 = (CheckBox) view.findViewById(R.id.max_fire_num2);
            max_fire_num3 = (CheckBox) view.findViewById(R.id.max_fire_num3);
            max_fire_set_btn = (Button) view.findViewById(R.id.max_fire_set_btn);
            // Non-"zh" languages set every text in the row to size 16 when the holder is created.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                max_fire_num1.setTextSize(16);
                max_fire_num2.setTextSize(16);
                max_fire_num3.setTextSize(16);
                max_fire_set_btn.setTextSize(16);
                debug_title_text1.setTextSize(16);
            }
        }
    }
}
