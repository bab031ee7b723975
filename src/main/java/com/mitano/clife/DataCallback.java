/*
 * Result callback: onSuccess carries nothing, and onFailure carries only a message string.
 */
package com.mitano.clife;

public interface DataCallback {
	void onSuccess();

	void onFailure(String message);
}
