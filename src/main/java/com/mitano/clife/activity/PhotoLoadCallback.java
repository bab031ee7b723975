/*
 * Completes a head-image load for FamilyInfoSettingActivity. It closes the processing dialog if it
 * is still showing, then displays the file at the path given to the constructor in headIconView.
 * The success flag and the image string do not change what is shown.
 */
package com.mitano.clife.activity;

import android.net.Uri;

import com.mitano.dev.library.upload.image.RotateCallback;

import java.io.File;

/**
 * 加载头像的回调
 *
 */
class PhotoLoadCallback implements RotateCallback
{
    final FamilyInfoSettingActivity activity;
    final String path;

    PhotoLoadCallback(FamilyInfoSettingActivity activity, String path)
    {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onRotateResult(boolean success, String image)
    {
        // The isShowing check avoids dismissing a dialog that is already closed.
        if (activity.processingDialog.isShowing())
            activity.processingDialog.dismiss();
        activity.headIconView.setImageURI(Uri.fromFile(new File(path)));
    }
}
