package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One dish. Each size is an attribute with its own price; quantity and absent are the cart's
 * state for that size. A max order of "0" means no limit.
 */
public class ProductListInfo {

    /**
     * All fields are filled from the food_products answer by Gson; prices and the max order stay
     * as the text the server sends, so parse them before any arithmetic.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    /**
     * Returns the list itself, so changes made through it change this dish.
     */
    public ArrayList<Attribute> getAttribute() {
        return attribute;
    }

    public void setAttribute(ArrayList<Attribute> attribute) {
        this.attribute = attribute;
    }

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("item_name")
    private String itemName;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("item_image")
    private String itemImage;

    @Expose
    @SerializedName("food_type")
    private String foodType;

    /**
     * Text, not a number: compare against "0" or parse it before checking a quantity.
     */
    @Expose
    @SerializedName("max_order")
    private String maxOrder;

    @Expose
    @SerializedName("attribute")
    private ArrayList<Attribute> attribute;

    /**
     * A non-static inner class, so building one in code needs an enclosing dish, e.g. info.new
     * Attribute().
     */
    public class Attribute {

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

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }

        @Expose
        @SerializedName("size_id")
        private String sizeId;

        @Expose
        @SerializedName("size_name")
        private String sizeName;

        /**
         * Kept as text as sent; parse before adding up a cart.
         */
        @Expose
        @SerializedName("size_price")
        private String sizePrice;

        @Expose
        @SerializedName("default_price")
        private String defaultPrice;

        /**
         * Gson leaves this at 0 when the answer omits it, as Java's default for an int.
         */
        @Expose
        @SerializedName("quantity")
        private int quantity;

        /**
         * False when the answer omits it.
         */
        @Expose
        @SerializedName("absent")
        private boolean absent;
    }
}
