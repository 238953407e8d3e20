/*
 * The second payment result variant; it keeps all behaviour inherited from ResultDialog and
 * differs from the other variant only in the layout resource getLayout returns.
 */
package com.tallanor.vending.dialog.faceResult;

import android.content.Context;

import com.tallanor.app_common.dialog.faceResult.ResultDialog;
import com.tallanor.vending.R;

/**
 *  人脸识别时 ，支付后 支付成功/失败 弹窗  微信 dialog
 */

public class ResultWxDialog extends ResultDialog {
    public ResultWxDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.app_dialog_result_face_wx;
    }
}
