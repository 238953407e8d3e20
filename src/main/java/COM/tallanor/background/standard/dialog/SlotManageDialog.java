/*
 * Collects a start and end slot number, then asks TcnBoardIF either to add shown slots or to
 * delete slots over that range. isAdd, fixed at construction, picks the prompt text and which
 * confirm handler is attached; cancel simply closes. Both handlers require both fields to be
 * non-empty and validate the numbers with isSlotNo, which allows 1 to slotMax. The dialog closes
 * only after a request is sent; on bad input it stays open and shows a toast.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SlotManageDialog extends Dialog {

    private final String TAG = "SlotManageDialog";
    private Context mContext;
    private TextView dialog_input_text, dialog_start_text, dialog_end_text;
    private EditText dialog_input_editText, dialog_input_editText_end;
    private Button dialog_input_cancel_button, dialog_input_sure_button;

    /**
     * Highest slot number isSlotNo accepts, inclusive.
     */
    int slotMax = 1000;

    /**
     * True selects the add-shown-slots flow, false the delete flow.
     */
    private boolean isAdd = false;

    public SlotManageDialog(Context context, boolean isAdd) {
        super(context);
        mContext = context;
        this.isAdd = isAdd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slot_add_delect_dialog);
        dialog_input_text = findViewById(R.id.dialog_input_text);
        dialog_start_text = findViewById(R.id.dialog_start_text);
        dialog_end_text = findViewById(R.id.dialog_end_text);
        dialog_input_editText = findViewById(R.id.dialog_input_editText);
        dialog_input_editText_end = findViewById(R.id.dialog_input_editText_end);
        dialog_input_cancel_button = findViewById(R.id.dialog_input_cancel_button);
        dialog_input_sure_button = findViewById(R.id.dialog_input_sure_button);

        if ( isAdd ) {
            // Views are null-checked so that a layout lacking one of them skips that text or
            // handler instead of throwing.
            if (null != dialog_input_text) {
                dialog_input_text.setText(mContext.getResources().getString(R.string.background_aisle_dis_input_add_show_slotno));
            }

            if (null != dialog_input_sure_button) {
                dialog_input_sure_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty start field gets the generic input-error toast. An empty end
                        // field falls through to the please_enter toast below.
                        if (TextUtils.isEmpty(dialog_input_editText.getText().toString().trim())) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.background_tip_input_error));
                        } else {
                            String start = dialog_input_editText.getText().toString().trim();
                            String end = dialog_input_editText_end.getText().toString().trim();
                            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.please_enter));
                                return;
                            }

                            int s;
                            int e;
                            // Parsing here catches non-numeric or out-of-int-range text before the
                            // order check. A failure shows the input-error toast and keeps the
                            // dialog open.
                            try {
                                s = Integer.valueOf(start);
                                e = Integer.valueOf(end);
                            } catch (NumberFormatException ex) {
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.background_tip_input_error));
                                return;
                            }
                            // Start may equal end for a single slot, while start 8 with end 3 is
                            // refused.
                            if (s > e) {
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.app_slot_first_end_slot));
                                return;
                            }

                            // A valid start is required. An end outside 1..slotMax reduces the
                            // request to the start slot alone, e.g. start 5 with end 2000 sends
                            // 5..5.
                            if (isSlotNo(start)) {
                                if (isSlotNo(end)) {
                                    TcnBoardIF.getInstance().reqAddShowSlotNo(Integer.valueOf(start), Integer.valueOf(end));
                                } else {
                                    TcnBoardIF.getInstance().reqAddShowSlotNo(Integer.valueOf(start), Integer.valueOf(start));
                                }
                                dismiss();
                            } else {
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.background_tip_input_error));
                            }
                        }
                    }
                });
            }

        } else {
            if (null != dialog_input_text) {
                dialog_input_text.setText(mContext.getResources().getString(R.string.background_aisle_dis_input_delete_slotno));
            }

            if (null != dialog_input_sure_button) {
                dialog_input_sure_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this flow the values are validated only by isSlotNo below, without
                        // the numeric parse or the start-before-end check of the add flow.
                        if (TextUtils.isEmpty(dialog_input_editText.getText().toString().trim())) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.background_tip_input_error));
                        } else {
                            String start = dialog_input_editText.getText().toString().trim();
                            String end = dialog_input_editText_end.getText().toString().trim();
                            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.please_enter));
                                return;
                            }

                            if (isSlotNo(start)) {
                                if (isSlotNo(end)) {
                                    // Sends the range as typed. As in the add flow, an invalid end
                                    // shrinks it to the start slot, e.g. start 10 with end 0
                                    // deletes 10..10.
                                    TcnBoardIF.getInstance().reqDeleteSlotNo(Integer.valueOf(start), Integer.valueOf(end));
                                } else {
                                    TcnBoardIF.getInstance().reqDeleteSlotNo(Integer.valueOf(start), Integer.valueOf(start));
                                }
                                dismiss();
                            } else {
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.background_tip_input_error));
                            }
                        }
                    }
                });
            }
        }
        if (null != dialog_input_cancel_button) {
            dialog_input_cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Accepts text that TcnBoardIF.isDigital approves and that parses to 1..slotMax, so "1" and
     * "1000" pass while "0" and "1001" fail. Any exception, such as a number too large for int, is
     * logged and treated as invalid.
     */
    protected boolean isSlotNo(String slot) {
        try {
            if (!TcnBoardIF.getInstance().isDigital(slot)) {
                return false;
            }
            int iSlotNo = Integer.parseInt(slot);
            if (iSlotNo <= 0 || iSlotNo > slotMax) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isSlotNo: " + e.toString());
        }

        return false;
    }
}
