package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a beacon shows when it is near: an image or page URL and its type.
 */
public class BeaconActionModel {

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    /**
     * Both are kept as text, as sent; the type decides whether the URL is shown as an image or as
     * a page.
     */
    @SerializedName("action_type")
    @Expose
    private String actionType;

    @SerializedName("action_url")
    @Expose
    private String actionURL;
}
