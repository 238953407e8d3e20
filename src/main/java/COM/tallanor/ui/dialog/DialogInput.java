package com.tallanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.ui.R;

/**
 * 输入对话框: a title, up to two input boxes and the cancel and sure buttons. A tap on a button
 * only reports it to the ButtonListener with the texts of both boxes; the listener closes the
 * dialog when it is done, so a wrong input can keep it open.
 */
public class DialogInput extends Dialog {

	/** Ids handed to ButtonListener.onClick. */
	public static final int BUTTON_ID_CANCEL = 1;
	public static final int BUTTON_ID_SURE = 2;

	/** Two input boxes: a start and an end. */
	public static final int BUTTON_TYPE_INPUT_TWO = 1;
	/** The title alone, to confirm. */
	public static final int BUTTON_TYPE_SURE = 2;
	/** One input box. */
	public static final int BUTTON_TYPE_INPUT = 3;

	private TextView dialog_input_title = null;
	private TextView dialog_input_text_start = null;
	private EditText dialog_input_editText = null;
	private EditText dialog_input_editText_end = null;
	private Button dialog_input_cancel_button = null;
	private Button dialog_input_sure_button = null;
	private ButtonListener m_ButtonListener = null;
	private int m_iFlag = 0;

	public DialogInput(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		setContentView(View.inflate(context, R.layout.ui_base_dialog_input_layout, null));
		dialog_input_title = findViewById(R.id.dialog_input_title);
		dialog_input_text_start = findViewById(R.id.dialog_input_text_start);
		dialog_input_editText = findViewById(R.id.dialog_input_editText);
		dialog_input_editText_end = findViewById(R.id.dialog_input_editText_end);
		dialog_input_cancel_button = findViewById(R.id.dialog_input_cancel_button);
		dialog_input_sure_button = findViewById(R.id.dialog_input_sure_button);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null == m_ButtonListener) {
					return;
				}
				String first = dialog_input_editText.getText().toString();
				String second = dialog_input_editText_end.getText().toString();
				if (R.id.dialog_input_sure_button == v.getId()) {
					m_ButtonListener.onClick(BUTTON_ID_SURE, first, second);
				} else if (R.id.dialog_input_cancel_button == v.getId()) {
					m_ButtonListener.onClick(BUTTON_ID_CANCEL, first, second);
				}
			}
		};
		dialog_input_cancel_button.setOnClickListener(clickListener);
		dialog_input_sure_button.setOnClickListener(clickListener);
		setButtonType(BUTTON_TYPE_INPUT);
	}

	public void setButtonType(int type) {
		if (BUTTON_TYPE_INPUT_TWO == type) {
			dialog_input_editText.setVisibility(View.VISIBLE);
			dialog_input_editText_end.setVisibility(View.VISIBLE);
		} else if (BUTTON_TYPE_SURE == type) {
			dialog_input_editText.setVisibility(View.GONE);
			dialog_input_editText_end.setVisibility(View.GONE);
		} else if (BUTTON_TYPE_INPUT == type) {
			dialog_input_editText.setVisibility(View.VISIBLE);
			dialog_input_editText_end.setVisibility(View.GONE);
		}
	}

	public void setButtonTiTle(int resId) {
		dialog_input_title.setText(resId);
	}

	public void setButtonTiTle(String title) {
		dialog_input_title.setText(title);
	}

	public void setButtonTiTleColor(int color) {
		dialog_input_title.setTextColor(color);
	}

	/**
	 * Text size in sp of the title and the buttons.
	 */
	public void setButtonTextSize(float size) {
		dialog_input_title.setTextSize(size);
		dialog_input_cancel_button.setTextSize(size);
		dialog_input_sure_button.setTextSize(size);
	}

	public void setButtonSureText(String text) {
		dialog_input_sure_button.setText(text);
	}

	public void setButtonCancelText(String text) {
		dialog_input_cancel_button.setText(text);
	}

	public void setButtonCancelVisiable(boolean visible) {
		dialog_input_cancel_button.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The text of the first input box.
	 */
	public void setButtonText(String text) {
		dialog_input_editText.setText(text);
	}

	/**
	 * Shows error on the first input box.
	 */
	public void setButtonError(String error) {
		dialog_input_editText.setError(error);
	}

	/**
	 * An InputType value for both input boxes.
	 */
	public void setButtonInputType(int type) {
		dialog_input_editText.setInputType(type);
		dialog_input_editText_end.setInputType(type);
	}

	/**
	 * A value the caller keeps with the dialog, such as what a sure means this time.
	 */
	public void setButtonFlag(int flag) {
		m_iFlag = flag;
	}

	public int getButtonFlag() {
		return m_iFlag;
	}

	/**
	 * The line above the input boxes, hidden until the caller shows it.
	 */
	public TextView getTextStart() {
		return dialog_input_text_start;
	}

	public DialogInput setButtonStartText(int resId) {
		dialog_input_text_start.setText(resId);
		return this;
	}

	public DialogInput setButtonStartColor(int colorResId) {
		dialog_input_text_start.setTextColor(getContext().getResources().getColor(colorResId));
		return this;
	}

	public DialogInput setInputTextColor(int colorResId) {
		int color = getContext().getResources().getColor(colorResId);
		dialog_input_editText.setTextColor(color);
		dialog_input_editText_end.setTextColor(color);
		return this;
	}

	public void setButtonListener(ButtonListener listener) {
		m_ButtonListener = listener;
	}

	/**
	 * Releases the listeners.
	 */
	public void deInit() {
		m_ButtonListener = null;
		setOnCancelListener(null);
		setOnShowListener(null);
		setOnDismissListener(null);
	}

	public interface ButtonListener {
		/**
		 * @param buttonId BUTTON_ID_SURE or BUTTON_ID_CANCEL
		 * @param text the first input box
		 * @param editText the second input box
		 */
		public void onClick(int buttonId, String text, String editText);
	}
}
