/*
 * Result for one doctor: an ID string, a comment level string and a list of Comment items. All
 * three start empty, so a freshly built instance never returns null from its getters.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Comment;

import java.util.ArrayList;

public class DoctorInfoResult extends DefaultResultBean {
	private String doctorID;
	private String commentLevel;
	private ArrayList<Comment> commentList;
	
	public DoctorInfoResult(){
		doctorID = "";
		commentLevel = "";
		commentList = new ArrayList<Comment>();
	}
	
	public String getCommentLevel() {
		return commentLevel;
	}
	public ArrayList<Comment> getCommentList() {
		return commentList;
	}
	public String getDoctorID() {
		return doctorID;
	}
	public void setCommentLevel(String commentLevel) {
		this.commentLevel = commentLevel;
	}
	/**
	 * Stores the list reference directly, so a null argument makes getCommentList return null.
	 */
	public void setCommentList(ArrayList<Comment> commentList) {
		this.commentList = commentList;
	}
	public void setDoctorID(String doctorID) {
		this.doctorID = doctorID;
	}
}
