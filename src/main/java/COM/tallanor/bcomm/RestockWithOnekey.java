/*
 * Shows a dialog for confirming or cancelling a one-key restock. A click on either button sends
 * the matching request to the TcnBoardIF singleton and then closes the dialog. init attaches one
 * shared click listener to both buttons, and deInit detaches it and drops the button references.
 */
package com.tallanor.bcomm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class RestockWithOnekey extends Dialog {

	private Button m_restock_cancel = null;
	private Button restock_sure = null;
	/**
	 * One listener instance serves both buttons and tells them apart by view id.
	 */
	private ButtonClick m_ButtonClick = new ButtonClick();

	public RestockWithOnekey(Context context) {
		super(context, R.style.background_Dialog_bocop);
		init(context);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void init(Context context) {
		View view = View.inflate(context, R.layout.background_restock_with_one_key, null);
		setContentView(view);
		// 退出按钮
		m_restock_cancel = (Button) findViewById(R.id.restock_cancel);
		m_restock_cancel.setOnClickListener(m_ButtonClick);
		// 确认补货按钮
        restock_sure = (Button) findViewById(R.id.restock_sure);
		restock_sure.setOnClickListener(m_ButtonClick);
	}

	/**
	 * Null checks let this run more than once without failing.
	 */
	public void deInit() {
		if (m_restock_cancel != null) {
			m_restock_cancel.setOnClickListener(null);
			m_restock_cancel = null;
		}

		if (restock_sure != null) {
			restock_sure.setOnClickListener(null);
            restock_sure = null;
		}

		m_ButtonClick = null;
	}

	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			// A click from any other view id does nothing and leaves the dialog open.
			if (id == R.id.restock_cancel) {
				TcnBoardIF.getInstance().reqSelectCancel();
				dismiss();
			} else if (id == R.id.restock_sure) {
				TcnBoardIF.getInstance().reqSelectSure();
				dismiss();
			}
		}
	}
}
