/*
 * Sends slot prices to electronic price tags. Each price becomes a tag bean with three text
 * elements (slot number, price and currency unit), which is serialized to JSON and passed to the
 * drive layer together with the slot's layer. A batch is sent one item at a time, 2000 ms apart,
 * through a chain of handler messages. The shared fields settingBatch and priority decide whether
 * a new batch replaces the running one or is dropped. A single price skips that queue and is sent
 * at once.
 */
package com.tallanor.cpt_board.board.device.epricetag;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;

public class EPriceTagController {
    private static final String TAG = "EPriceTagController";

    /**
     * Priority bounds. The coil-info overload that takes no priority passes PRIORITY_MAX, so while
     * its batch runs, any request below 1000 is dropped.
     */
    public static final int PRIORITY_MAX = 1000;
    public static final int PRIORITY_MIN = 0;
    /**
     * Priority of the last accepted batch. It is only compared while settingBatch is true, and it
     * is not reset when a batch ends or in onDestroy.
     */
    private int priority = PRIORITY_MIN;
    /**
     * True from the moment a batch is queued until the handler sends its last item. onDestroy also
     * clears it.
     */
    private boolean settingBatch = false;

    private EPriceTagController(){}

    /**
     * The holder class creates the instance on the first call. The handler field is built then, so
     * it binds to the looper of the thread that first calls get().
     */
    public static EPriceTagController get(){
        return EPriceTagControllerHolder.INSTANCE;
    }


    private static class EPriceTagControllerHolder{
        public static final EPriceTagController INSTANCE = new EPriceTagController();
    }

    /**
     * Builds one param per coil. Every param gets the same unit price read from TcnShareUseData. A
     * null or empty list sends nothing.
     */
    public void reqSetParametersByCoilInfo(List<Coil_info> coilInfoList, int priority){
        if (coilInfoList != null && !coilInfoList.isEmpty()){
            List<EPriceTagParam> ePriceTagParams = new ArrayList<>();
            for (int i=0;i<coilInfoList.size();i++){
                ePriceTagParams.add(EPriceTagParam.create(
                        coilInfoList.get(i).getCoil_id(),
                        coilInfoList.get(i).getPar_price(),
                        TcnShareUseData.getInstance().getUnitPrice()
                ));
            }
            reqSetParameters(ePriceTagParams,priority);
        }
    }

    public void reqSetParametersByCoilInfo(List<Coil_info> coilInfoList){
        if (coilInfoList != null && !coilInfoList.isEmpty()){
            List<EPriceTagParam> ePriceTagParams = new ArrayList<>();
            for (int i=0;i<coilInfoList.size();i++){
                ePriceTagParams.add(EPriceTagParam.create(
                        coilInfoList.get(i).getCoil_id(),
                        coilInfoList.get(i).getPar_price(),
                        TcnShareUseData.getInstance().getUnitPrice()
                ));
            }
            reqSetParameters(ePriceTagParams,PRIORITY_MAX);
        }
    }




    /**
     * 批量下发电子价签价格
     * @param params 设置参数列表
     * @param currPriority 优先级
     */
    public void reqSetParameters(List<EPriceTagParam> params,int currPriority){
        if (params == null || params.isEmpty()){
            return;
        }
        TcnLog.getInstance().LoggerInfo("ComponentApp",TAG,"reqSetParameters",
                "currPriority = " + currPriority
                        + " priority = " + currPriority
                        + " settingBatch = " + settingBatch
                        + " params = " + params.toString());
        // A running batch survives only if its priority is strictly higher than the new one. For
        // example, with a batch running at 1000, a request at 0 is dropped and a request at 1000
        // replaces it.
        if (settingBatch && priority > currPriority){
            return;
        }
        priority = currPriority;

        // Cancels the pending step of any running batch so that two chains never interleave. Items
        // of the old list that were not yet sent are discarded.
        handler.removeMessages(1);
        settingBatch = true;
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = 1;
        // The first item goes out 2000 ms later. The handler then removes items from this same
        // list object, so the caller's list is emptied as the batch proceeds.
        handler.sendMessageDelayed(msg,2000);
    }

    /**
     * 下发单个电子价签价格
     * @param param 设置参数(货道号，价格，价格单位)
     */
    public void reqSetParameter(EPriceTagParam param){
        if (param != null){
            reqSetParameterInner(param.getSlotNo(),param.getPrice(),param.getPriceUnit());
        }
    }
    /**
     * Sends immediately without looking at settingBatch, so it can land between the 2 s steps of a
     * running batch.
     */
    public void reqSetParameter(int slotNo,String price,String priceUnit){
        reqSetParameterInner(slotNo,price,priceUnit);
    }

    /**
     * 内部使用
     */
    private void reqSetParameterInner(EPriceTagParam param){
        if (param != null){
            reqSetParameterInner(param.getSlotNo(),param.getPrice(),param.getPriceUnit());
        }
    }
    private void reqSetParameterInner(int slotNo,String price,String priceUnit){

        // Slots are treated as 1-based and split into layers of layerSlotNum slots (default 10).
        // The value must be non-zero because it is used as a divisor.
        int slotTotalNumPerLayer = KeyValueStorage.getInt("layerSlotNum", 10);
        int offset = slotNo % slotTotalNumPerLayer;
        // Layer is slotNo divided by the slots per layer, rounded up. With 10 per layer, slot 25
        // gives offset 5 and layer 3, and slot 30 gives offset 0 and layer 3.
        int layer = (offset==0)?slotNo/slotTotalNumPerLayer:slotNo/slotTotalNumPerLayer+1;

        // An offset of 0 means the last tag on the layer. So slot 30 shows at index 10, and slot
        // 25 at index 5.
        EPriceTagBean ePriceTagBean = getEPriceTag((offset==0)?slotTotalNumPerLayer:offset);
        List<EPriceTagElementBean> elementBeans = new ArrayList<>();
        elementBeans.add(dataSlotNo(slotNo));
        elementBeans.add(dataPrice(price));
        elementBeans.add(dataPriceUnit(priceUnit));
        ePriceTagBean.setData(elementBeans);

        // 打印
        String json = GsonUtils.toJson(ePriceTagBean);
        TcnLog.getInstance().LoggerInfo("ComponentApp",TAG,"setParam",
                "slotTotalNumPerLayer = " + (slotTotalNumPerLayer)
                        + " offset = " + (offset)
                        + " slotNo = " + slotNo
                        + " price = " + price
                        + " priceUnit = " + priceUnit);
        TcnLog.getInstance().LoggerInfo("ComponentApp",TAG,"setParam","EPriceTagBean = " + json);
        // Only the layer and the JSON vary per call; the other arguments are fixed for every tag.
        TcnDrivesAidlControl.getInstance().reqSetParameters(0,
                6000,layer,-1,-1,-1,json);


    }
    // 价格下发参数组装
    // 货道组装 编号
    private EPriceTagElementBean dataSlotNo(int slotNo){
        EPriceTagElementBean elementBean = EPriceTagElementBean.create(1
                , "N."+slotNo
                , 0
                , 0
                , 0
                , 0);
        return elementBean;
    }
    //币种组装
    private EPriceTagElementBean dataPriceUnit(String priceUnit){
        int type = 2;
        // In suffix mode the price takes type 2 and the unit takes type 3, the reverse of
        // dataPrice. So the two texts swap between the first and second line of the two-line
        // layout.
        if (TcnCommon.isCurrencyUnitSuffix()){
            type = 3;
        }
        EPriceTagElementBean elementBean = EPriceTagElementBean.create(
                type
                , priceUnit
                , 0
                , 0
                , 0
                , 0);
        return elementBean;
    }
    //价格数字组装
    private EPriceTagElementBean dataPrice(String price){
        int type = 3;
        if (TcnCommon.isCurrencyUnitSuffix()){
            type = 2;
        }
        EPriceTagElementBean elementBean = EPriceTagElementBean.create(
                type
                , price
                , 0
                , 0
                , 0
                , 0);
        return elementBean;
    }
    //电子价签对象
    private EPriceTagBean getEPriceTag(int showIndex){
        EPriceTagBean ePriceTagBean = new EPriceTagBean();
        ePriceTagBean.setType(1);
        ePriceTagBean.setShowIndex(showIndex);
        ePriceTagBean.setShowType(1);
        return ePriceTagBean;
    }

    /**
     * Each message sends one item and then schedules the next 2000 ms later. The last item clears
     * settingBatch, which ends the chain.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1){
                List<EPriceTagParam> paramList = (List<EPriceTagParam>) msg.obj;
                // Sends the head item and then removes it. The list is non-empty here:
                // reqSetParameters checks this for the first message, and the isEmpty test below
                // checks it for later ones.
                reqSetParameterInner(paramList.get(0));
                paramList.remove(0);
                if (!paramList.isEmpty()){
                    Message msgNew = Message.obtain();
                    msgNew.obj = paramList;
                    msgNew.what = 1;
                    handler.sendMessageDelayed(msgNew,2000);
                }else {
                    settingBatch = false;
                }
            }
            return false;
        }
    });


    // ====== 生命周期 ======

    public void onResume(){

    }
    public void onPause(){

    }
    public void onDestroy(){
        // Drops any pending batch step. priority keeps its old value, but it is ignored until
        // settingBatch is set again.
        handler.removeCallbacksAndMessages(null);
        settingBatch = false;
    }



}
