/*
 * Result holding an isClose string and a url string, both empty until their setters run. Neither
 * field is parsed or checked.
 */
package com.mitano.clife.bean.result;

public class IMSendResult extends DefaultResultBean{
	private String isClose;
	private String url;

	public IMSendResult(){
		isClose = "";
		url = "";
	}

	public String getIsClose() {
		return isClose;
	}

	public String getUrl() {
		return url;
	}

	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
