package com.tallanor.cpt_drives.DriveControl.dex;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.tools.bean.SellTotalBean;
import com.tallanor.tools.constants.PayMethod;
import com.tallanor.tools.utils.FileServerUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * The sales totals that the DEX audit reports, read from the machine's local sales records: the
 * file in which every sale is one JSON line with its Price and PayType (PayShipInfoALl.txt under
 * /MachineData/Local on the storage). Cash is pay type PayMethod.CASH.
 */
public class FileSellUtility {

    private static final String PATH_SDCARD = "/mnt/sdcard";

    private static final int ALL = 0;
    private static final int CASH = 1;
    private static final int NO_CASH = 2;

    public static SellTotalBean getShipTotalAmount() {
        return getTotal(ALL);
    }

    public static SellTotalBean getShipTotalAmountCash() {
        return getTotal(CASH);
    }

    public static SellTotalBean getShipTotalAmountNoCash() {
        return getTotal(NO_CASH);
    }

    /**
     * The sales records hold no coin payout; null means none is recorded.
     */
    public static String getAmountCashPayoutCoin() {
        return null;
    }

    /**
     * The sales records hold no bill payout; null means none is recorded.
     */
    public static String getAmountCashPayoutBill() {
        return null;
    }

    /**
     * The cash taken in: the total of the sales paid in cash, or null when there is none.
     */
    public static String getAmountCashReceive() {
        return getTotal(CASH).getTotalAmount();
    }

    private static File getSalesFile() {
        File root = new File(PATH_SDCARD);
        if (!root.isDirectory()) {
            root = Environment.getExternalStorageDirectory();
        }
        return new File(root, FileServerUtility.FOLDER_LOCAL_DATA + "/" + FileServerUtility.FILENAME_LOCAL_PAYSHIPINFO_ALL);
    }

    private static SellTotalBean getTotal(int kind) {
        SellTotalBean sellBean = new SellTotalBean();
        File file = getSalesFile();
        int count = 0;
        BigDecimal total = null;
        if (file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() <= 5) {
                        continue;
                    }
                    try {
                        JsonObject object = JsonParser.parseString(line).getAsJsonObject();
                        boolean cash = object.has("PayType") && PayMethod.CASH.equals(object.get("PayType").getAsString());
                        if ((CASH == kind && !cash) || (NO_CASH == kind && cash)) {
                            continue;
                        }
                        BigDecimal price = new BigDecimal(object.get("Price").getAsString());
                        total = (null == total) ? price : total.add(price);
                        count++;
                    } catch (RuntimeException e) {
                        // a line that is not a sale record is skipped
                    }
                }
            } catch (IOException e) {
                // an unreadable file counts as no sales
            }
        }
        sellBean.setTotalCount(count);
        sellBean.setTotalAmount(null == total ? null : total.toPlainString());
        return sellBean;
    }
}
