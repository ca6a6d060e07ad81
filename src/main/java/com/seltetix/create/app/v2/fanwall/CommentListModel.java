package com.seltetix.create.app.v2.fanwall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the listFanwall answer: status "1" and the fan wall's comments.
 */
public class CommentListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CommentDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CommentDetailModel> info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Null rather than empty when the answer lacks "info", because Gson only sets fields whose
     * keys are present.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<CommentDetailModel> info;
}
