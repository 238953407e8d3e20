/*
 * Shows a grid or list of cash amounts as selectable buttons and reports each selection change to
 * a Handler. Each row shows one CashPayBean value and is styled by its isSelect flag. A click
 * flips the flag on matching beans and sends the whole list as Parcelables in a message with what
 * 2. It then sends an empty message with what 1. initHandler must be called before any click, and
 * the list must be an ArrayList so it can go into a Bundle.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CashAdapter extends RecyclerView.Adapter<CashAdapter.MyViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Replaced by the constructor's list and changed in place by clicks. Because it is packed into
     * Bundles, its runtime type must be ArrayList.
     */
    List<CashPayBean> data = new ArrayList<>();
    private Handler mHandler;

    public static class CashPayBean implements Parcelable {
        public boolean isSelect;
        public Double text;

        /**
         * The primitive double is boxed into the Double field, so a freshly built bean never holds
         * null.
         */
        public CashPayBean(boolean isSelect, double text) {
            this.isSelect = isSelect;
            this.text = text;
        }

        @Override
        public String toString() {
            return "CashPayBean{" +
                    "isSelect=" + isSelect +
                    ", text=" + text +
                    '}';
        }

        /**
         * Reads the flag byte and then the double, in the same order writeToParcel writes them;
         * changing either side alone would corrupt every bean read back.
         */
        protected CashPayBean(Parcel in) {
            isSelect = in.readByte() != 0;
            text = in.readDouble();
        }

        public static final Creator<CashPayBean> CREATOR = new Creator<CashPayBean>() {
            @Override
            public CashPayBean createFromParcel(Parcel in) {
                return new CashPayBean(in);
            }

            @Override
            public CashPayBean[] newArray(int size) {
                return new CashPayBean[size];
            }
        };

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public Double getText() {
            return text;
        }

        public void setText(Double text) {
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag is stored as one byte, 1 for selected and 0 otherwise. writeDouble unboxes
            // text, so text must be non-null when parcelled.
            dest.writeByte((byte) (isSelect ? 1 : 0));
            dest.writeDouble(text);
        }
    }

    public CashAdapter(Context mContext, List<CashPayBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Supplies the target for both click messages; a click before this call hits a null handler.
     */
    public void initHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_item, parent, false);
        if (itemView != null) {
            return new MyViewHolder(itemView, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (holder.tv_goods != null) {
            // String concatenation shows the boxed value as Java prints it, for example 50.0 shows
            // as "50.0".
            holder.tv_goods.setText("" + data.get(position).getText());
        }

        // Selected rows get the filled blue background with white text, and others get the
        // outlined background with blue text. Every bind sets both, so recycled rows never keep
        // stale styling.
        if (data.get(position).isSelect()) {
            holder.goods_layout.setBackgroundResource(R.drawable.btn_blue_sx_background);
            holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.goods_layout.setBackgroundResource(R.drawable.btn_blue_kx_background);
            holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.bl_blue_text));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles every bean whose value equals the clicked one, compared with
                // Objects.equals. With two entries of 100.0, both flip together. Other beans are
                // left alone, so several amounts can be selected at once.
                for (CashPayBean goodsBean : data) {
                    if (Objects.equals(goodsBean.getText(), data.get(position).getText())) {
                        if (goodsBean.isSelect()) {
                            goodsBean.setSelect(false);
                        } else {
                            goodsBean.setSelect(true);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                // The cast needs data to be an ArrayList at runtime; any other List type throws
                // ClassCastException here.
                bundle.putParcelableArrayList("cash", (ArrayList<? extends Parcelable>) data);
                Message message = new Message();
                // Both messages go to the same handler queue, so the receiver gets the list under
                // what 2 before the bare what 1 message.
                message.what = 2;
                message.setData(bundle);
                mHandler.sendMessage(message);
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods;
        LinearLayout goods_layout;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_goods = itemView.findViewById(R.id.tv_goods);
            goods_layout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<CashPayBean> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
