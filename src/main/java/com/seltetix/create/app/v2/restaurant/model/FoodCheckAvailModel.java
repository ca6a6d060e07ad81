package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One cart item as food_availability is asked about it. It is made from a FoodLocalCartModel
 * through JSON, so each field also takes that model's field name.
 */
public class FoodCheckAvailModel {

    /**
     * There is no alternate name here. A source without an "available" key leaves this false.
     */
    @Expose
    @SerializedName("available")
    private boolean available;

    /**
     * Reading accepts either key, but writing always uses the first. The request therefore carries
     * snake_case keys such as item_id.
     */
    @Expose
    @SerializedName(value = "item_id", alternate = {"itemId"})
    private String itemId;

    @Expose
    @SerializedName(value = "food_type", alternate = {"foodType"})
    private String foodType;

    @Expose
    @SerializedName(value = "item_name", alternate = {"itemName"})
    private String itemName;

    @Expose
    @SerializedName(value = "category_id", alternate = {"categoryId"})
    private String categoryId;

    @Expose
    @SerializedName("attribute")
    private List<ProductListInfo.Attribute> attribute;

    @Expose
    @SerializedName(value = "max_order", alternate = {"maxOrder"})
    private String maxOrder;
}
