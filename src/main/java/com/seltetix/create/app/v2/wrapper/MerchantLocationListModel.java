package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of push_notification: the merchant's locations that notify when the user is near.
 */
public class MerchantLocationListModel {

    public String getStatus() {
        return status;
    }

    public ArrayList<MerchantLocationDetailModel> getInfo() {
        return info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Starts empty. getMerchantLocationDetail starts the proximity service only for status "1" and
     * a non-empty list.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<MerchantLocationDetailModel> info = new ArrayList<>();
}
