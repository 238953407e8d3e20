/*
 * Shows Ipay88DataBean payment options as logo tiles with a selection mark. The row layout is
 * chosen from the shop UI type, the configured screen inch and the pay type passed to the
 * constructor. Each bind shows the bean's select value in the status icon. A tap passes a
 * fast-click check and then goes to the RecyclerCallback only for pay types 1 and 3. The list
 * given to the constructor is shared, and refreshData refills it and redraws every row.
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
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88Config.Ipay88DataBean;

import java.util.List;

public class Ipay88AdapterUI8 extends RecyclerView.Adapter<Ipay88AdapterUI8.PageHolder> {

    public static final String TAG = "Ipay88Adapter";
    public Context context;
    /**
     * Defaults to 1 but is always overwritten by the constructor; it picks the row layout and
     * decides whether taps are reported.
     */
    public int mPaytype = 1;
    public List<Ipay88DataBean> mList;
    public RecyclerCallback recyclerViewItem;

    public Ipay88AdapterUI8(Context context, List<Ipay88DataBean> list, int paytype, RecyclerCallback recyclerCallback) {
        this.context = context;
        this.mList = list;
        this.mPaytype = paytype;
        this.recyclerViewItem = recyclerCallback;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        // Layout choice: shop UI type 6 uses the ui6 layouts and any other type uses the ui8 ones.
        // When the inch setting equals SCREEN_INCH[1], pay types 1 and 3 get the 7inch_1 layout
        // and pay type 2 gets the 7inch layout. For other inch values, pay types 1 and 3 get the
        // _1 layout. Example: UI type 6, matching inch and pay type 2 gives
        // rv_wmui8_dialog_ipay88_ui6_7inch.
        final String inch = TcnShareUseData.getInstance().getScreenInch();
        
        if(TcnShareUseData.getInstance().getShopUIType()== 6){
            if(TcnCommon.SCREEN_INCH[1].equals(inch)){
                if(mPaytype == 1 || mPaytype == 3){
                    return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui6_7inch_1, parent, false));
                }
            }
            if(TcnCommon.SCREEN_INCH[1].equals(inch) && mPaytype == 2){
                return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui6_7inch, parent, false));
            }
            if(!TcnCommon.SCREEN_INCH[1].equals(inch)){
                if(mPaytype == 1 || mPaytype == 3){
                    return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui6_1, parent, false));
                }
            }
            // Reached by pay types other than 1 and 3 on non-matching screens, and by types other
            // than 1, 2 and 3 on matching ones.
            return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui6, parent, false));
        }else {
            if(TcnCommon.SCREEN_INCH[1].equals(inch)){
                if(mPaytype == 1 || mPaytype == 3){
                    return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui8_7inch_1, parent, false));
                }
            }
            if(TcnCommon.SCREEN_INCH[1].equals(inch) && mPaytype == 2){
                return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui8_7inch, parent, false));
            }
            if(!TcnCommon.SCREEN_INCH[1].equals(inch)){
                if(mPaytype == 1 || mPaytype == 3){
                    return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui8_1, parent, false));
                }
            }
            // Same fallthrough as in the ui6 branch, using the plain ui8 layout.
            return new PageHolder(LayoutInflater.from(context).inflate(R.layout.rv_wmui8_dialog_ipay88_ui8, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        final Ipay88DataBean bean = mList.get(position);
        Glide.with(context)
             .load(bean.imgUrl)
             .placeholder(bean.imgResources).into(holder.iv_logo);

        // select 0 shows the unselected mark and 1 shows the selected mark. Any other value paints
        // the status view white and is logged.
        if(bean.getSelect() == 0){
            holder.iv_status.setImageResource(R.drawable.item_ui8_paydialog_select_not);
        }else if(bean.getSelect() == 1){
            holder.iv_status.setImageResource(R.drawable.item_ui8_paydialog_select);
        }else {
            Log.e(TAG, "onBindViewHolder: 111");
            holder.iv_status.setImageResource(R.color.white);
        }
        Glide.with(context)
             .load(bean.imgUrl)
             .placeholder(bean.imgResources).into(holder.iv_logo);
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When TcnUtility.isFastClick returns true, the tap is dropped before any
                // callback.
                if (TcnUtility.isFastClick()) {
                    return;
                }
                // For pay type 2 or any other value the tap is consumed but no callback runs.
                if(mPaytype == 1 || mPaytype == 3){
                    recyclerViewItem.ItemClick(bean);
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
        void ItemClick(Ipay88DataBean data);
    }
    
    /**
     * Ignores null. Otherwise replaces the shared list's contents and rebinds every row.
     */
    public void refreshData(List<Ipay88DataBean> list){
        if(list != null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

}
