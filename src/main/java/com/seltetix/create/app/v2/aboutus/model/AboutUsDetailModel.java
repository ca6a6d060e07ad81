package com.seltetix.create.app.v2.aboutus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One about-us entry: its title, HTML description and image URL.
 */
public class AboutUsDetailModel {

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * HTML shown in the detail screen's WebView.
     */
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * URL of the entry's image; empty when it has none.
     */
    @SerializedName("images")
    @Expose
    private String images;
}
