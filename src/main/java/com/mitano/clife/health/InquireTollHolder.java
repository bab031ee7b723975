/*
 * Caches one inquiry row's child views and avatar badge so InquireTollAdapter looks them up once
 * per inflated row.
 */
package com.mitano.clife.health;

import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.view.AvatarBadge;

class InquireTollHolder{
    ImageView headIcon;
    TextView nameText;
    TextView departmentText;
    TextView messageText;
    TextView timeText;
    TextView stateText;
    AvatarBadge headBadge;
}
