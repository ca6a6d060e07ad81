package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of food_order_settings: taxes, minimum order, delivery fee and payment methods.
 */
public class FoodOrderSettingModel {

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

    /**
     * Null when the answer has no info key. Every setting below is read through it.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    public static class Info {

        public String getMinimumDeliveryAmount() {
            return minimumDeliveryAmount;
        }

        public void setMinimumDeliveryAmount(String minimumDeliveryAmount) {
            this.minimumDeliveryAmount = minimumDeliveryAmount;
        }

        public String getFreeDeliveryAmount() {
            return freeDeliveryAmount;
        }

        public void setFreeDeliveryAmount(String freeDeliveryAmount) {
            this.freeDeliveryAmount = freeDeliveryAmount;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public void setDeliveryCharges(String deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
        }

        public String getMinimumDeliveryTime() {
            return minimumDeliveryTime;
        }

        public void setMinimumDeliveryTime(String minimumDeliveryTime) {
            this.minimumDeliveryTime = minimumDeliveryTime;
        }

        public String getCashOnDelivery() {
            return cashOnDelivery;
        }

        public void setCashOnDelivery(String cashOnDelivery) {
            this.cashOnDelivery = cashOnDelivery;
        }

        public String getPayPal() {
            return payPal;
        }

        public void setPayPal(String payPal) {
            this.payPal = payPal;
        }

        public String getIsEghl() {
            return isEghl;
        }

        public void setIsEghl(String isEghl) {
            this.isEghl = isEghl;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantPassword() {
            return merchantPassword;
        }

        public void setMerchantPassword(String merchantPassword) {
            this.merchantPassword = merchantPassword;
        }

        public String getPaypalBusinessId() {
            return paypalBusinessId;
        }

        public void setPaypalBusinessId(String paypalBusinessId) {
            this.paypalBusinessId = paypalBusinessId;
        }

        public ArrayList<Taxes> getTaxes() {
            return taxes;
        }

        public void setTaxes(ArrayList<Taxes> taxes) {
            this.taxes = taxes;
        }

        /**
         * Amounts and times come as text and must be parsed. Empty text makes Float.parseFloat
         * throw.
         */
        @Expose
        @SerializedName("minimum_delivery_amount")
        private String minimumDeliveryAmount;

        @Expose
        @SerializedName("free_delivery_amount")
        private String freeDeliveryAmount;

        @Expose
        @SerializedName("delivery_charges")
        private String deliveryCharges;

        @Expose
        @SerializedName("minimum_delivery_time")
        private String minimumDeliveryTime;

        /**
         * The payment switches are text, not JSON booleans, so they must be tested by string
         * comparison. A missing key leaves null, which equals no literal.
         */
        @Expose
        @SerializedName("cash_on_delivery")
        private String cashOnDelivery;

        @Expose
        @SerializedName("paypal")
        private String payPal;

        @Expose
        @SerializedName("is_eghl")
        private String isEghl;

        @Expose
        @SerializedName("merchant_id")
        private String merchantId;

        @Expose
        @SerializedName("merchant_password")
        private String merchantPassword;

        @Expose
        @SerializedName("paypal_business_id")
        private String paypalBusinessId;

        /**
         * Null when the key is absent. An empty array means there are no tax lines.
         */
        @Expose
        @SerializedName("taxes")
        private ArrayList<Taxes> taxes;
    }

    /**
     * A tax and its rate in percent.
     */
    public class Taxes {

        /**
         * Taxes is an inner class, not static. Building one in code takes a FoodOrderSettingModel,
         * as settings.new Taxes().
         */
        public String getTaxName() {
            return taxName;
        }

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public String getTaxPrice() {
            return taxPrice;
        }

        public void setTaxPrice(String taxPrice) {
            this.taxPrice = taxPrice;
        }

        @Expose
        @SerializedName("tax_name")
        private String taxName;

        /**
         * With "5" here and a 200 sub-total, the tax comes to 10.
         */
        @Expose
        @SerializedName("tax_price")
        private String taxPrice;
    }
}
