/*
 * Draws a dependent child row, showing only the app name of an AppInfoNode.
 */
package com.ys.self_checker.ui.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.self_checker.R;
import com.ys.self_checker.model.AppInfoNode;

public class DependentChildProvider extends BaseNodeProvider {
	/**
	 * Type 6 is what SelfCheckAdapter returns for an AppInfoNode whose app type is 2, so the cast
	 * in convert holds for those rows.
	 */
	@Override
	public int getItemViewType() {
		return 6;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_dependent_child;
	}

	@Override
	public void convert(BaseViewHolder helper, BaseNode baseNode) {
		AppInfoNode selectApkBean = (AppInfoNode) baseNode;
		helper.setText(R.id.tvAppName, selectApkBean.getAppName());
	}
}
