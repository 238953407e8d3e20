/*
 * Shows a full-screen, lightly dimmed error dialog with a message and close, back and confirm
 * actions. The constructor inflates the layout and wires all the buttons at once, so setState can
 * be called before show. Close and back only dismiss the dialog. Confirm forwards 0 to the
 * CleanError listener, which has to be set through setCleanListener before the button is pressed.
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

public class Error_Message_Dialog extends Dialog {
    private static final String TAG = "Error_Message_Dialog";
    private Context mContext;
    /**
     * Set to false once the dialog is shown.
     */
    private boolean isClose = true;

    private TextView tv_cup_dropper_title, tv_close_dialog;
    private RelativeLayout rl_cup_dialog;
    private Button btn_back;
    private TextView tv_cup_dropper_state;
    private Button btn_ensure;

    private CleanError cleanError;

    public Error_Message_Dialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        init(context);
    }

    /**
     * The type argument is not read; the call only runs initView.
     */
    public void setType(int type) {
        initView();
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.dialog_error_message_layout, null);
        tv_cup_dropper_title = view.findViewById(R.id.tv_cup_dropper_title);
        rl_cup_dialog = view.findViewById(R.id.rl_cup_dialog);
        btn_back = view.findViewById(R.id.btn_back);
        tv_close_dialog = view.findViewById(R.id.tv_close_dialog);
        btn_ensure = view.findViewById(R.id.btn_ensure);
        tv_cup_dropper_state = view.findViewById(R.id.tv_cup_dropper_state);
        initView();
        tv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed 0 and leaves the dialog open.
                cleanError.clean(0);
            }
        });

        setContentView(view);
        Window window = getWindow();

        // The fade-in animation id is resolved through the UI library's Resources helper rather
        // than used directly.
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        //设置对齐方式
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes are MATCH_PARENT so the dialog covers the whole window, and a dimAmount of
        // 0.2 keeps what lies behind it mostly visible.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //背景对黑度
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // The flag is set after super.show, once the window has been shown.
        isClose = false;
    }

    public void setState(final String msg) {
        // Replaces the message text on the view inflated in the constructor, whether or not the
        // dialog is showing.
        tv_cup_dropper_state.setText(msg);
        initView();
    }

    public void setCleanListener(CleanError cleanError) {
        this.cleanError = cleanError;
    }

    private void initView() {

    }

    private TestCup testCup;

    public void setTestListener(TestCup testCup) {
        this.testCup = testCup;
    }

    public interface TestCup {
        public void testcup(int a);
    }

    public interface CleanError {
        public void clean(int a);
    }
}
