package com.tallanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallanor.ui.R;
import com.tallanor.ui.resources.Resources;

/**
 * 出货结果: a load text (such as "shipment success") over a title (such as "please take your
 * goods"), closed setShowTime seconds after each show().
 */
public class LoadingDialog extends Dialog {

	private static final int DEFAULT_SHOW_TIME = 60;

	private TextView loading_dialog_load_text = null;
	private TextView loading_dialog_title = null;
	private TextView loading_dialog_time = null;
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

	public LoadingDialog(Context context, String loadText, String title) {
		super(context, R.style.ui_base_Dialog_bocop);
		setContentView(View.inflate(context, R.layout.ui_base_dialog_loading_layout, null));
		loading_dialog_load_text = findViewById(R.id.loading_dialog_load_text);
		loading_dialog_title = findViewById(R.id.loading_dialog_title);
		loading_dialog_time = findViewById(R.id.loading_dialog_time);
		setLoadText(loadText);
		setTitle(title);
		setCancelable(false);
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		}
	}

	public void setLoadText(String loadText) {
		if (loading_dialog_load_text != null) {
			loading_dialog_load_text.setText(loadText);
		}
	}

	/**
	 * The first text, the one the constructor takes first.
	 */
	public void setNewTitle(String loadText) {
		setLoadText(loadText);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (loading_dialog_title != null) {
			loading_dialog_title.setText(title);
		}
	}

	/**
	 * The second text, the one the constructor takes second.
	 */
	public void setContent(String title) {
		setTitle(title);
	}

	/**
	 * Text size in sp of both texts.
	 */
	public void setTextSize(float size) {
		if (loading_dialog_load_text != null) {
			loading_dialog_load_text.setTextSize(size);
		}
		if (loading_dialog_title != null) {
			loading_dialog_title.setTextSize(size);
		}
	}

	/**
	 * Shows the remaining time under the two texts; the view stays hidden until this is called.
	 */
	public void setTime(String time) {
		if (loading_dialog_time != null) {
			loading_dialog_time.setText(time);
			loading_dialog_time.setVisibility(View.VISIBLE);
		}
	}

	public void setShowTime(int sec) {
		m_iShowTime = sec;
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
