package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The order that food_orders receives as its request body.
 */
public class FoodOrderSubmitModel {

    /**
     * Setters only. Gson writes the body by reading the fields directly, and the model has no
     * getters.
     */
    public void setTaxes(float taxes) {
        this.taxes = taxes;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setSubTotal(float subTotal) {
        this.subTotal = subTotal;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setDeliveryCharge(float deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setOrderDetails(ArrayList<OrderModel> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setPaymentBy(int paymentBy) {
        this.paymentBy = paymentBy;
    }

    public void setTaxDetail(ArrayList<Taxes> taxDetail) {
        this.taxDetail = taxDetail;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setCouponReedemEmailId(String couponReedemEmailId) {
        this.couponReedemEmailId = couponReedemEmailId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    @Expose
    @SerializedName("taxes")
    private float taxes;

    /**
     * Left null when no coupon is applied. With Gson's default settings a null field is left out
     * of the body. The float and int fields are always sent, as 0 when unset.
     */
    @Expose
    @SerializedName("coupon_id")
    private String couponId;

    @Expose
    @SerializedName("discount")
    private float discount;

    @Expose
    @SerializedName("sub_total")
    private float subTotal;

    @Expose
    @SerializedName("grand_total")
    private float grandTotal;

    @Expose
    @SerializedName("delivery_charge")
    private float deliveryCharge;

    /**
     * A null list leaves the key out, while an empty list sends [].
     */
    @Expose
    @SerializedName("order_details")
    private ArrayList<OrderModel> orderDetails;

    @Expose
    @SerializedName("payment_by")
    private int paymentBy;

    @Expose
    @SerializedName("tax_detail")
    private ArrayList<Taxes> taxDetail;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("relation_id")
    private String relationId;

    /**
     * The server reads the JSON key, not the Java name. Keep the key as it is when renaming the
     * field.
     */
    @Expose
    @SerializedName("coupon_redeem_email_id")
    private String couponReedemEmailId;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("app_user_id")
    private String appUserId;

    /**
     * An inner class, not static. Code needs an order instance to build it, as order.new User().
     */
    public class User {

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("mobile_no")
        private String mobileNo;

        @Expose
        @SerializedName("address")
        private String address;

        @Expose
        @SerializedName("city_name")
        private String cityName;

        @Expose
        @SerializedName("location_name")
        private String locationName;

        @Expose
        @SerializedName("pin_code")
        private String pinCode;

        @Expose
        @SerializedName("comments")
        private String comments;
    }

    /**
     * Also an inner class, built as order.new Taxes(). tax_price goes out as text and tax_total as
     * a number.
     */
    public class Taxes {

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public void setTaxPrice(String taxPrice) {
            this.taxPrice = taxPrice;
        }

        public void setTaxTotal(float taxTotal) {
            this.taxTotal = taxTotal;
        }

        @Expose
        @SerializedName("tax_name")
        private String taxName;

        @Expose
        @SerializedName("tax_price")
        private String taxPrice;

        @Expose
        @SerializedName("tax_total")
        private float taxTotal;
    }

    /**
     * One ordered size, copied from a FoodOrderDetailModel through JSON.
     */
    public static class OrderModel {

        /**
         * No accessors: this is filled only by JSON copy. Its keys must match
         * FoodOrderDetailModel's exactly.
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

        @Expose
        @SerializedName("quantity")
        private int quantity;

        @Expose
        @SerializedName("available")
        private boolean available;

        @Expose
        @SerializedName("default_price")
        private String defaultPrice;

        @Expose
        @SerializedName("size_id")
        private String sizeId;

        @Expose
        @SerializedName("size_name")
        private String sizeName;

        @Expose
        @SerializedName("size_price")
        private String sizePrice;

        @Expose
        @SerializedName("max_order")
        private String maxOrder;
    }
}
