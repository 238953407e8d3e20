package com.tallanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择对话框: a single-choice list for the view it is shown for. Sure writes the chosen item into
 * that view and reports it with BUTTON_ID_SURE; cancel only closes.
 */
public class SelectDialog extends Dialog {

	/** Id handed to ButtonListener.onClick with the chosen item. */
	public static final int BUTTON_ID_SURE = 3;

	private TextView select_dialog_title = null;
	private ListView select_dialog_list = null;
	private Button select_dialog_negative = null;
	private Button select_dialog_positive = null;
	private final List<String> m_Items = new ArrayList<>();
	private ArrayAdapter<String> m_Adapter = null;
	private View m_View = null;
	private ButtonListener m_ButtonListener = null;

	/**
	 * @param type the kind of list; the screens use 2, the single-choice list with sure and cancel,
	 *             which is the only kind there is
	 */
	public SelectDialog(Context context, int type) {
		super(context, R.style.ui_base_Dialog_bocop);
		setContentView(View.inflate(context, R.layout.ui_base_dialog_select_layout, null));
		select_dialog_title = findViewById(R.id.select_dialog_title);
		select_dialog_list = findViewById(R.id.select_dialog_list);
		select_dialog_negative = findViewById(R.id.select_dialog_negative);
		select_dialog_positive = findViewById(R.id.select_dialog_positive);
		m_Adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, m_Items);
		select_dialog_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		select_dialog_list.setAdapter(m_Adapter);
		select_dialog_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		select_dialog_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSure();
			}
		});
	}

	@Override
	public void setTitle(int titleId) {
		select_dialog_title.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		select_dialog_title.setText(title);
	}

	public void setPositiveButton(String text) {
		select_dialog_positive.setText(text);
	}

	public void setNegativeButton(String text) {
		select_dialog_negative.setText(text);
	}

	public void setButtonListener(ButtonListener listener) {
		m_ButtonListener = listener;
	}

	/**
	 * Shows items for view, with current checked when it is one of them.
	 */
	public void show(View view, String[] items, String current) {
		m_View = view;
		List<String> list = items == null ? new ArrayList<String>() : Arrays.asList(items);
		notifydatachanged(list, list.indexOf(current));
		show();
	}

	/**
	 * Replaces the items and checks the one at checkedIndex; -1 checks none.
	 */
	public void notifydatachanged(List<String> items, int checkedIndex) {
		m_Items.clear();
		if (items != null) {
			m_Items.addAll(items);
		}
		m_Adapter.notifyDataSetChanged();
		select_dialog_list.clearChoices();
		if (checkedIndex >= 0 && checkedIndex < m_Items.size()) {
			select_dialog_list.setItemChecked(checkedIndex, true);
			select_dialog_list.setSelection(checkedIndex);
		}
	}

	private void onSure() {
		int checked = select_dialog_list.getCheckedItemPosition();
		if (checked < 0 || checked >= m_Items.size()) {
			dismiss();
			return;
		}
		String value = m_Items.get(checked);
		if (m_View instanceof ButtonEdit) {
			((ButtonEdit) m_View).setButtonText(value);
		} else if (m_View instanceof TextView) {
			((TextView) m_View).setText(value);
		}
		if (m_ButtonListener != null) {
			m_ButtonListener.onClick(m_View, BUTTON_ID_SURE, value);
		}
		dismiss();
	}

	/**
	 * Releases the listener and the view.
	 */
	public void deInit() {
		m_ButtonListener = null;
		m_View = null;
		setOnCancelListener(null);
		setOnShowListener(null);
		setOnDismissListener(null);
	}

	public interface ButtonListener {
		public void onClick(View v, int buttonId, String value);
	}
}
