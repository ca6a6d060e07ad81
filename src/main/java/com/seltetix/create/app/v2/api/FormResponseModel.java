package com.seltetix.create.app.v2.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the calls that send a form: status "1" with a message, or an error.
 */
public class FormResponseModel {

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    /**
     * "1" means the form was accepted and message holds the text to show.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null on success, because Gson leaves absent keys unset.
     */
    @SerializedName("error")
    @Expose
    private String error;
}
