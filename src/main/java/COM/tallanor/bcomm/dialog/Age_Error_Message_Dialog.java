/*
 * Full-screen dialog inflated from a layout, whose close text and confirm button both only dismiss
 * it. The window fades in with an animation looked up through Resources.getAnimResourceID, sits
 * centered and dims the screen behind it.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.ui.resources.Resources;

public class Age_Error_Message_Dialog extends Dialog {
    private Button btn_ensure;

    private static final String TAG = "Error_Message_Dialog";
    private Context mContext;
    private TextView tv_cup_dropper_title;
    private TextView tv_cup_dropper_state;
    private RelativeLayout rl_cup_dialog;
    private TextView tv_close_dialog;

    public Age_Error_Message_Dialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        init(context);
    }

    public void setType(int iType) {
        initView();
    }


    private void init(Context context) {
        // Views are found on the inflated root before setContentView, so they are reached without
        // going through the dialog.
        View view = View.inflate(context, R.layout.dialog_age_error_message_layout, null);
        tv_cup_dropper_title = view.findViewById(R.id.tv_cup_dropper_title);
        rl_cup_dialog = view.findViewById(R.id.rl_cup_dialog);
        tv_close_dialog = view.findViewById(R.id.tv_close_dialog);
        btn_ensure = view.findViewById(R.id.btn_ensure);
        tv_cup_dropper_state = view.findViewById(R.id.tv_cup_dropper_state);

        initView();


        //关闭
        tv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确定
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Window settings follow setContentView; MATCH_PARENT width and height make the dialog
        // fill the screen instead of wrapping its layout.
        setContentView(view);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Dim strength on a 0-to-1 scale; it takes effect only where the window's flags or style
        // enable dimming.
        wl.dimAmount = 0.2f;
        window.setAttributes(wl);

    }


    public void show() {
        super.show();

    }

    private void initView() {
    }
}
