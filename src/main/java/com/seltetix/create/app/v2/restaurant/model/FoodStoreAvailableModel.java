package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of food_schedule: whether the restaurant takes orders now.
 */
public class FoodStoreAvailableModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private Info info;

    public static class Info {

        public boolean getIsStoreAvailable() {
            return isStoreAvailable;
        }

        public void setIsStoreAvailable(boolean isStoreAvailable) {
            this.isStoreAvailable = isStoreAvailable;
        }

        public boolean getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(boolean isCoupon) {
            this.isCoupon = isCoupon;
        }

        /**
         * A primitive: a missing key reads as false, so an answer without it counts as closed.
         */
        @Expose
        @SerializedName("is_store_available")
        private boolean isStoreAvailable;

        /**
         * Also false when absent, the same as no coupons on offer.
         */
        @Expose
        @SerializedName("is_coupon")
        private boolean isCoupon;
    }
}
