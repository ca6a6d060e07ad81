package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the check-in list call (checkIn): status "1" and the check-in offers. */
public class CheckInListModel {

    public String getStatus() {
        return status;
    }

    public ArrayList<CheckInDetailModel> getInfo() {
        return info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Check status "1" before reading info, which Gson leaves null when the key is missing.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<CheckInDetailModel> info;
}
