/*
 * Result holding a single apkUrl string, which stays empty until set.
 */
package com.mitano.clife.bean.result;

public class CheckVersionResult extends DefaultResultBean{
	private String apkUrl;
	
	public CheckVersionResult(){
		apkUrl = "";
	}
	
	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	

}
