package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of estore_product_order_info: the stored order.
 */
public class EstoreOrderDetailModel {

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

    /**
     * Only the order id is read from the stored order; Gson skips any other keys of info.
     */
    public static class Info {

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * A String field, so Gson also takes an id the server sends as a JSON number.
         */
        @Expose
        @SerializedName("order_id")
        private String orderId;
    }
}
