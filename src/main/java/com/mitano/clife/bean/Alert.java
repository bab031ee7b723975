/*
 * Holds one alert as three strings: an ID, a time and an open flag. Each starts as an empty
 * string, so the getters return "" rather than null until a setter runs.
 */
package com.mitano.clife.bean;

public class Alert {
    private String alertID = "";
    private String alertTime = "";
    private String isOpen = "";

    public String getAlertID() {
        return this.alertID;
    }

    public String getAlertTime() {
        return this.alertTime;
    }

    public String getIsOpen() {
        return this.isOpen;
    }

    public void setAlertID(String alertID) {
        this.alertID = alertID;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
