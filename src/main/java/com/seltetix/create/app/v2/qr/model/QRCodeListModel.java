package com.seltetix.create.app.v2.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the star call (secretCodeUser): status "1" and the reward, whose counter is either
 * the stars collected after a new star or a result code (201 no more stars, 202 redeemed,
 * 203 not allowed now).
 */
public class QRCodeListModel {

    /**
     * No setters: only Gson fills this answer.
     */
    public String getStatus() {
        return status;
    }

    public QRCodeDetail getInfo() {
        return info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private QRCodeDetail info;

    /** The reward as the star call returns it; the counter comes as text. */
    public static class QRCodeDetail {

        public String getSecretCode() {
            return secretCode;
        }

        public String getPromoImage() {
            return promoImage;
        }

        public String getMaxNum() {
            return maxNum;
        }

        public String getRewardDescription() {
            return rewardDescription;
        }

        public String getCounter() {
            return counter;
        }

        /**
         * Read-only like the outer class; Gson writes the fields directly.
         */
        @SerializedName("secret_code")
        @Expose
        private String secretCode;

        @SerializedName("promo_image")
        @Expose
        private String promoImage;

        /**
         * Text like counter; parse it before comparing.
         */
        @SerializedName("max_num")
        @Expose
        private String maxNum;

        @SerializedName("reward_description")
        @Expose
        private String rewardDescription;

        /**
         * Text: parse it as an int before telling 201, 202 or 203 from a star count.
         */
        @SerializedName("counter")
        @Expose
        private String counter;
    }
}
