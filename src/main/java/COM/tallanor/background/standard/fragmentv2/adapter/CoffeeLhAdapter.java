/*
 * Fills a RecyclerView with box rows. Each row shows a 1-based row number, the box name, and two
 * editable numbers: remaining stock (surplus) and a warning threshold. Accepted edits are written
 * straight into the matching BoxNameBean in the shared list and reported through ClickItem with
 * the row position. Text watchers are attached only when a field gains focus and are stored in the
 * field's tag, so the next bind of a recycled holder can remove them.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.util.CustomEditTextListener;
import com.tallanor.tools.utils.CoffeeRepleniNewShment;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.List;

public class CoffeeLhAdapter extends RecyclerView.Adapter<CoffeeLhAdapter.PageHolder> {

    public Context context;
    /**
     * Beans in this list are changed in place as the user types, so the caller's list sees each
     * accepted edit.
     */
    public List<CoffeeRepleniNewShment.BoxNameBean> data;
    private ClickItem clickItem;



    public CoffeeLhAdapter(Context context, List<CoffeeRepleniNewShment.BoxNameBean> data, ClickItem clickItem) {
        this.context = context;
        this.data = data;
        this.clickItem = clickItem;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.coffee_lh_dialog_item, parent, false);
        return new PageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, final int position) {


        // Drop the watchers left over from the previous binding of this recycled holder
        if (holder.syNumber.getTag() instanceof TextWatcher) {
            holder.syNumber.removeTextChangedListener((TextWatcher) holder.syNumber.getTag());
        }

        if (holder.errorNumber.getTag() instanceof TextWatcher) {
            holder.errorNumber.removeTextChangedListener((TextWatcher) holder.errorNumber.getTag());
        }


        // Evaluated left to right, so the int sum comes first; position 0 shows "1".
        holder.no.setText(position + 1 + "");
        holder.boxName.setText(data.get(position).getName());
        // These setText calls run with the old watchers removed and the new ones not yet attached
        // (they attach on focus), so binding does not write back into the beans.
        holder.syNumber.setText(""+data.get(position).getSurplus());
        holder.errorNumber.setText(""+data.get(position).getWarning());

        // Colours change only when both values pass TcnUtility.isDigital; otherwise they are left
        // unchanged. For example, surplus "3" with warning "5" turns red, and "5" with "5" is
        // normal.
        if (TcnUtility.isDigital(data.get(position).getWarning())&&TcnUtility.isDigital(data.get(position).getSurplus())){
            long warn = Long.parseLong(data.get(position).getWarning());
            long sy = Long.parseLong(data.get(position).getSurplus());
            holder.syNumber.setBackgroundResource(sy<warn?R.drawable.bchestnut_edittext_warn_background:R.drawable.bchestnut_edittext_background);
            holder.syNumber.setTextColor(sy<warn?Color.RED:ContextCompat.getColor(context, R.color.text_color_bt));

        }

        // Stock watcher. It ignores empty text and stores only values that isInRange accepts, then
        // notifies clickItem. It then recolours by sign rather than against the threshold: "0"
        // gives signum 0 and turns red, while "12" is normal.
        CustomEditTextListener inputSy = new CustomEditTextListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (isInRange(s.toString())) {
                        data.get(position).setSurplus(s.toString());
                        clickItem.changeData(position,data.get(position));
                        String stock = s.toString().trim();
                        boolean isWarn = TextUtils.isEmpty(stock) || new BigDecimal(stock).signum() <= 0;
                        holder.syNumber.setBackgroundResource(isWarn ? R.drawable.bchestnut_edittext_warn_background : R.drawable.bchestnut_edittext_background);
                        holder.syNumber.setTextColor(isWarn ? Color.RED : ContextCompat.getColor(context, R.color.text_color_bt));
                    } else {
                        // Out-of-range or non-numeric text leaves the bean unchanged and shows a
                        // toast that starts with the box name.
                        TcnUtilityUI.getToast(context, data.get(position).getName()+context.getResources().getString(R.string.ui_base_weight_no_zero_no_max));
                    }
                }
            }
        };

        // Removing and then adding keeps a single copy of this binding's watcher, even when focus
        // returns several times; the tag records it for removal on rebind.
        holder.syNumber.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.syNumber.removeTextChangedListener(inputSy);
                    holder.syNumber.addTextChangedListener(inputSy);
                    holder.syNumber.setTag(inputSy);
                }
            }
        });



        // Threshold watcher, with the same checks and notification as the stock one; it stores the
        // value but does not recolour the stock field.
        CustomEditTextListener inputError= new CustomEditTextListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (isInRange(s.toString())) {
                        data.get(position).setWarning(s.toString());
                        clickItem.changeData(position,data.get(position));
                    } else {
                        TcnUtilityUI.getToast(context, data.get(position).getName()+context.getResources().getString(R.string.ui_base_weight_no_zero_no_max));
                    }
                }
            }
        };

        holder.errorNumber.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.errorNumber.removeTextChangedListener(inputError);
                    holder.errorNumber.addTextChangedListener(inputError);
                    holder.errorNumber.setTag(inputError);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Checks only the truncated integer part. "10000.9" gives 10000 and passes, "-0.5" gives 0 and
     * passes, "10001" fails, and "abc" throws NumberFormatException and returns false.
     */
    private static boolean isInRange(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            return value.intValue() <= 10000 && value.intValue() >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Called after each accepted edit with the row position and the bean, which is already
     * updated.
     */
    public interface ClickItem {
        void changeData(int position,CoffeeRepleniNewShment.BoxNameBean boxNameBean);
    }



    /**
     * Holds the four row views, looked up once for each inflated item view.
     */
    public class PageHolder extends RecyclerView.ViewHolder {
        TextView no;
        TextView boxName;
        EditText syNumber,errorNumber;

        public PageHolder(View itemView) {
            super(itemView);
            no = (TextView) itemView.findViewById(R.id.no);
            boxName = (TextView) itemView.findViewById(R.id.boxName);
            syNumber = (EditText) itemView.findViewById(R.id.syNumber);
            errorNumber = (EditText) itemView.findViewById(R.id.errorNumber);

        }
    }
}
