/*
 * Same shape as HeartRateResult, but each Heart record also carries a warning30 string. The list
 * and all eight record fields start as empty values, never null.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class HeartRateResult_New extends DefaultResultBean{
	/**
	 * Non-static inner class, separate from HeartRateResult.Heart, so the two record types cannot
	 * be mixed in one list. Each instance needs an enclosing HeartRateResult_New, as in result.new
	 * Heart().
	 */
	public class Heart{
		private String deviceID;
		private String hearts;
		private String hearts30;
		private String averageHeart;
		private String maxHeart;
		private String updateTime;
		private String curHeart;
		/**
		 * This is the only field that the HeartRateResult record lacks. Like the other fields, it
		 * is a raw string that is neither parsed nor checked.
		 */
		private String warning30;
		
		public Heart(){
			deviceID = "";
			hearts = "";
			hearts30 = "";
			averageHeart = "";
			maxHeart = "";
			updateTime = "";
			curHeart = "";
			warning30 = "";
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
		public String getWarning30() {
			return warning30;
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
		public void setWarning30(String warning30) {
			this.warning30 = warning30;
		}
	}
	
	private ArrayList<Heart> heartList;
	
	public HeartRateResult_New(){
		heartList = new ArrayList<Heart>();
	}

	public ArrayList<Heart> getHeartList() {
		return heartList;
	}

	/**
	 * Stores the given list reference as is, with no copy, so the caller and this result share one
	 * list.
	 */
	public void setHeartList(ArrayList<Heart> heartList) {
		this.heartList = heartList;
	}
	
	

}
