package com.seltetix.create.app.v2.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of messages: status "1" with the messages sent to the app's users.
 */
public class MessageItemModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MessageDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MessageDetailModel> info) {
        this.info = info;
    }

    /**
     * Text; success is "1", compared as a string.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer carries no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<MessageDetailModel> info;
}
