/*
 * Two integer ID constants that other code reads by name.
 */
package com.mitano.dev.library;

public final class StyleIds {
	public static final int CustomDialog = 2131230760;
	public static final int CustomProgressDialog = 2131230761;
}
