package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of carDetails: status "1" on success and the car (one entry).
 */
public class CarDetailModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CarCompleteDetail> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CarCompleteDetail> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * A list although the answer holds one car: read index 0 only after checking it is non-null
     * and non-empty.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<CarCompleteDetail> info;

}
