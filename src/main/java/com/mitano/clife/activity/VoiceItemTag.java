/*
 * Carries what a voice bubble's click needs: the local file path, the message id and the sender,
 * stored by IMListAdapter as the view tag. All strings start empty and autoPlay starts false.
 */
package com.mitano.clife.activity;

class VoiceItemTag {
	private String localVoicePath;
	private String imId;
	private String from;
	private boolean autoPlay;

	final IMActivity activity;
	
	VoiceItemTag(IMActivity activity) {
		this.activity = activity;
		this.localVoicePath = "";
		this.imId = "";
		this.from = "";
		this.autoPlay = false;
	}
	
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public String getLocalVoicePath() {
		return localVoicePath;
	}

	public void setLocalVoicePath(String localVoicePath) {
		this.localVoicePath = localVoicePath;
	}

	public String getIMID() {
		return imId;
	}

	public void setIMID(String imId) {
		this.imId = imId;
	}

}
