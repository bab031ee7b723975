/*
 * Supplies the two pages of the service pager, the MyInquireFreeFragment and MyInquireTollFragment
 * pages. Each fragment is created on first request in getItem and cached in a field. When a saved
 * state Bundle is given, both are first looked up in the FragmentManager under keys "0" and "1".
 */
package com.mitano.clife.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitano.clife.health.MyInquireFreeFragment;
import com.mitano.clife.health.MyInquireTollFragment;

public class ServicePagerAdapter extends FragmentPagerAdapter {

        /**
         * Cached page fragments, null until restored in the constructor or created by getItem.
         */
        private MyInquireFreeFragment inquireFreeFragment;
        private MyInquireTollFragment inquireTollFragment;

        public ServicePagerAdapter(FragmentManager fm, Context context, Bundle state) {
                super(fm);
                // Restored instances go straight into the cache fields, so getItem hands them back
                // instead of creating new fragments.
                if (state != null) {
                        inquireFreeFragment = (MyInquireFreeFragment) fm.getFragment(
                                        state, "0");
                        inquireTollFragment = (MyInquireTollFragment) fm.getFragment(
                                        state, "1");
                }
        }

        @Override
        public Fragment getItem(int index) {
                Fragment fragment = null;
                // Index 0 gives inquireFreeFragment (MyInquireFreeFragment) and 1 gives
                // inquireTollFragment (MyInquireTollFragment). Any other index gives page 0.
                switch (index) {
                case 0:
                        // Created at most once per adapter; later calls, including through the
                        // default branch, return this cached instance.
                        if (inquireFreeFragment == null) {
                                inquireFreeFragment = new MyInquireFreeFragment();
                        }
                        fragment = inquireFreeFragment;
                        break;
                case 1:
                        if (inquireTollFragment == null) {
                                inquireTollFragment = new MyInquireTollFragment();
                        }
                        fragment = inquireTollFragment;
                        break;
                default:
                        if (inquireFreeFragment == null) {
                                inquireFreeFragment = new MyInquireFreeFragment();
                        }
                        fragment = inquireFreeFragment;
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
