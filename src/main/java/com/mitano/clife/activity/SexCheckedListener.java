/*
 * Turns the sex radio group's choice into the code stored in FamilyInfoSettingActivity's sex
 * field: "1" for man and "0" for woman. Any other id leaves the field unchanged.
 */
package com.mitano.clife.activity;

import android.widget.RadioGroup;

import com.mitano.clife.R;

/**
 * 性别的选择事件
 *
 */
class SexCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final FamilyInfoSettingActivity activity;

    SexCheckedListener(FamilyInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.sex_man:
                activity.sex = "1";
                break;
            case R.id.sex_woman:
                activity.sex = "0";
                break;
        }
    }
}
