/*
 * Holds one slot's Coil_info in an observable field so data-bound views refresh whenever it is
 * set.
 */
package com.tallanor.vending.shopping.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.tallanor.tools.bean.Coil_info;

public class NoodelListItemVM extends ViewModel {
    //货道信息
    public final ObservableField<Coil_info> coilInfo = new ObservableField<>();
}
