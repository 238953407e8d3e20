/*
 * Declares an empty public class with no fields or methods.
 */
package com.tallanor.cpt_board.board.def;

public class TcnVendResultDef {



}
