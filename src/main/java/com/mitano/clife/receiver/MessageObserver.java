/*
 * Callback that MessageDispatcher invokes with a message's id and text.
 */
package com.mitano.clife.receiver;

public interface MessageObserver {
    void onMessage(String id, String message);
}
