package com.mitano.clife.bean.result;

/**
 * Reply of the sport share picture upload: the public address of the uploaded picture.
 */
public class GetSportShareURLResult extends DefaultResultBean {
	private String url;

	public GetSportShareURLResult() {
		url = "";
	}

	public String getUrl() {
		return url;
	}
}
