/*
 * Shows the second-level items of one permission group as a grid. Each holder binds an item and
 * adds a callback to its isChecked flag: checking sets the group's flag true, and unchecking sets
 * it true only if another child with a different id is still checked. The group comes from
 * menuAuth, which the owner must assign; while it is null the callbacks leave the group alone.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.tallanor.background.R;
import com.tallanor.background.databinding.ItemPowerCongrauntionTwoBinding;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.fragmentv2.bean.Roles;

public class SupperPowerTwoAdapter extends BaseAdapterNew<SupperPowerTwoAdapter.SupperPowerViewHolder, Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> {
    /**
     * Set by the owning adapter; null turns off group syncing.
     */
    public Roles.RolesBean.MenuAuthBean menuAuth;

    @Override
    protected SupperPowerViewHolder create(ViewGroup parent, int viewType) {
        final ItemPowerCongrauntionTwoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_power_congrauntion_two, parent, false);
        return new SupperPowerViewHolder(binding);
    }

    public class SupperPowerViewHolder extends BaseAdapterNew<SupperPowerViewHolder, Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean>.BaseViewHolder {
        private final ItemPowerCongrauntionTwoBinding binding;
        private Observable.OnPropertyChangedCallback callback;
        /**
         * The bean that holds the current callback, needed to remove it on rebind.
         */
        private Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean boundBean;

        public SupperPowerViewHolder(ItemPowerCongrauntionTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void setData(int position, Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean bean) {
            binding.setItem(bean);
            // The earlier callback is removed from the bean it was added to before a new one is
            // added, so rebinding does not stack callbacks.
            if (callback != null && boundBean != null) {
                boundBean.isChecked.removeOnPropertyChangedCallback(callback);
            }
            boundBean = bean;
            callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Reads the flag after the change, so the branch follows the new state.
                    boolean checked = bean.isChecked.get();
                    if (checked) {
                        if (menuAuth != null) {
                            menuAuth.getOneMenuAuthID().isChecked.set(true);
                        }
                    } else {
                        if (menuAuth != null) {
                            // Example: children A and B checked; unchecking A finds B checked, so
                            // the group stays checked; then unchecking B finds none, so the group
                            // is unchecked.
                            boolean needUnCheckOne = true;
                            for (Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean tmp : menuAuth.getTwoMenuAuthID()) {
                                // Compared by id so the changed item itself is skipped.
                                if(tmp.getId() != bean.getId()) {
                                    if(tmp.isChecked.get()) {
                                        needUnCheckOne = false;
                                        break;
                                    }
                                }
                            }
                            menuAuth.getOneMenuAuthID().isChecked.set(!needUnCheckOne);
                        }
                    }
                }
            };
            bean.isChecked.addOnPropertyChangedCallback(callback);
        }
    }
}
