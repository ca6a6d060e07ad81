package com.seltetix.create.app.v2.aroundus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of aroundUsCategory: status "1" with the categories, or another status with a message.
 */
public class AroundUsCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<AroundUsCategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<AroundUsCategoryModel> info) {
        this.info = info;
    }

    /**
     * "1" means info holds the categories. Otherwise message explains why not.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Text to show when status is not "1".
     */
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Only read when status is "1".
     */
    @SerializedName("info")
    @Expose
    private ArrayList<AroundUsCategoryModel> info;
}
