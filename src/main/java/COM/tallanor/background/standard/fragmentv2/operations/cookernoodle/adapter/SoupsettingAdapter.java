/*
 * Shows one editable row per SoupBean and writes each edit straight back into that bean. The
 * holder keeps the bean bound by setData, and every text watcher checks for it before updating one
 * bean field. Each watcher then refreshes the views derived from that field: the fill percentage
 * (rest over total), the servings count (rest over weight, in whole cups) and a three-way stock
 * status that compares rest with threshold. The setText calls in setData fire these same watchers.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.MyTextWatcher;
import com.tallanor.tools.bean.noodle.SoupBean;

import java.util.Locale;

public class SoupsettingAdapter extends BaseAdapterNew<SoupsettingAdapter.SoupHolderView, SoupBean> {

    public SoupsettingAdapter() {
        // Items match only when they are the same object, so a list of fresh copies of equal beans
        // counts as all-new items. Contents are compared by their toString text.
        super(new DiffUtil.ItemCallback<SoupBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull SoupBean oldItem,
                                           @NonNull SoupBean newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull SoupBean oldItem,
                                              @NonNull SoupBean newItem) {
                return oldItem.toString().equals(newItem.toString());
            }
        });
    }

    @Override
    protected SoupHolderView create(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soup_setting, parent, false);
        return new SoupHolderView(view);
    }

    public class SoupHolderView extends BaseAdapterNew<SoupHolderView, SoupBean>.BaseViewHolder {

        TextView tvPersent;//百分比
        TextView tvStatus;
        TextView tvCount;
        TextView tvAlias;
        EditText etName;
        EditText etWarming;
        EditText etWeight;
        EditText etTotal;
        EditText etRest;
        /**
         * Bean currently bound to this row. It is set at the start of setData, and the watchers
         * ignore edits while it is still null before the first bind.
         */
        private SoupBean soupBean;

        public SoupHolderView(@NonNull View itemView) {
            super(itemView);
            tvPersent = (TextView) itemView.findViewById(R.id.tvSoupItemPersent); //百分比
            tvStatus = (TextView) itemView.findViewById(R.id.tv_soup_item_state);//状态 0正常 1预警 2没有 显示相应颜色文字
            tvCount = (TextView) itemView.findViewById(R.id.bstand_textview35);//可出杯数
            tvAlias = (TextView) itemView.findViewById(R.id.tv_soup_item_name);//别名
            etName = (EditText) itemView.findViewById(R.id.et_soup_item_name);//名称
            etWarming = (EditText) itemView.findViewById(R.id.et_soup_item_warming);//预警值
            etWeight = (EditText) itemView.findViewById(R.id.et_soup_item_ff);//每杯用量
            etTotal = (EditText) itemView.findViewById(R.id.et_soup_item_spec);//总量
            etRest = (EditText) itemView.findViewById(R.id.et_soup_item_allowance);//余量


            // Empty text returns early, so clearing the name field leaves the previous name in the
            // bean.
            etName.addTextChangedListener(new MyTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString().trim();
                    if(TextUtils.isEmpty(temp)){
                        return;
                    }
                    if(soupBean !=null){
                        soupBean.name = temp;
                    }
                }
            });
            etWarming.addTextChangedListener(new MyTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString().trim();
                    if(TextUtils.isEmpty(temp)){
                        return;
                    }
                    // A threshold of 0 is replaced by 10. The setText call re-enters this watcher,
                    // which then stores 10 and refreshes the status.
                    if(Integer.parseInt(temp) == 0){
                        etWarming.setText("10");
                        return;
                    }
                    if(soupBean != null){
                        soupBean.threshold = Integer.parseInt(temp);
                        setStatus(soupBean);
                    }

                }
            });
            etWeight.addTextChangedListener(new MyTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString().trim();
                    if(TextUtils.isEmpty(temp)){
                        return;
                    }
                    // A weight of 0 is not stored, so the bean keeps its previous per-cup amount.
                    if(Integer.parseInt(temp) == 0){
                        return;
                    }
                    if(soupBean != null){
                        soupBean.weight = Integer.parseInt(s.toString().trim());
                        // Servings are rest divided by weight in integer math, e.g. rest 1000 and
                        // weight 300 show 3.
                        tvCount.setText(String.format(Locale.getDefault(),etWeight.getResources().getString(R.string.soup_save_weight), soupBean.rest / soupBean.weight));
                    }

                }
            });
            etTotal.addTextChangedListener(new MyTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString().trim();
                    if(TextUtils.isEmpty(temp)){
                        return;
                    }
                    // A total of 0 is not stored, so the bean keeps its old total.
                    if(Integer.parseInt(temp) == 0){
                        return;
                    }
                    if(soupBean != null){
                        soupBean.total = Integer.parseInt(s.toString().trim());
                        setPercent(soupBean);//总量纠正
                    }

                }
            });
            etRest.addTextChangedListener(new MyTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString().trim();
                    if(TextUtils.isEmpty(temp)){
                        return;
                    }
                    int rest = Integer.parseInt(temp);
                    if(soupBean != null){
                        // Rest is clamped to total. With total 1000, typing 1200 rewrites the
                        // field to 1000, and the re-entered watcher stores 1000 and refreshes the
                        // views.
                        if(rest > soupBean.total){
                            etRest.setText(String.valueOf(soupBean.total));
                            return;
                        }
                        soupBean.rest = Integer.parseInt(s.toString().trim());
                        //可出杯数纠正
                        String coutStr=String.format(Locale.getDefault(),etRest.getResources().getString(R.string.soup_save_weight), soupBean.rest / soupBean.weight);
                        tvCount.setText(coutStr);
                        // Rest feeds all three derived values, so the percent and status are
                        // refreshed along with the count.
                        setPercent(soupBean);
                        setStatus(soupBean);
                    }

                }
            });
        }

        @Override
        protected void setData(int position, SoupBean item) {
            // The bean is assigned before any setText so that the watchers fired below write into
            // this item and not the previously bound one. Each watcher writes back the value just
            // set, except that a stored threshold of 0 comes back as 10.
            soupBean = item;
            setPercent(item);
            setStatus(item);
            tvAlias.setText(item.alias);//别名
            tvCount.setText(String.format(Locale.getDefault(),itemView.getResources().getString(R.string.soup_save_weight),item.rest / item.weight));//可出杯数
            etName.setText(item.name);
            etTotal.setText(String.valueOf(item.total));
            etWeight.setText(String.valueOf(item.weight));
            etRest.setText(String.valueOf(item.rest));
            etWarming.setText(String.valueOf(item.threshold));
        }

        //百分比
        private void setPercent(SoupBean bean) {
            // Integer percentage, truncated: rest 450 of total 1000 gives 45%. The doubled percent
            // sign prints one literal %.
            int percent = bean.rest*100/bean.total;
            tvPersent.setText(String.format(Locale.getDefault(), "%d%%", percent));
        }

        //状态
        private void setStatus(SoupBean bean) {
            // Status is 2 when nothing is left, 1 when rest is below threshold, and 0 otherwise;
            // threshold 100 with rest 50 gives 1. Empty stock is 2 even when the threshold is 0.
            int status = 0;
            if(bean.rest==0){
                status = 2;
            }else if(bean.rest<bean.threshold){
                status = 1;
            }
            switch (status) {
                case 0:
                    tvStatus.setBackgroundResource(R.drawable.shape_13ce66_5dp);
                    tvStatus.setText(itemView.getResources().getString(R.string.soup_save_state));
                    break;
                case 1:
                    tvStatus.setBackgroundResource(R.drawable.shape_f59a23_10dp);
                    tvStatus.setText(itemView.getResources().getString(R.string.soup_save_warming));
                    break;
                case 2:
                    tvStatus.setBackgroundResource(R.drawable.shape_f84c3f_5dp);
                    tvStatus.setText(itemView.getResources().getString(R.string.soup_save_lack));
                    break;
            }
        }
    }
}
