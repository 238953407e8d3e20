/*
 * Dialog for choosing an hour and minute on two pickers backed by zero-padded lists 00–23 and
 * 00–59. onCreate, which runs on the first show, creates the views and fills the lists. For that
 * reason show(time, listener) calls show() before preselecting values from an "HH:mm" string. The
 * OK listener is re-bound on each show, so it reports to the most recent listener.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.widget.PickerView;
import com.tallanor.tools.lang.SkinUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialog extends Dialog {
	private TextView title;
	private TextView cancel;
	private TextView ok;

	private PickerView pickerView1;
	private PickerView pickerView2;

	private List<String> list1 = new ArrayList<>();
	private List<String> list2 = new ArrayList<>();

	public interface OnOkClickListener {
		void ok(String hour, String minute);
	}

	public SelectTimeDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_sell_date);
		title = findViewById(R.id.tv_dialog_title);
		cancel = findViewById(R.id.tv_cancel);
		ok = findViewById(R.id.tv_ok);

		// Values below 10 get a leading zero, for example 7 becomes "07", so they can match the
		// parts of an "HH:mm" string.
		list1.clear();
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				list1.add("0" + i);
			} else {
				list1.add(i + "");
			}
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				list2.add("0" + i);
			} else {
				list2.add(i + "");
			}
		}
		pickerView1 = findViewById(R.id.pickerview1);
		pickerView2 = findViewById(R.id.pickerview2);
		pickerView1.setData(list1);
		pickerView2.setData(list2);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectTimeDialog.this.dismiss();

			}
		});

		setViewSkin();
	}

	private void setViewSkin() {
		title.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_sell_time_desc));// 选择销售时间
		cancel.setText(SkinUtil.getSkinString(getContext(), R.string.cancel));// 取消
		ok.setText(SkinUtil.getSkinString(getContext(), R.string.background_backgroound_ensure));// 确定
	}

	/**
	 * A null or empty time selects 00:00. Otherwise the parts must be two-digit, matching the list
	 * entries: "7:05" would give index -1 for the hour.
	 */
	public void show(String time, OnOkClickListener listener) {
		if (!isShowing()) {
			show();
		}

		String oldHour = "00";
		String oldMinute = "00";
		if (!TextUtils.isEmpty(time)) {
			String[] times = time.split(":");
			oldHour = times[0];
			oldMinute = times[1];
		}
		pickerView1.setSelected(list1.indexOf(oldHour));
		pickerView2.setSelected(list2.indexOf(oldMinute));

		// Dismisses first, then passes the selected hour and minute strings to the listener.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectTimeDialog.this.dismiss();
				listener.ok(list1.get(pickerView1.getCurrentSelected()), list2.get(pickerView2.getCurrentSelected()));
			}
		});
	}

	/**
	 * Controls whether touching outside the dialog closes it.
	 */
	public void setCanceled(boolean bCanceled) {
		this.setCanceledOnTouchOutside(bCanceled);
	}

}
