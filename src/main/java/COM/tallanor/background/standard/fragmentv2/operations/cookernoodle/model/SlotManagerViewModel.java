/*
 * Holds an observable list of slot layers, which getSlotInfo fills with five default-constructed
 * layers.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallanor.background.standard.model.SlotLayerBean;

import java.util.ArrayList;
import java.util.List;

public class SlotManagerViewModel extends ViewModel {
    public final MutableLiveData<List<SlotLayerBean>> layerList = new MutableLiveData<>();

    public void getSlotInfo() {
        List<SlotLayerBean> temp=new ArrayList<>();
        temp.add(new SlotLayerBean());
        temp.add(new SlotLayerBean());
        temp.add(new SlotLayerBean());
        temp.add(new SlotLayerBean());
        temp.add(new SlotLayerBean());
        // setValue must run on the main thread; observers get the whole five-element list at once,
        // replacing any earlier value.
        layerList.setValue(temp);
    }


}
