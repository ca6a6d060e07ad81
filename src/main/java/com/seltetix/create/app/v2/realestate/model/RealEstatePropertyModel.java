package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one property of a real estate listing.
 */
public class RealEstatePropertyModel {

    public String getRealEstateId() {
        return realEstateId;
    }

    public void setRealEstateId(String realEstateId) {
        this.realEstateId = realEstateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Text, unlike the int category_id of RealEstateCategoryModel.
     */
    @SerializedName("real_estate_id")
    @Expose
    private String realEstateId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A string as the server formats it; no currency or number parsing here.
     */
    @SerializedName("asking_price")
    @Expose
    private String askingPrice;

    @SerializedName("image")
    @Expose
    private String image;

}
