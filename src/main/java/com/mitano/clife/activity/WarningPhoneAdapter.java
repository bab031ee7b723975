/*
 * Shows DeviceInfoActivity's alarm phone numbers as a list, with one row per array entry. An empty
 * string is shown as the add-new-number prompt instead of a number. WarningPhoneItemClickListener
 * reads numbers back by position through getPhone.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.R;

/**
 * 报警号码列表适配器
 *
 */
class WarningPhoneAdapter extends BaseAdapter
{
    final DeviceInfoActivity activity;
    String[] phones = new String[5];

    WarningPhoneAdapter(DeviceInfoActivity activity, String[] warningPhones)
    {
        this.activity = activity;
        // The passed array replaces the default one and is not copied, so it must not be null,
        // because getCount reads its length.
        phones = warningPhones;
    }

    public String getPhone(int position)
    {
        // Positions map straight onto array indexes; a position outside the array throws.
        return phones[position];
    }

    @Override
    public int getCount()
    {
        return phones.length;
    }

    @Override
    public Object getItem(int position)
    {
        return getPhone(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WarningPhoneViewHolder holder;
        if (convertView == null)
        {
            // Inflating with the parent but without attaching keeps the row's layout parameters
            // taken from the list.
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.warning_phone_list_item, parent, false);
            holder = new WarningPhoneViewHolder(this);
            holder.numberText = (TextView) convertView.findViewById(R.id.waring_phone_number);
            convertView.setTag(holder);
        } else
            holder = (WarningPhoneViewHolder) convertView.getTag();
        String number = phones[position];
        // An empty entry marks a free slot, so the row invites adding a number rather than showing
        // blank text.
        if ("".equals(number))
            holder.numberText.setText(activity.getString(R.string.add_new_warnning_phone));
        else
            holder.numberText.setText(number);
        return convertView;
    }
}
