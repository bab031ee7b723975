/*
 * ServiceConnection for the activity whose connect and disconnect callbacks are both empty, so
 * binding a service with it neither keeps the returned IBinder nor reacts to losing it.
 */
package com.mitano.clife;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service connection listener.
 * 
 */
class ServiceConnectionListener implements ServiceConnection {
        
        final MainActivity activity;

        ServiceConnectionListener(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

}
