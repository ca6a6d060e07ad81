package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of carCategories: status "1" on success and the module's categories.
 */
public class CarCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CarCategoryDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CarCategoryDetailModel> info) {
        this.info = info;
    }

    /**
     * "1" on success; info is read only then.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<CarCategoryDetailModel> info;

}
