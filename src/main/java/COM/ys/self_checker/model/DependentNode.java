/*
 * Expandable node with a text label, kept in State, and a list of child nodes.
 */
package com.ys.self_checker.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class DependentNode extends BaseExpandNode {
	private String State;
	private ArrayList<BaseNode> childNodes;

	public DependentNode(ArrayList<BaseNode> childNodes, String title) {
		this.State = title;
		this.childNodes = childNodes;
	}

	public DependentNode( String title) {
		this.State = title;
	}

	public void setState(String state){
		State=state;
	}
	public String getState() {
		return State;
	}

	@Override
	public List<BaseNode> getChildNode() {
		// The title-only constructor leaves the list null; it is created on first access, so
		// callers never get null and nodes they add to it are kept.
		if (childNodes == null) {
			childNodes = new ArrayList<>();
		}
		return childNodes;
	}
}
