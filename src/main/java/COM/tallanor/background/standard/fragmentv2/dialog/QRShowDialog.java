/*
 * Shows a bitmap, such as a QR code, full screen over a lightly dimmed background. The constructor
 * builds the whole view and window at once, so show(Bitmap) can load the image straight into
 * iv_qrcode. Tapping the item container dismisses the dialog.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.ui.resources.Resources;

public class QRShowDialog extends Dialog {
    /**
     * Kept for the Glide.with call in show(Bitmap).
     */
    private Context context;
    private ImageView iv_qrcode;
    private ConstraintLayout item;
    public QRShowDialog(@NonNull Context context) {
        super(context,R.style.ui_base_Dialog_help);
        this.context = context;
        init(context);
    }

    /**
     * A null bitmap skips loading, so the dialog shows whatever image the view already holds.
     * Otherwise Glide is asked to load the bitmap into the view before the dialog is shown.
     */
    public void show(Bitmap bitmap) {
        if (null != bitmap) {
            Glide.with(context).load(bitmap).into(iv_qrcode);
        }

        show();
    }

    private void init(Context context){
        View view = View.inflate(context, R.layout.machine_info_show_layout,null);
        setContentView(view);
        iv_qrcode = view.findViewById(R.id.iv_qrcode);

        item = view.findViewById(R.id.item);
        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Filling the whole window lets the tappable item container cover the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        // The window is typed as an application panel. From Android P on, the short-edges cutout
        // mode also lets the full-size window extend into a display cutout on the short edges.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
