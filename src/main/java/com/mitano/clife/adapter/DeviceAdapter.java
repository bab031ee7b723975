/*
 * List adapter for the menu's device rows. It shows each Device with its head icon and name and,
 * while there are fewer than five devices, an extra last row for adding a new band. Rows reuse
 * inflated views through a DeviceViewHolder kept as the view tag. Icons load through the shared
 * ImageLoader with MainApp's head image options.
 */
package com.mitano.clife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.Device;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {

        /**
         * The list is held by reference, not copied, so changes to it appear after
         * notifyDataSetChanged.
         */
        private ArrayList<Device> devices;
        private Context context;

        public DeviceAdapter(ArrayList<Device> deviceList, Context context) {
                this.devices = deviceList;
                this.context = context;
        }

        @Override
        public int getCount() {
                int count = devices.size();
                // One extra item for "add new band" while fewer than 5 devices
                if (count < 5) {
                        // For example, 3 devices give 4 rows, the fourth being the add row; 5 or
                        // more give exactly the device count.
                        count += 1;
                }
                return count;
        }

        @Override
        public Object getItem(int position) {
                // The adapter hands out no item or id; rows are resolved only by position inside
                // getView.
                return null;
        }

        @Override
        public long getItemId(int position) {
                return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                DeviceViewHolder viewHolder;
                // A recycled row already carries its holder in the tag, so findViewById runs only
                // when a row is first inflated.
                if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.menu_family_list_item, parent, false);
                        viewHolder = new DeviceViewHolder(this);
                        viewHolder.iconView = (CircleImageView) convertView.findViewById(R.id.head_icon);
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                        convertView.setTag(viewHolder);
                } else {
                        viewHolder = (DeviceViewHolder) convertView.getTag();
                }
                
                int size = devices.size();
                // With 3 devices, position 3 is the add row; with none, the single row at position
                // 0 is.
                if (size == 0 || position == size) {
                        viewHolder.iconView.setImageResource(R.drawable.add_blue);
                        viewHolder.nameView.setText(context.getString(R.string.add_new_band));
                } else {
                        String url = devices.get(position).getIconUrl();
                        // A null or empty icon URL falls back to the default head drawable instead
                        // of calling ImageLoader.
                        if (url == null || "".equals(url)) {
                                viewHolder.iconView.setImageResource(R.drawable.head_icon_default);
                        } else {
                                ImageLoader.getInstance().displayImage(url, viewHolder.iconView, MainApp.createHeadImageOptions());
                        }
                        
                        // A null name shows no text, not the recycled view's previous one.
                        String name = devices.get(position).getName();
                        if (name != null) {
                                viewHolder.nameView.setVisibility(View.VISIBLE);
                                viewHolder.nameView.setText(name);
                        } else {
                                viewHolder.nameView.setText("");
                        }
                }
                return convertView;
        }

}
