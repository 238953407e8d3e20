package com.ys.self_checker.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable header of the extension apps; extensionNum is how many of them can be updated.
 */
public class ExtensionNode extends BaseExpandNode {
	private final int extensionNum;
	private List<BaseNode> childNode;

	public ExtensionNode(int extensionNum) {
		this.extensionNum = extensionNum;
	}

	public int getExtensionNum() {
		return extensionNum;
	}

	@Override
	public List<BaseNode> getChildNode() {
		if (childNode == null) {
			childNode = new ArrayList<>();
		}
		return childNode;
	}
}
