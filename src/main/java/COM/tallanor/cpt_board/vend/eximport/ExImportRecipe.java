/*
 * Recipe handler whose import and export both do nothing and always return false.
 */
package com.tallanor.cpt_board.vend.eximport;

public class ExImportRecipe extends ExImport {

    @Override
    public boolean import_() {
        return false;
    }

    @Override
    public boolean export() {
        return false;
    }

}
