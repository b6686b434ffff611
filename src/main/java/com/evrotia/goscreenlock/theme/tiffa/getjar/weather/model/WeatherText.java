/*
 * A row of up to seven strings with individual accessors. The six-argument constructor fills text1
 * to text6 in order, and the empty constructor leaves every field null. text6 can be changed only
 * through that constructor, since no setter for it exists. text7 has a setter but no getter.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.weather.model;

public final class WeatherText {
	/**
	 * Arguments map one to one onto text1 to text6 by position; text7 stays null.
	 */
	public WeatherText(String text1, String text2, String text3, String text4, String text5, String text6) {
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
		this.text5 = text5;
		this.text6 = text6;
	}

	/**
	 * Leaves every field null, so each getter returns null until its setter is called.
	 */
	public WeatherText() {
	}

	public final String getText1() {
		return text1;
	}

	public final void setText1(String text1) {
		this.text1 = text1;
	}

	public final String getText2() {
		return text2;
	}

	public final void setText2(String text2) {
		this.text2 = text2;
	}

	public final String getText3() {
		return text3;
	}

	public final void setText3(String text3) {
		this.text3 = text3;
	}

	public final String getText4() {
		return text4;
	}

	public final void setText4(String text4) {
		this.text4 = text4;
	}

	public final String getText5() {
		return text5;
	}

	public final void setText5(String text5) {
		this.text5 = text5;
	}

	public final String getText6() {
		return text6;
	}

	public final void setText7(String text7) {
		this.text7 = text7;
	}

	/**
	 * The fields are declared after the methods, and text4 before text3; the order has no effect
	 * on behaviour.
	 */
	private String text1;
	private String text2;
	private String text4;
	private String text3;
	private String text5;
	private String text6;
	private String text7;
}
