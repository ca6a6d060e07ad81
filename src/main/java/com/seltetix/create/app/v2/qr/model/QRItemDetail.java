package com.seltetix.create.app.v2.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one QR item; each field is filled from the JSON key named in its SerializedName,
 * and any key absent from the response leaves that field null.
 */
public class QRItemDetail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("secret_code")
    @Expose
    private String secretCode;
    @SerializedName("promo_image")
    @Expose
    private String promoImage;
    /**
     * Kept as a String, not a number, so callers must parse it themselves and handle null or
     * non-numeric text.
     */
    @SerializedName("max_num")
    @Expose
    private String maxNum;
    /**
     * Boxed Integer, so getCounter can return null when the key is missing; unboxing it directly
     * would throw.
     */
    @SerializedName("counter")
    @Expose
    private Integer counter;
    @SerializedName("reward_description")
    @Expose
    private String rewardDescription;

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The secretCode
     */
    public String getSecretCode() {
        return secretCode;
    }

    /**
     *
     * @param secretCode
     * The secret_code
     */
    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    /**
     *
     * @return
     * The promoImage
     */
    public String getPromoImage() {
        return promoImage;
    }

    /**
     *
     * @param promoImage
     * The promo_image
     */
    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    /**
     *
     * @return
     * The maxNum
     */
    public String getMaxNum() {
        return maxNum;
    }

    /**
     *
     * @param maxNum
     * The max_num
     */
    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    /**
     *
     * @return
     * The counter
     */
    public Integer getCounter() {
        return counter;
    }

    /**
     *
     * @param counter
     * The counter
     */
    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    /**
     *
     * @return
     * The rewardDescription
     */
    public String getRewardDescription() {
        return rewardDescription;
    }

    /**
     *
     * @param rewardDescription
     * The reward_description
     */
    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

}
