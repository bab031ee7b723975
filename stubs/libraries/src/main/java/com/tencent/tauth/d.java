package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's error: a code (a), a message (b) and a detail (c).
 */
public class d {
	public int a;
	public String b;
	public String c;

	public d(int code, String message, String detail) {
		this.a = code;
		this.b = message;
		this.c = detail;
	}
}
