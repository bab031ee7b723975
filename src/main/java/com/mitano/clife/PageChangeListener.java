package com.mitano.clife;

import android.support.v4.view.ViewPager;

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
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

}
