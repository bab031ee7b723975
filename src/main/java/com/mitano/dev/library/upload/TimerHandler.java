package com.mitano.dev.library.upload;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// 3 is start, 1 is tick and 2 is finish, as sent by TimerTick. count is read when the
		// message is handled, after TimerTick may already have decremented it.
		switch (msg.what) {
		case 1:
			for (int i = 0; i < TimerManager.listeners.size(); i++) {
				TimerManager.listeners.get(i).onTick(TimerManager.count);
			}
			break;
		case 2:
			for (int i = 0; i < TimerManager.listeners.size(); i++) {
				TimerManager.listeners.get(i).onFinish();
			}
			break;
		case 3:
			for (int i = 0; i < TimerManager.listeners.size(); i++) {
				TimerManager.listeners.get(i).onStart();
			}
			break;
		}
	}

}
