/*
 * Picks the layout for one variant of the post-payment success/failure dialog used with face
 * recognition; everything else is inherited from ResultDialog.
 */
package com.tallanor.vending.dialog.faceResult;

import android.content.Context;

import com.tallanor.app_common.dialog.faceResult.ResultDialog;
import com.tallanor.vending.R;

/**
 *  人脸识别时 ，支付后 支付成功/失败 弹窗  阿里 dialog
 */

public class ResultAliDialog extends ResultDialog {
    public ResultAliDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_result_face;
    }
}
