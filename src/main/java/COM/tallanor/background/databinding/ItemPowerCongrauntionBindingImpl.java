/*
 * Implements the item_power_congrauntion binding by mapping the layout's views into slots and
 * copying vm.oneMenuAuthID.name into the text view. A bit mask records pending work: 0x1 means a
 * new vm and 0x2 means a full invalidation. setVm and invalidateAll each set their bit and request
 * a rebind. executeBindings later takes and clears the mask under the object lock, then updates
 * the view. No observables are registered, so edits inside a bean that is already set show only
 * after setVm or invalidateAll runs again.
 */
package com.tallanor.background.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.BR;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.bean.Roles.RolesBean.MenuAuthBean;

public class ItemPowerCongrauntionBindingImpl extends ItemPowerCongrauntionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set so work counts as pending before the constructor's invalidateAll
     * replaces the mask with 2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the RecyclerView into bindings[2]; mapBindings fills slots 0 and 1 with the root
        // and the text view.
        sViewsWithIds.put(R.id.rlTwoMune, 2);
    }

    public ItemPowerCongrauntionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: root, text view and RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemPowerCongrauntionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (AppCompatTextView) bindings[1]
              , (RecyclerView) bindings[2]
        );
        // Clears the tag mapBindings used to find this view.
        this.chxMenu.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the root view be mapped back to this binding.
        setRootTag(root);
        // Schedules a first pass, so the label is cleared even before any setVm.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 2 alone satisfies every 0x3 check in
            // executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; other ids return false, and a value that is not a MenuAuthBean
        // throws ClassCastException.
        if (BR.vm == variableId) {
            setVm((MenuAuthBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable MenuAuthBean Vm) {
        // The field is written before the bit is set, so the pass this call requests reads the new
        // value.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a setVm that lands during this pass sets a
        // fresh bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuAuthBean vm = mVm;
        java.lang.String vmOneMenuAuthIDName = null;
        MenuAuthBean.OneMenuAuthIDBean vmOneMenuAuthID = null;

        // 0x3 covers both bits; after invalidateAll the mask is 2, and 2 & 3 = 2 runs this block.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null vm or a null oneMenuAuthID leaves the name null, which clears the label.
                if (vm != null) {
                    // read vm.oneMenuAuthID
                    vmOneMenuAuthID = vm.getOneMenuAuthID();
                }


                if (vmOneMenuAuthID != null) {
                    // read vm.oneMenuAuthID.name
                    vmOneMenuAuthIDName = vmOneMenuAuthID.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.chxMenu, vmOneMenuAuthIDName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so nothing here ever requests a rebind.
        return false;
    }
}
