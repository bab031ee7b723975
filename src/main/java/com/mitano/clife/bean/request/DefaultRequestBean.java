/*
 * Builds the common device fields sent with requests. On construction it fills the client, app
 * version, device ID, model and OS version from DeviceInfo using the given Context, and it sets a
 * fixed appID. Subclasses get these values by calling super(mCxt), and every setter can overwrite
 * a constructor value afterwards.
 */
package com.mitano.clife.bean.request;

import android.content.Context;

import com.mitano.dev.library.RequestPayload;
import com.mitano.dev.library.upload.DeviceInfo;

public class DefaultRequestBean extends RequestPayload {
    private String client = "";
    private String Version = "";
    private String UUID = "";
    private String phone = "";
    private String OS = "";
    private String appID = "";

    /**
     * All values are read once here from the Context and are not refreshed later, so picking up
     * changed device data needs a new instance.
     */
    public DefaultRequestBean(Context mCxt) {
        this.client = "Android";
        this.Version = DeviceInfo.getVersionName(mCxt);
        this.UUID = DeviceInfo.getDeviceId(mCxt);
        this.phone = DeviceInfo.getDeviceModel(mCxt);
        this.OS = DeviceInfo.getOsVersion(mCxt);
        this.appID = "YOUR_APP_ID";
    }

    public String getAppID() {
        return this.appID;
    }

    public String getClient() {
        return this.client;
    }

    public String getOS() {
        return this.OS;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getUUID() {
        return this.UUID;
    }

    public String getVersion() {
        return this.Version;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setOS(String oS) {
        this.OS = oS;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUUID(String uUID) {
        this.UUID = uUID;
    }

    public void setVersion(String version) {
        this.Version = version;
    }
}
