package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's UI listener: the outcome of a QQ share or sign-in.
 */
public interface b {
	void onComplete(Object response);

	void onError(d error);

	void onCancel();
}
