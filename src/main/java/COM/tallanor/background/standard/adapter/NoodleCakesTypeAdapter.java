/*
 * Shows cake-type entries in a RecyclerView, each with a name and an editable height, and the last
 * entry of the list always acts as an add button rather than a real type. Tapping an ordinary row
 * makes it the only selected one. Tapping the last row opens a dialog that inserts a new entry
 * just before it and stores every entry except the last as JSON through TcnShareUseData. The close
 * icon on the selected row removes that row and passes the shortened list to the
 * OnItemClickListener. Each of these actions then posts message 1 to the handler set by
 * initHandler, so initHandler must be called before the user can tap, and setOnItemClickListener
 * must be called before a row is removed.
 */
package com.tallanor.background.standard.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.MyTextWatcher;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class NoodleCakesTypeAdapter extends RecyclerView.Adapter<NoodleCakesTypeAdapter.MyViewHolder> {
    /**
     * This is the caller's list itself, not a copy. Its final element is the add-button row, and
     * heights typed into rows are written straight into its beans.
     */
    List<GoodsBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until initHandler is called, yet every click path posts message 1 to it without a null
     * check.
     */
    private Handler mHandler;
    public NoodleCakesTypeAdapter(Context context, List<GoodsBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void initHandler(Handler handler){
        mHandler = handler;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_cake_item, parent, false);
        if (view != null) {
            return new MyViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (holder.tv_goods != null) {
            holder.tv_goods.setText(data.get(position).getText());
        }
        if(holder.etHeight != null){
            // A recycled holder still carries the previous row's watcher in its tag. Removing it
            // first keeps that watcher from writing this row's text into another row's bean, and
            // stops watchers from piling up on one field.
            if (holder.etHeight.getTag() instanceof TextWatcher) {
                holder.etHeight.removeTextChangedListener((TextWatcher) holder.etHeight.getTag());
            }
            // With the old watcher gone, clearing the text writes nothing back. The stored height
            // appears only as a hint, so a field the user never touches leaves the bean's value as
            // it was.
            holder.etHeight.setText("");
            holder.etHeight.setHint(String.valueOf(data.get(position).height));
            MyTextWatcher watcher = new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String heightStr1 = s.toString();
                    // Deleting the typed text sets the height to 0 rather than restoring the old
                    // value; for example, typing "12" and then erasing both digits leaves height
                    // 0.
                    if (TextUtils.isEmpty(heightStr1)) {
                        heightStr1 = "0";
                    }
                    // Uses the position captured at bind time, so it writes to whatever bean sits
                    // at that index when the text changes.
                    data.get(position).height = Integer.parseInt(heightStr1);
                }
            };
            holder.etHeight.addTextChangedListener(watcher);
            holder.etHeight.setTag(watcher);
        }
        // The close icon shows only on the selected row.
        if (data.get(position).isSelect) {
            holder.goods_close.setVisibility(View.VISIBLE);
        } else {
            holder.goods_close.setVisibility(View.GONE);
        }

        // The last row is restyled as the add button with no height views. Ordinary rows get back
        // the background and text colors saved in the holder, which a recycled view needs after it
        // has shown the last row.
        if (position == data.size() - 1) {
            holder.goods_close.setVisibility(View.GONE);
            holder.goods_layout.setBackgroundResource(R.drawable.btn_blue_sx_background);
            holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.etHeight.setVisibility(View.GONE);
            holder.tvHeightShow.setVisibility(View.GONE);
        } else {
            holder.goods_layout.setBackground(holder.defaultBackground);
            holder.tv_goods.setTextColor(holder.defaultTextColors);
            holder.etHeight.setVisibility(View.VISIBLE);
            holder.tvHeightShow.setVisibility(View.VISIBLE);
        }
        // Clicking the add row opens the entry dialog. Clicking any other row clears every
        // selection and then selects this one, so at most one bean has isSelect true. Both paths
        // post message 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == data.size() - 1) {
                    addGoodsType(position);
                } else {
                    for (GoodsBean goodsBean : data) {
                        goodsBean.setSelect(false);
                    }
                    data.get(position).setSelect(true);
                }
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
        holder.goods_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the bound position without notifying the adapter itself; the listener
                // receives that index and the shortened list.
                data.remove(position);
                mOnItemClickListener.onItemClickListener(position, data);
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }

    /**
     * Both fields must be filled before anything is saved. The new bean goes in at the add row's
     * index, which pushes the add row one place on: for example, [A, B, Add] with position 2
     * becomes [A, B, New, Add], and [A, B, New] is what gets saved.
     */
    private void addGoodsType(int position) {
        final Dialog builder = new Dialog(mContext);
        // The dialog is shown before its content is set, and the view lookups below search the
        // layout placed on its window.
        builder.show();
        Window window = builder.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_cakes_type);
        final EditText msg = (EditText) builder.findViewById(R.id.goods_type_edit);
        final EditText hei = (EditText) builder.findViewById(R.id.goods_height_edit);
        final TextView view = (TextView) builder.findViewById(R.id.tv_name);
        msg.setHint(mContext.getString(R.string.please_enter));
        view.setText(mContext.getString(R.string.cakes_types));

        Button cancle = (Button) builder.findViewById(R.id.btn_cancle);
        Button sure = (Button) builder.findViewById(R.id.btn_sure);
        msg.setGravity(Gravity.CENTER);
        // Button listeners are attached only when all three looked-up views were found.
        if (msg != null && cancle != null && sure != null) {
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is checked before the height. A toast names the first missing
                    // field, and the dialog stays open.
                    if (TextUtils.isEmpty(msg.getText().toString())) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_goods_type));
                    } else if (TextUtils.isEmpty(hei.getText().toString())) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.bstand_over_height_hint));
                    } else {
                        int heightStr = Integer.parseInt(hei.getText().toString());
                        data.add(position, new GoodsBean(false, msg.getText().toString(), heightStr));
                        List<GoodsBean> list = new ArrayList<>();
                        // The loop stops before the last index, so the add-button row is never
                        // saved.
                        for (int i = 0; i < data.size() - 1; i++) {
                            list.add(data.get(i));
                        }
                        //使用Gson 将list转成json字符串
                        String json = new Gson().toJson(list);
                        //保存到本地
                        TcnShareUseData.getInstance().setNoodleCakesType(json);
                        // The dialog closes only after the save and the handler message.
                        mHandler.obtainMessage(1).sendToTarget();

                        builder.dismiss();

                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds a row's views plus the background and text colors the layout gave them. These are
     * captured once at creation so onBindViewHolder can restore them on ordinary rows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods;
        ImageView goods_close; // 叉叉
        EditText etHeight;// 高度
        TextView tvHeightShow;// 高度
        LinearLayout goods_layout;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        public MyViewHolder(View itemView, int mType) {
            super(itemView);
            tv_goods = itemView.findViewById(R.id.tv_goods);
            goods_close = itemView.findViewById(R.id.goods_close);
            goods_layout = itemView.findViewById(R.id.goods_layout);
            etHeight = itemView.findViewById(R.id.etHeight);
            tvHeightShow = itemView.findViewById(R.id.tvHeightShow);
            defaultBackground = goods_layout.getBackground();
            defaultTextColors = tv_goods.getTextColors();

        }
    }

    /**
     * One entry of the saved list. Gson writes its fields isSelect, text and height, while
     * toString leaves out height.
     */
    public static class GoodsBean {
        public boolean isSelect;
        public String text;
        public int height;

        public GoodsBean(boolean isSelect, String text, int height) {
            this.isSelect = isSelect;
            this.text = text;
            this.height = height;
        }

        /**
         * Same as the three-argument constructor with isSelect set to false.
         */
        public GoodsBean(String text,int height) {
            this.isSelect = false;
            this.text = text;
            this.height = height;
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

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "isSelect=" + isSelect +
                    ", text='" + text + '\'' +
                    '}';
        }
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClickListener(int poi, List<GoodsBean> data);
    }

}
