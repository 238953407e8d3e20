/*
 * Abstract base for import/export handlers; it adds nothing to the interface it implements.
 */
package com.tallanor.cpt_board.vend.eximport;

public abstract class ExImport implements ExImportImp{



}
