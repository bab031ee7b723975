/*
 * Carries a result bean with an integer base value and a list of per-device Sport records holding
 * current, recent and daily step data as strings. Every field starts at 0 or an empty string, so a
 * freshly built object reads as empty rather than null. Sport is a non-static inner class and
 * needs an enclosing SportResult_New instance to be created.
 */
package com.mitano.clife.bean.result;

import java.util.ArrayList;

public class SportResult_New extends DefaultResultBean {
	 /**
	  * Starts at 0 and changes only through setBaseValue.
	  */
	 private int baseValue = 0;
	public int getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(int oBaseValue) {
		baseValue = oBaseValue;
	}

	/**
	 * 上次运动量
	 */
	private ArrayList<Sport> sportList = new ArrayList<Sport>();

	public ArrayList<Sport> getSportList() {
		return sportList;
	}

	/**
	 * Stores the caller's list as is; a null argument makes getSportList return null afterwards,
	 * unlike the empty list the field starts with.
	 */
	public void setSportList(ArrayList<Sport> oSportList) {
		sportList = oSportList;
	}

	// 运动对象
	public class Sport {
		private String deviceID = "";
		private String currentSport = ""; // 当前运动步数

		private String updateTime = ""; // 数据同步时间
		private String sports30 = ""; // 最近30分钟的运动步数
		private String sports10 = ""; // 用户最新的运动曲线集
		private String dayTotalSport = ""; // 当日运动总步数
		private String dayTotalTime = ""; // 当日总的运动时间
		private String time10 = "";

		public String getCurrentSport() {
			return currentSport;
		}

		public String getDayTotalSport() {
			return dayTotalSport;
		}

		public String getDayTotalTime() {
			return dayTotalTime;
		}

		public String getDeviceID() {
			return deviceID;
		}

		public String getSports10() {
			return sports10;
		}

		public String getSports30() {
			return sports30;
		}

		public String getTime10() {
			return time10;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setCurrentSport(String oCurrentSport) {
			currentSport = oCurrentSport;
		}

		public void setDayTotalSport(String oDayTotalSport) {
			dayTotalSport = oDayTotalSport;
		}

		public void setDayTotalTime(String oDayTotalTime) {
			dayTotalTime = oDayTotalTime;
		}

		public void setDeviceID(String oDeviceID) {
			deviceID = oDeviceID;
		}

		public void setSports10(String oSports10) {
			sports10 = oSports10;
		}

		public void setSports30(String oSports30) {
			sports30 = oSports30;
		}

		public void setTime10(String oTime10) {
			time10 = oTime10;
		}

		public void setUpdateTime(String oUpdateTime) {
			updateTime = oUpdateTime;
		}

	}
}
