/*
 * Holds string keys for workbook document properties such as title, creator and revision, so
 * callers share one spelling of each key.
 */
package com.ys.excelParser.util;

public final class DefaultExcelPropertiesHelper {

  public static final String TITLE = "title";
  public static final String SUBJECT = "subject";
  public static final String CREATOR = "creator";
  public static final String KEYWORDS = "keywords";
  public static final String DESCRIPTION = "description";
  public static final String LAST_PRINTED = "lastPrinted";
  public static final String CREATED = "created";
  public static final String MODIFIED = "modified";
  public static final String CATEGORY = "category";
  public static final String CONTENT_STATUS = "contentStatus";
  public static final String REVISION = "revision";

  /**
   * The private constructor blocks instances; callers only read the static keys.
   */
  private DefaultExcelPropertiesHelper() {}
}
