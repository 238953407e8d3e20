/*
 * Collects a start and an end number for adding or deleting a range of goods and passes that range
 * to a listener. The constructor inflates the layout, wires the confirm and cancel buttons and
 * sizes the window. setAdd picks the mode and its prompt text. The confirm handler checks both
 * fields before calling onCommodityPativeListener with the mode and the range, and each failed
 * check shows a toast and keeps the dialog open.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

public class CommodityManageDialog extends Dialog {
    private EditText dialog_input_editText;
    private EditText dialog_input_editText_end;
    private Button dialog_input_cancel_button;
    private Button dialog_input_sure_button;
    private TextView dialog_input_text;
    private TextView dialog_start_text , dialog_end_text;
    private Context mContext;
    private onCommodityPativeListener listener;
    /**
     * Log tag used only by isSlotNo.
     */
    private final String TAG = "SlotManageDialog";
    /**
     * Stays false, meaning delete, until setAdd(true) is called. It is read when confirm is
     * tapped, so setAdd may be called at any point before that tap.
     */
    private boolean isAdd = false ; //是否是新增
    /**
     * Upper bound used by isSlotNo, so valid numbers run from 1 to 1000 inclusive.
     */
    int slotMax = 1000;
    public  void  setAdd(boolean mth){
        isAdd = mth;
        // The views already exist once the constructor has run, so this check only skips the
        // update if the layout lacks the view.
        if(dialog_input_text!=null) {
            dialog_input_text.setText(mContext.getResources().getString(isAdd ?com.tallanor.background.R.string.please_enter_commodity_mun_add:com.tallanor.background.R.string.please_enter_commodity_mun_del));
        }
    }
 public void setOnCommodityPativeListener(CommodityManageDialog.onCommodityPativeListener listener){
        this.listener = listener;
 }

    public CommodityManageDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.commodity_add_delect_dialog, null));
        dialog_input_text = findViewById(com.tallanor.background.R.id.dialog_input_text);
        dialog_start_text = findViewById(com.tallanor.background.R.id.dialog_start_text);
        dialog_end_text = findViewById(com.tallanor.background.R.id.dialog_end_text);
        dialog_input_editText = findViewById(com.tallanor.background.R.id.dialog_input_editText);
        dialog_input_editText_end = findViewById(com.tallanor.background.R.id.dialog_input_editText_end);
        dialog_input_cancel_button = findViewById(com.tallanor.background.R.id.dialog_input_cancel_button);
        dialog_input_sure_button = findViewById(com.tallanor.background.R.id.dialog_input_sure_button);
        // The buttons are null-checked. Without a confirm button, the listener is never called.
        if (dialog_input_sure_button != null) {
            dialog_input_sure_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty start field gets the generic input error. The check below then
                    // catches an empty end field and shows the mode-specific prompt instead.
                    if (TextUtils.isEmpty(dialog_input_editText.getText().toString().trim())) {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(com.tallanor.background.R.string.background_tip_input_error));
                    } else {

                        String firstStr =  dialog_input_editText.getText().toString().trim();
                        String endStr =  dialog_input_editText_end.getText().toString().trim();

                        if(TextUtils.isEmpty(firstStr) || TextUtils.isEmpty(endStr)){
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(isAdd ?com.tallanor.background.R.string.please_enter_commodity_mun_add:com.tallanor.background.R.string.please_enter_commodity_mun_del));
                            return;
                        }

                        int firstValue;
                        int lastValue;
                        try {
                            // Both values must parse as int before any range check; for example 3a
                            // in either field shows the input error.
                            firstValue = Integer.valueOf(firstStr);
                            lastValue = Integer.valueOf(endStr);
                        } catch (NumberFormatException e) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(com.tallanor.background.R.string.background_tip_input_error));
                            return;
                        }
                        // A reversed range such as 10 to 5 is refused. Equal values are allowed
                        // and mean a single slot.
                        if(firstValue> lastValue){
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(com.tallanor.background.R.string.app_commodity_first_end_commodity));
                            return;
                        }

                        // The start must lie between 1 and slotMax. A start of 0 or below fails
                        // here even though it passed the order check.
                        if(isSlotNo(firstStr)){
                            int first =Integer.parseInt(firstStr);

                            // An end above slotMax does not fail the confirm. For example, start 5
                            // and end 1500 pass the order check, 1500 fails isSlotNo, and the
                            // listener gets 5 to 5.
                            if(isSlotNo(endStr)){
                                int last = Integer.parseInt(endStr);
                                if(listener!=null){
                                    listener.onCommodityPativeListener(isAdd, first, last);
                                }
                            }else{
                                if(listener!=null){
                                    listener.onCommodityPativeListener(isAdd, first, first);
                                }
                            }
                            // Dismissed after a valid start even when no listener is set.
                            dismiss();

                        }else{
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(com.tallanor.background.R.string.background_tip_input_error));
                        }
                    }
                }
            });
        }

        if (dialog_input_cancel_button != null) {
            dialog_input_cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


        // Same full-screen, dimmed, panel-type window setup as CakesSeleterDialog. The
        // setAttributes call at the end applies the edited params.
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;// 这两行设置了dialog的宽高

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {// android p 去除刘海屏黑边
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    /**
     * 是否是货道号
     */
    protected boolean isSlotNo(String slotNo) {
        // Any parse failure, such as an empty or non-numeric string, is logged and treated as not
        // a slot number.
        boolean result = false;
        try {

            int slot = Integer.parseInt(slotNo);
            if (slot > 0 && slot <= slotMax) {
                result = true;
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isSlotNo: " + e.toString());
            result = false;
        }

        return result;
    }


    public interface onCommodityPativeListener {
        void onCommodityPativeListener(boolean isAdd , int first  , int end);
    }



}
