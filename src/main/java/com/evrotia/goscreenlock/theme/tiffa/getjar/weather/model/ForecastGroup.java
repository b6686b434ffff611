/*
 * A named, coded group whose item list is created on first request; the id, name and code are
 * fixed by the constructor and only read afterwards.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

import java.util.ArrayList;

public final class ForecastGroup {

	public ForecastGroup(int groupId, String groupName, String groupCode) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupCode = groupCode;

	}

	private int groupId;
	private String groupName;
	private String groupCode;
	private ArrayList items;

	public final int getGroupId() {
		return groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final String getGroupCode() {
		return groupCode;
	}

	/**
	 * Lazily created and then shared, so items added through the returned list stay in the group.
	 */
	public final ArrayList getItems() {
		if (items == null) {
			items = new ArrayList();
		}
		return items;
	}

}
