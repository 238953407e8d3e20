/*
 * Defines the binding for the item_power_congrauntion layout. It holds the layout's text view and
 * nested RecyclerView, plus a bindable MenuAuthBean. The static inflate and bind overloads all
 * resolve the layout resource and a binding component, which is either the default one or one the
 * caller passes. The concrete subclass implements setVm and refreshes the views. Callers inflate
 * or bind first, then call setVm.
 */
package com.tallanor.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.bean.Roles.RolesBean.MenuAuthBean;

public abstract class ItemPowerCongrauntionBinding extends ViewDataBinding {

    /**
     * The subclass fills this label with vm.oneMenuAuthID.name, or clears it when any link in that
     * chain is null.
     */
    public final AppCompatTextView chxMenu;

    /**
     * Neither this class nor its subclass sets this list's adapter or items; it is only looked up
     * from the layout.
     */
    public final RecyclerView rlTwoMune;

    @Bindable
    protected MenuAuthBean mVm;

    /**
     * localFieldCount is the number of observable slots the subclass tracks; the subclass passes
     * 0.
     */
    protected ItemPowerCongrauntionBinding(Object o, View root, int localFieldCount,
                                           AppCompatTextView chxMenu, RecyclerView rlTwoMune) {
        super(o, root, localFieldCount);
        this.chxMenu = chxMenu;
        this.rlTwoMune = rlTwoMune;
    }

    public abstract void setVm(@Nullable MenuAuthBean vm);

    @Nullable
    public MenuAuthBean getVm() {
        return mVm;
    }

    @NonNull
    public static ItemPowerCongrauntionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPowerCongrauntionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the returned view is
        // not added to it.
        return inflateInternal(inflater, R.layout.item_power_congrauntion, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPowerCongrauntionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPowerCongrauntionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the result is detached and has no parent-derived layout
        // parameters.
        return inflateInternal(inflater, R.layout.item_power_congrauntion, null, false, bindingComponent);
    }

    public static ItemPowerCongrauntionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPowerCongrauntionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated item_power_congrauntion layout for this cast to
        // hold.
        return (ItemPowerCongrauntionBinding) bind(bindingComponent, view, R.layout.item_power_congrauntion);
    }
}
