package com.mitano.clife.activity;

import android.widget.TextView;

/**
 * 报警号码列表项视图
 *
 */
class WarningPhoneViewHolder
{
    /**
     * Holds the number text view of one alarm-phone row, so recycled rows avoid repeated view
     * lookups.
     */
    final WarningPhoneAdapter adapter;

    TextView numberText;

    WarningPhoneViewHolder(WarningPhoneAdapter adapter)
    {
        this.adapter = adapter;
    }
}
