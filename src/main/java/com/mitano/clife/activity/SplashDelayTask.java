/*
 * Sleeps for the splash screen's remainingDelay on a background thread. Then, on the main thread,
 * it enters the main screen when startState is 1 or opens the welcome screen otherwise, and both
 * happen only when isNewVersion() is false.
 */
package com.mitano.clife.activity;

import android.os.AsyncTask;

/**
 * Waits remainingDelay ms off the main thread, then routes by startState.
 */
class SplashDelayTask extends AsyncTask<String, Void, String> {
    final SplashActivity activity;

    SplashDelayTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    private void proceedToNext() {
        if (this.activity.startState == 1) {
            this.activity.enterMain();
        } else {
            this.activity.openWelcome();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            Thread.sleep(this.activity.remainingDelay);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and routing still runs afterwards.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // When isNewVersion() is true, neither screen is opened from here.
        if (!this.activity.isNewVersion()) {
            proceedToNext();
        }
    }
};
