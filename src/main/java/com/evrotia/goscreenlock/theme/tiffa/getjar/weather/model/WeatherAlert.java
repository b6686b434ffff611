/*
 * Mutable record for one weather alert. It holds the title, description, type, severity, start and
 * end times, issuer and URL, all as strings set one by one. Times and severity stay as free text
 * with no parsing or ordering.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

public final class WeatherAlert {
	private String title;
	private String description;
	private String type;
	private String severity;
	/**
	 * Kept as raw strings, so the class does not compare or validate the start and end times.
	 */
	private String startTime;
	private String endTime;
	private String issuer;
	private String url;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setSeverity(String severity) {
		this.severity = severity;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

}
