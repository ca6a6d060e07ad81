package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of merchantBusinessAccount: the merchant's payment accounts.
 */
public class EstorePaymentDetailModel {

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
     * Account ids and credentials for each payment provider; a field stays null when its key is
     * missing from the answer.
     */
    public static class Info {

        public String getPaypalBusinessId() {
            return paypalBusinessId;
        }

        public void setPaypalBusinessId(String paypalBusinessId) {
            this.paypalBusinessId = paypalBusinessId;
        }

        public String getMerchant2C2PId() {
            return merchant2C2PId;
        }

        public void setMerchant2C2PId(String merchant2C2PId) {
            this.merchant2C2PId = merchant2C2PId;
        }

        public String getMerchant2C2PSecret() {
            return merchant2C2PSecret;
        }

        public void setMerchant2C2PSecret(String merchant2C2PSecret) {
            this.merchant2C2PSecret = merchant2C2PSecret;
        }

        public String getEghlMerchantId() {
            return eghlMerchantId;
        }

        public void setEghlMerchantId(String eghlMerchantId) {
            this.eghlMerchantId = eghlMerchantId;
        }

        public String getEghlMerchantPassword() {
            return eghlMerchantPassword;
        }

        public void setEghlMerchantPassword(String eghlMerchantPassword) {
            this.eghlMerchantPassword = eghlMerchantPassword;
        }

        @Expose
        @SerializedName("paypal_business_id")
        private String paypalBusinessId;

        @Expose
        @SerializedName("merchant_2c2p_id")
        private String merchant2C2PId;

        /**
         * Holds a merchant secret as the server sends it; keep it out of logs and any toString
         * output.
         */
        @Expose
        @SerializedName("merchant_2c2p_secret")
        private String merchant2C2PSecret;

        @Expose
        @SerializedName("eghl_merchant_id")
        private String eghlMerchantId;

        /**
         * Holds a merchant password as the server sends it; keep it out of logs and any toString
         * output.
         */
        @Expose
        @SerializedName("eghl_merchant_password")
        private String eghlMerchantPassword;
    }
}
