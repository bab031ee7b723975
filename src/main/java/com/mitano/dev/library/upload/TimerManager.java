package com.mitano.dev.library.upload;

import android.os.Handler;

import java.util.Timer;
import java.util.Vector;

public class TimerManager {

	Timer timer;
	int totalCount = 60;
	/**
	 * Shared across the process. 0 means idle; start() sets it to totalCount, and TimerTick counts
	 * it down to 0.
	 */
	static volatile int count = 0;
	static Handler handler = new TimerHandler();
	/**
	 * Vector gives synchronized add and remove, while TimerHandler iterates the list on its own
	 * thread.
	 */
	static Vector<TimerListener> listeners = new Vector<TimerListener>();


	private static volatile TimerManager instance = null;

	private TimerManager() {
	}

	public static TimerManager getInstance() {
		if (instance == null) {
			synchronized (TimerManager.class) {
				if (instance == null) {
					instance = new TimerManager();
				}
			}
		}
		return instance;
	}

	public TimerManager start(long delay, long period) {
		// A call while a countdown runs is ignored, including its delay and period. A call after the
		// last tick stops the old timer before its finishing run, so only the new one counts.
		if (count == 0) {
			if (timer != null) {
				timer.cancel();
			}
			count = totalCount;
			timer = new Timer();
			timer.schedule(new TimerTick(this), delay, period);

		}
		return this;
	}

	public TimerManager addListener(TimerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}

		return this;
	}

	public TimerManager removeListener(TimerListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}

		return this;
	}

	public boolean isRunning() {
		return count > 0;
	}

	public int getCount() {
		return count;
	}

}
