/*
 * Shows machine details in a dialog: business order number, machine ID, device serial and camera
 * serial, plus a version field set to empty text. initView looks up the views and attaches the row
 * listeners, and onCreate then fills the fields from the board controller, shared settings and the
 * platform. Tapping the machine ID, machine serial or camera serial row highlights that row and
 * draws the row's text as a QR code in the image view. Each view except the close button is
 * null-checked before use, so the layout must contain close_btn.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.media.QrCode;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * 微信 机器信息 查看对话框
 *
 */
public class SeeWxFaceInfoDialog extends Dialog {

    private Context mContext;
    private TextView wx_face_info_order_id;
    private TextView wx_face_info_machine_id;
    private TextView wx_face_info_machine_sn;
    private TextView wx_face_info_camer_sn;
    private TextView wx_face_info_version;
    private Button close_btn;
    private ImageView image1;
    private TextView textview1;

    private LinearLayout wx_face_info_machine_id_layout;
    private LinearLayout wx_face_info_machine_sn_layout;
    private LinearLayout wx_face_info_camer_sn_layout;

    public SeeWxFaceInfoDialog(Context context) {
        // Views are not built here; onCreate builds them when the dialog is first shown.
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.see_wx_face_info_dialog);

        // Views must be looked up before the fields are filled and before the close listener is
        // attached.
        initView();

        if (null != wx_face_info_order_id) {
            wx_face_info_order_id.setText(TcnBoardIF.getInstance().getBusinessOrderNumber());
        }

        if (null != wx_face_info_machine_id) {
            wx_face_info_machine_id.setText(TcnShareUseData.getInstance().getMachineID());
        }

        if (null != wx_face_info_machine_sn) {
            // Build.SERIAL is the platform's hardware serial field.
            wx_face_info_machine_sn.setText(Build.SERIAL);
        }

        if (null != wx_face_info_camer_sn) {
            wx_face_info_camer_sn.setText(TcnBoardIF.getInstance().getCameraSN());
        }
        if (null != wx_face_info_version) {
            // The version field is set to empty text, and no QR row is attached to it.
            wx_face_info_version.setText("");
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeWxFaceInfoDialog.this.dismiss();
            }
        });
    }

    private void initView() {

        wx_face_info_order_id = (TextView) findViewById(R.id.wx_face_info_order_id);
        wx_face_info_machine_id = (TextView) findViewById(R.id.wx_face_info_machine_id);
        wx_face_info_machine_sn = (TextView) findViewById(R.id.wx_face_info_machine_sn);
        wx_face_info_camer_sn = (TextView) findViewById(R.id.wx_face_info_camer_sn);
        wx_face_info_version = (TextView) findViewById(R.id.wx_face_info_version);
        close_btn = (Button) findViewById(R.id.close_btn);
        image1 = (ImageView) findViewById(R.id.QRCode_image);
        textview1 = (TextView) findViewById(R.id.textview1);

        wx_face_info_machine_id_layout = (LinearLayout) findViewById(R.id.wx_face_info_machine_id_layout);
        wx_face_info_machine_sn_layout = (LinearLayout) findViewById(R.id.wx_face_info_machine_sn_layout);
        wx_face_info_camer_sn_layout = (LinearLayout) findViewById(R.id.wx_face_info_camer_sn_layout);

        // Each row listener pairs its row with its own text view; for example, the camera serial
        // row encodes the camera serial text.
        if (null != wx_face_info_machine_id_layout) {
            wx_face_info_machine_id_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor(wx_face_info_machine_id_layout);
                    showQR(wx_face_info_machine_id);
                }
            });
        }

        if (null != wx_face_info_machine_sn_layout) {
            wx_face_info_machine_sn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor(wx_face_info_machine_sn_layout);
                    showQR(wx_face_info_machine_sn);
                }
            });
        }

        if (null != wx_face_info_camer_sn_layout) {
            wx_face_info_camer_sn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor(wx_face_info_camer_sn_layout);
                    showQR(wx_face_info_camer_sn);
                }
            });
        }

    }

    /**
     * Resets all three rows to white and then paints the given row in the highlight colour, so at
     * most one row is highlighted. Passing null clears every row.
     */
    private void setColor(LinearLayout linearLayout) {
        if (null != wx_face_info_machine_id_layout) {
            wx_face_info_machine_id_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (null != wx_face_info_machine_sn_layout) {
            wx_face_info_machine_sn_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (null != wx_face_info_camer_sn_layout) {
            wx_face_info_camer_sn_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (null != linearLayout) {
            linearLayout.setBackgroundColor(Color.parseColor("#ADFF2F"));
        }
    }

    /**
     * Empty text is skipped, which leaves the previous QR image in place. A null bitmap is also
     * skipped. The image is requested at 300 by 300.
     */
    private void showQR(TextView textView) {
        String qurl = textView.getText().toString();
        if (!TextUtils.isEmpty(qurl)) {
            Bitmap qrcode = QrCode.createQRImage(qurl, 300, 300, null);

            if (null != qrcode) {
                if (null != image1) {
                    image1.setImageBitmap(qrcode);
                }
            }
        }
    }
}
