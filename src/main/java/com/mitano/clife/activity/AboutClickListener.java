/*
 * Forwards every click on the view it is attached to into AboutActivity_.handleClick, keeping no
 * state of its own.
 */
package com.mitano.clife.activity;

import android.view.View;

/**
 * 关于页面的点击事件
 *
 */
class AboutClickListener implements View.OnClickListener
{
    final AboutActivity_ activity;

    AboutClickListener(AboutActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.handleClick();
    }
}
