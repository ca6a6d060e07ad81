package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "accuware-info" block of the home answer: the indoor positioning site and the token
 * sent with its calls.
 */
public class AccuwareInfoModel {

    /**
     * Read-only: Gson sets both fields by reflection, so no setters are needed.
     */
    public String getSiteId() {
        return siteId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @SerializedName("site_id")
    @Expose
    private String siteId;

    @SerializedName("access_token")
    @Expose
    private String accessToken;
}
