/*
 * Carries one health article entry: title, source, icon and content links, description and
 * favourite data, all as strings that default to "". It implements Serializable so an instance can
 * be passed whole, for example in an Intent extra or a Bundle. Every field is a String, so all of
 * it serializes without extra handling.
 */
package com.mitano.clife.bean;

import java.io.Serializable;

public class HealthInfo implements Serializable {
    private String title = "";
    private String from = "";
    private String iconUrl = "";
    private String contentURL = "";
    private String description = "";
    /**
     * Favourite state is kept as a string, not a boolean, next to favid, so any flag value arrives
     * and leaves as text.
     */
    private String favourite = "";
    private String favid = "";

    public String getContentURL() {
        return this.contentURL;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFavid() {
        return this.favid;
    }

    public String getFavourite() {
        return this.favourite;
    }

    public String getFrom() {
        return this.from;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
