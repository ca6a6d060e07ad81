package com.seltetix.create.app.v2.utility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the e-mail check: whether the address can take mail.
 */
public class EmailValidationResponseModel {

    public boolean getSmtpCheck() {
        return smtpCheck;
    }

    public void setSmtpCheck(boolean smtpCheck) {
        this.smtpCheck = smtpCheck;
    }

    /**
     * False when the answer omits it, so a missing field reads as an address that cannot take
     * mail.
     */
    @SerializedName("smtp_check")
    @Expose
    private boolean smtpCheck;
}
