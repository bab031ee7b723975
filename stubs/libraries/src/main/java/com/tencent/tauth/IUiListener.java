package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's UI listener: the outcome of a QQ share or sign-in.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
