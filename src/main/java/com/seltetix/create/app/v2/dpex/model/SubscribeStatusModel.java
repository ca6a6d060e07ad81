package com.seltetix.create.app.v2.dpex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the dpex_notification answer: whether the subscription was stored.
 */
public class SubscribeStatusModel {

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Primitive boolean: an absent status reads as false, the same as a refused subscription.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
}
