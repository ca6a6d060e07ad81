package com.seltetix.create.app.v2.aroundus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of aroundus: status "1" with the outlets of the category asked for.
 */
public class AroundUsOutletListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<AroundUsOutletDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<AroundUsOutletDetailModel> info) {
        this.info = info;
    }

    /**
     * "1" means info holds the outlets of the category asked for.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<AroundUsOutletDetailModel> info;
}
