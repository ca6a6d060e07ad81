package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of carsList: status "1" on success and the cars of one category.
 */
public class CarListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CarListDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CarListDetailModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Check status "1" before reading info; when the key is absent Gson leaves it null.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<CarListDetailModel> info;

}
