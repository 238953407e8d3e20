package com.tallanor.background.standard.dialog.eximport;

import android.content.Context;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

/**
 * The drive parameter export progress dialog: the shared import/export dialog with the export
 * title.
 */
public class DriveExportingDialog extends DriveExImportingDialog {

    public DriveExportingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        title(SkinUtil.getSkinString(getContext(), R.string.bstand_driver_params_execl_out_hint1));
    }
}
