/*
 * Contract for a handler that imports and exports data, with each call reporting success as a
 * boolean.
 */
package com.tallanor.cpt_board.vend.eximport;

public interface ExImportImp  {

    public boolean import_();

    public boolean export();

}
