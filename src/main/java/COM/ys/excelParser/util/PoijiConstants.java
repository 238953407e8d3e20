/*
 * Shared constants: a day/month/year date pattern and the .xlsx and .xls extensions.
 */
package com.ys.excelParser.util;

public final class PoijiConstants {

  public static final String DEFAULT_DATE_PATTERN = "dd/M/yyyy";

  public static final String XLSX_EXTENSION = ".xlsx";
  public static final String XLS_EXTENSION = ".xls";

  private PoijiConstants() {}
}
