/*
 * Records the user's picks from the two three-choice rating groups on the evaluation screen into
 * EvaluateDoctorActivity's selectedHelp and selectedAttitude fields. EvaluateSubmitClickListener
 * later reads these fields and treats -1 as no choice made.
 */
package com.mitano.clife.activity;

import android.widget.RadioGroup;

import com.mitano.clife.R;

/**
 * 选择评价等级改变时的事件
 *
 */
class EvaluateLevelCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final EvaluateDoctorActivity activity;

    EvaluateLevelCheckedListener(EvaluateDoctorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // One listener serves both groups. level1x ids set selectedHelp and level2x ids set
        // selectedAttitude, each to 0, 1 or 2. Other ids change nothing.
        switch (checkedId)
        {
            case R.id.level11:
                activity.selectedHelp = 0;
                break;
            case R.id.level12:
                activity.selectedHelp = 1;
                break;
            case R.id.level13:
                activity.selectedHelp = 2;
                break;
            case R.id.level21:
                activity.selectedAttitude = 0;
                break;
            case R.id.level22:
                activity.selectedAttitude = 1;
                break;
            case R.id.level23:
                activity.selectedAttitude = 2;
                break;
        }
    }
}
