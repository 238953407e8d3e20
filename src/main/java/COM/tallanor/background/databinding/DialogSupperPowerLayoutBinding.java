package com.tallanor.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.BR;
import com.tallanor.background.R;

/**
 * Binding for layout dialog_supper_power_layout: the permission dialog's views by id, with the
 * variables title (shown in tvTitle) and query (the text of the confirm button tvQuery).
 */
public class DialogSupperPowerLayoutBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final ImageView ivClose;
    public final RecyclerView rlList;
    public final TextView tvQuery;

    @Nullable
    private String mTitle;
    @Nullable
    private String mQuery;

    /** Bit 0x1: title changed, 0x2: query changed, 0x4: everything. */
    private long mDirtyFlags = -1L;

    public DialogSupperPowerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivClose = root.findViewById(R.id.ivClose);
        rlList = root.findViewById(R.id.rlList);
        tvQuery = root.findViewById(R.id.tvQuery);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DialogSupperPowerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_supper_power_layout, root, attachToRoot);
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable String title) {
        mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        requestRebind();
    }

    @Nullable
    public String getQuery() {
        return mQuery;
    }

    public void setQuery(@Nullable String query) {
        mQuery = query;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.query);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        if (BR.query == variableId) {
            setQuery((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(tvTitle, mTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(tvQuery, mQuery);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
