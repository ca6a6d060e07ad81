package com.seltetix.create.app.v2.website_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of WebsiteLinkInfo: status "1" with the links of the module.
 */
public class WebsiteLinkListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<WebsiteLinkModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<WebsiteLinkModel> info) {
        this.info = info;
    }

    /**
     * Compared as text, as in "1", not as a number.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * No default, so this is null when the answer has no "info" key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<WebsiteLinkModel> info;
}
