package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one image of an event gallery.
 */
public class EventImageModel {

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Filled from the answer's "event_image" key. If the key is renamed on either side, this field
     * stays null.
     */
    @SerializedName("event_image")
    @Expose
    private String eventImage;

    @SerializedName("caption")
    @Expose
    private String caption;

}
