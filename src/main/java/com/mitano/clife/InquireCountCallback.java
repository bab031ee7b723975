/*
 * Receives the stored inquiry count and the added id, or an empty id after a removal.
 */
package com.mitano.clife;

public interface InquireCountCallback {
	void onInquireCountChanged(int count,String inquireID);
}
