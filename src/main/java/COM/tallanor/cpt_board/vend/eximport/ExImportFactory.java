/*
 * Builds import/export handlers from an integer type code. Only the recipe code is handled, and
 * recipe() is a shortcut for it.
 */
package com.tallanor.cpt_board.vend.eximport;

public class ExImportFactory {

    private static final int TYPE_RECIPE = 0;

    public static ExImport create(int type) {
        switch (type) {
            case TYPE_RECIPE:
                return new ExImportRecipe();
        }
        // Any type code other than the recipe code returns null, so callers must check the result.
        return null;
    }

    public static ExImport recipe() {
        return create(TYPE_RECIPE);
    }



}
