package com.mitano.clife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.mitano.clife.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Builds the map marker of one wearer. The view is drawn into a bitmap at once, so the head icon
 * is taken only from the image loader's disk cache (where the device list has put it); without it
 * the default head shows. The ring is blue for the selected wearer, grey for the others.
 */
public class MarkerViewFactory {

    private static final int SELECTED_COLOR = 0xFF1E90FF;
    private static final int NORMAL_COLOR = 0xFFB0B0B0;

    public View create(Context context, boolean selected, String iconUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_marker, null);
        CircleImageView head = (CircleImageView) view.findViewById(R.id.marker_head);
        head.setBorderWidth((int) (3 * context.getResources().getDisplayMetrics().density));
        head.setBorderColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        if (iconUrl != null && !"".equals(iconUrl)) {
            File cached = ImageLoader.getInstance().getDiskCache().get(iconUrl);
            if (cached != null && cached.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(cached.getPath());
                if (bitmap != null) {
                    head.setImageBitmap(bitmap);
                }
            }
        }
        return view;
    }
}
