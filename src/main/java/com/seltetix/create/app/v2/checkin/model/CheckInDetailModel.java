package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A check-in offer: after check_in_limit check-ins (at most one each check_in_difference hours,
 * within range_difference metres of one of its places) the reward can be redeemed. counter is
 * the check-ins this device has made.
 */
public class CheckInDetailModel {

    public String getId() {
        return id;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public String getDiscountCouponImage() {
        return discountCouponImage;
    }

    public String getCheckInLimit() {
        return checkInLimit;
    }

    public String getCheckInDifference() {
        return checkInDifference;
    }

    public String getRangeDifference() {
        return rangeDifference;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * The only setter, so counter is the one value changed on the device after parsing.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getCheckInCounter() {
        return checkInCounter;
    }

    public ArrayList<CheckInContactModel> getContact() {
        return contact;
    }

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("discount_percentage")
    @Expose
    private String discountPercentage;

    @SerializedName("reward_description")
    @Expose
    private String rewardDescription;

    @SerializedName("discount_coupon_image")
    @Expose
    private String discountCouponImage;

    /**
     * Limit, difference (hours) and range (metres) are text; parse before comparing, e.g. limit
     * "5" with counter 4 leaves one more check-in.
     */
    @SerializedName("check_in_limit")
    @Expose
    private String checkInLimit;

    @SerializedName("check_in_difference")
    @Expose
    private String checkInDifference;

    @SerializedName("range_difference")
    @Expose
    private String rangeDifference;

    /**
     * The only int here: Gson fills it from a JSON number or numeric text, and an absent key
     * leaves 0.
     */
    @SerializedName("counter")
    @Expose
    private int counter;

    /**
     * Text, and separate from counter; the check-in answer fills it.
     */
    @SerializedName("check_in_counter")
    @Expose
    private String checkInCounter;

    @SerializedName("contact")
    @Expose
    private ArrayList<CheckInContactModel> contact;
}
