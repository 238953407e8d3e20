/*
 * String keys that name the four columns, probably of the NV200 list data.
 */
package com.tallanor.cpt_board.board.mdb.nv200;

public class Constants {

    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";
    public static final String FOURTH_COLUMN = "Fourth";

}
