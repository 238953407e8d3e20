package com.ys.excelParser.bind;

import com.ys.excelParser.option.PoijiOptions;

import java.io.File;
import java.util.List;

/**
 * Reads the rows of an Excel file (.xls or .xlsx) into objects of a class whose fields carry
 * the Poiji annotations (com.poiji.annotation.*); hands on to the Poiji library.
 */
public final class Poiji {

    private Poiji() {}

    public static <T> List<T> fromExcel(File file, Class<T> type, PoijiOptions options) {
        return com.poiji.bind.Poiji.fromExcel(file, type, options.getOptions());
    }
}
