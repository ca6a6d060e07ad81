package com.seltetix.create.app.v2.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of appUserProfile: status "1" with the user's name, e-mail and contact number, or another
 * status with an error text.
 */
public class UserProfileModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The same type as the login answer's info, so a field added to AppUserInfoModel shows up in
     * both answers.
     */
    public AppUserInfoModel getInfo() {
        return info;
    }

    public void setInfo(AppUserInfoModel info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("info")
    @Expose
    private AppUserInfoModel info;
}
