/*
 * Builds the chat rows of IMActivity: the fetched history list (activity.result's IM list) comes
 * first, then the activity's pending messages. A message whose from is "0" fills the right-hand
 * bubble and any other fills the left-hand one, and in both the type "0", "1" or "2" picks text,
 * voice or picture. Voice rows get a VoiceItemTag and click listener once a local or cached file
 * exists, or else start a download reported to activity.voiceDownloadCallback. Pictures load
 * through ImageLoader. A time label appears only when the gap to the previous row, or to now for
 * row 0, exceeds 15 minutes.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.IM;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.download.Downloader;
import com.mitano.dev.library.upload.DateUtils;
import com.mitano.dev.library.upload.ImageCache;
import com.mitano.dev.library.upload.PathUtil;
import com.mitano.dev.library.upload.VoiceCache;
import com.nostra13.universalimageloader.core.ImageLoader;

class IMListAdapter extends BaseAdapter {

	/**
	 * The adapter keeps no rows of its own; the lists, context, listeners, time format and
	 * download callback are all read from this activity on each call.
	 */
	final IMActivity activity;
	
	IMListAdapter(IMActivity activity) {
		this.activity = activity;
	}
	
	private long lastTime = 0;
	/**
	 * 15 * 60 * 1000 = 900000 ms. A label shows only when a gap is strictly larger, so messages
	 * exactly 15 minutes apart share one label.
	 */
	private long timeGap = 15 * 60 * 1000; // 15分钟

	@Override
	public int getCount() {
		// Zero rows until activity.result is set; afterwards history plus pending, e.g. 20 history
		// items and 2 pending messages give 22 rows.
		return activity.result == null ? 0 : (activity.result.getIMList().size() + activity.messages
				.size());
	}

	/**
	 * Maps a row index to its message. Indices below the history size read the history list; later
	 * ones read messages shifted by that size, so with 20 history items row 20 is messages[0] and
	 * row 21 is messages[1]. Returns null for an index past the history when messages is empty.
	 */
	private IM getIMAt(int position) {
		IM im = null;

		int messageCount = activity.messages.size();
		int historyCount = activity.result.getIMList().size();
		if (position > historyCount - 1) {
			if (messageCount > 0) {
				im = activity.messages.get(position - historyCount);
			}
		} else {
			im = activity.result.getIMList().get(position);
		}
		return im;
	}

	@Override
	public Object getItem(int position) {
		// Row data is reached through getIMAt, so no item object or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IMViewHolder holder;

		// A new row inflates im_content_item and caches all its children in an IMViewHolder kept
		// as the view tag; recycled rows reuse that holder, which is why each branch below sets
		// the visibility of every view it shows or hides rather than relying on the layout
		// defaults.
		if (convertView == null) {
			holder = new IMViewHolder(this);
			convertView = LayoutInflater.from(activity.context).inflate(
					R.layout.im_content_item, null);
			holder.leftLayout = (ViewGroup) convertView
					.findViewById(R.id.im_left);
			holder.leftHeadIcon = (ImageView) convertView
					.findViewById(R.id.im_left_head_icon);
			holder.leftAudioIcon = (ViewGroup) convertView
					.findViewById(R.id.im_left_content_audio_icon);
			holder.leftContentText = (TextView) convertView
					.findViewById(R.id.im_left_content_text);
			holder.leftContentImage = (ImageView) convertView
					.findViewById(R.id.im_left_content_image);
			holder.leftAudioTime = (TextView) convertView
					.findViewById(R.id.im_left_audio_time);
			holder.leftLoadingBar = (ProgressBar) convertView
					.findViewById(R.id.im_left_audio_loading_bar);
			holder.leftSendFail = (ImageView) convertView
					.findViewById(R.id.im_left_send_fail);
			holder.leftTime = (TextView) convertView.findViewById(R.id.im_left_time);
			holder.leftContent = (ViewGroup) convertView.findViewById(R.id.im_left_content);
			holder.leftAudioLength = (TextView) convertView.findViewById(R.id.im_left_audio_length);
			holder.rightLayout = (ViewGroup) convertView
					.findViewById(R.id.im_right);
			holder.rightAudioContainer = (ViewGroup) convertView
					.findViewById(R.id.im_right_content_audio_icon);
			holder.rightContentText = (TextView) convertView
					.findViewById(R.id.im_right_content_text);
			holder.rightContentImage = (ImageView) convertView
					.findViewById(R.id.im_right_content_image);
			holder.rightAudioTime = (TextView) convertView
					.findViewById(R.id.im_right_audio_time);
			holder.rightLoadingBar = (ProgressBar) convertView
					.findViewById(R.id.im_right_content_loading_bar);
			holder.rightSendFail = (ImageView) convertView
					.findViewById(R.id.im_right_send_fail);
			holder.rightTime = (TextView) convertView.findViewById(R.id.im_right_time);
			holder.rightContent = (ViewGroup) convertView.findViewById(R.id.im_right_content);
			holder.rightAudioLength = (TextView) convertView.findViewById(R.id.im_right_audio_length);
			holder.rightAudioIcon = (ImageView) convertView.findViewById(R.id.im_right_audio_icon);
			
			convertView.setTag(holder);
		} else
			holder = (IMViewHolder) convertView.getTag();

		// A null message leaves the row exactly as it was inflated or recycled.
		IM im = getIMAt(position);
		if (im != null) {

			// from "0" selects the right-hand bubble; any other value, null included, selects the
			// left-hand one, and the opposite side is hidden with GONE.
			if ("0".equals(im.getFrom())) {
				holder.leftLayout.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				String type = im.getType();
				// Clearing the previous tag and listener keeps a recycled row from acting on
				// another message's voice file while this row has none ready.
				holder.rightContent.setTag(null);
				holder.rightContent.setOnClickListener(null);
				
				if ("0".equals(type)) {
					holder.rightContentImage.setVisibility(View.GONE);
					holder.rightAudioContainer.setVisibility(View.GONE);
					holder.rightAudioTime.setVisibility(View.GONE);
					holder.rightLoadingBar.setVisibility(View.GONE);
					
					holder.rightContentText.setVisibility(View.VISIBLE);
					holder.rightContentText.setText(im.getContent());

				} else if ("1".equals(type)) {
					holder.rightContentImage.setVisibility(View.GONE);
					holder.rightAudioContainer.setVisibility(View.VISIBLE);
					holder.rightAudioTime.setVisibility(View.VISIBLE);
					holder.rightLoadingBar.setVisibility(View.VISIBLE);

					holder.rightContentText.setVisibility(View.GONE);
					
					// Voice source order: the local path, then a cached copy of voiceUrl, then a
					// download.
					if (!"".equals(im.getLocalVoicePath())) {
						// 本地文件

						VoiceItemTag localtag = new VoiceItemTag(activity);
						localtag.setLocalVoicePath(im.getLocalVoicePath());
						localtag.setIMID(im.getIMID());
						localtag.setAutoPlay(true);
						localtag.setFrom(im.getFrom());

						holder.rightContent.setTag(localtag);
						holder.rightContent.setOnClickListener(activity.rightAudioClickListener);
						holder.rightLoadingBar.setVisibility(View.GONE);
					} else if (!"".equals(im.getVoiceUrl())) {
						// 先检查cache目录

						String cachePath = VoiceCache.findCachedFile(
								activity.context, im.getVoiceUrl());

						// An empty path means no cached copy. A hit is written back to the IM, so
						// the next redraw of this row takes the local-path branch without
						// searching the cache again.
						if (!"".equals(cachePath)) {
							// 在cache目录中找到对应的语音文件
							im.setLocalVoicePath(cachePath);

							VoiceItemTag localtag = new VoiceItemTag(activity);
							localtag.setLocalVoicePath(im.getLocalVoicePath());
							localtag.setIMID(im.getIMID());
							localtag.setAutoPlay(true);
							localtag.setFrom(im.getFrom());

							holder.rightContent.setTag(localtag);
							holder.rightContent.setOnClickListener(activity.rightAudioClickListener);
							holder.rightLoadingBar.setVisibility(View.GONE);

						} else {
							// 没有在cache目录中找到对应的语音文件，需要从服务器下载
							String localPath = VoiceCache
									.getCacheDir(activity.context)
									+ PathUtil.getLastSegment(im.getVoiceUrl());

							// Saved under the cache directory with the URL's last segment as file
							// name. The result goes to voiceDownloadCallback under the message id. The
							// spinner stays visible meanwhile.
							Downloader downloader = new Downloader(
									activity.context);
							downloader.download(im.getIMID(), im.getVoiceUrl(),
									localPath, activity.voiceDownloadCallback);
							holder.rightLoadingBar.setVisibility(View.VISIBLE);
						}
					}
					
					// A duration of "12" is shown as 12 followed by a double quote.
					if(im.getVoiceTime() != null) {
						holder.rightAudioTime.setText(im.getVoiceTime() + "\"");
					} 
					// 语音条宽度与时长成正比，60秒时为最大宽度
					int w = activity.getResources().getDimensionPixelSize(R.dimen.maxAudioLength) * (im.getVoiceTime() == null ? 0 : Integer.parseInt(im.getVoiceTime())) / 60;
					// Worked example for w: with maxAudioLength at 300 px and voiceTime "12", w =
					// 300 * 12 / 60 = 60 px. Multiplying before the integer division keeps short
					// clips from rounding to 0; a null voiceTime gives width 0.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
					holder.rightAudioLength.setLayoutParams(params);
					
					if("0".equals(im.getIsRead())) {
						
					}
					
				} else if ("2".equals(type)) {
					// 图片
					holder.rightContentImage.setVisibility(View.VISIBLE);
					holder.rightAudioContainer.setVisibility(View.GONE);
					holder.rightAudioTime.setVisibility(View.GONE);
					holder.rightLoadingBar.setVisibility(View.GONE);
					
					holder.rightContentText.setVisibility(View.GONE);
					
					if (!"".equals(im.getPictureUrl())) {
						String cachePath = ImageCache.findCachedFile(activity.context, im.getPictureUrl());
						if (!"".equals(cachePath)) { // 本地缓存已存在
							Logger.debug("right cachePath = " + cachePath);
							String uri = "file://" + cachePath;
							holder.rightContentImage.setTag(uri);
							ImageLoader.getInstance()
									.displayImage(uri, holder.rightContentImage,
											MainApp.createDefaultImageOptions());
						} else {
							holder.rightContentImage.setTag(im.getPictureUrl());
							ImageLoader.getInstance()
									.displayImage(im.getPictureUrl(), holder.rightContentImage,
											MainApp.createDefaultImageOptions());
						}
						holder.rightContentImage.setOnClickListener(activity.photoClickListener);
					} else if(im.getLocalPictureURI() != null) { // 没有pictureURL时
						String uri = "file://" + im.getLocalPictureURI().getPath();
						holder.rightContentImage.setTag(uri);
						holder.rightContentImage.setOnClickListener(activity.photoClickListener);
						ImageLoader.getInstance()
						.displayImage(uri, holder.rightContentImage,
								MainApp.createDefaultImageOptions());
					}
				}
				
				// Runs after the type branches, so a message still waiting to send shows the
				// spinner even on text and picture rows that just hid it.
				if(im.isReadyToSend()) {
					holder.rightLoadingBar.setVisibility(View.VISIBLE);
				}
				
				// Both states are set explicitly because the holder may come from a row that had
				// failed.
				if(im.isFailed()) {
					holder.rightSendFail.setVisibility(View.VISIBLE);
				} else {
					holder.rightSendFail.setVisibility(View.GONE);
				}

				// Row 0 compares its time with the current clock in either direction; later rows
				// compare with the previous row and count only forward gaps. E.g. 10:00 then 10:20
				// is 1200000 ms, above 900000, so the second row shows its label; 10:00 then 10:10
				// hides it.
				String currentTime = im.getTime();
				long currentMilis = DateUtils.parseToMillis(
						activity.timeFormat, currentTime);
				if (position > 0) {
					IM lastIM = getIMAt(position - 1);
					if (lastIM != null) {
						long lastMilis = DateUtils.parseToMillis(
								activity.timeFormat, lastIM.getTime());
						if ((currentMilis - lastMilis) > timeGap) {
							holder.rightTime.setVisibility(View.VISIBLE);
							holder.rightTime.setText(currentTime);
						} else {
							holder.rightTime.setVisibility(View.GONE);
						}
					}
				} else {
					if (Math.abs(currentMilis - System.currentTimeMillis()) > timeGap) {
						holder.rightTime.setVisibility(View.VISIBLE);
						holder.rightTime.setText(currentTime);
					} else {
						holder.rightTime.setVisibility(View.GONE);
					}
				}
			} else {
				// Mirrors the right-hand branch with the left views, adding the unread dot on
				// voice and the contact head icon from activity.inquire, with no waiting-to-send
				// spinner.
				holder.rightLayout.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.leftContent.setTag(null);
				holder.leftContent.setOnClickListener(null);

				String type = im.getType();
				if ("0".equals(type)) {
					holder.leftContentImage.setVisibility(View.GONE);
					holder.leftAudioIcon.setVisibility(View.GONE);
					holder.leftAudioTime.setVisibility(View.GONE);
					holder.leftLoadingBar.setVisibility(View.GONE);
					
					holder.leftContentText.setVisibility(View.VISIBLE);
					holder.leftContentText.setText(im.getContent());
					
				} else if ("1".equals(type)) {
					
					holder.leftContentImage.setVisibility(View.GONE);
					holder.leftAudioIcon.setVisibility(View.VISIBLE);
					holder.leftAudioTime.setVisibility(View.VISIBLE);
					holder.leftLoadingBar.setVisibility(View.VISIBLE);
					
					holder.leftContentText.setVisibility(View.GONE);
					
					if (!"".equals(im.getLocalVoicePath())) {
						// 本地文件

						VoiceItemTag localtag = new VoiceItemTag(activity);
						localtag.setLocalVoicePath(im.getLocalVoicePath());
						localtag.setIMID(im.getIMID());
						localtag.setAutoPlay(true);
						localtag.setFrom(im.getFrom());

						holder.leftContent.setTag(localtag);
						// Incoming voice bubbles use leftAudioClickListener. Sent ones use
						// rightAudioClickListener.
						holder.leftContent.setOnClickListener(activity.leftAudioClickListener);
						holder.leftLoadingBar.setVisibility(View.GONE);

					} else if (!"".equals(im.getVoiceUrl())) {
						// 先检查cache目录

						String cachePath = VoiceCache.findCachedFile(
								activity.context, im.getVoiceUrl());
						Logger.debug("left voice cachePath = " + cachePath);
						if (!"".equals(cachePath)) {
							// 在cache目录中找到对应的语音文件
							im.setLocalVoicePath(cachePath);

							VoiceItemTag localtag = new VoiceItemTag(activity);
							localtag.setLocalVoicePath(im.getLocalVoicePath());
							localtag.setIMID(im.getIMID());
							localtag.setAutoPlay(true);
							localtag.setFrom(im.getFrom());

							holder.leftContent.setTag(localtag);
							holder.leftContent.setOnClickListener(activity.leftAudioClickListener);
							holder.leftLoadingBar.setVisibility(View.GONE);

						} else {
							// 没有在cache目录中找到对应的语音文件，需要从服务器下载
							String localPath = VoiceCache
									.getCacheDir(activity.context)
									+ PathUtil.getLastSegment(im.getVoiceUrl());

							Downloader downloader = new Downloader(
									activity.context);
							downloader.download(im.getIMID(), im.getVoiceUrl(),
									localPath, activity.voiceDownloadCallback);
							holder.leftLoadingBar.setVisibility(View.VISIBLE);
						}
					}
					
					if(im.getVoiceTime() != null) {
						holder.leftAudioTime.setText(im.getVoiceTime() + "\"");
					} 
					
					// 语音条宽度与时长成正比，60秒时为最大宽度
					int w = activity.getResources().getDimensionPixelSize(R.dimen.maxAudioLength) * (im.getVoiceTime() == null ? 0 : Integer.parseInt(im.getVoiceTime())) / 60;
					// Here the width goes through setWidth, while the right side replaces the
					// bar's layout params; the same w formula applies.
					holder.leftAudioLength.setWidth(w);
					
					// An unread incoming voice ("0") gets the red dot drawable to the right of the
					// duration with 5 px padding; any other value removes all compound drawables,
					// so a recycled row loses an old dot.
					if("0".equals(im.getIsRead())) {
						holder.leftAudioTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_point_red, 0);
						holder.leftAudioTime.setCompoundDrawablePadding(5);
					} else {
						holder.leftAudioTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					
				} else if ("2".equals(type)) {
					holder.leftContentImage.setVisibility(View.VISIBLE);
					holder.leftAudioIcon.setVisibility(View.GONE);
					holder.leftAudioTime.setVisibility(View.GONE);
					holder.leftLoadingBar.setVisibility(View.GONE);
					
					holder.leftContentText.setVisibility(View.GONE);
					
					if (!"".equals(im.getPictureUrl())) {
						String cachePath = ImageCache.findCachedFile(activity.context, im.getPictureUrl());
						if (!"".equals(cachePath)) {
							Logger.debug("left cachePath = " + cachePath);
							String uri = "file://" + cachePath;
							holder.leftContentImage.setTag(uri);
							ImageLoader.getInstance()
									.displayImage(uri, holder.leftContentImage,
											MainApp.createDefaultImageOptions());
						} else {
							holder.leftContentImage.setTag(im.getPictureUrl());
							ImageLoader.getInstance()
									.displayImage(im.getPictureUrl(), holder.leftContentImage,
											MainApp.createDefaultImageOptions());
						}
						holder.leftContentImage.setOnClickListener(activity.photoClickListener);
					} else if(im.getLocalPictureURI() != null) { // 没有pictureURL时
						String uri = "file://" + im.getLocalPictureURI().getPath();
						holder.leftContentImage.setTag(uri);
						holder.leftContentImage.setOnClickListener(activity.photoClickListener);
						ImageLoader.getInstance()
						.displayImage(uri, holder.leftContentImage,
								MainApp.createDefaultImageOptions());
					}
				}
				
				// The same head icon URL from activity.inquire is used for every incoming row,
				// loaded with the doctor image options; an empty URL skips loading.
				if(!"".equals(activity.inquire.getIconUrl())) {
					ImageLoader.getInstance()
					.displayImage(activity.inquire.getIconUrl(), holder.leftHeadIcon,
							MainApp.createDoctorImageOptions());
				}
				
				if(im.isFailed()) {
					holder.leftSendFail.setVisibility(View.VISIBLE);
				} else {
					holder.leftSendFail.setVisibility(View.GONE);
				}
				
				// Same time-label rule as the right-hand bubble, applied to leftTime.
				String currentTime = im.getTime();
				long currentMilis = DateUtils.parseToMillis(
						activity.timeFormat, currentTime);
				if (position > 0) {
					IM lastIM = getIMAt(position - 1);
					if (lastIM != null) {
						long lastMilis = DateUtils.parseToMillis(
								activity.timeFormat, lastIM.getTime());
						if ((currentMilis - lastMilis) > timeGap) {
							holder.leftTime.setVisibility(View.VISIBLE);
							holder.leftTime.setText(currentTime);
						} else {
							holder.leftTime.setVisibility(View.GONE);
						}
					}
				} else {
					if (Math.abs(currentMilis - System.currentTimeMillis()) > timeGap) {
						holder.leftTime.setVisibility(View.VISIBLE);
						holder.leftTime.setText(currentTime);
					} else {
						holder.leftTime.setVisibility(View.GONE);
					}
				}
			}
		}

		return convertView;
	}

}
