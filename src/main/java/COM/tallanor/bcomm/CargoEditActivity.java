package com.tallanor.bcomm;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.tallanor.bcomm.standard.GoodsAisleEditActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * The slot editor that the back end's operation screens open with the slot number in the "flag"
 * extra: the goods-in-slot editor of the standard back end, whose confirm button writes what is
 * typed to the slots from the first to the last slot number, as the snake machine's editor does
 * (an empty field is left as it is), and closes.
 */
public class CargoEditActivity extends GoodsAisleEditActivity {

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.bt_confirm) {
            super.onClick(v);
            return;
        }
        TcnBoardIF board = TcnBoardIF.getInstance();
        String from = typed(R.id.et_slot_start_id);
        String to = typed(R.id.et_slot_end_id);
        if (to.isEmpty()) {
            to = from;
        }
        if (!board.isDigital(from) || !board.isDigital(to) || Integer.parseInt(to) < Integer.parseInt(from)) {
            TcnUtilityUI.getToast(this, getString(R.string.bcomm_slot_no_invalid));
            return;
        }
        int start = Integer.parseInt(from);
        int end = Integer.parseInt(to);
        String name = typed(R.id.et_goods_name);
        if (!name.isEmpty()) {
            board.reqUpdateSlotName(start, end, name);
        }
        String price = typed(R.id.et_goods_price);
        if (!price.isEmpty()) {
            board.reqWriteSlotPrice(start, end, price);
        }
        String stock = typed(R.id.et_goods_stock);
        if (board.isDigital(stock)) {
            board.reqWriteSlotStock(start, end, Integer.parseInt(stock));
        }
        String capacity = typed(R.id.et_aisle_capacity);
        if (board.isDigital(capacity)) {
            board.reqWriteSlotCapacity(start, end, Integer.parseInt(capacity));
        }
        String goodsCode = typed(R.id.et_goods_number);
        if (!goodsCode.isEmpty()) {
            board.reqWriteSlotGoodsCode(start, end, goodsCode);
        }
        String discount = typed(R.id.et_goods_discount_rate);
        if (((Switch) findViewById(R.id.s_goods_discount)).isChecked() && board.isDigital(discount)) {
            board.reqWriteSlotZhek(start, end, Integer.parseInt(discount));
        }
        String introduce = typed(R.id.et_goods_introduce);
        if (!introduce.isEmpty()) {
            board.reqUpdateSlotIntroduce(start, end, introduce);
        }
        board.queryAliveCoil();
        finish();
    }

    private String typed(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
