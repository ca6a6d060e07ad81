package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of food_products: the dishes of one category.
 */
public class ProductListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null when the answer has no "info"; check before iterating.
     */
    public ArrayList<ProductListInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ProductListInfo> info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<ProductListInfo> info;
}
