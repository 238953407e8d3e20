/*
 * Imports commodities from an Excel sheet on removable storage into the vending database and
 * copies their images to local storage. loadCommodityFromExcel finds the storage path, parses
 * commodity.xls, drops blank rows, and converts and inserts each remaining row. While doing so it
 * collects image source-to-destination pairs, and it copies the images only after every row has
 * been inserted. The private helpers check image locations and names and convert weight and date
 * text.
 */
package com.tallanor.background.standard.util;

import android.text.TextUtils;
import android.util.Log;

import com.tallanor.background.standard.model.ExcelCommodity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.ui.utils.FileUtils;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.Commodity;
import com.ys.excelParser.bind.Poiji;
import com.ys.excelParser.option.PoijiOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommoditySyncUtil {
    private static final String TAG = "CommoditySyncUtil";
    /**
     * Destination folder for imported images. It is public and mutable, and is read each time a
     * destination path is built.
     */
    public static String FOLDER_IMAGE_GOODS = "/mnt/sdcard/TcnFolder/ImageGoods"; //图片

    /**
     * Excel导入
     */
    public static int loadCommodityFromExcel() {
        // Returns 0 when no removable path is found, 1 when commodity.xls is absent, 2 after the
        // import, and 3 when any exception escapes from parsing, inserting or copying. Rows
        // inserted before a failure stay in the database.
        try {
            USBpath sdcard_path = new USBpath();
            // 取得可移动存储路径
            String Path = sdcard_path.getPath();
            if (Path == null) {
                return 0;
            }
            File excelFile = new File(Path, "commodity.xls");
            TcnBoardIF.getInstance().LoggerDebug(TAG, "导入商品文件:" + excelFile);

            //check file exists
            if (!excelFile.exists()) {
                TcnLog.getInstance().LoggerDebug("cpt_background", CommoditySyncUtil.class.getSimpleName(), "syncCommodityFromExcel", "file not exist");
                return 1;
            }
            // preferNullOverDefault leaves blank cells as null instead of default values, which
            // the emptiness checks below depend on.
            List<ExcelCommodity> goods = Poiji.fromExcel(excelFile, ExcelCommodity.class, PoijiOptions.PoijiOptionsBuilder.settings().preferNullOverDefault(true).build());

            for (int i = 0; i < goods.size(); i++) {
                ExcelCommodity excelCommodity = goods.get(i);
                // A row is dropped only when both its name and its SKU are empty.
                if (TextUtils.isEmpty(excelCommodity.getName()) && TextUtils.isEmpty(excelCommodity.getSku())) {
                    goods.remove(excelCommodity);
                    // stay on this index, the next row has moved into it
                    i--;
                }
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "导入商品数量:" + goods.size());
            Map<String, String> pairs = new HashMap<>();
            for (ExcelCommodity excelCommodity : goods) {
                System.out.println("commodity:" + excelCommodity.toString());
                Commodity commodity = new Commodity(excelCommodity.getSku(), excelCommodity.getName(), excelCommodity.getType());
                commodity.price = excelCommodity.getPrice();
                commodity.spec = excelCommodity.getSpec();
                commodity.weight = getNumber(excelCommodity.getWeight());
                commodity.expirationTime = getDate(excelCommodity.getExpireTime());
                commodity.description = excelCommodity.getDesc();
                commodity.buyPrice = excelCommodity.getInPrice();
                //导入图片
                final String imagePath = excelCommodity.getImagePath();
                // The sheet's image path is appended to the storage path with no separator added;
                // for example, /mnt/usb and /img/a.png give /mnt/usb/img/a.png.
                File imageFile = new File(Path + imagePath);
                // Canonical paths resolve .. and links, so an entry that points outside the
                // storage folder is refused and its image path is cleared.
                if (imageFile.exists() && isInsideFolder(new File(Path), imageFile)) {
                    String fileName = imageFile.getName();
                    if (isImage(fileName)) {
                        // Only the file name is kept; a name already taken by another source in
                        // this import gets a numeric prefix.
                        String destPath = pairs.get(imageFile.getAbsolutePath());
                        if (destPath == null) {
                            destPath = FOLDER_IMAGE_GOODS + File.separator + fileName;
                            for (int n = 1; pairs.containsValue(destPath); n++) {
                                destPath = FOLDER_IMAGE_GOODS + File.separator + n + "_" + fileName;
                            }
                        }
                        commodity.imagePath = destPath;
                        pairs.put(imageFile.getAbsolutePath(), commodity.imagePath);
                    } else {
                        TcnLog.getInstance().LoggerDebug("cpt_background", CommoditySyncUtil.class.getSimpleName(), "syncCommodityFromExcel", "image file wrong" + imagePath);
                    }
                } else {
                    TcnLog.getInstance().LoggerDebug("cpt_background", CommoditySyncUtil.class.getSimpleName(), "syncCommodityFromExcel", "image path wrong:" + imagePath);
                    commodity.imagePath = "";
                }
                VendingDatabase.getInstance().getCommodityDao().insert(commodity);
            }
            //复制到指定目录
            for (Map.Entry<String, String> entry : pairs.entrySet()) {
                // Copies run after all inserts, so a copy failure returns 3 with the rows already
                // stored.
                FileUtils.copyFile(entry.getKey(), entry.getValue());
            }
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "导入异常:" + e.getMessage());
            return 3;
        }
    }

    //判断文件是否位于指定目录内
    private static boolean isInsideFolder(File base, File file) {
        // The trailing separator stops /mnt/usb from matching /mnt/usb2/x. An IOException counts
        // as outside.
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //判断文件是否为图片
    private static boolean isImage(String fileName) {
        // Matching is case-sensitive, so a.PNG is not treated as an image.
        return fileName.endsWith(".webp")
                || fileName.endsWith(".png")
                || fileName.endsWith(".jpg")
                || fileName.endsWith(".jpeg")
                || fileName.endsWith(".bmp")
                || fileName.endsWith(".gif");
    }

    //字符串转Int
    private static int getNumber(String number) {
        // For example, 12 gives 12, while 1.5, -3 and empty give 0. Digits beyond the int range
        // pass the check and make parseInt throw, which the import reports as 3.
        return !TextUtils.isEmpty(number) && isInteger(number) ? Integer.parseInt(number) : 0;
    }

    /**
     * 判断是否是数字
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    private static boolean isInteger(String str) {
        // Scans backward from the last character and returns true once it passes the start. An
        // empty string therefore counts as an integer, while any sign or dot fails.
        int i = str.length();
        do {
            --i;
            if (i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    //日期转换
    private static String getDate(String dateTime) {
        String time = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Date.parse reads the text leniently, and the result is rewritten as yyyy-MM-dd
            // HH:mm:ss in the default time zone. Any failure, including null input, is logged and
            // gives an empty string.
            time = df.format(new Date(Date.parse(dateTime)));
        } catch (Exception ex) {
            Log.e("HAHA", "异常:" + ex);
        }
        return time;
    }
}
