/*
 * A two-column picker dialog for choosing a cargo way letter and a slot number. The letters A and
 * B are fixed in onCreate, the numbers are rebuilt on each show call, and the chosen pair is
 * returned through OnOkClickListener.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectCargoDialog extends Dialog {

    private TextView title;
    private TextView cancel;
    private TextView ok;
    private PickerView pickerView1;
    private PickerView pickerView2;
    /**
     * Backing lists for the two pickers; pickerView2 is given list2 itself, which show fills in
     * place.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();

    public SelectCargoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shhf_select_cargo_way);
        title = (TextView) findViewById(R.id.tv_dialog_title);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        ok = (TextView) findViewById(R.id.tv_ok);

        list1.clear();
        list1.add("A");
        list1.add("B");

        pickerView1 = (PickerView) findViewById(R.id.pickerview1);
        pickerView2 = (PickerView) findViewById(R.id.pickerview2);
        pickerView1.setData(list1);
        pickerView2.setData(list2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnOkClickListener {
        void ok(String way, String number);
    }

    /**
     * Example: cargoCol 3 gives the numbers 1, 2 and 3, while cargoCol 0 or less gives an empty
     * list, and then OK only dismisses without calling the listener. show() must run before
     * setSelected because the pickers are looked up in onCreate, which runs on the first show.
     * indexOf returns -1 when a preselected value is not in its list. Each call replaces the OK
     * handler, so the latest listener is the one called.
     */
    public void show(int cargoCol, String selectWay, String selectNumber, final OnOkClickListener listener) {
        list2.clear();
        for (int i = 1; i <= cargoCol; i++) {
            list2.add(i + "");
        }
        if (!isShowing()) {
            show();
        }
        pickerView1.setSelected(list1.indexOf(selectWay));
        pickerView2.setSelected(list2.indexOf(selectNumber));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (list2.isEmpty()) {
                    return;
                }
                listener.ok(list1.get(pickerView1.getCurrentSelected()), list2.get(pickerView2.getCurrentSelected()));
            }
        });
    }

    /**
     * Affects only touches outside the dialog.
     */
    public void setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
    }

}
