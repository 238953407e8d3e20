package com.tallanor.tools.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date format of the offer end times shown on the shop screens.
 */
public class Formatter {
    public static final SimpleDateFormat DATE_FORMAT4 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
}
