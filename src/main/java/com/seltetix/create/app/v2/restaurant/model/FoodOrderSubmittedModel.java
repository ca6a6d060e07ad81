package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of food_orders: the stored order's number and a message.
 */
public class FoodOrderSubmittedModel {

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
     * Null when the answer has no info key. Check it before reading the order number.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    public static class Info {

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * The same key the history answer uses, so this number can be found among the orders
         * listed there.
         */
        @Expose
        @SerializedName("order_number")
        private String orderNumber;

        @Expose
        @SerializedName("message")
        private String message;
    }
}
