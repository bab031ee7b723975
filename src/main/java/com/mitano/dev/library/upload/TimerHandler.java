package com.mitano.dev.library.upload;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class TimerHandler extends Handler {

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// 3 is start, 1 is tick and 2 is finish, as sent by TimerTick. count is read when the
		// message is handled, after TimerTick may already have decremented it. The listeners are
		// copied first, so one that removes itself in its callback does not make the next one miss
		// the call.
		List<TimerListener> listeners = new ArrayList<TimerListener>(TimerManager.listeners);
		switch (msg.what) {
		case 1:
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onTick(TimerManager.count);
			}
			break;
		case 2:
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onFinish();
			}
			break;
		case 3:
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onStart();
			}
			break;
		}
	}

}
