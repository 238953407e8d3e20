/*
 * Shows tax entries as editable rows: a name, a value, and a toggle between two tax kinds. Each
 * TaxBean is kept in step with its row as the user types. The adapter only reads the caller's
 * list; deletion is handed to the entry's own listener. Each bind first strips every text watcher
 * from the row's two fields, fills the fields from the entry, and then adds fresh watchers tied to
 * that entry. For kind 0 the value field is held at 100 or below, both while typing and when the
 * kind is switched.
 */
package com.tallanor.background.standard.fragmentv2.operations.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.operations.bean.TaxBean;
import com.tallanor.background.standard.widget.SimpleTextWacher;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxViewHolder> {
    /**
     * Entries are changed in place by the row watchers and the kind toggle; the list itself is
     * never resized here.
     */
    private final List<TaxBean> taxDataList;

    public TaxAdapter(List<TaxBean> taxDataList) {
        this.taxDataList = taxDataList;
    }

    @NonNull
    @Override
    public TaxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_tax, parent, false);
        return new TaxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaxViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bind(taxDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return taxDataList.size();
    }

    /**
     * Static, so it cannot reach the adapter or its list; everything it changes goes through the
     * bound TaxBean.
     */
    static class TaxViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTaxType;
        private final TextView tvTaxValue;
        private final EditText etTaxType;
        private final EditText etTaxValue;
        private final ImageView ivChangeType;
        private final ImageView btDelete;

        public TaxViewHolder(View itemView) {
            super(itemView);
            tvTaxType = itemView.findViewById(R.id.tvTaxType);
            tvTaxValue = itemView.findViewById(R.id.tvTaxValue);
            etTaxType = itemView.findViewById(R.id.etTaxType);
            etTaxValue = itemView.findViewById(R.id.etTaxValue);
            ivChangeType = itemView.findViewById(R.id.ivChangeType);
            btDelete = itemView.findViewById(R.id.btDelete);
        }

        @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
        public void bind(TaxBean item) {
            tvTaxType.setText(SkinUtil.getSkinString(itemView.getContext(), R.string.slot_info_tax_title2));
            String strCharge = SkinUtil.getSkinString(itemView.getContext(), R.string.slot_info_tax_title3);
            // Kind 1 shows the title7 label and any other kind shows title3; the toggle below
            // makes the same choice.
            if (item.taxType == 1) {
                strCharge = SkinUtil.getSkinString(itemView.getContext(), R.string.slot_info_tax_title7);
            }
            try {
                // 清除之前绑定时添加的 TextWatcher
                Field mListenersField = TextView.class.getDeclaredField("mListeners");
                mListenersField.setAccessible(true);
                List<TextWatcher> textWatcherList = (ArrayList<TextWatcher>) mListenersField.get(etTaxType);
                if (textWatcherList != null) {
                    textWatcherList.clear();
                }
                Field mListenersField1 = TextView.class.getDeclaredField("mListeners");
                mListenersField1.setAccessible(true);
                List<TextWatcher> textWatcherList1 = (ArrayList<TextWatcher>) mListenersField1.get(etTaxValue);
                if (textWatcherList1 != null) {
                    textWatcherList1.clear();
                }
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // Logs the whole entry as JSON at error level on every bind.
            TcnBoardIF.getInstance().LoggerError("TaxAdapter", "item:" + new Gson().toJson(item));
            tvTaxValue.setText(strCharge);
            // The fields are filled before the new watchers are added, so this fill does not fire
            // them.
            etTaxType.setText(item.taxName);
            etTaxValue.setText(item.taxValue);
            etTaxType.addTextChangedListener(new SimpleTextWacher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.taxName = s.toString();
                }
            });
            etTaxValue.addTextChangedListener(new SimpleTextWacher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.taxValue = s.toString();
                }
            });
            if (item.isDeleteShow) {
                btDelete.setVisibility(View.VISIBLE);
            } else {
                btDelete.setVisibility(View.GONE);
            }

            // 设置删除按钮点击事件
            btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter removes nothing itself; if the entry has no listener, the click
                    // does nothing.
                    if (item.onDeleteClickListener != null) {
                        item.onDeleteClickListener.onDeleteClick(item);
                    }
                }
            });
            ivChangeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips between 0 and 1; any other value becomes 0.
                    if (item.taxType == 0) {
                        item.taxType = 1;
                    } else {
                        item.taxType = 0;
                    }
                    String strCharge = SkinUtil.getSkinString(itemView.getContext(), R.string.slot_info_tax_title3);
                    if (item.taxType == 1) {
                        strCharge = SkinUtil.getSkinString(itemView.getContext(), R.string.slot_info_tax_title7);
                    }

                    tvTaxValue.setText(strCharge);
                    String value = etTaxValue.getText().toString();
                    // Switching to kind 0 caps an existing value: 250 becomes "100" with the
                    // cursor at the end, and the watchers store it in the entry. Switching to kind
                    // 1 leaves the value as it is. Text that is not a number parses as 0 and is
                    // left unchanged.
                    if (!TextUtils.isEmpty(value)) {
                        float vl = 0;
                        try {
                            vl = Float.parseFloat(value);
                        } catch (Exception ex) {
                        }
                        if (item.taxType == 0 && vl > 100) {
                            etTaxValue.setText("100");
                            etTaxValue.setSelection(etTaxValue.getText().length());
                        }

                    }


                }
            });
            // This watcher is added after the one that saves the value. When the user types 150
            // with kind 0, setText("100") runs both watchers again: the saver stores "100", and
            // this watcher sees 100, which is not above 100, and stops. The field and
            // item.taxValue both end as "100".
            etTaxValue.addTextChangedListener(new SimpleTextWacher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String valueInput = null;
                    if (s != null) {
                        valueInput = s.toString();
                    }
                    // Empty input is left alone; input that is not a number counts as 0 and is
                    // never clamped.
                    if (TextUtils.isEmpty(valueInput)) {
                        return;
                    }
                    float vl = 0;
                    try {
                        vl = Float.parseFloat(valueInput);
                    } catch (Exception ex) {
                    }
                    if (vl > 100 && item.taxType == 0) {
                        etTaxValue.setText("100");
                        etTaxValue.setSelection(etTaxValue.getText().length());
                    }
                }
            });


        }
    }
}
