/*
 * One callback for each of the three rows in UpdateSelectDialog.
 */
package com.tallanor.background.standard.dialog;

public interface UpdateTypeBase {
    void Update1();

    void Update2();

    void Update3();
}
