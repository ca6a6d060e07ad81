package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One size of one cart item, as the order screen lists it.
 */
public class FoodOrderDetailModel {

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSizePrice() {
        return sizePrice;
    }

    public void setSizePrice(String sizePrice) {
        this.sizePrice = sizePrice;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    /**
     * These keys match FoodOrderSubmitModel.OrderModel one for one. That class is filled by
     * copying through JSON, so a key renamed here and not there is silently dropped.
     */
    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("item_name")
    private String itemName;

    @Expose
    @SerializedName("food_type")
    private String foodType;

    /**
     * A number here, but text in the history answer. A missing key gives 0.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    @Expose
    @SerializedName("available")
    private boolean available;

    @Expose
    @SerializedName("default_price")
    private String defaultPrice;

    /**
     * An item taken in two sizes gives two entries with the same item_id and different size_id.
     */
    @Expose
    @SerializedName("size_id")
    private String sizeId;

    @Expose
    @SerializedName("size_name")
    private String sizeName;

    /**
     * Prices are text and need parsing before any arithmetic.
     */
    @Expose
    @SerializedName("size_price")
    private String sizePrice;

    @Expose
    @SerializedName("max_order")
    private String maxOrder;
}
