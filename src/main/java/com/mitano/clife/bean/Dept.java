package com.mitano.clife.bean;

/**
 * One hospital department of the doctor filter. An id of "0" stands for all departments.
 */
public class Dept {
	private String id;
	private String name;

	public Dept() {
		id = "";
		name = "";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
