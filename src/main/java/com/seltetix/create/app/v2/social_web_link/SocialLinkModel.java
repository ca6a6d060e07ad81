package com.seltetix.create.app.v2.social_web_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One social link: the page shown in the WebView and, for the photo feed, the address its JSON is read
 * from.
 */
public class SocialLinkModel {

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Shown in the WebView; either field may be missing from the answer and then stays null.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Address of the feed whose "data" items carry images.low_resolution.url.
     */
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
}
