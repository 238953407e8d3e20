package com.tallanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallanor.ui.R;
import com.tallanor.ui.resources.Resources;

/**
 * 出货提示: a title, the slot number, a message and a remaining-time line. It closes itself
 * setShowTime seconds after each show().
 */
public class OutDialog extends Dialog {

	private static final int DEFAULT_SHOW_TIME = 60;

	private TextView out_dialog_title = null;
	private TextView out_dialog_number = null;
	private TextView out_dialog_text = null;
	private TextView out_dialog_sytime = null;

	private int m_iShowTime = DEFAULT_SHOW_TIME;
	private Handler m_Handler = new Handler(Looper.getMainLooper());
	private final Runnable m_DismissRunnable = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public OutDialog(Context context, String number, String text) {
		super(context, R.style.ui_base_Dialog_bocop);
		init(context, number, text);
	}

	private void init(Context context, String number, String text) {
		setContentView(View.inflate(context, R.layout.ui_base_dialog_out_layout, null));
		out_dialog_title = findViewById(R.id.out_dialog_title);
		out_dialog_number = findViewById(R.id.out_dialog_number);
		out_dialog_text = findViewById(R.id.out_dialog_text);
		out_dialog_sytime = findViewById(R.id.out_dialog_sytime);
		setNumber(number);
		setText(text);
		setCancelable(false);
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		}
	}

	/**
	 * Seconds from the next show() to the automatic dismiss.
	 */
	public void setShowTime(int sec) {
		m_iShowTime = sec;
	}

	@Override
	public void setTitle(CharSequence title) {
		if (out_dialog_title != null) {
			out_dialog_title.setText(title);
			out_dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * An empty number hides the number line.
	 */
	public void setNumber(String number) {
		if (out_dialog_number != null) {
			out_dialog_number.setText(number);
			out_dialog_number.setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
		}
	}

	public void setText(String text) {
		if (out_dialog_text != null) {
			out_dialog_text.setText(text);
		}
	}

	/**
	 * Shows time through format (such as "剩余时间: %d"). A time of 0 or less, or an empty format,
	 * hides the line.
	 */
	public void setSyTime(int time, String format) {
		if (out_dialog_sytime == null) {
			return;
		}
		if (time <= 0 || TextUtils.isEmpty(format)) {
			out_dialog_sytime.setText("");
			out_dialog_sytime.setVisibility(View.GONE);
			return;
		}
		String text;
		try {
			text = String.format(format, time);
		} catch (Exception e) {
			text = format + time;
		}
		out_dialog_sytime.setText(text);
		out_dialog_sytime.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the remaining-time line left from an earlier run.
	 */
	public void cleanData() {
		setSyTime(0, "");
	}

	@Override
	public void show() {
		super.show();
		if (m_Handler != null) {
			m_Handler.removeCallbacks(m_DismissRunnable);
			m_Handler.postDelayed(m_DismissRunnable, m_iShowTime * 1000L);
		}
	}

	@Override
	public void dismiss() {
		if (m_Handler != null) {
			m_Handler.removeCallbacks(m_DismissRunnable);
		}
		super.dismiss();
	}

	/**
	 * Releases the listeners and the timer. The dialog is not shown again after this.
	 */
	public void deInit() {
		setOnCancelListener(null);
		setOnShowListener(null);
		setOnDismissListener(null);
		if (m_Handler != null) {
			m_Handler.removeCallbacksAndMessages(null);
			m_Handler = null;
		}
	}
}
