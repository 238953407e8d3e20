package com.tallanor.cpt_board.vend.controller;

import android.os.HandlerThread;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.IcecStatusBean;
import com.tallanor.tools.bean.icec.IcecParameter;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The static fields tradeNos, payMedthods and successorFuail are shared by every instance. They
 * must be set before addPayShipInfo runs, because it reads them rather than taking them as
 * parameters.
 */
public class VendControl extends HandlerThread {
    /**
     * iceTime and iceJson hold the last upload time and packet that the duplicate check in
     * upDataDB compares against.
     */
    long iceTime;//上传时间
    String iceJson;//上次json
    /** 订单号 */
    static String tradeNos = "";
    /** 支付方式 */
    static String payMedthods = "";
    /** 出货是否成功 */
    public static boolean successorFuail = true;


    /**
     * 根据ICEC参数更新数据库中的物料状态（正常 "0"，缺货 "-1"），并向服务器上报机器状态
     */
    private void upDataDB(String ICECparameter) {
        int faultNumber = 0;
        List<FeedingStatisticsMaterial> material_List = TcnBoardIF.getInstance().queryAllMaterial();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so such a call updates nothing and reports
        // nothing. Malformed JSON throws out of this method uncaught.
        IcecParameter icecParameter = gson.fromJson(ICECparameter, IcecParameter.class);
        if (null == icecParameter) {
            return;
        }
        // Only emptiness is checked, but the switches below read indices 0 to 7, so the material
        // list needs at least eight entries in that order: 0-1 milk cup, 2-4 jam, 5-7 top
        // material.
        if (material_List.size() > 0) {
            // Only bits 1 and 3 of this code matter: value 2 marks item 0 out of stock and value 8
            // marks item 1. Bit 2 (value 4) is ignored, so 4 behaves like 0 and 6 like 2. Odd
            // values or values above 14 match no case and leave both statuses unchanged.
            int resualtCode = icecParameter.getMilkCupStockCondition();
            switch (resualtCode) {
                case 0:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 2:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        // faultNumber becomes 1 only on a transition from "0" to "-1". An item
                        // already at "-1" does not count, so the report carries newly detected
                        // shortages from this call rather than the current total. Statuses other
                        // than "0" or "-1" are never touched.
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 4:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 6:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "0");
                    }
                    break;
                case 8:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
                case 10:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
                case 12:
                    if (material_List.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "0");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
                case 14:
                    if (material_List.get(0).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(0), "-1");
                    }
                    if (material_List.get(1).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(1), "-1");
                    }
                    break;
            }
            // Bits 1, 2 and 3 (values 2, 4, 8) map to items 2, 3 and 4. For example, 6 = 2|4 marks
            // items 2 and 3 out and restores item 4 to "0". Odd codes match no case and leave all
            // three unchanged.
            resualtCode = icecParameter.getJamMaterialConditions();
            switch (resualtCode) {
                case 0:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 2:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 4:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 6:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "0");
                    }
                    break;
                case 8:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
                case 10:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "0");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
                case 12:
                    if (material_List.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "0");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
                case 14:
                    if (material_List.get(2).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(2), "-1");
                    }
                    if (material_List.get(3).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(3), "-1");
                    }
                    if (material_List.get(4).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(4), "-1");
                    }
                    break;
            }
            // Same bit layout as the jam code, applied to items 5, 6 and 7. For example, 10 = 2|8
            // marks items 5 and 7 out and restores item 6.
            resualtCode = icecParameter.getTopMaterialCondition();
            switch (resualtCode) {
                case 0:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 2:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 4:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 6:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "0");
                    }
                    break;
                case 8:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
                case 10:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "0");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
                case 12:
                    if (material_List.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "0");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
                case 14:
                    if (material_List.get(5).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(5), "-1");
                    }
                    if (material_List.get(6).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(6), "-1");
                    }
                    if (material_List.get(7).getMaterial_status().equals("0")) {
                        faultNumber = 1;
                        TcnBoardIF.getInstance().reMaterialStatus(material_List.get(7), "-1");
                    }
                    break;
            }
        }
        // 根据工作模式确定机器状态
        int machinestatus = 0;
        // Work mode 0 maps to 2, modes 1-3 to 0, and 4 to 1. Any other mode keeps the default of
        // 0.
        switch (icecParameter.getWorkMode()) {
            case 0:
                machinestatus = 2;
                break;
            case 1:
                machinestatus = 0;
                break;
            case 2:
                machinestatus = 0;
                break;
            case 3:
                machinestatus = 0;
                break;
            case 4:
                machinestatus = 1;
                break;
        }
        String two = "";
        int lockState = TcnShareUseData.getInstance().getLockState();
        // This runs after the work-mode mapping so that a sales lock (4) overrides it with status
        // 3. Unknown lock states leave the label empty and the status as mapped.
        switch (lockState) {
            case 0:
                two = "未锁机";
                break;
            case 1:
                two = "出货失败过多锁机";
                break;
            case 2:
                two = "未清洗锁机";
                break;
            case 3:
                two = "断电锁机";
                break;
            case 4:
                two = "销售锁机";
                machinestatus = 3;
                break;
        }


        IcecStatusBean bean = new IcecStatusBean(machinestatus, icecParameter.getStatusCode(), icecParameter.getMachineCode(),
                0, faultNumber, TcnShareUseData.getInstance()
                .getLastCleanTime(), TcnShareUseData.getInstance().getPowerOutage(), two);
        TcnBoardIF
                .getInstance()
                .LoggerDebug("ControllVendControl",
                        "upDataDB() machinestatus: " + machinestatus+";statusCode="+icecParameter.getStatusCode()+
                                ";MachineCode="+icecParameter.getMachineCode()+";LastCleanTime="+ TcnShareUseData
                                .getInstance()
                                .getLastCleanTime());

        /**
         * 判断上报数据是否和上次ice上报数据包一样，如有不一样，一直上报，如一样，判断时间是否超过10分钟，超过则上报，未超过忽略
         */
           if(!TextUtils.isEmpty(ICECparameter)&&ICECparameter.equals(iceJson)&& System.currentTimeMillis()-iceTime<1000*60*10){
               TcnBoardIF
                       .getInstance()
                       .LoggerDebug("ControllVendControl",
                               "upDataDB():  上报☞一样");
           }else{
               TcnBoardIF.getInstance().sendMsgToServer("SV_RCV_ICEC_STATUS", machinestatus,icecParameter.getStatusCode(), icecParameter.getMachineCode(), "0", null, bean);
           }
    }

    /**
     * 往本地文件写入支付出货信息
     */
    public static boolean addPayShipInfo(Coil_info payShipInfo) {
        // Records are written only when the configured type equals STORE_SALES_TYPE[1]. Any other
        // type returns false without touching the file.
        String storeSalesDataType = TcnShareUseData.getInstance().getStoreSalesDataType();
        // 往本地写入支付信息
        if (!TcnConstant.STORE_SALES_TYPE[1].equals(storeSalesDataType)) {
            return false;
        }

        boolean canWrite = true;

        String dir = "/MachineData/Local";
        String monthName = TcnUtility.getTime("yyyyMM");
        // There is one file per month, named with a six-digit year-month prefix from yyyyMM. A new
        // month therefore starts a fresh array.
        String fileName = monthName + "PayShipInfoTotals.txt";

        if (payShipInfo == null) {
            return false;
        }

        String jsonArrayStr = readFile(dir, fileName);
        JsonParser parser = new JsonParser();
        JsonArray jArray = null;
        // Content of five characters or fewer is treated as holding no records. A parse error or
        // non-array content is swallowed, and jArray stays null.
        if (!TextUtils.isEmpty(jsonArrayStr) && jsonArrayStr.length() > 5) {
            try {
                jsonArrayStr = jsonArrayStr.trim();
                jArray = parser.parse(jsonArrayStr).getAsJsonArray();
                if (null != jArray && jArray.size() > 0) {
                    for (int i = 0; i < jArray.size(); i++) {
                        JsonObject jObject = jArray.get(i).getAsJsonObject();
                        if (null != jObject) {
                            if (jObject.has("dtime")) {
                                String dtime = jObject.get("dtime").getAsString();
                                String goodscode = jObject.get("goodscode").getAsString();
                            }
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
        try {
            if (null == jArray) {
                jArray = new JsonArray();
            }

            TcnBoardIF
                    .getInstance()
                    .LoggerDebug("ControllVendControl",
                            "订单号:" + tradeNos + ",支付方式：" + payMedthods + ",successorFuail=" + successorFuail);

            // Timestamp precision is milliseconds (yyyyMMddHHmmssSSS), stored as dtime.
            String localTime = TcnUtility.getTime("yyyyMMddHHmmssSSS");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Mid", TcnShareUseData.getInstance().getMachineID());
            jsonObject.addProperty("ordernumber", tradeNos);
            jsonObject.addProperty("dtime", localTime);
            jsonObject.addProperty("coild", payShipInfo.getCoil_id());
            jsonObject.addProperty("price", payShipInfo.getPar_price());
            jsonObject.addProperty("shipresult", payShipInfo.getWork_status());

            // addProperty replaces the existing key, so a failed vend overrides the coil's work
            // status with "失败".
            if (!successorFuail) {
                jsonObject.addProperty("shipresult", "失败");
            }

            jsonObject.addProperty("paymedthods", payMedthods);
            jsonObject.addProperty("goodscode", payShipInfo.getGoodsCode());
            jsonObject.addProperty("goodname", payShipInfo.getPar_name());
            jsonObject.addProperty("goodtype", payShipInfo.getType());

            jArray.add(jsonObject);

            TcnBoardIF.getInstance().LoggerDebug("ControllVendControl", "B-jsonObject:" + jsonObject.toString());
            // The whole array, old records plus the new one, is passed to saveData as a single
            // string. The return value reflects that write, and any exception while building the
            // record also yields false.
            canWrite = saveData(false, dir, fileName, jArray.toString());
        } catch (Exception e) {
            canWrite = false;
        }
        return canWrite;
    }


    /**
     * 获取异或校验
     */
    private static String getCheckXor(String msg) {
        // This uses the platform default charset. An empty string throws ArrayIndexOutOfBounds at
        // buf[0].
        byte[] buf = msg.getBytes();
        byte b = buf[0];
        for (int i = 1; i < buf.length; i++) {
            b = (byte) (b ^ buf[i]);
        }
        // The result is the signed byte in decimal, from -128 to 127. For example, "ab" is 0x61 ^
        // 0x62 = 0x03, giving "3".
        return String.valueOf(b);
    }

    /**
     * 拿到校验数据
     */
    private static String getCheckData(String checkXor, String css, String wj) {
        String checkData = null;
        String s = css;
        String s2 = wj;
        boolean isApply = true;

        // The input must start with css and end with wj. Otherwise null is returned.
        if (null != checkXor && checkXor.startsWith(s) && checkXor.endsWith(s2)) {
            // The data is whatever lies between the last "|" and the last wj. For example, with
            // css "<" and wj ">", "<a|b|42>" gives "42". If there is no "|", indexof is -1 and the
            // slice starts at 0, so it includes the css prefix.
            int indexof = checkXor.lastIndexOf("|");
            int last = checkXor.lastIndexOf(s2);
            // If wj's last occurrence is not after the last "|", the input is rejected and null is
            // returned.
            if (last > indexof) {
                checkData = checkXor.substring(indexof + 1, last);
            } else {
                isApply = false;
            }
        } else {
            isApply = false;
        }
        if (!isApply) {
            return null;
        } else {
            return checkData;
        }
    }

    /**
     * 获取根目录
     */
    private static String getExternalStorageDirectory() {
        String dir = new String();
        try {
            // /mnt/sdcard is preferred whenever it exists as a directory. The mount table below is
            // consulted only as a fallback.
            File sdCardExist = new File("/mnt/sdcard");
            if (sdCardExist.exists() && sdCardExist.isDirectory()) {
                dir = "/mnt/sdcard";
                return dir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] strArr = null;
        InputStream in = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            in = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines containing "secure" or "asec" are skipped before the "fat" test, so these
                // mounts are never chosen even when they are FAT.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;
                // The substring test also matches "vfat". Every matching line overwrites dir, so
                // the last FAT mount listed wins.
                if (line.contains("fat")) {
                    strArr = line.split(" ");
                    if (null != strArr && strArr.length > 1) {
                        // The second space-separated field of a mount line is taken as the mount
                        // point.
                        String tempdir = strArr[1];
                        dir = tempdir;
                    }
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If neither the fixed path nor a FAT mount is found, or the mount command fails, this
        // returns an empty string.
        return dir;
    }

}
