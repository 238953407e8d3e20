/*
 * Shows the self-check tree in a RecyclerView through BaseNodeAdapter: the constructor registers
 * one provider per row kind, and getItemType maps each node class to the view type whose provider
 * draws it.
 */
package com.ys.self_checker;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ys.self_checker.model.AppInfoNode;
import com.ys.self_checker.model.DependentNode;
import com.ys.self_checker.model.EssentialNode;
import com.ys.self_checker.model.ExceptionNode;
import com.ys.self_checker.model.ExtensionNode;
import com.ys.self_checker.model.TitleNode;
import com.ys.self_checker.ui.adapter.DependentChildProvider;
import com.ys.self_checker.ui.adapter.DownloadProvider;
import com.ys.self_checker.ui.adapter.ExceptionProvider;
import com.ys.self_checker.ui.adapter.SecondDependentProvider;
import com.ys.self_checker.ui.adapter.SecondEssentialProvider;
import com.ys.self_checker.ui.adapter.SecondExtensionProvider;
import com.ys.self_checker.ui.adapter.TitleProvider;

import java.util.List;

class SelfCheckAdapter extends BaseNodeAdapter {

	public SelfCheckAdapter() {
		super();
		addNodeProvider(new TitleProvider());
		addNodeProvider(new ExceptionProvider());
		addNodeProvider(new DownloadProvider());
		addNodeProvider(new SecondExtensionProvider());
		addNodeProvider(new SecondDependentProvider());
		addNodeProvider(new DependentChildProvider());
		addNodeProvider(new SecondEssentialProvider());
	}

	/**
	 * The returned number must equal some registered provider's getItemViewType, for example 1 for
	 * TitleProvider, 2 for ExceptionProvider and 6 for DependentChildProvider.
	 */
	@Override
	protected int getItemType(List<? extends BaseNode> data, int position) {
		BaseNode bean = data.get(position);
		if (bean instanceof TitleNode) {
			return 1;
		} if (bean instanceof ExceptionNode) {
			return 2;
		} else if (bean instanceof AppInfoNode) {
			// An AppInfoNode with app type 2 is drawn as a dependent child row (type 6); any other
			// app type falls through to type 3.
			if (((AppInfoNode) bean).getAppType() == 2){
				return 6;
			}
			return 3;
		} else if (bean instanceof ExtensionNode) {
			return 4;
		} else if (bean instanceof DependentNode) {
			return 5;
		} else if (bean instanceof EssentialNode) {
			return 7;
		}
		// A node of no known class is logged by its class name and gets type -1.
		LogUtil.debug(bean.getClass().getSimpleName());
		return -1;
	}
}
