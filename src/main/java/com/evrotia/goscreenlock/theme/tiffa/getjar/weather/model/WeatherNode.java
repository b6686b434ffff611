/*
 * Node for an expandable weather list, holding a title, an expanded flag and a child list. The
 * no-argument constructor makes a node reported as having no children. The copying constructor
 * reports children and copies the source's child references into a new list. parent is private,
 * starts null and is assigned nowhere in the class.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

import java.util.ArrayList;

public final class WeatherNode {

	private WeatherNode parent = null;
	private ArrayList children;
	private boolean hasChildren;
	private String nodeTitle;
	private boolean expanded = false;

	public WeatherNode() {
		// hasChildNodes reports this flag from the constructor, not whether the child list is
		// empty.
		hasChildren = false;
		nodeTitle = null;
		children = new ArrayList();
	}

	public WeatherNode(WeatherNode source) {
		hasChildren = true;
		nodeTitle = null;
		children = new ArrayList();
		// The source's children must all be WeatherText, because each one is cast during the loop.
		// References are copied into a fresh list, so later adds to either node do not affect the
		// other, but the elements themselves are shared.
		if (source != null) {
			for (WeatherText text : (ArrayList<WeatherText>) source.getChildren()) {
				children.add(text);
			}
		}
	}

	public final WeatherNode getParent() {
		return parent;
	}

	/**
	 * Recreates the list if it is null and returns the live list, so changes made through it stay
	 * on the node.
	 */
	public final ArrayList getChildren() {
		if (children == null) {
			children = new ArrayList();
		}
		return children;
	}

	public final String getTitle() {
		return nodeTitle;
	}

	public final void setTitle(String titleText) {
		nodeTitle = titleText;
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public final void setExpanded(boolean expand) {
		expanded = expand;
	}

	public final boolean hasChildNodes() {
		return hasChildren;
	}
}
