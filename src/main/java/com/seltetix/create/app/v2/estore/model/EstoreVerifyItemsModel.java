package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of verifyCartProducts: the current price and stock of each cart product, the store
 * settings and whether coupons are offered.
 */
public class EstoreVerifyItemsModel {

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

    public EstoreSettings getEstoreSettings() {
        return estoreSettings;
    }

    public void setEstoreSettings(EstoreSettings estoreSettings) {
        this.estoreSettings = estoreSettings;
    }

    /**
     * Currency as text, sent beside the settings rather than inside them.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isCoupon() {
        return coupon;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * One entry per product checked; null when the answer has no info key.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<Info> info;

    /**
     * Null when the answer has no estore_settings key.
     */
    @Expose
    @SerializedName("estore_settings")
    private EstoreSettings estoreSettings;

    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * Primitive, so a missing is_coupon reads as false, the same as no coupons.
     */
    @Expose
    @SerializedName("is_coupon")
    private boolean coupon;

    /**
     * One checked cart product. Unlike in EstoreProductModel, the id and stock are text here, so
     * convert one side, e.g. with Integer.parseInt or String.valueOf, before matching ids.
     */
    public static class Info {

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Boolean, not boolean: null when the key is missing, so unboxing it in a condition throws
         * NullPointerException; Boolean.TRUE.equals(getAvailable()) treats null as false.
         */
        public Boolean getAvailable() {
            return available;
        }

        public void setAvailable(Boolean available) {
            this.available = available;
        }

        /**
         * Text. EstoreProductModel's setter for the stock parses it and throws on null or
         * non-integer text.
         */
        public String getAvailableQuantity() {
            return availableQuantity;
        }

        public void setAvailableQuantity(String availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public double getDeliveryCharges() {
            return deliveryCharges;
        }

        public void setDeliveryCharges(double deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
        }

        public double getExpressDeliveryCharges() {
            return expressDeliveryCharges;
        }

        public void setExpressDeliveryCharges(double expressDeliveryCharges) {
            this.expressDeliveryCharges = expressDeliveryCharges;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        @Expose
        @SerializedName("product_id")
        private String productId;

        @Expose
        @SerializedName("product_name")
        private String productName;

        @Expose
        @SerializedName("price")
        private String price;

        @Expose
        @SerializedName("available")
        private Boolean available;

        @Expose
        @SerializedName("available_quantity")
        private String availableQuantity;

        @Expose
        @SerializedName("delivery_charges")
        private double deliveryCharges;

        @Expose
        @SerializedName("express_delivery_charges")
        private double expressDeliveryCharges;

        @Expose
        @SerializedName("description")
        private String description;

        @Expose
        @SerializedName("product_image")
        private String productImage;

        @Expose
        @SerializedName("product_category")
        private String productCategory;
    }

    /**
     * Shipping, tax and payment rules of the store: the shipping fields of EstoreCategoryListModel
     * plus the tax rate and the payment methods.
     */
    public static class EstoreSettings {

        /**
         * Integer, so null when shipping_type is missing; check it before unboxing.
         */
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

        public String getGstPercentage() {
            return gstPercentage;
        }

        public void setGstPercentage(String gstPercentage) {
            this.gstPercentage = gstPercentage;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(PaymentMethod paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        @Expose
        @SerializedName("shipping_type")
        private Integer shippingType;

        @Expose
        @SerializedName("shipping_price")
        private String shippingPrice;

        @Expose
        @SerializedName("is_free")
        private String isFree;

        @Expose
        @SerializedName("minimum_cart_value")
        private String minimumCartValue;

        /**
         * Percentage as text. "6" read as 6% of a 50.00 subtotal gives 3.00.
         */
        @Expose
        @SerializedName("gst_percentage")
        private String gstPercentage;

        /**
         * Nested in the settings object, not at the top level of the answer.
         */
        @Expose
        @SerializedName("payment_method")
        private PaymentMethod paymentMethod;
    }

    /**
     * Which payment methods the store takes, each "1" or "0".
     */
    public class PaymentMethod {

        public String getIsCOD() {
            return isCOD;
        }

        public void setIsCOD(String isCOD) {
            this.isCOD = isCOD;
        }

        public String getIsPaypal() {
            return isPaypal;
        }

        public void setIsPaypal(String isPaypal) {
            this.isPaypal = isPaypal;
        }

        public String getIsEGHL() {
            return isEGHL;
        }

        public void setIsEGHL(String isEGHL) {
            this.isEGHL = isEGHL;
        }

        public String getIs2C2P() {
            return is2C2P;
        }

        public void setIs2C2P(String is2C2P) {
            this.is2C2P = is2C2P;
        }

        /**
         * Flags are text, so compare them as "1".equals(flag); a missing key gives null, which
         * that form treats as off.
         */
        @Expose
        @SerializedName("is_cod")
        private String isCOD;

        @Expose
        @SerializedName("is_paypal")
        private String isPaypal;

        @Expose
        @SerializedName("is_eghl")
        private String isEGHL;

        @Expose
        @SerializedName("is_2c2p")
        private String is2C2P;
    }
}
