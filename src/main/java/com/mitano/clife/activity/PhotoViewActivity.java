/*
 * Loads the image at the "url" extra into the iv_photo view through the universal image loader,
 * using the app's head-image display options.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看图片信息
 */
public class PhotoViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("PhotoViewActivity");
		// A missing extra gives null, which is passed to displayImage unchanged.
		String url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_photoview);
		ImageView photoView = (ImageView) findViewById(R.id.iv_photo);
		ImageLoader.getInstance().displayImage(url, photoView, MainApp.createHeadImageOptions());
	}

}
