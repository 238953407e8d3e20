package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.CoffeeRepleniShment;
import com.tallanor.tools.utils.ShipTestBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VendControl extends HandlerThread {
    private volatile String m_strTemp = ""; // 温度值，选货时做温度校验

    private volatile boolean m_bHasScaned = false; // 扫描商品二维码

    private Context m_context = null;
    private Gson gson = new Gson();

    String mExternalPath = Utils.getExternalStorageDirectory();
    //路径(判断外置路径)
    String infoPath = mExternalPath+"/TcnFolder/Coffee/RepleniShment.txt";

    /**
     * Deducts one dispense from the coffee stock file: the water total of every entry, one cup and
     * one lid, and each entry's material amount from the box its box number selects. Nothing is
     * written when the stock file is empty or missing.
     */
    private void CoffeeStockDelect(String coffeejson){
        String infoJson = null;
        BigDecimal bigDecimal = new BigDecimal(0);
        BigDecimal waterWeight;
        BigDecimal coffeeWeight;
        BigDecimal boxName1Surplus;
        BigDecimal boxName2Surplus;
        BigDecimal boxName3Surplus;
        BigDecimal boxName4Surplus = new BigDecimal(0);
        BigDecimal boxName5Surplus = new BigDecimal(0);
        BigDecimal boxName6Surplus = new BigDecimal(0);
        BigDecimal cupnum = new BigDecimal(0);
        BigDecimal cupcovernum = new BigDecimal(0);
        List<String> list_slotnos = new ArrayList<String>();
        list_slotnos.clear();
        Gson gson = new Gson();
        // Each entry's water and material input numbers must parse as BigDecimal, or the
        // constructor throws.
        List<ShipTestBean> shipTestBeanList = gson.fromJson(
                coffeejson, new TypeToken<List<ShipTestBean>>() {}.getType());

        infoJson = FileIOUtils.readFile2String(infoPath);

        if (TextUtils.isEmpty(infoJson)){
            return;
        }

        CoffeeRepleniShment infoJsonBean = new Gson().fromJson(infoJson, CoffeeRepleniShment.class);
        waterWeight = new BigDecimal(infoJsonBean.getWaterWeight());
        coffeeWeight = new BigDecimal(infoJsonBean.getCoffeeWeight());
        boxName1Surplus = new BigDecimal(infoJsonBean.getBoxName1().getSurplus());
        boxName2Surplus = new BigDecimal(infoJsonBean.getBoxName2().getSurplus());
        boxName3Surplus = new BigDecimal(infoJsonBean.getBoxName3().getSurplus());
        // Boards of type 1538 also keep boxes 4 to 6 and cup and lid counts; on other boards those
        // stay 0.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538){
            boxName4Surplus = new BigDecimal(infoJsonBean.getBoxName4().getSurplus());
            boxName5Surplus = new BigDecimal(infoJsonBean.getBoxName5().getSurplus());
            boxName6Surplus = new BigDecimal(infoJsonBean.getBoxName6().getSurplus());
            cupnum = new BigDecimal(infoJsonBean.getCupnum());
            cupcovernum = new BigDecimal(infoJsonBean.getCupcovernum());
        }

        BigDecimal waterInputNumSurplus = null;
        // The sum starts from the first entry's water amount, not from zero, so the list is
        // expected to hold at least one entry.
        for (ShipTestBean bean : shipTestBeanList) {
            if (waterInputNumSurplus == null){
                waterInputNumSurplus = new BigDecimal(bean.getWaterInputNum());
            }else {
                waterInputNumSurplus = waterInputNumSurplus.add(new BigDecimal(bean.getWaterInputNum()));
            }
        }
        waterWeight = waterWeight.subtract(waterInputNumSurplus);
        infoJsonBean.setWaterWeight(""+waterWeight.toString());

        // Cup count drops by one per call however many entries there are and is clamped at 0.
        // intValue truncates, so 1.5 - 1 = 0.5 gives 0 and is stored as "0". On boards other than
        // 1538 the count starts at 0, so "0" is written back.
        if (cupnum.subtract(new BigDecimal(1)).intValue() <= 0){
            cupnum = new BigDecimal(0);
        }else {
            cupnum = cupnum.subtract(new BigDecimal(1));
        }
        infoJsonBean.setCupnum(""+cupnum.toString());

        // Lids follow the same clamp-at-zero rule as cups.
        if (cupcovernum.subtract(new BigDecimal(1)).intValue() <= 0){
            cupcovernum = new BigDecimal(0);
        }else {
            cupcovernum = cupcovernum.subtract(new BigDecimal(1));
        }
        infoJsonBean.setCupcovernum(""+cupcovernum.toString());

        // Box surpluses and coffee weight are not clamped and can go negative. On 1538 boards box
        // numbers 0 to 5 map to boxes 1 to 6 and 6 is coffee; elsewhere 0 to 2 are boxes and 3 is
        // coffee. Other numbers are ignored.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538){

            for (ShipTestBean bean : shipTestBeanList) {

                switch (bean.getBoxNum()){

                    case 0:{
                        boxName1Surplus = boxName1Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName1().setSurplus(""+boxName1Surplus.toString());
                    }
                    break;

                    case 1:{
                        boxName2Surplus = boxName2Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName2().setSurplus(""+boxName2Surplus.toString());
                    }
                    break;

                    case 2:{
                        boxName3Surplus = boxName3Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName3().setSurplus(""+boxName3Surplus.toString());
                    }
                    break;

                    case 3:{
                        boxName4Surplus = boxName4Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName4().setSurplus(""+boxName4Surplus.toString());
                    }
                    break;

                    case 4:{
                        boxName5Surplus = boxName5Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName5().setSurplus(""+boxName5Surplus.toString());
                    }
                    break;

                    case 5:{
                        boxName6Surplus = boxName6Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName6().setSurplus(""+boxName6Surplus.toString());
                    }
                    break;

                    case 6:{
                        coffeeWeight = coffeeWeight.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.setCoffeeWeight(""+coffeeWeight.toString());
                    }
                    break;
                    default:
                        break;
                }
            }
        }else {
            for (ShipTestBean bean : shipTestBeanList) {
                switch (bean.getBoxNum()){

                    case 0:{
                        boxName1Surplus = boxName1Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName1().setSurplus(""+boxName1Surplus.toString());
                    }
                    break;

                    case 1:{
                        boxName2Surplus = boxName2Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName2().setSurplus(""+boxName2Surplus.toString());
                    }
                    break;

                    case 2:{
                        boxName3Surplus = boxName3Surplus.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.getBoxName3().setSurplus(""+boxName3Surplus.toString());
                    }
                    break;

                    case 3:{
                        coffeeWeight = coffeeWeight.subtract(new BigDecimal(bean.getMaterialInputNum()));
                        infoJsonBean.setCoffeeWeight(""+coffeeWeight.toString());
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        Gson gson1 = new Gson();
        String  info = gson1.toJson(infoJsonBean);
        // The write is skipped when there is no external storage path; infoPath then starts with
        // "null".
        if (mExternalPath == null){
            return;
        }
        FileUtils.createOrExistsFile(infoPath);
        FileIOUtils.writeFileFromString(infoPath,info);
    }

    /**
     * Resets only the coffee weight to "0" and keeps every other field of the stock file. An empty
     * or missing file is left untouched.
     */
    private void CoffeeStockClear(){  //清除咖啡重量

        String infoJson = null;

        infoJson = FileIOUtils.readFile2String(infoPath);

        if (TextUtils.isEmpty(infoJson)){
            return;
        }
        CoffeeRepleniShment infoJsonBean = new Gson().fromJson(infoJson, CoffeeRepleniShment.class);
        infoJsonBean.setCoffeeWeight("0");

        Gson gson1 = new Gson();
        String  info = gson1.toJson(infoJsonBean);
        if (mExternalPath == null){
            return;
        }
        FileUtils.createOrExistsFile(infoPath);
        FileIOUtils.writeFileFromString(infoPath,info);
    }

    /* 微波炉故障处理 单独一个加热时间判断 */
    private boolean OnCheckHeatTimeFalut(Coil_info tcnCoilInfo) {
        // Blocks only goods that need heating (heat time above 0), and only while the heater check
        // flag is "1".
        if (tcnCoilInfo.getHeatTime() > 0) {
            if (TcnShareUseData.getInstance().getOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], "").equals("1")) {
                return true;
            }
        }
        return false;
    }

    private void OnSelectQueryDriveSlotNo(int nSelectID, boolean bUse) {
        // A non-empty lock message stops the selection and is shown to the UI instead of querying
        // the slot.
        String OnResultData = getSelectSlotNoJudgeLockMachineErrMsg(nSelectID);
        if (!TextUtils.isEmpty(OnResultData)) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, OnResultData, null, null, null, null);
        } else {
            // Slots the AIDL driver can use go to it; all others go to the protocol control.
            if (TcnDrivesAidlControl.getInstance().isCanUseBySlotNo(nSelectID)) {
                TcnDrivesAidlControl.getInstance().reqSelectSlotNo(nSelectID, bUse);
            } else {
                VendProtoControl.getInstance().reqSelectSlotNo(nSelectID,bUse);
            }
        }

    }

    private void OnSelectPayMthod(final String strMethod) {

        // Payment needs a slot already selected; without one the request is only logged.
        if (TcnBoardIF.getInstance().getSelectCoilInfo() == null) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "reqSelectPayMethod: getSelectCoilInfo() == null");
            return;
        }

        HttpPayControlAll.getInstall().httpCode(TcnBoardIF.getInstance().getSelectCoilInfo(), strMethod);
    }

    /**
     * Runs the checks for a slot selection in order: temperature, machine lock, key mapping,
     * heater, stock, and finally the driver query. Any failing check returns early.
     */
    private void OnSelectSlotNo(int nSolt,boolean isFormKeyUI,boolean bUse) {

        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo slotNo: " + nSolt + " queryUsable: " + bUse + " isFormKeyUI: " + isFormKeyUI);

        if (TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch",false)) {

            // With the temperature switch on, a missing or non-numeric reading rejects every
            // selection.
            if (!TcnUtility.isNumeric(m_strTemp)) {
                this.onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.select_fail_tips_temp), null, null, null, null);
                return;
            }

            double v = new BigDecimal(m_strTemp).doubleValue();
            int hightTempValue = (int)TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp",0);
            int lowTempValue = (int)TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp",0);


            // The allowed range is inclusive. With low 2 and high 8, 2, 5 and 8 pass and 8.5
            // fails. Both limits default to 0, so unset limits let only a reading of exactly 0
            // through.
            if ((v > (double)lowTempValue) && (v < (double)hightTempValue)) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " +  v);
            } else if ((v == (double)lowTempValue) || (v == (double)hightTempValue)) {
                TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo2 hightTempValue: " + hightTempValue + " lowTempValue: " + lowTempValue + " v: " +  v);
            } else {
                this.onTextSpeak(m_context.getString(R.string.select_fail_tips_temp));
                TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.select_fail_tips_temp), null, null, null, null);
                return;
            }
        }

        if (TcnBoardIF.getInstance().isMachineLocked()) {
            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(nSolt);
            // The slot's price is sent before the lock message whatever the lock state.
            TcnBoardIF.getInstance().sendMsgToUI(455, nSolt, -1, -1, null, coil_info.getPar_price(), null, null, null);
            if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[32])) {
                // Lock states 0 and 1 share the same message; unknown states give no spoken
                // message.
                switch (TcnShareUseData.getInstance().getLockState()) {
                    case 0:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode1), null, null, null, null);
                    }
                        break;
                    case 1:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode1));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode1), null, null, null, null);
                    }
                        break;
                    case 2:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode2));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode2), null, null, null, null);
                    }
                        break;
                    case 3:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode3));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode3), null, null, null, null);
                    }
                        break;
                    case 4:{
                        onTextSpeak(m_context.getString(R.string.board_lock_machine_mode4));
                        TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_lock_machine_mode4), null, null, null, null);
                    }
                        break;


                    default:
                        break;
                }
            } else {
                onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
                TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);
            }
            return;
        }

        // The selecting flag is cleared before the slot number is remapped and looked up.
        VendDBControl.getInstance().setSelecting(false);

        //是否有按键映射 是否按键选货
        if (TcnShareUseData.getInstance().isOnekeyMapFloorSlot()){
            if (isFormKeyUI){
                nSolt = getSlotNoForOnekeyMapFloorSlot(nSolt);
            }
        } else {
            if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3])){
                nSolt = getSlotNoForOnekeyMapHalfFloorSlot(nSolt);
            }
        }

        Coil_info tcnCoilInfo;
        // Outside this ship type the slot is resolved from goods code and ship order, so later
        // steps use the coil id rather than nSolt.
        if(TcnShareUseData.getInstance().getGoodsCodeShipType().equals(TcnCommon.GOODSCODE_SHIPTYPE[2])){
            tcnCoilInfo = VendDBControl.getInstance().getCoilInfo(nSolt);
        } else {
            tcnCoilInfo = VendDBControl.getInstance().getShipGoodsSlotNo(TcnShareUseData.getInstance().isShowByGoodsCode(),TcnBoardIF.getInstance().isShipGoodsByOrder(), nSolt);
        }

        //加入关于加热的判断
        String boardType = TcnShareUseData.getInstance().getTcnDataType();
        // The heater check applies only to board type 2560 or this data type.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560 || boardType.equals(TcnConstant.DATA_TYPE[27])) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", " 加热判断 " + TcnShareUseData.getInstance().getOtherData(TcnSavaData.HEAT_MACHINE_CHECK_KEY[0], ""));

            if(OnCheckHeatTimeFalut(tcnCoilInfo)){
                String strData = "微波炉停止工作，只能购买不加热的商品";
                onTextSpeak(strData);
                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, strData, null, null, null, null);
                TcnBoardIF.getInstance().LoggerError("ControllVendControl", "加热不允许购买 OnSelectGoods invaild"+tcnCoilInfo.getHeatTime());
                return;
            }
            TcnBoardIF.getInstance().LoggerError("ControllVendControl", " 检测加热时间 "+tcnCoilInfo.getHeatTime());
        }

        if (TcnShareUseData.getInstance().isMTEcProtocol()){
            Goods_info goods_info = VendDBControl.getInstance().getGoodsInfo(tcnCoilInfo.getGoodsCode());
            // A non-numeric reserve parameter counts as 0. Stock 3 with reserve 5 gives -2 and
            // locks the goods; stock equal to the reserve leaves 0 and is still allowed.
            int goodsOtherParam = 0;
            if (TcnUtility.isNumeric(goods_info.getGoodsOtherParam1())){
                goodsOtherParam = Integer.valueOf(goods_info.getGoodsOtherParam1());
            }
            if (goods_info.getGoods_stock() - goodsOtherParam < 0){
                OnGoodsLocked(tcnCoilInfo.getCoil_id());
                return;
            }
        }

        // The skin app is told of the chosen coil before it is validated, and only when usability
        // is not being queried.
        if (TcnShareUseData.getInstance().getSkinApp() && !bUse) {
            VendEventInfo eventInfo = new VendEventInfo();
            eventInfo.SetEventID(2105);
            eventInfo.m_lParam4 = gson.toJson(tcnCoilInfo);
            postValue(2105, eventInfo);
        }

        if (OnCheckCoilInfo(true, tcnCoilInfo) == false) {

            // On failure the price sent is read from nSolt, not from the resolved coil.
            Coil_info pCoilInfo1 = VendDBControl.getInstance().getCoilInfo(nSolt);
            TcnBoardIF.getInstance().sendMsgToUI(455, nSolt, -1, -1, null, pCoilInfo1.getPar_price(), null, null, null);
            if (VendDBControl.getInstance().isHaveKeyMap()) {
                VendProtoControl.getInstance().reqExitFlickerStatus();
            }
            return;
        }

        if (tcnCoilInfo.getLockGoodsCount() > 0) {
            // Unlike the reserve check, reaching 0 here already locks: 5 on hand with 5 locked
            // gives 0.
            if ((tcnCoilInfo.getExtant_quantity() - tcnCoilInfo.getLockGoodsCount()) <= 0) {
                OnGoodsLocked(tcnCoilInfo.getCoil_id());
                if (VendDBControl.getInstance().isHaveKeyMap()) {
                    VendProtoControl.getInstance().reqExitFlickerStatus();
                }
                return;
            }
        }

        // A true result means the selection was handled there and no driver query follows.
        if (TcnBoardIF.getInstance().handleSelectSlotNo(tcnCoilInfo.getCoil_id())) {
            return;
        }

        // Coil 81 on this control type skips the driver query and is treated as selected at once.
        if (tcnCoilInfo.getCoil_id() == 81 &&
                TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[39])) {
            OnSelectedSlotNo(tcnCoilInfo);
            return;
        }

        // This data type sends the selection over EventBus and skips the age check.
        if (boardType.equals(TcnConstant.DATA_TYPE[50])) {
            MessageFromUI0203Crc data = new MessageFromUI0203Crc(52, 0x0, 0x0E,
                    tcnCoilInfo.getCoil_id(), -1, -1, -1L, bUse, null, null,null,null,null,null);
            EventBus.getDefault().post(data);
        } else {
            TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","to OnSelectSlotNo slotNo: " + nSolt + " isNeedVerifyAgeToSelect : " + isNeedVerifyAgeToSelect(nSolt,bUse));
            // When age verification is needed nothing is sent to the driver here.
            if (isNeedVerifyAgeToSelect(nSolt,bUse) == false) {
                this.OnSelectQueryDriveSlotNo(tcnCoilInfo.getCoil_id(), bUse);
            }
        }
    }

    /**
     * Selects a slot and sets its price to a given amount, used only on one control type.
     */
    private void OnSelectSlotNoAndUpdateAmount(int nSolt, String strAmount) {

        TcnBoardIF.getInstance().LoggerInfo("ControllVendControl","OnSelectSlotNoAndUpdateAmount slotNo: " + nSolt + " amount: " + strAmount);

        if (TcnBoardIF.getInstance().isMachineLocked()) {
            onTextSpeak(m_context.getString(R.string.board_tip_machine_locked));
            TcnBoardIF.getInstance().sendMsgToUI(451, -1, -1, -1, m_context.getString(R.string.board_tip_machine_locked), null, null, null, null);
            return;
        }

        // The amount is accepted if it is digital or contains a decimal point.
        if (!TcnUtility.isDigital(strAmount) && !TcnUtility.isContainDeciPoint(strAmount)) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "金额不合法", null, null, null, null);
            return;
        }

        BigDecimal b1 = new BigDecimal(strAmount);
        // The cap is inclusive: 5000 passes, 5000.01 is rejected.
        BigDecimal b2 = new BigDecimal("5000");
        if (b1.compareTo(b2) > 0) {
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "金额过大", null, null, null, null);
            return;
        }

        Coil_info tcnCoilInfo = VendDBControl.getInstance().getShipGoodsSlotNo(TcnShareUseData.getInstance().isShowByGoodsCode(),TcnBoardIF.getInstance().isShipGoodsByOrder(), nSolt);

        // Unlike OnSelectSlotNo, this event is posted whether or not usability is queried.
        if (TcnShareUseData.getInstance().getSkinApp()) {
            VendEventInfo eventInfo = new VendEventInfo();
            eventInfo.SetEventID(2105);
            eventInfo.m_lParam4 = gson.toJson(tcnCoilInfo);
            postValue(2105, eventInfo);
        }

        if (OnCheckCoilInfo(true, tcnCoilInfo) == false) {
            return;
        }
        final String boardType = TcnShareUseData.getInstance().getBoardType();
        // On other control types nothing happens after validation.
        if (TcnConstant.DEVICE_CONTROL_TYPE[36].equals(boardType)) {

            // The price range covers only nSolt itself; the coil is read again afterwards so the
            // message carries the new price.
            VendDBControl.getInstance().OnUpdateSlotPrice(false, nSolt, nSolt, strAmount);

            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(nSolt);
            VendDBControl.getInstance().setSelectCoilInfo(coil_info);
            VendDBControl.getInstance().setSelecting(true);
            m_bHasScaned = false;
            TcnBoardIF.getInstance().sendMsgToUI(19, coil_info.getCoil_id(), coil_info.getKeyNum(), -1, coil_info.getPar_price(), null, null, null, null);
        }
    }

    public void postValue(int eventId, Object object) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", eventId);
        params.put("json", object);
        // The event id goes under "value" and the object under "json", and the map is serialized
        // as one string on the "AppData" channel. A string object such as m_lParam4 ends up as a
        // quoted string inside it.
        LiveEventBus.get("AppData").broadcast(gson.toJson(params), false, false);
    }
}
