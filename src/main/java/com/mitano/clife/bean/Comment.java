package com.mitano.clife.bean;

/**
 * One evaluation of a doctor. level is a String holding a number for the rating bar, evaluate may
 * be "".
 */
public class Comment {
	private String phone;
	private String level;
	private String evaluate;
	private String question;

	public Comment() {
		phone = "";
		level = "";
		evaluate = "";
		question = "";
	}

	public String getPhone() {
		return phone;
	}

	public String getLevel() {
		return level;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public String getQuestion() {
		return question;
	}
}
