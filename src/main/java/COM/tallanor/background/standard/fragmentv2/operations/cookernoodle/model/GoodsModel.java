/*
 * Reads noodle slots from the vending database and adds one with the next id.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.model;

import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;

import java.util.List;

public class GoodsModel extends BaseModel{

    public List<Coil_info> getAllGoods() {
        return VendDBControl.getInstance().queryAllColiInfoForNoodle();
    }

    public void addGoodsById(List<Coil_info> allGoods) {
        // First noodle slot id when no goods exist yet
        int defaultCoilId = 1000;
        if (allGoods!=null&&!allGoods.isEmpty()) {
            // Uses the last element's id, not the largest, so the result follows the maximum only
            // when the list is sorted by id; a list ending at 1004 yields 1005.
            defaultCoilId = allGoods.get(allGoods.size() - 1).getCoil_id() + 1;
        }
        VendDBControl.getInstance().addNoodleSlot(defaultCoilId);
    }
}
