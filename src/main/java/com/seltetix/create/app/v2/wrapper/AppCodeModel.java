package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of requestAppId: status "1" with the app's application id in info, or another
 * status with the error text to show.
 */
public class AppCodeModel {

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public AppConfigModel getInfo() {
        return info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error")
    @Expose
    private String error;

    /**
     * Null when the answer has no "info" key; check status before reading it.
     */
    @SerializedName("info")
    @Expose
    private AppConfigModel info;
}
