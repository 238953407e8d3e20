package com.tallanor.cpt_board.vend.controller;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.EcControl.EcControl;
import com.tallanor.cpt_board.media.ImageController;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.ziqugui.ZQControl;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgKey;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Key_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.PlatformUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendControl extends HandlerThread{

    private UpdateManager m_updateMan;
    private volatile boolean m_bHasScaned = false;
    private Context m_context = null;

    public void usbScanGetDataHandler(String data) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbScanGetDataHandler data: " + data);

        //USB扫码
        if("USB按键".equals(TcnShareUseData.getInstance().getPassiveScanPayComPath()) ||
                TcnShareUseData.getInstance().isCCBScanPay()){

            PayControl.getInstance().receiveData(160, 0, -1, (String) data);

        }else{
            String ic_flag = TcnShareUseData.getInstance().getICCardType();
            if (TcnConstant.IC_CARD_TYPE[11].equals(ic_flag)) {
                // 直接USB读卡，卡号读出
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "USB_READ data: " + data);
                TcnBoardIF.getInstance().sendMsgToUI(192, -1, -1, -1, (String)data, null, null, null, null);
            }else if (TcnConstant.IC_CARD_TYPE[13].equals(ic_flag)) {
                // 读取二维码内容
                if (!TextUtils.isEmpty(data) && data.length() > 4) {
                    if(VendDBControl.getInstance().isSelecting()) {
                        // Only the first scan during an active selection starts a verify request.
                        // Later scans are dropped until m_bHasScaned goes false again.
                        if (!m_bHasScaned) {
                            m_bHasScaned = true;
                            Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();

                            if (sInfo != null && sInfo.getCoil_id()>0) {
                                EcControl.getInstance().reqVerifyByAccount(data, sInfo.getCoil_id(), sInfo.getPar_price());
                            } else {
                                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "VERIFY_SCAN_CARD_BYACCOUNT sInfo err");
                            }
                        }
                    }else{
                        // Without an active selection, the scan is discarded and the user is told,
                        // both by voice and on screen, to select goods first.
                        onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
                        TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
                    }
                }
            }else if(TcnConstant.IC_CARD_TYPE[15].equals(ic_flag)){
                if(null != data && data.length() > 3){
                    EcControl.getInstance().reqVerifyBySessionCode(data);
                }
            }else {
                if(TcnShareUseData.getInstance().isICCardPayOpen()){
                    String type = TcnShareUseData.getInstance().getICCardType();
                    // Charging works only for these three card types. For any other type with card
                    // pay open, the scan is ignored.
                    if (TcnConstant.IC_CARD_TYPE[3].equals(type) || TcnConstant.IC_CARD_TYPE[10].equals(type) || TcnConstant.IC_CARD_TYPE[16].equals(type)) {
                        //扣费部分
                        if (!TextUtils.isEmpty(data) && data.length() > 5) {
                            if(VendDBControl.getInstance().isSelecting()) {
                                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "刷卡成功，正在消费！", null, null, null, null);
                                ICCardController.instance().startConsumWithOutSeriPort(data);
                            }else{
                                onTextSpeak(m_context.getString(R.string.board_tip_select_goods));
                                TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, m_context.getString(R.string.board_tip_select_goods), null, null, null, null);
                            }
                        }
                    }
                }
            }

        }

	}

    public void usbKeyPressInputEndHandler(String data) {
        // This version and CCB scan pay both bypass the keypad entirely, so no digit input reaches
        // slot selection.
        if(TcnShareUseData.getInstance().getFeiBiaoVeriosn() == 11) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbKeyPressInputEndHandler getFeiBiaoVeriosn return");
            return;
        }

        if(TcnShareUseData.getInstance().isCCBScanPay()) {
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbKeyPressInputEndHandler isCCBScanPay return");
            return;
        }

        // Non-digit input is dropped here without any log line.
        if(TcnUtility.isDigital(data)){
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "usbKeyPressInputEndHandler data: " + data);
            // In this display type, 16 confirms and 15 is swallowed, so slots 15 and 16 can never
            // be picked from the keypad.
            if (TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[3])) {
                int coilNo = Integer.valueOf(data);

                if (coilNo == 16) {
                    // 确定
                    TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
                }else if(coilNo == 15){
                    // 关闭：不处理
                } else if (data.length() < 4) {
                    reqSelectSlotNo(Integer.valueOf(data), false);
                }
            } else {
                // Input of up to 3 digits selects a slot. Longer digit strings go to
                // sendMessageTHMQH instead.
                if (data.length() < 4) {
                    reqSelectSlotNo(Integer.valueOf(data), false);
                } else {
                    TcnBoardIF.getInstance().sendMessageTHMQH(data);
                }
            }
        }
    }

    public void usbKeyPressCancelHandler() {
        // The trade is closed before the UI is notified, so the notice never arrives while the
        // trade is still open.
        closeTrade(false);
        TcnBoardIF.getInstance().sendMsgToUI(48, -1, -1, -1, null, null, null, null, null);
    }

    /**
     * 设置按键状态。。。便利按键
     *
     *
     * @param aCoilNo   货道编号
     */
    private void setKeyStatus(int aCoilNo) {
        String key_slot_display_type = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        if (!key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) &&
                !key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))
            return;
        if (!VendDBControl.getInstance().isHaveKeyMap()) {
            return;
        }
        if (aCoilNo < 1) {
            return;
        }



        // 当前货道
        Key_info itemCoilInfo = VendDBControl.getInstance().getKeyInfo(VendDBControl.getInstance().getKeyFromCoil(aCoilNo));    // 获取按键信息

        // 相同货道
        List<Integer> sameSlotKey = VendDBControl.getInstance().getSameSlotKeyList(aCoilNo);
        if ((itemCoilInfo == null || itemCoilInfo.getKeyNum() < 1) && (sameSlotKey == null || sameSlotKey.size() < 1)) {
            return;
        }
        if (sameSlotKey == null) {
            sameSlotKey = new ArrayList<>();
        }
        // The coil's own key is added only when it is not already listed, so it is never sent
        // twice. A key number below 1 is dropped by the check in the loop.
        if (itemCoilInfo != null && !sameSlotKey.contains(itemCoilInfo.getKeyNum())) {
            sameSlotKey.add(itemCoilInfo.getKeyNum());
        }
        for (Integer tempKey : sameSlotKey) {
            Key_info itemKeyInfo = VendDBControl.getInstance().getKeyInfo(tempKey);
            if (itemKeyInfo != null && itemKeyInfo.getKeyNum() > 0) {
                if (VendProtoControl.getInstance().isDisplayPrice()) {
                    // The heat/cool status of aCoilNo is used for every key in the list, not for
                    // each key's own coil.
                    int heatCoolStatus = VendProtoControl.getInstance().getKeyHeatCoolStatus(aCoilNo);
                    // Work status 0 lights the key with state 2, 1 gives state 1, and 20 gives
                    // state 4. Any other status sends nothing, so that key keeps its previous
                    // light.
                    if (itemKeyInfo.getWork_status() == 0) {  // 正常
                        if (VendDBControl.getInstance().isSelecting()) {
                            Coil_info sInfo =  VendDBControl.getInstance().getSelectCoilInfo();  // 当前选货按键对应的货道编号
                            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "sInfo==");

                            if ((sInfo != null) && ( sInfo.getCoil_id() > 0)) { // 选中的按键闪烁
                                if (itemKeyInfo.getKeyNum() == sInfo.getKeyNum()) {
                                    // Only the key of the current selection flickers. The other
                                    // keys in the group are lit normally.
                                    VendProtoControl.getInstance().reqSetKeyFlicker(sInfo.getKeyNum(), 4, 7);
                                } else {
                                    VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                                }
                            } else {
                                VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                            }
                        } else {
                            VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                        }

                    } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)1, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                    } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte)4, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price());
                    }
                } else {
                    if (itemKeyInfo.getWork_status() == 0) {  // 正常
                        if (VendDBControl.getInstance().isSelecting()) {
                            Coil_info sInfo = VendDBControl.getInstance().getSelectCoilInfo();  // 当前选货按键对应的货道编号
                            if ((sInfo != null) && (sInfo.getCoil_id() > 0)) { // 选中的按键闪烁
                                if (itemKeyInfo.getKeyNum() == sInfo.getKeyNum()) {
                                    VendProtoControl.getInstance().reqSetKeyFlicker(sInfo.getKeyNum(), 4, 7);
                                } else {
                                    VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 2, -1, -1, null);
                                }
                            } else {
                                VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 2, -1, -1, null);
                            }
                        } else {
                            VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 2, -1, -1, null);
                        }
                    } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 1, -1, -1, null);
                    } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                        VendProtoControl.getInstance().setKeyStatus(itemKeyInfo.getKeyNum(), (byte) 4, -1, -1, null);
                    }
                }

            }
        }
    }

    /**
     * 同步所有按键
     */
    private void setKeyStatus() {
        String key_slot_display_type = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
        if (!key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[1]) &&
                !key_slot_display_type.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[2]))
            return;
        if (!VendDBControl.getInstance().isHaveKeyMap()) {
            return;
        }
        List<Key_info> itemCoilList = VendDBControl.getInstance().getAliveKeyAll();
        if (itemCoilList == null || itemCoilList.size() < 1) {
            return;
        }

        CopyOnWriteArrayList<MsgKey> keyList = new CopyOnWriteArrayList<MsgKey>();

        for (Key_info itemKeyInfo : itemCoilList) {
            if (itemKeyInfo.getKeyNum() > 0 && itemKeyInfo.getCoils() != null && itemKeyInfo.getCoils().length() > 0) {
                if (VendProtoControl.getInstance().isDisplayPrice()) {
                    // With prices shown, a bound key takes its heat/cool status from its main live
                    // coil. Without such a coil it falls back to its own price with heat/cool
                    // status 2.
                    Coil_info mainCoilInfo = VendDBControl.getInstance().getAliveInfoFromKey(itemKeyInfo.getKeyNum());
                    if (mainCoilInfo != null && (mainCoilInfo.getCoil_id() > 0)) {
                        int heatCoolStatus = VendProtoControl.getInstance().getKeyHeatCoolStatus(mainCoilInfo.getCoil_id());

                        if (itemKeyInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price())); // 亮

                        } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price())); // 灭

                        } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4, VendProtoControl.getInstance().getPointCount(), heatCoolStatus, itemKeyInfo.getPar_price())); // 灭

                        }
                    } else  {   // 无活货道时按按键价格显示
                        String price = itemKeyInfo.getPar_price();

                        // An amount that fails validation is sent as "0" rather than skipping the
                        // key.
                        if (!TcnBoardIF.getInstance().isValidAmount(price)) {
                            price = "0";
                        }

                        if (itemKeyInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2, VendProtoControl.getInstance().getPointCount(), 2, price)); // 亮

                        } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭

                        } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭

                        }
                    }
                } else {
                    if (itemKeyInfo.getWork_status() == 0) {  // 正常
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2)); // 亮

                    } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭

                    } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4)); // 灭
                    }
                }
            } else { // 按键未绑定货道
                if (itemKeyInfo.getKeyNum() > 0) {
                    if (VendProtoControl.getInstance().isDisplayPrice()) {
                        String price = itemKeyInfo.getPar_price();

                        if (!TcnBoardIF.getInstance().isValidAmount(price)) {
                            price = "0";
                        }
                        if (itemKeyInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2, VendProtoControl.getInstance().getPointCount(), 2, price)); // 亮

                        } else if (itemKeyInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭

                        } else if (itemKeyInfo.getWork_status() == 20) {     // 下架
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 4, VendProtoControl.getInstance().getPointCount(), 2, price)); // 灭
                        }
                    } else {
                        // Without price display, an unbound key follows the work status of a
                        // usable coil found for it. A coil status other than 0 or 1 sends nothing,
                        // and no coil at all turns the light off.
                        Coil_info itemCoilInfo = VendDBControl.getInstance().getUsableCoilFromKey(itemKeyInfo.getKeyNum());
                        if (itemCoilInfo != null && (itemCoilInfo.getCoil_id() > 0)) {
                            if (itemCoilInfo.getWork_status() == 0) {  // 正常
                                keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2)); // 亮
                            } else if (itemCoilInfo.getWork_status() == 1) {     // 缺货
                                keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                            }
                        } else if (itemKeyInfo.getKeyNum() > 0) { // 无货道
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                        }
                    }
                } else {
                    Coil_info itemCoilInfo =  VendDBControl.getInstance().getUsableCoilFromKey(itemKeyInfo.getKeyNum());
                    if (itemCoilInfo != null && (itemCoilInfo.getCoil_id() > 0)) {
                        if (itemCoilInfo.getWork_status() == 0) {  // 正常
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 2)); // 亮
                        } else if (itemCoilInfo.getWork_status() == 1) {     // 缺货
                            keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                        }
                    } else if (itemKeyInfo.getKeyNum() > 0) { // 无货道
                        keyList.add(new MsgKey(itemKeyInfo.getKeyNum(), 1)); // 灭
                    }
                }
            }
        }

        // The same list is handed to both calls.
        VendProtoControl.getInstance().setKeyStatus(keyList);
        VendProtoControl.getInstance().setKeyStatusAll(keyList);
    }

    private void OnCheckUpdate() {
        // The update manager is built once. The APK name and URL are read only at that moment, so
        // later config changes do not reach this instance.
        if (null == m_updateMan) {
            m_updateMan = new UpdateManager(m_context, TcnShareUseData.getInstance().getApkName(),
                    TcnShareUseData.getInstance().getApkUrl(), m_appUpdateCb);
        }
        m_updateMan.checkUpdate();
    }

    /**
     * 设备轮询机制
     */
    private void OnVendLoop(int index, int reboot) {
        String sTime = TcnUtility.getTime("HHmmss");
        int rebootTime = TcnShareUseData.getInstance().getRebootTime();
        // HHmmss read as an int is compared with the reboot hour times 10000. For a reboot hour of
        // 3 the target is 30000, so only 030000 to 030100 are within 100. Times before the hour,
        // such as 025959, differ by 4041. A negative reboot time never matches.
        if (rebootTime > -1 && Math.abs(Integer.parseInt(sTime) - rebootTime*10000) <= 100 )
        {    //重启设备
            // While the door state is not 0 or the lifter reports busy, the reboot is skipped.
            // Returning here also skips rescheduling, the random reboot time and the service
            // reconnect for this pass.
            if(TcnShareUseData.getInstance().isZiQuGuiDynamic() && (ComToAppControl.getInstance().getM_DoorState() != 0 || ZQControl.getInstance().getIsBus() == 1)) {
                return;
            }
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1, "设备需要重启，30秒之后重启！", null, null, null, null);
            // The follow-up pass carries index -1 and reboot 1, the only pair for which the branch
            // below reboots. It reboots only if that pass, 30 s later, still lands inside the
            // reboot window. Otherwise it falls through to the other branches.
            reqVendLoopDelay(-1, 1, 30 * 1000);
            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnVendLoop() arg1: " + index + " arg2: " + reboot);
            if (-1 == index && 1 == reboot) {
                TcnBoardIF.getInstance().logFileCheck();
                PlatformUtils.setGprsEnable(false, m_context);
                try {
                    // These sleeps, 7 s or 10 s in total, run on this HandlerThread. Every other
                    // message queued to it waits until the reboot call.
                    sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlatformUtils.setGprsEnable(true, m_context);
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                    TcnBoardIF.getInstance().reqLifterUp(-1,9,0,0);
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                TcnBoardIF.getInstance().rebootDevice();
            }
        }else if((Integer.parseInt(sTime) >= 50000 && Integer.parseInt(sTime) < 50200) || (Integer.parseInt(sTime) >= 110000 && Integer.parseInt(sTime) < 110200) || (Integer.parseInt(sTime) >= 180000 && Integer.parseInt(sTime) < 180200)) {
            TcnBoardIF.getInstance().logFileCheck();
            // The index restarts at -1 here. On the next pass -1 % 400 is -1, so the log check
            // below does not fire until the index reaches 0.
            reqVendLoopDelay(-1,-1,60 * 1000);
            TcnBoardIF.getInstance().sendMsgToUI(710, -1, -1, -1, null, null, null, null, null);
        }else {    // 检测日志文件
            // With a 60 000 ms delay per pass, every 400th pass comes roughly 6 h 40 min after the
            // previous one.
            if(index%400 == 0) {
                TcnBoardIF.getInstance().logFileCheck();
            }
            reqVendLoopDelay(index+1,-1,60 * 1000);
        }
        // 未设置重启时间时随机设置一个
        if (VendDBControl.getInstance().isLoadSlotNoSuccess()) {
            rebootTime = TcnShareUseData.getInstance().getRebootTime();
            // -10 is left alone. Any other negative reboot time is replaced by a random hour from
            // 0 to 4, so a fresh unit reboots between 000000 and 040100. This runs only after slot
            // numbers have loaded, and from the next pass on the branch above uses the new hour.
            if (rebootTime != -10 && rebootTime < 0) {
                Random rand = new Random();
                int randTime = rand.nextInt(5);
                TcnShareUseData.getInstance().setRebootTime(randTime);
                TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnVendLoop() randTime: " + randTime);
            }
        }
        if (TcnDrivesAidlControl.getInstance().isCanUse()) {
            TcnDrivesAidlControl.getInstance().reConnectService();
        }

    }


    /**
     * 更新图片List
     */
    private void OnQueryImagePathList(int iSearch) {
        TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "OnQueryImagePathList() iSearch: " + iSearch);
        ImageController.instance().queryImagePathList();
        int imgNum = ImageController.instance().getImageGoodsCount();
        // Only 0 and 1 are passed through to the UI. Any other search value is reported as -1.
        if (iSearch == 0) {
            TcnBoardIF.getInstance().sendMsgToUI(2, imgNum, iSearch, -1, null, null, null, null, null);
        }  else if (1 == iSearch) {
            TcnBoardIF.getInstance().sendMsgToUI(2, imgNum, iSearch, -1, null, null, null, null, null);
        } else {
            TcnBoardIF.getInstance().sendMsgToUI(2, imgNum, -1, -1, null, null, null, null, null);
        }

    }

    /**
     * 更新广告List
     */
    private void OnQueryAdvertPathList(int iSearch) {
        ImageController.instance().queryAdvertPathList();
        int adNum = ImageController.instance().getAdvertCount();
        // The same rule applies as for the image list: only 0 and 1 are forwarded, anything else
        // becomes -1.
        if (iSearch == 0) {
            TcnBoardIF.getInstance().sendMsgToUI(65, adNum, iSearch, -1, null, null, null, null, null);
        } else if (1 == iSearch) {
            TcnBoardIF.getInstance().sendMsgToUI(65, adNum, iSearch, -1, null, null, null, null, null);
        } else {
            TcnBoardIF.getInstance().sendMsgToUI(65, adNum, -1, -1, null, null, null, null, null);
        }
    }




}
