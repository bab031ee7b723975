package com.mitano.clife;

import android.view.View;

/**
 * Listener for the menu button click.
 * 
 */
class MenuClickListener implements View.OnClickListener {
        
        final MainActivity activity;

        MenuClickListener(MainActivity activity) {
                this.activity = activity;
        }

        /**
         * The device popup is dismissed before the menu refreshes, and menuDrawer.toggleMenu() runs last.
         */
        @Override
        public void onClick(View v) {
                activity.dismissDevicePopup();
                activity.menuViewFactory.refresh();
                activity.menuDrawer.toggleMenu();
        }

}
