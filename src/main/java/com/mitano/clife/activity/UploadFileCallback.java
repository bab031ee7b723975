/*
 * Handles the result of uploading the family-info form for FamilyInfoSettingActivity. When the
 * response carries a device, it shows the new head image and stores the device in DeviceManager.
 * It then closes the loading dialog and either finishes the screen or clicks the pass view to move
 * on.
 */
package com.mitano.clife.activity;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.UpLoadFileCallBackBean;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.upload.UploadCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 上传头像返回结果
 *
 */
class UploadFileCallback implements UploadCallback
{
    final FamilyInfoSettingActivity activity;

    UploadFileCallback(FamilyInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult baseResult)
    {
        UpLoadFileCallBackBean result = (UpLoadFileCallBackBean) baseResult;
        Device device = result.getDevice();
        // Without a device in the response, the image and the stored device are left as they are,
        // but the flow below still continues.
        if (device != null)
        {
            ImageLoader.getInstance().displayImage(device.getIconUrl(), activity.headIconView, MainApp.createHeadImageOptions());
            DeviceManager.getInstance().updateDevice(device);
        }
        activity.loadingDialog.dismiss();
        // hidePass is set when the screen was opened from the device menu, so the screen simply
        // closes; otherwise the pass view's click handler advances the setup flow.
        if (activity.hidePass)
            activity.finish();
        else
            activity.passView.performClick();
    }

    @Override
    public void onFailure()
    {

    }
}
