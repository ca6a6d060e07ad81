package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "merchant-info" block of the home answer.
 */
public class MerchantInfoModel {

    public String getEmail() {
        return email;
    }

    /**
     * Null when the merchant-info block has no email.
     */
    @SerializedName("email")
    @Expose
    private String email;
}
