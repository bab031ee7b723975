/*
 * Serializable record with seven string fields. Each field starts empty, so a getter returns null
 * only if a setter was passed null.
 */
package com.mitano.clife.bean.result;

import java.io.Serializable;

public class InquireFree implements Serializable{
	private String ID;
	private String question;
	private String sex;
	private String age;
	/**
	 * Time, age and sex are stored as strings with no format or range check; whatever the setter
	 * receives is returned unchanged.
	 */
	private String time;
	private String state;
	private String url;

	public InquireFree(){
		ID = "";
		question = "";
		sex = "";
		age = "";
		time = "";
		state = "";
		url = "";
	}

	public String getAge() {
		return age;
	}

	public String getID() {
		return ID;
	}

	public String getQuestion() {
		return question;
	}

	public String getSex() {
		return sex;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * The parameter name differs from the field only in case, so the field is assigned without
	 * this.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
