/*
 * An alert with a title, a message, two buttons and a close icon, configured through chained
 * setters that each return the dialog. The views are looked up only in onCreate, so the setters
 * that touch views work only after the dialog has been created, for example after show(). Each
 * button and the close icon notify their listener, if one is set, and then dismiss the dialog.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanor.background.R;

public class CustomAlertDialog extends Dialog {
    private TextView titleTView;
    private TextView contentTView;
    private TextView negativeBtn;
    private TextView positiveBtn;

    /**
     * Receives both button taps. It may stay null, in which case the buttons only dismiss.
     */
    private OnDialogListener listener;

    private OnDialogCloseListener closeListener;

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog title(String title) {
        titleTView.setText(title);
        return this;
    }

    public CustomAlertDialog content(String content) {
        contentTView.setText(content);
        return this;
    }

    public CustomAlertDialog negativeBtnName(String name) {
        negativeBtn.setText(name);
        return this;
    }

    public CustomAlertDialog positiveBtnName(String name) {
        positiveBtn.setText(name);
        return this;
    }

    public CustomAlertDialog setListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CustomAlertDialog setCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * GONE removes the view from the layout, not just from sight.
     */
    public CustomAlertDialog enableClose(boolean enable) {
        findViewById(R.id.close).setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * onCreate sets cancelable to false, so a call made before the dialog is created is
     * overwritten. Call this afterwards for it to take effect.
     */
    public CustomAlertDialog cancelable(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public CustomAlertDialog enableNegative(boolean enable) {
        negativeBtn.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);

        // 宽度为屏幕宽度的三分之二
        android.view.WindowManager.LayoutParams params =
                getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window width is two thirds of the screen width, so 1080 pixels gives 720. The height
        // is left as the params already had it.
        params.width = (int) ((double) (getContext().getResources().getDisplayMetrics()
                .widthPixels) * 2.0 / 3.0);
        getWindow().setAttributes(params);
        // 设置window背景
        getWindow().setBackgroundDrawableResource(R.drawable.shape_rect_port_spinner);

        // 不可取消
        this.setCancelable(false);

        titleTView = (TextView) findViewById(R.id.titleTView);
        contentTView = (TextView) findViewById(R.id.contentTView);
        negativeBtn = (TextView) findViewById(R.id.negativeBtn);
        positiveBtn = (TextView) findViewById(R.id.positiveBtn);

        findViewById(R.id.closeIView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    // The close listener receives the close icon view and runs before the dialog
                    // is dismissed.
                    closeListener.onCloseClicked(findViewById(R.id.closeIView));
                }
                CustomAlertDialog.this.dismiss();
            }
        });

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClicked(negativeBtn);
                }
                // Dismiss runs whether or not a listener is set, and the same holds for the
                // positive button.
                CustomAlertDialog.this.dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClicked(positiveBtn);
                }
                CustomAlertDialog.this.dismiss();
            }
        });
    }

    public interface OnDialogListener {
        void onNegativeClicked(View nBtn);

        void onPositiveClicked(View pBtn);
    }

    public interface OnDialogCloseListener {
        void onCloseClicked(View btn);
    }
}
