package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of food_availability: whether each cart item and size can be ordered.
 */
public class FoodAvaialableModel {

    /**
     * Compared as text, so test it against string literals such as "1".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Info> info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * info is a JSON array here. An object in its place makes Gson fail the whole parse. When the
     * key is absent the list stays null, not empty.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<Info> info;

    /**
     * One entry per item asked about. item_id ties the entry to that item.
     */
    public static class Info {

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public boolean getAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public ArrayList<Attribute> getAttribute() {
            return attribute;
        }

        public void setAttribute(ArrayList<Attribute> attribute) {
            this.attribute = attribute;
        }

        @Expose
        @SerializedName("item_id")
        private String itemId;

        /**
         * A primitive, so an entry without this key reads as false, the same as not available.
         */
        @Expose
        @SerializedName("available")
        private boolean available;

        /**
         * Null, not empty, when the entry has no attribute key.
         */
        @Expose
        @SerializedName("attribute")
        private ArrayList<Attribute> attribute;
    }

    /**
     * Availability of one size, keyed by size_id.
     */
    public static class Attribute {

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public boolean getAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        @Expose
        @SerializedName("size_id")
        private String sizeId;

        /**
         * Also false when the key is absent.
         */
        @Expose
        @SerializedName("available")
        private boolean available;
    }
}
