/*
 * Loads vending product text from an .xls workbook on external storage and hands it to TcnVendIF,
 * parsing on AsyncTask worker threads. readWMInfo parses the second sheet into per-view language
 * strings. When that read yields at least one row, its completion starts readWMSlotInfo, which
 * parses the first sheet into one record per slot row. Both tasks find the workbook through
 * getSlotConfigWMFile and post USB_CONFIG_READINFO_START to the handler from setHandler before
 * they begin. Two helper methods check whether a string is all digits or a decimal with a single
 * point.
 */
package com.tallanor.cpt_controller.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.ViewWMInfo;
import com.tallanor.tools.WM_Coil_info;
import com.tallanor.tools.lang.ChangeSkinLang;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Shared through getInstance, so the handler and the header list in data persist between reads.
 */
public class ConfigControl {

    public static final int READ_INFO_FAIL = -1;
    public static final int READ_INFO_SUCCESS = 1;

    private static final String TAG = "ConfigControl";
    /**
     * Path relative to the external storage root; it is public and not final, so changing it
     * redirects both readers, and each reader's .xls suffix check then decides whether the file is
     * parsed.
     */
    public String USB_CONFIG_WM_SLOT_FILE = "/TcnFolder/tcn_wm_product.xls";

    /**
     * Message code sent to m_handler just before either reader starts its background work.
     */
    public final static int USB_CONFIG_READINFO_START = 304;
    public final static int USB_CONFIG_READINFO_WM_END = 310;
    public final static int USB_CONFIG_READINFO_WM_TYPE_END = 311;



    /**
     * Header labels from row 0 of the second sheet, columns 1 onward; rebuilt on the worker thread
     * by each product read.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Receives the start message from both readers; while null, no message is sent.
     */
    private Handler m_handler = null;

    private static ConfigControl mInstance = null;

    /**
     * Lazy singleton; synchronized so two threads making the first call cannot each create their
     * own instance.
     */
    public synchronized static ConfigControl getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigControl();
        }
        return mInstance;
    }

    //获取配置文件地址，文件不存在时返回null
    public String getSlotConfigWMFile() {
        // Returns null when the path is missing or names a directory; both readers treat null as
        // no workbook and produce an empty list.
        String file = TcnUtility.getExternalStorageDirectory() + USB_CONFIG_WM_SLOT_FILE;
        File file1 = new File(file);
        if (file1.exists()) {//判断文件目录是否存在
            if (file1.isFile()) {
                return file;
            }

        }
        return null;
    }

    /**
     * 读取ecel表格数据
     */
    public void readWMInfo() {
        // A new task is built on each call because an AsyncTask can run only once; execute must be
        // called on the main thread, and doInBackground ignores the empty string argument.
        ReadWMEcel readWMInfo = new ReadWMEcel();
        readWMInfo.execute("");
    }

    /**
     * 读取货道ecel表格数据
     *
     */
    public void readWMSlotInfo() {
        // ReadWMEcel calls this after the product sheet loads, so slot data is read second; a
        // direct call reads only the first sheet.
        ReadWMSlotEcel readWMInfo = new ReadWMSlotEcel();
        readWMInfo.execute("");
    }

    /**
     * 货道数据读库
     */
    private class ReadWMSlotEcel extends AsyncTask<String, Integer, List<WM_Coil_info>> {

        public ReadWMSlotEcel() {
        }


        @Override
        protected void onPreExecute() {
            // Runs on the thread that called execute, before the background read begins.
            if (m_handler != null) {
                m_handler.sendEmptyMessage(USB_CONFIG_READINFO_START);
            }
        }

        /**
         * Runs on a worker thread and never returns null: the list is empty when the file is
         * missing, is not .xls, or fails before its first row is finished.
         */
        @Override
        protected List<WM_Coil_info> doInBackground(String... params) {
            List<WM_Coil_info> dataInfo = new ArrayList<>();
            String file = getSlotConfigWMFile();
            if (!TextUtils.isEmpty(file)) {
                // The suffix is everything after the last dot, so tcn_wm_product.xls gives xls;
                // jxl reads only the older binary Excel format, so other files are skipped.
                int end = file.lastIndexOf(".");
                String suffix = file.substring(end + 1);

                if (suffix.equals("xls")) {
                    File file1 = new File(file);
                    InputStream is = null;
                    Workbook book = null;

                    try {
                        is = new FileInputStream(file1);
                        book = Workbook.getWorkbook(is);

                        book.getNumberOfSheets();
                        //读取第一页数据
                        Sheet sheet = book.getSheet(0);
                        //行数
                        int rows = sheet.getRows();
                        //列数
                        int columns = sheet.getColumns();

                        // Row 0 is a header and is skipped. Each later row becomes one
                        // WM_Coil_info, with cells read as getCell(column, row) and routed by
                        // column index through initWMproduct, so column 0 must hold an integer
                        // slot id.
                        for (int i = 1; i < rows; i++) {
                            WM_Coil_info wmInfos = new WM_Coil_info();
                            for (int col = 0; col < columns; col++) {

                                String content = sheet.getCell(col, i).getContents();
                                wmInfos = initWMproduct(wmInfos, col, content);
                            }
                            // A row is added only after all of its columns parse. If column 0 of
                            // row 3 is not a number, Integer.valueOf throws, the catch logs it,
                            // and rows 1 and 2 are still returned.
                            dataInfo.add(wmInfos);
                        }
                        // Nulling after the close stops closeQuietly in the finally block from
                        // closing the workbook again; the stream is still closed there.
                        book.close();
                        book = null;
                    } catch (Exception e) {
                        Log.e(TAG, "read slot sheet failed", e);
                    } finally {
                        closeQuietly(book, is);
                    }
                }
            }


            return dataInfo;
        }

        @Override
        protected void onPostExecute(List<WM_Coil_info> viewWMInfos) {


            // An empty list leaves the data already in TcnVendIF untouched; this covers a missing
            // file, a bad format, or a failure before the first row.
            if (viewWMInfos == null || viewWMInfos.size() < 1) return;

            // Runs on the main thread; the rows are stored before getCoilWmInfo is called, in that
            // order.
            TcnVendIF.setWmData(viewWMInfos);
            TcnVendIF.getCoilWmInfo();
        }
    }

    /**
     * 匹配数据
     */
    public WM_Coil_info initWMproduct(WM_Coil_info wmInfos, int col, String content) {
        if (content.trim() == null) {
            content = "empty";
        }
        // Column index picks the setter: 0 is the slot id, 1 the goods code, 2 to 49 the *_name
        // setters, and 50 to 97 the *_Content setters in the same language order, offset by 48
        // (column 11 sets en name, column 59 sets en content). Columns 98 to 102 fill the five
        // Wm_other fields, and any column above 102 leaves the object unchanged.
        switch (col) {
            case 0:
                // Integer.valueOf throws NumberFormatException on blank or non-numeric text such
                // as 1.0, so the slot id cell must be plain digits with an optional sign; the
                // exception goes up to the caller.
                wmInfos.setCoil_id(Integer.valueOf((content)));
                break;
            case 1:
                wmInfos.setGoods_code(content);
                break;
            case 2:
                wmInfos.setDefault_name(content);
                break;
            case 3:
                wmInfos.setZh_name(content);
                break;
            case 4:
                wmInfos.setAr_name(content);
                break;
            case 5:
                wmInfos.setAr_ril_name(content);
                break;
            case 6:
                wmInfos.setBg_name(content);
                break;
            case 7:
                wmInfos.setCs_name(content);
                break;
            case 8:
                wmInfos.setCs_rcz_name(content);
                break;
            case 9:
                wmInfos.setDe_name(content);
                break;
            case 10:
                wmInfos.setDe_rde_name(content);
                break;
            case 11:
                wmInfos.setEn_name(content);
                break;
            case 12:
                wmInfos.setEn_rus_name(content);
                break;
            case 13:
                wmInfos.setEs_name(content);
                break;
            case 14:
                wmInfos.setEs_res_name(content);
                break;
            case 15:
                wmInfos.setFa_name(content);
                break;
            case 16:
                wmInfos.setFi_name(content);
                break;
            case 17:
                wmInfos.setFi_rfi_name(content);
                break;
            case 18:
                wmInfos.setFr_name(content);
                break;
            case 19:
                wmInfos.setFr_rfr_name(content);
                break;
            case 20:
                wmInfos.setHu_name(content);
                break;
            case 21:
                wmInfos.setIn_name(content);
                break;
            case 22:
                wmInfos.setIt_name(content);
                break;
            case 23:
                wmInfos.setIt_rit_name(content);
                break;
            case 24:
                wmInfos.setIw_name(content);
                break;
            case 25:
                wmInfos.setIw_ril_name(content);
                break;
            case 26:
                wmInfos.setJa_name(content);
                break;
            case 27:
                wmInfos.setKm_name(content);
                break;
            case 28:
                wmInfos.setKo_name(content);
                break;
            case 29:
                wmInfos.setKo_rkr_name(content);
                break;
            case 30:
                wmInfos.setLv_name(content);
                break;
            case 31:
                wmInfos.setNb_name(content);
                break;
            case 32:
                wmInfos.setNl_name(content);
                break;
            case 33:
                wmInfos.setNl_rnl_name(content);
                break;
            case 34:
                wmInfos.setPl_name(content);
                break;
            case 35:
                wmInfos.setPl_rpl_name(content);
                break;
            case 36:
                wmInfos.setPt_name(content);
                break;
            case 37:
                wmInfos.setPt_rpt_name(content);
                break;
            case 38:
                wmInfos.setRo_name(content);
                break;
            case 39:
                wmInfos.setRu_name(content);
                break;
            case 40:
                wmInfos.setRu_rru_name(content);
                break;
            case 41:
                wmInfos.setSk_rsk_name(content);
                break;
            case 42:
                wmInfos.setSl_rsl_name(content);
                break;
            case 43:
                wmInfos.setSv_name(content);
                break;
            case 44:
                wmInfos.setTh_name(content);
                break;
            case 45:
                wmInfos.setTr_name(content);
                break;
            case 46:
                wmInfos.setTr_rtr_name(content);
                break;
            case 47:
                wmInfos.setVi_name(content);
                break;
            case 48:
                wmInfos.setVi_rvn_name(content);
                break;
            case 49:
                wmInfos.setZh_rtw_name(content);
                break;
            case 50:
                wmInfos.setDefault_Content(content);
                break;
            case 51:
                wmInfos.setZh_Content(content);
                break;
            case 52:
                wmInfos.setAr_Content(content);
                break;
            case 53:
                wmInfos.setAr_ril_Content(content);
                break;
            case 54:
                wmInfos.setBg_Content(content);
                break;
            case 55:
                wmInfos.setCs_Content(content);
                break;
            case 56:
                wmInfos.setCs_rcz_Content(content);
                break;
            case 57:
                wmInfos.setDe_Content(content);
                break;
            case 58:
                wmInfos.setDe_rde_Content(content);
                break;
            case 59:
                wmInfos.setEn_Content(content);
                break;
            case 60:
                wmInfos.setEn_rus_Content(content);
                break;
            case 61:
                wmInfos.setEs_Content(content);
                break;
            case 62:
                wmInfos.setEs_res_Content(content);
                break;
            case 63:
                wmInfos.setFa_Content(content);
                break;
            case 64:
                wmInfos.setFi_Content(content);
                break;
            case 65:
                wmInfos.setFi_rfi_Content(content);
                break;
            case 66:
                wmInfos.setFr_Content(content);
                break;
            case 67:
                wmInfos.setFr_rfr_Content(content);
                break;
            case 68:
                wmInfos.setHu_Content(content);
                break;
            case 69:
                wmInfos.setIn_Content(content);
                break;
            case 70:
                wmInfos.setIt_Content(content);
                break;
            case 71:
                wmInfos.setIt_rit_Content(content);
                break;
            case 72:
                wmInfos.setIw_Content(content);
                break;
            case 73:
                wmInfos.setIw_ril_Content(content);
                break;
            case 74:
                wmInfos.setJa_Content(content);
                break;
            case 75:
                wmInfos.setKm_Content(content);
                break;
            case 76:
                wmInfos.setKo_Content(content);
                break;
            case 77:
                wmInfos.setKo_rkr_Content(content);
                break;
            case 78:
                wmInfos.setLv_Content(content);
                break;
            case 79:
                wmInfos.setNb_Content(content);
                break;
            case 80:
                wmInfos.setNl_Content(content);
                break;
            case 81:
                wmInfos.setNl_rnl_Content(content);
                break;
            case 82:
                wmInfos.setPl_Content(content);
                break;
            case 83:
                wmInfos.setPl_rpl_Content(content);
                break;
            case 84:
                wmInfos.setPt_Content(content);
                break;
            case 85:
                wmInfos.setPt_rpt_Content(content);
                break;
            case 86:
                wmInfos.setRo_Content(content);
                break;
            case 87:
                wmInfos.setRu_Content(content);
                break;
            case 88:
                wmInfos.setRu_rru_Content(content);
                break;
            case 89:
                wmInfos.setSk_rsk_Content(content);
                break;
            case 90:
                wmInfos.setSl_rsl_Content(content);
                break;
            case 91:
                wmInfos.setSv_Content(content);
                break;
            case 92:
                wmInfos.setTh_Content(content);
                break;
            case 93:
                wmInfos.setTr_Content(content);
                break;
            case 94:
                wmInfos.setTr_rtr_Content(content);
                break;
            case 95:
                wmInfos.setVi_Content(content);
                break;
            case 96:
                wmInfos.setVi_rvn_Content(content);
                break;
            case 97:
                wmInfos.setZh_rtw_Content(content);
                break;
            case 98:
                wmInfos.setWm_other1(content);
                break;
            case 99:
                wmInfos.setWm_other2(content);
                break;
            case 100:
                wmInfos.setWm_other3(content);
                break;
            case 101:
                wmInfos.setWm_other4(content);
                break;
            case 102:
                wmInfos.setWm_other5(content);
                break;
        }

        // The object passed in is changed in place and returned, so the caller's reassignment
        // keeps the same reference for every column.
        return wmInfos;
    }


    /**
     * 商品数据读库
     */
    private class ReadWMEcel extends AsyncTask<String, Integer, List<ViewWMInfo>> {

        public ReadWMEcel() {

        }


        @Override
        protected void onPreExecute() {
            if (m_handler != null) {
                m_handler.sendEmptyMessage(USB_CONFIG_READINFO_START);
            }
        }

        /**
         * Finds the file the same way as the slot reader but reads the second sheet. Any
         * exception, including a missing second sheet, is swallowed by the empty catch, and the
         * rows finished so far are returned.
         */
        @Override
        protected List<ViewWMInfo> doInBackground(String... params) {
            List<ViewWMInfo> dataInfo = new ArrayList<>();
            String file = getSlotConfigWMFile();
            if (!TextUtils.isEmpty(file)) {
                int end = file.lastIndexOf(".");
                String suffix = file.substring(end + 1);

                if (suffix.equals("xls")) {
                    File file1 = new File(file);
                    InputStream is = null;
                    Workbook book = null;

                    try {
                        is = new FileInputStream(file1);
                        book = Workbook.getWorkbook(is);

                        book.getNumberOfSheets();
                        //读取第2页数据
                        Sheet sheet = book.getSheet(1);
                        //行数
                        int rows = sheet.getRows();
                        //列数
                        int columns = sheet.getColumns();

                        //遍历数据
                        data.clear();//清除数据
                        // Header cells from column 1 onward form the label list; the header's
                        // column 0 is skipped because column 0 of each data row holds the view
                        // key.
                        List<String> list_data = new ArrayList<>();
                        for (int col = 1; col < columns; col++) {
                            String content = sheet.getCell(col, 0).getContents();
                            list_data.add(content);
                        }
                        data = list_data;

                        // Each data row from 1 onward becomes one ViewWMInfo whose view is its
                        // column 0 cell and whose beans come from columns 1 to getColumns minus 1.
                        for (int i = 1; i < rows; i++) {
                            ViewWMInfo wmInfos = new ViewWMInfo();
                            List<ViewWMInfo.DataBean> list = new ArrayList<>();
                            String view = sheet.getCell(0, i).getContents();
                            wmInfos.setView(view);
                            for (int col = 1; col < columns; col++) {
                                ViewWMInfo.DataBean bean = new ViewWMInfo.DataBean();
                                String lang = sheet.getCell(col, 0).getContents();
                                String content = sheet.getCell(col, i).getContents();
                                // Each bean joins the header and the cell with an underscore, so
                                // header en with cell Water gives en_Water; an empty cell still
                                // gives en_, so each row gets one bean per header column.
                                bean.setLanguage(lang+"_" + content);

                                list.add(bean);
                            }
                            wmInfos.setData(list);
                            dataInfo.add(wmInfos);
                        }
                        // Closed and nulled for the same reason as in the slot reader, so the
                        // finally block closes only the stream.
                        book.close();
                        book = null;
                    } catch (Exception e) {

                    } finally {
                        closeQuietly(book, is);
                    }
                }
            }

            return dataInfo;
        }

        @Override
        protected void onPostExecute(List<ViewWMInfo> viewWMInfos) {


            // When no product rows were read, nothing is stored and readWMSlotInfo is not started,
            // so a missing or unreadable workbook ends the chain here.
            if (viewWMInfos == null || viewWMInfos.size() < 1) return;

            // Order matters: the product rows and the skin language list are stored and
            // getViewWmInfo runs before the slot sheet read is started.
            TcnVendIF.setWmInfoList(viewWMInfos);

            //设置语言list
            TcnVendIF.setTypeList(ChangeSkinLang.getInstance().getSkinsList());

            //开始设置处理商品信息
            TcnVendIF.getViewWmInfo();

            //读取货道配置表
            readWMSlotInfo();
        }
    }


    /**
     * 判断包含小数点 字符串
     */
    public boolean isContainDeciPoint(String str) {
        // True only for exactly one dot that is not the first character, with digits around it.
        // 12.5 gives start 2 and end 2, and 125 matches. 1.2.3 has end 3 > start 1 and fails. .5
        // has start 0 and fails. 12. passes because 12 remains. With no dot, start is -1 and the
        // result stays false.
        boolean isDecimal = false;
        if (str != null && str.length() >= 1) {
            try {
                int start = str.indexOf(".");
                if (start > 0) {
                    int end = str.lastIndexOf(".");
                    if (end > start) {
                        return false;//包含两个小数点的，属于不合法数字数字
                    }
                    // With only one dot present, removing it leaves just the characters that must
                    // all be digits.
                    str = str.replace(".", "");
                    isDecimal = isDigital(str);
                }
            } catch (Exception e) {
                isDecimal = false;
            }
        }
        return isDecimal;
    }


    /**
     * 验证是否是数字
     */
    public boolean isDigital(String str) {
        // Null and empty strings return false before the regex, since ^[0-9]*$ alone would accept
        // an empty string; only ASCII 0 to 9 match, so signs, spaces and other digit scripts fail.
        if (str != null && str.length() >= 1) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
        return false;
    }


    /**
     * Replaces the handler for both readers; set it before readWMInfo so the start message is
     * delivered, or pass null to stop messages.
     */
    public void setHandler(Handler mHandler) {
        this.m_handler = mHandler;
    }

    /**
     * Cleanup for both finally blocks, tolerant of null. Each reader nulls book after a normal
     * close, so the workbook is closed here only on the failure path, and an IOException from
     * closing the stream is ignored.
     */
    private static void closeQuietly(Workbook book, InputStream is) {
        if (book != null) {
            book.close();
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }




}
