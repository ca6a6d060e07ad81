package com.seltetix.create.app.v2.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of insertFeedback: status "1" when the feedback was stored, or another status with an error text.
 */
public class FeedbackResponseModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Only meaningful when status is not "1". Gson leaves it null when the answer carries no
     * "error" key.
     */
    @SerializedName("error")
    @Expose
    private String error;
}
