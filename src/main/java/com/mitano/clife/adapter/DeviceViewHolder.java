/*
 * Holds a row's name and icon views so DeviceAdapter.getView can refill a recycled row without new
 * lookups.
 */
package com.mitano.clife.adapter;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class DeviceViewHolder {
        
        final DeviceAdapter adapter;
        TextView nameView;
        CircleImageView iconView;

        DeviceViewHolder(DeviceAdapter adapter) {
                this.adapter = adapter;
        }

}
