/*
 * Receives countdown events: start, each tick with its count, and finish.
 */
package com.mitano.dev.library.upload;

public interface TimerListener {
    public void onFinish();

    public void onTick(int count);

    public void onStart();
}
