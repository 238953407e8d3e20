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

import com.tallanor.background.R;

/**
 * Binding for layout bstand_dialog_net_test_zizhu: the views of the self-repair tips dialog by id.
 * The layout has no variables.
 */
public class BstandDialogNetTestZizhuBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final ImageView ivClose;
    public final TextView tvTip1;
    public final TextView tvTip2;
    public final TextView tvTip3;
    public final TextView tvTip4;
    public final TextView tvTip5;
    public final TextView tvTip6;
    public final TextView tvZizhu;

    public BstandDialogNetTestZizhuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivClose = root.findViewById(R.id.ivClose);
        tvTip1 = root.findViewById(R.id.tvTip1);
        tvTip2 = root.findViewById(R.id.tvTip2);
        tvTip3 = root.findViewById(R.id.tvTip3);
        tvTip4 = root.findViewById(R.id.tvTip4);
        tvTip5 = root.findViewById(R.id.tvTip5);
        tvTip6 = root.findViewById(R.id.tvTip6);
        tvZizhu = root.findViewById(R.id.tvZizhu);
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static BstandDialogNetTestZizhuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.bstand_dialog_net_test_zizhu, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
