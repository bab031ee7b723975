package com.mitano.clife;

import android.view.View;

/**
 * Listener for tab click.
 * 
 */
class TabClickListener implements View.OnClickListener {
        
        final MainActivity activity;

        TabClickListener(MainActivity activity) {
                this.activity = activity;
        }

        /**
         * Every tab dismisses the device popup and calls selectTab, then viewPager.setCurrentItem with the
         * same index and true. Indices 0 to 4 must match MainPagerAdapter: location, heart rate, sport,
         * service, health. Unknown ids do nothing.
         */
        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                case R.id.location:
                        activity.dismissDevicePopup();
                        activity.selectTab(0);
                        activity.viewPager.setCurrentItem(0, true);
                        break;
                case R.id.heartrate:
                        activity.dismissDevicePopup();
                        activity.selectTab(1);
                        activity.viewPager.setCurrentItem(1, true);
                        break;
                case R.id.sport:
                        activity.dismissDevicePopup();
                        activity.selectTab(2);
                        activity.viewPager.setCurrentItem(2, true);
                        break;
                case R.id.service:
                        activity.dismissDevicePopup();
                        activity.selectTab(3);
                        activity.viewPager.setCurrentItem(3, true);
                        break;
                case R.id.health:
                        activity.dismissDevicePopup();
                        activity.selectTab(4);
                        activity.viewPager.setCurrentItem(4, true);
                        break;
                default:
                        break;
                }
        }

}
