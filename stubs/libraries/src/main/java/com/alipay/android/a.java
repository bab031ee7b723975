package com.alipay.android;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's result reader. It reads the pay answer
 * "resultStatus={..};memo={..};result={..}": a() is the status ("9000" = paid), b() the memo.
 */
public class a {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

	private String resultStatus = "";
	private String memo = "";

	public a(String raw) {
		if (raw == null) {
			return;
		}
		Matcher m = FIELD.matcher(raw);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			} else if ("memo".equals(m.group(1))) {
				memo = m.group(2);
			}
		}
	}

	public String a() {
		return resultStatus;
	}

	public String b() {
		return memo;
	}
}
