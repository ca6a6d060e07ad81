package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of eventGallery: status "1" on success and the event's images.
 */
public class EventImageListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EventImageModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EventImageModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null, not an empty list, when the answer has no "info" key, because Gson only sets fields
     * whose keys appear in the JSON.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<EventImageModel> info;

}
