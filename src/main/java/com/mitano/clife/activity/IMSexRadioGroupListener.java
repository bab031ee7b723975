/*
 * Writes the chosen sex into the current inquiry when the radio selection changes: "0" for the man
 * button and "1" for the woman button. Any other checked id is ignored.
 */
package com.mitano.clife.activity;

import android.widget.RadioGroup;

import com.mitano.clife.R;

class IMSexRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final IMActivity activity;

    IMSexRadioGroupListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sex_man:
                //男
                activity.inquire.setSex("0");
                break;
            case R.id.sex_woman:
                //女
                activity.inquire.setSex("1");
                break;
        }
    }
}
