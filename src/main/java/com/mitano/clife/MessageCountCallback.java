/*
 * Receives the stored message count with the added id and body, or empty strings after a removal.
 */
package com.mitano.clife;

public interface MessageCountCallback {
	void onMessageCountChanged(int count,String messageId,String messageBody);
}
