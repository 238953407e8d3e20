package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.CoffeeRepleniShment;
import com.tallanor.tools.utils.ShipTestBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler thread that runs goods selection: it checks the machine lock, temperature, stock and the
 * slot state, then hands the slot on to the next step.
 */
public class VendControl extends HandlerThread {

    /**
     * Selection path that ends in OnSelectedSlotNoNoDrive instead of a drive query. It has no
     * temperature check and does not clear the selecting flag.
     */
    private void OnSelectGoodsNoDrive(int coil_id) {
        if (TcnBoardIF.getInstance().isMachineLocked()) {
            // With data type DATA_TYPE[32] the prompt depends on the lock state. States 0 and 1
            // share the mode1 text. Any other state gives no prompt, but the selection is still
            // refused.
            if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) {
                switch (TcnShareUseData.getInstance().getLockState()) {
                    case 0:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 1:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 2:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode2));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode2),
                                null, null, null, null);
                        break;
                    case 3:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode3));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode3),
                                null, null, null, null);
                        break;
                    case 4:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode4));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode4),
                                null, null, null, null);
                        break;
                    default:
                        break;
                }
            } else {
                // This board type speaks a fixed sentence instead of the resource string. The UI
                // still gets the same locked message.
                if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
                    onTextSpeak("抱歉，机器故障，暂时无法购买");
                    TcnBoardIF.getInstance().sendMsgToUI(451,
                            -1,
                            -1, -1L,
                            m_context.getString(R.string.board_tip_machine_locked),
                            null, null, null, null);
                } else {
                    onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
                    TcnBoardIF.getInstance().sendMsgToUI(451,
                            -1,
                            -1, -1L,
                            m_context.getString(R.string.board_tip_machine_locked),
                            null, null, null, null);
                }

            }
        } else {
            // The first lookup passes -2 as the last argument. If the returned slot cannot be
            // selected, the lookup is repeated with that slot's id as the last argument, so a
            // different slot can come back for the same coil_id.
            Coil_info selGoodsInfo = VendDBControl.getInstance().
                    getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), coil_id, -2);

            if (selGoodsInfo != null) {
                if (VendProtoControl.getInstance().isCannnotSelect(selGoodsInfo.getCoil_id()))
                    selGoodsInfo = VendDBControl.getInstance().
                            getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), coil_id, selGoodsInfo.getCoil_id());
            }

            // Every failed selection from here on must call reqExitFlickerStatus when a key map
            // exists. Keep that pairing on any new early return.
            if (!OnCheckCoilInfo(true, selGoodsInfo)) {
                //选货失败释放无闪货机制标志
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    VendProtoControl.getInstance().reqExitFlickerStatus();
                }

                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectGoods invaild");
                return;
            } else {

                // Locked goods are held back from sale: selection is allowed only when stock minus
                // the locked count is above zero. With stock 4 and 3 locked, 1 is left and
                // selection goes on. With stock 3 and 3 locked, 0 is left and OnGoodsLocked
                // refuses it. A locked count of zero or less skips this check.
                if (selGoodsInfo.getLockGoodsCount() > 0) {

                    if (selGoodsInfo.getExtant_quantity() - selGoodsInfo.getLockGoodsCount() > 0) {

                        //库存大于锁定的数量可以售货 选货
                    } else {
                        OnGoodsLocked(selGoodsInfo.getCoil_id());
                        //选货失败释放无闪货机制标志
                        if (VendDBControl.getInstance().isHaveKeyMap()) {
                            VendProtoControl.getInstance().reqExitFlickerStatus();
                        }
                        return;
                    }
                }

                // The slot is refused only when both checks hold, that is when the next ship is
                // blocked and the slot cannot be selected. Otherwise selection goes ahead.
                if (VendProtoControl.getInstance().isCannotShipNext(selGoodsInfo.getCoil_id())) {
                    if (VendProtoControl.getInstance().isCannnotSelect(selGoodsInfo.getCoil_id())) {
                        onTextSpeak(m_context.getString(R.string.board_notify_select_other));
                        TcnBoardIF.getInstance().sendMsgToUI(190,
                                -1,
                                -1,
                                -1L,
                                m_context.getString(R.string.board_notify_select_other),
                                null, null, null, null);

                        return;
                    }
                }
                OnSelectedSlotNoNoDrive(selGoodsInfo);
            }
        }
    }

    /**
     * Last temperature text. The volatile field makes a write from any thread visible to the
     * selection checks. When the temperature lock is on, a non-numeric value blocks every
     * selection.
     */
    private volatile String m_strTemp = "";//温度

    private void OnSelectGoods(int coil_id) {

        // The temperature lock runs before the machine lock check, so a bad temperature is
        // reported even on a locked machine.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch", false)) {//是否开启温度锁定

            if (!TcnUtility.isNumeric(m_strTemp)) {
                onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451,
                        -1,
                        -1, -1L,
                        m_context.getString(R.string.select_fail_tips_temp),
                        null, null, null, null);
                return;
            }

            BigDecimal v = new BigDecimal(m_strTemp);
            int hightTempValue = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp", 0);//温度上限
            int lowTempValue = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp", 0);//温度下限
            // Together these two branches accept low <= v <= high, ends included. They differ only
            // in the log text. With low 2 and high 8, the values 2, 5.5 and 8 pass, while 1.9 and
            // 8.1 are refused. Both limits default to 0 when unset, so then only exactly 0 passes.
            if (v.doubleValue() > lowTempValue && v.doubleValue() < hightTempValue) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "to OnSelectSlotNo hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " + v.doubleValue());
            } else if (v.doubleValue() == lowTempValue || v.doubleValue() == hightTempValue) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl", "to OnSelectSlotNo2 hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " + v.doubleValue());
            } else {
                onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451,
                        -1,
                        -1, -1L,
                        m_context.getString(R.string.select_fail_tips_temp),
                        null, null, null, null);
                return;
            }
        }

        if (TcnBoardIF.getInstance().isMachineLocked()) {

            if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) {

                switch (TcnShareUseData.getInstance().getLockState()) {
                    case 0:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 1:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode1),
                                null, null, null, null);
                        break;
                    case 2:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode2));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode2),
                                null, null, null, null);
                        break;
                    case 3:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode3));
                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,

                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode3),
                                null, null, null, null);
                        break;
                    case 4:
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode4));

                        TcnBoardIF.getInstance().sendMsgToUI(451,
                                -1,
                                -1, -1L,
                                m_context.getString(R.string.board_lock_machine_mode4),
                                null, null, null, null);

                        break;
                    default:
                        break;
                }


            } else {
                onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
                TcnBoardIF.getInstance().sendMsgToUI(451,
                        -1,
                        -1, -1L,
                        m_context.getString(R.string.board_tip_machine_locked),
                        null, null, null, null);
            }


        } else {

            // The selecting flag is cleared before the lookup, whatever the outcome of this
            // selection.
            VendDBControl.getInstance().setSelecting(false);

            Coil_info selGoodsInfo = VendDBControl.getInstance().
                    getSelectGoods(TcnShareUseData.getInstance().isShowByGoodsCode(), TcnBoardIF.getInstance().isShipGoodsByOrder(), coil_id, -1);

            // On Ys board types 1538 and 1539, slot ids up to 100 go through the ingredient stock
            // check. Higher ids get the regular coil check.
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                if (selGoodsInfo.getCoil_id() <= 100) {
                    CoffeeStockVerification(selGoodsInfo);
                } else {
                    if (!OnCheckCoilInfo(true, selGoodsInfo)) {
                        //选货失败释放无闪货机制标志
                        if (VendDBControl.getInstance().isHaveKeyMap()) {
                            VendProtoControl.getInstance().reqExitFlickerStatus();
                        }

                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectGoods invaild");
                        return;
                    }
                }
            } else {
                if (!OnCheckCoilInfo(true, selGoodsInfo)) {
                    //选货失败释放无闪货机制标志
                    if (VendDBControl.getInstance().isHaveKeyMap()) {
                        VendProtoControl.getInstance().reqExitFlickerStatus();
                    }

                    TcnBoardIF.getInstance().LoggerError("ControllVendControl", "OnSelectGoods invaild");
                    return;
                }
            }

            String type = TcnShareUseData.getInstance().getTcnDataType();
            // The heating check applies only when "isGoodsFault" is on and the board is 2560 or
            // the data type is DATA_TYPE[27]. A true result from OnCheckHeatTimeFalut refuses the
            // item with a message that only unheated goods can be bought.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("isGoodsFault", false)) {
                if (TcnShareUseData.getInstance().getYsBoardType() == 2560
                        || type.equals(TcnConstant.DATA_TYPE[27])) {
                    TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", " 加热判断 " + TcnShareUseData.getInstance().getOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], ""));
                    if (OnCheckHeatTimeFalut(selGoodsInfo)) {
                        onTextSpeak("微波炉停止工作，只能购买不加热的商品");
                        TcnBoardIF.getInstance().sendMsgToUI(190,
                                -1,
                                -1,
                                -1L,
                                "微波炉停止工作，只能购买不加热的商品",
                                null, null, null, null);
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", "加热不允许购买 OnSelectGoods invaild" + selGoodsInfo.getHeatTime());
                        return;
                    } else {
                        TcnBoardIF.getInstance().LoggerError("ControllVendControl", " 检测加热时间 " + selGoodsInfo.getHeatTime());
                    }
                }
            }

            if (selGoodsInfo.getLockGoodsCount() > 0) {

                if (selGoodsInfo.getExtant_quantity() - selGoodsInfo.getLockGoodsCount() > 0) {

                    //库存大于锁定的数量可以售货 选货
                } else {
                    OnGoodsLocked(selGoodsInfo.getCoil_id());
                    //选货失败释放无闪货机制标志
                    if (VendDBControl.getInstance().isHaveKeyMap()) {
                        VendProtoControl.getInstance().reqExitFlickerStatus();
                    }

                    return;
                }
            }
            // True means handleSelectSlotNo has taken over this slot, so nothing more happens
            // here.
            boolean outShip = TcnBoardIF.getInstance().handleSelectSlotNo(selGoodsInfo.getCoil_id());
            if (outShip) return;
            // When age verification is needed, the drive query is not started here.
            if (!isNeedVerifyAgeToSelect(selGoodsInfo.getCoil_id(), false)) {
                OnSelectQueryDriveSlotNo(selGoodsInfo.getCoil_id(), false);
            }
        }
    }

    private Context m_context = null;

    /**
     * Built once when the object is created. The file holds the ingredient stock as JSON for
     * CoffeeRepleniShment.
     */
    String infoPath = mExternalPath + "/TcnFolder/Coffee/RepleniShment.txt";


    /**
     * 判断咖啡机缺货数量
     *
     * @param selGoodsInfo
     */
    private void CoffeeStockVerification(Coil_info selGoodsInfo) {
        // otherParam2 holds the recipe as a JSON list of ShipTestBean steps.
        String param = selGoodsInfo.getOtherParam2();
        List<ShipTestBean> list = new ArrayList<>();
        list.clear();
        Gson gson = new Gson();
        list = gson.fromJson(param, new TypeToken<List<ShipTestBean>>() {
        }.getType());
        String sy = FileIOUtils.readFile2String(infoPath);
        // An empty or unreadable stock file, or a recipe with no steps, skips the whole check and
        // shows no message.
        if (!TextUtils.isEmpty(sy) && list != null && list.size() > 0) {
            CoffeeRepleniShment vo = new Gson().fromJson(sy, CoffeeRepleniShment.class);
            BigDecimal waterInputNum = new BigDecimal("0");
            // Water is added up over all steps and compared once against the stored water weight.
            // Steps of 120 and 80 need 200, so a stock of 150 gives "纯水库存不足", while a stock of
            // exactly 200 passes. compareTo returns -1 only when stock is below what is needed.
            for (ShipTestBean bean : list) {
                if (waterInputNum == null) {
                    waterInputNum = new BigDecimal(bean.getWaterInputNum());
                } else {
                    waterInputNum = waterInputNum.add(new BigDecimal(bean.getWaterInputNum()));
                }
            }
            switch (new BigDecimal(vo.getWaterWeight()).compareTo(waterInputNum)) {
                case -1:
                    TcnBoardIF.getInstance().sendMsgToUI(190,
                            -1,
                            -1,
                            -1L,
                            "纯水库存不足",
                            null, null, null, null);
                    return;
            }
            // Boards other than 1538 map box numbers 0 to 2 to boxes 1 to 3 and box number 3 to
            // coffee weight. Unlike water, material is checked per step and not summed. The first
            // shortage shows its message and ends the check. Unknown box numbers are ignored.
            if (TcnShareUseData.getInstance().getYsBoardType() != 1538) {
                for (ShipTestBean bean : list) {
                    switch (bean.getBoxNum()) {
                        case 0:
                            switch (new BigDecimal(vo.getBoxName1().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            vo.getBoxName1().getName() + "库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                        case 1:
                            switch (new BigDecimal(vo.getBoxName2().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            vo.getBoxName2().getName() + "库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                        case 2:
                            switch (new BigDecimal(vo.getBoxName3().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            vo.getBoxName3().getName() + "库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                        case 3:
                            switch (new BigDecimal(vo.getCoffeeWeight()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                                case -1:
                                    TcnBoardIF.getInstance().sendMsgToUI(190,
                                            -1,
                                            -1,
                                            -1L,
                                            "咖啡库存不足",
                                            null, null, null, null);
                                    return;
                            }
                            break;
                    }
                }
                // Ends here so the 1538 box mapping below is not applied as well.
                return;
            }
            // Board 1538 maps box numbers 0 to 5 to boxes 1 to 6 and box number 6 to coffee
            // weight, so the same box number means a different container than on other boards.
            for (ShipTestBean bean : list) {
                switch (bean.getBoxNum()) {
                    case 0:
                        switch (new BigDecimal(vo.getBoxName1().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName1().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 1:
                        switch (new BigDecimal(vo.getBoxName2().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName2().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 2:
                        switch (new BigDecimal(vo.getBoxName3().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName3().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 3:
                        switch (new BigDecimal(vo.getBoxName4().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName4().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 4:
                        switch (new BigDecimal(vo.getBoxName5().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName5().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 5:
                        switch (new BigDecimal(vo.getBoxName6().getSurplus()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        vo.getBoxName6().getName() + "库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                    case 6:
                        switch (new BigDecimal(vo.getCoffeeWeight()).compareTo(new BigDecimal(bean.getMaterialInputNum()))) {
                            case -1:
                                TcnBoardIF.getInstance().sendMsgToUI(190,
                                        -1,
                                        -1,
                                        -1L,
                                        "咖啡库存不足",
                                        null, null, null, null);
                                return;
                        }
                        break;
                }
            }
        }
    }
}
