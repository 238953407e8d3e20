/*
 * Holds only private state: a class-name tag, a LiveData for a list of LayerInfo and a divide
 * counter starting at 0. It has no methods.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.viemodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallanor.background.standard.fragment.slot.model.LayerInfo;

import java.util.List;

public class CakesSettingViewModel extends ViewModel {

    private final String TAG = getClass().getSimpleName();

    private final MutableLiveData<List<LayerInfo>> mSlotInfo = new MutableLiveData<>();
    private int mDivide = 0;

}
