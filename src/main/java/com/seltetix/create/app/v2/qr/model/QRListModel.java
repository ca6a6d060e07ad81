package com.seltetix.create.app.v2.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the reward list call (secretCode): status "1" and the rewards, each with the stars
 * this device has collected.
 */
public class QRListModel {

    public String getStatus() {
        return status;
    }

    public ArrayList<QRItemDetail> getInfo() {
        return info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no info key; there is no setter, so only Gson fills it.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<QRItemDetail> info;
}
