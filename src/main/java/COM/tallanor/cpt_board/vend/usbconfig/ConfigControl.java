/*
 * Loads vending slot settings from spreadsheets on removable storage, exports the slots back, and
 * copies the log file and the goods image folder between storage locations. An import turns sheet
 * rows into ProductInfo objects, setProductInfoMap checks them and fills per-slot maps, and
 * callers read those maps through the getters, while importSlotSheet also writes each slot to the
 * database. readInfo, copyLog and copyGoodsImage run as AsyncTasks that report to the Handler
 * given to setHandler. The readUsb*, outPutUsbConfigInfo and readUsbConfigWMInfo methods run on
 * plain threads and report through TcnBoardIF.sendMsgToUI. The single shared instance keeps one
 * set of maps, the mounted path list and the current index for every caller, and each import
 * replaces the maps.
 */
package com.tallanor.cpt_board.vend.usbconfig;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.constants.TcnConstant;

import jxl.Sheet;
import jxl.Workbook;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigControl
{
    /**
     * Position in m_mapSlotNo that getCurrentSlotNo reads, where 0 is the first accepted row.
     * Callers step it with currentIndexAdd, and setProductInfoMap sets it back to 0.
     */
    private int m_iCurrentIndex = 0;
    /**
     * These three flags are only stored and returned by their accessors in this class.
     */
    private boolean m_bIsConfigNeed = false;
    private boolean m_bIsConfiged = false;
    private boolean m_bIsConfigSyncDataStart = false;

    //数据解析结果
    public static final int READ_INFO_SUCCESS = 1 ;
    /**
     * Sent as arg1 of USB_CONFIG_READINFO_END, of the 175 message from importSlotSheet and of the
     * 180 message from the export, to tell whether rows were read or the file was written.
     */
    public static final int READ_INFO_FAIL = -1 ;

    //U盘配置异步通知
    public static final int USB_CONFIG_COPY_IMAGEGOODS_START = 300;
    /**
     * Message codes for m_handler. Each task sends its START code from onPreExecute and its END
     * code from onPostExecute, with the read result in arg1 and the copy result in obj.
     */
    public static final int USB_CONFIG_COPY_IMAGEGOODS_END = 301;
    public static final int USB_CONFIG_COPY_LOG_START = 302;
    public static final int USB_CONFIG_COPY_LOG_END = 303;
    public static final int USB_CONFIG_READINFO_START = 304;
    public static final int USB_CONFIG_READINFO_END = 305;
    public static final int USB_CONFIG_CONFIG_INFO = 306;
    public static final int USB_CONFIG_SYN_DATA_START = 307;
    public static final int USB_CONFIG_SYN_DATA_END = 308;

    /**
     * Keyed by acceptance order (0, 1, 2, ...) rather than by slot, so stepping the index replays
     * the sheet's accepted rows in order. The value is the slot number that keys every map below.
     */
    private HashMap<Integer,Integer> m_mapSlotNo = null;                    // 商品货道
    /**
     * This map and the ones below are keyed by slot number. A slot that appears in two rows keeps
     * the later row's values here, while m_mapSlotNo lists it twice.
     */
    private HashMap<Integer,String> m_mapGoodsName = null;                  // 商品名称
    private HashMap<Integer,String> m_mapGoodsType = null;                  // 商品分类
    private HashMap<Integer,String> m_mapGoodsIntroduce = null;             // 商品介绍
    private HashMap<Integer,String> m_mapGoodsImage = null;                 // 商品图片
    private HashMap<Integer,String> m_mapGoodsCode = null;                  // 商品详情编码
    private HashMap<Integer,String> m_mapGoodsPrice = null;                 // 商品价格
    private HashMap<Integer,Integer> m_mapGoodsExistQuantity = null;        // 商品在货道的存在数量
    private HashMap<Integer,Integer> m_mapGoodsCapacity = null;             // 商品容量
    /**
     * The video map and the extra-parameter map only get rows whose cell is non-empty, so their
     * getters return "" for every other slot.
     */
    private HashMap<Integer,String> m_mapGoodsVideo = null;                 // 商品介绍视频
    private HashMap<Integer,String> m_mapOther1 = null;                     // 其他参数1

    /**
     * Slot texts of rejected rows: a non-numeric slot, stock or capacity, or a price that is not a
     * number above zero. The list is created at the first rejection, so getFailSlotNo returns null
     * until then, and nothing here empties it between imports.
     */
    private List<String> SlotNoFailList = null;

    /**
     * Extra storage roots set by a caller. getSlotConfigFile, getImageGoodsConfigFile and
     * getLogFile search them after the external mount path, and findUsbFile searches them before
     * it.
     */
    private List<String> m_strMountedPathList = null;

    private static ConfigControl mInstance;

    private static final String TAG = "ConfigControl";

    /**
     * Creates the instance on first use. The method is synchronized on the class, so two threads
     * that call it at the same moment still get one shared object.
     */
    public synchronized static ConfigControl getInstance()	{
        if(mInstance == null){
            mInstance = new ConfigControl();
        }
        return mInstance;
    }

    /**
     * The index has no upper bound. Past the last accepted row, getCurrentSlotNo falls back to 0.
     */
    public void currentIndexAdd() {
        this.m_iCurrentIndex++;
    }

    public int getCurrentIndex() {
        return this.m_iCurrentIndex;
    }

    public void setConfigNeed(boolean b) {
        this.m_bIsConfigNeed = b;
    }

    public boolean isConfigNeed() {
        return this.m_bIsConfigNeed;
    }

    public void setConfig(boolean b) {
        this.m_bIsConfiged = b;
    }

    public boolean isConfiged() {
        return this.m_bIsConfiged;
    }

    public void setConfigSyncDataStart(boolean b) {
        this.m_bIsConfigSyncDataStart = b;
    }

    public boolean isConfigSyncDataStart() {
        return this.m_bIsConfigSyncDataStart;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public int getCurrentSlotNo() {
        // Returns the slot at the current index. It returns 0 when nothing has been imported yet
        // or when the index has run past the last accepted row.
        return null != this.m_mapSlotNo && this.m_mapSlotNo.containsKey(this.m_iCurrentIndex) ? this.m_mapSlotNo.get(m_iCurrentIndex) : 0;
    }

    public String getCurrentGoodsName(int iSlotNo) {
        // Each getter here looks the slot up in the maps from the last import. When the map or the
        // key is missing it returns a default: "" for text, null for the price, and -1 for stock
        // and capacity.
        return null != this.m_mapGoodsName && this.m_mapGoodsName.containsKey(iSlotNo) ? this.m_mapGoodsName.get(iSlotNo) : "";
    }

    public String getCurrentGoodsType(int iSlotNo) {
        return null != this.m_mapGoodsType && this.m_mapGoodsType.containsKey(iSlotNo) ? this.m_mapGoodsType.get(iSlotNo) : "";
    }

    public String getCurrentGoodsIntroduce(int iSlotNo) {
        return null != this.m_mapGoodsIntroduce && this.m_mapGoodsIntroduce.containsKey(iSlotNo) ? this.m_mapGoodsIntroduce.get(iSlotNo) : "";
    }

    public String getCurrentGoodsImage(int iSlotNo) {
        return null != this.m_mapGoodsImage && this.m_mapGoodsImage.containsKey(iSlotNo) ? this.m_mapGoodsImage.get(iSlotNo) : "";
    }

    public String getCurrentGoodsVideo(int iSlotNo) {
        return null != this.m_mapGoodsVideo && this.m_mapGoodsVideo.containsKey(iSlotNo) ? this.m_mapGoodsVideo.get(iSlotNo) : "";
    }

    public String getCurrentGoodsCode(int iSlotNo) {
        return null != this.m_mapGoodsCode && this.m_mapGoodsCode.containsKey(iSlotNo) ? this.m_mapGoodsCode.get(iSlotNo) : "";
    }

    public String getCurrentGoodsPrice(int iSlotNo) {
        return null != this.m_mapGoodsPrice && this.m_mapGoodsPrice.containsKey(iSlotNo) ? this.m_mapGoodsPrice.get(iSlotNo) : null;
    }

    public int getCurrentGoodsExistQuantity(int iSlotNo) {
        return null != this.m_mapGoodsExistQuantity && this.m_mapGoodsExistQuantity.containsKey(iSlotNo) ? this.m_mapGoodsExistQuantity.get(iSlotNo) : -1;
    }

    public int getCurrentGoodsCapacity(int iSlotNo) {
        return null != this.m_mapGoodsCapacity && this.m_mapGoodsCapacity.containsKey(iSlotNo) ? this.m_mapGoodsCapacity.get(iSlotNo) : -1;
    }

    public String getCurrentGoodsOther1(int iSlotNo) {
        return null != this.m_mapOther1 && this.m_mapOther1.containsKey(iSlotNo) ? this.m_mapOther1.get(iSlotNo) : "";
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public List<String> getFailSlotNo(){
        // Returns the field itself, not a copy, so the caller sees rejections added later. It is
        // null until the first rejection.
        return this.SlotNoFailList;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public List<String> getMountedDevicePathList()
    {
        return this.m_strMountedPathList;
    }

    public void setMountedDevicePathList(List<String> strList)
    {
        // Keeps the caller's list object, so changes the caller later makes to it show up in the
        // file searches.
        this.m_strMountedPathList = strList;
    }

    /**
     * Looks for tcn_product.xlsx in a fixed order and takes the first one that is a regular file:
     * the external mount path, then each mounted root in list order, then /mnt/usb_storage, then
     * /mnt/internal_sd. Every later check is guarded by flag, so an earlier hit is never replaced,
     * and the result is null when no location has the file.
     */
    public String getSlotConfigFile() {
        boolean flag = false;
        String strFilePath = null;
        String strExternalFile = Utils.getExternalMountPath() + "/tcn_product.xlsx";
        try {
            File file = new File(strExternalFile);
            if (file.exists() && file.isFile()) {
                strFilePath = strExternalFile;
                flag = true;
            }

            if (flag == false && this.m_strMountedPathList != null && this.m_strMountedPathList.size() > 0) {
                Iterator<String> iterator = this.m_strMountedPathList.iterator();

                while(iterator.hasNext()) {
                    String path = iterator.next();
                    File file2 = new File(path + "/tcn_product.xlsx");
                    if (file2.exists() && file2.isFile()) {
                        strFilePath = path + "/tcn_product.xlsx";
                        flag = true;
                        break;
                    }
                }
            }

            File file6 = new File("/mnt/usb_storage/tcn_product.xlsx");
            if (flag == false && file6.exists() && file6.isFile()) {
                strFilePath = "/mnt/usb_storage/tcn_product.xlsx";
                flag = true;
            }

            file6 = new File("/mnt/internal_sd/tcn_product.xlsx");
            if (flag == false && file6.exists() && file6.isFile()) {
                strFilePath = "/mnt/internal_sd/tcn_product.xlsx";
            }
        } catch (Exception e) {
            // An exception from the file checks is only printed, and the path found so far is
            // returned, which may be null.
            e.printStackTrace();
        }
        return strFilePath;
    }

    /**
     * Uses the same search order as getSlotConfigFile, but for a TcnImageGoods directory. It
     * returns the directory path, or null when none exists.
     */
    public String getImageGoodsConfigFile() {
        boolean flag = false;
        String strExternalPath = Utils.getExternalMountPath();
        String strImageGoodsPath = strExternalPath + "/TcnImageGoods";
        String strOutPutFolderFile = null;
        try {
            File file = new File(strImageGoodsPath);
            if (file.exists() && file.isDirectory()) {
                strOutPutFolderFile = strExternalPath + "/TcnImageGoods";
                flag = true;
            }

            if (flag == false && this.m_strMountedPathList != null && this.m_strMountedPathList.size() > 0) {
                Iterator<String> iterator = this.m_strMountedPathList.iterator();

                while(iterator.hasNext()) {
                    String usbPath = iterator.next();
                    File file2 = new File(usbPath + "/TcnImageGoods");
                    if (file2.exists() && file2.isDirectory()) {
                        strOutPutFolderFile = usbPath + "/TcnImageGoods";
                        flag = true;
                        break;
                    }
                }
            }

            File file6 = new File("/mnt/usb_storage/TcnImageGoods");
            if (flag == false && file6.exists() && file6.isDirectory()) {
                strOutPutFolderFile = "/mnt/usb_storage/TcnImageGoods";
                flag = true;
            }

            file6 = new File("/mnt/internal_sd/TcnImageGoods");
            if (flag == false && file6.exists() && file6.isDirectory()) {
                strOutPutFolderFile = "/mnt/internal_sd/TcnImageGoods";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strOutPutFolderFile;
    }

    /**
     * Returns the first existing directory among the external mount path, the mounted roots,
     * /mnt/usb_storage/ and /mnt/internal_sd/. Unlike the other finders it looks for nothing
     * inside, so any present storage root qualifies, and the two fixed fallbacks keep their
     * trailing slash.
     */
    public String getLogFile() {
        boolean flag = false;
        String strExternalPath = Utils.getExternalMountPath();
        String strOutPutFolderFile = null;

        try {
            File file = new File(strExternalPath);
            if (file.exists() && file.isDirectory()) {
                strOutPutFolderFile = strExternalPath;
                flag = true;
            }

            if (flag == false && this.m_strMountedPathList != null && this.m_strMountedPathList.size() > 0) {
                Iterator<String> iterator = this.m_strMountedPathList.iterator();

                while(iterator.hasNext()) {
                    String usbPath = iterator.next();
                    File file2 = new File(usbPath);
                    if (file2.exists() && file2.isDirectory()) {
                        strOutPutFolderFile = usbPath;
                        flag = true;
                        break;
                    }
                }
            }

            File file6 = new File("/mnt/usb_storage/");
            if (flag == false && file6.exists() && file6.isDirectory()) {
                strOutPutFolderFile = "/mnt/usb_storage/";
                flag = true;
            }

            file6 = new File("/mnt/internal_sd/");
            if (flag == false && file6.exists() && file6.isDirectory()) {
                strOutPutFolderFile = "/mnt/internal_sd/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strOutPutFolderFile;
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void readInfo()
    {
        // AsyncTask runs onPreExecute and onPostExecute on the main thread, so readInfo, copyLog
        // and copyGoodsImage must be called from it. The array passed to execute is not read by
        // any of the three tasks.
        ReadEcel mReadEcel = new ReadEcel();
        mReadEcel.execute(new String[]{""});
    }

    public void copyLog() {
        CopyLog mCopyLog = new CopyLog();
        mCopyLog.execute(new Boolean[] { true });
    }

    public void copyGoodsImage() {
        CopyImageGoods mCopyImageGoodsTask = new CopyImageGoods();
        mCopyImageGoodsTask.execute(new Boolean[] { false });
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void setProductInfoMap(final List<ProductInfo> list)
    {
        // Each read starts its slots again from the first row, so a second import applies too.
        this.m_iCurrentIndex = 0;
        // Fresh maps are made on every call, so slots missing from this sheet drop out of the
        // getters instead of keeping earlier values.
        this.m_mapSlotNo = new HashMap<Integer,Integer>();
 	    this.m_mapGoodsName  = new HashMap<Integer,String>();
        this.m_mapGoodsType  = new HashMap<Integer,String>();
        this.m_mapGoodsIntroduce = new HashMap<Integer,String>();
        this.m_mapGoodsImage = new HashMap<Integer,String>();
        this.m_mapGoodsCode = new HashMap<Integer,String>();
        this.m_mapGoodsPrice = new HashMap<Integer,String>();
        this.m_mapGoodsExistQuantity = new HashMap<Integer,Integer>();
        this.m_mapGoodsCapacity = new HashMap<Integer,Integer>();
        this.m_mapGoodsVideo = new HashMap<Integer,String>();
        this.m_mapOther1 = new HashMap<Integer,String>();

        // index counts accepted rows only, which keeps the keys of m_mapSlotNo dense at 0..n-1
        // even when rows are skipped.
        int index = 0;
        for (ProductInfo info : list) {
            // Rows with no slot text are skipped silently and are not recorded as failures.
            if (TextUtils.isEmpty(info.getSlotno()))
            {
                continue ;
            }

            TcnBoardIF.getInstance().LoggerDebug(TAG,  info.toString());
            // Slot, capacity and stock must each be digits only (see isDigital), so values such as
            // "-1", "1.0" or " 5" send the row to SlotNoFailList.
            if (isDigital(info.getSlotno()) && isDigital(info.getMaxNum()) && isDigital(info.getNowNum())) {
                int slotno = Integer.parseInt(info.getSlotno());

                int nMaxNum = Integer.parseInt(info.getMaxNum());
                int nNowNum = Integer.parseInt(info.getNowNum());

                final String price;
                try {
                    // The price must parse as a float above zero. "2.50" is kept as that exact
                    // text; "0" fails the test and "abc" or a missing price throws. In both of
                    // those cases the slot is recorded as failed and the row is skipped.
                    float praceTemp = Float.parseFloat(info.getPrice());
                    TcnBoardIF.getInstance().LoggerDebug(TAG,  "info.praceTemp(): " + praceTemp);
                    if (praceTemp > 0.00) {
                        price = info.getPrice();
                    } else {
                        if (SlotNoFailList == null) {
                            SlotNoFailList = new ArrayList<String>();
                        }
                        SlotNoFailList.add(info.getSlotno());

                        continue ;
                    }
                } catch (final Exception e) {
                    if (SlotNoFailList == null) {
                        SlotNoFailList = new ArrayList<String>();
                    }
                    SlotNoFailList.add(info.getSlotno());

                    continue ;
                }

                // A row only counts once it gets here: its slot number takes the next index, and
                // its fields are stored under that slot number.
                this.m_mapSlotNo.put(index++, slotno);
                this.m_mapGoodsName.put(slotno, info.getName());
                this.m_mapGoodsType.put(slotno, info.getType());
                this.m_mapGoodsIntroduce.put(slotno, info.getIntro());

                this.m_mapGoodsImage.put(slotno, info.getImage());
                this.m_mapGoodsCode.put(slotno, info.getCoding());
                this.m_mapGoodsPrice.put(slotno, price);
                this.m_mapGoodsExistQuantity.put(slotno, nNowNum);
                this.m_mapGoodsCapacity.put(slotno, nMaxNum);

                if (!TextUtils.isEmpty(info.getGoodsVideo()))
                {
                    m_mapGoodsVideo.put(slotno, info.getGoodsVideo());
                }

                if(!TextUtils.isEmpty(info.getOtherparm1()))
                {
                    m_mapOther1.put(slotno, info.getOtherparm1());
                }

                continue ;
            } else {
                if (SlotNoFailList == null) {
                    SlotNoFailList = new ArrayList<String>();
                }
                SlotNoFailList.add(info.getSlotno());

                continue ;
            }
        }
    }

    //判断是否包含小数点，只允许有一个小数点字符
    public boolean isContainDeciPoint(String str) {
        // Returns true only for a text with exactly one point, not in first place, whose other
        // characters are all digits. For example "12.50" becomes "1250" and passes, and "1."
        // passes as "1". ".5" fails because the point is at position 0, "1.2.3" fails the
        // lastIndexOf test, and "12" fails because it has no point.
        boolean isDigit = false;
        if ((null != str) && (str.length() >= 1)) {
            try {
                int iDeciPointCount = -1;
                iDeciPointCount = str.indexOf(".");
                if (iDeciPointCount > 0) {
                    if (str.lastIndexOf(".") > iDeciPointCount) {
                        return false;
                    }
                    isDigit = isDigital(str.replace(".", ""));
                }
            } catch (Exception ex) {
                isDigit = false;

            }
        }

        return isDigit;
    }

    /**
     * 功 能 ：判断是否为数字
     * 参 数 ：原字符串
     * 返 回 ：boolean(true/false)
     */
    public boolean isDigital(String str) {
        if ((null != str) && (str.length() >= 1)) {
            // With the length check this accepts one or more ASCII digits and nothing else. "007"
            // passes; signs, spaces and points fail. The pattern is compiled again on each call.
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(str);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Sets the field picked by column number what (0 to 10) on product and returns the same
     * object; any other number changes nothing. Callers pass the sheet column position, so the
     * column order is slot, name, type, introduction, image, code, price, stock, capacity, video,
     * then the extra parameter. product must not be null.
     */
    public ProductInfo initproduct(final ProductInfo product, final int what, String value)
    {
        if(value.trim() == null) {
            value = "empty";
        }

        switch (what)
        {
            case 0:
                product.setSlotno(value); //货道号
                break;
            case 1:
                product.setName(value); //商品名称
                break;
            case 2:
                product.setType(value); //商品分类
                break;
            case 3:
                product.setIntro(value); //商品介绍
                break;
            case 4:
                product.setImage(value); //商品图片
                break;
            case 5:
                product.setCoding(value); //详情编码
                break;
            case 6:

                // A price cell with the text "empty" is stored as 1000. Every price goes through
                // str2big first. A text that BigDecimal cannot parse, such as "1.abcd", is logged
                // and the price is left as it was. If the price is still unset, the later checks
                // reject the row.
                try {
                    if ("empty".equals(value)) {
                        value = "1000";
                    }
                    product.setPrice(str2big(value).toString()); //币值
                } catch (Exception exception) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG,  "initproduct 价格错误: " + exception.toString());
                }
                break;
            case 7:
                product.setNowNum(value); //当前容量
                break;
            case 8:
                product.setMaxNum(value); //总容量
                break;
            case 9:
                product.setGoodsVideo(value); //视频路径
                break;
            case 10:
                product.setOtherparm1(value); //其他参数 1
                break;
            default:
                break;
        }

        return product;
    }

    /**
     * 价格小数位超过两位时，按配置的小数位数四舍五入
     */
    public static String str2big(String amount)
    {
        // Rounds only when at least three characters follow a point that is not the first
        // character. "1.234" has length 5 with the point at 1, and 5 - 1 = 4 > 3, so with two
        // configured decimals it becomes "1.23". "1.25" (4 - 1 = 3) and ".123" (point at 0) come
        // back unchanged. A non-numeric text that passes this test makes BigDecimal throw
        // NumberFormatException.
        String susamt = amount;

        int iDecimalCount = susamt.indexOf(".");
        int iLength = susamt.length();

        if ((iDecimalCount > 0)&&((iLength - iDecimalCount) > 3 )) {
            BigDecimal bmount = new BigDecimal(susamt);
            susamt = bmount.setScale(TcnShareUseData.getInstance().getPricePointCount(), BigDecimal.ROUND_HALF_UP).toString();
        }

        return susamt;
    }

    /**
     * Receives the USB_CONFIG_* messages from the AsyncTasks. While it is null those tasks send
     * nothing, and ReadEcel also does not apply the rows it read.
     */
    private Handler m_handler = null;
    public void setHandler(Handler handler)
    {
        this.m_handler = handler;
    }

/////////////////////////////////////// U盘 xls 导入 ////////////////////////////////////////////////////////////////////////

    /**
     * The rows below the header of a workbook's first sheet, each as its cells' text; an empty
     * list when the file cannot be read.
     */
    private List<String[]> readXlsRows(String path) {
        // Only the first sheet is used, and its first row is dropped as the header whatever it
        // contains.
        List<List<String[]>> sheets = readXlsSheets(path);
        List<String[]> rows = sheets.isEmpty() ? new ArrayList<String[]>() : sheets.get(0);
        if (!rows.isEmpty()) {
            rows.remove(0);
        }
        return rows;
    }

    /**
     * Every sheet of a workbook, each as its rows of cell texts; an empty list when the file
     * cannot be read.
     */
    private List<List<String[]>> readXlsSheets(String path) {
        // Reads through jxl, which handles the binary .xls format. If reading fails part way, the
        // error is logged and the sheets completed before it are still returned.
        List<List<String[]>> sheets = new ArrayList<List<String[]>>();
        Workbook workbook = null;
        try {
            workbook = Workbook.getWorkbook(new File(path));
            for (Sheet sheet : workbook.getSheets()) {
                List<String[]> rows = new ArrayList<String[]>();
                for (int r = 0; r < sheet.getRows(); r++) {
                    String[] row = new String[sheet.getColumns()];
                    for (int c = 0; c < row.length; c++) {
                        // Each row is padded to the sheet's column count with "", so callers can
                        // index any column up to that count without a bounds check.
                        row[c] = (c < sheet.getRow(r).length) ? sheet.getRow(r)[c].getContents() : "";
                    }
                    rows.add(row);
                }
                sheets.add(rows);
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "readXlsSheets path: " + path + " e: " + e);
        } finally {
            if (null != workbook) {
                // Closing in finally releases the workbook even after a failed read.
                workbook.close();
            }
        }
        return sheets;
    }

    /**
     * The file in the first mounted disk that has it, or in the external storage.
     */
    private String findUsbFile(String fileName) {
        // Mounted roots are tried in list order, and only a regular file counts. The
        // external-storage path at the end is returned without checking that it exists, so a
        // missing file is only noticed by the reader.
        if (null != m_strMountedPathList) {
            for (String dir : m_strMountedPathList) {
                File file = new File(dir, fileName);
                if (file.isFile()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return Utils.getExternalMountPath() + "/" + fileName;
    }

    /**
     * Reads the drive parameter sheet (addr, title, value) on the disk, as the drive parameter
     * export writes it.
     */
    public void readUsbConfigDriverInfo() {
        readUsbConfigDriverInfo(findUsbFile(TcnConstant.USB_CONFIG_DRIVER_INFO_FILE));
    }

    /**
     * Reads the drive parameter sheet at the path: the screens hear 174 when the read starts and
     * 178 with 1004 at the end, with 1 and the parameters as JSON, or 2 when none could be read.
     */
    public void readUsbConfigDriverInfo(final String path) {
        // Runs off the calling thread. Only rows whose first cell is all digits after trimming are
        // kept: the addr comes from column 0 and the value from column 2, and column 1 (the title)
        // is not kept.
        new Thread(() -> {
            TcnBoardIF.getInstance().sendMsgToUI(174, -1, -1, -1, null, null, null, null, null);
            List<ProductDriverInfo> list = new ArrayList<ProductDriverInfo>();
            for (String[] row : readXlsRows(path)) {
                if (row.length >= 3 && isDigital(row[0].trim())) {
                    ProductDriverInfo info = new ProductDriverInfo();
                    info.setAddr(row[0].trim());
                    info.setValue(row[2].trim());
                    list.add(info);
                }
            }
            // An empty list covers both an unreadable file and a sheet without any numeric address
            // rows.
            if (list.isEmpty()) {
                TcnBoardIF.getInstance().sendMsgToUI(178, 1004, 2, -1, null, null, null, null, null);
            } else {
                TcnBoardIF.getInstance().sendMsgToUI(178, 1004, 1, -1, new Gson().toJson(list), null, null, null, null);
            }
        }, "readUsbConfigDriverInfo").start();
    }

    /**
     * Takes the goods information sheet (the one the goods information export writes) from the
     * disk into TcnFolder/tcn_wm_product.xls of the external storage, where the shop screens read
     * it. The screens hear 174 when it starts and 175 at the end: 0 when it was taken, -1 when
     * not.
     */
    public void readUsbConfigWMInfo() {
        new Thread(() -> {
            TcnBoardIF.getInstance().sendMsgToUI(174, -1, -1, -1, null, null, null, null, null);
            // The copy result alone decides between 0 and -1; the sheet is not parsed here.
            boolean bOk = com.tallanor.tools.utils.TcnUtility.copyFile(findUsbFile(TcnConstant.USB_CONFIG_WM_SLOT_FILE),
                    Utils.getExternalStorageDirectory() + "/TcnFolder/tcn_wm_product.xls");
            TcnBoardIF.getInstance().sendMsgToUI(175, bOk ? 0 : -1, -1, -1, null, null, null, null, null);
        }, "readUsbConfigWMInfo").start();
    }

    /**
     * Exports the slots (the columns that readUsbRoadInfo takes back: slot, name, type,
     * introduction, image, code, price, stock, capacity) to the sheet at the path. The screens
     * hear 179 when it starts and 180 at the end: 1 when the file was written, -1 when not.
     */
    public void outPutUsbConfigInfo(final String path) {
        new Thread(() -> {
            TcnBoardIF.getInstance().sendMsgToUI(179, -1, -1, -1, null, null, null, null, null);
            String[] headers = {"Slot No", "Commodity Name", "Product type", "Commodity Introduction", "Commodity Images",
                    "Commodity code", "Unit price", "Current stock", "Slot capacity"};
            // Writes the live slots from the database under these headers. Success is judged
            // afterwards only by a non-empty regular file at the path.
            ExcelOutPutUtil.initExcel(VendDBControl.getInstance().getAliveCoil(), path, "product", headers);
            File file = new File(path);
            boolean bOk = file.isFile() && file.length() > 0;
            TcnBoardIF.getInstance().sendMsgToUI(180, bOk ? READ_INFO_SUCCESS : READ_INFO_FAIL, -1, -1, null, null, null, null, null);
        }, "outPutUsbConfigInfo").start();
    }

    public void readUsbRoadInfo(String path) {
        // Same as the two-argument form, with the screen messages turned on.
        readUsbRoadInfo(path, true);
    }

    /**
     * Imports the slot sheet at the path (the columns of the slot export: slot, name, type,
     * introduction, image, code, price, stock, capacity) into the slots.
     */
    public void readUsbRoadInfo(final String path, final boolean isShowTip) {
        // The import runs on its own thread; importSlotSheet sends the messages and makes the
        // database writes.
        new Thread(() -> importSlotSheet(path, isShowTip), "readUsbRoadInfo").start();
    }

    public void readUsbWholeInfo(String path) {
        readUsbWholeInfo(path, true);
    }

    /**
     * Imports the whole-machine configuration at the path: its first sheet is the slot sheet, in
     * the columns of the slot export, and each later sheet holds a section's setting titles in
     * its first row and their values in the second. With isShowTip the screens hear 181 at the
     * start and 1811 at the end: 1 with the sections as JSON (a list of UsbConfigBean) to apply,
     * or -1 when the file could not be read.
     */
    public void readUsbWholeInfo(final String path, final boolean isShowTip) {
        // The file is read twice: once here for every sheet, and again inside importSlotSheet for
        // the first sheet only.
        new Thread(() -> {
            if (isShowTip) {
                TcnBoardIF.getInstance().sendMsgToUI(181, -1, -1, -1, null, null, null, null, null);
            }
            List<List<String[]>> sheets = readXlsSheets(path);
            if (sheets.isEmpty()) {
                if (isShowTip) {
                    TcnBoardIF.getInstance().sendMsgToUI(1811, -1, -1, -1, null, null, null, null, null);
                }
                return;
            }
            // Tips are off for the slot import, so its 174 to 178 messages are not sent here, and
            // whether it imports any slot does not change the 1811 result.
            importSlotSheet(path, false);
            ArrayList<UsbConfigBean> sections = new ArrayList<UsbConfigBean>();
            // k starts at 1 to skip the slot sheet. Each later sheet adds one section in order,
            // even when empty: a one-row sheet gives an empty value list, and an empty sheet gives
            // two empty lists.
            for (int k = 1; k < sheets.size(); k++) {
                List<String[]> rows = sheets.get(k);
                ArrayList<String> titles = new ArrayList<String>();
                ArrayList<String> values = new ArrayList<String>();
                if (rows.size() > 0) {
                    titles.addAll(java.util.Arrays.asList(rows.get(0)));
                }
                if (rows.size() > 1) {
                    values.addAll(java.util.Arrays.asList(rows.get(1)));
                }
                sections.add(new UsbConfigBean(titles, values));
            }
            if (isShowTip) {
                TcnBoardIF.getInstance().sendMsgToUI(1811, 1, -1, -1, new Gson().toJson(sections), null, null, null, null);
            }
        }, "readUsbWholeInfo").start();
    }

    /**
     * The slot sheet into the slots. With isShowTip the screens hear 174 when the read starts,
     * 175 with 1 or -1 when it ends, 176 with each slot written, 177 when all are written, and
     * 178 with 1001 and 1 at the end, or 1001 and 2 when no row could be read.
     */
    private void importSlotSheet(String path, boolean isShowTip) {
        if (isShowTip) {
            TcnBoardIF.getInstance().sendMsgToUI(174, -1, -1, -1, null, null, null, null, null);
        }
        List<ProductInfo> list = new ArrayList<ProductInfo>();
        // Cell c sets field c through initproduct, so the export's column order is also the
        // import's; cells past column 10 are ignored.
        for (String[] row : readXlsRows(path)) {
            ProductInfo product = new ProductInfo();
            for (int c = 0; c < row.length; c++) {
                initproduct(product, c, row[c]);
            }
            list.add(product);
        }
        // setProductInfoMap replaces the maps, so m_mapSlotNo is never null at this point and
        // holds only the rows it accepted.
        setProductInfoMap(list);
        boolean bRead = !m_mapSlotNo.isEmpty();
        if (isShowTip) {
            TcnBoardIF.getInstance().sendMsgToUI(175, bRead ? READ_INFO_SUCCESS : READ_INFO_FAIL, -1, -1, null, null, null, null, null);
        }
        if (!bRead) {
            if (isShowTip) {
                TcnBoardIF.getInstance().sendMsgToUI(178, 1001, 2, -1, null, null, null, null, null);
            }
            return;
        }
        // Walks the accepted slots, so a slot listed twice is written twice with its latest
        // values. The video and the extra parameter are held in the maps but are not part of this
        // update.
        for (Integer slotNo : m_mapSlotNo.values()) {
            ContentValues values = new ContentValues();
            values.put("Par_name", getCurrentGoodsName(slotNo));
            values.put("Type", getCurrentGoodsType(slotNo));
            values.put("Content", getCurrentGoodsIntroduce(slotNo));
            values.put("Img_url", getCurrentGoodsImage(slotNo));
            values.put("Goods_code", getCurrentGoodsCode(slotNo));
            values.put("Par_price", getCurrentGoodsPrice(slotNo));
            values.put("Extant_quantity", getCurrentGoodsExistQuantity(slotNo));
            values.put("Capacity", getCurrentGoodsCapacity(slotNo));
            VendDBControl.getInstance().OnUpdateData(1, slotNo, values);
            if (isShowTip) {
                TcnBoardIF.getInstance().sendMsgToUI(176, slotNo, -1, -1, null, null, null, null, null);
            }
        }
        if (isShowTip) {
            TcnBoardIF.getInstance().sendMsgToUI(177, -1, -1, -1, null, null, null, null, null);
            TcnBoardIF.getInstance().sendMsgToUI(178, 1001, 1, -1, null, null, null, null, null);
        }
    }

////////////////////////////////////////ｘｌｓｘ　解析////////////////////////////////////////////////////////////////////////////////////////

    private class ReadEcel extends AsyncTask<String, Integer, List<ProductInfo>>
    {
        @Override
        protected void onPreExecute() {
            if(null != m_handler) {
                m_handler.sendEmptyMessage(USB_CONFIG_READINFO_START);
            }
        }

        /**
         * Opens the .xlsx as a zip file and parses xl/sharedStrings.xml into a list, then the
         * cells of xl/worksheets/sheet1.xml. It returns an empty list when no config file is
         * found, and when a caught parse error occurs it returns the rows kept before it.
         */
        protected List<ProductInfo> doInBackground(String... params) {
            List<String> sharedStrings = new ArrayList<String>();
            List<ProductInfo> list = new ArrayList<ProductInfo>();
            ZipFile xlsxFile = null;
            try {
                String strConfigFile = getSlotConfigFile();
                if (strConfigFile == null) {
                    return list;
                }
                // The zip is closed in the finally block below, whether parsing ends normally or
                // with a caught exception.
                xlsxFile = new ZipFile(new File(strConfigFile));

                // 读取共享字符串 sharedStrings.xml
                ZipEntry sharedStringXML = xlsxFile.getEntry("xl/sharedStrings.xml");
                InputStream inputStream = xlsxFile.getInputStream(sharedStringXML);
                XmlPullParser xmlParser = Xml.newPullParser();
                xmlParser.setInput(inputStream, "utf-8");
                int evtType = xmlParser.getEventType();
                // Set between <rPh> and </rPh> so the <t> text inside a phonetic run is not
                // appended.
                boolean inPhonetic = false;
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            String tag = xmlParser.getName();
                            // Every <si> element adds one entry in document order, holding the
                            // joined text of its <t> runs outside phonetic runs. The list position
                            // is what the sheet cells refer to.
                            if (tag.equalsIgnoreCase("si")) {
                                sharedStrings.add("");
                            } else if (tag.equalsIgnoreCase("rPh")) {
                                inPhonetic = true;
                            } else if (tag.equalsIgnoreCase("t") && !inPhonetic && !sharedStrings.isEmpty()) {
                                int last = sharedStrings.size() - 1;
                                // nextText leaves the parser on the closing </t>, so the END_TAG
                                // case never handles that tag.
                                sharedStrings.set(last, sharedStrings.get(last) + xmlParser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if (xmlParser.getName().equalsIgnoreCase("rPh")) {
                                inPhonetic = false;
                            }
                            break;
                        default:
                            break;
                    }
                    evtType = xmlParser.next();
                }

                ProductInfo product = null;
                // 读取第一个sheet,即sheet1
                ZipEntry sheet = xlsxFile.getEntry("xl/worksheets/sheet1.xml");
                inputStream = xlsxFile.getInputStream(sheet);
                xmlParser = Xml.newPullParser();
                xmlParser.setInput(inputStream, "utf-8");
                evtType = xmlParser.getEventType();
                // Reset at each <c> from its t attribute, so the value is looked up in
                // sharedStrings only for cells marked t="s".
                boolean isString = false;
                String value = null;
                // Starts at -1 so values before the first </row> (the header) are not stored.
                // After that each <v> fills the next column, counted in the order values appear
                // rather than by the cell reference, so a cell written without a <v> takes up no
                // column.
                int index = -1;   //表格的列号 0， 1， 2， 3
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            String tag = xmlParser.getName();
                            if (tag.equalsIgnoreCase("row")) {
                                // 行结束时处理
                            } else if (tag.equalsIgnoreCase("c")) {  // c => cell
                                String t = xmlParser.getAttributeValue(null, "t");
                                if ("s".equals(t)) {
                                    isString = true;
                                } else {
                                    isString = false;
                                }
                            } else if (tag.equalsIgnoreCase("v")) {
                                value = xmlParser.nextText();
                                if (value != null) {
                                    if (isString) {
                                        // A cell with t="s" holds a position in
                                        // sharedStrings rather than the text itself, for example
                                        // <v>3</v> means the fourth <si> read above. Numeric cells
                                        // keep their raw text, such as "2.5".
                                        value = sharedStrings.get(Integer.parseInt(value));
                                    }
                                    if (index > -1) {
                                        product = initproduct(product, index, value);
                                        index++;
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // A row end only counts once some value has been seen. The first such
                            // end just creates the product for the next row. Each later end keeps
                            // the finished product if slot, capacity and stock are digits and the
                            // price is digits or a one-point decimal, then starts a new product.
                            if (xmlParser.getName().equalsIgnoreCase("row") && value != null) {
                                if (null != product) {
                                    if (isDigital(product.getSlotno()) && isDigital(product.getMaxNum()) && isDigital(product.getNowNum())) {
                                        // This check lets "0" and "0.00" through;
                                        // setProductInfoMap rejects them afterwards because it
                                        // requires a price above zero.
                                        if(isDigital(product.getPrice()) || isContainDeciPoint(product.getPrice())) {
                                            list.add(product);
                                        }
                                    }

                                    product = new ProductInfo();
                                } else {//第一行是属性，忽略
                                    product = new ProductInfo();
                                }
                                index = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    evtType = xmlParser.next();
                }
            } catch (ZipException e) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,  "readXLSX error ZipException e");
                e.printStackTrace();
            } catch (IOException e) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,  "readXLSX error IOException e");
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,  "readXLSX error XmlPullParserException e");
                e.printStackTrace();
            } finally {
                if (null != xlsxFile) {
                    try {
                        xlsxFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ProductInfo> list) {
            // Runs on the main thread after the parse. The rows are applied to the maps only when
            // a handler is set and at least one row passed, and arg1 reports which case happened.
            if (null != m_handler) {
                Message msg = m_handler.obtainMessage();
                msg.what = USB_CONFIG_READINFO_END;
                if ((null != list) && (list.size() >= 1)) {
                    setProductInfoMap(list);
                    msg.arg1 = READ_INFO_SUCCESS;
                } else {
                    msg.arg1 = READ_INFO_FAIL;
                }
                m_handler.sendMessage(msg);
            }
        }

    }


////////////////////////////////////////保存日志文件////////////////////////////////////////////////////////////////////////////////////////

    private class CopyLog extends AsyncTask<Boolean, Integer, Boolean>
    {
        @Override
        protected void onPreExecute() {
            if(null != m_handler) {
                m_handler.sendEmptyMessage(USB_CONFIG_COPY_LOG_START);
            }
        }

        protected Boolean doInBackground(Boolean... params) {
            // Copies microlog.txt from the external storage directory into the folder that
            // getLogFile finds. The copy result is passed on as msg.obj.
            return FileOperation.instance().copyFile(Utils.getExternalStorageDirectory() + "/microlog.txt", getLogFile());
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if(null != m_handler) {
                Message msg = m_handler.obtainMessage();
                msg.what = USB_CONFIG_COPY_LOG_END;
                msg.obj = aBoolean;
                m_handler.sendMessage(msg);
            }
        }
    }

    ////////////////////////////////////////保存商品图片文件////////////////////////////////////////////////////////////////////////////////////

    private class CopyImageGoods extends AsyncTask<Boolean, Integer, Boolean>
    {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if(null != m_handler) {
                m_handler.sendEmptyMessage(USB_CONFIG_COPY_IMAGEGOODS_START);
            }
        }

        protected Boolean doInBackground(Boolean... params) {

            // Copies the TcnImageGoods folder found on storage into TcnFolder/ImageGoods under the
            // external storage directory.
            boolean isSuccess = FileOperation.instance().copyFile(getImageGoodsConfigFile(),
                    Utils.getExternalStorageDirectory()+"/TcnFolder/ImageGoods");

            TcnBoardIF.getInstance().LoggerError(TAG, "CopyImageGoods() doInBackground isSuccess: " + isSuccess);

            return isSuccess;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Only logs the first progress value it receives.
            super.onProgressUpdate(values);

            TcnBoardIF.getInstance().LoggerError(TAG, "CopyImageGoods() onProgressUpdate values[0]: " + values[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            TcnBoardIF.getInstance().LoggerError(TAG, "CopyImageGoods() onPostExecute aBoolean: " + aBoolean);

            if(null != m_handler) {
                Message msg = m_handler.obtainMessage();
                msg.what = USB_CONFIG_COPY_IMAGEGOODS_END;
                msg.obj = aBoolean;
                m_handler.sendMessage(msg);
            }
        }
    }
}
