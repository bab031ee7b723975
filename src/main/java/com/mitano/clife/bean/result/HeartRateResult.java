/*
 * Result holding a list of Heart records, each a set of heart-rate strings for one device ID
 * together with an update time. The list and every field of each record start empty.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class HeartRateResult extends DefaultResultBean{
	/**
	 * Non-static inner class: creating a Heart needs an enclosing HeartRateResult instance, as in
	 * result.new Heart(), and each Heart keeps a reference to that instance.
	 */
	public class Heart{
		private String deviceID;
		/**
		 * All readings, including hearts and hearts30, are plain strings. Nothing here parses them
		 * or checks ranges, so whatever format the caller sets is returned unchanged.
		 */
		private String hearts;
		private String hearts30;
		private String averageHeart;
		private String maxHeart;
		private String updateTime;
		private String curHeart;
		
		public Heart(){
			deviceID = "";
			hearts = "";
			hearts30 = "";
			averageHeart = "";
			maxHeart = "";
			updateTime = "";
			curHeart = "";
		}
		
		public String getAverageHeart() {
			return averageHeart;
		}
		public String getCurHeart() {
			return curHeart;
		}
		public String getDeviceID() {
			return deviceID;
		}
		public String getHearts() {
			return hearts;
		}
		public String getHearts30() {
			return hearts30;
		}
		public String getMaxHeart() {
			return maxHeart;
		}
		public String getUpdateTime() {
			return updateTime;
		}
		public void setAverageHeart(String averageHeart) {
			this.averageHeart = averageHeart;
		}
		public void setCurHeart(String curHeart) {
			this.curHeart = curHeart;
		}
		public void setDeviceID(String deviceID) {
			this.deviceID = deviceID;
		}
		public void setHearts(String hearts) {
			this.hearts = hearts;
		}
		public void setHearts30(String hearts30) {
			this.hearts30 = hearts30;
		}
		public void setMaxHeart(String maxHeart) {
			this.maxHeart = maxHeart;
		}
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
	}
	
	private ArrayList<Heart> heartList;
	
	public HeartRateResult(){
		heartList = new ArrayList<Heart>();
	}

	public ArrayList<Heart> getHeartList() {
		return heartList;
	}

	public void setHeartList(ArrayList<Heart> heartList) {
		this.heartList = heartList;
	}
	
	

}
