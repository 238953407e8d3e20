/*
 * Keeps the current vend transaction in memory and stores ship records as checked text lines in a
 * local file and in three server upload files under /MachineData. Local records are '|'-separated
 * lines framed by AAA and BBB, with a TcnUtility.getCheckXor string placed just before BBB.
 * Pay-ship upload lines are '~'-separated AAA records that may carry a ###...&&& tail. Writers
 * build or rebuild lines and recompute the check, and several readers verify it and delete lines
 * that fail. Lookups try a water plus trade-number match first, then fall back to slot and pay
 * method, and accept only records timed within five minutes of now. Upload getters instead wait
 * until a record is older than five minutes, and a lazily created singleton owns the one
 * PayShipBean that the slot-keyed getters read.
 */
package com.tallanor.cpt_board.vend.controller;

import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.vend.server.PayShipBean;
import com.tallanor.cpt_board.vend.server.ServerController;
import com.tallanor.tools.utils.TcnUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class VendSaveControl {
    /**
     * Fallback returned by getMachineID when Machine.txt has no verified first line or that line
     * splits into fewer than four '|' pieces.
     */
    public static final String         DEFAULT_ID                   = "0000000000";
    /**
     * Fallback returned by getAesKey under the same failures that make getMachineID return
     * DEFAULT_ID.
     */
    public static final String         DEFAULT_KEY                  = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
    /**
     * Local ship records are kept in FOLDER_MACHINE_DATA + FOLDER_LOCAL_DATA, which builds the
     * path "/MachineData/Local/PayShipInfo.txt".
     */
    public static final String         FILENAME_LOCAL_PAYSHIPINFO   = "PayShipInfo.txt";

    /**
     * These files sit in "/MachineData/Server". The pay-ship upload file holds '~'-separated AAA
     * records and ###...&&& messages, which the getServerPayShipData methods search.
     */
    public static final String         FILENAME_SERVER_PAYSHIPINFO_UPLOAD = "PayShipInfoUpload.txt";
    public static final String         FILENAME_SERVER_MACHINE            = "Machine.txt";
    public static final String         FILENAME_SERVER_PAYCASHINFO_UPLOAD = "PayCashInfoUpload.txt";
    public static final String         FILENAME_SERVER_GZXX_UPLOAD = "GzxxUpload.txt";

    public static final String         FOLDER_LOCAL_DATA            = "/Local";

    /**
     * Parent of both the Local and Server folders. Paths are built by plain concatenation, for
     * example "/MachineData" + "/Server".
     */
    public static final String         FOLDER_MACHINE_DATA          = "/MachineData";

    public static final String         FOLDER_SERVER                = "/Server";

    private static final String        TAG                          = "VendSaveControl";

    /**
     * Equal to 300000 ms. isUpLoadDataValidTime(String) reports a local record as due only once
     * its time is more than this far from now.
     */
    private static final int           TIME_OUT_VALUE_FOR_TRADENO   = 5*60*1000; // 出货超时时间

    /**
     * Equal to 300000 ms. getServerUploadPayShipDataAB returns a server upload line only once its
     * time is more than this far from now.
     */
    private static final int           TIME_OUT_VALUE_FOR_UPLOAD    = 5*60*1000; // 出货上传超时时间

    /**
     * Synchronized so that concurrent first calls create one instance, and every caller then
     * shares the same m_PayShipBean.
     */
    public static synchronized VendSaveControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new VendSaveControl();
        }
        return m_Instance;
    }

    /**
     * Holds the current transaction and stays null until setPayShipInfo first runs. Because the
     * field is volatile, a bean created on one thread is visible to readers on others.
     */
    private volatile PayShipBean m_PayShipBean                  = null;

    private static VendSaveControl     m_Instance                   = null;

    /**
     * Clears the contents through PayShipBean.clean but keeps the reference, so later calls reuse
     * this object instead of finding null.
     */
    public void cleanPayShipBean() {
    	if ( null != m_PayShipBean ) {
    		m_PayShipBean.clean();
		}
	}
    
    /**
     * Returns "" rather than null when nothing has been recorded, so callers can test the length
     * directly.
     */
    public String getTradeNo() {
        if ( null == m_PayShipBean ) {
            return "";
        }
        return m_PayShipBean.getTradeOrderNumber();
    }

    // 删除除contentData外的所有数据
    public void syncFolderContent(String foldername, List<String> contentData) {
        // A null list returns without touching the folder, while an empty list is passed on to
        // deleteFileNotContain.
        if (contentData == null) {
            return;
        }
        FileOperation.instance().deleteFileNotContain(foldername, contentData);
    }

    /**
     * A bean stored with slot 0 matches any slotNo. Otherwise slotNo must equal the stored slot,
     * or the mismatch is logged and "" is returned. For example, a bean at slot 12 gives its trade
     * number to getTradeNo(12) and "" to getTradeNo(3). getPayMethod, getFlag, getPrice and
     * getCardId all gate on this result.
     */
    public String getTradeNo(int slotNo) {
        if (m_PayShipBean == null) {
            return "";
        }
        if (m_PayShipBean.getSlotNo() == 0) {
            return m_PayShipBean.getTradeOrderNumber();
        } else if (slotNo != Integer.valueOf(m_PayShipBean.getSlotNo())) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getTradeNo() getSlotNo: " + m_PayShipBean.getSlotNo());
            return "";
        }
        return m_PayShipBean.getTradeOrderNumber();
    }

    /**
     * Unlike getTradeNo(int), this has no slot-0 wildcard: the stored slot must equal slotNo
     * exactly, or "" is returned.
     */
    public String getMessageTime(int slotNo) {
        if (m_PayShipBean == null) {
            return "";
        }
        if (slotNo != Integer.valueOf(m_PayShipBean.getSlotNo())) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getMessageTime() getSlotNo: " + m_PayShipBean.getSlotNo());
            return "";
        }
        return m_PayShipBean.getTime();
    }

    /**
     * Uses the same exact-slot rule as getMessageTime, but returns the stored message order
     * number.
     */
    public String getMessageOrderNo(int slotNo) {
        if (m_PayShipBean == null) {
            return "";
        }
        if (slotNo != Integer.valueOf(m_PayShipBean.getSlotNo())) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getMessageOrderNo() getSlotNo: " + m_PayShipBean.getSlotNo());
            return "";
        }
        return m_PayShipBean.getMsgOrderNumber();
    }

    /**
     * Returns the text "-1" when getTradeNo(slotNo) is empty. The modify and lookup methods
     * compare this value with an incoming pay method, so the tradeNo-first search runs only when
     * the two strings are equal.
     */
    public String getPayMethod(int slotNo) {
        String tradeno = getTradeNo(slotNo);
        if (tradeno != null && tradeno.length() >= 1 && m_PayShipBean != null) {
            return m_PayShipBean.getPayMedthod();
        } else {
            return "-1";
        }
    }

    /**
     * Returns null, not "", when the slot check in getTradeNo(int) fails or no bean exists.
     */
    public String getFlag(int slotNo) {
        String tradeno = getTradeNo(slotNo);
        if (tradeno != null && tradeno.length() >= 1 && m_PayShipBean != null) {
            return m_PayShipBean.getFlag();
        } else {
            return null;
        }
    }

    /**
     * Applies the same gate as getFlag: null unless getTradeNo(slotNo) returns a non-empty trade
     * number.
     */
    public String getPrice(int slotNo) {
        String tradeno = getTradeNo(slotNo);
        if (tradeno != null && tradeno.length() >= 1 && m_PayShipBean != null) {
            return m_PayShipBean.getPrice();
        } else {
            return null;
        }
    }

    /**
     * Returns false when no transaction has been recorded yet.
     */
    public boolean isTcnServerShip() {
        if (m_PayShipBean == null) {
            return false;
        }
        return m_PayShipBean.isTcnServerShip();
    }

    /**
     * Applies the same gate as getFlag and returns null when the slot does not match the stored
     * bean.
     */
    public String getCardId(int slotNo) {
        String tradeno = getTradeNo(slotNo);
        if (tradeno != null && tradeno.length() >= 1 && m_PayShipBean != null) {
            return m_PayShipBean.getCardId();
        } else {
            return null;
        }
    }

    /**
     * Creates the bean on first use, then overwrites every field passed here, so each call fully
     * replaces the previous transaction's values. slotNo is boxed before it is stored.
     */
    public void setPayShipInfo(int slotNo, String tradeNo, String time, String water, String payMedthod,
            String goodsCode, String price, String flag, int shipResult, String serverMessage, boolean isServerShip, String msgOrderNumber, String cardId) {

        TcnBoardIF.getInstance().LoggerDebug(TAG, "setPayShipInfo slotNo: " + slotNo + " tradeOrderNumber: " + tradeNo
                + " time: " + time + " payMedthod: " + payMedthod + " goodsCode: " + goodsCode + " price: " + price
                + " flag: " + flag + " shipResult: " + shipResult + " serverMessage: " + serverMessage+ "msgOrderNumber: " + msgOrderNumber+ " cardId: " + cardId);

        if (m_PayShipBean == null) {
            m_PayShipBean = new PayShipBean();
        }

        m_PayShipBean.setTime(time);
        m_PayShipBean.setTradeOrderNumber(tradeNo);
        m_PayShipBean.setWater(water);
        m_PayShipBean.setPayMedthod(payMedthod);
        m_PayShipBean.setSlotNo(Integer.valueOf(slotNo));
        m_PayShipBean.setGoodsCode(goodsCode);
        m_PayShipBean.setPrice(price);
        m_PayShipBean.setFlag(flag);
        m_PayShipBean.setShipResult(shipResult);
        m_PayShipBean.setServerMessage(serverMessage);
        m_PayShipBean.setTcnServerShip(isServerShip);
        m_PayShipBean.setMsgOrderNumber(msgOrderNumber);
        m_PayShipBean.setCardId(cardId);
    }

    /**
     * Updates only the in-memory result, and only when both the slot (non-negative on both sides)
     * and the trade number match the stored bean. The stored trade number must be non-null here,
     * because equals is called on it.
     */
    public void modifyPayShipInfo(int slotNo, int shipResult, String tradeNo) {
        if (m_PayShipBean == null) {
            return;
        }
        if (isSlotNoEqual(m_PayShipBean.getSlotNo(), slotNo) && m_PayShipBean.getTradeOrderNumber().equals(tradeNo)) {
            m_PayShipBean.setShipResult(shipResult);
        }
    }

    public boolean isFileExist(String fileName) {
        return FileOperation.instance().isFileExit(fileName);
    }

    public String getExternalStorageDirectory() {
        return FileOperation.instance().getExternalStorageDirectory();
    }

    // 文本: +"|" data + "|" orderNumber + CRC+ "BBB"
    public String getCheckData(String strData, String strStart, String strEnd) {
        // Extracts the check string between the last '|' and the last end marker. For
        // "AAA|7|5|X1BBB", lastIndexOf("|") is 7, so iStart is 8 and iEnd is 10, giving "X1".
        // Returns null when the frame markers are missing.
        if (strData != null && strData.startsWith(strStart) && strData.endsWith(strEnd)) {
            int iStart = strData.lastIndexOf("|") + 1;
            int iEnd = strData.lastIndexOf(strEnd);
            // Returns null when the end marker comes before the last '|'. When iEnd equals iStart,
            // the result is an empty check string rather than null.
            if (iEnd > (iStart - 1)) {
                return strData.substring(iStart, iEnd);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the first AAA...BBB line and recomputes the check over the text from the first '|' to
     * the last '|', inclusive. It compares that with getCheckData. For "AAA|7|5|X1BBB", the
     * checked text is "|7|5|" and it must produce "X1". A mismatching line is deleted from the
     * file and "" is returned, as is a line without markers or '|'.
     */
    public String getAvailableMsg(String filename) {
        String strData = FileOperation.instance().readFileFirstLine(filename, "AAA", "BBB");
        if (strData == null) {
            return "";
        }

        TcnBoardIF.getInstance().LoggerDebug(TAG, "isAvailableMsg strData: " + strData);
        if (strData.startsWith("AAA") && strData.endsWith("BBB") && strData.contains("|")) {
            String checkData = strData.substring(strData.indexOf("|"), strData.lastIndexOf("|") + 1);
            String checkResult = getCheckData(strData, "AAA", "BBB");
            if (!TcnUtility.getCheckXor(checkData).equals(checkResult)) {
                // Removing the corrupt line means the next read of this file reaches the following
                // line instead of the same one.
                FileOperation.instance().deleteFileContentByLine(strData, filename);
                strData = "";
            }

            return strData;
        }

        return "";
    }

    /**
     * Runs the same check as getAvailableMsg(String) on a line the caller supplies, but never
     * deletes anything. Null or unframed input gives false.
     */
    public boolean isAvailableMsg(String strData) {
        if (strData == null) {
            return false;
        }

        if (strData.startsWith("AAA") && strData.endsWith("BBB") && strData.contains("|")) {
            String checkData = strData.substring(strData.indexOf("|"), strData.lastIndexOf("|") + 1);
            String checkResult = getCheckData(strData, "AAA", "BBB");

            if (TcnUtility.getCheckXor(checkData).equals(checkResult)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Keeps the lines whose check is valid, in their original order. Null or empty input gives a
     * new empty list, never null.
     */
    public List<String> getAvailableMsg(List<String> contentData) {
        List<String> list = new ArrayList<String>();

        if (null == contentData || contentData.size() <= 0) {
            return list;
        }

        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String msg = iterator.next();
            if (isAvailableMsg(msg)) {
                list.add(msg);
            }
        }
        return list;
    }

    /**
     * Frames the info as "AAA|" + info + "|" + check + "BBB". The readers split this on '|' and
     * need at least four pieces, so the info must itself contain one '|' between id and key. For
     * example, "ID|KEY" is stored as "AAA|ID|KEY|<check>BBB".
     */
    public void saveMachineInfo(String macineInfo) {
        // If the Server folder cannot be created, the failure is logged and nothing is written.
        boolean isDir = FileOperation.instance().createFoldersAndExist(FOLDER_MACHINE_DATA + FOLDER_SERVER);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "saveMachineInfo() no Server folder");
            return;
        }

        String strData = "|" + macineInfo + "|";
        String checkStr = TcnUtility.getCheckXor(strData);
        String writeStr = "AAA" + strData + checkStr + "BBB";
        FileOperation.instance().writeFileByLine(false, writeStr, FOLDER_MACHINE_DATA + FOLDER_SERVER,
                FILENAME_SERVER_MACHINE);
    }

    /**
     * Returns the second '|' piece of the verified first line, trimmed: "ID" in
     * "AAA|ID|KEY|<check>BBB". getAvailableMsg deletes a corrupt line before DEFAULT_ID is
     * returned.
     */
    public String getMachineID() {
        String machineInfo = getAvailableMsg(FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
        if (machineInfo == null || machineInfo.length() < 1) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getMachineID() not isAvailableMsg");
            return DEFAULT_ID;
        }

        String[] strArr = machineInfo.split("\\|");
        if (strArr == null || strArr.length < 4) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getMachineID() strArr err");
            return DEFAULT_ID;
        }
        return strArr[1].trim();
    }

    /**
     * Parses the same way as getMachineID but returns the third piece, trimmed: "KEY" in that
     * example.
     */
    public String getAesKey() {
        String machineInfo = getAvailableMsg(FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_MACHINE);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getAesKey() machineInfo: " + machineInfo);
        if (machineInfo == null || machineInfo.length() < 1) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getAesKey() not isAvailableMsg");
            return DEFAULT_KEY;
        }

        String[] strArr = machineInfo.split("\\|");
        if (strArr == null || strArr.length < 4) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getAesKey() strArr err");
            return DEFAULT_KEY;
        }

        return strArr[2].trim();
    }

    /**
     * Passes the "/MachineData" folder, which is the parent of both the Local and Server paths
     * used in this class.
     */
    public void deleteMachineData() {
        FileOperation.instance().deleteAllFile(FOLDER_MACHINE_DATA);
    }

    public boolean createFoldersAndExist(String foldername) {
        return FileOperation.instance().createFoldersAndExist(foldername);
    }

    /**
     * Each price must pass TcnUtility.isDigital or isContainDeciPoint, and each slot must be
     * non-negative. Prices are then compared as doubles, so "1.50" equals "1.5". isEqual reuses
     * this with both slots set to 0 to compare prices alone.
     */
    public boolean isSlotNoPriceEqual(int getSlotNo, String getPrice, int slotNo, String price) {
        TcnBoardIF.getInstance().LoggerDebug(TAG,
                "isSlotNoPriceEqual() slotNo: " + getSlotNo + " price: " + getPrice + " slotNoNew: " + slotNo
                        + " priceNew: " + price);
        if (getSlotNo < 0 || (!TcnUtility.isDigital(getPrice) && !TcnUtility.isContainDeciPoint(getPrice))) {
            return false;
        }

        if (slotNo < 0 || (!TcnUtility.isDigital(price) && !TcnUtility.isContainDeciPoint(price))) {
            return false;
        }

        if (slotNo != getSlotNo || (Double.valueOf(price).doubleValue() != Double.valueOf(getPrice))) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when either slot is negative, so the -1 that the getters return for an
     * unreadable slot never matches. Otherwise the slots are compared for plain equality.
     */
    public boolean isSlotNoEqual(int getSlotNo, int slotNo) {
        boolean isEqual = false;

        TcnBoardIF.getInstance().LoggerDebug(TAG, "isSlotNoEqual() slotNo: " + getSlotNo + " slotNoNew: " + slotNo);
        if (getSlotNo < 0) {
            return false;
        }

        if (slotNo < 0) {
            return false;
        }

        if (slotNo == getSlotNo) {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * The first pair of arguments is the reference and the second is the candidate. A null or
     * empty reference pay method gives false, and a null candidate makes equals fail.
     */
    public boolean isSlotNoEqualWm(int getSlotNo, int slotNo, String getPayMethod, String payMethodNew) {
        boolean isEqual = false;

        TcnBoardIF.getInstance().LoggerDebug(TAG, "isSlotNoEqualWm() slotNo: " + getSlotNo + " slotNoNew: " + slotNo
                + " payMethod: " + getPayMethod + " slotNoNew: " + slotNo);
        if (getSlotNo < 0 || getPayMethod == null || getPayMethod.length() < 1) {
            return false;
        }

        if (slotNo < 0) {
            return false;
        }

        if (slotNo == getSlotNo && getPayMethod.equals(payMethodNew)) {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * Ignores water and trade number and returns the first line, timed within five minutes of now,
     * that matches. With isNewShip false, slot and pay method must both match. With isNewShip
     * true, a slot-0 line with the same pay method or a same-slot, same-pay-method line qualifies,
     * but only while its result is negative. Returns -1 on bad input or no match. price only needs
     * to be non-null.
     */
    private int getDataValidIndexWm(boolean isNewShip, int slotNo, String price, String payMethod,
            List<String> contentData) {
        int iValidIndex = -1;

        if (slotNo <= 0 || price == null || contentData == null || payMethod == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getDataValidIndexWm() err");
            return -1;
        }

        for (int j = 0; j < contentData.size(); j++) {
            String strMsg = contentData.get(j);
            // Stale or undated lines are skipped first, so a record older than five minutes can
            // never be chosen here.
            if (!isDataValidTime(getPayShipTime(strMsg))) {
                continue;
            }

            int tmpSlotNo = getPayShipSlotNo(strMsg);
            String strPrice = getPayShipPrice(strMsg);
            String tmpPayMethod = getPayShipMethod(strMsg);
            int iResult = getPayShipResult(strMsg);

            TcnBoardIF.getInstance().LoggerDebug(TAG,
                    "getDataValidIndex tmpSlotNo: " + tmpSlotNo + " tmpPrice: " + strPrice);
            // In the non-new case the decision is made here. Because slotNo is positive, a slot-0
            // line never matches on this path.
            if (!isNewShip) {
                if (isSlotNoEqualWm(slotNo, tmpSlotNo, payMethod, tmpPayMethod)) {
                    iValidIndex = j;
                    break;
                } else {
                    continue;
                }
            }

            if (tmpSlotNo == 0) { // 对于tmpSlotNo = 0 表明是未出货上传数据,找，payMethod 相同且结果未确认的Msg进行修改
                if (payMethod.equals(tmpPayMethod) && (iResult < 0)) {
                    iValidIndex = j;
                    break;
                }
            } else {
                if (isSlotNoEqualWm(slotNo, tmpSlotNo, payMethod, tmpPayMethod) && (iResult < 0)) {
                    iValidIndex = j;
                    break;
                }
            }
        }
        return iValidIndex;
    }

    /**
     * Looks for lines containing "AAA|" + water + "|" + tradeNo + "|", such as "AAA|W1|T1|", whose
     * time is within five minutes. Returns the first with exactly this slot and ignores the result
     * field. A null water is appended as the text "null". modifyInfo uses this to locate the
     * record it rewrites.
     */
    private int getDataValidIndex(int slotNo, String water, String tradeNo, List<String> contentData) {
        int iValidIndex = -1;

        if (slotNo <= 0 || contentData == null || contentData.size() <= 0 || tradeNo == null || tradeNo.length() < 1) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getDataValidIndex() with err");
            return -1;
        }

        String searchString = new StringBuffer().append("AAA|").append(water).append("|").append(tradeNo).append("|")
                .toString();

        for (int j = 0; j < contentData.size(); j++) {
            String strMsg = contentData.get(j);
            if ((!strMsg.contains(searchString)) || (!isDataValidTime(getPayShipTime(strMsg)))) {
                continue;
            }

            int tmpSlotNo = getPayShipSlotNo(strMsg);

            TcnBoardIF.getInstance().LoggerDebug(TAG, "getDataValidIndex()  55 tmpSlotNo: " + tmpSlotNo);

            if (slotNo == tmpSlotNo) {
                iValidIndex = j;
                break;
            }
        }
        return iValidIndex;
    }

    /**
     * Uses the same water/trade-number prefix and time filter as the four-argument form. With
     * isNewShip true, it accepts a slot-0 line or a same-slot line only while the result is
     * negative. With isNewShip false, the first same-slot line wins whatever its result. price
     * only needs to be non-null.
     */
    private int getDataValidIndex(boolean isNewShip, int slotNo, String price, String water, String tradeNo,
            List<String> contentData) {
        int iValidIndex = -1;

        if (slotNo <= 0 || price == null || contentData == null || contentData.size() <= 0 || tradeNo == null
                || tradeNo.length() < 1) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getDataValidIndex() with err");
            return -1;
        }

        String searchString = new StringBuffer().append("AAA|").append(water).append("|").append(tradeNo).append("|")
                .toString();

        for (int j = 0; j < contentData.size(); j++) {
            String strMsg = contentData.get(j);
            if ((!strMsg.contains(searchString)) || (!isDataValidTime(getPayShipTime(strMsg)))) {
                continue;
            }

            int tmpSlotNo = getPayShipSlotNo(strMsg);
            String strPrice = getPayShipPrice(strMsg);
            int iResult = getPayShipResult(strMsg);

            TcnBoardIF.getInstance().LoggerDebug(TAG,
                    "getDataValidIndex()  11 tmpSlotNo: " + tmpSlotNo + " tmpPrice: " + strPrice);

            if (isNewShip) {
                if (tmpSlotNo == 0) { // 对于tmpSlotNo = 0 表明是新发货
                    if (iResult < 0) {
                        iValidIndex = j;
                        break;
                    }
                } else {
                    if (isSlotNoEqual(slotNo, tmpSlotNo) && (iResult < 0)) {
                        iValidIndex = j;
                        break;
                    }
                }
            } else {
                if (isSlotNoEqual(slotNo, tmpSlotNo)) {
                    iValidIndex = j;
                    break;
                }
            }
        }
        return iValidIndex;
    }

    /**
     * Returns piece 2 of the '|' split. For "AAA|W|T|..." the pieces are "AAA", "W", "T", so this
     * is the trade number. It needs only three pieces, whereas the slot, price and later getters
     * need twelve.
     */
    public String getPayShipTradeNo(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 3) {
                return "";
            }
            return strArr[2];
        }
        return "";
    }

    /**
     * Returns piece 3, the yyyyMMddHHmmssSSS time that the five-minute checks parse.
     */
    public String getPayShipTime(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 4) {
                return "";
            }
            return strArr[3];
        }
        return "";
    }

    /**
     * Returns piece 4 as an int, or -1 when the line is unframed, splits into fewer than twelve
     * pieces, or the piece is not digits. A getNewSaveShipMessage record splits into thirteen
     * pieces: AAA, water, trade, time, slot, price, result, pay method, goods code, name, type,
     * card id, and check+BBB.
     */
    public int getPayShipSlotNo(String strData) {
        int slotNo = -1;
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return -1;
            }
            if (TcnUtility.isDigital(strArr[4])) {
                slotNo = Integer.valueOf(strArr[4]);
            }
        }
        return slotNo;
    }

    /**
     * Returns piece 5, the price text, which is left unparsed here.
     */
    public String getPayShipPrice(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return "";
            }
            return strArr[5];
        }
        return "";
    }

    /**
     * Returns piece 6 as an int. Unreadable values give -1, and the new-ship searches treat any
     * negative result as not yet confirmed.
     */
    public int getPayShipResult(String strData) {
        int iResult = -1;
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return -1;
            }
            if (TcnUtility.isDigital(strArr[6])) {
                iResult = Integer.valueOf(strArr[6]);
            }
        }
        return iResult;
    }

    /**
     * Returns piece 7, the pay method text that the slot/pay-method searches compare.
     */
    public String getPayShipMethod(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return "";
            }
            return strArr[7];
        }
        return "";
    }

    /**
     * Returns piece 8, the goods code. Returns "" for short or unframed lines.
     */
    public String getPayShipGoodsCode(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return "";
            }
            return strArr[8];
        }
        return "";
    }

    /**
     * Returns piece 9, the goods name.
     */
    public String getPayShipGoodsName(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return "";
            }
            return strArr[9];
        }
        return "";
    }

    /**
     * Returns piece 10, the goods type.
     */
    public String getPayShipGoodsType(String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 12) {
                return "";
            }
            return strArr[10];
        }
        return "";
    }

    /**
     * Rebuilds a local record with piece 6 replaced by the result. The loop copies pieces 1 to
     * length-2, dropping "AAA" and the old check+BBB piece, then adds a closing '|', recomputes
     * the check and reframes the line. Setting result 0 in "AAA|W|T|t|3|2.5|-1|P|g|n|y|c|XBBB"
     * makes the checked text "|W|T|t|3|2.5|0|P|g|n|y|c|".
     */
    private String setShipResult(int shipResult, String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            int index = strArr.length;
            if (index < 12) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i < (index - 1); i++) {
                if (6 == i) {
                    strArr[i] = String.valueOf(shipResult);
                }
                sb.append("|");
                sb.append(strArr[i]);
            }
            sb.append("|");
            sb.append(TcnUtility.getCheckXor(sb.toString()));
            sb.append("BBB");
            sb.insert(0, "AAA");
            return sb.toString();
        }
        return "";
    }

    /**
     * Works like setShipResult but also writes slotNo into piece 4. This lets a slot-0 record take
     * the slot that actually shipped.
     */
    private String setShipSlotNoAndResult(int slotNo, int shipResult, String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            int index = strArr.length;
            if (index < 12) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i < (index - 1); i++) {
                if (4 == i) {
                    strArr[i] = String.valueOf(slotNo);
                } else if (6 == i) {
                    strArr[i] = String.valueOf(shipResult);
                }

                sb.append("|");
                sb.append(strArr[i]);
            }
            sb.append("|");
            sb.append(TcnUtility.getCheckXor(sb.toString()));
            sb.append("BBB");
            sb.insert(0, "AAA");
            return sb.toString();
        }
        return "";
    }

    /**
     * Works like setShipResult but replaces price (5), result (6) and pay method (7) together,
     * then recomputes the check.
     */
    private String setShipInfo(String price, int shipResult, String payMethod, String strData) {
        if (strData != null && strData.contains("|") && strData.startsWith("AAA") && strData.endsWith("BBB")) {
            String[] strArr = strData.split("\\|");
            int index = strArr.length;
            if (index < 12) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i < (index - 1); i++) {
                if (5 == i) {
                    strArr[i] = price;
                } else if (6 == i) {
                    strArr[i] = String.valueOf(shipResult);
                } else if (7 == i) {
                    strArr[i] = payMethod;
                }

                sb.append("|");
                sb.append(strArr[i]);
            }
            sb.append("|");
            sb.append(TcnUtility.getCheckXor(sb.toString()));
            sb.append("BBB");
            sb.insert(0, "AAA");
            return sb.toString();
        }
        return "";
    }

    /**
     * Builds
     * "AAA|water|trade|time|slot|price|result|payMethod|goodsCode|goodsName|goodsType|cardId|<check>BBB".
     * The check covers everything from the first '|' through the '|' after cardId. Other null
     * arguments, including cardId, are appended as the text "null".
     */
    public String getNewSaveShipMessage(String water, String trade_no, String time, int slotNo, String price,
            int result, String payMethod, String goodsCode, String goodsName, String goodsType, String cardId) {

        // Empty strings keep each field in place. String.split keeps inner empty pieces, so the
        // getters' fixed indexes still line up.
        if (null == goodsCode) {
            goodsCode = "";
        }
        if (null == goodsName) {
            goodsName = "";
        }
        if (null == goodsType) {
            goodsType = "";
        }

        StringBuffer sbStr = new StringBuffer();
        sbStr.append("|");
        sbStr.append(water);
        sbStr.append("|");
        sbStr.append(trade_no);
        sbStr.append("|");
        sbStr.append(time);
        sbStr.append("|");
        sbStr.append(String.valueOf(slotNo));
        sbStr.append("|");
        sbStr.append(price);
        sbStr.append("|");
        sbStr.append(String.valueOf(result));
        sbStr.append("|");
        sbStr.append(payMethod);
        sbStr.append("|");
        sbStr.append(goodsCode);
        sbStr.append("|");
        sbStr.append(goodsName);
        sbStr.append("|");
        sbStr.append(goodsType);
        sbStr.append("|");
        sbStr.append(cardId);

        sbStr.append("|");
        sbStr.append(TcnUtility.getCheckXor(sbStr.toString()));
        sbStr.append("BBB");
        sbStr.insert(0, "AAA");
        return sbStr.toString();
    }

    /**
     * Compares prices numerically through isSlotNoPriceEqual with dummy slot 0, results exactly,
     * and pay methods as strings. Any null makes the values unequal, which leads saveShipInfo to
     * rewrite the record.
     */
    public boolean isEqual(String price, int result, String payMethod, String priceNew, int resultNew,
            String payMethodNew) {
        if (price == null || payMethod == null || priceNew == null || payMethodNew == null) {
            return false;
        }

        if (!(isSlotNoPriceEqual(0, price, 0, priceNew))) {
            return false;
        }

        if (result != resultNew) {
            return false;
        }

        if (!(payMethod.equals(payMethodNew))) {
            return false;
        }
        return true;
    }

    //上次出货信息
    public void savePayShipDataAll(String water, String tradeNo, String time, String mWater, int slotNo, String price, int result,
            String flag, String payMedthod, String goodsCode, String goodsName, String goodsType,
             String orderNumber, boolean isServerShip, String msgOrderNumber, String cardId) {

    	// Stores the transaction in three places, in this order: the local file keyed by water,
    	// the in-memory bean, then the server upload file through VendServerControl. The bean
    	// receives mWater as its water and orderNumber as its server message.
    	saveLocalPayShipData(water, tradeNo, time, slotNo, price, result, payMedthod, goodsCode, goodsName, goodsType, cardId);
    	setPayShipInfo(slotNo, tradeNo, time, mWater, payMedthod, goodsCode, price, flag, result, orderNumber, isServerShip, msgOrderNumber,cardId);
    	VendServerControl.getInstance().saveServerPayShipUploadData(time, tradeNo, payMedthod, slotNo, goodsCode, price, result, msgOrderNumber,cardId);
	}
    
    /**
     * Local-folder form of saveShipInfo, writing to "/MachineData/Local/PayShipInfo.txt".
     */
    public void saveLocalPayShipData(String water, String trade_no, String time, int slotNo, String price, int result,
            String payMethod, String goodsCode, String goodsName, String goodsType, String cardId) {
        saveShipInfo(FOLDER_MACHINE_DATA + FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO, water, trade_no, time, slotNo, price, result,
                payMethod, goodsCode, goodsName, goodsType, cardId);
    }

    /**
     * Looks for an existing record keyed by "AAA|water|trade|". If none exists, a new line is
     * written. Otherwise the stored price, result and pay method are compared with the new ones,
     * and modifyInfo runs only when they differ, so repeating an identical save changes nothing.
     */
    public void saveShipInfo(String foldername, String filename, String water, String trade_no, String time,
            int slotNo, String price, int result, String payMethod, String goodsCode, String goodsName,
            String goodsType, String cardId) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "saveShipInfo() no Server folder");
            return;
        }

        String sbStr = new StringBuffer().append("AAA|").append(water).append("|").append(trade_no).append("|")
                .toString();
        String contentData = FileOperation.instance().getMessageContentData(sbStr, foldername + "/" + filename);
        // Content no longer than the search prefix is treated as no record.
        if (contentData == null || contentData.length() <= sbStr.length()) {
            String saveMsg = getNewSaveShipMessage(water, trade_no, time, slotNo, price, result, payMethod, goodsCode,
                    goodsName, goodsType, cardId);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveShipInfo() saveMsg: " + saveMsg);
            FileOperation.instance().writeFileByLine(true, saveMsg, foldername, filename);
        } else {
            String priceTmp = getPayShipPrice(contentData);
            int resultTmp = getPayShipResult(contentData);
            String payMethodTmp = getPayShipMethod(contentData);

            // 记录已存在，仅在价格、结果或支付方式不同时修改
            if (!isEqual(priceTmp, resultTmp, payMethodTmp, price, result, payMethod)) {
                modifyInfo(foldername, filename, water, trade_no, slotNo, price, result, payMethod);
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "saveShipInfo() ContentData");
        }
    }

    // 修改价格，结果等信息,不包括上传，如重复时，修改
    public void modifyInfo(String foldername, String filename, String water, String trade_no, int slotNo, String price,
            int result, String payMethod) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "modifyInfo() no Server folder");
            return;
        }

        List<String> mStringList = FileOperation.instance().readFileLinesContain(foldername + "/" + filename, "AAA",
                "BBB", "AAA");
        if (mStringList == null || mStringList.size() <= 0) { // 获取失败
            TcnBoardIF.getInstance().LoggerError(TAG, "modifyInfo() not dataList");
            return;
        }
        int iValidIndex = -1;

        // Reads the framed lines and picks the first same-slot line with this water and trade
        // number timed within five minutes. It replaces price, result and pay method, then writes
        // the whole list back. A matching record older than five minutes is left untouched.
        iValidIndex = this.getDataValidIndex(slotNo, water, trade_no, mStringList);

        // -1 means no match, and then nothing is written. The upper bound guards the set call.
        if (iValidIndex > -1 && iValidIndex < mStringList.size()) {
            mStringList.set(iValidIndex, setShipInfo(price, result, payMethod, mStringList.get(iValidIndex)));
            FileOperation.instance().writeFileByLine(mStringList, foldername, filename);
        }
    }

    /**
     * Local-folder form of modifyShipResultInfo. Note that it takes payMethod before slotNo.
     */
    public void modifyLocalShipResultInfo(String water, String tradeNo, String payMethod, int slotNo, String price,
            int result) {
        modifyShipResultInfo(FOLDER_MACHINE_DATA + FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO, water, tradeNo, payMethod, slotNo, price,
                result);
    }

    // 修改本地待上传记录：出货结果，同一slotNo，可能会出现价格不同，甚至支付方式不同。
    public void modifyShipResultInfo(String foldername, String filename, String water, String trade_no,
            String payMethod, int slotNo, String price, int result) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "modifyShipResultInfo() no Server folder");
            return;
        }
        final String strLetter = "AAA";

        List<String> mStringList = FileOperation.instance().readFileLinesContain(foldername + "/" + filename, strLetter,
                "BBB", strLetter);
        if (mStringList == null || mStringList.size() <= 0) { // 获取失败
            TcnBoardIF.getInstance().LoggerError(TAG, "modifyShipResultInfo() not dataList");
            return;
        }

        int iValidIndex = -1;

        // If the in-memory transaction for this slot has the same pay method, the
        // water/trade-number search runs first and the slot/pay-method search is the fallback.
        // Otherwise only the slot/pay-method search runs. Both pass isNewShip true, so only
        // records whose result is still negative are candidates.
        if (getPayMethod(slotNo).equals(payMethod)) {
            iValidIndex = getDataValidIndex(true, slotNo, price, water, trade_no, mStringList);
            if (iValidIndex < 0) {
                iValidIndex = getDataValidIndexWm(true, slotNo, price, payMethod, mStringList);
            }
        } else {
            iValidIndex = getDataValidIndexWm(true, slotNo, price, payMethod, mStringList);
        }

        if (iValidIndex > -1 && iValidIndex < mStringList.size()) {
            String resultMsg = mStringList.get(iValidIndex);
            int tmpSlotNo = getPayShipSlotNo(resultMsg);
            // A slot-0 record gets the real slot as well as the result, so exact-slot lookups can
            // find it later. A record that already has a slot gets only its result.
            if (tmpSlotNo == 0) {
                resultMsg = setShipSlotNoAndResult(slotNo, result, resultMsg);
            } else {
                resultMsg = setShipResult(result, resultMsg);
            }
            mStringList.set(iValidIndex, resultMsg);
            FileOperation.instance().writeFileByLine(mStringList, foldername, filename);
        }
    }

    /**
     * Applies one ship result to the in-memory bean, then the local file, then the server upload
     * file. Each step does its own matching and skips when nothing matches.
     */
    public void modifyShipResultAll(String water, int slotNo, String price, String payMethod, int result,
            String tradeNo) {
        modifyPayShipInfo(slotNo, result, tradeNo);
        modifyLocalShipResultInfo(water, tradeNo, payMethod, slotNo, price, result);
        modifyServerUploadShipResultInfo(water, tradeNo, slotNo, price, result);
    }

    // 修改服务器本地记录：出货返回
    public String getTradeNoAndModifyShipResult(String foldername, String filename, String water, String tradeNo,
            String payMethod, int slotNo, String price, int result) {
        TcnBoardIF.getInstance().LoggerDebug(TAG,
                "getTradeNoAndModifyShipResult tradeNo: " + tradeNo + " slotNo: " + slotNo + " price: " + price);
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getAndModifyShipResultInfo() no Server folder");
            return "";
        }
        final String strLetter = "AAA";

        List<String> mStringList = FileOperation.instance().readFileLinesContain(foldername + "/" + filename, strLetter,
                "BBB", strLetter);
        if (mStringList == null || mStringList.size() <= 0) { // 获取失败
            TcnBoardIF.getInstance().LoggerError(TAG, "getAndModifyShipResultInfo() not dataList");
            return "";
        }
        int iValidIndex = -1;

        // Uses the same search precedence as modifyShipResultInfo but with isNewShip false, so any
        // same-slot record within five minutes qualifies, whatever its current result. Only the
        // result piece is rewritten.
        if (getPayMethod(slotNo).equals(payMethod)) {
            iValidIndex = getDataValidIndex(false, slotNo, price, water, tradeNo, mStringList);
            if (iValidIndex < 0) {
                iValidIndex = getDataValidIndexWm(false, slotNo, price, payMethod, mStringList);
            }
        } else {
            iValidIndex = getDataValidIndexWm(false, slotNo, price, payMethod, mStringList);
        }

        if (iValidIndex > -1 && iValidIndex < mStringList.size()) {
            String resultMsg = mStringList.get(iValidIndex);
            resultMsg = setShipResult(result, resultMsg);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "getTradeNoAndModifyShipResult resultMsg: " + resultMsg);
            mStringList.set(iValidIndex, resultMsg);
            FileOperation.instance().writeFileByLine(mStringList, foldername, filename);
            // Returns the trade number read from the rewritten line, or "" when the folder, the
            // lines or a match is missing.
            return getPayShipTradeNo(mStringList.get(iValidIndex));
        }
        return "";
    }

    // 修改服务器本地记录：出货返回
    public String[] getTradeNoTimePriceAndModifyShipResult(String foldername, String filename, String water,
            String tradeNo, String payMethod, int slotNo, String price, int result) {
        // Holds three nulls until a match fills them. Callers therefore receive [tradeNo, time,
        // price] or an array of nulls, never null itself.
        TcnBoardIF.getInstance().LoggerDebug(TAG,
                "getTradeNoTimePriceAndModifyShipResult tradeNo: " + tradeNo + " slotNo: " + slotNo + " price: "
                        + price + " payMethod: " + payMethod);
        String[] strArr = new String[3];
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getTradeNoTimePriceAndModifyShipResult() no Server folder");
            return strArr;
        }
        final String strLetter = "AAA";

        List<String> mStringList = FileOperation.instance().readFileLinesContain(foldername + "/" + filename, strLetter,
                "BBB", strLetter);
        if (mStringList == null || mStringList.size() <= 0) { // 获取失败
            TcnBoardIF.getInstance().LoggerError(TAG, "getTradeNoTimePriceAndModifyShipResult() not dataList");
            return strArr;
        }
        int iValidIndex = -1;

        // Without a trade number only the slot/pay-method search can run. With one, the
        // water/trade-number search runs first. Unlike the methods above, this one does not
        // consult the in-memory pay method.
        if (tradeNo == null || tradeNo.length() <= 0) {
            iValidIndex = getDataValidIndexWm(false, slotNo, price, payMethod, mStringList);
        } else {
            iValidIndex = getDataValidIndex(false, slotNo, price, water, tradeNo, mStringList);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "getTradeNoTimePriceAndModifyShipResult iVaiid: " + iValidIndex);
            if (iValidIndex < 0) {
                iValidIndex = getDataValidIndexWm(false, slotNo, price, payMethod, mStringList);
            }
        }

        if (iValidIndex > -1 && iValidIndex < mStringList.size()) {
            String mTmpString = mStringList.get(iValidIndex);
            int tmpSlotNo = getPayShipSlotNo(mTmpString);
            String resultMsg = "";
            // A slot-0 record is given the incoming slot along with the result, the same way as in
            // modifyShipResultInfo.
            if (tmpSlotNo == 0) {
                resultMsg = setShipSlotNoAndResult(slotNo, result, mTmpString);
            } else {
                resultMsg = setShipResult(result, mTmpString);
            }

            TcnBoardIF.getInstance().LoggerDebug(TAG,
                    "getTradeNoTimePriceAndModifyShipResult resultMsg: " + resultMsg + " tmpSlotNo: " + tmpSlotNo);
            mStringList.set(iValidIndex, resultMsg);
            FileOperation.instance().writeFileByLine(mStringList, foldername, filename);
            // Reads the values from the line before it was rewritten. Neither rewrite changes
            // trade number, time or price, so they match the saved line.
            strArr[0] = getPayShipTradeNo(mTmpString);
            strArr[1] = getPayShipTime(mTmpString);
            strArr[2] = getPayShipPrice(mTmpString);
            return strArr;
        }
        return strArr;
    }

    // 删除指定数据
    public void deleteContainData(String data, String foldername, String filename) {
        // If the file does not contain data, the method logs and returns without deleting.
        boolean isDir = FileOperation.instance().isFileContentData(data, foldername + "/" + filename);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "deleteContainData() not contain");
            return;
        }
        FileOperation.instance().deleteFileContent(data, foldername + "/" + filename);
    }

    /**
     * Local-folder form of getShipResultData. The full form takes payMethod before slotNo, so the
     * arguments are reordered here.
     */
    public String getShipResultData(String water, String trade_no, int slotNo, String price, String payMethod) {
        return getShipResultData(FOLDER_MACHINE_DATA + FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO, water, trade_no, payMethod, slotNo,
                price);
    }

    /**
     * Finds a record using the same precedence as modifyShipResultInfo, but with isNewShip false.
     * It returns only the AAA...BBB part of the match, or "" when nothing matches.
     */
    public String getShipResultData(String foldername, String filename, String water, String tradeNo, String payMethod,
            int slotNo, String price) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getShipResultData() no folder");
            return "";
        }
        final String strLetter = "AAA";

        List<String> mStringList = FileOperation.instance().readFileLinesContain(foldername + "/" + filename, strLetter,
                "BBB", strLetter);
        if (mStringList == null || mStringList.size() <= 0) { // 获取失败
            TcnBoardIF.getInstance().LoggerError(TAG, "getShipResultData() not dataList");
            return "";
        }

        int iValidIndex = -1;

        if (getPayMethod(slotNo).equals(payMethod)) {
            iValidIndex = getDataValidIndex(false, slotNo, price, water, tradeNo, mStringList);
            if (iValidIndex < 0) {
                iValidIndex = getDataValidIndexWm(false, slotNo, price, payMethod, mStringList);
            }
        } else {
            iValidIndex = getDataValidIndexWm(false, slotNo, price, payMethod, mStringList);
        }

        if (iValidIndex > -1 && iValidIndex < mStringList.size()) {
            return getMessageAB(mStringList.get(iValidIndex));
        }
        return "";
    }

    // 获取partner_order_no -- trade_no
    public String getShipResultTradeNo(String foldername, String filename, String water, String tradeNo, int slotNo,
            String price, String payMethod) {
        // Passes the found record to getPayShipTradeNo, so a failed lookup ("") yields "" as the
        // trade number.
        return getPayShipTradeNo(
                getShipResultData(foldername, filename, water, tradeNo, payMethod, slotNo, price));
    }

    /**
     * Local-folder form of getShipResultTradeNo. The inner call's argument order is payMethod
     * before slotNo.
     */
    public String getShipResultTradeNo(String water, String tradeNo, int slotNo, String price, String payMethod) {
        return getPayShipTradeNo(
                getShipResultData(FOLDER_MACHINE_DATA + FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYSHIPINFO, water, tradeNo, payMethod, slotNo, price));
    }

    /**
     * Returns the first framed line when its check is valid. Otherwise it passes that line to
     * deleteFileContent and returns "".
     */
    public String readFileFirstLineAvailable(String foldername, String filename) {
        String data = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isAvailableMsg(data)) {
            FileOperation.instance().deleteFileContent(data, foldername + "/" + filename);
            return "";
        }
        return data;
    }

    /**
     * Returns true unless the first line's time is within five minutes of now, so an empty file or
     * an undated line also yields true.
     */
    public boolean isUpLoadDataValidTime(String foldername, String filename) {
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (isDataValidTime(getPayShipTime(strData))) {

            return false;
        }
        return true;
    }

    //  是否超过出货超时时间：定义为出货超时
    public boolean isUpLoadDataValidTime(String strData) {
        // True only when piece 3 is digits and lies more than TIME_OUT_VALUE_FOR_TRADENO from now.
        // A record six minutes old is due, one four minutes old is not, and a difference of
        // exactly 300000 ms is not.
        String strDateTime = getPayShipTime(strData);
        if (!TcnUtility.isDigital(strDateTime)) {
            return false;
        }

        if (isTimeIntervalGreaterThan(strDateTime, TIME_OUT_VALUE_FOR_TRADENO)) {
            return true;
        }

        return false;
    }

    // 获取待上传的数据
    public String getUpLoadShipPayMessage(String foldername, String filename) {
        // Returns the first line only after it is older than five minutes. It then checks, in
        // order, the check string, a slot of at least 1, the time text, the trade number and a
        // numeric price. Any failure deletes that line, so the next call moves on to the following
        // one. A line that is merely too recent is kept, and "" is returned.
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isUpLoadDataValidTime(strData)) {
            return "";
        }

        if (!isAvailableMsg(strData)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        if (getPayShipSlotNo(strData) < 1) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        String strTime = getPayShipTime(strData);
        if (strTime == null || strTime.equalsIgnoreCase("null")) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        String strTradeNo = getPayShipTradeNo(strData);
        if (strTradeNo == null || strTradeNo.length() < 1 || strTradeNo.equalsIgnoreCase("null")) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        String strPrice = getPayShipPrice(strData);
        if (!TcnUtility.isDigital(strPrice) && !TcnUtility.isContainDeciPoint(strPrice)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        TcnBoardIF.getInstance().LoggerDebug(TAG, "getUpLoadShipPayMessage msg: " + strData);
        return strData;
    }

    // 获取待上传的数据tradeNo
    public String getUpLoadTradeNo(String foldername, String filename) {
        // Applies the same age and check-string gates as getUpLoadShipPayMessage, without the
        // slot, time, trade and price checks.
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isUpLoadDataValidTime(strData)) {
            return "";
        }

        if (!isAvailableMsg(strData)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        return getPayShipTradeNo(strData);
    }

    // 获取待上传的数据slotNo
    public int getUpLoadSlotNo(String foldername, String filename) {
        // Returns -1 when the first line is too recent or fails its check; a failed check also
        // deletes the line.
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isUpLoadDataValidTime(strData)) {
            return -1;
        }

        if (!isAvailableMsg(strData)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return -1;
        }

        return getPayShipSlotNo(strData);
    }

    // 获取待上传的数据Price
    public String getUpLoadPrice(String foldername, String filename) {
        // Returns "" when the first line is too recent or fails its check; a failed check also
        // deletes the line.
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isUpLoadDataValidTime(strData)) {
            return "";
        }

        if (!isAvailableMsg(strData)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        return getPayShipPrice(strData);
    }

    // 获取出货结果未确认的上传数据
    public int getUpLoadShipResult(String foldername, String filename) {
        // Returns -1 when the first line is too recent or fails its check, and -1 also when its
        // stored result is unreadable.
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isUpLoadDataValidTime(strData)) {
            return -1;
        }

        if (!isAvailableMsg(strData)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return -1;
        }

        return getPayShipResult(strData);
    }

    // 获取待上传的数据PayMedthod
    public String getUpLoadShipPayMedthod(String foldername, String filename) {
        // Returns "" when the first line is too recent or fails its check; otherwise it returns
        // piece 7.
        String strData = FileOperation.instance().readFileFirstLine(foldername + "/" + filename, "AAA", "BBB");
        if (!isUpLoadDataValidTime(strData)) {
            return "";
        }

        if (!isAvailableMsg(strData)) {
            FileOperation.instance().deleteFileContent(strData, foldername + "/" + filename);
            return "";
        }

        return getPayShipMethod(strData);
    }

    /**
     * Cuts from the first "AAA" through the first "BBB" and its three characters.
     * "xAAA|1|CBBB###...&&&" gives "AAA|1|CBBB". Returns "" when either marker is missing or "BBB"
     * comes first.
     */
    public String getMessageAB(String strData) {
        String messageAB = "";
        if (strData == null || !(strData.contains("AAA") && strData.contains("BBB"))) {
            return messageAB;
        }

        int iStart = strData.indexOf("AAA");
        int iEnd = strData.indexOf("BBB");
        if (iEnd > iStart) {
            messageAB = strData.substring(iStart, iEnd + 3);
        }
        return messageAB;
    }

    /**
     * Cuts from the first "###" through the first "&&&", inclusive. Returns "" when either marker
     * is missing or "&&&" comes first.
     */
    public String getServerMessage(String strData) {
        String message = "";
        if (strData == null || !(strData.contains("###") && strData.contains("&&&"))) {
            return message;
        }

        int iStart = strData.indexOf("###");
        int iEnd = strData.indexOf("&&&");
        if (iEnd > iStart) {
            message = strData.substring(iStart, iEnd + 3);
        }
        return message;
    }

    /**
     * Makes the same AAA-to-BBB cut as getMessageAB. The getServerPayShipDataAB methods use it on
     * server upload lines.
     */
    public String getServerMessageAB(String strData) {
        String mTmpString = "";
        if (strData == null || !(strData.contains("AAA") && strData.contains("BBB"))) {
            return mTmpString;
        }

        int iStart = strData.indexOf("AAA");
        int iEnd = strData.indexOf("BBB");
        if (iEnd > iStart) {
            mTmpString = strData.substring(iStart, iEnd + 3);
        }
        return mTmpString;
    }

    // 读取首行服务器数据并校验，校验失败时删除该行
    public String getAvailableServerMsg(String filename) {
        // Performs the same verification as getAvailableMsg(String), but with ### and &&& frames.
        // It deletes the first line when its check does not match.
        String strData = FileOperation.instance().readFileFirstLine(filename, "###", "&&&");
        if (strData == null) {
            return "";
        }

        if (strData.startsWith("###") && strData.endsWith("&&&") && strData.contains("|")) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "getAvailableServerMsg strData: " + strData);
            String checkData = strData.substring(strData.indexOf("|"), strData.lastIndexOf("|") + 1);
            String checkResult = getCheckData(strData, "###", "&&&");
            if (!TcnUtility.getCheckXor(checkData).equals(checkResult)) {
                FileOperation.instance().deleteFileContentByLine(strData, filename);
                strData = "";
            }
            return strData;
        }

        // Reached for a first line that lacks either frame or any '|'. The line is logged but not
        // deleted.
        TcnBoardIF.getInstance().LoggerError(TAG, "getAvailableServerMsg err strData: " + strData);

        return "";
    }

    /**
     * Writes the data as given, adding no frame or check. getServerUploadGzxxData later accepts
     * only lines framed by ### and &&& that contain '|'.
     */
    public void saveServerGzxxUploadData(String data) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(FOLDER_MACHINE_DATA + FOLDER_SERVER);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "saveServerGzxxUploadData() no Server folder");
            return;
        }

        FileOperation.instance().writeFileByLine(true, data, FOLDER_MACHINE_DATA + FOLDER_SERVER, FILENAME_SERVER_GZXX_UPLOAD);

    }

    /**
     * Writes the data as given to the pay-cash upload file, after making sure the Server folder
     * exists.
     */
    public void saveServerPayCashUploadData(String data) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(FOLDER_MACHINE_DATA + FOLDER_SERVER);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "saveServerPayCashUploadData() no Server folder");
            return;
        }

        FileOperation.instance().writeFileByLine(true, data, FOLDER_MACHINE_DATA + FOLDER_SERVER, FILENAME_SERVER_PAYCASHINFO_UPLOAD);
    }

    /**
     * Writes the data as given to the pay-ship upload file, after making sure the Server folder
     * exists.
     */
    public void saveServerPayShipUploadData(String data) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(FOLDER_MACHINE_DATA + FOLDER_SERVER);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "saveServerPayShipUploadData() no Server folder");
            return;
        }

        FileOperation.instance().writeFileByLine(true, data, FOLDER_MACHINE_DATA + FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
    }

    /**
     * Returns the verified first line of the pay-ship upload file, or "".
     */
    public String getServerPayShipData() {
        String strData = getAvailableServerMsg(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
        if (strData != null && strData.length() < 1) {
        }
        return strData;
    }

    public boolean deleteFileContent(String data, String filename) {
        return FileOperation.instance().deleteFileContent(data, filename);
    }

    /**
     * Scans lines containing "AAA" and reads time and trade number through ServerController. Lines
     * with no trade number or a non-digit time are deleted and skipped. The first remaining line
     * whose time is more than five minutes from now is returned. Returns null when none is due,
     * and younger lines stay in the file for a later call.
     */
    public String getServerUploadPayShipDataAB() {
        List<String> contentData = FileOperation.instance().readFileLinesContain(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, "AAA");
        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String data = iterator.next();
            String strTime = ServerController.getInstance().getShipMessageTimeAB(data);
            String strTradeNo = ServerController.getInstance().getTradeNoAB(data);

            TcnBoardIF.getInstance().LoggerDebug(TAG,
                    "getServerUploadPayShipDataAB() data: " + data + " time: " + strTime + " tradeNo: " + strTradeNo);

            // 无strTradeNo 情况
            if (strTradeNo == null || strTradeNo.length() < 1) {
                FileOperation.instance().deleteFileContent(data, FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
                continue;
            }

            if (!isDataTimeValidDigit(strTime)) {
                FileOperation.instance().deleteFileContent(data, FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
                continue;
            }

            if (isTimeIntervalGreaterThan(strTime, TIME_OUT_VALUE_FOR_UPLOAD)) {
                return data;
            }
        }

        return null;
    }

    /**
     * Returns the first line framed by ### and &&& that contains '|'. Each line met before it that
     * lacks this shape is deleted from the file. Returns null when no line qualifies.
     */
    public String getServerUploadGzxxData() {
        List<String> contentData = FileOperation.instance().readFileLinesContain(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_GZXX_UPLOAD, "###");
        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String data = iterator.next();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "getServerUploadGzxxData() data: " + data);
            if (data.startsWith("###") && data.endsWith("&&&") && data.contains("|")) {
            	return data;
            }
			FileOperation.instance().deleteFileContent(data,
					FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_GZXX_UPLOAD);
        }
        return null;
    }

    /**
     * Applies the same first-framed-line rule as getServerUploadGzxxData to the pay-cash upload
     * file, deleting malformed lines met on the way.
     */
    public String getServerUploadPayCashData() {
        List<String> contentData = FileOperation.instance().readFileLinesContain(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYCASHINFO_UPLOAD, "###");
        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String data = iterator.next();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "getServerUploadPayCashData() data: " + data);
            if (data.startsWith("###") && data.endsWith("&&&") && data.contains("|")) {
            	return data;
            }
			FileOperation.instance().deleteFileContent(data,
					FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYCASHINFO_UPLOAD);
        }

        return null;
    }

    /**
     * Finds the ###...&&& message for a slot. With a trade number, it first reads lines matching
     * "###|" + water + "|" + tradeNo and accepts one whose '~' piece 3 is within five minutes and
     * piece 6 equals slotNo. The loop does not break, so the last accepted line wins. Without a
     * trade number, or when that finds nothing, it scans lines containing "~" + slotNo + "~" with
     * the same test.
     */
    public String getServerPayShipData(String water, String tradeNo, int slotNo, String payMethod) {
        String mTmpString = "";
        List<String> contentData;

        // 无strTradeNo 情况
        if (tradeNo == null || tradeNo.length() < 1) {
            // The "~3~" filter also matches lines where 3 appears in some other field, which is
            // why piece 6 is checked again below.
            contentData = FileOperation.instance().readFileLinesContain(
                    FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, "~" + slotNo + "~");
        } else {
            contentData = FileOperation.instance().readFileLinesContain(
                    FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, "###", "&&&",
                    "###|" + water + "|" + tradeNo);

            if (contentData != null) {
                Iterator<String> iterator = contentData.iterator();
                while (iterator.hasNext()) {
                    String data = iterator.next();

                    if (data == null || (!data.contains("~"))) {
                        continue;
                    }

                    // Lines need at least nine '~' pieces so that indexes 3 and 6 exist.
                    // Integer.valueOf runs only after isDigital has accepted piece 6.
                    String[] strArr = data.split("\\~");
                    if (strArr == null || strArr.length <= 8) {
                        continue;
                    }

                    if (isDataValidTime(strArr[3]) && TcnUtility.isDigital(strArr[6])
                            && isSlotNoEqual(slotNo, Integer.valueOf(strArr[6]))) { // 验证匹配
                        mTmpString = getServerMessage(data);
                    }
                }
            }

            if (mTmpString == null || mTmpString.length() < 1) {
                contentData = FileOperation.instance().readFileLinesContain(
                        FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD,
                        "~" + slotNo + "~");
            }
        }

        // A result of two or more characters ends the search. getServerMessage returns "" rather
        // than null, so an empty result falls through to the slot scan.
        if (mTmpString == null || mTmpString.length() > 1) {
            return mTmpString;
        }

        if (contentData != null && contentData.size() > 0) {
            Iterator<String> iterator = contentData.iterator();
            while (iterator.hasNext()) {
                String data = iterator.next();

                if (data == null || (!data.contains("~"))) {
                    continue;
                }

                String[] strArr = data.split("\\~");
                if (strArr == null || strArr.length <= 8) {
                    continue;
                }

                if (isDataValidTime(strArr[3]) && TcnUtility.isDigital(strArr[6])
                        && isSlotNoEqual(slotNo, Integer.valueOf(strArr[6]))) { // 验证匹配
                    mTmpString = getServerMessage(data);
                }
            }
        }

        return mTmpString;
    }

    /**
     * Runs the same search as getServerPayShipData but returns the AAA...BBB part. For a trade
     * number it first tries "###|water|tradeNo" and then the '~' form "AAA~water~tradeNo", both
     * within AAA/BBB lines.
     */
    public String getServerPayShipDataAB(String water, String tradeNo, int slotNo, String payMethod) {
        String mTmpString = "";
        List<String> contentData;

        // 无strTradeNo 情况
        if (tradeNo == null || tradeNo.length() < 1) {
            contentData = FileOperation.instance().readFileLinesContain(
                    FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, "~" + slotNo + "~");
        } else {
            contentData = FileOperation.instance().readFileLinesContain(
                    FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, "AAA", "BBB",
                    "###|" + water + "|" + tradeNo);
            if (contentData == null || contentData.size() < 1) {
                contentData = FileOperation.instance().readFileLinesContain(
                        FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, "AAA", "BBB",
                        "AAA~" + water + "~" + tradeNo);
            }

            if (contentData != null) {
                Iterator<String> iterator = contentData.iterator();
                while (iterator.hasNext()) {
                    String data = iterator.next();

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "getServerPayShipDataAB() data: " + data);
                    if (data == null || (!data.contains("~"))) {
                        continue;
                    }

                    String[] strArr = data.split("\\~");
                    if (strArr == null || strArr.length <= 8) {
                        continue;
                    }

                    if (isDataValidTime(strArr[3]) && TcnUtility.isDigital(strArr[6])
                            && isSlotNoEqual(slotNo, Integer.valueOf(strArr[6]))) { // 验证匹配
                        mTmpString = getServerMessageAB(data);
                    }
                }
            }

            if (mTmpString == null || mTmpString.length() < 1) {
                contentData = FileOperation.instance().readFileLinesContain(
                        FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD,
                        "~" + slotNo + "~");
            }
        }

        // The same two-character cutoff applies: an empty result from the trade-number pass falls
        // through to the slot scan.
        if (mTmpString == null || mTmpString.length() > 1) {
            return mTmpString;
        }

        if (contentData != null && contentData.size() > 0) {
            Iterator<String> iterator = contentData.iterator();
            while (iterator.hasNext()) {
                String data = iterator.next();

                if (data == null || (!data.contains("~"))) {
                    continue;
                }

                String[] strArr = data.split("\\~");
                if (strArr == null || strArr.length <= 8) {
                    continue;
                }

                if (isDataValidTime(strArr[3]) && TcnUtility.isDigital(strArr[6])
                        && isSlotNoEqual(slotNo, Integer.valueOf(strArr[6]))) { // 验证匹配
                    mTmpString = getServerMessageAB(data);
                }
            }
        }
        return mTmpString;
    }

    // 判断是否包含
    public boolean isFileContentData(String data, String filename) {
        return FileOperation.instance().isFileContentData(data, filename);
    }

    /**
     * Checks the pay-ship upload file for the exact data text.
     */
    public boolean isContentServerPayShipData(String data) {
        return FileOperation.instance().isFileContentData(data,
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
    }

    /**
     * Builds the '~' record prefix "AAA~" + water + "~" + tradeNo and checks the upload file for
     * it. A null or empty trade number returns false without reading.
     */
    public boolean isContentServerPayShipTradeNo(String water, String tradeNo) {
        if (tradeNo == null || tradeNo.length() < 1) {
            return false;
        }

        String data = new StringBuffer().append("AAA~").append(water).append("~").append(tradeNo).toString();
        return FileOperation.instance().isFileContentData(data,
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
    }

    // 删除指定的PayShip 上传记录
    public void deleteServerPayShipData(String data) {
        // Deletes only when the exact text is present; otherwise it logs and returns.
        boolean isContain = FileOperation.instance().isFileContentData(data,
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
        if (!isContain) {
            TcnBoardIF.getInstance().LoggerError(TAG, "deleteServerPayShipData() not contain");
            return;
        }
        FileOperation.instance().deleteFileContent(data,
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
    }

    // 删除指定orderNo PayShip 上传记录
    public void deleteServerPayShipDataWithOrderNo(String orderNo) {
        // Among lines containing orderNo, deletes the first whose '~' piece 10 is empty or equals
        // orderNo, then stops, so at most one line goes per call. A line where orderNo appears
        // only in another field, with a different non-empty piece 10, is skipped.
        if (orderNo == null || orderNo.length() < 1) {
            return;
        }

        List<String> contentData = FileOperation.instance().readFileLinesContain(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD, orderNo);
        if (contentData == null || contentData.size() < 1) {
            return;
        }

        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String data = iterator.next();
            String tmpOrderNumber = getPayShipServerMessageOrderNo(data);
            if (tmpOrderNumber == null || tmpOrderNumber.length() < 1) {
                FileOperation.instance().deleteFileContent(data, FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
                break;
            } else if (orderNo.equals(tmpOrderNumber)) {
                FileOperation.instance().deleteFileContent(data, FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYSHIPINFO_UPLOAD);
                break;
            }
        }
    }

    // 删除指定orderNo PayCash 上传记录
    public void deleteServerPayCashDataWithOrderNo(String orderNo) {
        // Follows the same one-deletion rule as the pay-ship form, but reads the order number from
        // '|' piece 2 through getServerMessageTradeNo.
        List<String> contentData = FileOperation.instance().readFileLinesContain(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYCASHINFO_UPLOAD, orderNo);
        if (contentData == null || contentData.size() < 1) {
            return;
        }

        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String data = iterator.next();
            String tmpOrderNumber = getServerMessageTradeNo(data);
            if (tmpOrderNumber == null || tmpOrderNumber.length() < 1) {
            	FileOperation.instance().deleteFileContent(data,
            			FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYCASHINFO_UPLOAD);
                break;
            } else if (orderNo.equals(tmpOrderNumber)) {
            	FileOperation.instance().deleteFileContent(data,
            			FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_PAYCASHINFO_UPLOAD);
                break;
            }
        }
    }

    // 删除指定orderNo Gzxx 上传记录
    public void deleteServerGzxxDataWithOrderNo(String orderNo) {
        // Follows the same one-deletion rule, applied to the Gzxx upload file, with the order
        // number taken from '|' piece 2.
        List<String> contentData = FileOperation.instance().readFileLinesContain(
                FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_GZXX_UPLOAD, orderNo);
        if (contentData == null || contentData.size() < 1) {
            return;
        }

        Iterator<String> iterator = contentData.iterator();
        while (iterator.hasNext()) {
            String data = iterator.next();
            String tmpOrderNumber = getServerMessageTradeNo(data);
            if (tmpOrderNumber == null || tmpOrderNumber.length() < 1) {
                FileOperation.instance().deleteFileContent(data, FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_GZXX_UPLOAD);
                break;
            } else if (orderNo.equals(tmpOrderNumber)) {
                FileOperation.instance().deleteFileContent(data, FOLDER_MACHINE_DATA + FOLDER_SERVER + "/" + FILENAME_SERVER_GZXX_UPLOAD);
                break;
            }
        }
    }

    /**
     * For "###|a|b|c|d|e", the split gives "###", "a", "b" and so on, and "b" is returned. Fewer
     * than six pieces give "".
     */
    public String getServerMessageTradeNo(String strData) {
        if (strData != null && strData.contains("|") && strData.contains("###")) {
            String[] strArr = strData.split("\\|");
            if (strArr.length < 6) {
                return "";
            }
            return strArr[2];
        }
        return "";
    }

    /**
     * Server records split on '~': index 2 is the trade number, 3 the time, 6 the slot, 8 the
     * price, 9 the result and 10 the message order number. Each getter needs only enough pieces
     * for its own index.
     */
    public String getPayShipServerTradeNo(String strData) {
        if (strData != null && strData.contains("~") && strData.startsWith("AAA")) {
            String[] strArr = strData.split("\\~");
            if (strArr.length < 4) {
                return "";
            }
            return strArr[2];
        }
        return "";
    }

    /**
     * Needs eleven pieces and returns piece 10. deleteServerPayShipDataWithOrderNo relies on this
     * value.
     */
    public String getPayShipServerMessageOrderNo(String strData) {
        if (strData != null && strData.contains("~") && strData.startsWith("AAA")) {
            String[] strArr = strData.split("\\~");
            if (strArr.length < 11) {
                return "";
            }
            return strArr[10];
        }
        return "";
    }

    /**
     * Needs four pieces and returns piece 3, which the server searches pass to isDataValidTime.
     */
    public String getPayShipServerTime(String strData) {
        if (strData != null && strData.contains("~") && strData.startsWith("AAA")) {
            String[] strArr = strData.split("\\~");
            if (strArr.length < 4) {
                return "";
            }
            return strArr[3];
        }
        return "";
    }

    /**
     * Returns -1 for fewer than seven pieces or a non-digit piece 6, and isSlotNoEqual rejects any
     * -1.
     */
    public int getPayShipServerSlotNo(String strData) {
        int slotNo = -1;
        if (strData != null && strData.contains("~") && strData.startsWith("AAA")) {
            String[] strArr = strData.split("\\~");
            if (strArr.length < 7) {
                return -1;
            }
            if (TcnUtility.isDigital(strArr[6])) {
                slotNo = Integer.valueOf(strArr[6]);
            }
        }
        return slotNo;
    }

    /**
     * Needs nine pieces and returns piece 8 as text.
     */
    public String getPayShipServerPrice(String strData) {
        if (strData != null && strData.contains("~") && strData.startsWith("AAA")) {
            String[] strArr = strData.split("\\~");
            if (strArr.length < 9) {
                return "";
            }
            return strArr[8];
        }
        return "";
    }

    /**
     * Returns piece 9 as an int, or -1 when there are too few pieces or the piece is not digits.
     */
    public int getPayShipServerResult(String strData) {
        int iResult = -1;
        if (strData != null && strData.contains("~") && strData.startsWith("AAA")) {
            String[] strArr = strData.split("\\~");
            if (strArr.length < 10) {
                return -1;
            }
            if (TcnUtility.isDigital(strArr[9])) {
                iResult = Integer.valueOf(strArr[9]);
            }
        }
        return iResult;
    }

    /**
     * Returns the first line containing "AAA~" + water + "~" + tradeNo + "~" whose time is within
     * five minutes and whose piece 6 equals slotNo. price only needs to be non-null.
     */
    private int getServerDataValidIndex(int slotNo, String price, String water, String tradeNo, List<String> contentData) {
        int iValidIndex = -1;

        if (slotNo <= 0 || price == null || contentData == null || contentData.size() <= 0 || tradeNo == null
                || tradeNo.length() < 0) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getServerDataValidIndex() with err");
            return -1;
        }

        String searchString = new StringBuffer().append("AAA~").append(water).append("~").append(tradeNo).append("~")
                .toString();

        for (int j = 0; j < contentData.size(); j++) {
            String strMsg = contentData.get(j);
            if (strMsg.contains(searchString)) {
                String strTime = getPayShipServerTime(strMsg);
                TcnBoardIF.getInstance().LoggerError(TAG, "getServerDataValidIndex() time: " + strTime);
                if (!isDataValidTime(strTime)) {
                    continue;
                }

                int tmpSlotNo = getPayShipServerSlotNo(strMsg);
                String strPrice = getPayShipServerPrice(strMsg);

                if (isSlotNoEqual(slotNo, tmpSlotNo)) {
                    iValidIndex = j;
                    break;
                }
            }
        }
        return iValidIndex;
    }

    /**
     * Used as a fallback that ignores water and trade number. It returns the first line, in file
     * order, with a valid time and a matching slot.
     */
    private int getServerDataValidIndex(int slotNo, String price, List<String> contentData) {
        int iValidIndex = -1;

        if (slotNo <= 0 || price == null || contentData == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getServerDataValidIndex() err");
            return -1;
        }

        for (int j = 0; j < contentData.size(); j++) {
            String strMsg = contentData.get(j);
            if (!isDataValidTime(getPayShipServerTime(strMsg))) {
                continue;
            }

            int tmpSlotNo = getPayShipServerSlotNo(strMsg);
            String strPrice = getPayShipServerPrice(strMsg);

            if (isSlotNoEqual(slotNo, tmpSlotNo)) {
                iValidIndex = j;
                break;
            }
        }
        return iValidIndex;
    }

    /**
     * Keeps everything from the first "###" as a tail and rebuilds '~' pieces 1 to length-2 with
     * piece 9 set to the result. It recomputes the check over "~...~" and reassembles "AAA" + body
     * + check + "BBB" + tail. Returns "" for unframed lines or fewer than ten pieces.
     */
    private String setServerShipResult(int shipResult, String strMsg) {
        if (strMsg == null || !strMsg.contains("~") || !strMsg.startsWith("AAA")) {
            return "";
        }

        String[] strArrData = strMsg.split("\\~");
        int index = strArrData.length;
        if (index < 10) {
            return "";
        }

        String tailDataStr = "";
        int tmpIndex = strMsg.indexOf("###");
        if (tmpIndex >= 0) {
            tailDataStr = strMsg.substring(tmpIndex);
        }

        String strData = "";
        for (int i = 1; i < index - 1; i++) {
            if (9 == i) {
                strArrData[i] = String.valueOf(shipResult);
            }
            strData += "~" + strArrData[i];
        }

        strData += "~";
        String checkStr = TcnUtility.getCheckXor(strData);
        strData = "AAA" + strData + checkStr + "BBB" + tailDataStr;
        return strData;
    }

    // 修改上传的结果信息: 出货返回
    public void modifyServerUploadShipResultInfo(String water, String trade_no, int slotNo, String price, int result) {
        // Server-folder form, targeting "/MachineData/Server/PayShipInfoUpload.txt".
        modifyServerUploadShipResultInfo(FOLDER_MACHINE_DATA + FOLDER_SERVER, FILENAME_SERVER_PAYSHIPINFO_UPLOAD, water, trade_no, slotNo,
                price, result);
    }

    // 修改服务器上传记录：出货返回
    public void modifyServerUploadShipResultInfo(String foldername, String filename, String water, String trade_no,
            int slotNo, String price, int result) {
        boolean isDir = FileOperation.instance().createFoldersAndExist(foldername);
        if (!isDir) {
            TcnBoardIF.getInstance().LoggerError(TAG, "modifyServerUploadShipResultInfo() no Server folder");
            return;
        }
        final String strLetter = "AAA";

        List<String> mStringList = FileOperation.instance().readFileLinesContain(foldername + "/" + filename,
                strLetter);
        if (mStringList == null || mStringList.size() <= 0) { // 获取失败
            TcnBoardIF.getInstance().LoggerError(TAG, "modifyServerUploadShipResultInfo() not dataList");
            return;
        }

        int iValidIndex = -1;

        // Tries the water/trade-number match first, then any same-slot line with a valid time.
        // Only piece 9 of the chosen line changes before the whole list is written back.
        iValidIndex = getServerDataValidIndex(slotNo, price, water, trade_no, mStringList);
        if (iValidIndex < 0) {
            iValidIndex = getServerDataValidIndex(slotNo, price, mStringList);
        }

        if (iValidIndex > -1 && iValidIndex < mStringList.size()) {
            String resultMsg = mStringList.get(iValidIndex);
            resultMsg = setServerShipResult(result, resultMsg);
            mStringList.set(iValidIndex, resultMsg);
            TcnBoardIF.getInstance().LoggerDebug(TAG, "modifyServerUploadShipResultInfo() resultMsg: " + resultMsg);
            FileOperation.instance().writeFileByLine(mStringList, foldername, filename);
        }
    }

    // 日期判断，格式：yyyyMMddHHmmssSSS
    public boolean isDataTimeValidDigit(String strDateTime) {
        // Only checks that the text is digits. Unlike isDataValidTime, it neither parses the date
        // nor looks at its age.
        if (!TcnUtility.isDigital(strDateTime)) {
            return false;
        }
        return true;
    }

    // 日期判断，格式：yyyyMMddHHmmssSSS
    public boolean isDataValidTime(String strDateTime) {
        // True when the digits parse as yyyyMMddHHmmssSSS and lie less than 300000 ms from the
        // current time, in either direction. A time four minutes old or four minutes ahead is
        // valid, and exactly five minutes is not. A parse failure prints a stack trace and returns
        // false.
        if (!TcnUtility.isDigital(strDateTime)) {
            return false;
        }

        // A new SimpleDateFormat is made on each call because that class keeps mutable state and
        // is not meant to be shared across threads.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        long interval = 5 * 60 * 1000;
        try {
            Date dateTmp = df.parse(strDateTime);
            // The current time is formatted and parsed back with the same pattern, so both
            // instants are read the same way.
            Date dateNow = df.parse(TcnUtility.getTime("yyyyMMddHHmmssSSS"));
            if (Math.abs(dateTmp.getTime() - dateNow.getTime()) < interval) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors isDataValidTime, with a caller-supplied interval and a strict greater-than. With
     * interval 300000, a 300001 ms difference gives true and 300000 gives false. Non-digit text or
     * a parse failure gives false.
     */
    public boolean isTimeIntervalGreaterThan(String strDateTime, long interval) {
        if (!TcnUtility.isDigital(strDateTime)) {
            return false;
        }

        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        try {
            Date dateTmp = df.parse(strDateTime);
            Date dateNow = df.parse(TcnUtility.getTime("yyyyMMddHHmmssSSS"));
            if (Math.abs(dateTmp.getTime() - dateNow.getTime()) > interval) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
