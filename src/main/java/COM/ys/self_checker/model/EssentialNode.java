package com.ys.self_checker.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the essential apps; its children are their AppInfoNodes.
 */
public class EssentialNode extends BaseNode {
	private final int essentialNum;
	private List<BaseNode> childNode;

	public EssentialNode(int essentialNum) {
		this.essentialNum = essentialNum;
	}

	public int getEssentialNum() {
		return essentialNum;
	}

	@Override
	public List<BaseNode> getChildNode() {
		if (childNode == null) {
			childNode = new ArrayList<>();
		}
		return childNode;
	}
}
