package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of getEventsInfo: status "1" on success and the module's events.
 */
public class EventListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EventDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EventDetailModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null rather than empty when the answer lacks "info", so callers check it before iterating
     * over the events.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<EventDetailModel> info;

}
