/*
 * Holds nine integer ID constants as static final fields; callers read them by name, so each value
 * is written only here and not repeated as a literal elsewhere.
 */
package com.mitano.dev.library;

public final class ResourceIds {
	public static final int id_tv_loadingmsg = 2131427529;
	public static final int pull_to_load_progress = 2131427710;
	public static final int pull_to_load_image = 2131427711;
	public static final int pull_to_load_text = 2131427712;
	public static final int pull_to_refresh_header = 2131427709;
	public static final int pull_to_refresh_image = 2131427714;
	public static final int pull_to_refresh_progress = 2131427713;
	public static final int pull_to_refresh_text = 2131427715;
	public static final int pull_to_refresh_updated_at = 2131427716;
}
