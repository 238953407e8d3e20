package com.tallanor.tools.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Excel (xls) exports: a new file with a header row, then rows of text appended under it.
 */
public class ExcelUtils {

    public static void initExcel(String fileName, String[] colNames, Context context) {
        initExcel(fileName, colNames, context, "Sheet1");
    }

    /** Makes the file anew with one sheet whose first row holds the column names. */
    public static void initExcel(String fileName, String[] colNames, Context context, String sheetName) {
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName == null || sheetName.isEmpty() ? "Sheet1" : sheetName, 0);
            for (int col = 0; col < colNames.length; col++) {
                sheet.addCell(new Label(col, 0, colNames[col]));
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    public static boolean writeObjListToExcel(ArrayList<ArrayList<String>> objList, String fileName) {
        return writeObjListToExcel(objList, fileName, "");
    }

    /** Appends the rows to the first sheet of the file, under the rows it holds; false when it fails. */
    public static boolean writeObjListToExcel(ArrayList<ArrayList<String>> objList, String fileName, String sheetName) {
        if (objList == null || fileName == null) {
            return false;
        }
        WritableWorkbook workbook = null;
        Workbook source = null;
        try {
            File file = new File(fileName);
            source = Workbook.getWorkbook(file);
            workbook = Workbook.createWorkbook(file, source);
            WritableSheet sheet = workbook.getSheet(0);
            int start = sheet.getRows();
            for (int row = 0; row < objList.size(); row++) {
                ArrayList<String> values = objList.get(row);
                for (int col = 0; col < values.size(); col++) {
                    sheet.addCell(new Label(col, start + row, values.get(col)));
                }
            }
            workbook.write();
            workbook.close();
            workbook = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(workbook);
            if (source != null) {
                source.close();
            }
        }
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                // already written or nothing to write
            }
        }
    }
}
