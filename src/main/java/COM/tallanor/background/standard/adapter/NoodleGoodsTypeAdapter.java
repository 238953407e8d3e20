/*
 * Shows noodle goods types, each with a name, an image and a close icon, built on BaseAdapterNew,
 * whose holder's setData fills one row from its position and bean. The last row acts as an add
 * tile: it gets a filled background, white text and no image or close icon. Removal does not
 * happen here; the close icon hands the row's position to NoodleGoodsTypeViewModel.removeData.
 */
package com.tallanor.background.standard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.viewmodel.NoodleGoodsTypeViewModel;

import java.io.Serializable;

public class NoodleGoodsTypeAdapter extends BaseAdapterNew<NoodleGoodsTypeAdapter.MyViewHolder,
        NoodleGoodsTypeAdapter.GoodsBean> {
    /**
     * Receives removal requests; the adapter itself never edits its data.
     */
    private final NoodleGoodsTypeViewModel viewModel;


    public NoodleGoodsTypeAdapter(NoodleGoodsTypeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected MyViewHolder create(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noodle_type, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends BaseAdapterNew<MyViewHolder, GoodsBean>.BaseViewHolder {
        ImageView ivType;
        TextView tv_goods;
        ImageView goods_close; // 叉叉

        View vBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_goods_type);
            tv_goods = itemView.findViewById(R.id.goods_name);
            goods_close = itemView.findViewById(R.id.goods_close);
            vBackground = itemView.findViewById(R.id.v_back);
        }

        @Override
        protected void setData(final int position, GoodsBean data) {
            if (tv_goods != null) {
                tv_goods.setText(data.getText());
            }

            // Both branches set background, visibility and text color, because a recycled holder
            // may last have shown the other kind of row.
            if (position == getItemCount() - 1) {
                vBackground.setBackgroundResource(R.drawable.btn_blue_sx_background);
                goods_close.setVisibility(View.GONE);
                ivType.setVisibility(View.GONE);
                tv_goods.setTextColor(itemView.getResources().getColor(R.color.white));
            } else {
                vBackground.setBackgroundResource(R.drawable.btn_blue_kx__goods_type_background);
                goods_close.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.VISIBLE);
                tv_goods.setTextColor(itemView.getResources().getColor
                        (R.color.color_4772DA));

                if (ivType != null){
                    // The literal "empty" marks a bean with no image, and such a row shows the
                    // bundled placeholder. Any other value is passed to Glide as the load source.
                    if (!data.getImgUrl().equals("empty")){
                        Glide.with(itemView.getContext()).load(data.getImgUrl()).into(ivType);
                    }else {
                        ivType.setImageResource(R.mipmap.empty);
                    }
                }

                // Only ordinary rows get a close listener; on the add row the icon is GONE and
                // cannot be tapped. The position used is the one given at this bind.
                goods_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.removeData(position);
                    }
                });
            }
        }
    }

    /**
     * A serializable bean whose equals and hashCode use only text and imgUrl, so isSelect never
     * affects equality or hash lookups. For example, a selected ("Beef", "a.png") equals an
     * unselected ("Beef", "a.png").
     */
    public static class GoodsBean implements Serializable {
        private boolean isSelect;
        private String text;
        private String imgUrl;

        public GoodsBean(boolean isSelect, String text, String imgUrl) {
            this.isSelect = isSelect;
            this.text = text;
            this.imgUrl = imgUrl;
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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "isSelect=" + isSelect +
                    ", text='" + text + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof GoodsBean) {
                if (obj == this) {
                    return true;
                }
                GoodsBean goodsBean = (GoodsBean) obj;
                // Calls equals on the other bean's getter results, so that bean's text and imgUrl
                // must both be non-null.
                return goodsBean.getText().equals(this.text) && goodsBean.getImgUrl().equals(this.imgUrl);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Treats a null field as 0 and mixes the two fields with 31, matching the fields
            // equals compares.
            int result = text == null ? 0 : text.hashCode();
            return 31 * result + (imgUrl == null ? 0 : imgUrl.hashCode());
        }
    }

    /**
     * Returns the base class's value, so all rows share one view type and the add row differs only
     * by the styling applied when it is bound.
     */
    @Override
    public int getItemViewType(int poi) {
        return super.getItemViewType(poi);
    }
}
