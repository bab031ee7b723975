package com.mitano.clife.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitano.clife.health.MyInquireFreeFragment;
import com.mitano.clife.health.MyInquireTollFragment;

/**
 * Two pages. Each fragment is created on first request and reused, with no attachContext.
 */
public class ServicePagerAdapter extends FragmentPagerAdapter {

        private MyInquireFreeFragment deviceListFragment;
        private MyInquireTollFragment familyFragment;

        public ServicePagerAdapter(FragmentManager fm, Context context, Bundle state) {
                super(fm);
                // On restore, the fragments saved under "0" and "1" are looked up in the
                // FragmentManager. The context argument is not stored.
                if (state != null) {
                        deviceListFragment = (MyInquireFreeFragment) fm.getFragment(
                                        state, "0");
                        familyFragment = (MyInquireTollFragment) fm.getFragment(
                                        state, "1");
                }
        }

        @Override
        public Fragment getItem(int index) {
                Fragment fragment = null;
                // Index 0 gives deviceListFragment (MyInquireFreeFragment) and 1 gives
                // familyFragment (MyInquireTollFragment). Any other index gives page 0.
                switch (index) {
                case 0:
                        if (deviceListFragment == null) {
                                deviceListFragment = new MyInquireFreeFragment();
                        }
                        fragment = deviceListFragment;
                        break;
                case 1:
                        if (familyFragment == null) {
                                familyFragment = new MyInquireTollFragment();
                        }
                        fragment = familyFragment;
                        break;
                default:
                        if (deviceListFragment == null) {
                                deviceListFragment = new MyInquireFreeFragment();
                        }
                        fragment = deviceListFragment;
                        break;
                }
                return fragment;
        }

        /**
         * Must match the two cases in getItem(int).
         */
        @Override
        public int getCount() {
                return 2;
        }

}
