/*
 * Watches the Weibo share text and shows in weiboCountText how many characters remain, using
 * TextMeasure widths. It reads activity.sportShareResult, so it must only fire after
 * SportShareListener has stored a result there.
 */
package com.mitano.clife;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.mitano.dev.library.upload.TextMeasure;

/**
 * Text change listener that updates the remaining character count.
 * 
 */
class ShareTextWatcher implements TextWatcher {
        
        final MainActivity activity;

        ShareTextWatcher(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start,
                        int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Width of the typed text as TextMeasure counts it, truncated to int.
                int sourceCount = (int) TextMeasure.countCharWidth(text.toString());
                if (sourceCount > 140) {
                        activity.weiboCountText.setTextColor(Color.RED);
                } else {
                        activity.weiboCountText.setTextColor(Color.BLACK);
                }
                // Remaining is 140 minus the URL's width minus the text's width. For example, a
                // URL of width 20 and text of width 100 shows 20, and the result can go negative.
                activity.weiboCountText.setText(
                                String.valueOf(140L 
                                                - TextMeasure.countCharWidth(
                                                                activity.sportShareResult.getUrl())
                                                - sourceCount));
        }

}
