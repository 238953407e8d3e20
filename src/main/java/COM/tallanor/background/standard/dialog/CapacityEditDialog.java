/*
 * Shows the given slot numbers in a tip and asks for a positive whole number, which it sends back
 * through Callback. The views are wired in onCreate, so nothing is built until the dialog is first
 * created.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;

import java.util.Arrays;

public class CapacityEditDialog  extends Dialog {

    private Callback mCallback;
    private EditText edit_set_capacity;
    private Context mContext;
    /**
     * Used only to print the slots in the tip; for example {1,2,3} is appended as [1, 2, 3].
     */
    private int[] slotList;
    private TextView tipsContent;

    public interface Callback {
        void onCallback(int count);
    }

    public CapacityEditDialog(Context context, Callback mCallback, int[] slotList) {
        super(context);
        this.mContext = context;
        this.slotList = slotList;
        this.mCallback = mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capacty_edit_dialog);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        edit_set_capacity = findViewById(R.id.edit_set_capacity);
        tipsContent = findViewById(R.id.tipsContent);
        tipsContent.setText(getContext().getString(R.string.dialog_capacity_edit_tips_01) +Arrays.toString(slotList));

        findViewById(R.id.open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is ignored with no message, and the dialog stays open.
                if (!TextUtils.isEmpty(edit_set_capacity.getText().toString())) {
                    String text = edit_set_capacity.getText().toString();
                    int userId;
                    try {
                        // Text that is not an int, such as 12a or a number beyond int range, makes
                        // the handler return without any message.
                        userId = Integer.valueOf(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Zero and negative values are ignored. Only a positive count reaches the
                    // callback, and the dialog is dismissed after it.
                    if (userId > 0) {
                        mCallback.onCallback(userId);
                        dismiss();
                    }
                }
            }
        });
    }


}
