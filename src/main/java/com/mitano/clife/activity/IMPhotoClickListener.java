/*
 * Opens the full photo viewer for a tapped chat image; the view's tag holds the image URL, which
 * is passed on as the "url" extra.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

class IMPhotoClickListener implements View.OnClickListener {
    final IMActivity activity;

    IMPhotoClickListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        //跳转到查看照片界面
        Intent intent = new Intent(activity.context, PhotoViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
