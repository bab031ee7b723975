/*
 * Handles every click on the family-info settings screen through one listener switched on the view
 * id. The avatar button opens a bottom popup, whose buttons take or select a photo or cancel, and
 * each of those closes the popup. The birthday field opens a date picker seeded from the current
 * text, while the other ids open the illness picker, skip to MainActivity, or upload the form.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.mitano.clife.MainActivity;
import com.mitano.clife.R;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.SystemBarTint;
import com.fourmob.datetimepicker.date.DatePickerDialog;

/**
 *
 * 设置信息的事件类
 */
class FamilyInfoClickListener implements View.OnClickListener
{
    final FamilyInfoSettingActivity activity;

    FamilyInfoClickListener(FamilyInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        DatePickerDialog picker;
        String[] ymd;
        // These defaults seed the picker when the birthday text is not in three dash-separated
        // parts; month "00" is January in the picker's zero-based months.
        String year = "1954", month = "00", day = "01";
        switch (view.getId())
        {
            case R.id.btn_take_photo:
                activity.takePhoto();
                activity.dismissPopup();
                break;
            case R.id.btn_select_photo:
                activity.selectPhoto();
                activity.dismissPopup();
                break;
            case R.id.head_icon: // 从照相机或相册选择头像
                // The keyboard is hidden first so it does not cover the popup anchored at the
                // bottom of the screen.
                ApkUtils.hideSoftInput(activity.activity);
                activity.popup.setAnimationStyle(R.style.PopupAnimation);
                // A background drawable is set with setOutsideTouchable because a PopupWindow
                // without a background does not close on outside touches.
                activity.popup.setBackgroundDrawable(new BitmapDrawable());
                activity.popup.setOutsideTouchable(true);
                // With software navigation keys, the popup is offset upward by the navigation bar
                // height so its bottom edge clears the bar.
                if (DeviceInfo.hasSoftwareNavigation(activity.activity))
                {
                    SystemBarTint systemBarTint = new SystemBarTint(activity.activity);
                    activity.popup.showAtLocation((View) activity.findViewById(R.id.main_container), Gravity.BOTTOM, 0, systemBarTint.getNavBarHeight());
                } else
                    activity.popup.showAtLocation((View) activity.findViewById(R.id.main_container), Gravity.BOTTOM, 0, 0);
                activity.popup.update();
                break;
            case R.id.pass:
                intent = new Intent(activity.context, MainActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.birthday:
                // For example, "1980-03-15" splits into three parts, giving year 1980, month 2 and
                // day 15. Empty text splits into a single part, so the defaults are used. Any part
                // that is not numeric makes parseInt throw.
                ymd = activity.birthdayView.getText().toString().split("-");
                if (ymd.length == 3)
                {
                    year = ymd[0];
                    // 显示的月份从 1 开始，选择器的月份从 0 开始
                    month = String.valueOf(Integer.parseInt(ymd[1]) - 1);
                    day = ymd[2];
                }
                picker = DatePickerDialog.newInstance(activity.dateSetListener, Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), false);
                picker.setVibrate(false);
                // The picker only offers years from 1902 through 2037.
                picker.setYearRange(1902, 2037);
                picker.show(activity.getSupportFragmentManager(), "datepicker");
                break;
            case R.id.illness:
                activity.startIllnessSelect();
                break;
            case R.id.btn_cancel:
                activity.dismissPopup();
                break;
            case R.id.btn_set_done:
                activity.uploadFamilyInfo();
                break;
        }
    }
}
