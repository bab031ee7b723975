/*
 * Writes the date picked in the birthday dialog into FamilyInfoSettingActivity's calendar and
 * shows it in birthdayView as yyyy-MM-dd text.
 */
package com.mitano.clife.activity;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 生日日期选取
 *
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final FamilyInfoSettingActivity activity;

    BirthdayDateSetListener(FamilyInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
    {
        activity.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so it is stored as given. A month
        // of 2 with day 15 in 1980 prints as 1980-03-15, the same form FamilyInfoClickListener
        // splits apart later.
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        activity.birthdayView.setText(format.format(activity.calendar.getTime()));
    }
}
