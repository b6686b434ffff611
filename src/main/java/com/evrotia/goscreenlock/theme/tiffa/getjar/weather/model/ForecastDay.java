/*
 * One forecast day, identified by an index, name and code. It carries a selection flag and
 * separate daily and hourly entry lists that are created on first use.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

import java.util.ArrayList;

public final class ForecastDay {
	private int dayIndex;
	private String dayName;
	private String dayCode;
	private ArrayList daily;
	private ArrayList hourly;
	private boolean selected;

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ForecastDay(int dayIndex, String dayName, String dayCode) {
		this.dayIndex = dayIndex;
		this.dayName = dayName;
		this.dayCode = dayCode;
	}

	public final int getDayIndex() {
		return dayIndex;
	}

	public final String getDayCode() {
		return dayCode;
	}

	/**
	 * The list is created on the first call and the same instance is returned afterwards, so
	 * callers can add to it directly and never get null.
	 */
	public final ArrayList getDaily() {
		if (daily == null) {
			daily = new ArrayList();
		}
		return daily;
	}

	public final ArrayList getHourly() {
		if (hourly == null) {
			hourly = new ArrayList();
		}
		return hourly;
	}

}
