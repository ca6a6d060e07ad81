package com.seltetix.create.app.v2.checkin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the check-in call (checkInUser): the check-in offer with check_in_counter, the
 * result (201 or 202 with a check-in: no more check-ins; 202 with a redeem: redeemed; 203: back
 * too soon; else the check-ins counted so far).
 */
public class CheckInUserListModel {

    public CheckInDetailModel getInfo() {
        return info;
    }

    /**
     * Only info is mapped; Gson skips the answer's other keys, and info stays null when absent.
     */
    @SerializedName("info")
    @Expose
    private CheckInDetailModel info;
}
