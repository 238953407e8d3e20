/*
 * A DriveExImportingDialog that, each time it is shown, sets its title to the skin string for the
 * import hint after super.show() has run.
 */
package com.tallanor.background.standard.dialog.eximport;

import android.content.Context;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

public class DriveImportingDialog extends DriveExImportingDialog {


    public DriveImportingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        title(SkinUtil.getSkinString(getContext(), R.string.bstand_driver_params_execl_out_hint2));
    }
}
