/*
 * TimerTask behind one countdown: on each run it signals start, tick or finish to the shared
 * handler and counts down.
 */
package com.mitano.dev.library.upload;

import java.util.TimerTask;

class TimerTick extends TimerTask {

    final TimerManager manager;

    TimerTick(TimerManager tm) {
        manager = tm;
    }

    public void run() {
        // With totalCount 60 there are 60 runs with a tick, the first also with a start, and
        // finish comes on run 61.
        if (TimerManager.count == manager.totalCount) {
            TimerManager.handler.sendEmptyMessage(3);
        }
        if (TimerManager.count == 0) {
            TimerManager.handler.sendEmptyMessage(2);
            manager.timer.cancel();
        } else {
            TimerManager.handler.sendEmptyMessage(1);
            TimerManager.count--;
        }
    }
}
