/*
 * Shows a list of named entries as selectable chips, with the last item always serving as a plus
 * placeholder for adding a new entry. Tapping an ordinary item makes it the only selected one and
 * reports it. Tapping the placeholder asks for confirmation, then opens a text dialog that
 * registers the name with HeatShipStrategy and inserts it ahead of a freshly appended placeholder.
 * The close icon removes an item. The adapter never calls notify methods itself; after each change
 * it sends message 1 on the handler passed to initHandler and reports through OnItemClickListener,
 * so both must be set before the user can tap.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.utils.ScrollingTextView;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class BelfPlanAdapter extends RecyclerView.Adapter<BelfPlanAdapter.MyViewHolder> {
    /**
     * Backing list shared with the caller by reference. Its last element must be the add
     * placeholder, because binding and clicks treat the final index as the plus button.
     */
    List<GoodsBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private Handler mHandler;

    public BelfPlanAdapter(Context context, List<GoodsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void initHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_item_v2, viewGroup, false);
        if (itemView != null) {
            MyViewHolder myViewHolder = new MyViewHolder(itemView, viewType);
            return myViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int i) {
        if (myViewHolder.tv_goods != null) {
            myViewHolder.tv_goods.setText(data.get(i).getText());
        }

        // Selected items get the blue background and white text. The close icon appears only when
        // the id is not 1, 2 or 3, so those three entries cannot be deleted from this list.
        if (data.get(i).isSelect()) {
            if (data.get(i).getId() == 1 || data.get(i).getId() == 2 || data.get(i).getId() == 3) {
                myViewHolder.goods_close.setVisibility(View.GONE);
            } else {
                myViewHolder.goods_close.setVisibility(View.VISIBLE);
            }
            myViewHolder.goods_layout.setBackground(mContext.getDrawable(R.drawable.btn_blue_sx_background));
            myViewHolder.tv_goods.setTextColor(mContext.getColor(R.color.white));
            myViewHolder.image_add.setVisibility(View.GONE);
        } else {
            // 非选
            myViewHolder.goods_close.setVisibility(View.GONE);
            myViewHolder.goods_layout.setBackground(mContext.getDrawable(R.drawable.btn_blue_kx__goods_type_background));
            myViewHolder.tv_goods.setTextColor(mContext.getColor(R.color.menu_selected));
            myViewHolder.image_add.setVisibility(View.GONE);
        }

        // 加号
        if (i == data.size() - 1) {
            // The final position overrides the styling above and shows only the plus image, with
            // no background, text or close icon.
            myViewHolder.goods_close.setVisibility(View.GONE);
            myViewHolder.goods_layout.setBackground(null);
            myViewHolder.tv_goods.setVisibility(View.GONE);
            myViewHolder.image_add.setVisibility(View.VISIBLE);
        } else {
            // Every other row shows its text again. This reset matters because a recycled holder
            // may have been the placeholder before.
            myViewHolder.tv_goods.setVisibility(View.VISIBLE);
            myViewHolder.image_add.setVisibility(View.GONE);
        }

        // Both listeners use the index i captured at bind time, so they act on whatever item sits
        // at that index when tapped.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i == data.size() - 1) {
                    // 添加
                    ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(mContext);
                    dialog.setData(mContext.getString(R.string.bstand_over_debug_hint103));
                    dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                        @Override
                        public void onSelectListener() {
                            // The count includes the placeholder, so six items means five real
                            // entries. At that point further adding is refused with a toast.
                            if (data.size() >= 6) {
                                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.bstand_over_debug_hint30));
                            } else {
                                addGoodsType(i);
                            }
                        }

                        @Override
                        public void onCancleListener() {
                        }
                    });
                    dialog.show();

                } else {
                    // Clearing every flag before setting one keeps at most one entry selected.
                    int position = i;
                    // 选择
                    for (GoodsBean goodsBean : data) {
                        goodsBean.setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    mOnItemClickListener.onItemClickListener(i, data.get(i));
                }
                // Sent in both branches. For the placeholder it fires immediately, before the
                // confirmation dialog is answered.
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

        // 删除
        myViewHolder.goods_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read before removal so the listener still receives it, together with
                // the old index.
                String name = data.get(i).getText();
                data.remove(i);
                mOnItemClickListener.onDelectClickListener(i, name);
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }

    /**
     * Index i is the placeholder's position, passed in from the click on the last row.
     */
    private void addGoodsType(int i) {
        Dialog dialog = new Dialog(mContext);
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setContentView(R.layout.dialog_goods_type);

        final EditText msg = dialog.findViewById(R.id.goods_type_edit);
        final Button btn_cancle = dialog.findViewById(R.id.btn_cancle);
        final Button btn_sure = dialog.findViewById(R.id.btn_sure);

        msg.setGravity(Gravity.CENTER);

        if (null != msg && null != btn_cancle && null != btn_sure) {
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name only shows a toast and leaves the dialog open for another try.
                    if (TextUtils.isEmpty(msg.getText().toString())) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.bstand_over_debug_hint29));
                    } else {
                        // 添加至列表
                        for (GoodsBean goodsBean : data) {
                            goodsBean.setSelect(false);
                        }
                        // 删除加号 重新
                        data.remove(i);
                        // Removing index i dropped the placeholder. The new entry, with the id
                        // HeatShipStrategy returns, then lands at i, and a new placeholder with id
                        // 1999999999 follows it. For example, with two entries and the placeholder
                        // at index 2: removal leaves size 2, the new entry goes to index 2 and the
                        // placeholder goes to index 3.
                        int id = HeatShipStrategy.getInstance().insertHeatShipData(msg.getText().toString());
                        data.add(new GoodsBean(true, msg.getText().toString(), id));
                        data.add(new GoodsBean(false, mContext.getString(R.string.goods_adds), 1999999999));
                        mHandler.obtainMessage(1).sendToTarget();
                        // data.get(i) is the new entry here, because it now occupies the index the
                        // placeholder had.
                        mOnItemClickListener.onAddClickListener(i, data.get(i).getText(), id);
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for a selection, a deletion (old index and removed name) and an addition (new
     * index, name and the id from HeatShipStrategy).
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, GoodsBean data);

        void onDelectClickListener(int position, String name);

        void onAddClickListener(int position, String name, int id);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ScrollingTextView tv_goods;
        LinearLayout goods_layout;
        ImageView goods_close, image_add;

        public MyViewHolder(View itemView, int num) {
            super(itemView);
            tv_goods = (ScrollingTextView) itemView.findViewById(R.id.tv_goods);
            goods_close = (ImageView) itemView.findViewById(R.id.goods_close);
            goods_layout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
            image_add = (ImageView) itemView.findViewById(R.id.image_add);
        }
    }

    /**
     * Mutable record for one chip: a selection flag, the displayed text and an id. The placeholder
     * created in addGoodsType uses id 1999999999.
     */
    public static class GoodsBean {

        public boolean isSelect;

        public String text;

        public int id;

        public GoodsBean(boolean select, String text, int id) {
            this.isSelect = select;
            this.text = text;
            this.id = id;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "isSelect=" + isSelect +
                    ", text='" + text + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
