/*
 * Shows a message passed to the constructor, with a close icon and a confirm button. Confirm calls
 * the callback with true and then dismisses; the close icon dismisses without calling it. Views
 * are looked up in onCreate.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class WaringTipsDialog extends Dialog {

    /**
     * May be null; the confirm handler checks it before calling.
     */
    private Callback mCallback;
    private Context mContext;
    private TextView dialog_contens_text4;
    private Button open_btn;
    private String tips;

    public WaringTipsDialog(Context context, String tips, Callback callback) {
        super(context);
        this.mContext = context;
        this.tips = tips;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waring_tips_dialog);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView dialog_contens_text1 = (TextView) findViewById(R.id.dialog_contens_text1);
        open_btn = (Button) findViewById(R.id.open_btn);
        dialog_contens_text1.setText(tips);
        dialog_contens_text4 = (TextView) findViewById(R.id.dialog_contens_text4);
        findViewById(R.id.open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCallback(true);
                }
                dismiss();
            }
        });
        //不是中文设置字体大小
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            dialog_contens_text1.setTextSize(20);
        }
        // Runs after the views are found, because it writes to open_btn and dialog_contens_text4.
        initSkinStr();
    }

    private void initSkinStr() {
        open_btn.setText(SkinUtil.getSkinString(getContext(), R.string.confirm));
        dialog_contens_text4.setText(SkinUtil.getSkinString(getContext(), R.string.tips));
    }

    /**
     * Overloads Dialog.setTitle: a String argument selects this version, which writes to the
     * layout's header text instead of the window title. Before the content view is set,
     * findViewById returns null and the text is ignored. onCreate's initSkinStr also overwrites
     * the header, so text set before the first show is replaced.
     */
    public void setTitle(String tips){
        dialog_contens_text4 = (TextView)findViewById(R.id.dialog_contens_text4);
        if (dialog_contens_text4 != null) {
            dialog_contens_text4.setText(tips);
        }
    }

    public interface Callback {
        void onCallback(Boolean b);
    }
}
