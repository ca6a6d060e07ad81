package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of estore_products.
 */
public class EstoreProductListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EstoreProductModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EstoreProductModel> info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the answer has no info key; each entry also carries the cart's own fields.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<EstoreProductModel> info;
}
