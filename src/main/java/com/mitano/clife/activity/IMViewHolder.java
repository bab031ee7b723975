/*
 * Caches the child views of one im_content_item row, so getView can skip findViewById on recycled
 * rows. The left fields belong to the incoming bubble and the right fields to the outgoing one.
 * The owning adapter is stored at construction.
 */
package com.mitano.clife.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class IMViewHolder {
	ViewGroup leftLayout;
	ImageView leftHeadIcon;
	ViewGroup leftAudioIcon;
	TextView leftContentText;
	ImageView leftContentImage;
	TextView leftAudioTime;
	ProgressBar leftLoadingBar;
	ImageView leftSendFail;
	TextView leftTime;
	ViewGroup leftContent;
	TextView leftAudioLength;
	
	ViewGroup rightLayout;
	ViewGroup rightAudioContainer;
	TextView rightContentText;
	ImageView rightContentImage;
	TextView rightAudioTime;
	ProgressBar rightLoadingBar;
	ImageView rightSendFail;
	TextView rightTime;
	ViewGroup rightContent;
	TextView rightAudioLength;
	ImageView rightAudioIcon;
	
	final IMListAdapter adapter;
	
	IMViewHolder(IMListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
