/*
 * Empty class with no members.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

public final class Placeholder {
}
