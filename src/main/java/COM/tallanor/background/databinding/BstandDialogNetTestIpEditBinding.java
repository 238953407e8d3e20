package com.tallanor.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallanor.background.R;

/**
 * Binding for layout bstand_dialog_net_test_ip_edit: the views of the ping address dialog by id.
 * The layout has no variables.
 */
public class BstandDialogNetTestIpEditBinding extends ViewDataBinding {

    public final AppCompatTextView tvTitle;
    public final ImageView ivClose;
    public final AppCompatEditText etAddress1;
    public final AppCompatEditText etAddress2;
    public final AppCompatEditText etAddress3;
    public final AppCompatEditText etAddress4;
    public final AppCompatButton btnStartCheck;

    public BstandDialogNetTestIpEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivClose = root.findViewById(R.id.ivClose);
        etAddress1 = root.findViewById(R.id.etAddress1);
        etAddress2 = root.findViewById(R.id.etAddress2);
        etAddress3 = root.findViewById(R.id.etAddress3);
        etAddress4 = root.findViewById(R.id.etAddress4);
        btnStartCheck = root.findViewById(R.id.btn_start_check);
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static BstandDialogNetTestIpEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.bstand_dialog_net_test_ip_edit, root, attachToRoot);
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
