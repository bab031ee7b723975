/*
 * Broadcast receiver whose onReceive is empty, so every intent it gets is ignored.
 */
package com.mitano.clife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
