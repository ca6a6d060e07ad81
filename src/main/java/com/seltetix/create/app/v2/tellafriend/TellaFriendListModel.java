package com.seltetix.create.app.v2.tellafriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of tell_a_friend: status "1" with the messages the merchant offers for sharing the app.
 */
public class TellaFriendListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null or empty when the merchant set no message; the screen reads element 0 only after
     * checking both.
     */
    public ArrayList<TellaFriendModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<TellaFriendModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private ArrayList<TellaFriendModel> info;
}
