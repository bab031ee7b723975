/*
 * Serializable record with twenty-two string fields, built around an inquiry ID, a doctor ID and a
 * device ID, plus rating, order and price strings. Every field starts empty, so a fresh instance
 * never returns null from its getters. It is the element type of the inquiry lists in
 * CheckOnlineResult, LoginResult and MyInquireTollListResult.
 */
package com.mitano.clife.bean.result;

import java.io.Serializable;

public class InquireToll implements Serializable{
	/**
	 * Identifier string. It is empty by default, and nothing here checks that it is non-empty or
	 * unique across entries.
	 */
	private String inquireID;
	private String doctorID;
	private String name;
	private String departments;
	private String time;
	private String message;
	private String iconUrl;
	private String state;
	private String level;
	private String from;
	private String major;
	/**
	 * The device ID, icon URL and name are stored side by side as independent strings; nothing
	 * here checks that they match one another.
	 */
	private String deviceID;
	private String deviceIconUrl;
	private String deviceName;
	/**
	 * Age and sex are strings like every other field, so numeric or coded values must be parsed by
	 * the caller.
	 */
	private String age;
	private String sex;
	/**
	 * The star, isHelp, attitude and comment strings are stored as given; nothing here imposes a
	 * range on star.
	 */
	private String star;
	private String isHelp;
	private String attitude;
	private String comment;
	private String orderInfo;
	/**
	 * Price is not a numeric type, so any arithmetic needs explicit parsing and handling of the
	 * empty default.
	 */
	private String price;
	
	/**
	 * Sets all twenty-two fields to the empty string. A field added to the class but left out of
	 * this list would start as null instead.
	 */
	public InquireToll(){
		inquireID = "";
		doctorID = "";
		name = "";
		departments = "";
		time = "";
		message = "";
		iconUrl = "";
		state = "";
		level = "";
		from = "";
		major = "";
		deviceID = "";
		deviceIconUrl = "";
		deviceName = "";
		age = "";
		sex = "";
		star = "";
		isHelp = "";
		attitude = "";
		comment = "";
		orderInfo = "";
		price = "";
	}

	public String getAge() {
		return age;
	}

	public String getAttitude() {
		return attitude;
	}

	public String getComment() {
		return comment;
	}

	public String getDepartments() {
		return departments;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getDeviceIconUrl() {
		return deviceIconUrl;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDoctorID() {
		return doctorID;
	}

	public String getFrom() {
		return from;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getInquireID() {
		return inquireID;
	}

	public String getIsHelp() {
		return isHelp;
	}

	public String getLevel() {
		return level;
	}

	public String getMajor() {
		return major;
	}

	public String getMessage() {
		return message;
	}

	public String getName() {
		return name;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public String getPrice() {
		return price;
	}

	public String getSex() {
		return sex;
	}

	public String getStar() {
		return star;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAttitude(String attitude) {
		this.attitude = attitude;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDepartments(String departments) {
		this.departments = departments;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceIconUrl(String deviceIconUrl) {
		this.deviceIconUrl = deviceIconUrl;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDoctorID(String doctorID) {
		this.doctorID = doctorID;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setInquireID(String inquireID) {
		this.inquireID = inquireID;
	}

	public void setIsHelp(String isHelp) {
		this.isHelp = isHelp;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	

}
