/*
 * Top-level expandable node holding a title, a description and an optional success flag, with
 * lazily created children.
 */
package com.ys.self_checker.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class TitleNode extends BaseExpandNode {
	/**
	 * 第一项的title
	 */
	private String title;

	/**
	 * 异常项时为异常描述，正常项为空
	 */
	private String description;

	/**
	 * null 隐藏图标
	 * true 成功
	 * false 异常
	 */
	private Boolean isSuccess = null;

	private List<BaseNode> childNode;

	/**
	 * Takes a primitive, so once set the flag cannot go back to null and the icon stays shown from
	 * then on.
	 */
	public void setSuccess(boolean success) {
		isSuccess = success;
	}
	public Boolean isSuccess(){
		return isSuccess;
	}

	/**
	 * The second argument becomes the description.
	 */
	public TitleNode(String title, String state) {
		this.title = title;
		this.description = state;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public List<BaseNode> getChildNode() {
		if (childNode == null) {
			childNode = new ArrayList<>();
		}
		return childNode;
	}
}
