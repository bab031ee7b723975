/*
 * Singleton set of inquiry ids, persisted in private SharedPreferences as one dash-joined string.
 * The constructor loads the saved string into memory. Adding a new id or removing a present one
 * rewrites the whole string and then passes the new count to registered InquireCountCallbacks. The
 * load and save paths read the static context, which every getInstance call overwrites, so
 * getInstance must run with a usable context before any other method.
 */
package com.mitano.clife;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class FreeInquireStore {
	private static volatile FreeInquireStore instance;

	private FreeInquireStore(Context context) {
		loadInquireIds();
	}

	private static Context context;

	public static FreeInquireStore getInstance(Context context) {
		// Assigned before the null check so that the constructor, which reads this static field
		// rather than its parameter, sees this context.
		FreeInquireStore.context = context;
		if (instance == null) {
			synchronized (FreeInquireStore.class) {
				if (instance == null) {
					instance = new FreeInquireStore(context);
				}
			}
		}
		return instance;
	}

	private static final byte[] lock = new byte[0];

	private ArrayList<String> inquireIds = new ArrayList<>();
	private ArrayList<InquireCountCallback> inquireListeners = new ArrayList<>();

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("clife_freeInquireID", Context.MODE_PRIVATE);
	}

	private void loadInquireIds() {
		synchronized (lock) {
			inquireListeners.clear();
			String inquireIdStr = getPrefs(context).getString("inquireID", "");
			if (!"".equals(inquireIdStr)) {
				// Ids must not contain a dash: an id "a-b" is saved as is and read back as the two
				// ids "a" and "b".
				String[] arr = inquireIdStr.split("-");
				int len = arr.length;
				if (len > 0)
					inquireIds.addAll(Arrays.asList(arr).subList(0, len));
			}
		}
	}

	private void saveInquireIds() {
		StringBuilder builder = new StringBuilder();
		int len = inquireIds.size();
		for (int i = 0; i < len; i++) {
			builder.append(inquireIds.get(i));
			if (i < len - 1) builder.append("-");
		}

		getPrefs(context).edit().clear();
		// commit writes synchronously. Ids x and y are saved as "x-y", and no ids are saved as the
		// empty string, which the load treats as nothing saved.
		getPrefs(context).edit().putString("inquireID", builder.toString()).commit();
	}

	public void addInquireListener(InquireCountCallback listener) {
		synchronized (lock) {
			if (!inquireListeners.contains(listener)) {
				this.inquireListeners.add(listener);
			}
		}
	}

	public void addInquireId(String inquireId) {
		synchronized (lock) {
			if (!inquireIds.contains(inquireId)) {
				inquireIds.add(inquireId);
				saveInquireIds();
				notifyInquireListeners(inquireId);
			}
		}
	}

	public boolean hasInquireIds() {
		synchronized (lock) {
			return inquireIds.size() > 0;
		}
	}

	public void removeInquireListener(InquireCountCallback listener) {
		synchronized (lock) {
			if (inquireListeners.contains(listener)) {
				inquireListeners.remove(listener);
			}
		}
	}

	public boolean notifyInquireListeners(String inquireID) {
		int len = inquireIds.size();
		int listeners = inquireListeners.size();
		for (int i = 0; i < listeners; i++) {
			inquireListeners.get(i).onInquireCountChanged(len,inquireID);
		}

		return listeners > 0;
	}

	public boolean containsInquireId(String inquireId) {
		synchronized (lock) {
			return inquireIds.contains(inquireId);
		}
	}

	public void removeInquireId(String inquireId) {
		synchronized (lock) {
			if (inquireIds.contains(inquireId)) {
				inquireIds.remove(inquireId);
				saveInquireIds();
				notifyInquireListeners("");
			}
		}
	}

}
