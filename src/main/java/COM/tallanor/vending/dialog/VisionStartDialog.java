package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * Tells the customer that the vision camera of the given number is starting; a tap closes it.
 */
public class VisionStartDialog extends Dialog {

    public VisionStartDialog(Context context, int cameraId) {
        super(context, R.style.style_tips_dialog);
        View view = View.inflate(context, R.layout.app_dialog_vision_start, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.vision_start_text))
                .setText(context.getString(R.string.app_vision_camera_starting, cameraId));
        view.setOnClickListener(v -> dismiss());
    }
}
