package com.seltetix.create.app.v2.youtube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of youtube_category and youku_category: status "1" on success and the categories.
 */
public class YouTubeCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CategoryModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private ArrayList<CategoryModel> info;

}
