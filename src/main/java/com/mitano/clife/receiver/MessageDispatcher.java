/*
 * Process-wide singleton that routes a message to the one observer registered under its id. The
 * push receiver calls dispatch, and when it returns false it stores the message instead.
 * Registering a second observer under the same id replaces the first. Observers are kept in a
 * synchronized Hashtable, which rejects null ids and observers.
 */
package com.mitano.clife.receiver;

import com.mitano.dev.library.log.Logger;

import java.util.Hashtable;

public class MessageDispatcher {
    private volatile static MessageDispatcher instance = null;

    public static MessageDispatcher getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }

        return instance;
    }

    private MessageDispatcher() {
    }

    private Hashtable<String, MessageObserver> observers = new Hashtable<String, MessageObserver>();

    public void addObserver(String id, MessageObserver observer) {
        Logger.print("reg message obs id = " + id);
        observers.put(id, observer);
    }

    /**
     * Removal goes by id alone; the observer argument is not compared, so whatever is registered
     * under id is removed.
     */
    public void removeObserver(String id, MessageObserver observer) {
        if (observers.containsKey(id)) {
            Logger.print("unReg message obs id = " + id);
            observers.remove(id);
        }
    }

    /**
     * Returns true only when an observer was registered under id and was called, which tells the
     * caller the message was consumed.
     */
    boolean dispatch(String id, String message) {
        if (observers.containsKey(id)) {
            observers.get(id).onMessage(id, message);
            return true;
        }

        return false;
    }

}
