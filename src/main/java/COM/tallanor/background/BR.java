package com.tallanor.background;

/**
 * Ids of the variables of the background module's binding layouts, as the data binding
 * compiler numbers them: _all (0) stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int query = 2;
    public static final int title = 3;
    public static final int vm = 4;
}
