/*
 * Stores pay-and-dispense records in text files under the server data folder, one JSON object per
 * line, and looks them up or changes them by order number. New records are built into PayBean,
 * OrderV4 or IcecShopData objects, turned into JSON with Gson and handed to TcnUtility for saving.
 * Before a PayBean line is saved, getJsonData scans the file for the same OrderNo. Changes read
 * the whole file, edit the matching JSON lines in memory and write the rebuilt text back, so a
 * record must be saved before modifyPayShipInfoUpload can set its result. The V4 file is keyed by
 * order_no_index instead, and one call either inserts a record or updates it.
 */
package com.tallanor.cpt_board.vend.cdzzf;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.IcecShopData;
import com.tallanor.tools.bean.OrderV4;
import com.tallanor.tools.bean.PayBean;
import com.tallanor.tools.utils.TcnUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CdzzfControl {
    private static final String TAG = "CdzzfControl";
    /** 实例对象 */
    private static CdzzfControl m_Instance;
    //
    /** 服务器同步数据文件夹 */
    public static final String FOLDER_SERVER = "/MachineData/Server";
    /** 支付出货上传 */
    public static final String FILENAME_SERVER_PAYSHIPINFO_UPLOAD_V4 = "PayShipInfoUploadV4.txt";
    /**
     * Holds PayBean lines keyed by "OrderNo"; getJsonData and modifyResult read it back, while the
     * V4 file above holds OrderV4 lines keyed by "order_no_index".
     */
    public static final String FILENAME_SERVER_PAYSHIPINFO_UPLOAD = "PayShipInfoUpload.txt";
    public static final String FILENAME_SERVER_PAYICECDATA_UPLOAD = "PayIcecDataUpload.txt";

    //
    /** 获取单例 */
    public static synchronized CdzzfControl getInstance() {
        // Created lazily on the first call; because the method is synchronized, callers racing on
        // that first call still share one instance.
        if (m_Instance == null) {
            m_Instance = new CdzzfControl();
        }
        return m_Instance;
    }

    public static String getCmdTimeStamp() {
        // Seconds since the epoch, cut down by integer division; for example 12,999 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 是否包含了的 OrderNo 这条记录 */
    public boolean isContentServerPayShipTradeNo(String orderNo) {
        // An empty or null order number never matches, so the lookup is skipped.
        if (TextUtils.isEmpty(orderNo))
            return false;

        JsonObject json = getJsonData(orderNo, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
        if (json == null) {
            return false;
        }

        boolean ret = false;
        try {
            // getJsonData only returns a line whose OrderNo already equals orderNo, so this
            // recheck is true whenever a line was found; any exception leaves the result false.
            ret = orderNo.equals(json.get("OrderNo").getAsString()); // 是否包含了相同的orderNo
        } catch (Exception e) {
        }

        return ret;
    }

    /** 存储：缓存--支付出货 - 雪柜数据 - 上传数据 */
    public boolean savePayIcecDataUpload(int parType, String milkPasteType, int position, String rawmaterial, int consumption, int status, int earlyWarning, int sale) {
        // Only rawmaterial is checked, and no duplicate check is made, so each call adds one more
        // record to the upload file.
        if (TextUtils.isEmpty(rawmaterial))
            return false;
        IcecShopData mIcecShopData = new IcecShopData();
        mIcecShopData.setParType(parType);
        mIcecShopData.setMilkPasteType(milkPasteType);
        mIcecShopData.setPosition(position);
        mIcecShopData.setRawmaterial(rawmaterial);
        mIcecShopData.setConsumption(consumption);
        mIcecShopData.setStatus(status);
        mIcecShopData.setEarlyWarning(earlyWarning);
        mIcecShopData.setSale(sale);
        // The seconds string from getCmdTimeStamp is parsed back into an int for the TimeSp field.
        mIcecShopData.setTimeSp(Integer.parseInt(getCmdTimeStamp()));
        String strJson = new Gson().toJson(mIcecShopData);

        return TcnUtility.saveData(true, FOLDER_SERVER, FILENAME_SERVER_PAYICECDATA_UPLOAD, strJson);
    }

    /** 存储：缓存--支付出货，默认结果未更新 */
    public boolean savePayShipInfoUpload(int slot, int error, String price, String payType, String orderNo, String sku, String mid, String timeSp) {
        if (TextUtils.isEmpty(orderNo))
            return false;

        // 已存在相同订单号的记录
        if (isContentServerPayShipTradeNo(orderNo)) {
            return false;
        }

        // mid
        if (TextUtils.isEmpty(mid))
            return false;

        // Only when timeSp is empty and the board check passes are 8 hours (28,800,000 ms) added
        // before converting to seconds; for example 1,000,000 ms gives (1,000,000 + 28,800,000) /
        // 1000 = 29800. Otherwise the empty or null value is stored as it is.
        if (TextUtils.isEmpty(timeSp)) {
            if (TcnBoardIF.getInstance().isCdzzf()) {
                // 北京时间戳
                timeSp = String.valueOf((System.currentTimeMillis() + (1000 * 60 * 60 * 8)) / 1000);
            }
        }

        PayBean mPayBean = new PayBean();
        mPayBean.setMid(mid); // 设备ID
        mPayBean.setSlot(slot); // 货道号
        // Resault starts at 0; modifyPayShipInfoUpload later overwrites Resault and Error and adds
        // IsModified on this line.
        mPayBean.setResault(0); // 是否出货成功,默认0
        mPayBean.setError(error); // 错误码信息
        mPayBean.setPrice(price); // 出货金额
        mPayBean.setPayType(payType); // 支付类型
        mPayBean.setOrderNo(orderNo); // 订单编号
        mPayBean.setSKU(sku); // 商品SKU
        mPayBean.setTimeSp(timeSp); // 时间戳 单位：秒 (传空时自动使用北京时间戳)
        mPayBean.setPayShipTime(TcnUtility.getTime("yyyyMMddHHmmssSSS"));

        String strJson = new Gson().toJson(mPayBean);
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "savePayShipInfoUpload", "strJson: " + strJson);

        return TcnUtility.saveData(true, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, strJson);
    }

    // ==========================================================================================

    /** 存储或者更新：缓存--支付出货，默认结果未更新 */
    public boolean saveOrUpdatePayShipInfoUploadV4(int slot_id, int order_status, String pay_method, String price, String trade_no, String order_no_index, String productCode, String productName, String mid) {
        // order_no_index is the key that matches stored lines, so without it no insert or update
        // can be placed.
        if (TextUtils.isEmpty(order_no_index)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "saveOrUpdatePayShipInfoUploadV4", "OrderNoIndex: " + order_no_index);
            return false;
        }
        // mid
        if (TextUtils.isEmpty(mid)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "saveOrUpdatePayShipInfoUploadV4", "mid: " + mid);
            return false;
        }

        // The file must exist before the read-and-rewrite pass below, which returns false when the
        // path is not an existing regular file.
        if (!TcnUtility.existsOrCreateFile(FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD_V4)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "saveOrUpdatePayShipInfoUploadV4", "existsOrCreateFile fail OrderNoIndex " + order_no_index);
            return false;
        }

        OrderV4 mOrderV4;
        // Every status value, the three listed ones included, reaches the same constructor with
        // that value first; order_no_index fills both the second and third arguments.
        if (order_status == 1) {
            mOrderV4 = new OrderV4(1, mid, order_no_index, order_no_index, trade_no, pay_method);
        } else if (order_status == 2) {
            mOrderV4 = new OrderV4(2, mid, order_no_index, order_no_index, trade_no, pay_method);
        } else if (order_status == 3) {
            mOrderV4 = new OrderV4(3, mid, order_no_index, order_no_index, trade_no, pay_method);
        } else {
            mOrderV4 = new OrderV4(order_status, mid, order_no_index, order_no_index, trade_no, pay_method);
        }
        mOrderV4.setSlot_id(slot_id);
        mOrderV4.setProductCode(productCode);
        mOrderV4.setProductName(productName);
        mOrderV4.setPrice(price);
        mOrderV4.setSale_price(price);
        mOrderV4.setTimestamp(System.currentTimeMillis());
        mOrderV4.setTotal_count(1);
        mOrderV4.setIndex(1);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the delete time is exactly one day after the
        // creation time set just above.
        mOrderV4.setNeedDeleteTimestamp(System.currentTimeMillis() + (24 * 60 * 60 * 1000)); // 设置记录保留时长 1天

        StringBuilder mStringBuilder = new StringBuilder();
        boolean ret = false;
        boolean isExist = false;
        String filePathAndName = TcnUtility.getFilePathAndName(FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD_V4);
        File file = new File(filePathAndName);
        if (file.exists() && file.isFile()) {
            // 循环读取，用新对象覆盖旧数据
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;

                while ((tempString = reader.readLine()) != null) {
                    // Lines of five characters or fewer are not appended, so they vanish from the
                    // file when it is rewritten.
                    if (tempString.length() > 5) {
                        try {
                            JsonObject json = new JsonParser().parse(tempString).getAsJsonObject();
                            if (json == null) {
                                continue;
                            }

                            // On a match only order_status, and err_code when the new object has
                            // one, replace the stored values; slot, price, product and timestamps
                            // keep what was saved first. Every line with this key is changed, not
                            // just the first.
                            if (order_no_index.equals(json.get("order_no_index").getAsString())) {
                                isExist = true;
                                json.addProperty("order_status", mOrderV4.getOrder_status());
                                if (!TextUtils.isEmpty(mOrderV4.getErr_code())) {
                                    json.addProperty("err_code", mOrderV4.getErr_code());
                                }
                            }

                            mStringBuilder.append(json.toString());
                            mStringBuilder.append("\n");
                        } catch (Exception e) {
                            // Lines that fail to parse, or that have no order_no_index so the get
                            // throws, are kept exactly as read.
                            mStringBuilder.append(tempString);
                            mStringBuilder.append("\n");
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            // Nothing is written when the path is not an existing regular file.
            return false;
        }

        // The new record is appended only when no existing line has the same order_no_index.
        if (!isExist) {
            String strJson = new Gson().toJson(mOrderV4);
            mStringBuilder.append(strJson);
            mStringBuilder.append("\n");
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "saveOrUpdatePayShipInfoUploadV4", "mStringBuilder: " + mStringBuilder);

        // ret stays false if the rebuilt text is empty; otherwise it is whatever the rewrite of
        // the whole file returns.
        if (!TextUtils.isEmpty(mStringBuilder.toString())) {
            ret = TcnUtility.writeDataToFile(false, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD_V4, mStringBuilder.toString());
        }

        return ret;
    }

    // ==========================================================================================

    /** 存储：缓存--支付出货，默认结果未更新 */
    public boolean savePayShipInfoUpload(PayBean mPayBean) {
        // Unlike the field-based overload, mid and timeSp are not checked here; an empty OrderNo
        // passes the duplicate check, because that check returns false for it, so such a bean is
        // saved.
        if (mPayBean == null)
            return false;

        // 已存在相同订单号的记录
        if (isContentServerPayShipTradeNo(mPayBean.getOrderNo())) {
            return false;
        }

        String strJson = new Gson().toJson(mPayBean);
        return TcnUtility.saveData(true, FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, strJson);
    }

    /**
     * 
     * @param isResault 出货是否成功
     * @param error 错误代码
     * @param orderNo 订单编号
     * @return 是否修改成功
     */
    public boolean modifyPayShipInfoUpload(boolean isResault, int error, String orderNo) {
        // Success gives Resault "0"; a failure with error 4 gives "5" and any other failure gives
        // "1". For example isResault false with error 4 stores Resault "5" and Error "4".
        String strResault = String.valueOf(0); // 出货结果(默认0)
        String strError = String.valueOf(error);
        if (isResault) {
            strResault = String.valueOf(0);
        } else {
            if (error == 4) {
                strResault = String.valueOf(5);
            } else {
                strResault = String.valueOf(1);
            }
        }

        return modifyResult(FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, orderNo, strResault, strError);
    }

    // 修改指定订单的出货结果
    private boolean modifyResult(String fileDirection, String fileName, String orderNo, String strResault, String strError) {
        // Both the folder and file name are needed to build the path that is read and later
        // rewritten.
        if (TextUtils.isEmpty(fileDirection) || TextUtils.isEmpty(fileName))
            return false;

        String filePathAndName = TcnUtility.getFilePathAndName(fileDirection, fileName);
        if (TextUtils.isEmpty(filePathAndName))
            return false;

        boolean ret = false;
        StringBuilder mStringBuilder = new StringBuilder();
        File file = new File(filePathAndName);
        if (file.exists() && file.isFile()) {
            // 循环读取，用新对象覆盖旧数据
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;

                while ((tempString = reader.readLine()) != null) {
                    // Lines of five characters or fewer are left out of the rebuilt text, so they
                    // disappear from the file when it is written back. Lines that fail to parse or
                    // lack OrderNo are kept as they are.
                    if (tempString.length() > 5) {
                        try {
                            JsonObject json = new JsonParser().parse(tempString).getAsJsonObject();
                            if (json == null) {
                                continue;
                            }

                            // 订单号相同,则更新结果
                            if (orderNo.equals(json.get("OrderNo").getAsString())) {
                                json.addProperty("Resault", strResault);
                                json.addProperty("Error", strError);
                                json.addProperty("IsModified", true);
                                ret = true;
                            }

                            mStringBuilder.append(json.toString());
                            mStringBuilder.append("\n");
                        } catch (Exception e) {
                            mStringBuilder.append(tempString);
                            mStringBuilder.append("\n");
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        // 更新到文件
        if (ret && !TextUtils.isEmpty(mStringBuilder.toString())) {
            ret = TcnUtility.writeDataToFile(false, fileDirection, fileName, mStringBuilder.toString());
        }

        return ret;
    }

    /**
     * Maps an error code to a result code: 4 gives 5; 48, 64 and 80 give 3; 16, 32 and every other
     * value give 1. For example error 64 returns 3 and error 7 returns 1.
     */
    public int getResaultFromErrCodeServer(int error) {
        if (4 == error) {
            return 5;
        }
        if (16 == error || 32 == error) {
            return 1;
        }
        if (48 == error || 64 == error || 80 == error) {
            return 3;
        }

        return 1;
    }

    /** 从缓存获得 数据 */
    private PayBean getData(String orderNo, String fileDirection, String fileName) {
        // Reuses the line scan of getJsonData, so only the first line with this OrderNo is
        // converted.
        JsonObject json = getJsonData(orderNo, fileDirection, fileName);
        if (json == null) {
            return null;
        }

        PayBean bean = null;
        try {
            // A Gson conversion failure leaves bean null, and callers see the same result as when
            // no line was found.
            bean = new Gson().fromJson(json.toString(), PayBean.class);
        } catch (Exception e) {
        }

        return bean;
    }

    /** 是否包含了的 OrderNo 这条记录 */
    private boolean isContainOrderNo(String orderNo, String fileDirection, String fileName) {
        if (TextUtils.isEmpty(orderNo))
            return false;

        PayBean bean = getData(orderNo, fileDirection, fileName);
        if (bean == null) {
            return false;
        }

        // True only when a line was found and converted; getData already filtered on OrderNo, so
        // this equality is the final confirmation.
        return orderNo.equals(bean.getOrderNo());
    }

    /**
     * Returns the first line whose OrderNo matches, or null. A line that fails to parse or lacks
     * OrderNo is skipped.
     */
    private JsonObject getJsonData(String orderNo, String fileDirection, String fileName) {
        // Any empty argument returns null before the file is opened.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(fileDirection) || TextUtils.isEmpty(fileName))
            return null;

        String filePathAndName = TcnUtility.getFilePathAndName(fileDirection, fileName);
        if (TextUtils.isEmpty(filePathAndName))
            return null;

        JsonObject jsonObj_return = null;

        File file = new File(filePathAndName);
        if (file.exists() && file.isFile()) {
            // 逐行查找相同订单号的记录
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;

                while ((tempString = reader.readLine()) != null) {
                    // Lines are trimmed before both the length test and parsing, so whitespace
                    // around a JSON object does not hide a match.
                    if (!TextUtils.isEmpty(tempString.trim()) && tempString.trim().length() > 5) {
                        try {
                            JsonObject json = new JsonParser().parse(tempString.trim()).getAsJsonObject();
                            if (orderNo.equals(json.get("OrderNo").getAsString())) {
                                // 订单号相同,则返回该记录
                                jsonObj_return = json;
                                // The scan stops at the first match, so later lines with the same
                                // OrderNo are never returned.
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        // Stays null when the file is missing, has no matching line, or a read error is caught
        // before a match.
        return jsonObj_return;
    }

}
