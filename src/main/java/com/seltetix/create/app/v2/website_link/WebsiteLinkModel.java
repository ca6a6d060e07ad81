package com.seltetix.create.app.v2.website_link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One website link: the text shown, the address opened and the row's image.
 */
public class WebsiteLinkModel {

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @SerializedName("link_text")
    @Expose
    private String linkText;

    @SerializedName("website_link")
    @Expose
    private String websiteLink;

    /**
     * Each of the three is null when its key is absent.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
}
