/*
 * Shows a fixed help dialog with a title, a help text and a back button that closes it. The
 * content is built in onCreate, which Dialog runs when it is first shown, so the views exist only
 * from then on. Touching outside the dialog does not close it.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

public class CameraHelpDialog extends Dialog {

    private TextView tvTitle;
    private Button btConfirm;

    private ImageView image_help;
    private TextView help_conten;

    private Context mContext;

    public CameraHelpDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_help_camera);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Looks up the views and fills them with strings fetched from SkinUtil by resource id, which
     * replace any text set in the layout.
     */
    private void initView() {
        btConfirm = (Button) findViewById(R.id.btConfirm);

        btConfirm.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_back));
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // The image view is looked up but given no content here, so it shows whatever the layout
        // assigns.
        image_help = (ImageView) findViewById(R.id.image_help);
        help_conten = (TextView) findViewById(R.id.help_conten);
        // The back button only closes the dialog; it passes no result back.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTitle.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_camer_help));
        help_conten.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_camer_help_conten));
        btConfirm.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_back));

    }

    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
