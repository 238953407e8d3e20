/*
 * Drives an editable row of goods-type chips backed by a caller-owned list of GoodsBean. On bind,
 * the selected chip shows a close icon and the last entry is styled as the add button. Tapping a
 * chip moves the single selection to it and reports its text to the ChooseKindListener, tapping
 * the add entry opens a dialog that inserts a new type before it, and the close icon removes an
 * entry. All changes are written straight into the shared list, and the adapter itself never calls
 * notifyDataSetChanged.
 */
package com.tallanor.background.standard.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Chip list of goods types whose last entry acts as the add button. initHandler and
 * setOnItemClickListener must be called before any click, because clicks post message 1 to the
 * handler and additions and removals report the list to the listener.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.MyViewHolder> {

    /**
     * Binding and clicks treat index size-1 as the add entry, so the last element of this list
     * must be that entry.
     */
    List<GoodsBean> data = new ArrayList<GoodsBean>();
    private Context mContext;
    private Handler mHandler;

    public GoodsAdapter(Context context, List<GoodsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void initHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.goods_item, viewGroup, false);
        if (view != null) {
            return new MyViewHolder(view, i);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewholder, final int i) {
        if (viewholder.tv_goods != null) {
            viewholder.tv_goods.setText(data.get(i).getText());
        }
        // Close icon visibility follows isSelect, but the last row overrides it to GONE, so the
        // add button never shows a close icon.
        if (data.get(i).isSelect) {
            viewholder.goods_close.setVisibility(View.VISIBLE);
        } else {
            viewholder.goods_close.setVisibility(View.GONE);
        }
        if (i == data.size() - 1) {
            viewholder.goods_close.setVisibility(View.GONE);
            // The last row gets the blue background and white text. Other rows restore the
            // background and colors captured when the holder was created, because a recycled
            // holder may last have shown the add button.
            viewholder.goods_layout.setBackground(mContext.getDrawable(R.drawable.btn_blue_sx_background));
            viewholder.tv_goods.setTextColor(mContext.getColor(R.color.white));
        } else {
            viewholder.goods_layout.setBackground(viewholder.defaultBackground);
            if (viewholder.tv_goods != null) {
                viewholder.tv_goods.setTextColor(viewholder.defaultTextColors);
            }
        }
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i == data.size() - 1) {
                    addGoodsType(i);
                } else {
                    // Clearing every flag keeps at most one chip selected.
                    for (GoodsBean goodsBean : data) {
                        goodsBean.setSelect(false);
                    }
                    data.get(i).setSelect(true);
                    if (mChooseKindListener != null) {
                        mChooseKindListener.setKindInfo(data.get(i).getText());
                    }
                }
                // Sent on both branches; on the add button it goes out as soon as the dialog
                // opens, before any type is entered.
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

        viewholder.goods_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the bound index and reports that index with the shortened list; for
                // example, closing B at index 1 in [A, B, add] leaves [A, add].
                data.remove(i);
                mOnItemClickListener.onItemClickListener(i, data);
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

    }

    /**
     * On confirm, the add entry at index is removed, the typed text is appended and a fresh add
     * entry is appended, so the add button stays last; for example, [A, add] plus "B" gives [A, B,
     * add] and reports index 1.
     */
    private void addGoodsType(int index) {
        Dialog dialog = new Dialog(mContext);
        dialog.show();
        // If the dialog has no window, the method returns with the dialog already shown but with
        // no content or buttons set.
        if (dialog.getWindow()==null)return;
        dialog.getWindow().setContentView(R.layout.dialog_goods_type);
        EditText msg = (EditText) dialog.findViewById(R.id.goods_type_edit);
        Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        msg.setGravity(Gravity.CENTER);

        if (msg != null && btn_cancle != null && btn_sure != null) {
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btn_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Empty input only shows a toast and leaves the dialog open; text made only of
                    // spaces is not empty and is accepted.
                    if (TextUtils.isEmpty(msg.getText().toString())) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_goods_type));
                    } else {
                        data.remove(index);
                        data.add(new GoodsBean(false, msg.getText().toString()));
                        data.add(new GoodsBean(false, mContext.getString(R.string.goods_adds)));
                        mOnItemClickListener.onItemClickListener(index, data);
                        mHandler.obtainMessage(1).sendToTarget();
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_goods = itemView.findViewById(R.id.tv_goods);
            goods_close = itemView.findViewById(R.id.goods_close);
            goods_layout = itemView.findViewById(R.id.goods_layout);
            // Captured once per holder, before any styling, so later binds can undo the add-button
            // look on recycled rows.
            defaultBackground = goods_layout.getBackground();
            defaultTextColors = tv_goods != null ? tv_goods.getTextColors() : null;
        }

        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        TextView tv_goods;
        ImageView goods_close;
        LinearLayout goods_layout;
    }


    public static class GoodsBean{
        public GoodsBean(boolean isSelect, String text) {
            this.isSelect = isSelect;
            this.text = text;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelect;
        public String text;
    }

    private ChooseKindListener mChooseKindListener;

    /**
     * Told the kind of the row that was picked.
     */
    public interface ChooseKindListener {
        /**
         * kinds is the text of the chip that was tapped.
         */
        void setKindInfo(String kinds);
    }

    public void setChooseKindListener(ChooseKindListener listener) {
        this.mChooseKindListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * position is the removed index, or after an addition the former add-button index; list is
         * the adapter's list after the change.
         */
        void onItemClickListener(int position, List<GoodsBean> list);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
