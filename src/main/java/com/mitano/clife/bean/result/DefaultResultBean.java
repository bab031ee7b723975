package com.mitano.clife.bean.result;

import com.mitano.dev.library.net.BaseResult;

/**
 * Envelope of every server reply. state is "1" on success, "0" on failure with message saying why,
 * and "-1" when the session has expired. Both start as "".
 */
public class DefaultResultBean extends BaseResult {
	private String state;
	private String message;

	public DefaultResultBean() {
		state = "";
		message = "";
	}

	public String getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
