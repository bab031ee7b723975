/*
 * Models one chat message. Remote fields (ID, type, text, voice and picture links, time, sender,
 * read state) sit next to local ones that describe the message on the device. Strings default to
 * "" and booleans to false. Only the local picture URI starts as null, so code that reads it must
 * check for null.
 */
package com.mitano.clife.bean;

import android.net.Uri;

public class IM {
    private String IMID = "";
    private String type = "";
    private String content = "";
    private String voiceUrl = "";
    private String voiceTime = "";
    private String isRead = "";
    private String pictureUrl = "";
    private String time = "";
    private String from = "";
    /**
     * Device-side counterparts of IMID and voiceUrl; each pair is kept in separate fields, so
     * setting one never changes the other.
     */
    private String localID = "";
    private String localVoicePath = "";
    /**
     * Both flags are false on a new instance. setReadyToSend and setFailed change them
     * independently, so both can be true at once.
     */
    private boolean readyToSend = false;
    private boolean isFailed = false;
    /**
     * The picture is held as an Android Uri rather than a string and stays null until
     * setLocalPictureURI is called.
     */
    private Uri localPictureURI = null;

    public String getContent() {
        return this.content;
    }

    public String getFrom() {
        return this.from;
    }

    public String getIMID() {
        return this.IMID;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public String getLocalID() {
        return this.localID;
    }

    public Uri getLocalPictureURI() {
        return this.localPictureURI;
    }

    public String getLocalVoicePath() {
        return this.localVoicePath;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public String getVoiceTime() {
        return this.voiceTime;
    }

    public String getVoiceUrl() {
        return this.voiceUrl;
    }

    public boolean isFailed() {
        return this.isFailed;
    }

    public boolean isReadyToSend() {
        return this.readyToSend;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFailed(boolean isFailed) {
        this.isFailed = isFailed;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIMID(String iMID) {
        this.IMID = iMID;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public void setLocalPictureURI(Uri localPictureURI) {
        this.localPictureURI = localPictureURI;
    }

    public void setLocalVoicePath(String localVoicePath) {
        this.localVoicePath = localVoicePath;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setReadyToSend(boolean readyToSend) {
        this.readyToSend = readyToSend;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
