/*
 * Groups integer identifiers as named constants, so other code refers to them by name.
 */
package com.mitano.dev.library;

public final class LayoutIds {
	public static final int customprogressdialog = 2130903097;
	public static final int org_widget_pulltorefresh_refresh_footer = 2130903179;
	public static final int org_widget_pulltorefresh_refresh_header = 2130903180;
}
