/*
 * Holds a result bean whose list carries per-device sport records. Each Sport keeps every value as
 * a String that starts empty, so getters return "" rather than null until a setter stores
 * something else. Sport is a non-static inner class, so a Sport can only be created through an
 * enclosing SportResult instance.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class SportResult extends DefaultResultBean{

	/**
	 * 上次运动量
	 */
	private ArrayList<Sport> sportList = new ArrayList<Sport>();
	
	public ArrayList<Sport> getSportList() {
		return sportList;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getSportList.
	 */
	public void setSportList(ArrayList<Sport> oSportList) {
		sportList = oSportList;
	}

	//运动对象
	public class Sport {
		private String deviceID="";
		private String sports = "";
		private String currentSport = "";
		private String sportTime="";
		private String updateTime="";
		public String getCurrentSport() {
			return currentSport;
		}
		public String getDayTotalSport30() {
			return dayTotalSport30;
		}
		public String getDeviceID() {
			return deviceID;
		}
		public String getSportTime() {
			return sportTime;
		}
		public String getSports() {
			return sports;
		}
		public String getUpdateTime() {
			return updateTime;
		}
		public void setCurrentSport(String oCurrentSport) {
			currentSport = oCurrentSport;
		}
		public void setDayTotalSport30(String oDayTotalSport) {
			dayTotalSport30 = oDayTotalSport;
		}
		public void setDeviceID(String oDeviceID) {
			deviceID = oDeviceID;
		}
		public void setSportTime(String oSportTime) {
			sportTime = oSportTime;
		}
		public void setSports(String oSports) {
			sports = oSports;
		}
		public void setUpdateTime(String oUpdateTime) {
			updateTime = oUpdateTime;
		}
		private String dayTotalSport30="";

	}
}
