package com.tencent.b.b.g;

/**
 * Stand-in for the WeChat SDK's pay request, under the field names the app fills: c app id,
 * d partner id, e prepay id, f nonce, g time stamp, h package value, i sign.
 */
public class a {
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
}
