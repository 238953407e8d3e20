/*
 * Asks the operator to confirm a delete. The delete button reports true to the DelteItem callback
 * and closes the dialog; the other button only closes it. setDlitem must be called before the
 * delete button is pressed, because the callback is invoked without a null check.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tallanor.bcomm.standard.GoodsManageActivity;
import com.tallanor.bcomm.R;

public class SalesDeleteDialog extends Dialog {
	private Context m_context = null;
	GoodsManageActivity mManageGoods;
	private Button goods_delete_but;
	private Button goods_nodelete_but;
	DelteItem mDelteItem;
	private ClickListener m_cClickListener = new ClickListener();

	public SalesDeleteDialog(Context context) {
		super(context, R.style.background_sales);
		init(context);
	}

	public void init(Context ctx) {
		setContentView(View.inflate(ctx, R.layout.background_delete_sales_dialog, null));
		mManageGoods = new GoodsManageActivity();
		m_context = ctx;
		goods_nodelete_but = (Button) findViewById(R.id.goods_nodelete_but);
		goods_nodelete_but.setOnClickListener(m_cClickListener);
		goods_delete_but = (Button) findViewById(R.id.goods_delete_but);
		goods_delete_but.setOnClickListener(m_cClickListener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.goods_nodelete_but) {
				dismiss();
			}
			if (v.getId() == R.id.goods_delete_but) {
				// The callback runs before the dialog closes, so it sees the dialog still showing.
				mDelteItem.isDelete(true);
				dismiss();
			}
		}
	}

	public void setDlitem(DelteItem mDelteItem) {
		this.mDelteItem = mDelteItem;
	}

	/**
	 * Callback for a confirmed delete. This dialog only ever passes true and ignores the returned
	 * value.
	 */
	public interface DelteItem {
		boolean isDelete(boolean isDelete);
	}
}
