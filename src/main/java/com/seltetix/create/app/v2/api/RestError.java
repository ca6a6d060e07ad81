/*
 * Models an error body holding a numeric code and a message. Both fields carry Gson's @Expose, so
 * they are still read and written when Gson is set to skip fields that lack it.
 */
package com.seltetix.create.app.v2.api;

import com.google.gson.annotations.Expose;

public class RestError {

    @Expose
    private Integer returnCode;
    @Expose
    private String responseMessage;

    public Integer getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(Integer returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Alias of {@link #getReturnCode()}.
     */
    public Integer getResponseCode() {
        return returnCode;
    }

    /**
     * Alias of {@link #setReturnCode(Integer)}.
     */
    public void setResponseCode(Integer returnCode) {
        this.returnCode = returnCode;
    }


    /**
     * The plural-named accessors read and write the single responseMessage field.
     */
    public String getResponseMessages() {
        return responseMessage;
    }

    public void setResponseMessages(String responseMessages) {
        this.responseMessage = responseMessages;
    }

}
