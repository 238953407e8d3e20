/*
 * Shows a list of slot settings, each as a title and a text field. Binding fills the field with
 * the setting's content and a hint built from the title, and it copies nothing from the field back
 * into the setting.
 */
package com.tallanor.background.standard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.SyaojSlotSetting;

import java.util.List;

public class SyaojSlotSettingAdapter extends RecyclerView.Adapter<SyaojSlotSettingAdapter.ViewHolder> {

    /**
     * Kept by reference and must not be null, since getItemCount reads its size directly.
     */
    private List<SyaojSlotSetting> data;

    public SyaojSlotSettingAdapter(List<SyaojSlotSetting> data){
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_syaoj_slot_setting,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        EditText etValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            etValue = itemView.findViewById(R.id.etValue);
        }

        public void bind(SyaojSlotSetting syaojSlotSetting){
            tvName.setText(syaojSlotSetting.getTitle());
            // please_input is a format string whose placeholder takes the title, so the hint names
            // the setting being edited.
            etValue.setHint(itemView.getContext().getResources().getString(R.string.please_input,syaojSlotSetting.getTitle()));
            // Setting the text on every bind replaces anything a recycled field still showed from
            // another row.
            etValue.setText(syaojSlotSetting.getContent());
        }
    }
}
