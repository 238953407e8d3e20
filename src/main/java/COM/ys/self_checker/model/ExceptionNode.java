package com.ys.self_checker.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One check row: what was checked and its state (normal or abnormal text).
 */
public class ExceptionNode extends BaseNode {
	private final String title;
	private final String state;

	public ExceptionNode(String title, String state) {
		this.title = title;
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public String getState() {
		return state;
	}

	@Override
	public List<BaseNode> getChildNode() {
		return null;
	}
}
