package com.tallanor.background.standard.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.utils.ShipTestBean;

import java.util.List;

/**
 * The steps of a coffee slot's ship test: each row edits box number, material, water and speed
 * amounts and hot or iced, and hands every change and delete to the owner (ClickItem).
 */
public class ShipTestAdapter extends RecyclerView.Adapter<ShipTestAdapter.ViewHolder> {

    public interface ClickItem {
        void deleteClick(int position);

        void changeData(int position, ShipTestBean shipTestBean);
    }

    private final Context context;
    private final List<ShipTestBean> data;
    private final ClickItem clickItem;

    public ShipTestAdapter(Context context, List<ShipTestBean> data, ClickItem clickItem) {
        this.context = context;
        this.data = data;
        this.clickItem = clickItem;
    }

    public List<ShipTestBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bstand_item_ship_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ShipTestBean bean = data.get(position);
        holder.bound = false;
        holder.boxNum.setText(String.valueOf(bean.getBoxNum()));
        holder.material.setText(String.valueOf(bean.getMaterialInputNum()));
        holder.water.setText(String.valueOf(bean.getWaterInputNum()));
        holder.speed.setText(String.valueOf(bean.getSpeedInputNum()));
        holder.hot.setChecked(bean.getHeat2Ice() == 1);
        holder.bound = true;
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && clickItem != null) {
                    clickItem.deleteClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final EditText boxNum;
        final EditText material;
        final EditText water;
        final EditText speed;
        final CheckBox hot;
        final Button delete;
        boolean bound;

        ViewHolder(View itemView) {
            super(itemView);
            boxNum = itemView.findViewById(R.id.ship_box_num);
            material = itemView.findViewById(R.id.ship_material);
            water = itemView.findViewById(R.id.ship_water);
            speed = itemView.findViewById(R.id.ship_speed);
            hot = itemView.findViewById(R.id.ship_hot);
            delete = itemView.findViewById(R.id.ship_delete);
            CustomEditTextListener watcher = new CustomEditTextListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    report();
                }
            };
            boxNum.addTextChangedListener(watcher);
            material.addTextChangedListener(watcher);
            water.addTextChangedListener(watcher);
            speed.addTextChangedListener(watcher);
            hot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    report();
                }
            });
        }

        private void report() {
            int pos = getAdapterPosition();
            if (!bound || pos == RecyclerView.NO_POSITION || clickItem == null) {
                return;
            }
            ShipTestBean changed = new ShipTestBean();
            changed.setBoxName(data.get(pos).getBoxName());
            changed.setBoxNum(number(boxNum));
            changed.setMaterialInputNum(number(material));
            changed.setWaterInputNum(number(water));
            changed.setSpeedInputNum(number(speed));
            changed.setHeat2Ice(hot.isChecked() ? 1 : 0);
            clickItem.changeData(pos, changed);
        }

        private int number(EditText editText) {
            String text = editText.getText().toString().trim();
            if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
                return 0;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
