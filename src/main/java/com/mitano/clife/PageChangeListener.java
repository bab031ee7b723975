package com.mitano.clife;

import android.support.v4.view.ViewPager;

import com.mitano.clife.health.HeartRateFragment;
import com.mitano.clife.health.SportFragment;

/**
 * Selects the tab of the page shown by the pager.
 * 
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
        
        final MainActivity activity;

        PageChangeListener(MainActivity activity) {
                this.activity = activity;
        }

        /**
         * The position is passed unchanged to selectTab, so page and tab indices must match. The
         * other two callbacks do nothing.
         */
        @Override
        public void onPageSelected(int position) {
                activity.selectTab(position);
                // The reading pages fetch the day's readings again when they come into view.
                if (position == 1) {
                        ((HeartRateFragment) activity.pagerAdapter.getItem(1)).refresh(activity);
                } else if (position == 2) {
                        ((SportFragment) activity.pagerAdapter.getItem(2)).refresh(activity);
                }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

}
