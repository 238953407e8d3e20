/*
 * Shows DialogYsPay.Temptype payment choices as logo tiles with a selection mark, always using the
 * ui8 row layout. Each bind takes the logo URL from the sub-payment method when one is set,
 * otherwise from the main PayMapType. It also shows the selected value in the status icon. Taps
 * pass a fast-click check and go to the RecyclerCallback for pay types 1, 2 and 3. The list passed
 * in is shared, and refreshData refills it and redraws every row.
 */
package com.tallanor.vending.shopping.wm.dialog.ipay88;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_pay.yspay.PayMapType;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.wm.dialog.DialogYsPay;

import java.util.List;

public class YspayAdapter extends RecyclerView.Adapter<YspayAdapter.PageHolder> {

    public static final String TAG = "Ipay88Adapter";
    public Context context;
    public int mPaytype = 1;
    public List<DialogYsPay.Temptype> mList;
    public RecyclerCallback recyclerViewItem;

    /**
     * Keeps the caller's list reference; mPaytype is always overwritten here and only gates
     * clicks.
     */
    public YspayAdapter(Context context, List<DialogYsPay.Temptype> list, int paytype, RecyclerCallback recyclerCallback) {
        this.context = context;
        this.mList = list;
        this.mPaytype = paytype;
        this.recyclerViewItem = recyclerCallback;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike Ipay88AdapterUI8, the layout here does not depend on UI type, screen inch or pay
        // type.
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui8, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        final DialogYsPay.Temptype temptype = mList.get(position);
        String imgUrl = null;
        // With a null subType the logo URL comes from the main PayMapType; otherwise it comes from
        // the subType.
        if (temptype.subType == null){
            PayMapType payMapType = temptype.type ;
            payMapType.getPayName();
            imgUrl = payMapType.getLogoUrl();
        }else {
            PayMapType.SubPaymentMethod subPaymentMethod = temptype.subType;
            subPaymentMethod.getPayName();
            imgUrl = subPaymentMethod.getLogoUrl();
        }

        // A null URL skips Glide and shows the card icon directly. A non-null URL is loaded with
        // that same icon as the placeholder.
        if(imgUrl!= null){
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.mipmap.iccard_icon)
                    .into(holder.iv_logo);
        } else {
            holder.iv_logo.setImageResource(R.mipmap.iccard_icon);
        }


        // selected 0 and 1 pick the unselected and selected marks. Other values paint the status
        // view white and are logged.
        if(temptype.selected == 0){
            holder.iv_status.setImageResource(R.drawable.item_ui8_paydialog_select_not);
        }else if(temptype.selected == 1){
            holder.iv_status.setImageResource(R.drawable.item_ui8_paydialog_select);
        }else {
            Log.e(TAG, "onBindViewHolder: 111");
            holder.iv_status.setImageResource(R.color.white);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When TcnUtility.isFastClick returns true, the tap is dropped.
                if (TcnUtility.isFastClick()) {
                    return;
                }
                // Pay types 1, 2 and 3 all report the tapped Temptype; any other pay type consumes
                // the tap without a callback.
                if(mPaytype == 1 || mPaytype == 3){
                    recyclerViewItem.ItemClick(temptype);
                }else if(mPaytype == 2){
                    recyclerViewItem.ItemClick(temptype);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class PageHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        ImageView iv_status;

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            iv_status = itemView.findViewById(R.id.iv_status);
        }
    }

    public interface RecyclerCallback {
        void ItemClick(DialogYsPay.Temptype data);
    }
    
    /**
     * Ignores null. Otherwise refills the shared list and rebinds all rows.
     */
    public void refreshData(List<DialogYsPay.Temptype> list){
        if(list != null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

}
