/*
 * Singleton store of message ids, persisted in private SharedPreferences as one dash-joined
 * string; registered MessageCountCallbacks are told the new count after each change. The
 * constructor loads the saved ids. addMessage accepts only ids that parse as an int and are not
 * already stored, then saves and notifies with the id and body. removeMessage saves and notifies
 * with empty strings. The load and save paths read the static context that every getInstance call
 * overwrites.
 */
package com.mitano.clife;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageStore {

	private static volatile MessageStore instance;

	private MessageStore(Context context) {
		loadMessages();
	}

	private static Context context;

	public static MessageStore getInstance(Context context) {
		// Set before the null check so the constructor's load, which reads this static field, has
		// a context.
		MessageStore.context = context;
		if (instance == null) {
			synchronized (MessageStore.class) {
				if (instance == null) {
					instance = new MessageStore(context);
				}
			}
		}
		return instance;
	}

	private static final byte[] lock = new byte[0];

	private ArrayList<String> messages = new ArrayList<>();
	private ArrayList<MessageCountCallback> messageListeners = new ArrayList<>();

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("clife_message", Context.MODE_PRIVATE);
	}

	private void notifyMessageListeners(String messageId, String messageBody) {
		int len = messages.size();
		int listeners = messageListeners.size();
		for (int i = 0; i < listeners; i++) {
			messageListeners.get(i).onMessageCountChanged(len, messageId, messageBody);
		}
	}

	private void loadMessages() {
		synchronized (lock) {
			messageListeners.clear();
			String messageStr = getPrefs(context).getString("message", "");
			if (!"".equals(messageStr)) {
				assert messageStr != null;
				// A saved value of "12-34" loads back as the two ids "12" and "34".
				String[] arr = messageStr.split("-");
				int len = arr.length;
				if (len > 0)
					messages.addAll(Arrays.asList(arr).subList(0, len));
			}
		}
	}

	private void saveMessages() {
		StringBuilder builder = new StringBuilder();
		int len = messages.size();
		for (int i = 0; i < len; i++) {
			builder.append(messages.get(i));
			if (i < len - 1) builder.append("-");
		}

		getPrefs(context).edit().clear();
		getPrefs(context).edit().putString("message", builder.toString()).commit();
	}

	/**
	 * Returns the live list itself without locking; changes made through it skip both saving and
	 * notification.
	 */
	public ArrayList<String> getMessages() {
		return messages;
	}

	public void addMessageListener(MessageCountCallback listener) {
		synchronized (lock) {
			if (!messageListeners.contains(listener)) {
				this.messageListeners.add(listener);
			}
		}
	}

	public void addMessage(String message,String messageBody) {
		boolean valid = false;
		try {
			// Only integer strings pass: "42" is stored, while "abc", "4.2" or the out-of-range
			// "99999999999" is logged and dropped.
			Integer.parseInt(message);
			valid = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (valid) {
			synchronized (lock) {
				if (!messages.contains(message)) {
					messages.add(message);
					saveMessages();
					notifyMessageListeners(message,messageBody);
				}
			}
		}
	}

	public boolean hasMessage(String messageId) {
		synchronized (lock) {
			return messages.contains(messageId);
		}
	}

	public void removeMessageListener(MessageCountCallback listener) {
		synchronized (lock) {
			if (messageListeners.contains(listener)) {
				messageListeners.remove(listener);
			}
		}
	}

	public void removeMessage(String messageId) {
		synchronized (lock) {
			if (!messages.contains(messageId)) return;
			messages.remove(messageId);
			saveMessages();
			notifyMessageListeners("","");
		}
	}

	public boolean hasAnyMessage() {
		synchronized (lock) {
			return messages.size() > 0;
		}
	}

}
