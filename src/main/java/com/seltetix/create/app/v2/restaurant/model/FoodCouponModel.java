package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of coupon: the accepted coupon, or status "0" with the reason.
 */
public class FoodCouponModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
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

    /**
     * Any of these three keys may be absent, and Gson leaves a missing one null. Test status
     * before reading info or error.
     */
    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("info")
    private Info info;

    /**
     * Discount type "0" is a fixed amount, "1" a percentage.
     */
    public static class Info {

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getMaxDiscountAvailable() {
            return maxDiscountAvailable;
        }

        public void setMaxDiscountAvailable(String maxDiscountAvailable) {
            this.maxDiscountAvailable = maxDiscountAvailable;
        }

        @Expose
        @SerializedName("coupon_id")
        private String couponId;

        @Expose
        @SerializedName("discount_type")
        private String discountType;

        /**
         * How this is read depends on discount_type. With "1", an amount of "10" on a 200
         * sub-total takes off 20. With "0" it takes off 10.
         */
        @Expose
        @SerializedName("discount_amount")
        private String discountAmount;

        /**
         * Text like every amount here, so it must be parsed. Empty or non-numeric text makes the
         * parse throw.
         */
        @Expose
        @SerializedName("max_discount_available")
        private String maxDiscountAvailable;
    }
}
