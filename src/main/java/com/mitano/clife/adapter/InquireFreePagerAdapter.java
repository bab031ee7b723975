/*
 * Feeds a pager one free-inquiry fragment. The constructor takes it back from saved state when
 * there is any, and getItem builds one only while the field is still null, so the pager and the
 * fragment manager keep working with a single instance.
 */
package com.mitano.clife.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitano.clife.health.MyInquireFreeFragment;

/**
 * A single page holding one MyInquireFreeFragment, restored from key "0" when state is given.
 */
public class InquireFreePagerAdapter extends FragmentPagerAdapter {

        private MyInquireFreeFragment inquireFreeFragment;

        public InquireFreePagerAdapter(FragmentManager fm, Context context, Bundle state) {
                super(fm);
                if (state != null) {
                        // The cast requires whatever is stored under "0" to be a
                        // MyInquireFreeFragment. When no state is given, the field starts null and
                        // getItem creates the fragment.
                        inquireFreeFragment = (MyInquireFreeFragment) fm.getFragment(
                                        state, "0");
                }
        }

        @Override
        public Fragment getItem(int index) {
                MyInquireFreeFragment fragment = null;
                // Every index, 0 included, returns the same fragment, created on first request.
                switch (index) {
                case 0:
                        if (inquireFreeFragment == null) {
                                inquireFreeFragment = new MyInquireFreeFragment();
                        }
                        fragment = inquireFreeFragment;
                        break;
                default:
                        if (inquireFreeFragment == null) {
                                inquireFreeFragment = new MyInquireFreeFragment();
                        }
                        fragment = inquireFreeFragment;
                        break;
                }
                // The result is never null, since both branches fill the field before returning
                // it.
                return fragment;
        }

        /**
         * With one page, only index 0 is expected.
         */
        @Override
        public int getCount() {
                return 1;
        }

}
