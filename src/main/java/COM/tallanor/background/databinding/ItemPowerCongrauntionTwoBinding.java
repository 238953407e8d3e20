/*
 * Defines the binding for the item_power_congrauntion_two layout. It holds the layout's checkbox
 * and a bindable TwoMenuAuthIDBean item. The subclass implements setItem and keeps the checkbox's
 * label and checked state in two-way sync with the item. The static inflate and bind overloads
 * resolve the layout resource and either the default or a caller-given binding component.
 */
package com.tallanor.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.bean.Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean;

public abstract class ItemPowerCongrauntionTwoBinding extends ViewDataBinding {

    /**
     * The subclass drives this box's text from item.name and its checked state from
     * item.isChecked, and writes user toggles back.
     */
    public final AppCompatCheckBox chxMenu;

    /**
     * Backing field that the subclass reads both when rebinding and when writing the checkbox
     * state back.
     */
    @Bindable
    protected TwoMenuAuthIDBean mItem;

    /**
     * The subclass passes 1 here, for the slot that watches item.isChecked.
     */
    protected ItemPowerCongrauntionTwoBinding(Object o, View root, int localFieldCount,
                                              AppCompatCheckBox chxMenu) {
        super(o, root, localFieldCount);
        this.chxMenu = chxMenu;
    }

    public abstract void setItem(@Nullable TwoMenuAuthIDBean item);

    @Nullable
    public TwoMenuAuthIDBean getItem() {
        return mItem;
    }

    @NonNull
    public static ItemPowerCongrauntionTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPowerCongrauntionTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflateInternal(inflater, R.layout.item_power_congrauntion_two, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPowerCongrauntionTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPowerCongrauntionTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the result is detached.
        return inflateInternal(inflater, R.layout.item_power_congrauntion_two, null, false, bindingComponent);
    }

    public static ItemPowerCongrauntionTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPowerCongrauntionTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated item_power_congrauntion_two layout for this
        // cast to hold.
        return (ItemPowerCongrauntionTwoBinding) bind(bindingComponent, view, R.layout.item_power_congrauntion_two);
    }
}
