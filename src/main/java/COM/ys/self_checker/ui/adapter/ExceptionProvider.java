/*
 * Draws an exception row, showing the node's title and state and colouring the texts red when the
 * state equals the localized abnormal string.
 */
package com.ys.self_checker.ui.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.self_checker.R;
import com.ys.self_checker.model.ExceptionNode;

public class ExceptionProvider extends BaseNodeProvider {

	@Override
	public int getItemViewType() {
		return 2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_exception;
	}

	@Override
	public void convert(BaseViewHolder helper, BaseNode data) {
		ExceptionNode entity = (ExceptionNode) data;
		helper.setText(R.id.tvTitle, entity.getTitle());
		helper.setText(R.id.tvState, entity.getState());//正常或异常
		// getState() must not be null, as equals is called on it; any state text that differs from
		// the current locale's abnormal string is drawn in the normal colours.
		if (entity.getState().equals(context.getString(R.string.self_check_abNormal))){//异常状态
			helper.setTextColor(R.id.tvTitle,context.getResources().getColor(R.color._ff0000));
			helper.setTextColor(R.id.tvState,context.getResources().getColor(R.color._ff0000));
			helper.setTextColor(R.id.tvCompleteState,context.getResources().getColor(R.color._ff0000));
		}else {
			helper.setTextColor(R.id.tvTitle,context.getResources().getColor(R.color._333333));
			helper.setTextColor(R.id.tvState,context.getResources().getColor(R.color._989898));
			helper.setTextColor(R.id.tvCompleteState,context.getResources().getColor(R.color._989898));
		}
	}

}
