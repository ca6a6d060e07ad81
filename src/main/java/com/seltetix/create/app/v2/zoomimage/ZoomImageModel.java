package com.seltetix.create.app.v2.zoomimage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one image of a gallery or image pager, with its optional caption.
 */
public class ZoomImageModel implements Serializable {

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("caption")
    @Expose
    private String caption;

}
