package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of estore_category: the store's categories and its shipping rules.
 */
public class EstoreCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EstoreCategoryWrapper> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EstoreCategoryWrapper> info) {
        this.info = info;
    }

    public Integer getShippingType() {
        return shippingType;
    }

    public void setShippingType(Integer shippingType) {
        this.shippingType = shippingType;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getMinimumCartValue() {
        return minimumCartValue;
    }

    public void setMinimumCartValue(String minimumCartValue) {
        this.minimumCartValue = minimumCartValue;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the answer has no info key.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<EstoreCategoryWrapper> info;

    /**
     * Integer, not int: it stays null when shipping_type is missing, so unboxing it without a
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("shipping_type")
    private Integer shippingType;

    /**
     * Shipping price, free flag and minimum cart value all come as text and must be parsed before
     * any arithmetic.
     */
    @Expose
    @SerializedName("shipping_price")
    private String shippingPrice;

    @Expose
    @SerializedName("is_free")
    private String isFree;

    @Expose
    @SerializedName("minimum_cart_value")
    private String minimumCartValue;
}
