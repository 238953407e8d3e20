/*
 * Implements the two-way binding for the checkbox row: item.name becomes the label, item.isChecked
 * the checked state, and user toggles flow back into item.isChecked. A mask records pending work:
 * 0x1 means the observed isChecked changed, 0x2 means a new item, and 0x4 means a full
 * invalidation. executeBindings registers the current item's isChecked in observable slot 0. When
 * that value changes, onFieldChange sets 0x1 and the framework rebinds. The write-back listener is
 * attached only on full invalidations, which include the first pass after construction.
 */
package com.tallanor.background.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tallanor.background.BR;
import com.tallanor.background.standard.fragmentv2.bean.Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean;

public class ItemPowerCongrauntionTwoBindingImpl extends ItemPowerCongrauntionTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills only slot 0 (root) and slot 1 (checkbox).
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set so work counts as pending until invalidateAll replaces the mask
     * with 4.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mboundView0;

    public ItemPowerCongrauntionTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: root and checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemPowerCongrauntionTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
              , (AppCompatCheckBox) bindings[1]
        );
        this.chxMenu.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass also attaches the write-back listener, because only this call sets bit 4.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4, which every check in executeBindings (0x7, 0x6, 0x4) includes.
            mDirtyFlags = 4L;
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
        // Only BR.item is accepted; other ids return false.
        if (BR.item == variableId) {
            setItem((TwoMenuAuthIDBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TwoMenuAuthIDBean Item) {
        // The field is set before bit 0x2 so the requested pass reads the new item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the item's isChecked.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsChecked(ObservableBoolean ItemIsChecked, int fieldId) {
        // ObservableBoolean.set reports with BR._all, so any set reaches this branch.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the framework to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TwoMenuAuthIDBean item = mItem;
        java.lang.String itemName = null;
        boolean itemIsCheckedGet = false;
        ObservableBoolean itemIsChecked = null;

        // Runs on any bit, re-reading isChecked because a new item or a changed value both affect
        // it.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.isChecked
                    itemIsChecked = item.isChecked;
                }
                // Swaps the observable watched in slot 0 for the current one; a null stops
                // watching.
                updateRegistration(0, itemIsChecked);


                if (itemIsChecked != null) {
                    // read item.isChecked.get()
                    itemIsCheckedGet = itemIsChecked.get();
                }
            // The label is re-read only for bits 0x2 and 0x4; an isChecked-only change has mask 1,
            // and 1 & 6 = 0, so the label is kept.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.chxMenu, itemName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Checked is false whenever item or item.isChecked is null.
            CompoundButtonBindingAdapter.setChecked(this.chxMenu, itemIsCheckedGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The plain change listener is null and the write-back listener is attached, only on
            // full invalidations.
            CompoundButtonBindingAdapter.setListeners(this.chxMenu, (CompoundButton.OnCheckedChangeListener)null, chxMenuandroidCheckedAttrChanged);
        }
    }
    // writes the checkbox state back into item.isChecked
    private InverseBindingListener chxMenuandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's new state at the moment the user toggles it.
            boolean callbackArg_0 = chxMenu.isChecked();


            TwoMenuAuthIDBean item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.isChecked != null
            boolean itemIsCheckedJavaLangObjectNull = false;
            itemJavaLangObjectNull = (item) != (null);
            // If item or item.isChecked is null the toggle is dropped; the box shows the new state
            // while the bean stays unchanged.
            if (itemJavaLangObjectNull) {


                // item.isChecked
                ObservableBoolean itemIsChecked = item.isChecked;
                itemIsCheckedJavaLangObjectNull = (itemIsChecked) != (null);
                if (itemIsCheckedJavaLangObjectNull) {




                    // This set notifies slot 0, which leads to a rebind that applies the same
                    // state to the box.
                    itemIsChecked.set((( callbackArg_0 ) ? ( true ) : ( false )));
                }
            }
        }
    };
}
