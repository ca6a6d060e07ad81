package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of food_order_history: the orders placed from this device.
 */
public class FoodOrderHistoryModel {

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

    @Expose
    @SerializedName("info")
    private ArrayList<Info> info;

    /**
     * Booking status "0" pending, "1" confirmed, "2" cancelled, "3" delivered.
     */
    public static class Info implements Serializable {

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public void setBookingStatus(String bookingStatus) {
            this.bookingStatus = bookingStatus;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public void setSubTotal(String subTotal) {
            this.subTotal = subTotal;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public void setDeliveryCharges(String deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public ArrayList<Tax> getTaxes() {
            return taxes;
        }

        public void setTaxes(ArrayList<Tax> taxes) {
            this.taxes = taxes;
        }

        public ArrayList<Order> getOrders() {
            return orders;
        }

        public void setOrders(ArrayList<Order> orders) {
            this.orders = orders;
        }

        @Expose
        @SerializedName("order_number")
        private String orderNumber;

        @Expose
        @SerializedName("created_at")
        private String createdAt;

        @Expose
        @SerializedName("booking_status")
        private String bookingStatus;

        @Expose
        @SerializedName("sub_total")
        private String subTotal;

        @Expose
        @SerializedName("total_price")
        private String totalPrice;

        @Expose
        @SerializedName("delivery_charges")
        private String deliveryCharges;

        @Expose
        @SerializedName("discount")
        private String discount;

        @Expose
        @SerializedName("taxes")
        private ArrayList<Tax> taxes;

        @Expose
        @SerializedName("orders")
        private ArrayList<Order> orders;
    }

    public static class Tax implements Serializable {

        public String getTaxName() {
            return taxName;
        }

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public String getTaxPercent() {
            return taxPercent;
        }

        public void setTaxPercent(String taxPercent) {
            this.taxPercent = taxPercent;
        }

        public String getTaxTotal() {
            return taxTotal;
        }

        public void setTaxTotal(String taxTotal) {
            this.taxTotal = taxTotal;
        }

        @Expose
        @SerializedName("tax_name")
        private String taxName;

        @Expose
        @SerializedName("tax_percent")
        private String taxPercent;

        @Expose
        @SerializedName("tax_total")
        private String taxTotal;
    }

    public static class Order implements Serializable {

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSizePrice() {
            return sizePrice;
        }

        public void setSizePrice(String sizePrice) {
            this.sizePrice = sizePrice;
        }

        @Expose
        @SerializedName("item_name")
        private String itemName;

        @Expose
        @SerializedName("quantity")
        private String quantity;

        @Expose
        @SerializedName("size_price")
        private String sizePrice;
    }
}
