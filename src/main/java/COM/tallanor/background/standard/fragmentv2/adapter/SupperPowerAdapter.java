/*
 * Lists permission groups: each row binds a MenuAuthBean, builds a four-column grid with
 * SupperPowerTwoAdapter for its second-level items, and watches the group's isChecked flag. When
 * the flag turns false, every second-level item is unchecked; turning it true changes none.
 * SupperPowerTwoAdapter's callbacks set the group flag from its children, so checks flow both
 * ways. Each holder keeps its callback and the flag it was added to, so a rebind removes the old
 * one first.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tallanor.background.R;
import com.tallanor.background.databinding.ItemPowerCongrauntionBinding;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.fragmentv2.bean.Roles;

public class SupperPowerAdapter extends BaseAdapterNew<SupperPowerAdapter.SupperPowerViewHolder, Roles.RolesBean.MenuAuthBean> {
    @Override
    protected SupperPowerViewHolder create(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final ItemPowerCongrauntionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_power_congrauntion, parent, false);
        return new SupperPowerViewHolder(binding);
    }

    public class SupperPowerViewHolder extends BaseAdapterNew<SupperPowerViewHolder, Roles.RolesBean.MenuAuthBean>.BaseViewHolder {
        private final ItemPowerCongrauntionBinding binding;
        private Observable.OnPropertyChangedCallback callback;
        private Observable callbackTarget;

        public SupperPowerViewHolder(ItemPowerCongrauntionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void setData(int position, Roles.RolesBean.MenuAuthBean bean) {
            binding.setVm(bean);
            // A new layout manager and child adapter are made each bind; menuAuth is set before
            // the items so child callbacks can reach this group.
            binding.rlTwoMune.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            final SupperPowerTwoAdapter adapter = new SupperPowerTwoAdapter();
            binding.rlTwoMune.setAdapter(adapter);
            adapter.menuAuth = bean;
            adapter.update(bean.getTwoMenuAuthID());
            // The earlier callback is removed from the flag it was added to before a new one is
            // added, so rebinding does not stack callbacks.
            if (callback != null) {
                callbackTarget.removeOnPropertyChangedCallback(callback);
            }
            callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Fires on any change of the flag but acts only when it is false, clearing
                    // every child.
                    if (!bean.getOneMenuAuthID().isChecked.get()) {
                        for (Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean : bean.getTwoMenuAuthID()) {
                            twoMenuAuthIDBean.isChecked.set(false);
                        }
                    }
                }
            };
            bean.getOneMenuAuthID().isChecked.addOnPropertyChangedCallback(callback);
            callbackTarget = bean.getOneMenuAuthID().isChecked;
        }
    }
}
