/*
 * Writes vending slot data and USB configuration data into Excel workbooks using the jxl library.
 * Both public methods first call format() to build the shared static cell styles. They then
 * replace any file at the given path, create a workbook, and write a header row and data rows as
 * labels. Each column is widened to the longest text seen so far plus five. initExcel writes one
 * slot sheet with caller-supplied headers, while setWholeExcel writes the slot sheet with fixed
 * titles, adds one two-row sheet per configuration bean, and reports the outcome to the UI through
 * TcnBoardIF.
 */
package com.tallanor.cpt_board.vend.usbconfig;

import android.content.Context;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.lang.SkinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelOutPutUtil {
    /**
     * Static fonts and formats shared by both writers. They stay null until format() runs, so each
     * public method calls it before adding any cell.
     */
    private static WritableFont arial14font = null;

    private static WritableCellFormat arial14format = null;

    private static WritableFont arial10font = null;

    private static WritableCellFormat arial10format = null;
    private static WritableFont arial12font = null;

    private static WritableCellFormat arial12format = null;
    private final static String UTF8_ENCODING = "UTF-8";


    /**
     * Builds every font and format anew on each call: a light-blue, centred 14-point style for the
     * title cell and bordered 10-point styles for header and data cells. A WriteException is only
     * printed, and the fields not yet reached keep their previous values, which are null before
     * the first successful run.
     */
    private static void format() {
        try {
            arial14font = new WritableFont(WritableFont.ARIAL, 14);
            arial14font.setColour(jxl.format.Colour.LIGHT_BLUE);
            arial14format = new jxl.write.WritableCellFormat(arial14font);
            arial14format.setAlignment(jxl.format.Alignment.CENTRE);
            arial14format.setBorder(jxl.format.Border.ALL,
                    jxl.format.BorderLineStyle.THIN);
            arial14format.setBackground(jxl.format.Colour.WHITE);

            arial10font = new WritableFont(WritableFont.ARIAL, 10);
            arial10format = new jxl.write.WritableCellFormat(arial10font);
            arial10format.setAlignment(jxl.format.Alignment.CENTRE);
            arial10format.setBorder(jxl.format.Border.ALL,
                    jxl.format.BorderLineStyle.THIN);
            arial10format.setBackground(jxl.format.Colour.WHITE);

            arial12font = new WritableFont(WritableFont.ARIAL, 10);
            arial12format = new jxl.write.WritableCellFormat(arial12font);
            arial10format.setAlignment(jxl.format.Alignment.CENTRE);
            arial12format.setBorder(jxl.format.Border.ALL,
                    jxl.format.BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建excel
     */
    public static void initExcel(List<Coil_info> mCoil_infos, String filePathName, String excelName, String[] headers) {
        // Writes one sheet named excelName: the headers go in row 0 and each slot gets a row from
        // row 1 on. Formats are rebuilt first because every Label below reads the static fields.
        // Any failure is only printed, so the caller gets no result.
        format();
        WritableWorkbook workbook = null;
        try {
            // An existing file is deleted and recreated so the workbook lands in a fresh, empty
            // file. If the parent directory is missing, createNewFile throws, and the catch below
            // prints the exception.
            File file = new File(filePathName);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(excelName, 0);
            sheet.addCell(new jxl.write.Label(0, 0, file.getPath(), arial14format)); // 标题

            // Holds the longest text length seen per column index, and a column is widened only
            // when a new value is longer. Example: a 10-character header sets width 15, a shorter
            // value in that column leaves it at 15, and a 12-character value raises it to 17.
            Map<Integer, Integer> columnWidth = new HashMap<>();
            for (int i = 0; i < headers.length; i++) {
                // column,row,String
                sheet.addCell(new Label(i, 0, headers[i], arial10format));
                if (columnWidth.get(i) == null || headers[i].length() > columnWidth.get(i)) {
                    columnWidth.put(i, headers[i].length());
                    sheet.setColumnView(i, headers[i].length() + 5);
                }
            }

            // The header row height is fixed at 400, and each data row below gets the same height.
            sheet.setRowView(0, 400);

            // A null list yields a sheet with only the title and headers. Rows are numbered i + 1
            // because row 0 holds the headers, and String.valueOf turns each field into text, so a
            // null object field is written as null.
            if (mCoil_infos != null) {
                for (int i = 0; i < mCoil_infos.size(); i++) {
                    Coil_info coil_info = mCoil_infos.get(i);
                    List<String> strings = new ArrayList<>();
                    strings.add(String.valueOf(coil_info.getCoil_id()));
                    strings.add(String.valueOf(coil_info.getPar_name()));
                    strings.add(String.valueOf(coil_info.getType()));
                    strings.add(String.valueOf(coil_info.getContent()));
                    strings.add(String.valueOf(coil_info.getImg_url()));
                    strings.add(String.valueOf(coil_info.getGoodsCode()));
                    strings.add(String.valueOf(coil_info.getPar_price()));
                    strings.add(String.valueOf(coil_info.getExtant_quantity()));
                    strings.add(String.valueOf(coil_info.getCapacity()));
                    // Every slot row gets nine cells in a fixed order, whatever the length of the
                    // headers array.
                    for (int j = 0; j < strings.size(); j++) {
                        sheet.addCell(new Label(j, i + 1, strings.get(j), arial10format));
                        if (columnWidth.get(j) == null || strings.get(j).length() > columnWidth.get(j)) {
                            columnWidth.put(j, strings.get(j).length());
                            sheet.setColumnView(j, strings.get(j).length() + 5);
                        }
                    }
                    sheet.setRowView(i + 1, 400);
                }
            }

            // Cells reach the file here. close() in finally runs after both success and failure.
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     *  生成Excel表
     *
     * @param ctx 上下文参数
     * @param filePathName Excel 路径+Excel文件名
     * @param mCoil_infos  创建第一张Excel表的货道商品信息 coil表
     * @param usbConfigBeans 配置信息参数
     */
    public static void setWholeExcel(Context ctx, String filePathName, List<Coil_info> mCoil_infos, ArrayList<UsbConfigBean> usbConfigBeans) {
        // Builds the full export: sheet 0 holds the slot table and each configuration bean gets
        // its own sheet after it. written becomes true only once write() returns, and it decides
        // the result value sent to the UI in finally.
        format();
        WritableWorkbook workbook = null;
        boolean written = false;
        try {
            File file = new File(filePathName);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            //生成第一张表格
            WritableSheet sheet1 = workbook.createSheet(SkinUtil.getSkinString(ctx, R.string.config_sheet_name1),0);
            sheet1.addCell(new Label(0, 0, file.getPath(), arial14format)); //在Label对象的定位，第一列，第一行填入描述性文件名信息
            //配置 Excel标题
            String[] title = {"Slot No", "Commodity Name", "Product type", "Commodity Introduction", "Commodity Images", "Commodity code", "Unit price", "Current stock", "Slot capacity"};
            Map<Integer, Integer> columnWidth = new HashMap<>();

            for (int i = 0; i < title.length; i++) {
                // column,row,String
                sheet1.addCell(new Label(i, 0, title[i], arial10format));  //每一个Label对象指定列,行,Excel保存的内容,arial10cellFormat来限制标格式。
                if (columnWidth.get(i) == null || title[i].length() > columnWidth.get(i)) {
                    columnWidth.put(i, title[i].length());
                    sheet1.setColumnView(i, title[i].length() + 5);
                }
            }
            //初始化 设置表格首行高
            sheet1.setRowView(0, 400);
            //写excel的内容 由coil_info获取excel内容 写第一张表
            if (mCoil_infos != null) {
                for (int i = 0; i < mCoil_infos.size(); i++) {
                    Coil_info coil_info = mCoil_infos.get(i);
                    List<String> strings = new ArrayList<>();
                    strings.add(String.valueOf(coil_info.getCoil_id()));
                    strings.add(String.valueOf(coil_info.getPar_name()));
                    strings.add(String.valueOf(coil_info.getType()));
                    strings.add(String.valueOf(coil_info.getContent()));
                    strings.add(String.valueOf(coil_info.getImg_url()));
                    strings.add(String.valueOf(coil_info.getGoodsCode()));
                    strings.add(String.valueOf(coil_info.getPar_price()));
                    strings.add(String.valueOf(coil_info.getExtant_quantity()));
                    strings.add(String.valueOf(coil_info.getCapacity()));
                    for (int j = 0; j < strings.size(); j++) {
                        sheet1.addCell(new Label(j, i + 1, strings.get(j), arial10format));
                        if (columnWidth.get(j) == null || strings.get(j).length() > columnWidth.get(j)) {
                            columnWidth.put(j, strings.get(j).length());
                            sheet1.setColumnView(j, strings.get(j).length() + 5); //设置单元格的宽度
                        }
                    }
                    sheet1.setRowView(i + 1, 400);
                }
            }
            //生成后续表格
            if (usbConfigBeans != null) {
                for (int k = 0; k < usbConfigBeans.size(); k++) {
                    Map<Integer, Integer> columnWidth2 = new HashMap<>();
                    String sheetName = UsbFileUtil.getSheetName(ctx,k);
                    WritableSheet sheet2 = workbook.createSheet(sheetName, k+1);  //配置文件命名
                    sheet2.addCell(new Label(0, 0, file.getPath(), arial14format));
                    UsbConfigBean usbConfigBean = usbConfigBeans.get(k);  // 由bean获取List
                    ArrayList<String> titleList = usbConfigBean.getTitleList();
                    ArrayList<String> configList = usbConfigBean.getConfigList();
                    //写excel的内容 写后续表
                    for (int i = 0; i < titleList.size(); i++) {
                        String s1 = titleList.get(i);
                        sheet2.addCell(new Label(i, 0, s1, arial10format));
                        if (columnWidth2.get(i) == null || s1.length() > columnWidth2.get(i)) {
                            columnWidth2.put(i, s1.length() + 5);
                            sheet2.setColumnView(i, s1.length() + 5);  // 列(column)   size
                        }
                    }
                    sheet2.setRowView(0, 400);  // 第一行(row=0)

                    for (int j = 0; j < configList.size(); j++) {
                        String s2 = configList.get(j);
                        sheet2.addCell(new Label(j, 1, s2, arial10format));  // 第二行(row=1)写入配置内容
                        if (columnWidth2.get(j) == null || s2.length() > columnWidth2.get(j)) {
                            columnWidth2.put(j, s2.length() + 5);
                            sheet2.setColumnView(j, s2.length() + 5);   // 列(column)   size
                        }
                    }
                    sheet2.setRowView(1, 400);
                }
            }

            workbook.write();
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close() runs before the UI message below. The message therefore reflects the close
            // outcome and goes out on every path, including after a caught exception.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception e2) {
                    written = false;
                    e2.printStackTrace();
                }
            }
            //发消息通知创建Excel表完成: 1 when written and closed, else -1 (the dialog closes either way)
            TcnBoardIF.getInstance().sendMsgToUI(175, written ? 1 : -1, -1, -1L, null, null, null, null, null);
        }
    }


}
