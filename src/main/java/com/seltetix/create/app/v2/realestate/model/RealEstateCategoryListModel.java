package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of realEstate: status "1" on success and the module's categories.
 */
public class RealEstateCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<RealEstateCategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<RealEstateCategoryModel> info) {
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
    private ArrayList<RealEstateCategoryModel> info;

}
