/*
 * Supplies the five main pages to the ViewPager: location, heart rate, sport, service and health,
 * in that index order. Each fragment is created on first request, given the context through
 * attachContext and cached in a field, so later requests return the same instance. When a saved
 * state Bundle is passed, the location, heart rate and sport fragments are looked up in the
 * FragmentManager under keys "0", "1" and "2" instead.
 */
package com.mitano.clife.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitano.clife.health.BaseFragment;
import com.mitano.clife.health.HealthFragment;
import com.mitano.clife.health.HeartRateFragment;
import com.mitano.clife.health.LocationFragment;
import com.mitano.clife.health.ServiceFragment;
import com.mitano.clife.health.SportFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * The context handed to each newly created fragment through attachContext.
         */
        private Context context;

        /**
         * Per-page caches, null until getItem or the restore in the constructor fills them.
         */
        private LocationFragment locationFragment = null;
        private HeartRateFragment heartRateFragment = null;
        private SportFragment sportFragment = null;
        private ServiceFragment serviceFragment = null;
        private HealthFragment healthFragment = null;

        public MainPagerAdapter(FragmentManager fm, Context context, Bundle state) {
                super(fm);
                this.context = context;
                // A saved Bundle fills the first three cache fields from the FragmentManager, so
                // getItem returns those instances instead of creating new ones; the service and
                // health fields stay null until first requested.
                if (state != null) {
                        locationFragment = (LocationFragment) fm.getFragment(
                                        state, "0");
                        heartRateFragment = (HeartRateFragment) fm.getFragment(
                                        state, "1");
                        // Restored heart rate and sport fragments get the new context here because
                        // getItem skips attachContext for an instance that is already cached.
                        heartRateFragment.attachContext(context);
                        sportFragment = (SportFragment) fm.getFragment(
                                        state, "2");
                        sportFragment.attachContext(context);
                }
        }

        @Override
        public Fragment getItem(int index) {
                BaseFragment fragment = null;
                // For example, calling getItem(2) twice builds one SportFragment and returns it
                // both times.
                switch (index) {
                case 0:
                        if (locationFragment == null) {
                                locationFragment = new LocationFragment();
                                locationFragment.attachContext(context);
                        }
                        fragment = locationFragment;
                        break;
                case 1:
                        if (heartRateFragment == null) {
                                heartRateFragment = new HeartRateFragment();
                                heartRateFragment.attachContext(context);
                        }
                        fragment = heartRateFragment;
                        break;
                case 2:
                        if (sportFragment == null) {
                                sportFragment = new SportFragment();
                                sportFragment.attachContext(context);
                        }
                        fragment = sportFragment;
                        break;
                case 3:
                        if (serviceFragment == null) {
                                serviceFragment = new ServiceFragment();
                                serviceFragment.attachContext(context);
                        }
                        fragment = serviceFragment;
                        break;
                case 4:
                        if (healthFragment == null) {
                                healthFragment = new HealthFragment();
                                healthFragment.attachContext(context);
                        }
                        fragment = healthFragment;
                        break;
                default:
                        // Any index outside 0 to 4 falls back to the location page and shares its
                        // cached instance.
                        if (locationFragment == null) {
                                locationFragment = new LocationFragment();
                                locationFragment.attachContext(context);
                        }
                        fragment = locationFragment;
                        break;
                }
                return fragment;
        }

        /**
         * Must match the cases in getItem(int) and the five tabs.
         */
        @Override
        public int getCount() {
                return 5;
        }

}
