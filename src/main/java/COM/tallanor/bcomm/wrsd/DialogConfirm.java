/*
 * Shows a modal dialog with two text fields, one for a row and one for a column, plus a confirm
 * button and a cancel button. Both buttons share one inner click listener. It shows a toast and,
 * when a ButtonListener is set, reports BUTTON_ID_SURE or BUTTON_ID_CANCEL to it and then
 * dismisses the dialog. The dialog is not cancelable, so without a listener a button press only
 * shows the toast and the dialog stays open until the caller dismisses it.
 */
package com.tallanor.bcomm.wrsd;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.bcomm.R;

/**
 * 这个是显示列号的dialog.
 */
public class DialogConfirm extends Dialog{
    /**
     * This is the value handed to ButtonListener.onClick when the cancel button is pressed.
     */
    public static final int BUTTON_ID_CANCEL = 0x01;
    /**
     * This is the value handed to ButtonListener.onClick when the confirm button is pressed.
     */
    public static final int BUTTON_ID_SURE = 0x02;
    private Context m_Context = null;
    private Button dialog_input_cancel_button = null;
    private Button dialog_input_sure_button = null;
    private TextView tv_raw;//行
    private TextView tv_col;//列
    /**
     * A single instance serves both buttons; onClick tells them apart by view id.
     */
    private ClickListener m_ClickListener = new ClickListener();
    private ButtonListener m_ButtonListener = null;

    public DialogConfirm(Context context) {
        super(context);

        m_Context = context;
        init();
    }
    private void init(){
        View view = View.inflate(m_Context,R.layout.background_layout_dialog_confirm,  null);
        setContentView(view);
        // The back key does not close the dialog; only a button handler or the caller's dismiss
        // does.
        setCancelable(false);
        tv_raw = (TextView)findViewById(R.id.dialog_input_editText);
        tv_col = (TextView)findViewById(R.id.dialog_input_editText_end);
        // The button ids come from the com.tallanor.ui R class, not this module's R.
        dialog_input_cancel_button = (Button)findViewById(com.tallanor.ui.R.id.dialog_input_cancel_button);
        dialog_input_cancel_button.setOnClickListener(m_ClickListener);
        dialog_input_cancel_button.setTextSize(20);

        dialog_input_sure_button = (Button)findViewById(com.tallanor.ui.R.id.dialog_input_sure_button);
        dialog_input_sure_button.setOnClickListener(m_ClickListener);
        dialog_input_sure_button.setTextSize(20);
    }
    /**
     * tv_raw is null only if the inflated layout lacks that id, in which case the text is dropped.
     */
    public void setButtonRowText(String text){
        if(tv_raw != null){
            tv_raw.setText(text);
        }
    }
    public void setButtonColText(String text){
        if(tv_col != null){
            tv_col.setText(text);
        }
    }

    public void show() {
        super.show();
    }


    public void dismiss() {
        super.dismiss();
    }
    /**
     * This replaces any earlier listener; passing null means later clicks no longer dismiss the
     * dialog.
     */
    public void setButtonListener(ButtonListener listener){
        m_ButtonListener = listener;
    }
    private class ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
            //自定义的Button单击事件
            if(arg0 == null){
                return;
            }
            int id = arg0.getId();

            Toast.makeText(m_Context, "监听到了！", Toast.LENGTH_SHORT).show();

            // The dismiss sits inside the listener check, so the dialog closes only after a
            // listener has received the button id.
            if(id == R.id.dialog_input_sure_button){
                if(m_ButtonListener != null){
                    m_ButtonListener.onClick(BUTTON_ID_SURE);
                    DialogConfirm.this.dismiss();
                }

            }
            else if(id == R.id.dialog_input_cancel_button){
                if(m_ButtonListener != null){
                    m_ButtonListener.onClick(BUTTON_ID_CANCEL);
                    DialogConfirm.this.dismiss();
                }
            }
        }

    }
    /**
     * id is BUTTON_ID_SURE or BUTTON_ID_CANCEL.
     */
    public interface ButtonListener{
        public void onClick(int id);
    }

}
