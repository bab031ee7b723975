/*
 * Caches one doctor row's icon and text views so getView looks them up once per inflated row
 * instead of on every redraw.
 */
package com.mitano.clife.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DoctorViewHolder {

    final DoctorListAdapter adapter;

    DoctorViewHolder(DoctorListAdapter adapter){
        this.adapter = adapter;
    }
    ImageView headIcon;
    TextView name;
    TextView level;
    TextView from;
    TextView major;
    TextView price;
    TextView department;
}
