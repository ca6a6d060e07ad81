package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of realEstateList: status "1" on success and the properties of one category.
 */
public class RealEstatePropertyListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<RealEstatePropertyModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<RealEstatePropertyModel> info) {
        this.info = info;
    }

    /**
     * Text; success is the string "1".
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when info is absent from the answer, not an empty list.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<RealEstatePropertyModel> info;

}
