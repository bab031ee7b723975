package com.mitano.clife.bean;

import java.io.Serializable;

/**
 * A doctor of the paid inquiry. Serializable, since it is passed between screens in a Bundle under
 * "doctor". price is a String shown as is.
 */
public class Doctor implements Serializable {
	private String id;
	private String name;
	private String level;
	private String from;
	private String major;
	private String price;
	private String departments;
	private String iconUrl;
	private String info;

	public Doctor() {
		id = "";
		name = "";
		level = "";
		from = "";
		major = "";
		price = "";
		departments = "";
		iconUrl = "";
		info = "";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getFrom() {
		return from;
	}

	public String getMajor() {
		return major;
	}

	public String getPrice() {
		return price;
	}

	public String getDepartments() {
		return departments;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getInfo() {
		return info;
	}
}
