package com.seltetix.create.app.v2.social_web_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of the social link calls (googlePlus, instagram, twitter, ...): status "1" with the links
 * configured for the module; the screens use the first.
 */
public class SocialLinkListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null or empty when the module has no link; the screens take element 0, so check the size
     * first.
     */
    public ArrayList<SocialLinkModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<SocialLinkModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private ArrayList<SocialLinkModel> info;
}
