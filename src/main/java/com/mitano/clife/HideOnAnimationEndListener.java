/*
 * Animation listener that sets the given view to GONE when the animation ends; start and repeat
 * events are ignored.
 */
package com.mitano.clife;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for animation end.
 * 
 */
class HideOnAnimationEndListener implements Animation.AnimationListener {
        
        final MainActivity activity;
        final View view;

        HideOnAnimationEndListener(MainActivity activity, View view) {
                this.activity = activity;
                this.view = view;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
                // Hiding at the end rather than at the start lets an exit animation play out
                // before the view stops taking layout space.
                view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

}
