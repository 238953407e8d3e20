package com.tallanor.background;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallanor.background.databinding.BstandDialogNetTestIpEditBinding;
import com.tallanor.background.databinding.BstandDialogNetTestZizhuBinding;
import com.tallanor.background.databinding.DialogSupperPowerLayoutBinding;
import com.tallanor.background.databinding.ItemPowerCongrauntionBindingImpl;
import com.tallanor.background.databinding.ItemPowerCongrauntionTwoBindingImpl;

/**
 * Maps each binding layout of the background module to its binding class. A root view must carry
 * the layout's "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.item_power_congrauntion && "layout/item_power_congrauntion_0".equals(tag)) {
            return new ItemPowerCongrauntionBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_power_congrauntion_two && "layout/item_power_congrauntion_two_0".equals(tag)) {
            return new ItemPowerCongrauntionTwoBindingImpl(component, view);
        }
        if (layoutId == R.layout.bstand_dialog_net_test_ip_edit && "layout/bstand_dialog_net_test_ip_edit_0".equals(tag)) {
            return new BstandDialogNetTestIpEditBinding(component, view);
        }
        if (layoutId == R.layout.bstand_dialog_net_test_zizhu && "layout/bstand_dialog_net_test_zizhu_0".equals(tag)) {
            return new BstandDialogNetTestZizhuBinding(component, view);
        }
        if (layoutId == R.layout.dialog_supper_power_layout && "layout/dialog_supper_power_layout_0".equals(tag)) {
            return new DialogSupperPowerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag == null ? "" : tag) {
            case "layout/item_power_congrauntion_0":
                return R.layout.item_power_congrauntion;
            case "layout/item_power_congrauntion_two_0":
                return R.layout.item_power_congrauntion_two;
            case "layout/bstand_dialog_net_test_ip_edit_0":
                return R.layout.bstand_dialog_net_test_ip_edit;
            case "layout/bstand_dialog_net_test_zizhu_0":
                return R.layout.bstand_dialog_net_test_zizhu;
            case "layout/dialog_supper_power_layout_0":
                return R.layout.dialog_supper_power_layout;
            default:
                return 0;
        }
    }
}
